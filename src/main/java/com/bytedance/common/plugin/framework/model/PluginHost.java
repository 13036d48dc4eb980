/*
 * Holds one plugin's installed state: its APK, optimized-code and native-library directories, plus
 * package and application info. It also owns the static registry of PluginConfig entries, which
 * both the static process checks and the instance methods read. copyPluginApk brings an APK to a
 * path and installPlugin places and extracts it. isPluginInstalled or checkApkIntegrity verifies
 * the result, startPlugin resolves load paths only after that verification passes, and initPlugin
 * wires the proxy to a new plugin instance. uninstallPlugin deletes all three directories. A
 * config must be registered in plugins under the plugin's name before the process and init methods
 * can find it.
 */
package com.bytedance.common.plugin.framework.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.baseface.BasePlugin;
import com.bytedance.common.plugin.baseface.BaseProxy;
import com.bytedance.common.plugin.framework.extractor.PluginExtractor;
import com.bytedance.common.plugin.framework.extractor.PluginLoader;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.plugin.framework.util.ZipVerifier;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginHost {
    /**
     * 热修复补丁重定向
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 插件列表
     */
    public static final Map<String, PluginConfig> plugins = new HashMap<>();
    /**
     * 插件安装目录
     */
    public final String installDir;
    /**
     * 原生库目录
     */
    public final String nativeLibDir;
    /**
     * 优化类安装目录
     */
    public final String optimizedDir;
    /**
     * 包信息
     */
    public final PackageInfo packageInfo;
    /**
     * 应用信息
     */
    public final ApplicationInfo applicationInfo;
    /**
     * 插件名称
     */
    public final String pluginName;
    /**
     * 插件资源
     */
    public Resources resources;
    /**
     * 插件代理
     */
    public BaseProxy proxy;

    /**
     * 插件配置信息
     */
    public static class PluginConfig {
        public Boolean enabled;
        /**
         * Compared by type value with the current process: isPluginLoadable accepts any process
         * whose value is at least this one, while isCurrentProcessType needs an equal value.
         */
        public ProcessType processType;
        /**
         * Name suffixes of further processes where the plugin may load besides processName; null
         * or empty means none.
         */
        public List<String> extraProcessNames;
        /**
         * Matched as a suffix of the current process name, so a value of :push matches a process
         * named com.app:push.
         */
        public String processName;
        /**
         * initPlugin instantiates this class through its no-argument constructor and hands the
         * instance to the proxy.
         */
        public String pluginClassName;
        public String proxyClassName;
        /**
         * Only ResourceType.APP lets isAppPluginInCurrentProcess go on to check the process type.
         */
        public ResourceType resourceType;

        /**
         * 构造
         * @param proxyCls 代理类名
         * @param pluginCls 插件类名
         * @param resType 资源类型
         * @param processType 进程类型
         * @param mainProcessName 进程Name
         * @param extraProcessNames 其它进程name
         * @param enabled 是否可用
         */
        public PluginConfig(String proxyCls, String pluginCls, ResourceType resType, ProcessType processType, String mainProcessName, List<String> extraProcessNames, Boolean enabled) {
            this.enabled = true;
            this.proxyClassName = proxyCls;
            this.pluginClassName = pluginCls;
            this.resourceType = resType;
            this.processType = processType;
            this.processName = mainProcessName;
            this.extraProcessNames = extraProcessNames;
            this.enabled = enabled;
        }
    }

    /**
     * 构造
     * @param name 插件name
     * @param installDir 安装目录
     * @param optimizedDir 优化类目录
     * @param nativeLibDir 原生库目录
     * @param packageInfo 包信息
     * @param applicationInfo 应用信息
     */
    public PluginHost(String name, String installDir, String optimizedDir, String nativeLibDir, PackageInfo packageInfo, ApplicationInfo applicationInfo) {
        this.pluginName = name;
        this.installDir = installDir;
        this.optimizedDir = optimizedDir;
        this.nativeLibDir = nativeLibDir;
        this.packageInfo = packageInfo;
        this.applicationInfo = applicationInfo;
    }

    public static String copyPluginApk(Context context, String pluginName, String srcPath) throws Exception {
        if (PatchProxy.isSupport(new Object[]{context, pluginName, srcPath}, null, changeQuickRedirect, true, 1140, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, pluginName, srcPath}, null, changeQuickRedirect, true, 1140, new Class[]{Context.class, String.class, String.class}, String.class);
        } else if (TextUtils.isEmpty(pluginName) || context == null || TextUtils.isEmpty(srcPath)) {
            return null;
        } else {
            if (Logger.debug()) {
                Logger.d("Plugin", "Plugin tryCopyPluginApk start");
            }
            Uri pluginUrl = Uri.parse(pluginName);
            if (!"file".equals(pluginUrl.getScheme())) {
                return null;
            }
            String path = pluginUrl.getPath();
            InputStream is = null;
            try {
                if (path.startsWith("/android_assets/")) {
                    String pluginApkName = path.substring("/android_assets/".length());
                    if (Logger.debug()) {
                        Logger.d("Plugin", "Plugin tryCopyPluginApk doing");
                    }
                    is = context.getAssets().open(pluginApkName);
                } else {
                    is = new FileInputStream(new File(path));
                }
                if (is == null) {
                    return null;
                }
                // srcPath is the destination here. Its parent is created first so the write works
                // on a fresh directory, and an existing file there is deleted before writing.
                File distFile = new File(srcPath);
                distFile.getParentFile().mkdirs();
                if (distFile.exists()) {
                    PluginUtil.deleteFile(distFile);
                }
                PluginUtil.writeToFile(is, distFile);
                if (Logger.debug()) {
                    Logger.d("Plugin", "Plugin tryCopyPluginApk done");
                }
                return srcPath;
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    /**
     * Changes only a config that is already registered; unknown package names are ignored.
     */
    public static void setPluginEnabled(String pkgName, Boolean enabled) {
        if (!PatchProxy.isSupport(new Object[]{pkgName, enabled}, null, changeQuickRedirect, true, 1149, new Class[]{String.class, Boolean.class}, Void.TYPE)) {
            PluginConfig config = plugins.get(pkgName);
            if (config != null) {
                config.enabled = enabled;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{pkgName, enabled}, null, changeQuickRedirect, true, 1149, new Class[]{String.class, Boolean.class}, Void.TYPE);
        }
    }

    /**
     * A plugin is loadable only when its config exists and the config's process type value does
     * not exceed the current process type value. It is then accepted in any process that
     * PluginUtil does not treat as a work process. In a work process, the process name must end
     * with processName or with one of extraProcessNames.
     */
    public static boolean isPluginLoadable(Context ctx, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{ctx, pkgName}, null, changeQuickRedirect, true, 1148, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx, pkgName}, null, changeQuickRedirect, true, 1148, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        PluginConfig config = plugins.get(pkgName);
        ProcessType curProcessType = PluginUtil.getProcessType(ctx);
        if (config == null || config.processType.getTypeValue() > curProcessType.getTypeValue()) {
            return false;
        }
        String processName = PluginManager.getPluginDepend().getCurProcessName(ctx);
        // Outside work processes the process-name check is skipped entirely.
        if (!PluginUtil.isWorkProcess(processName) || processName.endsWith(config.processName)) {
            return true;
        }
        if (config.extraProcessNames == null || config.extraProcessNames.isEmpty()) {
            return false;
        }
        for (String extraProcess : config.extraProcessNames) {
            if (processName.endsWith(extraProcess)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than isPluginLoadable: the type values must be equal, and a missing config counts
     * as no match.
     */
    private boolean isCurrentProcessType(Context ctx) {
        boolean matches = true;
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, 1147, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, 1147, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        PluginConfig config = plugins.get(this.pluginName);
        ProcessType processType = PluginUtil.getProcessType(ctx);
        if (config == null || config.processType.getTypeValue() != processType.getTypeValue()) {
            matches = false;
        }
        return matches;
    }

    /**
     * Returns null for a null context or an uninstalled plugin. Otherwise it returns the pair
     * PluginLoader.resolvePluginPaths builds from the optimized and native-library directories, so
     * installPlugin must have created those directories beforehand.
     */
    public Pair<List<File>, File> startPlugin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1144, new Class[]{Context.class}, Pair.class)) {
            return (Pair<List<File>, File>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1144, new Class[]{Context.class}, Pair.class);
        } else if (context == null) {
            return null;
        } else {
            // Called with an empty array, so neither the minimum-version check nor the MD5 check
            // applies.
            if (!isPluginInstalled(new Object[0])) {
                return null;
            }
            if (Logger.debug()) {
                Logger.d("Plugin", "Plugin startPlugin start");
            }
            return PluginLoader.resolvePluginPaths(context, this.applicationInfo, new File(this.optimizedDir), new File(this.nativeLibDir));
        }
    }

    /**
     * Gives installDir/<pluginName>.apk, the same path that installPlugin copies to and that the
     * integrity checks read.
     */
    public String getPluginFilePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], String.class);
        }
        return this.installDir + "/" + getApkName();
    }

    /**
     * Places the APK at installDir/<apkName>, recreates the optimized and native-library
     * directories, and then extracts into them through PluginExtractor.loadDexFiles. Any exception
     * is printed and rethrown to the caller.
     */
    public void installPlugin(Context context, String srcPath) throws Exception {
        if (PatchProxy.isSupport(new Object[]{context, srcPath}, this, changeQuickRedirect, false, 1142, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, srcPath}, this, changeQuickRedirect, false, 1142, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("Plugin", "Plugin installPlugin start");
        }
        try {
            File installDirFile = new File(this.installDir);
            File optDirFile = new File(this.optimizedDir);
            File libDirFile = new File(this.nativeLibDir);
            String distPath = this.installDir + "/" + getApkName();
            // When the source already is the install path the copy is skipped, because deleting
            // installDir first would remove the source itself.
            if (!distPath.equals(srcPath)) {
                if (Logger.debug()) {
                    Logger.d("Plugin", "Plugin sourceApkPath = " + srcPath);
                }
                if (installDirFile.exists()) {
                    PluginUtil.deleteFile(installDirFile);
                }
                installDirFile.mkdirs();
                File localFile = new File(srcPath);
                File distFile = new File(distPath);
                if (!distFile.exists()) {
                    distFile.createNewFile();
                }
                PluginUtil.copyFile(localFile, distFile);
            }
            // The optimized and library directories are emptied even when the copy was skipped, so
            // output from an earlier install does not remain beside the new extraction.
            if (optDirFile.exists()) {
                PluginUtil.deleteFile(optDirFile);
            }
            optDirFile.mkdirs();
            if (libDirFile.exists()) {
                PluginUtil.deleteFile(libDirFile);
            }
            libDirFile.mkdirs();
            PluginExtractor.loadDexFiles(context, this.applicationInfo, optDirFile, libDirFile, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns true only when packageInfo exists and versionCode is non-negative and equal to
     * packageInfo.versionCode. md5 must also be non-empty and equal to the digest of the installed
     * APK.
     */
    public boolean checkApkIntegrity(int versionCode, String md5) {
        if (PatchProxy.isSupport(new Object[]{new Integer(versionCode), md5}, this, changeQuickRedirect, false, 1137, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(versionCode), md5}, this, changeQuickRedirect, false, 1137, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        } else if (this.packageInfo == null || versionCode < 0 || TextUtils.isEmpty(md5) || packageInfo.versionCode != versionCode) {
            return false;
        } else {
            return md5.equals(PluginUtil.fileToMD5(new File(this.installDir + "/" + getApkName())));
        }
    }

    /**
     * 是否已安装
     * @param params 可选：params[0] 为要求的最低版本号，params[1] 为 APK 的 MD5
     * @return 是否已安装
     */
    public boolean isPluginInstalled(Object... params) {
        // The result stays false on every failing path except an MD5 mismatch, which returns
        // directly.
        boolean installed = false;
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 1138, new Class[]{Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 1138, new Class[]{Object[].class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(this.installDir) || TextUtils.isEmpty(this.optimizedDir) || TextUtils.isEmpty(this.nativeLibDir)) {
            return false;
        } else {
            File installDirFile = new File(this.installDir);
            File optDirFile = new File(this.optimizedDir);
            File libDirFile = new File(this.nativeLibDir);
            if (installDirFile.exists() && installDirFile.isDirectory() && optDirFile.exists() && optDirFile.isDirectory() && libDirFile.exists() && libDirFile.isDirectory()) {
                if (this.packageInfo == null) {
                    if (Logger.debug()) {
                        Logger.e("Plugin", "Plugin isPluginInstalled = false for packageInfo null");
                    }
                } else if (params != null && params.length > 0 && (params[0] instanceof Integer) && ((Integer) params[0]).intValue() > this.packageInfo.versionCode) {
                    if (Logger.debug()) {
                        Logger.e("Plugin", "Plugin isPluginInstalled = false for version diff");
                    }
                } else {
                    String apkName = getApkName();
                    File apkFile = new File(this.installDir + "/" + apkName);
                    // Extraction output is expected at optimizedDir/<apkName>.classes1.zip. Both
                    // that file and the APK must exist and pass ZipVerifier.
                    File zipFile = new File(this.optimizedDir + "/" + apkName + ".classes1.zip");
                    if (apkFile.exists() && ZipVerifier.verify(apkFile) && zipFile.exists() && ZipVerifier.verify(zipFile)) {
                        // MD5 is compared only when params[1] is a String; a null digest from
                        // fileToMD5 counts as a mismatch.
                        if (params != null && params.length > 1 && (params[1] instanceof String)) {
                            String md5 = (String) params[1];
                            String fileMd5 = PluginUtil.fileToMD5(apkFile);
                            if (fileMd5 == null || !fileMd5.equals(md5)) {
                                if (Logger.debug()) {
                                    Logger.e("Plugin", "Plugin isPluginInstalled = false for md5 check error");
                                }
                                return false;
                            }
                        }
                        if (Logger.debug()) {
                            Logger.d("Plugin", "Plugin isPluginInstalled = true");
                        }
                        installed = true;
                    } else {
                        if (Logger.debug()) {
                            Logger.e("Plugin", "Plugin isPluginInstalled = false for apk or zip vertify error");
                        }
                    }
                }
            } else {
                if (Logger.debug()) {
                    Logger.e("Plugin", "Plugin isPluginInstalled = false for dir null");
                }
            }
            return installed;
        }
    }

    /**
     * Appends .apk to pluginName, so foo gives foo.apk. Every install and verify path is built
     * from this name.
     */
    public String getApkName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], String.class) : this.pluginName + ".apk";
    }

    /**
     * Returns true only for a registered APP-resource plugin whose configured process type equals
     * the current one.
     */
    public boolean isAppPluginInCurrentProcess(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, 1146, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, 1146, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        PluginConfig config = plugins.get(this.pluginName);
        if (config != null && config.resourceType == ResourceType.APP) {
            return isCurrentProcessType(ctx);
        }
        return false;
    }

    /**
     * Deletes the three directories but leaves the plugins registry, proxy and resources as they
     * are. Afterwards isPluginInstalled turns false while the config-based process checks still
     * pass.
     */
    public void uninstallPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("Plugin", "Plugin uninstallPlugin start");
        }
        File installDirFile = new File(this.installDir);
        File optDirFile = new File(this.optimizedDir);
        File libDirFile = new File(this.nativeLibDir);
        if (installDirFile.exists()) {
            PluginUtil.deleteFile(installDirFile);
        }
        if (optDirFile.exists()) {
            PluginUtil.deleteFile(optDirFile);
        }
        if (libDirFile.exists()) {
            PluginUtil.deleteFile(libDirFile);
        }
    }

    /**
     * Does nothing when no config is registered under pluginName. Otherwise it sets proxy and
     * gives it a new plugin instance, so proxy stays null until a config is found. Reflection
     * failures are printed and rethrown.
     */
    public void initPlugin() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1145, new Class[0], Void.TYPE);
            return;
        }
        if (plugins != null) {
            PluginConfig config = plugins.get(this.pluginName);
            if (config != null) {
                try {
                    if (Logger.debug()) {
                        Logger.d("Plugin", "Plugin initPlugin start");
                    }
                    // 代理通过其静态方法 inst 取得，插件通过构造新实例取得
                    this.proxy = (BaseProxy) ObjectReflector.on(config.proxyClassName).call("inst").get();
                    BasePlugin plugin = (BasePlugin) ObjectReflector.on(config.pluginClassName).newInstance().get();
                    // The proxy is assigned before the plugin is created, so if plugin creation
                    // throws, proxy is already set but has received no plugin.
                    this.proxy.setPlugin(plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }
}
