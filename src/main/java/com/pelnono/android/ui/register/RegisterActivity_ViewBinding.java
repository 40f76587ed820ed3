/*
 * Looks up the registration screen's buttons, loading view and five text fields in the activity's
 * view tree, assigns them to the activity, and clears them on unbind.
 */
package com.pelnono.android.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the search root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent; typed lookups also throw when the view is not
    // an EditText, and the message names the field.
    target.btnClose = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.btnRegister = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.edtLn = Utils.findRequiredViewAsType(source, R.id.edtLn, "field 'edtLn'", EditText.class);
    target.edtFn = Utils.findRequiredViewAsType(source, R.id.edtFn, "field 'edtFn'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPw = Utils.findRequiredViewAsType(source, R.id.edtPw, "field 'edtPw'", EditText.class);
    target.edtCPw = Utils.findRequiredViewAsType(source, R.id.edtCPw, "field 'edtCPw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails fast if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no views after
    // unbinding.
    target.btnClose = null;
    target.btnRegister = null;
    target.loadingView = null;
    target.edtLn = null;
    target.edtFn = null;
    target.edtEmail = null;
    target.edtPw = null;
    target.edtCPw = null;
  }
}
