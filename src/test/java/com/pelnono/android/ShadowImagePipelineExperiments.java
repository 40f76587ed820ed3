package com.pelnono.android;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no native libraries for Fresco (SoLoader runs in its test mode): its image pipeline
 * runs on its Java code, as Fresco does where native code is disabled.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
