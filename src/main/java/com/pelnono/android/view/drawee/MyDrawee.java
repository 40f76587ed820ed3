/*
 * Extends Fresco's SimpleDraweeView so that images loaded through setImageURI get resize options
 * equal to the display size, auto-rotation and a fixed placeholder. The constructors that take
 * attributes run init, which reads the scale type from XML and configures the hierarchy; the
 * hierarchy constructor skips it. Every setImageURI overload leads into the three-argument one,
 * which builds a request and a new controller. That controller's listener forwards the final-image
 * event to whichever OnFinalImageSetListener is set at that moment.
 */
package com.pelnono.android.view.drawee;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelnono.android.utils.Commons;

public class MyDrawee extends SimpleDraweeView {

    private final String TAG = MyDrawee.class.getSimpleName();
    /**
     * Read only when Fresco reports the final image, not when the request is built, so a listener
     * set after setImageURI still receives the event.
     */
    OnFinalImageSetListener onFinalImageSetListener;

    public MyDrawee(Context context) {
        super(context);
        init(context, null);
    }

    public MyDrawee(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyDrawee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public MyDrawee(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Skips init, so a view built this way keeps the given hierarchy's placeholder and scale type
     * unchanged.
     */
    public MyDrawee(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    private void init(Context context, AttributeSet attrs) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // read the scale type attribute
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_CENTER;
        if (attrs != null) {
            final TypedArray gdhAttrs = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.SimpleDraweeView);
            try {
                // Index 0 is read only if it has a value. An unset attribute, or a value the
                // mapping does not know, leaves FIT_CENTER in place.
                if (gdhAttrs.hasValue(0)) {
                    ScalingUtils.ScaleType temp = getScaleTypeFromXml(
                            gdhAttrs,
                            0);
                    if (temp != null) {
                        scaleType = temp;
                    }
                }
            } finally {
                // Done in finally so the TypedArray is recycled even if reading it throws.
                gdhAttrs.recycle();
            }
        }
        // The placeholder uses CENTER_CROP independently of the scale type chosen for the actual
        // image.
        hierarchy.setPlaceholderImage(com.pelnono.android.R.drawable.placeholder, ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setActualImageScaleType(scaleType);
    }

    private static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray gdhAttrs, int attrId) {
        // The fallback -2 matches no case, so a missing value yields null. For example, 6 maps to
        // CENTER_CROP and 9 maps to null, and the caller then keeps its default.
        int scaleTypeInt = gdhAttrs.getInt(attrId, -2);
        ScalingUtils.ScaleType scaleType = null;
        switch (scaleTypeInt) {
            case 0:
                scaleType = ScalingUtils.ScaleType.FIT_XY;
                break;
            case 1:
                scaleType = ScalingUtils.ScaleType.FIT_START;
                break;
            case 2:
                scaleType = ScalingUtils.ScaleType.FIT_CENTER;
                break;
            case 3:
                scaleType = ScalingUtils.ScaleType.FIT_END;
                break;
            case 4:
                scaleType = ScalingUtils.ScaleType.CENTER;
                break;
            case 5:
                scaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                break;
            case 6:
                scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                break;
            case 7:
                scaleType = ScalingUtils.ScaleType.FOCUS_CROP;
                break;
        }
        return scaleType;
    }

    public void setOnFinalImageSetListener(OnFinalImageSetListener onFinalImageSetListener) {
        this.onFinalImageSetListener = onFinalImageSetListener;
    }

    @Override
    public void setImageURI(@Nullable String uriString) {
        // Null stays null instead of being parsed, which makes the request built in the
        // three-argument overload null.
        setImageURI(uriString != null ? Uri.parse(uriString) : null, null);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {

        // Reads the size from Commons.getDisplaySize on every call and uses x and y as the resize
        // target. For example, a point of (1080, 1920) gives ResizeOptions(1080, 1920).
        Point data = Commons.getDisplaySize(getContext());
        int SCREEN_WIDTH = data.x;
        int SCREEN_HEIGHT = data.y;
        ImageRequest request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(SCREEN_WIDTH, SCREEN_HEIGHT))
                .setRotationOptions(RotationOptions.autoRotate()).build();

        // Intermediate images and failures are not forwarded. Only the final image reaches
        // onFinalImageSetListener, and its imageInfo may be null.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                if (imageInfo != null) {
                    imageInfo.getQualityInfo();
                }
                if (onFinalImageSetListener != null) {

                    onFinalImageSetListener.onFinalImageSet(id, imageInfo, anim);
                }
            }
        };
        // Passing the old controller lets Fresco reuse it where possible. Animated images start
        // playing once loaded.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco
                .newDraweeControllerBuilder()
                .setOldController(getController())
                .setControllerListener(controllerListener)
                .setImageRequest(request)
                .setAutoPlayAnimations(true);
        setController(controllerBuilder.build());
    }

    /**
     * Receives the same id, image info and animatable that Fresco hands to the view's own
     * controller listener.
     */
    public interface OnFinalImageSetListener {
        void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim);
    }
}
