/*
 * Receives a scale factor together with the focal point of the scaling.
 */
package com.pelnono.android.view.drawee;

public interface OnScaleChangeListener {


    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
