/*
 * Runs a request through the Fast Android Networking client and expects a JSON array back. The
 * reply is relayed to the inherited responseListener and failures to errorListener. The
 * constructors only pass the method, URL, para map and JSON object to JCFANRequestBuilder, whose
 * build() produces the ANRequest.
 */
package com.rendavio.jancartapi2.Manager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCFANJsonArrayRequest extends JCFANRequestBuilder<JSONArray>{

    public JCFANJsonArrayRequest(int method, String url) {
        super(method, url);
    }

    public JCFANJsonArrayRequest(int method, String url, HashMap<String, String> para) {
        super(method, url, para);
    }

    public JCFANJsonArrayRequest(int method, String url, JSONObject jsonObject) {
        super(method, url, jsonObject);
    }

    public JCFANJsonArrayRequest(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        super(method, url, para, jsonObject);
    }

    @Override
    protected void start() {
        // Exceptions thrown while building or submitting the request reach errorListener just like
        // ANError failures do, so the caller sees every failure through one callback.
        try {
            ANRequest request = build();
            request.getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    if(responseListener != null) {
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
        }catch(Exception e) {
            if(errorListener != null) {
                errorListener.onError(e);
            }
        }
    }
}
