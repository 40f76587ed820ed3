/*
 * Drives the account screens under Robolectric and checks both what they show and the state behind
 * them: the AccountManager login flag and token, and the access token JCAuthorizationManager
 * holds. loginScreen and logIn are the shared entry: a guest's Account tab starts LoginActivity,
 * whose recorded intent is then shown, and logIn fills the two fields and clicks. Network answers
 * arrive after the click's own work, so checks on them are written as waitFor conditions rather
 * than after a single looper pass. Facebook sign-in skips the SDK's screens and reaches the app's
 * registered callback by reflection.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.pelnono.android.R;
import com.pelnono.android.ShopTest;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.ui.changepw.ChangePwActivity;
import com.pelnono.android.ui.forgetpw.ForgetPwActivity;
import com.pelnono.android.ui.login.LoginActivity;
import com.pelnono.android.ui.main.MainActivity;
import com.pelnono.android.ui.register.RegisterActivity;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Log in, register, passwords, account tab and detail, log out and an expired session. */
public class AccountTest extends ShopTest {

    /**
     * Looked up from the Robolectric application on each call, so every check reads the login
     * state as it is at that moment.
     */
    private static AccountManager account() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The login screen, as the account tab opens it for a guest. */
    private LoginActivity loginScreen() throws Exception {
        // A fresh MainActivity with no one logged in; its Account tab must start LoginActivity,
        // and the assertion fails the test if any other activity came next.
        MainActivity main = startMain();
        click(main, "Account");
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Robolectric only records the started intent, so the login screen is built from that
        // intent as an activity of its own.
        return show(LoginActivity.class, login);
    }

