/*
 * Adapts a MediaPlayer obtained through reflection to the AbstractMediaPlayer interface, so
 * callers drive it with the same methods and listener callbacks as other player implementations.
 * The constructor creates the wrapped player and registers one PlayerEventListener for all eight
 * event kinds it implements, and each callback forwards to a notify method inherited from
 * AbstractMediaPlayer. Most public methods first ask PatchProxy whether a replacement is
 * registered under redirector for that method's numeric id, dispatch there if so, and otherwise
 * forward to the wrapped player. reset and release close any held data source and attach the
 * listener again. setDisplay is skipped once release has run, and a completion event can trigger a
 * crash report sent through MonitorReporter.
 */
package com.ss.android.video.player2;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttm.player.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class SystemMediaPlayer extends AbstractMediaPlayer {
	/**
	 * Hook consulted by PatchProxy.isSupport in every guarded method; when it reports support for
	 * that method's id, the call goes to PatchProxy.accessDispatch and the local body is skipped.
	 */
	public static ChangeQuickRedirect redirector;
	/**
	 * Held while the constructor creates the player and while setDisplay checks released, so those
	 * two steps do not interleave.
	 */
	private final Object lock;
	/**
	 * Set by release(); setDisplay reads it under lock and then no longer passes surface holders
	 * to the player.
	 */
	private boolean released;
	/**
	 * One MediaInfo for all instances, built on the first getMediaInfo call and returned unchanged
	 * afterwards.
	 */
	private static MediaInfo sharedMediaInfo;
	/**
	 * Stays null if reflective creation fails in the constructor; only setBufferSize,
	 * setIntOption, setMute, getLongOption and getStringOption check for null before using it.
	 */
	private MediaPlayer player;
	/**
	 * Records only the string given to setDataSource(String); the Uri overloads leave it
	 * unchanged.
	 */
	private String dataSource;
	/**
	 * Adapter built by setDataSource(IMediaDataSource); owned here until releaseDataSource closes
	 * it and sets the field back to null.
	 */
	private MediaDataSource mediaDataSource;
	private Context context;
	/**
	 * Created only when the player exists, so attachListeners never registers a null listener from
	 * the constructor.
	 */
	private PlayerEventListener listener;

	@TargetApi(23)
	private static class MediaDataSourceAdapter extends MediaDataSource {
		public static ChangeQuickRedirect redirector;
		private final IMediaDataSource source;

		public MediaDataSourceAdapter(IMediaDataSource source) {
			this.source = source;
		}

		/**
		 * Returns whatever count the wrapped source returns; no bounds checks on offset or size
		 * are made here.
		 */
		public int readAt(long pos, byte[] buffer, int offset, int size) throws IOException {
			return PatchProxy.isSupport(new Object[] {new Long(pos),
					buffer, new Integer(offset), new Integer(size)}, this, redirector, false,
					23015, new Class[] {Long.TYPE, byte[].class, Integer.TYPE, Integer.TYPE},
					Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[] {new Long
					(pos), buffer, new Integer(offset), new Integer(size)}, this,
					redirector, false, 23015,
					new Class[] {Long.TYPE, byte[].class, Integer.TYPE, Integer.TYPE},
					Integer.TYPE) : this.source.readAt(pos, buffer, offset, size);
		}

		public long getSize() throws IOException {
			return PatchProxy.isSupport(new Object[0], this, redirector, false, 23016, new
					Class[0], Long.TYPE) ? (Long)PatchProxy.accessDispatch(new Object[0],
					this, redirector, false, 23016, new Class[0], Long.TYPE) :
					this.source.getSize();
		}

		public void close() throws IOException {
			if (PatchProxy.isSupport(new Object[0], this, redirector,
					false, 23017, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, redirector, false, 23017,
						new Class[0], Void.TYPE);
			} else {
				this.source.close();
			}
		}
	}

	/**
	 * Receives every event type from the wrapped player; each callback forwards to the matching
	 * notify method only while outerRef still returns a player, and drops the event otherwise.
	 */
	private class PlayerEventListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer
			.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
			MediaPlayer.OnLogListener, MediaPlayer.OnPreparedListener, MediaPlayer
			.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
		public static ChangeQuickRedirect redirector;
		public final WeakReference<SystemMediaPlayer> outerRef;

		public PlayerEventListener(SystemMediaPlayer outer) {
			// Weak reference to the wrapper; a null result from get() makes each callback return
			// without notifying.
			this.outerRef = new WeakReference(outer);
		}

		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (!PatchProxy.isSupport(new Object[] {mp,
					new Integer(percent)}, this, redirector, false, 23011, new Class[] {
					MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					SystemMediaPlayer.this.notifyOnBufferingUpdate(percent);
				}

			} else {
				PatchProxy.accessDispatch(new Object[] {mp, new Integer(percent)}, this,
						redirector, false, 23011, new Class[] {MediaPlayer.class, Integer.TYPE},
						Void.TYPE);
			}
		}

		public void onCompletion(MediaPlayer mp) {
			if (PatchProxy.isSupport(new Object[] {mp}, this, redirector,
					false, 23012, new Class[] {MediaPlayer.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {mp}, this, redirector, false, 23012, new
						Class[] {MediaPlayer.class}, Void.TYPE);
			} else {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					SystemMediaPlayer.this.notifyOnCompletion();
					// A nonzero value of int option 5000 (default 0) after completion makes the
					// listener send a crash report for this player; a null player skips the check.
					if (mp != null && mp.getIntOption(5000, 0) != 0) {
						SystemMediaPlayer.reportCrash(SystemMediaPlayer.this.context, mp);
					}
				}
			}
		}

		/**
		 * Returns true only when a dispatched replacement says so or notifyOnError reports the
		 * error handled; it returns false once the outer reference is cleared.
		 */
		public boolean onError(MediaPlayer mp, int arg1, int arg2) {
			boolean handled = false;
			if (PatchProxy.isSupport(new Object[] {mp, new Integer(arg1),
					new Integer(arg2)}, this, redirector, false, 23008, new Class[] {MediaPlayer
					.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
				handled = ((Boolean)PatchProxy.accessDispatch(new Object[] {mp, new Integer(arg1),
						new Integer(arg2)}, this, redirector, false, 23008, new Class[] {
						MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
			} else {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null && SystemMediaPlayer.this.notifyOnError(arg1, arg2)) {
					handled = true;
				}
			}

			return handled;
		}

		/**
		 * Same shape as onError: true only if the dispatched replacement or notifyOnInfo reports
		 * the event handled.
		 */
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			boolean handled = false;
			if (PatchProxy.isSupport(new Object[] {mp, new Integer(what),
					new Integer(extra)}, this, redirector, false, 23007, new Class[] {MediaPlayer
					.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
				handled = ((Boolean)PatchProxy.accessDispatch(new Object[] {mp, new Integer(what),
						new Integer(extra)}, this, redirector, false, 23007, new Class[] {
						MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
			} else {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null && SystemMediaPlayer.this.notifyOnInfo(what, extra)) {
					handled = true;
				}
			}

			return handled;
		}

		public void onLogInfo(MediaPlayer mp, String msg) {
			if (!PatchProxy.isSupport(new Object[] {mp, msg}, this,
					redirector, false, 23014, new Class[] {MediaPlayer.class, String.class},
					Void.TYPE)) {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					SystemMediaPlayer.this.notifyOnLogInfo(msg);
				}

			} else {
				PatchProxy.accessDispatch(new Object[] {mp, msg}, this, redirector, false, 23014,
						new Class[] {MediaPlayer.class, String.class}, Void.TYPE);
			}
		}

		public void onPrepared(MediaPlayer mp) {
			if (!PatchProxy.isSupport(new Object[] {mp}, this,
					redirector, false, 23013, new Class[] {MediaPlayer.class}, Void.TYPE)) {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					SystemMediaPlayer.this.notifyOnPrepared();
				}

			} else {
				PatchProxy.accessDispatch(new Object[] {mp}, this, redirector, false, 23013,
						new Class[] {MediaPlayer.class}, Void.TYPE);
			}
		}

		public void onSeekComplete(MediaPlayer mp) {
			if (!PatchProxy.isSupport(new Object[] {mp}, this,
					redirector, false, 23010, new Class[] {MediaPlayer.class}, Void.TYPE)) {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					SystemMediaPlayer.this.notifyOnSeekComplete();
				}

			} else {
				PatchProxy.accessDispatch(new Object[] {mp}, this, redirector, false, 23010,
						new Class[] {MediaPlayer.class}, Void.TYPE);
			}
		}

		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			if (PatchProxy.isSupport(new Object[] {mp, new Integer(width)
					, new Integer(height)}, this, redirector, false, 23009, new Class[] {
					MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {mp, new Integer(width), new Integer(height)
						}, this, redirector, false, 23009, new Class[] {MediaPlayer.class, Integer
						.TYPE, Integer.TYPE}, Void.TYPE);
			} else {
				SystemMediaPlayer player = this.outerRef.get();
				if (player != null) {
					// The sample aspect ratio is always reported as 1:1, matching getVideoSarNum
					// and getVideoSarDen.
					SystemMediaPlayer.this.notifyOnVideoSizeChanged(width, height, 1, 1);
				}

			}
		}
	}

	public SystemMediaPlayer(Context context) {
		this.lock = new Object();
		synchronized (this.lock) {
			try {
				this.context = context;
				// The player instance comes from the non-public TTMediaPlayer.create(Context)
				Class ex = Class.forName("com.ss.ttm.player.TTMediaPlayer");
				Method method = ex.getDeclaredMethod("create", new Class[] {Context.class});
				method.setAccessible(true);
				this.player = (MediaPlayer)method.invoke((Object)null, new Object[] {context});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Runs after the lock is released; a failed creation leaves listener null as well.
		if (this.player != null) {
			this.listener = new PlayerEventListener(this);
			this.attachListeners();
		}
	}

	/**
	 * Closes and forgets the held adapter; an IOException from close is printed and the field is
	 * still cleared, so a second call does nothing. Used by setDataSource(IMediaDataSource) before
	 * replacing the adapter, and by reset and release.
	 */
	private void releaseDataSource() {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22979, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22979, new
					Class[0], Void.TYPE);
		} else {
			if (this.mediaDataSource != null) {
				try {
					this.mediaDataSource.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				this.mediaDataSource = null;
			}
		}
	}

	/**
	 * Registers the single listener for all eight event types; reset and release call it again
	 * after resetListeners, so events keep reaching this wrapper.
	 */
	private void attachListeners() {
		if (PatchProxy.isSupport(new Object[0], this, redirector, false,
				22998, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22998, new
					Class[0], Void.TYPE);
		} else {
			this.player.setOnPreparedListener(this.listener);
			this.player.setOnBufferingUpdateListener(this.listener);
			this.player.setOnCompletionListener(this.listener);
			this.player.setOnSeekCompleteListener(this.listener);
			this.player.setOnVideoSizeChangedListener(this.listener);
			this.player.setOnErrorListener(this.listener);
			this.player.setOnInfoListener(this.listener);
			this.player.setOnLogListener(this.listener);
		}
	}

	public MediaPlayer getPlayer() {
		return this.player;
	}

	/**
	 * Builds a JSON object with one entry and reports it under "error_crash". The value is string
	 * option 5001; the key is "breakpad crash" when int option 26 (default 1) equals 1, else
	 * "simple crash". Example: option 26 returning 0 gives {"simple crash": data}. A null player
	 * sends nothing, and any exception while reading options or reporting is swallowed.
	 */
	public static void reportCrash(Context context, MediaPlayer player) {
		if (PatchProxy.isSupport(new Object[] {context, player}, (Object)
				null, redirector, true, 22999, new Class[] {Context.class, MediaPlayer.class},
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context, player}, (Object)null, redirector,
					true, 22999, new Class[] {Context.class, MediaPlayer.class}, Void.TYPE);
		} else {
			if (player != null) {
				try {
					StringBuilder ex = new StringBuilder();
					JSONObject jsonObject = new JSONObject();
					String key = "simple crash";
					StringBuilder builder = new StringBuilder();
					String data = player.getStringOption(5001);
					boolean isBreakPadEnable = player.getIntOption(26, 1) == 1;
					if (isBreakPadEnable) {
						key = "breakpad crash";
					}

					jsonObject.put(key, data);
					MonitorReporter.reportJson("error_crash", jsonObject);
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Forwards the size as int option 25; does nothing when the player was never created.
	 */
	public void setBufferSize(int size) {
		if (PatchProxy.isSupport(new Object[] {new Integer(size)}, this,
				redirector, false, 23004, new Class[] {Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Integer(size)}, this, redirector,
					false, 23004, new Class[] {Integer.TYPE}, Void.TYPE);
		} else {
			if (this.player != null) {
				this.player.setIntOption(25, size);
			}
		}
	}

	/**
	 * Passes any key and value straight through; skipped when the player is null.
	 */
	public void setIntOption(int key, int value) {
		if (PatchProxy.isSupport(new Object[] {new Integer(key), new
				Integer(value)}, this, redirector, false, 23006, new Class[] {Integer.TYPE,
				Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Integer(key), new Integer(value)}, this,
					redirector, false, 23006, new Class[] {Integer.TYPE, Integer.TYPE}, Void
							.TYPE);
		} else {
			if (this.player != null) {
				this.player.setIntOption(key, value);
			}
		}
	}

	public void setMute(boolean mute) {
		// The boolean is boxed as a Byte 1 or 0 in the dispatch argument array while the declared
		// parameter type stays Boolean.TYPE; the same pattern is used by setLooping and
		// setScreenOnWhilePlaying.
		if (PatchProxy.isSupport(new Object[] {new Byte(mute ? (byte) 1 :
				(byte) 0)}, this, redirector, false, 23002, new Class[] {Boolean.TYPE}, Void
		.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Byte(mute ? (byte) 1 : (byte) 0)}, this,
					redirector, false, 23002, new Class[] {Boolean.TYPE}, Void.TYPE);
		} else {
			if (this.player != null) {
				this.player.setIsMute(mute);
			}
		}
	}

	/**
	 * Reads long option 21 with default 0, and returns 0 when the player is null.
	 */
	public long getLongOption() {
		return PatchProxy.isSupport(new Object[0], this, redirector,
				false, 23003, new Class[0], Long.TYPE) ? ((Long)PatchProxy.accessDispatch(new
				Object[0], this, redirector, false, 23003, new Class[0], Long.TYPE)).longValue()
				: (this.player != null ? this.player.getLongOption(21, 0L) : 0L);
	}

	/**
	 * Reads string option 5002, and returns an empty string when the player is null.
	 */
	public String getStringOption() {
		return PatchProxy.isSupport(new Object[0], this, redirector,
				false, 23005, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(
				new Object[0], this, redirector, false, 23005, new Class[0], String.class) :
				(this.player != null ? this.player.getStringOption(5002) : "");
	}

	/**
	 * Always 0; no session id is read from the wrapped player.
	 */
	public int getAudioSessionId() {
		return 0;
	}

	public void setAudioStreamType(int streamtype) {
	}

	/**
	 * An IllegalStateException from the player is logged through DebugLog and reported as position
	 * 0, so callers never see it.
	 */
	public long getCurrentPosition() {
		if (PatchProxy.isSupport(new Object[0], this, redirector, false,
				22989, new Class[0], Long.TYPE)) {
			return ((Long)PatchProxy.accessDispatch(new Object[0], this, redirector, false,
					22989, new Class[0], Long.TYPE)).longValue();
		} else {
			try {
				return this.player.getCurrentPosition();
			} catch (IllegalStateException e) {
				DebugLog.printStackTrace(e);
				return 0L;
			}
		}
	}

	/**
	 * Null until setDataSource(String) runs with a non-null path.
	 */
	public String getDataSource() {
		return this.dataSource;
	}

	/**
	 * Same handling as getCurrentPosition: an IllegalStateException gives a duration of 0.
	 */
	public long getDuration() {
		if (PatchProxy.isSupport(new Object[0], this, redirector, false,
				22990, new Class[0], Long.TYPE)) {
			return ((Long)PatchProxy.accessDispatch(new Object[0], this, redirector, false,
					22990, new Class[0], Long.TYPE)).longValue();
		} else {
			try {
				return this.player.getDuration();
			} catch (IllegalStateException e) {
				DebugLog.printStackTrace(e);
				return 0L;
			}
		}
	}

	/**
	 * Every instance gets the same object, describing both decoders as "android" with
	 * implementation "HW" whatever is being played; changes to its fields are seen by all callers.
	 */
	public MediaInfo getMediaInfo() {
		if (PatchProxy.isSupport(new Object[0], this, redirector, false,
				22996, new Class[0], MediaInfo.class)) {
			return (MediaInfo)PatchProxy.accessDispatch(new Object[0], this, redirector, false
					, 22996, new Class[0], MediaInfo.class);
		} else {
			if (sharedMediaInfo == null) {
				MediaInfo info = new MediaInfo();
				info.mVideoDecoder = "android";
				info.mVideoDecoderImpl = "HW";
				info.mAudioDecoder = "android";
				info.mAudioDecoderImpl = "HW";
				sharedMediaInfo = info;
			}

			return sharedMediaInfo;
		}
	}

	/**
	 * Always null; callers get no track list from this player.
	 */
	public ITrackInfo[] getTrackInfo() {
		return null;
	}

	/**
	 * Unlike getCurrentPosition, exceptions from the player pass through to the caller.
	 */
	public int getVideoHeight() {
		return PatchProxy.isSupport(new Object[0], this, redirector, false, 22986,
				new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0
		],
				this, redirector, false, 22986, new Class[0], Integer.TYPE)).intValue() : this
				.player.getVideoHeight();
	}

	public int getVideoSarDen() {
		return 1;
	}

	public int getVideoSarNum() {
		return 1;
	}

	public int getVideoWidth() {
		return PatchProxy.isSupport(new Object[0], this, redirector, false, 22985, new
				Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0],
				this, redirector, false, 22985, new Class[0], Integer.TYPE)).intValue() : this
				.player.getVideoWidth();
	}

	public boolean isLooping() {
		return PatchProxy.isSupport(new Object[0], this, redirector, false, 22994, new
				Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0],
				this, redirector, false, 22994, new Class[0], Boolean.TYPE)).booleanValue() :
				this.player.isLooping();
	}

	/**
	 * Always true, regardless of player state or data source.
	 */
	public boolean isPlayable() {
		return true;
	}

	/**
	 * An IllegalStateException from the player is logged and reported as not playing.
	 */
	public boolean isPlaying() {
		if (PatchProxy.isSupport(new Object[0], this, redirector, false,
				22987, new Class[0], Boolean.TYPE)) {
			return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, redirector, false,
					22987, new Class[0], Boolean.TYPE)).booleanValue();
		} else {
			try {
				return this.player.isPlaying();
			} catch (IllegalStateException e) {
				DebugLog.printStackTrace(e);
				return false;
			}
		}
	}

	public void pause() throws IllegalStateException {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22983, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22983, new
					Class[0], Void.TYPE);
		} else {
			this.player.pause();
		}
	}

	public void prepareAsync() throws IllegalStateException {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22980, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22980, new
					Class[0], Void.TYPE);
		} else {
			this.player.prepareAsync();
		}
	}

	/**
	 * Sets released first so later setDisplay calls are skipped, then releases the player, closes
	 * any held adapter, calls resetListeners and attaches the listener again.
	 */
	public void release() {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22991, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22991, new
					Class[0], Void.TYPE);
		} else {
			this.released = true;
			this.player.release();
			this.releaseDataSource();
			this.resetListeners();
			this.attachListeners();
		}
	}

	/**
	 * An IllegalStateException from the player's reset is logged and not rethrown, so the adapter
	 * is still closed and the listener steps still run.
	 */
	public void reset() {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22992, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22992, new
					Class[0], Void.TYPE);
		} else {
			try {
				this.player.reset();
			} catch (IllegalStateException e) {
				DebugLog.printStackTrace(e);
			}

			this.releaseDataSource();
			this.resetListeners();
			this.attachListeners();
		}
	}

	/**
	 * The long is narrowed to int: 90000L gives 90000, while values outside the int range wrap
	 * around in the cast.
	 */
	public void seekTo(long msec) throws IllegalStateException {
		if (PatchProxy.isSupport(new Object[] {new Long(msec)}, this,
				redirector, false, 22988, new Class[] {Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Long(msec)}, this, redirector, false,
					22988, new Class[] {Long.TYPE}, Void.TYPE);
		} else {
			this.player.seekTo((int)msec);
		}
	}

	/**
	 * Passed straight to the player; the dataSource field is not updated by this overload.
	 */
	public void setDataSource(Context context, Uri uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		if (PatchProxy.isSupport(new Object[] {context, uri}, this,
				redirector, false, 22975, new Class[] {Context.class, Uri.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context, uri}, this, redirector, false,
					22975, new Class[] {Context.class, Uri.class}, Void.TYPE);
		} else {
			this.player.setDataSource(context, uri);
		}
	}

	/**
	 * Headers are passed through unchanged along with the Uri.
	 */
	@TargetApi(14)
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws
			IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		if (PatchProxy.isSupport(new Object[] {context, uri, headers},
				this, redirector, false, 22976, new Class[] {Context.class, Uri.class, Map.class},
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context, uri, headers}, this, redirector,
					false, 22976, new Class[] {Context.class, Uri.class, Map.class}, Void.TYPE);
		} else {
			this.player.setDataSource(context, uri, headers);
		}
	}

	/**
	 * Empty body: the descriptor is accepted and ignored.
	 */
	public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
			IllegalStateException {
	}

	public void setDataSource(String path) throws IOException, IllegalArgumentException,
			SecurityException, IllegalStateException {
		if (PatchProxy.isSupport(new Object[] {path}, this, redirector,
				false, 22977, new Class[] {String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {path}, this, redirector, false, 22977, new
					Class[] {String.class}, Void.TYPE);
		} else {
			if (path != null) {
				this.dataSource = path;
				Uri uri = Uri.parse(path);
				String scheme = uri.getScheme();
				if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
					this.player.setDataSource(uri.getPath());
				} else {
					this.player.setDataSource(path);
				}
			}

		}
	}

	/**
	 * Closes any previous adapter, then wraps the new source and keeps it in mediaDataSource,
	 * where reset, release or the next call to this method closes it.
	 */
	@TargetApi(23)
	public void setDataSource(IMediaDataSource mediaDataSource) {
		if (PatchProxy.isSupport(new Object[] {mediaDataSource}, this,
				redirector, false, 22978, new Class[] {IMediaDataSource.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {mediaDataSource}, this, redirector, false,
					22978, new Class[] {IMediaDataSource.class}, Void.TYPE);
		} else {
			this.releaseDataSource();
			this.mediaDataSource = new SystemMediaPlayer.MediaDataSourceAdapter(mediaDataSource);
		}
	}

	public void setDisplay(SurfaceHolder sh) {
		if (PatchProxy.isSupport(new Object[] {sh}, this, redirector,
				false, 22973, new Class[] {SurfaceHolder.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {sh}, this, redirector, false, 22973, new
					Class[] {SurfaceHolder.class}, Void.TYPE);
		} else {
			// Checking released under the same lock as creation keeps a surface holder from being
			// handed to the player after release() has set the flag.
			synchronized (this.lock) {
				if (!this.released) {
					this.player.setDisplay(sh);
				}

			}
		}
	}

	/**
	 * Accepted and ignored, as is setLogEnabled below.
	 */
	public void setKeepInBackground(boolean keepInBackground) {
	}

	public void setLogEnabled(boolean enable) {
	}

	/**
	 * Forwards to the player; an exception from it propagates to the caller.
	 */
	public void setLooping(boolean looping) {
		if (PatchProxy.isSupport(new Object[] {new Byte(looping ? (byte)
				1 : (byte)0)}, this, redirector, false, 22993, new Class[] {Boolean.TYPE}, Void
		.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Byte((byte)(looping ? 1 : 0))}, this, redirector
					, false, 22993, new Class[] {Boolean.TYPE}, Void.TYPE);
		} else {
			this.player.setLooping(looping);
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (PatchProxy.isSupport(new Object[] {new Byte(screenOn ? (byte)
				1 : (byte)0)}, this, redirector, false, 22984, new Class[] {Boolean.TYPE}, Void
		.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Byte((byte)(screenOn ? 1 : 0))}, this, redirector
					, false, 22984, new Class[] {Boolean.TYPE}, Void.TYPE);
		} else {
			this.player.setScreenOnWhilePlaying(screenOn);
		}
	}

	/**
	 * Forwards the surface directly, without the released check that setDisplay makes.
	 */
	@TargetApi(14)
	public void setSurface(Surface surface) {
		if (PatchProxy.isSupport(new Object[] {surface}, this, redirector,
				false, 22974, new Class[] {Surface.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {surface}, this, redirector, false, 22974,
					new Class[] {Surface.class}, Void.TYPE);
		} else {
			this.player.setSurface(surface);
		}
	}

	/**
	 * Both channel volumes are forwarded unchanged.
	 */
	public void setVolume(float leftVolume, float rightVolume) {
		if (PatchProxy.isSupport(new Object[] {new Float(leftVolume),
				new Float(rightVolume)}, this, redirector, false, 22995, new Class[] {Float
				.TYPE, Float.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {new Float(leftVolume), new Float(rightVolume)}
					, this, redirector, false, 22995, new Class[] {Float.TYPE, Float.TYPE},
					Void.TYPE);
		} else {
			this.player.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * Forwards the given context and mode, not the context stored at construction.
	 */
	public void setWakeMode(Context context, int mode) {
		if (PatchProxy.isSupport(new Object[] {context, new Integer(mode)
				}, this, redirector, false, 22997, new Class[] {Context.class, Integer.TYPE},
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context, new Integer(mode)}, this, redirector
					, false, 22997, new Class[] {Context.class, Integer.TYPE}, Void.TYPE);
		} else {
			this.player.setWakeMode(context, mode);
		}
	}

	/**
	 * No exception handling: an IllegalStateException from the player reaches the caller, as it
	 * also does for stop and pause.
	 */
	public void start() throws IllegalStateException {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22981, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22981, new
					Class[0], Void.TYPE);
		} else {
			this.player.start();
		}
	}

	public void stop() throws IllegalStateException {
		if (PatchProxy.isSupport(new Object[0], this, redirector,
				false, 22982, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirector, false, 22982, new
					Class[0], Void.TYPE);
		} else {
			this.player.stop();
		}
	}
}
