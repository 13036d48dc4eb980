package com.bytedance.common.plugin;

import com.bytedance.common.plugin.framework.util.BiMap;

/**
 * proxyClassMap: proxy class name to plugin class name (PluginManager.resourceCache).
 */
public class PluginConstants {
    public static final BiMap<String, String> proxyClassMap = PluginManager.resourceCache;

    private PluginConstants() {
    }
}
