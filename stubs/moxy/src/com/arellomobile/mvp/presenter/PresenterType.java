/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp.presenter;

/** How long a presenter lives: LOCAL ones live with their view. */
public enum PresenterType {
    LOCAL
}
