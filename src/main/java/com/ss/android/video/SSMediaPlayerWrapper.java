/*
 * Player calls are made in handleMessage on one background HandlerThread. Public methods post
 * runnables or messages to mOpHandler, and handleMessage makes the player call and updates
 * mCurrentState. The player's listener callbacks update the same state and forward events to the
 * controller's WeakHandler. Operations that need a prepared player are parked in pendingActions
 * while the state is idle, initialized or preparing; onPrepared then reports 309 so the controller
 * can call execPendingActions to post them. A static JSON list of at most 100 entries collects
 * player logs and failures from every instance. onDestroy has to come last, because it quits the
 * thread and nulls the handler.
 */
package com.ss.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.videoengine.TTMediaPlayerInitializer;
import com.ss.android.video.videoengine.listener.PlayerApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Runs one player (chosen by TTMediaPlayerInitializer) on its own operation thread and reports to
 * the controller's handler: 108 duration and 109 position (Long), 301 buffering percent, 302
 * completion, 303 error and 304 info (arg1 what, arg2 extra), 305 prepared, 306 seek complete,
 * 308 an operation refused in the current state, 309 pending actions may run, 310 an operation
 * that threw (obj: the operation code).
 * States: 200 error, 201 idle, 202 initialized, 203 preparing, 204 released, 205 prepared,
 * 206 started, 207 paused, 208 stopped, 209 playback completed.
 */
