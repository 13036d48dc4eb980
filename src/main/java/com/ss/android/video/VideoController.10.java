package com.ss.android.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private JSONObject logPb;
    private long searchResultId = 0L;
    private String searchQuery;
    private String searchSource;
    private WeakReference<DetailControls> detailPageListenerRef;
    public boolean isListPlay;
    private String logExtra;
    private String category;
    private boolean isPlayComplete = false;
    private boolean isReleased = false;
    long duration;
    long adId;
    JSONObject adExtraJson;
    Article article;
    String currentVideoId;
    VideoAdEventHelper adEventHelper;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    boolean hasActivePlayer;
    VideoStatistics videoStatistics;
    private long startPosition;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean pausedFromList = false;
    private boolean continuedInList = false;
    private boolean playReported = false;
    private boolean isDetailPlay = false;
    private boolean keepVideoWidth = false;
    private boolean cacheable = false;
    private boolean pauseAtListOnPause = false;
    private int retryCount = 0;
    private boolean detailSlide;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    private long playStartTime;
    private String statVideoId = "";
    private AutoPlayManager adController = AutoPlayManager.getInstance();
    boolean specialVideo = false;
    ViewGroup container;
    private WeakReference<View> resumeViewRef;
    private WeakReference<View> resumeExtraViewRef;
    private long totalPlayTime = 0L;
    private boolean skipResumeRelayout = false;
    private long exitFullScreenTime = 0L;

    private String categoryName;
    private String extraInfo;
    private ReshowEndCoverCallback reshowEndCoverCallback;
    private StopAnimationCallback stopEndCoverCallback;
    private Object bindedTag;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoController.IProgressUpdateListener> progressUpdateListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenListenerRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private boolean isFullScreen = false;
    WeakReference<Context> contextRef;

    /**
     * Focus changes are ignored.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Held weakly and registered globally so that registration does not keep the controller alive;
     * a collected controller turns callbacks into no-ops.
     */
    private static final class StopAnimationCallback implements EventListener {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            this.controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            VideoController videoController;
            if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            } else {
                videoController = controllerRef != null ? controllerRef.get() : null;
                if (videoController != null) {
                    videoController.stopAutoPlayAnimation();
                }
                return null;
            }
        }
    }

    private static final class ReshowEndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController controller) {
            this.controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            VideoController videoController;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class);
            } else {
                videoController = controllerRef != null ? controllerRef.get() : null;
                if (videoController != null && videoController.getMediaViewLayout() != null) {
                    videoController.getMediaViewLayout().reshowEndCover();
                }
                return null;
            }
        }
    }

    private static final class ProgressTicker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            this.controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public void run() {
            // Every patched method starts with this check: when a hot patch claims the method, its
            // dispatch result replaces the whole body below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
                return;
            }
            VideoController videoController = controllerRef.get();
            if (videoController != null) {
                if (videoController.mediaPlayer != null) {
                    // Duration starts at -1 for each play, so it is re-requested on every tick
                    // until the player reports a positive value.
                    if (videoController.duration <= 0) {
                        videoController.mediaPlayer.requestDuration();
                    }
                    videoController.mediaPlayer.requestCurPosition();
                }
                // The ticker reschedules itself every 600 ms for as long as the controller is
                // reachable; it stops only once the weak reference clears, so each extra post
                // starts another parallel chain.
                videoController.handler.postDelayed(this, 600);
            }
        }
    }

    @Override
    public boolean play(String videoUrl, String category, String title, long adId, Article article, String videoId,
                        int playType, int width,
                        int height, List<String> trackUrls, long startPosition, String categoryName, boolean isDetailPlay,
                        String extraInfo, boolean keepVideoWidth,
                        String logExtra, JSONObject extras) {
        // Booleans are boxed as bytes (1 or 0) while the signature array lists Boolean.TYPE; the
        // patch dispatch depends on this exact pairing and on the id 22717.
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
        if (getContext() != null && DebugChannelUtils.isDebugChannel(getContext())) {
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
            // Switching to a different video while one is visible releases the old one first; an
            // empty current id or the same id keeps the existing player.
            if (!StringUtils.isEmpty(currentVideoId) && !currentVideoId.equals(videoId) && isVideoVisible()) {
                release(true, true);
            }
            mediaLayout.resetClaritySelectors();
            boolean resumedFromLast = false;
            // Resuming from the last saved position applies only when the feature is on, the id
            // matches the stored one, the stored position is positive and the caller gave no start
            // position. For example, stored 42000 with a requested 0 starts at 42000, but a
            // requested 5000 keeps 5000.
            if (AppData.getInstance4().isResumeLastVideoEnabled() && TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                long lastVideoPos = VideoPref.getLastVideoPos();
                if (lastVideoPos > 0 && startPosition <= 0) {
                    this.startPosition = lastVideoPos;
                    resumedFromLast = true;
                    EventLogger2.onEvent(NewMediaApp.getInst(), "list_over", "detail_continue");
                } else {
                    this.startPosition = startPosition;
                }
            } else {
                this.startPosition = startPosition;
            }
            // A new play starts for a resume from the saved position or when no start position was
            // given; a positive passed-in position continues instead.
            boolean startNewPlay = resumedFromLast;
            if (!resumedFromLast && startPosition <= 0) {
                startNewPlay = true;
            }
            pausedFromList = false;
            continuedInList = false;
            playReported = false;
            this.isDetailPlay = isDetailPlay;
            if (extras != null) {
                logPb = extras.optJSONObject("log_pb");
                this.searchResultId = extras.optLong("search_result_id");
                this.searchSource = extras.optString("source");
                this.searchQuery = extras.optString("query");
            }
            this.article = article;
            // The article must be non-null here because it is dereferenced without a check, even
            // though later code still tests it for null.
            this.specialVideo = this.article.isSpecialVideo();
            this.isPlayComplete = false;
            this.category = category;
            mediaLayout.setVideoSize(width, height);
            mediaLayout.showMediaPlayer(container);
            mediaLayout.dismissNewCover();
            mediaLayout.dismissAllEndCover();
            isListPlay = false;
            // Reset to -1 so the progress ticker knows the duration is still unknown for this
            // video.
            duration = -1;
            cacheable = isCacheable(this.article);
            mediaLayout.setTitle(title);
            this.categoryName = categoryName;
            retryCount = 0;
            if (keepVideoWidth) {
                setContainerSize(width, height);
            } else {
                // Unless the caller asks to keep the width, the container fills its parent
                // horizontally and only the height is applied.
                setContainerSize(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            if (adController != null) {
                adController.enterFullScreenAutoPlay(mediaLayout, isListPlay, container);
                if (!adController.isAutoPlayDisabled()) {
                    int orientation = 1;
                    Context context = null;
                    if (hasContext()) {
                        context = contextRef.get();
                    }
                    if (context instanceof Activity) {
                        orientation = ((Activity) context).getRequestedOrientation();
                    }
                    // The value 1 is used both as the default and as the comparison, so a
                    // non-Activity context counts as portrait and still triggers the switch to
                    // orientation 0.
                    if (orientation == 1) {
                        requestOrienation(0);
                    }
                }
            }
            // A passed-in start position or an active player continues the current playback
            if (!startNewPlay || hasActivePlayer) {
                // On the continue path, the stored size from the previous playback replaces the
                // width and height set above.
                mediaLayout.setVideoSize(videoWidth, videoHeight);
                // A continuation counts as continued in the list only when a player is already
                // active and this is not a detail play.
                continuedInList = hasActivePlayer && !this.isDetailPlay;
                if (this.isDetailPlay && this.article != null) {
                    JSONObject detailParams = new JSONObject();
                    try {
                        detailParams.put("position", "detail");
                        detailParams.put("item_id", this.article.mItemId);
                        detailParams.put("aggr_type", this.article.mAggrType);
                    } catch (JSONException ignored) {
                    }
                    if (detailSlide) {
                        reportDelayVideoPlay("video_play_draw", detailParams);
                    } else {
                        reportDelayVideoPlay("video_play", detailParams);
                    }
                    if (this.adId > 0) {
                        AdEventLogger.sendAdEvent(NewMediaApp.getInst(), "embeded_ad", "detail_play", this.adId, 0L,
                                adExtraJson, 0);
                    }
                }
                // The continue path returns early, so logExtra, adId, extraInfo and the statistics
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
                // On the new-play path, ad fields are stored before the ad helper and events read
                // them.
                this.extraInfo = extraInfo;
                this.logExtra = logExtra;
                this.adId = adId;
                this.keepVideoWidth = keepVideoWidth;
                adExtraJson = new JSONObject();
                try {
                    if (!StringUtils.isEmpty(this.logExtra)) {
                        adExtraJson.put("log_extra", this.logExtra);
                    }
                } catch (JSONException ignored) {
                }
                if (this.article != null) {
                    adEventHelper.setAdData(this.article, isListPlay, this.adId, logExtra);
                }
                VideoAdEventHelper videoAdEventHelper = adEventHelper;
                String playEvent = "feed_play";
                // isListPlay was set to false above, so this path always logs "detail_play".
                if (!isListPlay) {
                    playEvent = "detail_play";
                }
                videoAdEventHelper.logVideoEvent(playEvent);
                if (this.adId > 0) {
                    AdEventLogger.sendAdEvent(NewMediaApp.getInst(), "embeded_ad", "detail_play", this.adId, 0L,
                            adExtraJson, 0);
                    AppUtil.sendTrackUrls(trackUrls, NewMediaApp.getInst());
                }
                // A fresh statistics object is created for each new play; its id is then
                // overridden with statVideoId rather than the passed videoId.
                videoStatistics = new VideoStatistics(NewMediaApp.getInst(), videoId);
                videoStatistics.setVideoId(statVideoId);
                playStartTime = SystemClock.elapsedRealtime();
                String position = isListPlay ? "list" : "detail";
                JSONObject playParams = new JSONObject();
                if (this.article != null) {
                    try {
                        playParams.put("position", position);
                        playParams.put("item_id", this.article.mItemId);
                        playParams.put("aggr_type", this.article.mAggrType);
                    } catch (JSONException ignored) {
                    }
                }
                if (!isAdShowing()) {
                    if (detailSlide) {
                        reportDelayVideoPlay("video_play_draw", playParams);
                    } else {
                        reportDelayVideoPlay("video_play", playParams);
                    }
                } else if (!isListPlay) {
                    try {
                        playParams.put("version_type", "high");
                    } catch (JSONException ignored) {
                    }
                    adController.sendAutoPlayEvent(contextRef == null ? null : contextRef.get(), "video_play_auto",
                            getCategoryLabel("click"), this.article.mGroupId, this.adId, playParams);
                }
                // Play time is reset before the player starts so that the totals refer only to
                // this video.
                totalPlayTime = 0;
                tryPlay(videoUrl, videoId, playType);
                if (isAd()) {
                    mediaLayout.showOrHideWatermark(false);
                } else {
                    mediaLayout.showOrHideWatermark(true);
                }
                registerNetworkReceiver();
                // Cleared only on the new-play path, after the player has been started.
                isReleased = false;
                return true;
            }
        }
    }

    @Override
    public void registerReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22821, new Class[0], Void.TYPE);
            return;
        }
        reshowEndCoverCallback = new ReshowEndCoverCallback(this);
        // The check can never fail right after construction; registration always happens.
        if (reshowEndCoverCallback != null) {
            AnalyticsLogger.register(IVideoController.RESHOW_END_COVER, reshowEndCoverCallback);
        }
    }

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

    @Override
    public void releaseMedia() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], Void.TYPE);
            return;
        }
        this.pausedFromList = false;
        this.continuedInList = false;
        // Both list flags are cleared first so a later play does not treat this release as a pause
        // from the list.
        release(false, false);
    }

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
        // A pause from the list leaves the player alone. Otherwise, a pending pause-at-list
        // request is consumed once and pauses instead of releasing.
        if (!this.pausedFromList) {
            if (!pauseAtListOnPause) {
                releaseMedia();
            } else {
                this.pauseAtListOnPause = false;
                pauseAtList();
            }
        }
    }

    @Override
    public void requestOrienation(int requestedOrientation) {
        if (PatchProxy
                .isSupport(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 22762, new Class[]{Integer.TYPE},
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 22762, new Class[]{Integer.TYPE},
                    Void.TYPE);
        } else if (hasContext()) {
            boolean landscape;
            // Orientations 0 and 8 count as landscape; any other value also clears the full-screen
            // flag.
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
                // Failures from setting the orientation are swallowed so that the window flags
                // below are still updated.
                try {
                    activity.setRequestedOrientation(requestedOrientation);
                } catch (Throwable ignored) {
                }
                if (mediaLayout != null) {
                    mediaLayout.dismissVolume();
                    mediaLayout.dismissTouchProgress();
                }
                if (landscape) {
                    // Flag 1024 is set for landscape and cleared for portrait, and the exit time
                    // is recorded on each change back to portrait.
                    activity.getWindow().setFlags(1024, 1024);
                } else {
                    this.exitFullScreenTime = System.currentTimeMillis();
                    activity.getWindow().clearFlags(1024);
                }
            }
        }
    }

    @Override
    public void resetPauseFromList() {
        this.pausedFromList = false;
    }

    @Override
    public void resumeMedia(View view, View extraView) {
        if (PatchProxy.isSupport(new Object[]{view, extraView}, this, changeQuickRedirect, false, 22727,
                new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, extraView}, this, changeQuickRedirect, false, 22727, new Class[]{View.class, View.class},
                    Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "resumeMedia");
        // The first call, or a call after the old views were collected, always stores the views
        // even when relayout is skipped.
        if (this.resumeViewRef == null || this.resumeViewRef.get() == null) {
            this.resumeViewRef = new WeakReference<>(view);
            this.resumeExtraViewRef = new WeakReference<>(extraView);
        }
        // A skipped relayout keeps the old views and visibility; the skip applies to one call only
        // and is reset after it.
        if (!this.skipResumeRelayout) {
            this.resumeViewRef = new WeakReference<>(view);
            this.resumeExtraViewRef = new WeakReference<>(extraView);
            this.mediaLayout.setVisibility(0);
        }
        this.skipResumeRelayout = false;
    }

    @Override
    public void resumeVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22741, new Class[0], Void.TYPE);
            return;
        }
        // Resuming is deferred until the player is ready rather than run immediately.
        runWhenReady(new ResumeVideoTask(this));
    }

    @Override
    public void setBindedTag(Object obj) {
        this.bindedTag = obj;
    }

    @Override
    public void setDetailPageListener(DetailControls detailControls) {
        if (PatchProxy.isSupport(new Object[]{detailControls}, this, changeQuickRedirect, false, 22742,
                new Class[]{DetailControls.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailControls}, this, changeQuickRedirect, false, 22742, new Class[]{DetailControls.class},
                    Void.TYPE);
            return;
        }
        // Listeners are held weakly so the controller never keeps a page or view alive; callers
        // must hold their own references.
        this.detailPageListenerRef = new WeakReference<>(detailControls);
        if (adController != null) {
            adController.setDetailPage(detailControls);
        }
    }

    @Override
    public void setDetailSlide(boolean detailSlide) {
        this.detailSlide = detailSlide;
    }

    @Override
    public void setFullScreenListener(IVideoFullscreen fullscreen) {
        if (PatchProxy.isSupport(new Object[]{fullscreen}, this, changeQuickRedirect, false, 22728,
                new Class[]{IVideoFullscreen.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullscreen}, this, changeQuickRedirect, false, 22728,
                    new Class[]{IVideoFullscreen.class}, Void.TYPE);
        } else {
            this.fullscreenListenerRef = new WeakReference<>(fullscreen);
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
}
