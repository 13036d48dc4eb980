package com.ss.android.video;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoClarityHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    private static final String TAG = "VideoController";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final class ReshowEndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so a pending callback does not keep the controller alive; a cleared
         * reference makes the callback do nothing.
         */
        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController controller) {
            controllerRef = new WeakReference(controller);
        }

        public Object onCallback(Object... args) {
            // When a patch is installed for this method, the patched version runs instead and its
            // result is returned.
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                return (Object) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (controllerRef != null) {
                controller = (VideoController) controllerRef.get();
            }
            if (!(controller == null || controller.getMediaViewLayout() == null)) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    private static final class ProgressTicker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            controllerRef = new WeakReference(controller);
        }

        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
                return;
            }
            VideoController controller = (VideoController) controllerRef.get();
            if (controller != null) {
                if (controller.mediaPlayer != null) {
                    // Duration is requested again on each tick until a positive value has been
                    // received.
                    if (controller.duration <= 0) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                // Re-posts itself every 600 ms for as long as the controller is alive. The weak
                // reference lets the loop end once the controller is collected; removing the
                // callback also stops it.
                controller.handler.postDelayed(this, 600);
            }
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public void onAudioFocusChange(int focusChange) {
        }
    }

    ViewGroup containerView;
    WeakReference<Context> contextRef;
    public boolean isFeed;
    private String categoryName;
    private String logExtra;
    String videoId;
    VideoStatistics progressTracker;
    IMediaLayout mediaLayout;
    long duration;
    private long startPosition;
    private long curPosition;
    private long lastPosition;
    private long finalDuration;
    private boolean isFullScreen = false;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private boolean hasError = false;
    private WeakReference<ICloseListener> closeListenerRef;
    private WeakReference<View> overlayViewRef;
    boolean canResume = false;
    private boolean isPrepareRequested = false;
    private boolean autoPlay = false;
    private Runnable progressRunnable = new ProgressRunnable(this);
    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    protected boolean isEnabled = true;
    private boolean isAboveApi17 = false;
    private boolean hasRecordedPlay = false;
    boolean adMode;
    private long totalPlayTime = 0;
    private long playStartMillis = 0;
    private long smallPlayTime = 0;
    JSONObject extraJson;
    Article article;
    WeakHandler handler = new WeakHandler(this);
    int[] layerLocation = new int[2];
    int[] parentLocation = new int[2];
    private long lastBufferTime = 0;
    long adId;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int playState = 3;
    private int currentIndex = -1;
    private int adCountdown = -1;
    private String adLandingUrl;
    private ThirdVideoPartnerData thirdPartnerData;
    private boolean isDrawMode;
    private boolean isAdDisabled = false;
    boolean isLive = false;
    private boolean directPlayEnabled = false;
    private boolean isPatchPlaying = false;
    private boolean fromCache = false;
    private long lastAdPlayTime = 0;
    com.ss.ttvideoengine.b.e videoModel;
    VideoAdEventHelper eventLogger;
    SSMediaPlayerWrapper mediaPlayer;
    private SSMediaPlayerWrapper previousPlayer;
    private GetPlayUrlThread playUrlThread;
    private AutoPlayManager adController = AutoPlayManager.getInstance();

    private void finishPlayback(boolean skip) {
        if (PatchProxy.isSupport(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22781, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22781, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.mediaLayout != null) {
            this.mediaLayout.disableAutoRotate();
        }
        if (this.playUrlThread != null) {
            this.playUrlThread.cancelRequest();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        if (this.isFullScreen && !isReadyToPlay()) {
            // Fullscreen is left only when isReadyToPlay() is false, so the flag flips to false
            // here and listeners are told the new value, not the old one.
            this.isFullScreen = !this.isFullScreen;
            this.mediaLayout.exitFullScreen(this.containerView);
            requestOrienation(1);
            IVideoFullscreen fullscreen = null;
            if (this.fullscreenRef != null) {
                fullscreen = (IVideoFullscreen) this.fullscreenRef.get();
            }
            if (fullscreen != null) {
                fullscreen.onFullscreen(this.isFullScreen);
            }
        }
        // From here on mediaLayout is dereferenced without a null check, although the auto-rotate
        // call above allowed for it being null; callers must have bound a layout first.
        this.mediaLayout.updateAdPatchVideoPanel(false);
        this.mediaLayout.setPlayIcon(true, this.isLive);
        stopProgressTicker();
        this.handler.removeCallbacks(this.progressRunnable);
        if (this.playState != 1) {
            this.mediaLayout.setIsPatchVideo(false, false);
        }
        this.mediaLayout.setSeekProgress(100);
        this.mediaLayout.setTimeDesc(this.finalDuration, this.finalDuration);
        this.mediaLayout.removeDismissToolBarMsg();
        if (this.isPatchPlaying) {
            this.mediaLayout.showToolBar(true, false, true);
        } else {
            this.mediaLayout.showToolBar(true);
        }
        this.mediaLayout.dismissLoading();
        this.mediaLayout.trySetTitleVisiable(this.isFeed);
        // Covers and related videos appear only after an error-free run of an article with a
        // positive group id.
        if (!(this.hasError || this.article == null || this.article.mGroupId <= 0)) {
            View overlay = this.overlayViewRef == null ? null : (View) this.overlayViewRef.get();
            if (this.isFeed) {
                this.mediaLayout.showRelatedVideo(getBindedTag(), overlay);
                if (AppData.getInstance().getAbSettings().isUseVideoFinishNewUI() && this.adId <= 0 && !this.isLive && this.thirdPartnerData == null) {
                    this.mediaLayout.showNewCover(this.article);
                }
            } else if (this.playState == 2 || (this.playState == 3 && !hasEmbeddedAd())) {
                this.mediaLayout.showCover(this.article.largeImageList, this.isFeed);
                if (AppData.getInstance().getAbSettings().isUseVideoFinishNewUI() && this.adId <= 0 && !this.isLive && this.thirdPartnerData == null) {
                    this.mediaLayout.showNewCover(this.article);
                }
            }
        }
        // The break event is skipped for ads, for an empty videoId and for feed direct play.
        if (!this.adMode && !StringUtils.isEmpty(this.videoId) && (!this.isFeed || this.isFeed && !isDirectPlay())) {
            this.eventLogger.onVideoEvent(this.isFeed ? "feed_break" : "detail_break");
        }
        JSONObject json = new JSONObject();
        try {
            // Adds the still-running segment before logging, so "duration" includes time played
            // since the last start. Clearing playStartMillis stops that segment being counted
            // twice.
            if (this.playStartMillis > 0) {
                this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                this.playStartMillis = 0;
            }
            // The logged duration leaves out smallPlayTime, which is sent separately. For example,
            // 30000 ms total with 8000 ms small play logs a duration of 22000.
            json.put("duration", this.totalPlayTime - this.smallPlayTime);
            json.put("percent", MediaHelper.timeToPercent(this.curPosition, this.duration));
            json.put("small_play_time", this.smallPlayTime);
            json.put("log_extra", this.logExtra);
            if (!(this.article == null || this.article.videoSubjectId <= 0)) {
                json.put("video_subject_id", this.article.videoSubjectId);
            }
        } catch (Exception e) {
        }
        // Embedded-ad break events need a positive adId and a videoId, and are sent outside ad
        // mode; a skip also sends a skip event first.
        if (!(this.adMode || this.adId <= 0 || StringUtils.isEmpty(this.videoId))) {
            if (skip) {
                AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_skip" : "detail_skip", this.adId, 0, json, 0);
            }
            AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_break" : "detail_break", this.adId, 0, json, 0);
        }
        if (!this.adMode && this.article != null) {
            try {
                json.put("position", this.isFeed ? "list" : "detail");
                json.put("item_id", this.article.mItemId);
                json.put("aggr_type", this.article.mAggrType);
                if (!(this.article == null || this.article.videoSubjectId <= 0)) {
                    json.put("video_subject_id", this.article.videoSubjectId);
                }
                addClarityInfo(json);
            } catch (JSONException e2) {
            }
            // Auto-play in the feed logs the full totalPlayTime, without subtracting smallPlayTime
            // as the json above does.
            if (this.autoPlay && this.isFeed) {
                JSONObject autoPlayJSON = new JSONObject();
                try {
                    autoPlayJSON.put("duration", this.totalPlayTime);
                    autoPlayJSON.put("percent", MediaHelper.timeToPercent(this.curPosition, this.duration));
                    autoPlayJSON.put("log_extra", this.logExtra);
                    autoPlayJSON.put("position", this.isFeed ? "list" : "detail");
                    if (this.article != null) {
                        autoPlayJSON.put("item_id", this.article.mItemId);
                        if (this.article.videoSubjectId > 0) {
                            autoPlayJSON.put("video_subject_id", this.article.videoSubjectId);
                        }
                    }
                    addClarityInfo(autoPlayJSON);
                } catch (JSONException e3) {
                }
                if (this.adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "feed_auto_over", this.adId, 0, autoPlayJSON, 0);
                } else {
                    // article is non-null here because this branch sits inside the article != null
                    // check.
                    EventLogger2.onEvent(NewMediaApp.getAppContext(), "video_over", "feed_auto_over", this.article.mGroupId, 0, autoPlayJSON);
                }
                if (this.directPlayEnabled) {
                    if (this.isDrawMode) {
                        sendEvent("video_over_draw", json);
                    } else {
                        sendEvent("video_over", json);
                    }
                }
            } else if (isAdShowing()) {
                if (!this.isFeed && this.adController != null) {
                    this.adController.sendVideoOverAutoEvent(this.contextRef == null ? null : (Context) this.contextRef.get(), getCategoryLabel("click"), this.article.mGroupId, this.adId, json);
                }
            } else if (this.isDrawMode) {
                sendEvent("video_over_draw", json);
            } else {
                sendEvent("video_over", json);
            }
        }
        // Resets per-playback state after every event above has read it. Moving this reset earlier
        // would send zeros in the logs.
        this.totalPlayTime = 0;
        this.playStartMillis = 0;
        this.curPosition = 0;
        this.duration = 0;
        this.adMode = false;
        this.canResume = false;
        this.hasError = false;
        this.lastPosition = 0;
        this.hasRecordedPlay = false;
        this.startPosition = -1;
        this.videoHeight = 0;
        this.videoWidth = 0;
        // playState becomes -1 here, so the playState checks above (1, 2, 3) see the finished
        // video's state only because they run before this reset.
        this.playState = -1;
        this.isPatchPlaying = false;
        this.lastAdPlayTime = 0;
        this.currentIndex = 0;
        this.adCountdown = 0;
        this.adId = 0;
        // isPatchPlaying is cleared twice; a single assignment gives the same result.
        this.isPatchPlaying = false;
        unregisterNetworkReceiver();
        // Unregistering is guarded by isPrepareRequested, so calling finishPlayback repeatedly
        // does not unregister the receiver twice.
        clearPendingTasks();
    }

    private boolean startPatchPlayback(boolean mIsAutoPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mIsAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22799, new Class[]{Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(mIsAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22799, new Class[]{Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!hasPatchAd()) {
            return false;
        } else {
            int adType = mIsAutoPlay ? 1 : 2;
            this.mediaLayout.handleBtnAdShowOrHide(false);
            // Picks the first entry in videoModel.b whose type matches adType (1 for auto play, 2
            // otherwise) and that has a non-null j. Null entries are skipped. If nothing matches,
            // the method returns false and leaves the player untouched.
            for (int i = 0; i < this.videoModel.b.size(); i++) {
                com.ss.ttvideoengine.b.c video = this.videoModel.b.get(i);
                if (video != null && video.c == adType && video.j != null) {
                    this.mediaLayout.setVideoSize(video.j.f, video.j.g);
                    this.videoWidth = video.j.f;
                    this.videoHeight = video.j.g;
                    this.playState = adType;
                    this.isPatchPlaying = true;
                    this.adId = video.e;
                    this.logExtra = video.a;
                    this.adLandingUrl = video.f;
                    this.adCountdown = video.b;
                    // An adCountdown of -1 is passed as the second flag; the same value is given
                    // to updateAdLeftTime below.
                    this.mediaLayout.setIsPatchVideo(true, this.adCountdown == -1);
                    this.mediaLayout.updateAdLeftTime(video.d, this.adCountdown);
                    // Keeps exactly one previous player. The old previous one is destroyed before
                    // the current one takes its place and is released, so at most two wrappers
                    // exist at once.
                    if (this.mediaPlayer != null) {
                        if (this.previousPlayer != null) {
                            this.previousPlayer.onDestroy();
                        }
                        this.previousPlayer = this.mediaPlayer;
                        this.mediaPlayer.onRelease();
                    }
                    // A fresh WeakHandler replaces the old one, so messages posted to the old
                    // handler by the released player no longer reach this controller through the
                    // handler the new player uses.
                    this.handler = new WeakHandler(this);
                    this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
                    this.totalPlayTime = 0;
                    this.hasError = false;
                    this.extraJson = new JSONObject();
                    try {
                        if (!StringUtils.isEmpty(this.logExtra)) {
                            this.extraJson.put("log_extra", this.logExtra);
                        }
                    } catch (JSONException e) {
                    }
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "show", this.adId, 0, this.extraJson, 0);
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_play" : "detail_play", this.adId, 0, this.extraJson, 0);
                    AppUtil.trackUrls(video.g, NewMediaApp.getAppContext());
                    this.fromCache = false;
                    if (this.progressTracker != null) {
                        VideoStatistics videoStatistics = this.progressTracker;
                        if (mIsAutoPlay) {
                            // adType is reused here as the play-type code for the tracker; the ad
                            // type from above is no longer needed after this point.
                            adType = 196608;
                        } else {
                            adType = 196609;
                        }
                        videoStatistics.setPlayType(adType);
                    }
                    setVideoSource(MediaHelper.getVideoSource(video.j.b_3));
                    return true;
                }
            }
            return false;
        }
    }

    private void resumePlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22703, new Class[0], Void.TYPE);
            return;
        }
        this.mediaLayout.sendDismissToolBarMsg();
        stopProgressTicker();
        startProgressTicker();
        // State 209 selects the "play" events instead of "continue", both here and for the ad
        // event below.
        if (this.mediaPlayer.getCurrentState() == 209) {
            this.eventLogger.onVideoEvent(this.isFeed ? "feed_play" : "detail_play");
        } else {
            this.eventLogger.onVideoEvent(this.isFeed ? "feed_continue" : "detail_continue");
            // This JSON is built but never sent.
            JSONObject json = new JSONObject();
            try {
                json.put("View", this.isFeed ? "Channel" : "Detail");
                if (this.isFeed) {
                    json.put("View Channel", this.categoryName);
                }
            } catch (Exception e) {
            }
        }
        // The ticker is restarted before playback starts, so position polling is running when play
        // begins.
        startPlayback(false);
        JSONObject json2 = null;
        try {
            json2 = new JSONObject();
            if (this.isFeed) {
                json2.put("position", "list");
            } else {
                json2.put("position", "detail");
            }
        } catch (JSONException e2) {
        }
        // "video_play" is sent on every resume, whatever the player state.
        sendEvent("video_play", json2);
        if (this.adId > 0) {
            if (this.mediaPlayer.getCurrentState() == 209) {
                AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_play" : "detail_play", this.adId, 0, this.extraJson, 0);
            } else {
                EventLogger2.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_continue" : "detail_continue", this.adId, 0, this.extraJson);
            }
        }
    }

    private void initPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22707, new Class[0], Void.TYPE);
            return;
        }
        this.isAboveApi17 = Build.VERSION.SDK_INT >= 17;
        this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
        this.eventLogger = new VideoAdEventHelper();
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22710, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22710, new Class[0], Void.TYPE);
        } else if (!this.isPrepareRequested) {
            Context context = NewMediaApp.getAppContext();
            this.isPrepareRequested = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                // Registration failures are swallowed, but the flag is already set, so the later
                // unregister call is still attempted.
                context.registerReceiver(this.connectivityReceiver, filter);
            } catch (Exception e) {
            }
        }
    }

    private void unregisterNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22711, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22711, new Class[0], Void.TYPE);
        } else if (this.isPrepareRequested) {
            Context context = NewMediaApp.getAppContext();
            this.isPrepareRequested = false;
            try {
                // The flag is cleared before unregistering, so a failure here still leaves the
                // controller marked as not registered.
                context.unregisterReceiver(this.connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }

    private boolean isJustStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22729, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22729, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (System.currentTimeMillis() - this.lastBufferTime < 2000L) {
            return true;
        } else {
            return false;
        }
    }

    private void notifyClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22734, new Class[0], Void.TYPE);
            return;
        }
        ICloseListener closeListener = null;
        if (this.closeListenerRef != null) {
            closeListener = (ICloseListener) this.closeListenerRef.get();
        }
        if (closeListener != null) {
            // Always passes false; a missing or collected listener is only logged.
            closeListener.onClose(false);
        } else {
            Logger.e(TAG, "close listenerRef is null or empty");
        }
    }

    private void clearVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.clearView();
        }
    }

    private void playMainVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE);
        } else if (this.videoModel != null && this.videoModel.a != null) {
            this.mediaLayout.handleBtnAdShowOrHide(true);
            com.ss.ttvideoengine.b.f avideoRef = this.videoModel.a;
            com.ss.ttvideoengine.b.d videoInfo = getVideoInfo(avideoRef);
            if (videoInfo != null) {
                this.mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(videoInfo.k), VideoClarityHelper.getSupportVideoInfos(avideoRef));
                this.mediaLayout.setSelectClarityItem(videoInfo, null);
                this.mediaLayout.setVideoSize(videoInfo.f, videoInfo.g);
                this.videoWidth = videoInfo.f;
                this.videoHeight = videoInfo.g;
                // State 3 marks the main video; finishPlayback and hasEmbeddedAd checks rely on
                // this value.
                this.playState = 3;
                this.mediaLayout.setIsPatchVideo(false, false);
                if (this.mediaPlayer != null) {
                    if (this.previousPlayer != null) {
                        this.previousPlayer.onDestroy();
                    }
                    this.previousPlayer = this.mediaPlayer;
                    this.mediaPlayer.onRelease();
                }
                // Same hand-over as for patch ads: the current player becomes previousPlayer, any
                // older previous player is destroyed, and a new handler and player are created.
                this.handler = new WeakHandler(this);
                this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
                this.totalPlayTime = 0;
                this.hasError = false;
                // Resumes from the saved position only when the feature is on and the saved id
                // equals this video's id; otherwise startPosition keeps its current value.
                if (AppData.getInstance().isVideoResumeEnabled() && TextUtils.equals(avideoRef.b, VideoPref.getLastVideoId())) {
                    this.startPosition = VideoPref.getLastVideoPos();
                }
                if (this.progressTracker != null) {
                    this.progressTracker.setHasPatchAd(hasPatchAd());
                    this.progressTracker.setPlayType(isAd() ? 65537 : 65536);
                }
                setVideoSource(MediaHelper.getVideoSource(videoInfo.b_3));
            }
        }
    }

    private boolean hasPatchAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.videoModel == null || this.videoModel.b == null || this.videoModel.b.size() <= 0 || this.isAdDisabled || !NetworkUtils2.isNetworkAvailable(BaseApplication.getAppContext()) || isDirectPlay()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasEmbeddedAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.videoModel == null || this.videoModel.b == null || this.videoModel.b.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < this.videoModel.b.size(); i++) {
                com.ss.ttvideoengine.b.c embeddedAd = this.videoModel.b.get(i);
                // An embedded ad is an entry of type 2 with non-null j. finishPlayback uses this
                // to decide whether a main video (state 3) shows the cover.
                if (embeddedAd != null && embeddedAd.c == 2 && embeddedAd.j != null) {
                    return true;
                }
            }
            return false;
        }
    }
}
