/*
 * Declares a media-player contract for the short-video pages: set a data source, prepare, start,
 * pause, seek and stop, with state and media size read back through getters. Results arrive
 * through eight listener types, each set by its own setter. pause, prepareAsync, seekTo, start and
 * stop declare IllegalStateException, the unchecked exception for a call made in the wrong player
 * state. This makes the order of calls matter to callers. The interface declares no order itself,
 * so the implementations decide which sequences are allowed.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The player of the short-video (tiktok) pages, made by IVideoDepend (createTiktokPlayer /
 * createAndroidPlayer). Callbacks hand back this player, not the engine under it.
 */
public interface ITiktokPlayer {
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(ITiktokPlayer player, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(ITiktokPlayer player);
    }

    interface OnErrorListener {
        /**
         * Returns a boolean to the player, and what and extra reach the listener as two plain
         * ints.
         */
        boolean onError(ITiktokPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        /**
         * Has the same shape as onError: two int codes and a boolean result.
         */
        boolean onInfo(ITiktokPlayer player, int what, int extra);
    }

    interface OnLogInfoListener {
        void onLogInfo(ITiktokPlayer player, String info);
    }

    interface OnPreparedListener {
        void onPrepared(ITiktokPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITiktokPlayer player);
    }

    interface OnVideoSizeChangedListener {
        /**
         * Reports sarNum and sarDen together with the pixel size. The getters getVideoSarNum and
         * getVideoSarDen read the same pair.
         */
        void onVideoSizeChanged(ITiktokPlayer player, int width, int height, int sarNum, int sarDen);
    }

    int getAudioSessionId();

    long getCurrentPosition();

    String getDataSource();

    long getDownloadSize();

    long getDuration();

    String getPlayerLog();

    String getPlayerVersion();

    int getVideoHeight();

    int getVideoSarDen();

    int getVideoSarNum();

    int getVideoWidth();

    boolean isLooping();

    boolean isPlayable();

    boolean isPlaying();

    /**
     * Declares IllegalStateException like start, stop, seekTo and prepareAsync, so callers should
     * expect it when the player is not in a suitable state.
     */
    void pause() throws IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void prevClose();

    void release();

    void reset();

    /**
     * The position is a long in msec, matching getCurrentPosition and getDuration, which also
     * return long.
     */
    void seekTo(long msec) throws IllegalStateException;

    void setAudioStreamType(int streamType);

    /**
     * Four overloads take a Uri with a Context, a Uri with request headers, a FileDescriptor, or a
     * path String. Each declares IOException and IllegalStateException.
     */
    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    /**
     * A SurfaceHolder here and a Surface in setSurface are two ways to give the player its output.
     */
    void setDisplay(SurfaceHolder holder);

    void setIntOption(int option, int value);

    void setKeepInBackground(boolean keepInBackground);

    void setLogEnabled(boolean enable);

    void setLooping(boolean looping);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLogInfoListener(OnLogInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setQuietPlay(boolean quiet);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSocketBuffer(int socketBuffer);

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setWakeMode(Context context, int mode);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /** The engine type the player was made with (see TTMediaPlayerInitializer.PlayerType). */
    int type();
}
