/*
 * Tells the MVP library how to supply and attach the account fragment's presenter.
 * getPresenterFields lists a single field description. That description obtains a presenter from
 * the fragment's provideAccountPresenter and writes it into the fragment's presenter field.
 */
package com.pelnono.android.ui.account;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment$$PresentersBinder extends PresenterBinder<AccountFragment> {
    @Override
    public List<PresenterField<AccountFragment>> getPresenterFields() {
        List<PresenterField<AccountFragment>> presenters = new ArrayList<PresenterField<AccountFragment>>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<AccountFragment> {
        public presenterBinder() {
            // Registers the field by its name "presenter", a LOCAL presenter type, a null tag and
            // the AccountPresenter class.
            super("presenter", PresenterType.LOCAL, null, AccountPresenter.class);
        }

        @Override
        public void bind(AccountFragment target, MvpPresenter presenter) {
            // The cast depends on providePresenter handing back the AccountPresenter built by
            // provideAccountPresenter.
            target.presenter = (AccountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AccountFragment delegated) {
            return delegated.provideAccountPresenter();
        }
    }
}
