/*
 * Deferred detach step that the detector posts to its main-looper handler; when it runs it
 * re-enters handleDetach so the postponed detach is processed.
 */
package com.bytedance.article.common.impression;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetachRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final ImpressionDetector detector;

    DetachRunnable(ImpressionDetector impressionDetector) {
        this.detector = impressionDetector;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 76, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 76, new Class[0], Void.TYPE);
            return;
        }
        // Must come first, because handleDetach skips all its work while scheduled is still true.
        this.detector.scheduled = false;
        this.detector.handleDetach();
    }
}
