/*
 * Tells the Moxy delegate how to fill CategoryListFragment's presenter. getPresenterFields reports
 * a single field. That field's binder creates the presenter through the fragment's own provider
 * method and then stores the result in the fragment's categoryListPresenter field.
 */
package com.pelnono.android.ui.category;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment$$PresentersBinder extends PresenterBinder<CategoryListFragment> {

    @Override
    public List<PresenterField<CategoryListFragment>> getPresenterFields() {
        List<PresenterField<CategoryListFragment>> presenters = new ArrayList<>();
        presenters.add(new categoryListPresenterBinder());
        return presenters;
    }

    public class categoryListPresenterBinder extends PresenterField<CategoryListFragment> {
        public categoryListPresenterBinder() {
            // Field name, presenter type LOCAL, a null tag and the presenter class, in the order
            // PresenterField's constructor takes them.
            super("categoryListPresenter", PresenterType.LOCAL, null, CategoryListPresenter.class);
        }

        @Override
        public void bind(CategoryListFragment target, MvpPresenter presenter) {
            target.categoryListPresenter = (CategoryListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CategoryListFragment delegated) {
            return delegated.provideCategoryListPresenter();
        }
    }
}
