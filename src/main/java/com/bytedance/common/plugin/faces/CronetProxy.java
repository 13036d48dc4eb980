/*
 * Lazily creates one shared proxy and passes a Cronet dependency object on through the inherited
 * mopAction, whose annotation names the cronet plugin package as target. Each public method first
 * asks PatchProxy whether a patch is registered in changeQuickRedirect and, if so, returns the
 * patch's result instead of running its own body.
 */
package com.bytedance.common.plugin.faces;

import com.bytedance.common.plugin.baseface.BaseProxy;
import com.bytedance.common.plugin.mop.MopAgent;
import com.bytedance.common.plugin.mop.TargetType;
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CronetProxy extends BaseProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a thread that skips the lock sees a fully built instance.
     */
    private static volatile CronetProxy sInstance;

    private CronetProxy() {
    }

    public static CronetProxy inst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1044, new Class[0], CronetProxy.class)) {
            return (CronetProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1044, new Class[0], CronetProxy.class);
        }
        if (sInstance == null) {
            synchronized (CronetProxy.class) {
                // Checked again under the lock so two threads racing past the first check build
                // only one instance.
                if (sInstance == null) {
                    sInstance = new CronetProxy();
                }
            }
        }
        return sInstance;
    }

    @MopAgent(packageName = "com.bytedance.common.plugin.cronet", targetType = TargetType.Plugin)
    public void setAdapter(ICronetDepend depend) {
        if (PatchProxy.isSupport(new Object[]{depend}, this, changeQuickRedirect, false, 1045, new Class[]{ICronetDepend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{depend}, this, changeQuickRedirect, false, 1045, new Class[]{ICronetDepend.class}, Void.TYPE);
            return;
        }
        // The parameter types are passed alongside the argument so mopAction can match the target
        // method's signature.
        mopAction(new Class[]{ICronetDepend.class}, depend);
    }
}
