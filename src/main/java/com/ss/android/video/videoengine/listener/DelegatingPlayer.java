/*
 * Forwards the PlayerApi calls to one IMediaPlayer held in the protected mediaPlayer field, which
 * this class never assigns. Until something sets that field, each forwarding method does nothing,
 * and each getter returns 0, false or null. Listener setters wrap the caller's listener in an
 * adapter, so when the engine fires a callback the listener receives this PlayerApi object instead
 * of the engine. Every method that touches mediaPlayer first asks PatchProxy whether a patch
 * installed through changeQuickRedirect claims it. If one does, the patch's result is used and the
 * method's own body is skipped. Mute, cache, buffer size and view size calls are not passed to the
 * engine.
 */
package com.ss.android.video.videoengine.listener;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Abstract because getPlayerCode from PlayerApi has no body here, so each concrete subclass
 * supplies it.
 */
public abstract class DelegatingPlayer implements PlayerApi {

    /**
     * Static, so one redirect serves all instances. While no patch is installed here, every method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked for null on every call rather than once, so every method tolerates an unset engine.
     */
    protected IMediaPlayer mediaPlayer;

    /**
     * Returns null both when no engine is set and when the engine reports no source, so the value
     * alone cannot tell those cases apart.
     */
    @Override
    public String getDataSource() {
        // Patch hook used by every forwarding method. isSupport and accessDispatch get the same
        // boxed arguments, this, the shared redirect and the expected return type. When a patch
        // claims the method, its result is cast and returned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23288, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23288, new Class[0], String.class);
        }
        return mediaPlayer != null? mediaPlayer.getDataSource() : null;
    }

    /**
     * Both channel volumes go to the engine unchanged; no range check or clamping is done here.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 23302, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 23302, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * The stream type is passed through as a raw int with no validation.
     */
    @Override
    public void setAudioStreamType(int streamtype) {
        if (PatchProxy.isSupport(new Object[]{new Integer(streamtype)}, this, changeQuickRedirect, false, 23306, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(streamtype)}, this, changeQuickRedirect, false, 23306, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(streamtype);
        }
    }

    /**
     * Declared to throw IllegalStateException, but with no engine the call returns silently, so
     * any throw comes from the engine. The target is in milliseconds, the unit the IjkPlayer
     * IMediaPlayer uses for getCurrentPosition and getDuration.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 23297, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 23297, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Deprecated in PlayerApi but still forwarded when an engine exists.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 23310, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 23310, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setWakeMode(context, mode);
        }
    }

    /**
     * This class keeps no player state. If no engine is set, the source is dropped and a later
     * prepareAsync also does nothing. Calls out of order reach the engine as they come, and any
     * state error is the engine's to raise.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, 23284, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, 23284, new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(context, uri);
        }
    }

    /**
     * The header map is forwarded as given; null is not checked here.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 23285, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 23285, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(context, uri, headers);
        }
    }

    /**
     * The surface is forwarded as is; this class keeps no reference to it.
     */
    @Override
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 23313, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 23313, new Class[]{Surface.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * The holder is forwarded directly, like setSurface, with no state kept here.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (PatchProxy.isSupport(new Object[]{sh}, this, changeQuickRedirect, false, 23283, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sh}, this, changeQuickRedirect, false, 23283, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(sh);
        }
    }

    /**
     * Final, so subclasses cannot change how listeners are wrapped. A null listener is ignored
     * instead of clearing the one already on the engine. With no engine the listener is dropped,
     * so listeners only take effect once mediaPlayer is assigned.
     */
    @Override
    public final void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23316, new Class[]{BufferingUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23316, new Class[]{BufferingUpdateListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            // A new adapter is built on every call, with this passed as both owner and the player
            // the listener will receive.
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateAdapter(this, listener, this));
        }
    }

    /**
     * Same rules as the buffering setter: a null listener or a missing engine leaves the engine
     * untouched.
     */
    @Override
    public final void setOnCompletionListener(CompletionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23315, new Class[]{CompletionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23315, new Class[]{CompletionListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnCompletionListener(new CompletionAdapter(this, listener, this));
        }
    }

    /**
     * The listener is wrapped in a VideoErrorListener built from this player; the same null and
     * missing-engine rules apply.
     */
    @Override
    public final void setOnErrorListener(ErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23319, new Class[]{ErrorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23319, new Class[]{ErrorListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this, listener, this));
        }
    }

    /**
     * Wrapped in a VideoInfoListener in the same way; a null listener does not clear a registered
     * one.
     */
    @Override
    public final void setOnInfoListener(InfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23320, new Class[]{InfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23320, new Class[]{InfoListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this, listener, this));
        }
    }

    /**
     * Unlike the other listener setters this one is not final, so a subclass may override it.
     */
    @Override
    public void setOnLogInfoListener(LogInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23321, new Class[]{LogInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23321, new Class[]{LogInfoListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnLogInfoListener(new VideoLogInfoListener(this, listener, this));
        }
    }

    /**
     * The engine reports readiness through this after prepareAsync, so setting it before
     * prepareAsync avoids missing the callback.
     */
    @Override
    public final void setOnPreparedListener(PreparedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23314, new Class[]{PreparedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23314, new Class[]{PreparedListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnPreparedListener(new PreparedAdapter(this, listener, this));
        }
    }

    /**
     * Pairs with seekTo: the adapter reports the finished seek with this player, not the engine.
     */
    @Override
    public final void setOnSeekCompleteListener(SeekCompleteListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23317, new Class[]{SeekCompleteListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23317, new Class[]{SeekCompleteListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteAdapter(this, listener, this));
        }
    }

    /**
     * Wrapped in a VideoSizeListener built from this player, under the same null and
     * missing-engine rules as the other setters.
     */
    @Override
    public final void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23318, new Class[]{VideoSizeChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23318, new Class[]{VideoSizeChangedListener.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && listener != null) {
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, listener, this));
        }
    }

    /**
     * The descriptor is handed straight to the engine; this class does not close it.
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{fd}, this, changeQuickRedirect, false, 23286, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fd}, this, changeQuickRedirect, false, 23286, new Class[]{FileDescriptor.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(fd);
        }
    }

    /**
     * The path is passed unchanged; getDataSource later reads the value back from the engine, not
     * from a copy kept here.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 23287, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 23287, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // The patch hook receives the boolean boxed as a Byte of 1 or 0, while the engine gets the
        // plain boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23293, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23293, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    /**
     * Returns without waiting; readiness arrives through the listener set with
     * setOnPreparedListener.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23289, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23289, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * With no engine this returns quietly and isPlaying keeps returning false.
     */
    @Override
    public void start() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23290, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23290, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void setLogEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23304, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23304, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLogEnabled(enable);
        }
    }

    @Override
    public void setMuted(boolean mute) {

    }

    /**
     * Forwarded only when an engine exists; otherwise stop is a silent no-op.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23291, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23291, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Same pattern as stop: silent when no engine is set.
     */
    @Override
    public void pause() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23292, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23292, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Deprecated in PlayerApi; the flag is still forwarded to the engine.
     */
    @Override
    public void setKeepInBackground(boolean lock) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23307, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23307, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setKeepInBackground(lock);
        }
    }

    /**
     * 0 when no engine is set.
     */
    @Override
    public int getVideoWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23294, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23294, new Class[0], Integer.TYPE)).intValue();
        }
        return mediaPlayer != null? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23295, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23295, new Class[0], Integer.TYPE)).intValue();
        }
        return mediaPlayer != null? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * Numerator of the sample aspect ratio. With no engine, both this and getVideoSarDen return 0,
     * so a caller dividing num by den must check the denominator. Example: width 720 with a ratio
     * of 4 over 3 gives a display width of 720 * 4 / 3 = 960.
     */
    @Override
    public int getVideoSarNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23308, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23308, new Class[0], Integer.TYPE)).intValue();
        }
        return mediaPlayer != null? mediaPlayer.getVideoSarNum() : 0;
    }

    @Override
    public int getVideoSarDen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23309, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23309, new Class[0], Integer.TYPE)).intValue();
        }
        return mediaPlayer != null? mediaPlayer.getVideoSarDen() : 0;
    }

    /**
     * false when no engine is set, the same answer as a paused engine.
     */
    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23296, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23296, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mediaPlayer != null? mediaPlayer.isPlaying() : false;
    }

    /**
     * Returns 0 with no engine, the same as a position at the very start, so 0 alone does not show
     * whether an engine exists.
     */
    @Override
    public long getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23298, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23298, new Class[0], Long.TYPE)).longValue();
        }
        return mediaPlayer != null? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 0 with no engine, which a caller may also see while the duration is still unknown to the
     * engine.
     */
    @Override
    public long getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23299, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23299, new Class[0], Long.TYPE)).longValue();
        }
        return mediaPlayer != null? mediaPlayer.getDuration() : 0;
    }

    /**
     * The field is not cleared here, so the null checks in the other methods still pass after
     * release and their calls still go to the same engine.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23300, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Forwarded to the engine; mediaPlayer keeps pointing to the same engine afterwards.
     */
    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * false with no engine.
     */
    @Override
    public boolean isLooping() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23312, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23312, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mediaPlayer != null? mediaPlayer.isLooping() : false;
    }

    /**
     * 0 with no engine.
     */
    @Override
    public int getAudioSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23303, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23303, new Class[0], Integer.TYPE)).intValue();
        }
        return mediaPlayer != null? mediaPlayer.getAudioSessionId() : 0;
    }

    /**
     * Deprecated in PlayerApi; false when no engine is set.
     */
    @Override
    public boolean isPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23305, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23305, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mediaPlayer != null? mediaPlayer.isPlayable() : false;
    }

    /**
     * A fixed value independent of the engine; not final, so subclasses may override it.
     */
    @Override
    public String getPlayerType() {
        return "0";
    }

    /**
     * Always 0 here; the engine is not asked.
     */
    @Override
    public long getTcpSpeed() {
        return 0;
    }

    /**
     * The patch hook gets the flag boxed as a Byte of 1 or 0, like the other boolean setters.
     */
    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23311, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23311, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void setBufferSize(int size) {
        //do nothing
    }

    /**
     * Returns an empty string, never null.
     */
    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public void setSize(int width, int height) {
        //dummy do nothing.
    }
}
