/*
 * Delayed impression step that the detector posts with the tracker's delay when its view turns
 * visible; each later trackable visibility dispatch removes it first, so a view reported hidden
 * before the delay ends gets no impression from this post.
 */
package com.bytedance.article.common.impression;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DispatchRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final ImpressionDetector detector;

    DispatchRunnable(ImpressionDetector impressionDetector) {
        this.detector = impressionDetector;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 75, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 75, new Class[0], Void.TYPE);
        } else {
            this.detector.dispatchImpression();
        }
    }
}
