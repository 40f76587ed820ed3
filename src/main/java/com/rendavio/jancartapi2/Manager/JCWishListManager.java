/*
 * Builds and runs the wishlist HTTP calls against endpoints read from JCAPIHelper config, and
 * reports outcomes through the nested abstract listener classes. Each wishlist request carries the
 * Accept, JSON Content-Type and token Authorization headers. Its error callback sends an HttpError
 * with code 401 to didFailAuth and other failures to didFailedToConnect; getDetailedWishList also
 * maps 400 to an empty list. getWishListRequest, getProductParentIdRequest,
 * addItemToWishListRequest and deleteItemFromWishListRequest only build a BaseRequestBuilder,
 * while getDetailedWishList starts its own request and fans the parsed items out into product,
 * stock and attribute lookups through the shared product manager, whose callbacks a private
 * counting listener gathers and merges before answering once. The singleton must be created with
 * init before getInstance is used.
 */
package com.rendavio.jancartapi2.Manager;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCProduct;
import com.rendavio.jancartapi2.Model.JCProductInventoryStock;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.rendavio.jancartapi2.Model.JCWishListItem;
import com.rendavio.jancartapi2.Model.JCWishListItemDetailed;
import com.rendavio.jancartapi2.Utils.CommonUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide object manager that help manage the wishlist integration
 *
 *
 * Singleton design
 */
public class JCWishListManager<T extends AbstractProduct, M extends JCProductManager<T>> {
    /**
     * Single shared instance, raw-typed; set once by the first init call and read by getInstance.
     */
    private static JCWishListManager instance;
    /**
     * When true, addItemToWishListRequest logs HttpError failures through Logger under TAG; no
     * callback changes because of it.
     */
    private final static boolean DEBUG = Constants.SHOW_DEBUG_LOG;
    private static final String TAG = JCWishListManager.class.getSimpleName();

    /**
     * Product manager supplied at init; the detailed wishlist flow uses it for the product list,
     * stock and attribute lookups.
     */
    private M productManager;

