// Plain stand-in for the plugin loader's hook on the app's main thread handler (which would start
// plugin components): plugin code cannot be loaded under this host, so nothing is hooked. README names it.
package com.bytedance.frameworks.plugin.hook;

import com.bytedance.frameworks.plugin.util.LogDispatcher;

public class SystemHook extends BaseHook {
    @Override
    public void install() {
        LogDispatcher.info("system hook: plugin components are not started under this host");
    }

    /** A report of a plugin process: message and cause. */
    public static class PluginInfo {
        public final String first;
        public final Throwable second;

        public PluginInfo(String first, Throwable second) {
            this.first = first;
            this.second = second;
        }
    }
}
