/*
 * Loads one feed channel page by page and publishes the result through observable fields and lists
 * that a feed screen binds to. A caller sets a category with setCategory and a view with
 * setViewCallback. It then asks for a refresh through requestFeedWithReset or refreshWhenVisible,
 * or for the next page through requestFeed. checkCanLoad gates both kinds of request;
 * handleRefresh or handleLoadMore then builds an ArticleQueryObj and starts an ArticleQueryTask
 * whose handler calls back into onQueryResult and onQueryResultFlagged. Each request bumps
 * requestSeq, and a callback whose sequence no longer matches is dropped, so only the latest
 * request changes feedItems, pageState and the tips. A separate slide-feed query runs beside it
 * with its own sequence counter, handler and task reference.
 */
package com.ss.android.article.base.feature.feed.datasource;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.databinding.ObservableArrayList;
import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.SettingsHolder;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.feed.FeedPresenterProvider;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.feed.presenter.LastReadDataManager;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.PerformanceTraceUtils;
import com.ss.android.article.common.dislike.ArticleQueryHandler;
import com.ss.android.article.common.dislike.ArticleQueryListener;
import com.ss.android.article.common.module.OpenLinkInfo;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.ContextEventLogger;
import com.ss.android.common.applog.EventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.res.values.StringIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDataProvider implements FeedLoader<FeedRequest>, ArticleQueryListener {

    /**
     * Read by the PatchProxy guard at the top of most methods: when isSupport returns true, the
     * call goes to accessDispatch and the method's own body below the guard is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;


    /**
     * One event held back by sendOrDefer while deferLogs is set; flushDeferredLogs later passes
     * its five values, in the same order, to ContextEventLogger.logEvent.
     */
    private static class PendingLogEvent {
        private String category;
        private String label;
        private long startTime;
        private long extraTime;
        private JSONObject extraParams;

        public PendingLogEvent(String category, String label, long startTime, long extraTime, JSONObject extraParams) {
            this.category = category;
            this.label = label;
            this.startTime = startTime;
            this.extraTime = extraTime;
            this.extraParams = extraParams;
        }
    }

    /**
     * Screen-side callbacks. The provider holds the view only through a WeakReference and checks
     * get() for null before each call, so an unset or collected view just silences these
     * notifications.
     */
    public interface FeedView {
        /**
         * Called through notifyViewState at the end of onQueryResultFlagged; the last flag is true
         * only when a successful result reaches the final step, and isRefresh carries needClear
         * there.
         */
        void onViewStateChanged(boolean isInit, boolean isClick, boolean isRefresh, boolean isLoadMore);

        void onRefreshModeChanged(boolean isInit);

        void onListUpdated();

        /**
         * Queried through getVisibleCount after the list changes; without a view that helper
         * returns 0 instead of calling this.
         */
        int getFirstVisibleIndex();
    }

    /**
     * The feed screen that drives this provider; it is told about the feed through FeedView.
     */
    public interface Callback extends FeedView {
    }

    /**
     * Message shown as a tip over the feed: either plain text, or an ad model with an item count
     * or a retry flag. Each factory fills only its own fields and leaves the rest at Java defaults
     * (null, 0 or false).
     */
    public static class FeedTip {

        public static ChangeQuickRedirect patchRedirect;

        public String text;
        public AdModel adModel;
        public boolean isRetryable;
        public int tipCount;

        /**
         * Resolves the string resource at creation through BaseApplication; onQueryResultFlagged
         * uses this for error tips, passing the id from CommonUtils.getErrorStringRes.
         */
        public static FeedTip fromResId(int res) {
            if (PatchProxy.isSupport(new Object[]{res}, null, patchRedirect, true, 9483, new Class[]{Integer.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{res}, null, patchRedirect, true, 9483, new Class[]{Integer.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.text = BaseApplication.getInstance().getString(res);
            return tip;
        }

        public static FeedTip fromAd(AdModel adModel) {
            if (PatchProxy.isSupport(new Object[]{adModel}, null, patchRedirect, true, 9480, new Class[]{AdModel.class}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{adModel}, null, patchRedirect, true, 9480, new Class[]{AdModel.class}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = adModel;
            return tip;
        }

        /**
         * Used after a refresh that returned cells and an ad model; count is the number of
         * delivered cells, and a tip set this way stops the text tip with the new-item count.
         */
        public static FeedTip fromAdWithCount(AdModel adModel, int count) {
            if (PatchProxy.isSupport(new Object[]{adModel, new Integer(count)}, null, patchRedirect, true, 9482, new Class[]{AdModel.class, Integer.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{adModel, new Integer(count)}, null, patchRedirect, true, 9482, new Class[]{AdModel.class, Integer.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = adModel;
            tip.tipCount = count;
            return tip;
        }

        /**
         * onQueryResultFlagged calls this with a null ad and true when a refresh that is not a
         * head fetch delivers no cells and carries no ad model.
         */
        public static FeedTip fromAdWithFlag(AdModel adModel, boolean isRetryable) {
            if (PatchProxy.isSupport(new Object[]{adModel, new Byte(isRetryable ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9481, new Class[]{AdModel.class, Boolean.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{adModel, new Byte(isRetryable ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9481, new Class[]{AdModel.class, Boolean.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = adModel;
            tip.isRetryable = isRetryable;
            return tip;
        }

        /**
         * The tip text that the feed screen shows.
         */
        @Override
        public String toString() {
            // An ad tip has no text, so it renders as an empty string rather than as null.
            return text == null ? "" : text;
        }

        /**
         * Used for the busy, no-network and new-item-count tips.
         */
        public static FeedTip fromText(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, null, patchRedirect, true, 9484, new Class[]{String.class}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{text}, null, patchRedirect, true, 9484, new Class[]{String.class}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.text = text;
            return tip;
        }
    }

    /**
     * Starts as an empty reference, so get() returns null rather than the field itself being null;
     * setViewCallback replaces it.
     */
    private WeakReference<FeedView> viewRef = new WeakReference<>(null);

    /**
     * Sent with every query and log event. onQueryResultFlagged overwrites it from a refresh
     * result when AppData's feature flag is on and category.loadCount is 1, or is 2 with a topic
     * implementation present.
     */
    public final ObservableField<Long> concernId = new ObservableField<>(0L);
    /**
     * True from the start of handleRefresh or handleLoadMore until a matching flagged result
     * arrives. While it is set, checkCanLoad refuses new requests and refreshWhenVisible does
     * nothing; requestFeedWithReset with abortNow clears it and bumps requestSeq so the running
     * request's result is dropped.
     */
    public final ObservableField<Boolean> isLoading = new ObservableField<>(false);
    /**
     * Set after each refresh from task.needTryLocal(): true when the task reports it will not try
     * local data.
     */
    public final ObservableField<Boolean> cacheUsed = new ObservableField<>(false);
    /**
     * Decides whether requestFeed goes to handleRefresh or handleLoadMore, and whether a result is
     * merged as a refresh or as a page. It is cleared when a refresh result is handled or when an
     * offline refresh is refused.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(false);

    public final ObservableArrayList<OpenLinkInfo> headerCards = new ObservableArrayList<>();
    /**
     * The loaded cells; data and dataList below name this same list. Refresh cursors are read from
     * its first cell and load-more cursors from its last.
     */
    public final ObservableArrayList<CellRef> feedItems = new ObservableArrayList<>();
    /**
     * Paging state shared by all requests: the cursors lastLoadTime and lastRefreshTime and the
     * flags canLoadMore, canLoadPrevious, isLocal and loadState. Its fields are edited in place,
     * so pageState.notifyChange() must be called afterwards for observers to see the edits.
     */
    public final ObservableField<FeedListState> pageState = new ObservableField<>(new FeedListState());

    public final ObservableField<Boolean> hasLocalNews = new ObservableField<>(false);
    /**
     * Each set replaces the previous tip; checkCanLoad and onQueryResultFlagged are the only
     * writers in this class.
     */
    public final ObservableField<FeedTip> tipMessage = new ObservableField<>(null);
    /**
     * Written only by updateFeedList under the feed-clear A/B settings, and pruned alongside
     * feedItems when pending removals are applied.
     */
    public final ObservableArrayList<CellRef> displayItems = new ObservableArrayList<>();

    /*
     * The feed screen binds the same values under these names.
     */
    public final ObservableField<Boolean> loading = isLoading;
    /**
     * Each alias is the same observable object, so a set through either name fires the same
     * observers.
     */
    public final ObservableField<FeedListState> listState = pageState;
    public final ObservableArrayList<OpenLinkInfo> subChannels = headerCards;
    public final ObservableField<FeedTip> notifyMessage = tipMessage;
    public final ObservableArrayList<CellRef> data = feedItems;
    public final ObservableArrayList<CellRef> dataList = feedItems;
    /**
     * True while the running request is a load of the next page rather than a refresh.
     */
    public final ObservableField<Boolean> loadingMore = new ObservableField<>(false);
    /**
     * Mirrors !listState.canLoadMore each time the list state is published.
     */
    public final ObservableField<Boolean> noMoreData = new ObservableField<>(false);
    /**
     * True when the running refresh was started by a pull gesture.
     */
    public boolean refreshFromPull = false;

    /**
     * Must be set through setCategory before any request; checkCanLoad refuses to load while it is
     * null.
     */
    FeedCategory category;
    /**
     * Incremented by every refresh, every load more and every abort. A query carries the value it
     * was built with, and its results are handled only while that value still matches.
     */
    private int requestSeq = 0;

    public List<CellRef> historyItems = null;
    /**
     * While this is null, findItemById returns null and removeItems does nothing.
     */
    public List<CellRef> cacheItems = null;

    /**
     * Passed into each main query. A result with updateType 1 removes these cells from feedItems
     * and displayItems, and updateType 2 zeroes their reservedInt. After a successful refresh the
     * list is replaced with result.pendingCards; after any other result with updateType above 0 it
     * is just cleared.
     */
    private final ArrayList<CellRef> pendingRemovals = new ArrayList<>();
    /**
     * Held weakly, so a finished task can be collected; cancelCurrentTask cancels whatever task it
     * still reaches.
     */
    private WeakReference<ArticleQueryTask> currentTask = null;
    /**
     * Taken from result.prefetchLimit after each page result; when positive it replaces the
     * current list size as the count argument of a forceLoad load-more query.
     */
    private int prefetchCount = 0;
    /**
     * Set when a refresh request has type 0; onQueryResult then logs an enter_auto refresh event.
     */
    private boolean isEnterAuto = false;

    /**
     * Last-read bookkeeping: lastQueryTime is when the latest network refresh arrived and
     * prevQueryTime the one before. Both are seeded from the stored last-read cell in setCategory
     * and saved back after each qualifying network refresh.
     */
    private long prevQueryTime;
    private long lastQueryTime;
    private final ArticleQueryHandler queryCallback = new ArticleQueryHandler(this);
    /**
     * True only when a successful result needed a clear-and-reload but the network was down;
     * consumeRefreshFlag reads it once, and each new refresh resets it.
     */
    private boolean hasPendingRefresh = false;
    /**
     * shouldRequestLoadMore refuses a load more within 1000 ms after this stamp; 0 leaves no
     * throttle.
     */
    private long lastFetchTime = 0;

    /**
     * True while feedItems holds the six placeholder cells from showPlaceholder; isFeedEmpty
     * treats that state as empty.
     */
    public boolean showingPlaceholder = false;
    /**
     * Records that the latest result replaced a placeholder list; read through isPlaceholderShown.
     */
    public boolean placeholderShown = false;
    /**
     * Set only by refreshWhenVisible and cleared only by flushDeferredLogs.
     */
    private boolean deferLogs = false;
    private List<PendingLogEvent> deferredLogs = new ArrayList<>();

    /**
     * Start stamps for the fetch timing report. reportFetchTiming takes loadMoreTime for page
     * queries, otherwise the first nonzero of pull, tip and prefetch stamps, and resets all five
     * afterwards.
     */
    private long pullStartTime = 0;
    private long pullEndTime = 0;
    private long tipStartTime = 0;
    private long prefetchTime = 0;
    private long loadMoreTime = 0;

    private WeakReference<ArticleQueryTask> slideTask = null;
    /**
     * The slide-feed query has its own counter and handler, so starting it never touches
     * requestSeq or drops a main result.
     */
    int slideRequestSeq = 0;
    private ArticleQueryHandler slideCallback;
    private ArticleQueryListener slideListener = new FeedQueryListener(this);

    /**
     * Holds the real cells while placeholders are shown; restoreFromPlaceholder puts them back and
     * a successful result discards them.
     */
    private ArrayList<CellRef> placeholderBackup = new ArrayList<>();

    /**
     * Returns the application singleton rather than a screen context; queries, preferences,
     * strings and logs all use it.
     */
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9432, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9432, new Class[0], Context.class);
        }
        return NewMediaApp.getInstance();
    }

    public String getString(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 9433, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, 9433, new Class[]{Integer.TYPE}, String.class);
        }
        return NewMediaApp.getInstance().getResources().getString(resId);
    }

    /**
     * Calls set only when the value differs, so an equal id causes no set on the field.
     */
    public void setConcernId(long concernId) {
        if (PatchProxy.isSupport(new Object[]{new Long(concernId)}, this, patchRedirect, false, 9461, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(concernId)}, this, patchRedirect, false, 9461, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.concernId.get() != concernId) {
            this.concernId.set(concernId);
        }
    }

    /**
     * Also seeds the last-read times when loadCacheEnabled() holds, from the presenter's stored
     * cell for this task name. With no stored cell both times keep their previous values.
     */
    public void setCategory(FeedCategory cat) {
        if (PatchProxy.isSupport(new Object[]{cat}, this, patchRedirect, false, 9469, new Class[]{FeedCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cat}, this, patchRedirect, false, 9469, new Class[]{FeedCategory.class}, Void.TYPE);
        } else {
            category = cat;
            if (loadCacheEnabled()) {
                LastReadDataManager.LastReadCell lastReadCell = FeedPresenterProvider.getFeedPresenter().getCell(category.taskName);
                if (lastReadCell != null) {
                    prevQueryTime = lastReadCell.readTime;
                    lastQueryTime = lastReadCell.nextBehotTime;
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        setViewCallback(callback);
    }

    /**
     * Registering a view flushes events queued while none was set; the flush does something only
     * while deferLogs is true.
     */
    public void setViewCallback(FeedView viewCallback) {
        if (PatchProxy.isSupport(new Object[]{viewCallback}, this, patchRedirect, false, 9460, new Class[]{FeedView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewCallback}, this, patchRedirect, false, 9460, new Class[]{FeedView.class}, Void.TYPE);
        } else {
            viewRef = new WeakReference<>(viewCallback);
            flushDeferredLogs();
        }
    }

    /**
     * Entry for reaching the end of the list. After checkCanLoad, a request already in refresh
     * mode (checkCanLoad forces it when the list is empty) goes to handleRefresh. Otherwise
     * handleLoadMore runs, but at most once per second through shouldRequestLoadMore.
     */
    public void requestFeed(FeedRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 9436, new Class[]{FeedRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 9436, new Class[]{FeedRequest.class}, Void.TYPE);
        } else if (checkCanLoad(false, request.loaded)) {
            if (isRefreshing.get()) {
                handleRefresh(request);
            } else if (shouldRequestLoadMore()) {
                handleLoadMore(request);
            }
        }
    }

    /**
     * Starts a refresh whenever checkCanLoad allows. With abortNow, isLoading is cleared and
     * requestSeq bumped first, so the busy check cannot block and the running request's result
     * becomes stale; checkCanLoad then forces refresh mode.
     */
    public void requestFeedWithReset(FeedRequest request, boolean abortNow) {
        if (PatchProxy.isSupport(new Object[]{request, new Byte(abortNow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9435, new Class[]{FeedRequest.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, new Byte(abortNow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9435, new Class[]{FeedRequest.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (abortNow) {
            isLoading.set(false);
            requestSeq++;
        }
        if (checkCanLoad(abortNow, request.loaded)) {
            handleRefresh(request);
        }
    }

    /**
     * Decides whether a request may start and, as a side effect, may switch isRefreshing. Busy
     * refuses, with a busy tip unless loaded is set. abortNow or an empty list force refresh mode.
     * Offline, a refresh passes only on an empty list with canLoadPrevious set, otherwise it is
     * refused with a no-network tip, and a load more needs canLoadPrevious. Online, a refresh
     * always passes and a load more needs canLoadMore. For example, offline with three cells and a
     * pull refresh gives false plus the tip.
     */
    private boolean checkCanLoad(boolean abortNow, boolean loaded) {
        boolean canLoadMore;
        if (PatchProxy.isSupport(new Object[]{new Byte(abortNow ? (byte) 1 : (byte) 0), new Byte(loaded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9442, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(abortNow ? (byte) 1 : (byte) 0), new Byte(loaded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9442, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (category == null || feedItems == null) {
            return false;
        }
        // A request that arrives while another runs is dropped, not queued.
        if (isLoading.get()) {
            if (!loaded) {
                tipMessage.set(FeedTip.fromText(getString(StringIds.tipLoadingBusy)));
            }
            return false;
        }
        if (abortNow) {
            isRefreshing.set(true);
        }
        if (isFeedEmpty()) {
            isRefreshing.set(true);
        }
        if (getNetworkType() == NetworkUtils.NetworkType.NONE) {
            if (isRefreshing.get()) {
                if (!isFeedEmpty() || (isFeedEmpty() && !pageState.get().canLoadPrevious)) {
                    isRefreshing.set(false);
                    // Fires isLoading observers without changing its value, so they re-read state
                    // after refresh mode was dropped.
                    isLoading.notifyChange();
                    if (!loaded) {
                        tipMessage.set(FeedTip.fromText(getString(StringIds.tipNoNetwork)));
                    }
                    return false;
                }
                canLoadMore = true;
            } else {
                canLoadMore = pageState.get().canLoadPrevious;
            }
        } else if (!isRefreshing.get()) {
            canLoadMore = pageState.get().canLoadMore;
        } else {
            canLoadMore = true;
        }
        return canLoadMore;
    }

    /**
     * Turns a FeedRequest type into the refreshReason sent with the query. For example, types 0, 4
     * and 5 give 5, types 1 and 3 give 2, type 2 gives 4, and an unlisted type such as 9 gives 0.
     */
    private int mapRefreshType(int fromType) {
        switch (fromType) {
            case 0:
            case 4:
            case 5:
                return 5;
            case 1:
            case 3:
                return 2;
            case 2:
                return 4;
            case 6:
                return 3;
            case 7:
                return 1;
            case 10:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Linear search of cacheItems for the first cell whose article has the given item id; cells
     * without an article are skipped, and null comes back when nothing matches.
     */
    private CellRef findItemById(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 9451, new Class[]{Long.TYPE}, CellRef.class)) {
            return (CellRef) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 9451, new Class[]{Long.TYPE}, CellRef.class);
        } else if (cacheItems != null) {
            for (CellRef cellRef : cacheItems) {
                if (!(cellRef.article == null || cellRef.article.getItemId() != itemId)) {
                    return cellRef;
                }
            }
        }
        return null;
    }

    /**
     * Starts a refresh query. It takes the top cursor from the first cell unless the list is empty
     * or local, picks the offline and local flags from the network and list state, and builds one
     * of three query shapes from category.forceLoad and category.maxCount. It then tags the query
     * with the new requestSeq, starts the task and cancels the previous one.
     */
    private void handleRefresh(FeedRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 9437, new Class[]{FeedRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 9437, new Class[]{FeedRequest.class}, Void.TYPE);
            return;
        }
        // A preloaded request starts the prefetch stamp that reportFetchTiming falls back to.
        if (request.loaded) {
            prefetchTime = System.currentTimeMillis();
        }
        // A new refresh makes an earlier pending clear-and-reload unnecessary.
        hasPendingRefresh = false;
        isRefreshing.set(true);
        int type = request.type;
        String source = request.listTag;
        // Type 0 forces the enter_auto source and sets isEnterAuto, which onQueryResult reads to
        // log the event.
        if (type == 0) {
            isEnterAuto = true;
            source = "enter_auto";
        } else {
            isEnterAuto = false;
        }
        // The old and new event schemes are switched by separate A/B settings, so both, one or
        // neither may log for the same refresh.
        if (type == 4) {
            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                reportLoadAction("refresh_auto");
            }
            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                reportRefreshAction("auto");
            }
        } else if (type == 5) {
            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                reportLoadAction("tip_refresh");
                reportLoadAction("refresh_pull");
            }
            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                reportRefreshAction("tab_tip");
                reportRefreshAction("pull");
            }
        } else if (type == 6) {
            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                reportRefreshAction("last_read");
            }
        } else if (type == 9) {
            reportLoadAction("refresh_click_other_tip");
        }
        loadingMore.set(false);
        isLoading.set(true);
        // Bumping the sequence here makes any earlier query's results stale.
        requestSeq++;
        long topTime = 0;
        long reserved = 0;
        // Top cursor example: a first cell with behot time 1000 and lastLoadTime 1200 give topTime
        // 1200; with lastLoadTime 900 it stays 1000. reserved carries the first cell's cursor and
        // reaches only the maxCount query shape.
        if (!(isFeedEmpty() || pageState.get().isLocal)) {
            long behotTime = feedItems.get(0).behotTime;
            reserved = feedItems.get(0).cursor;
            topTime = behotTime;
            if (pageState.get().lastLoadTime > behotTime) {
                topTime = pageState.get().lastLoadTime;
            }
            Logger.debug("FeedDataProvider", "query top: " + pageState.get().lastLoadTime + " " + behotTime);
        }
        // An empty listTag falls back to a name chosen by type; types without a case keep the
        // empty source.
        if (TextUtils.isEmpty(source)) {
            switch (type) {
                case 4:
                    source = "auto";
                    break;
                case 5:
                    source = "tip";
                    break;
                case 6:
                    source = "last_read";
                    break;
                case 7:
                    source = "pull";
                    break;
            }
        }
        boolean offline = false;
        if (getNetworkType() == NetworkUtils.NetworkType.NONE) {
            offline = true;
        }
        // Local loading is asked only online with an empty list and no earlier load time;
        // forceLoad turns off both the offline and the local flag.
        boolean local = !offline && isFeedEmpty();
        if (pageState.get() != null && pageState.get().lastLoadTime > 0) {
            local = false;
        }
        if (category.forceLoad) {
            offline = false;
            local = false;
        }
        // Default query shape; the forceLoad shape and then the maxCount shape replace it when
        // they apply, so a maxCount other than -1 wins over forceLoad.
        ArticleQueryObj query = new ArticleQueryObj(requestSeq,
                category.taskName,
                offline,
                topTime,
                0,
                20,
                local,
                false,
                clearHistory(category.taskName),
                source,
                category.extraParam,
                category.apiUrl,
                category.useCache ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                category.priority,
                concernId.get());
        query.pendingRemovals = pendingRemovals;
        query.refreshMode = true;
        if (category.expireTime > 0) {
            query.movieId = category.expireTime;
        }
        if (category.forceLoad) {
            query = new ArticleQueryObj(requestSeq,
                    category.taskName,
                    offline,
                    topTime,
                    0,
                    0,
                    20, local, false,
                    clearHistory(category.taskName),
                    source,
                    category.extraParam,
                    category.apiUrl,
                    category.useCache ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                    category.priority,
                    concernId.get(),
                    category.pageType);
        }
        if (category.maxCount != -1) {
            query = new ArticleQueryObj(requestSeq,
                    category.taskName,
                    offline,
                    topTime,
                    0,
                    20,
                    local,
                    false,
                    clearHistory(category.taskName),
                    source,
                    category.apiUrl,
                    category.maxCount,
                    concernId.get(),
                    category.subTag,
                    reserved);
        }
        // Set after the shape is chosen, so whichever shape wins carries the refresh reason and
        // the loaded flag.
        query.refreshReason = mapRefreshType(request.type);
        query.loaded = request.loaded;
        // The local channel also sends the last feed category kept by AppData.
        if ("news_local".equals(category.taskName)) {
            query.localCity = AppData.getInstance().getLastFeedCategory();
        }
        // The new task starts before the old one is cancelled; the old one's results would already
        // fail the sequence check.
        ArticleQueryTask task = new ArticleQueryTask(getContext(), queryCallback, query);
        task.start();
        cancelCurrentTask();
        currentTask = new WeakReference<>(task);
        // The __all__ channel also starts AppData's interest fetch on each request.
        if ("__all__".equals(category.taskName)) {
            AppData.getInstance().startInterestFetch();
        }
        if (!task.needTryLocal()) {
            cacheUsed.set(true);
        } else {
            cacheUsed.set(false);
        }
    }

    /**
     * Reports a timing event for a finished query, then resets all five start stamps. The end time
     * is now plus 200 ms. A page query (minBehotTime above 0) is measured from loadMoreTime;
     * otherwise the first set stamp of pull, tip and prefetch is used. Nothing is sent unless the
     * query spent network or local time and a start stamp exists. For example, pullStartTime 800
     * ms ago gives a total of 1000.
     */
    private void reportFetchTiming(ArticleQueryObj query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, patchRedirect, false, 9456, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query}, this, patchRedirect, false, 9456, new Class[]{ArticleQueryObj.class}, Void.TYPE);
        } else if (query != null) {
            String eventName = "channel_fetch";
            long currentTime = System.currentTimeMillis() + 200;
            long beginTime = 0;
            if (query.minBehotTime > 0) {
                if (loadMoreTime > 0) {
                    beginTime = currentTime - loadMoreTime;
                }
            } else if (pullStartTime > 0) {
                beginTime = currentTime - pullStartTime;
            } else if (tipStartTime > 0) {
                beginTime = currentTime - tipStartTime;
            } else if (prefetchTime > 0) {
                beginTime = currentTime - prefetchTime;
            }
            if ((query != null && !(query.costTime <= 0 && query.localQueryCost <= 0)) && beginTime > 0) {
                JSONObject stats = new JSONObject();
                try {
                    // Priority 2 channels report the concern id under both keys instead of the
                    // task name.
                    if (category.priority == 2) {
                        stats.put("concern_id", concernId.get());
                        stats.put("category", concernId.get());
                    } else {
                        stats.put("category", category.taskName);
                    }
                    if (query.minBehotTime > 0) {
                        stats.put("is_refresh", 0);
                    } else {
                        stats.put("is_refresh", 1);
                    }
                    if (query.hasRetried) {
                        stats.put("has_retryed", 1);
                    } else {
                        stats.put("has_retryed", 0);
                    }
                    if (prefetchTime > 0) {
                        stats.put("is_prefetch", 1);
                    } else {
                        stats.put("is_prefetch", 0);
                    }
                    stats.put("total", beginTime);
                    // Gesture length is sent only for a refresh whose pull end came after its
                    // start.
                    if (!(query.minBehotTime > 0 || pullStartTime <= 0 || pullEndTime <= pullStartTime)) {
                        stats.put("gesture_duration", pullEndTime - pullStartTime);
                    }
                    if (query.costTime > 0) {
                        stats.put("gesture_to_net", query.requestTime - pullEndTime);
                        stats.put("network", query.costTime);
                        stats.put("net_to_parse", query.parseStartTime - query.endTime);
                        stats.put("parse_data_duration", query.parseCost);
                        stats.put("parse_to_db", query.storeStartTime - query.parseEndTime);
                        stats.put("db_duration", query.storeCost);
                    }
                    // Any local query time renames the event to channel_fetch_local.
                    if (query.localQueryCost > 0) {
                        eventName = "channel_fetch_local";
                        stats.put("local", query.localQueryCost);
                    } else {
                        eventName = "channel_fetch";
                    }
                    if (query.minBehotTime > 0) {
                        stats.put("db_to_show", currentTime - query.storeEndTime);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                MonitorReporter.reportJson(eventName, stats);
                if (Logger.isDebug()) {
                    Logger.info(eventName, stats.toString());
                }
            }
            // Reset even when nothing was sent, so a stamp never carries over to the next query.
            pullStartTime = 0;
            tipStartTime = 0;
            pullEndTime = 0;
            prefetchTime = 0;
            loadMoreTime = 0;
        }
    }

    /**
     * For each incoming cell with an article, finds the cached cell with the same item id and
     * removes that cached object from cacheItems and from feedItems; incoming cells themselves are
     * not changed.
     */
    private void removeItems(List<CellRef> itemsList) {
        if (PatchProxy.isSupport(new Object[]{itemsList}, this, patchRedirect, false, 9450, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemsList}, this, patchRedirect, false, 9450, new Class[]{List.class}, Void.TYPE);
        } else if (itemsList != null && cacheItems != null) {
            for (CellRef leftItem : itemsList) {
                if (!(leftItem == null || leftItem.article == null)) {
                    CellRef origItem = findItemById(leftItem.article.getItemId());
                    if (origItem != null) {
                        cacheItems.remove(origItem);
                        if (feedItems != null) {
                            feedItems.remove(origItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a query for the page below the last cell. Unless the source is pre_load_more, it is
     * renamed load_more and logged. The bottom cursor is the last cell's behot time, replaced by
     * pageState.lastRefreshTime when that is set and either earlier or the cell has none. For
     * example, a last cell at 5000 and lastRefreshTime 4000 give 4000.
     */
    private void handleLoadMore(FeedRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 9438, new Class[]{FeedRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 9438, new Class[]{FeedRequest.class}, Void.TYPE);
            return;
        }
        String source = request.listTag;
        if (!"pre_load_more".equals(source)) {
            source = "load_more";
            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                reportLoadAction("load_more");
            }
            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                reportRefreshAction("load_more");
            }
        }
        isEnterAuto = false;
        loadingMore.set(true);
        isLoading.set(true);
        requestSeq++;
        long bottomTime = 0;
        if (!isRefreshing.get()) {
            long behotTime = feedItems.get(feedItems.size() - 1).behotTime;
            bottomTime = behotTime;
            if (pageState.get().lastRefreshTime > 0 && (pageState.get().lastRefreshTime < behotTime || behotTime <= 0)) {
                bottomTime = pageState.get().lastRefreshTime;
            }
            Logger.debug("FeedDataProvider", "query bottom: " + pageState.get().lastRefreshTime + " " + behotTime);
            // A positive cursor starts the load-more stamp used by reportFetchTiming.
            if (bottomTime > 0) {
                loadMoreTime = System.currentTimeMillis();
            }
        }
        // The offline flag follows the network, but forceLoad sends false.
        boolean preOffline = false;
        if (getNetworkType() == NetworkUtils.NetworkType.NONE) {
            preOffline = true;
        }
        if (category.forceLoad) {
            preOffline = false;
        }
        ArticleQueryObj query = new ArticleQueryObj(requestSeq,
                category.taskName,
                preOffline,
                0,
                bottomTime,
                20,
                false, false,
                clearHistory(category.taskName),
                source,
                category.extraParam,
                category.apiUrl,
                category.useCache ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                category.priority,
                concernId.get());
        query.pendingRemovals = pendingRemovals;
        query.refreshMode = false;
        if (category.expireTime > 0) {
            query.movieId = category.expireTime;
        }
        // For forceLoad the count is the current list size, or prefetchCount when positive; for
        // example 40 cells and a prefetch limit of 10 give 10.
        if (category.forceLoad) {
            int loadCount = 0;
            if (feedItems != null) {
                loadCount = feedItems.size();
            }
            if (prefetchCount > 0) {
                loadCount = prefetchCount;
            }
            query = new ArticleQueryObj(requestSeq,
                    category.taskName,
                    preOffline,
                    0,
                    bottomTime,
                    loadCount,
                    20,
                    false, false,
                    clearHistory(category.taskName),
                    source,
                    category.extraParam,
                    category.apiUrl,
                    category.useCache ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                    category.priority,
                    concernId.get(),
                    category.pageType);
        }
        // As in handleRefresh, a maxCount other than -1 overrides the forceLoad shape; here the
        // last argument is 0 instead of a cursor.
        if (category.maxCount != -1) {
            query = new ArticleQueryObj(requestSeq,
                    category.taskName,
                    preOffline,
                    0,
                    bottomTime,
                    20,
                    false,
                    false,
                    clearHistory(category.taskName),
                    source,
                    category.apiUrl,
                    category.maxCount,
                    concernId.get(),
                    category.subTag,
                    0);
        }
        query.loaded = request.loaded;
        if ("news_local".equals(category.taskName)) {
            query.localCity = AppData.getInstance().getLastFeedCategory();
        }
        ArticleQueryTask task = new ArticleQueryTask(getContext(), queryCallback, query);
        task.start();
        cancelCurrentTask();
        currentTask = new WeakReference<>(task);
        if ("__all__".equals(category.taskName)) {
            AppData.getInstance().startInterestFetch();
        }
    }

    /**
     * Appends a cell built with -11 at the end of the given list.
     */
    private void addRefreshHistoryCard(List<CellRef> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 9446, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 9446, new Class[]{List.class}, Void.TYPE);
        } else {
            items.add(new CellRef(-11));
        }
    }

    /**
     * Only for __all__. The A/B count decides: a negative count adds the card each time, 0 never,
     * and a positive n adds it on the first n calls, counted in shared preferences. For example, n
     * = 2 adds it twice and then stops.
     */
    private void maybeAddRefreshHistory(List<CellRef> items, String taskName) {
        if (PatchProxy.isSupport(new Object[]{items, taskName}, this, patchRedirect, false, 9445, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, taskName}, this, patchRedirect, false, 9445, new Class[]{List.class, String.class}, Void.TYPE);
        } else if ("__all__".equals(taskName)) {
            int sets = AppData.getInstance().getAbSettings().getRefreshHistoryNotifyCount();
            if (sets < 0) {
                addRefreshHistoryCard(items);
            } else if (sets != 0) {
                SharedPreferences sp = getContext().getSharedPreferences("has_refresh_history_entry_show", Context.MODE_PRIVATE);
                int count = sp.getInt("has_show_count", 0);
                if (count < sets) {
                    sp.edit().putInt("has_show_count", count + 1).apply();
                    addRefreshHistoryCard(items);
                }
            }
        }
    }

    /**
     * Removes cells in place through the iterator, so the caller's list is changed. A type 0 cell
     * goes when its article asks to hide under embeded_ad; type 10 cells follow the rule below.
     * Null cells and cells of other types are kept.
     */
    private void removeAds(List<CellRef> items, AdModel placeHolderAd) {
        boolean toHide;
        if (PatchProxy.isSupport(new Object[]{items, placeHolderAd}, this, patchRedirect, false, 9449, new Class[]{List.class, AdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, placeHolderAd}, this, patchRedirect, false, 9449, new Class[]{List.class, AdModel.class}, Void.TYPE);
        } else if (items != null) {
            Iterator<CellRef> iterator = items.iterator();
            while (iterator.hasNext()) {
                CellRef cellRef = iterator.next();
                if (cellRef != null) {
                    toHide = false;
                    if (cellRef.cellType == 0) {
                        if (cellRef.article != null && cellRef.article.shouldHide(getContext(), "embeded_ad")) {
                            toHide = true;
                        }
                    } else if (cellRef.cellType == 10) {
                        VideoAd videoAd = cellRef.adCell;
                        // invalid ads, and installed apps the ad asks to hide, are dropped
                        if (videoAd == null || !videoAd.isValid() || (AppInstallUtils.isPackageInstalled(getContext(), videoAd.mPackage) && videoAd.checkHide(getContext(), "feed_download_ad"))) {
                            toHide = true;
                        }
                    }
                    if (toHide) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Applies the feed-clear A/B modes to displayItems. With clear-refresh on, a tip refresh
     * merges the displayed cells with the new ones through mergeByKey and clears feedItems; other
     * calls make displayItems a copy of the new cells. With clear-all-refresh on and a tip
     * refresh, displayItems is replaced and feedItems cleared. The history card is appended to the
     * given list after that copy, so it reaches feedItems through the caller but not displayItems.
     * With both modes off nothing changes.
     */
    private void updateFeedList(List<CellRef> cellRefList, boolean isMobileTip, String taskName) {
        if (PatchProxy.isSupport(new Object[]{cellRefList, new Byte(isMobileTip ? (byte) 1 : (byte) 0), taskName}, this, patchRedirect, false, 9444, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRefList, new Byte(isMobileTip ? (byte) 1 : (byte) 0), taskName}, this, patchRedirect, false, 9444, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else if (AppData.getInstance().getAbSettings().isFeedClearRefreshEnable()) {
            if (isMobileTip) {
                List<CellRef> displays = new ArrayList<>(displayItems);
                List<CellRef> tempItems = FeedListMerger.mergeByKey(displays, cellRefList, false);
                displayItems.clear();
                displayItems.addAll(tempItems);
                tempItems.addAll(displays);
                feedItems.clear();
                return;
            }
            displayItems.clear();
            displayItems.addAll(cellRefList);
        } else if (AppData.getInstance().getAbSettings().isFeedClearAllRefreshEnable() && isMobileTip) {
            displayItems.clear();
            displayItems.addAll(cellRefList);
            maybeAddRefreshHistory(cellRefList, taskName);
            feedItems.clear();
        }
    }

    /**
     * Early callback for the current request: tells the view whether the result is a refresh and,
     * for a type 0 entry refresh, logs enter_auto, under new_tab for __all__ and under category
     * with the task name otherwise.
     */
    @Override
    public void onQueryResult(ArticleQueryObj result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 9453, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 9453, new Class[]{ArticleQueryObj.class}, Void.TYPE);
        } else if (result != null && requestSeq == result.requestSeq) {
            if (viewRef.get() != null) {
                viewRef.get().onRefreshModeChanged(result.refreshMode);
            }
            if (isEnterAuto) {
                // If filling params throws, the event still goes out with the fields put so far.
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("category_id", category.taskName);
                    params.put("concern_id", concernId.get());
                    params.put("refer", 1);
                } catch (JSONException je) {
                }
                if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                    if ("__all__".equals(category.taskName)) {
                        reportEvent(getContext(), "new_tab", "refresh_enter_auto");
                    } else {
                        sendOrDefer(getContext(), "category", "refresh_enter_auto_" + category.taskName, 0, 0, params);
                    }
                }
                if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                    reportRefresh("enter_auto", params);
                }
            }
        }
    }

    /**
     * sourceTag keys the timestamps and item duration stored in AppData; category must already be
     * set.
     */
    public void setCategoryKey(String key) {
        category.sourceTag = key;
    }

    /**
     * Logs a category action. For __all__ it goes under new_tab with the bare tag; otherwise under
     * category, with the task name appended when includeName holds, for example load_more on
     * channel sports gives load_more_sports. The category's priority goes out as refer.
     */
    public void reportCategoryEvent(String tag, boolean includeName) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(includeName ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9464, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(includeName ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9464, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String category_name;
        String action;
        if (!"__all__".equals(category.taskName)) {
            category_name = "category";
            if (!includeName || tag == null || category.taskName == null) {
                action = tag;
            } else {
                action = tag + "_" + category.taskName;
            }
        } else {
            category_name = "new_tab";
            action = tag;
        }
        JsonParamsBuilder builder = new JsonParamsBuilder();
        builder.put("category_id", category.taskName);
        builder.put("refer", category.priority);
        builder.put("concern_id", concernId.get());
        sendOrDefer(getContext(), category_name, action, 0, 0, builder.getJson());
    }

    /**
     * Queries the ak_right_rec channel for the slide feed with its own sequence number and a
     * handler bound to FeedQueryListener. AppData.slideFeedRequested is set first so that
     * checkRefresh and tryPreloadSlideDown start no second query; isTimer is sent as the query's
     * auto flag.
     */
    public void preloadSlideFeed(boolean isTimer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isTimer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9441, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isTimer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9441, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AppData.getInstance().slideFeedRequested = true;
        slideRequestSeq++;
        ArticleQueryObj query = new ArticleQueryObj(slideRequestSeq, "ak_right_rec", false, 0, 0, 20, false, false, clearHistory("ak_right_rec"), "load_for_slide", category.extraParam, category.apiUrl, null, category.priority, concernId.get());
        query.refreshMode = false;
        query.auto = isTimer;
        slideCallback = new ArticleQueryHandler(slideListener);
        ArticleQueryTask task = new ArticleQueryTask(getContext(), slideCallback, query);
        task.start();
        cancelSlideTask();
        slideTask = new WeakReference<>(task);
    }

    /**
     * Main result handler. It applies pendingRemovals by updateType and reports timing and load
     * status. On failure it restores any placeholder list and shows an error tip. On success it
     * filters the cells, merges them into feedItems as a refresh or as a page, moves the pageState
     * cursors and flags, sets the new-item tip and may chain a clear-and-reload refresh. Each path
     * clears isLoading and loadingMore and ends in notifyViewState.
     */
    @Override
    public void onQueryResultFlagged(boolean isSuccess, ArticleQueryObj result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, patchRedirect, false, 9443, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, patchRedirect, false, 9443, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE);
        } else if (result != null && requestSeq == result.requestSeq) {
            // results of superseded requests are ignored by the sequence check above
            boolean needClean;
            boolean needClear;
            boolean isBackground;
            String baseName;
            String label;
            String errorType;
            // The loaded flag is read and then cleared on the result; an empty refresh answering a
            // preloaded request later starts a real refresh when online.
            boolean isCache = result.loaded;
            result.loaded = false;
            if (AppData.getInstance().hasFeatureFlag() && result.refreshMode && category.loadCount == 1) {
                concernId.set(result.concernId);
                if ("news_local".equals(category.taskName)) {
                }
            } else if (AppData.getInstance().hasFeatureFlag() && result.refreshMode
                    && TopicDependManager.getInstance().hasImpl() && category.loadCount == 2) {
                concernId.set(result.concernId);
                if ("news_local".equals(category.taskName)) {
                }
            }
            // Only a successful refresh replaces the pending cards from the result.
            boolean isSplashQuery = isRefreshing.get() && isSuccess;
            boolean isUpdated = false;
            // Type 1 removes each pending cell from feedItems and displayItems while feedItems is
            // non-empty; type 2 zeroes reservedInt on each pending cell and on equal cells in both
            // lists. isUpdated only records that a list was touched.
            switch (result.updateType) {
                case 1:
                    isUpdated = false;
                    if (pendingRemovals != null) {
                        if (pendingRemovals.size() != 0) {
                            isUpdated = false;
                            for (CellRef pendingCell : pendingRemovals) {
                                if (feedItems != null && feedItems.size() > 0) {
                                    feedItems.remove(pendingCell);
                                    if (displayItems != null) {
                                        displayItems.remove(pendingCell);
                                    }
                                    isUpdated = true;
                                }
                            }
                            break;
                        }
                        isUpdated = false;
                        break;
                    }
                    isUpdated = false;
                    break;
                case 2:
                    isUpdated = false;
                    if (pendingRemovals != null) {
                        if (pendingRemovals.size() != 0) {
                            isUpdated = false;
                            for (CellRef pendingCell2 : pendingRemovals) {
                                pendingCell2.reservedInt = 0;
                                if (feedItems != null && feedItems.size() > 0 && feedItems.contains(pendingCell2)) {
                                    feedItems.get(feedItems.indexOf(pendingCell2)).reservedInt = 0;
                                    isUpdated = true;
                                    if (displayItems != null) {
                                        int displayIndex = displayItems.indexOf(pendingCell2);
                                        if (displayIndex >= 0) {
                                            displayItems.get(displayIndex).reservedInt = 0;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        isUpdated = false;
                        break;
                    }
                    isUpdated = false;
                    break;
            }
            if (isSplashQuery) {
                pendingRemovals.clear();
                if (result.pendingCards != null) {
                    pendingRemovals.addAll(result.pendingCards);
                }
            } else if (result.updateType > 0) {
                pendingRemovals.clear();
            }
            // Bit 0 of feedFlag tells the local channel whether local news exists; it is read only
            // on refreshes.
            if (isRefreshing.get() && "news_local".equals(category.taskName)) {
                hasLocalNews.set((result.feedFlag & 1) > 0);
            }
            if (result.minBehotTime > 0) {
                reportFetchTiming(result);
            }
            // Load-more results arm the one-second throttle of shouldRequestLoadMore instead of
            // being timed here.
            if (isRefreshing.get()) {
                reportFetchTiming(result);
            } else {
                setLastFetchTime(true);
            }
            // Status event names join newtab or category, refresh or load_more and the outcome,
            // for example category_load_more_network_timeout.
            if ("__all__".equals(category.taskName)) {
                isBackground = true;
            } else {
                isBackground = false;
            }
            if (isBackground) {
                baseName = "newtab";
            } else {
                baseName = "category";
            }
            if (isRefreshing.get()) {
                label = "refresh";
            } else {
                label = "load_more";
            }
            // On failure the placeholder list is swapped back first. An error tip follows unless
            // the code is 19 with cells still listed, or no view is set.
            if (!isSuccess) {
                if (showingPlaceholder) {
                    placeholderShown = true;
                    restoreFromPlaceholder();
                    showingPlaceholder = false;
                }
                if ((result.errorCode != 19 || isFeedEmpty()) && viewRef.get() != null) {
                    tipMessage.set(FeedTip.fromResId(CommonUtils.getErrorStringRes(result.errorCode)));
                }
                if (isRefreshing.get()) {
                    isRefreshing.set(false);
                }
                // Codes 12 to 17 and 19 map to named causes; any other code, 18 included, is
                // reported as unknown_error.
                switch (result.errorCode) {
                    case 12:
                        errorType = "no_connections";
                        break;
                    case 13:
                        errorType = "connect_timeout";
                        break;
                    case 14:
                        errorType = "network_timeout";
                        break;
                    case 15:
                        errorType = "network_error";
                        break;
                    case 16:
                        errorType = "server_error";
                        break;
                    case 17:
                        errorType = "api_error";
                        break;
                    case 19:
                        errorType = "service_unavailable";
                        break;
                    default:
                        errorType = "unknown_error";
                        break;
                }
                // The result's costTime goes out as the event duration only on failures.
                sendOrDefer(getContext(), "load_status", baseName + "_" + label + "_" + errorType, result.costTime, 0, PerformanceTraceUtils.buildLoadStatus(getContext(), result));
                if (isUpdated) {
                    getVisibleCount();
                }
                isLoading.set(false);
                loadingMore.set(false);
                notifyViewState(result.refreshMode, result.fromCache, false, false);
            } else {
                sendOrDefer(getContext(), "load_status", baseName + "_" + label + "_" + "done", 0, 0, PerformanceTraceUtils.buildLoadStatus(getContext(), result));
                // needClear marks a local-first query answered from cache, which later asks for a
                // network reload; needClean also covers head fetches and makes a refresh reset the
                // paging flags.
                if (result.localFirst && result.fromCache) {
                    needClear = true;
                } else {
                    needClear = false;
                }
                if (result.headFetch || needClear) {
                    needClean = true;
                } else {
                    needClean = false;
                }
                // Captured before the placeholder list is dropped, so a list holding only
                // placeholders counts as empty.
                boolean isEmpty = isFeedEmpty();
                // Order: hidden ads are removed in place, the rest are filtered through AppData
                // into items, then cached cells with matching item ids are removed.
                removeAds(result.cellList, result.adModel);
                List<CellRef> items = AppData.getInstance().filterFeed(result.cellList);
                removeItems(result.cellList);
                new ArrayList<CellRef>();
                placeholderShown = false;
                // Placeholder cells are discarded, not restored, since real results take their
                // place.
                if (showingPlaceholder) {
                    feedItems.clear();
                    placeholderShown = true;
                    showingPlaceholder = false;
                }
                // A network refresh with no cells still stamps the current time; otherwise the
                // stamp is the result's local time, or now for network data, and 0 skips the
                // write.
                if (items == null || items.isEmpty()) {
                    if (isRefreshing.get() && !result.fromCache) {
                        AppData.getInstance().setTimestamp(category.sourceTag, System.currentTimeMillis());
                    }
                } else {
                    long now = result.localTimeStamp;
                    if (!result.fromCache) {
                        now = System.currentTimeMillis();
                        // Network data at the head (maxBehotTime above 0, or both cursors 0)
                        // rewrites the last-read cell: the earlier lastQueryTime moves to
                        // prevQueryTime and now becomes lastQueryTime. For example, refreshes at
                        // 100 and then 200 leave prev 100 and last 200.
                        if ((result.maxBehotTime > 0 || (result.maxBehotTime == 0 && result.minBehotTime == 0)) && loadCacheEnabled()) {
                            if (lastQueryTime > 0) {
                                prevQueryTime = lastQueryTime;
                            }
                            lastQueryTime = now;
                            FeedPresenterProvider.getFeedPresenter().clearLastReadCell(category.taskName);
                            FeedPresenterProvider.getFeedPresenter().setLastReadCell(category.taskName, prevQueryTime, result.clickable, result.maxBehotTime, lastQueryTime, result.cursor);
                        }
                    }
                    if (now > 0) {
                        AppData.getInstance().setTimestamp(category.sourceTag, now);
                    }
                }
                boolean hasMore;
                if (isRefreshing.get()) {
                    isRefreshing.set(false);
                    int newCount = 0;
                    // A first fill from a recent local cache cancels the reload: within the
                    // background interval, or within 10 s of AppData's default timestamp, which
                    // also calls onFeedRefresh(0). For example, a 600 s interval and a cache
                    // 300000 ms old give needClear false. Priority 2 channels always reload.
                    if (isEmpty && !items.isEmpty() && result.localTimeStamp > 0) {
                        long nowL = System.currentTimeMillis();
                        long intervalMs = 1000L * AppData.getInstance().getBackgroundInterval();
                        long lastTimeL = result.localTimeStamp;
                        Logger.info("FeedDataProvider", "lastTime is " + lastTimeL + " and interval is " + intervalMs + " and ? " + (nowL - lastTimeL));
                        if (nowL - lastTimeL < intervalMs) {
                            Logger.info("FeedDataProvider", "lastTime is " + lastTimeL + " and interval is " + intervalMs);
                            needClear = false;
                        }
                        if (needClear && nowL - AppData.getInstance().getDefaultTimestamp() < 10000L) {
                            Logger.info("FeedDataProvider", "lastApnTime is " + lastTimeL + " and interval is 10s");
                            needClear = false;
                            AppData.getInstance().onFeedRefresh(0L);
                        }
                        if (category.priority == 2) {
                            needClear = true;
                        }
                    }
                    // With cells already listed and a result that is not a head fetch with more to
                    // come, the merge is used only to count unread cells, never below 0; feedItems
                    // is then cleared, so only the new cells go on below.
                    if (!isFeedEmpty() && !items.isEmpty() && (result.maxBehotTime <= 0 || (!result.headFetch && result.hasMore))) {
                        List<CellRef> mergedItems = FeedListMerger.mergeByKey(feedItems, items, false);
                        newCount = mergedItems.size();
                        for (CellRef itemData : mergedItems) {
                            if (itemData.article != null && itemData.article.mReadTimestamp > 0) {
                                newCount--;
                            }
                        }
                        if (newCount < 0) {
                            newCount = 0;
                        }
                        feedItems.clear();
                        isUpdated = true;
                    }
                    // On an empty list loadState comes from login state for a clean result, else
                    // from needUpdate. Otherwise old and new cells are merged, and every merged
                    // cell not yet read counts as new.
                    if (isFeedEmpty()) {
                        boolean loadedState;
                        if (needClean) {
                            loadedState = SpipeData.getInstance().isLogin();
                        } else {
                            loadedState = result.needUpdate;
                        }
                        if (loadedState) {
                            pageState.get().loadState = 0;
                        } else {
                            pageState.get().loadState = 1;
                        }
                    } else {
                        items = FeedListMerger.mergeByKey(feedItems, items, false);
                        isUpdated = true;
                        newCount = items.size();
                        for (CellRef itemData2 : items) {
                            if (itemData2.article != null && itemData2.article.mReadTimestamp > 0) {
                                newCount--;
                            }
                        }
                        if (newCount < 0) {
                            newCount = 0;
                        }
                        pageState.get().updateLoadState(result.needUpdate);
                    }
                    int itemCount = items.size();
                    // lastLoadTime only moves forward, to the newest behot time seen.
                    if (pageState.get().lastLoadTime < result.maxBehotTime) {
                        pageState.get().lastLoadTime = result.maxBehotTime;
                    }
                    // A refresh that yielded no cells ends here. It may record lastRefreshTime on
                    // a first fill, stops head paging after an empty head fetch, shows an ad tip
                    // or a retryable empty tip otherwise, and publishes state. It then starts a
                    // real refresh when the result answered a preloaded request and the network is
                    // up.
                    if (itemCount <= 0) {
                        if (isEmpty && result.lastBehotTime > 0) {
                            pageState.get().lastRefreshTime = result.lastBehotTime;
                        }
                        if (result.headFetch) {
                            if (isEmpty) {
                                pageState.get().canLoadPrevious = false;
                            }
                        } else if (viewRef.get() != null) {
                            if (result.adModel != null) {
                                tipMessage.set(FeedTip.fromAd(result.adModel));
                            } else {
                                tipMessage.set(FeedTip.fromAdWithFlag(null, true));
                            }
                        }
                        if (isUpdated || showingPlaceholder || placeholderShown) {
                            getVisibleCount();
                        }
                        // onListUpdated fires only for maxCount channels whose list is still empty
                        // while online.
                        if (viewRef.get() != null && !(category.maxCount == -1 || !isFeedEmpty() || getNetworkType() ==
                                NetworkUtils.NetworkType.NONE)) {
                            viewRef.get().onListUpdated();
                        }
                        noMoreData.set(!pageState.get().canLoadMore);
                pageState.notifyChange();
                        isLoading.set(false);
                        loadingMore.set(false);
                        if (!(!isCache || getNetworkType() == NetworkUtils.NetworkType.NONE)) {
                            requestRefresh();
                        }
                        notifyViewState(result.refreshMode, result.fromCache, false, false);
                        return;
                    }
                    boolean tipSet;
                    if (result.adModel != null) {
                        tipMessage.set(FeedTip.fromAdWithCount(result.adModel, itemCount));
                        tipSet = true;
                    } else {
                        tipSet = false;
                    }
                    // updateFeedList may clear feedItems; what remains is appended after the new
                    // cells, then feedItems is emptied and refilled from items below.
                    updateFeedList(items, true, result.category);
                    items.addAll(feedItems);
                    feedItems.clear();
                    // A clean result resets paging; isLocal is false only when the list was empty
                    // and the local store was empty too.
                    if (needClean) {
                        pageState.get().isLocal = !isEmpty || !result.localEmpty;
                        pageState.get().canLoadPrevious = true;
                        pageState.get().canLoadMore = true;
                    } else {
                        // newCount is clamped to the delivered count; for example, 12 unread
                        // merged cells with 8 delivered show 8. The text tip needs no ad tip, no
                        // forceLoad and a view.
                        if (newCount < 0 || newCount > itemCount) {
                            newCount = itemCount;
                        }
                        if (newCount > 0 && !tipSet && !category.forceLoad && viewRef.get() != null) {
                            String tipStr = String.format(getString(StringIds.tipNewItemCount), newCount);
                            tipMessage.set(FeedTip.fromText(tipStr));
                        }
                        if (result.hasMore) {
                            pageState.get().isLocal = false;
                            pageState.get().canLoadPrevious = true;
                            pageState.get().canLoadMore = true;
                        }
                    }
                    if (result.lastBehotTime > 0) {
                        pageState.get().lastRefreshTime = result.lastBehotTime;
                    }
                    hasMore = false;
                } else {
                    // Head fetches and cache answers merge as preloads. A head fetch drives
                    // canLoadPrevious and isLocal; a tail page drives canLoadMore, loadState and
                    // prefetchCount.
                    boolean isPreload;
                    if (result.headFetch || result.fromCache) {
                        isPreload = true;
                    } else {
                        isPreload = false;
                    }
                    items = FeedListMerger.mergeByKey(feedItems, items, isPreload);
                    if (result.headFetch) {
                        hasMore = !items.isEmpty();
                        pageState.get().canLoadPrevious = hasMore;
                        if (hasMore) {
                            pageState.get().isLocal = true;
                        }
                    } else {
                        hasMore = result.hasMore;
                        pageState.get().canLoadMore = hasMore;
                        pageState.get().updateLoadState(result.needUpdate);
                        prefetchCount = result.prefetchLimit;
                    }
                    // lastRefreshTime moves to an older tail, or to any tail when the
                    // load-more-new-data setting is on.
                    if (result.lastBehotTime > 0 && (pageState.get().lastRefreshTime > result.lastBehotTime ||
                            shouldLoadMoreNewData())) {
                        pageState.get().lastRefreshTime = result.lastBehotTime;
                    }
                }
                // Cells are appended at the end; with none, the throttle stamp follows hasMore,
                // set when more exists and cleared otherwise.
                if (!items.isEmpty()) {
                    feedItems.addAll(items);
                    getVisibleCount();
                } else {
                    setLastFetchTime(hasMore);
                    getVisibleCount();
                }
                // Header cards are replaced wholesale unless the result has none or asks to keep
                // the current ones.
                if (!(result.openLinks == null || result.skipHeaderCards)) {
                    headerCards.clear();
                    headerCards.addAll(result.openLinks);
                }
                // noMoreData mirrors canLoadMore, and observers hear of pageState only after all
                // of its in-place edits.
                noMoreData.set(!pageState.get().canLoadMore);
                pageState.notifyChange();
                isLoading.set(false);
                loadingMore.set(false);
                // A cold-start refresh runs once per category: with the setting on, needClean set
                // and the category still marked, the mark is cleared and a refresh follows.
                boolean coldStartRefresh = false;
                if (AppData.getInstance().getAbSettings().refreshInColdStart()) {
                    if (SettingsHolder.getInstance().isColdStartRefreshed(result.category) && needClean) {
                        coldStartRefresh = true;
                    } else {
                        coldStartRefresh = false;
                    }
                    if (coldStartRefresh) {
                        SettingsHolder.getInstance().setColdStartRefreshed(result.category, false);
                    }
                }
                // Offline or with nothing to reload, needClear is kept for consumeRefreshFlag and
                // a non-empty list saves lastLoadTime as the item duration. Otherwise a
                // clear-and-reload refresh starts at once, after isLoading was already cleared
                // above so checkCanLoad does not see it as busy.
                if ((!needClear && !coldStartRefresh) || getNetworkType() == NetworkUtils.NetworkType.NONE) {
                    hasPendingRefresh = needClear;
                    if (!isFeedEmpty()) {
                        AppData.getInstance().setItemDuration(category.sourceTag, pageState.get().lastLoadTime);
                    }
                } else {
                    hasPendingRefresh = false;
                    requestRefresh();
                }
                notifyViewState(result.refreshMode, result.fromCache, needClear, true);
            }
        }
    }

    /**
     * true stamps now and arms the one-second load-more throttle; false clears it.
     */
    public void setLastFetchTime(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9458, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9458, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (success) {
            lastFetchTime = System.currentTimeMillis();
        } else {
            lastFetchTime = 0;
        }
    }

    private void notifyViewState(boolean isInit, boolean isClick, boolean isRefresh, boolean isLoadMore) {
        FeedView listener;
        if (PatchProxy.isSupport(new Object[]{new Byte(isInit ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0), new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9447, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isInit ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0), new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9447, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (viewRef.get() != null) {
            listener = viewRef.get();
            listener.onViewStateChanged(isInit, isClick, isRefresh, isLoadMore);
        }
    }

    /**
     * Starts a type 0 preloaded refresh unless a request is running; the loaded flag keeps busy
     * and no-network tips from showing.
     */
    public void refreshWhenVisible() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9434, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9434, new Class[0], Void.TYPE);
        } else if (!isLoading.get()) {
            // Without a registered view, logs are held back until one registers, and
            // setViewCallback then flushes them.
            deferLogs = viewRef.get() == null;
            FeedRequest request = FeedRequest.createWithType(0, "");
            request.loaded = true;
            requestFeedWithReset(request, false);
        }
    }

    /**
     * Old-scheme event, with the task name appended outside __all__.
     */
    public void reportLoadAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 9463, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, 9463, new Class[]{String.class}, Void.TYPE);
        } else {
            reportCategoryEvent(action, true);
        }
    }

    private void reportRefreshAction(String refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, patchRedirect, false, 9466, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, patchRedirect, false, 9466, new Class[]{String.class}, Void.TYPE);
        } else {
            reportRefresh(refreshType, null);
        }
    }

    /**
     * New-scheme category_refresh event carrying category_name, refresh_type and the extra fields.
     * With silence refresh on, auto and enter_auto refreshes get auto_type background, or silence
     * just after leaving a video detail, and reset AppData's scrolling flag.
     */
    private void reportRefresh(String from, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{from, extra}, this, patchRedirect, false, 9465, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, extra}, this, patchRedirect, false, 9465, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("category_name", category.taskName).put("refresh_type", from);
        if (AppData.getInstance().getAbSettings().isApplogStaging()) {
            builder.put("_staging_flag", 1);
        }
        builder.putAll(extra);
        if (AppData.getInstance().getAbSettings().isSilenceRefreshOpen()) {
            String category = "background";
            if (!("auto".equals(from) || "enter_auto".equals(from))) {
                category = null;
            } else if (AppData.getInstance().isExitVideoDetail()) {
                category = "silence";
            }
            if (category != null) {
                builder.put("auto_type", category);
                AppData.getInstance().setFeedScrolling(false);
            }
        }
        String name = "category_refresh";
        EventLogger.logEvent(name, builder.getJson());
    }

    /**
     * Chained refresh after a result: it marks refresh mode, treats the request as preloaded when
     * no view is set, and swaps in placeholders before requesting.
     */
    private void requestRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9448, new Class[0], Void.TYPE);
            return;
        }
        isRefreshing.set(true);
        FeedRequest request = FeedRequest.createWithType(0, "");
        request.loaded = viewRef.get() == null;
        showPlaceholder();
        requestFeedWithReset(request, false);
    }

    /**
     * Starts the slide-feed preload in timer mode while AppData.slideFeedRequested is unset and
     * the network is up.
     */
    public void checkRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9439, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9439, new Class[0], Void.TYPE);
        } else if (!AppData.getInstance().slideFeedRequested) {
            if (getNetworkType() != NetworkUtils.NetworkType.NONE) {
                preloadSlideFeed(true);
            }
        }
    }

    /**
     * Asks the app settings whether this task's history is cleared; every query sends the answer.
     */
    public boolean clearHistory(String taskName) {
        if (PatchProxy.isSupport(new Object[]{taskName}, this, patchRedirect, false, 9478, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{taskName}, this, patchRedirect, false, 9478, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance().getAppSettings().clearCategoryHistory(taskName);
    }

    /**
     * Returns the view's first visible index, or 0 without a view.
     */
    private int getVisibleCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9452, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9452, new Class[0], Integer.TYPE)).intValue();
        }
        if (viewRef.get() != null) {
            return viewRef.get().getFirstVisibleIndex();
        }
        return 0;
    }

    /**
     * A/B switch read when a page result decides whether to move lastRefreshTime.
     */
    private boolean shouldLoadMoreNewData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9459, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9459, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance().getAbSettings().isFeedLoadMoreNewData();
    }

    /**
     * Like checkRefresh but not in timer mode, and also skipped once AppData.isLoadingDone is set;
     * the patch guard here is written with the branches swapped but dispatches the same way.
     */
    public void tryPreloadSlideDown() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9440, new Class[0], Void.TYPE)) {
            if (!AppData.getInstance().slideFeedRequested && !AppData.getInstance().isLoadingDone) {
                if (getNetworkType() != NetworkUtils.NetworkType.NONE) {
                    preloadSlideFeed(false);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9440, new Class[0], Void.TYPE);
        }
    }

    /**
     * Called right after a new task starts, so it cancels the previous one, and it drops the
     * reference either way.
     */
    private void cancelCurrentTask() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9454, new Class[0], Void.TYPE);
            return;
        }
        ArticleQueryTask task = null;
        if (currentTask != null) {
            task = currentTask.get();
        }
        if (task != null) {
            task.cancel();
        }
        currentTask = null;
    }

    /**
     * Called after a new slide task starts, and from pause.
     */
    private void cancelSlideTask() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9455, new Class[0], Void.TYPE);
            return;
        }
        ArticleQueryTask task = null;
        if (slideTask != null) {
            task = slideTask.get();
        }
        if (task != null) {
            task.cancel();
        }
        slideTask = null;
    }

    /**
     * Queues the event while deferLogs is set; otherwise logs it at once through
     * ContextEventLogger.
     */
    private void sendOrDefer(Context context, String category, String tag, long duration, long parameter2, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{context, category, tag, new Long(duration), new Long(parameter2), json}, this, patchRedirect, false, 9467, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, tag, new Long(duration), new Long(parameter2), json}, this, patchRedirect, false, 9467, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else if (deferLogs) {
            deferredLogs.add(new PendingLogEvent(category, tag, duration, parameter2, json));
        } else {
            ContextEventLogger.logEvent(context, category, tag, duration, parameter2, json);
        }
    }

    private void reportEvent(Context context, String category, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, category, tag}, this, patchRedirect, false, 9468, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, tag}, this, patchRedirect, false, 9468, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            sendOrDefer(context, category, tag, 0, 0, null);
        }
    }

    /**
     * Replays queued events in order using the application context, not the context given when
     * each was queued.
     */
    private void flushDeferredLogs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9473, new Class[0], Void.TYPE);
        } else if (deferLogs) {
            deferLogs = false;
            if (deferredLogs != null) {
                for (PendingLogEvent pendingLog : deferredLogs) {
                    ContextEventLogger.logEvent(BaseApplication.getAppContext(), pendingLog.category, pendingLog.label, pendingLog.startTime, pendingLog.extraTime, pendingLog.extraParams);
                }
                deferredLogs.clear();
            }
        }
    }

    private NetworkUtils.NetworkType getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9474, new Class[0], NetworkUtils.NetworkType.class)) {
            return (NetworkUtils.NetworkType) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9474, new Class[0], NetworkUtils.NetworkType.class);
        }
        return NetworkStateUtils.getNetworkType(getContext());
    }

    /**
     * Gates last-read bookkeeping: both the category flag and AppData's search tabs must be on.
     */
    public boolean loadCacheEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9457, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9457, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return category.enabled && AppData.getInstance().hasSearchTabs();
    }

    /**
     * Read-once: returns true at most once for each pending reload.
     */
    public boolean consumeRefreshFlag() {
        boolean flag = false;
        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            flag = true;
        }
        return flag;
    }

    /**
     * For example, lastFetchTime 0 always passes, while a page stamped 400 ms ago fails.
     */
    public boolean shouldRequestLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9462, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9462, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (System.currentTimeMillis() - lastFetchTime > 1000) {
            return true;
        }
        return false;
    }

    public void markPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9470, new Class[0], Void.TYPE);
        } else {
            pullStartTime = System.currentTimeMillis();
        }
    }

    public void markTipStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9471, new Class[0], Void.TYPE);
        } else {
            tipStartTime = System.currentTimeMillis();
        }
    }

    public void markPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9472, new Class[0], Void.TYPE);
        } else {
            pullEndTime = System.currentTimeMillis();
        }
    }

    /**
     * Acts only when both the placeholder and the clear-all-refresh A/B settings are on. It moves
     * feedItems into placeholderBackup and fills the list with six cells built with -10.
     * isFeedEmpty then reports empty, so refresh cursors ignore these cells.
     */
    public void showPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9475, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9475, new Class[0], Void.TYPE);
        } else if (AppData.getInstance().getAbSettings().isShowPlaceHolder() && AppData.getInstance().getAbSettings().isFeedClearAllRefreshEnable()) {
            placeholderBackup.clear();
            placeholderBackup.addAll(feedItems);
            feedItems.clear();
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < 6) {
                    feedItems.add(new CellRef(-10));
                    i = i2 + 1;
                } else {
                    getVisibleCount();
                pageState.notifyChange();
                    showingPlaceholder = true;
                    return;
                }
            }
        }
    }

    /**
     * An empty backup leaves the list empty.
     */
    private void restoreFromPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9476, new Class[0], Void.TYPE);
        } else {
            feedItems.clear();
            feedItems.addAll(placeholderBackup);
            getVisibleCount();
            pageState.notifyChange();
            placeholderBackup.clear();
        }
    }

    public boolean isPlaceholderShown() {
        return placeholderShown;
    }

    /**
     * Placeholder cells count as empty, so paging and cursors treat a placeholder list as holding
     * no data.
     */
    public boolean isFeedEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9477, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9477, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return feedItems.isEmpty() || showingPlaceholder;
    }

    /*
     * The feed screen drives the provider through these names.
     */
    public void setParams(FeedCategory params) {
        setCategory(params);
    }

    /**
     * Only changes sourceTag on the current category.
     */
    public void setCurrentCategory(String category) {
        setCategoryKey(category);
    }

    public boolean isLoading() {
        return isLoading.get();
    }

    /**
     * The first load when the feed screen is ready; the items this provider already holds (one kept
     * in FeedModelCache by an earlier screen, or preloaded) go to the screen's list instead, and the
     * screen refreshes them when needsRefresh() says so.
     */
    public void start() {
        getVisibleCount();
        if (isFeedEmpty()) {
            refreshWhenVisible();
        }
    }

    /**
     * Each resume may start the slide preload through checkRefresh.
     */
    public void resume() {
        checkRefresh();
    }

    /**
     * The slide-feed preload is only of use while the feed is in front.
     */
    public void pause() {
        cancelSlideTask();
    }

    /**
     * abortNow drops the running request rather than waiting for it.
     */
    public void pullRefresh(FeedRequest request, boolean abortNow) {
        requestFeedWithReset(request, abortNow);
    }

    /**
     * Routed through requestFeed, which still turns into a refresh when the list is empty.
     */
    public void loadMore(FeedRequest request) {
        requestFeed(request);
    }

    /**
     * Only the one-second throttle is checked here; the paging flags are checked later by
     * checkCanLoad.
     */
    public boolean canLoadMore() {
        return shouldRequestLoadMore();
    }

    /**
     * Clears the pending flag as it reads it.
     */
    public boolean needsRefresh() {
        return consumeRefreshFlag();
    }

    /**
     * Marks the refresh as pull-started and stamps the start used for the gesture timing.
     */
    public void onPullStart() {
        refreshFromPull = true;
        markPullStart();
    }

    /**
     * The end stamp feeds gesture_duration and gesture_to_net in the timing report.
     */
    public void onPullEnd() {
        markPullEnd();
    }

    /**
     * A refresh that the screen starts itself (a tip or a button), not by a pull gesture.
     */
    public void prepareRefresh() {
        refreshFromPull = false;
        markTipStart();
    }

    public void onRefreshClick() {
        prepareRefresh();
    }

    /**
     * The slide feed may carry a list of ads as its extra data; the normal cells are appended to
     * it so that the ads list holds both.
     */
    @SuppressWarnings("unchecked")
    public void appendNormalListToAdData(List<CellRef> normalList, Object adData) {
        // A null normalList or an adData that is not a List leaves everything unchanged.
        if (normalList != null && adData instanceof List) {
            ((List<CellRef>) adData).addAll(normalList);
        }
    }
}
