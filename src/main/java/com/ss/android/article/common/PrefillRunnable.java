/*
 * Delayed task posted by EventGroup.prefillDelayed that, when run, passes its saved references,
 * group flag and layout id to prefillWhenIdle, so the refill waits until the main queue is idle.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PrefillRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final EventGroup recycler;
    /**
     * Held weakly, so a pending task does not keep the activity or group from being garbage
     * collected.
     */
    final WeakReference activityRef;
    final WeakReference groupRef;
    final boolean requireGroup;
    final int layoutId;

    PrefillRunnable(EventGroup cling, WeakReference activityRef, WeakReference groupRef, boolean requireGroup, int layoutId) {
        this.recycler = cling;
        this.activityRef = activityRef;
        this.groupRef = groupRef;
        this.requireGroup = requireGroup;
        this.layoutId = layoutId;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13195, new Class[0], Void.TYPE);
        } else {
            recycler.prefillWhenIdle(activityRef, groupRef, requireGroup, layoutId);
        }
    }
}
