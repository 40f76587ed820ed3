/*
 * Moxy presenter binder for CheckoutStep1Fragment. It declares one presenter field, named
 * "presenter", with LOCAL scope and a null tag. Its instance comes from the fragment's
 * provideCheckoutStep1Presenter, and bind casts that instance and writes it into the fragment's
 * presenter field.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CheckoutStep1Fragment$$PresentersBinder extends PresenterBinder<CheckoutStep1Fragment> {

    public class presenterBinder extends PresenterField<CheckoutStep1Fragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, CheckoutStep1Presenter.class);
        }

        @Override
        public void bind(CheckoutStep1Fragment target, MvpPresenter presenter) {
            target.presenter = (CheckoutStep1Presenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CheckoutStep1Fragment delegated) {
            return delegated.provideCheckoutStep1Presenter();
        }
    }

    @Override
    public List<PresenterField<CheckoutStep1Fragment>> getPresenterFields() {
        List<PresenterField<CheckoutStep1Fragment>> presenters = new ArrayList<>();
        //noinspection unchecked
        presenters.add(new presenterBinder());
        // The list has one element because the fragment has a single injected presenter.
        return presenters;
    }
}
