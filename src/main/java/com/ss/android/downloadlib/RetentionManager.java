package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.DownloadAdBean;
import com.ss.android.downloadlib.addownload.DownloadRouter;

/**
 * Retention tracking: keeps each ad whose download started (by package name) in the app's
 * preferences, so the ad can be found again after its app is installed.
 */
public class RetentionManager {
    private static final RetentionManager INSTANCE = new RetentionManager();

    public static RetentionManager getInstance() {
        return INSTANCE;
    }

    public void add(DownloadAdBean bean) {
        Context context = DownloadRouter.getContext();
        if (bean == null || context == null) {
            return;
        }
        String key = TextUtils.isEmpty(bean.packageName) ? String.valueOf(bean.adId) : bean.packageName;
        SharedPreferences preferences = context.getSharedPreferences("sp_ad_retention", Context.MODE_PRIVATE);
        preferences.edit().putString(key, bean.toJson().toString()).apply();
    }
}
