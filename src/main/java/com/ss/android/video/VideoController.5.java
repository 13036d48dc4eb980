package com.ss.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.ArticleApplication;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * 胶水模块, 
 * 目前只负责视频播放器跟播放器容器的协调
 */
public class VideoController implements WeakHandler.Callback, IMediaCallback, IVideoController{

    public static ChangeQuickRedirect changeQuickRedirect;
    WeakHandler handler = new WeakHandler(this);
    private ArrayList<Runnable> pendingTasks;
    private boolean isReleased;

    public boolean isFeed;
    int loadState;

    private JSONObject extraJson2;
    private String query;

    IMediaLayout mediaLayout;
    private WeakReference<DetailControls> detailRef;
    private WeakReference<IVideoController.ICloseListener> closeListenerRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    WeakReference<Context> contextRef;
    private WeakReference<View> anchorView;
    private SSMediaPlayerWrapper previousPlayer;

    SSMediaPlayerWrapper mediaPlayer;
    ViewGroup containerView;
    com.ss.ttvideoengine.b.e videoModel;
    Article article;
    private long startPosition;
    private long recordTime = 0;
    long duration2;
    String videoId;
    private boolean isFullScreen = false;
    private boolean hasError = false;
    private String adLandingUrl;
    long adId;
    boolean adMode;
    boolean canResume = false;
    VideoStatistics progressTracker;
    private long totalPlayTime = 0L;
    private long playStartMillis = 0L;
    VideoAdEventHelper eventLogger;

    private boolean retainOnDismiss = false;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean pausedFromList = false;
    private boolean continueFlag = false;
    private boolean isSeekable = false;
    private boolean isControlsShown = false;
    private boolean isAutoPlay = false;
    private boolean autoPlay = false;
    protected boolean isEnabled = true;
    private AudioFocusListener audioFocusListener;
    private boolean isPatchPlaying = false;
    private String categoryName2;
    private int playState = 3;
    boolean isLive = false;
    private boolean fromCache = false;
    private int retryCount = 0; // 重试次数
    private AutoPlayManager adController = AutoPlayManager.getInstance();
    private Runnable progressRunnable = new PlaybackCheckTask(this);

