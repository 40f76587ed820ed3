/*
 * Shows one product, looked up by the SKU extra, and lets the user book it or add it to the cart.
 * The presenter loads a WifiProductModel and calls setData. setData fills in the name, prices and
 * images, then appends rows to detailRows: type-specific rows first (Simple quantity, Sirent
 * rental date range, Configurable dropdowns and dates), then custom options, then attribute rows.
 * Each row is kept through an interface-typed field or list. Those references later drive the date
 * dialogs, the price and stock refresh when a configurable child is chosen, and validation.
 * Book-now and add-to-cart first check login, then run validateProductAddToCart, fetch a cart id
 * and add the item through the presenter. productModel must be set by setData before any dialog,
 * selection or button handler runs.
 */
package com.pelnono.android.ui.productdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Model.ChildProductAttributeOptionKey;
import com.rendavio.jancartapi2.Model.ChildProductKey;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCAttributeOption;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCMedia;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductOptionType;
import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.viewpagerindicator.CirclePageIndicator;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.ProductType;
import com.pelnono.android.model.SirentDayModel;
import com.pelnono.android.model.SirentPriceModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.ui.checkout.CheckoutActivity;
import com.pelnono.android.ui.login.LoginActivity;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.view.drawee.MyDrawee;
import com.pelnono.android.view.productdetail.ProductDetailConfigurableDropDownLayout;
import com.pelnono.android.view.productdetail.ProductDetailCustomOptionCheckBoxLayout;
import com.pelnono.android.view.productdetail.ProductDetailCustomOptionDropDownLayout;
import com.pelnono.android.view.productdetail.ProductDetailCustomOptionRadioLayout;
import com.pelnono.android.view.productdetail.ProductDetailDateLayout;
import com.pelnono.android.view.productdetail.ProductDetailLongDescriptionRow;
import com.pelnono.android.view.productdetail.ProductDetailQtyLayout;
import com.pelnono.android.view.productdetail.ProductDetailSimpleRow;
import com.pelnono.android.view.productdetail.ProductDetailSirentDateLayout;
import com.pelnono.android.view.productdetail.ProductDetailTextFieldLayout;
import com.pelnono.android.view.productdetail.interfaces.ConfigurableDropDownLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionCheckBoxLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionDropDownLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionRadioLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.QtyLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.RangeDateLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.SimpleTextInterface;
import com.pelnono.android.view.productdetail.interfaces.SingleDateLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.TextFieldLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.ConfigurableOptionSelectedListener;
import com.pelnono.android.view.productdetail.listeners.CustomOptionCheckBoxSelectedListener;
import com.pelnono.android.view.productdetail.listeners.CustomOptionDropDownSelectedListener;
import com.pelnono.android.view.productdetail.listeners.RequestDatePickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView, DateSelectDialogFragment.OnSelectedDateListener, DateSelectDialogFragment.OnSelectedRangeDateListener, RequestDatePickerListener, ConfigurableOptionSelectedListener, CustomOptionCheckBoxSelectedListener, CustomOptionDropDownSelectedListener {


    /**
     * Intent extra key holding the product SKU. provideProductDetailPresenter reads it through
     * getExtras(), so the launching Intent must carry extras containing this key.
     */
    public static final String EXTRA_SKU = "EXTRA_SKU";

    /**
     * Fixed GMT+8 zone. It sets the earliest selectable day in the date pickers and the zone of
     * the formatted date strings sent with cart items.
     */
    TimeZone hkdTimeZone = TimeZone.getTimeZone("GMT+8");
    /**
     * Produces the string values for date custom options sent to the cart; the constructor sets
     * its zone to GMT+8.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Looked up with findViewById in setupLayout rather than bound by ButterKnife.
     */
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.loadingView)
    View loadingView;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    @BindView(R.id.parallaxView)
    View parallaxView;


    @BindView(R.id.vpImages)
    ViewPager vpImages;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.imgCountry)
    MyDrawee imgCountry;

    @BindView(R.id.errorView)
    TextView errorView;

    @BindView(R.id.txtProductName)
    TextView txtProductName;

    @BindView(R.id.txtProductStock)
    TextView txtProductStock;

    @BindView(R.id.layout_price)
    LinearLayout llPrice;

    @BindView(R.id.detailRows)
    LinearLayout detailRows;

    @BindView(R.id.llButtons)
    View llButtons;

    @BindView(R.id.btnBookNow)
    View btnBookNow;

    @BindView(R.id.btnAddToCart)
    View btnAddToCart;


    ProductImageAdapter bannerVpAdapter;

    /**
     * Default bus instance, also handed to the presenter; login-required events are posted on it.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Moxy fills this through the generated binder, which calls provideProductDetailPresenter to
     * create the instance.
     */
    @InjectPresenter
    ProductDetailPresenter presenter;

    @ProvidePresenter
    ProductDetailPresenter provideProductDetailPresenter() {
        return new ProductDetailPresenter(eventBus, getIntent().getExtras().getString(EXTRA_SKU));
    }

    /**
     * Product on screen. It is null until the presenter calls setData, and the date, selection and
     * validation handlers dereference it directly.
     */
    WifiProductModel productModel;
    CalendarDay selectedDate;
    /**
     * Text input rows built by buildCustomOptionLayout; validation requires a non-empty value in
     * every one.
     */
    ArrayList<TextFieldLayoutInterface> textFieldLayoutInterfaces = new ArrayList<>();

    /**
     * Single-date rows. The list is created on first use in buildConfigurableOptionLayout, so it
     * stays null for Simple and Sirent products.
     */
    List<SingleDateLayoutInterface> singleDateLayoutInterface;
    /**
     * Rental start/end row; set only for Sirent products that have exactly two matching date
     * options.
     */
    RangeDateLayoutInterface dateLayoutInterface;
    /**
     * Quantity control. It is a ProductDetailQtyLayout for Simple and Configurable products and
     * the Sirent date row itself for rentals. When it stays null, validation treats the quantity
     * as 1.
     */
    QtyLayoutInterface qtyLayoutInterface;
    List<CalendarDay> selectedDates;
    /**
     * Configurable attribute id to the dropdown row built for it.
     */
    HashMap<String, ConfigurableDropDownLayoutInterface> configOptionLayoutMap = new HashMap<>();
    /**
     * Attribute rows added by addAttributeLayout; updateChildAttributeLayout rewrites them when a
     * configurable child is chosen.
     */
    ArrayList<SimpleTextInterface> simpleDetailLayoutInterface = new ArrayList<>();
    ArrayList<CustomOptionCheckBoxLayoutInterface> checkBoxLayoutInterfaces = new ArrayList<>();
    ArrayList<CustomOptionDropDownLayoutInterface> dropDownLayoutInterfaces = new ArrayList<>();
    ArrayList<CustomOptionRadioLayoutInterface> radioLayoutInterfaces = new ArrayList<>();

    /**
     * Attribute id to chosen option id. A new choice for the same attribute replaces the old one,
     * and findSelectedChildProduct builds the child lookup key from all entries.
     */
    HashMap<String,String> selectedConfigOption = new HashMap<>();

    private String lable;

    public ProductDetailActivity() {
        // Runs at construction so every later format call already uses GMT+8.
        sdf.setTimeZone(hkdTimeZone);
    }

    /**
     * This screen has no drawer or slide menu, so these layout hooks return 0 or false.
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
    public void onLangChanged(int newLanguage) {

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the presenter reports loading, so the screen can't be left in the
        // middle of a request.
        if (!this.presenter.isLoading()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_product;
    }


    @Override
    protected void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is dereferenced here, before the null check below.
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.btn_back));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A title made of spaces shows nothing in the collapsing toolbar; setData sets a real
        // title only when the product has no media.
        collapsingToolbar.setTitle("     ");
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    @Override
    protected void setupLayout() {
        // Must run before any @BindView field is used, including the button listeners set below.
        ButterKnife.bind(this);



        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        nestedScrollView.setNestedScrollingEnabled(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        // Both buttons share the login and validation flow; they differ only in what happens after
        // a successful add.
        btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookNow();
            }
        });
        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    /**
     * Navigator commands are ignored on this screen.
     */
    @Override
    protected void handleNavigatorCommand(Command command) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls the base back handling directly, so the toolbar Up arrow is not blocked while
        // loading, unlike the back key.
        super.onBackPressed();
        return true;
    }

    /**
     * Called by the presenter with the loaded product. Order matters on screen: price views go
     * into llPrice, and detailRows gets type-specific rows, then custom options, then attributes,
     * top to bottom.
     */
    @Override
    public void setData(WifiProductModel product) {
        productModel = product;
        txtProductName.setText(product.name);
        // Sirent products get price rows built per rental price entry. All other types get exactly
        // two TextViews, original then discounted, which setSelectedChildProduct later reads back
        // as llPrice children 0 and 1.
        if (product.getProductType().equals(ProductType.Sirent)) {
            if (product.getSirentPrice() != null && product.getSirentPrice().size() > 0) {
                for (SirentPriceModel sirentPriceModel : product.getSirentPrice()) {
                    // Shows a struck-through row plus an accent-colored row only when a positive
                    // final price differs from the list price. Example: price 100 and finalPrice
                    // 80 gives both rows; finalPrice 0 or 100 gives just the plain row.
                    if (sirentPriceModel.finalPrice > 0.0 && sirentPriceModel.finalPrice != sirentPriceModel.price) {
                        TextView txtProductPrice = new TextView(this);
                        LinearLayout.LayoutParams txtProductPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llPrice.addView(txtProductPrice, txtProductPriceParams);
                        TextView txtProductSpecialPrice = new TextView(this);
                        LinearLayout.LayoutParams txtProductSpecialPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llPrice.addView(txtProductSpecialPrice, txtProductSpecialPriceParams);

                        // The AppHelper formatting takes the whole SirentPriceModel rather than a
                        // single number.
                        txtProductPrice.setText(AppHelper.getInstance(). getApproxSirentPriceAdditional(this,sirentPriceModel));
                        txtProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        txtProductSpecialPrice.setText(AppHelper.getInstance(). getApproxSirentFinalPriceAdditional(this,sirentPriceModel));
                        txtProductSpecialPrice.setTextColor(getResources().getColor(R.color.accent));
                    } else {
                        TextView txtProductPrice = new TextView(this);
                        LinearLayout.LayoutParams txtProductPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llPrice.addView(txtProductPrice, txtProductPriceParams);
                        txtProductPrice.setText(AppHelper.getInstance(). getApproxSirentPriceAdditional(this,sirentPriceModel));

                    }
                }
            }

        } else {
            TextView txtProductPrice = new TextView(this);
            LinearLayout.LayoutParams txtProductPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llPrice.addView(txtProductPrice, txtProductPriceParams);
            TextView txtProductSpecialPrice = new TextView(this);
            LinearLayout.LayoutParams txtProductSpecialPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llPrice.addView(txtProductSpecialPrice, txtProductSpecialPriceParams);

            if (product.getProductType().equals(ProductType.Configurable)) {
                // Configurable prices come from the display child product. Without one, both price
                // views stay empty until an option choice resolves a child.
                if (product.getDisplayChildProduct() != null) {
                    WifiProductModel childProduct = (WifiProductModel) product.getDisplayChildProduct();
                    if (childProduct.getFinalPrice() > 0.0 && childProduct.getFinalPrice() != childProduct.price) {
                        txtProductPrice.setText(getString(R.string.original_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,childProduct.price));
                        txtProductSpecialPrice.setText(getString(R.string.discounted_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,childProduct.getFinalPrice()));
                        txtProductSpecialPrice.setTextColor(getResources().getColor(R.color.accent));
                    } else {
                        txtProductPrice.setText(AppHelper.getInstance(). getApproxPriceText(this,childProduct.price));
                        // The discounted view is emptied rather than removed, because later
                        // updates address the two views by position.
                        txtProductSpecialPrice.setText("");
                    }
                }
            } else if (product.getProductType().equals(ProductType.Simple)) {
                if (product.getFinalPrice() > 0.0 && product.getFinalPrice() != product.price) {
                    txtProductPrice.setText(getString(R.string.original_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,product.price));
                    txtProductSpecialPrice.setText(getString(R.string.discounted_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,product.getFinalPrice()));
                    txtProductSpecialPrice.setTextColor(getResources().getColor(R.color.accent));
                } else {
                    txtProductPrice.setText(AppHelper.getInstance(). getApproxPriceText(this,product.price));
                    txtProductSpecialPrice.setText("");
                }

            }
        }

        // Enabled image media feed the pager. A media entry that is not an enabled image but is
        // labeled "country" becomes the country badge instead.
        ArrayList<String> imageList = new ArrayList<>();
        boolean foundCountry = false;
        if (product.medias != null && product.medias.size() > 0) {
            for (JCMedia media : product.medias) {
                if (!media.disabled && JCMedia.Type.Image == media.type){
                    imageList.add(media.url);
                }else if("country".equals(media.label)){
                    imgCountry.setVisibility(View.VISIBLE);
                    imgCountry.setImageURI(media.url);
                    foundCountry = true;
                }

            }
        } else {
            // With no media at all, the collapsing toolbar shows the product-detail title instead
            // of the blank one.
            collapsingToolbar.setTitle(getString(R.string.product_detail));
        }

        // The badge is hidden unless a "country" media entry was found above.
        if(foundCountry == false){
            imgCountry.setVisibility(View.GONE);
        }

        if (imageList.size() == 0) {
            // With no images, the whole parallax header is hidden instead of showing an empty
            // pager.
            parallaxView.setVisibility(View.GONE);
        } else {
            bannerVpAdapter = new ProductImageAdapter(getSupportFragmentManager(), imageList);
            vpImages.setAdapter(bannerVpAdapter);
            indicator.setViewPager(vpImages);
        }

        // Sirent needs at least two product options before its date row is attempted. With fewer,
        // no quantity or date row is built, and validation falls back to quantity 1.
        if (product.getProductType().equals(ProductType.Simple)) {
            buildSimpleProductOptionLayout(product);
        } else if (product.getProductType().equals(ProductType.Sirent) && product.productOptionList != null && product.productOptionList.size() >= 2) {
            buildSirentProductOptionLayout(product);
        } else if (product.getProductType().equals(ProductType.Configurable)) {
            buildConfigurableOptionLayout(product);
        }

        // Custom option rows and attribute rows are added for every product type, after the
        // type-specific rows.
        buildCustomOptionLayout(product);
        buildProductAttributeLayout(product);

    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // Full-screen loading state: content and error text are hidden until showContent or
        // showError.
        loadingView.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showOverlayLoading() {
        // Overlay variant: content stays visible underneath. It is used while cart requests run
        // and is hidden on every result path.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // Content and action buttons are hidden for every error so nothing can be booked.
        loadingView.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        llButtons.setVisibility(View.GONE);
        if (error instanceof HttpError) {
            // An HTTP 404 means the product doesn't exist: a dialog is shown and the activity
            // finishes on confirm. All other errors show inline text.
            if (((HttpError) error).getErrorCode() == 404) {
                showAlertDialog(null, getString(R.string.product_not_exist), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getErrorMessage(error));
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getErrorMessage(error));
        }
    }

    String getErrorMessage(Throwable error) {
        // Both branches return the same string, so every error shows the connect_server_error
        // text.
        return (error instanceof HttpError) ? getString(R.string.connect_server_error)
                : getString(R.string.connect_server_error);
    }

    @Override
    public void showContent() {

        // The buttons only become visible here, after content has loaded.
        loadingView.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        llButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the single-date picker. The earliest day is today in GMT+8, pushed forward by the
     * sirent_padding day count for Sirent products, and the row's current date is preselected. The
     * picked day comes back through onSelectedDate.
     */
    void showSingleDateDialog(SingleDateLayoutInterface singleDateLayoutInterface) {
        if (singleDateLayoutInterface != null) {

            GregorianCalendar gcNow = new GregorianCalendar();
            gcNow.setTimeZone(hkdTimeZone);

            CalendarDay selectedDate = singleDateLayoutInterface.getSelectedDate();

            if (productModel.getProductType().equals(ProductType.Sirent)) {

                SirentDayModel sirentPadding = SirentDayModel.parse(productModel.getCustomAttributeValue("sirent_padding"));
                // Example: if sirent_padding parses to 2 days and today is the 10th, the earliest
                // selectable day becomes the 12th. A value of 0 or less leaves today.
                int sirentPaddingDay = sirentPadding.getPeriodInDay();

                if (sirentPaddingDay > 0) {
                    gcNow.add(GregorianCalendar.DAY_OF_MONTH, sirentPaddingDay);
                }
            }


            DateSelectDialogFragment fragment = DateSelectDialogFragment.newSingleDateSelectDialogFragment(CalendarDay.from(gcNow), null, selectedDate, singleDateLayoutInterface.getOption());
            fragment.show(getSupportFragmentManager(), "SingleDateSelectDialogFragment");
        }
    }

    /**
     * Opens the range picker with the same GMT+8 and sirent_padding start rule as the single-date
     * picker. The disabled dates come from the product, and the result returns through
     * onSelectedRangeDate.
     */
    void showRangeDateDialog(RangeDateLayoutInterface dateLayoutInterface) {
        if (dateLayoutInterface != null) {

            GregorianCalendar gcNow = new GregorianCalendar();
            gcNow.setTimeZone(hkdTimeZone);

            List<CalendarDay> dates = dateLayoutInterface.getSelectedDays();
            CalendarDay selectedStart = null;
            CalendarDay selectedEnd = null;
            // An earlier range is preselected only when it has at least two days, using its first
            // and last entries. A single stored day opens the picker with nothing preselected.
            if (dates != null && dates.size() > 1) {
                selectedStart = dates.get(0);
                selectedEnd = dates.get(dates.size() - 1);
            }

            ArrayList<CalendarDay> list = null;
            // When a quantity control exists, its current quantity is passed to the product's
            // disabled-date lookup; otherwise the lookup takes no quantity.
            if(qtyLayoutInterface != null) {
                list = productModel.getDisabledDates(qtyLayoutInterface.getQty());
            }else {
                list = productModel.getDisabledDates();
            }

            if (productModel.getProductType().equals(ProductType.Sirent)) {

                SirentDayModel sirentPadding = SirentDayModel.parse(productModel.getCustomAttributeValue("sirent_padding"));
                int sirentPaddingDay = sirentPadding.getPeriodInDay();

                if (sirentPaddingDay > 0) {
                    gcNow.add(GregorianCalendar.DAY_OF_MONTH, sirentPaddingDay);
                }
                if (productModel.getRentalProductStatusModel() !=null) {

                }
            }

            DateSelectDialogFragment fragment = DateSelectDialogFragment.newRangeDateSelectDialogFragment(CalendarDay.from(gcNow), null, selectedStart, selectedEnd, list, dateLayoutInterface.getStartDateOption(), dateLayoutInterface.getEndDateOption());
            fragment.show(getSupportFragmentManager(), "RangeDateSelectDialogFragment");
        }
    }

    @Override
    public void onSelectedRangeDate(JCProductOption option_start, JCProductOption option_end, @NonNull List<CalendarDay> dates) {
        if (dateLayoutInterface != null) {
            dateLayoutInterface.setSelectedDateRange(dates);
        }
        if(ProductType.Sirent.equals(productModel.getProductType())) {
            int maxQty = productModel.getAvaliableQtyBySelectedDates(dates);
            if(qtyLayoutInterface != null){
                qtyLayoutInterface.setMaxQty(maxQty);
            }
        }

    }

    @Override
    public void onSelectedDate(JCProductOption option, @NonNull CalendarDay date, boolean isSelected) {

        if (singleDateLayoutInterface != null) {
            if (singleDateLayoutInterface.size() > 0 && date != null) {
                for (SingleDateLayoutInterface layout : singleDateLayoutInterface) {
                    if (isSelected == true && layout.getOption().optionId.equals(option.optionId))
                        layout.setSelectedDate(date);
                }
            }
        }
    }


    @Override
    public void onRequestDatePicker(RangeDateLayoutInterface layoutInterface) {
        showRangeDateDialog(layoutInterface);
    }

    @Override
    public void onRequestDatePicker(SingleDateLayoutInterface layoutInterface) {
        showSingleDateDialog(layoutInterface);
    }

    @Override
    public void onConfigurableOptionSelected(JCAttribute attribute, int selectedIndex) {

        if(attribute != null && attribute.getAttributeOption(selectedIndex) != null){
            selectedConfigOption.put(attribute.attributeId, attribute.getAttributeOption(selectedIndex).optionId);
        }

        setSelectedChildProduct(findSelectedChildProduct());
    }

    /**
     * Builds one ChildProductAttributeOptionKey per recorded attribute/option pair and looks the
     * combined key up in childProductMap. Returns null when nothing is recorded yet or the
     * combination has no entry in the map.
     */
    private WifiProductModel findSelectedChildProduct(){
        ArrayList<ChildProductAttributeOptionKey> keys = new ArrayList<>();
        WifiProductModel model = null;
        if(selectedConfigOption.size() > 0){
            for (String attributeId : selectedConfigOption.keySet()){
                String optionId = selectedConfigOption.get(attributeId);
                ChildProductAttributeOptionKey optionKey = new ChildProductAttributeOptionKey(attributeId,optionId);
                keys.add(optionKey);
            }
            ChildProductKey key = new ChildProductKey(keys);
            model = (WifiProductModel)productModel.childProductMap.get(key);
        }
        return model;
    }

    /**
     * A null child leaves the screen unchanged. Otherwise it rewrites the two price views built by
     * setData, then refreshes stock and quantity and finally the attribute rows.
     */
    private void setSelectedChildProduct(WifiProductModel childProduct) {
        if (childProduct != null) {
            TextView txtProductPrice = (TextView) llPrice.getChildAt(0);
            TextView txtProductSpecialPrice = (TextView) llPrice.getChildAt(1);

            if (childProduct.getFinalPrice() > 0.0 && childProduct.getFinalPrice() != childProduct.price) {
                txtProductPrice.setText(getString(R.string.original_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,childProduct.price));
                txtProductSpecialPrice.setText(getString(R.string.discounted_price) + ":" + AppHelper.getInstance(). getApproxPriceText(this,childProduct.getFinalPrice()));

            } else {
                txtProductPrice.setText(AppHelper.getInstance(). getApproxPriceText(this,childProduct.price));
                txtProductSpecialPrice.setText("");
            }
            checkProductInventoryStock(childProduct);
            updateChildAttributeLayout(childProduct);
        }

    }

    /**
     * Requires qtyLayoutInterface to be set before it is called. In stock caps the quantity at the
     * stock count and enables the control; otherwise the control is disabled and the label reads
     * out of stock.
     */
    private void checkProductInventoryStock(WifiProductModel product) {
        if (product.inventoryStock != null && product.inventoryStock.isAvalible()) {
            txtProductStock.setText(getResources().getString(R.string.in_stock));
            qtyLayoutInterface.setMaxQty(product.inventoryStock.qty);
            qtyLayoutInterface.setQtyEnable(true);
        } else {
            txtProductStock.setText(getResources().getString(R.string.out_of_stock));
            qtyLayoutInterface.setQtyEnable(false);
        }
    }

    /**
     * Minimum quantity is 1. The stock check must follow the assignment of qtyLayoutInterface
     * because it writes to it.
     */
    private void buildSimpleProductOptionLayout(WifiProductModel product) {
        ProductDetailQtyLayout qtyLayout = new ProductDetailQtyLayout(this);
        qtyLayout.setMinQty(1);
        detailRows.addView(qtyLayout);
        qtyLayoutInterface = qtyLayout;

        checkProductInventoryStock(product);
    }

    /**
     * Splits the options into DATE_TIME options titled "Start Date"/"End Date" and everything
     * else. A Start Date is inserted at index 0, so the row gets (start, end) whatever the input
     * order; for example End then Start still yields [Start, End].
     */
    private void buildSirentProductOptionLayout(WifiProductModel product) {

        ArrayList<JCProductOption> dateTimeOptionList = new ArrayList<>();
        ArrayList<JCProductOption> remainOptionList = new ArrayList<>();
        for (JCProductOption option : product.productOptionList) {
            if (option.type.equals(JCProductOptionType.DATE_TIME)) {
                if (option.title.startsWith("Start Date")) {

                    if (dateTimeOptionList.size() > 0) {
                        dateTimeOptionList.add(0, option);
                    }else {
                        dateTimeOptionList.add(option);
                    }

                } else if (option.title.startsWith("End Date")) {
                    dateTimeOptionList.add(option);
                }
            } else {
                remainOptionList.add(option);
            }
        }

        // The row is built only for exactly two date options. For example, two Start Date options
        // plus one End Date make three, so no date or quantity row is added.
        if (dateTimeOptionList.size() == 2) {
            ProductDetailSirentDateLayout sirentProductDateRow = new ProductDetailSirentDateLayout(this);
            sirentProductDateRow.setRequestDatePickerListener(this);
            detailRows.addView(sirentProductDateRow);
            sirentProductDateRow.setVisibility(View.VISIBLE);
            // The Sirent row plays both roles: range picker and quantity control.
            if (sirentProductDateRow instanceof RangeDateLayoutInterface) {
                dateLayoutInterface = sirentProductDateRow;
                dateLayoutInterface.setOptions(dateTimeOptionList.get(0), dateTimeOptionList.get(1));
            }
            if (sirentProductDateRow instanceof QtyLayoutInterface) {
                qtyLayoutInterface = sirentProductDateRow;
                // A non-empty sirent_quantity attribute sets the maximum quantity; without it the
                // row keeps its own default.
                if (!TextUtils.isEmpty(product.getCustomAttributeValue("sirent_quantity"))) {

                    qtyLayoutInterface.setMaxQty(Commons.parseInt(product.getCustomAttributeValue("sirent_quantity"),1));
                }
            }

            if (remainOptionList.size() > 0) {

            }

        }

        if(remainOptionList.size()>0){

        }
    }

    /**
     * Adds one dropdown per configurable attribute that has a configurable option entry, starting
     * unselected (-1) and titled with the label for the current store. Then it adds a single-date
     * row for each DATE option and a quantity row last.
     */
    private void buildConfigurableOptionLayout(WifiProductModel product) {

        if (product.configurableAttributes != null && product.configurableAttributes.size() > 0) {
            for (JCAttribute configAttribute : product.configurableAttributes) {
                JCConfigurableOption configurableOption = product.configurableOptionsMap.get(configAttribute.attributeId);
                if (configurableOption != null) {
                    ProductDetailConfigurableDropDownLayout dropDownLayout = new ProductDetailConfigurableDropDownLayout(this);
                    dropDownLayout.setConfigurableOption(configAttribute, -1);
                    dropDownLayout.setConfigurableOptionSelectedListener(this);
                    dropDownLayout.setTitle(getLabel(configurableOption));
                    detailRows.addView(dropDownLayout);
                    configOptionLayoutMap.put(configAttribute.attributeId, dropDownLayout);
                }
            }
        }



        for(JCProductOption option : product.productOptionList) {

             if (option.type.equals(JCProductOptionType.DATE)) {
                // Both title cases build the same kind of row, so every DATE option ends up as a
                // single-date row whose date validation requires.
                if (option.title.startsWith("Date")) {
                    ProductDetailDateLayout dateLayout = new ProductDetailDateLayout(this);

                    dateLayout.setOption(option);
                    dateLayout.setRequestDatePickerListener(this);
                    if (singleDateLayoutInterface == null) {
                        singleDateLayoutInterface = new ArrayList<>();
                    }
                    singleDateLayoutInterface.add(dateLayout);
                    detailRows.addView(dateLayout);
                } else {
                    ProductDetailDateLayout dateLayout = new ProductDetailDateLayout(this);

                    dateLayout.setOption(option);
                    dateLayout.setRequestDatePickerListener(this);
                    if (singleDateLayoutInterface == null) {
                        singleDateLayoutInterface = new ArrayList<>();
                    }
                    singleDateLayoutInterface.add(dateLayout);
                    detailRows.addView(dateLayout);
                }
            } else if (option.type.equals(JCProductOptionType.FIELD)) {

            }
        }


        ProductDetailQtyLayout qtyLayout = new ProductDetailQtyLayout(this);
        // Initial stock comes from the display child. Later selections update it through
        // checkProductInventoryStock.
        if (product.getDisplayChildProduct() != null && product.getDisplayChildProduct().inventoryStock != null && product.getDisplayChildProduct().inventoryStock.isAvalible()) {
            txtProductStock.setText(getResources().getString(R.string.in_stock));
            qtyLayout.setMaxQty(product.getDisplayChildProduct().inventoryStock.qty);
        } else {
            txtProductStock.setText(getResources().getString(R.string.out_of_stock));
            qtyLayout.setQtyEnable(false);
        }
        // Unlike the other types, the quantity row is added after the stock check, which here
        // works directly on the new view.
        qtyLayout.setMinQty(1);
        detailRows.addView(qtyLayout);
        qtyLayoutInterface = qtyLayout;


    }

    /**
     * Maps option types to row views: FIELD becomes a text field, CHECKBOX or MULTI a checkbox
     * list, DROP_DOWN a dropdown and RADIO a radio row. Other types get no row. Each row is also
     * kept in its list so validateProductAddToCart can read it.
     */
    private void buildCustomOptionLayout(WifiProductModel product) {
        for (JCProductOption option : product.productOptionList) {
            if (option.type.equals(JCProductOptionType.FIELD)) {
                // Serial Number fields get a localized title; other fields show the option's own
                // title.
                if (option.title.startsWith("Serial Number")) {
                    ProductDetailTextFieldLayout textFieldLayout = new ProductDetailTextFieldLayout(this);
                    textFieldLayout.setTitle(getString(R.string.enter_sn));
                    textFieldLayout.setValueHint(getString(R.string.input_placeholder));
                    textFieldLayout.setOption(option);
                    if (textFieldLayout instanceof TextFieldLayoutInterface) {
                        textFieldLayoutInterfaces.add(textFieldLayout);
                    }
                    detailRows.addView(textFieldLayout);
                } else {
                    ProductDetailTextFieldLayout textFieldLayout = new ProductDetailTextFieldLayout(this);
                    textFieldLayout.setTitle(option.title);
                    textFieldLayout.setValueHint(getString(R.string.input_placeholder));
                    textFieldLayout.setOption(option);
                    if (textFieldLayout instanceof TextFieldLayoutInterface) {
                        textFieldLayoutInterfaces.add(textFieldLayout);
                    }
                    detailRows.addView(textFieldLayout);
                }

            } else if (option.type.equals(JCProductOptionType.CHECKBOX) || option.type.equals(JCProductOptionType.MULTI)) {
                ProductDetailCustomOptionCheckBoxLayout checkBoxLayout = new ProductDetailCustomOptionCheckBoxLayout(this);
                checkBoxLayout.setOption(option);
                checkBoxLayout.setTitle(option.title);
                checkBoxLayout.setCustomOptionCheckBoxSelectedListener(this);
                checkBoxLayoutInterfaces.add(checkBoxLayout);
                detailRows.addView(checkBoxLayout);
            } else if (option.type.equals(JCProductOptionType.DROP_DOWN)) {
                ProductDetailCustomOptionDropDownLayout dropDownLayout = new ProductDetailCustomOptionDropDownLayout(this);
                dropDownLayout.setOption(option);
                dropDownLayout.setTitle(option.title);
                dropDownLayout.setDropDownSelectedListener(this);
                dropDownLayoutInterfaces.add(dropDownLayout);
                detailRows.addView(dropDownLayout);
            } else if (option.type.equals(JCProductOptionType.RADIO)) {
                ProductDetailCustomOptionRadioLayout radioLayout = new ProductDetailCustomOptionRadioLayout(this);
                radioLayout.setOption(option);
                radioLayout.setTitle(option.title);
                // The radio row shows the first type value's price, so a RADIO option needs at
                // least one type value.
                radioLayout.setValue("" + option.typeValues.get(0).price);
                radioLayoutInterfaces.add(radioLayout);
                detailRows.addView(radioLayout);
            }
        }
    }

    /**
     * Walks the fixed attribute code list and skips codes with empty values. "description" gets a
     * long-text row. Any other code shows the label of the matching configurable option when the
     * value is an option id of an attribute with that code, and the raw value otherwise.
     */
    private void buildProductAttributeLayout(WifiProductModel product) {

        ArrayList<String> keyList = getAttributeList();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);

            if (key.equals("description") && !TextUtils.isEmpty(product.getCustomAttributeValue(key))) {
                String value = product.getCustomAttributeValue(key);

                ProductDetailLongDescriptionRow layout = new ProductDetailLongDescriptionRow(this);
                layout.setTitle(Commons.getStringResourceByName(this, key));
                layout.setValue(value);
                detailRows.addView(layout);
            } else if (!TextUtils.isEmpty(product.getCustomAttributeValue(key))) {
                String value = product.getCustomAttributeValue(key);
                boolean foundOpt = false;
                for (JCAttribute att : product.configurableAttributes) {
                    if (att.attributeCode.equals(key)) {
                        for (JCAttributeOption opt : att.options) {
                            if (opt.optionId.equals(value)) {
                                addAttributeLayout(key, Commons.getStringResourceByName(this, key), opt.label);
                                foundOpt = true;
                                break;
                            }
                        }
                        // Stops scanning attributes once the label is found, so only one row is
                        // added per code.
                        if (foundOpt) break;
                    }
                }
                if (foundOpt == false) {
                    addAttributeLayout(key, Commons.getStringResourceByName(this, key), value);
                }

            }

        }
    }

    /**
     * Runs after a configurable child is chosen. For each existing attribute row, it finds that
     * row's code in the list and rewrites the row with the child's value, resolved to an option
     * label when it matches. Rows whose code is empty on the child keep their old value.
     */
    private void updateChildAttributeLayout(WifiProductModel product) {

        ArrayList<String> keyList = getAttributeList();
        if (simpleDetailLayoutInterface != null && simpleDetailLayoutInterface.size() > 0) {
            for (SimpleTextInterface layout : simpleDetailLayoutInterface) {
                for (int i = 0; i < keyList.size(); i++) {
                    String key = keyList.get(i);
                    if (key.equals(layout.getAttributeCode())) {

                        if (!TextUtils.isEmpty(product.getCustomAttributeValue(key))) {
                            String value = product.getCustomAttributeValue(key);
                            for (JCAttribute att : product.configurableAttributes) {
                                if (att.attributeCode.equals(key)) {
                                    boolean foundOpt = false;
                                    for (JCAttributeOption opt : att.options) {
                                        if (opt.optionId.equals(value)) {
                                            layout.setTitle(Commons.getStringResourceByName(this, key));
                                            value = opt.label;
                                            foundOpt = true;
                                            break;
                                        }
                                    }
                                    // This break leaves the attribute loop once the option label
                                    // has been substituted into value.
                                    if (foundOpt) break;
                                }
                            }
                            layout.setTitle(Commons.getStringResourceByName(this, key));
                            layout.setValue(value);
                        }

                        // A row matches at most one code, so the key loop stops after the first
                        // match.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Values pass through translateDate before display. The row is tracked with its code so
     * updateChildAttributeLayout can find it later.
     */
    private void addAttributeLayout(String code, String label, String value) {
        ProductDetailSimpleRow layout = new ProductDetailSimpleRow(this);
        layout.setTitle(label);
        layout.setValue(translateDate(code, value));
        layout.setAttributeCode(code);
        detailRows.addView(layout);
        simpleDetailLayoutInterface.add(layout);
    }

    /**
     * For codes found in getAttributeDate, the last character of the value is replaced by the
     * string resource named by that character. For example, "5x" becomes "5" plus the resource
     * named "x". Any exception, such as an empty value, returns the input unchanged because
     * finally returns value.
     */
    private String translateDate(String code, String value) {
        try{

        if (getAttributeDate().contains(code)) {
            String num = value.substring(0, value.length() - 1);
            String key = value.substring(value.length() - 1, value.length());
            value = num + Commons.getStringResourceByName(this, key);
        }
        }catch (Exception ex){

        }finally {
            return value;
        }
    }

    /**
     * Comma-joined list of codes. translateDate tests membership with String.contains, so this is
     * a substring match on the joined text rather than an exact match per code.
     */
    private String getAttributeDate() {
        StringBuilder builder = new StringBuilder();
        builder.append("sirent_fixed_length").append(",");
        builder.append("sirent_future_limit").append(",");
        builder.append("sirent_turnover_after").append(",");
        builder.append("sirent_turnover_before").append(",");
        builder.append("sirent_max").append(",");
        builder.append("sirent_min").append(",");
        builder.append("sirent_padding").append(",");
        return builder.toString();
    }

    /**
     * Attribute codes shown as rows, in display order. sirent_min is the only one also in
     * getAttributeDate, so it alone is passed through translateDate.
     */
    private ArrayList<String> getAttributeList() {
        ArrayList<String> reusltList = new ArrayList<>();
        reusltList.add("usage_hour");
        reusltList.add("connect_up_to");
        reusltList.add("coverage");
        reusltList.add("location");
        reusltList.add("duration");
        reusltList.add("guide_language");
        reusltList.add("card_size");
        reusltList.add("color_options");
        reusltList.add("color");
        reusltList.add("size");
        reusltList.add("description");
        reusltList.add("sirent_min");

        return reusltList;
    }


    @Override
    public void didSelectedOptions(JCProductOption option, ArrayList<JCProductOptionTypeValue> values) {
        if (checkBoxLayoutInterfaces != null && checkBoxLayoutInterfaces.size() > 0) {
            for (CustomOptionCheckBoxLayoutInterface checkBoxLayout : checkBoxLayoutInterfaces) {
                if (option.optionId.equals(checkBoxLayout.getOption().optionId)) {
                    checkBoxLayout.setValue(genProductOptionTypeValue(values));
                    updateSelectedOptionsProduct(option, values);
                    break;
                }
            }
        }
    }

    /**
     * Returns "-" for a null or empty list; otherwise titles A, B, C give "A, B, C". The separator
     * check looks at the running string, so an empty first title means no separator before the
     * second.
     */
    private String genProductOptionTypeValue(ArrayList<JCProductOptionTypeValue> values) {
        String s = "-";
        if (values != null && values.size() > 0) {
            s = "";
            for (JCProductOptionTypeValue value : values) {
                if (!TextUtils.isEmpty(s)) {
                    s += ", " + value.title;
                } else {
                    s = value.title;
                }
            }
        }
        return s;
    }

    @Override
    public void didSelectedOption(JCProductOption option, JCProductOptionTypeValue value) {
        if (dropDownLayoutInterfaces != null && dropDownLayoutInterfaces.size() > 0) {

            for (CustomOptionDropDownLayoutInterface dropDownLayout : dropDownLayoutInterfaces) {
                if (option.optionId.equals(dropDownLayout.getOption().optionId)) {
                    dropDownLayout.setValue(value.title);
                    updateSelectedOptionsProduct(option, new ArrayList<JCProductOptionTypeValue>(Arrays.asList(value)));
                    break;
                }
            }
        }
    }

    private void updateSelectedOptionsProduct(JCProductOption option, ArrayList<JCProductOptionTypeValue> values) {

    }


    @Override
    public void bookNow() {
        if(AccountManager.getInstance(this).isLogined() == false){
            eventBus.post(new NotAuthenticatedEvent());
        }else {
            showOverlayLoading();
            validateProductAddToCart(new PrepareProductAddToCartListener() {
                @Override
                public void didPrepareProduct(final WifiProductModel product, final int qty, final HashMap<String, String> customOption) {
                    // The product, quantity and options produced by validation are captured by the
                    // nested listeners for the add step.
                    getCartId(product, qty, customOption,new JCCartManager.JCCartManagerListener(){
                        @Override
                        public void didGetCartId(String cartId, Exception error) {
                            // The superclass handler runs before this code branches on the error.
                            super.didGetCartId(cartId, error);
                            if(error == null) {
                                requestAddToCart(cartId, product, qty, customOption, new JCCartManager.JCCartManagerListener() {
                                    @Override
                                    public void didAddProduct(JC2Cart.Item newCartItem, Exception error) {
                                        hideOverlayLoading();
                                        super.didAddProduct(newCartItem, error);
                                        if (error == null) {
                                            gotoCheckout();
                                        } else {
                                            showAlertDialog("",getString(R.string.connect_server_error));
                                        }
                                    }

                                    @Override
                                    public void didFailAuth(Exception error) {
                                        hideOverlayLoading();
                                        showAlertDialog("",getString(R.string.login_session_expire));
                                    }

                                    @Override
                                    public void didFailedToConnect(Exception error) {
                                        hideOverlayLoading();
                                        showAlertDialog("",getString(R.string.connect_server_error));
                                    }
                                });
                            }else{
                                hideOverlayLoading();
                                showAlertDialog("",getString(R.string.connect_server_error));
                            }
                        }

                        @Override
                        public void didFailAuth(Exception error) {
                            hideOverlayLoading();
                            showAlertDialog("",getString(R.string.login_session_expire));
                        }

                        @Override
                        public void didFailedToConnect(Exception error) {
                            hideOverlayLoading();
                            showAlertDialog("",getString(R.string.connect_server_error));
                        }
                    });
                }

                @Override
                public void didPrepareFail(String message) {
                    hideOverlayLoading();
                    showAlertDialog(null,message);
                }
            });
        }
    }



    /**
     * Checkout is opened without extras, so it relies on the server-side cart just filled.
     */
    void gotoCheckout(){
        Intent intent = new Intent(this,CheckoutActivity.class);
        startActivity(intent);
    }
    @Override
    public void addToCart() {
        if(AccountManager.getInstance(this).isLogined() == false){
            eventBus.post(new NotAuthenticatedEvent());
        }else {
            showOverlayLoading();

            validateProductAddToCart(new PrepareProductAddToCartListener() {
                @Override
                public void didPrepareProduct(final WifiProductModel product, final int qty, final HashMap<String, String> customOption) {
                    getCartId(product, qty, customOption,new JCCartManager.JCCartManagerListener(){
                        @Override
                        public void didGetCartId(String cartId, Exception error) {
                            super.didGetCartId(cartId, error);
                            if(error == null) {
                                requestAddToCart(cartId, product, qty, customOption, new JCCartManager.JCCartManagerListener() {
                                    @Override
                                    public void didAddProduct(JC2Cart.Item newCartItem, Exception error) {
                                        hideOverlayLoading();
                                        super.didAddProduct(newCartItem, error);
                                        if (error == null) {
                                            showToastMessage(getString(R.string.add_to_cart_success),Toast.LENGTH_SHORT);
                                        } else {
                                            showAlertDialog("",getString(R.string.connect_server_error));
                                        }
                                    }

                                    @Override
                                    public void didFailAuth(Exception error) {
                                        hideOverlayLoading();
                                        showAlertDialog("",getString(R.string.login_session_expire));
                                    }

                                    @Override
                                    public void didFailedToConnect(Exception error) {
                                        hideOverlayLoading();
                                        showAlertDialog("",getString(R.string.connect_server_error));
                                    }
                                });
                            }else{
                                hideOverlayLoading();
                                showAlertDialog("",getString(R.string.connect_server_error));
                            }
                        }

                        @Override
                        public void didFailAuth(Exception error) {
                            hideOverlayLoading();
                            showAlertDialog("",getString(R.string.login_session_expire));
                        }

                        @Override
                        public void didFailedToConnect(Exception error) {
                            hideOverlayLoading();
                            showAlertDialog("",getString(R.string.connect_server_error));
                        }
                    });
                }

                @Override
                public void didPrepareFail(String message) {
                    hideOverlayLoading();
                    showAlertDialog(null,message);
                }
            });
        }
    }


    /**
     * Label for the current store id, or an empty string for a null option.
     */
    public String getLabel(JCConfigurableOption configurableOption) {
        return configurableOption != null ? configurableOption.getLabelByStoreId(JCAccountHelper.getInstance().getStoreId()) : "";
    }


    //////////////// shopping cart ///////////////
    interface PrepareProductAddToCartListener {
        /**
         * Receives the message of the failed check; the overlay shown before validation must be
         * hidden by the implementer.
         */
        void didPrepareFail(String message);

        /**
         * customOption maps option id to the value string sent with the cart item. For
         * configurable products, product is the resolved child.
         */
        void didPrepareProduct(WifiProductModel product, int qty, HashMap<String, String> customOption);
    }



    /**
     * Runs the checks in a fixed order and calls the listener once, either with success (product,
     * quantity, option map) or with a failure message. Each check is skipped once result is false,
     * except the checkbox check, which always runs.
     */
    private void validateProductAddToCart(PrepareProductAddToCartListener listener) {

        boolean result = true;
        String message = "";
        WifiProductModel resultProduct = productModel;
        HashMap<String, String> customOption = new HashMap<String,String>();

        // No quantity control means a quantity of 1.
        int qty = qtyLayoutInterface != null ? qtyLayoutInterface.getQty() : 1;

        if (qty < 1) {
            message = getString(R.string.alert_select_quantity);
            result = false;
        }
        if (result) {
            // A configurable product must resolve to a child from the current choices. Other types
            // submit the product itself.
            if (productModel.getProductType().equals(ProductType.Configurable)) {
                WifiProductModel childProduct = findSelectedChildProduct();
                if (childProduct != null) {
                    resultProduct = childProduct;
                } else {
                    result = false;
                    message = getString(R.string.please_choose_option);
                }
            }else {
                resultProduct = productModel;
            }
        }

        if (result && !resultProduct.getProductType().equals(ProductType.Sirent) && resultProduct.inventoryStock != null && resultProduct.inventoryStock.isAvalible()) {
        }

        // A Sirent range needs selected days and both options. The number of days must also lie
        // within sirent_min and sirent_max when those are positive: with min 3 and max 7, 2 days
        // fail, 5 pass and 8 fail.
        if(result && dateLayoutInterface != null && productModel.getProductType().equals(ProductType.Sirent)) {
            SirentDayModel sirentMin = SirentDayModel.parse(productModel.getCustomAttributeValue("sirent_min"));
            SirentDayModel sirentMax = SirentDayModel.parse(productModel.getCustomAttributeValue("sirent_max"));
                if (dateLayoutInterface.getSelectedDays() == null || dateLayoutInterface.getSelectedDays().size() <=0 || dateLayoutInterface.getStartDateOption() ==null || dateLayoutInterface.getEndDateOption() == null) {
                    message = getString(R.string.alert_select_date);
                    result = false;
                }else {

                    boolean isValidDate  = true;

                    if(sirentMin.getPeriodInDay() >0 && dateLayoutInterface.getSelectedDays().size() < sirentMin .getPeriodInDay()){
                        isValidDate = false;
                    }
                    if(sirentMax.getPeriodInDay() >0 && dateLayoutInterface.getSelectedDays().size() > sirentMax.getPeriodInDay() ){
                        isValidDate = false;
                    }
                    if(isValidDate) {
                        Calendar clStart = dateLayoutInterface.getSelectedDays().get(0).getCalendar();
                        Calendar clEnd = dateLayoutInterface.getSelectedDays().get(dateLayoutInterface.getSelectedDays().size() - 1).getCalendar();
                        // Only the first and last days are sent, formatted by the GMT+8 sdf under
                        // the start and end option ids.
                        customOption.put(dateLayoutInterface.getStartDateOption().optionId, sdf.format(clStart.getTime()));
                        customOption.put(dateLayoutInterface.getEndDateOption().optionId, sdf.format(clEnd.getTime()));
                    }else {
                        message = getString(R.string.alert_invalid_date);
                        result = false;
                    }
                }
        }

        // Every single-date row must have a date. A missing one sets the failure message, but the
        // loop does not break.
        if(result && singleDateLayoutInterface  != null && singleDateLayoutInterface.size()>0){
            for(SingleDateLayoutInterface layout :singleDateLayoutInterface){
                if(layout.getSelectedDate() != null) {
                    Calendar clStart = layout.getSelectedDate().getCalendar();
                    customOption.put(layout.getOption().optionId, sdf.format(clStart.getTime()));
                }else {
                    message = getString(R.string.alert_select_date);
                    result = false;
                }


            }
        }

        if (result && textFieldLayoutInterfaces != null && textFieldLayoutInterfaces.size() > 0) {
            for (TextFieldLayoutInterface textInterface : textFieldLayoutInterfaces) {
                // A text row passes only when it has an option and a non-empty value. Serial
                // Number options get their own prompt; others name the option's title.
                if (textInterface.getOption() != null && !TextUtils.isEmpty(textInterface.getValue())) {
                    customOption.put(textInterface.getOption().optionId,textInterface.getValue());
                } else {
                    result = false;
                    if (textInterface.getOption().title.startsWith("Serial Number")) {
                        message = getString(R.string.alert_enter_serial_number);
                    } else {
                        message = getString(R.string.alert_enter_text, textInterface.getOption().title);
                    }
                    break;
                }
            }
        }

        if (result && dropDownLayoutInterfaces != null && dropDownLayoutInterfaces.size() > 0) {
            for (CustomOptionDropDownLayoutInterface dropDownLayoutInterface : dropDownLayoutInterfaces) {
                JCProductOption option = dropDownLayoutInterface.getOption();
                JCProductOptionTypeValue optionTypeValue = dropDownLayoutInterface.getSelectedOptionValue();
                if (option == null || optionTypeValue == null) {
                    result = false;
                    message = getString(R.string.alert_select_option, option.title);
                    break;
                }else {
                    // Dropdown values are sent as priceTypeValueId, not as titles.
                    customOption.put(option.optionId,optionTypeValue.priceTypeValueId);
                }
            }
        }

        // Not guarded by result: it runs even after an earlier failure and can replace that
        // message. Every checkbox option needs at least one checked value.
        if (checkBoxLayoutInterfaces != null && checkBoxLayoutInterfaces.size() > 0) {
            for (CustomOptionCheckBoxLayoutInterface checkboxLayoutInterface : checkBoxLayoutInterfaces) {
                JCProductOption option = checkboxLayoutInterface.getOption();
                ArrayList<JCProductOptionTypeValue> values = checkboxLayoutInterface.getSelectedValues();
                if (option != null && values != null && values.size() > 0) {
                    String strValues = "";
                    for(JCProductOptionTypeValue v :values) {
                        // Ids joined with commas and no spaces; for example, ids 5 and 9 give
                        // "5,9".
                        strValues += (!TextUtils.isEmpty(strValues)?"," : "") + v.priceTypeValueId;
                    }
                    customOption.put(option.optionId,strValues);

                } else {
                    result = false;
                    message = getString(R.string.alert_select_option, option.title);
                    break;
                }
            }
        }

        if (result && radioLayoutInterfaces != null && radioLayoutInterfaces.size() > 0) {
            for (CustomOptionRadioLayoutInterface radioLayoutInterface: radioLayoutInterfaces) {
                JCProductOption option = radioLayoutInterface.getOption();
                JCProductOptionTypeValue value = radioLayoutInterface.getSelectedValue();
                if (option != null && value != null) {
                    // Radio values are sent as priceTypeValueId, like dropdowns.
                    customOption.put(option.optionId,value.priceTypeValueId);
                } else {
                    result = false;
                    message = getString(R.string.alert_select_option, option.title);
                    break;
                }
            }
        }

        // The listener is called exactly once, on either the success path or the failure path.
        if (result) {
            if (listener != null) {
                listener.didPrepareProduct(resultProduct, qty, customOption);
            }
        } else {
            if (listener != null) {
                listener.didPrepareFail(message);
            }

        }

    }
    /**
     * Only the listener is passed to the presenter; product, quantity and options reach the add
     * step through the caller's closures.
     */
    private void getCartId(WifiProductModel product,int qty, HashMap<String, String> customOption, final JCCartManager.JCCartManagerListener listener) {
        showOverlayLoading();
        presenter.getCartId(this, listener);
    }

    private void requestAddToCart(String cartId, WifiProductModel product,int qty, HashMap<String, String> customOption, final JCCartManager.JCCartManagerListener listener) {

        // The presenter performs the add and reports back through the cart manager listener
        // callbacks.
        presenter.addProductToCart(this, cartId, product, qty,customOption, listener);

    }
    //////////////// END shopping cart ///////////////

    @Override
    public void requestAuthentication() {
        // Opens the login screen.
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
    }
}
