// Replaces com.ss.ttvideoengine.e_2 of the maker's video engine (the engine under its short name, a
// native video player, not served by any registry): a device stand-in without playback. It keeps
// what the calls set (video id, URL source, surface, options, volume, resolution, position) and
// calls back the registered listener g on the main thread as a player would: d() (play) prepares
// on first use (a, b), then reports playing (playback state 1, load state 1, first frame c); e()
// (pause) reports state 2; f() (stop) state 0; a seek reports its end to its d_2. No frame is
// decoded, so the duration is 0 and completion is never reported. With the app's NetClient and a URL
// source, the first d() also fetches the video's info from that URL and tells the info listener h.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

public class e_2 {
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
    private a_2 urlSource;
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
    private g listener;
    private h infoListener;
    private NetClient netClient;

    /** playerType 2 asks for the system player. */
    public e_2(Context context, int playerType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.playerType = playerType;
    }

    /** Sets the video id to play. */
    public void a(String videoId) {
        this.videoId = videoId;
        this.prepared = false;
    }

    /** Sets the source of the play URL. */
    public void a(a_2 source) {
        this.urlSource = source;
        this.prepared = false;
    }

    public void a(Surface surface) {
        this.surface = surface;
    }

    public void a(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void a(g listener) {
        this.listener = listener;
    }

    public void a(h listener) {
        this.infoListener = listener;
    }

    /** The host app's network client, through which the video info is fetched. */
    public void a(NetClient client) {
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
                    final com.ss.ttvideoengine.b.e model = new com.ss.ttvideoengine.b.e();
                    model.a(new org.json.JSONObject(body));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            h l = infoListener;
                            if (!released && l != null) {
                                l.a(model);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed fetch leaves the info unreported, as with no network.
                }
            }
        }, "video-info").start();
    }

    public void a(Resolution resolution) {
        if (resolution != null) {
            this.resolution = resolution;
        }
    }

    /** Sets an integer option. */
    public void a(int key, int value) {
        options.put(key, value);
    }

    /** Position (ms) to start from. */
    public void a(int startTimeMs) {
        position = Math.max(0, startTimeMs);
    }

    /** Mute on or off. */
    public void a(boolean mute) {
        muted = mute;
    }

    /** Looping on or off. */
    public void b(boolean loop) {
        looping = loop;
    }

    public void a(float left, float right) {
        volume = Math.max(0f, Math.min(MAX_VOLUME, Math.max(left, right)));
    }

    /** Largest volume. */
    public float b() {
        return MAX_VOLUME;
    }

    /** Current volume. */
    public float c() {
        return muted ? 0f : volume;
    }

    /** Seeks to msec and tells the listener when done. */
    public void a(int msec, final d_2 seekListener) {
        position = Math.max(0, msec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && seekListener != null) {
                    seekListener.b(true);
                }
            }
        });
    }

    /** Play. */
    public void d() {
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
                g l = listener;
                if (released || l == null) {
                    return;
                }
                if (firstStart) {
                    l.a(e_2.this);
                    l.b(e_2.this);
                }
                l.a(e_2.this, PLAYBACK_STATE_PLAYING);
                l.b(e_2.this, 1);
                if (firstStart) {
                    l.c(e_2.this);
                }
            }
        });
    }

    /** Pause. */
    public void e() {
        setState(PLAYBACK_STATE_PAUSED);
    }

    /** Stop. */
    public void f() {
        prepared = false;
        setState(PLAYBACK_STATE_STOPPED);
    }

    /** Release: stops and drops the listeners. */
    public void g() {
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
                g l = listener;
                if (!released && l != null) {
                    l.a(e_2.this, state);
                }
            }
        });
    }

    /** Whether the engine runs the system player. */
    public boolean h() {
        return playerType == 2;
    }

    /** Duration (ms); 0, as nothing is decoded. */
    public int i() {
        return 0;
    }

    /** Playback state: 0 stopped, 1 playing, 2 paused, 3 error. */
    public int j() {
        return playbackState;
    }

    /** Current position (ms). */
    public int k() {
        return position;
    }

    /** Same as a(String), under its long name. */
    public void setVideoId(String videoId) {
        a(videoId);
    }

    /** Same as i(), under its long name. */
    public int getDuration() {
        return i();
    }

    /** Same as k(), under its long name. */
    public int getCurrentPosition() {
        return k();
    }

    public String getVideoId() {
        return videoId;
    }

    /** The play URL from the source; null without a source. */
    public String getUrl() {
        return urlSource == null ? null : urlSource.a();
    }
}
