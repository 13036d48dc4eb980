/*
 * Hook whose whole installation is done by ClassLoaderHookInstaller; any exception is logged
 * instead of being passed on.
 */
package com.bytedance.frameworks.plugin.hook;

import com.bytedance.frameworks.plugin.resource.ClassLoaderHookInstaller;
import com.bytedance.frameworks.plugin.util.LogDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClassLoaderHook extends BaseHook {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClassLoaderHook() {
    }

    @Override
    public void install() {
        // When Robust's PatchProxy reports a patch for this method, the patched code runs in place
        // of the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE);
        } else {
            try {
                ClassLoaderHookInstaller.install();
            } catch (Exception e) {
                LogDispatcher.error("Hook Method ClassLoader Failed!!!", e);
            }

        }
    }
}
