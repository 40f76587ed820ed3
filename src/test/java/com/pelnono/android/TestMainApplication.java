package com.pelnono.android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app under Robolectric, its host here. What a device does or has and this host lacks is
 * supplied: a signing certificate for the installed package (the splash screen logs its hash),
 * the start of the manifest's content providers before the app (Facebook's SDK initializes in
 * one), and SoLoader's test mode, as the host has no native library folder for Fresco.
 * Everything else is MainApplication's own start.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
