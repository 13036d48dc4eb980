/*
 * Main-queue idle handler that inflates at most one view for one layout into EventGroup's shared
 * cachedViews list. It creates the list on first use and stops early when its activity, or a
 * required group, has been collected.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PrefillIdleHandler implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect patchRedirect;
    final EventGroup recycler;
    final WeakReference activityRef;
    final WeakReference groupRef;
    final boolean requireGroup;
    final int layoutId;
    /**
     * Counts how often queueIdle has asked to stay registered; it advances only when the list is
     * still empty.
     */
    private int idleCount;

    PrefillIdleHandler(EventGroup cling, WeakReference activityRef, WeakReference groupRef, boolean requireGroup, int layoutId) {
        this.recycler = cling;
        this.activityRef = activityRef;
        this.groupRef = groupRef;
        this.requireGroup = requireGroup;
        this.layoutId = layoutId;
        this.idleCount = 0;
    }

    @Override
    public boolean queueIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13194, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13194, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            Activity activity = (Activity)activityRef.get();
            ViewGroup group = (ViewGroup) groupRef.get();
            boolean active = activity != null;
            boolean avaliable = !requireGroup || (group != null);
            // Returning false removes this handler from the queue, so a gone activity or a missing
            // required group ends the prefill.
            if (!active || !avaliable) {
                return false;
            }

            int layoutId = this.layoutId;
            recycler.pruneCache(layoutId);

            List<View> contextViews = recycler.cachedViews.get(layoutId);
            if (contextViews == null) {
                contextViews = new LinkedList<>();
                recycler.cachedViews.put(layoutId, contextViews);
            }

            // The cache is kept at one view per layout: an empty list gives 1 - 0 = 1 inflation,
            // and a list of 2 gives max(-1, 0) = 0.
            int allocCount = Math.max(1 - contextViews.size(), 0);
            if (allocCount > 0) {
                InflaterContextWrapper targetContext = new InflaterContextWrapper(activity);
                try {
                    View view = recycler.inflateView(targetContext, group, this.layoutId);
                    // After inflation the wrapper's base is switched to the application;
                    // obtainView switches it to the requesting activity when it hands the view
                    // out.
                    targetContext.setBaseContext(BaseApplication.getInstance());
                    contextViews.add(view);
                } catch (Throwable throwable) {
                    ExceptionReporter.reportThrowable(throwable);
                    return false;
                }
            }
            // Returns true, to run again on a later idle pass, only while the list is still empty
            // and idleCount was 0 before the increment.
            return contextViews.size() < 1 && (idleCount++) < 1;
        }
    }
}