public class SSMediaPlayerWrapper implements Handler.Callback, PlayerApi.PreparedListener,
        PlayerApi.CompletionListener, PlayerApi.BufferingUpdateListener, PlayerApi.SeekCompleteListener,
        PlayerApi.ErrorListener, PlayerApi.InfoListener {
    private static final String TAG = "SSMediaPlayerWrapper";
    /**
     * Operation codes handled by handleMessage on the op thread; OP_DURATION and OP_POSITION have
     * the same values as the 108 and 109 reports they send back.
     */
    private static final int OP_START = 100;
    private static final int OP_PAUSE = 101;
    private static final int OP_RESET = 102;
    private static final int OP_RELEASE = 103;
    private static final int OP_STOP = 104;
    private static final int OP_PREPARE = 105;
    private static final int OP_SEEK = 106;
    private static final int OP_SET_SOURCE = 107;
    private static final int OP_DURATION = 108;
    private static final int OP_POSITION = 109;
    private static final int OP_SET_DISPLAY = 110;
    private static final int OP_SET_SURFACE = 111;
    private static final int OP_RESOLVE = 112;
    /**
     * Cap on logList; once it holds this many entries, onIjkLog removes the oldest before adding a
     * new one, so the list never grows past 100.
     */
    private static final int MAX_LOG_SIZE = 100;

    /** Type of the last player created: 0 system, 1 ijkplayer, 2 ttplayer. */
    public static int mediaPlayerType;
    /**
     * Copied into each log entry as player_fail; only increaseNewPlayerFailTime changes it.
     */
    private static int newPlayerFailTime;
    /**
     * Shared by all instances; getLogList and onIjkLog both synchronize on this array itself.
     */
    private static final JSONArray logList = new JSONArray();

    /**
     * The one thread on which handleMessage and every posted action run, so player calls made
     * through it never overlap.
     */
    private final HandlerThread opThread;
    /**
     * Nulled by onDestroy; the posting methods check it first, so calls after destruction post
     * nothing.
     */
    Handler mOpHandler;
    PlayerApi mMediaPlayer;
    /**
     * Written on the op thread and by player callbacks, and read from the caller's thread by
     * enqueue, isPlaying and isPaused, hence volatile; starts at 201, idle.
     */
    volatile int mCurrentState = 201;
    /**
     * Set by pause() before the pause actually runs, so isPlaying and isPaused answer at once;
     * start() and the executed OP_PAUSE clear it.
     */
    volatile boolean hasPendingPauseCommand;
    private WeakHandler callbackHandler;
    private final boolean looping;
    /**
     * Actions waiting for prepare; every access synchronizes on the list itself.
     */
    private final ArrayList<Runnable> pendingActions = new ArrayList<Runnable>();
    /**
     * Seek target in ms for the first start after prepare; OP_START sets it back to 0 once used,
     * so a later resume does not jump back.
     */
    private long startPosition;
    /**
     * Kept so preResolveInetAddressesFormHttpDns can resolve the current source's host again.
     */
    private String dataSource;

    public SSMediaPlayerWrapper(WeakHandler handler) {
        this(handler, false);
    }

    public SSMediaPlayerWrapper(WeakHandler handler, boolean looping) {
        this.callbackHandler = handler;
        this.looping = looping;
        opThread = new HandlerThread("SSMediaPlayer_op");
        // The thread must be started before getLooper is called, because an unstarted
        // HandlerThread has no looper to hand to the handler.
        opThread.start();
        mOpHandler = new Handler(opThread.getLooper(), this);
    }

    public static void increaseNewPlayerFailTime() {
        newPlayerFailTime++;
    }

    public static JSONArray getLogList() {
        // Copies the entries under the lock, so callers can read the result while onIjkLog keeps
        // appending; returns null rather than an empty array when nothing has been logged.
        synchronized (logList) {
            if (logList.length() == 0) {
                return null;
            }
            JSONArray copy = new JSONArray();
            for (int i = 0; i < logList.length(); i++) {
                copy.put(logList.opt(i));
            }
            return copy;
        }
    }

    public static void onIjkLog(String log) {
        synchronized (logList) {
            // Works as a ring: at 100 entries the oldest is removed before the new one goes in.
            if (logList.length() >= MAX_LOG_SIZE) {
                logList.remove(0);
            }
            JSONObject item = new JSONObject();
            // If a put fails, the partly filled item is still appended.
            try {
                item.put("time", System.currentTimeMillis());
                item.put("log", log);
                item.put("player_fail", newPlayerFailTime);
            } catch (Exception ignored) {
            }
            logList.put(item);
        }
    }

    /** Creates the player on first use (on the operation thread) and registers the callbacks. */
    void initMediaPlayer() {
        // A second call keeps the existing player and its state untouched.
        if (mMediaPlayer != null) {
            return;
        }
        // The initializer is given the previous type and returns the type it actually created;
        // that type is stored back in the static, so later wrappers and isOSPlayer see it.
        Pair<Integer, PlayerApi> selected = new TTMediaPlayerInitializer().selectPlayer(mediaPlayerType);
        mediaPlayerType = selected.first;
        mMediaPlayer = selected.second;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // A fresh player is idle, so the state is reset even if an earlier release left 204.
        mCurrentState = 201;
    }

    private void report(int what, Object obj) {
        // The field is read once into a local because onRelease may null it from another thread
        // between the check and the send.
        WeakHandler handler = callbackHandler;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private void report(int what, int arg1, int arg2) {
        WeakHandler handler = callbackHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2).sendToTarget();
        }
    }

    /** Runs an operation now, or after the player is prepared when it needs a prepared player. */
    private void enqueue(Runnable action, boolean needsPrepared) {
        synchronized (pendingActions) {
            // States 201, 202 and 203 cannot take start, pause or seek, so those actions wait in
            // the list. Any other state, error and released included, posts straight away and lets
            // handleMessage decide. The lock makes the check and the add one step against
            // execPendingActions draining the list.
            if (needsPrepared && (mCurrentState == 201 || mCurrentState == 202 || mCurrentState == 203)) {
                pendingActions.add(action);
                return;
            }
        }
        if (mOpHandler != null) {
            mOpHandler.post(action);
        }
    }

    public void execPendingActions() {
        ArrayList<Runnable> actions;
        synchronized (pendingActions) {
            // The list is copied and cleared under the lock and posted outside it, so actions
            // enqueued meanwhile are neither lost nor posted twice; the actions keep their enqueue
            // order.
            actions = new ArrayList<Runnable>(pendingActions);
            pendingActions.clear();
        }
        for (Runnable action : actions) {
            if (mOpHandler != null) {
                mOpHandler.post(action);
            }
        }
    }

    public void setDataSource(String url) {
        dataSource = url;
        enqueue(new InitPlayerWithUrlTask(this, url), false);
    }

    public void setDisplay(SurfaceHolder holder) {
        enqueue(new InitPlayerWithHolderTask(this, holder), false);
    }

    public void setSurface(Surface surface) {
        enqueue(new InitPlayerWithSurfaceTask(this, surface), false);
    }

    /**
     * Starts (or resumes) playback; a start before the player is prepared runs once it is.
     * startPosition (ms, when positive) is sought to first.
     */
    public void start(boolean checkWifi, long startPosition, boolean withSound) {
        this.startPosition = startPosition;
        hasPendingPauseCommand = false;
        // The volume is set by its own queued action ahead of the start action, and both share the
        // op thread's FIFO queue, so the start always runs with the new volume. For example,
        // withSound false gives 0f on both channels, a muted start.
        final float volume = withSound ? 1f : 0f;
        enqueue(new Runnable() {
            @Override
            public void run() {
                PlayerApi player = mMediaPlayer;
                if (player != null) {
                    player.setVolume(volume, volume);
                }
            }
        }, true);
        enqueue(new DelayedStartRunnable(this), true);
    }

    public void start() {
        hasPendingPauseCommand = false;
        enqueue(new DelayedStartRunnable(this), true);
    }

    public void pause() {
        // The flag is set before enqueueing, so state queries report paused even while the pause
        // is still parked waiting for prepare.
        hasPendingPauseCommand = true;
        enqueue(new PausePlayerTask(this), true);
    }

    public void seekTo(long position) {
        enqueue(new SendSeekMessageTask(this, position), true);
    }

    public void reset() {
        // Waiting actions are dropped, so a start or seek meant for the old source does not run
        // after the next prepare.
        synchronized (pendingActions) {
            pendingActions.clear();
        }
        enqueue(new OpHandlerMessage102Runnable(this), false);
    }

    public void stop() {
        enqueue(new OpHandlerMessage104Runnable(this), false);
    }

    public void release() {
        synchronized (pendingActions) {
            pendingActions.clear();
        }
        if (mOpHandler != null) {
            // Everything still queued for the op thread is discarded, so release becomes the next
            // operation to run instead of waiting behind earlier ones; an operation already
            // running still finishes.
            mOpHandler.removeCallbacksAndMessages(null);
            mOpHandler.sendEmptyMessage(OP_RELEASE);
        }
    }

    /** Releases the player and stops reporting to the controller (a newer wrapper takes over). */
    public void onRelease() {
        // The handler is nulled first, so neither the release nor late player callbacks can report
        // to the controller.
        callbackHandler = null;
        release();
    }

    /** Releases the player and ends the operation thread once the release has run. */
    public void onDestroy() {
        onRelease();
        // quitSafely lets the already queued OP_RELEASE run before the looper ends.
        opThread.quitSafely();
        mOpHandler = null;
    }

    public void requestDuration() {
        if (mOpHandler != null) {
            mOpHandler.sendEmptyMessage(OP_DURATION);
        }
    }

    public void requestCurPosition() {
        if (mOpHandler != null) {
            mOpHandler.sendEmptyMessage(OP_POSITION);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        // A pause that was requested but has not run yet makes a 206 state read as not playing.
        return mCurrentState == 206 && !hasPendingPauseCommand;
    }

    public boolean isPaused() {
        // A pause that is still pending already counts as paused.
        return mCurrentState == 207 || hasPendingPauseCommand;
    }

    public boolean isOSPlayer() {
        return mediaPlayerType == 0;
    }

    private static AudioManager audioManager() {
        return (AudioManager) NewMediaApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume() {
        return audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume, boolean showUi) {
        // FLAG_SHOW_UI shows the system volume panel; 0 changes the volume silently.
        audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, showUi ? AudioManager.FLAG_SHOW_UI : 0);
    }

    /** Resolves the host of the current source again after the connection type changed. */
    public void preResolveInetAddressesFormHttpDns(int connectionType) {
        if (mOpHandler != null && dataSource != null) {
            // The URL travels as obj, and its host is resolved on the op thread instead of the
            // caller's thread.
            mOpHandler.obtainMessage(OP_RESOLVE, connectionType, 0, dataSource).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int op = msg.what;
        // This is handled before the player check because the lookup needs only the URL; a failure
        // is logged and otherwise ignored.
        if (op == OP_RESOLVE) {
            try {
                String host = Uri.parse((String) msg.obj).getHost();
                if (host != null) {
                    InetAddress.getAllByName(host);
                }
            } catch (Exception e) {
                Logger.w(TAG, "resolve failed: " + e);
            }
            return true;
        }
        PlayerApi player = mMediaPlayer;
        // Without a player, every operation except release is refused with 308 and the current
        // state; release still runs, so the state can reach 204.
        if (player == null && op != OP_RELEASE) {
            report(308, Integer.valueOf(mCurrentState));
            return true;
        }
        try {
            switch (op) {
                case OP_START:
                    // Start is accepted from prepared, paused, completed or already started; any
                    // other state reports 308 and leaves the state as it is.
                    if (mCurrentState == 205 || mCurrentState == 207 || mCurrentState == 209 || mCurrentState == 206) {
                        // The saved position applies only on the first start after prepare. For
                        // example, startPosition 15000 seeks to 15 s and is then set to 0, so a
                        // later resume from pause keeps its place.
                        if (startPosition > 0 && mCurrentState == 205) {
                            player.seekTo(startPosition);
                            startPosition = 0;
                        }
                        player.start();
                        mCurrentState = 206;
                    } else {
                        report(308, Integer.valueOf(mCurrentState));
                    }
                    break;
                case OP_PAUSE:
                    player.pause();
                    mCurrentState = 207;
                    // The pause has now really happened, so the pending flag is cleared.
                    hasPendingPauseCommand = false;
                    break;
                case OP_RESET:
                    player.reset();
                    mCurrentState = 201;
                    break;
                case OP_RELEASE:
                    // Release is let through without a player, so the player may be null here.
                    if (player != null) {
                        player.release();
                    }
                    mMediaPlayer = null;
                    mCurrentState = 204;
                    break;
                case OP_STOP:
                    player.stop();
                    mCurrentState = 208;
                    break;
                case OP_PREPARE:
                    player.prepareAsync();
                    mCurrentState = 203;
                    break;
                case OP_SEEK:
                    player.seekTo((Long) msg.obj);
                    break;
                case OP_SET_SOURCE:
                    // A player that already had a source is reset to idle first, because a data
                    // source can only be set on an idle player.
                    if (mCurrentState != 201) {
                        player.reset();
                    }
                    player.setDataSource((String) msg.obj);
                    mCurrentState = 202;
                    // Prepare is queued right behind the source, so set source is always followed
                    // by prepare; prepareAsync leaves the state at 203 until onPrepared.
                    mOpHandler.sendEmptyMessage(OP_PREPARE);
                    break;
                case OP_DURATION:
                    report(108, Long.valueOf(player.getDuration()));
                    break;
                case OP_POSITION:
                    report(109, Long.valueOf(player.getCurrentPosition()));
                    break;
                case OP_SET_DISPLAY:
                    player.setDisplay((SurfaceHolder) msg.obj);
                    break;
                case OP_SET_SURFACE:
                    player.setSurface((Surface) msg.obj);
                    break;
                // Unknown codes return false, so the Handler treats the message as unhandled.
                default:
                    return false;
            }
        } catch (Throwable e) {
            onIjkLog("op " + op + " failed: " + e);
            report(310, Integer.valueOf(op));
        }
        return true;
    }

    @Override
    public void onPrepared(PlayerApi player) {
        // Reports prepared first, then 309 so the controller can drain the parked actions through
        // execPendingActions.
        mCurrentState = 205;
        report(305, null);
        report(309, null);
    }

    @Override
    public void onCompletion(PlayerApi player) {
        // From 209, a later OP_START is accepted and plays again.
        mCurrentState = 209;
        report(302, null);
    }

    @Override
    public void onBufferingUpdate(PlayerApi player, int percent) {
        report(301, Integer.valueOf(percent));
    }

    @Override
    public void onSeekComplete(PlayerApi player) {
        report(306, null);
    }

    @Override
    public boolean onError(PlayerApi player, int what, int extra) {
        // From state 200, OP_START reports 308 until a reset or a new source moves the state on.
        mCurrentState = 200;
        onIjkLog("error " + what + "," + extra);
        report(303, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(PlayerApi player, int what, int extra) {
        report(304, what, extra);
        return true;
    }
}
