/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/** Turns navigation calls into commands for the current navigator. */
public class Router {
    final CommandBuffer commandBuffer = new CommandBuffer();

    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object transitionData) {
        commandBuffer.executeCommand(new Forward(screenKey, transitionData));
    }

    public void replaceScreen(String screenKey) {
        replaceScreen(screenKey, null);
    }

    public void replaceScreen(String screenKey, Object transitionData) {
        commandBuffer.executeCommand(new Replace(screenKey, transitionData));
    }

    /** Back to the screen with this key; a null key means back to the root. */
    public void backTo(String screenKey) {
        commandBuffer.executeCommand(new BackTo(screenKey));
    }

    public void exit() {
        commandBuffer.executeCommand(new Back());
    }
}
