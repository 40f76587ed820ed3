/*
 * Supplies the MVP library with the single presenter field of AccountDetailFragment.
 * getPresenterFields returns one binder, which creates the presenter through the fragment's own
 * factory method and then writes the created instance back into the fragment's presenter field.
 */
package com.pelnono.android.ui.accountdetail;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailFragment$$PresentersBinder extends PresenterBinder<AccountDetailFragment> {

    @Override
    public List<PresenterField<AccountDetailFragment>> getPresenterFields() {
        List<PresenterField<AccountDetailFragment>> presenters = new ArrayList<PresenterField<AccountDetailFragment>>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    /**
     * Registered under the field name "presenter" as a LOCAL presenter with a null tag, built from
     * AccountDetailPresenter.
     */
    public class presenterBinder extends PresenterField<AccountDetailFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, AccountDetailPresenter.class);
        }

        @Override
        public void bind(AccountDetailFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below returns the result of a method
            // declared to return AccountDetailPresenter.
            target.presenter = (AccountDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AccountDetailFragment delegated) {
            return delegated.provideAccountDetailPresenter();
        }
    }
}
