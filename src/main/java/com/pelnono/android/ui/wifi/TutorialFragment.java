/*
 * Displays a swipeable image tutorial for Wi-Fi connection, with loading, content and error
 * states. The presenter made by provideTutorialPresenter pushes a TutorialModel into setData,
 * which builds a pager adapter over the model's image URLs and attaches the page indicator.
 * showLoading, showContent and showError switch which of three views is visible. getBinding
 * inflates the layout and keeps the binding, so it must run before any of these callbacks use
 * binding. A back press leaves the screen through the host activity's router.
 */
package com.pelnono.android.ui.wifi;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.databinding.FragmentTutorialBinding;
import com.pelnono.android.model.TutorialModel;

import org.greenrobot.eventbus.EventBus;

public class TutorialFragment extends BaseBottomBarFragment implements TutorialView, OnBackPressedListener {

    @InjectPresenter
    TutorialPresenter presenter;

    FragmentTutorialBinding binding;
    TutorialItemAdapter vpAdapter;
    TutorialModel model;

    @ProvidePresenter
    TutorialPresenter provideTutorialPresenter() {
        return new TutorialPresenter(EventBus.getDefault());
    }

    public static TutorialFragment newInstance() {

        return new TutorialFragment();
    }

    @Override
    public boolean onBackPressed() {
        ((RouterProvider) getActivity()).getRouter().exit();
        return true;
    }

    @Override
    public void onLangChanged(int currentLang) {
        // Skips the work when the language has not changed; otherwise it stores the new value and
        // rebuilds the action bar so the title text is fetched again.
        if (this.currentLang != currentLang) {
            setCurrentLang(currentLang);
            setupActionBar();
        }
    }

    @Override
    protected void setupActionBar() {
        // When no action bar interface is attached, the action bar is left untouched.
        if (this.actionBarInterface != null) {
            // The title is read through the context that SettingManager returns for this
            // fragment's context, not through the fragment's own resources.
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowMenuButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.connect_wifi));

        }
    }

    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null) {
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.ContectWifi);
        }
    }

    @Override
    public String getFragmentTag() {
        return "TUTORIAL";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected void setupView(View view) {

    }

    @Override
    public FragmentTutorialBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FragmentTutorialBinding) DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public void setData(TutorialModel data) {
        model = data;
        // Each call builds a new adapter over the model's URL list. The adapter uses the child
        // fragment manager because the pages are fragments nested in this one, and the indicator
        // is re-attached so that it matches the new page count.
        vpAdapter = new TutorialItemAdapter(getChildFragmentManager(), model.getTutorialImageUrls());
        binding.vpTutorial.setAdapter(vpAdapter);
        binding.indicator.setViewPager(binding.vpTutorial);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        // The same server-connection message is always shown; the throwable's details are not
        // displayed.
        binding.errorView.setText(getString(R.string.connect_server_error));
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }
}
