/*
 * Gives checkout step fragments a shared set of argument keys and a link to the host that draws
 * the step bar. When the fragment is attached, it keeps the host as a
 * StepBarLayoutControlInterface if the host implements it. highlightStep and setStepInaction
 * forward to that host and do nothing otherwise. hideKeyboard closes the soft keyboard for
 * whichever view has focus in the host activity.
 */
package com.pelnono.android.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnono.android.base.fragment.BaseFragment;

/**
 * Base checkout step which maintains all step-related variables and actions
 */
public abstract class CheckoutStepFragment extends BaseFragment {
    /**
     * Bundle keys that subclasses and their callers share for passing checkout data into a step.
     */
    public static final String ARG_PAYMENT_METHOD = "ARG_PAYMENT_METHOD";
    public static final String ARG_STEP1MODEL = "ARG_STEP1MODEL";
    public static final String ARG_STEP2MODEL = "ARG_STEP2MODEL";
    public static final String ARG_PICKUP_SPOT = "ARG_PICKUP_SPOT";
    public static final String ARG_PICKUP_SF_STORE = "ARG_PICKUP_SF_STORE";
    public static final String ARG_RETURN_SPOT = "ARG_RETURN_SPOT";
    public static final String ARG_SHIPPING_METHOD = "ARG_SHIPPING_METHOD";

    /**
     * Null until the fragment is attached to a host that implements the interface; both forwarding
     * methods check for null, so a host without a step bar is tolerated.
     */
    protected StepBarLayoutControlInterface stepBarLayoutControlInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StepBarLayoutControlInterface ) {
            stepBarLayoutControlInterface = (StepBarLayoutControlInterface) context;
        }
    }

    /**
     * The framework calls this Activity overload on older platform versions, so both overloads
     * capture the host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof  StepBarLayoutControlInterface) {
            stepBarLayoutControlInterface = (StepBarLayoutControlInterface) activity;
        }
    }

    protected void highlightStep(int stepId) {
        if (stepBarLayoutControlInterface != null) {
            stepBarLayoutControlInterface.highlightStep(stepId);
        }
    }

    protected void setStepInaction(int stepId) {
        if (stepBarLayoutControlInterface != null) {
            stepBarLayoutControlInterface.setStepInaction(stepId);
        }
    }

    /**
     * Reads the host activity, so the fragment must be attached; if no view has focus there is no
     * window token, and the method returns without touching the input method.
     */
    void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
