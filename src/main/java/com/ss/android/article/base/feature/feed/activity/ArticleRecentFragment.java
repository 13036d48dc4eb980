/*
 * Shows one category's article feed, loads it through a FeedDataProvider, and keeps the list, tips
 * and loading indicators in step with the provider's observable state. initDependencies wires
 * everything: it takes a provider from FeedModelCache (or makes one), builds the adapter, binds
 * observers and pull-to-refresh listeners, and starts the provider last. Refresh requests work in
 * two steps. Callers first set the one-shot fields refreshMode, forceRefresh, refreshType,
 * refreshIndex and isPaused, then call loadFeedData, which reads and clears them and runs either a
 * pull refresh or a load-more. Provider callbacks such as onViewStateChanged, onItemsUpdated and
 * onRefreshModeChanged drive category tips, the last-read divider and the refresh state. The
 * fragment also runs a pull-down header ad, a per-category sub-channel bar restored from
 * preferences, and highlighting of inline videos for autoplay.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.FeedTracker;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.databinding.ObservableList;
import com.bytedance.common.databinding.ObservableProperty;
import com.bytedance.common.databinding.ViewDataBinder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.app.ArticleTypeHelper;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.feed.CategoryKeyed;
import com.ss.android.article.base.feature.feed.FeedCellHolder;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.FeedItemHolder;
import com.ss.android.article.base.feature.feed.FeedPresenterProvider;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.cell.FeedCellViewHolder;
import com.ss.android.article.base.feature.feed.datasource.FeedCategory;
import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;
import com.ss.android.article.base.feature.feed.datasource.FeedModelCache;
import com.ss.android.article.base.feature.feed.datasource.FeedRequest;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.feed.presenter.LastReadDataManager;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;
import com.ss.android.article.base.feature.impression.ImpressionCache;
import com.ss.android.article.base.feature.item.FeedListAdapter;
import com.ss.android.article.base.feature.main.ArticleMainActivity;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.FeedAdHeaderLayout;
import com.ss.android.article.base.ui.SingleLineLinerLayout;
import com.ss.android.image.BitmapUtils;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.base.utils.FloatWindowHelper;
import com.ss.android.article.base.utils.searchtext.SearchTextManager;
import com.ss.android.article.common.dialog.LoadingDialog;
import com.ss.android.article.common.module.OpenLinkInfo;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.applog.ClickEventLogger;
import com.ss.android.common.applog.EventLogger;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.view.ScrollDownLayout;
import com.ss.android.image.AvatarLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.device.PerfTrace;
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRecentFragment extends BaseArticleListFragment implements FeedDataProvider.Callback, CategoryKeyed,
        CategoryPage, IAssociatedScrollDownLayout, EventListener {

    protected static final String TAG = "ArticleRecentFragment";
    /**
     * Sent with a delay after the first successful load while the first-refresh-tips setting is
     * on; handleMsg turns it into a lazy category tip check.
     */
    private static final int MSG_REFRESH_IMMEDIATELY = 102;
    /**
     * Tip type of the category tip. showTip stores it as the tip view's tag, which
     * checkCategoryTip compares to avoid re-showing the same text; onTipClick, hideTip and
     * showTipUndoOnly give this type its own handling.
     */
    private static final int CATEGORY_TIP_TYPE = 100;

    /**
     * Static, so it is shared by every instance. While true, onViewCreated and onActivityCreated
     * build views only for the primary page, and the other pages wait for ensureInitialized;
     * onLazyInit sets it to false after the first lazy setup.
     */
    public static boolean firstTimeEnabled = true;
    private String apiParam;
    /**
     * Read from the "on_video_tab" argument; when set, getDisplayMode returns 1 whatever the
     * category.
     */
    private boolean onVideoTab;
    /**
     * Stored by setTipShown only when the host is a FeedTabHost; it selects the "_tip" variants of
     * the refresh event labels.
     */
    private boolean hasTip;
    /**
     * Display height in pixels, read once on first use in checkVideoVisibility and then reused.
     */
    private Integer screenHeight;
    private ViewDataBinder dataBinder;
    private FeedAdHeaderLayout adLayout;
    /**
     * adHeaderShown and adFullyShown make bindAd and unbindAd fire at most once per pull; both are
     * cleared when the pull view returns to RESET.
     */
    private boolean adHeaderShown;
    private boolean adFullyShown;
    /**
     * Largest pull distance seen while in RELEASE_TO_REFRESH; reportAdShowPercent turns it into a
     * percentage and sets it back to 0.
     */
    private int pullOffset;
    private PullToRefreshBase.OnTouchHook touchHook;
    private AnimationImageView2 diggAnimationView;
    private HttpHelper networkHelper;
    protected SingleLineLinerLayout categoryBar;
    CategoryManager categoryManager;
    /**
     * One-shot label for the next load; loadFeedData reads it, derives one from refreshMode when
     * it is empty, and then clears it.
     */
    String refreshType;
    protected String category;
    private BitmapCache fileCache;
    private AvatarLoader imageLoader;
    private int stateCode;
    private String stateExtra;
    /**
     * onResume stamps resumeTime; onPause adds the elapsed time to totalStayTime and zeroes the
     * stamp.
     */
    private long resumeTime;
    private long totalStayTime;
    private String categoryId;
    private FeedTracker feedTracker;
    /**
     * Copied from the stored last-read cell of this category on each resume when the last-read
     * docker is enabled.
     */
    private long lastReadGroupId;
    private long lastReadCursor;
    private View categoryDivider;
    ImpressionCache tabTipHelper;
    /**
     * While true, the next load that is not from cache (or any load while offline), or a page
     * switch that does not refresh, calls FeedView.onFeedShown once and clears the flag.
     */
    private boolean feedViewNotifyPending;
    protected int articleType;
    protected String currentCategory;
    protected String extra;
    protected boolean fromConcernVideo;
    protected String concernVideoQuery;
    protected boolean returnedFromDetail = false;
    /**
     * Set by onCallback when the refresh-category event fires; onResume then treats the list as
     * changed and clears the flag.
     */
    protected boolean needRefreshOnResume = false;
    private boolean localFailureReported = false;
    /**
     * Layouts that applyTheme recolors, together with their parents and children, on each theme
     * change.
     */
    protected List<LinearLayout> styledLayouts = new ArrayList<>();
    int pendingIndex = -1;
    /**
     * Weakly held so the task can be collected; onDestroy cancels it if it is still alive.
     */
    private WeakReference<ArticleQueryTask> presenterRef = null;
    /**
     * True until the first onResume after initDependencies; only the first resume bases the silent
     * refresh on the silence settings.
     */
    private boolean firstResume = true;
    private boolean pendingSilentRefresh = false;
    /**
     * One-shot refresh mode for FeedRequest.pullRequest, where -1 means none. Setup, page switches
     * and the first layout set 0; notifyStateChanged sets 1, 2, 3 or 10; silent or page-change
     * refresh sets 4; a category tip click sets 5; refreshAfterLoad sets 9.
     */
    int refreshMode = -1;
    /**
     * Set to 1 by reloadFeed, passed to FeedRequest.loadMoreRequest by the next loadFeedData, and
     * then reset to 0.
     */
    private int refreshIndex = 0;
    private int unusedCount = 0;
    int wendaReferType = -1;
    /**
     * Last user id seen by checkAccountChanged; -1 stands for logged out.
     */
    private long accountId = -1L;
    /**
     * The first doRefresh only sets it; later doRefresh calls on "__all__" also start the
     * background cache clean.
     */
    private boolean initialLoaded = false;
    protected FeedDataProvider feedModel = null;
    /**
     * Lets loadFeedData start a request even while one is loading; consumed and cleared on each
     * loadFeedData call.
     */
    private boolean forceRefresh = false;
    /**
     * Cleared once a pull has measured the header ad, so reportAdShowPercent reports exactly one
     * percentage per pull and then sets it again.
     */
    private boolean adNeedsUpdate = true;
    private Map<String, String> visibleTipCache = new HashMap<>();
    private List<CellRef> cachedItems = null;
    private boolean pendingUpdate = false;
    protected boolean loadMoreEnabled = true;
    private boolean viewInitialized = false;
    /**
     * Registered with ImpressionHelper in initFeedViews and removed in onDestroyView, so the
     * provider lives exactly as long as the view.
     */
    private ImpressionHelper.ImpressionPackProvider changeListener = new ImpressionProvider(this);
    /**
     * When a successful local load arrives while this is true, onViewStateChanged starts a pull
     * refresh through refreshAfterLoad; a network load-more result or a shown refresh button
     * clears it.
     */
    private boolean refreshPending = false;
    // A holder of a loading dialog that onViewStateChanged dismisses once a list arrives; nothing sets
    // it yet, so that step does nothing.
    interface LoadingDialogOwner {
        LoadingDialog getDialog();
    }
    LoadingDialogOwner changeCallback;

    /**
     * Logs the request_permission event with grant_location set to 1 when coarse location is
     * granted and 0 otherwise.
     */
    static void logPermissionState() {
        Bundle eventInfo = new Bundle();
        boolean hasLocationPermission = PermissionsManager.getInstance().hasPermission(BaseApplication.getInstance(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        eventInfo.putInt("grant_location", hasLocationPermission ? 1 : 0);
        EventLogger.onEvent("request_permission", eventInfo);
    }

    /**
     * Runs only when either the AppData flag or the settings flag enables sub-channels. An empty
     * list hides the bar and divider and sets the top margins of the pull view and tip view to 0;
     * otherwise the bar shows and both views move down by sub_tab_margin_top. The main activity's
     * stream tip turns on only under the AppData flag with channels present, so the settings flag
     * alone leaves it off.
     */
    final void refreshSubChannelBar() {
        if (AppData.inst().isSubChannelBarEnabled() || appData.getAppSettings().isShowSubChannel()) {
            int margin = getResources().getDimensionPixelSize(R.dimen.sub_tab_margin_top);
            boolean categoryMatched = false;
            // With no provider yet, the list is null and takes the hidden branch below.
            List<OpenLinkInfo> channels = feedModel == null ? null : feedModel.subChannels;
            categoryBar.setData(channels);
            if (channels == null || channels.size() == 0) {
                categoryBar.setVisibility(View.GONE);
                categoryDivider.setVisibility(View.GONE);
                setViewTopMargin(0, pullToRefreshView);
                setViewTopMargin(0, tipView);
            } else {
                showSubChannels(channels);
                categoryBar.setVisibility(View.VISIBLE);
                categoryDivider.setVisibility(View.VISIBLE);
                setViewTopMargin(margin, pullToRefreshView);
                setViewTopMargin(margin, tipView);
            }
            FragmentActivity activity = getActivity();
            if (activity instanceof ArticleMainActivity) {
                if (AppData.inst().isSubChannelBarEnabled() && channels != null && channels.size() > 0) {
                    categoryMatched = true;
                }
                ((ArticleMainActivity) activity).setStreamTipVisible(categoryMatched);
            }
        }
    }

    /**
     * Does nothing for a null view or for layout params without margins; calling setLayoutParams
     * again makes the view lay out with the new margin.
     */
    private static void setViewTopMargin(int margin, View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = margin;
        view.setLayoutParams(lp);
    }

    /**
     * Posting to the bar delays filling it until the bar's message queue runs, after the
     * visibility and margin changes made by the caller.
     */
    private void showSubChannels(List<OpenLinkInfo> channels) {
        if (channels.size() == 0) {
            return;
        }
        categoryBar.post(new SubChannelRunnable(this, channels));
    }

    /**
     * Restores the stored channels first so the bar refresh that follows shows them.
     */
    private void loadSubChannels() {
        restoreSubChannels();
        refreshSubChannelBar();
    }

    /**
     * Reads a JSON array from the "app_setting" preferences under the category name followed by
     * "sub_channel". The current list is cleared only when stored text exists, so a missing key
     * keeps the list as it is. Entries that are not valid are skipped, and a parse error stops the
     * loop silently, keeping whatever was added before it.
     */
    private void restoreSubChannels() {
        if (feedModel == null) {
            return;
        }
        OpenLinkInfo linkInfo;
        try {
            String data;
            // Locks on an interned string literal, so any code that synchronizes on the same
            // literal shares this lock.
            synchronized ("app_setting") {
                SharedPreferences pref = getActivity().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                data = pref.getString(category + "sub_channel", null);
            }
            if (!StringUtils.isEmpty(data)) {
                JSONArray jsonArray = new JSONArray(data);
                feedModel.subChannels.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        linkInfo = new OpenLinkInfo();
                        linkInfo.bindFromJson(json);
                        if (linkInfo.isValid()) {
                            feedModel.subChannels.add(linkInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Acts only for "news_local". From API 23 on, the first call (no stored request time) logs the
     * dialog event, asks for coarse location, records the current time and returns without
     * requesting a location. Every later call, and every call below API 23, requests a location
     * only when the permission is already held.
     */
    private void requestLocationPermissionIfNeeded() {
        if ("news_local".equals(category)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SharedPreferences prefs = context.getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
                if (prefs.getLong("last_location_permission_request_time", 0) == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("location_permission", "location");
                    EventLogger.onEvent("show_permission_dialog", bundle);
                    PermissionsManager.getInstance().requestPermissionsFromFragment(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            new FeedPermissionHandler(this));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("last_location_permission_request_time", System.currentTimeMillis());
                    editor.apply();
                    return;
                }
            }
            if (PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationHelper.getInstance(getActivity()).requestLocation();
            }
        }
    }

    /**
     * Failures from scheduling the bitmap cache clear are printed and swallowed, so callers never
     * see them.
     */
    final void clearCache() {
        try {
            new BitmapUtils(context).scheduleCacheClear();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs the cache clean on the shared executor off the calling thread; a failure to submit is
     * printed and swallowed.
     */
    private void runAsyncTask(Context context) {
        try {
            AsyncExecutor.execute(new CacheCleanRunnable(this, context));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Cancels the query task if it is still reachable, then drops the reference in any case.
     */
    private void cancelPresenter() {
        ArticleQueryTask task = presenterRef != null ? presenterRef.get() : null;
        if (task != null) {
            task.cancel();
        }
        presenterRef = null;
    }

    private boolean isLoadingLocal() {
        return false;
    }

    private boolean isLocalFailed() {
        return false;
    }

    /**
     * Reports the local-failure state, which isLocalFailed gives as false.
     */
    @Override
    public boolean hasError() {
        return isLocalFailed();
    }

    /**
     * Logs category_refresh with refresh_type "click_return"; concern_id is added only when the
     * adapter's concern id is positive.
     */
    private void logClickReturnRefresh() {
        Bundle bundle = new Bundle();
        bundle.putString("category_name", category);
        bundle.putString("refresh_type", "click_return");
        bundle.putInt("refer", categoryType);
        if (adapter.concernId > 0)
            bundle.putString("concern_id", String.valueOf(adapter.concernId));
        EventLogger.onEvent("category_refresh", bundle);
    }

    private void logRefreshType(String type) {
        logCategoryRefresh(type, null);
    }

    /**
     * Builds the category_refresh event with the category and reason, adds the staging flag under
     * the AB setting, then merges the extra fields; logRefreshType passes null for them.
     */
    private void logCategoryRefresh(String reason, JSONObject extra) {
        JsonBuilder event = new JsonBuilder();
        event.put("category_name", category)
                .put("refresh_type", reason);
        if (AppData.inst().getAbSettings().isApplogStaging()) {
            event.put("_staging_flag", Integer.valueOf(1));
        }
        event.putAll(extra);
        EventLogger.onEvent("category_refresh", event.getJson());
    }

    private void releaseVideoMedia() {
        IVideoController controller = findVideoController();
        if (controller != null) {
            controller.releaseMedia();
        }
    }

    /**
     * Null when the hosting activity is not an IVideoControllerContext, so every caller checks for
     * null first.
     */
    private IVideoController findVideoController() {
        return getActivity() instanceof IVideoControllerContext ? ((IVideoControllerContext) getActivity()).getVideoController() : null;
    }

    /**
     * Called from onScroll near the list end; false marks it as a non-slide preload in
     * tryPreLoadMore.
     */
    final void loadMoreIfNeeded() {
        tryPreLoadMore(false);
    }

    /**
     * Needs feedModel and the fragment view to exist, so initDependencies calls it only after the
     * provider is set. Observers are registered between startBinding and commitBinding; the first
     * global layout after this shows preloaded data through GlobalLayoutListener.
     */
    private void startDataBinding() {
        PerfTrace.mark("ArticleRecentFragment#startBinding");
        dataBinder = ViewDataBinder.bind(getView());
        dataBinder.startBinding();
        dataBinder.bindProperties(new FeedDataChangeObserver(this), new ObservableProperty[]{feedModel.loading});
        dataBinder.bindProperties(new FeedListCountObserver(this), feedModel.loading, feedModel.loadingMore);
        dataBinder.bindProperties(new FeedLoadMoreObserver(this), new ObservableProperty[]{feedModel.listState});
        dataBinder.bindProperties(new FeedPositionObserver(this), new ObservableProperty[]{feedModel.concernId});
        dataBinder.bindLists(new FeedRefreshListener2(this), new ObservableList[]{feedModel.subChannels});
        dataBinder.bindProperties(new NotifyMessageChangeListener(this), new ObservableProperty[]{feedModel.notifyMessage});
        dataBinder.commitBinding();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /** Sets the pending refresh mode and whether the next load may go through a running one. */
    void resetRefreshState(int mode, boolean force) {
        refreshMode = mode;
        forceRefresh = force;
    }

    /**
     * Forces a pull refresh in mode 9 and clears refreshPending so the local-load path in
     * onViewStateChanged does not start it twice.
     */
    private void refreshAfterLoad() {
        isPaused = true;
        refreshMode = 9;
        refreshPending = false;
        loadFeedData();
    }

    /**
     * Fetches feed search suggestions only when the activity can receive them; any error is
     * ignored so a refresh never fails because of it.
     */
    private void bindSearchBar() {
        if (getActivity() instanceof SearchTextManager.SuggestListener) {
            try {
                SearchTextManager.getInstance(context).fetchSuggest("feed",
                        this.getCategoryName(), (SearchTextManager.SuggestListener) getActivity());
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * True only for a cell of type 0 whose computed feed layout type is 2 and whose video style is
     * above 2. The image box is the screen width minus two item paddings, by twice the screen
     * height. For example, width 1080 with padding 30 gives 1020, and height 1920 gives 3840. If
     * the height reads 0 or less, twice the width is used.
     */
    private boolean openThirdPartyApp(CellRef ref) {
        int width = CommonUtils.getScreenWidth(context);
        int height = CommonUtils.getScreenHeight(context);
        int imageWidth = width - getResources().getDimensionPixelOffset(R.dimen.listitem_imagepadding) * 2;
        int imageHeight = (height > 0 ? height : width) * 2;
        return ref.cellType == 0
                && FeedCellViewHolder.getFeedLayoutType(ref, imageWidth, imageHeight, sensorHelper) == 2
                && ref.videoStyle > 2;
    }

    /**
     * The provider always gets the new category; the adapter is told only on the "news_local"
     * page.
     */
    private void currentCategoryChanged(String currentCategory) {
        this.currentCategory = currentCategory;
        if (feedModel != null) {
            feedModel.setCurrentCategory(currentCategory);
        }
        if (adapter != null && "news_local".equals(category)) {
            adapter.setCurrentCategory(this.currentCategory);
        }
    }

    /** Redraws the list from the current data. */
    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The header shows by the negated scroll of the pull view; the ad is measured against it. */
    void updateAdOffset() {
        if (pullToRefreshView != null) {
            updateAdPullOffsetInternal(-pullToRefreshView.getScrollY());
        }
    }

    /**
     * Only acts while the header holds an ad. During RELEASE_TO_REFRESH it keeps the largest pull.
     * With contentSize 100 and adHeight 300, a pull past 100 binds the ad once, and a pull of 400
     * or more unbinds it once. Reaching RESET re-arms both steps for the next pull.
     */
    private void updateAdPullOffsetInternal(int pullOffset) {
        if (adLayout != null && adLayout.hasAd()) {
            if (pullToRefreshView.getState() == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                if (pullOffset > this.pullOffset) {
                    this.pullOffset = pullOffset;
                }
                if (!adFullyShown || !adHeaderShown) {
                    int adHeight = adLayout.getAdHeight();
                    int contentSize = adLayout.getContentSize();
                    if (adHeight > 0 && contentSize > 0) {
                        if (!adFullyShown && pullOffset >= adHeight + contentSize) {
                            adFullyShown = true;
                            adLayout.unbindAd(context);
                        }
                        if (!adHeaderShown && pullOffset > contentSize) {
                            adHeaderShown = true;
                            adLayout.bindAd(context);
                        }
                        // Marks that this pull measured the ad, which lets reportAdShowPercent
                        // report it.
                        adNeedsUpdate = false;
                    }
                }
            } else if (pullToRefreshView.getState() == PullToRefreshBase.State.RESET) {
                adFullyShown = false;
                adHeaderShown = false;
            }
        }
    }

    /**
     * 0 until the provider exists; afterwards the provider's concern id property.
     */
    public long getConcernId() {
        return feedModel == null ? 0L : feedModel.concernId.get().longValue();
    }

    @Override
    public List<CellRef> getItems() {
        // Before initDependencies creates the provider, the base class's own list stands in.
        return feedModel == null ? items : feedModel.data;
    }

    @Override
    public FeedListState getFeedPresenter() {
        return feedModel == null ? feedPresenter : feedModel.listState.get();
    }

    public Bundle getFragmentArguments() {
        return null;
    }

    public int getContentLayoutId() {
        return R.layout.category_layout;
    }

    /**
     * The first call only sets initialLoaded; later calls on "__all__" also clean caches in the
     * background.
     */
    public void doRefresh() {
        bindSearchBar();
        startRefresh();
        if (!initialLoaded) {
            initialLoaded = true;
        } else if ("__all__".equals(category)) {
            runAsyncTask(context);
        }
    }

    /**
     * Saves the new id, so each change is reported once. For example, with accountId -1 and user
     * 42 logged in it stores 42 and returns true, and the next call returns false. After a logout
     * it resets to -1 and returns true.
     */
    boolean checkAccountChanged() {
        if (SpipeData.instance().isLogin()) {
            if (accountId != SpipeData.instance().getUserId()) {
                accountId = SpipeData.instance().getUserId();
                return true;
            }
        } else {
            if (accountId > 0) {
                accountId = -1;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoading() {
        return feedModel != null && feedModel.loading.get().booleanValue();
    }

    /**
     * True only while a load runs and load-more has not been turned off by onRefreshModeChanged.
     */
    @Override
    public boolean canSwipe() {
        return isLoading() && loadMoreEnabled;
    }

    /** True while a load-more runs (the main screen's loading status reads it). */
    @Override
    public boolean hasMore() {
        return isLoading() && feedModel.loadingMore.get().booleanValue();
    }

    /**
     * Raw first visible row, with header rows counted, unlike getFirstVisiblePosition.
     */
    @Override
    public int getScrollOffset() {
        return listView != null ? listView.getFirstVisiblePosition() : 0;
    }

    @Override
    public void refreshData() {
        doRefresh();
    }

    /** After the base refreshed the list, the loading state is shown again for the new contents. */
    @Override
    public void onListRefreshed() {
        updateLoadingStatus();
    }

    /**
     * The tab host is told on every call. The loading overlay is changed only on the primary page,
     * and it shows only while loading with an empty list.
     */
    public void updateLoadingStatus() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            ((FeedTabHost) activity).onLoadingStatusChanged(this);
        }
        if (isPrimaryPage()) {
            if (isLoading() && getItems().isEmpty()) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    void showCategoryTip() {
        refreshCategoryTip(true);
    }

    /**
     * While loading it only shows the "refreshing" hint and closes the pull header. Otherwise a
     * login change with items on screen first empties the list and resets the presenter, with
     * loadState 0 when logged in and 1 when logged out. forceRefresh then lets loadFeedData start
     * even if a load began meanwhile, and a playing video is released.
     */
    public void startRefresh() {
        if (isLoading()) {
            showTipDefault(R.string.feed_refreshing_hint);
            pullToRefreshView.onRefreshComplete();
            refreshMode = -1;
        } else if (isLocalFailed()) {
            showTipDefault(R.string.item_top_head_local);
            pullToRefreshView.onRefreshComplete();
            refreshMode = -1;
        } else {
            isPaused = true;
            footerHolder.hide();
            if (checkAccountChanged() && !getItems().isEmpty()) {
                getItems().clear();
                getFeedPresenter().reset();
                refreshList();
                if (accountManager.isLogin()) {
                    getFeedPresenter().loadState = 0;
                } else {
                    getFeedPresenter().loadState = 1;
                }
            }
            forceRefresh = true;
            loadFeedData();
            releaseVideoMedia();
        }
    }

    public int getListType() {
        return 1;
    }

    /**
     * Reports once per measured pull. With contentSize 100 and adHeight 300, a pull of 250 gives
     * (250 - 100) / 300 * 100 = 50, and a pull of 400 or more gives 100. pullOffset is reset
     * afterwards so the next pull starts from 0.
     */
    void reportAdShowPercent() {
        if (adLayout != null && adLayout.hasAd()) {
            int adHeight = adLayout.getAdHeight();
            if (!adNeedsUpdate && adHeight > 0) {
                int contentSize = adLayout.getContentSize();
                int percent = pullOffset >= adHeight + contentSize
                        ? 100 : (int) ((pullOffset - contentSize) * 1.0F / adHeight * 100.0F);
                adNeedsUpdate = true;
                adLayout.bindAdAtPosition(context, percent);
                pullOffset = 0;
            }
        }
    }

    /**
     * Tells the adapter whether the list header is visible; called on every scroll.
     */
    public void updateHeaderState() {
        if (adapter != null) {
            boolean headerShown = headerHolder != null && !headerHolder.isHidden();
            adapter.setHeaderShown(headerShown);
        }
    }

    /**
     * Position counted from the first data row. For example, row 3 with 2 header rows gives 1;
     * while headers are on screen the result is negative, such as -2 for row 0.
     */
    @Override
    public int getFirstVisiblePosition() {
        if (listView == null)
            return 0;
        return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
    }

    public boolean isFirstTimeEnabled() {
        return firstTimeEnabled;
    }

    /**
     * Builds the views and dependencies, then turns lazy first-time setup off for every instance.
     */
    public void onLazyInit() {
        ensureInitialized();
        firstTimeEnabled = false;
    }

    /**
     * Runs setup at most once per instance, and only once the fragment has a context.
     */
    public void ensureInitialized() {
        if (!viewInitialized && getContext() != null) {
            viewInitialized = true;
            initFeedViews(rootView);
            initDependencies();
        }
    }

    /** Preloads the feed that the detail page slides through (the main screen asks on message 200). */
    public void loadDetailSlideData() {
        if (feedModel != null) {
            feedModel.tryPreloadSlideDown();
        }
    }

    /**
     * Forwards the main screen's resume to the provider when it exists.
     */
    @Override
    public void onMainResume() {
        if (feedModel != null) {
            feedModel.resume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_list_fragment;
    }

    /**
     * A negative offsetY is a downward pull, so the negated value is passed on as the pull
     * distance.
     */
    @Override
    public void onViewScrollChanged(int offsetX, int offsetY, int pullDirection, int dragSpeed) {
        super.onViewScrollChanged(offsetX, offsetY, pullDirection, dragSpeed);
        updateHeaderState();
        updateAdPullOffsetInternal(-offsetY);
    }

    /**
     * Saves the current presenter with its list and clicked position into appData under list type
     * 1 and the category; onResume reads it back when the detail returns. Flag bit 0x80 marks UGC
     * style. Request code 110 is matched in onActivityResult. Detail events are enabled only for
     * cells without an ad id.
     */
    @Override
    public void openDetail(int position, CellRef cellRef, View view, boolean viewComments, boolean writeComment) {
        FragmentActivity activity = getActivity();
        if (activity == null || cellRef == null) {
            return;
        }
        Article article = cellRef.article;
        String clickLabel = getCategoryLabel();
        // The comment click is logged only for real articles with a positive group id.
        if (viewComments && article != null && article.mGroupId > 0) {
            long authorId = article.getAuthorId();
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.put("item_id", article.mItemId);
                extraJson.put("aggr_type", article.mAggrType);
            } catch (JSONException exception) {
                //noop
            }
            ClickEventLogger.onEvent(getActivity(), "click_list_comment", clickLabel, article.mGroupId, authorId, extraJson);
        }
        trackFeedAction("detail_click");
        getFeedPresenter().lastPosition = position;
        getFeedPresenter().items = getItems();
        appData.putPresenter(getFeedPresenter(), 1, category);
        Intent intent = new Intent();
        intent.putExtra("list_type", 1);
        intent.putExtra("category", category);
        intent.putExtra("view_comments", viewComments);
        intent.putExtra("is_jump_comment", viewComments);
        intent.putExtra("show_write_comment_dialog", writeComment);
        intent.putExtra("is_ugc_style", (cellRef.flags & 0x80) > 0);
        if (cellRef.logPb != null) {
            intent.putExtra("log_pb", cellRef.logPb.toString());
        }
        Intent detailIntent;
        if (ArticleTypeHelper.isVideo(article)) {
            boolean playImmediately = false;
            IVideoController controller = findVideoController();
            if (controller != null) {
                // Only the video bound to the controller can be carried on. A paused, unfinished
                // playback in a FeedView passes its position; an inline video (style 2) also plays
                // at once in detail. Any other state releases the player.
                if (controller.getBindedTag() == article) {
                    long currentPos = controller.getCurrentPlayPosition();
                    if (currentPos > 0 && !VideoDependManager.getInstance().getInst().isVideoPlaybackCompleted() && getActivity() instanceof FeedView) {
                        intent.putExtra("video_play_position", currentPos);
                        controller.pauseAtList();

                        if (cellRef.isVideoCell() && cellRef.hasVideoInfo() && cellRef.videoStyle == 2) {
                            if (currentPos > 0) {
                                intent.putExtra("video_direct_play_in_feed", true);
                                playImmediately = true;
                            }
                        }
                    } else {
                        controller.releaseMedia();
                    }

                    if (playImmediately) {
                        controller.onEnterDetailEvent();
                    }
                } else {
                    controller.releaseMedia();
                }
            }
            detailIntent = SingletonRegistry.getService(DetailLauncher.class).createVideoDetailIntent(activity, intent.getExtras());
        } else {
            detailIntent = SingletonRegistry.getService(DetailLauncher.class).createDetailIntent(activity, intent.getExtras());
        }
        startActivityForResult(detailIntent, 110);
        if (cellRef.adId == 0) {
            DetailEventManager.Companion.getInstance().enable();
        }
    }

    /**
     * A maxCount of 0 or less copies the whole list. For example, 30 items with maxCount 10 copy
     * the first 10. A null target or an empty list copies nothing.
     */
    public void addItemsTo(int maxCount, List<CellRef> toList) {
        if (toList != null && getItems() != null && !getItems().isEmpty()) {
            if (maxCount > 0 && getItems().size() > maxCount) {
                toList.addAll(getItems().subList(0, maxCount));
            } else {
                toList.addAll(getItems());
            }
        }
    }

    /**
     * Posts the push-guide work to the main handler so it runs after the current message.
     */
    void postTipClick(Context ctx, int showCount, View.OnClickListener l) {
        mainHandler.post(new PushGuideRunnable(this, ctx, showCount, l));
    }

    /**
     * Each styled layout and its LinearLayout parent get the ssxinmian14 background with their
     * padding kept. ImageView children of the parent take the line color, and TextView children of
     * the layout take the ad title colors. The header ad is then reloaded for this channel, or
     * cleared if there is none.
     */
    @Override
    public void applyTheme(Resources res, boolean dayMode) {
        super.applyTheme(res, dayMode);
        FeedCellStyleConfig.applyCellBackground(listView);
        if (styledLayouts != null && styledLayouts.size() > 0) {
            for (int i = 0; i < styledLayouts.size(); i++) {
                LinearLayout tmp = styledLayouts.get(i);
                if (tmp != null) {
                    FeedCellStyleConfig.setBackgroundKeepPadding(tmp, getResources().getColor(ThemeResources.getResId(R.color.ssxinmian14, dayMode)));
                    LinearLayout parent = (LinearLayout) tmp.getParent();
                    if (parent != null) {
                        FeedCellStyleConfig.setBackgroundKeepPadding(parent, getResources().getColor(ThemeResources.getResId(R.color.ssxinmian14, dayMode)));
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            final View child = parent.getChildAt(j);
                            if (child instanceof ImageView) {
                                child.setBackgroundColor(getResources().getColor(ThemeResources.getResId(R.color.bg_line, dayMode)));
                            }
                        }
                    }
                    int count = tmp.getChildCount();
                    for (int j = 0; j < count; j++) {
                        final View child = tmp.getChildAt(j);
                        if (child instanceof TextView) {
                            ((TextView) child).setTextColor(getResources().getColorStateList(ThemeResources.getResId(R.color.text_ad_title, isNightMode)));
                            child.setBackgroundResource(ThemeResources.getResId(R.drawable.ad_bg_no_border, dayMode));
                        }
                    }
                }
            }
        }
        if (adLayout != null) {
            RefreshAdManager.AdItem item = RefreshAdManager.getInstance(context).getAdForChannel(category);
            if (item != null) {
                adLayout.setAd(item, category);
            } else {
                adLayout.clearAd();
            }
        }
    }

    /**
     * Intentionally empty; the cell update needs no work here.
     */
    public void onCellRefUpdated(CellRef cellRef) {

    }

    @Override
    public void logEvent(String label) {
        ClickEventLogger.onEvent(getActivity(), "new_tab", label);
    }

    /**
     * Only the category is compared; refreshType merely has to be non-empty. The tip shows on the
     * primary page unless a load-more is running.
     */
    public void refreshIfCategoryMatch(String category, String refreshType) {
        if (isViewValid() && !StringUtils.isEmpty(category) && !StringUtils.isEmpty(refreshType) && category.equals(currentCategory)) {
            if (isPrimaryPage() && (!isLoading() || !feedModel.loadingMore.get().booleanValue())) {
                showCategoryTip();
            }
        }
    }

    /**
     * On "__all__" it logs "new_tab" with the label unchanged. On other categories it logs
     * "category", with the label suffixed by the category when withCategory is set: label
     * "refresh" on "sports" becomes "refresh_sports".
     */
    @Override
    public void sendFeedAction(String label, boolean withCategory) {
        String predictLabel = "new_tab";
        String firstLabel = label;
        if (!"__all__".equals(category)) {
            predictLabel = "category";
            if (withCategory && label != null && category != null) {
                firstLabel = label + "_" + category;
            }
        }
        JsonParamsBuilder param = new JsonParamsBuilder();
        param.put("category_id", category);
        param.put("refer", categoryType);
        param.put("concern_id", getConcernId());
        ClickEventLogger.onEvent(getActivity(), predictLabel, firstLabel, 0L, 0L, param.getJson());
    }

    /**
     * Places at most one extra divider row in the list: either a date divider before the first
     * item older than a day, or a last-read divider after the item where the stored read position
     * falls. It does nothing when the docker is off or the category is disabled in
     * lastReadEnabledMap.
     */
    @Override
    public void onItemsUpdated(List<CellRef> items) {
        if (!shouldShowLastReadDocker() || items == null) {
            return;
        }
        if (appData.lastReadEnabledMap.containsKey(category) && !appData.lastReadEnabledMap.get(category).booleanValue()) {
            return;
        }
        // Clears the divider flags and removes type -1 rows added by an earlier pass, so repeated
        // updates never stack dividers.
        if (items.size() > 0) {
            Iterator<CellRef> it = items.iterator();
            while (it.hasNext()) {
                CellRef cellRef = it.next();
                cellRef.hideBottomDivider = false;
                cellRef.hideTopDivider = false;
                if (cellRef.cellType == -1) {
                    it.remove();
                }
            }
        }
        // Without a stored last-read cell for this category, only the clean-up above is applied.
        LastReadDataManager.LastReadCell cell = FeedPresenterProvider.getFeedPresenter().getCell(category);
        if (cell == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // index ends on the item placed right before the inserted divider, afterIndex on the one right after it
        int index = 0;
        int afterIndex;
        // Scans from the top. The loop stops before the last item, so nextItem is always present
        // inside it.
        while (true) {
            if (index >= items.size() - 1) {
                afterIndex = -1;
                index = -1;
                break;
            }
            CellRef cellRef = items.get(index);
            // behotTime is in seconds and 86400000 ms is one day. Without removed items, an old
            // item inside the first 60 rows gets no divider; otherwise a date divider goes right
            // before it.
            if (now - cellRef.behotTime * 1000L > 86400000L) {
                if (!hasRemovedItems && index < 60) {
                    afterIndex = -1;
                    index = -1;
                } else {
                    CellRef dividerCellRef = new CellRef(-1);
                    dividerCellRef.behotTime = cellRef.behotTime;
                    dividerCellRef.isDateDivider = true;
                    dividerCellRef.lastReadId = -1L;
                    items.add(index, dividerCellRef);
                    afterIndex = index + 1;
                    // Steps back so index names the row before the divider; with a divider at 0 it
                    // becomes -1 and no bottom line is hidden.
                    index--;
                }
                break;
            }
            CellRef nextItem = null;
            if ((index + 1) < items.size()) {
                nextItem = items.get(index + 1);
            }
            long cellReadTime = cell.timeOffset;
            long itemReadTime = cellRef.timeOffset;
            long nextItemReadTime = nextItem.timeOffset;
            // When the stored cell has no time offset, the offsets of the items are ignored as
            // well, so only behotTime is compared.
            if (cellReadTime == 0) {
                itemReadTime = 0;
                nextItemReadTime = 0;
            }
            // Moves on unless the read time lies between this item and the next. For example, a
            // cell at 1000 s between items at 1200 s and 900 s matches: 1000000 is not above
            // 1200000 and not below 900000. Without removed items, the first five rows are also
            // skipped.
            if (cell.groupId <= 0 || cell.behotTime * 1000L + cellReadTime > itemReadTime + cellRef.behotTime * 1000L
                    || nextItem != null && cell.behotTime * 1000L + cellReadTime < nextItem.behotTime * 1000L + nextItemReadTime
                    || !hasRemovedItems && index < 5) {
                index++;
                continue;
            }
            CellRef lastReadRef = new CellRef(-1);
            lastReadRef.behotTime = cell.behotTime;
            lastReadRef.isDateDivider = false;
            lastReadRef.lastReadId = cell.groupId;
            lastReadRef.lastReadLabel = cell.label;
            lastReadRef.timeOffset = cell.timeOffset;
            items.add(index + 1, lastReadRef);
            afterIndex = index + 2;
            break;
        }
        // The row above the divider hides its bottom line for the layout checked by
        // openThirdPartyApp and for cell types 36, 43 and 44.
        if (index >= 0) {
            CellRef beforeDivider = items.get(index);
            if (openThirdPartyApp(beforeDivider) || beforeDivider.cellType == 36 || beforeDivider.cellType == 43 || beforeDivider.cellType == 44) {
                beforeDivider.hideBottomDivider = true;
            }
        }
        // The row below the divider always hides its top line, when that row exists.
        if (afterIndex >= 0 && afterIndex < items.size()) {
            items.get(afterIndex).hideTopDivider = true;
        }
    }

    void refreshCategoryTip(boolean actOnLockedEvent) {
        checkCategoryTip(actOnLockedEvent, false);
    }

    /**
     * In tab-tip mode the text goes to the host, and null clears it. Text is asked for only with
     * items present, no refresh pending, and either no load running or canSwipe true. In inline
     * mode it needs items, the tip views and viewCategory. It shows only new text or a different
     * tip type, and stores the expiry as now plus the duration: 5 seconds gives now + 5000 ms.
     */
    void checkCategoryTip(boolean actOnLockedEvent, boolean lazyRequest) {
        Logger.debug(TAG, "checkCategoryTip " + currentCategory + " " + actOnLockedEvent);
        FragmentActivity activity = getActivity();
        FeedTabHost feedTabHost = activity instanceof FeedTabHost ? (FeedTabHost) activity : null;
        boolean useTabTip = feedTabHost != null && feedTabHost.getUseTabTip();
        boolean viewCategory = feedTabHost == null || feedTabHost.isViewCategory();
        if (useTabTip) {
            boolean listEmpty = getItems() == null || getItems().isEmpty();
            String tip = (!listEmpty && !refreshPending && (!isLoading() || canSwipe()))
                    ? appData.getCategoryTip(currentCategory, useTabTip, actOnLockedEvent, lazyRequest)
                    : null;
            feedTabHost.updateCategoryTip(tip);
            setTipShown(!StringUtils.isEmpty(tip));
        } else {
            if ((getItems() == null || getItems().isEmpty()) || tipView == null || tipText == null || !(useTabTip || viewCategory))
                return;
            String text = appData.getCategoryTip(currentCategory, useTabTip, actOnLockedEvent, lazyRequest);
            if (StringUtils.isEmpty(text))
                return;
            Object tag = tipView.getTag();
            int lastTipType = tag instanceof Integer ? (Integer) tag : -1;
            boolean showTip = lastTipType != CATEGORY_TIP_TYPE
                    || !text.equals(tipText.getText());
            if (showTip) {
                long showInterval = appData.getCategoryTipDuration() * 1000L;
                appData.setCategoryTipTime(currentCategory, System.currentTimeMillis() + showInterval);
                showTip(CATEGORY_TIP_TYPE, text, 0, true, showInterval, true, 0);
            }
        }
    }

    @Override
    public void onViewStateChanged(boolean isLoadMore, boolean isLocal, boolean isCache, boolean success) {
        PerfTrace.mark("ArticleRecentFragment#onViewStateChanged");
        // Failed loads change nothing here, so the tip, dialog and pending flag wait for a
        // success.
        if (!isViewValid() || !success)
            return;
        // The first argument is FeedDataProvider's refreshMode: true after a refresh from the top.
        if (isLoadMore) {
            listView.setSelection(0);
        }
        // A result from cache counts as shown only while offline; online, the network result that
        // follows does.
        if ((!isCache || !sensorHelper.isNetworkOn()) && feedViewNotifyPending) {
            feedViewNotifyPending = false;
            FragmentActivity activity = getActivity();
            if (activity instanceof FeedView) {
                FeedView feedView = (FeedView) activity;
                feedView.onFeedShown();
            }
        }
        // The first time, the category tip is delayed by the first-refresh interval in seconds
        // through MSG_REFRESH_IMMEDIATELY; later successes show it at once.
        if (!getItems().isEmpty() && (!isCache || !sensorHelper.isNetworkOn()) && isPrimaryPage()) {
            if (appData.getAppSettings().isFirstRefreshTips()) {
                appData.getAppSettings().setFirstRefreshTips(false);
                mainHandler.sendEmptyMessageDelayed(MSG_REFRESH_IMMEDIATELY, appData.getAppSettings().getFirstRefreshTipsInterval() * 1000L);
            } else {
                showCategoryTip();
            }
        }
        if (changeCallback != null) {
            LoadingDialog dialog = changeCallback.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // A network refresh from the top ends any pending refresh; a local result with one pending
        // starts it now.
        if (!isLocal && isLoadMore) {
            refreshPending = false;
        } else if (refreshPending && isLocal) {
            refreshAfterLoad();
        }
    }

    /**
     * Walks up the ancestors of the pull view and links the list to the first ScrollDownLayout
     * found.
     */
    @Override
    public void associateScrollDownLayout() {
        if (pullToRefreshView == null || listView == null) {
            return;
        }
        ViewParent parent = pullToRefreshView.getParent();
        while (parent != null) {
            if (parent instanceof ScrollDownLayout) {
                ScrollDownLayout scrollDownLayout = (ScrollDownLayout) parent;
                scrollDownLayout.setAssociatedListView(listView, 0);
                return;
            } else {
                parent = parent.getParent();
            }
        }
    }

    @Override
    public void loadFeedData() {
        // Takes and resets the one-shot request fields first, so each request is used by exactly
        // one call even when no load starts below.
        int refreshMode = this.refreshMode;
        int refreshIndex = this.refreshIndex;
        boolean forceRefresh = this.forceRefresh;
        this.forceRefresh = false;
        this.refreshIndex = 0;
        this.refreshMode = -1;

        String refreshType = this.refreshType;
        if (TextUtils.isEmpty(refreshType)) {
            // With no explicit type, mode 1 becomes "tab" and mode 2 becomes "click", with a
            // "_tip" suffix while a tip shows; other modes leave it empty.
            switch (refreshMode) {
                case 1:
                    refreshType = hasTip ? "tab_tip" : "tab";
                    break;
                case 2:
                    refreshType = hasTip ? "click_tip" : "click";
                    break;
                default:
                    break;
            }
        }
        this.refreshType = null;

        // A running load wins unless forced; the caller only sees the "refreshing" hint.
        if (isLoading() && !forceRefresh) {
            showTipDefault(R.string.feed_refreshing_hint);
        } else {
            loadMoreEnabled = true;
            if (getActivity() != null && feedModel != null) {
                // isPaused selects the request kind: true gives a pull refresh with the mode,
                // false a load-more with refreshIndex.
                if (isPaused) {
                    feedModel.pullRefresh(FeedRequest.pullRequest(refreshMode, refreshType), forceRefresh);
                } else {
                    feedModel.loadMore(FeedRequest.loadMoreRequest(refreshIndex, refreshType));
                }
            }
        }
    }

    /**
     * A category tip click starts a pull refresh in mode 5 through the pull view's refresh
     * listener; other tip types go to the base class.
     */
    @Override
    public void onTipClick(int tipType) {
        switch (tipType) {
            case CATEGORY_TIP_TYPE:
                if (isViewValid() && !isLoading()) {
                    refreshMode = 5;
                    pullToRefreshView.refreshNow();
                }
                break;
            default:
                super.onTipClick(tipType);
                break;
        }
    }

    /**
     * When the deleted item is the header ad's creative, the ad is cleared and its image is
     * hidden.
     */
    @Override
    public void onItemDeleted(long itemId) {
        super.onItemDeleted(itemId);
        if (adLayout != null && adLayout.hasAd() && itemId == adLayout.getCurrentAd().creativeId) {
            adLayout.clearAd();
            adLayout.adImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the content layout into the root before anything else, since the category bar and
     * divider looked up below come from it. The digg animation view attaches to the root only when
     * it is a plain ViewGroup and not an AdapterView, and a failure there is ignored.
     */
    @Override
    public void initFeedViews(View rootView) {
        int layoutId = getContentLayoutId();
        if (layoutId > 0) {
            LayoutInflater.from(getActivity()).inflate(layoutId, (ViewGroup) rootView, true);
        }
        this.rootView = rootView;
        if (this.rootView instanceof ViewGroup && !(this.rootView instanceof AdapterView)) {
            try {
                diggAnimationView = AnimationImageView2.attachTo((ViewGroup) this.rootView);
            } catch (Exception e) {
                //noop
            }
        }
        super.initFeedViews(rootView);
        FeedCellStyleConfig.applyCellBackground(listView);
        categoryBar = (SingleLineLinerLayout) this.rootView.findViewById(R.id.category_bar);
        categoryBar.setCategoryName(category);
        categoryDivider = this.rootView.findViewById(R.id.category_divider);
        ImpressionHelper.getInstance().addProvider(changeListener);
        refreshSubChannelBar();
    }

    public void trackFeedAction(String label) {
        super.sendFeedEvent(label);
    }

    /**
     * Does nothing without a provider, while loading, or with an empty list. Online, a load-more
     * starts when the page is active (or during a detail slide under the AB flag) and the provider
     * allows it; with nothing newer it shows "no more". Offline, only loading older items is
     * tried. isPaused false makes loadFeedData choose load-more.
     */
    public void tryPreLoadMore(boolean scroll) {
        if (feedModel == null || isLoading() || getItems().isEmpty()) {
            return;
        }
        footerHolder.hide();
        // With neither direction open, the footer just stays hidden.
        if (!getFeedPresenter().canLoadMore && !getFeedPresenter().canLoadPrevious) {
            footerHolder.hide();
        } else if (sensorHelper.isNetworkOn()) {
            if (getFeedPresenter().canLoadMore) {
                if ((isActive() || (appData.getAbSettings().isAikanDetailSlideEnable() && scroll))
                        && feedModel.canLoadMore()) {
                    refreshType = "pre_load_more";
                    if (appData.getAbSettings().isAppLogOld()) {
                        trackFeedAction("pre_load_more");
                    }
                    if (appData.getAbSettings().isAppLogNew()) {
                        logRefreshType("pre_load_more");
                    }
                    isPaused = false;
                    footerHolder.showLoading();
                    loadFeedData();
                }
            } else {
                footerHolder.showMessageRes(R.string.feed_no_more);
            }
        } else {
            if (getFeedPresenter().canLoadPrevious) {
                footerHolder.hide();
                refreshType = "pre_load_more";
                if (appData.getAbSettings().isAppLogOld()) {
                    trackFeedAction("pre_load_more");
                }
                if (appData.getAbSettings().isAppLogNew()) {
                    logRefreshType("pre_load_more");
                }
                isPaused = false;
                loadFeedData();
            }
        }
    }

    @Override
    public String getCategoryName() {
        return category;
    }

    /**
     * The category tip offers no undo, so it is not passed to the base class.
     */
    @Override
    public void showTipUndoOnly(int tipType) {
        switch (tipType) {
            case CATEGORY_TIP_TYPE:
                break;
            default:
                super.showTipUndoOnly(tipType);
                break;
        }
    }

    public void onPullStart() {
    }

    /**
     * The "video" category, or any page opened on the video tab, uses display mode 1.
     */
    @Override
    public int getDisplayMode() {
        return "video".equals(category) || onVideoTab ? 1 : super.getDisplayMode();
    }

    /**
     * Hiding the category tip records now as its tip time, so that tip is treated as ended.
     */
    @Override
    public void hideTip(int tipType) {
        if (tipType == CATEGORY_TIP_TYPE) {
            appData.setCategoryTipTime(currentCategory, System.currentTimeMillis());
        }
        super.hideTip(tipType);
    }

    /**
     * Turns load-more off for the page. When the refresh button shows, any pending refresh is
     * dropped. For a load not started by a pull, with items on screen, the pull header spins if it
     * is idle.
     */
    @Override
    public void onRefreshModeChanged(boolean showRefreshBtn) {
        if (!this.isViewValid()) {
            return;
        }

        loadMoreEnabled = false;
        if (showRefreshBtn) {
            refreshPending = false;
        }
        updateLoadingStatus();
        boolean listIsEmpty = getItems() == null || getItems().size() <= 0;
        if (showRefreshBtn && isLoading() && pullToRefreshView != null && !pullToRefreshView.isRefreshing() && !listIsEmpty && !feedModel.refreshFromPull) {
            pullToRefreshView.refreshIfIdle();
        }
    }

    @Override
    public String getTitle() {
        return category;
    }

    /**
     * Runs only on "__all__" with autoplay on and autoplay mode other than 2. For each visible row
     * holding a video, it marks the row by its screen position against a top bar of 47 dp plus the
     * status bar. If no row qualifies, a visible video, or one paused from the list that is not a
     * patch, is released.
     */
    public void checkVideoVisibility(boolean fromFling) {
        if (listView != null && context != null && adapter != null && "__all__".equals(category)
                && appData.isVideoAutoPlay() && appData.getVideoAutoPlayMode() != 2) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            boolean hasRequest = false;

            for (int i = firstPosition; i <= lastPosition && i < adapter.getCount(); i++) {
                View child = listView.getChildAt(i - firstPosition);
                if (child == null) {
                    continue;
                }
                Object tag = child.getTag();
                if (tag instanceof FeedCellHolder) {
                    FeedCellHolder holder = (FeedCellHolder) tag;
                    CellRef ref = holder.getFeedItem();
                    if (ref != null && ref.isVideoCell() && ref.hasVideoInfo() && ref.videoStyle == 2) {
                        int[] location = new int[2];
                        View view = holder.getItemView();
                        if (view != null) {
                            child = view;
                        }
                        child.getLocationOnScreen(location);
                        if (screenHeight == null) {
                            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                        }
                        float offsetTopThreshold = ViewUtils.dipToPx(context, 47.0F);
                        if (!fromFling) {
                            //向上滑动出多一半隐藏
                            if (-location[1] + offsetTopThreshold + ViewUtils.getStatusBarHeight(context) > child.getHeight() / 2 ||
                                    screenHeight.intValue() - location[1] - offsetTopThreshold < child.getHeight() / 2) {
                                holder.setHighlighted(true);
                            }

                            //向下滑动一个item高度出现
                            if (location[1] > ViewUtils.getStatusBarHeight(context) + offsetTopThreshold &&
                                    screenHeight.intValue() - location[1] - offsetTopThreshold > child.getHeight()) {
                                holder.setHighlighted(false);
                            }
                        } else {
                            if (-location[1] + offsetTopThreshold + ViewUtils.getStatusBarHeight(context) > child.getHeight() / 2 ||
                                    screenHeight.intValue() - location[1] - offsetTopThreshold < child.getHeight() / 2) {
                                holder.setHighlighted(true);
                            }

                            //向下滑动一个item高度出现
                            if (location[1] > ViewUtils.getStatusBarHeight(context) + offsetTopThreshold &&
                                    screenHeight.intValue() - location[1] - offsetTopThreshold > child.getHeight()) {
                                holder.setHighlighted(false);
                            }
                        }
                        hasRequest = true;
                    }
                } else if (tag instanceof FeedItemHolder) {
                    FeedItemHolder holder = (FeedItemHolder) tag;
                    CellRef ref = holder.getFeedItem();
                    if (ref != null && ref.hasVideoInfo()) {
                        // Inline rows (style 2) and rows whose video is not embedded are checked;
                        // only inline rows are deselected when they come back into view.
                        boolean isInlineVideo = ref.isVideoCell() && ref.videoStyle == 2;

                        boolean isIndependentVideo = !ref.isEmbeddedVideo();
                        if (isInlineVideo || isIndependentVideo) {
                            int[] location = new int[2];
                            View view = holder.getItemView();
                            if (view != null) {
                                child = view;
                            }
                            child.getLocationOnScreen(location);
                            if (screenHeight == null) {
                                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                            }
                            float offsetTopThreshold = ViewUtils.dipToPx(context, 47.0F);
                            if (!fromFling) {
                                // Selected once the whole row is above the bar, or its top is
                                // below the screen bottom.
                                if (-location[1] + offsetTopThreshold + ViewUtils.getStatusBarHeight(context) > child.getHeight() ||
                                        screenHeight.intValue() - location[1] - 0.0F < 0.0F) {
                                    holder.setItemSelected(true);
                                }

                                //向下滑动一个item高度出现
                                if (location[1] > offsetTopThreshold + ViewUtils.getStatusBarHeight(context) &&
                                        screenHeight.intValue() - location[1] - 0.0F > child.getHeight() && isInlineVideo) {
                                    holder.setItemSelected(false);
                                }
                            } else {
                                if (-location[1] + offsetTopThreshold + ViewUtils.getStatusBarHeight(context) > child.getHeight() ||
                                        screenHeight.intValue() - location[1] - 0.0F < 0.0F) {
                                    holder.setItemSelected(true);
                                }

                                //向下滑动一个item高度出现
                                if (location[1] > offsetTopThreshold + ViewUtils.getStatusBarHeight(context) &&
                                        screenHeight.intValue() - location[1] - 0.0F > child.getHeight() && isInlineVideo) {
                                    holder.setItemSelected(false);
                                }
                            }
                            hasRequest = true;
                        }
                    }
                }
            }

            // hasRequest stays false when no visible row holds a video, so the player is not kept
            // for an off-screen item.
            if (!hasRequest && findVideoController() != null) {
                IVideoController controller = findVideoController();
                if (controller.isVideoVisible() || (controller.isPauseFromList() && !controller.isPatchVideo())) {
                    controller.releaseMedia();
                }
            }
        }
    }

    /**
     * The flag is stored only when the host is a FeedTabHost; outside one it keeps its value.
     */
    public void setTipShown(boolean hasTip) {
        FragmentActivity activity = getActivity();
        FeedTabHost feedTabHost = activity instanceof FeedTabHost ? (FeedTabHost) activity : null;
        if (feedTabHost != null) {
            this.hasTip = hasTip;
        }
    }

    public void initListHeaders() {
    }

    /**
     * Ignored while loading. Source 1 is a click (mode 2), source 2 the new-content button (mode
     * 3), source 3 only logs the guide and keeps the mode, source 4 a return click that ends in
     * mode 10, and any other source a tab click (mode 1). The provider is then prepared and the
     * pull view starts the refresh.
     */
    @Override
    public void notifyStateChanged(int source) {
        if (isViewValid() && feedModel != null && !isLoading()) {
            if (isLocalFailed()) {
                showTipDefault(R.string.item_top_head_local);
                return;
            }
            if (source == 1) {
                if (appData.getAbSettings().isAppLogOld()) {
                    trackFeedAction(hasTip ? "refresh_click_tip" : "refresh_click");
                }
                if (appData.getAbSettings().isAppLogNew()) {
                    logRefreshType(hasTip ? "refresh_click_tip" : "click");
                }
                refreshMode = 2;
            } else if (source == 3) {
                ClickEventLogger.onEvent(getActivity(), "new_tab", "refresh_guide");
            } else if (source == 2) {
                refreshMode = 3;
                if (appData.getAbSettings().isAppLogOld()) {
                    if ("__all__".equals(category)) {
                        ClickEventLogger.onEvent(getActivity(), "new_tab", hasTip ? "refresh_new_button_tip" : "refresh_new_button");
                    } else {
                        ClickEventLogger.onEvent(getActivity(), "category", (hasTip ? "refresh_new_button_tip_" : "refresh_new_button_") + category);
                    }
                }
                if (appData.getAbSettings().isAppLogNew()) {
                    logRefreshType(hasTip ? "refresh_new_button_tip" : "new_button");
                }
            } else if (source == 4) {
                refreshMode = 3;
                logClickReturnRefresh();
                refreshMode = 10;
            } else {
                refreshMode = 1;
                if (appData.getAbSettings().isAppLogOld()) {
                    if ("__all__".equals(category)) {
                        ClickEventLogger.onEvent(getActivity(), "new_tab", hasTip ? "tab_refresh_tip" : "tab_refresh");
                    } else {
                        ClickEventLogger.onEvent(getActivity(), "category", hasTip ? "tab_refresh_tip_" + category : "tab_refresh_" + category);
                    }
                }
                if (appData.getAbSettings().isAppLogNew()) {
                    logRefreshType(hasTip ? "tab_refresh_tip" : "tab");
                }
            }
            feedModel.prepareRefresh();
            pullToRefreshView.refreshNow();
        }
    }

    /**
     * Messages arrive only while the view is valid; the delayed first-refresh message runs a lazy,
     * locked-event tip check.
     */
    @Override
    public void handleMsg(Message msg) {
        if (isViewValid()) {
            switch (msg.what) {
                case MSG_REFRESH_IMMEDIATELY:
                    checkCategoryTip(true, true);
                    break;
                default:
                    super.handleMsg(msg);
                    break;
            }
        }
    }

    /**
     * Sets up the page if needed and, for flag 1, marks it visible. A running load only updates
     * the tip. A login change with items and network empties the list and reloads. An empty list
     * refreshes. A non-empty list refreshes in mode 0 when the category is not fresh and the
     * network is on, or in mode 4 under the page-change AB flag. Otherwise the feed is reported
     * shown and the tip appears.
     */
    @Override
    public void notifyBecamePrimary(int flag) {
        ensureInitialized();
        if (flag == 1 && !getUserVisibleHint()) {
            visibleTipCache.clear();
            setUserVisibleHint(true);
        }

        if (!isViewValid()) {
            Logger.debug(TAG, "onSetAsPrimaryPage !viewValid " + currentCategory);
            return;
        }
        requestLocationPermissionIfNeeded();
        if (getItems().isEmpty()) {
            showLoading();
        }
        Logger.debug(TAG, "onSetAsPrimaryPage " + currentCategory + " " + isLoading());
        updateLoadingStatus();

        // checkAccountChanged saves the new id here, so the change is used up even when the
        // loading branch below returns first.
        boolean refreshNeeded = checkAccountChanged();

        if (isLoading()) {
            refreshCategoryTip(false);
            return;
        }

        if (!localFailureReported && isLocalFailed()) {
            localFailureReported = true;
            sendFeedAction("local_news_failed", false);
        }

        if (appData.isPostStateCallbackEnabled()) {
            AnalyticsLogger.notifyEvent(BaseAppData.enablePostStateChangedType, Integer.valueOf(stateCode), category,
                    feedModel.concernId.get(), stateExtra);
        }

        if ("news_local".equals(category) && isLoadingLocal()) {
            return;
        }
        boolean showTip;
        if (refreshNeeded && !getItems().isEmpty() && sensorHelper.isNetworkOn()) {
            getItems().clear();
            getFeedPresenter().reset();
            refreshList();
            if (accountManager.isLogin()) {
                getFeedPresenter().loadState = 0;
            } else {
                getFeedPresenter().loadState = 1;
            }
            isPaused = true;
            loadFeedData();
            showTip = false;
        } else {
            boolean isCategoryAllowed;
            if (getItems().isEmpty()) {
                isCategoryAllowed = true;
            } else if (!StringUtils.isEmpty(category)) {
                isCategoryAllowed = !appData.isCategoryFresh(currentCategory);
                if (isCategoryAllowed && sensorHelper.isNetworkOn()) {
                    refreshMode = 0;
                } else {
                    isCategoryAllowed = false;
                }
                if (appData.getAbSettings().refreshInPageChanged()) {
                    refreshMode = 4;
                    isCategoryAllowed = true;
                }
            } else {
                isCategoryAllowed = false;
            }

            if (isCategoryAllowed) {
                doRefresh();
                showTip = false;
            } else {
                if (feedViewNotifyPending) {
                    feedViewNotifyPending = false;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof FeedView) {
                        FeedView feedView = (FeedView) activity;
                        feedView.onFeedShown();
                    }
                }
                showTip = true;
            }
        }

        if (showTip) {
            showCategoryTip();
        } else {
            refreshCategoryTip(false);
        }

        if (adapter != null) {
            adapter.setPrimaryPage(true);
        }
    }

    @Override
    public void notifyResignPrimary(int flag) {
        if (flag == 1 && getUserVisibleHint()) {
            setUserVisibleHint(false);
        }

        if (adapter != null) {
            adapter.setPrimaryPage(false);
        }
    }

    /**
     * The order matters. The provider is set before startDataBinding, which binds its properties,
     * and the adapter exists before currentCategoryChanged passes the category to it.
     * feedModel.start() runs last, after the callback, bindings and listeners are in place. A
     * cached provider for this category is reused and gets the new parameters.
     */
    @Override
    public void initDependencies() {
        super.initDependencies();
        viewInitialized = true;
        if (appData.hasPendingUpdate()) {
            pendingSilentRefresh = true;
        }
        accountId = accountManager.getUserId();
        firstResume = true;
        refreshMode = 0;
        localFailureReported = false;
        Context activity = getActivity();
        if (activity instanceof FeedTabHost) {
            FeedTabHost feedTabHost = (FeedTabHost) activity;
            feedTabHost.addIRecentFragment(this);
        }
        networkHelper = new HttpHelper();
        fileCache = new BitmapCache(activity);
        int borderSize = activity.getResources().getDimensionPixelSize(R.dimen.user_auth_icon_width_36);
        // The avatar size is twice user_auth_icon_width_36, with that width also passed as the
        // border size.
        imageLoader = new AvatarLoader(R.drawable.user_default_head, networkHelper, fileCache, borderSize * 2, false, borderSize, true, 32, 4);
        imageLoader.setImageLoadEnabled(appData.isImageModeEnabled());
        lastReadEnabled = activity instanceof FeedView;
        Bundle args;
        if (getArguments() == null) {
            args = getFragmentArguments();
        } else {
            args = getArguments();
        }
        long concernId;
        long forumId;
        if (args != null) {
            articleType = args.getInt("category_article_type");
            onVideoTab = args.getBoolean("on_video_tab");
            extra = args.getString("extra");
            // refer_type defaults to 1 and forum_movie_id to 0; without arguments both ids stay 0.
            categoryType = args.getInt("refer_type", 1);
            concernId = args.getLong("concern_id");
            forumId = args.getLong("forum_movie_id", 0L);
            concernVideoQuery = args.getString("concern_video_query_dict");
            fromConcernVideo = args.getBoolean("from_concern_video", false);
            wendaReferType = args.getInt("wenda_refer_type", -1);
            apiParam = args.getString("api_param");
        } else {
            concernId = 0L;
            forumId = 0L;
        }
        if ("video".equals(this.category)) {
            ViewUtils.updateLayoutMargin(tipView, 0, -3, 0, -3);
        }
        String refreshCategory = this.category;
        categoryManager = CategoryManager.getInstance(activity);
        FeedCategory request = new FeedCategory(this.category).setCategory(refreshCategory)
                .setReferType(categoryType)
                .setFromConcernVideo(fromConcernVideo)
                .setMovieId(forumId)
                .setExtra(extra)
                .setOnVideoTab(onVideoTab)
                .setConcernVideoQuery(concernVideoQuery)
                .setWendaReferType(wendaReferType)
                .setApiParam(apiParam)
                .setInFeedView(lastReadEnabled).setListType(1);
        feedModel = FeedModelCache.getInstance().get(this.category);
        if (feedModel == null) {
            feedModel = new FeedDataProvider();
        }
        feedModel.setParams(request);
        feedModel.setCallback(this);
        feedModel.setConcernId(concernId);
        adHelper = new DiggBuryController(context, null, null);
        detailPresenter = new DetailActionPresenter(getActivity(), ItemType.ARTICLE, mainHandler, adHelper, "xiangping");
        feedHelper = new ArticleShareHelper(getActivity(), adHelper, detailPresenter, 201);
        feedHelper.setCategory(this.category);
        tabTipHelper = new ImpressionCache(getContext(), 14);
        adapter = new FeedListAdapter(activity, this, sensorHelper, rootView, this, 1, diggAnimationView, adHelper, feedHelper,
                detailPresenter, this.category, articleType, categoryType, tabTipHelper);
        adapter.setConcernId(concernId);
        currentCategoryChanged(refreshCategory);
        adapter.setTabClickListener(new TabClickListener(this));
        startDataBinding();
        registerLifeCycleMonitor(adapter);
        adapter.setListView(listView);
        initListHeaders();
        loadSubChannels();
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        pullToRefreshView.setOnRefreshListener(new PullRefreshListener2(this));
        pullToRefreshView.setStatisticsListener(new PullGestureListener(this));
        pullToRefreshView.setOverScrollListener(new OverScrollListener(this));
        touchHook = new PullRefreshListener(this);
        pullToRefreshView.setOnTouchHook(touchHook);
        footerSubtitle.setText(R.string.feed_loading);
        pullToRefreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));
        pullToRefreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        pullToRefreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        if (pullToRefreshView.getHeaderLayout() instanceof FeedAdHeaderLayout) {
            adLayout = (FeedAdHeaderLayout) pullToRefreshView.getHeaderLayout();
            RefreshAdManager.AdItem adItem = RefreshAdManager.getInstance(activity).getAdForChannel(this.category);
            if (adLayout != null && adItem != null) {
                adLayout.setAd(adItem, this.category);
            }
        }
        AnalyticsLogger.addListener(BaseAppData.refreshCategoryType, this);
        if (isPrimaryPage()) {
            requestLocationPermissionIfNeeded();
        }
        feedModel.start();
    }

    /**
     * Pauses the provider's work; the flag is not read here.
     */
    public void pauseFeedModel(int flag) {
        if (feedModel != null) {
            feedModel.pause();
        }
    }

    /**
     * Pairs with onViewCreated: both set up now only when lazy first-time setup is off or this is
     * the primary page. The other pages wait for ensureInitialized.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        PerfTrace.mark("ArticleRecentFragment#onActivityCreatedBegin:" + getTitle());
        super.handleActivityCreated(savedInstanceState);
        if (!isFirstTimeEnabled() || isPrimaryPage()) {
            initDependencies();
        }
        PerfTrace.mark("ArticleRecentFragment#onActivityCreatedEnd:" + getTitle());
    }

    /**
     * Code 110 comes from openDetail; RESULT_OK lets the next onResume take back the list saved
     * there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            if (resultCode == FragmentActivity.RESULT_OK && appData != null) {
                returnedFromDetail = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The first argument must be an AnalyticsLogger.EventType; the refresh-category event makes
     * the next resume treat the data as changed.
     */
    @Override
    public Object onCallback(Object... args) {
        if (args != null && args.length >= 1) {
            AnalyticsLogger.EventType type = (AnalyticsLogger.EventType) args[0];
            if (BaseAppData.refreshCategoryType.equals(type)) {
                needRefreshOnResume = true;
                if (isLoadingLocal()) {
                    AnalyticsLogger.flush();
                }
            }
        }
        return null;
    }

    /**
     * The sub-channel bar is rebuilt only when the device turns to portrait while the page is
     * visible; the video player always gets the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && getUserVisibleHint()) {
            refreshSubChannelBar();
        }
        IVideoController controller = findVideoController();
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The category and category id are read here, before initDependencies, which needs them for
     * the provider and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        if (getArguments() == null) {
            bundle = getFragmentArguments();
        } else {
            bundle = getArguments();
        }
        if (bundle != null) {
            category = bundle.getString("category");
            categoryId = bundle.getString("category_id");
        }

        if (feedTracker == null && MonitorReporter.isFpsNewSwitchEnabled()) {
            feedTracker = new FeedTracker(getContext(), "feed");
        }
    }

    /**
     * Drops the adapter, cancels the query task, stops the network helper and the image loader,
     * and clears the shared detail parameters and the list-refresh flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        cancelPresenter();
        AnalyticsLogger.removeListener(BaseAppData.refreshCategoryType, this);
        DetailCache.setParams((Map) null);
        FeedUtils.listNeedsRefresh = false;
        if (networkHelper != null) {
            networkHelper.stop();
        }
        if (imageLoader != null) {
            imageLoader.stop();
        }
        imageLoader = null;
    }

    /**
     * Saves pending impressions and unbinds observers, then returns the provider to FeedModelCache
     * so the next fragment for this category reuses its data.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImpressionHelper.getInstance().removeProvider(changeListener);
        if (tabTipHelper != null) {
            ImpressionHelper.getInstance().saveImpressions(tabTipHelper.packImpressions());
        }
        if (dataBinder != null) {
            dataBinder.unbind();
        }
        if (feedModel != null) {
            FeedModelCache.getInstance().put(feedModel);
        }
        MessageBus.unregister(this);
    }

    /**
     * Adds the time since the last resume to the total stay time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tabTipHelper != null) {
            tabTipHelper.pauseImpression();
        }
        totalStayTime += System.currentTimeMillis() - resumeTime;
        resumeTime = 0L;
        if (findVideoController() != null) {
            findVideoController().onPagePause();
        }
    }

    /**
     * Setup runs before super.onResume so the base class sees the views. On later resumes a silent
     * refresh is the default; the first resume allows it only when the silence setting is on and
     * expired. A return from detail, an empty list, a pending refresh, a login change or a
     * non-primary page each cancel it.
     */
    @Override
    public void onResume() {
        ensureInitialized();
        super.onResume();
        if (tabTipHelper != null && isPrimaryPage()) {
            tabTipHelper.setEnterReason("return");
            tabTipHelper.resumeImpression();
        }
        if (shouldShowLastReadDocker()) {
            LastReadDataManager.LastReadCell cell = FeedPresenterProvider.getFeedPresenter().getCell(category);
            if (cell != null) {
                lastReadGroupId = cell.groupId;
                lastReadCursor = cell.cursor;
            }
        }
        resumeTime = System.currentTimeMillis();
        boolean silentRefresh;
        if (firstResume) {
            silentRefresh = appData.getAbSettings().isSilenceRefreshOpen() && appData.isSilenceExpired();
            firstResume = false;
            updateLoadingStatus();
        } else {
            silentRefresh = true;
        }
        int position;
        boolean dataChanged;
        // After returning from detail, the list saved in openDetail is taken back only if it
        // grew and belongs to the same account. This keeps items loaded inside detail and restores
        // the scroll position.
        if (returnedFromDetail && !isLoading()) {
            FeedListState state = appData.getPresenter(1, category);
            // For example, a saved list of 40 items against 30 shown restores both data and
            // position; with 30 saved, only the position is taken.
            if (state != null && state.items != null && state.items.size() >= getItems().size()) {
                position = state.lastPosition;
                if (state.items.size() > getItems().size() && state.isAccountMatched(state.items, accountManager)) {
                    getFeedPresenter().copyFrom(state);
                    getItems().clear();
                    getItems().addAll(state.items);
                    if (adapter != null) {
                        position = refreshItemsFrom(position);
                        dataChanged = true;
                    } else {
                        dataChanged = false;
                    }
                    needRefreshOnResume = false;
                } else {
                    dataChanged = false;
                }
            } else {
                dataChanged = false;
                position = -1;
            }
            appData.putPresenter(null, 1, category);
            silentRefresh = false;
        } else {
            position = -1;
            dataChanged = false;
        }
        // An empty, idle list loads at once, but only on the primary page.
        if (getItems() != null && getItems().isEmpty() && !isLoading() && !needRefreshOnResume) {
            if (isPrimaryPage() && !isLocalFailed()) {
                loadFeedData();
            }
            silentRefresh = false;
        } else if (needRefreshOnResume) {
            isLoadingLocal();
            dataChanged = true;
            position = -1;
            silentRefresh = false;
        }
        needRefreshOnResume = false;
        if (isPrimaryPage()) {
            if (checkAccountChanged() && !isLoading() && !getItems().isEmpty() && sensorHelper.isNetworkOn()) {
                getItems().clear();
                getFeedPresenter().reset();
                refreshList();
                if (accountManager.isLogin()) {
                    getFeedPresenter().loadState = 0;
                } else {
                    getFeedPresenter().loadState = 1;
                }
                if (!isLocalFailed()) {
                    isPaused = true;
                    loadFeedData();
                }
                dataChanged = true;
                position = -1;
                silentRefresh = false;
            }
        } else {
            silentRefresh = false;
        }
        returnedFromDetail = false;
        // When the data was replaced, the saved position is used as is. Otherwise refreshItems
        // maps it against the current list.
        boolean keepPosition = FeedUtils.listNeedsRefresh || dataChanged;
        FeedUtils.listNeedsRefresh = false;
        // A mapped position of -1 is passed on as well; scrollToPosition decides what that means.
        scrollToPosition(!keepPosition ? refreshItems(position, false) : position);
        // Runs the silent refresh in mode 4 only when online, inside a FeedTabHost, with items,
        // and when the category is stale or the silence setting allows a silent refresh.
        if (!isLoading() && silentRefresh && getItems() != null && !getItems().isEmpty()
                && getActivity() instanceof FeedTabHost && sensorHelper.isNetworkOn()
                && (!appData.isCategoryFresh(currentCategory)
                || appData.getAbSettings().isSilenceRefreshOpen() && appData.canSilenceRefresh())) {
            refreshMode = 4;
            isPaused = true;
            appData.setNeedSilenceRefresh(false);
            appData.setCategoryFreshBeforeRefresh(appData.isCategoryFresh(currentCategory));
            loadFeedData();
        }
        if (!isLoading() && getItems() != null && !getItems().isEmpty() && isPrimaryPage()) {
            showCategoryTip();
        }
        if (FloatWindowHelper.sEnabled) {
            FloatWindowHelper.update(getActivity(), false);
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }
        // On "__all__", a video paused from the list is checked again against row positions, using
        // the fling rules.
        if ("__all__".equals(category) && findVideoController() != null && findVideoController().isPauseFromList()) {
            checkVideoVisibility(true);
        }
        if (findVideoController() != null) {
            findVideoController().onPageResume();
        }
    }

    /**
     * Preloads when at most five rows remain below the visible ones. For example, 50 total, first
     * row 40 and 6 visible gives 50 <= 51, so it loads. The size check skips the call while the
     * adapter shows fewer rows than the data holds.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (totalItemCount > 1 && totalItemCount <= firstVisibleItem + visibleItemCount + 5 && totalItemCount >= getItems().size()) {
            loadMoreIfNeeded();
        }
        updateHeaderState();
    }

    /**
     * On idle, with the network on, the adapter gets the last visible data row, with header rows
     * removed; errors from that call are ignored. Video visibility is then checked with the
     * non-fling rules.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (adapter != null) {
            adapter.setFling(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        }
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && feedTracker != null) {
            feedTracker.startTracking();
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (listView == null || adapter == null || !isViewValid()) {
                return;
            }
            try {
                if (sensorHelper.isNetworkOn()) {
                    adapter.onScrollEnd(listView.getLastVisiblePosition() - listView.getHeaderViewsCount());
                }
            } catch (Exception e) {
                // ignore
            }
        }
        if (context instanceof FeedTabHost) {
            ((FeedTabHost) context).onListViewScrollStateChanged(scrollState);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            checkVideoVisibility(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    /**
     * The root view is stored before the base runs; the content views are built now only under the
     * same condition as in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PerfTrace.mark("ArticleRecentFragment#onViewCreatedBegin:" + getTitle());
        rootView = view;
        super.handleViewCreated(view, savedInstanceState);
        if (!isFirstTimeEnabled() || isPrimaryPage()) {
            initFeedViews(rootView);
        }
        PerfTrace.mark("ArticleRecentFragment#onViewCreatedEnd:" + getTitle());
    }

    /**
     * A refresh animation left running by a restored state is closed.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * "__all__" gives "click_headline", any other non-empty category gives "click_" plus its name,
     * and an empty category gives null.
     */
    @Override
    public String getCategoryLabel() {
        String label = null;
        if ("__all__".equals(category)) {
            label = "click_headline";
        } else if (!StringUtils.isEmpty(category)) {
            label = "click_" + category;
        }
        return label;
    }

    public String getImpressionKey() {
        return FeedUtils.getImpressionKey(getListType(), category);
    }

    /**
     * Resuming the impressions with "change_channel" records that the page became visible by
     * switching channels.
     */
    @Override
    public void setUserVisibleHint(boolean visibleHint) {
        super.setUserVisibleHint(visibleHint);

        if (tabTipHelper != null) {
            if (visibleHint) {
                tabTipHelper.setEnterReason("change_channel");
                tabTipHelper.resumeImpression();
            } else {
                tabTipHelper.pauseImpression();
            }
        }
    }

    /**
     * Outside a FeedTabHost, every instance counts as primary.
     */
    public boolean isPrimaryPage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            return ((FeedTabHost) activity).isPrimaryPage(this);
        }
        return true;
    }

    public void releaseVisibleVideo() {
        if (findVideoController() != null) {
            IVideoController controller = findVideoController();
            if (controller.isVideoVisible()) {
                controller.releaseMedia();
            }
        }
    }

    /**
     * The next loadFeedData passes index 1 to the load-more request and then resets it.
     */
    @Override
    public void reloadFeed() {
        refreshIndex = 1;
        super.reloadFeed();
    }

    /**
     * Held weakly so a pending layout callback keeps no destroyed fragment alive. It removes
     * itself on its first call, shows any data the provider preloaded, and starts a mode 0 pull
     * refresh when the provider needs one, no load runs and the network is on.
     */
    private static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<ArticleRecentFragment> fragmentRef;

        GlobalLayoutListener(ArticleRecentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onGlobalLayout() {
            ArticleRecentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (fragment.getView() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
                if (fragment.isViewValid()) {
                    if (!fragment.feedModel.data.isEmpty()) {
                        PerfTrace.mark("ArticleRecentFragment#refreshWithPreloadData");
                        fragment.refreshList();
                        PerfTrace.mark("ArticleRecentFragment#refreshList");
                    }
                    if (fragment.feedModel.needsRefresh() && !fragment.isLoading() && fragment.sensorHelper.isNetworkOn()) {
                        fragment.refreshMode = 0;
                        fragment.isPaused = true;
                        fragment.loadFeedData();
                    }
                }
            }
        }
    }
}
