package com.ss.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoClarityHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class VideoController
        implements WeakHandler.MessageListener, IMediaCallback, IVideoController {

    public static ChangeQuickRedirect changeQuickRedirect;

    WeakReference<Context> contextRef;
    ViewGroup containerView;
    public boolean isFeed;
    Article article;
    private GetPlayUrlThread playUrlThread;
    private long startPosition;
    private String categoryName;
    private String enterFrom;
    private WeakReference<View> anchorView;

    private boolean fromCache = false;

    private int retryCount = 0;
    private String pendingUrl;
    boolean adMode;

    private boolean pausedFromList = false;

    private boolean hasError = false;

    int[] viewLocation = new int[2];
    int[] layerLocation = new int[2];
    private int videoWidth = 0;
    private int videoHeight = 0;

    private boolean pausedFromUser = false;

    boolean isLive = false;

    private boolean continueFlag = false;

    private boolean isAutoPlay = false;

    private boolean isPatchPlaying = false;

    private boolean isControlsShown = false;

    private boolean isFullScreen = false;

    private boolean closeNotified = false;

    private long totalPlayTime = 0L;

    private String logExtra;

    long adId;

    int loadState;

    private boolean autoPlay = false;

    private WeakReference<IThirdPartnerListner> thirdPartnerListenerRef;
    private ThirdVideoPartnerData thirdPartnerData;

    String videoId;
    long duration;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    com.ss.ttvideoengine.b.e videoModel;
    WeakHandler handler = new WeakHandler(this);
    private Runnable hideControlsTask = new SyncPositionRunnable(this);
    private ReshowEndCoverCallback reshowEndCoverCallback;
    private StopAnimationCallback stopEndCoverCallback;

    @Override
    public void showAdGoLanding(
            String goLandingString) {
        // If a replacement implementation is registered for this method, it runs instead and the
        // body below is skipped. The same pattern opens each method in this file.
        if (PatchProxy.isSupport(new Object[]{goLandingString}, this, changeQuickRedirect, false, 22786,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goLandingString}, this, changeQuickRedirect, false, 22786,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }

        adLandingUrl = goLandingString;
        // The landing control is enabled only for a positive ad id, outside the feed and with a
        // non-empty URL. The URL is stored either way.
        if (adId > 0 && !isFeed && !StringUtils.isEmpty(adLandingUrl)) {
            mediaLayout.setAdGoLanding(true);
        }
    }

    private String adLandingUrl;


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
        // A different video replaces the current one only while the current one is on screen.
        // Switching videos while hidden keeps the old player until something else releases it.
        boolean needRelease = !StringUtils.isEmpty(videoId) && !videoId.equals(newVideoId) && isVideoVisible();
        if (needRelease) {
            release(true, true);
        }
        // Restores the clarity selection from the cached video model before the new video's state
        // is set up. getVideoInfo is assumed to return a non-null entry here.
        if (mediaLayout != null && videoModel != null) {
            com.ss.ttvideoengine.b.f videoInfo = videoModel.a;
            if (videoInfo != null) {
                com.ss.ttvideoengine.b.d clarityInfo = getVideoInfo(videoInfo);
                mediaLayout.restoreClaritySelectByCache(VideoClarityHelper.getDefinitionStr(clarityInfo.k), VideoClarityHelper.getSupportVideoInfos(videoInfo));
            }
        }

        boolean startFromBeginning = false;

        // Resuming from the saved position needs the feature enabled and this video to match the
        // last one recorded. A saved position is used only when it is positive and the caller
        // passed no start position (zero or less).
        if (AppData.getInstance4().isVideoResumeEnabled() &&
                TextUtils.equals(newVideoId, VideoPref.getLastVideoId())) {
            long position = VideoPref.getLastVideoPos();
            if (position > 0 && startPosition <= 0) {
                this.startPosition = position;
                // Here the flag means "treat as a fresh start", even though playback begins at the
                // saved position. It still resets the ad fields and play-time counters below.
                startFromBeginning = true;
            } else {
                this.startPosition = startPosition;
            }
        } else {
            this.startPosition = startPosition;
        }

        // With no saved position and a start position of zero or less, this is a fresh start.
        if (!startFromBeginning && startPosition <= 0) {
            startFromBeginning = true;
        }

        this.videoId = newVideoId;
        pausedFromList = false;
        pausedFromUser = false;
        continueFlag = false;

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
        // A width of -1 leaves the container width unconstrained, so only the passed height is
        // applied.
        final int width = -1;
        setContainerSize(width, height);

        // Ad data and the per-play counters are replaced only on a fresh start outside ad mode.
        // Otherwise the earlier values stay and the stored video size is reapplied.
        if (startFromBeginning && !adMode) {
            this.adLandingUrl = goLandingString;
            this.logExtra = logExtra;
            this.adId = adId;
            isPatchPlaying = false;
            totalPlayTime = 0;
            closeNotified = false;
        } else {
            mediaLayout.setVideoSize(this.videoWidth, this.videoHeight);
            // autoPlay was set to false just above, so this reduces to adMode. A surface created
            // later will then pause instead of running the pending tasks.
            continueFlag = adMode && !autoPlay;
        }
        //展示大图
        if (this.article != null) {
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
        // The listener is held weakly, so the caller must keep its own reference or it may be
        // collected.
        thirdPartnerListenerRef = new WeakReference<IThirdPartnerListner>(listener);
    }

    @Override
    public void stopAutoPlayAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22698, new Class[0],
                    Void.TYPE);
            return;
        }

        // This is a no-op when no layout has been attached.
        if (null == mediaLayout) {
            return;
        }
        mediaLayout.stopAutoPlayEndCover();
    }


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

    @Override
    public void surfaceCreated(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22770,
                new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22770,
                    new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "surfaceCreated");

        // isAutoPlay guards against binding the same surface twice. It is cleared again in
        // surfaceDestroyed and textureViewDestroyed.
        if (!isAutoPlay) {
            isControlsShown = true;
            // isControlsShown is already set even when there is no player or context to bind the
            // surface to.
            if (mediaPlayer == null || !hasContext()) {
                return;
            }
            mediaPlayer.setDisplay(holder);
            isAutoPlay = true;
            final Context context = contextRef.get();
            // A surface becoming ready either pauses the video, when continueFlag is set, or
            // starts whatever was waiting for a surface.
            if (continueFlag) {
                pauseVideo();
            } else {
                runPendingTasks();
            }
        }
    }


    @Override
    public void surfaceDestroyed(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22773,
                new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 22773,
                    new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }

        // Clearing isAutoPlay lets the next surface creation bind the player again.
        isControlsShown = false;
        isAutoPlay = false;

        Logger.d("VideoController", "surfaceDestroyed");
    }

    @Override
    public void syncPosition(boolean withoutAnimation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withoutAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22724,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withoutAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22724,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Position syncing is skipped in full screen and for non-feed playback. In those cases the
        // layout is not tied to a list item.
        if (isFullScreen) {
            return;
        }
        final View view = anchorView != null ? anchorView.get() : null;
        if (view == null || !isFeed) {
            return;
        }
        // The anchor and container positions are both taken in window coordinates. Their vertical
        // difference then gives the top margin inside the container.
        view.getLocationInWindow(viewLocation);
        final FrameLayout.LayoutParams layoutParams = mediaLayout.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        containerView.getLocationInWindow(layerLocation);
        // Without animation, the work is posted to the handler rather than done inline, so it runs
        // after the current layout pass.
        if (withoutAnimation) {
            handler.post(hideControlsTask);
        } else {
            final FrameLayout.LayoutParams lp = mediaLayout.getLayoutParams();
            if (lp == null) {
                return;
            }
            // For example, an anchor at y=800 in a container at y=200 gives a top margin of 600.
            // The left margin uses the anchor's x directly, without subtracting the container's x.
            lp.topMargin = viewLocation[1] - layerLocation[1];
            lp.leftMargin = viewLocation[0];
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            mediaLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void textureViewCreated(IMediaLayout layout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22774,
                new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, surface}, this, changeQuickRedirect, false, 22774,
                    new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }

        Logger.d("VideoController", "textureViewCreated");

        // Unlike surfaceCreated, there is no null check on the player and no isAutoPlay guard
        // here, so mediaPlayer must exist when the texture view appears.
        mediaPlayer.setSurface(surface);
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

    @Override
    public void tryPlay(String url, String videoId, int percent) {
        if (PatchProxy.isSupport(new Object[]{url, videoId, Integer.valueOf(percent)}, this, changeQuickRedirect, false, 22790,
                new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, videoId, Integer.valueOf(percent)}, this, changeQuickRedirect, false, 22790,
                    new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.videoId = videoId;
        // Toolbar handling comes in priority order: direct play, then patch playing, then live.
        // Only the first matching case applies.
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
            EventLogger2.onEvent(NewMediaApp.getInst(), "live", "loading",
                    article != null ? article.mGroupId : 0, 0);
        }
        if ((article != null) && (article.detailVideoImage != null)) {
            mediaLayout.showLoadingCover(article.detailVideoImage);
        }
        mediaLayout.showLoading();
        VideoCacheController.getInstance().parseUrlFromArticleIfNeed(article);
        // A cached data container replaces the current video model. If that video's cache
        // previously failed, the cache is no longer used for this play.
        com.ss.ttvideoengine.b.e dataContainer = VideoCacheController.getInstance().getDataContainer(videoId);
        if (null != dataContainer) {
            videoModel = dataContainer;
            if (fromCache && VideoCacheController.getInstance().hasFailed(videoId)) {
                fromCache = false;
            }
        }
        // There are three sources, tried in order. An explicit URL is decoded and played, then a
        // cached container is played, and otherwise the URL is fetched on a background thread.
        // That thread reports back through the handler.
        if (!TextUtils.isEmpty(url)) {
            try {
                // UTF-8 is always supported on Java platforms, so this exception cannot occur.
                setVideoSource(URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // wont happen
            }
        } else if (dataContainer != null) {
            // 如果有视频缓存
            playMainVideo();
        } else {
            playUrlThread = new GetPlayUrlThread(handler, percent, videoId, article != null ?
                    article.mItemId : 0, categoryName,
                    !isLive ? 1 : 2, adId, true);
            playUrlThread.start();
            if (DebugChannelUtils.isAllowedChannel(BaseApplication.getInst())) {
                Log.e("url_cache", "get url from network!");
            }
        }
    }

    @Override
    public void unRegisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22712, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22712, new Class[0],
                    Void.TYPE);
            return;
        }

        unregisterNetworkReceiver();
    }


    @Override
    public void unregisterReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22822, new Class[0], Void.TYPE);
            return;
        }

        // Removal is skipped if no callback was ever created, so calling this before registration
        // is harmless.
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
     * The audio focus listener ignores all focus changes.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * While the controller is alive, this ticker polls the player every 600 ms. It asks for the
     * duration only until a positive duration is known, and asks for the current position on every
     * tick.
     */
    private static final class ProgressTicker implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0],
                        Void.TYPE);
                return;
            }

            // It stops rescheduling once the controller has been collected. While the controller
            // is alive, it keeps rescheduling even with no player.
            final VideoController controller = controllerRef.get();
            if (controller != null) {
                if (controller.mediaPlayer != null) {
                    if (controller.duration <= 0) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                // It reposts itself, so it runs until the controller is gone or the handler's
                // callbacks are removed.
                controller.handler.postDelayed(this, 600);
            }
        }
    }

    /**
     * This callback toggles auto-rotate from an event whose first argument is a Boolean (true
     * means disable). Other argument shapes are ignored.
     */
    private static final class AutoRotateCallback implements EventListener {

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
                if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                    boolean disableRotate = (Boolean) args[0];
                    VideoController controller = controllerRef.get();
                    if (null != controller) {
                        // Rotation is left alone while the video is hidden or there is no layout.
                        if (null == controller.mediaLayout || !controller.isVideoVisible()) {
                            return state;
                        }
                        if (disableRotate) {
                            controller.mediaLayout.disableAutoRotate();
                        } else {
                            // Rotation is re-enabled only outside ad mode and in normal play mode.
                            // Disabling is applied unconditionally.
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

    /**
     * This callback asks the layout to show the end cover again. It does nothing once the
     * controller has been collected.
     */
    private static final class ReshowEndCoverCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<VideoController> controllerRef;

        ReshowEndCoverCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            Object obj = null;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 22836,
                    new Class[]{Object[].class}, Object.class)) {
                obj = PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 22836,
                        new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller = null;
                if (controllerRef != null) {
                    controller = controllerRef.get();
                }
                if ((controller != null) && (null != controller.getMediaViewLayout())) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
            }
            return obj;
        }
    }

    /**
     * This callback forwards to stopAutoPlayAnimation through a weak reference, so a registered
     * listener does not keep the controller alive.
     */
    private static final class StopAnimationCallback implements EventListener {

        public static ChangeQuickRedirect patchRedirect;

        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            if (PatchProxy.isSupport(new Object[]{objects}, this, patchRedirect, false, 22837,
                    new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, patchRedirect, false, 22837,
                        new Class[]{Object[].class}, Object.class);
            }

            VideoController controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
            }
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }
}
