/*
 * Shows one tutorial image whose URL arrives as a fragment argument. newInstance puts the URL in
 * the arguments bundle, onCreate reads it back, and setupView hands it to the image view of the
 * binding that getBinding created.
 */
package com.pelnono.android.ui.wifi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseFragment;
import com.pelnono.android.databinding.FragmentVpTutorialitemBinding;

public class TutorialItemFragment extends BaseFragment {

    public static final String ARG_URL = "ARG_URL";
    private String url;
    FragmentVpTutorialitemBinding binding;

    /**
     * The system recreates fragments through this empty constructor, which is why the URL travels
     * in the arguments bundle and not as a constructor parameter.
     */
    public TutorialItemFragment() {

    }

    public static TutorialItemFragment newInstance(String bannerUrl) {
        Bundle arg = new Bundle();
        arg.putString(ARG_URL, bannerUrl);
        TutorialItemFragment fragment = new TutorialItemFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields an empty string. With no arguments at all, url stays null.
            url = getArguments().getString(ARG_URL, "");
        }
    }

    @Override
    public void onLangChanged(int currentLang) {

    }

    @Override
    public String getFragmentTag() {
        return TutorialItemFragment.class.getSimpleName();
    }

    @Override
    public FragmentVpTutorialitemBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FragmentVpTutorialitemBinding) DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_vp_tutorialitem;
    }

    @Override
    protected void setupActionBar() {

    }



    @Override
    protected void setupView(View view) {
        // Passes url as it stands, including an empty or null value.
        binding.imgTutorial.setImageURI(url);
    }
}
