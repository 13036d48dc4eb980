/*
 * Connects SurfaceHolder lifecycle events to a PlayerViewHolder by writing its package-private
 * surfaceReady flag and draining its pendingAction. surfaceCreated marks the surface ready and
 * runs any parked action once. surfaceDestroyed clears the flag so later actions queue again. Size
 * changes are ignored.
 */
package com.ss.android.article.base.feature.video.view;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SurfaceStateCallback implements SurfaceHolder.Callback {
    final PlayerViewHolder outer;

    public static ChangeQuickRedirect changeQuickRedirect;

    SurfaceStateCallback(PlayerViewHolder holder) {
        this.outer = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 12133, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 12133, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // The flag is set before the action runs, so a runWhenSurfaceReady call made inside that
        // action runs immediately instead of being parked.
        outer.surfaceReady = true;
        if (outer.pendingAction != null) {
            outer.pendingAction.run();
            // Cleared only after run returns, so the action runs once; if it throws, it stays
            // parked.
            outer.pendingAction = null;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // pendingAction is left as is, and anything queued from now on runs at the next
        // surfaceCreated.
        outer.surfaceReady = false;
    }


}
