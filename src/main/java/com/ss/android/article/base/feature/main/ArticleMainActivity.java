package com.ss.android.article.base.feature.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.prefs.SharedPrefsCompat;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.polaris.TaskTabFragment;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.ReadAwardListener;
import com.bytedance.polaris.depend.RedPacketListener;
import com.bytedance.polaris.depend.TaskStatusListener;
import com.bytedance.polaris.model.RedPacket;
import com.bytedance.polaris.model.TaskStatus;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.ContactsUploader;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.app.setting.RedPacketSettings;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.clicktrack.ClickTracker;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.minemenu.MineMenuManager;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.offline.WebOfflineConfig;
import com.ss.android.article.base.feature.redpacket.RedPacketActivity;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;
import com.ss.android.article.base.feature.redpacket.model.RedDotInfo;
import com.ss.android.article.base.feature.redpacket.notification.RedPacketNotificationService;
import com.ss.android.article.base.feature.redpacket.share.RedPacketSettingsSync;
import com.ss.android.article.base.feature.search.BaseDiscoverActivity;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.user.account.StartServiceTask;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.TabVideoFragment;
import com.ss.android.article.base.utils.PageTimer;
import com.ss.android.article.base.utils.searchtext.SearchHint;
import com.ss.android.article.base.utils.searchtext.SearchTextManager;
import com.ss.android.article.common.event.TextPayload;
import com.ss.android.article.common.module.DetailDependManager;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.common.app.AppStartMonitor;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.app.HostActivity;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.RomUtils;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.lite.huoshan.feed2.ArticleHuoshanFragment;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.StringHolder;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.gecko.GeckoManager;
import com.ss.android.newmedia.listener.ActivityReleaser;
import com.ss.android.device.PerfTrace;
import com.ss.android.polaris.adapter.RedPacketLoader;
import com.ss.android.theme.ThemeAttrs;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.ui.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArticleMainActivity extends HostActivity implements TabHost.OnTabChangeListener,
        WeakHandler.IHandler,
        TaskStatusListener,
        RedPacketListener,
        AccountRefreshListener,
        CategoryManager.CategoryListener,
        FeedView,
        FirstShowTimer.FirstShowCallback,
        FeedTabHost,
        IVideoControllerContext,
        SearchTextManager.SuggestListener,
        SSTabHost.OnLayoutChangeListener,
        RedPacketLoader.Callback {
    /**
     * Robust patch hook; in most methods below, when PatchProxy.isSupport reports a redirect for
     * the method's id, accessDispatch runs in place of the body shown, and the shown body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    View contentView;
    public ImageView titleIcon;
    /**
     * Created in onCreate before initViews, which hands it to the web preload helper; onResume
     * resumes it, onDestroy releases it, and delayInit and the connectivity receiver read the
     * network state from it.
     */
    NetworkStateMonitor networkMonitor;
    WebArticlePreloadHelper preloadHelper;
    /**
     * Assigned in onCreate just before initViews; initViews registers this activity on it and
     * calls load, so that assignment has to come first.
     */
    CategoryManager categoryManager;
    /** 1 after a tab tap, 2 after a swipe; CategorySwitchListener hands it to the pager once. */
    int switchStyle;
    /** Set while a category switch must not be reported. */
    boolean ignoreSwitch;
    /**
     * Filled lazily by initVideoView2 from a view stub; syncVideoContainerTop keeps its top margin
     * aligned with the pager of the tab on screen, and onTabChanged resets its Y translation when
     * the stream tab is left.
     */
    FrameLayout videoContainer;
    TabWidget tabWidget;
    /**
     * The bottom tab bar, shown or hidden by the A/B show-main-tab value in initTabHost and again
     * in updateMainTabVisibility.
     */
    View mainTabView;
    /** Set by FullscreenListener while the video plays full screen. */
    boolean isFullscreen;
    /**
     * Built in initAppComponents around tabManager; it presents the red packet as a dialog, a
     * floating icon or an indicator shake, as chosen in showRedPacketIfNeeded and onTabChanged.
     */
    private RedPacketManager redPacketManager;
    /**
     * Tag of the tab that onTabChanged last handled, first seeded in onPostCreate; onTabChanged
     * compares it with the incoming tag to find the tab being left and overwrites it at the end.
     */
    private String currentTabId;
    /**
     * Last applied A/B show-main-tab value; updateMainTabVisibility compares against it so
     * repeated settings events do not re-layout the tab bar.
     */
    private boolean mainTabShown;
    private ClickTracker clickTracker;
    private RedPacketDialog redPacketDialog;
    private RedPacketLoader redPacketLoader;
    /**
     * Time of the last Polaris task request; refreshPolarisTask allows at most one request per 60
     * seconds, and onAccountRefresh sets it to 0 so a changed account can request at once.
     */
    private long lastTaskCheckTime;
    /**
     * A category to select after the next category rebuild; refreshCategories selects it with
     * enter type 3 and then clears it.
     */
    private CategoryItem pendingCategory;
    /**
     * Header view inside mainLayout, looked up once by initCategoryStrip and kept hidden there.
     */
    private View headerView;
    /**
     * Shows the search hint that onResult accepts for the current category.
     */
    private TextView searchTextView;
    /**
     * Read from the launch intent; when true onCreate calls ContactsUploader.refreshContacts.
     */
    private boolean promptUploadContacts;
    /**
     * Set when the stream tab is tapped again while its page is idle, so that applyLoadingStatus
     * lets the next loading-start update show the refresh icon; applyLoadingStatus and every tab
     * click clear it.
     */
    private boolean homeRefreshPending;
    /**
     * JSON text from the launch or new intent; onResume parses it into the extra params of the
     * launch enter event, and a parse failure leaves those params null.
     */
    private String gdExtJson;
    /**
     * Cancelled and dropped in onDestroy if one is held.
     */
    private ObjectAnimator animator;
    /**
     * Created on first registration and kept so onDestroy can unregister the same instance.
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Makes delayInit one-shot; it is set only after all of delayInit's steps have run.
     */
    private boolean delayInitDone;
    /**
     * Started in onCreate with this activity as its callback and stopped in onDestroy; its
     * isFinished result gates pauseRedbadge in onPause and initVideoHolder in onResume.
     */
    private FirstShowTimer lifecycleHelper;
    /**
     * Created by setupStatusBarPadding only on KitKat and later; while it is null
     * updateStatusBarColor does nothing.
     */
    private View statusBarSpacer;
    /**
     * Loading dialog shown while a red packet is opened; dismissProgressDialog closes it,
     * including from onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Created right after initViews from mainLayout; its top cell is hidden on back press, on list
     * scroll and when a tab other than stream is clicked.
     */
    private TopCellPresenter topCellPresenter;
    SSTabHost tabHost;
    /**
     * Tab content container; it keeps a 44 dp bottom padding for the bar while the main tab is
     * shown and none otherwise.
     */
    private View tabContainer;
    protected AppData appData;
    protected SpipeData accountData;
    /**
     * Created by delayInit; until then onBackPressed finishes the activity directly, and onDestroy
     * calls exitIfIdle on it and then drops it.
     */
    protected BackPressRefreshHandler backPressHandler;
    protected ImageLoader2 imageLoader;
    protected HttpHelper httpHelper;
    /**
     * Video player from VideoDependManager, bound to videoContainer in initVideoView2;
     * onBackPressed lets it consume back presses first.
     */
    protected IVideoController videoController;
    protected IVideoFullscreen videoFullscreen;
    protected boolean mainReady;
    /**
     * Category pager of the stream tab, found in initViews; many methods read its current item
     * without a null check, so they rely on initViews having run.
     */
    protected ViewPager viewPager;
    protected View topBar;
    protected View contentLayout;
    protected CategoryTabStrip categoryTabStrip;
    protected View categoryBarView;
    protected ViewGroup searchContainer;
    protected View searchLabel;
    protected View searchButton;
    /**
     * Header stub, inflated once by initCategoryStrip and kept so the inflation is not repeated.
     */
    protected ViewStub stubView;
    /**
     * Created in initViews over the shared categories list; several methods dereference it
     * unguarded and so depend on initViews having run.
     */
    CategoryPagerAdapter pagerAdapter;
    /**
     * Set once by onFeedShown; category rebuilds from onCategoryListRefreshed and onResume, and
     * video rebinding in initVideoHolder, wait for it.
     */
    boolean started;
    ViewGroup mainLayout;
    /**
     * Stub for the video container; initVideoView2 inflates it only while both it and
     * videoContainer are null.
     */
    ViewStub videoStub;
    /**
     * Weak handler that forwards every message to handleMsg, where the numbered message cases are
     * dispatched.
     */
    final Handler mainHandler = new WeakHandler(this);
    /**
     * The list that the pager adapter is built on and the tab strip is notified about;
     * refreshCategories clears and refills this same object, so both keep reading current data.
     */
    final List<CategoryItem> categories = new ArrayList<>();
    /**
     * -1 means not yet decided; getUseTabTip fixes it to 1 or 0 on its first call and reuses that
     * value.
     */
    protected int tabTipMode = -1;
    boolean nightMode = false;
    /**
     * Set when the category list changes while the activity is inactive or before the first feed
     * show; refreshCategories clears it and onResume reruns the rebuild once started is true.
     */
    boolean categoryRefreshPending = false;
    /**
     * When true, initVideoHolder refreshes the strip's tabs once and clears it.
     */
    boolean refreshTabsPending = false;
    /** non-null means to show packaged category when data ready */
    String pendingCategoryName = null;
    ListenerList<CategoryPage> recentFragments = new ListenerList<>();
    /**
     * Set by markDelayedInit, which onResume calls for a view_category intent.
     */
    boolean delayInitRequested = false;
    /**
     * Night mode value last seen by onResume; a change fires onDayNightThemeChanged.
     */
    boolean lastNightMode = false;
    /**
     * Enter type of the latest selectCategory call; refreshCategories passes 3 for its own
     * selection.
     */
    int switchSource = 1;
    /** current category id */
    String currentCategoryId = null;
    /** time point that current category is selected */
    long categoryStayStartTime = 0L;
    /** When next onResume is called, skip restoring feed position */
    boolean skipFeedRestore = false;
    /**
     * Starts true and is not changed in this class.
     */
    boolean showFeedTab = true;
    /**
     * When it is "tab_video" and the intent carries no tab extra, initTabHost opens the video tab
     * and logs a shortcut launch.
     */
    private String launchTabTag = null;
    /** Whether onResume is called for the first time */
    private boolean firstLaunch = true;
    /**
     * Set in onPostCreate when the pager starts on its first category; onResume logs the launch
     * enter event once and clears it.
     */
    private boolean launchFromTop = false;
    /**
     * Set in onPostCreate when tab index 0 is current; together with launchFromTop it makes
     * onResume parse gdExtJson.
     */
    private boolean streamTabOnCreate = false;
    /**
     * First visible list item per pager position, written by onScroll; refreshCategories grows it
     * to the adapter count, keeping old values at the same indexes, for example 7 slots and 9
     * categories give a 9-slot array whose first 7 are copied.
     */
    protected int[] scrollOffsets = new int[7];
    /**
     * Follows onWindowFocusChanged.
     */
    private boolean windowFocused = false;
    /**
     * Registered for night mode changes in initAppComponents and removed in onDestroy.
     */
    private EventListener themeListener = new EmptyCallback(this);
    /**
     * Flag from the view_update extra; view_category wins over it, and onPostCreate and onResume
     * consume it.
     */
    private boolean viewUpdate = false;
    /**
     * Flag from the view_category extra; onPostCreate consumes it, and a later one from
     * onNewIntent makes onResume call markDelayedInit.
     */
    private boolean viewCategory = false;
    /**
     * An intent that carried neither view flag; onResume hands it to handleOpenCategoryIntent once
     * and clears it.
     */
    private Intent pendingIntent = null;
    /**
     * canShowNotify returns the opposite of this flag.
     */
    boolean notifyBlocked = false;
    /**
     * Set when openRedPacketPage sends a logged-out user to log in; showPendingRedPacket consumes
     * it on the next resume or task tab visit.
     */
    private boolean loginRedPacketPending = false;
    /**
     * First theme id passed to setTheme on Lollipop-capable setups; -1 until then.
     */
    int originalTheme = -1;
    /**
     * Theme id last applied after ThemeDrawables.resolveId; setTheme skips reapplying an unchanged
     * id.
     */
    int resolvedTheme = -1;
    private MainTabManager tabManager = MainTabManager.getInstance();
    /** The rewards module's task list (PolarisCheckRunnable asks it before requesting tasks). */
    final com.bytedance.polaris.feature.TaskManager taskManager = com.bytedance.polaris.feature.TaskManager.getInstance();
    /**
     * Start of the current tab visit; onResume and reportTabStay restart it, and reportTabStay
     * measures the stay from it.
     */
    private long tabStayStartTime = 0L;
    /**
     * Set through setStreamTipVisible; while the stream tab is on screen it pushes the video
     * container down by the tip height.
     */
    private boolean streamTipVisible = false;
    /**
     * Listeners called once at the start of delayInit and otherwise managed through add and
     * remove.
     */
    private List<FeedView.RefreshListener> refreshListeners = new LinkedList<>();
    /**
     * The first onAccountRefresh only sets it; later calls are treated as account changes and
     * notify Polaris.
     */
    private boolean accountRefreshed = false;
    /**
     * Stream tab title state used by setTitleIcon: 1 shows the tinted refresh icon with the
     * refreshing text, 2 the normal stream icon and text.
     */
    private int titleMode = 2;
    /**
     * Last search hint text accepted by onResult.
     */
    String searchKeyword = "";
    /**
     * Click listener set on the search label in initCategoryStrip.
     */
    View.OnClickListener refreshClickListener = new SearchClickListener(this);
    /**
     * Added to Polaris in onCreate and removed in onDestroy.
     */
    private ReadAwardListener redPacketCallback = new RedPacketCallback(this);
    private boolean loadingTabIcons = false;
    /**
     * Registered for detail slide sync only when the A/B flag is on, and removed in onDestroy
     * under the same check.
     */
    private EventListener aikanListener = new HandlerMessageCallback(this);

    /**
     * Opens the main red packet: when Polaris returns a packet that passes RedPacket.checkValid,
     * it switches to the task tab, shows a loading dialog and asks Polaris to open it by key; an
     * invalid or missing packet changes nothing beyond closing an older dialog.
     */
    private void showRedPacketTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10195, new Class[0], Void.TYPE);
        } else {
            // The old dialog is closed first because progressDialog is overwritten below, which
            // would leave an open dialog with no reference to close it by.
            dismissProgressDialog();
            RedPacket redPacket = RedPacket.checkValid(Polaris.getRedPacket(10001));
            if (redPacket != null) {
                tabHost.setCurrentTabByTag("tab_task");
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.redpacket_loading));
                progressDialog.show();
                Polaris.openRedPacket(redPacket.key);
            }
        }
    }

    /**
     * Closes the loading dialog only if it is showing; any Throwable from the dismiss is
     * swallowed, so callers such as onDestroy go on with the rest of their work.
     */
    final void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], Void.TYPE);
        } else {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Runs from message 15, which onFeedShown posts 5 seconds after first show. The event is
     * reported only if the category strip still has not drawn by then.
     */
    private void checkCategoryDrawn() {
        // Message 15 reaches this through handleMsg, which skips it altogether if the views are no
        // longer valid.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10223, new Class[0], Void.TYPE);
        } else if (!CategoryTabStrip.isCategoryDrawn()) {
            MonitorReporter.reportEvent("cate_not_draw", 0, null);
            Logger.d("ArticleMainActivity", "Category is not drawn.");
        }
    }

    /**
     * Returns the video tab's FeedTabHost only while the video tab is current and its fragment is
     * a TabVideoFragment, otherwise null; getCurrentList, isPrimaryPage and onLoadingStatusChanged
     * delegate to it when it is non-null and fall back to the stream pager when it is null.
     */
    protected FeedTabHost getVideoTabContext2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10229, new Class[0], FeedTabHost.class)) {
            return (FeedTabHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10229, new Class[0], FeedTabHost.class);
        } else {
            FeedTabHost host = null;
            Fragment currentFragment = getCurrentVideoFragment();
            if (currentFragment != null && currentFragment instanceof TabVideoFragment) {
                host = ((TabVideoFragment) currentFragment).getVideoTabContext();
            }
            return host;
        }
    }

    /**
     * Null unless the tab host's current tag is "tab_video" and the fragment at the current tab
     * index is a TabVideoFragment.
     */
    private Fragment getCurrentVideoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10230, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10230, new Class[0], Fragment.class);
        } else {
            if (!"tab_video".equals(tabHost.getCurrentTabTag())) {
                return null;
            }
            Fragment currentFragment = tabHost.getFragment(tabHost.getCurrentTab());
            if (currentFragment instanceof TabVideoFragment) {
                return currentFragment;
            }
            return null;
        }
    }

    private void refreshNewCategoryTip() {
    }

    /**
     * Called once from onCreate; the receiver instance is kept in a field so onDestroy unregisters
     * the same object that was registered.
     */
    private void registerConnectivityReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10241, new Class[0], Void.TYPE);
        } else {
            Logger.d("ArticleMainActivity", "registerConnectivityReceiver");
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * Throttles Polaris task requests: with a last check at time t, a call at t+30 s does nothing
     * and one at t+60 s requests and restarts the window; with no network nothing is requested and
     * the stamp stays as it was.
     */
    private void refreshPolarisTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10243, new Class[0], Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this)
                && System.currentTimeMillis() - lastTaskCheckTime >= 60 * 1000L) {
            Polaris.requestTask(1001, 10001);
            lastTaskCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * Resume-time work, run from onResume once the first-show timer has finished and from
     * delayInit when the activity is active; it reports the resume to AppData, starts a
     * subscription sync, asks categories to check for a refresh, tells each registered category
     * page, and rebinds the video view when needed.
     */
    private void initVideoHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10244, new Class[0], Void.TYPE);
        } else {
            AppData.getInstance4().onMainActivityResumed(this);
            SubscribeManager manager = SubscribeManager.getInstance();
            manager.scheduleSync();
            // Message 13 makes handleMsg sync again and repost 13 with the manager's interval
            // while the activity is active, so this starts a repeating sync loop.
            mainHandler.sendEmptyMessageDelayed(13, manager.getRefreshInterval());
            categoryManager.checkRefresh();
            if (refreshTabsPending) {
                categoryTabStrip.refreshTabs();
                refreshTabsPending = false;
            }
            // Null entries are skipped rather than removed.
            for (CategoryPage page : recentFragments) {
                if (page != null) {
                    page.onMainResume();
                }
            }
            // Rebinds the video view when no controller exists or it belongs to another context,
            // but only after the first resume and the first feed show, since initVideoView covers
            // the earlier case.
            if ((VideoDependManager.getInstance().getInst() == null
                    || VideoDependManager.getInstance().getInst().getContext() != this) && !firstLaunch && started) {
                initVideoView2();
            }
            PerfTrace.mark("MainActivity#initVideoHolder");
        }
    }

    private void pauseRedbadge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10245, new Class[0], Void.TYPE);
        } else {
            AppData.getInstance4().pauseRedbadge(this);
        }
    }

    private boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * Called from onTabChanged: pushes the container that the current tab uses down by the status
     * bar height, stream_tab_container for the stream tab and tab_container for every other tag,
     * and recolors the spacer.
     */
    private void updateStatusBarColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE);
        } else if (tabHost != null && !TextUtils.isEmpty(tabHost.getCurrentTabTag()) && statusBarSpacer != null) {
            // The height is converted from pixels with px2dip before being handed to setTopMargin,
            // matching setupStatusBarPadding.
            int height = StatusBarHelper.getStatusBarHeight(this, true);
            String currentTabTag = tabHost.getCurrentTabTag();
            switch (currentTabTag) {
                case "tab_stream":
                    ViewUtils.setTopMargin(findViewById(R.id.stream_tab_container), (float) ViewUtils.px2dip(this, height));
                    break;
                case "tab_video":
                case "tab_task":
                case "tab_mine":
                case "tab_huoshan":
                    ViewUtils.setTopMargin(findViewById(R.id.tab_container), (float) ViewUtils.px2dip(this, height));
                    break;
                default:
                    ViewUtils.setTopMargin(findViewById(R.id.tab_container), (float) ViewUtils.px2dip(this, height));
                    break;
            }

            // From API 23 the spacer uses the light color, matching the light-status-bar flag that
            // setupStatusBarPadding sets there; older levels use the other color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg_light));
            } else {
                statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg));
            }
        }
    }

    /**
     * Offers the main red packet only while no red packet dialog is showing, red packets are
     * enabled and the stream tab is current; the packet must have status 1 and the short video
     * packet must not have been shown yet.
     */
    private void showRedPacketIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10250, new Class[0], Void.TYPE);
        } else if ((redPacketDialog == null || !redPacketDialog.isShowing())
                && RedPacketSettings.getInstance().isRedPacketEnabled()
                && "tab_stream".equals(getCurrentTabId())) {
            RedPacket redPacket = Polaris.getRedPacket(10001);
            if (redPacket != null && redPacket.status == 1 && !ShortVideoRedPacketSettings.getInstance().isRedPacketShown()) {
                // A/B main type picks the presentation: 0 a dialog, 1 a floating icon, 2 a shaking
                // indicator; any other value shows nothing.
                switch (AppData.getInstance4().getAbSettings().getRedPacketMainType()) {
                    case 0:
                        redPacketDialog = new RedPacketDialog(this);
                        redPacketManager.showRedPacketDialog(redPacketDialog, redPacket);
                        break;
                    case 1:
                        redPacketManager.showFloatingIcon();
                        break;
                    case 2:
                        redPacketManager.showIndicatorShake();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets the task tab label: it first cancels any queued tick so only one countdown chain
     * runs, then, for a logged-in user with more than one second left, starts ticking at once
     * through message 16, or else restores the plain tab title.
     */
    final void refreshTaskIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10252, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10252, new Class[0], Void.TYPE);
        } else {
            mainHandler.removeMessages(16);
            if (!isViewValid()) {
                return;
            }
            if (accountData != null && accountData.isLogin()) {
                MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_task");
                if (indicator == null) {
                    return;
                }
                if (Polaris.getTaskRemainTime() > 1000L) {
                    mainHandler.sendEmptyMessage(16);
                } else {
                    indicator.setTitle(tabManager.taskTabText);
                }
            }
            // The dot is refreshed for logged-out users too, as long as the views are valid and
            // the indicator check above did not return.
            updateTaskDot();
        }
    }

    /**
     * Runs from message 16; it formats the remaining task time and reposts itself each second
     * until the task is ready.
     */
    private void updateTaskCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], Void.TYPE);
        } else {
            if (!isViewValid()) {
                return;
            }
            MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_task");
            if (indicator == null) {
                return;
            }
            long time = Polaris.getTaskRemainTime();
            if (time <= 1000L) {
                indicator.setTitle(tabManager.taskTabText);
                updateTaskDot();
                return;
            }
            // Example: 3,725,000 ms left gives hours 1, minutes 62 % 60 = 2 and seconds (3,725,000
            // - 3,600,000 - 120,000) / 1000 = 5, shown as "02:05"; the hours are not part of the
            // label.
            int hours = (int) (time / 3600000L);
            int minutes = (int) (time / 60000L) % 60;
            int seconds = (int) (time - hours * 3600000 - 60000 * minutes) / 1000;

            // With more than one second left this happens only on exact whole hours, for example
            // 3,600,400 ms gives 0 minutes and 0 seconds, which shows the plain title and stops
            // the ticking.
            if (minutes <= 0 && seconds <= 0) {
                indicator.setTitle(tabManager.taskTabText);
            } else {
                // countdown shown as mm:ss, refreshed every second
                indicator.setTitle((minutes >= 10 ? String.valueOf(minutes) : "0" + minutes) + ":"
                        + (seconds >= 10 ? String.valueOf(seconds) : "0" + seconds));
                // The chain ends when the remaining time reaches one second or less, when the
                // views become invalid, or when refreshTaskIndicator removes the queued message.
                mainHandler.sendEmptyMessageDelayed(16, 1000L);
            }
            updateTaskDot();
        }
    }

    /**
     * Shows the task tab dot only while red packets are enabled and Polaris reports between 0 and
     * 1000 ms left; a negative remaining time hides it like a long one does.
     */
    private void updateTaskDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10254, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10254, new Class[0], Void.TYPE);
        } else {
            MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_task");
            if (indicator == null) {
                return;
            }
            if (!RedPacketSettings.getInstance().isRedPacketEnabled()) {
                ViewUtils.setViewVisibility(indicator.backgroundView, View.INVISIBLE);
                return;
            }
            long time = Polaris.getTaskRemainTime();
            if (time >= 0L && time <= 1000L) {
                ViewUtils.setViewVisibility(indicator.backgroundView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(indicator.backgroundView, View.INVISIBLE);
            }
        }
    }

    /**
     * Switches the mine tab's icon and title between the signed-in and logged-out versions;
     * onAccountRefresh calls it after each account update.
     */
    private void refreshMineTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10255, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10255, new Class[0], Void.TYPE);
        } else {
            MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_mine");
            if (indicator == null) {
                return;
            }
            if (SpipeData.getInstance().isLogin()) {
                indicator.iconView.setImageDrawable(TabIconHelper.getMineSignInIcon());
                indicator.titleView.setText(tabManager.signInTabText);
            } else {
                indicator.iconView.setImageDrawable(TabIconHelper.getMineLoginOutIcon());
                indicator.titleView.setText(tabManager.loginOutTabText);
            }
        }
    }

    /**
     * Shows or hides both search views together, following the feed-search app setting;
     * onAppDataUpdate reapplies it after each settings event.
     */
    private void updateSearchVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10258, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10258, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance4().getAppSettings().isShowFeedSearch()) {
                ViewUtils.setViewVisibility(searchButton, View.VISIBLE);
                ViewUtils.setViewVisibility(searchLabel, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(searchButton, View.GONE);
                ViewUtils.setViewVisibility(searchLabel, View.GONE);
            }
        }
    }

    /**
     * Only acts when the A/B value differs from the value last applied, so repeated settings
     * events do nothing. The bottom padding of 44 dp keeps content clear of the tab bar.
     */
    private void updateMainTabVisibility() {
        // Changes from another A/B value arrive through onAppDataUpdate, and nothing is done once
        // the views are invalid.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], Void.TYPE);
        } else {
            if (!isViewValid()) {
                return;
            }
            boolean showMainTab = appData.getAbSettings().isShowMainTab();
            if (showMainTab != mainTabShown) {
                mainTabShown = showMainTab;
                if (mainTabView != null) {
                    ViewUtils.setViewVisibility(mainTabView, mainTabShown ? View.VISIBLE : View.GONE);
                }
                if (tabContainer != null) {
                    float h = ViewUtils.dip2Px(this, 44.0f);
                    tabContainer.setPadding(0, 0, 0, mainTabShown ? (int) h : 0);
                }
            }
        }
    }

    /**
     * Runs from message 200 and asks the current stream fragment to load detail slide data, but
     * only while the activity is active.
     */
    private void fetchDetailSlideData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Void.TYPE);
        } else if (isActive()) {
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (fragment instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) fragment).loadDetailSlideData();
            }
        }
    }

    /**
     * Marks detail slide data as neither loaded nor loading, then replaces any queued message 200
     * with a fresh one, so several calls in a row lead to a single fetch.
     */
    private void scheduleAikanRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Void.TYPE);
            return;
        }
        appData.detailSlideLoaded = false;
        appData.detailSlideLoading = false;
        if (mainHandler != null) {
            mainHandler.removeMessages(200);
            Message lastMessage = Message.obtain();
            lastMessage.what = 200;
            mainHandler.sendMessage(lastMessage);
        }
    }

    /**
     * Sets the channel container's top and bottom margins; it changes nothing unless the container
     * uses margin layout params, and initCategoryStrip calls it with 0 and 0.
     */
    private void setContentMargins(int headerHeight, int topBarHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(headerHeight), new Integer(topBarHeight)}, this, changeQuickRedirect, false, 10178, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(headerHeight), new Integer(topBarHeight)}, this, changeQuickRedirect, false, 10178, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (contentLayout != null) {
                if (contentLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    lp2.topMargin = headerHeight;
                    lp2.bottomMargin = topBarHeight;
                    contentLayout.setLayoutParams(lp2);
                }
            }
        }
    }

    /**
     * Sets the badge text of the tab at tabPos through tabManager; callers pass "" or null to
     * clear a badge.
     */
    private void setTabBadge(int tabPos, String tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabPos), tag}, this, changeQuickRedirect, false, 10233, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabPos), tag}, this, changeQuickRedirect, false, 10233, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            tabManager.setTabBadge(this, tabPos, tag);
        }
    }

    /**
     * set tab icon indicator(no text) visibility.
     *
     * @param tabPos tab position, starting from 0
     * @param visible true for visible, false for gone
     */
    private void setTabDotVisible(int tabPos, boolean visible) {
        // Positions outside 0 to the tab count minus one are ignored.
        if (PatchProxy.isSupport(new Object[]{new Integer(tabPos), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10236, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabPos), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10236, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (tabPos < 0 || tabPos >= tabManager.getTabCount()) {
            return;
        } else {
            MainTabIndicator indicator = tabManager.getTabIndicator(tabPos);
            if (indicator != null) {
                // The Boolean tag on the icon view records the last state applied, so a call
                // repeating that state does nothing; an icon with no Boolean tag yet always gets
                // the change.
                if (!(indicator.iconView.getTag() instanceof Boolean) || ((Boolean) indicator.iconView.getTag()).booleanValue() != visible) {
                    if (visible) {
                        // Only tab 0 reacts to a request to show; showing on any other tab does
                        // nothing.
                        if (tabPos == 0) {
                            // Switches the stream tab to its refreshing icon and clears its badge
                            // while the icon fades in.
                            setTitleIcon(1);

                            setTabBadge(tabPos, "");
                            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_in);
                            ViewUtils.clearAnimation(indicator.iconView);
                            ViewUtils.setViewVisibility(indicator.iconView, View.VISIBLE);
                            if (anim != null) {
                                indicator.iconView.startAnimation(anim);
                            }
                            indicator.iconView.setTag(Boolean.TRUE);
                        }
                    } else {
                        // Hiding on any tab puts the stream tab's normal icon back and stops the
                        // fade animation.
                        setTitleIcon(2);

                        ViewUtils.clearAnimation(indicator.iconView);
                        indicator.iconView.setTag(Boolean.FALSE);
                    }
                }
            }
        }
    }

    /** handle intent which is to open specified category in stream tab */
    private void handleOpenCategoryIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10210, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10210, new Class[]{Intent.class}, Void.TYPE);
        } else {
            // Without a non-empty open_category_name extra nothing happens.
            String category = intent.getStringExtra("open_category_name");
            if (!StringUtils.isEmpty(category)) {
                // A name unknown to CategoryManager yields a null item, whose index is -1, so that
                // name is also kept as pending.
                CategoryItem item = CategoryManager.getInstance((Context) this).getCategory(category);

                int index = categories.indexOf(item);
                // A category already in the pager is opened at once without animation; otherwise
                // refreshCategories selects it after the next rebuild.
                if (index >= 0) {
                    if (tabHost != null) {
                        tabHost.setCurrentTabByTag("tab_stream");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, false);
                    }
                } else {
                    pendingCategoryName = category;
                }
            }
        }
    }

    /** makes the status bar translucent and puts a colored spacer view under it */
    private void setupStatusBarPadding(ViewGroup mainContent) {
        if (PatchProxy.isSupport(new Object[]{mainContent}, this, changeQuickRedirect, false, 10246, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainContent}, this, changeQuickRedirect, false, 10246, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With the layout-fullscreen flag the content draws under the translucent bar, so a
            // spacer and a top margin are added below to keep it clear of the bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mainContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null && getWindow().getDecorView() != null) {
                // On API 23 and later, MIUI v8 gets dark status bar icons through RomUtils and
                // other systems through the light-status-bar flag.
                if (RomUtils.isMiuiV8()) {
                    RomUtils.setStatusBarDarkMode(true, getWindow());
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            // The spacer is as tall as the status bar and pinned to the top of the tab host.
            statusBarSpacer = new View(this);
            int height = StatusBarHelper.getStatusBarHeight(this, true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.TOP;
            statusBarSpacer.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg_light));
            } else {
                statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg));
            }
            ((ViewGroup) findViewById(android.R.id.tabhost)).addView(statusBarSpacer, 0);
            // The same margin rule as updateStatusBarColor is applied for whichever tab is current
            // when the activity is created.
            if (tabHost != null) {
                if (TextUtils.equals(tabHost.getCurrentTabTag(), "tab_stream")) {
                    ViewUtils.setTopMargin(findViewById(R.id.stream_tab_container),
                            (float) ViewUtils.px2dip(this, StatusBarHelper.getStatusBarHeight(this, true)));
                } else {
                    ViewUtils.setTopMargin(findViewById(R.id.tab_container),
                            (float) ViewUtils.px2dip(this, StatusBarHelper.getStatusBarHeight(this, true)));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg_light));
                } else {
                    statusBarSpacer.setBackgroundColor(getResources().getColor(R.color.status_bar_bg));
                }
            }
        }
    }

    /**
     * Shows or hides the stream tab's refresh icon from the primary page's loading state, only
     * while the stream tab is current; for example a load that starts with hasMore false and no
     * pending repeat tap is skipped, while a load that has finished always hides the icon.
     */
    private void applyLoadingStatus(CategoryPage page, boolean loadingIcon, boolean hasError, boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{page, new Byte(loadingIcon ? (byte) 1 : (byte) 0), new Byte(hasError ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10219, new Class[]{CategoryPage.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page, new Byte(loadingIcon ? (byte) 1 : (byte) 0), new Byte(hasError ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10219, new Class[]{CategoryPage.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isFinishing() && isStreamTab() && (hasMore || homeRefreshPending || !loadingIcon)) {
            // A pending repeat tap lets one loading-start update through and is used up here.
            if (homeRefreshPending) {
                homeRefreshPending = false;
            }
            setTabDotVisible(0, loadingIcon);
        }
    }

    /**
     * Logs a category_refresh event of type click_return for the given category; concern_id is the
     * category's label, or "" when CategoryManager does not know the name.
     */
    private void reportCategoryRefresh(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 10167, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 10167, new Class[]{String.class}, Void.TYPE);
        } else {
            Bundle bundle = new Bundle();
            CategoryItem item = CategoryManager.getInstance(getActivity()).getCategory(categoryName);
            bundle.putString("category_name", categoryName);
            bundle.putString("refresh_type", "click_return");
            bundle.putInt("refer", 1);
            bundle.putString("concern_id", item != null ? item.label : "");
            AnalyticsLogger.logEvent("category_refresh", bundle);
        }
    }

    /**
     * Despite its tag argument it logs nothing: when the switch leads from the stream or video tab
     * to the mine tab it marks the mine fragment as visible to the user, before onTabClicked
     * switches tabs.
     */
    private void reportTabSwitch(String tag, String prevId, String tabId, int pos) {
        if (PatchProxy.isSupport(new Object[]{tag, prevId, tabId, new Integer(pos)}, this, changeQuickRedirect, false, 10170, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, prevId, tabId, new Integer(pos)}, this, changeQuickRedirect, false, 10170, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(tag) || StringUtils.isEmpty(prevId) || StringUtils.isEmpty(prevId)) {
            return;
        }
        if ("tab_stream".equals(prevId)) {
            if (tabId.equals("tab_mine")) {
                Fragment topFragment = tabHost.getFragment(tabManager.getTabIndex("tab_mine"));
                if (topFragment instanceof BaseFragment) {
                    topFragment.setUserVisibleHint(true);
                }
            }
        } else if ("tab_video".equals(prevId)) {
            if (tabId.equals("tab_mine")) {
                Fragment topFragment = tabHost.getFragment(tabManager.getTabIndex("tab_mine"));
                if (topFragment instanceof BaseFragment) {
                    topFragment.setUserVisibleHint(true);
                }
            }
        }
    }

    /**
     * Stores the display names as the list's toString form, for example "[a, b]"; category_changed
     * is logged only when an earlier saved value exists and differs, so the first save is silent.
     */
    private void saveCategoryOrder(List<CategoryItem> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, 10209, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, 10209, new Class[]{List.class}, Void.TYPE);
        } else {
            List<String> list = new ArrayList<String>();
            for (CategoryItem category : categories) {
                list.add(category.displayName);
            }
            SharedPreferences preferences =
                    AppData.getInstance4().getPreferences(this, 0);
            String savedCategories = preferences.getString("CATEGORY_STRING", "");
            if (!StringUtils.isEmpty(savedCategories) && !savedCategories.equals(list.toString())) {
                EventLogger2.onEvent(this, "category_changed");
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("CATEGORY_STRING", list.toString());
            SharedPrefsCompat.apply(editor);
        }
    }

    /**
     * report tab stay on event.
     *
     * @param tag tab name, may be null.
     */
    private void reportTabStay(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 10174, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 10174, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Example: with a tab entered at time t and onTabChanged passing the old tag at t+10 s,
        // 10000 ms is logged for that tab and the timer restarts; at t+2 s nothing is logged.
        long stay = System.currentTimeMillis() - tabStayStartTime;
        if (tabStayStartTime <= 0 || stay < 3000) {
            // A null tag, as from onPause, leaves the start time alone; onResume sets it again.
            tabStayStartTime = StringUtils.isEmpty(tag) ? tabStayStartTime : System.currentTimeMillis();
            return;
        }
        String tabTag = tag;
        if (StringUtils.isEmpty(tabTag)) {
            // With no tag given, the stay is charged to the tab currently shown.
            tabTag = tabHost.getCurrentTabTag();
        }
        if (StringUtils.isEmpty(tabTag)) {
            return;
        }

        // Tags other than the five listed leave curName null, and the event is still sent with it.
        String curName = null;
        if (tabTag.equals("tab_stream")) {
            curName = "stream";
        } else if (tabTag.equals("tab_mine")) {
            curName = "mine";
        } else if (tabTag.equals("tab_video")) {
            curName = "video";
        } else if (tabTag.equals("tab_task")) {
            curName = "task";
        } else if (tabTag.equals("tab_huoshan")) {
            curName = "hotsoon_video";
        }

        EventLogger2.onEvent(this, "article", "stay_tab", curName, stay, 0L);
        EventLogger.logEvent("stay_tab", "tab_name", curName, "stay_time", String.valueOf(stay));

        tabStayStartTime = StringUtils.isEmpty(tag) ? tabStayStartTime : System.currentTimeMillis();
    }

    /**
     * report tab enter.
     *
     * @param tag tab name, may be null.
     */
    private void reportTabEnter(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 10256, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 10256, new Class[]{String.class}, Void.TYPE);
            return;
        } else if (TextUtils.isEmpty(tag) || tag.equals(currentTabId)) {
            return;
        }

        MainTabIndicator indicator = tabManager.getTabIndicatorByTag(tag);
        if (indicator == null) {
            return;
        }

        // with_tips records whether the stream tab's badge or the task tab's dot was visible when
        // the tab was entered.
        String curName = "";
        boolean withTips = false;
        switch (tag) {
            case "tab_stream":
                curName = "stream";
                withTips = indicator.tagView.getVisibility() == View.VISIBLE;
                break;
            case "tab_video":
                curName = "video";
                break;
            case "tab_task":
                curName = "task";
                withTips = indicator.backgroundView.getVisibility() == View.VISIBLE;
                break;
            case "tab_mine":
                curName = "mine";
                break;
            case "tab_huoshan":
                // The huoshan tab gets its own event with a list_entrance field and never reports
                // tips.
                EventLogger.logEvent("enter_tab", "tab_name", "hotsoon_video", "list_entrance", "main_tab",
                        "with_tips", String.valueOf(0), "is_auto", String.valueOf(0));
                return;
            default:
                break;
        }
        if (!TextUtils.isEmpty(curName)) {
            EventLogger.logEvent("enter_tab", "tab_name", curName,
                    "with_tips", String.valueOf(withTips ? 1 : 0), "is_auto", String.valueOf(0));
        }
    }

    /**
     * Runs from message 201, whose obj must be an Integer; it asks the current stream fragment to
     * preload more items.
     */
    private void notifyScrollStopped(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 10262, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 10262, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (fragment instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) fragment).tryPreLoadMore(true);
            }
        }
    }

    @Subscriber
    private boolean pullDownRefreshStreamTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10155, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10155, new Class[0], Boolean.TYPE);
        } else {
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());

            if (!isViewValid() || !(fragment instanceof ArticleRecentFragment)) {
                return false;
            }

            ((ArticleRecentFragment) fragment).doRefresh();
            return true;
        }
    }

    /**
     * Binds the video player to this screen: it inflates the container stub once, aligns the
     * container with the current pager, initializes the controller from VideoDependManager with it
     * and attaches a FullscreenListener.
     */
    private void initVideoView2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10159, new Class[0], Void.TYPE);
        } else {
            if (null == videoContainer && null == videoStub) {
                videoStub = (ViewStub) findViewById(R.id.video_container_stub);
                if (videoStub != null) {
                    videoStub.inflate();
                }
            }

            // If the container cannot be found, nothing is bound and videoController keeps its
            // previous value.
            videoContainer = (FrameLayout) findViewById(R.id.video_container);
            if (null != videoContainer) {
                updateVideoViewPosition();
                videoController = VideoDependManager.getInstance().getInst();
                if (null != videoController) {
                    videoController.initMediaView(this, videoContainer, true, null);
                }
                videoFullscreen = new FullscreenListener(this);
                if (videoController != null) {
                    videoController.setFullScreenListener(videoFullscreen);
                }
            }
        }
    }

    /**
     * Uses the stream pager on the stream tab and the video tab's own pager on the video tab as
     * the anchor; other tabs leave the container where it is.
     */
    private void updateVideoViewPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10160, new Class[0], Void.TYPE);
        } else if (null == videoContainer || null == tabHost) {
            return;
        } else {
            View anchorView = null;
            if ("tab_stream".equals(tabHost.getCurrentTabTag())) {
                anchorView = viewPager;
            } else if ("tab_video".equals(tabHost.getCurrentTabTag())) {
                Fragment tabVideo = getCurrentVideoFragment();
                if (tabVideo != null && tabVideo instanceof TabVideoFragment) {
                    anchorView = ((TabVideoFragment) tabVideo).getViewPager();
                }
            }
            if (null != anchorView) {
                if (anchorView.getWidth() == 0 || anchorView.getHeight() == 0) {
                    // 如果高度信息还没有ready，则等待global layout
                    anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, anchorView));
                } else {
                    syncVideoContainerTop(anchorView);
                }
            }
        }
    }

    /**
     * Returns 0 before the tab host exists; the click tracker reads this index.
     */
    private int getCurrentTabIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10171, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10171, new Class[0], Integer.TYPE);
        } else {
            if (tabHost != null) {
                return tabHost.getCurrentTab();
            }
            return 0;
        }
    }

    /**
     * Builds the bottom tabs: tabManager.init must run before the stream tab is added, and the tab
     * host must be set up with the fragment manager before tabs are added or selected.
     */
    private void initTabHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0], Void.TYPE);
        } else {
            mainTabShown = appData.getAbSettings().isShowMainTab();

            tabManager.init(this);
            LayoutInflater layoutInflater = LayoutInflater.from(this);

            // With the main tab hidden, the container drops its bottom padding so content reaches
            // the bottom edge.
            tabContainer = findViewById(R.id.tab_container);
            if (!mainTabShown) {
                tabContainer.setPadding(0, 0, 0, 0);
            }

            mainTabView = findViewById(R.id.main_tab);

            tabHost = (SSTabHost) findViewById(android.R.id.tabhost);
            tabHost.setup(this, FragmentManagerWrapper.wrap(getSupportFragmentManager()),
                    R.id.tab_container);
            tabWidget = (TabWidget) findViewById(android.R.id.tabs);
            titleIcon = (ImageView) findViewById(R.id.title_bar_logo);
            tabHost.setOnTabChangedListener(this);
            tabHost.setOnLayoutChangeListener(this);
            titleMode = 2;

            // The stream feed layout is inflated here, and initViews and initCategoryStrip later
            // look up their views inside it, so this has to run first.
            mainLayout = (ViewGroup) layoutInflater.inflate(R.layout.main_feed_layout, tabHost, false);
            tabManager.addStreamTab(this, tabHost, tabWidget, mainLayout);
            tabManager.setTabClickListener(new ViewClickListener(this));

            String tabTag = null;
            if (getIntent() != null) {
                tabTag = getIntent().getStringExtra("tab");
                // The tab extra is removed once read, so later reads of the same intent do not
                // apply it again.
                getIntent().removeExtra("tab");
            }
            // An explicit tab extra wins over launchTabTag, and with neither the tab host keeps
            // its default tab.
            if (TextUtils.equals(tabTag, "tab_video")) {
                tabHost.setCurrentTabByTag("tab_video");
            } else if (TextUtils.equals(tabTag, "tab_task")) {
                tabHost.setCurrentTabByTag("tab_task");
            } else if (TextUtils.equals(tabTag, "tab_huoshan")) {
                tabHost.setCurrentTabByTag("tab_huoshan");
            } else if ("tab_video".equals(launchTabTag)) {
                EventLogger2.onEvent(this, "video_shortcut", "launch");
                tabHost.setCurrentTabByTag("tab_video");
            }

            ViewUtils.setViewVisibility(mainTabView, mainTabShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the stream header: the top bar and header stay hidden with zero content margins, the
     * search row gets a 40 dp right margin, the category bar a 44 dp height, and the strip follows
     * viewPager, with clicks going to TabChangeListener and page changes to PageChangeListener.
     */
    private void initCategoryStrip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10179, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10179, new Class[0], Void.TYPE);
        } else {
            View viewroot = mainLayout;
            // Inflating the stub removes it from the layout, so the field keeps the inflation from
            // being repeated.
            if (stubView == null) {
                stubView = (ViewStub) viewroot.findViewById(R.id.header);
                stubView.inflate();
            }
            if (stubView != null) {
                stubView.setVisibility(View.VISIBLE);
            }

            if (headerView == null) {
                headerView = viewroot.findViewById(R.id.main_header);
            }

            // topBar is found by initViews, which calls this method last.
            topBar.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            setContentMargins(0, 0);
            searchContainer = (ViewGroup) viewroot.findViewById(R.id.ll_stream_search);
            if (searchContainer != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
                marginLayoutParams.rightMargin = (int) ViewUtils.dip2Px(this, 40f);
                searchContainer.setLayoutParams(marginLayoutParams);
            }
            searchLabel = viewroot.findViewById(R.id.tv_stream_search);
            searchButton = viewroot.findViewById(R.id.iv_stream_search);
            searchTextView = (TextView) viewroot.findViewById(R.id.search_hint_text);
            ((ImageView) searchLabel).setImageDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_search, null));

            updateSearchVisibility();
            searchLabel.setOnClickListener(refreshClickListener);

            categoryBarView = viewroot.findViewById(R.id.category_bar_view);
            ViewUtils.setBackgroundRes(categoryBarView, R.drawable.category_bar_bg);

            int height = (int) ViewUtils.dip2Px(this, 44);
            categoryBarView.getLayoutParams().height = height;

            categoryTabStrip = (CategoryTabStrip) viewroot.findViewById(R.id.category_tab_strip);
            categoryTabStrip.setStyle(CategoryTabStrip.Style.Light);
            categoryTabStrip.setShowBottomLine(true);
            categoryTabStrip.setTabTextSize(17.0f);
            categoryTabStrip.setIsScaleSelectedTabText(false);
            categoryTabStrip.setOnTabClickListener(new TabChangeListener(this));
            categoryTabStrip.setViewPager(viewPager);
            categoryTabStrip.setOnPageChangeListener(new PageChangeListener(this));
        }
    }

    /**
     * Builds the extra params of the stay_category event; a JSONException is swallowed, so the
     * object may be returned with only some keys.
     */
    private JSONObject buildStayCategoryParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], JSONObject.class);
        } else {
            JSONObject result = null;

            try {
                result = new JSONObject();
                result.put("category_id", currentCategoryId);
                result.put("refer", 1);
            } catch (JSONException e) { }

            return result;
        }
    }

    /**
     * Sends the launch timing event once: timer group 10000 is taken out of PageTimer, and each
     * timer found is written under the JSON key beside it.
     */
    private void reportLaunchStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10186, new Class[0], Void.TYPE);
        } else {
            // remove takes the entries out of PageTimer, so a second call has nothing left to
            // send; onFeedShown also calls this only once.
            SparseArrayCompat<PageTimer.TimerEntry> timerEntrySparseArrayCompat = PageTimer.remove(10000);

            if (timerEntrySparseArrayCompat != null && timerEntrySparseArrayCompat.size() > 0) {
                try {
                    JSONObject object = new JSONObject();
                    PageTimer.TimerEntry totalEntry = timerEntrySparseArrayCompat.get(10000);
                    long total = 0;
                    if (totalEntry != null) {
                        total = totalEntry.totalDuration;
                        object.put("total", total);
                    } else {
                        // Without the total entry nothing is logged.
                        return;
                    }

                    PageTimer.TimerEntry tmptimer = timerEntrySparseArrayCompat.get(10001);
                    if (tmptimer != null) {
                        object.put("application_init", tmptimer.totalDuration);
                    }

                    tmptimer = timerEntrySparseArrayCompat.get(10002);
                    long splash = 0;
                    if (tmptimer != null) {
                        splash = tmptimer.totalDuration;
                        object.put("splash", tmptimer.totalDuration);
                    }

                    tmptimer = timerEntrySparseArrayCompat.get(10003);
                    long ad = 0;
                    if (tmptimer != null) {
                        ad = tmptimer.totalDuration;
                        object.put("splash_ad", tmptimer.totalDuration);
                        // A splash shorter than the ad gets the ad time added, for example splash
                        // 300 and ad 500 give splash 800.
                        if (splash < ad) {
                            splash += ad;
                        }
                    }

                    tmptimer = timerEntrySparseArrayCompat.get(10004);
                    if (tmptimer != null) {
                        object.put("splash_init", tmptimer.totalDuration);
                    }

                    tmptimer = timerEntrySparseArrayCompat.get(10005);
                    if (tmptimer != null) {
                        object.put("main_init", tmptimer.totalDuration);
                    }

                    tmptimer = timerEntrySparseArrayCompat.get(10006);
                    if (tmptimer != null) {
                        object.put("splash_logo", tmptimer.totalDuration);
                    } else if (ad >= 0 && splash >= 0) {
                        object.put("splash_logo", splash - ad);
                    }

                    if (object.length() > 0) {
                        EventLogger2.onEvent(this, "launch_stat", "finish", total, 0L, object);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Consumes the flag set by openRedPacketPage; if the user has logged in since, the red packet
     * is opened, otherwise the request is dropped.
     */
    private void showPendingRedPacket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], Void.TYPE);
        } else if (loginRedPacketPending) {
            loginRedPacketPending = false;
            if (SpipeData.getInstance().isLogin()) {
                showRedPacketTask();
            }
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10206, new Class[0], Void.TYPE);
        } else if (!isViewValid()) {

        }
    }

    @Override
    public void onRedPacketUpdate(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 10249, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 10249, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isViewValid() && type == 1001) {
            showRedPacketIfNeeded();
        }
    }

    @Override
    public void onRedPacketError(int type, int errorCode, String message) {
    }

    /**
     * Aligns the video container with the anchor's on-screen position: the margin is the anchor's
     * screen Y minus the tab host's, plus the tip height on the stream tab while the tip shows,
     * for example tab host at 75, pager at 195 and a 36 px tip give 156.
     */
    void syncVideoContainerTop(View anchorView) {
        if (PatchProxy.isSupport(new Object[]{anchorView}, this, changeQuickRedirect, false, 10161, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorView}, this, changeQuickRedirect, false, 10161, new Class[]{View.class}, Void.TYPE);
            return;
        } else if (null != anchorView && null != videoContainer && tabHost != null) {
            int tabHostTop = 0;
            int[] location = new int[2];
            tabHost.getLocationOnScreen(location);
            tabHostTop = location[1];

            int topMargin = 0;
            anchorView.getLocationOnScreen(location);
            topMargin = location[1] - tabHostTop;
            if (isTranslucentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (tabHost.getFitsSystemWindows()) {
                    topMargin -= tabHost.getPaddingTop();
                }
            }
            int tipContainerHeight = getResources().getDimensionPixelSize(R.dimen.stream_tip_height);
            if (tabHost != null) {
                String tag = tabHost.getCurrentTabTag();
                if ("tab_stream".equals(tag) && streamTipVisible) {
                    topMargin += tipContainerHeight;
                }
            }
            ViewGroup.LayoutParams vlp = videoContainer.getLayoutParams();
            if (vlp != null && vlp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vlp;
                // Layout params are reapplied only when the margin changes, so repeated calls do
                // not request new layouts.
                if (lp.topMargin != topMargin) {
                    lp.topMargin = topMargin;
                    videoContainer.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public void onTaskStatusChanged(TaskStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 10240, new Class[]{TaskStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, 10240, new Class[]{TaskStatus.class}, Void.TYPE);
        } else {
            // Any task status change rebuilds the task tab's label and dot.
            refreshTaskIndicator();
        }
    }

    @Override
    public void addRefreshListener(FeedView.RefreshListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 10190, new Class[]{FeedView.RefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 10190, new Class[]{FeedView.RefreshListener.class}, Void.TYPE);
        } else {
            refreshListeners.add(l);
        }
    }

    /**
     * Moves the pager to a category without animation, after storing enterType in switchSource; it
     * does nothing when the pager adapter is missing, the category is not in the list or it is
     * already current.
     */
    public void selectCategory(CategoryItem category, int enterType) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(enterType)}, this, changeQuickRedirect, false, 10216, new Class[]{CategoryItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(enterType)}, this, changeQuickRedirect, false, 10216, new Class[]{CategoryItem.class, Integer.TYPE}, Void.TYPE);
        } else {
            switchSource = enterType;
            if (pagerAdapter != null) {
                int pos = categories.indexOf(category);
                if (pos < 0) {
                    return;
                }
                if (pos != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(pos, false);
                }
            }
        }
    }

    @Override
    public void onMineRedDotLoaded(RedDotInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 10260, new Class[]{RedDotInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 10260, new Class[]{RedDotInfo.class}, Void.TYPE);
        } else if (info != null && AppData.getInstance4().getAbSettings().isReddotOnMineEnable() && tabManager != null) {
            MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_mine");
            if (indicator != null && indicator.indicatorView != null) {
                ViewUtils.setViewVisibility(indicator.indicatorView, View.VISIBLE);
            }
        }
    }

    @Override
    public void onResult(SearchHint hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, 10248, new Class[]{SearchHint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, 10248, new Class[]{SearchHint.class}, Void.TYPE);
        } else if (!isViewValid() || searchTextView == null) {
        } else if (null == hint) {
        } else if (hint.isValid() && hint.category.equals(getCurrentCategoryId())) {
            searchTextView.setText(hint.text);
            searchKeyword = hint.text;
        }
    }

    /** Handle tab click event */
    void onTabClicked(Object tab) {
        // Accepts either a View whose tag is the tab tag or the tag string itself; a View without
        // a String tag gives a null id that matches none of the branches.
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, 10169, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, 10169, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (null == tab) {
            return;
        }
        String newId;
        if (tab instanceof View) {
            Object tag = ((View) tab).getTag();
            newId = tag instanceof String ? (String) tag : null;
        } else {
            if (tab instanceof String) {
                newId = (String) tab;
            } else {
                return;
            }
        }

        // The current tag and index are read before any switch so the branches below compare
        // against the tab that was showing.
        final String prevId = tabHost.getCurrentTabTag();
        final int prevPos = getCurrentTabIndex();

        // Every click clears a pending repeat tap; the stream branch below may set it again.
        if (homeRefreshPending) {
            homeRefreshPending = false;
        }
        if (!"tab_stream".equals(newId) && topCellPresenter != null && topCellPresenter.isTopCellShown()) {
            topCellPresenter.startHideAnimation();
        }

        // For each tab, a tap on the tab already shown refreshes its content, and a tap on another
        // tab switches to it.
        if ("tab_huoshan".equals(newId)) {
            reportTabSwitch("click_tab_huoshan", prevId, newId, prevPos);
            if (TextUtils.equals(prevId, newId)) {
                Fragment fragment = tabHost.getFragment(prevPos);
                if (fragment instanceof CategoryPage) {
                    ((CategoryPage) fragment).notifyStateChanged(0);
                }
                if (Logger.debug()) {
                    Logger.d("ArticleMainActivity", "TAB_HUOSHAN:  " + fragment.getClass().getName());
                }
            } else {
                tabHost.setCurrentTabByTag(newId);
            }

        } else if ("tab_task".equals(newId)) {
            reportTabSwitch("click_bottom_task", prevId, newId, prevPos);
            if (!newId.equals(prevId)) {
                EventLogger.logEvent("enter_task_page", "entrance", "tab");
                tabHost.setCurrentTabByTag(newId);
            } else {
                Fragment fragment = tabHost.getFragment(prevPos);
                if (fragment instanceof TaskTabFragment) {
                    ((TaskTabFragment) fragment).refreshPage();
                }
            }
        } else if ("tab_stream".equals(newId)) {
            reportTabSwitch("click_bottom_home", prevId, newId, prevPos);
            if (newId.equals(prevId)) {
                // The label tells whether the stream tab's badge was visible when it was tapped
                // again.
                reportEvent("navbar", tabManager.isTabBadgeVisible(prevPos) ? "click_home_tip" : "click_home");
                if (pagerAdapter != null) {
                    CategoryPage recentFragment = pagerAdapter.getPrimaryPage();
                    // A repeat tap is marked pending only when the primary page is not already
                    // loading, so its refresh icon is shown by applyLoadingStatus.
                    if (recentFragment != null && !recentFragment.isLoading()) {
                        homeRefreshPending = true;
                    }
                }
                refreshCurrentTabFragment(false);
            } else {
                tabHost.setCurrentTabByTag(newId);
                // Switching to the stream tab from another tab also refreshes the page when the
                // A/B flag asks for it.
                if (appData.getAbSettings().refreshInPageChanged()) {
                    refreshCurrentTabFragment(false);
                }
            }
        } else if ("tab_video".equals(newId)) {
            if (newId.equals(prevId)) {
                Fragment fragment = tabHost.getFragment(prevPos);
                if (fragment instanceof TabVideoFragment) {
                    ((TabVideoFragment) fragment).onCategoryRefresh(false);
                    reportEvent("navbar", "click_video");
                }
                reportTabSwitch("click_bottom_" + "video", prevId, newId, prevPos);
            } else {
                reportTabSwitch("click_bottom_" + "video", prevId, newId, prevPos);
                tabHost.setCurrentTabByTag(newId);
            }
        } else if ("tab_mine".equals(newId)) {
            reportTabSwitch("click_bottom_mine", prevId, newId, prevPos);
            if (!newId.equals(prevId)) {
                tabHost.setCurrentTabByTag(newId);
            }
        }
    }

    void reportCategoryEnter(String event, int enterType, CategoryItem category,
                             JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{event, new Integer(enterType), category,
                        extJson},
                this, changeQuickRedirect, false, 10177,
                new Class[]{String.class, Integer.TYPE, CategoryItem.class, JSONObject.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, new Integer(enterType), category, extJson},
                    this, changeQuickRedirect, false, 10177,
                    new Class[]{String.class, Integer.TYPE, CategoryItem.class, JSONObject.class},
                    Void.TYPE);
            return;
        }
        // Nothing is logged without an event name and a category.
        if (event == null || category == null) {
            return;
        }
        JsonBuilder params = new JsonBuilder();
        // enter_type is "click" for 2 and "flip" for 1; other values leave the key out.
        if (enterType == 2) {
            params.put("enter_type", "click");
        } else {
            if (enterType == 1) {
                params.put("enter_type", "flip");
            }
        }
        // category_name and category_id both carry the category id, concern_id the label.
        params.put("category_name", category.categoryId)
                .put("category_id", category.categoryId)
                .put("concern_id", category.label)
                .put("refer", Integer.valueOf(1));

        if (AppData.getInstance4().getAbSettings().isApplogStaging()) {
            params.put("_staging_flag", Integer.valueOf(1));
        }
        // extJson is merged in last, after all fields above.
        params.putAll(extJson);
        AnalyticsLogger.logEvent(event, params.getJson());
    }

    /**
     * Plain tag and label event, used by several tab and launch reports.
     */
    void reportEvent(String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{tag, label}, this, changeQuickRedirect, false, 10212, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, label}, this, changeQuickRedirect, false, 10212, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this, tag, label);
        }
    }

    void reportCategoryEvent(String tag, String label, int pos) {
        if (PatchProxy.isSupport(new Object[]{tag, label, new Integer(pos)}, this, changeQuickRedirect, false, 10213, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, label, new Integer(pos)}, this, changeQuickRedirect, false, 10213, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (pos >= 0 && pos <= categories.size() - 1) {
            CategoryItem item = categories.get(pos);
            if (item == null) {
                EventLogger2.onEvent(this, tag, label);
            } else {
                JSONObject ext = new JSONObject();
                try {
                    ext.put("category_id", item.categoryId);
                    ext.put("concern_id", item.label);
                    ext.put("refer", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(this, tag, label, 0L, 0L, ext);
            }
        } else {
            EventLogger2.onEvent(this, tag, label);
        }
    }

    @Override
    public void showMessage(String url_or_tag, String message, String number) {
        if (PatchProxy.isSupport(new Object[]{url_or_tag, message, number}, this, changeQuickRedirect, false, 10225, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url_or_tag, message, number}, this, changeQuickRedirect, false, 10225, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Empty tags and "subscription" are ignored.
        if (StringUtils.isEmpty(url_or_tag)) {
            return;
        }
        if ("subscription".equals(url_or_tag)) {
            return;
        }
        // In tab-tip mode only the current fragment's category is badged; otherwise each
        // registered stream fragment gets the message and decides whether it matches.
        if (getUseTabTip()) {
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (fragment instanceof ArticleRecentFragment) {
                ArticleRecentFragment recentFragment = ((ArticleRecentFragment) fragment);
                if (url_or_tag.equals(recentFragment.getCurrentCategory())) {
                    setTabBadge(0, number);
                    int badgeCount;
                    try {
                        // A number that does not parse counts as 0, so the tip is marked hidden
                        // while the badge still shows the raw text.
                        badgeCount = Integer.valueOf(number);
                    } catch (Exception e) {
                        e.printStackTrace();
                        badgeCount = 0;
                    }
                    if (badgeCount > 0) {
                        recentFragment.setTipShown(true);
                    } else {
                        recentFragment.setTipShown(false);
                    }
                }
            }
        } else {
            for (CategoryPage v : recentFragments) {
                if (v instanceof ArticleRecentFragment) {
                    ((ArticleRecentFragment) v).refreshIfCategoryMatch(url_or_tag, message);
                }
            }
        }
    }

    public void setStreamTipVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10180, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10180, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag changes the video container's offset on the stream tab, so the container is
            // realigned right away.
            streamTipVisible = visible;
            updateVideoViewPosition();
        }
    }

    @Override
    public void addIRecentFragment(CategoryPage recentFragment) {
        if (PatchProxy.isSupport(new Object[]{recentFragment}, this, changeQuickRedirect, false, 10221, new Class[]{CategoryPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recentFragment}, this, changeQuickRedirect, false, 10221, new Class[]{CategoryPage.class}, Void.TYPE);
        } else if (recentFragment != null) {
            // Null pages are ignored; the list is what initVideoHolder and showMessage walk.
            this.recentFragments.add(recentFragment);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    void setTitleIcon(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 10175, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 10175, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Negative modes and invalid views are ignored.
        if (mode < 0 || !isViewValid()) {
            return;
        }
        boolean withAnimation = false;
        // Mode 0 reapplies the current icon without animation and without touching the title text;
        // a mode equal to the current one does nothing; a new mode animates and sets the title.
        if (mode == 0) {
            mode = titleMode;
            withAnimation = false;
        } else {
            if (titleMode == mode) {
                return;
            }
            withAnimation = true;
        }
        MainTabIndicator indicator = tabManager.getTabIndicator(0);
        if (indicator != null) {
            titleMode = mode;
            String title = null;
            switch (titleMode) {
                case 1:
                    Drawable d = getResources().getDrawable(R.drawable.refresh_drawable);
                    d = android.support.v4.graphics.drawable.DrawableCompat.wrap(d);
                    // The refresh icon is tinted with the tab text colors so it matches the tab's
                    // normal and selected states.
                    android.support.v4.graphics.drawable.DrawableCompat.setTintList(d, MainTabManager.getTabTextColors(this));
                    title = getString(R.string.refreshing);
                    indicator.iconView.setImageDrawable(d);
                    break;
                case 2:
                    title = tabManager.streamTabText;
                    indicator.iconView.setImageDrawable(TabIconHelper.getStreamIcon());
                    break;
                default:
                    return;
            }

            if (withAnimation) {
                ViewUtils.clearAnimation(indicator.iconView);
                // The icon grows from 0 to full size around its center over 200 ms with an
                // overshoot.
                ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200L);
                anim.setInterpolator(new OvershootInterpolator());
                indicator.iconView.startAnimation(anim);

                if (!TextUtils.isEmpty(title)) {
                    indicator.titleView.setText(title);
                }
            }
        }
    }

    @Override
    public void removeRefreshListener(FeedView.RefreshListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 10191, new Class[]{FeedView.RefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 10191, new Class[]{FeedView.RefreshListener.class}, Void.TYPE);
        } else {
            refreshListeners.remove(l);
        }
    }

    @Override
    public void onFirstShow(boolean cancel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10188, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10188, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Both this and onTimeout lead to delayInit, and its one-shot flag makes the later
            // arrival do nothing.
            delayInit();
        }
    }

    public void refreshOnReturn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10166, new Class[0], Void.TYPE);
        } else if ("tab_stream".equals(getCurrentTabId())) {
            CategoryPage currentView = (CategoryPage) pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (null == currentView) {
                return;
            }
            currentView.notifyStateChanged(4);
            if (getCurrentCategoryId() != null) {
                reportCategoryRefresh(getCurrentCategoryId());
            }
        } else if ("tab_video".equals(getCurrentTabId()) && getVideoTabContext2() instanceof TabVideoFragment.VideoTabContext) {
            getVideoTabContext2().doBackPressRefresh();
        }
    }

    /**
     * Called for pager page changes: it reports the stay on the category being left, starts timing
     * the new one, clears the stream badge for type 5 categories and moves the strip's selection.
     */
    void onPageChanged(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10184, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10184, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            Logger.v("ArticleMainActivity", "onPageChanged " + position);
            reportCategoryStay();

            CategoryItem item = categories.get(position);
            if (item.type == 5) {
                setTabBadge(0, null);
            }
            // isViewCategory returns true in this class, so the new category's timer is started
            // here.
            if (isViewCategory()) {
                currentCategoryId = item.categoryId;
                categoryStayStartTime = System.currentTimeMillis();
            } else {
                currentCategoryId = null;
                categoryStayStartTime = 0L;
            }

            categoryTabStrip.selectTab(position);
        }
    }

    /** Refresh current tab's fragment, usually to react to user's category selection. */
    void refreshCurrentTabFragment(boolean ensureTopVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(ensureTopVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10226, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(ensureTopVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10226, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            CategoryPage currentView = null;
            if (pagerAdapter != null) {
                currentView = pagerAdapter.getPrimaryPage();
            }
            if (currentView != null) {
                // State 1 asks the page to keep its top visible, 0 is a plain refresh.
                currentView.notifyStateChanged(ensureTopVisible ? 1 : 0);
            }
        }
    }

    @Override
    public boolean canShowNotify() {
        return !notifyBlocked;
    }

    /**
     * Called from onCreate before the views exist; it connects this activity to the account, feed,
     * task status, location and theme callbacks, most of which onDestroy later removes.
     */
    public void initAppComponents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10158, new Class[0], Void.TYPE);
            return;
        }
        appData = AppData.getInstance4();
        accountData = SpipeData.getInstance();
        accountData.addAccountListener((AccountRefreshListener) this);
        appData.setFeedListener((FeedView) this);
        appData.loadFeedSettings();
        Polaris.addTaskStatusListener((TaskStatusListener) this);

        // Message caches for digg, comment and type five messages are loaded up front.
        UpdateItemManager.getMessageCache(this, "digg");
        UpdateItemManager.getMessageCache(this, "comment");
        UpdateItemManager.getTypeFiveMsgCache(this);

        httpHelper = new HttpHelper();
        redPacketManager = new RedPacketManager(this, tabManager);

        appData.attachMainContext((Context) this);

        LocateRecord.getInstance(this).addListener(appData);

        CallbackCenter.addCallback(ThemeDialogs.nightModeChangedType, themeListener);
        if (appData.getAbSettings().isAikanDetailSlideEnable()) {
            CallbackCenter.addCallback(BaseAppData.detailSlideSyncDataType, aikanListener);
        }

        // The PreDrawIdleListener is attached to the decor view so it runs during drawing of the
        // first frames.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new PreDrawIdleListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 10181, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 10181, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            // When click monitoring is on, a tracker is created on first use and records each
            // touch with the current tab index before normal dispatch; onDestroy releases it.
            if (appData.getAppSettings().isClickMonitor()) {
                if (clickTracker == null) {
                    clickTracker = new ClickTracker(this);
                }
                clickTracker.track(ev, getCurrentTabIndex());
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean doBackPressRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10165, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10165, new Class[0], Boolean.TYPE);
        } else {
            // Returns true in every shown path, including when the stream page cannot be found; on
            // the stream tab the page gets state 4, on the video tab the video context refreshes.
            if ("tab_stream".equals(getCurrentTabId())) {
                CategoryPage currentView = (CategoryPage) pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
                if (null == currentView) {
                    return true;
                }
                currentView.notifyStateChanged(4);

            } else if ("tab_video".equals(getCurrentTabId())) {
                if (getVideoTabContext2() instanceof TabVideoFragment.VideoTabContext) {
                    getVideoTabContext2().doBackPressRefresh();
                }
            }
            return true;
        }
    }

    void onTabActivated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10164, new Class[0], Void.TYPE);
        } else if (isActive() && isViewValid()) {
            MessageBus.register(this);
            appData.checkUploadContacts(appData.getAppSettings().getUploadContactControl());
        }
    }

    /**
     * Builds the stream pager: it needs mainLayout from initTabHost and categoryManager from
     * onCreate, binds the adapter to the shared categories list, starts loading categories, and
     * ends by setting up the category strip.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE);
            return;
        }
        View view = mainLayout;
        topBar = view.findViewById(R.id.topbar);
        contentLayout = view.findViewById(R.id.channel_container);

        preloadHelper = new WebArticlePreloadHelper(this, networkMonitor);
        registerLifeCycleMonitor(preloadHelper);

        viewPager = (ViewPager) view.findViewById(R.id.category_view_pager);

        pagerAdapter = new CategoryPagerAdapter(
                FragmentManagerWrapper.wrap(getSupportFragmentManager()), this.categories, viewPager, new CategorySwitchListener(this), false);

        viewPager.setAdapter(pagerAdapter);
        categoryManager.addListener((CategoryManager.CategoryListener) this);
        categoryManager.addListener(RefreshAdManager.getInstance(this));
        categoryManager.load();

        // In onCreate started is still false, so this only marks categoryRefreshPending, and
        // refreshCategories has not yet filled the list.
        onCategoryListRefreshed(false);

        int catePos = 0;
        String catename = null;
        Intent intent = getIntent();

        if (intent != null) {
            catename = intent.getStringExtra("category");
            // The category extra is consumed so it is not applied again.
            intent.removeExtra("category");
            CategoryItem category = categoryManager.getCategory(catename);
            if (category != null) {
                int pos = categories.indexOf(category);
                if (pos >= 0) {
                    catePos = pos;
                }
            }
        }

        // A found category past the first one is shown at once and the next onResume keeps it;
        // otherwise the name waits in pendingCategoryName for refreshCategories, which is the
        // usual case while the list is still empty.
        if (catePos > 0) {
            viewPager.setCurrentItem(catePos);
            skipFeedRestore = true;
        } else {
            this.pendingCategoryName = catename;
        }
        initCategoryStrip();
    }

    /** Report category related stay event */
    void reportCategoryStay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10182, new Class[0], Void.TYPE);
        } else {
            // Only stays of at least 5 seconds are logged, in the old format, the new format or
            // both depending on the A/B flags; for example a category left after 3 seconds logs
            // nothing.
            if (categoryStayStartTime > 0 && !StringUtils.isEmpty(currentCategoryId)) {
                long duration = System.currentTimeMillis() - categoryStayStartTime;
                if (duration >= 5000) {
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        EventLogger2.onEvent(this, "stay_category", currentCategoryId, duration, 0L,
                                buildStayCategoryParams());
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        JsonBuilder params = new JsonBuilder().put("stay_time", Long.valueOf(duration))
                                .put("enter_type", "click")
                                .put("category_name", currentCategoryId)
                                .putAll(buildStayCategoryParams());
                        if (AppData.getInstance4().getAbSettings().isApplogStaging()) {
                            params.put("_staging_flag", Integer.valueOf(1));
                        }
                        AnalyticsLogger.logEvent("stay_category", params.getJson());
                    }
                }
            }
            // The start time is cleared in every case, so one stay is never reported twice.
            categoryStayStartTime = 0L;
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10237, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10237, new Class[0], Fragment.class);
        } else {
            // Returns the stream pager's current fragment whatever tab is shown, or null before
            // initViews.
            if (pagerAdapter != null && viewPager != null) {
                return pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            }
        }
        return null;
    }

    @Override
    public void getCurrentList(int position, List<CellRef> outlist) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), outlist}, this, changeQuickRedirect, false, 10227, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), outlist}, this, changeQuickRedirect, false, 10227, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
        } else {
            // On the video tab the video tab context fills outlist; otherwise the stream pager's
            // primary page adds its items from position, and any other page type leaves outlist
            // untouched.
            FeedTabHost host = getVideoTabContext2();
            if (host != null) {
                host.getCurrentList(position, outlist);
            } else {
                CategoryPage currentView = null;
                if (pagerAdapter != null) {
                    currentView = pagerAdapter.getPrimaryPage();
                }
                if (currentView != null && currentView instanceof ArticleRecentFragment) {
                    ArticleRecentFragment fragment = (ArticleRecentFragment) currentView;
                    fragment.addItemsTo(position, outlist);
                }
            }
        }
    }

    @Override
    public String getCurrentTabId() {
        return currentTabId;
    }

    @Override
    public int getFirstVisiblePosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0], Integer.TYPE);
        } else {
            // Returns 0 when no stream fragment exists at the current pager position.
            CategoryPage currentView = (CategoryPage) pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (null != currentView) {
                return currentView.getFirstVisiblePosition();
            }
        }
        return 0;
    }

    @Override
    public WebArticlePreloadHelper getPreloadHelper() {
        return preloadHelper;
    }

    @Override
    public boolean getUseTabTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10224, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10224, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Decided once from AppData.hasPriority: with priority, badges on the stream tab are
            // used for new-content messages in showMessage.
            if (tabTipMode == -1) {
                if (AppData.getInstance4().hasPriority()) {
                    tabTipMode = 1;
                } else {
                    tabTipMode = 0;
                }
            }
            return tabTipMode != 0;
        }
    }

    @Override
    public IVideoController getVideoController() {
        return videoController;
    }

    @Override
    public void onFeedShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10187, new Class[0], Void.TYPE);
        } else {
            // Runs only once; later calls, including message 14, do nothing, and the
            // category-drawn check is scheduled for 5 seconds after this first show.
            if (!started) {
                started = true;
                reportLaunchStats();
                mainHandler.sendEmptyMessageDelayed(15, 5000L);
            }
        }
    }

    @Override
    public void handleMsg(final Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 10222, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 10222, new Class[]{Message.class}, Void.TYPE);
        } else {
            // Every message is dropped once the views are invalid, which also ends the sync loop
            // of message 13 and the countdown of message 16.
            if (!isViewValid()) {
                return;
            }
            Logger.d("ArticleMainActivity", "handleMsg: " + msg.what);
            switch (msg.what) {
                case 12: {
                    // Message 12 refreshes the current stream fragment.
                    int pos = viewPager.getCurrentItem();
                    Fragment fragment = pagerAdapter.findFragmentByPosition(pos);
                    if (fragment instanceof ArticleRecentFragment) {
                        ((ArticleRecentFragment) fragment).doRefresh();
                    }
                    break;
                }
                case 13:
                    if (isActive()) {
                        SubscribeManager manager = SubscribeManager.getInstance();
                        manager.scheduleSync();
                        mainHandler.sendEmptyMessageDelayed(13, manager.getRefreshInterval());
                    }
                    break;
                case 14:
                    onFeedShown();
                    break;
                case 15:
                    checkCategoryDrawn();
                    break;
                case 16:
                    updateTaskCountdown();
                    break;
                case 200:
                    fetchDetailSlideData();
                    break;
                case 201:
                    // Message 201 must carry an Integer in obj or this cast fails.
                    notifyScrollStopped(((Integer) msg.obj).intValue());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10189, new Class[0], Void.TYPE);
        } else {
            delayInit();
        }
    }

    @Override
    public void initVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10235, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10235, new Class[0], Void.TYPE);
            return;
        }
        // Rebinds only when no controller exists or the existing one belongs to another context,
        // so a controller already bound here is reused.
        if (VideoDependManager.getInstance().getInst() == null
                || VideoDependManager.getInstance().getInst().getContext() != this) {
            initVideoView2();
        }
    }

    @Override
    public boolean isPrimaryPage(CategoryPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 10218, new Class[]{CategoryPage.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 10218, new Class[]{CategoryPage.class}, Boolean.TYPE);
        } else {
            // On the video tab the video context decides; on the huoshan tab any page counts as
            // primary; otherwise the stream pager adapter decides.
            FeedTabHost host = getVideoTabContext2();
            if (host != null) {
                return host.isPrimaryPage(page);
            } else {
                if (TextUtils.equals("tab_huoshan", tabHost.getCurrentTabTag())) {
                    return true;
                } else if (pagerAdapter != null && pagerAdapter.isPrimaryPage(page)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isStreamTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10163, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10163, new Class[0], Boolean.TYPE);
        } else {
            // Tab index 0 is treated as the stream tab.
            if (tabHost.getCurrentTab() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isViewCategory() {
        return true;
    }

    /**
     * Heavy startup work deferred until the feed has shown or the timer gives up; it runs at most
     * once and not while finishing or destroyed.
     */
    public void delayInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10192, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10192, new Class[0], Void.TYPE);
        } else if (!delayInitDone && !isFinishing() && !isDestroyed()) {

            for (FeedView.RefreshListener l : refreshListeners) {
                l.onRefresh();
            }

            PerfTrace.mark("MainActivity#delayInitStart");

            // The delay setting is in seconds, for example 3 posts StartServiceTask after 3000 ms;
            // 0 or less skips it.
            int mobileFetch = appData.getAppSettings().getRequestMobileDelay();
            if (mobileFetch > 0) {
                mainHandler.postDelayed(new StartServiceTask(), mobileFetch * 1000L);
            }
            if (networkMonitor.isNetworkAvailable()) {
                BaseUtil.sendCachedTrackUrls();
            }

            backPressHandler = new BackPressRefreshHandler(this);
            backPressHandler.resetExit();

            SubscribeManager.init(this);
            AppData.getInstance4().startDelayedTasks();

            DownloadAdHelper.getInstance().getDispatcher().notifyState(1);
            // Contacts are refreshed after layout only when the server's control timestamp is
            // newer than the last one stored.
            if (appData.getAppSettings().getUploadContactControl() > appData.getLastTimeStamp()) {
                mainLayout.post(new ActivityRefreshRunnable(this));
            }

            MineMenuManager.getInstance(this).refresh(true);

            RedPacketSettingsSync.getInstance().syncSettings();
            EventLogger.logEvent("redpacket_flag", "redpacket_enable", String.valueOf((RedPacketSettings.getInstance().isRedPacketEnabled() ? 1 : 0)));
            PerfTrace.mark("MainActivity#delayInitEnd");

            // Resume work is run here only while the activity is active, covering a resume that
            // came before this deferred setup.
            if (mStatusActive) {
                initVideoHolder();
            }

            redPacketLoader = new RedPacketLoader("my_tab", this);
            redPacketLoader.load();
            if (appData.getAppSettings().isShowRedpacketNotification()) {
                RedPacketNotificationService.show(getApplicationContext(), false);
            }

            // Set after all steps, so a failure part way through leaves delayInit able to run
            // again.
            delayInitDone = true;

            PerfTrace.mark("MainActivity#afterFeedShowOnResumed");

            if (appData.getAbSettings().isAikanDetailSlideEnable()) {
                scheduleAikanRefresh();
            }
        }
    }

    /**
     * Removes the first "hotsoon_video" category when huoshan is disabled; the scan stops at the
     * first match either way, so only one entry is looked at.
     */
    public void removeHotsoonCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10207, new Class[0], Void.TYPE);
        } else if (categories.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (TextUtils.equals(categories.get(i).categoryId, "hotsoon_video")) {
                    if (!ShortVideoRedPacketSettings.isHuoshanEnable()) {
                        categories.remove(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * refresh categories from the category manager and rebuild the pager.
     */
    void refreshCategories() {
        // Only with valid views and a category manager; single-category mode replaces the list
        // with one fixed category.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10208, new Class[0], Void.TYPE);
        } else if (isViewValid() && categoryManager != null) {
            List<CategoryItem> list;
            if (appData.getAppSettings().isUseSingleCategory()) {
                list = new ArrayList<CategoryItem>();
                list.add(new CategoryItem(1, "组图", getString(R.string.single_category_title), "6215497896830175745"));
            } else {
                list = new ArrayList<CategoryItem>(categoryManager.categoryMap.values());
            }
            // The old neighbour on the right and the new entry at the current index are compared
            // below: for example old [a, b, c] on b and new [a, c] give c for both, so the page
            // under the pager changed and the fragment there is told it became primary.
            int nextSelect = viewPager.getCurrentItem() + 1;
            CategoryItem currentNext = null;
            if (nextSelect >= 0 && nextSelect < categories.size()) {
                currentNext = categories.get(nextSelect);
            }

            int index = viewPager.getCurrentItem();
            CategoryItem currentIndex = null;
            if (index >= 0 && index < list.size()) {
                currentIndex = list.get(index);
            }

            // Cleared and refilled in place, since the adapter and strip hold this same list
            // object.
            categories.clear();
            categories.addAll(list);

            // The huoshan check runs before the strip, the saved order and the adapter see the new
            // list.
            removeHotsoonCategory();
            categoryTabStrip.notifyDataSetChanged();
            saveCategoryOrder(categories);
            pagerAdapter.notifyDataSetChanged();
            categoryRefreshPending = false;
            try {
                if (scrollOffsets.length < pagerAdapter.getCount()) {
                    int[] newArrays = new int[pagerAdapter.getCount()];
                    int i = 0;
                    for (int offset : scrollOffsets) {
                        newArrays[i++] = offset;
                    }
                    scrollOffsets = newArrays;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A pending category wins over the primary notice; it is selected with enter type 3
            // and then cleared.
            if (pendingCategory != null) {
                selectCategory(pendingCategory, 3);
                pendingCategory = null;
            } else if (currentNext != null && currentIndex != null
                    && StringUtils.equal(currentNext.categoryId, currentIndex.categoryId) && isActive()) {
                Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
                if (fragment instanceof CategoryPage) {
                    ((CategoryPage) fragment).notifyBecamePrimary(1);
                }
            }
            // The pending name is cleared even when it matches no category, so it is tried only
            // once.
            if (!TextUtils.isEmpty(pendingCategoryName) && categoryManager != null && viewPager != null && !isFinishing()) {
                CategoryItem category = categoryManager.getCategory(pendingCategoryName);
                pendingCategoryName = null;
                int pos = -1;
                if (category != null) {
                    pos = categories.indexOf(category);
                    if (pos < 0) {
                        pos = -1;
                    }
                }
                if (pos >= 0) {
                    viewPager.setCurrentItem(pos, false);
                }
            }
        }
    }

    public String getCurrentCategoryId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10214, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10214, new Class[0], String.class);
        } else {
            // Falls back to "__all__" when the pager position is outside the list or the item has
            // no id.
            int pos = viewPager.getCurrentItem();
            if (pos >= 0 && pos < categories.size()) {
                CategoryItem item = categories.get(pos);
                if (item != null && !TextUtils.isEmpty(item.categoryId)) {
                    return item.categoryId;
                }
            }
        }
        return "__all__";
    }

    public void onDayNightThemeChanged() {
    }

    public void markDelayedInit() {
        // Only records the request; onResume calls this for a view_category intent.
        delayInitRequested = true;
    }

    @Override
    public void onAccountRefresh(boolean success, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 10203, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 10203, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        } else {
            // The mine tab and red packet settings are refreshed on every account update,
            // successful or not.
            refreshMineTab();
            RedPacketSettingsSync.getInstance().syncSettings();
            // The first call only records that an account refresh was seen; later calls count as
            // account changes, notify Polaris and allow an immediate task request.
            if (!accountRefreshed) {
                accountRefreshed = true;
            } else {
                Polaris.onAccountChanged();
                lastTaskCheckTime = 0L;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10202, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10202, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            // Returning from any activity keeps the current category on the next onResume.
            skipFeedRestore = true;
            // Request code 110 is neither handled nor passed to the base class; 2020 is the red
            // packet page started by openRedPacketPage, and its return posts
            // RedPacketReturnRunnable.
            if (requestCode != 110) {
                if (requestCode == 2020) {
                    mainHandler.post(new RedPacketReturnRunnable(this));
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscriber
    public void onAppDataUpdate(MediaAppData.SettingsEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10242, new Class[]{MediaAppData.SettingsEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10242, new Class[]{MediaAppData.SettingsEvent.class}, Void.TYPE);
        } else {
            // The first-refresh tips flag is turned off once the stream page has items.
            if (AppData.getInstance4().getAppSettings().isFirstRefreshTips()) {
                List<CellRef> list = getCurrentFeedItems();
                if (list != null && list.size() > 0) {
                    AppData.getInstance4().getAppSettings().setFirstRefreshTips(false);
                }
            }
            // Each settings event reapplies search visibility, the bottom bar, categories, the
            // task request, tab icon config and the red packet notification.
            updateSearchVisibility();
            updateMainTabVisibility();
            refreshCategories();
            refreshPolarisTask();
            if (appData.getAbSettings().isTabIconConfigEnable()) {
                new TabIconHelper().shouldUpdateTabConfig();
            }

            if (appData.getAppSettings().isShowRedpacketNotification()) {
                RedPacketNotificationService.show(getApplicationContext(), false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10211, new Class[0], Void.TYPE);
        } else if (topCellPresenter != null && topCellPresenter.isTopCellShown()) {
            topCellPresenter.startHideAnimation();
        } else {
            IVideoController videoController = getVideoController();
            if (videoController != null && videoController.backPress(this)) {
                return;
            }
            if (backPressHandler != null) {
                backPressHandler.onResumeHook();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCategoryListRefreshed(boolean changedFromPreference) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changedFromPreference ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10205, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changedFromPreference ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10205, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            if (isActive() && started) {
                refreshCategories();
            } else {
                categoryRefreshPending = true;
            }
            refreshNewCategoryTip();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10157, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10157, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Resumes launch timer group 10000 (the splash paused it) and starts main init timer
            // 10005; reportLaunchStats reads and removes them after first show.
            PageTimer.resume(10000);
            // Order matters below: appData is read before super.onCreate, setContentView before
            // initTabHost, categoryManager before initViews, and initViews before
            // TopCellPresenter, which needs mainLayout.
            PageTimer.start(10005);
            PerfTrace.mark("MainActivity#onCreate");
            appData = AppData.getInstance4();

            super.onCreate(savedInstanceState);

            PerfTrace.mark("MainActivity#superOnCreate");

            lifecycleHelper = new FirstShowTimer(this);
            // The first-show timer starts here; its callbacks later run delayInit.
            lifecycleHelper.start();

            this.nightMode = appData.isNightModeToggled();

            MessageBus.register(this);
            if (Logger.debug()) {
                Logger.d("ObserverManager", "register ArticleMainActivity");
            }

            networkMonitor = new NetworkStateMonitor(this);

            PerfTrace.mark("MainActivity#preInit");

            initAppComponents();

            PerfTrace.mark("MainActivity#init");

            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                // view_category overrides view_update; an intent with neither flag is kept for
                // handleOpenCategoryIntent in onResume.
                boolean viewUpdate = launchIntent.getBooleanExtra("view_update", false);
                this.viewCategory = launchIntent.getBooleanExtra("view_category", false);
                this.viewUpdate = viewUpdate;
                if (this.viewCategory) {
                    this.viewUpdate = false;
                }
                if (!this.viewUpdate && !this.viewCategory) {
                    this.pendingIntent = launchIntent;
                }
                promptUploadContacts = launchIntent.getBooleanExtra("prompt_upload_contacts", false);
                gdExtJson = launchIntent.getStringExtra("gd_ext_json");
            }
            setContentView(R.layout.activity_main);
            PerfTrace.mark("MainActivity#setContentView");
            initTabHost();
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new PreDrawHandlerListener(this));

            categoryManager = CategoryManager.getInstance((Context) this);

            initViews();
            topCellPresenter = TopCellPresenter.create(this, mainLayout);

            PerfTrace.mark("MainActivity#initMainLayout");

            if (launchIntent != null) {
                // A positive SSO value starts the sign-in activity that accountData builds for it,
                // if one is returned.
                int sso = launchIntent.getIntExtra("sso_auth_ext_value", 0);
                if (sso > 0) {
                    Intent intent = accountData.buildSsoIntent(this, sso);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
            if (promptUploadContacts) {
                ContactsUploader.refreshContacts(this);
            }

            // The status bar setup needs the tab host view, so it follows initTabHost.
            setupStatusBarPadding(((ViewGroup) getWindow().getDecorView()));

            if (!BaseApplication.isInitOk()) {
                reportEvent("topic", "init_topic_false");
            }

            registerConnectivityReceiver();

            reportEvent("lite_ui_version", "channel");

            GeckoManager.getInstance().init(BaseApplication.getInstance(), appData.getGeckoAccessKey());

            if (topCellPresenter != null) {
                topCellPresenter.requestGroupIds();
            }

            // MainCreateRunnable runs after onCreate returns, when the handler's queue reaches it.
            mainHandler.post(new MainCreateRunnable(this));

            Polaris.addReadAwardListener(this.redPacketCallback);
            Polaris.addRedPacketListener((RedPacketListener) this);
            PerfTrace.mark("MainActivity#onCreateEnd");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10200, new Class[0], Void.TYPE);
            return;
        }
        // Teardown releases what onCreate and initAppComponents set up: dialogs, timer, callbacks,
        // MessageBus, network monitor, receiver, HTTP helper, account, location and Polaris
        // listeners, video and click tracker.
        dismissProgressDialog();
        lifecycleHelper.stop();
        ActivityReleaser.release(this);

        CallbackCenter.removeCallback(ThemeDialogs.nightModeChangedType, themeListener);
        if (appData.getAbSettings().isAikanDetailSlideEnable()) {
            CallbackCenter.removeCallback(BaseAppData.detailSlideSyncDataType, aikanListener);
        }

        super.onDestroy();

        MessageBus.unregister(this);

        if (networkMonitor != null) {
            networkMonitor.onDestroy();
        }

        // The receiver is non-null only after registerConnectivityReceiver, so this unregisters
        // exactly what was registered.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        if (httpHelper != null) {
            httpHelper.release();
        }

        if (imageLoader != null) {
            imageLoader.destroy();
        }

        if (accountData != null) {
            accountData.removeAccountListener((AccountRefreshListener) this);
        }

        LocateRecord.getInstance(this).removeListener(appData);
        LocateRecord.getInstance(this).stop();

        if (backPressHandler != null) {
            // The handler gets a chance to exit the app when idle before it is dropped.
            backPressHandler.exitIfIdle();
        }
        backPressHandler = null;
        if (videoController != null) {
            videoController.onActivityDestroy();
        }
        // The shared video instance is cleared so the next activity builds its own.
        VideoDependManager.getInstance().clearInstance();
        DetailDependManager.getInstance().setDetailEnabled(true);
        CategoryManager.getInstance((Context) this).removeListener(this);

        Polaris.removeReadAwardListener(redPacketCallback);
        Polaris.removeRedPacketListener((RedPacketListener) this);

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (clickTracker != null) {
            clickTracker.release();
        }
        Polaris.removeTaskStatusListener((TaskStatusListener) this);
        DownloadAdHelper.getInstance().getDispatcher().notifyState(2);
    }

    @Override
    public void onLastReadShow() {
    }

    @Override
    public void onLayoutChanged(int size) {
    }

    @Override
    public void onListViewScrollStateChanged(int scrollState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollState)}, this, changeQuickRedirect, false, 10238, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollState)}, this, changeQuickRedirect, false, 10238, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Any scroll state change hides a shown top cell.
            if (topCellPresenter != null && topCellPresenter.isTopCellShown()) {
                topCellPresenter.startHideAnimation();
            }
        }
    }

    @Override
    public void onLoadingStatusChanged(CategoryPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 10220, new Class[]{CategoryPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 10220, new Class[]{CategoryPage.class}, Void.TYPE);
        } else if (page != null) {
            // On the video tab the video context handles the status; otherwise only the primary
            // page of a valid view can change the stream tab's refresh icon.
            FeedTabHost host = getVideoTabContext2();
            if (host != null) {
                host.onLoadingStatusChanged(page);
            } else {
                if (!isViewValid()) {
                    return;
                }
                if (!isPrimaryPage(page)) {
                    return;
                }
                boolean loadingIcon = page.isLoading();
                boolean hasError = page.hasError();
                boolean hasMore = page.hasMore();

                applyLoadingStatus(page, loadingIcon, hasError, hasMore);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10201, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10201, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        if (intent != null) {
            // Same flag rules as onCreate; the new intent is read directly, while getIntent, which
            // initTabHost and initViews read, is left as it was.
            this.viewUpdate = intent.getBooleanExtra("view_update", false);
            this.viewCategory = intent.getBooleanExtra("view_category", false);
            if (this.viewCategory) {
                this.viewUpdate = false;
            }
            if (!this.viewUpdate && !this.viewCategory) {
                this.pendingIntent = intent;
            }
            gdExtJson = intent.getStringExtra("gd_ext_json");

            // Of the tab extra, only "tab_task" switches tabs here.
            String tab = intent.getStringExtra("tab");
            if (TextUtils.equals(tab, "tab_task")) {
                tabHost.setCurrentTabByTag("tab_task");
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();

        // Red badge pausing waits until the first-show timer has finished.
        if (lifecycleHelper.isFinished()) {
            pauseRedbadge();
        }

        reportCategoryStay();
        // A null tag charges the stay to the current tab and leaves the timer for onResume to
        // restart.
        reportTabStay((String) null);

        if (VideoDependManager.getInstance().getInst() != null) {
            VideoDependManager.getInstance().getInst().releaseWhenOnPause();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10185, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10185, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        boolean viewUpdate = false;
        // When either view flag is set, the base class gets a non-null Bundle even on a fresh
        // start; both flags are cleared here, so onResume's branches for them act only on flags
        // set later by onNewIntent.
        if (this.viewCategory) {
            viewUpdate = true;
            this.viewCategory = false;
            this.viewUpdate = false;
        }
        if (this.viewUpdate) {
            this.viewUpdate = false;
            viewUpdate = true;
        }
        if (viewUpdate && savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        super.onPostCreate(savedInstanceState);

        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            launchFromTop = true;
        }
        if (tabHost.getCurrentTab() == 0) {
            streamTabOnCreate = true;
        }

        // Seeds the previous-tab tag after initTabHost has chosen the starting tab, since
        // onTabChanged only recorded tags while the adapter was missing.
        currentTabId = tabHost.getCurrentTabTag();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, 10234, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, 10234, new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Subscriber
    public void onRedPacketNotificationSwitch(StringHolder event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10264, new Class[]{StringHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10264, new Class[]{StringHolder.class}, Void.TYPE);
        } else if (event != null) {
            // The text decides whether the red packet notification is shown or cancelled; other
            // texts do nothing.
            if ("action_turnon_notification".equals(event.getText())) {
                RedPacketNotificationService.show(getApplicationContext(), true);
            } else if ("action_close_notification".equals(event.getText())) {
                RedPacketNotificationService.cancel(getApplicationContext());
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10193, new Class[0], Void.TYPE);
            return;
        }
        // Session state is checked before super.onResume.
        appData.refreshResumeState();
        appData.checkSessionState();

        super.onResume();

        PerfTrace.mark("MainActivity#superOnResume");
        PerfTrace.mark("MainActivity#checkAndSetFloatRefreshBtnVisible");
        networkMonitor.onResume();
        PerfTrace.mark("MainActivity#NetworkMonitor#onResume");
        refreshNewCategoryTip();
        PerfTrace.mark("MainActivity#refreshNewCategoryTip");
        boolean nightModeToggled = appData.isNightModeToggled();
        if (lastNightMode != nightModeToggled) {
            lastNightMode = nightModeToggled;
            onDayNightThemeChanged();
        }
        PerfTrace.mark("MainActivity#onDayNightThemeChanged");
        if (viewUpdate) {
            openDiscover();
            viewUpdate = false;
            viewCategory = false;
        }
        if (viewCategory) {
            markDelayedInit();
            viewCategory = false;
        }
        if (pendingIntent != null) {
            handleOpenCategoryIntent(pendingIntent);
            pendingIntent = null;
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }

        long pauseTime = appData.activityPauseTime;
        // Returns the pager to the first category after a long pause: a timeout of 0 or less means
        // 24 hours and one under 2 hours is raised to 2 hours, for example a 30 minute setting and
        // a 3 hour pause reset the pager.
        if (!skipFeedRestore && pauseTime > 0) {
            long lastPause = System.currentTimeMillis() - pauseTime;
            long lastRecentTimeThreshold = appData.getRestoreTimeout();
            if (lastRecentTimeThreshold <= 0) {
                lastRecentTimeThreshold = 86400000L;
            } else if (lastRecentTimeThreshold < 7200000L) {
                lastRecentTimeThreshold = 7200000L;
            }
            if (lastPause > lastRecentTimeThreshold) {
                viewPager.setCurrentItem(0);
            }
        }

        skipFeedRestore = false;

        JSONObject ext = null;
        // The extra JSON is parsed only when a launch event may be logged, and a parse failure
        // leaves it null.
        if (launchFromTop || streamTabOnCreate) {
            if (!StringUtils.isEmpty(gdExtJson)) {
                try {
                    ext = new JSONObject(gdExtJson);
                } catch (Exception e) {
                }
            }
        }

        if (launchFromTop) {
            launchFromTop = false;

            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                EventLogger2.onEvent(this, "new_tab", "enter_launch", 0L, 0L, ext);
            }
        }

        if (backPressHandler != null) {
            backPressHandler.resetExit();
        }
        if (firstLaunch) {
            firstLaunch = false;
            onDayNightThemeChanged();
        }

        // The category stay timer restarts on each resume, after onPause reported the previous
        // stay.
        int pos = viewPager.getCurrentItem();
        if (isViewCategory() && pos >= 0 && pos < categories.size()) {
            currentCategoryId = categories.get(pos).categoryId;
            categoryStayStartTime = System.currentTimeMillis();
        } else {
            currentCategoryId = null;
            categoryStayStartTime = 0L;
        }
        // A rebuild deferred while inactive runs here once the feed has shown.
        if (categoryRefreshPending && started) {
            refreshCategories();
        }

        if (lifecycleHelper.isFinished()) {
            initVideoHolder();
        }

        tabStayStartTime = System.currentTimeMillis();
        Polaris.refreshTasks(false, null);

        // The Polaris check runs 500 ms after resume on a handler bound to this thread's looper.
        new Handler().postDelayed(new PolarisCheckRunnable(this), 500L);

        if (redPacketLoader != null) {
            redPacketLoader.load();
        }
        showPendingRedPacket();
        LaunchTimingManager.onMainResume(this);
        if (appData.getAbSettings().isAikanDetailSlideEnable()) {
            scheduleAikanRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 10239, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 10239, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Stores the first visible item under the current pager position; refreshCategories
            // grows the array when more categories arrive.
            scrollOffsets[viewPager.getCurrentItem()] = firstVisibleItem;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Reported after super.onStart.
        AppStartMonitor.onActivityStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10199, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();

        if (imageLoader != null) {
            imageLoader.stop();
        }
    }

    @Subscriber
    public void onTabChangeHuoshan(TextPayload textPayload) {
        if (PatchProxy.isSupport(new Object[]{textPayload}, this, changeQuickRedirect, false, 10257, new Class[]{TextPayload.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textPayload}, this, changeQuickRedirect, false, 10257, new Class[]{TextPayload.class}, Void.TYPE);
        } else if (TextUtils.equals(textPayload.text, "hotsoon_video") && ShortVideoRedPacketSettings.isHuoshanEnable()) {
            tabHost.setCurrentTabByTag("tab_huoshan");
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 10173, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 10173, new Class[]{String.class}, Void.TYPE);
            return;
        }

        if (Logger.debug()) {
            Logger.d("ArticleMainActivity", "onTabChanged " + tabId + " " + currentTabId);
        }
        // Tab changes before initViews, such as the tab chosen in initTabHost, only record the
        // tag.
        if (isDestroyed() || pagerAdapter == null) {
            currentTabId = tabId;
            return;
        }

        // The highlight follows the tab host's actual current tag.
        tabManager.highlightTab(tabHost.getCurrentTabTag());

        // Leaving the stream tab ends the category stay; leaving any other tab resets the video
        // container's Y translation.
        if (currentTabId != null && !currentTabId.equals(tabId)) {
            if ("tab_stream".equals(currentTabId)) {
                reportCategoryStay();
            } else {
                if (videoContainer != null) {
                    videoContainer.setTranslationY(0.0f);
                }
            }
        }

        int pos = viewPager.getCurrentItem();
        // Entering the stream tab starts timing its current category; every other case clears the
        // category timer.
        if (currentTabId != tabId && "tab_stream".equals(tabId)
                && pos >= 0 && pos < categories.size()) {
            currentCategoryId = categories.get(pos).categoryId;
            categoryStayStartTime = System.currentTimeMillis();
        } else {
            currentCategoryId = null;
            categoryStayStartTime = 0L;
        }

        // When the same tab is selected again the previous tag is cleared, so the leave steps
        // below see no previous tab.
        if (!StringUtils.isEmpty(currentTabId) && currentTabId.equals(tabId)) {
            currentTabId = null;
        }

        // Any tab other than stream hides the stream refresh icon and restores its normal title
        // icon.
        if (!"tab_stream".equals(tabId)) {
            setTabDotVisible(0, false);
            setTitleIcon(2);
        }

        updateStatusBarColor();
        reportTabEnter(tabId);

        if ("tab_stream".equals(tabId)) {
            if (isActive()) {
                Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
                if (fragment instanceof CategoryPage) {
                    ((CategoryPage) fragment).notifyBecamePrimary(1);
                }
            }
            reportEvent("navbar", "enter_home_click");

            updateVideoViewPosition();
        } else if ("tab_mine".equals(tabId)) {
            reportEvent("navbar", "enter_mine_click");

            Fragment fragment = tabHost.getFragment(tabManager.getTabIndex("tab_mine"));
            if (fragment instanceof CategoryPage) {
                if (AppData.getInstance4().getAbSettings().isReddotOnMineEnable() && tabManager != null) {
                    MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_mine");
                    if (indicator != null && indicator.indicatorView != null) {
                        ViewUtils.setViewVisibility(indicator.indicatorView, View.GONE);
                    }
                }
                ((CategoryPage) fragment).notifyBecamePrimary(1);
            }
        } else if ("tab_video".equals(tabId)) {
            if (isActive()) {
                Fragment evtFragment = tabHost.getFragment(tabManager.getTabIndex("tab_video"));
                if (evtFragment instanceof TabVideoFragment) {
                    ((TabVideoFragment) evtFragment).onSetAsPrimaryPage(1);
                    reportEvent("navbar", "enter_video_click");
                    appData.recordVideoTabClick(true);
                    setTabBadge(tabManager.getTabIndex("tab_video"), "");
                    if (appData.isNewDataAvailable()) {
                        EventLogger2.onEvent(this, "video_redspot", "click");
                    }
                    appData.updateLastShowTime();
                    updateVideoViewPosition();
                }
            }
        } else if ("tab_huoshan".equals(tabId) && isActive()) {
            Fragment evtFragment = tabHost.getFragment(tabManager.getTabIndex("tab_huoshan"));
            if (evtFragment instanceof ArticleHuoshanFragment) {
                ((ArticleHuoshanFragment) evtFragment).notifyBecamePrimary(1);
            }
        }

        // Entering the task tab tells its fragment; with a nonzero A/B main type, type 2 first
        // resets the indicator icon, and a status 1 red packet is shown as a dialog to logged-out
        // users who have not seen the short video packet, followed by any pending login packet.
        if ("tab_task".equals(tabId)) {
            if (isActive()) {
                Fragment fragment = tabHost.getFragment(tabManager.getTabIndex("tab_task"));
                if (fragment instanceof TaskTabFragment) {
                    ((TaskTabFragment) fragment).onTabSelected();
                    int redPacketMainType = AppData.getInstance4().getAbSettings().getRedPacketMainType();
                    if (redPacketMainType != 0) {
                        if (redPacketMainType == 2) {
                            redPacketManager.resetIndicatorIcon();
                        }
                        RedPacket redPacket = Polaris.getRedPacket(10001);
                        if (redPacket != null && redPacket.status == 1) {
                            if (!SpipeData.getInstance().isLogin() && !ShortVideoRedPacketSettings.getInstance().isRedPacketShown()) {
                                redPacketDialog = new RedPacketDialog(this);
                                redPacketManager.showRedPacketDialog(redPacketDialog, redPacket);
                            }
                            showPendingRedPacket();
                        }
                    }
                }
            }
        } else if (isActive()) {
            Fragment fragment = tabHost.getFragment(tabManager.getTabIndex("tab_task"));
            if (fragment instanceof TaskTabFragment) {
                ((TaskTabFragment) fragment).onTabUnselected();
            }
        }

        // The tab being left is told it lost primary status, using the tag recorded before this
        // call.
        if ("tab_stream".equals(currentTabId)) {
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager.getCurrentItem());
            if (fragment instanceof CategoryPage) {
                ((CategoryPage) fragment).notifyResignPrimary(1);
            }
        } else if ("tab_video".equals(currentTabId)) {
            if (isActive()) {
                Fragment evtFragment = tabHost.getFragment(tabManager.getTabIndex("tab_video"));
                if (evtFragment instanceof TabVideoFragment) {
                    ((TabVideoFragment) evtFragment).onUnsetAsPrimaryPage(1);
                }
            }
        } else if ("tab_huoshan".equals(currentTabId) && isActive()) {
            Fragment evtFragment = tabHost.getFragment(tabManager.getTabIndex("tab_huoshan"));
            if (evtFragment instanceof ArticleHuoshanFragment) {
                ((ArticleHuoshanFragment) evtFragment).notifyResignPrimary(1);
            }
        }

        // Reports the stay on the tab being left and restarts the timer; with a null previous tag
        // the current tab is charged instead.
        reportTabStay(currentTabId);

        currentTabId = tabId;
        // The mine tab refreshes Polaris tasks on each entry.
        if ("tab_mine".equals(getCurrentTabId())) {
            Polaris.refreshTasks(false, null);
        }
        // After a switch to the stream tab, the main red packet may be offered.
        showRedPacketIfNeeded();
        ShortVideoRedPacketSettings.getInstance().setSaveTabId(tabId);
    }

    @Override
    public void onUserPullToRefresh() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10231, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10231, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Stored after the base class handles the change.
        windowFocused = hasFocus;
    }

    public void openDiscover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10217, new Class[0], Void.TYPE);
        } else {
            // Logs the explore entry and opens the discover screen.
            EventLogger2.onEvent(this, "explore", "enter_click");
            Intent searchIntent = new Intent(this, BaseDiscoverActivity.class);
            startActivity(searchIntent);
        }
    }

    public List<CellRef> getCurrentFeedItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10228, new Class[0], List.class)) {
            return (List<CellRef>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10228, new Class[0], List.class);
        } else {
            // Null unless the stream pager's primary page is an ArticleRecentFragment.
            CategoryPage currentView = null;
            if (pagerAdapter != null) {
                currentView = pagerAdapter.getPrimaryPage();
            }

            if (currentView instanceof ArticleRecentFragment) {
                return ((ArticleRecentFragment) currentView).getItems();
            }
        }

        return null;
    }

    public void openRedPacketPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10251, new Class[0], Void.TYPE);
        } else {
            // With the A/B login flag, a logged-in user gets the red packet directly, while a
            // logged-out user is sent to sign in and the packet is marked pending until the next
            // resume; otherwise the red packet page opens with request code 2020.
            if (AppData.getInstance4().getAbSettings().isNewUserLoginOptimize()) {
                if (SpipeData.getInstance().isLogin()) {
                    showRedPacketTask();
                } else {
                    Intent intent = new Intent(this, AuthorizeActivity.class);
                    intent.putExtra("platform", "weixin");
                    startActivity(intent);
                    loginRedPacketPending = true;
                }
            } else {
                startActivityForResult(new Intent(this, RedPacketActivity.class), 2020);
            }
        }
    }

    @Override
    public void setTheme(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 10156, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 10156, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Without Lollipop theme support the id goes straight to the base class; otherwise
        // negative ids are ignored and the resolved id is applied only when it differs from the
        // last one.
        if (!ThemeAttrs.supportsLollipop()) {
            super.setTheme(resId);
            return;
        }
        if (resId < 0) {
            return;
        }
        if (originalTheme == -1) {
            originalTheme = resId;
        }
        int newTheme = ThemeDrawables.resolveId(resId);
        if (newTheme != resolvedTheme) {
            resolvedTheme = newTheme;
            super.setTheme(resolvedTheme);
        }
    }

    @Override
    public void updateCategoryTip(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 10232, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 10232, new Class[]{String.class}, Void.TYPE);
        } else if (isStreamTab()) {
            final boolean netConnected = NetworkUtils2.isNetworkAvailable(this);
            if (netConnected) {
                setTabBadge(0, category);
            } else {
                setTabBadge(0, "");
            }
        }
    }

    /**
     * Registered by registerConnectivityReceiver for connectivity changes and unregistered in
     * onDestroy.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent in) {
            if (PatchProxy.isSupport(new Object[]{context, in}, this, changeQuickRedirect, false, 10284, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, in}, this, changeQuickRedirect, false, 10284, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(in.getAction())
                    && ArticleMainActivity.this.networkMonitor.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            }
        }
    }
}
