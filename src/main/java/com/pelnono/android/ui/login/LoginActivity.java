/*
 * Runs the login screen: email and password login, Facebook login, and links to registration and
 * password recovery. Button taps go through onClick, and email login is checked by validateForm
 * before presenter.login is called. Facebook login goes through LoginManager; its result arrives
 * via onActivityResult and callbackManager and is passed to presenter.getTokenViaFacebook. The
 * presenter reports back through showError or loginSuccessful. On success the token and customer
 * are stored in AccountManager, and the cart id and then the cart are fetched before the activity
 * finishes.
 */
package com.pelnono.android.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Error.UnauthorizedError;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.orhanobut.logger.Logger;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.ui.forgetpw.ForgetPwActivity;
import com.pelnono.android.ui.register.RegisterActivity;
import com.pelnono.android.utils.Commons;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
  /**
   * Assigned through the presenter binder from provideLoginPresenter; the Facebook callback,
   * onClick and onBackPressed all use it.
   */
  @InjectPresenter LoginPresenter presenter;

  @ProvidePresenter LoginPresenter provideLoginPresenter() {
    return new LoginPresenter(EventBus.getDefault(), AccountManager.getInstance(this));
  }

  @BindView(R.id.edtEmail) EditText edtEmail;
  @BindView(R.id.edtPw) EditText edtPw;
  @BindView(R.id.btnFBLogin) View btnFBLogin;
  @BindView(R.id.btnRegister) View btnRegister;
  @BindView(R.id.btnLogin) View btnLogin;
  @BindView(R.id.btnForgetPw) View btnForgetPw;
  @BindView(R.id.btnClose) View btnClose;
  @BindView(R.id.loadingView) View loadingView;

  CallbackManager callbackManager;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding the result lets the Facebook SDK deliver the login outcome to the callback
    // registered in onCreate, which has already created callbackManager by the time this runs.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        Logger.d("fb login success");
        // Only the Facebook access token string is handed on; cancel and error are only logged,
        // which leaves the form as it was.
        String fbToken = loginResult.getAccessToken().getToken();
        presenter.getTokenViaFacebook(fbToken);
      }

      @Override
      public void onCancel() {
        Logger.d("fb login cancel");
      }

      @Override
      public void onError(FacebookException exception) {
        Logger.e(exception, "fb login error:  %s", exception.getMessage());
      }
    });
  }

  @Override public int drawerLayoutId() {
    return 0;
  }

  @Override public boolean haveSlideMenu() {
    return false;
  }

  @Override public int slideMenuLayoutId() {
    return 0;
  }

  @Override public void onLangChanged(int newLanguage) {

  }

  @Override protected int layoutRes() {
    return R.layout.activity_login;
  }

  @Override protected void setupLayout() {
    ButterKnife.bind(this);
    edtEmail.setFilters(new InputFilter[] { Commons.EMOJI_FILTER });
    edtPw.setTypeface(Typeface.DEFAULT);
    edtPw.setTransformationMethod(new PasswordTransformationMethod());
    // All five buttons share this activity as their listener, and onClick tells them apart by view
    // id.
    btnClose.setOnClickListener(this);
    btnForgetPw.setOnClickListener(this);
    btnLogin.setOnClickListener(this);
    btnFBLogin.setOnClickListener(this);
    btnRegister.setOnClickListener(this);
  }

  @Override public int mainContainerLayoutId() {
    return 0;
  }

  @Override protected int fragmentContainerLayoutId() {
    return 0;
  }

  @Override protected void handleNavigatorCommand(Command command) {

  }

  @Override public void showLoginForm() {

  }

  /**
   * Error mapping: an UnauthorizedError, or an HttpError with code 401, shows the invalid-login
   * message; any other HttpError or other exception shows the connection-error message.
   */
  @Override public void showError(Exception error) {
    hideLoading();
    if(error instanceof UnauthorizedError) {
      Toast.makeText(this, getString(R.string.login_fail_invalid_login), Toast.LENGTH_SHORT).show();
    } else if (error instanceof HttpError) {
      HttpError httpError = (HttpError) error;
      if(httpError.getErrorCode() == 401) {
        Toast.makeText(this, getString(R.string.login_fail_invalid_login), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, getString(R.string.connect_server_error), Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(this, getString(R.string.connect_server_error), Toast.LENGTH_SHORT).show();
    }
    // The Facebook session is cleared after every error passed here, including errors from email
    // login.
    LoginManager.getInstance().logOut();
  }

  @Override public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  @Override public void loginSuccessful(String token, JCCustomer customer) {
    // The loading view stays visible through the cart-id and cart lookups that follow, which run
    // in sequence because getCart is only called from didGetCartId.
    showLoading();
    AccountManager.getInstance(this).setToken(token);
    AccountManager.getInstance(this).setCustomer(customer);
    AccountManager.getInstance(this).getCartId(new JCCartManager.JCCartManagerListener() {
      @Override
      public void didGetCartId(String cartId, Exception error) {
        // The cart is requested whatever error value arrives here; only didFailAuth and
        // didFailedToConnect stop the flow with an error message.
        super.didGetCartId(cartId, error);
        getCart();
      }

      @Override
      public void didFailAuth(Exception error) {
        hideLoading();
        showError(error);
      }

      @Override
      public void didFailedToConnect(Exception error) {
        hideLoading();
        showError(error);
      }
    });
  }

  void getCart() {
    AccountManager.getInstance(this).getMyCart(true, LoginActivity.class.getSimpleName(), new JCCartManager.JCCartManagerListener<WifiProductModel>() {
      @Override
      public void didGetMyCart(JCCartDetailed<WifiProductModel> cart, Exception error) {
        // Every path ends the activity; a failed cart lookup only adds a connection-error toast
        // first, and the stored token and customer stay in place.
        if(error == null) {
          finish();
        } else {
          hideLoading();
          Toast.makeText(LoginActivity.this, getString(R.string.connect_server_error), Toast.LENGTH_SHORT).show();
          finish();
        }
      }

      @Override
      public void didFailAuth(Exception error) {
        finish();
      }

      @Override
      public void didFailedToConnect(Exception error) {
        finish();
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnClose:
        finish();
        break;
      case R.id.btnFBLogin:
        facebookLogin();
        break;
      case R.id.btnForgetPw:
        Intent fwIntent = new Intent(this, ForgetPwActivity.class);
        startActivity(fwIntent);
        break;
      case R.id.btnLogin:
        Commons.hideKeyboard(LoginActivity.this);
        // The keyboard is hidden before validation, and the presenter receives the raw field text
        // only when both checks pass.
        if (validateForm()) {
          presenter.login(edtEmail.getText().toString(), edtPw.getText().toString());
        }
        break;
      case R.id.btnRegister:
        Intent regIntent = new Intent(this, RegisterActivity.class);
        startActivity(regIntent);
        break;
    }
  }

  private void setError(View editText, String error) {
    if(editText instanceof TextInputLayout) {
      ((TextInputLayout)editText).setError(error);
    } else if(editText instanceof EditText) {
      // An empty message clears the error by passing null to EditText.setError, while a
      // TextInputLayout receives the string as given.
      if (TextUtils.isEmpty(error)) {
        ((EditText) editText).setError(null);
      } else {
        ((EditText) editText).setError(error);
      }
    }
  }

  private boolean validateEmail(String email) {
    boolean valid;
    if (Commons.validEmail(email)) {
      // A valid address also resets the text color to primary_text and clears any earlier error.
      edtEmail.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.primary_text));
      setError(edtEmail, "");
      valid = true;
    } else {
      setError(edtEmail, getResources().getString(R.string.invalid_email_format));
      valid = false;
    }
    return valid;
  }

  private boolean validatePassword(String password) {
    boolean valid;
    // Null or empty input fails with the please_enter_pw message; any non-empty password passes.
    if (TextUtils.isEmpty(password) || password.length() < 0)  {
      setError(edtPw, getResources().getString(R.string.please_enter_pw));
      valid = false;
    } else {
      setError(edtPw, "");
      valid = true;
    }
    return valid;
  }

  private boolean validateForm() {
    String email = edtEmail.getText().toString();
    String password = edtPw.getText().toString();
    // The && short-circuits: with an invalid email the password is not checked, so its error
    // indicator keeps whatever it showed before.
    return validateEmail(email) && validatePassword(password);
  }

  private void facebookLogin() {
    // Only the public_profile and email read permissions are requested; the result comes back
    // through onActivityResult.
    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the presenter reports loading, so the screen cannot be left while a
    // login request is in flight.
    if(!presenter.isLoading()) {
      super.onBackPressed();
    }
  }

  AccountManager.AccountFacebookLoginListener facebookLoginListener = new AccountManager.AccountFacebookLoginListener() {
    @Override
    public void didGotAccessToken(String fbToken, Exception error) {

    }

    @Override
    public void didFailedToConnect(Exception error) {

    }

  };
}
