/*
 * Contract for screens with a bottom tab bar. The AddToEndSingleStrategy annotation makes the
 * generated state keep only the latest call of each kind for replay.
 */
package com.pelnono.android.base.mvp.view;

import android.os.Bundle;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface BottomBarView extends MvpView {
    public enum PageType {
        NoBottomBar,
        Home,
        Catergory,
        ContectWifi,
        Cart,
        Account
    }

    void setupBottomBar(PageType page);

    void highlightBottomTab(PageType page);

    void switchTab(PageType page, Bundle bundle);

}
