/*
 * Fetches, updates and parses the signed-in customer's account over the shop's REST API, and
 * handles confirmation-email resend, forgotten-password and change-password requests. Each public
 * request method builds a BaseRequestBuilder from configured URL keys, a JSON body and headers,
 * and maps HTTP results onto listener callbacks; only getMyInfo starts its request itself.
 * getMyInfo sends the customer fetch (and optionally a reward-point fetch) through
 * JCMyInfoInternalListener, which counts finished calls and makes one final callback.
 * parseCustomer and buildCustomerUpdateJSON convert between JCCustomer and JSON, sharing one
 * static date formatter for the dob field.
 */
package com.rendavio.jancartapi2.Manager;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCCustomerManager {
    private static final String TAG = "JCCustomerManager";
    private static final boolean DEBUG = Constants.SHOW_DEBUG_LOG;
    /**
     * Shared by parseCustomer and buildCustomerUpdateJSON so that dob is read and written in the
     * same yyyy-MM-dd form, for example 1990-05-21.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public JCCustomerManager() {
        // The formatter is static, so setting its zone here affects every later parse and format
        // in the class; static calls made before any instance exists use the formatter's default
        // zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Joins the customer-specific callbacks with the auth and network failure callbacks, so one
     * listener receives every outcome of a customer request.
     */
    private abstract static class AbstractJCCustomerManagerListener implements BaseAuthListener, BaseNetworkListener {
        public abstract void didGetCustomer(JCCustomer customer, Exception exception);
        public abstract void didChangePassword(boolean success, Exception exception);
        public abstract void didGetRewardPoint(int rewardPoint, Exception error);
    }
    /**
     * The empty bodies let a caller override only the callback that matches the request it makes,
     * for example only didChangePassword for changePasswordRequest.
     */
    public static abstract class JCCustomerManagerListener extends AbstractJCCustomerManagerListener {
        public void didGetCustomer(JCCustomer customer, Exception exception) {}
        public void didChangePassword(boolean success, Exception exception) {}
        public void didGetRewardPoint(int rewardPoint, Exception error){ }
    }
    public static abstract class JCRequestResendListener implements BaseNetworkListener {
        /**
         * status is 1 when the server accepted the resend and 0 otherwise; a 0 with a null
         * exception means the server answered that no confirmation is needed.
         */
        public abstract void didRequestResend(int status, Exception exception);
    }

    public static abstract class JCRequestForgetPasswordListener implements BaseNetworkListener {
        /**
         * status is 1 on success and 0 when the server returned 404 for the email; other failures
         * go to didFailedToConnect instead.
         */
        public abstract void didRequestForgetPassword(int status, Exception exception);
    }

    /**
     * With the one-argument listener constructor, the customer is fetched and reward points are
     * not, so the API count is 1 and the reported customer carries rewardPoints of -1. The
     * caller's listener is called once, from checkCompleted, after every started call has
     * answered.
     */
    public static void getMyInfo(JCCustomerManagerListener listener) {
        JCMyInfoInternalListener mListener = new JCMyInfoInternalListener(listener);
        if(mListener.shouldCallCustomer()){
            internalGetMyInfo(mListener);
        }
        if(mListener.shouldCallRewardPoints()){
            internalGetMyRewardPoint(mListener);
        }
    }

    /**
     * Wraps the reward-point fetch so that its result, or its failure sorted into the matching
     * exception list, is stored on the collector before the completion check runs.
     */
    private static void internalGetMyRewardPoint(final JCMyInfoInternalListener listener) {
        if(listener.shouldCallRewardPoints()) {
            JCRewardPointManager.getRewardPoint(new JCRewardPointManager.JCRewardPointListener() {
                @Override
                public void didGetRewardPoint(int point, Exception exception) {
                    if (listener != null) {
                        if (exception == null) {
                            listener.setRewardPoints(point);
                            // addCalled must come before checkCompleted, because the check
                            // compares the number of finished calls with getApiCount; in the other
                            // order the last answer would never trigger the final callback.
                            listener.addCalled();
                            listener.checkCompleted();
                        } else {
                            listener.addException(exception);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }

                @Override
                public void didFailAuth(Exception exception) {
                    if (listener != null) {
                        listener.addAuthException(exception);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }

                @Override
                public void didFailedToConnect(Exception exception) {
                    if (listener != null) {
                        listener.addConnectionException(exception);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            });
        } else {
            // When reward points are not wanted, the check still runs so that a collector with
            // nothing left to wait for reports straight away.
            listener.checkCompleted();
        }
    }

    /**
     * Unlike the public builders, this starts the request at once; each outcome feeds the
     * collector the same way as in internalGetMyRewardPoint.
     */
    private static void internalGetMyInfo(final JCMyInfoInternalListener listener) {
        if(listener.shouldCallCustomer()){
            BaseRequestBuilder request = getMyInfoInternal(new JCCustomerManagerListener() {
                @Override
                public void didGetCustomer(JCCustomer customer, Exception exception) {
                    if(listener != null) {
                        if( exception == null) {
                            listener.setCustomer(customer);
                            listener.addCalled();
                            listener.checkCompleted();
                        } else {
                            listener.addException(exception);
                            listener.addCalled();
                            listener.checkCompleted();
                        }
                    }
                }
                @Override
                public void didFailAuth( Exception exception) {
                    if(listener != null) {
                        listener.addAuthException(exception);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
                @Override
                public void didFailedToConnect( Exception exception) {
                    if(listener != null) {
                        listener.addConnectionException(exception);
                        listener.addCalled();
                        listener.checkCompleted();
                    }
                }
            });
            startRequest(request);
        } else {
            // Reached when a customer was handed in up front, so only the completion check is
            // needed.
            listener.checkCompleted();
        }
    }

    /**
     * Builds an authenticated GET for the current customer. A 401 becomes didFailAuth; any other
     * HTTP status or non-HTTP error becomes didFailedToConnect, so didGetCustomer is only called
     * on success, with a null exception.
     */
    private static BaseRequestBuilder getMyInfoInternal(final JCCustomerManagerListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CUSTOMER_ME_INFO"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null,
                new JCResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (DEBUG) Logger.t(TAG).json(response.toString());
                        // parseCustomer with null creates a new JCCustomer and always returns it,
                        // so even a response missing required fields produces a partly filled
                        // customer rather than null.
                        JCCustomer customer = parseCustomer(null, response);
                        if(listener != null) listener.didGetCustomer(customer, null);
                    }

                }, new JCErrorListener() {

                    @Override
                    public void onError( Exception exception) {
                        boolean handled = false;

                        if (exception instanceof HttpError) {
                            HttpError error = ((HttpError) exception);
                            int status = error.getErrorCode();
                            String responseString = error.getMessage();
                            if (status == 401) {
                                handled = true;
                                if(listener != null) listener.didFailAuth(exception);
                            }
                        }

                        if (!handled) {
                            if(listener != null) listener.didFailedToConnect(exception);
                        }
                    }
                });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Content-Type", "application/json");
        // The bearer token header is read when the request is built, so a token refreshed later is
        // not picked up by this builder.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        return request;
    }


    /**
     * The new address is applied to a fresh JCCustomer built from jcCustomer, and the whole
     * customer record is then sent through updateCustomerInfoRequest; the returned builder still
     * has to be started by the caller.
     */
    public static BaseRequestBuilder addAddressRequest(JCCustomer jcCustomer, JCAddress newAddress,
                                                       JCCustomerManagerListener listener) {
        JCCustomer newCustomer = new JCCustomer(jcCustomer);
        newCustomer.updateAddress(newAddress);
        return updateCustomerInfoRequest(newCustomer, listener);
    }

    /**
     * Builds, but does not start, a PUT of the full customer record. A successful response is
     * parsed into a new customer and passed to didGetCustomer.
     */
    public static BaseRequestBuilder updateCustomerInfoRequest(JCCustomer jcNewCustomer,
                                                               JCCustomerManagerListener listener) {
        JSONObject updateJSON = new JSONObject();
        // If building the body throws, the request is still sent with an empty JSON object.
        try {
            // The body takes the shape {"customer": {...}}, with the addresses array always
            // present.
            updateJSON = buildCustomerUpdateJSON(jcNewCustomer);
        } catch (Exception e) { }
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CUSTOMER_ME_INFO"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByObject(JCNetworkManager.Method.PUT, url, updateJSON,
                new JCResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (DEBUG) Logger.t(TAG).json(response.toString());
                        JCCustomer customer = parseCustomer(null, response);
                        if(listener != null) listener.didGetCustomer(customer, null);
                    }
                }, new JCErrorListener() {
                    @Override
                    public void onError( Exception exception) {
                        if (exception instanceof HttpError) {
                            HttpError error = ((HttpError) exception);
                            String responseString = error.getMessage();
                            int status = error.getErrorCode();
                            if (DEBUG) Logger.t(TAG).e(exception, responseString);

                            // 401 means the token was refused, 400 means the server rejected the
                            // submitted data and is reported as didGetCustomer with a null
                            // customer, and every other status is treated as a connection failure.
                            if (status == 401) {
                                if(listener != null) listener.didFailAuth(exception);
                            } else if (status == 400) {
                                if(listener != null) listener.didGetCustomer(null, exception);
                            } else {
                                if(listener != null) listener.didFailedToConnect(exception);
                            }
                        } else {
                            if(listener != null) listener.didFailedToConnect(exception);
                        }
                    }
                });
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        return request;
    }

    /**
     * Builds, but does not start, a POST that asks the server to send the account-confirmation
     * email again. It is authorised with the token from getADTokenAuthorizationHeader rather than
     * the customer token.
     */
    public static BaseRequestBuilder resendEmailRequest(String email, JCRequestResendListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            // The website id is fixed at 1 for this request and for forgetPasswordRequest.
            json.put("websiteId", 1);
        } catch (Exception e){

        }
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_RESEND_CONFIRM"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, json, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response counts as sent, whatever its body says.
                if(listener != null) listener.didRequestResend(1, null);
            }

        }, new JCErrorListener() {
            @Override
            public void onError( Exception exception) {
                if (exception instanceof HttpError) {
                    HttpError error = ((HttpError) exception);
                    String responseString = error.getMessage();
                    int status = error.getErrorCode();
                    // This exact server message is treated as a non-error: the caller gets status
                    // 0 with no exception. Any other HTTP error passes the exception along with
                    // status 0.
                    if ("No confirmation needed.".equals(responseString)){
                        if(DEBUG) Logger.t(TAG).e(exception, responseString);
                        if(listener != null) listener.didRequestResend(0, null);
                    } else {
                        if(listener != null) listener.didRequestResend(0, exception);
                    }
                } else {
                    if(listener != null) listener.didFailedToConnect(exception);
                }
            }
        });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        request.addHeader("Authorization", JCNetworkManager.getInstance().getADTokenAuthorizationHeader());
        return request;
    }

    /**
     * Builds, but does not start, a PUT that asks the server to email a password reset using the
     * email_reset template. No Authorization header is set, so it can be used before sign-in.
     */
    public static BaseRequestBuilder forgetPasswordRequest(String email, JCRequestForgetPasswordListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("template", "email_reset");
            json.put("websiteId", 1);
        } catch (Exception e){

        }
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CUSTOMER_FORGET_PASSWORD"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT, url, json, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if(listener != null) listener.didRequestForgetPassword(1, null);
            }

        }, new JCErrorListener() {
            @Override
            public void onError( Exception exception) {
                if (exception instanceof HttpError) {
                    HttpError error = ((HttpError) exception);
                    int status = error.getErrorCode();
                    // A 404 is reported as a failed request with its exception; every other HTTP
                    // status, and any non-HTTP error, goes to didFailedToConnect.
                    if ( status == 404){
                        if(listener != null) listener.didRequestForgetPassword(0, exception);
                    } else {
                        if(listener != null) listener.didFailedToConnect(exception);
                    }
                } else {
                    if(listener != null) listener.didFailedToConnect(exception);
                }
            }
        });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * Builds, but does not start, an authenticated PUT with the current and new password. Only a
     * response body of exactly "true" counts as success; any other body gives
     * didChangePassword(false, null).
     */
    public static BaseRequestBuilder changePasswordRequest(String currentPassword, String newPassword,
                                                           final JCCustomerManagerListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_CUSTOMER_ME_CHANGE_PASSWORD"));
        JSONObject changePasswordJson = new JSONObject();
        try {
            changePasswordJson.put("currentPassword", currentPassword);
            changePasswordJson.put("newPassword", newPassword);
        } catch (Exception e) {}
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.PUT,
                url, changePasswordJson, new JCResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if((!TextUtils.isEmpty(response) && "true".equals(response))) {
                            if(listener != null) listener.didChangePassword(true, null);
                        } else {
                            if(listener != null) listener.didChangePassword(false, null);
                        }
                    }
                }, new JCErrorListener() {
                    @Override
                    public void onError( Exception exception) {
                        boolean handled = false;

                        if (exception instanceof HttpError) {
                            HttpError error = ((HttpError) exception);
                            String responseString = error.getMessage();
                            int status = error.getErrorCode();
                            // A 401 can mean a wrong current password or a refused token, and the
                            // message text tells them apart: a message containing the mismatch
                            // text becomes didChangePassword(false, exception), and any other 401
                            // becomes didFailAuth.
                            if (status == 401) {
                                handled = true;
                                if (responseString != null && responseString.contains("The password doesn't match this account.")) {
                                    if(listener != null) listener.didChangePassword(false, exception);
                                } else {
                                    if(listener != null) listener.didFailAuth(exception);
                                }
                            }
                        }

                        // Anything not handled as a 401 is reported as a connection failure,
                        // including other HTTP statuses.
                        if (!handled) {
                            if(listener != null) listener.didFailedToConnect(exception);
                        }
                    }
                });
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        return request;
    }

    /**
     * Fills the given customer, or a new one when null, from the server's JSON and always returns
     * it. The id, first name, last name and email are required: the first missing one throws, the
     * outer catch stops parsing there, and the fields already set are kept.
     */
    protected static JCCustomer parseCustomer(JCCustomer customer, JSONObject jsonObject) {
        if(customer == null){
            customer = new JCCustomer();
        }

        try {
            customer.customerId = jsonObject.getInt("id");
            customer.firstName = jsonObject.getString("firstname");
            customer.lastName = jsonObject.getString("lastname");
            customer.email = jsonObject.getString("email");

            try {
                // This inner try keeps a bad or missing dob from ending the whole parse.
                String dobString = jsonObject.getString("dob");
                // dob is parsed as yyyy-MM-dd, for example "1990-05-21". A missing or unparseable
                // value is left null instead of failing the parse.
                customer.dateOfBirth = sdf.parse(dobString);
            } catch (Exception ex) {
                customer.dateOfBirth = null;
            }

            // These ids are optional, so has() is checked first and a missing key keeps whatever
            // value the customer already held.
            if (jsonObject.has("group_id"))  {
                customer.groupId = jsonObject.getInt("group_id");
            }
            if (jsonObject.has("website_id"))  {
                customer.websiteId = jsonObject.getInt("website_id");
            }
            if (jsonObject.has("store_id"))  {
                customer.storeId = jsonObject.getInt("store_id");
            }

            try {
                // optJSONArray returns null for a missing or non-array key, so a customer without
                // addresses is still parsed; a failure inside the loop stops it but keeps the
                // addresses already added.
                JSONArray addressesJson = jsonObject.optJSONArray("addresses");
                if (addressesJson != null && addressesJson.length() > 0) {

                    for (int i = 0; i < addressesJson.length(); i++) {
                        JSONObject jsonadd = addressesJson.getJSONObject(i);
                        JCAddress jcaddress = JCAddress.parseJson(jsonadd);
                        if (jcaddress != null) {
                            // The list is created only when the first valid address appears, so it
                            // stays null if none parse; when an existing customer is passed in,
                            // parsed addresses are added after the ones it already has.
                            if (customer.addresses == null) {
                                customer.addresses = new ArrayList<>();
                            }
                            customer.addresses.add(jcaddress);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customer;
    }

    /**
     * Builds the PUT body from the customer's fields, in the same key names parseCustomer reads. A
     * null first name, last name or email leaves that key out, because JSONObject.put with a null
     * value removes the key instead of storing null.
     */
    private static JSONObject buildCustomerUpdateJSON(JCCustomer customer) throws Exception {
        JSONObject rootJson = new JSONObject();
        JSONObject customerJson = new JSONObject();

        customerJson.put("id", customer.customerId);
        customerJson.put("group_id", customer.groupId);
        customerJson.put("website_id", customer.websiteId);
        customerJson.put("store_id", customer.storeId);
        customerJson.put("firstname", customer.firstName);
        customerJson.put("lastname", customer.lastName);
        customerJson.put("email", customer.email);
        // A null dateOfBirth is left out of the body.
        if (customer.dateOfBirth != null) {
            customerJson.put("dob", sdf.format(customer.dateOfBirth));
        }

        // Addresses whose conversion throws or returns null are skipped, so one bad address does
        // not block the update of the others.
        if (customer.addresses != null && customer.addresses.size() > 0) {
            ArrayList<JSONObject> addressJsons= new ArrayList<>();
            for (JCAddress address : customer.addresses) {
                try {
                    JSONObject addressJson = address.getJsonObjectForCustomer();
                    if (addressJson != null) {
                        addressJsons.add(addressJson);
                    }
                } catch (Exception ex){ }
            }

            try{
                JSONArray jsonArray = new JSONArray(addressJsons);
                customerJson.put("addresses", jsonArray);
            } catch (Exception e) {}

        } else {
            // An empty array is sent when the customer has no addresses, so the key is always
            // present in the body.
            try{
                JSONArray jsonArray = new JSONArray();
                customerJson.put("addresses", jsonArray);
            } catch (Exception e) {}
        }

        rootJson.put("customer", customerJson);
        return rootJson;
    }

    /**
     * Synchronized on the class, so concurrent calls hand their requests to the network manager
     * one at a time.
     */
    private synchronized static void startRequest(BaseRequestBuilder request){
        JCNetworkManager.getInstance().startRequest(request);
    }

    /*
        Collects the customer and reward point results and reports once all calls have finished.
     */
    private static class JCMyInfoInternalListener extends BaseAsyncListener {
        /**
         * Stays -1 unless a reward-point result arrives, and is copied onto the customer when the
         * collector reports success.
         */
        int rewardPoints = -1;
        JCCustomerManagerListener mListener = null;
        boolean mGetRewardPoints = false;
        /**
         * Together with mGetRewardPoints, decides how many answers getApiCount expects before
         * checkCompleted reports.
         */
        boolean mGetCustomer = true;
        JCCustomer mCustomer = null;

        JCMyInfoInternalListener(JCCustomerManagerListener listener) {
            // Equivalent to passing no customer and not asking for reward points, so only the
            // customer fetch runs.
            this(null, false, listener);
        }

        JCMyInfoInternalListener( JCCustomer customer, boolean getRewardPoints,
                                  JCCustomerManagerListener listener) {
            mCustomer = customer;
            // Passing a customer means it is not fetched again, and shouldCallCustomer also
            // returns false because mCustomer is already set.
            mGetCustomer = customer == null ? true : false;
            mGetRewardPoints = getRewardPoints;
            mListener = listener;
            return;
        }
        @Override
        public int getApiCount() {
            // Each requested call counts as 1: customer only gives 1, customer plus reward points
            // gives 2, and none gives 0.
            return (mGetCustomer?1:0) + (mGetRewardPoints?1:0);
        }

        synchronized void setCustomer(JCCustomer customer) {
           this.mCustomer = customer;
        }
        synchronized void setRewardPoints(int points) {
            this.rewardPoints = points;
        }
        boolean shouldCallCustomer() {
            return mCustomer == null;
        }
        boolean shouldCallRewardPoints() {
            return mGetRewardPoints;
        }
        @Override
        public synchronized void checkCompleted() {
            // Reports only when the number of finished calls equals the number expected; for a
            // count of 2, the first answer returns here without calling the listener.
            if(getApiCount() == called.size()) {
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    // On success the customer receives the stored points, or -1 when they were not
                    // requested.
                    mCustomer.rewardPoints = rewardPoints;
                    if (mListener != null) {
                        mListener.didGetCustomer(mCustomer, null);
                    }
                } else {
                    // Failures are reported in a fixed order: auth first, then connection, then
                    // any other error, and only the first exception of the chosen kind is passed
                    // on.
                    if(authExceptionList.size() > 0){
                        if(mListener != null){
                            mListener.didFailAuth(authExceptionList.get(0));
                        }
                    } else if (connectionExceptionList.size() > 0){
                        if(mListener != null){
                            mListener.didFailedToConnect(connectionExceptionList.get(0));
                        }
                    } else {
                        if(mListener != null){
                            mListener.didGetCustomer(null, exceptionList.get(0));
                        }
                    }
                }

            }
        }
    }
}
