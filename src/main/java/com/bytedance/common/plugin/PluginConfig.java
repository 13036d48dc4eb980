package com.bytedance.common.plugin;

/**
 * The plugin registry (PluginManager) under the name the app's plugin setup uses: the registered
 * plugins, the built-in update list and the app's PluginDepend.
 */
public class PluginConfig extends PluginManager {
    /**
     * The update list (same JSON as the server's answer) that ships with the app.
     */
    public static String updatePluginJson;

    public static void setProvider(PluginDepend depend) {
        setPluginDepend(depend);
    }
}
