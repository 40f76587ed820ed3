/*
 * View contract for the store list: load, content and error calls over ReturnSpotModel lists, plus
 * the BaseView methods.
 */
package com.pelnono.android.ui.storelist;

import com.brinonex.fingerroom.base.view.BaseLceView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.ReturnSpotModel;

import java.util.ArrayList;

public interface StoreListView extends BaseLceView<ArrayList<ReturnSpotModel>>, BaseView {
}
