/*
 * Wraps the cart endpoints of a remote shop API behind one shared manager. Each operation builds
 * an authorized request whose callbacks turn JSON or plain-text replies into model objects and
 * report them through a JCCartManagerListener. The public *Request methods hand back a builder
 * without starting it, while getMyCart, getOrCreateMyCart, getSimpleCart and
 * getCartTotalWithRewardPoint start their own requests. A detailed read runs in two stages: cart,
 * totals, items and attribute calls are gathered by a JCCartInfoInternalListener, then the product
 * list and per-SKU stock are gathered by a JCCartDetailInternalListener and merged into one
 * JCCartDetailed. Each gatherer counts finished calls against getApiCount and then delivers either
 * the merged result or the first error, ranked auth before connection before any other. init must
 * run before getInstance, and the product manager it receives supplies the product, attribute and
 * stock lookups.
 */
package com.rendavio.jancartapi2.Manager;

import android.net.Uri;
import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCProductInventoryStock;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.rendavio.jancartapi2.Model.JCSpendRewardPoint;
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
 * Generic over the product type and its manager, but the shared instance is stored raw, so
 * getInstance hands back an unparameterized JCCartManager.
 */
public class JCCartManager<T extends AbstractProduct, M extends JCProductManager<T>> {
    private final static String TAG = "JCCartManager";
    /**
     * Set only by init and cleared only by releaseInstance.
     */
    private static JCCartManager instance;
    /**
     * Gates most error and debug logging; the JSON dumps in internalGetCart, internalGetCartItem
     * and getCartTotalRequest log whether or not it is set.
     */
    private final static boolean DEBUG = Constants.SHOW_DEBUG_LOG;
    /**
     * Source of the product lists, attribute definitions and stock lookups used by the
     * detailed-cart flow and by attribute enrichment.
     */
    private M productManager;

    /**
     * Synchronized so only one instance is built. After the first call, later calls return the
     * existing instance and ignore the productManager they pass, until releaseInstance clears it.
     */
    public static synchronized <T extends AbstractProduct, M extends JCProductManager<T>> JCCartManager init(M productManager){
        if (instance == null){
            instance = new JCCartManager(productManager);
        }
        return instance;
    }

    /**
     * Not synchronized. Throws IllegalStateException before init has run or after releaseInstance
     * has cleared the instance.
     */
    public static JCCartManager getInstance() throws IllegalStateException {
        if (instance == null){
            throw new IllegalStateException("Please init the class first");
        }
        return instance;
    }

    /**
     * Package-private, so code outside the package has to go through init.
     */
    JCCartManager(M productManager){
        this.productManager = productManager;
    }
    /**
     * The next init builds a fresh instance with its own product manager, while references already
     * obtained keep working on the old object.
     */
    public static synchronized void releaseInstance(){
        instance = null;
    }

    /**
     * Create Cart Request
     *
     * The request has authorization header with access token
     *
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */

    public BaseRequestBuilder createCartRequest(final JCCartManagerListener<T> listener){
        // The domain and path are joined directly with no separator added, so the configured
        // values must already carry any slash. Every URL in this class is built the same way.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART"));
        // A POST with no body whose reply is read as a raw string rather than parsed as JSON.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.POST, url, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The cart id arrives as a JSON string literal, so at most one leading and one
                // trailing quote are stripped: a body of "42" becomes 42, and a body without
                // quotes passes through unchanged.
                if(response.startsWith("\"")) {
                    response = response.substring(1);
                }
                if(response.endsWith("\"")) {
                    response = response.substring(0,response.length()-1);
                }
                // The error argument is always null on this path, and an empty body still reaches
                // didGetCartId as an empty id.
                if(listener != null) {
                    listener.didGetCartId(response,null);
                }

            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                // Routing shared by most requests in this class: an HttpError with code 401 goes
                // to didFailAuth, and every other failure goes to didFailedToConnect, whether it
                // is another status code or a non-HTTP exception.
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    // Logged only when DEBUG is set, using whatever message the HttpError carries.
                    if (DEBUG) {
                        Logger.t(TAG).e(httpError, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });
        // The token header value is read now, when the builder is made, so a builder that is held
        // and started later carries the token that was current at creation.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        // Returned unstarted. getOrCreateMyCart and internalTouchCart pass it to startRequest
        // themselves.
        return request;
    }

