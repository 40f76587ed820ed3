/*
 * Loads products from the product API and enriches them through follow-up requests, whose results
 * are merged before the caller gets a single callback. For a product list, each configurable item
 * triggers a request for its child products and each other item a full-detail request. One shared
 * MyInternalProductChildListListener counts the answers and returns the list in its original
 * order, or an error. For one product's full detail, the detail request fans out into attribute
 * requests, a child or inventory request, and for Sirent products a rental-status request, all
 * feeding one MyInternalProductFullDetailListener. Configurable products with children then take a
 * second stage that fetches each child's inventory through MyInternalProductChildDetailListener.
 * Each callback records its result or exception, then calls addCalled and checkCompleted, because
 * completion is detected only by comparing the counted calls with getApiCount.
 */
package com.pelnono.android.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.Config;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Manager.JCProductParserManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.ChildProductAttributeOptionKey;
import com.rendavio.jancartapi2.Model.ChildProductKey;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCProductInventoryStock;
import com.rendavio.jancartapi2.Model.JCProductType;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.orhanobut.logger.Logger;
import com.pelnono.android.model.GsonDateDeserializer;
import com.pelnono.android.model.ProductType;
import com.pelnono.android.model.RentalProductStatusModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.ProductComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product manager specialised to WifiProductModel. It overrides the list and full-detail flows of
 * JCProductManager with its own aggregating listeners and adds a rental-status request.
 */
public class MyProductManager extends JCProductManager<WifiProductModel> {

    private static final String TAG = MyProductManager.class.getSimpleName();
    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static MyProductManager instance;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance.
     */
    public static synchronized MyProductManager getInstance() {
        if (instance == null)
            instance = new MyProductManager();
        return instance;
    }

    /**
     * Protected so that callers go through getInstance while subclasses can still construct it.
     */
    protected MyProductManager() {
    }

    @Override
    public void getProductsWithChildWithTag(String tag, JCSearchCriteria searchCriteria, final JCProductManagerListener<WifiProductModel> listener) {
        // The request URL is the configured API domain followed by the configured product-list
        // path, joined with no separator added.
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_PRODUCT_LIST"));
        // The search criteria become the query parameters of the GET request.
        HashMap<String, String> params = searchCriteria.toMap();

        url = JCNetworkManager.getInstance().checkLanguageUrl(url);
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Config.isShowResponseLog()) {
                    Logger.t(TAG).json(response.toString());
                }
                try {
                    ArrayList<WifiProductModel> productArrayList = new ArrayList<>();

                    JCSearchCriteria returnCriteria = null;
                    ArrayList<String> configSku = new ArrayList<>();
                    ArrayList<String> sirentSku = new ArrayList<>();

                    // A response without "items" leaves both SKU lists empty, so the page is
                    // delivered straight away with an empty product list.
                    if (response.has("items")) {
                        JSONArray itemArray = response.getJSONArray("items");
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject item = itemArray.getJSONObject(i);
                            // The cast assumes that the configured parser builds WifiProductModel
                            // instances. A ClassCastException, like any JSON error here, lands in
                            // the catch below and is reported through didGetProducts.
                            WifiProductModel product = (WifiProductModel) JCProductParserManager.getProductParser().parseProduct(item);

                            productArrayList.add(product);
                            // Splits the page into two follow-up groups. For example, items A
                            // (configurable) and B (simple) give configSku [A] and sirentSku [B],
                            // which means one child request for A and one detail request for B.
                            if (JCProductType.Configurable.equals(product.type))
                                configSku.add(product.sku);
                            else
                                sirentSku.add(product.sku);
                        }
                    }

                    if (response.has("search_criteria")) {
                        JSONObject criteriaJson = response.optJSONObject("search_criteria");
                        returnCriteria = JCSearchCriteria.parseJson(criteriaJson);
                    }
                    // "total_count" is required. If it is missing, getInt throws and the whole
                    // page is reported as an error rather than delivered.
                    int count = response.getInt("total_count");

