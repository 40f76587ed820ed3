/*
 * Hosts the Wi-Fi tab's child screens and turns Cicerone navigation commands into child-fragment
 * transactions or activity launches. On first creation it asks the router to replace the screen
 * with TUTORIAL, which replace turns into a WifiSettingFragment. A Forward command for
 * PRODUCT_DETAIL starts ProductDetailActivity instead of adding a fragment. Back, BackTo and
 * Replace all read or pop the child fragment manager's back stack, and Back asks the activity's
 * router to exit when that stack is empty.
 */
package com.pelnono.android.ui.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;
import com.pelnono.android.view.ActionBarLayout;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class WifiTutorialParentFragment extends BaseParentFragment
        implements ActionBarLayout.ActionBarItemOnClickListener  {

    public static WifiTutorialParentFragment newInstance() {
        WifiTutorialParentFragment mParentFragment = new WifiTutorialParentFragment();
        return mParentFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first screen is added only when the container is empty, so a child fragment restored
        // after recreation is not replaced by a new one.
        if (getChildFragmentManager().findFragmentById(getChildContainResId()) == null) {
            // replaceScreen issues a Cicerone Replace command for the TUTORIAL key.
            getCicerone().getRouter().replaceScreen("TUTORIAL");
        }
    }

    @Override
    public String getFragmentTag() {
        return "WIFI_TAB";
    }

    @Override
    public void onLangChanged(int newLanguage) {

    }

    @Override
    public void gotoFragment(String name, boolean isAnimate, Bundle argument) {
        // createBundle packs the animation flag and the argument into the transition data, which
        // forward later reads back.
        getCicerone().getRouter().navigateTo(name, createBundle(isAnimate, argument));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_parent;
    }

    @Override
    protected void setupView(View view) {

    }

    @Override
    protected void setupActionBar() {
        
    }

    @Override
    protected int getChildContainResId() {
        return R.id.childContainer;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {
        // Each Cicerone command type goes to its own handler. SystemMessage is ignored, and any
        // other type is only logged.
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
            // System messages are ignored on this screen
        } else if (command instanceof BackTo) {
            // A null key means going back to the root. Otherwise the named entry is searched for
            // on the child back stack.
            String screenKey = ((BackTo) command).getScreenKey();
            if (screenKey != null) {
                boolean isExisted = false;
                // Scans from the bottom of the stack and stops at the first entry whose name
                // equals the key.
                for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
                    if (screenKey.equals(getChildFragmentManager().getBackStackEntryAt(i).getName())) {
                        // Flag 0 pops every entry above the named one and keeps that entry. For
                        // example, the stack [A, TUTORIAL, B] with key TUTORIAL becomes [A,
                        // TUTORIAL].
                        getChildFragmentManager().popBackStackImmediate(screenKey, 0);
                        isExisted = true;
                        break;
                    }
                }

                if (!isExisted) {
                    backToUnexisting();
                }
            } else {
                backToRoot();
            }
        } else {
            Log.e("Cicerone", "Illegal command for this screen: " + command.getClass().getSimpleName());
        }


    }

    private void forward(Forward command) {
        isNaviFragmentAnimate(command.getTransitionData());
        Bundle argument = getNaviFragmentArgument(command.getTransitionData());

        final FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction();

        Intent intent;

        // Only PRODUCT_DETAIL is handled, and any other key does nothing. The argument Bundle
        // taken from the transition data becomes the activity's extras.
        switch (command.getScreenKey()) {

            case "PRODUCT_DETAIL":
                intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtras(argument);
                startActivity(intent);

                break;

        }
    }

    private void replace(Replace command) {
        Fragment fragment = null;

        switch (command.getScreenKey()) {
            // TUTORIAL is the only key replace acts on.
            case "TUTORIAL":
                fragment = WifiSettingFragment.newInstance();

                FragmentManager fragmentManager = getChildFragmentManager();
                // If there is a back stack, the top entry is popped and the new fragment is pushed
                // under the screen key, so the count stays the same (2 entries stay 2). With an
                // empty stack, the fragment becomes the root and is not added to the back stack.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();

                    fragmentManager.beginTransaction()
                            .replace(getChildContainResId(), fragment)
                            .addToBackStack(command.getScreenKey())
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(getChildContainResId(), fragment)
                            .commit();
                }



                break;
        }
    }

    private void back() {
        // Pops one child screen while any remain. At the root it asks the activity's router to
        // exit, which requires the activity to implement RouterProvider.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        } else {
            ((RouterProvider) getActivity()).getRouter().exit();
        }
    }


    @Override
    public boolean onClickedActionBarButton(View sender) {
        // Passes the action-bar tap to the child currently in the container if that child listens
        // for taps. false means no child handled it.
        if (getChildContainResId() > 0) {
            Fragment f = getChildFragmentManager().findFragmentById(getChildContainResId());
            if (f!= null && f instanceof ActionBarLayout.ActionBarItemOnClickListener) {
                return ((ActionBarLayout.ActionBarItemOnClickListener) f).onClickedActionBarButton(sender);
            }
        }
        return false;
    }
}
