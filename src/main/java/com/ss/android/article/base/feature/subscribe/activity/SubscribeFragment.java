/*
 * Shows the subscription tab as a pull-to-refresh list of subscribed entries, filled from the
 * shared SubscribeManager singleton and kept current through its Callback. onCreateView inflates
 * the list, the empty view and the header, and onActivityCreated then wires the adapter,
 * listeners, message bus and manager callback before copying the manager's cached entries into the
 * adapter through the scratch items list. Refreshes start from a pull, tab selection, resume,
 * login events or state changes, and each goes through refreshIfNotLoaded with a numeric reason.
 * The manager's onReward event ends the pull indicator and, for one event kind, rebuilds the list.
 * The nested SubscribeAdapter binds each EntryItemWrapper to a recycled row and re-themes rows for
 * night mode. Most methods first ask PatchProxy.isSupport and, when it accepts, return the result
 * of PatchProxy.accessDispatch instead of running their own body.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.misc.SubscribeStub;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.base.feature.subscribe.model.RoundCornerTransform;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AvatarLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeFragment extends BaseFragment implements CategoryPage,SubscribeManager.Callback {
    /**
     * Passed to every PatchProxy check in this class; when PatchProxy.isSupport accepts a method,
     * the method returns whatever accessDispatch produces and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    View rootView;
    PullToRefreshListView refreshListView;
    /**
     * The inner ListView taken from refreshListView.getRefreshableView(); the header, the adapter
     * and the item click listener are attached here, not to the pull-to-refresh wrapper.
     */
    ListView listView;

    private Context context;
    /**
     * Set on footerContainer, which lives inside the empty view, so it only receives clicks while
     * the list has no entries.
     */
    View.OnClickListener footerClickListener;
    SubscribeManager subscribeManager;

    private AppData app;
    private boolean nightMode;

    private View emptyView;
    private View headerView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private ViewGroup footerContainer;

    /**
     * Stays null until onActivityCreated, which is why updateNightMode checks it before redrawing.
     */
    SubscribeAdapter adapter;
    private TextView headerTitleView;

    /**
     * Set when notifyBecamePrimary arrives before the views exist; onResume consumes it once and
     * runs the deferred loadDataIfNeeded.
     */
    private boolean needsRefreshOnResume = false;
    /**
     * Scratch list only: fillList writes into it, setItems copies it into the adapter, and it is
     * cleared straight afterwards, so outside those steps it is normally empty.
     */
    List<EntryItemWrapper> items = new ArrayList<EntryItemWrapper>();

    /**
     * True only when SessionConfig.getMaxCount() returns exactly 2; initViews uses it to pick the
     * vip header and empty-view titles, and only when the app feature flag is on.
     */
    private boolean isVipUser = false;
    /**
     * Only cleared in this class, when reason 1 makes a hidden tab visible in notifyBecamePrimary.
     */
    private Map<String, String> reportedKeys = new HashMap<String, String>();

    @Override
    public boolean canSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11117, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11117, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // False before onActivityCreated assigns the manager. isLoading returns this same value,
        // and the refresh paths below skip a new request while subscribeManager.isLoaded() is
        // true.
        return subscribeManager != null && subscribeManager.isLoaded();
    }

    @Override
    public boolean hasMore() {
        // The list is never paged, so the host is never asked to load more.
        return false;
    }

    @Override
    public boolean isLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11118, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11118, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return canSwipe();
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    @Override
    public void onMainResume() {
    }

    @Override
    public int getFirstVisiblePosition() {
        // Reports 0 while the views do not exist yet.
        return listView != null ? listView.getFirstVisiblePosition() : 0;
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public void refreshData() {
    }

    /**
     * Lets a FeedTabHost host re-read isLoading after a request starts or ends; with any other
     * host, or when detached and getActivity() is null, nothing happens.
     */
    void notifyLoadingStatusChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11112, new Class[0], Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            ((FeedTabHost) activity).onLoadingStatusChanged(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so listView, headerView, footerContainer and refreshListView
        // are already set.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 11108, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 11108, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        MessageBus.register(this);

        // The header is added before setAdapter because ListView on older platform versions
        // rejects headers added after an adapter is set.
        listView.addHeaderView(headerView, null, true);
        adapter = new SubscribeAdapter(context, null);
        listView.setAdapter(adapter);
        // The adapter's onResume, onStop and onDestroy resume, pause and trim its image loader; it
        // is registered here with the fragment's lifecycle monitor.
        registerLifeCycleMonitor(adapter);
        subscribeManager = SubscribeManager.getInstance();
        // Paired with removeCallback in onDestroy so the singleton manager stops calling a
        // destroyed fragment.
        subscribeManager.addCallback(this);
        footerClickListener = new AddMoreClickListener(this);
        footerContainer.setOnClickListener(footerClickListener);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new PgcSubscribeClickListener(this));
        // Copies the manager's cached entries into the scratch list. With none cached, a request
        // with reason 5 is sent only when this tab is the primary page and the manager reports no
        // sync pending. Otherwise the cached entries are shown at once.
        subscribeManager.fillList(items);
        onLoadStart();
        if (items.isEmpty()) {
            if (isPrimaryPageActive() && !subscribeManager.needsSync()) {
                subscribeManager.refreshIfNotLoaded(5);
            }
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Safe to clear because setItems has copied the entries into the adapter's own list.
        items.clear();
        if (context instanceof FeedTabHost) {
            ((FeedTabHost) context).addIRecentFragment(this);
        }
        // subscribeManager was assigned above, so this branch runs on every creation: the ready
        // flag is reset and a pull-style refresh is tried, which does nothing without network.
        if (subscribeManager != null) {
            subscribeManager.setReady(false);
            refreshFromPull();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11106, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11106, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        rootView = inflater.inflate(AppResources.Layout2.fragment_subscribe, container, false);
        // Inflated on its own and handed to listView.setEmptyView, so ListView switches between it
        // and the rows as the adapter count moves to and from zero.
        emptyView = inflater.inflate(AppResources.Layout2.subscribe_empty_view, container, false);
        refreshListView = (PullToRefreshListView) rootView.findViewById(AppResources.Id.pull_refresh_list);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setEmptyView(emptyView);
        // Inflated against listView only for layout params (attach is false); onActivityCreated
        // attaches it as a list header.
        headerView = inflater.inflate(AppResources.Layout2.subscribe_list_header, listView, false);
        app = AppData.getInstance4();
        // Starts false, so the first updateNightMode applies the theme only when the app is
        // already in night mode; day-mode colours come from the layouts.
        nightMode = false;
        isVipUser = SessionConfig.getMaxCount() == 2;
        initViews();
        return rootView;
    }

    /**
     * Must run after both emptyView and headerView are inflated, since every lookup here goes
     * through one of them.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11107, new Class[0], Void.TYPE);
            return;
        }
        titleView = (TextView) emptyView.findViewById(AppResources.Id.empty_title);
        subtitleView = (TextView) emptyView.findViewById(AppResources.Id.empty_subtitle);
        actionView = (TextView) emptyView.findViewById(AppResources.Id.empty_action);
        iconView = (ImageView) emptyView.findViewById(AppResources.Id.empty_icon);
        footerContainer = (ViewGroup) emptyView.findViewById(AppResources.Id.empty_add_layout);

        headerTitleView = (TextView) headerView.findViewById(AppResources.Id.header_title);
        // With the feature flag on, vip users get the vip header and empty titles; with it off,
        // everyone gets the standard strings regardless of isVipUser.
        if (app.hasFeatureFlag()) {
            headerTitleView.setText(isVipUser ? AppResources.String2.header_title_vip : AppResources.String2.header_title);
            titleView.setText(isVipUser ? AppResources.String2.empty_title_vip : AppResources.String2.empty_title);
        } else {
            headerTitleView.setText(AppResources.String2.header_title);
            titleView.setText(AppResources.String2.empty_title);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11110, new Class[0], Void.TYPE);
            return;
        }
        // The manager callback is removed before super.onDestroy and the message bus registration
        // after it, so neither source can reach the fragment once it is gone.
        SubscribeManager.getInstance().removeCallback(this);
        super.onDestroy();
        MessageBus.unregister(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11109, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Picks up a night-mode change made while the fragment was paused.
        updateNightMode();
        // Consumes the deferred request from notifyBecamePrimary once; it is dropped without
        // loading if this tab is no longer primary.
        if (needsRefreshOnResume) {
            needsRefreshOnResume = false;
            if (isPrimaryPageActive()) {
                loadDataIfNeeded();
            }
        }
        // isReady works as a one-shot flag: it is reset before refreshing so a later resume does
        // not refresh again until the manager sets it once more.
        if (subscribeManager != null && subscribeManager.isReady()) {
            subscribeManager.setReady(false);
            refreshFromPull();
        }
        AnalyticsLogger.log(BaseAppData.enablePostStateChangedType, Integer.valueOf(0), "", Long.valueOf(0L), "");
    }

    /**
     * Delivered by MessageBus for a posted SubscribeStub; it posts a RefreshRunnable holding this
     * fragment to the main thread, to run 2000 ms later.
     */
    @Subscriber
    public void onEnforceLoginSuccess(SubscribeStub stub) {
        if (PatchProxy.isSupport(new Object[]{stub}, this, quickRedirect, false, 11126, new Class[]{SubscribeStub.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stub}, this, quickRedirect, false, 11126, new Class[]{SubscribeStub.class}, Void.TYPE);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this), 2000);
        }
    }

    /**
     * Each resource is picked by ThemeResources.getResId from its base id and the night flag; it
     * covers the header, the empty view, the backgrounds and the pull-to-refresh loading layout,
     * while list rows are themed per row by the adapter.
     */
    public void applyTheme(Resources resources, boolean night) {
        if (PatchProxy.isSupport(new Object[]{resources, new Byte(night ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11123, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resources, new Byte(night ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11123, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        headerTitleView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.header_title_text, night)));
        titleView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.empty_title_text, night)));
        ViewUtils.setBackgroundResource((RelativeLayout) headerView.findViewById(AppResources.Id.header_layout), ThemeResources.getResId(AppResources.Drawable2.clickable_bg, night));
        ViewUtils.setBackgroundResource(footerContainer, ThemeResources.getResId(AppResources.Drawable2.clickable_bg, night));
        subtitleView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.empty_subtitle_text, night)));
        actionView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.empty_subtitle_text, night)));
        iconView.setImageResource(ThemeResources.getResId(AppResources.Drawable2.empty_icon, night));

        rootView.setBackgroundResource(ThemeResources.getResId(AppResources.Color2.fragment_bg, night));
        emptyView.setBackgroundResource(ThemeResources.getResId(AppResources.Color2.empty_bg, night));

        refreshListView.getLoadingLayoutProxy().setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.refresh_text, night)));
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable(resources.getDrawable(ThemeResources.getResId(AppResources.Drawable2.refresh_loading, night)));
        refreshListView.getLoadingLayoutProxy().setProgressDrawable(resources.getDrawable(ThemeResources.getResId(AppResources.Drawable2.refresh_progress, night)));
        refreshListView.getLoadingLayoutProxy().setTheme(night);
    }

    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            // The night flag comes from app.isNightMode(). Theme work and the adapter redraw
            // happen only when it differs from the last applied value, which starts as false.
            boolean night = app.isNightMode();
            if (nightMode != night) {
                nightMode = night;
                applyTheme(getResources(), night);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only two event kinds are handled and any other type is ignored. Type 1 with count 0 rebuilds
     * the list from the manager and, when timestamp is 1, scrolls to the top. Both type 1 and type
     * 5 then close the pull indicator if no request is marked loaded, and tell the host. For
     * example, type 1 with count 3 leaves the list untouched and only runs the indicator check and
     * host notification.
     */
    @Override
    public void onReward(EntryEvent eventObj) {
        if (PatchProxy.isSupport(new Object[]{eventObj}, this, quickRedirect, false, 11111, new Class[]{EntryEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventObj}, this, quickRedirect, false, 11111, new Class[]{EntryEvent.class}, Void.TYPE);
            return;
        }
        // Events can arrive from the manager after the views are gone; they are dropped then so no
        // destroyed view is touched.
        if (!isViewValid()) return;
        if (eventObj.type == 1) {
            if (eventObj.count == 0) {
                // Cleared first so fillList writes into an empty list, then copied into the
                // adapter and cleared again, as in onActivityCreated.
                items.clear();
                subscribeManager.fillList(items);
                adapter.setItems(items);
                onLoadStart();
                items.clear();
                adapter.notifyDataSetChanged();
                if (eventObj.timestamp == 1) {
                    listView.setSelection(0);
                }
            }

            if (!subscribeManager.isLoaded() && refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }

            notifyLoadingStatusChanged();
        } else if (eventObj.type == 5) {
            if (!subscribeManager.isLoaded() && refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }

            notifyLoadingStatusChanged();
        }
    }
    /**
     * Has no body, so its calls in onActivityCreated and onReward have no effect.
     */
    private void onLoadStart() {
    }

    /**
     * Only acts with an attached activity, network, and no request marked loaded. Reason 2 is
     * passed through unchanged with no log. Reason 1 logs "tab_refresh" and is sent as 3. Any
     * other value, for example 0, logs "refresh" and is sent as 2.
     */
    @Override
    public void notifyStateChanged(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11115, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11115, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && NetworkUtils2.isNetworkAvailable(activity) && !subscribeManager.isLoaded()) {
            if (reason == 2) {
            } else if (reason == 1) {
                logEvent("tab_refresh");
                reason = 3;
            } else {
                logEvent("refresh");
                reason = 2;
            }
            subscribeManager.refreshIfNotLoaded(reason);
            notifyLoadingStatusChanged();
        }
    }

    /**
     * Logs under the "subscription" category; dropped when the fragment is detached.
     */
    void logEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 11124, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 11124, new Class[]{String.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EventLogger2.onEvent(activity, "subscription", label);
        }
    }

    /**
     * Same as logEvent, but passes groupId as the event value with 0 as the extra value.
     */
    void logEventWithId(String label, long groupId) {
        if (PatchProxy.isSupport(new Object[]{label, new Long(groupId)}, this, quickRedirect, false, 11125, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Long(groupId)}, this, quickRedirect, false, 11125, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EventLogger2.onEventWithValue(activity, "subscription", label, groupId, 0);
        }
    }

    /**
     * Reason 1 also turns on the user-visible hint and clears reportedKeys if the tab was hidden.
     * If the views are not ready, the load is deferred to onResume through needsRefreshOnResume.
     * Otherwise it runs the same load, ready-flag and analytics steps as onResume.
     */
    @Override
    public void notifyBecamePrimary(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11119, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11119, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (reason == 1) {
            if (!getUserVisibleHint()) {
                reportedKeys.clear();
                setUserVisibleHint(true);
            }
        }
        if (!isViewValid()) {
            needsRefreshOnResume = true;
            return;
        }
        needsRefreshOnResume = false;
        loadDataIfNeeded();
        if (subscribeManager != null && subscribeManager.isReady()) {
            subscribeManager.setReady(false);
            refreshFromPull();
        }
        AnalyticsLogger.log(BaseAppData.enablePostStateChangedType, Integer.valueOf(0), "", Long.valueOf(0L), "");
    }

    /**
     * flush always runs when the manager exists. A reason-5 request followed by saveAll is sent
     * only when no request is marked loaded, at least one subscription exists and the network is
     * up.
     */
    private void loadDataIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11120, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11120, new Class[0], Void.TYPE);
            return;
        }

        if (subscribeManager != null) {
            subscribeManager.flush();
            if (!subscribeManager.isLoaded() && subscribeManager.hasAnySubscribe() && NetworkUtils2.isNetworkAvailable(getActivity())) {
                subscribeManager.refreshIfNotLoaded(5);
                subscribeManager.saveAll();
            }
        }
    }

    @Override
    public void notifyResignPrimary(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only reason 1 clears the user-visible hint; other reasons change nothing here.
        if (reason == 1) {
            if (getUserVisibleHint()) {
                setUserVisibleHint(false);
            }
        }
    }

    /**
     * Returns false only when detached or offline. It returns true even when the request is
     * skipped because one is already marked loaded; in that case "pull_refresh" is not logged
     * either.
     */
    boolean refreshFromPull() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11114, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11114, new Class[0], Boolean.TYPE)).booleanValue();
        }
        FragmentActivity activity = getActivity();
        if (activity == null || !NetworkUtils2.isNetworkAvailable(activity)) {
            return false;
        }
        if (!subscribeManager.isLoaded()) {
            logEvent("pull_refresh");
            subscribeManager.refreshIfNotLoaded(1);
            notifyLoadingStatusChanged();
        }
        return true;
    }

    @Override
    public String getCategoryName() {
        return "subscription";
    }

    /**
     * Defaults to true when the host is not a FeedTabHost, which includes the detached case where
     * getActivity() is null.
     */
    boolean isPrimaryPageActive() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11113, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11113, new Class[0], Boolean.TYPE)).booleanValue();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedTabHost) {
            return ((FeedTabHost) activity).isPrimaryPage(this);
        }
        return true;
    }

    /**
     * Keeps its own copy of the entries, so the fragment's scratch list can be cleared after
     * setItems. Icons go through an AvatarLoader that the lifecycle hooks below pause, resume and
     * trim.
     */
    static class SubscribeAdapter extends BaseAdapter
            implements AbsListView.RecyclerListener, ImageRecyclable {
        public static ChangeQuickRedirect quickRedirect;
        private List<EntryItemWrapper> items = new ArrayList<EntryItemWrapper>();
        private Context context;
        private BitmapCache imageCache;
        private HttpHelper httpHelper;
        private AvatarLoader imageLoader;
        protected TimeFormatter timeFormatter;
        private Resources resources;

        /**
         * A null collection leaves the list empty; this file always passes null and fills it later
         * through setItems.
         */
        public SubscribeAdapter(Context context, Collection<EntryItemWrapper> items) {
            if (items != null) {
                this.items.addAll(items);
            }

            imageCache = new BitmapCache(context);
            httpHelper = new HttpHelper();
            int imageSize = context.getResources().getDimensionPixelSize(AppResources.Dimen.subscribe_icon_size);
            int mediumImageSize = context.getResources().getDimensionPixelSize(AppResources.Dimen.subscribe_icon_medium_size);
            int radius = context.getResources().getDimensionPixelSize(AppResources.Dimen.subscribe_icon_radius);
            // Icons use the placeholder until loaded, are cached in imageCache, and are requested
            // at the medium size; RoundCornerTransform receives the medium size, the icon size and
            // the corner radius in pixels.
            imageLoader = new AvatarLoader(AppResources.Drawable2.avatar_placeholder, httpHelper, imageCache, mediumImageSize,
                    false, new RoundCornerTransform(mediumImageSize, imageSize, radius));

            timeFormatter = new TimeFormatter(context);

            this.context = context;
            this.resources = context.getResources();
        }

        @Override
        public void onDestroy() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11140, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11140, new Class[0], Void.TYPE);
            } else if (imageLoader != null) {
                imageLoader.trimMemory();
            }
        }

        @Override
        public void onStop() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11141, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11141, new Class[0], Void.TYPE);
            } else if (imageLoader != null) {
                imageLoader.pause();
            }
        }

        @Override
        public void onResume() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11139, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11139, new Class[0], Void.TYPE);
            } else if (imageLoader != null) {
                imageLoader.resume();
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11132, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11132, new Class[0], Integer.TYPE)).intValue();
            }
            return items.size();
        }

        /**
         * Positions are adapter positions, so the list header does not shift them; a position
         * outside 0..getCount()-1 makes items.get throw.
         */
        public EntryItemWrapper getEntry(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 11133, new Class[]{Integer.TYPE}, EntryItemWrapper.class)) {
                return (EntryItemWrapper) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 11133, new Class[]{Integer.TYPE}, EntryItemWrapper.class);
            }
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so an id does not follow its entry across setItems.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 11134, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 11134, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // A row and its ViewHolder are built only when the ListView has no recycled view; a
            // recycled view already carries its holder as its tag.
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.Layout2.subscribe_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.rootView = view.findViewById(AppResources.Id.item_root);
                holder.iconView = (ImageView) view.findViewById(AppResources.Id.item_icon);
                holder.nameView = (TextView) view.findViewById(AppResources.Id.item_name);
                holder.descView = (TextView) view.findViewById(AppResources.Id.item_desc);
                holder.timeView = (TextView) view.findViewById(AppResources.Id.item_time);
                holder.dividerView = (ImageView) view.findViewById(AppResources.Id.item_divider);
                holder.tagView = (TagView) view.findViewById(AppResources.Id.item_tag);
                view.setTag(holder);
            } else {
                view = convertView;
            }

            EntryItemWrapper entry = items.get(position);
            EntryItem entryItem = entry.item;
            ViewHolder holder = (ViewHolder) view.getTag();
            // Stored on the holder so updateBadge and refreshHolderFromView can re-read the badge
            // state without rebinding.
            holder.entry = entry;
            imageLoader.loadImage(holder.iconView, entryItem.mIconUrl);
            holder.nameView.setText(entryItem.mName);
            holder.descView.setText(entry.label);
            // sortOrder is taken as seconds and multiplied by 1000 for the formatter; zero or a
            // negative value shows no time at all.
            if (entry.sortOrder > 0) {
                holder.timeView.setText(timeFormatter.format(entry.sortOrder * 1000));
            } else {
                holder.timeView.setText("");
            }
            // The divider is hidden under the last row only: with 4 entries, position 3 gets
            // INVISIBLE and positions 0 to 2 get VISIBLE.
            holder.dividerView.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            updateBadge(holder);
            applyNightTheme(holder);
            return view;
        }

        /**
         * Replaces the contents by copying and redraws, so the caller may clear or reuse its
         * collection afterwards.
         */
        public void setItems(Collection<EntryItemWrapper> entries) {
            if (PatchProxy.isSupport(new Object[]{entries}, this, quickRedirect, false, 11131, new Class[]{Collection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{entries}, this, quickRedirect, false, 11131, new Class[]{Collection.class}, Void.TYPE);
                return;
            }
            items.clear();
            items.addAll(entries);
            notifyDataSetChanged();
        }

        void updateBadge(ViewHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11138, new Class[]{ViewHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11138, new Class[]{ViewHolder.class}, Void.TYPE);
                return;
            }
            // A holder without an entry, such as one just moved to the scrap heap, is left as it
            // is.
            if (holder == null || holder.entry == null) {
                return;
            }
            EntryItemWrapper entry = holder.entry;
            // The checked flag wins over the count: count 5 with checked shows "NEW", count 5
            // without checked shows 5, and count 0 without checked hides the tag. INVISIBLE keeps
            // its layout space so row widths stay the same.
            if (entry.count > 0 || entry.checked) {
                holder.tagView.setVisibility(View.VISIBLE);
                if (entry.checked) {
                    holder.tagView.setDrawText("NEW");
                } else {
                    holder.tagView.setNumber(entry.count);
                }
            } else {
                holder.tagView.setVisibility(View.INVISIBLE);
            }
        }

        public void applyNightTheme(ViewHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11136, new Class[]{ViewHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11136, new Class[]{ViewHolder.class}, Void.TYPE);
                return;
            }
            if (holder == null) {
                return;
            }
            // Reads the global night flag on every bind rather than the fragment's cached value.
            boolean night = AppData.getInstance4().isNightMode();
            // A new holder has nightMode null, so its first bind always applies colours;
            // afterwards work is done only when the flag flips, which the fragment's
            // notifyDataSetChanged after a mode change brings about for the visible rows.
            if (holder.nightMode == null || holder.nightMode != night) {
                holder.nightMode = night;
                // At night the icon gets the gray filter; in day mode the filter is removed by
                // passing null.
                ColorFilter colorFilter = night ? CommonUtils.getGrayFilter() : null;
                holder.iconView.setColorFilter(colorFilter);
                holder.nameView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.item_name_text, night)));
                holder.descView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.item_desc_text, night)));
                holder.timeView.setTextColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.item_desc_text, night)));
                holder.dividerView.setBackgroundColor(resources.getColor(ThemeResources.getResId(AppResources.Color2.item_divider, night)));
                holder.tagView.applyColors();
                ThemeDrawables.applyThemedBackground(holder.rootView, night);
            }
        }

        /**
         * Clears the icon's tag and image and drops the entry so a recycled row shows no stale
         * icon and updateBadge ignores it until getView binds it again.
         */
        @Override
        public void onMovedToScrapHeap(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11135, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11135, new Class[]{View.class}, Void.TYPE);
            } else if (view != null) {
                Object tag = view.getTag();
                ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                if (holder != null) {
                    holder.iconView.setTag(null);
                    holder.iconView.setImageDrawable(null);
                    holder.entry = null;
                }
            }
        }

        @Override
        public void onPause() {
        }

        /**
         * Redraws only the badge of an already bound row without a full rebind; a null view or a
         * view whose tag is not a ViewHolder, such as the list header, is ignored.
         */
        public void refreshHolderFromView(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11137, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11137, new Class[]{View.class}, Void.TYPE);
            } else if (view != null) {
                Object tag = view.getTag();
                ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                if (holder != null) {
                    updateBadge(holder);
                }
            }
        }

        /**
         * Stored as the row's tag. nightMode is a Boolean so that null can mean "not themed yet",
         * which differs from both day and night.
         */
        private static class ViewHolder {
            public View rootView;
            public ImageView iconView;
            public TextView nameView;
            public EntryItemWrapper entry;
            public TextView descView;
            public TextView timeView;
            public ImageView dividerView;
            private TagView tagView;
            public Boolean nightMode;
        }
    }

}
