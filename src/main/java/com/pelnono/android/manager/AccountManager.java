/*
 * Keeps the signed-in customer's session state in one shared instance: the access token lives in
 * CacheHelper and is pushed into JCAuthorizationManager, while the customer profile, cart id,
 * detailed cart and cart total are cached in memory. Customer and cart reads can be answered from
 * that cache or refreshed through JCCustomerManager and JCCartManager. Each network callback
 * updates the cache before passing the result to the caller's listener. Cart reads first need a
 * cart id, found by fetching the simple cart or created when that fetch answers 404. Several
 * authentication failure paths call logout, which clears the token and every cached field.
 */
package com.pelnono.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.orhanobut.logger.Logger;
import com.pelnono.android.error.AuthError;
import com.pelnono.android.helper.CacheHelper;
import com.pelnono.android.model.WifiProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountManager {

    /**
     * Created on the first getInstance call; later calls ignore their Context argument and reuse
     * the Context passed first.
     */
    private static AccountManager instance;
    private Context mContext;
    private JCCustomer mCustomerDetail;
    /**
     * Package-private so CartResultListener and CustomerShippingListener can write the cart id and
     * detailed cart directly.
     */
    String mCartId;
    JCCartDetailed mCartDetailed;
    private JC2CartTotal mCartTotal;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }

        return instance;
    }

    private AccountManager(Context context) {
        mContext = context;
    }

    public void setToken(String token) {
        CacheHelper.getInstance(mContext).saveCustomerAccessToken(token);
    }

    /**
     * Reads the stored token and also installs it in JCAuthorizationManager, so calling this
     * restores authorization for later requests; an empty or missing token is passed along as it
     * is.
     */
    public String getToken() {
        String token = CacheHelper.getInstance(mContext).getCustomerAccessToken();
        JCAuthorizationManager.getInstance().setAccessToken(token);
        return token;
    }

    /**
     * Logged in means only that a non-empty token is cached; the token is not checked with the
     * server.
     */
    public boolean isLogined() {
        String token = CacheHelper.getInstance(mContext).getCustomerAccessToken();
        return !TextUtils.isEmpty(token);
    }

    /**
     * Deletes the stored token, removes it from the authorization manager and drops every cached
     * field; it returns true in every case.
     */
    public boolean logout() {
        CacheHelper.getInstance(mContext).deteleCustomerAccessToken();
        JCAuthorizationManager.getInstance().clearAccessToken();
        clear();
        return true;
    }

    private void clear() {
        mCustomerDetail = null;
        mCartId = null;
        mCartDetailed = null;
        mCartTotal = null;
    }

    /**
     * Unlike logout, this keeps the token and customer profile and drops only cart id, detailed
     * cart and total, so the next cart read resolves the cart id again.
     */
    public void clearCartAfterPayment() {
        mCartId = null;
        mCartDetailed = null;
        mCartTotal = null;
    }

    public void getCustomer(final JCCustomerManager.JCCustomerManagerListener listener) {
        getCustomer(true, listener);
    }

    /**
     * With fromNetwork false and a cached profile, answers at once from the cache; otherwise it
     * asks the server for the customer's own record. The one-argument overload always takes the
     * network path.
     */
    public void getCustomer(boolean fromNetwork, final JCCustomerManager.JCCustomerManagerListener listener) {
        if (!fromNetwork && mCustomerDetail != null) {
            listener.didGetCustomer(mCustomerDetail, null);
            return;
        }

        JCCustomerManager.getMyInfo(new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer jcCustomer, Exception e) {
                // Only a successful, non-null result replaces the cache; on error the old profile
                // stays, while the listener still gets the raw result and error.
                if (e == null && jcCustomer != null) {
                    setCustomer(jcCustomer);
                }

                if (listener != null) {
                    listener.didGetCustomer(jcCustomer, e);
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                // A rejected token ends the session: token and cached state are cleared before the
                // caller hears of it, wrapped in AuthError.
                AccountManager.this.logout();
                if (listener != null) {
                    listener.didFailAuth(new AuthError(e));
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                if (listener != null) {
                    listener.didFailedToConnect(e);
                }
            }
        });
    }

    public void setCustomer(JCCustomer customer) {
        mCustomerDetail = customer;
    }

    /**
     * This request is built and then started explicitly through JCNetworkManager; an
     * authentication failure here is reported as AuthError without logging out.
     */
    public void updateCustomerInfo(JCCustomer customer, final JCCustomerManager.JCCustomerManagerListener listener) {

        BaseRequestBuilder r = JCCustomerManager.updateCustomerInfoRequest(customer, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer jcCustomer, Exception e) {
                super.didGetCustomer(jcCustomer, e);
                // Any error-free reply replaces the cached profile with whatever the server
                // returned.
                if (e == null) {
                    AccountManager.this.setCustomer(jcCustomer);
                }
                if (listener != null) {
                    listener.didGetCustomer(jcCustomer, e);
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                if (listener != null) {
                    listener.didFailAuth(new AuthError(e));
                }

            }

            @Override
            public void didFailedToConnect(Exception e) {

                if (listener != null) {
                    listener.didFailedToConnect(e);
                }
            }
        });

        JCNetworkManager.getInstance().startRequest(r);
    }

    /**
     * Returns only the cached id, which is null until a cart read or createCart has stored one.
     */
    public String getCartId() {
        return mCartId;
    }

    public void getCartId(final JCCartManager.JCCartManagerListener listener) {
        getCartIdViaGetCart(listener);
    }

    /**
     * A cached non-empty id is returned at once; otherwise the simple cart is fetched, and a 404
     * from that fetch, whether it arrives as an auth or a connection failure, leads to createCart
     * with the same listener.
     */
    private void getCartIdViaGetCart(final JCCartManager.JCCartManagerListener listener) {
        if (!TextUtils.isEmpty(mCartId)) {
            listener.didGetCartId(mCartId, null);
            return;
        }

        JCCartManager.getInstance().getSimpleCart("", new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCart(JC2Cart jc2Cart, Exception e) {
                super.didGetCart(jc2Cart, e);

                if (e == null && jc2Cart != null) {
                    if (listener != null) {
                        // Concatenating with an empty string gives the id's text form, which is
                        // cached and handed back.
                        mCartId = jc2Cart.id + "";
                        listener.didGetCartId(mCartId, null);
                    }
                } else {
                    listener.didGetCartId(null, e);
                }

            }

            @Override
            public void didFailAuth(Exception e) {
                // A 404 means the customer has no cart yet, so one is created; any other failure
                // drops cached cart data and reports AuthError.
                if (e instanceof HttpError) {
                    if (((HttpError) e).getErrorCode() == 404) {
                        createCart(listener);
                    } else {
                        mCartId = null;
                        mCartDetailed = null;
                        if (listener != null) {
                            listener.didFailAuth(new AuthError(e));
                        }
                    }
                } else {
                    mCartId = null;
                    mCartDetailed = null;
                    if (listener != null) {
                        listener.didFailAuth(new AuthError(e));
                    }
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                // Cart data is cleared before the 404 check, so even the create-cart path starts
                // with no cached cart.
                mCartId = null;
                mCartDetailed = null;
                //check 404
                if (e instanceof HttpError) {
                    if (((HttpError) e).getErrorCode() == 404) {
                        createCart(listener);
                    } else {
                        mCartId = null;
                        mCartDetailed = null;
                        if (listener != null) {
                            listener.didFailedToConnect(e);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.didFailedToConnect(e);
                    }
                }
            }
        });
    }

    /**
     * Success caches the new id; any failure, including an error in the id callback, logs out
     * before the listener is told, which clears the token and all cached state.
     */
    public void createCart(JCCartManager.JCCartManagerListener listener) {
        BaseRequestBuilder r = JCCartManager.getInstance().createCartRequest(new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCartId(String cartId, Exception e) {
                if (e == null) {
                    mCartId = cartId;
                    if (listener != null)
                        listener.didGetCartId(cartId, null);
                } else {
                    logout();
                    if (listener != null)
                        listener.didGetCartId(null, e);
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                logout();
                if (listener != null) {
                    listener.didFailAuth(new AuthError(e));
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                logout();

                if (listener != null)
                    listener.didFailedToConnect(e);
            }
        });

        JCNetworkManager.getInstance().startRequest(r);

    }

    /**
     * Needs a cart id first: without one it resolves the id and, once that yields a non-empty id,
     * calls itself again with the same arguments, which then takes the cached-id branch. An empty
     * id is reported as a null cart with the error.
     */
    public void getMyCart(final boolean fromNetwork, final String tag, final JCCartManager.JCCartManagerListener<WifiProductModel> listener) {
        if (TextUtils.isEmpty(mCartId)) {
            getCartIdViaGetCart(new JCCartManager.JCCartManagerListener() {
                @Override
                public void didGetCartId(String cartId, Exception e) {
                    super.didGetCartId(cartId, e);

                    if (TextUtils.isEmpty(cartId)) {
                        if (listener != null) {
                            listener.didGetMyCart(null, e);
                        }
                        return;
                    }
                    getMyCart(fromNetwork, tag, listener);


                }

                // Both failure kinds during id resolution end the session and reach the caller as
                // AuthError, connection failures included.
                @Override
                public void didFailAuth(Exception e) {

                    mCartId = null;
                    mCartDetailed = null;
                    logout();

                    if (listener != null) {
                        listener.didFailAuth(new AuthError(e));
                    }
                }

                @Override
                public void didFailedToConnect(Exception e) {
                    mCartId = null;
                    mCartDetailed = null;
                    logout();

                    if (listener != null) {
                        listener.didFailAuth(new AuthError(e));
                    }

                }
            });

            return;
        } else {
            // With fromNetwork false a cached detailed cart is returned directly; otherwise the
            // cart is fetched and CartResultListener refreshes the cached id and cart.
            if (!fromNetwork && mCartDetailed != null) {
                if (listener != null) {
                    listener.didGetMyCart(mCartDetailed, null);
                }
            } else {
                //either fromNetwork or no cart yet
                JCCartManager.getInstance().getMyCart(tag, MyProductManager.getRequestAttribute(), false, new CartResultListener(this, listener));
            }
        }
    }

    /**
     * Fetches the total including reward points. The total is stored even when the call reports an
     * error, but it is attached to the cached detailed cart only on success and only if a cart is
     * cached.
     */
    public void getMyCartTotal(final String tag, final JCCartManager.JCCartManagerListener<WifiProductModel> listener) {
        JCCartManager.getInstance().getCartTotalWithRewardPoint(tag, false, new JCCartManager.JCCartManagerListener<WifiProductModel>() {
            @Override
            public void didGetCartTotal(JC2CartTotal jc2CartTotal, Exception e) {
                super.didGetCartTotal(jc2CartTotal, e);
                mCartTotal = jc2CartTotal;

                if (e == null && mCartDetailed != null) {
                    mCartDetailed.setCartTotal(mCartTotal);
                }
                if (listener != null) {
                    listener.didGetCartTotal(jc2CartTotal, e);
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                // Failures clear the cached total so no stale total remains.
                mCartTotal = null;
                if (listener != null) {
                    listener.didFailAuth(new AuthError(e));
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                mCartTotal = null;
                if (listener != null) {
                    listener.didFailedToConnect(e);
                }
            }
        });
    }


    /**
     * Exchanges a Facebook access token for a customer token by posting a JSON array holding one
     * object with access_token to the facebookLogin path on the configured API_DOMAIN. The
     * returned token goes into JCAuthorizationManager but is not saved to CacheHelper here.
     */
    public void getTokenViaFacebook(String token, final AccountFacebookLoginListener listener) {
        try {
            String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), "/4d/facebookLogin/?action=login");
            JSONArray ja = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("access_token", token);
            ja.put(jo);

            BaseRequestBuilder r = JCNetworkManager.getInstance().requestStringByArrayObject(JCNetworkManager.Method.POST, url, ja,
                    new JCResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {


                            Logger.d("get token via fb");
                            try {

                                // The reply arrives as quoted text and these steps strip the
                                // quotes. For "abc" with quotes, the leading quote goes to give
                                // abc", the remaining quote is last so the middle step is skipped,
                                // and the trailing quote goes, leaving abc.
                                if (response.startsWith("\"")) {
                                    response = response.substring(1);
                                }
                                // If a quote still appears before the last character, everything
                                // up to and including the first one is dropped.
                                if (response.contains("\"") && response.indexOf("\"") != response.length() - 1) {
                                    response = response.substring(response.indexOf("\"") + 1);
                                }
                                if (response.endsWith("\"")) {
                                    response = response.substring(0, response.length() - 1);
                                }

                                // Only a non-empty token is installed, but the listener receives
                                // the string even when it is empty.
                                if (response != null && response.length() > 0) {
                                    JCAuthorizationManager.getInstance().setAccessToken(response);

                                }
                                if (listener != null) {
                                    listener.didGotAccessToken(response, null);
                                }
                            } catch (Exception e) {
                                // A failure while trimming or installing the token is reported
                                // through didGotAccessToken with a null token.
                                if (listener != null) {
                                    listener.didGotAccessToken(null, e);
                                }
                            }

                        }
                    }, new JCErrorListener() {
                        @Override
                        public void onError(Exception error) {
                            // Request errors go to didFailedToConnect, which the listener gets
                            // from BaseNetworkListener.
                            if (listener != null)
                                listener.didFailedToConnect(error);
                        }
                    });

            r.addHeader("Content-Type","application/json");

            JCNetworkManager.getInstance().startRequest(r);
        } catch (Exception e) {

        }
    }


    /**
     * Callback for the Facebook exchange; through BaseNetworkListener it also receives
     * didFailedToConnect.
     */
    public interface AccountFacebookLoginListener extends BaseNetworkListener {
        void didGotAccessToken(String accessToken, Exception e);
    }


}
