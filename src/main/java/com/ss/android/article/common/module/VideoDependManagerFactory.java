/*
 * Singleton subclass that produces the VideoDependManager behind VideoDependManager.getInstance,
 * preferring the IVideoDepend service from ModuleLoader when that service is a VideoDependManager.
 */
package com.ss.android.article.common.module;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.c.ModuleLoader;
import com.ss.android.common.util.Singleton;

public final class VideoDependManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoDependManagerFactory() {
    }

    public VideoDependManager create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13573, new Class[0], VideoDependManager.class)) {
            return (VideoDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13573, new Class[0], VideoDependManager.class);
        }
        IVideoDepend depend = ModuleLoader.getService(IVideoDepend.class);
        // instanceof is false for null, so a missing service also falls through to the fallback.
        if (depend instanceof VideoDependManager) {
            return (VideoDependManager) depend;
        }

        // The exception is only logged, not thrown, and a new manager is returned, so the
        // unpatched path never returns null.
        Logger.logException(new Exception("Unexpected type, should be VideoDependManager."));
        return new VideoDependManager();
    }

    @Override
    public Object createInstance() {
        return create();
    }
}
