/*
 * Hides both the loading cover and the loading indicator on a controller's media layout when run.
 * If the layout is null it does nothing.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TTVideoController player;
    LoadingDismissTask(TTVideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23183, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23183, new Class[0], Void.TYPE);
            return;
        }
        if(player.mediaLayout != null) {
            // The cover is dismissed before the indicator. Both calls happen together or neither
            // does.
            player.mediaLayout.dismissLoadingCover();
            player.mediaLayout.dismissLoading();
        }
    }
}
