/*
 * Runs one lazily created media player on its own HandlerThread and reports what happens as
 * messages to the reply handler. The PlayerHandler is built on that thread's looper with this
 * engine as its message callback. The engine is also the media player's listener, so player
 * callbacks become replies and set the prepared and buffer flags that the public getters read. The
 * engine config only makes new media players. Player holds the current one and drops it on stop or
 * release, so the next command builds a fresh one.
 */
package com.ss.android.player.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.ss.android.player.PlayerHandler;
import com.ss.android.player.core.api.PlayerListener;
import com.ss.android.player.engine.config.EngineConfig;

/**
 * Runs one media player on its own thread. Commands come in on {@link #getHandler()}: 100 start,
 * 101 pause, 102 reset, 103 stop, 104 prepare, 107 set url ("play_url" in the data), 109 set
 * surface (obj). Replies go to the handler given to the constructor: 300 started, 301 paused,
 * 302 released, 304 stopped, 305 buffering started, 306 url set ("play_url"), 307 completed,
 * 308 buffering ended, 310 prepared, 311 info (arg1, arg2), 312 buffer percent (arg1),
 * 400 player error (arg1 what, arg2 extra), 401 failed command ("FINISH_op" = command, obj =
 * exception).
 */
public class PlayerEngine implements PlayerListener, PlayerHandler.MessageCallback {
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    protected final EngineConfig config;
    protected final Handler replyHandler;
    protected final Player player;
    private final HandlerThread thread;
    private final PlayerHandler handler;

    /**
     * The thread is started before getLooper(), which returns null for a thread that is not
     * running, so the handler is tied to the engine thread.
     */
    public PlayerEngine(EngineConfig engineConfig, Handler handler) {
        this.config = engineConfig;
        this.replyHandler = handler;
        this.player = new Player();
        this.thread = new HandlerThread("player_engine");
        this.thread.start();
        this.handler = new PlayerHandler(this.thread.getLooper(), this);
    }

    public PlayerHandler getHandler() {
        return handler;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlayable() {
        return player.isPlayable();
    }

    /**
     * Releases the media player on the engine thread, then ends the thread.
     */
    public void release() {
        // Posting the release instead of running it directly puts it behind any commands already
        // queued and runs it on the engine thread. quit() comes last, after the 302 reply.
        handler.post(new Runnable() {
            @Override
            public void run() {
                player.release();
                reply(302, 0, 0, null);
                thread.quit();
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        // An exception from any command is caught and sent as a 401 reply carrying the command
        // number, rather than propagating out of the looper and ending the engine thread.
        try {
            switch (msg.what) {
                case 100:
                    player.media().start();
                    reply(300, 0, 0, null);
                    break;
                case 101:
                    player.media().pause();
                    reply(301, 0, 0, null);
                    break;
                case 102:
                    player.reset();
                    break;
                // Stop also releases the media player, so the next command builds a new one
                // through Player.media(), with prepared false and buffer percent -1 again.
                case 103:
                    player.stop();
                    reply(304, 0, 0, null);
                    break;
                // Reset and set-surface send no reply. Prepare's reply, 310, comes later from
                // onPrepared, once the player is ready.
                case 104:
                    player.media().prepare();
                    break;
                // The url is echoed back in the 306 reply's data under the same key.
                case 107: {
                    String url = msg.getData().getString("play_url");
                    player.media().setDataSource(url);
                    Message reply = replyHandler.obtainMessage(306);
                    reply.getData().putString("play_url", url);
                    reply.sendToTarget();
                    break;
                }
                case 109:
                    player.media().setDisplay((SurfaceHolder) msg.obj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Message reply = replyHandler.obtainMessage(401, e);
            reply.getData().putInt("FINISH_op", msg.what);
            reply.sendToTarget();
        }
    }

    private void reply(int what, int arg1, int arg2, Object obj) {
        if (replyHandler != null) {
            replyHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        player.bufferPercent = percent;
        reply(312, percent, 0, null);
    }

    @Override
    public void onCompletion() {
        reply(307, 0, 0, null);
    }

    @Override
    public void onError(int what, int extra) {
        // Clearing prepared makes isPlayable() false until the player reports prepared again.
        player.prepared = false;
        reply(400, what, extra, null);
    }

    @Override
    public void onInfo(int what, int extra) {
        // Buffering start and end also get their own replies. For example, onInfo(701, 0) sends
        // 305 and then 311 with arg1 701 and arg2 0. Any other code sends only 311.
        if (what == MEDIA_INFO_BUFFERING_START) {
            reply(305, 0, 0, null);
        } else if (what == MEDIA_INFO_BUFFERING_END) {
            reply(308, 0, 0, null);
        }
        reply(311, what, extra, null);
    }

    @Override
    public void onPrepared() {
        player.prepared = true;
        reply(310, 0, 0, null);
    }

    @Override
    public void onSeekComplete() {
    }

    /**
     * The engine's media player, made from the config when first needed and again after a stop.
     */
    public class Player {
        /**
         * Two types are named EngineConfig. The engine's config is only a factory, while this
         * field is the media player interface from core.api, so the full name is needed here.
         */
        private com.ss.android.player.core.api.EngineConfig media;
        /**
         * Volatile because the engine code writes these fields while the public getters read them,
         * and those getters may run on other threads.
         */
        volatile boolean prepared;
        volatile int bufferPercent = -1;

        /**
         * The first call after construction or after a stop builds a player from the config and
         * registers this engine as its listener. Its flags are reset because a new player starts
         * unprepared.
         */
        com.ss.android.player.core.api.EngineConfig media() {
            if (media == null) {
                media = config.createPlayer();
                media.setListener(PlayerEngine.this);
                prepared = false;
                bufferPercent = -1;
            }
            return media;
        }

        public long getCurrentPosition() {
            // The field is read once into a local, so the null check and the call use the same
            // player even if the engine thread releases it in between.
            com.ss.android.player.core.api.EngineConfig current = media;
            return current == null ? 0L : current.getCurrentPosition();
        }

        public long getDuration() {
            com.ss.android.player.core.api.EngineConfig current = media;
            return current == null ? 0L : current.getDuration();
        }

        /** Prepared and playing now (the state sources' callers show pause and pause on a tap then). */
        public boolean isPlayable() {
            com.ss.android.player.core.api.EngineConfig current = media;
            return current != null && prepared && current.isPlaying();
        }

        public int getBufferPercent() {
            return bufferPercent;
        }

        public boolean isPlaying() {
            com.ss.android.player.core.api.EngineConfig current = media;
            return current != null && current.isPlaying();
        }

        /**
         * Reset keeps the media player object for reuse, unlike stop, which releases it and nulls
         * the field.
         */
        void reset() {
            if (media != null) {
                media.reset();
            }
            prepared = false;
            bufferPercent = -1;
        }

        void stop() {
            if (media != null) {
                media.stop();
            }
            release();
        }

        void release() {
            if (media != null) {
                media.release();
                media = null;
            }
            prepared = false;
        }
    }
}
