/*
 * Receives the detailed cart fetched by AccountManager.getMyCart, writes its id and contents into
 * the manager's package-private cache, and then forwards the result or failure to the caller's
 * listener. Authentication failures also log out, while connection failures only drop the cached
 * cart.
 */
package com.pelnono.android.manager;

import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.orhanobut.logger.Logger;
import com.pelnono.android.error.AuthError;
import com.pelnono.android.model.WifiProductModel;

class CartResultListener extends JCCartManager.JCCartManagerListener<WifiProductModel>
{
    final AccountManager accountManager;
    final JCCartManager.JCCartManagerListener listener;
    CartResultListener(AccountManager accountManager, JCCartManager.JCCartManagerListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void didGetMyCart(JCCartDetailed jcCartDetailed, Exception e)
    {
        // Logs the item count, or the text empty list when no cart came back.
        Logger.d("didGetMyCart: " + (jcCartDetailed != null ? jcCartDetailed.getCartItemList().size() : " empty list"));
        // A null cart leaves the cache untouched and is passed on with its error.
        if (jcCartDetailed == null)
        {
            if (listener != null)
                listener.didGetMyCart(null, e);
            return;
        }
        accountManager.mCartId = jcCartDetailed.id + "";
        accountManager.mCartDetailed = jcCartDetailed;
        // a cart without shipping address is passed on unchanged
        if (accountManager.mCartDetailed.shipping_address == null && accountManager.mCartDetailed.getCartItemList().size() != 0)
        {
        }
        if (listener != null)
            listener.didGetMyCart(accountManager.mCartDetailed, e);
    }

    @Override
    public void didFailAuth(Exception e)
    {
        accountManager.mCartId = null;
        accountManager.mCartDetailed = null;
        accountManager.logout();
        if (listener != null)
            listener.didFailAuth(new AuthError(e));
    }

    /**
     * Keeps the login, so a later cart read can resolve the cart again.
     */
    @Override
    public void didFailedToConnect(Exception e)
    {
        accountManager.mCartId = null;
        accountManager.mCartDetailed = null;
        if (listener != null)
            listener.didFailedToConnect(e);
    }
}
