/*
 * Tells the MVP library how to fill the fragment's presenter field. It lists one field binding,
 * which asks the fragment to build an OrderDetailPresenter and then assigns the result to the
 * fragment's presenter field.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment$$PresentersBinder extends PresenterBinder<OrderDetailFragment> {
    @Override
    public List<PresenterField<OrderDetailFragment>> getPresenterFields() {
        List<PresenterField<OrderDetailFragment>> presenters = new ArrayList<PresenterField<OrderDetailFragment>>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<OrderDetailFragment> {
        public presenterBinder() {
            // The LOCAL type scopes the presenter to this fragment rather than to a global store.
            super("presenter", PresenterType.LOCAL, null, OrderDetailPresenter.class);
        }

        @Override
        public void bind(OrderDetailFragment target, MvpPresenter presenter) {
            target.presenter = (OrderDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderDetailFragment delegated) {
            return delegated.provideOrderDetailPresenter();
        }
    }
}
