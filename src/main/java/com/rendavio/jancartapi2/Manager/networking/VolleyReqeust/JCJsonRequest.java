/*
 * Base for Volley requests that send a JSON body. The public constructors turn a JSONObject or
 * JSONArray into its string form and funnel into one private constructor. getBody encodes that
 * string as UTF-8, and deliverResponse hands parsed results to the listener. Subclasses supply
 * parseNetworkResponse, which Request leaves abstract.
 */
package com.rendavio.jancartapi2.Manager.networking.VolleyReqeust;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Volley request whose body is a JSON object or array; subclasses parse the response.
 */
public abstract class JCJsonRequest<T> extends Request<T> {
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final Response.Listener<T> listener;
    private final String requestBody;

    public JCJsonRequest(String url, JSONObject jsonRequest, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        // Without an explicit method, a null body means GET and any body means POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public JCJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        this(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    public JCJsonRequest(String url, JSONArray jsonRequest, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public JCJsonRequest(int method, String url, JSONArray jsonRequest, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        this(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    /**
     * Every public constructor ends here; a null requestBody means the request has no body.
     */
    private JCJsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener, responses are still parsed but not delivered.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        // Declares UTF-8 to match the encoding used in getBody.
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch only satisfies
            // the checked exception.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
