// Plain stand-in for the plugin loader's class-loader hook: under this host no plugin code can be
// loaded, so the app keeps its own class loader and nothing is installed. README names it.
package com.bytedance.frameworks.plugin.resource;

import com.bytedance.frameworks.plugin.util.LogDispatcher;

public class ClassLoaderHookInstaller {
    public static void install() throws Exception {
        LogDispatcher.info("class loader hook: plugin code is not loaded under this host");
    }
}
