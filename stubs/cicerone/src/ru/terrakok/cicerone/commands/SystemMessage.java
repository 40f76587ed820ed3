/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package ru.terrakok.cicerone.commands;

/** A message for the user instead of a screen change (navigators ignore it here). */
public class SystemMessage implements Command {
}
