/*
 * Adapts an IMediaPlayer info callback to a PlayerApi.InfoListener. The reporting IMediaPlayer is
 * replaced by the PlayerApi given at construction, what and extra pass through, and the callback's
 * boolean is returned unchanged.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoInfoListener implements IMediaPlayer.OnInfoListener {
    public static ChangeQuickRedirect redirector;
    final PlayerApi.InfoListener infoCallback;
    final PlayerApi mediaSource;
    final DelegatingPlayer host;

    /**
     * infoCallback is used without a null check, so it must be non-null by the time an info event
     * fires.
     */
    VideoInfoListener(DelegatingPlayer host, PlayerApi.InfoListener infoCallback, PlayerApi mediaSource) {
        this.host = host;
        this.infoCallback = infoCallback;
        this.mediaSource = mediaSource;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, redirector, false, 23328, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, redirector, false, 23328, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue() : this.infoCallback.onInfo(this.mediaSource, what, extra);
    }
}
