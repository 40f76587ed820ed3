/*
 * Base Android application that sets up the shop API stack when the process starts. onCreate
 * configures logging, loads the API and account configuration, and initializes the network
 * manager. It then installs an optional product parser, hands a product manager to the cart, wish
 * list and order managers, and initializes AndroidNetworking last. Subclasses supply each
 * app-specific piece through the abstract methods.
 */
package com.rendavio.jancartapi2;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Manager.JCProductParserManager;
import com.rendavio.jancartapi2.Parser.AbstractProductParser;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import okhttp3.OkHttpClient;

public abstract class RendavioBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init("FINGERROOM")
                .methodCount(4)
                .logLevel(isDebug() ? LogLevel.FULL : LogLevel.NONE)
                .methodOffset(2);

        // load config
        JCAPIHelper.getInstance().loadConfig(this);


        // network manager

        JCNetworkManager.getInstance()
                .init(this);


        JCAccountHelper.getInstance()
                .loadConfig(this, getStoreViewArray());

        // parser

        if (getProductParser() != null){
            JCProductParserManager.setProductParser(getProductParser());
        }

        // getProductManager is called separately for each of the three managers, so whether they
        // share one instance is up to the subclass.
        initCartManager(getProductManager());

        initWishListManager(getProductManager());

        initOrderManager(getProductManager());

        AndroidNetworking.initialize(getApplicationContext(), getOkHttpClient());

    }

    abstract protected void initOrderManager(JCProductManager manager);

    abstract protected void initWishListManager(JCProductManager manager);

    abstract protected void initCartManager(JCProductManager manager);

    abstract protected JCProductManager getProductManager();

    abstract protected AbstractProductParser getProductParser();

    abstract protected String[] getStoreViewArray();

    abstract protected OkHttpClient getOkHttpClient();

    abstract protected boolean isDebug();
}
