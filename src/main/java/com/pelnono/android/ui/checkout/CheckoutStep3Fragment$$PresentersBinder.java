/*
 * Tells the Moxy MVP library how to fill the fragment's presenter field. getPresenterFields
 * returns a single descriptor that names the field "presenter" with the LOCAL presenter type. The
 * descriptor asks the fragment to build the presenter and then assigns the result back into the
 * field.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CheckoutStep3Fragment$$PresentersBinder extends PresenterBinder<CheckoutStep3Fragment> {
    @Override
    public List<PresenterField<CheckoutStep3Fragment>> getPresenterFields() {
        List<PresenterField<CheckoutStep3Fragment>> list = new ArrayList<>();

        list.add(new presenterBinder());

        return list;
    }

    public class presenterBinder extends PresenterField<CheckoutStep3Fragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, CheckoutStep3Presenter.class);
        }

        @Override
        public void bind(CheckoutStep3Fragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always supplies a
            // CheckoutStep3Presenter.
            target.presenter = (CheckoutStep3Presenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CheckoutStep3Fragment delegated) {
            // Delegates to the fragment's @ProvidePresenter method, which reads the return spot
            // from the arguments before building the presenter.
            return delegated.provideCheckoutStep3Presenter();
        }
    }
}
