/*
 * Links the fragment's cartPresenter field to Moxy. getPresenterFields returns a single field
 * descriptor: providePresenter asks the fragment to build the presenter, and bind casts the result
 * to CartPresenter and stores it in the field.
 */
package com.pelnono.android.ui.cart;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CartFragment$$PresentersBinder extends PresenterBinder<CartFragment> {
    @Override
    public List<PresenterField<CartFragment>> getPresenterFields() {
        List<PresenterField<CartFragment>> list = new ArrayList<>(1);
        list.add(new cartPresenterBinder());
        return list;
    }

    public class cartPresenterBinder extends PresenterField<CartFragment> {
        @Override
        public void bind(CartFragment target, MvpPresenter presenter) {
            target.cartPresenter = (com.pelnono.android.ui.cart.CartPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CartFragment target) {
            return target.provideCartPresenter();
        }

        public cartPresenterBinder() {
            // Registers the field under the tag "cartPresenter" with LOCAL scope, so each fragment
            // instance gets its own CartPresenter instead of sharing one.
            super("cartPresenter", PresenterType.LOCAL, null, com.pelnono.android.ui.cart.CartPresenter.class);
        }
    }
}
