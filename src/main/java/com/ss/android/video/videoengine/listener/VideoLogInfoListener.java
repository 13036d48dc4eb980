/*
 * Adapts an IMediaPlayer log callback to a PlayerApi.LogInfoListener. The log string passes
 * through unchanged, with the PlayerApi given at construction as the source instead of the
 * IMediaPlayer.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoLogInfoListener implements IMediaPlayer.OnLogInfoListener {
    public static ChangeQuickRedirect redirector;
    final PlayerApi.LogInfoListener logInfoCallback;
    final PlayerApi mediaSource;
    final DelegatingPlayer host;

    /**
     * logInfoCallback is called without a null check, so a null one throws NullPointerException on
     * the first log event.
     */
    VideoLogInfoListener(DelegatingPlayer host, PlayerApi.LogInfoListener logInfoCallback, PlayerApi mediaSource) {
        this.host = host;
        this.logInfoCallback = logInfoCallback;
        this.mediaSource = mediaSource;
    }

    @Override
    public void onLogInfo(IMediaPlayer iMediaPlayer, String info) {
        if (PatchProxy.isSupport(new Object[]{iMediaPlayer, info}, this, redirector, false, 23329, new Class[]{IMediaPlayer.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaPlayer, info}, this, redirector, false, 23329, new Class[]{IMediaPlayer.class, String.class}, Void.TYPE);
        } else {
            this.logInfoCallback.onLogInfo(this.mediaSource, info);
        }
    }
}
