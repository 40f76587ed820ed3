/*
 * Base for builders that wrap a Volley request. The constructors prepare the request URL and an
 * empty header map, and subclasses assign the request field. The caller then sets listeners,
 * headers and a tag before build returns the request. Headers and listeners live in fields that
 * subclass callbacks read later.
 */
package com.rendavio.jancartapi2.Manager;

import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class JCVolleyRequestBuilder<V extends Request<T>,T> extends BaseRequestBuilder<V,T> {

    protected HashMap<String, String> headerMap;
    protected String requestUrl;
    protected JCResponseListener<T> responseListener;
    protected JCErrorListener errorListener;
    protected V request;

    public JCVolleyRequestBuilder(int method, String url, HashMap<String, String> para, JSONArray jsonObject) {
        headerMap = new HashMap<>();

        // The URL goes through checkLanguageUrl first, and getUrlWithQueryString then adds the
        // entries of para to that result; subclasses pass the finished requestUrl to their
        // request.
        requestUrl = checkLanguageUrl(url);
        requestUrl = getUrlWithQueryString(requestUrl, para);
    }

    public JCVolleyRequestBuilder(int method, String url, HashMap<String, String> para, JSONObject jsonObject) {
        headerMap = new HashMap<>();

        requestUrl = checkLanguageUrl(url);
        requestUrl = getUrlWithQueryString(requestUrl, para);
    }

    public JCVolleyRequestBuilder(int method, String url){
        // The cast to JSONObject picks one of the two four-argument constructors, because a bare
        // null would match both JSONObject and JSONArray.
        this(method, url, null, (JSONObject)null);
    }

    public JCVolleyRequestBuilder(int method, String url, HashMap<String, String> para ){
        this(method, url, para, (JSONObject)null);
    }

    public JCVolleyRequestBuilder(int method, String url, JSONObject jsonObject){
        this(method, url, null, jsonObject);
    }

    public JCVolleyRequestBuilder(int method, String url, JSONArray jsonObject){
        this(method, url, null, jsonObject);
    }

    @Override
    public void addHeader(String key, String value) {
        // A pair with a null key or value is dropped silently, and a repeated key replaces the
        // earlier value.
        if(key != null && value != null) headerMap.put(key, value);
    }

    @Override
    public void setResponseListener(JCResponseListener<T> listener) {
        responseListener = listener;
    }

    @Override
    public void setErrorListener(JCErrorListener listener) {
        errorListener = listener;
    }

    @Override
    protected V build() throws Exception {
        return request;
    }

    @Override
    protected void start() {

    }

    @Override
    public void setTag(Object tag) {
        // Needs request to be assigned already, or this throws NullPointerException.
        request.setTag(tag);
    }
}
