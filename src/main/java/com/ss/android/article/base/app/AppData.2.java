package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.common.utility.io.IoUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.app.PromptDialog;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.settings.SettingsFetchTask;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.util.ReadyGate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends BaseAppData implements UserActionManager.ActionListener, ShareFlagHolder, AppLog.ConfigListener, LocateHelper.LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect2;
    private static String channelName;
    private static boolean testMode = false;
    protected int categoryTipDuration;
    protected String topSearchBarTipsStyle;
    private int pendingUpdate;
    private int abArchitectureType;
    private boolean nightModeOn;
    private long firstRefreshAdExpiredSec;
    private int cacheIndex;
    private String currentCityName;
    volatile boolean anrHijackDone;
    private String loginDialogStrategy;
    protected boolean backRefresh = true;
    protected int refreshMode = 0;
    protected int updateBadgeInterval = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
    protected int[] columnWidths = null;
    protected int allowDownloadBaofeng = 1;
    protected int lastHintBaofengVersion = 0;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int defaultTabEnabled = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int settingFlags = 0;
    protected int categoryType = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int searchIconType = 0;
    protected int searchResultSource = 0;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int imageMode = 0;
    protected int categoryStyle = 0;
    protected int categorySwitchStyle = 0;
    protected int redirectFlag = 1;
    private boolean useInfoStructure = true;
    private int adSlotId = -1;
    private boolean hasAd = false;
    private boolean hasVideo = false;
    private long lastInfoSendTime = 0L;
    private int priorityFlag = -1;
    private boolean hasLogin = false;
    LinkedHashMap<String, CachedItem> articleMap = new LinkedHashMap<>();
    private int videoPreloadingFlag = 0;
    private int videoIsShowToast = 0;
    private int videoPreloadingSize = 0;
    private int videoAutoPlay = 1;
    private int trafficTrackIntervalSec = 60;
    private float webTransformDelaySecFloat = 3.0f;
    private boolean disableWebTransform = false;
    private int singleImageThreshold = 3;
    private int normalThreshold = 2;
    private int abstractThreshold = 4;
    private int postContentThreshold = 3;
    private int articleCommentThreshold = 2;
    private int swipeCount = 5;
    private int swipeLimit = 3;
    private int swipeDelay = 10;
    private String listUiOption = "";
    private String detailUiOption = "";
    protected int firstVersionCode = 0;
    private boolean foreground2 = false;
    private BroadcastReceiver packageReceiver = null;
    long lastRefreshTime = 0L;

    public interface LongCallback {
        void onResult(long value);

        void onResult(long value, boolean flag);
    }

    private static class Record {
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long total;
        public long lastTime;
        public String info;
        public String extra;
        public final String key;

        public Record(String key) {
            this.key = key;
        }

        /**
         * Clears every counter and text field but keeps key, which is final.
         */
        public void reset() {
            count = 0;
            startTime = 0L;
            endTime = 0L;
            duration = 0L;
            total = 0L;
            lastTime = 0L;
            info = null;
            extra = null;
        }
    }

    /**
     * Returns whether the stored option changed. A missing key or a non-object value resets it to
     * "" and reports true, even if it was already "".
     */
    private boolean applyDetailUiOption(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5979, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5979, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        Logger.d("setting_data", jsonObject.toString());
        if (jsonObject == null || !jsonObject.has("detail_ui_option")) {
            this.detailUiOption = "";
            return true;
        }
        JSONObject optJSONObject = jsonObject.optJSONObject("detail_ui_option");
        if (optJSONObject != null) {
            String jSONObject = optJSONObject.toString();
            // The comparison is on the serialized JSON text, so the same content with a different
            // key order counts as a change.
            boolean z = !jSONObject.equals(this.detailUiOption);
            this.detailUiOption = jSONObject;
            return z;
        }
        this.detailUiOption = "";
        return true;
    }

    private void initAnrTraceHijack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5978, new Class[0], Void.TYPE);
        } else if (!this.anrHijackDone) {
            new CrashInitThread(this, "init_anr_trace_hijack").start();
        }
    }

    private void loadVersionCodes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5984, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5984, new Class[0], Void.TYPE);
            return;
        }
        // Version codes are read from prefs only before initialization, so later calls keep the
        // values already in memory.
        if (!this.initialized) {
            SharedPreferences settingsPrefs = getSettingsPrefs(this.appContext);
            this.lastVersionCode = settingsPrefs.getInt("last_version_code", 0);
            this.lastUpdateVersionCode = settingsPrefs.getInt("last_update_version_code", 0);
            this.prefsLoaded = true;
        }
    }

    private void saveNeedSendInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5985, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5985, new Class[0], Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = getSettingsPrefs(this.appContext).edit();
        // The pending ad flag is persisted under need_send_info_structure so it survives a
        // restart; apply writes it asynchronously.
        edit.putBoolean("need_send_info_structure", this.hasAd);
        IoUtils.apply(edit);
    }

    private void reportLastItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6020, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6020, new Class[0], Void.TYPE);
        } else if (!this.hasLogin) {
            // LinkedHashMap iterates in insertion order, so after the loop c holds the last
            // inserted item, or null if the map is empty.
            Iterator it = this.articleMap.keySet().iterator();
            CachedItem c = null;
            while (it.hasNext()) {
                c = (CachedItem) this.articleMap.get((String) it.next());
            }
            if (c != null) {
                // The flag is set before the async task is queued, so the item is handed off at
                // most once per instance, even if the task later fails.
                this.hasLogin = true;
                AsyncExecutor.execute(new RefreshTask(), new CachedItem[]{c});
            }
        }
    }

    private void unregisterAppInstalledReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6030, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6030, new Class[0], Void.TYPE);
            return;
        }
        // A failure while logging is swallowed so that it never blocks the unregister below.
        try {
            Activity activity = null;
            if (this.currentActivity != null) {
                activity = (Activity) this.currentActivity.get();
            }
            if (activity != null) {
                EventLogger2.onEvent(activity, "detail", "video_app_installed");
            } else {
                AppLog.onEvent(activity, "umeng", "detail", "video_app_installed", 0, 0);
            }
        } catch (Exception e) {
        }
        // The reference is cleared only after a successful unregister, so a repeated call is a
        // no-op, while a failed call keeps the receiver for another try.
        if (this.packageReceiver != null) {
            try {
                this.appContext.unregisterReceiver(this.packageReceiver);
                this.packageReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void reportInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6035, new Class[0], Void.TYPE);
        } else if ((this.hasVideo || this.hasAd) && System.currentTimeMillis() - this.lastInfoSendTime >= 300000 && NetworkUtils2.isNetworkAvailable(this.appContext)) {
            // Slot ids outside 0..2 are sent as 0; for example, the initial -1 is reported as 0.
            int i = this.adSlotId;
            if (i < 0 || i > 2) {
                i = 0;
            }
            // The timestamp is taken before the request starts, so a request that fails or throws
            // still waits out the full 5 minutes before the next try.
            this.lastInfoSendTime = System.currentTimeMillis();
            try {
                JSONObject jSONObject = new JSONObject();
                // The main structure is included only while an ad report is pending; the current
                // structure is always sent.
                if (this.hasAd) {
                    jSONObject.put("main_info_structure", i);
                }
                jSONObject.put("current_info_structure", i);
                new SettingsFetchTask(this.appContext, this.handler2, jSONObject.toString(), true).start();
                EventLogger2.onEvent(this.appContext, "info_structure", "current", i, 0L);
            } catch (Exception e) {
            }
        }
    }

    private void checkRefreshInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6077, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.trafficTrackIntervalSec >= 60 && currentTimeMillis - this.lastRefreshTime < ((long) (this.trafficTrackIntervalSec * 1000))) {
        }
    }

    private void resetRefreshTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6078, new Class[0], Void.TYPE);
            return;
        }
        // Zeroing lastRefreshTime makes the next interval check treat the last refresh as long
        // past.
        checkRefreshInterval();
        this.lastRefreshTime = 0;
    }

    /**
     * Same rules as applyDetailUiOption, for the list option key.
     */
    private boolean applyListUiOption(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5980, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5980, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (jsonObject == null || !jsonObject.has("list_ui_option")) {
            this.listUiOption = "";
            return true;
        }
        JSONObject optJSONObject = jsonObject.optJSONObject("list_ui_option");
        if (optJSONObject != null) {
            String jSONObject = optJSONObject.toString();
            boolean z = !jSONObject.equals(this.listUiOption);
            this.listUiOption = jSONObject;
            return z;
        }
        this.listUiOption = "";
        return true;
    }

    private void trySplashAd(Context context, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5966, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5966, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && !z && ReadyGate.isReady() && SplashAdManager.getInstance(context).shouldShowSplash()) {
            getInstance4().getCommonAppData().getAid();
            Intent intent = new Intent(context, SplashAdActivity.class);
            // The activity is resolved first so that startActivity is never called when nothing
            // can handle the intent.
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                context.startActivity(intent);
            }
        }
    }

    private void handlePendingAction(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6044, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6044, new Class[]{Activity.class}, Void.TYPE);
        } else if (isRecentLocation(activity)) {
            // A cacheIndex of 2 shows the city prompt only when a city name is known, 3 checks
            // whether the location changed, and any other value does nothing.
            switch (this.cacheIndex) {
                case 2:
                    if (!StringUtils.isEmpty(this.currentCityName)) {
                        checkAndShowLocate(activity, this.currentCityName);
                    }
                    break;
                case 3:
                    checkLocateChange(activity);
                    break;
                default:
                    break;
            }
            // Resetting to -1 makes the pending action run once; later calls fall through to the
            // default case.
            this.cacheIndex = -1;
        }
    }

    private void checkLocateChange(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6046, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6046, new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null && new LocateHelper(activity).isLocationChanged()) {
            showLocateChangeDialog(activity);
        }
    }

    private void showLocateChangeDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6047, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6047, new Class[]{Activity.class}, Void.TYPE);
        } else if (ActivityUtils.isAlive(activity)) {
            LocateHelper locateHelper = new LocateHelper(activity);
            PromptDialog promptDialog = new PromptDialog(activity, "locate_change_city");
            promptDialog.setContent(0, AppResources.string.locate_change_city_title, AppResources.string.locate_change_city_message);
            promptDialog.setConfirmButton(AppResources.string.locate_change_city_confirm, new LocationSettingsClickListener(this, activity));
            promptDialog.show();
            // One timestamp is shared by the last-prompt time, prompt type and prompt count, so
            // the three records agree.
            long currentTimeMillis = System.currentTimeMillis();
            locateHelper.setLastPromptTime(currentTimeMillis);
            locateHelper.setPromptType(3, currentTimeMillis);
            locateHelper.addPromptCount(1, currentTimeMillis);
        }
    }

    private boolean isRecentLocation(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6050, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6050, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        } else if (activity == null) {
            return false;
        } else {
            // a located city older than 15 minutes is dropped
            if (System.currentTimeMillis() > LocateRecord.getInstance(activity).getLastLocateTime() + 900000) {
                // A stale location also clears the saved city and drops any pending prompt, so
                // handlePendingAction does nothing for it.
                new LocateHelper(this.appContext).saveLocation("");
                this.cacheIndex = -1;
                return false;
            }
            return true;
        }
    }

    public static void setTestMode(boolean z) {
        testMode = z;
    }

    /**
     * Returns null for an empty string, malformed JSON, a non-array or a zero-length array. Empty
     * elements are skipped, so an array of only empty strings gives an empty list, not null.
     */
    private List<String> parseStringList(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, false, 5962, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, false, 5962, new Class[]{String.class}, List.class);
        } else if (StringUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                JSONArray jSONArray = new JSONArray(str);
                int length = jSONArray.length();
                if (length <= 0) {
                    return null;
                }
                List<String> arrayList = new ArrayList();
                for (int i = 0; i < length; i++) {
                    str = jSONArray.getString(i);
                    if (!StringUtils.isEmpty(str)) {
                        arrayList.add(str);
                    }
                }
                return arrayList;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private void trySearchIconAbTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5956, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5956, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences settingsPrefs = getSettingsPrefs(context);
        if (settingsPrefs != null) {
            // The test runs only when resolveState gives 1. It is skipped when the button setting
            // is already positive or bit 1 of setting_flags is set, and otherwise records a hit
            // with ratio 0.05.
            if (!(resolveState(false) == 1)) {
                Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof old structer");
            } else {
                int searchButtonEnabled = settingsPrefs.getInt("search_button_setting_enabled", -1);
                if (searchButtonEnabled > 0) {
                    Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set searchIconShow: " + searchButtonEnabled);
                } else if ((settingsPrefs.getInt("setting_flags", 0) & 1) > 0) {
                    Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set category_menu ");
                } else {
                    saveAbTestHit(context, 522, "search_button_setting_enabled", 0.05f, 2);
                }
            }
        }
    }

    private void handleInfoStructureResponse(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, false, 6034, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, false, 6034, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The main structure counts as accepted only when the echoed value equals adSlotId.
            // Clearing lastInfoSendTime lets the next pending report skip the 5-minute wait.
            if (jSONObject.has("main_info_structure") && jSONObject.getInt("main_info_structure") == this.adSlotId) {
                this.lastInfoSendTime = 0L;
                this.hasAd = false;
                saveNeedSendInfoStructure();
            }
            // Any echoed current structure clears the video flag, whatever its value.
            if (jSONObject.has("current_info_structure")) {
                this.lastInfoSendTime = 0L;
                this.hasVideo = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the instance lazily from the ItemProducer singleton. It throws
     * IllegalStateException when no producer or AppData is registered yet, so callers need the
     * registry to be populated first.
     */
    public static AppData getInstance4() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, 5947, new Class[0], AppData.class)) {
            return (AppData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, 5947, new Class[0], AppData.class);
        }
        if (instance == null) {
            ItemProducer itemProducer = SingletonRegistry.getInstance(ItemProducer.class);
            if (itemProducer == null || itemProducer.getAppData() == null) {
                throw new IllegalStateException("AppData not init");
            } else {
                instance = itemProducer.getAppData();
            }
        }
        return (AppData) instance;
    }

    private void tryCategoryTabAb(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5957, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5957, new Class[]{Context.class}, Void.TYPE);
        } else {
            saveAbTestHit(context, 521, "category_tab_white_style_enabled", 0.05f, 1);
        }
    }

    // reads the per-kind line limits, keeping the current value for missing keys
    private void parseMaxLinesConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, false, 6083, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, false, 6083, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(str)) {
            try {
                // Malformed JSON leaves every limit unchanged. A key that is present but not an
                // int falls back to the literal default, not to the current value.
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("single_image")) {
                    this.singleImageThreshold = jSONObject.optInt("single_image", 3);
                }
                if (jSONObject.has("normal")) {
                    this.normalThreshold = jSONObject.optInt("normal", 2);
                }
                if (jSONObject.has("article_abstract")) {
                    this.abstractThreshold = jSONObject.optInt("article_abstract", 4);
                }
                if (jSONObject.has("article_post_content")) {
                    this.postContentThreshold = jSONObject.optInt("article_post_content", 3);
                }
                if (jSONObject.has("article_comment")) {
                    this.articleCommentThreshold = jSONObject.optInt("article_comment", 2);
                }
                // The topic keys feed the swipe fields: topic_comment sets swipeCount, topic_title
                // sets swipeLimit and topic_content sets swipeDelay.
                if (jSONObject.has("topic_comment")) {
                    this.swipeCount = jSONObject.optInt("topic_comment", 5);
                }
                if (jSONObject.has("topic_title")) {
                    this.swipeLimit = jSONObject.optInt("topic_title", 3);
                }
                if (jSONObject.has("topic_content")) {
                    this.swipeDelay = jSONObject.optInt("topic_content", 10);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public boolean isMainTabVisible() {
        return foreground2;
    }

    @Override
    public void onAppReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5968, new Class[0], Void.TYPE);
            return;
        }
        super.onAppReady();
        resetRefreshTime();
    }

    public boolean isInstalledVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5972, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5972, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int versionCode = this.commonAppData.getVersionCode();
        // True only when the running version code equals firstVersionCode.
        if (this.firstVersionCode == versionCode) {
            return true;
        }
        return false;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getWebCacheKey() {
        return this.loginDialogStrategy;
    }

    public String getDetailUiOption() {
        return this.detailUiOption;
    }

    public String getListUiOption() {
        return this.listUiOption;
    }

    public float getScrollSpeed() {
        return this.webTransformDelaySecFloat;
    }

    public boolean isWebTransformDisabled() {
        return this.disableWebTransform;
    }

    public boolean isNightModeOn() {
        return this.nightModeOn;
    }

    public long getLastLaunchTime() {
        return this.firstRefreshAdExpiredSec;
    }

    public boolean isShowFeedAd() {
        return this.backRefresh;
    }

    public boolean isDebugFlagOn() {
        return false;
    }

    public boolean isVideoFeedOn() {
        return this.useInfoStructure;
    }

    public boolean hasBadges() {
        return this.videoPreloadingFlag > 0;
    }

    public boolean hasBanners() {
        return this.videoIsShowToast > 0;
    }

    public int getCardCount() {
        return this.videoPreloadingSize;
    }

    public boolean isVideoAutoPlay() {
        return this.videoAutoPlay > 0;
    }

    public boolean hasPendingUpdate() {
        return this.pendingUpdate != 0;
    }

    public int getTabFlags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5987, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5987, new Class[0], Integer.TYPE)).intValue();
        }
        // Bit 1 marks state 1, and bit 4 is added when the instance is also in mode one.
        // abArchitectureType is ORed in only in state 1; for example, with abArchitectureType 2 in
        // mode one the result is 1|4|2 = 7.
        int i = resolveState(false) == 1 ? 1 : 0;
        if (getInstance4().resolveState(false) == 1 && getInstance4().isModeOne()) {
            i |= 4;
        }
        if (resolveState(false) == 1) {
            return i | this.abArchitectureType;
        }
        return i;
    }

    public boolean hasFeatureFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5988, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5988, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Bit 2 is never set by getTabFlags itself, so this is true only when abArchitectureType
        // carries it in state 1.
        return (getTabFlags() & 2) > 0;
    }

    public boolean hasPriority() {
        return this.priorityFlag != 0;
    }

    public boolean hasRedirect() {
        return this.redirectFlag > 0;
    }

    public int getFeedOffset() {
        return this.refreshMode;
    }
}
