package com.ss.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.MessageCallback,
        IMediaCallback, IVideoController {

    private static final String TAG = "VideoController";
    public static ChangeQuickRedirect changeQuickRedirect;
    String videoId;
    Article article;
    // for ad event logging
    long adId;
    JSONObject extraJson;
    long duration2;
    boolean adMode;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    private WeakReference<DetailControls> detailRef;
    IMediaLayout mediaLayout;
    private Object bindedTag;
    private String categoryName;
    private String categoryName2;
    private String enterFrom;
    WeakReference<Context> contextRef;
    private boolean isFullScreen = false;
    private long startPosition;
    private long curPosition;
    private long clarityChangeTime;
    private boolean closeNotified = false;
    int[] viewLocation = new int[2];
    ViewGroup containerView;
    private boolean fullscreenRequested = false;
    private boolean hasFirstFrame = false;
    private boolean isControlsShown = false;
    private boolean isAutoPlay = false;
    protected boolean isEnabled = true;
    /**
     * The handler is weak-backed so that pending player messages do not keep this controller
     * alive.
     */
    WeakHandler handler = new WeakHandler(this);
    private AutoRotateCallback autoRotateListener;
    private int playState = 3;
    /**
     * ad play support param
     */
    private int adCountdown = -1;
    private String adLandingUrl;
    SSMediaPlayerWrapper mediaPlayer;
    private SSMediaPlayerWrapper previousPlayer;
    VideoModel videoModel;
    boolean isLive = false;
    VideoAdEventHelper eventLogger;
    private boolean isAdClicked = false;
    private AutoPlayManager adController = AutoPlayManager.getInstance();
    public boolean isFeed;
    /**
     * Set from the selected definition when the clarity is switched.
     */
    private String clarityActual = "";
    // polls the player for duration and position while playing
    private final Runnable progressTask = new ProgressTicker(this);

    // 开启进度tick
    void startProgressTicker() {
        // When a patch is registered for this method, it runs instead and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], Void.TYPE);
            return;
        }
        // Clearing any pending tick first keeps only one ticker chain alive, so calling this twice
        // does not double the polling rate.
        stopProgressTicker();
        // The first tick runs after 800 ms; after that the ticker reposts itself every 600 ms
        // until it is removed or the controller is collected.
        handler.postDelayed(progressTask, 800L);
    }

    // 关闭进度tick
    void stopProgressTicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacks(progressTask);
        }
    }

    /**
     * Auto-rotate callbacks are registered only when the layout allows auto-rotation. The listener
     * is created on first use and then reused.
     */
    public void updateAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22825, new Class[0], Void.TYPE);
        } else if (mediaLayout != null && mediaLayout.isAutoRotateEnabled()) {
            //开启
            if (autoRotateListener == null) {
                autoRotateListener = new AutoRotateCallback(this);
            }
            AnalyticsLogger.updateCallback(BaseAppData.AUTO_ROTATE_EVENT, autoRotateListener);
        } else if (autoRotateListener != null) {
            //关闭
            AnalyticsLogger.updateCallback(BaseAppData.AUTO_ROTATE_EVENT, autoRotateListener);
        }
    }

    /**
     * Audio focus changes are received but deliberately ignored.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }

    @Override
    public Object getBindedTag() {
        // While fullscreen, no tag is reported, so a lookup by tag will not match this controller.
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
        // Outside the feed, only these entry sources are returned as the label itself. Every other
        // case is built from baseTag.
        if (!isFeed && !StringUtils.isEmpty(enterFrom)
                && ("click_related".equals(enterFrom) || "click_album".equals(enterFrom)
                || "click_search".equals(enterFrom) || "click_pgc".equals(enterFrom)
                || "click_subject".equals(enterFrom)
                || "click_favorite".equals(enterFrom))) {
            return enterFrom;
        } else {
            // For example, baseTag "click" gives "click_headline" for "__all__" and "click_news"
            // for category "news". With no category it stays "click".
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
        // Returns -1 unless the video is playing or paused, so a stale curPosition is never
        // reported after stop.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22771, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22771, new Class[0], Long.TYPE)).longValue() : !isVideoPlaying() && !isVideoPaused() ? -1L : curPosition;
    }

    @Override
    public DetailControls getDetailPageListener() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22744, new Class[0], DetailControls.class) ? (DetailControls) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22744, new Class[0], DetailControls.class) : detailRef != null ? (DetailControls) detailRef.get() : null;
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
        // The percent comes from the last polled position and duration2. Both stay at their last
        // values until the ticker updates them.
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

    @Override
    public void handleAdGoLandingClick(boolean needPopup) {
        if (PatchProxy.isSupport(new Object[]{needPopup ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22764, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{needPopup ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22764, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // When the weak context is gone, the application instance is used so the landing page can
        // still open.
        Context context = (contextRef != null) ? contextRef.get() : null;
        if (context == null) {
            context = NewMediaApp.getInstance();
        }
        if (!StringUtils.isEmpty(adLandingUrl)) {
            // The ad click event and URL handling run only for a positive adId. The page is opened
            // and isAdClicked is set whenever a landing URL exists.
            if (adId > 0) {
                AdEventLogger.onAdEvent(NewMediaApp.getInstance(), "embeded_ad", "ad_click", adId, 0L, extraJson, 0);
                AppUtil.handleUrl(adLandingUrl, NewMediaApp.getInstance());
            }
            isAdClicked = true;
            AdsAppActivity.openUrl(context, adLandingUrl, null);
        }
    }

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

    @Override
    public void handleBackClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22768, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22768, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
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

    @Override
    public void handleClarityChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22766, new Class[0], Void.TYPE);
            return;
        }
        if (videoModel != null && videoModel.videoData != null) {
            // The position at the moment of the switch is kept in clarityChangeTime before the
            // player is replaced.
            clarityChangeTime = curPosition;
            VideoInfo defination = mediaLayout.getSelectClarity();
            if (defination != null) {
                clarityActual = defination.definition;
                String url = MediaHelper.getVideoSource(defination.mainUrl);
                url = getProxyUrl(url);
                if (!StringUtils.isEmpty(url)) {
                    categoryName2 = url;
                    if (mediaPlayer != null) {
                        // The current player is released first. The player kept from the previous
                        // switch is then destroyed, and the current one takes its place, so at
                        // most one old player is held at a time.
                        mediaPlayer.release();
                        if (previousPlayer != null) {
                            previousPlayer.onDestroy();
                        }
                        previousPlayer = mediaPlayer;
                        previousPlayer.onRelease();
                    }
                    // A fresh handler replaces the old one when the clarity changes. The ticker
                    // reads controller.handler on each run, so its next post goes to the new
                    // handler.
                    handler = new WeakHandler(this);
                    mediaPlayer = new SSMediaPlayerWrapper(handler, false);
                    mediaPlayer.setDataSource(url);
                    // The saved position is reused only when this video is the last one recorded.
                    // Otherwise -1 marks that there is no start position.
                    if (TextUtils.equals(videoId, VideoPref.getLastVideoId())) {
                        startPosition = VideoPref.getLastVideoPos();
                    } else {
                        startPosition = -1;
                    }
                    isAutoPlay = false;
                    isControlsShown = false;
                    // Setting the surface to GONE and then VISIBLE cycles it, so the new player
                    // gets a surface again.
                    mediaLayout.setSurfaceViewVisible(View.GONE);
                    mediaLayout.setSurfaceViewVisible(View.VISIBLE);
                    mediaLayout.setPlayIcon(false, isLive);
                    mediaLayout.dismissCover();
                    mediaLayout.showLoading();
                    // Showing the controls is deferred through runWhenReady rather than done right
                    // away.
                    runWhenReady(new ShowControllerTask(this));
                }
            }
        }
    }

    @Override
    public void handleCloseClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22763, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22763, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        if (!isFeed) {
            // The close event is logged only on the detail page, not in the feed.
            eventLogger.logVideoEvent("detail_video_close_button");
        }
        // The layout's player is released before the controller's own media, and listeners are
        // told about the close last.
        mediaLayout.releaseMediaPlayer();
        releaseMedia();
        notifyClose();
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22817, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22817, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenBackClick(mediaLayout2, v, false);
        }
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaLayout2, View view, boolean isGravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, view, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22818, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, view, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22818, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            isFullScreen = !isFullScreen;
            DetailControls controls = null;
            if (detailRef != null) {
                controls = (DetailControls) detailRef.get();
            }
            // The detail page's bottom bar follows the new fullscreen flag only outside the feed.
            if (!isFeed && controls != null) {
                controls.setBottomBarVisible(isFullScreen);
            }
            Context context = contextRef.get();
            // Orientation changes need an Activity. Without one the method stops here, after the
            // fullscreen flag has already been toggled.
            if (!(context instanceof Activity)) {
                Logger.d(TAG, "context is not activity, not support this function.");
                return;
            }
            if (mediaLayout != null) {
                mediaLayout.exitFullScreen(containerView);
                // The title is shown after exiting only for an ad in the feed.
                mediaLayout.trySetTitleVisiable(isFeed && adMode);
            }
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            IVideoFullscreen fullscreen = null;
            if (fullscreenRef != null) {
                fullscreen = (IVideoFullscreen) fullscreenRef.get();
            }
            if (fullscreen != null) {
                fullscreen.onFullscreen(isFullScreen);
            }
            if (article != null) {
                JSONObject jo = new JSONObject();
                // A JSON failure is ignored, and the event is still sent with whatever fields were
                // added.
                try {
                    jo.put("item_id", article.mItemId);
                    jo.put("aggr_type", article.mAggrType);
                } catch (JSONException e) {
                }
                // The event name says whether the exit came from gravity sensing or the back
                // button, and whether it happened in the feed or on the detail page.
                if (isGravitySensing) {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video", isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing", article.mGroupId, adId, jo);
                } else {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video", isFeed ? "feed_fullscreen_exit_back_button" : "detail_fullscreen_exit_back_button", article.mGroupId, adId, jo);
                }
            }
            if (adController != null) {
                adController.setFullScreen(contextRef != null ? ((Context) contextRef.get()) : null, isFullScreen);
            }
        }
    }

    @Override
    public void handleFullScreenClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22760, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22760, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenClick(mediaLayout2, v, false, false);
        }
    }

    @Override
    public void handleFullScreenClick(IMediaLayout mediaLayout2, View view, boolean reverse, boolean isGravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, view, reverse ? (byte) 1 : (byte) 0, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22761, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, view, reverse ? (byte) 1 : (byte) 0, isGravitySensing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22761, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            isFullScreen = !isFullScreen;
            // fullscreenRequested is set only when the dedicated fullscreen button was the source,
            // not for rotation or other callers.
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
                    // reverse chooses reverse landscape, so the video follows the side the device
                    // was rotated to.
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
                    fullscreen = (IVideoFullscreen) fullscreenRef.get();
                }
                if (fullscreen != null) {
                    fullscreen.onFullscreen(isFullScreen);
                }
                // The ad fullscreen event is sent only when entering fullscreen with a positive
                // adId, never when exiting.
                if (isFullScreen && adId > 0) {
                    String label = isFeed ? "feed_fullscreen" : "detail_fullscreen";
                    AdEventLogger.onAdEvent(NewMediaApp.getInstance(), "embeded_ad", label, adId, 0L, extraJson, 0);
                }
            }
        }
    }

    @Override
    public void handleFullScreenMoreClick(IMediaLayout mediaLayout2, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22748, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, v}, this, changeQuickRedirect, false, 22748, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (shareListenerRef != null) {
            IVideoController.IShareListener listener = (IVideoController.IShareListener) shareListenerRef.get();
            if (listener != null) {
                listener.onFullScreenMoreClick();
            }
        }
    }

    @Override
    public void handleItemShareClick(int shareType) {
        if (PatchProxy.isSupport(new Object[]{shareType}, this, changeQuickRedirect, false, 22702, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareType}, this, changeQuickRedirect, false, 22702, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (playCompleteListenerRef != null) {
            IVideoController.IPlayCompleteListener listener = (IVideoController.IPlayCompleteListener) playCompleteListenerRef.get();
            if (listener != null) {
                listener.onItemShare(shareType);
            }
        }
    }

    /**
     * Holds the controller weakly. Once the controller is collected, the ticker stops reposting
     * itself and the chain ends.
     */
    private static final class ProgressTicker implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        final WeakReference<VideoController> controllerRef;

        ProgressTicker(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE);
                return;
            }
            VideoController controller = (VideoController) controllerRef.get();
            if (controller != null) {
                if (controller.mediaPlayer != null) {
                    // Duration is requested only until a positive value is known. The position is
                    // requested on every tick.
                    if (controller.duration2 <= 0l) {
                        controller.mediaPlayer.requestDuration();
                    }
                    controller.mediaPlayer.requestCurPosition();
                }
                controller.handler.postDelayed(this, 600L);
            }
        }
    }

    /**
     * Holds the controller weakly so that a registered callback does not keep it alive.
     */
    private static final class StopAnimationCallback implements EventListener {

        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoController> controllerRef;

        StopAnimationCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... objects) {
            if (PatchProxy.isSupport(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objects}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = null;
            if (controllerRef != null) {
                controller = (VideoController) controllerRef.get();
            }
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }

    }
}
