package com.rendavio.jancartapi2.Manager;

/**
 * Receives the parsed response of a successful request; errors go to JCErrorListener.
 */
public interface JCResponseListener<T> {
    void onResponse(T response);
}
