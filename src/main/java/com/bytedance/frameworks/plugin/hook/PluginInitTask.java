/*
 * Runnable that reports a plugin event through PluginReporter, using the first and second values
 * of a SystemHook.PluginInfo. Unlike LooperQuitTask, it leaves the running thread's looper alone.
 */
package com.bytedance.frameworks.plugin.hook;

import com.bytedance.frameworks.plugin.manager.PluginReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PluginInitTask implements Runnable {
    final SystemHook.PluginInfo callback;
    final SystemHook owner;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can create the task.
     */
    PluginInitTask(SystemHook owner, SystemHook.PluginInfo callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE);
        } else {
            PluginReporter.report(this.callback.first, this.callback.second);
        }

    }
}