    private boolean tryStartLive() {
        Context context = contextRef.get();
        if (context instanceof ViewState && isLive && !((ViewState) context).isDestroyed()) {
            String message = "";
            // No URL item in either h or i means the live model could not be loaded. The error
            // view shows and no player is created.
            if (videoModel == null || videoModel.c == null || (videoModel.c.h == null && videoModel.c.i == null)) {
                // 没拿到模型
                message = context.getResources().getString(R.string.live_loading_fail);
                mediaLayout.showLiveError(message, !isFeed);
            } else if (videoModel.c.d == 2) {
                // 回放未准备好
                message = context.getResources().getString(R.string.live_waiting);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "waiting", article == null ? 0 : article.mGroupId, 0);
            } else if (videoModel.c.d == 0) {
                // 网络请求失败
                message = context.getResources().getString(R.string.live_loading_fail);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "loadingfail", article == null ? 0 : article.mGroupId, 0);
            } else if (videoModel.c.d == 1) {
                // 视频过期
                message = context.getResources().getString(R.string.live_over);
                mediaLayout.showLiveError(message, !isFeed);
                EventLogger2.onEvent(NewMediaApp.getInstance(),
                        "live", "over", article == null ? 0 : article.mGroupId, 0);
            } else {
                // 开始直播
                com.ss.ttvideoengine.b.a urlItem = null;
                if (videoModel.c.h != null) {
                    urlItem = videoModel.c.h;
                } else if (videoModel.c.i != null) {
                    urlItem = videoModel.c.i;
                }
                mediaLayout.setVideoSize(this.videoWidth, this.videoHeight);
                mediaLayout.setIsLiveVideo(true);
                this.playState = 3;
                if (mediaPlayer != null) {
                    // Only one old player is kept. The one before it is destroyed, and the current
                    // one is released and kept as previousPlayer.
                    if (previousPlayer != null) {
                        previousPlayer.onDestroy();
                    }
                    previousPlayer = mediaPlayer;
                    mediaPlayer.onRelease();
                }
                // A new handler is created before the new player is built, so the player posts to
                // it and not to the old one.
                handler = new WeakHandler(this);
                mediaPlayer = new SSMediaPlayerWrapper(handler);
                totalPlayTime = 0;
                hasError = false;
                if (progressTracker != null) {
                    progressTracker.recordType(131072);
                }
                this.fromCache = false;
                // urlItem cannot be null here. The first check already returned when both h and i
                // were null.
                setVideoSource(urlItem.a);
                return true;
            }
        }
        return false;
    }

    private boolean isReadyToPlay() {
        // Ready when the player reports state 1, or when it is still in state 3 but an embedded ad
        // is present.
        return playState == 1 || (playState == 3 && hasEmbeddedAd());
    }

    private String resolvePlayUrl() {
        // Only the first attempt builds a URL. After one retry this returns null, so the caller
        // gets no direct URL to play.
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
        // When canResume is set and flag 32 is off, no URL is built, even if the network is
        // available.
        if (!VideoFixFlags.isOnlineQuestionFlag32() && canResume) {
            return null;
        }
        String playUrl = null;
        if (!NetworkUtils2.isNetworkAvailable(ArticleApplication.getInstance())) {
            playUrl = null;
        } else if (retryCount < 1) {
            if (videoModel != null && videoModel.a != null) {
                // A null f means the model has no URL entry. Return early with null rather than
                // read c or d from it.
                if(videoModel.a.f == null)
                {
                    return playUrl;
                }
                if (videoModel.a.f == null || (StringUtils.isEmpty(videoModel.a.f.c) && StringUtils.isEmpty(videoModel.a.f.d))) {
                    playUrl = null;
                } else if (!StringUtils.isEmpty(videoModel.a.f.c)) {
                    playUrl = videoModel.a.f.c;
                } else {
                    playUrl = videoModel.a.f.d;
                }
            }
        }
        return playUrl;
    }

    private void runPendingTasks() {
        if (isReleased) {
            return;
        }
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            // isReleased works as a re-entrancy guard. A task that calls runPendingTasks again
            // while the loop is running returns at once instead of iterating twice.
            isReleased = true;
            // Iterate over a copy. A task that adds to pendingTasks while running then does not
            // break the iterator. Anything it adds is still dropped by the clear() below.
            ArrayList<Runnable> pendingTasksCache = new ArrayList(pendingTasks);
            Iterator runnable = pendingTasksCache.iterator();
            while (runnable.hasNext()) {
                Runnable runnable1 = (Runnable) runnable.next();
                runnable1.run();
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

    private boolean needsViewRebind() {
        if (VideoFixFlags.isOnlineQuestionFlag8()) {
            View view = anchorView != null ? (View) anchorView.get() : null;
            // With flag 8 on, a feed player whose anchor view is gone and that was not paused from
            // the list needs no rebind. In every other case it returns true.
            if (view == null && isFeed && !isPauseFromList()) {
                return false;
            }
        }
        return true;
    }

    private void requestAudioFocus() {
        try {
            final Context context = BaseApplication.getInstance();
            // Focus is requested only once per listener. A second call while a listener exists
            // does nothing, so abandonAudioFocus must run before focus can be requested again.
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener();
                AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioM.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable ignored) {
        }
    }

    private void abandonAudioFocus() {
        try {
            final Context context = BaseApplication.getInstance();
            if (audioFocusListener != null) {
                AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioM.abandonAudioFocus(audioFocusListener);
                // Clearing the listener allows the next requestAudioFocus to register a fresh one.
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

    public void runWhenReady(Runnable runnable) {
        if (runnable != null) {
            // Tasks wait until the surface is valid and the controls have been shown. Until then
            // they are queued and run later by runPendingTasks.
            if (!mediaLayout.isSurfaceViewValid() || !isControlsShown) {
                addPendingTask(runnable);
            } else {
                runnable.run();
            }
        }
    }

    void startPlayback(boolean needCheckWifi) {
        mediaLayout.setPlayIcon(false, isLive);
        // Sound is enabled unless this is an autoplay inside the feed. Only muted feed autoplay
        // runs with isEnabled false, which also makes startPlayer abandon audio focus.
        isEnabled = !autoPlay || !isFeed;
        if (mediaPlayer != null) {
            startPlayer(needCheckWifi, startPosition);
            // The start position is used once. Resetting it to -1 keeps a later start from seeking
            // back to it.
            startPosition = -1;
        }
        adMode = false;
        // The play-start timestamp is set only on the first start without a Wi-Fi check. Later
        // starts keep the original value.
        if (!needCheckWifi && playStartMillis <= 0) {
            playStartMillis = System.currentTimeMillis();
        }
        if (needCheckWifi) {
            // With a Wi-Fi check, progressRunnable runs after 3000 ms. The else branch repeats
            // needCheckWifi after it was already false, so the retry-interval post never runs.
            handler.postDelayed(progressRunnable, 3000);
        } else if (needCheckWifi && AppData.getInstance4().getVideoPlayRetryPolicy() > 0 && CommonUtils.matchCategory(categoryName2)) {
            handler.postDelayed(progressRunnable, AppData.getInstance4().getVideoPlayRetryInterval() * 1000);
        }
    }

    void startPlayer(boolean needCheckWifi, long seekPosition) {
        DetailControls detailControls = detailRef == null ? null : detailRef.get();
        if (!isFeed && detailControls != null) {
            detailControls.setHeaderVisible(false);
        }
        // Only a non-live video in state 3 keeps its start position. When the video id differs
        // from the last one stored, the saved position is reset to -1 so an old position is not
        // applied to a new video.
        if (playState != 3 || isLive) {
            this.startPosition = -1;
        } else {
            if (!TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                VideoPref.setLastVideoId(videoId);
                VideoPref.setLastVideoPos(-1);
            }
        }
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
        // The third argument matches the isEnabled rule: false only for feed autoplay.
        mediaPlayer.start(needCheckWifi, startPosition, !autoPlay || !isFeed);
        updateAutoRotate();
    }

    @Override
    public boolean backPress(Activity activity) {
        boolean result = false;
        if (isVideoVisible()) {
            if (isFullScreen) {
                // Toggle before notifying, so the fullscreen listener below receives false.
                isFullScreen = !isFullScreen;
                mediaLayout.exitFullScreen(containerView);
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

    public boolean isAdShowing() {
        // Only the detail page, not the feed, can report the autoplay ad as showing.
        return !isFeed && adController != null && adController.isAutoPlayActive();
    }

    @Override
    public void clearOnCloseListener() {
        closeListenerRef = null;
    }

    @Override
    public void continuePlay(boolean isAutoPlay) {
        this.isAutoPlay = false;
        this.isControlsShown = false;
        autoPlay = isAutoPlay;
        pausedFromList = false;
        mediaLayout.showMediaPlayer(containerView);
        mediaLayout.setIsLiveVideo(isLive);
        if (contextRef != null && contextRef.get() instanceof FeedView && isAutoPlay && anchorView != null) {
            // 重设播放器的大小
            View view = anchorView.get();
            if (view != null) {
                setContainerSize(view.getWidth(), view.getHeight());
            }
        }
        // Hiding and then showing the surface forces it to be recreated for the new container.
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
        syncPosition(true);
        // Without continueFlag, the release task waits for runWhenReady. With the flag set,
        // auto-rotate is turned off and the cover is shown.
        if (!continueFlag) {
            runWhenReady(new ReleaseControllerTask(this));
        } else {
            mediaLayout.disableAutoRotate();
            if (article != null) {
                mediaLayout.showCover(article.coverImage, false);
            }
        }
    }

    boolean hasContext() {
        return contextRef != null && contextRef.get() != null;
    }

    @Override
    public void dismiss(boolean triggered) {
        Logger.debug("VideoController", "dismiss");
        // A triggered dismiss always proceeds. An untriggered one is skipped when retainOnDismiss
        // is set.
        if (triggered || !this.retainOnDismiss) {
            if (anchorView != null) {
                anchorView.clear();
            }
            if (!isPauseFromList()) {
                mediaLayout.setVisibility(View.INVISIBLE);
            }
            // Release only when playback is past its start, not fullscreen, not seekable and not
            // paused from the list. Otherwise the player is just hidden.
            if (!isJustStarted() && !this.isFullScreen && !isSeekable && !isPauseFromList()) {
                this.release(triggered, false);
            }
        }
    }

    private static final class StopAnimationCallback implements EventListener {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * A weak reference, so a pending callback does not keep the controller alive.
         */
        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            // A patch, if present, replaces this callback's body.
            if (PatchProxy.isSupport(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (this.controllerRef != null) {
                controller = controllerRef.get();
            }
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
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
            }
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();

            }
            return null;
        }
    }

    /**
     * 系统AudioManager的焦点变化回调
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Focus changes are ignored. The listener exists only as the handle for request and
         * abandon.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * 定时请求播放时长和当前进度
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
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
                return;
            }
            VideoController controller = controllerRef.get();
            if (controller != null) {
                if (controller.mediaPlayer != null) {
                    // Duration is asked for only until a positive value arrives. Position is
                    // polled on every tick.
                    if (controller.duration2 <= 0) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                // Reposts itself every 600 ms until the controller is collected. The handler is
                // read on each tick, so a handler replaced by tryStartLive takes over the next
                // post.
                controller.handler.postDelayed(this, 600);
            }
        }
    }
}
