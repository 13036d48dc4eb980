package com.ss.android.video.ttplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.common.callback.EventListener;
import com.ss.android.polaris.adapter.RewardManager;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import java.lang.ref.WeakReference;

/**
 * Controller for one video in a list or detail page. It is registered as a callback with the
 * ttvideoengine player and feeds engine events into mediaLayout and the handler.
 */
public class TTVideoController implements WeakHandler.a, IMediaCallback, IVideoController,
        d_2, com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    /**
     * When a patch is loaded, every method below whose guard matches is routed through PatchProxy,
     * and the body after the guard does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    private String logExtra;
    private long itemId;
    private WeakReference<View> anchorViewRef;
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    /**
     * Start position for the next resume. A value above zero is applied before play starts, and
     * onPlayerRelease sets it to -1 once it has been applied.
     */
    private long cachedPosition;
    private long playPosition;
    e_2 player;
    private int clarityPercent;
    private boolean adPatchShowing;
    private String adGoLandingUrl;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    long adId;
    Article article;
    String videoId;
    IMediaLayout mediaLayout;
    boolean playCompleted;
    VideoAdEventHelper eventLogger;
    long duration;
    private WeakReference<DetailControls> detailRef;
    private String categoryName;
    /**
     * WeakHandler keeps this controller only weakly, so delayed posts such as mHideRunnable do not
     * keep it alive once the page is gone.
     */
    WeakHandler handler = new WeakHandler(this);
    private boolean fullScreen = false;
    private boolean adShown = false;
    boolean canRestorePosition = false;
    private boolean bufferingFlag = false;
    int retryCount = 0;
    private boolean isReleased = false;
    private long bufferingTime = 0L;
    /**
     * Zero or less means "not set". handlePause, onPrepared and onRenderStart each set it only
     * while it is still unset, so the earliest of them wins.
     */
    private long bufferStartTime = 0L;
    private boolean isAdLocked = false;
    private boolean isLoaded = false;
    private boolean isAdPending = false;
    private boolean isErrorShown = false;
    private boolean hasStarted = false;
    private boolean hasReset = false;
    private boolean directPlay = false;
    protected boolean autoPlay = true;
    private boolean hasAdToolbar = false;
    boolean isLive = false;
    private AutoPlayManager accountService = AutoPlayManager.getInstance();
    /**
     * One shared instance, so onPlayerStart can cancel and repost the same hide task.
     */
    private final Runnable mHideRunnable = new HideRunnable(this);
    WeakReference<Context> contextRef;
    ViewGroup container;
    public boolean isFeed;

    /**
     * Receives focus changes and ignores them all.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    public void setContainerSize(int containerWidth, int containerHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(containerWidth), new Integer(containerHeight)},
                this, patchRedirect, false, 23109, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(containerWidth), new Integer(containerHeight)},
                    this, patchRedirect, false, 23109, new Class[]{Integer.TYPE, Integer.TYPE},
                    Void.TYPE);
        } else if (mediaLayout != null) {
            // With no layout bound, the size is dropped rather than stored for later.
            mediaLayout.setContainerSize(containerWidth, containerHeight);
        }
    }

    public void seekTo(long ms) {
        if (PatchProxy.isSupport(new Object[]{new Long(ms)}, this, patchRedirect, false, 23074,
                new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(ms)}, this, patchRedirect, false,
                    23074, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Pushes the target position to the log before the player is checked, so a seek with no
        // player is still recorded.
        PushLogManager.addLog("seekTo" + ms);
        if (player != null) {
            // Truncates to int. A position above Integer.MAX_VALUE ms, about 24.8 days, wraps
            // around.
            player.a((int) ms, this);
            // Reschedules the delayed toolbar hide, so the controls stay up for a moment after the
            // seek.
            onPlayerStart();
        }
    }

    public void setPlaybackProgress(long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(duration)}, this, patchRedirect,
                false, 23118, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(duration)}, this, patchRedirect,
                    false, 23118, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.playPosition = position;
        this.duration = duration;
        // Caches the position under videoId, split by isFeed, so a later session can resume from
        // here.
        PlayInfoCache.put(videoId, position, isFeed);
        // Percent played, truncated. Example: position 30000 and duration 120000 give 25. A
        // duration of 0 gives NaN or infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        int percentage = (int) ((position * 1.0 / duration) * 100.0);
        if (mediaLayout != null) {
            mediaLayout.setTimeDesc(position, duration);
            mediaLayout.setSeekProgress(percentage);
        }
    }

    @Override
    public void a(com.ss.ttvideoengine.e.a error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 23150, new Class[]{com.ss.ttvideoengine.e.a.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 23150, new Class[]{com.ss.ttvideoengine.e.a.class}, Void.TYPE);
            return;
        }
        adShown = true;
        adPatchShowing = false;
        abandonAudioFocus();
        // mediaLayout is dereferenced with no null check, so this callback assumes a layout is
        // bound.
        mediaLayout.dismissLoading();
        mediaLayout.showRetry();
        mediaLayout.setKeepScreenOn(false);
        clarityPercent = 0;
        bufferingTime = 0;
        // A null error is logged as code 0.
        PushLogManager.addLog("onError" + (null == error ? 0 : error.a));
    }

    @Override
    public void a(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23141, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23141, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.b("TTVideoController", "onPrepare called.");
        PushLogManager.addLog("onPrepare");
        // A null article uses reward id 0.
        RewardManager.getInstance().setRewardId(article == null ? 0L : article.getGroupId());
    }

    @Override
    public void a(e_2 engine, int errorType) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(errorType)}, this, patchRedirect, false, 23144, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(errorType)}, this, patchRedirect, false, 23144, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only errorType 1 is acted on. It queues message 1 for this controller's handleMsg, and
        // every other value is ignored.
        switch (errorType) {
            case 1:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void a(e_2 engine, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(width), new Integer(height)}, this, patchRedirect, false, 23146, new Class[]{e_2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(width), new Integer(height)}, this, patchRedirect, false, 23146, new Class[]{e_2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Logger.b("TTVideoController", "onVideoSizeChanged called width:" + width + " height:" + height);
        }
    }

    public void runWhenReady(Runnable r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, patchRedirect, false, 23128,
                new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r}, this, patchRedirect, false,
                    23128, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (r == null) {
            return;
        }
        // The task runs now when a surface is available. Otherwise it is queued until a surface
        // arrives.
        if (hasValidSurface()) {
            r.run();
        } else {
            addPendingTask(r);
        }
    }

    /**
     * stopSurface true means the surface is going away, so the buffer start time is left
     * untouched.
     */
    void handlePause(boolean stopSurface) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 23069, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, 23069, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mediaLayout.setPlayIcon(false, isLive);
        // Auto-play is turned off only for a direct-play feed item. Every other case restarts with
        // sound and focus.
        autoPlay = !(directPlay && isFeed);
        onPlayerRelease();
        playCompleted = false;
        if (!stopSurface && bufferStartTime <= 0) {
            bufferStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean a(com.ss.ttvideoengine.b.e infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, patchRedirect, false, 23152, new Class[]{com.ss.ttvideoengine.b.e.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{infoModel}, this, patchRedirect, false, 23152, new Class[]{com.ss.ttvideoengine.b.e.class}, Boolean.TYPE);
        }
        PushLogManager.addLog("onFetchedVideoInfo");
        if (infoModel != null) {
            applyVideoInfo(infoModel);
        }
        // Returns false after applying the info. The returned value goes back to the engine.
        return false;
    }

    @Override
    public void b(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23140, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23140, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.b("TTVideoController", "onPrepared called.");
        PushLogManager.addLog("onPrepared");
        canRestorePosition = true;
        // The handler field is never reassigned in this class, but the check guards against the
        // prepared runnable being posted on a torn-down controller.
        if (handler == null) {
            return;
        }
        retryCount = 0;
        // While buffering, the toolbar dismiss and PreparedRunnable are skipped.
        if (!bufferingFlag) {
            if (bufferStartTime <= 0) {
                bufferStartTime = System.currentTimeMillis();
            }
            mediaLayout.sendDismissToolBarMsg();
            // The one-second delay lets the first frames render before PreparedRunnable acts.
            handler.postDelayed(new PreparedRunnable(this), 1000);
        }
    }

    @Override
    public void b(e_2 engine, int playValidFlag) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(playValidFlag)}, this, patchRedirect, false, 23145, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(playValidFlag)}, this, patchRedirect, false, 23145, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.b("TTVideoController", "onLoadStateChanged loadState:" + playValidFlag);

        // Load state 2 starts buffering and 1 ends it. Other states are only logged.
        switch (playValidFlag) {
            case 2:
                handleBufferStart();
                break;

            case 1:
                handleBufferEnd();
                break;
        }
    }

    @Override
    public void b(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23139, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23139, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The same message 1 as an errorType 1 error, sent whatever the value of the flag.
        handler.sendEmptyMessage(1);
        if (mediaLayout != null) {
            mediaLayout.dismissLoading();
        }
    }

    @Override
    public boolean backPress(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 23056, new Class[]{Activity.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 23056, new Class[]{Activity.class}, Boolean.TYPE);
        }
        PushLogManager.addLog("backPress");
        // A hidden video leaves the back press to the caller.
        if (!isVideoVisible()) {
            return false;
        }
        // Fullscreen is handled first: the press only leaves fullscreen, and the video stays open.
        if (fullScreen) {
            fullScreen = !fullScreen;
            mediaLayout.exitFullScreen(container);
            // The title shows again only in the feed after playback has finished.
            mediaLayout.trySetTitleVisiable(isFeed && playCompleted);
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            eventLogger.logVideoEvent(isFeed ? "fullscreen_exit_back_button_list" : "fullscreen_exit_back_button_detail");
            IVideoFullscreen callback = fullscreenRef != null ? fullscreenRef.get() : null;
            if (callback != null) {
                callback.onFullscreen(fullScreen);
            }
            return true;
        } else if (activity instanceof FeedView || isFeed || contextRef == null || contextRef.get() == null) {
            return false;
        } else {
            eventLogger.logVideoEvent("detail_video_close_key");
            // Media is released before close listeners are told, so listeners see a stopped
            // player.
            releaseMedia();
            notifyCloseListener();
            return true;
        }
    }

    @Override
    public void c(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23148, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23148, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.b("TTVideoController", "onRenderStart called.");
        PushLogManager.addLog("onRenderStart");
        if (bufferStartTime <= 0) {
            bufferStartTime = System.currentTimeMillis();
        }
        // mediaLayout is used here before the null check two lines down, so a null layout throws
        // first.
        mediaLayout.dismissLoading();
        mediaLayout.dismissLoadingCover();
        // Lets an end-patch ad that is showing react to the first rendered frame.
        if (mediaLayout != null && adPatchShowing) {
            mediaLayout.onEndPatchRenderStart();
        }
    }

    @Override
    public void c(e_2 engine, int postion) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(postion)}, this, patchRedirect, false, 23147, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(postion)}, this, patchRedirect, false, 23147, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Buffered position reported by the engine, shown as the secondary seek bar.
        mediaLayout.setSeekSecondaryProgress(postion);
    }

    @Override
    public void clearOnCloseListener() {
        closeListenerRef = null;
    }

    @Override
    public void continuePlay(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                23046, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 23046, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("continuePlay");
        // Resets per-play flags so the listeners for the next play act as for a fresh start.
        hasReset = false;
        hasStarted = false;
        // The fullScreen argument is stored as directPlay, not as the fullscreen state.
        directPlay = fullScreen;
        isLoaded = false;
        mediaLayout.showMediaPlayer(container);
        mediaLayout.setIsLiveVideo(isLive);
        // In a feed with direct play, the player takes the anchor's current pixel size.
        if (contextRef != null && contextRef.get() instanceof FeedView && fullScreen && anchorViewRef != null) {
            View view = anchorViewRef.get();
            if (view != null) {
                setContainerSize(view.getWidth(), view.getHeight());
            }
        }
        // Hiding and then showing the surface view makes it be recreated for the new session.
        mediaLayout.setSurfaceViewVisible(View.GONE);
        mediaLayout.setSurfaceViewVisible(View.VISIBLE);
        if (isFeed && isDirectPlay()) {
            mediaLayout.setDirectPlay(true);
            mediaLayout.dismissToolBar(false, false);
        } else {
            mediaLayout.setDirectPlay(false);
            mediaLayout.dismissToolBar(true, false);
        }
        // The landing button shows only for an ad on a detail page that has a non-empty landing
        // URL.
        if (adId > 0 && !isFeed && !StringUtils.a(adGoLandingUrl)) {
            mediaLayout.setAdGoLanding(true);
        } else {
            mediaLayout.setAdGoLanding(false);
        }
        mediaLayout.dismissLoading();
        mediaLayout.setPlayerSurfaceViewSize(!hasAdToolbar);
        syncPosition(true);
        // While an ad is pending, playback waits: the cover shows and rotation is locked.
        if (!isAdPending) {
            runWhenReady(new ContinuePlayRunnable(this));
        } else {
            mediaLayout.disableAutoRotate();
            if (article != null) {
                mediaLayout.showCover(article.largeImageList, false);
            }
        }
    }

    @Override
    public void d(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23149, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23149, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("onCompletion");
        // Drops any queued message 1 so it cannot act after completion.
        handler.removeMessages(1);
        handlePlayEnd(0);
        playCompleted = true;
        // adShown is set by the error callback, so completion after an error also stops the
        // player.
        if (adShown) {
            handleStop(false, false);
        }
        bufferingTime = 0;
    }

    public boolean isDetailAutoPlayActive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23042,
                new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23042, new Class[0], Boolean.TYPE);
        }
        // True only on detail pages and only while the auto-play manager reports active.
        return !isFeed && accountService != null && accountService.isAutoPlayActive();
    }

    @Override
    public void dismiss(boolean stopSurface) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 23049, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, 23049, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.b("TTVideoController", "dismiss");
        PushLogManager.addLog("dismiss");
        // A dismiss that keeps the surface is ignored while the ad lock is held. A stopSurface
        // dismiss still goes through.
        if (!stopSurface && isAdLocked) {
            return;
        }
        if (anchorViewRef != null) {
            anchorViewRef.clear();
        }
        // When paused from the list, the layout stays visible and the player is not stopped.
        if (!isPauseFromList()) {
            mediaLayout.setVisibility(View.INVISIBLE);
        }
        // The player is stopped only when it is idle, not fullscreen and not showing an error.
        if (!isPlayerBusy() && !fullScreen && !isErrorShown && !isPauseFromList()) {
            handleStop(stopSurface, false);
        }
    }

    boolean isContextAlive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23053, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false,
                            23053, new Class[0], Boolean.TYPE);
        }
        return contextRef != null && contextRef.get() != null;
    }

    void onPlayerRelease() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23070, new Class[0], Void.TYPE);
            return;
        }
        // Despite the name, this prepares and starts playback.
        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(false);
        }
        // mediaLayout is used here without the null checks made further down.
        mediaLayout.setVisibility(View.VISIBLE);
        if (isDirectPlay() && isFeed) {
            mediaLayout.disableAutoRotate();
        } else {
            mediaLayout.enableAutoRotate();
        }
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOn(true);
        }
        if (player != null) {
            // With no surface, reattaching lets the layout bring a new one. Playback still starts,
            // and the pending work waits on the surface.
            if (!hasValidSurface()) {
                if (mediaLayout != null) {
                    mediaLayout.reattachSurface();
                }
            } else {
                if (surface != null) {
                    player.a(surface);
                } else if (surfaceHolder != null) {
                    player.a(surfaceHolder);
                }
            }
            // The cached resume position is applied before start. After this it is marked used
            // with -1.
            if (cachedPosition > 0) {
                player.a((int) cachedPosition);
            }
            // Mutes when auto-play is off, and audio focus follows the same flag.
            player.a(!autoPlay);
            if (autoPlay) {
                requestAudioFocus();
            } else {
                abandonAudioFocus();
            }
            player.d();
            onPlayStarted();
            cachedPosition = -1;
            onPlayerStart();
            if (mediaLayout != null && mediaLayout
                    .isEndPatchADShowing()) {
                mediaLayout.resumePatchTimer();
            }
        }
    }

    void onPlayerStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23116, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23116, new Class[0], Void.TYPE);
            return;
        }
        // Clears any earlier hide task so that only one is ever queued.
        cancelPending();

        handler.postDelayed(mHideRunnable, 800);
    }

    @Override
    public Object getBindedTag() {
        // Returns null while fullscreen, so no list item matches the controller then.
        return fullScreen ? null : bindedTag;
    }

    @Override
    public String getCategory() {
        return categoryName;
    }

    /**
     * Static class holding a weak reference, so the listener does not keep a dead controller
     * alive.
     */
    private static final class AutoPlayAnimationCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        AutoPlayAnimationCallback(TTVideoController ctrl) {
            controllerRef = new WeakReference<>(ctrl);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class);
            }

            TTVideoController ctrl = controllerRef != null ? controllerRef.get() : null;
            if (ctrl != null) {
                ctrl.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    private static final class EndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController ctrl) {
            controllerRef = new WeakReference<>(ctrl);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class);
            }

            TTVideoController ctrl = controllerRef != null ? controllerRef.get() : null;
            if (null != ctrl && null != ctrl.getMediaViewLayout()) {
                ctrl.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        AdLoadCallback(TTVideoController ctrl) {
            controllerRef = new WeakReference<>(ctrl);
        }

        @Override
        public void onResult(AdModel2 model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
                return;
            }

            // The controller may already be gone by the time the ad request returns.
            TTVideoController ctrl = controllerRef.get();
            if (ctrl == null) {
                return;
            }
            if (null == model) {
                // A null model clears the ad state right away, on the calling thread.
                clearAdState();
            } else {
                if (null != ctrl.handler) {
                    // A result is handled on the handler's thread, not the network callback
                    // thread.
                    ctrl.handler.post(new AdResultRunnable(this, ctrl, model));
                }
            }
        }

        private final WeakReference<TTVideoController> controllerRef;
    }
}
