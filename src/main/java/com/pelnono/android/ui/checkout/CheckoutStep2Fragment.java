/*
 * Second checkout screen: the customer enters a billing address and, for the "commercial" shipping
 * method, can enter a separate shipping address. onCreate reads earlier choices from the
 * arguments, setupView adapts the form to the shipping method, and the presenter later calls
 * setData to pre-fill it from the customer's first saved address. Cascading single-choice dialogs
 * keep the selected country, region and city fields in step with the picker labels. The action
 * bar's next button runs processNextStep, which validates the form, builds JCAddress objects,
 * submits them through the presenter and, on success, navigates to step 3 with the updated cart.
 */
package com.pelnono.android.ui.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.Model.City;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.Model.Region;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCountry;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.databinding.FragmentCheckoutStep2Binding;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.CheckoutStep2Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.view.ActionBarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CheckoutStep2Fragment extends CheckoutStepFragment implements CheckoutStep2View, OnBackPressedListener, ActionBarLayout.ActionBarItemOnClickListener, View.OnClickListener {

    /**
     * Carried over from step 1 through ARG_STEP1MODEL; on a successful submit its cart and totals
     * are replaced with the presenter's result before it is forwarded to step 3.
     */
    private CheckoutStep1Model     step1Model;
    /**
     * Set only by setData; the country pickers, showAddress and processNextStep all read its
     * countries and customer, so they rely on the presenter having delivered data first.
     */
    private CheckoutStep2Model     step2Model;

    private String couponCode;

    /**
     * Read from ARG_SHIPPING_METHOD and dereferenced without a null check in setupView and
     * processNextStep, so that argument is required; its methodCode decides whether the shipping
     * block can be used and whether a shipping address is sent.
     */
    private JCShippingMethod       shippingMethod;
    /**
     * Optional pickup and return locations from the arguments; this screen does not edit them, it
     * only passes pickupSFLocation and returnSpot to the presenter and forwards all three to step
     * 3.
     */
    private SFExpressStoreModel    pickupSFLocation;
    private ReturnSpotModel        pickupSpot;
    private ReturnSpotModel        returnSpot;

    /**
     * Only carried through: it is read from the arguments and written back into the step 3
     * arguments unchanged.
     */
    private JCPaymentMethod        selectedPaymentMethod;

    /**
     * Current billing choices. The region and city pickers depend on them, and choosing a new
     * country or region resets the levels below it to null, so a city never outlives the region it
     * was picked from.
     */
    Country selectedCountry;
    Region selectedRegion;
    City selectedCity;
    /**
     * Shipping counterparts of the billing choices, edited by the ForShipping dialogs; they are
     * only validated and sent when the commercial method is used with the same-address box
     * unchecked.
     */
    Country selectedShippingCountry;
    Region selectedShippingRegion;
    City selectedShippingCity;

    /**
     * Filled in by Moxy through CheckoutStep2Fragment$$PresentersBinder, which calls
     * provideCheckoutStep2Presenter and assigns the result here.
     */
    @InjectPresenter
    CheckoutStep2Presenter presenter;

    /**
     * Initialised together with the fragment instance, so it already exists when the presenter
     * provider below runs and hands it to the presenter.
     */
    EventBus eventBus = EventBus.getDefault();
    FragmentCheckoutStep2Binding binding;

    /**
     * Builds the presenter with the default EventBus and the current context; Moxy invokes this
     * through the binder instead of constructing the presenter itself.
     */
    @ProvidePresenter
    CheckoutStep2Presenter provideCheckoutStep2Presenter() {
        return new CheckoutStep2Presenter(eventBus, getContext());
    }

    /**
     * Restores the choices made on earlier screens. Each key is optional here and an absent key
     * leaves its field null; getArguments() itself must not return null, since it is dereferenced
     * directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args  = getArguments();
        if (args.containsKey("ARG_STEP1MODEL")) {
            step1Model = (CheckoutStep1Model) args.getSerializable("ARG_STEP1MODEL");
        }

        if (args.containsKey("ARG_PAYMENT_METHOD")) {
            selectedPaymentMethod = (JCPaymentMethod) args.getSerializable("ARG_PAYMENT_METHOD");
        }
        if (args.containsKey("ARG_PICKUP_SPOT")) {
            pickupSpot = (ReturnSpotModel) args.getSerializable("ARG_PICKUP_SPOT");
        }
        if (args.containsKey("ARG_PICKUP_SF_STORE")) {
            pickupSFLocation = (SFExpressStoreModel) args.getSerializable("ARG_PICKUP_SF_STORE");
        }
        if (args.containsKey("ARG_RETURN_SPOT")) {
            returnSpot = (ReturnSpotModel) args.getSerializable("ARG_RETURN_SPOT");
        }
        if (args.containsKey("ARG_SHIPPING_METHOD")) {
            shippingMethod = (JCShippingMethod) args.getSerializable("ARG_SHIPPING_METHOD");
        }
    }

    @Override
    public String getFragmentTag() {
        return "CHECKOUT_STEP_2";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_checkout_step_2;
    }

    /**
     * Wires all six picker views to onClick and sets up the shipping block for the current
     * shipping method.
     */
    @Override
    protected void setupView(View view) {
        highlightStep(1);
        binding.pickCountry.setOnClickListener(this);
        binding.pickRegion.setOnClickListener(this);
        binding.pickCity.setOnClickListener(this);
        binding.pickShippingCountry.setOnClickListener(this);
        binding.pickShippingRegion.setOnClickListener(this);
        binding.pickShippingCity.setOnClickListener(this);
        // Checking the same-address box hides the separate shipping inputs and unchecking shows
        // them; processNextStep reads the same box to decide whether those inputs must be
        // validated.
        binding.cbSameAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    binding.llShippingInfo.setVisibility(View.GONE);
                } else {
                    binding.llShippingInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the "commercial" method shows the same-address checkbox; every branch starts with
        // the shipping block hidden, so for other methods the checkbox cannot reveal it and
        // processNextStep skips shipping checks because the checkbox row is not visible.
        if (shippingMethod.methodCode.equals("commercial")) {
            binding.llCheckBox.setVisibility(View.VISIBLE);
            hideShippingAddress();
        } else if (shippingMethod.methodCode.equals("sfshipping")){
            if (pickupSFLocation != null) {
                binding.llCheckBox.setVisibility(View.GONE);
                hideShippingAddress();
            } else {
                binding.llCheckBox.setVisibility(View.GONE);
                hideShippingAddress();
            }
        } else {
            binding.llCheckBox.setVisibility(View.GONE);
            hideShippingAddress();
        }

    }

    /**
     * Sets a back button, the order-info title and a right text button whose clicks reach
     * onClickedActionBarButton and start processNextStep. Strings come from the context returned
     * by SettingManager rather than from getContext(), as elsewhere in this class.
     */
    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            Context context = SettingManager.sharedManager().getSetting(getContext());

            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.order_info));
            actionBarInterface.showRightTextButton(context.getResources().getString(R.string.next_step), R.color.primary);
        }
    }

    /**
     * Stores the inflated binding in the field that every view method in this class reads, then
     * returns it to the caller.
     */
    @Override
    public FragmentCheckoutStep2Binding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public void requestAuthentication() {

    }

    @Override
    public void onLangChanged(int newLanguage) {

    }

    /**
     * The three LCE methods delegate to LceAnimateHelper with the loading, content and error
     * views; the pullRefresh flag and the throwable are not used.
     */
    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable throwable, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    /**
     * Unlike showLoading, these two only toggle the loading view's visibility and leave the
     * content and error views as they are.
     */
    @Override
    public void showOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    /**
     * Returns true only for the right text button, after starting processNextStep; other buttons
     * return false so the caller can handle them.
     */
    @Override
    public boolean onClickedActionBarButton(View clickedView) {
        boolean handled = false;
        switch (clickedView.getId()) {
            case R.id.ab_right_text_button:
                handled = true;
                processNextStep();
                break;
        }
        return handled;
    }

    /**
     * Region and city pickers open only when their parent level is selected and has a non-empty
     * list; otherwise the tap does nothing. Country pickers always try to open, and their dialogs
     * do nothing if the model has no countries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pickCity:
                if (selectedRegion != null && selectedRegion.cityList != null && selectedRegion.cityList.size() > 0) {
                    showCityList(selectedRegion);
                }
                break;
            case R.id.pickCountry:
                showCountryList();
                break;
            case R.id.pickRegion:
                if (selectedCountry != null && selectedCountry.regions != null && selectedCountry.regions.size() > 0) {
                    showRegionList(selectedCountry);
                }
                break;
            case R.id.pickShippingCity:
                if (selectedShippingRegion != null && selectedShippingRegion.cityList != null && selectedShippingRegion.cityList.size() > 0) {
                    showCityListForShipping(selectedShippingRegion);
                }
                break;
            case R.id.pickShippingCountry:
                showCountryListForShipping();
                break;
            case R.id.pickShippingRegion:
                if (selectedShippingCountry != null && selectedShippingCountry.regions != null && selectedShippingCountry.regions.size() > 0) {
                    showRegionListForShipping(selectedShippingCountry);
                }
                break;
            default:break;
        }
    }

    /**
     * While the presenter reports a request in progress the press is consumed without navigating,
     * so the user cannot leave mid-submit. Otherwise the router exits this screen if the activity
     * is a RouterProvider; if not, false is returned and the press falls through.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (!presenter.isLoading) {
            if (getActivity() instanceof RouterProvider) {
                ((RouterProvider)getActivity()).getRouter().exit();
                handled = true;
            }
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Keeps the model for the pickers and the submit, then pre-fills the form with the first saved
     * address when the customer has any, otherwise only with the customer's names.
     */
    @Override
    public void setData(CheckoutStep2Model model) {
        this.step2Model = model;
        if (step2Model.customer.addresses != null && step2Model.customer.addresses.size() > 0) {
            showAddress(step2Model.customer.addresses.get(0), step2Model.countries);
        } else {
            showAddress(step2Model.customer);
        }
    }

    /**
     * Hides the shipping inputs; setupView calls this for every shipping method.
     */
    public void hideShippingAddress(){
        binding.llShippingInfo.setVisibility(View.GONE);
    }
    public void showShippingAddress(JCAddress address, ArrayList<JCCountry> countries){
        binding.llShippingInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the name, phone and street fields, then matches the address against the country list
     * to restore the billing picker labels and selections: country by id, region by numeric id,
     * city by name.
     */
    @Override
    public void showAddress(JCAddress address, ArrayList<Country> countries) {
         binding.edtFirstName.setText(address.firstName);
         binding.edtLastName.setText(address.lastName);
         binding.edtPhone.setText(address.telephone);
         binding.edtAddress.setText(address.getStreetInString());
         String countryId = address.countryId;
         int regionId = address.regionId;

         // Only the country whose id equals the address's countryId sets selectedCountry; other
         // entries go straight to the shipping label block below.
         for (Country country : countries) {
            if (country.id.equals(countryId)) {
                selectedCountry = country;
                binding.pickCountry.setText(country.name);
                // A regionId of 0 or less, or a country without regions, takes the else branch,
                // which shows the country name in both region and city labels, matching how
                // processNextStep falls back to the country name for the city.
                if (country.regions != null && country.regions.size() > 0 && regionId > 0) {
                    boolean foundRegion = false;
                    for (Region region : country.regions) {
                        if (regionId == region.id) {
                            foundRegion = true;
                            binding.pickRegion.setText(region.name);
                            selectedRegion = region;

                            boolean foundCity = false;
                            // Example: address.city "Northtown" with a region whose list lacks
                            // that name leaves foundCity false, so selectedCity becomes a City
                            // with id 0 in that region named "Northtown" and the label shows the
                            // raw text.
                            if (!TextUtils.isEmpty(address.city)) {
                                if (region.cityList != null && region.cityList.size() > 0) {
                                    for (int i = 0; i < region.cityList.size() && !foundCity; i++) {
                                        City city = region.cityList.get(i);
                                        if (city.name.equals(address.city)) {
                                            binding.pickCity.setText(city.name);
                                            foundCity = true;
                                            selectedCity = city;
                                        }
                                    }
                                }
                                // The constructed City lets validation pass for a saved city that
                                // is not in the list, and its name is what processNextStep later
                                // sends.
                                if (!foundCity) {
                                    selectedCity = new City(0, regionId, address.city);
                                }
                            }

                            // With no city in the address, selectedCity is left as it was and the
                            // label shows the region name; if the region has cities, validation
                            // will then ask the user to pick one.
                            if (!foundCity) {
                                if (!TextUtils.isEmpty(address.city)) {
                                    binding.pickCity.setText(address.city);
                                } else {
                                    binding.pickCity.setText(region.name);
                                }
                            }
                            // Region ids are matched once; breaking here keeps foundRegion true
                            // and stops further scanning.
                            break;
                        }
                    }
                    // An unmatched regionId shows the country name but leaves selectedRegion
                    // unset, so a country with regions fails the region check in processNextStep
                    // until the user picks one.
                    if (!foundRegion) {
                        binding.pickRegion.setText(country.name);
                    }
                } else {
                    binding.pickRegion.setText(country.name);
                    binding.pickCity.setText(country.name);
                }

                if (selectedCountry == null) {
                    return;
                }
            }

            if (selectedCountry != null && selectedCountry.id.equals(country.id)) {
            }

            //  handle selected shipping information
            if (selectedShippingCountry != null) {
                // Restores the shipping picker labels from any shipping selections already held;
                // this block sits inside the country loop, so it runs once per country entry.
                binding.pickShippingCountry.setText(selectedShippingCountry.name);
            }
            if (selectedShippingRegion != null) {
                binding.pickShippingRegion.setText(selectedShippingRegion.name);
            }
            if (selectedShippingCity != null) {
                binding.pickShippingCity.setText(selectedShippingCity.name);
            }
        }
    }

    /**
     * Used when the customer has no saved address: only the two name fields are filled and no
     * picker selection is made.
     */
    @Override
    public void showAddress(JCCustomer customer) {
        binding.edtFirstName.setText(customer.firstName);
        binding.edtLastName.setText(customer.lastName);
    }

    /**
     * Lists country names in model order, so the dialog's index maps directly onto
     * step2Model.countries. Nothing happens when the list is null or empty.
     */
    void showCountryList() {
        if (step2Model.countries != null && step2Model.countries.size() > 0){
            String[] countryNameList = new String[step2Model.countries.size()];
            for (int i = 0; i < step2Model.countries.size(); i++) {
                countryNameList[i] = step2Model.countries.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            // A checked index of -1 opens the dialog with no item preselected; a tap applies the
            // choice and dismisses at once, with no confirm button.
            builder.setSingleChoiceItems(countryNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing a country clears region and city. If the country has regions, both
                    // labels prompt for a choice; otherwise they show the country name, which is
                    // the value processNextStep sends as the city for such a country.
                    if (which < step2Model.countries.size()) {
                        selectedCountry = step2Model.countries.get(which);
                        binding.pickCountry.setText(selectedCountry.name);
                        if (selectedCountry.regions != null && selectedCountry.regions.size() > 0) {
                            binding.pickRegion.setText(context.getString(R.string.please_choose));
                            binding.pickCity.setText(context.getString(R.string.please_choose));
                            selectedRegion = null;
                            selectedCity = null;
                        } else {
                            binding.pickRegion.setText(selectedCountry.name);
                            binding.pickCity.setText(selectedCountry.name);
                            selectedRegion = null;
                            selectedCity = null;
                        }
                    }
                    dialog.dismiss();
                }
            });
            // Cancel only dismisses; the previous selections stay untouched.
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Same pattern one level down: the index points into country.regions, and picking a region
     * always clears selectedCity, showing a prompt if the region has cities or the region name if
     * it has none.
     */
    void showRegionList(final Country country) {
        if (country.regions != null && country.regions.size() > 0){
            String[] regionNameList = new String[country.regions.size()];
            for (int i = 0; i < country.regions.size(); i++) {
                regionNameList[i] = country.regions.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            builder.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which < country.regions.size()) {
                        selectedRegion = country.regions.get(which);
                        binding.pickRegion.setText(selectedRegion.name);
                        if (selectedRegion.cityList != null && selectedRegion.cityList.size() > 0) {
                            binding.pickCity.setText(context.getString(R.string.please_choose));
                            selectedCity = null;
                        } else {
                            binding.pickCity.setText(selectedRegion.name);
                            selectedCity = null;
                        }
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Last level: picking a city only sets selectedCity and its label, with nothing further to
     * reset.
     */
    void showCityList(final Region region) {
        if (region.cityList != null && region.cityList.size() > 0){
            String[] regionNameList = new String[region.cityList.size()];
            for (int i = 0; i < region.cityList.size(); i++) {
                regionNameList[i] = region.cityList.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            builder.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which < region.cityList.size()) {
                        selectedCity = region.cityList.get(which);
                        binding.pickCity.setText(selectedCity.name);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Shipping twin of showCountryList over the same step2Model.countries; it writes only the
     * selectedShipping fields and shipping labels, so billing choices are unaffected.
     */
    void showCountryListForShipping() {
        if (step2Model.countries != null && step2Model.countries.size() > 0){
            String[] countryNameList = new String[step2Model.countries.size()];
            for (int i = 0; i < step2Model.countries.size(); i++) {
                countryNameList[i] = step2Model.countries.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            builder.setSingleChoiceItems(countryNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which < step2Model.countries.size()) {
                        selectedShippingCountry = step2Model.countries.get(which);
                        binding.pickShippingCountry.setText(selectedShippingCountry.name);
                        if (selectedShippingCountry.regions != null && selectedShippingCountry.regions.size() > 0) {
                            binding.pickShippingCity.setText(context.getString(R.string.please_choose));
                            selectedShippingRegion = null;
                            binding.pickShippingRegion.setText(context.getString(R.string.please_choose));
                            selectedShippingCity = null;
                        } else {
                            binding.pickShippingRegion.setText(selectedShippingCountry.name);
                            binding.pickShippingCity.setText(selectedShippingCountry.name);
                            selectedShippingRegion = null;
                            selectedShippingCity = null;
                        }
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Shipping twin of showRegionList, indexing into the given country's regions.
     */
    void showRegionListForShipping(final Country country) {
        if (country.regions != null && country.regions.size() > 0){
            String[] regionNameList = new String[country.regions.size()];
            for (int i = 0; i < country.regions.size(); i++) {
                regionNameList[i] = country.regions.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            builder.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Like the billing region picker, this always clears the shipping city, even
                    // when the new region has no cities.
                    if (which < country.regions.size()) {
                        selectedShippingRegion = country.regions.get(which);
                        binding.pickShippingRegion.setText(selectedShippingRegion.name);
                        selectedShippingCity = null;
                        binding.pickShippingCity.setText(context.getString(R.string.please_choose));
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Shipping twin of showCityList; sets only selectedShippingCity and its label.
     */
    void showCityListForShipping(final Region region) {
        if (region.cityList != null && region.cityList.size() > 0){
            String[] regionNameList = new String[region.cityList.size()];
            for (int i = 0; i < region.cityList.size(); i++) {
                regionNameList[i] = region.cityList.get(i).name;
            }
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.please_choose));
            builder.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which < region.cityList.size()) {
                        selectedShippingCity = region.cityList.get(which);
                        binding.pickShippingCity.setText(selectedShippingCity.name);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Ignored while the presenter is loading, so repeated taps on the next button cannot start a
     * second submit. Otherwise it reads all inputs, validates them in a fixed order, and either
     * alerts the first problem or builds the addresses and submits them.
     */
    private void processNextStep() {
        if (!presenter.isLoading){
            hideKeyboard();
            Context context = SettingManager.sharedManager().getSetting(getContext());
            String lastName = binding.edtLastName.getText().toString();
            String firstName = binding.edtFirstName.getText().toString();
            String phone = binding.edtPhone.getText().toString();
            String address = binding.edtAddress.getText().toString();

            // Every check after the first is guarded by validate, so message holds the first
            // failure. Example: empty last name and empty phone give only the last-name alert,
            // because the phone check is skipped once validate is false.
            boolean validate = true;
            String message = "";

            String lastNameShipping = binding.edtShippingLastName.getText().toString();
            String firstNameShipping = binding.edtShippingFirstName.getText().toString();
            String phoneShipping = binding.edtShippingPhone.getText().toString();
            String addressShipping = binding.edtShippingAddress.getText().toString();

            if (TextUtils.isEmpty(lastName)) {
                message = context.getString(R.string.alert_enter_text, context.getString(R.string.last_name));
                validate = false;
            }

            if (validate && TextUtils.isEmpty(firstName)) {
                message = context.getString(R.string.alert_enter_text, context.getString(R.string.first_name));
                validate = false;
            }

            if (validate && TextUtils.isEmpty(phone)) {
                message = context.getString(R.string.alert_enter_text, context.getString(R.string.phone));
                validate = false;
            }

            // Region is required only when the selected country has regions, and city only when
            // the selected region has cities; a country without regions passes with just the
            // country chosen.
            if (validate) {
                if (selectedCountry == null) {
                    message = context.getString(R.string.alert_select_option, context.getString(R.string.country));
                    validate = false;
                } else if (selectedCountry.regions != null && selectedCountry.regions.size() > 0) {
                    if (selectedRegion == null) {
                        message = context.getString(R.string.alert_select_option, context.getString(R.string.region));
                        validate = false;
                    }

                    if (selectedRegion != null && selectedRegion.cityList != null && selectedRegion.cityList.size() > 0) {
                        if (selectedCity == null) {
                            message = context.getString(R.string.alert_select_option, context.getString(R.string.city));
                            validate = false;
                        }
                    }
                }
            }

            if (validate) {
                if (TextUtils.isEmpty(address)) {
                    message = context.getString(R.string.alert_enter_text, context.getString(R.string.address));
                    validate = false;
                }
            }

            // Shipping fields are checked only when the checkbox row is visible (the commercial
            // method) and unchecked, and only after the billing checks pass; the alerts reuse the
            // billing field names, so they do not say which block failed.
            if (binding.llCheckBox.getVisibility() == View.VISIBLE && !binding.cbSameAddress.isChecked()) {
                if (validate && TextUtils.isEmpty(lastNameShipping)) {
                    message = context.getString(R.string.alert_enter_text, context.getString(R.string.last_name));
                    validate = false;
                }

                if (validate && TextUtils.isEmpty(firstNameShipping)) {
                    message = context.getString(R.string.alert_enter_text, context.getString(R.string.first_name));
                    validate = false;
                }

                if (validate && TextUtils.isEmpty(phoneShipping)) {
                    message = context.getString(R.string.alert_enter_text, context.getString(R.string.phone));
                    validate = false;
                }

                if (validate) {
                    if (selectedShippingCountry == null) {
                        message = context.getString(R.string.alert_select_option, context.getString(R.string.country));
                        validate = false;
                    } else if (selectedShippingCountry.regions != null && selectedShippingCountry.regions.size() > 0) {
                        if (selectedShippingRegion == null) {
                            message = context.getString(R.string.alert_select_option, context.getString(R.string.region));
                            validate = false;
                        }

                        if (selectedShippingRegion != null && selectedShippingRegion.cityList != null && selectedShippingRegion.cityList.size() > 0) {
                            if (selectedShippingCity == null) {
                                message = context.getString(R.string.alert_select_option, context.getString(R.string.city));
                                validate = false;
                            }
                        }
                    }
                }

                if (validate) {
                    if (TextUtils.isEmpty(addressShipping)) {
                        message = context.getString(R.string.alert_enter_text, context.getString(R.string.address));
                        validate = false;
                    }
                }
            }

            // An invalid form only shows the message in a dialog; nothing is sent and the
            // presenter is not called.
            if (!validate) {
                if (!TextUtils.isEmpty(message)) {
                    showAlertDialog("", message, context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // Builds the billing address from the inputs: the street field becomes the single
                // street entry, and postcode is always "0".
                JCAddress jcAddress = new JCAddress();
                jcAddress.firstName = firstName;
                jcAddress.lastName = lastName;
                jcAddress.postcode = "0";
                jcAddress.streets = new ArrayList<>();
                jcAddress.streets.add(address);
                jcAddress.telephone = phone;
                jcAddress.countryId = selectedCountry.id;
                // City falls back level by level. Example: a country with regions, region "North"
                // chosen and no city list gives city "North"; a country without regions gives the
                // country name as city and leaves the region fields unset.
                if (selectedRegion != null) {
                    jcAddress.jcRegion = selectedRegion.toJCRegion();
                    jcAddress.regionId = selectedRegion.id;
                    if (selectedCity != null) {
                        jcAddress.city = selectedCity.name;
                    } else {
                        jcAddress.city = selectedRegion.name;
                    }
                } else {
                    jcAddress.city = selectedCountry.name;
                }

                // A shipping address is built only for the commercial method; every other method
                // passes null here alongside the pickup and return locations.
                JCAddress jcShippingAddress = null;
                if (shippingMethod.methodCode.equals("commercial")) {
                    if (binding.cbSameAddress.isChecked()){
                        // With the same-address box checked, the shipping address is obtained from
                        // the billing address through clone(); otherwise it is built from the
                        // shipping inputs with the same city fallback as the billing address.
                        jcShippingAddress = jcAddress.clone();
                    } else {
                        jcShippingAddress = new JCAddress();
                        jcShippingAddress.firstName = firstNameShipping;
                        jcShippingAddress.lastName = lastNameShipping;
                        jcShippingAddress.postcode = "0";
                        jcShippingAddress.streets = new ArrayList<>();
                        jcShippingAddress.streets.add(addressShipping);
                        jcShippingAddress.telephone = phoneShipping;
                        jcShippingAddress.countryId = selectedShippingCountry.id;
                        if (selectedShippingRegion != null) {
                            jcShippingAddress.jcRegion = selectedShippingRegion.toJCRegion();
                            jcShippingAddress.regionId = selectedShippingRegion.id;
                            if (selectedShippingCity != null) {
                                jcShippingAddress.city = selectedShippingCity.name;
                            } else {
                                jcShippingAddress.city = selectedShippingRegion.name;
                            }
                        } else {
                            jcShippingAddress.city = selectedShippingCountry.name;
                        }
                    }
                }

                // Sends the customer, shipping method, both addresses and the SF pickup and return
                // locations; the listener reports either the resulting cart and totals or the
                // failure.
                presenter.setShippingAddress(step2Model.customer, shippingMethod, jcAddress, jcShippingAddress, pickupSFLocation, returnSpot, new CheckoutStep2Presenter.CheckoutStep2SubmitListener() {
                    @Override
                    public void didSubmitSuccess(JC2Cart cart, JC2CartTotal cartTotal) {
                        // On success the returned cart and totals are stored into step1Model, and
                        // the models and selections are packed under the same argument keys
                        // onCreate reads, so step 3 receives the full checkout state. Nothing
                        // happens if the activity is not a RouterProvider.
                        if (getActivity() instanceof RouterProvider) {
                            Bundle args = new Bundle();
                            step1Model.getCartDetailed().setCart(cart);
                            step1Model.getCartDetailed().setCartTotal(cartTotal);
                            args.putSerializable("ARG_STEP1MODEL", step1Model);
                            args.putSerializable("ARG_STEP2MODEL", step2Model);
                            args.putSerializable("ARG_SHIPPING_METHOD", shippingMethod);
                            args.putSerializable("ARG_PAYMENT_METHOD", selectedPaymentMethod);
                            // At most one pickup location is forwarded: pickupSpot wins over
                            // pickupSFLocation when both are set. The return spot is added
                            // independently.
                            if (pickupSpot != null) {
                                args.putSerializable("ARG_PICKUP_SPOT", pickupSpot);
                            } else if (pickupSFLocation != null) {
                                args.putSerializable("ARG_PICKUP_SF_STORE", pickupSFLocation);
                            }

                            if (returnSpot != null) {
                                args.putSerializable("ARG_RETURN_SPOT", returnSpot);
                            }
                            ((RouterProvider)getActivity()).getRouter().navigateTo("CHECKOUT_STEP_3", createBundle(true, args));
                        }
                    }

                    // Any failure shows a generic connection-error alert; the form keeps its
                    // input, so the user can tap next again.
                    @Override
                    public void didFail(Exception ex) {
                        showAlertDialog(getString(R.string.connect_server_error));
                    }
                });
            }
        }
    }
}
