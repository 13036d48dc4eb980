/*
 * Replaces com.facebook.react.modules.core.DefaultHardwareBackBtnHandler of React Native (not
 * served in a version this app fits): what the host does with a back press that JavaScript left
 * unhandled.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
