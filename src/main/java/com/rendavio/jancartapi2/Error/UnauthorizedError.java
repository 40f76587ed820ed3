package com.rendavio.jancartapi2.Error;

/**
 * The server refused the e-mail and password of a login (HTTP 401).
 */
public class UnauthorizedError extends HttpError {
    public UnauthorizedError(HttpError cause) {
        super(401, cause);
    }
}
