/*
 * Declares the upload photo activity's single presenter field for the MVP library: how to create
 * the presenter, and how to assign it back to the activity.
 */
package com.pelnono.android.ui.upload;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies UploadPhotoActivity's presenter field to the MVP library.
 */
public class UploadPhotoActivity$$PresentersBinder extends PresenterBinder<UploadPhotoActivity> {
    @Override
    public List<PresenterField<UploadPhotoActivity>> getPresenterFields() {
        List<PresenterField<UploadPhotoActivity>> presenters = new ArrayList<>();
        // The list holds one entry because the activity has one presenter field.
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<UploadPhotoActivity> {
        public presenterBinder() {
            // The field is named presenter, and the local type gives it no shared tag; the
            // presenter class is UploadPhotoPresenter.
            super("presenter", PresenterType.LOCAL, null, UploadPhotoPresenter.class);
        }

        @Override
        public void bind(UploadPhotoActivity target, MvpPresenter presenter) {
            // The cast relies on the library passing in the presenter created for this field.
            target.presenter = (UploadPhotoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(UploadPhotoActivity delegated) {
            // Creation is left to the activity.
            return delegated.provideUploadPhotoPresenter();
        }
    }
}
