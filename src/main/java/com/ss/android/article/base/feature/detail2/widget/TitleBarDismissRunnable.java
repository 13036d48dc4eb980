/*
 * Task that dismisses the title bar's popup window if one is still held, then clears the reference
 * to it.
 */
package com.ss.android.article.base.feature.detail2.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarDismissRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarDismissRunnable(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8877, new Class[0],
                void.class)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, 8877, new Class[0],
                            void.class);
            return;
        }
        // This task cancels no pending callbacks and only dismisses; once the reference is
        // cleared, a second run finds null and does nothing.
        if ((titleBar.popupWindowRef != null) && (titleBar.popupWindowRef.get() != null)) {
            titleBar.popupWindowRef.get().dismiss();
            titleBar.popupWindowRef.clear();
        }
    }
}
