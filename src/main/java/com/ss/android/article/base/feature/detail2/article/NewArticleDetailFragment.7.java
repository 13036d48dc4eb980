package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.view.View;
import com.bytedance.article.common.monitor.CommentCache;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentModel;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.comment.core.model.CommentItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.ImageManager;
import com.ss.android.image.loader.ImageLoadCallback;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.alert.DownloadHelper;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.polaris.adapter.PolarisAdapter;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one article: receives info, detail, related and comment callbacks from the
 * presenter and pushes them into the bottom bar held in viewHolder. Most callbacks check
 * isFinishing() first so late results never touch a torn-down page.
 */
public class NewArticleDetailFragment extends AbsDetailFragment implements
        WeakHandler.MessageCallback, ImageProvider.ImageLoadListener, CommentListener,
        DetailActionPresenter.ItemProvider,
        ArticleDetailView, CommentListAdapter.CommentCallback,
        DetailContentView, DetailWidget,
        NewArticleAwardHelper.ProgressListener, IVideoControllerContext, OnCommentSentListener,
        ImageLoadCallback, ArticleCallback {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    public long groupId;
    long loadedTime;
    String articleUrl;
    Article currentArticle;
    AppData appData;
    View rootView;
    ArticleBottomBar viewHolder;
    int scrollPosition;
    protected ImageManager imageManager;
    NewArticleAwardHelper awardHelper;
    PolarisAdapter polarisAdapter;
    boolean fromNotification;
    private DetailActionPresenter commentPresenter;
    private String categoryName;
    private int mPreviousTab;
    boolean hasLoaded;
    boolean hasLoadedMore;
    IVideoFullscreen videoFullscreen;
    CommentCache commentCache;
    boolean hasPendingRefresh;
    DetailParams detailParams;
    private boolean isInitialLoadDone;
    private boolean hasDetailAd;
    private int adPosition;
    private int itemCount;
    private String closeVideoWebTip;
    boolean hasNoComments;
    private List<FilterWord> filterWords;
    private int commentOffset;
    protected SpipeData accountManager;
    protected Context context;
    /**
     * Scroll state kept per key so a page can restore how far it was read.
     */
    private final Map<String, ScrollRecord> mScrollRecords;
    protected long initialGroupId;
    protected long initialTimestamp;
    boolean hasLoadedInitial;
    boolean disableInfoLayer;
    private boolean allowDownload;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    private TaskCallback<TaskResult> mPolarisCallback;

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    /**
     * Reading progress for one page: how many screens were seen, the deepest scroll height reached
     * and the share of the page that was read.
     */
    static class ScrollRecord {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        private ScrollRecord() {
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class) : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * Footer state for the related list; a retry only reloads when the bottom bar still exists.
     */
    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect patchRedirect;

        public ArticleFooterListener(View footerRoot) {
            super(footerRoot);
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
            // The base class shows its loading state first, then the fragment reacts to it.
            super.showLoading();
            onFooterShowLoading();
        }
    }

    @Override
    public void onInfoLoaded(Article article, ArticleInfo articleInfo) {
        // When PatchProxy reports support for this method, the dispatched call replaces the whole
        // body. Every method in this class starts with the same check.
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, patchRedirect, false, 7502, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, patchRedirect, false, 7502, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        refreshToolbar(article);

        ArticleBottomBar holder = this.viewHolder;

        // This is stored before the holder check, so the video landing link below still gets the
        // URL when there is no bottom bar.
        this.articleUrl = articleInfo.landingPageUrl;

        if (holder != null) {
            String trackKey = articleInfo.webviewTrackKey;
            if (!StringUtils.isEmpty(trackKey)) {
                // An empty track key leaves the previous key in place.
                holder.scrollState.setTrackKey(trackKey);
            }

            // A deleted article stops here. The toolbar is already refreshed, but nothing below
            // runs: no binding, no read report, no reward countdown.
            if (article.deleted) {
                if (!isFinishing()) {
                    // While the page is not yet shown, the activity is told through the delayed
                    // variant.
                    if (delayedVisible) {
                        getDetailActivity().onArticleDeletedDelayed(article);
                    } else {
                        getDetailActivity().onArticleDeleted(article);
                    }
                }
                return;
            }
            //检查线上的js bridge配置
            if ((!StringUtils.isEmpty(articleInfo.context) ||
                    !StringUtils.isEmpty(articleInfo.script)) && holder.isReady) {
                String url = handleBridgeUrl(holder.bottomBar.getOriginalUrl());
                // Pages loaded from the bundled article assets always get the context info.
                boolean embedded = url != null &&
                        url.startsWith("file:///android_asset/article/");
                // Other pages only get it while still on the article's own first page. Once the
                // user has navigated away (canGoBack) or the URL no longer matches the article,
                // nothing is injected.
                boolean needsInject = !embedded && !holder.bottomBar.canGoBack() &&
                        article.isWebArticle() && url != null &&
                        BaseUtil.isSameUrl(url, article.articleUrl);
                if (embedded || needsInject) {
                    embedContextInfo(holder, articleInfo, embedded);
                }
            }

            // The ad id comes from the detail item at detailIndex, so detailParams must already
            // hold that item.
            holder.controller.bindInfo(articleInfo, detailParams.getItem(detailIndex).adId, new LikeClickListener(this), new InfoReportClickListener(this));
        }

        // Only the non-legacy strategy drives the share menu's empty and content states from the
        // related list.
        if (holder != null && !detailAdapterSource.usesLegacyStrategy() && holder.controller.getRelatedList() != null) {
            if (holder.controller.getRelatedList().isEmpty()) {
                holder.shareMenu.showNoData();
                // This flag is set once and never cleared here.
                hasNoComments = true;
            } else {
                holder.shareMenu.showContent();
            }
        }

        if (holder != null) {
            holder.tabController.setArticle(this.currentArticle);
            if (holder.pageController != null) {
                holder.pageController.setArticle(this.currentArticle);
            }
        }

        if (!StringUtils.isEmpty(articleUrl) && getVideoController() != null) {
            getVideoController().showAdGoLanding(articleUrl);
        }

        if (holder != null) {
            holder.controller.onInfoBound();
        }
        // Restoring the saved article position is skipped when the page carries a detail ad.
        if (hasArticleInfo() && !hasDetailAd) {
            animateScrollBack(articleInfo.articlePosition);
        }
        this.filterWords = articleInfo.filterWords;
        if (holder != null && this.filterWords != null) {
            // Passes whether the article's filter words list is empty; a null list leaves the
            // controller as it was.
            holder.controller.setFilterWordsEmpty(this.filterWords.isEmpty());
        }

        if (this.fromNotification) {
            // Ads (adId > 0) never count as a read. A missing detailParams sends an empty gold
            // coin value.
            if (polarisAdapter != null && article != null && this.currentArticle.adId <= 0) {
                polarisAdapter.onArticleRead(article.getGroupId(), true, detailParams == null ? "" : detailParams.goldCoin);
            }
        } else {
            // 如果是新的红包样式的话，那么我初始化阅读红包辅助类
            if (appData.getAbSettings().isNewRewardStyle() && this.currentArticle.adId <= 0) {
                // The award helper is created once per fragment; later info callbacks reuse the
                // running countdown.
                if (awardHelper == null) {
                    awardHelper = new NewArticleAwardHelper(1, fromNotification);
                    awardHelper.setListener(this);
                    awardHelper.setArticle(article);
                    awardHelper.startCountdown(getContext());
                }
            }
        }

        if (AppData.getInstance().getAppSettings().isRedPacketEnable()
                && AppData.getInstance().getAbSettings().inviteInDetailTopEnabled()) {
            // Invites are requested only for non-ad articles, and only when both the app setting
            // and the AB setting are on.
            if (this.currentArticle != null && this.currentArticle.adId <= 0) {
                Polaris.setInviteCallback(this.mPolarisCallback);
                Polaris.requestInvite();
            }
        }
    }

    @Override
    public void onDetailLoaded(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, patchRedirect, false, 7498, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, patchRedirect, false, 7498, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
            return;
        }

        // A result for a different group than the one asked about is stale. It is dropped, but the
        // read is still recorded.
        if (isFinishing()) {
            return;
        } else if (article == null || detail == null || article.mGroupId != detail.groupId) {
            recordArticleRead();
            return;
        }

        // An invalid detail is handled like a deleted article.
        if (detail.invalid) {
            if (!isFinishing()) {
                if (delayedVisible) {
                    getDetailActivity().onArticleDeletedDelayed(article);
                } else {
                    getDetailActivity().onArticleDeleted(article);
                }
            }
            return;
        }

        String content = detail.content;
        String extra = detail.contentExtra;

        // Empty content counts as nothing loaded: the read is recorded and the stored detail is
        // left unchanged.
        if (StringUtils.isEmpty(content)) {
            recordArticleRead();
            return;
        }
        ArticleBottomBar holder = this.viewHolder;
        Article current = this.currentArticle;
        // The detail is stored before the identity check below, so the item keeps the newest
        // detail even when the page has moved to another article.
        detailParams.getItem(detailIndex).detail = detail;
        this.commentPresenter.setActionInfo(detail.actionInfo);
        // Content is rebound only if the loaded article is still the one on screen (compared by
        // reference).
        if (holder != null && current != null && current == article) {
            bindContent(holder, content, extra);

            Logger.debug(TAG, "rebind content upon refresh: " + current.mGroupId);

            // Clearing this flag lets the reload behave as a fresh first load.
            isInitialLoadDone = false;

            updateScrollOverState(holder, current);
            reloadContent();
        }
    }

    /**
     * Loads the first page of comments into bucket 0 of the article's comment pair. Nothing is
     * loaded in web mode or for a null article.
     */
    void loadComments(Article article, ArticleBottomBar holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, patchRedirect, false, 7464, new Class[]{Article.class, ArticleBottomBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, patchRedirect, false, 7464, new Class[]{Article.class, ArticleBottomBar.class}, Void.TYPE);
        } else if (article != null && !isInWebMode()) {
            CommentPair pair = getCommentPair(article.mGroupId, holder);

            // comments are reloaded only when the cached ones are older than ten minutes
            if (System.currentTimeMillis() - pair.buckets[0].lastRefreshTime <= 600000L) {
                return;
            }

            long commentId;
            // The initial timestamp is used once, for the group the page was opened with. Every
            // later load uses 0.
            if (article.mGroupId > 0 && article.mGroupId == initialGroupId && !hasLoadedInitial) {
                commentId = initialTimestamp;
                hasLoadedInitial = true;
            } else {
                commentId = 0L;
            }

            // The request asks for offset 0 with 20 items, using bucket 0's tab type.
            CommentRequest request = new CommentRequest(pair.buckets[0].getTabType(), article, 0, 0, 20, commentId);

            ((ArticleDetailPresenter) getPresenter()).loadComments(request.getRequestKey(), request);
            // Marks bucket 0 as having a request in flight.
            pair.flags[0] = true;

            reportCommentId(1, commentId);

            // The loading indicator appears only when online and the active list (tab or page
            // controller, depending on the strategy) is still empty.
            if (holder != null && NetworkUtils.isNetworkAvailable(context)
                    && (detailAdapterSource.usesLegacyStrategy() ? holder.tabController : holder.pageController).getCount() == 0) {
                holder.adMenu.showLoading();
            }
        }
    }

    @Override
    public void onDetailWithModel(Article article, BaseItem item, ArticleDetail detail) {
    }

    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> related) {
        if (PatchProxy.isSupport(new Object[]{blockKey, related}, this, patchRedirect, false, 7503, new Class[]{BlockKey.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blockKey, related}, this, patchRedirect, false, 7503, new Class[]{BlockKey.class, List.class}, Void.TYPE);
            return;
        }
        if (isFinishing()) {
            return;
        }
        ArticleBottomBar holder = this.viewHolder;
        // A result for a related type other than the one the controller shows is ignored.
        if (holder.controller.getRelatedType() != blockKey.type) { // type mismatch
            return;
        }

        // The initialized flag is cleared before the checks below, so it is cleared even when the
        // result turns out to be a failure or null.
        holder.isInitialized = false;

        // A false flag means the load failed. Level 12 is shown as no data; every other level is
        // shown as an error.
        if (!blockKey.flag) {
            if (blockKey.level == 12) {
                showRelatedNoData();
            } else {
                viewHolder.shareMenu.showError();
            }
            return;
        }

        // A null list leaves the current view state untouched.
        if (related == null) {
            return;
        }

        if (related.isEmpty()) {
            holder.shareMenu.showNoData();
        } else {
            holder.shareMenu.showContent();
            holder.controller.setRelatedList(related);
        }
    }

    @Override
    public void setVideoFullscreen(IVideoFullscreen videoFullscreen) {
        // A null value is ignored and the previous fullscreen handler is kept.
        if (videoFullscreen != null) {
            this.videoFullscreen = videoFullscreen;
        }
    }

    /**
     * Adds a comment the user just sent to both comment buckets and bumps the article's comment
     * count, provided it belongs to the current article.
     */
    @Override
    public void onCommentSent(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 7454, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 7454, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        if (isFinishing()) {
            return;
        }

        ArticleBottomBar holder = this.viewHolder;

        if (holder == null) {
            return;
        }

        Article article = this.currentArticle;
        if (article != null && commentItem != null) {
            // Matches on group and item id first, then falls back to the item key.
            boolean matched = article.mGroupId == commentItem.groupId && article.mItemId == commentItem.itemId;
            if (!matched) {
                matched = article.getItemKey().equals(commentItem.itemKey);
            }

            if (matched) {
                // A comment with empty text is never inserted.
                if (StringUtils.isEmpty(commentItem.text)) {
                    return;
                }

                // The pair is looked up by the groupId field, not by the article's own id.
                CommentPair pair = getCommentPair(groupId, viewHolder);
                // pair.count picks the bucket in use; the other one is its mirror (count 0 gives
                // 1, any other value gives 0). Both get the new comment at the top.
                CommentBucket bucket = pair.buckets[pair.count];
                bucket.items.add(0, CommentModel.from(commentItem));
                // A negative total means the count is unknown, so it is not incremented.
                if (bucket.totalNumber >= 0) {
                    bucket.totalNumber++;
                }

                CommentBucket otherBucket = pair.buckets[pair.count == 0 ? 1 : 0];
                otherBucket.items.add(0, CommentModel.from(commentItem));
                if (otherBucket.totalNumber >= 0) {
                    otherBucket.totalNumber++;
                }

                ++article.mCommentCount;

                // The visible list is refreshed only when the holder is showing this pair;
                // otherwise only the data changes.
                if (holder.presenter == pair) {
                    holder.controller.setCommentEmptyVisible(false);
                    if (detailAdapterSource.usesLegacyStrategy()) {
                        holder.tabController.setComments(bucket.items);
                        holder.tabController.notifyDataSetChanged();
                    } else {
                        holder.pageController.setComments(bucket.items);
                        holder.pageController.notifyDataSetChanged();
                    }

                    ViewUtils.setVisibility(holder.anchorView, View.GONE);
                    refreshToolbar(article);
                }

                // Scrolls to the comment area whether or not the list was redrawn.
                scrollToPosition(true, 2, true);
                // commentOffset comes from the mark passed to onCommentLoaded; 0 or less means
                // there is no item to update.
                if (this.commentOffset > 0) {
                    ((ArticleDetailPresenter) getPresenter()).notifyItemUpdate(this.commentOffset, commentItem.commentId);
                }
            }
        }
    }

    public void onText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 7414, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 7414, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(getContext(), "detail", text);
        }
    }

    @Override
    public void onVideoPlayStatus(String type, int flag, int position, int count, int status, String url) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(flag), new Integer(position), new Integer(count), new Integer(status), url}, this, patchRedirect, false, 7429, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, new Integer(flag), new Integer(position), new Integer(count), new Integer(status), url}, this, patchRedirect, false, 7429, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.categoryName = type;
        this.mPreviousTab = flag;
        this.adPosition = position;
        this.itemCount = count;
        onVideoEvent(url);
    }

    @Override
    public void onVideoFrameReady(String tip, int position, int count, String url) {
        if (PatchProxy.isSupport(new Object[]{tip, new Integer(position), new Integer(count), url}, this, patchRedirect, false, 7430, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tip, new Integer(position), new Integer(count), url}, this, patchRedirect, false, 7430, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.closeVideoWebTip = tip;
        this.adPosition = position;
        this.itemCount = count;
        onVideoEvent(url);
    }

    @Override
    public void onMediaLoaded(String url, long id, DownloadResponse response) {
    }

    @Override
    public void onCachedDetailLoaded(String info, Article article, BaseItem item, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{info, article, item, detail}, this, patchRedirect, false, 7495, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, article, item, detail}, this, patchRedirect, false, 7495, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (!isFinishing()) {
            applyDetail(detail);
        }
    }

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

    public void reportItemEventWithId(String tag, ItemIdentity item, long count) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(count)}, this, patchRedirect, false, 7420, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(count)}, this, patchRedirect, false, 7420, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE);
        } else {
            reportItemEventWithExtra(tag, item, count, null);
        }
    }

    public void reportItemEventWithExtra(String tag, ItemIdentity item, long count, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(count), json}, this, patchRedirect, false, 7421, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(count), json}, this, patchRedirect, false, 7421, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }

        String category = getCategoryName();
        if (!StringUtils.isEmpty(tag)) {
            // A null item is reported with zero ids and a zero group.
            long itemId = item != null ? item.mItemId : 0;
            int aggrType = item != null ? item.mAggrType : 0;
            try {
                if (json == null) {
                    json = new JSONObject();
                }
                // Keys the caller already set are kept; only missing ones are filled in.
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

    @Override
    public void onCommentLoaded(String postId, String updatedAt, long cookie, int mark) {
        if (PatchProxy.isSupport(new Object[]{postId, updatedAt, new Long(cookie), new Integer(mark)}, this, patchRedirect, false, 7456, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{postId, updatedAt, new Long(cookie), new Integer(mark)}, this, patchRedirect, false, 7456, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActive()) {
            ArticleBottomBar holder = this.viewHolder;
            Article article = this.currentArticle;

            if (holder != null && article != null && !article.mBanComment &&
                    accountManager != null && commentPresenter != null) {
                // The mark is saved so onCommentSent can later update the matching item.
                this.commentOffset = mark;
                CommentItem item = CommentItem.create(accountManager, postId, updatedAt);
                // Comments are sent only for a logged-in context (accountManager present) and for
                // articles where commenting is allowed.
                commentPresenter.sendComment(item, cookie, true);
            }
        }
    }

    void tryHandleDownload(String url, String label, String token) {
        if (PatchProxy.isSupport(new Object[]{url, label, token}, this, patchRedirect, false, 7375, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, label, token}, this, patchRedirect, false, 7375, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }

        String rawUrl = null;
        if (viewHolder != null && viewHolder.bottomBar != null) {
            rawUrl = viewHolder.bottomBar.getUrl();
        }
        // A non-ad page whose current URL is not whitelisted goes to openDownload. Ads, and pages
        // with an empty or whitelisted URL, start the download directly.
        if (detailParams.getItem(this.detailIndex).adId <= 0 && !StringUtils.isEmpty(rawUrl) && !this.appData.isWhiteListed(rawUrl)) {
            DownloadHelper.openDownload(getContext(), url, rawUrl);
        } else {
            long adId = detailParams.getItem(this.detailIndex).adId;
            String itemId = detailParams.getItem(this.detailIndex).itemId;

            try {
                JSONObject json = DownloadHelper.buildDownloadExtra(context, adId, itemId, url, rawUrl, currentArticle.articleUrl, currentArticle);
                // The download may start without asking if it was already allowed or the URL
                // qualifies for auto download.
                boolean hasPermission = allowDownload || this.appData.isAutoDownload(url);

                // Ad downloads are keyed to the progress view's hash so progress reaches that
                // view.
                if (adId > 0) {
                    DownloadAdHelper.getInstance().startDownload(context, label, hasPermission,
                            DownloadConfigFactory.create(adId, itemId, detailParams.getItem(detailIndex).adInfo.appName, url, label, token, json),
                            getDownloadListener(), getDownloadProgressView().hashCode());
                } else {
                    DownloadHelper.startDownload(context, url, label, token, json, hasPermission, null);
                }

            } catch (Exception ex) {
                // Any failure while building or starting the download is only logged.
                Logger.error(TAG, "tryHandleDownload exception " + url + " : " + ex);
            }
        }
    }

    @Override
    public void onSendSuccess(String title, JSONObject json) {
    }
}
