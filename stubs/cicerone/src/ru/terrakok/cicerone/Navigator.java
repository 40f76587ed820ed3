/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Applies navigation commands to the screen, e.g. by fragment transactions. */
public interface Navigator {
    void applyCommand(Command command);
}
