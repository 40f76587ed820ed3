/*
 * One pager page that shows a single product image. newInstance puts the image URL into the
 * fragment's arguments, onCreate reads it back into bannerUrl, getBinding inflates and keeps the
 * layout binding, and setupView passes the URL to the image view in that binding.
 */
package com.pelnono.android.ui.productdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseFragment;
import com.pelnono.android.databinding.FragmentVpProductimageBinding;

public class ProductImageFragment extends BaseFragment {

    FragmentVpProductimageBinding binding;

    static final String ARG_BANNER = "ARG_BANNER";

    private String bannerUrl;

    /**
     * The URL travels in the arguments Bundle rather than a field, so the fragment manager can
     * restore it when it recreates the fragment.
     */
    public static ProductImageFragment newInstance(String bannerUrl) {

        Bundle arg = new Bundle();
        arg.putString(ARG_BANNER, bannerUrl);

        ProductImageFragment fragment = new ProductImageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields an empty string; with no arguments at all, bannerUrl stays
            // null.
            bannerUrl = getArguments().getString(ARG_BANNER, "");
        }
    }

    /**
     * This page has no language-dependent text, so a language change needs no work here.
     */
    @Override
    public void onLangChanged(int langId) {

    }

    @Override
    public String getFragmentTag() {
        return ProductImageFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_vp_productimage;
    }

    @Override
    protected void setupView(View rootView) {
        // Reads binding, so it depends on getBinding having already inflated the layout.
        binding.imgBanner.setImageURI(bannerUrl);
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    public FragmentVpProductimageBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false and keeps the binding so setupView can reach imgBanner.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }
}
