/*
 * Singleton that creates and starts HTTP requests through either Volley or Fast Android
 * Networking, chosen by defaultNetworkLib, which starts as FAN. The request* methods translate the
 * caller's Method value with wrapHttpMethod, create the builder for the current library, attach
 * both listeners and return it unstarted. startRequest then adds Volley builders to the shared
 * RequestQueue and calls start on the others. init must run before any Volley request, because
 * only init creates the queue; without it, the single-request startRequest overloads return false.
 * reset and cancelRequest act on both libraries, and releaseInstance also stops the queue and
 * drops the singleton.
 */
package com.rendavio.jancartapi2.Manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCNetworkManager {
    private static final String TAG = JCNetworkManager.class.getSimpleName();
    // timeout set to 12s
    public static final int REQUEST_TIME_OUT = 12000;
    public static final int MAX_RETRIES = 3;
    /**
     * Subdirectory of the app's cache directory that backs the queue's DiskBasedCache.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Created lazily by getInstance and cleared by releaseInstance; a later getInstance then makes
     * a fresh manager whose queue is null and whose library is back to FAN.
     */
    private static JCNetworkManager instance;

    /**
     * Created once by init and shared by every Volley request; it is null before init runs and on
     * any instance made after releaseInstance.
     */
    private RequestQueue requestQueue;

    /**
     * Read on every request* and wrapHttpMethod call, so a change affects only builders created
     * afterwards.
     */
    private NetworkLibrary defaultNetworkLib = NetworkLibrary.FAN;

    public static synchronized JCNetworkManager getInstance() {
        if (instance == null) {
            instance = new JCNetworkManager();
        }
        return instance;
    }

    /**
     * Cancels pending requests in both libraries and stops the Volley dispatcher threads before
     * dropping the singleton, so init must be called again on the next instance before Volley is
     * used.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.reset();
            if (instance.requestQueue != null) {
                instance.requestQueue.stop();
            }
            instance = null;
        }
    }

    /**
     * Only the first call creates the queue; later calls, even with another Context, keep the
     * existing one.
     */
    public void init(Context context) {
        if (requestQueue == null) {
            requestQueue = newRequestQueue(context, null);
        }
    }

    /**
     * Builds a started Volley queue that caches into the app's cache directory. A null stack picks
     * HurlStack on API 9 and later, and otherwise an Apache client stack. That stack's user agent
     * is package name plus version code, e.g. "a.b/42", or "volley/0" when the package info can't
     * be read.
     */
    private static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                // Below API 9 fall back to the Apache HTTP client stack
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        Network network = new BasicNetwork(stack);

        // The third argument is Volley's network thread pool size, so up to 11 requests run at
        // once; start must run before added requests are dispatched.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 11);
        queue.start();

        return queue;
    }

    /**
     * Cancels every request without stopping the queue, so the manager stays usable: the filter
     * accepts every Volley request regardless of tag, and FAN cancels all of its own.
     */
    public void reset() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
        AndroidNetworking.cancelAll();
    }

    // CONFIGURATION --------
    public void setDefaultNetworkLibrary(NetworkLibrary networkLibrary) {
        // Builders already returned by the request* methods keep the library they were created
        // for.
        this.defaultNetworkLib = networkLibrary;
    }
    // END -------------------

    // REQUEST MANAGEMENT --------
    public void cancelRequest(String tag) {
        // Cancels by tag in both libraries, so one tag covers a request whichever library it went
        // to.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
        AndroidNetworking.cancel(tag);
    }

    /**
     * Starts a raw Volley request with a 12 second timeout and zero retries, setting the tag only
     * when it is non-empty. Returns false without queuing when init has not created the queue.
     */
    public synchronized boolean startRequest(String tag, Request<?> request) {
        if (requestQueue != null) {
            Request<?> retryRequest = request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            if (!TextUtils.isEmpty(tag)) {
                retryRequest.setTag(tag);
            }
            requestQueue.add(retryRequest);
            return true;
        }
        return false;
    }

    /**
     * Same as the tagged overload, but leaves the request's tag untouched.
     */
    public synchronized boolean startRequest(Request<?> request) {
        if (requestQueue != null) {
            Request<?> retryRequest = request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(retryRequest);
            return true;
        }
        return false;
    }

    /**
     * Volley builders are built here and queued; any other builder starts itself. Every exception,
     * including the null queue before init, is swallowed and reported only as false.
     */
    public synchronized boolean startRequest(BaseRequestBuilder request) {
        try {
            if (request instanceof JCVolleyRequestBuilder) {
                requestQueue.add(((JCVolleyRequestBuilder) request).build());
            } else {
                request.start();
            }
            return true;
        } catch (Exception ex) {

        }
        return false;
    }

    public synchronized boolean startRequest(String tag, BaseRequestBuilder request) {
        try {
            // Unlike the varargs overload, the tag is set even when it is null or empty.
            request.setTag(tag);
            if (request instanceof JCVolleyRequestBuilder) {
                requestQueue.add(((JCVolleyRequestBuilder) request).build());
            } else {
                request.start();
            }
            return true;
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Each builder is started on its own, so one failure doesn't stop the rest. The result is true
     * for any non-empty array even if every start failed, and false only for null or empty input.
     * A call with exactly one builder resolves to the non-varargs overload above.
     */
    public synchronized boolean startRequest(String tag, BaseRequestBuilder... requests) {
        boolean result = false;
        if (requests != null && requests.length > 0) {
            for (BaseRequestBuilder request : requests) {
                try {
                    if (!TextUtils.isEmpty(tag)) {
                        request.setTag(tag);
                    }
                    if (request instanceof JCVolleyRequestBuilder) {
                        requestQueue.add(((JCVolleyRequestBuilder) request).build());
                    } else {
                        request.start();
                    }
                } catch (Exception ex) {

                }
            }
            result = true;
        }
        return result;
    }
    // END ---------

    // PUBLIC REQUESTS --------

    // STRING -------
    public synchronized BaseRequestBuilder requestString(int method, String url, HashMap<String, String> parms, JCResponseListener<String> responseListener, JCErrorListener errorListener) {
        // Returns an unstarted builder for the current library with both listeners attached, for
        // the caller to pass to startRequest. The method value is translated first, because the
        // Volley and FAN builders each expect their own library's method constants.
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                // The null is cast to JSONObject to select the four-argument constructor that
                // takes a map and a JSON object.
                BaseRequestBuilder<Request<String>, String> baseString = new JCVolleyStringRequestBuilder(method, url, parms, (JSONObject) null);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, String> baseString = new JCFANStringRequest(method, url, parms);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
        }
        return base;
    }

    public synchronized BaseRequestBuilder requestStringByObject(int method, String url, JSONObject object, JCResponseListener<String> responseListener, JCErrorListener errorListener) {
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                BaseRequestBuilder<Request<String>, String> baseString = new JCVolleyStringRequestBuilder(method, url, null, object);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, String> baseString = new JCFANStringRequest(method, url, object);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
        }
        return base;
    }

    public synchronized BaseRequestBuilder requestStringByArrayObject(int method, String url, JSONArray object, JCResponseListener<String> responseListener, JCErrorListener errorListener) {
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                // Here the null map is paired with a JSONArray, selecting the array overload of
                // the Volley string builder.
                BaseRequestBuilder<Request<String>, String> baseString = new JCVolleyStringRequestBuilder(method, url, null, object);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, String> baseString = new JCFANStringRequest(method, url, object);
                baseString.setResponseListener(responseListener);
                baseString.setErrorListener(errorListener);
                base = baseString;
                break;
            }
        }
        return base;
    }
    // END

    // OBJECT -------
    public synchronized BaseRequestBuilder requestObjectByParam(int method, String url, HashMap<String, String> parms, JCResponseListener<JSONObject> responseListener, JCErrorListener errorListener) {
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                BaseRequestBuilder<Request<JSONObject>, JSONObject> baseObject = new JCVolleyJsonRequestBuilder(method, url, parms, null);
                baseObject.setResponseListener(responseListener);
                baseObject.setErrorListener(errorListener);
                base = baseObject;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, JSONObject> baseObject = new JCFANJsonRequest(method, url, parms);
                baseObject.setResponseListener(responseListener);
                baseObject.setErrorListener(errorListener);
                base = baseObject;
                break;
            }
        }
        return base;
    }

    public synchronized BaseRequestBuilder requestObjectByObject(int method, String url, JSONObject jsonObject, JCResponseListener<JSONObject> responseListener, JCErrorListener errorListener) {
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                BaseRequestBuilder<Request<JSONObject>, JSONObject> baseObject = new JCVolleyJsonRequestBuilder(method, url, null, jsonObject);
                baseObject.setResponseListener(responseListener);
                baseObject.setErrorListener(errorListener);
                base = baseObject;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, JSONObject> baseObject = new JCFANJsonRequest(method, url, jsonObject);
                baseObject.setResponseListener(responseListener);
                baseObject.setErrorListener(errorListener);
                base = baseObject;
                break;
            }
        }
        return base;
    }
    // END

    // ARRAY -------
    public synchronized BaseRequestBuilder requestArray(int method, String url, HashMap<String, String> parms, JCResponseListener<JSONArray> responseListener, JCErrorListener errorListener) {
        BaseRequestBuilder base = null;
        method = wrapHttpMethod(method);
        switch (defaultNetworkLib) {
            case VOLLEY: {
                // The array builders here take only a map, so this method can't send a JSON body.
                BaseRequestBuilder<Request<JSONArray>, JSONArray> baseArray = new JCVolleyJsonArrayRequestBuilder(method, url, parms);
                baseArray.setResponseListener(responseListener);
                baseArray.setErrorListener(errorListener);
                base = baseArray;
                break;
            }
            default: {
                BaseRequestBuilder<ANRequest, JSONArray> baseArray = new JCFANJsonArrayRequest(method, url, parms);
                baseArray.setResponseListener(responseListener);
                baseArray.setErrorListener(errorListener);
                base = baseArray;
                break;
            }
        }
        return base;
    }
    // END
    // END ---------------

    protected int wrapHttpMethod(int method) {
        // Defaults to Method.GET for a library value with no case. Each mapping turns unknown
        // method numbers into 0, which is GET in both Method and Volley's Request.Method. Example:
        // wrapHttpMethod(9) under FAN returns 0, and the FAN builder then sends a GET.
        int retMethod = Method.GET;
        switch (defaultNetworkLib) {
            case VOLLEY: {
                retMethod = wrapToVolleyHttpMethod(method);
                break;
            }
            case FAN: {
                retMethod = wrapToFANHttpMehod(method);
                break;
            }
        }
        return retMethod;
    }

    private int wrapToFANHttpMehod(int method) {
        // The FAN builders switch on these same Method constants, so this mapping keeps GET, POST,
        // PUT and DELETE unchanged.
        int vMethod = 0;
        switch (method) {
            case Method.GET: {
                vMethod = Method.GET;
            }
            break;
            case Method.POST: {
                vMethod = Method.POST;
            }
            break;
            case Method.PUT: {
                vMethod = Method.PUT;
            }
            break;
            case Method.DELETE: {
                vMethod = Method.DELETE;
            }
            break;
        }
        return vMethod;
    }

    private int wrapToVolleyHttpMethod(int method) {
        // Maps each Method constant to Volley's Request.Method constant for the same verb.
        int vMethod = 0;
        switch (method) {
            case Method.GET: {
                vMethod = Request.Method.GET;
            }
            break;
            case Method.POST: {
                vMethod = Request.Method.POST;
            }
            break;
            case Method.PUT: {
                vMethod = Request.Method.PUT;
            }
            break;
            case Method.DELETE: {
                vMethod = Request.Method.DELETE;
            }
            break;
        }
        return vMethod;
    }

    private HashMap<String, String> checkLanguage(HashMap<String, String> params) {
        return params;
    }

    public String checkLanguageUrl(String url) {
        // Replaces the configured placeholder in the URL with the current store view ID. Nothing
        // changes when no placeholder is configured. Both the placeholder and the ID are taken as
        // literal text.
        String storeViewUrl = JCAPIHelper.getInstance().getConfig("API_STOREVIEWID_REPLACE");
        // url must be non-null once a placeholder is configured, since contains is called on it;
        // String.replace swaps every occurrence, not only the first.
        if (!TextUtils.isEmpty(storeViewUrl) && url.contains(storeViewUrl)) {
            url = url.replace(storeViewUrl, JCAccountHelper.getInstance().getStoreViewId());
        }
        return url;
    }

    String getUrlWithQueryString(String url, HashMap<String, String> params) {
        // Only spaces in the base URL are escaped; other characters pass through as given.
        String modifiyUrl = url.replace(" ", "%20");
        if (params != null && params.size() > 0) {
            int index = 0;
            // Pairs follow HashMap iteration order, not insertion order. Example: "a b/list?x=1"
            // with {q: "c d"} becomes "a%20b/list?x=1&q=c+d", using "&" because the URL already
            // has a query.
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = params.get(key);
                // Values are form-encoded, so spaces become '+'; keys are appended unencoded.
                val = URLEncoder.encode(val);
                // Only the first pair can open the query with '?', and only if the URL has none
                // yet; every other pair is joined with '&'.
                if (index == 0 && !modifiyUrl.contains("?")) {
                    modifiyUrl += "?" + key + "=" + val;
                } else {
                    modifiyUrl += "&" + key + "=" + val;
                }
                index++;
            }
        }

        if (Constants.SHOW_DEBUG_LOG) {
            Logger.d("url = %s", modifiyUrl);
        }
        return modifiyUrl;
    }

    /**
     * Returns "Bearer " plus the access token, or null when the token is empty;
     * JCFANRequestBuilder.addHeader ignores a null value, so the header is then left out.
     */
    public String getTokenAuthorizationHeader() {
        String tokenHeader = null;
        if (!TextUtils.isEmpty(JCAuthorizationManager.getInstance().getAccessToken())) {
            tokenHeader = "Bearer " + JCAuthorizationManager.getInstance().getAccessToken();
        }
        return tokenHeader;
    }

    /**
     * Same as getTokenAuthorizationHeader, but built from the AD access token.
     */
    public String getADTokenAuthorizationHeader() {
        String tokenHeader = null;
        if (!TextUtils.isEmpty(JCAuthorizationManager.getInstance().getADAccessToken())) {
            tokenHeader = "Bearer " + JCAuthorizationManager.getInstance().getADAccessToken();
        }
        return tokenHeader;
    }

    // INTERFACE ---------------
    public interface Method {
        /**
         * Library-neutral verbs accepted by the request* methods; after translation the FAN
         * builders switch on these same values.
         */
        public static final int GET = 0;
        public static final int POST = 1;
        public static final int PUT = 2;
        public static final int DELETE = 3;
    }

    /**
     * Selects which library the request* methods build for and how wrapHttpMethod translates
     * method values.
     */
    public enum NetworkLibrary {
        VOLLEY, FAN
    }
    // END ---------------
}
