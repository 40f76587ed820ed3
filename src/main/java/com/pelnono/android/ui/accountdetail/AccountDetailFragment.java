/*
 * Shows a customer's name, email, phone and first address, and lets the user switch to an edit
 * form whose country, region and city come from cascading choice dialogs. The presenter is built
 * from the customer passed in the arguments. It pushes data in through setData and drives the
 * loading, error and content states, and showContent always returns the screen to view mode. In
 * edit mode the action bar button runs validateForm, which builds a JCAddress and sends it through
 * the presenter; its callback then refreshes the screen or shows an alert. The picker selections
 * are fields shared by the dialogs, showAddress and validateForm, and they are cleared each time
 * view mode is entered.
 */
package com.pelnono.android.ui.accountdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.Model.City;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.Model.Region;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.databinding.FragmentAccountDetailBinding;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.CustomerDetailModel;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.view.ActionBarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailFragment extends BaseBottomBarFragment implements AccountDetailView, OnBackPressedListener,
        ActionBarLayout.ActionBarItemOnClickListener{
    /**
     * Bundle key under which newInstance stores the customer and provideAccountDetailPresenter
     * reads it back.
     */
    public static final String ARG_CUSTOMER = "ARG_CUSTOMER";
    EventBus eventBus = EventBus.getDefault();
    @InjectPresenter
    AccountDetailPresenter presenter;

    FragmentAccountDetailBinding binding;

    /**
     * Last data passed to setData. showCountryList and validateForm read its countries and
     * customer, so they depend on setData having run first.
     */
    CustomerDetailModel model;
    /**
     * Which of the two layouts is showing. The back key, the action bar button, setupActionBar and
     * setMode all read it to choose between the edit and confirm behaviour.
     */
    int currentViewMode = MODE_VIEW;
    /**
     * Called by the generated binder to build the presenter. It needs the ARG_CUSTOMER argument
     * set by newInstance and a parent fragment that implements RouterProvider, otherwise the cast
     * throws.
     */
    @ProvidePresenter
    AccountDetailPresenter provideAccountDetailPresenter() {
        JCCustomer customer = getArguments().getParcelable(ARG_CUSTOMER);
        return new AccountDetailPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter(), AccountManager.getInstance(getContext()), customer);
    }
    /**
     * Puts the customer in the arguments bundle, so the presenter factory can read it even after
     * the fragment is recreated from its arguments.
     */
    public static AccountDetailFragment newInstance(JCCustomer customer) {
        AccountDetailFragment fragment = new AccountDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CUSTOMER, customer);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * While the presenter reports loading, the key does nothing. Otherwise edit mode first drops
     * back to view mode, discarding the form, and only a press in view mode lets the presenter
     * navigate. Every branch returns true, so the event always counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (!presenter.isLoading()){
            if (currentViewMode == MODE_EDIT){//in edit mode
                setMode(MODE_VIEW);
            }else {
                presenter.onBackPressed();
            }
        }
        return true;
    }
    @Override
    public void requestAuthentication() {

    }

    @Override
    public void checkLangChange() {

    }

    @Override
    public String getFragmentTag() {
        return "ACCOUNT_DETAIL";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_account_detail;
    }

    /**
     * The emoji filter goes on each free-text input. The region picker opens only when the
     * selected country has a non-empty region list, and the city picker only when the selected
     * region has a non-empty city list. For a country without regions, both pickers stay inert.
     */
    @Override
    protected void setupView(View view) {
        binding.edtLastName.setFilters(new InputFilter[]{Commons.EMOJI_FILTER});
        binding.edtFirstName.setFilters(new InputFilter[]{Commons.EMOJI_FILTER});
        binding.edtAddress.setFilters(new InputFilter[]{Commons.EMOJI_FILTER});
        binding.edtPhone.setFilters(new InputFilter[]{Commons.EMOJI_FILTER});

        binding.pickCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
        binding.pickRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCountry != null && selectedCountry.regions != null && selectedCountry.regions.size() > 0){
                    showRegionList(selectedCountry);
                }
            }
        });
        binding.pickCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecetedRegion != null && selecetedRegion.cityList != null && selecetedRegion.cityList.size() > 0){
                    showCityList(selecetedRegion);
                }
            }
        });

    }

    @Override
    protected void setupActionBar() {
        // Skipped when no action bar is attached. The right button label follows currentViewMode,
        // so a rebuilt bar shows edit in view mode and confirm in edit mode, matching setMode.
        if (actionBarInterface != null){
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            if (currentViewMode == MODE_VIEW){
                actionBarInterface.showRightTextButton(context.getResources().getString(R.string.edit), R.color.primary);
            }else {
                actionBarInterface.showRightTextButton(context.getResources().getString(R.string.confirm), R.color.primary);
            }
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.user_info));
        }
    }

    @Override
    public void setCurrentLang(int lang) {

    }

    @Override
    public FragmentAccountDetailBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container,
                                               @Nullable Bundle savedInstanceState) {
        // Keeps the inflated binding in the field that every other method here reads, so none of
        // them can run before this has.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Acts only on a real change of language: it refreshes the texts and then reloads the data
        // through the presenter with true.
        if (currentLang != newLanguage){
            setCurrentLang(newLanguage);
            updateTextLanguage();
            presenter.loadData(true);
        }
    }

    /**
     * Strings come from the context returned by SettingManager, the same source setupActionBar,
     * setMode and the dialogs use.
     */
    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
        Context context = SettingManager.sharedManager().getSetting(getContext());
        binding.txtLastNameTitle.setText(context.getString(R.string.last_name));
        binding.txtFirstNameTitle.setText(context.getString(R.string.first_name));
        binding.txtPhoneTitle.setText(context.getString(R.string.phone));
        binding.txtEmailTitle.setText(context.getString(R.string.email));
        binding.txtCountryTitle.setText(context.getString(R.string.country));
        binding.txtCityTitle.setText(context.getString(R.string.city));
        binding.txtRegionTitle.setText(context.getString(R.string.region));
        binding.txtAddressTitle.setText(context.getString(R.string.address));
        binding.edtLastName.setHint(context.getString(R.string.input_placeholder));
        binding.edtFirstName.setHint(context.getString(R.string.input_placeholder));
        binding.edtPhone.setHint(context.getString(R.string.input_placeholder));
    }

    /**
     * Only the first address is displayed. A customer with no addresses leaves the phone, address
     * and location texts as they already were.
     */
    @Override
    public void setData(CustomerDetailModel data) {
        model = data;
        binding.txtFirstName.setText(model.customer.firstName);
        binding.txtLastName.setText(model.customer.lastName);
        binding.txtEmail.setText(model.customer.email);
        if (model.customer.addresses != null && model.customer.addresses.size() > 0){
            showAddress(model.customer.addresses.get(0), data.countries);
        }
    }
    /**
     * Turns the address's country id, region id and city name into display names by searching the
     * country tree. Example: countryId X, regionId 5 and city "A", where "A" is in region 5's city
     * list, shows country X, region 5's name and "A". With regionId 0, or a country without
     * regions, the region and city lines both show the country name.
     */
    void showAddress(JCAddress address, ArrayList<Country> countries){
        binding.txtPhone.setText(address.getTelephone());
        binding.txtAddress.setText(address.getStreetInString());
        String countryId = address.countryId;
        int regionId = address.regionId;
        for (Country country : countries){
            if (country.id.equals(countryId)){
                binding.txtCountry.setText(country.name);
                if (country.regions != null && country.regions.size() > 0 && regionId > 0){
                    boolean foundRegion = false;
                    for (Region region : country.regions){
                        if (regionId == region.id){
                            foundRegion = true;
                            binding.txtRegion.setText(region.name);
                            boolean foundCity = false;
                            if (!TextUtils.isEmpty(address.city) && region.cityList != null && region.cityList.size() > 0){
                                for (int i = 0; i < region.cityList.size() && !foundCity; i++){
                                    City city = region.cityList.get(i);
                                    if (city.name.equals(address.city)){
                                        binding.txtCity.setText(city.name);
                                        foundCity = true;
                                    }
                                }
                            }
                            // The city name was not found in the region's list: the raw city text
                            // is shown, or the region name when the city is empty.
                            if (!foundCity){
                                if (!TextUtils.isEmpty(address.city)){
                                    binding.txtCity.setText(address.city);
                                }else {
                                    binding.txtCity.setText(region.name);
                                }
                            }
                            break;
                        }
                    }
                    // regionId matched no region of this country, so both lines fall back to the
                    // country name.
                    if (!foundRegion){
                        binding.txtRegion.setText(country.name);
                        binding.txtCity.setText(country.name);
                    }
                }else {
                    binding.txtRegion.setText(country.name);
                    binding.txtCity.setText(country.name);
                }
                // With no picker selection, the search ends at the matching country. Otherwise the
                // loop goes on, so the block below can reach the selected country.
                if (selectedCountry == null) break;
            }
            // Replaces the selected country, and its region matched by id, with the instances from
            // the list just supplied, and relabels the pickers. A selected country with a null or
            // empty region list shows its own name on the region picker.
            if (selectedCountry != null && selectedCountry.id.equals(country.id)){
                selectedCountry = country;
                binding.pickCountry.setText(selectedCountry.name);
                if (selecetedRegion != null && selectedCountry.regions != null && selectedCountry.regions.size() > 0){
                    for (Region region : selectedCountry.regions){
                        if (selecetedRegion.id == region.id){
                            selecetedRegion = region;
                            binding.pickRegion.setText(selecetedRegion.name);
                            break;
                        }
                    }

                }else if ((selectedCountry.regions != null && selectedCountry.regions.size() == 0) || selectedCountry.regions == null){
                    binding.pickRegion.setText(selectedCountry.name);
                }
            }
        }

    }
    @Override
    public void showLoading(boolean pullRefresh) {
        // Full loading swaps the content and error views out through LceAnimateHelper. The overlay
        // pair below only toggles the loading view and leaves the content in place; the update
        // callbacks use it.
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showOverlayLoading(){
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideOverlayLoading(){
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }
    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // The throwable is ignored; the user sees the generic server error text whatever the
        // cause.
        binding.errorView.setText(getString(R.string.connect_server_error));
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        // Showing content always returns to view mode, which also clears the edit form and the
        // selections. After a successful update, this is what closes the form.
        setMode(MODE_VIEW);
    }
    /**
     * Besides swapping the read-only texts and the edit widgets, entering view mode empties every
     * input, resets the picker labels to the prompt and nulls all three selections. Each edit
     * session therefore starts from a blank form, not the customer's current values. The address
     * editor goes GONE while the other edit widgets go INVISIBLE.
     */
    @Override
    public void setMode(int mode) {
        currentViewMode = mode;
        Context context = SettingManager.sharedManager().getSetting(getContext());
        if (actionBarInterface != null){
            if (currentViewMode == MODE_VIEW){
                actionBarInterface.showRightTextButton(context.getResources().getString(R.string.edit), R.color.primary);
            }else {
                actionBarInterface.showRightTextButton(context.getResources().getString(R.string.confirm), R.color.primary);
            }
        }

        if (currentViewMode == MODE_VIEW){
            binding.txtLastName.setVisibility(View.VISIBLE);
            binding.txtFirstName.setVisibility(View.VISIBLE);
            binding.txtPhone.setVisibility(View.VISIBLE);
            binding.txtCountry.setVisibility(View.VISIBLE);
            binding.txtRegion.setVisibility(View.VISIBLE);
            binding.txtCity.setVisibility(View.VISIBLE);
            binding.txtAddress.setVisibility(View.VISIBLE);

            binding.edtLastName.setVisibility(View.INVISIBLE);
            binding.edtFirstName.setVisibility(View.INVISIBLE);
            binding.edtPhone.setVisibility(View.INVISIBLE);
            binding.pickCountry.setVisibility(View.INVISIBLE);
            binding.pickCity.setVisibility(View.INVISIBLE);
            binding.pickRegion.setVisibility(View.INVISIBLE);
            binding.edtAddress.setVisibility(View.GONE);

            binding.edtLastName.setText("");
            binding.edtFirstName.setText("");
            binding.edtPhone.setText("");
            binding.edtAddress.setText("");
            binding.pickCountry.setText(context.getString(R.string.please_choose));
            binding.pickCity.setText(context.getString(R.string.please_choose));
            binding.pickRegion.setText(context.getString(R.string.please_choose));

            selectedCountry = null;
            selecetedRegion = null;
            selectedCity = null;

            hideKeyboard();
        }else {
            binding.txtLastName.setVisibility(View.GONE);
            binding.txtFirstName.setVisibility(View.GONE);
            binding.txtPhone.setVisibility(View.GONE);
            binding.txtCountry.setVisibility(View.GONE);
            binding.txtCity.setVisibility(View.GONE);
            binding.txtRegion.setVisibility(View.GONE);
            binding.txtAddress.setVisibility(View.GONE);

            binding.edtLastName.setVisibility(View.VISIBLE);
            binding.edtFirstName.setVisibility(View.VISIBLE);
            binding.edtPhone.setVisibility(View.VISIBLE);
            binding.pickCountry.setVisibility(View.VISIBLE);
            binding.pickCity.setVisibility(View.VISIBLE);
            binding.pickRegion.setVisibility(View.VISIBLE);
            binding.edtAddress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void setupBottomBar() {

    }
    /**
     * Handles only the right text button and returns false for any other id, so the caller can
     * deal with it. Presses are ignored while the presenter is loading. In view mode the button
     * opens the edit form; in edit mode it hides the keyboard and validates, which may send the
     * update.
     */
    @Override
    public boolean onClickedActionBarButton(View view) {
        boolean result = true;
        switch (view.getId()) {
            case R.id.ab_right_text_button: {
                if (!presenter.isLoading()){
                    if (currentViewMode == MODE_VIEW){
                        setMode(MODE_EDIT);
                    }else {
                        Commons.hideKeyboard(getActivity());
                        validateForm();
                    }
                }
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Current picker choices. The dialogs set them, showAddress re-resolves them, validateForm
     * reads them, and setMode nulls them on entering view mode. A country with no regions leaves
     * selecetedRegion and selectedCity null.
     */
    Country selectedCountry;
    Region selecetedRegion;
    City selectedCity;
    /**
     * Nothing is done when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * The names are listed in the same order as model.countries, so the chosen index maps straight
     * back to a Country. Choosing any country clears the region and city. Their pickers then show
     * the prompt if the country has regions, or the country name if it has none.
     */
    void showCountryList(){
        if (model.countries != null && model.countries.size() > 0){
            String[] countryNameList = new String[model.countries.size()];
            for (int i = 0; i < model.countries.size(); i++){
                countryNameList[i] = model.countries.get(i).name;
            }

            final android.content.Context context = SettingManager.sharedManager().getSetting(getContext());
            final AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(context.getString(R.string.please_choose));
            ab.setSingleChoiceItems(countryNameList, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Guards the index against the list before reading it; the dialog is dismissed
                    // either way.
                    if (which < model.countries.size()){
                        selectedCountry = model.countries.get(which);
                        binding.pickCountry.setText(selectedCountry.name);

                        if (selectedCountry.regions != null && selectedCountry.regions.size() > 0){
                            binding.pickRegion.setText(context.getString(R.string.please_choose));
                            binding.pickCity.setText(context.getString(R.string.please_choose));
                            selecetedRegion = null; selectedCity = null;
                        }else {
                            binding.pickRegion.setText(selectedCountry.name);
                            binding.pickCity.setText(selectedCountry.name);
                            selecetedRegion = null; selectedCity = null;
                        }
                    }
                    dialog.dismiss();
                }
            });
            ab.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.show();
        }
    }
    /**
     * Choosing a region clears any earlier city, so a city from another region cannot be submitted
     * alongside it.
     */
    void showRegionList(final Country country){
        if (country.regions != null && country.regions.size() > 0){
            String[] regionNameList = new String[country.regions.size()];
            for (int i = 0; i < country.regions.size(); i++){
                regionNameList[i] = country.regions.get(i).name;
            }

            final android.content.Context context = SettingManager.sharedManager().getSetting(getContext());
            final AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(context.getString(R.string.please_choose));
            ab.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which < country.regions.size()){
                        selecetedRegion = country.regions.get(which);
                        binding.pickRegion.setText(selecetedRegion.name);
                        selectedCity = null;
                        binding.pickCity.setText(context.getString(R.string.please_choose));
                    }
                    dialog.dismiss();
                }
            });
            ab.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.show();
        }
    }
    /**
     * Sets only selectedCity; the chosen country and region stay as they are.
     */
    void showCityList(final Region region){
        if (region.cityList != null && region.cityList.size() > 0){
            String[] regionNameList = new String[region.cityList.size()];
            for (int i = 0; i < region.cityList.size(); i++){
                regionNameList[i] = region.cityList.get(i).name;
            }

            final android.content.Context context = SettingManager.sharedManager().getSetting(getContext());
            final AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(context.getString(R.string.please_choose));
            ab.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which < region.cityList.size()){
                        selectedCity = region.cityList.get(which);
                        binding.pickCity.setText(selectedCity.name);
                    }
                    dialog.dismiss();
                }
            });
            ab.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.show();

        }
    }

    /**
     * Checks in a fixed order and reports only the first problem: last name, first name, phone,
     * then country, region and city, then address. Example: names and phone filled, a country with
     * regions and a chosen region but no city gives the city message, and the address is never
     * checked.
     */
    void validateForm(){
        Context context = SettingManager.sharedManager().getSetting(getContext());
        String lastName = binding.edtLastName.getText().toString();
        String firstName = binding.edtFirstName.getText().toString();
        String phone = binding.edtPhone.getText().toString();
        String address = binding.edtAddress.getText().toString();

        boolean validate = true;
        String message = "";
        if (TextUtils.isEmpty(lastName)){
            message = context.getString(R.string.alert_enter_text, context.getString(R.string.last_name));
            validate = false;
        }
        if (validate && TextUtils.isEmpty(firstName)){
            message = context.getString(R.string.alert_enter_text, context.getString(R.string.first_name));
            validate = false;
        }
        if (validate && TextUtils.isEmpty(phone)){
            message = context.getString(R.string.alert_enter_text, context.getString(R.string.phone));
            validate = false;
        }
        // Region and city are required only when the selected country has a non-empty region list.
        // A country without regions passes with both left null.
        if (validate){
            if (selectedCountry == null){
                message = context.getString(R.string.alert_select_option, context.getString(R.string.country));
                validate = false;
            }else {
                if (selectedCountry.regions != null && selectedCountry.regions.size() > 0){
                    if (selecetedRegion == null){
                        message = context.getString(R.string.alert_select_option, context.getString(R.string.region));
                        validate = false;
                    }else {
                        if (selectedCity == null){
                            message = context.getString(R.string.alert_select_option, context.getString(R.string.city));
                            validate = false;
                        }
                    }
                }
            }
        }
        if (validate && TextUtils.isEmpty(address)){
            message = context.getString(R.string.alert_enter_text, context.getString(R.string.address));
            validate = false;
        }
        // Each failed check sets a message, so a failure always ends in a single alert and nothing
        // is sent.
        if (!validate){
            if (!TextUtils.isEmpty(message)){
                showAlertDialog("", message, context.getString(R.string.confirm),
                        (dialog, which) -> {
                    dialog.dismiss();
                });
            }
        }else {
            // Builds the new address from the form: the postcode is the fixed "0", and the free
            // address text becomes the only street line.
            JCAddress jcAddress = new JCAddress();
            jcAddress.firstName = firstName;
            jcAddress.lastName = lastName;
            jcAddress.postcode = "0";
            jcAddress.streets = new ArrayList<>();
            jcAddress.streets.add(address);
            jcAddress.telephone = phone;
            jcAddress.countryId = selectedCountry.id;
            // Without a region, regionId is left at its default and the country name stands in as
            // the city. A chosen city then overwrites the city field.
            if (selecetedRegion != null ){
                jcAddress.regionId = selecetedRegion.id;
            }else {
                jcAddress.city = selectedCountry.name;
            }
            if (selectedCity != null){
                jcAddress.city = selectedCity.name;
            }

            // The new names are written onto model.customer, which is sent with the address as a
            // separate argument.
            model.customer.firstName = firstName;
            model.customer.lastName = lastName;
            presenter.updateCustomerDetail(model.customer, jcAddress, new JCCustomerManager.JCCustomerManagerListener() {
                @Override
                public void didGetCustomer(JCCustomer customer, Exception error) {
                    super.didGetCustomer(customer, error);
                    // On success, the screen is rebuilt from the returned customer with the
                    // countries already loaded, and showContent returns it to view mode. On error,
                    // only the overlay is hidden, so the form keeps its input for another try.
                    if (error == null){
                        setData(new CustomerDetailModel(customer, model.countries));
                        showContent();
                    }else {
                        hideOverlayLoading();
                        showAlertDialog(R.string.alert_fail_update_customer);
                    }
                }

                @Override
                public void didFailAuth(Exception error) {
                    hideOverlayLoading();
                    showAlertDialog(R.string.connect_server_error);
                }

                @Override
                public void didFailedToConnect(Exception error) {
                    hideOverlayLoading();
                    showAlertDialog(R.string.connect_server_error);
                }
            });
        }
    }

}
