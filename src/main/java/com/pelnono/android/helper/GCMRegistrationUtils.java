/*
 * Keeps a cloud-messaging registration token in private shared preferences, tied to the app's
 * version code, and fetches a new token when none is valid. checkGCMRegistrationId first confirms
 * Play Services, then reads the stored token through getCheckedRegistrationId. An empty result
 * triggers requestRegistrationId, which gets a token from InstanceID on a background thread and
 * passes it to sendRegistrationIdToBackend. storeRegistrationId writes the token together with the
 * current version code, and that pairing is what later makes a stored token count as valid.
 */
package com.pelnono.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.pelnono.android.utils.Commons;

public class GCMRegistrationUtils {

    private static final String TAG = GCMRegistrationUtils.class.getSimpleName();
    private static final String PREF_REGISTRATION_ID = "PREF_REGISTRATION_ID";
    private static final String PREF_REGISTRATION_VERSIONCODE = "PREF_REGISTRATION_VERSIONCODE";

    private Context mContext;

    private static GCMRegistrationUtils _instance;

    /**
     * Lazily creates one shared instance; the context from the first call is kept and contexts
     * passed later are ignored. The check is not synchronized.
     */
    public static GCMRegistrationUtils getInstance(Context context) {
        if(_instance == null) _instance = new GCMRegistrationUtils(context);
        return _instance;
    }

    private GCMRegistrationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Returns true only when Play Services reports SUCCESS. Any other code is logged as
     * user-resolvable or not, no dialog is shown, and the method returns false.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int errorCode = googleApi.isGooglePlayServicesAvailable(mContext);
        boolean result = true;
        if (errorCode != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(errorCode)) {
                Log.i(TAG, "This device is not supported.(ResolvableError)");
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            result = false;
        }
        return result;
    }

    private SharedPreferences getSharePreferences() {
        // The preferences file is named after the class's simple name, so every instance reads and
        // writes the same store.
        return mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public boolean checkGCMRegistrationId() {
        // Without Play Services no token is requested, and the method still returns true.
        if (checkPlayServices() == false) return true;

        String registrationId = getCheckedRegistrationId();
        if (TextUtils.isEmpty(registrationId)) {
            requestRegistrationId();
        }

        return true;
    }

    /**
     * Treats a token as stale after an app update: with stored version 12 and current version 13
     * it returns "", so a new token is requested. If nothing was stored, the default of -1 is
     * below any real version code, so it also returns "".
     */
    public String getCheckedRegistrationId() {
        int oldVersionCode = getRegistrationVersionCode();
        int currentVersionCode = Commons.getVersionCode(mContext);
        if (currentVersionCode > oldVersionCode) return "";
        
        return getRegistrationId();
    }

    private String getRegistrationId() {
        return getSharePreferences().getString(PREF_REGISTRATION_ID, "");
    }

    private int getRegistrationVersionCode() {
        return getSharePreferences().getInt(PREF_REGISTRATION_VERSIONCODE, -1);
    }

    public void requestRegistrationId() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    String token;
                    InstanceID instanceID = InstanceID.getInstance(mContext);
                    // Any exception from getToken is logged and yields null, and onPostExecute
                    // ignores a null or empty result.
                    token = instanceID.getToken("", "GCM", null);
                    Log.d(TAG, "Got token: " + token);
                    return token;
                } catch (Exception e) {
                    Log.e(TAG, "Failed to complete token refresh", e);
                }
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) return;
                sendRegistrationIdToBackend(result);
            }
        };
        task.execute();
    }

    public void storeRegistrationId(String id) {
        SharedPreferences.Editor editor = getSharePreferences().edit();
        editor.putString(PREF_REGISTRATION_ID, id);
        // Saving the current version code with the id lets getCheckedRegistrationId accept the id
        // until the version code rises; commit writes synchronously.
        editor.putInt(PREF_REGISTRATION_VERSIONCODE, Commons.getVersionCode(mContext));
        editor.commit();
    }

    public void sendRegistrationIdToBackend(String id) {

        AsyncTask<String, Void, Void> task = new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                // The id arrives as the task's only parameter.
                String id = params[0];
                startGCMAWS(id);
                return null;
            }
        };
        task.execute(id);
    }

    private void startGCMAWS(String id) {
    }
}
