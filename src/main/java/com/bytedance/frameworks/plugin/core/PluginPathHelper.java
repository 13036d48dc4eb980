package com.bytedance.frameworks.plugin.core;

import com.bytedance.frameworks.plugin.HostContext;

import java.io.File;

/** Where an installed plugin version lives: files/plugins/{package}/version-{code}/apk/base-1.apk. */
public class PluginPathHelper {
    public static String getApkPath(String packageName, int versionCode) {
        File dir = new File(HostContext.getAppContext().getFilesDir(), "plugins" + File.separator + packageName
                + File.separator + "version-" + versionCode + File.separator + "apk");
        return new File(dir, "base-1.apk").getAbsolutePath();
    }
}
