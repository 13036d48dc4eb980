/*
 * Handles player errors by recovering the controller's shared player and then passing both error
 * codes to the controller through notifyInfo. A type-2 player is detached from its surface and
 * reset for reuse, while any other type is released and replaced via createTiktokPlayer2.
 */
package com.ss.android.ugc.detail.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;

public class PlayerErrorListener implements ITiktokPlayer.OnErrorListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final TiktokPlayerThread controller;

    PlayerErrorListener(TiktokPlayerThread tiktokPlayerThread) {
        this.controller = tiktokPlayerThread;
    }

    @Override
    public boolean onError(ITiktokPlayer iTiktokPlayer, int what, int extra) {
        // A loaded Robust patch takes over the whole call and supplies the return value.
        if(PatchProxy.isSupport(new Object[]{iTiktokPlayer,new Integer(what),new Integer(extra)},this,changeQuickRedirect,false,22114,new Class[]{ITiktokPlayer.class,int.class,int.class},Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{iTiktokPlayer,new Integer(what),new Integer(extra)},this,changeQuickRedirect,false,22114,new Class[]{ITiktokPlayer.class,int.class,int.class},Boolean.TYPE);
        }
        // With no player present, no recovery runs, but the error is still forwarded below.
        if (controller.player != null) {
            if (controller.player.type() == 2) {
                // The surface is cleared before reset, so the reset player keeps no hold on the
                // old surface.
                controller.player.setSurface(null);
                controller.player.reset();
            } else {
                controller.player.release();
                controller.createTiktokPlayer2();
            }
        }

        controller.notifyInfo(what, extra);
        // The error is reported as not handled, whatever recovery ran above.
        return false;
    }
}
