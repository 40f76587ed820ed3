/*
 * Tells the MVP library how to fill RegisterActivity's presenter field. getPresenterFields returns
 * a single descriptor, which builds the presenter through the activity's provideRegisterPresenter
 * and then writes it into the field.
 */
package com.pelnono.android.ui.register;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity$$PresentersBinder extends PresenterBinder<RegisterActivity> {
    @Override
    public List<PresenterField<RegisterActivity>> getPresenterFields() {
        List<PresenterField<RegisterActivity>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<RegisterActivity> {
        public presenterBinder() {
            // The first argument names the field; LOCAL ties the presenter to this activity's
            // delegate rather than sharing it, and the tag is left null.
            super("presenter", PresenterType.LOCAL, null, RegisterPresenter.class);
        }

        @Override
        public void bind(RegisterActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only returns what
            // provideRegisterPresenter builds; the field is written directly, so it must not
            // become private.
            target.presenter = (RegisterPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegisterActivity delegated) {
            return delegated.provideRegisterPresenter();
        }
    }
}
