/*
 * Builds JSON bodies and POSTs them through JCNetworkManager, with the URL made of API_DOMAIN and
 * a path key from JCAPIHelper. Customer and admin log in share requestToken, which strips the
 * quoted token and sorts errors into didGotAccessToken or didFailedToConnect. register sorts
 * errors by status code instead. The access tokens and admin credentials are kept in a
 * process-wide singleton.
 */
package com.rendavio.jancartapi2.Manager;

import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Error.UnauthorizedError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the customer's and the admin's access tokens and gets them from the server: log in,
 * admin log in and sign up. Each request is started here; a token is stored before its listener
 * is called.
 */
public class JCAuthorizationManager {
    private static JCAuthorizationManager instance;

    /**
     * Customer token: set by a successful log in or by setAccessToken, and null after
     * clearAccessToken.
     */
    private String accessToken;
    private String adAccessToken;
    /**
     * Kept from the last admin log in, whatever its outcome, so the one-argument
     * requestADAccessToken can repeat it.
     */
    private String adminName;
    private String adminPassword;

    /**
     * A request ends either in didGotAccessToken, with a token or an error, or in
     * didFailedToConnect.
     */
    public static abstract class JCRequestTokenListener implements BaseNetworkListener {
        public abstract void didGotAccessToken(String accessToken, Exception error);
    }

    public static abstract class JCSignUpListener implements BaseNetworkListener {
        public abstract void didSignUp(Exception error);
    }

    public static synchronized JCAuthorizationManager getInstance() {
        if (instance == null) {
            instance = new JCAuthorizationManager();
        }
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void clearAccessToken() {
        accessToken = null;
    }

    public String getADAccessToken() {
        return adAccessToken;
    }

    /** Customer log in; wrong credentials give didGotAccessToken(null, UnauthorizedError). */
    public void requestAccessToken(String email, String password, final JCRequestTokenListener listener) {
        // true makes a 401 come back as an UnauthorizedError. A failed request keeps the old
        // token, since it is only replaced when error is null.
        requestToken("API_CUSTOMER_TOKEN", email, password, true, new JCRequestTokenListener() {
            @Override
            public void didGotAccessToken(String token, Exception error) {
                if (error == null) {
                    accessToken = token;
                }
                listener.didGotAccessToken(token, error);
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.didFailedToConnect(exception);
            }
        });
    }

    /**
     * Admin log in; the credentials are kept for the admin token requests that give none. A refused
     * admin login, like a failed connection, comes as didFailedToConnect: the screens that need the
     * admin token can't go on either way.
     */
    public void requestADAccessToken(String name, String password, final JCRequestTokenListener listener) {
        adminName = name;
        adminPassword = password;
        requestToken("API_ADMIN_TOKEN", name, password, false, new JCRequestTokenListener() {
            @Override
            public void didGotAccessToken(String token, Exception error) {
                if (error == null) {
                    adAccessToken = token;
                }
                listener.didGotAccessToken(token, error);
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.didFailedToConnect(exception);
            }
        });
    }

    /** Admin log in with the credentials of the last admin log in. */
    public void requestADAccessToken(JCRequestTokenListener listener) {
        if (adminName == null) {
            // Without earlier credentials, the listener is told at once with an error, and no
            // request is made.
            listener.didGotAccessToken(null, new IllegalStateException("No admin credentials given yet"));
        } else {
            requestADAccessToken(adminName, adminPassword, listener);
        }
    }

    private void requestToken(String pathKey, String username, String password, final boolean refusalAsUnauthorized,
                              final JCRequestTokenListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
        }
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig(pathKey));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, body, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The token comes as a JSON string: the quotes around it are dropped.
                String token = response.trim();
                // For a body of "abc" in quotes, the token is abc. The length check keeps a lone
                // quote character from reaching substring(1, 0).
                if (token.startsWith("\"") && token.endsWith("\"") && token.length() >= 2) {
                    token = token.substring(1, token.length() - 1);
                }
                listener.didGotAccessToken(token, null);
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // Only a 401 on a customer log in becomes UnauthorizedError. Other status codes,
                // non-HTTP errors and every admin failure go to didFailedToConnect.
                if (refusalAsUnauthorized && exception instanceof HttpError && ((HttpError) exception).getErrorCode() == 401) {
                    listener.didGotAccessToken(null, new UnauthorizedError((HttpError) exception));
                } else {
                    listener.didFailedToConnect(exception);
                }
            }
        });
        // Each token request carries the Accept value from the config.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        JCNetworkManager.getInstance().startRequest(request);
    }

    /** Signs a customer up; any HTTP error (e.g. the e-mail is taken) comes as didSignUp(error). */
    public void register(String email, String password, String firstName, String lastName, Date dob,
                         boolean isSubscribed, final JCSignUpListener listener) {
        // The body has a "customer" object, which holds e-mail, names, optional dob and
        // extension_attributes.is_subscribed, next to a top-level "password".
        JSONObject body = new JSONObject();
        try {
            JSONObject customer = new JSONObject();
            customer.put("email", email);
            customer.put("firstname", firstName);
            customer.put("lastname", lastName);
            if (dob != null) {
                // Locale.US keeps the digits ASCII in the year-month-day text; without a dob the
                // key is left out.
                customer.put("dob", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dob));
            }
            JSONObject extension = new JSONObject();
            extension.put("is_subscribed", isSubscribed);
            customer.put("extension_attributes", extension);
            body.put("customer", customer);
            body.put("password", password);
        } catch (JSONException e) {
        }
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CUSTOMER_REGISTER"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, body, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Any response counts as a successful sign-up; its body is not read.
                listener.didSignUp(null);
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                // 500 is also what a failed connection is reported as.
                if (exception instanceof HttpError && ((HttpError) exception).getErrorCode() < 500) {
                    // A 400 or 409, for example, reaches didSignUp with the HttpError. A 500 or an
                    // error that is not an HttpError goes to didFailedToConnect.
                    listener.didSignUp(exception);
                } else {
                    listener.didFailedToConnect(exception);
                }
            }
        });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        JCNetworkManager.getInstance().startRequest(request);
    }
}
