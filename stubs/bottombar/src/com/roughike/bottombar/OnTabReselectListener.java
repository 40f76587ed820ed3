/*
 * Stand-in for the BottomBar library (com.roughike.bottombar), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

/** Told when the user taps the tab that is already selected. */
public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
