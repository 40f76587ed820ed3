/*
 * First checkout step: shows the cart items and lets the user choose shipping, pickup, return and
 * payment methods before moving on to step 2. Button clicks open single-choice dialogs, and each
 * choice goes to the presenter. The view methods here (setShippingMethod, setPickupLocation,
 * setPaymentMethod and others) store the selection and toggle layout sections. setData must run
 * before any dialog opens, because every dialog reads its lists from the stored model. The
 * next-step action bar button validates the stored choices and, when they pass, serializes them
 * into a Bundle for the router's CHECKOUT_STEP_2 screen.
 */
package com.pelnono.android.ui.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.cell.CartOrderItemCell;
import com.pelnono.android.databinding.FragmentCheckoutStep1Binding;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.ProductType;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.ui.sfexpress.SFExpressLocationDialogFragment;
import com.pelnono.android.view.ActionBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckoutStep1Fragment extends CheckoutStepFragment implements CheckoutStep1View,OnBackPressedListener, ActionBarLayout.ActionBarItemOnClickListener, View.OnClickListener,SFExpressLocationDialogFragment.SFExpressLocationSelectListener {
    FragmentCheckoutStep1Binding binding;

    @InjectPresenter
    CheckoutStep1Presenter presenter;
    /**
     * The default EventBus instance, handed to the presenter in provideCheckoutStep1Presenter.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Replaced with the cart's item list on each buildCartItemListView call; setData then scans it
     * for Sirent products.
     */
    ArrayList<JC2CartItem<WifiProductModel>> cartItemList = new ArrayList<>();
    List<CartOrderItemCell> cartCellList = new ArrayList<>();
    private CheckoutStep1Model model;
    private ReturnSpotModel pickupSpot;
    /**
     * pickupSpot and pickupSFLocation are kept mutually exclusive: setting one through
     * setPickupLocation or setSFPickupLocation clears the other.
     */
    private SFExpressStoreModel pickupSFLocation;
    private ReturnSpotModel returnSpot;
    private JCPaymentMethod selectedPaymentMethod;
    private JCShippingMethod shippingMethod;
    /**
     * Shipping methods keyed by number, filled in setData: 2 for "sfshipping" and 3 for
     * "commercial".
     */
    HashMap<Integer, JCShippingMethod> mpShippingMethod = new HashMap<>();
    @ProvidePresenter
    CheckoutStep1Presenter provideCheckoutStep1Presenter(){
        return new CheckoutStep1Presenter(eventBus,getContext());
    }
    private int pickMethodIndex = -1;
    private int returnMethodIndex = -1;
    /**
     * Set in setData when any cart item is a Sirent product. It decides whether the return section
     * shows, and whether a return spot is required and sent to step 2.
     */
    private boolean haveSirentProduct = false;
    @Override
    public String getFragmentTag() {
        return "CHECKOUT_STEP_1";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_checkout_step_1;
    }

    @Override
    protected void setupView(View view) {
        // Highlights the first position, index 0, on the step bar.
        highlightStep(0);
        binding.btnPickUpMethod.setOnClickListener(this);
        binding.btnReturnMethod.setOnClickListener(this);
        binding.btnPaymentMethod.setOnClickListener(this);
        binding.btnSFPickUpMethod.setOnClickListener(this);
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            // Strings are read from the context that SettingManager returns for this fragment's
            // context, not from getContext() directly.
            Context ctx = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            actionBarInterface.setActionBarTitle(ctx.getResources().getString(R.string.pre_order));
            // The right text button is the next-step action; its click reaches
            // onClickedActionBarButton and then processNextStep.
            actionBarInterface.showRightTextButton(ctx.getResources().getString(R.string.next_step), R.color.primary);
        }
    }

    @Override
    public FragmentCheckoutStep1Binding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,getLayoutRes(),container,false);
        return binding;
    }

    @Override
    public boolean onClickedActionBarButton(View v) {
        // Only the right text button is reported as handled; other buttons return false.
        boolean onHandle = false;
        switch (v.getId()) {
            case R.id.ab_right_text_button:
                processNextStep();
                onHandle = true;
                break;
        }
        return onHandle;
    }

    @Override
    public boolean onBackPressed() {
        boolean handle = false;
        // Back leaves this step through the router's exit; false is returned when the host
        // activity provides no router.
        if (getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().exit();
            handle = true;
        }
        return handle;
    }

    @Override
    public void requestAuthentication() {

    }

    @Override
    public void onLangChanged(int lang_code) {

    }

    @Override
    public void setData(CheckoutStep1Model data) {
        model = data;
        // The item count comes from the cart's items_qty, formatted with the order_total_item
        // string.
        binding.txtPurchaseItemCount.setText(getString(R.string.order_total_item,model.getCartDetailed().items_qty));
        buildCartItemListView(model);
        ViewCompat.setNestedScrollingEnabled(binding.cartItemList,false);
        if (cartItemList != null) {
            // haveSirentProduct is only ever set to true here and never cleared, so one Sirent
            // item anywhere in the list is enough.
            for(JC2CartItem<WifiProductModel> item : cartItemList) {
                if (item.product.getProductType().equals(ProductType.Sirent)) haveSirentProduct = true;
            }
        }
        if (haveSirentProduct) {
            binding.llReturnInfo.setVisibility(View.VISIBLE);
        } else {
            binding.llReturnInfo.setVisibility(View.GONE);
        }
        // Only the "sfshipping" and "commercial" method codes are recorded; a later method with
        // the same code overwrites the earlier one.
        for (JCShippingMethod method : model.getShippingMethods()) {
            if (method.methodCode.equals("sfshipping")) {
                mpShippingMethod.put(2,method);
            } else if (method.methodCode.equals("commercial")) {
                mpShippingMethod.put(3, method);
            }
        }
    }

    void buildCartItemListView(CheckoutStep1Model data) {
        // Old cells are cleared from both the list and the view first, so a second call rebuilds
        // the list rather than appending to it.
        cartCellList.clear();
        binding.cartItemList.removeAllCells();
        // A missing cart detail gives an empty list, so no cells are added.
        cartItemList = data.getCartDetailed() != null ? data.getCartDetailed().getCartItemList() : new ArrayList<>();
        if (cartItemList !=null && cartItemList.size() > 0) {
            for (JC2CartItem<WifiProductModel> item : cartItemList) {
                CartOrderItemCell itemCell = new CartOrderItemCell(item, CartOrderItemCell.MODE_CHECKOUT);
                cartCellList.add(itemCell);
            }
            binding.cartItemList.addCells(cartCellList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPickUpMethod:
                showShippmentMethodDialog();
                break;
            case R.id.btnReturnMethod:
                showReturnMethodDialog();
                break;
            case R.id.btnPaymentMethod:
                showPaymentMethodDialog();
                break;
            case R.id.btnSFPickUpMethod:
                showSFLocationDialog();
                break;
        }
    }
    /**
     * Dialog entries follow the order of model.getShippingMethods(), so the clicked index maps
     * straight back to the method; -1 means no entry starts checked.
     */
    void showShippmentMethodDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        String[] methodName = new String[model.getShippingMethods().size()];
        for(int i = 0 ;i < model.getShippingMethods().size();i++) {
            methodName[i] = model.getShippingMethods().get(i).carrierTitle;
        }
        ab.setSingleChoiceItems(methodName, -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                JCShippingMethod method = model.getShippingMethods().get(which);
                presenter.setShippingMethod(method);
                dialog.dismiss();
            }
        });
        ab.setTitle(R.string.pickup_method);
        ab.show();
    }
    /**
     * The dialog has one more entry than there are return spots: the spots by name, then the SF
     * self-pick label last. With 3 spots, indices 0 to 2 set that spot as the pickup location, and
     * index 3 switches to SF pickup.
     */
    void showPickUpMethodDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        String[] methodName = new String[model.getReturnSpotModel().size()+1];
        for(int i = 0 ;i < model.getReturnSpotModel().size();i++) {
            methodName[i] = model.getReturnSpotModel().get(i).name;
        }
        methodName[model.getReturnSpotModel().size()] = getString(R.string.sf_selfpick);
        ab.setSingleChoiceItems(methodName, -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The chosen label is shown at once as the pickup method, before the presenter is
                // told.
                setPickupMethod(methodName[which]);
                if (which < model.getReturnSpotModel().size()) {
                    presenter.setPickupLocation(model.getReturnSpotModel().get(which));
                } else {
                    presenter.useSFPickup();
                }
                dialog.dismiss();
            }
        });
        ab.setTitle(R.string.pickup_method);
        ab.show();
    }
    void showSFLocationDialog() {
        SFExpressLocationDialogFragment dialogFragment = SFExpressLocationDialogFragment.newInstance(model.getLocationModel());
        // This fragment is made the dialog's target and implements
        // SFExpressLocationSelectListener, whose didSFExpressLocationSelect passes the chosen
        // store to the presenter.
        dialogFragment.setTargetFragment(this,0);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.FullScreenDialog_PopUp2);
        // The dialog is shown in the activity's fragment manager under a fixed tag.
        dialogFragment.show(getActivity().getSupportFragmentManager(),"SFExpressLocationDialogFragment");
    }
    void showReturnMethodDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        String[] methodName = new String[model.getReturnSpotModel().size()];
        for(int i = 0 ;i < model.getReturnSpotModel().size();i++) {
            methodName[i] = model.getReturnSpotModel().get(i).name;
        }
        ab.setSingleChoiceItems(methodName, -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which < model.getReturnSpotModel().size()) {
                    presenter.setReturnLocation(model.getReturnSpotModel().get(which));
                }
                dialog.dismiss();
            }
        });
        ab.setTitle(R.string.return_method);
        ab.show();
    }
    void showPaymentMethodDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        String[] methodName = new String[model.getPaymentMethods().size()];
        for(int i = 0 ;i < model.getPaymentMethods().size();i++) {
            methodName[i] = model.getPaymentMethods().get(i).title;
        }
        ab.setSingleChoiceItems(methodName, -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which < model.getPaymentMethods().size()) {
                    presenter.setPaymentMethod(model.getPaymentMethods().get(which));
                }
                dialog.dismiss();
            }
        });
        ab.setTitle(R.string.return_method);
        ab.show();
    }

    @Override
    public void setShippingMethod(JCShippingMethod shippingMethod) {
        this.shippingMethod = shippingMethod;
        setPickupMethod(this.shippingMethod.carrierTitle);
        if (shippingMethod.methodCode.equals("sfshipping")) {
            //Use location pickup.
            presenter.useSFPickup();
            binding.llPickUpAddress.setVisibility(View.GONE);
        } else {
            binding.llSFPickUpMethod.setVisibility(View.GONE);
            binding.llPickUpAddress.setVisibility(View.GONE);
        }
     }

    @Override
    public void didSFExpressLocationSelect(SFExpressStoreModel sfExpressStoreModel) {
        presenter.setSFPickupLocation(sfExpressStoreModel);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // Loading, content and error views are switched together by LceAnimateHelper.
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
        // On a connection error, the alert's click listener exits this step through the router
        // when the activity is a RouterProvider.
        showAlertDialog(R.string.connect_server_error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() instanceof RouterProvider) {
                    ((RouterProvider) getActivity()).getRouter().exit();
                }
            }
        });
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
    }

    /**
     * Overlay loading shows only the loading view and leaves the content in place, unlike
     * showLoading.
     */
    @Override
    public void showOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }
    @Override
    public void setPickupMethod(String method) {
        binding.txtPickUpMethod.setText(method);
    }

    @Override
    public void useSFPickup() {
        // Clearing the pickup location first resets both the spot and the SF store and hides the
        // address row; then the SF store picker is shown.
        setPickupLocation(null);
        binding.llSFPickUpMethod.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSFPickupLocation(SFExpressStoreModel model) {
        // A store choice drops any chosen pickup spot; a null store only hides the address row.
        pickupSpot = null;
        pickupSFLocation = model;
        if (model != null) {
            binding.llPickUpAddress.setVisibility(View.VISIBLE);
            binding.txtShipAddress.setText(model.address);
        }else {
            binding.llPickUpAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPickupLocation(ReturnSpotModel spot) {
        // A spot choice drops any SF store and hides the SF picker; a null spot clears both pickup
        // fields, which useSFPickup relies on.
        pickupSFLocation = null;
        pickupSpot = spot;
        if (spot != null) {
            setPickupMethod(pickupSpot.name);
            binding.llPickUpAddress.setVisibility(View.VISIBLE);
            binding.txtShipAddress.setText(spot.address);
            binding.llSFPickUpMethod.setVisibility(View.GONE);
        } else {
            binding.llPickUpAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReturnLocation(ReturnSpotModel model) {
        // model must not be null here, because its name is read right away.
        returnSpot = model;
        binding.txtReturnMethod.setText(model.name);
    }

    @Override
    public void setPaymentMethod(JCPaymentMethod model) {
        selectedPaymentMethod = model;
        // The "paypal_express" code swaps the text label for the PayPal layout; any other code
        // shows the method's title as text.
        if (selectedPaymentMethod.code.equals("paypal_express")) {
            binding.txtPaymentMethod.setVisibility(View.GONE);
            binding.llPaypal.setVisibility(View.VISIBLE);
        } else {
            binding.llPaypal.setVisibility(View.GONE);
            binding.txtPaymentMethod.setVisibility(View.VISIBLE);
            binding.txtPaymentMethod.setText(model.title);
        }
    }
    private void processNextStep() {
        // Taps are ignored while the presenter is loading. The checks run in order: shipping
        // method, SF store for "sfshipping", return spot when a Sirent item is present, then
        // payment method. Each later check is guarded by rule, so only the first failure's message
        // is shown, and shippingMethod is never read while it is null.
        if (!presenter.isLoading()) {
            boolean rule = true;
            String ruleString = "";
            if (shippingMethod == null) {
                rule = false;
                ruleString = getString(R.string.alert_select_pickup_method);
            }
            if (rule && shippingMethod.methodCode.equals("sfshipping") && pickupSFLocation == null) {
                rule = false;
                ruleString = getString(R.string.alert_select_pickup_method);
            }

            if (rule && haveSirentProduct && returnSpot == null) {
                rule = false;
                ruleString = getString(R.string.alert_select_return_method);
            }
            if (rule && selectedPaymentMethod == null) {
                rule = false;
                ruleString = getString(R.string.alert_select_payment_method);
            }
            if (rule) {
                gotoStep2();
            } else if (!TextUtils.isEmpty(ruleString)) {
                showAlertDialog(ruleString);
            }
        }
    }
    private void gotoStep2() {
        // Everything step 2 needs travels as Serializable Bundle entries under ARG_ keys. At most
        // one pickup entry is written, with the spot taking precedence over the SF store, and
        // ARG_RETURN_SPOT is written only when a Sirent product is in the cart.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_STEP1MODEL",model);
        bundle.putSerializable("ARG_SHIPPING_METHOD",shippingMethod);
        if (pickupSpot != null) {
            bundle.putSerializable("ARG_PICKUP_SPOT", pickupSpot);
        } else if (pickupSFLocation != null){
            bundle.putSerializable("ARG_PICKUP_SF_STORE",pickupSFLocation);
        }
        if (haveSirentProduct) bundle.putSerializable("ARG_RETURN_SPOT",returnSpot);
        bundle.putSerializable("ARG_PAYMENT_METHOD",selectedPaymentMethod);
        // createBundle wraps the Bundle, and navigateTo sends it as a Forward to CHECKOUT_STEP_2,
        // which the activity's forward handler turns into step 2's arguments.
        if (getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().navigateTo("CHECKOUT_STEP_2",createBundle(true,bundle));
        }
    }
}
