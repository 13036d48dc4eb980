/*
 * Declares the player operations and callback interfaces the package works with, so callers deal
 * with one type whatever engine sits behind it. Every listener callback receives the PlayerApi
 * that fired it, not an engine object. DelegatingPlayer implements every member except
 * getPlayerCode by forwarding to an IjkPlayer IMediaPlayer.
 */
package com.ss.android.video.videoengine.listener;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface PlayerApi {
    public static interface PreparedListener {
        void onPrepared(PlayerApi player);
    }

    public static interface CompletionListener {
        void onCompletion(PlayerApi player);
    }

    public static interface BufferingUpdateListener {
        /**
         * percent comes from the engine's buffering callback unchanged.
         */
        void onBufferingUpdate(PlayerApi player, int percent);
    }

    public static interface SeekCompleteListener {
        public void onSeekComplete(PlayerApi player);
    }

    public static interface VideoSizeChangedListener {
        /**
         * sarNum and sarDen are the two parts of the sample aspect ratio, matching getVideoSarNum
         * and getVideoSarDen.
         */
        void onVideoSizeChanged(PlayerApi player, int width, int height, int sarNum, int sarDen);
    }

    void setOnPreparedListener(PreparedListener listener);

    void setOnCompletionListener(CompletionListener listener);

    void setOnBufferingUpdateListener(BufferingUpdateListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);

    void setOnVideoSizeChangedListener(VideoSizeChangedListener listener);

    public static interface ErrorListener {
        boolean onError(PlayerApi player, int what, int extra);
    }

    void setOnErrorListener(ErrorListener listener);

    public static interface InfoListener {
        boolean onInfo(PlayerApi player, int what, int extra);
    }

    void setOnInfoListener(InfoListener listener);

    public static interface LogInfoListener {
        void onLogInfo(PlayerApi player, String loglevel);
    }

    void setOnLogInfoListener(LogInfoListener listener);

    void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException,
            IllegalArgumentException, IllegalStateException;

    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    /**
     * TargetApi only silences lint's API-level check; it does not stop calls on older Android
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setDataSource(Context context, Uri uri,
                               Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    String getDataSource();

    /**
     * Asynchronous: readiness is reported through PreparedListener, so register that listener
     * before calling this.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    @Deprecated
    void setWakeMode(Context context, int mode);

    void setAudioStreamType(int streamtype);

    boolean isLooping();

    boolean isPlaying();

    /**
     * Takes milliseconds, the unit getCurrentPosition and getDuration report.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void reset();

    void release();

    void setVolume(float leftVolume, float rightVolume);

    int getVideoWidth();
    int getVideoHeight();
    int getVideoSarNum();
    int getVideoSarDen();

    void setLooping(boolean looping);

    @Deprecated
    boolean    isPlayable();
    int        getAudioSessionId();

    void setSize(int width, int height); //for dumy

    @Deprecated
    void setLogEnabled(boolean enable);
    void setMuted(boolean mute);
    @Deprecated
    void setKeepInBackground(boolean lock);
    long getTcpSpeed();
    void clearCache();
    /**
     * The only member DelegatingPlayer leaves abstract, so each concrete player must supply it.
     */
    int getPlayerCode();

    String getPlayerType();

    void setBufferSize(int size);

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    String getExtraInfo();
}
