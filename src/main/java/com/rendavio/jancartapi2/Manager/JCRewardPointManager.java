/*
 * Builds the reward-point requests against the configured domain, each with the Accept header and
 * the customer's token. The point queries share pointsRequest, which expects a one-element array,
 * checks its status and hands the named count to a PointsCallback. That callback forwards the
 * count to the matching listener method. getRewardPoint and getRewardHistory start their requests
 * at once; the other methods return theirs unstarted for the caller to start. errorListener splits
 * errors into 401 auth failures and everything else.
 */
package com.rendavio.jancartapi2.Manager;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCRewardPointHistory;
import com.rendavio.jancartapi2.Model.JCSpendRewardPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's reward points: balance and history, and for the cart the most that may be spent,
 * the points spent and to be earned, spending and cancelling. All use the customer token. Each
 * request calls exactly one callback: its own, didFailAuth (401) or didFailedToConnect.
 */
public class JCRewardPointManager {

    /**
     * The did methods do nothing by default, so a subclass overrides only the answers it asks for.
     * The listener passed to the methods below must not be null, because every callback calls it
     * without a check.
     */
    public static abstract class JCRewardPointListener implements BaseAuthListener, BaseNetworkListener {
        public void didGetRewardPoint(int point, Exception error) {}
        public void didGetMaxRewardPoint(int maxPoint, Exception error) {}
        public void didGetSpentRewardPoint(int point, Exception error) {}
        public void didGetEarnRewardPoint(int point, Exception error) {}
        public void didGetRewardHistory(List<JCRewardPointHistory> list, Exception error) {}
        public void didSpendRewardPoint(JCSpendRewardPoint result, Exception error) {}
        public void didCancelRewardPoint(JCSpendRewardPoint result, Exception error) {}
    }

    /** Reads a reward answer [{"status":0, key:points}]; another status is an error. */
    private static int readPoints(JSONArray response, String key) throws JSONException {
        // An empty array, a first element that isn't an object, or a missing status or key each
        // throw JSONException. The caller delivers that as an error with 0 points.
        JSONObject object = response.getJSONObject(0);
        if (object.getInt("status") != 0) {
            throw new JSONException("Reward point status " + object.getInt("status"));
        }
        return object.getInt(key);
    }

    /**
     * Lets pointsRequest deliver a count without knowing which listener method receives it.
     */
    private interface PointsCallback {
        void deliver(int points, Exception error);
    }

    private static BaseRequestBuilder pointsRequest(String pathKey, final String pointsKey,
                                                    JCRewardPointListener listener, final PointsCallback callback) {
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url(pathKey), null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // For [{"status":0,"points":120}] and pointsKey "points", this delivers 120
                    // with no error. A status of 1 delivers 0 with a JSONException instead.
                    callback.deliver(readPoints(response, pointsKey), null);
                } catch (JSONException e) {
                    callback.deliver(0, e);
                }
            }
        }, errorListener(listener));
        // Headers are added before the builder is returned, so the caller only has to start it.
        return withHeaders(request);
    }

    public static void getRewardPoint(final JCRewardPointListener listener) {
        // Unlike the other point queries, this one is started here and not returned.
        JCNetworkManager.getInstance().startRequest(pointsRequest("API_CUSTOMER_REWARD_POINT", "points", listener, new PointsCallback() {
            @Override
            public void deliver(int points, Exception error) {
                listener.didGetRewardPoint(points, error);
            }
        }));
    }

    public static BaseRequestBuilder getMaxRewardPointRequest(final JCRewardPointListener listener) {
        return pointsRequest("API_CART_MAX_REWARD_POINT", "points", listener, new PointsCallback() {
            @Override
            public void deliver(int points, Exception error) {
                listener.didGetMaxRewardPoint(points, error);
            }
        });
    }

    public static BaseRequestBuilder getSpentRewardPointRequest(final JCRewardPointListener listener) {
        // Spent and earned points come from the same endpoint; only the key read from its answer
        // differs.
        return pointsRequest("API_CUSTOMER_CART_EARN_REWARD_POINT", "points_spent", listener, new PointsCallback() {
            @Override
            public void deliver(int points, Exception error) {
                listener.didGetSpentRewardPoint(points, error);
            }
        });
    }

    public static BaseRequestBuilder getEarnRewardPointRequest(final JCRewardPointListener listener) {
        return pointsRequest("API_CUSTOMER_CART_EARN_REWARD_POINT", "points_earn", listener, new PointsCallback() {
            @Override
            public void deliver(int points, Exception error) {
                listener.didGetEarnRewardPoint(points, error);
            }
        });
    }

    /** The history entries, newest first as the server gives them. */
    public static void getRewardHistory(final JCRewardPointListener listener) {
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestArray(JCNetworkManager.Method.GET, url("API_CUSTOMER_REWARD_HISTORY"), null, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<JCRewardPointHistory> list = new ArrayList<>();
                try {
                    // Any exception while parsing, not just JSONException, ends the loop and
                    // delivers a null list. The early return keeps the success callback from also
                    // firing.
                    for (int i = 0; i < response.length(); i++) {
                        list.add(JCRewardPointHistory.parseJson(response.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    listener.didGetRewardHistory(null, e);
                    return;
                }
                listener.didGetRewardHistory(list, null);
            }
        }, errorListener(listener));
        JCNetworkManager.getInstance().startRequest(withHeaders(request));
    }

    public static BaseRequestBuilder spendRewardPointRequest(int points, final JCRewardPointListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The amount is sent as a decimal-string form parameter named points.
        params.put("points", String.valueOf(points));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.POST, url("API_CART_SPEND_REWARD_POINT"), params, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    listener.didSpendRewardPoint(JCSpendRewardPoint.parseJson(response), null);
                } catch (JSONException e) {
                    listener.didSpendRewardPoint(null, e);
                }
            }
        }, errorListener(listener));
        return withHeaders(request);
    }

    public static BaseRequestBuilder canceldRewardPointRequest(final JCRewardPointListener listener) {
        // Cancelling sends DELETE with no parameters, and its answer parses to the same
        // JCSpendRewardPoint type as spending.
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.DELETE, url("API_CART_CANCEL_REWARD_POINT"), null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    listener.didCancelRewardPoint(JCSpendRewardPoint.parseJson(response), null);
                } catch (JSONException e) {
                    listener.didCancelRewardPoint(null, e);
                }
            }
        }, errorListener(listener));
        return withHeaders(request);
    }

    private static String url(String pathKey) {
        // Joins the configured domain and the path found under pathKey, with no separator added
        // between them.
        return String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig(pathKey));
    }

    private static BaseRequestBuilder withHeaders(BaseRequestBuilder request) {
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        // The customer token header goes on every request here, so each call acts for the
        // logged-in customer.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        return request;
    }

    private static JCErrorListener errorListener(final JCRewardPointListener listener) {
        return new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // Only an HttpError carrying code 401 counts as an auth failure. Other HTTP codes
                // and non-HTTP errors go to didFailedToConnect.
                if (exception instanceof HttpError && ((HttpError) exception).getErrorCode() == 401) {
                    listener.didFailAuth(exception);
                } else {
                    listener.didFailedToConnect(exception);
                }
            }
        };
    }
}
