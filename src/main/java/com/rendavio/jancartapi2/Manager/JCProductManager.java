/*
 * Builds and runs product catalog calls against a REST API: product lists by search criteria or
 * SKU, product detail, attributes, configurable children, stock status, product options, reward
 * points and restock-notification subscription. Each request method reads the endpoint from
 * JCAPIHelper config, wires a response listener that parses JSON into models plus an error
 * listener, and returns a BaseRequestBuilder without starting it, while the WithTag methods start
 * their requests themselves. Composite loads send several requests at once and hand them
 * BaseAsyncListener subclasses that count completions and fire one callback after the last one.
 * One shared instance is held in a static field.
 */
package com.rendavio.jancartapi2.Manager;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.ChildProductAttributeOptionKey;
import com.rendavio.jancartapi2.Model.ChildProductKey;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCAttributeFrontendLabel;
import com.rendavio.jancartapi2.Model.JCAttributeOption;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCFilter;
import com.rendavio.jancartapi2.Model.JCFilterOption;
import com.rendavio.jancartapi2.Model.JCProduct;
import com.rendavio.jancartapi2.Model.JCProductInventoryStock;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductRewardPoints;
import com.rendavio.jancartapi2.Model.JCProductType;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilter;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilterGroup;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaSortOrder;
import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the product model that every parse result is cast to without a check, so the parser
 * returned by JCProductParserManager has to produce that type or callers get a ClassCastException
 * when they read the list elements.
 */
public class JCProductManager<T extends AbstractProduct> {
    private final static String TAG = "JCProductManager";
    private final static boolean DEBUG = Constants.SHOW_DEBUG_LOG;

    public final static int group_general = 1;
    public final static int group_vip = 4;

    /**
     * Stored as a raw type, so getInstance returns a JCProductManager without a type argument; the
     * only object ever assigned here is a plain JCProductManager built by getInstance, never a
     * subclass.
     */
    private static JCProductManager instance;

    /**
     * Synchronized so that two threads calling this at the same moment cannot each create an
     * instance; the first call builds the manager and later calls reuse it until releaseInstance
     * clears it.
     */
    public static synchronized JCProductManager getInstance() {
        if (instance == null) {
            instance = new JCProductManager();
        }
        return instance;
    }

    /**
     * Protected so subclasses can be built directly, though getInstance creates only the base
     * class.
     */
    protected JCProductManager() {

    }

    /**
     * Clears the shared reference so the next getInstance builds a fresh manager; requests that
     * are already running keep the listeners they were given and are not affected.
     */
    public synchronized static void releaseInstance() {
        instance = null;
    }

    /**
     * Posts a restock-notification subscription for one customer and one product; the caller must
     * start the returned request, and the listener reports success, a failed subscription, an
     * authentication failure or a connection failure.
     */
    public BaseRequestBuilder subscribeProductNotifyRequest(JCCustomer customer, JCProduct product, final JCProductNotifySubscribeListener listener) {
        JSONObject postJson = new JSONObject();
        try {
            // Both ids go into the POST body; any exception here, including a null customer or
            // product, is caught and dropped, so the request still goes out with whichever fields
            // were set before it.
            postJson.put("customer_id", customer.customerId);
            postJson.put("product_id", product.productId);
        } catch (Exception e) {

        }


        // The endpoint is the configured domain plus the notify path; unlike the list and stock
        // calls, no language adjustment is applied to this URL.
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_PRODUCT_NOTIFY"));
        JCResponseListener<String> response_listener = new JCResponseListener<String>() {
            @Override
            public void onResponse(String s) {


                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).d(s);
                }

                // The body is read as a JSON array and only the first element's status is checked:
                // status 0 reports true, any other status or an empty array reports false with a
                // null error, and unparseable text reports false with the exception.
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        if (jsonObject.getInt("status") == 0) {

                            if (listener != null) {
                                listener.didProductNotifySubscribe(true, null);
                            }
                        } else {
                            if (listener != null) {
                                listener.didProductNotifySubscribe(false, null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.didProductNotifySubscribe(false, null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didProductNotifySubscribe(false, e);
                    }
                }


            }
        };

        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                // HTTP 401, 403 and 405 are routed to didFailAuth so callers can re-authenticate;
                // every other HTTP error and every non-HTTP exception goes to didFailedToConnect.
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    switch (errorCode) {
                        case 401:
                        case 403:
                        case 405: {
                            if (listener != null) {
                                listener.didFailAuth(error);
                            }

                        }
                        break;
                        default: {
                            if (listener != null) {
                                listener.didFailedToConnect(error);
                            }
                        }
                        break;
                    }
                } else {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        };

