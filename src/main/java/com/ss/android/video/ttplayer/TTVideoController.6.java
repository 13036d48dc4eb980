package com.ss.android.video.ttplayer;
import android.content.Context;
import android.media.AudioManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.RelatedVideoItem;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import com.ss.ttvideoengine.log.VideoEventManager;
import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController,
        d_2, com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    public static ChangeQuickRedirect patchRedirect;

    private static final int DEFAULT_HIDE_DELAY_MS = 5000;

    private static final int FULLSCREEN_VIDEO_PROGRESS_STEP = 10;

    private Surface surface;

    AdModel2 adModel;

    public boolean isFeed;

    WeakReference<Context> contextRef;

    WeakHandler handler = new WeakHandler(this);

    e_2 player;

    ViewGroup container;

    private boolean fullScreen = false;

    private boolean closeNotified = false;

    boolean canRestorePosition = false;

    private boolean isBuffering = false;

    private long bufferingTime = 0;

    private long bufferStartTime = 0;


    private boolean isAdLocked = false;

    private long dragPosition = 0;

    private boolean isLoaded = false;

    private boolean directPlay = false;

    private boolean hasAdToolbar = false;

    private boolean adPatchShowing;

    private SurfaceHolder surfaceHolder;

    boolean isLive = false;

    private int playMode;

    private int hideDelayMs = DEFAULT_HIDE_DELAY_MS;

    private int progressStep = FULLSCREEN_VIDEO_PROGRESS_STEP;

    private long playPosition;

    private long currentPosition;

    private WeakReference<IShareListener> shareListenerRef;

    private WeakReference<IPlayCompleteListener> playCompleteListenerRef;

    private WeakReference<IThirdPartnerListner> thirdPartnerListenerRef;

    private ThirdVideoPartnerData thirdPartnerData;

    private TTPlayerInitializer playerInitializer;

    private long cachedPosition;

    IMediaLayout mediaLayout;

    boolean playCompleted;

    long adId;
    JSONObject adExtras;
    private boolean drawMode;

    Article article;

    String videoId;

    private String category;

    private String categoryName;

    long duration;

    VideoAdEventHelper eventLogger;

    VideoStatistics cacheHelper;

    private AutoRotateCallback autoRotateListener;

    @Override
    public void handlePatchRootViewClick() {
        // When a Robust patch is installed for this method id, the patched body runs instead of
        // the code below. Every method here follows the same pattern, and the id and signature
        // arrays must match the method they guard.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23175, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23175, new Class[0], Void.TYPE);
        } else if (adModel != null && adModel.goLandingOnClick){
            handleAdGoLandingClick(false);
        }
    }

    @Override
    public void handlePlayClick(IMediaLayout layout, View clickView) {
        if (PatchProxy.isSupport(new Object[]{layout, clickView}, this, patchRedirect, false, 23068, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView}, this, patchRedirect, false, 23068, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (canAttachSurface()) {
            // The click toggles playback. Only a pause from the playing state logs an ad event,
            // and only for ads.
            final boolean wasPlaying = isVideoPlaying();
            if (wasPlaying) {
                pauseVideo();
                // An adId above zero marks an ad, the same test isAd uses.
                if (adId > 0) {
                    String logType = null;
                    if (isFeed) {
                        logType = "feed_pause";
                    } else {
                        logType = "detail_pause";
                    }
                    EventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", logType,
                            adId, 0, adExtras);
                }
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void handleRelatedVideoClick(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, patchRedirect, false, 23101, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, patchRedirect, false, 23101, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            Object tag = v.getTag();
            if (tag instanceof RelatedVideoItem) {
                RelatedVideoItem item = (RelatedVideoItem) tag;
                if (!StringUtils.isEmpty(item.mOpenUrl)) {
                    EventLogger.onEvent(v.getContext(), "video", "feed_click_related_video", 0, 0);
                    LocalSchemeHelper.openUrl(v.getContext(), item.mOpenUrl, null);

                    // Both flags are set only after a related video URL was actually opened. Items
                    // with no URL change nothing.
                    isAdLocked = true;
                    ArticleImageUtils.flag = true;
                }
            }
        }
    }

    @Override
    public void handleReplayClick() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23026, new Class[0], Void.TYPE);
        } else {
            // The patch and completion flags are cleared before the listener and the resume run,
            // so both see the replay state.
            adPatchShowing = false;
            playCompleted = false;
            if (playCompleteListenerRef != null) {
                IPlayCompleteListener listener = playCompleteListenerRef.get();
                if (listener != null) {
                    listener.onReplay();
                }
            }

            resumePlayback();

        }
    }

    @Override
    public void handleRetryClick(IMediaLayout layout, View clickView) {

        if (PatchProxy.isSupport(new Object[]{layout, clickView}, this, patchRedirect, false, 23090, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView}, this, patchRedirect, false, 23090, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            PushLogManager.addLog("handleRetryClick");
            if (player != null) {
                player.g();
            }
            if (mediaLayout != null) {
                mediaLayout.releaseMediaPlayer();
                mediaLayout.showMediaPlayer(container);
            }

            // The retry resumes from the last known position. A position of zero or less leaves
            // any earlier cachedPosition untouched.
            if (playPosition > 0) {
                cachedPosition = playPosition;
            }

            // The first argument is passed as an empty string, and the retry uses the current
            // videoId and playMode.
            tryPlay("", videoId, playMode);

        }
    }

    @Override
    public void handleRootViewClick(IMediaLayout layout, View clickView, boolean forceShow, boolean categoryClick) {
        if (PatchProxy.isSupport(new Object[]{layout, clickView, new Byte(forceShow ? (byte) 1 : (byte) 0), new Byte(categoryClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23086, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView, new Byte(forceShow ? (byte) 1 : (byte) 0), new Byte(categoryClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23086, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE);
        } else if (!isFeed || !isDirectPlay()) {
            if (forceShow) {
                // The third-party toolbar variant is shown only after playback completed and when
                // the open URL, download URL and package name are all non-empty.
                if (playCompleted
                        && thirdPartnerData != null
                        && !StringUtils.isEmpty(thirdPartnerData.androidOpenUrl)
                        && !StringUtils.isEmpty(thirdPartnerData.androidDownloadUrl)
                        && !StringUtils.isEmpty(thirdPartnerData.packageName)) {
                    mediaLayout.showToolBar(categoryClick, true, false);
                } else {
                    if (hasAdToolbar) {
                        mediaLayout.showToolBar(categoryClick, false, true);
                    } else {
                        mediaLayout.showToolBar(categoryClick);
                    }
                }
            }

            // The auto-dismiss timer is restarted only while playing. When paused, the toolbar
            // stays until another action hides it.
            if (isVideoPlaying()) {
                mediaLayout.removeDismissToolBarMsg();
                mediaLayout.sendDismissToolBarMsg();
            } else {
                mediaLayout.removeDismissToolBarMsg();
            }

            // The click is logged only for taps that forced the toolbar to show.
            if (forceShow && eventLogger != null) {
                eventLogger.logVideoEvent(isFeed? "feed_click_screen" : "detail_click_screen");
                return;
            }
        }
    }

    @Override
    public void handleShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23028, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23028, new Class[0], Void.TYPE);
        } else if(playCompleteListenerRef != null) {
            IPlayCompleteListener listener = playCompleteListenerRef.get();
            if (listener != null) {
                listener.onShare();
            }
        }

    }

    @Override
    public void handleThirdPartnerClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23100, new Class[0], Void.TYPE);
        } else {
            if (thirdPartnerListenerRef != null) {
                IThirdPartnerListner listener = thirdPartnerListenerRef.get();
                if (listener != null) {
                    listener.onClick();
                }
            }

        }

    }

    @Override
    public void handleTopMoreClick(IMediaLayout layout, View rootView) {
        if (PatchProxy.isSupport(new Object[]{layout, rootView}, this, patchRedirect, false, 23153, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, rootView}, this, patchRedirect, false, 23153, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            if (shareListenerRef != null) {
                IShareListener listener = shareListenerRef.get();
                if (listener != null) {
                    listener.onTopMoreClick();
                }
            }
        }
    }

    @Override
    public void handleTouchProgress(float xPercent, boolean increase) {
        if (PatchProxy.isSupport(new Object[]{new Float(xPercent), new Byte(increase ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23073, new Class[]{float.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(xPercent), new Byte(increase ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23073, new Class[]{float.class, boolean.class}, Void.TYPE);
        } else if (player != null && canAttachSurface() && playPosition >= 0 && mediaLayout != null) {
            Context context = contextRef.get();
            player.j();
            if (duration > 0) {
                // The drag distance is scaled into milliseconds: xPercent / progressStep *
                // hideDelayMs. For example, with xPercent 20, step 10 and delay 5000, the move is
                // 10000 ms. The int cast truncates fractions.
                int deltaDuration = (int) (xPercent / progressStep * hideDelayMs);
                if (increase) {
                    dragPosition += deltaDuration;
                } else {
                    dragPosition -= deltaDuration;
                }
                // The drag target is clamped to the range 0..duration, so repeated drags cannot
                // run past either end.
                if (dragPosition > duration) {
                    dragPosition = duration;
                }
                if (dragPosition < 0) {
                    dragPosition = 0;
                }
                // When the layout reports that it showed the progress, the drag target is reset to
                // the current play position and the drag event is logged.
                if (mediaLayout.showTouchProgress(context, increase, dragPosition, duration)) {
                    dragPosition = playPosition;
                    eventLogger.logVideoEvent("fullscreen_drag_process");
                }
            }
        }
    }

    @Override
    public void handleTouchUp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23071, new Class[0], Void.TYPE);
        } else if (mediaLayout != null) {
            if (mediaLayout.dismissTouchProgress()){
                // No seek happens when the target did not change, when not in full screen, or when
                // the duration is unknown. The duration check also keeps the percentage below from
                // dividing by zero.
                if (dragPosition == playPosition || !fullScreen || duration <= 0) {
                    return;
                }
                // 切换进度
                currentPosition = dragPosition;

                cancelPending();
                seekToPosition(currentPosition);
                onPlayerStart();

                if (isFeed) {
                    eventLogger.logVideoEvent("feed_move_bar");
                } else {
                    eventLogger.logVideoEvent("detail_move_bar");
                }
                // The percentage is taken from playPosition, not the drag target. For example,
                // 30000 ms of 120000 ms gives 25.
                if (canSeekTo((int) (playPosition * 100 / duration))) {
                    mediaLayout.showLoading();
                    if (bufferStartTime > 0) {
                        // Any open buffering interval is added to the total before it is reset, so
                        // the time spent is not lost when the seek restarts loading.
                        bufferingTime += System.currentTimeMillis() - bufferStartTime;
                        bufferStartTime = 0;
                    }

                    isBuffering = false;
                    if (cacheHelper != null) {
                        cacheHelper.switchVideo(videoId, category);
                    }
                }
            }
            mediaLayout.sendDismissToolBarMsg();
        }
    }

    @Override
    public void handleTrySkipAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23130, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23130, new Class[0], Void.TYPE);
        } else {
            EventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", isFeed ? "feed_try_skip" : "detail_try_skip",
                    adId, 0, adExtras);
        }
    }

    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, patchRedirect, false, 23098, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, patchRedirect, false, 23098, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (canAttachSurface()) {
            if (adId > 0) {
                // The ad click is logged before the detail page opens. The page opens only when an
                // article is present.
                AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "click",
                        adId, 0, adExtras, 0);
            }
            if (article != null) {
                SingletonRegistry.getInstance(DetailLauncher.class)
                        .startDetail(NewMediaApp.getAppContext(), article, adId, categoryName);
            }
        }
    }

    @Override
    public void handleVideoCoverReplay(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, patchRedirect, false, 23099, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, patchRedirect, false, 23099, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {

            EventLogger.onEvent(v.getContext(), "video", isFeed ? "feed_replay" : "detail_replay", 0, 0);
            JSONObject json = new JSONObject();
            try {
                if (isFeed) {
                    json.put("position", "list");
                } else {
                    json.put("position", "detail");
                }

                if (article != null) {
                    json.put("item_id", article.mItemId);
                    json.put("aggr_type", article.mAggrType);
                    if (drawMode) {
                        // Draw mode reports under a separate event name with the same payload.
                        sendEvent("video_play_draw", json);
                    } else {
                        sendEvent("video_play", json);
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
            // Playback resumes even when no article is set or the JSON building failed.
            resumePlayback();
        }
    }

    @Override
    public void handleVolume(float yPercent, boolean increase, int mCurrentVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(yPercent), new Byte(increase ? (byte) 1 : (byte) 0), mCurrentVolume}, this, patchRedirect, false, 23072, new Class[]{float.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(yPercent), new Byte(increase ? (byte) 1 : (byte) 0), mCurrentVolume}, this, patchRedirect, false, 23072, new Class[]{float.class, boolean.class, int.class}, Void.TYPE);
        } else if (fullScreen && player != null && mediaLayout != null) {
            Context context = contextRef.get();
            final float maxVolume = player.b();
            // A non-positive maximum would make the volume math below divide by zero, so the
            // adjustment stops here.
            if (maxVolume <= 0) {
                return;
            }
            // A non-positive volume from the caller means it is unknown. It is then derived as a
            // percent of the maximum, and the player value is truncated to int first. For example,
            // 5 of 15 gives 33.
            int currentVolume = mCurrentVolume <= 0 ? (int)(100 * (int)player.c() / maxVolume) : mCurrentVolume;
            // A third of the vertical drag becomes volume percent. For example, a yPercent of 30
            // moves the volume by 10.
            float step = yPercent / 3;
            currentVolume = increase ? (int) (step + currentVolume) : (int) (currentVolume - step);
            // The percent is turned back into the player's scale, and both arguments get the same
            // value.
            player.a(maxVolume * currentVolume / 100, maxVolume * currentVolume / 100);
            if (mediaLayout.showVolume(context, currentVolume)) {
                eventLogger.logVideoEvent("fullscreen_drag_volume");
            }
        }
    }

    /**
     * Audio focus changes are received but ignored.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    public void onPlayStarted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE);
        } else if (mediaLayout != null && mediaLayout.isAutoRotateEnabled()) {
            if (autoRotateListener == null) {
                autoRotateListener = new AutoRotateCallback(this);
            }
            // The callback is created once and reused across starts.
            AnalyticsLogger.addCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        } else if(autoRotateListener != null) {
            // With auto-rotate off, an existing callback is still registered again.
            AnalyticsLogger.addCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        }
    }

    @Override
    public void initMediaView(Context context, ViewGroup container, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23034, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23034, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, Void.TYPE);
        } else {
            this.isFeed = isFeed;
            // The layout is rebuilt only when the context changes. A call with the same context
            // only updates isFeed and keeps the existing layout and container.
            if (contextRef == null || contextRef.get() != context) {
                contextRef = new WeakReference<>(context);
                this.container = container;
                if (mediaLayout != null) {
                    // The old media view is removed before init, so two layouts are never attached
                    // at once.
                    mediaLayout.removeMediaView();
                }
                init(context, container, isFeed, flags);

                // The close notice is re-armed for the newly built view.
                closeNotified = false;
            }
        }
    }

    @Override
    public boolean isAd() {
        // Any positive adId marks the current video as an ad.
        return adId > 0;
    }

    @Override
    public boolean isCurrentVideoAutoRotatable() {
        return true;
    }

    @Override
    public boolean isDirectPlay() {
        return directPlay;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public boolean isPatch() {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23170, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23170, new Class[0], Boolean.TYPE);
        }
        // A patch counts as showing when it is flagged here or when the layout shows its
        // end-of-play ad.
        if (adPatchShowing || (mediaLayout != null && mediaLayout.isEndPatchADShowing())) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean isPatchVideo() {
        return adPatchShowing;
    }

    @Override
    public boolean isPauseFromList() {
        return isLoaded;
    }

    @Override
    public boolean isPrepared() {
        return canRestorePosition;
    }

    /**
     * This holds the controller weakly so a pending ad request does not keep it alive. Results for
     * a controller that is already gone are dropped.
     */
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
            } else {

                TTVideoController controller = controllerRef.get();
                if (controller != null) {
                    // A null model clears the ad state through a static call, not on this
                    // controller.
                    if (model == null) {
                        TTVideoController.clearAdState();
                    } else {
                        if (controller.handler != null) {
                            // A loaded model is applied through the handler rather than on the
                            // callback's thread.
                            controller.handler.post(new AdAssignTask(this, controller, model));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isVideoPaused() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23062, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23062, new Class[0], Boolean.TYPE);
        }
        // A state of 2 from the player counts as paused.
        if (player != null && player.j() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideoPlaybackCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23063, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23063, new Class[0], Boolean.TYPE);
        }
        // Completion needs both a player state of 0 and the playCompleted flag.
        return player != null && player.j() == 0 && playCompleted;
    }

    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23061, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23061, new Class[0], Boolean.TYPE);
        }
        // A state of 1 from the player counts as playing.
        if (player != null && player.j() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideoVisible() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23059, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23059, new Class[0], Boolean.TYPE);
        }
        if (mediaLayout != null && mediaLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public long getCurrentPositionMs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23161, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23161, new Class[0], Long.TYPE);
        }
        // This returns the article's item id, or 0 when there is no article.
        return article == null ? 0 : article.getItemId();
    }

    public long getDurationMs() {
        // This returns the article's concernId, or 0 when there is no article.
        return article == null ? 0 : article.concernId;
    }

    public void initPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE);
        } else {
            // Any existing engine and its pending tasks are dropped before a new engine replaces
            // it.
            if (player != null) {
                clearPendingTasks();
                player.g();
            }
            if (playerInitializer == null) {
                playerInitializer = new TTPlayerInitializer();
            }
            player = playerInitializer.createEngine();
            // A Surface takes priority over a SurfaceHolder. With neither present, none is
            // attached.
            if (surface != null) {
                player.a(surface);
            } else if (surfaceHolder != null) {
                player.a(surfaceHolder);
            }
            player.a(new ArticleAppData());
            VideoEventManager.instance.setListener(EventFlusher.getInstance());

            // The controller registers itself under both engine listener interfaces, and the casts
            // pick the overload for each.
            player.a((com.ss.ttvideoengine.h) this);
            player.a((com.ss.ttvideoengine.g) this);
        }
    }

    /**
     * This holds the controller weakly and re-shows the end cover when called. It always returns
     * null.
     */
    private static final class EndCoverCallback implements EventListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<TTVideoController>(controller);
        }
        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class);
            }
            TTVideoController controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
                if (controller != null) {
                    if (controller.getMediaViewLayout() != null){
                        controller.getMediaViewLayout().reshowEndCover();
                    }
                }
            }
            return null;
        }
    }
}
