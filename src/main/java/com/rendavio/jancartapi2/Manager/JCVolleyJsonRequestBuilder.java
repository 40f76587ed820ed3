/*
 * Wraps Volley's JsonObjectRequest in the builder, sending jsonObject as the body and forwarding
 * its callbacks to the builder's listeners and header map.
 */
package com.rendavio.jancartapi2.Manager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a Volley request with a JSON object response.
 */
public class JCVolleyJsonRequestBuilder extends JCVolleyRequestBuilder<Request<JSONObject>, JSONObject> {

    public JCVolleyJsonRequestBuilder(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        super(method, url, para, jsonObject);
        request = new JsonObjectRequest(method, requestUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Listener fields are read at delivery time, so listeners set after
                        // construction are used; a null listener drops the result.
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
                // Volley reads the headers when it sends the request, so entries put into
                // headerMap before then are included.
                return headerMap;
            }
        };
    }
}
