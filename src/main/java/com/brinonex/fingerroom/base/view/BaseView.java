/*
 * Base view that combines the MVP view contract with language callbacks.
 */
package com.brinonex.fingerroom.base.view;

import com.arellomobile.mvp.MvpView;
import com.brinonex.fingerroom.base.interfaces.LanguageChangeInterface;

public interface BaseView extends MvpView, LanguageChangeInterface {
}
