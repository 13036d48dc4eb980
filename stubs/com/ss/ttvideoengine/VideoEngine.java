// Replaces com.ss.ttvideoengine.VideoEngine of the maker's video engine (also called by its short
// name e_2; a native video player, not served by any registry): a device stand-in without playback.
// It keeps what the calls set (video id, URL source, surface, options, volume, resolution,
// position) and calls back the registered VideoEngineListener on the main thread as a player
// would: play() prepares on first use (onPrepare, onPrepared), then reports playing (playback
// state 1, load state 1, onRenderStart); pause() reports state 2; stop() state 0; a seek reports
// its end to its SeekCompletionListener. No frame is decoded, so the duration is 0 and completion
// is never reported. With the app's NetClient and a URL source, the first play() also fetches the
// video's info from that URL and tells the VideoInfoListener.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

public class VideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    private static final float MAX_VOLUME = 15f;

    private final Context context;
    private final int playerType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseIntArray options = new SparseIntArray();
    private String videoId;
    private VideoUrlSource urlSource;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean looping;
    private boolean muted;
    private Resolution resolution = Resolution.Standard;
    private float volume = MAX_VOLUME;
    private int position;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private boolean prepared;
    private boolean released;
    private VideoEngineListener listener;
    private VideoInfoListener infoListener;
    private NetClient netClient;

    /** playerType 2 asks for the system player. */
    public VideoEngine(Context context, int playerType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.playerType = playerType;
    }

    /** Sets the video id to play. */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        this.prepared = false;
    }

    /** Sets the source of the play URL. */
    public void setDataSource(VideoUrlSource source) {
        this.urlSource = source;
        this.prepared = false;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.infoListener = listener;
    }

    /** The host app's network client, through which the video info is fetched. */
    public void setNetClient(NetClient client) {
        this.netClient = client;
    }

    /** Fetches the info from the URL source off the main thread and hands it to the info listener. */
    private void fetchVideoInfo() {
        final NetClient client = netClient;
        final String url = getUrl();
        if (client == null || url == null || infoListener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = client.get(url);
                    if (body == null) {
                        return;
                    }
                    final com.ss.ttvideoengine.b.VideoInfoAnswer model = new com.ss.ttvideoengine.b.VideoInfoAnswer();
                    model.parse(new org.json.JSONObject(body));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            VideoInfoListener l = infoListener;
                            if (!released && l != null) {
                                l.onFetchedVideoInfo(model);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed fetch leaves the info unreported, as with no network.
                }
            }
        }, "video-info").start();
    }

    public void configResolution(Resolution resolution) {
        if (resolution != null) {
            this.resolution = resolution;
        }
    }

    /** Sets an integer option. */
    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    /** Position (ms) to start from. */
    public void setStartTime(int startTimeMs) {
        position = Math.max(0, startTimeMs);
    }

    /** Mute on or off. */
    public void setIsMute(boolean mute) {
        muted = mute;
    }

    /** Looping on or off. */
    public void setLooping(boolean loop) {
        looping = loop;
    }

    public void setVolume(float left, float right) {
        volume = Math.max(0f, Math.min(MAX_VOLUME, Math.max(left, right)));
    }

    /** Largest volume. */
    public float getMaxVolume() {
        return MAX_VOLUME;
    }

    /** Current volume. */
    public float getVolume() {
        return muted ? 0f : volume;
    }

    /** Seeks to msec and tells the listener when done. */
    public void seekTo(int msec, final SeekCompletionListener seekListener) {
        position = Math.max(0, msec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && seekListener != null) {
                    seekListener.onCompletion(true);
                }
            }
        });
    }

    /** Play. */
    public void play() {
        if (released) {
            return;
        }
        final boolean firstStart = !prepared;
        prepared = true;
        if (firstStart) {
            fetchVideoInfo();
        }
        playbackState = PLAYBACK_STATE_PLAYING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoEngineListener l = listener;
                if (released || l == null) {
                    return;
                }
                if (firstStart) {
                    l.onPrepare(VideoEngine.this);
                    l.onPrepared(VideoEngine.this);
                }
                l.onPlaybackStateChanged(VideoEngine.this, PLAYBACK_STATE_PLAYING);
                l.onLoadStateChanged(VideoEngine.this, 1);
                if (firstStart) {
                    l.onRenderStart(VideoEngine.this);
                }
            }
        });
    }

    /** Pause. */
    public void pause() {
        setState(PLAYBACK_STATE_PAUSED);
    }

    /** Stop. */
    public void stop() {
        prepared = false;
        setState(PLAYBACK_STATE_STOPPED);
    }

    /** Release: stops and drops the listeners. */
    public void release() {
        released = true;
        playbackState = PLAYBACK_STATE_STOPPED;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        infoListener = null;
        surface = null;
        surfaceHolder = null;
    }

    private void setState(final int state) {
        if (released || playbackState == state) {
            return;
        }
        playbackState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoEngineListener l = listener;
                if (!released && l != null) {
                    l.onPlaybackStateChanged(VideoEngine.this, state);
                }
            }
        });
    }

    /** Whether the engine runs the system player. */
    public boolean isSystemPlayer() {
        return playerType == 2;
    }

    /** Duration (ms); 0, as nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    /** Playback state: 0 stopped, 1 playing, 2 paused, 3 error. */
    public int getPlaybackState() {
        return playbackState;
    }

    /** Current position (ms). */
    public int getCurrentPosition() {
        return position;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The play URL from the source; null without a source. */
    public String getUrl() {
        return urlSource == null ? null : urlSource.getUrl();
    }
}
