/*
 * Scroll listener that the detector adds to its view's ViewTreeObserver; each scroll change in the
 * tree triggers a fresh visibility check, which may dispatch a visible or hidden transition.
 */
package com.bytedance.article.common.impression;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public static ChangeQuickRedirect quickRedirect;
    final ImpressionDetector detector;

    ImpressionScrollListener(ImpressionDetector impressionDetector) {
        this.detector = impressionDetector;
    }

    @Override
    public void onScrollChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 74, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 74, new Class[0], Void.TYPE);
        } else {
            // Fires for a scroll anywhere in the view tree, not only in this view.
            this.detector.checkVisibility();
        }
    }
}
