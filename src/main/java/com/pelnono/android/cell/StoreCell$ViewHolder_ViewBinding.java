/*
 * Looks up the txtStoreName and txtStoreAddress TextViews by id in a row view and assigns them to
 * a StoreCell.ViewHolder. unbind nulls them and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.pelnono.android.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class StoreCell$ViewHolder_ViewBinding implements Unbinder {
  private StoreCell.ViewHolder target;

  @UiThread
  public StoreCell$ViewHolder_ViewBinding(StoreCell.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or is not a TextView, and
    // names the field in its message.
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStoreAddress = Utils.findRequiredViewAsType(source, R.id.txtStoreAddress, "field 'txtStoreAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCell.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStoreName = null;
    target.txtStoreAddress = null;
  }
}
