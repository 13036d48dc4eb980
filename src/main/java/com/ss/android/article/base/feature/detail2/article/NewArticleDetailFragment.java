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
import com.bytedance.article.common.monitor.ExceptionReporter;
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
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.app.impression.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.model.DetailActionModel;
import com.ss.android.article.base.feature.detail.model.DownloadBundleModel;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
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
import com.ss.android.article.base.feature.feed.LoadCallback;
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
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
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
import android.net.Uri;
import com.bytedance.article.common.monitor.DataCache;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.Logger;
import com.ss.android.action.ActionHandler;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail2.config.DetailSwitchConfig;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.stats.EventLogger;
import com.ss.android.common.stats.MobClickCombiner;
import com.ss.android.model.ItemActionV3;
import com.ss.android.res.R;
import org.json.JSONArray;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import com.bytedance.common.compat.TextZoomCompat;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.resource.detail.ResColor;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.bytedance.article.common.web.WebViewLoader;
import com.bytedance.common.webview.WebViewHelper;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.article.base.feature.detail2.data.DetailPageStore;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.newmedia.util.WebHeaderHelper;
import java.util.Iterator;
import android.animation.Animator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.article.common.monitor.ArticleMonitor;
import com.bytedance.polaris.model.AwardResult;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleExtraPanel;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.common.app.PageTracker;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.detail.ResDimen;
import com.ss.android.resource.detail.ResId;
import com.ss.android.resource.detail.ResLayout;
import android.text.TextUtils;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.theme.ThemeResources;
import java.io.File;
import com.bytedance.article.common.monitor.CommentCache;
import com.bytedance.polaris.depend.Polaris;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.image.ImageManager;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.alert.DownloadHelper;
import android.app.Activity;
import com.bytedance.common.util.LocalTestSwitch;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;
import com.ss.android.article.base.ad.touch.TouchTracker;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.common.notify.ItemNotifier;
import android.os.Message;
import android.webkit.WebBackForwardList;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.polaris.adapter.PolarisReadHelper;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import com.bytedance.article.common.monitor.MonitorSession;
import com.bytedance.common.compat.WebViewPauseCompat;
import com.bytedance.common.utility.JsonUtils;
import com.ss.android.account.PlatformAdapter;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.event.IndexEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.params.ArticleDetailState;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import android.support.v4.app.Fragment;
import com.ss.android.article.base.feature.feed.RefreshCallback;
import com.ss.android.common.app.ViewState;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文章详情的fragment.
 */
