package com.ss.android.newmedia.alert;

import com.ss.android.common.app.permission.PermissionsResultListener;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONObject;

/**
 * Storage permission result of the bridge's "download_app" call: starts the download once granted.
 */
final class PermissionCallback extends PermissionsResultListener {
    final JsBridge owner;
    final String downloadUrl;
    final String appName;
    final JSONObject extra;

    PermissionCallback(JsBridge owner, String downloadUrl, String appName, JSONObject extra) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.extra = extra;
    }

    @Override
    public void onGranted() {
        AppUtil.startDownload(downloadUrl, appName, owner.contextRef.get(), true, extra);
    }

    @Override
    public void onDenied(String permission) {
    }
}
