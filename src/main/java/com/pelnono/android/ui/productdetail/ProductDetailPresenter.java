/*
 * Loads one product's full detail by SKU and drives the product detail screen through its view
 * state. The screen goes from loading to either data plus content or a retryable error. The
 * presenter also wraps the cart-id lookup and the add-to-cart request for the screen, forwarding
 * each outcome to a listener supplied by the caller. One isLoading flag is shared by all three
 * operations. It is raised when any of them starts and cleared in each of its callbacks, so the
 * first callback to arrive clears it even if another request has not yet answered.
 */
package com.pelnono.android.ui.productdetail;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.model.WifiProductModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class ProductDetailPresenter extends BaseAuthPresenter<ProductDetailView, WifiProductModel> {

    boolean isLoading = false;

    /**
     * Product key given at construction and sent with every detail request that loadData makes.
     */
    String sku;

    public ProductDetailPresenter(EventBus eventBus, String sku) {
        super(eventBus);
        this.sku = sku;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(boolean pullRefresh) {
        // The loading state is pushed before the request starts, so the view already shows
        // progress when the listener fires.
        getViewState().showLoading(pullRefresh);
        isLoading = true;
        // The tag "PRODUCT_DETAIL" and the shared request attribute go with the SKU; the result
        // arrives in one of the two callbacks below, and both of them clear isLoading.
        MyProductManager.getInstance().getProductFullDetailWithTag("PRODUCT_DETAIL", sku, MyProductManager.getRequestAttribute(), new JCProductManager.JCProductDetailListener<WifiProductModel>() {
            @Override
            public void didGetProductDetail(WifiProductModel product, Exception error) {
                isLoading = false;
                // On success the data is set before showContent is called, so the content is
                // filled when it is shown. Both calls go through the view state, so a view that
                // attaches later receives them in this same order.
                if(error == null) {
                    getViewState().setData(product);
                    getViewState().showContent();
                } else {
                    // The second argument, true, marks the error as retryable. The
                    // connection-failure path below uses the same value.
                    getViewState().showError(error, true);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                isLoading = false;
                getViewState().showError(error, true);
            }
        });
    }


    public void getCartId(Context context, final JCCartManager.JCCartManagerListener listener) {
        isLoading = true;
        // The wrapper clears isLoading and then passes each outcome to the caller's listener. It
        // skips forwarding when listener is null, so callers may pass null to fire and forget.
        AccountManager.getInstance(context).getCartId(new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCartId(String cartId, Exception error) {
                isLoading = false;
                // Runs the base listener's own handling before the caller is told of the cart id
                // or error.
                super.didGetCartId(cartId, error);
                if(listener != null) listener.didGetCartId(cartId, error);
            }

            @Override
            public void didFailAuth(Exception error) {
                isLoading = false;
                if(listener != null) listener.didFailAuth(error);
            }

            @Override
            public void didFailedToConnect(Exception error) {
                isLoading = false;
                if(listener != null) listener.didFailedToConnect(error);
            }
        });
    }

    public void addProductToCart(Context context, String cartId, WifiProductModel productModel, int qty, HashMap<String, String> customOption, final JCCartManager.JCCartManagerListener listener) {
        isLoading = true;
        // addProductRequest only returns a request builder bound to this wrapper listener.
        // startRequest below hands it to the network manager, and the add, auth-failure and
        // connection-failure callbacks follow from that.
        BaseRequestBuilder request = JCCartManager.getInstance().addProductRequest(cartId, productModel, qty, customOption, new JCCartManager.JCCartManagerListener() {
            @Override
            public void didAddProduct(JC2Cart.Item newCartItem, Exception error) {
                // Here the base handling runs first and isLoading is cleared after it, but still
                // before the caller's listener is called.
                super.didAddProduct(newCartItem, error);
                isLoading = false;
                if(listener != null) listener.didAddProduct(newCartItem, error);
            }

            @Override
            public void didFailAuth(Exception error) {
                isLoading = false;
                if(listener != null) listener.didFailAuth(error);
            }

            @Override
            public void didFailedToConnect(Exception error) {
                isLoading = false;
                if(listener != null) listener.didFailedToConnect(error);
            }
        });
        // The request starts only after the builder and its listener are fully set up.
        JCNetworkManager.getInstance().startRequest(request);
    }
}
