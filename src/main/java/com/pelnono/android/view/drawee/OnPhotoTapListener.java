package com.pelnono.android.view.drawee;

import android.view.View;

/**
 * Callback for taps that land on the displayed photo.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param view - View the user tapped.
     * @param x - horizontal tap position.
     * @param y - vertical tap position.
     */
    void onPhotoTap(View view, float x, float y);
}