                    // With no items there are no follow-up callbacks to drive checkCompleted, so
                    // the result has to be delivered here, or the listener would never be called.
                    if (configSku.size() == 0 && sirentSku.size() == 0) {
                        if (listener != null)
                            listener.didGetProducts(productArrayList, count, returnCriteria, null);

                    } else {
                        // A single aggregator is shared by both request groups. It expects
                        // configSku.size() plus sirentSku.size() callbacks before it completes.
                        MyInternalProductChildListListener internalProductChildListListener = new MyInternalProductChildListListener(productArrayList, count, returnCriteria, configSku, sirentSku, listener);

                        // Both groups are issued back to back and run asynchronously, so their
                        // responses can arrive in any order. The aggregator keys results by SKU to
                        // make that order irrelevant.
                        internalGetChildProductList(tag, configSku, internalProductChildListListener);
                        internalGetSirentProductList(tag, sirentSku, internalProductChildListListener);
                    }
                } catch (Exception error) {
                    if (listener != null) {
                        listener.didGetProducts(null, 0, null, error);
                    }
                }

            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null)
                    listener.didFailedToConnect(error);
            }
        });
        // The Accept header value comes from configuration, not from a constant.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        // The tag is attached only when it is non-empty, and the same tag is passed on to every
        // follow-up request.
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Issues one child-product request per configurable SKU, all reporting to the same aggregator.
     */
    private void internalGetChildProductList(String tag, ArrayList<String> parentSkuList, MyInternalProductChildListListener listener) {
        for (String sku : parentSkuList)
            internalGetChildProduct(tag, sku, listener);
    }

    /**
     * Requests the children of one configurable product. Whichever of the three outcomes occurs,
     * the callback calls addCalled once, so each request counts exactly once toward getApiCount.
     */
    private void internalGetChildProduct(String tag, String parentSku, final MyInternalProductChildListListener listener) {
        BaseRequestBuilder requestBuilder = getConfigurableChildRequest(parentSku, null, new JCConfigurableProductChildrenListener<WifiProductModel>() {
            @Override
            public void didGetProductChildren(String parentSku, ArrayList<WifiProductModel> products, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        // A null or empty child list is not stored, but the call still counts. The
                        // parent is then delivered with its configurableChildrenProducts
                        // untouched.
                        if (products != null && products.size() > 0) {
                            // Children are sorted with ProductComparator before storage, so the
                            // order of the delivered list does not depend on the server.
                            Collections.sort(products, new ProductComparator());
                            listener.addChildProduct(parentSku, products);
                        }
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    Logger.t(TAG).e(error, "internalGetChildProduct fail");
                    if (listener != null) {
                        // An API error is recorded as an ordinary exception. The aggregator
                        // reports it only after all outstanding requests have finished.
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetChildProduct fail");

                if (listener != null) {
                    // Connection failures go to a separate list, which checkCompleted gives
                    // priority over ordinary exceptions.
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });

        if (!TextUtils.isEmpty(tag))
            requestBuilder.setTag(tag);
        JCNetworkManager.getInstance().startRequest(requestBuilder);

    }

    /**
     * Issues one full-detail request per non-configurable SKU, all reporting to the same
     * aggregator.
     */
    private void internalGetSirentProductList(String tag, ArrayList<String> parentSkuList, MyInternalProductChildListListener listener) {
        for (String sku : parentSkuList)
            internalGetSirentProduct(tag, sku, listener);
    }

    /**
     * Fetches the full detail of one non-configurable product. A successful result replaces that
     * product's summary entry in the list that is delivered at the end.
     */
    private void internalGetSirentProduct(String tag, String sku, final MyInternalProductChildListListener listener) {
        BaseRequestBuilder requestBuilder = getProductDetailRequest(sku, null, new JCProductDetailListener<WifiProductModel>() {
            @Override
            public void didGetProductDetail(WifiProductModel object, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        // The detailed product is stored under its own sku. A non-null object is
                        // required here, because addSirentProduct reads product.sku.
                        listener.addSirentProduct(object);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    Logger.t(TAG).e(error, "internalGetSirentProduct fail");
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetSirentProduct fail");
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        // This helper sets the tag without the empty check used by the other request helpers.
        requestBuilder.setTag(tag);
        JCNetworkManager.getInstance().startRequest(requestBuilder);
    }

    @Override
    public void getProductFullDetailWithTag(String tag, final String productSku, final ArrayList<JCAttribute> attributeRequestList, final JCProductDetailListener<WifiProductModel> listener) {
        BaseRequestBuilder request = getProductDetailRequest(productSku, null, new JCProductDetailListener<WifiProductModel>() {
            @Override
            public void didGetProductDetail(final WifiProductModel productDetail, Exception error) {
                if (error == null) {
                    // check configuable option or normal product option
                    try {
                        // Attribute ids to fetch start from the keys of the configurable-options
                        // map. The list stays empty when the product has no such map.
                        ArrayList<String> attributeIdList = new ArrayList<>();
                        if (productDetail.configurableOptionsMap != null)
                            attributeIdList = new ArrayList<>(productDetail.configurableOptionsMap.keySet());

                        // Each requested attribute whose code has a non-empty custom value on the
                        // product is also queued for fetching. attributeRequestList must be
                        // non-null whenever the product has custom attributes.
                        if (productDetail.customAttributeMap != null && productDetail.customAttributeMap.size() > 0) {
                            for (JCAttribute attribute : attributeRequestList) {
                                if (!TextUtils.isEmpty(productDetail.customAttributeMap.get(attribute.attributeCode)) && !attributeIdList.contains(attribute.attributeId))
                                    attributeIdList.add(attribute.attributeCode);
                            }
                        }
                        // get children for configurable products, inventory otherwise

                        MyInternalProductFullDetailListener<WifiProductModel> mListener = new MyInternalProductFullDetailListener<>(tag, productDetail, attributeIdList, listener);
                        // One attribute request is sent per queued entry. getApiCount counts them
                        // through the attribute-name list given to the aggregator.
                        for (String attribute : attributeIdList) {
                            internalGetAttribute(tag, attribute, mListener);
                        }

                        // Exactly one of these two requests is sent. This is the fixed "+1" in
                        // MyInternalProductFullDetailListener.getApiCount.
                        if (JCProductType.Configurable.equals(productDetail.getProductType())) {
                            internalGetChild(tag, productSku, mListener);
                        } else
                            internalGetInventory(tag, productSku, mListener);

                        // Only Sirent products request a rental status, matching the extra count
                        // in getApiCount. For example, two attributes on a Sirent product mean 2 +
                        // 1 + 1 = 4 callbacks before completion.
                        if (ProductType.Sirent.equals(productDetail.getProductType())) {
                            internalGetRentalBookStatus(tag, productDetail.productId, mListener);
                        }
                    } catch (Exception e) {
                        // Any exception while preparing the follow-up requests is logged and
                        // reported as a failed detail with a null product.
                        Logger.t(TAG).e(e, "getProductFullDetailWithTag fail");
                        if (listener != null)
                            listener.didGetProductDetail(null, e);
                    }
                } else {
                    Logger.t(TAG).e(error, "getProductFullDetailWithTag fail");

                    if (listener != null) {
                        listener.didGetProductDetail(null, error);
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "getProductFullDetailWithTag fail");
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });

        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches one attribute definition for the full-detail aggregator and counts the call whether
     * it succeeds or fails.
     */
    private void internalGetAttribute(String tag, String attributeId, final MyInternalProductFullDetailListener listener) {
        BaseRequestBuilder request = getProductAttributeRequest(attributeId, new JCProductAttributeListener() {
            @Override
            public void didGetProductAttribute(JCAttribute attribute, Exception error) {
                // Exceptions thrown while recording the result or running checkCompleted are
                // logged and swallowed here instead of escaping the callback.
                try {
                    if (error == null) {
                        if (listener != null) {
                            listener.didGetAttribute(attribute);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    } else {
                        Logger.t(TAG).e(error, "internalGetAttribute fail");
                        if (listener != null) {
                            listener.addException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                } catch (Exception e) {
                    Logger.t(TAG).e(e, "internalGetAttribute fail");
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetAttribute fail");
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches the children of a configurable product for the full-detail aggregator. Unlike the
     * list flow, the children are neither sorted nor filtered here.
     */
    private void internalGetChild(String tag, String parentSKU, final MyInternalProductFullDetailListener<WifiProductModel> listener) {
        BaseRequestBuilder request = getConfigurableChildRequest(parentSKU, null, new JCConfigurableProductChildrenListener<WifiProductModel>() {
            @Override
            public void didGetProductChildren(String parentSku, ArrayList<WifiProductModel> products, Exception error) {
                // Exceptions raised while storing the children or completing are logged and not
                // rethrown.
                try {
                    if (error == null) {
                        if (listener != null) {
                            listener.didGetChildProduct(products);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    } else {
                        Logger.t(TAG).e(error, "internalGetChild fail");
                        if (listener != null) {
                            listener.addException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                } catch (Exception e) {
                    Logger.t(TAG).e(e, "internalGetChild fail");
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetChild fail");
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches stock for a non-configurable product. The aggregator assigns it to the product only
     * when the product is not configurable.
     */
    private void internalGetInventory(String tag, String sku, final MyInternalProductFullDetailListener listener) {
        BaseRequestBuilder request = getProductStockStatusRequest(sku, new JCProductInventoryStockListener() {
            @Override
            public void didGetProductInventoryStock(JCProductInventoryStock object, Exception error) {
                try {
                    if (error == null) {
                        if (listener != null) {
                            listener.didGetInventoryStock(object);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    } else {
                        Logger.t(TAG).e(error, "internalGetInventory fail");

                        if (listener != null) {
                            listener.addException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                } catch (Exception e) {
                    Logger.t(TAG).e(e, "internalGetInventory fail");
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetInventory fail");

                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches the rental status of a Sirent product and counts the call whatever the outcome.
     */
    private void internalGetRentalBookStatus(String tag, int productId, final MyInternalProductFullDetailListener listener) {
        BaseRequestBuilder request = getRentalProductStatus(productId, new MyProductListener() {
            @Override
            public void didGetRentalProductStatus(RentalProductStatusModel rentalProductStatusModel, Exception error) {
                // A response with no error but no model is not treated as success. The else branch
                // below turns it into a generic exception, so the whole detail request fails.
                if (error == null && rentalProductStatusModel != null) {
                    if (listener != null) {
                        listener.didGetRentalProductStatusModel(rentalProductStatusModel);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else if (error != null) {
                    Logger.t(TAG).e(error, "internalGetRentalBookStatus fail");
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    Exception e = new Exception("Unknown Exception while getting RentalProductStatusModel");
                    Logger.t(TAG).e(e, "internalGetRentalBookStatus fail");
                    if (listener != null) {
                        listener.addException(e);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetRentalBookStatus fail");
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches stock for one child of a configurable product during the second stage. Results go to
     * the child-detail aggregator, which expects one call per child.
     */
    private void internalGetChildInventory(String tag, String sku, final MyInternalProductChildDetailListener listener) {
        BaseRequestBuilder request = getProductStockStatusRequest(sku, new JCProductInventoryStockListener() {
            @Override
            public void didGetProductInventoryStock(JCProductInventoryStock object, Exception error) {
                if (error == null) {
                    if (listener != null) {
                        listener.didGetInventoryStock(object);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } else {
                    Logger.t(TAG).e(error, "internalGetChildInventory fail");
                    if (listener != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                Logger.t(TAG).e(error, "internalGetChildInventory fail");
                if (listener != null) {
                    listener.addConnectionException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        JCNetworkManager.getInstance().startRequest(request);
    }


    /**
     * Returns a fixed list of three attribute id and code pairs built with createTempAttribute. It
     * has the shape that getProductFullDetailWithTag expects for attributeRequestList, whose codes
     * are checked against the product's custom attributes.
     */
    public static ArrayList<JCAttribute> getRequestAttribute() {
        ArrayList<JCAttribute> list = new ArrayList<>();
        list.add(JCAttribute.createTempAttribute("93", "color"));
        list.add(JCAttribute.createTempAttribute("233", "size"));
        list.add(JCAttribute.createTempAttribute("229", "type"));
        return list;
    }


    /**
     * Second-stage aggregator for a configurable product. It waits for one inventory callback per
     * child, then attaches stock and narrowed attributes to each child and hands the finished
     * parent to the original detail listener.
     */
    private class MyInternalProductChildDetailListener<T extends AbstractProduct> extends JCProductManager.InternalProductChildDetailListener<T> {
        MyInternalProductChildDetailListener(T productDetail, ArrayList<JCAttribute> attributeArrayList, ArrayList<T> childProductList, JCProductDetailListener productDetailListener) {
            super(productDetail, attributeArrayList, childProductList, productDetailListener);
        }

        @Override
        public void didGetInventoryStock(JCProductInventoryStock object) {
            // Stock is keyed by the sku carried in the stock object, so callbacks can arrive in
            // any order.
            childProductInventoryMap.put(object.sku, object);
        }

        /**
         * The expected number of callbacks equals the number of children, because exactly one
         * inventory request is issued per child.
         */
        public int getApiCount() {
            return mChildList.size();
        }

        /**
         * Runs the final merge once every child's inventory call has reported. If any exception
         * was recorded, no merging happens and the failure is reported instead.
         */
        public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    for (T child : mChildList) {
                        // Children whose stock is missing from the map keep whatever
                        // inventoryStock they already had.
                        if (childProductInventoryMap.get(child.sku) != null)
                            child.inventoryStock = childProductInventoryMap.get(child.sku);

                        ArrayList<JCAttribute> productAttributes = new ArrayList<>();

                        // The parent's attribute list is copied and each attribute is cloned, so
                        // narrowing the options below changes the clone and not the attribute
                        // object shared by all children.
                        ArrayList<JCAttribute> clonedProductAttributeList = new ArrayList<>(mProductAttributeList);
                        ArrayList<ChildProductAttributeOptionKey> keysArray = new ArrayList<>();
                        for (JCAttribute attribute : clonedProductAttributeList) {
                            JCAttribute clonedAttribute = attribute.clone();
                            // Only attributes the child has a value for are kept. For example, a
                            // child whose colour value is "X" gets a colour attribute with options
                            // filtered down to just "X".
                            if (child.getCustomAttributeValue(clonedAttribute.attributeCode) != null) {
                                String idValue = child.getCustomAttributeValue(clonedAttribute.attributeCode);
                                ArrayList<String> filter = new ArrayList<>();
                                filter.add(idValue);
                                clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);

                                productAttributes.add(clonedAttribute);
                                try {
                                    // A failure to build an option key is ignored. The attribute
                                    // still joins the child's attributes, but it is missing from
                                    // the child's lookup key.
                                    ChildProductAttributeOptionKey key = new ChildProductAttributeOptionKey(clonedAttribute, 0);
                                    keysArray.add(key);
                                } catch (Exception e) {
                                }

                            }
                        }

                        try {
                            // The combination of the child's option keys maps to the child in the
                            // parent's childProductMap. A failure to build the key just leaves
                            // this child out of the map.
                            ChildProductKey key = new ChildProductKey(keysArray);
                            mProduct.childProductMap.put(key, child);
                        } catch (Exception e) {
                        }
                        child.configurableAttributes = new ArrayList<>(productAttributes);

                        try {
                            if (child.configurableAttributes.size() > 0) {
                                for (JCAttribute attribute : child.configurableAttributes) {
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The parent's child list becomes the processed children, sorted with
                    // ProductComparator, before the finished parent is delivered.
                    mProduct.configurableChildrenProducts = mChildList;
                    Collections.sort(mProduct.configurableChildrenProducts, new ProductComparator());

                    if (mListener != null) {
                        mListener.didGetProductDetail(mProduct, null);
                    }
                } else {
                    // On failure a connection error takes precedence. Otherwise the first ordinary
                    // exception is reported with a null product.
                    if (mListener != null) {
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
     * First-stage aggregator for one product's full detail. It collects attribute definitions,
     * children or stock, and the rental status, then builds the product's configurableAttributes
     * and either answers the caller or starts the child-inventory stage.
     */
    protected class MyInternalProductFullDetailListener<T extends WifiProductModel> extends JCProductManager.InternalProductFullDetailListener<T> {

        /**
         * Stays null unless a rental-status request has succeeded, which only happens for Sirent
         * products.
         */
        private RentalProductStatusModel rentalProductStatusModel;

        MyInternalProductFullDetailListener(String tag, T productDetail, ArrayList<String> attributeNameList, JCProductDetailListener<T> productDetailListener) {
            super(tag, productDetail, attributeNameList, productDetailListener);
        }

        /**
         * The methods that store results are synchronized on this listener. A null attribute is
         * ignored, but its call still counts toward completion.
         */
        public synchronized void didGetAttribute(JCAttribute object) {
            if (object != null)
                productAttributeList.add(object);
        }

        /**
         * Children from the child request are added to the aggregator's list. checkCompleted later
         * uses that list to decide whether a second stage is needed.
         */
        public synchronized void didGetChildProduct(ArrayList<T> products) {
            detailedConfigurableProductChildren.addAll(products);
        }

        public synchronized void didGetInventoryStock(JCProductInventoryStock inventoryStock) {
            this.inventoryStock = inventoryStock;
        }

        public synchronized void didGetRentalProductStatusModel(RentalProductStatusModel rentalProductStatusModel) {
            this.rentalProductStatusModel = rentalProductStatusModel;
        }

        /**
         * One call per requested attribute, plus one for the child-or-inventory request, plus one
         * more for Sirent products. For example, three attributes on a simple product give 3 + 1 =
         * 4, and on a Sirent product 5.
         */
        public int getApiCount() {
            int result = mAttributeList.size() + 1;
            if (ProductType.Sirent.equals(((WifiProductModel) mProduct).getProductType()))
                result++;
            return result;
        }

        /**
         * Merges the collected results once the counted calls reach getApiCount. Exceptions during
         * the merge are reported as a failed detail.
         */
        public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    try {
                        ArrayList<JCAttribute> productAttributes = new ArrayList<>();
                        ArrayList<JCAttribute> clonedProductAttributeList = new ArrayList<>(productAttributeList);

                        // The rental status is attached before the product is delivered. When no
                        // status arrived, the product's existing value is left as it is.
                        if (rentalProductStatusModel != null)
                            ((WifiProductModel) mProduct).setRentalProductStatusModel(rentalProductStatusModel);

                        for (JCAttribute attribute : clonedProductAttributeList) {
                            JCAttribute clonedAttribute = attribute.clone();

                            // For an attribute that backs a configurable option, the clone keeps
                            // only the option's listed values and is bound back to that option, so
                            // the option knows its full attribute.
                            if (((WifiProductModel) mProduct).configurableOptionsMap != null && ((WifiProductModel) mProduct).configurableOptionsMap.get(clonedAttribute.attributeId) != null) {
                                JCConfigurableOption option = ((WifiProductModel) mProduct).configurableOptionsMap.get(attribute.attributeId);
                                clonedAttribute.options = clonedAttribute.getIncludedOptions(option.valueList);
                                option.setAttribute(clonedAttribute);
                                productAttributes.add(clonedAttribute);

                            } else if (((WifiProductModel) mProduct).getCustomAttributeValue(clonedAttribute.attributeCode) != null) {
                                String idValue = ((WifiProductModel) mProduct).getCustomAttributeValue(clonedAttribute.attributeCode);
                                ArrayList<String> filter = new ArrayList<>();
                                filter.add(idValue);
                                clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);
                                if (!ProductType.Configurable.equals(((WifiProductModel) mProduct).getProductType()))
                                    productAttributes.add(clonedAttribute);
                            }
                        }

                        ((WifiProductModel) mProduct).configurableAttributes = new ArrayList<>(productAttributes);

                        // check product type
                        // if configurable, getting inventory for its children
                        if (ProductType.Configurable.equals(((WifiProductModel) mProduct).type)) {
                            // Configurable products with children are not delivered here. A
                            // child-detail aggregator takes over, gets copies of the attributes
                            // and children, fetches each child's stock, and calls the original
                            // listener itself.
                            if (detailedConfigurableProductChildren != null && detailedConfigurableProductChildren.size() > 0) {
                                MyInternalProductChildDetailListener listener = new MyInternalProductChildDetailListener<>(mProduct, new ArrayList<>(productAttributes), new ArrayList<>(detailedConfigurableProductChildren), mListener);
                                for (T child : detailedConfigurableProductChildren) {
                                    internalGetChildInventory(tag, child.sku, listener);
                                }
                            } else {
                                // this configurable product has no child
                                if (mListener != null)
                                    mListener.didGetProductDetail(mProduct, null);
                            }
                        } else if (ProductType.Simple.equals(((WifiProductModel) mProduct).type)) {
                            // simple product will not have child, therefore, just call listener
                            ((WifiProductModel) mProduct).inventoryStock = inventoryStock;
                            if (mListener != null)
                                mListener.didGetProductDetail(mProduct, null);
                        } else {
                            // sirent and other products will not have child, therefore, just call listener
                            ((WifiProductModel) mProduct).inventoryStock = inventoryStock;
                            if (mListener != null)
                                mListener.didGetProductDetail(mProduct, null);
                        }
                    } catch (Exception e) {
                        // Any exception during the merge is logged and reported as a failed detail
                        // with a null product.
                        Logger.e(e, "MyInternalProductFullDetailListener error");
                        if (mListener != null)
                            mListener.didGetProductDetail(null, e);
                    }
                } else {
                    // A connection error takes precedence. Otherwise the first ordinary exception
                    // is reported with a null product.
                    if (mListener != null) {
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
     * List-stage aggregator. It stores children per configurable parent and detailed products per
     * other SKU, and delivers the page once every follow-up request has reported.
     */
    protected class MyInternalProductChildListListener extends JCProductManager.InternalProductChildListListener<WifiProductModel> {
        /**
         * Detailed non-configurable products keyed by sku. Each is used in place of the summary
         * entry with the same sku.
         */
        ConcurrentHashMap<String, WifiProductModel> sirentProductMap = new ConcurrentHashMap<>();
        ArrayList<String> mSirentSkuList;

        /**
         * Besides passing the values to the superclass, the constructor stores them in the fields
         * that checkCompleted reads, and it keeps the extra list of non-configurable SKUs.
         */
        MyInternalProductChildListListener(ArrayList<WifiProductModel> products, int count, JCSearchCriteria filters, ArrayList<String> parentSkuList, ArrayList<String> sirentSkuList, JCProductManagerListener<WifiProductModel> listener) {
            super(products, count, filters, parentSkuList, listener);
            mProductList = products;
            mParentSkuList = parentSkuList;
            mSirentSkuList = sirentSkuList;
            this.count = count;
            this.filters = filters;
            mListener = listener;
        }

        /**
         * One callback per configurable SKU and one per other SKU. For example, 2 configurable and
         * 3 simple items give 5.
         */
        public int getApiCount() {
            return mParentSkuList.size() + mSirentSkuList.size();
        }

        /**
         * Synchronized so that the count check and the delivery are not interleaved with the
         * synchronized add methods of this listener.
         */
        synchronized public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    ArrayList<WifiProductModel> resultList = new ArrayList<>();
                    // The result keeps the page's original order. Configurable items get a copy of
                    // their stored children, and other items are replaced by their detailed
                    // version when one arrived, otherwise kept as the summary.
                    for (WifiProductModel p : mProductList) {
                        if (JCProductType.Configurable.equals(p.type)) {
                            ArrayList<WifiProductModel> childs = parentChildProductMap.get(p.sku);
                            if (childs != null && childs.size() > 0) {
                                p.configurableChildrenProducts = new ArrayList<WifiProductModel>(childs);
                            }
                            resultList.add(p);
                        } else {
                            WifiProductModel child = sirentProductMap.get(p.sku);
                            if (child != null) {
                                resultList.add(child);
                            } else {
                                resultList.add(p);
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.didGetProducts(resultList, count, filters, null);
                    }
                } else {
                    // Failure precedence is authentication error, then connection error, then the
                    // first ordinary exception.
                    if (authExceptionList.size() > 0) {
                        if (mListener != null)
                            mListener.didFailedToConnect(authExceptionList.get(0));
                    } else if (connectionExceptionList.size() > 0) {
                        if (mListener != null)
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                    } else {
                        if (mListener != null)
                            mListener.didGetProducts(null, 0, null, exceptionList.get(0));
                    }
                }
            }
        }

        /**
         * Stores a parent's sorted children under the parent sku. A later call for the same sku
         * overwrites the earlier entry.
         */
        synchronized public void addChildProduct(String sku, ArrayList<WifiProductModel> products) {
            parentChildProductMap.put(sku, products);
        }

        /**
         * Stores a detailed product under its sku. A duplicate sku keeps only the last product
         * stored.
         */
        synchronized public void addSirentProduct(WifiProductModel product) {
            sirentProductMap.put(product.sku, product);
        }
    }

    /**
     * Callback for rental-status requests. Connection failures arrive through didFailedToConnect
     * from BaseNetworkListener.
     */
    public interface MyProductListener extends BaseNetworkListener {
        void didGetRentalProductStatus(RentalProductStatusModel rentalProductStatusModel, Exception error);
    }

    /**
     * Builds a POST request for a product's rental booking status but does not start it. The
     * caller must pass it to startRequest, as internalGetRentalBookStatus does.
     */
    public BaseRequestBuilder getRentalProductStatus(int productId, final MyProductListener listener) {
        HashMap<String, String> param = new HashMap<>();
        // The numeric product id is sent as a string form parameter.
        param.put("sirent_product_id", "" + productId);

        // The URL is the configured domain plus a fixed path. This request does not go through
        // checkLanguageUrl.
        String url = JCAPIHelper.getInstance().getConfig("API_DOMAIN") + "/salesigniter_rental/ajax/booked/";

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.POST, url, param, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The JSON response is mapped onto RentalProductStatusModel, with dates
                    // handled by GsonDateDeserializer. Any parse failure is reported as a null
                    // model with the exception.
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Date.class, new GsonDateDeserializer());
                    Gson gson = builder.create();
                    RentalProductStatusModel rentalProductStatusModel = gson.fromJson(response.toString(), RentalProductStatusModel.class);

                    if (listener != null) {
                        listener.didGetRentalProductStatus(rentalProductStatusModel, null);
                    }
                } catch (Exception error) {
                    if (listener != null) {
                        listener.didGetRentalProductStatus(null, error);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });
        return request;
    }

}
