/*
 * Shows one banner image as a pager page. newInstance puts the URL into the arguments bundle,
 * onCreate reads it back, and getBinding inflates the layout and keeps the binding. setupView then
 * passes the URL to the image view, so it depends on getBinding having run first.
 */
package com.pelnono.android.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseFragment;
import com.pelnono.android.databinding.FragmentVpBannerBinding;

public class BannerFragment extends BaseFragment {

    static final String ARG_BANNER = "ARG_BANNER";
    FragmentVpBannerBinding binding;

    private String bannerUrl;

    /**
     * The URL travels in the arguments bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static BannerFragment newInstance(String bannerUrl) {
        Bundle arg = new Bundle();
        arg.putString(ARG_BANNER, bannerUrl);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives an empty string rather than null; without any arguments,
            // bannerUrl stays null.
            bannerUrl = getArguments().getString(ARG_BANNER, "");
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {

    }

    @Override
    public String getFragmentTag() {
        return BannerFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_vp_banner;
    }

    @Override
    protected void setupView(View view) {
        binding.imgBanner.setImageURI(bannerUrl);
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    public FragmentVpBannerBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

}
