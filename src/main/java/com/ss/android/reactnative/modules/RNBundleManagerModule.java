/*
 * Exposes one method to JavaScript, under the module name RNBundleManagerModule, that hands a
 * bundle update description and the JavaScript callback to BundleManager.
 */
package com.ss.android.reactnative.modules;

import com.bytedance.common.utility.Logger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ss.android.reactnative.BundleManager;
import com.ss.android.reactnative.util.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = RNBundleManagerModule.NAME)
public class RNBundleManagerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "RNBundleManagerModule";
    private static final String TAG = "ReactBundleManager";

    public RNBundleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Logger.d(TAG, "new RNBundleManagerModule instance");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void updateBundle(ReadableMap jsonMap, Callback callback) {
        // If the map cannot be converted, the error is printed and json stays null. update is
        // still called, with null, so the callback is always passed on.
        JSONObject json = null;
        try {
            json = JsonConverter.toJsonObject(jsonMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BundleManager.getInstance().update(json, callback);
    }
}
