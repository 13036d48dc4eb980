package com.bytedance.frameworks.plugin.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;

import java.util.List;

/**
 * Package queries answered for plugin packages. The methods carry the names and flags arguments of
 * the platform PackageManager methods of the same names.
 */
public interface PluginPackageManager {
    BaseAttribute getPluginAttribute(String packageName);

    List<BaseAttribute> getPluginAttributes();

    ApplicationInfo getApplicationInfo(String packageName, int flags);

    ActivityInfo getActivityInfo(ComponentName componentName, int flags);

    ServiceInfo getServiceInfo(ComponentName componentName, int flags);

    ProviderInfo getProviderInfo(String name, int flags);

    ProviderInfo getProviderByComponent(ComponentName componentName, int flags);

    List<ProviderInfo> queryContentProviders(String packageName, String processName, int flags);

    ActivityInfo getReceiverInfo(ComponentName componentName, int flags);

    int getPackageVersion(String packageName);

    int getPackageFlags(String packageName);

    int getPermissionFlags(String name, int flags);

    List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags);

    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags);

    ResolveInfo resolveService(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags);

    PackageInfo getPackageInfo(String packageName, int flags);

    List<String> getInstalledPackageNames();

    List<String> getAllPackageNames();

    boolean hasPackage(String packageName);

    @Deprecated
    boolean isSafeMode();

    @Deprecated
    String getInstallerPackage();

    String getPackageCodePath(String packageName);

    int getPackageUidFlagged(String packageName, boolean flagged, int flags);

    @Deprecated
    void deletePackageCache(String packageName);

    @Deprecated
    void clearCache();

    boolean isPackageAvailable(String packageName);

    boolean isPackageSuspended(String packageName);

    boolean isPackageEnabled(String packageName);

    boolean isPackageDisabled(String packageName);
}
