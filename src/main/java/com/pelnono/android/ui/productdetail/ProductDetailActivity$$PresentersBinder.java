/*
 * Tells the Moxy MVP library how ProductDetailActivity gets its presenter. getPresenterFields
 * returns a single field descriptor. Its providePresenter asks the activity to build a
 * ProductDetailPresenter, and its bind stores that instance in the activity's presenter field.
 */
package com.pelnono.android.ui.productdetail;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity$$PresentersBinder extends PresenterBinder<ProductDetailActivity> {

    @Override
    public List<PresenterField<ProductDetailActivity>> getPresenterFields() {
        List<PresenterField<ProductDetailActivity>> presenters = new ArrayList<>();

        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<ProductDetailActivity> {

        public presenterBinder() {
            // Registers the field named "presenter" as LOCAL with a null tag and the
            // ProductDetailPresenter class. bind casts to that same class, so the two must stay in
            // step.
            super("presenter", PresenterType.LOCAL, null, ProductDetailPresenter.class);
        }

        @Override
        public void bind(ProductDetailActivity target, MvpPresenter presenter) {
            target.presenter = (ProductDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailActivity delegated) {
            // Delegates creation to the activity, which needs its launching Intent extras to build
            // the presenter.
            return delegated.provideProductDetailPresenter();
        }
    }
}
