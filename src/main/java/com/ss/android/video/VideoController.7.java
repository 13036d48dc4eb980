package com.ss.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<DetailControls> detailRef;
    private String logExtra;
    private boolean isDrawMode;
    private long playStartTime;
    private long curPosition;
    long adId;
    JSONObject extraJson;
    Article article;
    String videoId;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    boolean adMode;
    VideoAdEventHelper eventLogger;
    VideoStatistics progressTracker;
    com.ss.ttvideoengine.b.e videoModel;
    long duration;
    private JSONObject extraData;
    WeakHandler handler = new WeakHandler(this);
    private boolean hasError = false;
    boolean canResume = false;
    private boolean isAboveApi17 = false;
    int bufferPercent = 0;
    private boolean hasRecordedPlay = false;
    private long totalPlayTime = 0L;
    private long playStartMillis = 0L;
    int[] location = new int[2];
    private long lastStallTime = 0L;
    private long lastPlayInterval = 0L;
    private long smallPlayTime = 0L;
    private boolean autoPlay = false;
    protected boolean isEnabled = true;
    private boolean directPlayEnabled = false;
    private boolean isAdDisabled = false;
    boolean isLive = false;
    private String diagnosisInfo = null;
    private boolean isLoggedPlay = false;
    private AutoPlayManager adController = AutoPlayManager.getInstance();
    private Runnable progressRunnable = new LoadingCheckRunnable(this);
    WeakReference<Context> contextRef;
    ViewGroup containerView;
    public boolean isFeed;

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    private static final class StopAnimationCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            }
            // Either the reference or its target may be gone. The callback then does nothing and
            // returns null.
            VideoController controller = controllerRef != null ? controllerRef.get() : null;
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    private static final class ReshowEndCoverCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = controllerRef != null ? controllerRef.get() : null;
            // The layout is fetched twice. Both the controller and its layout must exist for the
            // end cover to be shown again.
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    // Polls the player for duration and position every 600 ms while the controller is alive
    private static final class ProgressTicker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
                return;
            }
            VideoController controller = controllerRef.get();
            if (controller != null) {
                if (controller.mediaPlayer != null) {
                    // Duration is asked for only while it is unknown (0 or less). Position is
                    // polled on every tick.
                    if (controller.duration <= 0) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                // Reposts itself every 600 ms until the controller is collected. The weak
                // reference keeps the handler from holding the controller alive.
                controller.handler.postDelayed(this, 600L);
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22809, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22809, new Class[]{Message.class}, void.class);
            return;
        }
        // Messages are ignored once the context is gone, when there is no layout or message, or
        // when the activity is finishing.
        if (hasContext() == false) {
            return;
        }
        Context context = contextRef.get();

        if (mediaLayout == null || msg == null || ActivityUtils.isFinishing(
                context)) {
            return;
        }
        switch (msg.what) {
            case 10: {
                // The message is dropped unless needsViewRebind() holds. Even the API error
                // recording below is skipped in that case.
                if (!needsViewRebind()) {
                    break;
                }
                Bundle b = msg.getData();
                if (!StringUtils.isEmpty(b.getString("video_id"))) {
                    if (progressTracker != null) {
                        progressTracker.recordApiTime();
                    }
                    if (msg.obj instanceof com.ss.ttvideoengine.b.e) {
                        videoModel = (com.ss.ttvideoengine.b.e) msg.obj;
                        if (isLive) {
                            tryStartLive();
                        }
                        // Patch playback gets the first chance to play. The main video is played
                        // only when no patch started and the model's a field is non-null.
                        if (!startPatchPlayback(true) && videoModel.a != null) {
                            playMainVideo();
                        }
                    }
                }
                // Errors are recorded even when a video_id was present. Both fields may be empty,
                // in which case nothing is recorded.
                String error1 = b.getString("error1");
                String dataError1 = b.getString("data_error1");
                String url = b.getString("url");
                if (progressTracker != null && (!TextUtils.isEmpty(error1) || !TextUtils.isEmpty(dataError1))) {
                    progressTracker.recordApiError(url,
                            error1, "",
                            dataError1, "");
                }
                break;
            }
            case 11: {
                Bundle b = msg.getData();
                String error1 = b.getString("error1");
                String error2 = b.getString("error2");
                String dataError1 = b.getString("data_error1");
                String dataError2 = b.getString("data_error2");
                // Each error kind gets its own suffix code, checked in order. A timeout wins over
                // "api fail", which wins over "empty response"; anything else gets -978.
                if ("time out".equals(error1) || "time out".equals(error2)) {
                    UIUtils.displayToastWithIcon(context, ResourceIds.drawable.ic_toast_fail, context.getString(
                            ResourceIds.string.video_play_fail) + "-981");
                } else if ("api fail".equals(error1) || "api fail".equals(error2)) {
                    UIUtils.displayToastWithIcon(context, ResourceIds.drawable.ic_toast_fail, context.getString(
                            ResourceIds.string.video_play_fail) + "-980");
                } else if ("empty response".equals(error1) || "empty response".equals(error2)) {
                    UIUtils.displayToastWithIcon(context, ResourceIds.drawable.ic_toast_fail, context.getString(
                            ResourceIds.string.video_play_fail) + "-979");
                } else {
                    UIUtils.displayToastWithIcon(context, ResourceIds.drawable.ic_toast_fail, context.getString(
                            ResourceIds.string.video_play_fail) + "-978");
                }
                String url = b.getString("url");
                mediaLayout.dismissLoading();
                mediaLayout.showRetry();

                // The start is recorded before the error so that the stats flushed next hold both.
                if (progressTracker != null) {
                    progressTracker.recordVideoStart();
                    progressTracker.recordApiError(url,
                            error1, error2,
                            dataError1, dataError2);
                    progressTracker.flushStats();
                }

                VideoDiagnosisTask.reportApiError(videoId);

                break;
            }
            case 301: {
                if (!hasRecordedPlay && progressTracker != null) {
                    hasRecordedPlay = progressTracker.tryPlayStart();
                    // Below API 17 the first-frame info is not used, so the load time is measured
                    // when the first 301 arrives after play start is recorded.
                    if (playStartTime > 0 && Build.VERSION.SDK_INT < 17) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("load_time", SystemClock.elapsedRealtime() - playStartTime);
                            json.put("item_id", article != null ? article.mItemId : "");
                            json.put("position", isFeed ? "list" : "detail");
                        } catch (JSONException e) {
                            //ignore
                        }
                        playStartTime = 0L;
                        EventLogger.onEvent(BaseApplication.getInstance(), "go_start_play", getCategoryLabel("click"), getGroupId(), 0, json);
                    }
                }
                if (msg.obj instanceof Integer) {
                    int percent = (int) msg.obj;
                    // The first-buffer mark is recorded once the buffer reaches 90 percent or
                    // more. The bar itself is updated with every percent value.
                    if (progressTracker != null && percent >= 90) {
                        progressTracker.recordFirstBuffer();
                    }
                    mediaLayout.setSeekSecondaryProgress(percent);
                }
                break;
            }
            case 302:
                onPlaybackOver(msg.what);
                break;
            case 303: {
                int what = msg.arg1;
                int extra = msg.arg2;
                diagnosisInfo = "Error: (" + what + "," + extra + ")";
                VideoDiagnosisTask.appendLog(diagnosisInfo);
                Logger.e("VideoController", diagnosisInfo);

                hasError = true;
                if (progressTracker != null) {
                    progressTracker.recordError("video_error_what", what);
                    progressTracker.recordError("video_error_extra", extra);
                    progressTracker.recordErrorCode(what);
                }
                mediaLayout.dismissLoading();
                // Break events are skipped only for feed items in direct-play mode. The same
                // condition guards the ad break and video_over events below.
                if (eventLogger != null && (!isFeed || (isFeed && !isDirectPlay()))) {
                    eventLogger.logVideoEvent(isFeed ? "feed_break"
                            : "detail_break");
                }
                if (isLive) {
                    String title = context.getResources()
                            .getString(ResourceIds.string.live_play_error);
                    mediaLayout.showLiveError(title, isFeed ? false : true);
                }
                JSONObject json = new JSONObject();
                try {
                    // Fold any open play span into totalPlayTime before reporting. Example: 12000
                    // ms already counted plus an open span of 3000 ms gives 15000 ms.
                    if (playStartMillis > 0) {
                        totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                        playStartMillis = 0;
                    }
                    // A pending stall interval is added to smallPlayTime, which is then subtracted
                    // from totalPlayTime in "duration". Example: total 15000 and small 2000 give
                    // 13000.
                    if (lastStallTime > 0) {
                        lastPlayInterval = System.currentTimeMillis() - lastStallTime;
                        smallPlayTime += lastPlayInterval;
                        lastStallTime = 0;
                    }
                    // The reported duration is watched time minus smallPlayTime. The auto-play
                    // event further down uses the raw totalPlayTime instead.
                    json.put("duration", totalPlayTime - smallPlayTime);
                    json.put("percent", MediaHelper.timeToPercent(curPosition, duration));
                    json.put("small_play_time", smallPlayTime);
                    json.put("log_extra", logExtra);
                    if (article != null && article.videoSubjectId > 0) {
                        json.put("video_subject_id", article.videoSubjectId);
                    }
                } catch (JSONException e) {
                }
                // Only ads (adId > 0) send the embeded_ad break event. Patch videos use the patch_
                // tag prefix.
                if (adId > 0 && (!isFeed || (isFeed && !isDirectPlay()))) {
                    if (isPatchVideo()) {
                        AdEventLogger.onEvent(context, "embeded_ad",
                                isFeed ? "patch_feed_break" : "patch_detail_break", adId, 0, json, 0);
                    } else {
                        AdEventLogger.onEvent(context, "embeded_ad",
                                isFeed ? "feed_break" : "detail_break", adId, 0, json, 0);
                    }
                }
                // "position" is added only after the ad break events have been sent, so those
                // events carry the JSON without it. The video_over events below do carry it, along
                // with item_id and aggr_type.
                try {
                    json.put("position", isFeed ? "list" : "detail");
                    setExtraJson(json);
                } catch (JSONException e) {
                }
                if (article != null) {
                    try {
                        json.put("item_id", article.mItemId);
                        json.put("aggr_type", article.mAggrType);
                    } catch (JSONException e) {
                    }
                    if (!isFeed || (isFeed && !isDirectPlay())) {
                        // While an ad is showing, the auto-play manager logs the video-over event
                        // in place of the normal one.
                        if (!isAdShowing()) {
                            if (isDrawMode) {
                                sendVideoOverEvent("video_over_draw", json);
                            } else {
                                sendVideoOverEvent("video_over", json);
                            }
                        } else {
                            adController.logVideoOver(contextRef == null ? null : contextRef.get(),
                                    getCategoryLabel("click"), article.mGroupId, adId, json);
                        }
                    }
                    if (autoPlay) {
                        JSONObject autoJson = new JSONObject();
                        try {
                            autoJson.put("duration", totalPlayTime);
                            autoJson.put("percent", MediaHelper.timeToPercent(curPosition, duration));
                            autoJson.put("log_extra", logExtra);
                            autoJson.put("position", isFeed ? "list" : "detail");
                            if (article != null) {
                                autoJson.put("item_id", article.mItemId);
                            }
                            setExtraJson(autoJson);
                        } catch (JSONException e) {
                        }
                        // Example: a feed item with directPlayEnabled gets "feed_back_play_over";
                        // outside the feed the tag is always "auto_detail_play_over".
                        String tag = isFeed ? ( directPlayEnabled ? "feed_back_play_over" : "feed_play_over") : "auto_detail_play_over";
                        if (adId > 0) {
                            AdEventLogger.onEvent(context, "embeded_ad", tag, adId,
                                    0, autoJson, 0);
                        } else {
                            EventLogger.onEvent(context,
                                    "video_over", tag,
                                    article != null ? article.mGroupId : 0, 0, autoJson);
                        }
                        // In direct-play feed mode the main video_over event was skipped above, so
                        // it is sent here with the auto-play JSON.
                        if (directPlayEnabled && isFeed) {
                            if (isDrawMode) {
                                sendVideoOverEvent("video_over_draw", autoJson);
                            } else {
                                sendVideoOverEvent("video_over", autoJson);
                            }
                        }
                    }
                }

                // Reset the counters after every report. A later play then starts counting from
                // zero, and the same time is not reported twice.
                totalPlayTime = 0;
                smallPlayTime = 0;
                break;
            }
            case 304: {
                int what = msg.arg1;
                int extra = msg.arg2;

                // 701: buffering start, 702: buffering end, 3: first video frame rendered
                if (what == 701) {
                    // Close the open play span before buffering, so stall time is not counted as
                    // watched time. playStartMillis is set to 0 to mark "no span open".
                    if (playStartMillis > 0) {
                        totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                        playStartMillis = 0;
                    }
                    if (isLive) {
                        EventLogger.onEvent(NewMediaApp.getInstance(), "live", "loading",
                                article != null ? article.mGroupId : 0, 0L);
                    }
                    mediaLayout.showLoading();
                } else if (what == 702) {
                    // Open a new span only if none is open. A repeated 702 or 3 cannot reset the
                    // start and drop the time already played.
                    if (playStartMillis <= 0) {
                        playStartMillis = System.currentTimeMillis();
                    }
                    mediaLayout.dismissLoading();
                    startProgressTicker();
                    mediaLayout.sendDismissToolBarMsg();
                } else if (isAboveApi17 && what == 3) {
                    if (playStartMillis <= 0) {
                        playStartMillis = System.currentTimeMillis();
                    }
                    mediaLayout.dismissLoading();
                    mediaLayout.dismissLoadingCover();
                    startProgressTicker();
                    mediaLayout.sendDismissToolBarMsg();
                }
                if (progressTracker != null) {
                    hasRecordedPlay = progressTracker.onPlayerInfo(what, extra);
                    if (DebugChannelUtils.isDebugChannel(context) && AppData.getInstance().hasBanners()) {
                        if (!isLoggedPlay && progressTracker != null) {
                            isLoggedPlay = progressTracker.showDebugToast(context);
                        }
                    }
                }
                // The go_start_play load time is sent once: playStartTime is set to 0 after the
                // send, so later 702 or 3 infos skip this block. Message 301 does the same on API
                // levels below 17.
                if (playStartTime > 0 && (what == 702 || what == 3)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("load_time", SystemClock.elapsedRealtime() - playStartTime);
                        json.put("item_id", article != null ? article.mItemId : "");
                        json.put("position", isFeed ? "list" : "detail");
                    } catch (JSONException e) {
                        //ignore
                    }
                    playStartTime = 0L;
                    EventLogger.onEvent(BaseApplication.getInstance(), "go_start_play", getCategoryLabel("click"), getGroupId(), 0, json);
                }
                break;
            }
            case 308: {
                if (msg.obj instanceof Integer && progressTracker != null) {
                    int state = (int) msg.obj;
                    progressTracker.recordStateError(state);
                }
                break;
            }
            case 305: {
                // From this point the player may be resumed. The loading check is cancelled and
                // the buffer percent is reset for the next load.
                canResume = true;
                if (handler != null) {
                    handler.removeCallbacks(progressRunnable);
                    // Ticker restart and loading dismissal happen here only below API 17; from API
                    // 17 on, the info code 3 (first frame) in the 304 branch does the same work,
                    // so each play start is handled once.
                    bufferPercent = 0;
                    if (!isAboveApi17) {
                        if (playStartMillis <= 0) {
                            playStartMillis = System.currentTimeMillis();
                        }
                        startProgressTicker();
                        mediaLayout.sendDismissToolBarMsg();
                        // The loading view is dismissed 1000 ms later, not at once. Below API 17
                        // no first-frame info arrives to do it.
                        handler.postDelayed(new DismissLoadingTask(this), 1000);
                    }
                }
                break;
            }
            case 306: {
                if (mediaLayout != null) {
                    mediaLayout.dismissLoading();
                }
                break;
            }
            case 310: {
                if (msg.obj instanceof Integer) {
                    int errorType = (int) msg.obj;
                    if (progressTracker != null) {
                        progressTracker.recordErrorTime(errorType);
                        VideoDiagnosisTask.appendLog("exception " + errorType);
                    }
                }
                break;
            }
            case 108: {
                // The new duration is pushed to the progress view together with the last known
                // position.
                if (msg.obj instanceof Long) {
                    duration = (Long) msg.obj;
                    updateProgress(curPosition, duration);
                }
                break;
            }
            case 109: {
                if (msg.obj instanceof Long) {
                    curPosition = (Long) msg.obj;
                    updateProgress(curPosition, duration);
                }
                break;
            }
            case 309: {
                if (mediaPlayer != null) {
                    mediaPlayer.execPendingActions();
                }
                break;
            }
        }
    }

    @Override
    public void handleNoWifiCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22732, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22732, new Class[0], void.class);
            return;
        }

        EventLogger.onEvent(NewMediaApp.getInstance(), "video", "net_alert_cancel", article != null ? article.mGroupId : 0, 0L);
        // Cancelling the no-Wi-Fi prompt releases the player after the cancel event is logged.
        releaseMedia();
    }

    @Override
    public void handleNoWifiPositiveClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22731, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22731, new Class[0], void.class);
            return;
        }

        // Confirming starts playback first and logs the confirm event afterwards.
        startPlayback(false);

        EventLogger.onEvent(NewMediaApp.getInstance(), "video", "net_alert_confirm", article != null ? article.mGroupId : 0, 0L);
    }

    @Override
    public void handlePatchRootViewClick() {
    }

    @Override
    public void handlePlayClick(IMediaLayout mediaViewLayout, View container) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, container}, this, changeQuickRedirect, false, 22746,
                new Class[]{IMediaLayout.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, container}, this, changeQuickRedirect, false, 22746,
                    new Class[]{IMediaLayout.class, View.class}, void.class);
            return;
        }
        if (mediaPlayer == null || !hasContext()) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            // Pause events are logged for every video; the embeded_ad pause event is sent only
            // when adId > 0.
            pauseVideo();

            eventLogger.logVideoEvent(isFeed ? "feed_pause"
                    : "detail_pause");

            if (adId > 0) {
                String tag = isFeed ? "feed_pause"
                        : "detail_pause";
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", tag, adId, 0, extraJson, 0);
            }
        } else {

            // With no playable model, playback does not start. The detail screen's state is
            // cleared instead, when one is still attached.
            if (videoModel == null || videoModel.a == null) {
                DetailControls detail = detailRef != null ? detailRef.get() : null;
                if (detail != null) {
                    detail.clearState();
                    return;
                }
            }

            mediaLayout.sendDismissToolBarMsg();

            // Stop before start, so only one ticker is ever posted on the handler.
            stopProgressTicker();
            startProgressTicker();

            // Any state other than 207 starts the main video from the beginning. State 207 resumes
            // through startPlayback(false).
            if (mediaPlayer.getCurrentState() != 207) {

                eventLogger.logVideoEvent(isFeed ? "feed_play"
                        : "detail_play");

                // Set once the user starts playback by hand.
                isAdDisabled = true;
                mediaLayout.showMediaPlayer(containerView);

                // Click and play ad events are sent only in ad mode. The feed events use the last
                // argument 2 and the detail events use 1.
                if (adId > 0 && adMode) {
                    if (isFeed) {
                        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click", adId,
                                0, extraJson, 2);
                        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_play",
                                adId, 0, extraJson, 2);
                    } else {
                        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_play",
                                adId, 0, extraJson, 1);
                        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_show",
                                adId, 0, extraJson, 1);
                    }
                }

                playMainVideo();
            } else {
                // The continue event for ads is sent only outside ad mode, the reverse of the
                // start-play condition above.
                if (adId > 0 && !adMode) {
                    String tag = isFeed ? "feed_continue"
                            : "detail_continue";
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", tag, adId, 0,
                            extraJson, 0);
                }

                eventLogger.logVideoEvent(isFeed ? "feed_continue"
                        : "detail_continue");

                startPlayback(false);
            }
        }
    }
}