    /**
     * Get Cart Request
     *
     * The request will get the detailed cart info like the product details
     *
     * If this method return error, and the detail of error is 404, this will create a new cart
     *
     * @param tag String
     * @param attributeList ArrayList<JCAttribute>
     * @param shouldGetRewardPoint boolean
     * @param listener JCCartManagerListener
     */
    public void getOrCreateMyCart(final String tag, final ArrayList<JCAttribute> attributeList, final boolean shouldGetRewardPoint, final JCCartManagerListener<T> listener){

        // Unlike getMyCart, the total, attribute and item requests start only after the cart GET
        // succeeds, so a missing cart can be created first. The gatherer still counts the cart
        // reply as one of its 3 plus one-per-attribute expected calls.
        JCCartInfoInternalListener<T> mListener = new JCCartInfoInternalListener<T> (attributeList, listener) {
            @Override
            void didGetCartInfo(JC2Cart cart, JC2CartTotal cartTotal,ArrayList<JCAttribute> attributeList, ArrayList<JC2CartItem<T>> cartItemList, Exception error) {

                // checkCompleted calls this only with a null error. A cart holding SKUs then
                // starts the second stage: one product-list request plus one stock request per
                // SKU, both reporting to a detail gatherer that answers the caller's listener.
                if(error == null) {
                    if(cart.getItemSkuList().size() > 0) {
                        // getListener returns the caller's listener captured when the first-stage
                        // gatherer was built, so the second stage reports to the same place.
                        JCCartDetailInternalListener mListener = new JCCartDetailInternalListener<T>(cart,cartTotal,attributeList,cartItemList,getListener());
                        internalGetProductList(tag,cart.getItemSkuList(),mListener);
                        internalProductsStockStatus(tag,cart.getItemSkuList(),mListener);
                    }
                    else {
                        // For an empty cart no product or stock calls are made, and the result is
                        // built from fresh empty product and item lists.
                        JCCartDetailed carts = JCCartDetailed.createJCCartDetailed(cart, cartTotal,new ArrayList<T >(), new ArrayList<JC2CartItem<T> >());
                        listener.didGetMyCart(carts,null);
                    }
                }
                else {
                    listener.didGetMyCart(null,error);
                }
            }
        };

        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The cart is parsed before anything else is sent. A malformed body goes to
                    // the catch below and is reported straight to the caller, and none of the
                    // follow-up requests start.
                    JC2Cart cart = JC2Cart.parseJSON(response);
                    if(mListener != null) {
                        // The cart is recorded and counted before the other calls start, so one
                        // call is already counted while they run. checkCompleted cannot fire yet
                        // because getApiCount returns at least 3.
                        mListener.setCart(cart);
                        mListener.addCalled();
                        mListener.checkCompleted();

                        //calling the internal method from cart manager
                        internalGetCartTotal(tag,shouldGetRewardPoint,mListener);

                        // A copy goes to internalAttributeList, while the gatherer was sized from
                        // the caller's original list. Both have the same length, so each attribute
                        // request matches one expected call, and a null or empty list sends and
                        // counts none.
                        ArrayList<JCAttribute> requestedAttributesList;
                        if (attributeList != null && attributeList.size() > 0) {
                            requestedAttributesList = new ArrayList<>(attributeList);
                        } else {
                            requestedAttributesList = new ArrayList<>();
                        }

                        // Attribute requests start after the total request, but their replies can
                        // still arrive in any order.
                        internalAttributeList(tag,requestedAttributesList,mListener); //calling the inner method from cart manager

                        // Line items are the last first-stage request started from here, and each
                        // reply only adds to the shared count.
                        internalGetCartItem(tag,mListener);

                    }

                } catch (final Exception ex) {

                    if (DEBUG) {
                        Logger.t(TAG).e(ex, "get cart error");
                    }

                    if(listener != null) {
                        listener.didGetMyCart(null,ex);
                    }

                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                // Same routing as createCartRequest with one addition: a 404 is not reported as a
                // failure but triggers creation of a cart.
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        //error code = 401, auth error
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                    else if(errCode == 404) {
                        //error code = 404, require to create cart
                        handled = true;
                        // After the cart is created and a non-empty id comes back, the whole read
                        // is retried through getMyCart, not getOrCreateMyCart. A second 404 is
                        // therefore recorded as a connection failure instead of triggering another
                        // create.
                        BaseRequestBuilder request = createCartRequest(new JCCartManagerListener() {
                            @Override
                            public void didGetCartId(String cartId, Exception error) {
                                // An empty id with no error is treated as a failure and reported
                                // through didFailedToConnect with a null exception.
                                if(error == null && !TextUtils.isEmpty(cartId)) {
                                    getMyCart(tag, attributeList, shouldGetRewardPoint, listener);
                                }
                                else {
                                    if(listener != null) {
                                        listener.didFailedToConnect(error);
                                    }
                                }
                            }

                            @Override
                            public void didFailAuth(Exception error) {
                                if(listener != null) {
                                    listener.didFailAuth(error);
                                }
                            }

                            @Override
                            public void didFailedToConnect(Exception error) {
                                if(listener != null) {
                                    listener.didFailedToConnect(error);
                                }
                            }
                        });

                        if(!TextUtils.isEmpty(tag)) {
                            request.setTag(tag);
                        }

                        // Only the create call starts here, and the follow-up read begins from its
                        // didGetCartId.
                        JCNetworkManager.getInstance().startRequest(request);
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        if(listener!= null) {
                            listener.didFailedToConnect(error);
                        }
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        // TextUtils.isEmpty covers both null and empty, so either value leaves the request
        // untagged.
        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Get Simple Cart Request
     *
     * The request will get the cart info but not the product details
     *
     * @param tag String
     * @param listener JCCartManagerListener
     */
    public void getSimpleCart(final String tag, final JCCartManagerListener<T> listener){
        // A single GET of the cart, parsed into JC2Cart and reported through didGetCart. No
        // totals, items or products are loaded.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A parse failure is reported on didGetCart with a null cart, not through
                    // didFailedToConnect.
                    JC2Cart cart = JC2Cart.parseJSON(response);
                    if (listener != null) {
                        listener.didGetCart(cart,null);
                    }
                } catch (final Exception ex) {

                    if (DEBUG) {
                        Logger.t(TAG).e(ex, "internalGetCart");
                    }

                    if (listener != null) {
                        listener.didGetCart(null,ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    //other http error code
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Get Cart Request
     *
     * The request will get the detailed cart info like the product details
     *
     * @param tag String
     * @param attributeList ArrayList<JCAttribute>
     * @param shouldGetRewardPoint boolean
     * @param listener JCCartManagerListener
     */
    public void getMyCart(final String tag, final ArrayList<JCAttribute> attributeList, final boolean shouldGetRewardPoint, final JCCartManagerListener<T> listener){
        // All four kinds of first-stage request start at once and may finish in any order. The
        // gatherer's count of 3 plus one per requested attribute decides when the second stage
        // begins. Example: with two attributes five calls are expected, and only the fifth reply
        // to arrive calls didGetCartInfo.
        JCCartInfoInternalListener<T> mListener = new JCCartInfoInternalListener<T> (attributeList, listener) {
            @Override
            void didGetCartInfo(JC2Cart cart, JC2CartTotal cartTotal,ArrayList<JCAttribute> attributeList, ArrayList<JC2CartItem<T>> cartItemList, Exception error) {

                if(error == null) {
                    // Second-stage fan-out, as in getOrCreateMyCart. With three SKUs the detail
                    // gatherer expects four replies: one product list and three stock results.
                    if(cart.getItemSkuList().size() > 0) {
                        JCCartDetailInternalListener mListener = new JCCartDetailInternalListener<T>(cart,cartTotal,attributeList,cartItemList,getListener());
                        internalGetProductList(tag,cart.getItemSkuList(),mListener);
                        internalProductsStockStatus(tag,cart.getItemSkuList(),mListener);
                    }
                    else {
                            // The same empty-cart shortcut as getOrCreateMyCart: no product or
                            // stock requests are sent.
                            JCCartDetailed carts = JCCartDetailed.createJCCartDetailed(cart, cartTotal,new ArrayList<T >(), new ArrayList<JC2CartItem<T> >());
                            listener.didGetMyCart(carts,null);
                    }
                }
                else {
                    listener.didGetMyCart(null,error);
                }
            }
        };

        //cart basic
        internalGetCart(tag,mListener);

        //get cart total
        internalGetCartTotal(tag,shouldGetRewardPoint,mListener);

        //calling the inner method from cart manager
        ArrayList<JCAttribute> requestedAttributesList;
        // Copy handed to internalAttributeList. The gatherer was already sized from the original
        // list, and both are empty or of equal length.
        if (attributeList != null && attributeList.size() > 0) {
            requestedAttributesList = new ArrayList<>(attributeList);
        } else {
            requestedAttributesList = new ArrayList<>();
        }
        internalAttributeList(tag,requestedAttributesList,mListener);

        //get the cart item details
        internalGetCartItem(tag,mListener);

    }

    /**
     * Fetches the cart on behalf of a first-stage gatherer. Every outcome records exactly one call
     * (a parsed cart, a parse failure, a 401 or any other error), so the count stays consistent
     * whatever happens.
     */
    private void internalGetCart(final String tag, final JCCartInfoInternalListener<T> listener){
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw JSON whether or not DEBUG is set.
                Logger.t(TAG).json(response.toString());
                try {
                    JC2Cart cart = JC2Cart.parseJSON(response);
                    if (listener != null) {
                        listener.setCart(cart);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } catch (final Exception ex) {

                    if (DEBUG) {
                        Logger.t(TAG).e(ex, "internalGetCart");
                    }

                    if (listener != null) {
                        // Parse failures go to the general exception list, which ranks lowest when
                        // checkCompleted chooses the error to report.
                        listener.addException(ex);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                // A 401 is stored as an auth exception and any other failure as a connection
                // exception, and both count as one finished call.
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.addAuthException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.addConnectionException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Bridges the total-and-reward-points flow into the first-stage gatherer.
     * getCartTotalWithRewardPoint runs its own gatherer over one or two requests, and its single
     * final callback counts here as one call. Auth and connection failures keep their kind so the
     * outer checkCompleted can rank them.
     */
    private void internalGetCartTotal(final String tag, final boolean shouldGetRewardPoint, final JCCartInfoInternalListener<T> internalListener) {

        getCartTotalWithRewardPoint(tag, shouldGetRewardPoint, new JCCartManagerListener<T>() {
            @Override
            public void didGetCartTotal(JC2CartTotal cartTotal, Exception error) {
                if (internalListener != null) {
                    // A parse failure of the total, or any reward-point failure reported as an
                    // error, arrives here and is recorded as a general exception.
                    if (error == null) {
                        internalListener.setCartTotal(cartTotal);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    } else {
                        internalListener.addException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                if (internalListener != null) {
                    internalListener.addAuthException(error);
                    internalListener.addCalled();
                    internalListener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (internalListener != null) {
                    internalListener.addConnectionException(error);
                    internalListener.addCalled();
                    internalListener.checkCompleted();
                }
            }
        });
    }

    /**
     * GETs the cart's line items as a JSON array. On success the parsed list replaces the
     * gatherer's initial empty list instead of being appended to it.
     */
    private void internalGetCartItem(final String tag, final JCCartInfoInternalListener<T> listener){
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_ITEMS"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Logger.t(TAG).json(response.toString());

                try {
                    // A null array produces the "Error while parsing response" exception, while an
                    // empty array gives an empty list and counts as success.
                    if (response != null && response.length() >= 0) {

                        ArrayList<JC2CartItem<T>> cartItemList = new ArrayList<JC2CartItem<T>>();

                        if (response.length() > 0) {
                            // Any element that fails to parse ends the loop: the exception is
                            // recorded in the catch below and no items are stored.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                JC2CartItem<T> cartItem = JC2CartItem.parseJson(object);
                                cartItemList.add(cartItem);
                            }
                        }

                        if (listener != null) {
                            listener.setCartItems(cartItemList);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                        // Returning here keeps the success path from also recording the exception
                        // below, which would count this call twice.
                        return;
                    }

                    if (listener != null) {
                        Exception ex = new Exception("Error while parsing response");
                        listener.addException(ex);
                        listener.addCalled();
                        listener.checkCompleted();
                    }

                } catch (final Exception ex) {

                    if (listener != null) {
                        listener.addException(ex);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }

            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {

                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.addAuthException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.addConnectionException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Sends one attribute-definition request per entry through the product manager, and each
     * reports exactly once to the gatherer. Duplicate entries are fetched and added twice, and
     * definitions reach the gatherer in reply order, not list order.
     */
    private void internalAttributeList(String tag, List<JCAttribute> attributeList, final JCCartInfoInternalListener<T> listener){
        // Sending nothing matches getApiCount, which adds zero for a null or empty list.
        if(attributeList == null || attributeList.size() == 0){
            return;
        }

        for(JCAttribute attribute : attributeList){
            BaseRequestBuilder request = productManager.getProductAttributeRequest(attribute.attributeId, new JCProductManager.JCProductAttributeListener(){
                @Override
                public void didGetProductAttribute(JCAttribute attribute, Exception error) {

                    if (error == null && attribute != null) {
                        if (listener != null) {
                            listener.addAttribute(attribute);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    } else {

                        // A reply with no error but no attribute still counts as a failure, with a
                        // made-up exception, so the call is counted toward getApiCount.
                        Exception mException = error == null ? new Exception("fail to get Product Attribute") : error;

                        if (DEBUG) {
                            Logger.t(TAG).e(mException, "internalAttributeList");
                        }

                        if (listener != null) {
                            listener.addException(mException);
                            listener.addCalled();
                            listener.checkCompleted();
                        }

                    }

                }

                @Override
                public void didFailedToConnect(Exception error) {

                    // Connection failures keep their kind, so checkCompleted ranks them above
                    // general errors.
                    if(listener!= null)
                    {
                        listener.addConnectionException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }

                }
            });

            if(!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }

            JCNetworkManager.getInstance().startRequest(request);
        }
    }

    /**
     * Loads every cart SKU in one product-manager call, passing the tag through. Its single reply
     * is the one product-list call counted in JCCartDetailInternalListener.getApiCount.
     */
    private void internalGetProductList(String tag, ArrayList<String> skuList, final JCCartDetailInternalListener<T> internalListener) {
        productManager.getProductsByIdWithChildWithTag(tag, skuList, new JCProductManager.JCProductManagerListener<T>() {
            @Override
            public void didGetProducts(ArrayList<T> products, int totalCount, JCSearchCriteria searchCriteria, Exception error) {

                if (error == null) {
                    if (internalListener != null) {
                        internalListener.setProductList(products);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
                else{
                    if(internalListener !=null)
                    {
                        internalListener.addException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
            }

            // Single-product callbacks play no part in this flow and are left empty.
            @Override
            public void didGetProductDetail(T product, Exception error) {
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if(internalListener != null)
                {
                    internalListener.addConnectionException(error);
                    internalListener.addCalled();
                    internalListener.checkCompleted();
                }
            }
        });
    }

    /**
     * Starts one stock request per SKU, and each counts as one call. Duplicate SKUs are requested
     * separately, and the later reply replaces the earlier one in the stock map.
     */
    private void internalProductsStockStatus(String tag, ArrayList<String> skuList,final JCCartDetailInternalListener<T> internalListener) {

        for (String sku : skuList) {
            BaseRequestBuilder request = productManager.getProductStockStatusRequest(sku, new JCProductManager.JCProductInventoryStockListener() {
                @Override
                public void didGetProductInventoryStock(JCProductInventoryStock inventoryStock, Exception error) {
                    // A reply with no error but no stock becomes a "fail to get Product Stock"
                    // exception, so the call is still counted.
                    if (error == null && inventoryStock != null) {
                        internalListener.addInventoryStock(inventoryStock);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    } else {

                        Exception mException = error == null ? new Exception("fail to get Product Stock") : error;
                        internalListener.addException(mException);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }

                @Override
                public void didFailedToConnect(Exception error) {
                    // After a 404 the call is counted but no stock is stored. createDetailCart
                    // then gives that product a default stock entry with isInStock false and qty
                    // 0.
                    if (error instanceof HttpError && ((HttpError) error).getErrorCode() == 404) {
                        //a 404 is not counted as an error
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    } else {
                        // Any other failure, including a 401 or a non-HTTP exception, lands in the
                        // general exception list here, not the auth or connection lists.
                        internalListener.addException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
            });

            if (!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }

            JCNetworkManager.getInstance().startRequest(request);
        }
    }

    /**
     * A listener whose cart-id, detailed-cart, add, update, delete and coupon callbacks do
     * nothing, leaving subclasses to implement only didCart.
     */
    private static abstract class JCCartInternalListener extends JCCartManagerListener {
        @Override
        public void didGetCartId(String cartId, Exception error) {

        }

        @Override
        public void didGetMyCart(JCCartDetailed carts, Exception error) {

        }

        @Override
        public void didAddProduct(JC2Cart.Item newCartItem, Exception error) {

        }

        @Override
        public void didUpdateCartItem(JC2Cart.Item updatedCartItem, Exception error) {

        }

        @Override
        public void didDeleteCartItem(Exception error) {

        }

        @Override
        public void didApplyCoupon(String couponCode, Exception error) {

        }

        abstract void didCart(JC2Cart cart,Exception error);
    }

    /**
     * First-stage gatherer for a detailed cart read. It collects the cart, its total, its line
     * items and the requested attribute definitions, then passes them to didGetCartInfo on
     * completion. It declares its own T, separate from the manager's, and its setters and
     * exception adders are synchronized on the instance so callbacks update it one at a time.
     */
    private abstract class JCCartInfoInternalListener<T extends AbstractProduct> extends BaseAsyncListener {

        /**
         * Null until the cart reply is stored, and read only in checkCompleted once every call has
         * reported.
         */
        JC2Cart mCart;
        JC2CartTotal mCartTotal;
        /**
         * Filled in reply order by addAttribute, then copied to an ArrayList before being handed
         * on.
         */
        CopyOnWriteArrayList<JCAttribute> attributeList = new CopyOnWriteArrayList<>();
        /**
         * Starts empty and is replaced wholesale by setCartItems.
         */
        ArrayList<JC2CartItem<T>> mCartItemList = new ArrayList<>();
        JCCartManagerListener mListener;
        /**
         * The caller's list as given, used only to size getApiCount.
         */
        ArrayList<JCAttribute> requestedAttributeList;

        JCCartInfoInternalListener(ArrayList<JCAttribute> requestedAttributeList, JCCartManagerListener listener) {
            mListener = listener;
            this.requestedAttributeList = requestedAttributeList;
        }

        /**
         * Example: with attributes A and B requested this returns 5; with a null or empty list it
         * returns 3.
         */
        @Override
        public int getApiCount() {
            // 1 for cart, 1 for cart total, 1 for cart items, plus one per requested attribute
            return 3 + (requestedAttributeList == null ? 0 : requestedAttributeList.size());
        }

        /**
         * Lets the anonymous subclasses in getMyCart and getOrCreateMyCart pass the caller's
         * listener on to the second-stage gatherer.
         */
        protected JCCartManagerListener getListener(){
            return mListener;
        }

        protected synchronized void setCart(JC2Cart cart){
            this.mCart = cart;
        }

        protected synchronized void setCartTotal(JC2CartTotal cartTotal){
            this.mCartTotal = cartTotal;
        }

        protected synchronized void setCartItems(ArrayList<JC2CartItem<T>> cartItems){
            this.mCartItemList = cartItems;
        }

        protected synchronized void addAttribute(JCAttribute attribute){
            attributeList.add(attribute);
        }

        /**
         * Overridden only to add synchronization around the base class's exception lists.
         */
        @Override
        public synchronized void addException(Exception ex) {
            super.addException(ex);
        }

        @Override
        public synchronized void addAuthException(Exception ex) {
            super.addAuthException(ex);
        }

        @Override
        public synchronized void addConnectionException(Exception ex){
            super.addConnectionException(ex);
        }

        /**
         * Does nothing until the number of recorded calls equals getApiCount. Then a clean run
         * goes to didGetCartInfo. Otherwise the first auth error wins, then the first connection
         * error, and only then the first general error, sent as didGetMyCart with a null cart.
         * Example: one 401 and one parse error among five calls give didFailAuth alone.
         */
        @Override
        public synchronized void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0 ) {

                    // Snapshot, so the list passed on is a plain ArrayList that later adds to the
                    // concurrent list cannot change.
                    ArrayList<JCAttribute> attrList = new ArrayList<>(attributeList);
                    didGetCartInfo(mCart,mCartTotal,attrList,mCartItemList,null);

                } else if (authExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailAuth(authExceptionList.get(0));
                    }
                } else if (connectionExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailedToConnect(connectionExceptionList.get(0));
                    }
                } else {
                    if (mListener != null) {
                        mListener.didGetMyCart(null, exceptionList.get(0));
                    }
                }
            }
        }

        /**
         * checkCompleted always passes a null error here, because failures are sent to the
         * caller's listener directly.
         */
        abstract void didGetCartInfo(JC2Cart cart, JC2CartTotal cartTotal,ArrayList<JCAttribute> attributeList, ArrayList<JC2CartItem<T>> cartItemList, Exception error);

    }

    /**
     * Second-stage gatherer. It holds the first-stage results and waits for one product list plus
     * one stock reply per cart SKU. It then attaches stock and attribute data to each product and
     * delivers a JCCartDetailed through didGetMyCart.
     */
    private class JCCartDetailInternalListener<T extends AbstractProduct> extends BaseAsyncListener {

        JC2Cart mCart;
        JC2CartTotal mCartTotal;
        ArrayList<T> mProductList;
        JCCartManagerListener mListener;
        ArrayList<JCAttribute> mAttributeList;
        /**
         * Keyed by SKU, with a later reply for the same SKU replacing the earlier one.
         */
        ConcurrentHashMap<String, JCProductInventoryStock> itemStockMap;

        ArrayList<JC2CartItem<T>> mCartItemList;

        JCCartDetailInternalListener(JC2Cart cart, JC2CartTotal cartTotal, ArrayList<JCAttribute> attributeList, ArrayList<JC2CartItem<T>> cartItemList, JCCartManagerListener listener) {
            mCart = cart;
            mCartTotal = cartTotal;
            mListener = listener;
            mAttributeList = attributeList;
            itemStockMap = new ConcurrentHashMap<>();
            mCartItemList = cartItemList;
        }

        /**
         * Called by the single product-list reply.
         */
        private void setProductList(ArrayList<T> productList) {
            mProductList = productList;
        }

        /**
         * Filed under the sku carried by the reply itself, not the SKU that was requested.
         */
        private synchronized void addInventoryStock(JCProductInventoryStock stock) {
            if (stock != null) {
                itemStockMap.put(stock.sku, stock);
            }
        }

        /**
         * One for the product list plus one per SKU: a cart with SKUs X, Y and Z expects four
         * replies. mCart is read on every check, so its SKU list has to stay unchanged while the
         * requests run.
         */
        @Override
        public int getApiCount() {
            return 1 + mCart.getItemSkuList().size();
        }

        /**
         * Same ranking as the first stage. A clean run builds the detailed cart from a HashMap
         * copy of the stock map; otherwise the first auth, then connection, then general error is
         * reported.
         */
        @Override
        public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0 ) {
                    JCCartDetailed carts = createDetailCart(mCart, mCartTotal, mProductList, mCartItemList, new HashMap<>(itemStockMap));
                    if (mListener != null) {
                        mListener.didGetMyCart(carts, null);
                    }
                } else if (authExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailAuth(authExceptionList.get(0));
                    }
                } else if (connectionExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailedToConnect(connectionExceptionList.get(0));
                    }
                } else {
                    if (mListener != null) {
                        mListener.didGetMyCart(null, exceptionList.get(0));
                    }
                }
            }
        }

        /**
         * Changes each product in place. It sets inventoryStock from the stock map or a default,
         * then appends cloned attributes narrowed to the values that product uses. The cart items
         * pass through unchanged.
         */
        private JCCartDetailed createDetailCart(JC2Cart cart, JC2CartTotal total, ArrayList<T> productList, ArrayList<JC2CartItem<T>> cartItemList, HashMap<String, JCProductInventoryStock> itemStockMap) {

            for (T jcProduct : productList) {

                // Products whose SKU got no stock reply, for example after a 404, take the default
                // branch.
                JCProductInventoryStock stock = itemStockMap.get(jcProduct.sku);
                if(stock != null) {
                    jcProduct.inventoryStock = stock;
                }
                else {
                    //set default value
                    JCProductInventoryStock tempStock = new JCProductInventoryStock();
                    tempStock.sku = jcProduct.sku;
                    tempStock.productId = jcProduct.productId;
                    tempStock.isInStock = false;
                    tempStock.qty = 0;
                    jcProduct.inventoryStock = tempStock;

                }

                // Each attribute is cloned per product. Reassigning options on the clone leaves
                // the shared definition's options field, and every other product, untouched.
                for (JCAttribute attribute : mAttributeList){
                    JCAttribute clonedAttribute = attribute.clone();
                    // First case: the product's configurable options include this attribute id, so
                    // the clone keeps only the options getIncludedOptions returns for that
                    // option's valueList. This branch appends without checking for an entry with
                    // the same id.
                    if (jcProduct.configurableOptionsMap != null && jcProduct.configurableOptionsMap.get(attribute.attributeId) != null){
                        JCConfigurableOption configOption = jcProduct.configurableOptionsMap.get(attribute.attributeId);
                        clonedAttribute.options = clonedAttribute.getIncludedOptions(configOption.valueList);
                        if (jcProduct.configurableAttributes == null){
                            jcProduct.configurableAttributes = new ArrayList<>();
                        }
                        jcProduct.configurableAttributes.add(clonedAttribute);
                    } else if (jcProduct.getCustomAttributeValue(attribute.attributeCode) != null){
                        // Second case: the product carries a custom value under the attribute
                        // code. A one-element filter narrows the clone's options to that value,
                        // and the clone is added only when no attribute with the same id is
                        // already present.
                        ArrayList<String> filter = new ArrayList<>();
                        filter.add(jcProduct.getCustomAttributeValue(attribute.attributeCode));
                        clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);
                        if (jcProduct.configurableAttributes == null){
                            jcProduct.configurableAttributes = new ArrayList<>();
                        }

                        boolean found = false;
                        for (JCAttribute ab : jcProduct.configurableAttributes){
                            if (ab.attributeId.equals(clonedAttribute.attributeId)){
                                found = true;
                            }
                        }
                        if (!found){
                            jcProduct.configurableAttributes.add(clonedAttribute);
                        }

                    } else {
                        // Attributes that the product neither configures nor carries as a custom
                        // value are not attached.
                        continue;
                    }
                }
            }

            // The stock map is not passed on, because stock now lives on each product.
            return JCCartDetailed.createJCCartDetailed(cart, total, productList, cartItemList);
        }
    }

    /**
     * Update Cart Total with Reward Point
     *
     * This method will internal get the Reward Point and update the object automatically
     *
     * shouldGetRewardPoint determines whether the reward point api is called or not
     *
     * @param tag String
     * @param shouldGetRewardPoint Boolean
     * @param listener JCCartManagerListener
     */
    public void getCartTotalWithRewardPoint(final String tag, boolean shouldGetRewardPoint, final JCCartManagerListener<T> listener) {
        // Starts the total request and, when asked, the reward-point request under one gatherer,
        // which sends a single didGetCartTotal on success. Both requests use the same tag.
        InternalCartTotalRewardPointListener mListener = new InternalCartTotalRewardPointListener(shouldGetRewardPoint, listener);
        internalGetCartTotal(tag, mListener);
        // internalGetRewardPoint checks the same flag again, so this guard only skips a call that
        // would do nothing.
        if (mListener.shouldGetRewardPoints())
        {
            internalGetRewardPoint(tag, mListener);
        }
    }

    /**
     * Gatherer for the cart total and optional reward points. On success it writes the point
     * values onto the parsed total before handing it on.
     */
    private class InternalCartTotalRewardPointListener extends BaseAsyncListener {

        boolean mGetRewardPoints = false;
        JCCartManagerListener mListener;
        JC2CartTotal cartTotal = null;
        /**
         * Both stay -1 when reward points were not requested, and the total is then delivered
         * carrying -1 for each.
         */
        int earnRewardPoints = -1;
        int spendRewardPoints = -1;

        InternalCartTotalRewardPointListener(boolean shouldGetRewardPoints, JCCartManagerListener listener) {
            mGetRewardPoints = shouldGetRewardPoints;
            mListener = listener;
        }

        /**
         * 2 when reward points are requested, otherwise 1.
         */
        @Override
        public int getApiCount() {
            return 1 + (mGetRewardPoints ? 1 : 0);
        }

        synchronized void setCartTotal(JC2CartTotal cartTotal) {
            this.cartTotal = cartTotal;
        }

        synchronized void setEarnRewardPoints(int earnRewardPoints) {
            this.earnRewardPoints = earnRewardPoints;
        }

        synchronized void setSpendRewardPoints(int spendRewardPoints) {
            this.spendRewardPoints = spendRewardPoints;
        }

        boolean shouldGetRewardPoints() {
            return this.mGetRewardPoints;
        }

        /**
         * On success it overwrites earnRewardPoints and spendRewardPoints on the parsed total.
         * Example: with rewards requested and a reply of 30 earned and 10 spent, the total goes
         * out with 30 and 10; without rewards both are -1. Failures follow the usual ranking, and
         * a general error is sent as didGetCartTotal with a null total.
         */
        @Override
        public void checkCompleted() {

            if (getApiCount() == called.size()) {

                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    cartTotal.earnRewardPoints = this.earnRewardPoints;
                    cartTotal.spendRewardPoints = this.spendRewardPoints;
                    if (mListener != null) {
                        mListener.didGetCartTotal(cartTotal, null);
                    }
                } else if (authExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailAuth(authExceptionList.get(0));
                    }
                } else if (connectionExceptionList.size() > 0) {
                    if (mListener != null) {
                        mListener.didFailedToConnect(connectionExceptionList.get(0));
                    }
                } else {
                    if (mListener != null) {
                        mListener.didGetCartTotal(null, exceptionList.get(0));
                    }
                }
            }
        }
    }

    /**
     * Overload for the total-and-reward gatherer. It starts getCartTotalRequest and records each
     * of its three outcomes as exactly one call.
     */
    private void internalGetCartTotal(String tag, final InternalCartTotalRewardPointListener internalListener) {
        BaseRequestBuilder request = getCartTotalRequest(new JCCartManagerListener<T>() {
            @Override
            public void didGetCartTotal(JC2CartTotal cartTotal, Exception error) {
                if (internalListener != null) {
                    if (error == null) {
                        internalListener.setCartTotal(cartTotal);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    } else {
                        internalListener.addException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                if (internalListener != null) {
                    internalListener.addAuthException(error);
                    internalListener.addCalled();
                    internalListener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (internalListener != null) {
                    internalListener.addConnectionException(error);
                    internalListener.addCalled();
                    internalListener.checkCompleted();
                }
            }
        });

        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Sends the reward-point request only when the gatherer asked for it. Otherwise nothing is
     * sent, and getApiCount already leaves this call out.
     */
    private void internalGetRewardPoint(String tag, final InternalCartTotalRewardPointListener internalListener) {
        if (internalListener.shouldGetRewardPoints()) {
            BaseRequestBuilder request = getCartRewardPointsRequest(new JCCartManagerListener<T>() {
                @Override
                public void didGetCartRewardPoints(int earnRewardPoints, int spentRewardPoints, Exception error) {

                    if (internalListener != null) {
                        // An HTTP failure other than 401 from getCartRewardPointsRequest arrives
                        // here as an error, so it is recorded as a general exception, not a
                        // connection one.
                        if (error == null) {
                            internalListener.setEarnRewardPoints(earnRewardPoints);
                            internalListener.setSpendRewardPoints(spentRewardPoints);
                            internalListener.addCalled();
                            internalListener.checkCompleted();
                        } else {
                            internalListener.addException(error);
                            internalListener.addCalled();
                            internalListener.checkCompleted();
                        }
                    }
                }

                @Override
                public void didFailAuth(Exception error) {
                    if (internalListener != null) {
                        internalListener.addAuthException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }

                @Override
                public void didFailedToConnect(Exception error) {
                    if (internalListener != null) {
                        internalListener.addConnectionException(error);
                        internalListener.addCalled();
                        internalListener.checkCompleted();
                    }
                }
            });

            if (!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }

            JCNetworkManager.getInstance().startRequest(request);
        }
    }

    /**
     * Get Cart Total Request API
     *
     * The request of this method will only return the total part; use getCartTotalWithRewardPoint
     * to get the reward point
     *
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder getCartTotalRequest(final JCCartManagerListener<T> listener) {
        // Builds, without starting, a GET of the cart totals parsed into JC2CartTotal.
        // Reward-point fields are not filled here.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_TOTAL"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Logged whether or not DEBUG is set.
                Logger.t(TAG).json(response.toString());

                try {
                    JC2CartTotal cartTotal = JC2CartTotal.parseJSON(response);
                    if (listener != null) {
                        listener.didGetCartTotal(cartTotal, null);
                    }
                } catch (Exception ex) {
                    // A parse failure is reported on didGetCartTotal with a null total, not
                    // through didFailedToConnect.
                    if (listener != null) {
                        listener.didGetCartTotal(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * Get Cart Reward Point Request API
     *
     * The request will only get the reward points part
     *
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder getCartRewardPointsRequest(final JCCartManagerListener listener) {
        // Reads the points from element 0 of a JSON array, where status 0 means success. Example:
        // [{"status":0,"points_earn":30,"points_spent":10}] reports 30 and 10 with no error, while
        // any other status reports 0, 0 and a "Fail to get reward points" exception.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CUSTOMER_CART_EARN_REWARD_POINT"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray earn_spend_array) {
                //get points info from the first object of the array
                try {
                    // A null or empty array, or a missing or non-integer field, throws inside this
                    // try. The catch below reports 0, 0 with that exception.
                    JSONObject rewardObject = earn_spend_array.getJSONObject(0);
                    int status = rewardObject.getInt("status");

                    if (status == 0)
                    {
                        int points_earn = rewardObject.getInt("points_earn");
                        int points_spent = rewardObject.getInt("points_spent");

                        if (listener != null) {
                            listener.didGetCartRewardPoints(points_earn, points_spent, null);
                        }
                    } else {
                        if (listener != null) {
                            Exception ex = new Exception("Fail to get reward points");
                            listener.didGetCartRewardPoints(0, 0, ex);
                        }
                    }
                } catch (Exception ex) {

                    if (listener != null) {
                        listener.didGetCartRewardPoints(0, 0, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    // Unlike the other requests, an HTTP error other than 401 is reported through
                    // didGetCartRewardPoints as 0, 0 with the error. Only non-HTTP failures reach
                    // didFailedToConnect.
                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    } else {
                        handled = true;
                        if (listener != null) {
                            listener.didGetCartRewardPoints(0, 0, error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * Internal method that calls the create cart api after a product is added,
     * then reports the added item whatever the result of that call
     *
     * @param cartItem JC2Cart.Item
     * @param listener JCCartManagerListener
     */
    private void internalTouchCart(JC2Cart.Item cartItem, final JCCartManagerListener listener){
        // The cart-id reply and any error from the create call are discarded, so the add always
        // reaches the caller as a success once its own reply has parsed. No tag is set on this
        // request.
        BaseRequestBuilder request = createCartRequest(new JCCartManagerListener(){
            @Override
            public void didGetCartId(String cartId, Exception error)
            {
                if(listener != null) {
                    listener.didAddProduct(cartItem, null);
                }
            }

            @Override
            public void didFailAuth(Exception error)
            {
                if(listener != null) {
                    listener.didAddProduct(cartItem, null);
                }
            }

            @Override
            public void didFailedToConnect(Exception error)
            {
                if(listener != null) {
                    listener.didAddProduct(cartItem, null);
                }
            }
        });
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Add Product Request
     *
     * @param cartQuoteId String
     * @param product AbstractProduct
     * @param quantity int
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder addProductRequest(String cartQuoteId, AbstractProduct product, int quantity, final JCCartManagerListener listener) {
        // With no custom options the body carries no productOption key.
        return addProductRequest( cartQuoteId,  product,quantity,  null, listener);
    }

    /**
     * Add Product Request
     *
     * @param cartQuoteId String
     * @param product AbstractProduct
     * @param quantity int
     * @param customOptions HashMap<String, String>
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder addProductRequest(String cartQuoteId, AbstractProduct product, int quantity, HashMap<String, String> customOptions, final JCCartManagerListener listener) {
        // Body shape: {"cartItem":{"quote_id":...,"sku":...,"qty":...}}, plus
        // productOption.extensionAttributes.custom_options when options are given. Example: the
        // options {"12":"red"} add [{"optionId":"12","optionValue":"red"}].
        JSONObject requestJson = new JSONObject();
        JSONObject cartItemJson = new JSONObject();

        // Any exception while building the body is swallowed, and the request goes out with the
        // keys put before the failure.
        try {
            cartItemJson.put("quote_id", cartQuoteId);
            cartItemJson.put("sku", product.sku);
            cartItemJson.put("qty", quantity);

            if (customOptions != null && customOptions.size() > 0){
                JSONObject productOptionJson = new JSONObject();
                JSONObject extensionAttributesJson = new JSONObject();
                JSONArray customOptionsJsonArray = new JSONArray();

                // HashMap iteration order is unspecified, so the order of the custom options in
                // the array is not fixed.
                for (String key : customOptions.keySet()) {
                    String value = customOptions.get(key);
                    JSONObject optionJson = new JSONObject();
                    optionJson.put("optionId", key);
                    optionJson.put("optionValue", value);
                    customOptionsJsonArray.put(optionJson);
                }

                extensionAttributesJson.put("custom_options", customOptionsJsonArray);
                productOptionJson.put("extensionAttributes", extensionAttributesJson);
                cartItemJson.put("productOption", productOptionJson);
            }

            requestJson.put("cartItem", cartItemJson);
        } catch (Exception ex) {

        }

        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_ADD_ITEMS"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByObject(JCNetworkManager.Method.POST, url, requestJson, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    // The added item reaches the caller only after the follow-up create-cart call
                    // in internalTouchCart. With a null listener no follow-up is sent.
                    JC2Cart.Item cartItem = JC2Cart.Item.parseJson(obj);

                    if(listener != null){
                        internalTouchCart(cartItem,listener);
                    }

                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didAddProduct(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        // Sent with a JSON Content-Type; this request adds no Accept header.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        request.addHeader("Content-Type", "application/json");

        return request;
    }

    /**
     * Update Cart Item Request
     *
     * @param cartItem JC2CartItem
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder updateCartItemRequest(JC2CartItem cartItem, final JCCartManagerListener listener) {

        // The body is the item's own toJson output. If that throws, the empty object made here is
        // sent instead.
        JSONObject requestJson = new JSONObject();

        try {
            requestJson = cartItem.toJson();
        } catch (Exception ex) {

        }

        // The configured path is a format template filled with the item id. Example: a template
        // such as items/%s with item_id 7 gives items/7, and the domain is prefixed next.
        String temp = String.format(JCAPIHelper.getInstance().getConfig("API_CART_UPDATE_ITEMS"), String.valueOf(cartItem.item_id));
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), temp);
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByObject(JCNetworkManager.Method.PUT, url, requestJson, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    // The reply is parsed as JC2Cart.Item, the same type the add request reports.
                    JC2Cart.Item updatedCartItem = JC2Cart.Item.parseJson(obj);
                    if (listener != null) {
                        listener.didUpdateCartItem(updatedCartItem, null);
                    }
                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didUpdateCartItem(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        request.addHeader("Content-Type", "application/json");

        return request;

    }

    /**
     * Delete Cart Item Request
     *
     * @param cartItem JC2CartItem
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder deleteCartItemRequest(JC2CartItem cartItem, final JCCartManagerListener listener) {

        // Same template filling as the update request, with the item id as the only argument. The
        // request is a DELETE with no body.
        String temp = String.format(JCAPIHelper.getInstance().getConfig("API_CART_DETELE_ITEMS"), String.valueOf(cartItem.item_id));
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), temp);

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.DELETE, url, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {

                if (DEBUG) {
                    Logger.t(TAG).d("deleteCartItem response: %s", response);
                }

                // Success only when the body is the word true in any letter case. An empty body or
                // any other text becomes an Exception whose message is the body.
                if (!TextUtils.isEmpty(response) && response.toLowerCase().equals("true")) {
                    if (listener != null) {
                        listener.didDeleteCartItem(null);
                    }
                } else {
                    if (listener != null) {
                        listener.didDeleteCartItem(new Exception(response));
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;

    }

    /**
     * Apply coupon Request
     *
     * @param tag String
     * @param couponId String
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder applyCouponRequest(String tag, final String couponId, final JCCartManagerListener listener) {

        // couponId is percent-encoded, then put into the URL template.
        String temp = String.format(JCAPIHelper.getInstance().getConfig("API_CART_APPLY_COUPON"), Uri.encode(couponId));
        // Uri.encode percent-encodes the coupon before it goes into the template, so a code such
        // as SAVE 10% becomes SAVE%2010%25 and cannot break the path.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), temp);

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.PUT, url, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                //if response = true, callback with "coupon code"
                //Example : true
                if (!TextUtils.isEmpty(response) && response.toLowerCase().equals("true")) {
                    if (listener != null) {
                        listener.didApplyCoupon(couponId, null);
                    }
                } else {
                    // Any body other than true is reported with the coupon id and an Exception
                    // carrying the body.
                    if (listener != null) {
                        listener.didApplyCoupon(couponId ,  new Exception(response));
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    } else if (errCode == 404) {
                        // A 404 is reported as a failed coupon with an empty code rather than as a
                        // connection failure.
                        handled = true;
                        if (listener != null) {
                            listener.didApplyCoupon("" , error);
                        }
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * Delete coupon
     *
     * @param tag String
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder deleteCouponRequest(String tag, final JCCartManagerListener listener) {

        // A DELETE with no body on the coupon path. Success is judged as for applying a coupon,
        // true in any letter case, and only a 401 goes to didFailAuth.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_DELETE_COUPON"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.DELETE, url, null, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                //if response = true, the coupon is deleted
                //Example : true
                if (!TextUtils.isEmpty(response) && response.toLowerCase().equals("true")) {
                    if (listener != null) {
                        listener.didDeleteCoupon(null);
                    }
                } else {
                    if (listener != null) {
                        listener.didDeleteCoupon(new Exception(response));
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }

                    }

                }

                if (!handled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        if(!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * Get Payment Method Request
     *
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder getPaymentMethodRequest(final JCCartManagerListener listener) {
        // GETs the available payment methods as an array of objects with code and title fields.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_PAYMENT_METHOD"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    ArrayList<JCPaymentMethod> paymentMethods = new ArrayList<>();
                    // A null or empty array gives an empty list with a null error.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // An entry missing code or title throws inside this per-element try
                            // and is skipped, so one bad entry does not lose the rest.
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);

                                JCPaymentMethod paymentMethod = new JCPaymentMethod();

                                paymentMethod.code = object.getString("code");
                                paymentMethod.title = object.getString("title");
                                paymentMethods.add(paymentMethod);
                            } catch (JSONException ex) {
                                //some case, it may have error format
                            }
                        }
                    }

                    if (listener != null) {
                        listener.didGetPaymentMethod(paymentMethods, null);
                    }

                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didGetPaymentMethod(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * POSTs {"address": ...} built by getJsonObjectForCart. If building the address throws, the
     * exception is swallowed and an empty object is sent.
     */
    public BaseRequestBuilder setBillingAddressRequest(JCAddress address, final JCCartManagerListener listener) {
        JSONObject requestJson = new JSONObject();

        try {
            JSONObject addressJson = address.getJsonObjectForCart();
            requestJson.put("address", addressJson);
        } catch (Exception ex) {

        }

        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_BILLING_ADDRESS"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String obj) {
                //a JSON object response is treated as an error, any other response as success

                try {

                    // Success is decided by whether the body fails to parse. A body that parses as
                    // a JSON object is reported as an error carrying the body, while one that does
                    // not, such as a bare number, reports success with a null error.
                    new JSONObject(obj);
                    if (listener != null) {
                        listener.didSetBillingAddress(new Exception (obj)); //error response in JSON format
                    }
                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didSetBillingAddress(null); //raw response data
                    }

                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * Get Shipping Method Request
     *
     * @param listener JCCartManagerListener
     * @return BaseRequestBuilder
     */
    public BaseRequestBuilder getShippingMethodRequest(final JCCartManagerListener listener) {
        // GETs shipping options. Each entry needs carrier_code, method_code, carrier_title,
        // method_title and a numeric price, while available defaults to true when absent.
        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_SHIPPING_METHOD"));

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    ArrayList<JCShippingMethod> shippingMethods = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A bad entry is skipped on its own, and a null or empty array gives
                            // an empty list with no error.
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);

                                JCShippingMethod method = new JCShippingMethod();


                                method.carrierCode = object.getString("carrier_code");
                                method.methodCode = object.getString("method_code");
                                method.carrierTitle = object.getString("carrier_title");
                                method.methodTitle = object.getString("method_title");
                                method.price = object.getDouble("price");
                                method.isAvailable = object.optBoolean("available", true);

                                shippingMethods.add(method);
                            } catch (JSONException ex) {
                                //some case, it may have error format

                            }
                        }
                    }

                    if (listener != null) {
                        listener.didGetShippingMethod(shippingMethods, null);
                    }

                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didGetShippingMethod(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }

    /**
     * POSTs
     * {"addressInformation":{"shipping_address":...,"shipping_carrier_code":...,"shipping_method_code":...}}
     * and reads the updated totals from the reply.
     */
    public BaseRequestBuilder setShippingAddressWithMethodRequest(JCAddress shippingAddress, JCShippingMethod shippingMethod, final JCCartManagerListener listener) {
        JSONObject requestJson = new JSONObject();

        // A null address or method throws inside this try, the exception is dropped, and the body
        // sent is an empty object.
        try {
            JSONObject addressJson = shippingAddress.getJsonObjectForCart();
            JSONObject addressInfo = new JSONObject();
            addressInfo.put("shipping_address", addressJson);
            addressInfo.put("shipping_carrier_code", shippingMethod.carrierCode);
            addressInfo.put("shipping_method_code", shippingMethod.methodCode);

            requestJson.put("addressInformation", addressInfo);
        } catch (Exception ex) {

        }

        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CART_SET_SHIPPING_INFO"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByObject(JCNetworkManager.Method.POST, url, requestJson, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    // A reply without a totals object throws here and is reported as
                    // didSetShippingAddressAndMethod with a null total.
                    JSONObject totalJson = jsonObject.getJSONObject("totals");
                    JC2CartTotal cartTotal = JC2CartTotal.parseJSON(totalJson);

                    if (listener != null) {
                        listener.didSetShippingAddressAndMethod(cartTotal, null);
                    }

                } catch (Exception ex) {
                    if (listener != null) {
                        listener.didSetShippingAddressAndMethod(null, ex);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        request.addHeader("Content-Type", "application/json");

        return request;
    }

    /**
     * Wraps the builder from JCRewardPointManager. Success is judged by a non-null result, not by
     * the error argument.
     */
    public BaseRequestBuilder spendRewardPointsRequest(int rewardBalance, final JCCartManagerListener listener) {

        BaseRequestBuilder request = JCRewardPointManager.spendRewardPointRequest(rewardBalance, new JCRewardPointManager.JCRewardPointListener() {
            @Override
            public void didSpendRewardPoint(JCSpendRewardPoint spendRewardPoint, Exception error) {
                // A non-null result is passed on with a null error even when an error was
                // supplied. A null result is passed on with the original error, which may itself
                // be null.
                if (spendRewardPoint != null) {
                    if (listener != null) {
                        listener.didSpendRewardPoints(spendRewardPoint, null);
                    }
                } else {
                    if (listener != null) {
                        listener.didSpendRewardPoints(spendRewardPoint, error);
                    }
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                if (listener != null) {
                    listener.didFailAuth(error);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });

        return request;
    }

    /**
     * Wraps the cancel builder from JCRewardPointManager and turns its result into a boolean.
     */
    public BaseRequestBuilder cancelRewardPointsRequest(final JCCartManagerListener listener) {

        BaseRequestBuilder request = JCRewardPointManager.canceldRewardPointRequest(new JCRewardPointManager.JCRewardPointListener() {
            @Override
            public void didCancelRewardPoint(JCSpendRewardPoint spendRewardPoint, Exception error) {
                // A non-null result counts as cancelled only when its success field equals "1"; a
                // value of "0" or a missing value gives false. Calling equals on the literal means
                // a null field cannot throw.
                if (spendRewardPoint != null) {
                    if (listener != null) {
                        //success is "1" when the cancel succeeded
                        listener.didCancelRewardPoints("1".equals(spendRewardPoint.success), null);
                    }
                } else {
                    // A null result reports false with the original error, which may be null.
                    if (listener != null) {
                        listener.didCancelRewardPoints(false, error);
                    }
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                if (listener != null) {
                    listener.didFailAuth(error);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });

        return request;
    }

    /**
     * One combined checkout update. Any of the shipping address, billing address and shipping
     * method may be null and is then left out of addressInformation, while the comment goes under
     * additionInformation.
     */
    public BaseRequestBuilder updateCheckoutInformation(JCShippingMethod shippingMethod, JCAddress billingAddress, JCAddress shippingAddress, String additionalInfo, final JCCartManagerListener listener) {
        JSONObject requestJson = new JSONObject();

        try {
            JSONObject addressJson = ((shippingAddress != null) ? shippingAddress.getJsonObjectForCart() : null);
            JSONObject billingAddressJson = ((billingAddress != null) ? billingAddress.getJsonObjectForCart() : null);

            JSONObject addressInfo = new JSONObject();
            if (addressJson != null) {
                addressInfo.put("shipping_address", addressJson);
            }

            if (billingAddressJson != null) {
                addressInfo.put("billing_address", billingAddressJson);
            }

            if (shippingMethod != null) {
                addressInfo.put("shipping_carrier_code", shippingMethod.carrierCode);
                addressInfo.put("shipping_method_code", shippingMethod.methodCode);
            }

            JSONObject additionalObj = new JSONObject();
            // JSONObject.put removes the key when the value is null, so a null additionalInfo
            // sends an empty additionInformation object.
            additionalObj.put("comment", additionalInfo);

            requestJson.put("addressInformation", addressInfo);
            requestJson.put("additionInformation", additionalObj);
        } catch (Exception ex) {

        }

        final String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_ONE_STEP_CHECKOUT_ADDITIONAL_INFO"));
        // The reply is read as a string and not inspected, so any successful HTTP response reports
        // true with a null error.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String obj) {

                if (DEBUG) {
                    Logger.t(TAG).d("updateCheckoutInformation response: " + obj);
                }

                if (listener != null) {
                    listener.didUpdateCheckoutInformation(true, null);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean handled = false;

                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();

                    if (DEBUG) {
                        Logger.t(TAG).e(error, errorMessage);
                    }

                    if (errCode == 401) {
                        handled = true;
                        if(listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!handled) {
                    if(listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        // Sent with a JSON Content-Type; no Accept header is added here.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        request.addHeader("Content-Type", "application/json");

        return request;
    }

    /**
     * Declares one callback per cart operation, each carrying an Exception that is null on
     * success. didFailAuth and didFailedToConnect come from BaseAuthListener and
     * BaseNetworkListener.
     */
    public static abstract class JCAbstractCartManagerListener<T extends AbstractProduct> implements BaseAuthListener, BaseNetworkListener {

        public abstract void didGetCartId(String cardId, Exception error);

        public abstract void didGetCart(JC2Cart cart,Exception error);

        public abstract void didGetMyCart(JCCartDetailed<T> carts, Exception error);

        public abstract void didAddProduct(JC2Cart.Item newCartItem, Exception error);

        public abstract void didUpdateCartItem(JC2Cart.Item updatedCartItem, Exception error);

        public abstract void didDeleteCartItem(Exception error);

        public abstract void didGetCartTotal(JC2CartTotal totalCart, Exception error);

        public abstract void didApplyCoupon(String couponCode, Exception error);

        public abstract void didDeleteCoupon(Exception error);

        public abstract void didGetPaymentMethod(ArrayList<JCPaymentMethod> paymentMethodList, Exception error);

        public abstract void didSetBillingAddress(Exception error);

        public abstract void didGetShippingMethod(ArrayList<JCShippingMethod> shippingMethodList, Exception error);

        public abstract void didSetShippingAddressAndMethod(JC2CartTotal cartTotal, Exception error);

        public abstract void didGetCartRewardPoints(int earnRewardPoints, int spendRewardPoints, Exception error);

        public abstract void didSpendRewardPoints(JCSpendRewardPoint spendRewardPoint, Exception error);

        public abstract void didCancelRewardPoints(boolean cancelSuccess, Exception error);

        public abstract void didUpdateCheckoutInformation(boolean isSuccess, Exception error);

    }

    /**
     * Gives every operation callback an empty body, so a caller overrides only the ones it waits
     * for. The auth and connection callbacks from the interfaces get no bodies here.
     */
    public static abstract class JCCartManagerListener<T extends AbstractProduct> extends JCAbstractCartManagerListener<T> {

        @Override
        public void didGetCartId(String cardId, Exception error) {

        }

        @Override
        public void didGetCart(JC2Cart cart, Exception error) {

        }

        @Override
        public void didGetMyCart(JCCartDetailed<T> carts, Exception error) {

        }

        @Override
        public void didAddProduct(JC2Cart.Item newCartItem, Exception error) {

        }

        @Override
        public void didUpdateCartItem(JC2Cart.Item updatedCartItem, Exception error) {

        }

        @Override
        public void didDeleteCartItem(Exception error) {

        }

        @Override
        public void didGetCartTotal(JC2CartTotal totalCart, Exception error) {

        }

        @Override
        public void didApplyCoupon(String couponCode, Exception error) {

        }

        @Override
        public void didDeleteCoupon(Exception error) {

        }

        @Override
        public void didGetPaymentMethod(ArrayList<JCPaymentMethod> paymentMethodList, Exception error) {

        }

        @Override
        public void didSetBillingAddress(Exception error) {

        }

        @Override
        public void didGetShippingMethod(ArrayList<JCShippingMethod> shippingMethodList, Exception error) {

        }

        @Override
        public void didSetShippingAddressAndMethod(JC2CartTotal cartTotal, Exception error) {

        }

        @Override
        public void didGetCartRewardPoints(int earnRewardPoints, int spendRewardPoints, Exception error) {

        }

        @Override
        public void didSpendRewardPoints(JCSpendRewardPoint spendRewardPoint, Exception error) {

        }

        @Override
        public void didCancelRewardPoints(boolean cancelSuccess, Exception error) {

        }

        @Override
        public void didUpdateCheckoutInformation(boolean isSuccess, Exception error) {

        }
    }
}
