/*
 * Deferred task that passes the layout's current image info and a fixed text to
 * DetailSwipeScaleLayout.setSourceInfo when it runs.
 */
package com.ss.android.article.base.feature.detail2.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScaleLayoutRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final DetailSwipeScaleLayout layout;
    final String text;

    ScaleLayoutRunnable(DetailSwipeScaleLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8840, new Class[0],
                void.class)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, 8840, new Class[0],
                            void.class);
            return;
        }
        // imageInfo is read when run executes, not when the task was built, while text is the
        // value captured by the constructor.
        layout.setSourceInfo(layout.imageInfo, text);
    }
}
