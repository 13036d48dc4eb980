/*
 * Handles a tap on a card in the horizontal video list by preparing the state the detail page
 * opens with. It registers five of the controller's event listeners with AnalyticsLogger and
 * records the tapped position. It then serializes a window of the adapter's videos to JSON and
 * stores them in the DetailEnterParams singleton, together with the channel key and entry type 5.
 * The window is chosen by an A/B strategy id and the controller's prefetchType. Its ends go into
 * firstPendingPosition and secondPendingPosition, and isDetached tells the load-more callback
 * whether to keep serving items from the adapter past that range.
 */
package com.ss.android.lite.huoshan.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;
import com.ss.android.newmedia.BaseAppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中跳转详情
 */
public class HuoshanPageSelectListener implements FeedAdapter.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanCardController owner;
    /**
     * Used only to find the last visible position for strategy 2.
     */
    final HuoshanHorizontalRecyclerView recyclerView;
    /**
     * Supplies listKey, stored as the category name for the detail page.
     */
    final HuoshanVideoFeedItem channelData;

    HuoshanPageSelectListener(HuoshanCardController owner,
                              HuoshanHorizontalRecyclerView recyclerView,
                              HuoshanVideoFeedItem channelData) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.channelData = channelData;
    }

    @Override
    public void onItemClick(View view, int position) {
        // When a Robust patch is installed for this method, the patched version runs instead and
        // the rest is skipped.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 17019, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 17019, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Registering on every tap ties the detail page's events to this controller; the exit
        // callback later calls unregisterEventListeners.
        AnalyticsLogger.registerListener(BaseAppData.shortVideoCardLoadMoreType, this.owner.loadMoreListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoDoScrollType, this.owner.refreshListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoExitType, this.owner.scrollListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoSyncDataType, this.owner.deleteListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoCardImpressionType, this.owner.cardVisibleListener);
        this.owner.focusPosition = position;
        // Setting shouldSmoothScroll stops FeedScrollListener's per-scroll paging and arms its
        // one-time idle message.
        this.owner.shouldSmoothScroll = true;
        if (this.owner.adapter != null) {
            ArrayList<String> videoJsonArray = new ArrayList<>();
            videoJsonArray.clear();
            int strategyId = AppData.getInstance4().getAbSettings().getTTHuoshanChannelDecoupleStategy();
            // Falls back to -1 when the layout manager is not linear, which makes strategy 2
            // collect nothing.
            int lastVisibleItemPosition = this.recyclerView.getLayoutManager() instanceof LinearLayoutManager ? ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastVisibleItemPosition() : -1;
            UGCVideoEntity entity;
            if (strategyId == 1) {
                // Strategy 1 sends only the tapped video and leaves the pending positions and
                // isDetached untouched.
                UGCVideoEntity videoEntity = this.owner.adapter.getItems().get(position);
                videoJsonArray.add(JsonParser.getInstance().toJson(videoEntity));
            } else if (strategyId == 2) {
                // Strategy 2 sends from the tapped position through the last visible item. For
                // example, a tap on 3 with last visible 5 sends items 3, 4 and 5. position is
                // advanced in place by this loop.
                while (position <= lastVisibleItemPosition && position < this.owner.adapter.getItems().size()) {
                    entity = this.owner.adapter.getItems().get(position);
                    if (entity != null) {
                        videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                    }
                    position++;
                }
            } else if (strategyId != 0 || this.owner.prefetchType != 1) {
                int i;
                // A tap in the first twelve positions takes its window from position 0.
                if (position < 12) {
                    if (this.owner.adapter.getItemCount() <= 16) {
                        for (i = 0; i < this.owner.adapter.getItemCount(); i++) {
                            entity = this.owner.adapter.getItems().get(i);
                            if (entity != null) {
                                videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                            }
                        }
                        // The load-more flag is set only when three or fewer items follow the tap.
                        // For example, 10 items with a tap on 8 give 10 - 8 = 2, so the flag is
                        // true.
                        if (this.owner.adapter.getItemCount() - position > 3) {
                            DetailEnterParams.getInstance().setFeedcardEnterLoadmore(false);
                        } else {
                            DetailEnterParams.getInstance().setFeedcardEnterLoadmore(true);
                        }
                        this.owner.firstPendingPosition = 0;
                        this.owner.secondPendingPosition = this.owner.adapter.getItemCount() - 1;
                        this.owner.isDetached = false;
                    } else {
                        // With more than 16 items only items 0 to 15 are sent, and the rest are
                        // left for load-more, so isDetached is true.
                        for (i = 0; i < 16; i++) {
                            entity = this.owner.adapter.getItems().get(i);
                            if (entity != null) {
                                videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                            }
                        }
                        DetailEnterParams.getInstance().setFeedcardEnterLoadmore(false);
                        this.owner.firstPendingPosition = 0;
                        this.owner.secondPendingPosition = 15;
                        this.owner.isDetached = true;
                    }
                } else {
                    // 以点击位置为中心，取前 7 个到后 8 个视频
                    if (this.owner.adapter.getItemCount() - position > 8) {
                        // Example: a tap on 20 with 40 items gives 40 - 20 = 20 > 8, so items 13
                        // to 28 (sixteen of them) are sent and the range is 13 to 28.
                        for (i = position - 7; i <= position + 8; i++) {
                            entity = this.owner.adapter.getItems().get(i);
                            if (entity != null) {
                                videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                            }
                        }
                        DetailEnterParams.getInstance().setFeedcardEnterLoadmore(false);
                        this.owner.firstPendingPosition = position - 7;
                        this.owner.secondPendingPosition = position + 8;
                        this.owner.isDetached = true;
                    } else {
                        // Eight or fewer items follow the tap, so the window runs from seven
                        // before it to the end. For example, a tap on 14 with 20 items sends 7 to
                        // 19.
                        for (i = position - 7; i < this.owner.adapter.getItemCount(); i++) {
                            entity = this.owner.adapter.getItems().get(i);
                            if (entity != null) {
                                videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                            }
                        }
                        if (this.owner.adapter.getItemCount() - position > 3) {
                            DetailEnterParams.getInstance().setFeedcardEnterLoadmore(false);
                        } else {
                            DetailEnterParams.getInstance().setFeedcardEnterLoadmore(true);
                        }
                        this.owner.firstPendingPosition = position - 7;
                        this.owner.secondPendingPosition = this.owner.adapter.getItemCount() - 1;
                        this.owner.isDetached = true;
                    }
                    // Number of items before the window, e.g. 13 for a tap on 20; position is at
                    // least 12 here, so the value is at least 5.
                    DetailEnterParams.getInstance().setFeedCardPreCount(position - 7);
                }
            } else {
                // Strategy 0 with prefetch mode 1 sends every item and leaves the pending
                // positions unchanged.
                for (int i = 0; i < this.owner.adapter.getItems().size(); i++) {
                    entity = this.owner.adapter.getItems().get(i);
                    if (entity != null) {
                        videoJsonArray.add(JsonParser.getInstance().toJson(entity));
                    }
                }
                // Unlike the other branches, this test uses the total item count rather than the
                // items after the tap.
                if (this.owner.adapter.getItemCount() > 3) {
                    DetailEnterParams.getInstance().setFeedcardEnterLoadmore(false);
                } else {
                    DetailEnterParams.getInstance().setFeedcardEnterLoadmore(true);
                }
                this.owner.isDetached = false;
            }
            DetailEnterParams.getInstance().setVideoList(videoJsonArray);
            DetailEnterParams.getInstance().setCategoryName(this.channelData.listKey);
            DetailEnterParams.getInstance().setEnterDetailType(5L);
            // Only prefetch mode 2 marks the detail page for infinite scrolling.
            if (this.owner.prefetchType == 2) {
                DetailEnterParams.getInstance().setInfiniteScrolling(1);
            }
            DetailEventManager.Companion.getInstance().enable();
        }
    }
}
