/*
 * Replaces React Native's Fresco module so that setting up the React context does not initialize
 * Fresco again.
 */
package com.ss.android.reactnative.bundle;

import com.bytedance.common.utility.reflect.Reflect;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;

import java.lang.reflect.Field;

public class TTFrescoModule extends FrescoModule {
    public TTFrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        // Marks Fresco as already initialized instead of initializing it here
        try {
            // The field is looked up first so setAccessible can open the private static flag
            // before it is set; if any step throws, the error is printed and the flag keeps its
            // previous value.
            Field field = Reflect.of(FrescoModule.class).getField("sHasBeenInitialized", boolean.class);
            Reflect.setAccessible(field);
            Reflect.of(FrescoModule.class).set("sHasBeenInitialized", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
