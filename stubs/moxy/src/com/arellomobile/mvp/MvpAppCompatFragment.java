/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Support Fragment whose presenters live with it (see MvpDelegate). */
public class MvpAppCompatFragment extends Fragment {
    private final MvpDelegate<MvpAppCompatFragment> mvpDelegate = new MvpDelegate<>(this);
    private boolean stateSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
        mvpDelegate.onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        mvpDelegate.onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        mvpDelegate.onSaveInstanceState(outState);
        mvpDelegate.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        mvpDelegate.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mvpDelegate.onDetach();
        mvpDelegate.onDestroyView();
    }

    /** Presenters end when the fragment, a parent of it or its activity goes for good. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean gone = getActivity() != null && getActivity().isFinishing();
        for (Fragment f = this; !gone && f != null; f = f.getParentFragment()) {
            gone = f.isRemoving();
        }
        if (gone || !stateSaved) {
            mvpDelegate.onDestroy();
        }
    }
}
