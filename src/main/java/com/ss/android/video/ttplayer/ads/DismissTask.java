/*
 * Counts the tip's seconds on the ad model, one tick per second on the overlay's main handler, and
 * hides the tip label once the title display time is used up.
 */
package com.ss.android.video.ttplayer.ads;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final AdOverlayView owner;

    DismissTask(AdOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23223, new Class[0], Void.TYPE);
            return;
        }
        int elapsed = owner.adModel.tipElapsedSeconds;
        owner.adModel.tipElapsedSeconds = elapsed + 1;
        // With titleDisplayTime 3, ticks at elapsed 0, 1 and 2 reschedule, and the tick at 3 hides
        // the tip.
        if ((owner.adModel.titleDisplayTime - elapsed) > 0) {
            owner.mainHandler.postDelayed(this, 1000L);
        } else if (owner.tipText != null) {
            owner.tipText.setVisibility(View.GONE);
        }
    }
}
