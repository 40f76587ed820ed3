/*
 * Request whose result is the response text as a String, with a JSONObject or JSONArray body
 * handed to the JCJsonRequest constructors. parseNetworkResponse sorts responses by status code
 * into a success, an AuthFailureError or a plain VolleyError.
 */
package com.rendavio.jancartapi2.Manager.networking.VolleyReqeust;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCJsonStringRequest extends JCJsonRequest<String> {

	public JCJsonStringRequest(String url, JSONObject jsonRequest, Response.Listener<String> listener,
							   Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}
	
	public JCJsonStringRequest(int method, String url, JSONObject jsonRequest, Response.Listener<String> listener,
							   Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public JCJsonStringRequest(String url, JSONArray jsonRequest, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}
	
	public JCJsonStringRequest(int method, String url, JSONArray jsonRequest, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {

        Response<String> result;

        try {
        	// Only status 200 counts as success; 201 or 204 fall through to the final VolleyError
        	// branch.
        	if(response.statusCode == 200){
	        	String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

				// A body of at most one character falls back to the headers
				if(jsonString != null && jsonString.length() > 1) {
					result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
				} else {
					// Map.toString text such as {Content-Type=application/json, ...} becomes the
					// result, so a one-character body like "1" is replaced by the headers.
					result = Response.success(response.headers.toString(), HttpHeaderParser.parseCacheHeaders(response));
				}
        	} else if(response.statusCode == 400
					|| response.statusCode == 401
					|| response.statusCode == 403){
				// Status 400 is grouped with 401 and 403, so bad-request responses also reach the
				// error listener as an AuthFailureError.
				result = Response.error(new AuthFailureError(response));
			} else {
        		// Wrapping the response keeps its status code and body available to the error
        		// listener.
        		result = Response.error(new VolleyError(response));
        	}

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

}
