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
import com.ss.android.newmedia.NewMediaApplication;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static VideoController instance;
    private String searchSource;
    private WeakReference<DetailControls> detailRef;
    private String enterFrom;
    private String categoryName;
    private SSMediaPlayerWrapper previousPlayer;
    private GetPlayUrlThread playUrlThread;
    private String pendingUrl;
    private long playStartTime;
    private WeakReference<View> anchorView;
    private WeakReference<View> overlayViewRef;
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private boolean isDrawMode;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    private long curPosition;
    private long clarityChangeTime;
    private long startPosition;
    private long lastPosition;
    private ArrayList<Runnable> pendingTasks;
    private boolean isReleased;
    private String logExtra;
    private String adLandingUrl;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    private long duration;
    private ReshowEndCoverCallback reshowEndCoverCallback;
    private StopAnimationCallback stopEndCoverCallback;
    private AudioFocusListener audioFocusListener;
    private AutoRotateCallback autoRotateListener;
    long adId;
    JSONObject extraJson2;
    com.ss.android.article.base.feature.model.Article article;
    String videoId;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    boolean playRequested;
    VideoAdEventHelper eventLogger;
    VideoStatistics progressTracker;
    com.ss.ttvideoengine.b.e videoModel;
    int loadState;
    long duration2;
    private JSONObject extraJson;
    private String query;
    private long searchResultId = 0L;
    WeakHandler handler = new WeakHandler(this);
    private boolean closeNotified = false;
    private boolean isAboveApi17 = false;
    private boolean hasError = false;
    boolean canResume = false;
    private boolean fullScreenFlag = false;
    int bufferPercent = 0;
    private boolean hasRecordedPlay = false;
    private long totalPlayTime = 0L;
    private long playStartMillis = 0L;
    int[] viewLocation = new int[2];
    int[] layerLocation = new int[2];
    private boolean isReady = false;
    private long lastBufferTime = 0L;
    private long dragPosition = 0L;
    private boolean fullscreenRequested = false;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean pausedFromList = false;
    private boolean continueFlag = false;
    private boolean isSeekable = false;
    private boolean hasFirstFrame = false;
    private boolean isControlsShown = false;
    private boolean isAutoPlay = false;
    private long lastStallTime = 0L;
    private long lastPlayInterval = 0L;
    private long smallPlayTime = 0L;
    private boolean isPrepareRequested = false;
    private boolean autoPlay = false;
    protected boolean isEnabled = true;
    private long bufferStartTime = 0L;
    private boolean directPlayEnabled = false;
    private boolean isPatchPlaying = false;
    private int playState = 3;
    private int currentIndex = -1;
    private int adCountdown = -1;
    private boolean isAdDisabled = false;
    boolean isLive = false;
    private boolean fromCache = false;
    private boolean isAdClicked = false;
    private int retryCount = 0;
    private int maxDragStep = 5000;
    private int dragDivisor = 10;
    private String diagnosisInfo = null;
    private boolean isProgressEnabled = true;
    private boolean isTitleShown = true;
    private boolean isTimeShown = true;
    private boolean isSeekBarShown = true;
    private boolean isBottomBarShown = true;
    private String emptyText = "";
    private boolean isLoggedPlay = false;
    private com.ss.android.article.base.feature.share.AutoPlayManager adController = com.ss.android.article.base.feature.share.AutoPlayManager.getInstance();
    /**
     * The connectivity receiver and the runnables below each get this controller at construction,
     * so they all exist before either constructor body runs.
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private Runnable hideControlsTask = new UpdateLayoutParamsTask(this);
    private Runnable progressRunnable = new RetryBackupUrlTask(this);
    private String clarityActual = "";
    private final Runnable progressTask = new ProgressTicker(this);
    private long lastAdPlayTime = 0L;
    WeakReference<Context> contextRef;
    ViewGroup containerView;
    public boolean isFeed;

    private VideoController() {
        initPlayer();
    }

    public static VideoController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22706, new Class[0],
                VideoController.class)) {
            return (VideoController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    22706, new Class[0],
                    VideoController.class);
        }
        // This is double-checked initialization under the class lock, so concurrent first calls
        // create only one instance. The field is not volatile, though.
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
     * This constructor uses no control flags. It passes null to the full constructor.
     */
    public VideoController(Context context, ViewGroup container, boolean isFeed) {
        this(context, container, isFeed, null);
    }

    public VideoController(Context context, ViewGroup container, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        // The context is held weakly, so the controller does not keep an Activity alive.
        this.contextRef = new WeakReference<>(context);
        initPlayer();
        this.containerView = container;
        this.isFeed = isFeed;
        // The media layout is built last, after the player and fields are set, because the layout
        // gets this controller as its callback.
        initMediaLayout(context, container, isFeed, flags);
    }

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
        // The layout is inflated from the application context with no parent. Attaching it to a
        // container happens elsewhere.
        View layout = android.view.LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.media_layout, null, false);
        this.mediaLayout = new MediaViewLayout(context, layout, isFeed, flags);
        this.mediaLayout.setTheme(AppData.getInstance4().isDebugMode());
        // The controller registers itself as the layout's callback, so user actions on the layout
        // come back to this class.
        this.mediaLayout.setCallback(this);
        this.mediaLayout.setSlide(AppData.getInstance4().getAbSettings().isAikanDetailSlideEnable());
    }

    private boolean isNormalPlayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0],
                    Boolean.TYPE);
        }
        // Normal play mode means anything other than a feed item in direct play.
        return !isDirectPlay() || !this.isFeed;
    }

    private com.ss.ttvideoengine.b.d getVideoInfo(com.ss.ttvideoengine.b.f videoRef) {
        com.ss.ttvideoengine.b.d info;
        if (PatchProxy.isSupport(new Object[]{videoRef}, this, changeQuickRedirect, false, 22716, new Class[]{
                com.ss.ttvideoengine.b.f.class}, com.ss.ttvideoengine.b.d.class)) {
            return (com.ss.ttvideoengine.b.d) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeQuickRedirect,
                    false, 22716, new Class[]{
                            com.ss.ttvideoengine.b.f.class}, com.ss.ttvideoengine.b.d.class);
        }
        // The clarity helper's preferred info among the supported ones is used first. If there is
        // none, the code falls back to the info looked up with 2.
        info = VideoClarityHelper.getVideoInfoWithClarity(VideoClarityHelper.getSupportVideoInfos(videoRef));
        if (info == null) {
            info = VideoClarityHelper.getVideoInfo(videoRef, 2);
        }
        return info;
    }

    // Routes the play url through the local video cache proxy when caching is enabled.
    private String getProxyUrl(String url) {
        // Every method opens with the same PatchProxy guard. When a hot patch is registered for
        // this method's id, the patched body runs and its result is returned in place of the code
        // below. Keep the argument array and the Class array in step with the real signature, or
        // dispatch will not match.
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 22791, new Class[]{
                String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect,
                    false, 22791, new Class[]{
                            String.class}, String.class);
        }
        // A url that is not http, a live stream, cache turned off, or a failed settings check all
        // return the url unchanged, so the player fetches it straight from the network.
        boolean notHttpUrl = !CommonUtils.isHttpUrl(url);
        if (notHttpUrl || !fromCache || !AppData.getInstance4().hasBadges() || isLive) {
            return url;
        }
        // The cache key is the video id plus the definition string of the chosen clarity. Each
        // clarity of the same video therefore gets its own cached entry, and the bytes of one
        // never stand in for another.
        String videoKey = videoId;
        String previousUrl = null, nextUrl = null, currentUrl = null;
        if (videoModel != null && videoModel.a != null) {
            com.ss.ttvideoengine.b.d videoInfo = null;
            final IMediaLayout ml = mediaLayout;
            // When there is no layout yet, the clarity comes from the helper's default pick.
            // Otherwise it follows what the user chose in the layout, so the cached stream matches
            // the stream on screen.
            if (ml == null) {
                videoInfo = VideoClarityHelper.getVideoInfoWithClarity(
                        VideoClarityHelper.getSupportVideoInfos(videoModel.a));
            } else {
                videoInfo = ml.getSelectClarity();
            }
            if (videoInfo != null) {
                previousUrl = MediaHelper.getVideoSource(videoInfo.c);
                nextUrl = MediaHelper.getVideoSource(videoInfo.d);
                currentUrl = MediaHelper.getVideoSource(videoInfo.e);
                if (!TextUtils.isEmpty(VideoClarityHelper.getDefinitionStr(videoInfo.k))) {
                    videoKey = videoKey + VideoClarityHelper.getDefinitionStr(videoInfo.k);
                }
            }
        }
        String proxyUrl = VideoCacheManager.inst().proxyUrl(videoKey, url, previousUrl, nextUrl, currentUrl);
        // Pre-downloading starts only when the cache manager returned a loopback proxy address.
        // Any other result means the url was not proxied, and nothing gets fetched ahead of time.
        if (proxyUrl.startsWith("http://127.0.0.1")) {
            VideoCacheManager.inst().preDownload(videoKey, url, previousUrl, nextUrl, currentUrl);
            if (progressTracker != null) {
                progressTracker.recordPlayerVersion();
            }
        }
        return proxyUrl;
    }

    private void updateProgress(long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{position, duration}, this, changeQuickRedirect, false, 22795,
                new Class[]{
                        Long.TYPE, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, duration}, this, changeQuickRedirect,
                    false, 22795, new Class[]{
                            Long.TYPE, Long.TYPE}, void.class);
            return;
        }
        // A feed item in direct play mode draws no time text or seek bar, so progress updates are
        // skipped for it.
        if (isFeed && isDirectPlay()) {
            return;
        }
        // This index is set once, from the first duration seen, in whole seconds. Integer division
        // drops the remainder, so 65,400 ms gives 65. Note that the cast applies to duration
        // before the division, which narrows a long to an int first.
        if (currentIndex <= 0) {
            currentIndex = (int) duration / 1000;
        }
        mediaLayout.setTimeDesc(position, duration);
        // The position is turned into a seek bar percentage. For example, 30,000 ms played of a
        // 120,000 ms video gives 25.
        int progress = MediaHelper.timeToPercent(position, duration);
        mediaLayout.setSeekProgress(progress);
        // The resume position is saved only when this video is the one stored as the last video,
        // so playing some other video never overwrites that saved spot.
        if (TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
            VideoPref.setLastVideoPos(position);
        }
        this.duration = duration2;
    }

    private void logEvent(Context context, String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, event, extra}, this, changeQuickRedirect, false, 22705,
                new Class[]{Context.class, String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, event, extra}, this, changeQuickRedirect, false, 22705,
                    new Class[]{Context.class, String.class, JSONObject.class}, void.class);
            return;
        }
        // The label always starts with "click_", and the new-format event splits it apart below.
        String categoryLabel = getCategoryLabel("click");
        // The old-format event is sent only when an article is bound. A JSONException while adding
        // fields drops this event but still lets the new-format one go out.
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
                    .put("log_pb", extraJson);
            if (article != null) {
                builder.put("author_id", Long.valueOf(article.getAuthorId()));
            }
            String categoryValue;
            // If the label is "click_" plus the current category, it becomes "click_category",
            // with the category in category_name. "click_headline" also reports the category name.
            // Any other label is sent with its "click_" prefix removed, so "click_search" reports
            // as "search".
            if (categoryLabel.equals("click_" + categoryName)) {
                categoryLabel = "click_category";
                categoryValue = categoryName;
            } else {
                categoryValue = categoryLabel.equals("click_headline") ? categoryName : categoryLabel.replaceFirst("click_", "");
            }
            // Search fields are attached only when a search result id has been set. The default of
            // 0 means the play did not come from search.
            if (searchResultId != 0L) {
                builder.put("search_result_id", Long.valueOf(searchResultId)).put("query", query).put("source", searchSource);
            }
            builder.put("enter_from", categoryLabel).put("category_name", categoryValue);
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && !isDrawMode) {
                builder.put("_staging_flag", Integer.valueOf(1));
            }
            // Caller-supplied extras are merged last, so they overwrite any same-named field set
            // above.
            builder.putAll(extra);
            EventV3Logger.onEvent(event, builder.build());
        }
    }

    private void sendEvent(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, changeQuickRedirect, false, 22704,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, changeQuickRedirect, false, 22704,
                    new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        logEvent(NewMediaApplication.getAppContext(), event, extra);
    }

    private void putClarityInfo(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 22788,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 22788,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Clarity info is needed only when the video model carries video data. Without it the
        // params are left untouched and clarityChangeTime is not reset.
        if (videoModel == null || videoModel.a == null || params == null) {
            return;
        }
        try {
            params.put("clarity_num", mediaLayout.getClarityCount());
            if (VideoClarityHelper.isAutoMode()) {
                params.put("clarity_choose", "AUTO");
            } else {
                String clarity;
                // The clarity setting maps to a label: 0 gives 720p, 1 gives 480p, and any other
                // value falls back to 360p.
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
            // The clarity change time is reported as a percentage of duration2, not in
            // milliseconds.
            params.put("clarity_change_time", "" + MediaHelper.timeToPercent(clarityChangeTime, duration2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The reset comes after the try block, so a change time is reported at most once, even
        // when building the params threw.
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
            VideoController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            if (controller.mediaPlayer != null) {
                // Duration is asked for only until a positive value has arrived. After that, each
                // tick asks for the position alone.
                if (controller.duration2 <= 0L) {
                    controller.mediaPlayer.requestDuration();
                }
                controller.mediaPlayer.requestCurPosition();
            }
            // The ticker reposts itself even when there is no player yet. The loop keeps going
            // until the handler's queue is cleared or the controller is gone.
            controller.handler.postDelayed(this, 600L);
        }
    }

    /**
     * This callback holds the controller weakly, and does nothing once the controller is gone.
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
     * This callback reshows the end cover only while both the controller and its media view layout
     * still exist.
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
     * Audio focus changes are received but ignored. Gaining or losing focus does not pause or
     * resume playback.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {
        }

    }
}
