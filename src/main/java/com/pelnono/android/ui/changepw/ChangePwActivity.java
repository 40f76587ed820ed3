/*
 * Screen where the user changes their password. Three masked fields are checked locally, and only
 * when all of them pass are the old and new passwords handed to the presenter. The presenter
 * reports back through the ChangePwView methods: it toggles the loading view, shows errors as
 * alert dialogs, and confirms success with a dialog whose button logs the account out and closes
 * the screen. Back presses are ignored while the request is in flight. ButterKnife binding in
 * setupLayout must run before any field view is touched.
 */
package com.pelnono.android.ui.changepw;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.utils.Commons;
import com.rendavio.jancartapi2.Error.HttpError;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class ChangePwActivity extends BaseActivity implements View.OnClickListener, ChangePwView {
    @BindView(R.id.btnBack) View btnBack;
    @BindView(R.id.btnChangePw) View btnChangePw;
    @BindView(R.id.edtOldPw) EditText edtOldPw;
    @BindView(R.id.edtNewPw) EditText edtNewPw;
    @BindView(R.id.edtNewConfirmPw) EditText edtNewConfirmPw;
    @BindView(R.id.loadingView) View loadingView;

    /**
     * The MVP library calls this, through the presenters binder, to create the presenter, which
     * receives the default EventBus.
     */
    @ProvidePresenter
    ChangePwPresenter provideChangePwPresenter() {
        return new ChangePwPresenter(EventBus.getDefault());
    }

    @InjectPresenter
    ChangePwPresenter presenter;

    /**
     * This screen has no drawer, slide menu or fragment containers, so these layout ids are 0 and
     * haveSlideMenu returns false.
     */
    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_changepw;
    }

    @Override
    protected void setupLayout() {
        // The @BindView fields stay null until this call runs, so it must come before the setup
        // below.
        ButterKnife.bind(this);

        btnChangePw.setOnClickListener(this);
        // Setting the default typeface and a PasswordTransformationMethod on each field keeps the
        // normal font while masking the characters.
        edtOldPw.setTypeface(Typeface.DEFAULT);
        edtOldPw.setTransformationMethod(new PasswordTransformationMethod());
        edtNewPw.setTypeface(Typeface.DEFAULT);
        edtNewPw.setTransformationMethod(new PasswordTransformationMethod());
        edtNewConfirmPw.setTypeface(Typeface.DEFAULT);
        edtNewConfirmPw.setTransformationMethod(new PasswordTransformationMethod());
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
    public void onLangChanged(int language) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangePw:
                // The keyboard is hidden on every press, even when validation then fails.
                Commons.hideKeyboard(this);
                // The request is sent only when all three fields pass, and it carries the new
                // password rather than the confirmation.
                if (validatePw()) {
                    presenter.changePassword(edtOldPw.getText().toString(), edtNewPw.getText().toString());
                }
                break;
        }
    }

    /**
     * The && short-circuits, so if the old password fails, the new and confirm fields are not
     * checked and their error markers keep their previous state.
     */
    public boolean validatePw() {
        if (validPassword1(edtOldPw) && validatePassword(edtNewPw, edtNewConfirmPw))
            return true;
        else
            return false;
    }

    /**
     * Accepts a TextInputLayout or a bare EditText and ignores other view types. An empty or null
     * message clears the error marker instead of showing an empty one.
     */
    public void setEditTextError(View editText, String error) {
        if (editText instanceof TextInputLayout)
            ((TextInputLayout) editText).setError(error);
        else if (editText instanceof EditText) {
            if(TextUtils.isEmpty(error))
                ((EditText) editText).setError(null);
            else
                ((EditText) editText).setError(error);
        }
    }

    private boolean validPasswordFormat(final String password) {
        return Commons.validatePasswordFormat(password);
    }

    private boolean validatePassword(String password1) {
        if (TextUtils.isEmpty(password1) || password1.length() < 8) {
            return false;
        }
        return validPasswordFormat(password1);
    }

    /**
     * Used for both the old and the new password. The text must have at least 8 characters and be
     * accepted by Commons.validatePasswordFormat. For example, "abc" gets please_enter_pw, an
     * 8-character text the format check rejects gets reg_password_invalid_format, and a passing
     * text has its error cleared.
     */
    private boolean validPassword1(EditText edtPw) {
        boolean isValid = false;
        String password1 = edtPw.getText().toString();

        if (!TextUtils.isEmpty(password1) && password1.length() >= 8) {
            if (validPasswordFormat(password1)) {
                setEditTextError(edtPw, "");
                isValid = true;
            } else {
                setEditTextError(edtPw, getResources().getString(R.string.reg_password_invalid_format));
            }
        } else {
            setEditTextError(edtPw, getResources().getString(R.string.please_enter_pw));
        }

        return isValid;
    }

    /**
     * The confirmation only needs at least 8 characters, because the next step compares it to the
     * new password anyway.
     */
    private boolean validPassword2(EditText edtPw) {
        boolean isValid = false;
        String password2 = edtPw.getText().toString();

        if (TextUtils.isEmpty(password2) || password2.length() < 8) {
            setEditTextError(edtPw, getResources().getString(R.string.please_enter_pw));
        } else {
            setEditTextError(edtPw, "");
            isValid = true;
        }

        return isValid;
    }

    /**
     * Errors are placed on the field that caused them. If the new password passes and the
     * confirmation is long enough, the two texts are compared exactly, so "Secret123" against
     * "Secret124" marks the confirm field with password_inconsistent.
     */
    private boolean validatePassword(EditText password1, EditText password2) {
        if (validPassword1(password1) && validPassword2(password2)) {
            String p1 = password1.getText().toString();
            String p2 = password2.getText().toString();
            if (p1.equals(p2)) {
                setEditTextError(password2, "");
                return true;
            } else {
                setEditTextError(password2, getResources().getString(R.string.password_inconsistent));
                return false;
            }
        }

        return false;
    }

    @Override
    public void showError(Exception error) {
        // A refused current password (or session) is a 401; anything else failed to connect.
        if (error instanceof HttpError && ((HttpError) error).getErrorCode() == 401) {
            showAlertDialog(getString(R.string.login_fail_invalid_login));
        } else {
            // This branch is also reached with a null error, which the presenter passes when the
            // request reports failure without an exception.
            showAlertDialog(getString(R.string.connect_server_error));
        }
    }

    @Override
    public void showError(String message) {
        showAlertDialog(message);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onChangePwSuccess() {
        // The dialog has no title, and pressing its confirm button runs showSuccessDialog.
        showAlertDialog(null, getString(R.string.alert_change_pw_success), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSuccessDialog();
            }
        });
    }

    void showSuccessDialog() {
        // The session is cleared through AccountManager before the screen closes.
        AccountManager.getInstance(this).logout();
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the presenter's flag is set, back is swallowed so the screen cannot close
        // mid-request. Once any callback clears the flag, back works again.
        if (!presenter.isLoading()) {
            super.onBackPressed();
        }
    }
}
