/*
 * Shows an end-of-video ad patch on a controller's media layout and logs that the ad was shown. It
 * then refreshes the layout and sends message 1023 to the controller's handler. The layout and
 * logger steps are skipped when either is null, but refreshLayout and the handler message run
 * every time, so the handler must be non-null.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;

public class EndPatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TTVideoController player;
    final AdModel2 ad;
    EndPatchTask(TTVideoController player, AdModel2 ad) {
        this.player = player;
        this.ad = ad;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23184, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23184, new Class[0], Void.TYPE);
            return;
        }
        if(player.mediaLayout != null) {
            // The ad, the false flag and the controller's context reference are passed straight
            // through to the layout.
            player.mediaLayout.showEndPatchIfNeed(ad, false, player.contextRef);
        }
        if(player.eventLogger != null) {
            player.eventLogger.logAdShow(ad);
        }
        player.refreshLayout();
        player.handler.sendEmptyMessage(1023);
    }
}
