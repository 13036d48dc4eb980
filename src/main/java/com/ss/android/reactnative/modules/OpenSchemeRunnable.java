package com.ss.android.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.ss.android.newmedia.util.SchemeOpener;

/**
 * TTRNBridge.open without a current activity: opens the URL on the main thread, through the
 * activity that is current by then, else as a new task. The callback was answered already.
 */
class OpenSchemeRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final String url;
    private final Callback callback;

    OpenSchemeRunnable(TTRNBridge bridge, String url, Callback callback) {
        this.bridge = bridge;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Activity activity = bridge.getReactApplicationContext().getCurrentActivity();
            if (activity != null) {
                SchemeOpener.openScheme(activity, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(bridge.getReactApplicationContext().getPackageName());
                bridge.getReactApplicationContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
