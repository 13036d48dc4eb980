/*
 * Wraps three view-hierarchy operations of the parent manager (dropping a view, changing a
 * parent's children and removing a root view) so that any Exception they throw is logged and
 * swallowed instead of propagating. When a module name was supplied, each such failure also marks
 * that module's bundle in BundleManager as having an error and needing a reload; without a module
 * name, failures are only logged.
 */
package com.facebook.react.uimanager;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.reactnative.BundleManager;

public class TTNativeViewHierarchyManager extends NativeViewHierarchyManager {

    private static final String TAG = TTNativeViewHierarchyManager.class.getSimpleName();
    /**
     * Set only by the module-name constructor; the other two constructors leave it null, which
     * turns off bundle flagging.
     */
    private String mModuleName;

    public TTNativeViewHierarchyManager(ViewManagerRegistry viewManagers) {
        super(viewManagers);
    }

    public TTNativeViewHierarchyManager(ViewManagerRegistry viewManagers, RootViewManager rootViewManager) {
        super(viewManagers, rootViewManager);
    }

    public TTNativeViewHierarchyManager(ViewManagerRegistry viewManagers, String moduleName) {
        super(viewManagers);
        mModuleName = moduleName;
    }

    // Flags the module's bundle after a failed view operation
    private void onError(Throwable exception) {
        // A null or empty name skips flagging, and the Throwable itself is not inspected, so every
        // caught failure is treated the same way.
        if (!TextUtils.isEmpty(mModuleName)) {
            BundleManager.getInstance().setHasError(mModuleName, true);
            BundleManager.getInstance().setNeedReload(mModuleName, true);
        }
    }

    @Override
    protected void dropView(View view) {
        try {
            super.dropView(view);
        } catch (Exception e) {
            Logger.logException(TAG, "dropView failed. Ignore exception.", e);
            onError(e);
        }
    }

    @Override
    public void manageChildren(int tag, int[] indicesToRemove, ViewAtIndex[] viewsToAdd, int[] tagsToDelete) {
        try {
            super.manageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete);
        } catch (Exception e) {
            Logger.logException(TAG, "manageChildren failed. Ignore exception.", e);
            onError(e);
        }
    }

    @Override
    public void removeRootView(int rootViewTag) {
        try {
            super.removeRootView(rootViewTag);
        } catch (Exception e) {
            Logger.logException(TAG, "removeRootView failed. Ignore exception.", e);
            onError(e);
        }
    }
}
