/*
 * Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer, the native (ffmpeg) player of the
 * modified ijkplayer that the app was built with; no registry serves it and a decoder is not
 * rebuilt here. It decodes nothing and draws nothing: it keeps the player's state machine
 * (idle, initialized, preparing, prepared, started, paused, completed, stopped), reads the
 * duration and video size of a file or URI with MediaMetadataRetriever where it can, lets the
 * play position run with the clock while started, and reports prepared, video size, seek
 * complete, completion and errors to the listeners on the main thread. The static settings
 * (IPv6 first, log level, TCP read timeout, log upload) and setPropertyLong values are kept.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_RELEASED = 8;
    /** what of onError when a call comes in a state that does not allow it. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private static volatile boolean libLoaded;
    private static volatile boolean ipv6First;
    private static volatile int logLevel;
    private static volatile int tcpReadTimeOut;
    private static volatile int uploadLog;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Long> properties = new SparseArray<>();
    private Context context;
    private int state = STATE_IDLE;
    private String dataSource;
    private Map<String, String> headers;
    private long durationMs;
    private int videoWidth;
    private int videoHeight;
    private long positionMs;
    private long startedAt;
    private boolean looping;
    private int generation;
    /**
     * Playback ends when a timer set for the time left fires, not when the stream runs out as in
     * IjkMediaPlayer; with durationMs 0 no timer is set, so the player never completes.
     */
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) {
                return;
            }
            if (looping) {
                positionMs = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            positionMs = durationMs;
            state = STATE_COMPLETED;
            notifyOnCompletion();
        }
    };

    public IjkMediaPlayer() {
    }

    public IjkMediaPlayer(Context context) {
        this.context = context;
    }

    public IjkMediaPlayer(IjkLibLoader libLoader) {
        loadLibrariesOnce(libLoader);
    }

    /** The stand-in needs no native library, so nothing is loaded and the player counts as ready. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        libLoaded = true;
    }

    public static void loadLibrariesOnce(Context context) {
        libLoaded = true;
    }

    public static boolean isLibLoaded() {
        return libLoaded;
    }

    public static void setIPV6First(boolean first) {
        ipv6First = first;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setTcpReadTimeOut(int timeout) {
        tcpReadTimeOut = timeout;
    }

    public static void setIsUploadLog(int upload) {
        uploadLog = upload;
    }

    /**
     * The values are only kept in the array and nothing here reads them, whereas IjkMediaPlayer
     * hands each property to its native player.
     */
    public void setPropertyLong(int property, long value) {
        properties.put(property, value);
    }

    /**
     * Both display setters ignore their argument because nothing is drawn, unlike IjkMediaPlayer,
     * which renders decoded video to the given holder or surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        setSource(uri.toString(), headers);
    }

    /**
     * The descriptor's toString text becomes the source, so the metadata read cannot open it and
     * duration and size stay 0; IjkMediaPlayer reads from the descriptor itself.
     */
    @Override
    public void setDataSource(FileDescriptor fd) {
        setSource(String.valueOf(fd), null);
    }

    @Override
    public void setDataSource(String path) {
        setSource(path, null);
    }

    private void setSource(String source, Map<String, String> sourceHeaders) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (source == null) {
            throw new IllegalArgumentException("data source is null");
        }
        dataSource = source;
        headers = sourceHeaders;
        state = STATE_INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        final int expected = ++generation;
        final String source = dataSource;
        final Map<String, String> sourceHeaders = headers;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] info = readMetadata(source, sourceHeaders);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != expected || state != STATE_PREPARING) {
                            return;
                        }
                        durationMs = info[0];
                        videoWidth = (int) info[1];
                        videoHeight = (int) info[2];
                        positionMs = 0;
                        state = STATE_PREPARED;
                        if (videoWidth > 0 && videoHeight > 0) {
                            notifyOnVideoSizeChanged(videoWidth, videoHeight, 1, 1);
                        }
                        notifyOnPrepared();
                    }
                });
            }
        }, "IjkMediaPlayer-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    /** Duration in ms, width and height of the media, each 0 where it cannot be read. */
    private long[] readMetadata(String source, Map<String, String> sourceHeaders) {
        long[] info = new long[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                retriever.setDataSource(source, sourceHeaders != null ? sourceHeaders : new HashMap<String, String>());
            } else if (context != null && source.contains("://")) {
                retriever.setDataSource(context, Uri.parse(source));
            } else {
                retriever.setDataSource(source);
            }
            info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // Unknown metadata leaves the values at 0: the position then runs without an end.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
        return info;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED
                && state != STATE_STARTED) {
            reportError();
            return;
        }
        if (state == STATE_STARTED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            positionMs = 0;
        }
        state = STATE_STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (state != STATE_STARTED && state != STATE_PAUSED) {
            reportError();
            return;
        }
        positionMs = getCurrentPosition();
        state = STATE_PAUSED;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        handler.removeCallbacks(completion);
        state = STATE_STOPPED;
    }

    @Override
    public void seekTo(long msec) {
        if (state < STATE_PREPARED || state == STATE_STOPPED || state == STATE_RELEASED) {
            reportError();
            return;
        }
        long target = Math.max(0, durationMs > 0 ? Math.min(msec, durationMs) : msec);
        positionMs = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
        if (state == STATE_STARTED) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyOnSeekComplete();
            }
        });
    }

    @Override
    public void reset() {
        handler.removeCallbacks(completion);
        generation++;
        state = STATE_IDLE;
        dataSource = null;
        headers = null;
        durationMs = 0;
        videoWidth = 0;
        videoHeight = 0;
        positionMs = 0;
    }

    @Override
    public void release() {
        reset();
        state = STATE_RELEASED;
        resetListeners();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (durationMs > 0) {
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
    }

    private void reportError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyOnError(MEDIA_ERROR_UNKNOWN, state);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public boolean isPlayable() {
        return state >= STATE_PREPARED && state <= STATE_COMPLETED;
    }

    /**
     * The position comes from the uptime clock rather than from decoded frames as in
     * IjkMediaPlayer: positionMs 2000, started 1500 ms ago, gives 3500, capped at durationMs when
     * that is known.
     */
    @Override
    public long getCurrentPosition() {
        if (state != STATE_STARTED) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - startedAt;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Both ratio getters give a fixed 1:1, where IjkMediaPlayer reports the ratio read from the
     * stream.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * Always 0 here; IjkMediaPlayer asks its native player for the session id.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Every field of the returned MediaInfo stays null, unlike IjkMediaPlayer, which fills in the
     * decoder names.
     */
    @Override
    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    /**
     * Always empty here; IjkMediaPlayer lists the streams of the media.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * No sound is made, so the volume is ignored; IjkMediaPlayer applies it to its audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    /**
     * No wake lock is taken here, unlike IjkMediaPlayer.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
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
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }
}
