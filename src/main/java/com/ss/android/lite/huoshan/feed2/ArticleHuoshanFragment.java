/*
 * Runs a two-column staggered grid of short-video cells for one category. It starts feed queries
 * through the presenter, takes each result back in onQueryResultLoaded, merges the cells into
 * feedData and redraws the list. loadData starts every query in this class. Callers set
 * refreshType, pendingQueryType and pendingLoadReason just before calling it, and it reads and
 * resets all three. hasPendingRefresh marks a query in flight, and loadCounter tags each query so
 * results from older queries are dropped. isLoadingMore is set for a refresh from the top and
 * clear for paging at the bottom, and the result handler branches on it. Once bindViewWithExtras
 * has handled a video cell (isDetailOpened), load state is also relayed to the detail side through
 * AnalyticsLogger notifications and handler messages.
 */
package com.ss.android.lite.huoshan.feed2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.ApkDownloader;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.app.FeedEventReporter;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.feed.CategoryKeyed;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.PerformanceTraceUtils;
import com.ss.android.article.common.model.StateBuilder;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.eventlog.EventLogger2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.lite.huoshan.HuoshanEventParams;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.lite.huoshan.decoration.SpacingItemDecoration;
import com.ss.android.lite.huoshan.feed3.ArticleQueryView;
import com.ss.android.lite.huoshan.utils.LastTopItemsSettings;
import com.ss.android.lite.huoshan.utils.RecyclerViewUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden callbacks onQueryResult and onQueryResultLoaded receive query results tagged with
 * a counter. The other overrides answer the hosting tab activity about loading, swiping and
 * visibility. The lifecycle overrides set up and tear down the list and its listeners.
 */
