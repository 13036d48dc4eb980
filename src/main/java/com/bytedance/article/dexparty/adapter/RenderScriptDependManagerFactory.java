/*
 * Produces the RenderScriptDependManager returned by RenderScriptDependManager.getInstance.
 * SingletonFactory.get calls create only while no value is cached, so one manager is shared even
 * though newInstance constructs a new one on each call.
 */
package com.bytedance.article.dexparty.adapter;

import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RenderScriptDependManagerFactory extends SingletonFactory {
    public static ChangeQuickRedirect quickRedirect;

    RenderScriptDependManagerFactory() {
    }

    public final RenderScriptDependManager newInstance() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 447, new Class[0], RenderScriptDependManager.class) ? (RenderScriptDependManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 447, new Class[0], RenderScriptDependManager.class) : new RenderScriptDependManager();
    }

    @Override
    public Object create() {
        return newInstance();
    }
}
