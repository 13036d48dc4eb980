/*
 * Defers storing an ad model on a video controller until run is called, on whichever thread runs
 * it. The listener, controller and ad are set once in the constructor.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;

public class AdAssignTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TTVideoController.AdLoadCallback listener;
    final TTVideoController player;
    final AdModel2 ad;
    AdAssignTask(TTVideoController.AdLoadCallback listener, TTVideoController player, AdModel2 ad) {
        this.listener = listener;
        this.player = player;
        this.ad = ad;
    }

    @Override
    public void run() {
        // When a Robust patch is installed for this method, PatchProxy runs the patched body and
        // the original body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23186, new Class[0], Void.TYPE);
            return;
        }
        // Overwrites any ad model the controller already held, and a null ad clears it.
        player.adModel = ad;
    }
}
