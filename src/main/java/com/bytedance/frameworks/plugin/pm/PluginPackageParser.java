package com.bytedance.frameworks.plugin.pm;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.bytedance.frameworks.plugin.HostContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the components of a plugin APK (activities, receivers, services, providers) through the
 * platform's archive parser. That parser does not hand out intent filters, so the components are
 * found by their names only (their intent lists stay empty).
 */
public class PluginPackageParser {
    private static final PluginPackageParser INSTANCE = new PluginPackageParser();

    public static PluginPackageParser getInstance() {
        return INSTANCE;
    }

    public Package parsePackage(File apk, int flags) throws Exception {
        PackageManager pm = HostContext.getAppContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), flags | PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                | PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("not a package: " + apk);
        }
        Package pkg = new Package(info.packageName);
        if (info.activities != null) {
            for (ActivityInfo a : info.activities) {
                pkg.activities.add(new Activity(pkg, a));
            }
        }
        if (info.receivers != null) {
            for (ActivityInfo r : info.receivers) {
                pkg.receivers.add(new Activity(pkg, r));
            }
        }
        if (info.services != null) {
            for (ServiceInfo s : info.services) {
                pkg.services.add(new Service(pkg, s));
            }
        }
        if (info.providers != null) {
            for (ProviderInfo p : info.providers) {
                pkg.providers.add(new Provider(pkg, p));
            }
        }
        return pkg;
    }

    /** A copy of the activity's info (callers may change it). */
    public static ActivityInfo generateActivityInfo(Activity activity, int flags) {
        return activity == null ? null : new ActivityInfo(activity.info);
    }

    public static class Package {
        public final String packageName;
        public final List<Activity> activities = new ArrayList<>();
        public final List<Activity> receivers = new ArrayList<>();
        public final List<Service> services = new ArrayList<>();
        public final List<Provider> providers = new ArrayList<>();

        Package(String packageName) {
            this.packageName = packageName;
        }
    }

    public static class Activity {
        public final Package owner;
        public final ActivityInfo info;
        public final List<ActivityIntentInfo> intents = new ArrayList<>();

        Activity(Package owner, ActivityInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class Service {
        public final Package owner;
        public final ServiceInfo info;
        public final List<ServiceIntentInfo> intents = new ArrayList<>();

        Service(Package owner, ServiceInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class Provider {
        public final Package owner;
        public final ProviderInfo info;
        public final List<ProviderIntentInfo> intents = new ArrayList<>();

        Provider(Package owner, ProviderInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class ActivityIntentInfo extends IntentFilter {
    }

    public static class ServiceIntentInfo extends IntentFilter {
    }

    public static class ProviderIntentInfo extends IntentFilter {
    }
}
