package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Carries the view operations of a React update to the native view hierarchy.
 */
public class UIViewOperationQueue {
    private final ReactApplicationContext reactContext;
    private final NativeViewHierarchyManager nativeViewHierarchyManager;

    public UIViewOperationQueue(ReactApplicationContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager) {
        this.reactContext = reactContext;
        this.nativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        return nativeViewHierarchyManager;
    }
}
