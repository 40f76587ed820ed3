/*
 * Tells Moxy about StoreListActivity's single presenter field. getPresenterFields returns one
 * entry: its providePresenter asks the activity to build the presenter, and its bind writes the
 * built presenter into the activity's presenter field.
 */
package com.pelnono.android.ui.storelist;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity$$PresentersBinder extends PresenterBinder<StoreListActivity> {
    @Override
    public List<PresenterField<StoreListActivity>> getPresenterFields() {
        List<PresenterField<StoreListActivity>> list = new ArrayList<>();

        list.add(new presenterBinder());

        return list;
    }

    public class presenterBinder extends PresenterField<StoreListActivity> {
        public presenterBinder() {
            // Field name "presenter", LOCAL type, a null tag, and the presenter class; the name
            // matches the field that bind assigns.
            super("presenter",
                    PresenterType.LOCAL,
                    null,
                    StoreListPresenter.class);
        }

        @Override
        public void bind(StoreListActivity target, MvpPresenter presenter) {
            target.presenter = (StoreListPresenter)presenter;
        }

        @Override public MvpPresenter<?> providePresenter(StoreListActivity presentersBinder) {
            // Creation goes through the activity's @ProvidePresenter method, so the presenter gets
            // that activity's EventBus and Context.
            return presentersBinder.provideStoreListPresenter();
        }
    }

}
