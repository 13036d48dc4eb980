/*
 * Base class for a feed screen built on a pull-to-refresh ListView, a top tip bar, a footer with
 * retry, and empty and not-found overlays. Setup runs in lifecycle order: onCreateView sets
 * appData and wraps the subclass layout, onViewCreated builds the list views, and
 * onActivityCreated creates the helpers that need an Activity. The shared list of CellRef items is
 * the data both the adapter and the callbacks work on. Callbacks change flags on cells or remove
 * them, then call refreshItems, which prunes the list and hands it to the adapter. Row clicks and
 * menu taps come back through the ItemCallback methods and lead to ad tracking, opening an
 * external URL or the subclass's openDetail, or the dislike and favorite flows.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.article.dexparty.adapter.BcCommodityHolder;
import com.bytedance.article.dexparty.adapter.KeplerAdHolder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.action.ActionHandler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.ad.BackFlowConfig;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.base.feature.feed.LoadCallback;
import com.ss.android.article.base.feature.feed.model.ActionDesc;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.presenter.AdFeedbackTask;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.item.FeedListAdapter;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.main.ArticleMainActivity;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CallActionAd;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.FeedItemData;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.AnimationHelper;
import com.ss.android.article.base.ui.HeadViewHolder;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.PullRefreshSpacer;
import com.ss.android.article.base.utils.NestedFlagMap;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.article.common.dislike.ArticleActionHandler;
import com.ss.android.article.common.dislike.DislikeManager;
import com.ss.android.article.common.dislike.DislikePopup;
import com.ss.android.article.common.dislike.ReportManager;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout, detail opening, logging, data loading and a post-refresh hook. The
 * ItemCallback methods are how row views report taps and menus back here.
 * CommandHandler.ItemListener delivers changes to items made elsewhere, which are matched against
 * the list by group id or timestamp. The scroll interfaces let the list drive the tip bar and the
 * header spacer.
 */
