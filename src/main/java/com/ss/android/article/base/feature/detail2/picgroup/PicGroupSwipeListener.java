/*
 * Swipe-to-dismiss delegate for the picture-group page. canSwipe uses one of two rule sets. In
 * normal mode with a picture layout, it asks the PictureDetailLayout whether the touch may drag.
 * In special mode with list content, it decides from the controller's isAtEnd and dragState and
 * the fragment's fromCache. Both sets refuse when the controller's isBackBlocked or isSwipeBlocked
 * is set. onSwipeStart moves the picture layout and reports the move to the fragment. onSwipeEnd
 * restores the page or slides it out, and PicGroupExitListener then finishes the activity.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class PicGroupSwipeListener implements SwipeBackLayout.SwipeBackDelegate {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;
    /**
     * When false, any edge-2 drag after the down event is refused in both rule sets; edge 0 does
     * not depend on this flag.
     */
    final boolean verticalOnly;

    PicGroupSwipeListener(PicGroupDetailFragment picGroup, boolean verticalOnly) {
        this.picGroup = picGroup;
        this.verticalOnly = verticalOnly;
    }

    @Override
    public boolean canSwipe(MotionEvent ev, int dragEdge) {
        if (PatchProxy.isSupport(new Object[]{ev, new Integer(dragEdge)}, this, patchRedirect, false, 8025, new Class[]{MotionEvent.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev, new Integer(dragEdge)}, this, patchRedirect, false, 8025, new Class[]{MotionEvent.class, int.class}, boolean.class);
        }
        // The special-mode rules run whenever the normal-mode test fails. If special mode does not
        // apply either, or there is no list content, the swipe is refused.
        if (!this.picGroup.isNormalMode() || !this.picGroup.hasPictureLayout(this.picGroup.pictureData)) {
            if (!this.picGroup.isSpecialMode()) {
                return false;
            }
            if (!this.picGroup.hasListContent(this.picGroup.pictureData)) {
                return false;
            }
            if (this.picGroup.pictureData.picGroupController.isBackBlocked) {
                return false;
            }
            if (this.picGroup.pictureData.picGroupController.isSwipeBlocked) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A down event is accepted only when its Y is below currentIndex and the
                // controller is at its end or the data did not come from cache.
                if ((ev.getY() < this.picGroup.currentIndex) && (this.picGroup.pictureData.picGroupController.isAtEnd || !this.picGroup.fromCache)) {
                    return true;
                }
                return false;

            }
            // Edge 2 with verticalOnly is accepted when isAtEnd is set or fromCache is clear. Edge
            // 0 needs isAtEnd and fromCache both false and a dragState of 0. For example, with
            // isAtEnd true, edge 2 passes and edge 0 is refused.
            if (dragEdge == 2) {
                if (this.verticalOnly) {
                    if (this.picGroup.pictureData.picGroupController.isAtEnd || !this.picGroup.fromCache) {
                        return true;
                    }
                    return false;
                }
            } else if (dragEdge == 0) {
                if (this.picGroup.pictureData.picGroupController.isAtEnd || this.picGroup.fromCache || this.picGroup.pictureData.picGroupController.dragState != 0) {
                    return false;
                }
                return true;
            }
            // Any other edge, or edge 2 without verticalOnly, ends here refused.
            return false;
        }
        if (this.picGroup.pictureData.picGroupController.isBackBlocked) {
            return false;
        }
        if (this.picGroup.pictureData.picGroupController.isSwipeBlocked) {
            return false;
        }
        // The normal-mode rules below read this layout directly and do not check it for null.
        PictureDetailLayout pictureLayout = this.picGroup.pictureData.picGroupController.pictureLayout;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down event ignores dragEdge and is accepted when the layout can drag from edge 2
            // or edge 0 at the touch's Y.
            if ((pictureLayout.canDrag(2, ev.getY())) || (pictureLayout.canDrag(0, ev.getY()))) {
                return true;
            }
            return false;
        }
        // Later events need verticalOnly or edge 0, and the layout must agree that it can drag
        // from that edge at this Y.
        if (((this.verticalOnly) || (dragEdge == 0)) && (pictureLayout.canDrag(dragEdge, ev.getY()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onSwipeStart(int dy, int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8026, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8026, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // No drag work is done once the host is finishing.
        if (this.picGroup.isHostFinishing()) {
            return;
        }
        // The fragment hears about the move only when the layout accepts the drag.
        if (!this.picGroup.pictureData.picGroupController.pictureLayout.dragTo(dy, alpha, false)) {
            return;
        }
        this.picGroup.onSwipeMove(dy, alpha);
    }

    @Override
    public void onSwipeEnd(int dy, int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8027, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy), new Integer(alpha)}, this, patchRedirect, false, 8027, new Class[]{int.class, int.class}, void.class);
            return;
        }
        if (this.picGroup.isHostFinishing()) {
            return;
        }
        // The first releaseDrag call has no listener; if it returns false, the release ends here.
        if (!this.picGroup.pictureData.picGroupController.pictureLayout.releaseDrag(dy, alpha, null)) {
            return;
        }
        // A short swipe springs back; a longer one slides the page out and closes it.
        if (Math.abs(dy) * 6 < this.picGroup.container.getHeight()) {
            // The spring-back fades to 255 and drags the layout back to 0. For example, with a
            // 1200 px container, |dy| 150 gives 900, which is below 1200 and springs back, while
            // |dy| 200 gives 1200 and slides out.
            this.picGroup.onSwipeFade(0, alpha, 255);
            this.picGroup.pictureData.picGroupController.pictureLayout.dragTo(0, 255, true);

            return;
        }
        // On slide-out, the fragment fades toward the container height with alpha 0, and
        // releaseDrag is called again with PicGroupExitListener, which finishes the activity when
        // the animation ends.
        this.picGroup.onSwipeFade(this.picGroup.container.getHeight(), alpha, 0);
        this.picGroup.pictureData.picGroupController.pictureLayout.releaseDrag(dy, alpha, new PicGroupExitListener(this));
    }

}
