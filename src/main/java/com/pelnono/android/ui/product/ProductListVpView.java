/*
 * View contract joining loading, content and error display for one JCCategory with BaseView's
 * methods.
 */
package com.pelnono.android.ui.product;

import com.brinonex.fingerroom.base.view.BaseLceView;
import com.rendavio.jancartapi2.Model.JCCategory;
import com.pelnono.android.base.mvp.view.BaseView;

public interface ProductListVpView extends BaseLceView<JCCategory>, BaseView {

}
