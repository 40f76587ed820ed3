/*
 * Shows the customer's orders as a list of clickable cells under the account page of the bottom
 * bar. The injected OrderListPresenter loads the orders and drives the loading, error and content
 * states through the OrderListView methods. setData rebuilds cellList and the cells in
 * contentView. showContent then uses cellList to choose between showing the list and showing an
 * empty-list message in errorView. Tapping a cell navigates through the parent fragment's router
 * to the order detail screen, and back presses are handed to the presenter.
 */
package com.pelnono.android.ui.order;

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
import com.rendavio.jancartapi2.Model.JCOrder;
import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.OrderCell;
import com.pelnono.android.databinding.FragmentOrderListBinding;
import com.pelnono.android.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseBottomBarFragment implements OrderListView,OnBackPressedListener {
    private FragmentOrderListBinding binding;
    @InjectPresenter
    OrderListPresenter presenter;
    /**
     * The shared default EventBus is handed to the presenter when it is created.
     */
    private EventBus eventBus = EventBus.getDefault();
    List<OrderCell> cellList = new ArrayList<>();


    @ProvidePresenter
    OrderListPresenter provideOrderListPresenter(){
        // The parent fragment must implement RouterProvider, otherwise the cast throws
        // ClassCastException. The binder calls this method when the library creates the presenter.
        return new OrderListPresenter(eventBus,
                ((RouterProvider)getParentFragment()).getRouter(), AccountManager.getInstance(getContext()));
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Work is done only on an actual change. If currentLang is 1 and newLanguage is 1 nothing
        // happens; if newLanguage is 2, the language is stored, the title is rebuilt and orders
        // reload with pullRefresh true.
        if (currentLang!=newLanguage){
            setCurrentLang(newLanguage);
            setupActionBar();
            presenter.loadData(true);
        }
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            // The title string is resolved from the Context returned by SettingManager, not from
            // the fragment's own context.
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.user_order));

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
        return "ACCOUNT_ORDER_LIST";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
        updateLanguage();
    }


    void updateLanguage(){}

    @Override
    protected void setupView(View rootView) {

    }

    @Override
    public FragmentOrderListBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The binding is kept
        // because setData and the show methods read their views from it.
        binding = DataBindingUtil.inflate(inflater,getLayoutRes(),container,false);
        return binding;
    }

    @Override
    public boolean onBackPressed() {
        // While the presenter reports loading, the press does nothing at all.
        if(!presenter.isLoading()){
            presenter.onBackPressed();
        }
        // Returning true always consumes the back press, whether or not the presenter acted on it.
        return true;
    }

    @Override
    public void requestAuthentication() {
    }
    SimpleCell.OnCellClickListener<JCOrder> onCellClickListener = new SimpleCell.OnCellClickListener<JCOrder>() {
        @Override
        public void onCellClicked(JCOrder order) {
            // The order id goes into a Bundle under "ARG_ORDER_ID", which createBundle(true, args)
            // wraps before navigating to "ACCOUNT_ORDER_DETAIL".
            int orderId = order.orderId;
            Bundle args = new Bundle();
            args.putInt("ARG_ORDER_ID",orderId);
            ((RouterProvider) getParentFragment()).getRouter().
                    navigateTo("ACCOUNT_ORDER_DETAIL",createBundle(true,args));
        }
    };

    @Override
    public void setData(ArrayList<JCOrder> data) {
        // Both the list and the displayed cells are cleared first, so a reload replaces the rows
        // instead of appending them: five orders followed by three leaves three cells.
        cellList.clear();
        binding.contentView.removeAllCells();
        for (JCOrder item: data
                ) {
            OrderCell cell = new OrderCell(item);
            cell.setOnCellClickListener(onCellClickListener);
            cellList.add(cell);
        }

        binding.contentView.addCells(cellList);

    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
    }

    @Override
    public void showContent() {
        // Chooses the view from cellList as filled by setData. With zero orders, errorView gets
        // the empty-list text and the error view is shown in place of the list.
        if (cellList!=null&&cellList.size()>0){
            LceAnimateHelper.showContent(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
        }else {
            Context context = SettingManager.sharedManager().getSetting(getContext());
            binding.errorView.setText(context.getString(R.string.empty_orderlist));
            LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView,binding.contentView,binding.errorView);
        }
    }
}
