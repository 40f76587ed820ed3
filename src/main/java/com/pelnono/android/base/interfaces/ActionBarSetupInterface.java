/*
 * Contract for controlling an action bar: showing or hiding its buttons, setting its title, an
 * optional right-hand text button whose colour is given as a resource, and one click listener for
 * its items.
 */
package com.pelnono.android.base.interfaces;

import android.support.annotation.ColorRes;

import com.pelnono.android.view.ActionBarLayout;

public interface ActionBarSetupInterface {
    void setShowBackButton(boolean isShow);

    void setShowMenuButton(boolean isShow);

    void setShowCloseButton(boolean isShow);

    void setShowChatButton(boolean isShow);

    void setActionBarTitle(String title);

    void showRightTextButton(String text, @ColorRes int textColorId);

    void hideRightTextButton();

    void setActionBarItemOnClickListener(ActionBarLayout.ActionBarItemOnClickListener listener);

    void hideAllActionBarButton();
}
