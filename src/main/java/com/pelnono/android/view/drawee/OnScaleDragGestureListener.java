/*
 * Callbacks for drag, fling and scale gestures, including the end of scaling.
 */
package com.pelnono.android.view.drawee;

public interface OnScaleDragGestureListener {


    void onDrag(float dx, float dy);


    void onFling(float startX, float startY, float velocityX,
                 float velocityY);


    void onScale(float scaleFactor, float focusX, float focusY);


    void onScaleEnd();
}
