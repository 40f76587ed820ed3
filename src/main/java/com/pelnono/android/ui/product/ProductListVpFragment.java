/*
 * Shows a category's products in a tabbed ViewPager and switches between the loading, error and
 * content views on the presenter's orders. The presenter is built by
 * provideProductListVpPresenter, which reads the category id written by newInstance and takes its
 * router from the parent fragment. When the presenter delivers a category, setData builds one page
 * per child category plus a leading page for the whole category, or a single page when there are
 * no children, and then refreshes the action bar title. Language changes and back presses are
 * forwarded to the presenter.
 */
package com.pelnono.android.ui.product;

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
import com.rendavio.jancartapi2.Model.JCCategory;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.databinding.FragmentProductlistViewpagerBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

public class ProductListVpFragment extends BaseBottomBarFragment implements
        ProductListVpView, RouterProvider, OnBackPressedListener {
    FragmentProductlistViewpagerBinding binding;
    JCCategory category = null;
    EventBus eventBus = EventBus.getDefault();
    public static final String ARG_CAT_ID = "ARG_CAT_ID";
    @InjectPresenter
    ProductListVpPresenter presenter;
    int catId;


    @ProvidePresenter
    ProductListVpPresenter provideProductListVpPresenter() {
        // getArguments() is null unless arguments were set, as newInstance does, so a fragment
        // created another way fails here.
        int catId = getArguments().getInt(ARG_CAT_ID);

        // getRouter reaches the parent fragment, so the presenter can only be built while this
        // fragment sits under a RouterProvider parent.
        return new ProductListVpPresenter(eventBus, getRouter(), catId);
    }

    public static ProductListVpFragment newInstance(int catId) {
        Bundle args = createArguments(catId);

        ProductListVpFragment fragment = new ProductListVpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(int catId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CAT_ID, catId);
        return args;
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Reloads only on a real change: currentLang 1 and newLanguage 1 does nothing, while 2 is
        // first recorded through setCurrentLang and then forces loadData(true).
        if (currentLang != newLanguage) {
            setCurrentLang(newLanguage);

            presenter.loadData(true);
        }
    }

    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null) {
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.Catergory);
        }
    }

    @Override
    public String getFragmentTag() {
        return "PRODUCT_LIST";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_productlist_viewpager;
    }

    @Override
    protected void setupView(View view) {
        // With a limit of 100, the pager keeps up to 100 pages on each side of the current one
        // alive instead of recreating their fragments on swipe.
        binding.pager.setOffscreenPageLimit(100);
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            SettingManager.sharedManager().getSetting(getContext());

            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowBackButton(true);

            // category stays null until setData runs, so an early call leaves the title alone;
            // setData calls this method again once data arrives.
            if (category != null) {
                actionBarInterface.setActionBarTitle(category.name);
            }
        }
    }

    @Override
    public FragmentProductlistViewpagerBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The stored binding is read by setupView, setData and the loading, error and content
        // methods, so those must run after inflation.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);

        return binding;
    }

    @Override
    public void setData(JCCategory data) {
        // A null category is ignored and the current pages stay as they are.
        if (data != null) {
            category = data;

            if (category.childrenCategories != null && category.childrenCategories.size() > 0) {
                binding.tabLayout.setVisibility(View.VISIBLE);

                // Copied so that inserting the "all" entry does not change the category's own
                // children list.
                ArrayList<JCCategory> tabList = new ArrayList<JCCategory>(category.childrenCategories);
                // For children A, B and C the pages become [all, A, B, C]; page 0 is a clone of
                // the parent, so its list uses the parent's categoryId.
                JCCategory allCat = JCCategory.clone(category);

                Context context = SettingManager.sharedManager().getSetting(getContext());
                allCat.name = context.getResources().getString(R.string.all);

                tabList.add(0, allCat);

                ProductListViewPagerAdapter adapter = new ProductListViewPagerAdapter(getChildFragmentManager(), tabList);
                binding.pager.setAdapter(adapter);

                binding.tabLayout.setupWithViewPager(binding.pager);
            } else {
                // Without children the tabs are hidden, but the pager still holds one page for the
                // category itself.
                binding.tabLayout.setVisibility(View.GONE);

                ArrayList<JCCategory> tabList = new ArrayList<JCCategory>();
                tabList.add(category);

                ProductListViewPagerAdapter adapter = new ProductListViewPagerAdapter(getChildFragmentManager(), tabList);
                binding.pager.setAdapter(adapter);

                binding.tabLayout.setupWithViewPager(binding.pager);
            }

            setupActionBar();
        }
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // Both arguments are ignored; every error shows the same server-connection message.
        binding.errorView.setText(getString(R.string.connect_server_error));
        LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public void showContent() {
        LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
    }

    @Override
    public Router getRouter() {
        // Requires the parent fragment to implement RouterProvider; any other parent throws
        // ClassCastException, and with no parent the call throws NullPointerException.
        return ((RouterProvider) getParentFragment()).getRouter();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true after passing the press to the presenter, so the press is reported
        // as consumed.
        presenter.onBackPressed();
        return true;
    }
}
