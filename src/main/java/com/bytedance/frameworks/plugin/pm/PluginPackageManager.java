/*
 * Declares the package queries answered for plugin packages: attributes, component and package
 * info, intent resolution, install and run state, and deletion. Two static helpers sit on the
 * interface. isStandalone reads a plugin's attribute from PluginAttributeManager.
 * isPluginInstalled asks the default manager from PackageManagerStub for its installed plugin
 * names.
 */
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
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.refactor.PluginAttributeManager;

import java.util.List;

/**
 * Package queries answered for plugin packages, under the names that the client
 * (PluginPackageManagerImpl) and the server side (PackageManagerStub) use for each transaction.
 */
public interface PluginPackageManager {
    BaseAttribute getPluginAttribute(String packageName);

    List<BaseAttribute> getPluginAttributes();

    ApplicationInfo getApplicationInfo(String packageName, int flags);

    ActivityInfo getActivityInfo(ComponentName componentName, int flags);

    ServiceInfo getServiceInfo(ComponentName componentName, int flags);

    ProviderInfo getProviderInfo(String name, int flags);

    ProviderInfo getProviderInfoByComponent(ComponentName componentName, int flags);

    List<ProviderInfo> queryProviders(String packageName, String processName, int flags);

    ActivityInfo getReceiverInfo(ComponentName componentName, int flags);

    int getPluginVersion(String packageName);

    int getPluginState(String packageName);

    int getPluginFlags(String name, int flags);

    List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags);

    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags);

    ResolveInfo resolveService(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryBroadcastReceivers(Intent intent, String resolvedType, int flags);

    PackageInfo getPackageInfo(String packageName, int flags);

    List<String> getInstalledPluginNames();

    List<String> getPluginPackageNames();

    boolean hasPackage(String packageName);

    boolean isInitialized();

    String getCurrentProcessName();

    String getPluginPath(String packageName);

    int resolveIntFlag(String packageName, boolean flagged, int flags);

    void deletePlugin(String packageName);

    void clearPlugins();

    boolean isPluginLoaded(String packageName);

    boolean isPluginRunning(String packageName);

    boolean isPluginActive(String packageName);

    boolean isPluginSigned(String packageName);

    /** Whether the plugin runs as its own package (not under the host's package name). */
    static boolean isStandalone(String packageName) {
        // A package with no attribute on record counts as not standalone.
        PluginAttribute attribute = PluginAttributeManager.getInstance().getPluginAttribute(packageName);
        return attribute != null && attribute.mStandalone;
    }

    static boolean isPluginInstalled(String packageName) {
        // When no default manager is available, every package is reported as not installed instead
        // of causing an error.
        PluginPackageManager manager = PackageManagerStub.getDefault();
        if (manager == null) {
            return false;
        }
        // A null name list also yields false. The match uses String.equals, so it is exact and
        // case-sensitive.
        List<String> installed = manager.getInstalledPluginNames();
        return installed != null && installed.contains(packageName);
    }
}
