/*
 * Callback with a single method that receives the exception of a failed authentication.
 */
package com.rendavio.jancartapi2.Manager.Listener;

public interface BaseAuthListener {

    public void didFailAuth(final Exception exception);
}
