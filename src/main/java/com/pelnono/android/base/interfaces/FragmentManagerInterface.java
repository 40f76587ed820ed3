package com.pelnono.android.base.interfaces;

import android.os.Bundle;

/**
 * Screen names passed here must be ones the receiving navigator recognises, or the command has no
 * target.
 */
public interface FragmentManagerInterface {
    /**
     * Show fragment with given name
     */
    void gotoFragment(String fragmentName);

    /**
     * Show fragment with given name
     */
    void gotoFragment(String fragmentName, boolean animate);

    /**
     * Show fragment with given name
     */
    void gotoFragment(String fragmentName, boolean animate, Bundle arguments);

    /**
     * Back to previous fragment
     */
    void popBackToFragment();

    /**
     * Back to previous specific fragment
     */
    void popBackToFragment(String fragmentName);

    /**
     * Back To very first fragment
     */
    void popBackToFirstFragment();
}
