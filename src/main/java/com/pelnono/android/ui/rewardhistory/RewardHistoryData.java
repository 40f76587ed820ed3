/*
 * Holds one loaded reward result: the point total and the list of history entries that the
 * fragment shows.
 */
package com.pelnono.android.ui.rewardhistory;

import com.rendavio.jancartapi2.Model.JCRewardPointHistory;

import java.util.List;

class RewardHistoryData {
    int point;
    List<JCRewardPointHistory> historyList;

    RewardHistoryData(int point, List<JCRewardPointHistory> historyList) {
        this.point = point;
        this.historyList = historyList;
    }
}
