/*
 * Tells the MVP library how to fill ForgetPwActivity's presenter field. getPresenterFields returns
 * one PresenterField that describes the field named presenter as a LOCAL ForgetPwPresenter with no
 * tag. The library calls providePresenter to get an instance from the activity's
 * providePorgetPwPresenter, and then calls bind to assign it to the field.
 */
package com.pelnono.android.ui.forgetpw;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwActivity$$PresentersBinder extends PresenterBinder<com.pelnono.android.ui.forgetpw.ForgetPwActivity> {
    //region Class for presenter binding
    public class presenterBinder extends PresenterField<com.pelnono.android.ui.forgetpw.ForgetPwActivity> {

        public presenterBinder() {
            // The field name and presenter class here must match the activity's field, because
            // bind casts to ForgetPwPresenter and writes target.presenter directly.
            super("presenter", PresenterType.LOCAL, null, com.pelnono.android.ui.forgetpw.ForgetPwPresenter.class);
        }

        @Override
        public void bind(com.pelnono.android.ui.forgetpw.ForgetPwActivity target, MvpPresenter presenter) {
            target.presenter = (com.pelnono.android.ui.forgetpw.ForgetPwPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(com.pelnono.android.ui.forgetpw.ForgetPwActivity delegated) {
            return delegated.providePorgetPwPresenter();
        }
    }

    //endregion

    //region extends PresenterBinder
    @Override
    public List<PresenterField<com.pelnono.android.ui.forgetpw.ForgetPwActivity>> getPresenterFields() {
        // A new list and binder are built on each call; the activity has one injected presenter,
        // so the list holds one entry.
        java.util.List<PresenterField<com.pelnono.android.ui.forgetpw.ForgetPwActivity>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }
    //endregion
}
