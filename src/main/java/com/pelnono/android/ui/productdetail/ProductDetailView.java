/*
 * The product detail screen's view contract: it receives product data, loading states and the
 * book-now and add-to-cart actions, on top of the base auth view and base view.
 */
package com.pelnono.android.ui.productdetail;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.WifiProductModel;

public interface ProductDetailView extends BaseAuthView<WifiProductModel>, BaseView {
    void setData(WifiProductModel data);

    void bookNow();

    void addToCart();

    void showOverlayLoading();

    void hideOverlayLoading();
}
