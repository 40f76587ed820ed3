/*
 * Abstract application base that replaces the base context with one prepared by SettingManager
 * from the supported locales each subclass provides.
 */
package com.brinonex.fingerroom.base;

import android.content.Context;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.RendavioBaseApplication;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseApplication extends RendavioBaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so getSupportedLocale must not depend on state that onCreate sets
        // up.
        super.attachBaseContext(SettingManager.initManager(getSupportedLocale()).getSetting(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    protected abstract ArrayList<Locale> getSupportedLocale();
}
