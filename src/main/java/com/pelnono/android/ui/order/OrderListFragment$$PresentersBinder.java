/*
 * Tells the MVP library how to fill OrderListFragment's presenter field. getPresenterFields
 * returns a list holding one PresenterField, which describes the field "presenter" as a LOCAL
 * OrderListPresenter with no tag. The library obtains the instance through providePresenter, which
 * calls the fragment's factory method, and stores it back into the field through bind.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment$$PresentersBinder extends PresenterBinder<OrderListFragment> {
    public OrderListFragment$$PresentersBinder() {
    }

    @Override
    public List<PresenterField<OrderListFragment>> getPresenterFields() {
        List<PresenterField<OrderListFragment>> presenters = new ArrayList<>(1);
        presenters.add(new OrderListFragment$$PresentersBinder.presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<OrderListFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, (String)null, OrderListPresenter.class);
        }

        @Override
        public void bind(OrderListFragment target, MvpPresenter presenter) {
            // The cast relies on the library passing the presenter made by providePresenter, which
            // is always an OrderListPresenter.
            target.presenter = (OrderListPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderListFragment delegated) {
            // Delegates creation to the fragment so the presenter gets the fragment's EventBus,
            // parent router and AccountManager.
            return delegated.provideOrderListPresenter();
        }
    }
}
