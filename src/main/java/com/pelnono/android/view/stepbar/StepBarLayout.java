/*
 * Builds a horizontal bar of step labels separated by arrow images, once, from XML attributes at
 * construction time. Every constructor funnels into init, which sets a default text size, reads
 * the styled attributes into fields, then creates one StepView per step name and adds its label
 * and arrow as children. Callers then drive the look through highlightStep and setStepInaction,
 * which change each StepView's state and repaint the arrow behind each label to match the
 * following step's background.
 */
package com.pelnono.android.view.stepbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.android.R;
import com.pelnono.android.utils.Commons;

public class StepBarLayout extends LinearLayout {

    //Attrs
    CharSequence[] stepName;
    boolean isLastFinal = true;
    /**
     * Pixels; init seeds it with 10sp converted to pixels, and that value is the fallback when the
     * attribute is absent.
     */
    int textSize;
    int textColor;
    int textColorActive;
    int textColorInActive;
    int backgroundNormal;
    int backgroundActive;
    int backgroundInActive;
    int arrow;
    int arrowActive;
    int arrowInActive;
    StepView[] stepViews;

    public StepBarLayout(Context context) {
        this(context, null);
    }

    public StepBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StepBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Must run before populateAttributes, whose getDimensionPixelSize uses this value as its
        // default.
        textSize = Commons.spToPixel(context, 10.0f);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        populateAttributes(context, attrs, defStyleAttr, defStyleRes);
        stepUpLayout(context);
    }

    private void populateAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Each value is read by raw index into the StepBarLayout styleable array, so these numbers
        // must follow that array's attribute order.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StepBarLayout, defStyleAttr, defStyleRes);
        // If a read throws, the exception is dropped and the fields not yet assigned keep their
        // earlier values, such as isLastFinal true and colours 0.
        try {
            this.stepName = ta.getTextArray(7);
            this.isLastFinal = ta.getBoolean(6, true);
            this.textSize = ta.getDimensionPixelSize(11, this.textSize);
            this.textColor = ta.getColor(8, Color.BLACK);
            this.textColorActive = ta.getColor(9, Color.BLACK);
            this.textColorInActive = ta.getColor(10, Color.BLACK);
            this.backgroundNormal = ta.getResourceId(5, R.drawable.stepbar_bg);
            this.backgroundActive = ta.getResourceId(3, R.drawable.stepbar_bg_selected);
            this.backgroundInActive = ta.getResourceId(4, R.drawable.stepbar_bg_final);
            this.arrow = ta.getResourceId(0, R.drawable.stepbar_arrow);
            this.arrowActive = ta.getResourceId(1, R.drawable.stepbar_arrow_selected);
            this.arrowInActive = ta.getResourceId(2, R.drawable.stepbar_arrow_selected);
        } catch (Exception ex) {

        } finally {
            // Done in finally so the TypedArray is released even when a read fails.
            ta.recycle();
        }
    }

    private void stepUpLayout(Context context) {
        // Needs the step names attribute, because stepName is dereferenced here with no null
        // check.
        this.stepViews = new StepView[stepName.length];
        for (int index = 0; index < this.stepName.length; index++) {
            // Inflated without attaching so its layout params can be set before addView; the
            // children end up in the order label0, arrow0, label1, arrow1 and so on.
            TextView txtStepName = (TextView) LayoutInflater.from(context).inflate(R.layout.sbl_stepname, this, false);
            // Zero width with weight 1 gives each label an equal share of the row width.
            LayoutParams stepNameLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            txtStepName.setLayoutParams(stepNameLp);
            txtStepName.setGravity(Gravity.CENTER);
            txtStepName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            ImageView imgStepArrow = (ImageView) LayoutInflater.from(context).inflate(R.layout.sbl_steparrow, this, false);
            LayoutParams stepArrowLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgStepArrow.setLayoutParams(stepArrowLp);
            this.addView(txtStepName);
            this.addView(imgStepArrow);
            StepView view = new StepView(context, txtStepName, imgStepArrow);
            view.setStepName(stepName[index].toString());
            view.setTextColor(this.textColor);
            view.setViewBackground(this.backgroundNormal);
            view.setArrowImage(this.arrow);
            view.setArrowBackground(this.backgroundNormal);
            // When isLastFinal is set, the last step hides its arrow through setLast and never
            // receives arrow active or inactive images.
            if (index == this.stepName.length - 1 && this.isLastFinal) {
                view.setTextActiveColor(this.textColorActive);
                view.setViewActiveBackground(this.backgroundActive);
                view.setLast(true);
            } else {
                view.setTextActiveColor(this.textColorActive);
                view.setViewActiveBackground(this.backgroundActive);
                view.setArrowActiveImage(this.arrowActive);
                view.setArrowInActiveImage(this.arrowInActive);
            }
            view.setTextInActiveColor(textColorInActive);
            view.setViewInActiveBackground(backgroundInActive);
            view.setHighlighted(false);
            this.stepViews[index] = view;
        }
    }

    /**
     * Marks steps 0 through step as ACTIVE and the rest as NORMAL, painting each arrow with the
     * background of the step after it. With three steps, highlightStep(1) makes steps 0 and 1
     * active, gives arrow 0 the active background, and gives arrows 1 and 2 the normal background.
     * A negative step leaves all steps normal, a step at or past the end makes all active, and any
     * earlier INACTIVE state is overwritten.
     */
    public void highlightStep(int step) {
        for (int i = 0; i < this.stepViews.length; i++) {
            if (i <= step) {
                this.stepViews[i].setState(StepView.STATE.ACTIVE);
                if (i - 1 > -1) {
                    this.stepViews[i - 1].showNextStepBackground(this.stepViews[i].getCurrentBackground());
                }
            } else {
                this.stepViews[i].setState(StepView.STATE.NORMAL);
                // A NORMAL step first paints its own arrow with its own background; the last
                // step's arrow keeps this, since no later step repaints it.
                this.stepViews[i].showNextStepBackground(this.stepViews[i].getCurrentBackground());
                if (i - 1 > -1) {
                    this.stepViews[i - 1].showNextStepBackground(this.stepViews[i].getCurrentBackground());
                }
            }
        }
    }

    /*
        This step has been done, change to disable state
     */
    public void setStepInaction(int step) {
        // step must be a valid index; the previous step's arrow is then repainted with the
        // inactive background so the join between them matches.
        this.stepViews[step].setState(StepView.STATE.INACTIVE);
        if (step > 0) {
            this.stepViews[step - 1].showNextStepBackground(this.stepViews[step].getCurrentBackground());
        }
    }
}
