package com.ss.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController implements WeakHandler.MessageHandler, IMediaCallback, IVideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<View> anchorView;
    private WeakReference<View> overlayViewRef;

    private SSMediaPlayerWrapper previousPlayer;

    WeakHandler handler = new WeakHandler(this);

    private String categoryName2;

    // 最大时长
    long duration2;

    private boolean hasRecordedPlay = false;
    private long totalPlayTime = 0;
    private long playStartMillis = 0;
    int[] viewLocation = new int[2];
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean pausedFromList = false;
    private boolean hasFirstFrame = false;
    /**
     * isEnabled starts true.
     */
    protected boolean isEnabled = true;
    private long bufferStartTime = 0;
    private long playStartTime;
    private boolean directPlayEnabled = false;
    private boolean isPatchPlaying = false;
    private boolean fromCache = false;
    private String emptyText = "";

    private GetPlayUrlThread playUrlThread;

    private int retryCount = 0;

    private static final class ProgressTicker implements Runnable {

        final WeakReference<VideoController> controllerRef;
        public static ChangeQuickRedirect changeQuickRedirect;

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
            if (controller == null) {
                return;
            }

            if (controller.mediaPlayer != null) {
                // The duration is only requested while it is unknown, which is zero or below.
                // play() sets it to -1 for each new video.
                if (controller.duration2 <= 0) {
                    controller.mediaPlayer.requestDuration();
                }
                controller.mediaPlayer.requestCurPosition();
            }
            // The ticker posts itself again every 600 ms on the controller's handler until it is
            // removed. It only holds a weak reference, so it stops as soon as the controller is
            // collected.
            controller.handler.postDelayed(this, 600);
        }
    }

    VideoStatistics progressTracker;

    boolean isLive = false;

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }

    private Runnable progressRunnable = new RetryBackupUrlTask(this);

    private static final class StopAnimationCallback implements EventListener {

        private WeakReference<VideoController> controllerRef;
        public static ChangeQuickRedirect patchRedirect;

        StopAnimationCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 22837, new Class[]{Object[].class}, Object.class);
            }
            // A null or collected controller makes the callback a no-op that returns null.
            VideoController controller = controllerRef != null ? controllerRef.get() : null;
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    JSONObject extraJson;
    /**
     * 若为广告 adId > 0 否则为普通文章
     */
    long adId;
    Article article;
    VideoAdEventHelper eventLogger;
    private String categoryName;
    private long startPosition;
    private long lastPosition;
    private JSONObject extraJson2;
    private String enterFrom;
    private boolean continueFlag = false;
    private boolean autoPlay = false;

    private long curPosition;
    private String query;
    String videoId;
    IMediaLayout mediaLayout;
    SSMediaPlayerWrapper mediaPlayer;
    private boolean hasError = false;
    private boolean closeNotified = false;
    ViewGroup containerView;
    WeakReference<Context> contextRef;
    private boolean isDrawMode;

    private String logExtra;
    public boolean isFeed;

    @Override
    public boolean play(CellRef cellRef, int direction, int placeHolderId, View anchorView, View container, boolean isDrawMode) {
        if (PatchProxy.isSupport(new Object[]{cellRef, new Integer(direction), new Integer(placeHolderId), anchorView, container, new Byte(isDrawMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22714, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cellRef, new Integer(direction), new Integer(placeHolderId), anchorView, container, new Byte(isDrawMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22714, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (getContext() != null && DebugChannelUtils.isAllowedChannel(getContext())) {
            Toast.makeText(getContext(), "old videoplayer", Toast.LENGTH_SHORT).show();
        }
        VideoCacheManager.inst().cancelPreDownload();
        if (!hasContext() || mediaLayout == null) {
            return false;
        }
        if (cellRef == null) {
            // A missing cell or video id releases the player and reports failure. No play state is
            // set up.
            release(false, true);
            return false;
        }
        Article item = cellRef.article;
        if (item == null || StringUtils.isEmpty(item.videoId)) {
            release(false, true);
            return false;
        }
        // Switching to a different video releases the previous one first. Replaying the same id
        // keeps the current state.
        if (!StringUtils.isEmpty(this.videoId) && !this.videoId.equals(item.videoId)) {
            release(true, true);
        }
        // Playback resumes from the saved position only when list continue-play is enabled and
        // this is the last video played. Otherwise -1 marks "no start position".
        if (AppData.getInstance4().isListContinuePlayEnabled() && TextUtils.equals(item.videoId, VideoPref.getLastVideoId())) {
            this.startPosition = VideoPref.getLastVideoPos();
            EventLogger2.onEvent(NewMediaApp.getInstance(), "list_over", "list_continue");
        } else {
            this.startPosition = -1;
        }
        mediaLayout.resetClaritySelectors();
        this.pausedFromList = false;
        this.continueFlag = false;
        this.enterFrom = null;
        this.hasFirstFrame = false;
        this.adId = cellRef.getGroupId();
        this.autoPlay = isDrawMode;
        this.logExtra = cellRef.logExtra;
        this.extraJson2 = cellRef.logPb;
        this.extraJson = new JSONObject();
        try {
            if (!StringUtils.isEmpty(this.logExtra)) {
                this.extraJson.put("log_extra", this.logExtra);
            }
        } catch (JSONException e) {
        }
        // The current player becomes previousPlayer and is released. Any older previousPlayer is
        // destroyed first, so at most one retired player is kept.
        if (this.mediaPlayer != null) {
            if (this.previousPlayer != null) {
                this.previousPlayer.onDestroy();
            }
            this.previousPlayer = this.mediaPlayer;
            this.mediaPlayer.onRelease();
        }
        // A fresh handler is created before the new player and handed to it. Messages from the
        // retired player keep going to the old handler.
        this.handler = new WeakHandler(this);
        this.mediaPlayer = new SSMediaPlayerWrapper(this.handler, false);
        this.totalPlayTime = 0;
        this.hasError = false;
        setBindedTag(item);
        this.anchorView = new WeakReference<>(anchorView);
        this.overlayViewRef = new WeakReference<>(container);
        this.categoryName = cellRef.listKey;
        this.article = item;
        // A videoType of 1 is treated as live. Only live videos take their size from the anchor
        // view below.
        this.isLive = this.article.videoType == 1;
        this.isFeed = true;
        this.retryCount = 0;
        mediaLayout.setOuterVideoCellType(cellRef.videoStyle);
        if (cellRef.videoStyle == 7 || cellRef.videoStyle == 8 || cellRef.videoStyle == 12) {
            mediaLayout.setTitleTextSize(16);
        } else if (cellRef.videoStyle == 9) {
            mediaLayout.setTitleTextSize(15);
        }
        if (isAd()) {
            mediaLayout.showOrHideWatermark(false);
        } else {
            mediaLayout.showOrHideWatermark(true);
        }
        mediaLayout.showMediaPlayer(this.containerView);
        mediaLayout.setTitle(item.title);
        mediaLayout.setBtnAdInfo(item.baseAd, this.contextRef);
        mediaLayout.setTheme(AppData.getInstance4().isDebugMode());
        // A negative start position (-1) is shown as 0 on the progress bar. The article's duration
        // is in seconds and is multiplied by 1000 for milliseconds.
        long j = this.startPosition > 0 ? this.startPosition : 0;
        updateProgress(j, item.videoDuration * 1000);
        // The duration is reset to -1 so the progress ticker asks the player for it again.
        this.duration2 = -1;
        this.fromCache = isCacheable(item);
        if (this.isLive) {
            this.videoWidth = anchorView.getWidth();
            this.videoHeight = anchorView.getHeight();
        }
        if (this.article != null) {
            this.eventLogger.setAdData(this.article, this.isFeed, this.adId, "");
        }
        // The play event is skipped only for feed items in draw mode. Detail plays are always
        // logged.
        if (!this.isFeed || (this.isFeed && !isDrawMode)) {
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_play" : "detail_play");
        }
        // adId above 0 marks an ad, as in the field's comment. Click tracking URLs are sent for
        // every ad play, while the feed_play ad event is sent only for non-draw feed plays.
        if (this.adId > 0) {
            if (this.isFeed && !isDrawMode) {
                AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_play", this.adId, 0, this.extraJson, 2);
            }
            AppUtil.sendTrackingUrls(item.adVideoClickTrackUrls, NewMediaApp.getInstance());
        }
        setContainerSize(anchorView.getWidth(), anchorView.getHeight());
        syncPosition(false);
        this.progressTracker = new VideoStatistics(NewMediaApp.getInstance(), item.videoId);
        this.progressTracker.setVideoId(this.emptyText);
        this.playStartTime = SystemClock.elapsedRealtime();
        tryPlay("", item.videoId, item.getFlag10000Level());
        String str = this.isFeed ? "list" : "detail";
        if (this.article != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("position", str);
                jSONObject.put("item_id", this.article.mItemId);
                jSONObject.put("aggr_type", this.article.mAggrType);
                jSONObject.put("log_extra", this.logExtra);
            } catch (JSONException e2) {
            }
            // Here the isDrawMode parameter picks the auto-play event. The this.isDrawMode field,
            // which play() never assigns, picks between the draw and normal play events.
            if (isDrawMode) {
                if (this.adId > 0) {
                    AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "feed_auto_play", this.adId, 0, jSONObject, 2);
                } else {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "video_play", "feed_auto_play", this.article.mGroupId, 0, jSONObject);
                }
            } else if (this.isDrawMode) {
                sendEvent("video_play_draw", jSONObject);
            } else {
                sendEvent("video_play", jSONObject);
            }
        }
        registerNetworkReceiver();
        // closeNotified is cleared only after a successful play, so that a close can be reported
        // again for this video.
        this.closeNotified = false;
        return true;
    }

    @Override
    public boolean play(String categoryName, String source, String groupId, long adId, Article article, String logExtra, int behaviorTime, int clickPosition, int retryNum, List<String> refreshList, long videoTime, String actionExtra, boolean isDrawMode, String enterFrom, String query, JSONObject logPb) {
        if (PatchProxy.isSupport(new Object[]{categoryName, source, groupId, new Long(adId), article, logExtra, new Integer(behaviorTime), new Integer(clickPosition), new Integer(retryNum), refreshList, new Long(videoTime), actionExtra, new Byte(isDrawMode ? (byte) 1 : (byte) 0), enterFrom, query, logPb}, this, changeQuickRedirect, false, 22715, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{categoryName, source, groupId, new Long(adId), article, logExtra, new Integer(behaviorTime), new Integer(clickPosition), new Integer(retryNum), refreshList, new Long(videoTime), actionExtra, new Byte(isDrawMode ? (byte) 1 : (byte) 0), enterFrom, query, logPb}, this, changeQuickRedirect, false, 22715, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        return play(categoryName, source, groupId, adId, article, logExtra, behaviorTime, clickPosition, retryNum, refreshList, videoTime, actionExtra, isDrawMode, enterFrom, false, query, logPb);
    }

    @Override
    public void onPagePause() {
    }

    @Override
    public void onPageResume() {
    }

    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22719, new Class[0], Void.TYPE);
            return;
        }
        this.directPlayEnabled = true;
        JSONObject jSONObject = new JSONObject();
        try {
            // Ongoing play time is added before the duration is reported. playStartMillis is
            // zeroed so the same span is never added twice.
            if (this.playStartMillis > 0) {
                this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                this.playStartMillis = 0;
            }
            long j = this.totalPlayTime;
            jSONObject.put("duration", j);
            jSONObject.put("percent", MediaHelper.timeToPercent(this.curPosition, this.duration2));
            jSONObject.put("log_extra", this.logExtra);
            jSONObject.put("position", this.isFeed ? "list" : "detail");
            if (this.article != null) {
                jSONObject.put("item_id", this.article.mItemId);
            }
        } catch (JSONException e) {
        }
        // Ads log through the ad event logger. Other items log enter_detail with the group id, or
        // 0 when there is no article.
        if (this.adId > 0) {
            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "click_feed_auto_play", this.adId, 0, jSONObject, 0);
        } else {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "enter_detail", "click_feed_auto_play", this.article != null ? this.article.mGroupId : 0, 0, jSONObject);
        }
    }

    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "pauseAtList");
        // Everything is torn down only when a media layout exists. Without one the call does
        // nothing, not even setting pausedFromList.
        if (this.mediaLayout != null) {
            this.pausedFromList = true;
            if (this.playUrlThread != null) {
                this.playUrlThread.cancelRequest();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }
            this.mediaLayout.dismissNoWifiNoticeDialog();
            this.mediaLayout.releaseMediaPlayer();
            this.mediaLayout.setKeepScreenOn(false);
            stopProgressTicker();
            // Both the ticker and the pending retry task are removed so that neither fires after
            // the list pause.
            this.handler.removeCallbacks(this.progressRunnable);
            if (this.anchorView != null) {
                this.anchorView.clear();
            }
            if (this.overlayViewRef != null) {
                View view = this.overlayViewRef.get();
                // The overlay container is emptied and hidden, then its reference is dropped. A
                // later play() must pass a new container.
                if (view != null && (view instanceof RelativeLayout)) {
                    ((RelativeLayout) view).removeAllViews();
                    view.setVisibility(View.GONE);
                }
                this.overlayViewRef.clear();
            }
            unregisterNetworkReceiver();
            clearPendingTasks();
        }
    }

    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22737, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("VideoController", "pauseVideo");
        if (this.playStartMillis > 0) {
            this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
            this.playStartMillis = 0;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
        abandonAudioFocus2();
        // The mediaLayout is used without a null check here, so it must be set before pauseVideo
        // is called.
        this.mediaLayout.removeDismissToolBarMsg();
        this.mediaLayout.setKeepScreenOn(false);
        // During patch playback the toolbar is not shown. The play icon is set only when no update
        // is pending.
        if (!this.isPatchPlaying) {
            this.mediaLayout.showToolBar(true, false, this.isPatchPlaying);
            this.mediaLayout.setPlayIcon(true, this.isLive);
        } else if (!AppData.getInstance4().hasPendingUpdate()) {
            this.mediaLayout.setPlayIcon(true, this.isLive);
        }
    }

    @Override
    public void onProgressChanged(IMediaLayout mediaLayout2, SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22759, new Class[]{IMediaLayout.class, SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22759, new Class[]{IMediaLayout.class, SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (hasContext()) {
            Context context = this.contextRef.get();
            if (this.duration2 > 0) {
                // The seek target scales the bar position by duration over the bar's maximum. For
                // example, progress 500 on a bar max of 1000 with a duration of 60000 gives 30000.
                // When the duration is not yet known (zero or less), the target falls back to 0.
                this.lastPosition = (int) ((((float) (progress * this.duration2)) * 1.0f) / ((float) context.getResources().getInteger(ResourceIds.integer.seekBarMax)));
            } else {
                this.lastPosition = 0;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(IMediaLayout mediaLayout2, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, seekBar}, this, changeQuickRedirect, false, 22758, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, seekBar}, this, changeQuickRedirect, false, 22758, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE);
            return;
        }
        stopProgressTicker();
        // This records the position the drag starts from. onStopTrackingTouch subtracts it from
        // the drop position to report the drag distance and direction.
        this.bufferStartTime = this.lastPosition;
        this.mediaLayout.removeDismissToolBarMsg();
    }

    @Override
    public void onStopTrackingTouch(IMediaLayout mediaLayout2, SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout2, seekBar}, this, changeQuickRedirect, false, 22757, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout2, seekBar}, this, changeQuickRedirect, false, 22757, new Class[]{IMediaLayout.class, SeekBar.class}, Void.TYPE);
        } else if (this.mediaPlayer.getCurrentState() == 209) {
            this.startPosition = this.lastPosition;
            if (this.mediaLayout != null) {
                this.mediaLayout.showMediaPlayer(this.containerView);
            }
            playMainVideo();
        } else {
            stopProgressTicker();
            seekTo(this.lastPosition);
            startProgressTicker();
            this.mediaLayout.sendDismissToolBarMsg();
            this.eventLogger.logVideoEvent(this.isFeed ? "feed_move_bar" : "detail_move_bar");
            JSONObject jSONObject = new JSONObject();
            try {
                // Playing time accumulated so far is folded into totalPlayTime and the start mark
                // is cleared. This keeps the same interval from being counted twice.
                if (this.playStartMillis > 0) {
                    this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                    this.playStartMillis = 0;
                }
                // A forward drag reports a positive percent and time. A backward or zero drag
                // reports both as negatives of the absolute distance. For example, going from
                // 40000 back to 10000 gives drag_time -30000.
                if (this.lastPosition - this.bufferStartTime > 0) {
                    jSONObject.put("drag_pct", MediaHelper.timeToPercent(this.lastPosition - this.bufferStartTime, this.duration2));
                    jSONObject.put("drag_time", this.lastPosition - this.bufferStartTime);
                } else {
                    jSONObject.put("drag_pct", -1 * MediaHelper.timeToPercent(this.bufferStartTime - this.lastPosition, this.duration2));
                    jSONObject.put("drag_time", -1L * (this.bufferStartTime - this.lastPosition));
                }
                jSONObject.put("log_extra", this.logExtra);
                jSONObject.put("position", this.isFeed ? "list" : "detail");
                if (this.article != null) {
                    jSONObject.put("item_id", this.article.mItemId);
                }
            } catch (JSONException e) {
            }
            EventLogger2.onEvent(NewMediaApp.getInstance(), "drag_bar", "video_bar", this.article != null ? this.article.mGroupId : 0, this.adId, jSONObject);
            // If the drop lands outside the buffered range, loading is shown and play-time
            // accounting is paused. The statistics tracker is then switched so that the rebuffer
            // is recorded against the current video.
            if (isOutOfBuffer(seekBar.getProgress())) {
                this.mediaLayout.showLoading();
                if (this.isLive) {
                    EventLogger2.onEvent(NewMediaApp.getInstance(), "live", "loading", this.article != null ? this.article.mGroupId : 0, 0);
                }
                if (this.playStartMillis > 0) {
                    this.totalPlayTime += System.currentTimeMillis() - this.playStartMillis;
                    this.playStartMillis = 0;
                }
                this.hasRecordedPlay = false;
                if (this.progressTracker != null) {
                    this.progressTracker.switchVideo(this.videoId, this.categoryName2);
                }
            }
        }
    }
}
