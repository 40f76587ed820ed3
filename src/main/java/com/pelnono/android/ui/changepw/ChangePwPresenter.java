/*
 * Sends the change-password request and maps its callbacks onto the view. Loading is shown and
 * isLoading is set before the request starts. Each of the three listener callbacks clears the flag
 * and hides loading, then reports either success or an error. All view calls go through
 * getViewState, so they are kept and replayed if no view is attached.
 */
package com.pelnono.android.ui.changepw;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class ChangePwPresenter extends MvpPresenter<ChangePwView> {
    /**
     * The activity reads this to block back navigation. It is true from the start of a request
     * until any callback arrives.
     */
    private boolean isLoading = false;
    EventBus eventBus;

    boolean isLoading() {
        return isLoading;
    }

    public ChangePwPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void changePassword(String oldPw, String newPw) {
        getViewState().showLoading();
        isLoading = true;
        BaseRequestBuilder request = JCCustomerManager.changePasswordRequest(oldPw, newPw, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didChangePassword(boolean success, Exception error) {
                isLoading = false;

                getViewState().hideLoading();

                // Success needs both the success flag and a null error. A result of success=false
                // with a null error goes to showError(null).
                if (error == null && success) {
                    getViewState().onChangePwSuccess();
                } else {
                    getViewState().showError(error);
                }
            }

            @Override
            public void didFailAuth(Exception error) {
                isLoading = false;

                getViewState().hideLoading();
                getViewState().showError(error);
            }

            @Override
            public void didFailedToConnect(Exception error) {
                isLoading = false;

                getViewState().hideLoading();
                getViewState().showError(error);
            }
        });
        // The request starts only after the listener is attached, and its results arrive later
        // through the callbacks above.
        JCNetworkManager.getInstance().startRequest(request);
    }
}
