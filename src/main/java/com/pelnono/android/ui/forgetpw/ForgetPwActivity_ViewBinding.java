/*
 * Looks up the four views that ForgetPwActivity uses and assigns them to its fields, then clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredView throws if an id is missing from the layout. unbind may be called only once,
 * because it nulls the target and a second call throws IllegalStateException.
 */
package com.pelnono.android.ui.forgetpw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnSubmit = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    // Also checks that the found view is an EditText, which the field's type requires.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSubmit = null;
    target.edtEmail = null;
    target.loadingView = null;
  }
}