    /**
     * Fills e-mail and password and clicks Log in; idling the main looper runs what the click
     * posted, such as field errors, while a server answer may still be pending, so callers wait
     * for its effect.
     */
    private static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPw)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * After a good login the screen finishes, the account manager reports logged in and its token
     * equals the one JCAuthorizationManager sends; a new MainActivity then shows the customer's
     * names and e-mail under My Information.
     */
    @Test
    public void loginStoresTheTokenAndTheDetailShowsTheCustomer() throws Exception {
        final LoginActivity login = loginScreen();
        logIn(login, "amy@example.com", "Amy12345");
        // The stored state is checked only once the login screen is finishing, so the answer to
        // the login request has been handled.
        waitFor(login::isFinishing);
        assertTrue(account().isLogined());
        assertEquals(account().getToken(), JCAuthorizationManager.getInstance().getAccessToken());

        // A second MainActivity, started after login, so its Account tab shows the account content
        // instead of starting LoginActivity.
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> visibleTexts(main).contains("My Information"));
        click(main, "My Information");
        waitFor(() -> visibleTexts(main).contains("Amy"));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("Chan", "amy@example.com")));
    }

    /**
     * A refused login leaves the account logged out; the message comes as a toast, so the
     * condition reads the latest toast's text.
     */
    @Test
    public void aWrongPasswordShowsTheInvalidLoginMessage() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "amy@example.com", "Wrong1234");
        waitFor(() -> "The e-mail or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account().isLogined());
    }

    /**
     * The e-mail is checked on the screen itself: the field's error is set and the loading view
     * stays hidden, showing no request was started.
     */
    @Test
    public void aMalformedEmailIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "amy-at-example", "Amy12345");
        assertEquals("The e-mail is not valid.", ((EditText) login.findViewById(R.id.edtEmail)).getError().toString());
        assertFalse(login.findViewById(R.id.loadingView).isShown());
        // An empty e-mail gets the same error as a malformed one.
        logIn(login, "", "Amy12345");
        assertEquals("The e-mail is not valid.", ((EditText) login.findViewById(R.id.edtEmail)).getError().toString());
    }

    @Test
    public void registerCreatesTheCustomer() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btnRegister).performClick();
        final RegisterActivity register = show(RegisterActivity.class, Shadows.shadowOf(login).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.edtLn)).setText("Lee");
        ((EditText) register.findViewById(R.id.edtFn)).setText("Cat");
        ((EditText) register.findViewById(R.id.edtEmail)).setText("amy@example.com");
        ((EditText) register.findViewById(R.id.edtPw)).setText("Cat12345");
        ((EditText) register.findViewById(R.id.edtCPw)).setText("Cat12345");
        register.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> dialogTexts().contains("This e-mail is already registered."));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) register.findViewById(R.id.edtEmail)).setText("cat@example.com");
        register.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> dialogTexts().contains("Your account has been created."));
        // Logging in with the new credentials and reading the customer back proves the first-name
        // field reached the server as typed.
        login("cat@example.com", "Cat12345");
        assertEquals("Cat", customer().firstName);
    }

    /**
     * Types the new password into both new fields, so only the current password can make the
     * change fail; it does not idle the looper, so callers wait for the dialog.
     */
    private static void changePassword(ChangePwActivity change, String current, String next) {
        ((EditText) change.findViewById(R.id.edtOldPw)).setText(current);
        ((EditText) change.findViewById(R.id.edtNewPw)).setText(next);
        ((EditText) change.findViewById(R.id.edtNewConfirmPw)).setText(next);
        change.findViewById(R.id.btnChangePw).performClick();
    }

    /**
     * A wrong current password is refused with a dialog, then the right one changes the password,
     * which a fresh login with the new one confirms.
     */
    @Test
    public void aWrongCurrentPasswordIsRefusedOnceAndTheRightOneChangesIt() throws Exception {
        login("ben@example.com", "Ben12345");
        final ChangePwActivity change = show(ChangePwActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangePwActivity.class));
        changePassword(change, "Wrong1234", "Ben67890");
        waitFor(() -> dialogTexts().contains("The e-mail or password is incorrect."));
        changePassword(change, "Ben12345", "Ben67890");
        waitFor(() -> dialogTexts().contains("Your password has been changed."));
        customer(); // a later request: every answer to the changes is in by its end
        ShadowLooper.idleMainLooper();
        // Counts refusal dialogs over all dialogs shown in the test, not just the latest; a count
        // above one means the first change was sent again with the second.
        int refusals = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            refusals += visibleTexts(dialog.getWindow().getDecorView()).contains("The e-mail or password is incorrect.") ? 1 : 0;
        }
        assertEquals("each change is sent once", 1, refusals);
        assertTrue(dialogTexts().contains("Your password has been changed."));
        // Clearing the access token makes the following login start without the token of the
        // earlier session, so it has to succeed on the new password.
        JCAuthorizationManager.getInstance().clearAccessToken();
        login("ben@example.com", "Ben67890");
        assertEquals("ben@example.com", customer().email);
    }

    /**
     * The detail form is edited through its text fields and the country, region and city pickers,
     * opened in that order, then Confirm saves it.
     */
    @Test
    public void detailEditSavesTheNewName() throws Exception {
        login("amy@example.com", "Amy12345");
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> visibleTexts(main).contains("My Information"));
        click(main, "My Information");
        waitFor(() -> visibleTexts(main).contains("Amy"));
        click(main, "Edit");
        assertTrue(visibleTexts(main).contains("amy@example.com"));
        ((EditText) main.findViewById(R.id.edtLastName)).setText("Chan");
        ((EditText) main.findViewById(R.id.edtFirstName)).setText("Amelia");
        ((EditText) main.findViewById(R.id.edtPhone)).setText("91234567");
        main.findViewById(R.id.pickCountry).performClick();
        choose("Hong Kong");
        main.findViewById(R.id.pickRegion).performClick();
        choose("Kowloon");
        main.findViewById(R.id.pickCity).performClick();
        choose("Mong Kok");
        ((EditText) main.findViewById(R.id.edtAddress)).setText("3 Nathan Road");
        click(main, "Confirm");
        // The save is checked on the customer record read back from the server: first name and the
        // first address's city.
        waitFor(() -> "Amelia".equals(customer().firstName));
        assertEquals("Mong Kok", customer().addresses.get(0).city);
    }

    /**
     * Log Out may ask for confirmation: the dialog is confirmed only if one is shown, and then
     * both the account flag and the authorization token must be cleared.
     */
    @Test
    public void logOutClearsTheToken() throws Exception {
        login("amy@example.com", "Amy12345");
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> visibleTexts(main).contains("Log Out"));
        click(main, "Log Out");
        if (!dialogTexts().isEmpty()) {
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        }
        assertFalse(account().isLogined());
        assertEquals(null, JCAuthorizationManager.getInstance().getAccessToken());
    }

    /**
     * A stored token that the server refuses leads to the session-expired dialog; confirming it
     * must start LoginActivity.
     */
    @Test
    public void aRefusedTokenOpensTheLoginScreen() throws Exception {
        account().setToken("expired-token");
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> dialogTexts().contains("Your session has expired. Please log in again."));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The Facebook SDK hands its login result to the app's callback: the app signs in with it. */
    @Test
    @SuppressWarnings("unchecked")
    public void facebookLoginResultSignsIn() throws Exception {
        // LoginActivity's private callbackManager is read by reflection, then the callbacks map
        // inside CallbackManagerImpl; every field of a registered callback whose type is a
        // FacebookCallback gets onSuccess with a LoginResult built here.
        final LoginActivity login = loginScreen();
        Field manager = LoginActivity.class.getDeclaredField("callbackManager");
        manager.setAccessible(true);
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Map<Integer, CallbackManagerImpl.Callback> registered = (Map<Integer, CallbackManagerImpl.Callback>) callbacks.get(manager.get(login));
        assertNotNull(registered);
        // A token string and two ids with no permissions; the remaining arguments of the SDK
        // constructor are left null.
        AccessToken token = new AccessToken("fb-token-amy", "100000000000000", "4711", Collections.<String>emptySet(),
                null, null, null, null, null);
        LoginResult result = new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet());
        Field callbackField = null;
        for (CallbackManagerImpl.Callback callback : registered.values()) {
            for (Field f : callback.getClass().getDeclaredFields()) {
                if (FacebookCallback.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    ((FacebookCallback<LoginResult>) f.get(callback)).onSuccess(result);
                    callbackField = f;
                }
            }
        }
        // Fails when no registered callback held a FacebookCallback, which would mean onSuccess
        // was never called.
        assertNotNull(callbackField);
        waitFor(login::isFinishing);
        // The customer read back after the Facebook sign-in must be amy.
        assertEquals("amy@example.com", customer().email);
    }

    /**
     * An unknown e-mail gets the connection-failure dialog and the screen stays open; the same
     * recorded intent then opens a second screen, where a known e-mail makes it finish.
     */
    @Test
    public void forgottenPasswordIsSentForAKnownEmailOnly() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btnForgetPw).performClick();
        Intent forget = Shadows.shadowOf(login).getNextStartedActivity();
        final ForgetPwActivity unknown = show(ForgetPwActivity.class, forget);
        ((EditText) unknown.findViewById(R.id.edtEmail)).setText("nobody@example.com");
        unknown.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogTexts().contains("Cannot connect to the server. Please try again later."));
        assertFalse(unknown.isFinishing());

        final ForgetPwActivity known = show(ForgetPwActivity.class, forget);
        ((EditText) known.findViewById(R.id.edtEmail)).setText("amy@example.com");
        known.findViewById(R.id.btnSubmit).performClick();
        waitFor(known::isFinishing);
    }
}
