package com.brinonex.fingerroom.base.view;

/**
 * @param <M> Data model
 */
public interface BaseAuthView<M> extends BaseLceView<M> {
    /**
     * Called on the main thread when a NotAuthenticatedEvent is posted.
     */
    void requestAuthentication();
}
