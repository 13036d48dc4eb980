/*
 * Process-wide registry of open dialogs, reached through getInst(). addDialog and removeDialog put
 * and drop keys in a WeakHashMap whose values are always null, so the map works as a set. Entries
 * also vanish once a key is no longer strongly reachable. isDlgShow() reports whether any key
 * remains, and removeDialog logs IVideoController.RESHOW_END_COVER each time the set ends up
 * empty.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.AnalyticsLogger;

import java.util.WeakHashMap;

public class DialogShowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DialogShowHelper helper;
    /**
     * Keys are held weakly, so a dialog that is garbage collected without a removeDialog call
     * drops out by itself, and isDlgShow can change without any call here.
     */
    private WeakHashMap<Object, Object> mDialogMap = new WeakHashMap();
    private int show = 0;

    private DialogShowHelper() {
    }

    public static DialogShowHelper getInst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11826, new Class[0], DialogShowHelper.class)) {
            return (DialogShowHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11826, new Class[0], DialogShowHelper.class);
        }
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads from both creating one.
        if (helper == null) {
            synchronized (DialogShowHelper.class) {
                if (helper == null) {
                    helper = new DialogShowHelper();
                }
            }
        }
        return helper;
    }

    public boolean isDlgShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11827, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11827, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mDialogMap.size() != 0;
    }

    public void addDialog(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11828, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11828, new Class[]{Object.class}, Void.TYPE);
        } else if (this.mDialogMap != null) {
            // Adding the same key twice still leaves a single entry.
            this.mDialogMap.put(key, null);
        }
    }

    public void removeDialog(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11829, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11829, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (this.mDialogMap != null) {
            this.mDialogMap.remove(key);
        }
        // Checked after every removal, even of a key that was never added, so removing from an
        // already empty map logs again.
        if (this.mDialogMap.size() == 0) {
            AnalyticsLogger.log(IVideoController.RESHOW_END_COVER);
        }
    }
}
