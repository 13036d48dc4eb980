/*
 * Drives a horizontal list of short-video cards inside a feed cell. bindCard sets up the list's
 * layout manager, adapter, impressions, margins, scroll listener and click handler from a card
 * entity. loadMoreCards starts a query task. Its result comes back through onQueryResultFlagged,
 * which merges the new videos into the adapter through appendCards. A query counter ties each
 * result to the newest request, and isLoading keeps a second request from starting. UI work that
 * has to wait is posted as a numbered message to a main-looper handler and done in handleMsg: a
 * deferred item update, a scroll to focusPosition, or a transition report.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.impression.FeedImpressionManager;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.dislike.ArticleQueryHandler;
import com.ss.android.article.common.dislike.ArticleQueryListener;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.article.common.view.MarginItemDecoration;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.log.EventLogger;
import com.ss.android.lite.huoshan.feed.holder.BaseHuoshanHolder;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;
import com.ss.android.newmedia.BaseAppData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves one horizontal view holder. It receives deferred UI steps as handler messages and load
 * outcomes as query-listener callbacks.
 */
public class HuoshanCardController implements WeakHandler.MessageHandler, ArticleQueryListener {
    /**
     * Read by the PatchProxy.isSupport gates at the top of the methods below.
     */
    public static ChangeQuickRedirect patchRedirect;
    static final String TAG = HuoshanCardController.class.getName();
    FeedAdapter adapter;
    HuoshanHorizontalRecyclerView recyclerView;
    /**
     * Cleared on every bind. While it is true, appendCards defers updates through the handler,
     * scrollToItem aligns the first visible card, and load-more events are sent even with no
     * registered listener.
     */
    boolean shouldSmoothScroll;
    /**
     * Adapter index of the card that handleMsg scrolls to and reports transitions for; it is -1
     * until set.
     */
    int focusPosition;
    int firstPendingPosition;
    int secondPendingPosition;
    HuoshanHorizontalViewHolder viewHolder;
    Context context;
    /**
     * Copied from the bound entity. The value 2 makes a merged list end with a null placeholder.
     */
    int prefetchType;
    private LinearLayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    EventListener deleteListener;
    EventListener loadMoreListener;
    EventListener cardVisibleListener;
    EventListener scrollListener;
    EventListener refreshListener;
    private FeedImpressionManager listener;
    /**
     * When set, the next bindCard skips the scroll back to position 0 and clears this flag.
     */
    boolean skipScrollReset = false;
    /**
     * Messages 2 to 6 posted here run on the main thread in handleMsg.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private final ArticleQueryHandler presenterCallback = new ArticleQueryHandler(this);
    /**
     * Holds the latest query task so that the next load can cancel it.
     */
    private WeakReference<ArticleQueryTask> presenterRef = null;
    /**
     * Incremented by each load. A result whose queryCounter differs from it is treated as stale.
     */
    private int queryId = 0;
    /**
     * Stops loadMoreCards from starting while a query is open. Every flagged result clears it.
     */
    boolean isLoading = false;
    /**
     * Set by stale, empty or final results and cleared by a result that brings data.
     */
    boolean isLoadFailed = false;
    boolean isPaused = false;
    boolean isDetached = false;

    /**
     * Creates the five event listeners, each bound to this controller, and takes the horizontal
     * list from the holder. The context, layout manager and adapter stay null until bindCard runs.
     */
    public HuoshanCardController(HuoshanHorizontalViewHolder viewHolder) {
        this.deleteListener = new ShortVideoSyncCallback(this);
        this.scrollListener = new ShortVideoExitCallback(this);
        this.refreshListener = new ShortVideoScrollCallback(this);
        this.loadMoreListener = new ShortVideoLoadMoreCallback(this);
        this.cardVisibleListener = new ShortVideoRemoveCallback(this);
        this.focusPosition = -1;
        this.firstPendingPosition = -1;
        this.secondPendingPosition = -1;
        this.viewHolder = viewHolder;
        this.recyclerView = viewHolder.horizontalList;

    }

