/*
 * Shows the account tab's menu screen and wires six buttons to navigation, logout and activity
 * launches. It switches between loading, content and error views as AccountPresenter reports
 * results. The presenter is built from the parent fragment's router and the AccountManager
 * instance, and pushes customer data into setData; gotoAccountDetail later forwards that data.
 * Resuming while logged out triggers logout, and a language change relabels the menu and reloads
 * the data.
 */
package com.pelnono.android.ui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.databinding.FragmentAccountBinding;
import com.pelnono.android.error.AuthError;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.ui.Screens;
import com.pelnono.android.ui.changepw.ChangePwActivity;
import com.pelnono.android.ui.upload.UploadPhotoActivity;

import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseBottomBarFragment implements AccountView, OnBackPressedListener {

    /**
     * Set in getBinding; setupView, updateLanguage and the loading, content and error methods all
     * read it, so getBinding must run before them.
     */
    FragmentAccountBinding binding;

    /**
     * Filled in by the presenter binder through provideAccountPresenter rather than constructed in
     * this class.
     */
    @InjectPresenter
    AccountPresenter presenter;

    /**
     * Stays null until the presenter calls setData after a successful load; gotoAccountDetail
     * passes whatever value it holds at that moment, null included.
     */
    JCCustomer customer;

    EventBus eventBus = EventBus.getDefault();

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @ProvidePresenter
    AccountPresenter provideAccountPresenter(){
        // The parent fragment must implement RouterProvider or this cast throws
        // ClassCastException; the presenter exits through that parent's router.
        return new AccountPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter(), AccountManager.getInstance(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user who is no longer logged in when the screen comes back is logged out and sent to
        // the home tab.
        boolean isLogined = AccountManager.getInstance(getContext()).isLogined();

        if(!isLogined) logout();

    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        // Returning true marks the press as handled here; the presenter then exits through the
        // parent's router.
        return true;
    }

    @Override
    public void checkLangChange() {
        // If the stored language differs from the current setting, onLangChanged relabels and
        // reloads. Otherwise data reloads only when no request is in flight, which avoids
        // overlapping customer requests.
        if(SettingManager.sharedManager().getCurrentLanguageType() != currentLang) {
            onLangChanged(SettingManager.sharedManager().getCurrentLanguageType());
        } else {
            if (!presenter.isLoading()) {
                presenter.loadData(false);
            }
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Skips the relabel and reload when the language has not actually changed.
        if(currentLang != newLanguage) {
            this.setCurrentLang(newLanguage);
            this.updateTextLanguage();
            presenter.loadData(false);
        }
    }

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
        this.updateLanguage();
    }

    @Override
    protected void setupBottomBar() {
        if(bottomBarInterface != null) {
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.Account);
        }
    }

    @Override
    public String getFragmentTag() {
        return Screens.ACCOUNT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    protected void setupView(View view) {
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        binding.btnMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAccountDetail();
            }
        });

        binding.btnMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderList();
            }
        });

        binding.btnChangePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePw();
            }
        });

        binding.btnMyPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMyPoint();
            }
        });

        binding.btnUploadStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoUploadBankIn();
            }
        });
    }

    @Override
    public FragmentAccountBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState){
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    protected void setupActionBar() {

        if(actionBarInterface != null) {
            // Strings come from the context SettingManager returns for the chosen language, not
            // directly from getContext.
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowMenuButton(true);
            actionBarInterface.setShowChatButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.account));
        }
    }

    @Override
    public void setData(JCCustomer data) {

        this.customer = data;

    }

    @Override
    public void showLoading(boolean pullRefresh) {

        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);

    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {

        // Only AuthError opens a dialog; for other errors the menu content is shown again.
        if(error instanceof AuthError) {
            // The dialog uses the language-specific context for its message and button text.
            final Context context = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder ab = new AlertDialog.Builder(context);
            ab.setMessage(context.getString(R.string.login_session_expire));
            ab.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    eventBus.post(new NotAuthenticatedEvent());
                }
            });
            // The dialog cannot be cancelled, so confirming is the only way out; confirming posts
            // NotAuthenticatedEvent on the event bus.
            ab.setCancelable(false);
            ab.show();
        } else {
            LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        }

    }

    @Override
    public void showContent() {

        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);

    }

    /**
     * Reapplies every menu label from the language-specific context; updateTextLanguage calls it
     * after the base class updates its own texts.
     */
    public void updateLanguage() {
        Context context = SettingManager.sharedManager().getSetting(getContext());
        binding.txtMyInfo.setText(context.getResources().getString(R.string.user_info));
        binding.txtMyOrder.setText(context.getResources().getString(R.string.user_order));
        binding.txtChangePassword.setText(context.getResources().getString(R.string.change_pwd));
        binding.txtUploadBankIn.setText(context.getResources().getString(R.string.upload_bankin_copy));
        binding.txtLogout.setText(context.getResources().getString(R.string.logout));
        binding.txtMyPoint.setText(context.getString(R.string.user_point));
    }

    /**
     * Clears the login through the presenter, then replaces the route with the home tab. This step
     * uses the activity's router, so the activity, not the parent fragment, must implement
     * RouterProvider.
     */
    private void logout() {
        presenter.logout();
        ((RouterProvider) getActivity()).getRouter().replaceScreen(Screens.HOME_TAB);
    }

    void gotoAccountDetail() {
        Bundle args = new Bundle();
        // The customer travels under the key ARG_CUSTOMER so the detail screen can read it from
        // its arguments.
        args.putParcelable("ARG_CUSTOMER", customer);
        ((RouterProvider) getParentFragment()).getRouter().navigateTo(Screens.ACCOUNT_DETAIL, createBundle(true, args));
    }

    /**
     * Navigation goes through the parent fragment's router, so AccountParentFragment's forward
     * handles this screen key.
     */
    void gotoOrderList() {
        ((RouterProvider) getParentFragment()).getRouter().navigateTo(Screens.ACCOUNT_ORDER_LIST, createBundle(true, null));
    }

    void gotoMyPoint() {
        ((RouterProvider) getParentFragment()).getRouter().navigateTo(Screens.REWARD_HISTORY, createBundle(true, null));
    }

    void gotoUploadBankIn() {
        // Unlike the menu screens, upload and change-password open as separate activities rather
        // than through the router.
        Intent intent = new Intent(getActivity(), UploadPhotoActivity.class);
        // Upload type 1: bank-in statement
        intent.putExtra("EXTRA_UPLOAD_TYPE", 1);
        startActivity(intent);
    }

    void gotoChangePw() {
        Intent intent = new Intent(getActivity(), ChangePwActivity.class);
        startActivity(intent);
    }
}
