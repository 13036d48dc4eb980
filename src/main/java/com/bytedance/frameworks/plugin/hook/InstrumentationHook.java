// Plain stand-in for the plugin loader's Instrumentation hook (which would create plugin activities):
// plugin code cannot be loaded under this host, so nothing is hooked. README names it.
package com.bytedance.frameworks.plugin.hook;

import com.bytedance.frameworks.plugin.util.LogDispatcher;

public class InstrumentationHook extends BaseHook {
    @Override
    public void install() {
        LogDispatcher.info("instrumentation hook: plugin activities are not created under this host");
    }
}
