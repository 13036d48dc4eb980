package com.ss.android.video.ttplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.article.common.pushlog.PushLogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.video.R;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController, d_2,
        com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {
    public static ChangeQuickRedirect patchRedirect;

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    // Receives the patch ad and hands it to the controller on the handler's thread.
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 ad) {
            if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 23185, new Class[]{AdModel2.class}, Void.TYPE);
                return;
            }
            // The controller is held weakly, so a result that arrives after the controller is
            // collected is ignored.
            TTVideoController controller = this.controllerRef.get();
            if (controller == null) {
                return;
            }
            // A null ad clears the shared ad state directly. A real ad is handed over on the
            // handler's thread, and is dropped if the controller has no handler.
            if (ad == null) {
                TTVideoController.clearAdState();
            } else if (controller.handler != null) {
                controller.handler.post(new AdAssignTask(this, controller, ad));
            }
        }
    }

    private static final class EndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 23189, new Class[]{Object[].class}, Object.class);
            }
            // Reshows the end cover only while both the controller and its layout still exist.
            TTVideoController controller = this.controllerRef != null ? this.controllerRef.get() : null;
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    Article article;
    String videoId;
    IMediaLayout mediaLayout;
    boolean playCompleted;
    VideoStatistics cacheHelper;
    WeakReference<Context> contextRef;
    VideoAdEventHelper eventLogger;
    e_2 player;
    long adId;
    JSONObject adExtras;
    AdModel2 adModel;
    private WeakReference<DetailControls> detailRef;
    private WeakReference<IVideoFullscreen> fullscreenRef;
    private WeakReference<IVideoController.IShareListener> shareListenerRef;
    long duration;
    private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
    ViewGroup container;
    private long cachedPosition;
    private long playPosition;
    private Runnable pendingLandingTask;
    public boolean isFeed;
    WeakHandler handler = new WeakHandler(this);
    private int clarityPercent;
    private String categoryName;
    private String adTag;
    com.ss.ttvideoengine.b.e videoModel;
    private boolean fullScreen = false;
    private boolean isLive = false;
    private boolean closeNotified = false;
    boolean adShown = false;
    private AutoPlayManager autoPlayManager = AutoPlayManager.getInstance();
    private final Runnable mHideRunnable = new HideRunnable(this);
    private String actualClarity = "";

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
        } else if (!canAttachSurface()) {
            return null;
        } else {
            return (Context) this.contextRef.get();
        }
    }

    @Override
    public long getCurrentPlayPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23091, new Class[0], Long.TYPE)) {
            // Position is meaningful only while playing or paused. Callers receive -1 in every
            // other state, never a stale playPosition.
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

    @Override
    public long getGroupId() {
        return this.article != null ? this.article.mGroupId : 0;
    }

    @Override
    public IMediaLayout getMediaViewLayout() {
        return this.mediaLayout;
    }

    @Override
    public int getPct() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23129, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23129, new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the last values cached by the progress tick, so the result lags the engine by up to
        // 500 ms.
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

    void cancelPending() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23117, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23117, new Class[0], Void.TYPE);
        } else {
            // Only the pending hide task is removed, and other queued messages such as the
            // progress tick keep running.
            handler.removeCallbacks(mHideRunnable);
        }
    }

    @Override
    public void handleAdGoLandingClick(boolean fromFeed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23083, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23083, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Context context = this.contextRef != null ? this.contextRef.get() : null;
        if (context == null) {
            // Falls back to the application context when the view's context is gone, so the
            // landing click is still handled.
            context = NewMediaApp.getInstance();
        }
        // Any landing task left from an earlier click is cleared first, so at most one deferred
        // landing exists.
        this.pendingLandingTask = null;
        if (this.mediaLayout != null) {
            this.mediaLayout.disableAutoRotate();
            // In fullscreen the landing is deferred and fullscreen is toggled off first. The
            // stored task is expected to run after the exit, so the landing page opens from the
            // normal layout.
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

    @Override
    public void handleBackClick(IMediaLayout layout, View view) {
        if (PatchProxy.isSupport(new Object[]{layout, view}, this, patchRedirect, false, 23087, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, view}, this, patchRedirect, false, 23087, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (this.fullScreen) {
            // Inside this branch fullScreen is true, so the expression always sets it to false.
            this.fullScreen = !this.fullScreen ? true : false;
            this.mediaLayout.exitFullScreen(this.container);
            // Orientation request 1 is used for every exit from fullscreen, while entering uses 8
            // or 0 depending on landscape.
            requestOrienation(1);
        } else {
            // The flag is set before release so that release code can tell this close came from
            // the back button.
            this.closeNotified = true;
            releaseMedia();
        }
    }

    // Switches the engine to the resolution picked in the clarity menu.
    @Override
    public void handleClarityChange() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23085, new Class[0], Void.TYPE);
        } else if (this.videoModel != null && this.videoModel.a != null && this.player != null) {
            com.ss.ttvideoengine.b.d videoRef = this.mediaLayout.getSelectClarity();
            if (videoRef != null) {
                // The selection and percent are remembered before the switch so that the new
                // stream can resume from the same point.
                this.actualClarity = videoRef.k;
                this.clarityPercent = MediaHelper.timeToPercent(this.playPosition, this.duration);
            }
            // A cached position for this video id takes precedence, and it is kept for resuming
            // after the resolution change.
            Pair currentPos = PlayInfoCache.get(this.videoId);
            if (currentPos != null) {
                this.cachedPosition = ((Long) currentPos.first).longValue();
            }
            // Only these three labels map to an engine resolution. Any other clarity string leaves
            // the engine's resolution unchanged.
            if ("360p".equals(this.actualClarity)) {
                this.player.a(Resolution.Standard);
            }
            if ("480p".equals(this.actualClarity)) {
                this.player.a(Resolution.High);
            }
            if ("720p".equals(this.actualClarity)) {
                this.player.a(Resolution.SuperHigh);
            }
        }
    }

    @Override
    public void handleCloseClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23082, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23082, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        // The close-button event is logged only on detail pages, and feed closes are not logged.
        if (!isFeed) {
            eventLogger.logEvent("detail_video_close_button");
        }
        // The layout's player is released before the controller's own state, and listeners hear
        // about the close only after both are done.
        mediaLayout.releaseMediaPlayer();
        releaseMedia();
        notifyCloseListener();
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23132, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23132, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenBackClick(mediaView, view, false);
        }
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout mediaView, View view, boolean gravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view, new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23133, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view, new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23133, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else if (canAttachSurface()) {
            PushLogManager.addLog("handleFullScreenBackClick");
            // This toggles rather than clears the flag, so the handler assumes it is called only
            // while in fullscreen.
            this.fullScreen = !this.fullScreen;
            DetailControls detailControls = this.detailRef != null ? (DetailControls) this.detailRef.get() : null;
            if (!this.isFeed && detailControls != null) {
                // On detail pages the bottom bar visibility follows the new fullscreen flag.
                detailControls.setBottomBarVisible(this.fullScreen);
            }
            // Fullscreen changes need an Activity for the orientation request. With any other
            // context the flag is still toggled, but the layout is left as is.
            if (this.contextRef.get() instanceof Activity) {
                if (this.mediaLayout != null) {
                    this.mediaLayout.exitFullScreen(this.container);
                    // After exit the title is shown only for a finished feed video.
                    this.mediaLayout.trySetTitleVisiable(this.isFeed && this.playCompleted);
                }
                requestOrienation(1);
                IVideoFullscreen fullscreen = this.fullscreenRef != null ? (IVideoFullscreen) this.fullscreenRef.get() : null;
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
                    // The exit event name records whether the exit came from rotating the device
                    // or from the back button.
                    if (gravitySensing) {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", this.isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing", this.article.mGroupId, this.adId, object);
                    } else {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", this.isFeed ? "feed_fullscreen_exit_back_button" : "detail_fullscreen_exit_back_button", this.article.mGroupId, this.adId, object);
                    }
                }
                if (this.autoPlayManager != null) {
                    this.autoPlayManager.sendFullScreenToggleEvent(this.contextRef != null ? (Context) this.contextRef.get() : null, this.fullScreen);
                }
            } else {
                Logger.warn("TTVideoController", "context is not activity, not support this function.");
            }
        }
    }

    @Override
    public void handleFullScreenClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23079, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23079, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenClick(mediaView, view, false, false);
        }
    }

    @Override
    public void handleFullScreenClick(IMediaLayout mediaView, View view, boolean landscape, boolean gravitySensing) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view, new Byte(landscape ? (byte) 1 : (byte) 0), new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23080, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view, new Byte(landscape ? (byte) 1 : (byte) 0), new Byte(gravitySensing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23080, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (canAttachSurface()) {
            // The flag is flipped before the Activity check, so with a non-Activity context the
            // flag and the visible layout can disagree.
            this.fullScreen = !this.fullScreen;
            if (this.contextRef.get() instanceof Activity) {
                PushLogManager.addLog("handleFullScreenClick" + this.fullScreen);
                if (this.fullScreen) {
                    this.mediaLayout.enterFullScreen(this.container);
                    this.mediaLayout.trySetTitleVisiable(false);
                    // Orientation requests 8 and 0 are used for entering, picked by the landscape
                    // flag, and 1 for exiting.
                    requestOrienation(landscape ? 8 : 0);
                    if (gravitySensing) {
                        this.eventLogger.logEvent(this.isFeed ? "feed_fullscreen_gravity_sensing" : "detail_fullscreen_gravity_sensing");
                    } else {
                        this.eventLogger.logEvent(this.isFeed ? "feed_fullscreen" : "detail_fullscreen");
                    }
                } else {
                    this.mediaLayout.exitFullScreen(this.container);
                    this.mediaLayout.trySetTitleVisiable(this.isFeed && this.playCompleted);
                    requestOrienation(1);
                    if (gravitySensing) {
                        this.eventLogger.logEvent(this.isFeed ? "feed_fullscreen_exit_gravity_sensing" : "detail_fullscreen_exit_gravity_sensing");
                    } else {
                        this.eventLogger.logEvent(this.isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
                    }
                }
                IVideoFullscreen fullscreen = this.fullscreenRef != null ? (IVideoFullscreen) this.fullscreenRef.get() : null;
                if (fullscreen != null) {
                    fullscreen.onFullscreen(this.fullScreen);
                }
                // The extra ad event is logged only on entering fullscreen and only for a positive
                // ad id.
                if (this.fullScreen && this.adId > 0) {
                    String label = this.isFeed ? "feed_fullscreen" : "detail_fullscreen";
                    AdEventLogger.logEvent(NewMediaApp.getInstance(), "embeded_ad", label, this.adId, 0, this.adExtras, 0);
                }
            } else {
                Logger.warn("TTVideoController", "context is not activity, not support this function.");
            }
        }
    }

    @Override
    public void handleFullScreenMoreClick(IMediaLayout mediaView, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaView, view}, this, patchRedirect, false, 23154, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView, view}, this, patchRedirect, false, 23154, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else if (this.shareListenerRef != null) {
            IVideoController.IShareListener shareListener = (IVideoController.IShareListener) this.shareListenerRef.get();
            if (shareListener != null) {
                shareListener.onFullScreenMoreClick();
            }
        }
    }

    @Override
    public void handleItemShareClick(int adItemType) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(adItemType)}, this, patchRedirect, false, 23029, new Class[]{Integer.TYPE}, Void.TYPE)) {
            IVideoController.IPlayCompleteListener listener = this.playCompleteListenerRef != null ? (IVideoController.IPlayCompleteListener) this.playCompleteListenerRef.get() : null;
            if (listener != null) {
                listener.onItemShare(adItemType);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(adItemType)}, this, patchRedirect, false, 23029, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 23124, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 23124, new Class[]{Message.class}, Void.TYPE);
        } else if (canAttachSurface()) {
            Context context = (Context) this.contextRef.get();
            // Every message is dropped once the layout is gone, the message is null, or the
            // activity is destroyed. This keeps delayed ticks from touching dead views.
            if (this.mediaLayout != null && msg != null && !ActivityUtils.isDestroyed(context)) {
                switch (msg.what) {
                    case 1:
                        if (this.player != null) {
                            // msg.obj is cast to Boolean when non-null, so any sender of message 1
                            // must pass either null or a Boolean.
                            boolean force = msg.obj != null && ((Boolean) msg.obj).booleanValue();
                            int currentPos = this.player.k();
                            int duration = this.player.i();
                            this.playPosition = (long) currentPos;
                            this.duration = (long) duration;
                            // Progress is pushed only once the engine reports a positive duration,
                            // so a zero duration never reaches the percent math. A forced tick
                            // (msg.obj true) updates the bar only while the position is under 500
                            // ms, e.g. 320 of 60000 passes and 4000 of 60000 is skipped.
                            if (duration > 0 && (!force || currentPos < 500)) {
                                updateProgress((long) currentPos, (long) duration);
                            }
                        }
                        // Message 1 re-posts itself every 500 ms whether or not a player exists,
                        // so the loop stops only when the handler's messages are removed or when a
                        // guard above returns early.
                        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 500);
                        return;
                    case 10:
                        if (shouldHideControls()) {
                            Bundle bundle = msg.getData();
                            // The API time is recorded only when the bundle names a video id and a
                            // stats helper exists. getData never returns null, so the bundle can
                            // be read directly.
                            if (!(StringUtils.isEmpty(bundle.getString("video_id")) || this.cacheHelper == null)) {
                                this.cacheHelper.recordApiTime();
                            }
                            String error1 = bundle.getString("error1");
                            String data1 = bundle.getString("data_error1");
                            String url = bundle.getString("url");
                            // An API error is logged only when at least one of the two first-slot
                            // fields is non-empty, so a successful fetch adds no error entry.
                            if (this.cacheHelper != null && (!TextUtils.isEmpty(error1) || !TextUtils.isEmpty(data1))) {
                                this.cacheHelper.recordApiError(url, error1, "", data1, "");
                            }
                        }
                        return;
                    case 11:
                        String error1;
                        String error2;
                        String data1;
                        String data2;
                        boolean isTimeout2;
                        boolean isApiFail2;
                        boolean isEmpty2;
                        Bundle bundle2 = msg.getData();
                        error1 = bundle2.getString("error1");
                        error2 = bundle2.getString("error2");
                        data1 = bundle2.getString("data_error1");
                        data2 = bundle2.getString("data_error2");
                        // Both error slots are checked for each known reason, and the first match
                        // in the order timeout, api fail, empty response picks the toast suffix.
                        // Anything else falls through to -978.
                        isTimeout2 = "time out".equals(error1);
                        if (!isTimeout2) {
                            isTimeout2 = "time out".equals(error2);
                        }
                        if (isTimeout2) {
                            // context is dereferenced here, and isDestroyed was checked above, but
                            // a null context from a cleared reference would reach getString.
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
                        // The retry UI and the stats flush run for every error kind, after the
                        // toast, so the user always gets a retry button on message 11.
                        String url2 = bundle2.getString("url");
                        this.mediaLayout.dismissLoading();
                        this.mediaLayout.showRetry();
                        if (this.cacheHelper != null) {
                            // Stats are recorded as a start followed by an API error and then
                            // flushed, so this failed attempt is reported as one finished session.
                            this.cacheHelper.recordVideoStart();
                            this.cacheHelper.recordApiError(url2, error1, error2, data1, data2);
                            this.cacheHelper.flushStats();
                        }
                        VideoDiagnosisTask.reportApiError(this.videoId);
                        return;
                    // The ad event is sent before playback is stopped, so it carries the adModel
                    // that is current while the ad is still attached.
                    case 1023:
                        if (this.eventLogger != null) {
                            this.eventLogger.sendAdEvent(this.adModel);
                        }
                        stopPlayback(false);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void handleNoWifiCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23055, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23055, new Class[0], Void.TYPE);
            return;
        }
        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", "net_alert_cancel", this.article != null ? this.article.mGroupId : 0, 0);
        // Cancelling the mobile-data prompt releases the media entirely instead of pausing.
        releaseMedia();
    }

    @Override
    public void handleNoWifiPositiveClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23054, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23054, new Class[0], Void.TYPE);
            return;
        }
        // Playback is stopped with false before the confirm event is logged, and the event uses
        // group id 0 when there is no article.
        stopPlayback(false);
        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", "net_alert_confirm", this.article != null ? this.article.mGroupId : 0, 0);
    }

}
