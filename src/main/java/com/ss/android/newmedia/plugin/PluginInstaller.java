/*
 * Provides static entry points for installing the plugins and reporting the outcome.
 * installPlugins, run directly or on a PluginInstallTask thread through installPluginsAsync,
 * initialises PluginManager, creates PluginUpdateHelper with a PluginUpdateCallback, and tests
 * class loading in push processes. installForced guards tryInstall with the dexInstalled flag on
 * its non-sync path and runs it inline or on a DexInstallThread. tryInstall ends by firing the
 * registered InstallCallback. The static dexInstalled, installCompleted and installCallback fields
 * are the shared state.
 */
package com.ss.android.newmedia.plugin;

import android.content.Context;

import com.bytedance.common.plugin.framework.PluginManager;
import com.bytedance.common.plugin.framework.model.PluginUpdateInfo;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.plugin.interfaces.pushmanager.classhandle.PushClassLoader;
import com.bytedance.common.plugin.interfaces.pushmanager.classhandle.PushClassTest;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.device.PerfTrace;

public class PluginInstaller {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by installForced before the install starts, not after it finishes. Once true, non-sync
     * calls to installForced only re-notify the callback.
     */
    private static volatile boolean dexInstalled = false;

    /**
     * Set to true each time notifyInstallCallback runs.
     */
    private static volatile boolean installCompleted = false;

    /**
     * A single listener. setInstallCallback replaces any previous one, and null turns notification
     * off.
     */
    private static InstallCallback installCallback = null;

