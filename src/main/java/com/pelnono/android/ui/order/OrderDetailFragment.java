/*
 * Shows one past order read-only, using the checkout confirmation layout with its ordering widgets
 * hidden. The presenter's loaded model fills the order number, date, item cells, totals, payment,
 * shipping and billing sections. The MVP library builds the presenter through
 * provideOrderDetailPresenter and assigns the presenter field; the presenter then drives
 * showLoading, showError, showContent and setData. setData calls the build helpers in turn, and
 * the address helpers share findCountry and findRegion to turn ids from the order into display
 * names. Every view method here dereferences binding, so getBinding must have run first.
 */
package com.pelnono.android.ui.order;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.Model.Region;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.rendavio.jancartapi2.Model.JCOrderDetailed;
import com.rendavio.jancartapi2.Model.JCOrderItem;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.orhanobut.logger.Logger;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.OrderItemCell;
import com.pelnono.android.databinding.FragmentCheckoutStepConfirmBinding;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.OrderDetailModel;
import com.pelnono.android.model.WifiProductModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailFragment extends BaseBottomBarFragment implements OnBackPressedListener, OrderDetailView {

    public static final String ARG_ORDER_ID = "ARG_ORDER_ID";

    public OrderDetailFragment() {
        // The formatter is static and shared by every instance; each construction sets it to
        // GMT+8, so order dates print as calendar days in that zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        eventBus = EventBus.getDefault();
        cellList = new ArrayList<>();
    }

    @InjectPresenter
    OrderDetailPresenter presenter;

    private EventBus eventBus;

    static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd");
    OrderDetailModel model;
    FragmentCheckoutStepConfirmBinding binding;

    /**
     * Reused across setData calls; buildCartItemListView clears it before refilling, so a reload
     * does not duplicate cells.
     */
    ArrayList<OrderItemCell> cellList;

    @ProvidePresenter
    OrderDetailPresenter provideOrderDetailPresenter() {
        // A missing argument yields order id 0. getArguments must be non-null and the parent
        // fragment must implement RouterProvider, or this throws before the presenter exists.
        int orderId =  getArguments().getInt(ARG_ORDER_ID, 0);
        return new OrderDetailPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter(), AccountManager.getInstance(getContext()), orderId);
    }

    @Override
    public void onLangChanged(int lang) {
        // Only a real language change reloads; passing the current value does nothing.
        if (currentLang != lang) {
            setCurrentLang(lang);
            updateTextLanguage();
            presenter.loadData(true);
        }
    }

    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null)
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.Account);
    }

    @Override
    public void updateTextLanguage() {

        super.updateTextLanguage();

        // All localized text in this class is resolved through the context SettingManager returns,
        // not the fragment's own.
        Context context = SettingManager.sharedManager().getSetting(this.getContext());

        binding.totalCountLayout.refreshTextLanguage(context);
    }

    @Override
    public String getFragmentTag() {
        return "ACCOUNT_ORDER_DETAIL";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_checkout_step_confirm;
    }

    @Override
    protected void setupView(View v) {

        // The checkout layout is reused here, so its coupon, place-order and return-method
        // sections are hidden to leave a read-only order view.
        binding.couponGroupLLTitle.setVisibility(View.GONE);
        binding.couponGroupLL.setVisibility(View.GONE);
        binding.btnPlaceOrder.setVisibility(View.GONE);
        binding.llReturnMethod.setVisibility(View.GONE);
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            Context context = SettingManager.sharedManager().getSetting(this.getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.user_order));
        }
    }

    @Override
    public FragmentCheckoutStepConfirmBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true; navigation happens only once loading has
        // finished, so pressing back during a load does nothing.
        if (!presenter.isLoading()) {
            presenter.onBackPressed();
        }
        return true;
    }

    /**
     * Empty: no authentication prompt is shown from this screen.
     */
    @Override
    public void requestAuthentication() {

    }

    @Override
    public void setData(OrderDetailModel model) {

        this.model = model;

        // All three parts are read up front; the presenter calls setData only after its three
        // requests report no errors.
        ArrayList<Country> countries = this.model.getCountries();
        List<JCShippingMethod> shippingMethods = this.model.getShippingMethods();
        JCOrderDetailed<WifiProductModel> order = this.model.getOrder();

        Context context = SettingManager.sharedManager().getSetting(this.getContext());

        binding.txtCheckoutPurchaseItem.setVisibility(View.GONE);
        binding.llOrderPurchaseItem.setVisibility(View.VISIBLE);

        binding.txtOrderNumber.setText(context.getString(R.string.order_number_android, String.valueOf(order.incrementId)));
        binding.txtOrderDate.setText(context.getString(R.string.order_date_android, sdf.format(order.createdAt)));

        binding.txtPurchaseItemCount.setText(context.getString(R.string.order_total_item, order.totalQtyOrdered));

        buildCartItemListView(order);
        buildCartTotal(order);
        buildPaymentMethod(order.paymentInfo);

        // Shipping details are filled only if the order's method code matches a configured
        // shipping method, and the first match wins. With no match, or no method on the order, the
        // shipping section is left untouched.
        if (order.shippingMethod != null) {
            Logger.d("shipping method: " + order.shippingMethod.methodCode);
            for (JCShippingMethod item : shippingMethods) {
                if (item.methodCode.equals(order.shippingMethod.methodCode)) {

                    buildShippingInfo(item, order.shippingAddress, countries);
                    break;
                }
            }

        }

        // Billing is filled unconditionally, so billingAddress must be non-null.
        buildBillingInfo(order.billingAddress, countries);
    }

    void buildCartItemListView(JCOrderDetailed<WifiProductModel> cartDetailed) {

        // Both the local list and the view's cells are cleared first, so a second setData replaces
        // the items rather than appending to them.
        cellList.clear();

        binding.cartItemList.removeAllCells();

        for (JCOrderItem<WifiProductModel> item : cartDetailed.detailedOrderList) {
            OrderItemCell cell = new OrderItemCell(item);
            cellList.add(cell);
        }

        binding.cartItemList.addCells(cellList);
    }

    void buildCartTotal(JCOrderDetailed<WifiProductModel> cartDetailed) {

        // The approximate-price marker is hidden for order totals.
        binding.totalCountLayout.hideApprox();
        binding.totalCountLayout.setSubtotal(AppHelper.getInstance().getApproxPriceText(this.getContext(), cartDetailed.subTotal));

        // Only a negative amount shows the discount row. For example, -20 shows it, while 0 leaves
        // the row as it was.
        if (cartDetailed.discountAmount < 0) {
            binding.totalCountLayout.setPromotionCodeDiscount(this.getContext(), null, AppHelper.getInstance().getApproxPriceText(this.getContext(), cartDetailed.discountAmount));
        }

        binding.totalCountLayout.setShippingPrice(AppHelper.getInstance().getApproxPriceText(this.getContext(), cartDetailed.shippingAmount));
        binding.totalCountLayout.setTotal(AppHelper.getInstance().getApproxPriceText(this.getContext(), cartDetailed.baseGrandTotal));
    }

    void buildPaymentMethod(JCOrder.JCOrderPayment paymentInfo) {

        // paymentInfo must be non-null. PayPal Express shows its own block instead of a text
        // label; any other method shows the paymentMethod string itself.
        if ("paypal_express".equals(paymentInfo.paymentMethod)) {
            binding.txtPaymentMethod.setVisibility(View.GONE);
            binding.llPaypal.setVisibility(View.VISIBLE);
        } else {
            binding.llPaypal.setVisibility(View.GONE);
            binding.txtPaymentMethod.setText(paymentInfo.paymentMethod);
        }

        // Non-empty entries are joined with newlines and empty or null ones are skipped, e.g. A,
        // an empty entry, then B gives A and B on two lines. If nothing remains, the info block
        // keeps its previous visibility.
        if (paymentInfo.additionalInformationList != null && paymentInfo.additionalInformationList.size() > 0) {

            String addInfo = "";
            for (String item : paymentInfo.additionalInformationList) {

                if (!TextUtils.isEmpty(item)) {
                    if (TextUtils.isEmpty(addInfo)) {
                        addInfo += item;
                    }
                    else {
                        addInfo += "\n" + item;
                    }
                }
            }

            if (!TextUtils.isEmpty(addInfo)) {
                binding.llPaymentInfo.setVisibility(View.VISIBLE);
                binding.txtPaymentInfo.setText(addInfo);
            }

        }

    }

    void buildShippingInfo(JCShippingMethod shippingMethod, JCAddress shippingAddress, ArrayList<Country> countries) {

        Logger.d("call buildShippingInfo");

        binding.txtShippingMethod.setText(shippingMethod.carrierTitle);
        // The commercial and sfshipping carriers fill the same address and contact fields
        // identically. The carrier title is set for every carrier.
        if ("commercial".equals(shippingMethod.carrierCode)) {

            binding.llShippingInfo.setVisibility(View.VISIBLE);

            Country country = findCountry(countries, shippingAddress);
            Region region = findRegion(countries, shippingAddress);

            // The address is built as street, city, region and country, each later part added
            // after a comma and space and skipped when missing. For example, street "1 Main St",
            // city "Town", no region and country "Land" give "1 Main St, Town, Land".
            String address = shippingAddress.getStreetInString();

            if (!TextUtils.isEmpty(shippingAddress.city)) {
                address = address + ", " + shippingAddress.city;
            }
            if (region != null) {
                address = address + ", " + region.name;
            }
            if (country != null)
                address = address + ", " + country.name;

            binding.txtShippingAddress.setText(address);

            binding.txtShippingFirstName.setText(shippingAddress.getFirstName());
            binding.txtShippingLastName.setText(shippingAddress.getLastName());
            binding.txtShippingPhone.setText(shippingAddress.getTelephone());

        } else if ("sfshipping".equals(shippingMethod.carrierCode)) {
            binding.llShippingInfo.setVisibility(View.VISIBLE);

            Country country = findCountry(countries, shippingAddress);
            Region region = findRegion(countries, shippingAddress);

            String address = shippingAddress.getStreetInString();

            if (!TextUtils.isEmpty(shippingAddress.city)) {
                address = address + ", " + shippingAddress.city;
            }
            if (region != null) {
                address = address + ", " + region.name;
            }
            if (country != null)
                address = address + ", " + country.name;

            binding.txtShippingAddress.setText(address);

            binding.txtShippingFirstName.setText(shippingAddress.getFirstName());
            binding.txtShippingLastName.setText(shippingAddress.getLastName());
            binding.txtShippingPhone.setText(shippingAddress.getTelephone());
        }
        else {
            // Any other carrier code, including null, hides the section.
            binding.llShippingInfo.setVisibility(View.GONE);
        }

    }

    void buildBillingInfo(JCAddress billingAddress, ArrayList<Country> countries) {

        binding.txtBillingFirstName.setText(billingAddress.getFirstName());
        binding.txtBillingLastName.setText(billingAddress.getLastName());
        binding.txtBillingPhone.setText(billingAddress.getTelephone());

        // Region and country names are looked up in the countries list; an id with no match is
        // left out of the address line.
        Country country = findCountry(countries, billingAddress);
        Region region = findRegion(countries, billingAddress);

        String address = billingAddress.getStreetInString();

        // Same joining as the shipping address: street, city, region, country. The street part
        // always comes first, even if it is empty.
        if (!TextUtils.isEmpty(billingAddress.city)) {
            address = address + ", " + billingAddress.city;
        }

        if (region != null) {
            address = address + ", " + region.name;
        }
        if (country != null)
            address = address + ", " + country.name;

        binding.txtBillingAddress.setText(address);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // pullToRefresh is ignored; the loading view always replaces both the content and error
        // views.
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The throwable is not displayed; only the generic error view appears.
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    Country findCountry(ArrayList<Country> countries, JCAddress jcAddress) {

        Country ret = null;
        // Returns the first country whose id equals the address countryId; a null countryId or no
        // match returns null.
        for (Country item : countries) {

            if (jcAddress.countryId != null && jcAddress.countryId.equals(item.id)) {
                ret = item;
                break;
            }
        }

        return ret;
    }

    Region findRegion(ArrayList<Country> countries, JCAddress jcAddress) {

        Region ret = null;
        for (Country item : countries) {

            // Searches for the region only inside the country matching the address, returning the
            // first region whose id is == regionId. A country without regions, or no match, yields
            // null.
            if (jcAddress.countryId != null && jcAddress.countryId.equals(item.id)) {
                if (item.regions != null && item.regions.size() > 0) {
                    for (Region item2 : item.regions) {
                        if (item2.id == jcAddress.regionId) {
                            return item2;
                        }
                    }
                }
            }
        }

        return ret;
    }
}
