package com.bytedance.frameworks.plugin.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

/** The component bookkeeping of the plugin host process, called over binder (see RemotePackageManager). */
public interface IPackageManager {
    ActivityInfo fetchActivityInfo(ActivityInfo info);

    ActivityInfo queryActivityInfo(ActivityInfo info);

    ServiceInfo fetchServiceInfo(ServiceInfo info);

    ProviderInfo fetchProviderInfo(ProviderInfo info);

    void updateActivityInfo(ActivityInfo activityInfo, ActivityInfo info);

    void updateActivityInfoWithIntent(ActivityInfo activityInfo, ActivityInfo info, Intent intent);

    void registerApplication(ApplicationInfo info, String className, int processId, PackageCallback callback);

    void updateServiceInfo(ServiceInfo serviceInfo, ServiceInfo info);

    void swapActivityInfo(ActivityInfo activityInfo, ActivityInfo hostActivityInfo);

    void swapServiceInfo(ServiceInfo serviceInfo, ServiceInfo hostServiceInfo);

    void updateProviderInfo(ProviderInfo providerInfo, ProviderInfo info);

    void notifyActivityChanged(ActivityInfo activityInfo, ActivityInfo info);

    boolean isActivityEnabled(ActivityInfo activity);

    boolean isServiceEnabled(ServiceInfo service);

    boolean isActivityLocked(ActivityInfo activity);

    boolean isProviderEnabled(ProviderInfo provider);

    void replacePackageName(String oldPackageName, String newPackageName);

    void setPackageNames(List<String> packageNames);
}
