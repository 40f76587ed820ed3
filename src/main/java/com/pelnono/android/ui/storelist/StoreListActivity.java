/*
 * Screen that lists store locations. The Moxy-injected StoreListPresenter loads return spots and
 * drives this activity through StoreListView. setData rebuilds a SimpleRecyclerView from a header
 * cell, one StoreCell per spot and a footer cell, and the show methods hand the loading, list and
 * error views to LceAnimateHelper. setupLayout sets the action bar and binds the views with
 * ButterKnife; that binding must happen before setData or any show method touches a view.
 */
package com.pelnono.android.ui.storelist;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.cell.StoreCell;
import com.pelnono.android.cell.StoreFooterCell;
import com.pelnono.android.cell.StoreHeaderCell;
import com.pelnono.android.model.ReturnSpotModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.commands.Command;

public class StoreListActivity extends BaseActivity implements StoreListView {

    @InjectPresenter
    StoreListPresenter presenter;
    /**
     * The default EventBus instance; the field initializer runs first, so it is set before
     * provideStoreListPresenter passes it on.
     */
    private EventBus eventBus = EventBus.getDefault();
    @BindView(R.id.rvStoreList)
    SimpleRecyclerView rvStoreList;
    @BindView(R.id.errorView)
    TextView errorView;
    @BindView(R.id.loadingLayout)
    View loadingLayout;

    /**
     * Reused across setData calls and cleared at the start of each one, so cells from an earlier
     * load do not pile up.
     */
    ArrayList<SimpleCell> cellList = new ArrayList<>();

    @ProvidePresenter
    StoreListPresenter provideStoreListPresenter() {
        return new StoreListPresenter(eventBus, this);
    }

    @Override
    protected void handleNavigatorCommand(Command command) {

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_storelist;
    }

    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    private void setupActionBar() {
        hideAllActionBarButton();
        setActionBarTitle(getString(R.string.store_location));
        setShowBackButton(true);

    }

    @Override
    protected void setupLayout() {
        setupActionBar();
        ButterKnife.bind(this);
    }

    @Override
    public void onLangChanged(int newLang) {

    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    @Override
    public void setData(ArrayList<ReturnSpotModel> data) {
        cellList.clear();
        rvStoreList.removeAllCells();
        // The header and footer are added even for null or empty data. For example, 3 spots give 5
        // cells and no spots give 2.
        cellList.add(new StoreHeaderCell(""));
        if (data != null && data.size() > 0) {
            for (ReturnSpotModel model : data) {
                StoreCell cell = new StoreCell(model);
                cellList.add(cell);
            }
        }
        cellList.add(new StoreFooterCell(""));
        rvStoreList.addCells(cellList);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The pullToRefresh flag is not used here; all three show methods pass the same three
        // views to LceAnimateHelper.
        LceAnimateHelper.showLoading(loadingLayout, rvStoreList, errorView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        LceAnimateHelper.showErrorView(loadingLayout, rvStoreList, errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(loadingLayout, rvStoreList, errorView);
    }

}
