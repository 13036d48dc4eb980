/*
 * Declares the callbacks a video player reports progress through: preparation, playback progress,
 * rendered frames, seek completion and buffering, each with a percent.
 */
package com.ss.android.ad.splash.core.video;

/**
 * 视频播放器的回调接口
 */
public interface MediaListener {

    interface ProgressCallback {

        void onPrepared();

        void onProgress(long totalDuration, int percent);

        void onFrameRendered(long duration, int width, int height, int percent);

        void onSeekComplete(long curPlayPosition, int percent);

        void onBufferingUpdate(long curPlayPostion, int percent);
    }
}
