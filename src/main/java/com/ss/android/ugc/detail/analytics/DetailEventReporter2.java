/*
 * Static helpers that turn the detail screen's state into analytics events or in-process bus
 * messages. Most methods copy fields from DetailState into an ItemBuilder, RangeParams,
 * ExtendedParams or ContentBuilder and hand it to AnalyticsLogger.logEvent along with a
 * BaseAppData event-type constant. The post methods instead wrap a FeedPage in an ActionInfo of
 * type 1, 2 or 3 and post it on MessageBus. No state is kept between calls, and many methods
 * return silently when the state or its category name is null. logScroll hands story scrolls to
 * postItemAction, and logCategoryCardLoadmore calls logCardLoadmore.
 */
package com.ss.android.ugc.detail.analytics;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.article.common.model.ConfigBuilder;
import com.ss.android.article.common.model.ContentBuilder;
import com.ss.android.article.common.model.ExtendedParams;
import com.ss.android.article.common.model.ItemBuilder;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.article.common.model.RangeParams;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.ItemFilter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.detail.event.ActionInfo;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.FeedPage;
import com.ss.android.ugc.detail.detail.ui.DetailState;

import java.util.List;

public class DetailEventReporter2 {

    /**
     * 仅发送对feedItem有影响的事件
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void postItemAction(long type, long groupId, int actionType) {
        // Only type 1 produces a message; any other type is dropped. The group id is stored as the
        // FeedPage cursor and the action type as its total, so receivers of ActionInfo type 1 must
        // read them back from those fields.
        if (type == 1L) {
            ActionInfo info = new ActionInfo();
            info.type = 1;
            info.feedItem = new FeedPage().setCursor(groupId).setTotal(actionType);
            MessageBus.post(info);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logStoryLoadmore(long groupId, long userId, DetailState state) {
        // A category name is required. It goes into the icon url, the subtitle is the fixed
        // "storyLoadmore", muted is always true, max count goes into the end time, the user id
        // into the start time and log_pb into the title.
        if (null != state && null != state.getCategoryName()) {
            ItemBuilder itemBuilder = new ItemBuilder().setItemId(groupId).setIconUrl(state.getCategoryName())
                    .setPinned(state.isMixed()).setSubtitle("storyLoadmore")
                    .setMuted(true).setEndTime(state.getMaxCount()).setStartTime(userId).setTitle(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoTabStoryLoadMoreType, itemBuilder);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logModelEvent(ListParamsBuilder builder) {
        // A null builder is skipped rather than logged.
        if (null != builder) {
            AnalyticsLogger.logEvent(BaseAppData.shortVideoSyncDataType, builder);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logEnterDetail(DetailState state) {
        if (null != state) {
            // Defaults to "" so setCategoryName never receives null; the sub category name is
            // passed on without a check.
            String cateName = "";
            if (null != state.getCategoryName()) {
                cateName = state.getCategoryName();
            }
            // The current group id is sent as the media id and the max count as the detail type.
            ConfigBuilder builder = new RangeParams()
                    .setMediaId(state.getCurrentGroupId()).setDetailType(state.getMaxCount())
                    .setCategoryName(cateName).setSubCategoryName(state.getSubCategoryName()).setMixed(state.isMixed()).setLogPb(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoExitType, builder);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logPageShow(DetailState state, int eventType) {
        if (null != state) {
            // Starts at 16 and is replaced by the state's category type whenever media or a
            // category name is present; with neither, nothing is logged below.
            int categoryTypeForUmeng = 16;
            String cateName = "";
            if (null != state.getMedia()) {
                categoryTypeForUmeng = state.getUmengCategoryType();
                if (null != state.getCategoryName()) {
                    cateName = state.getCategoryName();
                }
            } else if (null != state.getCategoryName()) {
                categoryTypeForUmeng = state.getUmengCategoryType();
                cateName = state.getCategoryName();
            }

            // With media, the media id is the timestamp and eventType goes into the count. Without
            // media but with a category name, the current group id is used and no count is set, so
            // eventType is not sent.
            if (null != state && null != state.getMedia()) {
                ConfigBuilder builder = new ExtendedParams()
                        .setTimestamp(state.getMedia().getId())
                        .setFlags(categoryTypeForUmeng).setCount(eventType)
                        .setName(cateName).setEnabled(state.isMixed()).setDescription(state.getLogPb());
                AnalyticsLogger.logEvent(BaseAppData.shortVideoDislikeOrDeleteType, builder);
            } else if (null != state && null != state.getCategoryName()) {
                ConfigBuilder builder = new ExtendedParams()
                        .setTimestamp(state.getCurrentGroupId())
                        .setFlags(categoryTypeForUmeng)
                        .setName(cateName).setEnabled(state.isMixed()).setDescription(state.getLogPb());
                AnalyticsLogger.logEvent(BaseAppData.shortVideoDislikeOrDeleteType, builder);
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logScroll(DetailState state, long groupId, int position, boolean up,
                                 boolean isStory, int clickUserType) {
        // A max count of 2 suppresses all scroll reporting. For stories the max count becomes
        // postItemAction's type, so only a max count of 1 reaches the bus. Example: max count 1
        // and position 5 post ActionInfo type 1 with cursor groupId and total 5; max count 3 posts
        // nothing.
        if (null != state && null != state.getCategoryName() && state.getMaxCount() != 2L) {
            if (isStory) {
                postItemAction(state.getMaxCount(), groupId, position);
            } else {
                // Start time stays -1 when the state has no media.
                long userId = -1;
                if (null != state.getMedia()) {
                    userId = state.getMedia().getUserId();
                }

                ItemBuilder builder = new ItemBuilder().setItemId(groupId)
                        .setLabel(state.getSubCategoryName()).setType(position)
                        .setIconUrl(state.getCategoryName()).setPinned(state.isMixed())
                        .setSubtitle("doScroll").setLevel(clickUserType)
                        .setFlagged(up).setEndTime(state.getMaxCount())
                        .setStartTime(userId).setTitle(state.getLogPb());

                // When the decouple strategy setting equals 2, the detail type set in the chain
                // above is replaced by the decoupled detail type. This must run after the chain,
                // or the chain's setEndTime would overwrite it.
                if (com.ss.android.article.base.app.AppData.inst().getAbSettings()
                        .getTTHuoshanChannelDecoupleStategy() == 2) {
                    builder.setEndTime(state.getDecoupledDetailType());
                }

                AnalyticsLogger.logEvent(BaseAppData.shortVideoDoScrollType, builder);
            }
        }
    }

    public static void logListEvent(List<ItemFilter> itemFilters, String categoryName,
                                    long userId) {
        // No null checks here; the filter list, category name and user id are sent exactly as
        // given.
        ContentBuilder builder = new ContentBuilder()
                .setTitle(categoryName).setItems(itemFilters).setTimestamp(userId);
        AnalyticsLogger.logEvent(BaseAppData.shortVideoCardImpressionType, builder);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logCardLoadmore(DetailState state, boolean load) {
        if (null != state) {
            // Falls back to "" for the icon url. No item id is set, and the load flag is sent in
            // the muted field.
            String cateName = "";
            if (null != state.getCategoryName()) {
                cateName = state.getCategoryName();
            }
            ItemBuilder builder = new ItemBuilder()
                    .setIconUrl(cateName).setPinned(state.isMixed()).setSubtitle("cardLoadmore")
                    .setMuted(load).setTitle(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoCardLoadMoreType, builder);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void postTagEvent(String tag) {
        // A null or empty tag posts nothing; otherwise the tag travels as the FeedPage request id
        // in an ActionInfo of type 3.
        if (!TextUtils.isEmpty(tag)) {
            FeedPage feedItem = new FeedPage().setRequestId(tag);
            ActionInfo info = new ActionInfo();
            info.type = 3;
            info.feedItem = feedItem;
            MessageBus.post(info);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void postFeedListEvent(List<DetailItem> items) {
        // The list is not checked for null or emptiness and is posted as-is with type 2.
        FeedPage feedItem = new FeedPage().setItems(items);
        ActionInfo info = new ActionInfo();
        info.type = 2;
        info.feedItem = feedItem;
        MessageBus.post(info);
    }

    /**
     * 用户主页的loadmore
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logProfileLoadmore(String categoryName, long groupId, long userId,
                                          long userFollow, DetailState state) {
        if (null != state) {
            // Uses the category name passed as a parameter rather than the state's. The followed
            // value goes into the expire time.
            ItemBuilder itemBuilder = new ItemBuilder()
                    .setItemId(groupId).setStartTime(userId).setExpireTime(userFollow).setIconUrl(categoryName)
                    .setPinned(state.isMixed()).setSubtitle("profileLoadmore")
                    .setTitle(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoProfileLoadMoreType, itemBuilder);
        }
    }

    /**
     * loadmore相关
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logTapEvent(String tag, DetailState state) {
        if (null != state) {
            // The state's category name is sent even when it is null, and the tag becomes the
            // subtitle.
            ItemBuilder itemBuilder = new ItemBuilder()
                    .setIconUrl(state.getCategoryName())
                    .setPinned(state.isMixed()).setSubtitle(tag).setTitle(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoLoadMoreType, itemBuilder);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logTapEventWithMeta(String tag, String categoryName, String logPb,
                                           boolean isMixed, long detailType) {
        // Needs no DetailState, since the caller supplies each field. Unlike logTapEvent, the
        // detail type is sent in the end time.
        ItemBuilder itemBuilder = new ItemBuilder()
                .setIconUrl(categoryName).setPinned(isMixed)
                .setSubtitle(tag).setTitle(logPb).setEndTime(detailType);
        AnalyticsLogger.logEvent(BaseAppData.shortVideoLoadMoreType, itemBuilder);
    }

    /**
     * 当前条目的story loadmore
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logCurrentStoryLoadmore(DetailState state) {
        // Media is required as well, because the user id is read from it; the group id comes from
        // the state's current group instead of a parameter.
        if (null != state && null != state.getCategoryName() && null != state.getMedia()) {
            ItemBuilder itemBuilder = new ItemBuilder().setItemId(state.getCurrentGroupId())
                    .setIconUrl(state.getCategoryName())
                    .setPinned(state.isMixed()).setSubtitle("storyLoadmore")
                    .setMuted(true).setEndTime(state.getMaxCount())
                    .setStartTime(state.getMedia().getUserId()).setTitle(state.getLogPb());
            AnalyticsLogger.logEvent(BaseAppData.shortVideoTabStoryLoadMoreType, itemBuilder);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void logCategoryCardLoadmore(DetailState state) {
        // Requires a category name and always reports load as true, so logCardLoadmore's ""
        // fallback is never used on this path.
        if (null != state && null != state.getCategoryName()) {
            logCardLoadmore(state, true);
        }
    }
}
