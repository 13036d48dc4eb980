package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.model.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadTask;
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
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.notify.ItemNotifier;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.LoaderCallback;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.resources.R;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener, CommentListener,
        DetailActionPresenter.ItemProvider,
        ArticleDetailView, CommentListAdapter.CommentCallback,
        DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener, LoaderCallback, ArticleCallback {

    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    String articleKey;
    long itemId;
    int aggrType;
    String articleUrl;
    Article article;
    String categoryName;
    AppData appData;
    Resources resources;
    ProgressBar progressBar;
    FrameLayout mFullscreenContainer;
    DiggBuryController actionHelper;
    ArticleBottomBar viewHolder;
    int[] locationBuffer;
    private DetailActionPresenter commentPresenter;
    private String videoSource;
    private int mPreviousTab;
    DetailParams mDetailParams;
    private long lastFlingTime;
    private int adPosition;
    private int itemCount;
    private String videoId;
    private int commentOffset;
    protected SpipeData accountManager;
    protected Context context;
    final WeakHandler uiHandler;
    private final Map<String, ScrollRecord> scrollRecords;
    protected long initialTimestamp;
    Runnable closeRunnable;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    private boolean mCommentEntered;
    private boolean mIsTransitioning;
    private IVideoController.IPlayCompleteListener mPlayCompleteListener;

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    static class ScrollRecord {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        private ScrollRecord() {
        }

        @Override
        public String toString() {
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    class ArticleFooterListener extends StatePage {

        public ArticleFooterListener(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // A retry reloads related items only while a bottom bar exists.
            if (NewArticleDetailFragment.this.viewHolder != null) {
                NewArticleDetailFragment.this.loadMoreRelated();
            }
        }

        @Override
        public void showLoading() {
            super.showLoading();
            // Showing the loading state also triggers a content reload.
            NewArticleDetailFragment.this.reloadContent();
        }
    }

    void updateHolderState(ArticleBottomBar holder) {
        if (holder != null && holder.controller != null) {
            bindPageHolder(holder);
            // needRefresh is a one-shot flag, cleared once the holder has been rebound.
            if (holder.tabController.needRefresh) {
                holder.tabController.needRefresh = false;
            }
            syncScrollPosition(holder);
        }
    }

    void updateArticleState(Article item) {
        if (item != null) {
            updateCommentUi();
            if (!isHostFinishing()) {
                getDetailActivity().onArticleUpdated(item.title);
            }
        }
    }

    @Override
    public void onCommentDeleteClick(CommentItem commentItem) {
        if (commentItem != null) {
            UpdateItemManager updateItemManager = UpdateItemManager.getInstance(getContext());
            // The confirm dialog appears only when the manager allows the operation for the
            // comment's author.
            if (updateItemManager.checkCanOperate(commentItem.userId)) {
                updateItemManager.showConfirmDialog(getContext(), new ArticleDeleteConfirmListener(this, commentItem));
            }
        }
    }

    void logDetailEvent(String eventTag) {
        // Events are logged only when both the article and a category for the current page exist.
        // The category name is the event label.
        if (this.article != null && mDetailParams.getInnerParamsWithOffset(detailIndex).categoryItem != null) {
            JSONObject extras = new JSONObject();
            try {
                extras.put("item_id", this.article.mItemId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            EventLogger.logEvent(this.context, "detail", eventTag, mDetailParams.getInnerParamsWithOffset(detailIndex).categoryItem.categoryName, 0L, extras);
        }
    }

    @Override
    public void onDetailEvent(String tag, JSONObject detail) {
    }

    void updateLikeState(boolean userLike) {
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            ArticleInfo info = holder.controller.articleInfo;
            Article item = holder.controller.article;
            if (item != null && info != null) {
                // Only a new like is applied, and a repeat gets a toast. The local count, the
                // shared item state and the event are all updated before the bar refreshes.
                if (userLike) {
                    info.incrementLikeCount();
                    item.mLikeCount++;
                    item.mUserLike = userLike;
                    info.setUserLiked(userLike);
                    long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
                    BaseItem.StatsUpdate state = new BaseItem.StatsUpdate();
                    state.userLike = item.mUserLike ? 1 : 0;
                    state.likeCount = item.mLikeCount;
                    // Other screens holding the same group id receive the new like count and flag
                    // through the notifier.
                    ItemNotifier.notifyChanged(BaseAppData.KEY_ITEM_ACTION, BaseAppData.KEY_ITEM_ACTION,
                            Long.valueOf(item.mGroupId), state);
                    sendItemEvent(item, adId, userLike);
                    holder.controller.refresh();
                } else {
                    showToast(0, R.string.toast_already_liked);
                }
            }
        }
    }

    void loadCommentTab(int tabIndex) {
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            Article item = this.article;
            if (item == null) {
                holder.footer.hide();
            } else {
                // The previous value is read before the flag is set, so the branches below can
                // tell a first display from a repeat.
                boolean commentsShown = holder.commentsShown;
                holder.commentsShown = true;
                CommentPair pair = getCommentPair(item.mGroupId, holder);
                // pair.flags[pair.count] marks the first load of the current tab as in flight.
                // While it is set, every branch below is skipped, so a second tap cannot start a
                // duplicate first request.
                if (!pair.flags[pair.count]) {
                    CommentBucket bucket = pair.buckets[tabIndex];
                    if (!bucket.isInitialized()) {
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            // A first page always starts at offset 0 and asks for 20 comments. It
                            // goes through the presenter under its cache key rather than a direct
                            // task.
                            CommentRequest request = new CommentRequest(pair.buckets[tabIndex].incrementCounter(), item, tabIndex, 0, 20, 0L);
                            ((ArticleDetailPresenter) getPresenter()).loadComments(request.cacheKey(), request);
                            pair.flags[pair.count] = true;
                            holder.footer.showLoading();
                            // The reported id is 0 for tab 1 and 1 for every other tab.
                            reportCommentId(tabIndex == 1 ? 0 : 1, 0L);
                        } else {
                            showNetworkUnavailable();
                        }
                    } else if (item.mGroupId != pair.groupId) {
                        holder.footer.hide();
                    } else if (!commentsShown && (this.detailAdapterSource.usesLegacyStrategy() ?
                            holder.tabController :
                            holder.pageController).hasNoItems()) {
                        updateListState(holder, pair);
                        if (!holder.enterCommentReported) {
                            holder.enterCommentReported = true;
                            reportItemEventWithId("enter_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                        }
                    } else if (bucket.isExhausted()) {
                        holder.footer.hide();
                    } else if (pair.flags[tabIndex]) {
                        holder.footer.showLoading();
                    } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
                        showNetworkUnavailable();
                    } else {
                        EventLogger.logEvent(getContext(), "detail", "comment_loadmore");
                        pair.flags[tabIndex] = true;
                        holder.footer.showLoading();
                        // The next page starts at the number of comments already loaded. For
                        // example, after one page of 20 it requests items 20 to 39.
                        int offset = bucket.loadCount;
                        CommentRequest request = new CommentRequest(bucket.incrementCounter(), item, tabIndex, offset, 20, 0L);
                        new CommentLoadTask(this.context, this.uiHandler, request).start();
                        // finish_comment is sent once per holder, on the first load-more.
                        if (!holder.finishCommentReported) {
                            holder.finishCommentReported = true;
                            reportItemEventWithId("finish_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                        }
                    }
                }
            }
        }
    }

    void syncScrollPosition(ArticleBottomBar holder) {
        // Visible states are recomputed only when the fragment is visible and the scroll view is
        // idle, so that this does not fight an ongoing scroll.
        if (holder != null && holder.relatedList != null && holder.tabController != null && isUserVisible && !holder.scrollView.isScrolling()) {
            holder.tabController.refreshVisibleStates(holder.scrollView.getScrollY());
        }
    }

    void loadDetailIfStale(Article source) {
        if (source != null) {
            ArticleInfo cachedInfo = ((ArticleDetailPresenter) getPresenter()).getArticleInfo(source.mGroupId);
            // The cached info is reloaded when missing or older than ten minutes
            boolean stale = cachedInfo == null || System.currentTimeMillis() - cachedInfo.fetchTime > 600000L;
            if (stale && NetworkUtils.isNetworkAvailable(this.context)) {
                // Openings from a notification are tagged "apn" instead of the normal detail
                // source.
                String channel = mDetailParams.fromNotification ? "apn" : mDetailParams.detailSource;
                ((ArticleDetailPresenter) getPresenter()).loadDetailModel(source.getItemKey(), source, channel);
            }
        }
    }

    void onCommentRepost(CommentItem item) {
        if (this.viewHolder != null && this.article != null && item != null && this.article.mGroupId == item.groupId) {
            EventLogger.logEvent(getContext(), "comment", "click_comment");
            EventLogger.logEvent(getContext(), "comment", "repost_menu");
            if (this.commentPresenter != null) {
                // The comment offset is reset to 0 after a repost so paging restarts from the top.
                this.commentPresenter.setLoading(true);
                this.commentPresenter.showDislikeResult(item);
                this.commentOffset = 0;
            }
        }
    }

    void handleAction(String url) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            closeVideoNotice();
            showToast(R.drawable.ic_toast_error, R.string.network_unavailable);
        } else if (!NetworkUtils.isWifi(this.context) && !AppData.getInstance().isMobilePlayAllowed()) {
            showMobilePlayDialog(this.context, url);
        } else {
            playVideo(url);
        }
    }

    @Override
    public void onLoginStateChanged(boolean refreshData) {
        if (!isHostFinishing()) {
            // When visibility was delayed, the toolbar state is set for this page index rather
            // than toggled globally.
            if (delayedVisible) {
                getDetailActivity().setToolbarState(refreshData, detailIndex);
            } else {
                getDetailActivity().setToolbarVisible(refreshData);
            }
        }
    }

    void showProgress(int newProgress) {
        this.progressBar.setProgress(newProgress);
        // Message 14 is removed so that a pending message of that code cannot act on the bar after
        // new progress arrives.
        this.uiHandler.removeMessages(14);
        try {
            // The fade-in runs only when the bar becomes visible. If the animation cannot be
            // loaded, the bar stays hidden.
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

    void checkCommentEntered(ArticleBottomBar holder) {
        // This runs at most once per holder because enterCommentReported is set on success. It
        // runs only while the fragment is visible to the user.
        if (holder != null && holder.scrollView != null && holder.controller != null && isUserVisible && !holder.enterCommentReported) {
            Article item = this.article;
            if (item != null) {
                int[] location = new int[2];
                holder.scrollView.getLocationInWindow(location);
                int scrollTop = location[1];
                int scrollBottom = holder.scrollView.getHeight() + scrollTop;
                // Both values start at Integer.MAX_VALUE. When the end view is missing or hidden,
                // the check below cannot pass and nothing is reported.
                int contentBottom = Integer.MAX_VALUE;
                location[1] = Integer.MAX_VALUE;
                if (holder.controller.contentEndView != null && holder.controller.contentEndView.isShown()) {
                    holder.controller.contentEndView.getLocationInWindow(location);
                    contentBottom = location[1] + holder.controller.contentEndView.getHeight();
                }
                // The comment area counts as entered once the end of the content is above the bottom of the scroll view
                if (contentBottom < scrollBottom) {
                    holder.enterCommentReported = true;
                    reportItemEventWithId("enter_comment", item, mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                    // The red packet dialog is offered only while appData says it has not been
                    // shown yet.
                    if (!this.appData.isRedPacketShown()) {
                        showRedPacketDialog(this.context);
                    }
                    mCommentEntered = true;
                }
            }
        }
    }

    void recordReadArticle(Article source) {
        if (source != null) {
            // The read time is stamped before caching, so the cached copy carries it.
            source.mReadTimestamp = System.currentTimeMillis();
            AppCacheHelper helper = AppCacheHelper.getInstance(this.context);
            if (helper != null) {
                helper.cacheArticle(source);
                markListItemRead(source);
            }
        }
    }

    void removeComment(CommentItem comment) {
        if (comment != null) {
            ArticleBottomBar holder = this.viewHolder;
            if (holder != null && holder.commentPair != null) {
                // The list and the counts are only touched when the item was actually in bucket 1.
                // The server-side delete below runs either way.
                if (holder.commentPair.removeItem(1, comment.commentId)) {
                    CommentListAdapter adapter;
                    if (this.detailAdapterSource.usesLegacyStrategy()) {
                        adapter = holder.tabController;
                    } else {
                        adapter = holder.pageController;
                    }
                    adapter.setItems(holder.commentPair.buckets[holder.commentPair.count].items);
                    adapter.notifyDataSetChanged();
                    // The comment count drops by one per removed item, and the title and list
                    // state are refreshed from it.
                    this.article.mCommentCount--;
                    updateArticleState(this.article);
                    updateListState(this.viewHolder, this.viewHolder.commentPair);
                }
                Article current = getCurrentArticle();
                // With no current article, group id 0 is passed to the delete.
                long groupId = current != null ? current.mGroupId : 0L;
                UpdateItemManager.getInstance(getContext()).deleteComment(groupId, comment.commentId);
            }
        }
    }

    void playVideo(String src) {
        IVideoController controller = getVideoController();
        if (controller != null) {
            Article target = getCurrentArticle();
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
                // The transition flag applies only to the first play call after it is set, and is
                // cleared right after.
                mIsTransitioning = false;
                // A positive fling time is consumed once, and -1 marks it as used.
                if (lastFlingTime > 0L) {
                    lastFlingTime = -1L;
                }
                int extraHeight = getVideoExtraHeight();
                // A play event is sent only when playback started and a source was given. It is
                // sent by video id when one is set, and by video source otherwise.
                if (started && !StringUtils.isEmpty(src)) {
                    if (StringUtils.isEmpty(videoId)) {
                        ((ArticleDetailPresenter) getPresenter()).sendVideoPlayEvent(videoSource, ViewUtils.pxToDp(this.context, controller.getContainerHeight()), src);
                    } else {
                        ((ArticleDetailPresenter) getPresenter()).sendVideoPlayEventById(videoId, ViewUtils.pxToDp(this.context, controller.getContainerHeight()), src);
                    }
                }
                if (viewHolder != null
                        && viewHolder.webView != null) {
                    // The web view grows by the extra video height so the player does not cover
                    // content.
                    viewHolder.webView.getLayoutParams().height += extraHeight;
                    viewHolder.webView.requestLayout();
                }
                if (!isHostFinishing()) {
                    // Swipe navigation is turned off while a video plays in this page.
                    getDetailActivity().setSwipeEnabled(false);
                }
            }
        }
    }

    void applyNightMode(boolean nightMode) {
        // Night mode sends setDayMode(0) and day mode sends setDayMode(1).
        String script = Boolean.valueOf(nightMode).booleanValue() ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
        ArticleBottomBar holder = this.viewHolder;
        if (holder != null) {
            Article article = this.article;
            // The script and background are applied only when the bar is not shown, or for catalog
            // video articles.
            if (!holder.shouldShowBar(article) || article != null && article.isCatalogVideo()) {
                this.viewHolder.webView.setBackgroundColor(this.resources.getColor(R.color.detail_background));
                WebViewUtils.loadUrl(holder.webView, script);
                Logger.debug(TAG, script);
            }
            updateHolderTheme(holder, nightMode);
            updateToolbarVisibility();
            // Both adapters are refreshed so that cached rows pick up the new theme colors.
            holder.tabController.notifyDataSetChanged();
            if (holder.pageController != null) {
                holder.pageController.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getReadPercent() {
        int percent = 0;
        // Keeps the last record whose flags are 0
        ScrollRecord last = null;
        // Iteration order follows the map's own order, so which record ends up last depends on the
        // map type.
        for (ScrollRecord record : scrollRecords.values()) {
            if (record.flags != 0) {
                record = last;
            }
            last = record;
        }
        // Only a record for a bundled asset page or for the current article's own URL counts. A
        // record left over from another page yields 0.
        if (last != null && last.url != null && article != null
                && (last.url.startsWith("file:///android_asset/article/") || BaseUtil.isSameUrl(last.url, article.articleUrl))) {
            int scrollOffset = getScrollOffset();
            int contentHeight = getWebContentHeight();
            // A content height of zero would divide by zero, so the percentage stays 0 until the
            // page reports a height.
            if (contentHeight != 0) {
                ScrollRecord record = getScreenStat();
                if (record != null) {
                    // The ratio is the offset plus the tallest scroll seen, over the page height.
                    // For example, an offset of 500 and a max scroll height of 1500 on a 4000
                    // pixel page give 0.5. The larger of this and the recorded percentage is
                    // scaled to a whole percent, so 0.5 becomes 50.
                    float ratio = (float) (scrollOffset + record.maxScrollHeight) / contentHeight;
                    percent = Math.round(Math.max(record.percentage, ratio) * 100.0F);
                }
            }
        }
        return percent;
    }
}
