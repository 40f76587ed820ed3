/*
 * Container fragment that hosts a stack of child screens driven by a Cicerone router. The Cicerone
 * comes from the injected holder under this fragment's tag. gotoFragment and the pop calls become
 * router commands, and a lazily built Navigator passes each command to the subclass's
 * handleNavigatorCommand, but only between onResume and onPause. Bottom bar requests pass up to
 * the host found in onAttach. When the fragment is shown again, the child in getChildContainResId
 * rechecks its language and rebuilds its bars.
 */
package com.pelnono.android.base.fragment;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinonex.fingerroom.base.interfaces.LanguageChangeInterface;
import com.pelnono.android.MainApplication;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.subnavigation.LocalCiceroneHolder;

import javax.inject.Inject;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.commands.Command;

public abstract class BaseParentFragment extends BaseFragment implements RouterProvider, BottomBarView {
    protected static final String SAVEDSTATE_CONSUMEDARG = "SAVEDSTATE_CONSUMEDARG";

    @Inject
    LocalCiceroneHolder ciceroneHolder;

    private Navigator navigator;
    protected BottomBarView bottomBarInterface;
    protected boolean isConsumedArg = false;

    /**
     * Needs ciceroneHolder, which is set in onCreate, so this must not be called before onCreate
     * has run.
     */
    protected Cicerone<Router> getCicerone() {
        return ciceroneHolder.getCicerone(getFragmentTag());
    }

    @Override
    public ViewDataBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, getClass().getSimpleName() + " onHiddenChanged " + hidden);
        // Runs only when the fragment is shown, not when it is hidden, so the child refreshes its
        // language and bars as this container comes back into view.
        if (!hidden) {
            checkChildFragmentLanguage();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, getClass().getSimpleName() + " onDetach");
    }

    public void checkChildFragmentLanguage() {
        // Finds the child currently in getChildContainResId; if there is none, fragment is null
        // and none of the branches below run.
        Fragment fragment = getChildFragmentManager().findFragmentById(getChildContainResId());;
        // Check and handle Language change for child
        if (fragment != null && fragment instanceof LanguageChangeInterface) {
            LanguageChangeInterface langChangeInterface = (LanguageChangeInterface) fragment;
            langChangeInterface.checkLangChange();
        }
        // This branch is tested before the BaseFragment one, so a bottom bar child gets both its
        // action bar and its bottom bar set up, while other BaseFragment children only rebuild the
        // action bar.
        if (fragment != null && fragment instanceof BaseBottomBarFragment) {
            BaseBottomBarFragment bFragment = (BaseBottomBarFragment) fragment;
            bFragment.setupActionBar();
            bFragment.setupBottomBar();
        }
        else if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment bFragment = (BaseFragment) fragment;
            bFragment.setupActionBar();
        }
    }

    @Override
    protected void setupActionBar() {
        // Intentionally no need to setup Action Bar here
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so ciceroneHolder is already set when any later
        // lifecycle step reaches getCicerone.
        MainApplication.INSTANCE.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setup callback to bottom tab selection
        if (getActivity() != null && getActivity() instanceof BottomBarView) {
            bottomBarInterface = (BottomBarView) getActivity();
        }
        else if (context instanceof BottomBarView) {
            bottomBarInterface = (BottomBarView) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigator is attached only while the fragment is resumed and is removed in onPause
        // before super.onPause; Cicerone holds any commands sent while no navigator is attached
        // and applies them once one is set again.
        getCicerone().getNavigatorHolder().setNavigator(getNavigator());
    }

    @Override
    public void onPause() {
        getCicerone().getNavigatorHolder().removeNavigator();
        super.onPause();
    }

    private Navigator getNavigator() {
        // Built once and reused, so every resume attaches the same instance, which simply hands
        // each command to handleNavigatorCommand.
        if (navigator == null) {
            navigator = new Navigator() {
                @Override
                public void applyCommand(Command command) {
                    handleNavigatorCommand(command);
                }
            };
        }
        return navigator;
    }

    protected abstract void handleNavigatorCommand(Command command);

    @Override
    public Router getRouter() {
        return getCicerone().getRouter();
    }

    //region Navigator call
    public void gotoFragment(String fragment) {
        gotoFragment(fragment, true);
    }

    public void gotoFragment(String fragment, boolean animate) {
        gotoFragment(fragment, animate, null);
    }

    /**
     * The shorter overloads default to animate true and no arguments; the flag and the arguments
     * travel as the command's data bundle for handleNavigatorCommand to read.
     */
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        getRouter().navigateTo(fragmentName, createBundle(animate, arguments));
    }

    public void popBackToFragment() {
        getRouter().exit();
    }

    public void popBackToFragment(String fragmentName) {
        getRouter().backTo(fragmentName);
    }

    public void popBackToFirstFragment() {
        getRouter().backTo("FirstFragment");
    }
    //endregion Navigator call

    // Parent Bottom bar interface
    @Override
    public void setupBottomBar(PageType pageType) {
        if (bottomBarInterface != null) {
            // Just go up
            bottomBarInterface.setupBottomBar(pageType);
        }
    }

    @Override
    public void switchTab(PageType pageType, Bundle args) {
        // Just do nothing
    }

    @Override
    public void highlightBottomTab(PageType pageType) {
        // Just do nothing
    }
    // EoF Parent Bottom bar interface

    protected void backToUnexisting() {
        backToRoot();
    }

    protected void backToRoot() {
        // popBackStack only queues a pop, so the count in the loop condition stays at N during the
        // loop and N pops are queued; executePendingTransactions then runs them at once. For
        // example, 3 entries queue 3 pops and leave the stack empty.
        for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); ++i) {
            getChildFragmentManager().popBackStack();
        }
        getChildFragmentManager().executePendingTransactions();
    }

    @IdRes
    protected abstract int getChildContainResId();
}
