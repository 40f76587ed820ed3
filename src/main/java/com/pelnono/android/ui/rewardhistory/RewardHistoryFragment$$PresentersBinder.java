/*
 * Lets the Moxy presenter library create and attach the fragment's presenter. getPresenterFields
 * returns a single field descriptor. The library calls providePresenter to build the presenter,
 * then bind to store it in the fragment's package-private field.
 */
package com.pelnono.android.ui.rewardhistory;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class RewardHistoryFragment$$PresentersBinder extends PresenterBinder<RewardHistoryFragment> {

    @Override
    public List<PresenterField<RewardHistoryFragment>> getPresenterFields() {
        // Sized for one, because the fragment declares exactly one injected presenter.
        List<PresenterField<RewardHistoryFragment>> presenters = new ArrayList<>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<RewardHistoryFragment> {


        public presenterBinder() {
            // The field name, LOCAL type, null tag and presenter class tell the library how to
            // find or keep the instance.
            super("presenter", PresenterType.LOCAL, null, RewardHistoryListViewPresenter.class);
        }

        @Override
        public void bind(RewardHistoryFragment delegated, MvpPresenter presenter) {
            // The cast holds because providePresenter below returns this presenter type.
            delegated.presenter = (RewardHistoryListViewPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RewardHistoryFragment delegated) {
            // Delegates to the fragment's @ProvidePresenter method so the presenter gets its
            // constructor arguments.
            return delegated.provideRewardHistoryListViewPresenter();
        }

    }
}
