package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.IDetailFragment;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.helper.DetailPageHelper;
import com.ss.android.article.base.feature.detail2.params.DetailParamsList;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.feed.list.FeedLoadCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.image.loader.ImageLoaderListener;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.polaris.adapter.PolarisReadHelper;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeR;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment
  implements WeakHandler.IHandler, ImageProvider.ImageLoadListener, CommentListener, DetailActionPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentCallback, IDetailFragment, DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext, OnCommentSentListener, ImageLoaderListener, ArticleCallback
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
  public long mDetailId;
  Article mArticle;
  AppData mAppData;
  DetailRewardView mRewardView;
  FrameLayout mFullscreenContainer;
  LinearLayout mBottomLayout;
  ArticleBottomBar mBottomBar;
  int mScrollOffset;
  int[] mLocation;
  NewArticleAwardHelper mAwardHelper;
  PolarisReadHelper mPolarisHelper;
  boolean mPolarisFlag;
  private DetailActionPresenter mPresenter;
  boolean mVisibleHintSet;
  DetailParamsList mDetailParamsList;
  private long mLastFlingTime;
  private AppItemData mAdHelper;
  private boolean mExtraFlag;
  protected SpipeData mSpipe;
  protected IVideoController mVideoController;
  protected Context mContext;
  private final Map<String, ArticlePageState> mItemState;
  private final Map<String, ScrollRecord> mScrollRecords;
  boolean mDetailLoaded;
  String mFromCategory;
  boolean mDeepLevelBack;
  private boolean mBackByButton;
  DetailPageHelper mDetailPageHelper;
  public int mViewPagerIndex;
  protected FeedLoadCallback mLoadCallback;
  final IVideoController.ICloseListener mCloseListener;
  private IVideoFullscreen mFullscreenListener;

  /**
   * Holds the creation order and the tracker for one "<groupId>_<url>" key.
   */
  static class ArticlePageState
  {
    int index;
    AppItemData itemData;
  }

  /**
   * Per-URL scroll statistics. flags holds the record's insertion order.
   */
  static class ScrollRecord
  {
    public static ChangeQuickRedirect patchRedirect;
    public String url;
    public int screenCount;
    public int maxScrollHeight;
    public float percentage;
    public int flags = 0;

    private ScrollRecord()
    {
    }

    @Override
    public String toString()
    {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class))
        return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class);
      return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
    }
  }

  class ArticleFooterListener extends StatePage
  {
    public static ChangeQuickRedirect patchRedirect;

    public ArticleFooterListener(View view)
    {
      super(view);
    }

    @Override
    public void onRetry()
    {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE))
      {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
        return;
      }
      // Retry reloads related content only after the bottom bar exists.
      if (NewArticleDetailFragment.this.mBottomBar != null)
        NewArticleDetailFragment.this.loadMoreRelated();
    }

    @Override
    public void showLoading()
    {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE))
      {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE);
        return;
      }
      super.showLoading();
      // The "no data" footer is hidden while loading, so it does not show at the same time as the
      // loading state.
      NewArticleDetailFragment.this.hideBottomNoData();
    }
  }

  void reportScrollProgress(int scrollY)
  {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(scrollY) }, this, changeQuickRedirect, false, 7493, new Class[] { Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(scrollY) }, this, changeQuickRedirect, false, 7493, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    getItemKey("");
    AppItemData itemData = this.mAdHelper;
    if (itemData != null)
    {
      int pageCount = getPageCount();
      if (pageCount > 0)
        itemData.updateScreenIndex(scrollY / pageCount);
    }
  }

  void trackBottomItemsVisible(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7481, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7481, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isShown) || (bottomBar.controller == null) || (bottomBar.controller.adContainer == null) || (bottomBar.controller.adContainer.getVisibility() != View.VISIBLE) || (bottomBar.controller.articleInfo == null) || (!bottomBar.controller.hasAd()))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.adContainer.getLocationOnScreen(location);
    // The container counts as shown when its top lies between the screen top and the scroll view's
    // bottom edge, inclusive. Here bottom is scrollView top plus its height, in screen
    // coordinates.
    if ((location[1] >= 0) && (location[1] <= bottom))
    {
      sendArticleAdShow(bottomBar.controller.articleInfo.detailAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.appAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.imageAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.videoAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.mixedAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.textAd);
      sendArticleAdShow(bottomBar.controller.articleInfo.linkAd);
      sendArticleAdShow(bottomBar.controller.articleInfo);
      // Once set, isShown stops every later call from sending the ad show events a second time for
      // this bottom bar.
      bottomBar.isShown = true;
    }
  }

  public void onDetailEvent(String label)
  {
    if (PatchProxy.isSupport(new Object[] { label }, this, changeQuickRedirect, false, 7453, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { label }, this, changeQuickRedirect, false, 7453, new Class[] { String.class }, Void.TYPE);
      return;
    }
    MobClickCombiner.onEvent(getContext(), "detail", label);
  }

  @Override
  public void onUserVisibleChanged(boolean visible)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte((byte)(visible ? 1 : 0)) }, this, changeQuickRedirect, false, 7431, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte((byte)(visible ? 1 : 0)) }, this, changeQuickRedirect, false, 7431, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    // mVisibleHintSet is only ever set to true, never cleared. It records that a visibility
    // callback has arrived at least once.
    if (!this.mVisibleHintSet)
      this.mVisibleHintSet = true;
    setUserVisible(visible);
  }

  @Override
  public void onBackPressed()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE);
      return;
    }
    // An open overlay takes the first back press, unless the detail page helper is showing. This
    // press only closes the overlay and restores the title bar; no navigation happens.
    if ((!this.mDetailPageHelper.isShowing()) && (this.mBottomBar != null) && (this.mBottomBar.isOverlayShown))
    {
      this.mBottomBar.hideOverlay();
      getDetailActivity().getTitleBar().restore();
      return;
    }
    // The read position is saved before any navigation, so it reflects the page the user is
    // leaving.
    recordReadPosition();
    if (this.mBottomBar != null)
      AppUtil.logBackForwardList(this.mBottomBar.webView, TAG, "backPressed");
    if ((this.mBottomBar != null) && (this.mBottomBar.webView != null) && (this.mBottomBar.webView.canGoBack()))
    {
      String url = this.mBottomBar.webView.getUrl();
      // Inside the local article template the WebView's own history is not used, and back leaves
      // the detail page.
      if ((url != null) && (url.startsWith("file:///android_asset/article/")))
      {
        onBackPressed2();
        return;
      }
      // In deep-back mode with fewer than two steps of history, the article is rebound instead of
      // stepping back. The exception is when the only earlier entry is about:blank.
      if ((this.mDeepLevelBack) && (!this.mBottomBar.webView.canGoBackOrForward(-2)))
      {
        WebBackForwardList list = null;
        try
        {
          list = this.mBottomBar.webView.copyBackForwardList();
        }
        catch (Exception ignored)
        {
        }
        // only a blank page lies behind the article: leave the detail page
        if ((list != null) && (list.getCurrentIndex() == 1) && ("about:blank".equals(list.getItemAtIndex(0).getUrl())))
        {
          onBackPressed2();
          return;
        }
        Article article = this.mArticle;
        long groupId = article != null ? article.mGroupId : 0L;
        long adId = this.mDetailParamsList.get(this.mViewPagerIndex).adId;
        // Rebinding reloads the article in place. When there is no article, groupId 0 is passed.
        bindArticle(this.mBottomBar, article, groupId, adId, true);
      }
      else
      {
        this.mBottomBar.webView.goBack();
        // Clears the back tag once the WebView has navigated back, so the following page load is
        // not treated as a back navigation.
        this.mBottomBar.webView.setTag(R.id.webview_back_tag, null);
        notifyActivityReady();
      }
      this.mBottomBar.scrollView.reset();
      reportBackEvent(this.mBackByButton ? "page_back_button" : "page_back_key");
      // The back-button flag is consumed by a single report. Later key presses are reported as
      // "page_back_key" unless the flag is set again.
      this.mBackByButton = false;
    }
    else
    {
      onBackPressed2();
    }
  }

  public void setViewPagerIndex(int viewPagerIndex)
  {
    this.mViewPagerIndex = viewPagerIndex;
  }

  void trackConcernWordsShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7482, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7482, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isRewardShown) || (bottomBar.controller == null) || (bottomBar.controller.concernWordsView == null) || (bottomBar.controller.articleInfo == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.concernWordsView.getLocationOnScreen(location);
    // The visibility check uses a strict bound here, while the ad check above uses <=.
    // isRewardShown records that this event has already been reported.
    if ((location[1] >= 0) && (location[1] < bottom))
    {
      bottomBar.isRewardShown = true;
      reportEvent("concern_words_show");
    }
  }

  @Override
  public void onPageStarted(String url)
  {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 7485, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 7485, new Class[] { String.class }, Void.TYPE);
      return;
    }
    // Pages are keyed by their normalized URL, so a reload that only changes tt_font or the asset
    // token counts as the same page and keeps its scroll record.
    String pageUrl = normalizeUrl(url);
    if (pageUrl == null)
      return;
    // Trackers whose key matches the page being started are paused first. getItemKey then makes
    // this page's tracker current, and it is resumed only while the fragment is visible to the
    // user.
    dispatchBridgeUrl(getItemKey(pageUrl));
    if ((this.mAdHelper != null) && (isUserVisible))
      this.mAdHelper.onResume();
    ScrollRecord record = this.mScrollRecords.get(pageUrl);
    if (record != null)
    {
      // Revisiting a known URL resets only the maximum scroll height. Its original flags value,
      // which is its insertion order, is kept.
      record.maxScrollHeight = 0;
    }
    else
    {
      ScrollRecord newRecord = new ScrollRecord();
      newRecord.url = pageUrl;
      // flags stores the record's insertion order: 0 for the first URL seen, 1 for the next, and
      // so on.
      newRecord.flags = this.mScrollRecords.size();
      this.mScrollRecords.put(pageUrl, newRecord);
    }
  }

  public void setExtraFlag(boolean extraFlag)
  {
    this.mExtraFlag = extraFlag;
  }

  @Override
  public IVideoController getVideoController()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7434, new Class[0], IVideoController.class))
      return (IVideoController)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7434, new Class[0], IVideoController.class);
    // The controller is created lazily and only after the fullscreen container exists; before that
    // this returns null. A player paused from the list is reused rather than replaced, which keeps
    // its playback state.
    if ((this.mVideoController == null) && (this.mFullscreenContainer != null))
    {
      if (VideoDependManager.getInstance().getInst().isPauseFromList())
      {
        this.mVideoController = VideoDependManager.getInstance().getInst();
        VideoDependManager.getInstance().getInst().initMediaView(getContext(), this.mFullscreenContainer, false, null);
        // The list-paused flag is cleared only when the fragment is already initialized. Otherwise
        // the flag survives until a later call.
        if (this.mInitialized)
          this.mVideoController.resetPauseFromList();
      }
      else
      {
        this.mVideoController = VideoDependManager.getInstance().createNew(getContext(), this.mFullscreenContainer, false, null);
      }
      this.mVideoController.setFullScreenListener(this.mFullscreenListener);
      this.mVideoController.setOnCloseListener(this.mCloseListener);
    }
    return this.mVideoController;
  }

  public String normalizeUrl(String url)
  {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 7486, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 7486, new Class[] { String.class }, String.class);
    if (StringUtils.isEmpty(url))
      return null;
    // strip the tt_font parameter from the fragment
    int hashIndex = url.indexOf(35);
    if (hashIndex > 0)
    {
      int fontIndex = url.indexOf("tt_font=", hashIndex);
      if (fontIndex == hashIndex + 1)
      {
        url = url.substring(0, hashIndex);
      }
      else if (fontIndex > hashIndex)
      {
        int fontParamIndex = url.indexOf("&tt_font=", hashIndex);
        if (fontParamIndex > hashIndex)
          url = url.substring(0, fontParamIndex);
      }
    }
    // local article pages carry a token that is not part of the page identity
    if (url.startsWith("file:///android_asset/article/"))
    {
      int tokenIndex = url.indexOf("&token=");
      if (tokenIndex > 0)
        url = url.substring(0, tokenIndex);
    }
    return url;
  }

  @Override
  public void onDetailResume()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0], Void.TYPE);
      return;
    }
    super.onDetailResume();
    if (getDetailView() != null)
    {
      ArticleBottomBar bottomBar = this.mBottomBar;
      if (bottomBar != null)
      {
        bottomBar.contentMonitor.onResume();
        if (bottomBar.footerMonitor != null)
          bottomBar.footerMonitor.onResume();
      }
      // Reading-reward tracking resumes only for non-ad articles, meaning mAdId <= 0. Pause, by
      // contrast, stops it regardless of article type.
      if ((this.mArticle != null) && (this.mArticle.mAdId <= 0L))
      {
        if (this.mPolarisHelper != null)
          this.mPolarisHelper.startReading(this.mArticle.getReadTaskKey(), this.mPolarisFlag);
        if (this.mAwardHelper != null)
          this.mAwardHelper.resume();
      }
      if (getVideoController() != null)
        getVideoController().onPageResume();
      trackItemsShown(bottomBar);
    }
  }

  @Override
  public void onProgress(int progress)
  {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(progress) }, this, changeQuickRedirect, false, 7527, new Class[] { Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(progress) }, this, changeQuickRedirect, false, 7527, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    if ((isActive()) && (this.mRewardView != null))
      this.mRewardView.setProgress(progress);
  }

  void trackLikeAndRewardsShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7483, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7483, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isPlaying) || (bottomBar.controller == null) || (bottomBar.controller.likeRewardView == null) || (bottomBar.controller.articleInfo == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.likeRewardView.getLocationOnScreen(location);
    if ((location[1] >= 0) && (location[1] < bottom))
    {
      // isPlaying acts as the one-shot flag that prevents duplicate "like_and_rewards_show"
      // events.
      bottomBar.isPlaying = true;
      JSONObject params = new JSONObject();
      try
      {
        params.put("item_id", this.mArticle.mItemId);
        params.put("has_rewards", bottomBar.controller.hasRewards ? 1 : 0);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      sendDetailEvent("like_and_rewards_show", params);
    }
  }

  @Override
  public void handleMsg(Message message)
  {
    if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, false, 7378, new Class[] { Message.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, false, 7378, new Class[] { Message.class }, Void.TYPE);
      return;
    }
    // The presenter gets first chance at each message. A message it handles, or any message after
    // the view has become invalid, stops here.
    if ((!isViewValid()) || ((this.mPresenter != null) && (this.mPresenter.handleMessage(message))))
      return;
    boolean nightMode = this.mAppData.isNightMode();
    boolean success = false;
    switch (message.what)
    {
    case 14:
      refreshBottomBar();
      return;
    case 17:
      if ((this.mBottomBar != null) && (!this.mBottomBar.transcodeState.isFinished()))
        startTranscode();
      return;
    case 1003:
      // Messages 1003 and 1004 fall through to the ad status update below, with success set to
      // true or false. Every other handled case returns early.
      success = true;
      break;
    case 1004:
      break;
    case 10001:
      showToast(ThemeR.getId(R.drawable.toast_icon_warning, nightMode), R.string.toast_error_hint);
      return;
    case 10002:
      showToast(ThemeR.getId(R.drawable.toast_icon_done, nightMode), R.string.toast_done_hint);
      return;
    case 10011:
      // Network loads are blocked only while the fragment is inactive. Exceptions from the WebView
      // settings are ignored.
      if ((!isActive()) && (this.mBottomBar != null))
      {
        try
        {
          this.mBottomBar.webView.getSettings().setBlockNetworkLoads(true);
        }
        catch (Exception ignored)
        {
        }
      }
      return;
    default:
      return;
    }
    if (message.obj instanceof CommentRequest)
      onAdStatus((CommentRequest)message.obj, success);
  }

  String getItemKey(String url)
  {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 7490, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 7490, new Class[] { String.class }, String.class);
    String pageUrl;
    // An empty url falls back to the original host, so reportScrollProgress("") resolves to the
    // page the fragment first opened. It returns null when no usable URL is available.
    if (StringUtils.isEmpty(url))
      pageUrl = getOriginalUrlHost();
    else
      pageUrl = normalizeUrl(url);
    if (StringUtils.isEmpty(pageUrl))
      return null;
    Article article = getArticle();
    long groupId = 0L;
    if (article != null)
      groupId = article.mGroupId;
    String itemKey = String.valueOf(groupId) + "_" + pageUrl;
    ArticlePageState pageState = this.mItemState.get(itemKey);
    AppItemData itemData;
    if (pageState == null)
    {
      ArticlePageState newState = new ArticlePageState();
      // The index is the map size before insertion, so entries are numbered 0, 1, 2... in
      // first-seen order. The map only grows here, so the numbers never repeat within this
      // fragment.
      newState.index = this.mItemState.size();
      String extra;
      if (article != null)
      {
        JsonParamsBuilder builder = new JsonParamsBuilder();
        builder.put("item_id", article.mItemId);
        builder.put("aggr_type", article.mAggrType);
        extra = builder.create().toString();
      }
      else
      {
        extra = null;
      }
      itemData = new AppItemData(String.valueOf(groupId) + "_" + newState.index + "_" + pageUrl, 4, extra);
      newState.itemData = itemData;
      registerLifeCycleMonitor(itemData);
      this.mItemState.put(itemKey, newState);
    }
    else
    {
      itemData = pageState.itemData;
    }
    if (itemData == null)
      return null;
    // Every lookup rebinds the tracker to the current pager position and makes it the active
    // mAdHelper. Calling this for its side effect alone, as reportScrollProgress does, switches
    // which page later scroll reports go to.
    itemData.bindPosition(getViewPagerIndex(), 31);
    this.mAdHelper = itemData;
    return itemKey;
  }

  @Override
  public void onDetailPause()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0], Void.TYPE);
      return;
    }
    super.onDetailPause();
    if (getDetailView() != null)
    {
      recordReadPosition();
      ArticleBottomBar bottomBar = this.mBottomBar;
      if (bottomBar != null)
      {
        bottomBar.contentMonitor.onPause();
        if (bottomBar.footerMonitor != null)
          bottomBar.footerMonitor.onPause();
      }
      if (this.mPolarisHelper != null)
        this.mPolarisHelper.stopReading();
      if (this.mAwardHelper != null)
        this.mAwardHelper.pause();
      if (getVideoController() != null)
        getVideoController().onPagePause();
    }
  }

  void trackRelatedArticlesShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7484, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7484, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isRelatedShown) || (bottomBar.controller == null) || (bottomBar.controller.articleInfo == null) || (bottomBar.controller.relatedView == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    if (bottomBar.controller.relatedView != null)
    {
      bottomBar.controller.relatedView.getLocationOnScreen(location);
      if ((location[1] >= 0) && (location[1] < bottom))
      {
        bottomBar.isRelatedShown = true;
        MobClickCombiner.onEvent(this.mContext, "detail", "related_article_show", this.mDetailId, 0L);
        List<ArticleInfo.RelatedNews> relatedNewsList = bottomBar.controller.articleInfo.relatedNews;
        if (relatedNewsList != null)
        {
          try
          {
            for (ArticleInfo.RelatedNews relatedNews : relatedNewsList)
            {
              if ((relatedNews == null) || (StringUtils.isEmpty(relatedNews.schema)))
                continue;
              Uri uri = Uri.parse(LocalSchemeHelper.tryConvertScheme(relatedNews.schema));
              String host = uri.getHost();
              if ("forum".equals(host))
              {
                String forumId = uri.getQueryParameter("fid");
                long id;
                if (StringUtils.isEmpty(forumId))
                  id = -1L;
                else
                  id = Long.valueOf(forumId);
                // When the fid parameter is missing, the "id" parameter is used instead. A parse
                // failure anywhere is caught below, which stops reporting for all remaining items
                // in the list.
                if (id == -1L)
                  id = Long.valueOf(uri.getQueryParameter("id"));
                MobClickCombiner.onEvent(this.mContext, "forum_detail", "show_related", id, this.mDetailId);
                continue;
              }
              if ("concern".equals(host))
              {
                String concernId = uri.getQueryParameter("cid");
                // A concern link with no cid is reported with id -1.
                long id = StringUtils.isEmpty(concernId) ? -1L : Long.valueOf(concernId).longValue();
                MobClickCombiner.onEvent(this.mContext, "concern_page", "show_related", id, this.mDetailId);
              }
            }
          }
          catch (Exception ignored)
          {
          }
        }
      }
    }
  }

  @Override
  public void initVideoView()
  {
  }

  @Override
  public boolean isStreamTab()
  {
    return false;
  }

  public NewDetailActivity getDetailActivity()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0], NewDetailActivity.class))
      return (NewDetailActivity)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0], NewDetailActivity.class);
    return (NewDetailActivity)getActivity();
  }

  void dispatchBridgeUrl(String itemKey)
  {
    if (PatchProxy.isSupport(new Object[] { itemKey }, this, changeQuickRedirect, false, 7491, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { itemKey }, this, changeQuickRedirect, false, 7491, new Class[] { String.class }, Void.TYPE);
      return;
    }
    if ((StringUtils.isEmpty(itemKey)) || (this.mItemState.isEmpty()))
      return;
    // More than one entry can never share a key, so this loop pauses at most one tracker, the one
    // for itemKey.
    for (Map.Entry<String, ArticlePageState> entry : this.mItemState.entrySet())
    {
      if (itemKey.equals(entry.getKey()))
      {
        ArticlePageState pageState = entry.getValue();
        if ((pageState != null) && (pageState.index >= 0))
        {
          AppItemData itemData = pageState.itemData;
          if (itemData != null)
            itemData.onPause();
        }
      }
    }
  }

  public Article getArticle()
  {
    return this.mArticle;
  }
}
