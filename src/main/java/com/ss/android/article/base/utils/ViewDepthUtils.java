/*
 * Debug-only tool that measures how deeply an activity's views are nested. scheduleViewDepthCheck
 * posts a ViewDepthCheckRunnable on the decor view, whose ViewDepthCheckTask calls
 * computeViewDepth off the main thread. computeViewDepth recurses through the tree, and for any
 * leaf deeper than 19 it posts a ViewTreeDumper. That dumper calls dumpViewTree on the view's
 * thread to log the chain from that leaf up to the root.
 */
package com.ss.android.article.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ViewDepthUtils {

    /**
     * Read once when the class loads; when it is false, scheduleViewDepthCheck and dumpViewTree do
     * nothing.
     */
    public static final boolean debug = Logger.isDebug();
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns the greatest depth in the subtree, counting the passed view at depth. For example, a
     * decor view at 1 holding a LinearLayout at 2 that holds a TextView at 3 gives 3. Only
     * non-ViewGroup leaves can trigger the dump.
     */
    static int computeViewDepth(Context context, View view, int depth) {
        int maxDepth;
        if (PatchProxy.isSupport(new Object[]{context, view, new Integer(depth)}, null, quickRedirect, true, 12963, new Class[]{Context.class, View.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, view, new Integer(depth)}, null, quickRedirect, true, 12963, new Class[]{Context.class, View.class, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Starting from the group's own depth means a ViewGroup with no children still returns
            // its depth.
            maxDepth = depth;
            for (int i = 0; i < group.getChildCount(); i++) {
                maxDepth = Math.max(computeViewDepth(context, group.getChildAt(i), depth + 1), maxDepth);
            }
            return maxDepth;
        } else if (depth <= 19) {
            return depth;
        } else {
            // Leaf views deeper than 19 get their parent chain dumped to the log
            view.post(new ViewTreeDumper(context, view, depth));
            return depth;
        }
    }

    public static void scheduleViewDepthCheck(Activity activity, boolean showToast) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 12962, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 12962, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
        } else if (debug && activity != null && !activity.isFinishing()) {
            View top = activity.getWindow().getDecorView();
            // Passes the application context and a weak reference to the decor view, so the
            // pending check holds neither the activity nor its views. The check runs 1000 ms after
            // posting.
            top.postDelayed(new ViewDepthCheckRunnable(new WeakReference(top), activity.getApplication(), activity.getClass().getSimpleName(), showToast), 1000);
        }
    }

    /**
     * Logs v at level, then recurses to its parent with level - 1, stopping when the parent is not
     * a View. For a leaf found at depth 22 this prints 22, 21, down to the root at 1. Each line
     * shows the id's resource entry name when the id is positive, otherwise the view's class.
     */
    static void dumpViewTree(View v, Resources resources, int level) {
        if (PatchProxy.isSupport(new Object[]{v, resources, new Integer(level)}, null, quickRedirect, true, 12964, new Class[]{View.class, Resources.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, resources, new Integer(level)}, null, quickRedirect, true, 12964, new Class[]{View.class, Resources.class, Integer.TYPE}, Void.TYPE);
        } else if (debug && v != null && resources != null) {
            Object tag;
            int id = v.getId();
            StringBuilder append = new StringBuilder().append("ViewTree[depth:").append(level).append("]:");
            if (id > 0) {
                tag = "id " + resources.getResourceEntryName(id);
            } else {
                tag = v.getClass();
            }
            Logger.d("ViewDepthUtils", append.append(tag).toString());
            ViewParent p = v.getParent();
            if (p instanceof View) {
                dumpViewTree((View) p, resources, level - 1);
            }
        }
    }
}
