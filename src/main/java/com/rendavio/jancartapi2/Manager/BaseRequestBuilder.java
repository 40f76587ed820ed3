package com.rendavio.jancartapi2.Manager;

import java.util.HashMap;

/**
 * A request that is configured first and started later through JCNetworkManager.startRequest.
 * R is the underlying library's request type, T the response type handed to the listener.
 */
public abstract class BaseRequestBuilder<R, T> {

    public abstract void addHeader(String key, String value);

    public abstract void setTag(Object tag);

    public abstract void setResponseListener(JCResponseListener<T> listener);

    public abstract void setErrorListener(JCErrorListener listener);

    protected abstract R build() throws Exception;

    protected abstract void start();

    /** The URL with the store-view placeholder replaced by the current store view. */
    protected String checkLanguageUrl(String url) {
        return JCNetworkManager.getInstance().checkLanguageUrl(url);
    }

    /** The URL with the parameters appended as an encoded query string. */
    protected String getUrlWithQueryString(String url, HashMap<String, String> params) {
        return JCNetworkManager.getInstance().getUrlWithQueryString(url, params);
    }
}
