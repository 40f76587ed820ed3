/*
 * Runs a Fast Android Networking request and delivers the response body to the caller as a plain
 * string. The constructors only forward to JCFANRequestBuilder. start builds the request, runs it
 * with getAsString, and forwards success to responseListener and failure to errorListener.
 */
package com.rendavio.jancartapi2.Manager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCFANStringRequest extends JCFANRequestBuilder<String> {
    public JCFANStringRequest(int method, String url) {
        super(method, url);
    }


    public JCFANStringRequest(int method, String url, HashMap<String, String> para) {
        super(method, url, para);
    }

    public JCFANStringRequest(int method, String url, JSONObject jsonObject) {
        super(method, url, jsonObject);
    }


    public JCFANStringRequest(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        super(method, url, para, jsonObject);
    }

    public JCFANStringRequest(int method, String url, JSONArray jsonObject) {
        super(method, url, jsonObject);
    }


    public JCFANStringRequest(int method, String url, HashMap<String, String> para, JSONArray jsonObject) {
        super(method, url, para, jsonObject);
    }

    @Override
    protected void start() {
        // Failures while building, such as the IllegalStateException from build, go to
        // errorListener instead of being thrown, so JCNetworkManager.startRequest still returns
        // true for this class.
        try {
            ANRequest request = build();
            request.getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    if (responseListener != null) {
                        responseListener.onResponse(response);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // Every ANError, whatever its error code, reaches errorListener; with no error
                    // listener set, the failure is dropped.
                    if (errorListener != null) {
                        if (anError.getErrorCode() != 0) {
                            errorListener.onError(anError);
                        } else {
                            errorListener.onError(anError);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            if (errorListener != null) {
                errorListener.onError(ex);
            }
        }
    }
}
