package com.bytedance.common.plugin;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * Host-side services the plugin framework relies on, installed through
 * PluginManager.setPluginDepend.
 */
public interface PluginDepend {
    String getHostAppId();

    String getHostVersion();

    String getPluginDir(Context context);

    String getPluginId();

    String getPluginPackageName(File file);

    String getPluginPath(Context context);

    boolean isPluginEnabled(Context context);

    boolean isPluginInstalled(Context context);

    String resolveUrl(String str, Map<String, String> map);

    /**
     * Returns whether the event was reported; the int and string arguments are passed through
     * unchanged.
     */
    boolean reportPluginEvent(int i, String str, String str2, String str3);
}
