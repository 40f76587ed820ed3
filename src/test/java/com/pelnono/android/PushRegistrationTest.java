package com.pelnono.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start-up check of the push registration, on a device with Google Play services. */
public class PushRegistrationTest extends ShopTest {

    @After
    public void uninstall() {
        ShadowGoogleApiAvailability.installed = false;
        ShadowPausedAsyncTask.reset();
    }

    /** Whether the app asked the push service for a token (which can't be reached here). */
    private static boolean tokenAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCMRegistrationUtils")) {
            if (item.throwable != null && "SERVICE_NOT_AVAILABLE".equals(item.throwable.getMessage())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startUpWithPlayServicesAsksThePushServiceForAToken() throws Exception {
        assertFalse(tokenAsked());
        ShadowGoogleApiAvailability.installed = true;
        // the app's background tasks run at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(tokenAsked());
    }
}
