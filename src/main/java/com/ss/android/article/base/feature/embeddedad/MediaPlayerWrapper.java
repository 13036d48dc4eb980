/*
 * Wraps one media player behind the EngineConfig interface and passes the player's callbacks on to
 * a PlayerListener. The constructor picks the ijk player or the system player. It uses ijk only
 * when mode is non-zero, AppData.isNotLoading() is false, fewer than three ijk failures are
 * counted and the native libraries load. initPlayer builds the player lazily, so setDisplay and
 * setDataSource can recreate it after release, while the other calls skip a missing player. With
 * ijk, errors raise the shared static failure count and a prepare or completion sets it back to
 * zero, so later wrappers switch to the system player only after three failures with no success
 * between them.
 */
package com.ss.android.article.base.feature.embeddedad;

import android.net.Uri;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.player.core.api.EngineConfig;
import com.ss.android.player.core.api.PlayerListener;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerWrapper implements EngineConfig, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener
{
  /**
   * Robust patch hook: each method that calls PatchProxy.isSupport with this field checks for a
   * patch first, and if one applies it returns the dispatched result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  // Failures of the ijk player; after three the system player is used instead.
  public static int ijkErrorCount = 0;
  /**
   * 0 selects the system player and 1 the ijk player. It is static, so it holds the type chosen by
   * the most recently built wrapper and decides what recordIjkFailure counts.
   */
  public static int playerType = 0;
  // The type chosen when this instance was built.
  private int selectedType = 0;
  private IMediaPlayer player = null;
  private PlayerListener listener;

  /**
   * Mode 0 always gives the system player; any other mode tries ijk. The static playerType is set
   * to 0 first, so a failed library load leaves the system player chosen. selectedType copies it,
   * so this instance keeps its choice after another wrapper overwrites the static.
   */
  public MediaPlayerWrapper(int mode) {
    playerType = 0;
    // Example: with mode 1, isNotLoading() false and ijkErrorCount at 2, the ijk libraries are
    // loaded; with the count at 3 this block is skipped and the system player is used.
    if ((!AppData.getInstance().isNotLoading()) && (ijkErrorCount < 3) && (mode != 0)){
      IjkMediaPlayer.loadLibrariesOnce(NewMediaApp.getIjkLibLoader());
      if (IjkMediaPlayer.isLibLoaded()) {
        playerType = 1;
        try {
          // Any Throwable from setting the IPv6 preference is swallowed, so the ijk choice made
          // just above stands.
          IjkMediaPlayer.setIPV6First(AppData.getInstance().isAdShown());

        }
        catch (Throwable t)
        {
        }
      }
    }

    this.selectedType = playerType;
    initPlayer();
  }

  /**
   * Lets code outside this class add one to the shared failure count; when the system player was
   * last chosen it does nothing.
   */
  public static void recordIjkFailure()
  {
    if (playerType == 1)
      ijkErrorCount += 1;
  }

  /**
   * Does nothing while a player exists. Otherwise it builds one of the type fixed at construction
   * and registers this wrapper for the prepared, completion, error, buffering, seek and info
   * callbacks. Looping is off, so playback ends with a completion callback instead of restarting.
   */
  private void initPlayer() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11984, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11984, new Class[0], Void.TYPE);
      return;
    }
    if (this.player == null) {
      if (this.selectedType == 1)
        this.player = new IjkMediaPlayer(NewMediaApp.getIjkLibLoader());
      else {
        this.player = new AndroidMediaPlayer();

      }
      this.player.setOnPreparedListener(this);
      this.player.setOnCompletionListener(this);
      this.player.setOnErrorListener(this);
      this.player.setOnBufferingUpdateListener(this);
      this.player.setOnSeekCompleteListener(this);
      this.player.setOnInfoListener(this);
      this.player.setLooping(false);
    }
  }

  @Override
  public void start()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11985, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11985, new Class[0], Void.TYPE);
      return;
    }
    // A released wrapper ignores the call instead of throwing; seek, pause, reset, stop and the
    // getters use the same null guard.
    if (this.player != null)
      this.player.start();
  }

  @Override
  public void seek(long msec)
  {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(msec) }, this, changeQuickRedirect, false, 11991, new Class[] { Long.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(msec) }, this, changeQuickRedirect, false, 11991, new Class[] { Long.TYPE }, Void.TYPE);
      return;
    }
    if (this.player != null)
      this.player.seekTo(msec);
  }

  @Override
  public void setDisplay(SurfaceHolder holder)
  {
    if (PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 11992, new Class[] { SurfaceHolder.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { holder }, this, changeQuickRedirect, false, 11992, new Class[] { SurfaceHolder.class }, Void.TYPE);
      return;
    }
    // Unlike the guarded calls, this recreates the player if release cleared it, so a surface can
    // be attached after release.
    initPlayer();
    this.player.setDisplay(holder);
    this.player.setScreenOnWhilePlaying(true);
  }

  @Override
  public void setListener(PlayerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void setDataSource(String sourceUrl) throws Exception
  {
    if (PatchProxy.isSupport(new Object[] { sourceUrl }, this, changeQuickRedirect, false, 11993, new Class[] { String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { sourceUrl }, this, changeQuickRedirect, false, 11993, new Class[] { String.class }, Void.TYPE);
      return;
    }
    initPlayer();
    // HTTP URLs go straight to the player; any other string is parsed as a Uri and opened with the
    // application context.
    if (CommonUtils.isHttpUrl(sourceUrl))
      this.player.setDataSource(sourceUrl);
    else {
      Uri uri = Uri.parse(sourceUrl);
      this.player.setDataSource(BaseApplication.getAppContext(), uri);
    }

  }

  @Override
  public void pause() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11986, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11986, new Class[0], Void.TYPE);
      return;
    }
    // A player that is not playing is left untouched.
    if ((this.player != null) && (this.player.isPlaying()))
      this.player.pause();
  }

  @Override
  public void reset() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11987, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11987, new Class[0], Void.TYPE);
      return;
    }
    if (this.player != null)
      this.player.reset();
  }

  @Override
  public void release()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11988, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11988, new Class[0], Void.TYPE);
      return;
    }
    if (this.player != null) {
      // Clearing the field after release turns the guarded calls into no-ops and lets initPlayer
      // build a fresh player later.
      this.player.release();
      this.player = null;
    }
  }

  @Override
  public void prepare() throws Exception {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11989, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11989, new Class[0], Void.TYPE);
      return;
    }
    // The cast depends on selectedType 0 always meaning initPlayer built an AndroidMediaPlayer.
    if (this.player != null) {
      // The system player is prepared synchronously, the ijk player asynchronously.
      if (this.selectedType == 0)
        ((AndroidMediaPlayer)this.player).getInternalMediaPlayer().prepare();
      else
        this.player.prepareAsync();
    }
  }

  @Override
  public void stop()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11990, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11990, new Class[0], Void.TYPE);
      return;
    }
    if (this.player != null)
      this.player.stop();
  }

  @Override
  public long getDuration()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11994, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11994, new Class[0], Long.TYPE)).longValue();
    }
    // A released wrapper reports 0 for both duration and position.
    return this.player == null ? 0L : this.player.getDuration();
  }

  @Override
  public long getCurrentPosition()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11995, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11995, new Class[0], Long.TYPE)).longValue();
    }
    return this.player == null ? 0L : this.player.getCurrentPosition();
  }

  @Override
  public int getPlayerType()
  {
    // Returns -1 when there is no player, otherwise 0 or 1 as chosen when this instance was built.
    if (this.player == null) {
      return -1;
    }
    return this.selectedType;
  }

  @Override
  public boolean isPlaying()
  {
    // Stays false when there is no player.
    boolean playing = false;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0], Boolean.TYPE)).booleanValue();
    }
    if (this.player != null)
      playing = this.player.isPlaying();
    return playing;
  }

  @Override
  public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    if (PatchProxy.isSupport(new Object[] { mp, Integer.valueOf(percent) }, this, changeQuickRedirect, false, 11997, new Class[] { IMediaPlayer.class, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { mp, Integer.valueOf(percent) }, this, changeQuickRedirect, false, 11997, new Class[] { IMediaPlayer.class, Integer.TYPE }, Void.TYPE);
      return;
    }
    // Callbacks from any player other than the current one are dropped, and onInfo does the same;
    // completion, error, prepared and seek-complete are passed on whichever player sent them.
    if ((this.player == mp) && (this.listener != null))
      this.listener.onBufferingUpdate(percent);
  }

  @Override
  public void onCompletion(IMediaPlayer mediaPlayer)
  {
    if (PatchProxy.isSupport(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 11998, new Class[] { IMediaPlayer.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 11998, new Class[] { IMediaPlayer.class }, Void.TYPE);
      return;
    }
    // A completion with ijk clears the shared failure count, as onPrepared does, so only failures
    // with no success between them reach the limit of three.
    if (this.selectedType == 1)
      ijkErrorCount = 0;
    if (this.listener != null)
      this.listener.onCompletion();
  }

  @Override
  public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
    if (PatchProxy.isSupport(new Object[] { mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra) }, this, changeQuickRedirect, false, 11999, new Class[] { IMediaPlayer.class, Integer.TYPE, Integer.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra) }, this, changeQuickRedirect, false, 11999, new Class[] { IMediaPlayer.class, Integer.TYPE, Integer.TYPE }, Boolean.TYPE)).booleanValue();
    }
    // Example: three ijk errors with no prepare or completion between them bring the count to 3,
    // and the next wrapper built uses the system player.
    if (this.selectedType == 1)
      ijkErrorCount += 1;
    if (this.listener != null) {
      this.listener.onError(what, extra);
    }
    return false;
  }

  @Override
  public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
    if (PatchProxy.isSupport(new Object[] { mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra) }, this, changeQuickRedirect, false, 12000, new Class[] { IMediaPlayer.class, Integer.TYPE, Integer.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra) }, this, changeQuickRedirect, false, 12000, new Class[] { IMediaPlayer.class, Integer.TYPE, Integer.TYPE }, Boolean.TYPE)).booleanValue();
    }
    if ((mediaPlayer == this.player) && (this.listener != null)) {
      this.listener.onInfo(what, extra);
    }
    return false;
  }

  @Override
  public void onPrepared(IMediaPlayer mediaPlayer)
  {
    if (PatchProxy.isSupport(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 12001, new Class[] { IMediaPlayer.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 12001, new Class[] { IMediaPlayer.class }, Void.TYPE);
      return;
    }
    // A successful ijk prepare also resets the count to 0.
    if (this.selectedType == 1)
      ijkErrorCount = 0;
    if (this.listener != null)
      this.listener.onPrepared();
  }

  @Override
  public void onSeekComplete(IMediaPlayer mediaPlayer)
  {
    if (PatchProxy.isSupport(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 12002, new Class[] { IMediaPlayer.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 12002, new Class[] { IMediaPlayer.class }, Void.TYPE);
      return;
    }
    if (this.listener != null)
      this.listener.onSeekComplete();
  }
}
