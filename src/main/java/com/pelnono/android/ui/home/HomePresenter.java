/*
 * Loads the home screen as a chain of requests, each started only after the previous one succeeds.
 * The promotion category id comes first, then the category tree, then that category's products,
 * then the banners and finally the navigation items. The last step hands all four results to the
 * view together. Any error along the way calls fail, which shows it on the view and ends the
 * chain, because later requests are never started. Every request carries the same tag.
 */
package com.pelnono.android.ui.home;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.google.gson.Gson;
import com.pelnono.android.Apis;
import com.pelnono.android.MainApplication;
import com.pelnono.android.helper.CacheHelper;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.model.BannerListModel;
import com.pelnono.android.model.HomeModel;
import com.pelnono.android.model.NaviItemListModel;
import com.pelnono.android.model.PromotionCatIdModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.SearchCriteriaUtil;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCategoryManager;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCProductManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Model.JCCategory;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the home screen in turn: the promotion category (its id from the server, the category
 * from the tree, or the cached one when the server can't be reached), its products, the banners
 * and the navigation items.
 */
@InjectViewState
public class HomePresenter extends BaseLcePresenter<HomeView, HomeModel> {
    private static final String TAG = "HOME";

    public HomePresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void loadData(final boolean pullRefresh) {
        // pullRefresh is passed through to every showLoading and showError call, so the view can
        // tell a refresh from a first load.
        getViewState().showLoading(pullRefresh);
        requestObject(Apis.PROMOTION_CATEGORY_ID, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The id is read by turning the JSON object back into text and parsing it with
                // Gson.
                final int promotionId = new Gson().fromJson(response.toString(), PromotionCatIdModel.class).id;
                BaseRequestBuilder request = JCCategoryManager.getCategoriesRequest(new JCCategoryManager.JCCategoryManagerListener() {
                    @Override
                    public void didGetCategories(ArrayList<JCCategory> categories, Exception error) {
                        // The tree is searched only when the request succeeded. If the request
                        // failed or the id is absent, the load fails; for example, a missing id 42
                        // gives "No promotion category 42".
                        JCCategory promotion = error == null ? find(categories, promotionId) : null;
                        if (promotion == null) {
                            fail(error != null ? error : new IllegalStateException("No promotion category " + promotionId), pullRefresh);
                        } else {
                            loadProducts(promotion, pullRefresh);
                        }
                    }

                    @Override
                    public void didFailedToConnect(Exception error) {
                        // When the category request can't connect, the category cached for the
                        // current language is used, so products can still load; the load fails
                        // only if nothing is cached.
                        JCCategory cached = CacheHelper.getInstance(MainApplication.INSTANCE)
                                .getPromotionCategory(SettingManager.sharedManager().getCurrentLanguageType());
                        if (cached != null) {
                            loadProducts(cached, pullRefresh);
                        } else {
                            fail(error, pullRefresh);
                        }
                    }
                });
                request.setTag(TAG);
                JCNetworkManager.getInstance().startRequest(request);
            }
        }, pullRefresh);
    }

    /**
     * Depth-first and parent-first: each category is checked before its children, and its children
     * before its later siblings. For [A(3, children [B(7)]), C(7)], looking up 7 returns B. A null
     * child list is skipped.
     */
    private static JCCategory find(ArrayList<JCCategory> categories, int id) {
        for (JCCategory category : categories) {
            if (category.categoryId == id) {
                return category;
            }
            JCCategory child = category.childrenCategories == null ? null : find(category.childrenCategories, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private void loadProducts(final JCCategory promotion, final boolean pullRefresh) {
        // Products are searched by the promotion category's id.
        JCSearchCriteria criteria = SearchCriteriaUtil.buildSearchCriteria(promotion.categoryId, 1);
        MyProductManager.getInstance().getProductsWithChildWithTag(TAG, criteria, new JCProductManager.JCProductListListener<WifiProductModel>() {
            @Override
            public void didGetProducts(final ArrayList<WifiProductModel> products, int count, JCSearchCriteria filters, Exception error) {
                // An error from the product call ends the load here, before the banner request is
                // sent.
                if (error != null) {
                    fail(error, pullRefresh);
                    return;
                }
                requestObject(Apis.HOME_BANNER, new JCResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject bannerJson) {
                        final BannerListModel banners = new Gson().fromJson(bannerJson.toString(), BannerListModel.class);
                        requestObject(Apis.HOME_NAVI_ITEM, new JCResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject naviJson) {
                                NaviItemListModel navi = new Gson().fromJson(naviJson.toString(), NaviItemListModel.class);
                                // Banners, promotion, products and navigation items all reach the
                                // view together, and only once every request has succeeded.
                                getViewState().setData(new HomeModel(banners, promotion, products, navi));
                                getViewState().showContent();
                            }
                        }, pullRefresh);
                    }
                }, pullRefresh);
            }

            @Override
            public void didFailedToConnect(Exception error) {
                fail(error, pullRefresh);
            }
        });
    }

    /** GETs one of the app's own JSON files; any failure ends the load with an error. */
    private void requestObject(String path, JCResponseListener<JSONObject> listener, final boolean pullRefresh) {
        // The path is appended directly to the configured API_DOMAIN value.
        String url = JCAPIHelper.getInstance().getConfig("API_DOMAIN") + path;
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, listener, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                fail(error, pullRefresh);
            }
        });
        request.setTag(TAG);
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Reports the error to the view; callers return or stop their chain right after.
     */
    private void fail(Exception error, boolean pullRefresh) {
        getViewState().showError(error, pullRefresh);
    }
}
