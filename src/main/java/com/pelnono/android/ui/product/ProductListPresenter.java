/*
 * Loads a category's products in pages of PAGE_SIZE and pushes the results to the view through its
 * view state. loadData fetches page one, replaces the list and decides whether more pages exist.
 * loadMoreData moves a page counter forward, fetches that page and appends it. The currentPage
 * counter is shared by both paths: getSearchCriteria writes it on every request, so loadData
 * always resets it to 1.
 */
package com.pelnono.android.ui.product;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLoadMorePresenter;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.SearchCriteriaUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class ProductListPresenter extends BaseLoadMorePresenter<ProductListView, ArrayList<WifiProductModel>> {
    /**
     * Page size is also the end-of-data test: a page with fewer items than this is treated as the
     * last one.
     */
    public static final int PAGE_SIZE = 10;
    int currentPage = 1;
    int catId;

    public ProductListPresenter(EventBus eventBus, int catId) {
        super(eventBus);
        this.catId = catId;
    }

    @Override
    public void attachView(ProductListView view) {
        super.attachView(view);
    }

    @Override
    public void loadData(boolean pullRefresh) {
        // Loading is shown and load-more is re-enabled before the request, so a refresh after the
        // list was exhausted can page again.
        getViewState().showLoading(pullRefresh);
        getViewState().setHasMoreData(true);
        MyProductManager.getInstance().getProductsWithChildWithTag("",getSearchCriteria(catId),
                new JCProductManager.JCProductListListener<WifiProductModel>() {
                    @Override
                    public void didGetProducts(ArrayList<WifiProductModel> wifiProductList, int responseSize, JCSearchCriteria searchCriteria, Exception error) {
                        if (error == null) {
                            // For example, a first page of 7 items is below 10, so load-more is
                            // switched off, while exactly 10 keeps it on.
                            if (wifiProductList.size() < PAGE_SIZE) {
                                getViewState().setHasMoreData(false);
                            } else {
                                getViewState().setHasMoreData(true);
                            }
                            getViewState().setData(wifiProductList);
                            getViewState().showContent();
                        }else{
                            Log.d("didGetProducts", "didGetProducts cat: " + catId + " fail", error);
                            getViewState().showError(error, true);
                        }
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {
                        getViewState().showError(e, true);
                    }
                });
    }


    @Override
    public void loadMoreData(int page) {
        getViewState().setIsLoadingMore(true);
        // With the counter at 1 after loadData, this asks for page 2; getSearchCriteria then
        // writes 2 back, so the value does not change.
        currentPage++;
        // The requested page is captured so a failure can tell whether the counter has moved on
        // since this request started.
        final int requestedPage = currentPage;
        MyProductManager.getInstance().getProductsWithChildWithTag("",getSearchCriteria(catId, currentPage ,PAGE_SIZE),
                new JCProductManager.JCProductListListener<WifiProductModel>() {
                    @Override
                    public void didGetProducts(ArrayList<WifiProductModel> wifiProductList, int responseSize, JCSearchCriteria searchCriteria, Exception error) {
                        getViewState().setIsLoadingMore(false);
                        if (error == null) {
                            if (wifiProductList.size() < PAGE_SIZE) {
                                getViewState().setHasMoreData(false);
                            }
                            getViewState().addMoreData(wifiProductList);
                        }else{
                            // A failed page stops auto-loading. A connection failure clears the
                            // loading flag and steps the page back, so load-more stays active.
                            getViewState().setHasMoreData(false);
                        }
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {
                        getViewState().setIsLoadingMore(false);
                        // The page steps back only if no later request or reload has changed the
                        // counter, so a stale failure cannot undo newer paging.
                        if (currentPage == requestedPage) {
                            currentPage--;
                        }
                    }
                });
    }

    private JCSearchCriteria getSearchCriteria(int catId){
        // A first-page request always sets currentPage to 1 as a side effect of the overload
        // below.
        return getSearchCriteria(catId, 1 , PAGE_SIZE);
    }

    private JCSearchCriteria getSearchCriteria(int catId, int pageNum, int pageSize) {
        // Every request built here overwrites the shared page counter with the page being asked
        // for.
        this.currentPage = pageNum;
        return SearchCriteriaUtil.buildSearchCriteria(catId, pageNum, pageSize);
    }
}
