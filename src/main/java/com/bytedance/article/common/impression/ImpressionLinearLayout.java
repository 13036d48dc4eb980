/*
 * A LinearLayout that passes its window attach, detach, temporary detach, size and visibility
 * callbacks, plus the container calls resume, pause, markPending, isAttached and setTracker, on to
 * one ImpressionDetector it owns. Each constructor builds that detector right after the super
 * constructor, so it exists before any view callback arrives. Every method below first asks
 * PatchProxy whether quickRedirect takes the call; if it does, the same arguments go to
 * accessDispatch and nothing else in the method runs, including the LinearLayout super call.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionLinearLayout extends LinearLayout implements ImpressionContainer {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built by initImpression and never reassigned in this class; every lifecycle, size,
     * visibility and tracker call ends up here.
     */
    private ImpressionDetector impressionHelper;

    public ImpressionLinearLayout(Context context) {
        super(context);
        initImpression();
    }

    public ImpressionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImpression();
    }

    /**
     * The annotation only silences the lint check for the three-argument super constructor, so
     * this constructor should only be used on API 11 and above.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImpressionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImpression();
    }

    /**
     * Hands this view to a new ImpressionDetector; all three constructors call it after super, so
     * the field is set before onAttachedToWindow or onSizeChanged can run.
     */
    private void initImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 78, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 78, new Class[0], Void.TYPE);
            return;
        }
        impressionHelper = new ImpressionDetector(this);
    }

    /**
     * ImpressionManager.notifyResume calls this on each container it still holds, before it starts
     * the watcher trackers.
     */
    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 86, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 86, new Class[0], Void.TYPE);
        } else {
            impressionHelper.resume();
        }
    }

    /**
     * ImpressionManager.addImpression calls this with the tracker it built or reused for the item
     * shown in this container; the detector keeps it and decides what a repeated call does.
     */
    @Override
    public void setTracker(ImpressionTracker tracker) {
        if (PatchProxy.isSupport(new Object[]{tracker}, this, quickRedirect, false, 85, new Class[]{ImpressionTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tracker}, this, quickRedirect, false, 85, new Class[]{ImpressionTracker.class}, Void.TYPE);
        } else {
            impressionHelper.setTracker(tracker);
        }
    }

    /**
     * ImpressionManager.notifyPause calls this on each container it still holds, before it stops
     * the watcher trackers.
     */
    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 87, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 87, new Class[0], Void.TYPE);
        } else {
            impressionHelper.pause();
        }
    }

    /**
     * ImpressionManager.markContainersPending calls this on every container in its weak map.
     */
    @Override
    public void markPending() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 88, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 88, new Class[0], Void.TYPE);
        } else {
            impressionHelper.markPending();
        }
    }

    /**
     * Answers from the detector's state, not from View.isAttachedToWindow.
     */
    @Override
    public boolean isAttached() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 89, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 89, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return impressionHelper.isAttached();
    }

    /**
     * super runs first, so the view is attached before the detector handles the attach.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 80, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 80, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        impressionHelper.attach();
    }

    /**
     * super runs first, then the detector is told; the detector is kept, so a later
     * onAttachedToWindow reuses the same instance and tracker.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 81, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 81, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        impressionHelper.detach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 83, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 83, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        impressionHelper.finishTemporaryDetach();
    }

    /**
     * Both the new and the old size go to the detector, e.g. 1080x0 to 1080x300 after the first
     * layout pass.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, quickRedirect, false, 79, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, quickRedirect, false, 79, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        impressionHelper.updateScreenSize(w, h, oldw, oldh);
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 82, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 82, new Class[0], Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        impressionHelper.startTemporaryDetach();
    }

    /**
     * changedView may be this view or an ancestor whose visibility changed; the detector rechecks
     * visibility itself and is not given the visibility value.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.isSupport(new Object[]{changedView, new Integer(visibility)}, this, quickRedirect, false, 84, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changedView, new Integer(visibility)}, this, quickRedirect, false, 84, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        impressionHelper.checkVisibility();
    }
}
