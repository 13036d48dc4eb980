package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.view.View;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.app.history.ReadHistory;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailItem;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadTask;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail.presenter.ICommentDataListener;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentPresenter;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.analytics.MobClickCombiner;
import com.ss.android.common.event.EventCenter;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import java.util.ArrayList;
import java.util.Stack;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.IHandler,
        ICommentDataListener, DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState,
        CommentPresenter.ActionCallback, ArticleDetailCallback, DetailContentView, DetailControls,
        NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ArticleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    ArticleDetail articleDetail;
    Article currentArticle;
    SwipeOverlayFrameLayout swipeOverlayLayout;
    DetailRewardView rewardView;
    RelatedPanelController videoViewHolder;
    Stack<Article> articleStack;
    protected Context context;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    DetailLoader detailLoader;
    boolean commentsLoaded;
    DetailActionPresenter actionPresenter;
    private int awardPosition;
    private AutoPlayManager autoPlayManager;
    private boolean pendingResume;
    public ArticleShareHelper shareHelper;
    ItemIdentity commentGroup;
    long adId;
    public long groupId;
    long loadStartTime;
    String itemSource;
    private boolean inVisibleArea = true;
    long stayStartTime;
    long enterItemTime;
    boolean albumSuppressed;
    long albumEnterTime;
    long readStartTime;
    int currentCategoryId;
    int currentBType;
    boolean commentEnabled;
    int firstVisiblePosition;
    int commentListOffset;
    private boolean pageSelected;
    protected boolean justStarted;
    protected String enterFrom;
    protected String extraJsonString;
    protected long commentGroupId;
    protected boolean fromNotification;
    protected int enterType;
    protected String categoryName;
    final WeakHandler uiHandler;
    DetailConfig detailConfig;
    private CommentItem baseAd;
    private ArrayList<DetailItem> detailItems;

    /**
     * Holds a category together with its position.
     */
    static class CacheEntry {
        AppItemData category;
        int position;
    }

    /**
     * State page for the detail list whose retry reloads comments and article info.
     */
    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // When a hot patch is registered for this method, the call is routed to the patch and
            // the original body is skipped. The same guard begins each method below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class);
                return;
            }
            // Retry rebuilds the comment pair for the current group and fetches the article info
            // again. It does nothing when no holder is bound.
            if (videoViewHolder != null) {
                getOrCreatePlayback(groupId, videoViewHolder);
                loadArticleInfo(videoViewHolder.mPresenter.article);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], void.class);
                return;
            }
            // Hide the no-data view while loading so the two states never show at once.
            super.showLoading();
            hideNoDataView();
        }
    }

    public void logDetailEvent(String tag, ItemIdentity identity, long adId, JSONObject extraObj) {
        if (PatchProxy.isSupport(new Object[]{tag, identity, new Long(adId), extraObj}, this, changeQuickRedirect, false, 8339,
                new Class[]{String.class, ItemIdentity.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, identity, new Long(adId), extraObj}, this, changeQuickRedirect, false, 8339,
                    new Class[]{String.class, ItemIdentity.class, long.class, JSONObject.class}, void.class);
            return;
        }
        // Nothing is logged for an empty tag. A missing identity is reported with item,
        // aggregation and group ids of 0.
        String category = getClickEventName();
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        long itemId = identity != null ? identity.mItemId : 0;
        int aggrType = identity != null ? identity.mAggrType : 0;
        try {
            if (extraObj == null) {
                extraObj = new JSONObject();
            }
            // Keys the caller has already set are kept. Only missing ids are filled in.
            if (!extraObj.has("item_id")) {
                extraObj.put("item_id", itemId);
            }
            if (!extraObj.has("aggr_type")) {
                extraObj.put("aggr_type", aggrType);
            }
        } catch (Exception ex) {
        }
        MobClickCombiner.onEvent(getContext(), category, tag,
                identity != null ? identity.mGroupId : 0, adId, extraObj);
    }

    @Override
    public void sendCallback(String key, JSONObject extras) {
    }

    @Override
    public void onRelatedShown(boolean suppressed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(suppressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8357,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(suppressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8357,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        // True means the album panel is entering, so the entry time is recorded. False reports the
        // time spent, or 0 if no entry time was recorded.
        albumSuppressed = suppressed;
        if (suppressed) {
            albumEnterTime = System.currentTimeMillis();
        } else {
            long stay = 0;
            if (albumEnterTime != 0) {
                stay = System.currentTimeMillis() - albumEnterTime;
            }
            MobClickCombiner.onEvent(context, "stay_category", "video_album",
                    stay, 0);
        }
    }

    void scrollToPosition(boolean edit, int position, boolean fromHeader, boolean love) {
        if (PatchProxy.isSupport(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0), new Integer(position),
                new Byte(fromHeader ? (byte) 1 : (byte) 0), new Byte(love ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8311,
                new Class[]{boolean.class, int.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0), new Integer(position),
                    new Byte(fromHeader ? (byte) 1 : (byte) 0), new Byte(love ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8311,
                    new Class[]{boolean.class, int.class, boolean.class, boolean.class}, void.class);
            return;
        }
        // Scrolling is skipped once the activity is finishing, or when no holder is bound.
        if (isActivityFinished()) {
            return;
        }

        RelatedPanelController holder = videoViewHolder;
        if (holder == null) {
            return;
        }

        int headerViewCount = holder.mListView.getHeaderViewsCount();

        Article article = getDisplayedArticle();
        boolean isNatant = article != null && article.isNatant();
        // For a natant article, a tap from the header always acts as position 2, whatever position
        // was passed.
        if (isNatant && fromHeader) {
            position = 2;
        }

        // Position 4 overrides the real header count: 1 normally, or 2 when the related feed
        // occupies an extra header row.
        switch (position) {
            case 4: {
                headerViewCount = 1;
                if (supportsRelatedFeed()) {
                    headerViewCount = 2;
                }
                break;
            }
        }

        int smoothPosition = 0;
        // When the list is already scrolled past the top with the comment rows in view and
        // position is 4, the target becomes 0, which scrolls back to the top. Otherwise the target
        // is the first row after the headers.
        if (holder.mListView.getFirstVisiblePosition() > 0 &&
                holder.mListView.getLastVisiblePosition() >= headerViewCount &&
                position == 4) {
            smoothPosition = 0;
        } else {
            smoothPosition = headerViewCount;
        }

        // A positive target means the list is scrolled into the comment area
        boolean seeMore = false;
        if (smoothPosition > 0) {
            seeMore = true;
            inVisibleArea = false;
        } else {
            // At the top the video area is visible again, so the end cover is asked to show again.
            inVisibleArea = true;
            EventCenter.post(IVideoController.RESHOW_END_COVER);
        }

        if (autoPlayManager != null) {
            autoPlayManager.setCommentAreaVisible(seeMore);
        }

        getDetailActivity().onCommentAreaVisible(seeMore);

        // The love flag only decides which analytics event is sent. It does not change the scroll.
        if (love) {
            if (seeMore) {
                MobClickCombiner.onEvent(context, "xiangping",
                        "video_detail_enter_comment", currentArticle.mGroupId, 0);
            } else {
                MobClickCombiner.onEvent(context, "xiangping",
                        "video_detail_enter_backtop", currentArticle.mGroupId, 0);
            }
        }

        if (smoothPosition > 0) {
            // Once the list is scrolled into comments, this stays true; nothing here resets it.
            commentsLoaded = true;
        }

        if (holder.mListView != null) {
            holder.mListView.setSelection(smoothPosition);
            // Save the resulting position and the first child's top offset so the scroll state can
            // be restored later. The offset is kept only when a child exists.
            firstVisiblePosition = holder.mListView.getFirstVisiblePosition();
            if (holder.mListView.getChildAt(0) != null) {
                commentListOffset = holder.mListView.getChildAt(0).getTop();
            }
        }

        // Any deferred scroll on the secondary helper is cancelled, because the explicit selection
        // above supersedes it.
        if (holder.mSecondaryHelper.pendingScroll) {
            holder.mSecondaryHelper.pendingScroll = false;
        }

        if (holder != null && autoPlayManager != null) {
            autoPlayManager.setInVisibleArea(inVisibleArea);
        }

        // An edit request opens the drawer through the text command; any other request closes it.
        if (edit) {
            onText("handle_open_drawer");
        } else {
            closeDrawer();
        }
    }

    @Override
    public boolean hasDetailItem(DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8402,
                new Class[]{DetailItem.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8402,
                    new Class[]{DetailItem.class}, boolean.class)).booleanValue();
        }
        // Membership is decided by the list's equals, so an equal item counts as present.
        return detailItems.contains(item);
    }

    @Override
    public boolean tryShowItem(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8365,
                new Class[]{Article.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8365,
                    new Class[]{Article.class}, boolean.class)).booleanValue();
        }
        return tryShowItemAt(item, 0);
    }

    @Override
    public boolean tryShowItemAt(Article item, int statusPosition) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8366,
                new Class[]{Article.class, int.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8366,
                    new Class[]{Article.class, int.class}, boolean.class)).booleanValue();
        }
        // Invalid or null feed cells are rejected at once. Valid ones are handed to the UI
        // handler, so they are shown asynchronously, and the award position is stored first.
        if (item == null || !FeedListMerger.isFeedCellValid(item)) {
            return false;
        }
        this.awardPosition = statusPosition;
        uiHandler.obtainMessage(15, item).sendToTarget();
        return true;
    }

    public void pausePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], void.class);
            return;
        }
        // Auto-next is disabled after pausing and enabled before resuming, so the next video
        // cannot start while the page is paused.
        onPause();
        setAutoNextEnabled(false);
    }

    public void resumePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], void.class);
            return;
        }
        setAutoNextEnabled(true);
        onResume();
        // A resume that was deferred earlier runs only once a holder exists, and the flag is
        // cleared so it runs once.
        if (pendingResume && videoViewHolder != null) {
            pendingResume = false;
            controlPlayback(1, videoViewHolder);
        }
    }

    @Override
    public void onCountdownStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], void.class);
            return;
        }
        // Reward view changes apply only while the fragment is active and the view exists.
        if (isActive() && rewardView != null) {
            rewardView.show();
        }
    }

    @Override
    public void onRewardTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], void.class);
            return;
        }
        if (isActive() && rewardView != null) {
            rewardView.hideText();
        }
    }

    @Override
    public void resumeVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8265, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8265, new Class[0], void.class);
            return;
        }
        controlPlayback(1, videoViewHolder);
    }

    void loadComments(int adapterPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(adapterPosition)}, this, changeQuickRedirect, false, 8382, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adapterPosition)}, this, changeQuickRedirect, false, 8382, new Class[]{int.class},
                    void.class);
            return;
        }
        RelatedPanelController holder = videoViewHolder;
        if (holder == null) {
            return;
        }

        Article method = currentArticle;
        if (method == null) {
            holder.mTracker.showFinished();
            return;
        }

        // Remember whether the holder was already locked before locking it. Only a call that took
        // the lock itself may bind the list below.
        boolean outer = holder.mLocked;
        holder.mLocked = true;
        CommentPair pair = getOrCreatePlayback(method.mGroupId, holder);

        // If a first-page request is already in flight for the current slot, return early so the
        // same page is never requested twice.
        if (pair.flags[pair.currentIndex]) {
            return;
        }

        CommentBucket bucket = pair.buckets[adapterPosition];
        // An uninitialized bucket means no page has arrived yet. The first request asks for 20
        // comments starting at offset 0 and goes through the loader queue instead of starting a
        // task directly.
        if (!bucket.isInitialized()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                CommentRequest task = new CommentRequest(pair.buckets[adapterPosition]
                        .incrementCounter(), method, adapterPosition, 0,
                        20, 0);
                detailLoader.queueCommentRequest(task.getKey(), task);

                //保证不会发送两次
                pair.flags[pair.currentIndex] = true;
                holder.mTracker.showLoading();
                // Position 1 reports 0, and any other position reports 1.
                int commentCount = adapterPosition == 1 ? 0 : 1;
                reportCommentId(commentCount, 0);
            } else {
                showNoNetworkView();
            }
        } else {
            // A pair cached for a different group is stale for this article, so only the finished
            // state is shown.
            if (method.mGroupId != pair.groupId) {
                holder.mTracker.showFinished();
            } else if (!outer && (detailConfig.isLegacyMode() ? holder.mSecondaryHelper
                    : holder.mHelper).needsBind()) {
                bindCommentList(holder, pair);
                // The enter event is logged at most once per holder, on the first bind.
                if (!holder.enterReported) {
                    holder.enterReported = true;
                    logItemEventWithAd("enter_comment", method, adId);
                }
            } else if (bucket.isExhausted()) {
                holder.mTracker.showFinished();
            } else if (pair.flags[adapterPosition]) {
                holder.mTracker.showLoading();
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                showNoNetworkView();
            } else {
                MobClickCombiner.onEvent(getContext(), "detail", "comment_loadmore");
                pair.flags[adapterPosition] = true;
                holder.mTracker.showLoading();
                // Load more continues from how many comments the bucket already holds. For
                // example, with 20 loaded the next request asks for 20 more at count 20. Here the
                // flag is keyed by position, not by the current slot.
                int count = bucket.loadCount;
                int offset = 0;
                CommentRequest task = new CommentRequest(bucket.incrementCounter(), method,
                        adapterPosition, count, 20, offset);
                new CommentLoadTask(context, uiHandler, task).start();
                // The finish event is logged at most once per holder, on the first load-more.
                if (!holder.finishReported) {
                    holder.finishReported = true;
                    logItemEventWithAd("finish_comment", method, adId);
                }
            }
        }
    }

    void startStayTracking(RelatedPanelController h) {
        if (PatchProxy.isSupport(new Object[]{h}, this, changeQuickRedirect, false, 8300,
                new Class[]{RelatedPanelController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{h}, this, changeQuickRedirect, false, 8300,
                    new Class[]{RelatedPanelController.class}, void.class);
            return;
        }
        if (h == null) {
            return;
        }
        Article method = currentArticle;
        if (!isActive() || method == null) {
            return;
        }
        // Moving to a different group first reports the stay time of the previous group, then
        // restarts timing for the new identity.
        if (commentGroup == null || commentGroup.mGroupId != method.mGroupId) {
            reportStayTime();
            stayStartTime = 0;
            commentGroup =
                    new ItemIdentity(method.mGroupId, method.mItemId, method.mAggrType);
        }

        // The enter time is taken from the ad id field, as in the bind method.
        enterItemTime = adId;

        // A running stay timer is kept; only an unset one (0 or less) is started.
        if (stayStartTime <= 0) {
            stayStartTime = System.currentTimeMillis();
        }
    }

    void loadArticleInfo(Article method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, 8376,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, 8376,
                    new Class[]{Article.class}, void.class);
            return;
        }
        if (method == null) {
            return;
        }
        ArticleInfo info = articleInfoCache.get(method.mGroupId);
        long now = System.currentTimeMillis();
        // Cached info older than ten minutes is fetched again when online
        if (info == null || now - info.fetchTime > 600000L) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                detailLoader.loadInfoAsync(method.getItemKey(), method,
                        fromNotification ? "apn" : enterFrom);
                return;
            }
        }

        showArticleInfo(method, info);
    }

    @Override
    public void showItemWithPosition(Article item, int statusPosition) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8415,
                new Class[]{Article.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8415,
                    new Class[]{Article.class, int.class}, void.class);
            return;
        }
        this.awardPosition = statusPosition;
        openDetailItem(item, true);
    }

    @Override
    public void onItemAdded(CommentItem ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8318, new Class[]{CommentItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8318,
                    new Class[]{CommentItem.class}, void.class);
            return;
        }
        // Ads that arrive after the view is gone, or null ads, are ignored.
        if (!isViewValid()) {
            return;
        }
        if (ad == null) {
            return;
        }
        this.baseAd = ad;
        showRepostMenu();
    }

    void logMediaEvent(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 8334, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 8334, new Class[]{String.class}, void.class);
            return;
        }
        if (currentArticle == null || currentArticle.mediaInfo == null) {
            return;
        }

        String track = type;
        String category = "detail";
        String label = track;

        // The media source is sent as the event value, with the item id in the extra JSON.
        long value = currentArticle.mediaInfo.source;

        JSONObject json = new JSONObject();
        try {
            json.put("item_id", currentArticle.mItemId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        MobClickCombiner.onEvent(context, category, label, value, 0, json);
    }

    @Override
    public void sendEvent(String tag, JSONObject jsonObject) {
    }

    @Override
    public void setPageSelected(boolean pageSelected) {
        this.pageSelected = pageSelected;
    }

    @Override
    public BaseItem getCurrentItem() {
        return getDisplayedArticle();
    }

    @Override
    public void onShareItemClick(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8348, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8348, new Class[]{int.class},
                    void.class);
            return;
        }
        // Negative positions mean no share target and are ignored.
        if (position >= 0) {
            shareHelper.setEventPosition("detail_bottom_bar_out");
            shareHelper.share(position, currentArticle);
        }
    }

    void bindVideoHolder(RelatedPanelController holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 8375,
                new Class[]{RelatedPanelController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 8375,
                    new Class[]{RelatedPanelController.class}, void.class);
            return;
        }
        if (holder == null) {
            return;
        }
        // These fields are read from the current article before any null checks, so the current
        // article must be non-null here.
        long itemId = currentArticle.mItemId;
        int aggrType = currentArticle.mAggrType;
        long itemGroupId = currentArticle.mGroupId;
        long enterTime = adId;
        // 8 is View.GONE, so the loading view is hidden before the detail is bound.
        holder.mLoadingView.setVisibility(8);
        holder.mStatePage.reset();
        // Without a loaded detail, fetch it asynchronously; otherwise bind the cached one right
        // away.
        if (articleDetail == null) {
            detailLoader.loadIdAsync(currentArticle.getItemKey(), currentArticle, currentArticle);
        } else {
            bindArticleDetail(articleDetail);
        }
        if (holder.mVisible) {
            long now = System.currentTimeMillis();
            // The article is marked read again only if its last read was under 60000 ms ago, which
            // is one minute.
            if (currentArticle != null && now - currentArticle.mReadTimestamp < 60000L) {
                markItemRead(currentArticle);
            }
            // Stay tracking starts only when no timer is running, so an ongoing session keeps its
            // start time and identity.
            if (stayStartTime <= 0) {
                stayStartTime = now;
                commentGroup = new ItemIdentity(itemGroupId, itemId, aggrType);
                enterItemTime = enterTime;
            }
        }
        holder.mInfoBinder.bind(currentArticle);
        loadArticleInfo(currentArticle);
        loadRelated(currentArticle, holder);
    }

    void markItemRead(Article method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, 8377,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, 8377,
                    new Class[]{Article.class}, void.class);
            return;
        }
        if (method == null) {
            return;
        }
        // The timestamp is updated even when no read history instance is available. Recording and
        // the album report happen only when one exists.
        method.mReadTimestamp = System.currentTimeMillis();
        ReadHistory history = ReadHistory.getInstance(context);
        if (history != null) {
            history.recordRead(method);
            reportAlbumShow(method);
        }
    }

    @Override
    public void onCommentClick(CommentItem ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8320, new Class[]{CommentItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8320,
                    new Class[]{CommentItem.class}, void.class);
            return;
        }
        // The confirm dialog appears only when the user may operate on the comment author's item.
        // The video controller is rebound before the dialog either way.
        if (ad != null) {
            autoPlayManager.bindVideoController(getVideoController());
            UpdateItemManager manager = UpdateItemManager.getInstance(getContext());
            boolean hasEditAuth = manager.checkCanOperate(ad.userId);
            if (hasEditAuth) {
                manager.showConfirmDialog(getContext(),
                        new DialogConfirmListener(VideoDetailFragment.this, ad));
            }
        }
    }
}
