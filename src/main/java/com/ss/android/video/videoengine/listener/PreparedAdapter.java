/*
 * Passes the engine's prepared callback to a PlayerApi PreparedListener, giving it the stored
 * PlayerApi player. DelegatingPlayer builds one, with itself as the player, each time a prepared
 * listener is set while an engine exists.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Class to adapt the basic API to extended API
 *
 */
public class PreparedAdapter implements IMediaPlayer.OnPreparedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DelegatingPlayer owner;
    final PlayerApi.PreparedListener listener;
    final PlayerApi player;

    /**
     * Package-private, so only classes in this package construct it.
     */
    PreparedAdapter(DelegatingPlayer owner, PlayerApi.PreparedListener listener, PlayerApi player) {
        this.owner = owner;
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        // A patch that claims this callback runs in place of the body, and the listener is then
        // not called.
        if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23322, new Class[]{IMediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 23322, new Class[]{IMediaPlayer.class}, Void.TYPE);
            return;
        }
        // The engine argument is dropped; the listener sees only the PlayerApi.
        listener.onPrepared(player);
    }
}
