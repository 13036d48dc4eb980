package com.ss.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.AppEventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<DetailControls> detailRef;
    private String logExtra;
    private String videoUrl;
    private long lastPosition;
    private WeakReference<View> overlayViewRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private boolean isDrawMode;
    private long curPosition;
    private long startPosition;
    private ArrayList<Runnable> pendingTasks;
    private String adLandingUrl;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    private long duration;
    long adId;
    Article article;
    String videoId;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    boolean adMode;
    VideoEventReporter eventLogger;
    VideoPlayTracker progressTracker;
    com.ss.ttvideoengine.b.e videoModel;
    long duration2;
    private boolean isFullScreen = false;
    private boolean hasError = false;
    boolean canResume = false;
    private boolean hasRecordedPlay = false;
    private long totalPlayTime = 0L;
    private long playStartMillis = 0L;
    int[] viewLocation = new int[2];
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean pausedFromList = false;
    private boolean continueFlag = false;
    private boolean isControlsShown = false;
    private boolean isAutoPlay = false;
    private long lastStallTime = 0L;
    private long lastPlayInterval = 0L;
    private long smallPlayTime = 0L;
    private boolean autoPlay = false;
    protected boolean isEnabled = true;
    private boolean directPlayEnabled = false;
    private boolean isPatchPlaying = false;
    private int playState = 3;
    private int currentIndex = -1;
    private int adCountdown = -1;
    boolean isLive = false;
    private boolean fromCache = false;
    private int retryCount = 0;
    private String diagnosisInfo = null;
    private AutoPlayManager adController = AutoPlayManager.getInstance();
    private long lastAdPlayTime = 0L;
    WeakReference<Context> contextRef;
    ViewGroup containerView;
    public boolean isFeed;

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        // Focus changes are ignored.
        @Override
        public void onAudioFocusChange(int focusChange) {}
    }

    private static final class StopAnimationCallback implements EventListener {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            Object result;
            // This is a hot-patch check: when a patch is registered, the patched method runs in
            // place of the body below.
            if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                result = (Object) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 22837,
                        new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller;
                // The controller is held weakly, so this callback does not keep it alive. It does
                // nothing once the controller is gone.
                if (controllerRef != null) {
                    controller = controllerRef.get();
                } else {
                    controller = null;
                }
                if (controller != null) {
                    controller.stopAutoPlayAnimation();
                }
                result = null;
            }
            return result;
        }
    }

    private static final class ReshowEndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            Object result;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                result = (Object) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 22836,
                        new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller;
                if (controllerRef != null) {
                    controller = controllerRef.get();
                } else {
                    controller = null;
                }
                // The layout is looked up twice. This check keeps the second lookup from running
                // when there is no layout.
                if (controller != null && controller.getMediaViewLayout() != null) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
                result = null;
            }
            return result;
        }
    }

    private static final class ProgressTicker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], void.class);
            } else {
                VideoController controller = controllerRef.get();
                if (controller != null) {
                    if (controller.mediaPlayer != null) {
                        // The duration is asked for again on each tick until a positive value has
                        // been stored.
                        if (controller.duration2 <= 0L) {
                            controller.mediaPlayer.requestDuration();
                        }
                        controller.mediaPlayer.requestCurPosition();
                    }
                    // This reschedules itself every 600 ms for as long as the controller is
                    // reachable. Duration is asked for only while duration2 is not above 0.
                    controller.handler.postDelayed(this, 600L);
                }
            }
        }
    }

    // Handles the end of playback, either completion or an error, and reports it.
    private void onPlaybackOver(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 22806, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 22806, new Class[]{int.class},
                    void.class);
        } else {
            // The saved resume point is cleared only when it belongs to this video, so an ended
            // video is not resumed later.
            if (TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                VideoPref.setLastVideoId(null);
                VideoPref.setLastVideoPos(-1L);
            }
            DetailControls detailControls;
            if (detailRef == null) {
                detailControls = null;
            } else {
                detailControls = detailRef.get();
            }
            if (!isFeed && detailControls != null) {
                detailControls.setHeaderVisible(true);
            }
            // All of the UI work needs a live context that is a ViewState and not destroyed, plus
            // a layout. If any of these is missing, nothing happens, not even logging.
            if (hasContext()) {
                Context context = contextRef.get();
                if (context instanceof ViewState && mediaLayout != null
                        && !((ViewState) context).isDestroyed()) {
                    // Outside the feed, for non-live playback, when the auto-play manager will
                    // play the next video in full screen, only its controls are hidden, so the
                    // player stays in full screen for that next video.
                    if (!isFeed && !isLive && !isReadyToPlay() && adController != null && adController.shouldAutoPlayNext(isFullScreen, isAd(), thirdPartnerData) && isFullScreen) {
                        adController.hideControls(mediaLayout, false);
                    } else if (isFullScreen && (!isReadyToPlay() || thirdPartnerData != null)) {
                        isFullScreen = false;
                        if (!isFeed && detailControls != null) {
                            detailControls.setBottomBarVisible(isFullScreen);
                        }
                        if (mediaLayout != null) {
                            mediaLayout.exitFullScreen(containerView);
                        }
                        requestOrienation(1);
                        IVideoFullscreen fullscreen;
                        if (fullscreenRef != null) {
                            fullscreen = fullscreenRef.get();
                        } else {
                            fullscreen = null;
                        }
                        if (fullscreen != null) {
                            fullscreen.onFullscreen(isFullScreen);
                        }
                        if (eventLogger != null) {
                            eventLogger.logVideoEvent(isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
                        }
                    }
                    mediaLayout.setKeepScreenOn(false);
                    mediaLayout.disableAutoRotate();
                    stopProgressTicker();
                    // The patch flag on the layout is kept while playState is 1, because the main
                    // video still follows.
                    if (playState != 1) {
                        mediaLayout.setIsPatchVideo(false, false);
                    }
                    mediaLayout.setPlayIcon(true, isLive);
                    // A direct play in the feed releases the layout player. Every other case shows
                    // the finished state: full progress and time, then the toolbar.
                    if (isFeed && isDirectPlay()) {
                        mediaLayout.releaseMediaPlayer();
                    } else {
                        mediaLayout.setSeekProgress(100);
                        mediaLayout.setTimeDesc(duration, duration);
                        mediaLayout.removeDismissToolBarMsg();
                        // The partner jump or download banner is used only when the package name,
                        // the open URL and the download URL are all non-empty.
                        if (thirdPartnerData != null && !TextUtils.isEmpty(thirdPartnerData.packageName) && !TextUtils.isEmpty(thirdPartnerData.androidOpenUrl)
                                && !TextUtils.isEmpty(thirdPartnerData.androidDownloadUrl)) {
                            int openInstalled;
                            if (AppInstallUtils.isAppInstalled(BaseApplication.getInst(), thirdPartnerData.packageName)) {
                                mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerOpenImgUrl);
                                openInstalled = 1;
                            } else {
                                mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerDownloadImgUrl);
                                openInstalled = 0;
                            }
                            if (thirdPartnerListenerRef != null) {
                                IVideoController.IThirdPartnerListner listener = thirdPartnerListenerRef.get();
                                if (listener != null) {
                                    listener.onShowEvent(openInstalled != 0 ? "player_show_jump" : "player_show_download");
                                }
                            }
                            mediaLayout.showToolBar(true, true, false);
                        } else if (isPatchPlaying) {
                            mediaLayout.showToolBar(true, false, true);
                        } else {
                            mediaLayout.showToolBar(true);
                        }
                        mediaLayout.dismissLoading();
                        mediaLayout.trySetTitleVisiable(isFeed);
                    }
                    if (isLive) {
                        mediaLayout.showLiveError(context.getResources().getString(ResourceIds.string.live_video_error), !isFeed);
                    }
                    // Covers are shown only when there was no error and the article has a positive
                    // group id. Outside the feed, this also needs playState 2, or playState 3 with
                    // no embedded ad.
                    if (!hasError && article != null && article.mGroupId > 0L) {
                        if (isFeed) {
                            View view = overlayViewRef == null ? null : overlayViewRef.get();
                            mediaLayout.showRelatedVideo(getBindedTag(), view);
                            if (AppData.getInstance().getAbSettings().isUseVideoFinishNewUI() && adId <= 0L && !isLive
                                    && thirdPartnerData == null) {
                                mediaLayout.showNewCover(article);
                            }
                        } else if (playState == 2 || playState == 3 && !hasEmbeddedAd()) {
                            mediaLayout.showCover(article.largeImageList, isFeed);
                            if (AppData.getInstance().getAbSettings().isUseVideoFinishNewUI() && adId <= 0L && !isLive
                                    && thirdPartnerData == null) {
                                mediaLayout.showNewCover(article);
                            }
                        }
                    }
                    // adMode is set to true before the over event is built, so the "percent" field
                    // below is always 100 on this path.
                    adMode = true;
                    JSONObject playInfo = null;
                    long videoTime;
                    if (progressTracker != null) {
                        // If more than 2000 ms of the video remained, the tracker is told before
                        // the stats are closed. Example: duration2 = 60000 and curPosition = 55000
                        // leaves 5000 ms, so it is marked; at 59000 only 1000 ms remain and it is
                        // not.
                        if (duration2 - curPosition > 2000L) {
                            progressTracker.markRedirect();
                        }
                        playInfo = progressTracker.finishStats(hasError);
                        // "vt" is read from the closed stats and later passed to recordAdLeave
                        // when playState is 1; a missing key or a failed read leaves it at 0.
                        if (playInfo != null && playInfo.has("vt")) {
                            videoTime = 0L;
                            try {
                                videoTime = playInfo.getLong("vt");
                            } catch (Exception e) {}
                        } else {
                            videoTime = 0L;
                        }
                    } else {
                        videoTime = 0L;
                    }
                    // On error, if a play URL can still be resolved, the player is reset and the
                    // source is set again instead of reporting the failure. The method returns
                    // straight away, so no over events are sent and no state is reset for this
                    // attempt.
                    if (hasError) {
                        String playUrl = resolvePlayUrl();
                        if (!StringUtils.isEmpty(playUrl)) {
                            // When resuming is allowed, the current position becomes the start
                            // position so that the retry continues from where the error happened.
                            if (canResume && VideoFixFlags.isOnlineQuestionFlag32()) {
                                startPosition = getCurrentPlayPosition();
                            }
                            // retryCount goes up by one on each such retry.
                            retryCount++;
                            mediaPlayer.reset();
                            // hasError and fromCache are cleared before the new source is set, so
                            // the retry starts clean and does not count as a cache play.
                            hasError = false;
                            fromCache = false;
                            setVideoSource(MediaHelper.getVideoSource(playUrl));
                            return;
                        }
                        String errorMsg;
                        // The suffix tells the failure cases apart: -977 means no network, -976
                        // means errorCode -10000, and -975 covers every other error.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-977";
                        } else if (errorCode == -10000) {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-976";
                        } else {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-975";
                        }
                        // When a cached video fails, a fail flag is set on it in the cache
                        // controller, and fromCache is cleared so this happens only once.
                        if (videoModel != null && !StringUtils.isEmpty(videoId) && fromCache) {
                            fromCache = false;
                            VideoCacheController.getInstance().setPlayFailFlag(videoId);
                        }
                        ViewUtils.showToastWithIcon(context, ResourceIds.drawable.toast_error_icon, errorMsg);
                        if (AppData.getInstance().getAbSettings().isVideoDiagnosisEnabled()) {
                            new VideoDiagnosisTask(videoId, videoUrl, errorMsg, diagnosisInfo, playInfo).start();
                        }
                        release(false, true);
                    }
                    if (eventLogger != null) {
                        // A direct play in the feed logs "feed_over" only when directPlayEnabled
                        // is set; every other case logs once, as feed or detail depending on
                        // isFeed.
                        if (!isFeed || isFeed && !isDirectPlay()) {
                            eventLogger.logVideoEvent(isFeed ? "feed_over" : "detail_over");
                        }
                        if (isFeed && isDirectPlay() && directPlayEnabled) {
                            eventLogger.logVideoEvent("feed_over");
                        }
                    }
                    JSONObject overExtra = new JSONObject();
                    try {
                        // An open play interval is closed and added to totalPlayTime. Example: a
                        // start at 10000 ms with now at 25000 ms adds 15000 ms.
                        if (playStartMillis > 0L) {
                            totalPlayTime += System.currentTimeMillis() - playStartMillis;
                            playStartMillis = 0L;
                        }
                        // Time since the last stall goes into smallPlayTime and is taken off the
                        // reported duration. Example: totalPlayTime 30000 and smallPlayTime 4000
                        // give a duration of 26000.
                        if (lastStallTime > 0L) {
                            lastPlayInterval = System.currentTimeMillis() - lastStallTime;
                            smallPlayTime += lastPlayInterval;
                            lastStallTime = 0L;
                        }
                        overExtra.put("duration", totalPlayTime - smallPlayTime);
                        if (adMode) {
                            overExtra.put("percent", 100);
                        } else {
                            overExtra.put("percent", MediaHelper.timeToPercent(curPosition, duration2));
                        }
                        overExtra.put("small_play_time", smallPlayTime);
                        overExtra.put("log_extra", logExtra);
                        if (article != null && article.videoSubjectId > 0L) {
                            overExtra.put("video_subject_id", article.videoSubjectId);
                        }
                    } catch (Exception e) {}
                    // Ad over events are sent only for a positive adId, labelled as patch or
                    // normal, and follow the same rule as above for direct play in the feed.
                    if (adId > 0L) {
                        if (!isFeed || isFeed && !isDirectPlay()) {
                            if (isPatchVideo()) {
                                AdEventLogger.onEvent(context, "embeded_ad",
                                        isFeed ? "patch_feed_over" : "patch_detail_over", adId, 0L, overExtra, 0);
                            } else {
                                AdEventLogger.onEvent(context, "embeded_ad", isFeed ? "feed_over" : "detail_over",
                                        adId, 0L, overExtra, 0);
                            }
                        }
                        if (isFeed && isDirectPlay() && directPlayEnabled) {
                            AdEventLogger.onEvent(NewMediaApp.getInst(), "embeded_ad",
                                    isPatchVideo() ? "patch_feed_over" : "feed_over", adId, 0L, overExtra, 0);
                        }
                    }
                    try {
                        overExtra.put("position", isFeed ? "list" : "detail");
                        addClarityInfo(overExtra);
                    } catch (JSONException e) {}
                    if (article != null) {
                        try {
                            overExtra.put("item_id", article.mItemId);
                            overExtra.put("aggr_type", article.mAggrType);
                        } catch (JSONException e) {}
                        // The plain over event is sent only while no ad is showing. When an ad
                        // shows outside the feed, the auto-play manager reports it instead.
                        if (!isFeed || isFeed && !isDirectPlay()) {
                            if (!isAdShowing()) {
                                if (isDrawMode) {
                                    sendEvent("video_over_draw", overExtra);
                                } else {
                                    sendEvent("video_over", overExtra);
                                }
                            } else if (!isFeed && adController != null) {
                                adController.sendVideoOverAutoEvent(contextRef == null ? null : contextRef.get(), getCategoryLabel("click"), article.mGroupId, adId,
                                        overExtra);
                            }
                        }
                        // For auto-play, a separate extra is sent. Its duration is the full
                        // totalPlayTime, with smallPlayTime not taken off, and its percent is
                        // worked out from the real position.
                        if (autoPlay) {
                            JSONObject overExtraDetail = new JSONObject();
                            try {
                                overExtraDetail.put("duration", totalPlayTime);
                                overExtraDetail.put("percent", MediaHelper.timeToPercent(curPosition, duration2));
                                overExtraDetail.put("log_extra", logExtra);
                                overExtraDetail.put("position", isFeed ? "list" : "detail");
                                overExtraDetail.put("item_id", article.mItemId);
                                if (article.videoSubjectId > 0L) {
                                    overExtraDetail.put("video_subject_id", article.videoSubjectId);
                                }
                                addClarityInfo(overExtraDetail);
                            } catch (Exception e) {}
                            String playOverLabel;
                            if (isFeed) {
                                playOverLabel = directPlayEnabled ? "feed_back_play_over" : "feed_play_over";
                            } else {
                                playOverLabel = "auto_detail_play_over";
                            }
                            if (adId > 0L) {
                                AdEventLogger.onEvent(context, "embeded_ad", playOverLabel, adId, 0L, overExtraDetail, 0);
                            } else {
                                AppEventLogger.onEvent(context, "video_over", playOverLabel, article.mGroupId, 0L, overExtraDetail);
                            }
                            if (isFeed && directPlayEnabled) {
                                if (isDrawMode) {
                                    sendEvent("video_over_draw", overExtra);
                                } else {
                                    sendEvent("video_over", overExtra);
                                }
                            }
                        }
                    }
                    // A direct play in the feed releases the media here and clears the time
                    // counters, so the next item starts from zero.
                    if (isDirectPlay() && isFeed) {
                        releaseMedia();
                        totalPlayTime = 0L;
                        smallPlayTime = 0L;
                    }
                    if (detailRef != null) {
                        DetailControls controls = detailRef.get();
                    }
                    // playState picks the next step. State 1 moves from the patch to the main
                    // video, with the tracker session started again. State 3 starts an embedded ad
                    // if there is one, or else just stops. State 2 releases the player and resets
                    // all playback state.
                    if (playState == 1) {
                        finishPlayback(false);
                        totalPlayTime = 0L;
                        smallPlayTime = 0L;
                        if (progressTracker != null) {
                            progressTracker.startSession(videoId);
                            progressTracker.recordAdLeave(videoTime);
                        }
                        if (article != null) {
                            fromCache = isCacheable(article);
                        }
                        playMainVideo();
                    } else if (playState == 3) {
                        if (hasEmbeddedAd()) {
                            finishPlayback(false);
                            totalPlayTime = 0L;
                            smallPlayTime = 0L;
                            if (progressTracker != null) {
                                progressTracker.startSession(videoId);
                            }
                            startPatchPlayback(false);
                        } else {
                            stopProgressTicker();
                            pausedFromList = false;
                        }
                    } else if (playState == 2) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        stopProgressTicker();
                        totalPlayTime = 0L;
                        playStartMillis = 0L;
                        curPosition = 0L;
                        duration2 = 0L;
                        adMode = false;
                        canResume = false;
                        hasError = false;
                        lastPosition = 0L;
                        hasRecordedPlay = false;
                        startPosition = -1L;
                        videoHeight = 0;
                        videoWidth = 0;
                        // playState ends up as -1, so none of the branches above runs again until
                        // a new play sets it.
                        playState = -1;
                        isPatchPlaying = false;
                        lastAdPlayTime = 0L;
                        currentIndex = 0;
                        adCountdown = 0;
                        adId = 0L;
                        pausedFromList = false;
                        unregisterNetworkReceiver();
                        clearPendingTasks();
                    } else {
                        totalPlayTime = 0L;
                        smallPlayTime = 0L;
                    }
                    // Outside the feed, for non-live and non-partner content, and when nothing is
                    // ready to play, the next video is offered. This holds for normal content and
                    // for patch ads, but not for other ads.
                    if (adController != null && !isReadyToPlay() && !isFeed && !isLive && FeedListMerger.isFeedCellValid(article)
                            && thirdPartnerData == null && (!isAd() || isPatchVideo())) {
                        adController.showNextVideo(this, context, isFullScreen);
                    }
                }
            }
        }
    }

    private void addPendingTask(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 22810, new Class[]{Runnable.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 22810, new Class[]{Runnable.class},
                    void.class);
        } else {
            // The list is created on first use.
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(runnable);
        }
    }

    private void setVideoSource(String source) {
        boolean defaultSurface = true;
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 22792, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 22792, new Class[]{String.class}, void.class);
        } else if (hasContext()) {
            // The source goes through getProxyUrl, and the resulting URL is what the player and
            // the tracker receive.
            String resolvedUrl = getProxyUrl(source);
            continueFlag = false;
            videoUrl = resolvedUrl;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(resolvedUrl);
            }
            if (isFeed && isDirectPlay()) {
                mediaLayout.setDirectPlay(true);
                mediaLayout.dismissToolBar(false, false);
                mediaLayout.trySetTitleVisiable(false);
            } else if (isPatchPlaying) {
                mediaLayout.dismissToolBar(false, true);
                mediaLayout.trySetTitleVisiable(false);
            } else if (isLive) {
                mediaLayout.dismissToolBar(false, false);
            } else {
                mediaLayout.setDirectPlay(false);
                mediaLayout.showToolBar(false);
                mediaLayout.trySetTitleVisiable(isFeed && !isFullScreen());
            }
            if (adId > 0L && !isFeed && !StringUtils.isEmpty(adLandingUrl)) {
                mediaLayout.setAdGoLanding(true);
            } else {
                mediaLayout.setAdGoLanding(false);
            }
            mediaLayout.dismissCover();
            // A patch video uses false here; every other video uses the default surface setting.
            mediaLayout.setPlayerSurfaceViewSize(isPatchPlaying ? false : defaultSurface);
            if (!StringUtils.isEmpty(resolvedUrl)) {
                Logger.d("VideoController", "Get Video Source: " + videoUrl);
                isAutoPlay = false;
                isControlsShown = false;
                // Hiding the surface and then showing it again makes the view go through a
                // visibility change before the new source plays.
                mediaLayout.setSurfaceViewVisible(8);
                mediaLayout.setSurfaceViewVisible(0);
                mediaLayout.setPlayIcon(false, isLive);
                // Starting playback is put off until the player is ready, and it runs only when
                // the resolved URL is non-empty.
                runWhenReady(new VideoSourceReadyTask(this));
                if (progressTracker != null) {
                    progressTracker.setVideoUrl(resolvedUrl);
                }
            }
        }
    }
}
