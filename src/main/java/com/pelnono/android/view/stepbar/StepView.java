/*
 * Holds one step's label and arrow views, which it receives rather than creates, along with the
 * text colours, background drawables and arrow images for the NORMAL, ACTIVE and INACTIVE states.
 * The setters only store these values, while setState and setHighlighted copy the chosen set onto
 * the views, so the values must be set before either of those is called. currentState is changed
 * only by setState and decides what getCurrentBackground reports.
 */
package com.pelnono.android.view.stepbar;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.android.R;

public class StepView {
    Context mContext;
    String stepName;

    //Internal Views
    ImageView imgArrow;
    TextView txtStepName;

    //Attrs
    int textColor;
    int textActiveColor;
    int textInActiveColor;
    int viewBackground;
    int viewActiveBackground;
    int viewInActiveBackground;
    int arrowImage;
    int arrowActiveImage;
    int arrowInActiveImage;
    int arrowBackground;
    int arrowActiveBackground;
    boolean isLast = false;
    /**
     * Starts NORMAL, so getCurrentBackground returns viewBackground before any setState call.
     */
    private STATE currentState = STATE.NORMAL;
    boolean isHighlighted = false;
    boolean isInactive = false;

    /**
     * Both views are used directly by the setters and by setState, with no null checks, so they
     * must not be null.
     */
    public StepView(Context context, TextView txtStepName, ImageView imgArrow) {
        this.mContext = context;
        this.txtStepName = txtStepName;
        this.imgArrow = imgArrow;
        init(context, null, 0, 0);
    }


    /*
        Extends StepView must override this method to change custom step view.
     */
    int getLayoutResource() {
        return R.layout.layout_stepview;
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //Initialize Attributes
    }

    /**
     * Updates the shown text at once, unlike the colour and drawable setters.
     */
    public void setStepName(String stepName) {
        this.txtStepName.setText(stepName);
        this.stepName = stepName;
    }

    /**
     * Package-private, unlike the other setters; holds the NORMAL text colour.
     */
    void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTextActiveColor(@ColorInt int textActiveColor) {
        this.textActiveColor = textActiveColor;
    }

    public void setTextInActiveColor(@ColorInt int textInActiveColor) {
        this.textInActiveColor = textInActiveColor;
    }

    public void setViewBackground(@DrawableRes int viewBackground) {
        this.viewBackground = viewBackground;
    }

    public void setViewActiveBackground(@DrawableRes int textActiveBackground) {
        this.viewActiveBackground = textActiveBackground;
    }

    public void setViewInActiveBackground(@DrawableRes int viewInActiveBackground) {
        this.viewInActiveBackground = viewInActiveBackground;
    }

    /**
     * Hides the arrow with GONE, so the last step's arrow takes no room in the row.
     */
    public void setLast(boolean last) {
        this.isLast = last;
        this.showArrow(!this.isLast);
    }


    public void setArrowImage(@DrawableRes int arrowImage) {
        this.arrowImage = arrowImage;
    }


    public void setArrowActiveImage(@DrawableRes int arrowActiveImage) {
        this.arrowActiveImage = arrowActiveImage;
    }

    public void setArrowInActiveImage(@DrawableRes int arrowInActiveImage) {
        this.arrowInActiveImage = arrowInActiveImage;
    }

    public void setArrowBackground(@DrawableRes int arrowBackground) {
        this.arrowBackground = arrowBackground;
    }


    public void setArrowActiveBackground(@DrawableRes int arrowActiveBackground) {
        this.arrowActiveBackground = arrowActiveBackground;
    }

    /**
     * Records the state first, then applies that state's background, text colour and arrow image;
     * any of these values never set is applied as 0.
     */
    public void setState(STATE state) {
        this.currentState = state;
        switch (this.currentState) {
            case NORMAL:
                txtStepName.setBackgroundResource(this.viewBackground);
                txtStepName.setTextColor(this.textColor);
                imgArrow.setImageResource(this.arrowImage);
                break;
            case ACTIVE:
                txtStepName.setBackgroundResource(this.viewActiveBackground);
                txtStepName.setTextColor(this.textActiveColor);
                imgArrow.setImageResource(this.arrowActiveImage);
                break;
            case INACTIVE:
                txtStepName.setBackgroundResource(this.viewInActiveBackground);
                txtStepName.setTextColor(this.textInActiveColor);
                imgArrow.setImageResource(this.arrowInActiveImage);
                break;
        }
    }

    /**
     * Shows the ACTIVE look when true and the NORMAL look when false, without changing
     * currentState, so getCurrentBackground still reports the background for the current state.
     */
    public void setHighlighted(boolean highlighted) {
        this.isHighlighted = highlighted;
        if (!this.isHighlighted) {
            txtStepName.setBackgroundResource(this.viewBackground);
            txtStepName.setTextColor(this.textColor);
            imgArrow.setImageResource(this.arrowImage);
        } else {
            txtStepName.setBackgroundResource(this.viewActiveBackground);
            txtStepName.setTextColor(this.textActiveColor);
            imgArrow.setImageResource(this.arrowActiveImage);
        }
    }

    /**
     * Stores the flag and shows the NORMAL look; currentState and the INACTIVE values are left
     * unused here.
     */
    public void setInactive(boolean inactive) {
        this.isInactive = inactive;
        this.setHighlighted(false);
    }

    /**
     * Sets the background behind the arrow image, not the image itself; StepBarLayout passes the
     * next step's background so the arrow blends into it.
     */
    public void showNextStepBackground(@DrawableRes int backgroundColor) {
        imgArrow.setBackgroundResource(backgroundColor);
    }


    /**
     * The default label falls through to NORMAL, so any unlisted state returns viewBackground.
     */
    public int getCurrentBackground() {
        switch (this.currentState) {
            default:
            case NORMAL:
                return this.viewBackground;

            case ACTIVE:
                return this.viewActiveBackground;

            case INACTIVE:
                return this.viewInActiveBackground;
        }
    }

    void showArrow(boolean visible) {
        this.imgArrow.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    public enum STATE {
        NORMAL,
        ACTIVE,
        INACTIVE
    }
}
