/*
 * Adds nothing to ScrollView, so it scrolls and measures exactly like it. The three constructors
 * let it be built in code or from XML, with or without a default style.
 */
package com.pelnono.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home screen's scrolling content, under its banner.
 */
public class DropZoomScrollView extends ScrollView {

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
