package com.ss.android.article.base.app;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.plugin.interfaces.pushmanager.client.SsRedbadgeManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.entity.item.ItemEntity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.EventsSender;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.card.ActivityCard;
import com.ss.android.newmedia.util.InfoLRUCache;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements com.ss.android.account.action2.UserActionManager.ActionListener,
        com.ss.android.article.common.share.info.ShareFlagHolder, AppLog.ConfigUpdateListener,
        com.ss.android.common.location.LocateHelper.LocateListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int categoryTipDuration;
    protected int preloadCountMin;
    protected int preloadCountNormal;
    protected int preloadCountMax;
    protected String activityCardType;
    protected List<ActivityCard> activityCardList;
    protected String activityType;
    private String sourceName;
    private int loginDlgShowCountFavor;
    private int loginDlgShowCountComment;
    private long lastUpdateTime;
    private int videoOntab;
    private String currentCityName;
    private int promptType;
    private String promptText;
    private boolean isVisible;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected long feedRefreshTime = 0L;
    private ListenerList<Article> feedItemCache = new ListenerList<>();
    protected boolean backRefresh = true;
    protected int flowMode = 0;
    protected int refreshMode = 0;
    protected int fontSize = 0;
    protected int commentMode = 0;
    protected int showIntroductionCount = 0;
    protected int dislikeDialogCount = 0;
    protected int refreshCount = 0;
    protected int viewCount = 0;
    protected int guideCount = 0;
    protected String lastFeedCategory = "";
    protected boolean switchDomain = false;
    protected int launchShowCount = 0;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    protected int[] columnWidths = null;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String mWriteCommentHint = null;
    protected int shareFlags = 0;
    protected int showLaunchLoginCount = 0;
    protected int launchShowMode = 1;
    /**
     * This is in seconds; 10800 is 3 hours.
     */
    protected long autoRefreshInterval = 10800L;
    protected long autoRefreshTime = 0L;
    private int dislikeReportType = -1;
    private String dislikeReportText = "";
    private int essayReportType = -1;
    private String essayReportText = "";
    private long entryGroupSyncTime = 0L;
    /**
     * This is used as the threshold in isEntryGroupSyncDue.
     */
    private int dayLengthSeconds = 86400; // length of one day in seconds
    private String mineSellIntroduce = "";
    private int lazyLoadPolicy = 0;
    protected boolean accountLoggedIn = false;
    protected long accountId = -1L;
    LinkedHashMap<String, CachedItem> articleMap = new LinkedHashMap<>();
    /**
     * An LRU cache of comment pairs keyed by id; the 5, 5 arguments are passed to InfoLRUCache as
     * they are.
     */
    InfoLRUCache<Long, CommentPair> detailCache = new InfoLRUCache<>(5, 5);
    private String webViewCommonQueryHostList = "[\"service.example\",\"media.example\"]";
    private boolean isWebViewCommonQueryEnable = true;
    public int displayLevel = 1;
    public int launchCount = 0;
    public int sessionCount = 0;
    private long loginDlgShowLast = 0L;
    private long perDlgShowLast = 0L;
    private String eventSenderHost = "";
    private String eventsHostBackup = "";
    protected int firstVersionCode = 0;
    private int feedStyle = 1;
    public HashMap<String, Integer> intValueMap = new HashMap<>();
    public HashMap<String, Boolean> boolValueMap = new HashMap<>();
    public HashMap<Long, ItemEntity> entityMap = new HashMap<>();
    private boolean foreground = false;
    /**
     * These flags are volatile so a set from one thread can be seen from others without locking.
     */
    public volatile boolean initialized2 = false;
    public volatile boolean isLoadingDone = false;
    protected WeakValueCache<String, Article> feedCache = new WeakValueCache<>();
    protected WeakValueCache<String, CellRef> headerCache = new WeakValueCache<>();
    protected HashMap<String, FeedListState> feedPresenters = new HashMap<>();
    protected final HashMap<String, AppData.CacheEntry> stateMap = new HashMap<>();
    private int initGuard = -1;
    long actionReportTime = 0L;
    public final ListenerList<TimeListener> timeListeners;
    private ResumeTracker resumeTracker;

    /**
     * Callbacks for changes to an item or to its like state, identified by item id.
     */
    public interface TimeListener
    {
        void onItemChanged(long item_id);

        void onItemStateChanged(long itemId, boolean is_like);
    }

    /**
     * These are per-key timing records held in stateMap. The key is fixed, and reset() clears
     * every other field.
     */
    private static class CacheEntry
    {
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long lastTime;
        public long maxTime;
        public String tag;
        public String url;
        public final String key;

        public CacheEntry(String key)
        {
            this.key = key;
        }

        public void reset()
        {
            count = 0;
            startTime = 0L;
            endTime = 0L;
            duration = 0L;
            lastTime = 0L;
            maxTime = 0L;
            tag = null;
            url = null;
        }
    }

    /**
     * Reads the feed modes from the settings; when loading local settings,
     * a mode that is still unset takes the value found there.
     */
    @Override
    public boolean extractAppSettings(JSONObject object, boolean local)
    {
        boolean changed;
        // When a patch is installed for this method, PatchProxy sends the call to it and none of
        // the body below runs. The same pattern guards the other methods that use
        // changeQuickRedirect.
        if (PatchProxy.isSupport(new Object[]{object, new Byte(local ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5976,
                new Class[]{JSONObject.class, boolean.class}, boolean.class)) {
            changed = (Boolean) PatchProxy.accessDispatch(new Object[]{object, new Byte(local ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 5976, new Class[]{JSONObject.class, boolean.class}, boolean.class);
        } else {
            changed = super.extractAppSettings(object, local);
            // Server settings never change these modes. Only local settings can fill in a mode
            // that is still 0, and a value out of range (for example comment_mode 3) is ignored.
            if (local) {
                int comment_mode = optSettingInt(object, "comment_mode");
                if (commentMode == 0 && comment_mode > 0 && comment_mode <= 2) {
                    commentMode = comment_mode;
                    changed = true;
                }
                int refresh_mode = optSettingInt(object, "refresh_mode");
                if (refreshMode == 0 && refresh_mode > 0 && refresh_mode <= 2) {
                    refreshMode = refresh_mode;
                    changed = true;
                }
                int flow_mode = optSettingInt(object, "flow_mode");
                if (flowMode == 0 && flow_mode > 0 && flow_mode <= 2) {
                    flowMode = flow_mode;
                    changed = true;
                }
                int font_size = optSettingInt(object, "font_size");
                if (fontSize == 0 && font_size > 0 && font_size <= 3) {
                    fontSize = font_size;
                    changed = true;
                }
                int back_refresh = optSettingInt(object, "back_refresh");
                // Local settings can only turn back refresh on. A stored 0 never clears it.
                if (!backRefresh && back_refresh == 1) {
                    backRefresh = true;
                    changed = true;
                }
            }
        }
        return changed;
    }

    public int getDislikeVersion()
    {
        return essayReportType;
    }

    public String getDislikeReason()
    {
        return essayReportText;
    }

    public String getDomainWhitelist()
    {
        return webViewCommonQueryHostList;
    }

    public int getSyncCount()
    {
        return lazyLoadPolicy;
    }

    /**
     * Whether a day has passed since the entry group list was last synced.
     */
    public boolean isEntryGroupSyncDue() {
        boolean due = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6001, new Class[0], boolean.class)) {
            due = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6001, new Class[0], boolean.class);
        } else if (System.currentTimeMillis() - entryGroupSyncTime > dayLengthSeconds * 1000L) {
            due = true;
        }
        return due;
    }

    /**
     * Records the time of the entry group list sync.
     */
    public void markEntryGroupSynced() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6002, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6002, new Class[0], void.class);
        } else {
            // The in-memory time changes at once; the saved copy is written async through
            // IoUtils.apply.
            this.entryGroupSyncTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = getAppSettingSp(appContext).edit();
            editor.putLong("last_sync_entry_group_list_time", entryGroupSyncTime);
            IoUtils.apply(editor);
            Logger.d("AppData", "updateSyncEntryGroupList");
        }
    }

    @Override
    public void onLaunchReady() {
    }

    public void clearFeedPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], void.class);
        } else {
            feedPresenters.clear();
        }
    }

    public int getFeedOffset2() {
        return preloadCountMin;
    }

    public int getFeedRow() {
        return preloadCountNormal;
    }

    public int getFeedColumn() {
        return preloadCountMax;
    }

    public long getCacheExpireTime() {
        // This always returns -1, whatever the settings.
        return -1L;
    }

    public int getSyncIndex() {
        return categoryForceStreamInterval;
    }

    public boolean isSilenceExpired() {
        boolean expired = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6015, new Class[0], boolean.class)) {
            expired = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6015, new Class[0], boolean.class);
        } else {
            long silenceInter = getInstance4().getAbSettings().getSilenceInterval();
            // A missing background time reads as 0, so with a positive interval the check passes
            // on the first run. A silence interval of 0 or less turns the check off. For example,
            // 600 s means more than 600,000 ms in the background.
            if (silenceInter > 0L && System.currentTimeMillis() - getMainPrefs().getLong("lite_enter_background_time", 0L) > silenceInter * 1000L) {
                expired = true;
            }
        }
        return expired;
    }

    @Override
    public boolean shouldShowSplash()
    {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0], boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0],
                boolean.class)).booleanValue() : super.shouldShowSplash();
    }

    public boolean isForeground()
    {
        return foreground;
    }

    // Configured values are capped at one day; unset values fall back to a default.
    public long getBackgroundInterval() {
        int category_refresh_interval = categoryRefreshInterval;
        if (category_refresh_interval <= 0)
            return 43200;// 12 hours
        else if (category_refresh_interval <= 86400)
            return category_refresh_interval;
        else
            return 86400;
    }

    public long getPullInterval() {
        // This uses the same clamp as getBackgroundInterval, with a 15 s default.
        int pull_interval = categoryTipDuration;
        if (pull_interval <= 0)
            return 15;// 15s
        else if (pull_interval <= 86400)
            return pull_interval;
        else
            return 86400;
    }

    public long getSessionInterval() {
        // This uses the same clamp, with a 15 min (900 s) default.
        int session_interval = categoryTipInterval;
        if (session_interval <= 0)
            return 15 * 60;// 15 mins
        else if (session_interval <= 86400)
            return session_interval;
        else
            return 86400;
    }

    public void resetCacheEntries()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0], void.class);
        } else {
            // Entries are reset in place, not removed, so their keys stay in stateMap and
            // setCacheEntryTime still finds them.
            for (AppData.CacheEntry entry : stateMap.values())
            {
                entry.reset();
            }
        }
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public boolean hasPrefetch()
    {
        // Any positive value turns this on.
        return sendEveryItemShow > 0;
    }

    public boolean shouldForceLoadTabs()
    {
        // This starts at 1, so it is true unless the settings set it to 0 or less.
        return lastReadRefresh > 0;
    }

    @Override
    public boolean useOldParseJsonStyle()
    {
        return useOldParseJsonStyle > 0;
    }

    /**
     * If the online hint is empty, the default one is used.
     * @return the hint for writing a comment
     */
    public String getAppTitle()
    {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6022, new Class[0], String.class)
                ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6022, new Class[0], String.class)
                : !StringUtils.isEmpty(mWriteCommentHint) ? mWriteCommentHint
                : appContext.getResources().getString(com.ss.android.article.base.R.string.write_comment_hint);
    }

    public boolean shareIsMessaging()
    {
        // Only bit 0 of shareFlags is checked; other bits are ignored. For example, 3 gives true
        // and 2 gives false.
        return (shareFlags & 1) > 0;
    }

    public void incrementDislikeDialogCount()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], void.class);
        } else if (dislikeDialogCount < 4) {
            dislikeDialogCount++;
            SharedPreferences.Editor editor = getAppSettingSp(appContext).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", dislikeDialogCount);
            IoUtils.apply(editor);
        }
    }

    public boolean hasHistory()
    {
        return switchDomain;
    }

    public int getMaxTabs()
    {
        return articleExpireSeconds;
    }

    public boolean isPushEnabled()
    {
        return hackWebcoreHandler;
    }

    public boolean isLocalCacheEnabled()
    {
        return hackWebcoreHandlerZte;
    }

    public boolean isFeedEnabled()
    {
        return isWebViewCommonQueryEnable;
    }

    public boolean isDetailPreload()
    {
        return hackWebcoreHandlerAll;
    }

    public boolean isOfflineMode() {
        return disableArticleInfoLayer;
    }

    public int getFlowMode() {
        return flowMode;
    }

    public int getFontSize() {
        return fontSize;
    }

    @Override
    public int getFeedStyle() {
        return feedStyle;
    }

    public long getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }

    public int getCommentMode() {
        return commentMode;
    }

    public String getMineSellIntroduce() {
        return mineSellIntroduce;
    }

    public long getFeedRefreshTime() {
        return feedRefreshTime;
    }

    public String getLastFeedCategory()
    {
        return lastFeedCategory;
    }

    public String getLocationCity() {
        return currentCityName;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void incrementRefreshCount() {
        // This only marks the settings dirty; nothing is saved here. The count is written when the
        // settings are next saved.
        refreshCount++;
        settingsChanged = true;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void incrementGuideCount() {
        // As with the refresh count, this is saved later through settingsChanged.
        guideCount++;
        settingsChanged = true;
    }

    public int getGuideCount() {
        return guideCount;
    }

    public int getShowIntroductionCount() {
        return showIntroductionCount;
    }

    public int getDislikeReportType() {
        return dislikeReportType;
    }

    public String getDislikeReportText() {
        return dislikeReportText;
    }

    // Counts how often the login dialog was shown for favoring (4) or commenting (5).
    public void incrementLoginDlgShowCount(int source) {
        if (PatchProxy.isSupport(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 5937, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 5937, new Class[]{int.class},
                    void.class);
        } else {
            SharedPreferences.Editor editor = getAppSettingSp(appContext).edit();
            // Sources other than 4 and 5 change no count, but the empty editor is still applied.
            switch (source) {
                case 4:
                    {
                        loginDlgShowCountFavor++;
                        editor.putInt("login_dlg_show_count_favor", loginDlgShowCountFavor);
                        break;
                    }
                case 5:
                    {
                        loginDlgShowCountComment++;
                        editor.putInt("login_dlg_show_count_comment", loginDlgShowCountComment);
                        break;
                    }
                default:
                    break;
            }
            IoUtils.apply(editor);
        }
    }

    public void setLoginDlgShowLast(long loginDlgShowLast) {
        if (PatchProxy.isSupport(new Object[]{new Long(loginDlgShowLast)}, this, changeQuickRedirect, false, 5938, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(loginDlgShowLast)}, this, changeQuickRedirect, false, 5938, new Class[]{long.class},
                    void.class);
        } else {
            this.loginDlgShowLast = loginDlgShowLast;
            // Both the login and the general dialog timestamps get the same value and are saved
            // together.
            perDlgShowLast = loginDlgShowLast;
            SharedPreferences.Editor editor = getAppSettingSp(appContext).edit();
            editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
            editor.putLong("per_dlg_show_last", perDlgShowLast);
            IoUtils.apply(editor);
        }
    }

    public final void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 6098, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 6098, new Class[]{Activity.class},
                    void.class);
        } else {
            // The one-time startup work runs only on the first resume. The steps after this block
            // run on every resume.
            if (isFirstResume(activity)) {
                initOnFirstResume(activity);
                com.ss.android.article.common.helper.StartupTaskHelper.run();
                activityMonitor.onActivityResumed(activity);
                com.bytedance.common.antifraud.AntiFraudManager.getInstance(activity.getApplication()).report();
                com.ss.android.account.AccountSyncHelper.getInstance().sync(activity);
                com.ss.android.newmedia.helper.ResumeChecker.check(activity);
                com.ss.android.common.location.LocationUploader.getInstance(activity).tryUpload();
            }
            // This work runs on every resume, in this order: splash refresh, pending settings,
            // then settings sync.
            com.ss.android.newmedia.splash.SplashAdManager.getInstance(getAppContext()).refresh();
            refreshPendingSettings();
            syncSettingsOnResume();
            // isFirstResume is checked a second time after initOnFirstResume has run. This line
            // depends on it still giving the same answer as the earlier check.
            if (activity instanceof com.ss.android.newmedia.activity.BaseMainActivity && isFirstResume(activity)) {
                com.ss.android.article.base.feature.feed.presenter.FeedPreloadManager.getInstance(activity).setPaused(false);
            }
            if (activity instanceof FeedView) {
                com.ss.android.common.location.LocationRefresher.getInstance(activity).refresh();
                onFeedActivityResumed(activity);
            }
            checkResumeTasks();
            if (com.ss.android.article.base.utils.FloatWindowHelper.sEnabled) {
                com.ss.android.article.base.utils.FloatWindowHelper.update(activity, false);
            }
            SsRedbadgeManager.inst(activity).onResume();
            // resumeTracker is not set anywhere here. If it is still null at this point, this call
            // throws.
            resumeTracker.onResume();
            com.ss.android.account.AccountManager.getInstance().refreshOnResume();
        }
    }

    @Override
    public void tryInit(Context context)
    {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5953, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5953, new Class[]{Context.class},
                    void.class);
        } else {
            // The guard starts at -1 and is read from preferences only once; after that the cached
            // value decides, so a later change to the stored key has no effect in this process.
            if (initGuard == -1) {
                initGuard = getAppSettingSp(context).getInt("appdata_init_guard", 0);
            }
            // A guard of 0 means no activity has run init yet. Once an activity sets it to 1 and
            // saves it, services are let through in this and later processes.
            if (initGuard == 0) {
                // While the guard is 0, only an activity may set it to 1
                if (context instanceof Service) {
                    // A service does not initialize the data before the guard is set.
                    return;
                }
                // Contexts that are neither a service nor an activity, such as the application, go
                // on with init but leave the guard at 0.
                if (context instanceof Activity) {
                    initGuard = 1;
                    // This is saved with apply(), so the write is async. A crash right after this
                    // can leave the stored guard at 0 even though this process already acts on 1.
                    getAppSettingSp(context).edit().putInt("appdata_init_guard", 1).apply();
                }
            }

            // This runs before super.tryInit so an upgrade is detected before the base init reads
            // the stored settings.
            checkVersionUpgrade(context);
            super.tryInit(context);

            if (context instanceof Activity) {
                com.ss.android.notify.NotifyManager.init(context, isDebugMode());
            }

            // Non-activity contexts always run the delayed init at once. Only an activity can put
            // it off, through shouldDelayInit.
            if (!(context instanceof Activity) || !shouldDelayInit((Activity) context)) {
                initDelayed(context);
            }
        }
    }

    public void addFeedItem(Article item)
    {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6063,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 6063,
                    new Class[]{Article.class}, void.class);
        } else if (item != null) {
            // Null items are dropped so the list never holds null.
            feedItemCache.add(item);
        }
    }

    public void setExtraParams(String sourceName) {
        this.sourceName = sourceName;
    }

    public void saveIntPref(String key, int value)
    {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 6066,
                new Class[]{String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 6066,
                    new Class[]{String.class, int.class}, void.class);
        } else if (appContext != null && !StringUtils.isEmpty(key) && value >= 0) {
            SharedPreferences.Editor editor = getAppSettingSp(appContext).edit();
            editor.putInt(key, value);
            IoUtils.apply(editor);
        }
    }

    public void setCacheEntryTime(String key, long period_seconds)
    {
        if (PatchProxy.isSupport(new Object[]{key, new Long(period_seconds)}, this, changeQuickRedirect, false, 6012,
                new Class[]{String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(period_seconds)}, this, changeQuickRedirect, false, 6012,
                    new Class[]{String.class, long.class}, void.class);
        } else if (!StringUtils.isEmpty(key)) {
            // Unknown keys are ignored; this method never creates an entry. The url and tag are
            // cleared so the new period starts fresh.
            AppData.CacheEntry entry = stateMap.get(key);
            if (entry != null)
            {
                entry.tag = null;
                entry.url = null;
                entry.maxTime = period_seconds;
            }
        }
    }

    public void setUseTtPlayer(boolean use) {
        if (PatchProxy.isSupport(new Object[]{new Byte(use ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5923,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(use ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5923,
                    new Class[]{boolean.class}, void.class);
        } else {
            // The flag is held in isVisible and saved under use_ttplayer.
            isVisible = use;
            SharedPreferences.Editor editor2 = getAppSettingSp(appContext).edit();
            editor2.putBoolean("use_ttplayer", use);
            IoUtils.apply(editor2);
        }
    }

    public String getEventsHost() {
        return eventsHostBackup;
    }

    public void enableEventsSender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], void.class);
        } else {
            // Both enable and disable set the same host first, so the sender always has the
            // current host whatever the state.
            EventsSender.inst().setHost(eventSenderHost);
            EventsSender.inst().setSenderEnable(true);
        }
    }

    public void disableEventsSender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6055, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6055, new Class[0], void.class);
        } else {
            EventsSender.inst().setHost(eventSenderHost);
            EventsSender.inst().setSenderEnable(false);
        }
    }

    // The system user agent with the app version appended.
    @Override
    public String getCustomUserAgent()
    {
        String userAgent;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], String.class)) {
            userAgent = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], String.class);
        } else {
            // If the system agent is empty or null, it is returned as is with no version appended.
            userAgent = System.getProperty("http.agent");
            if (!StringUtils.isEmpty(userAgent)) {
                String appVer = AppLog.getVersionName();
                // The AppLog version is preferred. appInfo is only a fallback, and if neither
                // gives a version the agent is left unchanged.
                if (StringUtils.isEmpty(appVer)) {
                    if (appInfo != null) {
                        appVer = appInfo.getVersion();
                    } else {
                        appVer = null;
                    }
                }
                // For example, "Dalvik/2.1.0" with version 6.5 gives "Dalvik/2.1.0
                // NewsArticle/6.5".
                userAgent = !StringUtils.isEmpty(appVer) ? userAgent + " NewsArticle/" + appVer : userAgent;
            }
        }
        return userAgent;
    }

    public int getPromptType() {
        return promptType;
    }

    public String getPromptText() {
        return promptText;
    }

    // True when more than five minutes have passed since the last update.
    public boolean isUpdateIntervalExpired() {
        boolean expired = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6057, new Class[0], boolean.class)) {
            expired = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6057, new Class[0], boolean.class);
        } else if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > 300000L) {
            expired = true;
        }
        return expired;
    }

    public void clearFeedItems()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6062, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6062, new Class[0], void.class);
        } else {
            feedItemCache.clear();
        }
    }

    public boolean isDebugMode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6071, new Class[0], boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6071, new Class[0],
                boolean.class)).booleanValue() : com.ss.android.debug.DebugConfig.isDebug();
    }

    public boolean isNewUser() {
        // Only a value of exactly 1 counts.
        return videoOntab == 1;
    }
}
