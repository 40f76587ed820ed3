/*
 * Declares the account detail view: the inherited base view calls plus a mode switch and an
 * overlay loader, each queued with AddToEndSingleStrategy.
 */
package com.pelnono.android.ui.accountdetail;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.CustomerDetailModel;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface AccountDetailView extends BaseAuthView<CustomerDetailModel>, BaseView {

    /**
     * setMode takes one of these; the presenter passes MODE_VIEW after data loads.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;

    public void setMode(int mode);

    public void showOverlayLoading();

    public void hideOverlayLoading();
}