    /**
     * Scrolls so that a laid-out card sits 18dp from the left edge; otherwise it scrolls by
     * position. Nothing happens for a negative or out-of-range position, or when the layout
     * manager, list or adapter is missing. Example: with first visible 3 and last visible 6,
     * position 5 is child 2, and its left minus 18dp goes to smoothScrollBy. Position 8 lies past
     * the last visible card, so smoothScrollToPosition(8) is used.
     */
    private void scrollToItem(int position) {
        // When PatchProxy.isSupport reports a patch for this method id, accessDispatch runs in its
        // place and the body is skipped. The other gated methods work the same way.
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 17001, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 17001, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int item2 = position;
        if (this.layoutManager != null && this.recyclerView != null && item2 >= 0 && this.recyclerView.getAdapter() != null) {
            if (item2 < this.recyclerView.getAdapter().getItemCount()) {
                int firstIndex = this.layoutManager.findFirstVisibleItemPosition();
                int lastIndex = this.layoutManager.findLastVisibleItemPosition();
                int item = position;
                // Outside smooth mode, a target at or before the first visible card goes through
                // smoothScrollToPosition without the 18dp alignment.
                if (item <= firstIndex) {
                    if (this.shouldSmoothScroll) {
                        // The child index is relative to the first visible item. It is
                        // non-negative only when position equals firstIndex, so earlier items
                        // fall back to smoothScrollToPosition.
                        if (this.recyclerView.getChildAt(position - firstIndex) != null) {
                            this.recyclerView.smoothScrollBy(this.recyclerView.getChildAt(position - firstIndex).getLeft() - ((int) ViewUtils.dipToPx(this.context, 18.0F)), 0);
                            return;
                        }
                        this.recyclerView.smoothScrollToPosition(position);
                        return;
                    }
                    this.recyclerView.smoothScrollToPosition(position);
                } else if (position <= lastIndex) {
                    if (this.recyclerView.getChildAt(position - firstIndex) != null) {
                        this.recyclerView.smoothScrollBy(this.recyclerView.getChildAt(position - firstIndex).getLeft() - ((int) ViewUtils.dipToPx(this.context, 18.0F)), 0);
                    }
                } else {
                    this.recyclerView.smoothScrollToPosition(position);
                }
            }
        }
    }

    /**
     * Logs a refresh event under tag with the category and a fixed card-draw refresh type and
     * entrance. A JSON failure is swallowed so that logging does not stop the load.
     */
    private void sendCardDrawEvent(String tag, String categoryName) {
        if (PatchProxy.isSupport(new Object[]{tag, categoryName}, this, patchRedirect, false, 17008, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, categoryName}, this, patchRedirect, false, 17008, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("category_name", categoryName);
            json.put("refresh_type", "card_draw");
            json.put("list_entrance", "more_shortvideo");
            EventLogger.logEvent(tag, json);
        } catch (Exception ex) {
        }
    }

