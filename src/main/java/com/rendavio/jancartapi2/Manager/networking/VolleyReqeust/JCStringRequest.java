/*
 * String-response Volley request that sends a caller map as request parameters through getParams,
 * returns headers collected by addHeader, and replaces any retry policy with a fixed one.
 */
package com.rendavio.jancartapi2.Manager.networking.VolleyReqeust;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class JCStringRequest extends StringRequest {
 
	/**
	 * Held as given and returned as-is by getParams.
	 */
	private Map<String, String> mParams;
 
	public JCStringRequest(int method, String url, HashMap<String, String> params,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
 
		super(method, url, listener, errorListener);
 
		mParams = params;
	}

	private HashMap<String, String> hashMap = new HashMap<>();

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return hashMap;
	}

	@Override
	public Map<String, String> getParams() {
		return mParams;
	}
	
	/**
	 * Null keys or values are ignored; a repeated key overwrites the earlier value.
	 */
	public void addHeader(String key, String value) {
		if (key == null || value == null) {
			return ;
		}
		hashMap.put(key, value);
	}
	
	// Always uses a fixed timeout and retry count, ignoring the given policy.
	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		// 12000 ms per attempt, one retry, backoff multiplier 1.0.
		return super.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
	}
}
