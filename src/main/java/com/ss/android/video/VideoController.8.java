package com.ss.android.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.RelatedVideoItem;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives playback for one video view. It implements the handler callback, the media callback and
 * the controller interface, and holds its context and listeners through weak references so it does
 * not keep them alive.
 */
public class VideoController implements WeakHandler.MessageHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    WeakReference<Context> contextRef;
    public boolean isFeed;
    ViewGroup containerView;
    /**
     * Largest seek offset in milliseconds that one drag step can produce. It is scaled by the drag
     * distance over dragDivisor in handleTouchProgress.
     */
    private int maxDragStep = 5000;
    private int dragDivisor = 10;

    private WeakReference<IShareListener> shareListenerRef;
    private WeakReference<IPlayCompleteListener> playCompleteListenerRef;
    private WeakReference<IThirdPartnerListner> thirdPartnerListenerRef;

    long adId;
    String videoId;
    private String categoryName;
    private String categoryName2;
    com.ss.ttvideoengine.b.e videoModel;
    private ThirdVideoPartnerData thirdPartnerData;
    boolean adMode;
    JSONObject extraJson;

    Article article;

    private boolean isFullScreen = false;

    private boolean closeNotified = false;
    boolean canResume = false;
    long duration2;
    private long curPosition;
    private long lastPosition;
    private boolean isDrawMode;
    private boolean hasRecordedPlay = false;
    /**
     * Total play time in milliseconds, summed over the separate play spans.
     */
    private long totalPlayTime = 0L;// 总播放时长
    /**
     * Start of the current play span, measured in milliseconds since boot.
     */
    private long playStartTime;// 本次播放起始时刻(系统启动后的毫秒数)
    /**
     * Start of the current play span as wall-clock time. 0 means no span is open.
     */
    private long playStartMillis = 0L; // 本次播放起始时刻(Unix时间)

    VideoAdEventHelper eventLogger;
    VideoStatistics progressTracker;
    WeakHandler handler = new WeakHandler(this);
    SSMediaPlayerWrapper mediaPlayer;

    IMediaLayout mediaLayout;
    int[] viewLocation = new int[2];
    private boolean relatedClicked = false;

    /**
     * Seek target built up while a horizontal drag is in progress. It is clamped to [0, duration2]
     * on every step.
     */
    private long dragPosition = 0;
    private boolean pausedFromList = false;
    private boolean autoPlay = false;
    private boolean isPatchPlaying = false;
    private String emptyText = "";

    private static final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    }

    /**
     * Reshows the end cover on the controller's media view, if the controller is still reachable.
     */
    private static final class ReshowEndCoverCallback implements EventListener {
        private WeakReference<VideoController> controllerRef;

        public static ChangeQuickRedirect changeQuickRedirect;

        ReshowEndCoverCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            // When a patch is installed for this method, the call is sent to it and the body below
            // is skipped. The same check opens the other methods here.
            if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 22836, new Class[]{Object[].class}, Object.class);
            } else {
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

    }

    /**
     * Stops the auto-play animation on the controller, if the controller is still reachable.
     */
    private static final class StopAutoPlayAnimationCallback implements EventListener {
        public static ChangeQuickRedirect patchRedirect;

        private WeakReference<VideoController> controllerRef;

        StopAutoPlayAnimationCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            VideoController controller = null;
            if (PatchProxy.isSupport(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            } else {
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

    // polls the player for duration and position every 600 ms
    private static final class ProgressUpdateRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        final WeakReference<VideoController> controllerRef;

        ProgressUpdateRunnable(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
            } else {
                // Once the controller has been collected, the runnable stops reposting itself, so
                // polling ends without an explicit cancel.
                VideoController controller = this.controllerRef.get();
                if (controller != null) {
                    if (controller.mediaPlayer != null) {
                        // The duration is only requested until a positive value is known. The
                        // position is requested on every tick.
                        if (controller.duration2 <= 0) {
                            controller.mediaPlayer.requestDuration();
                        }
                        controller.mediaPlayer.requestCurPosition();
                    }
                    controller.handler.postDelayed(this, 600);
                }
            }
        }
    }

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
     * Opens a related video only when the clicked view is tagged with a RelatedVideoItem that has
     * a non-empty open URL. Any other click is ignored.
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
     * Tells the play-complete listener about the replay before playback resumes.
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

    @Override
    public void handleRetryClick(IMediaLayout mediaLayout, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22769, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 22769, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            // A retry starts over: the player is reset, a new statistics tracker is created and
            // the play start time is reset.
            mediaPlayer.reset();
            progressTracker = new VideoStatistics(NewMediaApp.getInstance(), videoId);
            progressTracker.setVideoId(emptyText);
            playStartTime = SystemClock.elapsedRealtime();
            // The patch video takes precedence. The main video only plays when no patch started
            // and the video model holds data in field a.
            if (!startPatchPlayback(true) && videoModel != null && videoModel.a != null) {
                playMainVideo();
            }
        }
    }

    /**
     * Shows the tool bar on a selected tap. The tool bar variant depends on two cases: an ad with
     * complete partner open, download and package data, or patch playback. Direct-play feed items
     * ignore taps.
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
        // While playing, the dismiss timer is restarted so the bar hides itself again. When not
        // playing, any pending dismiss is cancelled so the bar stays up.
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
     * Turns a horizontal drag into a seek preview. The division is float, so x=2 gives (2/10)*5000
     * = 1000 ms per step. This only acts when the duration is known and the player state is 206 or
     * 207.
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
                // When the layout reports that it handled the preview, dragPosition is reset to
                // the current position, so the next drag starts from playback rather than from the
                // previous target.
                if (mediaLayout.showTouchProgress(context, gotoRight, dragPosition, duration2)) {
                    dragPosition = curPosition;
                    eventLogger.logVideoEvent("fullscreen_drag_process");
                }
            }
        }
    }

    /**
     * Applies the seek chosen by a drag when the progress overlay is dismissed. No seek happens
     * outside full screen, when the duration is unknown, or when the target equals the current
     * position.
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
                // The progress ticker is stopped around the seek so a poll does not overwrite the
                // position while the jump is in flight.
                stopProgressTicker();
                seekTo(lastPosition);
                startProgressTicker();
                eventLogger.logVideoEvent(isFeed?"feed_move_bar":"detail_move_bar");
                // Progress is passed as a percentage of the duration. For example, 30000 of 120000
                // ms gives 25.
                if (needLoading((int) (curPosition * 100 / duration2))) {
                    mediaLayout.showLoading();
                    // Closes the open play span before loading. The play record and statistics are
                    // then reset, so the resumed part counts as a new play.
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
            // The dismiss message is sent whether or not a drag seek happened.
            mediaLayout.sendDismissToolBarMsg();
        }
    }

    @Override
    public void handleTrySkipAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Void.TYPE);
        } else {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "embeded_ad", isFeed ? "feed_try_skip" : "detail_try_skip", adId, 0, extraJson);
        }
    }

    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, changeQuickRedirect, false, 22776, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, changeQuickRedirect, false, 22776, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (hasContext()) {
            // A positive adId marks an ad, so the click is logged as an ad click before the detail
            // page opens.
            if (adId > 0) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click", adId, 0, extraJson, 0);
            }
            if (article != null) {
                SingletonRegistry.getInstance(DetailLauncher.class).openDetail(NewMediaApp.getInstance(), article, adId, categoryName);
            }
        }

    }

    /**
     * Logs a replay event and a play event; the event name depends on draw mode. It then handles
     * the tap as a normal play click. JSON errors only skip the play event.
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
     * Changes volume by a third of the drag distance, in percent. For example, max 15 and current
     * 6 give 40%. A drag of 30 adds 10, so 50% is applied as 15*50/100 = 7. This only works in
     * full screen. A volume argument of 0 or less means: read the current level.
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
     * The media layout is rebuilt only when the context changes. A repeated call with the same
     * context only updates isFeed, so the existing view and its state are kept.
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
                    // The old media view is removed before the new layout is created, so two views
                    // are never attached at once.
                    mediaLayout.removeMediaView();
                }
                initMediaLayout(context, view, isFeed, ctrlFlags);
                // A new view can report closing again.
                closeNotified = false;
            }
        }
    }

    @Override
    public boolean isAd() {
        // Any positive adId counts as an ad. 0 or a negative value does not.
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
     * A prepared state is reported through canResume.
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

    @Override
    public boolean isVideoPlaybackCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22740, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22740, new Class[0], Boolean.TYPE);
        } else {
            // State 209 is what this controller reports as playback completed.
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
     * Releases the player when the hosting activity is destroyed. Without a player, this does
     * nothing.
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

}
