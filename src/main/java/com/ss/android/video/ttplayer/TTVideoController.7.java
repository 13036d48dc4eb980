package com.ss.android.video.ttplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.video.ResourceIds;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoStatistics;
import com.ss.android.video.ttplayer.ads.AdPatchRequest;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e_2;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVideoController implements WeakHandler.IHandler, IMediaCallback, IVideoController,
    d_2, com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {

    public static ChangeQuickRedirect patchRedirect;
    public boolean isFeed; //是否在feed UI展示
    WeakHandler handler = new WeakHandler(this);
    private WeakReference<View> anchorViewRef;
    private WeakReference<View> anchorViewRef2;
    IMediaLayout mediaLayout;
    e_2 player;

    Article article;
    private JSONObject extraJson;
    String videoId;
    private long cachedPosition;
    private String category;
    private long playPosition;
    private boolean fullScreen = false;
    long duration;
    private long currentPosition;
    private long dragStartPosition = 0;// 监听用户手动拖动进度条起始播放位置

    private boolean adReady;
    private boolean adShown = false;
    AdModel2 adModel;
    private boolean adPatchShowing;
    private String adTag;
    private Runnable pendingLandingTask;
    private boolean closeNotified = false;
    private boolean hasEnteredDetail = false;

    private long bufferingTime = 0;
    private long bufferStartTime = 0;
    private String categoryName;
    long adId;
    VideoAdEventHelper eventLogger;
    JSONObject adExtras;

    private int pageIndex = 0;
    private int pageCount = 0;

    private boolean isLoaded = false;
    private boolean isAdPending = false;
    private String logExtra;
    /**
     * direct play.
     */
    private boolean directPlay = false;
    protected boolean autoPlay = true;

    private boolean hasAdToolbar = false;

    boolean isLive = false;
    private boolean cacheRetryPending = false;
    private boolean drawMode;

    VideoStatistics cacheHelper;
    private String bindTag = "";

    private boolean isDirectDisabled = false;

    WeakReference<Context> contextRef;

    ViewGroup container;

    /**
     * Holds the controller weakly so a slow ad request does not keep a destroyed controller alive.
     * A null result clears the ad state, and a model is handed to the handler so assignment
     * happens on the handler's thread.
     */
    static class AdLoadCallback implements AdPatchRequest.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<TTVideoController> controllerRef;

        AdLoadCallback(TTVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(AdModel2 model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 23185,
                    new Class[]{AdModel2.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,
                        23185, new Class[]{AdModel2.class}, void.class);
            } else {
                final TTVideoController controller = controllerRef.get();
                if (controller != null) {
                    if (model == null) {
                        clearAdState();
                    } else {
                        WeakHandler handler = controller.handler;
                        if (handler != null) {
                            handler.post(new AdAssignTask(this, controller, model));
                        }
                    }
                }
            }
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Weak reference lets the controller be collected while this listener is still registered. The
     * reference is null-checked before use.
     */
    private static final class AutoPlayAnimationCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        AutoPlayAnimationCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            TTVideoController controller = null;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23190,
                    new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect,
                        false, 23190, new Class[]{Object[].class}, Object.class);
            } else {
                if (controllerRef != null) {
                    controller = controllerRef.get();
                }
                if (controller != null) {
                    controller.stopAutoPlayAnimation();
                }
            }
            return null;
        }
    }

    /**
     * Re-shows the end cover only while the controller and its layout still exist.
     */
    private static final class EndCoverCallback implements EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<TTVideoController> controllerRef;

        EndCoverCallback(TTVideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            TTVideoController controller = null;
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 23189,
                    new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect,
                        false, 23189, new Class[]{Object[].class}, Object.class);
            } else {
                if (controllerRef != null) {
                    controller = controllerRef.get();
                }
                if (controller != null && controller.getMediaViewLayout() != null) {
                    controller.getMediaViewLayout().reshowEndCover();
                }
            }
            return null;
        }
    }

    /**
     * 根据是否为广告刷新水印显示
     */
    public void refreshLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23169, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23169,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.showOrHideWatermark(!isAd() && !isPatch());
            }
        }
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, 23084,
                new Class[]{Configuration.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, 23084,
                    new Class[]{Configuration.class}, void.class);
        } else {
            // A landing task waits for the device to return to portrait; it runs once and is
            // cleared, so later rotations do not repeat it.
            if (pendingLandingTask != null && newConfig != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (handler != null) {
                        handler.post(pendingLandingTask);
                    }
                    pendingLandingTask = null;
                }
            }
        }
    }

    @Override public void onEndPatchEnd(boolean isSkip) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSkip ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 23172, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSkip ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 23172, new Class[]{boolean.class}, void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.disableAutoRotate();
            }
            if (eventLogger != null) {
                if (isSkip) {
                    eventLogger.logAdSkip(adModel);
                }
                // Show-over is logged only when an end patch exists and the ad has not already
                // been marked finished, so a finished ad is not counted twice.
                if (adModel != null && !adModel.isFinished() && adModel.hasEndPatch()) {
                    eventLogger.logAdShowOver(adModel);
                }
            }
            if (adModel != null) {
                clearPendingTasks();
                abandonAudioFocus3();
                // 30001 marks a skipped end patch and 30002 one that played through; only the
                // latter opens the ad's landing url below.
                handlePlayEnd(isSkip ? 30001 : 30002);
                if (player != null) {
                    player.g();
                }
                // adModel is checked again because handlePlayEnd may have cleared it.
                if (!isSkip && adModel != null && adModel.endPatchInfo != null) {
                    BaseUtil.openUrl(adModel.endPatchInfo.url, getContext(), adModel.adId,
                            adModel.logExtra, false);
                }
            }
            releaseReceiver();
        }
    }

    @Override public void onEndPatchFullScreenBtnClicked(boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 23174, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 23174, new Class[]{boolean.class}, void.class);
        } else {
            if (eventLogger != null && mediaLayout != null && mediaLayout.isEndPatchADShowing()) {
                eventLogger.logAdFullScreen(adModel, isFullScreen);
            }
        }
    }

    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23043, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23043,
                    new Class[0], void.class);
        } else {
            hasEnteredDetail = true;
            JSONObject obj = new JSONObject();
            try {
                // Closes any open buffering interval before reporting, and sets the start to 0
                // because playback leaves the feed for the detail page.
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = 0;
                }
                obj.put("duration", bufferingTime);
                obj.put("percent", MediaHelper.timeToPercent(playPosition, duration));
                obj.put("log_extra", logExtra);
                obj.put("position", isFeed ? "list" : "detail");
                if (article != null) {
                    obj.put("item_id", article.mItemId);
                }
            } catch (JSONException e) {
                //ignore
            }

            // A positive adId marks an ad cell, which is logged as an embedded-ad event instead of
            // a plain enter-detail event.
            if (adId > 0) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click_feed_auto_play",
                        adId, 0, obj, 0);
            } else {
                EventLogger2.onEvent(NewMediaApp.getInstance(), "enter_detail", "click_feed_auto_play",
                        article != null ? article.mGroupId : 0, 0, obj);
            }
        }
    }

    @Override
    public void onPagePause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23112, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23112,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.onPagePause();
            }
        }
    }

    @Override
    public void onPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23111, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23111,
                    new Class[0], void.class);
        } else {
            if (mediaLayout != null) {
                mediaLayout.onPageResume();
            }
        }
    }

    @Override
    public void onProgressChanged(IMediaLayout mediaController, SeekBar seekBar, int progress,
            boolean fromUser) {
        if (PatchProxy.isSupport(
                new Object[]{mediaController, seekBar, new Integer(progress), new Byte(
                        fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23078,
                new Class[]{IMediaLayout.class, SeekBar.class, int.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{mediaController, seekBar, new Integer(progress), new Byte(
                            fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23078,
                    new Class[]{IMediaLayout.class, SeekBar.class, int.class, boolean.class},
                    void.class);
        } else {
            // Every later step needs the context and surface; contextRef.get() below is
            // dereferenced without a null check, so this guard must stay first.
            if (!canAttachSurface()) {
                return;
            }
            final Context tempContext = contextRef.get();
            // duration is -1 until the player reports it, so a drag before then leaves
            // currentPosition at 0 instead of a negative value.
            if (duration > 0) {
                // Maps SeekBar progress to milliseconds by scaling against the progress_max
                // resource, e.g. progress 50 of max 100 on a 200000 ms video gives 100000 ms. The
                // float factor avoids integer truncation before the division, and the int cast
                // keeps values under about 24 days of video.
                currentPosition = (int) (progress * duration * 1.f / tempContext.getResources()
                        .getInteger(ResourceIds.integer.progress_max));
            } else {
                currentPosition = 0;
            }
            // The end-patch ad is requested at most once per play: adReady is cleared before the
            // request, and play() sets it true again only when no ad patch is showing.
            if (AppData.getInstance4().getAppSettings().isEndPatchEnable()
                    && !isAd()
                    && !isDirectPlay()
                    && !isLive
                    && progress >= 80
                    && adReady
                    && NetworkUtils2.isNetworkAvailable(tempContext)
                    ) {
                // Cleared first, so further progress callbacks at or past 80 do not send duplicate
                // ad requests while the first is in flight.
                adReady = false;
                requestAdDetail();//拖动到80请求detail
                if (eventLogger != null) {
                    eventLogger.logBackEmbededAd();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(IMediaLayout mediaController, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaController, seekBar}, this, patchRedirect,
                false, 23077, new Class[]{IMediaLayout.class, SeekBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mediaController, seekBar}, this, patchRedirect,
                    false, 23077, new Class[]{IMediaLayout.class, SeekBar.class}, void.class);
        } else {
            cancelPending();
            // Records where the drag began, so onStopTrackingTouch can report the signed distance
            // moved.
            dragStartPosition = currentPosition;//用户拖动进度条起始位置
            mediaLayout.removeDismissToolBarMsg();
        }
    }

    @Override
    public void onStopTrackingTouch(IMediaLayout mediaController, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaController, seekBar}, this, patchRedirect,
                false, 23076, new Class[]{IMediaLayout.class, SeekBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mediaController, seekBar}, this, patchRedirect,
                    false, 23076, new Class[]{IMediaLayout.class, SeekBar.class}, void.class);
        } else {
            handler.removeMessages(1);
            // Dropping the thumb at 100 is treated as playback end instead of a seek: the player
            // is stopped only when no pending ad is ready to play, so an ad can still take over.
            if (seekBar != null && seekBar.getProgress() == 100) {
                clearPendingTasks();
                abandonAudioFocus3();
                if (!hasPendingAdPlayable()) {
                    if (player != null) {
                        player.g();
                    }
                }
                // The 0 reason code separates a user drag to the end from the end-patch codes
                // 30001 (skipped) and 30002 (finished).
                handlePlayEnd(0);
                releaseReceiver();
            } else {
                seekTo(currentPosition);
            }
            mediaLayout.sendDismissToolBarMsg();
            eventLogger.logVideoEvent(isFeed ? "feed_move_bar" : "detail_move_bar");
            JSONObject obj = new JSONObject();
            try {
                // Buffering time is split at the drag: time buffered so far is added, and the
                // start is reset to now because buffering is still under way.
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = System.currentTimeMillis();
                }
                // drag_pct and drag_time are signed: forward drags are positive, backward drags
                // negative, e.g. dragging from 60000 to 45000 ms gives drag_time -15000. A drag of
                // zero lands in the else branch and gives 0.
                if (currentPosition - dragStartPosition > 0) {
                    obj.put("drag_pct",
                            MediaHelper.timeToPercent(currentPosition - dragStartPosition, duration));
                    obj.put("drag_time", currentPosition - dragStartPosition);
                } else {
                    obj.put("drag_pct",
                            MediaHelper.timeToPercent(dragStartPosition - currentPosition, duration)
                                    * -1);
                    obj.put("drag_time", -1 * (dragStartPosition - currentPosition));
                }
                obj.put("log_extra", TextUtils.isEmpty(logExtra) ? "" : logExtra);
                obj.put("position", isFeed ? "list" : "detail");
                if (article != null) {
                    obj.put("item_id", article.mItemId);
                }
            } catch (JSONException e) {
                // ignore
            }
            EventLogger2.onEvent(NewMediaApp.getInstance(), "drag_bar", "video_bar",
                    article != null ? article.mGroupId : 0, adId, obj);

            // seekBar is dereferenced here without the null check used above, so a null seekBar
            // reaches this line only if it has already failed earlier.
            if (canSeekTo(seekBar.getProgress())) {
                mediaLayout.showLoading();
                if (bufferStartTime > 0) {
                    bufferingTime += System.currentTimeMillis() - bufferStartTime;
                    bufferStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23045, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23045,
                    new Class[0], void.class);
        } else {
            // Unlike pauseVideo, this also releases the media player and detaches the surface, so
            // resuming in the list needs a new play() call.
            Logger.b("TTVideoController", "pauseAtList");
            PushLogManager.addLog("pauseAtList");
            if (mediaLayout != null) {
                // Set before teardown so a later play of the same item is treated as already
                // loaded.
                isLoaded = true;
                if (player != null) {
                    player.e();
                }
                mediaLayout.dismissNoWifiNoticeDialog();
                mediaLayout.setKeepScreenOn(false);
                mediaLayout.releaseMediaPlayer();
                cancelPending();
                if (anchorViewRef != null) {
                    anchorViewRef.clear();
                }
                // clear container views
                if (anchorViewRef2 != null) {
                    View surfaceViewContainer = anchorViewRef2.get();
                    // The surface container is emptied and hidden only when it is a
                    // RelativeLayout; other views are just dropped from the weak reference.
                    if (null != surfaceViewContainer
                            && surfaceViewContainer instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout) surfaceViewContainer;
                        relativeLayout.removeAllViews();
                        surfaceViewContainer.setVisibility(View.GONE);
                    }
                    anchorViewRef2.clear();
                }
                releaseReceiver();
                clearPendingTasks();
            }
        }
    }

    /**
     * Pauses the player and updates the tool bar and play icon.
     */
    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23060, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23060,
                    new Class[0], void.class);
        } else {
            Logger.b("TTVideoController", "pauseVideo");
            PushLogManager.addLog("pauseVideo");
            // Buffering stops counting while paused; bufferStartTime 0 means no interval is open.
            if (bufferStartTime > 0) {
                bufferingTime += System.currentTimeMillis() - bufferStartTime;
                bufferStartTime = 0;
            }
            if (player != null) {
                player.e();
            }
            // A pause is logged as an ad pause only for a finished ad model whose patch is on
            // screen.
            if (eventLogger != null && adModel != null && adModel.isFinished()) {
                if (adPatchShowing) {
                    eventLogger.logAdPlayPause(adModel, true);
                }
            }
            mediaLayout.removeDismissToolBarMsg();
            mediaLayout.setKeepScreenOn(false);
            clearPendingTasks();
            abandonAudioFocus3();
            // With an ad toolbar the normal toolbar stays hidden, and the play icon is shown only
            // when direct play is disabled.
            if (!hasAdToolbar) {
                mediaLayout.showToolBar(true, false, hasAdToolbar);
                mediaLayout.setPlayIcon(true, isLive);
            } else {
                if (isDirectDisabled) {
                    mediaLayout.setPlayIcon(true, isLive);
                }
            }
        }
    }

    /**
     * Binds a feed cell to the player and starts playback. Returns false without playing when the
     * surface can't be attached, the layout is missing, or the cell has no video id. The last two
     * cases also stop the current video.
     */
    @Override
    public boolean play(CellRef data, int adapterPosition, int listVisibilityType,
            View anchorView1, View anchorView2, boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(adapterPosition),
                        new Integer(listVisibilityType), anchorView1, anchorView2,
                        new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                23039, new Class[]{CellRef.class, int.class, int.class, View.class, View.class,
                boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(
                    adapterPosition), new Integer(listVisibilityType), anchorView1, anchorView2,
                    new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23039,
                    new Class[]{CellRef.class, int.class, int.class, View.class, View.class,
                            boolean.class}, boolean.class);
        } else {
            boolean isDebug = getContext() != null && DebugChannelUtils.isAllowedChannel(
                    getContext());
            if (isDebug) {
                Toast.makeText(getContext(), "ttvideoplayer", Toast.LENGTH_SHORT).show();
            }
            PushLogManager.addLog("playList");
            VideoCacheManager.inst().cancelPreDownload();
            boolean canAttachSurface = canAttachSurface();
            if (!canAttachSurface) {
                return false;
            }

            if (mediaLayout == null) {
                return false;
            }

            if (null == data) {
                handleStop(false, true);
                return false;
            }

            Article itemArticle = data.article;
            if (itemArticle == null || StringUtils.isEmpty(itemArticle.videoId)) {
                handleStop(false, true);
                return false;
            }

            // The previous video is stopped only when the id changes, so replaying the same item
            // keeps the player state.
            if (!StringUtils.isEmpty(videoId)) {
                if (!videoId.equals(itemArticle.videoId)) {
                    handleStop(true, true);
                }
            }

            videoId = itemArticle.videoId;
            // A cached position of -1 means nothing was cached; only positive positions are used
            // as the start progress below.
            Pair<Long, Long> playInfoPair = PlayInfoCache.get(videoId);
            if (null != playInfoPair) {
                cachedPosition = playInfoPair.first;
            } else {
                cachedPosition = -1;
            }
            mediaLayout.resetClaritySelectors();
            isLoaded = false;
            adPatchShowing = false;
            // Ad state is reset for the new item, so adPatchShowing is always false at the check
            // below and the else branch runs.
            adModel = null;
            isAdPending = false;
            adTag = null;
            adId = data.getGroupId();
            extraJson = data.logPb;
            directPlay = autoPlay;
            logExtra = data.logExtra;
            adExtras = new JSONObject();
            try {
                if (!StringUtils.isEmpty(logExtra))
                    adExtras.put("log_extra", logExtra);
            } catch (JSONException e1) {
                //ignore
            }
            // A new handler replaces the old one, so messages posted for the previous item are not
            // delivered to this controller.
            handler = new WeakHandler(this);
            bufferingTime = 0;
            adShown = false;

            setBindedTag(itemArticle);

            anchorViewRef = new WeakReference<>(anchorView1);
            anchorViewRef2 = new WeakReference<>(anchorView2);
            categoryName = data.listKey;
            article = itemArticle;
            // videoType 1 marks a live stream, which disables the end-patch ad request in
            // onProgressChanged.
            isLive = itemArticle.videoType == 1;
            isFeed = true;
            if (adPatchShowing) {
                if (adModel != null) {
                    if (mediaLayout != null) {
                        mediaLayout.showEndPatchIfNeed(adModel, false, contextRef);
                    }
                    adReady = false;
                }
            } else {
                adReady = true;
                adModel = null;
                if (mediaLayout != null) {
                    mediaLayout.removeEndPatchADIfNeed();
                }
            }
            mediaLayout.setOuterVideoCellType(data.videoStyle);
            // Cell styles 7, 8 and 12 use a 16sp title and style 9 uses 15sp; other styles keep
            // the layout's current size.
            if (data.videoStyle == 7 || data.videoStyle == 8
                    || data.videoStyle == 12) { //样式为7、8、12时，title为16sp
                mediaLayout.setTitleTextSize(16);
            } else if (data.videoStyle == 9) {
                mediaLayout.setTitleTextSize(15);
            }
            if (isAd()) {
                mediaLayout.showOrHideWatermark(false);
            } else {
                mediaLayout.showOrHideWatermark(true);
            }
            mediaLayout.showMediaPlayer(container);
            mediaLayout.setTitle(itemArticle.title);
            mediaLayout.setBtnAdInfo(itemArticle.baseAd, contextRef);
            mediaLayout.setTheme(AppData.getInstance4().isDebugMode());
            // videoDuration is in seconds, e.g. 95 becomes 95000 ms for the progress bar. duration
            // is then set to -1 until the player reports the real value.
            updateProgress(cachedPosition > 0 ? cachedPosition : 0,
                    itemArticle.videoDuration * 1000);// 秒转毫秒
            duration = -1;
            cacheRetryPending = isCacheRequired(itemArticle);
            if (isLive) {
                // For live items the anchor's width and height are stored in pageIndex and
                // pageCount, exactly as named.
                pageIndex = anchorView1.getWidth();
                pageCount = anchorView1.getHeight();
            }
            if (article != null) {
                eventLogger.setAdData(article, isFeed, adId, logExtra);
            }

            // Simplifies to !isFeed || !autoPlay. Since isFeed was just set true, only manual
            // plays are logged here.
            if (!isFeed || (isFeed && !autoPlay)) {
                eventLogger.logVideoEvent(isFeed ? "feed_play" : "detail_play");
            }

            if (adId > 0) {
                if (isFeed && !autoPlay) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_play", adId, 0,
                            adExtras, 2);
                }
                AppUtil.sendTrackUrls(itemArticle.adVideoClickTrackUrls, NewMediaApp.getInstance());
            }
            updateSize(anchorView1.getWidth(),
                    anchorView1.getHeight());
            syncPosition(false);
            cacheHelper = new VideoStatistics(NewMediaApp.getInstance(),
                    itemArticle.videoId);
            cacheHelper.setVideoId(bindTag);
            tryPlay("", itemArticle.videoId, itemArticle.getFlag10000Level());
            String position = isFeed ? "list" : "detail";
            if (article != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("position", position);
                    obj.put("item_id", article.mItemId);
                    obj.put("aggr_type", article.mAggrType);
                    obj.put("log_extra", logExtra);
                } catch (JSONException e) {
                    // ignore
                }
                // Auto-play of an ad cell is logged only when no ad patch covers it. Manual plays
                // use a separate event name in draw mode.
                if (autoPlay) {
                    if (adId > 0) {
                        if (!adPatchShowing) {
                            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
                                    "feed_auto_play", adId, 0, obj, 2);
                        }
                    } else {
                        EventLogger2.onEvent(NewMediaApp.getInstance(), "video_play", "feed_auto_play",
                                article.mGroupId, 0, obj);
                    }
                } else {
                    if (drawMode) {
                        sendEvent("video_play_draw", obj);
                    } else {
                        sendEvent("video_play", obj);
                    }
                }
            }
            registerNetworkReceiver();
            // Reset so the close callback can fire once for this new play session.
            closeNotified = false;
            return true;
        }
    }

}
