package com.bytedance.common.plugin;

import com.bytedance.common.plugin.framework.util.BiMap;

/**
 * The plugin component maps under the names the component classes use: resourceCache (proxy class
 * to plugin class) and resourceMap (plugin class to proxy class) are PluginManager's;
 * activityMap is resourceMap, whose keys are the plugin classes (activities among them).
 */
public class PluginRegistry extends PluginManager {
    public static final BiMap<String, String> activityMap = resourceMap;
}
