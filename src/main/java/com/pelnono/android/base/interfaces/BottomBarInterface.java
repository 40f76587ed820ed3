package com.pelnono.android.base.interfaces;

import android.os.Bundle;

public interface BottomBarInterface {

    /**
     * Setup base on page type
     * Highlight its tab.
     * Replace inner tab fragment to tab base on parameter pageType.
     */
    void setupBottomBar(PageType pageType);

    /**
     * Change current Tab fragment content.
     * Don't impact to bottom bar's status
     */
    void switchTab(PageType pageType, Bundle args);

    /**
     * Page hierachy type
     */
    enum PageType {
        /**
         * NoBottomBar is the value for pages without a bottom bar; the others name tabs.
         */
        NoBottomBar,
        Home,
        Catergory,
        ContectWifi,
        Cart,
        Account
    }
}
