package com.pelnono.android.base.listeners;

import android.support.annotation.IdRes;

/**
 * Listen to bottom tab selected
 */
public interface BottomBarListener {
    /**
     * tabMenuId is the menu item id of the clicked tab, not its position.
     */
    void onBottomTabClicked(@IdRes int tabMenuId);
}
