/*
 * Loads a RenderScriptDepend implementation by class name when initDelegate succeeds, and keeps it
 * in one shared manager. getInstance returns the instance cached by a
 * RenderScriptDependManagerFactory holder, so every caller of getInstance sees the same delegate.
 * Each method defers to a PatchProxy redirect when one is installed.
 */
package com.bytedance.article.dexparty.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dexparty.api.RenderScriptDepend;
import com.bytedance.article.util.SingletonFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderScriptDependManager implements RenderScriptDepend {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect
    private static SingletonFactory<RenderScriptDependManager> holder = new RenderScriptDependManagerFactory();
    /**
     * Null until a load succeeds, or if the loaded object is not a RenderScriptDepend.
     */
    private RenderScriptDepend delegate;

    public static RenderScriptDependManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 444, new Class[0], RenderScriptDependManager.class) ? (RenderScriptDependManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 444, new Class[0], RenderScriptDependManager.class) : holder.get();
    }

    public void initDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 445, new Class[0], Void.TYPE);
        } else if (this.delegate == null && !TextUtils.isEmpty("com.ss.android.dex.party.renderscript.RendScriptDependAdapter")) {
            try {
                Object obj = Class.forName("com.ss.android.dex.party.renderscript.RendScriptDependAdapter").newInstance();
                if (obj instanceof RenderScriptDepend) {
                    this.delegate = (RenderScriptDepend) obj;
                }
            } catch (Throwable e) {
                // Any Throwable, including a linkage error from a missing class, is logged and
                // swallowed. The delegate stays null, so a later initDelegate call retries the
                // load.
                Log.d("DexParty", "load RenderScriptDependManager exception: " + e);
            }
        }
    }
}
