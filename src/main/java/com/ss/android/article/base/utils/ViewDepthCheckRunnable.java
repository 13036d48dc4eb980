/*
 * Runnable that, when run, starts a ViewDepthCheckTask that reads all of its fields. Those fields
 * are a weak reference to the view to measure, a context for toasts, a name used as the message
 * prefix, and whether to toast. ViewDepthUtils.scheduleViewDepthCheck posts it on the decor view,
 * so execute is called on that view's thread.
 */
package com.ss.android.article.base.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class ViewDepthCheckRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final Context context;
    final String name;
    final boolean showToast;
    final WeakReference viewRef;

    ViewDepthCheckRunnable(WeakReference viewRef, Context context, String name, boolean showToast) {
        this.viewRef = viewRef;
        this.context = context;
        this.name = name;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12965, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12965, new Class[0], Void.TYPE);
        } else {
            new ViewDepthCheckTask(this).execute(new Void[0]);
        }
    }
}
