/*
 * Keeps the app-wide state that screens and services share: server-pushed settings, push and
 * checkbox consent flags, report option lists, night mode, update hints and the on-disk cache
 * size. A single instance is found through SingletonRegistry's ItemProducer and is then reached
 * through getInstance, inst or getInstance3. Server settings arrive in applySettingsJson, which
 * updates fields and reports whether anything changed; saveSettings and loadSettings keep the same
 * keys in SharedPreferences, and the option lists are rebuilt lazily from the stored JSON strings.
 * Cache size is measured on a CacheSizeThread, whose result is posted to handler2, and requests
 * that arrive during a pass are folded into one follow-up pass. Update hints are rate-limited by
 * pre-download delays and a doubling back-off held in settings preferences.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Message;
import android.webkit.WebView;

import com.bytedance.common.plugin.interfaces.pushmanager.PushSettingManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.io.IoUtils;
import com.bytedance.common.utility.ui.ActivityUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountHelper;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.AppContext;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.callback.types.CursorCallback;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.ManifestData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BitmapUtils;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.listener.FollowStateListener;
import com.ss.android.newmedia.activity.model.ActivityCard;
import com.ss.android.newmedia.alert.AlertManager;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.gecko.RuleConfig;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateChecker;
import com.ss.android.update.UpdateHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAppData extends MediaAppData implements AccountRefreshListener,
        AppHooks.InitHook, AppHooks.EventHook, AppHooks.PageHook, AppLog.ILogSessionHook, AppLog.ConfigListener,
        AppLog.EventHook, UpdateHelper.UpdateListener {
    /**
     * Every PatchProxy.isSupport check in this class is passed this field together with a numeric
     * method id; when it reports a replacement, the call goes through PatchProxy.accessDispatch
     * with the same arguments and the body written below it is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Event type keys that the app's components share, each built from its string name. Most are
     * plain CursorCallback instances, while spipeItemStateChangedType and userStateChangedType use
     * the MediaEventFilter and MediaSignatureGate subclasses.
     */
    public static final CursorCallback feedArticleUmengType = new CursorCallback("TYPE_FEED_ARTICLE_UMENG");
    public static final CursorCallback cityChangeClientType = new CursorCallback(
            "TYPE_CITY_CHANGE_CLIENT");
    public static final CursorCallback commentExtraInfoChangedType = new CursorCallback(
            "TYPE_COMMENT_EXTRA_INFO_CHANGED");
    public static final CursorCallback subscribePgcAddOrDeleteType = new CursorCallback(
            "TYPE_SUBSCRIBE_PGC_ADD_OR_DELTE");
    public static final CursorCallback subscribePgcUpdateType = new CursorCallback(
            "TYPE_SUBSCRIBE_PGC_UPDATE");
    public static final CursorCallback accountRefreshType = new CursorCallback(
            "TYPE_ACCOUNT_REFRESH");
    public static final CursorCallback addArticleCommentFromUpdateType = new CursorCallback(
            "TYPE_ADD_ARTICLE_COMMENT_FROM_UPDATE");
    public static final CursorCallback notifyAppEnterBackgroundType = new CursorCallback(
            "TYPE_NOTIFY_APP_ENTER_BACKGROUND");
    public static final CursorCallback followColdStatusSyncType= new CursorCallback(
            "TYPE_FOLLOW_COLD_STATUS_SYNC");
    public static final CursorCallback removeDongtaiCallbackType= new CursorCallback(
            "TYPE_REMOVE_DONGTAI_CALLBACK");
    public static final CursorCallback shortVideoTabStoryLoadMoreType= new CursorCallback(
            "TYPE_SHORT_VIDEO_TAB_STORY_LOADMORE");

    public static final CursorCallback shortVideoCardLoadMoreType= new CursorCallback(
            "TYPE_SHORT_VIDEO_CARD_LOADMORE");
    public static final CursorCallback shortVideoProfileLoadMoreType= new CursorCallback(
            "TYPE_SHORT_VIDEO_PROFILE_LOADMORE");
    public static final CursorCallback shortVideoCardImpressionType= new CursorCallback(
            "TYPE_SHORT_VIDEO_CARD_IMPRESSION");
    public static final CursorCallback shortVideoDiggType = new CursorCallback("type_short_video_digg");
    public static final CursorCallback shortVideoUndiggType = new CursorCallback("type_short_video_undigg");
    public static final CursorCallback shortVideoDeleteType = new CursorCallback("type_short_video_delete");
	public static final CursorCallback shareMiniVideoType = new CursorCallback("TYPE_SHARE_MINI_VIDEO");
	public static final CursorCallback u11UpdateDetailDeletedType = new CursorCallback("TYPE_U11_UPATE_DETAIL_DELETED");
	public static final CursorCallback openTreasureBoxType = new CursorCallback("TYPE_OPEN_TREASURE_BOX");

	public static final CursorCallback spipeItemStateChangedType = new MediaEventFilter(
            "TYPE_SPIPE_ITEM_STATE_CHANGED");
    public static final CursorCallback enablePostStateChangedType = new CursorCallback(
            "TYPE_ENABLE_POST_STATE_CHANGED");
    public static final CursorCallback userStateChangedType = new MediaSignatureGate(
            "TYPE_USER_STATE_CHANGED");
    public static final CursorCallback refreshGuideTopShowType = new CursorCallback(
            "TYPE_REFRESH_GUIDE_TOP_SHOW");
    public static final CursorCallback popUiShowStateChangedType = new CursorCallback(
            "__TYPE_POP_UI_SHOW_STATE_CHANGED__");
    public static final CursorCallback deleteAnswerType = new CursorCallback(
            "TYPE_DELETE_ANSWER");
    public static final CursorCallback fontSizeChangeType = new CursorCallback(
            "TYPE_FONT_SIZE_CHANGE");
    public static final CursorCallback diggBuryChangeType = new CursorCallback(
            "TYPE_DIGG_BURY_CHANGE");
    public static final CursorCallback articleSubOrUnsubType = new CursorCallback(
            "TYPE_ARTICLE_SUB_OR_UNSUB");
    public static final CursorCallback videoSubOrUnsubType = new CursorCallback(
            "TYPE_VIDEO_SUB_OR_UNSUB");
    public static final CursorCallback shortVideoExitType = new CursorCallback(
            "TYPE_SHORT_VIDEO_EXIT");
    public static final CursorCallback shortVideoLocationType = new CursorCallback(
            "TYPE_SHORT_VIDEO_LOCATION");
    public static final CursorCallback shortVideoDoScrollType = new CursorCallback(
            "TYPE_SHORT_VIDEO_DO_SCROLL");
    public static final CursorCallback shortVideoLoadMoreType = new CursorCallback(
            "TYPE_SHORT_VIDEO_LOADMORE");
    public static final CursorCallback shortVideoSyncDataType = new CursorCallback(
            "TYPE_SHORT_VIDEO_SYNC_DATA");
    public static final CursorCallback shortVideoDislikeOrDeleteType = new CursorCallback(
            "TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE");
    public static final CursorCallback favoriteUgcDataSyncType = new CursorCallback(
            "TYPE_FAVORITE_UGC_DATA_SYNC");
	public static final CursorCallback shortVideoTransinfoInType = new CursorCallback(
			"type_short_video_transinfo_in");
    public static final CursorCallback FOLLOW_EVENT = new CursorCallback("TYPE_FOLLOW");
    public static final CursorCallback DETAIL_FOLLOW_EVENT = new CursorCallback("TYPE_DETAIL_FOLLOW");
    public static final CursorCallback EVENT_DIGG_BURY = new CursorCallback("TYPE_DIGG_BURY");
    public static final CursorCallback EVENT_ITEM_ACTION = new CursorCallback("TYPE_ITEM_ACTION");
    public static final CursorCallback COMMENT_SENT = new CursorCallback("TYPE_COMMENT_SENT");
    public static final CursorCallback refreshCategoryType = new CursorCallback("TYPE_REFRESH_CATEGORY");
    public static final CursorCallback detailSlideSyncDataType = new CursorCallback(
            "TYPE_DETAIL_SLIDE_SYNC_DATA");
    public static final CursorCallback detailSlideSyncEndType = new CursorCallback(
            "TYPE_DETAIL_SLIDE_SYNC_END");

    protected static PorterDuffColorFilter tintFilter;

    /**
     * A 4x5 color matrix with one row per channel: the red, green and blue rows each keep only
     * their own channel scaled by 0.5, and the alpha row keeps alpha at 1.0. A pixel (200, 100,
     * 40, 255) becomes (100, 50, 20, 255).
     */
    protected static final ColorFilter grayFilter = new ColorMatrixColorFilter(new float[] {
                0.5F, 0, 0, 0, 0, 0, 0.5F, 0, 0, 0, 0, 0, 0.5F, 0, 0, 0, 0, 0, 1.0F, 0 });

    /**
     * Set once by the constructor's first string argument; initAnalytics copies it into
     * BitmapUtils.channelName.
     */
    protected final String channelName;
    /**
     * Created in the constructor around appContext. onActivityPaused and pauseRedbadge both pass
     * the paused activity to it, and onAppReady calls getPrefs on it.
     */
    protected final AlertManager appLifecycleHelper;
    /**
     * These four strings hold the JSON array text that applySettingsJson received for each report
     * key. saveSettings and loadSettings store them under the same keys, and the matching list
     * below is parsed from them on demand.
     */
    protected String reportOptions;
    protected String reportUserOptions;
    protected String reportVideoOptions;
    protected String reportCommentOptions;
    protected String wxAppId;
    /**
     * Parsed caches of the option strings; null means "parse again on next access".
     * applySettingsJson sets a list to null whenever its string changes, so a getter never returns
     * a list parsed from stale text.
     */
    protected List<ActivityCard> reportOptionList;
    protected List<ActivityCard> userOptionList;
    protected List<ActivityCard> videoOptionList;
    protected List<ActivityCard> commentOptionList;
    protected AccountHelper accountHelper;

    protected boolean interactive;
    protected boolean deviceManagerShown = false;
    protected long launchTime = 0;

    protected boolean firstStart = true;
    protected long startTimeMillis = 0;

    /**
     * Written by applySettingsJson from "load_thirdparty_lib", falling back to -1 when the key is
     * absent; a change to it does not count as a settings change.
     */
    protected int thirdPartyLibFlag = -1;

    protected boolean guideShown = false;
    protected String pendingTitle = "";

    protected long lastRequestTime = 0;
    protected long lastHintTime2 = 0;

    /**
     * Size reported by the image cache through setCacheSize. computeCacheSize adds it to
     * cacheSizeBase, and CacheSizeThread sets it back to 0 when a fresh disk count is stored.
     */
    public final static AtomicLong globalCacheSize = new AtomicLong();

    /**
     * -1 means no forced orientation; applyScreenOrientation only acts on other values.
     */
    protected int screenOrientation = -1;

    /**
     * Cached 0/1 flags, with -1 meaning "not read from app_setting yet". They are read and written
     * only inside static synchronized methods, so the check-then-write in each setter cannot
     * interleave with another caller.
     */
    private static int confirmPushState = -1;
    private static int selectCheckboxState = -1;

    /**
     * Guards pendingCacheRequests, completedCacheRequests, cacheCalcRunning and cacheCalcRef.
     * pending is never less than completed.
     */
    private final Object cacheLock = new Object();
    /**
     * pendingCacheRequests counts every requestCacheSize call that had a BitmapUtils.
     * completedCacheRequests is the count that the pass now running, or the last one, was started
     * for; a gap between the two means another pass is owed.
     */
    private int pendingCacheRequests = 0;
    private int completedCacheRequests = 0;
    /**
     * True from the moment a CacheSizeThread is started until notifyCacheSizeReady finds no
     * outstanding requests, or finds the weak reference cleared.
     */
    private boolean cacheCalcRunning = false;
    /**
     * Last disk size measured by CacheSizeThread; computeCacheSize adds globalCacheSize to it.
     */
    private final AtomicLong cacheSizeBase = new AtomicLong(0);
    /**
     * Becomes true once the first CacheSizeThread finishes and stays true afterwards.
     */
    private boolean cacheSizeReady = false;

    /**
     * Volatile because onTimeSync writes it, and it may be read from other threads.
     */
    private volatile long pendingEventTime;

    /**
     * When true, checkPreDownload returns at once. checkHintUpdate sets it after it shows a hint,
     * while onCheckUpdate and checkHintUpdate clear it.
     */
    private boolean preDownloadChecked = false;

    /**
     * Written from "appsee_enable"; isAppseeEnabled treats any value above 0 as on.
     */
    private int appseeEnable = 0;

    /**
     * Weak, so a BitmapUtils that is no longer in use is not kept alive for a follow-up pass. If
     * it has been collected, notifyCacheSizeReady stops instead of starting the next thread.
     */
    private WeakReference<BitmapUtils> cacheCalcRef;

    /**
     * Posted to handler2 at the end of each CacheSizeThread run.
     */
    private final Runnable cacheSizeDoneTask = new DeferredCallbackRunner(this);

    /**
     * Receivers of the combined cache size, managed by addCacheSizeCallback and
     * removeCacheSizeCallback.
     */
    private final ListenerList<CacheSizeCallback> cacheCalcListeners = new ListenerList();
    protected ListenerList<Object> stateListeners2 = new ListenerList();

    private boolean nightModeOn = false;

    private final ListenerList<FollowStateListener> mainListeners = new ListenerList();
    private final ListenerList<Object> otherListeners = new ListenerList();
    public int bottomTabIndex = 0;
    public int bottomTabState = 0;
    public int bottomTabCount = 0;
    public int bottomTabBadge = 0;

    /**
     * Update mode: -1 and 0 turn updates off in isUpdateEnabled and createUpdateChecker, 1 also
     * allows hints, and 2 selects MMUpdateChecker by reflection. The starting value depends on
     * featureSwitchOne, and loadSettings uses the same default.
     */
    private int updateSdkMode = featureSwitchOne ? 2 : -1;
    /**
     * "use_sys_notification_style"; shouldShowAlert is true for any value above 0.
     */
    private int notificationStyle = 0;
    /**
     * "ssl_error_handle", exposed through getSslErrorHandle; applySettingsJson only accepts values
     * above -1.
     */
    private int sslErrorHandle = 0;

    protected boolean enabledFlag = true;

    /**
     * Built in the constructor; if construction throws, the field stays null.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Stores the push consent as 0 or 1, and only acts when the value differs from the cache.
     * While the cache still holds -1, the first call therefore always writes. It persists
     * "confirm_push" in app_setting and tells PushSettingManager whether network use is allowed.
     * Any exception is swallowed, and by then the cache may already hold the new value.
     */
    public static synchronized void setConfirmPush(Context context, boolean paramBoolean) {
        if (PatchProxy.isSupport(new Object[] { context, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, null,
                    quickRedirect, true, 18329, new Class[] { Context.class, boolean.class },
                    Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) },
                    null, quickRedirect, true, 18329, new Class[] { Context.class, boolean.class },
                    Void.TYPE);
            return;
        }
        try {
            int state;
            if (paramBoolean) {
                state = 1;
            } else {
                state = 0;
            }
            if (confirmPushState != state) {
                // The cache is updated before the preference write, so isConfirmPush sees the new
                // value even if apply has not yet reached disk.
                confirmPushState = state;
                SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                editor.putInt("confirm_push", confirmPushState);
                IoUtils.apply(editor);
                // confirmPushState > 0 turns a stored 1 into allow-network true and a stored 0
                // into false.
                PushSettingManager.getInstance().notifyAllowNetwork(context, confirmPushState > 0);
            }
            return;
        } catch (Exception localException) {
        }
    }

    /**
     * Reads the JSON array under paramString1 as text and compares it with the previous text
     * paramString2. Slot 0 of the flag array is set to true when they differ, and the new text is
     * then returned. When the key is absent or not an array, the new text is null, so a previously
     * stored string counts as changed and is replaced by null. When both match, the old string
     * object is returned and the flag stays false.
     */
    private String parseOptionString(boolean[] paramArrayOfBoolean, JSONObject jsonObject, String paramString1, String paramString2) {
        String str;
        if (PatchProxy.isSupport(new Object[] { paramArrayOfBoolean, jsonObject, paramString1, paramString2 }, this, quickRedirect, false, 18346, new Class[] { boolean[].class, JSONObject.class, String.class, String.class }, String.class)) {
            str = (String)PatchProxy.accessDispatch(new Object[] { paramArrayOfBoolean, jsonObject, paramString1, paramString2 }, this, quickRedirect, false, 18346, new Class[] { boolean[].class, JSONObject.class, String.class, String.class }, String.class);
        } else {
            // The flag is reset on every call, so applySettingsJson can reuse one array for each
            // key in turn.
            paramArrayOfBoolean[0] = false;
            str = null;
            try {
                JSONArray jsonArray = jsonObject.optJSONArray(paramString1);
                if (jsonArray != null) {
                    str = jsonArray.toString();
                }
            } catch (Exception localException) {
            }
            if (!StringUtils.equal(str, paramString2)) {
                paramArrayOfBoolean[0] = true;
            } else {
                str = paramString2;
            }
        }
        return str;
    }

    /**
     * Stores "select_checkbox" in app_setting only when the value changes. Unlike setConfirmPush,
     * it notifies nothing else, and any exception is swallowed.
     */
    public static synchronized void setSelectCheckbox(Context context, boolean paramBoolean) {
        if (PatchProxy.isSupport(new Object[] { context, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, null,
                    quickRedirect, true, 18331, new Class[] { Context.class, boolean.class },
                    Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) },
                    null, quickRedirect, true, 18331, new Class[] { Context.class, boolean.class },
                    Void.TYPE);
            return;
        }
        int state;
        if (paramBoolean) {
            state = 1;
        } else {
            state = 0;
        }
        try {
            if (selectCheckboxState != state) {
                selectCheckboxState = state;
                SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                editor.putInt("select_checkbox", selectCheckboxState);
                IoUtils.apply(editor);
            }
            return;
        } catch (Exception localException) {
        }
    }

    /**
     * The first string becomes channelName and the second becomes wxAppId. The AlertManager is
     * built last, after super(callbacks) has run, because it is handed this.appContext.
     */
    public BaseAppData(AppCallbacks callbacks, String paramString1, String paramString2) {
        super(callbacks);
        this.channelName = paramString1;
        this.wxAppId = paramString2;
        try {
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        } catch (Exception e) {}
        this.appLifecycleHelper = new AlertManager(this.appContext, this);
    }

    /**
     * Resolves the shared instance lazily. On the first call with instance unset, it asks
     * SingletonRegistry for the ItemProducer and takes its getAppData result. It throws
     * IllegalStateException when no producer is registered. Later calls return the cached
     * instance, cast to BaseAppData.
     */
    public static BaseAppData getInstance3() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18316, new Class[0], BaseAppData.class)) {
            return (BaseAppData)PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18316, new Class[0], BaseAppData.class);
        }
        if (instance == null) {
            ItemProducer localw = SingletonRegistry.getInstance(ItemProducer.class);
            if (localw == null) {
                throw new IllegalStateException("BaseAppData not init");
            }
            instance = localw.getAppData();
        }
        return (BaseAppData)instance;
    }

    /**
     * Same result as getInstance3, including the IllegalStateException before registration.
     */
    public static BaseAppData getInstance() {
        return getInstance3();
    }

    /**
     * Checks only the field, without the registry lookup, so it never throws.
     */
    public static boolean isInitialized2() {
        return instance != null;
    }

    /** An activity that is not resumed through the activity hook (the deep-link router) registers itself as current. */
    public void attachActivity(Activity activity) {
        // A WeakReference, so holding the current activity here does not keep it from being
        // destroyed.
        currentActivity = new WeakReference<>(activity);
    }

    public static BaseAppData inst() {
        return getInstance3();
    }

    /**
     * Whether the welcome (privacy) dialog could not be shown; stored in "app_setting".
     */
    public static boolean isWelcomeFailed(Context context) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("welcome_failed", false);
    }

    /**
     * Written with IoUtils.apply into the same app_setting file and key that isWelcomeFailed
     * reads.
     */
    public static void setWelcomeFailed(Context context, boolean failed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("welcome_failed", failed);
        IoUtils.apply(editor);
    }

    /**
     * Lazily loads the consent flag on first use. With featureSwitchThree set, it reads
     * "confirm_push" from app_setting, defaulting to 0 (off); otherwise it assumes 1 without
     * touching preferences. The result is true only for a cached value above 0, and if an
     * exception escapes, the initial true is returned.
     */
    public static synchronized boolean isConfirmPush(Context context) {
        boolean bool = true;
        if (PatchProxy.isSupport(new Object[] { context }, null, quickRedirect, true, 18328, new Class[] { Context.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { context }, null, quickRedirect, true, 18328, new Class[] { Context.class }, Boolean.TYPE)).booleanValue();
        }
        try {
            if (confirmPushState == -1) {
                if (featureSwitchThree) {
                    confirmPushState = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("confirm_push", 0);
                } else {
                    confirmPushState = 1;
                }
            }
            if (confirmPushState <= 0) {
                bool = false;
            }
        } catch (Exception localException) {}
        return bool;
    }

    /**
     * Loads the flag lazily, like isConfirmPush. With featureSwitchFive set, the stored default is
     * 1 when featureSwitchSeven is on and 0 otherwise; without featureSwitchFive, it assumes 1. It
     * returns true for values above 0 and also when an exception escapes.
     */
    public static synchronized boolean isSelectCheckboxOn(Context context) {
        boolean bool = true;
        if (PatchProxy.isSupport(new Object[] { context }, null, quickRedirect, true, 18330, new Class[] { Context.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { context }, null, quickRedirect, true, 18330, new Class[] { Context.class }, Boolean.TYPE)).booleanValue();
        }
        try {
            if (selectCheckboxState == -1) {
                if (featureSwitchFive) {
                    selectCheckboxState = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("select_checkbox", featureSwitchSeven ? 1 : 0);
                } else {
                    selectCheckboxState = 1;
                }
            }
            if (selectCheckboxState <= 0) {
                bool = false;
            }
        } catch (Exception localException) {}
        return bool;
    }

    public abstract boolean isMainTabVisible();

    /**
     * Once the app is ready, the alert manager's preferences are loaded, then the splash-ad
     * settings for appContext are refreshed, in that order.
     */
    public void onAppReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18344, new Class[0], Void.TYPE);
            return;
        }
        this.appLifecycleHelper.getPrefs();
        SplashAdManager.getSplashAdSetting(this.appContext).refresh();
    }

    /**
     * Asks for a cache size calculation and returns the new request count, or 0 when
     * bitmapUtils is null. At most one CacheSizeThread runs at a time. A request made while
     * one is running is only counted, and notifyCacheSizeReady starts the next pass.
     */
    public int requestCacheSize(BitmapUtils bitmapUtils) {
        int threadRunning = 0;
        if (PatchProxy.isSupport(new Object[] { bitmapUtils }, this, quickRedirect, false, 18351, new Class[] { BitmapUtils.class }, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[] { bitmapUtils }, this, quickRedirect, false, 18351, new Class[] { BitmapUtils.class }, Integer.TYPE)).intValue();
        }
        if (bitmapUtils != null) {
            Logger.debug("BaseAppData", "requestCalcCacheSize " + this.pendingCacheRequests);
            int pendingCount;
            synchronized (this.cacheLock) {
                pendingCount = this.pendingCacheRequests;
                int completedCount = this.completedCacheRequests;
                // While a pass is still in flight, this request must not start a second thread.
                if (this.cacheCalcRunning) {
                    threadRunning = 1;
                }
                // Example: the first call moves pending from 0 to 1 and starts a thread with
                // completed = 1. Two calls during that pass only raise pending to 3.
                // notifyCacheSizeReady then sees 3 != 1 and runs one more pass for both.
                this.pendingCacheRequests = (1 + this.pendingCacheRequests);
                // Replaced even while a pass is running, so any follow-up pass measures the most
                // recent BitmapUtils.
                this.cacheCalcRef = new WeakReference<>(bitmapUtils);
                if (threadRunning == 0) {
                    // The new pass covers every request made so far, so pending and completed are
                    // equal right after a thread starts.
                    this.completedCacheRequests = this.pendingCacheRequests;
                    this.cacheCalcRunning = true;
                    new CacheSizeThread(bitmapUtils).start();
                }
                pendingCount = this.pendingCacheRequests;
            }
            return pendingCount;
        }
        return 0;
    }

    /**
     * The base implementation builds no intent and always returns null.
     */
    public Intent createIntent(Context context, int paramInt1, int paramInt2, JSONObject jsonObject, boolean paramBoolean) {
        return null;
    }

    /**
     * Starts from AppUtil.getWebViewUserAgent and turns null into "". A non-empty agent gets "
     * JsSdk/2" appended, so "Mozilla/5.0 (Linux)" becomes "Mozilla/5.0 (Linux) JsSdk/2". An empty
     * agent stays empty.
     */
    public String buildUserAgent(Context context, WebView webView) {
        String str;
        if (PatchProxy.isSupport(new Object[] { context, webView }, this, quickRedirect, false, 18334, new Class[] { Context.class, WebView.class }, String.class)) {
            str = (String)PatchProxy.accessDispatch(new Object[] { context, webView }, this, quickRedirect, false, 18334, new Class[] { Context.class, WebView.class }, String.class);
        } else {
            str = AppUtil.getWebViewUserAgent(context, webView);
            if (str == null) {
                str = "";
            }
            if (!StringUtils.isEmpty(str)) {
                str = str + " JsSdk/2";
            }
        }
        return str;
    }

    @Override
    public void onSyncEvent(long paramLong, String paramString, JSONObject jsonObject) {
    }

    /**
     * The superclass setup runs first. The channel is then published to BitmapUtils, and
     * startTimeMillis records when analytics started.
     */
    @Override
    public void initAnalytics(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18319, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18319, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        super.initAnalytics(context);
        BitmapUtils.channelName = this.channelName;
        this.startTimeMillis = System.currentTimeMillis();
    }

    public void onStatsEvent(Context context, long paramLong, String paramString1, String paramString2, String paramString3, boolean paramBoolean) {
    }

    /**
     * Writes the same nine keys that loadSettings reads, after the superclass's own keys. The
     * parsed option lists are not stored, because the getters rebuild them from the strings.
     */
    @Override
    public void saveSettings(SharedPreferences.Editor editor)  {
        if (PatchProxy.isSupport(new Object[] { editor }, this, quickRedirect, false, 18366, new Class[] { SharedPreferences.Editor.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { editor }, this, quickRedirect, false, 18366, new Class[] { SharedPreferences.Editor.class }, Void.TYPE);
            return;
        }
        super.saveSettings(editor);
        editor.putString("report_options", this.reportOptions);
        editor.putString("report_user_options", this.reportUserOptions);
        editor.putString("report_video_options", this.reportVideoOptions);
        editor.putString("report_comment_options", this.reportCommentOptions);
        editor.putInt("update_sdk", this.updateSdkMode);
        editor.putInt("use_sys_notification_style", this.notificationStyle);
        editor.putBoolean("key_regist_device_manager_showed", this.deviceManagerShown);
        editor.putInt("appsee_enable", this.appseeEnable);
        editor.putInt("ssl_error_handle", this.sslErrorHandle);
    }

    /**
     * Restores the fields saveSettings wrote. The option strings default to null, so the getters
     * return empty lists until a server payload arrives.
     */
    @Override
    public void loadSettings(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[] { sharedPreferences }, this, quickRedirect, false, 18365, new Class[] { SharedPreferences.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { sharedPreferences }, this, quickRedirect, false, 18365, new Class[] { SharedPreferences.class }, Void.TYPE);
            return;
        }
        super.loadSettings(sharedPreferences);
        this.reportOptions = sharedPreferences.getString("report_options", null);
        this.reportUserOptions = sharedPreferences.getString("report_user_options", null);
        this.reportVideoOptions = sharedPreferences.getString("report_video_options", null);
        this.reportCommentOptions = sharedPreferences.getString("report_comment_options", null);
        // The default matches the field initializer. applySettingsJson uses a different fallback
        // when the key is missing (1 instead of -1 with featureSwitchOne off).
        this.updateSdkMode = sharedPreferences.getInt("update_sdk", featureSwitchOne ? 2 : -1);
        this.notificationStyle = sharedPreferences.getInt("use_sys_notification_style", 0);
        this.deviceManagerShown = sharedPreferences.getBoolean("key_regist_device_manager_showed", false);
        this.appseeEnable = sharedPreferences.getInt("appsee_enable", 0);
        this.sslErrorHandle = sharedPreferences.getInt("ssl_error_handle", 0);
    }

    /**
     * Hands the message to handler2; handleMsg later receives it on that handler's thread.
     */
    public void sendHandlerMessage(Message message) {
        if (PatchProxy.isSupport(new Object[] { message }, this, quickRedirect, false, 18345, new Class[] { Message.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, quickRedirect, false, 18345, new Class[] { Message.class }, Void.TYPE);
            return;
        }
        this.handler2.sendMessage(message);
    }

    /**
     * A null WebView is ignored. An empty agent from buildUserAgent is not applied, so the WebView
     * keeps whatever agent it already had.
     */
    public void applyUserAgent(WebView webView) {
        String str;
        if (PatchProxy.isSupport(new Object[] { webView }, this, quickRedirect, false, 18335, new Class[] { WebView.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { webView }, this, quickRedirect, false, 18335, new Class[] { WebView.class }, Void.TYPE);
            return;
        }
        if (webView != null) {
            str = buildUserAgent(webView.getContext(), webView);
            if (!StringUtils.isEmpty(str)) {
                webView.getSettings().setUserAgentString(str);
            }
        }
    }

    /**
     * The callback is called from notifyCacheSizeReady after each finished pass until it is
     * removed.
     */
    public void addCacheSizeCallback(CacheSizeCallback cacheSizeCallback) {
        if (PatchProxy.isSupport(new Object[] { cacheSizeCallback }, this, quickRedirect, false, 18349, new Class[] { CacheSizeCallback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cacheSizeCallback }, this, quickRedirect, false, 18349, new Class[] { CacheSizeCallback.class }, Void.TYPE);
            return;
        }
        this.cacheCalcListeners.addListener(cacheSizeCallback);
    }

    /**
     * Parses a JSON array of objects, each with an int "type" and a string "text", into
     * ActivityCards and appends them to paramList. Only cards that pass isValid are added. A null
     * or empty string leaves the list untouched.
     */
    public void parseOptionList(String paramString, List<ActivityCard> paramList) {
        if (PatchProxy.isSupport(new Object[] { paramString, paramList }, this, quickRedirect, false, 18339, new Class[] { String.class, List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { paramString, paramList }, this, quickRedirect, false, 18339, new Class[] { String.class, List.class }, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(paramString)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(paramString);
            int i = 0;
            int count = jsonArray.length();
            while (i < count) {
                // A missing "type" or "text", or an element that is not an object, throws; the
                // catch below ends the loop, and the cards added before the bad element stay in
                // the list.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ActivityCard card = new ActivityCard();
                card.id = jsonObject.getInt("type");
                card.text = jsonObject.getString("text");
                if (card.isValid()) {
                    paramList.add(card);
                }
                i++;
            }
        } catch (Exception localException) {
        }
    }

    public void onToggle(String key, boolean value) {
    }

    /**
     * AppLog's hook on each event (NewMediaApp registers the app data as AppLog's event hook): the
     * app data keeps nothing per event.
     */
    @Override
    public void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
    }

    public void onUpdateState(boolean hint, boolean allowed) {
    }

    /**
     * Request code 32973 is consumed here and reported as handled without reaching the superclass;
     * every other code goes to super.onActivityResult.
     */
    @Override
    public boolean onActivityResult(Activity activity, int paramInt1, int paramInt2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{activity, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), intent}, this, quickRedirect, false, 18323, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)) {
			return ((Boolean)PatchProxy.accessDispatch(new Object[]{activity, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), intent}, this, quickRedirect, false, 18323, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)).booleanValue();
        }
        if (paramInt1 == 32973) {
		    return true;
        }
        return super.onActivityResult(activity, paramInt1, paramInt2, intent);
    }

    /**
     * Applies a server settings payload after the superclass has applied its own part. Each report
     * option string that changes clears its cached list. updateSdkMode, notificationStyle,
     * appseeEnable and sslErrorHandle are replaced when the new value differs. The result is true
     * when the superclass or any of these fields reported a change, which tells the caller that a
     * save is needed.
     */
    @Override
    public boolean applySettingsJson(JSONObject jsonObject) {
        boolean changed = false;
        if (PatchProxy.isSupport(new Object[] { jsonObject }, this, quickRedirect, false, 18367, new Class[] { JSONObject.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { jsonObject }, this, quickRedirect, false, 18367, new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
        }
        boolean superChanged = super.applySettingsJson(jsonObject);
        boolean reportOptionsDiffer;
        boolean reportOptionsChanged;
        int updateSdk;
        int notificationStyle;
        int sslErrorHandle;
        // One flag slot is shared by all four parseOptionString calls; each call resets it, so it
        // is read right after each call and before the next.
        boolean[] arrayOfBoolean = new boolean[1];
        // Set on every payload without a change check, so it never affects the returned flag.
        this.thirdPartyLibFlag = jsonObject.optInt("load_thirdparty_lib", -1);
        this.reportOptions = parseOptionString(arrayOfBoolean, jsonObject, "report_options", this.reportOptions);
        reportOptionsDiffer = arrayOfBoolean[0];
        reportOptionsChanged = false;
        if (reportOptionsDiffer) {
            // Nulling the list, rather than clearing it, makes getReportOptions parse the new
            // string on its next call.
            this.reportOptionList = null;
            reportOptionsChanged = true;
        }
        this.reportUserOptions = parseOptionString(arrayOfBoolean, jsonObject, "report_user_options", this.reportUserOptions);
        boolean userOptionsDiffer = arrayOfBoolean[0];
        changed = false;
        if (userOptionsDiffer) {
            this.userOptionList = null;
            changed = true;
        }
        this.reportVideoOptions = parseOptionString(arrayOfBoolean, jsonObject, "report_video_options", this.reportVideoOptions);
        boolean videoOptionsDiffer = arrayOfBoolean[0];
        boolean videoOptionsChanged = false;
        if (videoOptionsDiffer) {
            this.videoOptionList = null;
            videoOptionsChanged = true;
        }
        this.reportCommentOptions = parseOptionString(arrayOfBoolean, jsonObject, "report_comment_options", this.reportCommentOptions);
        // The comment options list is cleared like the others, but its change is folded into the
        // shared changed flag.
        if (arrayOfBoolean[0]) {
            this.commentOptionList = null;
            changed = true;
        }
        // When the key is absent, the mode becomes 2 with featureSwitchOne on and 1 with it off. A
        // payload without "update_sdk" can therefore move a stored -1 to 1 and count as a change.
        updateSdk = jsonObject.optInt("update_sdk", featureSwitchOne ? 2 : 1);
        if (updateSdk != this.updateSdkMode) {
            this.updateSdkMode = updateSdk;
            changed = true;
        }

        // Values from optIntSetting at or below -1 are skipped, so the stored style is kept.
        // Example: with a current style of 0, a returned 1 sets the field and marks a change,
        // while -1 changes nothing.
        notificationStyle = optIntSetting(jsonObject, "use_sys_notification_style");
        if (notificationStyle > -1) {
            if (notificationStyle != this.notificationStyle) {
                this.notificationStyle = notificationStyle;
                changed = true;
            }
        }

        int appseeValue = optIntSetting(jsonObject, "appsee_enable");
        if (appseeValue > -1) {
            if (appseeValue != this.appseeEnable) {
                this.appseeEnable = appseeValue;
                changed = true;
            }
        }

        // For SSL handling the explicit fallback is 0, so an absent key can reset a stored
        // non-zero value to 0.
        sslErrorHandle = optIntSetting(jsonObject, "ssl_error_handle", 0);
        if (sslErrorHandle > -1) {
            if (sslErrorHandle != this.sslErrorHandle) {
                this.sslErrorHandle = sslErrorHandle;
                changed = true;
            }
        }
        // The non-short-circuit | combines flags that are all computed above; any single true
        // makes the result true.
        return superChanged | (reportOptionsChanged | videoOptionsChanged | changed);
    }

    public void onPreLoad() {
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public int getDefaultTab() {
        return -1;
    }

    /**
     * Adds the impressions that ImpressionHelper has collected to this outgoing event, using the
     * layout that getLayout gives for a null item type.
     */
    @Override
    public void sendEvent(long paramLong, String paramString, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(paramLong), paramString, jsonObject}, this, quickRedirect, false, 18325, new Class[]{Long.TYPE, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(paramLong), paramString, jsonObject}, this, quickRedirect, false, 18325, new Class[]{Long.TYPE, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        ImpressionHelper.getInstance().attachImpressions(paramLong, paramString, jsonObject, getLayout((ItemType) null));
    }

    /**
     * Removes a callback added by addCacheSizeCallback; later passes no longer report to it.
     */
    public void removeCacheSizeCallback(CacheSizeCallback cacheSizeCallback) {
        if (PatchProxy.isSupport(new Object[] { cacheSizeCallback }, this, quickRedirect, false, 18350, new Class[] { CacheSizeCallback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cacheSizeCallback }, this, quickRedirect, false, 18350, new Class[] { CacheSizeCallback.class }, Void.TYPE);
            return;
        }
        this.cacheCalcListeners.removeListener(cacheSizeCallback);
    }

    public int getLayoutId() {
        return 0;
    }

    public Class<? extends LocalSchemeHelper> getSplashClass() {
        return null;
    }

    public String getHomeTabName() {
        return null;
    }

    public Class<? extends Activity> getMainActivityClass2() {
        return null;
    }

    public void onDelayedInit() {
    }

    @Override
    public void onSecondaryInit() {
    }

    public ListenerList<FollowStateListener> getMainListeners() {
        return this.mainListeners;
    }

    public AlertManager getActivityHelper() {
        return this.appLifecycleHelper;
    }

    /**
     * Parses reportOptions into a new list on first use and returns the same list object on every
     * later call until applySettingsJson clears it. The list is mutable and shared, so changes by
     * a caller are seen by everyone.
     */
    public List<ActivityCard> getReportOptions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18336, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18336, new Class[0], List.class);
        }
        if (this.reportOptionList != null) {
            return this.reportOptionList;
        }
        this.reportOptionList = new ArrayList();
        parseOptionList(this.reportOptions, this.reportOptionList);
        return this.reportOptionList;
    }

    /**
     * Same lazy cache as getReportOptions, built from reportVideoOptions.
     */
    public List<ActivityCard> getVideoOptions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18337, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18337, new Class[0], List.class);
        }
        if (this.videoOptionList != null) {
            return this.videoOptionList;
        }
        this.videoOptionList = new ArrayList();
        parseOptionList(this.reportVideoOptions, this.videoOptionList);
        return this.videoOptionList;
    }

    /**
     * Same lazy cache as getReportOptions, built from reportUserOptions.
     */
    public List<ActivityCard> getUserOptions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18338, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18338, new Class[0], List.class);
        }
        if (this.userOptionList != null) {
            return this.userOptionList;
        }
        this.userOptionList = new ArrayList();
        parseOptionList(this.reportUserOptions, this.userOptionList);
        return this.userOptionList;
    }

    /**
     * Builds "v<version> Build <channel>_<release_build>". For version "6.5.0", channel
     * "local_test" and release_build "1234", the result is "v6.5.0 Build local_test_1234". A null
     * version becomes "1.0", and a missing release_build leaves a trailing "_".
     */
    public String getVersionName() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18340, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18340, new Class[0], String.class);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("v");
        String str = this.commonAppData.getVersion();
        if (str == null) {
            str = "1.0";
        }
        stringBuilder.append(str).append(" Build ").append(this.commonAppData.getChannel()).append("_");
        String releaseBuild = ManifestData.getInstance(this.appContext).getString("release_build", "");
        stringBuilder.append(releaseBuild);
        return stringBuilder.toString();
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public int getAppFlagA() {
        return this.appVersionCode;
    }

    public int getAppFlagB() {
        return this.updateVersionCode;
    }

    /**
     * True only for the channels "local_test" and "local_dev". Any exception while reading the
     * channel gives false.
     */
    public boolean isLocalTestEnv() {
        boolean bool = false;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18342, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18342, new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            String str = getCommonAppData().getChannel();
            if (("local_test".equals(str)) || ("local_dev".equals(str))) {
                bool = true;
            }
            return bool;
        } catch (Exception localException) {
        }
        return false;
    }

    /**
     * The value comes from the superclass field activityPauseTime, not from launchTime.
     */
    public long getLaunchTimestamp() {
        return this.activityPauseTime;
    }

    /**
     * Reports the combined size to each listener, passing completedCacheRequests as the request
     * id. Then, under cacheLock, it decides whether the run is over. If no request arrived since
     * the last pass started, the running flag is cleared; otherwise a new pass starts for all
     * outstanding requests, provided the weakly held BitmapUtils still exists. Example: for
     * requests 1, 2 and 3 with one pass running for 1, listeners first receive id 1, and a second
     * pass then starts for 3.
     */
    void notifyCacheSizeReady() {
        int pending;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18347, new Class[0], Void.TYPE);
            return;
        }
        // computeCacheSize is read once, before the loop, so every listener in this round sees the
        // same value.
        long l = computeCacheSize();
        Iterator<CacheSizeCallback> localIterator = this.cacheCalcListeners.iterator();
        CacheSizeCallback callback;
        BitmapUtils bitmapUtils;

        for (;;) {
            if (!localIterator.hasNext()) {
                synchronized (this.cacheLock) {
                    pending = this.pendingCacheRequests;
                    int completed = this.completedCacheRequests;
                    // Equal counts mean every request is covered by the pass that just finished,
                    // so the worker chain ends here and the next requestCacheSize will start a new
                    // thread.
                    if (pending == completed) {
                        this.cacheCalcRunning = false;
                        break;
                    }
                    // Catching up to pending before starting the thread makes the next comparison
                    // succeed unless more requests arrive during that pass.
                    this.completedCacheRequests = this.pendingCacheRequests;
                    bitmapUtils = null;
                    if (this.cacheCalcRef != null) {
                        bitmapUtils = this.cacheCalcRef.get();
                    }
                    // If the reference was cleared, the running flag drops to false and no thread
                    // starts, even though requests were outstanding.
                    this.cacheCalcRunning = bitmapUtils != null;
                    if (bitmapUtils != null) {
                        new CacheSizeThread(bitmapUtils).start();
                    }
                    return;
                }
            }
            callback = localIterator.next();
            if (callback != null) {
                callback.onCacheSizeCalculated(this.completedCacheRequests, l);
            }
        }
    }

    /**
     * Sum of the last disk count and any later size reported by the image cache. For a
     * 50,000,000-byte base and a reported 2,000,000, it returns 52,000,000.
     */
    public long computeCacheSize() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18348, new Class[0], Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18348, new Class[0], Long.TYPE)).longValue();
        }
        return this.cacheSizeBase.get() + globalCacheSize.get();
    }

    /**
     * The image cache reports its size here; it is added to the size counted on disk.
     */
    public void setCacheSize(Context context, long cacheSize) {
        // The value is replaced rather than added to: reports of 3 MB and then 5 MB leave 5 MB.
        // The next CacheSizeThread sets it back to 0.
        globalCacheSize.set(cacheSize);
    }

    /**
     * Read from the settings preferences, and true when the key was never written.
     */
    public boolean isAdEnabled() {
        return getSettingsPrefs(this.appContext).getBoolean("ad_enabled", true);
    }

    /**
     * Both the forward flag and its alert flag default to false; each setter writes one key with
     * IoUtils.apply to the preferences that the getters read.
     */
    public boolean isRepinForwardEnabled() {
        return getSettingsPrefs(this.appContext).getBoolean("repin_forward_enabled", false);
    }

    public void setRepinForwardEnabled(Context context, boolean enabled) {
        IoUtils.apply(getSettingsPrefs(context).edit().putBoolean("repin_forward_enabled", enabled));
    }

    public boolean isRepinForwardAlertShown() {
        return getSettingsPrefs(this.appContext).getBoolean("repin_forward_alert_shown", false);
    }

    public void setRepinForwardAlertShown(Context context, boolean shown) {
        IoUtils.apply(getSettingsPrefs(context).edit().putBoolean("repin_forward_alert_shown", shown));
    }

    /**
     * Tests bit value 8 of the video statistics flag: a flag of 12 (8 + 4) gives true, and a flag
     * of 7 gives false.
     */
    public boolean isVideoHeadCheckEnabled() {
        return (getVideoStatisticsFlag() & 8) > 0;
    }

    /**
     * False until the first CacheSizeThread has stored a disk count; callers can use it to tell a
     * measured 0 from "not measured yet".
     */
    public boolean isCacheSizeReady() {
        return this.cacheSizeReady;
    }

    @Override
    public void onCheckUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18352, new Class[0], Void.TYPE);
            return;
        }
        // A newly found version is checked again (checkPreDownload returns at once when checked).
        this.preDownloadChecked = false;
        // The delay from UpdateHelper is given in seconds and converted to milliseconds for
        // postDelayed on handler2.
        int delaySeconds = UpdateHelper.getInstance().getCheckDelaySeconds();
        this.handler2.postDelayed(new ActivityCheckRunner(this), delaySeconds * 1000);
    }

    /**
     * Carrier channels never pre-download, matched case-insensitively against the current channel.
     * For all other channels, featureSwitchSix being set also turns pre-download off.
     */
    public boolean isPreDownloadAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18356, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18356, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String modelName = this.commonAppData.getChannel();
        for (String name : NewMediaConfig.CARRIER_CHANNELS) {
            if (name.equalsIgnoreCase(modelName)) {
                return false;
            }
        }
        return !featureSwitchSix;
    }

    /**
     * Preset channels never get update hints, and other channels get them only in update mode 1.
     * Mode 2 enables updates but not these hints.
     */
    public boolean isUpdateHintAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18357, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18357, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String modelName = this.commonAppData.getChannel();
        for (String name : NewMediaConfig.PRESET_CHANNELS) {
            if (name.equalsIgnoreCase(modelName)) {
                return false;
            }
        }
        return this.updateSdkMode == 1;
    }

    /**
     * Preset channels are excluded first. After that, every mode except 0 and -1 counts as
     * enabled, including 1, 2 and any other number the server sends.
     */
    public boolean isUpdateEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18358, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18358, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String modelName = this.commonAppData.getChannel();
        for (String name : NewMediaConfig.PRESET_CHANNELS) {
            if (name.equalsIgnoreCase(modelName)) {
                return false;
            }
        }
        if (this.updateSdkMode == 0 || this.updateSdkMode == -1) {
            return false;
        }
        return true;
    }

    /**
     * Chooses the checker from updateSdkMode: modes -1 and 0 get UpdateChecker.EMPTY, mode 2 tries
     * a class loaded by name, and every other mode gets SSUpdateChecker.
     */
    public UpdateChecker createUpdateChecker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18359, new Class[0], UpdateChecker.class)) {
            return (UpdateChecker)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18359, new Class[0], UpdateChecker.class);
        }
        if ((this.updateSdkMode == -1) || (this.updateSdkMode == 0)) {
            return UpdateChecker.EMPTY;
        }
        if (this.updateSdkMode == 2) {
            try {
                // The class is loaded by name, so a build without it fails here. The Throwable is
                // printed and control falls through to SSUpdateChecker, so mode 2 still returns a
                // working checker.
                Class<?> localClass = Class.forName("com.ss.android.common.update.MMUpdateChecker");
                return (UpdateChecker)localClass.newInstance();
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
        }
        return new SSUpdateChecker();
    }

    public boolean isNightMode() {
        return this.nightModeOn;
    }

    public String getWxAppId() {
        return this.wxAppId;
    }

    /**
     * A non-zero unifyApiUseragent makes NetworkUtils2 use getHttpAgent for requests; otherwise
     * null is passed, handing agent choice to NetworkUtils2.
     */
    @Override
    public void applyUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18364, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18364, new Class[0], Void.TYPE);
            return;
        }
        if (unifyApiUseragent != 0) {
			NetworkUtils2.setUserAgent(getHttpAgent());
		} else {
			NetworkUtils2.setUserAgent((String)null);
		}
	}

    /**
     * Returns the NewMediaApp instance rather than an Application passed in to this object.
     */
    @Override
    public Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18368, new Class[0], Application.class)) {
            return (Application)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18368, new Class[0], Application.class);
        }
        return NewMediaApp.getInstance();
    }

    /**
     * The base main activity is BrowserActivity; getMainActivityClass2 is a separate hook that
     * returns null here.
     */
    @Override
    public Class<?> getMainActivityClass() {
        return BrowserActivity.class;
    }

    public boolean isAppseeEnabled() {
        return this.appseeEnable > 0;
    }

    public RuleConfig getCustomHelper() {
        return null;
    }

    public boolean isCustomMode() {
        return false;
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18369, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18369, new Class[0], String.class);
        }
        return SpipeCore.getAppId();
    }

    /**
     * The superclass handles the pause first, then the alert manager is told which activity
     * paused. For a splash activity whose welcome has not been accepted, no further step is taken.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[] { activity }, this, quickRedirect, false, 18322, new Class[] { Activity.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { activity }, this, quickRedirect, false, 18322, new Class[] { Activity.class }, Void.TYPE);
            return;
        }
        super.onActivityPaused(activity);
        this.appLifecycleHelper.onActivityPause(activity);
        if ((activity instanceof AbsSplashActivity) && (!((AbsSplashActivity)activity).isWelcomeAccepted())) {
            // intentionally left empty
        }
    }

    /**
     * True when the stored "use_sys_notification_style" is above 0.
     */
    public boolean shouldShowAlert() {
        return this.notificationStyle > 0;
    }

    public int getSslErrorHandle() {
        return this.sslErrorHandle;
    }

    /**
     * A splash activity allows the SDK only after its welcome has been accepted; every other
     * activity allows it at once.
     */
    @Override
    public boolean isSdkEnabled(Activity activity) {
        if (PatchProxy.isSupport(new Object[] { activity }, this, quickRedirect, false, 18320, new Class[] { Activity.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { activity }, this, quickRedirect, false, 18320, new Class[] { Activity.class }, Boolean.TYPE)).booleanValue();
        }
        if ((activity instanceof AbsSplashActivity)) {
            return ((AbsSplashActivity)activity).isWelcomeAccepted();
        }
        return true;
    }

    /**
     * Each call returns a new JsBridge tied to this app data and the given context; nothing is
     * cached.
     */
    public JsBridge createHelper(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18361, new Class[] { Context.class }, JsBridge.class)) {
            return (JsBridge)PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18361, new Class[] { Context.class }, JsBridge.class);
        }
        return new JsBridge(this, context);
    }

    public void onSomeTime(long paramLong) {
    }

    /**
     * Like onActivityPaused, it runs the superclass step and then notifies the alert manager of
     * the pause.
     */
    @Override
    public void pauseRedbadge(Activity activity) {
        if (PatchProxy.isSupport(new Object[] { activity }, this, quickRedirect, false, 18372, new Class[] { Activity.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { activity }, this, quickRedirect, false, 18372, new Class[] { Activity.class }, Void.TYPE);
            return;
        }
        super.pauseRedbadge(activity);
        this.appLifecycleHelper.onActivityPause(activity);
    }

    public NightModeDialog.Builder createDialogBuilder(Context context) {
        return null;
    }

    public boolean shouldHandleUrl(String paramString) {
        return false;
    }

    /**
     * After the superclass handles the message, message code 103, sent by onTimeSync, runs
     * onDelayedInit on handler2's thread.
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[] { message }, this, quickRedirect, false, 18324, new Class[] { Message.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, quickRedirect, false, 18324, new Class[] { Message.class }, Void.TYPE);
            return;
        }
        super.handleMsg(message);
        switch (message.what) {
        case 103:
            onDelayedInit();
            break;
        }
    }

    /**
     * Each time sync queues message 103, so onDelayedInit runs once per sync. It then passes the
     * server time to ImpressionHelper and keeps it in pendingEventTime.
     */
    @Override
    public void onTimeSync(long paramLong) {
        if (PatchProxy.isSupport(new Object[] { Long.valueOf(paramLong) }, this, quickRedirect, false, 18326, new Class[] { Long.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Long.valueOf(paramLong) }, this, quickRedirect, false, 18326, new Class[] { Long.TYPE }, Void.TYPE);
            return;
        }
        this.handler2.sendEmptyMessage(103);
        ImpressionHelper.getInstance().setTimestamp(paramLong);
        this.pendingEventTime = paramLong;
    }

    /**
     * Loads the superclass settings, then the account data from the same context.
     */
    @Override
    public void reloadSettings(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18317, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18317, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        super.reloadSettings(context);
        SpipeData.getInstance().loadFromPreferences(context);
    }

    /**
     * Saves the superclass settings first, then the account data, mirroring the order in
     * reloadSettings.
     */
    @Override
    public void persistSettings(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18318, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18318, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        super.persistSettings(context);
        SpipeData.getInstance().saveToPreferences(context);
    }

    /**
     * Only an Activity can have its orientation set; other contexts, and screenOrientation -1,
     * leave the orientation as it is.
     */
    public void applyScreenOrientation(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18327, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18327, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        if ((this.screenOrientation != -1) && ((context instanceof Activity))) {
            ActivityUtils.setScreenOrientation((Activity)context, this.screenOrientation);
        }
    }

    public String transformUrl(String paramString) {
        return paramString;
    }

    /**
     * Decides whether to start a pre-download and whether to show the update hint now. A newly
     * seen latest version restarts the pre-download clock. While that clock runs, no hint is
     * shown; after it, hints follow a back-off of 1, 2, 4, 8 and then 16 days per version. Every
     * change to this bookkeeping is persisted in the settings preferences.
     */
    void checkPreDownload(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18353, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18353, new Class[] { Context.class }, Void.TYPE);
            return;
        }
        // A hint already shown through checkHintUpdate makes this check return until the flag is
        // cleared again.
        if (this.preDownloadChecked) {
            return;
        }
        UpdateHelper updateHelper = UpdateHelper.getInstance();
        if (!updateHelper.hasUpdate()) {
            return;
        }

        long now = System.currentTimeMillis();
        int latestVersion = updateHelper.getLatestVersionCode();
        if (updateHelper.isPreDownloadEnabled()) {
            // Delays and the start time are taken from UpdateHelper only when the latest version
            // changes, so repeated checks for the same version keep the first start time.
            if (latestVersion != this.preDownloadVersion) {
                this.preDownloadVersion = latestVersion;
                this.preDownloadDelayDays = updateHelper.getPreDownloadDelayDays();
                this.preDownloadDelaySecond = updateHelper.getPreDownloadDelaySecond();
                this.preDownloadStartTime = now;
                SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
                editor.putInt("pre_download_version", this.preDownloadVersion);
                editor.putInt("pre_download_delay_days", this.preDownloadDelayDays);
                editor.putLong("pre_download_delay_second", this.preDownloadDelaySecond);
                editor.putLong("pre_download_start_time", this.preDownloadStartTime);
                IoUtils.apply(editor);
            }

            if (Logger.isDebugEnabled()) {
                Logger.info("UpdateHelper", "need pre download, version " + this.preDownloadVersion +
                              ", delay " + this.preDownloadDelayDays +
                              ", delay s " + this.preDownloadDelaySecond +
                              ", start " + this.preDownloadStartTime);
            }

            // Downloading starts only when no pre-download info exists yet and the device is on
            // Wi-Fi; on mobile data, a later check retries.
            if ((updateHelper.getPreDownloadInfo() == null) && NetworkUtils2.isWifi(context)) {
                updateHelper.startPreDownload();
                if (Logger.isDebugEnabled()) {
                    Logger.info("UpdateHelper", "begin pre download");
                }
            }
        }

        // A delay in seconds other than -1 takes precedence over the delay in days. Example: with
        // seconds at -1, days at 3 and a start time T, hints stay blocked until T + 259,200,000
        // ms. With seconds at 600 instead, the block ends at T + 600,000 ms. Neither wait applies
        // when pre-download is disabled.
        if (this.preDownloadDelaySecond != -1L) {
            if ((updateHelper.isPreDownloadEnabled()) && (now - this.preDownloadStartTime < 1000L * this.preDownloadDelaySecond)) {
                if (Logger.isDebugEnabled()) {
                    Logger.info("UpdateHelper", "in ore download delay second");
                }
                return;
            }
        } else if ((updateHelper.isPreDownloadEnabled()) && (now - this.preDownloadStartTime < this.preDownloadDelayDays * 24 * 3600 * 1000L)) {
            if (Logger.isDebugEnabled()) {
                Logger.info("UpdateHelper", "in pre download delay");
            }

            return;
        }

        if (Logger.isDebugEnabled()) {
            Logger.info("UpdateHelper", "hint version " + this.lastHintVersion +
                          ", delay " + this.hintVersionDelayDays +
                          ", start " + this.lastHintTime);
        }

        // A new version starts its back-off from zero, so its first hint can show at once.
        if (latestVersion != this.lastHintVersion) {
            this.hintVersionDelayDays = 0;
            this.lastHintTime = 0L;
        }

        // The days are capped at 16 below, so the int product before widening stays at most
        // 1,382,400 seconds. For 2 days, the wait is 172,800,000 ms.
        long hintDelayMillis = this.hintVersionDelayDays * 24 * 3600 * 1000L;
        // Wi-Fi allows a hint even when UpdateHelper's canShowHint says no; off Wi-Fi, canShowHint
        // decides.
        if (now - this.lastHintTime >= hintDelayMillis && (NetworkUtils2.isWifi(context) || updateHelper.canShowHint())) {
            // Back-off sequence per version: 0 becomes 1, then each shown hint doubles it (2, 4,
            // 8, 16), and it stays at 16 from then on.
            if (this.hintVersionDelayDays <= 0) {
                this.hintVersionDelayDays = 1;
            }
            else {
                this.hintVersionDelayDays *= 2;
                if (this.hintVersionDelayDays > 16) {
                    this.hintVersionDelayDays = 16;
                }
            }
            this.lastHintVersion = latestVersion;
            this.lastHintTime = now;
            // The version, the new delay and the time are saved before the hint is shown, so a
            // restart continues the same back-off.
            SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
            editor.putInt("last_hint_version", this.lastHintVersion);
            editor.putInt("hint_version_delay_days", this.hintVersionDelayDays);
            editor.putLong("last_hint_time", this.lastHintTime);
            IoUtils.apply(editor);
            updateHelper.showUpdateHint(context, true);
        }
    }

    @Override
    public void onAccountRefresh(boolean hasAvaliable, int type) {
    }

    /**
     * Like checkPreDownload, this keeps the pre-download bookkeeping and honors the same delay
     * gates. It then shows the hint whenever canShowHint allows it, with no Wi-Fi shortcut and no
     * back-off. It records the version and time but leaves hint_version_delay_days as it was.
     */
    public void checkHintUpdate(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18354, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18354, new Class[] { Context.class }, Void.TYPE);
            return;
        }

        // Clearing the flag first means a call that returns early leaves checkPreDownload free to
        // run its own check.
        this.preDownloadChecked = false;

        UpdateHelper updateManager = UpdateHelper.getInstance();
        if (!updateManager.hasUpdate()) {
            return;
        }

        long now = System.currentTimeMillis();
        int latestVersion = updateManager.getLatestVersionCode();
        if (updateManager.isPreDownloadEnabled()) {
            if (latestVersion != this.preDownloadVersion) {
                this.preDownloadVersion = latestVersion;
                this.preDownloadDelayDays = updateManager.getPreDownloadDelayDays();
                this.preDownloadDelaySecond = updateManager.getPreDownloadDelaySecond();
                this.preDownloadStartTime = now;
                SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
                editor.putInt("pre_download_version", this.preDownloadVersion);
                editor.putInt("pre_download_delay_days", this.preDownloadDelayDays);
                editor.putLong("pre_download_delay_second", this.preDownloadDelaySecond);
                editor.putLong("pre_download_start_time", this.preDownloadStartTime);
                IoUtils.apply(editor);
            }

            if ((updateManager.getPreDownloadInfo() == null) && NetworkUtils2.isWifi(context)) {
                updateManager.startPreDownload();
            }
        }

        // Same gate as in checkPreDownload: seconds take precedence when set, otherwise whole
        // days, and both apply only while pre-download is enabled.
        if (this.preDownloadDelaySecond != -1L) {
            if ((updateManager.isPreDownloadEnabled()) && (now - this.preDownloadStartTime < 1000L * this.preDownloadDelaySecond)) {
                return;
            }
        }
        else if ((updateManager.isPreDownloadEnabled()) && (now - this.preDownloadStartTime < this.preDownloadDelayDays * 24 * 3600 * 1000L)) {
            return;
        }

        if (updateManager.canShowHint()) {
            this.lastHintVersion = latestVersion;
            this.lastHintTime = now;
            SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
            editor.putInt("last_hint_version", this.lastHintVersion);
            editor.putLong("last_hint_time", this.lastHintTime);
            IoUtils.apply(editor);
            updateManager.showUpdateHint(context, true);
            // After a hint shown here, checkPreDownload returns early until onCheckUpdate or
            // another checkHintUpdate call clears the flag.
            preDownloadChecked = true;
        }
    }

    /**
     * Created once with the first context passed in and SpipeData.PLATFORMS; later calls return
     * the same helper whatever context they pass.
     */
    public AccountHelper getAccountManager(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18355, new Class[] { Context.class }, AccountHelper.class)) {
            return (AccountHelper)PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18355, new Class[] { Context.class }, AccountHelper.class);
        }
        if (this.accountHelper == null) {
            this.accountHelper = new AccountHelper(context, SpipeData.PLATFORMS);
        }
        return this.accountHelper;
    }

    /**
     * Returns null when wxAppId is null or empty; otherwise it creates a new API object through
     * WXAPIFactory on every call, with the third argument set to true.
     */
    public IWXAPI createWxApi(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, quickRedirect, false, 18363, new Class[] { Context.class }, IWXAPI.class)) {
            return (IWXAPI)PatchProxy.accessDispatch(new Object[] { context }, this, quickRedirect, false, 18363, new Class[] { Context.class }, IWXAPI.class);
        }
        IWXAPI wxApi = null;
        if (!StringUtils.isEmpty(this.wxAppId)) {
            wxApi = WXAPIFactory.createWXAPI(context, this.wxAppId, true);
        }
        return wxApi;
    }

    public String getPlatformTag() {
        return null;
    }

    public void setInteractive(boolean flag) {
        this.interactive = flag;
    }

    /**
     * Records "night_mode" among the changed setting keys, stores the flag, and forwards it to
     * ThemeDialogs. It also sets needsFirstLaunchInit, so later code treats the next start as
     * needing first-launch setup.
     */
    @Override
    public void onStateChanged(boolean flag) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(flag ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, 18343, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(flag ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, 18343, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        this.changedSettingKeys.add("night_mode");
        this.nightModeOn = flag;
        ThemeDialogs.setNightMode(flag);
        this.needsFirstLaunchInit = true;
    }

    /**
     * Changes only the field: ThemeDialogs is not updated and no changed-key entry is recorded,
     * unlike onStateChanged.
     */
    public void setNightModeFlag(boolean paramBoolean) {
        this.nightModeOn = paramBoolean;
    }

    /**
     * The requestId passed in is completedCacheRequests at the time of the report, and cacheSize
     * is computeCacheSize at that moment.
     */
    public static abstract interface CacheSizeCallback {
        public abstract void onCacheSizeCalculated(int requestId, long cacheSize);
    }

    /**
     * Measures the cache on its own thread so the caller is not blocked. Its result reaches
     * listeners through cacheSizeDoneTask on handler2.
     */
    class CacheSizeThread extends Thread {
        public static ChangeQuickRedirect quickRedirect;
        final BitmapUtils owner;

        public CacheSizeThread(BitmapUtils bitmapUtils) {
            super("CacheSizeThread");
            this.owner = bitmapUtils;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18377, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18377, new Class[0], Void.TYPE);
                return;
            }
            // The start time is used only for the debug log of how long the measurement took.
            long l = System.currentTimeMillis();
            long cacheSize = this.owner.calculateCacheSize();
            Logger.debug("BaseAppData", "calculate cache size time: " + (System.currentTimeMillis() - l));
            // The fresh disk count becomes the base, and the separately reported size is reset to
            // 0. computeCacheSize then returns just the new count until setCacheSize reports
            // again.
            cacheSizeReady = true;
            cacheSizeBase.set(cacheSize);
            globalCacheSize.set(0L);
            // Posting to handler2, rather than calling listeners here, moves the reports and the
            // next-pass decision off this worker thread.
            handler2.post(cacheSizeDoneTask);
        }
    }
}
