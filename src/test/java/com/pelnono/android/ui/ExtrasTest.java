/*
 * Drives the slide menu, the tab bar and the language switch of a started main screen under
 * Robolectric, then checks the screens, intents, pages and texts they lead to. Menu entries are
 * clicked through fromMenu, whose returned intent is what each test opens or inspects. The upload
 * tests share uploadScreen and differ only in whether the photo-reading permission was granted
 * beforehand, which decides between the photo picker and the denial toast.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.pelnono.android.R;
import com.pelnono.android.ShopTest;
import com.pelnono.android.ui.login.LoginActivity;
import com.pelnono.android.ui.main.MainActivity;
import com.pelnono.android.ui.storelist.StoreListActivity;
import com.pelnono.android.ui.tnc.TncActivity;
import com.pelnono.android.ui.upload.UploadPhotoActivity;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The slide menu's entries and the tab extras. */
public class ExtrasTest extends ShopTest {

    /**
     * Clicks the entry by its text in the slide menu list and returns the intent that click
     * started, taken off the activity shadow's queue (null if nothing was started).
     */
    private Intent fromMenu(MainActivity main, String entry) throws Exception {
        click(main.findViewById(R.id.rvSlideMenuList), entry);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void storeListShowsTheReturnSpotsBetweenHeaderAndFooter() throws Exception {
        MainActivity main = startMain();
        // The started intent is handed to show to bring up the store list itself.
        final StoreListActivity stores = show(StoreListActivity.class, fromMenu(main, "Store Locations"));
        waitFor(() -> visibleTexts(stores).contains("Airport counter"));
        List<String> texts = visibleTexts(stores);
        // The last occurrence of the header text is taken, and it must still come before the first
        // return spot, so the header sits above the spots; a missing spot gives -1 and fails the
        // check.
        int header = texts.lastIndexOf("Store Locations");
        assertTrue(header >= 0 && header < texts.indexOf("Airport counter"));
        // The footer explanation must follow the last spot.
        assertTrue(texts.indexOf("Mail return") < texts.indexOf("Rental routers are picked up and returned at these places."));
    }

    @Test
    public void termsLoadTheConfiguredPageOfTheStoreView() throws Exception {
        MainActivity main = startMain();
        TncActivity terms = show(TncActivity.class, fromMenu(main, "Terms and Conditions"));
        WebView page = (WebView) terms.findViewById(R.id.webview);
        // The expected page is the configured domain plus the English store view's terms path.
        assertEquals(JCAPIHelper.getInstance().getConfig("API_DOMAIN") + "/en_us/terms-and-conditions",
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    private UploadPhotoActivity uploadScreen() throws Exception {
        MainActivity main = startMain();
        Intent intent = fromMenu(main, "Activate SIM");
        // The Activate SIM entry must open the upload screen with type 0; -1 as the default makes
        // a missing extra fail here.
        assertEquals(0, intent.getIntExtra(UploadPhotoActivity.EXTRA_UPLOAD_TYPE, -1));
        return show(UploadPhotoActivity.class, intent);
    }

    @Test
    public void uploadSendsThePickedPhotoWhenReadingPhotosIsAllowed() throws Exception {
        // Granted before the screen opens, so the select button goes straight to the picker
        // instead of asking for permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final UploadPhotoActivity upload = uploadScreen();
        upload.findViewById(R.id.btnSelectPhoto).performClick();
        Intent pick = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sim.png");
        // A real PNG from the app's resources is copied into the cache directory so the returned
        // URI points at a readable image file.
        Files.copy(new File("src/main/res/drawable/placeholder.png").toPath(), photo.toPath());
        // Hands the file URI back as the picker's successful result, matched to the intent that
        // was started for it.
        Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        upload.findViewById(R.id.btnUpload).performClick();
        waitFor(() -> dialogTexts().contains("Your photo has been uploaded."));
    }

    @Test
    public void refusingToReadPhotosShowsTheDenial() throws Exception {
        UploadPhotoActivity upload = uploadScreen();
        upload.findViewById(R.id.btnSelectPhoto).performClick();
        // Nothing was granted in this test, so selecting a photo must first request
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, Shadows.shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with the request code the
        // screen used.
        upload.onRequestPermissionsResult(Shadows.shadowOf(upload).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Without access to your photos none can be uploaded.", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may be the photo picker. An empty queue ends the loop
        // at once.
        for (Intent started = Shadows.shadowOf(upload).getNextStartedActivity(); started != null;
             started = Shadows.shadowOf(upload).getNextStartedActivity()) {
            assertTrue("no photo picker without the permission", !Intent.ACTION_GET_CONTENT.equals(started.getAction()));
        }
    }

    @Test
    public void onlineSupportOpensTheChat() throws Exception {
        // Online Support opens a view intent on a fixed chat address rather than another screen of
        // the app.
        Intent chat = fromMenu(startMain(), "Online Support");
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://m.me/example-page", chat.getDataString());
    }

    @Test
    public void traditionalChineseRelabelsTheAppAndUsesItsStoreView() throws Exception {
        final MainActivity main = startMain();
        click(main.findViewById(R.id.rvSlideMenuList), "Language");
        choose("繁體中文");
        // The language choice only applies once the latest dialog's Confirm button is clicked.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        // The four bottom tabs must show their Chinese labels.
        waitFor(() -> visibleTexts(main).containsAll(Arrays.asList("首頁", "產品", "購物車", "帳戶")));
        assertTrue(visibleTexts(main.findViewById(R.id.rvSlideMenuList)).containsAll(Arrays.asList("門市位置", "條款及細則", "語言")));
        // The switch must also change the account's store view, and the API's category URL must
        // then carry that store view in its REST path.
        assertEquals("zh_hant_hk", JCAccountHelper.getInstance().getStoreViewId());
        assertTrue(com.rendavio.jancartapi2.Manager.JCNetworkManager.getInstance().checkLanguageUrl(
                JCAPIHelper.getInstance().getConfig("API_DOMAIN") + JCAPIHelper.getInstance().getConfig("API_CATEGORY_LIST"))
                .contains("/rest/zh_hant_hk/V1/"));
        // the reloaded shop data comes in the store view's names
        click(main, "產品");
        // Products and categories are reloaded and listed under their Chinese names.
        waitFor(() -> visibleTexts(main).contains("禮品卡"));
        click(main, "Wi-Fi 路由器租賃");
        waitFor(() -> visibleTexts(main).contains("日本 4G 隨身 Wi-Fi"));
        // a guest's account tab opens the login screen: every word the app supplies there (brands aside) is Chinese
        click(main, "帳戶");
        // As a guest the account tab starts the login screen instead of showing the account.
        LoginActivity login = show(LoginActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        List<String> texts = visibleTexts(login);
        // The whole text list is the failure message, so a missing label shows what was there
        // instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登入", "以 Facebook 登入", "註冊", "忘記密碼？")));
        for (String text : texts) {
            // With the two brand names removed, no Latin letter may remain; (?s) lets the pattern
            // see across line breaks in multi-line texts.
            assertFalse(text, text.replaceAll("Facebook|Pelnono", "").matches("(?s).*[A-Za-z].*"));
        }
    }

    @Test
    public void wifiTabOpensTheWifiSettings() throws Exception {
        MainActivity main = startMain();
        click(main, "Connect Wi-Fi");
        // The Wi-Fi tab leaves the app for the system's Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(main).getNextStartedActivity().getAction());
    }
}
