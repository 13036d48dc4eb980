/*
 * Runnable that calls bindImage on its SwipeFlingScaleLayout when run, passing the layout's
 * imageInfo and the text captured at construction, so the bind can be queued and run later.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredActionTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;
    final String text;

    DeferredActionTask(SwipeFlingScaleLayout layout, final String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21803, new Class[0], Void.TYPE);
            return;
        }
        // imageInfo is read when run executes, not when the task is built, so any change made in
        // between is used.
        layout.bindImage(layout.imageInfo, text);
    }
}
