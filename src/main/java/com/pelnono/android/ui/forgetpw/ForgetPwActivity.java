/*
 * Screen where a user enters an email to request a password reset. Tapping submit hides the
 * keyboard and checks the email format; only if the check passes does it hand the address to
 * ForgetPwPresenter. The presenter then drives showLoading, hideLoading, showError and
 * onForgetPwSuccess back on this activity through ForgetPwView. Success closes the screen, and
 * back presses are ignored while the presenter reports a request in flight. The activity opts out
 * of its base class's drawer, slide menu and fragment containers by returning 0 or false, and it
 * leaves the navigator handler empty.
 */
package com.pelnono.android.ui.forgetpw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.utils.Commons;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class ForgetPwActivity extends BaseActivity implements View.OnClickListener, ForgetPwView {

    @BindView(R.id.btnBack)
    View btnBack;
    @BindView(R.id.btnSubmit)
    View btnSubmit;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Assigned by the MVP library through the presenter binder, which calls
     * providePorgetPwPresenter; this class never sets it.
     */
    @InjectPresenter
    ForgetPwPresenter presenter;


    /**
     * The binder calls this method by name, so renaming it breaks injection; it builds the
     * presenter with the default EventBus.
     */
    @ProvidePresenter
    ForgetPwPresenter providePorgetPwPresenter() {
        return new ForgetPwPresenter(EventBus.getDefault());
    }

    @Override
    public void onLangChanged(int langId) {

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_forgetpw;
    }

    @Override
    protected void setupLayout() {
        // Binding must run before the listeners are set, or the button fields would still be null.
        ButterKnife.bind(this);

        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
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
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.btnSubmit: {
                Commons.hideKeyboard(this);

                // Starts as true and ANDs each check into it, so more field checks can be chained
                // here; only the email is checked.
                boolean uiInputValid = true;
                uiInputValid = uiInputValid && validateEmail();

                if (uiInputValid) {
                    presenter.forgetPw(edtEmail.getText().toString());
                }
                break;
            }
        }
    }

    /**
     * Always shows the same connection error text and ignores the exception passed in, which is
     * null when the server answers without an error but rejects the request.
     */
    @Override
    public void showError(Exception error) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(R.string.connect_server_error);
        ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        ab.show();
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
    public void onForgetPwSuccess() {
        finish();
    }

    /**
     * Sets or clears the field error on every submit, so a corrected address removes the earlier
     * message.
     */
    boolean validateEmail() {
        boolean valid = false;
        if (Commons.validEmail(edtEmail.getText().toString())) {
            setEditTextError(edtEmail, "");
            valid = true;
        } else {
            setEditTextError(edtEmail, getResources().getString(R.string.invalid_email_format));
        }
        return valid;
    }

    /**
     * Accepts either a TextInputLayout or a plain EditText; for the EditText an empty message
     * becomes null, because setError(null) clears the error.
     */
    public void setEditTextError(View view, String message) {
        if (view instanceof TextInputLayout) {
            ((TextInputLayout)view).setError(message);
        } else if (view instanceof EditText) {
            if (TextUtils.isEmpty(message)) {
                ((EditText)view).setError(null);
            } else {
                ((EditText) view).setError(message);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while isLoading is true; the flag turns false again when either
        // listener callback of the request runs.
        if (!presenter.isLoading()) {
            super.onBackPressed();
        }
    }
}
