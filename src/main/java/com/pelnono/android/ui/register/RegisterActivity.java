/*
 * Shows the sign-up form and turns RegisterPresenter's callbacks into a loading overlay and
 * dialogs. setupLayout binds the views, masks both password fields, filters emoji from the text
 * fields and routes both buttons to onClick. On register, onClick checks the fields in order and
 * only then passes them, with a fixed birth date, to the presenter. The presenter answers through
 * showLoading, hideLoading, showError and onRegisterSuccess, and its isLoading flag blocks the
 * back key while a request runs.
 */
package com.pelnono.android.ui.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.rendavio.jancartapi2.Error.HttpError;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.utils.Commons;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener {

    @BindView(R.id.btnClose) View btnClose;
    @BindView(R.id.btnRegister) View btnRegister;

    @BindView(R.id.loadingView) View loadingView;

    @BindView(R.id.edtLn) EditText edtLn;
    @BindView(R.id.edtFn) EditText edtFn;
    @BindView(R.id.edtEmail) EditText edtEmail;
    @BindView(R.id.edtPw) EditText edtPw;
    @BindView(R.id.edtCPw) EditText edtCPw;

    /**
     * Filled by RegisterActivity$$PresentersBinder, not by this class, so it is only usable once
     * the MVP library has bound the activity.
     */
    @InjectPresenter RegisterPresenter presenter;

    /**
     * Called through the binder's providePresenter when the library needs a new presenter; each
     * one gets the process-wide default EventBus.
     */
    @ProvidePresenter
    RegisterPresenter provideRegisterPresenter() {
        return new RegisterPresenter(EventBus.getDefault());
    }

    @Override
    public int drawerLayoutId() {
        // Returns 0 instead of a resource id, as slideMenuLayoutId, mainContainerLayoutId and
        // fragmentContainerLayoutId also do; Android never assigns 0 as a real resource id.
        return 0;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public void onLangChanged(int lang) {
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void setupLayout() {
        // Must run first: every @BindView field below stays null until ButterKnife has bound this
        // activity.
        ButterKnife.bind(this);

        // The transformation masks the typed characters as dots, while the typeface reset keeps
        // both password fields in the same default font as the other fields.
        edtPw.setTypeface(Typeface.DEFAULT);
        edtPw.setTransformationMethod(new PasswordTransformationMethod());

        edtCPw.setTypeface(Typeface.DEFAULT);
        edtCPw.setTransformationMethod(new PasswordTransformationMethod());

        // setFilters replaces any filters set in the layout, such as a maxLength, with this single
        // emoji filter; the password fields get none.
        edtEmail.setFilters(new InputFilter[] {Commons.EMOJI_FILTER});
        edtFn.setFilters(new InputFilter[] {Commons.EMOJI_FILTER});
        edtLn.setFilters(new InputFilter[] {Commons.EMOJI_FILTER});

        btnClose.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {

    }

    @Override
    public void showError(Exception error) {

        try {
            if (error instanceof HttpError) {
            }
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
        finally {
            // Like the success dialog it cannot be cancelled, so only the button closes it; unlike
            // that dialog it leaves the activity open, so the form can be corrected and sent
            // again.
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            String message = "";
            if (TextUtils.isEmpty(message)) {
                // The shop refuses a taken e-mail with 400; any other failure is a server or
                // connection error.
                message = getString(error instanceof HttpError && ((HttpError) error).getErrorCode() == 400
                        ? R.string.reg_same_email : R.string.connect_server_error);
            }
            ab.setMessage(message);
            ab.setCancelable(false);
            ab.setPositiveButton(R.string.reg_fail, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            ab.show();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reached only when the sign-up listener reports no error; confirming closes this screen.
     */
    @Override
    public void onRegisterSuccess() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(R.string.reg_success);
        ab.setCancelable(false);
        ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RegisterActivity.this.finish();
            }
        });

        ab.show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides the action.
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnRegister:
                // The keyboard is hidden even when validation then fails.
                Commons.hideKeyboard(this);
                // Nothing is sent unless every field passes; a failing field shows its own error
                // instead.
                if (validateForm()) {
                    String ln = edtLn.getText().toString();
                    String fn = edtFn.getText().toString();
                    String e = edtEmail.getText().toString();
                    String p = edtPw.getText().toString();
                    // The form has no birth-date field, so every request carries 1 January 1980 at
                    // midnight in GMT+8, which is 16:00 on 31 December 1979 in UTC. The calendar
                    // starts at the current instant, so each field is set explicitly, milliseconds
                    // included, or part of today's time would leak into the date.
                    GregorianCalendar gcBirth = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
                    gcBirth.set(Calendar.YEAR, 1980);
                    gcBirth.set(Calendar.MONTH, 0);
                    gcBirth.set(Calendar.DAY_OF_MONTH, 1);
                    gcBirth.set(Calendar.HOUR_OF_DAY, 0);
                    gcBirth.set(Calendar.MINUTE, 0);
                    gcBirth.set(Calendar.SECOND, 0);
                    gcBirth.set(Calendar.MILLISECOND, 0);
                    // The presenter takes last name first; it reorders the values for
                    // JCAuthorizationManager.
                    presenter.register(ln, fn, e, gcBirth.getTime(), p);
                }
                break;
        }
    }

    /**
     * An empty or null error clears the message; a real one also moves the cursor to the end and
     * focuses the field, so the first failing field takes focus.
     */
    public void setEditTextError(View view, String error) {
        if (view instanceof TextInputLayout) {
            TextInputLayout textInputLayout = (TextInputLayout) view;
            textInputLayout.setError(error);
        } else if (view instanceof EditText) {
            if (TextUtils.isEmpty(error)) {
                ((EditText) view).setError(null);
            } else {
                ((EditText) view).setError(error);
                ((EditText) view).setSelection(((EditText) view).getText().length());
                ((EditText) view).requestFocus();
            }
        }
    }

    private boolean validateForm() {
        String ln = edtLn.getText().toString();
        String fn = edtFn.getText().toString();
        String email = edtEmail.getText().toString();
        String p1 = edtPw.getText().toString();
        String p2 = edtCPw.getText().toString();
        // The && chain stops at the first failing check, so only that field gets a new error; the
        // fields after it keep whatever error they showed before.
        return validateLastName(ln) && validateFirstName(fn) && validateEmail(email) && validatePassword(edtPw, edtCPw);
    }

    private boolean validateLastName(String ln) {
        boolean flag;
        // Only empty input fails; a last name of one space has length 1 and passes.
        if (ln == null || ln.length() <= 0) {
            setEditTextError(edtLn, getResources().getString(R.string.please_enter_lastname));
            flag = false;
        } else {
            setEditTextError(edtLn,null);
            flag = true;
        }
        return flag;
    }

    private boolean validateFirstName(String fn) {
        boolean flag;
        if (fn == null || fn.length() <= 0) {
            setEditTextError(edtFn, getResources().getString(R.string.please_enter_firstname));
            flag = false;
        } else {
            setEditTextError(edtFn,null);
            flag = true;
        }
        return flag;
    }

    private boolean validateEmail(String email) {
        boolean flag;
        // The format rule lives in Commons.validEmail; a failure here stops the password checks
        // from running.
        if (!Commons.validEmail(email)) {
            setEditTextError(edtEmail, getResources().getString(R.string.please_enter_email));
            flag = false;
        } else {
            setEditTextError(edtEmail, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Empty input and a badly formatted password get different messages; an empty string clears
     * the error the same way null does.
     */
    private boolean validPassword1(EditText p1) {
        boolean flag = false;
        String pw1 = p1.getText().toString();
        if (!TextUtils.isEmpty(pw1)) {
            if (validPasswordFormat(pw1)) {
                setEditTextError(p1, "");
                flag = true;
            } else {
                setEditTextError(p1, getResources().getString(R.string.reg_password_invalid_format));
            }
        } else {
            setEditTextError(p1, getResources().getString(R.string.please_enter_pw));
        }
        return flag;
    }

    /**
     * Only checks that the confirmation is filled in; matching is left to validatePassword.
     */
    private boolean validPassword2(EditText p2) {
        boolean flag;
        String pw2 = p2.getText().toString();
        if (!TextUtils.isEmpty(pw2)) {
            flag = true;
            setEditTextError(p2, "");
        } else {
            flag = false;
            setEditTextError(p2, getResources().getString(R.string.please_enter_pw));
        }
        return flag;
    }

    /**
     * The confirmation is checked only once the first password is valid. For example, "abc123" and
     * "abc124" put password_inconsistent on the confirmation field, not the first one.
     */
    private boolean validatePassword(EditText p1, EditText p2) {
        boolean flag = false;

        if (validPassword1(p1)) {
            if (validPassword2(p2)) {
                String pw1 = p1.getText().toString();
                String pw2 = p2.getText().toString();

                if (pw1.equals(pw2)) {
                    setEditTextError(p2, "");
                    flag = true;
                } else {
                    setEditTextError(p2, getResources().getString(R.string.password_inconsistent));
                }
            }
        }
        return flag;
    }

    private boolean validPasswordFormat(String password) {
        return Commons.validatePasswordFormat(password);
    }

    @Override
    public void onBackPressed() {
        // While a request is in flight the back key does nothing, so the screen stays open until
        // the presenter's listener reports back.
        if (!presenter.isLoading()) {
            super.onBackPressed();
        }
    }
}