public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener, DetailLoader.DetailListener, CommentListener,
        DetailActionPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentCallback, DetailContentView,
        com.ss.android.article.base.feature.detail2.view.ArticleDetailView,
        DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener, ArticleCallback {

    /**
     * Redirect slot checked by PatchProxy.isSupport in the methods that pass it; when a
     * replacement is registered, accessDispatch runs it and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    final long mMaxDuration = 10 * 60 * 1000;
    /**
     * Three seconds in milliseconds.
     */
    final long mDelayMillis = 3000;
    /**
     * Handler bound to this fragment: messages go to handleMsg and posted runnables run on it;
     * onDestroy removes every pending callback and message.
     */
    final WeakHandler uiHandler = new WeakHandler(this);
    /**
     * Landing page URL from ArticleInfo.landingPageUrl, set in onInfoLoaded; it goes to the video
     * controller's showAdGoLanding and play calls.
     */
    String articleUrl;
    /**
     * 用于储存文章信息的对象
     */
    Article article;
    /**
     * Holder created in onCreate. Its bottomBar field is the article ScrollWebView (initView
     * assigns it), and it also holds the scroll view, the lists, both comment adapters, the two
     * footer StatePages and the CommentPair currently shown (presenter).
     */
    ArticleBottomBar viewHolder;
    /**
     * The entry's url from DetailParams, set in bindArticle(); sent as log_extra with ad stay and
     * load-result reports and passed to the video controller.
     */
    String articleKey;
    int aggrType;
    /**
     * Gate for onPause: only when true does pausing report stay time, read percent and the close
     * parameters; onThumbPreviewStatusChanged ignores every event while it is true.
     */
    boolean hasLoadedOnce;
    /**
     * AppData singleton, assigned in clearState; nearly every method reads settings through it, so
     * clearState must run first.
     */
    AppData appData;
    Resources resources;
    ArticleDBHelper appCacheHelper;
    /**
     * Root view handed to initView; findViewInRoot searches only inside it.
     */
    ViewGroup mContentContainer;
    View mDetailView;
    /**
     * Identity of the article whose reading time is running; together with readStartTime and adId
     * it forms the record reportStayTime reports. Null means no timing is running.
     */
    ItemIdentity articleFeedItem;
    /**
     * Callbacks handed to the presenter when the filtered feed is loaded (showFilterWords),
     * together with feedDelegate.
     */
    protected RefreshCallback feedCallback = new DetailNextPageListener(this);
    /**
     * The entry's timeA value, set in bindArticle(). When the shown article's group id equals it,
     * bindArticleData marks comments reached, and the first comment request of that group uses
     * initialTimestamp.
     */
    protected long groupId2 = 0;
    /**
     * The entry's timeB value; loadComments sends it once as the comment id of the first request
     * for the groupId2 group.
     */
    protected long initialTimestamp = 0;
    protected LayoutInflater layoutInflater;
    /**
     * Video player, created lazily by getVideoController; onPause releases and nulls it while a
     * video is visible, so the next access builds a new one.
     */
    protected IVideoController videoController;
    protected BitmapUtils imageConfig;
    protected HttpHelper httpHelper;
    long itemId;

    /**
     * Second callback given to the filtered feed load in showFilterWords.
     */
    protected LoadCallback feedDelegate = new DetailLoadMoreListener(this);
    protected Context context;

    /**
     * Group id of the bound article, copied in bindArticle(); used when article is null and as the
     * key for the comment pair in several places.
     */
    public long groupId;
    /**
     * Web load progress bar; showProgress fades it in with a value, hideLoading fades it out.
     */
    ProgressBar progressBar;
    /**
     * Download bar inside the lazily inflated bottom stub; read only through getBottomLayout,
     * which inflates first.
     */
    LinearLayout bottomBar;
    AnimationImageView2 animationView;
    DetailRewardView rewardView;
    /**
     * Overlay whose height serves as the screen height in read-percentage and page-count math; 0
     * before layout.
     */
    SwipeOverlayFrameLayout mSwipeOverlay;
    /**
     * Container the video controller is created in; getVideoController builds nothing while it is
     * null, that is before initView.
     */
    FrameLayout mFullscreenContainer;
    String categoryName;

    /**
     * Flag value from onPlayNativeVideo, passed unchanged to the video controller's play call.
     */
    int mPreviousTab;
    int[] mLocation;
    private String categoryName2;
    /**
     * Read from the fragment arguments in clearState; in onInfoLoaded it selects the
     * PolarisAdapter read path instead of the award helper countdown.
     */
    boolean fromNotification;

    /**
     * Whether the title bar's pgc layout is slid in; showTitleBarPgc only acts when the requested
     * state differs.
     */
    boolean isPgcVisible;
    /**
     * Comment and action presenter created in clearState; it gets the first look at every handler
     * message in handleMsg and opens the comment writer.
     */
    private DetailActionPresenter commentPresenter;
    /**
     * Cleared by checkAppearance whenever the comment scroll view is not visible to the user.
     */
    boolean commentEnabled;

    FullscreenVideoFrame mFullscreenVideoFrame;
    View mCustomView;
    /**
     * Callback the web view gave with its fullscreen view; onHideCustomView calls it after the
     * view is removed.
     */
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Latest non-null fullscreen listener passed to setVideoFullscreen; a null argument keeps the
     * old one.
     */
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
    /**
     * Read reward adapter, built in clearState only when arguments exist and the new reward style
     * is off; onInfoLoaded reports reads to it for pages opened from a notification.
     */
    PolarisAdapter polarisAdapter;

    /**
     * Time the delayed close began loading about:blank (onBackPressed2); onWebPageFinished only
     * treats about:blank as the close page while this is positive.
     */
    long blankTime;
    /** The web view reached about:blank after a delayed close; closeRunnable then finishes the close. */
    boolean isContentReady;
    /**
     * Comment pairs by group id, created in clearState with sizes 8 and 8; getPresenter fills and
     * reads it so a group's loaded comments can be reused.
     */
    InfoLRUCache<Long, CommentPair> pageInfoCache;

    /**
     * Offline-mode flag taken in clearState and passed to the scroll view in restoreView.
     */
    boolean disableInfoLayer;

    boolean mHasResumed;
    private int mPreviousCommentPosition;

    private boolean mDrawerOpened;
    /**
     * When true, onViewCreated binds nothing, restoreView detaches the scroll view, and the first
     * onResume re-attaches it and binds the article.
     */
    private boolean disablePreload;

    /**
     * The activity's shared DetailParams; each page reads and writes only its own entry through
     * getInnerParamsWithOffset(detailIndex).
     */
    DetailParams mDetailParams;
    /**
     * Store of saved reading positions per article or novel; read in recordArticleRead, written in
     * onDestroy, flushed in onStop.
     */
    private ArticleRecordCache appSettings;
    /**
     * Set when setImageHandler asks for a refresh of stale built content and cleared when
     * onDetailLoaded rebuilds the page.
     */
    private boolean isInitialLoadDone;

    /**
     * AppItemData of the page URL last resolved by getItemKey; paused in updateScrollRecord,
     * resumed in onPageStarted and fed scroll positions by reportScrollProgress.
     */
    private AppItemData mAdHelper;
    /**
     * No-network view placed in the comment footer, created on first need by showBottomNoData.
     */
    private NoDataView loadingHelper;
    private FrameLayout mWebContainer;
    /**
     * No-network view placed in the related-items footer, created on first need by
     * showRelatedNoData.
     */
    private NoDataView mErrorDialog;
    /**
     * Not read in the shown methods' logic beyond its declaration; kept with the other ad fields.
     */
    private int adPosition2;

    /**
     * Animator reused for every scroll-back; built once in animateScrollBack and retargeted with
     * new values.
     */
    private ValueAnimator mAnimator;
    /**
     * Chapter catalog view, inflated once from its stub when the page's detail has novel info.
     */
    SerialCatalogView mCatalogView;
    WebViewDownloadProgressView mDownloadProgress;
    /**
     * Set when recordArticleRead found a positive saved position for a novel chapter, so
     * onInfoLoaded does not scroll to the info's own position afterwards.
     */
    private boolean hasDetailAd;
    /**
     * Start time taken in clearState; the saved position is restored only within 1000 ms of it.
     */
    private long fragmentStartTime;
    /**
     * Fling time passed to the video controller's play; reset to -1 after a positive value was
     * used.
     */
    private long lastFlingTime;
    /**
     * Count value from the video callbacks, passed to play.
     */
    private int itemCount;

    /**
     * Download listener, created lazily by getDownloadListener so bind and start use one instance.
     */
    private DownloadEventListener mDownloadListener;
    /**
     * The DetailParams articleUrl, copied in bindArticle(); setImageHandler uses it as the article
     * URL for ad entries.
     */
    private String groupSource;
    /**
     * Filter words from ArticleInfo; the selected ones are sent with dislike actions and events.
     */
    private List<FilterWord> filterWords;
    /**
     * One-shot guard: sendPlatformAction shows the pgc entry only the first time it passes its
     * checks.
     */
    private boolean isDetailVisible;
    /**
     * One-shot guard for the show_titlebar_pgc event.
     */
    private boolean hasShownPgcTitle;
    /**
     * Whether the comment scroll view was last seen visible to the user; scrollToPosition sets it,
     * checkAppearance recomputes it.
     */
    private boolean hasVisibleAppearance;
    private TapTracker mWebViewCache;
    /**
     * Network monitor created in initView and handed to the extra panel.
     */
    private NetworkStateMonitor mNetworkMonitor;
    private ImageLoader imageLoaderConfig;
    /**
     * Thumbnail width from initView: one third of the screen minus margin, clamped between the min
     * and max image dimensions.
     */
    private int imageWidth;
    /**
     * Thumbnail height, 9/16 of imageWidth; e.g. width 340 gives 340 × 9 / 16 = 191.
     */
    private int imageHeight;
    /**
     * Set by onInfoLoaded when the related-items list is empty in drawer mode.
     */
    boolean hasNoComments;
    private ViewStub deleteStub;
    /**
     * Delete view found in initView only in multi-page mode; showDeleteView does nothing without
     * it.
     */
    private DeleteView deleteView;
    private DetailErrorView errorView;
    /**
     * Whether this page is the one the pager shows, set by resumeDetail and cleared by
     * pauseDetail; in multi-page mode it gates read-percent and stay reports.
     */
    private boolean displayed;
    /**
     * Mark passed with a reply request (onCommentLoaded); when positive after a comment is sent,
     * the presenter is told to update that item. Writing a plain or repost comment resets it to 0.
     */
    private int commentOffset;
    private final String mFirstKey = "log_extra";
    private final String mItemIdKey = "item_id";
    private final String mMediaIdKey = "media_id";

    /**
     * Page states keyed by groupId + "_" + normalized URL; getItemKey creates them,
     * saveDownloadState and dispatchBridgeUrl walk them.
     */
    private final Map<String, ArticlePageState> itemStates = new HashMap<>();
    /**
     * Scroll records keyed by normalized page URL; each record's flags field is the map size when
     * it was created, so the first page gets 0.
     */
    private final Map<String, ScrollRecord> mScrollRecords = new HashMap<>();

    /**
     * Page number of the pager the fade-in animations check; they only run when it is 0.
     */
    int mCurrentPage = 0;
    boolean mFirstLoad = true;
    /**
     * Start of the running read timing in milliseconds; 0 means none is running.
     */
    long readStartTime = 0;
    /**
     * Id stored with the read timing; reportStayTime adds it as ad_id and logs stay_page2 when
     * positive. It is taken from the entry's adId or, in resumeReadTracking and updateReadStats,
     * from its timestamp.
     */
    long adId;

    boolean isFirstShow = false;
    /**
     * True until the first onResume, which clears it and does the one-time resume work (re-attach,
     * notification event, deferred bind).
     */
    boolean isInitialized = true;
    /**
     * Makes initialTimestamp a one-time anchor: loadComments sets it after using it.
     */
    boolean hasLoadedInitial = false;

    /**
     * When true, onBackPressed2 records the close as back_gesture.
     */
    boolean backGesture = false;

    /**
     * onShowCustomView accepts a fullscreen view only while this is true.
     */
    boolean ignoreScroll = true;
    /**
     * While true the KitKat delayed close is skipped (shouldDelayFinish).
     */
    boolean hasLoadedMore = false;
    /**
     * Default user agent built by appData in restoreView; applyUserAgent applies it and
     * closeVideoNotice passes it to the page script.
     */
    String closeSource = null;
    /**
     * One-shot guard for the transcode_false event in bindArticle.
     */
    boolean mIsSwipeEnabled = false;
    /**
     * Set once bindContent has loaded a built page.
     */
    boolean contentLoaded = false;
    /**
     * Position from the video callbacks, passed to play.
     */
    int adPosition = 0;
    /**
     * Set when a login result reports a repeated bind; the next onResume shows the duplicate-login
     * alert and clears it.
     */
    private boolean loginPending = false;
    /**
     * Set for a back press from the page's own back button; onBackPressed2 picks the event type
     * from it and then clears it.
     */
    private boolean backByButton = false;
    /**
     * Set by onCloseClick so onBackPressed2 records close_button.
     */
    private boolean closeButtonClicked = false;
    /**
     * Grants download permission in tryHandleDownload besides the whitelist check.
     */
    private boolean allowDownload = false;
    /**
     * Close report parameters: onBackPressed2 puts type, pausing adds read_pct and page_count,
     * then reportEventParams sends them and the map is cleared.
     */
    private Map<String, String> eventParams = new HashMap<String, String>();
    /**
     * Comments recorded by addDetailItem and looked up by containsComment.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<>();
    /**
     * Posted 100 ms after about:blank is loaded during a delayed close (onBackPressed2).
     */
    Runnable closeRunnable = new ArticleDetailRefreshTask(this);
    /**
     * Chooses the page layout: the legacy strategy lists comments in the related list through
     * tabController, the other keeps them in a separate drawer list through pageController with an
     * anchor view.
     */
    DetailViewBinder detailAdapterSource = new DetailViewBinder();
    /**
     * Page index into DetailParams; every entry lookup uses it, so it must be set before
     * clearState.
     */
    public int detailIndex = 0;
    boolean firstPage;
    /**
     * Registered in clearState for comments added from updates and removed in onDestroy.
     */
    private EventListener appLogReceiver = new ArticleEventCallback(this);
    private boolean mIsLoadComplete = false;
    /**
     * Registered in clearState for subscribe and unsubscribe events and removed in onDestroy.
     */
    private EventListener mFavoriteDialog = new FollowCallback(this);
    private boolean commentModeShown;
    /**
     * Passed to play once and then reset to false.
     */
    private boolean mIsTransitioning = false;
    /**
     * Guard so the mobile-network video alert is built only once while it is set; the dialog's
     * dismiss goes to ArticleDialogDismissListener.
     */
    boolean mIsReadMode = false;
    /**
     * Close listener given to every video controller getVideoController builds.
     */
    final IVideoController.ICloseListener mCloseListener = new DetailVideoCloseListener(this);
    private IVideoFullscreen fullscreenListener = new DetailVideoFullscreenListener(this);
    private IVideoController.IPlayCompleteListener mPlayCompleteListener = new DetailVideoPlayCompleteListener(this);
    private TaskCallback<TaskResult> mPolarisCallback = new DetailTitleBarBinder(this);
    /**
     * Countdown helper for the new reward style, created once in onInfoLoaded; onUserVisible
     * resumes its ticks and onUserInvisible stops them.
     */
    NewArticleAwardHelper awardHelper;


    /**
     * Starts the first page of comment tab sort for the article when that tab's bucket was never
     * loaded, so switching tabs later finds data. Nothing happens without a holder, without a
     * pair, or when appData.hasCountW() is false. Callers pass 0 or 1 for sort; id is the comment
     * id the request carries, 0 for none.
     */
    private void reportCommentId(int sort, long id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sort), new Long(id)}, this, patchRedirect, false, 7465,
                new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sort), new Long(id)}, this, patchRedirect, false, 7465,
                    new Class[]{int.class, long.class}, void.class);
            return;
        }
        if (viewHolder != null && viewHolder.presenter != null) {
            if (!appData.hasCountW()) {
                return;
            }
            // The bucket's counter is incremented into the request; onAdStatus drops any reply
            // whose counter no longer matches, which discards superseded requests.
            CommentBucket tmp = viewHolder.presenter.buckets[sort];
            if (!tmp.isInitialized()) {
                // First page: offset 0, 20 comments.
                CommentRequest request = new CommentRequest(tmp.incrementCounter(), article, sort, 0, 20, id);
                ((ArticleDetailPresenter) getPresenter()).loadAdInfo(request.cacheKey(), request);
                // Marks the tab as loading so other callers show the loading footer instead of
                // starting a second request.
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
        // A null bucket counts as empty, so the anchor is shown.
        boolean hasComment = current != null && current.items.size() > 0;
        ViewUtils.setViewVisibility(bar.anchorView, hasComment ? View.GONE : View.VISIBLE);
    }

    /**
     * Works on viewHolder's scroll view: scroll-over is disabled only for a non-null natant
     * article, and enabled again for any other article or for null.
     */
    private void updateScrollOverState(ArticleBottomBar bar, Article article) {
        if (PatchProxy.isSupport(new Object[]{bar, article}, this, patchRedirect, false, 7445,
                new Class[]{ArticleBottomBar.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, article}, this, patchRedirect, false, 7445,
                    new Class[]{ArticleBottomBar.class, Article.class}, void.class);
            return;
        }
        if (viewHolder != null) {
            viewHolder.scrollView.setDisableScrollOver(article != null && article.isNatant());
        }
    }

    /**
     * Shows an icon toast while the host activity is alive; the two ints are handed to ToastUtils
     * as (iconId, textId).
     */
    private void showToast(final int textId, final int iconId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textId), new Integer(iconId)}, this, patchRedirect, false,
                7368, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textId), new Integer(iconId)}, this, patchRedirect,
                    false, 7368, new Class[]{int.class, int.class}, void.class);
            return;
        }
        if (!isHostFinishing()) {
            ToastUtils.showToastWithIcon(getContext(), iconId, textId);
        }
    }

    /**
     * reportDetailDuration:上报详情页阅读时间
     *
     * @param stayTime 阅读时间
     */
    private void reportDetailDuration(long stayTime, ItemIdentity identity) {
        // Fills LogParamKeys from the category and the identity and adds it to
        // DetailEventManager's durations; a null identity leaves both ids at 0.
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
        if (identity != null) {
            reportItemId = identity.mItemId;
            reportGroupId = identity.mGroupId;
        }
        try {
            paramKeys.setClickTime(reportItemId);
            // The novel click category maps to a fixed label; any other category is normalized,
            // with mDetailParams.listType == 1 passed as ClickLabelHelper's flag.
            if (StringUtils.equal(orgCategoryName, "click_category_novel")) {
                paramKeys.setGroupId("click_concern_page");
            } else {
                paramKeys.setGroupId(
                        ClickLabelHelper.normalizeClickLabel(orgCategoryName, mDetailParams.listType == 1));
            }
            paramKeys.setItemId(ClickLabelHelper.normalizeCategoryName(orgCategoryName));
            // log_pb is attached only when it prints as non-empty text.
            if (mDetailParams.logPb != null && !StringUtils.isEmpty(mDetailParams.logPb.toString())) {
                paramKeys.setLinkPosition(mDetailParams.logPb.toString());
            }
            paramKeys.setEnterTime(reportGroupId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
        }
        System.out.println("DetailEventManager: ====:::  mocDetailDurationEvent");
        DetailEventManager.Companion.getInstance().addDuration(paramKeys);
    }

    /**
     * Shows the comment-login popup with its confirm button wired to listener, only while the view
     * is valid.
     */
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

    /**
     * Asks before playing a video on mobile data: a non-cancelable themed dialog whose confirm
     * listener gets the URL, context and both ids and whose cancel listener gets the ids, plus a
     * net_alert_show event. handleAction calls this off Wi-Fi when mobile play is not allowed.
     */
    private void onDownloadImage(Context context, String mWebUrl) {
        if (PatchProxy.isSupport(new Object[]{context, mWebUrl}, this, patchRedirect, false, 7437,
                new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, mWebUrl}, this, patchRedirect, false, 7437,
                    new Class[]{Context.class, String.class}, void.class);
            return;
        }
        // mIsReadMode is set before the dialog is built, so calls while it stays set build no
        // second dialog.
        if (!mIsReadMode) {
            mIsReadMode = true;
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
            // groupId here is the entry's ad id (getGroupId2) and currGroupId the article's group
            // id, 0 without an article.
            long groupId = getGroupId2();
            long currGroupId = 0;
            if (getArticle() != null) {
                currGroupId = getArticle().mGroupId;
            }
            builder.setMessage(DetailTextIds.video_net_alert_message);
            builder.setPositiveButton(DetailTextIds.video_net_alert_continue,
                    new VideoNetAlertConfirmListener(this, mWebUrl, context, currGroupId, groupId));
            builder.setNegativeButton(DetailTextIds.video_net_alert_cancel,
                    new VideoNetAlertCancelListener(this, context, currGroupId, groupId));
            builder.setOnDismissListener(new ArticleDialogDismissListener(this));
            EventLogger2.onEvent(context, "video", "net_alert_show", currGroupId, groupId);
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Sends one "detail_ad" show event when the ad exists and both validity checks pass.
     */
    private void sendDetailAdShow(BaseAd detailAd) {
        if (PatchProxy.isSupport(new Object[]{detailAd}, this, patchRedirect, false, 7423,
                new Class[]{BaseAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{detailAd}, this, patchRedirect, false, 7423,
                    new Class[]{BaseAd.class}, void.class);
            return;
        }
        if (detailAd != null && detailAd.isValid() && detailAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", detailAd, 1);
        }
    }

    /**
     * Sends the media ad show for the info's media model, with log_extra, item_id and, when media
     * info exists, media_id; if building the JSON fails, the partly filled object is still sent.
     */
    private void sendArticleAdShow(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, patchRedirect, false, 7427,
                new Class[]{ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, patchRedirect, false, 7427,
                    new Class[]{ArticleInfo.class}, void.class);
            return;
        }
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
                e.printStackTrace();
            }

            AdEventLogger.onAdEvent(context, "detail_ad", "show",
                    articleInfo.mediaModel.mId, 0L, extraInfo, 1);
        }
    }

    /**
     * Sends one "detail_call" show event for a valid phone card.
     */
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

    /**
     * Sends one "detail_ad" show event for a valid app ad, skipped when its package is already
     * installed.
     */
    private void sendFeedAdShow(FeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, patchRedirect, false, 7424,
                new Class[]{FeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, patchRedirect, false, 7424,
                    new Class[]{FeedAd.class}, void.class);
            return;
        }
        if (feedAd != null && feedAd.isValid() && !AppInstallUtils.isInstalled(context, feedAd.mPackage)
                && feedAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", feedAd, 1);
        }
    }

    /**
     * Shows the selected comment tab of pair in the holder: a loaded bucket sets the footer and
     * list items, an unloaded one starts its first page and preloads the other tab, or shows the
     * no-network view. Null holder or pair does nothing.
     */
    private void bindArticleComments(ArticleBottomBar holder, Article article, CommentPair pair) {
        if (PatchProxy.isSupport(new Object[]{holder, article, pair}, this, patchRedirect, false, 7377,
                new Class[]{ArticleBottomBar.class, Article.class, CommentPair.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, pair}, this, patchRedirect, false, 7377,
                    new Class[]{ArticleBottomBar.class, Article.class, CommentPair.class}, void.class);
            return;
        }
        if (holder == null || pair == null) {
            return;
        }
        holder.controller.setArticleModel(article);

        // pair.count is the selected tab and indexes both buckets and flags.
        final CommentBucket tmp = pair.buckets[pair.count];
        if (tmp.isInitialized()) {
            // Footer order: a running load shows loading; an exhausted bucket hides the footer and
            // shows the tip unless comments are banned by the bucket or, failing that, the
            // article; hasMore shows the more hint; otherwise the footer hides.
            if (pair.flags[pair.count]) {
                holder.adMenu.showLoading();
            } else if (tmp.isExhausted()) {
                holder.adMenu.hide();
                boolean banComment = tmp.banComment;
                if (!banComment && article != null) {
                    banComment = article.mBanComment;
                }
                holder.controller.setTipVisible(!banComment);
            } else if (tmp.hasMore) {
                holder.adMenu.showHintState();
            } else {
                holder.adMenu.hide();
            }

            // Legacy mode lists comments in tabController; drawer mode uses pageController, and
            // only drawer mode has the anchor view to update.
            CommentListAdapter tabController;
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
                // Offline: the no-data view (showBottomNoData itself returns whenever the network
                // is up).
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    showBottomNoData();
                } else if (pair.flags[pair.count]) {
                    holder.adMenu.showLoading();
                } else {
                    // First page of the selected tab, anchored on no comment (id 0); the counter
                    // in the request lets onAdStatus drop stale replies.
                    CommentRequest request = new CommentRequest(tmp.incrementCounter(), article, pair.count, 0, 20, 0);
                    ((ArticleDetailPresenter) getPresenter()).loadAdInfo(request.cacheKey(), request);
                    pair.flags[pair.count] = true;
                    holder.adMenu.showLoading();
                    // 预加载另一个标签页的评论
                    int commentTabPosition = (pair.count == 1) ? 0 : 1;
                    // Tab 1 preloads tab 0, any other tab preloads tab 1.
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
            // The list is emptied until the bucket loads, so comments of a previous group do not
            // stay on screen.
            tabController.setItems(null);
            if (!detailAdapterSource.usesLegacyStrategy()) {
                updateCommentEmptyState(holder, null);
            }
            tabController.notifyDataSetChanged();
        }
    }

    /**
     * Picks the web view's user agent: closeSource by default, articleUrl2 for a web article with
     * the special flag. An empty choice leaves the agent unchanged; both values are set in
     * restoreView, so earlier calls change nothing.
     */
    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, patchRedirect, false, 7507,
                new Class[]{Article.class, WebView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, patchRedirect, false, 7507,
                    new Class[]{Article.class, WebView.class}, void.class);
            return;
        }
        if (webView != null) {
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

    /**
     * Reading progress of one page URL. percentage is the largest seen fraction of the content,
     * screenCount the content height in screens, maxScrollHeight the deepest scroll offset
     * (onPageStarted resets it), flags the creation order.
     */
    static class ScrollRecord {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public float percentage;
        public int screenCount;
        public int maxScrollHeight;
        public int flags = 0;

        /**
         * Private so records are only made inside this class, where flags gets its creation order.
         */
        private ScrollRecord() {
        }

        @Override
        public String toString() {
            // Debug text of the record, used in log output.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = "
                    + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }


    /**
     * State of one page key from getItemKey: index is its creation order and downloadInfo the
     * AppItemData that tracks the page's impressions.
     */
    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    /**
     * Footer state of the related list in drawer mode (viewHolder.shareMenu): retry asks for more
     * related items and showing loading hides the no-network view.
     */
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
            // No holder means no view to load into.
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
            super.showLoading();
            hideRelatedNoData();
        }
    }
    /**
     * Second redirect slot that PatchProxy checks for the methods that pass it.
     */
    public static ChangeQuickRedirect patchRedirect11;
    /**
     * Root of the inflated bottom stub; non-null marks the stub as inflated, which can happen only
     * once.
     */
    View emptyView;
    /**
     * Reading position saved for the article or novel chapter in onDestroy.
     */
    int lastAdPosition;
    /**
     * Buffer passed to the extra panel's exposure update in bindPageHolder.
     */
    int[] locationBuffer;
    /**
     * Frame that hosts the web page's fullscreen view and the fullscreen listener.
     */
    FullscreenVideoFrame fullscreenVideoFrame;
    boolean hasPendingRefresh;
    /**
     * FPS monitor session for the article, created in onViewCreated when the monitor switch is on.
     */
    DataCache detailCache;
    DataCache commentCache;
    /**
     * Handler that submits the dislike action, created in clearState.
     */
    protected ActionHandler mActionHandler;

    /**
     * Sends one "detail_form" show event for a valid form ad.
     */
    private void sendDetailAdEvent(ArticleAd articleAd) {
        if (PatchProxy.isSupport(new Object[]{articleAd},
                this, patchRedirect11, false, 7426, new Class[]{ArticleAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleAd},
                    this, patchRedirect11, false, 7426, new Class[]{ArticleAd.class}, Void.TYPE);
            return;
        }
        if (articleAd != null && articleAd.isValid() && articleAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_form", articleAd, 1);
        }
    }

    /**
     * Logs "dislike" with the ids of the selected filter words; tag is confirm_no_reason when none
     * is selected and confirm_with_reason otherwise. Null words or identity log nothing, and a
     * JSON failure can leave the tag empty.
     */
    private void sendDislikeEvent(ItemIdentity identity) {
        if (PatchProxy.isSupport(new Object[]{identity},
                this, patchRedirect11, false, 7391, new Class[]{ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{identity},
                    this, patchRedirect11, false, 7391, new Class[]{ItemIdentity.class}, Void.TYPE);
            return;
        }
        if (filterWords == null || identity == null) {
            return;
        }
        String tag = "";
        JSONObject object = new JSONObject();
        try {
            object.put("category_name", mDetailParams.category);
            object.put("itemId", identity.mItemId);
            object.put("aggrType", identity.mAggrType);
            JSONArray array = new JSONArray();
            for (FilterWord filterWord : filterWords) {
                if (filterWord != null && filterWord.isSelected) {
                    array.put(filterWord.id);
                }
            }
            object.put("filter_words", array);
            if (array.length() == 0) {
                tag = "confirm_no_reason";
            } else {
                tag = "confirm_with_reason";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobClickCombiner.logEvent(context, "dislike", tag, identity.mGroupId, 0L, object);
    }

    /**
     * Shows the pgc entry on the title bar once per fragment, only with both strings non-empty and
     * a positive id; setImageHandler passes the media name, the avatar URL, which is parsed as a
     * Uri, and the media id.
     */
    private void sendPlatformAction(String url, String schema, long timestamp, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{url,
                schema, new Long(timestamp), new Byte(isVisible ? (byte) 1 : (byte) 0)}, this,
                patchRedirect11, false, 7496, new Class[]{String.class, String.class, Long.TYPE,
                        Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, schema,
                            new Long(timestamp), new Byte(isVisible ? (byte) 1 : (byte) 0)},
                    this, patchRedirect11, false, 7496, new Class[]{String.class, String.class,
                            Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!isHostFinishing() && !isDetailVisible && !StringUtils.isEmpty(url)
                && !StringUtils.isEmpty(schema) && timestamp > 0) {
            // The id is given to the action presenter as its timestamp and to the click listener.
            commentPresenter.setTimeStamp(timestamp);
            isDetailVisible = true;
            getDetailActivity().showPgcEntry(url, Uri.parse(schema), new PgcClickListener(this, timestamp), isVisible);
            // The entry slides in and out with the scroll from now on (DetailScrollActionListener).
            pgcTitleBarEnabled = isVisible;
        }
    }

    /**
     * Sends a v3 event with group, item and aggr ids (0 without item), log_pb, enter_from and
     * category_name, a staging flag when staging is on and isCommonType, the search fields for
     * pages from search, then object's entries.
     */
    void logEvent(String tag, JSONObject object, ItemIdentity item, boolean isCommonType) {
        if (PatchProxy.isSupport(new Object[]{tag, object, item,
                new Byte(isCommonType ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                false, 7422, new Class[]{String.class, JSONObject.class, ItemIdentity.class,
                        Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, object, item,
                            new Byte(isCommonType ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                    false, 7422, new Class[]{String.class, JSONObject.class, ItemIdentity.class,
                            Boolean.TYPE}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        String from = getCategoryName();
        builder.put("group_id", item != null ? item.mGroupId : 0L).
                put("item_id", item != null ? item.mItemId : 0L).
                put("aggr_type", item != null ? item.mAggrType : 0).
                put("log_pb", mDetailParams != null ? mDetailParams.logPb : "");

        // Example: for categoryName news, click_news becomes enter_from click_category with
        // category news; click_headline keeps news; click_tech keeps enter_from click_tech with
        // category tech. A null from keeps categoryName.
        String categoyName = this.categoryName;
        if (from != null) {
            if (from.equals("click_" + categoyName)) {
                from = "click_category";
                categoyName = this.categoryName;
            } else if (from.equals("click_headline")) {
                categoyName = this.categoryName;
            } else {
                categoyName = from.replaceFirst("click_", "");
            }
        }
        builder.put("enter_from", from).put("category_name", categoyName);

        if (AppData.getInstance4().getAbSettings().isApplogStaging() && isCommonType) {
            builder.put("_staging_flag", 1);
        }
        // A non-zero search result id marks a page opened from search.
        if (mDetailParams.searchResultId != 0) {
            // search relative
            builder.put("search_result_id", mDetailParams.searchResultId)
                    .put("source", mDetailParams.source)
                    .put("query", mDetailParams.query);
        }
        // extra
        builder.putAll(object);
        EventLogger.logEventV3(tag, builder.getJson());
    }

    /**
     * Sets dividerStyle on each comment: 0 by default, 1 on a type-1 item that is directly
     * followed by a non-type-1 item, and 2 on the last item, which replaces any earlier value. For
     * example, types [1, 1, 0] give flags [0, 1, 2]. An empty or null list is left alone.
     */
    public static void addProtectedMethods(List<CommentItem> items) {
        if (PatchProxy.isSupport(new Object[]{items},
                null, patchRedirect11, true, 7325, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items},
                    null, patchRedirect11, true, 7325, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        // Each step may rewrite the item before it, so the list is walked front to back and the
        // last item is overwritten with 2 at the end.
        for (int i = 0; i < items.size(); i++) {
            CommentItem item = items.get(i);
            item.dividerStyle = 0;
            if (item.cellType != 1) {
                if (i > 0) {
                    CommentItem preItem = items.get(i - 1);
                    if (preItem.cellType == 1) {
                        preItem.dividerStyle = 1;
                    }
                }
            }
            if (i == items.size() - 1) {
                items.get(i).dividerStyle = 2;
            }
        }
    }

    /**
     * Moves the list past its headers: position 4 selects row 1, other values select the row after
     * the headers, and a natant article with detailVisible is treated as position 2. flag shows
     * the scroll view's bottom view; otherwise checkAppearance rechecks visibility.
     */
    private void scrollToPosition(boolean flag, int position, boolean detailVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(
                        flag ? (byte) 1 : (byte) 0), new Integer(position),
                new Byte(detailVisible ? (byte) 1 : (byte) 0)}, this,
                patchRedirect11, false, 7381, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0),
                    new Integer(position), new Byte(detailVisible ? (byte) 1 : (byte) 0)},
                    this, patchRedirect11, false, 7381, new Class[]{Boolean.TYPE, Integer.TYPE,
                            Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (isHostFinishing() || null == viewHolder) {
            return;
        }

        // Default target: the first row after the header views.
        int pos = viewHolder.relatedList.getHeaderViewsCount();
        Article currentArticle = getArticle();
        switch (currentArticle != null && currentArticle.isNatant() && detailVisible ? 2 : position) {
            case 4:
                pos = 1;
                break;
            default:
                break;
        }
        // failures of setSelection are ignored
        try {
            // setSelection failures are swallowed, so a list not yet laid out leaves the position
            // unchanged.
            viewHolder.relatedList.setSelection(0 + pos);
        } catch (Exception ignored) {
        }
        if (viewHolder.tabController.needsRefresh) {
            viewHolder.tabController.needsRefresh = false;
        }
        // Showing the bottom view counts as visible to the user.
        if (flag) {
            hasVisibleAppearance = true;
            viewHolder.scrollView.showBottomView();
        } else {
            checkAppearance();
        }
    }

    /**
     * Applies the article's comment mode. Levels 1 and 2 turn off the activity's comment entry and
     * empty every comment list and footer; level 0 turns it on and redraws from the holder's pair.
     * The mode event is reported once through reportCommentMode.
     */
    private void reloadContent() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7384, new Class[0], Void.TYPE);
            return;
        }
        if (getArticle() == null || viewHolder == null) {
            return;
        }

        switch (getPosition2()) {
            case 1: // fall thru
            case 2:
                if (!isHostFinishing()) {
                    getDetailActivity().setCommentEnabled(false);
                }
                viewHolder.adMenu.hide();
                // Drawer mode also hides the related footer.
                if (!detailAdapterSource.usesLegacyStrategy() && viewHolder.shareMenu != null) {
                    viewHolder.shareMenu.hide();
                }
                viewHolder.tabController.setItems(null);
                if (!detailAdapterSource.usesLegacyStrategy()) {
                    // Drawer mode passes a null pair, which updateListState ignores; legacy mode
                    // hides the extra panel's root instead.
                    updateListState(viewHolder, (CommentPair) null);
                } else {
                    viewHolder.controller.rootView.setVisibility(View.GONE);
                }
                viewHolder.tabController.notifyDataSetChanged();
                if (viewHolder.pageController != null) {
                    viewHolder.pageController.setItems(null);
                    viewHolder.pageController.notifyDataSetChanged();
                }
                break;
            default:
                if (!isHostFinishing()) {
                    getDetailActivity().setCommentEnabled(true);
                }
                if (viewHolder.presenter != null) {
                    updateListState(viewHolder, viewHolder.presenter);
                }
                break;
        }
        reportCommentMode();
    }

    /**
     * Screen height for read math; 0 before the overlay exists.
     */
    private int getSwipeOverlayHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7387, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7387, new Class[0], Integer.TYPE);
        }

        if (mSwipeOverlay != null) {
            return mSwipeOverlay.getHeight();
        }
        return 0;
    }

    /**
     * Scaled content height: the web view's content height times its scale, e.g. 3000 × 2.0 = 6000
     * px; 0 without a web view.
     */
    private int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7388,
                new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7388, new Class[0], Integer.TYPE);
        }
        if (viewHolder == null || viewHolder.bottomBar == null) {
            return 0;
        }
        return (int) (WebViewCompat.getScale(viewHolder.bottomBar) *
                viewHolder.bottomBar.getContentHeight());
    }

    /**
     * Submits a "dislike" action for the current article with the selected filter word ids and,
     * for ad entries, ad_id and log_extra. Returns early unless CellRef.isHiddenCellType(0) holds.
     */
    private void sendDislikeAction() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7392, new Class[0], Void.TYPE);
            return;
        }
        Article item = getArticle();
        if (item == null || !CellRef.isHiddenCellType(0)) {
            return;
        }

        long groupId = item.mGroupId;
        long itemId = item.mItemId;
        int aggType = item.mAggrType;
        // 3 for an ad, 1 for an article
        int itemType = (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0 ? 3 : 1);
        long timeStamp = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        try {
            json.put("extra", "");
            JSONArray array = new JSONArray();
            for (FilterWord word : filterWords) {
                if (word.isSelected) {
                    array.put(word.id);
                }
            }
            json.put("filter_words", array);

            if (itemType == 3) {
                json.put("ad_id", mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                json.put("log_extra", mDetailParams.getInnerParamsWithOffset(detailIndex).logExtra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG2, "exception in sendDislikeAction : " + e.toString());
        }
        String extraJson = json.toString();

        ItemActionV3 action = new ItemActionV3(
                "dislike",
                new ItemIdentity(groupId, itemId, aggType),
                itemType,
                timeStamp,
                extraJson
        );

        mActionHandler.submitAction(action, getArticle());
    }

    /**
     * Binds the current article into viewHolder. A deleted article goes to the activity instead.
     * Otherwise the comment adapters get the group id, the article is loaded, and night mode,
     * scroll-over, comment mode and the overlay are applied in that order.
     */
    private void bindArticleData() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7438, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7438, new Class[0], Void.TYPE);
            return;
        }

        if (viewHolder == null) {
            return;
        }

        if (article != null && article.deleted) {
            if (!isHostFinishing()) {
                // Multi-page mode removes the page; single mode shows the deleted state.
                if (delayedVisible) {
                    getDetailActivity().removeDeletedArticle(article);
                } else {
                    getDetailActivity().showDeletedArticle(article);
                }
            }
            return;
        }

        ArticleBottomBar bottomBar = viewHolder;
        long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        long groupId = this.groupId;
        ArticleBottomBar bar = bottomBar;
        bar.controller.setArticleModel(article);

        if (article != null) {
            groupId = article.mGroupId;
        }

        // Adapters only get a positive group id; 0 or less leaves theirs unchanged.
        if (groupId > 0) {
            bar.tabController.groupId = groupId;
            if (bar.pageController != null) {
                bar.pageController.groupId = groupId;
            }
        }

        // The entry's own timeA group marks comments as reached (isPaused, which checkAppearance
        // otherwise sets once visible) and shows the scroll view's bottom on its first layout.
        if (article != null && article.mGroupId == groupId2 && groupId2 > 0) {
            bar.isPaused = true;
            bar.scrollView.setShowBottomViewOnFirstLayout(true);
        }
        // useCache false: a URL article is fetched through the presenter unless the entry has an
        // ad id, in which case it loads directly.
        bindArticle(bottomBar, article, groupId, adId, false);
        applyNightMode(bottomBar, appData.isNightMode());
        updateScrollOverState(bottomBar, article);
        reloadContent();
        updateToolbarVisibility();

    }

    /**
     * Restores the saved reading position right after the page opens: only with article recording
     * on, within 1000 ms of clearState and not when the page jumps to comments. A novel chapter
     * reads the novel's record, sets hasDetailAd when positive and removes the record so it is
     * used once; other articles read their item state.
     */
    private void recordArticleRead() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7472, new Class[0], Void.TYPE);
            return;
        }

        if (!appData.getAbSettings().isEnableArticleRecord() ||
                isHostFinishing() || System.currentTimeMillis() -
                fragmentStartTime > 1000 || mDetailParams.jumpToComment) {
            return;
        }
        int tmpCount = 0;
        if (hasArticleInfo()) {
            tmpCount = appSettings.getRecordPosition(
                    mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelInfo.getCacheKey(),
                    article.getItemKey());
            if (tmpCount > 0) {
                hasDetailAd = true;
            }
            appSettings.removeRecord(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelInfo.getCacheKey());
        } else {
            tmpCount = appSettings.getArticleState(article.getItemKey());
        }
        animateScrollBack(tmpCount);
    }

    /**
     * True when this page's entry has a detail with novel info, that is, the page is a novel
     * chapter.
     */
    private boolean hasArticleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7474, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7474, new Class[0], Boolean.TYPE);
        }
        if (mDetailParams != null && mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo != null &&
                mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the web view's original URL normalized by normalizeUrl, or null for none or
     * about:blank; this is the key of the page's scroll record and item state.
     */
    private String getOriginalUrlHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7488, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7488, new Class[0], String.class);
        }

        String host = null;
        if (viewHolder != null && viewHolder.bottomBar != null) {
            String originUrl = viewHolder.bottomBar.getOriginalUrl();
            if (!StringUtils.isEmpty(originUrl) && !originUrl.equals("about:blank")) {
                host = normalizeUrl(originUrl);
            }
        }
        return host;
    }

    /**
     * Content height in whole screens, rounded up: 2500 px of content on a 1000 px screen gives 2
     * + 1 = 3. Either height unknown gives 0.
     */
    private int getPageCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7489, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7489, new Class[0], Integer.TYPE);
        }

        int pageCount = 0;
        int screenHeight = getSwipeOverlayHeight();
        int webContentHeight = getWebContentHeight();
        if (screenHeight != 0 && webContentHeight != 0) {
            pageCount = webContentHeight / screenHeight +
                    (webContentHeight % screenHeight != 0 ? 1 : 0);
        }
        return pageCount;
    }

    /**
     * Performs a pending jump to the comments once, after the selected tab loaded. The flag is
     * cleared first so later loads do not jump again; enter_comment is logged with growthFrom when
     * set.
     */
    private void handleCommentEntry() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7504, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7504, new Class[0], Void.TYPE);
            return;
        }

        if (mDetailParams.commentJumpPending) {
            mDetailParams.commentJumpPending = false;
            if (!StringUtils.isEmpty(mDetailParams.growthFrom)) {
                MobClickCombiner.logEvent(getContext(), "enter_comment", mDetailParams.growthFrom);
            }
            scrollToPosition(true, 4, true);
        }
    }

    /**
     * Opens the comment writer once when the page was opened for writing: legacy mode opens input
     * directly, drawer mode marks the write pending and opens the drawer.
     */
    private void handlePendingWebLoad() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7505, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7505, new Class[0], Void.TYPE);
            return;
        }

        if (mDetailParams.showWriteCommentDialog) {
            mDetailParams.showWriteCommentDialog = false;
            if (detailAdapterSource.usesLegacyStrategy()) {
                showCommentInput();
            } else {
                viewHolder.hasPendingWork = true;
                toggleDrawer();
            }
        }
    }

    /**
     * For ad entries with an existing download, binds the download listener to the progress view,
     * keyed by the view's hash code; the bar shows only when binding succeeds and settings allow
     * it, otherwise it hides. Called from onResume.
     */
    private void updateDownloadProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7514, new Class[0], Void.TYPE);
            return;
        }

        final long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        if (adId > 0) {
            // Pages without a started download leave the bar as it is.
            if (DownloadAdHelper.getAdDownloader().hasAdDownload(adId)) {
                if (DownloadAdHelper.getAdDownloader().bind(getContext(),
                        adId, mDetailParams.getInnerParamsWithOffset(detailIndex).logExtra,
                        getDownloadListener(), getDownloadProgressView().hashCode()) &&
                        AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                    getDownloadProgressView().setVisibility(View.VISIBLE);
                } else {
                    getDownloadProgressView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Unbinds the ad download from the progress view with the same hash-code key
     * updateDownloadProgressBar bound it with; called from onPause.
     */
    private void registerDownloadListener() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7515, new Class[0], Void.TYPE);
            return;
        }

        long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        if (adId > 0) {
            DownloadAdHelper.getAdDownloader().unbind(adId, getDownloadProgressView().hashCode());
        }
    }

    /**
     * One listener instance is used for every bind and start, so events always reach the same
     * object.
     */
    private DownloadEventListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7516, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7516, new Class[0], DownloadEventListener.class);
        }

        if (mDownloadListener == null) {
            mDownloadListener = new AppDownloadListener();
        }
        return mDownloadListener;
    }

    /** True while the hosting activity is gone or finishing. */
    boolean isHostFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /** The page's place in the detail pager; it indexes the DetailParams pages. */
    public void setPageIndex(int pageIndex) {
        this.detailIndex = pageIndex;
        this.mViewPagerIndex = pageIndex;
        // A page of the pager writes the tool bar state to its own slot.
        this.isMultiDetail = true;
    }

    /** The page sits in the detail pager (see setPageIndex). */
    boolean isMultiDetail;

    /** Set by the pager on the page the user opened. */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Factory the pager uses; with a registered replacement PatchProxy supplies the instance.
     */
    public static NewArticleDetailFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null,
                patchRedirect11, true, 7517, new Class[0], NewArticleDetailFragment.class)) {
            return (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], null,
                    patchRedirect11, true, 7517, new Class[0], NewArticleDetailFragment.class);
        } else {
            return new NewArticleDetailFragment();
        }
    }

    /**
     * Inflates the bottom stub on first use, so the progress view is never null once this returns.
     */
    private WebViewDownloadProgressView getDownloadProgressView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7332, new Class[0], WebViewDownloadProgressView.class)) {
            return (WebViewDownloadProgressView) PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7332, new Class[0], WebViewDownloadProgressView.class);
        }
        ensureBottomViewInflated();
        return mDownloadProgress;
    }

    private LinearLayout getBottomLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7333, new Class[0], LinearLayout.class)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect11, false, 7333, new Class[0], LinearLayout.class);
        }
        ensureBottomViewInflated();
        return bottomBar;
    }

    /**
     * The stub is replaced on inflation, so a second inflate would fail; emptyView marks it done.
     */
    private void ensureBottomViewInflated() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7334, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7334, new Class[0], Void.TYPE);
            return;
        }

        if (emptyView == null) {
            ViewStub bottomView = (ViewStub) findViewInRoot(R.id.bottom_layout_stub);
            emptyView = bottomView.inflate();
            bottomBar = (LinearLayout) emptyView.findViewById(R.id.bottom_layout);
            mDownloadProgress = (WebViewDownloadProgressView) emptyView.findViewById(R.id.download_progress);
        }
    }

    /**
     * Installs the title bar's search click handler when DetailSwitchConfig is enabled.
     */
    private void registerScrollListener() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7344, new Class[0], Void.TYPE);
            return;
        }
        if (DetailSwitchConfig.isEnabled()) {
            getDetailActivity().getTitleBar().setSearchClickListener(new SearchClickListener(this));
        }
    }

    /**
     * Tells the activity the page is ready, only while the host is alive.
     */
    private void notifyActivityReady() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7347, new Class[0], Void.TYPE);
            return;
        }

        if (!isHostFinishing()) {
            getDetailActivity().onPageReady();
        }
    }

    /**
     * Third redirect slot PatchProxy checks for the methods that pass it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not read by the shown methods beyond being declared with the layout fields.
     */
    LinearLayout contentLayout;
    private String defaultCloseSource;
    /**
     * Set by startTranscode while a transcoded detail is on its way; cancelTranscode clears it and
     * restores articleType.
     */
    boolean hasPendingRefresh2;
    int screenCount;
    float readPercentage;
    /**
     * First resumeReadTracking only sets this; later calls restart or clear the timer.
     */
    boolean readTrackingStarted;
    /**
     * Night mode last applied by onThemeChanged; a change triggers the re-theme.
     */
    boolean nightMode;
    /**
     * Reset with lastProgress whenever a new page load starts (resetWebState).
     */
    boolean webViewReady;
    boolean commentShown;
    int lastProgress;
    /**
     * Set when the reward helper reports its timeout.
     */
    private boolean progressFinished;
    /**
     * One-shot guard for reportCommentMode.
     */
    private boolean commentModeReported;

    /**
     * Delays closing only on Android 4.4 (KITKAT) while the page has not reached about:blank,
     * nothing more was loaded, the presenter's comments are enabled, the entry timestamp is 0 or
     * less and settings allow it. onBackPressed2 then loads about:blank first and finishes from
     * closeRunnable.
     */
    private boolean shouldDelayFinish() {
        boolean delay = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0], boolean.class)) {
            delay = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0],
                    boolean.class);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !isContentReady && !hasLoadedMore
                && ((ArticleDetailPresenter) getPresenter()).isCommentEnabled()
                && ((ArticleDetailPresenter) getPresenter()).getDataManager()
                        .getInnerParamsWithOffset(detailIndex).timestamp <= 0L
                && !appData.getAppSettings().disabledDelayFinish()) {
            delay = true;
        }
        return delay;
    }

    /**
     * The first call only marks tracking as started. Later calls restart the timer for the current
     * article when the holder shows built content (isFixed) and clear it otherwise; every call
     * marks the article read.
     */
    private void resumeReadTracking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class);
        } else {
            Article article = this.article;
            if (readTrackingStarted) {
                if (article != null && viewHolder != null && viewHolder.isFixed) {
                    readStartTime = System.currentTimeMillis();
                    articleFeedItem = new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType);
                    adId = mDetailParams.getInnerParamsWithOffset(detailIndex).timestamp;
                } else {
                    readStartTime = 0L;
                    articleFeedItem = null;
                    adId = 0L;
                }
            } else {
                readTrackingStarted = true;
            }
            recordReadArticle(article);
        }
    }

    /**
     * Moves the list with position 4 without showing the bottom view, then rechecks visibility.
     */
    private void scrollToDefaultPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7366, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7366, new Class[0], void.class);
        } else {
            scrollToPosition(false, 4, false);
        }
    }

    /**
     * Calls the page's on_page_disappear function when the page defines one.
     */
    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7370, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7370, new Class[0], void.class);
        } else if (viewHolder.bottomBar != null) {
            WebViewUtils.loadUrl(viewHolder.bottomBar, "javascript:window.on_page_disappear&&on_page_disappear()");
        }
    }

    /**
     * True when the article's flag level is 1 or 2, the modes in which reloadContent hides
     * comments; comment loading and the current-tab checks skip those pages.
     */
    private boolean isWebMode() {
        boolean webMode = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7373, new Class[0], boolean.class)) {
            webMode = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7373,
                    new Class[0], boolean.class);
        } else {
            final int type = getPosition2();
            if (type == 1 || type == 2) {
                webMode = true;
            }
        }
        return webMode;
    }

    /**
     * Re-syncs the page after its detail became available: restarts read timing for built content,
     * rebinds a URL article when the entry is not loaded, shows load progress instead of the
     * bottom bar while the web view is 1–99 % loaded, and redraws the comments of groupId.
     */
    private void updateReadStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7376, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7376, new Class[0], void.class);
        } else {
            ArticleBottomBar bar = viewHolder;
            Article article = this.article;
            long timeStamp = mDetailParams.getInnerParamsWithOffset(detailIndex).timestamp;
            readStartTime = 0L;
            articleFeedItem = null;
            if (article != null) {
                if (bar != null && bar.isReady) {
                    // isReady updates comment count and title.
                    updateArticleState(article);
                }
                if (bar != null && bar.isFixed) {
                    readStartTime = System.currentTimeMillis();
                    articleFeedItem = new ItemIdentity(article.mGroupId, article.mItemId,
                            article.mAggrType);
                    adId = timeStamp;
                }
            }

            // Entries not marked loaded and without built content are bound again.
            if (!mDetailParams.getInnerParamsWithOffset(detailIndex).loaded && article != null && bar != null &&
                    !bar.isFixed) {
                bindArticle(bar, article, article.mGroupId, timeStamp, false);
            }

            boolean showSheet = true;
            if (bar != null && bar.shouldShowBar(article)) {
                // A load in progress, e.g. 40 %, keeps the bottom bar hidden and shows the
                // progress bar; 0 or 100 shows the bottom bar.
                int progress = bar.bottomBar.getProgress();
                if (progress > 0 && progress < 100) {
                    showSheet = false;
                    showProgress(progress);
                }
            }
            if (showSheet && !isHostFinishing()) {
                getDetailActivity().setBottomBarVisible(true);
            }
            CommentPair pending = getPresenter(groupId, viewHolder);
            if (bar != null) {
                bindArticleComments(bar, article, pending);
            }
        }
    }

    /**
     * Switches a web article to the transcoded view: marks the request pending, sets articleType
     * 0, asks for the detail and logs transcode_start. cancelTranscode sets articleType back to 1
     * while still pending; message 17 triggers this when the holder is not ready.
     */
    private void startTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], void.class);
        } else if (article != null && !article.ignoreWebTransform) {
            hasPendingRefresh2 = true;
            article.articleType = 0;
            requestTranscodeData();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_id", article.mItemId);
                jsonObject.put("aggr_type", article.mAggrType);
            } catch (Exception e) {
                // ignored
            }
            EventLogger2.onEvent(context, "detail", "transcode_start", article.mGroupId,
                    0L, jsonObject);
        }
    }

    /**
     * Asks the presenter for the detail of the current article or, without one, of a new Article
     * built from groupId, itemId and aggrType with the entry's ad id. Offline it cancels the
     * pending transcode instead.
     */
    private void requestTranscodeData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], void.class);
        } else {
            Article target;
            String itemKey;
            if (article != null) {
                itemKey = article.getItemKey();
                target = article;
            } else {
                itemKey = Article.buildItemKey(groupId, itemId, getGroupId2());
                target = new Article(groupId, itemId, aggrType);
                target.adId = getGroupId2();
            }
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                cancelTranscode();
            } else {
                ((ArticleDetailPresenter) getPresenter()).loadArticleDetail(itemKey, article, target);
            }
        }
    }

    /**
     * Acts only while a transcode is pending; called when content arrived, on pause and offline.
     */
    private void cancelTranscode() {
        if (hasPendingRefresh2 && !article.ignoreWebTransform) {
            article.articleType = 1;
            hasPendingRefresh2 = false;
        }
    }

    /**
     * Maps the font size preference to TextZoomCompat's level: 3 to 4, 2 to 3, 1 to 1, anything
     * else to 2. Used when the URL carries no font parameter.
     */
    private void setLayerType(final WebView webView, int type) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(type)}, this, changeQuickRedirect, false, 7412,
                new Class[]{WebView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(type)}, this, changeQuickRedirect, false, 7412,
                    new Class[]{WebView.class, int.class}, void.class);
            return;
        }
        if (webView == null) return;

        int cmpType;
        switch (type) {
            case 3:
                cmpType = 4;
                break;
            case 2:
                cmpType = 3;
                break;
            case 1:
                cmpType = 1;
                break;
            default:
                cmpType = 2;
                break;
        }
        TextZoomCompat.setTextZoom2(webView, cmpType);
    }

    /**
     * Shows the login popup to a logged-out user when appData.notifyStatusListener(5) allows it,
     * then records the show time and the show.
     */
    private void showRedPacketDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7399,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7399,
                    new Class[]{Context.class}, void.class);
        } else if (!accountManager.isLogin() && appData.notifyStatusListener(5)) {
            showLoginDialog(context, new ArticleRetryClickListener(this));
            appData.setLoginDialogLastShown(System
                    .currentTimeMillis());
            appData.recordLoginDialogShown(5);
        }
    }

    /**
     * Logs a "detail" event with the article's group id and the entry timestamp as value; the
     * article must be set.
     */
    private void sendDetailEvent(String label, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{label, extra}, this, changeQuickRedirect, false, 7417,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label, extra}, this, changeQuickRedirect, false, 7417,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            EventLogger2.onEvent(context, "detail", label, article.mGroupId,
                    mDetailParams.getInnerParamsWithOffset(detailIndex).timestamp, extra);
        }
    }

    /**
     * Keeps the fragment and its DetailParams entry on the same article and makes it the app's
     * current item when its group id is positive.
     */
    private void setArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7341,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7341,
                    new Class[]{Article.class}, void.class);
        } else {
            this.article = article;
            mDetailParams.getInnerParamsWithOffset(detailIndex).article = article;
            if (this.article != null && this.article.mGroupId > 0L) {
                appData.setCurrentItem(this.article);
            }
        }
    }

    /**
     * Marks the article read inside the feed cell at ArticleImageUtils.defaultIndex: the first
     * sub-cell with the same group id is time-stamped and reported. A negative index, a feed list
     * too short or a cell without sub-cells does nothing.
     */
    private void markListItemRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7444,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7444,
                    new Class[]{Article.class}, void.class);
            return;
        }
        if (ArticleImageUtils.defaultIndex < 0 || article == null || appData == null) {
            return;
        }
        FeedView feedFragment = appData.getFeedFragment();
        if (feedFragment != null) {
            List<CellRef> cellRefList = new ArrayList<>();
            feedFragment.getCurrentList(-1, cellRefList);
            if (cellRefList == null || cellRefList.size() <= ArticleImageUtils.defaultIndex) {
                return;
            }

            CellRef cellRef = cellRefList.get(ArticleImageUtils.defaultIndex);
            if (cellRef == null || cellRef.subCells == null || cellRef.subCells.size() == 0) {
                return;
            }

            for (int i = 0; i < cellRef.subCells.size(); i++) {
                CellRef subCell = cellRef.subCells.get(i);
                if (subCell.article.mGroupId == article.mGroupId) {
                    //mark article read
                    subCell.article.mReadTimestamp = System.currentTimeMillis();
                    ArticleImageUtils.markArticleRead(getContext(), cellRef, i);
                    break;
                }
            }
        }
    }

    /**
     * For web articles, updates the presenter's status and loads this.articleUrl, or articleUrl2
     * when the article has no URL; an empty result loads nothing.
     */
    private void preloadArticleContent(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7508,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7508,
                    new Class[]{Article.class}, void.class);
        } else if (article != null && article.isWebArticle()) {
            ((ArticleDetailPresenter) getPresenter()).updateStatus(article.articleUrl, article.mGroupId);
            String url = this.articleUrl;
            if (!article.hasArticleUrl()) {
                url = articleUrl2;
            }
            if (!StringUtils.isEmpty(url)) {
                ((ArticleDetailPresenter) getPresenter()).loadArticle(url);
            }
        }
    }

    /**
     * Looks up a view under the root given to initView, so it can only run after initView.
     */
    private View findViewInRoot(int id) {
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7327,
                new Class[]{int.class}, View.class)
                ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7327,
                new Class[]{int.class}, View.class)
                : mContentContainer.findViewById(id);
    }

    /**
     * Builds the font tag for the built page: prefix m, s, l or xl for indexes 0 to 3, then the
     * comment font size (or ApiUrls.spacingLarge) converted to pixels. Index 2 at 18 dp and
     * density 2 gives l_36; other indexes give null.
     */
    private String getImageSizeTag(int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 7406,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(which)}, this, changeQuickRedirect, false,
                    7406, new Class[]{int.class}, String.class);
        }
        String sizeTag = null;
        int px = DetailStyleConfig.getCommentFontSize(which) > 0 ?
                (int) ViewUtils.dpToPx(getContext(), (float) DetailStyleConfig.getCommentFontSize(which)) :
                (int) ViewUtils.dpToPx(getContext(), (float) ApiUrls.spacingLarge[which]);
        if (which == 0)
            sizeTag = "m_" + px;
        else if (which == 1)
            sizeTag = "s_" + px;
        else if (which == 2)
            sizeTag = "l_" + px;
        else if (which == 3)
            sizeTag = "xl_" + px;
        return sizeTag;
    }

    /**
     * Runs every exposure check for the current scroll state; the comment-entered check runs only
     * in legacy mode, where comments sit in the same list.
     */
    private void bindPageHolder(ArticleBottomBar bar) {
        if (PatchProxy.isSupport(new Object[]{bar}, this, changeQuickRedirect, false, 7339,
                new Class[]{ArticleBottomBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar}, this, changeQuickRedirect, false, 7339,
                    new Class[]{ArticleBottomBar.class}, void.class);
            return;
        }
        trackConcernWordsShown(bar);
        trackLikeAndRewardsShown(bar);
        trackBottomItemsVisible(bar);
        if (detailAdapterSource.usesLegacyStrategy()) {
            checkCommentEntered(bar);
        }
        trackRelatedArticlesShown(bar);
        if (bar.controller != null) {
            bar.controller.updateExposure(locationBuffer);
        }
    }

    /**
     * Animates the web view to a restored position over 500 ms, starting 40 dp above it and
     * clamped at 0: target 1000 with 40 dp = 80 px runs 920 to 1000. Needs the same guards as
     * recordArticleRead, a web view still at the top and a positive target.
     */
    private void animateScrollBack(int scrollTarget) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollTarget)}, this, changeQuickRedirect, false, 7473,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollTarget)}, this, changeQuickRedirect, false, 7473,
                    new Class[]{int.class}, void.class);
        } else if (appData.getAbSettings().isEnableArticleRecord() && !isHostFinishing()
                && System.currentTimeMillis() - fragmentStartTime <= 1000L && viewHolder != null
                && viewHolder.bottomBar != null && !mDetailParams.jumpToComment
                && viewHolder.bottomBar.getScrollY() == 0 && scrollTarget > 0) {
            if (mAnimator == null) {
                mAnimator = new ValueAnimator();
                mAnimator.setInterpolator(new DecelerateInterpolator());
                mAnimator.setDuration(500L);
                mAnimator.addUpdateListener(new ScrollAnimationUpdateListener(this));
            }
            mAnimator.setIntValues(Math.max(0, scrollTarget - (int) ViewUtils.dpToPxOffset(
                    context, 40.0F)), scrollTarget);
            mAnimator.start();
        }
    }

    /**
     * Replaces the holder's comment adapters with fresh ones bound to this fragment; old ones are
     * destroyed and stopped first. Drawer mode builds a second adapter for its comment list, then
     * detailAdapterSource attaches them.
     */
    private void rebuildWebClients(ArticleBottomBar bar) {
        if (PatchProxy.isSupport(new Object[]{bar}, this, changeQuickRedirect, false, 7446,
                new Class[]{ArticleBottomBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar}, this, changeQuickRedirect, false, 7446,
                    new Class[]{ArticleBottomBar.class}, void.class);
            return;
        }
        if (bar != null) {
            if (bar.tabController != null) {
                bar.tabController.onDestroy();
                bar.tabController.onStop();
            }
            if (bar.pageController != null) {
                bar.pageController.onDestroy();
                bar.pageController.onStop();
            }
            bar.tabController = new CommentListAdapter(context, this, null, true, animationView);
            bar.tabController.setFeedModel(getArticle());
            bar.tabController.setCommentCallback(this);
            bar.tabController.setListener(this);
            bar.tabController.setUpdateMode(true);
            bar.tabController.groupId = getGroupId2();

            if (!detailAdapterSource.usesLegacyStrategy()) {
                bar.pageController = new CommentListAdapter(context, this, null, true, animationView);
                bar.pageController.setFeedModel(getArticle());
                bar.pageController.setCommentCallback(this);
                bar.pageController.setListener(this);
                bar.pageController.groupId = getGroupId2();
            }
            detailAdapterSource.setupArticleAdapters(bar);
        }
    }

    /**
     * Re-themes only while active and only when night mode changed since the last applied value.
     */
    public void onThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7407, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7407, new Class[0], void.class);
        } else if (isActive()) {
            boolean nightMode = appData.isNightMode();
            if (nightMode != this.nightMode) {
                if (viewHolder.controller != null) {
                    viewHolder.controller.applyNightMode();
                }
                if (loadingHelper != null) {
                    loadingHelper.refreshTextColor();
                }
                this.nightMode = nightMode;
                commentPresenter.updateTheme();
                DetailStyleApplier.setBackgroundColorByType(1, mContentContainer,
                        resources.getColor(ResColor.detail_background));
                applyNightMode(nightMode);
                if (mCatalogView != null) {
                    mCatalogView.applyTheme();
                }
            }
        }
    }

    /**
     * viewHolder.isRefreshing holds the night-mode value applyNightMode(bar, ...) last applied. In
     * day mode the overlay hides; in night mode it shows with no article or for a web article that
     * is not a catalog video.
     */
    void updateToolbarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7409, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7409, new Class[0], void.class);
            return;
        }
        if (viewHolder != null && viewHolder.overlayView != null) {
            if (!viewHolder.isRefreshing) {
                viewHolder.overlayView.setVisibility(View.INVISIBLE);
            } else {
                boolean visible = false;
                Article article = this.article;
                if (article == null) {
                    visible = true;
                } else if (article.isWebArticle()) {
                    if (viewHolder.isFixed) {
                        visible = !article.isCatalogVideo();
                    } else {
                        visible = !article.isCatalogVideo();
                    }
                }
                viewHolder.overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Once per fragment, logs no_comments_mode for flag level 1 or hide_mode for level 2; level 0
     * logs nothing but still uses up the one report.
     */
    public void reportCommentMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7413, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7413, new Class[0], void.class);
        } else {
            Article article = getArticle();
            if (!commentModeReported) {
                commentModeReported = true;
                String mode = "";
                switch (article.getFlagLevel()) {
                    case 1:
                        mode = "no_comments_mode";
                        break;
                    case 2:
                        mode = "hide_mode";
                        break;
                    default:
                        break;
                }
                if (!StringUtils.isEmpty(mode)) {
                    reportItemEvent(mode, article);
                }
            }
        }
    }

    /**
     * Category the presenter holds for this page.
     */
    public String getCategoryName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0], String.class)
                ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0],
                String.class)
                : ((ArticleDetailPresenter) getPresenter()).getCategory();
    }

    /**
     * Tells the page the native video closed, passing closeSource or, when empty,
     * defaultCloseSource. It restores the title bar in comment mode 0 and, when the tool bar was
     * hidden, shows it and shrinks the web view by its height, undoing the growth playVideo added.
     * Failures are ignored.
     */
    void closeVideoNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7428, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7428, new Class[0], void.class);
        } else {
            try {
                ArticleBottomBar bar = viewHolder;
                if (StringUtils.isEmpty(closeSource)) {
                    WebViewUtils.loadUrl(bar.bottomBar, "javascript:appCloseVideoNoticeWeb('" + defaultCloseSource + "')");
                } else {
                    WebViewUtils.loadUrl(bar.bottomBar, "javascript:appCloseVideoNoticeWeb('" + closeSource + "')");
                }
                if (!isHostFinishing()) {
                    if (getPosition2() == 0) {
                        getDetailActivity().setTitleBarVisible(true);
                    }
                    if (getDetailActivity().getToolBarVisibility() == View.GONE) {
                        getDetailActivity().setBottomBarVisible(true);
                        if (viewHolder != null && viewHolder.bottomBar != null) {
                            int toolbarHeight = getDetailActivity().getToolBar().getHeight();
                            viewHolder.bottomBar.getLayoutParams().height =
                                    viewHolder.bottomBar.getLayoutParams().height - toolbarHeight;
                            viewHolder.bottomBar.requestLayout();
                        }
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onRewardTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], void.class);
        } else {
            // The helper reports the timeout after an award (message 102): the reward text goes.
            progressFinished = true;
            hideRewardText();
        }
    }

    @Override
    public void onCountdownStart() {
        // The helper's countdown UI (message 10024, once per helper).
        showRewardView();
    }
    /**
     * Database helper assigned in clearState.
     */
    ArticleDBHelper featureHelper;
    /**
     * Digg and bury action sender built in clearState; sendItemEvent uses it.
     */
    DiggBuryController actionHelper;
    View customView;
    /**
     * Enter source put into the web request headers for articles with a user source; enterSource
     * is used otherwise.
     */
    String userEnterSource;
    /**
     * Font size preference taken in clearState; bindBottomContent maps it to the tt_font value or
     * a text zoom.
     */
    int fontSizePref;
    float mScrollPercent;
    /**
     * Per-page store; it holds an image result that arrived before the page content loaded.
     */
    final DetailPageStore detailPageStore = new DetailPageStore();
    boolean hasLoadedFloatReward;
    String enterSource;

    /**
     * Marks the close as a close-button press before closing.
     */
    public void onCloseClick() {
        closeButtonClicked = true;
        onBackPressed2();
    }

    /**
     * Tells the page script it is no longer shown.
     */
    public void onPageHide() {
        notifyPageDisappear();
    }

    /**
     * Logs write_button and opens the writer: input directly in legacy mode, the drawer with a
     * pending write otherwise.
     */
    public void onWriteButtonClick() {
        onText("write_button");
        if (detailAdapterSource.usesLegacyStrategy()) {
            showCommentInput();
        } else {
            viewHolder.hasPendingWork = true;
            toggleDrawer();
        }
    }

    /**
     * Legacy mode scrolls to the comments with the bottom view; drawer mode toggles the drawer.
     */
    public void onCommentButtonClick() {
        mDrawerOpened = true;
        if (detailAdapterSource.usesLegacyStrategy()) {
            scrollToPosition(true, 4, true);
        } else {
            toggleDrawer();
        }
    }

    /**
     * Ignored while the drawer animates (isShowing). isHidden is true while the drawer is open, as
     * onBackPressed treats it: a pending write calls showBar again, otherwise the drawer closes,
     * pausing its adapter and restoring the tool bar actions. A closed drawer opens and resumes
     * its adapter.
     */
    public void toggleDrawer() {
        if (viewHolder == null || viewHolder.swipeBackLayout == null || viewHolder.isShowing) {
            return;
        }
        if (viewHolder.isHidden) {
            if (viewHolder.hasPendingWork) {
                viewHolder.showBar();
            } else {
                getDetailActivity().getToolBar().showAllActions();
                viewHolder.pageController.onPause();
                viewHolder.startHideAnimation();
                onText("handle_close_drawer");
            }
        } else {
            viewHolder.pageController.onResume();
            viewHolder.showBar();
            onText("handle_open_drawer");
        }
    }

    public void onPageShow() {

    }

    public void onDetailShown() {

    }

    /**
     * Requests the next block of related items, keyed by how many are already shown and the group
     * id. holder.isInitialized marks a request in flight; onRelatedLoaded clears it and drops
     * replies for another count. No article shows the empty state, offline shows no-data.
     */
    void loadMoreRelated() {
        ArticleBottomBar holder = viewHolder;
        if (holder == null) {
            return;
        }
        if (article == null) {
            holder.shareMenu.showEmptyState();
        } else if (!holder.isInitialized) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                showRelatedNoData();
            } else {
                EventLogger2.onEvent(getContext(), "detail", "related_loadmore");
                holder.shareMenu.showLoading();
                holder.isInitialized = true;
                BlockKey query = new BlockKey(holder.controller.getRelatedItems().size(), article.mGroupId);
                query.itemId = article.getItemId();
                query.aggrType = article.getAggrType();
                ((ArticleDetailPresenter) getPresenter()).loadComments(query.getKey(), query);
            }
        }
    }

    public void hideBottomNoData() {
        if (loadingHelper != null) {
            loadingHelper.setVisibility(View.GONE);
        }
    }

    /**
     * Only offline and with a comment footer: the no-network view is built once in that footer
     * with its retry going to ArticleContentClickListener, then shown while the footer's own
     * controls hide.
     */
    public void showBottomNoData() {
        if (viewHolder == null || viewHolder.adMenu == null
                || viewHolder.adMenu.getContainer() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        if (loadingHelper == null) {
            loadingHelper =
                    NoDataViewFactory.createNoDataView(getContext(), viewHolder.adMenu.getContainer(),
                            NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(getString(R.string.not_network_tip)),
                            NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(
                                    getString(R.string.not_network_retry),
                                    new ArticleContentClickListener(this))));
        }
        loadingHelper.show();
        loadingHelper.setVisibility(View.VISIBLE);
        viewHolder.adMenu.hideControls();
    }

    /**
     * Hides the related footer's no-network view when it exists.
     */
    public void hideRelatedNoData() {
        if (mErrorDialog != null) {
            mErrorDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Only offline and with a related footer: the no-network view is built once there, retry going
     * to ArticleFooterClickListener, then shown while the footer's controls hide.
     */
    public void showRelatedNoData() {
        if (viewHolder == null || viewHolder.shareMenu == null
                || viewHolder.shareMenu.getContainer() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }

        if (mErrorDialog == null) {
            mErrorDialog = NoDataViewFactory.createNoDataView(getContext(),
                    viewHolder.shareMenu.getContainer(),
                    NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                    NoDataViewFactory.NoDataText.create(getString(R.string.not_network_tip)),
                    NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(
                            getString(R.string.not_network_retry),
                            new ArticleFooterClickListener(this))));
        }
        mErrorDialog.show();
        mErrorDialog.setVisibility(View.VISIBLE);
        viewHolder.shareMenu.hideControls();
    }

    /**
     * Fades the progress bar out when visible; animation failures are ignored.
     */
    @Override
    public void hideLoading() {
        if (isHostFinishing()) {
            return;
        }
        try {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.startAnimation(anim);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * Leaves the web page's fullscreen view: hides and empties the frame, exits fullscreen,
     * restores the bars, clears customView and then tells the web view through the saved callback.
     * Without a custom view only the callback is dropped.
     */
    public void onHideCustomView() {
        if (customView == null) {
            mCustomViewCallback = null;
            return;
        }
        try {
            fullscreenVideoFrame.setVisibility(View.GONE);
            fullscreenVideoFrame.removeView(customView);
            ViewUtils.setFullScreen(getActivity(), false);

            if (!isHostFinishing()) {
                if (getPosition2() == 0) {
                    getDetailActivity().setTitleBarVisible(true);
                }

                if (getDetailActivity().getToolBarVisibility() == View.GONE) {
                    getDetailActivity().setBottomBarVisible(true);
                }
            }

            customView = null;
            mCustomViewCallback.onCustomViewHidden();
        } catch (Throwable e) {
            Logger.error(TAG2,
                    "exception in : client_onHideCustomView : " + e.toString());
        }
    }

    /**
     * This page has no web bridge session.
     */
    @Override
    public DetailWebBridge getDetailSession() {
        return null;
    }

    /**
     * Obtain the scroll record of the current page, creating it on first use.
     *
     * @return record obtained, or {@code null} if there is no current url
     */
    ScrollRecord getScreenStat() {
        final String article = getOriginalUrlHost();
        if (article == null) {
            return null;
        }
        ScrollRecord record =
                mScrollRecords.get(article);
        if (record == null) {
            record = new ScrollRecord();
            record.url = article;
            // The map size becomes the creation order, so the first page URL gets 0.
            record.flags = mScrollRecords.size();
            mScrollRecords.put(article, record);
        }
        return record;
    }

    /**
     * Saves the impression tracker of every page state with a non-negative index under its item
     * name; called from onDestroy.
     */
    void saveDownloadState() {
        Iterator<Map.Entry<String, ArticlePageState>> itemIterator =
                itemStates.entrySet().iterator();
        while (itemIterator.hasNext()) {
            Map.Entry<String, ArticlePageState> entry = itemIterator.next();
            ArticlePageState state = entry.getValue();

            if (state == null || state.index < 0) {
                continue;
            }

            AppItemData adDownload =
                    state.downloadInfo;
            if (adDownload != null) {
                ImpressionTracker tracker = adDownload.impressionManager;
                if (tracker != null) {
                    ImpressionHelper.getInstance().saveTarget(tracker,
                            adDownload.name);
                }
            }
        }
    }

    /**
     * Resolves the page key with an empty URL so mAdHelper is the current page's and pauses it,
     * then updates the page's scroll record. Screen 1000, content 4000 and deepest scroll 1500
     * give (1500 + 1000) / 4000 = 0.625 and 4 screens; the percentage only grows. Unknown heights
     * reset both to 0.
     */
    public void updateScrollRecord() {
        getItemKey("");
        if (mAdHelper != null) {
            mAdHelper.onPause();
        }

        final int screenHeightDips = getSwipeOverlayHeight();
        final int webHeightDips = getWebContentHeight();

        final ScrollRecord stat = getScreenStat();

        if (stat == null) {
            return;
        }
        // get the maximum value it scrolled to
        final int maxScrollHeight = stat.maxScrollHeight;

        if (webHeightDips == 0 || screenHeightDips == 0) {
            stat.screenCount = 0;
            stat.percentage = 0.0f;
        } else {
            final float percentage =
                    (maxScrollHeight + screenHeightDips) / (float) webHeightDips;
            final int totalScreenHeight =
                    webHeightDips / screenHeightDips
                            + ((webHeightDips % screenHeightDips == 0) ? 0 : 1);
            stat.screenCount = totalScreenHeight;
            stat.percentage = Math.max(stat.percentage, percentage);
        }
    }

    /**
     * Whether the page counts as loaded for the pause reports.
     */
    public boolean hasLoadedOnce() {
        return hasLoadedOnce;
    }

    /**
     * Layout chosen by the view binder's strategy.
     */
    @Override
    public int getLayoutId() {
        return detailAdapterSource.getAltLayoutId();
    }

    int findPlayableIndex(ArticleBottomBar holder) {
        if (holder != null && holder.presenter != null && !isWebMode()) {
            int page = holder.presenter.count;
            // The current page counts only if its flag is unset and its bucket has more pages;
            // otherwise, or in web mode, -1 is returned.
            if (!holder.presenter.flags[page]
                    && holder.presenter.buckets[page].hasMore) {
                return page;
            }
        }
        return -1;
    }

    /**
     * The presenter is the ArticleDetailPresenter built by createAdapter.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter(Context context) {
        return createAdapter(context);
    }

    /**
     * Returns the CommentPair for group id: the cached one, else the holder's pair when it belongs
     * to that group, else a new pair, which is then cached. The result always becomes the holder's
     * pair.
     */
    CommentPair getPresenter(long id, ArticleBottomBar holder) {

        CommentPair info = pageInfoCache.get(id);
        // nothing cached for this group yet
        if (info == null) {
            // First, check if what we want stored in cache temporarily.
            if (holder.presenter != null && id == holder.presenter.groupId) {
                info = holder.presenter;
            } else {
                // Since no item list exists, we create a fresh one for it.
                info = new CommentPair(id);
            }
            pageInfoCache.put(id, info);
        }

        if (holder.presenter != info) {
            holder.presenter = info;
        }

        return info;
    }

    /**
     * Load the article url into the holder's web view.
     *
     * @param appendParams whether font, day mode and image options are appended to the url fragment
     * @return the url actually loaded, or an empty string if there is no holder
     */
    @Override
    public String bindBottomContent(ArticleBottomBar holder, String url, boolean appendParams) {
        if (holder == null) {
            return "";
        }
        // Both views are shown before loading, since a built page or an earlier state may have
        // hidden them.
        ViewUtils.setViewVisibility(holder.scrollView, View.VISIBLE);
        ViewUtils.setViewVisibility(holder.bottomBar, View.VISIBLE);
        // An image result that arrived before the page loaded is replayed now and cleared.
        if (detailPageStore.getPage(detailIndex).pendingImageLoad != null) {
            onRemoteImageLoaded(detailPageStore.getPage(detailIndex).pendingImageLoad.groupId,
                    detailPageStore.getPage(detailIndex).pendingImageLoad.index,
                    detailPageStore.getPage(detailIndex).pendingImageLoad.success, false);
            detailPageStore.getPage(detailIndex).pendingImageLoad = null;
        }
        // A new load: the tags of an earlier load are cleared and webContentLoaded tells
        // onRemoteImageLoaded to call the page directly.
        resetWebState();
        holder.bottomBar.setTag(R.id.tag_webview_state, null);
        holder.webContentLoaded = true;
        if (appendParams) {
            // fontSizePref 0 (or any other value) gives m, 1 gives s, 2 gives l, 3 gives xl.
            String fontSize = "m";
            if (fontSizePref == 1) {
                fontSize = "s";
            } else if (fontSizePref == 2) {
                fontSize = "l";
            } else if (fontSizePref == 3) {
                fontSize = "xl";
            }
            int loadImagePref = appData.getFlowMode();
            com.bytedance.common.utility.NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
            // 1 only on 4G with the 4G image setting on.
            int loadOn4G = appData.getAbSettings().isLoadImage4G()
                    && type == com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE_4G ? 1 : 0;
            // 2 means images are only loaded on wifi
            int loadImage = type != com.bytedance.common.utility.NetworkUtils.NetworkType.NONE
                    && (type == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI || loadImagePref != 2 || loadOn4G != 0) ? 1 : 0;
            // tt_daymode is 1 in day mode and 0 in night mode.
            int dayMode = appData.isNightMode() ? 0 : 1;
            StringBuilder builder = new StringBuilder(url);
            // Parameters go in the URL fragment: page becomes page#tt_font=m&..., and page#a
            // becomes page#a&tt_font=m&...; normalizeUrl strips them again for record keys.
            if (url != null && url.indexOf('#') > 0) {
                builder.append("&");
            } else {
                builder.append("#");
            }
            builder.append("tt_font=").append(fontSize);
            builder.append("&tt_daymode=").append(dayMode);
            builder.append("&tt_image=").append(loadImage);
            builder.append("&tt_from=app");
            String h5Settings = appData.getAppSettings().getH5Settings();
            if (!StringUtils.isEmpty(h5Settings)) {
                try {
                    // Malformed h5 settings are ignored and leave the URL as built.
                    if (new JSONObject(h5Settings).getInt("pic_top_grid") == 1) {
                        builder.append("&pic_top_grid=1");
                    }
                } catch (JSONException e) {
                    // ignored
                }
            }
            url = builder.toString();
        } else {
            // Without URL parameters the font size is applied as text zoom instead.
            setLayerType(holder.bottomBar, fontSizePref);
        }
        // Marks whether the loaded URL carries the tt parameters.
        holder.bottomBar.setTag(R.id.tag_webview_tt_params, appendParams ? Boolean.TRUE : null);
        holder.bottomBar.setTag(R.id.tag_webview_data, null);
        holder.bottomBar.setTag(R.id.tag_webview_extra, null);
        // Headers carry the enter source and the article URL.
        HashMap<String, String> headers = new HashMap<>();
        if (article != null) {
            String enterSource = this.enterSource;
            WebHeaderHelper.putHeaders(headers,
                    article.hasUserSource() ? userEnterSource : enterSource,
                    article.articleUrl);
        }
        WebViewLoader.loadUrl(url, holder.bottomBar, headers);
        // The presenter's web view client is told the URL it will see.
        setCurrentUrl(url);
        if (article != null) {
            updateArticleState(article);
        }
        bindPageHolder(holder);
        // Content-size changes are watched from now on, which drives onContentResize.
        holder.scrollView.setEnableDetectContentSizeChange(true);
        return url;
    }

    /**
     * Grows the web view toward the scaled content height, capped at the scroll view height, and
     * never shrinks it: content 800 at scale 2.0 with a 1400 px scroll view gives min(1600, 1400)
     * = 1400.
     */
    @Override
    public void onContentResize(int contentHeight) {
        if (viewHolder != null && viewHolder.bottomBar != null) {
            int height = Math.min((int) (contentHeight * WebViewHelper.getScale(viewHolder.bottomBar)),
                    viewHolder.scrollView.getHeight());
            if (viewHolder.bottomBar.getLayoutParams().height < height) {
                viewHolder.bottomBar.getLayoutParams().height = height;
                viewHolder.bottomBar.requestLayout();
            }
        }
    }

    /**
     * Removes the comment the comment page reported deleted (request 100) through
     * presenter.removeItem(1, id); when removed, the selected tab is redrawn, the article count
     * drops by one and the title, count and footer update.
     */
    void onCommentDeleted(long commentId) {
        if (viewHolder != null && viewHolder.presenter.removeItem(1, commentId)) {
            CommentListAdapter adapter;
            if (detailAdapterSource.usesLegacyStrategy()) {
                adapter = viewHolder.tabController;
            } else {
                adapter = viewHolder.pageController;
            }
            adapter.setItems(viewHolder.presenter.buckets[viewHolder.presenter.count].items);
            adapter.notifyDataSetChanged();
            article.mCommentCount--;
            updateArticleState(article);
            updateListState(viewHolder, viewHolder.presenter);
        }
    }

    /**
     * Passes an image load result to the page script as image_load_cb(index, success, isOrigin)
     * when it belongs to the shown article. Other groups, non-positive ids and negative indexes
     * are dropped.
     */
    @Override
    public void onRemoteImageLoaded(long imageGroupId, int index, boolean success, boolean isOrigin) {
        if (isHostFinishing() || imageGroupId <= 0L || index < 0) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG2, "onRemoteImageLoaded " + imageGroupId + " " + index + " " + success + " " + isOrigin);
        }
        ArticleBottomBar holder = viewHolder;
        if (holder == null) {
            return;
        }
        long currentGroupId;
        if (article != null) {
            currentGroupId = article.mGroupId;
        } else {
            currentGroupId = groupId;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG2,
                    "== check image_load_cb " + imageGroupId + " " + index + " " + currentGroupId + " "
                            + holder.isReady);
        }
        // notify the page only when the image belongs to the article currently shown
        if (currentGroupId == imageGroupId && !holder.webContentLoaded) {
            // The page is not loaded yet: bindBottomContent replays the result.
            detailPageStore.getPage(detailIndex).pendingImageLoad =
                    new DetailPageStore.PendingImageLoad(imageGroupId, index, success);
        }
        if (currentGroupId == imageGroupId && holder.webContentLoaded) {
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:image_load_cb(");
            builder.append(index);
            builder.append(", ").append(success ? "true" : "false");
            builder.append(", ").append(isOrigin ? "true" : "false");
            String script = builder.append(")").toString();
            WebViewUtils.loadUrl(holder.bottomBar, script);
        }
    }
    View mExtraView;
    LinearLayout mExtraLayout;
    int mContentState;
    ArticleMonitor articleMonitor;
    protected SpipeData spipeData;
    boolean mStateFlag;
    boolean mReadFlag;
    int mScrollState;

    /**
     * True while a URL-less article waits for built content (set in bindArticle); meanwhile full
     * progress reveals the content, a null detail shows the error view and finished pages post
     * DelayedLoadRunnable.
     */
    private boolean isRefreshing;

    /**
     * Looks up the views, wires the footers and headers for the chosen strategy, sizes thumbnails
     * and builds the extra panel. viewHolder must already exist, which onCreate ensures.
     */
    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[] { rootView }, this, patchRedirect11, false, 7335, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { rootView }, this, patchRedirect11, false, 7335, new Class[] { View.class }, Void.TYPE);
            return;
        }
        context = getContext();
        mContentContainer = (ViewGroup) rootView;
        fullscreenVideoFrame = (FullscreenVideoFrame)findViewInRoot(ResId.fullscreen_video_frame);
        mFullscreenContainer = (FrameLayout)findViewInRoot(ResId.fullscreen_container);
        progressBar = (ProgressBar) findViewInRoot(ResId.progress_bar);
        mSwipeOverlay = (SwipeOverlayFrameLayout) findViewInRoot(ResId.swipe_overlay);
        mWebContainer = (FrameLayout) findViewInRoot(ResId.web_container);
        rewardView = (DetailRewardView) findViewInRoot(ResId.reward_view);
        viewHolder.scrollView = (DetailScrollView)findViewInRoot(ResId.detail_scroll_view);
        viewHolder.scrollView.setVerticalScrollBarEnabled(true);
        viewHolder.bottomBar = (ScrollWebView)findViewInRoot(ResId.detail_web_view);
        viewHolder.relatedList = (ListView)findViewInRoot(ResId.detail_list);
        viewHolder.toolbar = (RelativeLayout)findViewInRoot(ResId.detail_toolbar);
        viewHolder.overlayView = findViewInRoot(ResId.overlay_view);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // This footer becomes the comment footer (adMenu) in both modes.
        View relatedFooter = inflater.inflate(ResLayout.list_footer, viewHolder.relatedList, false);
        View relatedFooterView = relatedFooter.findViewById(ResId.footer_state);
        viewHolder.adMenu = new ArticleHeaderListener(relatedFooterView);
        viewHolder.adMenu.hide();
        viewHolder.hintView = (TextView) relatedFooter.findViewById(ResId.footer_text);
        
        detailAdapterSource.bindArticleViews(mContentContainer, viewHolder, context);
        
        // Legacy mode shows comments in the related list, so the comment footer goes there; drawer
        // mode puts it under the comment list and adds a related footer (shareMenu) to the related
        // list.
        if (detailAdapterSource.usesLegacyStrategy()) {
            viewHolder.relatedList.addFooterView(relatedFooter, null, false);
        } else {
            viewHolder.commentList.addFooterView(relatedFooter, null, false);
            View commentFooter = inflater.inflate(ResLayout.list_footer, viewHolder.commentList, false);
            View footerView = commentFooter.findViewById(ResId.footer_state);
            viewHolder.shareMenu = new ArticleFooterListener(footerView);
            viewHolder.countView = (TextView) commentFooter.findViewById(ResId.footer_text);
            viewHolder.relatedList.addFooterView(commentFooter, null, false);
            // Starting offline, the related footer shows its hint and the no-network view.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                viewHolder.shareMenu.showHintState();
                showRelatedNoData();
            } else {
                viewHolder.shareMenu.hide();
            }
        }

        // Example: 1080 px wide with 60 px margin gives (1080 - 60) / 3 = 340, then clamped
        // between the min and max widths.
        int maxImageWidth = context.getResources().getDimensionPixelSize(ResDimen.image_max_width);
        int newImageWidth = context.getResources().getDimensionPixelSize(ResDimen.image_min_width);
        int screenImageWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(ResDimen.image_horizontal_margin)) / 3;
        screenImageWidth = screenImageWidth >= newImageWidth ? screenImageWidth : newImageWidth;
        screenImageWidth = screenImageWidth <= maxImageWidth ? screenImageWidth : maxImageWidth;
        imageWidth = screenImageWidth;
        imageHeight = screenImageWidth * 9 / 16;

        imageConfig = new BitmapUtils(context);
        httpHelper = new HttpHelper();
        layoutInflater = LayoutInflater.from(context);
        mNetworkMonitor=new NetworkStateMonitor(context);
        imageLoaderConfig = new ImageLoader(getContext(), httpHelper,16,20,2,imageConfig,imageWidth,imageHeight);
        LinearLayout headerTop = (LinearLayout) inflater.inflate(ResLayout.detail_header, viewHolder.relatedList, false);
        View bottom = inflater.inflate(ResLayout.detail_extra_header, viewHolder.relatedList, false);
        // The scroll view gets the article header and the comment footer it measures against.
        viewHolder.scrollView.bindViews(headerTop, relatedFooter);
        viewHolder.controller = new ArticleExtraPanel(getActivity(), this, headerTop, bottom, layoutInflater, 
                mNetworkMonitor, imageLoaderConfig, imageWidth, imageHeight);
        viewHolder.relatedList.addHeaderView(headerTop, null, false);
        // Only legacy mode shows the extra header in the list.
        if (detailAdapterSource.usesLegacyStrategy()) {
            viewHolder.relatedList.addHeaderView(bottom, null, false);
        }

        // Multi-page mode also has the delete stub and view.
        if (delayedVisible) {
            deleteStub = (ViewStub)findViewInRoot(ResId.delete_stub);
            deleteView = (DeleteView)findViewInRoot(ResId.delete_view);
        }
        // The error stub is inflated later, on first use in getErrorView.
        errorStub = (ViewStub) findViewInRoot(ResId.error_stub);

    }

    /**
     * Configures the web view after initView: slide disabled for the normal-share setting,
     * background colors, the search handler, hardware layers from Jelly Bean unless turned off,
     * the presenter's clients and the user agents. It then tags the root with the holder, tracks
     * the page and builds the comment adapters.
     */
    @Override
    public void restoreView(View container, Bundle savedInstanceState) { 
        if (PatchProxy.isSupport(new Object[] { container, savedInstanceState }, this, patchRedirect11, false, 7337, new Class[] { View.class, Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { container, savedInstanceState }, this, patchRedirect11, false, 7337, new Class[] { View.class, Bundle.class }, Void.TYPE);
            return;
        }
        final boolean isSwipeSwitchOff = appData.getAbSettings().isNormalShare();
        if (isSwipeSwitchOff) {
            getDetailActivity().setSlideEnabled(false);
        }
        mSwipeOverlay.setVisibility(View.VISIBLE);
        animationView = AnimationImageView2.create(mContentContainer);
        DetailStyleApplier.setBackgroundColorByType(1, mContentContainer, resources.getColor(ResColor.detail_background));
        viewHolder.bottomBar.setBackgroundColor(resources.getColor(ResColor.detail_background));
        
        registerScrollListener();

        boolean enableHWAccelerated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !mDetailParams.noHwAcceleration;
        
        WebViewHelper.getInstance(getContext()).setLayerEnabled(enableHWAccelerated).attach(viewHolder.bottomBar);
        viewHolder.bottomBar.setWebViewClient(((ArticleDetailPresenter)getPresenter()).getBottomBar());
        viewHolder.bottomBar.setWebChromeClient(((ArticleDetailPresenter)getPresenter()).getHeaderView());
        // The web view's default agent is given to AppLog before the app agent replaces it.
        String ua = viewHolder.bottomBar.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua))
            AppLog.setUserAgent(ua);
        
        closeSource = appData.buildUserAgent(getContext(), viewHolder.bottomBar);
        articleUrl2 = BaseUtil.getUserAgent(getContext(), viewHolder.bottomBar);
        applyUserAgent(article, viewHolder.bottomBar);
        viewHolder.scrollView.setDisableInfoLayer(disableInfoLayer);
        findViewInRoot(ResId.detail_holder_root).setTag(viewHolder);
        PageTracker.track(appData.getTrackCategory(), appData.getTrackLabel(), appData.getTrackExtra());
        rebuildWebClients(viewHolder);
        // With preload off the scroll view is detached here and re-added on the first onResume.
        if (disablePreload) {
            mWebContainer.removeView(viewHolder.scrollView);
        }
    }
    
    /**
     * Shows the web page's fullscreen view, only while ignoreScroll is true. A second view while
     * one shows is refused by hiding it at once; otherwise the frame gets the view, the activity
     * goes fullscreen and the title bar (comment mode 0) and bottom bar hide.
     */
    @Override
    public void onShowCustomView(final View custom, final WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[] { custom, callback }, this, patchRedirect11, false, 7478, new Class[] { View.class, WebChromeClient.CustomViewCallback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { custom, callback }, this, patchRedirect11, false, 7478, new Class[] { View.class, WebChromeClient.CustomViewCallback.class }, Void.TYPE);
        } else if(!ignoreScroll){
            return;
        } else {
            try {
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {          
                   
                    mCustomViewCallback = callback;
                    fullscreenVideoFrame.addView(custom);
                    ViewUtils.setFullScreen(getDetailActivity(), true);
                        customView = custom;
                    if (!isHostFinishing() && customView != null) {
                        if (getPosition2() == 0) {
                            getDetailActivity().setTitleBarVisible(false);
                        }
                        getDetailActivity().setBottomBarVisible(false);
                    }
                    fullscreenVideoFrame.setVisibility(View.VISIBLE);
                    fullscreenVideoFrame.requestFocus();
                }
            } catch (Throwable e) {
                Logger.error(TAG2, "exception in : client_onHideCustomView : " + e.toString());
            }
        }
    }

    @Override
    public void onDomReady(WebView webview) {
    }
    
    /**
     * Only for this page's web view. While isRefreshing the bar hides and at 100 the content is
     * revealed: the error view hides in multi-page mode, the container shows otherwise. Else
     * progress below 100 shows the bar and 100 hides it.
     */
    @Override
    public void onWebProgressChanged(WebView webview, int progress) {
        if (PatchProxy.isSupport(new Object[] { webview, new Integer(progress) }, this, patchRedirect11, false, 7477, new Class[] { WebView.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { webview, new Integer(progress) }, this, patchRedirect11, false, 7477, new Class[] { WebView.class, Integer.TYPE }, Void.TYPE);
        } else {
            if (isHostFinishing()) {
                return;
            }
            if (viewHolder == null || viewHolder.bottomBar != webview) {
                return;
            }
      
            if (isRefreshing) {
                hideLoading();
                if (progress >= 100) {
                    if (delayedVisible) {
                        getErrorView().hide();
                    } else {
                        mContentContainer.setVisibility(View.VISIBLE);
                        getDetailActivity().setLoadingState(false);
                    }
                }
            } else {                  
    
                if (progress >= 100) {
                    hideLoading();
                } else {
                    showProgress(progress);
                }
            }
               
        }
    }

    /**
     * Fades the web container in on the first page, after 400 ms over 100 ms, except on Android
     * 4.4 or when settings disable it; also completes the delayed close and schedules
     * DelayedLoadRunnable while refreshing.
     */
    @Override
    public void onWebPageFinished(WebView webview, String url) {
        if (PatchProxy.isSupport(new Object[] { webview, url }, this, patchRedirect11, false, 7470, new Class[] { WebView.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { webview, url }, this, patchRedirect11, false, 7470, new Class[] { WebView.class, String.class }, Void.TYPE);
            return;
        }
        // fade the web content in on the first page
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT && !appData.getAppSettings().disableDetailWebViewAnimation()){
            if (mCurrentPage == 0 && mWebContainer != null) {
                mWebContainer.setAlpha(0.f);
                Animator animator = ViewAnimations.fadeIn(mWebContainer, new TitleBarAnimatorListener(this));
                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(400);
                animator.setDuration(100);
                animator.start();
            }
        }

        if (blankTime > 0L && "about:blank".equals(url)) {
            isContentReady = true;
        }
        if (isRefreshing) {
            // DelayedLoadRunnable runs 5 seconds after the page finished.
            webview.postDelayed(new DelayedLoadRunnable(this), 5000);
        }
    }

    /**
     * While active, shows the award amount after the coin label on the reward view.
     */
    @Override
    public void onReward(AwardResult result) {
        if (PatchProxy.isSupport(new Object[] { result }, this, patchRedirect11, false, 7526, new Class[] { AwardResult.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { result }, this, patchRedirect11, false, 7526, new Class[] { AwardResult.class }, Void.TYPE);
            return;
        }
        if (isActive() && rewardView != null && result != null) {
            rewardView.setRewardText("金币+" + result.amount);
            rewardView.showReward();
        }
    }
    /**
     * Handles a loaded ArticleDetail. With hasImage the article goes to the activity. Otherwise
     * the page is built from groupSource and h5Extra, the pgc entry is offered, and content older
     * than the refresh interval is reloaded when online.
     */
    @Override
    public void setImageHandler(ArticleDetail ad) {
        if (PatchProxy.isSupport(new Object[] { ad }, this, patchRedirect11, false, 7497, new Class[] { ArticleDetail.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { ad }, this, patchRedirect11, false, 7497, new Class[] { ArticleDetail.class }, Void.TYPE);
            return;
        }
        // A null detail (the load failed) shows the error state on a page still waiting for its
        // content; otherwise it is ignored.
        if (ad == null) {
            if (isRefreshing && !isHostFinishing()) {
                hideLoading();
                showError();
            }
            return;
        }
        if (ad.hasImage) {
            if (!isHostFinishing()) {     
                if (delayedVisible) {                   
                    getDetailActivity().handleArticleDelayed(article);
                } else {                  
                    getDetailActivity().handleArticle(article);
                }
            }
        } else {
            // A waiting page shows the loading state (error view in multi-page mode, hidden
            // container otherwise).
            if (isRefreshing) {
                if (delayedVisible) {
                    getErrorView().showLoading();
                } else {
                    getDetailActivity().setLoadingState(true);
                    mContentContainer.setVisibility(View.INVISIBLE);
                }
                hideLoading();
            }
            String ng = ad.groupSource;
            String h5Extra = ad.h5Extra;
            // The entry keeps the detail so later binds use it without loading.
            mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo = ad;
            
            sendPlatformAction(ad.mediaName, ad.mediaAvatarUrl, ad.mediaId, true);
            // Ad entries with a groupSource use it as the article URL.
            if (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0 && !StringUtils.isEmpty(groupSource)) {
                article.articleUrl = groupSource;
            }
            if (viewHolder != null) {
                applyUserAgent(article, viewHolder.bottomBar);
            }
            
            recordReadArticle(article);
            boolean noNgUrl = StringUtils.isEmpty(ng);
            boolean isNetworkAvaliable = NetworkUtils2.isNetworkAvailable(context);
            bindContent(viewHolder, ng, h5Extra);
            long now = System.currentTimeMillis();
            // The interval in seconds comes from appData.getMaxTabs(), or the detail's behotTime
            // when positive; values outside 1–3600 become 600.
            long refreshInterval = appData.getMaxTabs();
            if (ad.behotTime > 0) {
                refreshInterval = ad.behotTime;
            }
            if (refreshInterval <= 0 || refreshInterval > 3600) {
                refreshInterval = 600;
            }
            // Example: interval 600 and content published 20 minutes ago, 1,200,000 ms, exceeds
            // 600 × 1000 and triggers a reload.
            long freshLength = now - ad.publishTime;
            if (Logger.isDebug()) {
                Logger.debug(TAG2, "check refresh: " + now + " - " + ad.publishTime + " = " +
                            freshLength + "  " + refreshInterval * 1000);
            }
           
            // start re-load if refresh condition match
            if (freshLength > refreshInterval * 1000 && isNetworkAvaliable) {
                String absTitle = ad.abstractText;
                if (Logger.isDebug()) {
                    Logger.info(TAG2, "try refresh detail: " + article.mGroupId + " " + absTitle);
                }
                String key = article.getItemKey();
                ((ArticleDetailPresenter) getPresenter()).loadPreviousArticle(key, article, absTitle);
                isInitialLoadDone = true;
            }
           
            updateScrollOverState(viewHolder, article);

            reloadContent();
            // update read counter
            if (viewHolder.isFixed) {
                readStartTime = System.currentTimeMillis();
                articleFeedItem = new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType);
                adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
            }
            boolean isReadStats = mDetailParams.getInnerParamsWithOffset(detailIndex).readStats;
            // Read stats update only when the entry asks for them and the content is non-empty.
            if(isReadStats && !noNgUrl)
                updateReadStats();    
            cancelTranscode();
        }        
    }
    /**
     * Remembers the comment for containsComment.
     */
    public void addDetailItem(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean request) {
        if (PatchProxy.isSupport(new Object[] { item, new Byte(request ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7501, new Class[] { com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { item, new Byte(request ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7501, new Class[] { com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        commentItems.add(item);        
    }

    /**
     * Handles a finished comment page request. Stale replies (counter mismatch) and replies after
     * the host finished are dropped; failures set the footer of the selected tab, successes merge
     * into the bucket, restyle dividers and update footer, list, counts and pending jumps.
     */
    @Override
    public void onAdStatus(CommentRequest req, boolean success) {
        if (PatchProxy.isSupport(new Object[] { req, new Byte(success ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7499, new Class[] { CommentRequest.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { req, new Byte(success ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7499, new Class[] { CommentRequest.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (isHostFinishing()) {
            return;
        }

        if (req == null || req.article == null 
                || req.type != viewHolder.presenter.buckets[req.tabIndex].getCounter()) {
            return;
        }
        // Only the selected tab updates the visible footer and list, and never while comments are
        // hidden.
        final boolean isCurrentTab = req.tabIndex == viewHolder.presenter.count && !isWebMode();

        final long groupId = req.article.mGroupId;
        final long itemId = req.article.mItemId;
        
        if (Logger.isDebug()) {
            Logger.info(TAG2, "onCommentLoaded " + groupId + " " + req.tabIndex + " " + req.offset + " " + success);
        }
        
        ArticleBottomBar currentHolder = viewHolder;
        // The tab's loading flag is cleared first so a retry can start.
        currentHolder.presenter.flags[req.tabIndex] = false;
        
        if (!success) {
            if (currentHolder != null && isCurrentTab) {
                // Error code 12 shows the no-data view; any other failure shows the no-network
                // footer.
                if (req.errorCode == 12) {
                    showBottomNoData();
                } else {
                    currentHolder.adMenu.showNoNetwork();
                }
            }
        } else {
            ArticleBottomBar holder = currentHolder;
            final CommentBucket bucket = viewHolder.presenter.buckets[req.tabIndex];
            // The first successful load stamps the bucket; loadComments reloads once this is older
            // than 10 minutes.
            if (bucket.timestamp <= 0) {
                bucket.timestamp = System.currentTimeMillis();
            }
            bucket.mergeFrom(req.comments, 1);
            addProtectedMethods(bucket.items);
            // loadCount becomes the offset of the next page in loadCommentTab.
            bucket.loadCount += req.commentCount;
            
            // An empty result means nothing more to load.
            if (bucket.items.isEmpty()) {
                bucket.hasMore = false;
            }
            
            if (commentPresenter != null) {
                boolean canAddForum = bucket.showAddForum == 1;
                commentPresenter.onUserStateChanged(canAddForum);
            }
            
            boolean noComment = bucket.items.size() == 0;
            if (noComment) {
                if (isCurrentTab) {
                    holder.adMenu.hide();               
                    boolean banComment = bucket.banComment || req.article.mBanComment;
                    holder.controller.setTipVisible(!banComment);
                }
            } else if (isCurrentTab) {
                // A bucket flagged noComment before the comments are reached shows the empty hint.
                boolean noNetwork = bucket.noComment && !holder.isPaused;
                if (noNetwork) {
                    holder.adMenu.setHint(DetailTextIds.comment_footer_empty_hint);
                    holder.adMenu.showHintState();
                } else {
                    holder.adMenu.setHint(DetailTextIds.comment_footer_hint);
                    if (bucket.hasMore) {
                        holder.adMenu.showHintState();                        
                    } else {
                        holder.adMenu.hide();
                    }
                }
            }            

            if (!detailAdapterSource.usesLegacyStrategy()) {
                ViewUtils.setVisibility(holder.anchorView, noComment ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.controller.setTipVisible(noComment);
            }
            
            if (isCurrentTab) {
                boolean moveToTop = false;
                CommentListAdapter adapter = detailAdapterSource.usesLegacyStrategy() ? holder.tabController : holder.pageController;
                // In that case the list shows nothing, even with items.
                if (bucket.noComment && !holder.isPaused) {
                    adapter.setItems(null);
                } else {
                    adapter.setItems(bucket.items);
                    // A request anchored on a comment scrolls the list to the first row after its
                    // headers.
                    if (req.topCommentId > 0) {
                        moveToTop = true;
                    }
                }
                adapter.setUpdateMode(bucket.goTopicDetail);

                adapter.notifyDataSetChanged();

                if (moveToTop) {
                    int offset = holder.relatedList.getHeaderViewsCount();
                    try {                        
                        holder.relatedList.setSelection(offset);
                    } catch (Exception e) {
                    }
                }

            }

            // Known totals are never below the item count; a changed total is written to the
            // request's article and the database and, for the shown article, to the title and
            // counts.
            if (bucket.totalNumber >= 0 && req.article != null) {
                if (bucket.totalNumber < bucket.items.size()) {
                    bucket.totalNumber = bucket.items.size();
                }
                if (req.article.mCommentCount != bucket.totalNumber) {
                    req.article.mCommentCount = bucket.totalNumber;
                    ArticleDBHelper.getInstance(context).setCommentCount(groupId, itemId, bucket.totalNumber);                    
                    currentHolder = viewHolder;
                    Article shownArticle = article;
                    if (currentHolder != null && shownArticle != null && shownArticle == req.article) {
                        if (bucket.banComment) {
                            req.article.mBanComment = true;
                        }
                        if (isCurrentTab) {
                            updateArticleState(shownArticle);
                        }
                    }
                }
            }

            // A pending jump to the comments runs once the selected tab has loaded.
            if (isCurrentTab) {
                handleCommentEntry();
            }
            
            // shall we trigger web-load?
            handlePendingWebLoad();
        }
    }
    /**
     * Font size read on every resume; picks the built page's size tag.
     */
    int detailCacheSize;

    /**
     * Runs the info's bridge scripts in the page: insertDiv(context) only when insertDiv is set
     * and context is non-empty, then the info's script. A failing script is only logged.
     */
    void embedContextInfo(ArticleBottomBar bar, ArticleInfo info, boolean insertDiv) {
        boolean scriptInserted = false;
        if (PatchProxy.isSupport(new Object[]{bar, info, new Byte(insertDiv ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7369,
                new Class[]{ArticleBottomBar.class, ArticleInfo.class,
                boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, info, new Byte(insertDiv ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false,
                    7369,
                    new Class[]{ArticleBottomBar.class, ArticleInfo.class,
                    boolean.class}, void.class);
        } else if (info != null && bar != null) {
            String contextJs = info.context;
            boolean divInserted;
            if (insertDiv && !StringUtils.isEmpty(contextJs)) {
                String js = "javascript:insertDiv(" + contextJs + ")";
                WebViewUtils.loadUrl(bar.bottomBar, js);
                divInserted = true;
            } else {
                divInserted = false;
            }
            try {
                if (!StringUtils.isEmpty(info.script)) {
                    scriptInserted = true;
                    String js = "javascript:" + info.script;
                    WebViewUtils.loadUrl(bar.bottomBar, js);
                    scriptInserted = true;
                }
            } catch (Exception exception) {
                Logger.d(TAG2, "load info script exception: " + exception);
            }
            if (Logger.isDebug()) {
                Logger.debug(TAG2, "embedContextInfo " + groupId + " " + divInserted + " " + scriptInserted);
            }
        }
    }

    /**
     * Redraws the selected tab of pair: footer hint when the bucket has more, else hidden; the
     * anchor (drawer) or tip (legacy) only with no items; loading footer while a request runs;
     * then the adapter gets the bucket's items. Null bar or pair does nothing.
     */
    void updateListState(ArticleBottomBar bar, CommentPair pair) {
        boolean showBar = true;
        int visibility = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{bar, pair}, this, patchRedirect11, false, 7457,
                new Class[]{ArticleBottomBar.class,
                CommentPair.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, pair}, this, patchRedirect11, false, 7457,
                    new Class[]{ArticleBottomBar.class,
                    CommentPair.class}, void.class);
        } else if (bar != null && pair != null) {
            if (pair.buckets[pair.count].items.isEmpty()) {
                bar.adMenu.hide();
            } else {
                bar.adMenu.setHint(DetailTextIds.commentFooterText);
                if (pair.buckets[pair.count].hasMore) {
                    bar.adMenu.showHintState();
                } else {
                    bar.adMenu.hide();
                }
            }
            int hasItems;
            if (pair.buckets[pair.count].items.size() > 0) {
                hasItems = 1;
            } else {
                hasItems = 0;
            }
            if (!detailAdapterSource.usesLegacyStrategy()) {
                ViewUtils.setVisibility(bar.anchorView, hasItems != 0 ? View.GONE : visibility);
            } else {
                bar.controller.setTipVisible(hasItems != 0 ? false : showBar);
            }
            if (pair.flags[pair.count]) {
                bar.adMenu.showLoading();
            }
            CommentListAdapter adapter;
            if (detailAdapterSource.usesLegacyStrategy()) {
                adapter = bar.tabController;
            } else {
                adapter = bar.pageController;
            }
            adapter.setItems(pair.buckets[pair.count].items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads article into the holder. An article flagged to open in its own activity is handed off.
     * A URL article is fetched through the presenter on a fresh bind with extraId 0 or less, else
     * loaded directly; an article without URL shows its detail content. Read timing, extra panel,
     * title and comments follow.
     */
    void bindArticle(ArticleBottomBar bar, Article article, long sequence, long extraId, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{bar, article, new Long(sequence), new Long(extraId), new Byte(useCache ? (byte) 1 : (byte) 0)},
                this, patchRedirect11, false, 7440,
                new Class[]{ArticleBottomBar.class,
                Article.class, long.class, long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, article, new Long(sequence), new Long(extraId),
                    new Byte(useCache ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7440,
                    new Class[]{ArticleBottomBar.class,
                    Article.class, long.class, long.class, boolean.class},
                    void.class);
        } else if (bar != null) {
            if (article.mOpenInActivity) {
                if (!isHostFinishing()) {
                    if (delayedVisible) {
                        getDetailActivity().openArticleDelayed(this.article);
                    } else {
                        getDetailActivity().openArticle(this.article);
                    }
                }
            } else {
                String url = null;
                boolean catalogVideo = false;
                int transcodeFlag = 0;
                long mGroupId = article.mGroupId;
                long mItemId = article.mItemId;
                int mAggrType = article.mAggrType;
                if (article.hasArticleUrl()) {
                    url = article.articleUrl;
                    catalogVideo = article.isCatalogVideo();
                    // Transcoding counts as off only for entries without an ad id; the
                    // transcode_false event is sent once.
                    transcodeFlag = article.isTranscodeOff() && extraId <= 0L ? 1 : 0;
                }
                if (!StringUtils.isEmpty(url)) {
                    if (transcodeFlag != 0 && !mIsSwipeEnabled) {
                        mIsSwipeEnabled = true;
                        onText("transcode_false");
                    }
                    if (!useCache && extraId <= 0L) {
                        bar.scrollView.setVisibility(View.VISIBLE);
                        updateToolbarVisibility();
                        ((ArticleDetailPresenter) getPresenter()).updateStatus(url, mGroupId);
                        // The bar starts at 10 % while the presenter fetches.
                        showProgress(10);
                        ((ArticleDetailPresenter) getPresenter()).forwardProgress(2);
                    } else {
                        // A web view already showing this URL is blanked first.
                        if (url.equals(bar.bottomBar.getUrl())) {
                            WebViewUtils.loadUrl(bar.bottomBar, "about:blank");
                        }
                        DownloadResponse response = ((ArticleDetailPresenter) getPresenter())
                                .getShareInfo();
                        // A saved successful response on the same host replaces the URL.
                        if (response != null && response.code == 200 && response.body != null && response.body.length > 0
                                && AppUtil.isSameHost(response.url, url)) {
                            url = response.url;
                        }
                        if (extraId <= 0L) {
                            setCurrentUrl(url);
                        }
                        // The tt parameters are appended only for catalog videos; others get text
                        // zoom.
                        String tag = bindBottomContent(bar, url, catalogVideo);
                        if (useCache) {
                            bar.bottomBar.setTag(ResId.tagUrl, tag);
                        }
                    }
                } else {
                    // An article with no URL shows its detail content: the page's detail when the
                    // params hold it, else it is loaded; the page counts as refreshing until then.
                    isRefreshing = true;
                    ArticleDetail detail = mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo;
                    if (detail != null) {
                        setImageHandler(detail);
                    } else {
                        requestTranscodeData();
                    }
                }
                if (bar.isFixed) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A read within the last 60 seconds marks the feed cell read.
                    if (article != null && currentTimeMillis - article.mReadTimestamp < 60000L) {
                        markListItemRead(article);
                    }
                    // An already running timer keeps its start.
                    if (readStartTime <= 0L) {
                        readStartTime = currentTimeMillis;
                        articleFeedItem = new ItemIdentity(mGroupId, mItemId, mAggrType);
                        adId = extraId;
                    }
                }
                bar.controller.setArticleModel(article);
                updateArticleState(article);
                loadComments(article, bar);
            }
        }
    }

    // Builds the article HTML page around the given content and loads it into the web view.
    void bindContent(ArticleBottomBar bar, String content, String extraJson) {
        // Builds the HTML page around content with meta tags for avatar, video, image mode,
        // counts, font and group id, the template's CSS and scripts, and h5_extra, custom_style
        // and extra comments as script variables, then loads it with a local asset base URL.
        if (PatchProxy.isSupport(new Object[]{bar, content, extraJson}, this, patchRedirect11, false, 7441,
                new Class[]{ArticleBottomBar.class, String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, content, extraJson}, this, patchRedirect11, false, 7441,
                    new Class[]{ArticleBottomBar.class, String.class,
                    String.class}, void.class);
        } else if (bar != null && this.article != null) {
            // Built content: isFixed marks it, and pageIndex, bumped on every build, becomes the
            // token in the base URL so each build has its own URL; normalizeUrl removes the token
            // for record keys.
            bar.loadFailed = false;
            bar.isFixed = true;
            bar.pageIndex++;
            bar.scrollView.setVisibility(View.VISIBLE);
            Article article = this.article;
            if (article != null) {
                markListItemRead(article);
                prepareWebView(bar);
                String baseUrl = "file:///android_asset/article/?item_id=" + article.mGroupId + "&token=" + bar.pageIndex;
                // Templates come from appData.getShareTitleTemplate() under v55; a missing folder
                // is reported as js_load_fail and the relative v55/ path is used.
                String jsDir = appData.getShareTitleTemplate() + "/v55";
                String jsRoot;
                if (new File(jsDir).exists()) {
                    jsRoot = "file://" + jsDir + "/";
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("jsPath", jsDir);
                        MonitorReporter.reportJson("js_load_fail", object);
                    } catch (JSONException ignored) {}
                    jsRoot = "v55/";
                }
                // Debug channels may point the templates to an override folder.
                if (DebugChannelUtils.isAllowedChannel(getContext())) {
                    String overrideDir = AppData.getInstance4().getDebugTemplateDir();
                    if (!StringUtils.isEmpty(overrideDir)) {
                        jsRoot = overrideDir;
                    }
                }
                String androidJs = jsRoot + "js/android.js";
                String androidCss = jsRoot + "css/android.css";
                String libJs = jsRoot + "js/lib.js";
                StringBuilder builder = new StringBuilder();
                if (Logger.isDebug()) {
                    Logger.debug(TAG2, "bindContent for " + article.mGroupId + " " + jsRoot);
                }
                int imageMode = appData.getFlowMode();
                boolean loadImage4G = appData.getAbSettings().isLoadImage4G();
                com.bytedance.common.utility.NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
                // Image mode: offline none without avatars; Wi-Fi or flow mode 1 origin; 4G with
                // the 4G setting origin; flow mode 2 none without avatars; otherwise thumb.
                String loadImageMode = "thumb";
                int showAvatar = 1;
                if (type == com.bytedance.common.utility.NetworkUtils.NetworkType.NONE) {
                    showAvatar = 0;
                    loadImageMode = "none";
                } else if (type != com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI && imageMode != 1) {
                    if (type == com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE_4G && loadImage4G) {
                        loadImageMode = "origin";
                    } else if (imageMode == 2) {
                        loadImageMode = "none";
                        showAvatar = 0;
                    }
                } else {
                    loadImageMode = "origin";
                }
                // Only thumbnails change the content size after load, so only they need size
                // detection.
                bar.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadImageMode));
                int userDigg = 0;
                int userBury = 0;
                if (article.mUserDigg) {
                    userDigg = 1;
                }
                if (article.mUserBury) {
                    userBury = 1;
                }
                String fontSize = getImageSizeTag(detailCacheSize);
                builder.append("<html><head>");
                builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                if (appData.isNightMode()) {
                    builder.append("<meta name=\"night_mode\" content=\"1\" >\n");
                }
                int showVideo = 0;
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    showVideo = 1;
                }
                String imageProviderPrefix = null;
                int aid = appData.getCommonAppData().getAid();
                // The image provider prefix is added for positive app ids other than 13.
                if (aid != 13 && aid > 0) {
                    imageProviderPrefix = "content://com.ss.android.article.base.ImageProvider" + aid + "1/";
                }
                int syncCount = appData.getSyncCount();
                int closeLazyload = 0;
                // Lazy loading is turned off for sync count 2 on 3G or Wi-Fi, and for sync count 1
                // on Wi-Fi.
                if (syncCount == 1 || syncCount == 2) {
                    if (syncCount == 2 && (type == com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE_3G || type == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI)) {
                        closeLazyload = 1;
                    }
                    if (syncCount == 1 && type == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI) {
                        closeLazyload = 1;
                    }
                }
                builder.append("<meta name=\"show_avatar\" content=\"").append(showAvatar).append("\" >\n");
                builder.append("<meta name=\"show_video\" content=\"").append(showVideo).append("\" >\n");
                builder.append("<meta name=\"load_image\" content=\"").append(loadImageMode).append("\" >\n");
                builder.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
                builder.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
                builder.append("<meta name=\"user_digg\" content=\"").append(userDigg).append("\" >\n");
                builder.append("<meta name=\"user_bury\" content=\"").append(userBury).append("\" >\n");
                builder.append("<meta name=\"font_size\" content=\"").append(fontSize).append("\" >\n");
                builder.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");
                builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                builder.append(androidCss);
                builder.append("\" />\n");
                if (imageProviderPrefix != null || closeLazyload != 0) {
                    builder.append("<script type=\"text/javascript\">\n");
                    if (imageProviderPrefix != null) {
                        builder.append("  var url_prefix = \"" + imageProviderPrefix + "\";\n");
                    }
                    if (closeLazyload != 0) {
                        builder.append("  var close_lazyload = true;\n");
                    }
                    builder.append("</script>\n");
                }
                builder.append("</head>");
                // The size tag's prefix becomes the body class: l_36 gives font_l.
                String[] fontParts = fontSize.split("_");
                String fontClass = "";
                if (fontParts != null && fontParts.length > 0) {
                    fontClass = "font_" + fontParts[0];
                }
                if (appData.isNightMode()) {
                    builder.append("<body class=\"night ").append(fontClass).append("\">");
                } else {
                    builder.append("<body class=\"").append(fontClass).append("\">");
                }
                builder.append(content);
                // h5_extra gets subscription, author, ids, h5 settings, ab client, gallery flag
                // and novel data; when extraJson itself is not JSON, the raw text is written
                // instead.
                if (!StringUtils.isEmpty(extraJson)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(extraJson);
                        object.put("is_subscribed",
                                SubscribeManager.getInstance().isSubscribed(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.mediaId,
                                        this.article.mediaInfo != null && this.article.mediaInfo.entryItem != null && this.article.mediaInfo.entryItem.isSubscribed()));
                        object.put("is_author", accountManager.isLogin() && accountManager.getUserId() == mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.mediaId);
                        object.put("gid", this.article.mGroupId);
                        object.put("item_id", this.article.mItemId);
                        String h5Settings = appData.getAppSettings().getH5Settings();
                        if (!StringUtils.isEmpty(h5Settings)) {
                            object.put("h5_settings", new JSONObject(h5Settings).toString());
                        }
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext instanceof BaseApplication) {
                            object.put("ab_client", ((BaseApplication) applicationContext).getAbClient());
                        }
                        object.put("is_gallery", ((ArticleDetailPresenter) getPresenter()).isDetailEnabled());
                        if (!TextUtils.isEmpty(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelData)) {
                            object.put("novel_data", new JSONObject(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelData));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    builder.append("<script type=\"text/javascript\">window.h5_extra = ")
                            .append(object != null ? object.toString() : extraJson).append("; </script>");
                }
                if (!StringUtils.isEmpty(DetailStyleConfig.getConfigJson())) {
                    builder.append("<script type=\"text/javascript\">window.custom_style = ")
                            .append(DetailStyleConfig.getConfigJson()).append("; </script>");
                }
                if (this.article.extraComments != null && !this.article.extraComments.isEmpty()) {
                    JSONArray commentsArray = new JSONArray();
                    for (com.ss.android.comment.data.CommentItem commentItem : this.article.extraComments) {
                        commentsArray.put(commentItem.toJson());
                    }
                    builder.append("<script type=\"text/javascript\">window.zz_comments = ").append(commentsArray.toString())
                            .append("; </script>");
                }
                StringBuilder finalBuilder = builder.append("<script type=\"text/javascript\" src=\"").append(libJs)
                        .append("\"></script>").append("<script type=\"text/javascript\" src=\"").append(androidJs)
                        .append("\" ></script>").append("</body></html>");
                // The base URL is also the history URL, so the page's own links resolve against
                // the asset folder.
                bar.bottomBar.loadDataWithBaseURL(baseUrl, finalBuilder.toString(), "text/html", "utf-8", baseUrl);
                bar.bottomBar.setTag(ResId.tagContentLoaded, Boolean.TRUE);
                bar.bottomBar.setTag(ResId.tagPageState, null);
                bar.bottomBar.setTag(ResId.tagPageExtra, null);
                bar.bottomBar.setTag(ResId.tagUrl, baseUrl);
                contentLoaded = true;
                setCurrentUrl(baseUrl);
                // A novel chapter gets the catalog view, inflated hidden the first time.
                if (mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelInfo != null) {
                    if (mCatalogView == null) {
                        mCatalogView = (SerialCatalogView) ((ViewStub) findViewInRoot(ResId.serialCatalogStub)).inflate();
                        mCatalogView.setVisibility(View.INVISIBLE);
                    }
                    mCatalogView.bindData(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.novelInfo, groupId, itemId);
                }
            }
        }
    }

    /**
     * Applies night mode to the holder's footers and tip; it runs only when the value differs from
     * bar.isRefreshing, where the value is stored.
     */
    void applyNightMode(ArticleBottomBar bar, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{bar, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7410,
                new Class[]{ArticleBottomBar.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7410,
                    new Class[]{ArticleBottomBar.class, boolean.class},
                    void.class);
        } else if (bar != null && bar.isRefreshing != nightMode) {
            bar.isRefreshing = nightMode;
            bar.controller.tipTextView.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.infoTextColor, nightMode)));
            bar.hintView.setTextColor(getResources().getColor(ThemeResources.resolveColorId(ResColor.hintTextColor, nightMode)));
            bar.hintView.setBackgroundResource(ThemeResources.resolveColorId(ResColor.hintBackground, nightMode));
            int backgroundRes = ThemeResources.resolveColorId(ResColor.dividerColor, nightMode);
            if (bar.adMenu.dividerTop != null) {
                bar.adMenu.dividerTop.setBackgroundResource(backgroundRes);
            }
            if (bar.adMenu.dividerBottom != null) {
                bar.adMenu.dividerBottom.setBackgroundResource(backgroundRes);
            }
            // Drawer mode also colors the related footer's dividers.
            if (!detailAdapterSource.usesLegacyStrategy() && bar.shareMenu != null) {
                if (bar.shareMenu.dividerTop != null) {
                    bar.shareMenu.dividerTop.setBackgroundResource(backgroundRes);
                }
                if (bar.shareMenu.dividerBottom != null) {
                    bar.shareMenu.dividerBottom.setBackgroundResource(backgroundRes);
                }
            }
        }
    }

    /**
     * Sends action type 18 for digg or 19 otherwise, with time, through the digg and bury
     * controller.
     */
    void sendItemEvent(Article article, long time, boolean digg) {
        if (PatchProxy.isSupport(new Object[]{article, new Long(time), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false,
                7402, new Class[]{Article.class, long.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Long(time), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                    false, 7402,
                    new Class[]{Article.class, long.class, boolean.class},
                    void.class);
        } else if (article != null) {
            int actionType;
            if (digg) {
                actionType = 18;
            } else {
                actionType = 19;
            }
            if (actionType > -1) {
                actionHelper.sendActionWithTime(actionType, article, time);
            }
        }
    }
    /**
     * Log tag for the content and download messages.
     */
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    long loadedTime;
    View rootView;
    int scrollPosition;
    protected ImageManager imageManager;
    /**
     * Set and read by the comment drawer's list callbacks together with hasNotifiedCommentList.
     */
    boolean hasLoaded;
    /** The drawer's comment list (commentList) shows rows past its headers; its adapter is refreshed the first time. */
    boolean isCommentListVisible;
    boolean hasNotifiedCommentList;
    /**
     * Account data from SpipeData, set in clearState; used for login state and the user id.
     */
    protected SpipeData accountManager;

    /**
     * Applies a loaded ArticleInfo: landing URL, track key, bridge scripts, extra panel, related
     * footer, adapter article, scroll position, filter words and the read reward paths. A deleted
     * article goes to the activity and stops here.
     */
    @Override
    public void onInfoLoaded(Article article, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, patchRedirect, false, 7502, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, patchRedirect, false, 7502, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        updateArticleState(article);

        ArticleBottomBar holder = this.viewHolder;

        this.articleUrl = articleInfo.landingPageUrl;

        if (holder != null) {
            String trackKey = articleInfo.webviewTrackKey;
            if (!StringUtils.isEmpty(trackKey)) {
                holder.scrollState.setTrackKey(trackKey);
            }

            if (article.deleted) {
                if (!isHostFinishing()) {
                    if (delayedVisible) {
                        getDetailActivity().removeDeletedArticle(article);
                    } else {
                        getDetailActivity().showDeletedArticle(article);
                    }
                }
                return;
            }
            //检查线上的js bridge配置
            if ((!StringUtils.isEmpty(articleInfo.context) ||
                    !StringUtils.isEmpty(articleInfo.script)) && holder.isReady) {
                // Scripts run in the built page (with the insertDiv step) or in a first-level web
                // article page at the article URL; other pages navigated to get none.
                String url = normalizeUrl(holder.bottomBar.getOriginalUrl());
                boolean embedded = url != null &&
                        url.startsWith("file:///android_asset/article/");
                boolean needsInject = !embedded && !holder.bottomBar.canGoBack() &&
                        article.isWebArticle() && url != null &&
                        BaseUtil.isSameUrl(url, article.articleUrl);
                if (embedded || needsInject) {
                    embedContextInfo(holder, articleInfo, embedded);
                }
            }

            // The ad id comes from the detail item at detailIndex, so mDetailParams must already
            // hold that item.
            holder.controller.bind(articleInfo, mDetailParams.getInnerParamsWithOffset(detailIndex).adId, new LikeClickListener(this), new InfoReportClickListener(this));
        }

        // Drawer mode shows the end state when there are no related items.
        if (holder != null && !detailAdapterSource.usesLegacyStrategy() && holder.controller.getRelatedItems() != null) {
            if (holder.controller.getRelatedItems().isEmpty()) {
                holder.shareMenu.showEmptyState();
                hasNoComments = true;
            } else {
                holder.shareMenu.hide();
            }
        }

        if (holder != null) {
            holder.tabController.setFeedModel(this.article);
            if (holder.pageController != null) {
                holder.pageController.setFeedModel(this.article);
            }
        }

        // An ad landing URL lets the video controller offer a landing link.
        if (!StringUtils.isEmpty(articleUrl) && getVideoController() != null) {
            getVideoController().showAdGoLanding(articleUrl);
        }

        if (holder != null) {
            holder.controller.onInfoBound();
        }
        // Novel pages without a saved position scroll to the info's position.
        if (hasArticleInfo() && !hasDetailAd) {
            animateScrollBack(articleInfo.articlePosition);
        }
        this.filterWords = articleInfo.filterWords;
        if (holder != null && this.filterWords != null) {
            // With no filter words the like bar's button reports the item (ArticleActionPresenter
            // .showFilterDialog); with words it opens the filter dialog. A null list leaves the
            // controller as it was.
            holder.controller.setReportEnabled(this.filterWords.isEmpty());
        }

        if (this.fromNotification) {
            // Ads (adId > 0) never count as a read. A missing mDetailParams sends an empty gold
            // coin value.
            if (polarisAdapter != null && article != null && this.article.adId <= 0) {
                polarisAdapter.onArticleRead(article.getGroupId(), true, mDetailParams == null ? "" : mDetailParams.goldCoin);
            }
        } else {
            // 如果是新的红包样式的话，那么我初始化阅读红包辅助类
            if (appData.getAbSettings().isNewRewardStyle() && this.article.adId <= 0) {
                if (awardHelper == null) {
                    awardHelper = new NewArticleAwardHelper(1, fromNotification);
                    awardHelper.setListener(this);
                    awardHelper.setArticle(article);
                    awardHelper.startCountdown(getContext());
                }
            }
        }

        // With red packets and the in-detail invite on, non-ad articles ask for an invite.
        if (AppData.getInstance().getAppSettings().isRedPacketEnable()
                && AppData.getInstance().getAbSettings().inviteInDetailTopEnabled()) {
            if (this.article != null && this.article.adId <= 0) {
                Polaris.setInviteCallback(this.mPolarisCallback);
                Polaris.requestInvite();
            }
        }
    }

    /**
     * Rebuilds the page from a refreshed detail. A missing, mismatched or deleted detail, or empty
     * content, only tries the position restore (or the deleted handoff). The page is rebuilt only
     * when the detail's article is still the shown one.
     */
    @Override
    public void onDetailLoaded(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, patchRedirect, false, 7498, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, patchRedirect, false, 7498, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
            return;
        }

        if (isHostFinishing()) {
            return;
        } else if (article == null || detail == null || article.mGroupId != detail.groupId) {
            recordArticleRead();
            return;
        }

        if (detail.deleted) {
            if (!isHostFinishing()) {
                if (delayedVisible) {
                    getDetailActivity().removeDeletedArticle(article);
                } else {
                    getDetailActivity().showDeletedArticle(article);
                }
            }
            return;
        }

        String content = detail.groupSource;
        String extra = detail.h5Extra;

        if (StringUtils.isEmpty(content)) {
            recordArticleRead();
            return;
        }
        ArticleBottomBar holder = this.viewHolder;
        Article current = this.article;
        // The entry keeps the new detail even when the page is not rebuilt.
        mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo = detail;
        this.commentPresenter.setActionInfo(detail.actionInfo);
        if (holder != null && current != null && current == article) {
            bindContent(holder, content, extra);

            Logger.debug(TAG, "rebind content upon refresh: " + current.mGroupId);

            isInitialLoadDone = false;

            updateScrollOverState(holder, current);
            reloadContent();
        }
    }

    /**
     * Starts the first page of tab 0 for article when needed, then preloads tab 1 and shows
     * loading when the list is empty and the network is up.
     */
    void loadComments(Article article, ArticleBottomBar holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, patchRedirect, false, 7464, new Class[]{Article.class, ArticleBottomBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, patchRedirect, false, 7464, new Class[]{Article.class, ArticleBottomBar.class}, Void.TYPE);
        } else if (article != null && !isWebMode()) {
            CommentPair pair = getPresenter(article.mGroupId, holder);

            // comments are reloaded only when the cached ones are older than ten minutes and no
            // first page is on its way (a second bind of the page, e.g. once its detail loaded)
            if (pair.flags[0] || System.currentTimeMillis() - pair.buckets[0].timestamp <= 600000L) {
                return;
            }

            long commentId;
            // The entry's timeA group anchors its first request once on initialTimestamp; other
            // requests use 0.
            if (article.mGroupId > 0 && article.mGroupId == groupId2 && !hasLoadedInitial) {
                commentId = initialTimestamp;
                hasLoadedInitial = true;
            } else {
                commentId = 0L;
            }

            // The bucket counter makes replies to older requests stale.
            CommentRequest request = new CommentRequest(pair.buckets[0].incrementCounter(), article, 0, 0, 20, commentId);

            ((ArticleDetailPresenter) getPresenter()).loadAdInfo(request.cacheKey(), request);
            pair.flags[0] = true;

            reportCommentId(1, commentId);

            if (holder != null && NetworkUtils.isNetworkAvailable(context)
                    && (detailAdapterSource.usesLegacyStrategy() ? holder.tabController : holder.pageController).getCount() == 0) {
                holder.adMenu.showLoading();
            }
        }
    }

    /**
     * Nothing to do for this listener call.
     */
    @Override
    public void onDetailWithModel(Article article, BaseItem item, ArticleDetail detail) {
    }

    /**
     * Appends a loaded block of related items. blockKey.type carries the item count the request
     * was made at, so replies for another count are dropped; failures show no-data (level 12) or
     * retry.
     */
    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> related) {
        if (PatchProxy.isSupport(new Object[]{blockKey, related}, this, patchRedirect, false, 7503, new Class[]{BlockKey.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blockKey, related}, this, patchRedirect, false, 7503, new Class[]{BlockKey.class, List.class}, Void.TYPE);
            return;
        }
        if (isHostFinishing()) {
            return;
        }
        ArticleBottomBar holder = this.viewHolder;
        if (holder.controller.getRelatedItems().size() != blockKey.type) { // type mismatch
            return;
        }

        // A reply for the current count ends the request in flight.
        holder.isInitialized = false;

        if (!blockKey.flag) {
            if (blockKey.level == 12) {
                showRelatedNoData();
            } else {
                viewHolder.shareMenu.showRetry();
            }
            return;
        }

        if (related == null) {
            return;
        }

        if (related.isEmpty()) {
            holder.shareMenu.showEmptyState();
        } else {
            holder.shareMenu.hide();
            holder.controller.appendRelatedNews(related);
        }
    }

    /**
     * Keeps the last non-null fullscreen listener.
     */
    @Override
    public void setVideoFullscreen(IVideoFullscreen videoFullscreen) {
        if (videoFullscreen != null) {
            this.videoFullscreen = videoFullscreen;
        }
    }

    /**
     * Inserts a comment the user just posted at the top of both tabs of the current group's pair,
     * bumping totals that are known (0 or more) and the article's count. It must match the article
     * by ids or item key; empty text is ignored.
     */
    @Override
    public void onCommentSent(com.ss.android.comment.data.CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 7454, new Class[]{com.ss.android.comment.data.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 7454, new Class[]{com.ss.android.comment.data.CommentItem.class}, Void.TYPE);
            return;
        }

        if (isHostFinishing()) {
            return;
        }

        ArticleBottomBar holder = this.viewHolder;

        if (holder == null) {
            return;
        }

        Article article = this.article;
        if (article != null && commentItem != null) {
            boolean matched = article.mGroupId == commentItem.groupId && article.mItemId == commentItem.itemId;
            if (!matched) {
                matched = article.getItemKey().equals(commentItem.itemKey);
            }

            if (matched) {
                if (StringUtils.isEmpty(commentItem.text)) {
                    return;
                }

                // The pair is looked up by the groupId field, not the comment's group.
                CommentPair pair = getPresenter(groupId, viewHolder);
                CommentBucket bucket = pair.buckets[pair.count];
                bucket.items.add(0, CommentItem.from(commentItem));
                if (bucket.totalNumber >= 0) {
                    bucket.totalNumber++;
                }

                CommentBucket otherBucket = pair.buckets[pair.count == 0 ? 1 : 0];
                otherBucket.items.add(0, CommentItem.from(commentItem));
                if (otherBucket.totalNumber >= 0) {
                    otherBucket.totalNumber++;
                }

                ++article.mCommentCount;

                // Only the holder's own pair is redrawn.
                if (holder.presenter == pair) {
                    holder.controller.setTipVisible(false);
                    if (detailAdapterSource.usesLegacyStrategy()) {
                        holder.tabController.setItems(bucket.items);
                        holder.tabController.notifyDataSetChanged();
                    } else {
                        holder.pageController.setItems(bucket.items);
                        holder.pageController.notifyDataSetChanged();
                    }

                    ViewUtils.setVisibility(holder.anchorView, View.GONE);
                    updateArticleState(article);
                }

                // Scrolls to the comments with the bottom view.
                scrollToPosition(true, 2, true);
                if (this.commentOffset > 0) {
                    ((ArticleDetailPresenter) getPresenter()).notifyItemUpdate(this.commentOffset, commentItem.commentId);
                }
            }
        }
    }

    /**
     * Logs a "detail" event with the given label.
     */
    public void onText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 7414, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 7414, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(getContext(), "detail", text);
        }
    }

    /**
     * Stores the play parameters the video callbacks send, then plays or asks first through
     * handleAction.
     */
    @Override
    public void onPlayNativeVideo(String type, int flag, int position, int count, int status, String url) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(flag), new Integer(position), new Integer(count), new Integer(status), url}, this, patchRedirect, false, 7429, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, new Integer(flag), new Integer(position), new Integer(count), new Integer(status), url}, this, patchRedirect, false, 7429, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.videoSource = type;
        this.mPreviousTab = flag;
        this.adPosition = position;
        this.itemCount = count;
        handleAction(url);
    }

    /**
     * Stores the video id and position, then plays or asks first.
     */
    @Override
    public void onPlayVideo(String tip, int position, int count, String url) {
        if (PatchProxy.isSupport(new Object[]{tip, new Integer(position), new Integer(count), url}, this, patchRedirect, false, 7430, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tip, new Integer(position), new Integer(count), url}, this, patchRedirect, false, 7430, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.videoId = tip;
        this.adPosition = position;
        this.itemCount = count;
        handleAction(url);
    }

    /**
     * Nothing to do for media results on this page.
     */
    @Override
    public void onMediaLoaded(String url, long id, DownloadResponse response) {
    }

    /**
     * A cached detail is handled as a loaded one while the host is alive.
     */
    @Override
    public void onCachedDetailLoaded(String info, Article article, BaseItem item, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{info, article, item, detail}, this, patchRedirect, false, 7495, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, article, item, detail}, this, patchRedirect, false, 7495, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (!isHostFinishing()) {
            onDetailLoaded(article, detail);
        }
    }

    /**
     * Logs a "detail" event with item and aggr ids, only for a positive group id.
     */
    public void reportItemEvent(String tag, ItemIdentity item) {
        if (PatchProxy.isSupport(new Object[]{tag, item}, this, patchRedirect, false, 7415, new Class[]{String.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item}, this, patchRedirect, false, 7415, new Class[]{String.class, ItemIdentity.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0L) {
            JSONObject json = new JSONObject();
            try {
                json.put("item_id", item.mItemId);
                json.put("aggr_type", item.mAggrType);
            } catch (JSONException ignore) {
            }
            EventLogger.onEvent(getContext(), "detail", tag, item.mGroupId, 0L, json);
        }
    }

    /**
     * Same as reportItemEventWithExtra with no extra.
     */
    public void reportItemEventWithId(String tag, ItemIdentity item, long count) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(count)}, this, patchRedirect, false, 7420, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(count)}, this, patchRedirect, false, 7420, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE);
        } else {
            reportItemEventWithExtra(tag, item, count, null);
        }
    }

    /**
     * Logs tag as event with the category as label and count as value; item_id and aggr_type are
     * added only when json lacks them. An empty tag sends nothing.
     */
    public void reportItemEventWithExtra(String tag, ItemIdentity item, long count, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(count), json}, this, patchRedirect, false, 7421, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(count), json}, this, patchRedirect, false, 7421, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }

        String category = getCategoryName();
        if (!StringUtils.isEmpty(tag)) {
            long itemId = item != null ? item.mItemId : 0;
            int aggrType = item != null ? item.mAggrType : 0;
            try {
                if (json == null) {
                    json = new JSONObject();
                }
                if (!json.has("item_id")) {
                    json.put("item_id", itemId);
                }
                if (!json.has("aggr_type")) {
                    json.put("aggr_type", aggrType);
                }
            } catch (Exception ignore) {
            }

            JSONObject object = json;
            EventLogger.onEvent(getContext(), tag, category, item != null ? item.mGroupId : 0, count, object);
        }
    }

    /**
     * Handles a reply request from the page while active; banned comments, a missing holder,
     * article, account or presenter do nothing. mark becomes commentOffset.
     */
    @Override
    public void onCommentLoaded(String postId, String updatedAt, long cookie, int mark) {
        if (PatchProxy.isSupport(new Object[]{postId, updatedAt, new Long(cookie), new Integer(mark)}, this, patchRedirect, false, 7456, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{postId, updatedAt, new Long(cookie), new Integer(mark)}, this, patchRedirect, false, 7456, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActive()) {
            ArticleBottomBar holder = this.viewHolder;
            Article article = this.article;

            if (holder != null && article != null && !article.mBanComment &&
                    accountManager != null && commentPresenter != null) {
                this.commentOffset = mark;
                // The page asked to reply to one of its comments (user name, text, comment id): the
                // comment dialog opens with the quoted reply text, as the answer page does.
                String replyText = com.ss.android.comment.data.CommentItem.buildReplyText(accountManager, postId, updatedAt);
                commentPresenter.writeComment(replyText, cookie, true);
            }
        }
    }

    /**
     * Non-ad pages whose current URL is not whitelisted send the download to the browser. Ad pages
     * go to the ad downloader with their config and the progress view key; other pages show the
     * download dialog. Permission comes from allowDownload or a whitelisted download URL.
     */
    void tryHandleDownload(String url, String label, String token) {
        if (PatchProxy.isSupport(new Object[]{url, label, token}, this, patchRedirect, false, 7375, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, label, token}, this, patchRedirect, false, 7375, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }

        String rawUrl = null;
        if (viewHolder != null && viewHolder.bottomBar != null) {
            rawUrl = viewHolder.bottomBar.getUrl();
        }
        if (mDetailParams.getInnerParamsWithOffset(this.detailIndex).adId <= 0 && !StringUtils.isEmpty(rawUrl) && !this.appData.isDownloadWhiteListed(rawUrl)) {
            DownloadHelper.openInBrowser(getContext(), url, rawUrl);
        } else {
            long adId = mDetailParams.getInnerParamsWithOffset(this.detailIndex).adId;
            String itemId = mDetailParams.getInnerParamsWithOffset(this.detailIndex).logExtra;

            try {
                JSONObject json = DownloadHelper.buildBrowserParams(context, adId, itemId, url, rawUrl, article.articleUrl, article);
                boolean hasPermission = allowDownload || this.appData.isDownloadWhiteListed(url);

                if (adId > 0) {
                    DownloadAdHelper.getInstance().startDownload(context, label, hasPermission,
                            DownloadConfigFactory.createWithConfig(adId, itemId, (mDetailParams.getInnerParamsWithOffset(detailIndex).adInfo != null ? mDetailParams.getInnerParamsWithOffset(detailIndex).adInfo.getAppName() : null), url, label, token, json),
                            getDownloadListener(), getDownloadProgressView().hashCode());
                } else {
                    DownloadHelper.showDownloadDialog(context, url, label, token, json, hasPermission, null);
                }

            } catch (Exception ex) {
                Logger.error(TAG, "tryHandleDownload exception " + url + " : " + ex);
            }
        }
    }

    /**
     * Nothing to do after a send.
     */
    public void onSendSuccess(String title, JSONObject json) {
    }
    /**
     * Screen density, read in clearState.
     */
    float density;
    /**
     * Checked in onPageStarted before trying the position restore.
     */
    private boolean articleReadRecorded;
    boolean pgcTitleBarEnabled;
    /** A view slid in once the scroll passes the header less floatingViewOffset (none is set up: then nothing slides). */
    View floatingView;
    int floatingViewOffset;
    boolean isFloatingViewShown;
    /** One-way: the reader scrolled past the detail header at least once. */
    boolean hasScrolledPastHeader;
    private TapTracker tapTracker;
    /** The ad downloads the download progress view stands for, and which of them it shows. */
    final DownloadItems downloadItems = new DownloadItems();
    /**
     * Index into downloadItems of the download the progress view shows.
     */
    int downloadPosition = 0;

    /** The downloads an ad page offers (the ad's app from the start intent). */
    static final class DownloadItems {
        private final List<DetailActionModel> items = new ArrayList<>();

        void add(DetailActionModel item) {
            items.add(item);
        }

        DetailActionModel getItem(int position) {
            return items.get(position);
        }
    }
    private ViewStub errorStub;
    /**
     * Cleared when the image preview opens.
     */
    boolean mIsPlaying;
    boolean debugMode;
    boolean hasPendingLoad;
    /**
     * HTML video permission taken in clearState.
     */
    boolean allowHtmlVideo;
    /**
     * Set when a page starts loading.
     */
    boolean pageLoaded;
    /**
     * Position of the series link in pixels: docHeight 1200 at scale 2.5 gives 3000.
     */
    int seriesLinkPosition;

    /**
     * Opens the image preview at position with the page's images.
     */
    @Override
    public void showImages(List<ImageInfo> mediaImageList, int position) {
        if (PatchProxy.isSupport(new Object[]{mediaImageList, new Integer(position)}, this, patchRedirect11, false, 7371, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaImageList, new Integer(position)}, this, patchRedirect11, false, 7371, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mIsPlaying = false;
        ThumbPreviewActivity.startPreviewAt(this.getContext(), AsyncImageUtils.toImages(mediaImageList), position);
    }

    @Override
    public void onSeriesLinkPosition(int docHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(docHeight)}, this, patchRedirect11, false, 7433, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(docHeight)}, this, patchRedirect11, false, 7433, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        seriesLinkPosition = (int) (docHeight * WebViewCompat.getScale(this.viewHolder.bottomBar));
    }

    /**
     * Per-page setup before the views: start time, app data, listeners, action helpers, setting
     * flags, resources, account, this page's DetailParams and action presenter, font size, comment
     * cache and the image listener. restoreView and bindArticle rely on it.
     */
    @Override
    public void clearState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7336, new Class[0], Void.TYPE);
            return;
        }
        fragmentStartTime = System.currentTimeMillis();
        appData = AppData.getInstance4();
        if (appData.isLocalTestEnv()) {
            LocalTestSwitch.setEnabled(true);
        }
        // Both listeners stay registered until onDestroy removes them.
        AnalyticsLogger.registerListener(BaseAppData.addArticleCommentFromUpdateType, appLogReceiver);
        AnalyticsLogger.registerListener(BaseAppData.articleSubOrUnsubType, mFavoriteDialog);
        actionHelper = new DiggBuryController(this.getContext(), null, null);
        mActionHandler = new ActionHandler(context);
        allowHtmlVideo = appData.isAllowHtmlVideo();
        disablePreload = appData.isSettingsReady() && appData.getAppSettings().disableDetailFragmentPreload();
        resources = context.getResources();
        accountManager = SpipeData.getInstance();
        debugMode = appData.isDebugMode();
        isInitialized = true;
        featureHelper = ArticleDBHelper.getInstance(getContext());
        mDetailParams = getDetailActivity().getDetailParams();
        appSettings = ArticleRecordCache.getInstance();
        commentPresenter = new DetailActionPresenter(getActivity(), ItemType.ARTICLE, uiHandler, actionHelper, "detail");
        // An entry that already has its detail gives its media id to the presenter.
        if (mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo != null) {
            commentPresenter.setMediaId(mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.mediaId);
        }
        commentPresenter.initViews();
        fontSizePref = appData.getFontSize();
        density = context.getResources().getDisplayMetrics().density;
        // Comment pairs of recent groups are kept for reuse.
        pageInfoCache = new InfoLRUCache<>(8, 8);
        ImageProvider.addListener(this);
        disableInfoLayer = appData.isOfflineMode();
        ((ArticleDetailPresenter) getPresenter()).setLoadingState(true);
        ((ArticleDetailPresenter) getPresenter()).setTextSize(0);
        recordReadArticle(article);
        Bundle bundle = this.getArguments();
        // fromNotification and the PolarisAdapter come only from the fragment arguments.
        if (bundle != null) {
            fromNotification = bundle.getBoolean("from_notification", false);
            boolean useRewardV2 = appData.getAbSettings().isNewRewardStyle();
            if (!useRewardV2) {
                polarisAdapter = new PolarisAdapter(uiHandler);
            }
        }
    }

    /**
     * Attaches the swipe, download, scroll, touch, click and layout listeners. Drawer mode adds
     * the overscroll load-more on MyListViewV9 and the comment list's scroll listener; ad entries
     * add the ad's app to downloadItems and make the progress view clickable.
     */
    @Override
    public void bindListeners(View container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, patchRedirect11, false, 7338, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, patchRedirect11, false, 7338, new Class[]{View.class}, Void.TYPE);
            return;
        }
        fullscreenVideoFrame.setListener(new DetailFullscreenFrameListener(this));
        mSwipeOverlay.setOnSwipeListener(new DetailSwipeBackListener(this));
        viewHolder.bottomBar.setDownloadListener(new DetailDownloadListener(this));
        viewHolder.bottomBar.setOnScrollChangeListener(new DetailProgressListener(this));
        viewHolder.bottomBar.setOnTouchListener(new DetailTouchListener(this));
        viewHolder.controller.tipView.setOnClickListener(new DetailClickListener(this));
        viewHolder.relatedList.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this));
        viewHolder.relatedList.setOnScrollListener(new DetailScrollListener(this));
        if (!detailAdapterSource.usesLegacyStrategy()) {
            if (viewHolder.relatedList instanceof MyListViewV9) {
                ((MyListViewV9) viewHolder.relatedList).setBottomOverScrolledListener(new ArticleDetailLoadMoreListener(this));
            }
            viewHolder.commentList.setOnScrollListener(new ArticleDetailScrollListener(this));
        }
        viewHolder.scrollView.setMyOnChangedListener(new DetailScrollActionListener(this));
        if (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0L) {
            DownloadBundleModel adInfo = mDetailParams.getInnerParamsWithOffset(detailIndex).adInfo;
            if (adInfo != null) {
                DetailActionModel item = new DetailActionModel();
                item.downloadUrl = adInfo.getDownloadUrl();
                item.appName = adInfo.getAppName();
                item.packageName = adInfo.getPackageName();
                downloadItems.add(item);
            }
            getDownloadProgressView().setOnClickListener(new DownloadClickListener(this));
        }
    }

    /**
     * Slides the title bar's pgc layout in or out, only on a change and only after
     * sendPlatformAction enabled it; the first slide-in logs show_titlebar_pgc.
     */
    public void showTitleBarPgc(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, patchRedirect11, false, 7342, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, patchRedirect11, false, 7342, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!isHostFinishing() && pgcTitleBarEnabled) {
            if (show && !isPgcVisible) {
                isPgcVisible = true;
                // The show event is sent only once per fragment
                if (!hasShownPgcTitle) {
                    hasShownPgcTitle = true;
                    JSONObject o = new JSONObject();
                    try {
                        o.put("item_id", article.mItemId);
                        o.put("media_id", mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo != null ? mDetailParams.getInnerParamsWithOffset(detailIndex).articleInfo.mediaId : 0L);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendDetailEvent("show_titlebar_pgc", o);
                }
                getDetailActivity().getTitleBar().slideInPgcLayout();
            } else if (!show && isPgcVisible) {
                isPgcVisible = false;
                getDetailActivity().getTitleBar().slideOutPgcLayout();
            }
        }
    }

    /**
     * A page load began: pageLoaded is set, ClearInputRunnable runs after 1 s when the page's
     * AppItemData has no items, the container fades in (first page, not 4.4, not disabled), and
     * the saved position is restored when needed.
     */
    @Override
    public void onPageStarted(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect11, false, 7471, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect11, false, 7471, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        pageLoaded = true;
        // getItemKey also makes this page's AppItemData current.
        if (!StringUtils.isEmpty(getItemKey(url)) && mAdHelper != null && mAdHelper.getItems().isEmpty()) {
            uiHandler.postDelayed(new ClearInputRunnable(this), 1000L);
        }
        if (!(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || appData.getAppSettings().disableDetailWebViewAnimation() || mCurrentPage != 0 || mWebContainer == null)) {
            ViewAnimations.cancelAnimation(mWebContainer);
            Animator animator = ViewAnimations.fadeIn(mWebContainer, new ContentAnimatorListener(this));
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(200L);
            animator.setDuration(100L);
            animator.start();
        }
        if (!articleReadRecorded) {
            recordArticleRead();
        }
    }

    /**
     * A comment added elsewhere is inserted like one just sent, while the view is valid.
     */
    public void onCommentAdded(com.ss.android.comment.data.CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect11, false, 7395, new Class[]{com.ss.android.comment.data.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect11, false, 7395, new Class[]{com.ss.android.comment.data.CommentItem.class}, Void.TYPE);
        } else if (isViewValid() && item != null) {
            onCommentSent(item);
        }
    }

    /**
     * When the shown article differs from the one being timed, the old timing is reported and a
     * new one begins; the timer starts if none runs, with the entry's ad id.
     */
    void onItemAdded(ArticleBottomBar viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, patchRedirect11, false, 7362, new Class[]{ArticleBottomBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, patchRedirect11, false, 7362, new Class[]{ArticleBottomBar.class}, Void.TYPE);
            return;
        }
        if (viewHolder != null) {
            Article current = article;
            if (isActive() && current != null) {
                if (articleFeedItem == null || articleFeedItem.mGroupId != current.mGroupId) {
                    reportStayTime();
                    readStartTime = 0;
                    articleFeedItem = new ItemIdentity(current.mGroupId, current.mItemId, current.mAggrType);
                }
                adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
                if (readStartTime <= 0) {
                    readStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Reports read_pct for the article: the chosen record's percentage × 100 rounded, e.g. 0.625
     * gives 63, and its screen count, only when the record is the built page or the article URL;
     * otherwise 0. Old and new log formats go out as the AB settings choose.
     */
    void reportReadPct(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect11, false, 7361, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect11, false, 7361, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (article != null) {
            int percent = 0;
            int pageCount = 0;
            // The last record with flags == 0 is the one that gets reported
            ScrollRecord record = null;
            for (ScrollRecord r : mScrollRecords.values()) {
                if (r.flags == 0) {
                    record = r;
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug(TAG2, "== " + r.flags + " " + r.url + " " + r.percentage + " " + r.screenCount);
                }
            }
            if (record != null && record.url != null && (record.url.startsWith("file:///android_asset/article/") || BaseUtil.isSameUrl(record.url, article.articleUrl))) {
                percent = Math.round(record.percentage * 100.0f);
                pageCount = record.screenCount;
            }
            String category = getCategoryName();
            if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("pct", percent);
                    extra.put("page_count", pageCount);
                    extra.put("item_id", article.mItemId);
                    extra.put("aggr_type", article.mAggrType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEvent(this.getContext(), "article", "read_pct", category, article.mGroupId, mDetailParams.getInnerParamsWithOffset(detailIndex).adId, extra);
            }
            if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("ad_id", mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                    extra.put("page_count", pageCount);
                    extra.put("percent", percent);
                } catch (JSONException ignored) {
                }
                logEvent("read_pct", extra, new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType), true);
            }
        }
    }

    /**
     * Sends a "detail" event with the article's item id.
     */
    void sendEventWithItemId(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect11, false, 7416, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect11, false, 7416, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("item_id", article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendDetailEvent(event, o);
    }

    /**
     * Whether addDetailItem recorded the comment.
     */
    public boolean containsComment(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect11, false, 7500, new Class[]{CommentItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect11, false, 7500, new Class[]{CommentItem.class}, Boolean.TYPE)).booleanValue();
        }
        return this.commentItems.contains(comment);
    }

    /**
     * This page never asks for the item to be shown.
     */
    @Override
    public boolean shouldShow(Article article) {
        return false;
    }

    @Override
    public boolean shouldShow(Article article, int position) {
        return false;
    }

    public void onLocalEvent(String event, JSONObject extra) {
    }

    /**
     * Marks the article disliked, submits the dislike action and logs the dislike event.
     */
    public void toggleDislike(boolean dislike) {
        if (PatchProxy.isSupport(new Object[]{new Byte(dislike ? (byte) 1 : 0)}, this, patchRedirect11, false, 7390, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dislike ? (byte) 1 : 0)}, this, patchRedirect11, false, 7390, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        BaseItem item = getArticle();
        if (item != null) {
            // Marks the item as disliked; an existing dislike is kept
            if (!item.mUserDislike) {
                item.mUserDislike = true;
            }
            boolean disliked = item.mUserDislike;
            sendDislikeAction();
            if (disliked) {
                sendDislikeEvent(item);
            }
        }
    }

    /**
     * The item behind the action presenter is the current article.
     */
    @Override
    public BaseItem getItem2() {
        return getArticle();
    }

    public void onTabChanged(int index) {
    }

    /**
     * Asks the presenter to load the feed with the filter words and the entry's ad id.
     */
    public void showFilterWords(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect11, false, 7393, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect11, false, 7393, new Class[]{View.class}, Void.TYPE);
        } else if (getArticle() != null) {
            ((ArticleDetailPresenter) getPresenter()).loadFilteredFeed(filterWords, mDetailParams.getInnerParamsWithOffset(detailIndex).adId, feedDelegate, feedCallback);
        }
    }

    /**
     * The fragment's activity without the NewDetailActivity cast.
     */
    public Activity getActivity2() {
        return super.getActivity();
    }

    /**
     * Builds the presenter with the activity's params, this page's holder, the detail helper, the
     * page index and the multi-page flag; viewHolder must exist.
     */
    @NonNull
    public ArticleDetailPresenter createAdapter(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect11, false, 7351,
                new Class[]{Context.class}, ArticleDetailPresenter.class) ? (ArticleDetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect11, false, 7351, new Class[]{Context.class}, ArticleDetailPresenter.class) : new ArticleDetailPresenter(context, getDetailActivity().getDetailParams(), viewHolder, getDetailActivity().getDetailHelper(), detailIndex, delayedVisible);
    }

    /**
     * The tap tracker is created on first use and then reused.
     */
    @NonNull
    public TapTracker getTapTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7506, new Class[0], TapTracker.class)) {
            return (TapTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7506, new Class[0], TapTracker.class);
        }
        if (tapTracker == null) {
            tapTracker = new TouchTracker(context);
        }
        return tapTracker;
    }

    /**
     * Inflates the error stub once and wires its retry.
     */
    public DetailErrorView getErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7518, new Class[0], DetailErrorView.class)) {
            return (DetailErrorView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7518, new Class[0], DetailErrorView.class);
        }
        if (errorView == null) {
            errorView = (DetailErrorView) errorStub.inflate();
            errorView.setOnRetryClickListener(new ErrorRetryListener(this));
        }
        return errorView;
    }

    /**
     * Shows the error view with false.
     */
    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7519, new Class[0], Void.TYPE);
        } else {
            getErrorView().showError(false);
        }
    }

    public void hideError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7520, new Class[0], Void.TYPE);
        } else {
            getErrorView().hide();
        }
    }

    /**
     * Shows the delete view when multi-page mode found it.
     */
    public void showDeleteView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7521, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7521, new Class[0], Void.TYPE);
        } else if (deleteView != null) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the error view with true.
     */
    public void showRetryView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7522, new Class[0], Void.TYPE);
        } else {
            getErrorView().showError(true);
        }
    }

    /**
     * onPause runs while displayed is still true, so the multi-page reports in it still go out;
     * only then is displayed cleared.
     */
    public void pauseDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7523, new Class[0], Void.TYPE);
        } else {
            onPause();
            displayed = false;
        }
    }

    /**
     * displayed is set before onResume so the page counts as shown during it.
     */
    public void resumeDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7524, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7524, new Class[0], Void.TYPE);
        } else {
            displayed = true;
            onResume();
        }
    }

    /**
     * Shows the reward view while active.
     */
    public void showRewardView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7525, new Class[0], Void.TYPE);
        } else if (isActive() && rewardView != null) {
            rewardView.show();
        }
    }

    /**
     * Hides the reward text while active.
     */
    public void hideRewardText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7528, new Class[0], Void.TYPE);
        } else if (isActive() && rewardView != null) {
            rewardView.hideText();
        }
    }
    /**
     * Source from onPlayNativeVideo; with an empty videoId, playVideo sends it to the presenter's
     * cancelAction.
     */
    private String videoSource;
    private String videoId;
    private boolean mCommentEntered;

    /**
     * Runs the exposure checks and refreshes the comment rows' visible states.
     */
    void updateHolderState(ArticleBottomBar holder) {
        if (holder != null && holder.controller != null) {
            bindPageHolder(holder);
            if (holder.tabController.needsRefresh) {
                holder.tabController.needsRefresh = false;
            }
            syncScrollPosition(holder);
        }
    }

    /**
     * Refreshes comment count and enabled state, then the activity's title.
     */
    void updateArticleState(Article item) {
        if (item != null) {
            updateCommentUi();
            if (!isHostFinishing()) {
                getDetailActivity().onArticleUpdated(item.title);
            }
        }
    }

    /**
     * Asks for confirmation before deleting, only when the comment's user may be operated on.
     */
    public void onCommentDeleteClick(com.ss.android.comment.data.CommentItem commentItem) {
        if (commentItem != null) {
            UpdateItemManager updateItemManager = UpdateItemManager.getInstance(getContext());
            if (updateItemManager.checkCanOperate(commentItem.userId)) {
                updateItemManager.showConfirmDialog(getContext(), new ArticleDeleteConfirmListener(this, commentItem));
            }
        }
    }

    /**
     * Logs a "detail" event with the category and item id when both exist.
     */
    void logDetailEvent(String eventTag) {
        if (this.article != null && mDetailParams.category != null) {
            JSONObject extras = new JSONObject();
            try {
                extras.put("item_id", this.article.mItemId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            EventLogger.logEvent(this.context, "detail", eventTag, mDetailParams.category, 0L, extras);
        }
    }

    public void onDetailEvent(String tag, JSONObject detail) {
    }

    /**
     * A like raises the count and sets the liked flag on info and article, broadcasts the change,
     * sends the action with the entry's ad id and refreshes the count view. false shows the
     * already-liked toast.
     */
    void updateLikeState(boolean userLike) {
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            ArticleInfo info = holder.controller.articleInfo;
            Article item = holder.controller.article;
            if (item != null && info != null) {
                if (userLike) {
                    info.incrementLikeCount();
                    item.mLikeCount++;
                    item.mUserLike = userLike;
                    info.setUserLiked(userLike);
                    long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
                    BaseItem.StatsUpdate state = new BaseItem.StatsUpdate();
                    state.userLike = item.mUserLike ? 1 : 0;
                    state.likeCount = item.mLikeCount;
                    ItemNotifier.notifyChanged(BaseAppData.EVENT_DIGG_BURY, BaseAppData.EVENT_DIGG_BURY,
                            Long.valueOf(item.mGroupId), state);
                    sendItemEvent(item, adId, userLike);
                    holder.controller.refreshLikeCount();
                } else {
                    showToast(0, R.string.toast_already_liked);
                }
            }
        }
    }

    /**
     * Shows comment tab tabIndex, in order: nothing while the selected tab loads; an unloaded
     * bucket starts its first page and preloads the other tab (or shows offline); another group's
     * pair hides the footer; a first show with an empty list redraws and reports enter_comment
     * once; an exhausted bucket hides; then loading, offline, or the next page.
     */
    void loadCommentTab(int tabIndex) {
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            Article item = this.article;
            if (item == null) {
                holder.adMenu.hide();
            } else {
                boolean commentsShown = holder.commentsShown;
                holder.commentsShown = true;
                CommentPair pair = getPresenter(item.mGroupId, holder);
                if (!pair.flags[pair.count]) {
                    CommentBucket bucket = pair.buckets[tabIndex];
                    if (!bucket.isInitialized()) {
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            CommentRequest request = new CommentRequest(pair.buckets[tabIndex].incrementCounter(), item, tabIndex, 0, 20, 0L);
                            ((ArticleDetailPresenter) getPresenter()).loadAdInfo(request.cacheKey(), request);
                            pair.flags[pair.count] = true;
                            holder.adMenu.showLoading();
                            reportCommentId(tabIndex == 1 ? 0 : 1, 0L);
                        } else {
                            holder.adMenu.showNoNetwork();
                        }
                    } else if (item.mGroupId != pair.groupId) {
                        holder.adMenu.hide();
                    } else if (!commentsShown && (this.detailAdapterSource.usesLegacyStrategy() ?
                            holder.tabController :
                            holder.pageController).hasNoItems()) {
                        updateListState(holder, pair);
                        if (!holder.enterCommentReported) {
                            holder.enterCommentReported = true;
                            reportItemEventWithId("enter_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                        }
                    } else if (bucket.isExhausted()) {
                        holder.adMenu.hide();
                    } else if (pair.flags[tabIndex]) {
                        holder.adMenu.showLoading();
                    } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
                        holder.adMenu.showNoNetwork();
                    } else {
                        EventLogger.logEvent(getContext(), "detail", "comment_loadmore");
                        pair.flags[tabIndex] = true;
                        holder.adMenu.showLoading();
                        // The next page starts at the loaded count: after 20 comments, offset 20.
                        int offset = bucket.loadCount;
                        CommentRequest request = new CommentRequest(bucket.incrementCounter(), item, tabIndex, offset, 20, 0L);
                        // handleMsg passes CommentRequest results of messages 1003 and 1004 to
                        // onAdStatus.
                        new CommentLoadTask(this.context, this.uiHandler, request).start();
                        if (!holder.finishCommentReported) {
                            holder.finishCommentReported = true;
                            reportItemEventWithId("finish_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the comment rows' visible states for the scroll position, only while the user sees
     * the page and the scroll view is idle.
     */
    void syncScrollPosition(ArticleBottomBar holder) {
        if (holder != null && holder.relatedList != null && holder.tabController != null && isUserVisible && !holder.scrollView.isScrolling()) {
            holder.tabController.refreshVisibleStates(holder.scrollView.getScrollY());
        }
    }

    /**
     * Reloads the article's info when missing or older than ten minutes and the network is up;
     * pages opened from a notification use the apn channel.
     */
    void loadDetailIfStale(Article source) {
        if (source != null) {
            ArticleInfo cachedInfo = ((ArticleDetailPresenter) getPresenter()).getArticleInfo(source.mGroupId);
            // The cached info is reloaded when missing or older than ten minutes
            boolean stale = cachedInfo == null || System.currentTimeMillis() - cachedInfo.fetchTime > 600000L;
            if (stale && NetworkUtils.isNetworkAvailable(this.context)) {
                String channel = mDetailParams.fromNotification ? "apn" : mDetailParams.detailSource;
                ((ArticleDetailPresenter) getPresenter()).loadDetailModel(source.getItemKey(), source, channel);
            }
        }
    }

    /**
     * Opens a reply to a comment of the shown article and logs the two clicks.
     */
    void onCommentRepost(com.ss.android.comment.data.CommentItem item) {
        if (this.viewHolder != null && this.article != null && item != null && this.article.mGroupId == item.groupId) {
            EventLogger.logEvent(getContext(), "comment", "click_comment");
            EventLogger.logEvent(getContext(), "comment", "repost_menu");
            if (this.commentPresenter != null) {
                this.commentPresenter.setLoading(true);
                this.commentPresenter.replyComment(item);
                this.commentOffset = 0;
            }
        }
    }

    /**
     * Offline closes the video notice and shows a toast; off Wi-Fi without mobile play asks first;
     * otherwise plays.
     */
    void handleAction(String url) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            closeVideoNotice();
            showToast(R.drawable.ic_toast_error, R.string.network_unavailable);
        } else if (!NetworkUtils.isWifi(this.context) && !AppData.getInstance4().isAllowMobilePlay()) {
            onDownloadImage(this.context, url);
        } else {
            playVideo(url);
        }
    }

    /**
     * Multi-page mode changes the bottom bar only for the page the activity shows.
     */
    public void onLoginStateChanged(boolean refreshData) {
        if (!isHostFinishing()) {
            if (delayedVisible) {
                if (detailIndex == getDetailActivity().getPosition()) {
                    getDetailActivity().setBottomBarVisible(refreshData);
                }
            } else {
                getDetailActivity().setBottomBarVisible(refreshData);
            }
        }
    }

    /**
     * Sets the progress and drops any pending message 14; a hidden bar fades in.
     */
    void showProgress(int newProgress) {
        this.progressBar.setProgress(newProgress);
        this.uiHandler.removeMessages(14);
        try {
            if (this.progressBar.getVisibility() != View.VISIBLE) {
                Animation fadeIn = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
                if (fadeIn != null) {
                    this.progressBar.startAnimation(fadeIn);
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Reports enter_comment once per holder when the extra header's bottom is above the scroll
     * view's bottom; shows the login popup when the short video red packet was not shown.
     */
    void checkCommentEntered(ArticleBottomBar holder) {
        if (holder != null && holder.scrollView != null && holder.controller != null && isUserVisible && !holder.enterCommentReported) {
            Article item = this.article;
            if (item != null) {
                int[] location = new int[2];
                holder.scrollView.getLocationInWindow(location);
                int scrollTop = location[1];
                int scrollBottom = holder.scrollView.getHeight() + scrollTop;
                int contentBottom = Integer.MAX_VALUE;
                location[1] = Integer.MAX_VALUE;
                if (holder.controller.headerView != null && holder.controller.headerView.isShown()) {
                    holder.controller.headerView.getLocationInWindow(location);
                    contentBottom = location[1] + holder.controller.headerView.getHeight();
                }
                // The comment area counts as entered once the end of the content is above the bottom of the scroll view
                if (contentBottom < scrollBottom) {
                    holder.enterCommentReported = true;
                    reportItemEventWithId("enter_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                    if (!com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings.getInstance().isRedPacketShown()) {
                        showRedPacketDialog(this.context);
                    }
                    mCommentEntered = true;
                }
            }
        }
    }

    /**
     * Stamps the article read, caches it in the database and marks its feed cell read.
     */
    void recordReadArticle(Article source) {
        if (source != null) {
            source.mReadTimestamp = System.currentTimeMillis();
            ArticleDBHelper helper = ArticleDBHelper.getInstance(this.context);
            if (helper != null) {
                helper.cacheArticle(source);
                markListItemRead(source);
            }
        }
    }

    /**
     * Removes the comment from the holder's pair when present and redraws; the delete request for
     * the group is sent in any case.
     */
    void removeComment(com.ss.android.comment.data.CommentItem comment) {
        if (comment != null) {
            ArticleBottomBar holder = this.viewHolder;
            if (holder != null && holder.presenter != null) {
                if (holder.presenter.removeItem(1, comment.commentId)) {
                    CommentListAdapter adapter;
                    if (this.detailAdapterSource.usesLegacyStrategy()) {
                        adapter = holder.tabController;
                    } else {
                        adapter = holder.pageController;
                    }
                    adapter.setItems(holder.presenter.buckets[holder.presenter.count].items);
                    adapter.notifyDataSetChanged();
                    this.article.mCommentCount--;
                    updateArticleState(this.article);
                    updateListState(this.viewHolder, this.viewHolder.presenter);
                }
                Article current = getArticle();
                long groupId = current != null ? current.mGroupId : 0L;
                UpdateItemManager.getInstance(getContext()).deleteComment(groupId, comment.commentId);
            }
        }
    }

    /**
     * Plays the in-page video with the collected state, resets the transition and fling values,
     * sends the player size to the presenter when started with a source, grows the web view by the
     * tool bar height and disables slide back.
     */
    void playVideo(String src) {
        IVideoController controller = getVideoController();
        if (controller != null) {
            Article target = getArticle();
            if (target != null) {
                JSONObject logPb = new JSONObject();
                try {
                    logPb.put("log_pb", mDetailParams.logPb);
                    logPb.put("search_result_id", mDetailParams.searchResultId);
                    logPb.put("source", mDetailParams.source);
                    logPb.put("query", mDetailParams.query);
                } catch (JSONException e) {
                    // ignore
                }
                boolean started = controller.play(
                        videoId,
                        categoryName,
                        target.title,
                        getGroupId(),
                        target,
                        videoSource,
                        mPreviousTab,
                        adPosition,
                        itemCount,
                        target.adVideoClickTrackUrls,
                        lastFlingTime,
                        getCategoryName(),
                        mIsTransitioning,
                        articleUrl,
                        articleKey,
                        logPb);
                controller.setPlayCompleteListener(mPlayCompleteListener);
                mIsTransitioning = false;
                if (lastFlingTime > 0L) {
                    lastFlingTime = -1L;
                }
                // getVideoExtraHeight also hides the tool bar, so the height added below matches
                // it.
                int extraHeight = getVideoExtraHeight();
                if (started && !StringUtils.isEmpty(src)) {
                    if (StringUtils.isEmpty(videoId)) {
                        ((ArticleDetailPresenter) getPresenter()).cancelAction(videoSource, ViewUtils.pxToDp(this.context, controller.getContainerHeight()), src);
                    } else {
                        ((ArticleDetailPresenter) getPresenter()).sendAction(videoId, ViewUtils.pxToDp(this.context, controller.getContainerHeight()), src);
                    }
                }
                if (viewHolder != null
                        && viewHolder.bottomBar != null) {
                    viewHolder.bottomBar.getLayoutParams().height += extraHeight;
                    viewHolder.bottomBar.requestLayout();
                }
                if (!isHostFinishing()) {
                    getDetailActivity().setSlideEnabled(false);
                }
            }
        }
    }

    /**
     * Tells the page the day mode through its script, on pages where the bar is not shown or for
     * catalog videos, then themes the holder and refreshes both comment lists.
     */
    void applyNightMode(boolean nightMode) {
        String script = Boolean.valueOf(nightMode).booleanValue() ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            Article article = this.article;
            if (!holder.shouldShowBar(article) || article != null && article.isCatalogVideo()) {
                this.viewHolder.bottomBar.setBackgroundColor(this.resources.getColor(R.color.detail_background));
                WebViewUtils.loadUrl(holder.bottomBar, script);
                Logger.debug(TAG, script);
            }
            applyNightMode(holder, nightMode);
            updateToolbarVisibility();
            holder.tabController.notifyDataSetChanged();
            if (holder.pageController != null) {
                holder.pageController.notifyDataSetChanged();
            }
        }
    }

    /**
     * Read percent for the close report: for the built page or the article URL, max(stored
     * percentage, (screen + deepest scroll) / content) × 100, rounded; 0 otherwise.
     */
    public int getReadPercent() {
        int percent = 0;
        // Keeps the last record whose flags are 0
        ScrollRecord last = null;
        for (ScrollRecord record : mScrollRecords.values()) {
            if (record.flags != 0) {
                record = last;
            }
            last = record;
        }
        if (last != null && last.url != null && article != null
                && (last.url.startsWith("file:///android_asset/article/") || BaseUtil.isSameUrl(last.url, article.articleUrl))) {
            int scrollOffset = getSwipeOverlayHeight();
            int contentHeight = getWebContentHeight();
            if (contentHeight != 0) {
                ScrollRecord record = getScreenStat();
                if (record != null) {
                    float ratio = (float) (scrollOffset + record.maxScrollHeight) / contentHeight;
                    percent = Math.round(Math.max(record.percentage, ratio) * 100.0F);
                }
            }
        }
        return percent;
    }
  LinearLayout mBottomLayout;
  int mScrollOffset;
  /**
   * Read helper for rewards; onUserVisible starts its reading, onUserInvisible stops it.
   */
  PolarisReadHelper mPolarisHelper;
  boolean mPolarisFlag;
  boolean mVisibleHintSet;
  private long mLastFlingTime;
  private boolean mExtraFlag;
  protected SpipeData mSpipe;
  boolean mDetailLoaded;
  String mFromCategory;
  /**
   * When set, a back press with only one page behind rebinds the article instead of going back.
   */
  boolean mDeepLevelBack;
  private boolean mBackByButton;
  /**
   * Page index set by setPageIndex and setViewPagerIndex; the impression count and the deep back
   * use it.
   */
  public int mViewPagerIndex;
  protected LoadCallback mLoadCallback;

  /**
   * Passes scroll per page to the page's AppItemData: scrollY 3000 over 3 pages gives 1000.
   * Nothing goes out without pages.
   */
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
        itemData.onScrollChange(scrollY / pageCount);
    }
  }

  /**
   * Sends every ad show once per holder (isShown) when the ad container's top is on screen,
   * between 0 and the scroll view's bottom, and the ad has content.
   */
  void trackBottomItemsVisible(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7481, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7481, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isShown) || (bottomBar.controller == null) || (bottomBar.controller.adContainer == null) || (bottomBar.controller.adContainer.getVisibility() != View.VISIBLE) || (bottomBar.controller.articleInfo == null) || (!bottomBar.controller.hasAdContent()))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.adContainer.getLocationOnScreen(location);
    if ((location[1] >= 0) && (location[1] <= bottom))
    {
      sendDetailAdShow(bottomBar.controller.articleInfo.taobaoModel);
      sendFeedAdShow(bottomBar.controller.articleInfo.appModel);
      sendDetailAdShow(bottomBar.controller.articleInfo.imageTitlebarModel);
      sendFeedAdShow(bottomBar.controller.articleInfo.imageRecomModel);
      sendDetailAdShow(bottomBar.controller.articleInfo.mixedModel);
      sendCallAdShow(bottomBar.controller.articleInfo.phoneModel);
      sendFeedAdShow(bottomBar.controller.articleInfo.formModel);
      sendArticleAdShow(bottomBar.controller.articleInfo);
      bottomBar.isShown = true;
    }
  }

  /**
   * Logs a "detail" event with the label.
   */
  public void onDetailEvent(String label)
  {
    if (PatchProxy.isSupport(new Object[] { label }, this, changeQuickRedirect, false, 7453, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { label }, this, changeQuickRedirect, false, 7453, new Class[] { String.class }, Void.TYPE);
      return;
    }
    MobClickCombiner.onEvent(getContext(), "detail", label);
  }

  /**
   * Records that a visibility hint was set before passing it on.
   */
  @Override
  public void setUserVisibleHint(boolean visible)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte((byte)(visible ? 1 : 0)) }, this, changeQuickRedirect, false, 7431, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte((byte)(visible ? 1 : 0)) }, this, changeQuickRedirect, false, 7431, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    if (!this.mVisibleHintSet)
      this.mVisibleHintSet = true;
    super.setUserVisibleHint(visible);
  }

  /**
   * Handles the back key: the drawer first, then web history. A built page closes; with deep back
   * and one page behind, a blank first page closes and otherwise the article is rebound from
   * cache; any other history goes back one page.
   */
  public void onBackPressed()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE);
      return;
    }
    // An open comment drawer takes the first back press, unless it is still animating. This
    // press only closes the drawer and restores the tool bar; no navigation happens.
    if ((this.viewHolder != null) && (!this.viewHolder.isShowing) && (this.viewHolder.isHidden))
    {
      this.viewHolder.startHideAnimation();
      getDetailActivity().getToolBar().showAllActions();
      return;
    }
    // The read position is recorded before the page changes.
    updateScrollRecord();
    if (this.viewHolder != null)
      AppUtil.logBackForwardList(this.viewHolder.bottomBar, TAG, "backPressed");
    if ((this.viewHolder != null) && (this.viewHolder.bottomBar != null) && (this.viewHolder.bottomBar.canGoBack()))
    {
      String url = this.viewHolder.bottomBar.getUrl();
      if ((url != null) && (url.startsWith("file:///android_asset/article/")))
      {
        onBackPressed2();
        return;
      }
      if ((this.mDeepLevelBack) && (!this.viewHolder.bottomBar.canGoBackOrForward(-2)))
      {
        WebBackForwardList list = null;
        try
        {
          list = this.viewHolder.bottomBar.copyBackForwardList();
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
        Article article = this.article;
        long groupId = article != null ? article.mGroupId : 0L;
        long adId = mDetailParams.getInnerParamsWithOffset(this.mViewPagerIndex).adId;
        bindArticle(this.viewHolder, article, groupId, adId, true);
      }
      else
      {
        this.viewHolder.bottomBar.goBack();
        this.viewHolder.bottomBar.setTag(R.id.webview_back_tag, null);
        notifyActivityReady();
      }
      // After going back the scroll view resets and the back is logged by button or key.
      this.viewHolder.scrollView.reset();
      onText(this.mBackByButton ? "page_back_button" : "page_back_key");
      this.mBackByButton = false;
    }
    else
    {
      onBackPressed2();
    }
  }

  /**
   * Sets the page index the impression count and deep back use.
   */
  public void setViewPagerIndex(int viewPagerIndex)
  {
    this.mViewPagerIndex = viewPagerIndex;
  }

  /**
   * Logs concern_words_show once per holder when the tag layout's top is on screen.
   */
  void trackConcernWordsShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7482, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7482, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isRewardShown) || (bottomBar.controller == null) || (bottomBar.controller.tagLayout == null) || (bottomBar.controller.articleInfo == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.tagLayout.getLocationOnScreen(location);
    if ((location[1] >= 0) && (location[1] < bottom))
    {
      bottomBar.isRewardShown = true;
      sendEventWithItemId("concern_words_show");
    }
  }

  /**
   * A page load started: its AppItemData is paused and, while visible, resumed. The page's scroll
   * record is reset to no depth or created in order.
   */
  @Override
  public void onPageStarted(String url)
  {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 7485, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 7485, new Class[] { String.class }, Void.TYPE);
      return;
    }
    String pageUrl = normalizeUrl(url);
    if (pageUrl == null)
      return;
    dispatchBridgeUrl(getItemKey(pageUrl));
    if ((this.mAdHelper != null) && (isUserVisible))
      this.mAdHelper.onResume();
    ScrollRecord record = this.mScrollRecords.get(pageUrl);
    if (record != null)
    {
      record.maxScrollHeight = 0;
    }
    else
    {
      ScrollRecord newRecord = new ScrollRecord();
      newRecord.url = pageUrl;
      newRecord.flags = this.mScrollRecords.size();
      this.mScrollRecords.put(pageUrl, newRecord);
    }
  }

  public void setExtraFlag(boolean extraFlag)
  {
    this.mExtraFlag = extraFlag;
  }

  /**
   * Creates the player on first need once the container exists: the shared player when it was
   * paused from the list, else a new one; both get the fullscreen and close listeners.
   */
  @Override
  public IVideoController getVideoController()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7434, new Class[0], IVideoController.class))
      return (IVideoController)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7434, new Class[0], IVideoController.class);
    if ((this.videoController == null) && (this.mFullscreenContainer != null))
    {
      if (VideoDependManager.getInstance().getInst().isPauseFromList())
      {
        this.videoController = VideoDependManager.getInstance().getInst();
        VideoDependManager.getInstance().getInst().initMediaView(getContext(), this.mFullscreenContainer, false, null);
        if (this.isInitialized)
          this.videoController.resetPauseFromList();
      }
      else
      {
        this.videoController = VideoDependManager.getInstance().createNew(getContext(), this.mFullscreenContainer, false, null);
      }
      this.videoController.setFullScreenListener(this.fullscreenListener);
      this.videoController.setOnCloseListener(this.mCloseListener);
    }
    return this.videoController;
  }

  /**
   * Turns a URL into its record key: page#tt_font=m&tt_daymode=1 becomes page, page#a&tt_font=m
   * becomes page#a, and the local article page loses its token, so every build of one page shares
   * a key.
   */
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

  /**
   * The page became visible: comment adapters resume, reading rewards resume for non-ad articles,
   * the player resumes and ad exposure is checked.
   */
  @Override
  public void onUserVisible()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0], Void.TYPE);
      return;
    }
    super.onUserVisible();
    if (getView() != null)
    {
      ArticleBottomBar bottomBar = this.viewHolder;
      if (bottomBar != null)
      {
        bottomBar.tabController.onResume();
        if (bottomBar.pageController != null)
          bottomBar.pageController.onResume();
      }
      if ((this.article != null) && (this.article.adId <= 0L))
      {
        if (this.mPolarisHelper != null)
          this.mPolarisHelper.startReading(this.article.getItemKey(), this.mPolarisFlag);
        if (this.awardHelper != null)
          this.awardHelper.scheduleTick();
      }
      if (getVideoController() != null)
        getVideoController().onPageResume();
      trackBottomItemsVisible(bottomBar);
    }
  }

  /**
   * Passes reward progress to the reward view while active.
   */
  @Override
  public void onProgress(int progress)
  {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(progress) }, this, changeQuickRedirect, false, 7527, new Class[] { Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(progress) }, this, changeQuickRedirect, false, 7527, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    if ((isActive()) && (this.rewardView != null))
      this.rewardView.setProgress(progress);
  }

  /**
   * Logs like_and_rewards_show once per holder when the like view's top is on screen, with whether
   * rewards are shown.
   */
  void trackLikeAndRewardsShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7483, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7483, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isPlaying) || (bottomBar.controller == null) || (bottomBar.controller.likeView == null) || (bottomBar.controller.articleInfo == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    bottomBar.controller.likeView.getLocationOnScreen(location);
    if ((location[1] >= 0) && (location[1] < bottom))
    {
      bottomBar.isPlaying = true;
      JSONObject params = new JSONObject();
      try
      {
        params.put("item_id", this.article.mItemId);
        params.put("has_rewards", bottomBar.controller.admireEnabled ? 1 : 0);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      sendDetailEvent("like_and_rewards_show", params);
    }
  }

  /**
   * The action presenter gets the first look at each message. 14 redraws holder state, 17 starts
   * the transcode when the holder is not ready, 1003 and 1004 pass a CommentRequest to onAdStatus
   * as success and failure, 10001 and 10002 show toasts, and 10011 blocks network loads on an
   * inactive page.
   */
  @Override
  public void handleMsg(Message message)
  {
    if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, false, 7378, new Class[] { Message.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, false, 7378, new Class[] { Message.class }, Void.TYPE);
      return;
    }
    if ((!isViewValid()) || ((this.commentPresenter != null) && (this.commentPresenter.handleMessage(message))))
      return;
    boolean nightMode = this.appData.isNightMode();
    boolean success = false;
    switch (message.what)
    {
    case 14:
      updateHolderState(this.viewHolder);
      return;
    case 17:
      if ((this.viewHolder != null) && (!this.viewHolder.isReady))
        startTranscode();
      return;
    case 1003:
      success = true;
      break;
    case 1004:
      break;
    case 10001:
      showToast(ThemeResources.getDrawable(R.drawable.toast_icon_warning, nightMode), R.string.toast_error_hint);
      return;
    case 10002:
      showToast(ThemeResources.getDrawable(R.drawable.toast_icon_done, nightMode), R.string.toast_done_hint);
      return;
    case 10011:
      if ((!isActive()) && (this.viewHolder != null))
      {
        try
        {
          this.viewHolder.bottomBar.getSettings().setBlockNetworkLoads(true);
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

  /**
   * Returns the key groupId_url for the page URL, or the current page when url is empty; null
   * without a page. A new key gets a state and an AppItemData named groupId_index_url with the
   * item and aggr ids, e.g. 42_1_url for a second page of group 42. The AppItemData becomes
   * mAdHelper.
   */
  String getItemKey(String url)
  {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 7490, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 7490, new Class[] { String.class }, String.class);
    String pageUrl;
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
    ArticlePageState pageState = this.itemStates.get(itemKey);
    AppItemData itemData;
    if (pageState == null)
    {
      ArticlePageState newState = new ArticlePageState();
      newState.index = this.itemStates.size();
      String extra;
      if (article != null)
      {
        JsonParamsBuilder builder = new JsonParamsBuilder();
        builder.put("item_id", article.mItemId);
        builder.put("aggr_type", article.mAggrType);
        extra = builder.getJson().toString();
      }
      else
      {
        extra = null;
      }
      itemData = new AppItemData(String.valueOf(groupId) + "_" + newState.index + "_" + pageUrl, 4, extra);
      newState.downloadInfo = itemData;
      registerLifeCycleMonitor(itemData);
      this.itemStates.put(itemKey, newState);
    }
    else
    {
      itemData = pageState.downloadInfo;
    }
    if (itemData == null)
      return null;
    itemData.ensureImpressionCount(mViewPagerIndex, 31);
    this.mAdHelper = itemData;
    return itemKey;
  }

  /**
   * The page was hidden: the scroll record updates, comment adapters pause, reading rewards stop
   * and the player pauses.
   */
  @Override
  public void onUserInvisible()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0], Void.TYPE);
      return;
    }
    super.onUserInvisible();
    if (getView() != null)
    {
      updateScrollRecord();
      ArticleBottomBar bottomBar = this.viewHolder;
      if (bottomBar != null)
      {
        bottomBar.tabController.onPause();
        if (bottomBar.pageController != null)
          bottomBar.pageController.onPause();
      }
      if (this.mPolarisHelper != null)
        this.mPolarisHelper.stopReading();
      if (this.awardHelper != null)
        this.awardHelper.stopCountdown();
      if (getVideoController() != null)
        getVideoController().onPagePause();
    }
  }

  /**
   * Logs related_article_show once per holder when the related view's top is on screen, then
   * show_related for each forum or concern link, the forum id read from fid or else id.
   */
  void trackRelatedArticlesShown(ArticleBottomBar bottomBar)
  {
    if (PatchProxy.isSupport(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7484, new Class[] { ArticleBottomBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { bottomBar }, this, changeQuickRedirect, false, 7484, new Class[] { ArticleBottomBar.class }, Void.TYPE);
      return;
    }
    if ((bottomBar == null) || (!isUserVisible) || (bottomBar.isRelatedShown) || (bottomBar.controller == null) || (bottomBar.controller.articleInfo == null) || (bottomBar.controller.relatedNewsView == null))
      return;
    int[] location = new int[2];
    bottomBar.scrollView.getLocationOnScreen(location);
    int bottom = location[1] + bottomBar.scrollView.getHeight();
    if (bottomBar.controller.relatedNewsView != null)
    {
      bottomBar.controller.relatedNewsView.getLocationOnScreen(location);
      if ((location[1] >= 0) && (location[1] < bottom))
      {
        bottomBar.isRelatedShown = true;
        MobClickCombiner.onEvent(this.context, "detail", "related_article_show", this.groupId, 0L);
        List<ArticleInfo.RelatedNews> relatedNewsList = bottomBar.controller.articleInfo.relatedNews;
        if (relatedNewsList != null)
        {
          try
          {
            for (ArticleInfo.RelatedNews relatedNews : relatedNewsList)
            {
              if ((relatedNews == null) || (StringUtils.isEmpty(relatedNews.openPageUrl)))
                continue;
              Uri uri = Uri.parse(LocalSchemeHelper.convertScheme(relatedNews.openPageUrl));
              String host = uri.getHost();
              if ("forum".equals(host))
              {
                String forumId = uri.getQueryParameter("fid");
                long id;
                if (StringUtils.isEmpty(forumId))
                  id = -1L;
                else
                  id = Long.valueOf(forumId);
                // A forum link without fid falls back to its id parameter.
                if (id == -1L)
                  id = Long.valueOf(uri.getQueryParameter("id"));
                MobClickCombiner.onEvent(this.context, "forum_detail", "show_related", id, this.groupId);
                continue;
              }
              if ("concern".equals(host))
              {
                String concernId = uri.getQueryParameter("cid");
                long id = StringUtils.isEmpty(concernId) ? -1L : Long.valueOf(concernId).longValue();
                MobClickCombiner.onEvent(this.context, "concern_page", "show_related", id, this.groupId);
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

  /**
   * This page is not a stream tab.
   */
  @Override
  public boolean isStreamTab()
  {
    return false;
  }

  /**
   * The host is always a NewDetailActivity.
   */
  public NewDetailActivity getDetailActivity()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0], NewDetailActivity.class))
      return (NewDetailActivity)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0], NewDetailActivity.class);
    return (NewDetailActivity)getActivity();
  }

  /**
   * Pauses the AppItemData of the page with the given key.
   */
  void dispatchBridgeUrl(String itemKey)
  {
    if (PatchProxy.isSupport(new Object[] { itemKey }, this, changeQuickRedirect, false, 7491, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { itemKey }, this, changeQuickRedirect, false, 7491, new Class[] { String.class }, Void.TYPE);
      return;
    }
    if ((StringUtils.isEmpty(itemKey)) || (this.itemStates.isEmpty()))
      return;
    for (Map.Entry<String, ArticlePageState> entry : this.itemStates.entrySet())
    {
      if (itemKey.equals(entry.getKey()))
      {
        ArticlePageState pageState = entry.getValue();
        if ((pageState != null) && (pageState.index >= 0))
        {
          AppItemData itemData = pageState.downloadInfo;
          if (itemData != null)
            itemData.onPause();
        }
      }
    }
  }

  /**
   * The article this page shows, null until bound.
   */
  public Article getArticle()
  {
    return this.article;
  }
    String extraTag;
    private final String logTag = TAG2;
    private final Map<String, AppItemEntry> appItemEntries = new HashMap<>();
    String extraInfo;
    int pageState;
    private boolean flagUChanged;

    /**
     * Pair of a state and an AppItemData, kept in appItemEntries.
     */
    static class AppItemEntry {
        int state;
        AppItemData itemData;
    }

    @Override
    public void disableSwipe() {
        //关闭右划滚动效果
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    /**
     * Milliseconds since the read timing started, e.g. 5000 for a read started 5 s ago; -1 for a
     * negative start.
     */
    @Override
    public long getGroupId() {
        return readStartTime < 0 ? -1 : System.currentTimeMillis() - readStartTime;
    }

    /** The player was closed by turning the device: it leaves full screen (the back press of the player). */
    void exitFullscreen() {
        if (videoController != null) {
            videoController.backPress(getActivity());
        }
    }

    /** The delayed close may go on (closeRunnable saw about:blank loaded, or gave up waiting). */
    void onContentReady() {
        onBackPressed2();
    }

    /**
     * The closing path: a playing video takes the back press first; on Android 4.4 the close may
     * wait for about:blank. Otherwise the type is recorded for the close report, the activity
     * handles the back press and multi-page mode notifies the slide end.
     */
    void onBackPressed2() {
        if (videoController != null && videoController.backPress(getActivity())) {
            return;
        }
        if (shouldDelayFinish()) {
            blankTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(viewHolder.bottomBar, "about:blank");
            // A delayed close already queued is replaced.
            uiHandler.removeCallbacks(closeRunnable);
            uiHandler.postDelayed(closeRunnable, 100);
        } else {
            notifyActivityReady();
            String eventType = null;
            String closeFrom = null;
            if (backGesture) {
                eventType = "back_gesture";
                closeFrom = "back_gesture";
            } else if (closeButtonClicked) {
                eventType = "close_button";
                closeFrom = "close_button";
            } else if (backByButton) {
                eventType = "page_back_button";
                closeFrom = "page_close_button";
            } else {
                eventType = "back_key";
                closeFrom = "page_close_key";
            }
            eventParams.put("type", eventType);
            backByButton = false;

            if (!isHostFinishing()) {
                getDetailActivity().handleBackPressed();
                if (delayedVisible) {
                    AnalyticsLogger.notifyCallback(BaseAppData.detailSlideSyncEndType, groupId);
                }
            }
        }
    }

    /**
     * No top offset for this page.
     */
    public int getTopOffset() {
        return 0;
    }

    /**
     * A repeated bind sets loginPending; request 1003 retries the comment after login; request 100
     * with OK and a comment id removes that comment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (PlatformAdapter.isRepeatBindError(requestCode, resultCode, intent)) {
            loginPending = true;
        } else if (requestCode == 1003) {
            commentPresenter.checkLoginAndComment();
        } else if (100 == requestCode && Activity.RESULT_OK == resultCode && null != intent) {
            long id = intent.getLongExtra("comment_id", 0);
            onCommentDeleted(id);
        }
    }

    /**
     * The player follows the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (null != videoController) {
            videoController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The holder is created before the fragment's own creation so the views and presenter built
     * afterwards can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewHolder = new ArticleBottomBar(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * Registers for message bus events; onDestroyView unregisters.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MessageBus.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Saves the reading position, saves impressions, removes listeners, queues the article,
     * reports ad jumps, destroys the web view and adapters, clears the handler and releases the
     * player and invite callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 存储用户阅读的进度
        if (appData.getAbSettings().isEnableArticleRecord() && viewHolder != null && viewHolder.bottomBar != null && article != null) {
            // Novel chapters save to the novel's record and item state, other articles to their
            // item state.
            if (hasArticleInfo()) {
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                String inputUrl = articleInfo.articleInfo.novelInfo.getCacheKey();
                String itemKey = article.getItemKey();
                appSettings.putRecord(inputUrl, itemKey, lastAdPosition);
                appSettings.fetchItemState(article.mItemId, lastAdPosition, null);
            } else {
                appSettings.putArticleState(article.getItemKey(), lastAdPosition);
            }
        }
        saveDownloadState();

        AnalyticsLogger.removeCallback(BaseAppData.addArticleCommentFromUpdateType, appLogReceiver);
        AnalyticsLogger.removeCallback(BaseAppData.articleSubOrUnsubType, mFavoriteDialog);

        appData.addPendingItem(article);
        VideoDependManager.getInstance().getInst().clearOnCloseListener();
        ArticleBottomBar viewHolder1 = viewHolder;
        if (viewHolder1 != null) {
            if (viewHolder1.tabController != null) {
                viewHolder1.tabController.onDestroy();
            }
            if (viewHolder1.pageController != null) {
                viewHolder1.pageController.onDestroy();
            }
            if (article != null) {
                // Ad detail end and close are logged with the ad id of this page's entry, only
                // when that entry exists.
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                // Ad jump counts and links are reported with the entry's ad id.
                if (articleInfo != null) {
                    long groupId = articleInfo.adId;
                    viewHolder1.scrollState.reportJumpCount(getDetailActivity(), groupId, articleKey);
                    viewHolder1.scrollState.reportJumpLinks(getDetailActivity(), groupId, articleKey);
                }
            }

            WebViewHelper.destroyWebView(viewHolder1.bottomBar);
        }
        ImageProvider.removeListener(this);
        if (flagUChanged) {
            appData.setFlagU(false);
        }

        // Pending messages would run on a destroyed page.
        uiHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
        if (videoController != null) {
            videoController.unRegisterReceiver();
        }
        if (AppData.getInstance4().getAppSettings().isRedPacketEnable() && AppData.getInstance4().getAbSettings().inviteInDetailTopEnabled() && article != null && article.adId <= 0) {
            Polaris.removeTaskCallback(mPolarisCallback);
        }
    }

    /**
     * Running animations on the container are cancelled before the view goes.
     */
    @Override
    public void onDestroyView() {
        if (mWebContainer != null) {
            ViewAnimations.cancelAnimation(mWebContainer);
        }
        super.onDestroyView();
        MessageBus.unregister(this);
    }

    /**
     * Pauses the page: the script is told, a visible video is released, the stay time, read
     * percent and close report go out when loaded, the transcode cancels, a finishing web article
     * reports its load result, the web view pauses and the download unbinds.
     */
    @Override
    public void onPause() {
        super.onPause();
        notifyPageDisappear();

        if (null != videoController && videoController.isVideoVisible()) {
            videoController.releaseMedia();
            videoController = null;
            closeVideoNotice();
        }
        ArticleBottomBar holder = viewHolder;
        Article shownArticle = article;
        if (hasLoadedOnce) {
            if (holder != null && shownArticle != null && holder.isFixed && articleFeedItem != null && shownArticle.mGroupId == articleFeedItem.mGroupId) {
                reportStayTime();
            }
            //清除停留统计数据...详情阅读id清空..
            readStartTime = 0;
            articleFeedItem = null;
            adId = 0;

            // Multi-page mode reports read percent only for the shown page.
            if (delayedVisible) {
                if (displayed) {
                    reportReadPct(shownArticle);
                }
            } else {
                reportReadPct(shownArticle);
            }
            if (eventParams != null) {
                eventParams.put("read_pct", String.valueOf(getReadPercent()));
                eventParams.put("page_count", String.valueOf(getPageCount()));

                reportEventParams(eventParams);
                eventParams.clear();
            }
        }
        // Only the first page uploads settings.
        if (detailIndex == 0) {
            appData.uploadSettingsNow();
        }
        cancelTranscode();

        if (isHostFinishing() && shownArticle != null && holder != null) {
            if (shownArticle.isWebArticle()) {
                JSONObject extraJson = null;
                try {
                    extraJson = new JSONObject();
                    extraJson.put("article_type", shownArticle.articleType);
                    if (!StringUtils.isEmpty(articleKey)) {
                        extraJson.put("log_extra", articleKey);
                    }
                } catch (JSONException e) {
                    // no op
                }
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                long groupId = articleInfo.adId;
                holder.scrollState.reportLoadResult(holder.bottomBar, shownArticle, groupId, null, extraJson);
            }
        }

        if (null != holder) {
            if (null != holder.controller) {
                holder.controller.onPause();
            }
            WebViewPauseCompat.pause(holder.bottomBar);
            WebViewHelper.pauseWebView(context, holder.bottomBar);

            // A finishing page turns JavaScript off; otherwise network loads are blocked after 2
            // minutes (message 10011) unless onResume comes first.
            if (isHostFinishing()) {
                holder.bottomBar.getSettings().setJavaScriptEnabled(false);
            } else {
                uiHandler.sendEmptyMessageDelayed(10011, 120 * 1000);
            }

        }
        registerDownloadListener();
    }


    /**
     * 支付成功
     */
    @Subscriber
    public void onPayCallback(IndexEvent event) {
        // After payment for index 0, a logged-in user is added to the admirers with avatar and
        // verified flag.
        if (event.index == 0 && accountManager.isLogin()) {
            UserProfile userProfile = new UserProfile(accountManager.getUserId());
            userProfile.avatarUrl = accountManager.getAvatarUrl();
            userProfile.verified = accountManager.isUserVerified();
            viewHolder.controller.onAdmired(userProfile);
        }
    }

    /**
     * Resumes the page: network loads unblocked, panel resumed, the one-time first resume work
     * done or stale info reloaded, theme and font size refreshed, the web view resumed, the
     * duplicate-login alert shown once and the download bar updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArticleBottomBar holder = viewHolder;
        if (holder != null) {
            uiHandler.removeMessages(10011);
            holder.bottomBar.getSettings().setBlockNetworkLoads(false);
            if (!isInitialized) {
                if (holder.controller != null) {
                    holder.controller.onResume();
                }
            }
        }
        // First resume only: re-attach the detached scroll view, log the notification event and
        // bind the article when preload is off.
        if (isInitialized) {
            isInitialized = false;
            if (disablePreload && viewHolder.scrollView.getParent() == null) {
                mWebContainer.addView(viewHolder.scrollView);
            }
            if (mDetailParams.fromNotification) {
                JSONObject ad_extra = new JSONObject();
                try {
                    ad_extra.put("item_id", itemId);
                    ad_extra.put("aggr_type", aggrType);
                } catch (Exception e) {

                }
                AppLog.onEvent(getContext(), "apn", "notice", null, groupId, 0, ad_extra);
            }
            if (appData.getAppSettings().disableDetailFragmentPreload()) {
                bindArticle();
            }


        } else {
            loadDetailIfStale(article);
        }
        onThemeChanged();
        detailCacheSize = appData.getFontSize();
        if (holder != null && holder.tabController != null) {
            WebViewPauseCompat.resume(holder.bottomBar);
        }
        if (loginPending) {
            SpipeData.showLoginDupAlert(getActivity(), true);
        }
        loginPending = false;

        updateDownloadProgressBar();
    }


    /**
     * Stops the adapters, clears the no-data icons and saves the reading records.
     */
    @Override
    public void onStop() {
        super.onStop();
        ArticleBottomBar holder = viewHolder;
        if (holder != null && holder.tabController != null) {
            holder.tabController.onStop();
        }

        if (holder != null && holder.pageController != null) {
            holder.pageController.onStop();
        }

        if (loadingHelper != null) {
            loadingHelper.clearIcon();
        }
        if (mErrorDialog != null) {
            mErrorDialog.clearIcon();
        }

        if (appSettings != null) {
            appSettings.saveRecords(false);
        }
    }

    /**
     * Ignored once the page counts as loaded. Status 0 restarts read timing for built content;
     * status 1 reports stay time, read percent and the close parameters, then clears the timing.
     */
    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        if (event == null || hasLoadedOnce)
            return;
        if (event.status == 0) {
            ArticleBottomBar holder = viewHolder;
            Article shownArticle = article;
            ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
            long adId = articleInfo.adId;
            if (shownArticle != null && holder != null && holder.isFixed) {
                readStartTime = System.currentTimeMillis();
                //广告埋点补充
                articleFeedItem = new ItemIdentity(shownArticle.mGroupId, shownArticle.mItemId, shownArticle.mAggrType);
                this.adId = adId;
            }
        } else if (event.status == 1) {
            ArticleBottomBar holder = viewHolder;
            Article shownArticle = article;
            if (holder != null && shownArticle != null && holder.isFixed && articleFeedItem != null && shownArticle.mGroupId == articleFeedItem.mGroupId) {
                reportStayTime();
            }
            //清除停留统计数据...详情阅读id清空..
            readStartTime = 0;
            articleFeedItem = null;
            adId = 0;
            reportReadPct(shownArticle);
            if (eventParams != null) {
                eventParams.put("read_pct", String.valueOf(getReadPercent()));
                eventParams.put("page_count", String.valueOf(getPageCount()));

                reportEventParams(eventParams);
                eventParams.clear();
            }
        }
    }

    /**
     * Starts the FPS monitor sessions when switched on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null == detailCache && MonitorReporter.isFpsNewSwitchEnabled()) {
            detailCache = new MonitorSession(getContext(), "detail_article");
        }
        if (null == commentCache && MonitorReporter.isFpsNewSwitchEnabled()) {
            commentCache = new MonitorSession(getContext(), "detail_article_comment");
        }
        // With fragment preloading on, the page binds its article (when the params have it) as
        // soon as its view is set up; otherwise on its first resume.
        if (!disablePreload) {
            bindArticle();
        }
    }

    /**
     * Copies the entry's article, ids, category, url, article URL and times into the fragment,
     * gives the article to the adapters, sets the user agent, marks it read, schedules the
     * transcode check, binds it and reloads stale info.
     */
    public void bindArticle() {
        // No params or no article in the entry leaves the page unbound.
        if (mDetailParams == null || mDetailParams.getInnerParamsWithOffset(detailIndex).article == null) {
            return;
        }
        setArticle(mDetailParams.getInnerParamsWithOffset(detailIndex).article);
        groupId = article.mGroupId;
        itemId = article.mItemId;
        aggrType = article.mAggrType;
        categoryName = mDetailParams.category;
        articleKey = mDetailParams.getInnerParamsWithOffset(detailIndex).url;

        groupSource = mDetailParams.articleUrl;
        groupId2 = mDetailParams.getInnerParamsWithOffset(detailIndex).timeA;
        initialTimestamp = mDetailParams.getInnerParamsWithOffset(detailIndex).timeB;

        if (viewHolder != null && viewHolder.tabController != null) {
            viewHolder.tabController.setFeedModel(article);
        }
        if (viewHolder != null && viewHolder.pageController != null) {
            viewHolder.pageController.setFeedModel(article);
        }

        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.bottomBar);
        }

        recordReadArticle(article);
        // The delayed message 17 is scheduled only outside night mode, for entries with ad id 0
        // or less, and for web articles not opted out of transform when scroll speed is over 1; a
        // speed of 2.5 gives a 2500 ms delay.
        if (!appData.isNightModeOn() && mDetailParams.getInnerParamsWithOffset(detailIndex).adId <= 0) {
            float scrollspeed = appData.getScrollSpeed();


            if (article != null && article.isWebArticle() && !article.ignoreWebTransform && scrollspeed > 1) {
                uiHandler.sendEmptyMessageDelayed(17, (long) (scrollspeed * 1000));
            }
        }

        //绑定数据
        bindArticleData();

        //刷新数据
        loadDetailIfStale(article);

    }

    /**
     * The entry's ad id.
     */
    @Override
    public long getGroupId2() {
        return mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
    }

    /**
     * Reports the running stay time when timing runs for a positive group. Every report adds the
     * duration; stays over 3000 ms also log stay_page in the old and new formats, which in
     * multi-page mode go out only for the shown page (the new format as stay_page_draw beyond the
     * first). Ad entries add an ad stay report.
     */
    void reportStayTime() {
        //埋点
        if (articleFeedItem != null && articleFeedItem.mGroupId > 0 && readStartTime > 0) {
            long stayTime = System.currentTimeMillis() - readStartTime;
            JSONObject extraJson = null;
            if (adId > 0) {
                try {
                    // Example: adId 42 gives the extra {"ad_id":42}.
                    String adIdStr = "{\"ad_id\":" + adId + "}";
                    extraJson = new JSONObject(adIdStr);
                } catch (Exception e) {
                    // json格式错误，不会出现.
                }
            }

            if (mDetailParams.fromGid > 0) {
                if (extraJson == null) {
                    extraJson = new JSONObject();
                }
                JsonUtils.putJsonSafely(extraJson, "from_gid", mDetailParams.fromGid);
            }
            if(!delayedVisible){
                reportDetailDuration(stayTime,articleFeedItem);
                if(stayTime>3000){
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        reportItemEventWithExtra("stay_page", articleFeedItem, stayTime, extraJson);
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        if (null == extraJson) {
                            extraJson = new JSONObject();
                        }
                        try {
                            extraJson.put("stay_time", stayTime);
                        } catch (JSONException e) {
                            // 忽略，照常上报
                        }
                        logEvent("stay_page", extraJson, articleFeedItem, true);
                    }
                }
            }else{
                reportDetailDuration(stayTime,articleFeedItem);
                if(stayTime>3000){
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        if(displayed){
                            if(detailIndex==0){
                                reportItemEventWithExtra("stay_page", articleFeedItem, stayTime, extraJson);

                            }
                        }
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        JSONObject params = extraJson;
                        if (null == params) {
                            params = new JSONObject();
                        }

                        try {
                            params.put("stay_time", stayTime);
                        } catch (JSONException e) {
                            // 忽略，照常上报
                        }
                        if(displayed){
                            if(detailIndex==0){
                                logEvent("stay_page", params, articleFeedItem, true);
                            }else{
                                logEvent("stay_page_draw", params, articleFeedItem, false);
                            }
                        }
                    }
                }
            }



            ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
            // A separate ad stay log goes out when this page's entry has a positive ad id,
            // tagged with articleKey as log_extra.
            if (viewHolder != null && articleInfo.adId > 0) {
                JSONObject ad_extra = new JSONObject();
                try {
                    ad_extra.put("log_extra", articleKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.scrollState.reportStayPage(getDetailActivity(), stayTime, articleInfo.adId, null, ad_extra);
            }
            if (adId > 0) {
                reportItemEventWithId("stay_page2", articleFeedItem, adId);
            }
        }
    }

    /**
     * The article's flag level, 0 without an article.
     */
    @Override
    public int getPosition2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7372, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7372, new Class[0], Integer.TYPE);
        }
        int position = 0;
        Article item = getArticle();
        if (item != null) {
            position = item.getFlagLevel();
        }
        return position;
    }

    /**
     * This fragment hosts the page.
     */
    @Override
    public Fragment getHostFragment() {
        return this;
    }

    /**
     * Rechecks the comment area: an article with no comments reached by the scroll opens the
     * writer; visibility is recomputed, and the first visible time marks comments reached and
     * redraws them.
     */
    void checkAppearance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], Void.TYPE);
            return;
        }
        if (isHostFinishing() || viewHolder == null) {
            return;
        }

        ArticleBottomBar holder = viewHolder;
        if (holder.tabController.needsRefresh) {
            holder.tabController.needsRefresh = false;
        }
        // When the reader has scrolled to the comment area of an article that has no comments, the
        // input is opened right away under the legacy strategy. Otherwise the write is marked
        // pending and the comment drawer opens first (as onWriteButtonClick does).
        if (holder.scrollView.commentAreaReached && article != null
                && article.mCommentCount == 0) {
            if (detailAdapterSource.usesLegacyStrategy()) {
                showCommentInput();
            } else {
                viewHolder.hasPendingWork = true;
                toggleDrawer();
            }
        }

        hasVisibleAppearance = holder.scrollView.isVisibleToUser();
        if (hasVisibleAppearance == false) {
            commentEnabled = false;
        }

        if (holder.scrollView.getVisibility() == View.VISIBLE && hasVisibleAppearance && !holder.isPaused) {
            holder.isPaused = true;
            if (holder.tabController.ready && holder.presenter != null) {
                updateListState(holder, holder.presenter);
            }
        }
    }

    /**
     * Pushes the article's favorite state (mode 0), comment count and enabled state to the
     * activity, into this page's slot in multi-page mode.
     */
    public void updateCommentUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getArticle();
        if (item == null) {
            return;
        }
        switch (getPosition2()) {
            case 0:
                setRepin(item.mUserRepin);
                break;
            default:
                break;
        }

        int commentCount = item.mCommentCount;
        boolean commentEnabled = !item.mBanComment;
        if (isHostFinishing()) {
            return;
        }

        if (isMultiDetail) {
            getDetailActivity().setCommentCountAt(commentCount, detailIndex);
            getDetailActivity().setCommentEnabledAt(commentEnabled, detailIndex);
        } else {
            getDetailActivity().setCommentCount(commentCount);
            getDetailActivity().setCommentEnabled(commentEnabled);
        }
    }

    // DetailLoader.DetailListener names for the ArticleDetailView callbacks above.
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo articleInfo) {
        onInfoLoaded(article, articleInfo);
    }

    /**
     * Comment results use the same path as onAdStatus.
     */
    @Override
    public void onCommentRequestDone(CommentRequest request, boolean success) {
        onAdStatus(request, success);
    }

    // CommentListener: a comment added or removed elsewhere for this article.
    @Override
    public void onItemAdded(com.ss.android.comment.data.CommentItem item) {
        if (item != null && item.groupId == groupId) {
            onCommentAdded(item);
        }
    }

    /**
     * Removes a comment deleted elsewhere when it belongs to groupId.
     */
    @Override
    public void onItemRemoved(com.ss.android.comment.data.CommentItem item) {
        if (item != null && item.groupId == groupId) {
            removeComment(item);
        }
    }

    /**
     * A comment click opens a reply.
     */
    @Override
    public void onCommentClick(com.ss.android.comment.data.CommentItem comment) {
        onCommentRepost(comment);
    }

    /**
     * A delete click asks for confirmation.
     */
    @Override
    public void onDelete(com.ss.android.comment.data.CommentItem comment) {
        onCommentDeleteClick(comment);
    }

    // DetailView: the comment mode of the article (0 normal, 1 no comments, 2 hidden).
    @Override
    public int getPosition() {
        return getPosition2();
    }

    /**
     * The flag level under the DetailView name.
     */
    @Override
    public int getFlagLevel() {
        return getPosition2();
    }

    // CommentListAdapter.CommentCallback: each comment row (and comment ad) counts as shown once.
    private final java.util.Set<CommentItem> shownComments = new java.util.HashSet<>();

    /**
     * Comment rows count as shown only while the user sees the page.
     */
    @Override
    public boolean canShowComments() {
        return isUserVisible;
    }

    /**
     * Adds or removes the comment from the shown set.
     */
    @Override
    public void setCommentShown(CommentItem item, boolean shown) {
        if (shown) {
            shownComments.add(item);
        } else {
            shownComments.remove(item);
        }
    }

    /**
     * Whether the comment was marked shown.
     */
    @Override
    public boolean getCommentShown(CommentItem item) {
        return shownComments.contains(item);
    }

    // ArticleDetailPageView
    @Override
    public void showLoading() {
        if (!isHostFinishing() && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** A link opened inside the page: the bars follow the new page. */
    @Override
    public void refreshMenu() {
        updateToolbarVisibility();
    }

    /** The article page opens no geolocation dialog of its own. */
    @Override
    public void dismissGeolocationDialog() {
    }

    /** This page's favorite toggle is the action presenter's (the digg action flips both). */
    @Override
    public void toggleRepin() {
        if (getDetailActivity() != null) {
            getDetailActivity().getDetailPresenter().getRelatedHandler().onDiggAction();
        }
    }

    /** The page url the web view client checks its requests against. */
    /**
     * The tool bar height the web view takes while a video plays in the page: the bar is hidden
     * (closing the video shows it again and shrinks the web view by its height); 0 when it is
     * already gone.
     */
    private int getVideoExtraHeight() {
        // Already hidden tool bar: nothing to add.
        if (isHostFinishing() || getDetailActivity().getToolBarVisibility() == View.GONE) {
            return 0;
        }
        int toolbarHeight = getDetailActivity().getToolBar().getHeight();
        getDetailActivity().setBottomBarVisible(false);
        return toolbarHeight;
    }

    /**
     * The page is left: a "detail" event labelled with how (the "type" entry onBackPressed puts:
     * back_gesture, close_button, ...), with the other entries (read_pct, page_count) as extra.
     * Nothing is sent when no type was recorded or no article is bound.
     */
    private void reportEventParams(Map<String, String> params) {
        // The report needs a type and an article.
        String type = params.get("type");
        if (StringUtils.isEmpty(type) || article == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!"type".equals(entry.getKey())) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // ignored
        }
        sendDetailEvent(type, extra);
    }

    /** A new load starts in the web view: it is neither ready nor under way yet. */
    private void resetWebState() {
        webViewReady = false;
        lastProgress = 0;
    }

    /**
     * Before a built page is loaded: the tags a previous url load left on the web view go, as
     * bindBottomContent clears them before its own load.
     */
    private void prepareWebView(ArticleBottomBar bar) {
        resetWebState();
        bar.bottomBar.setTag(R.id.tag_webview_state, null);
        bar.bottomBar.setTag(R.id.tag_webview_tt_params, null);
        bar.bottomBar.setTag(R.id.tag_webview_data, null);
        bar.bottomBar.setTag(R.id.tag_webview_extra, null);
    }

    /**
     * The presenter's web view client is told which URL is current.
     */
    void setCurrentUrl(String url) {
        com.ss.android.article.base.feature.detail.view.DetailWebViewClient client =
                ((ArticleDetailPresenter) getPresenter()).getBottomBar();
        if (client != null) {
            client.setCurrentUrl(url);
        }
    }

    /** The tool bar's favourite state for this page (its own slot in multi-page mode). */
    @Override
    public void setRepin(boolean repinned) {
        // Nothing while the host finishes.
        if (isHostFinishing()) {
            return;
        }
        if (isMultiDetail) {
            getDetailActivity().setRepinAt(repinned, detailIndex);
        } else {
            getDetailActivity().setRepin(repinned);
        }
    }

    /**
     * Comment count the activity shows, 0 while finishing.
     */
    public int getCommentNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Integer.TYPE);
        }
        if (isHostFinishing()) {
            return 0;
        } else {
            return getDetailActivity().getCommentCount();
        }
    }

    /**
     * Shows the open-source hint toast.
     */
    public void openArticleSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE);
            return;
        }
        ToastUtils.showToastWithIcon(
                getContext(),
                DetailTextIds.openSourceText,
                DetailStringIds.openSourceHint);
    }

    /**
     * Disables commenting on the activity when the item bans comments,
     * otherwise opens the comment input.
     */
    public void showCommentInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getArticle();
        if (item == null) {
            return;
        }

        if (item.mBanComment) {
            if (!isHostFinishing()) {
                getDetailActivity().setCommentEnabled(false);
            }
        } else {
            if (commentPresenter != null) {
                commentPresenter.writeComment("", 0L, true);
                commentOffset = 0;
            }
        }
    }

    /**
     * This page supplies the view state.
     */
    @Override
    public ViewState getAppContext() {
        return this;
    }

    /**
     * This page supplies the detail content.
     */
    @Override
    public DetailContentView getDetailData() {
        return this;
    }

    /**
     * The page's host activity.
     */
    @Override
    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    /** The page's own loading shows on its host. */
    @Override
    public void setLoadingState(boolean isLoading) {
        if (!isHostFinishing()) {
            getDetailActivity().setLoadingState(isLoading);
        }
    }

    /**
     * The info the extra panel holds, null without holder or panel.
     */
    public ArticleInfo getArticleInfo() {
        if (viewHolder == null || viewHolder.controller == null) {
            return null;
        }
        return viewHolder.controller.articleInfo;
    }

    /**
     * Source-only marker for appearance states.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {
    }

    /**
     * Footer state of the comment list (viewHolder.adMenu): retry re-fetches the group's pair and
     * refreshes the favorite state, and showing loading hides the no-network view.
     */
    class ArticleHeaderListener extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArticleHeaderListener(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7575, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7575, new Class[0], Void.TYPE);
                return;
            }
            if (viewHolder != null) {
                getPresenter(groupId, viewHolder);
                setRepin(article != null && article.mUserRepin);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7576, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7576, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            hideBottomNoData();
        }
    }

    /**
     * Maps download events to the progress view while shown: idle 0, downloading 1 with percent,
     * paused 2 with percent, failed 3, installed 4, finished 5; each shows the bottom layout
     * first.
     */
    private class AppDownloadListener implements DownloadEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否需要展示进度条
         *
         * @return 满足条件，则展示返回true，否则返回false
         */
        private boolean isProgressBarVisible() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Boolean.TYPE);
            }
            // The bar shows only while the fragment is added and settings allow it.
            if (isAdded() && AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                return true;
            }
            return false;
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(0);
            }
        }

        @Override
        public void onDownloading(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7580, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7580, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setProgressState(1, percent);
            }
        }

        @Override
        public void onPaused(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7581, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7581, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setProgressState(2, percent);
            }
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7582, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7582, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(5);
            }
        }

        @Override
        public void onInstalled(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7583, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7583, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(4);
            }
        }

        @Override
        public void onDownloadFailed(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7584, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7584, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(3);
            }
        }

        @Override
        public void onDownloadEvent(@NonNull DownloadEventModel model, @Nullable DownloadEventExtra extra) {
        }
    }}
