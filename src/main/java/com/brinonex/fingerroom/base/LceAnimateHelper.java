/*
 * Switches a screen between its loading, content and error views. showLoading swaps visibility at
 * once, while showErrorView and showContent animate the change. When those animations end, they
 * restore the loading view's alpha, and showContent also resets its translation, so a later
 * showLoading finds it in its normal state.
 */
package com.brinonex.fingerroom.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.brinonex.fingerroom.R;

public class LceAnimateHelper {

    /**
     * Private constructor: the class only offers static methods.
     */
    private LceAnimateHelper(){}

    /**
     * Instant switch with no animation; it relies on the other methods having reset the loading
     * view's alpha to 1.
     */
    public static void showLoading(@NonNull View loadingView, @NonNull View contentView, @NonNull View errorView) {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Content is hidden at once, then the error view fades to full opacity while the loading view
     * fades out. Single-value animators start from each view's current alpha, so an error view
     * already at 1 shows no visible fade.
     */
    public static void showErrorView(@NonNull final View loadingView, @NonNull final View contentView, final View errorView) {
        contentView.setVisibility(View.GONE);
        Resources resources = loadingView.getResources();
        AnimatorSet animatorSet  = new AnimatorSet();
        ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(errorView, View.ALPHA, 1);
        ObjectAnimator loadingAlpha = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 0);
        animatorSet.playTogether(contentAlpha, loadingAlpha);
        animatorSet.setDuration(resources.getInteger(R.integer.fr_lce_error_view_show_animation_time));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible when the fade begins, since it may still be GONE until then.
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden and reset to alpha 1 so a later showLoading shows it opaque rather than
                // transparent.
                loadingView.setVisibility(View.GONE);
                loadingView.setAlpha(1);
            }
        });
        animatorSet.start();
    }

    public static void showContent(@NonNull final View loadingView, @NonNull final View contentView, @NonNull final View errorView) {
        // Content is already on screen, so the other two views are just dropped without replaying
        // the entry animation.
        if(contentView.getVisibility() == View.VISIBLE){
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }else{
            errorView.setVisibility(View.GONE);
            Resources resources = loadingView.getResources();
            // Example with 24 px: content slides from 24 up to 0 while fading in, and the loading
            // view slides from 0 up to -24 while fading out, so both move upward together.
            int translateInPixels = resources.getDimensionPixelSize(R.dimen.fr_lce_content_view_animation_translate_y);
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0, 1);
            ObjectAnimator contentTranslateY = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, translateInPixels, 0);

            ObjectAnimator loadingAlpha = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1, 0);
            ObjectAnimator loadingTranslateY = ObjectAnimator.ofFloat(loadingView, View.TRANSLATION_Y, 0, -translateInPixels);

            animatorSet.playTogether(contentAlpha, contentTranslateY, loadingAlpha, loadingTranslateY);
            animatorSet.setDuration(resources.getInteger(R.integer.fr_lce_content_view_show_animation_time));

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Offsets are cleared before the content is made visible; the animators then
                    // apply their own start values.
                    contentView.setTranslationY(0);
                    loadingView.setTranslationY(0);
                    contentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The loading view is hidden and its alpha and offset restored for later
                    // calls. The content offset is cleared so it ends at rest even if the
                    // animation stops early.
                    loadingView.setVisibility(View.GONE);
                    loadingView.setAlpha(1);
                    contentView.setTranslationY(0);
                    loadingView.setTranslationY(0);
                }
            });
            animatorSet.start();
        }
    }
}
