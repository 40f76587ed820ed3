/*
 * Wires ProductCell.ViewHolder's three @BindView fields to their views by id when ButterKnife.bind
 * runs in the holder's constructor, and nulls them again on unbind. findRequiredViewAsType throws
 * if a view is missing or has the wrong type.
 */
package com.pelnono.android.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;
import com.pelnono.android.view.drawee.MyDrawee;

public class ProductCell$ViewHolder_ViewBinding implements Unbinder {
  private ProductCell.ViewHolder target;

  @UiThread
  public ProductCell$ViewHolder_ViewBinding(ProductCell.ViewHolder target, View source) {
    this.target = target;

    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.imgProduct, "field 'imgProduct'", MyDrawee.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txtProductName, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txtProductPrice, "field 'txtProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCell.ViewHolder target = this.target;
    // unbind can succeed once only: target is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProduct = null;
    target.txtProductName = null;
    target.txtProductPrice = null;
  }
}
