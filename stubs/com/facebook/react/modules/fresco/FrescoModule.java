/*
 * Replaces com.facebook.react.modules.fresco.FrescoModule of React Native (not served in a version
 * this app fits): the module that starts Fresco (the served Fresco 0.12.0) once for React images.
 */
package com.facebook.react.modules.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {
    private static boolean sHasBeenInitialized = false;

    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }

    @Override
    public void initialize() {
        if (!sHasBeenInitialized) {
            Fresco.initialize(getReactApplicationContext().getApplicationContext());
            sHasBeenInitialized = true;
        }
    }
}
