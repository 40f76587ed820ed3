package com.pelnono.android.service;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.pelnono.android.helper.GCMRegistrationUtils;

/**
 * Receives InstanceID token refreshes, including the first token, and forwards the token to the
 * backend through GCMRegistrationUtils.
 */
public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Called if InstanceID token is updated. Note that this is also called when the InstanceID token
     * is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch the updated Instance ID token and pass it on to the backend.
        try {
            // Any exception from fetching or sending the token is caught and dropped here, and
            // nothing is retried.
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("", "GCM", null);

            // Send the token to the server
            GCMRegistrationUtils.getInstance(this).sendRegistrationIdToBackend(token);

        } catch (Exception e) {
        }
    }
}
