package com.ss.android.article.base.feature.detail2.video;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import java.util.List;
import org.json.JSONObject;
import com.ss.android.account.PlatformAdapter;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.view.DetailViewHelper;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.theme.ThemeResources;

public class VideoDetailFragment extends VideoBaseFragment implements com.bytedance.common.utility.collection.e.a,
  CommentListener, DetailActionPresenter.ItemProvider,
  DetailLoader.DetailListener, ArticleDetailState, CommentListAdapter.CommentCallback,
  ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener,
  IVideoControllerContext, OnCommentSentListener, ArticleCallback
{
 Article currentArticle;
 SwipeOverlayFrameLayout swipeLayout;
 DetailRewardView rewardView;
 RelatedPanelController videoViewHolder;
 int cacheCount;
 IVideoController videoController;
 private DetailViewHelper.Callback detailViewCallback;
 ItemIdentity commentGroup;
 public long groupId;
 long itemId;
 int aggrType;
 long lastReadTime;

 protected boolean hasAd;
 private boolean inVisibleArea = true;

 long adId;

 protected Context context;

 NewArticleAwardHelper awardHelper;
 private NetworkStateMonitor adHelper;
 AppData app;
 long stayStartTime;
 long enterItemTime;
 private boolean commentEnabled2;

 DetailActionPresenter commentPresenter;

 boolean hasEnterReported;

 boolean autoPlay;
 private boolean accountRefresh;
 ImageLoader coverLoader;
 ImageLoader thumbLoader;
 ToastDialog adCallback;
 ImageLoader2 avatarLoader;
 private ImageLoader avatarLoader2;

 ShareController extraCallback;

 protected com.bytedance.frameworks.baselib.network.http.util.h httpHelper;

 DetailLoader adPresenter;
 ViewGroup rootView;

 private AvatarLoader coverImage;
 private AvatarLoader bottomImageLoader;
 private AutoPlayManager autoPlayManager;
 final com.bytedance.common.utility.collection.e uiHandler;
 protected boolean fromNotification;
 private boolean commentEntered;
 // whether the video was playing when the page was paused
 private boolean releasedByUser;
 private int lastAction;
 DetailViewBinder detailConfig;
 private NoDataView detailToolbar;
 private IVideoController.IPlayCompleteListener playCompleteListener;
 private IVideoController.IShareListener shareListener;

 private boolean isFromBackStack;

 boolean autoNextEnabled = false;

 private EventListener onDetailEventListener;

 private EventListener onCommentEventListener;

 @Override
 public Article getArticle() {
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  // Any network other than WiFi returns null before the related list is examined, so auto play is
  // never chosen on cellular data.
  if (NetworkUtils2.getNetworkType(context) != NetworkUtils.NetworkType.WIFI) {
   // 只有在WiFi下才进行自动播放
   return null;
  }

  // When the next play would reach the configured auto play count, nothing is returned and the
  // chain ends; for example, a count of 3 stops after the second auto play.
  if (autoPlayManager != null
   && AppData.getInstance().getAbSettings().getVideoAutoPlayCount() == (autoPlayManager.getAutoPlayCount() + 1)) {
   return null;
  }
  if (videoViewHolder != null && videoViewHolder.mDelegate != null &&
   videoViewHolder.mDelegate.card != null && null != videoViewHolder.mDelegate.card.cells &&
   !videoViewHolder.mDelegate.card.cells.isEmpty()) {
   List<FeedCell> cells = videoViewHolder.mDelegate.card.cells;
   for (int i = 0; i < cells.size(); i++) {
    FeedCell feedCell = cells.get(i);
    // A cell is a candidate only if its card is missing, has no positive ad expire time, and its
    // group id is not among those already played; the first such cell wins.
    if (feedCell.cellType == 0 &&
     (feedCell.card == null || feedCell.card.adExtra == null || feedCell.card.adExtra.expireTime <= 0) &&
      ( autoPlayManager.getPlayedGroupIds() == null ||
       feedCell.card == null || !autoPlayManager.getPlayedGroupIds().contains((feedCell.card.getGroupId())))){
     Article data = feedCell.card;
     // A candidate cell with no card still returns null, but first ends auto play so the chain
     // stops instead of retrying.
     if (data == null) {
      autoPlayManager.endAutoPlay(context);
     }
     return data;
    }
   }
   // Every cell was filtered out, so auto play is stopped without a restart.
   autoPlayManager.endAutoPlayWithStop(context,false);
   return null;
  }else{
   autoPlayManager.endAutoPlayWithStop(context,false);
   autoPlayManager.endAutoPlay(context);
   return null;
  }
 }

 @Override
 public boolean isStreamTab() {
  return false;
 }

 @Override
 public void onContentLoaded() {

 }

 @Override
 public void initVideoView() {

 }

 @Override
 public void disableSwipe() {

  if (swipeLayout != null) {
   swipeLayout.setSwipeEnabled(false);
  }
 }

 @Override
 public long getStayTime() {
  // A negative start time means no stay is being measured, and -1 is returned instead of an
  // elapsed time.
  if (stayStartTime < 0) {
   return -1;
  }
  // Elapsed milliseconds since the last resume; onPause resets the start to 0, so a call after
  // pausing measures from the epoch.
  long duration = System.currentTimeMillis() - stayStartTime;// ms
  return duration;
 }

 public NewDetailActivity getDetailActivity() {
  return (NewDetailActivity) getActivity();
 }

 @Override
 public int getContentHeight() {
  if (videoViewHolder != null && videoViewHolder.mStatusPanel != null && videoViewHolder.mStatusPanel.contentView != null)
   return videoViewHolder.mStatusPanel.contentView.getHeight();
  return 0;
 }

 @Override
 public void onUserVisible() {
  super.onUserVisible();

  RelatedPanelController videoViewHolder = this.videoViewHolder;

  bindVideoItem(videoViewHolder);

  if (videoViewHolder != null && userVisibleHint) {
   videoViewHolder.mSecondaryHelper.onResume();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onResume();
   }
  }

  // The award countdown only ticks on non-ad items, where adId is zero or below.
  if (awardHelper != null && adId <= 0) {
   awardHelper.scheduleTick();
  }


  if (getVideoController() != null) {
   getVideoController().onPageResume();
  }
 }

 @Override
 public void onUserInvisible() {
  super.onUserInvisible();

  RelatedPanelController videoViewHolder = this.
  videoViewHolder;
  if (videoViewHolder != null) {
   videoViewHolder.mSecondaryHelper.onPause();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onPause();
   }
  }

  // Stopping twice is harmless here; the second call repeats the first.
  if (awardHelper != null) {
   awardHelper.stopCountdown();
  }
  if (awardHelper != null) {
   awardHelper.stopCountdown();
  }
  if (getVideoController() != null) {
   getVideoController().onPagePause();
  }
 }

 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  if (PlatformAdapter.isRepeatBindError(requestCode, resultCode, data)) {
   accountRefresh = true;
  } else if (requestCode == 1003) {
   commentPresenter.checkLoginAndReport();
  } else {
   // The share controller may consume the request code; only unconsumed results reach the
   // superclass and the comment reply check.
   if (extraCallback == null ||
    !extraCallback.onMenuAction(requestCode)) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result of -1 is Activity.RESULT_OK; a reply id of 0 is passed on when the extra is absent.
    if (100 == requestCode &&
     -1 == resultCode && null != data) {
     long replyCommentId = data.getLongExtra("comment_id", 0);
     onId(replyCommentId);
    }
   }
  }

 }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
   super.onConfigurationChanged(newConfig);
   IVideoController videoController = getVideoController();
   if (videoController != null) {
    videoController.onConfigurationChanged(newConfig);
   }

  }

 @Nullable
 @Override
 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
  // The fragment starts as visible on every view creation, and auto play is re-enabled for the
  // shared manager.
  inVisibleArea = true;
  autoPlayManager = AutoPlayManager.getInstance();
  if (autoPlayManager != null) {
   autoPlayManager.setEnabledFlag(true);
  }
  rootView = (ViewGroup) inflater.inflate(detailConfig.getLayoutId(), container, false);
  return rootView;
 }

 @Override
 public void onDestroy() {

  VideoPref.removeLastVideoIdAndPos();
  releaseCachedPlayers();

  if (null != autoPlayManager) {
   autoPlayManager.setAlbumMode(false,videoController);
  }

  AnalyticsLogger.removeListener(BaseAppData.addArticleCommentFromUpdateType, onDetailEventListener);
  AnalyticsLogger.removeListener(BaseAppData.videoSubOrUnsubType, onCommentEventListener);

  // The current article is handed to app data before loaders and helpers are torn down, so it is
  // recorded even if later cleanup fails.
  app.addPendingItem(currentArticle);

  if (adCallback != null) {
   adCallback.cancel();
  }
  if (adHelper != null) {
   adHelper.release();
  }

  if (coverImage != null) {
   coverImage.pause();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.pause();
  }

  if (httpHelper != null) {
   httpHelper.a();
  }

  VideoDependManager.getInstance().getInst().clearOnCloseListener();
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  if (videoViewHolder != null) {
   videoViewHolder.mSecondaryHelper.onDestroy();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onDestroy();
   }
  }

  if (adPresenter != null) {
   adPresenter.destroy();
  }

  if (thumbLoader != null) {
   thumbLoader.destroy();
  }
  if (coverLoader != null) {
   coverLoader.destroy();
  }
  if (avatarLoader != null) {
   avatarLoader.release();
  }
  if (avatarLoader2 != null) {
   avatarLoader2.destroy();
  }

  if (commentEntered) {
   app.setCommentEntered(false);
  }

  // Passing null drops every pending message and callback, so handleMsg is not reached after
  // destruction.
  uiHandler.removeCallbacksAndMessages(null);

  ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

  // A hidden page that did not last stop playback with action 4 is stopped now, before the
  // superclass destroys its state.
  if (startHidden && lastAction != 4) {
   controlPlayback(4, this.videoViewHolder);
  }

  super.onDestroy();

  // The controller receiver is unregistered after super.onDestroy, so the superclass can still use
  // the controller during its own teardown.
  if (videoController != null) {
   videoController.unRegisterReceiver();
   videoController.setDetailSlide(false);
  }

 }

 @Override
 public void onPause() {
  AnalyticsLogger.logEvent(IVideoController.STOP_END_COVER);
  // The manager takes the controller before playback is paused, so it holds the one that was
  // active on this page.
  autoPlayManager.applyController(getVideoController());
  if (videoController != null && videoController.isVideoVisible()) {
   // Recording that the video was playing lets onResume restart it; a paused video stays paused on
   // return.
   if (videoController.isVideoPlaying()){
     releasedByUser = true;
   }
   controlPlayback(2, videoViewHolder);
  }
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  Article article = currentArticle;
  // Stay time is reported only when the tracked group still matches the current article, so a
  // switched item is not credited with the old stay.
  if (videoViewHolder != null && article != null && videoViewHolder.mIsPaused) {
    if (commentGroup != null && article.mGroupId == commentGroup.mGroupId) {
      reportStayTime();
    }
  }
  // Clearing the start time and group makes any later getStayTime or report see no active stay
  // until the next resume.
  stayStartTime = 0;
  commentGroup = null;

  enterItemTime = 0l;
  app.flushSettings();

  super.onPause();
  if (adCallback != null) {
   adCallback.cancel();
  }

  if (videoViewHolder!=null&&videoViewHolder.mDelegate!=null){
   videoViewHolder.mDelegate.pause();
   if (videoViewHolder.mStatusPanel!=null&&videoViewHolder.mStatusPanel.embedAd!=null){
    videoViewHolder.mStatusPanel.embedAd.stop();
   }
  }

  app.updateExitVideoCount();
 }

 @Override
 public void onResume() {
  if (adHelper != null) {
   adHelper.resume();
  }
  super.onResume();
  // Auto play runs once: the flag is cleared before the list is refreshed so a later resume only
  // resumes the delegate.
  if (autoPlay) {
   autoPlay = false;
   if (fromNotification) {
    // log event
    JSONObject json = new JSONObject();
    // A failed put is ignored and the event is still logged with whatever fields were added.
    try {
     json.put("item_id", itemId);
     json.put("aggr_type", aggrType);
    } catch (Exception e) {
    }
    AppLog.onEvent(getContext(), "apn", "notice",
       null, groupId, 0, json);
   }
   refreshVideoList();
  } else if (videoViewHolder != null) {
   if (null != videoViewHolder.mDelegate) {
    videoViewHolder.mDelegate.resume();
    if (videoViewHolder.mStatusPanel!=null&&videoViewHolder.mStatusPanel.embedAd!=null){
     videoViewHolder.mStatusPanel.embedAd.start();
    }

   }

  }

  if(getVideoController() != null){
   IVideoController videoController = getVideoController();
   videoController.setPlayCompleteListener(playCompleteListener);
   videoController.setShareListener(shareListener);
  }

  refreshNightMode();

  cacheCount = app.getFontSize();
  if (adPresenter != null) {
   adPresenter.resume();
  }

  if (avatarLoader != null) {
   avatarLoader.resume();
  }
  if (thumbLoader != null) {
   thumbLoader.resume();
  }
  if (coverLoader != null) {
   coverLoader.resume();
  }
  if (avatarLoader2 != null) {
   avatarLoader2.resume();
  }

  Article article = currentArticle;
  long adIdLocal = adId;
  // Stay tracking starts only when the related panel is in its paused state; otherwise all
  // tracking fields are zeroed.
  if (article != null && videoViewHolder != null && videoViewHolder.mIsPaused) {
   stayStartTime = System.currentTimeMillis();
   commentGroup = new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType);
   // The enter time field stores the ad id here, not a timestamp.
   this.enterItemTime = adIdLocal;
  } else {
   stayStartTime = 0;
   commentGroup = null;
   this.enterItemTime = 0;
  }

  if (article != null) {
   updateActionCounts(article);
  }

  if (accountRefresh) {
   SpipeData.showLoginDupAlert(getActivity(), true);
  }
  accountRefresh = false;

  if (coverImage != null) {
   coverImage.resume();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.resume();
  }

  // Resuming after a user-level pause either shows a fresh cover or restarts playback; a hidden
  // page restarts only when auto next is enabled.
  if (releasedByUser)
  {
   if (commentEnabled2 && videoController != null)
    videoController.showNewCover(currentArticle);
   else{
    if (startHidden) {
     if (autoNextEnabled) {
      controlPlayback(3, videoViewHolder);
     }
    } else {
     controlPlayback(3, videoViewHolder);
    }
   }

  }
 }

  @Override
 public void onStop() {
  super.onStop();
  if (coverImage != null) {
   coverImage.trimMemory();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.trimMemory();
  }
  if ((null != videoViewHolder) && (null != videoViewHolder.mSecondaryHelper)) {
   videoViewHolder.mSecondaryHelper.onStop();
  }

  if( videoViewHolder != null && videoViewHolder.mHelper != null){
   videoViewHolder.mHelper.onStop();
  }

  if (null != adPresenter) {
   adPresenter.stop();
  }

  if (avatarLoader != null) {
   avatarLoader.pause();
  }

  if (avatarLoader2 != null) {
   avatarLoader2.pause();
  }

  if (null != thumbLoader) {
   thumbLoader.pause();
  }
  if (null != coverLoader) {
   coverLoader.pause();
  }

  if (detailToolbar!=null) {
   detailToolbar.clearIcon();
  }
 }

 public void setAutoNextEnabled(boolean autoNextEnabled) {
  this.autoNextEnabled = autoNextEnabled;
 }

 void reportVideoAdShow(RelatedPanelController videoViewHolder) {
  if (videoViewHolder != null && userVisibleHint &&
   !videoViewHolder.videoAdReported && videoViewHolder.mDelegate != null && videoViewHolder.mDelegate.card != null &&
   videoViewHolder.mDelegate.card.adJson != null) {
   int[] locations = new int[2];
   videoViewHolder.mListContainer.getLocationOnScreen(locations);
   // The visible band is the list container from its top edge down by its height; the ad counts as
   // shown once its top lies in that band, and is reported at most once.
   int screenHeight = locations[1] + videoViewHolder.mListContainer.getHeight();
   videoViewHolder.mDelegate.adContainer.getLocationOnScreen(locations);
   if (locations[1] >= 0 && locations[1] < screenHeight) {
    videoViewHolder.videoAdReported = true;
    EventLogger2.logEvent(context, "detail", "ad_video_show");
   }
  }
 }

 void reportEmbedAdShow(RelatedPanelController videoViewHolder) {
  if (videoViewHolder != null && userVisibleHint &&
   videoViewHolder.mStatusPanel != null && videoViewHolder.mStatusPanel.embedAd != null &&
   videoViewHolder.mStatusPanel.embedAd.adContainer != null && videoViewHolder.mStatusPanel.embedAd.formAction != null) {
   FormActionData formAction = videoViewHolder.mStatusPanel.embedAd.formAction;
   int[] locations = new int[2];
   videoViewHolder.mListContainer.getLocationOnScreen(locations);
   int minScreenHeight = locations[1];
   int screenHeight = videoViewHolder.mListContainer.getHeight() + minScreenHeight;
   videoViewHolder.mStatusPanel.embedAd.adContainer.getLocationOnScreen(locations);
   // Unlike the video ad, leaving the band clears the flag, so the embedded ad is reported again
   // each time it re-enters view.
   if (locations[1] >= minScreenHeight && locations[1] < screenHeight) {
    if (!videoViewHolder.embedAdReported) {
     videoViewHolder.embedAdReported = true;
     try {
      JSONObject object = new JSONObject();
      if (!com.bytedance.common.utility.l.a(formAction.mLogExtra)) {
       object.put("log_extra", formAction.mLogExtra);
      }
      AdEventLogger.logAdEvent(context, "embeded_ad", "detail_show", formAction.mId, 0, object, 1);
     } catch (Exception e) {

     }
    }
   } else {
    videoViewHolder.embedAdReported = false;
   }
  }
 }

 static class CacheEntry {
  AppItemData category;
  int position;
 }

 class AdViewHolder extends StatePage {
  public AdViewHolder(View statePage) {
   super(statePage);

  }

  @Override
  public void onRetry() {
   if (videoViewHolder!=null){
    loadRelatedPanel(groupId, videoViewHolder);
    loadArticleContent(videoViewHolder.mPresenter.article);
   }
  }

  @Override
  public void showLoading() {
   super.showLoading();
   hideNoDataView();
  }

 }

 @Override
 public void handleMsg(Message msg) {
  boolean replyAll = false;
  // Messages arriving after the view is gone are dropped, and the comment presenter gets first
  // claim on the rest.
  if (!isViewValid()) {
   return;
  }
  if (commentPresenter != null && commentPresenter.handleMessage(msg)) {
   return;
  }
  boolean isNightMode = app.isNightMode();
  switch (msg.what) {
   case 15:{
    isFromBackStack = true;
    Article article = (Article) msg.obj;
    openDetailItem(article, false);
    return;
   }
   case 16:
    // An arg1 of 0 carries no playback action and is ignored.
    if (msg.arg1 != 0)
     controlPlayback(msg.arg1, videoViewHolder);
    return;
   // Codes 1003 and 1004 fall through to the comment request handling; 1003 marks it as
   // reply-to-all.
   case 1003:
    replyAll = true;
    break;
   case 1004:
    break;
   case 10001: {
    showToast(ThemeResources.resolveColorId(DetailStringIds.toast_dig_succ, isNightMode), DetailTextIds.detail_dig_succ);
    return;
   }
   case 10002: {
    showToast(ThemeResources.resolveColorId(DetailStringIds.toast_bury_succ, isNightMode), DetailTextIds.detail_bury_succ);
    return;
   }
   default:
    return;
  }
  if (msg.obj instanceof CommentRequest) {
   handleCommentRequest((CommentRequest) msg.obj, replyAll);
  }
 }

 @Override
 public void onProgress(final int progress) {
  if (isActive() && rewardView != null) {
   rewardView.setProgress(progress);
  }
 }

}
