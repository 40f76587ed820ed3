/*
 * Merges the shared base view contract with FragmentManagerInterface access.
 */
package com.pelnono.android.base.mvp.view;

import com.pelnono.android.base.interfaces.FragmentManagerInterface;

public interface BaseView extends com.brinonex.fingerroom.base.view.BaseView, FragmentManagerInterface {
}
