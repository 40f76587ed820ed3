/*
 * Combines the authenticated-data view for OrderDetailModel with the base view, adding no methods.
 */
package com.pelnono.android.ui.order;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.OrderDetailModel;

public interface OrderDetailView extends BaseAuthView<OrderDetailModel>,BaseView {

}
