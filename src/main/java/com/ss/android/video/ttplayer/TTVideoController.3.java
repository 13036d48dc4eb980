package com.ss.android.video.ttplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.R;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoFixFlags;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.VideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.VideoStatusListener;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoSource;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTVideo播放控制
 */
public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController, VideoEngineListener,
        VideoInfoListener, VideoStatusListener {

    public static ChangeQuickRedirect patchRedirect;

    private AutoPlayManager accountService = AutoPlayManager.getInstance();

    WeakHandler handler = new WeakHandler(this);

    protected boolean autoPlay = true;

    boolean canRestorePosition = false;

    VideoEngine player;

    private boolean fullScreen = false;

    WeakReference<Context> contextRef;

    ViewGroup container;

    private String category;

    long duration;

    private long playPosition;

    long adId;

    JSONObject adEventExtra;

    Article article;

    String videoId;

    IMediaLayout mediaLayout;

    boolean playCompleted;

    VideoAdEventHelper eventLogger;

    private boolean drawMode;

    private boolean adShown = false;

    private String logExtra;

    private String categoryName;

    private boolean apiLevel17OrAbove = false;

    private long bufferingTime = 0L;

    private long bufferStartTime = 0L;

    private long lastCloseTime = 0L;

    private boolean isErrorShown = false;

    private boolean isAutoPlay = false;

    private WeakReference<IVideoController.ICloseListener> closeListenerRef;

    private WeakReference<IVideoFullscreen> fullscreenRef;

    private long lastDuration;

    private boolean runningPendingTasks;

    private long pauseStartTime = 0L;

    private long pauseDuration = 0L;

    private long smallPlayTime = 0L;

    private boolean receiverRegistered = false;

    private boolean hasEnteredDetail = false;

    private boolean hasAdToolbar = false;

    AdModel2 adModel;

    private long cachedPosition;

    public boolean isFeed;

    boolean isLive = false;

    private boolean cacheRetryPending = false;

    private String diagnosisInfo = null;

    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;

    private boolean adPatchShowing;

    private Object bindedTag;

    private ArrayList<Runnable> pendingTasks;

    private WeakReference<DetailControls> detailRef;

    private WeakReference<View> anchorViewRef2;

    private SurfaceHolder surfaceHolder;

    private Surface surface;

    private ThirdVideoPartnerData thirdPartnerData;

    VideoStatistics cacheHelper;

    VideoModel videoModel;

    VideoSource playerConfig;

    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onStatusException(int status) {
        // Every method opens with this check: when a hot patch is installed for this method id,
        // the patched body runs instead and the code below is skipped entirely. The id and
        // argument types must stay in step with the patch registry.
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, 23151, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, 23151, new Class[]{int.class}, void.class);
            return;
        }

        PushLogManager.addLog("onVideoStatusException" + status);
        // Each listed engine status ends the session by releasing the media. Any status not listed
        // is only logged, and playback is left as it was.
        switch (status) {
            case 3:
            case 4:
            case 20:
            case 30:
            case 1000:
                releaseMedia();
                break;
            case 40:
            case 1002:
                releaseMedia();
                break;
        }
    }

    /**
     * Holds the controller weakly, so a pending event callback does not keep a finished player and
     * its views alive. If the controller has been collected, or has no layout, the callback does
     * nothing.
     */
    private static final class ReshowEndCoverCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<TTVideoController> controllerRef;

        ReshowEndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy
                .isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy
                    .accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class},
                        Object.class);
            }

            TTVideoController controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
            }

            // getMediaViewLayout() is called a second time instead of being cached. The null check
            // only holds if the layout does not change between the two calls.
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }

    private boolean hasValidSurface() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23097, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23097, new Class[0], boolean.class)).booleanValue();
        }

        // A SurfaceHolder counts as valid just by being present. A bare Surface must also report
        // isValid(), because it can be released while the reference is still held.
        return (surfaceHolder != null)
            || (surface != null && surface.isValid());
    }

    private void clearMediaView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23105, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23105, new Class[0], void.class);
            return;
        }

        if (mediaLayout != null) {
            mediaLayout.clearView();
        }
    }

    private boolean isAdPlayingFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23122, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23122, new Class[0], boolean.class)).booleanValue();
        }

        // Both conditions must hold. hasPendingAd() is checked first, so adModel is only
        // dereferenced after it.
        return hasPendingAd() && adModel.isValid();
    }

    private String getLocalPlayUrl() {
        return null;
    }

    private void runPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23126, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23126, new Class[0], void.class);
            return;
        }

        // This re-entrancy guard stops a task from starting a nested drain of the same list. Such
        // a nested call returns at once, and the outer loop finishes the work.
        if (runningPendingTasks) {
            return;
        }
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            runningPendingTasks = true;
            // iterate over a copy so tasks may touch the list while running
            ArrayList<Runnable> items = new ArrayList<Runnable>(pendingTasks);
            for (Runnable task : items) {
                task.run();
            }
            // The list is cleared after the whole copy has run. A task added while the loop is
            // running is therefore dropped without being executed.
            pendingTasks.clear();
            runningPendingTasks = false;
        }
    }

    private void clearPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23127, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23127, new Class[0], void.class);
            return;
        }

        if (pendingTasks == null || pendingTasks.isEmpty()) {
            return;
        }
        pendingTasks.clear();
    }

    /**
     * Handles the end of playback, whether it completed or failed. The code is the engine's
     * completion or error code: 30001 and 30002 select which ad-patch error is logged, and -10000
     * selects the -976 error text. The method does UI cleanup, fullscreen exit, statistics, ad
     * fallback and auto-play-next, in that order.
     */
    private void handlePlayEnd(int code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, 23123, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, 23123, new Class[]{int.class}, void.class);
            return;
        }

        // The cached play info is dropped first, even if the rest of the method returns early.
        PlayInfoCache.remove(videoId);

        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(true);
        }
        // Without an attachable surface, only the cache and header cleanup above takes effect.
        // This also guards the contextRef.get() call on the next line.
        if (!canAttachSurface()) {
            return;
        }
        Context context = contextRef.get();
        if (context instanceof ViewState && mediaLayout != null
            && !((ViewState) context).isDestroyed()) {
            if (adPatchShowing && adModel != null && adModel.isValid() && eventLogger != null) {
                if (code == 30001) {
                    eventLogger.logAdPatchError(adModel, true);
                } else if (code == 30002) {
                    eventLogger.logAdPatchError(adModel, false);
                }
            }
            // In the detail page, when a next video can be played, fullscreen is kept and only the
            // next-video cover is shown. Otherwise fullscreen is exited.
            if (!isFeed && !isLive && !isAdPlayingFullscreen() && accountService != null && accountService.canPlayNext(fullScreen, isAd(), thirdPartnerData)) {
                if (fullScreen) {
                    accountService.showNextCover(mediaLayout, false);
                }
            } else if (fullScreen && (!isAdPlayingFullscreen() || thirdPartnerData != null)) {
                fullScreen = false;
                if (!isFeed && detailControls != null) {
                    detailControls.setBottomBarVisible(fullScreen);
                }
                if (mediaLayout != null) {
                    mediaLayout.exitFullScreen(container);
                }
                // The portrait request comes after the layout leaves fullscreen, so the screen
                // never rotates while the player is still laid out fullscreen.
                requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IVideoFullscreen listener = fullscreenRef != null ? fullscreenRef.get() : null;
                if (listener != null) {
                    listener.onFullscreen(fullScreen);
                }
                if (eventLogger != null) {
                    eventLogger.logEvent(isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
                }
            }
            mediaLayout.disableAutoRotate();

            mediaLayout.setKeepScreenOn(false);
            cancelPending();
            mediaLayout.setPlayIcon(true, isLive);
            // A feed item that plays in place releases its player. Every other case keeps the
            // player and shows the finished state: full progress bar and total time.
            if (isFeed && isDirectPlay()) {
                mediaLayout.releaseMediaPlayer();
            } else {
                mediaLayout.setSeekProgress(100);
                mediaLayout.setTimeDesc(lastDuration, lastDuration);
                mediaLayout.removeDismissToolBarMsg();
                // The third-party banner is only shown when the package name, the open URL and the
                // download URL are all present. Which image is shown depends on whether the
                // package is installed.
                if (thirdPartnerData != null  && !TextUtils.isEmpty(thirdPartnerData.packageName)
                        && !TextUtils.isEmpty(thirdPartnerData.androidOpenUrl)
                        && !TextUtils.isEmpty(thirdPartnerData.androidDownloadUrl)) {
                    boolean installed = false;
                    if (AppInstallUtils.isAppInstalled(BaseApplication.getInstance(), thirdPartnerData.packageName)) {
                        mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerOpenImgUrl);
                        installed = true;
                    } else {
                        mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerDownloadImgUrl);
                    }
                    final IVideoController.IThirdPartnerListner listner = thirdPartnerListenerRef != null ? thirdPartnerListenerRef.get() : null;
                    if (listner != null) {
                        listner.onShowEvent(installed ? "player_show_jump" : "player_show_download");
                    }
                    mediaLayout.showToolBar(true, true, false);
                } else if (hasAdToolbar) {
                    mediaLayout.showToolBar(true, false, true);
                } else {
                    mediaLayout.showToolBar(true);
                }
                mediaLayout.dismissLoading();
                mediaLayout.trySetTitleVisiable(isFeed);
            }
            if (isLive) {
                mediaLayout.showLiveError(context.getResources().getString(R.string.takeout_live_no_more), !isFeed);
            }
            // Related videos are only shown for real articles (group id above 0) when no ad is
            // being shown. The new cover also requires no ad id, not live, and no third-party
            // data.
            if (!adShown && article != null && article.mGroupId > 0) {
                View view = anchorViewRef2 == null ? null : anchorViewRef2.get();
                mediaLayout.showRelatedVideo(getBindedTag(), view);
                if (AppData.getInstance4().getAbSettings().isUseVideoFinishNewUI()) {
                    if (adId <= 0 && !isLive && thirdPartnerData == null) {
                        mediaLayout.showNewCover(article);
                    }
                }
            }
            // This is set before the statistics are built, so "percent" below is always reported
            // as 100 in this method.
            playCompleted = true;
            JSONObject diagnosisInfo = null;
            if (cacheHelper != null) {
                // If playback stopped more than 2000 ms before the end, the session is marked as
                // redirected. For example, with duration 60000 and position 57000, the 3000 ms gap
                // triggers the mark.
                if ((duration - playPosition) > 2000) {
                    cacheHelper.markRedirect();
                }
                diagnosisInfo = cacheHelper.finishStats(adShown);
                if (diagnosisInfo != null && diagnosisInfo.has("vt")) {
                    try {
                        diagnosisInfo.getLong("vt");
                    } catch (Exception e) {

                    }
                }
            }

            // While an ad is shown, a local URL would restart playback from that source and return
            // early, skipping all end-of-play events. getLocalPlayUrl() always returns null here,
            // so the error branch is the one that runs.
            if (adShown) {
                String localPlayUrl = getLocalPlayUrl();
                if (!StringUtils.isEmpty(localPlayUrl)) {
                    if (canRestorePosition && VideoFixFlags.isOnlineQuestionFlag32()) {
                        cachedPosition = getCurrentPlayPosition();
                    }
                    adShown = false;
                    cacheRetryPending = false;
                    buildPlayerSource(MediaHelper.getVideoSource(localPlayUrl));
                    return;
                } else {
                    String errorText;
                    // The error suffix tells the failure causes apart: -977 means no network, -976
                    // means engine code -10000, and -975 means any other failure.
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        errorText = context.getString(R.string.video_play_error) + "-977";
                    } else {
                        if (code == -10000) {
                            errorText = context.getString(R.string.video_play_error) + "-976";
                        } else {
                            errorText = context.getString(R.string.video_play_error) + "-975";
                        }
                    }
                    // The play-fail flag is set at most once per retry: cacheRetryPending is
                    // cleared before the cache controller is told.
                    if (null != videoModel && !StringUtils.isEmpty(videoId) && cacheRetryPending) {
                        cacheRetryPending = false;
                        VideoCacheController.getInstance().setPlayFailFlag(videoId);
                    }
                    ViewUtils.showToast(context, R.drawable.close_popup_textpage, errorText);
                    if (AppData.getInstance4().getAbSettings().isVideoDiagnosisEnabled()) {
                        VideoDiagnosisTask diagnosisTask = new VideoDiagnosisTask(videoId, category, errorText, this.diagnosisInfo, diagnosisInfo);
                        diagnosisTask.start();
                    }
                    resetPlayback(false, true);
                }
            }

            if (eventLogger != null) {
                if (!isFeed || (isFeed && !isDirectPlay())) {
                    eventLogger.logEvent(isFeed ? "feed_over" : "detail_over");
                }
                if (isFeed && isDirectPlay() && hasEnteredDetail) {
                    eventLogger.logEvent("feed_over");
                }
            }

            JSONObject statParams = new JSONObject();
            try {
                if (bufferStartTime > 0) {
                    // An open buffering or pause interval is closed here, so its time counts
                    // before the statistics are written. Zeroing the start time stops it from
                    // being counted twice.
                    bufferingTime += (System.currentTimeMillis() - bufferStartTime);
                    bufferStartTime = 0;
                }
                if (pauseStartTime > 0) {
                    pauseDuration = (System.currentTimeMillis() - pauseStartTime);
                    smallPlayTime += pauseDuration;
                    pauseStartTime = 0;
                }
                // The reported duration is buffering time minus paused time. For example, 8000 ms
                // of buffering and 3000 ms paused gives 5000.
                statParams.put("duration", bufferingTime - smallPlayTime);
                if (playCompleted) {
                    statParams.put("percent", 100);
                } else {
                    statParams.put("percent", MediaHelper
                        .timeToPercent(playPosition, duration));
                }
                statParams.put("small_play_time", smallPlayTime);
                statParams.put("log_extra", logExtra);
                if (article != null) {
                    if (article.videoSubjectId > 0) {
                        statParams.put("video_subject_id", article.videoSubjectId);
                    }
                }
            } catch (Exception e) {
            }

            if (adId > 0) {
                // A feed item that plays in place only reports its over-event when the user has
                // entered the detail page. Every other case reports it once, labelled feed or
                // detail.
                if (!isFeed || (isFeed && !isDirectPlay())) {
                    AdEventLogger.onEvent(context, "embeded_ad", isFeed ? "feed_over" : "detail_over", adId, 0, statParams, 0);
                }
                if (isFeed && isDirectPlay() && hasEnteredDetail) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_over", adId, 0, statParams, 0);
                }
            }
            try {
                statParams.put("position", isFeed ? "list" : "detail");
                appendClarityInfo(statParams);
            } catch (JSONException je) {
            }

            if (article != null) {
                try {
                    statParams.put("item_id", article.mItemId);
                    statParams.put("aggr_type", article.mAggrType);
                } catch (JSONException je) {
                }
                if (!isFeed || (isFeed && !isDirectPlay())) {
                    if (!isAutoPlayable()) {
                        if (!drawMode) {
                            sendEvent("video_over",  statParams);
                        }
                    } else {
                        if (!isFeed && accountService != null) {
                            accountService.logAutoPlayOver(contextRef == null ? null : contextRef
                                    .get(), getCategoryLabel("click"), article.mGroupId, adId,
                                statParams);
                        }
                    }
                }

                // Auto-play sends its own event, with its own label. Here the duration is the raw
                // buffering time, without subtracting the pause time.
                if (isAutoPlay) {
                    JSONObject autoPlayParams = new JSONObject();
                    try {
                        autoPlayParams.put("duration", bufferingTime);
                        autoPlayParams
                            .put("percent", MediaHelper.timeToPercent(playPosition, duration));
                        autoPlayParams.put("log_extra", logExtra);
                        autoPlayParams.put("position", isFeed ? "list" : "detail");
                        autoPlayParams.put("item_id", article.mItemId);
                        if (article.videoSubjectId > 0) {
                            autoPlayParams.put("video_subject_id", article.videoSubjectId);
                        }
                        appendClarityInfo(autoPlayParams);
                    } catch (Exception e) {
                    }
                    String label;
                    if (isFeed) {
                        label = hasEnteredDetail ? "feed_back_play_over" : "feed_play_over";
                    } else {
                        label = "auto_detail_play_over";
                    }
                    if (adId > 0) {
                        AdEventLogger.onEvent(context, "embeded_ad", label, adId, 0, autoPlayParams, 0);
                    } else {
                        EventLogger2.onEvent(context, "video_over", label, article.mGroupId, 0, autoPlayParams);
                    }
                    if (isFeed && hasEnteredDetail && !drawMode) {
                        sendEvent("video_over", statParams);
                    }
                }
            }
            adPatchShowing = false;
            // The end-patch ad is only removed when no pending ad started playing.
            if (!playPendingAd() && mediaLayout != null) {
                mediaLayout.removeEndPatchADIfNeed();
                mediaLayout.disableAutoRotate();
            }

            // The counters are reset after the release here, and again just below, so the next
            // session starts from zero either way.
            if (isDirectPlay() && isFeed) {
                releaseMedia();
                bufferingTime = 0;
                smallPlayTime = 0;
            }
            bufferingTime = 0;
            smallPlayTime = 0;
            // Auto-play-next only runs in the detail page, for valid non-ad, non-live, non-partner
            // articles with no fullscreen ad.
            if (accountService != null && !isAdPlayingFullscreen() && !isFeed && !isLive && FeedListMerger.isFeedCellValid(article) && thirdPartnerData == null && !isAd()) {
                accountService.tryPlayNext(this, context, fullScreen);
            }
        }
    }

    private void onStartPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23030, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23030, new Class[0], void.class);
            return;
        }

        mediaLayout.sendDismissToolBarMsg();
        handler.removeMessages(1);
        // A fresh play after completion logs a play event. A resume only logs the ad "continue"
        // event further below.
        if (isVideoPlaybackCompleted()) {
            eventLogger.logEvent(isFeed ? "feed_play" : "detail_play");
        }
        setPauseState(false);
        mediaLayout.sendDismissToolBarMsg();
        // Any pending messages are cancelled before new ones are scheduled, so at most one set of
        // them is active.
        cancelPending();
        schedulePending();
        JSONObject params = null;
        try {
            params = new JSONObject();
            if (isFeed) {
                params.put("position", "list");
            } else {
                params.put("position", "detail");
            }
        } catch (JSONException je) {
        }
        if (drawMode) {
            sendEvent("video_play_draw", params);
        } else {
            sendEvent("video_play", params);
        }
        if (adId > 0) {
            if (isVideoPlaybackCompleted()) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                    isFeed ? "feed_play" : "detail_play", adId, 0, adEventExtra, 0);
            } else {
                EventLogger2.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                    isFeed ? "feed_continue" : "detail_continue", adId, 0, adEventExtra);
            }
        }
    }

    private void initEventLogger() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23032, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23032, new Class[0], void.class);
            return;
        }

        // The API level is computed once here, so later code can check this flag instead of
        // reading the SDK version again.
        apiLevel17OrAbove = Build.VERSION.SDK_INT >= 17;
        eventLogger = new VideoAdEventHelper();
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23035, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23035, new Class[0], void.class);
            return;
        }

        // The flag is set before registering, so a failed registration still counts as registered
        // and is not retried. Registration and unregistration both use the application context, so
        // both calls act on the same receiver.
        if (!receiverRegistered) {
            Context context = NewMediaApp.getInstance();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                context.registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
            }
        }
    }

    private void unregisterNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23036, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23036, new Class[0], void.class);
            return;
        }

        if (receiverRegistered) {
            Context context = NewMediaApp.getInstance();
            receiverRegistered = false;
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
            }
        }
    }

    private boolean isRecentlyClosed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23052, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23052, new Class[0], boolean.class)).booleanValue();
        }

        // "Recently" means within 2000 ms of the last close.
        return System.currentTimeMillis() - lastCloseTime < 2000L;
    }

    private void notifyClose() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23057, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23057, new Class[0], void.class);
            return;
        }

        IVideoController.ICloseListener listener = closeListenerRef != null ? closeListenerRef.get() : null;
        if (listener != null) {
            // onClose is always passed false from here.
            listener.onClose(false);
        } else {
            Logger.e("TTVideoController", "close listenerRef is null or empty");
        }
    }

    public void resumePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23027, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23027, new Class[0], void.class);
            return;
        }

        if (player != null) {
            updateProgress(0L, player.getDuration());
        }
        if (mediaLayout != null) {
            mediaLayout.sendDismissToolBarMsg();
        }

        if (!hasValidSurface() && mediaLayout != null) {
            mediaLayout.reattachSurface();
        }
        // After an end-patch ad, the player is rebuilt and its data source is set again. Playback
        // then resumes once the player is prepared. Otherwise the current video resumes in place,
        // and cachedPosition -1 means no saved position is restored.
        if (adModel != null && adModel.isValid() && adModel.isEndPatch) {
            if (mediaLayout != null) {
                mediaLayout.removeEndPatchADIfNeed();
            }
            initPlayer();
            if (article != null && player != null) {
                player.setDataSource(new VideoUrlProvider(videoId, article, categoryName, adId));
                player.setVideoId(videoId);
                if (mediaLayout != null) {
                    mediaLayout.reattachSurface();
                }
                runAfterPrepared(new ResumeAfterAdTask(this));
            }
        } else {
            cachedPosition = -1;
            resumeVideo();
            refreshLayout();
        }
    }

    static class AdPatchCallback implements AdPatchRequest.Callback {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<TTVideoController> controllerRef;

        AdPatchCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 model) {
            if (PatchProxy
                .isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23185,
                    new Class[]{AdModel2.class},
                    Void.TYPE)) {
                PatchProxy
                    .accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 23185,
                        new Class[]{AdModel2.class},
                        Void.TYPE);
                return;
            }

            TTVideoController controller = controllerRef.get();
            if (controller != null) {
                // A null result clears the shared ad state. A non-null model is handed to the
                // handler's thread to be assigned there.
                if (model == null) {
                    TTVideoController.clearAdState();
                } else if (controller.handler != null) {
                    controller.handler.post(
                        new AdAssignTask(this, controller, model));
                }
            }
        }
    }
}
