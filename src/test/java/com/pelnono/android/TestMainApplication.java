package com.pelnono.android;

import android.content.pm.Signature;

import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;

/**
 * The app under Robolectric, its host here. Two things a device has and this host lacks are
 * supplied: a signing certificate for the installed package (the splash screen logs its hash),
 * and SoLoader's test mode, as the host has no native library folder for Fresco. Everything else
 * is MainApplication's own start.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
