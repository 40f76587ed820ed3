/*
 * Tells the MVP library how to give ProductListFragment its presenter. getPresenterFields returns
 * one field descriptor: it names the presenter field, marks it LOCAL with no tag and gives its
 * class. The library uses the descriptor to get an instance from the fragment's provider method
 * and then to write it into the fragment.
 */
package com.pelnono.android.ui.product;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Magic methods binder
 */
public class ProductListFragment$$PresentersBinder extends PresenterBinder<ProductListFragment> {
    @Override
    public List<PresenterField<ProductListFragment>> getPresenterFields() {
        List<PresenterField<ProductListFragment>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<ProductListFragment> {
        public presenterBinder() {
            // The field name, LOCAL type, null tag and ProductListPresenter class together
            // describe how the library keys and scopes this presenter.
            super("presenter", PresenterType.LOCAL, null, ProductListPresenter.class);
        }

        @Override
        public void bind(ProductListFragment target, MvpPresenter presenter) {
            // This assigns the fragment's package-private presenter field directly, so the field
            // must stay visible within this package.
            target.presenter = (ProductListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductListFragment delegated) {
            // Presenter creation is delegated to the fragment's @ProvidePresenter method, which
            // passes the category id from its arguments.
            return delegated.provideProductListPresenter();
        }
    }
}
