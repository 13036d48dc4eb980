package com.ss.android.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.ttvideoengine.model.VideoModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

//视频控制器   音频聚焦监听
public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isFeed;
    WeakReference<Context> contextRef;

    ViewGroup containerView;
    String videoId;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<View> overlayViewRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;

    VideoModel videoModel;

    long adId;
    private String logExtra;

    WeakHandler handler = new WeakHandler(this);
    private String categoryName;

    private long startPosition;
    private long curPosition;//视频当前播放时长戳
    long videoDuration;
    private long duration;
    private String secondaryCategoryName;

    Article article;

    VideoStatistics progressTracker;

    private boolean isFullScreen = false;//是否是全屏
    private boolean hasError = false;
    private boolean closeNotified = false;

    boolean canResume = false;
    boolean adMode;

    private static VideoController instance;//全局唯一 视频控制器
    private boolean isDrawMode;

    boolean isLive = false;

    protected boolean isEnabled = true;
    private long totalPlayTime = 0; // 总时长
    private long playStartMillis = 0;
    private boolean releasePending = false;

    private boolean isAutoPlay = false;
    private boolean autoPlay = false;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private boolean directPlayEnabled = false;
    private boolean isPatchPlaying = false;
    private int currentIndex = -1;
    private int adCountdown = -1;
    private boolean isAdDisabled = false;

    private int retryCount = 0;
    private boolean fromCache = false;

    private int playState = 3;
    VideoAdEventHelper eventLogger;

    private GetPlayUrlThread playUrlThread;

    private boolean hasRecordedPlay = false;
    private long smallPlayTime = 0;
    int bufferPercent = 0;
    private Object bindedTag;

    private int videoWidth = 0;
    private int videoHeight = 0;

    private WeakReference<View> anchorViewRef;
    private AutoPlayManager adController = AutoPlayManager.getInstance();

    private long lastPosition;
    private long lastAdPlayTime = 0L;
    private Runnable progressRunnable = new RetryBackupUrlTask(this);
    private String adLandingUrl;

    /**
     * Polls the player every 600 ms for the current position, and for the duration until a
     * positive one is known. It holds the controller weakly, so a collected controller ends the
     * loop.
     */
    private static final class ProgressTicker implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public void run() {
            // Each dispatch hook runs the redirected body instead of the local one when a redirect
            // is installed for this method, then returns without running the code below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0],
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0],
                        Void.TYPE);
            } else {
                VideoController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                if (controller.mediaPlayer != null) {
                    if (controller.videoDuration <= 0) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                // Reposts itself until removed from the handler; stopProgressTicker must be called
                // or it runs for as long as the controller is alive.
                controller.handler.postDelayed(this, 600);
            }
        }
    }

    private void release(boolean force, boolean invokedByCallback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(invokedByCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22784,
                new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(invokedByCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22784,
                    new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoCacheManager.inst().cancelPreDownload();//释放的时候取消预下载
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOn(false);
            mediaLayout.disableAutoRotate();
        }
        // Without a live context nothing past this point runs, so the player, listeners and
        // per-video fields stay as they were; only the pre-download cancel and the layout flags
        // above have taken effect.
        if (!hasContext()) {
            return;
        }

        // A non-forced release from the feed is skipped while releasePending is set; pass force to
        // tear down regardless.
        if (!force && isFeed && releasePending) {
            return;
        }
        Logger.debug("VideoController", "releaseMedia");
        if (playUrlThread != null) {
            playUrlThread.cancelRequest();
        }
        if (mediaPlayer != null) {
            // The resume position is saved only for the video last recorded in VideoPref and only
            // when positive, so a player that never started cannot overwrite a stored position
            // with 0.
            if (!adMode && TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                long pos = getCurrentPlayPosition();
                if (pos > 0) {
                    VideoPref.setLastVideoPos(pos);
                }
            }
            mediaPlayer.release();
        }
        // In detail view, when the auto-play manager will take over the next video in full screen,
        // only its controls are hidden and the full-screen layout is kept; otherwise full screen
        // is left and the layout's player is released.
        if (!isFeed && !isLive && !isReadyToPlay() && adController != null &&
                adController.shouldAutoPlayNext(isFullScreen, isAd(), thirdPartnerData) && isFullScreen) {
            adController.hideControls(mediaLayout, false);
        } else if (mediaLayout != null) {
            mediaLayout.dismissNoWifiNoticeDialog();
            if (isFullScreen) {
                // The flag flips before onFullscreen is called, so the listener receives false,
                // the new state.
                isFullScreen = !isFullScreen;
                mediaLayout.exitFullScreen(containerView);
                requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IVideoFullscreen fullscreen = fullscreenRef != null ? fullscreenRef.get() : null;
                if (fullscreen != null) {
                    fullscreen.onFullscreen(isFullScreen);
                }
            }
            mediaLayout.releaseMediaPlayer();
        }
        stopProgressTicker();
        handler.removeCallbacks(progressRunnable);
        if (anchorViewRef != null) {
            anchorViewRef.clear();
        }
        if (overlayViewRef != null) {
            View overlayView = overlayViewRef.get();
            if (overlayView != null && overlayView instanceof RelativeLayout) {
                ((RelativeLayout) overlayView).removeAllViews();
                overlayView.setVisibility(View.GONE);
            }
            overlayViewRef.clear();
        }
        bindedTag = null;
        if (progressTracker != null && !StringUtils.isEmpty(videoId)) {
            progressTracker.recordPlayEnd(adMode);
        }
        if (!adMode && !StringUtils.isEmpty(videoId)) {
            // Feed break events are sent only when direct play is off; detail view always sends
            // them.
            if (!isFeed || (isFeed && !isDirectPlay())) {
                eventLogger.logVideoEvent(isFeed ? "feed_break" : "detail_break");
            }
        }
        JSONObject extra = new JSONObject();
        try {
            // Closes an open play span before reporting; e.g. 5000 ms accumulated plus a span
            // started 2000 ms ago gives totalPlayTime 7000. Zeroing playStartMillis stops the span
            // being counted twice.
            if (playStartMillis > 0) {
                totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                playStartMillis = 0;
            }
            // Reported duration excludes time played in the small window; with totalPlayTime 7000
            // and smallPlayTime 1500 this sends 5500.
            extra.put("duration", totalPlayTime - smallPlayTime);
            extra.put("percent", MediaHelper.timeToPercent(curPosition, videoDuration));
            extra.put("small_play_time", smallPlayTime);
            extra.put("log_extra", logExtra);
            if (article != null && article.videoSubjectId > 0) {
                extra.put("video_subject_id", article.videoSubjectId);
            }
        } catch (Exception e) {

        }
        if (!adMode && adId > 0 && !StringUtils.isEmpty(videoId)) {
            if (!isFeed || (isFeed && !isDirectPlay())) {
                AdEventLogger.onEvent(NewMediaApp.getInst(), "embeded_ad", isFeed ? "feed_break" : "detail_break", adId, 0,
                        extra, 0);
            }
        }

        if (!adMode && article != null) {
            JSONObject autoExtra = null;

            try {
                // extra was already sent with the ad break event above; the keys added here only
                // reach the later events.
                extra.put("position", isFeed ? "list" : "detail");
                extra.put("item_id", article.mItemId);
                extra.put("aggr_type", article.mAggrType);
                if (article.videoSubjectId > 0) {
                    extra.put("video_subject_id", article.videoSubjectId);
                }
                addClarityInfo(extra);
            } catch (JSONException e) {
            }

            if (isAutoPlay && isFeed) {
                autoExtra = new JSONObject();
                try {
                    // Unlike extra, the auto-play over event reports the full totalPlayTime
                    // without subtracting small-window time.
                    autoExtra.put("duration", totalPlayTime);
                    autoExtra.put("percent", MediaHelper.timeToPercent(curPosition, videoDuration));
                    autoExtra.put("log_extra", logExtra);
                    autoExtra.put("position", isFeed ? "list" : "detail");
                    autoExtra.put("item_id", article.mItemId);
                    if (article.videoSubjectId > 0) {
                        autoExtra.put("video_subject_id", article.videoSubjectId);
                    }
                    addClarityInfo(autoExtra);
                } catch (JSONException e) {

                }

                if (adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getInst(), "embeded_ad", "feed_auto_over", adId, 0, autoExtra, 2);
                } else if (!isStayPageMode()) {
                    EventLogger.onEvent(NewMediaApp.getInst(), "video_over", ("feed_auto_over"),
                            article.mGroupId, 0, autoExtra);
                } else if(!isFeed && adController != null){
                    adController.sendStayPageAutoEvent(contextRef == null ? null : contextRef.get(), getCategoryLabel("click"),
                            article.mGroupId, adId, extra);
                }
                // With direct play enabled, auto-play in the feed also sends the regular over
                // event, so two over events go out for one play.
                if (directPlayEnabled) {
                    if (isDrawMode) {
                        sendEvent("video_over_draw", extra);
                    } else {
                        sendEvent("video_over", extra);
                    }
                }
            } else if (!isStayPageMode()) {
                if (isDrawMode) {
                    sendEvent("video_over_draw", extra);
                } else {
                    sendEvent("video_over", extra);
                }
            } else if(!isFeed && adController != null){
                adController.sendStayPageAutoEvent(contextRef == null ? null : contextRef.get(), getCategoryLabel("click"),
                        article.mGroupId, adId, extra);
            }
        }


        if (!adMode) {
        }

        IVideoController.ICloseListener closeListener = closeListenerRef != null ? closeListenerRef.get() : null;
        // The close listener is told only once per opened detail video: closeNotified must have
        // been set and is cleared here.
        if (!isFeed && closeListener != null && closeNotified) {
            closeNotified = false;
            closeListener.onClose(true);
        }


        isAutoPlay = false;
        directPlayEnabled = false;
        adLandingUrl = null;
        categoryName = null;
        totalPlayTime = 0;
        playStartMillis = 0;
        curPosition = 0;
        videoDuration = 0;
        adMode = false;
        this.canResume = false;
        hasError = false;
        lastPosition = 0;
        secondaryCategoryName = null;
        bufferPercent = 0;
        hasRecordedPlay = false;
        // startPosition becomes -1 and playState -1, not 0, while currentIndex and adCountdown
        // become 0 rather than their initial -1.
        startPosition = -1;
        videoHeight = 0;
        videoWidth = 0;
        videoId = null;
        closeNotified = false;
        smallPlayTime = 0;
        playState = -1;
        article = null;
        thirdPartnerListenerRef = null;
        thirdPartnerData = null;
        autoPlay = false;
        isPatchPlaying = false;
        lastAdPlayTime = 0;

        currentIndex = 0;
        adCountdown = 0;
        isAdDisabled = false;
        isLive = false;

        videoModel = null;
        duration = 0;

        retryCount = 0;
        // Receivers, pending tasks, audio focus and the video view are dropped last, after all
        // events have read the fields they need.
        this.unregisterNetworkReceiver();
        clearPendingTasks();
        abandonAudioFocus();
        clearVideoView();
        fromCache = false;
        clarityActual = "";
    }

    private String clarityActual = "";

    private boolean isOutOfBuffer(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 22756,
                new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 22756,
                    new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // Throws a NullPointerException when mediaLayout is null; callers must have bound a
            // layout first.
            return mediaLayout.outOfBuffer(percent);
        }
    }

    private static boolean isCacheable(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, null, changeQuickRedirect, true, 22713,
                new Class[]{Article.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article}, null, changeQuickRedirect, true, 22713,
                    new Class[]{Article.class}, Boolean.TYPE)).booleanValue();
        } else {
            // article must be non-null. Caching is also allowed for every article while the cache
            // debug switch is on.
            return article.hasVideoPreloading() || VideoCacheController.isDebugOpen();
        }
    }

    /**
     * Only drops the static reference; the controller itself is not released here.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Weakly held callback that asks the media layout to show its end cover again; it does nothing
     * once the controller or its layout is gone.
     */
    private static final class ReshowEndCoverCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController videoFeedController) {
            this.controllerRef = new WeakReference<VideoController>(videoFeedController);
        }

        @Override
        public Object onCallback(Object... objects) {
            if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 22836,
                    new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 22836,
                        new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller = controllerRef != null ? controllerRef.get() : null;
                if (controller != null && controller.getMediaViewLayout() != null) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
                return null;
            }
        }
    }

    /**
     * Weakly held callback that stops the auto-play animation if the controller is still alive.
     */
    private static final class StopAnimationCallback implements EventListener {

        public static ChangeQuickRedirect patchRedirect;

        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController videoFeedController) {
            this.controllerRef = new WeakReference<VideoController>(videoFeedController);
        }

        @Override
        public Object onCallback(Object... objects) {
            if (PatchProxy.isSupport(new Object[]{objects}, this, patchRedirect, false, 22837,
                    new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, patchRedirect, false, 22837,
                        new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller = controllerRef != null ? controllerRef.get() : null;
                if (controller != null) {
                    controller.stopAutoPlayAnimation();
                }
                return null;
            }
        }
    }

    /**
     * Audio focus changes are received but ignored; playback is not paused or ducked here.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int i) {

        }
    }

}
