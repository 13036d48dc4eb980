/*
 * Adapts an IMediaPlayer video-size callback to a PlayerApi.VideoSizeChangedListener. It forwards
 * width, height, sarNum and sarDen unchanged and reports the PlayerApi given at construction as
 * the source rather than the IMediaPlayer.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public static ChangeQuickRedirect redirector;
    final PlayerApi.VideoSizeChangedListener sizeCallback;
    final PlayerApi mediaSource;
    final DelegatingPlayer host;

    /**
     * sizeCallback is never checked for null, so it must be set before the player reports a size.
     */
    VideoSizeListener(DelegatingPlayer host, PlayerApi.VideoSizeChangedListener sizeCallback, PlayerApi mediaSource) {
        this.host = host;
        this.sizeCallback = sizeCallback;
        this.mediaSource = mediaSource;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (PatchProxy.isSupport(new Object[]{iMediaPlayer, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, redirector, false, 23326, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaPlayer, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, redirector, false, 23326, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            // The return keeps the wrapped callback from also running after the redirector has
            // handled the event.
            return;
        }
        this.sizeCallback.onVideoSizeChanged(this.mediaSource, width, height, sarNum, sarDen);
    }
}
