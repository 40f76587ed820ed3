/*
 * Sends a password reset request for an email and reports the outcome to the view. forgetPw shows
 * loading, sets isLoading, builds the request with a listener and starts it through the shared
 * network manager. Either callback clears isLoading and hides loading, then reports success or an
 * error. The activity reads isLoading to decide whether back may close the screen.
 */
package com.pelnono.android.ui.forgetpw;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class ForgetPwPresenter extends MvpPresenter<ForgetPwView> {

    private boolean isLoading;

    EventBus eventBus;

    boolean isLoading() {
        return isLoading;
    }

    public ForgetPwPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }


    public void forgetPw(String email) {
        getViewState().showLoading();

        isLoading = true;
        BaseRequestBuilder request = JCCustomerManager.forgetPasswordRequest(email, new JCCustomerManager.JCRequestForgetPasswordListener() {
            @Override
            public void didRequestForgetPassword(int rating, Exception err) {
                isLoading = false;

                // Success needs both a null exception and a rating of 1; any other result, such as
                // rating 0 with a null err, goes to showError with that null.
                if (err == null && rating == 1) {
                    getViewState().hideLoading();
                    getViewState().onForgetPwSuccess();
                } else {
                    getViewState().hideLoading();
                    getViewState().showError(err);
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                getViewState().hideLoading();
                getViewState().showError(e);
                isLoading = false;
            }
        });

        JCNetworkManager.getInstance().startRequest(request);
    }

    @Override
    public void detachView(ForgetPwView view) {
        super.detachView(view);

    }
}
