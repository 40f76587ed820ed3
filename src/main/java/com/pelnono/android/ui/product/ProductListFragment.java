/*
 * Shows one category's products in a recycler with pull-to-refresh, paging and loading, content
 * and error states. ProductListPresenter loads the data and calls back into this fragment as
 * ProductListView. setData replaces the cells, addMoreData appends a page, and setHasMoreData
 * attaches or removes the load-more listener. That listener and pull-to-refresh call back into the
 * presenter, so the presenter drives control in both directions. Tapping a cell asks the parent
 * fragment's router to open a detail screen for that product's sku.
 */
package com.pelnono.android.ui.product;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.jaychang.srv.OnLoadMoreListener;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.cell.ProductCell;
import com.pelnono.android.databinding.FragmentProductlistBinding;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListFragment extends BaseBottomBarFragment implements ProductListView{
    private static final String ARG_CAT_ID = "ARG_CAT_ID";
    int catId;
    EventBus eventBus = EventBus.getDefault();
    FragmentProductlistBinding binding;
    @InjectPresenter
    ProductListPresenter presenter;
    int currentPage = 1;
    ArrayList<WifiProductModel> productList = new ArrayList<>();
    List<ProductCell> productCellList = new ArrayList<>();


    @ProvidePresenter
    ProductListPresenter provideProductListPresenter() {
        // This reads the category from the arguments, so the fragment must be built through
        // newInstance or getArguments() has no bundle to read.
        return new ProductListPresenter(eventBus, getArguments().getInt(ARG_CAT_ID));
    }

    /**
     * The category id goes into the arguments bundle rather than a constructor, so it survives
     * when the system recreates the fragment.
     */
    public static ProductListFragment newInstance(int catId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CAT_ID, catId);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catId = getArguments().getInt(ARG_CAT_ID);
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Data reloads only when the language really changes, so a repeated call with the same
        // value sends no request.
        if(currentLang != newLanguage ){
            setCurrentLang(newLanguage);
            presenter.loadData(true);
        }
    }

    @Override
    protected void setupBottomBar() {

    }

    @Override
    public String getFragmentTag() {
        return "PRODUCT_LIST";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_productlist;
    }


    @Override
    protected void setupView(View view) {
        binding.contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page one, and the presenter's loadData also resets
                // its own page counter through getSearchCriteria.
                currentPage = 1;
                presenter.loadData(true);
            }
        });
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    public FragmentProductlistBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view callback dereferences the binding field set here, so inflation must happen
        // before setupView or any presenter call.
        binding = (FragmentProductlistBinding) DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);

        return binding;
    }


    @Override
    public void setData(ArrayList<WifiProductModel> data) {
        // Null or empty data leaves the current cells on screen instead of clearing the list.
        if(data != null && data.size() > 0){
            productList = data;
            // The cell list and the recycler are both cleared before rebuilding, which keeps
            // productCellList matched to what is displayed.
            productCellList.clear();
            binding.recycleView.removeAllCells();
            for(WifiProductModel item : productList){
                ProductCell cell = new ProductCell(item);
                cell.setOnCellClickListener(onCellClickListener);
                productCellList.add(cell);
            }
            binding.recycleView.addCells(productCellList);
        }
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        // The full-screen loading view takes over here, so the swipe spinner is stopped to avoid
        // showing two indicators.
        binding.contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        binding.errorView.setText(getString(R.string.connect_server_error));
        binding.contentView.setRefreshing(false);
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        binding.contentView.setRefreshing(false);
    }






    SimpleCell.OnCellClickListener<WifiProductModel> onCellClickListener = new SimpleCell.OnCellClickListener<WifiProductModel>() {
        @Override
        public void onCellClicked(WifiProductModel wifiProductModel) {
            Bundle bundle = new Bundle();
            // The product's sku is passed under EXTRA_SKU, and the parent fragment must implement
            // RouterProvider or the cast below fails.
            bundle.putString("EXTRA_SKU", wifiProductModel.sku );
            ((RouterProvider)getParentFragment()).getRouter().navigateTo("PRODUCT_DETAIL",createBundle(true,bundle));
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(SimpleRecyclerView simpleRecyclerView) {
            // The presenter takes the next page from its own counter, so the 0 passed here does
            // not choose a page.
            loadMoreData(0);
        }
    };

    @Override
    public void loadMoreData(int page) {
        presenter.loadMoreData(page);
    }

    @Override
    public void addMoreData(ArrayList<WifiProductModel> data) {
        // New cells are appended to the recycler and the tracking lists without clearing them, so
        // earlier pages stay visible.
        if(data != null && data.size() > 0){
            List<ProductCell> tmpList = new ArrayList<>();
            for(WifiProductModel item : data){
                ProductCell cell = new ProductCell(item);
                cell.setOnCellClickListener(onCellClickListener);
                tmpList.add(cell);
            }
            productList.addAll(data);
            binding.recycleView.addCells(tmpList);
            productCellList.addAll(tmpList);
        }
    }

    @Override
    public void setIsLoadingMore(boolean isLoadingMore) {
        binding.recycleView.setLoadingMore(isLoadingMore);
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        // Both branches set the threshold to 0, so the only difference is whether the load-more
        // listener is attached; with null, scrolling to the end sends no further request.
        if(hasMoreData){
            binding.recycleView.setAutoLoadMoreThreshold(0);
            binding.recycleView.setOnLoadMoreListener(onLoadMoreListener);
        }else{
            binding.recycleView.setAutoLoadMoreThreshold(0);
            binding.recycleView.setOnLoadMoreListener(null);

        }
    }
}
