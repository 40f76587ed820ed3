/*
 * Loads the category list over the network and reports each step to its view state: loading first,
 * then either data followed by content, or an error. It also holds the router used to leave the
 * screen.
 */
package com.pelnono.android.ui.category;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.category.BaseCategoryListPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCategoryManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class CategoryListPresenter extends BaseCategoryListPresenter<CategoryListView> {
    Router router;

    public CategoryListPresenter(EventBus eventBus, Router router) {
        super(eventBus);
        this.router = router;
    }

    @Override
    public void loadData(boolean pullRefresh) {
        getViewState().showLoading(pullRefresh);

        BaseRequestBuilder request = JCCategoryManager.getCategoriesRequest(new JCCategoryManager.JCCategoryManagerListener() {
            @Override
            public void didGetCategories(ArrayList<JCCategory> jcCategories, Exception error) {
                // setData runs before showContent so the list is filled before it is revealed.
                // Both failure callbacks pass false for pullRefresh, whatever kind of load started
                // them.
                if (error == null) {
                    getViewState().setData(jcCategories);
                    getViewState().showContent();
                } else {
                    getViewState().showError(error, false);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                getViewState().showError(error, false);
            }
        });

        // The request is tagged CATEGORY_LIST before being handed to the shared network manager.
        request.setTag("CATEGORY_LIST");
        JCNetworkManager.getInstance().startRequest(request);
    }

    @Override
    public void detachView(CategoryListView view) {
        super.detachView(view);
    }

    public void onBackPressed() {
        router.exit();
    }
}
