/*
 * Permission callback for the favorites screen that only writes debug logs under the
 * "FavoriteActivity" tag: "onGranted" when granted, or the denied permission's name; it never uses
 * the activity it holds.
 */
package com.ss.android.article.base.feature.favorite;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.app.permission.PermissionResultCallback;

public class FavoritePermissionCallback extends PermissionResultCallback {
    
    final FavoriteActivity activity;
    
    FavoritePermissionCallback(FavoriteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPermissionGranted() {
        Logger.debug("FavoriteActivity", "onGranted");
    }
    
    @Override
    public void onPermissionDenied(String permission) {
        Logger.debug("FavoriteActivity", "onDenied: " + permission);
    }
}
