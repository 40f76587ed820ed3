/*
 * Joins the load-content-error view for a TutorialModel with the base view calls.
 */
package com.pelnono.android.ui.wifi;

import com.pelnono.android.base.mvp.view.BaseLCEView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.TutorialModel;

public interface TutorialView extends BaseLCEView<TutorialModel>, BaseView {
}
