package com.ss.android.article.base.feature.detail2.article;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.bytedance.article.common.monitor.DurationMonitor;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.ad.touch.TapTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.app.PopupDialog;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoadCallback;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.feed.listener.FeedCallback;
import com.ss.android.article.base.feature.feed.listener.FeedDelegate;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.common.helper.ClickLabelHelper;
import com.ss.android.article.common.model.LogParamKeys;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.CommentEventHelper;
import com.ss.android.comment.CommentManager;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.download.api.listener.DownloadEventListener;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoaderCallback;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.PolarisAdapter;
import com.ss.android.theme.ThemeDialogs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情的fragment.
 */
public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener, DetailLoadCallback,
        DetailActionPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentCallback, DetailContentView,
        DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener, ImageLoaderCallback, ArticleCallback {

    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();
    final long mMaxDuration = 10 * 60 * 1000;
    final long mDelayMillis = 3000;
    final WeakHandler uiHandler = new WeakHandler(this);
    String articleUrl;
    /**
     * 用于储存文章信息的对象
     */
    Article article;
    ArticleBottomBar viewHolder;
    String articleKey;
    int aggrType;
    boolean hasLoadedOnce;
    protected SpipeData accountManager2;
    AppData appData;
    Resources resources;
    AppCacheHelper appCacheHelper;
    ViewGroup mContentContainer;
    View mDetailView;
    CommentManager commentManager;
    ItemIdentity articleFeedItem;
    protected FeedCallback feedCallback = new DetailFeedCallback(this);
    protected long groupId2 = 0;
    protected long initialTimestamp = 0;
    protected LayoutInflater layoutInflater;
    protected IVideoController videoController;
    protected BitmapUtils imageConfig;
    protected HttpHelper httpHelper;
    protected CommentEventHelper commentEventHelper;
    long itemId;

    protected FeedDelegate feedDelegate = new DetailFeedDelegate(this);
    protected Context context;

    public long groupId;
    ProgressBar progressBar;
    LinearLayout bottomBar;
    AnimationImageView2 animationView;
    DetailRewardView rewardView;
    SwipeOverlayFrameLayout mSwipeOverlay;
    FrameLayout mFullscreenContainer;
    String categoryName;

    int mPreviousTab;
    int[] mLocation;
    private String categoryName2;
    boolean fromNotification;

    boolean isPgcVisible;
    private DetailActionPresenter commentPresenter;
    boolean commentEnabled;

    FullscreenVideoFrame mFullscreenVideoFrame;
    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    IVideoFullscreen videoFullscreen;
    boolean mWebViewPaused;
    DurationMonitor loadDurationMonitor;
    DurationMonitor renderDurationMonitor;
    String articleUrl2;
    int mScrollScreenCount;
    float mScrollPercentage;
    boolean mCommentShown;
    boolean mScrolledToComment;
    private boolean mAdShowReported;
    PolarisAdapter polarisAdapter;

    long blankTime;
    InfoLRUCache<Long, CommentPair> pageInfoCache;

    boolean disableInfoLayer;

    boolean mHasResumed;
    private int mPreviousCommentPosition;

    private boolean mDrawerOpened;
    private boolean disablePreload;

    DetailParams mDetailParams;
    private ArticleRecordCache appSettings;
    private boolean isInitialLoadDone;

    private AppItemData mAdHelper;
    private NoDataView loadingHelper;
    private FrameLayout mWebContainer;
    private NoDataView mErrorDialog;
    private int adPosition2;

    private ValueAnimator mAnimator;
    SerialCatalogView mCatalogView;
    WebViewDownloadProgressView mDownloadProgress;
    private boolean hasDetailAd;
    private long fragmentStartTime;
    private long lastFlingTime;
    private int itemCount;

    private String closeVideoWebTip;
    private DownloadEventListener mDownloadListener;
    private String groupSource;
    private List<FilterWord> filterWords;
    private boolean isDetailVisible;
    private boolean hasShownPgcTitle;
    private boolean hasVisibleAppearance;
    private TapTracker mWebViewCache;
    private NetworkStateMonitor mNetworkMonitor;
    private ImageLoader imageLoaderConfig;
    private int imageWidth;
    private int imageHeight;
    boolean hasNoComments;
    private ViewStub deleteStub;
    private DeleteView deleteView;
    private DetailErrorView errorView;
    private boolean displayed;
    private int commentOffset;
    private final String mFirstKey = "log_extra";
    private final String mItemIdKey = "item_id";
    private final String mMediaIdKey = "media_id";

    private final Map<String, ArticlePageState> itemStates = new HashMap<>();
    private final Map<String, ScrollRecord> mScrollRecords = new HashMap<>();

    int mCurrentPage = 0;
    boolean mFirstLoad = true;
    long readStartTime = 0;
    long adId;

    boolean isFirstShow = false;
    boolean isInitialized = true;
    boolean hasLoadedInitial = false;

    boolean backGesture = false;

    boolean ignoreScroll = true;
    boolean hasLoadedMore = false;
    String closeSource = null;
    boolean mIsSwipeEnabled = false;
    boolean contentLoaded = false;
    int adPosition = 0;
    private boolean loginPending = false;
    private boolean backByButton = false;
    private boolean closeButtonClicked = false;
    private boolean allowDownload = false;
    private Map<String, String> eventParams = new HashMap<String, String>();
    private ArrayList<CommentItem> commentItems = new ArrayList<>();
    Runnable closeRunnable = new ArticleDetailRefreshTask(this);
    DetailViewBinder detailAdapterSource = new DetailViewBinder();
    public int detailIndex = 0;
    private EventListener appLogReceiver = new ArticleEventCallback(this);
    private boolean mIsLoadComplete = false;
    private EventListener mFavoriteDialog = new FollowCallback(this);
    private boolean commentModeShown;
    private boolean mIsTransitioning = false;
    boolean mIsReadMode = false;
    final IVideoController.ICloseListener mCloseListener = new DetailVideoCloseListener(this);
    private IVideoFullscreen fullscreenListener = new DetailVideoFullscreenListener(this);
    private IVideoController.IPlayCompleteListener mPlayCompleteListener = new DetailVideoPlayCompleteListener(this);
    private TaskCallback<TaskResult> mPolarisCallback = new DetailTitleBarBinder(this);
    NewArticleAwardHelper awardHelper;


    private void reportCommentId(int sort, long id) {
        // Every method here begins with the same PatchProxy guard. When a patch is installed for
        // this method id, the patched body runs and the original body is skipped. The argument
        // array and class array must match the signature exactly.
        if (PatchProxy.isSupport(new Object[]{new Integer(sort), new Long(id)}, this, patchRedirect, false, 7465,
                new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sort), new Long(id)}, this, patchRedirect, false, 7465,
                    new Class[]{int.class, long.class}, void.class);
            return;
        }
        // Only acts once the bottom bar and its comment presenter exist. Nothing is requested
        // unless appData.hasCountW() holds, and a tab that is already initialized is left alone,
        // so calling this twice for one tab sends at most one request.
        if (viewHolder != null && viewHolder.presenter != null) {
            if (!appData.hasCountW()) {
                return;
            }
            CommentBucket tmp = viewHolder.presenter.buckets[sort];
            if (!tmp.isInitialized()) {
                // Requests the first page of this tab: offset 0, page size 20, with id passed as
                // the last argument (0 when no specific comment is targeted). incrementCounter()
                // is taken before building the request, so each request for a bucket gets a fresh
                // counter value.
                CommentRequest request = new CommentRequest(tmp.incrementCounter(), article, sort, 0, 20, id);
                ((ArticleDetailPresenter) getPresenter()).loadComments(request.cacheKey(), request);
                // Marks this tab as loading so bindArticleComments shows the loading state instead
                // of issuing a second request for the same tab.
                viewHolder.presenter.flags[sort] = true;
            }
        }

    }

    // 有评论时隐藏anchor
    private void updateCommentEmptyState(ArticleBottomBar bar, CommentBucket current) {
        if (PatchProxy.isSupport(new Object[]{bar, current}, this, patchRedirect, false, 7455,
                new Class[]{ArticleBottomBar.class, CommentBucket.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, current}, this, patchRedirect, false, 7455,
                    new Class[]{ArticleBottomBar.class, CommentBucket.class}, void.class);
            return;
        }
        // Treats a null bucket the same as an empty one. In both cases the anchor view stays
        // visible.
        boolean hasComment = current != null && current.items.size() > 0;
        ViewUtils.setViewVisibility(bar.anchorView, hasComment ? View.GONE : View.VISIBLE);
    }

    private void updateScrollOverState(ArticleBottomBar bar, Article article) {
        if (PatchProxy.isSupport(new Object[]{bar, article}, this, patchRedirect, false, 7445,
                new Class[]{ArticleBottomBar.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, article}, this, patchRedirect, false, 7445,
                    new Class[]{ArticleBottomBar.class, Article.class}, void.class);
            return;
        }
        if (viewHolder != null) {
            // Natant articles disable scroll-over on the bottom scroll view; any other article, or
            // a null one, re-enables it. The bar argument is not used; the field viewHolder is the
            // one updated.
            viewHolder.scrollView.setDisableScrollOver(article != null && article.isNatant());
        }
    }

    private void showToast(final int textId, final int iconId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textId), new Integer(iconId)}, this, patchRedirect, false,
                7368, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textId), new Integer(iconId)}, this, patchRedirect,
                    false, 7368, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // Skips the toast once the host is finishing, so nothing is shown against a closing
        // screen.
        if (!isFinishing2()) {
            ToastUtils.showToastWithIcon(getContext(), iconId, textId);
        }
    }

    /**
     * reportDetailDuration:上报详情页阅读时间
     *
     * @param stayTime 阅读时间
     */
    private void reportDetailDuration(long stayTime, ItemIdentity identity) {
        if (PatchProxy.isSupport(new Object[]{new Long(stayTime), identity}, this, patchRedirect, false, 7364,
                new Class[]{long.class, ItemIdentity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stayTime), identity}, this, patchRedirect, false, 7364,
                    new Class[]{long.class, ItemIdentity.class}, void.class);
            return;
        }
        LogParamKeys paramKeys = new LogParamKeys();
        paramKeys.setStayTime(stayTime);
        String orgCategoryName = getCategoryName();
        long reportGroupId = 0;
        long reportItemId = 0;
        // A null identity reports item and group id as 0 rather than skipping the event.
        if (identity != null) {
            reportItemId = identity.mItemId;
            reportGroupId = identity.mGroupId;
        }
        try {
            // The item id goes into the click-time slot and, further down, the group id goes into
            // the enter-time slot. The setter names do not match the values, and the duration
            // event reads these slots as filled here.
            paramKeys.setClickTime(reportItemId);
            // The novel click category always reports "click_concern_page". Every other category
            // is normalized, with list type 1 selecting the alternate label form.
            if (StringUtils.equal(orgCategoryName, "click_category_novel")) {
                paramKeys.setGroupId("click_concern_page");
            } else {
                paramKeys.setGroupId(
                        ClickLabelHelper.normalizeClickLabel(orgCategoryName, mDetailParams.listType == 1));
            }
            paramKeys.setItemId(ClickLabelHelper.normalizeCategoryName(orgCategoryName));
            // logPb is attached only when its string form is non-empty.
            if (mDetailParams.logPb != null && !StringUtils.isEmpty(mDetailParams.logPb.toString())) {
                paramKeys.setLinkPosition(mDetailParams.logPb.toString());
            }
            paramKeys.setEnterTime(reportGroupId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
        }
        System.out.println("DetailEventManager: ====:::  mocDetailDurationEvent");
        DetailEventManager.StatisticsManager.getInstance().sendDurationEvent(paramKeys);
    }

    private void showLoginDialog(Context context, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, patchRedirect, false, 7400,
                new Class[]{Context.class, View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, patchRedirect, false, 7400,
                    new Class[]{Context.class, View.OnClickListener.class}, void.class);
            return;
        }
        if (isViewValid()) {
            PopupDialog popupDialog = new PopupDialog(context, "login_detail_comment");
            popupDialog.setContent(0, DetailTextIds.login_detail_title, DetailTextIds.login_detail_message);
            popupDialog.setConfirmButton(DetailTextIds.login_detail_action, listener);
            popupDialog.show();
        }
    }

    private void onDownloadImage(Context context, String mWebUrl) {
        if (PatchProxy.isSupport(new Object[]{context, mWebUrl}, this, patchRedirect, false, 7437,
                new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, mWebUrl}, this, patchRedirect, false, 7437,
                    new Class[]{Context.class, String.class}, void.class);
            return;
        }
        // mIsReadMode guards against stacking a second network alert while one is already open.
        // Resetting it is left to the dismiss listener or the button listeners.
        if (!mIsReadMode) {
            mIsReadMode = true;
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
            long groupId = getGroupId2();
            // Falls back to group id 0 when there is no current article. The same pair of ids goes
            // to both buttons and to the show event.
            long currGroupId = 0;
            if (getCurrentArticle() != null) {
                currGroupId = getCurrentArticle().mGroupId;
            }
            builder.setMessage(DetailTextIds.video_net_alert_message);
            builder.setPositiveButton(DetailTextIds.video_net_alert_continue,
                    new VideoNetAlertConfirmListener(this, mWebUrl, context, currGroupId, groupId));
            builder.setNegativeButton(DetailTextIds.video_net_alert_cancel,
                    new VideoNetAlertCancelListener(this, context, currGroupId, groupId));
            builder.setOnDismissListener(new ArticleDialogDismissListener(this));
            EventLogger2.onEvent(context, "video", "net_alert_show", currGroupId, groupId);
            // The dialog is not cancelable, so it closes only through its positive or negative
            // button.
            builder.setCancelable(false);
            builder.show();
        }
    }

    private void sendDetailAdShow(BaseAd detailAd) {
        if (PatchProxy.isSupport(new Object[]{detailAd}, this, patchRedirect, false, 7423,
                new Class[]{BaseAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{detailAd}, this, patchRedirect, false, 7423,
                    new Class[]{BaseAd.class}, void.class);
            return;
        }
        // The show event is sent only for an ad that is both valid and carries valid data. A null
        // ad is ignored.
        if (detailAd != null && detailAd.isValid() && detailAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", detailAd, 1);
        }
    }

    private void sendArticleAdShow(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, patchRedirect, false, 7427,
                new Class[]{ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, patchRedirect, false, 7427,
                    new Class[]{ArticleInfo.class}, void.class);
            return;
        }
        // A show is logged only when the media model exists and is valid. mediaInfo is optional,
        // and media_id is omitted when it is absent.
        if (articleInfo != null && articleInfo.mediaModel != null && articleInfo.mediaModel.isValid()) {
            JSONObject extraInfo = null;
            try {
                extraInfo = new JSONObject();
                extraInfo.put("log_extra", articleInfo.mediaModel.mLogExtra);
                extraInfo.put("item_id", articleInfo.itemId);
                if (articleInfo.mediaInfo != null) {
                    extraInfo.put("media_id", articleInfo.mediaInfo.mediaId);
                }
            } catch (JSONException e) {
                // On a JSON failure, extraInfo keeps whatever keys were already put and the show
                // event is still logged.
                e.printStackTrace();
            }

            AdEventLogger.onAdEvent(context, "detail_ad", "show",
                    articleInfo.mediaModel.mId, 0L, extraInfo, 1);
        }
    }

    private void sendCallAdShow(ArticleCardInfo cardInfo) {
        if (PatchProxy.isSupport(new Object[]{cardInfo}, this, patchRedirect, false, 7425,
                new Class[]{ArticleCardInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cardInfo}, this, patchRedirect, false, 7425,
                    new Class[]{ArticleCardInfo.class}, void.class);
            return;
        }
        if (cardInfo != null && cardInfo.isValid() && cardInfo.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_call", cardInfo, 1);
        }
    }

    private void sendFeedAdShow(FeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, patchRedirect, false, 7424,
                new Class[]{FeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, patchRedirect, false, 7424,
                    new Class[]{FeedAd.class}, void.class);
            return;
        }
        // A feed ad whose package is already installed is not reported as shown.
        if (feedAd != null && feedAd.isValid() && !AppInstallUtils.isInstalled(context, feedAd.mPackage)
                && feedAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", feedAd, 1);
        }
    }

    private void bindArticleComments(ArticleBottomBar holder, Article article, CommentPair pair) {
        if (PatchProxy.isSupport(new Object[]{holder, article, pair}, this, patchRedirect, false, 7377,
                new Class[]{ArticleBottomBar.class, Article.class, CommentPair.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, pair}, this, patchRedirect, false, 7377,
                    new Class[]{ArticleBottomBar.class, Article.class, CommentPair.class}, void.class);
            return;
        }
        // Returns without binding when either the holder or the comment pair is missing.
        if (holder == null || pair == null) {
            return;
        }
        holder.controller.bindArticle(article);

        // pair.count is the index of the currently selected tab. The same index selects both the
        // bucket and its loading flag.
        final CommentBucket tmp = pair.buckets[pair.count];
        if (tmp.isInitialized()) {
            // Branch order matters. An in-flight load wins over exhaustion, and exhaustion wins
            // over hasMore. An exhausted bucket also decides whether commenting is allowed.
            if (pair.flags[pair.count]) {
                holder.adMenu.showLoading();
            } else if (tmp.isExhausted()) {
                holder.adMenu.hide();
                boolean banComment = tmp.banComment;
                // The bucket's ban flag takes priority; the article's mBanComment is consulted
                // only when the bucket does not ban comments.
                if (!banComment && article != null) {
                    banComment = article.mBanComment;
                }
                holder.controller.setCommentEnabled(!banComment);
            } else if (tmp.hasMore) {
                holder.adMenu.showHintState();
            } else {
                holder.adMenu.hide();
            }

            CommentListAdapter tabController;
            // The legacy strategy binds the tab adapter, and the other strategy binds the page
            // adapter. Only the non-legacy layout has the anchor view toggled.
            if (detailAdapterSource.usesLegacyStrategy()) {
                tabController = holder.tabController;
            } else {
                tabController = holder.pageController;
            }
            tabController.setItems(tmp.items);
            if (!detailAdapterSource.usesLegacyStrategy()) {
                updateCommentEmptyState(holder, tmp);
            }
            tabController.notifyDataSetChanged();
        } else {
            if (article != null) {
                // With no network the bottom no-data state is shown and no request is made. The
                // loading flag is left unset, so a later bind can still request.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    showBottomNoData();
                } else if (pair.flags[pair.count]) {
                    holder.adMenu.showLoading();
                } else {
                    CommentRequest request = new CommentRequest(tmp.incrementCounter(), article, pair.count, 0, 20, 0);
                    ((ArticleDetailPresenter) getPresenter()).loadComments(request.cacheKey(), request);
                    pair.flags[pair.count] = true;
                    holder.adMenu.showLoading();
                    // 预加载另一个标签页的评论
                    int commentTabPosition = (pair.count == 1) ? 0 : 1;
                    reportCommentId(commentTabPosition, 0);
                }
            } else {
                holder.adMenu.hide();
            }

            CommentListAdapter tabController;
            if (detailAdapterSource.usesLegacyStrategy()) {
                tabController = holder.tabController;
            } else {
                tabController = holder.pageController;
            }
            // An uninitialized bucket clears the adapter, so items from a previously bound article
            // do not linger.
            tabController.setItems(null);
            if (!detailAdapterSource.usesLegacyStrategy()) {
                updateCommentEmptyState(holder, null);
            }
            tabController.notifyDataSetChanged();
        }
    }

    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, patchRedirect, false, 7507,
                new Class[]{Article.class, WebView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, patchRedirect, false, 7507,
                    new Class[]{Article.class, WebView.class}, void.class);
            return;
        }
        if (webView != null) {
            // closeSource is the default user agent. Web articles carrying the special flag use
            // articleUrl2 instead. An empty result leaves the WebView's current user agent
            // unchanged.
            String ua = closeSource;

            if (article != null) {
                if (article.isWebArticle()) {
                    if (article.isSpecialFlag()) {
                        ua = articleUrl2;
                    }
                }
            }

            if (!StringUtils.isEmpty(ua)) {
                webView.getSettings().setUserAgentString(ua);
            }
        }
    }

    static class ScrollRecord {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public float percentage;
        public int screenCount;
        public int maxScrollHeight;
        /**
         * Defaults to 0. The other fields stay unset until they are assigned.
         */
        public int flags = 0;

        private ScrollRecord() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = "
                    + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }


    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect patchRedirect;

        public ArticleFooterListener(View footerView) {
            super(footerView);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
                return;
            }
            // A retry before the bottom bar exists does nothing.
            if (viewHolder == null) {
                return;
            }
            loadMoreRelated();
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE);
                return;
            }
            // The base loading state is shown first, then the fragment is notified.
            super.showLoading();
            onLoadingShown();
        }
    }
}
