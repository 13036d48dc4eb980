/*
 * Turns drag callbacks from the dialog's ScrollLayout into window movement and dismiss decisions
 * for one FloatDialog. onScroll moves the content sideways or the window vertically and rescales
 * it; onSettle and onFling then choose between dismissing and snapping back. All three callbacks
 * ignore input while the expand or slide-out animator is running. The two end callbacks clear the
 * shared scrolling flag and repost any deferred auto-hide. Type 0 is treated as horizontal and any
 * other type as vertical.
 */
package com.ss.android.newmedia.message.dialog;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogScrollListener implements ScrollLayout.ScrollListener {
    final FloatDialog dialog;

    DialogScrollListener(FloatDialog dialog) {
        this.dialog = dialog;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSettle(int type, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 19422, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 19422, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("FloatDialog", "onScrollOver() called with: scrollOrientation = [" + type + "], scrollX = [" + x + "], scrollY = [" + y + "]");
        }
        // Gestures arriving while the expand or slide-out animation runs are dropped entirely, so
        // a drag cannot fight an animator that is writing layoutParams.y; the scrolling flags stay
        // as they were in that case.
        if ((dialog.expandAnimator == null || !dialog.expandAnimator.isRunning()) && (dialog.dismissAnimator == null || !dialog.dismissAnimator.isRunning())) {
            if (type == 0) {
                if (dialog.horizontalEnabled) {
                    // Example: with swipeThreshold at 180 px, a settle at x = -200 dismisses
                    // toward the right (x < 0), while x = -150 animates back to zero translation.
                    if (Math.abs(x) > ((float) dialog.config.swipeThreshold)) {
                        dialog.swipeDismiss(x < 0.0f);
                    } else {
                        dialog.restoreHorizontal();
                    }
                }
            } else if (dialog.verticalEnabled) {
                // On a vertical release, the window is dismissed only when y is past
                // -flingThreshold; otherwise it springs back to shownY.
                if (y < ((float) (-dialog.config.flingThreshold))) {
                    dialog.animateDismiss(false, true);
                } else {
                    dialog.animateRestore();
                }
            }
            // The flag must be cleared before the repost, because AutoHideRunnable defers again
            // while scrolling is still true.
            dialog.scrolling = false;
            if (dialog.autoHidePending) {
                dialog.handler.postDelayed(dialog.autoHideRunnable, 200);
            }
        }
    }

    @Override
    public void onScroll(int type, float distanceX, float distanceY, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Float.valueOf(distanceX), Float.valueOf(distanceY), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 19420, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Float.valueOf(distanceX), Float.valueOf(distanceY), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 19420, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("FloatDialog", "onScroll() called with: scrollOrientation = [" + type + "], distanceX = [" + distanceX + "], distanceY = [" + distanceY + "], scrollX = [" + x + "], scrollY = [" + y + "]");
        }
        if ((dialog.expandAnimator == null || !dialog.expandAnimator.isRunning()) && (dialog.dismissAnimator == null || !dialog.dismissAnimator.isRunning())) {
            // Negated, so a negative x shifts the content right. Example: x = -30 gives dragOffset
            // 30 and translationX 30; with a 30 px scaleRange, the scale is 0.96.
            dialog.dragOffset = -((int) x);
            if (type == 0) {
                if (dialog.horizontalEnabled) {
                    dialog.contentView.setTranslationX((float) dialog.dragOffset);
                    dialog.applyScale(dialog.dragOffset);
                }
            } else if (dialog.verticalEnabled) {
                // The window follows the finger by distanceY and is clamped to [hiddenY, shownY].
                // Example: with shownY 141 and hiddenY -300, y 141 plus -50 gives 91, while 141
                // plus 20 is clamped back to 141.
                dialog.layoutParams.y = (int) (((float) dialog.layoutParams.y) + distanceY);
                if (dialog.layoutParams.y < dialog.hiddenY) {
                    dialog.layoutParams.y = dialog.hiddenY;
                }
                if (dialog.layoutParams.y > dialog.shownY) {
                    dialog.layoutParams.y = dialog.shownY;
                }
                dialog.applyScale(dialog.shownY - dialog.layoutParams.y);
                dialog.updateLayout();
            }
            // Marks an active drag, so AutoHideRunnable defers instead of dismissing in the middle
            // of the gesture.
            dialog.scrolling = true;
        }
    }

    @Override
    public void onFling(int type, boolean left) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Byte.valueOf(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19421, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Byte.valueOf(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19421, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("FloatDialog", "onFling() called with: scrollOrientation = [" + type + "], isFlingLeftOrUp = [" + left + "]");
        }
        if ((dialog.expandAnimator == null || !dialog.expandAnimator.isRunning()) && (dialog.dismissAnimator == null || !dialog.dismissAnimator.isRunning())) {
            if (type == 0) {
                if (dialog.horizontalEnabled) {
                    // left is the fling direction, so a leftward horizontal fling passes false and
                    // slides the content off to the left.
                    dialog.swipeDismiss(!left);
                }
            } else if (dialog.verticalEnabled) {
                // A vertical fling with left true (the up direction, per the log text) restores
                // the window; any other vertical fling slides it out as a fling dismissal.
                if (left) {
                    dialog.animateRestore();
                } else {
                    dialog.animateDismiss(false, true);
                }
            }
            dialog.scrolling = false;
            if (dialog.autoHidePending) {
                dialog.handler.postDelayed(dialog.autoHideRunnable, 200);
            }
        }
    }

}
