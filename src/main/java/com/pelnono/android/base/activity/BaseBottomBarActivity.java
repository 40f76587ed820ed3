/*
 * Base for screens with a bottom tab bar. onCreate finds the bar by the subclass's id, registers
 * this activity as the bar's select listener and interceptor, then lets the subclass set up
 * containers. A tab change is first checked by shouldInterceptTabSelection and then handled by
 * onTabSelected, which sends the BottomBarPresenter to the matching fragment; switchTab does the
 * same for changes made in code. The account and cart tabs need a logged-in account; otherwise a
 * NotAuthenticatedEvent is posted on EventBus and onNotAuthenticatedEvent opens LoginActivity. If
 * the layout has no bar, mBottomBar stays null and the highlight, visibility and language methods
 * do nothing.
 */
package com.pelnono.android.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.roughike.bottombar.TabSelectionInterceptor;
import com.pelnono.android.R;
import com.pelnono.android.base.mvp.presenter.BottomBarPresenter;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class BaseBottomBarActivity extends BaseActivity
        implements BottomBarView, OnTabSelectListener, OnTabReselectListener, TabSelectionInterceptor {

    @InjectPresenter
    BottomBarPresenter bottomBarPresenter;

    @ProvidePresenter
    public BottomBarPresenter provideBottomNavigationPresenter(){
        // Moxy's binder calls this to build the presenter. It passes the router field that
        // BaseActivity_MembersInjector fills, so injection has to happen first or the presenter
        // receives null.
        return new BottomBarPresenter(router);
    }

    protected BottomBar mBottomBar;

    abstract protected void initContainers();

    @IdRes
    abstract protected int bottomBarId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotAuthenticatedEvent(NotAuthenticatedEvent event) {
        // Runs on the main thread because it starts an activity. The tab handlers below post this
        // event when a protected tab is chosen while logged out.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBottomBar is set before initContainers runs, so subclass container setup already sees
        // the bar, or null if the layout has none.
        initBottomBar();
        initContainers();
    }

    abstract protected boolean haveBottomBar();

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
        // BottomBar
        if (mBottomBar == null)
            return;
        // The tabs are rebuilt from R.xml.bottombar_tabs using SettingManager's
        // language-configured context. The position is captured first and reapplied afterwards, so
        // a user on the cart tab (position 3) stays on it.
        int defaultPosition = mBottomBar.getCurrentTabPosition();
        mBottomBar.setItems(SettingManager.sharedManager().getSetting(this), R.xml.bottombar_tabs, null);
        mBottomBar.setDefaultTabPosition(defaultPosition);
    }

    protected void initBottomBar() {
        if (findViewById(bottomBarId()) != null) {
            mBottomBar = (BottomBar) findViewById(bottomBarId());
            // The false argument means the listener is not fired right away for the tab that is
            // already selected.
            mBottomBar.setOnTabSelectListener(this, false);
            mBottomBar.setTabSelectionInterceptor(this);
        }
    }

    // Fragment change
    @Override
    public void setupBottomBar(PageType pageType) {
        if (mBottomBar == null)
            return;

        if (pageType == PageType.NoBottomBar) {
            // Hide Bottom Bar
            mBottomBar.setVisibility(View.GONE);
        } else {
            // Show Bottom Bar, highlight tab
            mBottomBar.setVisibility(View.VISIBLE);
            highlightBottomTab(pageType);
        }
    }

    // On bottom menu button click
    @Override
    public void switchTab(PageType pageType, Bundle args) {
        // 1. Update button state
        highlightBottomTab(pageType);
        // 2. Goto fragment
        switch (pageType){
            // Home, Catergory and Account forward args and ask for animation, while ContectWifi
            // and Cart take no arguments. NoBottomBar only reaches highlightBottomTab and
            // navigates nowhere.
            case Home:
                bottomBarPresenter.gotoHomeFragment(true, args);
                break;
            case Catergory:
                bottomBarPresenter.gotoCategoryListFragment(true, args);
                break;
            case ContectWifi:
                bottomBarPresenter.gotoWifiFragment();
                break;
            case Cart:
                bottomBarPresenter.gotoCartFragment();
                break;
            case Account:
                bottomBarPresenter.gotoAccountFragment(true, args);
                break;
        }
    }

    @Override
    public void highlightBottomTab(PageType pageType) {
        Log.d(TAG, "highlightBottomButton: " + pageType);
        if (mBottomBar == null)
            return;
        // Indexes 0 to 4 must follow the tab order in R.xml.bottombar_tabs. NoBottomBar and any
        // other type leave the selection unchanged.
        switch (pageType) {
            case Home:
                mBottomBar.setDefaultTabPosition(0, false);
                break;
            case Catergory:
                mBottomBar.setDefaultTabPosition(1, false);
                break;
            case ContectWifi:
                mBottomBar.setDefaultTabPosition(2, false);
                break;
            case Cart:
                mBottomBar.setDefaultTabPosition(3, false);
                break;
            case Account:
                mBottomBar.setDefaultTabPosition(4, false);
                break;
        }
    }

    // Override by subclass
    public boolean onClickedBottomTabButton(@IdRes int menuItemId) {
        // Hook for subclasses: returning true for a tab id stops onTabSelected from navigating for
        // that tap.
        return false;
    }

    @Override
    public void onTabSelected(@IdRes int tabId) {
        if (onClickedBottomTabButton(tabId)) {
            return;
        }
        switch (tabId) {
            case R.id.tab_account:
                // Login is checked here as well as in the interceptor, so a selection that gets
                // this far while logged out still leads to the login screen and not to the account
                // page.
                if (AccountManager.getInstance(this).isLogined()) {
                    bottomBarPresenter.gotoAccountFragment(true, null);
                } else {
                    EventBus.getDefault().post(new NotAuthenticatedEvent());
                }
                break;
            case R.id.tab_cart:
                bottomBarPresenter.gotoCartFragment();
                break;
            case R.id.tab_home:
                bottomBarPresenter.gotoHomeFragment(true);
                break;
            case R.id.tab_product:
                bottomBarPresenter.gotoCategoryListFragment(true, null);
                break;
            case R.id.tab_wifi:
                bottomBarPresenter.gotoWifiFragment();
                break;
        }
    }

    @Override
    public void onTabReSelected(@IdRes int tabId) {

    }

    @Override
    public boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId) {
        // Returning true blocks the change and keeps the old tab. For example, on a logged-out tap
        // on Cart, isLogined() is false, the event is posted and true is returned. A Wifi tap
        // opens the system Wi-Fi settings and is blocked every time, whether or not the user is
        // logged in.
        switch (newTabId) {
            case R.id.tab_account:
            case R.id.tab_cart:
                if (AccountManager.getInstance(this).isLogined()) {
                    return false;
                } else {
                    EventBus.getDefault().post(new NotAuthenticatedEvent());
                    return true;
                }

            case R.id.tab_wifi:
                Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
                return true;
        }
        // Home, product and any other tab ids pass through without interception.
        return false;

    }

}
