package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;

import java.util.Map;

/**
 * What the push side asks of the app (the application implements it): versions, A/B info, the
 * server ids, and opening a pushed URL.
 */
public interface IMessageContext {
    int getUpdateVersion();

    int getPackageVersion();

    String getPackageVersionName();

    String getVersionName();

    int getBaseVersionCode();

    void fillSsids(Context context, Map<String, String> map);

    String getAbClient();

    String getAbVersion();

    String getAbGroup();

    String getAbFeature();

    long getTabFlags();

    String getAppLabel();

    void handleOpenUrl(String openUrl);
}
