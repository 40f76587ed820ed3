/*
 * Builds and sends order requests to a shop REST API: placing orders with plain, PayPal or
 * Braintree payment data, listing and fetching orders, reward points, QR codes, comments, invoices
 * and cancellation. Results go back through listener callbacks. Most public methods only build a
 * BaseRequestBuilder, with its URL taken from JCAPIHelper config and its Accept and Authorization
 * headers set, and return it for the caller to start through JCNetworkManager. getOrderDetail and
 * getOrderDetailList start their own parallel requests and gather the replies in two counting
 * listeners. The first collects orders and attributes; its didCompleted then fans out product,
 * option, item and reward requests into the second, which assembles JCOrderDetailed results.
 */
package com.rendavio.jancartapi2.Manager;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.rendavio.jancartapi2.Model.JCOrderDetailed;
import com.rendavio.jancartapi2.Model.JCOrderItem;
import com.rendavio.jancartapi2.Model.JCOrderQRCode;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilter;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilterGroup;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaSortOrder;
import com.orhanobut.logger.Logger;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the product model type that detailed orders carry, and M is the product manager this class
 * calls for product, attribute and option lookups when it builds detailed orders.
 */
public class JCOrderManager<T extends AbstractProduct, M extends JCProductManager<T>> {
    /**
     * Callback for createInvoice: didSuccess receives the integer read from the response body, and
     * didFailure receives every other outcome, including HTTP 401 and transport errors.
     */
    public interface JCOrderManagerInvoiceListener {
        void didSuccess(int invoiceID);
        void didFailure(Exception e);
    }

    private static final String TAG = "JCOrderManager";
    /**
     * Gates most of the logging below. Some Logger.json calls in placeOrder, getSimplerOrder,
     * internalOrderDetail, internalOrdersItems and getOrderDetail_V2 run whether or not this is
     * set.
     */
    private static final boolean DEBUG = Constants.SHOW_DEBUG_LOG;
    /**
     * Raw-typed shared instance, set once by init; its generic parameters come from the first
     * productManager passed in.
     */
    private static JCOrderManager instance = null;

    /**
     * Lazy, synchronized creation of the single instance. Only the first call's productManager is
     * kept; later calls ignore their argument and return the existing instance.
     */
    public static synchronized <T extends AbstractProduct,M extends JCProductManager<T>>
    JCOrderManager init(M productManager) {
        if (instance == null) {
            instance = new JCOrderManager(productManager);
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until init has run, so init must be called before any code that
     * reaches the manager through getInstance.
     */
    public static JCOrderManager getInstance() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("Please init the class first");
        }
        return instance;
    }

    /**
     * Used only by the internal detail-building helpers, for products by SKU, product options and
     * attribute definitions.
     */
    private M productManager;

    /**
     * Package-private, so code outside this package gets an instance only through init.
     */
    JCOrderManager(M productManager) {
        this.productManager = productManager;
    }

