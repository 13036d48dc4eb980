/*
 * Passes the engine's seek-complete callback to a PlayerApi SeekCompleteListener, giving it the
 * stored PlayerApi player. DelegatingPlayer builds one, with itself as the player, whenever a seek
 * listener is set and an engine exists.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Class to adapt the basic API to extended API
 *
 */
public class SeekCompleteAdapter implements IMediaPlayer.OnSeekCompleteListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DelegatingPlayer owner;
    final PlayerApi.SeekCompleteListener listener;
    final PlayerApi player;

    /**
     * Package-private, so only package code such as DelegatingPlayer creates it.
     */
    SeekCompleteAdapter(DelegatingPlayer owner, PlayerApi.SeekCompleteListener listener, PlayerApi player) {
        this.owner = owner;
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        // If a patch claims this callback, it runs instead and the listener is skipped.
        if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23325, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23325, new Class[]{IMediaPlayer.class}, Void.TYPE);
            return;
        }
        // The engine argument is not forwarded; only the stored player reaches the listener.
        listener.onSeekComplete(player);
    }
}
