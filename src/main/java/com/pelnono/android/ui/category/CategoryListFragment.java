/*
 * Shows product categories in a bottom-bar tab and hands taps and back presses to the parent's
 * navigation. It switches between the loading, content and error layouts as the presenter directs.
 * The presenter is built with the parent's router, so the parent must be a RouterProvider. binding
 * is set only in getBinding and every view method reads it, so none of them may run before the
 * layout is inflated. Swipe refresh and a language change both reload through the presenter.
 */
package com.pelnono.android.ui.category;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCCategory;
import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.CategoryCell;
import com.pelnono.android.databinding.FragmentCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryListFragment extends BaseBottomBarFragment implements CategoryListView, OnBackPressedListener {
    FragmentCategoryBinding binding;

    EventBus eventBus = EventBus.getDefault();

    ArrayList<JCCategory> categoryList = new ArrayList<>();
    List<CategoryCell> categoryCellList = new ArrayList<>();

    /**
     * Opens the product list for the tapped category through the parent's router. Taps are ignored
     * for a null item or when the parent is not a RouterProvider.
     */
    SimpleCell.OnCellClickListener<JCCategory> onCellClickListener = new SimpleCell.OnCellClickListener<JCCategory>() {
        @Override
        public void onCellClicked(JCCategory item) {
            if (item != null && getParentFragment() instanceof RouterProvider) {
                Bundle bundle = new Bundle();
                // ARG_CAT_ID is the key from which the PRODUCT_LIST branch of
                // CategoryParentFragment.forward reads the category id back.
                bundle.putInt("ARG_CAT_ID", item.categoryId);
                ((RouterProvider)getParentFragment()).getRouter().navigateTo("PRODUCT_LIST", createBundle(true, bundle));
            }
        }
    };

    @InjectPresenter
    CategoryListPresenter categoryListPresenter;

    @ProvidePresenter
    CategoryListPresenter provideCategoryListPresenter() {
        // The cast is unchecked: if the parent fragment is not a RouterProvider, this throws
        // ClassCastException while the presenter is created.
        return new CategoryListPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter());
    }

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    @Override
    public boolean onBackPressed() {
        categoryListPresenter.onBackPressed();
        // Always reports the press as handled, and the presenter exits through the router it was
        // given. For this screen, CategoryParentFragment therefore never reaches its own fallback
        // exit.
        return true;
    }

    @Override
    public ViewDataBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }

    @Override
    public void setData(ArrayList<JCCategory> data) {
        // A null list is ignored and the current cells stay on screen. Otherwise the old cells are
        // cleared from both the list and the view before rebuilding, so repeated loads do not
        // stack duplicates; an empty list leaves the view empty.
        if (data != null) {
            categoryList = data;
            categoryCellList.clear();
            binding.recycleView.removeAllCells();

            for (JCCategory category : categoryList) {
                CategoryCell cell = new CategoryCell(category);
                cell.setOnCellClickListener(onCellClickListener);
                categoryCellList.add(cell);
            }
            binding.recycleView.addCells(categoryCellList);
        }
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        LceAnimateHelper.showLoading(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
        // The same loading layout is used whether or not the load came from a swipe. The swipe
        // spinner is stopped so that only one indicator shows.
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

    @Override
    public void onLangChanged(int newLanguage) {
        // Reloads only when the language actually differs, so a repeated notice with the same
        // value starts no request.
        if (this.currentLang != newLanguage) {
            this.setCurrentLang(newLanguage);

            setupActionBar();
            categoryListPresenter.loadData(false);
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
        return "CATEGORY_LIST";
    }

    @Override
    public int getLayoutRes() {
        return  R.layout.fragment_category;
    }

    @Override
    protected void setupView(View rootView) {
        binding.contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                categoryListPresenter.loadData(true);
            }
        });
    }

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            // Strings come from the context the settings manager returns for this fragment's
            // context, not directly from getContext().
            Context context = SettingManager.sharedManager().getSetting(getContext());

            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowMenuButton(true);

            actionBarInterface.setActionBarTitle(context.getResources().getString(R.string.product_category));
        }
    }
}
