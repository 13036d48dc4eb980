/*
 * Drives a playback engine by posting command messages to a handler the engine supplies, and turns
 * incoming messages into PlayerListener callbacks and updates of an int state. Subclasses supply
 * the engine and its config through createConfig and createEngine, and may refuse commands by
 * overriding canHandle, which checkState asks before every command is posted. Commands leave
 * through handler, fetched in init. Incoming messages arrive on the PlayerMessageHandler given to
 * createEngine and end in dispatchMessage. The released flag, set by stop, blocks startPlayback,
 * pausePlayback, prepare and pauseAndStop until setUrl, setSurface or reset runs init again.
 */
package com.ss.android.player.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.player.PlayerHandler;
import com.ss.android.player.engine.PlayerEngine;
import com.ss.android.player.engine.config.EngineConfig;
import com.ss.android.player.listener.PlayerListener;

public abstract class BasePlayer<B extends PlayerEngine> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle keys: playUrlKey carries the URL both in command 107 and in incoming code 306, and
     * errorCodeKey carries the int error code of incoming code 401.
     */
    public static String errorCodeKey = "FINISH_op";
    public static String playUrlKey = "play_url";
    public static String seekTimeKey = "seek_time";
    public B engine;
    /**
     * Monitor held by setState while it writes state.
     */
    private final Object lock = new Object();
    /**
     * Target of every command message; each init fetches it again from the engine.
     */
    private PlayerHandler handler;
    protected PlayerListener listener;
    /**
     * Set by stop and cleared by init.
     */
    private boolean released = false;
    /**
     * Last code written by setState, passed to canHandle with each command code; starts at 201,
     * the same value reset restores.
     */
    protected int state = 201;

    /**
     * Called from the BasePlayer constructor before any subclass field initialiser or constructor
     * body has run, so an implementation cannot rely on subclass fields.
     */
    public abstract EngineConfig createConfig();

    public abstract B createEngine(EngineConfig engineConfig, Handler handler);

    /**
     * The PlayerMessageHandler is made with Handler's no-argument constructor, so this must run on
     * a thread that has a Looper. init must follow createEngine because it reads engine.
     */
    public BasePlayer() {
        this.engine = createEngine(createConfig(), new PlayerMessageHandler(this));
        init();
    }

    public void init() {
        // Each method starts with this PatchProxy check: when a Robust patch is installed for it,
        // the call goes to the patch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23339, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23339, new Class[0], Void.TYPE);
            return;
        }
        // Clearing released here is what lets setUrl, setSurface and reset bring a stopped player
        // back into use.
        this.released = false;
        this.handler = this.engine.getHandler();
    }

    public void releaseEngine() {
        // Does nothing when engine is null; released, state and handler are left as they are.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23340, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23340, new Class[0], Void.TYPE);
        } else if (this.engine != null) {
            this.engine.release();
        }
    }

    public void setState(int state) {
        synchronized (this.lock) {
            this.state = state;
        }
    }

    public void setSurface(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 23343, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 23343, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // Re-initialising first means a surface can be set after pauseAndStop without a separate
        // reset call.
        if (this.released) {
            init();
        }
        if (checkState(109)) {
            // The holder travels as the message's obj. The listener hears onSetSurface only when
            // the state check passed.
            this.handler.obtainMessage(109, holder).sendToTarget();
            if (this.listener != null) {
                this.listener.onSetSurface();
            }
        }
    }

    public void setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23342, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23342, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.released) {
            init();
        }
        if (checkState(107)) {
            // getData creates the message's Bundle on first use, so the URL can be put straight
            // in.
            Message message = this.handler.obtainMessage(107);
            message.getData().putString(playUrlKey, url);
            message.sendToTarget();
            if (this.listener != null) {
                this.listener.onSetUrl(url);
            }
        }
    }

    /**
     * When released, the call is silently dropped and no error code is raised, unlike a failed
     * state check. stopOther is not sent with command 100; only onStartPlayback receives it.
     */
    public void startPlayback(boolean stopOther) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopOther ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23346, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopOther ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23346, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.released && checkState(100)) {
            this.handler.obtainMessage(100).sendToTarget();
            if (this.listener != null) {
                this.listener.onStartPlayback(stopOther);
            }
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23348, new Class[0], Void.TYPE);
        } else {
            pausePlayback(false);
        }
    }

    /**
     * pausePlayback must come before stop, because it sends nothing once released is set.
     * setBuffering does not check released, so it would be sent either way.
     */
    public void pauseAndStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23354, new Class[0], Void.TYPE);
        } else if (!this.released) {
            pausePlayback(true);
            setBuffering(true);
            stop();
        }
    }

    /**
     * The engine gets the same code 101 from pause and pauseAndStop; only the listener learns
     * stopThread.
     */
    private void pausePlayback(boolean stopThread) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23350, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23350, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.released && checkState(101)) {
            this.handler.obtainMessage(101).sendToTarget();
            if (this.listener != null) {
                this.listener.onPausePlayback(stopThread);
            }
        }
    }

    /**
     * Also reached through incoming code 303. When stopped, it releases the engine but leaves
     * released set, so startPlayback and prepare stay blocked until init runs. The listener is
     * told before state becomes 203.
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23368, new Class[0], Void.TYPE);
            return;
        }
        if (this.released) {
            releaseEngine();
        }
        if (this.listener != null) {
            this.listener.onResume();
        }
        setState(203);
    }

    /**
     * Also reached through incoming code 301. Nothing is sent to the engine: it only notifies the
     * listener and sets state to 207.
     */
    public void suspend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23369, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onSuspend();
        }
        setState(207);
    }

    /**
     * Also reached through incoming code 302. It only notifies the listener and changes neither
     * engine, state nor released; releaseEngine is the call that releases the engine.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23370, new Class[0], Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onRelease();
        }
    }

    /**
     * Private; pauseAndStop is its only caller, and the listener always receives onStop(true).
     */
    private void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23352, new Class[0], Void.TYPE);
            return;
        }
        // Marked before sending so later calls re-initialise the handler first
        this.released = true;
        if (checkState(103)) {
            this.handler.obtainMessage(103).sendToTarget();
            if (this.listener != null) {
                this.listener.onStop(true);
            }
        }
    }

    /**
     * The engine receives code 102 for both true and false; only onSetBuffering sees the flag.
     */
    private void setBuffering(boolean buffering) {
        if (PatchProxy.isSupport(new Object[]{new Byte(buffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23351, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(buffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23351, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (checkState(102)) {
            this.handler.obtainMessage(102).sendToTarget();
            if (this.listener != null) {
                this.listener.onSetBuffering(buffering);
            }
        }
    }

    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23344, new Class[0], Void.TYPE);
        } else if (!this.released && checkState(104)) {
            this.handler.obtainMessage(104).sendToTarget();
            if (this.listener != null) {
                this.listener.onPrepare();
            }
        }
    }

    /**
     * On refusal it calls notifyErrorCode(200, type), which also sets state to 200. For example, a
     * refused setUrl reaches the listener as onErrorCode(200, 107), and the commands after it are
     * checked against state 200.
     */
    private boolean checkState(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 23355, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 23355, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean canHandle = canHandle(type, this.state);
        if (!canHandle) {
            notifyErrorCode(200, type);
        }
        return canHandle;
    }

    /**
     * Accepts every pair here, so apart from patches checkState refuses nothing unless a subclass
     * overrides this method; an override receives the command code and the current state.
     */
    public boolean canHandle(int eventType, int state) {
        return true;
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23353, new Class[0], Void.TYPE);
            return;
        }
        // init runs first so that released is cleared and handler refreshed before the
        // setBuffering(false) command is posted.
        init();
        setBuffering(false);
        setState(201);
    }

    /**
     * May be null; every notification checks listener before calling it.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Stopped (pauseAndStop) and not set up again since. */
    public boolean isReleased() {
        return released;
    }

    void dispatchMessage(Message msg) {
        // Called by PlayerMessageHandler for each incoming message. Each listed what code maps to
        // one notify or lifecycle method, and other codes are ignored. getData never returns null,
        // so a message without extras gives a null URL for 306 and error code 0 for 401.
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23356, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23356, new Class[]{Message.class}, Void.TYPE);
        } else if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 300:
                    notifyStart();
                    return;
                case 301:
                    suspend();
                    return;
                case 302:
                    release();
                    return;
                case 303:
                    resume();
                    return;
                case 304:
                    notifyStop();
                    return;
                case 305:
                    notifyBufferingStart();
                    return;
                case 306:
                    notifyUrl(data.getString(playUrlKey));
                    return;
                case 307:
                    notifyCompletion();
                    return;
                case 308:
                    notifyBuffering();
                    return;
                case 310:
                    notifyPrepared();
                    return;
                case 311:
                    notifyInfo(msg.arg1, msg.arg2);
                    return;
                case 312:
                    // arg1 is an int, so progress values beyond the int range cannot arrive this
                    // way; the widening cast keeps the value unchanged.
                    notifyProgress((long) msg.arg1);
                    return;
                case 400:
                    notifyErrorCode(msg.arg1, msg.arg2);
                    return;
                case 401:
                    // obj must be an Exception or null, otherwise the cast throws
                    // ClassCastException while the message is being handled.
                    notifyError(data.getInt(errorCodeKey), (Exception) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }

    public void notifyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23364, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23364, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Like every notify method that changes state, this calls the listener before setState, so
        // a command issued from inside the callback is checked against the previous state.
        if (this.listener != null) {
            this.listener.onUrl(url);
        }
        setState(202);
    }

    public void notifyBuffering() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23363, new Class[0], Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onBuffering();
        }
    }

    public void notifyStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23366, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23366, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onStart();
        }
        // State becomes 206 even when no listener is set.
        setState(206);
    }

    public void notifyBufferingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onBufferingStart();
        }
        // Moves state to 208 after onBufferingStart, whereas notifyBuffering for code 308 leaves
        // state unchanged.
        setState(208);
    }

    public void notifyPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23358, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onPrepared();
        }
        // State becomes 209 once onPrepared has returned.
        setState(209);
    }

    public void notifyStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23362, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23362, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onStopped();
        }
        // State becomes 205 after onStopped.
        setState(205);
    }

    public void notifyInfo(int infoEvent, int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(infoEvent), new Integer(value)}, this, changeQuickRedirect, false, 23359, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(infoEvent), new Integer(value)}, this, changeQuickRedirect, false, 23359, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.listener != null) {
            // Both ints from arg1 and arg2 are passed through unchanged.
            this.listener.onInfo(infoEvent, value);
        }
    }

    /**
     * Serves both incoming code 400, with arg1 and arg2, and commands refused by checkState. In
     * both cases it always moves state to 200, with or without a listener.
     */
    public void notifyErrorCode(int errCode, int errorType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode), new Integer(errorType)}, this, changeQuickRedirect, false, 23360, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode), new Integer(errorType)}, this, changeQuickRedirect, false, 23360, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onErrorCode(errCode, errorType);
        }
        setState(200);
    }

    /**
     * Unlike notifyErrorCode, this leaves state unchanged.
     */
    public void notifyError(int errCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode), e}, this, changeQuickRedirect, false, 23361, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode), e}, this, changeQuickRedirect, false, 23361, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onError(errCode, e);
        }
    }

    public void notifyCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23365, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23365, new Class[0], Void.TYPE);
            return;
        }
        if (this.listener != null) {
            this.listener.onCompletion();
        }
        // State becomes 210 after onCompletion.
        setState(210);
    }

    public void notifyProgress(long progress) {
        if (PatchProxy.isSupport(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, 23357, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, 23357, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onProgress(progress);
        }
    }
}
