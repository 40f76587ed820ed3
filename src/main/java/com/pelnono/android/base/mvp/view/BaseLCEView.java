/*
 * Joins BaseLceView's contract for model type M with the app's BaseView.
 */
package com.pelnono.android.base.mvp.view;

import com.brinonex.fingerroom.base.view.BaseLceView;

public interface BaseLCEView<M> extends BaseLceView<M>, BaseView{

}
