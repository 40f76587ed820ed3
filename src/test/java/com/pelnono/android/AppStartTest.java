/*
 * Checks a cold start. The splash screen opens MainActivity and finishes. MainActivity then shows
 * its tabs, the home tab's promotion products and the slide menu entries, and its start-up
 * requests fill in the currencies and the store id.
 */
package com.pelnono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.ui.main.MainActivity;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.pelnono.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends ShopTest {

    @Test
    public void splashOpensMainWithTabsAndHome() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by 2.2 seconds of scheduled time, which runs the splash's
        // delayed hand-off to MainActivity.
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The splash is taken through pause, stop and destroy before MainActivity is built from
        // its intent.
        splash.pause().stop().destroy();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab fills in from network answers, so the test polls until its category title
        // appears.
        waitFor(() -> visibleTexts(main).contains("Latest Promotion"));
        List<String> texts = visibleTexts(main);
        // the five tabs, and the home tab with the promotion category's products
        assertTrue(texts.containsAll(Arrays.asList("Home", "Products", "Connect Wi-Fi", "Cart", "Account",
                "Japan 4G Pocket Wi-Fi", "Europe 4G Wi-Fi Data Pack")));
        // MainActivity's start requests: the currencies and the store views of the stand-in
        assertEquals(2, AppHelper.getInstance().getCurrencies().size());
        // storeId is static state set by the store-view answer and is compared as a string.
        assertEquals("1", JCAccountHelper.storeId);
        // the slide menu lists its entries
        List<String> menu = visibleTexts(main.findViewById(R.id.rvSlideMenuList));
        assertEquals(Arrays.asList("Latest Promotion", "Activate SIM", "Online Support", "Store Locations",
                "Terms and Conditions", "Language"), menu);
    }
}
