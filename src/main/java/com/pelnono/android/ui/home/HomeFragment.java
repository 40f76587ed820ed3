/*
 * Shows the home screen. HomePresenter supplies a HomeModel through setData, which fills a banner
 * pager and its indicator, a grid of navigation items and a list of promotion products, and wires
 * a "load more" button. Clicks either open an external link or ask the host activity's router to
 * replace the screen with a category list or a product detail. A language change refreshes the
 * texts and reloads the data. setData also caches the promotion category and posts it on the
 * default EventBus, the same bus given to the presenter.
 */
package com.pelnono.android.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.HomeNaviItemCell;
import com.pelnono.android.cell.PromotionCell;
import com.pelnono.android.databinding.FragmentHomeBinding;
import com.pelnono.android.event.PromoCatEvent;
import com.pelnono.android.helper.CacheHelper;
import com.pelnono.android.model.HomeModel;
import com.pelnono.android.model.NaviItemListModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.utils.RedirectParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseBottomBarFragment implements HomeView {

    /**
     * The generated binder assigns this field directly, so it must not become private.
     */
    @InjectPresenter
    HomePresenter homePresenter;

    FragmentHomeBinding binding;
    BannerVpAdapter bannerVpAdapter;
    HomeModel homeModel;


    /**
     * The same default bus is handed to the presenter in provideHomePresenter, so the fragment and
     * the presenter share one instance.
     */
    EventBus eventBus = EventBus.getDefault();

    ArrayList<HomeNaviItemCell> naviItemCellArrayList = new ArrayList<>();
    ArrayList<PromotionCell> promotionCellArrayList = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The generated binder calls this when the library needs a new presenter instance.
     */
    @ProvidePresenter
    HomePresenter provideHomePresenter() {
        return new HomePresenter(eventBus);
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // It only reacts when the language really differs, which avoids a needless reload when the
        // same language is set again.
        if (currentLang != newLanguage) {
            setCurrentLang(newLanguage);
            updateTextLanguage();
            homePresenter.loadData(true);
        }
    }

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
        // The label is resolved through the Context that SettingManager returns, the same way
        // setupActionBar resolves the title.
        Context context = SettingManager.sharedManager().getSetting(getContext());
        binding.btnShowMorePromotion.setText(context.getResources().getString(R.string.load_more));
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
    }

    @Override
    public String getFragmentTag() {
        return "HOME";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupView(View view) {
        // Nested scrolling is turned off so both lists move with their enclosing scroll container
        // instead of scrolling on their own.
        binding.promotionRecyclerView.setNestedScrollingEnabled(false);
        binding.naviItemRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            Context context = SettingManager.sharedManager().getSetting(getContext());
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.home));
            actionBarInterface.setShowMenuButton(true);
            actionBarInterface.setShowChatButton(true);
        }
    }

    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null) bottomBarInterface.setupBottomBar(BottomBarView.PageType.Home);
    }

    @Override
    public void setData(HomeModel data) {
        homeModel = data;

        // Each setData call builds a new adapter with the banners for currentLang. It uses the
        // child fragment manager because the banner pages are fragments nested in this one.
        bannerVpAdapter = new BannerVpAdapter(getChildFragmentManager(), data.getBannerList(currentLang));
        binding.vpBanner.setAdapter(bannerVpAdapter);
        binding.indicator.setViewPager(binding.vpBanner);

        if (data.getCategory() != null) binding.txtPromotionTitle.setText(data.getCategory().name);

        // Both the cells and the backing list are cleared first, so repeated setData calls, such
        // as after a language change, don't pile up duplicate items.
        binding.naviItemRecyclerView.removeAllCells();
        naviItemCellArrayList.clear();
        List<NaviItemListModel.NaviItemModel> naviItemModels = data.getNaviItemList(currentLang);
        for (NaviItemListModel.NaviItemModel model : naviItemModels) {
            HomeNaviItemCell cell = new HomeNaviItemCell(model);
            cell.setOnCellClickListener(onNaviItemClickListener);
            naviItemCellArrayList.add(cell);
        }

        // One column per item, at most four; a grid needs at least one column
        if (naviItemCellArrayList.size() < 4) {
            // For example, 2 items give 2 columns, and 0 items still give 1 column.
            binding.naviItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, naviItemCellArrayList.size())));
        } else {
            // For example, 7 items use 4 columns and wrap onto two rows.
            binding.naviItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        binding.naviItemRecyclerView.addCells(naviItemCellArrayList);

        binding.promotionRecyclerView.removeAllCells();
        ArrayList<PromotionCell> promotionCells = new ArrayList<>();
        // getPromotionProduct is iterated directly, so it must return a list and not null.
        for (WifiProductModel model : data.getPromotionProduct()) {
            PromotionCell cell = new PromotionCell(model);
            cell.setOnCellClickListener(onPromotionItemClickListener);
            promotionCells.add(cell);
        }
        binding.promotionRecyclerView.addCells(promotionCells);

        binding.btnShowMorePromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof RouterProvider) {
                    // The category is read from homeModel at click time, so the latest setData
                    // decides which category opens.
                    Bundle args = RedirectParser.createProductListBundle(homeModel.getCategory().categoryId);
                    ((RouterProvider) getActivity()).getRouter().replaceScreen("CATEGORY_TAB", createBundle(true, args));
                }
            }
        });

        // Cache the promotion category for the current language and notify subscribers
        if (homeModel.getCategory() != null) {
            // The category is stored under SettingManager's current language type.
            CacheHelper.getInstance(getContext()).savePromotionCategory(homeModel.getCategory(), SettingManager.sharedManager().getCurrentLanguageType());
            // Subscribers to PromoCatEvent on the shared bus receive the same category that was
            // just cached.
            eventBus.post(new PromoCatEvent(homeModel.getCategory()));
        }
    }

    @Override
    public ViewDataBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // All three views are passed so the helper can switch between them, showing loading here
        // and content in showContent.
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable t, boolean pullRefresh) {
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    SimpleCell.OnCellClickListener<NaviItemListModel.NaviItemModel> onNaviItemClickListener = new SimpleCell.OnCellClickListener<NaviItemListModel.NaviItemModel>() {
        @Override
        public void onCellClicked(NaviItemListModel.NaviItemModel naviItemModel) {
            // Only two types act: "link" opens the URL in an app that handles ACTION_VIEW, and
            // "category" routes to a category list. Other types and empty links do nothing.
            if (naviItemModel != null) {
                if ("link".equals(naviItemModel.type)) {
                    if (!TextUtils.isEmpty(naviItemModel.link)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(naviItemModel.link));
                        // If no installed app can open the link, the click is dropped instead of
                        // crashing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                } else if ("category".equals(naviItemModel.type)) {
                    if (getActivity() instanceof RouterProvider) {
                        // For category items, the link field carries the category id as text.
                        Bundle args = RedirectParser.createProductListBundle(Commons.parseInt(naviItemModel.link, 3));
                        ((RouterProvider) getActivity()).getRouter().replaceScreen("CATEGORY_TAB", createBundle(true, args));
                    }
                }
            }
        }
    };
    SimpleCell.OnCellClickListener<WifiProductModel> onPromotionItemClickListener = new SimpleCell.OnCellClickListener<WifiProductModel>() {
        @Override
        public void onCellClicked(WifiProductModel wifiProductModel) {
            // The click replaces the current screen with the product detail for this sku; if the
            // host activity isn't a RouterProvider, the click is ignored.
            if (getActivity() instanceof RouterProvider) {
                Bundle args = RedirectParser.createProductDetailBundle(wifiProductModel.sku);
                ((RouterProvider) getActivity()).getRouter().replaceScreen("PRODUCT_DETAIL", createBundle(true, args));
            }
        }
    };

}
