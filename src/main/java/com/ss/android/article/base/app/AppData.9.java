package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.bytedance.article.common.setting.SettingsManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.abtest.AbManager;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.app.CellRefJsonFactory;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.offline.WebOfflineConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.device.CpuInfo;
import com.ss.android.device.PerfTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData
        extends BaseAppData
        implements com.ss.android.account.action2.UserActionManager.ActionListener,
        com.ss.android.article.common.share.info.ShareFlagHolder, AppLog.ConfigListener,
        com.ss.android.common.location.LocateHelper.LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect2;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected String topSearchBarTipsStyle;
    protected List<com.ss.android.newmedia.activity.card.ActivityCard> essayReportOptionList;
    protected String essayReportOptions;
    private String forumSettings;
    private String wendaSettings;
    private boolean isFullscreen;
    private int showDislikeTip;
    private int isVivoMultiwindow;
    private boolean isEnabled;
    private String registerPageTitle;
    private String registerButtonText;
    private String loginPageTitle;
    private int detailSearchTabStyle;
    private int videoRedspotFlag;
    private long videoRedspotVersion;
    private int videoAccelerometerRotation;
    private com.ss.android.article.base.feature.model.Article currentItem;
    /**
     * Volatile so a category set on one thread is seen by getVideoUrl on another.
     */
    private volatile String currentCategory;
    private com.bytedance.common.utility.collection.ListenerList<com.ss.android.article.base.feature.model.Article> feedItemCache =
            new com.bytedance.common.utility.collection.ListenerList<>();
    protected long recordedTime = 0L;
    private int adSlotId = -1;
    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int essayCommentDetailEnabled = 0;
    private long pushDlgShowLast = 0L;
    private long perDlgShowLast = 0L;
    private String currentCityName = "";
    private long eventSenderHostRecordTime = 0L;
    private int videoPlayerFlag = 0;
    private int videoPlayUseIpv6 = 0;
    private int videoCellShowPlayCountEnabled = 1;
    private int videoPlayContinueFlag = 0;
    private int videoAutoPlayFlag = 0;
    private int quickLogin = 1;
    private int readWeixinName = 1;
    private int ssSyncAfterLogin = 1;
    private long lastClickVideoTabTime = 0L;
    private int videoTabBubbleInterval = 0;
    private int exitVideoDetailCount = 0;
    private boolean isScrolling = false;
    private long finishTime = 0L;
    private boolean exitVideoDetail = false;
    private int liteCategoryRefresh = 0;
    private int showLiteSubentranceList = 0;
    /**
     * Keyed by the entry key; entries are created on demand by updateEntryEndTime.
     */
    protected final HashMap<String, CacheEntry> cacheEntries = new HashMap<>();
    private TextTemplateHelper locateHelper;
    private com.ss.android.common.util.NetworkStatusMonitor locationProvider;

    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a hot patch is installed for this method, the call is routed to it and the body
            // below is skipped; the same dispatch guard opens the other methods that carry one.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111,
                    new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111,
                        new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String dataString = intent.getDataString();
                    Logger.debug("AppData", "package added: " + dataString);
                    // strip the "package:" prefix of the data string
                    if ("com.storm.smart".equals(dataString.substring(8))) {
                        AppData.this.onVideoPlayerInstalled();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean isFeedRefreshing() {
        return this.showDislikeTip == 1;
    }

    public boolean isAdShown() {
        return this.videoPlayUseIpv6 == 1;
    }

    public boolean isNotLoading() {
        return this.videoPlayerFlag == 0;
    }

    public boolean isPreloadEnabled() {
        return this.videoCellShowPlayCountEnabled == 1;
    }

    public boolean isVideoAutoPlay() {
        return this.videoPlayContinueFlag == 1;
    }

    public boolean isDetailEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6073, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6073, new Class[0], Boolean.TYPE);
        }
        // Both the plugin check and a flag of exactly 1 are required.
        return (com.ss.android.newmedia.plugin.PluginInstaller.isLiteInstalled()) && (this.videoAutoPlayFlag == 1);
    }

    public void updateLastShowTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6075, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6075, new Class[0], Void.TYPE);
            return;
        }
        // The red spot is marked seen by copying its version into finishTime, which makes
        // isNewDataAvailable false until a higher version arrives.
        if (isNewDataAvailable()) {
            this.finishTime = videoRedspotVersion;
            settingsChanged = true;
        }
    }

    public boolean isNewDataAvailable() {
        // New data needs the flag to be exactly 1 and a version strictly greater than the one last
        // marked, so an equal version is not shown again.
        return this.videoRedspotFlag == 1 && this.videoRedspotVersion > this.finishTime;
    }

    public void updateExitVideoCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6076, new Class[0], Void.TYPE);
            return;
        }
        // The bubble window is videoTabBubbleInterval days in milliseconds, widened to long by 24L
        // so the product cannot overflow int; for example 3 days gives 259,200,000 ms. An interval
        // of 0 makes any elapsed time qualify, and isScrolling forces the count to 1 whatever the
        // elapsed time.
        if ((System.currentTimeMillis() - lastClickVideoTabTime) > videoTabBubbleInterval * 24L * 60 * 60 * 1000 || isScrolling) {
            exitVideoDetailCount = 1;
        } else {
            exitVideoDetailCount = 0;
        }
        SharedPreferences sp = getSharedPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("exit_video_detail_count", exitVideoDetailCount);
        com.bytedance.common.utility.compat.IoUtils.apply(editor);

    }

    public boolean isFullscreenEnabled() {
        return this.isFullscreen;
    }

    public boolean isQuickLoginEnabled() {
        return this.quickLogin != 0;
    }

    public boolean isReadWeixinNameEnabled() {
        return this.readWeixinName != 0;
    }

    public boolean isSsSyncAfterLoginEnabled() {
        return this.ssSyncAfterLogin != 0;
    }

    public String getShareTitle() {
        return this.registerPageTitle;
    }

    public String getShareContent() {
        return this.registerButtonText;
    }

    /**
     * Copies three settings into the fields that the mode getters read, so isModeOne, isModeTwo
     * and isImageModeEnabled reflect settings only after this runs.
     */
    public void copyModeState() {
        this.categoryType = this.settingFlags;
        this.imageMode = this.categoryTabWhiteStyleEnabled;
        this.mode = this.searchButtonSettingEnabled;
    }

    public boolean isModeOne() {
        return this.mode == 1;
    }

    public boolean isModeTwo() {
        return this.mode == 2;
    }

    public int getMode() {
        return this.mode;
    }

    public int getStyle() {
        return this.searchResultSource;
    }

    public String getCategory() {
        return this.topSearchBarTipsStyle;
    }

    public boolean isImageModeEnabled() {
        return this.imageMode > 0;
    }

    public boolean isCommentLoadMultiTabEnabled() {
        return this.commentLoadMultiTab > 0;
    }

    @Override
    public int getLayoutId() {
        return this.useImageQqShare;
    }

    public boolean isSplashEnabled() {
        return false;
    }

    public boolean isNightModeEnabled() {
        return false;
    }

    public boolean isBlockedFeature() {
        return false;
    }

    @Override
    public Class<? extends com.ss.android.newmedia.listener.LocalSchemeHelper> getSplashClass() {
        return AdsAppActivity.class;
    }

    @Override
    public String getDefaultShareTemplates() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自#今日头条#）\",\"sina_weibo\": \"【{title:50}】（分享自@今日头条）\",\"qq_weibo\": \"【{title:50}】（分享自@今日头条）\",\"renren_sns\": \"【{title:50}】（分享自@今日头条）\",\"kaixin_sns\": \"【{title:50}】（分享自@今日头条）\"}";
    }

    public String getShareTitleTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6027, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6027, new Class[0], String.class);
        }
        // Index 0 selects the title template; getHomeTabName reads index 1 from the same helper.
        return locateHelper.getTemplate(0);
    }

    @Override
    public String getHomeTabName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6028, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6028, new Class[0], String.class);
        }
        return locateHelper.getTabName(1);
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return null;
    }

    public void onInitialized() {
        return;
    }

    @Override
    public void onDelayedInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6033, new Class[0], Void.TYPE);
            return;
        }
        super.onDelayedInit();
    }

    public int getConfigVersion() {
        return this.adSlotId;
    }

    public List<com.ss.android.newmedia.activity.card.ActivityCard> getChannelList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6036, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6036, new Class[0], List.class);
        }
        List<com.ss.android.newmedia.activity.card.ActivityCard> queueList;
        // The option list is parsed once and cached; later calls return the same list even if
        // essayReportOptions changes, until essayReportOptionList is reset to null.
        if (essayReportOptionList != null) {
            return essayReportOptionList;
        } else {
            essayReportOptionList = new ArrayList<>();
            parseOptionList(essayReportOptions, essayReportOptionList);
            queueList = essayReportOptionList;
        }
        return queueList;
    }

    public boolean isEssayCommentDetailEnabled() {
        return this.essayCommentDetailEnabled > 0;
    }

    public boolean isAllowRegistDeviceManager() {
        return this.keyAllowRegistDeviceManager > 0;
    }

    @Override
    public boolean isShareEnabled() {
        return this.sharedExtendedObjectEnabled > 0;
    }

    public long getDefaultTimestamp() {
        return 0;
    }

    public String getRecentPushTag() {
        String city;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6051, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6051, new Class[0], String.class);
        }
        // The city name expires two days after eventSenderHostRecordTime: 1000 * 60 * 60 * 24 * 2
        // = 172,800,000 ms, which still fits in an int. A record time of 0 always counts as
        // expired.
        if (System.currentTimeMillis() - eventSenderHostRecordTime > 1000 * 60 * 60 * 24 * 2) {
            // Expiry clears both the cached name and its timestamp, so later calls keep returning
            // "" until both are set again.
            city = "";
            this.currentCityName = city;
            eventSenderHostRecordTime = 0;
        } else {
            city = this.currentCityName;
        }
        return city;
    }

    public void setRefreshMode(int refreshMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(refreshMode)}, this, changeQuickRedirect2, false, 5989, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(refreshMode)}, this, changeQuickRedirect2, false, 5989, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The key is recorded before the value changes so the settings save knows which entry
            // to write; setFlowMode follows the same order.
            this.changedSettingKeys.add("refresh_mode");
            this.refreshMode = refreshMode;
            settingsChanged = true;
        }
    }

    public void setPushDialogTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect2, false, 5944, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect2, false, 5944, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Both dialog timestamps are set to the same time and persisted together, so they
            // never differ after this call.
            this.pushDlgShowLast = time;
            this.perDlgShowLast = time;
            SharedPreferences sp = getSharedPrefs(appContext);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("push_dlg_show_last", this.pushDlgShowLast);
            editor.putLong("per_dlg_show_last", perDlgShowLast);
            // apply() is asynchronous, so the values in memory are current at once while the disk
            // write may still be pending.
            com.bytedance.common.utility.compat.IoUtils.apply(editor);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6099, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6099, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        PerfTrace.mark("AppData#onActivityResumed");
        if (activity instanceof com.ss.android.common.app.HostActivity) {
            if (((com.ss.android.common.app.HostActivity) activity).enableMobClick()) {
                com.ss.android.common.stat.ActivityStats.onResume(activity);
            }
        }
        long curTime = System.currentTimeMillis();
        // The activity is held weakly so this long-lived object never keeps a finished activity
        // from being collected.
        currentActivityRef = new WeakReference<>(activity);
        lastResumeTime = curTime;
        // A gap of more than 180,000 ms (three minutes) since the last pause starts a new usage
        // period; shorter gaps keep accumulating into usageDuration.
        if (curTime - lastPauseTime > 180000L) {
            usageDuration = 0L;
        }
        // Session and foreground tracking run only when lifecycle tracking is on; the rating check
        // runs for every non-excluded activity in that case, even if the SDK is not enabled for
        // it.
        if (trackActivityLifecycle) {
            if (isSdkEnabled(activity)) {
                appLifecycleHelper.onResume(activity);
                onSessionResume(activity);
                com.ss.android.foreground.ForegroundTracker.getInstance().onForeground();
            }
            if (!isExcludedActivity(activity)) {
                checkMarketRating(activity);
            }
        }
    }

    public void initApp(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect2, false, 5954, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect2, false, 5954, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Settings are reloaded after the saved version code is handed to AbManager and before the
        // user agent and JSON factory are set up, so those later steps see the reloaded values.
        PerfTrace.mark("AppData#init#Start");
        AbManager.setSavedVersionCode(getUpdateVersionCode());
        reloadSettings(ctx);
        applyUserAgent();
        com.ss.android.common.util.json.JsonUtils.setInstanceFactory(CellRefJsonFactory.getInstance());
        PerfTrace.mark("AppData#init#End");
    }

    public void addPendingItem(com.ss.android.article.base.feature.model.Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect2, false, 6064, new Class[]{com.ss.android.article.base.feature.model.Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect2, false, 6064, new Class[]{com.ss.android.article.base.feature.model.Article.class}, Void.TYPE);
            return;
        }
        // Null items are dropped rather than added to the cache.
        if (item == null) {
            return;
        }
        feedItemCache.add(item);
    }

    public void setWendaHostList(String wendaHostListStr) {
        if (PatchProxy.isSupport(new Object[]{wendaHostListStr}, this, changeQuickRedirect2, false, 5982, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wendaHostListStr}, this, changeQuickRedirect2, false, 5982, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty string leaves the current wenda host list unchanged. Malformed JSON is
        // logged and also leaves it unchanged; a missing key sets it to "".
        if (!com.bytedance.common.utility.StringUtils.isEmpty(wendaHostListStr)) {
            try {
                JSONObject wendaHostListJson = new JSONObject(wendaHostListStr);
                answerHostList = wendaHostListJson.optString("wenda_host_list", "");
                com.ss.android.article.base.feature.feed.presenter.ArticleDetailFetcher.setWendaHosts(parseStringList(answerHostList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateEntryEndTime(String key, long endTime) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(endTime)}, this, changeQuickRedirect2, false, 6013,
                new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(endTime)}, this, changeQuickRedirect2, false, 6013,
                    new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // A null or empty key is ignored.
        if (!com.bytedance.common.utility.StringUtils.isEmpty(key)) {
            CacheEntry entry = cacheEntries.get(key);
            if (entry == null) {
                CacheEntry newEntry = new CacheEntry(key);
                newEntry.endTime = endTime;
                cacheEntries.put(key, newEntry);
            } else if (entry.endTime != endTime) {
                entry.endTime = endTime;
                entry.tag = null;
                entry.url = null;
                entry.duration = 0L;
                entry.lastTime = 0L;
            }
        }
    }

    /**
     * Per-key state kept in cacheEntries. reset() zeroes every field except the key, which is
     * final.
     */
    private static class CacheEntry {
        public final String key;
        public long startTime;
        public long endTime;
        public long duration;
        public long maxTime;
        public String tag;
        public String url;
        public int count;
        public long lastTime;

        public CacheEntry(String key) {
            this.key = key;
        }

        public void reset() {
            this.count = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.duration = 0;
            this.lastTime = 0;
            this.maxTime = 0;
            this.tag = null;
            this.url = null;
        }
    }

    public static interface TimeListener {
        public void onItemChanged(long itemId);

        public void onItemStateChanged(long itemId, boolean isLoadPreLoadData);
    }

    protected int flowMode = 0;
    protected int refreshMode = 0;
    protected int updateBadgeInterval = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected String answerHostList = "";
    protected int useImageQqShare = 1;
    protected int settingFlags = 0;
    protected int categoryType = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int mode = 0;
    protected int searchResultSource = 0;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int imageMode = 0;
    protected int commentLoadMultiTab = 0;

    public int getVivoMultiwindow() {
        return this.isVivoMultiwindow;
    }

    public void setTtplayerIp(boolean pIsEnabled) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, to match the primitive
        // boolean parameter type declared for the dispatch.
        if (PatchProxy.isSupport(new Object[]{new Byte(pIsEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5924, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pIsEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5924, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        isEnabled = pIsEnabled;
        SharedPreferences sp = getSharedPrefs(appContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("ttplayer_ip", isEnabled);
        com.bytedance.common.utility.compat.IoUtils.apply(edit);
    }

    public String getDetailTitle() {
        return this.loginPageTitle;
    }

    public boolean isDetailSearchTabSecondStyle() {
        return this.detailSearchTabStyle == 2;
    }

    public boolean isVideoAccelerometerRotationEnabled() {
        return videoAccelerometerRotation != 0;
    }

    public boolean isResizeWebViewEnabled() {
        return resizeWebView != 0;
    }

    public boolean isReAddWebViewEnabled() {
        return reAddWebView != 0;
    }

    public String getPrimaryUrl() {
        return this.forumSettings;
    }

    public String getSecondaryUrl() {
        return this.wendaSettings;
    }

    public boolean isExitVideoDetail() {
        return exitVideoDetail;
    }

    public com.ss.android.article.base.feature.model.Article getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onSettingsUpdated() {
    }

    private AppSettings appSettings = SettingsManager.obtain(AppSettings.class);
    private AbSettings abSettings = SettingsManager.obtain(AbSettings.class);

    public AppSettings getAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6085, new Class[0], AppSettings.class)) {
            return (AppSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6085, new Class[0], AppSettings.class);
        }
        // Falls back to a new default instance if the settings manager gave null, so callers never
        // receive null; getAbSettings does the same.
        if (appSettings == null) {
            Logger.debug("AppSettings is null.");
            appSettings = new AppSettings();
        }
        return appSettings;
    }

    public AbSettings getAbSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6086, new Class[0], AbSettings.class)) {
            return (AbSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6086, new Class[0], AbSettings.class);
        }
        if (abSettings == null) {
            Logger.debug("AbSettings is null.");
            abSettings = new AbSettings();
        }
        return abSettings;
    }

    public com.ss.android.abtest.ExperimentManager getStatsHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6087, new Class[0], com.ss.android.abtest.ExperimentManager.class)) {
            return (com.ss.android.abtest.ExperimentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6087, new Class[0], com.ss.android.abtest.ExperimentManager.class);
        }
        return com.ss.android.abtest.ExperimentManager.getInstance(getContext());
    }

    public boolean isHighEndDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6088, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6088, new Class[0], Boolean.TYPE);
        }
        // High end means at least 4 cores, a top frequency of at least 2,000,000 (kHz, that is 2
        // GHz) and the second value of the memory info being false.
        return CpuInfo.getCpuCount() >= 4 && CpuInfo.getMaxCpuFreq() >= 2000000 && !(Boolean) CpuInfo.getMemoryInfo(BaseApplication.getInstance()).second;
    }

    public String getVideoUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6089, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6089, new Class[0], String.class);
        }
        // The current category is used only when multi-resolution video is enabled and the value
        // is non-empty; otherwise the default definition string from resources is returned.
        return getAbSettings().isVideoMultiResolutionEnabled() &&
                !TextUtils.isEmpty(currentCategory) ? currentCategory
                : BaseApplication.getInstance().getString(com.ss.android.article.base.R.string.default_video_definition);
    }

    @Override
    public com.ss.android.newmedia.gecko.RuleConfig getCustomHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6090, new Class[0], com.ss.android.newmedia.gecko.RuleConfig.class)) {
            return (com.ss.android.newmedia.gecko.RuleConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6090, new Class[0], com.ss.android.newmedia.gecko.RuleConfig.class);
        }
        return WebOfflineConfig.getInstance();
    }

    public int getPlayCount() {
        return this.liteCategoryRefresh;
    }

    public boolean isFirstOpen() {
        return this.showLiteSubentranceList == 1;
    }

    public NetworkUtils.NetworkType getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6095, new Class[0], NetworkUtils.NetworkType.class)) {
            return (NetworkUtils.NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6095, new Class[0], NetworkUtils.NetworkType.class);
        }
        // Delegates to the monitor; locationProvider must be set before this is called.
        return locationProvider.getNetworkType();
    }

    @Override
    public void onAppStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6097, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6097, new Class[0], Void.TYPE);
        } else {
            com.ss.android.article.common.helper.StartupHelper.onAppStart();
        }
    }

    public void setFlowMode(int flowMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flowMode)}, this, changeQuickRedirect2, false, 5990, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flowMode)}, this, changeQuickRedirect2, false, 5990, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.changedSettingKeys.add("flow_mode");
            this.flowMode = flowMode;
            settingsChanged = true;
        }
    }

    public void setRecordedTime(long recordedTime) {
        this.recordedTime = recordedTime;
    }

    public void checkVersionUpgrade(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false,
                5955, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false,
                    5955, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences sp = getSharedPrefs(context);
        // Upgrade tests run only when the stored code is lower than the current one; a missing
        // entry reads as 0 and so counts as an upgrade. Nothing here writes the new code back.
        if (sp != null) {
            int lastVersion = sp.getInt("last_version_code", 0);
            // An equal or higher stored code skips both A/B tests.
            if (lastVersion < versionCode) {
                Logger.verbose("ab_test", "lastVersion:" + lastVersion + "; currVersion:" + versionCode);
                tryCategoryTabAb(context);
                trySearchIconAbTest(context);
            }
        }

    }

    public void setCurrentItem(com.ss.android.article.base.feature.model.Article currentItem) {
        this.currentItem = currentItem;
    }
}