public class ArticleHuoshanFragment extends BaseStaggeredFeedFragment implements
        CategoryKeyed, CategoryPage, ArticleQueryView {

    /**
     * Patch redirect checked at the top of most methods. When PatchProxy.isSupport reports a patch
     * for the method's index, accessDispatch gets the same arguments, with booleans boxed as bytes
     * and ints as Integer. Its result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect15;

    private static final String TAG = "ArticleHuoshanFragment";
    private static final String CATEGORY_ID = "category_id";
    private static final String BUNDLE_ON_HOTSOON_VIDEO_TAB = "on_hotsoon_video_tab";
    private static final String BUNDLE_HUOSHAN_SUB_TAB = "hotsoon_sub_tab";
    private static final String BUNDLE_HUOSHAN_EVENT_PARAMS = "HUOSHANEVENTPARAMS";

    /**
     * Tags each query. initData and loadData increment it, loadData passes the new value to the
     * presenter, and both result callbacks act only when the result's queryCounter equals it.
     * Example: after initData and two loadData calls the counter is 3, so a late result with
     * queryCounter 2 only relays state.
     */
    private int loadCounter = 0;
    /**
     * Set to 1 by onRetry. Every loadData call that gets past the patch guard copies it and resets
     * it to 0.
     */
    private int pendingQueryType = 0;
    /**
     * Wall-clock time at which initData began setting up this page.
     */
    private long startTimeMillis = -1;
    /**
     * Time of the last filter message sent without delay. sendFilterMessage compares against it so
     * that immediate sends are at least 3000 ms apart.
     */
    private long lastQueueTime = 0;
    private String lastCategoryName;
    private String categoryId;
    /**
     * Set when request 110 returns RESULT_OK while appSettings is present. Each onResume clears
     * it.
     */
    private boolean needRefreshAfterResult = false;
    /**
     * Kind of query requested. loadData reads it once and resets it to -1. The values set here are
     * 0 by initData, notifyBecamePrimary and the follow-up refresh after a cached result; 1 to 3
     * by notifyStateChanged; 4 by the resume auto refresh; and 5 by the refresh tip. loadData
     * turns 0 into reason enter_auto and maps 1, 2, 4, 6 and 7 to a reason when none is pending.
     */
    int refreshType = -1;
    /**
     * Becomes true on the first startRefresh and stays true.
     */
    private boolean hasRequestedRefresh = false;

    /**
     * Times of first-page network data. When a new first-page result arrives, a positive
     * currentDataTime moves into lastDataTime and currentDataTime takes the new time. Example:
     * loads at 1000 and then 5000 leave lastDataTime 1000 and currentDataTime 5000.
     */
    private long lastDataTime;
    private long currentDataTime;
    /**
     * onResume stores the current time here. onPause adds the span since then to totalPausedTime
     * and sets this back to 0. Example: resumed at 5000 ms and paused at 12000 ms adds 7000.
     */
    private long resumeTime;
    private long totalPausedTime;

    @Override
    public String getCategoryName() {
        return eventParams.mCategoryName;
    }

    /**
     * The title is the category name itself, the same value getCategoryName returns.
     */
    @Override
    public String getTitle() {
        return eventParams.mCategoryName;
    }

    /**
     * True until the first onResume after initData. That first onResume reports the loading status
     * and skips the automatic refresh.
     */
    private boolean firstResume = true;
    /**
     * loadData sets it when the query type is 0 and clears it for other types. onQueryResult then
     * reports the refresh with reason enter_auto.
     */
    private boolean isEnterAuto = false;
    /**
     * Either flag makes the next onResume redraw with refreshList(true). onResume clears both.
     */
    boolean reloadOnResume = false;
    boolean reloadOnResumeAlt = false;

    /**
     * Cleared by notifyBecamePrimary when called with from equal to 1 while the page has no
     * visible hint.
     */
    private Map<String, String> pageParams = new HashMap<>();

    private long concernId;
    private String extra;
    private String pageParameters;
    HuoshanEventParams eventParams;
    CategoryManager categoryManager;

    /**
     * Set by bindViewWithExtras once it prepares the detail entry for a video cell. While true,
     * updateLoadMoreState and sendFilterMessage relay state, paging shows its footer through
     * handler messages 4 and 5, and loadData may run even when the page is not active.
     */
    boolean isDetailOpened = false;
    /**
     * cellIndexFlag is reset to 0 whenever a cell is bound for detail. hasMoreCells takes the
     * result of adapter.collectVideoIds. hasLoadError records whether a refresh query was in
     * flight at that moment, and hasError returns it.
     */
    int cellIndexFlag = 0;
    boolean hasMoreCells = false;
    boolean hasLoadError = false;
    private boolean isFeedView;

    /**
     * Weak reference to the view of the last cell bound for detail, so this field alone does not
     * keep the view alive.
     */
    private WeakReference<View> cellViewRef;
    /**
     * Cell picked for a dislike. applyDislikeResult uses it once and sets it back to null, except
     * when a type-0 cell has no baseItem.
     */
    CellRef selectedCell = null;
    private String subTab;
    /**
     * Adapter position, without headers, of the cell whose detail is open. handleMsg case 3 steps
     * it to the next or previous item, case 2 scrolls to it, and setUserVisibleHint resets it to
     * 0.
     */
    int cellPosition;
    /**
     * Attached to the list layout in initData.
     */
    private com.handmark.pulltorefresh.library.recyclerview.OverScrollListener scrollListener =
            new OverScrollHelper(this);
    /**
     * loadMoreOrRefresh posts it with a 1000 ms delay and first removes any earlier post, so at
     * most one waits from that path.
     */
    private Runnable loadMoreRunnable = new ResetFlagRunnable(this);
    /**
     * loadReason is the reason last reported for a refresh event. pendingLoadReason waits for the
     * next loadData, which reads it as the query reason and clears it.
     */
    String loadReason;
    String pendingLoadReason;

    /**
     * Created in initData. onDestroyView cancels its requests.
     */
    private HttpHelper networkHelper;

    /**
     * Called from onDestroyView. It only calls refreshFeed on the presenter.
     */
    final void stopPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17086, new Class[0], Void.TYPE);
            return;
        }

        getPresenter().refreshFeed();
    }

    /**
     * The seven listener objects here and below each wrap this fragment. onBindView registers each
     * under its own AnalyticsLogger type; this one goes under shortVideoLoadMoreType.
     * onDestroyView unregisters the same pairs, so the two lists must change together.
     */
    private EventListener loadStatusListener = new ArticleListCallback(this);

    private EventListener dislikeListener = new ScrollMessageCallback(this);

    private EventListener channelChangeListener = new ShortVideoExitCallback(this);

    private EventListener filterListener = new FeedItemUpdateCallback(this);

    private EventListener feedUpdateListener = new ShortVideoSyncCallback(this);

    private EventListener networkListener = new DetailEnterCallback(this);

    /**
     * Reports a pre-load made while a detail entry is open. An empty pendingLoadReason becomes
     * pre_load_more_draw. Either way the value stays in pendingLoadReason, so the loadData call
     * that follows uses it as the query reason, and loadReason takes the same value. Example: with
     * pendingLoadReason null, both fields become pre_load_more_draw and that reason is reported.
     */
    private void reportPreLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17100, new Class[0], Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(pendingLoadReason)) {
            pendingLoadReason = "pre_load_more_draw";
            loadReason = pendingLoadReason;
            reportCategoryRefresh("pre_load_more_draw");
        } else {
            loadReason = pendingLoadReason;
            reportCategoryRefresh(pendingLoadReason);
        }
    }

    private EventListener refreshEventListener = new BackgroundCallback(this);

    /**
     * Acts only while a detail entry is open. It relays no cells, whether more can be loaded
     * (false when feedState is null) and forceRefresh true. The paths that end a load without new
     * cells call it.
     */
    private void updateLoadMoreState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17101, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17101, new Class[0], Void.TYPE);
        } else if (isDetailOpened) {
            if (feedState != null) {
                notifyLoadMoreData(null, feedState.canLoadMore, true);
            } else {
                notifyLoadMoreData(null, false, true);
            }
        }
    }

    /**
     * Decides, when the page tracker is not ready, whether loadData must stop; feedState must be
     * non-null because it is read without a check. A true result means stop. For a refresh, it
     * ends the pull animation, shows the refresh tip and relays state. For paging without
     * canLoadPrevious, it only relays state. A false result lets loadData run a cache query.
     * Example: a refresh on an empty list with canLoadPrevious true returns false and reads the
     * cache.
     */
    private boolean checkNetworkRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17104, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17104, new Class[0], Boolean.TYPE);
        }

        boolean retrying = true;
        if (isLoadingMore) {
            // This reduces to "adapter empty and feedState.canLoadPrevious". Only that case is left to
            // fall through to the cache query.
            if (adapter.isEmpty() && (!adapter.isEmpty() || feedState.canLoadPrevious)) {
                retrying = false;
            }
            if (retrying) {
                isLoadingMore = false;
                refreshLayout.onRefreshComplete();
                showTipText(getString(Resources2.Strings.refreshTip), true);
                updateLoadMoreState();
            } else {
                retrying = false;
            }
        } else if (!feedState.canLoadPrevious) {
            retrying = true;
            updateLoadMoreState();
        } else {
            retrying = false;
        }
        return retrying;
    }

    /**
     * Handles a failed query. The error code picks a stat name, which goes to the monitor event
     * and into the load_status label, built as tab_position_stat. Example: code 13 during paging
     * on a category other than __all__ gives category_load_more_connect_timeout.
     */
    private void reportLoadError(ArticleQueryObj result, String tab, String position) {
        if (PatchProxy.isSupport(new Object[]{result, tab, position}, this, changeQuickRedirect15, false, 17109, new Class[]{ArticleQueryObj.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, tab, position}, this, changeQuickRedirect15, false, 17109, new Class[]{ArticleQueryObj.class, String.class, String.class}, Void.TYPE);
            return;
        }

        // Code 19 on a list that already shows cells shows no error tip. With an empty
        // list every error code shows its tip.
        if (result.errorCode != 19 || adapter.isEmpty()) {
            showErrorTip(getString(CommonUtils.getErrorStringRes(result.errorCode)));
        }
        // The refresh flag ends here even though the query failed. A later load counts as paging
        // unless the list is empty or a caller sets the flag again.
        if (isLoadingMore) {
            isLoadingMore = false;
        }
        String error_stat;
        switch (result.errorCode) {
            case 12:
                error_stat = "no_connections";
                break;
            case 13:
                error_stat = "connect_timeout";
                break;
            case 14:
                error_stat = "network_timeout";
                break;
            case 15:
                error_stat = "network_error";
                break;
            case 16:
                error_stat = "server_error";
                break;
            case 17:
                error_stat = "api_error";
                break;
            case 19:
                error_stat = "service_unavailable";
                break;
            default:
                error_stat = "unknown_error";
                break;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("stat", error_stat);
            MonitorReporter.reportEvent("hotsoon_video_request", 0, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.logEvent(getActivity(), "load_status", tab + "_" + position + "_" + error_stat, result.groupId, 0L, PerformanceTraceUtils.buildLoadStatus(context, result));
        // With a detail entry open, the failure is relayed as no cells plus the current
        // can-load-more state, the same way updateLoadMoreState does it.
        if (isDetailOpened) {
            if (feedState != null) {
                notifyLoadMoreData(null, feedState.canLoadMore, true);
                return;
            }
            notifyLoadMoreData(null, false, true);
        }
    }

    /**
     * Logs a dislike only when the cell, its filter words and the identity are all non-null. Only
     * selected words go into filter_words, and the label tells whether any were chosen. Example:
     * two of four words selected give two ids and confirm_with_reason; none selected gives
     * confirm_no_reason. If building the JSON throws before the label is chosen, the event is
     * logged with an empty label.
     */
    private void reportDislike(CellRef cellRef, ItemIdentity identity) {
        if (PatchProxy.isSupport(new Object[]{cellRef, identity}, this, changeQuickRedirect15, false, 17127, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, identity}, this, changeQuickRedirect15, false, 17127, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE);
        } else if (cellRef != null && cellRef.filterWords != null && identity != null) {
            String label = "";
            JSONObject json = new JSONObject();
            try {
                json.put("category_name", getTitle());
                json.put("itemId", identity.mItemId);
                json.put("aggrType", identity.mAggrType);
                JSONArray array = new JSONArray();
                for (FilterWord word : cellRef.filterWords) {
                    if (word != null && word.isSelected) {
                        array.put(word.id);
                    }
                }
                json.put("filter_words", array);
                label = array.length() == 0 ? "confirm_no_reason" : "confirm_with_reason";
                if (!StringUtils.isEmpty(cellRef.logExtra)) {
                    json.put("log_extra", cellRef.logExtra);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventLogger2.logEvent(context, "dislike", label, identity.mGroupId, 0L, json);
        }
    }

    /**
     * Removes, in place, the type-49 cells whose raw data has an app_download flag above 0 when
     * ApkDownloader reports the matching app present. Group source 19 is checked with
     * isShortVideoAppInstalled and 16 with isLiveInstalled. Other cells and other sources stay.
     * The list must support Iterator.remove. A null list or a detached fragment leaves it
     * unchanged.
     */
    private void removeAppDownloadCells(List<CellRef> cellRefList, AdModel adModel) {
        if (PatchProxy.isSupport(new Object[]{cellRefList, adModel}, this, changeQuickRedirect15, false, 17111, new Class[]{List.class, AdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRefList, adModel}, this, changeQuickRedirect15, false, 17111, new Class[]{List.class, AdModel.class}, Void.TYPE);
            return;
        }
        if (cellRefList != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Iterator<CellRef> iterator = cellRefList.iterator();
                while (iterator.hasNext()) {
                    CellRef cellRef = iterator.next();
                    if (cellRef != null) {
                        boolean remove = false;
                        if (cellRef.cellType == 49 && cellRef.ugcVideo != null) {
                            UGCVideoEntity rawEntity = cellRef.ugcVideo;
                            UGCVideoEntity.UGCVideo rawData = rawEntity.raw_data;
                            if (rawData != null) {
                                if (rawData.app_download != null && rawData.app_download.flag > 0) {
                                    if (rawData.group_source == 19 && ApkDownloader.getInstance().isShortVideoAppInstalled(activity)) {
                                        remove = true;
                                    } else if (rawData.group_source == 16 && ApkDownloader.getInstance().isLiveInstalled(activity)) {
                                        remove = true;
                                    }
                                }
                            }
                        }
                        if (remove) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends load state through the AnalyticsLogger listeners of shortVideoTransinfoInType. The
     * tags are the non-empty extraData of each HuoshanCardFeedItem, in list order, and a null list
     * gives empty tags. hasMore goes into enabled, forceRefresh into selected, and the title names
     * this method.
     */
    void notifyLoadMoreData(List<CellRef> dataList, boolean hasMore, boolean forceRefresh) {
        if (PatchProxy.isSupport(new Object[]{dataList, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17128, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0), Byte.valueOf(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17128, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        StateBuilder builder = new StateBuilder();
        List<String> extraDatas = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            CellRef cellRef = dataList.get(i);
            if (cellRef != null && !StringUtils.isEmpty(cellRef.extraData) && (cellRef instanceof HuoshanCardFeedItem)) {
                extraDatas.add(cellRef.extraData);
            }
        }
        builder.setTags(extraDatas).setEnabled(hasMore).setSelected(forceRefresh).setTitle("notifyLoadMoreData");
        AnalyticsLogger.notifyListeners(BaseAppData.shortVideoTransinfoInType, builder);
    }

    /**
     * True when the event's category equals this page's category and the sub tab matches. With no
     * sub tab in the event, hasPendingLoad must equal pendingLoad. With one, this page's subTab
     * must be non-empty and equal to it. Example: matching category, empty sub tab, hasPendingLoad
     * true and pendingLoad false gives false.
     */
    boolean isSameCategory(String eventCategory, String subTab, boolean pendingLoad) {
        if (PatchProxy.isSupport(new Object[]{eventCategory, subTab, Byte.valueOf(pendingLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17130, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{eventCategory, subTab, Byte.valueOf(pendingLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17130, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        } else if (!TextUtils.isEmpty(eventCategory) && eventCategory.equals(eventParams.mCategoryName) && (TextUtils.isEmpty(subTab) ? hasPendingLoad == pendingLoad : !TextUtils.isEmpty(this.subTab) && this.subTab.equals(subTab))) {
            return true;
        } else {
            return false;
        }
    }

    // True when the list contains any cell that is not a short-video cell.
    private boolean hasNoVideoCells(List<CellRef> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect15, false, 17112, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect15, false, 17112, new Class[]{List.class}, Boolean.TYPE);
        }
        for (CellRef cellRef : dataList) {
            if (cellRef.cellType != 49) {
                return true;
            }
        }
        return false;
    }

    /**
     * scrollStaggeredToWithHeaders gets the given header-count argument, which handleMsg passes as
     * -1 or as the header count minus one. scrollToPosition then posts the bind step for the same
     * position.
     */
    private void scrollToCell(int position, int singleColumnHeaderCount) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Integer.valueOf(singleColumnHeaderCount)}, this, changeQuickRedirect15, false, 17115, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Integer.valueOf(singleColumnHeaderCount)}, this, changeQuickRedirect15, false, 17115, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        RecyclerViewUtils.scrollStaggeredToWithHeaders(position, recyclerView, singleColumnHeaderCount);
        scrollToPosition(position);
    }

    /**
     * With a detail entry open, sends the result's cells and hasMore as message 6. If 3000 ms have
     * passed since the last immediate send, the message goes now and the clock resets. Otherwise
     * it is delayed 3000 ms and the clock stays. Example: sends at 10000 and 11500 ms are
     * delivered at 10000 and about 14500.
     */
    private void sendFilterMessage(ArticleQueryObj resObj) {
        if (PatchProxy.isSupport(new Object[]{resObj}, this, changeQuickRedirect15, false, 17106, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resObj}, this, changeQuickRedirect15, false, 17106, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (isDetailOpened) {
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = resObj.cellList;
            msg.arg1 = resObj.hasMore ? 1 : 0;
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastQueueTime >= 3000) {
                lastQueueTime = nowTime;
                if (handler != null) {
                    handler.sendMessageDelayed(msg, 0);
                    return;
                }
                return;
            }
            if (handler != null) {
                handler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    /**
     * Reports the cell count left after removeAppDownloadCells. The count is part of the event
     * name, so a list of 12 cells reports under a name ending in 12.
     */
    private void reportFilterSize(ArticleQueryObj resObj) {
        if (PatchProxy.isSupport(new Object[]{resObj}, this, changeQuickRedirect15, false, 17107, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resObj}, this, changeQuickRedirect15, false, 17107, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (resObj.cellList != null) {
                params.put("filter_data_size", resObj.cellList.size());
                MonitorReporter.reportEvent("hotsoon_video_request_filter_size" + resObj.cellList.size(), 0, new JSONObject());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * True only for a non-empty name equal to the favourite category name while pendingLoad is
     * false.
     */
    final boolean isFavCategory(String categoryName, boolean pendingLoad) {
        if (PatchProxy.isSupport(new Object[]{categoryName, Byte.valueOf(pendingLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17129, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryName, Byte.valueOf(pendingLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17129, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        } else if (TextUtils.isEmpty(categoryName) || !categoryName.equals(eventParams.mFavCategoryName) || pendingLoad) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reports the cell count as received. onQueryResultLoaded calls this before
     * removeAppDownloadCells runs.
     */
    private void reportRetrieveSize(ArticleQueryObj resObj) {
        if (PatchProxy.isSupport(new Object[]{resObj}, this, changeQuickRedirect15, false, 17108, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resObj}, this, changeQuickRedirect15, false, 17108, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (resObj.cellList != null) {
                params.put("retrievet_data_size", resObj.cellList.size());
                MonitorReporter.reportEvent("hotsoon_video_request_retrieve_size", 0, params);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Sends a category_refresh event only while the page is visible to the user. The event carries
     * this category, the given refresh type and hasPendingLoad.
     */
    void reportCategoryRefresh(String refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, changeQuickRedirect15, false, 17090, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, changeQuickRedirect15, false, 17090, new Class[]{String.class}, Void.TYPE);
        } else if (isUserVisible) {
            FeedEventReporter.sendRefreshEvent("category_refresh", eventParams.mCategoryName, refreshType, hasPendingLoad);
        }
    }

    /**
     * Refresh entry used by refreshData and notifyBecamePrimary. pullRefresh decides whether a
     * query actually starts.
     */
    public void startRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17080, new Class[0], Void.TYPE);
            return;
        }
        pullRefresh();
        if (!hasRequestedRefresh) {
            hasRequestedRefresh = true;
        }
    }

    /**
     * Always false, so in notifyBecamePrimary the request throttle alone decides whether a
     * non-empty list refreshes.
     */
    private boolean shouldRefreshOnVisible(int from) {
        return false;
    }

    /**
     * Posts a ViewHolderBindRunnable for the position, so it runs on a later turn of the handler
     * rather than inside this call. Nothing is posted without a list or a layout manager.
     */
    private void scrollToPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect15, false, 17114, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect15, false, 17114, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            handler.post(new ViewHolderBindRunnable(this, position));
        }
    }

    /**
     * Scrolls without header handling. handleMsg case 2 passes the position with the headers
     * already added.
     */
    private void scrollToCellAndUpdate(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect15, false, 17116, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect15, false, 17116, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        RecyclerViewUtils.scrollStaggeredTo(position, recyclerView);
        scrollToPosition(position);
    }

    /**
     * Returns the list layout id that onBindView inflates into contentContainer. A value of 0 or
     * less skips the inflate.
     */
    @Override
    public int getColumnCount() {
        return Resources2.Layout2.feedFragmentLayout;
    }

    /**
     * Scrolls to the top and, unless a query is running, starts a refresh. Reason 1 maps to
     * loadReason click and refreshType 2, reason 2 to tab and 3, and any other reason to tab and
     * 1. The reason is reported and the presenter's start time set before refreshNow.
     */
    @Override
    public void notifyStateChanged(int reason) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect15, false, 17091, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect15, false, 17091, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            recyclerView.scrollToPosition(0);
            if (!hasPendingRefresh) {
                if (reason == 1) {
                    loadReason = "click";
                    refreshType = 2;
                } else if (reason == 2) {
                    loadReason = "tab";
                    refreshType = 3;
                } else {
                    loadReason = "tab";
                    refreshType = 1;
                }
                reportCategoryRefresh(loadReason);
                getPresenter().setStartTime(System.currentTimeMillis());
                refreshLayout.refreshNow();
            }
        }
    }

    /**
     * canSwipe is true while any query is in flight. isLoading is true only while a refresh query
     * is in flight.
     */
    @Override
    public boolean canSwipe() {
        return hasPendingRefresh;
    }

    @Override
    public boolean isLoading() {
        return hasPendingRefresh && isLoadingMore;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    /**
     * Logs a tab click. The __all__ category logs event new_tab with the label unchanged. Any
     * other category logs event category, and a repeat click on the same tab appends the category
     * to the label. Example: label refresh on category video with sameTabClick gives
     * refresh_video. The JSON carries the category name, pageNumber as refer, and concernId.
     */
    public void reportTabClick(String tabLabel, boolean sameTabClick) {
        if (PatchProxy.isSupport(new Object[]{tabLabel, Byte.valueOf(sameTabClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17117, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabLabel, Byte.valueOf(sameTabClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17117, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String category = "new_tab";
        if ("__all__".equals(eventParams.mCategoryName)) {
            category = "new_tab";
        } else {
            category = "category";
            if (sameTabClick && tabLabel != null && eventParams.mCategoryName != null) {
                tabLabel = tabLabel + "_" + eventParams.mCategoryName;
            }
        }
        JsonParamsBuilder jpb = new JsonParamsBuilder();
        jpb.put(CATEGORY_ID, eventParams.mCategoryName);
        jpb.put("refer", pageNumber);
        jpb.put("concern_id", concernId);
        EventLogger2.logEvent(getActivity(), category, tabLabel, 0, 0, jpb.getJson());
    }

    public void reportNewTab(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect15, false, 17119, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect15, false, 17119, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.logEvent(getActivity(), "new_tab", event);
        }
    }

    /** A load error is shown as a text tip over the list. */
    @Override
    public void showErrorTip(String errmsg) {
        showTipText(errmsg);
    }

    /** The pull's refresh (PullRefreshListener): the grid asks for the newest videos. */
    @Override
    public void refreshData() {
        startRefresh();
    }

    @Override
    public void onMainResume() {
    }

    /**
     * Reads the first visible item of the first span from the staggered layout manager. It returns
     * 0 when there is no list, the layout manager is of another type, or the array is empty.
     */
    @Override
    public int getFirstVisiblePosition() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof android.support.v7.widget.StaggeredGridLayoutManager)) {
            return 0;
        }
        int[] first = ((android.support.v7.widget.StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
        return first.length > 0 ? first[0] : 0;
    }

    @Override
    public boolean hasError() {
        return hasLoadError;
    }

    @Override
    public void removeItem(CellRef cellRef) {
    }

    /**
     * Main result handler. A result is used only when the view is valid and its queryCounter
     * equals loadCounter. For a used result it clears the in-flight flag and ends the loading UI.
     * On failure it shows the error and retry. On success it filters the cells, merges them into
     * feedData by the refresh or paging rules, redraws, may start a follow-up refresh, and last
     * relays the cells to the detail side.
     */
    @Override
    public void onQueryResultLoaded(boolean success, ArticleQueryObj resObj) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), resObj}, this, changeQuickRedirect15, false, 17105, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), resObj}, this, changeQuickRedirect15, false, 17105, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            updateLoadMoreState();
        } else if (resObj == null || loadCounter != resObj.queryCounter) {
            updateLoadMoreState();
        } else {
            // Cleared before notifyLoadingStatus, so the host activity sees the page as idle.
            hasPendingRefresh = false;
            notifyLoadingStatus();
            getPresenter().reportFetchEvent(resObj, loadReason);
            // The query has ended: the footer's loading and the load-more line go (a failed load
            // shows the error with its retry below).
            loadingHolder.hideLoading();
            footerTitle.setText(null);
            // A refresh ends the pull animation. A paging result calls markPauseTime(true)
            // instead.
            if (isLoadingMore) {
                refreshLayout.onRefreshComplete();
            } else {
                markPauseTime(true);
            }
            String tab = "newtab";
            if ("__all__".equals(eventParams.mCategoryName)) {
                tab = "newtab";
            } else {
                tab = "category";
            }
            // isLoadingMore marks a refresh, so the label is refresh for a refresh and load_more
            // for paging. Both the error event and the done event use it.
            String position = "load_more";
            if (isLoadingMore) {
                position = "refresh";
            } else {
                position = "load_more";
            }

            if (!success) {
                reportLoadError(resObj, tab, position);
                loadingHolder.showRetry();
            } else {
                EventLogger2.logEvent(getActivity(), "load_status", tab + "_" + position + "_done", 0, 0, PerformanceTraceUtils.buildLoadStatus(context, resObj));
                // A local-first result read from the local cache counts as ended, and may trigger
                // a network refresh at the end of this method.
                boolean refreshAfterCache = resObj.localFirst && resObj.fromCache;
                // isEnded holds when the server reports no more data, or when the result came from
                // the cache in local-first mode. Example: a local-first cache read with noMoreData
                // false still sets both isEnded and refreshAfterCache.
                boolean isEnded = resObj.noMoreData || refreshAfterCache;
                // Taken before feedData changes, so it describes the list as it was shown before
                // this result.
                boolean isEmpty = adapter.isEmpty();
                // The retrieve size is counted before the download cells are removed, and the
                // filter size after, so the two events differ by the removed cells.
                reportRetrieveSize(resObj);
                removeAppDownloadCells(resObj.cellList, resObj.adModel);
                reportFilterSize(resObj);
                List<CellRef> dataList = resObj.cellList;
                // A single cell of a type other than 49 empties the whole page. Example: ten cells
                // including one article cell become an empty list, handled as no new cells.
                if (dataList == null || hasNoVideoCells(dataList)) {
                    dataList = Collections.emptyList();
                }

                List<CellRef> mergedList = new ArrayList<CellRef>();
                if (!dataList.isEmpty()) {
                    long time = resObj.localTimeStamp;
                    // Network data is stamped with the current time, while cached data keeps its
                    // own localTimeStamp. The two guide times move only for first-page responses,
                    // that is a positive behotTime or both times zero.
                    if (!resObj.fromCache) {
                        time = System.currentTimeMillis();
                        if ((resObj.behotTime > 0 || resObj.behotTime == 0 && resObj.minBehotTime == 0) && shouldShowGuide()) {
                            if (currentDataTime > 0) {
                                lastDataTime = currentDataTime;
                            }
                            currentDataTime = time;
                        }
                    }
                    // A cached result with localTimeStamp 0 stores no timestamp.
                    if (time > 0) {
                        appSettings.setTimestamp(eventParams.mCategoryName, time);
                    }
                } else if (isLoadingMore && !resObj.fromCache) {
                    appSettings.setTimestamp(eventParams.mCategoryName, System.currentTimeMillis());
                }

                // Saved because the refresh branch clears isLoadingMore at once, while the cache
                // release and the last-top-items reset further down depend on it.
                boolean wasLoadingMore = isLoadingMore;
                boolean hasMoreData;
                boolean scrollToTop;
                if (isLoadingMore) {
                    isLoadingMore = false;
                    // When the list was empty and a cached page arrived, the follow-up network
                    // refresh is skipped if the cache is younger than the background interval,
                    // which is read as seconds. Example: interval 600 and a cache stamped 200000
                    // ms ago gives 200000 < 600000, so refreshAfterCache becomes false.
                    if (isEmpty && !dataList.isEmpty() && resObj.localTimeStamp > 0) {
                        long now = System.currentTimeMillis();
                        long interval = appSettings.getBackgroundInterval();
                        long lastTime = resObj.localTimeStamp;
                        if (now - lastTime < interval * 1000) {
                            Logger.logError(TAG, "lastTime is " + lastTime + " and interval is " + interval * 1000);
                            refreshAfterCache = false;
                        }
                    }

                    // When the shown list already has cells and new cells arrived, feedData is
                    // emptied before the merge. This happens for a non-positive behotTime, or when
                    // the result has more data and is not at the end.
                    if (!adapter.isEmpty() && !dataList.isEmpty() && (resObj.behotTime <= 0 || !resObj.noMoreData && resObj.hasMore)) {
                        feedData.clear();
                    }

                    // fetchSize counts the merge output for the fetch_num monitor event and
                    // decides which branch follows.
                    mergedList = FeedListMerger.mergeByKey(feedData, dataList, false);
                    int fetchSize = mergedList.size();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("fetch_num", fetchSize);
                        MonitorReporter.reportEvent("hotsoon_video_request_fetch_number", 0, result);
                    } catch (JSONException e) {
                    }

                    // lastLoadTime only moves forward and never drops to an older maxBehotTime.
                    if (feedState.lastLoadTime < resObj.maxBehotTime) {
                        feedState.lastLoadTime = resObj.maxBehotTime;
                    }

                    // New cells go first. mergedList takes the old feedData after them, feedData
                    // is emptied, and the addAll further down puts the combined list back.
                    // Example: old A, B and new C give C, A, B.
                    if (fetchSize > 0) {
                        boolean isAdVisible = false;
                        if (resObj.adModel != null) {
                            isAdVisible = true;
                            showRefreshTip(resObj.adModel, false, fetchSize);
                        }
                        mergedList.addAll(feedData);
                        feedData.clear();
                        // An ended refresh allows loading in both directions. isLocal is false
                        // only when the list was empty and the result reports more cached data.
                        if (isEnded) {
                            feedState.isLocal = (!isEmpty || !resObj.hasMoreCache) ? true : false;
                            feedState.canLoadPrevious = true;
                            feedState.canLoadMore = true;
                        } else {
                            // A refresh that has not ended shows the new-item count unless an ad
                            // tip was shown. Without hasMore, the no-more footer appears only when
                            // the page tracker is ready.
                            if (fetchSize > 0 && !isAdVisible) {
                                showTipText(String.format(getString(Resources2.Strings.newItemsTip), fetchSize));
                            }
                            if (resObj.hasMore) {
                                feedState.isLocal = false;
                                feedState.canLoadPrevious = true;
                                feedState.canLoadMore = true;
                            } else if (loadingHolder != null && pageTracker.isReady()) {
                                loadingHolder.showLoadingMessage(Resources2.Strings.noMoreTip);
                            }
                        }
                        if (resObj.lastBehotTime > 0) {
                            feedState.lastRefreshTime = resObj.lastBehotTime;
                        }
                        // After a refresh with new cells the list scrolls to the top. hasMoreData
                        // is read only by the empty-merge path below.
                        hasMoreData = false;
                        scrollToTop = true;
                    } else {
                        if (isEmpty && resObj.lastBehotTime > 0) {
                            feedState.lastRefreshTime = resObj.lastBehotTime;
                        }
                        if (resObj.noMoreData) {
                            showTipDelayed(Resources2.Strings.refreshTip, true);
                            if (isEmpty) {
                                feedState.canLoadPrevious = false;
                            }
                        } else if (resObj.adModel == null) {
                            showRefreshTip((AdModel) null, true);
                        } else {
                            showRefreshTip(resObj.adModel, false);
                        }
                        return;
                    }
                } else {
                    // Paging passes true as the merge's third argument for cache or end-of-data
                    // results. At the end of data canLoadPrevious follows whether anything merged;
                    // otherwise canLoadMore follows hasMore.
                    boolean isAppend = resObj.noMoreData || resObj.fromCache;
                    mergedList = FeedListMerger.mergeByKey(feedData, dataList, isAppend);
                    if (resObj.noMoreData) {
                        hasMoreData = !mergedList.isEmpty();
                        feedState.canLoadPrevious = hasMoreData;
                        if (hasMoreData) {
                            feedState.isLocal = true;
                        }
                    } else {
                        hasMoreData = resObj.hasMore;
                        feedState.canLoadMore = hasMoreData;
                    }
                    // lastRefreshTime keeps the smallest positive value seen, so each load-more
                    // continues from the oldest item loaded.
                    if (resObj.lastBehotTime > 0 && feedState.lastRefreshTime > resObj.lastBehotTime) {
                        feedState.lastRefreshTime = resObj.lastBehotTime;
                    }
                    if (feedState.canLoadPrevious) {
                        loadingHolder.showContent();
                    }
                    scrollToTop = false;
                }

                // The presenter cache is released only after a refresh.
                if (!TextUtils.isEmpty(position) && "refresh".equals(position)) {
                    getPresenter().releaseCache();
                }
                // A refresh answered from the network resets the stored last top items for this
                // category.
                if (wasLoadingMore && !resObj.fromCache) {
                    LastTopItemsSettings.resetLastTopItems(getTitle());
                }
                // A non-empty merge is added to feedData and redrawn with reset. Otherwise
                // markPauseTime gets hasMoreData and the list is redrawn without reset.
                if (!mergedList.isEmpty()) {
                    feedData.addAll(mergedList);
                    refreshList(true, true);
                } else {
                    markPauseTime(hasMoreData);
                    refreshList(true, false);
                }
                if (scrollToTop) {
                    recyclerView.scrollToPosition(0);
                }

                // An automatic refresh is due when the category's refresh flag is set, the page is
                // not active, the result ended the data, and either the category is not throttled
                // or the launch auto-refresh switch is on. The flag is cleared once used, so it
                // triggers at most one such refresh.
                boolean shouldAutoRefresh = SettingsHolder.getInstance().hasCategoryRefreshFlag(eventParams.mCategoryName)
                        && !isActive && isEnded && (!appSettings.isRequestThrottled(eventParams.mCategoryName) || appSettings.getAbSettings().isTTHuoshanTabLaunchAutoRefreshEnable()) ? true : false;
                if (shouldAutoRefresh) {
                    SettingsHolder.getInstance().setCategoryRefreshFlag(eventParams.mCategoryName, false);
                }

                // Starts the follow-up network refresh with type 0, which loadData reports as
                // enter_auto, and only with a ready page tracker. Without a follow-up, a non-empty
                // feed stores lastLoadTime for the category.
                if ((refreshAfterCache || shouldAutoRefresh) && pageTracker.isReady()) {
                    isLoadingMore = true;
                    refreshType = 0;
                    loadData();
                } else if (!feedData.isEmpty()) {
                    appSettings.setItemDuration(eventParams.mCategoryName, feedState.lastLoadTime);
                }
                // Runs last, after feedData and the list have been updated.
                sendFilterMessage(resObj);
            }
        }
    }

    /**
     * Early callback for a current result. It starts the pull animation when a refresh runs and
     * the layout is idle, and it reports enter_auto refreshes. Results from older queries are
     * ignored.
     */
    @Override
    public void onQueryResult(ArticleQueryObj resObj) {
        if (PatchProxy.isSupport(new Object[]{resObj}, this, changeQuickRedirect15, false, 17110, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resObj}, this, changeQuickRedirect15, false, 17110, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (isViewValid() && resObj != null && loadCounter == resObj.queryCounter) {
            if (isLoadingMore && refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.refreshIfIdle();
            }
            if (isEnterAuto) {
                loadReason = "enter_auto";
                reportCategoryRefresh(loadReason);
                MonitorReporter.reportEvent("hotsoon_video_enter_auto_refresh", 0, new JSONObject());
            }
        }
    }

    @Override
    public void hideTip(int tipType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(tipType)}, this, changeQuickRedirect15, false, 17094, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(tipType)}, this, changeQuickRedirect15, false, 17094, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Tip 100 is the one whose action forces a refresh (see handleTipClick). Closing it stores
        // the time it was dismissed for this category.
        if (tipType == 100) {
            appSettings.setCacheEntryTime(eventParams.mCategoryName, System.currentTimeMillis());
        }
        super.hideTip(tipType);
    }

    /**
     * Passes the scroll to the base class, then calls onCellLayoutChanged.
     */
    @Override
    public void onViewScrollChanged(int v, int left, int top, int right) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(v), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right)}, this, changeQuickRedirect15, false, 17122, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(v), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right)}, this, changeQuickRedirect15, false, 17122, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onViewScrollChanged(v, left, top, right);
        onCellLayoutChanged();
    }

    /**
     * Prepares the detail entry for a tapped cell. Only type-49 cells with a non-empty
     * detail_schema go on; other type-49 cells report an error, and other cell types do nothing.
     * It stores the tab, sub tab, has-more flag, load-error state and the video id list in
     * DetailEnterParams. It adds query parameters to the schema, passes the built URL to
     * AppUtil.isSchemeSupported, and marks the red-packet settings as in detail.
     */
    @Override
    public void bindViewWithExtras(int cellPosition, View cellView, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(cellPosition), cellView, bundle}, this, changeQuickRedirect15, false, 17121, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(cellPosition), cellView, bundle}, this, changeQuickRedirect15, false, 17121, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Recorded before the item check, so even an item that is not a cell updates the
        // remembered view and position.
        cellViewRef = new WeakReference<View>(cellView);
        this.cellPosition = cellPosition;
        this.cellIndexFlag = 0;
        Object cellObj = adapter.getItem(cellPosition);
        if (!CellRef.class.isInstance(cellObj)) {
            Logger.logError(TAG, "cell");
            ExceptionReporter.reportError("!CellRef.class.isInstance(o)");
            return;
        }
        CellRef cellRef = (CellRef) cellObj;
        if (cellRef.cellType == 49) {
            UGCVideoEntity shortVideoEntity = cellRef.ugcVideo;
            if (shortVideoEntity != null && shortVideoEntity.raw_data != null && !StringUtils.isEmpty(shortVideoEntity.raw_data.detail_schema)) {
                isDetailOpened = true;
                String schema = shortVideoEntity.raw_data.detail_schema;
                DetailEnterParams.getInstance().setOnHotsoonTab(hasPendingLoad);
                DetailEnterParams.getInstance().setHasMore(feedState.canLoadMore ? 1 : 0);
                DetailEnterParams.getInstance().setHotsoonSubTab(subTab);
                // A refresh query in flight marks the entry with image info error and sets
                // hasLoadError. Otherwise any earlier error mark is cleared.
                if (!hasPendingRefresh || !isLoadingMore) {
                    hasLoadError = false;
                } else {
                    DetailEnterParams.getInstance().setImageInfo("error");
                    hasLoadError = true;
                }

                HttpRequestBuilder builder = new HttpRequestBuilder(schema);
                builder.addParam("enter_type", 1);
                builder.addParam("source_from", "video_feed");
                builder.addParam("is_on_hotsoon_tab", String.valueOf(hasPendingLoad));
                builder.addParam("has_more", feedState.canLoadMore ? 1 : 0);
                builder.addParam("decoupling_category_name", "hotsoon_video_detail_draw");
                builder.addParam("list_entrance", eventParams.mListEntrance);
                builder.addParam("category", eventParams.mCategoryName);
                if (cellRef.ugcVideo != null && cellRef.ugcVideo.raw_data != null
                        && cellRef.ugcVideo.raw_data.app_download != null) {
                    builder.addParam("app_download_flag", cellRef.ugcVideo.raw_data.app_download.flag);
                }
                ArrayList<String> videoIdList = new ArrayList<String>();
                // Collects the video ids from this cell up to the last visible position. Their
                // count goes into card_size.
                hasMoreCells = adapter.collectVideoIds(cellPosition, videoIdList, recyclerView.getLastVisiblePosition());
                DetailEnterParams.getInstance().setVideoList(videoIdList);
                builder.addParam("card_size", videoIdList.size());
                DetailEnterParams.getInstance().setEnterDetailType(4);
                AppUtil.isSchemeSupported(context, builder.build());
                ShortVideoRedPacketSettings.getInstance().setInHotsoonDetail(true);
                return;
            }
            ExceptionReporter.reportError("cellRef.ugcVideoEntity == null");
        }
    }

    /**
     * Sets up the page after the base class. It bumps loadCounter so results of earlier queries
     * are ignored, reads the arguments, and builds the adapter over the presenter's cache helper
     * and impression group. It then wires the refresh, statistics and scroll listeners. The
     * adapter is set on the list before the presenter receives it as provider.
     */
    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17079, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17079, new Class[0], Void.TYPE);
            return;
        }
        super.initData();
        loadCounter++;
        // The time this page's data setup started (no tracker object holds it elsewhere).
        startTimeMillis = System.currentTimeMillis();
        firstResume = true;
        refreshType = 0;
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            ((FeedTabHost) activity).addIRecentFragment(this);
        }
        networkHelper = new HttpHelper();
        isFeedView = activity instanceof FeedView;
        Bundle bundle = getArguments();
        // hasPendingLoad is read again from the key onCreate used. refer_type defaults to 1.
        if (bundle != null) {
            hasPendingLoad = bundle.getBoolean(BUNDLE_ON_HOTSOON_VIDEO_TAB);
            extra = bundle.getString("extra");
            pageNumber = bundle.getInt("refer_type", 1);
            concernId = bundle.getLong("concern_id");
            eventParams.mListEntrance = "main_tab";
        }
        if ("video".equals(eventParams.mCategoryName)) {
            ViewUtils.setMargins(dislikePanel, 0, -3, 0, -3);
        }
        lastCategoryName = eventParams.mCategoryName;
        categoryManager = CategoryManager.getInstance(activity);
        adapter = new FeedAdapter(rootView.getContext(), this, getPresenter().getCacheHelper(), getPresenter().getFeedImpressionGroup(), eventParams);
        recyclerView.setAdapter(adapter);
        getPresenter().setProvider(adapter);
        // The span gap and the bottom spacing are both 1 dp, converted to pixels for the
        // activity's density.
        int spanGap = (int) ViewUtils.dipToPx(activity, 1.0f);
        int margin = (int) ViewUtils.dipToPx(activity, 1.0f);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration.Builder().setBottomSpacing(margin).setSpanSpacing(spanGap).build();
        recyclerView.addItemDecoration(spacingItemDecoration);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setStatisticsListener(new PullRefreshCallbacks(this));
        refreshLayout.setOnScrollListener(new FeedScrollListener(this));
        footerSubtitle.setText(Resources2.Strings.footerHintText);
        refreshLayout.getLoadingLayoutProxy().setPullLabel(getString(Resources2.Strings.pullLabel));
        refreshLayout.getLoadingLayoutProxy().setReleaseLabel(getString(Resources2.Strings.releaseLabel));
        recyclerView.addScrollListenerToLayout(scrollListener);
    }

    /**
     * Called when this page becomes the selected tab. With from equal to 1 and no visible hint, it
     * first clears pageParams and marks itself visible. If no query is running, an empty list
     * always refreshes. A non-empty list refreshes only when the category is not throttled and the
     * page tracker is ready, with refreshType 0 so the reason is enter_auto. Otherwise the list is
     * redrawn with refreshList(true).
     */
    @Override
    public void notifyBecamePrimary(int from) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(from)}, this, changeQuickRedirect15, false, 17092, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(from)}, this, changeQuickRedirect15, false, 17092, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (from == 1 && !getUserVisibleHint()) {
            pageParams.clear();
            setUserVisibleHint(true);
        }
        if (!isViewValid()) {
            Logger.logDebug(TAG, "onSetAsPrimaryPage !viewValid ");
        } else {
            if (adapter.isEmpty()) {
                showLoadingView();
            }
            Logger.logDebug(TAG, "onSetAsPrimaryPage " + hasPendingRefresh);
            notifyLoadingStatus();
            if (!hasPendingRefresh) {
                boolean refreshFlag = adapter.isEmpty();
                if (!refreshFlag && !(eventParams == null || StringUtils.isEmpty(eventParams.mCategoryName))) {
                    refreshFlag = (!appSettings.isRequestThrottled(eventParams.mCategoryName)) || shouldRefreshOnVisible(from);
                    if (refreshFlag && pageTracker.isReady()) {
                        refreshType = 0;
                    } else {
                        refreshFlag = false;
                    }
                }
                if (Logger.isDebugEnabled()) {
                    Logger.logDebug(TAG, "need_refresh " + refreshFlag);
                }
                if (refreshFlag) {
                    startRefresh();
                } else {
                    refreshList(true);
                }
            }
        }
    }

    /**
     * Clears the visible hint only when leaving with reason 1.
     */
    @Override
    public void notifyResignPrimary(int reason) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect15, false, 17093, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect15, false, 17093, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (reason == 1 && getUserVisibleHint()) {
            setUserVisibleHint(false);
        }
    }

    /**
     * Tells a FeedTabHost activity that the loading state changed. Other activities are not told.
     */
    public void notifyLoadingStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17089, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            ((FeedTabHost) activity).onLoadingStatusChanged(this);
        }
    }

    /**
     * With a query in flight, it shows the loading tip, ends the pull animation and drops the
     * requested refreshType. Otherwise it marks a refresh, calls markPauseTime(false) and starts
     * loadData.
     */
    public void pullRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17096, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17096, new Class[0], Void.TYPE);
        } else if (hasPendingRefresh) {
            showTip(Resources2.Strings.loadingTip);
            refreshLayout.onRefreshComplete();
            refreshType = -1;
        } else {
            isLoadingMore = true;
            markPauseTime(false);
            if (Logger.isDebugEnabled()) {
                Logger.logDebug(TAG, "onPullRefresh");
            }
            loadData();
        }
    }

    /**
     * Bottom paging request. While a query runs or the list is empty, it only relays state.
     * Otherwise it shows the loading-more footer, or sends message 4 when a detail entry is open.
     * With no data either way it shows no-more. With a ready tracker and canLoadMore it loads now
     * or after a delay. When ready without canLoadMore it shows no-more. When not ready but with
     * older data it loads from the cache. In every other case it shows retry and an error toast.
     */
    void loadMoreOrRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17099, new Class[0], Void.TYPE);
        } else if (hasPendingRefresh) {
            updateLoadMoreState();
        } else if (adapter.isEmpty()) {
            updateLoadMoreState();
        } else {
            if (isDetailOpened) {
                Message msg = Message.obtain();
                msg.what = 4;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                loadingHolder.hideLoading();
                footerTitle.setText(Resources2.Strings.loadingMoreText);
            }
            if (!feedState.canLoadMore && !feedState.canLoadPrevious) {
                if (isDetailOpened) {
                    Message msg = Message.obtain();
                    msg.what = 5;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    loadingHolder.showLoadingMessage(Resources2.Strings.noMoreTip);
                }
                updateLoadMoreState();
            } else if (pageTracker.isReady()) {
                if (feedState.canLoadMore) {
                    long now = System.currentTimeMillis();
                    boolean isActiveFlag = isActive();
                    // Within 1000 ms of pauseStartTime, or on an inactive page, a detail entry
                    // loads at once, an inactive page without one does nothing, and an active page
                    // posts loadMoreRunnable after 1000 ms. Later than that, it loads at once with
                    // reason pre_load_more. Example: pauseStartTime 20000 and now 20400 on an
                    // active page gives the delayed post.
                    if (!isActiveFlag || now - pauseStartTime <= 1000) {
                        if (isDetailOpened) {
                            reportPreLoadMore();
                            loadData();
                        } else if (!isActiveFlag) {
                        } else {
                            if (handler != null) {
                                handler.removeCallbacks(loadMoreRunnable);
                                handler.postDelayed(loadMoreRunnable, 1000);
                            }
                        }
                    } else {
                        if (isDetailOpened) {
                            reportPreLoadMore();
                        } else {
                            pendingLoadReason = "pre_load_more";
                            loadReason = pendingLoadReason;
                            reportCategoryRefresh("pre_load_more");
                        }
                        loadData();
                    }
                } else {
                    if (isDetailOpened) {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } else {
                        loadingHolder.showLoadingMessage(Resources2.Strings.noMoreTip);
                    }
                    updateLoadMoreState();
                }
            } else if (feedState.canLoadPrevious) {
                if (isDetailOpened) {
                    if (StringUtils.isEmpty(pendingLoadReason)) {
                        pendingLoadReason = "pre_load_more_draw";
                        reportCategoryRefresh("pre_load_more_draw");
                    } else {
                        reportCategoryRefresh(pendingLoadReason);
                    }
                    loadData();
                } else {
                    pendingLoadReason = "pre_load_more";
                    reportCategoryRefresh(pendingLoadReason);
                    loadData();
                }
            } else {
                // Not ready and no new data: the error tip and the footer's retry are shown with no
                // query.
                updateLoadMoreState();
                loadingHolder.showRetry();
                ToastUtils.showToastWithIcon(getActivity(), Resources2.Strings.errorTip, Resources2.Drawable2.errorIcon);
            }
        }
    }

    /**
     * Starts a feed query. It first takes refreshType, pendingQueryType and pendingLoadReason and
     * resets them, so each request is used once. It stops with a tip when a query is already
     * running. It then chooses cache or network, sets the reason, marks the query in flight, bumps
     * loadCounter and calls the presenter.
     */
    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17102, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.logDebug(TAG, "queryData");
        }
        int queryType = refreshType;
        int backupType = pendingQueryType;
        String reason = pendingLoadReason;
        pendingQueryType = 0;
        refreshType = -1;
        pendingLoadReason = null;
        if (handler != null) {
            handler.removeMessages(101);
        }
        if (hasPendingRefresh) {
            showTip(Resources2.Strings.loadingTip);
        } else if (getActivity() != null && isActive() || isDetailOpened) {
            // An empty list is always loaded as a refresh.
            if (adapter.isEmpty()) {
                isLoadingMore = true;
            }
            boolean isCacheQuery = false;
            // Without a ready page tracker, checkNetworkRetry decides. A query it lets through is
            // a cache query.
            if (!pageTracker.isReady()) {
                loadingHolder.showLoading();
                if (checkNetworkRetry()) {
                    return;
                }
                isCacheQuery = true;
            } else if (!(isLoadingMore || feedState.canLoadMore)) {
                updateLoadMoreState();
                return;
            }

            if (queryType == 0) {
                isEnterAuto = true;
                reason = "enter_auto";
            } else {
                isEnterAuto = false;
            }

            // Paging that did not start as a pre_load_more, with no detail entry open, gets reason
            // load_more and reports it. A detail entry keeps its own reason. A refresh of type 5
            // logs the tip and pull new_tab events.
            if (!isLoadingMore) {
                if (!"pre_load_more".equals(reason) && !isDetailOpened) {
                    reason = "load_more";
                    reportCategoryRefresh("load_more");
                }
            } else if (queryType == 5) {
                reportNewTab("tip_refresh");
                reportNewTab("refresh_pull");
            }

            // A refresh hides the tip in the dislike panel when its id is 100, the tip whose click
            // asks for this refresh.
            if (isLoadingMore && ViewUtils.isVisible(dislikePanel)) {
                int id = getDislikeItemId();
                if (id == 100) {
                    hideTip();
                }
            }
            // Set before the presenter call, so onQueryResultLoaded finds the matching counter and
            // clears the flag.
            hasPendingRefresh = true;
            notifyLoadingStatus();
            loadCounter++;
            // Paging on a non-empty list shows the loading-more footer. A refresh or an empty list
            // shows the full loading state.
            if (!adapter.isEmpty() && !isLoadingMore) {
                if (isDetailOpened) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    loadingHolder.hideLoading();
                    footerTitle.setText(Resources2.Strings.loadingMoreText);
                }
            } else {
                loadingHolder.showLoading();
            }
            if (adapter.isEmpty()) {
                showLoadingView();
            }
            hideNoDataView();
            // A reason already set wins. Otherwise type 1 gives tab, 2 click, 4 auto, 6 last_read
            // and 7 pull, and any other type leaves the reason null. Example: a tip click sets
            // refreshType 5 and so reaches the presenter with a null reason.
            if (TextUtils.isEmpty(reason)) {
                switch (queryType) {
                    case 1:
                        reason = "tab";
                        break;
                    case 2:
                        reason = "click";
                        break;
                    case 4:
                        reason = "auto";
                        break;
                    case 6:
                        reason = "last_read";
                        break;
                    case 7:
                        reason = "pull";
                        break;
                    default:
                        break;
                }
            }
            // isCacheQuery is true only on the not-ready path. isLoadingMore tells the presenter
            // whether this query is a refresh.
            getPresenter().loadFeedData(loadCounter, isCacheQuery, false, reason, pageParameters, extra, isLoadingMore);
        }
    }

    /**
     * Starts the pull animation for a refresh when the layout is not already refreshing.
     */
    @Override
    public void onRefreshStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17103, new Class[0], Void.TYPE);
        } else if (isLoadingMore && refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.refreshIfIdle();
        }
    }

    /**
     * Request 110 is handled here: with RESULT_OK and appSettings set, it only marks
     * needRefreshAfterResult. Every other request goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect15, false, 17088, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect15, false, 17088, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode != 110) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && appSettings != null) {
            needRefreshAfterResult = true;
        }
    }

    /**
     * Reads the category, category id, tab flag and sub tab from the arguments. Without arguments
     * the category defaults to hotsoon_video. Either way the list entrance is main_tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect15, false, 17077, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect15, false, 17077, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        eventParams = getPresenter().getEventParams();
        Bundle arguments = getArguments();
        if (arguments != null) {
            eventParams.mCategoryName = arguments.getString("category");
            categoryId = arguments.getString(CATEGORY_ID);
            hasPendingLoad = arguments.getBoolean(BUNDLE_ON_HOTSOON_VIDEO_TAB);
            subTab = arguments.getString(BUNDLE_HUOSHAN_SUB_TAB);
        } else {
            eventParams.mCategoryName = "hotsoon_video";
        }
        eventParams.mListEntrance = "main_tab";
    }

    /**
     * Runs only with a valid view. Message 1 redraws from bundle flags, 2 scrolls to the open
     * cell, and 3 moves the open cell to the next or previous item that hasItemAt accepts.
     * Messages 4 and 5 set the footer, and 6 relays cells to the detail side.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect15, false, 17113, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect15, false, 17113, new Class[]{Message.class}, Void.TYPE);
        } else if (isViewValid()) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        refreshList(bundle.getBoolean("changed"), bundle.getBoolean("reset_data"));
                        return;
                    }
                    return;
                case 2:
                    scrollToCellAndUpdate(cellPosition + recyclerView.getHeaderViewsCount());
                    return;
                case 3:
                    if (recyclerView != null) {
                        int direct = msg.arg1;
                        boolean isFromCache = ((Boolean) msg.obj).booleanValue();
                        if (direct > 0) {
                            int count = adapter.getItemCount();
                            for (int i = cellPosition + 1; i < count; i++) {
                                if (adapter.hasItemAt(i)) {
                                    cellPosition = i;
                                    scrollToCell(cellPosition + recyclerView.getHeaderViewsCount(), -1);
                                    return;
                                }
                            }
                            return;
                        }
                        // The backward search starts one before the current cell. For a cached
                        // result with decouple strategy value 2, it starts at the cell itself.
                        // Example: cellPosition 5, cached, strategy 2 checks 5, then 4, and stops
                        // at the first item found.
                        int j = cellPosition - 1;
                        int ttHuoshanChannelDecoupleStategy = AppData.getInstance4().getAbSettings()
                                .getTTHuoshanChannelDecoupleStategy();
                        if (isFromCache && ttHuoshanChannelDecoupleStategy == 2) {
                            j = cellPosition;
                        }
                        for (; j >= 0; j--) {
                            if (j < adapter.getItemCount() && adapter.hasItemAt(j)) {
                                cellPosition = j;
                                int offset = recyclerView.getHeaderViewsCount() - 1;
                                scrollToCell(cellPosition + recyclerView.getHeaderViewsCount(), offset);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                case 4:
                    loadingHolder.hideLoading();
                    footerTitle.setText(Resources2.Strings.loadingMoreText);
                    return;
                case 5:
                    loadingHolder.showLoadingMessage(Resources2.Strings.noMoreTip);
                    return;
                case 6:
                    // A null or empty cell list relays no cells and uses hasMore as forceRefresh
                    // too. A non-empty list never forces.
                    if (msg.obj == null || ((List) msg.obj).size() <= 0) {
                        notifyLoadMoreData(null, msg.arg1 == 1, msg.arg1 == 1);
                        return;
                    } else {
                        notifyLoadMoreData((List) msg.obj, msg.arg1 == 1, false);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Tip 100 starts a refresh of type 5 when no query is running. Every other tip goes to the
     * base class.
     */
    @Override
    public void handleTipClick(int tipType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(tipType)}, this, changeQuickRedirect15, false, 17095, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(tipType)}, this, changeQuickRedirect15, false, 17095, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (tipType) {
            case 100:
                if (isViewValid() && !hasPendingRefresh) {
                    refreshType = 5;
                    refreshLayout.refreshNow();
                    return;
                }
                return;
            default:
                super.handleTipClick(tipType);
                return;
        }
    }

    /**
     * Applies the dislike picked for selectedCell. Reason 0 on a type-0 cell toggles mUserDislike
     * and logs only when it turns on; a null baseItem there returns early. Any valid cell type is
     * then recorded in the article database under its cell and list keys, and selectedCell is
     * cleared.
     */
    public void applyDislikeResult(int reasonIndex) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(reasonIndex)}, this, changeQuickRedirect15, false, 17126, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(reasonIndex)}, this, changeQuickRedirect15, false, 17126, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (selectedCell != null) {
            int cellType = selectedCell.cellType;
            if (reasonIndex == 0) {
                BaseItem baseItem = null;
                if (cellType == 0) {
                    baseItem = selectedCell.baseItem;
                    if (baseItem == null) {
                        return;
                    }
                    boolean disliked = !baseItem.mUserDislike;
                    baseItem.mUserDislike = disliked;
                    if (disliked) {
                        reportDislike(selectedCell, baseItem);
                    }
                }
            }
            ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(context);
            if (cacheHelper != null && CellRef.isValidCellType(cellType)) {
                cacheHelper.recordDislike(cellType, selectedCell.cellKey, selectedCell.listKey);
            }
            selectedCell = null;
        }
    }

    /**
     * Registers the seven listeners, inflates the list layout into contentContainer, then runs the
     * base bind. recyclerView is used only after super.onBindView returns.
     */
    @Override
    public void onBindView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect15, false, 17078, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect15, false, 17078, new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsLogger.registerListener(BaseAppData.shortVideoLoadMoreType, loadStatusListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoDoScrollType, dislikeListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoDislikeOrDeleteType, filterListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoExitType, channelChangeListener);
        AnalyticsLogger.registerListener(BaseAppData.shortVideoSyncDataType, networkListener);
        AnalyticsLogger.registerListener(BaseAppData.favoriteUgcDataSyncType, feedUpdateListener);
        AnalyticsLogger.registerListener(BaseAppData.notifyAppEnterBackgroundType, refreshEventListener);
        this.rootView = rootView;
        getArguments();
        contentContainer = (FrameLayout) rootView.findViewById(Resources2.Id.contentContainer);
        // The root (getLayoutId, inflated by LayoutFragment) holds the container; the list layout
        // that goes into it is the base's getColumnCount.
        int layoutId = getColumnCount();
        if (layoutId > 0) {
            LayoutInflater.from(getActivity()).inflate(layoutId, contentContainer, true);
        }
        super.onBindView(rootView);
        int cellBackgroundResId = Resources2.Colors.feedBackground;
        contentContainer.setBackgroundColor(getResources().getColor(cellBackgroundResId));
        // The cell background style is applied, then change animations are turned off, so updated
        // cells redraw in place without a cross-fade.
        FeedCellStyleConfig.applyCellBackground(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public int getDisplayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17124, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17124, new Class[0], Integer.TYPE)).intValue();
        }
        return super.getDisplayMode();
    }

    /**
     * A restored view never keeps a running pull animation.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect15, false, 17081, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect15, false, 17081, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Saves eventParams, the category id and the tab flag before the base state.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect15, false, 17076, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect15, false, 17076, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        bundle.putSerializable(BUNDLE_HUOSHAN_EVENT_PARAMS, this.eventParams);
        bundle.putString(CATEGORY_ID, this.categoryId);
        bundle.putBoolean(BUNDLE_ON_HOTSOON_VIDEO_TAB, this.hasPendingLoad);
        super.onSaveInstanceState(bundle);
    }

    public int getLayoutId() {
        return Resources2.Layout2.feedContentLayout;
    }

    /**
     * Tears down in order: the base class first, then the adapter reference, the presenter, the
     * image flag and pending HTTP requests. It then removes the seven listeners and the account
     * listener.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17085, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        if (adapter != null) {
            adapter = null;
        }
        stopPresenter();
        ArticleImageUtils.flag = false;
        if (networkHelper != null) {
            networkHelper.cancelRequests();
        }
        AnalyticsLogger.unregisterListener(BaseAppData.shortVideoLoadMoreType, loadStatusListener);
        AnalyticsLogger.unregisterListener(BaseAppData.shortVideoDoScrollType, dislikeListener);
        AnalyticsLogger.unregisterListener(BaseAppData.shortVideoDislikeOrDeleteType, filterListener);
        AnalyticsLogger.unregisterListener(BaseAppData.shortVideoExitType, channelChangeListener);
        AnalyticsLogger.unregisterListener(BaseAppData.shortVideoSyncDataType, networkListener);
        AnalyticsLogger.unregisterListener(BaseAppData.favoriteUgcDataSyncType, feedUpdateListener);
        AnalyticsLogger.unregisterListener(BaseAppData.notifyAppEnterBackgroundType, refreshEventListener);
        if (this.accountHelper != null) {
            SpipeData.getInstance().removeAccountListener(this.accountHelper);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17082, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        totalPausedTime += System.currentTimeMillis() - resumeTime;
        resumeTime = 0;
    }

    public void onCellLayoutChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17123, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17123, new Class[0], Void.TYPE);
        } else if (adapter != null && this.tipHelper != null && this.tipHelper.isSpacerCollapsed()) {
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17084, new Class[0], Void.TYPE);
            return;
        }
        // The reload flags are consumed once. refreshList redraws with alt before any query
        // starts.
        super.onResume();
        boolean alt = reloadOnResume || reloadOnResumeAlt;
        this.reloadOnResume = false;
        this.reloadOnResumeAlt = false;
        refreshList(alt);
        resumeTime = System.currentTimeMillis();
        if (this.handler != null) {
            this.handler.removeMessages(101);
        }
        // enable gates the automatic refresh. The first resume turns it off, and so does an empty
        // list, which loads directly instead when the page is enabled.
        boolean enable = true;
        if (firstResume) {
            firstResume = false;
            notifyLoadingStatus();
            enable = false;
        }
        if (adapter.isEmpty() && !hasPendingRefresh) {
            if (isEnabled()) {
                loadData();
            }
            enable = false;
        }
        boolean autoRefreshEnable = isEnabled() ? enable : false;
        needRefreshAfterResult = false;
        // A resume auto refresh needs all of these: no query running, not the first resume, a
        // non-empty list inside a FeedTabHost, a ready page tracker, an unthrottled category, an
        // inactive page and primary status. It runs as type 4 with reason auto, reported after the
        // query starts.
        if (!hasPendingRefresh && autoRefreshEnable && !adapter.isEmpty() && getActivity() instanceof FeedTabHost
                && pageTracker.isReady() && !appSettings.isRequestThrottled(eventParams.mCategoryName) && !isActive
                && isEnabled()) {
            refreshType = 4;
            isLoadingMore = true;
            loadReason = "auto";
            loadData();
            reportCategoryRefresh(loadReason);
        }
        if (ArticleUtils.enabled) {
            ArticleUtils.updateState(getActivity(), false);
        }
        // isActive is cleared at the end of each resume.
        isActive = false;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17125, new Class[0], Void.TYPE);
            return;
        }
        // Set before the base retry runs. loadData resets it to 0 on its next call.
        pendingQueryType = 1;
        super.onRetry();
    }

    /**
     * Becoming visible updates the presenter cache entry with change_channel, and hiding pauses
     * the cache. Either way the open-cell position returns to 0.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17083, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect15, false, 17083, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(visible);
        if (this.getPresenter() != null) {
            if (visible) {
                this.getPresenter().updateCacheEntry("change_channel");
            } else {
                this.getPresenter().pauseCache();
            }
        }
        this.cellPosition = 0;
    }

    /**
     * Inside a FeedTabHost the page is enabled only while it is the primary page. Elsewhere it is
     * always enabled.
     */
    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 17087, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 17087, new Class[0], Boolean.TYPE);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            return ((FeedTabHost) activity).isPrimaryPage(this);
        }
        return true;
    }
}
