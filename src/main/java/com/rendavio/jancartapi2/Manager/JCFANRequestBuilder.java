/*
 * Wraps the Fast Android Networking request builders behind BaseRequestBuilder. Each full
 * constructor first passes the URL through checkLanguageUrl. It then switches on a
 * JCNetworkManager.Method value to create a GET, POST, PUT or DELETE builder. For GET it hands the
 * parameter map to getUrlWithQueryString; for the other methods it attaches the map and the JSON
 * object or array as body content. The chosen builder is kept in requestBuilder, where addHeader
 * and setTag add to it until build turns it into an ANRequest. Listeners are only stored here;
 * subclasses implement start, which builds the request and routes its outcome to them.
 */
package com.rendavio.jancartapi2.Manager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.RequestBuilder;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class JCFANRequestBuilder<T> extends BaseRequestBuilder<ANRequest, T> {
    /**
     * Holds the library builder chosen by the constructor; its concrete type decides which branch
     * of build runs.
     */
    RequestBuilder requestBuilder;
    /**
     * Set by setResponseListener and read by subclasses in start; it stays null until set, so
     * subclasses null-check it.
     */
    protected JCResponseListener<T> responseListener;
    /**
     * Holds a wrapper around the listener given to setErrorListener, never the raw listener.
     */
    protected JCErrorListenerWrapper errorListener;

    /**
     * Each convenience constructor passes null for the parts it lacks and delegates to one of the
     * two full constructors; the cast on null picks the JSONObject overload.
     */
    public JCFANRequestBuilder(int method, String url) {
        this(method, url, null, (JSONObject) null);
    }

    public JCFANRequestBuilder(int method, String url, HashMap<String, String> para) {
        this(method, url, para, (JSONObject) null);
    }

    public JCFANRequestBuilder(int method, String url, JSONObject jsonObject) {
        this(method, url, null, jsonObject);
    }

    /**
     * Delegates to the JSONArray constructor, which attaches the array with addJSONArrayBody
     * instead of addJSONObjectBody.
     */
    public JCFANRequestBuilder(int method, String url, JSONArray jsonArray) {
        this(method, url, null, jsonArray);
    }

    /**
     * Any method value other than the four Method constants falls to the default branch and yields
     * a GET. For GET the JSON object is never used, because only the map goes to
     * getUrlWithQueryString.
     */
    public JCFANRequestBuilder(int method, final String url, final HashMap<String, String> para, JSONObject jsonObject) {
        // check url contains Store View ID or not

        final String checkedUrl = checkLanguageUrl(url);
        switch (method) {
            case JCNetworkManager.Method.GET: {
                String finalUrl = getUrlWithQueryString(checkedUrl, para);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("GET url = %s", finalUrl);
                }
                requestBuilder = new ANRequest.GetRequestBuilder(finalUrl);
            }
            break;
            case JCNetworkManager.Method.POST: {
                ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(checkedUrl);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("POST url = %s", checkedUrl);
                    if (jsonObject != null) {
                        Logger.json(jsonObject.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                // Empty JSON objects and maps are skipped, so body content is attached only when
                // there is some; when both are non-empty, both are handed to the builder.
                if (jsonObject != null && jsonObject.length() > 0) {
                    request.addJSONObjectBody(jsonObject);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                requestBuilder = request;
            }
            break;
            case JCNetworkManager.Method.PUT: {
                ANRequest.PutRequestBuilder request = new ANRequest.PutRequestBuilder(checkedUrl);
                if (jsonObject != null && jsonObject.length() > 0) {
                    request.addJSONObjectBody(jsonObject);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("PUT url = %s", checkedUrl);
                    if (jsonObject != null) {
                        Logger.json(jsonObject.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                requestBuilder = request;
            }
            break;
            case JCNetworkManager.Method.DELETE:
                // This case has no braces, so request shares the switch body's scope with the
                // default case's finalUrl; a later case can't declare either name again without
                // braces of its own.
                ANRequest.DeleteRequestBuilder request = new ANRequest.DeleteRequestBuilder(checkedUrl);
                if (jsonObject != null && jsonObject.length() > 0) {
                    request.addJSONObjectBody(jsonObject);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("DELETE url = %s", checkedUrl);
                    if (jsonObject != null) {
                        Logger.json(jsonObject.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                requestBuilder = request;
                break;
            // Unknown method values are built exactly like the GET case, parameters included.
            default:
                String finalUrl = getUrlWithQueryString(checkedUrl, para);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("GET url = %s", finalUrl);
                }
                requestBuilder = new ANRequest.GetRequestBuilder(finalUrl);
                break;
        }
    }

    /**
     * Same flow as the JSONObject constructor, but the body is a JSONArray; an empty array is not
     * attached.
     */
    public JCFANRequestBuilder(int method, final String url, HashMap<String, String> para, JSONArray jsonArray) {
        // check url contains Store View ID or not
        final String checkedUrl = checkLanguageUrl(url);
        switch (method) {
            case JCNetworkManager.Method.GET: {
                String finalUrl = getUrlWithQueryString(checkedUrl, para);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("GET url = %s", finalUrl);
                }
                requestBuilder = new ANRequest.GetRequestBuilder(finalUrl);
            }
            break;
            case JCNetworkManager.Method.POST: {
                ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(checkedUrl);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("POST url = %s", checkedUrl);
                    if (jsonArray != null) {
                        Logger.json(jsonArray.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    request.addJSONArrayBody(jsonArray);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                requestBuilder = request;
            }
            break;
            case JCNetworkManager.Method.PUT: {
                ANRequest.PutRequestBuilder request = new ANRequest.PutRequestBuilder(checkedUrl);
                if (jsonArray != null && jsonArray.length() > 0) {
                    request.addJSONArrayBody(jsonArray);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("PUT url = %s", checkedUrl);
                    if (jsonArray != null) {
                        Logger.json(jsonArray.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                requestBuilder = request;
            }
            break;
            case JCNetworkManager.Method.DELETE:
                ANRequest.DeleteRequestBuilder request = new ANRequest.DeleteRequestBuilder(checkedUrl);
                if (jsonArray != null && jsonArray.length() > 0) {
                    request.addJSONArrayBody(jsonArray);
                }
                if (para != null && para.size() > 0) {
                    request.addBodyParameter(para);
                }
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("DELETE url = %s", checkedUrl);
                    if (jsonArray != null) {
                        Logger.json(jsonArray.toString());
                    }
                    if (para != null) {
                        Logger.d(para);
                    }
                }
                requestBuilder = request;
                break;
            default:
                String finalUrl = getUrlWithQueryString(checkedUrl, para);
                if (Constants.SHOW_DEBUG_LOG) {
                    Logger.d("GET url = %s", finalUrl);
                }
                requestBuilder = new ANRequest.GetRequestBuilder(finalUrl);
                break;
        }
    }

    @Override
    public void addHeader(String key, String val) {
        // A header with a null key or value is dropped silently, so a null token from
        // JCNetworkManager's header getters simply leaves that header out.
        if (key != null && val != null) {
            requestBuilder.addHeaders(key, val);
        }
    }

    @Override
    public void setTag(Object tag) {
        requestBuilder.setTag(tag);
    }

    @Override
    public void setResponseListener(JCResponseListener<T> listener) {
        this.responseListener = listener;
    }

    /**
     * Even a null listener is wrapped, so after this call errorListener is non-null; the subclass
     * null-checks only catch the case where this was never called.
     */
    @Override
    public void setErrorListener(JCErrorListener listener) {
        this.errorListener = new JCErrorListenerWrapper(listener);
    }

    @Override
    protected ANRequest build() throws Exception {
        // RequestBuilder does not declare build, so the stored builder is cast back to its
        // concrete type. Every constructor branch assigns one of these four types, so the
        // exception is reached only if the package-visible requestBuilder field was later set to
        // another type or to null.
        if (requestBuilder instanceof ANRequest.GetRequestBuilder) {
            return ((ANRequest.GetRequestBuilder) requestBuilder).build();
        } else if (requestBuilder instanceof ANRequest.PostRequestBuilder) {
            return ((ANRequest.PostRequestBuilder) requestBuilder).build();
        } else if (requestBuilder instanceof ANRequest.DeleteRequestBuilder) {
            return ((ANRequest.DeleteRequestBuilder) requestBuilder).build();
        } else if (requestBuilder instanceof ANRequest.PutRequestBuilder) {
            return ((ANRequest.PutRequestBuilder) requestBuilder).build();
        } else {
            throw new IllegalStateException("Invalid Request Method");
        }
    }

    /**
     * Subclasses build the request and choose how the response body is parsed before handing it to
     * responseListener.
     */
    @Override
    protected abstract void start();
}
