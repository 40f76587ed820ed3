/*
 * Hosts the checkout flow. While the activity lives, it runs the PayPal payment service, and it
 * turns Cicerone navigator commands into support-fragment transactions in the R.id.container view.
 * setupLayout looks up the step bar and opens step 1 through the router as a Replace. Later steps
 * arrive as Forward commands that carry arguments and an animation flag, and Back pops one
 * fragment or closes the activity. Step fragments reach the step bar through the
 * StepBarLayoutControlInterface methods at the end, which pass straight to the StepBarLayout found
 * in setupLayout.
 */
package com.pelnono.android.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.paypal.android.sdk.payments.PayPalService;
import com.pelnono.android.Configuration;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.base.fragment.BaseFragment;
import com.pelnono.android.view.stepbar.StepBarLayout;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class CheckoutActivity extends BaseActivity implements StepBarLayoutControlInterface {
    StepBarLayout stepbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PayPal configuration goes in under the SDK's configuration extra key so the service
        // starts with the app's settings; the matching stopService call is in onDestroy.
        Intent intent = new Intent(CheckoutActivity.this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", Configuration.getPaypalConfig());
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate, before the base class tears the activity down.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }
    /**
     * The checkout screen reports no drawer, slide menu or main container layout; its fragments
     * are placed in fragmentContainerLayoutId instead.
     */
    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    public void onLangChanged(int lang_code) {

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void setupLayout() {
        stepbar = (StepBarLayout) findViewById(R.id.stepbar);
        // The first screen goes through the router as a Replace, which handleNavigatorCommand
        // passes to replace(). With an empty back stack, step 1 is not added to it, so Back from
        // step 1 finishes the activity.
        getRouter().replaceScreen("CHECKOUT_STEP_1");
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return R.id.container;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {
        // SystemMessage commands are accepted and ignored; any other command type not listed here
        // is only logged.
        if (command instanceof Forward) {
            forward((Forward)command);
        } else if (command instanceof Replace) {
            replace((Replace)command);
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
        } else {
            Log.d("Cicerone","Illegal command for this screen: " + command.getClass().getSimpleName());
        }
    }
    /**
     * Pops the top fragment synchronously when there is one; with nothing on the back stack, Back
     * means leaving checkout, so the activity finishes.
     */
    private void back() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }

    private void replace(Replace command) {
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fragment = null;
        // Every key, whether listed or not, yields the step 1 fragment.
        switch (command.getScreenKey()) {
            case "CHECKOUT_STEP_1":
                fragment = new CheckoutStep1Fragment();
                break;
            default:
                fragment = new CheckoutStep1Fragment();
                break;
        }
        // When there is history, the top entry is popped first so the new screen takes its place
        // instead of stacking on it, and the replacement is pushed under the screen key. For
        // example, stack [A, B] plus a Replace leaves [A, new]. With an empty stack, the fragment
        // is swapped in without a back stack entry.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            fm.beginTransaction()
                    .replace(fragmentContainerLayoutId(),fragment)
                    .addToBackStack(command.getScreenKey())
                    .commit();
        } else {
            fm.beginTransaction()
                    .replace(fragmentContainerLayoutId(),fragment)
                    .commit();
        }
    }

    private void forward(Forward command) {
        // The animation flag and the optional arguments both come from the command's transition
        // data, through base-class helpers.
        boolean animate = isNaviFragmentAnimate(command.getTransitionData());
        Bundle argments = getNaviFragmentArgument(command.getTransitionData());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (animate) {
            // The four animations cover enter, exit, pop-enter and pop-exit, so a forward move
            // slides in from the right and Back slides the other way.
            fragmentTransaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                    R.anim.animation_transition_type_from_center_to_left,
                    R.anim.animation_transition_type_from_left_to_center,
                    R.anim.animation_transition_type_from_center_to_right);
        }
        BaseFragment fragment;
        // Each step is pushed onto the back stack under its own fragment tag, so Back returns to
        // the previous step. Step 1 takes no arguments; steps 2 to 4 get the Bundle only when one
        // was sent. A key not listed here adds no fragment.
        switch (command.getScreenKey()) {
            case "CHECKOUT_STEP_1":
                fragment = new CheckoutStep1Fragment();
                fragmentTransaction
                        .replace(fragmentContainerLayoutId(),fragment)
                        .addToBackStack(fragment.getFragmentTag())
                        .commit();
                break;
            case "CHECKOUT_STEP_2":
                fragment = new CheckoutStep2Fragment();
                if (argments != null) {
                    fragment.setArguments(argments);
                }
                fragmentTransaction
                        .replace(fragmentContainerLayoutId(),fragment)
                        .addToBackStack(fragment.getFragmentTag())
                        .commit();
                break;
            case "CHECKOUT_STEP_3":
                fragment = new CheckoutStep3Fragment();
                if (argments != null) {
                    fragment.setArguments(argments);
                }
                fragmentTransaction
                        .replace(fragmentContainerLayoutId(),fragment)
                        .addToBackStack(fragment.getFragmentTag())
                        .commit();
                break;
            case "CHECKOUT_STEP_4":
                fragment = new CheckoutStep4Fragment();
                if (argments != null) {
                    fragment.setArguments(argments);
                }
                fragmentTransaction
                        .replace(fragmentContainerLayoutId(),fragment)
                        .addToBackStack(fragment.getFragmentTag())
                        .commit();
                break;
        }

    }

    @Override
    public void highlightStep(int step) {
        // Both step bar calls pass straight through; stepbar stays null until setupLayout has run.
        stepbar.highlightStep(step);
    }

    @Override
    public void setStepInaction(int step) {
        stepbar.setStepInaction(step);
    }
}
