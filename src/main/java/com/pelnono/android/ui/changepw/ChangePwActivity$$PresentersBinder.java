/*
 * Tells the MVP library how to fill ChangePwActivity's presenter field. getPresenterFields returns
 * one field descriptor. Its providePresenter asks the activity to build the presenter, and its
 * bind casts that instance and stores it in the activity.
 */
package com.pelnono.android.ui.changepw;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
public class ChangePwActivity$$PresentersBinder extends PresenterBinder<ChangePwActivity> {
  @Override
  public List<PresenterField<ChangePwActivity>> getPresenterFields() {
    List<PresenterField<ChangePwActivity>> presenters = new ArrayList<>();

    {
      // There is exactly one entry because the activity has a single injected presenter field.
      presenters.add(new presenterBinder());
    }

    return presenters;
  }

  /**
   * Field {@link ChangePwActivity#presenter}
   */
  public class presenterBinder extends PresenterField<ChangePwActivity> {
    public presenterBinder() {
      // Describes the activity field named "presenter" as a LOCAL presenter of class
      // ChangePwPresenter.
      super("presenter", PresenterType.LOCAL, null, ChangePwPresenter.class);
    }

    @Override
    public void bind(ChangePwActivity target, MvpPresenter presenter) {
      // The cast holds because the instance comes from providePresenter below, which returns a
      // ChangePwPresenter.
      target.presenter = (ChangePwPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ChangePwActivity delegated) {
      return delegated.provideChangePwPresenter();
    }
  }
}
