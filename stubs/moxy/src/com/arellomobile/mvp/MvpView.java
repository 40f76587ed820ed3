/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

/** Marker of a view that a presenter drives through its view state. */
public interface MvpView {
}
