/*
 * Singleton subclass that builds the MineDependManager handed out by
 * MineDependManager.getInstance; createInstance defers to create, so a PatchProxy patch can
 * replace construction.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class MineDependManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    MineDependManagerFactory() {
    }

    public MineDependManager create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13558, new Class[0], MineDependManager.class)) {
            return (MineDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13558, new Class[0], MineDependManager.class);
        }
        return new MineDependManager();
    }

    @Override
    public Object createInstance() {
        // Returns Object because the raw Singleton type is extended without a type argument.
        return create();
    }
}
