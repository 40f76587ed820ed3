package com.pelnono.android.base.interfaces;

import android.os.Bundle;

/**
 * Child-level counterpart of FragmentManagerInterface, with the same screen names and argument
 * rules.
 */
public interface ParentFragmentManagerInterface {
    /**
     * Show fragment with given name
     */
    void gotoChildFragment(String fragmentName);

    /**
     * Show fragment with given name
     */
    void gotoChildFragment(String fragmentName, boolean animate);

    /**
     * Show fragment with given name
     */
    void gotoChildFragment(String fragmentName, boolean animate, Bundle arguments);

    /**
     * Back to previous fragment
     */
    void popBackToChildFragment();

    /**
     * Back to previous specific fragment
     */
    void popBackToChildFragment(String fragmentName);
}
