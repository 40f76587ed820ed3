/*
 * Combines the load-more list view contract for product lists with the app's base view contract,
 * adding nothing of its own.
 */
package com.pelnono.android.ui.product;

import com.brinonex.fingerroom.base.view.BaseLoadMoreView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;

public interface ProductListView extends BaseLoadMoreView<ArrayList<WifiProductModel>>, BaseView {

}
