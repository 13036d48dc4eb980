/*
 * Applies a status change to a ProgressTextView when run. It first makes sure the view's
 * background rect, progress rect and bitmap exist, then picks the background and text color by
 * group of status, adjusts progress for some statuses, and finally records targetStatus in the
 * view. The view's old status is read before it is overwritten, which lets DOWNLOADING keep its
 * progress when it comes from DOWNLOADING or PAUSING.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressStateRunnable implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final ProgressTextView progressView;

    final ProgressTextView.Status targetStatus;

    ProgressStateRunnable(ProgressTextView view, ProgressTextView.Status status) {
        this.progressView = view;
        this.targetStatus = status;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8940, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8940, new Class[0], Void.TYPE);
            return;
        }
        // Rebuilt from the current width and height when missing or when the view has no size yet,
        // so a 0x0 view gets an empty rect.
        if (this.progressView.backgroundRect == null || this.progressView.getWidth() == 0 || this.progressView.getHeight() == 0) {
            this.progressView.backgroundRect = new RectF(0.0f, 0.0f, this.progressView.getWidth(), this.progressView.getHeight());
        }
        if (this.progressView.progressRect == null || this.progressView.getHeight() == 0) {
            // The progress rect starts with zero width and the view's full height.
            this.progressView.progressRect = new RectF(0.0f, 0.0f, 0.0f, this.progressView.getHeight());
        }
        // Called here only when the bitmap or its canvas is missing; a fresh DOWNLOADING start
        // below calls it again.
        if (this.progressView.progressBitmap == null || this.progressView.bitmapCanvas == null) {
            this.progressView.updateBitmap();
        }
        // IDLE and FAILURE share the idle background and text color; both finish states use the
        // finish background with the download text color; any other status, such as DOWNLOADING or
        // PAUSING, clears the background resource.
        if (this.targetStatus == ProgressTextView.Status.IDLE || this.targetStatus == ProgressTextView.Status.FAILURE) {
            this.progressView.setBackgroundDrawable(this.progressView.getIdleBackground());
            this.progressView.setTextColor(this.progressView.getIdleTextColor());
        } else if (this.targetStatus == ProgressTextView.Status.FINISH_INSTALL || this.targetStatus == ProgressTextView.Status.FINISH_OPEN) {
            this.progressView.setBackgroundDrawable(this.progressView.getFinishBackGround());
            this.progressView.setTextColor(this.progressView.getDownloadTextColor());
        } else {
            this.progressView.setBackgroundResource(0);
            this.progressView.setTextColor(this.progressView.getDownloadTextColor());
        }
        // Statuses without a case leave progress unchanged; for example, PAUSING keeps its last
        // fraction.
        switch (this.targetStatus) {
            case DOWNLOADING:
                // Restart progress only when not already downloading or paused
                if (this.progressView.status != ProgressTextView.Status.DOWNLOADING && this.progressView.status != ProgressTextView.Status.PAUSING) {
                    this.progressView.updateBitmap();
                    // Progress is a fraction: a fresh download resets it to 0.0, and either finish
                    // state sets it to 1.0.
                    this.progressView.progress = 0.0f;
                    break;
                }
                break;
            case FINISH_INSTALL:
                this.progressView.progress = 1.0f;
                break;
            case FINISH_OPEN:
                this.progressView.progress = 1.0f;
                break;
        }
        // Written last because the DOWNLOADING case above must read the previous status.
        this.progressView.status = this.targetStatus;
    }
}
