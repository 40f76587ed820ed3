/*
 * Loads the category list for a category list view through the store API. The view first shows
 * loading, then either the categories or the error.
 */
package com.brinonex.fingerroom.category;

import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCategoryManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BaseCategoryListPresenter <V extends BaseCategoryListView> extends BaseLcePresenter<V, ArrayList<JCCategory>> {

    public BaseCategoryListPresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void loadData(final boolean pullRefresh) {
        // The loading style and the error style (softReload) both follow pullRefresh.
        getViewState().showLoading(pullRefresh);

        // The listener captures pullRefresh, so an error is shown in the same style as the loading
        // that started it.
        BaseRequestBuilder requestBuilder = JCCategoryManager.getCategoriesRequest(new JCCategoryManager.JCCategoryManagerListener() {
            @Override
            public void didGetCategories(ArrayList<JCCategory> categories, Exception error) {
                if(error == null){
                    // Data is set before showContent so the content state displays the new list.
                    getViewState().setData(categories);
                    getViewState().showContent();
                } else {
                    getViewState().showError(error, pullRefresh);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                // A connection failure is reported the same way as an error returned with the
                // response.
                getViewState().showError(error, pullRefresh);
            }
        });

        // Nothing is sent until the builder is handed to the network manager.
        JCNetworkManager.getInstance().startRequest(requestBuilder);
    }
}
