/*
 * Drives one video engine for feed-list and detail-page playback. It pairs the engine with a
 * MediaViewLayout that draws the player and calls back into this class as its IMediaCallback. A
 * play overload records article, ad and logging state, then tryPlay builds a fresh engine through
 * initPlayer and sets its source. reportTag then queues a ResumeAction, which runPendingTasks
 * releases once surfaceCreated or textureViewCreated supplies a surface. Engine callbacks post
 * message 1, which handleMsg turns into a 500 ms progress poll; completion runs through
 * handlePlayEnd, which logs over events and may chain a patch ad. releaseMedia logs break events
 * before it resets the per-video fields those events read.
 */
package com.ss.android.video.ttplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoClarityHelper;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.common.applog.EventLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.MediaViewLayout;
import com.ss.android.video.ResourceIds;
import com.ss.android.video.VideoFixFlags;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.android.video.ttplayer.ads.VideoUrlProvider;
import com.ss.ttvideoengine.SeekCompletionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import com.bytedance.article.common.log.TraceLog;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.ICallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.polaris.adapter.RewardManager;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.ttvideoengine.Resolution;
import android.content.IntentFilter;
import android.os.Build;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.video.R;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import com.ss.ttvideoengine.VideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.VideoStatusListener;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoSource;
import com.ss.android.article.base.feature.feed.FeedView;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import com.ss.android.common.app.ActivityUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.video.RelatedVideoItem;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.ttvideoengine.log.VideoEventManager;
import android.content.res.Configuration;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.util.AppUtil;
import android.view.WindowManager;
import java.util.List;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController, SeekCompletionListener, com.ss.ttvideoengine.VideoEngineListener, com.ss.ttvideoengine.VideoInfoListener,
        VideoStatusListener {
    /**
     * Hot-patch redirect that many methods pass to PatchProxy.isSupport before anything else. When
     * a patch is reported, PatchProxy.accessDispatch runs in its place and the method body below
     * the guard is skipped. Any change to a method body therefore has no effect while a patch for
     * that method is installed.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Process-wide controller built lazily by getInstance through the private constructor. That
     * constructor sets up no context and no layout, so mediaLayout stays null until initMediaView
     * is called on this instance. clearInstance only drops this reference and releases nothing.
     */
    private static TTVideoController instance;
    /**
     * Decoded source string that reportTag receives from tryPlay; it is only written to the debug
     * log.
     */
    private String videoSource;
    /**
     * Wall-clock start of a play span. releaseMedia adds now minus this to playDuration when it is
     * positive and then zeroes it, so a span is counted at most once.
     */
    private long playStartTime;
    /**
     * Feed cell view that the player floats over. syncPosition reads its window location,
     * continuePlay reads its size, and shouldHideControls tests whether it is still alive.
     * releaseMedia, dismiss and pauseAtList clear it.
     */
    private WeakReference<View> anchorViewRef;
    /**
     * Second view that play receives for a feed cell. handlePlayEnd hands it to showRelatedVideo.
     * When it is a RelativeLayout, releaseMedia and pauseAtList empty it and hide it before
     * clearing the reference.
     */
    private WeakReference<View> anchorViewRef2;
    /**
     * Object the player is bound to; play(CellRef) stores the Article here. getBindedTag hides it
     * while in full screen, and releaseMedia sets it to null.
     */
    private Object bindedTag;
    /**
     * Weak holder for the close listener. notifyClose calls onClose(false); releaseMedia calls
     * onClose(true) only on a detail page when closeNotified is set.
     */
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private long lastPosition;
    /**
     * Runnables deferred until a surface exists. addPendingTask fills it, through runWhenReady,
     * reportTag and onAdModel. runPendingTasks drains it from the surface callbacks, and
     * clearPendingTasks drops it on pause, release and engine rebuild.
     */
    private ArrayList<Runnable> pendingTasks;
    private boolean surfaceValid;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    private Runnable pendingRunnable;
    /**
     * log_pb object for the new applog path. play(CellRef) takes it from data.logPb and the detail
     * play from extraJson.optJSONObject("log_pb"); reportEvent writes it under "log_pb".
     */
    private JSONObject extraJson;
    /**
     * Search context taken from the detail play's extraJson. reportEvent writes query, source and
     * search_result_id only while searchResultId is not 0.
     */
    private String searchQuery;
    private String searchSource;
    /**
     * Start time of an open pause span. handlePlayEnd adds the elapsed time to smallPlayTime when
     * it is positive and then zeroes it.
     */
    private long pauseStartTime;
    /**
     * Position in ms used as the seek target and in break percentages. updateProgress sets it from
     * the engine, onProgressChanged sets it from the seek bar, and handleTouchUp sets it from a
     * full-screen drag.
     */
    private long currentPosition;
    private long bufferedPosition;
    private EndCoverCallback endCoverCallback;
    private AutoPlayAnimationCallback autoPlayAnimationCallback;
    /**
     * Engine for the current video, or null after releaseMedia. initPlayer always releases the
     * previous engine before building a new one, so at most one engine is held at a time.
     */
    VideoEngine player;
    private int videoWidth;
    private int videoHeight;
    /**
     * Focus token passed to the AudioManager. It is non-null from a request until the matching
     * abandon, so requestAudioFocus asks only once and abandonAudioFocus only acts after a
     * request.
     */
    private AudioFocusListener audioFocusListener;
    private com.ss.ttvideoengine.VideoEngineListener playerEventCallback;
    /**
     * Engine factory, created on first use in initPlayer. getEngineType treats a missing factory
     * as player type 2.
     */
    private TTPlayerInitializer playerInitializer;
    /**
     * Patch ad delivered by AdPatchRequest through AdLoadCallback. Its consumed flag makes
     * playPendingAd show it at most once. Each play and resetAdInfo set it back to null.
     */
    AdModel2 adModel;
    /**
     * True while a patch ad is on screen. onAdModel and onEndPatchShow set it. onError,
     * handleReplayClick, each play and the end of handlePlayEnd clear it, and isPatch and
     * onRenderStart read it.
     */
    private boolean adPatchShowing;
    private boolean adPatchFinished;
    /**
     * Enter-from label for the detail page. getCategoryLabel returns it in place of the category
     * label only on detail pages and only when it is one of the six click_* values listed there.
     */
    private String adTag;
    /**
     * Ad landing URL. The go-landing button is enabled only when adId > 0, not in the feed, and
     * this is non-empty. AdClickRunnable opens it when no available adModel exists.
     */
    private String adGoLandingUrl;
    /**
     * Third-party app data from showThirdPartnerGuide. When packageName, androidOpenUrl and
     * androidDownloadUrl are all non-empty, the end-of-play toolbar offers an open or download
     * action. releaseMedia clears it.
     */
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    /**
     * Surface from a TextureView, set in textureViewCreated. It is used ahead of surfaceHolder
     * whenever both would apply, and textureViewDestroyed releases it.
     */
    private Surface surface;
    /**
     * Holder from a SurfaceView, set in surfaceCreated. It counts as a valid surface in
     * hasValidSurface without any further check.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Set by setDetailSlide. It switches play events to video_play_draw, drops the old-style
     * applog, and suppresses the _staging_flag and some video_over events.
     */
    private boolean drawMode;
    /**
     * Any value above zero makes isAd true. That turns on the embeded_ad events, hides the
     * watermark and changes the end-of-play UI.
     */
    long adId;
    /**
     * JSON sent with embeded_ad events. It is rebuilt for each play and carries only log_extra,
     * and only when logExtra is non-empty.
     */
    JSONObject adExtras;
    /**
     * Article being played, or null after releaseMedia. Most event payloads read item_id,
     * aggr_type and group id from it, so any event logged after the reset in releaseMedia loses
     * those fields.
     */
    Article article;
    String logExtra;
    /**
     * View layer created in init. Many methods dereference it without a null check, so on the
     * singleton initMediaView must run before playback calls.
     */
    IMediaLayout mediaLayout;
    /**
     * Set when the video reaches its end in handlePlayEnd and onCompletion. Replay, resumeVideo,
     * handlePause and onAdModel clear it. The detail play takes the continuePlay path when it is
     * set.
     */
    boolean playCompleted;
    VideoStatistics videoStatistics;
    VideoStatistics statisticsHolder;
    /**
     * Video info, either cached by tryPlay from VideoCacheController or delivered through
     * onFetchedVideoInfo. appendClarityInfo and handleClarityChange do nothing while it or its
     * video is null.
     */
    com.ss.ttvideoengine.b.VideoInfoAnswer videoModel;
    /**
     * Duration in ms. play sets it to -1 before the engine reports, handleMsg and updateProgress
     * refresh it, and a value of 0 or less blocks touch seeking and percentage updates.
     */
    long duration;
    com.ss.ttvideoengine.b.Video playerConfig;
    /**
     * Weak holder for the detail page controls. Header and bottom-bar visibility are driven
     * through it when not in the feed.
     */
    private WeakReference<DetailControls> detailRef;
    /**
     * Id of the current video and the key used in PlayInfoCache. A play call for a different id
     * first releases the current one.
     */
    private String videoId;
    /**
     * Category or list key. getCategory returns it and getCategoryLabel builds click labels from
     * it; releaseMedia sets it to null.
     */
    private String categoryName;
    /**
     * Routes posted messages to handleMsg. play(CellRef) replaces it with a new instance on every
     * feed play.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Full-screen flag, flipped by the click and back handlers. requestOrienation is paired with
     * each flip so that the window flag and the orientation follow it.
     */
    private boolean fullScreen = false;
    private boolean isReleased = false;
    private boolean isStarted = false;
    boolean isBuffering = false;
    private boolean hasBuffered = false;
    int retryCount = 0;
    private boolean isSeeking = false;
    private long playingTime = 0L;
    private long bufferEndTime = 0L;
    /**
     * Reused buffers for getLocationInWindow in syncPosition, so positioning allocates no arrays.
     */
    int[] anchorLocation = new int[2];
    int[] parentLocation = new int[2];
    private boolean paused = false;
    private long lastActionTime = 0L;
    /**
     * Set when requestOrienation leaves landscape. isRecentlyClosed stays true for 2000 ms after
     * it, and in that window dismiss does not release the player.
     */
    private long lastCloseTime = 0L;
    private int seekCount = 0;
    private int pauseCount = 0;
    private boolean hasEnteredDetail = false;
    /**
     * Reset by reportTag. dismiss skips the release while it is true.
     */
    private boolean isErrorShown = false;
    /**
     * Set when a related video is opened. While set, a dismiss without stopSurface returns at
     * once, and a non-forced releaseMedia in the feed skips its teardown. Only the detail play
     * clears it.
     */
    private boolean isAdLocked = false;
    /**
     * Surface lifecycle pair. hasStarted marks that a surface callback arrived, and hasReset marks
     * that the engine is already bound to it. Both are cleared when the surface is destroyed, so
     * each new surface is bound once.
     */
    private boolean hasStarted = false;
    private boolean hasReset = false;
    /**
     * currentPosition captured when a seek-bar drag begins. onStopTrackingTouch subtracts it to
     * get drag_time and drag_pct.
     */
    private long dragStartPosition = 0L;
    private long pauseDuration = 0L;
    /**
     * Pause time in ms. The over and break events subtract it from their duration fields.
     */
    private long smallPlayTime = 0L;
    /**
     * Set from isDirectDisabled in the detail play. It chooses the ad-toolbar variants of
     * showToolBar and dismissToolBar and decides whether pauseVideo shows the toolbar.
     */
    private boolean hasAdToolbar = false;
    /**
     * Starts from isCacheRequired on each play. tryPlay clears it when the cache already marks the
     * video as failed, and a failed play in handlePlayEnd that still has it set records a
     * play-fail flag for the video.
     */
    private boolean cacheRetryPending = false;
    /**
     * handlePause sets it to false only for direct play in the feed. onPlayerRelease then mutes
     * the engine and gives up audio focus instead of requesting it.
     */
    protected boolean autoPlay = true;
    private long firstPlayInterval = 0L;
    /**
     * Set by pauseAtList and returned by isPauseFromList. While set, releaseWhenOnPause does
     * nothing and dismiss leaves the layout visible; releaseMedia() and each play clear it.
     */
    private boolean isLoaded = false;
    /**
     * Read by reportTag to hide the toolbar and title, and by handlePlayEnd to add the auto-play
     * over events.
     */
    private boolean isAutoPlay = false;
    boolean toolBarHidden = false;
    /**
     * When set, continuePlay shows the cover instead of resuming, and textureViewCreated pauses
     * instead of draining pending tasks.
     */
    private boolean isAdPending = false;
    private boolean hasReportedPlay = false;
    /**
     * With progressStep, converts a horizontal swipe into ms. In handleTouchProgress, xPercent 2
     * gives 2 / 10 * 5000 = 1000 ms.
     */
    private int hideDelayMs = 5000;
    private int progressStep = 10;
    /**
     * Passed to VideoDiagnosisTask together with the stats from finishStats when a play error is
     * diagnosed.
     */
    private String diagnosisInfo = null;
    /**
     * Definition of the stream in use, reported as clarity_actual. handleClarityChange maps
     * "360p", "480p" and "720p" onto engine resolutions from it.
     */
    private String actualClarity = "";
    /**
     * Set by the detail play. It blocks auto-rotate in isAutoRotateAllowed, chooses full-width
     * container sizing, and keeps the play icon in pauseVideo when the ad toolbar is shown.
     */
    private boolean isDirectDisabled = false;
    /**
     * Returned by getVideoAutoPlayHelperDetail, and told about every full-screen toggle made from
     * the back button.
     */
    private AutoPlayManager autoPlayManager = AutoPlayManager.getInstance();
    /**
     * Registered for CONNECTIVITY_CHANGE by registerNetworkReceiver on each successful play, and
     * unregistered on release, pause at list and patch end.
     */
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    /**
     * Posted by syncPosition when the feed scrolls, instead of recomputing margins inline.
     */
    private Runnable autoHideRunnable = new AutoHideTask(this);
    /**
     * When not 0, reportEvent also writes the search fields.
     */
    private long searchResultId = 0L;
    private final Runnable hideRunnable = new ProgressUpdateTask(this);
    private String bindTag = "";
    /**
     * Weak so the controller does not keep the host page alive. isContextAlive guards most UI work
     * on it.
     */
    WeakReference<Context> contextRef;
    /**
     * Parent the media layout is shown in and that full-screen entry and exit move it against.
     */
    ViewGroup container;
    /**
     * True for list playback and false for the detail page. play(CellRef) forces true and the
     * detail play forces false; many event labels switch between feed_ and detail_ on it.
     */
    public boolean isFeed;

    /**
     * Receives the result of an ad patch request.
     */
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so a pending ad request does not keep the controller alive; the result is dropped
         * if the controller has been collected.
         */
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        /**
         * A null result only logs the no-data event through clearAdState. A model is not applied
         * here: it is wrapped in AdAssignTask and posted to the controller's handler, and if that
         * handler is null the model is dropped.
         */
        @Override
        public void onResult(AdModel2 result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
            } else {
                TTVideoController controller = controllerRef.get();
                if (controller != null) {
                    if (result == null) {
                        TTVideoController.clearAdState();
                    } else if (controller.handler != null) {
                        controller.handler.post(new AdAssignTask(this, controller, result));
                    }
                }
            }
        }
    }

    /**
     * Used only by getInstance. It prepares the event helper and nothing else, so the instance has
     * no context, container or layout until initMediaView runs.
     */
    private TTVideoController() {
        initEventLogger();
    }

    /**
     * Ignores every focus change. It is only the token that requestAudioFocus and
     * abandonAudioFocus pass to the AudioManager.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Registered under RESHOW_END_COVER by registerReshowEndCoverCallback. Each callback reshows
     * the end cover when the controller and its layout still exist.
     */
    private static final class EndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class);
            } else {
                TTVideoController controller = (controllerRef != null) ? controllerRef.get() : null;
                if (controller != null && controller.getMediaViewLayout() != null) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
                return null;
            }
        }
    }

    /**
     * Registered under STOP_END_COVER by registerStopEndCoverCallback. It forwards to
     * stopAutoPlayAnimation while the controller is still reachable.
     */
    private static final class AutoPlayAnimationCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        AutoPlayAnimationCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class);
            } else {
                TTVideoController controller = (controllerRef != null) ? controllerRef.get() : null;
                if (controller != null) {
                    controller.stopAutoPlayAnimation();
                }
                return null;
            }
        }
    }

    /**
     * Same as the four-argument constructor with no control flags.
     */
    public TTVideoController(Context context, ViewGroup list, boolean playMode) {
        this(context, list, playMode, null);
    }

    /**
     * contextRef and the event helper are set before init, because init builds the layout from the
     * context and later logging uses eventLogger.
     */
    public TTVideoController(Context context, ViewGroup list, boolean playMode, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        contextRef = new WeakReference<>(context);
        initEventLogger();
        container = list;
        isFeed = playMode;
        init(context, list, playMode, flags);
    }

    /**
     * Returns false only when the online-question flag 8 is on, the anchor view is gone, playback
     * is in the feed and not paused from the list. handleMsg's case 10 records API stats only when
     * this is true.
     */
    private boolean shouldHideControls() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23131, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23131, new Class[0], Boolean.TYPE);
        } else {
            View actualView = anchorViewRef != null ? anchorViewRef.get() : null;
            return !VideoFixFlags.isOnlineQuestionFlag8() || actualView != null || !isFeed || this.isPauseFromList();
        }
    }

    /**
     * Called from handleAdGoLandingClick only while in full screen, so the flip leaves full
     * screen. The layout exit, portrait request and fullscreen listener call run whatever the new
     * value is, but only when the context is an Activity.
     */
    private void toggleFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23134, new Class[0], Void.TYPE);
        } else if (this.isContextAlive()) {
            PushLogManager.addLog("exitFullScreen");
            fullScreen = !fullScreen;
            DetailControls controls = this.detailRef != null ? this.detailRef.get() : null;
            if (!this.isFeed && controls != null) {
                controls.setBottomBarVisible(fullScreen);
            }
            Object contextObj = this.contextRef.get();
            if (!(contextObj instanceof Activity)) {
                Logger.d("TTVideoController", "context is not activity, not support this function.");
            } else {
                if (this.mediaLayout != null) {
                    this.mediaLayout.exitFullScreen(container);
                    this.mediaLayout.trySetTitleVisiable(this.isFeed && this.playCompleted);
                }
                this.requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IVideoFullscreen fullscreen = this.fullscreenRef != null ? this.fullscreenRef.get() : null;
                if (fullscreen != null) {
                    fullscreen.onFullscreen(this.fullScreen);
                }
            }
        }
    }

    /**
     * Called when onLoadStateChanged reports state 2. It credits the span since the last buffer
     * end to playingTime: an end at 10000 ms and a new start at 13000 ms add 3000.
     */
    private void handleBufferStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23142, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23142, new Class[0], Void.TYPE);
        } else {
            // accumulate the time played since the last buffering ended
            if (bufferEndTime > 0) {
                playingTime += System.currentTimeMillis() - bufferEndTime;
                bufferEndTime = 0;
            }
            mediaLayout.showLoading();
            PushLogManager.addLog("onBufferStart");
        }
    }

    /**
     * Called when the load state is 1. It stamps bufferEndTime for the next handleBufferStart,
     * hides the spinner and re-arms the toolbar auto-hide.
     */
    private void handleBufferEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23143, new Class[0], Void.TYPE);
        } else {
            bufferEndTime = System.currentTimeMillis();
            mediaLayout.dismissLoading();
            mediaLayout.sendDismissToolBarMsg();
            PushLogManager.addLog("onBufferEnd");
        }
    }

    /**
     * Requests STREAM_MUSIC gain once per focus period, since a non-null listener means focus is
     * already requested. Any exception from the system service is swallowed.
     */
    private void requestAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23157, new Class[0], Void.TYPE);
        } else {
            try {
                if (audioFocusListener == null) {
                    audioFocusListener = new AudioFocusListener();
                    AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            } catch (Throwable ignored) {
                // ignored.
            }
        }
    }

    /**
     * Gives focus back only if it was requested, then nulls the listener so the next
     * requestAudioFocus asks again.
     */
    private void abandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23158, new Class[0], Void.TYPE);
        } else {
            try {
                if (audioFocusListener != null) {
                    AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.abandonAudioFocus(audioFocusListener);
                    audioFocusListener = null;
                }
            } catch (Throwable ignored) {
                // ignored.
            }
        }
    }

    /**
     * False for direct play in the feed or when isDirectDisabled is set. AutoRotateCallback
     * re-enables rotation only when this is true.
     */
    private boolean isAutoRotateAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23160, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23160, new Class[0], Boolean.TYPE);
        } else {
            return (!isDirectPlay() || !isFeed) && !isDirectDisabled;
        }
    }

    /**
     * Started from onProgressChanged once the seek bar passes 80. ad_from is feed or textlink by
     * mode, and the result comes back through AdLoadCallback.
     */
    private void requestAdDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23163, new Class[0], Void.TYPE);
        } else {
            HashMap<String, String> params = new HashMap<>(5);
            params.put("ad_from", isFeed ? "feed" : "textlink");
            params.put("group_id", String.valueOf(getGroupId()));
            params.put("item_id", String.valueOf(getItemId()));
            params.put("category", getCategory());
            params.put("concern_id", String.valueOf(getConcernId()));
            new AdPatchRequest(new AdLoadCallback(this), params).start();
        }
    }

    /**
     * Counts only an unconsumed video ad on a live network. onStopTrackingTouch keeps the engine
     * alive for that case so the ad can play on it.
     */
    private boolean hasPendingAdPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23164, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23164, new Class[0], Boolean.TYPE);
        } else {
            boolean canPlay = false;
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed) {
                canPlay = adModel.hasVideo();
            }
            return canPlay;
        }
    }

    /**
     * Plays an unconsumed patch at most once and reports whether anything was shown. Video goes to
     * onAdModel and image goes to showEndPatch, and both mark it consumed. A model with neither is
     * dropped, and offline it is kept for later.
     */
    private boolean playPendingAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23165, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23165, new Class[0], Boolean.TYPE);
        } else {
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed) {
                if (adModel.hasVideo()) {
                    onAdModel(adModel);
                    adModel.consumed = true;
                    return true;
                } else if (adModel.hasImage()) {
                    showEndPatch(adModel);
                    adModel.consumed = true;
                    return true;
                } else {
                    adModel = null;
                }
            }
            return false;
        }
    }

    /**
     * Rebuilds the engine, releasing the main video's engine and pending tasks, and points it at
     * the ad's URLs. The EndPatchTask is queued and waits for the next surface drain.
     */
    private void onAdModel(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 23166, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 23166, new Class[]{AdModel2.class}, Void.TYPE);
        } else if (model != null) {
            adPatchShowing = true;
            isAdPending = false;
            initPlayer();
            if (player != null) {
                player.setDataSource(new VideoUrlProvider(model));
                if (model.videoInfo != null) {
                    player.setVideoId(model.videoInfo.videoId);
                }
                if (mediaLayout != null) {
                    mediaLayout.setEngineType(getEngineType());
                }
                playCompleted = false;
                addPendingTask(new EndPatchTask(this, model));
            }
        }
    }

    /**
     * Resolves the player type, where a system player counts as 2 and a missing factory also gives
     * 2. It then maps 0 to 21, 1 to 22 and anything else to 0; for example a factory type of 1 on
     * a non-system player returns 22.
     */
    private int getEngineType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23167, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23167, new Class[0], Integer.TYPE);
        } else {
            int type = 0;
            int playerType = playerInitializer == null ? 2 : playerInitializer.getPlayerType();
            switch (player != null && player.isSystemPlayer() ? 2 : playerType) {
                case 0:
                    type = 21;
                    break;
                case 1:
                    type = 22;
                    break;
                default:
                    break;
            }
            return type;
        }
    }

    /**
     * Logs back_embeded_ad / ad_resp_nodata with is_ad_event set to "1"; it changes no controller
     * state.
     */
    private static void clearAdState() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 23171, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 23171, new Class[0], Void.TYPE);
        } else {
            JSONObject extra = new JSONObject();
            try {
                extra.put("is_ad_event", "1");
            } catch (Throwable t) {
                //ignore
            }
            EventLogger.onEvent(NewMediaApp.getInstance(), "back_embeded_ad", "ad_resp_nodata", 0, 0, extra);
        }
    }

    /**
     * Like hasPendingAdPlayable but also accepts an image patch. isAdPlayingFullscreen relies on
     * it having already checked adModel for null.
     */
    private boolean hasPendingAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23173, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23173, new Class[0], Boolean.TYPE);
        } else {
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed && (adModel.hasVideo() || adModel.hasImage())) {
                return true;
            }
            return false;
        }
    }

    /**
     * Prefers the stream that matches the preferred clarity among the supported ones, and falls
     * back to VideoClarityHelper.getVideoInfo(model, 2). The result can still be null, and
     * applyVideoModel then leaves the layout as it is.
     */
    private com.ss.ttvideoengine.b.VideoStream buildPlayerSource(com.ss.ttvideoengine.b.Video model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 23114, new Class[]{com.ss.ttvideoengine.b.Video.class}, com.ss.ttvideoengine.b.VideoStream.class)) {
            return (com.ss.ttvideoengine.b.VideoStream) PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 23114, new Class[]{com.ss.ttvideoengine.b.Video.class}, com.ss.ttvideoengine.b.VideoStream.class);
        } else {
            com.ss.ttvideoengine.b.VideoStream videoInfo = VideoClarityHelper.getVideoInfoWithClarity(VideoClarityHelper.getSupportVideoInfos(model));
            if (videoInfo == null) {
                videoInfo = VideoClarityHelper.getVideoInfo(model, 2);
            }
            return videoInfo;
        }
    }

    /**
     * Builds a fresh MediaViewLayout from the inflated layout and registers this class as its
     * callback, so every control event comes back here. The night theme and the slide setting are
     * read from AppData at build time.
     */
    private void init(Context context, ViewGroup content, boolean playMode, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{context, content, Byte.valueOf(playMode ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23033, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, content, Byte.valueOf(playMode ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23033, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        mediaLayout = new MediaViewLayout(context, android.view.LayoutInflater.from(context.getApplicationContext()).inflate(ResourceIds.layout.media_view_layout, null, false), playMode, flags);
        mediaLayout.setTheme(AppData.getInstance().isNightMode());
        mediaLayout.setCallback(this);
        mediaLayout.setSlide(AppData.getInstance().getAbSettings().isAikanDetailSlideEnable());
    }

    /**
     * Sends one event on up to two paths chosen by A/B settings. The old path needs an article and
     * no drawMode. The new path always sends and merges the caller's extra fields last, so they
     * override the defaults.
     */
    private void reportEvent(Context context, String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, tag, extra}, this, patchRedirect, false, 23089, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, extra}, this, patchRedirect, false, 23089, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE);
        } else {
            String label = getCategoryLabel("click");
            if (AppData.getInstance().getAbSettings().isAppLogOld() && !this.drawMode) {
                try {
                    if (article != null) {
                        extra.put("item_id", article.mItemId);
                        extra.put("aggr_type", article.mAggrType);
                        EventLogger.onEvent(context, tag, label, article.mGroupId, adId, extra);
                    }

                } catch (JSONException e) {

                }
            }
            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                JsonBuilder builder = new JsonBuilder();

                String categoryName;
                builder.put("group_id", article != null ? article.mGroupId : 0L)
                        .put("item_id", article != null ? article.mItemId : 0L)
                        .put("aggr_type", article != null ? article.mAggrType : 0)
                        .put("ad_id", adId)
                        .put("log_pb", extraJson);
                if (article != null) {
                    builder.put("author_id", article.getMediaUserId());
                }
                // Derives enter_from and category_name from the label. With category "news" the
                // label "click_news" becomes enter_from "click_category" with category "news",
                // while the adTag "click_related" keeps its label and gets category "related".
                if (label.equals("click_" + this.categoryName)) {
                    label = "click_category";
                    categoryName = this.categoryName;
                } else if (label.equals("click_headline")) {
                    categoryName = this.categoryName;
                } else {
                    categoryName = label.replaceFirst("click_", "");
                }
                if (this.searchResultId != 0) {
                    builder.put("search_result_id", this.searchResultId)
                            .put("query", searchQuery)
                            .put("source", searchSource);
                }
                builder.put("enter_from", label)
                        .put("category_name", categoryName);
                if (AppData.getInstance().getAbSettings().isApplogStaging() && !this.drawMode) {
                    builder.put("_staging_flag", 1);
                }
                builder.putAll(extra);

                AppLogNewUtils.onEvent(tag, builder.getJson());
            }
        }

    }

    /**
     * Prepares the layout for a new source and then starts playback in one of two ways. The
     * toolbar and title state is chosen by mode in the order: feed direct play, auto play, hidden
     * toolbar, normal.
     */
    private void reportTag(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 23115, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 23115, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.isContextAlive()) {
            isErrorShown = false;
            videoSource = url;
            if (isFeed && isDirectPlay()) {
                mediaLayout.setDirectPlay(true);
                mediaLayout.dismissToolBar(false, false);
                mediaLayout.trySetTitleVisiable(false);
            } else if (isAutoPlay) {
                mediaLayout.dismissToolBar(false, true);
                mediaLayout.trySetTitleVisiable(false);
            } else if (this.toolBarHidden) {
                mediaLayout.dismissToolBar(false, false);
            } else {
                mediaLayout.setDirectPlay(false);
                mediaLayout.showToolBar(false);
                mediaLayout.trySetTitleVisiable(this.isFeed && !this.isFullScreen());
            }
            // The go-landing button appears only for an ad on the detail page that has a landing
            // URL; every other case turns it off.
            if (adId > 0 && !isFeed && !StringUtils.isEmpty(this.adGoLandingUrl)) {
                mediaLayout.setAdGoLanding(true);
            } else {
                mediaLayout.setAdGoLanding(false);
            }
            mediaLayout.dismissCover();

            mediaLayout.setPlayerSurfaceViewSize(!isAutoPlay);

            Logger.d("TTVideoController", "Get Video Source: " + videoSource);

            mediaLayout.setPlayIcon( false, false);
            // If a surface callback already arrived, the surface is re-shown and playback starts
            // at once through handlePause(true). Otherwise a ResumeAction waits in pendingTasks
            // for the surface to be created.
            if (hasStarted) {
                hasReset = true;
                this.mediaLayout.setSurfaceViewVisible(View.GONE);
                this.mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                handlePause(true);
            } else {
                hasReset = false;
                hasStarted = false;
                this.mediaLayout.setSurfaceViewVisible(View.GONE);
                this.mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                addPendingTask(new ResumeAction(this, true));
            }
        }
    }

    /**
     * Second hot-patch redirect, consulted by another group of methods in the same way as
     * patchRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sourceKey;
    private long sourceTime;
    private long pendingSeekPosition;
    /**
     * playPosition at the last clarity switch. appendClarityInfo reports it and zeroes it, so only
     * the first event after a switch carries it.
     */
    private long clarityChangeTime;
    /**
     * Last duration seen by updateProgress. handlePlayEnd shows it as both elapsed and total time
     * so the bar reads complete.
     */
    private long lastDuration;
    private boolean adPatchPlaying;
    /**
     * When set, releaseMedia skips its video_over events.
     */
    private boolean videoOverSent;
    /**
     * When false, releaseMedia saves the resume position and logs break events; releaseMedia sets
     * it back to false.
     */
    boolean isCompleted;
    /**
     * Event helper created in initEventLogger. It is kept across plays and retargeted by
     * setAdData.
     */
    VideoAdEventHelper eventLogger;
    /**
     * Per-play statistics collector created in each play. It records API timing, errors and play
     * end, and its finishStats output feeds diagnosis.
     */
    VideoStatistics cacheHelper;
    com.ss.ttvideoengine.b.Video videoData;
    private WeakReference<DetailControls> detailControlsRef;
    /**
     * Category passed to VideoDiagnosisTask and to cacheHelper.switchVideo; releaseMedia sets it
     * to null.
     */
    private String category;
    /**
     * Feed auto-play or detail session restore. It changes toolbar handling, muting and which
     * events fire, and is reset by releaseMedia.
     */
    private boolean directPlay = false;
    /**
     * Set by handleBackClick just before releaseMedia, so releaseMedia calls onClose(true) on the
     * detail page. resumeMedia only replaces the anchors while it is clear.
     */
    private boolean closeNotified = false;
    /**
     * Set in onPrepared and exposed through isPrepared. handlePlayEnd saves the current position
     * for a replay only when it is set.
     */
    boolean canRestorePosition = false;
    /**
     * Accumulated play time. releaseMedia reports it minus smallPlayTime as duration.
     */
    private long playDuration = 0L;
    /**
     * Holds the stream width (pageIndex) and height (pageCount) from applyVideoModel, or the
     * anchor size for live feed video. The detail continuePlay path resizes the video from these.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * When set in the feed, releaseMedia sends the feed_auto_over events instead of a plain
     * video_over.
     */
    private boolean isAutoPlaying = false;
    /**
     * Set by onError. handlePlayEnd then takes its error branch and skips related videos, and
     * onCompletion releases the player afterwards.
     */
    private boolean adShown = false;
    boolean isLive = false;
    /**
     * Auto-play helper. On the detail page it can keep full screen across the end of a video and
     * start the next one.
     */
    private AutoPlayManager accountService = AutoPlayManager.getInstance();
    /**
     * Always reports with the application context rather than the page context.
     */
    private void logEvent(String tag, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, json}, this, changeQuickRedirect, false, 23088,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, json}, this, changeQuickRedirect, false, 23088,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            reportEvent(NewMediaApp.getInstance(), tag, json);
        }
    }
    /**
     * Adds clarity_num, clarity_choose, clarity_actual and clarity_change_time. With auto mode off
     * and a default clarity of 1, clarity_choose is "480p". Because clarityChangeTime is zeroed
     * here, a second call reports the percentage for position 0.
     */
    private void appendClarityInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 23108, new Class[]{JSONObject.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 23108, new Class[]{JSONObject.class},
                    void.class);
        } else if (videoModel != null && videoModel.video != null && json != null) {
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
                json.put("clarity_change_time", "" + MediaHelper.timeToPercent(clarityChangeTime, duration));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            clarityChangeTime = 0L;
        }
    }
    /**
     * Tears down the current video: saves the resume position, releases the engine, logs break and
     * over events, notifies the close listener, then resets every per-video field. The resets come
     * last because the events read article, adId, playDuration and position.
     */
    private void releaseMedia(boolean force, boolean extra) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(extra ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 23104, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0),
                    new Byte(extra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23104,
                    new Class[]{boolean.class, boolean.class}, void.class);
        } else {
            TraceLog.log("releaseMedia" + force);
            // Runs on every call, including when the gate below skips the teardown.
            VideoCacheManager.inst().cancelPreDownload();
            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOn(false);
                mediaLayout.disableAutoRotate();
            }
            // In the feed with isAdLocked set, a non-forced release stops here, which keeps the
            // player across opening a related video; force or a detail page always proceed.
            if (isContextAlive() && (force || !isFeed || !isAdLocked)) {
                if (adPatchPlaying && adModel != null && adModel.isAvailable() && eventLogger != null) {
                    eventLogger.logAdPlayBreak(adModel, true);
                }
                if (player != null) {
                    // The position is saved only for an unfinished video, so a completed one
                    // starts from the beginning next time. It must be read before player.release()
                    // tears the engine down.
                    if (!isCompleted) {
                        // remember where playback stopped
                        long currentPlayPosition = getCurrentPlayPosition();
                        if (currentPlayPosition > 0L && !StringUtils.isEmpty(videoId)) {
                            PlayInfoCache.put(videoId, currentPlayPosition, isFeed);
                        }
                    }
                    player.release();
                }
                // On a detail page where auto-play-next applies and full screen is on, full screen
                // is kept and the controls are hidden for the next video. Every other case leaves
                // full screen and releases the layout's player.
                if (!isFeed && !isLive && !isAdPlayingFullscreen() && accountService != null
                        && accountService.shouldAutoPlayNext(fullScreen, isAd(), thirdPartnerData) && fullScreen) {
                    accountService.hideControls(mediaLayout, false);
                } else if (mediaLayout != null) {
                    mediaLayout.dismissNoWifiNoticeDialog();
                    if (fullScreen) {
                        fullScreen = !fullScreen;
                        mediaLayout.exitFullScreen(container);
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
                cancelPending();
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
                    cacheHelper.recordPlayEnd(isCompleted);
                }
                // The condition equals "not direct play in the feed", and the same test guards the
                // ad break event below.
                if (!isCompleted && !StringUtils.isEmpty(videoId) && (!isFeed || isFeed && !isDirectPlay())) {
                    eventLogger.logVideoEvent(isFeed ? "feed_break" : "detail_break");
                }
                // duration is play time minus pause time. The same JSON is reused for video_over
                // below after position, item and clarity fields are added to it.
                JSONObject json = new JSONObject();
                try {
                    if (playStartTime > 0L) {
                        playDuration += System.currentTimeMillis() - playStartTime;
                        playStartTime = 0L;
                    }
                    json.put("duration", playDuration - smallPlayTime);
                    json.put("percent", MediaHelper.timeToPercent(currentPosition, duration));
                    json.put("small_play_time", smallPlayTime);
                    json.put("log_extra", logExtra);
                    if (article != null && article.videoSubjectId > 0L) {
                        json.put("video_subject_id", article.videoSubjectId);
                    }
                } catch (Exception e) {}
                if (!isCompleted && adId > 0L && !StringUtils.isEmpty(videoId) && (!isFeed || isFeed && !isDirectPlay())) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                            isFeed ? "feed_break" : "detail_break", adId, 0L, json, 0);
                }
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
                    // Auto-played feed video sends feed_auto_over: as an embeded_ad event for ads,
                    // otherwise as a video_over event.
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
                            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_auto_over",
                                    adId, 0L, autoOverJson, 2);
                        } else if (!isDetailAutoPlayActive()) {
                            EventLogger2.onEvent(NewMediaApp.getInstance(), "video_over", "feed_auto_over",
                                    article.mGroupId, 0L, autoOverJson);
                        } else if (!isFeed && accountService != null) {
                            accountService.sendVideoOverAutoEvent(contextRef == null ? null : contextRef.get(),
                                    getCategoryLabel("click"), article.mGroupId, adId, json);
                        }
                        if (adShown && !videoOverSent) {
                            logEvent("video_over", json);
                        }
                    } else if (!isDetailAutoPlayActive()) {
                        if (!videoOverSent) {
                            logEvent("video_over", json);
                        }
                    } else if (!isFeed && accountService != null) {
                        accountService.sendVideoOverAutoEvent(contextRef == null ? null : contextRef.get(),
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
                // Only the close started by handleBackClick on a detail page reaches the listener
                // from here, and closeNotified is cleared first so it fires once.
                if (!isFeed && listener != null && closeNotified) {
                    closeNotified = false;
                    listener.onClose(true);
                }
                // Reset block. It must follow the events above, which read these fields; player is
                // only nulled here because player.release() already ran.
                player = null;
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
     * Returns false only when the article has no preloading and cache debugging is off. The
     * article must be non-null, since it is read without a check.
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
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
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
        // Compares against three fixed labels. Any label that does not match, null included, falls
        // through to Resolution.Standard, the same result as the third label.
        return PatchProxy.isSupport(new Object[]{clarity}, this, changeQuickRedirect, false, 23156, new Class[]{String.class},
                Resolution.class)
                ? (Resolution) PatchProxy.accessDispatch(new Object[]{clarity}, this, changeQuickRedirect, false, 23156,
                new Class[]{String.class}, Resolution.class)
                : TextUtils.equals(clarity, "\u9ad8\u6e05") ? Resolution.SuperHigh
                : TextUtils.equals(clarity, "\u6d41\u7545") ? Resolution.High
                : TextUtils.equals(clarity, "\u6781\u901f") ? Resolution.Standard : Resolution.Standard;
    }
    /**
     * Ignored during direct play in the feed. It otherwise pushes time, percentage and reward
     * progress to the layout and listeners.
     */
    void updateProgress(long position, long duration) {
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
            // Reward progress is reported only for non-ad video that is actually playing.
            if (isVideoPlaying() && adId <= 0L) {
                RewardManager.getInstance().onVideoProgress(position, duration, mediaLayout);
            }
            if (progressListenerRef != null && isVideoPlaying()) {
                IVideoController.IProgressUpdateListener listener = progressListenerRef.get();
                if (listener != null) {
                    // Whole-number percentage: position 30000 of duration 120000 gives 25.
                    listener.onProgressUpdate((int) ((float) position / duration * 100.0F));
                }
            }
        }
    }
    /**
     * Shows an image patch, logs its impression, and then takes the same patch state as a video
     * patch.
     */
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
                eventLogger.logAdShow(model);
            }
            onEndPatchShow();
        }
    }
    /** An image patch is on screen: the controller takes its patch state, as onAdModel does for a video patch. */
    private void onEndPatchShow() {
        adPatchShowing = true;
        isAdPending = false;
        // With adPatchShowing now set, isPatch is true, so refreshLayout hides the watermark.
        refreshLayout();
    }

    /** Resumes (false) or pauses (true) the engine, and shows the matching play icon. */
    private void setPauseState(boolean pause) {
        paused = pause;
        if (player != null) {
            if (pause) {
                player.pause();
            } else {
                player.play();
            }
        }
        if (mediaLayout != null) {
            mediaLayout.setPlayIcon(pause, isLive);
        }
    }

    // The per-video state that releaseMedia clears last, after its events have read it.
    private void resetPlayerState() {
        // Also unregisters the network receiver, drops queued tasks and gives up audio focus, so
        // no deferred ResumeAction or EndPatchTask survives a release.
        videoModel = null;
        duration = 0L;
        unregisterNetworkReceiver();
        clearPendingTasks();
        abandonAudioFocus();
    }

    private void resetAdInfo() {
        adModel = null;
        adPatchShowing = false;
        adPatchPlaying = false;
        isAdPending = false;
    }

    private void resetExtraState() {
        clarityChangeTime = 0L;
        actualClarity = "";
    }

    private void resetLayoutState() {
        clearMediaView();
    }

    /**
     * Applies the info the engine fetched. It picks a stream, syncs the clarity menu to it, sizes
     * the surface, stores the size in pageIndex and pageCount, and sets the engine's resolution
     * from the stream's definition label.
     */
    private void applyVideoModel(com.ss.ttvideoengine.b.VideoInfoAnswer videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, changeQuickRedirect, false, 23113,
                new Class[]{com.ss.ttvideoengine.b.VideoInfoAnswer.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoModel}, this, changeQuickRedirect, false, 23113,
                    new Class[]{com.ss.ttvideoengine.b.VideoInfoAnswer.class}, void.class);
        } else if (videoModel != null) {
            this.videoModel = videoModel;
            videoData = videoModel.video;
            com.ss.ttvideoengine.b.VideoStream videoInfo = buildPlayerSource(videoData);
            if (videoInfo != null) {
                mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(videoInfo.definition),
                        VideoClarityHelper.getSupportVideoInfos(videoData));
                mediaLayout.setSelectClarityItem(videoInfo, null);
                actualClarity = videoInfo.definition;
                mediaLayout.setVideoSize(videoInfo.width, videoInfo.height);
                mediaLayout.setPlayerSurfaceViewSize(true);
                pageIndex = videoInfo.width;
                pageCount = videoInfo.height;
                if (player != null) {
                    player.configResolution(getResolution(VideoClarityHelper.getDefinitionStr(videoInfo.definition)));
                }
            }
        }
    }
    // Queues a task to run later
    private void addPendingTask(Runnable task) {
        // No duplicate check is made: each call adds another entry, and each entry runs once per
        // drain.
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 23125, new Class[]{Runnable.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 23125, new Class[]{Runnable.class},
                    void.class);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(task);
        }
    }
    /**
     * Delegates to mediaLayout.outOfBuffer with a percentage. Both seek paths show the loading
     * indicator when it returns true.
     */
    private boolean canSeekTo(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23075, new Class[]{int.class},
                boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23075,
                new Class[]{int.class}, boolean.class)).booleanValue() : mediaLayout.outOfBuffer(position);
    }
    /**
     * Only drops the static reference; the old instance keeps its engine and views.
     */
    public static void clearInstance() {
        instance = null;
    }
    /**
     * Latest engine position in ms, written by handleMsg's poll and by setPlaybackProgress. It
     * backs getCurrentPlayPosition, getPct and retry.
     */
    private long playPosition;
    private boolean apiLevel17OrAbove = false;
    /**
     * Buffering time summed from bufferStartTime spans. It is reported as duration in the over
     * events and zeroed after each completion.
     */
    private long bufferingTime = 0L;
    private long bufferStartTime = 0L;
    /**
     * Stops a task run from runPendingTasks from starting a nested drain.
     */
    private boolean runningPendingTasks;
    private boolean receiverRegistered = false;
    /**
     * Start position in ms for the next engine start, or -1 for none. onPlayerRelease applies it
     * with setStartTime when it is positive and then sets it back to -1.
     */
    private long cachedPosition;
    /**
     * Each status listed below releases the current video; any other status is only logged.
     */
    @Override
    public void onStatusException(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, 23151, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, 23151, new Class[]{int.class}, void.class);
            return;
        }

        PushLogManager.addLog("onVideoStatusException" + status);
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
    private boolean hasValidSurface() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23097, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23097, new Class[0], boolean.class)).booleanValue();
        }

        // A holder is accepted as it is, while a bare Surface must also report isValid.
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

        // hasPendingAd has already checked adModel for null, so isAvailable is reached only on a
        // real model.
        return hasPendingAd() && adModel.isAvailable();
    }
    /**
     * Returns null, so the local replay in handlePlayEnd's error branch is never taken and that
     * branch shows the error toast.
     */
    private String getLocalPlayUrl() {
        return null;
    }
    private void runPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23126, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23126, new Class[0], void.class);
            return;
        }

        // Iterates a snapshot so a task may call addPendingTask while it runs. The list is cleared
        // afterwards, so a task added during the run is discarded too.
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
     * Common end-of-play path for onCompletion (code 0), a seek-bar drop at 100 (code 0) and
     * onEndPatchEnd (30001 when skipped, 30002 otherwise). The patch codes choose the break
     * logging; -10000 chooses one error suffix.
     */
    private void handlePlayEnd(int code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, 23123, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, 23123, new Class[]{int.class}, void.class);
            return;
        }

        // The resume position is dropped first, so a finished video restarts from the beginning.
        PlayInfoCache.remove(videoId);

        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(true);
        }
        if (!isContextAlive()) {
            return;
        }
        Context context = contextRef.get();
        // Everything below needs a ViewState context that is not destroyed; otherwise only the
        // cache entry and header changes above take effect.
        if (context instanceof ViewState && mediaLayout != null
            && !((ViewState) context).isDestroyed()) {
            // A patch that ends while on screen is logged as a play break, skipped or not
            // depending on the code.
            if (adPatchShowing && adModel != null && adModel.isAvailable() && eventLogger != null) {
                if (code == 30001) {
                    eventLogger.logAdPlayBreak(adModel, true);
                } else if (code == 30002) {
                    eventLogger.logAdPlayBreak(adModel, false);
                }
            }
            // The detail page with auto-play-next keeps full screen for the next video. Otherwise
            // full screen is left, unless a full-screen ad is pending with no third-party data.
            if (!isFeed && !isLive && !isAdPlayingFullscreen() && accountService != null && accountService.shouldAutoPlayNext(fullScreen, isAd(), thirdPartnerData)) {
                if (fullScreen) {
                    accountService.hideControls(mediaLayout, false);
                }
            } else if (fullScreen && (!isAdPlayingFullscreen() || thirdPartnerData != null)) {
                fullScreen = false;
                if (!isFeed && detailControls != null) {
                    detailControls.setBottomBarVisible(fullScreen);
                }
                if (mediaLayout != null) {
                    mediaLayout.exitFullScreen(container);
                }
                requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IVideoFullscreen listener = fullscreenRef != null ? fullscreenRef.get() : null;
                if (listener != null) {
                    listener.onFullscreen(fullScreen);
                }
                if (eventLogger != null) {
                    eventLogger.logVideoEvent(isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
                }
            }
            mediaLayout.disableAutoRotate();

            mediaLayout.setKeepScreenOn(false);
            cancelPending();
            mediaLayout.setPlayIcon(true, isLive);
            // Feed direct play just releases the layout's player. Other modes show the finished
            // state: full bar, total time on both sides, and a toolbar without auto-hide.
            if (isFeed && isDirectPlay()) {
                mediaLayout.releaseMediaPlayer();
            } else {
                mediaLayout.setSeekProgress(100);
                mediaLayout.setTimeDesc(lastDuration, lastDuration);
                mediaLayout.removeDismissToolBarMsg();
                // The partner image and event name depend on whether the package is installed:
                // player_show_jump when it is, player_show_download when not.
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
            // Related videos appear only after a clean finish of an article with a group id. The
            // new cover also needs a non-ad, non-live video without partner data.
            if (!adShown && article != null && article.mGroupId > 0) {
                View view = anchorViewRef2 == null ? null : anchorViewRef2.get();
                mediaLayout.showRelatedVideo(getBindedTag(), view);
                if (AppData.getInstance4().getAbSettings().isUseVideoFinishNewUI()) {
                    if (adId <= 0 && !isLive && thirdPartnerData == null) {
                        mediaLayout.showNewCover(article);
                    }
                }
            }
            // Set before the stats, so statParams always reports percent 100.
            playCompleted = true;
            JSONObject diagnosisInfo = null;
            if (cacheHelper != null) {
                // A stop more than 2 s before the end is marked: duration 60000 with playPosition
                // 57000 leaves 3000 > 2000.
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

            // Error path after onError. The toast text gets -977 when offline, -976 for code
            // -10000 and -975 otherwise. Optional diagnosis follows, then a release of the video.
            if (adShown) {
                String localPlayUrl = getLocalPlayUrl();
                if (!StringUtils.isEmpty(localPlayUrl)) {
                    if (canRestorePosition && VideoFixFlags.isOnlineQuestionFlag32()) {
                        cachedPosition = getCurrentPlayPosition();
                    }
                    adShown = false;
                    cacheRetryPending = false;
                    reportTag(MediaHelper.getVideoSource(localPlayUrl));
                    return;
                } else {
                    String errorText;
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        errorText = context.getString(R.string.video_play_error) + "-977";
                    } else {
                        if (code == -10000) {
                            errorText = context.getString(R.string.video_play_error) + "-976";
                        } else {
                            errorText = context.getString(R.string.video_play_error) + "-975";
                        }
                    }
                    if (null != videoModel && !StringUtils.isEmpty(videoId) && cacheRetryPending) {
                        cacheRetryPending = false;
                        VideoCacheController.getInstance().setPlayFailFlag(videoId);
                    }
                    ViewUtils.showToast(context, R.drawable.close_popup_textpage, errorText);
                    if (AppData.getInstance4().getAbSettings().isVideoDiagnosisEnabled()) {
                        VideoDiagnosisTask diagnosisTask = new VideoDiagnosisTask(videoId, category, errorText, this.diagnosisInfo, diagnosisInfo);
                        diagnosisTask.start();
                    }
                    releaseMedia(false, true);
                }
            }

            // Over events fire for every mode except direct feed play, which logs feed_over only
            // if the user went on to the detail page.
            if (eventLogger != null) {
                if (!isFeed || (isFeed && !isDirectPlay())) {
                    eventLogger.logVideoEvent(isFeed ? "feed_over" : "detail_over");
                }
                if (isFeed && isDirectPlay() && hasEnteredDetail) {
                    eventLogger.logVideoEvent("feed_over");
                }
            }

            // duration is bufferingTime minus pause time. An open pause span is folded in first,
            // so the pause counted in smallPlayTime includes time up to now.
            JSONObject statParams = new JSONObject();
            try {
                if (bufferStartTime > 0) {
                    bufferingTime += (System.currentTimeMillis() - bufferStartTime);
                    bufferStartTime = 0;
                }
                if (pauseStartTime > 0) {
                    pauseDuration = (System.currentTimeMillis() - pauseStartTime);
                    smallPlayTime += pauseDuration;
                    pauseStartTime = 0;
                }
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
                // video_over goes out unless drawMode is set; when detail auto play is active, the
                // helper's auto event replaces it.
                if (!isFeed || (isFeed && !isDirectPlay())) {
                    if (!isDetailAutoPlayActive()) {
                        if (!drawMode) {
                            logEvent("video_over",  statParams);
                        }
                    } else {
                        if (!isFeed && accountService != null) {
                            accountService.sendVideoOverAutoEvent(contextRef == null ? null : contextRef
                                    .get(), getCategoryLabel("click"), article.mGroupId, adId,
                                statParams);
                        }
                    }
                }

                // Auto-play over label: feed_back_play_over after visiting the detail page,
                // feed_play_over in the feed without one, and auto_detail_play_over on the detail
                // page.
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
                        logEvent("video_over", statParams);
                    }
                }
            }
            // Patch state is cleared before playPendingAd, so a queued patch can set it again.
            // When none plays, the patch view is removed.
            adPatchShowing = false;
            if (!playPendingAd() && mediaLayout != null) {
                mediaLayout.removeEndPatchADIfNeed();
                mediaLayout.disableAutoRotate();
            }

            // Direct feed play ends by releasing. Either way the counters are zeroed so the next
            // video starts fresh.
            if (isDirectPlay() && isFeed) {
                releaseMedia();
                bufferingTime = 0;
                smallPlayTime = 0;
            }
            bufferingTime = 0;
            smallPlayTime = 0;
            // On a detail page with a valid feed cell, no partner data and no ad, the helper
            // starts the next video.
            if (accountService != null && !isAdPlayingFullscreen() && !isFeed && !isLive && FeedListMerger.isFeedCellValid(article) && thirdPartnerData == null && !isAd()) {
                accountService.showNextVideo(this, context, fullScreen);
            }
        }
    }
    /**
     * Play button while paused or finished. The play event is logged only when restarting from the
     * finished state; otherwise ads get a continue event instead.
     */
    private void onStartPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23030, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23030, new Class[0], void.class);
            return;
        }

        mediaLayout.sendDismissToolBarMsg();
        handler.removeMessages(1);
        if (isVideoPlaybackCompleted()) {
            eventLogger.logVideoEvent(isFeed ? "feed_play" : "detail_play");
        }
        // setPauseState(false) calls player.play(), and onPlayerStart re-arms the progress task.
        setPauseState(false);
        mediaLayout.sendDismissToolBarMsg();
        onPlayerStart();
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
            logEvent("video_play_draw", params);
        } else {
            logEvent("video_play", params);
        }
        if (adId > 0) {
            if (isVideoPlaybackCompleted()) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                    isFeed ? "feed_play" : "detail_play", adId, 0, adExtras, 0);
            } else {
                EventLogger2.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                    isFeed ? "feed_continue" : "detail_continue", adId, 0, adExtras);
            }
        }
    }
    private void initEventLogger() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23032, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23032, new Class[0], void.class);
            return;
        }

        // Records whether the device runs API 17 or later, and builds the event helper that every
        // later log call uses.
        apiLevel17OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        eventLogger = new VideoAdEventHelper();
    }
    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23035, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23035, new Class[0], void.class);
            return;
        }

        // The flag makes repeated calls register once. Exceptions from the system are swallowed.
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

        // Example: a portrait request at t = 10000 makes this true until t = 11999.
        return System.currentTimeMillis() - lastCloseTime < 2000L;
    }
    /**
     * Logs an error instead of throwing when no listener is set.
     */
    private void notifyClose() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23057, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23057, new Class[0], void.class);
            return;
        }

        IVideoController.ICloseListener listener = closeListenerRef != null ? closeListenerRef.get() : null;
        if (listener != null) {
            listener.onClose(false);
        } else {
            Logger.e("TTVideoController", "close listenerRef is null or empty");
        }
    }
    /**
     * Replay path. After a patch ad has played, the engine is rebuilt on the main video and
     * resumed once a surface exists. Otherwise the start position is cleared so playback starts
     * from 0.
     */
    public void resumePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23027, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23027, new Class[0], void.class);
            return;
        }

        // Resets the bar to 0 of the engine's duration before restarting.
        if (player != null) {
            updateProgress(0L, player.getDuration());
        }
        if (mediaLayout != null) {
            mediaLayout.sendDismissToolBarMsg();
        }

        if (!hasValidSurface() && mediaLayout != null) {
            mediaLayout.reattachSurface();
        }
        if (adModel != null && adModel.isAvailable() && adModel.consumed) {
            if (mediaLayout != null) {
                mediaLayout.removeEndPatchADIfNeed();
            }
            initPlayer();
            if (article != null && player != null) {
                player.setDataSource(new com.ss.android.video.ttplayer.VideoUrlProvider(videoId, article, categoryName, adId));
                player.setVideoId(videoId);
                if (mediaLayout != null) {
                    mediaLayout.reattachSurface();
                }
                runWhenReady(new ResumeAction(this, false));
            }
        } else {
            cachedPosition = -1;
            resumeVideo();
            refreshLayout();
        }
    }
    private long itemId;
    /**
     * Checked by onPrepared, which does its first-frame setup only while this is false.
     */
    private boolean bufferingFlag = false;
    /**
     * Task posted 800 ms after each start or seek by onPlayerStart and removed by cancelPending,
     * so at most one copy is pending.
     */
    private final Runnable mHideRunnable = new ProgressUpdateTask(this);
    /**
     * Passed straight to the layout when one exists.
     */
    public void setContainerSize(int containerWidth, int containerHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(containerWidth), new Integer(containerHeight)},
                this, patchRedirect, false, 23109, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(containerWidth), new Integer(containerHeight)},
                    this, patchRedirect, false, 23109, new Class[]{Integer.TYPE, Integer.TYPE},
                    Void.TYPE);
        } else if (mediaLayout != null) {
            mediaLayout.setContainerSize(containerWidth, containerHeight);
        }
    }
    /**
     * Passes this as the seek completion listener, then re-arms the delayed progress task.
     */
    public void seekTo(long ms) {
        if (PatchProxy.isSupport(new Object[]{new Long(ms)}, this, patchRedirect, false, 23074,
                new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(ms)}, this, patchRedirect, false,
                    23074, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("seekTo" + ms);
        if (player != null) {
            player.seekTo((int) ms, this);
            onPlayerStart();
        }
    }
    /**
     * Also stores the position for resuming. The bar percentage is 45000 / 90000 * 100 = 50.
     */
    public void setPlaybackProgress(long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(duration)}, this, patchRedirect,
                false, 23118, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(duration)}, this, patchRedirect,
                    false, 23118, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.playPosition = position;
        this.duration = duration;
        PlayInfoCache.put(videoId, position, isFeed);
        int percentage = (int) ((position * 1.0 / duration) * 100.0);
        if (mediaLayout != null) {
            mediaLayout.setTimeDesc(position, duration);
            mediaLayout.setSeekProgress(percentage);
        }
    }
    /**
     * Marks the play as failed through adShown, which handlePlayEnd and onCompletion act on. It
     * drops the patch state and shows the retry control, and logs code 0 when no error object is
     * given.
     */
    @Override
    public void onError(com.ss.ttvideoengine.e.EngineError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 23150, new Class[]{com.ss.ttvideoengine.e.EngineError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 23150, new Class[]{com.ss.ttvideoengine.e.EngineError.class}, Void.TYPE);
            return;
        }
        adShown = true;
        adPatchShowing = false;
        abandonAudioFocus();
        mediaLayout.dismissLoading();
        mediaLayout.showRetry();
        mediaLayout.setKeepScreenOn(false);
        clarityChangeTime = 0;
        bufferingTime = 0;
        PushLogManager.addLog("onError" + (null == error ? 0 : error.code));
    }
    /**
     * Points the reward tracker at the article's group id, or 0 without an article.
     */
    @Override
    public void onPrepare(VideoEngine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23141, new Class[]{VideoEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23141, new Class[]{VideoEngine.class}, Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "onPrepare called.");
        PushLogManager.addLog("onPrepare");
        RewardManager.getInstance().setRewardId(article == null ? 0L : article.getGroupId());
    }
    @Override
    public void onPlaybackStateChanged(VideoEngine engine, int playbackState) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(playbackState)}, this, patchRedirect, false, 23144, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(playbackState)}, this, patchRedirect, false, 23144, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the playing state is acted on. It queues message 1 for this controller's handleMsg, and
        // every other value is ignored.
        switch (playbackState) {
            case VideoEngine.PLAYBACK_STATE_PLAYING:
                handler.sendEmptyMessage(1);
                break;
        }
    }
    /**
     * Only logs; the surface size comes from applyVideoModel instead.
     */
    @Override
    public void onVideoSizeChanged(VideoEngine engine, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(width), new Integer(height)}, this, patchRedirect, false, 23146, new Class[]{VideoEngine.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(width), new Integer(height)}, this, patchRedirect, false, 23146, new Class[]{VideoEngine.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Logger.d("TTVideoController", "onVideoSizeChanged called width:" + width + " height:" + height);
        }
    }
    /**
     * Runs at once when a surface is bound; otherwise it waits for runPendingTasks. A null
     * runnable is ignored.
     */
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
        if (hasValidSurface()) {
            r.run();
        } else {
            addPendingTask(r);
        }
    }
    /**
     * Despite the name, this starts playback through onPlayerRelease. Feed direct play is muted
     * because autoPlay turns false there.
     */
    void handlePause(boolean stopSurface) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 23069, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, 23069, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mediaLayout.setPlayIcon(false, isLive);
        autoPlay = !(directPlay && isFeed);
        onPlayerRelease();
        playCompleted = false;
        // Starts the buffering clock only when no span is already open and stopSurface is false.
        if (!stopSurface && bufferStartTime <= 0) {
            bufferStartTime = System.currentTimeMillis();
        }
    }
    /**
     * Applies any non-null info and always returns false to the engine.
     */
    @Override
    public boolean onFetchedVideoInfo(com.ss.ttvideoengine.b.VideoInfoAnswer infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, patchRedirect, false, 23152, new Class[]{com.ss.ttvideoengine.b.VideoInfoAnswer.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{infoModel}, this, patchRedirect, false, 23152, new Class[]{com.ss.ttvideoengine.b.VideoInfoAnswer.class}, Boolean.TYPE);
        }
        PushLogManager.addLog("onFetchedVideoInfo");
        if (infoModel != null) {
            applyVideoModel(infoModel);
        }
        return false;
    }
    /**
     * Resets retries and, while bufferingFlag is false, opens a buffering span and schedules
     * LoadingDismissTask one second later. Without a handler only canRestorePosition is set.
     */
    @Override
    public void onPrepared(VideoEngine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23140, new Class[]{VideoEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23140, new Class[]{VideoEngine.class}, Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "onPrepared called.");
        PushLogManager.addLog("onPrepared");
        canRestorePosition = true;
        if (handler == null) {
            return;
        }
        retryCount = 0;
        if (!bufferingFlag) {
            if (bufferStartTime <= 0) {
                bufferStartTime = System.currentTimeMillis();
            }
            mediaLayout.sendDismissToolBarMsg();
            handler.postDelayed(new LoadingDismissTask(this), 1000);
        }
    }
    @Override
    public void onLoadStateChanged(VideoEngine engine, int loadState) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(loadState)}, this, patchRedirect, false, 23145, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(loadState)}, this, patchRedirect, false, 23145, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "onLoadStateChanged loadState:" + loadState);

        // Only states 2 and 1 are handled; every other state is logged and ignored.
        switch (loadState) {
            case 2:
                handleBufferStart();
                break;

            case 1:
                handleBufferEnd();
                break;
        }
    }
    @Override
    public void onCompletion(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23139, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23139, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The same message 1 as a change to the playing state, sent whatever the value of the flag.
        handler.sendEmptyMessage(1);
        if (mediaLayout != null) {
            mediaLayout.dismissLoading();
        }
    }
    /**
     * Back key: leaves full screen if active, lets the feed or a FeedView handle it, and on a
     * detail page closes the video and reports the close. Returns true only when the press was
     * consumed here.
     */
    @Override
    public boolean backPress(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 23056, new Class[]{Activity.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 23056, new Class[]{Activity.class}, Boolean.TYPE);
        }
        PushLogManager.addLog("backPress");
        if (!isVideoVisible()) {
            return false;
        }
        if (fullScreen) {
            fullScreen = !fullScreen;
            mediaLayout.exitFullScreen(container);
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
            releaseMedia();
            notifyClose();
            return true;
        }
    }
    /**
     * First frame: opens a buffering span if none is open, hides the spinners, and tells the
     * layout when the frame belongs to a patch.
     */
    @Override
    public void onRenderStart(VideoEngine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23148, new Class[]{VideoEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23148, new Class[]{VideoEngine.class}, Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "onRenderStart called.");
        PushLogManager.addLog("onRenderStart");
        if (bufferStartTime <= 0) {
            bufferStartTime = System.currentTimeMillis();
        }
        mediaLayout.dismissLoading();
        mediaLayout.dismissLoadingCover();
        if (mediaLayout != null && adPatchShowing) {
            mediaLayout.onEndPatchRenderStart();
        }
    }
    /**
     * Shows how far the engine has buffered as the secondary progress.
     */
    @Override
    public void onBufferingUpdate(VideoEngine engine, int postion) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(postion)}, this, patchRedirect, false, 23147, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(postion)}, this, patchRedirect, false, 23147, new Class[]{VideoEngine.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mediaLayout.setSeekSecondaryProgress(postion);
    }
    /**
     * After this, notifyClose only logs and releaseMedia skips onClose.
     */
    @Override
    public void clearOnCloseListener() {
        closeListenerRef = null;
    }
    /**
     * Resumes an already-prepared video in the current layout without a new tryPlay. The flag
     * becomes directPlay, and a pending ad shows the cover instead of playing.
     */
    @Override
    public void continuePlay(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                23046, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 23046, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("continuePlay");
        hasReset = false;
        hasStarted = false;
        directPlay = fullScreen;
        isLoaded = false;
        mediaLayout.showMediaPlayer(container);
        mediaLayout.setIsLiveVideo(isLive);
        // Feed host pages size the container to the anchor when the flag is set.
        if (contextRef != null && contextRef.get() instanceof FeedView && fullScreen && anchorViewRef != null) {
            View view = anchorViewRef.get();
            if (view != null) {
                setContainerSize(view.getWidth(), view.getHeight());
            }
        }
        // Hiding and re-showing the surface view makes the layout recreate its surface.
        mediaLayout.setSurfaceViewVisible(View.GONE);
        mediaLayout.setSurfaceViewVisible(View.VISIBLE);
        if (isFeed && isDirectPlay()) {
            mediaLayout.setDirectPlay(true);
            mediaLayout.dismissToolBar(false, false);
        } else {
            mediaLayout.setDirectPlay(false);
            mediaLayout.dismissToolBar(true, false);
        }
        if (adId > 0 && !isFeed && !StringUtils.isEmpty(adGoLandingUrl)) {
            mediaLayout.setAdGoLanding(true);
        } else {
            mediaLayout.setAdGoLanding(false);
        }
        mediaLayout.dismissLoading();
        mediaLayout.setPlayerSurfaceViewSize(!hasAdToolbar);
        syncPosition(true);
        if (!isAdPending) {
            runWhenReady(new ResumeAction(this, false));
        } else {
            mediaLayout.disableAutoRotate();
            if (article != null) {
                mediaLayout.showCover(article.largeImageList, false);
            }
        }
    }
    /**
     * Runs the shared end-of-play path with code 0. It releases afterwards when the play had
     * failed, and stops the progress poll first.
     */
    @Override
    public void onCompletion(VideoEngine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, patchRedirect, false, 23149, new Class[]{VideoEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, patchRedirect, false, 23149, new Class[]{VideoEngine.class}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("onCompletion");
        handler.removeMessages(1);
        handlePlayEnd(0);
        playCompleted = true;
        if (adShown) {
            releaseMedia(false, false);
        }
        bufferingTime = 0;
    }
    /**
     * True only on a detail page whose auto-play helper reports an active auto play.
     */
    public boolean isDetailAutoPlayActive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23042,
                new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23042, new Class[0], Boolean.TYPE);
        }
        return !isFeed && accountService != null && accountService.isAutoPlayActive();
    }
    /**
     * Hides and usually releases the player when it leaves view. The player is kept in full
     * screen, within 2 s of leaving landscape, after an error, and while paused from the list.
     */
    @Override
    public void dismiss(boolean stopSurface) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 23049, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopSurface ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, 23049, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "dismiss");
        PushLogManager.addLog("dismiss");
        // A feed dismiss without stopSurface after a related-video click is ignored entirely.
        if (!stopSurface && isAdLocked) {
            return;
        }
        if (anchorViewRef != null) {
            anchorViewRef.clear();
        }
        if (!isPauseFromList()) {
            mediaLayout.setVisibility(View.INVISIBLE);
        }
        if (!isRecentlyClosed() && !fullScreen && !isErrorShown && !isPauseFromList()) {
            releaseMedia(stopSurface, false);
        }
    }
    /**
     * False once the host context has been collected or no context was ever set.
     */
    boolean isContextAlive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23053, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false,
                            23053, new Class[0], Boolean.TYPE);
        }
        return contextRef != null && contextRef.get() != null;
    }
    /**
     * Starts the engine: binds the surface, applies any saved start position, sets mute and audio
     * focus from autoPlay, then plays and re-arms the progress task.
     */
    void onPlayerRelease() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23070, new Class[0], Void.TYPE);
            return;
        }
        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(false);
        }
        mediaLayout.setVisibility(View.VISIBLE);
        if (isDirectPlay() && isFeed) {
            mediaLayout.disableAutoRotate();
        } else {
            mediaLayout.enableAutoRotate();
        }
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOn(true);
        }
        // Without a valid surface the layout is asked to reattach one, and play() still runs.
        if (player != null) {
            if (!hasValidSurface()) {
                if (mediaLayout != null) {
                    mediaLayout.reattachSurface();
                }
            } else {
                if (surface != null) {
                    player.setSurface(surface);
                } else if (surfaceHolder != null) {
                    player.setSurfaceHolder(surfaceHolder);
                }
            }
            if (cachedPosition > 0) {
                player.setStartTime((int) cachedPosition);
            }
            player.setIsMute(!autoPlay);
            if (autoPlay) {
                requestAudioFocus();
            } else {
                abandonAudioFocus();
            }
            player.play();
            onPlayStarted();
            cachedPosition = -1;
            onPlayerStart();
            // A patch that was paused resumes its countdown along with the video.
            if (mediaLayout != null && mediaLayout
                    .isEndPatchADShowing()) {
                mediaLayout.resumePatchTimer();
            }
        }
    }
    /**
     * Cancel-then-post keeps one progress task scheduled, 800 ms after the latest start or seek.
     */
    void onPlayerStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                23116, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    23116, new Class[0], Void.TYPE);
            return;
        }
        cancelPending();

        handler.postDelayed(mHideRunnable, 800);
    }
    /**
     * Returns null while in full screen, so callers cannot match a list item during full-screen
     * play.
     */
    @Override
    public Object getBindedTag() {
        return fullScreen ? null : bindedTag;
    }
    @Override
    public String getCategory() {
        return categoryName;
    }
    private Runnable pendingLandingTask;
    /**
     * Builds the click label. In the feed or for other tags, category "__all__" gives
     * "click_headline", an empty category gives "click", and "news" gives "click_news". A detail
     * page with a listed adTag such as "click_album" returns that tag.
     */
    @Override
    public String getCategoryLabel(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect, false, 23047, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect, false, 23047, new Class[]{String.class}, String.class);
        } else if (this.isFeed || StringUtils.isEmpty(this.adTag) || !("click_related".equals(this.adTag) || "click_album".equals(this.adTag) || "click_search".equals(this.adTag) || "click_pgc".equals(this.adTag) || "click_subject".equals(this.adTag) || "click_favorite".equals(this.adTag))) {
            if ("__all__".equals(this.categoryName)) {
                return label + "_headline";
            } else if (StringUtils.isEmpty(this.categoryName)) {
                return label;
            } else {
                return label + "_" + this.categoryName;
            }
        } else {
            return this.adTag;
        }
    }
    /**
     * Returns 0 when no layout exists.
     */
    @Override
    public int getContainerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23058, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23058, new Class[0], Integer.TYPE)).intValue();
        } else if (this.mediaLayout != null) {
            return this.mediaLayout.getContainerHeight();
        } else {
            return 0;
        }
    }
    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23044, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23044, new Class[0], Context.class);
        } else if (!isContextAlive()) {
            return null;
        } else {
            return this.contextRef.get();
        }
    }
    /**
     * Returns -1 unless the engine is playing or paused, so releaseMedia saves no position for a
     * stopped or missing engine.
     */
    @Override
    public long getCurrentPlayPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23091, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23091, new Class[0], Long.TYPE)).longValue();
        } else if (isVideoPlaying() || isVideoPaused()) {
            return this.playPosition;
        } else {
            return -1;
        }
    }
    @Override
    public DetailControls getDetailPageListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23066, new Class[0], DetailControls.class)) {
            return (DetailControls) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23066, new Class[0], DetailControls.class);
        }
        return this.detailRef != null ? this.detailRef.get() : null;
    }
    /**
     * Group, item and concern ids fall back to 0 when no article is bound.
     */
    @Override
    public long getGroupId() {
        return this.article != null ? this.article.mGroupId : 0;
    }
    long getItemId() {
        return this.article != null ? this.article.mItemId : 0;
    }
    long getConcernId() {
        return this.article != null ? this.article.concernId : 0;
    }
    @Override
    public IMediaLayout getMediaViewLayout() {
        return this.mediaLayout;
    }
    /**
     * Percentage of playPosition over duration from the shared helper.
     */
    @Override
    public int getPct() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23129, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23129, new Class[0], Integer.TYPE)).intValue();
        }
        return MediaHelper.timeToPercent(this.playPosition, this.duration);
    }
    @Override
    public AutoPlayManager getVideoAutoPlayHelperDetail() {
        return this.autoPlayManager;
    }
    @Override
    public String getVideoId() {
        return this.videoId;
    }
    /**
     * Removes only the delayed progress task, not the handler's messages.
     */
    void cancelPending() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23117, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23117, new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacks(mHideRunnable);
        }
    }
    /**
     * In full screen the click is stored and full screen is left; onConfigurationChanged then runs
     * it once the screen is portrait. Otherwise it runs at once with the page or application
     * context.
     */
    @Override
    public void handleAdGoLandingClick(boolean fromFeed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23083, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23083, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Context context = this.contextRef != null ? this.contextRef.get() : null;
        if (context == null) {
            context = NewMediaApp.getInstance();
        }
        this.pendingLandingTask = null;
        if (this.mediaLayout != null) {
            this.mediaLayout.disableAutoRotate();
            if (isFullScreen()) {
                this.pendingLandingTask = new AdClickRunnable(context, fromFeed);
                toggleFullscreen();
                return;
            }
        }
        new AdClickRunnable(context, fromFeed).run();
    }
    @Override
    public void handleAdJumpClick() {
    }
    /**
     * Back button on the player. In full screen it only leaves full screen, without listener
     * calls. Otherwise it marks the close so releaseMedia reports onClose(true) on a detail page.
     */
    @Override
    public void handleBackClick(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, patchRedirect, false, 23087, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, patchRedirect, false, 23087, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (this.fullScreen) {
            this.fullScreen = !this.fullScreen ? true : false;
            this.mediaLayout.exitFullScreen(this.container);
            requestOrienation(1);
        } else {
            this.closeNotified = true;
            releaseMedia();
        }
    }
    // Switches the engine to the resolution picked in the clarity menu.
    @Override
    public void handleClarityChange() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23085, new Class[0], Void.TYPE);
        } else if (this.videoModel != null && this.videoModel.video != null && this.player != null) {
            com.ss.ttvideoengine.b.VideoStream videoRef = this.mediaLayout.getSelectClarity();
            if (videoRef != null) {
                // The selection and position are remembered before the switch so that the new
                // stream can resume from the same point.
                this.actualClarity = videoRef.definition;
                this.clarityChangeTime = this.playPosition;
            }
            // A cached position for this video becomes the restart point after the stream switch.
            Pair currentPos = PlayInfoCache.get(this.videoId);
            if (currentPos != null) {
                this.cachedPosition = ((Long) currentPos.first).longValue();
            }
            // Only these three labels change the engine's resolution; any other definition leaves
            // it unchanged.
            if ("360p".equals(this.actualClarity)) {
                this.player.configResolution(Resolution.Standard);
            }
            if ("480p".equals(this.actualClarity)) {
                this.player.configResolution(Resolution.High);
            }
            if ("720p".equals(this.actualClarity)) {
                this.player.configResolution(Resolution.SuperHigh);
            }
        }
    }
    /**
     * Logs the detail close button, releases the layout player and the video, then tells the
     * listener with onClose(false).
     */
    @Override
    public void handleCloseClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23082, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23082, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        if (!isFeed) {
            eventLogger.logVideoEvent("detail_video_close_button");
        }
        mediaLayout.releaseMediaPlayer();
        releaseMedia();
        notifyClose();
    }
    /**
     * Same as the three-argument version with gravitySensing false.
     */
    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23132, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23132, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenBackClick(mediaView, view, false);
        }
    }
    /**
     * Always exits full screen and requests portrait after flipping the flag, then logs which
     * input caused the exit. Only works when the context is an Activity.
     */
    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaView, View view, boolean gravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view, new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23133, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view, new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23133, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else if (isContextAlive()) {
            PushLogManager.addLog("handleFullScreenBackClick");
            this.fullScreen = !this.fullScreen;
            DetailControls detailControls = this.detailRef != null ? this.detailRef.get() : null;
            if (!this.isFeed && detailControls != null) {
                detailControls.setBottomBarVisible(this.fullScreen);
            }
            if (this.contextRef.get() instanceof Activity) {
                if (this.mediaLayout != null) {
                    this.mediaLayout.exitFullScreen(this.container);
                    this.mediaLayout.trySetTitleVisiable(this.isFeed && this.playCompleted);
                }
                requestOrienation(1);
                IVideoFullscreen fullscreen = this.fullscreenRef != null ? this.fullscreenRef.get() : null;
                if (fullscreen != null) {
                    fullscreen.onFullscreen(this.fullScreen);
                }
                if (this.article != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("item_id", this.article.mItemId);
                        object.put("aggr_type", this.article.mAggrType);
                    } catch (JSONException e) {
                    }
                    if (gravitySensing) {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", this.isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing", this.article.mGroupId, this.adId, object);
                    } else {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", this.isFeed ? "feed_fullscreen_exit_back_button" : "detail_fullscreen_exit_back_button", this.article.mGroupId, this.adId, object);
                    }
                }
                if (this.autoPlayManager != null) {
                    this.autoPlayManager.sendFullScreenToggleEvent(this.contextRef != null ? this.contextRef.get() : null, this.fullScreen);
                }
            } else {
                Logger.warn("TTVideoController", "context is not activity, not support this function.");
            }
        }
    }
    /**
     * Same as the four-argument version with neither flag set.
     */
    @Override
    public void handleFullScreenClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23079, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23079, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenClick(mediaView, view, false, false);
        }
    }
    /**
     * Toggles full screen. Landscape requests orientation 8 (reverse landscape) and otherwise 0
     * (landscape); both make requestOrienation set the window's full-screen flag.
     */
    @Override
    public void handleFullScreenClick(IMediaLayout mediaView, View view, boolean landscape, boolean gravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view, new Byte(landscape ? (byte) 1 : (byte) 0), new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23080, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view, new Byte(landscape ? (byte) 1 : (byte) 0), new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23080, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (isContextAlive()) {
            this.fullScreen = !this.fullScreen;
            if (this.contextRef.get() instanceof Activity) {
                PushLogManager.addLog("handleFullScreenClick" + this.fullScreen);
                if (this.fullScreen) {
                    this.mediaLayout.enterFullScreen(this.container);
                    this.mediaLayout.trySetTitleVisiable(false);
                    requestOrienation(landscape ? 8 : 0);
                    if (gravitySensing) {
                        this.eventLogger.logVideoEvent(this.isFeed ? "feed_fullscreen_gravity_sensing" : "detail_fullscreen_gravity_sensing");
                    } else {
                        this.eventLogger.logVideoEvent(this.isFeed ? "feed_fullscreen" : "detail_fullscreen");
                    }
                } else {
                    this.mediaLayout.exitFullScreen(this.container);
                    this.mediaLayout.trySetTitleVisiable(this.isFeed && this.playCompleted);
                    requestOrienation(1);
                    if (gravitySensing) {
                        this.eventLogger.logVideoEvent(this.isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing");
                    } else {
                        this.eventLogger.logVideoEvent(this.isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
                    }
                }
                IVideoFullscreen fullscreen = this.fullscreenRef != null ? this.fullscreenRef.get() : null;
                if (fullscreen != null) {
                    fullscreen.onFullscreen(this.fullScreen);
                }
                // Ads also log an embeded_ad full-screen event on entry.
                if (this.fullScreen && this.adId > 0) {
                    String label = this.isFeed ? "feed_fullscreen" : "detail_fullscreen";
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", label, this.adId, 0, this.adExtras, 0);
                }
            } else {
                Logger.warn("TTVideoController", "context is not activity, not support this function.");
            }
        }
    }
    /**
     * Forwards to the share listener when one is still reachable.
     */
    @Override
    public void handleFullScreenMoreClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23154, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23154, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (this.shareListenerRef != null) {
            IVideoController.IShareListener shareListener = this.shareListenerRef.get();
            if (shareListener != null) {
                shareListener.onFullScreenMoreClick();
            }
        }
    }
    /**
     * The patch guard is inverted here: the body runs when no patch is present, and the dispatch
     * runs otherwise.
     */
    @Override
    public void handleItemShareClick(int adItemType) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(adItemType)}, this, patchRedirect, false, 23029, new Class[]{Integer.TYPE}, Void.TYPE)) {
            IVideoController.IPlayCompleteListener listener = this.playCompleteListenerRef != null ? this.playCompleteListenerRef.get() : null;
            if (listener != null) {
                listener.onItemShare(adItemType);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(adItemType)}, this, patchRedirect, false, 23029, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }
    /**
     * Main-thread handler for engine and API messages. Nothing runs unless the context is alive,
     * the layout exists and the Activity is not destroyed.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 23124, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 23124, new Class[]{Message.class}, Void.TYPE);
        } else if (isContextAlive()) {
            Context context = this.contextRef.get();
            if (this.mediaLayout != null && msg != null && !ActivityUtils.isDestroyed(context)) {
                switch (msg.what) {
                    case 1:
                        if (this.player != null) {
                            // A Boolean obj of true limits updates to positions under 500 ms. The
                            // poll re-sends itself every 500 ms until removeMessages(1) or a
                            // failed guard stops it.
                            boolean force = msg.obj != null && ((Boolean) msg.obj).booleanValue();
                            int currentPos = this.player.getCurrentPosition();
                            int duration = this.player.getDuration();
                            this.playPosition = (long) currentPos;
                            this.duration = (long) duration;
                            if (duration > 0 && (!force || currentPos < 500)) {
                                updateProgress((long) currentPos, (long) duration);
                            }
                        }
                        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 500);
                        return;
                    case 10:
                        // API timing and error stats go to cacheHelper only when
                        // shouldHideControls allows it.
                        if (shouldHideControls()) {
                            Bundle bundle = msg.getData();
                            if (!(StringUtils.isEmpty(bundle.getString("video_id")) || this.cacheHelper == null)) {
                                this.cacheHelper.recordApiTime();
                            }
                            String error1 = bundle.getString("error1");
                            String data1 = bundle.getString("data_error1");
                            String url = bundle.getString("url");
                            if (this.cacheHelper != null && (!TextUtils.isEmpty(error1) || !TextUtils.isEmpty(data1))) {
                                this.cacheHelper.recordApiError(url, error1, "", data1, "");
                            }
                        }
                        return;
                    // API failure. The toast suffix is -981 for "time out", -980 for "api fail",
                    // -979 for "empty response" and -978 otherwise, checking error1 then error2 at
                    // each step. The retry control and the stats follow.
                    case 11:
                        String error1;
                        String error2;
                        String data1;
                        String data2;
                        boolean isTimeout2;
                        boolean isApiFail2;
                        boolean isEmpty2;
                        Bundle data = msg.getData();
                        error1 = data.getString("error1");
                        error2 = data.getString("error2");
                        data1 = data.getString("data_error1");
                        data2 = data.getString("data_error2");
                        isTimeout2 = "time out".equals(error1);
                        if (!isTimeout2) {
                            isTimeout2 = "time out".equals(error2);
                        }
                        if (isTimeout2) {
                            ViewUtils.showToast(context, R.drawable.close_popup_textpage, context.getString(R.string.tip_failed) + "-981");
                        } else {
                            isApiFail2 = "api fail".equals(error1);
                            if (!isApiFail2) {
                                isApiFail2 = "api fail".equals(error2);
                            }
                            if (isApiFail2) {
                                ViewUtils.showToast(context, R.drawable.close_popup_textpage, context.getString(R.string.tip_failed) + "-980");
                            } else {
                                isEmpty2 = "empty response".equals(error1);
                                if (!isEmpty2) {
                                    isEmpty2 = "empty response".equals(error2);
                                }
                                if (isEmpty2) {
                                    ViewUtils.showToast(context, R.drawable.close_popup_textpage, context.getString(R.string.tip_failed) + "-979");
                                } else {
                                    ViewUtils.showToast(context, R.drawable.close_popup_textpage, context.getString(R.string.tip_failed) + "-978");
                                }
                            }
                        }
                        String url = data.getString("url");
                        this.mediaLayout.dismissLoading();
                        this.mediaLayout.showRetry();
                        if (this.cacheHelper != null) {
                            this.cacheHelper.recordVideoStart();
                            this.cacheHelper.recordApiError(url, error1, error2, data1, data2);
                            this.cacheHelper.flushStats();
                        }
                        VideoDiagnosisTask.reportApiError(this.videoId);
                        return;
                    // Logs the ad auto play, then starts playback through handlePause(false).
                    case 1023:
                        if (this.eventLogger != null) {
                            this.eventLogger.logAdAutoPlay(this.adModel);
                        }
                        handlePause(false);
                        return;
                    default:
                        return;
                }
            }
        }
    }
    /**
     * Logs the cancel and drops the video.
     */
    @Override
    public void handleNoWifiCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23055, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23055, new Class[0], Void.TYPE);
            return;
        }
        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", "net_alert_cancel", this.article != null ? this.article.mGroupId : 0, 0);
        releaseMedia();
    }
    /**
     * Starts playback despite the network warning, then logs the confirm.
     */
    @Override
    public void handleNoWifiPositiveClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23054, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23054, new Class[0], Void.TYPE);
            return;
        }
        handlePause(false);
        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", "net_alert_confirm", this.article != null ? this.article.mGroupId : 0, 0);
    }
    private static final int DEFAULT_HIDE_DELAY_MS = 5000;
    private static final int FULLSCREEN_VIDEO_PROGRESS_STEP = 10;
    /**
     * Target of a full-screen horizontal drag in ms, clamped to 0 through duration.
     */
    private long dragPosition = 0;
    /**
     * mediaViewCode from the last tryPlay, reused by handleRetryClick.
     */
    private int playMode;
    /**
     * Created on demand by onPlayStarted, then added again on later starts.
     */
    private AutoRotateCallback autoRotateListener;
    /**
     * A tap on the patch opens it only when the ad allows clicks.
     */
    @Override
    public void handlePatchRootViewClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23175, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23175, new Class[0], Void.TYPE);
        } else if (adModel != null && adModel.enableClick){
            handleAdGoLandingClick(false);
        }
    }
    /**
     * Pauses when playing, logging an ad pause, and otherwise starts through onStartPlay.
     */
    @Override
    public void handlePlayClick(IMediaLayout layout, View clickView) {
        if (PatchProxy.isSupport(new Object[]{layout, clickView}, this, patchRedirect, false, 23068, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView}, this, patchRedirect, false, 23068, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (isContextAlive()) {
            final boolean wasPlaying = isVideoPlaying();
            if (wasPlaying) {
                pauseVideo();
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
                onStartPlay();
            }
        }
    }
    /**
     * Opens a related video's URL and sets isAdLocked, which keeps the feed player from being torn
     * down by dismiss and non-forced releases.
     */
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

                    isAdLocked = true;
                    ArticleImageUtils.flag = true;
                }
            }
        }
    }
    /**
     * Leaves the finished state, tells the listener, then restarts through resumePlayback.
     */
    @Override
    public void handleReplayClick() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23026, new Class[0], Void.TYPE);
        } else {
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
    /**
     * Rebuilds both the engine and the layout player, keeping any known position as the restart
     * point, and replays the same video id with the last mode code.
     */
    @Override
    public void handleRetryClick(IMediaLayout layout, View clickView) {

        if (PatchProxy.isSupport(new Object[]{layout, clickView}, this, patchRedirect, false, 23090, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView}, this, patchRedirect, false, 23090, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            PushLogManager.addLog("handleRetryClick");
            if (player != null) {
                player.release();
            }
            if (mediaLayout != null) {
                mediaLayout.releaseMediaPlayer();
                mediaLayout.showMediaPlayer(container);
            }

            if (playPosition > 0) {
                cachedPosition = playPosition;
            }

            tryPlay("", videoId, playMode);

        }
    }
    /**
     * Tap on the video. A forced show picks the partner, ad or plain toolbar; auto-hide is
     * re-armed only while playing. Feed direct play ignores taps.
     */
    @Override
    public void handleRootViewClick(IMediaLayout layout, View clickView, boolean forceShow, boolean categoryClick) {
        if (PatchProxy.isSupport(new Object[]{layout, clickView, new Byte(forceShow ? (byte) 1 : (byte) 0), new Byte(categoryClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23086, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, clickView, new Byte(forceShow ? (byte) 1 : (byte) 0), new Byte(categoryClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23086, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE);
        } else if (!isFeed || !isDirectPlay()) {
            if (forceShow) {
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

            if (isVideoPlaying()) {
                mediaLayout.removeDismissToolBarMsg();
                mediaLayout.sendDismissToolBarMsg();
            } else {
                mediaLayout.removeDismissToolBarMsg();
            }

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
    /**
     * Moves the drag target by xPercent / progressStep * hideDelayMs ms per event. Example:
     * xPercent 4 gives 2000 ms, clamped to [0, duration].
     */
    @Override
    public void handleTouchProgress(float xPercent, boolean increase) {
        if (PatchProxy.isSupport(new Object[]{new Float(xPercent), new Byte(increase ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23073, new Class[]{float.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(xPercent), new Byte(increase ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23073, new Class[]{float.class, boolean.class}, Void.TYPE);
        } else if (player != null && isContextAlive() && playPosition >= 0 && mediaLayout != null) {
            Context context = contextRef.get();
            player.getPlaybackState();
            if (duration > 0) {
                int deltaDuration = (int) (xPercent / progressStep * hideDelayMs);
                if (increase) {
                    dragPosition += deltaDuration;
                } else {
                    dragPosition -= deltaDuration;
                }
                if (dragPosition > duration) {
                    dragPosition = duration;
                }
                if (dragPosition < 0) {
                    dragPosition = 0;
                }
                // When the layout reports the drag indicator is shown, the target resets to the
                // engine position and the drag is logged.
                if (mediaLayout.showTouchProgress(context, increase, dragPosition, duration)) {
                    dragPosition = playPosition;
                    eventLogger.logVideoEvent("fullscreen_drag_process");
                }
            }
        }
    }
    /**
     * On release of a full-screen drag, seeks to the target unless it is unchanged or the duration
     * is unknown, then re-arms toolbar hiding.
     */
    @Override
    public void handleTouchUp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23071, new Class[0], Void.TYPE);
        } else if (mediaLayout != null) {
            if (mediaLayout.dismissTouchProgress()){
                if (dragPosition == playPosition || !fullScreen || duration <= 0) {
                    return;
                }
                // 切换进度
                currentPosition = dragPosition;

                cancelPending();
                seekTo(currentPosition);
                onPlayerStart();

                if (isFeed) {
                    eventLogger.logVideoEvent("feed_move_bar");
                } else {
                    eventLogger.logVideoEvent("detail_move_bar");
                }
                // Percentage passed to canSeekTo: 30000 * 100 / 120000 = 25.
                if (canSeekTo((int) (playPosition * 100 / duration))) {
                    mediaLayout.showLoading();
                    if (bufferStartTime > 0) {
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
    /**
     * Only logs the try-skip event.
     */
    @Override
    public void handleTrySkipAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23130, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23130, new Class[0], Void.TYPE);
        } else {
            EventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", isFeed ? "feed_try_skip" : "detail_try_skip",
                    adId, 0, adExtras);
        }
    }
    /**
     * Logs the ad click and opens the detail page for the article with the ad id and category.
     */
    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, patchRedirect, false, 23098, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, patchRedirect, false, 23098, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (isContextAlive()) {
            if (adId > 0) {
                AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "click",
                        adId, 0, adExtras, 0);
            }
            if (article != null) {
                SingletonRegistry.getInstance(DetailLauncher.class)
                        .startWithAd(NewMediaApp.getAppContext(), article, adId, categoryName);
            }
        }
    }
    /**
     * Logs the replay and a play event, then restarts through resumePlayback.
     */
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
                        logEvent("video_play_draw", json);
                    } else {
                        logEvent("video_play", json);
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
            resumePlayback();
        }
    }
    /**
     * Full-screen volume gesture. A caller volume of 0 or less is derived from the engine: level 6
     * of max 15 gives 40. yPercent 30 then moves it by 10, to 50, which is set as 7.5 on both
     * channels.
     */
    @Override
    public void handleVolume(float yPercent, boolean increase, int mCurrentVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(yPercent), new Byte(increase ? (byte) 1 : (byte) 0), mCurrentVolume}, this, patchRedirect, false, 23072, new Class[]{float.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(yPercent), new Byte(increase ? (byte) 1 : (byte) 0), mCurrentVolume}, this, patchRedirect, false, 23072, new Class[]{float.class, boolean.class, int.class}, Void.TYPE);
        } else if (fullScreen && player != null && mediaLayout != null) {
            Context context = contextRef.get();
            final float maxVolume = player.getMaxVolume();
            if (maxVolume <= 0) {
                return;
            }
            int currentVolume = mCurrentVolume <= 0 ? (int)(100 * (int)player.getVolume() / maxVolume) : mCurrentVolume;
            float step = yPercent / 3;
            currentVolume = increase ? (int) (step + currentVolume) : (int) (currentVolume - step);
            player.setVolume(maxVolume * currentVolume / 100, maxVolume * currentVolume / 100);
            if (mediaLayout.showVolume(context, currentVolume)) {
                eventLogger.logVideoEvent("fullscreen_drag_volume");
            }
        }
    }
    /**
     * Adds the rotation listener when auto-rotate is on, creating it once. When rotation is off,
     * any existing listener is added again.
     */
    public void onPlayStarted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23159, new Class[0], Void.TYPE);
        } else if (mediaLayout != null && mediaLayout.isAutoRotateEnabled()) {
            if (autoRotateListener == null) {
                autoRotateListener = new AutoRotateCallback(this);
            }
            AnalyticsLogger.addCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        } else if(autoRotateListener != null) {
            AnalyticsLogger.addCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        }
    }
    /**
     * isFeed is always updated, but the layout is rebuilt only when the context changes; the old
     * view is removed first.
     */
    @Override
    public void initMediaView(Context context, ViewGroup container, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23034, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23034, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, Void.TYPE);
        } else {
            this.isFeed = isFeed;
            if (contextRef == null || contextRef.get() != context) {
                contextRef = new WeakReference<>(context);
                this.container = container;
                if (mediaLayout != null) {
                    mediaLayout.removeMediaView();
                }
                init(context, container, isFeed, flags);

                closeNotified = false;
            }
        }
    }
    @Override
    public boolean isAd() {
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
    /**
     * True while the controller is in patch state or the layout still shows an end patch.
     */
    @Override
    public boolean isPatch() {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23170, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23170, new Class[0], Boolean.TYPE);
        }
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
     * Reads the engine state, so both are false without an engine.
     */
    @Override
    public boolean isVideoPaused() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23062, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23062, new Class[0], Boolean.TYPE);
        }
        if (player != null && player.getPlaybackState() == VideoEngine.PLAYBACK_STATE_PAUSED) {
            return true;
        }
        return false;
    }
    @Override
    public boolean isVideoPlaybackCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23063, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23063, new Class[0], Boolean.TYPE);
        }
        // Completion needs both the player's stopped state and the playCompleted flag.
        return player != null && player.getPlaybackState() == VideoEngine.PLAYBACK_STATE_STOPPED && playCompleted;
    }
    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23061, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23061, new Class[0], Boolean.TYPE);
        }
        if (player != null && player.getPlaybackState() == VideoEngine.PLAYBACK_STATE_PLAYING) {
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
    /**
     * Returns the article's item id, or 0 without an article.
     */
    public long getCurrentPositionMs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23161, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23161, new Class[0], Long.TYPE);
        }
        return article == null ? 0 : article.getItemId();
    }
    /**
     * Returns the article's concernId, or 0 without an article.
     */
    public long getDurationMs() {
        return article == null ? 0 : article.concernId;
    }
    /**
     * Releases any previous engine with its pending tasks. It then creates a new engine, rebinds
     * the current surface and network client, and registers this class for engine events.
     */
    public void initPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23162, new Class[0], Void.TYPE);
        } else {
            if (player != null) {
                clearPendingTasks();
                player.release();
            }
            if (playerInitializer == null) {
                playerInitializer = new TTPlayerInitializer();
            }
            player = playerInitializer.createEngine();
            if (surface != null) {
                player.setSurface(surface);
            } else if (surfaceHolder != null) {
                player.setSurfaceHolder(surfaceHolder);
            }
            player.setNetClient(new ArticleAppData());
            VideoEventManager.instance.setListener(EventFlusher.getInstance());

            // The controller registers itself under both engine listener interfaces.
            player.setVideoInfoListener(this);
            player.setListener(this);
        }
    }
