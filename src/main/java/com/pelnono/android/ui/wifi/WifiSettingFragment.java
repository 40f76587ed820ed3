/*
 * Shows the Wi-Fi connection screen inside the bottom-bar layout and opens the system Wi-Fi
 * settings when its button is tapped. setupView reads the binding field that getBinding assigns,
 * so getBinding must run before setupView.
 */
package com.pelnono.android.ui.wifi;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.databinding.FragmentWifisettingBinding;

/**
 * Use the {@link WifiSettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WifiSettingFragment extends BaseBottomBarFragment {


    /**
     * Assigned only in getBinding and null until that runs.
     */
    FragmentWifisettingBinding binding;
    public WifiSettingFragment() {
        // Required empty public constructor
    }

    public static WifiSettingFragment newInstance() {

        WifiSettingFragment fragment = new WifiSettingFragment();
        return fragment;
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Skips the refresh when the language has not changed. For example, a current language of
        // 1 and a new language of 1 does nothing.
        if (currentLang != newLanguage) {

            setCurrentLang(newLanguage);
            updateTextLanguage();
        }
    }

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();

        updateLanguage();

    }

    private void updateLanguage() {

    }




    @Override
    protected void setupBottomBar() {
        // The bottom bar is configured only when the host has supplied its interface.
        if (this.bottomBarInterface != null) {

            bottomBarInterface.setupBottomBar(BottomBarView.PageType.ContectWifi);
        }
    }

    @Override
    public String getFragmentTag() {
        // Matches the TUTORIAL screen key that the parent fragment uses to create this fragment.
        return "TUTORIAL";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wifisetting;
    }

    @Override
    protected void setupView(View view) {


        binding.btnWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWifiSetting();
            }
        });
    }

    @Override
    protected void setupActionBar() {

        if (this.actionBarInterface != null) {

            // The title string is read through the context that SettingManager returns for this
            // fragment's context, not from getContext() directly.
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowMenuButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.connect_wifi));

        }
    }

    @Override
    public FragmentWifisettingBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false, so the inflater does not add the view to container.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }


    private void gotoWifiSetting() {
        // Opens the platform's Wi-Fi settings screen through the Settings.ACTION_WIFI_SETTINGS
        // action.
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
