/*
 * Process-wide singleton that installs the framework's hooks in a fixed order and records each
 * hook that installed. getInstance builds the instance lazily with double-checked locking.
 * installHooks then runs the system, instrumentation and class loader hooks in turn, each through
 * installHook. installHook adds a hook to the list only after its install returns.
 */
package com.bytedance.frameworks.plugin.hook;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class HookManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HookManager instance = null;
    private ArrayList<BaseHook> hooks;
    /**
     * Robust assigns this field when a patch for the class is loaded; the PatchProxy checks in
     * each method consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HookManager() {
        this.hooks = new ArrayList(2);
    }

    public static HookManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 2811, new Class[0], HookManager.class)) {
            return (HookManager) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 2811, new Class[0], HookManager.class);
        } else {
            if (instance == null) {
                synchronized (HookManager.class) {
                    if (instance == null) {
                        instance = new HookManager();
                    }
                }
            }

            return instance;
        }
    }

    private void installHook(BaseHook hookerBase) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{hookerBase}, this, changeQuickRedirect, false, 2812, new Class[]{BaseHook.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hookerBase}, this, changeQuickRedirect, false, 2812, new Class[]{BaseHook.class}, Void.TYPE);
        } else {
            hookerBase.install();
            // The list is locked on its own monitor because the method holds no other lock. A hook
            // whose install throws never reaches this point and is not added.
            synchronized (this.hooks) {
                this.hooks.add(hookerBase);
            }

        }
    }

    public void installHooks() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2813, new Class[0], Void.TYPE);
        } else {
            // A Throwable from any installHook call ends installHooks, so the hooks after it in
            // this sequence are not installed.
            this.installHook(new SystemHook());
            this.installHook(new InstrumentationHook());
            this.installHook(new ClassLoaderHook());
        }
    }
}
