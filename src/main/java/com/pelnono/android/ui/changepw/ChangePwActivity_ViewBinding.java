/*
 * Connects ChangePwActivity's six view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the window's decor view. unbind sets every field to null and
 * forgets the target, so a second unbind throws.
 */
package com.pelnono.android.ui.changepw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  private ChangePwActivity target;

  @UiThread
  public ChangePwActivity_ViewBinding(ChangePwActivity target) {
    // The whole window view tree is used as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwActivity_ViewBinding(ChangePwActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is absent, so a layout missing any of these views fails
    // here rather than later.
    target.btnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnChangePw = Utils.findRequiredView(source, R.id.btnChangePw, "field 'btnChangePw'");
    target.edtOldPw = Utils.findRequiredViewAsType(source, R.id.edtOldPw, "field 'edtOldPw'", EditText.class);
    target.edtNewPw = Utils.findRequiredViewAsType(source, R.id.edtNewPw, "field 'edtNewPw'", EditText.class);
    target.edtNewConfirmPw = Utils.findRequiredViewAsType(source, R.id.edtNewConfirmPw, "field 'edtNewConfirmPw'", EditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first so the guard above catches any later call.
    this.target = null;

    target.btnBack = null;
    target.btnChangePw = null;
    target.edtOldPw = null;
    target.edtNewPw = null;
    target.edtNewConfirmPw = null;
    target.loadingView = null;
  }
}
