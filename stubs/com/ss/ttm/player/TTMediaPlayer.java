// Replaces com.ss.ttm.player.TTMediaPlayer of the maker's media player (a native video player, not
// served by any registry): a device stand-in without playback. It keeps the state the calls set
// (source, surface, position, options, volume) and calls back the registered listeners on the
// main thread: prepareAsync reports prepared, seekTo reports the seek as complete. The app reaches
// it through the non-public create(Context).
package com.ss.ttm.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public final class TTMediaPlayer extends MediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Object> options = new SparseArray<>();
    private String dataSource;
    private SurfaceHolder holder;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean looping;
    private boolean muted;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private int position;
    private OnPreparedListener onPrepared;
    private OnSeekCompleteListener onSeekComplete;
    private OnCompletionListener onCompletion;

    private TTMediaPlayer() {
    }

    static MediaPlayer create(Context context) {
        return new TTMediaPlayer();
    }

    private void checkAlive() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }

    @Override
    public void setDataSource(String path) {
        checkAlive();
        dataSource = path;
        prepared = false;
        position = 0;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        checkAlive();
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Prepared is reported for any non-null source, even one that could not be opened,
                // since nothing is read. The error, info, buffering and size listeners are
                // dropped, and onCompletion is stored but never called, so a page waiting for the
                // end of playback hears nothing.
                if (!released && dataSource != null) {
                    prepared = true;
                    OnPreparedListener l = onPrepared;
                    if (l != null) {
                        l.onPrepared(TTMediaPlayer.this);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        checkAlive();
        if (!prepared) {
            throw new IllegalStateException("not prepared");
        }
        playing = true;
    }

    @Override
    public void pause() {
        checkAlive();
        playing = false;
    }

    @Override
    public void stop() {
        checkAlive();
        playing = false;
        prepared = false;
    }

    @Override
    public void reset() {
        checkAlive();
        playing = false;
        prepared = false;
        dataSource = null;
        position = 0;
    }

    @Override
    public void prevClose() {
        // Nothing is downloaded or cached by this stand-in, so there is nothing to drop.
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(final int msec) {
        checkAlive();
        position = Math.max(0, msec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnSeekCompleteListener l = onSeekComplete;
                if (!released && l != null) {
                    l.onSeekComplete(TTMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    /** No media is decoded, so the duration is unknown (0). */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    @Override
    public void setIsMute(boolean mute) {
        muted = mute;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (holder != null) {
            holder.setKeepScreenOn(screenOn);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    @Override
    public int getIntOption(int key, int defaultValue) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Override
    public long getLongOption(int key, long defaultValue) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Override
    public String getStringOption(int key) {
        Object v = options.get(key);
        return v == null ? null : String.valueOf(v);
    }

    @Override
    public boolean isOSPlayer() {
        return false;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnLogListener(OnLogListener listener) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
