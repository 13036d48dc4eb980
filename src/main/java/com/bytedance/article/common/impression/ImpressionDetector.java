/*
 * Decides whether one view is on screen and turns each change into impression events for its
 * tracker. Scroll, attach, visibility and lifecycle calls all funnel into checkVisibility, which
 * compares the view's global visible rect with the display size and root view bounds and calls
 * dispatchVisibility when the result changes. Becoming visible dispatches an impression at once or
 * after the tracker's delay through a main-looper handler; becoming hidden notifies the listeners.
 * The visible flag is the state every path compares against, and the pending and scheduled flags
 * together defer a detach by 300 ms.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@TargetApi(3)
public class ImpressionDetector {
    public static ChangeQuickRedirect quickRedirect;
    private boolean attached;
    private Runnable detachRunnable = new DetachRunnable(this);
    private Handler handler;
    private Runnable impressionRunnable = new DispatchRunnable(this);
    /**
     * Copied from the tracker in setTracker; level 0 reacts to view visibility changes, and levels
     * 0 and 2 react to pause and resume.
     */
    @ImpressionManager.MonitorLevel
    private int monitorLevel = 0;
    /**
     * One-shot flag from markPending; the next detach consumes it to defer instead of reporting
     * hidden.
     */
    private boolean pending;
    private View rootView;
    private int screenHeight;
    private int screenWidth;
    /**
     * True while a deferred detach is posted; further detaches do nothing until DetachRunnable
     * clears it or an attach cancels it.
     */
    boolean scheduled;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ImpressionScrollListener(this);
    private boolean scrollListening = false;
    private VisibilityCallback stateCallback = new DetectorVisibilityCallback(this);
    ImpressionTracker tracker;
    private View view;
    /**
     * Last visibility reported through dispatchVisibility; checkVisibility dispatches only when
     * its new result differs from this.
     */
    private boolean visible;

    /**
     * Display size is read once here, and the handler is bound to the main looper whichever thread
     * builds the detector.
     */
    public ImpressionDetector(@NonNull View view) {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        this.screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing unless trackable. Any delayed impression still posted is removed first, so a
     * show-hide-show sequence restarts the delay. A visible view with a tracker gets an impression
     * now when delay is 0, otherwise after delay ms; a hidden view, or any change with no tracker,
     * goes to the tracker's visibility listener and the state callback.
     */
    private void dispatchVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : 0)}, this, quickRedirect, false, 69, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : 0)}, this, quickRedirect, false, 69, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isTrackable()) {
            this.handler.removeCallbacks(this.impressionRunnable);
            if (this.tracker == null || !isVisible) {
                if (!(this.tracker == null || this.tracker.visibilityListener == null)) {
                    this.tracker.visibilityListener.onVisibleChanged(isVisible);
                }
                if (this.stateCallback != null) {
                    this.stateCallback.onVisibleChanged(isVisible);
                    return;
                }
                return;
            }
            if (this.tracker.delay == 0) {
                dispatchImpression();
            } else {
                this.handler.postDelayed(this.impressionRunnable, this.tracker.delay);
            }
        }
    }

    /**
     * Lazily caches the view's root; checkVisibility nulls the cache first, so each check looks up
     * the current root.
     */
    private View getRootView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 58, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 58, new Class[0], View.class);
        }
        if (this.rootView == null) {
            this.rootView = this.view.getRootView();
        }
        return this.rootView;
    }

    /**
     * Cancels any deferred detach and clears both defer flags, so a reattach within the 300 ms
     * window keeps the current visible state and sends no hidden event.
     */
    private void handleAttach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 66, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 66, new Class[0], Void.TYPE);
            return;
        }
        this.attached = true;
        this.handler.removeCallbacks(this.detachRunnable);
        this.scheduled = false;
        this.pending = false;
        if (!this.visible) {
            checkVisibility();
        }
    }

    /**
     * With no tracker the view still counts as trackable, so checks and callbacks run even before
     * setTracker.
     */
    private boolean isTrackable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 57, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 57, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.tracker != null) {
            return this.tracker.canTrack();
        } else {
            return true;
        }
    }

    private void registerScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 60, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 60, new Class[0], Void.TYPE);
        } else if (!this.scrollListening) {
            this.scrollListening = true;
            this.view.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
    }

    private void unregisterScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 61, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 61, new Class[0], Void.TYPE);
        } else if (this.scrollListening) {
            this.scrollListening = false;
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        }
    }

    /**
     * The arguments are unused; width and height are re-read from the display metrics on each
     * call.
     */
    void updateScreenSize(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldWidth), Integer.valueOf(oldHeight)}, this, quickRedirect, false, 59, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldWidth), Integer.valueOf(oldHeight)}, this, quickRedirect, false, 59, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isAttached() {
        return this.attached;
    }

    void attach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 62, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 62, new Class[0], Void.TYPE);
            return;
        }
        registerScrollListener();
        handleAttach();
    }

    /**
     * A view that is untrackable, not VISIBLE, without a parent or not shown returns early without
     * touching visible, so no hidden event is sent from here in that case.
     */
    final void checkVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 56, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 56, new Class[0], Void.TYPE);
            return;
        }
        boolean isVisible = false;
        if (this.view.getVisibility() == View.VISIBLE && this.view.getParent() != null && this.view.isShown() && isTrackable()) {
            Rect rect = new Rect();
            // When getGlobalVisibleRect returns false, isVisible stays false and a view currently
            // marked visible is reported hidden.
            if (this.view.getGlobalVisibleRect(rect)) {
                // The root view is looked up again for every check
                this.rootView = null;
                // The rect must overlap both the display bounds and the root view's bounds on
                // every side; for example, with screenHeight 1920 a rect whose top is 1920 or more
                // is treated as off screen.
                if (rect.bottom > 0 && rect.bottom > getRootView().getTop() && rect.top < this.screenHeight && rect.top < getRootView().getBottom() && rect.right > 0 && rect.right > getRootView().getLeft() && rect.left < this.screenWidth && rect.left <= getRootView().getRight()) {
                    float max = this.tracker != null ? this.tracker.areaRatio : 0.0f;
                    if (max > 0.0f) {
                        // Both the visible width fraction and the visible height fraction must
                        // exceed areaRatio; with areaRatio 0.5, a 200x100 view showing 200x60
                        // gives min(1.0, 0.6) = 0.6 and passes, while 200x50 gives exactly 0.5 and
                        // fails.
                        if (Math.min(((float) rect.width()) / ((float) this.view.getWidth()), ((float) rect.height()) / ((float) this.view.getHeight())) > max) {
                            isVisible = true;
                        }
                    } else {
                        isVisible = true;
                    }
                }
            }
            // Dispatching only on change keeps repeated scroll checks from sending duplicate
            // events.
            if (this.visible != isVisible) {
                this.visible = isVisible;
                dispatchVisibility(this.visible);
            }
        }
    }

    /**
     * Notifies the visibility listener, then the item listener, passing true only on its first
     * call, then the state callback. A tracker that is not blocked and has neither listener is
     * disabled and visible is reset, so later checks treat it as untrackable unless it is
     * re-enabled.
     */
    final void dispatchImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 70, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 70, new Class[0], Void.TYPE);
        } else if (this.tracker != null) {
            if (this.tracker.visibilityListener != null) {
                this.tracker.visibilityListener.onVisibleChanged(true);
            }
            if (this.tracker.itemListener != null) {
                this.tracker.itemListener.onImpression(!this.tracker.notified);
                this.tracker.notified = true;
            }
            if (this.stateCallback != null) {
                this.stateCallback.onVisibleChanged(true);
            }
            if (!this.tracker.isBlocked() && this.tracker.itemListener == null && this.tracker.visibilityListener == null) {
                this.tracker.setEnabled(false);
                this.visible = false;
            }
        }
    }

    /**
     * attached is cleared even when the detach is deferred or ignored. While a deferred detach is
     * posted nothing else happens; otherwise a pending mark posts DetachRunnable after 300 ms and
     * is consumed, and with no mark a visible view is reported hidden at once.
     */
    final void handleDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 67, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 67, new Class[0], Void.TYPE);
            return;
        }
        this.attached = false;
        if (!this.scheduled) {
            this.handler.removeCallbacks(this.detachRunnable);
            if (this.pending) {
                // A pending detach is handled again after a short delay
                this.handler.postDelayed(this.detachRunnable, 300);
                this.pending = false;
                this.scheduled = true;
            } else if (this.visible) {
                this.visible = false;
                dispatchVisibility(this.visible);
            }
        }
    }

    /**
     * A visibility of 0 is View.VISIBLE; together with isShown it re-registers scrolling. Only
     * monitor level 0 turns these changes into a visibility check or a hidden event.
     */
    void handleVisibilityChange(int visibility) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visibility)}, this, quickRedirect, false, 68, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visibility)}, this, quickRedirect, false, 68, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (visibility == 0 && this.view.isShown()) {
            registerScrollListener();
            if (this.monitorLevel == 0 && !this.visible) {
                checkVisibility();
            }
        } else {
            unregisterScrollListener();
            if (this.monitorLevel == 0 && this.visible) {
                this.visible = false;
                dispatchVisibility(false);
            }
        }
    }

    /**
     * Only the next detach uses this flag, and an attach clears it.
     */
    public void markPending() {
        this.pending = true;
    }

    /**
     * At monitor levels 0 and 2 a visible view is dispatched hidden before the tracker is paused,
     * because dispatchVisibility does nothing once canTrack returns false.
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 73, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 73, new Class[0], Void.TYPE);
            return;
        }
        if (this.monitorLevel == 0 || this.monitorLevel == 2) {
            if (this.visible) {
                dispatchVisibility(false);
                this.visible = false;
            }
        }
        if (this.tracker != null) {
            this.tracker.setPaused(true);
        }
    }

    /**
     * The tracker is un-paused before the check for the same reason: a paused tracker fails
     * isTrackable and the check would return early.
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 72, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 72, new Class[0], Void.TYPE);
            return;
        }
        if (this.tracker != null) {
            this.tracker.setPaused(false);
        }
        if (this.monitorLevel == 0 || this.monitorLevel == 2) {
            checkVisibility();
        }
    }

    /**
     * Replacing the tracker while visible reports hidden to the old tracker's listener and to the
     * state callback, which still sees the old tracker, bypassing dispatchVisibility; the new
     * tracker then starts from not visible. checkVisibility runs even when the same tracker is set
     * again.
     */
    public void setTracker(ImpressionTracker impressionTracker) {
        if (PatchProxy.isSupport(new Object[]{impressionTracker}, this, quickRedirect, false, 71, new Class[]{ImpressionTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{impressionTracker}, this, quickRedirect, false, 71, new Class[]{ImpressionTracker.class}, Void.TYPE);
            return;
        }
        if (this.tracker != impressionTracker) {
            if (this.visible) {
                if (!(this.tracker == null || this.tracker.visibilityListener == null)) {
                    this.tracker.visibilityListener.onVisibleChanged(false);
                }
                this.stateCallback.onVisibleChanged(false);
                this.visible = false;
            }
            this.tracker = impressionTracker;
            // A null tracker resets the monitor level to 0.
            this.monitorLevel = impressionTracker != null ? impressionTracker.monitorLevel : 0;
        }
        checkVisibility();
    }

    void detach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 63, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 63, new Class[0], Void.TYPE);
            return;
        }
        unregisterScrollListener();
        handleDetach();
    }

    void finishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 65, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 65, new Class[0], Void.TYPE);
            return;
        }
        registerScrollListener();
        handleAttach();
    }

    void startTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 64, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 64, new Class[0], Void.TYPE);
            return;
        }
        unregisterScrollListener();
        handleDetach();
    }
}
