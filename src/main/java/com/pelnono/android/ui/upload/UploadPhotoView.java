/*
 * Upload screen operations: show a chosen photo by its Uri, or open photo selection.
 */
package com.pelnono.android.ui.upload;

import android.net.Uri;

import com.arellomobile.mvp.MvpView;

public interface UploadPhotoView extends MvpView {

    void showPhoto(Uri uri);

    void showSelectPhoto();
}
