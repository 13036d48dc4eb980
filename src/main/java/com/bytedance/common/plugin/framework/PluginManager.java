/*
 * Keeps a single process-wide registry of APK plugins stored under the app's files directory and
 * brings them into the host app. It checks each APK's signature against the host's, injects the
 * plugins' dex into the host class loader, initialises them and builds Resources that include
 * their assets. Creation first reads saved plugin configs from preferences, then scans the plugin
 * folder. installPluginItems later matches that set against a list of wanted updates: it copies
 * new APKs, unloads dropped ones and starts everything still registered. pluginMap holds loaded
 * PluginHost objects by package name, and PluginHost.plugins holds their configs, which
 * saveProxyPluginFace writes back; init must run before getInstance.
 */
package com.bytedance.common.plugin.framework;

import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.plugin.framework.extractor.PluginLoader;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.model.ResourceType;
import com.bytedance.common.plugin.framework.model.PluginHost;
import com.bytedance.common.plugin.framework.model.PluginHost.PluginConfig;
import com.bytedance.common.plugin.framework.model.PluginUpdateInfo;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class PluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Plugin";
    /**
     * Base context taken from the wrapper passed to init; all paths, preferences and class loading
     * here use it.
     */
    private static Context hostContext;
    private static volatile PluginManager instance;
    /**
     * Current assets and resources: they start as the host's own and are replaced by merged
     * Resources in loadInstalledPluginRes, while the original pair keeps the host's values.
     */
    private AssetManager assets;
    private Resources resources;
    private AssetManager originalAssets;
    private Resources originalResources;

    /**
     * Loaded plugins keyed by package name, which is also the folder name under the plugin dir;
     * ConcurrentHashMap entry iterators allow the removals done inside the loops below.
     */
    private static final Map<String, PluginHost> pluginMap = new ConcurrentHashMap<>();
    private static boolean pluginsInstalled = false;
    private Instrumentation instrumentation;

    /**
     * Only a ContextWrapper is accepted, because its base context is what gets stored; anything
     * else, null included since instanceof is false for null, throws. Configs are read from
     * preferences before the folder scan, so PluginHost.plugins already holds them when later
     * steps read it.
     */
    private PluginManager(Context context) throws Exception {
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            hostContext = contextWrapper.getBaseContext();
        } else {
            throw new IllegalArgumentException("PluginManager init fail for context is null");
        }
        this.resources = hostContext.getResources();
        this.assets = resources.getAssets();
        originalResources = resources;
        originalAssets = assets;
        // Any exception from these two steps leaves the constructor, so init never stores a
        // half-built instance.
        loadProxyPluginFace();
        loadInstalledPlugins();
    }

    public static PluginManager getInstance() {
        // When PatchProxy reports support for this call, it is dispatched there and that result is
        // returned instead of running the body; the other methods that open with this check behave
        // the same way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1077, new Class[0], PluginManager.class)) {
            return (PluginManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1077, new Class[0], PluginManager.class);
        }
        // Throws until init has built the instance.
        if (instance == null) {
            throw new IllegalArgumentException("PluginManager is not init");
        }
        return instance;
    }

    public ClassLoader getClassLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], ClassLoader.class)) {
            return (ClassLoader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], ClassLoader.class);
        }
        // This is the class loader into which startInstalledPlugins injects the plugin paths.
        return hostContext == null ? null : hostContext.getClassLoader();
    }

    public static PluginHost getPlugin(String packageName) {
        // Null when no plugin is registered under the package name.
        return PatchProxy.isSupport(new Object[]{packageName}, null, changeQuickRedirect, true, 1080, new Class[]{String.class}, PluginHost.class) ? (PluginHost) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeQuickRedirect, true, 1080, new Class[]{String.class}, PluginHost.class) : pluginMap != null ? pluginMap.get(packageName) : null;
    }

    public static List<PluginHost> getPlugins() {
        // Returns a new list copied from the map's values, so later changes to the map do not
        // alter it.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1081, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1081, new Class[0], List.class) : pluginMap != null ? new ArrayList<>(pluginMap.values()) : null;
    }

    /**
     * Each wanted item that checkPlugin does not reject gets a fresh enabled config and goes
     * through installPlugin. Every registered package outside that set is then dropped from
     * pluginMap, and in the main process a plugin with a MAIN config is also unloaded, its folder
     * deleted and its config removed. Finally every remaining plugin is started. A null set throws
     * NullPointerException in the for loop.
     */
    public void installPluginItems(Set<PluginUpdateInfo> pluginUpdateInfos) throws Exception {
        if (PatchProxy.isSupport(new Object[]{pluginUpdateInfos}, this, changeQuickRedirect, false, 1092, new Class[]{Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pluginUpdateInfos}, this, changeQuickRedirect, false, 1092, new Class[]{Set.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "installPluginItems = " + pluginUpdateInfos);
        }
        // Package names handled in this call; items skipped by checkPlugin are not added, and
        // checkPlugin has already removed them from pluginMap, so the cleanup loop below never
        // sees them.
        Set updatePlugins = new LinkedHashSet();
        for (PluginUpdateInfo pluginUpdateInfo : pluginUpdateInfos) {
            // checkPlugin returns true only for an unchanged, intact plugin whose stored config is
            // disabled; such an item is neither reinstalled nor re-enabled.
            if (!checkPlugin(pluginUpdateInfo).booleanValue()) {
                if (Logger.debug()) {
                    Logger.d(TAG, pluginUpdateInfo.packageName);
                }
                updatePlugins.add(pluginUpdateInfo.packageName);
                // The config is registered with enabled true before installPlugin runs, because
                // installPlugin saves PluginHost.plugins as it stands at that moment.
                PluginHost.plugins.put(pluginUpdateInfo.packageName, new PluginConfig(pluginUpdateInfo.proxyClass, pluginUpdateInfo.pluginClass, pluginUpdateInfo.resourceType, pluginUpdateInfo.processType, pluginUpdateInfo.processNameSuffix, pluginUpdateInfo.processNameSuffixList, Boolean.valueOf(true)));
                installPlugin(pluginUpdateInfo.packageName, pluginUpdateInfo.apkUri, pluginUpdateInfo.versionCode.intValue(), pluginUpdateInfo.apkMd5);
            }
        }
        if (pluginMap != null) {
            // The current process type decides below whether a dropped plugin is fully uninstalled
            // or only removed from this process's map.
            ProcessType processType = PluginUtil.getProcessType(hostContext);
            Iterator<Entry<String, PluginHost>> iterator = pluginMap.entrySet().iterator();
            boolean pluginChangeFlag = false;
            while (iterator.hasNext()) {
                Entry<String, PluginHost> entry = iterator.next();
                if (entry != null) {
                    String packageName = entry.getKey();
                    if (!updatePlugins.contains(packageName)) {
                        PluginHost plugin = entry.getValue();
                        PluginConfig config = PluginHost.plugins.get(plugin.pluginName);
                        // Example: package p is missing from the update set and has a MAIN config.
                        // In the main process it is unloaded, its folder deleted and its config
                        // dropped; in a WORK process the same entry only leaves pluginMap and its
                        // files stay.
                        if (config != null && config.processType == ProcessType.MAIN && processType == ProcessType.MAIN) {
                            if (Logger.debug()) {
                                Logger.d(TAG, "uninstall plugin = " + packageName);
                            }
                            unloadPlugin(plugin);
                            PluginHost.plugins.remove(packageName);
                            iterator.remove();
                            pluginChangeFlag = true;
                            continue;
                        }
                        if (Logger.debug()) {
                            Logger.d(TAG, "remove plugin = " + packageName);
                        }
                        iterator.remove();
                    }
                }
            }
            // Preferences are rewritten here only when a config was removed; installPlugin already
            // saved after its own changes.
            if (pluginChangeFlag) {
                saveProxyPluginFace();
            }
            // Runs even when nothing changed, so plugins installed above are loaded, initialised
            // and given resources.
            startInstalledPlugins();
            pluginsInstalled = true;
        }
    }

    /**
     * The plugin's own uninstall runs before its folder under the plugin dir is removed; a null
     * plugin does nothing.
     */
    private void unloadPlugin(PluginHost plugin) {
        if (PatchProxy.isSupport(new Object[]{plugin}, this, changeQuickRedirect, false, 1090, new Class[]{PluginHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{plugin}, this, changeQuickRedirect, false, 1090, new Class[]{PluginHost.class}, Void.TYPE);
        } else if (plugin != null) {
            plugin.uninstallPlugin();
            deletePluginFiles(plugin.pluginName);
        }
    }

    private void deletePluginFiles(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 1091, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 1091, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Removes the whole package folder, which holds the apk, dex and lib subfolders laid out
        // by createPlugin.
        File pluginFile = new File(getPluginDir() + "/" + packageName);
        if (pluginFile.exists()) {
            PluginUtil.deleteFile(pluginFile);
        }
    }

    /**
     * Returns true only when all of these hold: the item is non-null, plugins are registered, this
     * is the main process, the package is registered, its config and APK match the item, and the
     * config is disabled. In that case the package is also removed from pluginMap. Any Throwable,
     * such as a null class name in the stored config, is logged and yields false, so the caller
     * installs normally.
     */
    private Boolean checkPlugin(PluginUpdateInfo pluginUpdateInfo) {
        if (PatchProxy.isSupport(new Object[]{pluginUpdateInfo}, this, changeQuickRedirect, false, 1084, new Class[]{PluginUpdateInfo.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pluginUpdateInfo}, this, changeQuickRedirect, false, 1084, new Class[]{PluginUpdateInfo.class}, Boolean.class);
        } else if (pluginUpdateInfo == null || pluginMap == null || pluginMap.size() <= 0 || PluginUtil.getProcessType(hostContext) != ProcessType.MAIN) {
            return Boolean.valueOf(false);
        } else {
            try {
                PluginHost plugin = pluginMap.get(pluginUpdateInfo.packageName);
                if (plugin != null) {
                    PluginConfig faceItem = PluginHost.plugins.get(plugin.pluginName);
                    // The stored config must match the item's proxy class, plugin class, resource
                    // type and process type, and the installed APK must pass the integrity check
                    // for the given version and md5. Any difference falls through to false, so the
                    // item is reinstalled.
                    if (faceItem != null && faceItem.proxyClassName.equals(pluginUpdateInfo.proxyClass) && faceItem.pluginClassName.equals(pluginUpdateInfo.pluginClass) && faceItem.resourceType == pluginUpdateInfo.resourceType && faceItem.processType == pluginUpdateInfo.processType && plugin.checkApkIntegrity(pluginUpdateInfo.versionCode.intValue(), pluginUpdateInfo.apkMd5)) {
                        if (Logger.debug()) {
                            Logger.d(TAG, "plugin faceItem.checked = " + faceItem.enabled);
                        }
                        if (!faceItem.enabled) {
                            if (Logger.debug()) {
                                Logger.d(TAG, "remove package = " + pluginUpdateInfo.packageName + " for checkFalse");
                            }
                            // Example: package p has an identical config and a matching APK but
                            // enabled false. It is removed from pluginMap here and reported true,
                            // so it stays out of the rest of this run.
                            pluginMap.remove(pluginUpdateInfo.packageName);
                            return Boolean.valueOf(true);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.w(TAG, "CheckPlugin failed.", e);
            }
            return Boolean.valueOf(false);
        }
    }

    /**
     * 加载已安装插件的资源，并替换当前资源
     */
    private void loadInstalledPluginRes() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], Void.TYPE);
        } else if (pluginMap != null && pluginMap.size() > 0 && assets != null && resources != null) {
            if (Logger.debug()) {
                Logger.d(TAG, "PluginManager loadInstalledPluginRes start");
            }
            try {
                boolean addNewRes = false;
                Set<String> pluginReses = new LinkedHashSet();
                // mergeRes gets the current assets and the still-empty set before any plugin path
                // is added, so any paths it adds come before the plugin APKs in this
                // insertion-ordered set.
                PluginUtil.mergeRes(assets, pluginReses);
                for (Entry<String, PluginHost> entry : pluginMap.entrySet()) {
                    if (entry.getValue() != null) {
                        PluginHost plugin = entry.getValue();
                        if (plugin.isPluginInstalled(new Object[0])) {
                            // This is the same location installPlugin copies to, since
                            // createPlugin sets installDir to <plugin dir>/<package>/apk.
                            String apkPath = plugin.installDir + "/" + plugin.pluginName + ".apk";
                            if (Logger.debug()) {
                                Logger.d(TAG, "apkPath = " + apkPath);
                            }
                            // App plugins running in the current process share one merged
                            // Resources. Every other installed plugin gets its own Resources built
                            // from the host resources and its single APK.
                            if (plugin.isAppPluginInCurrentProcess(hostContext)) {
                                addNewRes = true;
                                pluginReses.add(apkPath);
                            } else {
                                plugin.resources = PluginUtil.makeNewResource(resources, apkPath);
                            }
                        }
                    }
                }
                Resources loadedRes = resources;
                if (addNewRes) {
                    // One Resources is built over all collected paths; when no such plugin exists,
                    // the host resources stay in use.
                    loadedRes = PluginUtil.makeNewResource(resources, pluginReses.toArray(new String[pluginReses.size()]));
                }
                for (Entry<String, PluginHost> entry : pluginMap.entrySet()) {
                    if (entry.getValue() != null) {
                        PluginHost plugin;
                        Resources tmp = loadedRes;
                        plugin = entry.getValue();
                        // Each proxy receives the Resources chosen above: in-process app plugins
                        // get the merged one, which is also stored on the plugin, and others get
                        // the plugin's own.
                        if (!plugin.isAppPluginInCurrentProcess(hostContext)) {
                            tmp = plugin.resources;
                        } else {
                            plugin.resources = tmp;
                        }
                        if (plugin.proxy != null) {
                            if (Logger.debug()) {
                                Logger.d(TAG, "set plugin res = " + tmp.toString());
                            }
                            plugin.proxy.setPluginRes(tmp, plugin.pluginName);
                            // The host resource map comes from
                            // com.bytedance.common.plugin.PluginManager, a different class with
                            // the same simple name.
                            plugin.proxy.setHostResMap(com.bytedance.common.plugin.PluginManager.pluginVersions, plugin.pluginName);
                        }
                    }
                }
                if (Logger.debug()) {
                    Logger.d(TAG, "loaded res = " + loadedRes.toString() + " replace res = " + resources.toString());
                }
                // getResources and getAssets now return the merged pair, while
                // getOriginalResources and getOriginalAssets keep the host's.
                resources = loadedRes;
                assets = resources.getAssets();
            } catch (Exception e) {
                Logger.w(TAG, "LoadInstalledPluginRes failed", e);
                // Rethrown after logging, so callers see the failure; the manager's resources and
                // assets are only assigned after every step succeeds, so they stay as before.
                throw e;
            }
        }
    }

    public AssetManager getAssets() {
        return this.assets;
    }

    public Resources getResources() {
        return this.resources;
    }

    public AssetManager getOriginalAssets() {
        return this.originalAssets;
    }

    public Resources getOriginalResources() {
        return this.originalResources;
    }

    /**
     * Scans <files>/ss_plugins, taking each subfolder name as a package name and expecting its APK
     * at <name>/apk/<name>.apk. A folder without that APK gives createPlugin a null path and is
     * skipped; this is how the opt folder made by getOptDir is passed over. Plain files are
     * ignored, and a plugin is registered only when PluginHost.isPluginLoadable accepts it. An
     * exception from createPlugin ends the scan and with it init.
     */
    private void loadInstalledPlugins() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "PluginManager loadInstalledPlugin start");
        }
        String pluginDir = getPluginDir();
        if (!TextUtils.isEmpty(pluginDir)) {
            File dirFile = new File(pluginDir);
            if (dirFile.exists() && dirFile.isDirectory()) {
                for (File file : dirFile.listFiles()) {
                    String apkPath = null;
                    if (file.isDirectory()) {
                        String packageName = file.getName();
                        String apkDir = pluginDir + "/" + packageName + "/apk";
                        File pluginApk = new File(apkDir, packageName + ".apk");
                        if (pluginApk.exists()) {
                            apkPath = pluginApk.getAbsolutePath();
                        }
                        PluginHost plugin = createPlugin(packageName, apkPath);
                        if (!(plugin == null || !PluginHost.isPluginLoadable(hostContext, plugin.pluginName))) {
                            pluginMap.put(packageName, plugin);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the main process runs proxy checks. A plugin whose proxy check fails is marked disabled
     * through PluginHost.setPluginEnabled and leaves pluginMap, and the configs are then saved.
     * Plugins without a proxy are kept without a check.
     */
    private void checkPluginsValid() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], Void.TYPE);
        } else if (pluginMap != null && pluginMap.size() > 0) {
            boolean pluginChanged = false;
            Entry<String, PluginHost> entry;
            if (PluginUtil.getProcessType(hostContext) == ProcessType.MAIN) {
                Iterator<Entry<String, PluginHost>> iterator = pluginMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry != null) {
                        PluginHost plugin = entry.getValue();
                        if (plugin != null && plugin.proxy != null) {
                            if (!plugin.proxy.check(plugin.pluginName)) {
                                if (Logger.debug()) {
                                    Logger.d(TAG, "plugin check = false");
                                }
                                PluginHost.setPluginEnabled(plugin.pluginName, Boolean.valueOf(false));
                                iterator.remove();
                                pluginChanged = true;
                            } else if (Logger.debug()) {
                                Logger.d(TAG, "plugin check = true");
                            }
                        }
                    }
                }
                if (pluginChanged) {
                    saveProxyPluginFace();
                }
            }
        }
    }

    /**
     * 启动已安装的插件：加载dex、初始化插件、校验插件并加载资源
     */
    private void startInstalledPlugins() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], Void.TYPE);
        } else if (pluginMap != null && pluginMap.size() > 0) {
            if (Logger.debug()) {
                Logger.d(TAG, "PluginManager startInstalledPlugin start");
            }
            // Pairs returned by startPlugin are gathered first, so all plugin paths are injected
            // in one call; an installed plugin whose startPlugin returns null adds nothing.
            List<Pair<List<File>, File>> list = new ArrayList();
            for (Entry<String, PluginHost> entry : pluginMap.entrySet()) {
                if (entry.getValue() != null) {
                    PluginHost plugin = entry.getValue();
                    if (plugin.isPluginInstalled(new Object[0])) {
                        Pair<List<File>, File> classPathPair = plugin.startPlugin(hostContext);
                        if (classPathPair != null) {
                            list.add(classPathPair);
                        }
                    }
                }
            }
            //加载收集到的插件dex
            PluginLoader.injectPluginPaths(hostContext, list, getOptDir());
            // Initialisation runs only after every collected path has been injected into the host
            // class loader.
            for (Entry<String, PluginHost> entry : pluginMap.entrySet()) {
                if (entry.getValue() != null) {
                    PluginHost plugin = entry.getValue();
                    if (plugin.isPluginInstalled(new Object[0])) {
                        plugin.initPlugin();
                    }
                }
            }
            // Validation comes before resource loading, so plugins removed by a failed check are
            // gone from the map when resources are merged.
            checkPluginsValid();
            loadInstalledPluginRes();
        }
    }

    public Instrumentation getInstrumentation() {
        return this.instrumentation;
    }

    private String getPluginDir() {
        // Null without a host context; otherwise <files dir>/ss_plugins, the root of every plugin
        // folder.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], String.class) : hostContext == null ? null : hostContext.getFilesDir().getAbsolutePath() + "/ss_plugins";
    }

    private File getOptDir() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], File.class);
        }
        // Optimised-dex folder handed to PluginLoader; it sits beside the package folders and is
        // created when absent.
        String pluginDir = getPluginDir() + "/opt";
        File dirFile = new File(pluginDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * Builds a PluginHost from an APK path, or returns null. Empty inputs or a missing context
     * return null without touching files. If the APK gives no package or application info, its
     * manifest package differs from the folder name, or its signatures differ from the host's, the
     * package folder is deleted and null returned. Exceptions, such as from reading the host's
     * package info, are logged and rethrown.
     */
    private PluginHost createPlugin(String packageName, String apkPath) throws Exception {
        if (PatchProxy.isSupport(new Object[]{packageName, apkPath}, this, changeQuickRedirect, false, 1089, new Class[]{String.class, String.class}, PluginHost.class)) {
            return (PluginHost) PatchProxy.accessDispatch(new Object[]{packageName, apkPath}, this, changeQuickRedirect, false, 1089, new Class[]{String.class, String.class}, PluginHost.class);
        } else if (TextUtils.isEmpty(packageName) || hostContext == null || TextUtils.isEmpty(apkPath)) {
            return null;
        } else {
            if (Logger.debug()) {
                Logger.d(TAG, "PluginManager createPlugin start");
            }
            try {
                String pluginDirStr = getPluginDir();
                if (TextUtils.isEmpty(pluginDirStr)) {
                    return null;
                }
                // Layout under the package folder: apk, dex and lib subfolders.
                String installDir = pluginDirStr + "/" + packageName + "/apk";
                String dexPath = pluginDirStr + "/" + packageName + "/dex";
                String nativeLibraryDir = pluginDirStr + "/" + packageName + "/lib";
                PackageInfo packageInfo = PluginUtil.getPkgInfo(hostContext, apkPath);
                if (packageInfo == null) {
                    deletePluginFiles(packageName);
                    return null;
                }
                ApplicationInfo appInfo = PluginUtil.getApplicationInfo(hostContext, apkPath, packageInfo);
                if (appInfo == null) {
                    deletePluginFiles(packageName);
                    return null;
                }
                // 插件签名需与宿主签名一致
                Signature[] pluginSignatures = packageInfo.signatures;
                Signature[] hostSignatures = hostContext.getPackageManager().getPackageInfo(hostContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                // Example: a folder a.b whose APK declares package a.c fails the name check, and
                // the a.b folder is removed.
                if (packageName.equals(appInfo.packageName) && PluginUtil.signEquals(hostContext, pluginSignatures, hostSignatures)) {
                    return new PluginHost(packageName, installDir, dexPath, nativeLibraryDir, packageInfo, appInfo);
                } else {
                    if (Logger.debug()) {
                        Logger.e(TAG, "PluginManager vertify error");
                    }
                    deletePluginFiles(packageName);
                    return null;
                }
            } catch (Exception e) {
                Logger.w(TAG, "CreatePlugin failed", e);
                throw e;
            }
        }
    }

    /**
     * Does nothing unless the name and path are non-empty, the host context exists and
     * PluginHost.isPluginLoadable accepts the package.
     */
    private void installPlugin(String packageName, String apkPath, int versionCode, String md5) throws Exception {
        if (PatchProxy.isSupport(new Object[]{packageName, apkPath, new Integer(versionCode), md5}, this, changeQuickRedirect, false, 1093, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, apkPath, new Integer(versionCode), md5}, this, changeQuickRedirect, false, 1093, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(packageName) && hostContext != null && !TextUtils.isEmpty(apkPath) && PluginHost.isPluginLoadable(hostContext, packageName)) {
            if (Logger.debug()) {
                Logger.d(TAG, "PluginManager install start packageName = " + packageName);
            }
            PluginHost pluginHost = pluginMap.get(packageName);
            // isPluginInstalled with a version and md5 checks that exact build. When it matches,
            // the copy and reinstall are skipped and only the config is persisted.
            if (pluginHost != null && pluginHost.isPluginInstalled(new Object[]{Integer.valueOf(versionCode), md5})) {
                if (Logger.debug()) {
                    Logger.d(TAG, "PluginManager isPluginInstalled = true");
                }
                saveProxyPluginFace();
            } else {
                // An older build is removed from the map and from disk before copying, so the new
                // APK lands in an empty folder.
                if (pluginHost != null) {
                    pluginMap.remove(packageName);
                    deletePluginFiles(packageName);
                }
                String desApkPath = getPluginDir() + "/" + packageName + "/apk/" + packageName + ".apk";
                // The destination matches the path loadInstalledPlugins looks for on the next
                // start; the path copyPluginApk returns is what createPlugin then verifies.
                String installedApkPath = PluginHost.copyPluginApk(hostContext, apkPath, desApkPath);
                PluginHost plugin = createPlugin(packageName, installedApkPath);
                // If verification fails, the package stays unregistered and nothing is saved here.
                if (plugin != null) {
                    plugin.installPlugin(hostContext, installedApkPath);
                    pluginMap.put(packageName, plugin);
                    // In this branch the config is persisted only after a successful install. The PluginConfig
                    // for this package was put into the map by the caller beforehand.
                    saveProxyPluginFace();
                }
            }
        }
    }

    /**
     * Rebuilds PluginHost.plugins from the proxy_plugin_face preference; an empty or missing value
     * leaves it untouched.
     */
    private void loadProxyPluginFace() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1094, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1094, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "loadProxyPluginFace start");
        }
        String pluginFace = PluginUtil.getPluginPreferences(hostContext).getString("proxy_plugin_face", "");
        if (!TextUtils.isEmpty(pluginFace)) {
            try {
                JSONArray json = new JSONArray(pluginFace);
                int len = json.length();
                for (int i = 0; i < len; i++) {
                    String pairString = json.getString(i);
                    if (!TextUtils.isEmpty(pairString)) {
                        if (Logger.debug()) {
                            Logger.d(TAG, "pairString = " + pairString);
                        }
                        // 格式: 包名|代理类|插件类|资源类型|进程类型|进程名[|启用状态[|进程名列表]]
                        String[] pairSplit = pairString.split("\\|");
                        // Entries with fewer than six fields are skipped. String.split drops
                        // trailing empty fields, so an entry that ends in an empty process name
                        // with nothing after it splits into five fields and is skipped.
                        if (pairSplit != null && pairSplit.length >= 6) {
                            String packageName = pairSplit[0];
                            String proxyClassName = pairSplit[1];
                            String pluginClassName = pairSplit[2];
                            // Any resource type value other than PLUGIN's maps to APP.
                            ResourceType resourceType = Integer.parseInt(pairSplit[3]) == ResourceType.PLUGIN.getTypeValue() ? ResourceType.PLUGIN : ResourceType.APP;
                            int processTypeInt = Integer.parseInt(pairSplit[4]);
                            // Unknown process type values fall back to OTHER.
                            ProcessType processType = processTypeInt == ProcessType.OTHER.getTypeValue()
                                    ? ProcessType.OTHER : processTypeInt == ProcessType.MAIN.getTypeValue()
                                    ? ProcessType.MAIN : processTypeInt == ProcessType.WORK.getTypeValue()
                                    ? ProcessType.WORK : ProcessType.OTHER;
                            String processName = pairSplit[5];
                            Boolean enabled = true;
                            if (pairSplit.length > 6) {
                                // Boolean.parseBoolean yields true only for "true" in any letter
                                // case, so any other text disables the plugin.
                                enabled = Boolean.parseBoolean(pairSplit[6]);
                            }
                            List<String> processNameSuffixList = null;
                            if (pairSplit.length > 7) {
                                // A malformed list is logged and left null rather than failing the
                                // whole load.
                                try {
                                    processNameSuffixList = PluginUtil.toList(new JSONArray(pairSplit[7]));
                                } catch (Throwable t) {
                                    Logger.w(TAG, "PluginUtil.toList failed", t);
                                }
                            }
                            PluginConfig plugin = new PluginConfig(proxyClassName, pluginClassName, resourceType, processType, processName, processNameSuffixList, enabled);
                            // A later entry for the same package replaces an earlier one.
                            PluginHost.plugins.put(packageName, plugin);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "LoadProxyPluginFace failed", e);
                // A number or JSON parse error stops the load and is rethrown, which makes the
                // constructor and init fail.
                throw e;
            }
        }
    }

    /**
     * Writes every config in PluginHost.plugins back in the eight-field form that
     * loadProxyPluginFace reads: package, proxy class, plugin class, resource type value, process
     * type value, process name (empty when unset), enabled, and the JSON array built from
     * extraProcessNames.
     */
    private void saveProxyPluginFace() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1095, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "saveProxyPluginFace start");
        }
        SharedPreferences.Editor editor = PluginUtil.getPluginPreferences(hostContext).edit();
        if (PluginHost.plugins != null) {
            try {
                JSONArray json = new JSONArray();
                for (Entry<String, PluginConfig> entry : PluginHost.plugins.entrySet()) {
                    if (entry != null) {
                        StringBuilder builder = new StringBuilder(entry.getKey());
                        // Example: package p with no process name becomes p|proxy|impl|<resource
                        // value>|<process value>||true|<list json>; more fields follow the empty
                        // one, so split on load keeps it and the entry has eight fields.
                        builder.append("|").append(entry.getValue().proxyClassName).append("|").append(entry.getValue().pluginClassName).append("|").append(entry.getValue().resourceType.getTypeValue()).append("|").append(entry.getValue().processType.getTypeValue()).append("|").append(StringUtils.isEmpty(entry.getValue().processName) ? "" : entry.getValue().processName).append("|").append(entry.getValue().enabled).append("|").append(PluginUtil.toJsonArray(entry.getValue().extraProcessNames).toString());
                        String pairString = builder.toString();
                        if (!TextUtils.isEmpty(pairString)) {
                            json.put(pairString);
                        }
                    }
                }
                // When no config entry exists, an empty list is written, so removing every
                // plugin also clears the persisted face.
                if (json != null) {
                    editor.putString("proxy_plugin_face", json.toString());
                    // The string goes through PluginUtil.apply on the editor; an exception while
                    // building the array is logged and rethrown instead.
                    PluginUtil.apply(editor);
                }
            } catch (Exception e) {
                Logger.w(TAG, "saveProxyPluginFace failed", e);
                throw e;
            }
        }
    }

    public static void init(Context context) throws Exception {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1076, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1076, new Class[]{Context.class}, Void.TYPE);
        } else if (instance == null) {
            // Double-checked creation, so concurrent init calls build only one instance. instance
            // is volatile, so the initial null check outside the lock sees a fully built value.
            // Once an instance exists, later contexts are ignored.
            synchronized (PluginManager.class) {
                if (instance == null) {
                    // If the constructor throws, instance stays null, so a later init call tries
                    // again.
                    instance = new PluginManager(context);
                }
            }
        }
    }
}