    /**
     * Posts the load-more state to the logger under the transinfo event type. The tags are the
     * extraData strings of the returned cells.
     */
    private void sendLoadMoreEventWithIds(List<CellRef> data, boolean hasMore, boolean loadMore, boolean loadRefresh, boolean loadError) {
        if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(loadError ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17009, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(loadError ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17009, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Posted only when the A/B decouple strategy is 0; otherwise this method does nothing.
        if (AppData.getInstance4().getAbSettings().getTTHuoshanChannelDecoupleStategy() == 0) {
            StateBuilder stateBuilder = new StateBuilder();
            List<String> tags = new ArrayList<>();
            for (int i = 0; data != null && i < data.size(); i = i + 1) {
                CellRef ref = data.get(i);
                // Only card feed items with non-empty extraData add a tag. A null data list gives
                // an empty tag list.
                if (ref != null && !StringUtils.isEmpty(ref.extraData) && (ref instanceof HuoshanCardFeedItem)) {
                    tags.add(ref.extraData);
                }
            }
            // Flag mapping: hasMore goes to enabled, loadMore to selected, loadError to hidden and
            // loadRefresh to locked.
            stateBuilder.setTags(tags).setEnabled(hasMore).setSelected(loadMore).setHidden(loadError).setLocked(loadRefresh).setTitle("notifyLoadMoreData");
            AnalyticsLogger.post(BaseAppData.shortVideoTransinfoInType, stateBuilder);
        }
    }

    /**
     * Starts one card query of the given type. It does nothing without a context or while a query
     * is already loading.
     */
    final void loadMoreCards(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 17005, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 17005, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.context != null && !this.isLoading) {
            // The new id makes results of any earlier query fail the queryCounter check in
            // onQueryResultFlagged.
            this.queryId++;
            this.isLoading = true;
            Message message = Message.obtain();
            // Message 6 makes handleMsg set hasMore on the adapter while the query runs.
            message.what = 6;
            if (this.handler != null) {
                this.handler.sendMessage(message);
            }
            try {
                String category = "hotsoon_video_feed_card";
                // Picks the video-card category when the holder's list key is non-empty and is
                // contained in "video"; otherwise the feed-card category is used.
                if (!TextUtils.isEmpty(this.viewHolder.detailModel.listKey) && "video".contains(this.viewHolder.detailModel.listKey)) {
                    category = "hotsoon_video_video_card";
                }
                // The concern id is the hotsoon category's label; an empty label becomes 0.
                ArticleQueryObj queryObj = new ArticleQueryObj(this.queryId, category, false, 0, 0, type, false, false, false, "card_draw", null, null, EnumSet.of(ArticleQueryObj.CtrlFlag.onMoreShortVideo), 1, TextUtils.isEmpty(CategoryManager.getInstance(this.context).hotsoonCategory.label) ? 0L : Long.valueOf(CategoryManager.getInstance(this.context).hotsoonCategory.label).longValue());
                queryObj.isCardQuery = true;
                ArticleQueryTask presenter = new ArticleQueryTask(this.context, this.presenterCallback, queryObj);
                presenter.start();
                // Runs after the new task starts but before presenterRef is overwritten, so the
                // task it cancels is the previous one. Reversing the two lines would cancel the
                // new task.
                cancelPendingQuery();
                this.presenterRef = new WeakReference<>(presenter);
                sendCardDrawEvent("category_refresh", category);
            } catch (Exception e) {
                // Clears isLoading so that a later call can retry, for example after Long.valueOf
                // throws on a non-numeric label. queryId stays incremented.
                this.isLoading = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Same post as sendLoadMoreEventWithIds, but each tag is the JSON serialization of a non-null
     * video entity.
     */
    final void sendLoadMoreEvent(List<UGCVideoEntity> data, boolean hasMore, boolean loadMore, boolean loadRefresh, boolean loadError) {
        if (PatchProxy.isSupport(new Object[]{data, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(loadError ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17010, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadMore ? (byte) 1 : (byte) 0), Byte.valueOf(loadRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(loadError ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17010, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (AppData.getInstance4().getAbSettings().getTTHuoshanChannelDecoupleStategy() == 0) {
            StateBuilder stateBuilder = new StateBuilder();
            List<String> tags = new ArrayList<>();
            for (int i = 0; data != null && i < data.size(); i = i + 1) {
                UGCVideoEntity entity = data.get(i);
                if (entity != null) {
                    tags.add(JsonParser.getInstance().toJson(entity));
                }
            }
            stateBuilder.setTags(tags).setEnabled(hasMore).setSelected(loadMore).setHidden(loadError).setLocked(loadRefresh).setTitle("notifyLoadMoreData");
            AnalyticsLogger.post(BaseAppData.shortVideoTransinfoInType, stateBuilder);
        }
    }

    /**
     * True when any non-null card sits at idx or later. An idx at or past the end, or an adapter
     * without items, gives false. Example: items [a, null] with idx 1 give false.
     */
    final boolean hasEntityFrom(int idx) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(idx)}, this, patchRedirect, false, 17014, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(idx)}, this, patchRedirect, false, 17014, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (this.adapter == null || this.adapter.getItems() == null) {
            return false;
        }
        int index = idx;
        while (index < this.adapter.getItems().size()) {
            UGCVideoEntity entity = this.adapter.getItems().get(index);
            if (entity != null) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Cancels the task still referenced by presenterRef, if it is alive, then drops the reference.
     */
    private void cancelPendingQuery() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17006, new Class[0], Void.TYPE);
            return;
        }
        ArticleQueryTask presenter = null;
        if (this.presenterRef != null) {
            presenter = this.presenterRef.get();
        }
        if (presenter != null) {
            presenter.cancel();
        }
        this.presenterRef = null;
    }

    /**
     * True with three or more non-null cards. Example: [a, b, null] counts 2 and gives false.
     */
    final boolean hasEnoughCards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17015, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17015, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (countValidCards() > 2) {
            return true;
        }
        return false;
    }

    /**
     * Counts the non-null entries of the adapter list, so null placeholders are not counted. The
     * count is 0 without an adapter or item list.
     */
    private int countValidCards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17016, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17016, new Class[0], Integer.TYPE)).intValue();
        }
        List<UGCVideoEntity> list = null;
        if (this.adapter != null && this.adapter.getItems() != null) {
            list = getCards();
        }
        int validCount = 0;
        if (list == null) {
            return 0;
        }
        Iterator cardIterator = list.iterator();
        while (cardIterator.hasNext()) {
            UGCVideoEntity card = (UGCVideoEntity) cardIterator.next();
            if (card != null) {
                validCount = validCount + 1;
            }
        }
        return validCount;
    }

