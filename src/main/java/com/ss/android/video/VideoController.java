/*
 * Drives one inline video player for list cells and article detail pages: it attaches a media
 * layout view, creates an SSMediaPlayerWrapper, finds a play url, plays optional patch ads around
 * the main video, and reports watch time and many analytics events. A play call fills the per-play
 * fields and calls tryPlay, which plays an explicit url, plays a cached video model, or starts a
 * GetPlayUrlThread whose reply reaches handleMsg; from there startPatchPlayback or playMainVideo
 * swap in a fresh player and call setVideoSource. Starting waits for a drawing surface:
 * runWhenReady queues tasks until surfaceCreated or textureViewCreated runs them. Player messages
 * arrive on the WeakHandler and lead to onPlaybackOver, which retries a backup url, moves to the
 * next segment according to playState, or resets through release or finishPlayback. Almost every
 * method first lets PatchProxy decide whether to forward the call through changeQuickRedirect, and
 * runs its own body only when it does not.
 */
package com.ss.android.video;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoClarityHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.common.applog.EventV3Logger;
import com.ss.android.common.applog.LegacyEventLogger;
import com.ss.android.common.callback.EventListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.ttvideoengine.model.VideoModel;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.event.AppEventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import android.content.IntentFilter;
import android.os.Build;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.AppUtil;
import android.app.Activity;
import com.ss.android.article.base.feature.feed.FeedView;
import java.util.Iterator;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.ttvideoengine.model.VideoInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.app.ActivityUtils;
import android.content.res.Configuration;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.video.RelatedVideoItem;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ss.android.article.base.feature.model.CellRef;
import java.util.List;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.FrameLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    /**
     * Shared by all instances: PatchProxy.isSupport consults it with the method's numeric id, and
     * when it reports support the call goes through accessDispatch and that result is returned
     * without running the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide controller returned by getInstance. It is built without a context or layout, so
     * initMediaView must run before anything touches mediaLayout; clearInstance drops it so the
     * next getInstance builds a fresh one.
     */
    private static VideoController instance;
    private String searchSource;
    /**
     * Detail page controls, held weakly. onPlaybackOver shows the header again, startPlayer hides
     * it, and handlePlayClick clears its state when no video model has arrived yet.
     */
    private WeakReference<DetailControls> detailRef;
    /**
     * Entry source of a detail play. getCategoryLabel returns it unchanged when it is one of the
     * known click_ values, and that label then becomes enter_from in logEvent.
     */
    private String enterFrom;
    private String categoryName;
    /**
     * The player retired by the latest player swap. Each swap destroys the older previousPlayer,
     * moves the current mediaPlayer here and calls onRelease on it, so at most one retired player
     * is kept at a time.
     */
    private SSMediaPlayerWrapper previousPlayer;
    /**
     * Url fetch started by tryPlay when there is neither an explicit url nor a cached model; it is
     * given the current handler, and release, finishPlayback and pauseAtList cancel its request.
     */
    private GetPlayUrlThread playUrlThread;
    private String pendingUrl;
    /**
     * SystemClock.elapsedRealtime() at the start of a play request. The first 301 (below API 17)
     * or 304 info message turns it into a load_time event and sets it to 0, so that event fires
     * once per request.
     */
    private long playStartTime;
    /**
     * List view the player is laid over; syncPosition copies its window position into the layout
     * margins, and needsViewRebind checks whether it is still alive.
     */
    private WeakReference<View> anchorView;
    /**
     * Extra container beside the anchor. release and pauseAtList empty and hide it when it is a
     * RelativeLayout, and the end of play hands it to showRelatedVideo.
     */
    private WeakReference<View> overlayViewRef;
    /**
     * Object bound to the current play; play(CellRef, ...) sets it to the article, and
     * getBindedTag hides it while fullscreen.
     */
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private boolean isDrawMode;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    /**
     * Latest playback position in milliseconds, taken from Long values in message 109; release and
     * finishPlayback set it back to 0.
     */
    private long curPosition;
    /**
     * Position at the most recent clarity switch. putClarityInfo reports it as a percent of
     * duration2 and then clears it, so only the first report after a switch carries it.
     */
    private long clarityChangeTime;
    /**
     * Seek target for the next start in milliseconds; -1 means start from the beginning.
     * startPlayback hands it to the player once and then sets it back to -1.
     */
    private long startPosition;
    /**
     * Target chosen by the seek bar or a horizontal drag, applied with seekTo when the gesture
     * ends.
     */
    private long lastPosition;
    /**
     * Work that must wait for a drawing surface. runWhenReady adds to it and runPendingTasks
     * drains it when a surface arrives; release, finishPlayback and pauseAtList discard it.
     */
    private ArrayList<Runnable> pendingTasks;
    /**
     * True only while runPendingTasks is running its copy of the queue, so a task that triggers
     * another drain returns at once instead of running the queue twice; play(String, ...) clears
     * it at the end.
     */
    private boolean isReleased;
    private String logExtra;
    private String adLandingUrl;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    /**
     * Duration in milliseconds from message 108; used for the time text and for the percent field
     * of break and error events.
     */
    private long duration;
    private ReshowEndCoverCallback reshowEndCoverCallback;
    private StopAnimationCallback stopEndCoverCallback;
    private AudioFocusListener audioFocusListener;
    private AutoRotateCallback autoRotateListener;
    /**
     * Ad id of the current play; a value above 0 makes isAd true and adds embeded_ad events beside
     * the normal ones.
     */
    long adId;
    /**
     * log_pb object that logEvent copies into every new-style event.
     */
    JSONObject extraJson2;
    com.ss.android.article.base.feature.model.Article article;
    String videoId;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    boolean playRequested;
    /**
     * Sends the feed_/detail_ labelled player events; its ad data is set when a play starts.
     */
    VideoAdEventHelper eventLogger;
    /**
     * Per-play statistics session, rebuilt by each play and by handleRetryClick. Callers check it
     * for null because it does not exist before the first play.
     */
    VideoStatistics progressTracker;
    /**
     * Model for the current video: main video streams, the list of patch ads and live info. It
     * comes from the cache container in tryPlay or from message 10, and release clears it.
     */
    com.ss.ttvideoengine.b.VideoInfoAnswer videoModel;
    int loadState;
    /**
     * Duration as last passed to updateProgress. A feed play sets it to -1, which keeps
     * ProgressTicker asking the player for the duration until a positive value arrives.
     */
    long duration2;
    /**
     * Holds log_extra for the current ad and is attached to most embeded_ad events; rebuilt
     * whenever adId and logExtra change.
     */
    JSONObject extraJson;
    private String query;
    private long searchResultId = 0L;
    /**
     * Delivers player messages to handleMsg. It is replaced together with mediaPlayer at each
     * player swap, so the new player reports through a fresh handler, and later posts and removals
     * use whichever handler is current.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Set by the player back button; release then calls onClose(true) on the close listener once,
     * for detail pages only, and clears it.
     */
    private boolean closeNotified = false;
    /**
     * Chooses which message starts the ticker and hides loading: first-frame info at API 17 and
     * above, message 305 below it.
     */
    private boolean isAboveApi17 = false;
    /**
     * Set by message 303. onPlaybackOver uses it to choose between a backup-url retry, an error
     * toast and the normal end-of-play path.
     */
    private boolean hasError = false;
    /**
     * Set when message 305 arrives and returned by isPrepared; buildPlayUrl refuses a backup url
     * while it is set unless online flag 32 is on.
     */
    boolean canResume = false;
    private boolean fullScreenFlag = false;
    int bufferPercent = 0;
    /**
     * Whether progressTracker has recorded the start of play; a seek outside the buffered range
     * clears it so the restart is recorded again.
     */
    private boolean hasRecordedPlay = false;
    /**
     * Accumulated watch time in milliseconds. Each pause, buffering start, error or end adds now
     * minus playStartMillis and sets playStartMillis to 0, so each running stretch is counted
     * once.
     */
    private long totalPlayTime = 0L;
    /**
     * Wall-clock start of the current running stretch, or 0 while nothing is being timed.
     */
    private long playStartMillis = 0L;
    /**
     * Scratch arrays for getLocationInWindow in syncPosition: the anchor view's position and the
     * container's position.
     */
    int[] viewLocation = new int[2];
    int[] layerLocation = new int[2];
    private boolean isReady = false;
    private long lastBufferTime = 0L;
    /**
     * Position built up during a horizontal drag; each move adds or subtracts a step and clamps to
     * the range 0 to duration2.
     */
    private long dragPosition = 0L;
    private boolean fullscreenRequested = false;
    /**
     * Size of the stream being played, taken from the chosen video or ad stream; the continue
     * paths apply it to the layout again.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * True after pauseAtList; dismiss, releaseWhenOnPause and needsViewRebind then treat the
     * player as parked in the list rather than gone.
     */
    private boolean pausedFromList = false;
    /**
     * When true, a newly created surface pauses the player instead of running queued tasks;
     * showBackwardVideo sets it when the previous playback had ended.
     */
    private boolean continueFlag = false;
    private boolean isSeekable = false;
    private boolean hasFirstFrame = false;
    /**
     * Tracks whether a drawing surface exists: surface and texture callbacks set and clear it,
     * setVideoSource and continuePlay clear it, and runWhenReady queues work while it is false.
     */
    private boolean isControlsShown = false;
    /**
     * Set once a surface has been handed to the player; surfaceCreated ignores further callbacks
     * while it is true, and setVideoSource clears it so the next surface is taken.
     */
    private boolean isAutoPlay = false;
    private long lastStallTime = 0L;
    private long lastPlayInterval = 0L;
    private long smallPlayTime = 0L;
    private boolean isPrepareRequested = false;
    /**
     * Direct play flag returned by isDirectPlay; feed direct play hides controls, skips most
     * events and releases the player at the end.
     */
    private boolean autoPlay = false;
    /**
     * False only for feed direct play; startPlayer then abandons audio focus instead of requesting
     * it, and passes the same value to the player's start.
     */
    protected boolean isEnabled = true;
    private long bufferStartTime = 0L;
    /**
     * Set by onEnterDetailEvent; later over events use the feed_back_play_over label and also send
     * video_over.
     */
    private boolean directPlayEnabled = false;
    /**
     * True while a patch ad stream is playing; it selects the patch variants of the toolbar and of
     * the surface size.
     */
    private boolean isPatchPlaying = false;
    /**
     * Which segment is playing. startPatchPlayback stores the ad type, 1 for the ad tried before
     * the main video and 2 for the one after it; playMainVideo and tryStartLive store 3; resets
     * store -1. onPlaybackOver chooses what follows from it.
     */
    private int playState = 3;
    private int currentIndex = -1;
    /**
     * Skip time of the current patch ad; handleAdJumpClick acts only once it is 0 or less, and -1
     * is passed to setIsPatchVideo as a case of its own.
     */
    private int adCountdown = -1;
    /**
     * Set when the user presses play; hasPatchAd then returns false, so later retries go straight
     * to the main video.
     */
    private boolean isAdDisabled = false;
    boolean isLive = false;
    /**
     * Whether getProxyUrl may route the url through the local cache proxy; it is turned off for
     * ads, live streams and after a cached play fails.
     */
    private boolean fromCache = false;
    private boolean isAdClicked = false;
    /**
     * Backup-url retries used by this play; resolvePlayUrl gives null once it reaches 1, so an
     * error retries at most once.
     */
    private int retryCount = 0;
    /**
     * Drag tuning: one touch move of x shifts x / dragDivisor * maxDragStep ms, so x = 2 moves 2 /
     * 10 * 5000 = 1000 ms.
     */
    private int maxDragStep = 5000;
    private int dragDivisor = 10;
    /**
     * Text of the last player error, sent along with the diagnosis task.
     */
    private String diagnosisInfo = null;
    private boolean isProgressEnabled = true;
    private boolean isTitleShown = true;
    private boolean isTimeShown = true;
    private boolean isSeekBarShown = true;
    private boolean isBottomBarShown = true;
    private String emptyText = "";
    /**
     * Set once the debug statistics toast has been shown for this controller.
     */
    private boolean isLoggedPlay = false;
    /**
     * Detail auto-play manager; while it is active, over and play events are reported through it
     * and fullscreen is kept for the next video.
     */
    private com.ss.android.article.base.feature.share.AutoPlayManager adController = com.ss.android.article.base.feature.share.AutoPlayManager.getInstance();
    /**
     * Connectivity listener registered with the application context while a play is active.
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    /**
     * Posted by syncPosition(true) instead of setting the margins directly.
     */
    private Runnable hideControlsTask = new UpdateLayoutParamsTask(this);
    /**
     * Posted with a delay by startPlayback; message 305, release, finishPlayback and pauseAtList
     * remove it, so it runs only if none of those happens first.
     */
    private Runnable progressRunnable = new RetryBackupUrlTask(this);
    /**
     * Definition string of the stream picked in handleClarityChange, reported as clarity_actual.
     */
    private String clarityActual = "";
    /**
     * One ProgressTicker instance, so removeCallbacks can find and stop the posted chain.
     */
    private final Runnable progressTask = new ProgressTicker(this);
    private long lastAdPlayTime = 0L;
    /**
     * Page context, held weakly; most handlers return early once it is gone.
     */
    WeakReference<Context> contextRef;
    /**
     * Parent the media layout is shown in, and the view passed when entering or leaving
     * fullscreen.
     */
    ViewGroup containerView;
    /**
     * True for list plays, false for detail plays; it chooses list or detail labels, the position
     * value and several UI rules.
     */
    public boolean isFeed;

    /**
     * Used only by getInstance; creates a player and event helper but no context or layout.
     */
    private VideoController() {
        initPlayer();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one
     * controller.
     */
    public static VideoController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22706, new Class[0],
                VideoController.class)) {
            return (VideoController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    22706, new Class[0],
                    VideoController.class);
        }
        if (instance == null) {
            synchronized (VideoController.class) {
                if (instance == null) {
                    instance = new VideoController();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a controller with no control flags passed to the layout.
     */
    public VideoController(Context context, ViewGroup container, boolean isFeed) {
        this(context, container, isFeed, null);
    }

    /**
     * The context is held weakly; the layout is built right away, so a page using this constructor
     * does not need initMediaView.
     */
    public VideoController(Context context, ViewGroup container, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        this.contextRef = new WeakReference<>(context);
        initPlayer();
        this.containerView = container;
        this.isFeed = isFeed;
        initMediaLayout(context, container, isFeed, flags);
    }

    /**
     * Inflates the layout without a parent through the application context's inflater, wraps it in
     * MediaViewLayout with the given context, applies night mode and the slide setting, and
     * registers this controller as the callback that receives every layout click and surface
     * event.
     */
    private void initMediaLayout(Context context, ViewGroup container, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0), flags},
                this, changeQuickRedirect, false, 22708, new Class[]{Context.class, ViewGroup.class,
                        Boolean.TYPE, EnumSet.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, container, new Byte(isFeed ? (byte) 1 : (byte) 0),
                            flags}, this, changeQuickRedirect, false,
                    22708, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, void.class);
            return;
        }
        View layout = android.view.LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.media_layout, null, false);
        this.mediaLayout = new MediaViewLayout(context, layout, isFeed, flags);
        this.mediaLayout.setTheme(AppData.getInstance4().isNightMode());
        this.mediaLayout.setCallback(this);
        this.mediaLayout.setSlide(AppData.getInstance4().getAbSettings().isAikanDetailSlideEnable());
    }

    /**
     * False only for feed direct play; AutoRotateCallback re-enables rotation only while this
     * holds.
     */
    private boolean isNormalPlayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0],
                    Boolean.TYPE);
        }
        return !isDirectPlay() || !this.isFeed;
    }

    /**
     * Picks the supported stream matching the stored clarity choice; when none matches it falls
     * back to VideoClarityHelper.getVideoInfo with argument 2. The result can still be null, and
     * callers then skip playback or the clarity restore.
     */
    private com.ss.ttvideoengine.b.VideoStream getVideoInfo(com.ss.ttvideoengine.b.Video videoRef) {
        com.ss.ttvideoengine.b.VideoStream info;
        if (PatchProxy.isSupport(new Object[]{videoRef}, this, changeQuickRedirect, false, 22716, new Class[]{
                com.ss.ttvideoengine.b.Video.class}, com.ss.ttvideoengine.b.VideoStream.class)) {
            return (com.ss.ttvideoengine.b.VideoStream) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeQuickRedirect,
                    false, 22716, new Class[]{
                            com.ss.ttvideoengine.b.Video.class}, com.ss.ttvideoengine.b.VideoStream.class);
        }
        info = VideoClarityHelper.getVideoInfoWithClarity(VideoClarityHelper.getSupportVideoInfos(videoRef));
        if (info == null) {
            info = VideoClarityHelper.getVideoInfo(videoRef, 2);
        }
        return info;
    }

    // Routes the play url through the local video cache proxy when caching is enabled.
    private String getProxyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 22791, new Class[]{
                String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect,
                    false, 22791, new Class[]{
                            String.class}, String.class);
        }
        // The url is returned untouched when it is not http, when fromCache is off, when the
        // hasBadges setting is false, or for live streams.
        boolean notHttpUrl = !CommonUtils.isHttpUrl(url);
        if (notHttpUrl || !fromCache || !AppData.getInstance4().hasBadges() || isLive) {
            return url;
        }
        // The cache key starts as the video id and gets the definition string appended, so each
        // clarity of one video is cached under its own key; the selected stream's three backup
        // urls are passed along.
        String videoKey = videoId;
        String previousUrl = null, nextUrl = null, currentUrl = null;
        if (videoModel != null && videoModel.video != null) {
            com.ss.ttvideoengine.b.VideoStream videoInfo = null;
            // The layout's current selection wins; without a layout the stored clarity choice is
            // used.
            final IMediaLayout ml = mediaLayout;
            if (ml == null) {
                videoInfo = VideoClarityHelper.getVideoInfoWithClarity(
                        VideoClarityHelper.getSupportVideoInfos(videoModel.video));
            } else {
                videoInfo = ml.getSelectClarity();
            }
            if (videoInfo != null) {
                previousUrl = MediaHelper.getVideoSource(videoInfo.backupUrl1);
                nextUrl = MediaHelper.getVideoSource(videoInfo.backupUrl2);
                currentUrl = MediaHelper.getVideoSource(videoInfo.backupUrl3);
                if (!TextUtils.isEmpty(VideoClarityHelper.getDefinitionStr(videoInfo.definition))) {
                    videoKey = videoKey + VideoClarityHelper.getDefinitionStr(videoInfo.definition);
                }
            }
        }
        String proxyUrl = VideoCacheManager.inst().proxyUrl(videoKey, url, previousUrl, nextUrl, currentUrl);
        // Only a loopback address means the cache proxy will serve this play, so only then does
        // pre-download start and the player version get recorded; any other result is played as
        // returned.
        if (proxyUrl.startsWith("http://127.0.0.1")) {
            VideoCacheManager.inst().preDownload(videoKey, url, previousUrl, nextUrl, currentUrl);
            if (progressTracker != null) {
                progressTracker.recordPlayerVersion();
            }
        }
        return proxyUrl;
    }

    /**
     * Refreshes time text and seek bar and remembers the position for resume; it does nothing for
     * feed direct play, whose controls are hidden.
     */
    private void updateProgress(long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{position, duration}, this, changeQuickRedirect, false, 22795,
                new Class[]{
                        Long.TYPE, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, duration}, this, changeQuickRedirect,
                    false, 22795, new Class[]{
                            Long.TYPE, Long.TYPE}, void.class);
            return;
        }
        if (isFeed && isDirectPlay()) {
            return;
        }
        // The (int) cast applies before the division, so 125 000 ms gives 125; this runs only
        // while currentIndex is 0 or less.
        if (currentIndex <= 0) {
            currentIndex = (int) duration / 1000;
        }
        mediaLayout.setTimeDesc(position, duration);
        int progress = MediaHelper.timeToPercent(position, duration);
        mediaLayout.setSeekProgress(progress);
        // Only the video remembered in VideoPref gets its position saved, so a later play or
        // clarity switch of that video can resume there.
        if (TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
            VideoPref.setLastVideoPos(position);
        }
        // Once this is positive, ProgressTicker stops requesting the duration.
        this.duration2 = duration;
    }

    /**
     * Sends one event through up to two pipelines chosen by AB settings: the legacy logger, which
     * needs an article and is skipped in draw mode, and the v3 logger, which gets ids, log_pb,
     * search fields, enter_from and category_name merged with extra.
     */
    private void logEvent(Context context, String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, event, extra}, this, changeQuickRedirect, false, 22705,
                new Class[]{Context.class, String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, event, extra}, this, changeQuickRedirect, false, 22705,
                    new Class[]{Context.class, String.class, JSONObject.class}, void.class);
            return;
        }
        // Label from getCategoryLabel, e.g. click_video for category video or click_headline for
        // __all__.
        String categoryLabel = getCategoryLabel("click");
        if (AppData.getInstance4().getAbSettings().isAppLogOld() && !isDrawMode) {
            try {
                if (article != null) {
                    extra.put("item_id", article.mItemId);
                    extra.put("aggr_type", article.mAggrType);
                    LegacyEventLogger.onEvent(context, event, categoryLabel, article.mGroupId, adId, extra);
                }
            } catch (JSONException e) {
            }
        }
        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
            JsonBuilder builder = new JsonBuilder();
            builder.put("group_id", Long.valueOf(article != null ? article.mGroupId : 0L))
                    .put("item_id", Long.valueOf(article != null ? article.mItemId : 0L))
                    .put("aggr_type", Integer.valueOf(article != null ? article.mAggrType : 0))
                    .put("ad_id", Long.valueOf(adId))
                    .put("log_pb", extraJson2);
            if (article != null) {
                builder.put("author_id", Long.valueOf(article.getAuthorId()));
            }
            String categoryValue;
            // Maps the label to v3 fields. click_video with category video gives enter_from
            // click_category and category_name video; click_headline keeps its label and uses
            // categoryName, here __all__; a detail enterFrom of click_related gives category_name
            // related.
            if (categoryLabel.equals("click_" + categoryName)) {
                categoryLabel = "click_category";
                categoryValue = categoryName;
            } else {
                categoryValue = categoryLabel.equals("click_headline") ? categoryName : categoryLabel.replaceFirst("click_", "");
            }
            // Search context is added only when a detail play carried a search_result_id in its
            // extras.
            if (searchResultId != 0L) {
                builder.put("search_result_id", Long.valueOf(searchResultId)).put("query", query).put("source", searchSource);
            }
            builder.put("enter_from", categoryLabel).put("category_name", categoryValue);
            // The staging flag follows the same draw-mode rule as the legacy logger.
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && !isDrawMode) {
                builder.put("_staging_flag", Integer.valueOf(1));
            }
            // Caller fields are merged last, so a key in extra overrides the same key set above.
            builder.putAll(extra);
            EventV3Logger.onEvent(event, builder.getJson());
        }
    }

    /**
     * Uses the application context, so events still go out after the page is gone.
     */
    private void sendEvent(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, changeQuickRedirect, false, 22704,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, changeQuickRedirect, false, 22704,
                    new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        logEvent(NewMediaApp.getAppContext(), event, extra);
    }

    /**
     * Adds clarity_num, clarity_choose, clarity_actual and clarity_change_time to params; without
     * a video model or params it adds nothing.
     */
    private void putClarityInfo(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 22788,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 22788,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (videoModel == null || videoModel.video == null || params == null) {
            return;
        }
        try {
            params.put("clarity_num", mediaLayout.getClarityCount());
            if (VideoClarityHelper.isAutoMode()) {
                params.put("clarity_choose", "AUTO");
            } else {
                String clarity;
                // Maps the default clarity index: 0 is 720p, 1 is 480p and anything else 360p.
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
                params.put("clarity_choose", clarity);
            }
            params.put("clarity_actual", clarityActual);
            // Switch position as a percent of duration2, sent as a string.
            params.put("clarity_change_time", "" + MediaHelper.timeToPercent(clarityChangeTime, duration2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Cleared even when the puts fail, so a second call in the same event batch reports 0.
        clarityChangeTime = 0L;
    }

    // Polls the player for duration and position every 600 ms.
    private static final class ProgressTicker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0],
                    void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838,
                        new Class[0], void.class);
                return;
            }
            // Holding the controller weakly keeps a posted ticker from keeping it alive; once it
            // is collected the chain ends.
            VideoController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            if (controller.mediaPlayer != null) {
                // The duration is requested only until it is known.
                if (controller.duration2 <= 0L) {
                    controller.mediaPlayer.requestDuration();
                }
                controller.mediaPlayer.requestCurPosition();
            }
            // Reposts on whichever handler is current, even when no player exists; only
            // stopProgressTicker ends the chain.
            controller.handler.postDelayed(this, 600L);
        }
    }

    /**
     * Registered under STOP_END_COVER; stops the end cover animation of the controller if it still
     * exists.
     */
    private static final class StopAnimationCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoController> bgRef;

        StopAnimationCallback(VideoController controller) {
            this.bgRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 22837, new Class[]{
                    Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false,
                        22837, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (bgRef != null) {
                controller = bgRef.get();
            }
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    /**
     * Registered under RESHOW_END_COVER; shows the end cover again through the controller's
     * layout.
     */
    private static final class ReshowEndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoController> bgRef;

        ReshowEndCoverCallback(VideoController videoController) {
            this.bgRef = new WeakReference<>(videoController);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 22836, new Class[]{
                    Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false,
                        22836, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (bgRef != null) {
                controller = bgRef.get();
            }
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    /**
     * Its instance is the key handed to AudioManager, so the same object must be used to request
     * and to abandon focus; it is kept in audioFocusListener in between.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }

    private String secondaryCategoryName;
    private boolean isFullScreen = false;
    /**
     * Set when playback reaches its end in onPlaybackOver, cleared by startPlayback, release and
     * finishPlayback. While true, break events are skipped and handlePlayClick sends the ad play
     * events again.
     */
    boolean adMode;
    private boolean releasePending = false;
    /**
     * Ends the current play completely: saves the resume position, frees the player, leaves
     * fullscreen unless auto play keeps it, detaches views, sends break and over events, tells the
     * close listener, then clears the per-play fields. Without a context only the first steps run.
     */
    private void release(boolean force, boolean invokedByCallback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(invokedByCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22784,
                new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(invokedByCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22784,
                    new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoCacheManager.inst().cancelPreDownload();//释放的时候取消预下载
        // Screen-on and rotation are turned off even when the context is gone, before the early
        // return below.
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOn(false);
            mediaLayout.disableAutoRotate();
        }
        if (!hasContext()) {
            return;
        }

        // A non-forced feed release is skipped while releasePending is set; play calls pass force
        // when switching to another video.
        if (!force && isFeed && releasePending) {
            return;
        }
        Logger.debug("VideoController", "releaseMedia");
        if (playUrlThread != null) {
            playUrlThread.cancelRequest();
        }
        if (mediaPlayer != null) {
            // Saves the position only when playback had not ended and this is the remembered
            // video; getCurrentPlayPosition gives -1 unless playing or paused, which the check
            // below filters out.
            if (!adMode && TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                long pos = getCurrentPlayPosition();
                if (pos > 0) {
                    VideoPref.setLastVideoPos(pos);
                }
            }
            mediaPlayer.release();
        }
        // In detail fullscreen, when the auto-play manager will show another video, fullscreen is
        // kept and only controls are hidden; otherwise the layout leaves fullscreen and drops its
        // player view.
        if (!isFeed && !isLive && !isReadyToPlay() && adController != null &&
                adController.shouldAutoPlayNext(isFullScreen, isAd(), thirdPartnerData) && isFullScreen) {
            adController.hideControls(mediaLayout, false);
        } else if (mediaLayout != null) {
            mediaLayout.dismissNoWifiNoticeDialog();
            // Flipping to false before exitFullScreen keeps the flag in step with the portrait
            // request; the fullscreen listener then receives false.
            if (isFullScreen) {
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
        // The ticker and the delayed progressRunnable are both stopped so neither touches the
        // player after release.
        stopProgressTicker();
        handler.removeCallbacks(progressRunnable);
        if (anchorView != null) {
            anchorView.clear();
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
        // The statistics session is closed only for a real video; adMode tells it whether playback
        // had ended.
        if (progressTracker != null && !StringUtils.isEmpty(videoId)) {
            progressTracker.recordPlayEnd(adMode);
        }
        // Break is logged only when playback had not ended, and never for feed direct play.
        if (!adMode && !StringUtils.isEmpty(videoId)) {
            if (!isFeed || (isFeed && !isDirectPlay())) {
                eventLogger.logVideoEvent(isFeed ? "feed_break" : "detail_break");
            }
        }
        JSONObject extra = new JSONObject();
        try {
            // Closes the running stretch. Example: totalPlayTime 5000 and a stretch started 15 000
            // ms ago gives 20 000; duration then reports 20 000 minus smallPlayTime.
            if (playStartMillis > 0) {
                totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                playStartMillis = 0;
            }
            extra.put("duration", totalPlayTime - smallPlayTime);
            extra.put("percent", MediaHelper.timeToPercent(curPosition, duration));
            extra.put("small_play_time", smallPlayTime);
            extra.put("log_extra", logExtra);
            if (article != null && article.videoSubjectId > 0) {
                extra.put("video_subject_id", article.videoSubjectId);
            }
        } catch (Exception e) {

        }
        // Ad break events follow the same rules as the player break above, for ads only.
        if (!adMode && adId > 0 && !StringUtils.isEmpty(videoId)) {
            if (!isFeed || (isFeed && !isDirectPlay())) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", isFeed ? "feed_break" : "detail_break", adId, 0,
                        extra, 0);
            }
        }

        // Over events for a play that had not ended; extra first gains position, ids and clarity
        // fields.
        if (!adMode && article != null) {
            JSONObject autoExtra = null;

            try {
                extra.put("position", isFeed ? "list" : "detail");
                extra.put("item_id", article.mItemId);
                extra.put("aggr_type", article.mAggrType);
                if (article.videoSubjectId > 0) {
                    extra.put("video_subject_id", article.videoSubjectId);
                }
                putClarityInfo(extra);
            } catch (JSONException e) {
            }

            // Feed auto play sends feed_auto_over with the full watch time: ads to the ad logger,
            // others to video_over unless the auto-play manager is active.
            if (isAutoPlay && isFeed) {
                autoExtra = new JSONObject();
                try {
                    autoExtra.put("duration", totalPlayTime);
                    autoExtra.put("percent", MediaHelper.timeToPercent(curPosition, duration));
                    autoExtra.put("log_extra", logExtra);
                    autoExtra.put("position", isFeed ? "list" : "detail");
                    autoExtra.put("item_id", article.mItemId);
                    if (article.videoSubjectId > 0) {
                        autoExtra.put("video_subject_id", article.videoSubjectId);
                    }
                    putClarityInfo(autoExtra);
                } catch (JSONException e) {

                }

                if (adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_auto_over", adId, 0, autoExtra, 2);
                } else if (!adController.isAutoPlayActive()) {
                    EventLogger.onEvent(NewMediaApp.getInstance(), "video_over", ("feed_auto_over"),
                            article.mGroupId, 0, autoExtra);
                } else if(!isFeed && adController != null){
                    adController.sendStayPageAutoEvent(contextRef == null ? null : contextRef.get(), getCategoryLabel("click"),
                            article, adId, extra);
                }
                // After the user entered detail from an auto play, the normal video_over or its
                // draw variant is also sent.
                if (directPlayEnabled) {
                    if (isDrawMode) {
                        sendEvent("video_over_draw", extra);
                    } else {
                        sendEvent("video_over", extra);
                    }
                }
            } else if (!adController.isAutoPlayActive()) {
                if (isDrawMode) {
                    sendEvent("video_over_draw", extra);
                } else {
                    sendEvent("video_over", extra);
                }
            } else if(!isFeed && adController != null){
                adController.sendStayPageAutoEvent(contextRef == null ? null : contextRef.get(), getCategoryLabel("click"),
                        article, adId, extra);
            }
        }


        if (!adMode) {
        }

        // Only detail plays whose back button set closeNotified get onClose(true), and only once.
        IVideoController.ICloseListener closeListener = closeListenerRef != null ? closeListenerRef.get() : null;
        if (!isFeed && closeListener != null && closeNotified) {
            closeNotified = false;
            closeListener.onClose(true);
        }


        // Per-play state reset. Clearing videoId and article means a second release finds nothing
        // to log or save.
        isAutoPlay = false;
        directPlayEnabled = false;
        adLandingUrl = null;
        categoryName = null;
        totalPlayTime = 0;
        playStartMillis = 0;
        curPosition = 0;
        adMode = false;
        this.canResume = false;
        hasError = false;
        lastPosition = 0;
        secondaryCategoryName = null;
        bufferPercent = 0;
        hasRecordedPlay = false;
        startPosition = -1;
        videoHeight = 0;
        videoWidth = 0;
        videoId = null;
        closeNotified = false;
        smallPlayTime = 0;
        // -1 marks no segment, so isReadyToPlay stays false until a new play sets it.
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

        // The model is cleared too, so a later tryPlay must read the cache or fetch again.
        videoModel = null;
        duration = 0;

        retryCount = 0;
        // Receiver, queued tasks, audio focus and the video view are released last, after all
        // events are sent.
        this.unregisterNetworkReceiver();
        clearPendingTasks();
        abandonAudioFocus();
        clearVideoView();
        fromCache = false;
        clarityActual = "";
    }
    /**
     * Asks the layout whether percent lies beyond what has been buffered, which decides whether to
     * show loading after a seek.
     */
    private boolean isOutOfBuffer(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 22756,
                new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 22756,
                    new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            return mediaLayout.outOfBuffer(percent);
        }
    }
    /**
     * True when the article asks for preloading or cache debugging is on; article must not be
     * null.
     */
    private static boolean isCacheable(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, null, changeQuickRedirect, true, 22713,
                new Class[]{Article.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article}, null, changeQuickRedirect, true, 22713,
                    new Class[]{Article.class}, Boolean.TYPE)).booleanValue();
        } else {
            return article.hasVideoPreloading() || VideoCacheController.isDebugOpen();
        }
    }
    /**
     * The next getInstance builds a new controller; the old one is not released here.
     */
    public static void clearInstance() {
        instance = null;
    }
    /**
     * Url the player was last given, after the proxy step; sent with the diagnosis task.
     */
    private String videoUrl;
    // Handles the end of playback, either completion or an error, and reports it.
    private void onPlaybackOver(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 22806, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 22806, new Class[]{int.class},
                    void.class);
        } else {
            // A finished video no longer needs a resume point, so the remembered id and position
            // are cleared.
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
            // The detail header returns when playback ends.
            if (!isFeed && detailControls != null) {
                detailControls.setHeaderVisible(true);
            }
            if (hasContext()) {
                Context context = contextRef.get();
                // All end-of-play work needs a live ViewState page and a layout.
                if (context instanceof ViewState && mediaLayout != null
                        && !((ViewState) context).isDestroyed()) {
                    // Same fullscreen rule as release: kept for the next auto-played video,
                    // otherwise left when no further segment follows or partner data is set.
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
                    // Patch mode stays on the layout while the pre-roll ad (state 1) ends, since
                    // the main video follows.
                    if (playState != 1) {
                        mediaLayout.setIsPatchVideo(false, false);
                    }
                    mediaLayout.setPlayIcon(true, isLive);
                    // Feed direct play just drops its view; other plays show the end state with a
                    // full seek bar and full time.
                    if (isFeed && isDirectPlay()) {
                        mediaLayout.releaseMediaPlayer();
                    } else {
                        mediaLayout.setSeekProgress(100);
                        mediaLayout.setTimeDesc(duration, duration);
                        mediaLayout.removeDismissToolBarMsg();
                        // With a complete partner record, the banner shows the open image when the
                        // app is installed and the download image otherwise, and the listener
                        // learns which was shown.
                        if (thirdPartnerData != null && !TextUtils.isEmpty(thirdPartnerData.packageName) && !TextUtils.isEmpty(thirdPartnerData.androidOpenUrl)
                                && !TextUtils.isEmpty(thirdPartnerData.androidDownloadUrl)) {
                            int openInstalled;
                            if (AppInstallUtils.isAppInstalled(BaseApplication.getInstance(), thirdPartnerData.packageName)) {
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
                    // End covers appear only after an error-free end of a real article: the list
                    // shows related videos, detail shows the cover after the post-roll ad or after
                    // a main video that has none.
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
                    // Marks playback as ended; break events are skipped from here on.
                    adMode = true;
                    JSONObject playInfo = null;
                    long videoTime;
                    if (progressTracker != null) {
                        // More than 2000 ms left counts as an early end, e.g. 55 000 of 60 000 ms
                        // leaves 5000.
                        if (duration2 - curPosition > 2000L) {
                            progressTracker.markRedirect();
                        }
                        playInfo = progressTracker.finishStats(hasError);
                        // vt from the statistics is kept for recordAdLeave when the pre-roll ad
                        // ends.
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
                    // After an error, one retry with a backup url is tried; if one exists the
                    // player is reset, cache is bypassed, and the method returns before any over
                    // events.
                    if (hasError) {
                        String playUrl = resolvePlayUrl();
                        if (!StringUtils.isEmpty(playUrl)) {
                            // Continues from the current position only when the player had been
                            // prepared and flag 32 is on.
                            if (canResume && VideoFixFlags.isOnlineQuestionFlag32()) {
                                startPosition = getCurrentPlayPosition();
                            }
                            retryCount++;
                            mediaPlayer.reset();
                            hasError = false;
                            fromCache = false;
                            setVideoSource(MediaHelper.getVideoSource(playUrl));
                            return;
                        }
                        // Without a retry the toast code tells the cause: -977 no network, -976
                        // for errorCode -10000, -975 otherwise.
                        String errorMsg;
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-977";
                        } else if (errorCode == -10000) {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-976";
                        } else {
                            errorMsg = context.getString(ResourceIds.string.video_play_failed) + "-975";
                        }
                        // A failed cached play is flagged, so tryPlay turns cache off when it next
                        // finds a cached model for this video.
                        if (videoModel != null && !StringUtils.isEmpty(videoId) && fromCache) {
                            fromCache = false;
                            VideoCacheController.getInstance().setPlayFailFlag(videoId);
                        }
                        ViewUtils.showToastWithIcon(context, ResourceIds.drawable.toast_error_icon, errorMsg);
                        if (AppData.getInstance().getAbSettings().isVideoDiagnosisEnabled()) {
                            new VideoDiagnosisTask(videoId, videoUrl, errorMsg, diagnosisInfo, playInfo).start();
                        }
                        // The error path releases the whole play; the rest of the method still
                        // runs afterwards on the cleared fields.
                        release(false, true);
                    }
                    // Over is logged for normal plays, and for feed direct play only after the
                    // user entered detail.
                    if (eventLogger != null) {
                        if (!isFeed || isFeed && !isDirectPlay()) {
                            eventLogger.logVideoEvent(isFeed ? "feed_over" : "detail_over");
                        }
                        if (isFeed && isDirectPlay() && directPlayEnabled) {
                            eventLogger.logVideoEvent("feed_over");
                        }
                    }
                    // Watch time and stall time are closed out the same way as in release before
                    // building the over events.
                    JSONObject overExtra = new JSONObject();
                    try {
                        if (playStartMillis > 0L) {
                            totalPlayTime += System.currentTimeMillis() - playStartMillis;
                            playStartMillis = 0L;
                        }
                        if (lastStallTime > 0L) {
                            lastPlayInterval = System.currentTimeMillis() - lastStallTime;
                            smallPlayTime += lastPlayInterval;
                            lastStallTime = 0L;
                        }
                        overExtra.put("duration", totalPlayTime - smallPlayTime);
                        // adMode was set above, so percent is 100 unless the error path's release
                        // just cleared it.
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
                    // Ad over events: detail and normal list plays always, feed direct play only
                    // after entering detail.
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
                            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                                    isPatchVideo() ? "patch_feed_over" : "feed_over", adId, 0L, overExtra, 0);
                        }
                    }
                    try {
                        overExtra.put("position", isFeed ? "list" : "detail");
                        putClarityInfo(overExtra);
                    } catch (JSONException e) {}
                    if (article != null) {
                        try {
                            overExtra.put("item_id", article.mItemId);
                            overExtra.put("aggr_type", article.mAggrType);
                        } catch (JSONException e) {}
                        // video_over goes to the event logger unless the auto-play manager is
                        // active on a detail page, which then reports it.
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
                        // Auto plays also send a play_over with the full watch time; the label
                        // depends on list, back-from-detail or detail.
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
                                putClarityInfo(overExtraDetail);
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
                    // Feed direct play releases everything once its video ends.
                    if (isDirectPlay() && isFeed) {
                        releaseMedia();
                        totalPlayTime = 0L;
                        smallPlayTime = 0L;
                    }
                    if (detailRef != null) {
                        DetailControls controls = detailRef.get();
                    }
                    // State 1: the pre-roll ad ended, so its segment is closed, a new statistics
                    // session is started with vt passed to recordAdLeave, and the main video
                    // starts.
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
                        // State 3: the main video ended; if a post-roll ad (type 2) exists it
                        // plays next, otherwise the ticker stops.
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
                        // State 2: the post-roll ad ended; the player is released and segment
                        // state reset, while article and video id stay.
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
                    // On a detail page, when no further segment follows and the article is a plain
                    // video, the auto-play manager may show the next video.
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
            // Created on first use.
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(runnable);
        }
    }
    /**
     * Hands a url to the current player and prepares the layout for it, then queues
     * ShowToolbarTask until a surface exists. Nothing happens without a context.
     */
    private void setVideoSource(String source) {
        boolean defaultSurface = true;
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 22792, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 22792, new Class[]{String.class}, void.class);
        } else if (hasContext()) {
            // May become a loopback cache url; videoUrl keeps what the player actually got.
            String resolvedUrl = getProxyUrl(source);
            // A new source always starts normally rather than paused on surface creation.
            continueFlag = false;
            videoUrl = resolvedUrl;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(resolvedUrl);
            }
            // Controls per mode: feed direct play hides them, patch ads and live hide them with
            // their own flags, other plays show the toolbar and show the title only in the list.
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
            // The landing button shows only for detail ads that have a landing url.
            if (adId > 0L && !isFeed && !StringUtils.isEmpty(adLandingUrl)) {
                mediaLayout.setAdGoLanding(true);
            } else {
                mediaLayout.setAdGoLanding(false);
            }
            mediaLayout.dismissCover();
            mediaLayout.setPlayerSurfaceViewSize(isPatchPlaying ? false : defaultSurface);
            if (!StringUtils.isEmpty(resolvedUrl)) {
                Logger.d("VideoController", "Get Video Source: " + videoUrl);
                // Clearing both surface flags and hiding then showing the surface makes
                // runWhenReady queue the task and lets the next surface callback hand the surface
                // over and run the queue.
                isAutoPlay = false;
                isControlsShown = false;
                mediaLayout.setSurfaceViewVisible(8);
                mediaLayout.setSurfaceViewVisible(0);
                mediaLayout.setPlayIcon(false, isLive);
                // An empty url skips this block, so nothing is queued and the player stays idle.
                runWhenReady(new ShowToolbarTask(this));
                if (progressTracker != null) {
                    progressTracker.setVideoUrl(resolvedUrl);
                }
            }
        }
    }
    private static final String TAG = "VideoController";
    int[] parentLocation = new int[2];
    /**
     * Ends the current segment, a patch ad or the main video, while keeping article, video id and
     * model so playMainVideo or startPatchPlayback can follow. With skip true an extra feed_skip
     * or detail_skip ad event is sent.
     */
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
        // Fullscreen is left only when no further segment follows.
        if (this.isFullScreen && !isReadyToPlay()) {
            this.isFullScreen = !this.isFullScreen;
            this.mediaLayout.exitFullScreen(this.containerView);
            requestOrienation(1);
            IVideoFullscreen fullscreen = null;
            if (this.fullscreenRef != null) {
                fullscreen = this.fullscreenRef.get();
            }
            if (fullscreen != null) {
                fullscreen.onFullscreen(this.isFullScreen);
            }
        }
        // The patch panel is hidden; patch mode stays on only when the pre-roll ad is the one
        // ending.
        this.mediaLayout.updateAdPatchVideoPanel(false);
        this.mediaLayout.setPlayIcon(true, this.isLive);
        stopProgressTicker();
        this.handler.removeCallbacks(this.progressRunnable);
        if (this.playState != 1) {
            this.mediaLayout.setIsPatchVideo(false, false);
        }
        this.mediaLayout.setSeekProgress(100);
        this.mediaLayout.setTimeDesc(this.duration, this.duration);
        this.mediaLayout.removeDismissToolBarMsg();
        if (this.isPatchPlaying) {
            this.mediaLayout.showToolBar(true, false, true);
        } else {
            this.mediaLayout.showToolBar(true);
        }
        this.mediaLayout.dismissLoading();
        this.mediaLayout.trySetTitleVisiable(this.isFeed);
        if (!(this.hasError || this.article == null || this.article.mGroupId <= 0)) {
            View overlay = this.overlayViewRef == null ? null : this.overlayViewRef.get();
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
        // Break and over events follow the same rules as in release.
        if (!this.adMode && !StringUtils.isEmpty(this.videoId) && (!this.isFeed || this.isFeed && !isDirectPlay())) {
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_break" : "detail_break");
        }
        JSONObject json = new JSONObject();
        try {
            if (this.playStartMillis > 0) {
                this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                this.playStartMillis = 0;
            }
            json.put("duration", this.totalPlayTime - this.smallPlayTime);
            json.put("percent", MediaHelper.timeToPercent(this.curPosition, this.duration));
            json.put("small_play_time", this.smallPlayTime);
            json.put("log_extra", this.logExtra);
            if (!(this.article == null || this.article.videoSubjectId <= 0)) {
                json.put("video_subject_id", this.article.videoSubjectId);
            }
        } catch (Exception e) {
        }
        if (!(this.adMode || this.adId <= 0 || StringUtils.isEmpty(this.videoId))) {
            // A user skip is logged just before the break event of the same ad.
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
                putClarityInfo(json);
            } catch (JSONException e) {
            }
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
                    putClarityInfo(autoPlayJSON);
                } catch (JSONException e) {
                }
                if (this.adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "feed_auto_over", this.adId, 0, autoPlayJSON, 0);
                } else {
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
                    this.adController.sendVideoOverAutoEvent(this.contextRef == null ? null : this.contextRef.get(), getCategoryLabel("click"), this.article.mGroupId, this.adId, json);
                }
            } else if (this.isDrawMode) {
                sendEvent("video_over_draw", json);
            } else {
                sendEvent("video_over", json);
            }
        }
        // Segment reset; adId is cleared too, so a main video that follows a pre-roll logs without
        // an ad id.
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
        this.playState = -1;
        this.isPatchPlaying = false;
        this.lastAdPlayTime = 0;
        this.currentIndex = 0;
        this.adCountdown = 0;
        this.adId = 0;
        this.isPatchPlaying = false;
        unregisterNetworkReceiver();
        clearPendingTasks();
    }
    /**
     * Plays the first patch ad of the wanted type: type 1 when called with true, before the main
     * video, and type 2 with false, after it. Returns false when hasPatchAd refuses or no ad of
     * that type has a stream; callers then fall back to playMainVideo.
     */
    private boolean startPatchPlayback(boolean mIsAutoPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mIsAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22799, new Class[]{Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(mIsAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22799, new Class[]{Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!hasPatchAd()) {
            return false;
        } else {
            int adType = mIsAutoPlay ? 1 : 2;
            this.mediaLayout.handleBtnAdShowOrHide(false);
            // The first matching ad wins; later ads of the same type are never played.
            for (int i = 0; i < this.videoModel.ads.size(); i++) {
                com.ss.ttvideoengine.b.VideoAd video = this.videoModel.ads.get(i);
                if (video != null && video.type == adType && video.stream != null) {
                    this.mediaLayout.setVideoSize(video.stream.width, video.stream.height);
                    this.videoWidth = video.stream.width;
                    this.videoHeight = video.stream.height;
                    // playState takes the ad type, which onPlaybackOver reads to choose what
                    // follows.
                    this.playState = adType;
                    this.isPatchPlaying = true;
                    this.adId = video.adId;
                    this.logExtra = video.logExtra;
                    this.adLandingUrl = video.webUrl;
                    this.adCountdown = video.skipTime;
                    this.mediaLayout.setIsPatchVideo(true, this.adCountdown == -1);
                    this.mediaLayout.updateAdLeftTime(video.duration, this.adCountdown);
                    // Player swap: the older retired player is destroyed, the current one retired,
                    // and a fresh handler and player take over.
                    if (this.mediaPlayer != null) {
                        if (this.previousPlayer != null) {
                            this.previousPlayer.onDestroy();
                        }
                        this.previousPlayer = this.mediaPlayer;
                        this.mediaPlayer.onRelease();
                    }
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
                    // show and play are logged, and the ad's track urls pinged, as soon as the ad
                    // is chosen, before it plays.
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", "show", this.adId, 0, this.extraJson, 0);
                    AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", this.isFeed ? "feed_play" : "detail_play", this.adId, 0, this.extraJson, 0);
                    AppUtil.trackUrls(video.trackUrls, NewMediaApp.getAppContext());
                    // Ad streams never go through the cache proxy.
                    this.fromCache = false;
                    if (this.progressTracker != null) {
                        VideoStatistics videoStatistics = this.progressTracker;
                        // adType is reused for the statistics type, which depends on whether the
                        // ad runs before or after the main video; playState already holds the real
                        // ad type.
                        if (mIsAutoPlay) {
                            adType = 196608;
                        } else {
                            adType = 196609;
                        }
                        videoStatistics.recordType(adType);
                    }
                    setVideoSource(MediaHelper.getVideoSource(video.stream.mainUrl));
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Starts the existing player again, used by replay. The ticker is restarted, play or continue
     * is logged from the state read before starting, playback starts without the network check and
     * video_play is sent.
     */
    private void resumePlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22703, new Class[0], Void.TYPE);
            return;
        }
        this.mediaLayout.sendDismissToolBarMsg();
        stopProgressTicker();
        startProgressTicker();
        // State 209 selects the "play" events instead of "continue", both here and for the ad
        // event below. The state is read before startPlayback changes it.
        int state = this.mediaPlayer.getCurrentState();
        if (state == 209) {
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_play" : "detail_play");
        } else {
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_continue" : "detail_continue");
            JSONObject json = new JSONObject();
            try {
                json.put("View", this.isFeed ? "Channel" : "Detail");
                if (this.isFeed) {
                    json.put("View Channel", this.categoryName);
                }
            } catch (Exception e) {
            }
        }
        startPlayback(false);
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            if (this.isFeed) {
                extra.put("position", "list");
            } else {
                extra.put("position", "detail");
            }
        } catch (JSONException e) {
        }
        sendEvent("video_play", extra);
        if (this.adId > 0) {
            if (state == 209) {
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
        // Chooses the start signal used in handleMsg: first-frame info at API 17 and above, the
        // prepared message below.
        this.isAboveApi17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        // Uses the handler current at construction time.
        this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
        this.eventLogger = new VideoAdEventHelper();
    }
    /**
     * Listens for connectivity changes while a play is active; isPrepareRequested makes repeated
     * calls register once. The receiver is bound to the application context, and registration
     * errors are ignored.
     */
    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22710, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22710, new Class[0], Void.TYPE);
        } else if (!this.isPrepareRequested) {
            Context context = NewMediaApp.getAppContext();
            this.isPrepareRequested = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                context.registerReceiver(this.connectivityReceiver, filter);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Counterpart of registerNetworkReceiver; does nothing unless registered and ignores errors
     * from the platform.
     */
    private void unregisterNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22711, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22711, new Class[0], Void.TYPE);
        } else if (this.isPrepareRequested) {
            Context context = NewMediaApp.getAppContext();
            this.isPrepareRequested = false;
            try {
                context.unregisterReceiver(this.connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }
    /**
     * True within 2000 ms of lastBufferTime; dismiss then keeps the player.
     */
    private boolean isJustStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22729, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22729, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (System.currentTimeMillis() - this.lastBufferTime < 2000L) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * onClose(false) marks a close from the close button or back key, unlike the onClose(true)
     * that release sends after the player back button.
     */
    private void notifyClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22734, new Class[0], Void.TYPE);
            return;
        }
        ICloseListener closeListener = null;
        if (this.closeListenerRef != null) {
            closeListener = this.closeListenerRef.get();
        }
        if (closeListener != null) {
            closeListener.onClose(false);
        } else {
            Logger.e(TAG, "close listenerRef is null or empty");
        }
    }
    /**
     * Lets the layout clear its video view; release calls it last.
     */
    private void clearVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.clearView();
        }
    }
    /**
     * Prepares the main video: picks the stream, restores the clarity menu, swaps in a fresh
     * player, sets a resume position and hands the main url to setVideoSource. Without a model or
     * a matching stream nothing happens.
     */
    private void playMainVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22798, new Class[0], Void.TYPE);
        } else if (this.videoModel != null && this.videoModel.video != null) {
            // Shows the ad button area again, which patch playback hides.
            this.mediaLayout.handleBtnAdShowOrHide(true);
            com.ss.ttvideoengine.b.Video avideoRef = this.videoModel.video;
            com.ss.ttvideoengine.b.VideoStream videoInfo = getVideoInfo(avideoRef);
            if (videoInfo != null) {
                this.mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(videoInfo.definition), VideoClarityHelper.getSupportVideoInfos(avideoRef));
                this.mediaLayout.setSelectClarityItem(videoInfo, null);
                this.mediaLayout.setVideoSize(videoInfo.width, videoInfo.height);
                this.videoWidth = videoInfo.width;
                this.videoHeight = videoInfo.height;
                // State 3 marks the main video for onPlaybackOver.
                this.playState = 3;
                this.mediaLayout.setIsPatchVideo(false, false);
                if (this.mediaPlayer != null) {
                    if (this.previousPlayer != null) {
                        this.previousPlayer.onDestroy();
                    }
                    this.previousPlayer = this.mediaPlayer;
                    this.mediaPlayer.onRelease();
                }
                this.handler = new WeakHandler(this);
                this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
                this.totalPlayTime = 0;
                this.hasError = false;
                // Resumes from the saved position only when the setting is on and this is the
                // remembered video; otherwise startPosition keeps its value.
                if (AppData.getInstance().isVideoResumeEnabled() && TextUtils.equals(avideoRef.videoId, VideoPref.getLastVideoId())) {
                    this.startPosition = VideoPref.getLastVideoPos();
                }
                // Statistics learn whether a patch ad could have played and whether this main
                // video belongs to an ad.
                if (this.progressTracker != null) {
                    this.progressTracker.recordAdExist(hasPatchAd());
                    this.progressTracker.recordType(isAd() ? 65537 : 65536);
                }
                setVideoSource(MediaHelper.getVideoSource(videoInfo.mainUrl));
            }
        }
    }
    /**
     * Patch ads play only when the model has ads, the user has not pressed play, the network is up
     * and this is not direct play.
     */
    private boolean hasPatchAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22800, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.videoModel == null || this.videoModel.ads == null || this.videoModel.ads.size() <= 0 || this.isAdDisabled || !NetworkUtils2.isNetworkAvailable(BaseApplication.getAppContext()) || isDirectPlay()) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * True when the model holds a type 2 ad with a stream, the one played after the main video;
     * unlike hasPatchAd it ignores network and user state.
     */
    private boolean hasEmbeddedAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22801, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.videoModel == null || this.videoModel.ads == null || this.videoModel.ads.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < this.videoModel.ads.size(); i++) {
                com.ss.ttvideoengine.b.VideoAd embeddedAd = this.videoModel.ads.get(i);
                if (embeddedAd != null && embeddedAd.type == 2 && embeddedAd.stream != null) {
                    return true;
                }
            }
            return false;
        }
    }
    private long recordTime = 0;
    private boolean retainOnDismiss = false;
    private String categoryName2;
    /**
     * Starts live playback from liveInfo or shows a live error; true only when a url was handed to
     * the player. It needs a live ViewState page and isLive.
     */
    private boolean tryStartLive() {
        Context context = contextRef.get();
        if (context instanceof ViewState && isLive && !((ViewState) context).isDestroyed()) {
            String message = "";
            if (videoModel == null || videoModel.liveInfo == null || (videoModel.liveInfo.mainUrl == null && videoModel.liveInfo.backupUrl == null)) {
                // 没拿到模型
                message = context.getResources().getString(R.string.live_loading_fail);
                mediaLayout.showLiveError(message, !isFeed);
            } else if (videoModel.liveInfo.status == 2) {
                // 回放未准备好
                message = context.getResources().getString(R.string.live_waiting);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "waiting", article == null ? 0 : article.mGroupId, 0);
            } else if (videoModel.liveInfo.status == 0) {
                // 网络请求失败
                message = context.getResources().getString(R.string.live_loading_fail);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "loadingfail", article == null ? 0 : article.mGroupId, 0);
            } else if (videoModel.liveInfo.status == 1) {
                // 视频过期
                message = context.getResources().getString(R.string.live_over);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "over", article == null ? 0 : article.mGroupId, 0);
            } else {
                // 开始直播
                com.ss.ttvideoengine.b.LiveUrl urlItem = null;
                // The main url wins over the backup; the first check guarantees one of them
                // exists.
                if (videoModel.liveInfo.mainUrl != null) {
                    urlItem = videoModel.liveInfo.mainUrl;
                } else if (videoModel.liveInfo.backupUrl != null) {
                    urlItem = videoModel.liveInfo.backupUrl;
                }
                // The live size comes from the anchor, as set in play(CellRef, ...).
                mediaLayout.setVideoSize(this.videoWidth, this.videoHeight);
                mediaLayout.setIsLiveVideo(true);
                this.playState = 3;
                if (mediaPlayer != null) {
                    if (previousPlayer != null) {
                        previousPlayer.onDestroy();
                    }
                    previousPlayer = mediaPlayer;
                    mediaPlayer.onRelease();
                }
                handler = new WeakHandler(this);
                mediaPlayer = new SSMediaPlayerWrapper(handler);
                totalPlayTime = 0;
                hasError = false;
                if (progressTracker != null) {
                    progressTracker.recordType(131072);
                }
                // Live streams never go through the cache proxy.
                this.fromCache = false;
                setVideoSource(urlItem.url);
                return true;
            }
        }
        return false;
    }
    /**
     * True when another segment follows the current one: the pre-roll ad is playing, or the main
     * video has a post-roll ad. Callers keep fullscreen while it holds.
     */
    private boolean isReadyToPlay() {
        return playState == 1 || (playState == 3 && hasEmbeddedAd());
    }
    /**
     * Gives a backup url only on the first failure of a play; a retryCount of 1 or more returns
     * null.
     */
    private String resolvePlayUrl() {
        if (retryCount >= 1) {
            return null;
        } else {
            return buildPlayUrl();
        }
    }
    /**
     * 获取播放url
     */
    private String buildPlayUrl() {
        // Returns backupUrl1 of video1, else backupUrl2, else null; it is also null without
        // network, without video1, or when the player had been prepared and flag 32 is off.
        if (!VideoFixFlags.isOnlineQuestionFlag32() && canResume) {
            return null;
        }
        String playUrl = null;
        if (!NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance())) {
            playUrl = null;
        } else if (retryCount < 1) {
            if (videoModel != null && videoModel.video != null) {
                if(videoModel.video.video1 == null)
                {
                    return playUrl;
                }
                if (videoModel.video.video1 == null || (StringUtils.isEmpty(videoModel.video.video1.backupUrl1) && StringUtils.isEmpty(videoModel.video.video1.backupUrl2))) {
                    playUrl = null;
                } else if (!StringUtils.isEmpty(videoModel.video.video1.backupUrl1)) {
                    playUrl = videoModel.video.video1.backupUrl1;
                } else {
                    playUrl = videoModel.video.video1.backupUrl2;
                }
            }
        }
        return playUrl;
    }
    /**
     * Runs queued tasks once a surface exists. It runs over a copy and then clears the list, so a
     * task queued during the run is dropped with the rest.
     */
    private void runPendingTasks() {
        if (isReleased) {
            return;
        }
        // isReleased stays true during the run, so nested calls return at once.
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            isReleased = true;
            ArrayList<Runnable> pendingTasksCache = new ArrayList(pendingTasks);
            Iterator iterator = pendingTasksCache.iterator();
            while (iterator.hasNext()) {
                Runnable task = (Runnable) iterator.next();
                task.run();
            }
            pendingTasks.clear();
            isReleased = false;
        }
    }
    private void clearPendingTasks() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.clear();
        }
    }
    /**
     * False only when flag 8 is on and a feed play has lost its anchor without being parked by
     * pauseAtList; message 10 then drops the fetched model.
     */
    private boolean needsViewRebind() {
        if (VideoFixFlags.isOnlineQuestionFlag8()) {
            View view = anchorView != null ? anchorView.get() : null;
            if (view == null && isFeed && !isPauseFromList()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Asks once for gain focus on the music stream; while audioFocusListener exists further calls
     * do nothing. Failures are ignored.
     */
    private void requestAudioFocus() {
        try {
            final Context context = BaseApplication.getInstance();
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener();
                AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioM.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable ignored) {
        }
    }
    /**
     * Returns focus with the same listener and forgets it, so the next request asks again.
     */
    private void abandonAudioFocus() {
        try {
            final Context context = BaseApplication.getInstance();
            if (audioFocusListener != null) {
                AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioM.abandonAudioFocus(audioFocusListener);
                audioFocusListener = null;
            }
        } catch (Throwable ignored) {
        }
    }
    public void setContainerSize(int width, int height) {
        if (mediaLayout != null) {
            mediaLayout.setContainerSize(width, height);
        }
    }
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }
    /**
     * Runs the task at once only when the layout's surface is valid and a surface callback has
     * arrived; otherwise it is queued for runPendingTasks. mediaLayout must exist.
     */
    public void runWhenReady(Runnable runnable) {
        if (runnable != null) {
            if (!mediaLayout.isSurfaceViewValid() || !isControlsShown) {
                addPendingTask(runnable);
            } else {
                runnable.run();
            }
        }
    }
    /**
     * Starts or resumes the player. With needCheckWifi the watch clock stays stopped;
     * handleNoWifiPositiveClick later calls startPlayback(false), which starts it.
     */
    void startPlayback(boolean needCheckWifi) {
        mediaLayout.setPlayIcon(false, isLive);
        // Only feed direct play gets false here, which withholds audio focus in startPlayer.
        isEnabled = !autoPlay || !isFeed;
        if (mediaPlayer != null) {
            // The stored seek target is used once and cleared.
            startPlayer(needCheckWifi, startPosition);
            startPosition = -1;
        }
        adMode = false;
        if (!needCheckWifi && playStartMillis <= 0) {
            playStartMillis = System.currentTimeMillis();
        }
        // The delayed runnable is armed either after 3000 ms or after the retry interval, which
        // only applies when categoryName2 holds an http url from a clarity switch.
        if (needCheckWifi) {
            // With a Wi-Fi check, progressRunnable runs after 3000 ms. Otherwise it runs after the
            // retry interval when a retry policy is configured.
            handler.postDelayed(progressRunnable, 3000);
        } else if (AppData.getInstance4().getVideoPlayRetryPolicy() > 0 && CommonUtils.isHttpUrl(categoryName2)) {
            // The interval is in seconds, e.g. 5 gives 5000 ms.
            handler.postDelayed(progressRunnable, AppData.getInstance4().getVideoPlayRetryInterval() * 1000);
        }
    }
    /**
     * Does the work around starting: hides the detail header, updates the remembered video, sets
     * rotation, screen-on and audio focus, shows the layout, starts the player at startPosition
     * and registers the rotation callback.
     */
    void startPlayer(boolean needCheckWifi, long seekPosition) {
        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(false);
        }
        // Ads and live never seek. For the main video the id is remembered for resume, and a
        // different id clears the stored position.
        if (playState != 3 || isLive) {
            this.startPosition = -1;
        } else {
            if (!TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                VideoPref.setLastVideoId(videoId);
                VideoPref.setLastVideoPos(-1);
            }
        }
        // Auto rotation is off for feed direct play and on otherwise.
        if (isDirectPlay() && isFeed) {
            mediaLayout.disableAutoRotate();
        } else {
            mediaLayout.enableAutoRotate();
        }
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOn(true);
        }
        if (isEnabled) {
            requestAudioFocus();
        } else {
            abandonAudioFocus();
        }
        mediaLayout.setVisibility(View.VISIBLE);
        // The third argument equals isEnabled.
        mediaPlayer.start(needCheckWifi, startPosition, !autoPlay || !isFeed);
        updateAutoRotate();
    }
    /**
     * Back key, only while the layout is visible: leaves fullscreen first; otherwise on a detail
     * page it closes the player and notifies the close listener. Returns true when it consumed the
     * key.
     */
    @Override
    public boolean backPress(Activity activity) {
        boolean result = false;
        if (isVideoVisible()) {
            if (isFullScreen) {
                isFullScreen = !isFullScreen;
                mediaLayout.exitFullScreen(containerView);
                // The title shows in the list only after playback ended.
                mediaLayout.trySetTitleVisiable(isFeed && adMode);
                requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                eventLogger.logVideoEvent(isFeed ? "fullscreen_exit_back_button_list" : "fullscreen_exit_back_button_detail");
                IVideoFullscreen fullscreen = fullscreenRef == null ? null : fullscreenRef.get();
                if (fullscreen != null) {
                    fullscreen.onFullscreen(isFullScreen);
                }
                result = true;
            } else if (!(activity instanceof FeedView) && !isFeed && contextRef != null && contextRef.get() != null) {
                eventLogger.logVideoEvent("detail_video_close_key");
                releaseMedia();
                notifyClose();
                result = true;

            }
        }
        return result;
    }
    /**
     * True only on a detail page while the auto-play manager is active; play and over events are
     * then routed to it.
     */
    public boolean isAdShowing() {
        return !isFeed && adController != null && adController.isAutoPlayActive();
    }
    @Override
    public void clearOnCloseListener() {
        closeListenerRef = null;
    }
    /**
     * Moves the existing player into this page's container without restarting. Surface flags are
     * cleared and the surface hidden and shown so the next callback reattaches; then
     * ReleaseControllerTask is queued, or with continueFlag rotation is disabled and a cover
     * shown.
     */
    @Override
    public void continuePlay(boolean isAutoPlay) {
        this.isAutoPlay = false;
        this.isControlsShown = false;
        autoPlay = isAutoPlay;
        pausedFromList = false;
        mediaLayout.showMediaPlayer(containerView);
        mediaLayout.setIsLiveVideo(isLive);
        // In a FeedView with auto play, the player is resized to the anchor.
        if (contextRef != null && contextRef.get() instanceof FeedView && isAutoPlay && anchorView != null) {
            // 重设播放器的大小
            View view = anchorView.get();
            if (view != null) {
                setContainerSize(view.getWidth(), view.getHeight());
            }
        }
        mediaLayout.setSurfaceViewVisible(View.GONE);
        mediaLayout.setSurfaceViewVisible(View.VISIBLE);
        if (isFeed && isDirectPlay()) {
            mediaLayout.setDirectPlay(true);
            mediaLayout.dismissToolBar(false, false);
        } else {
            mediaLayout.setDirectPlay(false);
            mediaLayout.dismissToolBar(true, false);
        }
        if (adId > 0 && !isFeed && !StringUtils.isEmpty(adLandingUrl)) {
            mediaLayout.setAdGoLanding(true);
        } else {
            mediaLayout.setAdGoLanding(false);
        }
        mediaLayout.dismissLoading();
        mediaLayout.setPlayerSurfaceViewSize(!isPatchPlaying);
        // Posts the margin update rather than applying it now.
        syncPosition(true);
        if (!continueFlag) {
            runWhenReady(new ReleaseControllerTask(this));
        } else {
            mediaLayout.disableAutoRotate();
            if (article != null) {
                mediaLayout.showCover(article.getCoverImage(), false);
            }
        }
    }
    boolean hasContext() {
        return contextRef != null && contextRef.get() != null;
    }
    /**
     * Hides and releases the player when the page dismisses it. Without triggered and with
     * retainOnDismiss set, nothing happens. A player parked by pauseAtList stays visible and
     * alive; fullscreen, a seekable state and the 2000 ms after lastBufferTime also keep it.
     */
    @Override
    public void dismiss(boolean triggered) {
        Logger.debug("VideoController", "dismiss");
        if (triggered || !this.retainOnDismiss) {
            if (anchorView != null) {
                anchorView.clear();
            }
            if (!isPauseFromList()) {
                mediaLayout.setVisibility(View.INVISIBLE);
            }
            if (!isJustStarted() && !this.isFullScreen && !isSeekable && !isPauseFromList()) {
                this.release(triggered, false);
            }
        }
    }
    // 开启进度tick
    void startProgressTicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], Void.TYPE);
            return;
        }
        // Stopping first keeps a single ticker chain; the first tick comes after 800 ms and then
        // every 600 ms.
        stopProgressTicker();
        handler.postDelayed(progressTask, 800L);
    }
    // 关闭进度tick
    void stopProgressTicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], Void.TYPE);
        } else {
            // Removes from the current handler only.
            handler.removeCallbacks(progressTask);
        }
    }
    /**
     * Subscribes AutoRotateCallback to popup-state changes while the layout allows auto rotation
     * and unsubscribes otherwise; one callback instance is reused.
     */
    public void updateAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22825, new Class[0], Void.TYPE);
        } else if (mediaLayout != null && mediaLayout.isAutoRotateEnabled()) {
            //开启
            if (autoRotateListener == null) {
                autoRotateListener = new AutoRotateCallback(this);
            }
            AnalyticsLogger.updateCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        } else if (autoRotateListener != null) {
            //关闭
            AnalyticsLogger.removeCallback(BaseAppData.popUiShowStateChangedType, autoRotateListener);
        }
    }
    @Override
    public Object getBindedTag() {
        return isFullScreen ? null : bindedTag;
    }
    @Override
    public String getCategory() {
        return categoryName;
    }
    @Override
    public String getCategoryLabel(String baseTag) {
        if (PatchProxy.isSupport(new Object[]{baseTag}, this, changeQuickRedirect, false, 22723, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseTag}, this, changeQuickRedirect, false, 22723, new Class[]{String.class}, String.class);
        }
        if (!isFeed && !StringUtils.isEmpty(enterFrom)
                && ("click_related".equals(enterFrom) || "click_album".equals(enterFrom)
                || "click_search".equals(enterFrom) || "click_pgc".equals(enterFrom)
                || "click_subject".equals(enterFrom)
                || "click_favorite".equals(enterFrom))) {
            return enterFrom;
        } else {
            if ("__all__".equals(categoryName)) {
                baseTag = baseTag + "_headline";
            } else if (!StringUtils.isEmpty(categoryName)) {
                baseTag = baseTag + '_' + categoryName;
            }
            return baseTag;
        }
    }
    @Override
    public int getContainerHeight() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22735, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22735, new Class[0], Integer.TYPE)).intValue() : mediaLayout != null ? mediaLayout.getContainerHeight() : 0;
    }
    @Override
    public Context getContext() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22720, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22720, new Class[0], Context.class) : !hasContext() ? null : contextRef.get();
    }
    @Override
    public long getCurrentPlayPosition() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22771, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22771, new Class[0], Long.TYPE)).longValue() : !isVideoPlaying() && !isVideoPaused() ? -1L : curPosition;
    }
    @Override
    public DetailControls getDetailPageListener() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22744, new Class[0], DetailControls.class) ? (DetailControls) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22744, new Class[0], DetailControls.class) : detailRef != null ? detailRef.get() : null;
    }
    @Override
    public long getGroupId() {
        return article != null ? article.mGroupId : 0L;
    }
    @Override
    public IMediaLayout getMediaViewLayout() {
        return mediaLayout;
    }
    @Override
    public int getPct() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22814, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22814, new Class[0], Integer.TYPE)).intValue() : MediaHelper.timeToPercent(curPosition, duration2);
    }
    @Override
    public AutoPlayManager getVideoAutoPlayHelperDetail() {
        return adController;
    }
    @Override
    public String getVideoId() {
        return videoId;
    }
    /**
     * Opens the ad landing page; needPopup is not read. Without a landing url nothing happens.
     * With an ad id a click event is sent and the url handled before the page opens. The
     * application context stands in once the page is gone.
     */
    @Override
    public void handleAdGoLandingClick(boolean needPopup) {
        if (PatchProxy.isSupport(new Object[]{needPopup ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22764, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{needPopup ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22764, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Context context = (contextRef != null) ? contextRef.get() : null;
        if (context == null) {
            context = NewMediaApp.getInstance();
        }
        if (!StringUtils.isEmpty(adLandingUrl)) {
            if (adId > 0) {
                AdEventLogger.onAdEvent(NewMediaApp.getInstance(), "embeded_ad", "ad_click", adId, 0L, extraJson, 0);
                AppUtil.handleUrl(adLandingUrl, NewMediaApp.getInstance());
            }
            isAdClicked = true;
            AdsAppActivity.openUrl(context, adLandingUrl, null);
        }
    }
    /**
     * Skip button, acting only once the countdown is 0 or less: skipping the pre-roll plays the
     * main video, skipping the post-roll only ends it.
     */
    @Override
    public void handleAdJumpClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22765, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22765, new Class[0], Void.TYPE);
        } else if (adCountdown <= 0) {
            if (playState == 1) {
                finishPlayback(true);
                playMainVideo();
            } else if (playState == 2) {
                finishPlayback(true);
            }
        }
    }
    /**
     * Player back button: leaves fullscreen, otherwise marks closeNotified and releases, which
     * sends onClose(true).
     */
    @Override
    public void handleBackClick(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, changeQuickRedirect, false, 22768, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, changeQuickRedirect, false, 22768, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (isFullScreen) {
            isFullScreen = false;
            mediaLayout.exitFullScreen(containerView);
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            closeNotified = true;
            hasFirstFrame = true;
            releaseMedia();
        }
    }
    /**
     * Switches clarity mid-play: records the position and chosen definition, builds the new url
     * through the cache proxy under the clarity key, swaps in a new player on that url and queues
     * ShowControllerTask. Without a model or a selection nothing changes.
     */
    @Override
    public void handleClarityChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22766, new Class[0], Void.TYPE);
            return;
        }
        if (videoModel != null && videoModel.video != null) {
            clarityChangeTime = curPosition;
            com.ss.ttvideoengine.b.VideoStream defination = mediaLayout.getSelectClarity();
            if (defination != null) {
                clarityActual = defination.definition;
                String url = MediaHelper.getVideoSource(defination.mainUrl);
                url = getProxyUrl(url);
                if (!StringUtils.isEmpty(url)) {
                    // Stored so startPlayback arms the retry timer and seek statistics use this
                    // url.
                    categoryName2 = url;
                    if (mediaPlayer != null) {
                        // The current player is released before it is retired, then a fresh
                        // handler and player take the new url.
                        mediaPlayer.release();
                        if (previousPlayer != null) {
                            previousPlayer.onDestroy();
                        }
                        previousPlayer = mediaPlayer;
                        previousPlayer.onRelease();
                    }
                    handler = new WeakHandler(this);
                    mediaPlayer = new SSMediaPlayerWrapper(handler, false);
                    mediaPlayer.setDataSource(url);
                    // Because updateProgress keeps VideoPref's position current for the remembered
                    // video, playback continues near where it was; other videos start over.
                    if (TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                        startPosition = VideoPref.getLastVideoPos();
                    } else {
                        startPosition = -1;
                    }
                    isAutoPlay = false;
                    isControlsShown = false;
                    mediaLayout.setSurfaceViewVisible(View.GONE);
                    mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                    mediaLayout.setPlayIcon(false, isLive);
                    mediaLayout.dismissCover();
                    mediaLayout.showLoading();
                    // The queued task runs once the new surface is reported.
                    runWhenReady(new ShowControllerTask(this));
                }
            }
        }
    }
    /**
     * Close button: logs on detail pages, removes the layout's player, releases and sends
     * onClose(false).
     */
    @Override
    public void handleCloseClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22763, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22763, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        if (!isFeed) {
            eventLogger.logVideoEvent("detail_video_close_button");
        }
        mediaLayout.releaseMediaPlayer();
        releaseMedia();
        notifyClose();
    }
    @Override
    public void handleFullScreenBackClick(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, changeQuickRedirect, false, 22817, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, changeQuickRedirect, false, 22817, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenBackClick(layout, v, false);
        }
    }
    /**
     * Leaves fullscreen from the back button or the sensor. isFullScreen is flipped first, which
     * drives the detail bottom bar; the portrait request then clears it, so the listener and the
     * toggle event receive false. A non-activity context stops right after the flip.
     */
    @Override
    public void handleFullScreenBackClick(IMediaLayout layout, View view, boolean isGravitySensing) {
        if (PatchProxy.isSupport(new Object[]{layout, view, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22818, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22818, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            isFullScreen = !isFullScreen;
            DetailControls controls = null;
            if (detailRef != null) {
                controls = detailRef.get();
            }
            if (!isFeed && controls != null) {
                controls.setBottomBarVisible(isFullScreen);
            }
            Context context = contextRef.get();
            if (!(context instanceof Activity)) {
                Logger.d(TAG, "context is not activity, not support this function.");
                return;
            }
            if (mediaLayout != null) {
                mediaLayout.exitFullScreen(containerView);
                mediaLayout.trySetTitleVisiable(isFeed && adMode);
            }
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            IVideoFullscreen fullscreen = null;
            if (fullscreenRef != null) {
                fullscreen = fullscreenRef.get();
            }
            if (fullscreen != null) {
                fullscreen.onFullscreen(isFullScreen);
            }
            if (article != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("item_id", article.mItemId);
                    jo.put("aggr_type", article.mAggrType);
                } catch (JSONException e) {
                }
                if (isGravitySensing) {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video", isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing", article.mGroupId, adId, jo);
                } else {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video", isFeed ? "feed_fullscreen_exit_back_button" : "detail_fullscreen_exit_back_button", article.mGroupId, adId, jo);
                }
            }
            if (adController != null) {
                adController.sendFullScreenToggleEvent(contextRef != null ? contextRef.get() : null, isFullScreen);
            }
        }
    }
    @Override
    public void handleFullScreenClick(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, changeQuickRedirect, false, 22760, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, changeQuickRedirect, false, 22760, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenClick(layout, v, false, false);
        }
    }
    /**
     * Toggles fullscreen from a button or the sensor. Entering goes landscape, reverse when
     * reverse is true, with the title hidden; leaving goes portrait with the title shown only in
     * the list after the end. The matching event is logged, and for ads only entering sends an ad
     * event.
     */
    @Override
    public void handleFullScreenClick(IMediaLayout layout, View view, boolean reverse, boolean isGravitySensing) {
        if (PatchProxy.isSupport(new Object[]{layout, view, reverse ? (byte) 1 : (byte) 0, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22761, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view, reverse ? (byte) 1 : (byte) 0, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22761, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            isFullScreen = !isFullScreen;
            // Remembers that the fullscreen button itself was used.
            if (view != null && view.getId() == R.id.video_fullscreen) {
                fullscreenRequested = true;
            }
            Context context = contextRef.get();
            if (!(context instanceof Activity)) {
                Logger.d(TAG, "context is not activity, not support this function.");
            } else {
                if (isFullScreen) {
                    mediaLayout.enterFullScreen(containerView);
                    mediaLayout.trySetTitleVisiable(false);
                    requestOrienation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (isGravitySensing) {
                        if (isFeed) {
                            eventLogger.logVideoEvent("feed_fullscreen_gravity_sensing");
                        } else {
                            eventLogger.logVideoEvent("detail_fullscreen_gravity_sensing");
                        }
                    } else if (isFeed) {
                        eventLogger.logVideoEvent("feed_fullscreen");
                    } else {
                        eventLogger.logVideoEvent("detail_fullscreen");
                    }
                } else {
                    mediaLayout.exitFullScreen(containerView);
                    mediaLayout.trySetTitleVisiable(isFeed && adMode);
                    requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (isGravitySensing) {
                        if (isFeed) {
                            eventLogger.logVideoEvent("feed_fullscreen_exit_gravity_sensing");
                        } else {
                            eventLogger.logVideoEvent("detail_fullscreen_exit_gravity_sensing");
                        }
                    } else if (isFeed) {
                        eventLogger.logVideoEvent("feed_fullscreen_exit_normal");
                    } else {
                        eventLogger.logVideoEvent("detail_fullscreen_exit_normal");
                    }
                }
                IVideoFullscreen fullscreen = null;
                if (fullscreenRef != null) {
                    fullscreen = fullscreenRef.get();
                }
                if (fullscreen != null) {
                    fullscreen.onFullscreen(isFullScreen);
                }
                if (isFullScreen && adId > 0) {
                    String label = isFeed ? "feed_fullscreen" : "detail_fullscreen";
                    AdEventLogger.onAdEvent(NewMediaApp.getInstance(), "embeded_ad", label, adId, 0L, extraJson, 0);
                }
            }
        }
    }
    /**
     * Forwards to the share listener if it is still alive.
     */
    @Override
    public void handleFullScreenMoreClick(IMediaLayout layout, View v) {
        if (PatchProxy.isSupport(new Object[]{layout, v}, this, changeQuickRedirect, false, 22748, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, v}, this, changeQuickRedirect, false, 22748, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (shareListenerRef != null) {
            IVideoController.IShareListener listener = shareListenerRef.get();
            if (listener != null) {
                listener.onFullScreenMoreClick();
            }
        }
    }
    /**
     * Forwards the share type to the completion listener if it is still alive.
     */
    @Override
    public void handleItemShareClick(int shareType) {
        if (PatchProxy.isSupport(new Object[]{shareType}, this, changeQuickRedirect, false, 22702, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareType}, this, changeQuickRedirect, false, 22702, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (playCompleteListenerRef != null) {
            IVideoController.IPlayCompleteListener listener = playCompleteListenerRef.get();
            if (listener != null) {
                listener.onItemShare(shareType);
            }
        }
    }
    private JSONObject extraData;
    int[] location = new int[2];
    /**
     * Central handler for url fetch results and player callbacks. It returns early when the page
     * is gone or finishing, or when the layout or message is missing.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22809, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22809, new Class[]{Message.class}, void.class);
            return;
        }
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
                // 10: fetch succeeded. Unless needsViewRebind refuses, a reply carrying a video id
                // becomes videoModel; live tries tryStartLive, then the pre-roll ad is tried with
                // the main video as fallback.
                if (!needsViewRebind()) {
                    break;
                }
                Bundle data = msg.getData();
                if (!StringUtils.isEmpty(data.getString("video_id"))) {
                    if (progressTracker != null) {
                        progressTracker.recordApiTime();
                    }
                    if (msg.obj instanceof com.ss.ttvideoengine.b.VideoInfoAnswer) {
                        videoModel = (com.ss.ttvideoengine.b.VideoInfoAnswer) msg.obj;
                        if (isLive) {
                            tryStartLive();
                        }
                        if (!startPatchPlayback(true) && videoModel.video != null) {
                            playMainVideo();
                        }
                    }
                }
                // Errors reported beside a successful reply are still recorded.
                String error1 = data.getString("error1");
                String dataError1 = data.getString("data_error1");
                String url = data.getString("url");
                if (progressTracker != null && (!TextUtils.isEmpty(error1) || !TextUtils.isEmpty(dataError1))) {
                    progressTracker.recordApiError(url,
                            error1, "",
                            dataError1, "");
                }
                break;
            }
            // 11: fetch failed. The toast code names the cause: time out -981, api fail -980,
            // empty response -979, anything else -978; a retry button replaces loading and
            // statistics are flushed.
            case 11: {
                Bundle data = msg.getData();
                String error1 = data.getString("error1");
                String error2 = data.getString("error2");
                String dataError1 = data.getString("data_error1");
                String dataError2 = data.getString("data_error2");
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
                String url = data.getString("url");
                mediaLayout.dismissLoading();
                mediaLayout.showRetry();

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
            // 301: buffer progress. On the first one the start of play is recorded, and below API
            // 17 load_time is sent from here.
            case 301: {
                if (!hasRecordedPlay && progressTracker != null) {
                    hasRecordedPlay = progressTracker.tryPlayStart();
                    if (playStartTime > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
                    // A buffered percent of 90 or more records the first buffer in statistics; the
                    // percent also drives the seek bar's secondary progress.
                    if (progressTracker != null && percent >= 90) {
                        progressTracker.recordFirstBuffer();
                    }
                    mediaLayout.setSeekSecondaryProgress(percent);
                }
                break;
            }
            // 302 ends playback; the message code itself is passed as errorCode.
            case 302:
                onPlaybackOver(msg.what);
                break;
            // 303: player error with what and extra in arg1 and arg2. It sets hasError, which
            // onPlaybackOver reads for the backup retry, closes watch and stall time, and sends
            // break and over events before zeroing the counters.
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
                    if (playStartMillis > 0) {
                        totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                        playStartMillis = 0;
                    }
                    if (lastStallTime > 0) {
                        lastPlayInterval = System.currentTimeMillis() - lastStallTime;
                        smallPlayTime += lastPlayInterval;
                        lastStallTime = 0;
                    }
                    json.put("duration", totalPlayTime - smallPlayTime);
                    json.put("percent", MediaHelper.timeToPercent(curPosition, duration));
                    json.put("small_play_time", smallPlayTime);
                    json.put("log_extra", logExtra);
                    if (article != null && article.videoSubjectId > 0) {
                        json.put("video_subject_id", article.videoSubjectId);
                    }
                } catch (JSONException e) {
                }
                if (adId > 0 && (!isFeed || (isFeed && !isDirectPlay()))) {
                    if (isPatchVideo()) {
                        AdEventLogger.onEvent(context, "embeded_ad",
                                isFeed ? "patch_feed_break" : "patch_detail_break", adId, 0, json, 0);
                    } else {
                        AdEventLogger.onEvent(context, "embeded_ad",
                                isFeed ? "feed_break" : "detail_break", adId, 0, json, 0);
                    }
                }
                try {
                    json.put("position", isFeed ? "list" : "detail");
                    putClarityInfo(json);
                } catch (JSONException e) {
                }
                if (article != null) {
                    try {
                        json.put("item_id", article.mItemId);
                        json.put("aggr_type", article.mAggrType);
                    } catch (JSONException e) {
                    }
                    if (!isFeed || (isFeed && !isDirectPlay())) {
                        if (!isAdShowing()) {
                            if (isDrawMode) {
                                sendEvent("video_over_draw", json);
                            } else {
                                sendEvent("video_over", json);
                            }
                        } else {
                            adController.sendVideoOverAutoEvent(contextRef == null ? null : contextRef.get(),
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
                            putClarityInfo(autoJson);
                        } catch (JSONException e) {
                        }
                        String tag = isFeed ? ( directPlayEnabled ? "feed_back_play_over" : "feed_play_over") : "auto_detail_play_over";
                        if (adId > 0) {
                            AdEventLogger.onEvent(context, "embeded_ad", tag, adId,
                                    0, autoJson, 0);
                        } else {
                            EventLogger.onEvent(context,
                                    "video_over", tag,
                                    article != null ? article.mGroupId : 0, 0, autoJson);
                        }
                        if (directPlayEnabled && isFeed) {
                            if (isDrawMode) {
                                sendEvent("video_over_draw", autoJson);
                            } else {
                                sendEvent("video_over", autoJson);
                            }
                        }
                    }
                }

                totalPlayTime = 0;
                smallPlayTime = 0;
                break;
            }
            // 304: player info.
            case 304: {
                int what = msg.arg1;
                int extra = msg.arg2;

                // 701: buffering start, 702: buffering end, 3: first video frame rendered
                if (what == 701) {
                    // Buffering pauses the watch clock and shows loading.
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
                    // End of buffering or the first frame restarts the clock, hides loading,
                    // starts the ticker and schedules toolbar hiding.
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
                // Statistics parse every info code; in allowed debug channels a one-time toast may
                // show.
                if (progressTracker != null) {
                    hasRecordedPlay = progressTracker.onPlayerInfo(what, extra);
                    if (DebugChannelUtils.isAllowedChannel(context) && AppData.getInstance().hasBanners()) {
                        if (!isLoggedPlay && progressTracker != null) {
                            isLoggedPlay = progressTracker.showDebugToast(context);
                        }
                    }
                }
                // Load time from the play request to the first frame or buffering end, e.g. a
                // request at 1000 ms and a frame at 3500 ms gives 2500.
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
            // 308: player state error, recorded in statistics.
            case 308: {
                if (msg.obj instanceof Integer && progressTracker != null) {
                    int state = (int) msg.obj;
                    progressTracker.recordStateError(state);
                }
                break;
            }
            // 305: prepared. The delayed runnable is cancelled; below API 17 this also starts the
            // clock and ticker and hides loading after 1000 ms, work that first-frame info does
            // above it.
            case 305: {
                canResume = true;
                if (handler != null) {
                    handler.removeCallbacks(progressRunnable);
                    bufferPercent = 0;
                    if (!isAboveApi17) {
                        if (playStartMillis <= 0) {
                            playStartMillis = System.currentTimeMillis();
                        }
                        startProgressTicker();
                        mediaLayout.sendDismissToolBarMsg();
                        handler.postDelayed(new DismissLoadingTask(this), 1000);
                    }
                }
                break;
            }
            // 306 hides loading.
            case 306: {
                if (mediaLayout != null) {
                    mediaLayout.dismissLoading();
                }
                break;
            }
            // 310: exception type, recorded and added to the diagnosis log.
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
            // 108 carries the duration and 109 the position, as Long in milliseconds; both refresh
            // time text and seek bar through updateProgress.
            case 108: {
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
            // 309 asks the player to run actions it had deferred.
            case 309: {
                if (mediaPlayer != null) {
                    mediaPlayer.execPendingActions();
                }
                break;
            }
        }
    }
    /**
     * Declining mobile data logs the choice and releases the play.
     */
    @Override
    public void handleNoWifiCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22732, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22732, new Class[0], void.class);
            return;
        }

        EventLogger.onEvent(NewMediaApp.getInstance(), "video", "net_alert_cancel", article != null ? article.mGroupId : 0, 0L);
        releaseMedia();
    }
    /**
     * Accepting mobile data starts the player without the check, which also starts the watch
     * clock.
     */
    @Override
    public void handleNoWifiPositiveClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22731, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22731, new Class[0], void.class);
            return;
        }

        startPlayback(false);

        EventLogger.onEvent(NewMediaApp.getInstance(), "video", "net_alert_confirm", article != null ? article.mGroupId : 0, 0L);
    }
    @Override
    public void handlePatchRootViewClick() {
    }
    /**
     * Play and pause toggle. A playing player pauses with pause events; otherwise a paused player
     * resumes or the main video restarts.
     */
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
            pauseVideo();

            eventLogger.logVideoEvent(isFeed ? "feed_pause"
                    : "detail_pause");

            if (adId > 0) {
                String tag = isFeed ? "feed_pause"
                        : "detail_pause";
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", tag, adId, 0, extraJson, 0);
            }
        } else {

            // With no model yet, a detail page clears its state and stops here; a list play
            // carries on.
            if (videoModel == null || videoModel.video == null) {
                DetailControls detail = detailRef != null ? detailRef.get() : null;
                if (detail != null) {
                    detail.clearState();
                    return;
                }
            }

            mediaLayout.sendDismissToolBarMsg();

            stopProgressTicker();
            startProgressTicker();

            // State 207 is resumed with continue; any other state restarts through playMainVideo.
            if (mediaPlayer.getCurrentState() != 207) {

                eventLogger.logVideoEvent(isFeed ? "feed_play"
                        : "detail_play");

                // From now on patch ads are skipped for this play.
                isAdDisabled = true;
                mediaLayout.showMediaPlayer(containerView);

                // After the end, replaying an ad logs click and play in the list, or play and show
                // in detail.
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
                // Ad continue is logged only before the end.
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
    private boolean relatedClicked = false;
    @Override
    public void onEndPatchEnd(boolean force) {

    }
    @Override
    public void onEndPatchFullScreenBtnClicked(boolean hideSmallScreenBtn) {

    }
    @Override
    public boolean isCurrentVideoAutoRotatable() {
        return true;
    }
    /**
     * Opens a related video from the end screen; the view's tag must be a RelatedVideoItem with an
     * open url, otherwise nothing happens.
     */
    @Override
    public void handleRelatedVideoClick(IMediaLayout mediaLayout, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22779, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22779, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        Object tagObject = view.getTag();
        if (!(tagObject instanceof RelatedVideoItem)) {
            return;
        } else {
            RelatedVideoItem item = (RelatedVideoItem) tagObject;
            if (StringUtils.isEmpty(item.mOpenUrl)) {
                return;
            } else {
                EventLogger2.onEvent(view.getContext(), "video", "feed_click_related_video", 0, 0);
                LocalSchemeHelper.openUrl(view.getContext(), item.mOpenUrl, null);
                relatedClicked = true;
                ArticleImageUtils.flag = true;
            }
        }
    }
    /**
     * Replay: tells the completion listener, then starts again through resumePlay.
     */
    @Override
    public void handleReplayClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22700, new Class[0], Void.TYPE);
            return;
        }
        if (playCompleteListenerRef != null) {
            IPlayCompleteListener listener = playCompleteListenerRef.get();
            if (listener != null) {
                listener.onReplay();
            }
        }
        resumePlay();
    }
    /**
     * Retry button: resets the player, starts a new statistics session and load timer, then plays
     * the pre-roll ad or, failing that, the main video. mediaPlayer must exist.
     */
    @Override
    public void handleRetryClick(IMediaLayout mediaLayout, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22769, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22769, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            mediaPlayer.reset();
            progressTracker = new VideoStatistics(NewMediaApp.getInstance(), videoId);
            progressTracker.setVideoId(emptyText);
            playStartTime = SystemClock.elapsedRealtime();
            if (!startPatchPlayback(true) && videoModel != null && videoModel.video != null) {
                playMainVideo();
            }
        }
    }
    /**
     * Tap on the video; feed direct play ignores it. A selected tap shows the toolbar in its
     * partner, patch or normal variant; the auto-hide timer restarts only while playing, so a
     * paused toolbar stays.
     */
    @Override
    public void handleRootViewClick(IMediaLayout layout, View view, boolean selected, boolean touchTriggered) {
        if (PatchProxy.isSupport(new Object[]{layout, view, Byte.valueOf(selected ? (byte) 1 : (byte) 0), Byte.valueOf(touchTriggered ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22767, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view, Byte.valueOf(selected ? (byte) 1 : (byte) 0), Byte.valueOf(touchTriggered ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22767, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (isFeed && isDirectPlay()) {
            return;
        }
        if (selected) {
            if (adMode && thirdPartnerData != null && !StringUtils.isEmpty(thirdPartnerData.androidOpenUrl)
                    && !StringUtils.isEmpty(thirdPartnerData.androidDownloadUrl)
                    && !StringUtils.isEmpty(thirdPartnerData.packageName)) {
                mediaLayout.showToolBar(touchTriggered, true, false);
            } else if (isPatchPlaying) {
                mediaLayout.showToolBar(touchTriggered, false, true);
            } else {
                mediaLayout.showToolBar(touchTriggered);
            }
        }
        if (mediaPlayer.isPlaying()) {
            mediaLayout.removeDismissToolBarMsg();
            mediaLayout.sendDismissToolBarMsg();
        } else {
            mediaLayout.removeDismissToolBarMsg();
        }
        if (selected && eventLogger != null) {
            eventLogger.logVideoEvent(isFeed?"feed_click_screen":"detail_click_screen");
        }
    }
    /**
     * Forwards to the completion listener's share action.
     */
    @Override
    public void handleShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22701, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22701, new Class[0], Void.TYPE);
            return;
        }
        if (playCompleteListenerRef != null) {
            IPlayCompleteListener listener = playCompleteListenerRef.get();
            if (listener != null) {
                listener.onShare();
            }
        }
    }
    /**
     * Forwards a partner banner click to its listener.
     */
    @Override
    public void handleThirdPartnerClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22778, new Class[0], Void.TYPE);
        } else if (thirdPartnerListenerRef != null) {
            IThirdPartnerListner listner = thirdPartnerListenerRef.get();
            if (listner != null) {
                listner.onClick();
            }
        }
    }
    /**
     * Forwards to the share listener's top menu action.
     */
    @Override
    public void handleTopMoreClick(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, changeQuickRedirect, false, 22747, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, changeQuickRedirect, false, 22747, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (shareListenerRef != null) {
            IShareListener listener = shareListenerRef.get();
            if (listener != null) {
                listener.onTopMoreClick();
            }
        }
    }
    /**
     * Horizontal drag seek, only with a known duration and player state 206 or 207. Each move adds
     * or removes a step, clamped to 0..duration2; when showTouchProgress returns true,
     * dragPosition restarts from curPosition and the drag is logged.
     */
    @Override
    public void handleTouchProgress(float x, boolean gotoRight) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(x), Byte.valueOf(gotoRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22753, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(x), Byte.valueOf(gotoRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22753, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null && hasContext() && curPosition >= 0 && mediaLayout != null) {
            Context context = contextRef.get();
            int state = mediaPlayer.getCurrentState();
            if (duration2 > 0 && (state == 206 || state == 207)) {
                // Example: x = 3.5 gives 3.5 / 10 * 5000 = 1750 ms.
                int step = (int) (x / dragDivisor * maxDragStep);
                if (gotoRight) {
                    dragPosition += step;
                } else {
                    dragPosition -= step;
                }
                if (dragPosition > duration2) {
                    dragPosition = duration2;
                }
                if (dragPosition < 0) {
                    dragPosition = 0;
                }
                if (mediaLayout.showTouchProgress(context, gotoRight, dragPosition, duration2)) {
                    dragPosition = curPosition;
                    eventLogger.logVideoEvent("fullscreen_drag_process");
                }
            }
        }
    }
    /**
     * End of a drag: seeks to dragPosition only when the overlay was shown, the target moved, the
     * player is fullscreen and the duration is known. Toolbar hiding is scheduled either way.
     */
    @Override
    public void handleTouchUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22751, new Class[0], Void.TYPE);
            return;
        }
        if (mediaLayout != null) {
            if (mediaLayout.dismissTouchProgress()) {
                if (dragPosition == curPosition || !isFullScreen || duration2 <= 0) {
                    return;
                }
                lastPosition = dragPosition;
                stopProgressTicker();
                seekTo(lastPosition);
                startProgressTicker();
                eventLogger.logVideoEvent(isFeed?"feed_move_bar":"detail_move_bar");
                // The buffer check uses curPosition * 100 / duration2 in integer math, e.g. 30 000
                // of 120 000 gives 25; out of buffer shows loading, stops the clock and restarts
                // statistics on the url.
                if (isOutOfBuffer((int) (curPosition * 100 / duration2))) {
                    mediaLayout.showLoading();
                    if (playStartMillis > 0) {
                        totalPlayTime += (System.currentTimeMillis() - playStartMillis);
                        playStartMillis = 0;
                    }
                    hasRecordedPlay = false;
                    if (progressTracker != null) {
                        progressTracker.switchVideo(videoId, categoryName2);
                    }
                }
            }
            mediaLayout.sendDismissToolBarMsg();
        }
    }
    /**
     * Logs a try-skip for the current ad; no skip happens here.
     */
    @Override
    public void handleTrySkipAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Void.TYPE);
        } else {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "embeded_ad", isFeed ? "feed_try_skip" : "detail_try_skip", adId, 0, extraJson);
        }
    }
    /**
     * Cover tap opens the detail page for the article with its ad id; ads log a click first.
     */
    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, changeQuickRedirect, false, 22776, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, changeQuickRedirect, false, 22776, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (hasContext()) {
            if (adId > 0) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click", adId, 0, extraJson, 0);
            }
            if (article != null) {
                SingletonRegistry.getInstance(DetailLauncher.class).startWithAd(NewMediaApp.getInstance(), article, adId, categoryName);
            }
        }

    }
    /**
     * Replay from the cover: logs replay and video_play or its draw variant, then acts like the
     * play button.
     */
    @Override
    public void handleVideoCoverReplay(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, changeQuickRedirect, false, 22777, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, changeQuickRedirect, false, 22777, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(view.getContext(), "video", isFeed ? "feed_replay" : "detail_replay", 0, 0);
            try {
                JSONObject jsonObject = new JSONObject();
                if (isFeed) {
                    jsonObject.put("position", "list");
                } else {
                    jsonObject.put("position", "detail");
                }

                if (isDrawMode) {
                    sendEvent("video_play_draw", jsonObject);
                } else {
                    sendEvent("video_play", jsonObject);
                }

            } catch (JSONException e) {
            }
            handlePlayClick(layout, view);
        }
    }
    /**
     * Vertical drag volume, fullscreen only. volume is a percent; at 0 or less it comes from the
     * player, e.g. 5 of max 15 gives 33. A third of dis is added or subtracted: dis 30 up gives
     * 43, then setVolume(15 * 43 / 100 = 6).
     */
    @Override
    public void handleVolume(float dis, boolean up, int volume) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(dis), Byte.valueOf(up ? (byte) 1 : (byte) 0), Integer.valueOf(volume)}, this, changeQuickRedirect, false, 22752, new Class[]{Float.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(dis), Byte.valueOf(up ? (byte) 1 : (byte) 0), Integer.valueOf(volume)}, this, changeQuickRedirect, false, 22752, new Class[]{Float.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isFullScreen || mediaPlayer == null || this.mediaLayout == null) {
            return;
        }
        Context context = this.contextRef.get();
        int max = this.mediaPlayer.getMaxVolume();
        if (volume <= 0) {
            volume = (this.mediaPlayer.getCurrentVolume() * 100) / max;
        }
        float maxDis = dis / 3;
        if (up) {
            volume = (int) (volume + maxDis);
        } else {
            volume = (int) (volume - maxDis);
        }
        this.mediaPlayer.setVolume((max * volume) / 100, false);
        if (this.mediaLayout.showVolume(context, volume)) {
            this.eventLogger.logVideoEvent("fullscreen_drag_volume");
        }
    }
    /**
     * Attaches the controller to a page. A new context rebuilds the layout in view after removing
     * the old media view; the same context only updates isFeed.
     */
    @Override
    public void initMediaView(Context context, ViewGroup view, boolean isFeed,
                              EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags) {
        if (PatchProxy.isSupport(new Object[]{context, view, Byte.valueOf(isFeed ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 22709, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, view, Byte.valueOf(isFeed ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 22709, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
        } else {
            this.isFeed = isFeed;
            if (contextRef == null || contextRef.get() != context) {
                contextRef = new WeakReference<>(context);
                containerView = view;
                if (mediaLayout != null) {
                    mediaLayout.removeMediaView();
                }
                initMediaLayout(context, view, isFeed, ctrlFlags);
                closeNotified = false;
            }
        }
    }
    @Override
    public boolean isAd() {
        return adId > 0;
    }
    @Override
    public boolean isDirectPlay() {
        return autoPlay;
    }
    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }
    @Override
    public boolean isPatch() {
        return false;
    }
    @Override
    public boolean isPatchVideo() {
        return false;
    }
    @Override
    public boolean isPauseFromList() {
        return pausedFromList;
    }
    /**
     * True once message 305 has arrived for this play.
     */
    @Override
    public boolean isPrepared() {
        return canResume;
    }
    @Override
    public boolean isVideoPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22739, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22739, new Class[0], Boolean.TYPE);
        }
        if (mediaPlayer != null) {
            return mediaPlayer.isPaused();
        }
        return false;
    }
    /**
     * 209 is the state this method tests; resumePlay and onStopTrackingTouch branch on the same
     * value.
     */
    @Override
    public boolean isVideoPlaybackCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22740, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22740, new Class[0], Boolean.TYPE);
        } else {
            return mediaPlayer != null && mediaPlayer.getCurrentState() == 209;
        }
    }
    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22738, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22738, new Class[0], Boolean.TYPE);
        } else if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }
    @Override
    public boolean isVideoVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22736, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22736, new Class[0], Boolean.TYPE);
        }
        return mediaLayout != null && mediaLayout.getVisibility() == View.VISIBLE;
    }
    /**
     * Destroys the current player.
     */
    @Override
    public void onActivityDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22754, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22754, new Class[0], Void.TYPE);
        } else if (mediaPlayer != null) {
            mediaPlayer.onDestroy();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    /**
     * List play of a cell: releases a different video, sets resume position and per-play fields,
     * swaps in a fresh player, lays the layout over anchorView and calls tryPlay. Returns false
     * without context, layout, cell, article or video id. The isDrawMode parameter selects direct
     * play; the draw-mode field is set by setDetailSlide.
     */
    @Override
    public boolean play(CellRef cellRef, int direction, int placeHolderId, View anchorView, View container, boolean isDrawMode) {
        if (PatchProxy.isSupport(new Object[]{cellRef, new Integer(direction), new Integer(placeHolderId), anchorView, container, new Byte(isDrawMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22714, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cellRef, new Integer(direction), new Integer(placeHolderId), anchorView, container, new Byte(isDrawMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22714, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (getContext() != null && DebugChannelUtils.isAllowedChannel(getContext())) {
            Toast.makeText(getContext(), "old videoplayer", Toast.LENGTH_SHORT).show();
        }
        // Any pre-download of a previous video stops before the new one starts.
        VideoCacheManager.inst().cancelPreDownload();
        if (!hasContext() || mediaLayout == null) {
            return false;
        }
        if (cellRef == null) {
            release(false, true);
            return false;
        }
        Article item = cellRef.article;
        if (item == null || StringUtils.isEmpty(item.videoId)) {
            release(false, true);
            return false;
        }
        // A different video is released with force.
        if (!StringUtils.isEmpty(this.videoId) && !this.videoId.equals(item.videoId)) {
            release(true, true);
        }
        if (AppData.getInstance4().isVideoResumeEnabled() && TextUtils.equals(item.videoId, VideoPref.getLastVideoId())) {
            this.startPosition = VideoPref.getLastVideoPos();
            EventLogger2.onEvent(NewMediaApp.getInstance(), "list_over", "list_continue");
        } else {
            this.startPosition = -1;
        }
        mediaLayout.resetClaritySelectors();
        this.pausedFromList = false;
        this.continueFlag = false;
        this.enterFrom = null;
        this.hasFirstFrame = false;
        this.adId = cellRef.getGroupId();
        // isDirectPlay returns this for the rest of the play.
        this.autoPlay = isDrawMode;
        this.logExtra = cellRef.logExtra;
        this.extraJson2 = cellRef.logPb;
        this.extraJson = new JSONObject();
        try {
            if (!StringUtils.isEmpty(this.logExtra)) {
                this.extraJson.put("log_extra", this.logExtra);
            }
        } catch (JSONException e) {
        }
        // Player swap as in playMainVideo, so the fetch reply arrives on the new handler.
        if (this.mediaPlayer != null) {
            if (this.previousPlayer != null) {
                this.previousPlayer.onDestroy();
            }
            this.previousPlayer = this.mediaPlayer;
            this.mediaPlayer.onRelease();
        }
        this.handler = new WeakHandler(this);
        this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
        this.totalPlayTime = 0;
        this.hasError = false;
        setBindedTag(item);
        this.anchorView = new WeakReference<>(anchorView);
        this.overlayViewRef = new WeakReference<>(container);
        this.categoryName = cellRef.listKey;
        this.article = item;
        // videoType 1 marks a live article.
        this.isLive = this.article.videoType == 1;
        this.isFeed = true;
        this.retryCount = 0;
        mediaLayout.setOuterVideoCellType(cellRef.videoStyle);
        // Title size by cell style: 7, 8 and 12 use 16, style 9 uses 15, others keep the layout's
        // size.
        if (cellRef.videoStyle == 7 || cellRef.videoStyle == 8 || cellRef.videoStyle == 12) {
            mediaLayout.setTitleTextSize(16);
        } else if (cellRef.videoStyle == 9) {
            mediaLayout.setTitleTextSize(15);
        }
        if (isAd()) {
            mediaLayout.showOrHideWatermark(false);
        } else {
            mediaLayout.showOrHideWatermark(true);
        }
        mediaLayout.showMediaPlayer(this.containerView);
        mediaLayout.setTitle(item.title);
        mediaLayout.setBtnAdInfo(item.baseAd, this.contextRef);
        mediaLayout.setTheme(AppData.getInstance4().isNightMode());
        // Shows the start point and the cell's duration in ms, e.g. 125 s gives 125 000.
        updateProgress(this.startPosition > 0 ? this.startPosition : 0, item.videoDuration * 1000);
        // Set after updateProgress stored the cell's duration, so the ticker still fetches the
        // player's duration.
        this.duration2 = -1;
        this.fromCache = isCacheable(item);
        if (this.isLive) {
            this.videoWidth = anchorView.getWidth();
            this.videoHeight = anchorView.getHeight();
        }
        if (this.article != null) {
            this.eventLogger.setAdData(this.article, this.isFeed, this.adId, "");
        }
        // The player play event is logged only when not auto playing; auto plays send
        // feed_auto_play below.
        if (!this.isFeed || (this.isFeed && !isDrawMode)) {
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_play" : "detail_play");
        }
        if (this.adId > 0) {
            if (this.isFeed && !isDrawMode) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_play", this.adId, 0, this.extraJson, 2);
            }
            AppUtil.sendTrackingUrls(item.adVideoClickTrackUrls, NewMediaApp.getInstance());
        }
        // Size and position follow the anchor at once, without the posted task.
        setContainerSize(anchorView.getWidth(), anchorView.getHeight());
        syncPosition(false);
        this.progressTracker = new VideoStatistics(NewMediaApp.getInstance(), item.videoId);
        this.progressTracker.setVideoId(this.emptyText);
        this.playStartTime = SystemClock.elapsedRealtime();
        // An empty url makes tryPlay use the cache or fetch the play url.
        tryPlay("", item.videoId, item.getFlag10000Level());
        String position = this.isFeed ? "list" : "detail";
        if (this.article != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("position", position);
                extra.put("item_id", this.article.mItemId);
                extra.put("aggr_type", this.article.mAggrType);
                extra.put("log_extra", this.logExtra);
            } catch (JSONException e) {
            }
            // Auto play sends feed_auto_play; otherwise video_play or its draw variant, chosen by
            // the draw-mode field.
            if (isDrawMode) {
                if (this.adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_auto_play", this.adId, 0, extra, 2);
                } else {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video_play", "feed_auto_play", this.article.mGroupId, 0, extra);
                }
            } else if (this.isDrawMode) {
                sendEvent("video_play_draw", extra);
            } else {
                sendEvent("video_play", extra);
            }
        }
        // The receiver stays registered until release, finishPlayback or pauseAtList.
        registerNetworkReceiver();
        this.closeNotified = false;
        return true;
    }
    @Override
    public boolean play(String categoryName, String source, String groupId, long adId, Article article, String logExtra, int behaviorTime, int clickPosition, int retryNum, List<String> refreshList, long videoTime, String actionExtra, boolean isDrawMode, String enterFrom, String query, JSONObject logPb) {
        if (PatchProxy.isSupport(new Object[]{categoryName, source, groupId, new Long(adId), article, logExtra, new Integer(behaviorTime), new Integer(clickPosition), new Integer(retryNum), refreshList, new Long(videoTime), actionExtra, new Byte(isDrawMode ? (byte) 1 : (byte) 0), enterFrom, query, logPb}, this, changeQuickRedirect, false, 22715, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{categoryName, source, groupId, new Long(adId), article, logExtra, new Integer(behaviorTime), new Integer(clickPosition), new Integer(retryNum), refreshList, new Long(videoTime), actionExtra, new Byte(isDrawMode ? (byte) 1 : (byte) 0), enterFrom, query, logPb}, this, changeQuickRedirect, false, 22715, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Delegates to the overload with one more boolean, passed as false.
        return play(categoryName, source, groupId, adId, article, logExtra, behaviorTime, clickPosition, retryNum, refreshList, videoTime, actionExtra, isDrawMode, enterFrom, false, query, logPb);
    }
    @Override
    public void onPagePause() {
    }
    @Override
    public void onPageResume() {
    }
    /**
     * Called when the user moves from an auto play to detail: marks directPlayEnabled, closes the
     * current watch stretch and logs click_feed_auto_play with watch time and percent.
     */
    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22719, new Class[0], Void.TYPE);
            return;
        }
        this.directPlayEnabled = true;
        JSONObject extra = new JSONObject();
        try {
            if (this.playStartMillis > 0) {
                this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                this.playStartMillis = 0;
            }
            extra.put("duration", this.totalPlayTime);
            extra.put("percent", MediaHelper.timeToPercent(this.curPosition, this.duration2));
            extra.put("log_extra", this.logExtra);
            extra.put("position", this.isFeed ? "list" : "detail");
            if (this.article != null) {
                extra.put("item_id", this.article.mItemId);
            }
        } catch (JSONException e) {
        }
        if (this.adId > 0) {
            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click_feed_auto_play", this.adId, 0, extra, 0);
        } else {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "enter_detail", "click_feed_auto_play", this.article != null ? this.article.mGroupId : 0, 0, extra);
        }
    }
    /**
     * Parks the player when its cell scrolls away: pauses, drops the view, stops the ticker and
     * timers, clears anchor and overlay and unregisters the receiver. pausedFromList keeps dismiss
     * and releaseWhenOnPause from releasing it.
     */
    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "pauseAtList");
        if (this.mediaLayout != null) {
            this.pausedFromList = true;
            if (this.playUrlThread != null) {
                this.playUrlThread.cancelRequest();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }
            this.mediaLayout.dismissNoWifiNoticeDialog();
            this.mediaLayout.releaseMediaPlayer();
            this.mediaLayout.setKeepScreenOn(false);
            stopProgressTicker();
            this.handler.removeCallbacks(this.progressRunnable);
            if (this.anchorView != null) {
                this.anchorView.clear();
            }
            if (this.overlayViewRef != null) {
                View view = this.overlayViewRef.get();
                if (view != null && (view instanceof RelativeLayout)) {
                    ((RelativeLayout) view).removeAllViews();
                    view.setVisibility(View.GONE);
                }
                this.overlayViewRef.clear();
            }
            unregisterNetworkReceiver();
            clearPendingTasks();
        }
    }
    /**
     * Pauses, closes the watch stretch and gives up audio focus. Toolbar and play icon show;
     * during a patch ad only the icon shows, and not while hasPendingUpdate is true.
     */
    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22737, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "pauseVideo");
        if (this.playStartMillis > 0) {
            this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
            this.playStartMillis = 0;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
        abandonAudioFocus();
        this.mediaLayout.removeDismissToolBarMsg();
        this.mediaLayout.setKeepScreenOn(false);
        if (!this.isPatchPlaying) {
            this.mediaLayout.showToolBar(true, false, this.isPatchPlaying);
            this.mediaLayout.setPlayIcon(true, this.isLive);
        } else if (!AppData.getInstance4().hasPendingUpdate()) {
            this.mediaLayout.setPlayIcon(true, this.isLive);
        }
    }
    /**
     * Maps seek bar progress to a time: progress * duration2 / seekBarMax. If seekBarMax were
     * 1000, progress 250 of a 120 000 ms video gives 30 000.
     */
    @Override
    public void onProgressChanged(IMediaLayout layout, SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{layout, seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22759, new Class[]{IMediaLayout.class, SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22759, new Class[]{IMediaLayout.class, SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            Context context = this.contextRef.get();
            if (this.duration2 > 0) {
                this.lastPosition = (int) ((((float) (progress * this.duration2)) * 1.0f) / ((float) context.getResources().getInteger(ResourceIds.integer.seekBarMax)));
            } else {
                this.lastPosition = 0;
            }
        }
    }
    /**
     * Stops the ticker so it does not move the bar during the drag, and keeps the starting target
     * in bufferStartTime for drag statistics.
     */
    @Override
    public void onStartTrackingTouch(IMediaLayout layout, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{layout, seekBar}, this, changeQuickRedirect, false, 22758, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, seekBar}, this, changeQuickRedirect, false, 22758, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE);
            return;
        }
        stopProgressTicker();
        this.bufferStartTime = this.lastPosition;
        this.mediaLayout.removeDismissToolBarMsg();
    }
    /**
     * Seek bar released. A completed player restarts the main video from the chosen point;
     * otherwise it seeks, logs the drag distance and handles a target outside the buffer.
     */
    @Override
    public void onStopTrackingTouch(IMediaLayout layout, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{layout, seekBar}, this, changeQuickRedirect, false, 22757, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, seekBar}, this, changeQuickRedirect, false, 22757, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE);
        } else if (this.mediaPlayer.getCurrentState() == 209) {
            this.startPosition = this.lastPosition;
            if (this.mediaLayout != null) {
                this.mediaLayout.showMediaPlayer(this.containerView);
            }
            playMainVideo();
        } else {
            stopProgressTicker();
            seekTo(this.lastPosition);
            startProgressTicker();
            this.mediaLayout.sendDismissToolBarMsg();
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_move_bar" : "detail_move_bar");
            JSONObject extra = new JSONObject();
            try {
                if (this.playStartMillis > 0) {
                    this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                    this.playStartMillis = 0;
                }
                // drag_time is signed: 30 000 to 60 000 gives 30 000, 60 000 back to 30 000 gives
                // -30 000; drag_pct follows the same sign.
                if (this.lastPosition - this.bufferStartTime > 0) {
                    extra.put("drag_pct", MediaHelper.timeToPercent(this.lastPosition - this.bufferStartTime, this.duration2));
                    extra.put("drag_time", this.lastPosition - this.bufferStartTime);
                } else {
                    extra.put("drag_pct", -1 * MediaHelper.timeToPercent(this.bufferStartTime - this.lastPosition, this.duration2));
                    extra.put("drag_time", -1L * (this.bufferStartTime - this.lastPosition));
                }
                extra.put("log_extra", this.logExtra);
                extra.put("position", this.isFeed ? "list" : "detail");
                if (this.article != null) {
                    extra.put("item_id", this.article.mItemId);
                }
            } catch (JSONException e) {
            }
            EventLogger2.onEvent(NewMediaApp.getInstance(), "drag_bar", "video_bar", this.article != null ? this.article.mGroupId : 0, this.adId, extra);
            if (isOutOfBuffer(seekBar.getProgress())) {
                this.mediaLayout.showLoading();
                if (this.isLive) {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "live", "loading", this.article != null ? this.article.mGroupId : 0, 0);
                }
                if (this.playStartMillis > 0) {
                    this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                    this.playStartMillis = 0;
                }
                this.hasRecordedPlay = false;
                if (this.progressTracker != null) {
                    this.progressTracker.switchVideo(this.videoId, this.categoryName2);
                }
            }
        }
    }
    private String category;
    private boolean isPlayComplete = false;
    /**
     * Read by detail play to continue the current player instead of starting a new play.
     */
    boolean hasActivePlayer;
    /**
     * Set when a detail play continued a player from the list.
     */
    private boolean continuedInList = false;
    private boolean playReported = false;
    private boolean isDetailPlay = false;
    private boolean keepVideoWidth = false;
    /**
     * Makes the next releaseWhenOnPause park the player once instead of releasing it.
     */
    private boolean pauseAtListOnPause = false;
    private String statVideoId = "";
    /**
     * One-shot: the next resumeMedia keeps its current refs unless the anchor is gone.
     */
    private boolean skipResumeRelayout = false;
    /**
     * Time of the last portrait request.
     */
    private long exitFullScreenTime = 0L;
    private WeakReference<IVideoController.IProgressUpdateListener> progressUpdateListenerRef;
    /**
     * Detail play of a given video. It either continues the current player or starts a new play
     * with ad data, statistics and tryPlay. Returns false without a context, or when both video id
     * and url are empty.
     */
    @Override
    public boolean play(String videoUrl, String category, String title, long adId, Article article, String videoId,
                        int playType, int width,
                        int height, List<String> trackUrls, long startPosition, String categoryName, boolean isDetailPlay,
                        String extraInfo, boolean keepVideoWidth,
                        String logExtra, JSONObject extras) {
        if (PatchProxy.isSupport(new Object[]{videoUrl, category, title, Long.valueOf(adId), article, videoId,
                        Integer.valueOf(playType), Integer.valueOf(width), Integer.valueOf(height), trackUrls,
                        Long.valueOf(startPosition), categoryName, Byte.valueOf(isDetailPlay ? (byte) 1 : (byte) 0),
                        extraInfo, Byte.valueOf(keepVideoWidth ? (byte) 1 : (byte) 0), logExtra, extras}, this,
                changeQuickRedirect, false, 22717,
                new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE,
                        String.class, Boolean.TYPE, String.class, JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{videoUrl, category, title, Long.valueOf(adId),
                            article, videoId, Integer.valueOf(playType), Integer.valueOf(width), Integer.valueOf(height),
                            trackUrls, Long.valueOf(startPosition), categoryName,
                            Byte.valueOf(isDetailPlay ? (byte) 1 : (byte) 0), extraInfo,
                            Byte.valueOf(keepVideoWidth ? (byte) 1 : (byte) 0), logExtra, extras}, this,
                    changeQuickRedirect, false, 22717,
                    new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class,
                            Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE,
                            String.class, Boolean.TYPE, String.class, JSONObject.class}, Boolean.TYPE);
        }
        if (getContext() != null && DebugChannelUtils.isAllowedChannel(getContext())) {
            Toast.makeText(getContext(), "old videoplayer", Toast.LENGTH_SHORT).show();
        }
        VideoCacheManager.inst().cancelPreDownload();
        if (!hasContext()) {
            return false;
        }
        if (StringUtils.isEmpty(videoId) && StringUtils.isEmpty(videoUrl)) {
            Logger.e("VideoController", "No video info");
            return false;
        } else {
            // Only a visible player of a different video is released first.
            if (!StringUtils.isEmpty(this.videoId) && !this.videoId.equals(videoId) && isVideoVisible()) {
                release(true, true);
            }
            mediaLayout.resetClaritySelectors();
            boolean resumedFromLast = false;
            // A saved position is used only when the caller gave none, and then counts as a fresh
            // start.
            if (AppData.getInstance4().isVideoResumeEnabled() && TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                long lastVideoPos = VideoPref.getLastVideoPos();
                if (lastVideoPos > 0 && startPosition <= 0) {
                    this.startPosition = lastVideoPos;
                    resumedFromLast = true;
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "list_over", "detail_continue");
                } else {
                    this.startPosition = startPosition;
                }
            } else {
                this.startPosition = startPosition;
            }
            // No saved point and startPosition 0 gives true; startPosition 15 000 with no saved
            // point gives false.
            boolean startNewPlay = resumedFromLast;
            if (!resumedFromLast && startPosition <= 0) {
                startNewPlay = true;
            }
            pausedFromList = false;
            continuedInList = false;
            playReported = false;
            this.isDetailPlay = isDetailPlay;
            // Search and log_pb fields for logEvent come from extras.
            if (extras != null) {
                extraJson2 = extras.optJSONObject("log_pb");
                this.searchResultId = extras.optLong("search_result_id");
                this.searchSource = extras.optString("source");
                this.query = extras.optString("query");
            }
            this.article = article;
            this.isLive = this.article.isSpecialVideo();
            this.isPlayComplete = false;
            this.category = category;
            mediaLayout.setVideoSize(width, height);
            mediaLayout.showMediaPlayer(containerView);
            mediaLayout.dismissNewCover();
            mediaLayout.dismissAllEndCover();
            isFeed = false;
            duration = -1;
            fromCache = isCacheable(this.article);
            mediaLayout.setTitle(title);
            this.categoryName = categoryName;
            retryCount = 0;
            // Width stays as given only with keepVideoWidth; otherwise the container fills its
            // parent.
            if (keepVideoWidth) {
                setContainerSize(width, height);
            } else {
                setContainerSize(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            if (adController != null) {
                adController.enterFullScreenAutoPlay(mediaLayout, isFeed, containerView);
                // With auto play allowed and a portrait activity, the screen turns landscape
                // (requested orientation 0).
                if (!adController.isAutoPlayDisabled()) {
                    int orientation = 1;
                    Context context = null;
                    if (hasContext()) {
                        context = contextRef.get();
                    }
                    if (context instanceof Activity) {
                        orientation = ((Activity) context).getRequestedOrientation();
                    }
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        requestOrienation(0);
                    }
                }
            }
            // A passed-in start position or an active player continues the current playback
            if (!startNewPlay || hasActivePlayer) {
                // The continue path applies the stream size from the earlier play.
                mediaLayout.setVideoSize(videoWidth, videoHeight);
                continuedInList = hasActivePlayer && !this.isDetailPlay;
                if (this.isDetailPlay && this.article != null) {
                    JSONObject detailParams = new JSONObject();
                    try {
                        detailParams.put("position", "detail");
                        detailParams.put("item_id", this.article.mItemId);
                        detailParams.put("aggr_type", this.article.mAggrType);
                    } catch (JSONException ignored) {
                    }
                    if (isDrawMode) {
                        sendEvent("video_play_draw", detailParams);
                    } else {
                        sendEvent("video_play", detailParams);
                    }
                    if (this.adId > 0) {
                        AdEventLogger.sendAdEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_play", this.adId, 0L,
                                extraJson, 0);
                    }
                }
                // The continue path returns early, so logExtra, adId, adLandingUrl and the statistics
                // object keep their values from the earlier play.
                continuePlay(this.isDetailPlay);
                registerNetworkReceiver();
                if (isAd()) {
                    mediaLayout.showOrHideWatermark(false);
                } else {
                    mediaLayout.showOrHideWatermark(true);
                }
                return true;
            } else {
                // New play: landing url, log extra and ad id come from the caller.
                this.adLandingUrl = extraInfo;
                this.logExtra = logExtra;
                this.adId = adId;
                this.keepVideoWidth = keepVideoWidth;
                extraJson = new JSONObject();
                try {
                    if (!StringUtils.isEmpty(this.logExtra)) {
                        extraJson.put("log_extra", this.logExtra);
                    }
                } catch (JSONException ignored) {
                }
                if (this.article != null) {
                    eventLogger.setAdData(this.article, isFeed, this.adId, logExtra);
                }
                VideoAdEventHelper videoAdEventHelper = eventLogger;
                String playEvent = "feed_play";
                // isFeed was set to false above, so this path always logs "detail_play".
                if (!isFeed) {
                    playEvent = "detail_play";
                }
                videoAdEventHelper.logVideoEvent(playEvent);
                if (this.adId > 0) {
                    AdEventLogger.sendAdEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_play", this.adId, 0L,
                            extraJson, 0);
                    AppUtil.sendTrackUrls(trackUrls, NewMediaApp.getInstance());
                }
                // New statistics session and load timer for this request.
                progressTracker = new VideoStatistics(NewMediaApp.getInstance(), videoId);
                progressTracker.setVideoId(statVideoId);
                playStartTime = SystemClock.elapsedRealtime();
                String position = isFeed ? "list" : "detail";
                JSONObject playParams = new JSONObject();
                if (this.article != null) {
                    try {
                        playParams.put("position", position);
                        playParams.put("item_id", this.article.mItemId);
                        playParams.put("aggr_type", this.article.mAggrType);
                    } catch (JSONException ignored) {
                    }
                }
                // video_play or its draw variant normally; with the detail auto-play manager
                // active it sends video_play_auto with version_type high instead.
                if (!isAdShowing()) {
                    if (isDrawMode) {
                        sendEvent("video_play_draw", playParams);
                    } else {
                        sendEvent("video_play", playParams);
                    }
                } else if (!isFeed) {
                    try {
                        playParams.put("version_type", "high");
                    } catch (JSONException ignored) {
                    }
                    adController.sendAutoPlayEvent(contextRef == null ? null : contextRef.get(), "video_play_auto",
                            getCategoryLabel("click"), this.article.mGroupId, this.adId, playParams);
                }
                totalPlayTime = 0;
                // tryPlay sets videoId and picks url, cache or fetch.
                tryPlay(videoUrl, videoId, playType);
                if (isAd()) {
                    mediaLayout.showOrHideWatermark(false);
                } else {
                    mediaLayout.showOrHideWatermark(true);
                }
                registerNetworkReceiver();
                // Clears the drain guard so queued tasks can run.
                isReleased = false;
                return true;
            }
        }
    }
    /**
     * A new callback is created and registered on each call; unregister removes only the latest
     * one.
     */
    @Override
    public void registerReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22821, new Class[0], Void.TYPE);
            return;
        }
        reshowEndCoverCallback = new ReshowEndCoverCallback(this);
        if (reshowEndCoverCallback != null) {
            AnalyticsLogger.register(IVideoController.RESHOW_END_COVER, reshowEndCoverCallback);
        }
    }
    /**
     * Same pattern as the reshow callback, for STOP_END_COVER.
     */
    @Override
    public void registerStopEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22819, new Class[0], Void.TYPE);
            return;
        }
        stopEndCoverCallback = new StopAnimationCallback(this);
        if (stopEndCoverCallback != null) {
            AnalyticsLogger.register(IVideoController.STOP_END_COVER, stopEndCoverCallback);
        }
    }
    /**
     * Clears list-park state so release does not treat the player as parked, then releases without
     * force.
     */
    @Override
    public void releaseMedia() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], Void.TYPE);
            return;
        }
        this.pausedFromList = false;
        this.continuedInList = false;
        release(false, false);
    }
    /**
     * On page pause: a player parked in the list is left alone; otherwise it is released or, with
     * pauseAtListOnPause set, parked once instead.
     */
    @Override
    public void releaseWhenOnPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22780, new Class[0],
                    Void.TYPE);
            return;
        }
        if (AppData.getInstance4().getAbSettings().isEnableFeedBackWithVideoLog()) {
            SSMediaPlayerWrapper.onIjkLog("releaseWhenOnPause");
        }
        if (!this.pausedFromList) {
            if (!pauseAtListOnPause) {
                releaseMedia();
            } else {
                this.pauseAtListOnPause = false;
                pauseAtList();
            }
        }
    }
    /**
     * Sets the activity orientation and the window fullscreen flag. 0 (landscape) and 8 (reverse
     * landscape) count as landscape; anything else clears isFullScreen, records exitFullScreenTime
     * and removes the flag. Volume and drag overlays close either way.
     */
    @Override
    public void requestOrienation(int requestedOrientation) {
        if (PatchProxy
                .isSupport(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 22762, new Class[]{Integer.TYPE},
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 22762, new Class[]{Integer.TYPE},
                    Void.TYPE);
        } else if (hasContext()) {
            boolean landscape;
            if (requestedOrientation == 0 || requestedOrientation == 8) {
                landscape = true;
            } else {
                landscape = false;
            }
            if (!landscape) {
                isFullScreen = false;
            }
            Context context = contextRef.get();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                try {
                    activity.setRequestedOrientation(requestedOrientation);
                } catch (Throwable ignored) {
                }
                if (mediaLayout != null) {
                    mediaLayout.dismissVolume();
                    mediaLayout.dismissTouchProgress();
                }
                if (landscape) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    this.exitFullScreenTime = System.currentTimeMillis();
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }
    @Override
    public void resetPauseFromList() {
        this.pausedFromList = false;
    }
    /**
     * Rebinds anchor and overlay when the page returns. The refs are replaced when the anchor is
     * gone; unless skipResumeRelayout is set they are replaced anyway and the layout shown.
     */
    @Override
    public void resumeMedia(View view, View extraView) {
        if (PatchProxy.isSupport(new Object[]{view, extraView}, this, changeQuickRedirect, false, 22727,
                new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, extraView}, this, changeQuickRedirect, false, 22727, new Class[]{View.class, View.class},
                    Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "resumeMedia");
        if (this.anchorView == null || this.anchorView.get() == null) {
            this.anchorView = new WeakReference<>(view);
            this.overlayViewRef = new WeakReference<>(extraView);
        }
        if (!this.skipResumeRelayout) {
            this.anchorView = new WeakReference<>(view);
            this.overlayViewRef = new WeakReference<>(extraView);
            this.mediaLayout.setVisibility(View.VISIBLE);
        }
        this.skipResumeRelayout = false;
    }
    /**
     * Resume waits for a surface.
     */
    @Override
    public void resumeVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22741, new Class[0], Void.TYPE);
            return;
        }
        runWhenReady(new ResumeVideoTask(this));
    }
    @Override
    public void setBindedTag(Object tag) {
        this.bindedTag = tag;
    }
    /**
     * The controls are also shared with the auto-play manager.
     */
    @Override
    public void setDetailPageListener(DetailControls detailControls) {
        if (PatchProxy.isSupport(new Object[]{detailControls}, this, changeQuickRedirect, false, 22742,
                new Class[]{DetailControls.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailControls}, this, changeQuickRedirect, false, 22742, new Class[]{DetailControls.class},
                    Void.TYPE);
            return;
        }
        this.detailRef = new WeakReference<>(detailControls);
        if (adController != null) {
            adController.setDetailPage(detailControls);
        }
    }
    /**
     * Draw mode renames play and over events to their _draw variants and skips the legacy logger
     * and the staging flag.
     */
    @Override
    public void setDetailSlide(boolean detailSlide) {
        this.isDrawMode = detailSlide;
    }
    /**
     * Listeners are held weakly, so the caller must keep them alive.
     */
    @Override
    public void setFullScreenListener(IVideoFullscreen fullscreen) {
        if (PatchProxy.isSupport(new Object[]{fullscreen}, this, changeQuickRedirect, false, 22728,
                new Class[]{IVideoFullscreen.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullscreen}, this, changeQuickRedirect, false, 22728,
                    new Class[]{IVideoFullscreen.class}, Void.TYPE);
        } else {
            this.fullscreenRef = new WeakReference<>(fullscreen);
        }
    }
    @Override
    public void setOnCloseListener(IVideoController.ICloseListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22796,
                new Class[]{IVideoController.ICloseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22796,
                    new Class[]{IVideoController.ICloseListener.class}, Void.TYPE);
            return;
        }
        this.closeListenerRef = new WeakReference<>(listener);
    }
    @Override
    public void setOnProgressUpdateListener(IVideoController.IProgressUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22797,
                new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22797,
                    new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE);
        } else {
            this.progressUpdateListenerRef = new WeakReference<>(listener);
        }
    }
    @Override
    public void setPlayCompleteListener(IVideoController.IPlayCompleteListener listener) {
        if (PatchProxy
                .isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22699,
                        new Class[]{IVideoController.IPlayCompleteListener.class},
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22699,
                    new Class[]{IVideoController.IPlayCompleteListener.class},
                    Void.TYPE);
            return;
        }
        this.playCompleteListenerRef = new WeakReference<>(listener);
    }
    @Override
    public void setShareListener(IVideoController.IShareListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22743,
                new Class[]{IVideoController.IShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22743,
                    new Class[]{IVideoController.IShareListener.class}, Void.TYPE);
        } else {
            this.shareListenerRef = new WeakReference<>(listener);
        }
    }
    private boolean pausedFromUser = false;
    /**
     * Only turns the landing button on, for detail ads with a url; it never turns it off.
     */
    @Override
    public void showAdGoLanding(
            String goLandingString) {
        if (PatchProxy.isSupport(new Object[]{goLandingString}, this, changeQuickRedirect, false, 22786,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goLandingString}, this, changeQuickRedirect, false, 22786,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }

        adLandingUrl = goLandingString;
        if (adId > 0 && !isFeed && !StringUtils.isEmpty(adLandingUrl)) {
            mediaLayout.setAdGoLanding(true);
        }
    }
    /**
     * Prepares a detail page to show a video's cover without starting playback: releases a
     * different visible video, restores clarity, computes the start position, resets flags and
     * shows the best cover. startFromBeginning is true when resuming from the saved point or when
     * no position was given.
     */
    @Override
    public boolean showBackwardVideo(Article video,
                                     long startPosition, String categoryName, int videoWidth, int videoHeight, String enterFrom,
                                     String goLandingString, long adId, String logExtra) {
        if (PatchProxy.isSupport(new Object[]{video, Long.valueOf(startPosition), categoryName, videoWidth, videoHeight, enterFrom, goLandingString, Long.valueOf(adId), logExtra}, this, changeQuickRedirect, false, 22805,
                new Class[]{Article.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Long.TYPE, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{video, Long.valueOf(startPosition), categoryName, videoWidth, videoHeight, enterFrom, goLandingString, Long.valueOf(adId), logExtra}, this, changeQuickRedirect, false, 22805,
                    new Class[]{Article.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Long.TYPE, String.class}, Boolean.TYPE);
        }

        if (!hasContext()) {
            return false;
        }

        //获取视频ID
        String newVideoId = video.videoId;
        if (StringUtils.isEmpty(newVideoId)) {
            Logger.e("VideoController", "No video info");
            return false;
        }
        boolean needRelease = !StringUtils.isEmpty(videoId) && !videoId.equals(newVideoId) && isVideoVisible();
        if (needRelease) {
            release(true, true);
        }
        // Restores the clarity selection from the cached video model before the new video's state
        // is set up, when getVideoInfo finds an entry.
        if (mediaLayout != null && videoModel != null) {
            com.ss.ttvideoengine.b.Video videoInfo = videoModel.video;
            if (videoInfo != null) {
                com.ss.ttvideoengine.b.VideoStream clarityInfo = getVideoInfo(videoInfo);
                if (clarityInfo != null) {
                    mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(clarityInfo.definition), VideoClarityHelper.getSupportVideoInfos(videoInfo));
                }
            }
        }

        boolean startFromBeginning = false;

        if (AppData.getInstance4().isVideoResumeEnabled() &&
                TextUtils.equals(newVideoId, VideoPref.getLastVideoId())) {
            long position = VideoPref.getLastVideoPos();
            if (position > 0 && startPosition <= 0) {
                this.startPosition = position;
                startFromBeginning = true;
            } else {
                this.startPosition = startPosition;
            }
        } else {
            this.startPosition = startPosition;
        }

        // Same rule as detail play: a caller-given position without a saved resume leaves it
        // false.
        if (!startFromBeginning && startPosition <= 0) {
            startFromBeginning = true;
        }

        this.videoId = newVideoId;
        pausedFromList = false;
        pausedFromUser = false;
        continueFlag = false;

        // autoPlay is false here, so continueFlag below equals adMode.
        autoPlay = false;
        this.article = video;
        isLive = article.isSpecialVideo();
        hasError = false;
        this.categoryName = categoryName;

        mediaLayout.setVideoSize(videoWidth, videoHeight);
        mediaLayout.showMediaPlayer(containerView);

        isFeed = false;

        duration = -1;

        fromCache = isCacheable(video);

        mediaLayout.setTitle(video.title);

        this.enterFrom = enterFrom;

        retryCount = 0;

        final int height = videoHeight;
        final int width = -1;
        setContainerSize(width, height);

        // A fresh start before the end takes the caller's ad data; otherwise the earlier size is
        // kept and, if playback had ended, the next surface pauses instead of starting.
        if (startFromBeginning && !adMode) {
            this.adLandingUrl = goLandingString;
            this.logExtra = logExtra;
            this.adId = adId;
            isPatchPlaying = false;
            totalPlayTime = 0;
            closeNotified = false;
        } else {
            mediaLayout.setVideoSize(this.videoWidth, this.videoHeight);
            continueFlag = adMode && !autoPlay;
        }
        //展示大图
        if (this.article != null) {
            // Cover preference: large images, then the detail image, then the middle image.
            if (this.article.largeImageList != null) {
                mediaLayout.showCover(this.article.largeImageList, isFeed);
            } else if (this.article.detailVideoImage != null) {
                mediaLayout.showCover(this.article.detailVideoImage, isFeed);
            } else if (this.article.middleImage != null) {
                mediaLayout.showCover(this.article.middleImage, isFeed);
            }
        }
        return true;
    }
    @Override
    public void showNewCover(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 22745,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 22745,
                    new Class[]{Article.class}, Void.TYPE);
            return;
        }

        if (null != mediaLayout) {
            mediaLayout.showNewCover(article);
        }
    }
    /**
     * Stores partner data for the end banner and toolbar, and a weak listener for its show and
     * click events.
     */
    @Override
    public void showThirdPartnerGuide(ThirdVideoPartnerData data, IThirdPartnerListner listener) {
        if (PatchProxy.isSupport(new Object[]{data, listener}, this, changeQuickRedirect, false, 22787,
                new Class[]{ThirdVideoPartnerData.class, IThirdPartnerListner.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{data, listener}, this, changeQuickRedirect, false, 22787,
                            new Class[]{ThirdVideoPartnerData.class, IThirdPartnerListner.class}, Void.TYPE);
            return;
        }

        thirdPartnerData = data;
        thirdPartnerListenerRef = new WeakReference<IThirdPartnerListner>(listener);
    }
    @Override
    public void stopAutoPlayAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22698, new Class[0],
                    Void.TYPE);
            return;
        }

        if (null == mediaLayout) {
            return;
        }
        mediaLayout.stopAutoPlayEndCover();
    }
    /**
     * Only logged.
     */
    @Override
    public void surfaceChanged(IMediaLayout layout, SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{layout, holder, format, width, height}, this, changeQuickRedirect, false, 22772,
                new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{layout, holder, format, width, height}, this, changeQuickRedirect, false, 22772,
                            new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE,
                                    Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "surfaceChanged, format = " + format + ", width = " + width + ", height = " + height);

    }
    /**
     * Hands a new SurfaceView surface to the player once; repeats are ignored until setVideoSource
     * or surfaceDestroyed clears isAutoPlay. Then it pauses with continueFlag or runs the queued
     * tasks.
     */
    @Override
    public void surfaceCreated(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22770,
                new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22770,
                    new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "surfaceCreated");

        if (!isAutoPlay) {
            // Set before the checks, so runWhenReady runs tasks directly even when the player is
            // missing.
            isControlsShown = true;
            if (mediaPlayer == null || !hasContext()) {
                return;
            }
            mediaPlayer.setDisplay(holder);
            isAutoPlay = true;
            final Context context = contextRef.get();
            if (continueFlag) {
                pauseVideo();
            } else {
                runPendingTasks();
            }
        }
    }
    /**
     * Clears both flags so tasks queue until the next surface.
     */
    @Override
    public void surfaceDestroyed(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22773,
                new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22773,
                    new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }

        isControlsShown = false;
        isAutoPlay = false;

        Logger.d("VideoController", "surfaceDestroyed");
    }
    /**
     * Keeps the list player over its anchor, only for feed plays outside fullscreen with a live
     * anchor and FrameLayout params. Anchor at window y 600 and container at 200 give topMargin
     * 400; leftMargin is the anchor's window x.
     */
    @Override
    public void syncPosition(boolean withoutAnimation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withoutAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22724,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withoutAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22724,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (isFullScreen) {
            return;
        }
        final View view = anchorView != null ? anchorView.get() : null;
        if (view == null || !isFeed) {
            return;
        }
        view.getLocationInWindow(viewLocation);
        final FrameLayout.LayoutParams layoutParams = mediaLayout.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        containerView.getLocationInWindow(layerLocation);
        // withoutAnimation posts the update task instead of setting margins now.
        if (withoutAnimation) {
            handler.post(hideControlsTask);
        } else {
            final FrameLayout.LayoutParams lp = mediaLayout.getLayoutParams();
            if (lp == null) {
                return;
            }
            lp.topMargin = viewLocation[1] - layerLocation[1];
            lp.leftMargin = viewLocation[0];
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            mediaLayout.setLayoutParams(lp);
        }
    }
    /**
     * TextureView variant of surfaceCreated; it sets the surface on every call, with no repeat
     * guard.
     */
    @Override
    public void textureViewCreated(IMediaLayout layout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22774,
                new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22774,
                    new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "textureViewCreated");

        mediaPlayer.setSurface(surface);
        isControlsShown = true;
        isAutoPlay = true;
        if (continueFlag) {
            pauseVideo();
        } else {
            runPendingTasks();
        }
    }
    @Override
    public void textureViewDestroyed(IMediaLayout layout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22775,
                new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22775,
                    new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "textureViewDestroyed");

        isControlsShown = false;
        isAutoPlay = false;
    }
    /**
     * Starts loading a video: sets videoId and loading UI, then plays the explicit url, a cached
     * model through playMainVideo, or starts a GetPlayUrlThread on the current handler. The cached
     * path goes straight to the main video, while a fetch reply tries the pre-roll ad first in
     * message 10.
     */
    @Override
    public void tryPlay(String url, String videoId, int percent) {
        if (PatchProxy.isSupport(new Object[]{url, videoId, Integer.valueOf(percent)}, this, changeQuickRedirect, false, 22790,
                new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, videoId, Integer.valueOf(percent)}, this, changeQuickRedirect, false, 22790,
                    new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.videoId = videoId;
        if (isDirectPlay()) {
            mediaLayout.setDirectPlay(true);
            mediaLayout.dismissToolBar(false, false);
            mediaLayout.trySetTitleVisiable(false);
        } else if (isPatchPlaying) {
            mediaLayout.dismissToolBar(false, true);
            mediaLayout.trySetTitleVisiable(false);
        } else if (isLive) {
            mediaLayout.dismissToolBar(false, false);
        }
        if (isLive) {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "live", "loading",
                    article != null ? article.mGroupId : 0, 0);
        }
        // A still from the article covers the view while loading.
        if ((article != null) && (article.detailVideoImage != null)) {
            mediaLayout.showLoadingCover(article.detailVideoImage);
        }
        mediaLayout.showLoading();
        // The cache controller may fill a model from the article first.
        VideoCacheController.getInstance().parseUrlFromArticleIfNeed(article);
        com.ss.ttvideoengine.b.VideoInfoAnswer dataContainer = VideoCacheController.getInstance().getDataContainer(videoId);
        if (null != dataContainer) {
            videoModel = dataContainer;
            // A video whose cached play failed before is played without the proxy.
            if (fromCache && VideoCacheController.getInstance().hasFailed(videoId)) {
                fromCache = false;
            }
        }
        // Explicit urls are URL-decoded as UTF-8 first.
        if (!TextUtils.isEmpty(url)) {
            try {
                setVideoSource(URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // wont happen
            }
        } else if (dataContainer != null) {
            // 如果有视频缓存
            playMainVideo();
        } else {
            // Live fetches pass type 2 and normal videos 1; percent is passed along unchanged.
            playUrlThread = new GetPlayUrlThread(handler, percent, videoId, article != null ?
                    article.mItemId : 0, categoryName,
                    !isLive ? 1 : 2, adId, true);
            playUrlThread.start();
            if (DebugChannelUtils.isAllowedChannel(BaseApplication.getInstance())) {
                Log.e("url_cache", "get url from network!");
            }
        }
    }
    /**
     * Public way to drop the connectivity receiver.
     */
    @Override
    public void unRegisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22712, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22712, new Class[0],
                    Void.TYPE);
            return;
        }

        unregisterNetworkReceiver();
    }
    /**
     * Removes only the callback from the latest register call.
     */
    @Override
    public void unregisterReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22822, new Class[0], Void.TYPE);
            return;
        }

        if (reshowEndCoverCallback != null) {
            AnalyticsLogger.removeCallback(RESHOW_END_COVER, reshowEndCoverCallback);
        }
    }
    @Override
    public void unregisterStopEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22820, new Class[0], Void.TYPE);
            return;
        }

        if (stopEndCoverCallback != null) {
            AnalyticsLogger.removeCallback(STOP_END_COVER, stopEndCoverCallback);
        }
    }
    /**
     * Rotation switch driven by popup-state events; holds the controller weakly.
     */
    private static final class AutoRotateCallback implements EventListener {

        /**
         * Redirect checked by this class's PatchProxy guard.
         */
        public static ChangeQuickRedirect quickRedirect;

        private WeakReference<VideoController> controllerRef;

        AutoRotateCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            Object state = null;
            if (PatchProxy.isSupport(new Object[]{args}, this, quickRedirect, false, 22835,
                    new Class[]{Object[].class}, Object.class)) {
                state = PatchProxy.accessDispatch(new Object[]{args}, this, quickRedirect, false, 22835,
                        new Class[]{Object[].class}, Object.class);
            } else {
                // Expects a Boolean first argument: true disables auto rotation, false re-enables
                // it only before the end and outside feed direct play. Nothing happens when the
                // layout is missing or hidden.
                if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                    boolean disableRotate = (Boolean) args[0];
                    VideoController controller = controllerRef.get();
                    if (null != controller) {
                        if (null == controller.mediaLayout || !controller.isVideoVisible()) {
                            return state;
                        }
                        if (disableRotate) {
                            controller.mediaLayout.disableAutoRotate();
                        } else {
                            if (!controller.adMode && controller.isNormalPlayMode()) {
                                controller.mediaLayout.enableAutoRotate();
                            }
                        }
                    }
                }
            }
            return state;
        }
    }
}
