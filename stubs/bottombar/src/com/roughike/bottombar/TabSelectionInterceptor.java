/*
 * Stand-in for the BottomBar library (com.roughike.bottombar), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

/** Asked before a tab the user taps is selected; true keeps the old tab selected. */
public interface TabSelectionInterceptor {
    boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
