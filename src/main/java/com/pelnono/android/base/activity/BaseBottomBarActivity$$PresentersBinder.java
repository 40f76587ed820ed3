/*
 * Describes BaseBottomBarActivity's single presenter field to Moxy. getPresenterFields returns a
 * one-element list. Its binder asks the activity's provideBottomNavigationPresenter for the
 * instance and writes it into bottomBarPresenter.
 */
package com.pelnono.android.base.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.pelnono.android.base.mvp.presenter.BottomBarPresenter;

import java.util.ArrayList;
import java.util.List;

public class BaseBottomBarActivity$$PresentersBinder extends PresenterBinder<BaseBottomBarActivity> {
    @Override
    public List<PresenterField<BaseBottomBarActivity>> getPresenterFields() {
        List<PresenterField<BaseBottomBarActivity>> presenters = new ArrayList<>();
        presenters.add(new bottomBarPresenterBinder());
        return presenters;
    }

    public class bottomBarPresenterBinder extends PresenterField<BaseBottomBarActivity> {
        public bottomBarPresenterBinder() {
            // The field is identified by its name, LOCAL type and presenter class. The tag
            // argument is null.
            super("bottomBarPresenter", PresenterType.LOCAL, null, BottomBarPresenter.class);
        }

        @Override
        public void bind(BaseBottomBarActivity target, MvpPresenter presenter) {
            target.bottomBarPresenter = (BottomBarPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BaseBottomBarActivity delegated) {
            return delegated.provideBottomNavigationPresenter();
        }
    }
}
