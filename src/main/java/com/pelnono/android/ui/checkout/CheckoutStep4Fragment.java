/*
 * Shows the result page after checkout, either a success panel with the order number or a failure
 * panel. Its presenter is built from the order id in the fragment arguments and calls back into
 * setData and the loading, content and error methods, which switch panels and views through the
 * data binding. getBinding must run before setupView and those callbacks, since they all read the
 * binding it stores. The action bar is stripped of buttons, back presses are swallowed, and the
 * home button restarts MainActivity with clear-top.
 */
package com.pelnono.android.ui.checkout;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.pelnono.android.R;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.databinding.FragmentCheckoutStepResultBinding;
import com.pelnono.android.model.CheckoutStep4Model;
import com.pelnono.android.ui.main.MainActivity;
import com.pelnono.android.view.ActionBarLayout;

import org.greenrobot.eventbus.EventBus;

public class CheckoutStep4Fragment extends CheckoutStepFragment implements
        CheckoutStep4View,
        OnBackPressedListener,
        ActionBarLayout.ActionBarItemOnClickListener,
        View.OnClickListener
{
    /**
     * Default bus, handed to the presenter's constructor.
     */
    private EventBus eventBus = EventBus.getDefault();

    public static final String ARG_ORDERID = "ARG_ORDERID";

    @InjectPresenter
    CheckoutStep4Presenter presenter;

    /**
     * Builds the presenter from ARG_ORDERID; with no arguments or no such key the id stays -1,
     * which the presenter treats as a failed order and shows without any network call.
     */
    @ProvidePresenter
    CheckoutStep4Presenter provideCheckoutStep4Presenter() {
        Bundle args = getArguments();
        int orderId = -1;
        if (args != null) {
            orderId = args.getInt(ARG_ORDERID,-1);
        }
        return new CheckoutStep4Presenter(this.eventBus,this.getContext(), orderId);
    }

    FragmentCheckoutStepResultBinding binding;
    private CheckoutStep4Model model;
    @Override
    public void onLangChanged(int newLanguage) {

    }

    @Override
    public String getFragmentTag() { return "CHECKOUT_STEP_4"; }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_checkout_step_result;
    }

    @Override
    protected void setupView(View view) {
        // Index 3 is the same step that setData marks inactive when no order is loaded.
        highlightStep(3);

        binding.btnBackToHome.setOnClickListener(this);
    }

    @Override
    protected void setupActionBar() {
        // Without an action bar interface the bar is left untouched.
        if (actionBarInterface != null) {
            SettingManager manager = SettingManager.sharedManager();
            manager.getSetting(this.getContext());
            actionBarInterface.hideAllActionBarButton();
            // With the buttons and the back button hidden, the bar offers no way back into
            // checkout; the home button is the exit.
            actionBarInterface.setShowBackButton(false);
        }
    }

    @Override
    public FragmentCheckoutStepResultBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container, as the host adds the returned view; every later view callback
        // reads the kept binding, so this must run before them.
        binding = DataBindingUtil.inflate(inflater, this.getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled and takes no other action.
        return true;
    }

    @Override
    public void requestAuthentication() {

    }

    @Override
    public void showOverlayLoading() {
        // Touches only the loading view, leaving content and error views as they are, unlike
        // showLoading.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setData(CheckoutStep4Model data) {
        this.model = data;
        if (this.model != null) {
            binding.llSuccess.setVisibility(View.VISIBLE);
            // Text is the localized prefix, a space and the order's incrementId; this branch
            // assumes model.order is not null.
            binding.txtTransactionId.setText(getString(R.string.your_order_number) + " " + model.order.incrementId);
            binding.llFail.setVisibility(View.GONE);
        } else {
            binding.llSuccess.setVisibility(View.GONE);
            binding.llFail.setVisibility(View.VISIBLE);
            setStepInaction(3);
        }
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public boolean onClickedActionBarButton(View buttonView) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the home button gets this listener in setupView, so no other id reaches here.
        switch (v.getId()) {
            case R.id.btnBackToHome:
                Intent myIntent = new Intent(getActivity(), MainActivity.class);
                // Clear-top brings an existing MainActivity in the task forward with the
                // activities above it finished, instead of stacking a new one.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                break;
        }

    }
}