    /**
     * Builds, but does not start, a PUT that places the current cart's order with only the payment
     * method code. The listener gets didPlaceOrder with the new order id, didFailAuth on HTTP 401,
     * or didFailedToConnect for any other error.
     */
    public BaseRequestBuilder placeOrder(JCPaymentMethod paymentMethod, final JCOrderManagerListener<T> listener) {
        JSONObject requestJson = new JSONObject();
        // If building the body throws (for example a null paymentMethod), the exception is
        // swallowed and the request is still built, with whatever body was assembled before the
        // failure.
        try {
            JSONObject paymentMethodJson = new JSONObject();
            paymentMethodJson.put("method", paymentMethod.code);
            requestJson.put("paymentMethod", paymentMethodJson);
        } catch (Exception ex) {

        }

        // Domain and path are joined with no separator, so the config values themselves must
        // supply the slash between them.
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_CART_PLACE_ORDER"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                int orderId = -1;
                Exception ex = null;
                try {
                    // A reply that parses as a JSON object is never taken as an order id: it is
                    // reported as an "Invalid Login" exception with orderId left at -1.
                    new JSONObject(response);
                    ex = new Exception("Invalid Login");
                } catch(JSONException e1) {
                    // The id may come back as a JSON string. For a body of "\"123\"" the two
                    // strips leave 123, which parses to orderId 123. A body of "\"\"" ends up
                    // empty and fails to parse.
                    if(response.startsWith("\"")){
                        response = response.substring(1);
                    }

                    if(response.endsWith("\"")){
                        response = response.substring(0,response.length()-1);
                    }
                    try {
                        // If parsing fails, orderId stays -1 and the parse exception is passed to
                        // the listener as the error.
                        orderId = Integer.valueOf(response);
                    } catch (Exception ee) {
                        ex = ee;
                    }
                }

                if (listener != null) {
                    listener.didPlaceOrder(orderId, ex);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                // Error mapping shared, in copies, by most requests here: an HttpError with code
                // 401 goes to didFailAuth. Everything else goes to didFailedToConnect, including
                // non-HTTP errors and other status codes; only HttpErrors are logged.
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        // Uses the customer token header from JCNetworkManager. The builder is returned unstarted,
        // so the caller must pass it to startRequest and may set a tag first.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());

        return request;
    }


    /**
     * Same PUT as the plain placeOrder, but the payment method also carries additional_data
     * holding the PayPal proof-of-payment JSON.
     */
    public BaseRequestBuilder placeOrder(JCPaymentMethod paymentMethod, PaymentConfirmation paymentConfirmation, final JCOrderManagerListener<T> listener) {
        JSONObject requestJson = new JSONObject();
        try {
            JSONObject paymentMethodJson = new JSONObject();
            paymentMethodJson.put("method", paymentMethod.code);

            // additional_data is a JSON array with one element, and that element is the serialized
            // string of an object {"paypal_express_payment_payload": proof}, not a nested object.
            JSONArray jsonArray = new JSONArray();
            JSONObject paypal_express_payment_payload_json = new JSONObject();

            // These three logs run unconditionally and dereference the confirmation, its payment
            // and its proof. A null in any of them throws, the catch below swallows it, and the
            // body is left without a paymentMethod.
            Logger.json(paymentConfirmation.toJSONObject().toString());
            Logger.json(paymentConfirmation.getPayment().toJSONObject().toString());
            Logger.json(paymentConfirmation.getProofOfPayment().toJSONObject().toString());

            paypal_express_payment_payload_json.put("paypal_express_payment_payload", paymentConfirmation.getProofOfPayment().toJSONObject());
            jsonArray.put(paypal_express_payment_payload_json.toString());
            paymentMethodJson.put("additional_data", jsonArray);
            requestJson.put("paymentMethod", paymentMethodJson);
        } catch (Exception ex) {

        }

        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_CART_PLACE_ORDER"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike the plain placeOrder, a body that is not a JSON object and fails to parse
                // as an integer leaves ex null. The listener then gets -1 with no error, so -1 is
                // the only signal of that case.
                int orderId = -1;
                Exception ex = null;
                try {
                    new JSONObject(response);
                    ex = new Exception("Invalid Login");
                } catch(JSONException e1) {
                    if(response.startsWith("\"")){
                        response = response.substring(1);
                    }

                    if(response.endsWith("\"")){
                        response = response.substring(0,response.length()-1);
                    }
                    try {
                        orderId = Integer.valueOf(response);
                    } catch (Exception ee) {

                    }
                }

                if (listener != null) {
                    listener.didPlaceOrder(orderId, ex);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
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

    public BaseRequestBuilder putpaypalorder(String cartID, JCPaymentMethod paymentMethod,PaymentConfirmation paymentConfirmation, final JCOrderManagerListener<T> listener){
        // Delegates with a null coupon; TextUtils.isEmpty then keeps the coupon key out of the
        // payload.
        return putpaypalorder(cartID,null,paymentMethod,paymentConfirmation,listener);
    }
    //paypal
    public BaseRequestBuilder putpaypalorder(String cartID,String coupon, JCPaymentMethod paymentMethod,PaymentConfirmation paymentConfirmation, final JCOrderManagerListener<T> listener) {
        // Builds a PUT to the PayPal order endpoint. The body is {"paymentInfo": "<json string>"},
        // where the inner JSON is the PayPal proof of payment extended with the method, cart id,
        // access token and optional coupon.
        JSONObject requestJson = new JSONObject();
        JSONObject paymentInfoJSON=new JSONObject();
        // Called outside the try, so a null paymentConfirmation or proof throws out of this
        // method, before any request is built.
        JSONObject paypalpayload = paymentConfirmation.getProofOfPayment().toJSONObject();

        try{
            // putOpt skips null keys and values, so a null cartID or access token simply leaves
            // that field out instead of failing.
            paypalpayload.putOpt("method",paymentMethod.code);
            paypalpayload.putOpt("cart_id",cartID);
            // The access token goes into the body as well as into the Authorization header added
            // below.
            paypalpayload.putOpt("token",JCAuthorizationManager.getInstance().getAccessToken());
            if(!TextUtils.isEmpty(coupon)) {
                paypalpayload.putOpt("coupon", coupon);
            }
            paymentInfoJSON.put("paypal_express_payment_payload",paypalpayload);
            // paymentInfo is stored as a serialized string, not as a nested JSON object, so the
            // server receives double-encoded JSON.
            requestJson.put("paymentInfo",paymentInfoJSON.toString());


        }catch (Exception e){

        }
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_CART_PUT_PAYPAL_ORDER"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is handled as in the PayPal placeOrder: a JSON object reply is
                // reported as "Invalid Login", and a reply that is neither an object nor a number
                // gives -1 with a null error.
                int orderId = -1;
                Exception ex = null;
                try {
                    new JSONObject(response);
                    ex = new Exception("Invalid Login");
                } catch(JSONException e1) {
                    if(response.startsWith("\"")){
                        response = response.substring(1);
                    }

                    if(response.endsWith("\"")){
                        response = response.substring(0,response.length()-1);
                    }
                    try {
                        orderId = Integer.valueOf(response);
                    } catch (Exception ee) {

                    }
                }

                if (listener != null) {
                    listener.didPlaceOrder(orderId, ex);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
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
    //put braintree order
    public BaseRequestBuilder putbraintreeorder(String cartID,String coupon, JCPaymentMethod paymentMethod,String paymentConfirmation, final JCOrderManagerListener<T> listener){
        // Braintree version of the PayPal order: the same body shape, but under the key
        // payment_payload and with the client-side payment string sent as nonce, posted as a PUT
        // to its own configured endpoint.
        JSONObject requestJson = new JSONObject();
        JSONObject paymentInfoJSON=new JSONObject();
        JSONObject braintreePayload = new JSONObject();

        try{
            braintreePayload.putOpt("method",paymentMethod.code);
            braintreePayload.putOpt("cart_id",cartID);
            braintreePayload.putOpt("token",JCAuthorizationManager.getInstance().getAccessToken());
            if(!TextUtils.isEmpty(coupon)) {
                braintreePayload.putOpt("coupon", coupon);
            }
            // paymentConfirmation here is the raw string the caller passes in, and it is stored
            // under the key nonce.
            braintreePayload.put("nonce",paymentConfirmation);
            paymentInfoJSON.put("payment_payload",braintreePayload);
            // As with PayPal, paymentInfo carries the payload as a JSON string; a failure while
            // building is swallowed and the request is still built.
            requestJson.put("paymentInfo",paymentInfoJSON.toString());


        }catch (Exception e){

        }
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_CART_PUT_BRAINTREE_ORDER"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT, url, requestJson, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The same order-id parsing as putpaypalorder: orderId is -1 unless the body is a
                // bare or quoted integer.
                int orderId = -1;
                Exception ex = null;
                try {
                    new JSONObject(response);
                    ex = new Exception("Invalid Login");
                } catch(JSONException e1) {
                    if(response.startsWith("\"")){
                        response = response.substring(1);
                    }

                    if(response.endsWith("\"")){
                        response = response.substring(0,response.length()-1);
                    }
                    try {
                        orderId = Integer.valueOf(response);
                    } catch (Exception ee) {

                    }
                }

                if (listener != null) {
                    listener.didPlaceOrder(orderId, ex);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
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
     * Builds a GET for one customer's orders, newest first. The listener receives the parsed
     * JCOrder list via didGetOrders, or didFailAuth and didFailedToConnect for request errors.
     */
    public BaseRequestBuilder getSimpleOrderList(final int customer_id, final JCOrderManagerListener<T> listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_ORDER"));
        // One filter group holding a single customer_id filter, sorted by created_at descending.
        // criteria.toMap turns this into the query parameters.
        JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("customer_id", String.valueOf(customer_id));
        JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup(filter);
        ArrayList<JCSearchCriteriaFilterGroup> filterGroupArrayList = new ArrayList<>();
        filterGroupArrayList.add(filterGroup);
        JCSearchCriteriaSortOrder order = new JCSearchCriteriaSortOrder("created_at", JCSearchCriteriaSortOrder.DIRECTION.DESC);
        JCSearchCriteria criteria = new JCSearchCriteria(filterGroupArrayList,order);
        HashMap<String,String> params = criteria.toMap();

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (DEBUG) { Logger.t(TAG).json(response.toString()); }
                try {
                    // If the reply has no items key, no callback fires at all. internalOrderList
                    // depends on this callback to count its reply, so that aggregation would then
                    // never complete.
                    if (response.has("items")) {
                        ArrayList<JCOrder> orderList = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("items");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each item is parsed in its own try: an item that throws is
                                // logged and skipped, and one that parses to null is dropped, so
                                // one bad entry does not fail the list. An empty array gives an
                                // empty list.
                                try {
                                    JCOrder order = JCOrder.parseJson(object);
                                    if (order != null) {
                                        orderList.add(order);
                                    }
                                } catch (Exception ex) {
                                    if (DEBUG) { Logger.t(TAG).e(ex, "parse item fail");}
                                }
                            }
                        }

                        if (listener != null) {
                            listener.didGetOrders(orderList, null);
                        }
                    }
                } catch (Exception e) {
                    // Reached when reading an element of items as a JSON object fails. The whole
                    // result is then reported as a null list with that exception.
                    if (listener != null) {
                        listener.didGetOrders(null, e);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        // This request uses getADTokenAuthorizationHeader, whereas placeOrder and the reward-point
        // request use getTokenAuthorizationHeader.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());

        return request;
    }

    /**
     * Builds a GET for one order by id and reports it through didGetOrder. A parse exception
     * becomes didGetOrder(null, e); request errors follow the shared 401 and connection mapping.
     */
    public BaseRequestBuilder getSimplerOrder(final int orderId, final JCOrderManagerListener<T> listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_DETAIL"), String.valueOf(orderId)));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger.json(jsonObject.toString());
                try {
                    JCOrder order = JCOrder.parseJson(jsonObject);
                    if (listener != null) {
                        listener.didGetOrder(order, null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetOrder(null, e);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());

        return request;
    }


    /**
     * Builds a GET of reward points for an order, keyed by increment_id, which is formatted
     * straight into the configured path. The reply is expected to be a JSON array.
     */
    public BaseRequestBuilder getOrderRewardPoints(final String increment_id, final JCOrderManagerListener<T> listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_REWARD_POINT"), increment_id));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first element is read. An empty array makes getJSONObject(0) throw,
                    // which ends in didGetRewardPoints(0, e).
                    JSONObject jsonObject = response.getJSONObject(0);
                    int status = jsonObject.getInt("status");
                    // status 0 means success and points_earn holds the value. Any other status
                    // gives 0 points with a "Fail to get reward points" exception.
                    if (status == 0) {
                        int point = jsonObject.getInt("points_earn");
                        if (listener != null) {
                            listener.didGetRewardPoints(point, null);
                        }
                    } else {
                        if (listener != null) {
                            Exception exception = new Exception("Fail to get reward points");
                            listener.didGetRewardPoints(0, exception);
                        }
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetRewardPoints(0, e);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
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
     * Starts its own request and returns nothing. It first obtains an access token, then POSTs to
     * the cancel endpoint with the corresponding authorization header.
     */
    public void cancelOrder(final String orderId, final JCOrderManagerListener<T> listener) {
        JCAuthorizationManager.getInstance().requestADAccessToken(new JCAuthorizationManager.JCRequestTokenListener() {
            @Override
            public void didGotAccessToken(String accessToken, Exception error) {
                // The cancel request is sent only when the token call reports no error and a
                // non-empty token.
                if (error == null && !TextUtils.isEmpty(accessToken)) {
                    String url = String.format("%s%s",
                            JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                            String.format(JCAPIHelper.getInstance().getConfig("API_CANCEL_ORDER"), String.valueOf(orderId)));
                    BaseRequestBuilder request = JCNetworkManager.getInstance().requestString(JCNetworkManager.Method.POST, url, null, new JCResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any successful reply counts as cancelled; the response body is not
                            // inspected.
                            if (listener != null) {
                                listener.didCancelOrder(orderId, null);
                            }
                        }
                    }, new JCErrorListener() {
                        @Override
                        public void onError(Exception error) {
                            boolean exceptionHadled = false;
                            if (error instanceof HttpError) {
                                HttpError httpError = (HttpError) error;
                                int errorCode = httpError.getErrorCode();
                                String errorMessage = httpError.getMessage();
                                if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                                if (errorCode == 401) {
                                    exceptionHadled = true;
                                    if (listener != null) {
                                        listener.didFailAuth(error);
                                    }
                                }
                            }

                            if (!exceptionHadled) {
                                if (listener != null) {
                                    listener.didFailedToConnect(error);
                                }
                            }
                        }
                    });

                    request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
                    request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());

                    // Started right here inside the token callback, so no tag is set and the
                    // caller has no builder to cancel.
                    JCNetworkManager.getInstance().startRequest(request);
                } else {
                    if (listener != null) {
                        // A token failure is reported through didCancelOrder, not didFailAuth. A
                        // null error with an empty token becomes a "fail to get access token"
                        // exception.
                        listener.didCancelOrder(orderId, error != null ? error : new Exception("fail to get access token"));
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
    }

    /**
     * Builds a POST that adds a status-history comment to an order; the body is {"statusHistory":
     * {"comment": comment}}.
     */
    public BaseRequestBuilder addOrderComment(final String orderId, String comment, final JCOrderManagerListener<T> listener) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonComment = new JSONObject();
        try {
            jsonComment.put("comment", comment);
            jsonObject.put("statusHistory", jsonComment);
        } catch (Exception ex) {

        }
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_COMMENTS"), String.valueOf(orderId)));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, jsonObject, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (DEBUG) { Logger.t(TAG).d(response); }
                try {
                    // Boolean.parseBoolean returns true only for "true" in any letter case and
                    // does not throw. A body such as "1" or "\"true\"" (with its quotes) therefore
                    // reports false with a null error.
                    boolean isSuccess = Boolean.parseBoolean(response);
                    if (listener != null) {
                        listener.didAddOrderComment(isSuccess, null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didAddOrderComment(false, e);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    // Here a 401 is not sent to didFailAuth. Every error, auth or not, ends as
                    // didAddOrderComment(false, error).
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didAddOrderComment(false, error);
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        if (listener != null) {
                            listener.didAddOrderComment(false, error);
                        }
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());

        return request;
    }

    /**
     * Builds a POST that creates an invoice for an order, with capture, notify and appendComment
     * all set true and the comment wrapped in an object. The reply is read as the new invoice id.
     */
    public BaseRequestBuilder createInvoice(final String orderId, String comment , final JCOrderManagerInvoiceListener listener) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonComment = new JSONObject();
        try {


            // A JSONException while building is only printed, and the request is still built with
            // whatever fields were set.
            jsonObject.put("capture",true);
            jsonObject.put("notify",true);
            jsonObject.put("appendComment",true);
            jsonComment.put("comment", comment);
            jsonObject.put("comment", jsonComment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_CREATE_INVOICE"), String.valueOf(orderId)));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, jsonObject, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (DEBUG) { Logger.t(TAG).d(response); }


                // Strips one leading and one trailing quote before parsing. For example "\"45\""
                // becomes 45, which is passed to didSuccess.
                if(response.startsWith("\"")){
                    response = response.substring(1);
                }

                if(response.endsWith("\"")){
                    response = response.substring(0,response.length()-1);
                }
                try {
                    // Anything that is not an int after stripping, including an empty body, is
                    // wrapped in a new Exception and sent to didFailure.
                    int msg = Integer.parseInt(response);
                    if (listener != null) {
                        listener.didSuccess(msg);
                    }
                } catch (Throwable t) {
                    if (listener != null) {
                        listener.didFailure( new Exception(t));
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                    // Both 401 and every other error go to didFailure, so this listener has no
                    // separate auth path.
                    boolean exceptionHadled = false;
                    if (error instanceof HttpError) {
                        HttpError httpError = (HttpError) error;
                        int errorCode = httpError.getErrorCode();
                        String errorMessage = httpError.getMessage();
                        if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                        if (errorCode == 401) {
                            exceptionHadled = true;
                            if (listener != null) {
                                listener.didFailure(error);
                            }
                        }
                    }

                    if (!exceptionHadled) {
                    if (listener != null) {
                    if (listener != null) {
                        listener.didFailure(error);
                    }
                    }
                }
          }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());

        return request;
    }
    
    /**
     * Builds a GET for an order's QR code, keyed by increment_id; the first element of the
     * returned array is parsed into JCOrderQRCode.
     */
    public BaseRequestBuilder getOrderQRCode(final String increment_id, final JCOrderManagerListener<T> listener) {
        String url = String.format("%s%s",
            JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_QRCODE"), increment_id));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    JSONObject object = response.getJSONObject(0);
                    JCOrderQRCode qrCode = JCOrderQRCode.parseJSON(object);
                    if (listener != null) { listener.didGetOrderQRCoder(qrCode, null); }
                } catch (Exception ex) {
                    if (listener != null) { listener.didGetOrderQRCoder(null, ex); }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                // Every request error goes to didFailedToConnect, with no 401 check, unlike the
                // other requests here.
                if (listener != null) {
                    listener.didFailedToConnect(error);
                }
            }
        });

        // Only Accept is set; this request carries no Authorization header.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * Fetches one order in full: its items, products, product options and the requested attribute
     * definitions. It starts all requests itself and passes the first detailed order, or null, to
     * didGetOrderDetail. Tagging the requests lets a caller cancel them by tag.
     */
    public void getOrderDetail(final String tag, final int orderId, final ArrayList<JCAttribute> attributeRequestList, final JCOrderManagerListener<T> listener) {
        JCOrderListInternalListener internalListener = new JCOrderListInternalListener(attributeRequestList, listener) {
            @Override
            public void didCompleted(final ArrayList<JCOrder> orderList, final ArrayList<JCAttribute> attributeList) {
                // Runs once the order and every attribute reply are in; it builds the second-stage
                // aggregator from the collected attributes and orders.
                JCOrderListDetailInternalListener<T> mListener = new JCOrderListDetailInternalListener<T>(attributeList, orderList, listener) {
                    @Override
                    public void didGetOrderDetailList(ArrayList<JCOrderDetailed<T>> list, Exception error) {
                        if (listener != null) {
                            // The detail stage works on a list, so the single-order result is its
                            // first element; an empty or null list gives null alongside the error.
                            listener.didGetOrderDetail(list != null && list.size() > 0 ? list.get(0) : null, error);
                        }
                    }
                };

                // The distinct SKUs of the order's items, gathered by the aggregator's
                // constructor. They drive both the product-list request and one option request per
                // SKU.
                ArrayList<String> skuList = mListener.getSkuList();
                internalProductList(tag, skuList, mListener);
                // The aggregator is built with the three-argument constructor, which never sets
                // incrementId, so this reward request is skipped. getApiCount then does not count
                // a reward reply either.
                if (!TextUtils.isEmpty(mListener.getIncrementId())) {
                    internalOrderRewardPoint(tag, mListener.getIncrementId(), mListener);
                }
                internalProductListOptions(tag, skuList, mListener);
                ArrayList<Integer> orderIdList = new ArrayList<>();
                for (JCOrder order : orderList) {
                    orderIdList.add(order.orderId);
                }
                // Items are fetched by order id separately from the order itself, and
                // checkCompleted matches them back to their orders through findOrderItems.
                internalOrdersItems(tag, orderIdList, mListener);
            }
        };

        // The order request and the attribute requests run in parallel into the same listener.
        // Completion waits for 1 + attributeRequestList.size() replies; with 3 requested
        // attributes that is 4.
        internalOrderDetail(tag, orderId, internalListener);
        ArrayList<String> attributeIdList = new ArrayList<>();
        // Collects the attributeCode of each requested attribute; internalAttributeList then
        // issues one request per collected entry.
        for (JCAttribute attribute : attributeRequestList) {
            if (!attributeIdList.contains(attribute.attributeId)) {
                attributeIdList.add(attribute.attributeCode);
            }
        }
        internalAttributeList(tag, attributeIdList,internalListener);
    }

    /**
     * Same two-stage flow as getOrderDetail, but it starts from all orders of a customer and
     * passes the whole detailed list to didGetDetailOrders.
     */
    public void getOrderDetailList(final String tag, final int customerId, final ArrayList<JCAttribute> attributeRequestList, final JCOrderManagerListener<T> listener) {
        JCOrderListInternalListener internalListener = new JCOrderListInternalListener(attributeRequestList, listener) {
            @Override
            public void didCompleted(final ArrayList<JCOrder> orderList, final ArrayList<JCAttribute> attributeList) {
                JCOrderListDetailInternalListener<T> mListener = new JCOrderListDetailInternalListener<T>(attributeList, orderList, listener) {
                    @Override
                    public void didGetOrderDetailList(ArrayList<JCOrderDetailed<T>> list, Exception error) {
                        if (listener != null) {
                            listener.didGetDetailOrders(list, error);
                        }
                    }
                };

                ArrayList<String> skuList = mListener.getSkuList();
                // The list flow never requests reward points, so each detailed order keeps
                // rewardPoints at -1.
                internalProductList(tag, skuList, mListener);
                internalProductListOptions(tag, skuList, mListener);
                ArrayList<Integer> orderIdList = new ArrayList<>();
                for (JCOrder order : orderList) {
                    orderIdList.add(order.orderId);
                }
                internalOrdersItems(tag, orderIdList, mListener);
            }
        };

        // The first stage completes after the order list plus one reply per requested attribute,
        // whatever order they arrive in.
        internalOrderList(tag, customerId, internalListener);
        ArrayList<String> attributeIdList = new ArrayList<>();
        for (JCAttribute attribute : attributeRequestList) {
            if (!attributeIdList.contains(attribute.attributeId)) {
                attributeIdList.add(attribute.attributeCode);
            }
        }
        internalAttributeList(tag, attributeIdList,internalListener);
    }

    /**
     * Adapts getSimpleOrderList to the counting listener. Each outcome records the orders or one
     * kind of exception, then counts a reply and checks for completion.
     */
    private void internalOrderList(String tag, int customerId, final JCOrderListInternalListener listener) {
        BaseRequestBuilder request = getSimpleOrderList(customerId, new JCOrderManagerListener<T>() {
            @Override
            public void didGetOrders(ArrayList<JCOrder> orderList, Exception error) {
                // An empty list is still a success and is stored as is. It leads to an empty SKU
                // list and an items query with no order filters.
                if (error == null) {
                    if (DEBUG) { Logger.t(TAG).d("did get orderList: %s", orderList != null ? orderList.size() : "null"); }
                    if (listener != null) {
                        listener.setOrderList(orderList);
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
            public void didFailAuth(Exception error) {
                if (listener != null) {
                    listener.addAuthException(error);
                    listener.addCalled();
                    listener.checkCompleted();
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
        // An empty or null tag leaves the request untagged.
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Starts one attribute-definition request per id. A null or empty list starts nothing, so the
     * count from getApiCount must then be reached by the other replies alone.
     */
    private void internalAttributeList(String tag, List<String> attributeIdList, final JCOrderListInternalListener listener) {
        if (attributeIdList != null && attributeIdList.size() > 0) {
            for (String id : attributeIdList) {
                BaseRequestBuilder request = productManager.getProductAttributeRequest(id, new JCProductManager.JCProductAttributeListener() {
                    @Override
                    public void didGetProductAttribute(JCAttribute attribute, Exception error) {
                        // A null attribute with no error is turned into an exception, so every
                        // reply counts exactly once, as either a result or a failure.
                        if (error == null && attribute != null) {
                            if (DEBUG) { Logger.t(TAG).d("did get attribute: %s", attribute != null ? attribute.attributeCode : "null"); }
                            if (listener != null) {
                                listener.addAttribute(attribute);
                                listener.addCalled();
                                listener.checkCompleted();
                            }
                        } else {
                            if (error == null) {
                                error = new Exception("fail to get Product Attribute");
                            }
                            if (DEBUG) { Logger.t(TAG).e(error, "internalAttributeList"); }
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
        }
    }

    /**
     * Fetches one order and stores it as a one-element list, so the detail stage can treat a
     * single order and a customer's order list the same way.
     */
    private void internalOrderDetail(String tag, final int orderId, final JCOrderListInternalListener listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_DETAIL"), String.valueOf(orderId)));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger.t(TAG).json(jsonObject.toString());
                try {
                    // If parseJson returns null, that null is still wrapped into the list.
                    JCOrder order = JCOrder.parseJson(jsonObject);
                    if (DEBUG) { Logger.t(TAG).d("did get internal order detail"); }
                    ArrayList<JCOrder> orders = new ArrayList<>();
                    orders.add(order);
                    if (listener != null) {
                        listener.setOrderList(orders);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.addException(e);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.addAuthException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.addConnectionException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Fetches the items of all given orders in one request. All order_id filters go into a single
     * filter group, and findOrderItems later splits the items back out by orderId.
     */
    private void internalOrdersItems(String tag, ArrayList<Integer> orderIdList,
                                     final JCOrderListDetailInternalListener<T> listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_ORDER_DETAIL_ITEMS"));

        // Each order id becomes one order_id filter in the same group; with order ids 10 and 11
        // the group holds two filters.
        JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();
        for (Integer orderId : orderIdList) {
            JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("order_id", String.valueOf(orderId));
            filterGroup.add(filter);
        }

        ArrayList<JCSearchCriteriaFilterGroup> filterGroupArrayList = new ArrayList<>();
        filterGroupArrayList.add(filterGroup);

        JCSearchCriteriaSortOrder order = new JCSearchCriteriaSortOrder("created_at", JCSearchCriteriaSortOrder.DIRECTION.DESC);
        JCSearchCriteria criteria = new JCSearchCriteria(filterGroupArrayList,order);
        HashMap<String,String> params = criteria.toMap();

        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, params, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.t(TAG).json(response.toString());
                try {
                    ArrayList<JCOrder.JCItem> orderItems = new ArrayList<>();
                    // A reply without items gives an empty item list, which still counts as a
                    // success.
                    if (response.has("items")) {
                        JSONArray itemsJsonArray = response.getJSONArray("items");
                        for (int index = 0; index < itemsJsonArray.length(); index++) {
                            JCOrder.JCItem item = JCOrder.JCItem.parseJson(itemsJsonArray.getJSONObject(index));
                            if (item != null) {
                                orderItems.add(item);
                            }
                        }
                    }

                    if (DEBUG) { Logger.t(TAG).d("did internalOrdersItems: %s", orderItems != null ? orderItems.size() : "null"); }
                    if (listener != null) {
                        listener.setOrderItemList(orderItems);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                } catch (Exception ex) {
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
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.addAuthException(error);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.addConnectionException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * The product manager is given the tag and the SKU list and runs the fetch itself; its single
     * callback counts as one reply in the detail aggregator.
     */
    private void internalProductList(String tag, ArrayList<String> skuList, final JCOrderListDetailInternalListener<T> listener) {
        productManager.getProductsByIdWithChildWithTag(tag, skuList, new JCProductManager.JCProductManagerListener<T>() {
            @Override
            public void didGetProducts(ArrayList<T> productList, int totalCount, JCSearchCriteria filters, Exception error) {
                if (DEBUG) { Logger.t(TAG).d("did get products"); }
                if (error == null) {
                    if (listener != null) {
                        listener.setProductList(productList);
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

            // Not part of this flow, so it neither records a result nor counts a reply.
            @Override
            public void didGetProductDetail(T jcProduct, Exception error) {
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
    }

    /**
     * One option request per SKU; these are the skuList.size() replies that getApiCount expects.
     */
    private void internalProductListOptions(final String tag, ArrayList<String> skuList,
                                            final JCOrderListDetailInternalListener<T> listener) {
        for (final String sku : skuList) {
            internalProductOption(tag, sku, listener);
        }
    }

    private void internalProductOption(final String tag, final String sku, final JCOrderListDetailInternalListener<T> listener) {
        BaseRequestBuilder request = productManager.getProductOptionRequest(sku, new JCProductManager.JCProductOptionListener() {
            @Override
            public void didGetProductOption(ArrayList<JCProductOption> productOptionList, Exception error) {
                if (error == null) {
                    if (DEBUG) { Logger.t(TAG).d("did get product option for (%s): %d", sku, productOptionList != null ? productOptionList.size() : 0); }
                    // The list is stored only if it is non-empty, but the reply is counted either
                    // way.
                    listener.addProductOption(sku, productOptionList);
                    listener.addCalled();
                    listener.checkCompleted();
                } else {
                    listener.addException(error);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                listener.addConnectionException(error);
                listener.addCalled();
                listener.checkCompleted();
            }
        });
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Adapts getOrderRewardPoints to the detail aggregator using raw listener types. A reward
     * failure is stored as an exception, which makes the whole detail result fail.
     */
    private void internalOrderRewardPoint(String tag, String incrementId, final JCOrderListDetailInternalListener listener) {
        BaseRequestBuilder request = getOrderRewardPoints(incrementId, new JCOrderManagerListener() {
            @Override
            public void didGetRewardPoints(int point, Exception error) {
                if (listener != null) {
                    if (error != null) {
                        listener.addException(error);
                        listener.addCalled();
                        listener.checkCompleted();
                    } else {
                        listener.setOrderRewardPoint(point);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                if (listener != null) {
                    listener.addAuthException(error);
                    listener.addCalled();
                    listener.checkCompleted();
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
     * Lighter detail fetch: a single order request whose items are turned into products built
     * locally from item data. No product, option or attribute requests are made; the result goes
     * to didGetOrderDetail.
     */
    public void getOrderDetail_V2(final String tag, final int orderId, final JCOrderManagerListener<T> listener) {
        String url = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                String.format(JCAPIHelper.getInstance().getConfig("API_ORDER_DETAIL"), String.valueOf(orderId)));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger.t(TAG).json(jsonObject.toString());
                try {
                    JCOrder order = JCOrder.parseJson(jsonObject);
                    // Items are converted only when the order has at least one. An order without
                    // items is returned as a JCOrderDetailed with no item list.
                    if (order != null && order.items != null && order.items.size() > 0) {
                        JCOrderDetailed detailedOrder = new JCOrderDetailed(order);
                        for (JCOrder.JCItem item : order.items) {
                            JCOrderItem orderItem = new JCOrderItem(item);
                            // The product is built from the item's SKU, name and order prices,
                            // with basePrice used for both the second and third price arguments,
                            // and then given the item's product_type.
                            final AbstractProduct product = JCProductParserManager.getProductParser()
                                    .createProduct(orderItem.sku, orderItem.name, item.baseOriginalPrice, orderItem.basePrice, orderItem.basePrice);
                            product.setProductType(orderItem.product_type);
                            orderItem.product = product;
                            if (detailedOrder.detailedOrderList == null) {
                                detailedOrder.detailedOrderList = new ArrayList<>();
                            }
                            detailedOrder.detailedOrderList.add(orderItem);
                        }
                        if (listener != null) {
                            listener.didGetOrderDetail(detailedOrder, null);
                        }
                    } else if (listener != null) {
                        // Reached when the order has no items or did not parse. A null order
                        // becomes a "fail to parse order" exception.
                        listener.didGetOrderDetail(order != null ? new JCOrderDetailed(order) : null,
                                order != null ? null : new Exception("fail to parse order"));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.didGetOrderDetail(null, e);
                    }
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                boolean exceptionHadled = false;
                if (error instanceof HttpError) {
                    HttpError httpError = (HttpError) error;
                    int errorCode = httpError.getErrorCode();
                    String errorMessage = httpError.getMessage();
                    if (DEBUG) { Logger.t(TAG).e(error, errorMessage); }
                    if (errorCode == 401) {
                        exceptionHadled = true;
                        if (listener != null) {
                            listener.didFailAuth(error);
                        }
                    }
                }

                if (!exceptionHadled) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }
        });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Second-stage aggregator. It collects products, per-SKU options, order items and optional
     * reward points until every expected reply has arrived, then merges them into JCOrderDetailed
     * objects. Its setters and checkCompleted are synchronized, since replies can arrive from
     * different requests.
     */
    private static abstract class JCOrderListDetailInternalListener<T extends AbstractProduct> extends BaseAsyncListener {
        /**
         * True only when a reward request is expected, which adds one to getApiCount.
         */
        boolean mGetRewardPoints = false;
        String incrementId;

        ArrayList<JCAttribute> mAttributeList;
        ArrayList<JCOrder> mOrderList;
        ArrayList<T> productList;
        /**
         * Holds only SKUs whose option list was non-empty.
         */
        HashMap<String, ArrayList<JCProductOption>> productOptionList = new HashMap<>();
        ArrayList<JCOrder.JCItem> orderItemList = new ArrayList<>();
        JCOrderManagerListener mListener;
        /**
         * Stays -1 when reward points were not requested or not yet set, and is copied onto every
         * detailed order.
         */
        int rewardPoints = -1;
        ArrayList<String> skuList;

        /**
         * Counts expected replies: 1 for products, or 2 with rewards, plus one option reply per
         * SKU, plus 1 for order items. With 3 SKUs and no rewards that is 1 + 3 + 1 = 5.
         */
        @Override
        public int getApiCount() {
            return (mGetRewardPoints ? 2 : 1) + skuList.size() + 1;
        }

        /**
         * Computes the distinct SKU list and decides up front whether reward points are part of
         * the count, because getApiCount relies on both before any reply arrives.
         */
        JCOrderListDetailInternalListener(ArrayList<JCAttribute> attributes,
                                          ArrayList<JCOrder> orders,
                                          boolean getRewardPoints,
                                          JCOrderManagerListener listener) {
            this.mAttributeList = attributes;
            this.mOrderList = orders;
            this.mListener = listener;

            // Keeps the first-seen order and drops repeats. Two orders both containing SKU A yield
            // A only once, so it is fetched once.
            skuList = new ArrayList<>();
            for (JCOrder order : orders) {
                if (order.items != null && order.items.size() > 0) {
                    for (JCOrder.JCItem item : order.items) {
                        if (!skuList.contains(item.sku)) {
                            skuList.add(item.sku);
                        }
                    }
                }
            }
            // Rewards are fetched only for exactly one order with a non-empty incrementId.
            // Otherwise mGetRewardPoints is forced to false, so the count never waits for a reward
            // reply that is never requested.
            if (getRewardPoints) {
                if (mOrderList != null && mOrderList.size() == 1) {
                    JCOrder order = mOrderList.get(0);
                    incrementId = order.incrementId;
                }

                if (!TextUtils.isEmpty(incrementId)) {
                    mGetRewardPoints = getRewardPoints;
                } else {
                    mGetRewardPoints = false;
                }
            } else {
                mGetRewardPoints = getRewardPoints;
            }
        }

        JCOrderListDetailInternalListener(ArrayList<JCAttribute> attributes,
                                          ArrayList<JCOrder> orders, JCOrderManagerListener listener) {
            this(attributes, orders, false, listener);
        }

        ArrayList<String> getSkuList() {
            return skuList;
        }

        String getIncrementId() {
            return incrementId;
        }

        /**
         * Replaces rather than merges, since the product manager answers once for all SKUs.
         */
        public synchronized void setProductList(ArrayList<T> products) {
            this.productList = products;
        }

        /**
         * An empty or null option list is not stored, so such a product later keeps its own
         * productOptionList.
         */
        public synchronized void addProductOption(String sku, ArrayList<JCProductOption> productOptionArrayList) {
            if (productOptionArrayList != null && productOptionArrayList.size() > 0) {
                productOptionList.put(sku, productOptionArrayList);
            }
        }

        public synchronized void setOrderRewardPoint(int point) {
            rewardPoints = point;
        }

        protected synchronized void setOrderItemList(ArrayList<JCOrder.JCItem> items) {
            orderItemList = items;
        }

        /**
         * Linear scan of all fetched items for the ones that belong to one order; it returns an
         * empty list when none match.
         */
        private ArrayList<JCOrder.JCItem> findOrderItems(int orderId) {
            ArrayList<JCOrder.JCItem> resultList = new ArrayList<>();
            for (JCOrder.JCItem item : orderItemList) {
                if (item.orderId == orderId) {
                    resultList.add(item);
                }
            }
            return resultList;
        }

        /**
         * Does nothing until the number of counted replies equals getApiCount. It then either
         * builds the detailed list or reports a single failure.
         */
        @Override
        public synchronized void checkCompleted() {
            if (DEBUG) { Logger.t(TAG).d("checkCompleted: " + getApiCount() + "/" + called.size()); }
            // Each reply handler calls addCalled before this method, so the final reply, and only
            // that one, sees equal counts.
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    // Indexes the fetched products by SKU so each order item can find its product;
                    // a later product with the same SKU replaces an earlier one.
                    HashMap<String, T> productMap = new HashMap<>();
                    for (T p : productList) {
                        productMap.put(p.sku, p);
                    }

                    ArrayList<JCOrderDetailed<T>> detailedOrderList = new ArrayList<>();
                    for (JCOrder order : mOrderList) {
                        JCOrderDetailed detailedOrder = new JCOrderDetailed(order);
                        // Items come from the separate items request, matched by orderId, not from
                        // the order's own item list.
                        detailedOrder.items = new ArrayList<>(findOrderItems(order.orderId));
                        if (detailedOrder.items != null && detailedOrder.items.size() > 0) {
                            for (JCOrder.JCItem item : detailedOrder.items) {
                                JCOrderItem orderItem = new JCOrderItem(item);

                                T product = productMap.get(item.sku);
                                // A fetched product is decorated with the requested attributes,
                                // and its prices are reset to what the order charged: price is the
                                // original base price, and both the final and special prices are
                                // the paid base price, with the special-price dates cleared.
                                if (product != null) {
                                    product = setOptionAttribute(product, mAttributeList);
                                    product.price = item.baseOriginalPrice;
                                    product.setFinalPrice(item.basePrice);
                                    product.setSpecialPrice(item.basePrice);
                                    product.setSpecialPriceEndDate(null);
                                    product.setSpecialPriceStartDate(null);
                                    orderItem.product = product;
                                    if (productOptionList.get(product.sku) != null) {
                                        product.productOptionList = new ArrayList<>(productOptionList.get(product.sku));
                                    }
                                } else if (product == null) {
                                    // SKUs the product fetch did not return get a product built
                                    // from item data, which carries options but no attribute
                                    // decoration.
                                    product = (T) JCProductParserManager.getProductParser()
                                            .createProduct(item.sku, item.name, item.baseOriginalPrice, item.basePrice, item.basePrice);
                                    product.setSpecialPriceEndDate(null);
                                    product.setSpecialPriceStartDate(null);
                                    if (productOptionList.get(product.sku) != null) {
                                        product.productOptionList = new ArrayList<>(productOptionList.get(product.sku));
                                    }
                                    orderItem.product = product;
                                }

                                if (detailedOrder.detailedOrderList == null) {
                                    detailedOrder.detailedOrderList = new ArrayList<>();
                                }
                                detailedOrder.detailedOrderList.add(orderItem);
                            }
                        }

                        // Every detailed order gets the same value, which is -1 unless rewards
                        // were fetched for the single order.
                        detailedOrder.rewardPoints = rewardPoints;
                        detailedOrderList.add(detailedOrder);
                    }
                    didGetOrderDetailList(detailedOrderList, null);
                } else {
                    // Only one failure is reported, in priority order: the first auth error, then
                    // the first connection error, and otherwise the first other exception through
                    // didGetOrderDetailList.
                    if (authExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailAuth(authExceptionList.get(0));
                        }
                    } else if (connectionExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        }
                    } else {
                        didGetOrderDetailList(null, exceptionList.get(0));
                    }
                }
            }
        }

        /**
         * For each requested attribute, narrows its options to the ones that apply to this product
         * and appends it to configurableAttributes. The options come from the product's
         * configurable option for that attributeId or, failing that, from the product's single
         * custom-attribute value for the attributeCode. Attributes matching neither are skipped.
         */
        T setOptionAttribute(T jcProduct, ArrayList<JCAttribute> attributes) {
            for (JCAttribute attribute : attributes) {
                JCAttribute clonedAttribute = attribute.clone();
                if (jcProduct.configurableOptionsMap != null &&
                        jcProduct.configurableOptionsMap.get(attribute.attributeId) != null) {
                    JCConfigurableOption configOption =
                            jcProduct.configurableOptionsMap.get(attribute.attributeId);
                    // getIncludedOptions receives the configurable option's value list, so only
                    // the values this configurable product offers remain.
                    clonedAttribute.options = clonedAttribute.getIncludedOptions(configOption.valueList);

                    if (jcProduct.configurableAttributes == null) {
                        jcProduct.configurableAttributes = new ArrayList<>();
                    }
                    jcProduct.configurableAttributes.add(clonedAttribute);
                } else {
                    if (jcProduct.getCustomAttributeValue(attribute.attributeCode) != null) {
                        ArrayList<String> filter = new ArrayList<>();
                        filter.add(jcProduct.getCustomAttributeValue(attribute.attributeCode));
                        // A one-element filter, so a simple product shows just its own value for
                        // this attribute.
                        clonedAttribute.options = clonedAttribute.getIncludedOptions(filter);

                        if (jcProduct.configurableAttributes == null) {
                            jcProduct.configurableAttributes = new ArrayList<>();
                        }
                        jcProduct.configurableAttributes.add(clonedAttribute);
                    }
                }
            }

            return jcProduct;
        }

        public abstract void didGetOrderDetailList(ArrayList<JCOrderDetailed<T>> list, Exception error);
    }

    /**
     * First-stage aggregator. It gathers the order or orders and the attribute definitions, then
     * hands both to didCompleted once every reply is counted. Any failure goes straight to the
     * caller's listener, and the second stage is never started.
     */
    private abstract class JCOrderListInternalListener extends BaseAsyncListener {
        /**
         * A copy-on-write list, because attribute replies from parallel requests add to it while
         * checkCompleted may copy it.
         */
        CopyOnWriteArrayList<JCAttribute> attributeList = new CopyOnWriteArrayList<>();
        ArrayList<JCOrder> orderList = new ArrayList<>();
        ArrayList<JCAttribute> attributeRequestList;
        JCOrderManagerListener mListener;

        JCOrderListInternalListener(ArrayList<JCAttribute> attributeRequestList,
                                    JCOrderManagerListener orderManagerListener) {
            this.mListener = orderManagerListener;
            this.attributeRequestList = attributeRequestList;
        }

        /**
         * One reply per requested attribute plus one for the orders; with a null or empty request
         * list, the order reply alone completes the stage.
         */
        @Override
        public int getApiCount() {
            int count = 0;
            if (attributeRequestList != null) { count += attributeRequestList.size(); }
            count += 1; // order list
            return count;
        }

        protected synchronized void addAttribute(JCAttribute attribute) {
            attributeList.add(attribute);
        }

        /**
         * Copies the incoming list, so later changes by the caller do not affect it.
         */
        protected synchronized void setOrderList(ArrayList<JCOrder> orders) {
            this.orderList = new ArrayList<>(orders);
        }

        /**
         * Unlike the detail stage, this checkCompleted is not synchronized, while addAttribute and
         * setOrderList are.
         */
        @Override
        public void checkCompleted() {
            if (getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    ArrayList<JCAttribute> list = new ArrayList<>();
                    if (attributeList != null && attributeList.size() > 0) {
                        list.addAll(attributeList);
                    }
                    // Passes a plain copy of the collected attributes, so the second stage works
                    // on an ArrayList.
                    didCompleted(orderList, list);
                } else {
                    if (authExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailAuth(authExceptionList.get(0));
                        }
                    } else if (connectionExceptionList.size() > 0) {
                        if (mListener != null) {
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        }
                    } else {
                        // A non-network, non-auth failure in this stage is reported through
                        // didGetOrders, even for the single-order getOrderDetail flow.
                        if (mListener != null) {
                            mListener.didGetOrders(null, exceptionList.get(0));
                        }
                    }
                }
            }
        }

        public abstract void didCompleted(ArrayList<JCOrder> orderList, ArrayList<JCAttribute> attributeList);
    }

    /**
     * Adapter with empty bodies for every result callback, so callers override only the ones their
     * request uses. didFailAuth and didFailedToConnect get no default here, so subclasses must
     * still provide them.
     */
    public static abstract class JCOrderManagerListener<T extends AbstractProduct> extends AbstractJCOrderManagerListener<T> {
        @Override
        public void didPlaceOrder(int orderId, Exception error) {

        }

        @Override
        public void didGetOrders(ArrayList<JCOrder> orderList, Exception error) {

        }

        @Override
        public void didGetOrder(JCOrder order, Exception error) {

        }

        @Override
        public void didGetDetailOrders(ArrayList<JCOrderDetailed<T>> orderList, Exception error) {

        }

        @Override
        public void didGetOrderDetail(JCOrderDetailed<T> orderDetailed, Exception error) {

        }

        @Override
        public void didGetOrderQRCoder(JCOrderQRCode orderQRCode, Exception error) { }

        @Override
        public void didCancelOrder(String orderId, Exception error) {

        }

        @Override
        public void didGetRewardPoints(int points, Exception error) {

        }

        @Override
        public void didAddOrderComment(boolean success, Exception error) {
        }
    }

    /**
     * The full set of result callbacks, combined with the network and auth failure callbacks from
     * the implemented interfaces. Each result method pairs its value with an exception, which is
     * non-null on failure.
     */
    static abstract class AbstractJCOrderManagerListener<T extends AbstractProduct> implements BaseNetworkListener, BaseAuthListener {
        abstract public void didPlaceOrder(int orderId, Exception ex);
        abstract public void didGetOrders(ArrayList<JCOrder> list, Exception ex);
        abstract public void didGetOrder(JCOrder order, Exception ex);
        abstract public void didGetDetailOrders(ArrayList<JCOrderDetailed<T>> list, Exception ex);
        abstract public void didGetOrderDetail(JCOrderDetailed<T> orderDetailed, Exception ex);
        abstract public void didGetOrderQRCoder(JCOrderQRCode orderQRCode, Exception ex);
        abstract public void didCancelOrder(final String orderId, final Exception error);
        abstract public void didGetRewardPoints(int points, Exception error);
        abstract public void didAddOrderComment(boolean success, Exception error);

    }

}
