/*
 * Base for fragments that drive a bottom bar. On attach it looks for the nearest BottomBarView,
 * trying the parent fragment, then the activity, then the attach context, and keeps it in
 * bottomBarInterface. Once the view exists, it calls the subclass's setupBottomBar.
 */
package com.pelnono.android.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnono.android.base.mvp.view.BottomBarView;

abstract public class BaseBottomBarFragment extends BaseFragment {

    protected BottomBarView bottomBarInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If none of the three implements BottomBarView, the field is not assigned and stays null
        // on a first attach, so subclasses must allow for null.
        if (getParentFragment() != null && getParentFragment() instanceof BottomBarView) {
            bottomBarInterface = (BottomBarView) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof BottomBarView) {
            bottomBarInterface = (BottomBarView) getActivity();
        } else if (context instanceof BottomBarView) {
            bottomBarInterface = (BottomBarView) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBottomBar();
    }

    protected abstract void setupBottomBar();

}
