/*
 * Reads the commodity URL from the JavaScript map and opens it through SchemeOpener.
 */
package com.ss.android.reactnative.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.ss.android.newmedia.util.SchemeOpener;

/**
 * TTRNBridge.openCommodity on the main thread: opens the commodity's page (its "url") from the
 * current activity.
 */
class CommodityRunnable implements Runnable {
    private final TTRNBridge bridge;
    private final ReadableMap jsonMap;

    CommodityRunnable(TTRNBridge bridge, ReadableMap jsonMap) {
        this.bridge = bridge;
        this.jsonMap = jsonMap;
    }

    @Override
    public void run() {
        // toHashMap copies the whole map. A missing map or key leaves url null and nothing opens,
        // and a non-string value is opened by its toString text.
        Object url = jsonMap == null ? null : jsonMap.toHashMap().get("url");
        Activity activity = bridge.getReactApplicationContext().getCurrentActivity();
        if (url != null && activity != null) {
            SchemeOpener.openScheme(activity, url.toString());
        }
    }
}
