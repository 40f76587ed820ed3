/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package ru.terrakok.cicerone;

/** Where the screen that applies navigation commands plugs in, while it is active. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
