/*
 * Detector-owned callback that drives timing on blocked trackers: becoming visible calls the
 * tracker's start, and becoming hidden calls recordImpression, which stops the stopwatch and keeps
 * the span if it passes the minimum duration.
 */
package com.bytedance.article.common.impression;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetectorVisibilityCallback implements VisibilityCallback {
    public static ChangeQuickRedirect quickRedirect;
    final ImpressionDetector detector;

    DetectorVisibilityCallback(ImpressionDetector impressionDetector) {
        this.detector = impressionDetector;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : 0)}, this, quickRedirect, false, 77, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : 0)}, this, quickRedirect, false, 77, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.detector.tracker != null && this.detector.tracker.isBlocked()) {
            if (visible) {
                this.detector.tracker.start();
            } else {
                this.detector.tracker.recordImpression();
            }
        }
    }
}
