/*
 * Runs once per second on the overlay's main handler, advancing the elapsed counter on the ad
 * model, showing the remaining seconds, and notifying the host listener when time runs out.
 */
package com.ss.android.video.ttplayer.ads;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;

public class CountdownTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final AdOverlayView owner;

    CountdownTask(AdOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23222, new Class[0], Void.TYPE);
            return;
        }
        AdModel2 adModel = owner.adModel;
        int elapsed = adModel.elapsedSeconds;
        adModel.elapsedSeconds = elapsed + 1;
        // Uses the count before the increment: displayTime 5 shows 05, 04, down to 00, and the
        // tick showing 00 stops rescheduling and fires onCountdownFinish.
        owner.countdownText.setText(owner.formatSeconds(owner.adModel.displayTime - elapsed));
        if (owner.adModel.displayTime - elapsed > 0) {
            owner.mainHandler.postDelayed(this, 1000L);
        } else if (owner.infoListener != null) {
            owner.infoListener.onCountdownFinish();
        }
    }
}