// 监听用户手动拖动进度条起始播放位置

    private boolean adReady;
    /**
     * 根据是否为广告刷新水印显示
     */
    public void refreshLayout() {
        // The watermark shows only for non-ad video with no patch on screen.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23169, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23169,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.showOrHideWatermark(!isAd() && !isPatch());
            }
        }
    }
    @Override
    public void onActivityDestroy() {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, 23084,
                new Class[]{Configuration.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, 23084,
                    new Class[]{Configuration.class}, void.class);
        } else {
            // A stored ad click waits for a portrait configuration; it is then posted once and
            // cleared, and other orientations leave it waiting.
            if (pendingLandingTask != null && newConfig != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (handler != null) {
                        handler.post(pendingLandingTask);
                    }
                    pendingLandingTask = null;
                }
            }
        }
    }
    /**
     * End of a patch. It logs skip and show-over (once, through showOverSent), runs the shared end
     * path with 30001 or 30002, and opens the ad's web URL only when the patch was not skipped.
     */
    @Override public void onEndPatchEnd(boolean isSkip) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSkip ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 23172, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSkip ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 23172, new Class[]{boolean.class}, void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.disableAutoRotate();
            }
            if (eventLogger != null) {
                if (isSkip) {
                    eventLogger.logAdSkip(adModel);
                }
                if (adModel != null && !adModel.showOverSent && adModel.isAvailable()) {
                    eventLogger.logAdShowOver(adModel);
                }
            }
            if (adModel != null) {
                clearPendingTasks();
                abandonAudioFocus();
                handlePlayEnd(isSkip ? 30001 : 30002);
                if (player != null) {
                    player.release();
                }
                if (!isSkip && adModel != null && !TextUtils.isEmpty(adModel.webUrl)) {
                    AppUtil.openUrl(getContext(), adModel.webUrl);
                }
            }
            unregisterNetworkReceiver();
        }
    }
    /**
     * Logged only while the layout shows an end patch.
     */
    @Override public void onEndPatchFullScreenBtnClicked(boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 23174, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 23174, new Class[]{boolean.class}, void.class);
        } else {
            if (eventLogger != null && mediaLayout != null && mediaLayout.isEndPatchADShowing()) {
                eventLogger.logAdFullScreen(adModel, isFullScreen);
            }
        }
    }
    /**
     * Called when the user enters the detail page from an auto-playing feed item. It folds the
     * open buffering span into the reported duration and sends click_feed_auto_play.
     */
    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23043, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23043,
                    new Class[0], void.class);
        } else {
            hasEnteredDetail = true;
            JSONObject extra = new JSONObject();
            try {
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = 0;
                }
                extra.put("duration", bufferingTime);
                extra.put("percent", MediaHelper.timeToPercent(playPosition, duration));
                extra.put("log_extra", logExtra);
                extra.put("position", isFeed ? "list" : "detail");
                if (article != null) {
                    extra.put("item_id", article.mItemId);
                }
            } catch (JSONException e) {
                //ignore
            }

            if (adId > 0) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click_feed_auto_play",
                        adId, 0, extra, 0);
            } else {
                EventLogger2.onEvent(NewMediaApp.getInstance(), "enter_detail", "click_feed_auto_play",
                        article != null ? article.mGroupId : 0, 0, extra);
            }
        }
    }
    /**
     * Forwards to the layout when one exists.
     */
    @Override
    public void onPagePause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23112, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23112,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.onPagePause();
            }
        }
    }
    @Override
    public void onPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23111, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23111,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.onPageResume();
            }
        }
    }
    @Override
    public void onProgressChanged(IMediaLayout mediaController, SeekBar seekBar, int progress,
            boolean fromUser) {
        if (PatchProxy.isSupport(
                new Object[]{mediaController, seekBar, new Integer(progress), new Byte(
                        fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23078,
                new Class[]{IMediaLayout.class, SeekBar.class, int.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{mediaController, seekBar, new Integer(progress), new Byte(
                            fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23078,
                    new Class[]{IMediaLayout.class, SeekBar.class, int.class, boolean.class},
                    void.class);
        } else {
            if (!isContextAlive()) {
                return;
            }
            // Converts bar progress to ms: progress 500 of a maximum of 1000 with duration 60000
            // gives 30000.
            final Context tempContext = contextRef.get();
            if (duration > 0) {
                currentPosition = (int) (progress * duration * 1.f / tempContext.getResources()
                        .getInteger(ResourceIds.integer.progress_max));
            } else {
                currentPosition = 0;
            }
            // The patch request fires once per play, because adReady is cleared here and set again
            // only by a play that has no patch showing.
            if (AppData.getInstance4().getAppSettings().isEndPatchEnable()
                    && !isAd()
                    && !isDirectPlay()
                    && !isLive
                    && progress >= 80
                    && adReady
                    && NetworkUtils2.isNetworkAvailable(tempContext)
                    ) {
                adReady = false;
                requestAdDetail();//拖动到80请求detail
                if (eventLogger != null) {
                    eventLogger.logBackEmbededAd();
                }
            }
        }
    }
    /**
     * Stops progress updates and toolbar hiding during the drag, and remembers the start position.
     */
    @Override
    public void onStartTrackingTouch(IMediaLayout mediaController, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaController, seekBar}, this, patchRedirect,
                false, 23077, new Class[]{IMediaLayout.class, SeekBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mediaController, seekBar}, this, patchRedirect,
                    false, 23077, new Class[]{IMediaLayout.class, SeekBar.class}, void.class);
        } else {
            cancelPending();
            dragStartPosition = currentPosition;//用户拖动进度条起始位置
            mediaLayout.removeDismissToolBarMsg();
        }
    }
    /**
     * Drag release. A drop at 100 ends the video through handlePlayEnd(0) and keeps the engine
     * only for a pending video ad; any other value seeks. It then logs the drag distance.
     */
    @Override
    public void onStopTrackingTouch(IMediaLayout mediaController, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaController, seekBar}, this, patchRedirect,
                false, 23076, new Class[]{IMediaLayout.class, SeekBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mediaController, seekBar}, this, patchRedirect,
                    false, 23076, new Class[]{IMediaLayout.class, SeekBar.class}, void.class);
        } else {
            handler.removeMessages(1);
            if (seekBar != null && seekBar.getProgress() == 100) {
                clearPendingTasks();
                abandonAudioFocus();
                if (!hasPendingAdPlayable()) {
                    if (player != null) {
                        player.release();
                    }
                }
                handlePlayEnd(0);
                unregisterNetworkReceiver();
            } else {
                seekTo(currentPosition);
            }
            mediaLayout.sendDismissToolBarMsg();
            eventLogger.logVideoEvent(isFeed ? "feed_move_bar" : "detail_move_bar");
            JSONObject extra = new JSONObject();
            try {
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = System.currentTimeMillis();
                }
                // Signed drag: from 30000 to 20000 logs drag_time -10000 with a negative drag_pct.
                if (currentPosition - dragStartPosition > 0) {
                    extra.put("drag_pct",
                            MediaHelper.timeToPercent(currentPosition - dragStartPosition, duration));
                    extra.put("drag_time", currentPosition - dragStartPosition);
                } else {
                    extra.put("drag_pct",
                            MediaHelper.timeToPercent(dragStartPosition - currentPosition, duration)
                                    * -1);
                    extra.put("drag_time", -1 * (dragStartPosition - currentPosition));
                }
                extra.put("log_extra", TextUtils.isEmpty(logExtra) ? "" : logExtra);
                extra.put("position", isFeed ? "list" : "detail");
                if (article != null) {
                    extra.put("item_id", article.mItemId);
                }
            } catch (JSONException e) {
                // ignore
            }
            EventLogger2.onEvent(NewMediaApp.getInstance(), "drag_bar", "video_bar",
                    article != null ? article.mGroupId : 0, adId, extra);

            // Shows loading when the target is outside the buffered part, and restarts the
            // buffering span.
            if (canSeekTo(seekBar.getProgress())) {
                mediaLayout.showLoading();
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = System.currentTimeMillis();
                }
            }
        }
    }
    /**
     * Pauses and detaches the player from its views but keeps the engine. isLoaded makes later
     * dismiss and page-pause calls leave it alone.
     */
    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23045, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23045,
                    new Class[0], void.class);
        } else {
            Logger.d("TTVideoController", "pauseAtList");
            PushLogManager.addLog("pauseAtList");
            if (mediaLayout != null) {
                isLoaded = true;
                if (player != null) {
                    player.pause();
                }
                mediaLayout.dismissNoWifiNoticeDialog();
                mediaLayout.setKeepScreenOn(false);
                mediaLayout.releaseMediaPlayer();
                cancelPending();
                if (anchorViewRef != null) {
                    anchorViewRef.clear();
                }
                // clear container views
                if (anchorViewRef2 != null) {
                    View surfaceViewContainer = anchorViewRef2.get();
                    if (null != surfaceViewContainer
                            && surfaceViewContainer instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout) surfaceViewContainer;
                        relativeLayout.removeAllViews();
                        surfaceViewContainer.setVisibility(View.GONE);
                    }
                    anchorViewRef2.clear();
                }
                unregisterNetworkReceiver();
                clearPendingTasks();
            }
        }
    }
    /**
     * Pauses the player and updates the tool bar and play icon.
     */
    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23060, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23060,
                    new Class[0], void.class);
        } else {
            Logger.d("TTVideoController", "pauseVideo");
            PushLogManager.addLog("pauseVideo");
            // Closes the buffering span before pausing so the reported duration excludes paused
            // time.
            if (bufferStartTime > 0) {
                bufferingTime += System.currentTimeMillis() - bufferStartTime;
                bufferStartTime = 0;
            }
            if (player != null) {
                player.pause();
            }
            if (eventLogger != null && adModel != null && adModel.showOverSent) {
                if (adPatchShowing) {
                    eventLogger.logAdPlayPause(adModel, true);
                }
            }
            mediaLayout.removeDismissToolBarMsg();
            mediaLayout.setKeepScreenOn(false);
            clearPendingTasks();
            abandonAudioFocus();
            // With the ad toolbar the normal toolbar stays hidden, and the play icon is shown only
            // when isDirectDisabled is set.
            if (!hasAdToolbar) {
                mediaLayout.showToolBar(true, false, hasAdToolbar);
                mediaLayout.setPlayIcon(true, isLive);
            } else {
                if (isDirectDisabled) {
                    mediaLayout.setPlayIcon(true, isLive);
                }
            }
        }
    }
    /**
     * Feed play of a CellRef. It validates the item, releases a different video, records ad and
     * logging state, sizes the player over anchorView1, starts tryPlay and sends the play event.
     * Returns false when there is no context, layout, item or video id.
     */
    @Override
    public boolean play(CellRef data, int adapterPosition, int listVisibilityType,
            View anchorView1, View anchorView2, boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(adapterPosition),
                        new Integer(listVisibilityType), anchorView1, anchorView2,
                        new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                23039, new Class[]{CellRef.class, int.class, int.class, View.class, View.class,
                boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(
                    adapterPosition), new Integer(listVisibilityType), anchorView1, anchorView2,
                    new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23039,
                    new Class[]{CellRef.class, int.class, int.class, View.class, View.class,
                            boolean.class}, boolean.class);
        } else {
            boolean isDebug = getContext() != null && DebugChannelUtils.isAllowedChannel(
                    getContext());
            if (isDebug) {
                Toast.makeText(getContext(), "ttvideoplayer", Toast.LENGTH_SHORT).show();
            }
            PushLogManager.addLog("playList");
            VideoCacheManager.inst().cancelPreDownload();
            boolean canAttachSurface = isContextAlive();
            if (!canAttachSurface) {
                return false;
            }

            if (mediaLayout == null) {
                return false;
            }

            if (null == data) {
                releaseMedia(false, true);
                return false;
            }

            Article itemArticle = data.article;
            if (itemArticle == null || StringUtils.isEmpty(itemArticle.videoId)) {
                releaseMedia(false, true);
                return false;
            }

            // A different video id is released with force, so even a locked feed player is torn
            // down.
            if (!StringUtils.isEmpty(videoId)) {
                if (!videoId.equals(itemArticle.videoId)) {
                    releaseMedia(true, true);
                }
            }

            videoId = itemArticle.videoId;
            // A cached position resumes the video; otherwise -1 means start from 0.
            Pair<Long, Boolean> playInfoPair = PlayInfoCache.get(videoId);
            if (null != playInfoPair) {
                cachedPosition = playInfoPair.first;
            } else {
                cachedPosition = -1;
            }
            mediaLayout.resetClaritySelectors();
            isLoaded = false;
            adPatchShowing = false;
            adModel = null;
            isAdPending = false;
            adTag = null;
            adId = data.getGroupId();
            extraJson = data.logPb;
            directPlay = autoPlay;
            logExtra = data.logExtra;
            adExtras = new JSONObject();
            try {
                if (!StringUtils.isEmpty(logExtra))
                    adExtras.put("log_extra", logExtra);
            } catch (JSONException e) {
                //ignore
            }
            // A new handler per play; messages from earlier plays stay with the old handler.
            handler = new WeakHandler(this);
            bufferingTime = 0;
            adShown = false;

            setBindedTag(itemArticle);

            anchorViewRef = new WeakReference<>(anchorView1);
            anchorViewRef2 = new WeakReference<>(anchorView2);
            categoryName = data.listKey;
            article = itemArticle;
            isLive = itemArticle.videoType == 1;
            isFeed = true;
            // adPatchShowing was just set to false, so the else branch runs: adReady is set,
            // adModel cleared and any patch view removed.
            if (adPatchShowing) {
                if (adModel != null) {
                    if (mediaLayout != null) {
                        mediaLayout.showEndPatchIfNeed(adModel, false, contextRef);
                    }
                    adReady = false;
                }
            } else {
                adReady = true;
                adModel = null;
                if (mediaLayout != null) {
                    mediaLayout.removeEndPatchADIfNeed();
                }
            }
            mediaLayout.setOuterVideoCellType(data.videoStyle);
            if (data.videoStyle == 7 || data.videoStyle == 8
                    || data.videoStyle == 12) { //样式为7、8、12时，title为16sp
                mediaLayout.setTitleTextSize(16);
            } else if (data.videoStyle == 9) {
                mediaLayout.setTitleTextSize(15);
            }
            if (isAd()) {
                mediaLayout.showOrHideWatermark(false);
            } else {
                mediaLayout.showOrHideWatermark(true);
            }
            mediaLayout.showMediaPlayer(container);
            mediaLayout.setTitle(itemArticle.title);
            mediaLayout.setBtnAdInfo(itemArticle.baseAd, contextRef);
            mediaLayout.setTheme(AppData.getInstance4().isNightMode());
            // Shows the saved position against the article's length, converted to ms, before the
            // engine reports. duration is then set to -1 until the poll updates it.
            updateProgress(cachedPosition > 0 ? cachedPosition : 0,
                    itemArticle.videoDuration * 1000);// 秒转毫秒
            duration = -1;
            cacheRetryPending = isCacheRequired(itemArticle);
            if (isLive) {
                pageIndex = anchorView1.getWidth();
                pageCount = anchorView1.getHeight();
            }
            if (article != null) {
                eventLogger.setAdData(article, isFeed, adId, logExtra);
            }

            // With isFeed true this reduces to !autoPlay.
            if (!isFeed || (isFeed && !autoPlay)) {
                eventLogger.logVideoEvent(isFeed ? "feed_play" : "detail_play");
            }

            if (adId > 0) {
                if (isFeed && !autoPlay) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_play", adId, 0,
                            adExtras, 2);
                }
                AppUtil.sendTrackUrls(itemArticle.adVideoClickTrackUrls, NewMediaApp.getInstance());
            }
            setContainerSize(anchorView1.getWidth(),
                    anchorView1.getHeight());
            syncPosition(false);
            cacheHelper = new VideoStatistics(NewMediaApp.getInstance(),
                    itemArticle.videoId);
            cacheHelper.setVideoId(bindTag);
            // An empty first argument makes reportTag receive "".
            tryPlay("", itemArticle.videoId, itemArticle.getFlag10000Level());
            String position = isFeed ? "list" : "detail";
            if (article != null) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("position", position);
                    extra.put("item_id", article.mItemId);
                    extra.put("aggr_type", article.mAggrType);
                    extra.put("log_extra", logExtra);
                } catch (JSONException e) {
                    // ignore
                }
                if (autoPlay) {
                    if (adId > 0) {
                        if (!adPatchShowing) {
                            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                                    "feed_auto_play", adId, 0, extra, 2);
                        }
                    } else {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video_play", "feed_auto_play",
                                article.mGroupId, 0, extra);
                    }
                } else {
                    if (drawMode) {
                        logEvent("video_play_draw", extra);
                    } else {
                        logEvent("video_play", extra);
                    }
                }
            }
            registerNetworkReceiver();
            closeNotified = false;
            return true;
        }
    }
    private boolean adClicked = false;
    private EndCoverCallback reshowCoverCallback;
    private AutoPlayAnimationCallback stopAnimationCallback;
    /**
     * Detail play without a disabled direct mode; see the overload below.
     */
    @Override
  public boolean play(
      String url,
      String categoryName,
      String title,
      long adId,
      Article article,
      String vid,
      int index,
      int max,
      int position,
      List<String> playTracks,
      long startPos,
      String adTag,
      boolean isSessionRestore,
      String adGoLandingUrl,
      String logExtra,
      JSONObject extraJson) {
    if (PatchProxy.isSupport(
        new Object[]{
            url,
            categoryName,
            title,
            adId,
            article,
            vid,
            index,
            max,
            position,
            playTracks,
            startPos,
            adTag,
            Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
            adGoLandingUrl,
            logExtra,
            extraJson
        },
        this,
        patchRedirect,
        false,
        23040,
        new Class[]{
            String.class,
            String.class,
            String.class,
            long.class,
            Article.class,
            String.class,
            int.class,
            int.class,
            int.class,
            List.class,
            long.class,
            String.class,
            boolean.class,
            String.class,
            String.class,
            JSONObject.class
        },
        boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(
          new Object[]{
              url,
              categoryName,
              title,
              adId,
              article,
              vid,
              index,
              max,
              position,
              playTracks,
              startPos,
              adTag,
              Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
              adGoLandingUrl,
              logExtra,
              extraJson
          },
          this,
          patchRedirect,
          false,
          23040,
          new Class[]{
              String.class,
              String.class,
              String.class,
              long.class,
              Article.class,
              String.class,
              int.class,
              int.class,
              int.class,
              List.class,
              long.class,
              String.class,
              boolean.class,
              String.class,
              String.class,
              JSONObject.class
          },
          boolean.class)).booleanValue();
    }
    return play(url, categoryName, title, adId, article, vid, index, max, position, playTracks,
        startPos, adTag, isSessionRestore, adGoLandingUrl, false, logExtra, extraJson);
  }
    /**
     * Detail-page play. It sets up a new session when startPos is 0 or less and the video is not
     * finished. Otherwise it resizes and resumes the current one through continuePlay. Returns
     * false only without a context or without both vid and url.
     */
    @Override
  public boolean play(
      String url,
      String categoryName,
      String title,
      long adId,
      Article article,
      String vid,
      int index,
      int max,
      int position,
      List<String> playTracks,
      long startPos,
      String adTag,
      boolean isSessionRestore,
      String adGoLandingUrl,
      boolean isDirectDisabled,
      String logExtra,
      JSONObject extraJson
  ) {

    if (PatchProxy.isSupport(new Object[]{url, categoryName, title, adId, article, vid, index, max,
        position, playTracks, startPos, adTag, Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
        adGoLandingUrl, Byte.valueOf(isDirectDisabled ? (byte) 1 : (byte) 0), logExtra, extraJson},
        this, patchRedirect, false, 23041, new Class[]{String.class, String.class, String.class,
            Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
            List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, Boolean.TYPE,
            String.class, JSONObject.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy
          .accessDispatch(new Object[]{url, categoryName, title, Long.valueOf(adId), article, vid,
              Integer.valueOf(index), Integer.valueOf(max), Integer.valueOf(position), playTracks,
              Long.valueOf(startPos), adTag, Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
              adGoLandingUrl, Byte.valueOf(isDirectDisabled ? (byte) 1 : (byte) 0), logExtra,
              extraJson}, this, patchRedirect, false,
              23041, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class,
                  String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE,
                  String.class, Boolean.TYPE, String.class, Boolean.TYPE, String.class,
                  JSONObject.class}, Boolean.TYPE)).booleanValue();
    }

    if (this.getContext() != null && DebugChannelUtils.isAllowedChannel(this.getContext())) {
      Toast.makeText(this.getContext(), "ttvideoplayer", Toast.LENGTH_SHORT)
          .show();
    }

    PushLogManager.addLog("playDetail");
    VideoCacheManager.inst().cancelPreDownload();
    if (!isContextAlive()) {
      return false;
    }
    if (StringUtils.isEmpty(vid) && StringUtils.isEmpty(url)) {
      Logger.e("TTVideoController", "No video info");
      return false;
    }

    // A different video is released only if the player is visible.
    if (!StringUtils.isEmpty(videoId) && !videoId.equals(vid)) {
      if (isVideoVisible()) {
        releaseMedia(true, true);
      }
    }

    mediaLayout.resetClaritySelectors();
    int resumedFromCache = 0;
    cachedPosition = startPos;
    // Resume from the cache only when no start position is given; the pair's Boolean picks
    // list_over or detail_over for the continue event.
    Pair<Long, Boolean> cache = PlayInfoCache.get(vid);
    if (cache != null && startPos <= 0) {
      cachedPosition = cache.first;
      String act = cache.second ? "list_over" : "detail_over";
      EventLogger2.onEvent(NewMediaApp.getInstance(), act, "detail_continue");
      resumedFromCache = 1;
    } else {
      cachedPosition = -1;
    }
    // Works out to 1 whenever startPos is 0 or less and to 0 when it is positive, which chooses
    // the resume branch below.
    int isShortVideoPlay = resumedFromCache == 0 && startPos <= 0 ? 1 : resumedFromCache;

    isLoaded = false;
    isAdPending = false;
    adPatchShowing = false;
    adModel = null;
    directPlay = isSessionRestore;

    if (extraJson != null) {
      this.extraJson = extraJson.optJSONObject("log_pb");
      searchResultId = extraJson.optLong("search_result_id");
      searchSource = extraJson.optString("source");
      searchQuery = extraJson.optString("query");
    }

    this.article = article;
    isLive = article.isSpecialVideo();
    adShown = false;

    this.categoryName = categoryName;

    // adPatchShowing was just cleared, so the else branch runs here as well.
    if (adPatchShowing) {
      if (adModel != null) {
        if (mediaLayout != null) {
          mediaLayout.showEndPatchIfNeed(adModel, false, contextRef);
        }
        adReady = false;
      }
    } else {
      adReady = true;
      adModel = null;
      if (mediaLayout != null) {
        mediaLayout.removeEndPatchADIfNeed();
      }
    }

    if (mediaLayout != null) {
      mediaLayout.setVideoSize(max, position);
      mediaLayout.showMediaPlayer(container);
      mediaLayout.dismissNewCover();
      mediaLayout.dismissAllEndCover();
    }

    this.isFeed = false;

    duration = -1;
    cacheRetryPending = isCacheRequired(article);
    mediaLayout.setTitle(title);
    this.adTag = adTag;
    this.isDirectDisabled = isDirectDisabled;
    // max and position act as width and height. A disabled direct mode uses the given width, and
    // the other case passes -1 as the width.
    if (isDirectDisabled) {
      setContainerSize(max, position);
    } else {
      setContainerSize(-1, position);
    }

    if (accountService != null) {
      accountService.enterFullScreenAutoPlay(mediaLayout, isFeed, container);

      // If auto play is not disabled and the Activity is in portrait, landscape is requested.
      if (!accountService.isAutoPlayDisabled()) {
        Context context = null;
        if (isContextAlive()) {
          context = contextRef.get();
        }
        int currentOrientation = context instanceof Activity ? ((Activity) context)
            .getRequestedOrientation() : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          requestOrienation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      }
    }

    // New session: stores ad and logging fields, logs detail_play and the ad tracks, starts a new
    // statistics collector, sends the play event, then loads through tryPlay.
    if (isShortVideoPlay != 0 && !playCompleted) {
      this.adGoLandingUrl = adGoLandingUrl;
      this.logExtra = logExtra;
      this.adId = adId;
      hasAdToolbar = isDirectDisabled;

      adExtras = new JSONObject();
      try {
        if (!StringUtils.isEmpty(this.logExtra)) {
          adExtras.put("log_extra", this.logExtra);
        }
      } catch (JSONException ex) {
      }

      if (this.article != null) {
        eventLogger.setAdData(this.article, isFeed, this.adId, logExtra);
      }

      eventLogger.logVideoEvent(isFeed ? "feed_play" : "detail_play");
      if (this.adId > 0) {
        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
            "detail_play", this.adId, 0, adExtras, 0);
        AppUtil.sendTrackUrls(playTracks, NewMediaApp.getInstance());
      }

      cacheHelper = new VideoStatistics(NewMediaApp.getInstance(), vid);
      cacheHelper.setVideoId(bindTag);

      String positionValue = isFeed ? "list" : "detail";

      JSONObject exten = new JSONObject();
      if (null != this.article) {
        try {
          exten.put("position", positionValue);
          exten.put("item_id", this.article.mItemId);
          exten.put("aggr_type", this.article.mAggrType);
        } catch (JSONException e) {

        }
      }

      if (!isDetailAutoPlayActive()) {
        if (drawMode) {
          logEvent("video_play_draw", exten);
        } else {
          logEvent("video_play", exten);
        }
      } else {
        if (!isFeed) {
          try {
            exten.put("version_type", "high");
          } catch (JSONException e) {
          }
          accountService.sendAutoPlayEvent(contextRef == null ? null : contextRef.get(),
              "video_play_auto", getCategoryLabel("click"),
              this.article.mGroupId, this.adId, exten);
        }
      }

      bufferingTime = 0;
      tryPlay(url, vid, index);
      if (isAd()) {
        mediaLayout.showOrHideWatermark(false);
      } else {
        mediaLayout.showOrHideWatermark(true);
      }
      registerNetworkReceiver();
      isAdLocked = false;
      return true;
    } else {
      // Resume of the current session. A finished video not in session-restore mode sets
      // isAdPending, so continuePlay shows the cover.
      mediaLayout.setVideoSize(pageIndex, pageCount);
      isAdPending = playCompleted && !directPlay;
      if (directPlay && this.article != null) {

        JSONObject exten = new JSONObject();
        try {
          exten.put("position", "detail");
          exten.put("item_id", this.article.mItemId);
          exten.put("aggr_type", this.article.mAggrType);
        } catch (JSONException e) {
        }

        if (drawMode) {
          logEvent("video_play_draw", exten);
        } else {
          logEvent("video_play", exten);
        }

        if (this.adId > 0) {
          AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
              "detail_play", this.adId, 0, adExtras, 0);
        }
      }
      continuePlay(directPlay);
      registerNetworkReceiver();
      if (isAd()) {
        mediaLayout.showOrHideWatermark(false);
      } else {
        mediaLayout.showOrHideWatermark(true);
      }
      return true;
    }
  }
    @Override
  public void registerReshowEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23137, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23137, new Class[0],
          Void.TYPE);
      return;
    }
    // Replaces any earlier callback object.
    reshowCoverCallback = new EndCoverCallback(this);
    if (reshowCoverCallback != null) {
      AnalyticsLogger.registerCallback(IVideoController.RESHOW_END_COVER, reshowCoverCallback);
    }
  }
    @Override
  public void registerStopEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23135, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23135, new Class[0],
          Void.TYPE);
      return;
    }
    stopAnimationCallback = new AutoPlayAnimationCallback(this);
    if (stopAnimationCallback != null) {
      AnalyticsLogger.registerCallback(IVideoController.STOP_END_COVER, stopAnimationCallback);
    }
  }
    /**
     * Clears the list-pause and pending-ad flags, then releases without force.
     */
    @Override
  public void releaseMedia() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23103, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23103, new Class[0],
          Void.TYPE);
      return;
    }

    isLoaded = false;
    isAdPending = false;
    releaseMedia(false, false);
  }
    /**
     * When paused from the list, nothing happens. After an ad click the player is paused at the
     * list instead of released, and the click flag is cleared.
     */
    @Override
  public void releaseWhenOnPause() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23102, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23102, new Class[0],
          Void.TYPE);
      return;
    }

    if (!isLoaded) {
      if (adClicked) {
        adClicked = false;
        pauseAtList();
      } else {
        releaseMedia();
      }
    }
  }
    /**
     * Applies the orientation and closes the volume and drag indicators. Landscape constants set
     * the window's full-screen flag; any other value clears it and stamps lastCloseTime.
     */
    @Override
  public void requestOrienation(int orientation) {
    if (PatchProxy.isSupport(new Object[]{orientation}, this, patchRedirect, false, 23081,
        new Class[]{int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{orientation}, this, patchRedirect, false, 23081,
          new Class[]{int.class}, Void.TYPE);
      return;
    }

    if (isContextAlive()) {
      boolean fullScreen = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      Context context = contextRef.get();
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        try {
          activity.setRequestedOrientation(orientation);
        } catch (Throwable e) {
        }
        if (mediaLayout != null) {
          mediaLayout.dismissVolume();
          mediaLayout.dismissTouchProgress();
        }
        if (fullScreen) {
          activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
          lastCloseTime = System.currentTimeMillis();
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
      }
    }
  }
    @Override
  public void resetPauseFromList() {
    isLoaded = false;
  }
    /**
     * Reattaches the anchors when they are gone, or when no close is pending; in the second case
     * the layout is also made visible again. The pending close is then cleared.
     */
    @Override
  public void resumeMedia(View anchorViewRef, View detailLayout) {
    if (PatchProxy
        .isSupport(new Object[]{anchorViewRef, detailLayout}, this, patchRedirect, false, 23050,
            new Class[]{View.class, View.class}, Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{anchorViewRef, detailLayout}, this, patchRedirect, false,
              23050, new Class[]{View.class, View.class}, Void.TYPE);
      return;
    }
    Logger.d("TTVideoController", "resumeMedia");

    PushLogManager.addLog("resumeMedia");

    if (this.anchorViewRef == null || this.anchorViewRef.get() == null) {
      this.anchorViewRef = new WeakReference<View>(anchorViewRef);
      this.anchorViewRef2 = new WeakReference<View>(detailLayout);
    }

    if (!closeNotified) {
      this.anchorViewRef = new WeakReference<View>(anchorViewRef);
      this.anchorViewRef2 = new WeakReference<View>(detailLayout);
      this.mediaLayout.setVisibility(View.VISIBLE);
    }

    closeNotified = false;
  }
    /**
     * Resumes on the next available surface and, when a patch is showing, reshows it and logs the
     * resume.
     */
    @Override
  public void resumeVideo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23064, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23064, new Class[0],
          Void.TYPE);
      return;
    }

    PushLogManager.addLog("resumeVideo");
    runWhenReady(new ResumeAction(this, false));
    playCompleted = false;
    if (adPatchShowing) {
      if (mediaLayout != null) {
        mediaLayout.showEndPatchIfNeed(adModel, true, contextRef);
      }
      if (eventLogger != null) {
        eventLogger.logAdPlayPause(adModel, false);
      }
    }
  }
    @Override
  public void setBindedTag(Object tag) {
    this.bindedTag = tag;
  }
    @Override
  public void setDetailPageListener(DetailControls listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 23065,
        new Class[]{DetailControls.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23065,
          new Class[]{DetailControls.class}, Void.TYPE);
      return;
    }
    detailRef = new WeakReference<>(listener);
    if (accountService != null) {
      accountService.setDetailPage(listener);
    }
  }
    /**
     * Sets drawMode.
     */
    @Override
  public void setDetailSlide(boolean detailSlideEanble) {
    this.drawMode = detailSlideEanble;
  }
    @Override
  public void setFullScreenListener(IVideoFullscreen listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 23051,
        new Class[]{IVideoFullscreen.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23051,
          new Class[]{IVideoFullscreen.class}, Void.TYPE);
      return;
    }
    fullscreenRef = new WeakReference<IVideoFullscreen>(listener);
  }
    @Override
  public void setOnCloseListener(IVideoController.ICloseListener closeListener) {
    if (PatchProxy
        .isSupport(new Object[]{closeListener}, this, patchRedirect, false, 23120,
            new Class[]{IVideoController.ICloseListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{closeListener}, this, patchRedirect, false, 23120,
          new Class[]{IVideoController.ICloseListener.class}, Void.TYPE);
      return;
    }
    closeListenerRef = new WeakReference<IVideoController.ICloseListener>(closeListener);
  }
    @Override
  public void setOnProgressUpdateListener(IVideoController.IProgressUpdateListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23121,
            new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23121,
          new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE);
      return;
    }
    progressListenerRef = new WeakReference<IVideoController.IProgressUpdateListener>(listener);
  }
    @Override
  public void setPlayCompleteListener(IVideoController.IPlayCompleteListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23025,
            new Class[]{IVideoController.IPlayCompleteListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23025,
          new Class[]{IVideoController.IPlayCompleteListener.class}, Void.TYPE);
      return;
    }
    playCompleteListenerRef = new WeakReference<IVideoController.IPlayCompleteListener>(listener);
  }
    @Override
  public void setShareListener(IVideoController.IShareListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23155,
            new Class[]{IVideoController.IShareListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23155,
          new Class[]{IVideoController.IShareListener.class}, Void.TYPE);
      return;
    }
    shareListenerRef = new WeakReference<>(listener);
  }
    /**
     * Stores the URL and enables the button only for an ad on a detail page; it never turns the
     * button off.
     */
    @Override
  public void showAdGoLanding(String adGoLandingUrl) {
    if (PatchProxy.isSupport(new Object[]{adGoLandingUrl}, this, patchRedirect, false, 23106,
        new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{adGoLandingUrl}, this, patchRedirect, false, 23106,
          new Class[]{String.class}, Void.TYPE);
      return;
    }

    this.adGoLandingUrl = adGoLandingUrl;
    if (adId > 0 && !isFeed && !StringUtils.isEmpty(this.adGoLandingUrl)) {
      mediaLayout.setAdGoLanding(true);
    }
  }
    /**
     * Plays on the detail page without a URL, start index, play tracks or extras. The width and
     * height arrive as max and position.
     */
    @Override
  public boolean showBackwardVideo(Article video, long startPosition, String categoryName,
      int videoWidth, int videoHeight, String enterFrom, String goLandingString, long adId,
      String logExtra) {
    return play(null, categoryName, video.title, adId, video, video.videoId, 0, videoWidth, videoHeight,
        null, startPosition, enterFrom, false, goLandingString, logExtra, null);
  }
    private static final String TAG = "TTVideoController";
    @Override
    public void showNewCover(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 23067, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 23067, new Class[]{Article.class}, Void.TYPE);
        } else if (mediaLayout != null) {
            mediaLayout.showNewCover(article);
        }
    }
    @Override
    public void showThirdPartnerGuide(ThirdVideoPartnerData data, IThirdPartnerListner listner) {
        if (PatchProxy.isSupport(new Object[]{data, listner}, this, patchRedirect, false, 23107, new Class[]{ThirdVideoPartnerData.class, IThirdPartnerListner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listner}, this, patchRedirect, false, 23107, new Class[]{ThirdVideoPartnerData.class, IThirdPartnerListner.class}, Void.TYPE);
        } else {
            this.thirdPartnerData = data;
            thirdPartnerListenerRef = new WeakReference<>(listner);
        }
    }
    @Override
    public void stopAutoPlayAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23024, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23024, new Class[0], Void.TYPE);
        } else if (mediaLayout != null) {
            mediaLayout.stopAutoPlayEndCover();
        }
    }
    @Override
    public void surfaceChanged(IMediaLayout mediaViewLayout, SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, holder, new Integer(format), new Integer(width), new Integer(height)}, this, patchRedirect, false, 23093, new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, holder, new Integer(format), new Integer(width), new Integer(height)}, this, patchRedirect, false, 23093, new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "surfaceChanged, format = " + format + ", width = " + width + ", height = " + height);
    }
    /**
     * Binds the holder once per surface life, then drains pending tasks. Without an engine only
     * hasStarted is set and the tasks keep waiting.
     */
    @Override
    public void surfaceCreated(IMediaLayout mediaViewLayout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23092, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23092, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "surfaceCreated");
        PushLogManager.addLog("surfaceCreated");
        if (!hasReset) {
            hasStarted = true;
            if (player != null && isContextAlive()) {
                surfaceHolder = holder;
                surface = null;
                player.setSurfaceHolder(holder);
                hasReset = true;
                runPendingTasks();
            }
        }
    }
    /**
     * Unbinds the engine so the next surface is bound afresh.
     */
    @Override
    public void surfaceDestroyed(IMediaLayout mediaViewLayout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23094, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23094, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "surfaceDestroyed");
        PushLogManager.addLog("surfaceDestoryed");
        hasStarted = false;
        hasReset = false;
        surfaceHolder = null;
        if (player != null) {
            player.setSurface((Surface) null);
        }
    }
    /**
     * Keeps the floating feed player over its anchor. A scroll posts autoHideRunnable; otherwise
     * topMargin = anchorY - parentY and leftMargin = anchorX, so anchor y 900 and parent y 200
     * give 700. Does nothing in full screen.
     */
    @Override
    public void syncPosition(boolean fromScroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromScroll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23048, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromScroll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23048, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (fullScreen) {
        } else {
            View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;
            if (anchorView != null && isFeed) {
                anchorView.getLocationInWindow(anchorLocation);
                if (mediaLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    container.getLocationInWindow(parentLocation);
                    if (fromScroll) {
                        handler.post(autoHideRunnable);
                    } else {
                        FrameLayout.LayoutParams params = mediaLayout.getLayoutParams();
                        if (params != null) {
                            params.topMargin = anchorLocation[1] - parentLocation[1];
                            params.leftMargin = anchorLocation[0];
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            mediaLayout.setLayoutParams(params);
                        }
                    }
                }
            }
        }

    }
    /**
     * TextureView version of surfaceCreated. A pending ad makes it pause instead, and pauseVideo
     * drops the queued tasks.
     */
    @Override
    public void textureViewCreated(IMediaLayout mediaViewLayout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23095, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23095, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "textureViewCreated");
        PushLogManager.addLog("textureViewCreated");
        hasStarted = true;
        if (hasReset || player == null) {
            return;
        }
        this.surface = surface;
        player.setSurface(this.surface);
        surfaceHolder = null;
        hasReset = true;
        if (isAdPending) {
            pauseVideo();
        } else {
            runPendingTasks();
        }
    }
    /**
     * Unbinds and releases the Surface, so a new one must arrive before playback.
     */
    @Override
    public void textureViewDestroyed(IMediaLayout mediaViewLayout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23096, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23096, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "textureViewDestroyed");
        PushLogManager.addLog("textureViewDestroyed");
        hasStarted = false;
        hasReset = false;
        if (player != null) {
            player.setSurface((Surface) null);
        }
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
    }
    /**
     * Builds a fresh engine for videoId, arranges the toolbar, shows loading and the cover, then
     * sets the source and surface. The first argument, URL-decoded, goes to reportTag, which
     * starts playback or queues it.
     */
    @Override
    public void tryPlay(String vid, String videoId, int mediaViewCode) {
        if (PatchProxy.isSupport(new Object[]{vid, videoId, new Integer(mediaViewCode)}, this, patchRedirect, false, 23110, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, videoId, new Integer(mediaViewCode)}, this, patchRedirect, false, 23110, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        PushLogManager.addLog("tryPlay");
        this.videoId = videoId;
        playMode = mediaViewCode;
        initPlayer();

        if (isDirectPlay()) {
            mediaLayout.setDirectPlay(true);
            mediaLayout.dismissToolBar(false, false);
            mediaLayout.trySetTitleVisiable(false);
        } else if (hasAdToolbar) {
            mediaLayout.dismissToolBar(false, true);
            mediaLayout.trySetTitleVisiable(false);
        } else if (isLive) {
            mediaLayout.dismissToolBar(false, false);
        }
        if (isLive) {
            EventLogger2.onEvent(NewMediaApp.getAppContext(), "live", "loading",
                    article != null ? article.mGroupId : 0L, 0L);
        }
        if (article != null && article.detailVideoImage != null) {
            mediaLayout.showLoadingCover(article.detailVideoImage);
        }
        mediaLayout.showLoading();

        VideoCacheController.getInstance().parseUrlFromArticleIfNeed(article);
        // Cached video info is used at once, and a known cache failure cancels the cache retry.
        com.ss.ttvideoengine.b.VideoInfoAnswer container = VideoCacheController.getInstance().getDataContainer(videoId);
        if (container != null) {
            videoModel = container;
            if (cacheRetryPending && VideoCacheController.getInstance().hasFailed(videoId)) {
                cacheRetryPending = false;
            }
        }
        com.ss.ttvideoengine.e.EngineLog.turnOn(1, 1);
        if (player != null) {
            // Source is built from the video id, article, category and ad id.
            player.setDataSource(new com.ss.android.video.ttplayer.VideoUrlProvider(this.videoId, article, categoryName, adId));
            player.setVideoId(this.videoId);
            if (surface != null) {
                player.setSurface(surface);
            } else if (surfaceHolder != null) {
                player.setSurfaceHolder(surfaceHolder);
            }
            if (!TextUtils.isEmpty(vid)) {
                try {
                    reportTag(URLDecoder.decode(vid, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // ignore
                }
            } else {
                try {
                    reportTag(StringUtils.isEmpty(vid) ? "" : URLDecoder.decode(vid, "UTF-8"));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
    @Override
    public void unRegisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23037, new Class[0], Void.TYPE);
        } else {
            unregisterNetworkReceiver();
        }
    }
    @Override
    public void unregisterReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23138, new Class[0], Void.TYPE);
        } else if (reshowCoverCallback != null) {
            AnalyticsLogger.unregister(IVideoController.RESHOW_END_COVER, reshowCoverCallback);
        }
    }
    @Override
    public void unregisterStopEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23136, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23136, new Class[0], Void.TYPE);
        } else if (stopAnimationCallback != null) {
            AnalyticsLogger.unregister(IVideoController.STOP_END_COVER, stopAnimationCallback);
        }
    }
    /**
     * Reacts to pop-up state changes. true disables auto-rotate; false re-enables it only while
     * the video is unfinished and rotation is allowed. Only a visible video is affected.
     */
    private static final class AutoRotateCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        AutoRotateCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            TTVideoController controller;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23188, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23188, new Class[]{Object[].class}, Object.class);
            }
            if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                boolean allow = (boolean) args[0];
                controller = controllerRef.get();
                if (controller != null && controller.mediaLayout != null) {
                    if (controller.isVideoVisible()) {
                        if (allow) {
                            controller.mediaLayout.disableAutoRotate();
                        } else if (!controller.playCompleted) {
                            if (controller.isAutoRotateAllowed()) {
                                controller.mediaLayout.enableAutoRotate();
                            }
                        }
                    }
                }
            }
            return null;
        }
    }
    /**
     * Inner class that reads the controller's ad fields when run. An available patch opens its URL
     * or starts its app download, while the go-landing URL is the fallback. Either path may set
     * adClicked, which makes releaseWhenOnPause pause instead of release.
     */
    private class AdClickRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private boolean fromFeed;

        AdClickRunnable(Context context, boolean fromFeed) {
            this.context = context;
            this.fromFeed = fromFeed;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23187, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23187, new Class[0], Void.TYPE);
                return;
            }
            if (adModel != null && adModel.isAvailable()) {
                // openUrl takes priority for the emptiness check; the download branch needs an
                // http URL and an app-download ad.
                String displayUrl = TextUtils.isEmpty(adModel.openUrl) ?
                        adModel.webUrl : adModel.openUrl;
                if (!TextUtils.isEmpty(displayUrl)) {
                    if (adModel.enableClick) {
                        adClicked = true;
                    }
                    if (CommonUtils.isHttpUrl(displayUrl) && adModel.isAppDownload()) {
                        DownloadAdHelper.getDownloadManager().startDownload(adModel.downloadUrl, 1, DetailDownloadModelFactory.createBasic(
                                "embeded_ad", isFeed ? "feed_download_ad" : "detail_download_ad"),
                                AdDownloadModelFactory.createFromAdModel(adModel));
                    } else {
                        String openUrl = adModel.openUrl != null ? adModel.openUrl : "";
                        String webUrl = adModel.webUrl != null ? adModel.webUrl : "";
                        AdTrackInfo model = new AdTrackInfo(adModel.adId, adModel.logExtra, adModel.clickTrackUrls);
                        AdModel.AdClickEvent event = new AdModel.AdClickEvent(getContext(), "embeded_ad",
                                "click", model.getAdId(), model.getLogExtra());

                        try {
                            AdModel.handleAdClick(context, openUrl, webUrl, adModel.webTitle, 1, true, event);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (eventLogger != null) {
                        eventLogger.logAdClick(adModel, fromFeed);
                    }
                }
            } else if (!TextUtils.isEmpty(adGoLandingUrl)) {
                // Fallback when no available patch exists: logs the action and opens the landing
                // URL with the ad's log extra and id.
                if (eventLogger != null) {
                    eventLogger.logAdClickAction(adGoLandingUrl);
                }
                adClicked = true;
                AdsAppActivity.openUrlWithAd(context, adGoLandingUrl, null, logExtra, adId);
            }

        }
    }
}
