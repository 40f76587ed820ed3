/*
 * Loads all categories through JCCategoryManager and shows only the one whose id equals catId,
 * moving the view through loading, content and error states. loadData first shows loading, then
 * builds a request whose listener reports either data or an error through getViewState(). The
 * request is then started on the shared JCNetworkManager. onBackPressed leaves the screen through
 * the router.
 */
package com.pelnono.android.ui.product;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCategoryManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class ProductListVpPresenter extends BaseLcePresenter<ProductListVpView, JCCategory> {
    Router router;
    int catId;
    public ProductListVpPresenter(EventBus eventBus, Router router, int catId) {
        super(eventBus);
        this.router = router;
        this.catId=catId;
    }

    @Override
    public void loadData(boolean pullRefresh) {
        getViewState().showLoading(pullRefresh);
        BaseRequestBuilder request = JCCategoryManager.getCategoriesRequest(new JCCategoryManager.JCCategoryManagerListener() {
            @Override
            public void didGetCategories(ArrayList<JCCategory> categories, Exception error) {
                // The super call keeps the listener's own handling before the result is used here.
                super.didGetCategories(categories, error);
                if (error == null) {
                    // If no category has id catId, null goes to setData and showContent still
                    // runs.
                    JCCategory category=null;
                    for(JCCategory temp:categories){
                        if(temp.categoryId==catId) {
                            category=temp;
                            break;
                        }
                    }
                    getViewState().setData(category);
                    getViewState().showContent();
                } else {
                    // Both failure callbacks mark the error as retryable.
                    getViewState().showError(error, true);
                }
            }

            @Override
            public void didFailedToConnect(Exception error) {
                getViewState().showError(error, true);
            }
        });

        // Building the request above sends nothing; the call goes out only here.
        JCNetworkManager.getInstance().startRequest(request);
    }

    public void onBackPressed() {
        router.exit();
    }
}
