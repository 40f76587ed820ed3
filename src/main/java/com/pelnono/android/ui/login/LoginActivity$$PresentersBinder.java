/*
 * Lists LoginActivity's single presenter field, so the MVP library can create or look up a
 * LoginPresenter and assign it to the activity's presenter field.
 */
package com.pelnono.android.ui.login;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity$$PresentersBinder extends PresenterBinder<LoginActivity>
{
	@Override
	public List<PresenterField<LoginActivity>> getPresenterFields()
    {
		List<PresenterField<LoginActivity>> presenters = new ArrayList<>();
		presenters.add(new LoginActivity$$PresentersBinder.presenterBinder());
		return presenters;
	}

    public class presenterBinder extends PresenterField<LoginActivity>
    {
		public presenterBinder()
		{
			// The field is of LOCAL type with a null tag, and the class argument names
			// LoginPresenter as the presenter type.
			super("presenter", PresenterType.LOCAL, null, LoginPresenter.class);
		}

		@Override
		public void bind(LoginActivity target, MvpPresenter presenter)
		{
			target.presenter = (LoginPresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(LoginActivity delegated)
		{
			// Creation is delegated to provideLoginPresenter, so the presenter gets the default
			// EventBus and the AccountManager instance.
			return delegated.provideLoginPresenter();
		}
	}
}
