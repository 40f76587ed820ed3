/*
 * Presenter for the upload photo view; it adds no state or logic of its own.
 */
package com.pelnono.android.ui.upload;

import com.arellomobile.mvp.MvpPresenter;

public class UploadPhotoPresenter extends MvpPresenter<UploadPhotoView> {
}
