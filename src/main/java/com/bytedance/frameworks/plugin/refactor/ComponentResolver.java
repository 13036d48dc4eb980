/*
 * Keeps registries of the components declared by plugin APKs so they can be looked up by component
 * name or matched by intent filter. resolvePlugin drives the flow: it clears any earlier entries
 * for the package, parses the APK found from the package name and version code, and adds each
 * activity, receiver, service and provider to its own registry. Each registry is an IntentResolver
 * holding the intent filters, plus maps by component name. For plugins marked non-standalone, each
 * component is also keyed under the host's package name. Adding, removing and getActivityInfo all
 * lock pluginsByPackage, so that one lock guards the map and all four registries.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.frameworks.plugin.core.PluginPathHelper;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.util.LogDispatcher;
import com.bytedance.frameworks.plugin.pm.IntentResolver;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ComponentResolver {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created when the class loads; getInstance always returns this same object, so all callers
     * share one set of registries.
     */
    private static ComponentResolver instance = new ComponentResolver();

    public static ComponentResolver getInstance() {
        return instance;
    }

    private final static Comparator<ResolveInfo> priorityComparator = new ResolveInfoComparator();

    /**
     * Maps a plugin package name to its parsed package. An entry is made, under the lock, just
     * before its components are added to the registries, and it is dropped after they are removed.
     */
    private final HashMap<String, PluginPackageParser.Package> pluginsByPackage = new HashMap();
    /**
     * Activities and receivers use the same registry type but separate instances, so a receiver's
     * filters never take part in activity lookups.
     */
    private final ActivityRegistry activityRegistry = new ActivityRegistry();
    /**
     * Registered with type "receiver", so receiver filter priorities are kept as parsed rather
     * than capped.
     */
    private final ActivityRegistry receiverRegistry = new ActivityRegistry();
    private final ServiceRegistry serviceRegistry = new ServiceRegistry();
    private final ProviderRegistry providerRegistry = new ProviderRegistry();


    /**
     * Holds activities or receivers by component name, with their intent filters in the inherited
     * IntentResolver; the type string passed in decides whether filter priorities are capped.
     */
    public static final class ActivityRegistry extends IntentResolver {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Keyed by the component's own package and class name; a second component with the same
         * pair replaces the earlier map entry, while its filters are still added.
         */
        private final HashMap<ComponentName, PluginPackageParser.Activity> componentActivities = new HashMap();
        // Components of non-standalone plugins, keyed under the host package name
        private final HashMap<ComponentName, PluginPackageParser.Activity> hostActivities = new HashMap<>();

        final public void addActivity(PluginPackageParser.Activity activity, String type) {
            // When PatchProxy reports a replacement for this method id, the call is dispatched
            // there and the body below is skipped; the same check opens the other add, remove,
            // lookup and resolve methods.
            if (PatchProxy.isSupport(new Object[]{activity, type}, this, patchRedirect, false, 3135, new Class[]{PluginPackageParser.Activity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, type}, this, patchRedirect, false, 3135, new Class[]{PluginPackageParser.Activity.class, String.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(activity.info.packageName, activity.info.name);
            componentActivities.put(componentName, activity);

            // Attributes are looked up by the owning package; when none is known (null), only the
            // plugin-name key is stored.
            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(activity.owner.packageName);
            if (null != p && !p.mStandalone) {
                // Example: with host package "com.host" and activity class "a.b.Main" in a
                // non-standalone plugin, the activity is also stored under ("com.host",
                // "a.b.Main"), so a lookup by the host name finds it.
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        activity.info.name);
                hostActivities.put(hostName, activity);
            }
            if (activity.intents != null) {
                int activityIntentmInfoSize = activity.intents.size();
                PluginPackageParser.ActivityIntentInfo info;
                for (int i = 0; i < activityIntentmInfoSize; ++i) {
                    info = activity.intents.get(i);
                    // Activity intent filters are capped at priority 0
                    if (info.getPriority() > 0 && "activity".equals(type)) {
                        info.setPriority(0);
                    }
                    // Filters added here are what intent queries on this registry match against.
                    addFilter(info);
                }
            }
        }

        @Override
        public IntentFilter[] newFilterArray(int size) {
            return newInfoArray(size);
        }

        /**
         * Mirrors addActivity. The host-keyed entry is found by rebuilding the key from the
         * current plugin attribute, so it is removed only if that attribute still reads
         * non-standalone.
         */
        final public void removeActivity(PluginPackageParser.Activity activity, String type) {
            if (PatchProxy.isSupport(new Object[]{activity, type}, this, patchRedirect, false, 3136, new Class[]{PluginPackageParser.Activity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, type}, this, patchRedirect, false, 3136, new Class[]{PluginPackageParser.Activity.class, String.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(activity.info.packageName, activity.info.name);
            componentActivities.remove(componentName);

            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(activity.owner.packageName);
            if (null != p && !p.mStandalone) {
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        activity.info.name);
                hostActivities.remove(hostName);
            }
            if (activity.intents != null) {
                int activityIntentmInfoSize = activity.intents.size();
                for (int i = 0; i < activityIntentmInfoSize; ++i) {
                    // Removes the same filter objects the parsed activity carried when it was
                    // added.
                    removeFilter(activity.intents.get(i));
                }
            }
        }

        public PluginPackageParser.ActivityIntentInfo[] newInfoArray(int size) {
            return new PluginPackageParser.ActivityIntentInfo[size];
        }

    }

    /**
     * Same scheme as ActivityRegistry, for services: two maps by component name plus the inherited
     * filters, with no change to filter priority.
     */
    public static final class ServiceRegistry extends IntentResolver {
        public static ChangeQuickRedirect patchRedirect;
        private final HashMap<ComponentName, PluginPackageParser.Service> componentServices = new HashMap();
        private final HashMap<ComponentName, PluginPackageParser.Service> hostServices = new HashMap<>();

        final public void addService(PluginPackageParser.Service service) {
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, 3153, new Class[]{PluginPackageParser.Service.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, 3153, new Class[]{PluginPackageParser.Service.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(service.info.packageName, service.info.name);
            componentServices.put(componentName, service);

            // As with activities, a service of a non-standalone plugin is also reachable under the
            // host package name; with no attribute only the plugin key is stored.
            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(service.owner.packageName);
            if (null != p && !p.mStandalone) {
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        service.info.name);
                hostServices.put(hostName, service);
            }
            if (service.intents != null) {
                int serviceIntentmInfoSize = service.intents.size();
                for (int i = 0; i < serviceIntentmInfoSize; ++i) {
                    addFilter(service.intents.get(i));
                }
            }
        }

        @Override
        public IntentFilter[] newFilterArray(int size) {
            return newInfoArray(size);
        }

        /**
         * The host-keyed entry is removed only when the plugin attribute read now is
         * non-standalone, matching the condition used when adding.
         */
        final public void removeService(PluginPackageParser.Service service) {
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, 3154, new Class[]{PluginPackageParser.Service.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, 3154, new Class[]{PluginPackageParser.Service.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(service.info.packageName, service.info.name);
            componentServices.remove(componentName);

            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(service.owner.packageName);
            if (null != p && !p.mStandalone) {
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        service.info.name);
                hostServices.remove(hostName);
            }
            if (service.intents != null) {
                int serviceIntentmInfoSize = service.intents.size();
                for (int i = 0; i < serviceIntentmInfoSize; ++i) {
                    removeFilter(service.intents.get(i));
                }
            }
        }

        public PluginPackageParser.ServiceIntentInfo[] newInfoArray(int size) {
            return new PluginPackageParser.ServiceIntentInfo[size];
        }
    }

    /**
     * Same scheme as ActivityRegistry, for content providers, with no change to filter priority.
     */
    public final static class ProviderRegistry extends IntentResolver {
        public static ChangeQuickRedirect patchRedirect;
        private final HashMap<ComponentName, PluginPackageParser.Provider> componentProviders = new HashMap();
        private final HashMap<ComponentName, PluginPackageParser.Provider> hostProviders = new HashMap<>();

        final public void addProvider(PluginPackageParser.Provider provider) {
            if (PatchProxy.isSupport(new Object[]{provider}, this, patchRedirect, false, 3144, new Class[]{PluginPackageParser.Provider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{provider}, this, patchRedirect, false, 3144, new Class[]{PluginPackageParser.Provider.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(provider.info.packageName, provider.info.name);
            componentProviders.put(componentName, provider);

            // A provider of a non-standalone plugin is also stored under the host package name
            // with its class name.
            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(provider.owner.packageName);
            if (null != p && !p.mStandalone) {
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        provider.info.name);
                hostProviders.put(hostName, provider);
            }

            if (provider.intents != null) {
                int providerIntentmInfoSize = provider.intents.size();
                for (int i = 0; i < providerIntentmInfoSize; ++i) {
                    addFilter(provider.intents.get(i));
                }
            }
        }

        @Override
        public IntentFilter[] newFilterArray(int size) {
            return newInfoArray(size);
        }

        final public void removeProvider(PluginPackageParser.Provider provider) {
            if (PatchProxy.isSupport(new Object[]{provider}, this, patchRedirect, false, 3145, new Class[]{PluginPackageParser.Provider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{provider}, this, patchRedirect, false, 3145, new Class[]{PluginPackageParser.Provider.class}, Void.TYPE);
                return;
            }
            ComponentName componentName = new ComponentName(provider.info.packageName, provider.info.name);
            componentProviders.remove(componentName);

            // Rebuilds both keys the way addProvider did, so the host-keyed entry goes only if the
            // attribute still reads non-standalone.
            PluginAttribute p = PluginAttributeManager.getInstance().getPluginAttribute(provider.owner.packageName);
            if (null != p && !p.mStandalone) {
                ComponentName hostName = new ComponentName(HostContext.getContext().getPackageName(),
                        provider.info.name);
                hostProviders.remove(hostName);
            }
            if (provider.intents != null) {
                int providerIntentmInfoSize = provider.intents.size();
                for (int i = 0; i < providerIntentmInfoSize; ++i) {
                    removeFilter(provider.intents.get(i));
                }
            }
        }

        public PluginPackageParser.ProviderIntentInfo[] newInfoArray(int size) {
            return new PluginPackageParser.ProviderIntentInfo[size];
        }
    }


    /**
     * Takes every component of a registered package out of the four registries and then drops the
     * package entry. An empty name or a package with no entry does nothing, so it is safe to call
     * before any registration.
     */
    private void removePackageComponents(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, patchRedirect, false, 3131, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName}, this, patchRedirect, false, 3131, new Class[]{String.class}, Void.TYPE);
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Holding the lock keeps lookups from seeing a package with only some of its components
        // removed.
        synchronized (pluginsByPackage) {
            PluginPackageParser.Package plugin = pluginsByPackage.get(packageName);
            // A null entry means the package was never registered or has already been removed.
            if (plugin != null) {
                List<PluginPackageParser.Activity> activities = plugin.activities;
                if (activities != null && activities.size() > 0) {
                    for (PluginPackageParser.Activity activity : activities) {
                        if (activity != null) {
                            activityRegistry.removeActivity(activity, "activity");
                        }
                    }
                }

                List<PluginPackageParser.Activity> receivers = plugin.receivers;
                if (receivers != null && receivers.size() > 0) {
                    for (PluginPackageParser.Activity receiver : receivers) {
                        if (receiver != null) {
                            receiverRegistry.removeActivity(receiver, "receiver");
                        }
                    }
                }

                List<PluginPackageParser.Service> services = plugin.services;
                if (services != null && services.size() > 0) {
                    for (PluginPackageParser.Service service : services) {
                        if (service != null) {
                            serviceRegistry.removeService(service);
                        }
                    }
                }

                List<PluginPackageParser.Provider> providers = plugin.providers;
                if (providers != null && providers.size() > 0) {
                    for (PluginPackageParser.Provider provider : providers) {
                        if (provider != null) {
                            providerRegistry.removeProvider(provider);
                        }
                    }
                }
                // The entry is dropped only after its components are gone; if a removal throws
                // first, the entry stays and a later call can try again.
                pluginsByPackage.remove(packageName);
            }
        }
    }

    /**
     * Parses the plugin APK and adds its components to the registries. A missing path, a missing
     * file or a failed parse ends in an exception. The package entry is stored before adding, so
     * components added before an exception can be removed again by package name.
     */
    private void registerPackage(String pluginFile, int flags)
            throws Exception {
        if (PatchProxy.isSupport(new Object[]{pluginFile, flags}, this, patchRedirect, false, 3130, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pluginFile, flags}, this, patchRedirect, false, 3130, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(pluginFile)) {
            throw new IllegalStateException("Plugin path is empty");
        }

        if (!new File(pluginFile).exists()) {
            throw new IllegalStateException("Plugin file not found: " + pluginFile);
        }

        // Parsing runs outside the lock, so a slow parse does not block lookups; only the map and
        // registry updates are locked.
        PluginPackageParser.Package plugin = PluginPackageParser.getInstance().parsePackage(new File(pluginFile), flags);
        if (plugin != null) {
            synchronized (pluginsByPackage) {
                // A put with an existing package name replaces the old entry without removing its
                // components, which is why resolvePlugin clears the package first.
                pluginsByPackage.put(plugin.packageName, plugin);
                List<PluginPackageParser.Activity> activities = plugin.activities;
                if (activities != null && activities.size() > 0) {
                    for (PluginPackageParser.Activity activity : activities) {
                        if (activity != null) {
                            activityRegistry.addActivity(activity, "activity");
                        }
                    }
                }

                List<PluginPackageParser.Activity> receivers = plugin.receivers;
                if (receivers != null && receivers.size() > 0) {
                    for (PluginPackageParser.Activity receiver : receivers) {
                        if (receiver != null) {
                            receiverRegistry.addActivity(receiver, "receiver");
                        }
                    }
                }

                List<PluginPackageParser.Service> services = plugin.services;
                if (services != null && services.size() > 0) {
                    for (PluginPackageParser.Service service : services) {
                        if (service != null) {
                            serviceRegistry.addService(service);
                        }
                    }
                }

                List<PluginPackageParser.Provider> providers = plugin.providers;
                if (providers != null && providers.size() > 0) {
                    for (PluginPackageParser.Provider provider : providers) {
                        if (provider != null) {
                            providerRegistry.addProvider(provider);
                        }
                    }
                }
            }
        } else {
            // A null parse result is reported the same way as a missing file, with nothing added.
            throw new IllegalStateException("Failed to parse plugin " + pluginFile);
        }
    }

    /**
     * Looks up the plugin-name key first, then the host-name key, and builds an ActivityInfo from
     * the parsed activity with the given flags; returns null when neither key matches. Only the
     * activity registry is searched, so receivers are not found here.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        if (PatchProxy.isSupport(new Object[]{component, flags}, this, patchRedirect, false, 3118, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{component, flags}, this, patchRedirect, false, 3118, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class);
        } else {
            PluginPackageParser.Activity activity = null;
            synchronized (this.pluginsByPackage) {
                activity = this.activityRegistry.componentActivities.get(component);
                if (activity == null) {
                    activity = this.activityRegistry.hostActivities.get(component);
                }
                if (activity != null) {
                    return PluginPackageParser.generateActivityInfo(activity, flags);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Clears the package, registers it from its APK path, and returns true. On any exception it
     * clears the package again, so components added before the failure do not stay, logs the error
     * and returns false. Example: for package "p" at version 3, the path comes from
     * getApkPath("p", 3); if that file is missing, registerPackage throws before adding anything,
     * and the call returns false.
     */
    public boolean resolvePlugin(PluginAttribute plug) {
        if (PatchProxy.isSupport(new Object[]{plug}, this, patchRedirect, false, 3114, new Class[]{PluginAttribute.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{plug}, this, patchRedirect, false, 3114, new Class[]{PluginAttribute.class}, Boolean.TYPE)).booleanValue();
        } else {
            try {
                removePackageComponents(plug.mPackageName);
                registerPackage(PluginPathHelper.getApkPath(plug.mPackageName, plug.mVersionCode), 0);
                LogDispatcher.log("Resolve plugin " + plug.mPackageName + " success");
                return true;
            } catch (Exception e) {
                removePackageComponents(plug.mPackageName);
                LogDispatcher.logError("Resolve plugin " + plug.mPackageName + " failed", e);
                return false;
            }
        }
    }

}
