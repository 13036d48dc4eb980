/*
 * Runnable that logs the parent chain of one deep view between start and end marker lines.
 * computeViewDepth creates it on a background thread and posts it with View.post. As a result,
 * dumpViewTree runs on the view's own thread, starting from the depth at which the view was found.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewTreeDumper implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final int depth;
    final Context context;
    final View view;

    ViewTreeDumper(Context context, View view, int depth) {
        this.context = context;
        this.view = view;
        this.depth = depth;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12968, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("ViewDepthUtils", "=========================ViewDepthUtils.dumpViewTree, start=========================");
        // Resources come from the stored context so that views with ids can be logged by their
        // resource entry names.
        ViewDepthUtils.dumpViewTree(this.view, this.context.getResources(), this.depth);
        Logger.d("ViewDepthUtils", "=========================ViewDepthUtils:dumpViewTree, end  =========================");
    }
}
