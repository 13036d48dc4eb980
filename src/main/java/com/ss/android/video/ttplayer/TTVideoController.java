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
import com.ss.android.video.VideoStatistics2Holder;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.android.video.ttplayer.ads.VideoUrlProvider;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController, d_2, com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    public static ChangeQuickRedirect patchRedirect;
    private static TTVideoController instance;
    private String videoSource;
    private long playStartTime;
    private WeakReference<View> anchorViewRef;
    private WeakReference<View> anchorViewRef2;
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private long lastPosition;
    private ArrayList<Runnable> pendingTasks;
    private boolean surfaceValid;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    private Runnable pendingRunnable;
    private JSONObject extraJson;
    private String searchQuery;
    private String searchSource;
    private long pauseStartTime;
    private long currentPosition;
    private long bufferedPosition;
    private EndCoverCallback endCoverCallback;
    private AutoPlayAnimationCallback autoPlayAnimationCallback;
    e_2 player;
    private int videoWidth;
    private int videoHeight;
    private AudioFocusListener audioFocusListener;
    private PlayerEventCallback playerEventCallback;
    private TTPlayerInitializer playerInitializer;
    AdModel2 adModel;
    private boolean adPatchShowing;
    private boolean adPatchFinished;
    private String adTag;
    private String adGoLandingUrl;
    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListenerRef;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean drawMode;
    long adId;
    JSONObject adExtras;
    Article article;
    String logExtra;
    IMediaLayout mediaLayout;
    boolean playCompleted;
    VideoStatistics videoStatistics;
    VideoStatistics2Holder statisticsHolder;
    com.ss.ttvideoengine.b.e videoModel;
    long duration;
    com.ss.ttvideoengine.b.f playerConfig;
    private WeakReference<DetailControls> detailRef;
    private String videoId;
    private String categoryName;
    WeakHandler handler = new WeakHandler(this);
    private boolean fullScreen = false;
    private boolean isReleased = false;
    private boolean isStarted = false;
    boolean isBuffering = false;
    private boolean hasBuffered = false;
    int retryCount = 0;
    private boolean isSeeking = false;
    private long playingTime = 0L;
    private long bufferEndTime = 0L;
    int[] anchorLocation = new int[2];
    int[] parentLocation = new int[2];
    private boolean paused = false;
    private long lastActionTime = 0L;
    private long lastCloseTime = 0L;
    private int seekCount = 0;
    private int pauseCount = 0;
    private boolean hasEnteredDetail = false;
    private boolean isErrorShown = false;
    private boolean isAdLocked = false;
    private boolean hasStarted = false;
    private boolean hasReset = false;
    private long dragStartPosition = 0L;
    private long pauseDuration = 0L;
    private long smallPlayTime = 0L;
    private boolean hasAdToolbar = false;
    private boolean cacheRetryPending = false;
    protected boolean autoPlay = true;
    private long firstPlayInterval = 0L;
    private boolean isLoaded = false;
    private boolean isAutoPlay = false;
    boolean toolBarHidden = false;
    private boolean isAdPending = false;
    private boolean hasReportedPlay = false;
    private int hideDelayMs = 5000;
    private int progressStep = 10;
    private String diagnosisInfo = null;
    private String actualClarity = "";
    private boolean isDirectDisabled = false;
    private AutoPlayManager autoPlayManager = AutoPlayManager.getInstance();
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private Runnable autoHideRunnable = new AutoHideTask(this);
    private long searchResultId = 0L;
    private final Runnable hideRunnable = new HideRunnable(this);
    private String bindTag = "";
    WeakReference<Context> contextRef;
    ViewGroup container;
    public boolean isFeed;

    /**
     * Receives the result of an ad patch request.
     */
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 result) {
            // The PatchProxy check comes first in every method. When it reports support, the call
            // is handed to the dispatcher and the body below is skipped.
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
            } else {
                // The controller is held weakly, so a request still running does not keep it
                // alive. If it has been collected, the result is dropped.
                TTVideoController controller = controllerRef.get();
                if (controller != null) {
                    // An empty response only logs a no-data event. A real model is posted to the
                    // handler, so it is assigned on the handler's thread rather than the request's
                    // callback thread.
                    if (result == null) {
                        TTVideoController.clearAdState();
                    } else if (controller.handler != null) {
                        controller.handler.post(new AssignTask(this, controller, result));
                    }
                }
            }
        }
    }

    /**
     * This constructor only runs initController. It sets no context, container or media layout, so
     * code here that dereferences mediaLayout needs the public constructors.
     */
    private TTVideoController() {
        initController();
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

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

    public TTVideoController(Context context, ViewGroup list, boolean playMode) {
        this(context, list, playMode, null);
    }

    public TTVideoController(Context context, ViewGroup list, boolean playMode, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        // The context is stored before initController and init run, so both can already read
        // contextRef.
        contextRef = new WeakReference<>(context);
        initController();
        container = list;
        isFeed = playMode;
        init(context, list, playMode, flags);
    }

    private boolean shouldHideControls() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23131, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23131, new Class[0], Boolean.TYPE);
        } else {
            View actualView = anchorViewRef != null ? anchorViewRef.get() : null;
            // This is false only when flag 8 is on, the anchor view is gone, the player is in the
            // feed and the pause did not come from the list. Every other combination hides
            // controls.
            return !VideoFixFlags.isOnlineQuestionFlag8() || actualView != null || !isFeed || this.isPauseFromList();
        }
    }

    private void toggleFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23134, new Class[0], Void.TYPE);
        } else if (this.canAttachSurface()) {
            PushLogManager.addLog("exitFullScreen");
            // The flag is flipped before anything reads it, so the bottom bar and the fullscreen
            // listener both get the new value. The layout itself is always told to exit
            // fullscreen, and portrait is always requested.
            fullScreen = !fullScreen;
            DetailControls controls = this.detailRef != null ? this.detailRef.get() : null;
            if (!this.isFeed && controls != null) {
                controls.setBottomBarVisible(fullScreen);
            }
            Object contextObj = this.contextRef.get();
            // With a non-Activity context the flag has already been flipped, but the layout,
            // orientation and listener are left untouched.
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

    private void handleBufferStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23142, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23142, new Class[0], Void.TYPE);
        } else {
            // accumulate the time played since the last buffering ended
            if (bufferEndTime > 0) {
                // This adds the play time since the last buffer end. For example, bufferEndTime
                // 10,000 ms and now 13,500 ms adds 3,500 ms. Resetting to 0 stops a second buffer
                // start without a matching end from counting the same span twice.
                playingTime += System.currentTimeMillis() - bufferEndTime;
                bufferEndTime = 0;
            }
            mediaLayout.showLoading();
            PushLogManager.addLog("onBufferStart");
        }
    }

    private void handleBufferEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23143, new Class[0], Void.TYPE);
        } else {
            // This stamps when playback resumed. The next handleBufferStart adds the time from
            // here to playingTime.
            bufferEndTime = System.currentTimeMillis();
            mediaLayout.dismissLoading();
            mediaLayout.sendDismissToolBarMsg();
            PushLogManager.addLog("onBufferEnd");
        }
    }

    private void requestAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23157, new Class[0], Void.TYPE);
        } else {
            try {
                // Focus is requested only while no listener is held, so repeated calls are no-ops
                // until abandonAudioFocus clears it. The listener is assigned before the request.
                // If the request throws, the listener stays set, and later requests are skipped
                // until it is abandoned.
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

    private void abandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23158, new Class[0], Void.TYPE);
        } else {
            try {
                if (audioFocusListener != null) {
                    AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.abandonAudioFocus(audioFocusListener);
                    // The listener is cleared only after abandoning succeeds. If abandoning
                    // throws, the listener is kept and the next call tries again.
                    audioFocusListener = null;
                }
            } catch (Throwable ignored) {
                // ignored.
            }
        }
    }

    private boolean isAutoRotateAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23160, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23160, new Class[0], Boolean.TYPE);
        } else {
            // A direct-play feed video never auto-rotates, and isDirectDisabled blocks rotation
            // everywhere. For example, a detail page with isDirectDisabled false allows rotation.
            return (!isDirectPlay() || !isFeed) && !isDirectDisabled;
        }
    }

    private void requestAdDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23163, new Class[0], Void.TYPE);
        } else {
            // The capacity matches the five parameters put below. getCategory() may add a null
            // value, which HashMap accepts.
            HashMap<String, String> params = new HashMap<>(5);
            params.put("ad_from", isFeed ? "feed" : "textlink");
            params.put("group_id", String.valueOf(getGroupId()));
            params.put("item_id", String.valueOf(getItemId()));
            params.put("category", getCategory());
            params.put("concern_id", String.valueOf(getConcernId()));
            new AdPatchRequest(new AdLoadCallback(this), params).start();
        }
    }

    private boolean hasPendingAdPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23164, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23164, new Class[0], Boolean.TYPE);
        } else {
            boolean canPlay = false;
            // This only checks whether the ad can play. Unlike playPendingAd, it does not mark the
            // model consumed.
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed) {
                canPlay = adModel.isPlayable();
            }
            return canPlay;
        }
    }

    private boolean playPendingAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23165, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23165, new Class[0], Boolean.TYPE);
        } else {
            // Playable is tried before displayable, so a model that is both is played as a video
            // patch. Marking it consumed makes hasPendingAd and this method return false
            // afterwards. A model that is neither is discarded.
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed) {
                if (adModel.isPlayable()) {
                    onAdModel(adModel);
                    adModel.consumed = true;
                    return true;
                } else if (adModel.isDisplayable()) {
                    bindAdModel(adModel);
                    adModel.consumed = true;
                    return true;
                } else {
                    adModel = null;
                }
            }
            return false;
        }
    }

    private void onAdModel(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 23166, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 23166, new Class[]{AdModel2.class}, Void.TYPE);
        } else if (model != null) {
            // The ad flags are set before initPlayer. They stay set even when no player comes
            // back, in which case nothing is queued.
            adPatchShowing = true;
            isAdPending = false;
            initPlayer();
            if (player != null) {
                player.a(new VideoUrlProvider(model));
                if (model.videoInfo != null) {
                    player.a(model.videoInfo.videoId);
                }
                if (mediaLayout != null) {
                    mediaLayout.setEngineType(getEngineType());
                }
                playCompleted = false;
                // The end-of-patch step is queued, not run here. It runs with the other pending
                // tasks.
                addPendingTask(new EndPatchTask(this, model));
            }
        }
    }

    private int getEngineType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23167, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23167, new Class[0], Integer.TYPE);
        } else {
            int type = 0;
            int playerType = playerInitializer == null ? 2 : playerInitializer.getPlayerType();
            // A player reporting h() true is treated as type 2, and so is a missing initializer.
            // Both give 0. Only types 0 and 1 map to 21 and 22.
            switch (player != null && player.h() ? 2 : playerType) {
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

    private static void clearAdState() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 23171, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 23171, new Class[0], Void.TYPE);
        } else {
            // Any failure to build the extra JSON is swallowed, so the event is still sent,
            // possibly without is_ad_event.
            JSONObject extra = new JSONObject();
            try {
                extra.put("is_ad_event", "1");
            } catch (Throwable t) {
                //ignore
            }
            // The group and ad ids are sent as 0 because this static path has no controller state.
            EventLogger.onEvent(NewMediaApp.getInstance(), "back_embeded_ad", "ad_resp_nodata", 0, 0, extra);
        }
    }

    private boolean hasPendingAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23173, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23173, new Class[0], Boolean.TYPE);
        } else {
            if (NetworkUtils.isNetworkAvailable(NewMediaApp.getInstance()) && adModel != null && !adModel.consumed && (adModel.isPlayable() || adModel.isDisplayable())) {
                return true;
            }
            return false;
        }
    }

    private com.ss.ttvideoengine.b.d buildPlayerSource(com.ss.ttvideoengine.b.f model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 23114, new Class[]{com.ss.ttvideoengine.b.f.class}, com.ss.ttvideoengine.b.d.class)) {
            return (com.ss.ttvideoengine.b.d) PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 23114, new Class[]{com.ss.ttvideoengine.b.f.class}, com.ss.ttvideoengine.b.d.class);
        } else {
            com.ss.ttvideoengine.b.d videoInfo = VideoClarityHelper.getVideoInfoWithClarity(VideoClarityHelper.getSupportVideoInfos(model));
            // If no supported clarity matches, this falls back to entry 2 of the model. The result
            // can still be null, and callers must handle that.
            if (videoInfo == null) {
                videoInfo = VideoClarityHelper.getVideoInfo(model, 2);
            }
            return videoInfo;
        }
    }

    private void init(Context context, ViewGroup content, boolean playMode, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{context, content, Byte.valueOf(playMode ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23033, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, content, Byte.valueOf(playMode ? (byte) 1 : (byte) 0), flags}, this, patchRedirect, false, 23033, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        // The view is inflated with no parent and not attached. Its root layout params only take
        // effect once the layout adds it somewhere.
        mediaLayout = new MediaViewLayout(context, android.view.LayoutInflater.from(context.getApplicationContext()).inflate(ResourceIds.layout.media_view_layout, null, false), playMode, flags);
        mediaLayout.setTheme(AppData.getInstance().isDebugMode());
        mediaLayout.setCallback(this);
        mediaLayout.setSlide(AppData.getInstance().getAbSettings().isAikanDetailSlideEnable());
    }

    private void reportEvent(Context context, String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, tag, extra}, this, patchRedirect, false, 23089, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, extra}, this, patchRedirect, false, 23089, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE);
        } else {
            String label = getCategoryLabel("click");
            // The old log is sent only with an article and outside draw mode. It writes item_id
            // and aggr_type into the caller's extra, so extra must not be null, and the caller
            // sees those keys afterwards.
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
                // With no article, the ids and aggr_type fall back to 0.
                builder.put("group_id", article != null ? article.mGroupId : 0L)
                        .put("item_id", article != null ? article.mItemId : 0L)
                        .put("aggr_type", article != null ? article.mAggrType : 0)
                        .put("ad_id", adId)
                        .put("log_pb", extraJson);
                if (article != null) {
                    builder.put("author_id", article.getMediaUserId());
                }
                // For example, with categoryName "news", "click_news" is sent as enter_from
                // "click_category" with category_name "news". "click_headline" keeps its label and
                // uses categoryName. Any other label, such as "click_video", gives category
                // "video".
                if (label.equals("click_" + this.categoryName)) {
                    label = "click_category";
                    categoryName = this.categoryName;
                } else if (label.equals("click_headline")) {
                    categoryName = this.categoryName;
                } else {
                    categoryName = label.replaceFirst("click_", "");
                }
                // Search fields are added only when a search result id is set. A 0 id means no
                // search context.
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
                // The extra is merged last, so its keys override the values built above.
                builder.putAll(extra);

                AppLogNewUtils.onEvent(tag, builder.getJson());
            }
        }

    }

    private void reportTag(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 23115, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 23115, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.canAttachSurface()) {
            isErrorShown = false;
            videoSource = url;
            // Direct play in the feed takes precedence. Auto-play comes next, then a hidden
            // toolbar, and otherwise the toolbar is shown.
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
            // The landing button is shown only on a detail page for a positive ad id with a
            // non-empty landing URL.
            if (adId > 0 && !isFeed && !StringUtils.isEmpty(this.adGoLandingUrl)) {
                mediaLayout.setAdGoLanding(true);
            } else {
                mediaLayout.setAdGoLanding(false);
            }
            mediaLayout.dismissCover();

            // The auto-play case passes false here.
            mediaLayout.setPlayerSurfaceViewSize(!isAutoPlay);

            Logger.d("TTVideoController", "Get Video Source: " + videoSource);

            mediaLayout.setPlayIcon( false, false);
            // Both branches hide and reshow the surface view before going on. A controller that
            // has already started is marked reset and restarted at once. Otherwise showing the
            // cover is deferred to the pending tasks.
            if (hasStarted) {
                hasReset = true;
                this.mediaLayout.setSurfaceViewVisible(View.GONE);
                this.mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                restartPlayback(true);
            } else {
                hasReset = false;
                hasStarted = false;
                this.mediaLayout.setSurfaceViewVisible(View.GONE);
                this.mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                addPendingTask(new ShowCoverTask(this));
            }
        }
    }

}
