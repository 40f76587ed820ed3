package com.pelnono.android.ui.login;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.login.BaseLoginPresenter;
import com.pelnono.android.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with e-mail and password (the base presenter), or with a Facebook access token, which
 * the shop exchanges for its own token before the customer is fetched.
 */
@InjectViewState
public class LoginPresenter extends BaseLoginPresenter<LoginView> {
    private final AccountManager accountManager;

    public LoginPresenter(EventBus eventBus, AccountManager accountManager) {
        super(eventBus);
        this.accountManager = accountManager;
    }

    public void getTokenViaFacebook(String fbToken) {
        getViewState().showLoading();
        accountManager.getTokenViaFacebook(fbToken, new AccountManager.AccountFacebookLoginListener() {
            @Override
            public void didGotAccessToken(String accessToken, Exception e) {
                if (e == null && !TextUtils.isEmpty(accessToken)) {
                    getCustomerDetail(accessToken);
                } else {
                    getViewState().hideLoading();
                    getViewState().showError(e);
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                getViewState().hideLoading();
                getViewState().showError(e);
            }
        });
    }
}
