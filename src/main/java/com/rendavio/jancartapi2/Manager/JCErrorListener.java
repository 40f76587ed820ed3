package com.rendavio.jancartapi2.Manager;

/**
 * Base network listener failed callback.
 */
public interface JCErrorListener {
    /**
     * error may be null when the wrapper gets an unrecognised exception type.
     */
    void onError(Exception error);
}
