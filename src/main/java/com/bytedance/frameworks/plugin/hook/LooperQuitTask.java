/*
 * Runnable that reports a plugin event through PluginReporter, using the first and second values
 * held in a SystemHook.PluginInfo. It then quits the looper of the thread it runs on.
 */
package com.bytedance.frameworks.plugin.hook;

import android.os.Looper;

import com.bytedance.frameworks.plugin.manager.PluginReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LooperQuitTask implements Runnable {
    final SystemHook.PluginInfo callback;
    final SystemHook owner;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can create the task.
     */
    LooperQuitTask(SystemHook owner, SystemHook.PluginInfo callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE);
        } else {
            PluginReporter.report(this.callback.first, this.callback.second);
            // Looper.myLooper() returns the calling thread's looper, so this must run on a thread
            // that has one. Quitting ends that thread's message loop and drops any messages still
            // pending.
            Looper.myLooper().quit();
        }

    }
}
