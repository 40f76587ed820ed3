/*
 * Tells the Moxy MVP library how to create and inject HomeFragment's presenter. getPresenterFields
 * returns a single field descriptor. Its providePresenter asks the fragment to build the
 * presenter, and its bind writes the result into the fragment's homePresenter field.
 */
package com.pelnono.android.ui.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment$$PresentersBinder extends PresenterBinder<HomeFragment> {
    @Override
    public List<PresenterField<HomeFragment>> getPresenterFields() {
        List<PresenterField<HomeFragment>> presenters = new ArrayList<>();
        presenters.add(new homePresenterBinder());
        return presenters;
    }

    public class homePresenterBinder extends PresenterField<HomeFragment> {
        public homePresenterBinder() {
            // The field name, LOCAL type and presenter class describe this presenter to the
            // library.
            super("homePresenter", PresenterType.LOCAL, null, HomePresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // This is a direct field write, so homePresenter in HomeFragment must stay visible
            // within the package.
            target.homePresenter = (HomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment delegated) {
            return delegated.provideHomePresenter();
        }
    }
}
