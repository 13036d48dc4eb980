package com.ss.android.video.ttplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.article.common.log.TraceLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoClarityHelper;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.ICallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.polaris.adapter.RewardManager;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController, d_2,
        com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TTVideoController instance;
    private String sourceKey;
    private long sourceTime;
    private WeakReference<View> anchorViewRef;
    private WeakReference<View> anchorViewRef2;
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private long pendingSeekPosition;
    private ArrayList<Runnable> pendingTasks;
    private long clarityChangeTime;
    private long currentPosition;
    private long lastDuration;
    e_2 videoEngine;
    AdModel2 adModel;
    private boolean adPatchPlaying;
    private String categoryName;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    private boolean videoOverSent;
    long adId;
    Article article;
    String videoId;
    IMediaLayout mediaLayout;
    boolean isCompleted;
    VideoAdEventHelper eventLogger;
    VideoStatistics cacheHelper;
    com.ss.ttvideoengine.b.e videoModel;
    long duration;
    com.ss.ttvideoengine.b.f videoData;
    private WeakReference<DetailControls> detailControlsRef;
    private String logExtra;
    private String category;
    WeakHandler handler = new WeakHandler(this);
    private boolean fullScreen = false;
    private boolean directPlay = false;
    private boolean closeNotified = false;
    boolean canRestorePosition = false;
    int retryCount = 0;
    private boolean isBuffering = false;
    private long playDuration = 0L;
    private long playStartTime = 0L;
    private boolean isAdLocked = false;
    private int pageIndex = 0;
    private int pageCount = 0;
    private boolean hasEnteredDetail = false;
    private long smallPlayTime = 0L;
    private boolean isAutoPlaying = false;
    protected boolean autoPlay = true;
    private boolean adShown = false;
    private boolean hasAdToolbar = false;
    boolean isLive = false;
    private boolean cacheRetryPending = false;
    private boolean isDirectDisabled = false;
    private AutoPlayManager accountService = AutoPlayManager.getInstance();
    private String actualClarity = "";
    WeakReference<Context> contextRef;
    ViewGroup container;
    public boolean isFeed;

    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 23185,
                    new Class[]{AdModel2.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 23185,
                        new Class[]{AdModel2.class}, void.class);
            } else {
                // The callback holds the controller only weakly; if the controller has been
                // collected, the result is dropped.
                TTVideoController controller = controllerRef.get();
                if (controller != null) {
                    if (result == null) { // no ad
                        // A null result means there is no ad, so the shared ad state is cleared
                        // right away instead of posting a task.
                        TTVideoController.clearAdState();
                    } else if (controller.handler != null) {
                        // A non-null ad is posted to the handler rather than assigned inline, so
                        // it is applied on the handler's thread.
                        controller.handler.post(new AdAssignTask(this, controller, result));
                    }
                }
            }
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {}
    }

    private static final class EndCoverCallback implements ICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            Object result;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23189,
                    new Class[]{Object[].class}, Object.class)) {
                result = (Object) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23189,
                        new Class[]{Object[].class}, Object.class);
            } else {
                TTVideoController controller;
                if (controllerRef != null) {
                    controller = controllerRef.get();
                } else {
                    controller = null;
                }
                // The end cover is reshown only while the controller and its media layout still
                // exist.
                if (controller != null && controller.getMediaViewLayout() != null) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
                result = null;
            }
            return result;
        }
    }

    private void logEvent(String tag, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, json}, this, changeQuickRedirect, false, 23088,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, json}, this, changeQuickRedirect, false, 23088,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            reportEvent(NewMediaApp.getInstance(), tag, json);
        }
    }

    private void appendClarityInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 23108, new Class[]{JSONObject.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 23108, new Class[]{JSONObject.class},
                    void.class);
        } else if (videoModel != null && videoModel.a != null && json != null) {
            try {
                json.put("clarity_num", mediaLayout.getClarityCount());
                if (VideoClarityHelper.isAutoMode()) {
                    json.put("clarity_choose", "AUTO");
                } else {
                    String clarity;
                    // map the default clarity level to its label
                    switch (VideoClarityHelper.getDefaultVideoClarity()) {
                        case 0:
                            clarity = "720p";
                            break;
                        case 1:
                            clarity = "480p";
                            break;
                        default:
                            clarity = "360p";
                            break;
                    }
                    json.put("clarity_choose", clarity);
                }
                json.put("clarity_actual", actualClarity);
                // The change time is sent as a percentage of the total duration.
                json.put("clarity_change_time", "" + MediaHelper.timeToPercent(clarityChangeTime, duration));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The change time is reset after every append, even one that threw, so each event
            // reports only changes since the last one.
            clarityChangeTime = 0L;
        }
    }

    private void releaseMedia(boolean force, boolean extra) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(extra ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 23104, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0),
                    new Byte(extra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23104,
                    new Class[]{boolean.class, boolean.class}, void.class);
        } else {
            TraceLog.log("releaseMedia" + force);
            VideoCacheManager.inst().cancelPreDownload();
            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOn(false);
                mediaLayout.disableAutoRotate();
            }
            // Teardown runs only while the player is active, and in the feed an ad lock blocks it
            // unless force is set; outside the feed the lock is ignored.
            if (isPlayerActive() && (force || !isFeed || !isAdLocked)) {
                if (adPatchPlaying && adModel != null && adModel.isValid() && eventLogger != null) {
                    eventLogger.logAdBreak(adModel, true);
                }
                if (videoEngine != null) {
                    // The position is saved only for an unfinished video, so a completed one
                    // starts from the beginning next time. It must be read before videoEngine.g()
                    // tears the engine down.
                    if (!isCompleted) {
                        // remember where playback stopped
                        long currentPlayPosition = getCurrentPlayPosition();
                        // A zero or negative position, or an empty video id, is not cached, so a
                        // player that never started leaves no stale entry.
                        if (currentPlayPosition > 0L && !StringUtils.isEmpty(videoId)) {
                            PlayPositionCache.savePosition(videoId, currentPlayPosition, isFeed);
                        }
                    }
                    videoEngine.g();
                }
                // In detail, for non-live content with no end patch showing, the auto-play manager
                // can keep fullscreen and take over the release; every other case exits fullscreen
                // here.
                if (!isFeed && !isLive && !isEndPatchShowing() && accountService != null
                        && accountService.shouldStayFullscreen(fullScreen, isAd(), thirdPartnerData) && fullScreen) {
                    accountService.handleFullscreenRelease(mediaLayout, false);
                } else if (mediaLayout != null) {
                    mediaLayout.dismissNoWifiNoticeDialog();
                    if (fullScreen) {
                        // The flag is flipped before the callback, so onFullscreen receives false
                        // and the listener sees the exited state.
                        fullScreen = !fullScreen;
                        mediaLayout.exitFullScreen(container);
                        // The orientation request follows exitFullScreen, so the layout is moved
                        // back into the container before the screen rotates.
                        requestOrienation(1);
                        IVideoFullscreen fullscreen;
                        if (fullscreenRef != null) {
                            fullscreen = fullscreenRef.get();
                        } else {
                            fullscreen = null;
                        }
                        if (fullscreen != null) {
                            fullscreen.onFullscreen(fullScreen);
                        }
                    }
                    mediaLayout.releaseMediaPlayer();
                }
                clearCallbacks();
                if (anchorViewRef != null) {
                    anchorViewRef.clear();
                }
                if (anchorViewRef2 != null) {
                    View view = anchorViewRef2.get();
                    if (view != null && view instanceof RelativeLayout) {
                        ((RelativeLayout) view).removeAllViews();
                        view.setVisibility(View.GONE);
                    }
                    anchorViewRef2.clear();
                }
                bindedTag = null;
                if (cacheHelper != null && !StringUtils.isEmpty(videoId)) {
                    cacheHelper.onRelease(isCompleted);
                }
                // A break is logged only when the video did not finish. In the feed it is skipped
                // while direct play is on.
                if (!isCompleted && !StringUtils.isEmpty(videoId) && (!isFeed || isFeed && !isDirectPlay())) {
                    eventLogger.logBreak(isFeed ? "feed_break" : "detail_break");
                }
                JSONObject json = new JSONObject();
                try {
                    // An open play segment is closed into playDuration before the duration is
                    // reported. Example: 40000 ms accumulated plus a segment started 5000 ms ago
                    // gives 45000. Zeroing playStartTime stops the same segment being counted
                    // twice.
                    if (playStartTime > 0L) {
                        playDuration += System.currentTimeMillis() - playStartTime;
                        playStartTime = 0L;
                    }
                    // The reported duration leaves out the small-player time. Example: 45000 total
                    // with 10000 small play gives 45000 - 10000 = 35000.
                    json.put("duration", playDuration - smallPlayTime);
                    json.put("percent", MediaHelper.timeToPercent(currentPosition, duration));
                    json.put("small_play_time", smallPlayTime);
                    json.put("log_extra", logExtra);
                    if (article != null && article.videoSubjectId > 0L) {
                        json.put("video_subject_id", article.videoSubjectId);
                    }
                } catch (Exception e) {}
                if (!isCompleted && adId > 0L && !StringUtils.isEmpty(videoId) && (!isFeed || isFeed && !isDirectPlay())) {
                    AdEventLogger.logEvent(NewMediaApp.getInstance(), "embeded_ad",
                            isFeed ? "feed_break" : "detail_break", adId, 0L, json, 0);
                }
                // The same json object is extended here with position and item fields, so the
                // later video_over logs carry both the break fields and these.
                if (!isCompleted && article != null) {
                    try {
                        json.put("position", isFeed ? "list" : "detail");
                        json.put("item_id", article.mItemId);
                        json.put("aggr_type", article.mAggrType);
                        if (article.videoSubjectId > 0L) {
                            json.put("video_subject_id", article.videoSubjectId);
                        }
                        appendClarityInfo(json);
                    } catch (JSONException e) {}
                    // The auto-play path builds its own payload: it carries the full playDuration
                    // without the small-play subtraction, and no small_play_time or aggr_type.
                    if (isAutoPlaying && isFeed) {
                        JSONObject autoOverJson = new JSONObject();
                        try {
                            autoOverJson.put("duration", playDuration);
                            autoOverJson.put("percent", MediaHelper.timeToPercent(currentPosition, duration));
                            autoOverJson.put("log_extra", logExtra);
                            autoOverJson.put("position", isFeed ? "list" : "detail");
                            autoOverJson.put("item_id", article.mItemId);
                            if (article.videoSubjectId > 0L) {
                                autoOverJson.put("video_subject_id", article.videoSubjectId);
                            }
                            appendClarityInfo(autoOverJson);
                        } catch (JSONException e) {}
                        if (adId > 0L) {
                            AdEventLogger.logEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_auto_over",
                                    adId, 0L, autoOverJson, 2);
                        } else if (!isAutoPlayMode()) {
                            EventLogger2.onEvent(NewMediaApp.getInstance(), "video_over", "feed_auto_over",
                                    article.mGroupId, 0L, autoOverJson);
                        } else if (!isFeed && accountService != null) {
                            accountService.logVideoOver(contextRef == null ? null : contextRef.get(),
                                    getCategoryLabel("click"), article.mGroupId, adId, json);
                        }
                        // videoOverSent keeps video_over from being logged twice for the same
                        // playback.
                        if (adShown && !videoOverSent) {
                            logEvent("video_over", json);
                        }
                    } else if (!isAutoPlayMode()) {
                        if (!videoOverSent) {
                            logEvent("video_over", json);
                        }
                    } else if (!isFeed && accountService != null) {
                        accountService.logVideoOver(contextRef == null ? null : contextRef.get(),
                                getCategoryLabel("click"), article.mGroupId, adId, json);
                    }
                }
                if (!isCompleted) {}
                IVideoController.ICloseListener listener;
                if (closeListenerRef != null) {
                    listener = closeListenerRef.get();
                } else {
                    listener = null;
                }
                // closeNotified is cleared before onClose, so a nested release started from the
                // listener does not notify again.
                if (!isFeed && listener != null && closeNotified) {
                    closeNotified = false;
                    listener.onClose(true);
                }
                // Every per-video field is reset after the logging above, because those events
                // still read article, videoId, durations and flags. Moving these resets earlier
                // would empty the payloads.
                videoEngine = null;
                isAutoPlaying = false;
                adShown = false;
                categoryName = null;
                category = null;
                playDuration = 0L;
                playStartTime = 0L;
                currentPosition = 0L;
                duration = 0L;
                isCompleted = false;
                canRestorePosition = false;
                directPlay = false;
                sourceTime = 0L;
                sourceKey = null;
                retryCount = 0;
                isBuffering = false;
                // -1 means no pending seek; 0 would be a real seek to the start.
                pendingSeekPosition = -1L;
                pageCount = 0;
                pageIndex = 0;
                videoId = null;
                closeNotified = false;
                smallPlayTime = 0L;
                article = null;
                thirdPartnerListenerRef = null;
                thirdPartnerData = null;
                hasEnteredDetail = false;
                hasAdToolbar = false;
                isLive = false;
                lastDuration = 0L;
                isDirectDisabled = false;
                resetPlayerState();
                resetAdInfo();
                resetExtraState();
                resetLayoutState();
                cacheRetryPending = false;
            }
        }
    }

    /**
     * A cache is required unless the article has no video preloading and the debug switch is off.
     */
    private static boolean isCacheRequired(Article article) {
        boolean required = true;
        if (PatchProxy.isSupport(new Object[]{article}, null, changeQuickRedirect, true, 23038,
                new Class[]{Article.class}, boolean.class)) {
            required = (Boolean) PatchProxy.accessDispatch(new Object[]{article}, null, changeQuickRedirect, true, 23038,
                    new Class[]{Article.class}, boolean.class);
        } else if (!article.hasVideoPreloading() && !VideoCacheController.isDebugOpen()) {
            required = false;
        }
        return required;
    }

    /**
     * Lazy singleton with double-checked locking. The field is not volatile, so safe publication
     * across threads is not assured by this code.
     */
    public static TTVideoController getInstance() {
        TTVideoController controller;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23031, new Class[0], TTVideoController.class)) {
            controller = (TTVideoController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23031,
                    new Class[0], TTVideoController.class);
        } else {
            if (instance == null) {
                synchronized (TTVideoController.class) {
                    if (instance == null) {
                        instance = new TTVideoController();
                    }
                }
            }
            controller = instance;
        }
        return controller;
    }

    // Maps a clarity label to the engine resolution
    private Resolution getResolution(String clarity) {
        return PatchProxy.isSupport(new Object[]{clarity}, this, changeQuickRedirect, false, 23156, new Class[]{String.class},
                Resolution.class)
                ? (Resolution) PatchProxy.accessDispatch(new Object[]{clarity}, this, changeQuickRedirect, false, 23156,
                new Class[]{String.class}, Resolution.class)
                : TextUtils.equals(clarity, "\u9ad8\u6e05") ? Resolution.SuperHigh
                : TextUtils.equals(clarity, "\u6d41\u7545") ? Resolution.High
                : TextUtils.equals(clarity, "\u6781\u901f") ? Resolution.Standard : Resolution.Standard;
    }

    private void updateProgress(long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 23119,
                new Class[]{long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 23119,
                    new Class[]{long.class, long.class}, void.class);
        } else if (!isFeed || !isDirectPlay()) {
            this.duration = duration;
            this.currentPosition = position;
            mediaLayout.setTimeDesc(position, duration);
            int timeToPercent = MediaHelper.timeToPercent(position, duration);
            mediaLayout.setSeekProgress(timeToPercent);
            lastDuration = this.duration;
            // Reward progress is reported only for content without an ad id.
            if (isVideoPlaying() && adId <= 0L) {
                RewardManager.getInstance().onVideoProgress(position, duration, mediaLayout);
            }
            if (progressListenerRef != null && isVideoPlaying()) {
                IVideoController.IProgressUpdateListener listener = progressListenerRef.get();
                if (listener != null) {
                    // The float cast avoids integer division; a zero duration gives infinity or
                    // NaN before the int cast.
                    listener.onProgressUpdate((int) ((float) position / duration * 100.0F));
                }
            }
        }
    }

    private void showEndPatch(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23168,
                new Class[]{AdModel2.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 23168,
                    new Class[]{AdModel2.class}, void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.showEndPatchIfNeed(model, false, contextRef);
            }
            if (eventLogger != null) {
                eventLogger.logEndPatchShow(model);
            }
            // The end patch is drawn and logged before onEndPatchShow runs.
            onEndPatchShow();
        }
    }

    private void applyVideoModel(com.ss.ttvideoengine.b.e videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, changeQuickRedirect, false, 23113,
                new Class[]{com.ss.ttvideoengine.b.e.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoModel}, this, changeQuickRedirect, false, 23113,
                    new Class[]{com.ss.ttvideoengine.b.e.class}, void.class);
        } else if (videoModel != null) {
            this.videoModel = videoModel;
            // Both videoModel and videoData are replaced together, so appendClarityInfo sees a
            // matching model.
            videoData = videoModel.a;
            com.ss.ttvideoengine.b.d videoInfo = selectVideoInfo(videoData);
            if (videoInfo != null) {
                mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(videoInfo.k),
                        VideoClarityHelper.getSupportVideoInfos(videoData));
                mediaLayout.setSelectClarityItem(videoInfo, null);
                actualClarity = videoInfo.k;
                mediaLayout.setVideoSize(videoInfo.f, videoInfo.g);
                mediaLayout.setPlayerSurfaceViewSize(true);
                // Width and height fields are also kept in pageIndex and pageCount, which other
                // code reads.
                pageIndex = videoInfo.f;
                pageCount = videoInfo.g;
                // The resolution is passed to the engine only if one exists; it must be set again
                // once an engine is created.
                if (videoEngine != null) {
                    videoEngine.a(getResolution(VideoClarityHelper.getDefinitionStr(videoInfo.k)));
                }
            }
        }
    }

    // Queues a task to run later
    private void addPendingTask(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 23125, new Class[]{Runnable.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 23125, new Class[]{Runnable.class},
                    void.class);
        } else {
            // The list is created on first use; tasks keep the order they were added.
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(task);
        }
    }

    private boolean canSeekTo(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23075, new Class[]{int.class},
                boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23075,
                new Class[]{int.class}, boolean.class)).booleanValue() : mediaLayout.outOfBuffer(position);
    }

    /**
     * Drops the singleton without releasing it; call releaseMedia first so the player is not left
     * running.
     */
    public static void clearInstance() {
        instance = null;
    }
}
