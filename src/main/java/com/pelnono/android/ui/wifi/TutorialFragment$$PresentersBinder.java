/*
 * Tells the presenter library how to fill TutorialFragment's presenter field. There is one local
 * presenter, created through the fragment's provideTutorialPresenter and then assigned back into
 * that field.
 */
package com.pelnono.android.ui.wifi;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment$$PresentersBinder extends PresenterBinder<TutorialFragment> {

    @Override
    public List<PresenterField<TutorialFragment>> getPresenterFields() {
        List<PresenterField<TutorialFragment>> presenters = new ArrayList<>(1);

        presenters.add(new TutorialFragment$$PresentersBinder.presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<TutorialFragment> {
        public presenterBinder() {
            // Describes the target field by its name, scope and presenter class. LOCAL ties the
            // presenter to this fragment instead of sharing it across views.
            super("presenter", PresenterType.LOCAL, null, TutorialPresenter.class);
        }

        @Override
        public void bind(TutorialFragment target, MvpPresenter presenter) {
            target.presenter = (TutorialPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TutorialFragment delegated) {
            return delegated.provideTutorialPresenter();
        }
    }
}
