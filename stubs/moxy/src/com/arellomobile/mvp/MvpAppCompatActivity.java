/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** AppCompatActivity whose presenters live with it (see MvpDelegate). */
public class MvpAppCompatActivity extends AppCompatActivity {
    private final MvpDelegate<MvpAppCompatActivity> mvpDelegate = new MvpDelegate<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mvpDelegate.onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpDelegate.onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvpDelegate.onSaveInstanceState(outState);
        mvpDelegate.onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mvpDelegate.onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvpDelegate.onDetach();
        mvpDelegate.onDestroyView();
        if (isFinishing()) {
            mvpDelegate.onDestroy();
        }
    }
}
