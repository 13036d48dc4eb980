package com.ss.android.article.base.feature.detail2.article;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import com.bytedance.common.compat.TextZoomCompat;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.download.AppItemData;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.CommentStatusMonitor;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.theme.color.ResColor;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.Callback,
        ImageProvider.ImageLoadListener, CommentListener, DetailActionPresenter.ItemProvider,
        ArticleDetailView, CommentListAdapter.CommentCallback, DetailContentView,
        DetailWidget, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, OnCommentSentListener,
        CommentStatusMonitor, ArticleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    String categoryName;
    public long groupId;
    long itemId;
    int aggrType;
    String articleKey;
    Article article;
    AppData appData;
    Resources resources;
    ViewGroup mContentContainer;
    AnimationImageView2 animationView;
    LinearLayout contentLayout;
    SerialCatalogView serialCatalogView;
    ArticleBottomBar viewHolder;
    int[] locationBuffer;
    private DetailActionPresenter commentPresenter;
    private String defaultCloseSource;
    boolean hasPendingRefresh2;
    String articleUrl;
    int screenCount;
    float readPercentage;
    InfoLRUCache<Long, CommentPair> pageInfoCache;
    boolean contentLoaded;
    boolean isFirstShow;
    DetailParams mDetailParams;
    private long fragmentStartTime;
    private long lastFlingTime;
    private ValueAnimator mAnimator;
    private NoDataView loadingHelper;
    private String closeSource;
    protected SpipeData accountManager2;
    protected Context context;
    ItemIdentity articleFeedItem;
    boolean readTrackingStarted;
    long readStartTime;
    long adId;
    boolean nightMode;
    boolean backByButton;
    boolean hasLoadedMore;
    String articleUrl2;
    boolean webViewReady;
    boolean commentShown;
    int lastProgress;
    private boolean progressFinished;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    private boolean commentModeReported;

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    static class ScrollRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int flags = 0;
        public String url;

        //发生滚动后的百分比
        public float percentage;
        public int maxScrollHeight;
        public int screenCount;

        /**
         * The private constructor limits creation to this fragment.
         */
        private ScrollRecord() {
        }

        @Override
        public String toString() {
            // Each method first asks PatchProxy whether a hot patch replaces it. If so, the
            // patched result is returned instead of running the body below.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0],
                    String.class)
                    : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage +
                    ", maxscrollheight = " + maxScrollHeight;
        }
    }

    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArticleFooterListener(View container) {
            super(container);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], void.class);
            } else if (viewHolder != null) {
                loadMoreRelated();
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], void.class);
            } else {
                // Showing the loading state also triggers a reload of the article.
                super.showLoading();
                reloadArticle();
            }
        }
    }

    /**
     * Delays finishing only when all of these hold: the device runs API 19, nothing more has
     * loaded yet, comments are enabled, the current page's timestamp is not positive, and the app
     * settings do not turn the delay off. In every other case, including on other API levels, it
     * returns false.
     */
    private boolean shouldDelayFinish() {
        boolean delay = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0], boolean.class)) {
            delay = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0],
                    boolean.class);
        } else if (Build.VERSION.SDK_INT == 19 && !hasLoadedMore
                && ((ArticleDetailPresenter) getPresenter()).isCommentEnabled()
                && ((ArticleDetailPresenter) getPresenter()).getDataManager()
                        .getInnerParamsWithOffset(detailIndex).timestamp <= 0L
                && !appData.getAppSettings().disabledDelayFinish()) {
            delay = true;
        }
        return delay;
    }

    /**
     * The first call only sets readTrackingStarted, so the current readStartTime and item stay as
     * they are. Later calls restart the timer only for a fixed bar and a non-null article, and
     * otherwise clear all three values. trackArticleRead runs in both cases.
     */
    private void resumeReadTracking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], void.class);
        } else {
            Article article = this.article;
            // When the bar is not fixed, the start time, item and ad id go back to 0/null. This
            // keeps a later read report from counting time the content was not on screen.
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
            trackArticleRead(article);
        }
    }

    private void scrollToDefaultPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7366, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7366, new Class[0], void.class);
        } else {
            scrollToPosition(false, 4, false);
        }
    }

    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7370, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7370, new Class[0], void.class);
        } else if (viewHolder.bottomBar != null) {
            // The guard inside the script makes the call a no-op on pages that do not define
            // on_page_disappear.
            WebViewUtils.loadUrl(viewHolder.bottomBar, "javascript:window.on_page_disappear&&on_page_disappear()");
        }
    }

    private boolean isWebMode() {
        boolean webMode = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7373, new Class[0], boolean.class)) {
            webMode = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7373,
                    new Class[0], boolean.class);
        } else {
            // Position types 1 and 2 count as web mode. Every other value, including 0, does not.
            final int type = getPosition2();
            if (type == 1 || type == 2) {
                webMode = true;
            }
        }
        return webMode;
    }

    private void updateReadStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7376, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7376, new Class[0], void.class);
        } else {
            ArticleBottomBar bar = viewHolder;
            Article article = this.article;
            long timeStamp = mDetailParams.getInnerParamsWithOffset(detailIndex).timestamp;
            // Read tracking is reset before the checks, so an absent article or an unfixed bar
            // leaves nothing being timed.
            readStartTime = 0L;
            articleFeedItem = null;
            if (article != null) {
                if (bar != null && bar.isReady) {
                    bindArticleState(article);
                }
                if (bar != null && bar.isFixed) {
                    readStartTime = System.currentTimeMillis();
                    articleFeedItem = new ItemIdentity(article.mGroupId, article.mItemId,
                            article.mAggrType);
                    adId = timeStamp;
                }
            }

            // The article is bound again only when this page's params are not yet marked loaded
            // and the bar is not fixed. This avoids rebinding content that is already on screen.
            if (!mDetailParams.getInnerParamsWithOffset(detailIndex).loaded && article != null && bar != null &&
                    !bar.isFixed) {
                bindArticle(bar, article, article.mGroupId, timeStamp, false);
            }

            boolean showSheet = true;
            // While the page is partly loaded (progress 1 to 99), the progress is shown instead of
            // the bottom bar. At 0 or 100 the bar is shown directly.
            if (bar != null && bar.shouldShowBar(article)) {
                int progress = bar.bottomBar.getProgress();
                if (progress > 0 && progress < 100) {
                    showSheet = false;
                    updateProgress(progress);
                }
            }
            if (showSheet) {
                showBottomBar();
            }
            CommentPair pending = getPresenter(groupId, viewHolder);
            if (bar != null) {
                bindArticleComments(bar, article, pending);
            }
        }
    }

    private void startTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], void.class);
        } else if (article != null && !article.ignoreWebTransform) {
            // The pending flag plus articleType 0 mark the transcode as in flight. cancelTranscode
            // undoes both when the request cannot start.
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
                // With no article loaded yet, a temporary Article is built from the stored ids so
                // the presenter still has a target to fill.
                itemKey = Article.buildItemKey(groupId, itemId, getGroupId2());
                target = new Article(groupId, itemId, aggrType);
                target.adId = getGroupId2();
            }
            // With no network, the transcode is rolled back instead of requested, so the article
            // keeps its earlier type.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                cancelTranscode();
            } else {
                ((ArticleDetailPresenter) getPresenter()).loadArticleDetail(itemKey, article, target);
            }
        }
    }

    private void cancelTranscode() {
        // This only rolls back a transcode that startTranscode marked as pending, restoring
        // articleType 1.
        if (hasPendingRefresh2 && !article.ignoreWebTransform) {
            article.articleType = 1;
            hasPendingRefresh2 = false;
        }
    }

    private void setLayerType(final WebView webView, int type) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(type)}, this, changeQuickRedirect, false, 7412,
                new Class[]{WebView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(type)}, this, changeQuickRedirect, false, 7412,
                    new Class[]{WebView.class, int.class}, void.class);
            return;
        }
        // A null WebView is ignored, so callers may pass a view that has not been created yet.
        if (webView == null) return;

        // Maps the font-size type onto TextZoomCompat's scale: 3 becomes 4, 2 becomes 3, and 1
        // stays 1. Any other value, including 0, falls back to 2.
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

    private void showRedPacketDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7399,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7399,
                    new Class[]{Context.class}, void.class);
        } else if (!accountManager2.isLogin() && appData.notifyStatusListener(5)) {
            showLoginDialog(context, new ArticleRetryClickListener(this));
            appData.setLoginDialogLastShown(System
                    .currentTimeMillis());
            appData.recordLoginDialogShown(5);
        }
    }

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

    private void setArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7341,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7341,
                    new Class[]{Article.class}, void.class);
        } else {
            // The article is mirrored into the params for this detailIndex, so other pages of the
            // pager see the same object. Only articles with a positive group id become the
            // last-read article.
            this.article = article;
            mDetailParams.getInnerParamsWithOffset(detailIndex).article = article;
            if (this.article != null && this.article.mGroupId > 0L) {
                appData.setLastReadArticle(this.article);
            }
        }
    }

    private void markListItemRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7444,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7444,
                    new Class[]{Article.class}, void.class);
            return;
        }
        // A negative defaultIndex means no feed cell is tied to this detail, so nothing is marked
        // read.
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

            // Only the first sub-cell with the same group id is stamped and reported. Later
            // duplicates are left as they are.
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

    private void preloadArticleContent(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 7508,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 7508,
                    new Class[]{Article.class}, void.class);
        } else if (article != null && article.isWebArticle()) {
            ((ArticleDetailPresenter) getPresenter()).preloadArticle(article.mArticleUrl, Long.valueOf(article.mGroupId));
            String url = this.articleUrl;
            // Falls back to articleUrl2 when the article carries no URL of its own. Nothing is
            // preloaded when both are empty.
            if (!article.hasArticleUrl()) {
                url = articleUrl2;
            }
            if (!StringUtils.isEmpty(url)) {
                ((ArticleDetailPresenter) getPresenter()).preloadUrl(url);
            }
        }
    }

    private View findViewInRoot(int id) {
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7327,
                new Class[]{int.class}, View.class)
                ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7327,
                new Class[]{int.class}, View.class)
                : mContentContainer.findViewById(id);
    }

    private String getImageSizeTag(int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 7406,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(which)}, this, changeQuickRedirect, false,
                    7406, new Class[]{int.class}, String.class);
        }
        String sizeTag = null;
        // Uses the configured comment font size when it is positive, and otherwise the
        // spacingLarge entry for the same index, converted from dp to px. For example, 14dp on a
        // density-2 screen gives 28, so which == 1 yields "s_28".
        int px = DetailStyleConfig.getCommentFontSize(which) > 0 ?
                (int) ViewUtils.dpToPx(getContext(), (float) DetailStyleConfig.getCommentFontSize(which)) :
                (int) ViewUtils.dpToPx(getContext(), (float) ApiUrls.spacingLarge[which]);
        // Only indexes 0 to 3 have a prefix. Any other value returns null.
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
        // Bottom-bar state is bound here only under the legacy adapter strategy.
        if (detailAdapterSource.usesLegacyStrategy()) {
            bindBottomBarState(bar);
        }
        trackRelatedArticlesShown(bar);
        if (bar.controller != null) {
            bar.controller.updateLocation(locationBuffer);
        }
    }

    private void animateScrollBack(int scrollTarget) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollTarget)}, this, changeQuickRedirect, false, 7473,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollTarget)}, this, changeQuickRedirect, false, 7473,
                    new Class[]{int.class}, void.class);
        } else if (appData.getAbSettings().isEnableArticleRecord() && !isFinishing2()
                && System.currentTimeMillis() - fragmentStartTime <= 1000L && viewHolder != null
                && viewHolder.bottomBar != null && !mDetailParams.jumpToComment
                && viewHolder.bottomBar.getScrollY() == 0 && scrollTarget > 0) {
            // One animator is built lazily and reused. Only its int values change per call, so the
            // listener is added once.
            if (mAnimator == null) {
                mAnimator = new ValueAnimator();
                mAnimator.setInterpolator(new DecelerateInterpolator());
                mAnimator.setDuration(500L);
                mAnimator.addUpdateListener(new ScrollAnimationUpdateListener(this));
            }
            // The animation starts 40dp above the target, clamped at 0, and ends on the target.
            // For example, with a target of 100px and 40dp = 80px, it runs from 20 to 100. With a
            // target of 50px it runs from 0 to 50.
            mAnimator.setIntValues(Math.max(0, scrollTarget - (int) ViewUtils.dpToPxOffset(
                    context, 40.0F)), scrollTarget);
            mAnimator.start();
        }
    }

    private void rebuildWebClients(ArticleBottomBar bar) {
        if (PatchProxy.isSupport(new Object[]{bar}, this, changeQuickRedirect, false, 7446,
                new Class[]{ArticleBottomBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar}, this, changeQuickRedirect, false, 7446,
                    new Class[]{ArticleBottomBar.class}, void.class);
            return;
        }
        // Old comment adapters are destroyed and closed before new ones replace them, so no stale
        // adapter keeps listening.
        if (bar != null) {
            if (bar.tabController != null) {
                bar.tabController.onDestroy();
                bar.tabController.close();
            }
            if (bar.pageController != null) {
                bar.pageController.onDestroy();
                bar.pageController.close();
            }
            bar.tabController = new CommentListAdapter(context, this, null, true, animationView);
            bar.tabController.setFeedModel(getArticle());
            bar.tabController.setCommentCallback(this);
            bar.tabController.setUpdateMode(true);
            bar.tabController.adId = getGroupId2();

            // A separate page adapter is created only for the non-legacy strategy. The legacy path
            // uses tabController alone.
            if (!detailAdapterSource.usesLegacyStrategy()) {
                bar.pageController = new CommentListAdapter(context, this, null, true, animationView);
                bar.pageController.setFeedModel(getArticle());
                bar.pageController.setCommentCallback(this);
                bar.pageController.adId = getGroupId2();
            }
            detailAdapterSource.setupArticleAdapters(bar);
        }
    }

    public void onThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7407, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7407, new Class[0], void.class);
        } else if (isActive()) {
            boolean nightMode = appData.isNightMode();
            // Theme views are refreshed only when the night-mode value actually changed. The new
            // value is stored before applyNightModeUi runs.
            if (nightMode != this.nightMode) {
                if (viewHolder.controller != null) {
                    viewHolder.controller.refreshTheme();
                }
                if (loadingHelper != null) {
                    loadingHelper.refreshTheme();
                }
                this.nightMode = nightMode;
                commentPresenter.updateTheme();
                DetailStyleApplier.setBackgroundColorByType(1, mContentContainer,
                        resources.getColor(ResColor.detail_background));
                applyNightModeUi(nightMode);
                if (serialCatalogView != null) {
                    serialCatalogView.refreshTheme();
                }
            }
        }
    }

    void updateToolbarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7409, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7409, new Class[0], void.class);
            return;
        }
        if (viewHolder != null && viewHolder.overlayView != null) {
            // The overlay is hidden unless a refresh is running. During a refresh it shows when no
            // article is loaded yet, or for a web article that is not a catalog video. Other
            // articles keep it hidden.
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

    public void reportCommentMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7413, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7413, new Class[0], void.class);
        } else {
            Article article = getArticle();
            // The comment mode is reported at most once per fragment. Only modes 1 and 2 send an
            // event.
            if (!commentModeReported) {
                commentModeReported = true;
                String mode = "";
                switch (article.getCommentMode()) {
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
                    sendModeEvent(mode, article);
                }
            }
        }
    }

    public String getCategoryName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0], String.class)
                ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0],
                String.class)
                : ((ArticleDetailPresenter) getPresenter()).getCategory();
    }

    void closeVideoNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7428, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7428, new Class[0], void.class);
        } else {
            // Any failure while closing the notice is swallowed, so it cannot crash the detail
            // page.
            try {
                ArticleBottomBar bar = viewHolder;
                // Uses defaultCloseSource when no close source was recorded.
                if (StringUtils.isEmpty(closeSource)) {
                    WebViewUtils.loadUrl(bar.bottomBar, "javascript:appCloseVideoNoticeWeb('" + defaultCloseSource + "')");
                } else {
                    WebViewUtils.loadUrl(bar.bottomBar, "javascript:appCloseVideoNoticeWeb('" + closeSource + "')");
                }
                if (!isFinishing2()) {
                    if (getPosition2() == 0) {
                        getDetailActivity().showTitleBar(true);
                    }
                    // 8 is View.GONE. When the toolbar comes back, the content view is shrunk by
                    // the toolbar height so its bottom is not covered.
                    if (getDetailActivity().getToolbarVisibility() == 8) {
                        getDetailActivity().showToolbar(true);
                        if (viewHolder != null && viewHolder.bottomBar != null) {
                            int toolbarHeight = getToolbarHeight();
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
    public void onProgressFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], void.class);
        } else {
            // The flag is set before updateAwardState so the award state sees the finished
            // progress.
            progressFinished = true;
            updateAwardState();
        }
    }

    @Override
    public void onProgressStart() {
    }
}