public abstract class BaseArticleListFragment extends BaseFragment implements
        AbsListView.OnScrollListener,
        WeakHandler.MessageHandler,
        com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener,
        AppData.TimeListener,
        CommandHandler.ItemListener,
        ItemCallback {

    /**
     * Methods that begin with a PatchProxy.isSupport check ask, through this field and the
     * method's index, whether a replacement is registered. If one is, the replacement's result is
     * returned and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int JELLY_BEAN_BUG_LIMIT = 200;

    /**
     * Created lazily by showTipAt on first use and cancelled in onDestroy.
     */
    protected ToastDialog tipPopup;
    /**
     * Never assigned in this class, so a subclass must set it. Most paths here check it for null
     * before touching it.
     */
    protected FeedListAdapter adapter;

    protected PullToRefreshListView pullToRefreshView;
    protected PullRefreshSpacer headerTipView;
    protected ListView listView;
    protected View tipView;
    protected TextView tipText;
    protected View tipAction;
    protected View tipDivider;
    protected View tipBackground;
    /**
     * Filled lazily from a string resource the first time showAdNotice needs a fallback text.
     */
    protected String defaultTipText;

    /**
     * Hidden by refreshItems once the list has cells, and also by showEmptyView and onListUpdated.
     * showLoading and hideLoading only resume or pause its animation.
     */
    private LoadingFlashView loadingView;
    protected NoDataView emptyView;
    protected NoDataView notFoundView;
    /**
     * Its retry button leads to reloadFeed, and so to the subclass's loadFeedData.
     */
    protected FooterHolder footerHolder;
    protected TextView footerTitle;
    protected TextView footerSubtitle;

    /**
     * Built once by updateMoreMenu with the title and category id current at that moment. Later
     * calls only retarget it to moreItem.
     */
    protected FeedActionTracker moreMenu;
    protected ReportManager moreMenuHelper;
    protected DislikeManager dislikeDialogHelper;
    protected ArticleActionHandler dislikeManager;
    /**
     * Held weakly so that a dismissed popup is not kept alive by this fragment.
     */
    protected WeakReference<DislikePopup> moreMenuRef;
    protected ActionHandler adEventSender;
    protected ShareController favoriteHelper;
    protected ArticleShareHelper feedHelper;
    protected DiggBuryController adHelper;
    protected WeakReference<PopupWindow> popupWindowRef;

    protected Context context;
    protected SpipeData accountManager;
    private CommandHandler commandHandler;
    protected CommentInputDialog shareHelper;
    protected AppData appData;

    /**
     * The cell that the dislike, favorite and report flows act on. It is set by
     * bindViewWithPosition, bindViewAction and onItemStateChanged, and set back to null at the end
     * of toggleDislike.
     */
    protected CellRef selectedItem = null;
    /**
     * Set by showUndoDislikeTip and consumed once by restoreDislikedItem, which clears it before
     * doing anything else.
     */
    protected CellRef dislikedItem = null;
    /**
     * The cell whose report menu was opened last; updateMoreMenu hands it to the tracker.
     */
    protected CellRef moreItem;

    /**
     * Position of the row whose menu was opened, as passed to bindViewWithPosition.
     */
    protected int selectedPosition = 0;
    protected View rootView;
    protected WindowManager windowManager;
    protected HeadViewHolder headerHolder;
    protected DetailActionPresenter detailPresenter;
    /**
     * Set by markRefreshTime to the current time after a refresh, or to 0 when none happened.
     */
    protected long refreshTimestamp = 0;
    /**
     * The one list every callback edits. It is final, so subclasses fill it in place, and
     * refreshItems passes this same list to adapter.replaceItems.
     */
    protected final List<CellRef> items = new ArrayList<CellRef>();
    /**
     * Its lastPosition is the anchor that the change callbacks pass to refreshItems.
     */
    protected final FeedListState feedPresenter = new FeedListState();
    public boolean isRefreshing = false;
    protected boolean isPaused = false;
    protected int categoryType = 1;
    /**
     * Per-position flags written by updateItem. It stays null until the first write, and until
     * then canUpdateItem answers false.
     */
    private NestedFlagMap<CellRef> dislikeFilter;
    /**
     * Bound to the main looper, so posted tip hides run on the UI thread. onDestroy drops
     * everything still queued.
     */
    protected WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    protected boolean lastReadEnabled;
    protected boolean isNightMode = false;
    /**
     * Read from a dimension resource in initDependencies. scrollToPosition uses it as the top
     * offset when jumping to a row.
     */
    protected int headerHeight = 0; // in px
    protected AdModel adModel;
    /**
     * Set by toggleDislike when it removes a cell without animation. Reset to false at the end of
     * every refreshItems pass.
     */
    protected boolean hasRemovedItems;
    protected NetworkStateMonitor sensorHelper;
    View lastClickedView = null;

    /**
     * Last state reported by onScrollStateChanged; it starts as idle.
     */
    protected int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Guards against opening the same row twice. bindViewWithExtras stores the tapped position,
     * and onResume puts it back to -1. Example: tapping row 5 opens it and stores 5. A second tap
     * on row 5 is ignored until the screen resumes, while a tap on row 6 still goes through.
     */
    protected int currentPosition = -1;

    /**
     * Wraps the inflated layout so the fragment's root is a FrameLayout, whose children stack on
     * top of one another.
     */
    static ViewGroup wrapWithFrameLayout(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 9190, new Class[]{View.class}, ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 9190, new Class[]{View.class}, ViewGroup.class);
        }
        FrameLayout wrapper = new FrameLayout(view.getContext());
        // The wrapper takes over the layout params the inflater gave the view, so the parent sizes
        // the wrapper as it would have sized the view. The view itself then fills the wrapper.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    /**
     * These listeners are built during construction with a reference to this fragment. They must
     * not rely on views or helpers that are created only later in the lifecycle.
     */
    protected EventListener actionListener = new DislikeCallback(this);
    /**
     * Run directly to hide the tip at once, or posted on mainHandler with a delay by showTip.
     * showTip, hideTip and showAdNotice remove any pending post first.
     */
    protected Runnable hideTipRunnable = new FeedRefreshTask(this);
    protected View.OnClickListener closeClickListener = new PopupCancelListener(this);
    protected View.OnClickListener menuItemListener = new DislikeClickListener(this);
    protected View.OnClickListener ignoredClickListener = new PopupDismissListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new FeedItemClickListener(this);

    EventListener moreMenuCallback = new DislikeResultCallback(this);
    DataCallback moreMenuHandler = new FeedResultListener(this);
    protected LoadCallback dislikeHandler = new FeedRefreshListener(this);

    private AnimationHelper.OnAnimationFinishedCallback itemRemoveListener = new FeedAnimationListener(this);

    /*
     * ====================================================================================
     * 
     * Property implements
     * 
     * ====================================================================================
     */
    public long getCategoryId() {
        // Default category id of 0. updateMoreMenu passes it to the action tracker, and subclasses
        // override it for real categories.
        return 0;
    }

    /**
     * 是否显示 lastReadDocker。
     * @return 是否显示 lastReadDocker
     */
    public boolean shouldShowLastReadDocker() {
        // The docker shows only when this fragment has it enabled and both app-wide switches allow
        // it. Any one false value hides it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9260, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9260, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return lastReadEnabled && appData.isLastReadDockerEnabled() && AppData.getInstance().getAbSettings().isFeedShowLastReadDocker();
    }

    public List<CellRef> getItems() {
        // Returns the live list rather than a copy. Callers that change it are expected to call
        // refreshItems afterwards so the adapter sees the change.
        return this.items;
    }

    public FeedListState getFeedPresenter() {
        return feedPresenter;
    }

    /*
     * ====================================================================================
     * 
     * Abstracts & Overridable
     * 
     * ====================================================================================
     */
    public abstract int getLayoutId();

    /**
     * Called at the end of bindViewWithExtras for article cells that were not opened through an
     * external URL or the browser path. viewComments arrives already forced to false when the
     * article's flag level is nonzero.
     */
    public abstract void openDetail(int position, CellRef cellRef, View convertView,
            boolean viewComments, boolean writeComment);

    public abstract void logEvent(String label);

    /**
     * Reached from reloadFeed, which the footer's retry button calls.
     */
    public abstract void loadFeedData();

    /**
     * Called at the end of every refreshItems pass, after the adapter has the new list and before
     * the loading and empty views are updated.
     */
    public abstract void onListRefreshed();

    public void onTipClick(int tipTag) {
        // Reacts to a tap on the tip bar. Only tag 1 does anything; it is the tag showAdNotice
        // uses for an ad-driven tip. The stored ad's URL is first tried with its package; if that
        // fails, the ad opens itself, and a tips_click event is logged. adModel is then cleared,
        // so a second tap does nothing.
        if (PatchProxy.isSupport(new Object[]{new Integer(tipTag)}, this, changeQuickRedirect, false, 9230, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tipTag)}, this, changeQuickRedirect, false, 9230, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        FragmentActivity activity = getActivity();
        switch (tipTag) {
        case 1:
            if (activity != null && adModel != null) {
                if (!AppUtil.openUrlWithPackage(activity, adModel.openUrl, adModel.packageName)) {
                    adModel.openAd(activity);
                }
                EventLogger2.onEventWithoutExtra(activity, "notify", "tips_click", adModel.id, 0);
            }
            adModel = null; // 无论如何都关闭
            break;
        default:
            break;
        }
    }

    /**
     * Empty hook. bindViewWithExtras calls it when a cell of type 49 is tapped.
     */
    public void onItemSelected(int position) {

    }

    public void initDependencies() {
        // Needs getActivity to be non-null and appData to be set already. That is why
        // onActivityCreated calls it, after onCreateView has run. It registers this fragment with
        // CommandHandler, which onDestroy undoes, and with appData.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], Void.TYPE);
            return;
        }

        // Starting from false means the first updateNightMode in onResume applies the night theme
        // if the app is in night mode. If the app is in day mode, no theme is applied and the
        // layout keeps its own colors.
        isNightMode = false;
        context = getActivity();
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.feed_header_offset);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dislikeManager = new ArticleActionHandler(context, null, null);
        adEventSender = new ActionHandler(context);
        favoriteHelper = new ShareController(context, this, appData, false);
        sensorHelper = new NetworkStateMonitor(getActivity());
        accountManager = SpipeData.getInstance();
        commandHandler = CommandHandler.getInstance(context);
        commandHandler.addListener(this);
        appData.addListener(this);
        moreMenuHelper = ReportManager.getInstance();
        dislikeDialogHelper = DislikeManager.getInstance();
    }

    public void initFeedViews(View rootView) {
        // Needs a root view that holds every id looked up below. The tip's child views are
        // searched inside tipView only, so they must be its descendants.
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 9193, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 9193, new Class[]{View.class}, Void.TYPE);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        this.rootView = rootView;
        tipView = rootView.findViewById(R.id.tip_view);
        tipText = (TextView) tipView.findViewById(R.id.tip_text);
        tipAction = tipView.findViewById(R.id.tip_action);
        tipDivider = tipView.findViewById(R.id.tip_divider);
        tipBackground = tipView.findViewById(R.id.tip_background);
        tipAction.setOnClickListener(new ListTopClickListener(this));
        tipText.setOnClickListener(new ListBottomClickListener(this));
        
        loadingView = (LoadingFlashView) this.rootView.findViewById(R.id.loading_flash_view);
        pullToRefreshView = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);
        // Lets the user keep scrolling the list while the refresh header is showing.
        pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
        listView = pullToRefreshView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headerTipView = new PullRefreshSpacer(this.rootView.getContext());
        // The header spacer and the footer are added before this class sets any adapter. On
        // Android before API 19, ListView rejects addHeaderView once setAdapter has been called.
        listView.addHeaderView(headerTipView.getSpacer());

        // Two separate listeners: one for list scroll state and position, forwarded to the host
        // activity, and one for raw view scroll offsets, which drive the header spacer.
        pullToRefreshView.setOnScrollListener(this);

        pullToRefreshView.setOnViewScrollListener(this);

        // add footer
        View footer = inflater.inflate(R.layout.feed_footer, listView, false);
        footerTitle = (TextView) footer.findViewById(R.id.footer_title);
        footerSubtitle = (TextView) footer.findViewById(R.id.footer_subtitle);
        View footerRetry = footer.findViewById(R.id.footer_retry);
        footerHolder = new FooterHolder(footerRetry);
        // isSelectable is false, so taps on the footer row never reach the list's item click
        // handling. The footer is hidden until a subclass shows it.
        listView.addFooterView(footer, null, false);
        footerHolder.hide();

        // Turns off pinned-header drawing when the layout uses the pinned-header list variant.
        if (listView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) listView).setDrawPinnedHeader(false);
        }
    }

    /*
     * ====================================================================================
     * 
     * Life Cycle
     * 
     * ====================================================================================
     */
    public void handleActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs this before initDependencies. An override runs before the helpers
        // exist, and it must still reach super.onActivityCreated.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9197, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9197, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void handleViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated runs this before initFeedViews, so an override runs before the list and
        // tip views are looked up.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9192, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9192, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9198, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9198, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        handleActivityCreated(savedInstanceState);
        initDependencies();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9191, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9191, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        handleViewCreated(view, savedInstanceState);
        initFeedViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9189, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9189, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // appData must be set here, before onActivityCreated runs initDependencies, which registers a
        // listener on it and passes it to ShareController.
        appData = AppData.getInstance();
        return wrapWithFrameLayout(inflater.inflate(getLayoutId(), container, false));
    }

    /**
     * 从一个类别中提取纯粹的所属Category的名称
     *
     * @param category
     *            类别 - 包含前缀
     * @return 清理后的Category
     */
    private String extractCategoryName(String category) {
        // Maps a "click_"-prefixed label to the bare category name. Examples: "click_headline"
        // gives "__all__", "click_video" gives "video", and "headline" or null give null.
        // replaceFirst takes a regex, but the pattern has no special characters, and the
        // startsWith check means the first match is the prefix.
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 9215, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 9215, new Class[]{String.class}, String.class);
        }
        if (category == null) {
            return null;
        }
        if (category.equals("click_headline")) {
            return "__all__";
        }
        if (category.startsWith("click_")) {
            return category.replaceFirst("click_", "");
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown. It releases the popup, network monitor, singletons and header spacer, stops
        // listening to CommandHandler, and clears every queued message and callback on mainHandler
        // so that no tip hide runs after destroy.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9208, new Class[0], Void.TYPE);
            return;
        }
        if (tipPopup != null) {
            tipPopup.cancel();
        }
        if (sensorHelper != null) {
            sensorHelper.release();
        }
        shareHelper = null;
        favoriteHelper = null;
        if (commandHandler != null) {
            commandHandler.removeListener(this);
        }

        if (dislikeDialogHelper != null) {
            dislikeDialogHelper.release();
        }

        if (moreMenuHelper != null) {
            // ReportManager is held as a singleton here, so the shared instance is cleared, not
            // just this fragment's reference.
            moreMenuHelper.clearInstance();
        }
        mainHandler.removeCallbacksAndMessages(null);

        if (headerTipView != null) {
            headerTipView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Void.TYPE)) {
            // currentPosition goes back to -1 so the row that was opened before leaving can be
            // opened again after returning. The network monitor starts before the base resume; the
            // theme check and dialog reset run after it.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Void.TYPE);
            return;
        }
        currentPosition = -1;
        if (sensorHelper != null) {
            sensorHelper.start();
        }
        super.onResume();
        updateNightMode();
        if (dislikeDialogHelper != null) {
            // Tells the dislike dialog helper that any dialog from before the pause is no longer
            // showing.
            dislikeDialogHelper.onHide();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9194, new Class[0], Void.TYPE)) {
            // After the base stop, the empty view's icon is cleared. The header spacer is shrunk
            // to height 0 and hidden along with the tip bar, so a stale tip is not showing when
            // the screen comes back.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9194, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (emptyView != null) {
            emptyView.clearIcon();
        }
        if (headerTipView != null) {
            ViewUtils.updateLayout(headerTipView.getSpacer(), -3, 0);
            ViewUtils.setViewVisibility(tipView, View.GONE);
            ViewUtils.setViewVisibility(headerTipView.getSpacer(), View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 9209, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            // Nothing happens once the view is gone. The share controller gets the first chance at
            // the request code; when it claims the result, the base class never sees it.
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 9209, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (favoriteHelper.onMenuAction(requestCode)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /*
     * ====================================================================================
     * 
     * Action Callbacks
     * 
     * ====================================================================================
     */

    @Override
    public void onItemStateChanged(long serialTimestamp, boolean isDownloaded) {
        if (PatchProxy.isSupport(new Object[]{new Long(serialTimestamp), new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9258, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            // Finds the first visible, unpinned special cell whose feed timestamp equals
            // serialTimestamp, pins it, hides it and makes it selectedItem, then runs
            // toggleDislike on it. Timestamps of zero or below and an empty list are ignored.
            PatchProxy.accessDispatch(new Object[]{new Long(serialTimestamp), new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9258, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (serialTimestamp <= 0 || getItems() == null || getItems().isEmpty()) {
            return;
        }

        boolean hasChanged = false;
        // Cleared before the search, so an earlier menu target is dropped even when nothing
        // matches.
        selectedItem = null;
        for (CellRef cellRef : getItems()) {
            if (cellRef == null || !cellRef.isSpecialCell()) {
                continue;
            }
            if (cellRef.hidden) {
                continue;
            }
            com.ss.android.article.base.feature.feed.model.FeedItemData feed = cellRef.feedCell;
            if (feed == null || feed.pinned) {
                continue;
            }
            if (feed.timestamp == serialTimestamp) {
                // Setting pinned makes later calls with the same timestamp skip this cell, because
                // pinned cells are passed over above.
                feed.pinned = true;
                cellRef.hidden = true;
                selectedItem = cellRef;
                hasChanged = true;
                break;
            }
        }
        if (adapter != null && hasChanged) {
            toggleDislike(isDownloaded);
        }
    }

    @Override
    public void onItemChanged(long serialTimestamp) {
        // Unlike onItemStateChanged, this does not stop at the first hit. Every visible, unpinned
        // special cell with this timestamp gets updateTime reset to 0. The list is redrawn only
        // when the adapter exists, something changed and the fragment is active.
        if (PatchProxy.isSupport(new Object[]{serialTimestamp}, this, changeQuickRedirect, false, 9259, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serialTimestamp}, this, changeQuickRedirect, false, 9259, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (serialTimestamp <= 0 || getItems() == null || getItems().isEmpty()) {
            return;
        }
        boolean hasChanged = false;

        for (CellRef cellRef : getItems()) {
            if (cellRef == null || !cellRef.isSpecialCell()) {
                continue;
            }
            if (cellRef.hidden) {
                continue;
            }
            com.ss.android.article.base.feature.feed.model.FeedItemData feed = cellRef.feedCell;
            if (feed == null || feed.pinned) {
                continue;
            }
            if (feed.timestamp == serialTimestamp) {
                cellRef.feedCell.updateTime =  0;
                hasChanged = true;
            }
        }
        if (adapter != null && hasChanged && isActive()) {
            refreshItems(feedPresenter.lastPosition, true);
        }
    }

    /** The number of cells; a holder compares its position with it to spot the last row. */
    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return getItems() != null ? getItems().size() : 0;
    }

    /** A cell asks to leave the list (dislike, closed ad): it is dropped and the list redrawn. */
    @Override
    public void removeItem(CellRef cellRef) {
        // The redraw happens only when the cell was actually in the list and an adapter exists.
        // Passing a cell that is not present changes nothing.
        if (cellRef != null && getItems() != null && getItems().remove(cellRef) && adapter != null) {
            refreshItems(feedPresenter.lastPosition, true);
        }
    }

    @Override
    public void onItemDeleted(long groupId) {
        // Drops every cell whose group id equals groupId and clears each one from appData's cell
        // cache. Cells with a non-positive group id are never matched. The list is redrawn only
        // when the fragment is active.
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 9254, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 9254, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (groupId <= 0 || getItems() == null || getItems().isEmpty()) {
            return;
        }
        boolean hasChanged = false;
        // An iterator is used so cells can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<CellRef> iter = getItems().iterator();
        while (iter.hasNext()) {
            CellRef cellRef = iter.next();
            if (cellRef == null || cellRef.getGroupId() <= 0) {
                continue;
            }
            if (cellRef.getGroupId() == groupId) {
                iter.remove();
                appData.clearCellCache(cellRef);
                hasChanged = true;
            }
        }
        if (adapter != null && hasChanged && isActive()) {
            refreshItems(feedPresenter.lastPosition, true);
        }
    }

    @Override
    public void onItemRemoved(BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 9252, new Class[]{BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 9252, new Class[]{BaseItem.class}, Void.TYPE);
            return;
        }
        if (item == null || !(item instanceof Article)) {
            return;
        }
        Article article = (Article) item;
        long groupId = article.mGroupId;
        if (groupId <= 0 || getItems() == null || getItems().isEmpty()) {
            return;
        }
        boolean hasChanged = false;
        boolean hasRemoved = false;
        for (int i = 0; i < getItems().size(); i++) {
            CellRef cellRef = getItems().get(i);
            if (cellRef == null || cellRef.cellType != 0 || cellRef.article == null) {
                continue;
            }
            if (cellRef.article.mGroupId == groupId) {
                if (cellRef.article != article) {
                    cellRef.article.copyFrom(article);
                }
                hasChanged = true;
                break;
            }
            // Only deleted cells seen before the match set hasRemoved. Example: with cells [A
            // deleted, B group 7] and an item in group 7, hasRemoved is set at A and hasChanged at
            // B. The forced refresh then drops A and redraws B.
            if (cellRef.article.deleted) {
                hasRemoved = true;
            }
        }
        if ((hasChanged || hasRemoved) && isActive()) {
            refreshItems(feedPresenter.lastPosition, hasRemoved);
        }
    }

    @Override
    public void onItemChanged(BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 9253, new Class[]{BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 9253, new Class[]{BaseItem.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }
        long groupId = item.mGroupId;
        if (groupId <= 0 || getItems() == null || getItems().isEmpty()) {
            return;
        }
        boolean hasChanged = false;
        for (CellRef cellRef : getItems()) {
            if (cellRef == null || cellRef.cellType != 0 || cellRef.article == null) {
                continue;
            }
            if (!cellRef.article.deleted && cellRef.article.mGroupId == groupId) {
                cellRef.article.deleted = true;
                hasChanged = true;
            }
        }
        if (adapter != null && hasChanged && isActive()) {
            refreshItems(feedPresenter.lastPosition, true);
        }
    }

    /*
     * ====================================================================================
     * 
     * Events
     * 
     * ====================================================================================
     */
    public void openEmbeddedAd(Context context, FeedItemData itemData) {
        if (PatchProxy.isSupport(new Object[]{context, itemData}, this, changeQuickRedirect, false, 9211, new Class[]{Context.class, FeedItemData.class}, Void.TYPE)) {
            // The click event is built with this fragment's context, while the ad click is
            // dispatched with the context passed in. The item's title, summary, group id and style
            // are what the ad handler receives.
            PatchProxy.accessDispatch(new Object[]{context, itemData}, this, changeQuickRedirect, false, 9211, new Class[]{Context.class, FeedItemData.class}, Void.TYPE);
            return;
        }
        if (itemData == null) {
            return;
        }
        AdModel.AdClickEvent event = new AdModel.AdClickEvent(this.context,
                "embeded_ad", "click", itemData.publishTime, itemData.authorAvatar, 2);
        AdModel.handleAdClick(context, itemData.title, itemData.summary, itemData.groupId, itemData.style, true, event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Passes scroll positions to the hosting activity when it is a FeedTabHost. Otherwise
        // scroll positions are ignored.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 9248, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 9248, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (context instanceof FeedTabHost) {
            FeedTabHost act = (FeedTabHost) context;
            act.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 9247, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            // Records the state. Once the list leaves idle, a visible tip whose action button is
            // not showing is hidden at once. A tip with its action visible stays until its own
            // timeout or hideTip.
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 9247, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.scrollState = scrollState;
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (tipView != null && tipAction != null && tipView.getVisibility() == View.VISIBLE
                    && tipAction.getVisibility() != View.VISIBLE) {
                hideTipRunnable.run();
            }
        }
    }

    @Override
    public void onViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Lets the header spacer follow the pull-to-refresh view's scroll offsets.
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 9249, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 9249, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (headerTipView != null) {
            headerTipView.onPullRefreshScroll(pullToRefreshView , l, t, oldl, oldt);
        }
    }

    /*
     * ====================================================================================
     * 
     * Actions
     * 
     * ====================================================================================
     */
    void updateMoreMenu() {
        // The first call fixes the tracker's title, category id and category type. Later calls
        // only swap in the current moreItem.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9219, new Class[0], Void.TYPE);
            return;
        }
        if (moreMenu == null) {
            moreMenu = new FeedActionTracker(getActivity(), moreItem, getTitle(), getCategoryId(),
                    categoryType);
        }
        moreMenu.setArticle(moreItem);
    }

    void refreshIfViewValid() {
        // Does nothing without a view. Otherwise it runs a full forced refreshItems pass through
        // getFirstVisibleIndex.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9251, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        getFirstVisibleIndex();
    }

    @Override
    public void updateItem(final int position, final CellRef item, boolean value) {
        // Stores a flag for the pair of position and cell. The map is created on the first write,
        // and canUpdateItem reads the flag back.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9202, new Class[]{Integer.TYPE, CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9202, new Class[]{Integer.TYPE, CellRef.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (dislikeFilter == null) {
            dislikeFilter = new NestedFlagMap<CellRef>();
        }
        dislikeFilter.setFlag(position, item, value);
    }

    @Override
    public boolean canUpdateItem(int position, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 9201, new Class[]{Integer.TYPE, CellRef.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 9201, new Class[]{Integer.TYPE, CellRef.class}, Boolean.TYPE)).booleanValue();
        }
        if (dislikeFilter == null) {
            return false;
        }
        return dislikeFilter.getFlag(position, item);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public final int refreshItems(int position, boolean forceUpdate) {
        // The central refresh. It prunes cells that must leave, hands the list to the adapter,
        // updates the loading and empty views, and returns the new index of the cell that was at
        // position. Example: with [A,B,C,D], position 2 (C) and B deleted, B is removed and the
        // call returns 1. A position of -1, or out of range, comes back unchanged.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9236, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9236, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        if (getItems() == null) {
            return position;
        }
        if (!forceUpdate) {
            // A light refresh first tags the rows on screen as seen, before the data behind them
            // changes. Forced refreshes skip this.
            markVisibleItemsAsSeen();
        }

        CellRef currCell = null;
        // The anchor cell is captured before any removal, so its new index can be looked up
        // afterwards.
        if (position >= 0 && position < getItems().size()) {
            currCell = getItems().get(position);
        }
        CellRef cell;
        // Disliked articles are removed only when this hook agrees; the default is true.
        boolean filterDislike = shouldHideDisliked();
        Iterator<CellRef> iterator;
        boolean update;
        boolean needUpdate = false;
        iterator = getItems().iterator();

        while (iterator.hasNext()) {
            cell = iterator.next();
            if (cell == null) {
                continue;
            }
            update = false;
            // Type 0: an article cell is removed when it is deleted, or when the user disliked it
            // and hiding is on. Type 0 cells that are not articles are never removed here.
            if (cell.cellType == 0) {
                if (cell.isArticle() && cell.article != null
                        && (cell.article.deleted || (filterDislike && cell.article.mUserDislike))) {
                    iterator.remove();
                    update = true;
                }
            } else if (cell.cellType == 10) {
                if (cell.hidden) {
                    iterator.remove();
                    update = true;
                } else if (cell.adCell != null && cell.adCell.checkHide(context, "feed_download_ad")) {
                    iterator.remove();
                    update = true;
                }
            } else if (cell.cellType != 1 && cell.cellType != 9
                    && cell.cellType != 16 && cell.cellType != 30) {
                if ((cell.cellType == 48 || cell.cellType == 49) && cell.hidden) {
                    iterator.remove();
                    update = true;
                }
            } else if (cell.hidden) {
                iterator.remove();
                update = true;
            }
            // Expiry is refreshed for every surviving cell, including ones just removed. An
            // expired ad is only dropped if no earlier rule removed it, so it is never passed to
            // appData.clearCellCache twice.
            cell.refreshExpireState();

            // An expired cell is dropped and cleared from the cache only if no rule above already
            // removed it.
            if (!update && cell.adHasExpire) {
                iterator.remove();

                appData.clearCellCache(cell);
                update = true;
            }
            if (!needUpdate && update) {
                needUpdate = true;
            }
        }

        int pos = position;
        // The anchor is looked up again only if something was removed. If the anchor itself was
        // removed, indexOf gives -1 and the original position is returned.
        if (needUpdate && currCell != null) {
            int newPos = getItems().indexOf(currCell);
            if (newPos >= 0) {
                pos = newPos;
            }
        }
        if (adapter != null) {
            // The subclass hook sees the pruned list before the adapter gets it.
            onItemsUpdated(getItems());
            // A structural change, or a forced call, gives the adapter the whole list again.
            // Otherwise only the data-changed signal is sent.
            if (needUpdate || forceUpdate) {
                adapter.replaceItems(getItems());
            } else {
                adapter.notifyDataSetChanged();
            }

        }
        onListRefreshed();
        // Reset on every pass, whatever toggleDislike set before.
        hasRemovedItems = false;
        // The loading view goes away as soon as any cell exists.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && getItems().size() > 0) {

            loadingView.setVisibility(View.GONE);
        }
        // The no-network view appears only when the list is empty and the network is down. An
        // empty list while online hides it; onListUpdated handles the not-found case.
        if (getItems().isEmpty() && !NetworkUtils2.isNetworkAvailable(getActivity())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        return pos;
    }

    private void trackEmbeddedAdClick(int pos, boolean viewComments) {
        // Called only from bindViewWithExtras, after its adapter null check. It considers only
        // article cells where both the article's group id and the cell's ad id are positive. Ad
        // cells go through trackEmbeddedAdShow; other cells log a plain embeded_ad click.
        if (PatchProxy.isSupport(new Object[]{new Integer(pos), new Byte(viewComments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9217, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos), new Byte(viewComments ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9217, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Object item = adapter.resolveItem(pos);
        if (!(item instanceof CellRef)) {
            return;
        }
        CellRef cell = (CellRef) item;
        if (cell.article == null || !cell.isArticle() || cell.article.mGroupId <= 0 || cell.groupId <= 0) {
            return;
        }
        // When the cell is an ad, the tracked event has already been sent, so the plain click log
        // is skipped.
        if (trackEmbeddedAdShow(cell)) {
            return;
        }
        JSONObject extra = null;
        try {
            // The extra JSON exists only when logExtra is non-empty. Otherwise the event is logged
            // with a null extra.
            extra = StringUtils.isEmpty(cell.logExtra) ? null : new JSONObject();
            if (extra != null) {
                extra.put("log_extra", cell.logExtra);
            }
        } catch (Exception e) {
            extra = null;
        }
        AdEventLogger.onAdEvent(context, "embeded_ad", "click",
                cell.groupId, 0, extra, 2);
    }

    private boolean trackEmbeddedAdShow(@NonNull CellRef cellRef) {
        // A cell counts as an ad when it has an ad cell, or when its article has a base ad of type
        // 1. For such cells, the tracking info is built once and cached on the cell, so later
        // clicks reuse it.
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 9218, new Class[]{CellRef.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 9218, new Class[]{CellRef.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (cellRef.adCell != null
                || (cellRef.article != null && cellRef.article.baseAd != null
                    && cellRef.article.baseAd.isTypeOf(1))) {
            if (cellRef.adData == null) {
                cellRef.adData = new AdTrackInfo(cellRef.groupId, cellRef.logExtra, cellRef.adClickTrackUrls);
            }
            AdEventUtils.sendEvent(cellRef.adData, "embeded_ad", 0L);
            result = true;
        }
        return result;
    }

    /**
     * 通过淘宝或京东 SDK 打开商品链接
     *
     * @param item
     * @return 是否已由 SDK 打开
     */
    private boolean openThirdPartyApp(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 9216, new Class[]{CellRef.class}, Boolean.TYPE)) {
            // Only links whose openUrl starts with one of the two SDK schemes are handled here.
            // The choice of SDK then depends on the host of articleUrl, not on openUrl. Returns
            // true only when an SDK call was made.
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 9216, new Class[]{CellRef.class}, Boolean.TYPE)).booleanValue();
        }
        if (item == null || item.article == null) {
            return false;
        }
        Article article = item.article;
        if (StringUtils.isEmpty(article.openUrl)) {
            return false;
        }
        if (!article.openUrl.startsWith("jdsdk://") && !article.openUrl.startsWith("taobaosdk://")) {
            return false;
        }
        boolean result = false;
        JSONObject extra = new JSONObject();
        try {
            if (!StringUtils.isEmpty(item.logExtra)) {
                extra.put("log_extra", item.logExtra);
            }
        } catch (Exception e) {}
        try {
            Uri linkUri = Uri.parse(article.articleUrl);
            String host = linkUri.getHost();
            if (!StringUtils.isEmpty(host)) {
                // First path: its SDK flag must be on, the host must match one of its three host
                // patterns, and the app package must be installed. A matching host with the app
                // missing returns false and does not fall through to the second path.
                if (appData.isTaobaoSdkEnabled() && (host.contains(".taobao.com") || host.contains(".tmall.com") || host.equalsIgnoreCase("tb.cn"))) {
                    if (AppInstallUtils.isAppInstalled(getActivity(), "com.taobao.taobao")) {
                        HashMap<String, String> extraParams = new HashMap<String, String>();
                        // The back URL is built on the scheme "snssdk" followed by the app id,
                        // with the ad id and log_extra added as parameters. It is passed to the
                        // SDK as back_url.
                        UrlBuilder backUrlBuilder = new UrlBuilder("snssdk" + SpipeCore.getAppId() + "://sdkfeed/back_flow");
                        backUrlBuilder.addParam("adId", item.groupId);
                        backUrlBuilder.addParam("log_extra", item.logExtra);
                        extraParams.put("back_url", backUrlBuilder.build());
                        BcCommodityHolder.getInstance().openCommodity(getActivity(), article.articleUrl, extraParams);
                        result = true;
                        AdEventLogger.onAdEvent(getActivity(), "embeded_ad", "sdk_app",
                                item.groupId, 0, extra, 2);
                    }
                } else if (host.contains(".jd.com") && appData.isJdSdkEnabled()) {
                    BackFlowConfig.ExtraParams params = new BackFlowConfig.ExtraParams();
                    params.addParam("type", "4");
                    // The article URL is wrapped in literal double quotes before it goes into the
                    // parameter string.
                    params.addParam("url", "\"" + article.articleUrl + "\"");
                    KeplerAdHolder.getInstance().openKeplerPage(params.toParamString(), "feed");
                    AdEventLogger.onAdEvent(getActivity(), "embeded_ad", "sdk_h5", item.groupId, 0, extra, 2);
                    result = true;
                }
            }
        } catch (Exception e) {
            Logger.w("ArticleListFragment", e.toString());
        }
        return result;
    }

    private void reportDislikeAction() {
        // Sends the dislike action for selectedItem, only for types that CellRef treats as
        // hidable. The body holds the cell's extra and the ids of the selected filter words. For
        // cell category 3 it also holds the ad id, whether the cell was read, and log_extra.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0], Void.TYPE);
            return;
        }
        if (selectedItem == null) {
            return;
        }
        if (!CellRef.isHiddenCellType(selectedItem.cellType)) {
            return;
        }
        long groupId = selectedItem.getCellId();
        long itemId = 0;
        int aggrType = 0;
        if (selectedItem.isArticle()) {
            itemId = selectedItem.article.mItemId;
            aggrType = selectedItem.article.mAggrType;
        }
        int cellCategory = selectedItem.getCellCategory();
        long now = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put("extra", selectedItem.actionExtra);
            JSONArray filterWords = new JSONArray();
            for (FilterWord word : selectedItem.filterWords) {
                if (word.isSelected) {
                    filterWords.put(word.id);
                }
            }
            body.put("filter_words", filterWords);
            if (cellCategory == 3) {
                body.put("ad_id", selectedItem.getGroupId());
                body.put("clicked", selectedItem.readTimeStamp > 0);
                body.put("log_extra", selectedItem.logExtra);
            }
        } catch (JSONException e) {
            // A JSON failure is logged, but the action is still submitted with whatever the body
            // held by then.
            e.printStackTrace();
            Logger.e("ArticleListFragment", "exception in sendDislikeAction : " + e.toString());
        }
        String actionExtra = body.toString();
        ItemActionV3 action = new ItemActionV3("dislike", new ItemIdentity(groupId,
                itemId, aggrType), cellCategory, now, actionExtra);
        adEventSender.submitAction(action, selectedItem.getCellModel());
    }

    private void restoreDislikedItem() {
        // Undo for a dislike. The remembered cell is cleared first, so a repeated undo does
        // nothing. The list is assumed ordered by behotTime, newest first. The insertion index
        // counts the cells that are not older than the target. Example: times [50, 40, 20] with a
        // target of 30 give index 2, between 40 and 20.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9232, new Class[0], Void.TYPE);
            return;
        }
        CellRef targetCell = dislikedItem;
        dislikedItem = null;
        if (targetCell == null || getItems() == null || adapter == null) {
            return;
        }
        int index = 0;
        // For articles, the undo applies only while mUserDislike is still set. An article of the
        // same group that is already in the list stops the restore.
        if (targetCell.cellType == 0) {
            Article article = targetCell.article;
            if (article == null || !article.mUserDislike) {
                return;
            }
            for (CellRef cell : getItems()) {
                if (cell.behotTime < targetCell.behotTime) {
                    break;
                }
                if (cell == targetCell) {
                    return;
                }
                if (cell.article != null && article != null
                        && cell.article.mGroupId == targetCell.article.mGroupId) {
                    return;
                }
                index++;
            }
            if (index > getItems().size()) {
                return;
            }
            // The dislike flag is cleared and action 10 is sent for the article. Other types are
            // simply made visible again below.
            article.mUserDislike = false;
            dislikeManager.sendActionWithTime(10, article, targetCell.groupId);
        } else {
            for (CellRef cell : getItems()) {
                if (cell.behotTime < targetCell.behotTime) {
                    break;
                }
                if (cell == targetCell) {
                    return;
                }
                index++;
            }
            if (index > getItems().size()) {
                return;
            }
            targetCell.hidden = false;
        }
        // feed广告
        if (targetCell.cellType == 10) {
            AdEventLogger.onAdEventWithLogExtra(context, "feed_download_ad", "undislike", targetCell.adCell.mId, targetCell.adCell.mLogExtra, 2);
        } else if (targetCell.cellType == 16
                && targetCell.actionAd != null) {
            AdEventLogger.onAdEventWithValueAndLogExtra(context, "feed_call", "undislike", targetCell.actionAd.mId, targetCell.actionAd.actionType, targetCell.actionAd.mLogExtra, 2);
        }

        // The cell goes back in at the computed index, and a forced refresh redraws the list.
        getItems().add(index, targetCell);
        getFirstVisibleIndex();
    }

    public void toggleDislike(boolean isDownloaded) {
        // Flips the dislike state of selectedItem. Type 0 flips the article's dislike flag. Types
        // 1, 9, 10, 16 and 30 flip the cell's hidden flag and send ad dislike events. Type 48
        // keeps its current hidden value, and any other type counts as not hidden. A cell that
        // ends up hidden is removed; the change is then stored for persistent types, and
        // selectedItem is cleared.
        if (PatchProxy.isSupport(new Object[]{new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9226, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9226, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (selectedItem == null) {
            return;
        }
        onBeforeDislike();
        int cellType = selectedItem.cellType;
        if (moreItem != null && moreItem.hasFilterWords()) {
        }
        boolean isHidden;
        BaseItem baseItem;
        if (cellType == 0) {
            baseItem = selectedItem.article;
            if (baseItem == null) {
                return;
            }
            // For articles, removal depends on the new flag value, so a second call undislikes.
            baseItem.mUserDislike = !baseItem.mUserDislike;
            isHidden = baseItem.mUserDislike;
        } else if (cellType != 10 && cellType != 1 && cellType != 30 && cellType != 9 && cellType != 16) {
            if (cellType == 48) {
                isHidden = selectedItem.hidden;
            } else {
                isHidden = false;
            }
            baseItem = null;
        } else {
            selectedItem.hidden = !selectedItem.hidden;
            isHidden = selectedItem.hidden;
            long adId = selectedItem.groupId;
            sendFeedAction("dislike_menu", false);
            new AdFeedbackTask(context, adId, "dislike").start();
            JSONObject extra = new JSONObject();
            try {
                extra.put("log_extra", selectedItem.logExtra);
            } catch (JSONException e) {
                // ignore
            }
            AdEventLogger.onAdEvent(context, "dislike", "confirm_with_reason", adId, 0, extra, 2);
            // feed广告
            if (cellType == 10) {
                AdEventLogger.onAdEvent(context, "feed_download_ad", "dislike", adId, 0, extra, 2);
            } else if (cellType == 16 && selectedItem.actionAd != null) {
                AdEventLogger.onAdEvent(context, "feed_call", "dislike", adId, selectedItem.actionAd.actionType, extra, 2);
            }
            baseItem = null;
        }

        // The plain dislike action is sent whether the cell ends up hidden or shown.
        reportDislikeAction();
        boolean result = false;
        if (isHidden) {
            // For non-article types baseItem is null, so the reason report returns without
            // logging.
            reportDislikeWithReason(selectedItem, baseItem);
            // The undo tip appears only when the caller asks for it.
            if (isDownloaded) {
                showUndoDislikeTip(selectedItem);
            }
            boolean dynamicList = true;
            int pos = adapter.indexOf(selectedItem);
            int index = listView.getFirstVisiblePosition();
            int lastIndex = listView.getLastVisiblePosition();
            if (pos >= 0 && pos >= index && pos <= lastIndex) {
                // The adapter index is turned into a child index. Example: first visible position
                // 4, cell at index 5 and one header view give child 2. The row animates only when
                // that child is on screen.
                int childIndex = pos - index + listView.getHeaderViewsCount();
                if (childIndex >= 0 && childIndex < listView.getChildCount()) {
                    // 可见时用动画让Item消失
                    result = true;
                    dynamicList = false;
                    View itemView = listView.getChildAt(childIndex);
                    // The row shrinks from its height to 1 px over 200 ms. When it finishes,
                    // itemRemoveListener takes over; the adapter keeps the animator tied to the
                    // view.
                    ValueAnimator animator = ValueAnimator.ofInt(itemView.getHeight(), 1);
                    animator.setDuration(200);
                    animator.addListener(new AnimationHelper.CollapseAnimatorListener(itemView, itemRemoveListener));
                    animator.addUpdateListener(new AnimationHelper.HeightUpdateListener(itemView));
                    animator.start();
                    adapter.putAnimator(itemView, animator);
                }
            }
            // Off-screen rows are removed from the list at once and a forced refresh follows.
            if (dynamicList) {
                hasRemovedItems = hasPlaceholderItem();
                getItems().remove(selectedItem);
                getFirstVisibleIndex();
                result = true;
            }
        }
        // When nothing was removed, for example after an undislike, the adapter still redraws so
        // the toggled state shows.
        if (!result && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(context);
        // Only cell types that CellRef marks as persistent are marked disliked in the local
        // database, by their cell and list keys.
        if (cacheHelper != null && CellRef.isPersistentCellType(cellType)) {
            cacheHelper.markDisliked(cellType, selectedItem.cellKey, selectedItem.listKey);
        }
        selectedItem = null;
    }

    /**
     * Empty hook that runs before toggleDislike changes anything.
     */
    public void onBeforeDislike() {

    }

    private void reportDislikeWithReason(final CellRef cell, final ItemIdentity itemIdentity) {
        // Logs the dislike event with the selected reasons. The event name is "confirm_no_reason"
        // when no filter word is selected, and "confirm_with_reason" otherwise. The only caller
        // passes selectedItem as cell, so the filter words come from that same cell.
        if (PatchProxy.isSupport(new Object[]{cell, itemIdentity}, this, changeQuickRedirect, false, 9228, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, itemIdentity}, this, changeQuickRedirect, false, 9228, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE);
            return;
        }
        if (cell == null || selectedItem.filterWords == null || itemIdentity == null) {
            return;
        }
        String name = "";
        JSONObject json = new JSONObject();
        try {
            json.put("category_name", getTitle());
            json.put("itemId", itemIdentity.mItemId);
            json.put("aggrType", itemIdentity.mAggrType);

            JSONArray tips = new JSONArray();
            for (FilterWord filterWord : selectedItem.filterWords) {
                if (filterWord.isSelected) {
                    tips.put(filterWord.id);
                }
            }
            json.put("filter_words", tips);
            name = tips.length() == 0 ? "confirm_no_reason" : "confirm_with_reason";
            if (!StringUtils.isEmpty(cell.logExtra)) {
                json.put("log_extra", cell.logExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(context, "dislike", name, itemIdentity.mGroupId, 0, json);
        if (moreItem != null && moreItem.hasFilterWords()) {
        }
    }

    public void toggleFavorite() {
        // Flips the repin flag on the selected cell's article, logs the menu action and updates
        // the count. Action 4 means favorite and action 5 means unfavorite. A favorite goes to the
        // bound platforms when sharing repins is on and there are bound platforms; otherwise it is
        // sent as a plain action and repinned through the share controller.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Void.TYPE);
            return;
        }
        if (selectedItem == null) {
            return;
        }
        BaseItem article = selectedItem.article;
        long adId = selectedItem.groupId;
        article.mUserRepin = !article.mUserRepin;
        if (article.mUserRepin) {
            sendFeedAction("favorite_menu", false);
        } else {
            sendFeedAction("unfavorite_menu", false);
        }
        boolean nightMode = appData.isNightMode();

        int action;
        if (article.mUserRepin) {
            article.mRepinCount++;
            action = 4;
            showTipAt(
                    ThemeResources.getThemedResId(R.drawable.favorite_tip_icon, nightMode),
                    R.string.favorite_success);
        } else {
            // The count never goes below zero. Example: unfavoriting at a count of 0 gives -1,
            // which is clamped back to 0.
            article.mRepinCount--;
            if (article.mRepinCount < 0) {
                article.mRepinCount = 0;
            }
            action = 5;
            showTipAt(0, R.string.favorite_cancelled);
        }
        // The time of the last repin is stored for favorites and unfavorites alike.
        appData.setLastRepinTime(System.currentTimeMillis());

        List<PlatformItem> list = accountManager.getPresenter();
        if (article.mUserRepin) {
            if (appData.isShareRepinEnabled() && !list.isEmpty()) {
                dislikeManager.sendActionToPlatforms(action, article, adId, list);
            } else {
                dislikeManager.sendActionWithTime(action, article, adId);
                favoriteHelper.repin(article, adId);
            }
        } else {
            dislikeManager.sendActionWithTime(action, article, adId);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reportItemEvent(String tag, Article article, CellRef cellRef) {
        // Logs a v3 event for the article and cell. enter_from is "click_category" for "click_"
        // labels other than "click_headline", and the raw label otherwise. Examples: "click_video"
        // gives enter_from click_category and category_name video. "click_headline" gives
        // click_headline and __all__. A null label gives null for both.
        if (PatchProxy.isSupport(new Object[]{tag, article, cellRef}, this, changeQuickRedirect, false, 9214, new Class[]{String.class, Article.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, cellRef}, this, changeQuickRedirect, false, 9214, new Class[]{String.class, Article.class, CellRef.class}, Void.TYPE);
            return;
        }
        if (article == null || cellRef == null) {
            return;
        }
        String category = getCategoryLabel();
        String enterFrom = extractCategoryName(category);
        boolean internal = category != null && category.startsWith("click_") && !category.equals("click_headline");
        JsonBuilder js = new JsonBuilder();
        js.put("group_id", Long.valueOf(article.mGroupId))
            .put("item_id", Long.valueOf(article.mItemId))
            .put("ad_id", Long.valueOf(cellRef.groupId))
            .put("aggr_type", Integer.valueOf(article.mAggrType))
            .put("log_pb", cellRef.logPb);
        js.put("enter_from", internal ? "click_category" : category)
            .put("category_name", enterFrom);
        // A staging flag of 1 is added when the A/B settings switch it on.
        if (AppData.getInstance().getAbSettings().isApplogStaging()) {
            js.put("_staging_flag", Integer.valueOf(1));
        }
        EventLogger.onEventV3(tag, js.getJson());
    }

    public void sendFeedAction(String label, boolean value) {
        // Only the label reaches the subclass's logEvent.
        if (PatchProxy.isSupport(new Object[]{label, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9188, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9188, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        logEvent(label);
    }

    public void sendFeedEvent(String label) {
        // Same as sendFeedAction with a true flag, which has no effect on the log.
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 9187, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 9187, new Class[]{String.class}, Void.TYPE);
            return;
        }
        sendFeedAction(label, true);
    }

    public void showTip(int tag, String message, int resId, boolean hideWhenIdle,
            long millis, boolean canUndo, int undoStr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag), message, new Integer(resId), new Byte(hideWhenIdle ? (byte) 1 : (byte) 0), new Long(millis), new Byte(canUndo ? (byte) 1 : (byte) 0), new Integer(undoStr)}, this, changeQuickRedirect, false, 9244, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag), message, new Integer(resId), new Byte(hideWhenIdle ? (byte) 1 : (byte) 0), new Long(millis), new Byte(canUndo ? (byte) 1 : (byte) 0), new Integer(undoStr)}, this, changeQuickRedirect, false, 9244, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The host activity may forbid notices, and then nothing is shown.
        if ((context instanceof FeedTabHost) && !((FeedTabHost) context).canShowNotify()) {
            return;
        }
        if (!isViewValid() || tipView == null) {
            return;
        }
        // A null message and a non-positive resource id together mean there is nothing to show. A
        // non-null message takes precedence over resId.
        if (message == null && resId <= 0) {
            return;
        }
        tipView.setTag(tag);
        mainHandler.removeCallbacks(hideTipRunnable);
        if (message != null) {
            tipText.setText(message);
        } else {
            tipText.setText(resId);
        }
        // The action button shows only when canUndo is true.
        ViewUtils.setViewVisibility(tipAction, canUndo ? View.VISIBLE : View.GONE);
        headerTipView.animateBothViews(tipView, tipText, true);
        if (hideWhenIdle) {
            mainHandler.postDelayed(hideTipRunnable, millis);
        }
    }

    public void hideTip(int tag) {
        // Cancels a pending hide and collapses the tip through the header spacer. The tag is not
        // checked, so any tip is hidden.
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 9239, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 9239, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid() || tipView == null) {
            return;
        }
        mainHandler.removeCallbacks(hideTipRunnable);
        headerTipView.toggleView(tipView);
    }

    public int getTipTag() {
        // Gives 0 when there is no tip view or no integer tag on it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9186, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9186, new Class[0], Integer.TYPE)).intValue();
        }
        if (tipView != null) {
            Object tag = tipView.getTag();
            if (tag instanceof Integer) {
                return (Integer) tag;
            }
        }
        return 0;
    }

    public void showTipUndoOnly(int tag) {
        // Tag 2 is the tag showUndoDislikeTip uses, so this restores the last disliked cell. Other
        // tags do nothing.
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 9231, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 9231, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        switch (tag) {
        case 2:
            restoreDislikedItem();
            break;
        default:
             break;
        }
    }

    public void showUndoDislikeTip(CellRef dislike) {
        if (PatchProxy.isSupport(new Object[]{dislike}, this, changeQuickRedirect, false, 9229, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dislike}, this, changeQuickRedirect, false, 9229, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        // Remembers the cell for undo and shows tag 2 for 5000 ms. Logged-in users get a different
        // message resource.
        if (!isViewValid() || dislike == null) {
            return;
        }
        dislikedItem = dislike;
        int msgRes = R.string.undo_dislike_tip;
        if (accountManager != null && accountManager.isLogin()) {
            msgRes = R.string.undo_dislike_tip_login;
        }
        showTip(2, null, msgRes, true, 5000, false, R.string.undo);
    }

    public void showTipMessage(String message) {
        // Shows a message that hides itself, through showTipText.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 9242, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 9242, new Class[]{String.class}, Void.TYPE);
            return;
        }
        showTipText(message, true);
    }

    public void showTipDefault(int resId) {
        // Shows a resource string that hides itself, through showTipById.
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9240, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9240, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        showTipById(resId, true);
    }

    public void showTipById(int resId, boolean hideWhenIdle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Byte(hideWhenIdle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Byte(hideWhenIdle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Shows tag 0 with a 2000 ms timeout and no action button.
        showTip(0, null, resId, hideWhenIdle, 2000, false, 0);
    }

    public void showTipText(String message, boolean hideWhenIdle) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(hideWhenIdle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9243, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(hideWhenIdle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9243, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Shows a string as tag 0 with a 2000 ms timeout and no action button.
        showTip(0, message, 0, hideWhenIdle, 2000, false, 0);
    }

    public void showTipAt(int img, int textRes) {
        // A separate toast-style popup, anchored to the list, with an icon and a text resource. It
        // is created on first use and needs an Activity; it does nothing before the list exists.
        if (PatchProxy.isSupport(new Object[]{new Integer(img), new Integer(textRes)}, this, changeQuickRedirect, false, 9237, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(img), new Integer(textRes)}, this, changeQuickRedirect, false, 9237, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (tipPopup == null) {
            FragmentActivity act = getActivity();
            if (act == null) {
                return;
            }
            tipPopup = new ToastDialog(act);
        }
        if (listView != null) {
            tipPopup.show(listView, img, textRes);
        }
    }

    public void showAdTip(AdModel ad, boolean onceOnly) {
        if (PatchProxy.isSupport(new Object[]{ad, new Byte(onceOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9246, new Class[]{AdModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, new Byte(onceOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9246, new Class[]{AdModel.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A count of -1 always leads to the default-text path in showAdNotice.
        showAdNotice(ad, onceOnly, -1);
    }

    public void showAdNotice(AdModel ad, boolean onceOnly, int count) {
        // Stores the ad before any other check, so onTipClick can act on it, and hides the current
        // tip. With onceOnly or a count of zero or below, the default text shows as tag 0 for 4000
        // ms. Tag 0 means a tap on that tip does not open the ad.
        if (PatchProxy.isSupport(new Object[]{ad, new Byte(onceOnly ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 9245, new Class[]{AdModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, new Byte(onceOnly ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 9245, new Class[]{AdModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        this.adModel = ad;
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
            mainHandler.removeCallbacks(hideTipRunnable);
        }
        if (StringUtils.isEmpty(defaultTipText)) {
            defaultTipText = getString(R.string.default_tip_text);
        }
        if (onceOnly || count <= 0) {
            showTip(0, defaultTipText, 0, true, 4000, false, 0);
            return;
        }

        FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }
        if (ad == null) {
            return;
        }
        String tipText = "";
        // The template's "%s" is replaced by the count. Example: a template "%s new" with count 12
        // gives "12 new". Without a template, displayInfo is used; if both are empty, nothing is
        // shown.
        if (!StringUtils.isEmpty(ad.displayTemplate)) {
            tipText = ad.displayTemplate.replace("%s", String.valueOf(count));

        } else if (!StringUtils.isEmpty(ad.displayInfo)) {
            tipText = ad.displayInfo;
        }
        if (StringUtils.isEmpty(tipText)) {
            return;
        }
        // displayDuration is in seconds and is multiplied as a long. Example: 3 gives 3000 ms. The
        // tip uses tag 1, so a tap on it opens the ad.
        showTip(1, tipText, 0, true, ad.displayDuration * 1000L, false, 0);
        EventLogger2.onEventWithoutExtra(act, "notify", "tips_show", ad.id, 0);
        AppUtil.sendShowTrackUrls(ad.trackUrls, getActivity());
    }

    public void scrollToPosition(int position) {
        // Scrolls only when the row is off screen. The list position adds the header count.
        // Example: one header and position 10 give 11. With rows 3 to 8 visible, the list jumps to
        // 11 with headerHeight as the top offset. Visible rows and out-of-range positions leave
        // the list where it is.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9256, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9256, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (adapter == null) {
            return;
        }
        if (position < 0 || position >= getItems().size()) {
            return;
        }
        int adapterPos = listView.getHeaderViewsCount() + position;
        int index = listView.getFirstVisiblePosition();
        int lastIndex = listView.getLastVisiblePosition();
        if (adapterPos < index || (adapterPos > lastIndex && adapterPos < listView.getCount())) {
            listView.setSelectionFromTop(adapterPos, headerHeight);
        }
    }

    public void markVisibleItemsAsSeen() {
        // Tags every current child of the list as seen, header and footer views included.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9235, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9235, new Class[0], Void.TYPE);
            return;
        }
        if (listView == null) {
            return;
        }
        int size = listView.getChildCount();

        for (int i = 0; i < size; i++) {
            View child = listView.getChildAt(i);
            child.setTag(R.id.tag_item_seen, Boolean.TRUE);
        }
    }

    public final int getFirstVisibleIndex() {
        // Despite its name, this runs a forced refreshItems with no anchor, so its body returns
        // -1. Many callers use it only to redraw after changing the list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0], Integer.TYPE)).intValue();
        }
        return refreshItems(-1, true);
    }

    public final int refreshItemsFrom(int position) {
        // A forced refresh that tracks the cell at position and returns its new index.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9234, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9234, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return refreshItems(position, true);
    }

    public void markRefreshTime(boolean refreshed) {
        // Stores the current time after a refresh, or 0 when none happened.
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9255, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9255, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        refreshTimestamp = refreshed ? System.currentTimeMillis() : 0L;
    }

    @Override
    public void bindView(int position, View convertView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView}, this, changeQuickRedirect, false, 9223, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView}, this, changeQuickRedirect, false, 9223, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        bindViewVarargs(position, convertView, true);
    }

    @Override
    public void bindViewVarargs(int position, View convertView, Object... expand) {
        // Reads the optional flags: the first is viewComments and the second is writeComment. The
        // bundle is created only after both casts succeed. If either cast fails, the exception is
        // logged and the bundle stays null, so both flags end up false.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, expand}, this, changeQuickRedirect, false, 9212, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, expand}, this, changeQuickRedirect, false, 9212, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // A quick repeat on the position being opened is dropped before any parsing.
        if (currentPosition == position) {
            return;
        }
        Bundle data = null;
        boolean viewComments = false;
        boolean writeComment = false;
        if (expand != null && expand.length > 0) {
            try {
                viewComments = (Boolean) expand[0];
                if (expand.length > 1) {
                    writeComment = (Boolean) expand[1];
                }
                data = new Bundle();
                data.putBoolean("ViewComments", viewComments);
                data.putBoolean("ShowWriteCommentDialog", writeComment);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        bindViewWithExtras(position, convertView, data);
    }

    @Override
    public void bindViewWithPosition(int position, View convertView, int actionId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, new Integer(actionId)}, this, changeQuickRedirect, false, 9221, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, new Integer(actionId)}, this, changeQuickRedirect, false, 9221, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (adapter == null || dislikeDialogHelper == null) {
            return;
        }
        Object item = adapter.getItemAt(position);
        CellRef cellRef = (item instanceof CellRef) ? (CellRef) item : null;
        if (cellRef == null) {
            return;
        }
        selectedItem = cellRef;
        selectedPosition = position; // 记录点击Item位置

        switch (actionId) {
        case 0: {
            if (cellRef == null || cellRef.article == null || cellRef.article.mGroupId <= 0) {
                return;
            }
            break;
        }
        case 1:
        case 9:
        case 10:
        case 16:
        case 30:
            if (cellRef == null || cellRef.groupId <= 0) {
                return;
            }
            break;
        case 44: {
            getItems().remove(selectedItem);
            getFirstVisibleIndex();
            return;
        }
        default:
            break;
        }
        lastClickedView = convertView;
        // A cell with filter words gets the full dislike dialog. Otherwise the small confirm popup
        // shows next to the button.
        if (!(cellRef.filterWords == null || cellRef.filterWords.size() == 0) && dislikeDialogHelper != null) {
            dislikeDialogHelper.show(getActivity(), convertView, cellRef, isNightMode, moreMenuHandler, dislikeHandler, getTitle());
            mainHandler.removeCallbacks(hideTipRunnable);
        } else {
            showMoreMenu(convertView);
        }
    }

    @Override
    public void bindViewWithExtras(int position, View convertView, Bundle data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, data}, this, changeQuickRedirect, false, 9213, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, data}, this, changeQuickRedirect, false, 9213, new Class[]{Integer.TYPE, View.class, Bundle.class}, Void.TYPE);
            return;
        }
        if (currentPosition == position) {
            return;
        }
        // Stored before the remaining checks, so even a tap that returns early blocks the same
        // position until onResume.
        currentPosition = position;
        boolean viewComments = false;
        boolean writeComment = false;
        if (data != null) {
            viewComments = data.getBoolean("ViewComments");
            writeComment = data.getBoolean("ShowWriteCommentDialog");
        }

        if (adapter == null) {
            return;
        }
        // Tracking runs on the raw position before the item is resolved, so it also covers taps
        // that open nothing.
        trackEmbeddedAdClick(position, viewComments);
        Object item = adapter.resolveItem(position);
        if (!(item instanceof CellRef)) {
            return;
        }
        CellRef cellRef = (CellRef) item;
        cellRef.clearExpireState();
        // The red-packet notification service subscribes to feed clicks.
        MessageBus.post(new com.ss.android.model.FeedClickEvent());
        // Type 1: the item's tracking URLs are sent and the embedded ad is opened. Nothing else
        // happens.
        if (cellRef.cellType == 1) {
            FeedItemData itemData = cellRef.itemRef;
            if (itemData != null) {
                AppUtil.sendTrackUrls(itemData.largeImageUrls, context, true);
            }
            openEmbeddedAd(context, itemData);
        } else {
            if (cellRef.cellType == 0 && cellRef.adType == 3) {
                CallActionAd callAd = cellRef.actionAd;
                if (callAd != null && callAd.isValid()) {
                    JSONObject extra = new JSONObject();
                    try {
                        if (!StringUtils.isEmpty(callAd.mLogExtra)) {
                            extra.put("log_extra", callAd.mLogExtra);
                        }
                    } catch (Exception ignored) {}
                }
            } else if (cellRef.cellType == 49) {
                onItemSelected(position);
            }
            if (cellRef.isArticle()) {
                Article article = cellRef.article;
                if (article == null) {
                    return;
                }
                if (cellRef.groupId > 0) {
                    AppUtil.sendTrackUrls(cellRef.adClickTrackUrls, context, true);
                }
                // Articles with the PGC flag open in the in-app browser on articleUrl. go_detail
                // is logged in the old format, the new format, or both, as the A/B settings say.
                // Any exception is only logged.
                if (article.hasPgcFlag()) {
                    try {
                        String category = getCategoryLabel();
                        if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                            JSONObject js = new JSONObject();
                            try {
                                js.put("item_id", article.mItemId);
                                js.put("aggr_type", article.mAggrType);
                            } catch (JSONException e) {

                            }
                            EventLogger2.onEvent(getActivity(), "go_detail", category, article.mGroupId, cellRef.groupId, js);
                        }
                        if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                            reportItemEvent("go_detail", article, cellRef);
                        }

                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("use_swipe", true);
                        intent.putExtra("show_toolbar", true);
                        intent.putExtra("ad_id", cellRef.groupId);
                        intent.setData(Uri.parse(article.articleUrl));
                        if (!StringUtils.isEmpty(article.source)) {
                            intent.putExtra("title", article.source);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger.d("ArticleListFragment", "open article for natant_level=4 exception: " + e);
                    }
                } else {
                    boolean isQa = false;
                    // Question-and-answer articles without an openUrl get one built here. 262144
                    // equals the 0x40000 bit tested above, so the built URL carries the same flag.
                    if ((article.groupFlags & 0x40000) > 0 && article.articleType == 0) {
                        // 问答详情页
                        isQa = true;
                    }
                    if (isQa && StringUtils.isEmpty(article.openUrl)) {
                        UrlBuilder builder = new UrlBuilder("sslocal://wenda_detail");
                        builder.addParam("groupid", article.mGroupId);
                        builder.addParam("group_flags", 262144);
                        article.openUrl = builder.build();
                    }

                    JSONObject extra = new JSONObject();
                    try {
                        if (!StringUtils.isEmpty(cellRef.logExtra)) {
                            extra.put("log_extra", cellRef.logExtra);
                        }
                    } catch (Exception e) {

                    }

                    // When openUrl is set, the SDK handler gets the first chance. The URL then
                    // gets the answer id added, its scheme converted and the extra parameters
                    // appended. A "__back_url__" placeholder is replaced with the URL-encoded
                    // back-flow link.
                    if (!StringUtils.isEmpty(article.openUrl)) {
                        if (openThirdPartyApp(cellRef)) {
                            return;
                        }
                        UrlBuilder builder = new UrlBuilder(article.openUrl);
                        builder.addParam("enterfrom_answerid", article.mGroupId);
                        article.openUrl = builder.build();

                        String url = LocalSchemeHelper.convertScheme(article.openUrl);

                        try {
                            String exParams = getExtraUrlParams();
                            if (!StringUtils.isEmpty(exParams)) {
                                url = UriParamUtils.appendForumParams(url, exParams, null);
                            }
                            if (url.contains("__back_url__")) {
                                UrlBuilder backFlowUrlBuilder = new UrlBuilder(BackFlowConfig.feedBackFlowUrl);
                                backFlowUrlBuilder.addParam("adId", cellRef.groupId);
                                backFlowUrlBuilder.addParam("log_extra", cellRef.logExtra);
                                String backFlowUrl = backFlowUrlBuilder.build();
                                url = url.replace("__back_url__", URLEncoder.encode(backFlowUrl, "UTF-8"));
                            }

                            // A successful open logs success events and returns without calling
                            // openDetail. A failed open, or an exception, logs open_url_fail and
                            // falls through to openDetail.
                            boolean ret = AppUtil.openUrl(getActivity(), url);
                            if (ret) {
                                if (isQa && getActivity() instanceof ArticleMainActivity) {
                                    DetailEventManager.Companion.getInstance().enable();
                                }
                                EventLogger2.onEvent(context, "embeded_ad", "open_url_success", cellRef.groupId, 1, extra);
                                if (cellRef.groupId > 0) {
                                    // 外链成功
                                    AdEventLogger.onAdEvent(context, "embeded_ad", "open_url_app", cellRef.groupId, 1, extra, 2);
                                }

                                return;
                            } else if (cellRef.groupId > 0) {
                                // 外链失败
                                AdEventLogger.onAdEvent(context, "embeded_ad", "open_url_h5", cellRef.groupId, 1, extra, 2);
                            }
                        } catch (Exception e) {
                            Logger.d("ArticleListFragment", "open article with open_url "
                                    + article.openUrl + " " + e);
                        }
                        EventLogger2.onEvent(context, "embeded_ad", "open_url_fail", cellRef.groupId, 1, extra); // 失败
                    } else if (cellRef.groupId > 0) {
                        EventLogger2.onEvent(context, "embeded_ad", "open_url_h5", cellRef.groupId, 1, extra);
                    }
                    openDetail(position, cellRef, convertView, article.getFlagLevel() != 0 ? false : viewComments, writeComment);
                }
            }
        }
    }

    @Override
    public void bindViewAction(int position, View view, Object... extras) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view, extras}, this, changeQuickRedirect, false, 9220, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view, extras}, this, changeQuickRedirect, false, 9220, new Class[]{Integer.TYPE, View.class, Object[].class}, Void.TYPE);
            return;
        }
        if (adapter == null || moreMenuHelper == null) {
            return;
        }
        Object item = adapter.getItemAt(position);
        CellRef cellRef = (item instanceof CellRef) ? (CellRef) item : null;
        if (cellRef == null) {
            return;
        }
        List<ActionDesc> actions = cellRef.actionList;
        if (actions == null || actions.size() == 0) {
            return;
        }
        selectedItem = cellRef;
        moreItem = cellRef;
        lastClickedView = view;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int rightMargin = ViewUtils.getScreenWidth(getActivity()) - view.getWidth() - loc[0];
        moreMenuHelper.setPopupOffset(rightMargin);
        moreMenuHelper.showReportDialog(getActivity(), cellRef, moreMenuCallback, moreMenuHandler);
        mainHandler.removeCallbacks(hideTipRunnable);
        updateMoreMenu();
        moreMenu.reportAction("click_more");
    }

    /**
     * Empty hook that refreshItems calls with the pruned list, before the adapter gets it.
     */
    public void onItemsUpdated(List<CellRef> items) {

    }

    private void showMoreMenu(View anchor) {
        // Positions the confirm popup to the left of the anchor and centres it on the anchor's
        // content height. Example: anchor at (900, 500), 100 tall with 10 px top and bottom
        // padding, 10 px left padding, a 300x80 popup and a dimension value of 8 give x = 602 and
        // y = 510. Negative results are clamped to 0.
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, 9222, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, 9222, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Activity context = getActivity();
        if (context == null || anchor == null) {
            return;
        }
        DislikePopup popup = new DislikePopup(context);
        popup.setConfirmListener(menuItemListener);
        moreMenuRef = new WeakReference<DislikePopup>(popup);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int yOffset = context.getResources().getDimensionPixelSize(R.dimen.dislike_popup_offset);
        int x = loc[0] - popup.getContentWidth() + anchor.getPaddingLeft() - yOffset;
        int y = loc[1] - popup.getContentHeight() / 2 + anchor.getPaddingTop() + (anchor.getHeight() - anchor.getPaddingTop() - anchor.getPaddingBottom()) / 2;
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        popup.showAt(anchor, 0, x, y);
    }

    /**
     * State page for the list footer; a retry asks the fragment to load the feed again.
     */
    public class FooterHolder extends StatePage {

        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterHolder(View footer) {
            super(footer);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0], Void.TYPE);
                return;
            }
            reloadFeed();
        }
    }

    public void reloadFeed() {
        // Delegates to the subclass's loadFeedData.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9250, new Class[0], Void.TYPE);
            return;
        }
        loadFeedData();
    }

    public boolean hasPlaceholderItem() {
        // True when any cell has type -1. toggleDislike records this in hasRemovedItems before it
        // removes a cell.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getItems() == null || getItems().size() <= 0) {
            return false;
        }
        for (CellRef item : getItems()) {
            if (item == null) {
                continue;
            }
            if (item.cellType == -1) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldHideDisliked() {
        // Default used by refreshItems: disliked articles are removed from the list.
        return true;
    }

    public void updateNightMode() {
        // Applies the theme only when the app's night mode differs from the value last applied,
        // and only when a view and an Activity exist.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9207, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        Activity act = getActivity();
        if (act == null) {
            return;
        }
        boolean mode = appData.isNightMode();
        if (isNightMode != mode) {
            isNightMode = mode;
            applyTheme(act.getResources(), mode);
        }
    }

    public void applyTheme(Resources res, boolean isNightMode) {
        // Recolors the tip, footer title and pull-refresh header for the mode. tipDivider and the
        // two no-data views are null-checked, because the no-data views are created lazily. The
        // other views are expected from initFeedViews.
        if (PatchProxy.isSupport(new Object[]{res, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9210, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9210, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (tipDivider != null) {
            ViewUtils.setViewBackgroundWithPadding(tipDivider, ThemeResources.getThemedResId(R.color.tip_divider_bg, isNightMode));
        }
        ViewUtils.setViewBackgroundWithPadding(tipView, ThemeResources.getThemedResId(R.color.tip_view_bg, isNightMode));
        tipText.setTextColor(res.getColor(ThemeResources.getThemedResId(R.color.tip_text_color, isNightMode)));
        tipBackground.setBackgroundResource(ThemeResources.getThemedResId(R.drawable.tip_background, isNightMode));
        footerTitle.setTextColor(res.getColor(ThemeResources.getThemedResId(R.color.footer_title_color, isNightMode)));
        pullToRefreshView.getLoadingLayoutProxy().setTextColor(res.getColor(ThemeResources.getThemedResId(R.color.pull_refresh_text_color, isNightMode)));
        pullToRefreshView.getLoadingLayoutProxy().setTheme(isNightMode);
        if (emptyView != null) {
            emptyView.refreshTextColor();
        }
        if (notFoundView != null) {
            notFoundView.refreshTextColor();
        }
    }

    @Override
    public String getTitle() {
        // Null by default. The "__all__" checks, the dislike and report logs, and the menu tracker
        // all read this value.
        return null;
    }

    @Override
    public int getDisplayMode() {
        // Default display mode 0 reported to row views.
        return 0;
    }

    public String getCategoryLabel() {
        // Null by default. reportItemEvent and the go_detail log pass it through, and
        // extractCategoryName then gives null.
        return null;
    }

    public String getExtraUrlParams() {
        // Null by default, so bindViewWithExtras appends no extra parameters to opened URLs.
        return null;
    }

    /**
     * Empty hook for subclasses to act when a refresh begins.
     */
    public void onRefreshStart() {
    }

    /**
     * Messages sent to mainHandler are ignored here; it serves only for posted runnables unless a
     * subclass overrides this.
     */
    @Override
    public void handleMsg(Message msg) {

    }

    public void showEmptyView() {
        // Creates the no-network view on first use, hides the loading view and shows the
        // no-network view. In the "__all__" feed it also posts a false flag on the message bus.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9204, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9204, new Class[0], Void.TYPE);
            return;
        }
        if (isDetached() || getActivity() == null) {
            return;
        }
        if (emptyView == null) {
            emptyView = NoDataViewFactory.createNoDataView(getActivity(), getView(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.create(getString(R.string.no_network_tip)), null);
        }
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        emptyView.refreshTextColor();
        emptyView.setVisibility(View.VISIBLE);

        if ("__all__".equals(getTitle())) {
            MessageBus.post(new FeedListAdapter.FlagHolder(false));
        }
    }

    public void hideEmptyView() {
        // Hides the no-network view if it has been created.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], Void.TYPE);
            return;
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideNotFoundView() {
        // Hides the not-found view if it exists.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9205, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(notFoundView, View.GONE);
    }

    public void onListUpdated() {
        // Despite its name, this shows the not-found view, creating it on first use, and hides the
        // loading view. In the "__all__" feed it also posts a false flag on the message bus.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9206, new Class[0], Void.TYPE);
            return;
        }
        if (notFoundView == null) {
            notFoundView = NoDataViewFactory.createNoDataView(getActivity(), getView(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_FOUND), NoDataViewFactory.NoDataText.create(getString(R.string.not_found_tip)), null);
        }
        ViewUtils.setViewVisibility(loadingView, View.GONE);
        notFoundView.refreshTextColor();
        notFoundView.setVisibility(View.VISIBLE);
        if ("__all__".equals(getTitle())) {
            MessageBus.post(new FeedListAdapter.FlagHolder(false));
        }
    }

    public void showLoading() {
        // Resumes the loading animation; this does not change the view's visibility.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9195, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null) {
            loadingView.resumeRefresh();
        }
    }

    public void hideLoading() {
        // Pauses the loading animation and leaves the view where it is.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9196, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null) {
            loadingView.pauseRefresh();
        }
    }
}
