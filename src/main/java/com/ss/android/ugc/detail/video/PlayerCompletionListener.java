/*
 * Receives the player's completion callback and reports the end of playback to the owning
 * TiktokPlayerThread through onPlayEnd. A looping player of type 3 that has stopped is restarted
 * before the end is reported.
 */
package com.ss.android.ugc.detail.video;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;

public class PlayerCompletionListener  implements ITiktokPlayer.OnCompletionListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final TiktokPlayerThread controller;

    PlayerCompletionListener(TiktokPlayerThread tiktokPlayerThread) {
        this.controller = tiktokPlayerThread;
    }

    @Override
    public void onCompletion(ITiktokPlayer mp) {
        // When a Robust patch is loaded for this method, the call is handed to it and the body
        // below is skipped.
        if(PatchProxy.isSupport(new Object[]{mp},this,changeQuickRedirect,false,22115,new Class[]{ITiktokPlayer.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{mp},this,changeQuickRedirect,false,22115,new Class[]{ITiktokPlayer.class},Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.e("PlayerThread", "mp.type() = " + mp.type());
        }
        // Only types 3 and 1 report an end. Any other type, or a type-3 player that is not
        // looping, returns without notifying the controller.
        if (mp.type() == 3) {
            if (!mp.isPlaying() && mp.isLooping()) {
                // The player is restarted before onPlayEnd, so a looping type-3 player keeps
                // going.
                mp.start();
                controller.onPlayEnd();
                return;
            } else if (mp.isPlaying() && mp.isLooping()) {
                controller.onPlayEnd();
                return;
            }
        } else if (mp.type() == 1) {
            controller.onPlayEnd();
            return;
        }
    }
}
