/*
 * Singleton subclass that builds the DetailDependManager handed out by
 * DetailDependManager.getInstance; createInstance defers to create, which PatchProxy may take
 * over.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class DetailDependManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package, such as DetailDependManager for its
     * sInstance field, can construct the factory.
     */
    DetailDependManagerFactory() {
    }

    public DetailDependManager create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], DetailDependManager.class)) {
            return (DetailDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], DetailDependManager.class);
        }
        return new DetailDependManager();
    }

    @Override
    public Object createInstance() {
        return create();
    }
}
