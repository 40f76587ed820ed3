/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking.error;

/**
 * A failed request: errorCode is the HTTP status (0 when none came back), errorBody the server's
 * answer, errorDetail says which kind of failure it was.
 */
public class ANError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
