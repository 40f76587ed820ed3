/*
 * Connects a presenter to the fragment for the MVP library: getPresenterFields returns a single
 * field descriptor whose providePresenter asks the fragment to build the presenter and whose bind
 * casts it into the fragment's presenter field.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// This class is generated. Don't modify it manually!
@SuppressWarnings("ALL")
public class CheckoutStep4Fragment$$PresentersBinder extends PresenterBinder<CheckoutStep4Fragment> {

    public class presenterBinder extends PresenterField<CheckoutStep4Fragment> {
        public presenterBinder() {
            // Names the field, marks it LOCAL with no tag, and states the presenter class.
            super("presenter", PresenterType.LOCAL, null, CheckoutStep4Presenter.class);
        }

        @Override
        public void bind(CheckoutStep4Fragment target, MvpPresenter presenter) {
            target.presenter = (CheckoutStep4Presenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CheckoutStep4Fragment delegated) {
            return delegated.provideCheckoutStep4Presenter();
        }
    }

    @Override
    public List<PresenterField<CheckoutStep4Fragment>> getPresenterFields() {
        List<PresenterField<CheckoutStep4Fragment>> presenters = new ArrayList<>();
        // One entry, since the fragment has one injected presenter.
        presenters.add(new presenterBinder());
        return presenters;
    }

}
