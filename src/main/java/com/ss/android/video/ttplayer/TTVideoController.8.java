package com.ss.android.video.ttplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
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
import com.ss.android.article.base.feature.video.cache.VideoCacheManager;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.video.VideoAdEventHelper;
import com.ss.android.video.VideoStatistics;
import com.ss.ttvideoengine.d_2;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one video player for feed and detail pages and acts as the engine's callback target.
 * Listeners, context and anchor views are held through weak references, so this controller never
 * keeps a page or view alive by itself.
 */
public class TTVideoController implements WeakHandler.Callback, IMediaCallback, IVideoController, d_2,
    com.ss.ttvideoengine.g, com.ss.ttvideoengine.h {

  public static ChangeQuickRedirect patchRedirect;
  private JSONObject extraJson;
  JSONObject adExtras;
  private long searchResultId = 0L;

  private String searchSource;
  private String searchQuery;
  ViewGroup container;
  private String adTag;
  long adId;
  private String adGoLandingUrl;
  public boolean isFeed;
  private boolean adPatchShowing;
  private boolean adReady;
  AdModel2 adModel;
  String videoId;
  private String logExtra;
  IMediaLayout mediaLayout;
  WeakReference<Context> contextRef;
  WeakHandler handler = new WeakHandler(this);
  private boolean adShown = false;
  private boolean closeNotified = false;

  private WeakReference<IVideoController.ICloseListener> closeListenerRef;
  private WeakReference<IVideoController.IProgressUpdateListener> progressListenerRef;
  private WeakReference<IVideoController.IShareListener> shareListenerRef;
  private WeakReference<IVideoController.IPlayCompleteListener> playCompleteListenerRef;
  boolean playCompleted;
  private long bufferingTime = 0;
  private boolean isAdLocked = false;
  private long lastCloseTime = 0;
  private int pageIndex = 0;
  private int pageCount = 0;
  private Object bindedTag;
  private boolean isLoaded = false;
  private boolean isAdPending = false;
  private boolean directPlay = false;
  private boolean hasAdToolbar = false;

  long duration;
  boolean isLive = false;
  private String bindTag = "";
  VideoStatistics cacheHelper;
  private boolean cacheRetryPending = false;
  private String categoryName;
  private boolean drawMode;
  private boolean adClicked = false;

  private EndCoverCallback reshowCoverCallback;
  private AutoPlayAnimationCallback stopAnimationCallback;

  private boolean isDirectDisabled = false;

  private long cachedPosition;

  private WeakReference<View> anchorViewRef;
  private WeakReference<View> anchorViewRef2;

  // auto play manager
  private AutoPlayManager accountService = AutoPlayManager.getInstance();

  private WeakReference<DetailControls> detailRef;

  private WeakReference<IVideoFullscreen> fullscreenRef;
  Article article;
  VideoAdEventHelper eventLogger;

  @Override
  public boolean play(
      String url,
      String categoryName,
      String title,
      long adId,
      Article article,
      String vid,
      int index,
      int max,
      int position,
      List<String> playTracks,
      long startPos,
      String adTag,
      boolean isSessionRestore,
      String adGoLandingUrl,
      String logExtra,
      JSONObject extraJson) {
    // When a hot patch is registered for method id 23040, the patch runs instead of this body and
    // its result is returned. Booleans are passed as Byte 1 or 0, and the id and the Class array
    // must match this exact signature, or the patch will not be found.
    if (PatchProxy.isSupport(
        new Object[]{
            url,
            categoryName,
            title,
            adId,
            article,
            vid,
            index,
            max,
            position,
            playTracks,
            startPos,
            adTag,
            Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
            adGoLandingUrl,
            logExtra,
            extraJson
        },
        this,
        patchRedirect,
        false,
        23040,
        new Class[]{
            String.class,
            String.class,
            String.class,
            long.class,
            Article.class,
            String.class,
            int.class,
            int.class,
            int.class,
            List.class,
            long.class,
            String.class,
            boolean.class,
            String.class,
            String.class,
            JSONObject.class
        },
        boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(
          new Object[]{
              url,
              categoryName,
              title,
              adId,
              article,
              vid,
              index,
              max,
              position,
              playTracks,
              startPos,
              adTag,
              Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
              adGoLandingUrl,
              logExtra,
              extraJson
          },
          this,
          patchRedirect,
          false,
          23040,
          new Class[]{
              String.class,
              String.class,
              String.class,
              long.class,
              Article.class,
              String.class,
              int.class,
              int.class,
              int.class,
              List.class,
              long.class,
              String.class,
              boolean.class,
              String.class,
              String.class,
              JSONObject.class
          },
          boolean.class)).booleanValue();
    }
    // This overload always passes isDirectDisabled as false. All other work happens in the full
    // overload below.
    return play(url, categoryName, title, adId, article, vid, index, max, position, playTracks,
        startPos, adTag, isSessionRestore, adGoLandingUrl, false, logExtra, extraJson);
  }

  @Override
  public boolean play(
      String url,
      String categoryName,
      String title,
      long adId,
      Article article,
      String vid,
      int index,
      int max,
      int position,
      List<String> playTracks,
      long startPos,
      String adTag,
      boolean isSessionRestore,
      String adGoLandingUrl,
      boolean isDirectDisabled,
      String logExtra,
      JSONObject extraJson
  ) {

    // This is the same patch hook under id 23041. A patch receives the boxed arguments in
    // declaration order.
    if (PatchProxy.isSupport(new Object[]{url, categoryName, title, adId, article, vid, index, max,
        position, playTracks, startPos, adTag, Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
        adGoLandingUrl, Byte.valueOf(isDirectDisabled ? (byte) 1 : (byte) 0), logExtra, extraJson},
        this, patchRedirect, false, 23041, new Class[]{String.class, String.class, String.class,
            Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
            List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, Boolean.TYPE,
            String.class, JSONObject.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy
          .accessDispatch(new Object[]{url, categoryName, title, Long.valueOf(adId), article, vid,
              Integer.valueOf(index), Integer.valueOf(max), Integer.valueOf(position), playTracks,
              Long.valueOf(startPos), adTag, Byte.valueOf(isSessionRestore ? (byte) 1 : (byte) 0),
              adGoLandingUrl, Byte.valueOf(isDirectDisabled ? (byte) 1 : (byte) 0), logExtra,
              extraJson}, this, patchRedirect, false,
              23041, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class,
                  String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE,
                  String.class, Boolean.TYPE, String.class, Boolean.TYPE, String.class,
                  JSONObject.class}, Boolean.TYPE)).booleanValue();
    }

    if (this.getContext() != null && DebugChannelUtils.isDebugChannel(this.getContext())) {
      Toast.makeText(this.getContext(), "ttvideoplayer", Toast.LENGTH_SHORT)
          .show();
    }

    PushLogManager.addLog("playDetail");
    VideoCacheManager.inst().cancelPreDownload();
    // Returns false before any state is touched when no surface can be attached, so a failed call
    // leaves the previous video untouched.
    if (!canAttachSurface()) {
      return false;
    }
    // At least one of vid or url must be non-empty. If both are empty, the call returns false
    // before any state is reset.
    if (StringUtils.isEmpty(vid) && StringUtils.isEmpty(url)) {
      Logger.e("TTVideoController", "No video info");
      return false;
    }

    // When a different vid arrives while another one is set and visible, the old one is stopped
    // first, so two sources never share the layout.
    if (!StringUtils.isEmpty(videoId) && !videoId.equals(vid)) {
      if (isVideoVisible()) {
        handleStop(true, true);
      }
    }

    mediaLayout.resetClaritySelectors();
    int resumedFromCache = 0;
    // cachedPosition ends up either as the cached resume point or as -1. A positive startPos is
    // not kept here; it is passed on through the branch choice below.
    cachedPosition = startPos;
    Pair<Long, Boolean> cache = PlayInfoCache.get(vid);
    // A cached position is used only when the caller gave no start position (startPos <= 0). The
    // cached flag picks which event is logged: "list_over" when it is true, "detail_over" when it
    // is false.
    if (cache != null && startPos <= 0) {
      cachedPosition = cache.first;
      String act = cache.second ? "list_over" : "detail_over";
      EventLogger2.onEvent(NewMediaApp.getInstance(), act, "detail_continue");
      resumedFromCache = 1;
    } else {
      cachedPosition = -1;
    }
    // The result is 1 when playback resumed from the cache or when startPos <= 0. It is 0 only for
    // an explicit positive startPos with no cache resume. For example, startPos = 5000 gives 0, so
    // the call takes the continue branch below instead of starting fresh.
    int isShortVideoPlay = resumedFromCache == 0 && startPos <= 0 ? 1 : resumedFromCache;

    isLoaded = false;
    isAdPending = false;
    adPatchShowing = false;
    adModel = null;
    directPlay = isSessionRestore;

    // The opt* getters never throw. A missing search_result_id reads as 0, a missing source or
    // query reads as an empty string, and a missing log_pb reads as null.
    if (extraJson != null) {
      this.extraJson = extraJson.optJSONObject("log_pb");
      searchResultId = extraJson.optLong("search_result_id");
      searchSource = extraJson.optString("source");
      searchQuery = extraJson.optString("query");
    }

    this.article = article;
    // article must be non-null here, because isSpecialVideo() is called on it unguarded.
    isLive = article.isSpecialVideo();
    adShown = false;

    this.categoryName = categoryName;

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

    if (mediaLayout != null) {
      mediaLayout.setVideoSize(max, position);
      mediaLayout.showMediaPlayer(container);
      mediaLayout.dismissNewCover();
      mediaLayout.dismissAllEndCover();
    }

    this.isFeed = false;

    duration = -1;
    // duration stays at -1 until the engine reports a real length.
    cacheRetryPending = isCacheRequired(article);
    mediaLayout.setTitle(title);
    this.adTag = adTag;
    this.isDirectDisabled = isDirectDisabled;
    // A video with an ad toolbar is sized with max. Otherwise -1 is passed in its place.
    if (isDirectDisabled) {
      resizeVideo(max, position);
    } else {
      resizeVideo(-1, position);
    }

    if (accountService != null) {
      accountService.enterFullScreenAutoPlay(mediaLayout, isFeed, container);

      if (!accountService.isAutoPlayDisabled()) {
        Context context = null;
        if (canAttachSurface()) {
          context = contextRef.get();
        }
        // A context that is not an Activity, or one that was collected, counts as portrait. The
        // request below then still asks for landscape, and requestOrienation checks the context
        // again itself.
        int currentOrientation = context instanceof Activity ? ((Activity) context)
            .getRequestedOrientation() : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          requestOrienation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      }
    }

    // A fresh start records the ad data, sends the play events and calls tryPlay. Otherwise the
    // already prepared player is continued. A completed playback always takes the continue path.
    if (isShortVideoPlay != 0 && !playCompleted) {
      this.adGoLandingUrl = adGoLandingUrl;
      this.logExtra = logExtra;
      this.adId = adId;
      hasAdToolbar = isDirectDisabled;

      // log_extra is added only when it is non-empty, so adExtras may be an empty object.
      adExtras = new JSONObject();
      try {
        if (!StringUtils.isEmpty(this.logExtra)) {
          adExtras.put("log_extra", this.logExtra);
        }
      } catch (JSONException ex) {
      }

      if (this.article != null) {
        eventLogger.setPlayInfo(this.article, isFeed, this.adId, logExtra);
      }

      eventLogger.reportPlay(isFeed ? "feed_play" : "detail_play");
      // Ad play events and third-party track URLs are sent only for a positive adId. An adId of 0
      // means this is not an ad.
      if (this.adId > 0) {
        AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
            "detail_play", this.adId, 0, adExtras, 0);
        AppUtil.sendTrackUrls(playTracks, NewMediaApp.getInstance());
      }

      // A new statistics object is created for each fresh start. It is tagged before any playback
      // happens, so every event it records carries bindTag.
      cacheHelper = new VideoStatistics(NewMediaApp.getInstance(), vid);
      cacheHelper.setBindTag(bindTag);

      String positionValue = isFeed ? "list" : "detail";

      JSONObject exten = new JSONObject();
      if (null != this.article) {
        try {
          exten.put("position", positionValue);
          exten.put("item_id", this.article.mItemId);
          exten.put("aggr_type", this.article.mAggrType);
        } catch (JSONException e) {

        }
      }

      // Manual plays send video_play, or video_play_draw when slide mode is on. Auto plays are
      // reported only outside the feed, through the auto-play manager, with version_type "high".
      if (!isAutoPlayable()) {
        if (drawMode) {
          sendEvent("video_play_draw", exten);
        } else {
          sendEvent("video_play", exten);
        }
      } else {
        if (!isFeed) {
          try {
            exten.put("version_type", "high");
          } catch (JSONException e) {
          }
          accountService.sendAutoPlayEvent(contextRef == null ? null : contextRef.get(),
              "video_play_auto", getCategoryLabel("click"),
              this.article.mGroupId, this.adId, exten);
        }
      }

      // Buffering time is reset before tryPlay, so buffering from the previous video is not
      // counted against this one.
      bufferingTime = 0;
      tryPlay(url, vid, index);
      if (isAd()) {
        mediaLayout.showOrHideWatermark(false);
      } else {
        mediaLayout.showOrHideWatermark(true);
      }
      registerNetworkReceiver();
      // The ad lock is cleared only after playback has been started.
      isAdLocked = false;
      return true;
    } else {
      mediaLayout.setVideoSize(pageIndex, pageCount);
      // A completed video that is not a direct session restore is marked as having an ad pending
      // instead of replaying.
      isAdPending = playCompleted && !directPlay;
      // A direct restore sends its play events again, always with the position "detail".
      if (directPlay && this.article != null) {

        JSONObject exten = new JSONObject();
        try {
          exten.put("position", "detail");
          exten.put("item_id", this.article.mItemId);
          exten.put("aggr_type", this.article.mAggrType);
        } catch (JSONException e) {
        }

        if (drawMode) {
          sendEvent("video_play_draw", exten);
        } else {
          sendEvent("video_play", exten);
        }

        if (this.adId > 0) {
          AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad",
              "detail_play", this.adId, 0, adExtras, 0);
        }
      }
      continuePlay(directPlay);
      registerNetworkReceiver();
      if (isAd()) {
        mediaLayout.showOrHideWatermark(false);
      } else {
        mediaLayout.showOrHideWatermark(true);
      }
      return true;
    }
  }


  @Override
  public void registerReshowEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23137, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23137, new Class[0],
          Void.TYPE);
      return;
    }
    reshowCoverCallback = new EndCoverCallback(this);
    if (reshowCoverCallback != null) {
      AnalyticsLogger.registerCallback(IVideoController.RESHOW_END_COVER, reshowCoverCallback);
    }
  }

  @Override
  public void registerStopEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23135, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23135, new Class[0],
          Void.TYPE);
      return;
    }
    stopAnimationCallback = new AutoPlayAnimationCallback(this);
    if (stopAnimationCallback != null) {
      AnalyticsLogger.registerCallback(IVideoController.STOP_END_COVER, stopAnimationCallback);
    }
  }

  @Override
  public void releaseMedia() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23103, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23103, new Class[0],
          Void.TYPE);
      return;
    }

    // Both flags are cleared before stopping, so a later releaseWhenOnPause sees the player as not
    // loaded.
    isLoaded = false;
    isAdPending = false;
    handleStop(false, false);
  }

  @Override
  public void releaseWhenOnPause() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23102, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23102, new Class[0],
          Void.TYPE);
      return;
    }

    // Nothing happens when the player is loaded. Otherwise, right after an ad click the player is
    // only paused in the list, so the item can be resumed on return. In any other case the player
    // is fully released, and adClicked is consumed only once.
    if (!isLoaded) {
      if (adClicked) {
        adClicked = false;
        pauseAtList();
      } else {
        releaseMedia();
      }
    }
  }

  @Override
  public void requestOrienation(int orientation) {
    if (PatchProxy.isSupport(new Object[]{orientation}, this, patchRedirect, false, 23081,
        new Class[]{int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{orientation}, this, patchRedirect, false, 23081,
          new Class[]{int.class}, Void.TYPE);
      return;
    }

    if (canAttachSurface()) {
      // Both landscape variants count as fullscreen. Every other orientation clears the fullscreen
      // window flag.
      boolean fullScreen = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      Context context = contextRef.get();
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        // Failures of setRequestedOrientation are swallowed, so the volume and progress overlays
        // are still dismissed and the window flags are still updated.
        try {
          activity.setRequestedOrientation(orientation);
        } catch (Throwable e) {
        }
        if (mediaLayout != null) {
          mediaLayout.dismissVolume();
          mediaLayout.dismissTouchProgress();
        }
        if (fullScreen) {
          activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
          // The time of leaving fullscreen is recorded so that later handling can measure from it.
          lastCloseTime = System.currentTimeMillis();
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
      }
    }
  }

  @Override
  public void resetPauseFromList() {
    isLoaded = false;
  }

  @Override
  public void resumeMedia(View anchorViewRef, View detailLayout) {
    if (PatchProxy
        .isSupport(new Object[]{anchorViewRef, detailLayout}, this, patchRedirect, false, 23050,
            new Class[]{View.class, View.class}, Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{anchorViewRef, detailLayout}, this, patchRedirect, false,
              23050, new Class[]{View.class, View.class}, Void.TYPE);
      return;
    }
    Logger.d("TTVideoController", "resumeMedia");

    PushLogManager.addLog("resumeMedia");

    // The anchors are adopted when none is held or the old one was collected. They are also
    // replaced, and the layout is shown again, whenever no close has been notified since the last
    // resume.
    if (this.anchorViewRef == null || this.anchorViewRef.get() == null) {
      this.anchorViewRef = new WeakReference<View>(anchorViewRef);
      this.anchorViewRef2 = new WeakReference<View>(detailLayout);
    }

    if (!closeNotified) {
      this.anchorViewRef = new WeakReference<View>(anchorViewRef);
      this.anchorViewRef2 = new WeakReference<View>(detailLayout);
      this.mediaLayout.setVisibility(View.VISIBLE);
    }

    // This is cleared on every resume, so a close notification affects only the next resume.
    closeNotified = false;
  }

  @Override
  public void resumeVideo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23064, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23064, new Class[0],
          Void.TYPE);
      return;
    }

    PushLogManager.addLog("resumeVideo");
    performAction(new ResumeAction(this));
    // playCompleted is cleared after the resume action, so play() takes the fresh-start branch
    // next time.
    playCompleted = false;
    // When an end-patch ad was showing, it is shown again and logged on resume.
    if (adPatchShowing) {
      if (mediaLayout != null) {
        mediaLayout.showEndPatchIfNeed(adModel, true, contextRef);
      }
      if (eventLogger != null) {
        eventLogger.reportEndPatchAd(adModel, false);
      }
    }
  }

  @Override
  public void setBindedTag(Object tag) {
    this.bindedTag = tag;
  }

  @Override
  public void setDetailPageListener(DetailControls listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 23065,
        new Class[]{DetailControls.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23065,
          new Class[]{DetailControls.class}, Void.TYPE);
      return;
    }
    detailRef = new WeakReference<>(listener);
    if (accountService != null) {
      accountService.setDetailPage(listener);
    }
  }

  @Override
  public void setDetailSlide(boolean detailSlideEanble) {
    this.drawMode = detailSlideEanble;
  }


  @Override
  public void setFullScreenListener(IVideoFullscreen listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 23051,
        new Class[]{IVideoFullscreen.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23051,
          new Class[]{IVideoFullscreen.class}, Void.TYPE);
      return;
    }
    fullscreenRef = new WeakReference<IVideoFullscreen>(listener);
  }

  @Override
  public void setOnCloseListener(IVideoController.ICloseListener closeListener) {
    if (PatchProxy
        .isSupport(new Object[]{closeListener}, this, patchRedirect, false, 23120,
            new Class[]{IVideoController.ICloseListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{closeListener}, this, patchRedirect, false, 23120,
          new Class[]{IVideoController.ICloseListener.class}, Void.TYPE);
      return;
    }
    closeListenerRef = new WeakReference<IVideoController.ICloseListener>(closeListener);
  }

  @Override
  public void setOnProgressUpdateListener(IVideoController.IProgressUpdateListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23121,
            new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23121,
          new Class[]{IVideoController.IProgressUpdateListener.class}, Void.TYPE);
      return;
    }
    progressListenerRef = new WeakReference<IVideoController.IProgressUpdateListener>(listener);
  }

  @Override
  public void setPlayCompleteListener(IVideoController.IPlayCompleteListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23025,
            new Class[]{IVideoController.IPlayCompleteListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23025,
          new Class[]{IVideoController.IPlayCompleteListener.class}, Void.TYPE);
      return;
    }
    playCompleteListenerRef = new WeakReference<IVideoController.IPlayCompleteListener>(listener);
  }

  @Override
  public void setShareListener(IVideoController.IShareListener listener) {
    if (PatchProxy
        .isSupport(new Object[]{listener}, this, patchRedirect, false, 23155,
            new Class[]{IVideoController.IShareListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23155,
          new Class[]{IVideoController.IShareListener.class}, Void.TYPE);
      return;
    }
    shareListenerRef = new WeakReference<>(listener);
  }

  @Override
  public void showAdGoLanding(String adGoLandingUrl) {
    if (PatchProxy.isSupport(new Object[]{adGoLandingUrl}, this, patchRedirect, false, 23106,
        new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{adGoLandingUrl}, this, patchRedirect, false, 23106,
          new Class[]{String.class}, Void.TYPE);
      return;
    }

    this.adGoLandingUrl = adGoLandingUrl;
    // The landing button is enabled only for ads (adId > 0) on the detail page that have a
    // non-empty URL.
    if (adId > 0 && !isFeed && !StringUtils.isEmpty(this.adGoLandingUrl)) {
      mediaLayout.setAdGoLanding(true);
    }
  }

  @Override
  public boolean showBackwardVideo(Article backArticle, long adId, String logExtra,
      int index, int max, String title, String backVid, long duration,
      String backwardAdTag) {
    // Always reports success and does nothing.
    return true;
  }

  /**
   * Reshows the end cover when the RESHOW_END_COVER event fires. It holds the controller weakly,
   * so after collection the event is ignored and null is returned.
   */
  private static final class EndCoverCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<TTVideoController> controllerRef;

    EndCoverCallback(TTVideoController ctl) {
      controllerRef = new WeakReference<>(ctl);
    }

    @Override
    public Object onCallback(Object... params) {
      if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23189,
          new Class[]{Object[].class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false,
            23189, new Class[]{Object[].class}, Object.class);
      }
      TTVideoController ctl = controllerRef != null ? controllerRef.get() : null;
      if (ctl != null && ctl.getMediaViewLayout() != null) {
        ctl.getMediaViewLayout().reshowEndCover();
      }
      return null;
    }

  }

  /**
   * Stops the auto-play animation on STOP_END_COVER. It holds the controller weakly in the same
   * way as the end-cover callback.
   */
  private static final class AutoPlayAnimationCallback implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<TTVideoController> controllerRef;

    AutoPlayAnimationCallback(TTVideoController ctl) {
      controllerRef = new WeakReference<>(ctl);
    }

    @Override
    public Object onCallback(Object... params) {
      if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 23190,
          new Class[]{Object[].class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false,
            23190, new Class[]{Object[].class}, Object.class);
      }
      TTVideoController ctl = controllerRef != null ? controllerRef.get() : null;
      if (ctl != null) {
        ctl.stopAutoPlayAnimation();
      }
      return null;
    }

  }

  private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Focus changes are ignored, so losing audio focus does not pause playback here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

  }
}
