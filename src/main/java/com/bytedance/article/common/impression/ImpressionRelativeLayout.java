/*
 * RelativeLayout that tracks its own on-screen visibility for impressions by owning one
 * ImpressionDetector and relaying events to it. Window attach and detach, temporary detach, size
 * and visibility changes arrive as framework callbacks and are forwarded after the superclass
 * runs. Pause, resume, markPending and setTracker come from callers through ImpressionContainer.
 * All impression state lives in the detector.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionRelativeLayout extends RelativeLayout implements ImpressionContainer {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created in each constructor right after the superclass call and never replaced; every
     * forwarding method dereferences it without a null check.
     */
    private ImpressionDetector detector;

    public ImpressionRelativeLayout(Context context) {
        super(context);
        initDetector();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDetector();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initDetector();
    }

    /**
     * Binds the detector to this view; the detector reads display metrics from this view's
     * resources at this point.
     */
    private void initDetector() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 135, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 135, new Class[0], Void.TYPE);
            return;
        }
        this.detector = new ImpressionDetector(this);
    }

    /**
     * Un-pauses the tracker and, for monitor levels 0 and 2, rechecks visibility so impressions
     * can resume.
     */
    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 143, new Class[0], Void.TYPE);
        } else {
            this.detector.resume();
        }
    }

    /**
     * Swapping trackers reports the old one hidden if the view was visible, then rechecks
     * visibility with the new tracker's settings.
     */
    @Override
    public void setTracker(ImpressionTracker impressionTracker) {
        if (PatchProxy.isSupport(new Object[]{impressionTracker}, this, quickRedirect, false, 142, new Class[]{ImpressionTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressionTracker}, this, quickRedirect, false, 142, new Class[]{ImpressionTracker.class}, Void.TYPE);
        } else {
            this.detector.setTracker(impressionTracker);
        }
    }

    /**
     * At monitor levels 0 and 2 a visible view is reported hidden; the tracker is paused either
     * way, so checks treat it as untrackable.
     */
    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 144, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 144, new Class[0], Void.TYPE);
        } else {
            this.detector.pause();
        }
    }

    /**
     * Makes the next detach retry after 300 ms instead of reporting hidden at once, so a reattach
     * within that window keeps the view visible.
     */
    @Override
    public void markPending() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 145, new Class[0], Void.TYPE);
        } else {
            this.detector.markPending();
        }
    }

    /**
     * Reflects the detector's flag, which attach paths set and every detach path clears.
     */
    @Override
    public boolean isAttached() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 146, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 146, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.detector.isAttached();
    }

    /**
     * Registers the scroll listener and marks the detector attached; a view not yet considered
     * visible is checked immediately.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 137, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 137, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        this.detector.attach();
    }

    /**
     * Stops scroll tracking and runs the detach path, which either defers via the pending mark or
     * reports hidden.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 138, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        this.detector.detach();
    }

    /**
     * The detector handles this exactly like a full attach.
     */
    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 140, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 140, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        this.detector.finishTemporaryDetach();
    }

    /**
     * The sizes are passed on, but the detector ignores them and re-reads the display width and
     * height.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldWidth), Integer.valueOf(oldHeight)}, this, quickRedirect, false, 136, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldWidth), Integer.valueOf(oldHeight)}, this, quickRedirect, false, 136, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.detector.updateScreenSize(width, height, oldWidth, oldHeight);
    }

    /**
     * The detector handles this exactly like a full detach, including the pending delay.
     */
    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 139, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 139, new Class[0], Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        this.detector.startTemporaryDetach();
    }

    /**
     * Only VISIBLE together with isShown counts as shown; any other value stops scroll tracking
     * and, at monitor level 0, reports hidden.
     */
    @Override
    public void onVisibilityChanged(@NonNull View view, int visibility) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(visibility)}, this, quickRedirect, false, 141, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(visibility)}, this, quickRedirect, false, 141, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onVisibilityChanged(view, visibility);
        this.detector.handleVisibilityChange(visibility);
    }
}
