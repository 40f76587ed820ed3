/*
 * Login screen view: it shows the form, a loading indicator or an error, and receives the token
 * and customer on success.
 */
package com.brinonex.fingerroom.login;

import com.arellomobile.mvp.MvpView;
import com.rendavio.jancartapi2.Model.JCCustomer;

public interface BaseLoginView extends MvpView {

    public void showLoginForm();

    public void showLoading();

    public void hideLoading();

    public void showError(Exception error);

    public void loginSuccessful(String accessToken, JCCustomer customer);
}
