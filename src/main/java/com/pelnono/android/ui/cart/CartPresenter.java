/*
 * Loads and edits the current user's cart for a CartView. loadData fetches the cart through
 * AccountManager and reports showLoading, then setData and showContent, or showError.
 * deleteCartItem shows an overlay spinner, builds a delete request with JCCartManager, starts it
 * through JCNetworkManager, and hides the overlay before forwarding each outcome to the caller's
 * listener. The isLoading flag is shared by both operations and read by the fragment to avoid
 * overlapping requests.
 */
package com.pelnono.android.ui.cart;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.WifiProductModel;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class CartPresenter extends BaseAuthPresenter<CartView, JCCartDetailed> {

    /**
     * The router comes from the fragment's parent and is used only to exit on back.
     */
    public CartPresenter(EventBus eventBus, Router router, AccountManager accountManager) {
        super(eventBus);
        this.router = router;
        this.accountManager = accountManager;
    }

    Router router;
    AccountManager accountManager;

    @Override
    public void detachView(CartView cartView) {
        super.detachView(cartView);
    }

    @Override
    public void loadData(boolean pullToFresh) {
        // Does nothing when no user is logged in or a request is already running, so the view
        // keeps whatever it shows.
        if (accountManager.isLogined() && isLoading == false) {
            isLoading = true;
            getViewState().showLoading(pullToFresh);
            accountManager.getMyCart(true, "CART", new JCCartManager.JCCartManagerListener<WifiProductModel>() {
                @Override
                public void didGetMyCart(JCCartDetailed<WifiProductModel> cartDetailed, Exception e) {
                    super.didGetMyCart(cartDetailed, e);
                    // Cleared before calling the view so that success and failure both allow the
                    // next load.
                    isLoading = false;
                    if (e == null) {
                        // setData must come first, because showContent decides between the list
                        // and the empty message from the items that setData stored.
                        getViewState().setData(cartDetailed);
                        getViewState().showContent();
                    } else {
                        getViewState().showError(e, false);
                    }
                }

                @Override
                public void didFailAuth(Exception e) {
                    isLoading = false;
                    getViewState().showError(e, false);
                }

                @Override
                public void didFailedToConnect(Exception e) {
                    isLoading = false;
                    getViewState().showError(e, false);
                }
            });
        }
    }

    public void onBackPressed() {
        router.exit();
    }

    /**
     * Set by both loadData and deleteCartItem, so a reload requested during a delete is ignored
     * until the delete callback clears it.
     */
    boolean isLoading = false;

    public boolean isLoading() {
        return isLoading;
    }

    public void deleteCartItem(JC2CartItem<WifiProductModel> item, JCCartManager.JCCartManagerListener listener) {

        isLoading = true;
        getViewState().showOverlayLoading();
        BaseRequestBuilder request = JCCartManager.getInstance().deleteCartItemRequest(item,
                new JCCartManager.JCCartManagerListener() {
                    @Override
                    public void didDeleteCartItem(Exception e) {
                        super.didDeleteCartItem(e);
                        isLoading = false;
                        getViewState().hideOverlayLoading();
                        // Each of the three outcomes clears the flag and hides the overlay before
                        // forwarding; the caller's listener may be null.
                        if (listener != null)
                            listener.didDeleteCartItem(e);
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {

                        getViewState().hideOverlayLoading();
                        isLoading = false;
                        if (listener != null)
                            listener.didFailedToConnect(e);
                    }

                    @Override
                    public void didFailAuth(Exception e) {
                        getViewState().hideOverlayLoading();
                        isLoading = false;
                        if (listener != null)
                            listener.didFailAuth(e);
                    }
                }
        );
        // The request built above is sent only here; the listener callbacks fire after it
        // completes.
        JCNetworkManager.getInstance().startRequest(request);

    }

}
