/*
 * Combines the authenticated data view for RewardHistoryData with the app's base view calls.
 */
package com.pelnono.android.ui.rewardhistory;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.pelnono.android.base.mvp.view.BaseView;

public interface RewardHistoryListView extends BaseAuthView<RewardHistoryData>, BaseView {
}
