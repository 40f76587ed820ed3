package com.pelnono.android.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.Set;

/**
 * Receives GCM messages and logs the sender and every data entry in the bundle.
 */
public class GcmListenerIntentService extends GcmListenerService {

    private static final String TAG = "GcmListener";

    /**
     * Called when message is received.
     *
     * @param from   SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     *               For Set of keys use bundle.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Log.d(TAG, "From: " + from);

        Set<String> keySet = bundle.keySet();

        for (String key : keySet) {
            Log.d(TAG, "data(" + key + "): " + bundle.get(key));
        }

        // Only the "default" key is read as the body; a missing or empty value fails the check
        // below.
        String messageBody = bundle.getString("default");

        if(!TextUtils.isEmpty(messageBody)) {
            // Not Implement
        }

    }

}
