/*
 * Starts the app: onCreate publishes the instance, runs the base setup, starts Fresco and checks
 * the push registration id. The remaining overrides hand the base class the app's locales, store
 * views, product manager and parser, the cart, wish list and order manager setup, and an HTTP
 * client. getAppComponent builds the navigation component on first use and returns that same
 * object to every later caller.
 */
package com.pelnono.android;

import com.brinonex.fingerroom.base.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelnono.android.dagger.ApplicationComponent;
import com.pelnono.android.dagger.DaggerApplicationComponent;
import com.pelnono.android.dagger.modules.LocalNavigationModule;
import com.pelnono.android.dagger.modules.NavigationModule;
import com.pelnono.android.helper.GCMRegistrationUtils;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.parser.WifiProductParser;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Manager.JCWishListManager;
import com.rendavio.jancartapi2.Parser.AbstractProductParser;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app: sets up the shop client with the app's products and store views, the image loader,
 * the navigation component, and checks the push registration.
 */
public class MainApplication extends BaseApplication {

    /**
     * Set first in onCreate, before the base setup runs, so code reached from super.onCreate that
     * reads INSTANCE already finds it.
     */
    public static MainApplication INSTANCE;

    private ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        INSTANCE = this;
        super.onCreate();
        Fresco.initialize(this);
        GCMRegistrationUtils.getInstance(this).checkGCMRegistrationId();
    }

    /**
     * Synchronized so two threads calling at once can't each build a component. The first call
     * builds it and every later call returns the same object, so all callers reach the one
     * Cicerone held by NavigationModule.
     */
    public synchronized ApplicationComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerApplicationComponent.builder()
                    .navigationModule(new NavigationModule())
                    .localNavigationModule(new LocalNavigationModule())
                    .build();
        }
        return appComponent;
    }

    /** The language index is the store view index: English, Traditional and Simplified Chinese. */
    @Override
    protected ArrayList<Locale> getSupportedLocale() {
        ArrayList<Locale> locales = new ArrayList<>();
        locales.add(Locale.ENGLISH);
        locales.add(Locale.TRADITIONAL_CHINESE);
        locales.add(Locale.SIMPLIFIED_CHINESE);
        return locales;
    }

    @Override
    protected String[] getStoreViewArray() {
        // Kept in the same order as getSupportedLocale: index 1, Locale.TRADITIONAL_CHINESE, pairs
        // with zh_hant_hk, so reordering one list without the other mismatches them.
        return new String[]{"en_us", "zh_hant_hk", "zh_hans_cn"};
    }

    @Override
    protected JCProductManager getProductManager() {
        return MyProductManager.getInstance();
    }

    @Override
    protected AbstractProductParser getProductParser() {
        return new WifiProductParser();
    }

    @Override
    protected void initCartManager(JCProductManager manager) {
        JCCartManager.init(manager);
    }

    @Override
    protected void initWishListManager(JCProductManager manager) {
        JCWishListManager.init(manager);
    }

    @Override
    protected void initOrderManager(JCProductManager manager) {
        JCOrderManager.init(manager);
    }

    @Override
    protected OkHttpClient getOkHttpClient() {
        // Builds a new client on each call, with connect, read and write timeouts all set to
        // JCNetworkManager.REQUEST_TIME_OUT, read as milliseconds.
        return new OkHttpClient.Builder()
                .connectTimeout(JCNetworkManager.REQUEST_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(JCNetworkManager.REQUEST_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(JCNetworkManager.REQUEST_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
