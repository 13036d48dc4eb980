/*
 * Wraps a SystemMediaPlayer in DelegatingPlayer and maps the generic size, buffer, mute, speed,
 * cache and extra-info calls onto that player's own option methods. The constructor stores the
 * player only if it is a SystemMediaPlayer. Each override checks that type again, so with any
 * other player these calls do nothing or return 0 or an empty string. getPlayerType reports a
 * version string that starts as 1.0.0 and can be replaced through setVersion.
 */
package com.ss.android.video.videoengine.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.player2.SystemMediaPlayer;
import com.ss.android.video.videoengine.listener.DelegatingPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SystemPlayerWrapper extends DelegatingPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getPlayerType returns this, and setVersion replaces it with any value, null included.
     */
    private String version = "1.0.0";

    public SystemPlayerWrapper(IMediaPlayer player) {
        if (player instanceof SystemMediaPlayer) {
            mediaPlayer = player;
        }
    }


    @Override
    public void setSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 23282, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 23282, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (mediaPlayer instanceof SystemMediaPlayer) {
            // width and height go to setIntOption in that order, and any Throwable is ignored.
            try {
                ((SystemMediaPlayer) mediaPlayer).setIntOption(width, height);
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    @Override
    public void setBufferSize(int bufferSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bufferSize)}, this, changeQuickRedirect, false, 23278, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Unlike setSize and setMuted, this call catches nothing, so an exception from
            // setBufferSize reaches the caller.
            PatchProxy.accessDispatch(new Object[]{new Integer(bufferSize)}, this, changeQuickRedirect, false, 23278, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (mediaPlayer instanceof SystemMediaPlayer) {
            ((SystemMediaPlayer) mediaPlayer).setBufferSize(bufferSize);
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setMuted(boolean muted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23280, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23280, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The muted flag goes straight to setMute. Any Throwable is printed and not rethrown.
        try {
            if (mediaPlayer instanceof SystemMediaPlayer) {
                ((SystemMediaPlayer) mediaPlayer).setMute(muted);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 2 sets this wrapper apart from the default (0) and ijk (1) wrappers.
     */
    @Override
    public int getPlayerCode() {
        return 2;
    }

    @Override
    public String getPlayerType() {
        return this.version;
    }

    @Override
    public long getTcpSpeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23277, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23277, new Class[0], Long.TYPE)).longValue();
        } else if (mediaPlayer instanceof SystemMediaPlayer) {
            return ((SystemMediaPlayer) mediaPlayer).getLongOption();
        } else {
            return 0;
        }
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23279, new Class[0], Void.TYPE)) {
            // Goes through getPlayer to the player's inner object and calls prevClose on it; for
            // other player types nothing happens.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23279, new Class[0], Void.TYPE);
        } else if (mediaPlayer instanceof SystemMediaPlayer) {
            ((SystemMediaPlayer) mediaPlayer).getPlayer().prevClose();
        }
    }

    @Override
    public String getExtraInfo() {
        // Returns getStringOption from the player, or an empty string when mediaPlayer is null or
        // not a SystemMediaPlayer.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23281, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23281, new Class[0], String.class) : this.mediaPlayer == null || !(this.mediaPlayer instanceof SystemMediaPlayer) ? "" : ((SystemMediaPlayer) this.mediaPlayer).getStringOption();
    }
}
