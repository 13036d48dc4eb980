/*
 * Singleton subclass that supplies the LockScreenDependManager returned by
 * LockScreenDependManager.getInstance; createInstance calls create, which a PatchProxy patch may
 * replace and which otherwise constructs a new manager.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class LockScreenDependManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private constructor; LockScreenDependManager creates the factory when it initializes
     * its static sInstance.
     */
    LockScreenDependManagerFactory() {
    }

    public LockScreenDependManager create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13553, new Class[0], LockScreenDependManager.class)) {
            return (LockScreenDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13553, new Class[0], LockScreenDependManager.class);
        }
        return new LockScreenDependManager();
    }

    @Override
    public Object createInstance() {
        return create();
    }
}
