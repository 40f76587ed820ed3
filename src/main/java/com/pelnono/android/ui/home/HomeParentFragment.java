/*
 * Hosts the home tab as a container that shows HomeFragment in its child container and turns
 * Cicerone navigation commands into child fragment transactions. On first creation, when the
 * container is empty, it asks its own router for the "HOME" screen. handleNavigatorCommand turns a
 * Replace for "HOME" into a child transaction, while Back exits through the activity's router.
 * Forward commands and other screen keys do nothing, and unknown command types are only logged.
 */
package com.pelnono.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.interfaces.RouterProvider;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class HomeParentFragment extends BaseParentFragment {


    public static HomeParentFragment newInstance() {
        return new HomeParentFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checking the container first avoids replacing a HomeFragment that was restored after
        // recreation.
        if (getChildFragmentManager().findFragmentById(getChildContainResId()) == null) {
            getCicerone().getRouter().replaceScreen("HOME");
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
    }

    @Override
    protected int getChildContainResId() {
        return R.id.childContainer;
    }

    @Override
    public String getFragmentTag() {
        return "HOME_TAB";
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
    protected void handleNavigatorCommand(Command command) {

        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
            // System messages are ignored here
        } else {
            Log.e("Cicerone", "Illegal command for this screen: " + command.getClass().getSimpleName());
        }
    }

    private void forward(Forward command) {
        switch (command.getScreenKey()) {
            case "HOME":
                break;
            default:
                break;
        }

    }

    private void replace(Replace command) {
        // Here we just replace the screen
        switch (command.getScreenKey()) {
            case "HOME":
                Fragment fragment;
                fragment = HomeFragment.newInstance();
                FragmentManager fragmentManager = getChildFragmentManager();
                // With a back stack, the top entry is popped first and the new fragment is
                // recorded under the screen key. With no back stack, the replace is committed
                // without recording, so the stack stays empty.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().replace(getChildContainResId(), fragment).addToBackStack(command.getScreenKey()).commit();
                } else {
                    fragmentManager.beginTransaction().replace(getChildContainResId(), fragment).commit();
                }
                break;
            default:
                break;
        }

    }

    /**
     * This leaves the tab through the activity's router and casts without a check, so the activity
     * must implement RouterProvider.
     */
    private void back() {
        // Exit from this screen
        ((RouterProvider) getActivity()).getRouter().exit();
    }
}