    /**
     * Initiate the wish list manager
     * Require a product manager instance to help deal with the product requests details
     * @param manager: The product manager instance, used for helping execute the product requests
     * @param <T>
     * @param <M>
     * @return
     */
    public synchronized static <T extends AbstractProduct, M extends JCProductManager<T>> JCWishListManager init(M manager) {
        // Only the first call creates the instance; later calls return it and ignore their manager
        // argument, so the product manager cannot be swapped after start-up. The method is
        // synchronized so two concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new JCWishListManager<T, M>(manager);
        }
        return instance;
    }

    /**
     * Call after JCWishListManager.init() called
     * @return
     * @throws IllegalStateException
     */
    public static JCWishListManager getInstance() throws IllegalStateException{
        // getInstance never creates the instance, so any call before init fails here instead of
        // returning null.
        if (instance == null) {
            throw new IllegalStateException("Please init the class first");
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package goes through init; it only stores the manager.
     */
    JCWishListManager(M manager) {
        productManager = manager;
    }

    /**
     * Get the basic information in the wishlist
     * @param listener
     * @return
     */
    public BaseRequestBuilder getWishListRequest(final JCWishListListener listener) {

        // The URL is the API_DOMAIN config value followed by the API_WISHLIST_GET path, the same
        // URL getDetailedWishList uses.
        final String endPoint = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN"),JCAPIHelper.getInstance().getConfig("API_WISHLIST_GET"));

        // The request is only built here; nothing in this method starts it, so the caller must
        // hand the returned builder to the network manager.
        BaseRequestBuilder getWishlistRequest = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, endPoint, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<JCWishListItem> resultList = new ArrayList<>();
                // A null or empty array still produces a callback with an empty list and no error.
                if (response != null && response.length() > 0 ) {
                    for (int i=0;i<response.length();i++) {
                        JSONObject jsonObject = response.optJSONObject(i);
                        // Each element is parsed as a detailed item and kept as its JCWishListItem
                        // supertype; elements that are not objects or lack a required field come
                        // back null and are dropped, so one bad entry does not fail the whole
                        // list.
                        JCWishListItem wishListItemDetailed = parseWishlistItemDetailed(jsonObject);
                        if (wishListItemDetailed != null) {
                            resultList.add(wishListItemDetailed);
                        }
                    }
                }
                if (listener != null) {
                    listener.didGetWishList(resultList,null);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                if (listener != null) {
                    // Only an HttpError carries a status code; a 401 goes to didFailAuth, and
                    // every other failure, including non-HTTP exceptions, goes to
                    // didFailedToConnect.
                    if(exception instanceof HttpError) {
                        HttpError error = (HttpError)exception;
                        if (error.getErrorCode() == 401) {
                            listener.didFailAuth(exception);
                        } else {
                            listener.didFailedToConnect(exception);
                        }
                    } else {
                        listener.didFailedToConnect(exception);
                    }
                }
            }
        });
        // The Authorization value is read when the request is built, so the token current at that
        // moment is the one sent, even if the request is started later.
        getWishlistRequest.addHeader("Accept",JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        getWishlistRequest.addHeader("Content-Type","application/json");
        getWishlistRequest.addHeader("Authorization",JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return getWishlistRequest;
    }

    /**
     * Get the wishlist along with reated product details (images, name, price, etc)
     * @param attributeIdToCode
     * @param listener
     */
    public void getDetailedWishList(final String requestTag,final HashMap<String,String> attributeIdToCode,final JCDetailedWishListListener listener) {

        // Same GET endpoint as getWishListRequest; the two differ only in what happens after the
        // response arrives.
        final String endPoint = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN"),JCAPIHelper.getInstance().getConfig("API_WISHLIST_GET"));

        BaseRequestBuilder getWishlistRequest = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, endPoint, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<JCWishListItemDetailed> resultList = new ArrayList<>();
                if (response != null && response.length() > 0 ) {
                    for (int i=0;i<response.length();i++) {
                        JSONObject jsonObject = response.optJSONObject(i);
                        // Items that fail to parse are skipped, so the follow-up lookups run only
                        // for items that produced a product sku.
                        JCWishListItemDetailed wishListItemDetailed = parseWishlistItemDetailed(jsonObject);
                        if (wishListItemDetailed != null) {
                            resultList.add(wishListItemDetailed);
                        }
                    }
                }
                // The listener is not answered here; the parsed items go to the fan-out that
                // fetches product details, stock and attributes, and the listener is called once
                // those finish.
                internalSearchWishListItemBySKU(requestTag,resultList,attributeIdToCode,listener);

            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // Error mapping: 401 goes to didFailAuth, 400 to didGetDetailedWishList with an
                // empty list and no error, any other failure or non-HTTP exception to
                // didFailedToConnect.
                if(exception instanceof HttpError) {
                    HttpError error = (HttpError)exception;
                    int errorCode = error.getErrorCode();
                    String message = error.getMessage();
                    if (errorCode == 401) {
                        if (listener != null) {
                            listener.didFailAuth(exception);
                        }
                    } else if (errorCode == 400) { //treat a 400 response as an empty wishlist
                        if (listener != null) {
                            listener.didGetDetailedWishList(new ArrayList<JCWishListItemDetailed>(),null);
                        }
                    } else {
                        if (listener != null) {
                            listener.didFailedToConnect(exception);
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.didFailedToConnect(exception);
                    }
                }
            }
        });
        getWishlistRequest.addHeader("Accept",JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        getWishlistRequest.addHeader("Content-Type","application/json");
        getWishlistRequest.addHeader("Authorization",JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        // The tag is applied only when non-empty; the same tag is passed down to every product,
        // stock and attribute request of this load.
        if (!TextUtils.isEmpty(requestTag)) {
            getWishlistRequest.setTag(requestTag);
        }

        // Unlike the other public methods, this one starts its request itself and returns nothing.
        JCNetworkManager.getInstance().startRequest(getWishlistRequest);
    }

    /**
     * get the item sku (if it is parent )
     * @param productID: The product Id
     *
     */
    public BaseRequestBuilder getProductParentIdRequest(int productID, final JCProductParentSkuListener listener) {

        // The product id is appended as text straight after the API_WISHLIST_ITEM_PARENTID path,
        // e.g. id 42 adds the characters 42 to the end of that path.
        final String endPoint = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN"),String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_WISHLIST_ITEM_PARENTID"),String.valueOf(productID)));
        BaseRequestBuilder getWishlistRequest = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.GET, endPoint, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String stringResponse) {
                //the response may be a JSONObject or a JSONArray, handle both
                try {
                    JSONObject responseJson = null;
                    try {
                        // An object response is used as-is; if the string does not parse as an
                        // object, it is parsed as an array and element 0 is used. An empty array
                        // or text that is neither throws a JSONException that the outer catch
                        // reports as didGetParent(null, exception).
                        responseJson = new JSONObject(stringResponse);
                    } catch (JSONException someException) {
                        JSONArray jsonArray = new JSONArray(stringResponse);
                        responseJson = jsonArray.getJSONObject(0);
                    }

                    if (responseJson != null) {
                        // optJSONObject returns null when the key is missing or is not an object,
                        // which is read as the item having no parent and reported as
                        // didGetParent(null, null).
                        JSONObject parentObject = responseJson.optJSONObject("parent");
                        if (parentObject == null) { //this item does not have parent , return null
                            if (listener != null) {
                                listener.didGetParent(null,null);
                            }
                        } else {
                            // getString throws if the parent object has no sku, which also ends in
                            // the outer catch with a null sku and the exception.
                            String parentSku = parentObject.getString("sku");
                            if (listener != null) {
                                listener.didGetParent(parentSku,null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.didGetParent(null,new Exception("fail to get Json"));
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetParent(null,e);
                    }
                }

            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // needCallback keeps the callbacks to one: a 401 HttpError clears it after calling
                // didFailAuth, any other failure falls through to didFailedToConnect.
                boolean needCallback = true;
                if(exception instanceof HttpError) {
                    HttpError error = (HttpError)exception;
                    if (error.getErrorCode() == 401) {
                        needCallback = false;
                        if (listener != null) {
                            listener.didFailAuth(exception);
                        }
                    }
                }
                if (needCallback) {
                    if (listener != null) {
                        listener.didFailedToConnect(exception);
                    }
                }
            }
        });
        getWishlistRequest.addHeader("Accept",JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        getWishlistRequest.addHeader("Content-Type","application/json");
        getWishlistRequest.addHeader("Authorization",JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        // Returned unstarted, like getWishListRequest; the caller starts it.
        return getWishlistRequest;
    }

    /**
     * Add an item to the wishlist
     * @param jcProduct
     * @param listener
     */
    public BaseRequestBuilder addItemToWishListRequest(final JCProduct jcProduct, final JCWishListUpdateListener listener) {

        // The API_WISHLIST_ADD_ITEM config value is used as a String.format pattern with the
        // product id as its only argument, so the pattern needs one placeholder that accepts a
        // string, such as %s.
        final String endPoint = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN"),String.format(JCAPIHelper.getInstance().getConfig("API_WISHLIST_ADD_ITEM"),String.valueOf(jcProduct.productId)));
        // Sent as a POST with no body; the product is identified only through the URL.
        BaseRequestBuilder addItemRequest = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.POST, endPoint, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String stringResponse) {

                //the response may be a JSONArray or a JSONObject, handle both
                try {
                    // Array form first: the status flag is read from element 0. Any JSONException
                    // here, including a valid array whose first element lacks a boolean status,
                    // drops to parsing the whole string as an object.
                    JSONArray jsonArray = new JSONArray(stringResponse);
                    boolean isSuccess = jsonArray.getJSONObject(0).getBoolean("status");
                    if (listener != null) {
                        listener.didUpdatedWishlist(isSuccess,null);
                    }
                } catch (JSONException someException) {
                    //not an array, parse it as a JSON object
                    try {
                        // Object form: status is read directly. If the string was an array whose
                        // first element lacked status, this parse fails too and the listener gets
                        // didUpdatedWishlist(false, exception).
                        JSONObject jobjsonObject = new JSONObject(stringResponse);
                        boolean isSuccess = jobjsonObject.getBoolean("status");
                        if (listener != null) {
                            listener.didUpdatedWishlist(isSuccess,null);
                        }
                    } catch (Exception e) {
                        if (listener != null) {

                            listener.didUpdatedWishlist(false,e);
                        }
                    }
                } catch (Exception def) {
                    // Any exception in the first try that is not a JSONException is reported as a
                    // failed update carrying that exception.
                    if (listener != null) {
                        listener.didUpdatedWishlist(false,def);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // A 401 HttpError is reported only through didFailAuth; every other failure, HTTP
                // or not, only through didFailedToConnect.
                boolean needCallback = true;
                if(exception instanceof HttpError) {
                    HttpError error = (HttpError)exception;
                    int errorCode =  error.getErrorCode();
                    String errorMessage = error.getMessage();
                    // Logging happens only when DEBUG is set and only for HttpError failures,
                    // before the callback is chosen.
                    if (DEBUG) {
                        Logger.t(TAG).e(exception,errorMessage);
                    }
                    if (error.getErrorCode() == 401) {
                        needCallback = false;
                        if (listener != null) {
                            listener.didFailAuth(exception);
                        }
                    }
                }
                if (needCallback) {
                    if (listener != null) {
                        listener.didFailedToConnect(exception);
                    }
                }
            }
        });
        addItemRequest.addHeader("Accept",JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        addItemRequest.addHeader("Content-Type","application/json");
        addItemRequest.addHeader("Authorization",JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return addItemRequest;
    }

    /**
     * Remove an item from the wishlist
     * @param wishListItem
     * @param listener
     */
    public BaseRequestBuilder deleteItemFromWishListRequest(final JCWishListItem wishListItem, final JCWishListUpdateListener listener) {
        // The entry is addressed by wishlist_item_id, the wishlist entry id rather than the
        // product id, formatted into the API_WISHLIST_DELETE_ITEM pattern the same way the add
        // endpoint formats the product id.
        final String endPoint = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN"),String.format(JCAPIHelper.getInstance().getConfig("API_WISHLIST_DELETE_ITEM"),String.valueOf(wishListItem.wishlist_item_id)));
        BaseRequestBuilder deleteItemRequest = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.DELETE, endPoint, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String stringResponse) {

                //the response may be a JSONArray or a JSONObject, handle both
                try {
                    // Response handling mirrors addItemToWishListRequest: an array with status in
                    // element 0 first, then a plain object, otherwise false with the parse
                    // exception.
                    JSONArray jsonArray = new JSONArray(stringResponse);
                    boolean isSuccess = jsonArray.getJSONObject(0).getBoolean("status");
                    if (listener != null) {
                        listener.didUpdatedWishlist(isSuccess,null);
                    }
                } catch (JSONException someException) {
                    //not an array, parse it as a JSON object
                    try {
                        JSONObject jobjsonObject = new JSONObject(stringResponse);
                        boolean isSuccess = jobjsonObject.getBoolean("status");
                        if (listener != null) {
                            listener.didUpdatedWishlist(isSuccess,null);
                        }
                    } catch (Exception e) {
                        if (listener != null) {

                            listener.didUpdatedWishlist(false,e);
                        }
                    }
                } catch (Exception def) {
                    if (listener != null) {
                        listener.didUpdatedWishlist(false,def);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // Same single-callback rule as the add request: 401 to didFailAuth, anything else
                // to didFailedToConnect.
                boolean needCallback = true;
                if(exception instanceof HttpError) {
                    HttpError error = (HttpError) exception;
                    if (error.getErrorCode() == 401) {
                        needCallback = false;
                        if (listener != null) {
                            listener.didFailAuth(exception);
                        }
                    }
                }
                if (needCallback) {
                    if (listener != null) {
                        listener.didFailedToConnect(exception);
                    }
                }
            }
        });
        deleteItemRequest.addHeader("Accept",JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        deleteItemRequest.addHeader("Content-Type","application/json");
        deleteItemRequest.addHeader("Authorization",JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return deleteItemRequest;
    }

    /**
     * Class listener when wishlist is updated (item added or deleted)
     */
    public static abstract class JCWishListUpdateListener implements BaseNetworkListener, BaseAuthListener {
        /**
         * Called when an item is added or deleted
         * @param isUpdated - was the wishlist updated
         * @param error
         */
        public abstract void didUpdatedWishlist(boolean isUpdated, Exception error);
    }

    /**
     * Class listener when search for the item parentID by itemID
     */
    public static abstract class JCProductParentSkuListener implements BaseNetworkListener, BaseAuthListener {
        /**
         *
         * @param parentSku: The sku of the item's parent
         * @param error
         */
        public abstract void didGetParent(String parentSku,Exception error);
    }

    /**
     * Class Listener when basic wishList is returned (used by getWishListRequest)
     */
    public static abstract class JCWishListListener implements BaseNetworkListener, BaseAuthListener {
        /**
         *
         * @param jcWishListItemArrayList
         * @param error
         */
        public abstract void didGetWishList(ArrayList<JCWishListItem> jcWishListItemArrayList, Exception error);
    }

    /**
     * Class listener when the detailed wishlist info is correctly returned
     */
    public static abstract class JCDetailedWishListListener implements BaseNetworkListener, BaseAuthListener {
        /**
         * Called When the detailed wishlist is being returned
         * @param wishListItems The detailed wishlist items (including product info , stock info, etc)
         * @param error
         */
        public abstract void didGetDetailedWishList(ArrayList<JCWishListItemDetailed> wishListItems, Exception error);

    }


    /*****
     * helper methods
     *****/

    private static JCWishListItemDetailed parseWishlistItemDetailed(JSONObject jsonObject) {
        // All six values are required: a missing key, a non-integer product_id or qty, a missing
        // product object, an exception from CommonUtil.parseDate, or a null jsonObject all reach
        // the catch and make the whole item null.
        JCWishListItemDetailed wishListItemDetailed;
        try {
            wishListItemDetailed = new JCWishListItemDetailed();
            wishListItemDetailed.wishlist_id = jsonObject.getString("wishlist_id");
            wishListItemDetailed.wishlist_item_id = jsonObject.getString("wishlist_item_id");
            wishListItemDetailed.product_id = jsonObject.getInt("product_id");
            wishListItemDetailed.added_at = CommonUtil.parseDate(jsonObject.getString("added_at"));
            wishListItemDetailed.qty = jsonObject.getInt("qty");
            //parsing inside product
            JSONObject productJsonObject = jsonObject.getJSONObject("product");
            // Only the sku is read from the nested product object; it is the key later used to
            // match product details and stock to this item.
            wishListItemDetailed.sku = productJsonObject.getString("sku");

        } catch (Exception e) {
            wishListItemDetailed = null;
        }
        return wishListItemDetailed;
    }

    private void internalSearchWishListItemBySKU(String requestTag, ArrayList<JCWishListItemDetailed> skuList, HashMap<String, String> attributeIdToCode, JCDetailedWishListListener listener) {
        // With nothing to look up, the listener gets an empty list at once and no product, stock
        // or attribute request is sent.
        if (skuList == null || skuList.size() == 0) { //just return
            if (listener != null) {
                listener.didGetDetailedWishList(new ArrayList<JCWishListItemDetailed>(),null);
            }
        } else {
            // Exceptions thrown while building or starting the lookups, such as a null
            // attributeIdToCode reaching the listener constructor, are reported as
            // didGetDetailedWishList(null, exception).
            try {
                // Duplicate skus are kept, so each wishlist entry gets its own stock request and
                // the expected callback count, which is based on the item count, stays in step.
                ArrayList<String> productSKUList = new ArrayList<>();
                for (int i=0;i<skuList.size();i++) {
                    productSKUList.add(skuList.get(i).sku);
                }

                //run the product detail, product stock and attribute requests in parallel
                JCWishListItemDetailInternalListener wishlistListener = new JCWishListItemDetailInternalListener<T>(skuList,attributeIdToCode,listener);
                internalGetWishListProducts(requestTag,productSKUList,wishlistListener);
                internalGetProductsStockStatus(requestTag,productSKUList,wishlistListener);

                //make a copy of the keyset
                ArrayList<String> copysetList = new ArrayList<String>(attributeIdToCode.keySet());
                //get all attribute
                internalGetAttributeList(requestTag, copysetList,wishlistListener);
            } catch (Exception outerException) {
                if (listener != null) {
                    listener.didGetDetailedWishList(null,outerException);
                }
            }
        }
    }

    private void internalGetWishListProducts(String requestTag, ArrayList<String> productSKUList, JCWishListItemDetailInternalListener<T> wishListItemDetailInternalListener) {
        // The product lookup is one call covering all skus, so it accounts for exactly one of the
        // expected callbacks.
        productManager.getProductsByIdWithChildWithTag(requestTag,productSKUList, new JCProductManager.JCProductManagerListener<T>() {
            @Override
            public void didGetProducts(ArrayList<T> jcProductList, int totalCount, JCSearchCriteria jcSearchCriteria, Exception exception) {
                // A null or empty product list counts as a failure, so the whole detailed result
                // ends in an error rather than items without products.
                if (exception != null || jcProductList == null || jcProductList.size() == 0) {
                    if (exception == null) { //make sure exception is not null
                        exception = new Exception("fail to get Product list");
                    }
                    wishListItemDetailInternalListener.addErrors(exception);
                    wishListItemDetailInternalListener.checkCompleted();
                } else {
                    wishListItemDetailInternalListener.setProductList(jcProductList);
                    wishListItemDetailInternalListener.checkCompleted();
                }
            }

            // Left empty: this lookup is counted only through didGetProducts and
            // didFailedToConnect.
            @Override
            public void didGetProductDetail(T jcProduct, Exception exception) {

            }

            @Override
            public void didFailedToConnect(Exception exception) {
                // A connection failure still records one finished call, so the count can reach its
                // target and the caller is still answered.
                wishListItemDetailInternalListener.addErrors(exception);
                wishListItemDetailInternalListener.checkCompleted();
            }
        });
    }

    private void internalGetProductsStockStatus(String requestTag, ArrayList<String> productSKUList, JCWishListItemDetailInternalListener<T> wishListItemDetailInternalListener) {
        // One stock request per sku, each tagged and started at once; callbacks may arrive in any
        // order, which the shared listener handles by counting.
        for (String productSKU: productSKUList) {
            BaseRequestBuilder getProductStockRequest = productManager.getProductStockStatusRequest(productSKU, new JCProductManager.JCProductInventoryStockListener() {
                @Override
                public void didGetProductInventoryStock(JCProductInventoryStock jcProductInventoryStock, Exception exception) {
                    // A null stock without an exception is turned into an error so it still counts
                    // as one finished call.
                    if ( exception != null || jcProductInventoryStock == null) {
                        if (exception == null) { //make sure exception is not null
                            exception = new Exception("fail to get Product Stock");
                        }
                        wishListItemDetailInternalListener.addErrors(exception);
                        wishListItemDetailInternalListener.checkCompleted();
                    } else {
                        // Stock is stored under the sku held in the stock object, which must equal
                        // the product's sku for the stock to be attached later.
                        wishListItemDetailInternalListener.addInventoryStock(jcProductInventoryStock);
                        wishListItemDetailInternalListener.checkCompleted();
                    }
                }

                @Override
                public void didFailedToConnect(Exception exception) {
                    wishListItemDetailInternalListener.addErrors(exception);
                    wishListItemDetailInternalListener.checkCompleted();
                }
            });

            if (!TextUtils.isEmpty(requestTag)) {
                getProductStockRequest.setTag(requestTag);
            }

            JCNetworkManager.getInstance().startRequest(getProductStockRequest);
        }
    }

    private void internalGetAttributeList(String requestTag, List<String> copysetList,JCWishListItemDetailInternalListener<T> wishListItemDetailedListener) {
        // With no attribute ids no request is sent, matching a zero attribute term in the expected
        // count.
        if (copysetList != null && copysetList.size() > 0) {
            //get all attribute
            for (String attributeID : copysetList) {
                // Each attribute id gets its own request, so the attribute part of the expected
                // count equals the number of map keys.
                BaseRequestBuilder getAttributeRequest = productManager.getProductAttributeRequest(attributeID, new JCProductManager.JCProductAttributeListener() {
                    @Override
                    public void didGetProductAttribute(JCAttribute jcAttribute, Exception exception) {
                        // As with stock, a missing attribute becomes an error so the callback
                        // still counts.
                        if (exception != null || jcAttribute == null) {
                            if (exception == null) { //make sure exception is not null
                                exception = new Exception("fail to get Product Attribute");
                            }
                            wishListItemDetailedListener.addErrors(exception);
                            wishListItemDetailedListener.checkCompleted();
                        } else {
                            wishListItemDetailedListener.addAttribute(jcAttribute);
                            wishListItemDetailedListener.checkCompleted();
                        }
                    }

                    @Override
                    public void didFailedToConnect(Exception exception) {
                        wishListItemDetailedListener.addErrors(exception);
                        wishListItemDetailedListener.checkCompleted();
                    }
                });

                // Tagged like the wishlist and stock requests of the same load.
                if (!TextUtils.isEmpty(requestTag)) {
                    getAttributeRequest.setTag(requestTag);
                }

                JCNetworkManager.getInstance().startRequest(getAttributeRequest);
            }
        }
    }

    /**
     * Counts callbacks from the fan-out lookups and, when all have arrived, merges their results
     * into the wishlist items and answers the caller once. Each add method records one finished
     * call and is synchronized so updates from separate callbacks cannot interleave.
     */
    private static class JCWishListItemDetailInternalListener<T extends AbstractProduct> implements BaseNetworkListener {

        /**
         * Every failure reported by any lookup, in the order added; only the first is passed to
         * the caller.
         */
        CopyOnWriteArrayList<Exception> errorArrayList = new CopyOnWriteArrayList<>();
        /**
         * One entry per finished lookup, success or failure; its size is compared with
         * wishListDetailAPICount to detect completion.
         */
        CopyOnWriteArrayList wishListCalled = new CopyOnWriteArrayList();
        /**
         * Expected number of callbacks, fixed in the constructor and never changed.
         */
        int wishListDetailAPICount;
        JCDetailedWishListListener mListener;
        /**
         * The parsed wishlist items; their product field is filled in and this same list is
         * returned to the caller.
         */
        ArrayList<JCWishListItemDetailed> mList;
        /**
         * Replaced wholesale by setProductList when the product lookup succeeds; stays empty
         * otherwise.
         */
        ArrayList<T> wishListProducts;
        ArrayList<JCAttribute> attributeList;
        /**
         * Caller's map of attribute id to code; its size sets the number of attribute callbacks.
         */
        HashMap<String,String> mAttributeIdToCode;

        ConcurrentHashMap<String, JCProductInventoryStock> itemStockMap; //stores item sku along with stockStatus

        JCWishListItemDetailInternalListener(ArrayList<JCWishListItemDetailed> list,HashMap<String,String> attributeIdToCode, JCDetailedWishListListener listener) {
            mList = list;
            mListener = listener;
            mAttributeIdToCode = attributeIdToCode;

            // Example: 3 wishlist items and 2 attribute ids give 3 stock callbacks plus 2
            // attribute callbacks plus 1 product callback, 6 in all, and the result is delivered
            // only when the sixth arrives.
            wishListDetailAPICount =  list.size() + attributeIdToCode.size() + 1; //product,stock(s),attribute(s)
            //stock of each returned item, keyed by sku
            itemStockMap = new ConcurrentHashMap<>();
            //the actual product detail being returned
            wishListProducts = new ArrayList<>();
            //Array being filled up with attributes
            attributeList = new ArrayList<>();

        }

        /**
         * A failure counts as a finished call, so one failed lookup never leaves the load waiting.
         */
        synchronized void addErrors(Exception exception) {
            errorArrayList.add(exception);
            wishListCalled.add(true);
        }

        synchronized void setProductList(ArrayList<T> productList) {
            // The product list replaces the initial empty list rather than being appended to it.
            wishListProducts = productList;
            wishListCalled.add(true);
        }

        /**
         * A null attribute still counts as a finished call but adds nothing.
         */
        synchronized void addAttribute(JCAttribute jcAttribute) {
            if (jcAttribute != null) {
                attributeList.add(jcAttribute);
            }
            wishListCalled.add(true);
        }

        /**
         * A null stock still counts as a finished call but adds nothing; a second stock with the
         * same sku overwrites the first.
         */
        synchronized void addInventoryStock(JCProductInventoryStock inventoryStock) {
            if (inventoryStock != null) {
                itemStockMap.put(inventoryStock.sku,inventoryStock);
            }
            wishListCalled.add(true);
        }

        synchronized void checkCompleted() {
            // The comparison is an equality, so delivery happens on the call that brings the count
            // to the expected value, e.g. the sixth of six.
            if (wishListCalled.size() == wishListDetailAPICount) { //all completed
                //we will throw out the first error being added
                if (errorArrayList != null && errorArrayList.size() > 0) { //we return null with error
                    // With at least one error, all gathered results are discarded and the caller
                    // gets null with the earliest recorded error.
                    onDetailCompleted(null,null,null,errorArrayList.get(0));
                } else {
                    // The concurrent stock map is copied into a plain HashMap before merging.
                    onDetailCompleted(wishListProducts,new HashMap<String, JCProductInventoryStock>(itemStockMap),attributeList,null);
                }
            }
        }

        /**
         * Called only from checkCompleted, so it runs under this listener's lock; with an
         * exception it skips all merging.
         */
        void onDetailCompleted(ArrayList<T> jcProductList, HashMap<String, JCProductInventoryStock> jcProductInventoryStockHashMap, ArrayList<JCAttribute> jcAttributeArrayList, Exception exception) {
            if (mListener != null) {
                if (exception == null) {
                    //finish constructing the product
                    HashMap<String,T> productMap = new HashMap<>();
                    ArrayList<String> attributeIdArray = new ArrayList<>(mAttributeIdToCode.keySet());
                    // For each returned product: attach its stock, then add attribute copies, then
                    // index it by sku.
                    for (T jcProduct:jcProductList) {

                        //add inventory stock to the request
                        JCProductInventoryStock productInventoryStock = jcProductInventoryStockHashMap.get(jcProduct.sku);
                        // A product with no matching stock keeps whatever inventoryStock it
                        // already had.
                        if (productInventoryStock != null) {
                            jcProduct.inventoryStock = productInventoryStock;
                        }
                        //for each of the item, back attach its attribute
                        for (JCAttribute jcAttribute : jcAttributeArrayList) {
                            //attach a copy of the attribute limited to the product's option values,
                            //so that the shared attribute is not modified
                            JCAttribute copiedAttribute = jcAttribute.clone();
                            // When the product has a configurable option for this attribute id,
                            // the copy's options are replaced by getIncludedOptions applied to
                            // that option's valueList, and the copy joins configurableAttributes.
                            if (jcProduct.configurableOptionsMap != null && jcProduct.configurableOptionsMap.get(jcAttribute.attributeId) != null) {
                                JCConfigurableOption jcConfigurableOption = jcProduct.configurableOptionsMap.get(jcAttribute.attributeId);
                                copiedAttribute.options = copiedAttribute.getIncludedOptions(jcConfigurableOption.valueList);//refresh the attribute
                                //add jcAttribute toward it
                                if (jcProduct.configurableAttributes == null) {
                                    jcProduct.configurableAttributes = new ArrayList<>();
                                }
                                jcProduct.configurableAttributes.add(copiedAttribute); //add the copied one
                            } else {
                                //fall back to the product's custom attribute value
                                if (jcProduct.getCustomAttributeValue(jcAttribute.attributeCode) != null) {
                                    // Otherwise, if the product has a custom attribute value under
                                    // the attribute code, that single value is used the same way;
                                    // with neither, the attribute is not attached to this product.
                                    ArrayList<String> temp = new ArrayList<>();
                                    temp.add(jcProduct.getCustomAttributeValue(jcAttribute.attributeCode));
                                    copiedAttribute.options = copiedAttribute.getIncludedOptions(temp);
                                    if (jcProduct.configurableAttributes == null) {
                                        jcProduct.configurableAttributes = new ArrayList<>();
                                    }
                                    jcProduct.configurableAttributes.add(copiedAttribute);
                                }
                            }

                        }

                        // Products are keyed by sku; a later product with the same sku replaces an
                        // earlier one in this map.
                        productMap.put(jcProduct.sku,jcProduct);
                    }

                    //finish binding the product
                    for (JCWishListItemDetailed item:mList) {
                        // Items are matched by sku; an item whose sku no returned product carries
                        // gets a null product, and the list is still delivered without error.
                        item.product = productMap.get(item.sku);
                    }
                    mListener.didGetDetailedWishList(mList,exception);
                } else {
                    mListener.didGetDetailedWishList(null,exception);
                }
            }
        }

        @Override
        public void didFailedToConnect(Exception exception) {
            // Forwards a connection failure straight to the caller's listener without touching the
            // count.
            if (mListener != null) {
                mListener.didFailedToConnect(exception);
            }
        }
    }
}
