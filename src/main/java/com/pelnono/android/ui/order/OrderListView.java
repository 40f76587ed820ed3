/*
 * Combines BaseAuthView, typed to a list of JCOrder, with BaseView into one view contract.
 */
package com.pelnono.android.ui.order;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.pelnono.android.base.mvp.view.BaseView;

import java.util.ArrayList;

public interface OrderListView extends BaseAuthView<ArrayList<JCOrder>>, BaseView {
}
