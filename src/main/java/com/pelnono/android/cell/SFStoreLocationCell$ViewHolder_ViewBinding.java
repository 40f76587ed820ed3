/*
 * Wires the two TextView fields of an SFStoreLocationCell.ViewHolder to views found by id in a row
 * view, and clears them on unbind. The constructor must run before the holder's setItem touches
 * those fields.
 */
package com.pelnono.android.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class SFStoreLocationCell$ViewHolder_ViewBinding implements Unbinder {
  private SFStoreLocationCell.ViewHolder target;

  @UiThread
  public SFStoreLocationCell$ViewHolder_ViewBinding(SFStoreLocationCell.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSFStoreCode = Utils.findRequiredViewAsType(source, R.id.txtSFStoreCode, "field 'txtSFStoreCode'", TextView.class);
    target.txtSFStoreAddress = Utils.findRequiredViewAsType(source, R.id.txtSFStoreAddress, "field 'txtSFStoreAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFStoreLocationCell.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds null and throws IllegalStateException
    // instead of nulling fields again.
    this.target = null;

    target.txtSFStoreCode = null;
    target.txtSFStoreAddress = null;
  }
}
