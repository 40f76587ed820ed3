/*
 * Supplies Moxy with the presenter wiring for CheckoutStep2Fragment: getPresenterFields returns
 * one PresenterField, which gets the presenter from the fragment's provideCheckoutStep2Presenter
 * method and then writes it into the fragment's presenter field through bind.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CheckoutStep2Fragment$$PresentersBinder extends PresenterBinder<CheckoutStep2Fragment> {

    @Override
    public List<PresenterField<CheckoutStep2Fragment>> getPresenterFields() {
        List<PresenterField<CheckoutStep2Fragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<CheckoutStep2Fragment> {
        public presenterBinder() {
            // Registers the field under the tag "presenter" as a LOCAL presenter of class
            // CheckoutStep2Presenter; bind casts to that class, so the provider must return one.
            super("presenter", PresenterType.LOCAL, null, CheckoutStep2Presenter.class);
        }

        @Override
        public void bind(CheckoutStep2Fragment delegated, MvpPresenter presenter) {
            delegated.presenter = (CheckoutStep2Presenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CheckoutStep2Fragment delegated) {
            return delegated.provideCheckoutStep2Presenter();
        }
    }

}
