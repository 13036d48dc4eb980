/*
 * Receives the engine's buffering callback and hands the percentage to a PlayerApi listener. The
 * listener gets the PlayerApi player instead of the engine. DelegatingPlayer creates a new one on
 * each setOnBufferingUpdateListener call that has both an engine and a listener.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Class to adapt the basic API to extended API
 *
 */
public class BufferingUpdateAdapter implements IMediaPlayer.OnBufferingUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DelegatingPlayer owner;
    final PlayerApi.BufferingUpdateListener listener;
    final PlayerApi player;

    /**
     * Package-private, so only classes in this package can build one, as DelegatingPlayer does
     * with itself as both owner and player.
     */
    BufferingUpdateAdapter(DelegatingPlayer owner, PlayerApi.BufferingUpdateListener listener, PlayerApi player) {
        this.owner = owner;
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int i) {
        // If an installed patch claims this callback, the patch runs instead and the listener is
        // not called.
        if (PatchProxy.isSupport(new Object[]{mediaPlayer, new Integer(i)}, this, changeQuickRedirect, false, 23324, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer, new Integer(i)}, this, changeQuickRedirect, false, 23324, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The IMediaPlayer argument is dropped, and the percentage i is passed on unchanged.
        listener.onBufferingUpdate(player, i);
    }
}
