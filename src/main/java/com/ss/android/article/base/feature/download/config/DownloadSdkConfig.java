/*
 * Supplies the download SDK's settings JSON from the app settings held by AppData.
 * DownloadAdHelper.initDownloader registers it through setSettingsProvider.
 */
package com.ss.android.article.base.feature.download.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.download.api.config.DownloadSettingsProvider;

import org.json.JSONObject;

public final class DownloadSdkConfig implements DownloadSettingsProvider {
    public static ChangeQuickRedirect quickRedirect;

    DownloadSdkConfig() {
    }

    @Override
    public JSONObject getDownloadSettings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9021, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9021, new Class[0], JSONObject.class);
        }
        JSONObject downloadSdkConfig = AppData.getInstance().getAppSettings().getDownloadSdkConfig();
        // A missing config gives a new empty JSONObject, so callers never get null. A present
        // config is returned as the same object, not a copy.
        if (downloadSdkConfig == null) {
            return new JSONObject();
        }
        return downloadSdkConfig;
    }
}
