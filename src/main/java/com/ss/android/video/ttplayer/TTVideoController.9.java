package com.ss.android.video.ttplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.cache.VideoCacheController;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback,
        IVideoController, d_2,
        com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    private static final String TAG = "TTVideoController";

    public static ChangeQuickRedirect patchRedirect;

    e_2 player;
    String videoId;
    boolean playCompleted;
    IMediaLayout mediaLayout;

    private boolean fullScreen = false;

    private long bufferingTime = 0L;
    private int playMode;

    int[] anchorLocation = new int[2];

    int[] parentLocation = new int[2];

    private long lastCloseTime = 0L;

    private boolean isAdPending = false;
    private boolean hasStarted = false;
    private boolean hasReset = false;
    protected boolean autoPlay = true;

    private boolean hasAdToolbar = false;
    boolean isLive = false;
    private boolean cacheRetryPending = false;

    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private WeakReference<View> anchorViewRef;

    private AutoPlayAnimationCallback stopAnimationCallback;

    private EndCoverCallback reshowCoverCallback;

    com.ss.ttvideoengine.b.e videoModel;

    Article article;
    private String categoryName;

    private String adGoLandingUrl;
    private String logExtra;
    long adId;
    AdModel2 adModel;
    VideoAdEventHelper eventLogger;

    private boolean adClicked = false;

    WeakReference<Context> contextRef;
    ViewGroup container;

    public boolean isFeed;

    private ThirdVideoPartnerData thirdPartnerData;
    private WeakReference<IThirdPartnerListner> thirdPartnerListenerRef;

    WeakHandler handler = new WeakHandler(this);

    @Override
    public void showNewCover(Article article) {
        // When a Robust patch is installed for this method, the call is dispatched to the patch
        // and the body below is skipped. The same pattern opens every method here.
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
            // The partner listener is kept weakly, so this controller does not extend the
            // listener's lifetime.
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
        Logger.b(TAG, "surfaceChanged, format = " + format + ", width = " + width + ", height = " + height);
    }

    @Override
    public void surfaceCreated(IMediaLayout mediaViewLayout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23092, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23092, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        Logger.b(TAG, "surfaceCreated");
        PushLogManager.addLog("surfaceCreated");
        // hasReset stops a second surface callback from attaching again while a surface is already
        // bound; it is cleared only by the destroy callbacks.
        if (!hasReset) {
            hasStarted = true;
            if (player != null && canAttachSurface()) {
                surfaceHolder = holder;
                // Only the holder should stay bound, so any stored Surface is dropped before the
                // holder is handed over.
                surface = null;
                player.a(holder);
                hasReset = true;
                // Queued work runs only after the output is attached, so deferred play calls find
                // a surface in place.
                runPendingTasks();
            }
        }
    }

    @Override
    public void surfaceDestroyed(IMediaLayout mediaViewLayout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23094, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, holder}, this, patchRedirect, false, 23094, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        Logger.b(TAG, "surfaceDestroyed");
        PushLogManager.addLog("surfaceDestoryed");
        // Clearing both flags lets the next surfaceCreated or textureViewCreated attach the new
        // output again.
        hasStarted = false;
        hasReset = false;
        surfaceHolder = null;
        // Detaching with a null Surface keeps the player from rendering into a destroyed holder.
        if (player != null) {
            player.a((Surface) null);
        }
    }


    /**
     * Holds the controller weakly, so a registered listener does not keep it alive. Once the
     * controller is collected, the callback does nothing.
     */
    private static final class EndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class);
            }
            TTVideoController controller = null;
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
     * Holds the controller weakly, as the end-cover callback does, and forwards the event to
     * stopAutoPlayAnimation.
     */
    private static final class AutoPlayAnimationCallback implements EventListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<TTVideoController> controllerRef;

        AutoPlayAnimationCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 23190, new Class[]{Object[].class}, Object.class);
            }
            TTVideoController controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
            }
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    @Override
    public void syncPosition(boolean fromScroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromScroll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23048, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromScroll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23048, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (fullScreen) {
        } else {
            View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;
            if (anchorView != null && isFeed) {
                anchorView.getLocationInWindow(anchorLocation);
                // Margins can only be applied when the layout sits in a FrameLayout. Other parent
                // types are skipped without any change.
                if (mediaLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    container.getLocationInWindow(parentLocation);
                    if (fromScroll) {
                        // During a scroll the layout is not moved. The auto-hide task is posted to
                        // the handler instead.
                        handler.post(autoHideRunnable);
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaLayout.getLayoutParams();
                        if (params != null) {
                            // The top margin is relative to the container, while the left margin
                            // uses the anchor's window x unchanged. For example, an anchor at
                            // y=540 in a container at y=120 gives topMargin 420.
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
     * This field is initialized after handler and before any method runs, so syncPosition can
     * always post it.
     */
    private Runnable autoHideRunnable = new AutoHideTask(this);

    @Override
    public void textureViewCreated(IMediaLayout mediaViewLayout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23095, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23095, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }
        Logger.b(TAG, "textureViewCreated");
        PushLogManager.addLog("textureViewCreated");
        hasStarted = true;
        // hasStarted is set before this check, so it reads true even when no surface gets
        // attached, for example when the player is still null.
        if (hasReset || player == null) {
            return;
        }
        this.surface = surface;
        player.a(this.surface);
        surfaceHolder = null;
        hasReset = true;
        // While an ad is pending, the newly attached surface only pauses playback and the queued
        // tasks stay queued.
        if (isAdPending) {
            pauseVideo();
        } else {
            runPendingTasks();
        }
    }

    @Override
    public void textureViewDestroyed(IMediaLayout mediaViewLayout, Surface surface) {
        if (PatchProxy.isSupport(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23096, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaViewLayout, surface}, this, patchRedirect, false, 23096, new Class[]{IMediaLayout.class, Surface.class}, Void.TYPE);
            return;
        }
        Logger.b(TAG, "textureViewDestroyed");
        PushLogManager.addLog("textureViewDestroyed");
        hasStarted = false;
        hasReset = false;
        if (player != null) {
            player.a((Surface) null);
        }
        // The Surface released here is the one stored from textureViewCreated, not the argument.
        // Nulling it afterwards keeps tryPlay from binding a released Surface.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
    }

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

        // Direct play takes priority over the ad toolbar and live settings, so only the first
        // matching branch changes the toolbar.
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
            // Without an article the live loading event is logged with group id 0.
            EventLogger2.onEvent(NewMediaApp.getAppContext(), "live", "loading",
                    article != null ? article.mGroupId : 0L, 0L);
        }
        // The loading cover is shown only when the article has a detail image. The spinner is
        // shown either way.
        if (article != null && article.detailVideoImage != null) {
            mediaLayout.showLoadingCover(article.detailVideoImage);
        }
        mediaLayout.showLoading();

        VideoCacheController.getInstance().parseUrlFromArticleIfNeed(article);
        // The cached data container, when present, replaces the current video model. A miss keeps
        // the previous model.
        com.ss.ttvideoengine.b.e container = VideoCacheController.getInstance().getDataContainer(videoId);
        if (container != null) {
            videoModel = container;
            // Once the cache reports this id as failed, the pending retry flag is cleared so the
            // retry is not attempted again.
            if (cacheRetryPending && VideoCacheController.getInstance().hasFailed(videoId)) {
                cacheRetryPending = false;
            }
        }
        com.ss.ttvideoengine.e.c.a(1, 1);
        if (player != null) {
            player.a(new VideoUrlProvider(this.videoId, article, categoryName, adId));
            player.a(this.videoId);
            // A surface kept from an earlier create callback is rebound for the new video. The
            // Surface takes precedence over the holder.
            if (surface != null) {
                player.a(surface);
            } else if (surfaceHolder != null) {
                player.a(surfaceHolder);
            }
            // A non-empty vid is URL-decoded as UTF-8 before being reported. A decoding failure
            // skips the report.
            if (!TextUtils.isEmpty(vid)) {
                try {
                    reportTag(URLDecoder.decode(vid, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // ignore
                }
            } else {
                try {
                    reportTag(StringUtils.a(vid) ? "" : URLDecoder.decode(vid, "UTF-8"));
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
            releaseReceiver();
        }
    }


    @Override
    public void unregisterReshowEndCoverCallback() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23138, new Class[0], Void.TYPE);
        } else if (reshowCoverCallback != null) {
            // Unregistering is skipped when no callback was ever created.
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
     * The weak reference lets an ad request that finishes late skip a controller that has already
     * been collected.
     */
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
                return;
            }
            TTVideoController controller = controllerRef.get();
            if (controller != null) {
                if (model == null) {
                    // A null result clears the ad state through a static call, without going
                    // through the controller. A non-null model is posted to the handler so it is
                    // assigned on the handler's thread.
                    TTVideoController.clearAdState();
                } else if (controller.handler != null) {
                    controller.handler.post(new AdAssignTask(this, controller, model));
                }
            }
        }
    }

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
            // Only a Boolean first argument is acted on. Anything else, including null or empty
            // args, is ignored.
            if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                boolean allow = (boolean) args[0];
                controller = controllerRef.get();
                if (controller != null && controller.mediaLayout != null) {
                    // Rotation is changed only while the video is visible.
                    if (controller.isVideoVisible()) {
                        // A true flag disables auto-rotate. A false flag re-enables it only if
                        // playback has not completed and rotation is allowed.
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

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * The inner class reads the enclosing controller's ad fields when it runs, not when it is
     * constructed.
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
            if (adModel != null && adModel.isValid()) {
                // The open URL is preferred, and the web URL is used only when the open URL is
                // empty.
                String displayUrl = TextUtils.isEmpty(adModel.openUrl) ?
                        adModel.webUrl : adModel.openUrl;
                if (!TextUtils.isEmpty(displayUrl)) {
                    // The click is recorded only if the model asks for it. This flag differs from
                    // the landing-URL branch, which always sets it.
                    if (adModel.shouldMarkClicked()) {
                        adClicked = true;
                    }
                    // The download starts only for an http URL on a download ad. Every other case
                    // goes through the normal ad click handler.
                    if (CommonUtils.isHttpUrl(displayUrl) && adModel.isDownloadAd()) {
                        DownloadAdHelper.getDownloadManager().startDownload(adModel.downloadUrl, 1, DetailDownloadModelFactory.createBasic(
                                "embeded_ad", isFeed ? "feed_download_ad" : "detail_download_ad"),
                                AdDownloadModelFactory.createFromAdModel(adModel));
                    } else {
                        // Nulls become empty strings before being passed to the click handler.
                        String openUrl = adModel.openUrl != null ? adModel.openUrl : "";
                        String webUrl = adModel.webUrl != null ? adModel.webUrl : "";
                        AdTrackInfo model = new AdTrackInfo(adModel.id, adModel.logExtra, adModel.trackFlag);
                        AdModel.AdClickEvent event = new AdModel.AdClickEvent(getContext(), "embeded_ad",
                                "click", model.getAdId(), model.getLogExtra());

                        // Any Throwable from click handling is swallowed, so the click is still
                        // logged below.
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
                if (eventLogger != null) {
                    eventLogger.logAdClickAction(adGoLandingUrl);
                }
                adClicked = true;
                AdsAppActivity.handleAdUrl(context, adGoLandingUrl, null, logExtra, adId);
            }

        }
    }
}
