/*
 * Wires a CategoryCellViewHolder to its row view. The constructor finds txtCategoryName in the
 * source view and assigns it to the holder, and unbind clears that field once.
 */
package com.pelnono.android.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class CategoryCell$CategoryCellViewHolder_ViewBinding implements Unbinder {
  private CategoryCell.CategoryCellViewHolder target;

  @UiThread
  public CategoryCell$CategoryCellViewHolder_ViewBinding(CategoryCell.CategoryCellViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the row layout lacks a TextView with this id.
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryCell.CategoryCellViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategoryName = null;
  }
}
