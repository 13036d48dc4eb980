/*
 * Fragment that lists update messages (updateType 4) or notifications, backed by a list manager
 * taken from UpdateItemManager and shared through its listener interface. onCreateView inflates
 * the list, adds a footer and a header spacer for tip banners, reads the arguments and picks the
 * manager. onViewCreated then builds the adapter, wires the scroll and pull listeners and
 * registers for callbacks. Loads begin when the fragment becomes visible (deferred to onResume if
 * it is not yet active), on pull refresh, or from footer and scroll logic. The manager answers
 * through onLoadStart and onItemsChanged, which copy items into messageItems, show tips, clear the
 * tab badge and update the footer and empty view.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.comment.BaseUpdateListManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.ui.PullRefreshSpacer;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessageFragment extends BaseFragment implements MessageAdapter.ItemActionListener,
        BaseUpdateListManager.UpdateListener {

    protected View rootView;
    protected TextView tipView;
    protected ListView listView;
    protected TextView emptyView;
    protected Context context;
    protected MessageAdapter adapter;
    protected PullToRefreshListView refreshListView;
    /**
     * The same list instance is handed to MessageAdapter, so reloadAdapter refills it in place
     * rather than replacing it.
     */
    protected final List<ItemSnapshot<UpdateMessageItem>> messageItems = new ArrayList<>();
    PullRefreshSpacer headerTip;
    protected FooterHolder footerHolder;
    TextView notifyTipView;
    /**
     * Read from the from_mine argument and passed to the manager's setFromHome.
     */
    private boolean fromMine = false;
    protected long userId;
    protected SpipeData accountManager;
    protected AppData appSettings;
    /**
     * Follows appSettings.isDebugMode in onResume; when the two already match, onResume refreshes
     * the adapter instead of flipping this flag.
     */
    protected boolean dirty = false;
    protected UpdateMessageListManager dataManager;
    /**
     * Set from refreshData's argument when a load starts and cleared at the end of onItemsChanged;
     * while true, the new-message count tip is not shown.
     */
    protected boolean pullRefreshing = false;
    private boolean initialLoaded = false;
    /**
     * Set when the fragment becomes visible before it is active; onResume consumes it and runs the
     * initial load.
     */
    private boolean pendingLoad = false;
    protected TextView footerTitleView;
    protected TextView footerSubtitleView;
    /**
     * Time of the last onItemsChanged; checkAutoLoad will not auto-load within 1500 ms of it.
     */
    protected long lastLoadTime = 0;
    /**
     * 4 selects the message layout, message cache and "message" events; 5 selects "notification"
     * events and badge tab 2; any value other than 4 uses the notification layout and the
     * type-five cache.
     */
    protected int updateType;
    protected Runnable hideTipRunnable = new HideTipRunnable(this);
    /**
     * Posted on notifyTipView for the tip's display duration and removed whenever the notify tip
     * is hidden or replaced.
     */
    Runnable hideNotifyTipRunnable = new MessageRefreshRunnable(this);
    AdModel notifyTip;
    private String subMsgType;

    /**
     * Only the first call asks the manager to refresh and then reloads; the flag is set either
     * way, so later visibility changes do nothing.
     */
    public void loadInitialData() {
        if (!initialLoaded) {
            dataManager.refresh(2);
            reload();
        }
        initialLoaded = true;
    }

    @Override
    public void onItemAction(int action, int cardAction, UpdateMessageItem item) {
        if (Logger.debug()) {
            Logger.d("UpdateMessage", "onUpdateMessageViewClick");
        }
        if (item == null) {
            return;
        }
        // Order of precedence: the extra URL for a click on the original content, then the item's
        // own URL, and only without a URL the card-action-based navigation below.
        if (action == AppResources.Id.originContent && !StringUtils.isEmpty(item.extraOpenUrl)) {
            AppUtil.isSchemeSupported(context, item.extraOpenUrl);
        } else if (!StringUtils.isEmpty(item.openUrl)) {
            AppUtil.isSchemeSupported(context, item.openUrl);
        } else if (cardAction == 4) { // 点击和查看全文需跳转详情页
            if (action == AppResources.Id.rootLayout || action == AppResources.Id.originContent
                    || action == AppResources.Id.contentText) {
                if (item.socialState != null) {
                    // An item with a forum id opens a thread_detail scheme whose prefix is
                    // "snssdk" plus SpipeCore.getAppId(); any other item opens
                    // UpdateDetailActivity.
                    if (item.forumId > 0) {
                        String scheme = "snssdk" + SpipeCore.getAppId();
                        UrlBuilder builder = new UrlBuilder(scheme + "://thread_detail/");
                        builder.addParam("tid", item.forumId);
                        // Items whose type falls in rangeMid (bounds inclusive) also carry the
                        // author, the comment id and show_comment_dialog=1, so the thread opens on
                        // that comment.
                        if ((UpdateMessageItem.rangeMid.first <= item.type &&
                                UpdateMessageItem.rangeMid.second >= item.type)) {
                            builder.addParam("user_id", item.user.userId);
                            builder.addParam("screen_name", item.user.userName);
                            builder.addParam("dongtai_comment_id", item.dongtaiCommentId);
                            builder.addParam("show_comment_dialog", 1);
                            builder.addParam("refer", "click_message");
                        }
                        AdsAppActivity.openScheme(context, builder.build(), null);
                    } else {
                        // If serialising the user throws, userStr stays null and the detail page
                        // opens without user JSON.
                        String userStr = null;
                        if (item.user != null) {
                            try {
                                userStr = (item.user.toJson().toString());
                            } catch (Exception e) {
                            }
                        }
                        UpdateDetailActivity
                                .startDetail(context, item.dongtaiId,
                                        item.createTime, null, 4, item.dongtaiCommentId, userStr,
                                        false);
                    }
                    // Logged only after navigation and only when socialState is set: rangeHigh
                    // types log click_digg (click_digg_reply for type 115), rangeMid types log
                    // click_comment, and other types log nothing.
                    if (UpdateMessageItem.rangeHigh.first <= item.type
                            && UpdateMessageItem.rangeHigh.second >= item.type) {
                        if (item.type == 115) {
                            logEvent("click_digg_reply");
                        } else {
                            logEvent("click_digg");
                        }
                    } else if (UpdateMessageItem.rangeMid.first <= item.type
                            && UpdateMessageItem.rangeMid.second >= item.type) {
                        logEvent("click_comment");
                    }
                }
            }
        } else if (cardAction == 5) {
            if ((null != item.socialState) && item.type == 71) {
                //该状态暂时未使用
            }
        }
    }

    public void showTip(String msg) {
        showTipDelayed(msg, 1500);
    }

    /**
     * The notify tip is hidden first, so only one banner shows at a time. The pending hide is
     * removed before reposting, so a new message restarts the timer; showTip uses 1500 ms.
     */
    public void showTipDelayed(String msg, long delay) {
        if (!isViewValid()) {
            return;
        }
        if (tipView != null && msg != null) {
            hideNotifyTip();
            tipView.removeCallbacks(hideTipRunnable);
            tipView.setText(msg);
            tipView.postDelayed(hideTipRunnable, delay);
            headerTip.showView(tipView);
        }
    }

    //更新空状态视图
    public void updateEmptyView(boolean isLoading) {
        if (!isViewValid()) {
            return;
        }
        if (isLoading) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(messageItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Items are always copied from the manager. Only when scrollTop is true is the adapter
     * notified and the list scrolled, and only for a position in 0..getCount() inclusive, so -1
     * means notify without scrolling.
     */
    public void reloadAdapter(boolean scrollTop, int scrollPosition) {
        messageItems.clear();
        messageItems.addAll(dataManager.getItems());
        if (scrollTop) {
            adapter.notifyDataSetChanged();
            if (scrollPosition >= 0 && scrollPosition <= adapter.getCount()) {
                listView.setSelection(scrollPosition);
            }
        }
    }

    @Override
    public void onItemsChanged(boolean refresh, int tips, int messageCount, AdModel tip) {
        if (isViewValid()) {
            // Captured before the reload, so it tells whether the list was empty before this
            // update, not after it.
            boolean isEmpty = messageItems.isEmpty();
            if (refresh) {
                reloadAdapter(true, -1);
            }
            lastLoadTime = System.currentTimeMillis();
            // A positive tips value is treated as a failed load: only the refresh-error tip is
            // shown, and the badge is not cleared.
            if (tips > 0) {
                showTip(getString(AppResources.ArticleStrings.refreshError));
            } else {
                if (messageCount > 0) {
                    listView.setSelection(0);
                    // showNotifyTip returns true on every path, so the count tip shows only when
                    // tip is null; if a tip is given, it replaces the count tip.
                    if ((tip == null || !showNotifyTip(tip)) && !isEmpty && !pullRefreshing) {
                        showTip(String.format(getString(AppResources.ArticleStrings.newMessageCount), messageCount));
                    }

                } else if (messageCount == 0 && !refresh) {
                    if ((tip == null || !showNotifyTip(tip)) && !isEmpty) {
                        showNoMoreTip();
                    }
                } else {
                    if (tip != null) {
                        showNotifyTip(tip);
                    }
                }
                if (null != context) {
                    // Clears the badge on the hosting tab activity: tab 2 for notifications
                    // (updateType 5), tab 0 for the comment subtype, otherwise tab 1.
                    if (context instanceof MessageTabActvity && !((MessageTabActvity) context).isDestroyed()) {
                        int tab;
                        if (updateType == 5) {
                            tab = 2;
                        } else if ("comment".equals(subMsgType)) {
                            tab = 0;
                        } else {
                            tab = 1;
                        }
                        MessageBus.post(new MessageTabActvity.ClearTipEvent(tab));
                    }
                }
            }
            updateViewState();
        }
        // Reset even when the view is gone, so a stale pull flag cannot suppress the tip on the
        // next update.
        pullRefreshing = false;
    }

    /**
     * Always returns true. The tip is stored and shown only when the view is valid and displayInfo
     * is non-empty; for example a displayDuration of 3 schedules the hide after 3000 ms. Each
     * display also sends a tips_show event and reports the tip's track URLs.
     */
    public boolean showNotifyTip(AdModel tip) {
        if (!isViewValid()) {
            return true;
        }
        this.notifyTip = tip;
        FragmentActivity activity = getActivity();
        if (activity != null && notifyTip != null
                && !StringUtils.isEmpty(notifyTip.displayInfo)) {
            String msg = notifyTip.displayInfo;
            long duration = notifyTip.displayDuration;
            notifyTipView.setText(msg);
            if (tipView != null) {
                //立即取消普通消息提示
                tipView.setVisibility(View.GONE);
                tipView.removeCallbacks(hideTipRunnable);
            }
            notifyTipView.removeCallbacks(hideNotifyTipRunnable);
            // duration 单位为秒 (s)，将其换算为毫秒 (ms)
            notifyTipView.postDelayed(hideNotifyTipRunnable, duration * 1000);
            headerTip.showView(notifyTipView);

            // Tip 出现埋点
            EventLogger2.sendEvent(activity, "notify", "tips_show", notifyTip.id, 0L);

            // 展示 Tip 打点上报
            AppUtil.reportTrackUrls(notifyTip.trackUrls, getActivity());
        }
        return true;
    }

    /**
     * Refreshes the empty view and, if the fragment is visible and logged in, points the manager
     * at the current user before loadIfNeeded.
     */
    @Override
    public void onAccountRefreshed() {
        if (!isViewValid()) {
            return;
        }
        updateEmptyView(dataManager.isLoading());
        if (isViewValid() && !isHidden() && accountManager.isLogin()) {
            dataManager.setUserId(accountManager.getUserId());
            dataManager.loadIfNeeded(2);
        }
    }

    /**
     * Event category follows updateType: 4 sends "message", 5 sends "notification", and any other
     * type sends nothing.
     */
    public void logEvent(String tag) {
        if (updateType == 4) {
            EventLogger2.sendEvent(getActivity(), "message", tag);
        } else if (updateType == 5) {
            EventLogger2.sendEvent(getActivity(), "notification", tag);
        }
    }

    /**
     * Only a logged-in, idle, online state starts a load. In each of the other three cases the
     * pull spinner is stopped and a tip explains the reason (load in progress, no network, login
     * required).
     */
    public void refreshData(boolean isRefresh) {
        if (!isViewValid()) {
            return;
        }
        if (dataManager.isLoading()) {
            if (refreshListView != null) {
                //取消下拉刷新
                refreshListView.onRefreshComplete();
            }
            showTip(getString(AppResources.ArticleStrings.refreshInProgress));
        } else if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            if (refreshListView != null) {
                //取消下拉刷新
                refreshListView.onRefreshComplete();
            }
            showTip(getString(AppResources.ArticleStrings.networkUnavailable));
        } else if (accountManager.isLogin()) {
            pullRefreshing = isRefresh;
            dataManager.load(2);
        } else {
            if (refreshListView != null) {
                //取消下拉刷新
                refreshListView.onRefreshComplete();
            }
            showTip(getString(AppResources.ArticleStrings.loginRequired));
        }
    }

    @Override
    public void onLoadStart() {
        if (!isViewValid()) {
            return;
        }
        updateViewState();
    }

    /**
     * Collapses the notify tip through headerTip.toggleView, whereas hideNotifyTip hides it at
     * once and cancels its timer.
     */
    void hideNotifyTipAnimated() {
        if (!isViewValid()) {
            return;
        }
        if (notifyTipView != null) {
            headerTip.toggleView(notifyTipView);
        }
    }

    public void showNoMoreTip() {
        showTip(getString(AppResources.ArticleStrings.noNewMessages));
    }

    /**
     * While a refresh runs, the pull header is shown and the footer hidden. A non-refresh load
     * shows the footer spinner, and when idle the pull header is completed and the footer hidden;
     * the empty view is then updated to match.
     */
    public void updateViewState() {
        boolean isLoading = dataManager.isLoading();
        if (isLoading) {
            if (dataManager.isRefreshing()) {
                if (refreshListView != null) {
                    refreshListView.refreshIfIdle();
                }
                footerHolder.hide();
            } else {
                footerHolder.showLoading();
            }
        } else {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            footerHolder.hide();
        }
        updateEmptyView(isLoading);
    }

    /**
     * Does nothing during a load. If more items exist and the last load was within 1500 ms, the
     * footer only shows its hint, whose retry calls loadMore. After that window Wi-Fi loads
     * automatically, other networks show the hint, and no network leaves the footer hidden.
     */
    public void checkAutoLoad() {
        if (dataManager.isLoading()) {
            return;
        }
        footerHolder.hide();
        boolean hasMore = dataManager.hasMore();
        if (hasMore) {
            if (System.currentTimeMillis() - lastLoadTime <= 1500) {
                footerHolder.showHintState();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    //如果只有wifi才自动加载
                    if (NetworkUtils2.isWifi(activity)) {
                        loadMore();
                    } else if (NetworkUtils2.isNetworkAvailable(activity)) {
                        footerHolder.showHintState();
                    }
                }
            }
        }
    }

    public void reload() {
        refreshData(false);
    }

    /**
     * Run by HideTipRunnable when the tip's delay expires; does nothing if the view is gone.
     */
    void hideTip() {
        if (!isViewValid()) {
            return;
        }
        if (tipView != null) {
            headerTip.toggleView(tipView);
        }
    }

    /**
     * Does nothing when logged out; otherwise logs more_message or more_notify by type before
     * asking the manager for the next page.
     */
    public void loadMore() {
        if (accountManager.isLogin()) {
            if (updateType == 4) {
                logEvent("more_message");
            } else if (updateType == 5) {
                logEvent("more_notify");
            }
            dataManager.loadMoreOrRefresh();
        }
    }

    public int getListLayoutId() {
        return updateType == 4 ? AppResources.Layout2.messageListFragment : AppResources.Layout2.notificationListFragment;
    }

    public int getFooterLayoutId() {
        return AppResources.Layout2.listFooter;
    }

    /**
     * Hides at once and cancels the pending auto-hide, so a later timer cannot act on a replaced
     * tip.
     */
    public void hideNotifyTip() {
        if (notifyTipView != null) {
            notifyTipView.setVisibility(View.GONE);
            notifyTipView.removeCallbacks(hideNotifyTipRunnable);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        accountManager = SpipeData.getInstance();
        appSettings = AppData.getInstance4();
        // The hosting activity serves as the context for the adapter, the manager lookups and the
        // scheme launches.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(getListLayoutId(),
                container, false);
        rootView = view;
        tipView = (TextView) view.findViewById(AppResources.Id.tipText);
        emptyView = (TextView) view.findViewById(AppResources.Id.emptyText);
        refreshListView = (PullToRefreshListView) view.findViewById(AppResources.Id.messageList);
        listView = refreshListView.getRefreshableView();
        View footerView = inflater.inflate(
                getFooterLayoutId(), listView, false);
        footerTitleView = (TextView) footerView.findViewById(AppResources.Id.footerTitle);
        footerSubtitleView = (TextView) footerView.findViewById(AppResources.Id.footerSubtitle);
        View footerFrame = footerView.findViewById(AppResources.Id.footerFrame);
        footerHolder = new FooterHolder(footerFrame);
        // Added as non-selectable so taps on the footer are not list item clicks.
        listView.addFooterView(footerView, null, false);
        headerTip = new PullRefreshSpacer(view.getContext());
        // The spacer header hosts both tip banners, which showView and toggleView expand and
        // collapse.
        listView.addHeaderView(headerTip.getSpacer());
        Bundle arguments = getArguments();
        // Stays -1 only without arguments; Bundle.getLong returns 0 when user_id is absent.
        userId = -1;
        if (arguments != null) {
            fromMine = arguments.getBoolean("from_mine");
            userId = arguments.getLong("user_id");
            updateType = arguments.getInt("update_type");
            subMsgType = arguments.getString("sub_msg_type");
        }
        // Type 4 gets the message cache keyed by subMsgType; every other type shares the type-five
        // cache.
        if (updateType == 4) {
            dataManager = UpdateItemManager.getMessageCache(context, subMsgType);
        } else {
            dataManager = UpdateItemManager.getTypeFiveMsgCache(context);
        }
        dataManager.setFromHome(fromMine);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            // The manager is shared, so the fragment unregisters here to keep callbacks from
            // reaching a destroyed fragment.
            dataManager.removeListener(this);
        }
        if (headerTip != null) {
            headerTip.release();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the initial load that setUserVisibleHint deferred because the fragment was not
        // active yet.
        if (pendingLoad) {
            pendingLoad = false;
            loadInitialData();
        }
        if (dirty != appSettings.isDebugMode()) {
            dirty = !dirty;
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageItems.clear();
        // With scrollTop false this only copies items and never touches the adapter, which is
        // still null at this point.
        reloadAdapter(false, -1);
        adapter = new MessageAdapter(context, messageItems, updateType, this);
        // The adapter is hooked into view recycling and lifecycle monitoring only if it implements
        // those interfaces.
        if (adapter instanceof AbsListView.RecyclerListener) {
            listView.setRecyclerListener(adapter);
        }
        if (adapter instanceof ImageRecyclable) {
            registerLifeCycleMonitor(adapter);
        }
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setOnScrollListener(new MessageScrollListener(this));
        refreshListView.setOnViewScrollListener(new MessagePullListener(this));
        // Runs once the adapter and listeners exist: it notifies the adapter and scrolls to the
        // top before the first state update and listener registration.
        reloadAdapter(true, 0);
        updateViewState();
        dataManager.addListener(this);
        dirty = false;
        notifyTipView = (TextView) rootView
                .findViewById(AppResources.Id.notifyTipText);
        notifyTipView.setOnClickListener(new MessageTipsClickListener(this));
        if (updateType == 4) {
            emptyView.setText(getResources().getString(AppResources.ArticleStrings.emptyMessageHint));
        } else {
            emptyView.setText(getResources().getString(AppResources.ArticleStrings.emptyNotificationHint));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Becoming visible triggers the one-time initial load, or marks it pending until onResume
        // if the fragment is not active.
        if (isUserVisible) {
            if (isActive()) {
                loadInitialData();
            } else {
                pendingLoad = true;
            }
        }
    }

    /**
     * Footer state page whose retry action requests the next page through loadMore.
     */
    class FooterHolder extends StatePage {
        public FooterHolder(View footerView) {
            super(footerView);
        }

        @Override
        public void onRetry() {
            loadMore();
        }
    }
}
