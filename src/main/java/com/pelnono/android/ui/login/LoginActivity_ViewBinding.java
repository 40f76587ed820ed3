/*
 * Finds the login screen's views in the activity's view tree, stores them in the activity's
 * fields, and clears those fields again on unbind.
 */
package com.pelnono.android.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPw = Utils.findRequiredViewAsType(source, R.id.edtPw, "field 'edtPw'", EditText.class);
    target.btnFBLogin = Utils.findRequiredView(source, R.id.btnFBLogin, "field 'btnFBLogin'");
    target.btnRegister = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnLogin = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnForgetPw = Utils.findRequiredView(source, R.id.btnForgetPw, "field 'btnForgetPw'");
    target.btnClose = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind fails at the check above.
    this.target = null;

    // Nulling the fields lets the activity stop holding its views after unbind.
    target.edtEmail = null;
    target.edtPw = null;
    target.btnFBLogin = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.btnForgetPw = null;
    target.btnClose = null;
    target.loadingView = null;
  }
}
