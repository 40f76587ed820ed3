/*
 * Fetches the app setting from the server and hands it to a listener. getAppSetting builds a GET
 * request whose URL joins two config values. It parses the JSON object reply with Gson into a
 * FingerRoomAppSetting and reports through one callback that carries either the setting or the
 * exception. Transport errors go to didFailedToConnect instead, and the builder is returned only
 * after the Accept header is set.
 */
package com.brinonex.fingerroom.Manager;

import com.brinonex.fingerroom.Model.FingerRoomAppSetting;
import com.google.gson.Gson;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;

import org.json.JSONObject;

public class AppSettingManager {

    private static final String TAG = AppSettingManager.class.getSimpleName();
    private static final boolean DEBUG = false;


    /**
     * Callback for getAppSetting: a parsed reply arrives as the setting with a null exception, a
     * parse failure as null with that exception, and connection errors through the inherited
     * didFailedToConnect.
     */
    public interface AppSettingListener extends BaseNetworkListener {

        void didGetAppSetting(FingerRoomAppSetting setting, Exception ex);

    }

    public static BaseRequestBuilder getAppSetting(final AppSettingListener listener) {

        // The two values are joined with no separator, so a domain "D" and a path "/s" give "D/s";
        // any slash between them must already be part of one of the values.
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_FR_APP_SETTING"));

        // method 0 = GET
        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestObjectByParam(JCNetworkManager.Method.GET,
                        url,
                        null,
                        new JCResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                // Any failure here, including a null reply whose toString throws,
                                // is reported to the listener as (null, exception) instead of
                                // escaping the response callback.
                                try {
                                    Gson gson = new Gson();
                                    FingerRoomAppSetting setting = gson.fromJson(jsonObject.toString(), FingerRoomAppSetting.class);
                                    if (listener != null) {
                                        listener.didGetAppSetting(setting, null);
                                    }
                                } catch (Exception e) {
                                    if (listener != null) {
                                        listener.didGetAppSetting(null, e);
                                    }
                                }
                            }
                        },
                        new JCErrorListener() {
                            @Override
                            public void onError(Exception error) {
                                boolean handled = false;
                                if (!handled && listener != null) {
                                    listener.didFailedToConnect(error);
                                }
                            }
                        }
                );
        // Added to the builder before it is returned, so every request built here carries the
        // configured Accept value.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

}
