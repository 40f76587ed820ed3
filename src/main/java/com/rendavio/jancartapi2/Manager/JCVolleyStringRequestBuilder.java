/*
 * Builds a Volley request whose response arrives as a String. At construction it picks either a
 * parameter-based JCStringRequest or a JCJsonStringRequest built from a JSONObject or JSONArray.
 * The two constructors differ only in that argument type. Each request's callbacks forward to the
 * base builder's listener fields, and its headers come from the base header map, so listeners and
 * headers set after construction still take effect.
 */
package com.rendavio.jancartapi2.Manager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendavio.jancartapi2.Manager.networking.VolleyReqeust.JCJsonStringRequest;
import com.rendavio.jancartapi2.Manager.networking.VolleyReqeust.JCStringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCVolleyStringRequestBuilder extends JCVolleyRequestBuilder<Request<String>,String> {

    public JCVolleyStringRequestBuilder(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        // The base constructor runs first, so requestUrl already holds the processed URL with its
        // query string. For example, a GET with a non-null jsonObject still takes the
        // JCStringRequest branch and the object is not used, and a POST with a null jsonObject
        // also takes that branch with para.
        super(method, url, para, jsonObject);

        // A JSON body is only sent for non-GET requests
        if(jsonObject == null || method == Request.Method.GET)
            request = new JCStringRequest(method, requestUrl, para,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The listener field is read when the response arrives, not when the
                        // request is built; if no listener is set, the response is discarded.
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
                    // The same map object is returned, so headers added through addHeader before
                    // Volley calls this are included.
                    return headerMap;
                }
            };
        else {
            // In this branch para is used only for the URL and is not passed to the request
            // constructor.
            request = new JCJsonStringRequest(method, requestUrl, jsonObject,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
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
                    return headerMap;
                }
            };
        }
    }

    public JCVolleyStringRequestBuilder(int method, String url, HashMap<String, String> para, JSONArray jsonObject) {
        // Same branch rule as the JSONObject constructor: a null array or a GET falls back to
        // JCStringRequest.
        super(method, url, para, jsonObject);

        // A JSON body is only sent for non-GET requests
        if(jsonObject == null || method == Request.Method.GET)
            request = new JCStringRequest(method, requestUrl, para,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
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
                    return headerMap;
                }
            };
        else {
            request = new JCJsonStringRequest(method, requestUrl, jsonObject,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (responseListener != null) responseListener.onResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // If no error listener has been set, the error is dropped.
                            if (errorListener != null) errorListener.onError(error);

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headerMap;
                }
            };
        }
    }
}
