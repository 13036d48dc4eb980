package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.common.internal.Preconditions;

/**
 * The app's own image pipeline factory singleton. It is an ImagePipelineFactory, so TTFresco can
 * also install it as ImagePipelineFactory's instance and code that asks Fresco for the factory
 * gets this one.
 */
public class TTImagePipelineFactory extends ImagePipelineFactory {
    private static TTImagePipelineFactory sInstance = null;

    public TTImagePipelineFactory(ImagePipelineConfig config) {
        super(config);
    }

    public static TTImagePipelineFactory getInstance() {
        return Preconditions.checkNotNull(sInstance, "TTImagePipelineFactory was not initialized!");
    }

    public static void initialize(Context context) {
        initialize(ImagePipelineConfig.newBuilder(context).build());
    }

    public static void initialize(ImagePipelineConfig imagePipelineConfig) {
        sInstance = new TTImagePipelineFactory(imagePipelineConfig);
    }

    /** Empties the memory caches of the current instance and forgets it. */
    public static void shutDown() {
        if (sInstance != null) {
            sInstance.getImagePipeline().clearMemoryCaches();
            sInstance = null;
        }
    }
}
