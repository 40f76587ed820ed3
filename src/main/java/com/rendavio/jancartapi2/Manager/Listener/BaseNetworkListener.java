/*
 * Callback with a single method that receives the exception of a failed connection attempt.
 */
package com.rendavio.jancartapi2.Manager.Listener;

public interface BaseNetworkListener {

    public void didFailedToConnect(final Exception exception);
}
