/*
 * Wraps an ijk IMediaPlayer in DelegatingPlayer and adds mute handling plus fixed identity values.
 * The constructor stores the player only when it is an IjkMediaPlayer, and setMuted checks the
 * type again before casting.
 */
package com.ss.android.video.videoengine.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.videoengine.listener.DelegatingPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerWrapper extends DelegatingPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IjkPlayerWrapper(IMediaPlayer player) {
        // Any other IMediaPlayer type is ignored here, and the inherited mediaPlayer field is not
        // assigned.
        if (player instanceof IjkMediaPlayer) {
            mediaPlayer = player;
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23275, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23275, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (mediaPlayer instanceof IjkMediaPlayer) {
            try {
                if (muted) {
                    ((IjkMediaPlayer) mediaPlayer).setPropertyLong(20201, 0);
                } else {
                    ((IjkMediaPlayer) mediaPlayer).setPropertyLong(20202, 0);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * Code 1 and type "-1" identify this wrapper among the player wrappers.
     */
    @Override
    public int getPlayerCode() {
        return 1;
    }

    @Override
    public String getPlayerType() {
        return "-1";
    }
}
