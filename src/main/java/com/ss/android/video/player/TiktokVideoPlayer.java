/*
 * Adapts a PlayerApi engine, built by VideoEngineBuilder, to the ITiktokPlayer interface, so
 * callers drive playback through ITiktokPlayer while the engine does the work. Commands and
 * queries flow down: each one calls a single engine method and falls back to a fixed default (0,
 * null or false) when the engine reference is null. Events flow up: a setOnXListener call stores
 * the client's listener and registers this object with the engine, so the engine's callback lands
 * in the matching PlayerApi method here, which calls the stored listener with this wrapper as the
 * source. The only state is the engine and the eight stored listeners. Each overridden method
 * first offers the call to the Robust PatchProxy through the static patchRedirect, and runs its
 * own body only when no patch takes it.
 */
package com.ss.android.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.video.videoengine.factory.VideoEngineBuilder;
import com.ss.android.video.videoengine.listener.PlayerApi;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Implementing all eight PlayerApi listener interfaces lets one instance act as the engine's
 * listener for every event kind, so the class is an ITiktokPlayer toward its caller and a listener
 * toward its engine.
 */
public class TiktokVideoPlayer implements
        ITiktokPlayer,
        PlayerApi.BufferingUpdateListener,
        PlayerApi.CompletionListener,
        PlayerApi.ErrorListener,
        PlayerApi.InfoListener,
        PlayerApi.LogInfoListener,
        PlayerApi.PreparedListener,
        PlayerApi.SeekCompleteListener,
        PlayerApi.VideoSizeChangedListener{
    /**
     * Public and static, so it can be assigned without an instance; it is read by every method's
     * PatchProxy check and is never assigned anywhere in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructors and never replaced. Every forwarding method checks it for
     * null, so if the builder yields null, commands do nothing and queries return their defaults
     * instead of throwing.
     */
    private PlayerApi engine;
    /**
     * Each of these eight client listeners is written only by its setOnXListener method and read
     * only by the matching engine callback; a null field makes that callback drop the event, or
     * return false for error and info.
     */
    private ITiktokPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private ITiktokPlayer.OnCompletionListener completionListener;
    private ITiktokPlayer.OnErrorListener errorListener;
    private ITiktokPlayer.OnInfoListener infoListener;
    private ITiktokPlayer.OnLogInfoListener logInfoListener;
    private ITiktokPlayer.OnPreparedListener preparedListener;
    private ITiktokPlayer.OnSeekCompleteListener seekCompleteListener;
    private ITiktokPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    /**
     * Uses -1 as the builder argument, where the other constructor takes that value from the
     * caller.
     */
    public TiktokVideoPlayer() {
        // No listener is attached to the engine here; an event kind is routed through this object
        // only after its setter has been called.
        engine = new VideoEngineBuilder(-1).createPlayer();
    }

    /**
     * type is not checked here, so any int reaches VideoEngineBuilder unchanged.
     */
    public TiktokVideoPlayer(int type) {
        engine = new VideoEngineBuilder(type).createPlayer();
    }

    /**
     * Engine callback, registered by setOnCompletionListener. The engine instance mp is not passed
     * on; the stored listener receives this wrapper instead, so client code only deals with
     * ITiktokPlayer.
     */
    @Override
    public void onCompletion(PlayerApi mp) {
        // Every method starts this way. PatchProxy.isSupport receives the arguments boxed into an
        // Object array, this, patchRedirect, the constant shown, and the parameter and return
        // types. When it answers true, accessDispatch runs with the same values and the whole else
        // branch is skipped, including the null checks and listener calls.
        if(PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 22690, new Class[]{PlayerApi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 22690, new Class[]{PlayerApi.class}, Void.TYPE);
        } else {
            // The field is null when no listener was set or when null was passed to the setter.
            // Either way this object stays registered with the engine, so the event still arrives
            // here and is dropped.
            if(completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }

    /**
     * percent is passed through as the engine reported it; no range check or clamping happens
     * here.
     */
    @Override
    public void onBufferingUpdate(PlayerApi mp, int percent) {
        if(PatchProxy.isSupport(new Object[]{mp, percent}, this, patchRedirect, false, 22689, new Class[]{PlayerApi.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, percent}, this, patchRedirect, false, 22689, new Class[]{PlayerApi.class, int.class}, Void.TYPE);
        } else {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        }
    }

    /**
     * All four size values go to the listener exactly as the engine reported them. The getters
     * further down query the engine directly rather than reading anything cached from this
     * callback.
     */
    @Override
    public void onVideoSizeChanged(PlayerApi mp, int width, int height,
                                   int sarNum, int sarDen) {
        if(PatchProxy.isSupport(new Object[]{mp, width, height, sarNum, sarDen}, this, patchRedirect, false, 22696, new Class[]{PlayerApi.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, width, height, sarNum, sarDen}, this, patchRedirect, false, 22696, new Class[]{PlayerApi.class, int.class, int.class, int.class, int.class}, Void.TYPE);
        } else {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener
                        .onVideoSizeChanged(this, width, height, sarNum, sarDen);
            }
        }
    }

    /**
     * The info string is forwarded as is, null included.
     */
    @Override
    public void onLogInfo(PlayerApi mp, String info) {
        if(PatchProxy.isSupport(new Object[]{mp, info}, this, patchRedirect, false, 22693, new Class[]{PlayerApi.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, info}, this, patchRedirect, false, 22693, new Class[]{PlayerApi.class, String.class}, Void.TYPE);
        } else {
            if (logInfoListener != null) {
                logInfoListener.onLogInfo(this, info);
            }
        }
    }

    /**
     * The boolean goes back to the engine. With a listener set it is whatever the listener
     * returns; otherwise it is false. How the engine acts on either answer is decided inside the
     * engine.
     */
    @Override
    public boolean onError(PlayerApi mp, int what, int extra) {
        if(PatchProxy.isSupport(new Object[]{mp, what, extra}, this, patchRedirect, false, 22691, new Class[]{PlayerApi.class, int.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mp, what, extra}, this, patchRedirect, false, 22691, new Class[]{PlayerApi.class, int.class, int.class}, boolean.class);
        } else {
            if (errorListener != null) {
                return errorListener.onError(this, what, extra);
            }
            // Example: with errorListener null, any pair of what and extra values yields false.
            return false;
        }
    }

    /**
     * This fires only if setOnPreparedListener was called, since that setter is what registers
     * this object for the event; registering after prepareAsync can miss an event the engine has
     * already sent.
     */
    @Override
    public void onPrepared(PlayerApi mp) {
        if(PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 22694, new Class[]{PlayerApi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 22694, new Class[]{PlayerApi.class}, Void.TYPE);
        } else {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        }
    }

    /**
     * Same contract as onError: the listener's answer is returned to the engine, and false when
     * none is set.
     */
    @Override
    public boolean onInfo(PlayerApi mp, int what, int extra) {
        if(PatchProxy.isSupport(new Object[]{mp, what, extra}, this, patchRedirect, false, 22692, new Class[]{PlayerApi.class, int.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mp, what, extra}, this, patchRedirect, false, 22692, new Class[]{PlayerApi.class, int.class, int.class}, boolean.class);
        } else {
            if (infoListener != null) {
                return infoListener.onInfo(this, what, extra);
            }
            return false;
        }
    }

    /**
     * Forwarded with this as the source, like the other callbacks; the seek itself is started
     * through seekTo further down.
     */
    @Override
    public void onSeekComplete(PlayerApi mp) {
        if(PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 22695, new Class[]{PlayerApi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 22695, new Class[]{PlayerApi.class}, Void.TYPE);
        } else {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        }
    }

    /**
     * From here on, queries read live values from the engine on every call. Nothing is cached in
     * this class, and a null engine yields the default on each method's last line.
     */
    @Override
    public int getAudioSessionId() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22664, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22664, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                return engine.getAudioSessionId();
            }
            return 0;
        }
    }

    /**
     * The engine's long is returned without conversion, so its unit is the engine's.
     */
    @Override
    public long getCurrentPosition() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22659, new Class[0], Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22659, new Class[0], Long.TYPE);
        } else {
            if (engine != null) {
                return engine.getCurrentPosition();
            }
            return 0;
        }
    }

    /**
     * null comes back both for a null engine and when the engine itself returns null; callers
     * cannot tell the two apart.
     */
    @Override
    public String getDataSource() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22649, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22649, new Class[0], String.class);
        } else {
            if (engine != null) {
                return engine.getDataSource();
            }
            return null;
        }
    }

    /**
     * Answers with engine.getTcpSpeed(), unchanged; callers of getDownloadSize receive that value.
     */
    @Override
    public long getDownloadSize() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22684, new Class[0], Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22684, new Class[0], Long.TYPE);
        } else {
            if (engine != null) {
                return engine.getTcpSpeed();
            }
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22660, new Class[0], Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22660, new Class[0], Long.TYPE);
        } else {
            if (engine != null) {
                return engine.getDuration();
            }
            return 0;
        }
    }

    /**
     * Answers with engine.getExtraInfo(), passed through unchanged.
     */
    @Override
    public String getPlayerLog() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22643, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22643, new Class[0], String.class);
        } else {
            if (engine != null) {
                return engine.getExtraInfo();
            }
            return null;
        }
    }

    /**
     * Answers with engine.getPlayerType() as a String. type() further down asks
     * engine.getPlayerCode() instead and returns a mapped int.
     */
    @Override
    public String getPlayerVersion() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22686, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22686, new Class[0], String.class);
        } else {
            if (engine != null) {
                return engine.getPlayerType();
            }
            return null;
        }
    }

    /**
     * Each dimension getter returns 0 for a null engine, so a 0 alone does not show that the
     * engine reported a zero size.
     */
    @Override
    public int getVideoHeight() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22656, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22656, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                return engine.getVideoHeight();
            }
            return 0;
        }
    }

    @Override
    public int getVideoSarDen() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22678, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22678, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                return engine.getVideoSarDen();
            }
            return 0;
        }
    }

    @Override
    public int getVideoSarNum() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22677, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22677, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                return engine.getVideoSarNum();
            }
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22655, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22655, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                return engine.getVideoWidth();
            }
            return 0;
        }
    }

    /**
     * Reads the flag from the engine, which setLooping further down changes.
     */
    @Override
    public boolean isLooping() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22681, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22681, new Class[0], Boolean.TYPE);
        } else {
            if (engine != null) {
                return engine.isLooping();
            }
            return false;
        }
    }

    @Override
    public boolean isPlayable() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22666, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22666, new Class[0], Boolean.TYPE);
        } else {
            if (engine != null) {
                return engine.isPlayable();
            }
            return false;
        }
    }

    /**
     * Read from the engine each time rather than tracked from start, pause and stop calls here, so
     * it follows changes that happen without a call through this class.
     */
    @Override
    public boolean isPlaying() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22657, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22657, new Class[0], Boolean.TYPE);
        } else {
            if (engine != null) {
                return engine.isPlaying();
            }
            return false;
        }
    }

    /**
     * The declared IllegalStateException can come only from the engine; with a null engine this
     * and the other commands return silently.
     */
    @Override
    public void pause() throws IllegalStateException {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22653, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22653, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.pause();
            }
        }
    }

    /**
     * Forwards to engine.prepareAsync(). The engine's prepared event comes back through onPrepared
     * above and reaches the client only if setOnPreparedListener has been called.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22650, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22650, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.prepareAsync();
            }
        }
    }

    /**
     * Forwards to engine.clearCache() and does nothing else; the engine reference and the stored
     * listeners are kept.
     */
    @Override
    public void prevClose() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22687, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22687, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.clearCache();
            }
        }
    }

    /**
     * Only asks the engine to release. The engine reference and stored listeners stay in place, so
     * later calls on this wrapper still reach the same engine object.
     */
    @Override
    public void release() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22661, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22661, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.release();
            }
        }
    }

    /**
     * Listener fields here are untouched; the engine's own registration of this object is whatever
     * engine.reset() leaves.
     */
    @Override
    public void reset() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22662, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.reset();
            }
        }
    }

    /**
     * l is forwarded unchanged; the engine's seek-complete event returns through onSeekComplete
     * above.
     */
    @Override
    public void seekTo(long l) throws IllegalStateException {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22658, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22658, new Class[]{long.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.seekTo(l);
            }
        }
    }

    /**
     * streamType passes straight through; no check is made here.
     */
    @Override
    public void setAudioStreamType(int streamType) {
        if(PatchProxy.isSupport(new Object[]{streamType}, this, patchRedirect, false, 22675, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{streamType}, this, patchRedirect, false, 22675, new Class[]{int.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setAudioStreamType(streamType);
            }
        }
    }

    /**
     * Each setDataSource overload forwards to the engine overload with the same parameters. A null
     * engine swallows the call without throwing any of the declared exceptions.
     */
    @Override
    public void setDataSource(Context packageContext, Uri uri) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        if(PatchProxy.isSupport(new Object[]{packageContext, uri}, this, patchRedirect, false, 22645, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageContext, uri}, this, patchRedirect, false, 22645, new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setDataSource(packageContext, uri);
            }
        }
    }

    /**
     * headers goes to the engine overload that takes them; nothing is added or checked here.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws
            IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if(PatchProxy.isSupport(new Object[]{context, uri, headers}, this, patchRedirect, false, 22646, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, patchRedirect, false, 22646, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setDataSource(context, uri, headers);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {
        if(PatchProxy.isSupport(new Object[]{fd}, this, patchRedirect, false, 22647, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fd}, this, patchRedirect, false, 22647, new Class[]{FileDescriptor.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setDataSource(fd);
            }
        }
    }

    /**
     * path is not checked for null or empty here; any such check happens in the engine.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        if(PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, 22648, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, 22648, new Class[]{String.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setDataSource(path);
            }
        }
    }

    /**
     * setDisplay and setSurface both hand a render target to the engine; this class keeps a
     * reference to neither.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if(PatchProxy.isSupport(new Object[]{sh}, this, patchRedirect, false, 22644, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sh}, this, patchRedirect, false, 22644, new Class[]{SurfaceHolder.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setDisplay(sh);
            }
        }
    }

    /**
     * Forwards option and value, in that order, to engine.setSize(option, value); option is not
     * mapped or filtered here.
     */
    @Override
    public void setIntOption(int option, int value) {
        if(PatchProxy.isSupport(new Object[]{option, value}, this, patchRedirect, false, 22697, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{option, value}, this, patchRedirect, false, 22697, new Class[]{int.class, int.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setSize(option, value);
            }
        }
    }

    /**
     * Like the other boolean setters, the patch check boxes the flag as a Byte of 1 or 0 in the
     * argument array while the type array lists boolean.class; the else branch passes the original
     * boolean to the engine.
     */
    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(keepInBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22676, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(keepInBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22676, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setKeepInBackground(keepInBackground);
            }
        }
    }

    /**
     * enable goes to engine.setLogEnabled unchanged.
     */
    @Override
    public void setLogEnabled(boolean enable) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22665, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22665, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setLogEnabled(enable);
            }
        }
    }

    /**
     * The flag is held by the engine; isLooping above reads it back from there.
     */
    @Override
    public void setLooping(boolean looping) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(looping ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22680, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(looping ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22680, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setLooping(looping);
            }
        }
    }

    /**
     * Stores l, then registers this object with the engine, so the engine calls onBufferingUpdate
     * here, which calls l. The field is set before registration, so an event delivered right after
     * registering finds the new listener. Passing null clears l but leaves this registered, so
     * later events are dropped. Each listener setter below follows this order.
     */
    @Override
    public void setOnBufferingUpdateListener(ITiktokPlayer.OnBufferingUpdateListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22669, new Class[]{ITiktokPlayer.OnBufferingUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22669, new Class[]{ITiktokPlayer.OnBufferingUpdateListener.class}, Void.TYPE);
        } else {
            bufferingUpdateListener = l;
            if (engine != null) {
                engine.setOnBufferingUpdateListener(this);
            }
        }
    }

    /**
     * Routes the engine's completion event through onCompletion above.
     */
    @Override
    public void setOnCompletionListener(ITiktokPlayer.OnCompletionListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22668, new Class[]{ITiktokPlayer.OnCompletionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22668, new Class[]{ITiktokPlayer.OnCompletionListener.class}, Void.TYPE);
        } else {
            completionListener = l;
            if (engine != null) {
                engine.setOnCompletionListener(this);
            }
        }
    }

    /**
     * Once registered, errors the engine reports come to onError above; with l null, the engine
     * receives false.
     */
    @Override
    public void setOnErrorListener(ITiktokPlayer.OnErrorListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22672, new Class[]{ITiktokPlayer.OnErrorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22672, new Class[]{ITiktokPlayer.OnErrorListener.class}, Void.TYPE);
        } else {
            errorListener = l;
            if (engine != null) {
                engine.setOnErrorListener(this);
            }
        }
    }

    /**
     * Registered info events reach onInfo above, which returns false to the engine when l is null.
     */
    @Override
    public void setOnInfoListener(ITiktokPlayer.OnInfoListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22673, new Class[]{ITiktokPlayer.OnInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22673, new Class[]{ITiktokPlayer.OnInfoListener.class}, Void.TYPE);
        } else {
            infoListener = l;
            if (engine != null) {
                engine.setOnInfoListener(this);
            }
        }
    }

    @Override
    public void setOnLogInfoListener(ITiktokPlayer.OnLogInfoListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22674, new Class[]{ITiktokPlayer.OnLogInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22674, new Class[]{ITiktokPlayer.OnLogInfoListener.class}, Void.TYPE);
        } else {
            logInfoListener = l;
            if (engine != null) {
                engine.setOnLogInfoListener(this);
            }
        }
    }

    /**
     * Call before prepareAsync to be sure the prepared event reaches l through onPrepared.
     */
    @Override
    public void setOnPreparedListener(ITiktokPlayer.OnPreparedListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22667, new Class[]{ITiktokPlayer.OnPreparedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22667, new Class[]{ITiktokPlayer.OnPreparedListener.class}, Void.TYPE);
        } else {
            preparedListener = l;
            if (engine != null) {
                engine.setOnPreparedListener(this);
            }
        }
    }

    /**
     * Seek completions then pass through onSeekComplete above before reaching l.
     */
    @Override
    public void setOnSeekCompleteListener(ITiktokPlayer.OnSeekCompleteListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22670, new Class[]{ITiktokPlayer.OnSeekCompleteListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22670, new Class[]{ITiktokPlayer.OnSeekCompleteListener.class}, Void.TYPE);
        } else {
            seekCompleteListener = l;
            if (engine != null) {
                engine.setOnSeekCompleteListener(this);
            }
        }
    }

    /**
     * Size changes then pass through onVideoSizeChanged above, carrying all four values.
     */
    @Override
    public void setOnVideoSizeChangedListener(ITiktokPlayer.OnVideoSizeChangedListener l) {
        if(PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 22671, new Class[]{ITiktokPlayer.OnVideoSizeChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 22671, new Class[]{ITiktokPlayer.OnVideoSizeChangedListener.class}, Void.TYPE);
        } else {
            videoSizeChangedListener = l;
            if (engine != null) {
                engine.setOnVideoSizeChangedListener(this);
            }
        }
    }

    /**
     * Maps to engine.setMuted(status), so true asks the engine to mute.
     */
    @Override
    public void setQuietPlay(boolean status) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22683, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22683, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setMuted(status);
            }
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean isOn) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(isOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22654, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22654, new Class[]{boolean.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setScreenOnWhilePlaying(isOn);
            }
        }
    }

    /**
     * socketBuffer goes to engine.setBufferSize unchanged, with no unit conversion.
     */
    @Override
    public void setSocketBuffer(int socketBuffer) {
        if(PatchProxy.isSupport(new Object[]{socketBuffer}, this, patchRedirect, false, 22685, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{socketBuffer}, this, patchRedirect, false, 22685, new Class[]{int.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setBufferSize(socketBuffer);
            }
        }
    }

    /**
     * The surface is passed straight to the engine and not stored here.
     */
    @Override
    public void setSurface(Surface surface) {
        if(PatchProxy.isSupport(new Object[]{surface}, this, patchRedirect, false, 22682, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, patchRedirect, false, 22682, new Class[]{Surface.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setSurface(surface);
            }
        }
    }

    /**
     * The left and right volumes pass through unchanged; no clamping happens here.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if(PatchProxy.isSupport(new Object[]{leftVolume, rightVolume}, this, patchRedirect, false, 22663, new Class[]{float.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{leftVolume, rightVolume}, this, patchRedirect, false, 22663, new Class[]{float.class, float.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setVolume(leftVolume, rightVolume);
            }
        }
    }

    /**
     * context and mode go straight to engine.setWakeMode.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        if(PatchProxy.isSupport(new Object[]{context, mode}, this, patchRedirect, false, 22679, new Class[]{Context.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, mode}, this, patchRedirect, false, 22679, new Class[]{Context.class, int.class}, Void.TYPE);
        } else {
            if (engine != null) {
                engine.setWakeMode(context, mode);
            }
        }
    }

    /**
     * start and stop only forward; any state checks happen inside the engine.
     */
    @Override
    public void start() throws IllegalStateException {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22651, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.start();
            }
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22652, new Class[0], Void.TYPE);
        } else {
            if (engine != null) {
                engine.stop();
            }
        }
    }

    /**
     * Unlike the other queries, this returns 1 rather than 0 when the engine is null, so the
     * unpatched body only ever returns 1 or 3.
     */
    @Override
    public int type() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22688, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22688, new Class[0], Integer.TYPE);
        } else {
            if (engine != null) {
                // maps the engine's player type onto the ITiktokPlayer type
                int engineType = engine.getPlayerCode();
                // Worked cases: code 0 returns 1 and code 2 returns 3; code 1 or any other value,
                // such as -1, falls to the last branch and returns 1.
                if (engineType == 0) {
                    return 1;
                } else if (engineType == 2) {
                    return 3;
                } else {
                    return 1;
                }
            }
            // A null engine also reports 1, the same answer as engine code 0.
            return 1;
        }
    }
    
}
