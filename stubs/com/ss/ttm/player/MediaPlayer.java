// Replaces com.ss.ttm.player.MediaPlayer of the maker's media player (a native video player, not
// served by any registry): the player API that the app calls, with its listener interfaces. The
// only implementation here is TTMediaPlayer, a device stand-in without playback.
package com.ss.ttm.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public abstract class MediaPlayer {
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnLogListener {
        void onLogInfo(MediaPlayer mp, String msg);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public abstract void setDataSource(String path) throws IOException;

    public abstract void setDataSource(Context context, Uri uri) throws IOException;

    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    /** Drops what the player keeps cached for its source before it is closed. */
    public abstract void prevClose();

    public abstract void seekTo(int msec);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setLooping(boolean looping);

    public abstract boolean isLooping();

    public abstract void setVolume(float left, float right);

    public abstract void setIsMute(boolean mute);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setWakeMode(Context context, int mode);

    public abstract void setIntOption(int key, int value);

    public abstract int getIntOption(int key, int defaultValue);

    public abstract long getLongOption(int key, long defaultValue);

    public abstract String getStringOption(int key);

    /** Whether the player is the system's own one. */
    public abstract boolean isOSPlayer();

    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    public abstract void setOnCompletionListener(OnCompletionListener listener);

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void setOnInfoListener(OnInfoListener listener);

    public abstract void setOnLogListener(OnLogListener listener);

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
}
