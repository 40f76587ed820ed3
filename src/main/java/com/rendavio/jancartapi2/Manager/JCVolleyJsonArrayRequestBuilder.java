/*
 * Wraps a JCJsonArrayRequest in the builder. Volley's success and error callbacks are forwarded to
 * the builder's own listeners, and Volley is served the builder's header map.
 */
package com.rendavio.jancartapi2.Manager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendavio.jancartapi2.Manager.networking.VolleyReqeust.JCJsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Builds a Volley request with a JSON array response.
 */
public class JCVolleyJsonArrayRequestBuilder extends JCVolleyRequestBuilder<Request<JSONArray>, JSONArray> {

    public JCVolleyJsonArrayRequestBuilder(int method, String url, HashMap<String, String> para) {
        super(method, url, para);
        request = new JCJsonArrayRequest(method, requestUrl, para,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The listener fields are read when Volley delivers, not at construction,
                        // so listeners set after the builder is created still receive results. A
                        // null listener drops the result.
                        if (responseListener != null) responseListener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) errorListener.onError(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Hands Volley the builder's headerMap as it stands when the request is sent.
                return headerMap;
            }
        };
    }
}
