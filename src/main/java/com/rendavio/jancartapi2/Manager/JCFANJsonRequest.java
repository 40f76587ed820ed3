/*
 * Does the same for replies that are a single JSON object. start() gets the ANRequest from the
 * base builder, calls getAsJSONObject, and relays the result to responseListener or errorListener.
 * The constructors hand the method, URL, para map and JSON object straight to JCFANRequestBuilder.
 */
package com.rendavio.jancartapi2.Manager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.HashMap;

import org.json.JSONObject;

public class JCFANJsonRequest extends JCFANRequestBuilder<JSONObject>{

    public JCFANJsonRequest(int method, String url) {
        super(method, url);
    }

    public JCFANJsonRequest(int method, String url, HashMap<String, String> para) {
        super(method, url, para);
    }

    public JCFANJsonRequest(int method, String url, JSONObject jsonObject) {
        super(method, url, jsonObject);
    }

    public JCFANJsonRequest(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        super(method, url, para, jsonObject);
    }

    @Override
    protected void start() {
        // A failure in build() or while submitting is caught and reported through errorListener
        // rather than thrown to the caller of start().
        try{
            ANRequest request = build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    if(responseListener!= null) {
                        responseListener.onResponse(response);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    if(errorListener != null) {
                        errorListener.onError(anError);
                    }
                }
            });
        }catch (Exception e){
            if(errorListener != null) {
                errorListener.onError(e);
            }
        }
    }
}
