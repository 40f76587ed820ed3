/*
 * Runs sign-up for the register screen. register raises the in-flight flag, shows loading and
 * hands the details to JCAuthorizationManager. Its listener clears the flag, hides loading, then
 * reports success or the error through the view state. RegisterActivity reads isLoading to ignore
 * back presses until the listener has answered.
 */
package com.pelnono.android.ui.register;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class RegisterPresenter extends MvpPresenter<RegisterView> {

    EventBus eventBus;

    /**
     * True from register until either listener callback runs; each callback resets it before it
     * touches the view.
     */
    private boolean isLoading;

    boolean isLoading() {
        return this.isLoading;
    }

    public RegisterPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void register(String lname, String fname, String email, Date dob, String password) {
        getViewState().showLoading();
        isLoading = true;
        // The manager takes email, password, first name, last name and birth date in that order,
        // the reverse of this method's name order.
        JCAuthorizationManager.getInstance().register(email, password, fname, lname, dob, false, new JCAuthorizationManager.JCSignUpListener() {
            @Override
            public void didSignUp(Exception error) {
                isLoading = false;
                // A non-null error here is a failure the server reported; the activity looks for
                // an HttpError with code 400 to show the taken-email message.
                if (error == null) {
                    getViewState().hideLoading();
                    getViewState().onRegisterSuccess();
                } else {
                    getViewState().hideLoading();
                    getViewState().showError(error);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                // Connection failures reach the same showError as server errors, so the activity
                // picks the message from the exception's type alone.
                isLoading = false;
                getViewState().hideLoading();
                getViewState().showError(error);
            }
        });
    }
}
