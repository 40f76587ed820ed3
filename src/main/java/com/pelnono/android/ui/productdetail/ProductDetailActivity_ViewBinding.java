/*
 * Connects the product detail screen's fields to its views and disconnects them again. The
 * constructor looks up each view by id under a root view and stores it in the matching field of
 * the activity. unbind sets those same fields to null so the activity stops holding the views, and
 * it may be called only once.
 */
package com.pelnono.android.ui.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.pelnono.android.R;
import com.pelnono.android.view.drawee.MyDrawee;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the quoted
    // field, so a layout change fails here rather than later.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.parallaxView = Utils.findRequiredView(source, R.id.parallaxView, "field 'parallaxView'");
    target.imgCountry = Utils.findRequiredViewAsType(source, R.id.imgCountry, "field 'imgCountry'", MyDrawee.class);
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vpImages, "field 'vpImages'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txtProductName, "field 'txtProductName'", TextView.class);
    target.txtProductStock = Utils.findRequiredViewAsType(source, R.id.txtProductStock, "field 'txtProductStock'", TextView.class);
    // llPrice is bound to R.id.layout_price, not to an id with the same name.
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'llPrice'", LinearLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
    target.detailRows = Utils.findRequiredViewAsType(source, R.id.detailRows, "field 'detailRows'", LinearLayout.class);
    target.btnBookNow = Utils.findRequiredView(source, R.id.btnBookNow, "field 'btnBookNow'");
    target.btnAddToCart = Utils.findRequiredView(source, R.id.btnAddToCart, "field 'btnAddToCart'");
    target.llButtons = Utils.findRequiredView(source, R.id.llButtons, "field 'llButtons'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.parallaxView = null;
    target.imgCountry = null;
    target.vpImages = null;
    target.indicator = null;
    target.txtProductName = null;
    target.txtProductStock = null;
    target.llPrice = null;
    target.loadingView = null;
    target.errorView = null;
    target.detailRows = null;
    target.btnBookNow = null;
    target.btnAddToCart = null;
    target.llButtons = null;
  }
}
