/*
 * Hosts the account tab's child screens in one container and turns Cicerone router commands into
 * child fragment transactions. On first creation it routes to the account screen. Forward pushes
 * the detail, order and reward screens onto the back stack, replace swaps in the account screen,
 * and back either pops a screen or exits through the activity router. Back presses and action bar
 * clicks go first to whichever child currently fills the container.
 */
package com.pelnono.android.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.ui.Screens;
import com.pelnono.android.ui.accountdetail.AccountDetailFragment;
import com.pelnono.android.ui.order.OrderDetailFragment;
import com.pelnono.android.ui.order.OrderListFragment;
import com.pelnono.android.ui.rewardhistory.RewardHistoryFragment;
import com.pelnono.android.view.ActionBarLayout;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class AccountParentFragment extends BaseParentFragment
        implements OnBackPressedListener, ActionBarLayout.ActionBarItemOnClickListener {

    public static AccountParentFragment newInstance() {
        return new AccountParentFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The account screen is placed only when the container is empty, so a child fragment
        // restored after recreation is kept.
        if(this.getChildFragmentManager().findFragmentById(getChildContainResId())==null) {
            this.getCicerone().getRouter().replaceScreen(Screens.ACCOUNT);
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
        return Screens.ACCOUNT_TAB;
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
        // Forward, Replace and Back are handled; SystemMessage is ignored, and any other command
        // is logged as an error.
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {

        } else {
            Log.e("Cicerone", "Illegal command for this screen: " + command.getClass().getSimpleName());
        }
    }

    private void forward(Forward command) {
        // Both the animation flag and the arguments come from the command's transition data
        // through base-class helpers.
        boolean animate = this.isNaviFragmentAnimate(command.getTransitionData());
        Bundle argments = this.getNaviFragmentArgument(command.getTransitionData());

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A key not listed here leaves the begun transaction uncommitted, so nothing changes on
        // screen.
        switch (command.getScreenKey()) {

            case Screens.ACCOUNT_DETAIL : {
                AccountDetailFragment nextFragment = new AccountDetailFragment();
                if(animate) {
                    // The four animations cover enter, exit, pop enter and pop exit: a new screen
                    // slides in from the right and slides back out to the right on return.
                    transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }
                nextFragment.setArguments(argments);
                // Each pushed screen goes onto the back stack under its fragment tag so that
                // back() can pop it.
                transaction.replace(getChildContainResId(), nextFragment).addToBackStack(nextFragment.getFragmentTag()).commit();
                break;
            }

            case Screens.ACCOUNT_ORDER_LIST : {
                OrderListFragment nextFragment = new OrderListFragment();
                if(animate) {
                    transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }
                nextFragment.setArguments(argments);
                transaction.replace(getChildContainResId(), nextFragment).addToBackStack(nextFragment.getFragmentTag()).commit();
                break;
            }

            case Screens.ACCOUNT_ORDER_DETAIL : {
                OrderDetailFragment nextFragment = new OrderDetailFragment();
                if(animate) {
                    transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }
                nextFragment.setArguments(argments);
                transaction.replace(getChildContainResId(), nextFragment).addToBackStack(nextFragment.getFragmentTag()).commit();
                break;
            }

            case Screens.REWARD_HISTORY : {
                RewardHistoryFragment nextFragment = new RewardHistoryFragment();
                if(animate) {
                    transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }
                nextFragment.setArguments(argments);
                transaction.replace(getChildContainResId(), nextFragment).addToBackStack(nextFragment.getFragmentTag()).commit();
                break;
            }
        }
    }

    private void replace(Replace command) {
        // Only the ACCOUNT key is handled; any other key does nothing.
        switch (command.getScreenKey()) {
            case Screens.ACCOUNT : {
                Fragment fragment = AccountFragment.newInstance();
                FragmentManager fragmentManager = getChildFragmentManager();
                // With entries on the stack, the top one is popped before the account screen is
                // pushed under the key ACCOUNT, so two entries stay two. On an empty stack the
                // screen replaces the container without a back stack entry, and a later back press
                // exits.
                if(fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction()
                            .replace(getChildContainResId(), fragment)
                            .addToBackStack(command.getScreenKey()).commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(getChildContainResId(), fragment)
                            .commit();
                }
                break;
            }
        }
    }

    private void back() {
        // Pops one child screen if there is one; otherwise the activity router exits the tab.
        if(getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        } else {
            ((RouterProvider) getActivity()).getRouter().exit();
        }
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(getChildContainResId());
        // The child handles the press first. If there is no child, it is not a listener, or it
        // returns false, the activity router exits. The method always returns true, so the press
        // never reaches the caller's default handling.
        if(!(fragment !=null && fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed()))
            ((RouterProvider) getActivity()).getRouter().exit();
        return true;
    }

    @Override
    public boolean onClickedActionBarButton(View view) {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(getChildContainResId());
        // Returns false unless the current child listens for action bar clicks and reports this
        // click as handled.
        return (fragment != null && (fragment instanceof ActionBarLayout.ActionBarItemOnClickListener)
                && ((ActionBarLayout.ActionBarItemOnClickListener) fragment).onClickedActionBarButton(view));
    }
}
