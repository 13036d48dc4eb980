/*
 * Keeps one lazily created manager bound to the application context and forwards badge-count and
 * lifecycle calls to LiteProxy, each with that stored context. As in the push manager, each method
 * first lets PatchProxy dispatch to a registered replacement and skips its own body when one
 * applies.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.client;

import android.content.Context;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SsRedbadgeManager {
    private static final String TAG = "SsRedbadgeManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static SsRedbadgeManager sRedabadgeManager;
    /**
     * The application context is captured once in the constructor, so the singleton does not
     * retain an Activity passed to inst.
     */
    private Context mContext;

    private SsRedbadgeManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first creation is kept, and later calls ignore their argument. A
     * null context at that first creation fails with NullPointerException in the constructor; both
     * locks are the same class monitor.
     */
    public static synchronized SsRedbadgeManager inst(Context context) {
        SsRedbadgeManager ssRedbadgeManager;
        synchronized (SsRedbadgeManager.class) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1342, new Class[]{Context.class}, SsRedbadgeManager.class)) {
                ssRedbadgeManager = (SsRedbadgeManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1342, new Class[]{Context.class}, SsRedbadgeManager.class);
            } else {
                if (sRedabadgeManager == null) {
                    sRedabadgeManager = new SsRedbadgeManager(context);
                }
                ssRedbadgeManager = sRedabadgeManager;
            }
        }
        return ssRedbadgeManager;
    }

    /**
     * The count goes to LiteProxy unchecked, so negative values are not filtered here.
     */
    public void applyRedbageCount(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1346, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1346, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            LiteProxy.inst().applyRedbageCount(this.mContext, i);
        }
    }

    public void onLogConfigUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1345, new Class[0], Void.TYPE);
        } else {
            Logger.debug(TAG, "onLogConfigUpdate() called");
            LiteProxy.inst().onLogConfigUpdate(this.mContext);
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], Void.TYPE);
        } else {
            Logger.debug(TAG, "onPause() called");
            LiteProxy.inst().onPause(this.mContext);
        }
    }

    /**
     * Each lifecycle hook logs a debug line before forwarding; onResume, onPause and
     * onLogConfigUpdate take no argument because the stored context is used.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Void.TYPE);
        } else {
            Logger.debug(TAG, "onResume() called");
            LiteProxy.inst().onResume(this.mContext);
        }
    }

    /**
     * Clears the badge by setting the count to 0 through applyRedbageCount, so that method's own
     * dispatch check also applies.
     */
    public void removeRedbageCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], Void.TYPE);
        } else {
            applyRedbageCount(0);
        }
    }
}