    /**
     * Detaches the five listeners, each from one logger event type.
     */
    public void unregisterEventListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17004, new Class[0], Void.TYPE);
            return;
        }
        AnalyticsLogger.unregister(BaseAppData.shortVideoCardLoadMoreType, this.loadMoreListener);
        AnalyticsLogger.unregister(BaseAppData.shortVideoDoScrollType, this.refreshListener);
        AnalyticsLogger.unregister(BaseAppData.shortVideoExitType, this.scrollListener);
        AnalyticsLogger.unregister(BaseAppData.shortVideoSyncDataType, this.deleteListener);
        AnalyticsLogger.unregister(BaseAppData.shortVideoCardImpressionType, this.cardVisibleListener);
    }

    /**
     * Marks a null or stale result as failed and clears isLoading. A result that matches queryId
     * changes nothing here.
     */
    @Override
    public void onQueryResult(ArticleQueryObj queryObj) {
        if (queryObj == null || this.queryId != queryObj.queryCounter) {
            this.isLoadFailed = true;
            this.isLoading = false;
        }
    }

    /**
     * Binds a card entity to the list. It reuses the list's layout manager or creates a horizontal
     * LinearLayoutManager, and reuses or creates the FeedAdapter. It hooks up impressions, loads
     * entity.data into the adapter, and resets margins, scroll listener and click listener. The
     * layout style comes from the first data item's cell_ctrls. With no such item and no existing
     * adapter, the bind stops before any data is set.
     */
    public void bindCard(HuoshanHorizontalRecyclerView recyclerView, HuoshanCardEntity entity, HuoshanVideoFeedItem horizontalCardItem, int position, FeedImpressionManager listener) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, entity, horizontalCardItem, Integer.valueOf(position), listener}, this, patchRedirect, false, 17000, new Class[]{HuoshanHorizontalRecyclerView.class, HuoshanCardEntity.class, HuoshanVideoFeedItem.class, Integer.TYPE, FeedImpressionManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, entity, horizontalCardItem, Integer.valueOf(position), listener}, this, patchRedirect, false, 17000, new Class[]{HuoshanHorizontalRecyclerView.class, HuoshanCardEntity.class, HuoshanVideoFeedItem.class, Integer.TYPE, FeedImpressionManager.class}, Void.TYPE);
        } else if (recyclerView != null) {
            this.context = recyclerView.getContext();
            this.prefetchType = entity.prefetch_type;
            this.listener = listener;
            recyclerView.setHasFixedSize(true);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            } else {
                this.layoutManager = new LinearLayoutManager(recyclerView.getContext());
                this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(this.layoutManager);
            }
            if (recyclerView.getAdapter() instanceof FeedAdapter) {
                this.adapter = (FeedAdapter) recyclerView.getAdapter();
                if (entity.data.size() > 0 && entity.data.get(0) != null && entity.data.get(0).cell_ctrls != null) {
                    this.adapter.setLayoutStyle(entity.data.get(0).cell_ctrls.cell_layout_style);
                }
            } else if (entity.data.size() > 0 && entity.data.get(0) != null && entity.data.get(0).cell_ctrls != null) {
                this.adapter = new FeedAdapter(recyclerView.getContext(), entity.data.get(0).cell_ctrls.cell_layout_style);
                recyclerView.setAdapter(this.adapter);
            }
            if (this.adapter == null) {
                return;
            }
            if (this.listener != null) {
                this.listener.bindRecyclerView(this.adapter);
                this.adapter.setImpressionListener(this.listener);
                this.listener.resumeImpressions();
            }
            // The adapter is non-null here; a bind without one returned above.
            this.adapter.setData(entity.data, this.viewHolder, horizontalCardItem, position, this.adapter.isHasMore());
            // Scrolls back to the start only when exactly two valid cards are loaded and no skip
            // was requested. The skip flag ends up false either way.
            if (this.skipScrollReset || countValidCards() != 2) {
                this.skipScrollReset = false;
            } else {
                recyclerView.scrollToPosition(0);
            }
            this.shouldSmoothScroll = false;
            // Gap between cards in dp: 6 for layout style 1, otherwise 1.5. The first card gets
            // 15dp on its left and the last card 15dp on its right.
            float item = 1.5F;
            if (!(entity.data == null || entity.data.size() <= 0 || entity.data.get(0) == null || entity.data.get(0).cell_ctrls == null || entity.data.get(0).cell_ctrls.cell_layout_style != 1)) {
                item = 6.0F;
            }
            // Built only once per controller, so the gap chosen on the first bind stays for later
            // binds even when the style changes.
            if (this.itemDecoration == null) {
                this.itemDecoration = new MarginItemDecoration.Builder().setMarginLeft((int) ViewUtils.dipToPx(this.context, item)).setFirstItemMarginLeft((int) ViewUtils.dipToPx(this.context, 15.0F)).setLastItemMarginRight((int) ViewUtils.dipToPx(this.context, 15.0F)).setMarginRight(0).build();
            }
            // Removing the decoration before adding it keeps repeated binds from stacking it.
            recyclerView.removeItemDecoration(this.itemDecoration);
            recyclerView.addItemDecoration(this.itemDecoration);
            // Clearing drops the scroll listeners of earlier binds, leaving only the new
            // FeedScrollListener.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new FeedScrollListener(this));
            this.adapter.setClickListener(new HuoshanPageSelectListener(this, recyclerView, horizontalCardItem));
        }
    }

    /**
     * Hands the merged card list built by onQueryResultFlagged to the adapter, either at once or
     * through message 4. It does nothing without a list or adapter.
     */
    public void appendCards(List<UGCVideoEntity> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 17002, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 17002, new Class[]{List.class}, Void.TYPE);
        } else if (this.recyclerView != null) {
            if (this.adapter != null) {
                if (this.shouldSmoothScroll) {
                    // defer the update to the handler while the list is being scrolled
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = list;
                    if (this.handler != null) {
                        this.handler.sendMessage(msg);
                        return;
                    }
                    return;
                }
                this.adapter.updateItems(list);
            }
        }
    }

    /**
     * Merges a load result. isLoading is cleared first so that any outcome allows the next load. A
     * stale result only marks failure. A non-first or empty result also turns hasMore off. A good
     * result appends the videos and logs the load-more state.
     */
    @Override
    public void onQueryResultFlagged(boolean isFirst, ArticleQueryObj queryObj) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isFirst ? (byte) 1 : (byte) 0), queryObj}, this, patchRedirect, false, 17007, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isFirst ? (byte) 1 : (byte) 0), queryObj}, this, patchRedirect, false, 17007, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        this.isLoading = false;
        if (queryObj == null || this.queryId != queryObj.queryCounter || this.adapter == null) {
            this.isLoadFailed = true;
            return;
        }
        // A non-first result is treated as the end of the data. Its event, with loadMore true and
        // hasMore false, is sent only in smooth mode.
        if (!isFirst) {
            this.isLoadFailed = true;
            if (this.shouldSmoothScroll) {
                sendLoadMoreEventWithIds((List) null, false, true, false, false);
            }
            this.adapter.setHasMore(false);
        } else if (queryObj.data == null || queryObj.data.size() <= 0) {
            this.isLoadFailed = true;
            this.adapter.setHasMore(false);
            if (this.shouldSmoothScroll) {
                sendLoadMoreEventWithIds((List) null, queryObj.hasMore, queryObj.hasMore, false, false);
            }
        } else {
            this.isLoadFailed = false;
            // For prefetch type 2, the list is the existing non-null cards, then the new videos,
            // then one null placeholder. Example: [a, b, null] and new [c, d] give [a, b, c, d,
            // null].
            if (this.prefetchType == 2) {
                List<UGCVideoEntity> videoEntityList = new ArrayList<>();
                for (CellRef ref : queryObj.data) {
                    // Cells without a video are skipped.
                    if (ref.ugcVideo != null) {
                        videoEntityList.add(ref.ugcVideo);
                    }
                }
                List<UGCVideoEntity> currentItems = new ArrayList<>();
                currentItems.addAll(this.adapter.getItems());
                // drop null placeholders before appending the new entries
                Iterator<UGCVideoEntity> iterator = currentItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        iterator.remove();
                    }
                }
                currentItems.addAll(videoEntityList);
                currentItems.add(currentItems.size(), null);
                appendCards(currentItems);
            } else if (!hasEnoughCards()) {
                List<UGCVideoEntity> videoEntityList2 = new ArrayList<>();
                for (CellRef ref2 : queryObj.data) {
                    if (ref2.ugcVideo != null) {
                        videoEntityList2.add(ref2.ugcVideo);
                    }
                }
                List<UGCVideoEntity> currentItems2 = new ArrayList<>();
                currentItems2.addAll(this.adapter.getItems());
                Iterator<UGCVideoEntity> iterator2 = currentItems2.iterator();
                while (iterator2.hasNext()) {
                    if (iterator2.next() == null) {
                        iterator2.remove();
                    }
                }
                currentItems2.addAll(videoEntityList2);
                appendCards(currentItems2);
            }
            // The state event is sent in smooth mode or while the load-more listener is
            // registered.
            if (hasLoadMoreListener()) {
                sendLoadMoreEventWithIds(queryObj.data, queryObj.hasMore, false, false, false);
            }
        }
    }

    /**
     * True in smooth mode, or while loadMoreListener is registered for the card load-more event
     * type.
     */
    public boolean hasLoadMoreListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17012, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17012, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.shouldSmoothScroll || AnalyticsLogger.isRegistered(BaseAppData.shortVideoCardLoadMoreType, this.loadMoreListener)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the adapter's item list, or null before an adapter is bound.
     */
    public List<UGCVideoEntity> getCards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17013, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17013, new Class[0], List.class);
        } else if (this.adapter != null) {
            return this.adapter.getItems();
        } else {
            return null;
        }
    }

    /**
     * Runs the deferred steps posted to the handler, keyed by msg.what. 2 scrolls to
     * focusPosition, then reports a transition. 3 scrolls or reports an error, depending on arg1.
     * 4 applies a deferred item list. 5 reports a transition without scrolling. 6 marks the
     * adapter as having more.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 17011, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 17011, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 2:
                if (this.recyclerView != null && this.adapter != null) {
                    int index = this.focusPosition;
                    scrollToItem(index);
                    // The holder is looked up right after the scroll request, so it is found only
                    // when focusPosition is already laid out; otherwise an error is reported.
                    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForLayoutPosition(index);
                    if (!(holder instanceof BaseHuoshanHolder)) {
                        UgcVideoUtils.reportEvent("error");
                        return;
                    }
                    // total height of the visible header views above the list
                    int topMargin = 0;
                    if (!(this.viewHolder.avatarView == null || this.viewHolder.avatarView.getVisibility() == View.GONE)) {
                        topMargin = 0 + this.viewHolder.avatarView.getHeight();
                    }
                    if (!(this.viewHolder.leftSpace == null || this.viewHolder.leftSpace.getVisibility() == View.GONE)) {
                        topMargin = topMargin + this.viewHolder.leftSpace.getHeight();
                    }
                    if (!(this.viewHolder.titleContainer == null || this.viewHolder.titleContainer.getVisibility() == View.GONE)) {
                        topMargin = topMargin + this.viewHolder.titleContainer.getHeight();
                    }
                    if (!(this.viewHolder.rightSpace == null || this.viewHolder.rightSpace.getVisibility() == View.GONE)) {
                        topMargin = topMargin + this.viewHolder.rightSpace.getHeight();
                    }
                    if (this.recyclerView.getAdapter() instanceof FeedAdapter) {
                        FeedAdapter adapter2 = (FeedAdapter) this.recyclerView.getAdapter();
                        if (adapter2.getItems().get(this.focusPosition) != null) {
                            // The transition carries the bound list key, the focused holder's
                            // cover view, the focused video's first thumbnail, the stub's bottom
                            // and the summed header height.
                            UgcVideoUtils.reportEvent(UgcVideoUtils.buildTransitionJsonWithView(this.viewHolder.detailModel.listKey, this.viewHolder.stubParent, ((BaseHuoshanHolder) holder).getCoverView(), this.adapter.getItems().get(this.focusPosition).raw_data.thumb_image_list.get(0), (String) null, this.viewHolder.stubParent.getBottom(), ActivityConstants.requestCode, topMargin));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.recyclerView != null && this.context != null) {
                    // A non-zero arg1 scrolls to focusPosition; zero reports an error.
                    if (msg.arg1 != 0) {
                        scrollToItem(this.focusPosition);
                        return;
                    }
                    UgcVideoUtils.reportEvent("error");
                    return;
                }
                return;
            case 4:
                if (this.adapter != null) {
                    // msg.obj is the list queued by appendCards.
                    this.adapter.updateItems((List) msg.obj);
                    return;
                }
                return;
            case 5:
                if (this.recyclerView != null && this.adapter != null) {
                    RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForLayoutPosition(this.focusPosition);
                    if (!(holder2 instanceof BaseHuoshanHolder)) {
                        UgcVideoUtils.reportEvent("error");
                        return;
                    }
                    int topMargin2 = 0;
                    if (!(this.viewHolder.avatarView == null || this.viewHolder.avatarView.getVisibility() == View.GONE)) {
                        topMargin2 = 0 + this.viewHolder.avatarView.getHeight();
                    }
                    if (!(this.viewHolder.leftSpace == null || this.viewHolder.leftSpace.getVisibility() == View.GONE)) {
                        topMargin2 = topMargin2 + this.viewHolder.leftSpace.getHeight();
                    }
                    if (!(this.viewHolder.titleContainer == null || this.viewHolder.titleContainer.getVisibility() == View.GONE)) {
                        topMargin2 = topMargin2 + this.viewHolder.titleContainer.getHeight();
                    }
                    if (!(this.viewHolder.rightSpace == null || this.viewHolder.rightSpace.getVisibility() == View.GONE)) {
                        topMargin2 = topMargin2 + this.viewHolder.rightSpace.getHeight();
                    }
                    // Uses the same header sum as case 2, but with a fixed list key and no scroll
                    // before the report.
                    if (this.adapter.getItems().get(this.focusPosition) != null) {
                        UgcVideoUtils.reportEvent(UgcVideoUtils.buildTransitionJsonWithView("horizontal_hot_soon", this.viewHolder.stubParent, ((BaseHuoshanHolder) holder2).getCoverView(), this.adapter.getItems().get(this.focusPosition).raw_data.thumb_image_list.get(0), (String) null, this.viewHolder.stubParent.getBottom(), ActivityConstants.requestCode, topMargin2));
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (this.adapter != null) {
                    this.adapter.setHasMore(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
