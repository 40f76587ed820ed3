/*
 * Volley request whose response is turned into a JSONArray, sending either a JSON object body or a
 * form-encoded map body. The map constructor stores the map in postParams, which switches getBody,
 * getBodyContentType and getParams, while the JSONObject constructor passes its text to the parent
 * instead. Headers added through addHeader are returned by getHeaders, and every request gets the
 * same retry policy.
 */
package com.rendavio.jancartapi2.Manager.networking.VolleyReqeust;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCJsonArrayRequest extends JsonRequest<JSONArray> {

	/**
	 * Null unless the map constructor was used; it decides between form encoding and the parent's
	 * JSON body.
	 */
	private HashMap<String, String> postParams;
	
	/**
	 * With a map, no JSON body is passed to the parent; the map is form-encoded as the body.
	 */
	public JCJsonArrayRequest(int method, String url, HashMap<String, String> jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(method, url, null, listener, errorListener);
		postParams = jsonRequest;
		hashMap = new HashMap<>();
	}

	public JCJsonArrayRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONArray> listener,Response.ErrorListener errorListener) {
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,errorListener);
		hashMap = new HashMap<>();
	}
	
	/**
	 * Returned directly by getHeaders, so headers must be added before the request is sent; it has
	 * no initializer and is created in each constructor.
	 */
	private HashMap<String, String> hashMap;

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return hashMap;
	}

	@Override
	public String getBodyContentType() {
		return postParams != null ? "application/x-www-form-urlencoded; charset=" + getParamsEncoding() : null;
	}

	@Override
	public byte[] getBody() {
		if (postParams == null) {
			return super.getBody();
		}
		// Each pair becomes key=value& with both parts URL-encoded, e.g. {"q":"a b"} gives q=a+b&;
		// the trailing ampersand stays and pair order follows HashMap iteration.
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : postParams.entrySet()) {
				encoded.append(URLEncoder.encode(entry.getKey(), getParamsEncoding()));
				encoded.append('=');
				encoded.append(URLEncoder.encode(entry.getValue(), getParamsEncoding()));
				encoded.append('&');
			}
			return encoded.toString().getBytes(getParamsEncoding());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
		}
	}
	
	// Always uses a fixed timeout and retry count, ignoring the given policy.
	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		// 12000 ms per attempt, one retry and a backoff multiplier of 1.0, so the retry waits just
		// as long.
		return super.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
	}
	
	/**
	 * A null key or value is dropped silently; a repeated key replaces the earlier value.
	 */
	public void addHeader(String key, String value) {
		if (key == null || value == null) {
			return ;
		}
		hashMap.put(key, value);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return postParams;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {

		Response<JSONArray> result;

		try {
			// Decoded with the charset named in the Content-Type header.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			if(jsonString != null && jsonString.length() > 0 ){
				// A non-empty body must parse as a JSON array; an object or other text ends as a
				// ParseError.
				result = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
			} else{
				// Empty body: return the response headers as a single-element array
				ArrayList<JSONObject> headerArray = new ArrayList<JSONObject>();
				headerArray.add(new JSONObject(response.headers));

				result = Response.success(new JSONArray(headerArray), HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}

		return result;
	}

}
