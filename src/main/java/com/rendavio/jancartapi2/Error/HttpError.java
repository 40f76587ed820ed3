package com.rendavio.jancartapi2.Error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An HTTP failure: the status code, and as the message the server's own text (the "message" of
 * its JSON error body, or the body itself when it has none).
 */
public class HttpError extends Exception {
    private final int errorCode;

    public HttpError(int statusCode, String body, Exception cause) {
        super(serverMessage(body), cause);
        this.errorCode = statusCode;
    }

    public HttpError(int statusCode, Exception cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.errorCode = statusCode;
    }

    public HttpError(Exception cause) {
        this(0, cause);
    }

    private static String serverMessage(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("message")) {
                return json.getString("message");
            }
        } catch (JSONException e) {
            // not a JSON object: the body is the message
        }
        return body;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