        // This is the only call in the class that sends a token Authorization header; the JSON
        // object is sent as the request body.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, postJson, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        return request;
    }


    /**
     * Fetches the products whose SKUs are in the list, using the same list endpoint and parsing as
     * getProductsRequest with criteria built by searchCriteriaBySkuList; the returned request is
     * not started.
     */
    public BaseRequestBuilder getProductsByIdsRequest(ArrayList<String> skuList, final JCProductManagerListener<T> listener) {
        JCSearchCriteria searchCriteria = searchCriteriaBySkuList(skuList);

        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_PRODUCT_LIST"));
        HashMap<String, String> params = searchCriteria.toMap();

        // The list URL goes through checkLanguageUrl, so list results follow the language handling
        // of JCNetworkManager.
        url = JCNetworkManager.getInstance().checkLanguageUrl(url);

        //Response
        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).json(jsonObject.toString());
                }

                // A missing items key yields an empty list, but total_count is read with getInt,
                // so a body without it throws and reports null products, count 0 and the exception
                // even when items parsed fine.
                try {
                    ArrayList<T> productArrayList = new ArrayList<>();
                    JCSearchCriteria filters = null;
                    if (jsonObject.has("items")) {
                        // parse product list
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject productObject = jsonArray.getJSONObject(i);
                            // A single product that fails to parse aborts the whole loop and the
                            // listener gets the exception instead of a partial list.
                            T jcProduct = (T) JCProductParserManager.getProductParser().parseProduct(productObject);
                            productArrayList.add(jcProduct);
                        }
                    }

                    if (jsonObject.has("search_criteria")) {
                        // optJSONObject gives null when search_criteria is not an object, and that
                        // null is what reaches JCSearchCriteria.parseJson.
                        JSONObject filterObject = jsonObject.optJSONObject("search_criteria");
                        filters = JCSearchCriteria.parseJson(filterObject);
                    }

                    int count = jsonObject.getInt("total_count");

                    if (listener != null) {
                        listener.didGetProducts(productArrayList, count, filters, null);
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetProducts(null, 0, null, e);
                    }
                }
            }
        };

        //Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }

            }
        };

        // The criteria map becomes the GET parameters; only the Accept header is added, so this
        // call is sent without authorization.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Same flow as getProductsRequest by SKU list, but with caller-built criteria; searchCriteria
     * must not be null because toMap is called on it right away.
     */
    public BaseRequestBuilder getProductsRequest(JCSearchCriteria searchCriteria, final JCProductManagerListener<T> listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_PRODUCT_LIST"));
        HashMap<String, String> params = searchCriteria.toMap();

        url = JCNetworkManager.getInstance().checkLanguageUrl(url);

        //Response
        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).json(jsonObject.toString());
                }

                try {
                    ArrayList<T> productArrayList = new ArrayList<>();
                    JCSearchCriteria filters = null;
                    if (jsonObject.has("items")) {
                        // parse product list
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject productObject = jsonArray.getJSONObject(i);
                            T jcProduct = (T) JCProductParserManager.getProductParser().parseProduct(productObject);
                            productArrayList.add(jcProduct);
                        }
                    }

                    if (jsonObject.has("search_criteria")) {
                        JSONObject filterObject = jsonObject.optJSONObject("search_criteria");
                        filters = JCSearchCriteria.parseJson(filterObject);
                    }

                    int count = jsonObject.getInt("total_count");

                    if (listener != null) {
                        listener.didGetProducts(productArrayList, count, filters, null);
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetProducts(null, 0, null, e);
                    }
                }
            }
        };

        //Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }

            }
        };

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Turns the SKU list into criteria and delegates, so the result also carries children for
     * configurable products.
     */
    public void getProductsByIdWithChildWithTag(final String tag, ArrayList<String> skuList, final JCProductManagerListener<T> listener) {
        JCSearchCriteria searchCriteria = searchCriteriaBySkuList(skuList);
        getProductsWithChildWithTag(tag, searchCriteria, listener);
    }

    /**
     * Loads a product list and, before reporting, fetches the children of every configurable
     * product in it, so the listener sees configurable items with configurableChildrenProducts
     * filled; the request is started here rather than returned.
     */
    public void getProductsWithChildWithTag(final String tag, JCSearchCriteria searchCriteria, final JCProductManagerListener<T> listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_PRODUCT_LIST"));
        HashMap<String, String> params = searchCriteria.toMap();

        url = JCNetworkManager.getInstance().checkLanguageUrl(url);

        //Response
        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).json(jsonObject.toString());
                }

                try {
                    ArrayList<T> productArrayList = new ArrayList<>();
                    JCSearchCriteria filters = null;

                    // SKUs of configurable products collected here decide how many child requests
                    // follow and how many completions the waiting listener expects.
                    ArrayList<String> configSku = new ArrayList<>();

                    if (jsonObject.has("items")) {
                        // parse product list
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject productObject = jsonArray.getJSONObject(i);
                            T jcProduct = (T) JCProductParserManager.getProductParser().parseProduct(productObject);
                            productArrayList.add(jcProduct);

                            // JCProductType.Configurable is the receiver of equals, so a product
                            // with a null type is simply treated as not configurable.
                            if (JCProductType.Configurable.equals(jcProduct.type)) {
                                configSku.add(jcProduct.sku);
                            }
                        }
                    }

                    if (jsonObject.has("search_criteria")) {
                        JSONObject filterObject = jsonObject.optJSONObject("search_criteria");
                        filters = JCSearchCriteria.parseJson(filterObject);
                    }

                    int count = jsonObject.getInt("total_count");

                    // With no configurable items the list is reported at once; otherwise reporting
                    // is deferred to InternalProductChildListListener. For example, 5 items of
                    // which 2 are configurable start 2 child requests, and the listener fires once
                    // both have finished.
                    if (configSku.size() == 0) {
                        if (listener != null) {
                            listener.didGetProducts(productArrayList, count, filters, null);
                        }
                    } else {

                        // The parsed list, count and filters are handed over so the deferred
                        // callback can report exactly what this response held, with children
                        // attached.
                        InternalProductChildListListener<T> internalProductChildListListener = new InternalProductChildListListener<T>(productArrayList, count, filters, configSku, listener);

                        internalGetChildProductList(tag, configSku, internalProductChildListListener);
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetProducts(null, 0, null, e);
                    }
                }

            }
        };

        //Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }

            }
        };
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        // An empty or null tag leaves the request untagged; the same tag is passed to every child
        // request so the whole chain carries one tag.
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        // Unlike the Request methods, this starts the request immediately through
        // JCNetworkManager.
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Starts one child request per parent SKU without waiting between them; all of them report
     * into the same counting listener, which keeps the results apart by parent SKU.
     */
    private void internalGetChildProductList(String tag, ArrayList<String> parentSkuList, final InternalProductChildListListener<T> listener) {
        for (String sku : parentSkuList) {
            internalGetChildProduct(tag, sku, listener);
        }
    }

    /**
     * Each outcome, whether children, a parse error or a connection error, is recorded and then
     * followed by exactly one addCalled and one checkCompleted, which is what lets the completion
     * count reach getApiCount.
     */
    private void internalGetChildProduct(String tag, final String parentSku, final InternalProductChildListListener<T> listener) {
        BaseRequestBuilder requestBuilder = getConfigurableChildRequest(parentSku, null, new JCConfigurableProductChildrenListener<T>() {
            @Override
            public void didGetProductChildren(String parentSku, ArrayList<T> products, Exception error) {
                if (error == null) {
                    if (listener != null) {

                        // Empty child lists are not stored, so a configurable product without
                        // children keeps its configurableChildrenProducts unchanged.
                        if (products != null && products.size() > 0) {
                            listener.addChildProduct(parentSku, products);
                        }

                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }

            }
        });

        if (!TextUtils.isEmpty(tag)) {
            requestBuilder.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(requestBuilder);
    }


    /**
     * Fetches one product by SKU; the SKU is URL-encoded and inserted into the configured detail
     * path, a null params map becomes an empty one, and no language adjustment is made to this
     * URL.
     */
    public BaseRequestBuilder getProductDetailRequest(String productSku, HashMap<String, String> params, final JCProductManagerListener<T> listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_PRODUCT_DETAIL"), URLEncoder.encode(productSku)));

        params = (params == null) ? new HashMap<String, String>() : params;

        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                //Response
                if (listener != null) {
                    try {
                        // Parsing happens only when a listener exists; a parse failure reports a
                        // null product with the exception.
                        T jcProduct = (T) JCProductParserManager.getProductParser().parseProduct(jsonObject);
                        listener.didGetProductDetail(jcProduct, null);
                    } catch (Exception e) {
                        listener.didGetProductDetail(null, e);
                    }
                }
            }
        };

        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                //Error
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        };
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    public BaseRequestBuilder getProductAttributeRequest(String attributeId, final JCProductAttributeListener listener) {
        // The attribute value is inserted into the path without URL encoding, unlike the SKU-based
        // calls.
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_PRODUCT_ATTRIBUTE_BY_ATTRIBUTEID"), attributeId));

        //Response
        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (listener != null) {
                    // parseAttribute returns null on malformed JSON, so a bad body reaches the
                    // listener as a null attribute with a null error rather than as an error.
                    listener.didGetProductAttribute(parseAttribute(jsonObject), null);
                }
            }
        };

        //Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        };

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, new HashMap<String, String>(), response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Fetches the children of a configurable product; an empty array gives an empty list rather
     * than null, and any element that fails to parse turns the whole reply into a null list with
     * the exception. The listener is raw, so the children are cast to whatever T the caller
     * expects.
     */
    public BaseRequestBuilder getConfigurableChildRequest(final String productSku, HashMap<String, String> params, final JCConfigurableProductChildrenListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_CONFIGURABLE_PRODUCT_CHILDREN"), URLEncoder.encode(productSku)));
        JCResponseListener<JSONArray> response_listener = new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                //Response
                if (listener != null) {
                    if (jsonArray.length() > 0) {

                        try {
                            ArrayList<T> productArrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                T jcProduct = (T) JCProductParserManager.getProductParser().parseProduct(jsonArray.getJSONObject(i));
                                productArrayList.add(jcProduct);
                            }
                            listener.didGetProductChildren(productSku, productArrayList, null);
                        } catch (Exception e) {
                            listener.didGetProductChildren(productSku, null, e);
                        }
                    } else {
                        ArrayList<T> arrayList = new ArrayList<>();
                        listener.didGetProductChildren(productSku, arrayList, null);
                    }
                }
            }
        };

        //  Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception e) {
                //Error
                if (listener != null) {
                    listener.didFailedToConnect(e);
                }
            }
        };
        // Internal callers pass null params here, and the request goes out with only the Accept
        // header.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Fetches the stock status of one SKU through the language-adjusted URL and returns the
     * request unstarted.
     */
    public BaseRequestBuilder getProductStockStatusRequest(final String productSku, final JCProductInventoryStockListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_PRODUCT_STOCK_STATUS"), URLEncoder.encode(productSku)));
        url = JCNetworkManager.getInstance().checkLanguageUrl(url);
        JCResponseListener<JSONObject> response_listener = new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).json(jsonObject.toString());
                }
                if (listener != null) {
                    try {
                        JCProductInventoryStock stock = parseInventoryStock(jsonObject);
                        // The SKU is copied in because parseInventoryStock does not read one, and
                        // InternalProductChildDetailListener files each child's stock under this
                        // field.
                        stock.sku = productSku;
                        listener.didGetProductInventoryStock(stock, null);
                    } catch (Exception e) {
                        listener.didGetProductInventoryStock(null, e);
                    }
                }
            }
        };

        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                //Error
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        };
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, new HashMap<String, String>(), response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Fetches the custom options of a product; an empty array yields an empty list, and one
     * element that fails to parse fails the whole reply with the exception.
     */
    public BaseRequestBuilder getProductOptionRequest(final String productSku, final JCProductOptionListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_PRODUCT_OPTION"), URLEncoder.encode(productSku)));
        HashMap<String, String> params = new HashMap<>();
        JCResponseListener<JSONArray> response_listener = new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    ArrayList<JCProductOption> result = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        JSONObject object;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = jsonArray.getJSONObject(i);
                            JCProductOption option = JCProductOption.parse(object);
                            result.add(option);
                        }

                    }
                    if (listener != null) {
                        listener.didGetProductOption(result, null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetProductOption(null, e);
                    }
                }

            }
        };


        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        };
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, params, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;


    }

    /**
     * Loads a product in stages: the detail first, then one request per relevant attribute
     * together with either the child list (configurable) or the stock status (other types), and
     * for configurable products with children a last round of stock requests per child; the
     * caller's listener hears once, at the end.
     */
    public void getProductFullDetailWithTag(final String tag, final String productSku, final ArrayList<JCAttribute> attributeRequstList, final JCProductDetailListener<T> listener) {
        BaseRequestBuilder request = getProductDetailRequest(productSku, null, new JCProductDetailListener<T>() {
            @Override
            public void didGetProductDetail(T productDetail, Exception error) {
                // On success productDetail is the parsed product, which the detail response
                // listener only delivers with a null error after parsing succeeded.
                if (error == null) {

                    ArrayList<String> attributeList = new ArrayList<>();
                    // Attributes to fetch start with the keys of the configurable options map, so
                    // every configurable option has its attribute loaded.
                    if (productDetail.configurableOptionsMap != null) {
                        attributeList = new ArrayList<>(productDetail.configurableOptionsMap.keySet());
                    }

                    // Requested attributes are added by code only when the product has a non-empty
                    // custom value for that code, so attributes the product does not use are not
                    // fetched.
                    if (productDetail.customAttributeMap != null && productDetail.customAttributeMap.size() > 0) {
                        for (JCAttribute attribute : attributeRequstList) {
                            if (!TextUtils.isEmpty(productDetail.customAttributeMap.get(attribute.attributeCode)) && !attributeList.contains(attribute.attributeId)) {
                                attributeList.add(attribute.attributeCode);
                            }
                        }
                    }
                    // The listener expects attributeList.size() + 1 completions and reads the size
                    // of this same list at every check, so the list must not change after it is
                    // passed in.
                    InternalProductFullDetailListener<T> mListener = new InternalProductFullDetailListener<T>(tag, productDetail, attributeList, listener);

                    for (String attribute : attributeList) {
                        internalGetAttribute(tag, attribute, mListener);
                    }

                    // Exactly one of these two requests is started, which is the extra completion
                    // that getApiCount adds to the attribute count.
                    if (JCProductType.Configurable.equals(productDetail.type)) {
                        internalGetChild(tag, productSku, mListener);
                    } else {
                        internalGetInventory(tag, productSku, mListener);
                    }

                } else {
                    // A failed detail parse ends the chain here, and no attribute, child or stock
                    // request is started.
                    if (listener != null) {
                        listener.didGetProductDetail(null, error);
                    }
                }

            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches reward points for a product id through the language-adjusted URL; the id is written
     * as a decimal string into the configured path.
     */
    public BaseRequestBuilder getProductRewardsRequest(final int productId, final JCProductRewardsListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_PRODUCT_REWARD_POINT"), String.valueOf(productId)));

        url = JCNetworkManager.getInstance().checkLanguageUrl(url);

        //Response
        JCResponseListener<String> response_listener = new JCResponseListener<String>() {

            @Override
            public void onResponse(String response) {
                // The body is first read as an array and its first element used; an empty array
                // leaves jsonObject null, and that null is what JCProductRewardPoints.parseJson
                // receives.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = null;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        jsonObject = jsonArray.getJSONObject(0);
                    }
                    JCProductRewardPoints jcProductRewardPoints = JCProductRewardPoints.parseJson(jsonObject);
                    jcProductRewardPoints.setProductId(productId);
                    if (listener != null) {
                        listener.didGetProductRewards(jcProductRewardPoints, null);
                    }
                } catch (JSONException e) {
                    // the response may be a single object instead of an array
                    try {
                        // Reached when the text is not an array; the same text is parsed as a
                        // single object, and if that also fails the second exception is reported,
                        // not the first.
                        JSONObject jsonObject = new JSONObject(response);
                        JCProductRewardPoints jcProductRewardPoints = JCProductRewardPoints.parseJson(jsonObject);
                        jcProductRewardPoints.setProductId(productId);
                        if (listener != null) {
                            listener.didGetProductRewards(jcProductRewardPoints, null);
                        }
                    } catch (JSONException e1) {
                        if (listener != null) {
                            listener.didGetProductRewards(null, e1);
                        }

                    } catch (Exception e1) {
                        if (listener != null) {
                            listener.didGetProductRewards(null, e1);
                        }

                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetProductRewards(null, e);
                    }

                }
            }
        };

        //  Error
        JCErrorListener error_listener = new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        };

        // A plain GET with null parameters and only the Accept header.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.GET, url, null, response_listener, error_listener);
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * The value passed in is used as the path value of the attribute request; a parsed attribute
     * is stored, a failure is recorded, and every path ends with one addCalled and one
     * checkCompleted.
     */
    private void internalGetAttribute(final String tag, String attributeId, final InternalProductFullDetailListener listener) {
        BaseRequestBuilder request = getProductAttributeRequest(attributeId, new JCProductAttributeListener() {
            @Override
            public void didGetProductAttribute(JCAttribute attribute, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        // didGetAttribute ignores null, so an attribute whose JSON could not be
                        // parsed just goes missing from the result instead of failing the load.
                        listener.didGetAttribute(attribute);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {

                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Child list results feed the full detail listener; on success products is a non-null list,
     * empty or not, because the children response listener never reports null with a null error.
     */
    private void internalGetChild(final String tag, String parentSKU, final InternalProductFullDetailListener<T> listener) {
        BaseRequestBuilder request = getConfigurableChildRequest(parentSKU, null, new JCConfigurableProductChildrenListener<T>() {
            @Override
            public void didGetProductChildren(String parentSku, ArrayList<T> products, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        listener.didGetChildProduct(products);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Stock for a non-configurable product; the stored stock is attached to the product only when
     * the detail listener completes without errors.
     */
    private void internalGetInventory(final String tag, String sku, final InternalProductFullDetailListener listener) {

        BaseRequestBuilder request = getProductStockStatusRequest(sku, new JCProductInventoryStockListener() {
            @Override
            public void didGetProductInventoryStock(JCProductInventoryStock stock, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        listener.didGetInventoryStock(stock);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Per-child stock in the last stage; results go to InternalProductChildDetailListener, which
     * files them by SKU and counts one completion per child.
     */
    private void internalGetChildInventory(final String tag, String sku, final InternalProductChildDetailListener listener) {

        BaseRequestBuilder request = getProductStockStatusRequest(sku, new JCProductInventoryStockListener() {
            @Override
            public void didGetProductInventoryStock(JCProductInventoryStock stock, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        listener.didGetInventoryStock(stock);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    //  Parse JSONObject to object
    protected JCProductInventoryStock parseInventoryStock(JSONObject inventoryStockObject) throws JSONException {
        JCProductInventoryStock result = new JCProductInventoryStock();

        JSONObject stockItemJson = inventoryStockObject.getJSONObject("stock_item");
        result.productId = stockItemJson.getInt("product_id");
        result.stockId = stockItemJson.getInt("stock_id");
        result.qty = stockItemJson.optInt("qty", 999);
        result.isInStock = stockItemJson.getBoolean("is_in_stock");

        return result;
    }

    /**
     * Every top-level field and both arrays are required, and a missing one makes the whole
     * attribute null; single options or labels that fail their own checks are skipped while the
     * rest are kept.
     */
    protected JCAttribute parseAttribute(JSONObject attributeObject) {
        JCAttribute result;
        try {
            result = new JCAttribute();
            result.attributeId = String.valueOf(attributeObject.getInt("attribute_id"));
            result.attributeCode = attributeObject.getString("attribute_code");
            result.position = attributeObject.getInt("position");
            result.defaultFrontendLabel = attributeObject.getString("default_frontend_label");
            ArrayList<JCAttributeOption> options = new ArrayList<>();
            JSONArray optionArray = attributeObject.getJSONArray("options");
            JCAttributeOption option;
            for (int i = 0; i < optionArray.length(); i++) {
                option = parseOption(optionArray.getJSONObject(i));
                if (option != null) {
                    options.add(option);
                }
            }
            result.options = options;

            ArrayList<JCAttributeFrontendLabel> frontendLabels = new ArrayList<>();
            JSONArray frontendLabelArray = attributeObject.getJSONArray("frontend_labels");
            JCAttributeFrontendLabel labelOption;
            for (int i = 0; i < frontendLabelArray.length(); i++) {
                labelOption = parseFrontendLabels(frontendLabelArray.getJSONObject(i));
                if (labelOption != null) {
                    frontendLabels.add(labelOption);
                }
            }
            result.frontendLabels = frontendLabels;

        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null instead of throwing when JCProductOption.parse fails.
     */
    protected JCProductOption praseProductOption(JSONObject productOptionObject) {
        JCProductOption result = null;
        try {
            result = JCProductOption.parse(productOptionObject);
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Options with an empty id or label are dropped by returning null, which the caller in
     * parseAttribute skips.
     */
    protected JCAttributeOption parseOption(JSONObject optionObject) {
        JCAttributeOption result;
        try {
            result = JCAttributeOption.parse(optionObject);

            if (TextUtils.isEmpty(result.optionId) || TextUtils.isEmpty(result.label)) {
                result = null;
            }
        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Labels with empty text are dropped the same way as invalid options.
     */
    protected JCAttributeFrontendLabel parseFrontendLabels(JSONObject optionObject) {
        JCAttributeFrontendLabel result;
        try {
            result = JCAttributeFrontendLabel.parse(optionObject);
            if (TextUtils.isEmpty(result.label)) {
                result = null;
            }
        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only price, multiselect and select filters get options; any other type leaves filter_options
     * untouched, and a JSON error returns the filter with whatever fields were set before it.
     */
    protected JCFilter parseFilter(JSONObject filterObject) {
        JCFilter filterResult = new JCFilter();
        try {
            filterResult.attribute_label = filterObject.getString("attribute_label");
            filterResult.filter_type = filterObject.getString("filter_type");
            filterResult.option_set_id = filterObject.getString("option_set_id");
            if (filterResult.filter_type.equals("price")) {
                filterResult.filter_options = parseFilterOptionPrice(filterObject.getJSONArray("filter_options"), filter_Type.price);
            } else if (filterResult.filter_type.equals("multiselect") || filterResult.filter_type.equals("select")) {
                filterResult.filter_options = parseFilterOption(filterObject.getJSONArray("filter_options"), filter_Type.multiSelect);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }
        return filterResult;
    }

    /**
     * Collapses all price ranges into one option from the smallest from to the largest to. For
     * example, entries 20–50 and 50–120 give 20–120; from starts at 100 and to at 0, so an empty
     * array gives 100–0, and count comes from the last entry parsed. The type argument is not
     * read.
     */
    protected ArrayList<JCFilterOption> parseFilterOptionPrice(JSONArray filterOptionArray, filter_Type type) {
        ArrayList<JCFilterOption> arrayListResult = new ArrayList<>();
        JCFilterOption tempFilterOption = new JCFilterOption();
        int from = 100;
        int to = 0;

        for (int i = 0; i < filterOptionArray.length(); i++) {
            JSONObject jo;
            try {
                jo = (JSONObject) filterOptionArray.get(i);
                if (jo.getInt("from") < from) {
                    from = jo.getInt("from");
                }
                if (jo.getInt("to") > to) {
                    to = jo.getInt("to");
                }

                tempFilterOption.count = jo.getString("count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tempFilterOption.from = from;
        tempFilterOption.to = to;

        arrayListResult.add(tempFilterOption);

        return arrayListResult;
    }

    /**
     * One option per entry: the type decides whether the from and to numbers or the title and id
     * are read, and count is read for both.
     */
    protected ArrayList<JCFilterOption> parseFilterOption(JSONArray filterOptionArray, filter_Type type) {
        ArrayList<JCFilterOption> arrayListResult = new ArrayList<>();
        for (int i = 0; i < filterOptionArray.length(); i++) {
            JSONObject jo;
            JCFilterOption filterOption = null;
            try {
                jo = (JSONObject) filterOptionArray.get(i);
                filterOption = new JCFilterOption();
                if (type == filter_Type.price) {
                    filterOption.from = jo.getInt("from");
                    filterOption.to = jo.getInt("to");
                } else if (type == filter_Type.multiSelect) {
                    filterOption.option_title = jo.getString("option_title");
                    filterOption.option_id = jo.getString("option_id");
                }
                filterOption.count = jo.getString("count");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            arrayListResult.add(filterOption);
        }
        return arrayListResult;
    }

    /**
     * Puts an equals filter on sku for each entry into a single filter group and sorts by
     * created_at descending; an empty list produces a group with no filters, and -1 is passed for
     * both numeric arguments of the criteria.
     */
    protected JCSearchCriteria searchCriteriaBySkuList(ArrayList<String> skuList) {
        JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();

        for (String sku : skuList) {
            JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("sku", sku, JCSearchCriteriaFilter.ConditionType.EQUALS);
            filterGroup.add(filter);
        }

        ArrayList<JCSearchCriteriaFilterGroup> filterGroups = new ArrayList<>();
        filterGroups.add(filterGroup);

        return new JCSearchCriteria(filterGroups, -1, -1, "created_at", JCSearchCriteriaSortOrder.DIRECTION.DESC);
    }

    /**
     * Selects which fields parseFilterOption reads from each entry.
     */
    public enum filter_Type {
        price,
        multiSelect
    }

    /**
     * Waits for one child request per parent SKU, then attaches the children to the matching
     * configurable products and reports the original list, count and filters to the caller.
     */
    public static class InternalProductChildListListener<T extends AbstractProduct> extends BaseAsyncListener {
        protected ArrayList<T> mProductList;
        protected ArrayList<String> mParentSkuList;
        protected int count;
        protected JCSearchCriteria filters;
        protected JCProductManagerListener mListener;

        /**
         * Keyed by parent SKU; a concurrent map because results are written from separate request
         * callbacks, and a SKU appearing twice in the parent list just overwrites its own entry.
         */
        protected ConcurrentHashMap<String, ArrayList<T>> parentChildProductMap = new ConcurrentHashMap<>();

        protected InternalProductChildListListener(ArrayList<T> products, int count, JCSearchCriteria filters, ArrayList<String> parentSkuList, JCProductManagerListener<T> listener) {
            this.mProductList = products;
            this.mParentSkuList = parentSkuList;
            this.count = count;
            this.filters = filters;
            this.mListener = listener;
        }

        @Override
        public int getApiCount() {
            // The expected completions equal the number of parent SKUs, duplicates included, since
            // each one started its own request.
            return mParentSkuList.size();
        }

        @Override
        public synchronized void checkCompleted() {

            // Nothing is reported until every request has recorded a completion; it then succeeds
            // only if no error of any kind was recorded.
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {

                    for (T p : mProductList) {
                        if (JCProductType.Configurable.equals(p.type)) {
                            ArrayList<T> childs = parentChildProductMap.get(p.sku);
                            if (childs != null && childs.size() > 0) {
                                // A copy of the stored list is attached, so later changes to the
                                // map entry do not reach the product.
                                p.configurableChildrenProducts = new ArrayList<>(childs);
                            }
                        }
                    }

                    if (mListener != null) {
                        mListener.didGetProducts(mProductList, count, filters, null);
                    }

                } else {
                    // Errors are reported by priority: an authentication error first, then a
                    // connection error, both through didFailedToConnect, and otherwise the first
                    // parse error through didGetProducts with a null list.
                    if (authExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailedToConnect(authExceptionList.get(0));
                        }
                    } else if (connectionExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        }
                    } else {
                        if (mListener != null) {
                            mListener.didGetProducts(null, 0, null, exceptionList.get(0));
                        }
                    }
                }

            }

        }

        /**
         * Called only for non-empty child lists, so parents without children have no entry here.
         */
        public synchronized void addChildProduct(String parentSku, ArrayList<T> childProducts) {
            parentChildProductMap.put(parentSku, childProducts);
        }
    }

    /**
     * Collects the attribute, child list and stock results for one product; when all have arrived
     * it narrows each attribute to the values the product uses and either reports the product or
     * starts the per-child stock stage.
     */
    public static class InternalProductFullDetailListener<T extends AbstractProduct> extends BaseAsyncListener {
        protected String tag;
        protected T mProduct;
        protected ArrayList<String> mAttributeList = new ArrayList<>();
        protected JCProductDetailListener<T> mListener;

        /**
         * Copy-on-write lists because attribute and child results are added from separate request
         * callbacks.
         */
        protected CopyOnWriteArrayList<JCAttribute> productAttributeList = new CopyOnWriteArrayList<>();
        protected CopyOnWriteArrayList<T> detailedConfigurableProductChildren = new CopyOnWriteArrayList<>();

        protected JCProductInventoryStock inventoryStock;
        protected ArrayList<T> relatedProduct = new ArrayList<>();

        protected InternalProductFullDetailListener(String tag, T productDetail, ArrayList<String> attributeNameList, JCProductDetailListener<T> productDetailListener) {
            this.tag = tag;
            this.mProduct = productDetail;
            this.mListener = productDetailListener;
            this.mAttributeList = attributeNameList;
        }

        public synchronized void didGetAttribute(JCAttribute attribute) {

            if (attribute != null) {
                productAttributeList.add(attribute);
            }
        }

        public synchronized void didGetChildProduct(ArrayList<T> products) {
            detailedConfigurableProductChildren.addAll(products);
        }

        public synchronized void didGetInventoryStock(JCProductInventoryStock stock) {
            inventoryStock = stock;
        }

        @Override
        public int getApiCount() {
            // one request per attribute, plus the child list or inventory request
            return mAttributeList.size() + 1;
        }


        @Override
        public void checkCompleted() {

            // Compares the recorded completions with the attribute count plus one; the results are
            // assembled only after the last request has reported.
            if (getApiCount() == called.size()) {

                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    ArrayList<JCAttribute> productAttributes = new ArrayList<>();

                    // A snapshot is iterated and each attribute is cloned, so narrowing options
                    // here leaves the fetched attributes whole for the child stage.
                    ArrayList<JCAttribute> clonedProductAttributeList = new ArrayList<>(productAttributeList);

                    for (JCAttribute attribute : clonedProductAttributeList) {
                        JCAttribute clonedAttribute = attribute.clone();

                        // For an attribute behind a configurable option, the options are narrowed
                        // to that option's value list, and the clone is attached to the option as
                        // well as to the product's attribute list.
                        if (mProduct.configurableOptionsMap != null && mProduct.configurableOptionsMap.get(clonedAttribute.attributeId) != null) {
                            JCConfigurableOption option = mProduct.configurableOptionsMap.get(attribute.attributeId);
                            clonedAttribute.options = clonedAttribute.getIncludedOptions(option.valueList);
                            productAttributes.add(clonedAttribute);

                            option.setAttribute(clonedAttribute);
                        } else if (mProduct.getCustomAttributeValue(clonedAttribute.attributeCode) != null) {
                            // Otherwise, for an attribute with a custom value on the product, the
                            // options are narrowed to that one value, and the clone is kept only
                            // when the product type check passes.
                            String idValue = mProduct.getCustomAttributeValue(clonedAttribute.attributeCode);
                            ArrayList<String> filter = new ArrayList<>();
                            filter.add(idValue);

                            clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);
                            if (mProduct.getProductType() != JCProductType.Configurable) {
                                productAttributes.add(clonedAttribute);
                            }
                        }
                    }
                    // This replaces configurableAttributes completely with the attributes
                    // collected in this pass.
                    mProduct.configurableAttributes = new ArrayList<>(productAttributes);

                    if (JCProductType.Configurable.equals(mProduct.type)) {
                        // For configurable products with children the caller is not called here;
                        // InternalProductChildDetailListener reports once every child's stock has
                        // arrived, and it gets the unnarrowed attribute list so each child can
                        // narrow from all options.
                        if (detailedConfigurableProductChildren != null && detailedConfigurableProductChildren.size() > 0) {

                            InternalProductChildDetailListener listener = new InternalProductChildDetailListener<>(mProduct, new ArrayList<JCAttribute>(productAttributeList), new ArrayList<T>(detailedConfigurableProductChildren), mListener);
                            for (T childProduct : detailedConfigurableProductChildren) {
                                // The stock requests go through the shared instance from
                                // getInstance rather than through the manager that started this
                                // chain.
                                JCProductManager.getInstance().internalGetChildInventory(tag, childProduct.sku, listener);
                            }
                        } else {

                            // A configurable product without children is reported as it is, with
                            // no stock attached.
                            if (mListener != null) {
                                mListener.didGetProductDetail(mProduct, null);
                            }
                        }
                    } else {
                        // Stock is attached only for non-configurable products, where the extra
                        // request was the stock request.
                        mProduct.inventoryStock = inventoryStock;
                        if (mListener != null) {
                            mListener.didGetProductDetail(mProduct, null);
                        }
                    }
                } else {
                    if (mListener != null) {
                        // A connection error takes precedence; otherwise the first parse error is
                        // reported as a failed detail with a null product.
                        if (connectionExceptionList.size() > 0) {
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        } else {
                            mListener.didGetProductDetail(null, exceptionList.get(0));
                        }
                    }
                }

            }
        }
    }

    /**
     * Final stage of a configurable product: waits for one stock request per child, then gives
     * each child its stock and narrowed attributes, files each child in the parent's
     * childProductMap under a key built from its attribute options, and reports the parent.
     */
    public static class InternalProductChildDetailListener<T extends AbstractProduct> extends BaseAsyncListener {

        protected JCProductDetailListener<T> mListener;
        protected T mProduct;
        protected ArrayList<JCAttribute> mProductAttributeList;
        protected ArrayList<T> mChildList;
        /**
         * Filled nowhere in the code shown here; stock results are kept in
         * childProductInventoryMap.
         */
        protected ConcurrentHashMap<String, T> childProductDetailMap = new ConcurrentHashMap<>();
        protected ConcurrentHashMap<String, JCProductInventoryStock> childProductInventoryMap = new ConcurrentHashMap<>();

        protected InternalProductChildDetailListener(T productDetail, ArrayList<JCAttribute> attributeArrayList, ArrayList<T> childProductList, JCProductDetailListener productDetailListener) {
            this.mProduct = productDetail;
            this.mListener = productDetailListener;
            this.mChildList = childProductList;
            this.mProductAttributeList = attributeArrayList;
        }

        /**
         * Keyed by the SKU that getProductStockStatusRequest copied into the stock, so children
         * sharing a SKU share one stock entry.
         */
        public void didGetInventoryStock(JCProductInventoryStock inventoryStock) {
            childProductInventoryMap.put(inventoryStock.sku, inventoryStock);
        }

        @Override
        public int getApiCount() {
            // One completion is expected per child, matching the one stock request started for
            // each child.
            return mChildList.size();
        }

        @Override
        public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    for (T childProduct : mChildList) {

                        // A child without a stored stock keeps whatever inventoryStock it already
                        // had.
                        if (childProductInventoryMap.get(childProduct.sku) != null) {
                            childProduct.inventoryStock = childProductInventoryMap.get(childProduct.sku);
                        }


                        ArrayList<JCAttribute> productAttributes = new ArrayList<>();
                        ArrayList<JCAttribute> clonedProductAttributeList = new ArrayList<>(mProductAttributeList);
                        ArrayList<ChildProductAttributeOptionKey> keysArray = new ArrayList<ChildProductAttributeOptionKey>();
                        for (JCAttribute attribute : clonedProductAttributeList) {
                            JCAttribute clonedAttribute = attribute.clone();
                            // Only attributes for which the child has a custom value are used,
                            // each narrowed to that single value, so the key and
                            // configurableAttributes describe the child's own option choices.
                            if (childProduct.getCustomAttributeValue(clonedAttribute.attributeCode) != null) {
                                String idValue = childProduct.getCustomAttributeValue(clonedAttribute.attributeCode);
                                ArrayList<String> filter = new ArrayList<>();
                                filter.add(idValue);
                                clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);
                                productAttributes.add(clonedAttribute);

                                try {
                                    // If building an option key fails, that attribute is left out
                                    // of the key but stays in the child's configurableAttributes.
                                    ChildProductAttributeOptionKey key = new ChildProductAttributeOptionKey(clonedAttribute, 0);
                                    keysArray.add(key);
                                } catch (Exception e) {

                                }
                            }
                        }
                        try {
                            // If the key cannot be built, the child is missing from
                            // childProductMap but still appears in configurableChildrenProducts.
                            ChildProductKey key = new ChildProductKey(keysArray);
                            mProduct.childProductMap.put(key, childProduct);
                        } catch (Exception e) {

                        }

                        childProduct.configurableAttributes = new ArrayList<>(productAttributes);


                    }

                    // The parent's children list is replaced by this stage's list, so it holds the
                    // same child objects that received stock and attributes above.
                    mProduct.configurableChildrenProducts = mChildList;
                    if (mListener != null) {
                        mListener.didGetProductDetail(mProduct, null);
                    }
                } else {
                    if (mListener != null) {
                        // Same precedence as the full detail listener: the first connection error,
                        // otherwise the first parse error.
                        if (connectionExceptionList.size() > 0) {
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        } else {
                            mListener.didGetProductDetail(null, exceptionList.get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Extends the network callbacks with the auth callback, which the subscribe error listener
     * uses for 401, 403 and 405.
     */
    public static abstract class JCProductNotifySubscribeListener implements BaseNetworkListener, BaseAuthListener {
        public abstract void didProductNotifySubscribe(boolean isSubscribed, Exception error);
    }

    /**
     * Callback for reward points; on success the points carry the product id of the request.
     */
    public static abstract class JCProductRewardsListener implements BaseNetworkListener {
        public abstract void didGetProductRewards(JCProductRewardPoints productRewardPoints, Exception error);
    }

    /**
     * Leaves didGetProducts empty so detail callers override only didGetProductDetail and
     * didFailedToConnect; the full detail chain reports through didGetProductDetail alone.
     */
    public static abstract class JCProductDetailListener<T extends AbstractProduct> extends JCProductManagerListener<T> {
        @Override
        public void didGetProducts(ArrayList<T> products, int count, JCSearchCriteria filters, Exception error) {

        }

    }

    /**
     * The list counterpart: didGetProductDetail is left empty so list callers override only
     * didGetProducts and the network callbacks.
     */
    public static abstract class JCProductListListener<T extends AbstractProduct> extends JCProductManagerListener<T> {
        @Override
        public void didGetProductDetail(T product, Exception error) {

        }

    }


    /**
     * Callback for one SKU's stock; on success the stock's sku field holds the requested SKU.
     */
    public abstract static class JCProductInventoryStockListener implements BaseNetworkListener {
        public abstract void didGetProductInventoryStock(JCProductInventoryStock inventoryStock, Exception error);
    }

    /**
     * parentSku echoes the SKU of the request so one listener can serve several parents, as the
     * list-with-children flow does.
     */
    public abstract static class JCConfigurableProductChildrenListener<T extends AbstractProduct> implements BaseNetworkListener {
        public abstract void didGetProductChildren(String parentSku, ArrayList<T> products, Exception error);
    }

    /**
     * The attribute can be null with a null error when the body could not be parsed into an
     * attribute.
     */
    public static abstract class JCProductAttributeListener implements BaseNetworkListener {
        public abstract void didGetProductAttribute(JCAttribute attribute, Exception error);
    }

    /**
     * On success the list may be empty but is not null.
     */
    public abstract static class JCProductOptionListener implements BaseNetworkListener {
        public abstract void didGetProductOption(ArrayList<JCProductOption> productOptions, Exception error);
    }

    /**
     * Shared base for list and detail callers; the list requests and the detail request all report
     * through one of these two methods or through didFailedToConnect.
     */
    public static abstract class JCProductManagerListener<T extends AbstractProduct> implements BaseNetworkListener {

        public abstract void didGetProductDetail(T product, Exception error);

        public abstract void didGetProducts(ArrayList<T> products, int count, JCSearchCriteria filters, Exception error);
    }

}
