/*
 * Declares the home screen view, combining the supertypes' loading, content, error, language and
 * navigation methods with setData for a HomeModel.
 */
package com.pelnono.android.ui.home;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.brinonex.fingerroom.base.view.BaseLceView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.HomeModel;

/**
 * The annotation makes every method of this view queue under AddToEndSingleStrategy.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface HomeView extends BaseLceView<HomeModel>, BaseView {
    void setData(HomeModel data);
}
