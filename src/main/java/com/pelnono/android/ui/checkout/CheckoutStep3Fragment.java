/*
 * Shows the final checkout confirmation screen. onCreate unpacks the cart, the country list, and
 * the chosen payment, shipping, pickup and return choices from the arguments, and setupView then
 * fills the item list, totals, payment, return, shipping and billing sections from those fields.
 * onClick passes taps to the presenter to place the order, apply or clear a coupon, or spend or
 * cancel reward points; those callbacks write the refreshed cart total into step1Model and redraw
 * the totals. The payment methods launch a PayPal or Braintree activity, whose result goes back
 * through onActivityResult to the presenter. Success and failure callbacks both navigate to step 4
 * with the order id.
 */
package com.pelnono.android.ui.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.braintreepayments.api.dropin.DropInRequest;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.Model.Region;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCPaymentManager;
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.rendavio.jancartapi2.Model.JCSpendRewardPoint;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.pelnono.android.Configuration;
import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.cell.CartOrderItemCell;
import com.pelnono.android.databinding.FragmentCheckoutStepConfirmBinding;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.CheckoutStep2Model;
import com.pelnono.android.model.CheckoutStep3Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.view.ActionBarLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckoutStep3Fragment extends CheckoutStepFragment implements
        CheckoutStep3View, OnBackPressedListener, ActionBarLayout.ActionBarItemOnClickListener, View.OnClickListener {

    /**
     * Holds the detailed cart: items, totals, coupon and both addresses. The coupon and point
     * callbacks overwrite its total in place before redrawing.
     */
    private CheckoutStep1Model step1Model;

    /**
     * Used only for its countries list, which turns address country and region ids into display
     * names.
     */
    private CheckoutStep2Model step2Model;

    /**
     * Passed to every presenter order call, and its code decides whether the PayPal block or the
     * plain title is shown.
     */
    private JCPaymentMethod selectedPaymentMethod;

    /**
     * Its carrierCode chooses which of the three layouts buildShippingInfo uses.
     */
    private JCShippingMethod shippingMethod;

    private ReturnSpotModel pickupSpot;

    /**
     * Read only on the "sfshipping" branch of buildShippingInfo, so it must be in the arguments
     * whenever that carrier is chosen.
     */
    private SFExpressStoreModel pickupSFLocation;

    /**
     * Filled from the same argument key both by the presenter provider and by onCreate, so the
     * presenter and the return section work from the same spot.
     */
    private ReturnSpotModel returnSpot;

    /**
     * The last reward-point state passed to setData. usePoint and cancelPoint change it and
     * redraw, so setData must have run before those buttons are used.
     */
    CheckoutStep3Model step3Model;

    /**
     * Assigned by the generated presenter binder through provideCheckoutStep3Presenter.
     */
    @InjectPresenter
    CheckoutStep3Presenter presenter;

    FragmentCheckoutStepConfirmBinding binding;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Replaced wholesale each time buildCartItemListView runs.
     */
    ArrayList<JC2CartItem<WifiProductModel>> cartItemList = new ArrayList();

    /**
     * Cleared and refilled together with the list view so that a rebuild never duplicates rows.
     */
    List<CartOrderItemCell> cartCellList = new ArrayList<>();

    private String TAG = " CheckoutStep3Fragment ";

    @ProvidePresenter
    CheckoutStep3Presenter provideCheckoutStep3Presenter() {

        // getArguments is dereferenced directly, so the fragment must always be created with an
        // arguments Bundle.
        Bundle bundle = getArguments();
        if (bundle.containsKey("ARG_RETURN_SPOT")) {
            returnSpot = (ReturnSpotModel) bundle.getSerializable("ARG_RETURN_SPOT");
        }

        // returnSpot stays null when no return spot was passed, and the presenter is built with
        // that null.
        return new CheckoutStep3Presenter(eventBus, getContext(), returnSpot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 5000: PayPal payment, 5001: Braintree drop-in
        if (requestCode == 5000) {
            handlePaypalResult(resultCode, intent);
        } else if (requestCode == 5001) {
            handleBrainTreeResult(resultCode, intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is optional here, but the build methods dereference step1Model, step2Model,
        // selectedPaymentMethod and shippingMethod without checks. In practice those four
        // arguments are required.
        Bundle bundle = this.getArguments();

        if (bundle.containsKey("ARG_STEP1MODEL")) {
            step1Model = (CheckoutStep1Model) bundle.getSerializable("ARG_STEP1MODEL");
        }

        if (bundle.containsKey("ARG_STEP2MODEL")) {
            step2Model = (CheckoutStep2Model) bundle.getSerializable("ARG_STEP2MODEL");
        }

        if (bundle.containsKey("ARG_PAYMENT_METHOD")) {
            selectedPaymentMethod = (JCPaymentMethod) bundle.getSerializable("ARG_PAYMENT_METHOD");
        }

        if (bundle.containsKey("ARG_PICKUP_SPOT")) {
            pickupSpot = (ReturnSpotModel) bundle.getSerializable("ARG_PICKUP_SPOT");
        }

        if (bundle.containsKey("ARG_PICKUP_SF_STORE")) {
            pickupSFLocation = (SFExpressStoreModel) bundle.getSerializable("ARG_PICKUP_SF_STORE");
        }

        if (bundle.containsKey("ARG_RETURN_SPOT")) {
            returnSpot = (ReturnSpotModel) bundle.getSerializable("ARG_RETURN_SPOT");
        }

        if (bundle.containsKey("ARG_SHIPPING_METHOD")) {
            shippingMethod = (JCShippingMethod) bundle.getSerializable("ARG_SHIPPING_METHOD");
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {
    }

    @Override
    public String getFragmentTag() {
        return "CHECKOUT_STEP_3";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_checkout_step_confirm;
    }

    @Override
    protected void setupView(View mainView) {
        highlightStep(2);

        binding.btnPlaceOrder.setOnClickListener(this);
        binding.useCouponBtn.setOnClickListener(this);
        binding.useCancelBtn.setOnClickListener(this);
        binding.usePointBtn.setOnClickListener(this);
        binding.cancelPointBtn.setOnClickListener(this);

        buildCartItemListView(step1Model);

        // Turns off nested scrolling on the item list so that it moves with the surrounding
        // content instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(binding.cartItemList, false);

        // The cart returned by getCartDetailed is used without a null check here, so it must be
        // present.
        buildCartTotal(step1Model.getCartDetailed());

        buildPaymentMethod(selectedPaymentMethod);

        buildReturnInfo();
        buildShippingInfo();
        buildBillingInfo();
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {

            // Strings are read from the Context returned by SettingManager rather than from the
            // fragment's own context.
            Context ctx = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);

            actionBarInterface.setActionBarTitle(ctx.getResources().getString(R.string.confirm_order));

        }
    }

    @Override
    public FragmentCheckoutStepConfirmBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the binding in a field because every build and view-state method reaches its views
        // through it, so this must run before setupView.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    void buildCartItemListView(CheckoutStep1Model data) {

        // items_qty is read before the null guard further down, so the cart must already be
        // non-null at this point.
        binding.txtPurchaseItemCount.setText(getString(R.string.order_total_item, data.getCartDetailed().items_qty));

        cartCellList.clear();
        binding.cartItemList.removeAllCells();

        // A null cart gives an empty list. A null item list from the cart stays null, and the size
        // check below skips it.
        cartItemList = data.getCartDetailed() != null ? data.getCartDetailed().getCartItemList() : new ArrayList<JC2CartItem<WifiProductModel>>();
        if (cartItemList != null && cartItemList.size() > 0) {
            for (JC2CartItem<WifiProductModel> cartItem : cartItemList) {
                CartOrderItemCell cell = new CartOrderItemCell(cartItem, CartOrderItemCell.MODE_CHECKOUT);
                cartCellList.add(cell);
            }

            binding.cartItemList.addCells(cartCellList);
        }
    }

    void buildCartTotal(JCCartDetailed<WifiProductModel> cartDetailed) {

        binding.totalCountLayout.hideApprox();
        // Each amount is formatted with AppHelper.getApproxPriceText, while the approximate marker
        // on the layout is hidden.
        binding.totalCountLayout.setSubtotal(AppHelper.getInstance().getApproxPriceText(getContext(), cartDetailed.subtotal));

        // The discount row is filled only for a negative amount. For example, -5.0 shows a
        // formatted value, while 0.0 clears the row to an empty string.
        if (cartDetailed.discount_amount < 0.0) {
            binding.totalCountLayout.setPromotionCodeDiscount(getContext(), null, AppHelper.getInstance().getApproxPriceText(getContext(), cartDetailed.discount_amount));
        } else {
            binding.totalCountLayout.setPromotionCodeDiscount(getContext(), null, "");
        }

        binding.totalCountLayout.setShippingPrice(AppHelper.getInstance().getApproxPriceText(getContext(), cartDetailed.shipping_amount));
        binding.totalCountLayout.setTotal(AppHelper.getInstance().getApproxPriceText(getContext(), cartDetailed.grand_total));

        // The coupon field is overwritten only when the cart carries a code, so with no code the
        // user's typed text is left as it is.
        if (!TextUtils.isEmpty(cartDetailed.couponCode)) {
            binding.editCoupon.setText(cartDetailed.couponCode);
        }

    }

    void buildPaymentMethod(JCPaymentMethod paymentMethod) {

        // The "paypal_express" code swaps the text for the PayPal block. Any other code shows the
        // method's title and hides the PayPal block.
        if ("paypal_express".equals(paymentMethod.code)) {
            binding.txtPaymentMethod.setVisibility(View.GONE);
            binding.llPaypal.setVisibility(View.VISIBLE);
        } else {
            binding.llPaypal.setVisibility(View.GONE);
            binding.txtPaymentMethod.setText(paymentMethod.title);
        }
    }

    void buildShippingInfo() {

        binding.txtShippingMethod.setText(shippingMethod.carrierTitle);

        // "commercial" builds a full street address from the cart's shipping address. "sfshipping"
        // shows the chosen store's address with the shipper's name and phone. Every other carrier
        // hides the section.
        if ("commercial".equals(shippingMethod.carrierCode)) {

            binding.llShippingInfo.setVisibility(View.VISIBLE);
            JCAddress shipper = step1Model.getCartDetailed().shipping_address;
            Country country = findCountry(step2Model.countries, shipper);
            Region region = findRegion(step2Model.countries, shipper);
            // Parts are joined with ", " and missing ones are skipped. For example, street "1 Main
            // St", an empty city, a matched region "North" and no matched country give "1 Main St,
            // North".
            String address = shipper.getStreetInString();

            if (!TextUtils.isEmpty(shipper.city)) {
                address += ", " + shipper.city;
            }

            if (region != null) {
                address += ", " + region.name;
            }

            if (country != null) {
                address += ", " + country.name;
            }

            binding.txtShippingAddress.setText(address);

            binding.txtShippingFirstName.setText(shipper.getFirstName());
            binding.txtShippingLastName.setText(shipper.getLastName());
            binding.txtShippingPhone.setText(shipper.getTelephone());

        } else if ("sfshipping".equals(shippingMethod.carrierCode)) {
            binding.llShippingInfo.setVisibility(View.VISIBLE);

            JCAddress shipper = step1Model.getCartDetailed().shipping_address;

            binding.txtShippingFirstName.setText(shipper.getFirstName());
            binding.txtShippingLastName.setText(shipper.getLastName());
            binding.txtShippingPhone.setText(shipper.getTelephone());
            binding.txtShippingAddress.setText(pickupSFLocation.address);
        } else {
            binding.llShippingInfo.setVisibility(View.GONE);
        }
    }

    void buildReturnInfo() {

        // The return section appears only when a return spot was passed in the arguments.
        if (returnSpot == null) {
            binding.llReturnMethod.setVisibility(View.GONE);
        } else {
            binding.llReturnMethod.setVisibility(View.VISIBLE);
            binding.txtReturnMethod.setText(returnSpot.name);
            binding.txtReturnMethodAddress.setText(returnSpot.address);
        }
    }

    void buildBillingInfo() {

        // Built the same way as the commercial shipping address, but the billing section is always
        // shown.
        JCAddress billingAddress = step1Model.getCartDetailed().billing_address;

        binding.txtBillingFirstName.setText(billingAddress.getFirstName());
        binding.txtBillingLastName.setText(billingAddress.getLastName());
        binding.txtBillingPhone.setText(billingAddress.getTelephone());

        Country country = findCountry(step2Model.countries, billingAddress);
        Region region = findRegion(step2Model.countries, billingAddress);
        String address = billingAddress.getStreetInString();

        if (!TextUtils.isEmpty(billingAddress.city)) {
            address += ", " + billingAddress.city;
        }

        if (region != null) {
            address += ", " + region.name;
        }

        if (country != null) {
            address += ", " + country.name;
        }

        binding.txtBillingAddress.setText(address);
    }

    Country findCountry(ArrayList<Country> countryList, JCAddress address) {
        // A linear scan that returns the first country whose id equals the address's countryId. A
        // null countryId or no match gives null, and the list itself must be non-null.
        for (Country country : countryList) {
            if (address.countryId != null && address.countryId.equals(country.id)) {
                return country;
            }
        }

        return null;
    }

    Region findRegion(ArrayList<Country> countryList, JCAddress address) {
        for (Country country : countryList) {
            // equals is called on address.countryId, so unlike findCountry this needs a non-null
            // countryId. Countries with no regions are skipped.
            if (address.countryId.equals(country.id) && country.regions != null && country.regions.size() > 0) {

                for (Region region : country.regions) {
                    // Compares the ids with ==. The first region that matches is returned, and
                    // null is returned when none does.
                    if (region.id == address.regionId) {
                        return region;
                    }
                }
            }

        }

        return null;
    }

    @Override
    public void onClick(View v) {

        // move focus away from the input fields
        binding.dumpEditText.setFocusable(true);
        binding.dumpEditText.setFocusableInTouchMode(true);
        binding.dumpEditText.requestFocus();

        switch (v.getId()) {

            case R.id.btnPlaceOrder:
                placeOrder();
                break;
            case R.id.useCouponBtn:
                useCoupon();
                break;
            case R.id.useCancelBtn:
                // Clears the local discount and the coupon text, then calls useCoupon, which sends
                // the empty text to presenter.setCoupon. The refreshed total arrives through
                // didGetCartTotal.
                step1Model.getCartDetailed().discount_amount = 0.0;
                binding.editCoupon.setText("");
                useCoupon();
                break;
            case R.id.usePointBtn:
                usePoint();
                break;
            case R.id.cancelPointBtn:
                cancelPoint();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {

        // While the presenter is loading, back is consumed and nothing happens. Otherwise the
        // router exits when the activity provides one. False is returned only when the activity
        // has no router, which leaves default handling to run.
        if (!presenter.isLoading) {
            if (getActivity() instanceof RouterProvider) {
                ((RouterProvider) getActivity()).getRouter().exit();
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void requestAuthentication() {

    }

    @Override
    public void showOverlayLoading() {
        // Toggles only the loading overlay and leaves the content and error views as they are,
        // unlike showLoading.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setData(CheckoutStep3Model data) {
        this.step3Model = data;

        // The message is filled with the current and maximum reward points.
        binding.txtAvailablePoints.setText(getString(R.string.reward_point_cart_msg, data.rewardPoint, data.maxRewardPoint));
        // Zero or more fills both the point editor and the spend row, so 0 shows "0". A negative
        // value clears the editor but leaves the spend row unchanged.
        if (data.usedRewardPoint >= 0) {
            binding.editPoint.setText("" + data.usedRewardPoint);
            binding.totalCountLayout.setPointSpend("" + data.usedRewardPoint);
        } else {
            binding.editPoint.setText("");
        }
        // A negative earn value leaves the earn row unchanged. The point rows are then shown
        // either way.
        if (data.earnRewardPoint >= 0) {
            binding.totalCountLayout.setPointEarn("" + data.earnRewardPoint);
        }

        binding.totalCountLayout.setShowPoint(true);

    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // LceAnimateHelper switches among the loading, content and error views.
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public boolean onClickedActionBarButton(View view) {

        view.getId();

        return false;
    }

    @Override
    public void placeOrderSuccess(int orderId) {

        if (returnSpot != null) {
        }

        Bundle params = new Bundle();
        // Step 4 receives the id in a new arguments bundle.
        params.putInt("ARG_ORDERID", orderId);

        ((RouterProvider) getActivity()).getRouter().navigateTo("CHECKOUT_STEP_4", createBundle(true, params));
    }

    @Override
    public void addOrderCommentSuccess(int orderId) {
        Bundle params = new Bundle();
        params.putInt("ARG_ORDERID", orderId);

        ((RouterProvider) getActivity()).getRouter().navigateTo("CHECKOUT_STEP_4", createBundle(true, params));
    }

    @Override
    public void placeOrderFail(Exception e) {

        Bundle params = new Bundle();
        // Step 4 receives -1 in place of an order id.
        params.putInt("ARG_ORDERID", -1);

        ((RouterProvider) getActivity()).getRouter().navigateTo("CHECKOUT_STEP_4", createBundle(true, params));
    }

    @Override
    public void payWithPaypal() {
        // Builds a "sale" payment for the whole cart through JCPaymentManager. The request code
        // matches the PayPal branch of onActivityResult.
        PayPalPayment ppPayment = JCPaymentManager.createPaypalPayment(getResources().getString(R.string.app_name), step1Model.getCartDetailed(), "sale");
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, Configuration.getPaypalConfig());
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, ppPayment);
        startActivityForResult(intent, 5000);
    }

    @Override
    public void payWithBrainTree() {

        JCCartDetailed cart = step1Model.getCartDetailed();

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        // The separator is forced to '.' so that a comma-decimal locale cannot produce "127,50"
        // where "127.50" is expected.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", otherSymbols);

        // The charge is the discounted subtotal plus shipping plus tax. For example, 100.0 + 20.0
        // + 7.5 = 127.5, which is formatted as "127.50".
        double amount = cart.subtotal_with_discount + cart.shipping_amount + cart.tax_amount;
        DropInRequest dropInRequest = new DropInRequest()
                .amount(decimalFormat.format(amount))
                .tokenizationKey("YOUR_BRAINTREE_TOKENIZATION_KEY");

        // The request code matches the Braintree branch of onActivityResult, where the result is
        // handed to the presenter.
        startActivityForResult(dropInRequest.getIntent(getActivity()), 5001);
    }

    void handlePaypalResult(int resultCode, Intent data) {
        presenter.handlePaypalResult(resultCode, data);
    }

    void handleBrainTreeResult(int resultCode, Intent data) {
        presenter.handleBrainTreeResult(resultCode, data);
    }

    void placeOrder() {
        // Taps are ignored while the presenter is loading, so repeated taps cannot start a second
        // order.
        if (!presenter.isLoading) {
            presenter.placeOrder(selectedPaymentMethod);
        }
    }

    @Override
    public void placeOrderWithPaypal(PaymentConfirmation confirm) {
        // The cart id is turned into a String by concatenation, and the second argument is passed
        // as null.
        presenter.placePaypalOrder("" + step1Model.getCartDetailed().id, null, selectedPaymentMethod, confirm);
    }

    @Override
    public void placeOrderWithBrainTree(String nonce) {
        // Same shape as the PayPal call, but it passes the Braintree nonce instead of the PayPal
        // confirmation.
        presenter.placeBrainTreeOrder("" + step1Model.getCartDetailed().id, null, selectedPaymentMethod, nonce);
    }

    private void useCoupon() {

        Commons.hideKeyboard(getActivity());

        // The typed text is sent as it is. Only a total without an error updates the cart and
        // redraws. Apply, delete, connection and auth failures are only logged.
        presenter.setCoupon(binding.editCoupon.getText().toString(), new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCartTotal(JC2CartTotal cartTotal, Exception error) {

                if (error == null) {
                    step1Model.getCartDetailed().setCartTotal(cartTotal);
                    buildCartTotal(step1Model.getCartDetailed());
                }
            }

            @Override
            public void didApplyCoupon(String couponCode, Exception error) {
                if (error != null) {
                    Log.e("checkCoupon", error.getMessage());
                }
            }

            @Override
            public void didDeleteCoupon(Exception error) {
                if (error != null) {
                    Log.e("checkCoupon", error.getMessage());
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Log.e("checkCoupon", error.getMessage());
            }

            @Override
            public void didFailAuth(Exception error) {
                Log.e("checkCoupon", error.getMessage());
            }
        });
    }


    private void usePoint() {
        Commons.hideKeyboard(getActivity());

        // Blank or non-numeric text parses to -1. That counts as no input, so the final else
        // redraws the previous state and restores the editor.
        int usePoint = Commons.parseInt(binding.editPoint.getText().toString(), -1);
        if(usePoint > 0) {

            // The amount is capped at the maximum. For example, typing 500 with a maximum of 300
            // sends 300.
            if (usePoint > step3Model.maxRewardPoint) {
                usePoint = step3Model.maxRewardPoint;
            }


            if(usePoint <= step3Model.maxRewardPoint) {
                presenter.useRewardPoint(usePoint, new JCCartManager.JCCartManagerListener() {

                    @Override
                    public void didGetCartTotal(JC2CartTotal cartTotal, Exception error) {

                        if (error == null) {
                            step1Model.getCartDetailed().setCartTotal(cartTotal);
                            buildCartTotal(step1Model.getCartDetailed());
                        }
                    }

                    @Override
                    public void didSpendRewardPoints(JCSpendRewardPoint result, Exception error) {
                        super.didSpendRewardPoints(result, error);

                        // Only a success of "1" records the spent points. Any other result redraws
                        // the old state, which resets the editor.
                        if ("1".equals(result.success)) {
                            step3Model.usedRewardPoint = result.spendPoints;
                            setData(step3Model);
                        } else {
                            setData(step3Model);
                        }
                    }

                    @Override
                    public void didFailAuth(Exception error) {

                    }

                    @Override
                    public void didFailedToConnect(Exception error) {

                    }
                });
            }else{
                setData( step3Model ) ;

                new AlertDialog.Builder(getContext())  ;
            }

        }else{
            setData( step3Model ) ;
        }
    }

    private void cancelPoint() {
        Commons.hideKeyboard(getActivity());

        presenter.cancelRewardPoint(new JCCartManager.JCCartManagerListener() {

            @Override
            public void didGetCartTotal(JC2CartTotal cartTotal, Exception error) {

                if (error == null) {
                    step1Model.getCartDetailed().setCartTotal(cartTotal);
                    buildCartTotal(step1Model.getCartDetailed());
                }
            }

            @Override
            public void didCancelRewardPoints(boolean succuess, Exception error) {
                super.didCancelRewardPoints(succuess, error);

                // On success the used points drop to 0, so setData shows "0" in both the editor
                // and the spend row.
                if (succuess) {
                    step3Model.usedRewardPoint = 0;
                    setData(step3Model);
                } else {
                    setData(step3Model);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {

                // Connection and auth failures are only logged under the same tag as the coupon
                // calls, and the screen is left unchanged.
                Log.e("checkCoupon", error.getMessage());
            }

            @Override
            public void didFailAuth(Exception error) {
                Log.e("checkCoupon", error.getMessage());
            }
        });
    }

}
