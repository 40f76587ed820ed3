/*
 * Presenter that drives the bottom bar. It sends highlight and tab-switch calls to its view state
 * and swaps each tab's screen through the given Cicerone router with replaceScreen. An animate
 * flag and optional arguments are packed into a Bundle, which the receiving side reads back with
 * isNaviFragmentAnimate and getNaviFragmentArgument.
 */
package com.pelnono.android.base.mvp.presenter;

import android.os.Bundle;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.pelnono.android.base.interfaces.FragmentNavigatorInterface;
import com.pelnono.android.base.mvp.view.BottomBarView;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class BottomBarPresenter extends MvpPresenter<BottomBarView> implements FragmentNavigatorInterface {
    public static final String ARGS = "ARGS";
    public static final String IS_ANIMATE = "IS_ANIMATE";

    private Router router;

    /**
     * The router is fixed at construction, and every screen change below goes through it.
     */
    public BottomBarPresenter(Router router) {
        this.router = router;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Every case uses replaceScreen, so the tab's current screen is swapped out rather than a new
     * one stacked on top of it.
     */
    public void setupBottomBar(BottomBarView.PageType pageType) {
        // Highlight bottom bar tab first
        getViewState().highlightBottomTab(pageType);
        // Then change content of specific tab to match page type
        switch (pageType) {
            case Home:
                router.replaceScreen("HOME_TAB", createBundle(false, null));
                break;
            case Catergory:
                gotoCategoryListFragment(false, null);
                break;
            case ContectWifi:
                gotoWifiFragment();
                break;
            case Cart:
                gotoCartFragment();
                break;
            case Account:
                gotoAccountFragment(false, null);
                break;
            // Any other page type lands on HOME_TAB, the same as Home.
            default:
                router.replaceScreen("HOME_TAB", createBundle(false, null));
                break;
        }
    }

    public void switchTab(BottomBarView.PageType pageType, Bundle args) {
        getViewState().switchTab(pageType, args);
    }

    public void gotoHomeFragment(boolean animate) {
        gotoHomeFragment(animate, null);
    }

    public void gotoHomeFragment(boolean animate, Bundle extras) {
        router.replaceScreen("HOME_TAB", createBundle(animate, extras));
    }

    public void gotoCategoryListFragment(boolean animate, Bundle extras) {
        router.replaceScreen("CATEGORY_TAB", createBundle(animate, extras));
    }

    public void gotoProductDetailFragment(boolean animate) {
        gotoProductDetailFragment(animate, null);
    }
    public void gotoProductDetailFragment(boolean animate, Bundle extras) {
        router.replaceScreen("CATEGORY_TAB", createBundle(animate, extras));
    }

    /**
     * No data bundle is passed, so for this command isNaviFragmentAnimate returns false and
     * getNaviFragmentArgument returns null.
     */
    public void gotoWifiFragment() {
        router.replaceScreen("WIFI_TAB");
    }

    public void gotoCartFragment() {
        router.replaceScreen("CART_TAB");
    }

    public void gotoAccountFragment(boolean animate, Bundle extras) {
        router.replaceScreen("ACCOUNT_TAB", createBundle(animate, extras));
    }

    public Bundle createBundle(boolean animate, Bundle arguments) {
        Bundle args = new Bundle();
        args.putBoolean(NAVI_ANIMATE, animate);
        // Null or empty arguments are left out, so the reader gets null rather than an empty
        // Bundle; for example, createBundle(true, new Bundle()) holds only NAVI_ANIMATE=true.
        if (arguments != null && arguments.size() > 0) {
            args.putBundle(NAVI_ARGS, arguments);
        }
        return args;
    }

    public boolean isNaviFragmentAnimate(Object data) {
        // Data that is not a Bundle, including null, counts as not animated, as does a bundle
        // without the flag.
        return data instanceof Bundle && ((Bundle) data).getBoolean(NAVI_ANIMATE, false);
    }

    public Bundle getNaviFragmentArgument(Object data) {
        // Returns null for data that is not a Bundle and for bundles built without arguments.
        return (data instanceof Bundle) ? ((Bundle) data).getBundle(NAVI_ARGS) : null;
    }
}