    /**
     * Success is decided by isLiteInstalled whatever pluginName is. The label is pluginName plus
     * .install_success or .install_fail, so foo gives foo.install_fail when lite is absent. A null
     * context or empty name sends nothing.
     */
    public static void reportInstallResult(Context context, String pluginName) {
        if (PatchProxy.isSupport(new Object[]{context, pluginName}, null, changeQuickRedirect, true, 19634, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pluginName}, null, changeQuickRedirect, true, 19634, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (context != null && !StringUtils.isEmpty(pluginName)) {
            try {
                if (isLiteInstalled()) {
                    sendInstallEvent(context, pluginName + ".install_success", 0, pluginName);
                } else {
                    sendInstallEvent(context, pluginName + ".install_fail", 0, pluginName);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The event is logged only when PluginUpdateHelper has an update item for pluginName, and that
     * item's JSON goes along as extra data. Exceptions are printed and swallowed.
     */
    static void sendInstallEvent(Context context, String label, long value, String pluginName) {
        if (PatchProxy.isSupport(new Object[]{context, label, new Long(value), pluginName}, null, changeQuickRedirect, true, 19635, new Class[]{Context.class, String.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, label, new Long(value), pluginName}, null, changeQuickRedirect, true, 19635, new Class[]{Context.class, String.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (context != null && !StringUtils.isEmpty(pluginName)) {
            try {
                PluginUpdateInfo updateInfo = PluginUpdateHelper.getUpdateItem(pluginName);
                if (updateInfo != null) {
                    EventLogger2.onEvent(context, "PluginInstaller", label, value, 0L, updateInfo.toJson());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * appInfo must be non-null, since getContext is called on it directly. PluginManager.init runs
     * before getInstance, and the callback fires even when getInstance returns null and nothing is
     * installed.
     */
    static void tryInstall(AppCallbacks appInfo) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{appInfo}, null, changeQuickRedirect, true, 19629, new Class[]{AppCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appInfo}, null, changeQuickRedirect, true, 19629, new Class[]{AppCallbacks.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) Logger.debug("Plugin", "tryInstall start");

        PluginManager.init(appInfo.getContext());

        PluginManager pluginManager = PluginManager.getInstance();
        if (pluginManager != null) {
            pluginManager.installPluginItems(PluginConfigRegistry.pluginItems);
        }

        notifyInstallCallback();
    }

    /**
     * time1, taken before init, is handed to PluginUpdateCallback together with the callback, app
     * and process type. Any Exception from init onward is logged, not rethrown.
     */
    public static void installPlugins(AppCallbacks app, ProcessType processType, InstallCallback callback) {
        if (PatchProxy.isSupport(new Object[]{app, processType, callback}, null, changeQuickRedirect, true, 19631, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, processType, callback}, null, changeQuickRedirect, true, 19631, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class}, Void.TYPE);
            return;
        }
        try {
            long time1 = System.currentTimeMillis();
            PluginManager.init(app.getContext());
            PluginUpdateHelper.create(app.getContext(), app.getVersionCode(), app.getUpdateVersionCode(),
                    processType, new PluginUpdateCallback(callback, app, processType, time1));

            PerfTrace.record("NewMediaApp#installPlugins#PluginUpdateHelper.init");
            String processName = AppInstallUtils.getCurProcessName(app.getContext());
            boolean isMainProcess = AppInstallUtils.isMainProcess(app.getContext());

            // 主进程且 lite 插件未安装时，Hack push 中的 ClassLoader
            if (isMainProcess && (!isLiteInstalled())) {
                PushClassLoader.hackClassLoader(app.getContext());
            }
            Logger.debug("Plugin", "installPlugins: processName = " + processName);
            // push 进程中类加载失败时结束当前进程
            if (processName != null) {
                // Each test failure is caught locally as a Throwable, so killProcess runs instead
                // of the outer handler. A process name matching neither suffix, or a null name,
                // skips both tests.
                if (processName.endsWith(":push")) {
                    try {
                        PushClassTest.testPushClass();
                    } catch (Throwable e) {
                        Logger.debug("Plugin", "installPlugins: kill " + processName);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                } else if (processName.endsWith(":pushservice")) {
                    try {
                        PushClassTest.testPushServiceClass();
                    } catch (Throwable e) {
                        Logger.debug("Plugin", "installPlugins: kill " + processName);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("Plugin", "PluginUpdateHelper.init failed.", e);
        }
    }

    /**
     * 安装插件；forceSync 仅含一个 true 时在当前线程安装，否则创建线程安装
     *
     * @param app         App
     * @param processType 进程类型
     * @param callback    安装回调
     * @param forceSync   是否同步安装
     */
    public static void installPluginsAsync(AppCallbacks app, ProcessType processType, InstallCallback callback, boolean... forceSync) {
        if (PatchProxy.isSupport(new Object[]{app, processType, callback, forceSync}, null, changeQuickRedirect, true, 19636, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class, boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, processType, callback, forceSync}, null, changeQuickRedirect, true, 19636, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class, boolean[].class}, Void.TYPE);
            return;
        }
        try {
            // An empty forceSync, more than one value, or a single false all take the thread path.
            // A Throwable while starting is only printed.
            if (forceSync != null && forceSync.length == 1 && forceSync[0]) {
                installPlugins(app, processType, callback);
            } else {
                new PluginInstallTask("PluginInstaller", app, processType, callback).start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace: isSync false with dexInstalled true only notifies the callback, and isSync false with
     * a null appInfo does nothing. Otherwise dexInstalled is set, and tryInstall runs inline when
     * forceSync is exactly one true, else on a DexInstallThread. isSync true always reinstalls,
     * and inline Throwables reach the caller.
     */
    public static void installForced(AppCallbacks appInfo, boolean isSync, boolean... forceSync) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{appInfo, new Byte(isSync ? (byte) 1 : (byte) 0), forceSync}, null, changeQuickRedirect, true, 19628, new Class[]{AppCallbacks.class, Boolean.TYPE, boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appInfo, new Byte(isSync ? (byte) 1 : (byte) 0), forceSync}, null, changeQuickRedirect, true, 19628, new Class[]{AppCallbacks.class, Boolean.TYPE, boolean[].class}, Void.TYPE);
            return;
        }
        if (!isSync && (dexInstalled || appInfo == null)) {
            if (dexInstalled) {
                notifyInstallCallback();
            }
        } else {
            if (Logger.isDebugEnabled()) Logger.debug("Plugin", "force = " + isSync);
            // Set before the work starts, so a second non-sync call arriving while the thread runs
            // notifies the callback early instead of starting another install.
            dexInstalled = true;
            if (forceSync != null && forceSync.length == 1 && forceSync[0]) {
                tryInstall(appInfo);
            } else {
                new DexInstallThread("DexInstaller", appInfo).start();
            }
        }
    }

    public static void setInstallCallback(InstallCallback callback) {
        installCallback = callback;
    }

    /**
     * True exactly when PluginManager.getPlugin returns a non-null plugin for the cronet package
     * name registered in PluginConfigRegistry.
     */
    public static boolean isCronetInstalled() {
        boolean installed = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19632, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19632, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (PluginManager.getPlugin("com.bytedance.common.plugin.cronet") == null) {
            installed = false;
        }
        return installed;
    }

    /**
     * Same check for the lite package. reportInstallResult and installPlugins base their decisions
     * on it.
     */
    public static boolean isLiteInstalled() {
        boolean installed = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19633, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19633, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (PluginManager.getPlugin("com.bytedance.common.plugin.lite") == null) {
            installed = false;
        }
        return installed;
    }

    /**
     * Reads installCallback into a local once, so the null check and the call use the same
     * listener. A Throwable from onInstallFinished propagates to tryInstall's caller.
     */
    private static void notifyInstallCallback() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19630, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19630, new Class[0], Void.TYPE);
            return;
        }
        installCompleted = true;
        InstallCallback callback = installCallback;
        if (callback != null) {
            callback.onInstallFinished();
        }
    }

    /**
     * The method runs on whichever thread calls notifyInstallCallback: a DexInstallThread, or the
     * thread that called installForced.
     */
    public interface InstallCallback {
        void onInstallFinished() throws Throwable;
    }

}
