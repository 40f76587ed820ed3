/*
 * Shows the user's reward point total and a list of point history entries, one cell per entry. A
 * Moxy presenter drives it through the RewardHistoryListView calls. showLoading, showError and
 * showContent switch between the loading, error and content layouts, and setData rebuilds the
 * list. The binding is created in getBinding and then used by every view method. Back presses are
 * forwarded to the presenter only when it is not loading.
 */
package com.pelnono.android.ui.rewardhistory;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCRewardPointHistory;
import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.RewardHistoryAddCell;
import com.pelnono.android.cell.RewardHistorySubCell;
import com.pelnono.android.databinding.FragmentRewardPointHistoryBinding;
import com.pelnono.android.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RewardHistoryFragment extends BaseBottomBarFragment implements RewardHistoryListView, OnBackPressedListener {
    @InjectPresenter RewardHistoryListViewPresenter presenter;
    FragmentRewardPointHistoryBinding binding;
    private RewardHistoryData data;
    private EventBus eventBus = EventBus.getDefault();

    @ProvidePresenter
    RewardHistoryListViewPresenter provideRewardHistoryListViewPresenter() {
        // Casts the parent fragment to RouterProvider, so this fragment must be hosted inside a
        // parent that implements it. Otherwise the cast throws when the presenter is first
        // created.
        return new RewardHistoryListViewPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter(), AccountManager.getInstance(getContext()));
    }


    @Override
    protected void setupView(View view) {
    }


    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            // Strings are read through the Context returned by SettingManager rather than the
            // fragment's own context.
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.user_point));
        }

    }

    @Override
    public boolean onBackPressed() {
        // While the presenter reports loading, the press is dropped instead of forwarded.
        if (!presenter.isLoading()) {
            presenter.onBackPressed();
        }
        // Always returns true, so the back press is reported as handled even when it was ignored
        // during loading.
        return true;
    }

    @Override
    public void requestAuthentication() {

    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Runs only when the language actually differs, so repeated notifications with the same
        // value do not reload. The new language is stored before the title is rebuilt and data is
        // reloaded with true.
        if (currentLang != newLanguage) {
            setCurrentLang(newLanguage);

            setupActionBar();
            presenter.loadData(true);
        }
    }

    /**
     * Reused across setData calls and cleared each time, so its contents always match the latest
     * data.
     */
    List<SimpleCell> cellList = new ArrayList<>();

    @Override
    public void setData(RewardHistoryData data) {
        this.data = data;
        // Both the local list and the recycler's cells are cleared first; without this a second
        // setData would append duplicate rows.
        this.cellList.clear();
        binding.recycleView.removeAllCells();
        // Concatenation turns the int into text, e.g. 120 becomes "120".
        binding.txtMyTotalPoint.setText(data.point + "");

		// A null or empty history leaves cellList empty, so the list ends up with no rows while
		// the total is still shown.
		if (data.historyList != null && data.historyList.size() > 0) {
            for (int i = 0; i < data.historyList.size(); i++) {
                JCRewardPointHistory item = data.historyList.get(i);
				// The sign of the amount picks the cell type: -50 gets a RewardHistorySubCell,
				// while 0 and 30 both get a RewardHistoryAddCell.
				if (item.getAmount() < 0) {
					RewardHistorySubCell cell = new RewardHistorySubCell(item);
					cellList.add(cell);
				} else {
					RewardHistoryAddCell cell = new RewardHistoryAddCell(item);
					cellList.add(cell);
				}
            }
        }
        // All cells are added in one call after the loop, in the same order as historyList.
        binding.recycleView.addCells(cellList);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        // data stays null until setData has run. Showing content before that shows the error view
        // with the empty-list message instead.
        if (data != null) {
            LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        } else {
            Context context = SettingManager.sharedManager().getSetting(this.getContext());
            binding.errorView.setText(context.getString(R.string.empty_orderlist));
            LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        }

    }
    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null) {
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.Account);

        }
    }

    @Override
    public String getFragmentTag() {
        return "REWARD_HISTORY";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reward_point_history;
    }

    @Override
    public FragmentRewardPointHistoryBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, and the container only supplies layout params. The binding is
        // stored because every other view method reads its views.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

}
