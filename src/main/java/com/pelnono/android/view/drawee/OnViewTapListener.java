package com.pelnono.android.view.drawee;

import android.view.View;

/**
 * Callback for taps on the view, with the tap position.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a view.
     *
     * @param view - View the user tapped.
     * @param x    - horizontal tap position.
     * @param y    - vertical tap position.
     */
    void onViewTap(View view, float x, float y);
}
