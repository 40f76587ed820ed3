/*
 * Tells the MVP library how to create and inject the presenter for ProductListVpFragment. It
 * declares one presenter field, "presenter", as a LOCAL presenter with no tag, of type
 * ProductListVpPresenter.
 */
package com.pelnono.android.ui.product;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ProductListVpFragment$$PresentersBinder extends PresenterBinder<ProductListVpFragment> {

    @Override
    public List<PresenterField<ProductListVpFragment>> getPresenterFields() {
        List<PresenterField<ProductListVpFragment>> presenters = new ArrayList<PresenterField<ProductListVpFragment>>();

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<ProductListVpFragment> {
        public presenterBinder() {
            // The null tag argument means no custom tag is given for this presenter.
            super("presenter", PresenterType.LOCAL, null, ProductListVpPresenter.class);
        }

        @Override
        public void bind(ProductListVpFragment target, MvpPresenter presenter) {
            // Assigns the field directly, which works because the binder lives in the same package
            // as the fragment's package-private field.
            target.presenter = (ProductListVpPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductListVpFragment delegated) {
            // Creation is delegated to the fragment's @ProvidePresenter method, so the presenter
            // is built with the fragment's arguments and router.
            return delegated.provideProductListVpPresenter();
        }
    }
}
