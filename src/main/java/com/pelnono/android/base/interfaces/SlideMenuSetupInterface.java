/*
 * Contract for a host with a drawer slide menu: whether one exists, the layout ids it uses, and
 * opening or closing it.
 */
package com.pelnono.android.base.interfaces;

import android.support.annotation.IdRes;

public interface SlideMenuSetupInterface {
    boolean haveSlideMenu();

    void onSlideMenuButtonClick();

    @IdRes int drawerLayoutId();

    @IdRes int slideMenuLayoutId();

    @IdRes int mainContainerLayoutId();

    void openDrawer(boolean animated);

    void closeDrawer(boolean animated);

}
