package com.pelnono.android.base.interfaces;

import android.os.Bundle;

/**
 * Interface to naviagate between fragment
 */
public interface FragmentNavigatorInterface {
    /**
     * Keys written by createBundle and read by the two getters. Writer and readers must use the
     * same constants.
     */
    String NAVI_ARGS = "NAVI_ARGS";
    String NAVI_ANIMATE = "NAVI_ANIMATE";

    /**
     * Create Bundle for navigation, normally wrapped by presenter muse use this
     */
    Bundle createBundle(boolean animate, Bundle arguments);

    /**
     * For Fragment use ONLY. to support call from Presenter
     * @param data Bundle passed with the navigation command
     */
    Bundle getNaviFragmentArgument(Object data);

    /**
     * Get Argument Animate of Data
     * @param data Bundle passed with the navigation command
     */
    boolean isNaviFragmentAnimate(Object data);
}
