/*
 * Adapts Android's MediaPlayer to the AbstractVideoListener player interface: callers drive
 * playback through these overrides and get events back through the inherited dispatch and notify
 * methods. The constructor creates one MediaPlayer and one PlayerListener, then registers that
 * listener for all seven MediaPlayer callbacks, and the listener forwards each event to this
 * wrapper. Most methods pass straight through to the MediaPlayer. The exception is when
 * PatchProxy.isSupport reports a replacement for that method, in which case accessDispatch runs
 * and the body is skipped. release and setDisplay share the lock and the released flag, so
 * setDisplay does nothing once release has run; release and reset both close the data source and
 * re-register the listener.
 */
package com.ss.android.video.videoengine.factory;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.videoengine.listener.AbstractVideoListener;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class DefaultPlayerWrapper extends AbstractVideoListener {
    /**
     * Every PatchProxy.isSupport check in this class reads this field. When a check returns true,
     * that method's own body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * releaseDataSource closes this and sets it to null during both release and reset.
     */
    private MediaDataSource mediaDataSource;
    /**
     * Created once in the constructor and kept for the wrapper's whole life. reset reuses this
     * same object, and after release the wrapper still holds the released instance.
     */
    private final MediaPlayer mediaPlayer;
    /**
     * Guards the player's creation, release and setDisplay, so setDisplay sees the released flag
     * and the MediaPlayer release as one step.
     */
    private final Object lock = new Object();
    /**
     * One object serves as the handler for every MediaPlayer callback, and attachListeners
     * registers this same instance each time it runs.
     */
    private final PlayerListener listener;
    /**
     * Holds the last path given to setDataSource(String). It stays null until that overload is
     * called, and neither reset nor release clears it.
     */
    private String dataSource;
    /**
     * release sets this to true inside the lock, and only setDisplay reads it.
     */
    private boolean released;

    /**
     * The listener must be assigned before attachListeners runs; otherwise the still-null final
     * field would be registered for every callback.
     */
    public DefaultPlayerWrapper() {
        synchronized (lock) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        listener = new PlayerListener(this);
        attachListeners();
    }

    /**
     * Closes the data source if there is one, and a close failure only prints a stack trace. The
     * field is then nulled, so a second call from release or reset finds nothing to close.
     */
    private void releaseDataSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23246, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23246, new Class[0], Void.TYPE);
        } else {
            if (mediaDataSource != null) {
                try {
                    mediaDataSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaDataSource = null;
            }
        }
    }

    /**
     * Points the prepared, buffering, completion, seek, size, error and info callbacks at the
     * shared listener. It runs in the constructor and again at the end of release and reset, after
     * releaseListeners.
     */
    private void attachListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23267, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23267, new Class[0], Void.TYPE);
        } else {
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnVideoSizeChangedListener(listener);

            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 23262, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 23262, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(streamType)}, this, changeQuickRedirect, false, 23266, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(streamType)}, this, changeQuickRedirect, false, 23266, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mediaPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 23255, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 23255, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // MediaPlayer.seekTo takes an int, so msec is narrowed. Values up to 2147483647 ms
            // pass unchanged, while 3000000000 becomes -1294967296.
            mediaPlayer.seekTo((int) msec);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 23265, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 23265, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            mediaPlayer.setWakeMode(context, mode);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, 23242, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, 23242, new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // Leaves dataSource as it was, so getDataSource keeps reporting the previous String
            // path, or null.
            mediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    @TargetApi(14)
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 23243, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 23243, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE);
        } else {
            mediaPlayer.setDataSource(context, uri, headers);
        }
    }

    @Override
    @TargetApi(14)
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 23241, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 23241, new Class[]{Surface.class}, Void.TYPE);
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (PatchProxy.isSupport(new Object[]{sh}, this, changeQuickRedirect, false, 23240, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sh}, this, changeQuickRedirect, false, 23240, new Class[]{SurfaceHolder.class}, Void.TYPE);
        } else {
            // Checks released under the same lock that release holds. A call racing with release
            // therefore either sets the display before the player is released or skips it
            // entirely.
            synchronized (lock) {
                if (!released) {
                    mediaPlayer.setDisplay(sh);
                }
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{fd}, this, changeQuickRedirect, false, 23244, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fd}, this, changeQuickRedirect, false, 23244, new Class[]{FileDescriptor.class}, Void.TYPE);
        } else {
            mediaPlayer.setDataSource(fd);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 23245, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 23245, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Recorded before parsing and before MediaPlayer is called, so getDataSource returns the
        // raw string even if setDataSource then throws.
        this.dataSource = path;
        Uri uri = Uri.parse(path);
        // The isEmpty test covers a null scheme before equalsIgnoreCase is called. Only a file
        // scheme, in any letter case, takes the path branch. For example, scheme file with path
        // /sdcard/v.mp4 reaches MediaPlayer as /sdcard/v.mp4, while a network address or a bare
        // path without a scheme is passed on unchanged.
        if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equalsIgnoreCase("file")) {
            mediaPlayer.setDataSource(uri.getPath());
        } else {
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23251, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23251, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            mediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23247, new Class[0], Void.TYPE);
        } else {
            // The result arrives later through PlayerListener.onPrepared, which calls
            // notifyPrepared on this wrapper.
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23260, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23260, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Has no effect for this player.
     */
    @Override
    public void setLogEnabled(boolean enabled) {

    }

    @Override
    public void start() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23248, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23248, new Class[0], Void.TYPE);
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23249, new Class[0], Void.TYPE);
        } else {
            mediaPlayer.stop();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23264, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23264, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Muting sets both channels to 0 and unmuting sets both to 1, full volume, whatever
        // setVolume set earlier. Any Throwable is swallowed, so this method never throws.
        try {
            if (muted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Has no effect for this player.
     */
    @Override
    public void setKeepInBackground(boolean live) {

    }

    @Override
    public void pause() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23250, new Class[0], Void.TYPE);
        } else {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23252, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23252, new Class[0], Integer.TYPE)).intValue();
        } else {
            return mediaPlayer.getVideoWidth();
        }
    }

    @Override
    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23253, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23253, new Class[0], Integer.TYPE)).intValue();
        } else {
            return mediaPlayer.getVideoHeight();
        }
    }

    @Override
    public int getVideoSarNum() {
        // Always 1 over 1, matching the 1 and 1 that onVideoSizeChanged passes to
        // dispatchSizeChanged.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlayable() {
        // Reports true without looking at the player's state.
        return true;
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23254, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23254, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // An IllegalStateException from MediaPlayer, which comes when its state does not allow the
        // query, is reported as false instead of reaching the caller.
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23256, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23256, new Class[0], Long.TYPE)).longValue();
        }
        // Same fallback as isPlaying: returns 0 in place of an IllegalStateException.
        // MediaPlayer's int position widens to long.
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Long.TYPE)).longValue();
        }
        // Returns 0 when MediaPlayer throws IllegalStateException for its current state.
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE);
            return;
        }
        // Setting released before MediaPlayer.release inside the lock means a concurrent
        // setDisplay cannot run between the two.
        synchronized (lock) {
            released = true;
            mediaPlayer.release();
        }
        // Cleanup runs in the same order as reset: close the data source, let releaseListeners
        // drop listeners, then register this wrapper's listener again on the same MediaPlayer
        // object.
        releaseDataSource();
        releaseListeners();
        attachListeners();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23259, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23259, new Class[0], Void.TYPE);
            return;
        }
        // An IllegalStateException from MediaPlayer.reset is ignored so the cleanup steps below
        // still run.
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {

        }
        releaseDataSource();
        releaseListeners();
        attachListeners();
    }

    @Override
    public boolean isLooping() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23261, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23261, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return mediaPlayer.isLooping();
        }
    }

    @Override
    public int getAudioSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Integer.TYPE)).intValue();
        } else {
            return mediaPlayer.getAudioSessionId();
        }
    }

    @Override
    public int getPlayerCode() {
        // 0 identifies this MediaPlayer wrapper; the ijk and system wrappers return 1 and 2.
        return 0;
    }

    /**
     * Receives every MediaPlayer callback and forwards it to the enclosing wrapper's dispatch or
     * notify method. It skips the forward once the weakly held wrapper has been collected.
     */
    private class PlayerListener implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Checked before each forward. Being weak, it does not by itself keep the wrapper alive.
         */
        public final WeakReference<DefaultPlayerWrapper> playerRef;

        public PlayerListener(DefaultPlayerWrapper player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 23272, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 23272, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE);
            } else if (playerRef.get() != null) {
                // MediaPlayer's buffered percentage is passed on unchanged.
                dispatchBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 23273, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 23273, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (playerRef.get() != null) {
                notifyCompletion();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 23269, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 23269, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (playerRef.get() == null) {
                // With no wrapper left, false is returned, which MediaPlayer treats as an
                // unhandled error and follows with onCompletion. Otherwise dispatchError's answer
                // decides.
                return false;
            } else {
                return dispatchError(what, extra);
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 23268, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 23268, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (playerRef.get() == null) {
                // Returns false when the wrapper is gone; otherwise dispatchInfo's answer is
                // returned to MediaPlayer.
                return false;
            } else {
                return dispatchInfo(what, extra);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 23274, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 23274, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (playerRef.get() != null) {
                notifyPrepared();
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 23271, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 23271, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (playerRef.get() != null) {
                notifySeekComplete();
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 23270, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 23270, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (playerRef.get() != null) {
                // Passes 1 and 1 as the last two arguments with the new width and height, in line
                // with getVideoSarNum and getVideoSarDen.
                dispatchSizeChanged(width, height, 1, 1);
            }
        }
    }
}
