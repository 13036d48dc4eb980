/*
 * Turns the engine's end-of-playback callback into a call on a PlayerApi CompletionListener. The
 * listener receives the stored PlayerApi player, not the engine. DelegatingPlayer creates one each
 * time a completion listener is set while an engine exists.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Class to adapt the basic API to extended API
 *
 */
public class CompletionAdapter implements IMediaPlayer.OnCompletionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DelegatingPlayer owner;
    final PlayerApi.CompletionListener listener;
    final PlayerApi player;

    /**
     * Package-private; DelegatingPlayer passes itself as both owner and player.
     */
    CompletionAdapter(DelegatingPlayer owner, PlayerApi.CompletionListener listener, PlayerApi player) {
        this.owner = owner;
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        // When a patch claims this callback, the patch runs and the listener is skipped.
        if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23323, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23323, new Class[]{IMediaPlayer.class}, Void.TYPE);
            return;
        }
        // Only the stored player reaches the listener; the engine argument goes no further.
        listener.onCompletion(player);
    }
}
