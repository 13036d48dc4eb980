package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.bytedance.common.util.LocalTestSwitch;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.action.ActionHandler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.action.comment.model.CommentInfo;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.holder.ArticleViewHolder;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentCallback;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ad.touch.TapTracker;
import com.ss.android.article.base.ad.touch.TouchTracker;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoaderListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.PolarisAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail page built on a WebView, with related-article and comment lists below it. It
 * keeps the read-time and read-percentage reporting state for the article it shows.
 */
public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.MessageCallback,
        ImageProvider.ImageLoadListener, CommentListener, DetailActionPresenter.ItemProvider, ArticleDetailView,
        CommentCallback, DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, OnCommentSentListener, ImageLoaderListener, ArticleCallback {
    public static ChangeQuickRedirect patchRedirect11;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();
    long itemId;
    Article article;
    SwipeOverlayFrameLayout mSwipeOverlay;
    AppData appData;
    Resources resources;
    AppCacheHelper featureHelper;
    DetailRewardView rewardView;
    DiggBuryController actionHelper;
    ArticleViewHolder viewHolder;
    protected LayoutInflater layoutInflater;
    protected BitmapUtils imageConfig;
    PolarisAdapter polarisAdapter;
    boolean fromNotification;
    private FrameLayout mWebContainer;
    private boolean disablePreload;
    private DetailActionPresenter commentPresenter;
    FullscreenVideoFrame fullscreenVideoFrame;
    boolean hasPendingRefresh;
    boolean ignoreScroll;
    boolean hasLoadedOnce;
    IVideoFullscreen videoFullscreen;
    boolean isPgcVisible;
    boolean hasLoaded;
    boolean commentEnabled;
    int fontSize;
    float density;
    InfoLRUCache<Long, CommentPair> pageInfoCache;
    boolean disableInfoLayer;
    DetailParams mDetailParams;
    private ArticleRecordCache recordCache;
    private boolean articleReadRecorded;
    private long fragmentStartTime;
    private AppItemData mAdHelper;
    private boolean pgcTitleBarEnabled;
    private boolean hasShownPgcTitle;
    private TapTracker tapTracker;
    private ViewStub errorStub;
    private DeleteView deleteView;
    private DetailErrorView errorView;
    private List<FilterWord> filterWords;
    protected ActionHandler mActionHandler;
    protected SpipeData accountManager;
    protected Context context;
    ItemIdentity articleFeedItem;
    final WeakHandler uiHandler;
    /**
     * Scroll progress per page, read by reportReadPct. Only records whose flags are 0 count toward
     * the reported percentage.
     */
    private final Map<String, ScrollRecord> mScrollRecords;
    protected FeedListController.RefreshCallback feedCallback;
    int mCurrentPage;
    boolean mIsPlaying;
    long readStartTime;
    long adId;
    boolean debugMode;
    boolean isInitialized;
    boolean hasPendingLoad;
    boolean allowHtmlVideo;
    boolean pageLoaded;
    int seriesLinkPosition;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    private EventListener commentUpdateListener;
    private ArrayList<CommentItem> commentItems;
    private EventListener subscribeListener;
    protected FeedListController.LoadCallback feedDelegate;

    @Override
    public void showImagePreview(List<ImageInfo> mediaImageList, int position) {
        // Every non-trivial method opens with this patch check: when a hot patch is registered for
        // this method id, the patch runs instead and the body below is skipped. The id and
        // argument types must stay paired with the method signature.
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
        // Converts a document height reported by the page into view pixels by multiplying by the
        // WebView's current zoom scale. For example, 500 at scale 2.0 gives 1000.
        seriesLinkPosition = (int) (docHeight * WebViewCompat.getScale(this.viewHolder.webView));
    }

    @Override
    public void initFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7336, new Class[0], Void.TYPE);
            return;
        }
        // Taken first so it marks the moment initialisation began, before any settings or
        // presenters are built.
        fragmentStartTime = System.currentTimeMillis();
        appData = AppData.getInstance4();
        if (appData.isLocalTestEnv()) {
            LocalTestSwitch.setEnabled(true);
        }
        // Both listeners are registered here. They need a matching unregister when the fragment is
        // torn down, or the logger keeps a reference to this fragment.
        AnalyticsLogger.registerListener(BaseAppData.addArticleCommentFromUpdateType, commentUpdateListener);
        AnalyticsLogger.registerListener(BaseAppData.articleSubOrUnsubType, subscribeListener);
        actionHelper = new DiggBuryController(this.getContext(), null, null);
        mActionHandler = new ActionHandler(context);
        allowHtmlVideo = appData.isAllowHtmlVideo();
        // Preload counts as disabled only once settings are ready. Before that the flag stays
        // false even if the server would turn preload off.
        disablePreload = appData.isSettingsReady() && appData.getAppSettings().disableDetailFragmentPreload();
        resources = context.getResources();
        accountManager = SpipeData.getInstance();
        debugMode = appData.isDebugMode();
        isInitialized = true;
        featureHelper = AppCacheHelper.getInstance(getContext());
        // The detail params must be read before the presenter is built, because the media id below
        // comes from them.
        mDetailParams = getHost().getDetailParams();
        recordCache = ArticleRecordCache.getInstance();
        commentPresenter = new DetailActionPresenter(getHost(), ItemType.ARTICLE, uiHandler, actionHelper, "detail");
        // Media info may be absent, and then the presenter keeps no media id.
        if (mDetailParams.getInnerParamsWithOffset(detailIndex).mediaInfo != null) {
            commentPresenter.setMediaId(mDetailParams.getInnerParamsWithOffset(detailIndex).mediaInfo.mediaId);
        }
        commentPresenter.initViews();
        fontSize = appData.getFontSize();
        density = context.getResources().getDisplayMetrics().density;
        // Holds at most a small fixed number of comment pages, keyed by id, so revisiting recent
        // items doesn't reload them.
        pageInfoCache = new InfoLRUCache<>(8, 8);
        ImageProvider.addListener(this);
        disableInfoLayer = appData.isInfoLayerDisabled();
        ((ArticleDetailPresenter) getPresenter()).setLoadingState(true);
        ((ArticleDetailPresenter) getPresenter()).setTextSize(0);
        // At this point the article field may still be unset, so reportArticleOpen has to accept
        // null.
        reportArticleOpen(article);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fromNotification = bundle.getBoolean("from_notification", false);
            // The reward adapter is created only when arguments are present and the older reward
            // style is active. In every other case polarisAdapter stays null.
            boolean useRewardV2 = appData.getAbSettings().isNewRewardStyle();
            if (!useRewardV2) {
                polarisAdapter = new PolarisAdapter(uiHandler);
            }
        }
    }

    @Override
    public void bindListeners(View container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, patchRedirect11, false, 7338, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, patchRedirect11, false, 7338, new Class[]{View.class}, Void.TYPE);
            return;
        }
        fullscreenVideoFrame.setListener(new FullscreenListener(this));
        mSwipeOverlay.setOnSwipeListener(new SwipeListener(this));
        viewHolder.webView.setDownloadListener(new WebDownloadListener(this));
        viewHolder.webView.setOnScrollChangeListener(new WebScrollChangeListener(this));
        viewHolder.webView.setOnTouchListener(new WebTouchListener(this));
        viewHolder.controller.hintView.setOnClickListener(new HintClickListener(this));
        viewHolder.relatedList.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
        viewHolder.relatedList.setOnScrollListener(new RelatedScrollListener(this));
        // Footer over-scroll and comment-list scroll hooks apply only to the newer detail
        // strategy. A related list that isn't a MyListViewV9 gets no over-scroll hook.
        if (!detailAdapterSource.usesLegacyStrategy()) {
            if (viewHolder.relatedList instanceof MyListViewV9) {
                ((MyListViewV9) viewHolder.relatedList).setBottomOverScrolledListener(new BottomOverScrollListener(this));
            }
            viewHolder.commentList.setOnScrollListener(new CommentScrollListener(this));
        }
        viewHolder.scrollView.setMyOnChangedListener(new ScrollChangedListener(this));
        // The download progress control exists only for ad items, which are those with a positive
        // ad id.
        if (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0L) {
            getDownloadProgressView().setOnClickListener(new DownloadProgressClickListener(this));
        }
    }

    /**
     * Shows or hides the media title bar as the related section scrolls in and out of view.
     * isPgcVisible keeps repeated calls with the same value from toggling the host again.
     */
    void onRelatedShown(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, patchRedirect11, false, 7342, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, patchRedirect11, false, 7342, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!isFinishing2() && pgcTitleBarEnabled) {
            if (show && !isPgcVisible) {
                isPgcVisible = true;
                // The show event is sent only once per fragment
                if (!hasShownPgcTitle) {
                    hasShownPgcTitle = true;
                    JSONObject o = new JSONObject();
                    try {
                        o.put("item_id", article.mItemId);
                        // Without media info, 0 is sent as the media id.
                        o.put("media_id", mDetailParams.getInnerParamsWithOffset(detailIndex).mediaInfo != null ? mDetailParams.getInnerParamsWithOffset(detailIndex).mediaInfo.mediaId : 0L);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendDetailEvent("show_titlebar_pgc", o);
                }
                getHost().showPgcTitleBar();
            } else if (!show && isPgcVisible) {
                isPgcVisible = false;
                getHost().hidePgcTitleBar();
            }
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect11, false, 7471, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect11, false, 7471, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        pageLoaded = true;
        // Download info is fetched a second later, and only for a resolvable URL whose ad helper
        // has no items yet, so a page that reloads doesn't queue it again.
        if (!StringUtils.isEmpty(resolveUrl(url)) && mAdHelper != null && mAdHelper.getItems().isEmpty()) {
            uiHandler.postDelayed(new DownloadInfoRunnable(this), 1000L);
        }
        // The fade-in is skipped on API 19, when turned off by settings, for any page other than
        // the first, or when there is no container. In those cases the content appears without
        // animation.
        if (!(Build.VERSION.SDK_INT == 19 || appData.getAppSettings().disableDetailWebViewAnimation() || mCurrentPage != 0 || mWebContainer == null)) {
            ViewAnimations.cancelAnimation(mWebContainer);
            Animator animator = ViewAnimations.fadeIn(mWebContainer, new WebFadeInListener(this));
            animator.setInterpolator(new LinearInterpolator());
            // Waits 200 ms and then fades in over 100 ms, so the content is fully visible about
            // 300 ms after the page loads.
            animator.setStartDelay(200L);
            animator.setDuration(100L);
            animator.start();
        }
        // Records the read only once per fragment, even though onPageLoaded fires for every page
        // load.
        if (!articleReadRecorded) {
            recordArticleRead();
        }
    }

    @Override
    public void onCommentAdded(CommentInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect11, false, 7395, new Class[]{CommentInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect11, false, 7395, new Class[]{CommentInfo.class}, Void.TYPE);
        } else if (isViewValid() && item != null) {
            insertComment(item);
        }
    }

    /**
     * Starts or keeps the stay-time timer for the current article. When the group id changes, the
     * previous article's stay time is reported before the timer is reset.
     */
    void onItemAdded(ArticleViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, patchRedirect11, false, 7362, new Class[]{ArticleViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, patchRedirect11, false, 7362, new Class[]{ArticleViewHolder.class}, Void.TYPE);
            return;
        }
        if (viewHolder != null) {
            Article current = article;
            if (isActive() && current != null) {
                if (articleFeedItem == null || articleFeedItem.mGroupId != current.mGroupId) {
                    reportStayTime();
                    // Must be cleared before the check below, so that a new article always gets a
                    // fresh start time.
                    readStartTime = 0;
                    articleFeedItem = new ItemIdentity(current.mGroupId, current.mItemId, current.mAggrType);
                }
                adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
                // A start time that is already running is kept, so calling this again for the same
                // article doesn't shorten the measured stay.
                if (readStartTime <= 0) {
                    readStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Reports how far the reader scrolled. With no matching record, percent and page count are
     * sent as 0.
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
            // Only a record whose URL is a bundled article template, or matches the article's own
            // URL, is trusted. This keeps scroll data from pages the user navigated to out of the
            // report.
            if (record != null && record.url != null && (record.url.startsWith("file:///android_asset/article/") || BaseUtil.matchUrl(record.url, article.articleUrl))) {
                // The fraction becomes a whole percent, for example 0.456 gives 46.
                percent = Math.round(record.percentage * 100.0f);
                pageCount = record.screenCount;
            }
            String category = getCategoryName();
            // The old and new log formats are chosen by separate switches, so the same read can be
            // sent twice, once in each format, or not at all.
            if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                JSONObject v = new JSONObject();
                try {
                    v.put("pct", percent);
                    v.put("page_count", pageCount);
                    v.put("item_id", article.mItemId);
                    v.put("aggr_type", article.mAggrType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEvent(this.getContext(), "article", "read_pct", category, article.mGroupId, mDetailParams.getInnerParamsWithOffset(detailIndex).adId, v);
            }
            if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                JSONObject v2 = new JSONObject();
                try {
                    v2.put("ad_id", mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                    v2.put("page_count", pageCount);
                    v2.put("percent", percent);
                } catch (JSONException e2) {
                }
                logEvent("read_pct", v2, new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType), true);
            }
        }
    }

    /**
     * Needs a non-null article, because its item id is read directly.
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

    @Override
    public boolean containsComment(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect11, false, 7500, new Class[]{CommentItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect11, false, 7500, new Class[]{CommentItem.class}, Boolean.TYPE)).booleanValue();
        }
        // Relies on CommentItem equality, and on commentItems having been set before this is
        // called.
        return this.commentItems.contains(comment);
    }

    @Override
    public boolean isArticleHidden(Article article) {
        return false;
    }

    @Override
    public boolean isArticleHiddenAt(Article article, int position) {
        return false;
    }

    @Override
    public void onLocalEvent(String event, JSONObject extra) {
    }

    /**
     * Both true and false mark the item as disliked, because the argument is never read. Once set,
     * the dislike is never cleared here.
     */
    public void toggleDislike(boolean dislike) {
        if (PatchProxy.isSupport(new Object[]{new Byte(dislike ? (byte) 1 : 0)}, this, patchRedirect11, false, 7390, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dislike ? (byte) 1 : 0)}, this, patchRedirect11, false, 7390, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        BaseItem item = getCurrentItem();
        if (item != null) {
            // Marks the item as disliked; an existing dislike is kept
            if (!item.mUserDislike) {
                item.mUserDislike = true;
            }
            boolean disliked = item.mUserDislike;
            // The dislike action is sent before the report, so reportDislike sees the updated
            // state.
            sendDislikeAction();
            if (disliked) {
                reportDislike(item);
            }
        }
    }

    @Override
    public BaseItem getBaseItem() {
        return getCurrentItem();
    }

    @Override
    public void onTabChanged(int index) {
    }

    public void showFilterWords(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect11, false, 7393, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect11, false, 7393, new Class[]{View.class}, Void.TYPE);
        } else if (getCurrentItem() != null) {
            ((ArticleDetailPresenter) getPresenter()).loadFilteredFeed(filterWords, mDetailParams.getInnerParamsWithOffset(detailIndex).adId, feedDelegate, feedCallback);
        }
    }

    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    @NonNull
    public ArticleDetailPresenter createAdapter(Context context) {
        // The presenter is built from the host's current detail params and the view holder, so
        // viewHolder should be bound before this runs.
        return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect11, false, 7351,
                new Class[]{Context.class}, ArticleDetailPresenter.class) ? (ArticleDetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect11, false, 7351, new Class[]{Context.class}, ArticleDetailPresenter.class) : new ArticleDetailPresenter(context, getHost().getDetailParams(), viewHolder, getHost().getDetailHelper(), detailIndex, delayedVisible);
    }

    @NonNull
    public TapTracker getTapTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7506, new Class[0], TapTracker.class)) {
            return (TapTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7506, new Class[0], TapTracker.class);
        }
        // Created lazily on first use and reused after that.
        if (tapTracker == null) {
            tapTracker = new TouchTracker(context);
        }
        return tapTracker;
    }

    public DetailErrorView getErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7518, new Class[0], DetailErrorView.class)) {
            return (DetailErrorView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7518, new Class[0], DetailErrorView.class);
        }
        // The error stub is inflated only once. A ViewStub can't be inflated twice, so every later
        // call must go through the cached view.
        if (errorView == null) {
            errorView = (DetailErrorView) errorStub.inflate();
            errorView.setOnRetryClickListener(new ErrorRetryListener(this));
        }
        return errorView;
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7519, new Class[0], Void.TYPE);
        } else {
            getErrorView().showError();
        }
    }

    public void hideError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7520, new Class[0], Void.TYPE);
        } else {
            getErrorView().hide(false);
        }
    }

    public void showDeleteView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7521, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7521, new Class[0], Void.TYPE);
        } else if (deleteView != null) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    public void showRetryView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7522, new Class[0], Void.TYPE);
        } else {
            getErrorView().showRetry();
        }
    }

    /**
     * The fragment pauses before it is marked as not displayed. Resuming runs in the opposite
     * order, so the lifecycle callbacks see a consistent displayed state.
     */
    public void pauseDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7523, new Class[0], Void.TYPE);
        } else {
            onPause();
            setDisplayed(false);
        }
    }

    public void resumeDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7524, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7524, new Class[0], Void.TYPE);
        } else {
            setDisplayed(true);
            onResume();
        }
    }

    @Override
    public void showRewardView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7525, new Class[0], Void.TYPE);
        } else if (isActive() && rewardView != null) {
            rewardView.show();
        }
    }

    @Override
    public void hideRewardText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7528, new Class[0], Void.TYPE);
        } else if (isActive() && rewardView != null) {
            rewardView.hideText();
        }
    }

    /**
     * Scroll state for one loaded URL. A flags value of 0 marks the record as eligible for
     * read-percentage reporting.
     */
    static class ScrollRecord {

        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public float percentage;
        public int screenCount;
        public int maxScrollHeight;
        public int flags;

        private ScrollRecord() {
            flags = 0;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * Footer state for the related list. Retry reloads more related items only while views still
     * exist.
     */
    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect patchRedirect;

        public ArticleFooterListener(View footer) {
            super(footer);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
            } else if (viewHolder != null) {
                loadMoreRelated();
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            // Runs after the base loading state is shown, so the footer callback sees it already
            // visible.
            NewArticleDetailFragment.this.onFooterShown();
        }
    }

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }
}
