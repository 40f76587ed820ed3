/*
 * Adds no methods of its own. It makes AddToEndSingleStrategy the default strategy for the view
 * commands it inherits from BaseCategoryListView.
 */
package com.pelnono.android.ui.category;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.brinonex.fingerroom.category.BaseCategoryListView;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface CategoryListView extends BaseCategoryListView {
}
