/*
 * Signs a user in with email and password in two steps. It first requests an access token from the
 * authorization manager, and only when a non-empty token comes back does it fetch the current
 * customer's details. The view gets showLoading once at the start and hideLoading before every
 * outcome, followed by either loginSuccessful with the token and customer or showError. Unlike the
 * customer presenters, an authorization failure here is shown as an ordinary error rather than
 * posted on the event bus.
 */
package com.brinonex.fingerroom.login;

import android.text.TextUtils;

import com.arellomobile.mvp.MvpPresenter;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Model.JCCustomer;

import org.greenrobot.eventbus.EventBus;

public class BaseLoginPresenter<V extends BaseLoginView> extends MvpPresenter<V> {
    protected boolean isLoading;
    private EventBus eventBus;

    public boolean isLoading() {
        return isLoading;
    }

    public BaseLoginPresenter(EventBus eventBus) {
        super();
        this.eventBus = eventBus;
    }

    public void login(String email, String password) {
        getViewState().showLoading();

        JCAuthorizationManager.getInstance()
                .requestAccessToken(
                        email,
                        password,
                        new JCAuthorizationManager.JCRequestTokenListener() {
                            @Override
                            public void didGotAccessToken(String result, Exception e) {
                                // A null or empty token counts as a failure even without an
                                // exception. In that case a new Exception with a fixed message is
                                // created, so showError never receives null from this branch.
                                if (e == null && !TextUtils.isEmpty(result)) {
                                    getCustomerDetail(result);
                                } else {
                                    getViewState().hideLoading();
                                    getViewState().showError(
                                            e != null ? e : new Exception("Empty access token"));
                                }
                            }

                            @Override
                            public void didFailedToConnect(Exception e) {
                                getViewState().hideLoading();
                                getViewState().showError(e);
                            }
                        });
    }

    /**
     * The token is not passed to getMyInfo. It is kept in the closure and handed to the view
     * together with the customer once the lookup succeeds.
     */
    protected void getCustomerDetail(final String accessToken) {
        JCCustomerManager.getMyInfo(
                new JCCustomerManager.JCCustomerManagerListener() {
                    @Override
                    public void didGetCustomer(JCCustomer customerRes, Exception e) {
                        if (e == null) {
                            getViewState().hideLoading();
                            getViewState().loginSuccessful(accessToken, customerRes);
                        } else {
                            getViewState().hideLoading();
                            getViewState().showError(e);
                        }
                    }

                    @Override
                    public void didFailAuth(Exception e) {
                        getViewState().hideLoading();
                        getViewState().showError(e);
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {
                        getViewState().hideLoading();
                        getViewState().showError(e);
                    }
                });
    }
}
