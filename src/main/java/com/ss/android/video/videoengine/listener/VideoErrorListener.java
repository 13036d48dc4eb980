/*
 * Adapts an IMediaPlayer error callback to a PlayerApi.ErrorListener. The reporting IMediaPlayer
 * is swapped for the PlayerApi given at construction, and what and extra pass through unchanged.
 * The wrapped callback's boolean goes back to the IMediaPlayer as is.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoErrorListener implements IMediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect redirector;
    final PlayerApi.ErrorListener errorCallback;
    final PlayerApi mediaSource;
    final DelegatingPlayer host;

    /**
     * All three references are fixed here. errorCallback is used without a null check, so a null
     * callback throws NullPointerException when an error arrives.
     */
    VideoErrorListener(DelegatingPlayer host, PlayerApi.ErrorListener errorCallback, PlayerApi mediaSource) {
        this.host = host;
        this.errorCallback = errorCallback;
        this.mediaSource = mediaSource;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, redirector, false, 23327, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, redirector, false, 23327, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue() : this.errorCallback.onError(this.mediaSource, what, extra);
    }
}
