/*
 * Hosts the bottom-bar main screen with a slide menu, five tab fragments and navigation to Wi-Fi
 * settings and product detail. On a fresh start it loads the currency list, falling back to one
 * HKD entry, then loads the store view list, then switches to the Home tab whether or not either
 * request succeeded. initContainers creates each tab fragment once, adds it detached under a fixed
 * tag, and reuses the instance found by that tag after recreation. handleNavigatorCommand turns
 * navigator commands into actions: Back finishes the activity, and a Replace either attaches the
 * chosen tab and detaches the other four, or starts another activity.
 */
package com.pelnono.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.rendavio.jancartapi2.Manager.JCDataManager;
import com.rendavio.jancartapi2.Model.JCCurrency;
import com.rendavio.jancartapi2.Model.JCStore;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseBottomBarActivity;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.manager.DataManager;
import com.pelnono.android.ui.account.AccountParentFragment;
import com.pelnono.android.ui.cart.CartParentFragment;
import com.pelnono.android.ui.category.CategoryParentFragment;
import com.pelnono.android.ui.home.HomeParentFragment;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;
import com.pelnono.android.ui.wifi.WifiTutorialParentFragment;

import java.util.ArrayList;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class MainActivity extends BaseBottomBarActivity {
    /**
     * Set by initContainers and used by handleNavigatorCommand to choose which tab is attached.
     */
    HomeParentFragment homeParentFragment;
    WifiTutorialParentFragment wifiTutorialParentFragment;
    CategoryParentFragment categoryParentFragment;
    CartParentFragment cartParentFragment;
    AccountParentFragment accountParentFragment;

    @Override
    public int drawerLayoutId() {
        return R.id.drawer_layout;
    }

    @Override
    public boolean haveSlideMenu() {
        return true;
    }

    @Override
    public int slideMenuLayoutId() {
        return R.id.navigation;
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Acts only when the language actually differs, so repeated calls with the current value
        // skip the settings change and the text refresh.
        if (currentLang != newLanguage) {
            currentLang = newLanguage;
            SettingManager.sharedManager().changeLanguage(this, newLanguage);
            updateTextLanguage();
        }
    }

    @Override
    protected boolean haveBottomBar() {
        return true;
    }

    @Override
    protected int bottomBarId() {
        return R.id.bottomBar;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on a fresh launch; after recreation neither list is reloaded and this method
        // does not switch to Home.
        if (savedInstanceState == null) {
            //Load the currency list, falling back to HKD
            DataManager.getCurrencyList(this, new JCDataManager.JCDataManagerListener() {

                @Override
                public void didGetCurrencies(ArrayList<JCCurrency> list, Exception exception) {
                    super.didGetCurrencies(list, exception);
                    // Both branches go on to getStoreView, so a failed currency request still
                    // leads to the Home tab.
                    if (exception == null) {
                        setCurrency(list);
                    } else {
                        setHKD();
                    }
                    getStoreView();
                }

                @Override
                public void didFailedToConnect(Exception e) {
                    // A connection failure is handled like an error result: HKD fallback, then the
                    // store request.
                    setHKD();
                    getStoreView();
                }
            });
        }
        // Logs only whether a token exists, never the token itself.
        Log.d(MainActivity.class.getSimpleName(), "Token present: " + (AccountManager.getInstance(this).getToken() != null));
    }

    /**
     * Fetches the store view list and, on success, stores it in the JCAccountHelper singleton;
     * both callbacks end by switching to Home with null arguments, which completes the startup
     * chain begun in onCreate.
     */
    private void getStoreView() {

        DataManager.getStoreView(this, new JCDataManager.JCStoreListener() {
            @Override
            public void didGetStore(ArrayList<JCStore> list, Exception exception) {
                // On an error result nothing is stored here.
                if (exception == null) {
                    //set to JCAccountHelper
                    JCAccountHelper accountHelper = JCAccountHelper.getInstance();
                    accountHelper.setStoreViewList(list);
                }
                switchTab(BottomBarView.PageType.Home, null);
            }

            @Override
            public void didFailedToConnect(Exception e) {
                switchTab(BottomBarView.PageType.Home, null);
            }
        });
    }

    private void setCurrency(ArrayList<JCCurrency> list) {
        AppHelper.getInstance().setCurrencies(this, list);
    }

    /**
     * Builds a single currency entry with both sides "hkd" and rate 1.0, used when the server list
     * cannot be loaded.
     */
    private void setHKD() {
        JCCurrency currency = new JCCurrency();
        currency.rate = 1.0;
        currency.baseCurrency = "hkd";
        currency.toCurrency = "hkd";
        ArrayList<JCCurrency> list = new ArrayList<>();
        list.add(currency);
        AppHelper.getInstance().setCurrencies(this, list);
    }

    @Override
    protected void setupLayout() {
    }

    @Override
    protected void initContainers() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeParentFragment = (HomeParentFragment) (fragmentManager.findFragmentByTag("HOME_TAB"));
        if (homeParentFragment == null) {
            homeParentFragment = HomeParentFragment.newInstance();

            // commitNow runs synchronously, so the fragment is registered before the next lookup
            // or any later transaction.
            fragmentManager.beginTransaction().add(fragmentContainerLayoutId(), homeParentFragment, "HOME_TAB")
                    .detach(homeParentFragment).commitNow();
        }
        categoryParentFragment = (CategoryParentFragment) (fragmentManager.findFragmentByTag("CATEGORY_TAB"));
        if (categoryParentFragment == null) {
            categoryParentFragment = CategoryParentFragment.newInstance();
            fragmentManager.beginTransaction().add(fragmentContainerLayoutId(), categoryParentFragment, "CATEGORY_TAB")
                    .detach(categoryParentFragment).commitNow();
        }
        wifiTutorialParentFragment = (WifiTutorialParentFragment) (fragmentManager.findFragmentByTag("WIFI_TAB"));
        if (wifiTutorialParentFragment == null) {
            wifiTutorialParentFragment = WifiTutorialParentFragment.newInstance();
            fragmentManager.beginTransaction().add(fragmentContainerLayoutId(), wifiTutorialParentFragment, "WIFI_TAB")
                    .detach(wifiTutorialParentFragment).commitNow();
        }
        cartParentFragment = (CartParentFragment) (fragmentManager.findFragmentByTag("CART_TAB"));
        if (cartParentFragment == null) {
            cartParentFragment = CartParentFragment.newInstance();
            fragmentManager.beginTransaction().add(fragmentContainerLayoutId(), cartParentFragment, "CART_TAB")
                    .detach(cartParentFragment).commitNow();
        }
        accountParentFragment = (AccountParentFragment) (fragmentManager.findFragmentByTag("ACCOUNT_TAB"));
        if (accountParentFragment == null) {
            accountParentFragment = AccountParentFragment.newInstance();
            fragmentManager.beginTransaction().add(fragmentContainerLayoutId(), accountParentFragment, "ACCOUNT_TAB")
                    .detach(accountParentFragment).commitNow();
        }
    }

    @Override
    public int mainContainerLayoutId() {
        return R.id.mainContainerLayout;
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return R.id.container;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {
        if (command instanceof Back) {
            finish();
        } else if (command instanceof SystemMessage) {
            // System messages are ignored
        } else if (command instanceof Replace) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction tran = fragmentManager.beginTransaction();

            if (isNaviFragmentAnimate(((Replace) command).getTransitionData())) {
            }

            // Arguments come from the Replace transition data; the Category case checks them for
            // null and emptiness before use.
            Bundle bundle = getNaviFragmentArgument(((Replace) command).getTransitionData());

            // A screen key not listed below leaves the screen unchanged, and the transaction is
            // never committed.
            switch (((Replace) command).getScreenKey()) {
                // Each tab case detaches the other four tab fragments and attaches its own in one
                // synchronous transaction, so afterwards only the chosen tab is attached.
                case "HOME_TAB":
                    tran.detach(accountParentFragment)
                            .detach(cartParentFragment)
                            .detach(wifiTutorialParentFragment)
                            .detach(categoryParentFragment)
                            .attach(homeParentFragment).commitNow();
                    break;
                case "CATEGORY_TAB":
                    tran.detach(accountParentFragment)
                            .detach(cartParentFragment)
                            .detach(wifiTutorialParentFragment)
                            .detach(homeParentFragment)
                            .attach(categoryParentFragment).commitNow();
                    // Redirect arguments are forwarded only after the attach has committed, so the
                    // category fragment is already attached when it receives them.
                    if (bundle != null && bundle.size() > 0) {
                        categoryParentFragment.handleRedirectArguments(bundle);
                    }
                    break;
                case "ACCOUNT_TAB":
                    // When the user is not logged in nothing changes and the current tab stays
                    // visible.
                    if (AccountManager.getInstance(this).isLogined()) {
                        tran.detach(categoryParentFragment)
                                .detach(cartParentFragment)
                                .detach(wifiTutorialParentFragment)
                                .detach(homeParentFragment)
                                .attach(accountParentFragment)
                                .commitNow();
                    }
                    break;
                case "WIFI_TAB":
                    // Opens the system Wi-Fi settings screen instead of attaching
                    // wifiTutorialParentFragment, which stays detached.
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    break;
                case "CART_TAB":
                    tran.detach(categoryParentFragment)
                            .detach(wifiTutorialParentFragment)
                            .detach(accountParentFragment)
                            .detach(homeParentFragment)
                            .attach(cartParentFragment).commitNow();
                    break;
                case "PRODUCT_DETAIL":
                    // Copies the "EXTRA_DETAIL" navigation argument into "EXTRA_SKU", the extra
                    // key passed to ProductDetailActivity.
                    Bundle bundleParam = new Bundle();
                    bundleParam.putString("EXTRA_SKU", bundle.getString("EXTRA_DETAIL"));
                    Intent intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtras(bundleParam);
                    startActivity(intent);
                    break;
            }
        }
    }
}
