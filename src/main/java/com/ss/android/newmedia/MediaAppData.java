/*
 * Holds the app-wide settings state of a media app in one object that getInstance hands out and
 * subclasses complete. Server settings reach applySettingsJson through handleMsg. That method
 * copies each known key into a field and reports whether anything changed. persistSettings and
 * saveSettings then write the fields to the "app_setting" preferences, which loadSettings reads
 * back. Background work (settings sync, settings upload, white-list file download) is started with
 * handler2 on the main looper, and handleMsg handles the result messages and clears the matching
 * in-progress flag. Activity pause hooks add up usage seconds, and the static isAllowNetwork gates
 * analytics setup in initIfAllowed until network use is allowed. Many methods first ask PatchProxy
 * and run their own body only when it reports no support.
 */
package com.ss.android.newmedia;

import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.monitor.VersionMonitor;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.plugin.interfaces.pushmanager.PushSettingManager;
import com.bytedance.common.plugin.interfaces.pushmanager.client.SsRedbadgeManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.common.utility.io.IoUtils;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.bytedance.frameworks.base.registry.ServiceManager;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.facebook.device.yearclass.YearClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.ItemStore;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.HostActivity;
import com.ss.android.common.app.WebViewTweaks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogStarter;
import com.ss.android.common.stats.EventLogger;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.common.util.ApkUtil;
import com.ss.android.common.util.BoundedIdCache;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.message.dialog.ActivityPauseEvent;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemRecord;
import com.ss.android.model.ItemType;
import com.ss.android.model.RequestTask;
import com.ss.android.newmedia.settings.SettingsFetchTask;
import com.ss.android.newmedia.settings.SettingsResult;
import com.ss.android.newmedia.settings.StatusFetchTask;
import com.ss.android.newmedia.dialog.TrackUrl;
import com.ss.android.newmedia.util.ImmLeakFixer;
import com.ss.android.storage.prefs.SpNames;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.usergrowth.AppTrackReader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so handler2 can deliver to handleMsg, and ItemStore so the
 * constructor can register this object with ServiceManager. It also implements the AppHooks app,
 * activity and result hooks, and AppLog.ConfigUpdateListener, whose onConfigUpdate starts the
 * per-launch work. Subclasses supply handleActivityPause, onAppStart, getAbSettings,
 * getAppSettings and isDebugMode.
 */
public abstract class MediaAppData implements WeakHandler.IHandler, ItemStore, AppHooks.AppHook, AppHooks.ActivityHook, AppHooks.ResultHook, AppLog.ConfigUpdateListener {
   private static AppHooks.StatusCallback appStatusCallback;
   protected static PorterDuffColorFilter colorFilter;
   /**
    * Passed to every PatchProxy.isSupport and accessDispatch call in this class. When isSupport
    * returns true, the method takes its result from accessDispatch and skips the local body in its
    * else branch.
    */
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Cached instance; getInstance fills it on first use from the ItemProducer found in
    * SingletonRegistry and returns the same object afterwards.
    */
   protected static MediaAppData instance;
   private static AppHooks.StatusListener statusListener;
   /**
    * Process-wide flags assigned together by setFeatureFlags. In this class only featureSwitchTwo
    * is read: it decides whether isAllowNetwork trusts the stored allow_network value, which
    * defaults to denied, or allows network outright. Because isAllowNetwork resolves its cache
    * only once, the flags have to be set before its first call.
    */
   protected static boolean featureSwitchOne = false;
   protected static boolean featureSwitchTwo = false;
   protected static boolean featureSwitchThree = false;
   protected static boolean featureSwitchFour = false;
   protected static boolean featureSwitchFive = false;
   protected static boolean featureSwitchSix = false;
   protected static boolean featureSwitchSeven = true;
   /**
    * Chooses the fallback for accessedContactConfirmed: false gives 1, both in the field
    * initializer and for a missing preference in loadSettings.
    */
   private static boolean defaultContactDenied = false;
   // -1 until read from preferences, then 0 (denied) or 1 (allowed)
   private static int allowNetwork = -1;
   /**
    * Last settings payload delivered to handleMsg with what 10008; toJson exposes its appSettings
    * object and returns null until the first payload arrives.
    */
   private SettingsResult.Payload pendingSettings;
   /**
    * notifyPendingStatus forwards this value to appStatusCallback only when it is non-zero.
    */
   private volatile int pendingStatus;
   /**
    * Weak reference, so holding it does not keep the activity alive. onActivityPaused compares it
    * with the paused activity and clears it afterwards; getCurrentActivity returns null once it is
    * cleared or collected.
    */
   public WeakReference<Activity> currentActivity;
   protected String lastSendBrowserInfoMd5;
   /**
    * Epoch milliseconds of the first recorded launch. loadSettings replaces a missing (-1) or
    * future value with the current time and sets needsFirstLaunchInit, so the first pause persists
    * it.
    */
   protected long firstLocalActivateTime;
   protected String downloadWhiteListFileUrl;
   protected String downloadWhiteListFileMd5;
   protected String downloadWhiteListFileStr;
   protected long downloadWhiteListFileTime;
   protected long socialAddFriendTime;
   protected int lastHintVersion;
   protected int hintVersionDelayDays;
   protected long lastHintTime;
   /**
    * Set by loadSettings. Until then, checkVersionUpgrade and getSavedVersionCode read
    * last_version_code straight from preferences instead of lastVersionCode, whose value would
    * still be 0.
    */
   protected boolean prefsLoaded;
   protected int preDownloadVersion;
   protected long preDownloadStartTime;
   protected int preDownloadDelayDays;
   protected long preDownloadDelaySecond;
   protected boolean closeActivePushAlert;
   /**
    * Interval fields filled from preferences and from server settings. sendBrowserInfoInterval
    * loads with 10000 as its default, and applySettingsJson never stores less than 10000 in it.
    */
   protected long sendInstallAppsInterval;
   protected long sendRecentAppsInterval;
   protected long sendBrowserInfoInterval;
   protected long lastSendBrowserInfoTime;
   protected boolean lastSendBrowserInfoSuccess;
   /**
    * Last android_hotfix_switch value, 10 when the key is absent; applySettingsJson hands it to
    * statusListener at the end of every call.
    */
   private volatile int androidHotfixSwitch;
   /**
    * Zero until the first applySettingsJson call, so isRetryHtmlLoadEnabled is false before any
    * settings arrive. After that it holds the server value, with 1 as the default. saveSettings
    * does not write it, so it starts at 0 again each process.
    */
   private volatile int retryHtmlLoadSwitch;
   /**
    * Lazily cached by getPrefs from BaseApplication rather than appContext; it names the same
    * app_setting file.
    */
   private SharedPreferences appSettingsPrefs;
   /**
    * In-memory queue of track URLs. loadSettings fills it from failedTrackUrlListStr,
    * appendFailedTrackUrls adds to it, and takeFailedTrackUrls hands the whole list to the caller
    * and leaves null. saveSettings serializes whatever is left at persist time.
    */
   private List<TrackUrl> failedTrackUrls;
   /**
    * Serialized form of failedTrackUrls as stored under failed_track_url_list.
    * parseFailedTrackUrls sets it to null after parsing, and saveSettings rebuilds it before
    * writing.
    */
   private String failedTrackUrlListStr;
   /**
    * Volatile so a value computed on one thread is seen by others; an empty value makes
    * getEscapedUserAgent compute it again.
    */
   private volatile String escapedUserAgent;
   private String adTrackUrlList;
   /**
    * Zero by default, which isApplogRecoveryDisabled reports as disabled. applySettingsJson
    * accepts any server value above -1.
    */
   private volatile int applogRecoverySwitch;
   /**
    * Both counters are increased by onActivityPaused with the same per-pause seconds; nothing in
    * this class resets them.
    */
   public long totalUsageSeconds = 0L;
   public long sessionUsageSeconds = 0L;
   /**
    * onActivityPaused subtracts this from the pause time. This class never writes it, and
    * onActivityResumed here is empty, so it keeps its last value until some other code sets it.
    */
   public volatile long activityResumeTime = 0L;
   public volatile long activityPauseTime = 0L;
   /**
    * Monitor that isAllowInsideDownloadManager holds while reading allowInsideDownloadManager.
    */
   protected final Object syncLock = new Object();
   protected boolean initialized = false;
   /**
    * Set by loadSettings when it invents firstLocalActivateTime. onActivityPaused persists
    * settings once while it is set, and persistSettings clears it on any full write.
    */
   protected boolean needsFirstLaunchInit = false;
   protected int reportHtmlTraffic = 0;
   private boolean appTrackChecked = false;
   /**
    * Keys of user settings changed locally since the last upload. putChangedSettings reads
    * night_mode and repost_favor from it, and uploadSettings clears it right after building the
    * payload, whether or not the send starts.
    */
   protected final Set<String> changedSettingKeys = new HashSet<>();
   /**
    * Upload payload. uploadSettings replaces it with a new object before each build, and
    * addSettingItem writes into whatever object is current.
    */
   protected JSONObject settingsJson = new JSONObject();
   /**
    * True while a SettingsFetchTask upload is in flight; uploadSettings does nothing while it is
    * set, and handleMsg clears it on what 10005 or 10006.
    */
   private boolean settingsUploading = false;
   /**
    * Bounded cache of notification message ids, created with 10. saveSettings persists it under
    * notify_message_ids, and loadSettings restores it.
    */
   protected BoundedIdCache notifyMessageSet = new BoundedIdCache(10);
   protected ListenerList<MediaAppData.StateListener> stateListeners = new ListenerList<>();
   /**
    * Epoch ms of the last applied settings payload; syncSettingsIfDue waits more than 3,600,000 ms
    * (one hour) after it.
    */
   protected long lastSettingsLoadTime = 0L;
   /**
    * Epoch ms of the last started sync; syncSettingsIfDue waits more than 120,000 ms (two minutes)
    * after it, even when that attempt failed.
    */
   protected long lastSyncAttemptTime = 0L;
   /**
    * True from the start of a SettingsResult sync until handleMsg receives what 10008 or 10009; no
    * second sync starts in between.
    */
   protected boolean settingsSyncing = false;
   /**
    * URL prefixes parsed from the interceptUrls JSON text; isInterceptUrl tests each URL against
    * them with startsWith.
    */
   protected List<String> interceptUrlPrefixes = new ArrayList<>();
   /**
    * Substrings parsed from downloadWhiteListRaw and used by isDownloadWhiteListed.
    * whiteListPatterns below comes instead from the separately downloaded file text and serves
    * isTrackWhiteListed.
    */
   protected List<String> downloadWhiteList = new ArrayList<>();
   protected boolean whiteListDownloading = false;
   protected List<String> whiteListPatterns = new ArrayList<>();
   /**
    * Becomes true with the first default settings payload and is persisted. While it is false,
    * syncSettingsIfDue asks SettingsResult for the default set, and applySettingsResult treats the
    * payload as first-default.
    */
   protected boolean defaultSettingLoaded = false;
   protected int keepNotifyCount = 0;
   protected int maxNotifyCount = 0;
   protected int notifyFreshPeriod = 0;
   /**
    * Raw JSON text of the arrays. applySettingsJson compares incoming array text with these
    * strings, so the parsed lists are rebuilt only when the text differs.
    */
   protected String interceptUrls = "";
   protected String downloadWhiteListRaw = "";
   /**
    * -1 means the server has not set the value; isForceJsPermission is true only above 0.
    */
   protected int forceJsPermission = -1;
   protected boolean allowHtmlVideo = true;
   protected int forceNoHwAcceleration = 0;
   /**
    * loadSettings and applySettingsJson push these three values to WebViewTweaks whenever they are
    * loaded or change.
    */
   protected int tweakWebviewBug = -1;
   protected int tweakWebviewDevicemotion = -1;
   protected int tweakWebviewDrawingCache = -1;
   /**
    * applyUserAgent sets the network user agent unless this is exactly 0, so the default -1
    * enables it.
    */
   protected int unifyApiUseragent = -1;
   protected long clearCacheTime = 0L;
   protected String recommend = "";
   protected boolean slideHintShowed = false;
   protected boolean hintFlag = false;
   protected boolean navigationFlag = false;
   protected int lastVersionCode = 0;
   protected int lastUpdateVersionCode = 0;
   protected boolean shareWhenFavor = false;
   protected boolean shareWhenFavorShowed = false;
   protected boolean appShortcutShowed = false;
   protected boolean showRecommendTab = false;
   protected String shareTemplates = "";
   protected boolean reportSendHtml = true;
   protected long lastSignTime = 0L;
   protected int allowBrowserInfo = 0;
   protected boolean hasAgreeProtocol = false;
   protected int allowUmsocial = 1;
   protected int allowInsideDownloadManager = 1;
   protected int allowLauncherAds = 1;
   protected int fixImmMemoryLeak = -1;
   protected int taobaoSdkDisable = 1;
   protected String taobaoSdkTags = "";
   /**
    * Initial values here match the fallbacks that loadSettings uses for missing keys.
    */
   protected long taobaoSdkRefreshInterval = 21600L;
   protected long wapLoadTimeLimitWifi = -1L;
   protected long wapLoadTimeLimitMobile = -1L;
   protected int useWeiboSdk = 1;
   protected boolean hasSetGetuiAlias = false;
   protected int videoStatisticsFlag = 0;
   protected int videoPlayRetryInterval = 15;
   protected int videoPlayRetryPolicy = 1;
   protected int showVideoSeekbar = 1;
   private int videoDiagnosisFlag = 1;
   private boolean pluginAvailableFlag = true;
   private int monitorImageFrescoSwitch = 1;
   private int locationGaodeAsynchronousSwitch = 1;
   private String lastLoginMobile = "";
   /**
    * JSON array of [pattern, replacement] pairs that getMobileRegexRules compiles. The same
    * literal is repeated as the loadSettings default and as the getMobileRegexRules fallback.
    */
   private String mobileRegexAndroid = "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]";
   /**
    * 1 while defaultContactDenied is false; saved and loaded under accessed_contact_confirmed.
    */
   protected int accessedContactConfirmed = !defaultContactDenied ? 1 : 0;
   private int notifyPlatformExpiredPeriod = 5;
   private int hijackInterceptEnable = 1;
   private long hijackInterceptRefreshInterval = 43200L;
   private String litePluginCheckUrl = "";
   /**
    * The self-update's check address from the server's settings; NewMediaApp.getUpdateUrl reads it
    * from "app_setting".
    */
   private String updateCheckUrl = "";
   /**
    * Bound to the main looper, so handleMsg runs on the main thread no matter which thread posts
    * to it. Every background task started here is given this handler.
    */
   protected WeakHandler handler2 = new WeakHandler(Looper.getMainLooper(), this);
   protected final AppCallbacks commonAppData;
   protected final int appVersionCode;
   protected final int updateVersionCode;
   public final Context appContext;

   /**
    * Reads the version codes and the context from commonAppData once. With a null commonAppData,
    * both codes fall back to 1 and appContext stays null, so the methods that reach preferences
    * through appContext, and getCommonAppData, need a non-null argument. Registration with
    * ServiceManager happens here, before any subclass constructor body runs.
    */
   public MediaAppData(AppCallbacks commonAppData) {
      this.commonAppData = commonAppData;
      this.appVersionCode = this.commonAppData != null ? this.commonAppData.getVersionCode() : 1;
      this.updateVersionCode = this.commonAppData != null ? this.commonAppData.getUpdateVersionCode() : 1;
      this.appContext = this.commonAppData != null ? this.commonAppData.getContext() : null;
      ServiceManager.registerService(ItemStore.class, this);
   }

   /**
    * Type 1 selects the small_data_sp file. Type 0 and any other value select app_setting, the
    * file that persistSettings writes.
    */
   public static SharedPreferences getPreferences(Context context, int type) {
      SharedPreferences preferences;
      if(PatchProxy.isSupport(new Object[]{context, Integer.valueOf(type)}, (Object)null, patchRedirect, true, 18404, new Class[]{Context.class, Integer.TYPE}, SharedPreferences.class)) {
         preferences = (SharedPreferences)PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(type)}, (Object)null, patchRedirect, true, 18404, new Class[]{Context.class, Integer.TYPE}, SharedPreferences.class);
      } else if(type == 0) {
         preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
      } else if(type == 1) {
         preferences = context.getSharedPreferences("small_data_sp", Context.MODE_PRIVATE);
      } else {
         preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
      }

      return preferences;
   }

   // Parses a JSON array of [pattern, replacement] pairs.
   private static List<Pair<Pattern, String>> parseUrlRules(String rulesJson) {
      // Builds a fresh list on each call. Inner arrays whose length is not exactly 2 are skipped.
      // A JSON or regex error ends the loop and returns the pairs compiled before it: input
      // [["a","b"],["(","c"]] gives one rule, because the unclosed group in the second pattern
      // throws.
      List<Pair<Pattern, String>> rules;
      if(PatchProxy.isSupport(new Object[]{rulesJson}, (Object)null, patchRedirect, true, 18468, new Class[]{String.class}, List.class)) {
         rules = (List<Pair<Pattern, String>>)PatchProxy.accessDispatch(new Object[]{rulesJson}, (Object)null, patchRedirect, true, 18468, new Class[]{String.class}, List.class);
      } else {
         rules = new ArrayList<>();

         try {
            JSONArray array = new JSONArray(rulesJson);
            for(int i = 0; i < array.length(); ++i) {
               JSONArray pair = array.getJSONArray(i);
               if(pair.length() == 2) {
                  rules.add(Pair.create(Pattern.compile(pair.getString(0)), pair.getString(1)));
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return rules;
   }

   /**
    * Does nothing while the static statusListener is null; applySettingsJson calls it with
    * androidHotfixSwitch.
    */
   private void notifyStatusListener(int status) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(status)}, this, patchRedirect, false, 18482, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status)}, this, patchRedirect, false, 18482, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         if(statusListener != null) {
            statusListener.onStatus(status);
         }

      }
   }

   /**
    * Appends to the list without clearing it, so callers that replace a list clear it first. A
    * null array adds nothing, which lets applySettingsJson pass the result of optJSONArray for a
    * missing key straight in. Empty strings are dropped.
    */
   private void addNonEmptyStrings(JSONArray array, List<String> list) {
      if(PatchProxy.isSupport(new Object[]{array, list}, this, patchRedirect, false, 18434, new Class[]{JSONArray.class, List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{array, list}, this, patchRedirect, false, 18434, new Class[]{JSONArray.class, List.class}, Void.TYPE);
      } else if(array != null) {
         int length = array.length();

         for(int i = 0; i < length; ++i) {
            String value = array.optString(i);
            if(value != null && value.length() > 0) {
               list.add(value);
            }
         }

      }
   }

   /**
    * Only assigns the statics; nothing is reevaluated. isAllowNetwork reads featureSwitchTwo only
    * while allowNetwork is still -1.
    */
   public static void setFeatureFlags(boolean featureSwitchOne, boolean featureSwitchTwo, boolean featureSwitchThree, boolean featureSwitchFour, boolean featureSwitchFive, boolean featureSwitchSix, boolean featureSwitchSeven) {
      MediaAppData.featureSwitchOne = featureSwitchOne;
      MediaAppData.featureSwitchTwo = featureSwitchTwo;
      MediaAppData.featureSwitchThree = featureSwitchThree;
      MediaAppData.featureSwitchFour = featureSwitchFour;
      MediaAppData.featureSwitchFive = featureSwitchFive;
      MediaAppData.featureSwitchSix = featureSwitchSix;
      MediaAppData.featureSwitchSeven = featureSwitchSeven;
   }

   /**
    * Synchronized on the class, like isAllowNetwork, so the check-and-write on allowNetwork cannot
    * interleave with its resolution there. Only a change from the cached value writes
    * allow_network and notifies PushSettingManager, and an unresolved cache of -1 always counts as
    * a change. The cache is assigned before the write, so an exception swallowed below can leave
    * the cache updated but the preference unchanged.
    */
   public static synchronized void setAllowNetwork(Context context, boolean allow) {
      if(PatchProxy.isSupport(new Object[]{context, Byte.valueOf((byte)(allow ? 1 : 0))}, (Object)null, patchRedirect, true, 18415, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf((byte)(allow ? 1 : 0))}, (Object)null, patchRedirect, true, 18415, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
      } else {
         try {
            int value;
            if(allow) {
               value = 1;
            } else {
               value = 0;
            }

            if(allowNetwork != value) {
               allowNetwork = value;
               SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
               editor.putInt("allow_network", allowNetwork);
               IoUtils.apply(editor);
               PushSettingManager.getInstance().notifyAllowNetwork(context, allowNetwork > 0);
            }
         } catch (Exception e) {
            // ignored
         }

      }
   }

   public static PorterDuffColorFilter getColorFilter() {
      return colorFilter;
   }

   /**
    * Lazy lookup without a lock. The first call asks SingletonRegistry for an ItemProducer and
    * caches its getAppData() result; if none is registered, it throws IllegalStateException, so a
    * producer has to be registered before anything reaches here.
    */
   public static MediaAppData getInstance() {
      MediaAppData appData;
      if(PatchProxy.isSupport(new Object[0], (Object)null, patchRedirect, true, 18399, new Class[0], MediaAppData.class)) {
         appData = (MediaAppData)PatchProxy.accessDispatch(new Object[0], (Object)null, patchRedirect, true, 18399, new Class[0], MediaAppData.class);
      } else {
         if(instance == null) {
            ItemProducer provider = SingletonRegistry.getInstance(ItemProducer.class);
            if(provider == null) {
               throw new IllegalStateException("MediaAppData not init");
            }

            instance = provider.getAppData();
         }

         appData = instance;
      }

      return appData;
   }

   /**
    * Runs at most once per instance: appTrackChecked is set before any work, so a failure is not
    * retried on later onConfigUpdate calls. The value is read from the package file only when the
    * stored app_track string is empty; a non-empty stored value is not reapplied here. Any
    * Throwable, such as bad JSON, is swallowed, and only the elapsed milliseconds are logged.
    */
   private void loadAppTrack() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18412, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18412, new Class[0], Void.TYPE);
      } else {
         long startTime = System.currentTimeMillis();

         try {
            if(this.appTrackChecked) {
               return;
            }

            this.appTrackChecked = true;
            if(TextUtils.isEmpty(BaseApplication.getInstance().getSharedPreferences(SpNames.getAppTrackSpName(), Context.MODE_PRIVATE).getString("app_track", ""))) {
               // ApkUtil reads the value from the package file first; AppTrackReader is the
               // fallback when that returns empty.
               String appTrack = ApkUtil.getApkBlockValue(this.appContext.getPackageCodePath(), 1903654776);
               if(TextUtils.isEmpty(appTrack)) {
                  appTrack = AppTrackReader.read(this.appContext.getPackageCodePath());
               }

               if(!TextUtils.isEmpty(appTrack)) {
                  AppLog.setAppTrack(new JSONObject(appTrack));
               }

               if(Logger.debug()) {
                  Logger.d("MediaAppData", "onConfigUpdate: appTrack = " + appTrack);
               }
            }
         } catch (Throwable e) {
            // ignored
         }

         Logger.d("MediaAppData", "time : " + (System.currentTimeMillis() - startTime));
      }
   }

   /**
    * Each TrackUrl becomes one JSON string element, giving the array-of-strings shape that
    * parseFailedTrackUrls expects. A null or empty queue gives "" rather than "[]", which clears
    * the stored value.
    */
   private String serializeFailedTrackUrls() {
      String result;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18458, new Class[0], String.class)) {
         result = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18458, new Class[0], String.class);
      } else if(this.failedTrackUrls != null && this.failedTrackUrls.size() > 0) {
         JSONArray array = new JSONArray();
         for(TrackUrl trackUrl : this.failedTrackUrls) {
            array.put(TrackUrl.toJsonString(trackUrl));
         }

         result = array.toString();
      } else {
         result = "";
      }

      return result;
   }

   /**
    * Reverse of serializeFailedTrackUrls: only string elements are decoded, and a JSON error keeps
    * the entries read before it. An empty string returns null, so failedTrackUrls stays null until
    * appendFailedTrackUrls creates a list. Setting the string to null afterwards means it is
    * parsed at most once per load.
    */
   private List<TrackUrl> parseFailedTrackUrls() {
      List<TrackUrl> result;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18459, new Class[0], List.class)) {
         result = (List<TrackUrl>)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18459, new Class[0], List.class);
      } else if(this.failedTrackUrlListStr != null && !StringUtils.isEmpty(this.failedTrackUrlListStr)) {
         List<TrackUrl> list = new ArrayList<>();

         try {
            JSONArray array = new JSONArray(this.failedTrackUrlListStr);
            int length = array.length();

            for(int i = 0; i < length; ++i) {
               if(array.opt(i) instanceof String) {
                  list.add(TrackUrl.fromJsonString(array.optString(i)));
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.failedTrackUrlListStr = null;
         result = list;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Replaces whiteListPatterns only when the downloaded file text is a non-empty JSON array.
    * Empty text, an empty array or a parse error keep the previous patterns, and
    * isTrackWhiteListed keeps using them.
    */
   private void parseDownloadWhiteList() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18464, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18464, new Class[0], Void.TYPE);
      } else {
         if(!StringUtils.isEmpty(this.downloadWhiteListFileStr)) {
            try {
               JSONArray array = new JSONArray(this.downloadWhiteListFileStr);
               if(array != null && array.length() > 0) {
                  this.whiteListPatterns.clear();
                  this.addNonEmptyStrings(array, this.whiteListPatterns);
               }
            } catch (Exception e) {
               // ignored
            }
         }

      }
   }

   /**
    * Only a set appStatusCallback and a non-zero pendingStatus trigger the callback; handleMsg
    * calls this on what 102.
    */
   private void notifyPendingStatus() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18481, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18481, new Class[0], Void.TYPE);
      } else {
         if(appStatusCallback != null && this.pendingStatus != 0) {
            appStatusCallback.onStatus(this.pendingStatus);
         }

      }
   }

   /**
    * Writes the URL at once to MultiProcessSharedProvider, a store separate from app_setting.
    * applySettingsJson calls this without setting its changed result, and saveSettings also writes
    * the same key to app_setting on the next full persist.
    */
   private void saveLitePluginCheckUrl() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18485, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18485, new Class[0], Void.TYPE);
      } else {
         try {
            MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.getSharedPrefs(this.appContext).edit();
            editor.putString("lite_plugin_check_url", this.litePluginCheckUrl);
            editor.apply();
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Resolves allowNetwork once. With featureSwitchTwo set, the stored allow_network decides, and
    * a missing key counts as denied (0); otherwise network is allowed (1). In both cases
    * PushSettingManager is told, and AppLogStarter is started if it is not running. Later calls
    * only read the cache, so a later setAllowNetwork(true) does not start AppLogStarter here.
    */
   public static synchronized boolean isAllowNetwork(Context context) {
      boolean allowed;
      if(PatchProxy.isSupport(new Object[]{context}, (Object)null, patchRedirect, true, 18414, new Class[]{Context.class}, Boolean.TYPE)) {
         allowed = ((Boolean)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, patchRedirect, true, 18414, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
      } else {
         try {
            if(allowNetwork == -1) {
               if(featureSwitchTwo) {
                  allowNetwork = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("allow_network", 0);
                  PushSettingManager.getInstance().notifyAllowNetwork(context, allowNetwork > 0);
               } else {
                  allowNetwork = 1;
                  PushSettingManager.getInstance().notifyAllowNetwork(context, allowNetwork > 0);
               }

               if(!AppLogStarter.getInstance(context).isStarted()) {
                  AppLogStarter.getInstance(context).start();
                  AppLogStarter.getInstance(context).setAppContext(getInstance().getCommonAppData());
               }
            }

            // Any exception above, including IllegalStateException from getInstance when no
            // ItemProducer is registered, sends control to the catch, which reports true whatever
            // allowNetwork already holds.
            allowed = allowNetwork > 0;
         } catch (Exception e) {
            allowed = true;
         }
      }

      return allowed;
   }

   /**
    * -1 marks a missing or non-numeric key. applySettingsJson relies on this: keys guarded by
    * value >= 0 or > 0 keep their field, while unguarded keys store the -1.
    */
   public int optIntSetting(JSONObject settings, String key) {
      int value;
      if(PatchProxy.isSupport(new Object[]{settings, key}, this, patchRedirect, false, 18429, new Class[]{JSONObject.class, String.class}, Integer.TYPE)) {
         value = ((Integer)PatchProxy.accessDispatch(new Object[]{settings, key}, this, patchRedirect, false, 18429, new Class[]{JSONObject.class, String.class}, Integer.TYPE)).intValue();
      } else {
         value = settings.optInt(key, -1);
      }

      return value;
   }

   public int optIntSetting(JSONObject settings, String key, int defaultValue) {
      int value;
      if(PatchProxy.isSupport(new Object[]{settings, key, Integer.valueOf(defaultValue)}, this, patchRedirect, false, 18430, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE)) {
         value = ((Integer)PatchProxy.accessDispatch(new Object[]{settings, key, Integer.valueOf(defaultValue)}, this, patchRedirect, false, 18430, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
      } else {
         value = settings.optInt(key, defaultValue);
      }

      return value;
   }

   /**
    * Builds a key for the notifyMessageSet helpers below, copying id and time exactly as given.
    */
   public BoundedIdCache.IdEntry createNotifyMessage(long id, long time) {
      BoundedIdCache.IdEntry entry;
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(id), Long.valueOf(time)}, this, patchRedirect, false, 18425, new Class[]{Long.TYPE, Long.TYPE}, BoundedIdCache.IdEntry.class)) {
         entry = (BoundedIdCache.IdEntry)PatchProxy.accessDispatch(new Object[]{Long.valueOf(id), Long.valueOf(time)}, this, patchRedirect, false, 18425, new Class[]{Long.TYPE, Long.TYPE}, BoundedIdCache.IdEntry.class);
      } else {
         entry = new BoundedIdCache.IdEntry();
         entry.id = id;
         entry.time = time;
      }

      return entry;
   }

   /**
    * Returns null here. That makes queryItemRecords, queryItemActionsV3 and getNextRequestTask
    * return null, and addRequestTask, deleteRequestTask, deleteItemRecords and deleteItemActionsV3
    * do nothing, unless this is overridden. Each of them passes a null ItemType.
    */
   @Override
   public ActionDbHelper getLayout(ItemType type) {
      return null;
   }

   public List<ItemRecord> queryItemRecords(long id, int count) {
      List<ItemRecord> records;
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(id), Integer.valueOf(count)}, this, patchRedirect, false, 18469, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
         records = (List<ItemRecord>)PatchProxy.accessDispatch(new Object[]{Long.valueOf(id), Integer.valueOf(count)}, this, patchRedirect, false, 18469, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            records = actionDb.loadItemActions(id, count);
         } else {
            records = null;
         }
      }

      return records;
   }

   /**
    * Exposes the appSettings object of the last settings payload. It returns that object, not a
    * copy built here, and returns null before any payload has been applied.
    */
   @Override
   public JSONObject toJson() {
      JSONObject json;
      if(this.pendingSettings != null) {
         json = this.pendingSettings.appSettings;
      } else {
         json = null;
      }

      return json;
   }

   @Override
   public void setItem(int action, BaseItem item) {
   }

   /**
    * getCommonAppData throws IllegalStateException if commonAppData is null. initIfAllowed calls
    * this only once, before it marks initialized.
    */
   public void initAnalytics(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18407, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18407, new Class[]{Context.class}, Void.TYPE);
      } else {
         EventLogger2.init(this.getCommonAppData().getAppName(), context, "UA-XXXXXXXX-X", false);
         AppLog.init(context);
      }
   }

   /**
    * Only sets the field; the value reaches preferences with the next persistSettings. The context
    * argument is not used.
    */
   public void setClearCacheTime(Context context, long clearCacheTime) {
      this.clearCacheTime = clearCacheTime;
   }

   /**
    * Fills the caller's editor without applying it; persistSettings applies it. last_version_code
    * is written from the running app's version, not from lastVersionCode, so every full persist
    * records the current version. Key strings must match loadSettings character for character,
    * including the leading space in " report_send_html" and the capitals in
    * last_send_browser_info_Time and monitor_image_fresco_SWITCH.
    */
   public void saveSettings(SharedPreferences.Editor editor) {
      if(PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 18477, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 18477, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
      } else {
         editor.putBoolean("default_setting_loaded", this.defaultSettingLoaded);
         editor.putInt("keep_notify_count", this.keepNotifyCount);
         editor.putInt("max_notify_count", this.maxNotifyCount);
         editor.putInt("notify_fresh_period", this.notifyFreshPeriod);
         editor.putString("intercept_urls", this.interceptUrls);
         editor.putString("download_white_list", this.downloadWhiteListRaw);
         editor.putInt("force_js_permission", this.forceJsPermission);
         editor.putBoolean("allow_html_video", this.allowHtmlVideo);
         editor.putInt("force_no_hw_acceleration", this.forceNoHwAcceleration);
         editor.putInt("tweak_webview_bug", this.tweakWebviewBug);
         editor.putInt("tweak_webview_devicemotion", this.tweakWebviewDevicemotion);
         editor.putInt("tweak_webview_drawing_cache", this.tweakWebviewDrawingCache);
         editor.putInt("unify_api_useragent", this.unifyApiUseragent);
         editor.putLong("clear_cache_time", this.clearCacheTime);
         editor.putString("recommend", this.recommend);
         editor.putInt("last_version_code", this.commonAppData.getVersionCode());
         editor.putBoolean("share_when_favor", this.shareWhenFavor);
         editor.putBoolean("share_when_favor_showed", this.shareWhenFavorShowed);
         editor.putLong("social_add_friend_time", this.socialAddFriendTime);
         editor.putBoolean("night_mode_toggled", ThemeDialogs.isNightMode());
         editor.putBoolean("app_shortcut_showed", this.appShortcutShowed);
         editor.putBoolean(" report_send_html", this.reportSendHtml);
         editor.putString("share_templates", this.shareTemplates);
         editor.putBoolean("close_active_push_alert", this.closeActivePushAlert);
         editor.putLong("send_install_apps_interval", this.sendInstallAppsInterval);
         editor.putLong("send_recent_apps_interval", this.sendRecentAppsInterval);
         editor.putLong("send_browser_info_interval", this.sendBrowserInfoInterval);
         editor.putLong("last_send_browser_info_Time", this.lastSendBrowserInfoTime);
         editor.putBoolean("last_send_browser_info_success", this.lastSendBrowserInfoSuccess);
         editor.putString("last_send_browser_info_md5", this.lastSendBrowserInfoMd5);
         editor.putInt("allow_browser_info", this.allowBrowserInfo);
         editor.putInt("allow_inside_download_manager", this.allowInsideDownloadManager);
         editor.putInt("allow_launcher_ads", this.allowLauncherAds);
         editor.putInt("fix_imm_memory_leak", this.fixImmMemoryLeak);
         editor.putBoolean("has_agree_protocol", this.hasAgreeProtocol);
         editor.putInt("allow_umsocial", this.allowUmsocial);
         editor.putString("notify_message_ids", this.notifyMessageSet.serialize());
         editor.putString("taobao_sdk_tags", this.taobaoSdkTags);
         editor.putLong("taobao_sdk_refresh_interval", this.taobaoSdkRefreshInterval);
         editor.putInt("hijack_intercept_enable", this.hijackInterceptEnable);
         editor.putLong("hijack_intercept_refresh_interval", this.hijackInterceptRefreshInterval);
         editor.putLong("wap_load_time_limit_wifi", this.wapLoadTimeLimitWifi);
         editor.putLong("wap_load_time_limit_mobile", this.wapLoadTimeLimitMobile);
         editor.putLong("first_local_activate_time", this.firstLocalActivateTime);
         editor.putInt("use_weibo_sdk", this.useWeiboSdk);
         editor.putBoolean("has_set_getui_alias", this.hasSetGetuiAlias);
         editor.putInt("video_statistics_flag", this.videoStatisticsFlag);
         editor.putInt("video_diagnosis_flag", this.videoDiagnosisFlag);
         editor.putBoolean("plugin_available_flag", this.pluginAvailableFlag);
         editor.putInt("video_play_retry_interval", this.videoPlayRetryInterval);
         editor.putInt("video_play_retry_policy", this.videoPlayRetryPolicy);
         editor.putInt("show_video_seekbar", this.showVideoSeekbar);
         editor.putString("download_white_list_file_url", this.downloadWhiteListFileUrl);
         // The md5 is written only together with downloaded file text; with empty text, the
         // previously stored md5 is left as it is.
         if(!StringUtils.isEmpty(this.downloadWhiteListFileStr)) {
            editor.putString("download_white_list_file_md5", this.downloadWhiteListFileMd5);
         }

         editor.putString("download_white_list_file_str", this.downloadWhiteListFileStr);
         editor.putLong("download_white_list_file_time", this.downloadWhiteListFileTime);
         editor.putString("last_login_mobile", this.lastLoginMobile);
         editor.putString("mobile_regex_android", this.mobileRegexAndroid);
         editor.putInt("accessed_contact_confirmed", this.accessedContactConfirmed);
         editor.putInt("notify_platform_expired_period", this.notifyPlatformExpiredPeriod);
         editor.putString("ad_track_url_list", this.adTrackUrlList);
         editor.putInt("monitor_image_fresco_SWITCH", this.monitorImageFrescoSwitch);
         editor.putInt("location_gaode_asynchronous_switch", this.locationGaodeAsynchronousSwitch);
         editor.putString("lite_plugin_check_url", this.litePluginCheckUrl);
         editor.putString("update_check_url", this.updateCheckUrl);
         editor.putInt("applog_recovery_switch", this.applogRecoverySwitch);
         // Re-serializing also refreshes failedTrackUrlListStr. With an empty or taken queue it
         // becomes "", which clears the stored list.
         this.failedTrackUrlListStr = this.serializeFailedTrackUrls();
         editor.putString("failed_track_url_list", this.failedTrackUrlListStr);
         // Registered ConfigSyncListeners get the same editor through the ListenerRegistry proxy,
         // so their keys are applied in the same write.
         ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
         if(listener != null) {
            listener.onSaveData(editor);
         }

      }
   }

   /**
    * Reads each field back from app_setting, rebuilds the parsed URL lists, pushes the WebView and
    * input-method flags to their helpers, and restores the notification-id cache and night mode.
    * The downloaded white-list file is parsed last, after its text has been read. reloadSettings
    * calls this, and it overwrites in-memory values that have not been persisted.
    */
   public void loadSettings(SharedPreferences preferences) {
      if(PatchProxy.isSupport(new Object[]{preferences}, this, patchRedirect, false, 18476, new Class[]{SharedPreferences.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{preferences}, this, patchRedirect, false, 18476, new Class[]{SharedPreferences.class}, Void.TYPE);
      } else {
         this.defaultSettingLoaded = preferences.getBoolean("default_setting_loaded", false);
         this.keepNotifyCount = preferences.getInt("keep_notify_count", 0);
         this.maxNotifyCount = preferences.getInt("max_notify_count", 0);
         this.notifyFreshPeriod = preferences.getInt("notify_fresh_period", 0);
         this.interceptUrls = preferences.getString("intercept_urls", "");
         // getString can return null when null was stored; normalizing to "" keeps the length()
         // call below and the equals() calls in applySettingsJson from seeing null.
         if(this.interceptUrls == null) {
            this.interceptUrls = "";
         }

         // A malformed stored array leaves the prefix list empty while interceptUrls keeps the bad
         // text. The list is rebuilt only when the server later sends different array text.
         try {
            this.interceptUrlPrefixes.clear();
            if(this.interceptUrls.length() > 0) {
               this.addNonEmptyStrings(new JSONArray(this.interceptUrls), this.interceptUrlPrefixes);
            }
         } catch (Exception e) {
            // ignored
         }

         this.downloadWhiteListRaw = preferences.getString("download_white_list", "");
         if(this.downloadWhiteListRaw == null) {
            this.downloadWhiteListRaw = "";
         }

         try {
            this.downloadWhiteList.clear();
            if(this.downloadWhiteListRaw.length() > 0) {
               this.addNonEmptyStrings(new JSONArray(this.downloadWhiteListRaw), this.downloadWhiteList);
            }
         } catch (Exception e) {
            // ignored
         }

         this.forceJsPermission = preferences.getInt("force_js_permission", -1);
         this.allowHtmlVideo = preferences.getBoolean("allow_html_video", true);
         this.forceNoHwAcceleration = preferences.getInt("force_no_hw_acceleration", 0);
         this.tweakWebviewBug = preferences.getInt("tweak_webview_bug", -1);
         WebViewTweaks.setTweakWebviewBug(this.tweakWebviewBug);
         this.tweakWebviewDevicemotion = preferences.getInt("tweak_webview_devicemotion", -1);
         WebViewTweaks.setTweakWebviewDevicemotion(this.tweakWebviewDevicemotion);
         this.tweakWebviewDrawingCache = preferences.getInt("tweak_webview_drawing_cache", -1);
         WebViewTweaks.setTweakWebviewDrawingCache(this.tweakWebviewDrawingCache);
         this.unifyApiUseragent = preferences.getInt("unify_api_useragent", -1);
         this.clearCacheTime = preferences.getLong("clear_cache_time", this.clearCacheTime);
         this.recommend = preferences.getString("recommend", "");
         this.slideHintShowed = preferences.getBoolean("slide_hint_showed", false);
         this.socialAddFriendTime = preferences.getLong("social_add_friend_time", 0L);
         // Mirrors slideHintShowed; nothing else in this class writes navigationFlag.
         this.navigationFlag = this.slideHintShowed;
         this.lastHintVersion = preferences.getInt("last_hint_version", 0);
         this.hintVersionDelayDays = preferences.getInt("hint_version_delay_days", 1);
         // Clamped to 1..16 days: a stored 0 becomes 1 and a stored 30 becomes 16.
         if(this.hintVersionDelayDays < 1) {
            this.hintVersionDelayDays = 1;
         } else if(this.hintVersionDelayDays > 16) {
            this.hintVersionDelayDays = 16;
         }

         this.lastHintTime = preferences.getLong("last_hint_time", 0L);
         this.lastVersionCode = preferences.getInt("last_version_code", 0);
         this.lastUpdateVersionCode = preferences.getInt("last_update_version_code", 0);
         // Set right after lastVersionCode is read, so from here on getSavedVersionCode and
         // checkVersionUpgrade use the in-memory copy.
         this.prefsLoaded = true;
         this.preDownloadVersion = preferences.getInt("pre_download_version", 0);
         this.preDownloadStartTime = preferences.getLong("pre_download_start_time", 0L);
         this.preDownloadDelayDays = preferences.getInt("pre_download_delay_days", 0);
         this.preDownloadDelaySecond = preferences.getLong("pre_download_delay_second", -1L);
         this.shareWhenFavor = preferences.getBoolean("share_when_favor", false);
         this.shareWhenFavorShowed = preferences.getBoolean("share_when_favor_showed", false);
         ThemeDialogs.setNightMode(preferences.getBoolean("night_mode_toggled", false));
         this.appShortcutShowed = preferences.getBoolean("app_shortcut_showed", false);
         this.showRecommendTab = preferences.getBoolean("show_recommand_tab", false);
         // The default from getDefaultShareTemplates, which is empty in this class, applies only
         // when the key has never been written; saveSettings always writes it.
         this.shareTemplates = preferences.getString("share_templates", this.getDefaultShareTemplates());
         this.reportSendHtml = preferences.getBoolean(" report_send_html", this.isReportSendHtmlDefault());
         this.lastSignTime = preferences.getLong("last_sign_time", 0L);
         this.closeActivePushAlert = preferences.getBoolean("close_active_push_alert", false);
         this.sendInstallAppsInterval = preferences.getLong("send_install_apps_interval", 0L);
         this.sendRecentAppsInterval = preferences.getLong("send_recent_apps_interval", 0L);
         this.sendBrowserInfoInterval = preferences.getLong("send_browser_info_interval", 10000L);
         this.lastSendBrowserInfoTime = preferences.getLong("last_send_browser_info_Time", 0L);
         this.lastSendBrowserInfoSuccess = preferences.getBoolean("last_send_browser_info_success", false);
         this.lastSendBrowserInfoMd5 = preferences.getString("last_send_browser_info_md5", "");
         this.allowBrowserInfo = preferences.getInt("allow_browser_info", 0);
         this.hasAgreeProtocol = preferences.getBoolean("has_agree_protocol", false);
         this.allowUmsocial = preferences.getInt("allow_umsocial", 1);
         this.allowInsideDownloadManager = preferences.getInt("allow_inside_download_manager", 1);
         this.allowLauncherAds = preferences.getInt("allow_launcher_ads", 1);
         this.fixImmMemoryLeak = preferences.getInt("fix_imm_memory_leak", -1);
         // Only 0 turns the input-method helper off, so the default -1 leaves it on.
         ImmLeakFixer.setEnabled(this.fixImmMemoryLeak != 0);
         this.notifyMessageSet.load(preferences.getString("notify_message_ids", ""));
         this.taobaoSdkTags = preferences.getString("taobao_sdk_tags", "");
         this.taobaoSdkRefreshInterval = preferences.getLong("taobao_sdk_refresh_interval", 21600L);
         this.hijackInterceptEnable = preferences.getInt("hijack_intercept_enable", 1);
         this.hijackInterceptRefreshInterval = preferences.getLong("hijack_intercept_refresh_interval", 43200L);
         this.wapLoadTimeLimitWifi = preferences.getLong("wap_load_time_limit_wifi", -1L);
         this.wapLoadTimeLimitMobile = preferences.getLong("wap_load_time_limit_mobile", -1L);
         // A missing value (-1), or one later than now such as now plus one hour, is reset to now
         // and flagged. onActivityPaused then persists it on the first pause.
         this.firstLocalActivateTime = preferences.getLong("first_local_activate_time", -1L);
         long now = System.currentTimeMillis();
         if(this.firstLocalActivateTime < 0L || this.firstLocalActivateTime > now) {
            this.firstLocalActivateTime = now;
            this.needsFirstLaunchInit = true;
         }

         this.useWeiboSdk = preferences.getInt("use_weibo_sdk", 1);
         this.hasSetGetuiAlias = preferences.getBoolean("has_set_getui_alias", false);
         this.videoStatisticsFlag = preferences.getInt("video_statistics_flag", 0);
         this.videoDiagnosisFlag = preferences.getInt("video_diagnosis_flag", 1);
         this.pluginAvailableFlag = preferences.getBoolean("plugin_available_flag", true);
         this.videoPlayRetryInterval = preferences.getInt("video_play_retry_interval", 15);
         this.videoPlayRetryPolicy = preferences.getInt("video_play_retry_policy", 1);
         this.showVideoSeekbar = preferences.getInt("show_video_seekbar", 1);
         this.downloadWhiteListFileUrl = preferences.getString("download_white_list_file_url", "");
         this.downloadWhiteListFileMd5 = preferences.getString("download_white_list_file_md5", "");
         this.downloadWhiteListFileStr = preferences.getString("download_white_list_file_str", "");
         this.downloadWhiteListFileTime = preferences.getLong("download_white_list_file_time", 0L);
         this.lastLoginMobile = preferences.getString("last_login_mobile", "");
         this.mobileRegexAndroid = preferences.getString("mobile_regex_android", "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]");
         this.accessedContactConfirmed = preferences.getInt("accessed_contact_confirmed", defaultContactDenied ? 0 : 1);
         this.notifyPlatformExpiredPeriod = preferences.getInt("notify_platform_expired_period", 5);
         this.adTrackUrlList = preferences.getString("ad_track_url_list", "");
         this.litePluginCheckUrl = preferences.getString("lite_plugin_check_url", "");
         this.updateCheckUrl = preferences.getString("update_check_url", "");
         this.applogRecoverySwitch = preferences.getInt("applog_recovery_switch", 0);
         this.failedTrackUrlListStr = preferences.getString("failed_track_url_list", "");
         // Replaces the in-memory queue with the stored one, so URLs appended since the last
         // persist are dropped on a reload.
         this.failedTrackUrls = this.parseFailedTrackUrls();
         ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
         if(listener != null) {
            listener.onLoadData(preferences);
         }

         // Must come after downloadWhiteListFileStr is read above, since it parses that field.
         this.parseDownloadWhiteList();
      }

   }

   public void addRequestTask(RequestTask task) {
      if(PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 18472, new Class[]{RequestTask.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 18472, new Class[]{RequestTask.class}, Void.TYPE);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            actionDb.addTask(task);
         }

      }
   }

   public void addStateListener(MediaAppData.StateListener listener) {
      if(PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 18436, new Class[]{MediaAppData.StateListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 18436, new Class[]{MediaAppData.StateListener.class}, Void.TYPE);
      } else {
         this.stateListeners.add(listener);
      }

   }

   /**
    * handleMsg calls this with each received payload. firstDefault is true only for the first
    * default payload after install, when defaultSettingLoaded is still false, and only then does
    * applyRepostFavor act on the user settings. Fields are persisted only when something changed,
    * but the user agent is always reapplied and a SettingsEvent is always posted on MessageBus.
    */
   void applySettingsResult(SettingsResult.Payload result) {
      boolean firstDefault = false;
      if(PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 18445, new Class[]{SettingsResult.Payload.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 18445, new Class[]{SettingsResult.Payload.class}, Void.TYPE);
      } else {
         this.lastSettingsLoadTime = System.currentTimeMillis();
         boolean changed;
         if(result.isDefault && !this.defaultSettingLoaded) {
            this.defaultSettingLoaded = true;
            firstDefault = true;
            changed = true;
         } else {
            changed = false;
         }

         if(result.userSettings != null && this.applyRepostFavor(result.userSettings, firstDefault)) {
            changed = true;
         }

         if(result.appSettings != null && this.applySettingsJson(result.appSettings)) {
            changed = true;
         }

         if(changed) {
            this.persistSettings(this.appContext);
         }

         this.applyUserAgent();
         MessageBus.post(new MediaAppData.SettingsEvent());
      }
   }

   /**
    * Writes into the current settingsJson. uploadSettings replaces that object before each build,
    * so items added outside putChangedSettings are discarded at the next upload.
    */
   @Override
   public void addSettingItem(String key, int value) {
      if(PatchProxy.isSupport(new Object[]{key, Integer.valueOf(value)}, this, patchRedirect, false, 18422, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{key, Integer.valueOf(value)}, this, patchRedirect, false, 18422, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
      } else {
         try {
            this.settingsJson.put(key, value);
         } catch (Exception e) {
            Logger.w("MediaAppData", "addSettingItem exception: " + e);
         }

      }
   }

   /**
    * Returning true tells onActivityPaused that the subclass handled the pause, and pauseRedbadge
    * is then skipped.
    */
   public abstract boolean handleActivityPause(Activity activity);

   @Override
   public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      return false;
   }

   public boolean containsId(BoundedIdCache.IdEntry entry) {
      boolean contains;
      if(PatchProxy.isSupport(new Object[]{entry}, this, patchRedirect, false, 18426, new Class[]{BoundedIdCache.IdEntry.class}, Boolean.TYPE)) {
         contains = ((Boolean)PatchProxy.accessDispatch(new Object[]{entry}, this, patchRedirect, false, 18426, new Class[]{BoundedIdCache.IdEntry.class}, Boolean.TYPE)).booleanValue();
      } else {
         contains = this.notifyMessageSet.contains(entry);
      }

      return contains;
   }

   /**
    * Compares each known key with its field, assigns new values, and returns true when a persisted
    * field changed, so applySettingsResult knows whether to persist. Guarded keys keep their field
    * when the key is missing or out of range, and unguarded keys take the missing-key default. A
    * few keys, including retry_html_load_switch_android, report_html_traffic and
    * lite_plugin_check_url, are applied without affecting the result. lastUpdateVersionCode is set
    * to the running update version first, in memory only.
    */
   public boolean applySettingsJson(JSONObject settings) {
      boolean changed;
      if(PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect, false, 18479, new Class[]{JSONObject.class}, Boolean.TYPE)) {
         changed = ((Boolean)PatchProxy.accessDispatch(new Object[]{settings}, this, patchRedirect, false, 18479, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else {
         this.lastUpdateVersionCode = this.updateVersionCode;
         int value = this.optIntSetting(settings, "allow_umsocial");
         if(value >= 0 && value != this.allowUmsocial) {
            this.allowUmsocial = value;
            changed = true;
         } else {
            changed = false;
         }

         value = this.optIntSetting(settings, "allow_umsocial");
         if(value >= 0 && value != this.allowUmsocial) {
            this.allowUmsocial = value;
            changed = true;
         }

         // Only values above 0 are taken; 0 and a missing key (-1) leave
         // allow_inside_download_manager and, below, allow_launcher_ads as they are.
         value = this.optIntSetting(settings, "allow_inside_download_manager");
         if(value > 0 && value != this.allowInsideDownloadManager) {
            this.allowInsideDownloadManager = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "allow_launcher_ads");
         if(value > 0 && value != this.allowLauncherAds) {
            this.allowLauncherAds = value;
            changed = true;
         }

         // Unguarded: a missing key stores -1, which still enables ImmLeakFixer because only 0
         // disables it.
         value = this.optIntSetting(settings, "fix_imm_memory_leak");
         if(value != this.fixImmMemoryLeak) {
            this.fixImmMemoryLeak = value;
            ImmLeakFixer.setEnabled(this.fixImmMemoryLeak != 0);
            changed = true;
         }

         value = this.optIntSetting(settings, "max_notify_count");
         if(value > 0 && value != this.maxNotifyCount) {
            this.maxNotifyCount = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "notify_fresh_period");
         if(value > 0 && value != this.notifyFreshPeriod) {
            this.notifyFreshPeriod = value;
            changed = true;
         }

         // The key keeps the leading space used by saveSettings and loadSettings. For example, 0
         // stores false, 2 stores true, and a missing key (-1) leaves the flag unchanged.
         value = this.optIntSetting(settings, " report_send_html");
         boolean flag;
         if(value > 0) {
            flag = true;
         } else {
            flag = false;
         }

         if(value >= 0 && flag != this.reportSendHtml) {
            this.reportSendHtml = flag;
            changed = true;
         }

         value = this.optIntSetting(settings, "close_active_push_alert");
         if(value > 0) {
            flag = true;
         } else {
            flag = false;
         }

         if(value >= 0 && flag != this.closeActivePushAlert) {
            this.closeActivePushAlert = flag;
            changed = true;
         }

         // Zero is accepted for both app-list intervals; only a missing key (-1) leaves the field
         // unchanged.
         long longValue = this.optLongSetting(settings, "send_install_apps_interval");
         if(longValue >= 0L && longValue != this.sendInstallAppsInterval) {
            this.sendInstallAppsInterval = longValue;
            changed = true;
         }

         longValue = this.optLongSetting(settings, "send_recent_apps_interval");
         if(longValue >= 0L && longValue != this.sendRecentAppsInterval) {
            this.sendRecentAppsInterval = longValue;
            changed = true;
         }

         value = this.optIntSetting(settings, "use_weibo_sdk");
         if(value != this.useWeiboSdk && value >= 0) {
            this.useWeiboSdk = value;
            changed = true;
         }

         // A value of 10000 or less, including -1 for a missing key, is stored as 10000, while
         // 30000 is stored as is.
         longValue = this.optLongSetting(settings, "send_browser_info_interval");
         if(longValue != this.sendBrowserInfoInterval) {
            if(longValue > 10000L) {
               this.sendBrowserInfoInterval = longValue;
            } else {
               this.sendBrowserInfoInterval = 10000L;
            }

            changed = true;
         }

         // The comparison is on the array's JSON text. A missing key yields "", which differs from
         // any stored list, so the prefixes are cleared and nothing is added back, since
         // addNonEmptyStrings ignores the null array.
         try {
            JSONArray array = settings.optJSONArray("intercept_urls");
            String urls = "";
            if(array != null) {
               urls = array.toString();
            }

            if(!urls.equals(this.interceptUrls)) {
               changed = true;
               this.interceptUrlPrefixes.clear();
               this.interceptUrls = urls;
               this.addNonEmptyStrings(array, this.interceptUrlPrefixes);
            }
         } catch (Exception e) {
            // ignored
         }

         try {
            // Same text comparison as intercept_urls; a missing key empties downloadWhiteList, and
            // isDownloadWhiteListed then rejects every non-empty URL.
            JSONArray array = settings.optJSONArray("download_white_list");
            String whiteList = "";
            if(array != null) {
               whiteList = array.toString();
            }

            if(!whiteList.equals(this.downloadWhiteListRaw)) {
               changed = true;
               this.downloadWhiteList.clear();
               this.downloadWhiteListRaw = whiteList;
               this.addNonEmptyStrings(array, this.downloadWhiteList);
            }
         } catch (Exception e) {
            // ignored
         }

         value = this.optIntSetting(settings, "force_js_permission");
         if(value != this.forceJsPermission) {
            this.forceJsPermission = value;
            changed = true;
         }

         // optIntSetting returns -1 for a missing key, and -1 is not 0, so an absent key means
         // HTML video is allowed.
         if(this.optIntSetting(settings, "allow_html_video") != 0) {
            flag = true;
         } else {
            flag = false;
         }

         if(flag != this.allowHtmlVideo) {
            this.allowHtmlVideo = flag;
            changed = true;
         }

         // Calls optInt directly, so a missing key reads as 0 (off) rather than -1.
         value = settings.optInt("force_no_hw_acceleration");
         if(value != this.forceNoHwAcceleration) {
            this.forceNoHwAcceleration = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "tweak_webview_bug");
         if(value != this.tweakWebviewBug) {
            this.tweakWebviewBug = value;
            WebViewTweaks.setTweakWebviewBug(value);
            changed = true;
         }

         value = this.optIntSetting(settings, "tweak_webview_devicemotion");
         if(value != this.tweakWebviewDevicemotion) {
            this.tweakWebviewDevicemotion = value;
            WebViewTweaks.setTweakWebviewDevicemotion(value);
            changed = true;
         }

         value = this.optIntSetting(settings, "tweak_webview_drawing_cache");
         if(value != this.tweakWebviewDrawingCache) {
            this.tweakWebviewDrawingCache = value;
            WebViewTweaks.setTweakWebviewDrawingCache(value);
            changed = true;
         }

         // These unguarded video keys store -1 when absent, except video_diagnosis_flag, which
         // accepts only values above -1.
         value = this.optIntSetting(settings, "video_statistics_flag");
         if(value != this.videoStatisticsFlag) {
            this.videoStatisticsFlag = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "video_diagnosis_flag");
         if(value > -1 && value != this.videoDiagnosisFlag) {
            this.videoDiagnosisFlag = value;
            changed = true;
         }

         // Defaults to true when absent, matching the field initializer and the loadSettings
         // fallback.
         boolean pluginAvailable = settings.optBoolean("plugin_available_flag", true);
         if(pluginAvailable != this.pluginAvailableFlag) {
            this.pluginAvailableFlag = pluginAvailable;
            changed = true;
         }

         value = this.optIntSetting(settings, "video_play_retry_interval");
         if(value != this.videoPlayRetryInterval) {
            this.videoPlayRetryInterval = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "video_play_retry_policy");
         if(value != this.videoPlayRetryPolicy) {
            this.videoPlayRetryPolicy = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "show_video_seekbar");
         if(value != this.showVideoSeekbar) {
            this.showVideoSeekbar = value;
            changed = true;
         }

         // optString gives "" for a missing key. That clears the URL, and downloadWhiteListFileNow
         // then starts nothing.
         String fileUrl = this.optStringSetting(settings, "download_white_list_file_url");
         if(!StringUtils.equal(fileUrl, this.downloadWhiteListFileUrl)) {
            this.downloadWhiteListFileUrl = fileUrl;
            changed = true;
         }

         String fileMd5 = this.optStringSetting(settings, "download_white_list_file_md5");
         long now = System.currentTimeMillis();
         // A new md5 is accepted only when more than 86,400,000 ms (24 hours) have passed since
         // the last file arrived. For example, if the file was stored 3 hours ago, a changed md5
         // is ignored now and taken by a later apply. The download starts from
         // downloadWhiteListFileUrl, which was updated just above.
         if(!StringUtils.equal(fileMd5, this.downloadWhiteListFileMd5) && now - this.downloadWhiteListFileTime > 86400000L) {
            this.downloadWhiteListFileMd5 = fileMd5;
            this.downloadWhiteListFileNow();
            changed = true;
         }

         String templates = this.optStringSetting(settings, "share_templates");
         if(templates == null) {
            templates = "";
         }

         if(!templates.equals(this.shareTemplates)) {
            this.shareTemplates = templates;
            changed = true;
         }

         // optInt without a default yields 0 for a missing key, and isTaobaoSdkEnabled treats 0 as
         // enabled.
         int taobaoDisable = settings.optInt("taobao_sdk_disable");
         if(Logger.debug()) {
            Logger.d("TaoBao", "get mTaoBaoSdkDisable = " + taobaoDisable);
         }

         if(taobaoDisable != this.taobaoSdkDisable) {
            this.taobaoSdkDisable = taobaoDisable;
            changed = true;
         }

         String taobaoTags = settings.optString("taobao_sdk_tags", "");
         if(Logger.debug()) {
            Logger.d("TaoBao", "get mTaoBaoSdkTags = " + taobaoTags);
         }

         if(taobaoTags != null && !taobaoTags.equals(this.taobaoSdkTags)) {
            this.taobaoSdkTags = taobaoTags;
            changed = true;
         }

         // optLong without a default yields 0 when the key is missing.
         long taobaoInterval = settings.optLong("taobao_sdk_refresh_interval");
         if(Logger.debug()) {
            Logger.d("TaoBao", "get mTaoBaoRefreshInterval = " + taobaoInterval);
         }

         if(taobaoInterval != this.taobaoSdkRefreshInterval) {
            this.taobaoSdkRefreshInterval = taobaoInterval;
            changed = true;
         }

         // The defaults 1 and 43200 match the field initializers, so a missing key restores them.
         int hijackEnable = settings.optInt("hijack_intercept_enable", 1);
         if(hijackEnable != this.hijackInterceptEnable) {
            this.hijackInterceptEnable = hijackEnable;
            changed = true;
         }

         long hijackInterval = settings.optLong("hijack_intercept_refresh_interval", 43200L);
         if(hijackInterval != this.hijackInterceptRefreshInterval) {
            this.hijackInterceptRefreshInterval = hijackInterval;
            changed = true;
         }

         // Both page-load limits store -1 when their key is missing.
         longValue = this.optLongSetting(settings, "wap_load_time_limit_wifi");
         if(longValue != this.wapLoadTimeLimitWifi) {
            this.wapLoadTimeLimitWifi = longValue;
            changed = true;
         }

         longValue = this.optLongSetting(settings, "wap_load_time_limit_mobile");
         if(longValue != this.wapLoadTimeLimitMobile) {
            this.wapLoadTimeLimitMobile = longValue;
            changed = true;
         }

         // An empty value is ignored, so the stored rules are kept; getMobileRegexRules falls back
         // to the built-in rule if the stored text yields nothing.
         String mobileRegex = this.optStringSetting(settings, "mobile_regex_android");
         if(!StringUtils.equal(mobileRegex, this.mobileRegexAndroid) && !StringUtils.isEmpty(mobileRegex)) {
            this.mobileRegexAndroid = mobileRegex;
            changed = true;
         }

         // These three switches accept any value above -1, so a missing key keeps the current
         // value.
         value = this.optIntSetting(settings, "notify_platform_expired_period");
         if(value > -1 && value != this.notifyPlatformExpiredPeriod) {
            this.notifyPlatformExpiredPeriod = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "monitor_image_fresco_SWITCH");
         if(value > -1 && value != this.monitorImageFrescoSwitch) {
            this.monitorImageFrescoSwitch = value;
            changed = true;
         }

         value = this.optIntSetting(settings, "location_gaode_asynchronous_switch");
         if(value > -1 && value != this.locationGaodeAsynchronousSwitch) {
            this.locationGaodeAsynchronousSwitch = value;
            changed = true;
         }

         // Assigned in memory only and left out of changed, so neither value is persisted by this
         // path.
         this.retryHtmlLoadSwitch = this.optIntSetting(settings, "retry_html_load_switch_android", 1);
         this.reportHtmlTraffic = this.optIntSetting(settings, "report_html_traffic", 0);
         // An empty value never clears the stored plugin check URL. A new one is written at once
         // through saveLitePluginCheckUrl rather than by setting changed.
         String checkUrl = settings.optString("lite_plugin_check_url", "");
         if(!StringUtils.isEmpty(checkUrl) && !checkUrl.equals(this.litePluginCheckUrl)) {
            this.litePluginCheckUrl = checkUrl;
            this.saveLitePluginCheckUrl();
         }

         // Like the plugin check URL, an empty value never clears the update check URL.
         String updateUrl = settings.optString("update_check_url", "");
         if(!StringUtils.isEmpty(updateUrl) && !updateUrl.equals(this.updateCheckUrl)) {
            this.updateCheckUrl = updateUrl;
            changed = true;
         }

         // A missing key reads as 0 here because of the explicit default, which switches recovery
         // off if it was on.
         value = this.optIntSetting(settings, "applog_recovery_switch", 0);
         if(value > -1 && value != this.applogRecoverySwitch) {
            this.applogRecoverySwitch = value;
            changed = true;
         }

         // Each registered ConfigSyncListener sees the same settings object. onGetAppData is
         // evaluated before the ternary picks a result, so every listener runs even after changed
         // is already true.
         Iterator<?> iterator = ListenerRegistry.getListeners(ConfigSyncListener.class).iterator();
         while(iterator.hasNext()) {
            ConfigSyncListener listener = (ConfigSyncListener)iterator.next();
            changed = listener.onGetAppData(settings) ? true : changed;
         }

         // Uses 10 when the key is absent; the value goes to statusListener on every apply,
         // whether or not anything changed.
         this.androidHotfixSwitch = this.optIntSetting(settings, "android_hotfix_switch", 10);
         this.notifyStatusListener(this.androidHotfixSwitch);
      }

      return changed;
   }

   /**
    * Acts only on the first default payload. It can turn shareWhenFavor on when repost_favor is 1
    * but never turns it off, and it lets ConfigSyncListeners read the user settings. In any other
    * call it returns false without touching anything.
    */
   public boolean applyRepostFavor(JSONObject settings, boolean firstDefault) {
      boolean changed = false;
      if(PatchProxy.isSupport(new Object[]{settings, Byte.valueOf((byte)(firstDefault ? 1 : 0))}, this, patchRedirect, false, 18441, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
         changed = ((Boolean)PatchProxy.accessDispatch(new Object[]{settings, Byte.valueOf((byte)(firstDefault ? 1 : 0))}, this, patchRedirect, false, 18441, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
      } else if(firstDefault) {
         int repostFavor = this.optIntSetting(settings, "repost_favor");
         if(!this.shareWhenFavor && repostFavor == 1) {
            this.shareWhenFavor = true;
            changed = true;
         }

         ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
         if(listener != null) {
            listener.onUserSettings(settings);
         }
      }

      return changed;
   }

   /**
    * True for the default 0; any server value above -1 is stored, so only an explicit 0 keeps
    * recovery disabled.
    */
   public boolean isApplogRecoveryDisabled() {
      return this.applogRecoverySwitch == 0;
   }

   /**
    * Cached after the first call. It uses BaseApplication rather than appContext, but names the
    * same app_setting file as persistSettings and getSettingsPrefs.
    */
   @Override
   public SharedPreferences getPrefs() {
      SharedPreferences preferences;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18397, new Class[0], SharedPreferences.class)) {
         preferences = (SharedPreferences)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18397, new Class[0], SharedPreferences.class);
      } else {
         if(this.appSettingsPrefs == null) {
            this.appSettingsPrefs = BaseApplication.getInstance().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
         }

         preferences = this.appSettingsPrefs;
      }

      return preferences;
   }

   public BoundedIdCache.IdEntry takeNotifyMessage(BoundedIdCache.IdEntry entry) {
      BoundedIdCache.IdEntry result;
      if(PatchProxy.isSupport(new Object[]{entry}, this, patchRedirect, false, 18427, new Class[]{BoundedIdCache.IdEntry.class}, BoundedIdCache.IdEntry.class)) {
         result = (BoundedIdCache.IdEntry)PatchProxy.accessDispatch(new Object[]{entry}, this, patchRedirect, false, 18427, new Class[]{BoundedIdCache.IdEntry.class}, BoundedIdCache.IdEntry.class);
      } else {
         result = this.notifyMessageSet.get(entry);
      }

      return result;
   }

   /**
    * Delegates to JSONObject.optString, which returns "" for a missing key; callers treat "" as
    * absent or cleared.
    */
   public String optStringSetting(JSONObject settings, String key) {
      String value;
      if(PatchProxy.isSupport(new Object[]{settings, key}, this, patchRedirect, false, 18431, new Class[]{JSONObject.class, String.class}, String.class)) {
         value = (String)PatchProxy.accessDispatch(new Object[]{settings, key}, this, patchRedirect, false, 18431, new Class[]{JSONObject.class, String.class}, String.class);
      } else {
         value = settings.optString(key);
      }

      return value;
   }

   public List<ItemActionV3> queryItemActionsV3(long id, int count) {
      List<ItemActionV3> actions;
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(id), Integer.valueOf(count)}, this, patchRedirect, false, 18470, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
         actions = (List<ItemActionV3>)PatchProxy.accessDispatch(new Object[]{Long.valueOf(id), Integer.valueOf(count)}, this, patchRedirect, false, 18470, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            actions = actionDb.loadActionsV3(id, count);
         } else {
            actions = null;
         }
      }

      return actions;
   }

   /**
    * Does nothing while isAllowNetwork is false, so analytics stay uninitialized until network use
    * is allowed. The first allowed call sets up analytics, records the version, releases
    * AppLogGate, and only then sets initialized. Later calls only record the version.
    */
   public void initIfAllowed(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18401, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18401, new Class[]{Context.class}, Void.TYPE);
      } else if(isAllowNetwork(context)) {
         if(this.initialized) {
            this.updateVersionCode(context);
         } else {
            this.initAnalytics(context);
            this.updateVersionCode(context);
            AppLogGate.releaseLock();
            this.initialized = true;
         }
      }
   }

   public void deleteRequestTask(RequestTask task) {
      if(PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 18473, new Class[]{RequestTask.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 18473, new Class[]{RequestTask.class}, Void.TYPE);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            actionDb.removeTask(task);
         }

      }
   }

   public void removeStateListener(MediaAppData.StateListener listener) {
      if(PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 18437, new Class[]{MediaAppData.StateListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 18437, new Class[]{MediaAppData.StateListener.class}, Void.TYPE);
      } else {
         this.stateListeners.remove(listener);
      }

   }

   /**
    * Null or empty input is ignored and does not create the list, so takeFailedTrackUrls keeps
    * returning null until real entries arrive.
    */
   public void appendFailedTrackUrls(List<TrackUrl> trackUrls) {
      if(PatchProxy.isSupport(new Object[]{trackUrls}, this, patchRedirect, false, 18457, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{trackUrls}, this, patchRedirect, false, 18457, new Class[]{List.class}, Void.TYPE);
      } else if(trackUrls != null && !trackUrls.isEmpty()) {
         if(this.failedTrackUrls == null) {
            this.failedTrackUrls = new ArrayList<>();
         }

         this.failedTrackUrls.addAll(trackUrls);
      }

   }

   /**
    * Posts the JSON to handler2 as message 108, carried in the message object.
    */
   @Override
   public void onSettingsReceived(JSONObject settings) {
      if(PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect, false, 18411, new Class[]{JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{settings}, this, patchRedirect, false, 18411, new Class[]{JSONObject.class}, Void.TYPE);
      } else {
         this.handler2.sendMessage(Message.obtain(this.handler2, 108, settings));
      }

   }

   /**
    * Reads the JVM http.agent system property; applyUserAgent and getEscapedUserAgent both build
    * on it.
    */
   public String getHttpAgent() {
      String agent;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18449, new Class[0], String.class)) {
         agent = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18449, new Class[0], String.class);
      } else {
         agent = System.getProperty("http.agent");
      }

      return agent;
   }

   public String getDefaultShareTemplates() {
      return "";
   }

   /**
    * Null entries in the listener list are skipped.
    */
   @Override
   public void notifyStateListeners() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18438, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18438, new Class[0], Void.TYPE);
      } else {
         for(MediaAppData.StateListener listener : this.stateListeners) {
            if(listener != null) {
               listener.onAppDataChanged();
            }
         }

      }
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   /**
    * Updates only the in-memory cache; handleMsg calls persistSettings right after this to store
    * it.
    */
   public void saveNotifyMessage(BoundedIdCache.IdEntry entry) {
      if(PatchProxy.isSupport(new Object[]{entry}, this, patchRedirect, false, 18428, new Class[]{BoundedIdCache.IdEntry.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{entry}, this, patchRedirect, false, 18428, new Class[]{BoundedIdCache.IdEntry.class}, Void.TYPE);
      } else {
         this.notifyMessageSet.put(entry);
      }

   }

   public void deleteItemRecords(List<ItemRecord> records) {
      if(PatchProxy.isSupport(new Object[]{records}, this, patchRedirect, false, 18474, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{records}, this, patchRedirect, false, 18474, new Class[]{List.class}, Void.TYPE);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            actionDb.confirmPendingActions(records);
         }

      }
   }

   /**
    * Delegates to JSONObject.optBoolean, so a missing key gives false.
    */
   public boolean optBooleanSetting(JSONObject settings, String key) {
      boolean value;
      if(PatchProxy.isSupport(new Object[]{settings, key}, this, patchRedirect, false, 18432, new Class[]{JSONObject.class, String.class}, Boolean.TYPE)) {
         value = ((Boolean)PatchProxy.accessDispatch(new Object[]{settings, key}, this, patchRedirect, false, 18432, new Class[]{JSONObject.class, String.class}, Boolean.TYPE)).booleanValue();
      } else {
         value = settings.optBoolean(key);
      }

      return value;
   }

   public void onSecondaryInit() {
   }

   /**
    * The base init: analytics and the version code, once network use is allowed.
    */
   public void tryInit(Context context) {
      this.initIfAllowed(context);
   }

   public abstract AbSettings getAbSettings();

   public abstract AppSettings getAppSettings();

   public abstract boolean isDebugMode();

   /**
    * The default -1, and any value other than 0, set the user agent from getHttpAgent.
    */
   public void applyUserAgent() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18448, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18448, new Class[0], Void.TYPE);
      } else if(this.unifyApiUseragent != 0) {
         NetworkUtils2.setUserAgent(this.getHttpAgent());
      }

   }

   public Application getApplication() {
      return null;
   }

   public Class<?> getMainActivityClass() {
      return null;
   }

   public void onSettingsUpdated() {
   }

   public abstract void onAppStart();

   /**
    * Hands VersionMonitor the version recorded before this run together with the running version.
    * It uses the in-memory copy once loadSettings has run, and preferences before that.
    */
   @Override
   public void checkVersionUpgrade() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18435, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18435, new Class[0], Void.TYPE);
      } else {
         VersionMonitor.onVersionCheck(this.prefsLoaded ? this.lastVersionCode : this.getSettingsPrefs(this.appContext).getInt("last_version_code", 0), this.appVersionCode);
      }
   }

   /**
    * Posts what 102, so the stats upload and settings sync run in handleMsg on the main thread.
    * The app track is read and onAppStart is called on the caller's thread, right after the post.
    */
   @Override
   public void onConfigUpdate() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18410, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18410, new Class[0], Void.TYPE);
      } else {
         this.handler2.sendEmptyMessage(102);
         this.loadAppTrack();
         this.onAppStart();
      }
   }

   /**
    * -1 marks a missing or non-numeric key, the same convention as optIntSetting.
    */
   public long optLongSetting(JSONObject settings, String key) {
      long value;
      if(PatchProxy.isSupport(new Object[]{settings, key}, this, patchRedirect, false, 18433, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
         value = ((Long)PatchProxy.accessDispatch(new Object[]{settings, key}, this, patchRedirect, false, 18433, new Class[]{JSONObject.class, String.class}, Long.TYPE)).longValue();
      } else {
         value = settings.optLong(key, -1L);
      }

      return value;
   }

   @Override
   public String getName() {
      return null;
   }

   /**
    * Adds the time spent in the activity to both usage counters, records the pause time, and drops
    * the activity reference. It persists settings once on the first launch, then either lets the
    * subclass handle the pause or pauses the red badge, and finally posts an ActivityPauseEvent.
    */
   @Override
   public void onActivityPaused(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 18409, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 18409, new Class[]{Activity.class}, Void.TYPE);
      } else {
         if(activity instanceof HostActivity && ((HostActivity)activity).enableMobClick()) {
            EventLogger2.onPause(activity);
         }

         long now = System.currentTimeMillis();
         Activity resumed;
         if(this.currentActivity != null) {
            resumed = this.currentActivity.get();
         } else {
            resumed = null;
         }

         // seconds spent in the activity; 5 when the resumed activity is unknown
         long seconds = 5L;
         // Example: resumed at 1,000,000 ms and paused at 1,007,400 ms gives 7 s. A pause 600 ms
         // after resume truncates to 0 and counts as 2 s. A different or collected activity keeps
         // the 5 s fallback.
         if(resumed != null && resumed == activity) {
            seconds = (now - this.activityResumeTime) / 1000L;
            if(seconds <= 0L) {
               seconds = 2L;
            }
         }

         this.totalUsageSeconds += seconds;
         this.sessionUsageSeconds += seconds;
         this.activityPauseTime = now;
         // Cleared after the measurement, so a second pause of the same activity without a resume
         // in between counts the 5 s fallback.
         if(this.currentActivity != null) {
            this.currentActivity.clear();
         }

         // Stores the first_local_activate_time that loadSettings invented; persistSettings also
         // clears the flag, and the assignment below repeats that.
         if(this.needsFirstLaunchInit) {
            this.persistSettings(activity);
            this.needsFirstLaunchInit = false;
         }

         if(!this.handleActivityPause(activity)) {
            this.pauseRedbadge(activity);
         }
         MessageBus.post(new ActivityPauseEvent());
      }

   }

   /**
    * Writes only share_when_favor right away and records repost_favor in changedSettingKeys, so
    * the next uploadSettings sends it.
    */
   public void setShareWhenFavor(Context context, boolean shareWhenFavor) {
      if(PatchProxy.isSupport(new Object[]{context, Byte.valueOf((byte)(shareWhenFavor ? 1 : 0))}, this, patchRedirect, false, 18454, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf((byte)(shareWhenFavor ? 1 : 0))}, this, patchRedirect, false, 18454, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
      } else {
         this.changedSettingKeys.add("repost_favor");
         this.shareWhenFavor = shareWhenFavor;
         SharedPreferences.Editor editor = this.getSettingsPrefs(context).edit();
         editor.putBoolean("share_when_favor", this.shareWhenFavor);
         IoUtils.apply(editor);
      }

   }

   public void deleteItemActionsV3(List<ItemActionV3> actions) {
      if(PatchProxy.isSupport(new Object[]{actions}, this, patchRedirect, false, 18475, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{actions}, this, patchRedirect, false, 18475, new Class[]{List.class}, Void.TYPE);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            actionDb.confirmPendingActionsV3(actions);
         }

      }
   }

   public long getSendRecentAppsInterval() {
      return this.sendRecentAppsInterval;
   }

   public boolean isAllowInsideDownloadManager() {
      synchronized(this.syncLock) {
         return this.allowInsideDownloadManager >= 1;
      }
   }

   /**
    * The field starts at 1 (disabled) and is not saved or loaded, so the SDK counts as disabled in
    * each process until applySettingsJson sets it.
    */
   public boolean isTaobaoSdkEnabled() {
      return this.taobaoSdkDisable == 0;
   }

   public long getWapLoadTimeLimitWifi() {
      return this.wapLoadTimeLimitWifi;
   }

   public long getWapLoadTimeLimitMobile() {
      return this.wapLoadTimeLimitMobile;
   }

   public int getVideoStatisticsFlag() {
      return this.videoStatisticsFlag;
   }

   public int getCurrentVersionCode() {
      return this.updateVersionCode;
   }

   public int getVideoDiagnosisFlags() {
      return this.videoDiagnosisFlag;
   }

   /**
    * Bit test, not equality: a flag of 3 enables the timeout check while isVideoDiagnosisEnabled
    * is false, and a flag of 1 gives the reverse.
    */
   public boolean isVideoTimeoutCheckEnabled() {
      return (this.videoDiagnosisFlag & 2) > 0;
   }

   public boolean isVideoDiagnosisEnabled() {
      return this.videoDiagnosisFlag == 1;
   }

   public int getVideoPlayRetryInterval() {
      return this.videoPlayRetryInterval;
   }

   public int getVideoPlayRetryPolicy() {
      return this.videoPlayRetryPolicy;
   }

   /**
    * whiteListDownloading blocks overlapping fetches. Only handleMsg clears it, on what 106 or
    * 107, so it stays set until one of those messages arrives.
    */
   public void downloadWhiteListFileNow() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18463, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18463, new Class[0], Void.TYPE);
      } else if(!this.whiteListDownloading && !StringUtils.isEmpty(this.downloadWhiteListFileUrl)) {
         this.whiteListDownloading = true;
         (new StatusFetchTask(this.appContext, this.handler2, this.downloadWhiteListFileUrl)).start();
      }

   }

   /**
    * Repairs an empty stored value in memory, then parses it. If parsing yields no rules, the
    * built-in literal is parsed instead, so callers get that rule list rather than an empty one. A
    * new list is built on every call.
    */
   public List<Pair<Pattern, String>> getMobileRegexRules() {
      List<Pair<Pattern, String>> rules;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18467, new Class[0], List.class)) {
         rules = (List<Pair<Pattern, String>>)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18467, new Class[0], List.class);
      } else {
         if(StringUtils.isEmpty(this.mobileRegexAndroid)) {
            this.mobileRegexAndroid = "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]";
         }

         rules = parseUrlRules(this.mobileRegexAndroid);
         if(rules.isEmpty()) {
            rules = parseUrlRules("[['^(\\\\+86)?(1\\\\d{10})$', '$2']]");
         }
      }

      return rules;
   }

   /**
    * Rereads the stored switch on every call when appContext is set, overwriting the in-memory
    * value. A value applied by applySettingsJson therefore counts here only after it has been
    * persisted.
    */
   public boolean isMonitorImageFrescoEnabled() {
      boolean enabled = false;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18478, new Class[0], Boolean.TYPE)) {
         enabled = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18478, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         if(this.appContext != null) {
            this.monitorImageFrescoSwitch = this.getSettingsPrefs(this.appContext).getInt("monitor_image_fresco_SWITCH", 1);
         }

         if(this.monitorImageFrescoSwitch == 1) {
            enabled = true;
         }
      }

      return enabled;
   }

   public boolean isRetryHtmlLoadEnabled() {
      return this.retryHtmlLoadSwitch == 1;
   }

   /**
    * Throws IllegalStateException when the constructor got a null commonAppData; initAnalytics and
    * isAllowNetwork rely on this call.
    */
   public AppCallbacks getCommonAppData() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18400, new Class[0], AppCallbacks.class)) {
         return (AppCallbacks)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18400, new Class[0], AppCallbacks.class);
      } else if(this.commonAppData == null) {
         Logger.e("AppData", "appContxt not init");
         throw new IllegalStateException("appContxt not init");
      } else {
         return this.commonAppData;
      }
   }

   public boolean isInitialized() {
      return this.initialized;
   }

   /**
    * False when the key was never written, which makes uploadSettingsIfDue send everything.
    */
   public boolean isSendUserSettingsResult() {
      boolean result;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18418, new Class[0], Boolean.TYPE)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18418, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         result = this.getSettingsPrefs(this.appContext).getBoolean("send_user_settings_result", false);
      }

      return result;
   }

   public long getLastSendUserSettingsTime() {
      long time;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18419, new Class[0], Long.TYPE)) {
         time = ((Long)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18419, new Class[0], Long.TYPE)).longValue();
      } else {
         time = this.getSettingsPrefs(this.appContext).getLong("last_send_user_settings_time", 0L);
      }

      return time;
   }

   /**
    * Sends only the keys listed in changedSettingKeys, plus whatever ConfigSyncListeners add.
    */
   public void uploadSettingsNow() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18420, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18420, new Class[0], Void.TYPE);
      } else {
         this.uploadSettings(false);
      }

   }

   /**
    * Sends the full set when the last upload did not succeed, or when at least 86,400,000 ms have
    * passed since the last success. For example, a success 25 hours ago triggers a resend, and one
    * 5 hours ago does not.
    */
   public void uploadSettingsIfDue() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18424, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18424, new Class[0], Void.TYPE);
      } else {
         boolean sent = this.isSendUserSettingsResult();
         boolean expired;
         if(System.currentTimeMillis() - this.getLastSendUserSettingsTime() >= 86400000L) {
            expired = true;
         } else {
            expired = false;
         }

         if(!sent || expired) {
            this.uploadSettings(true);
         }
      }

   }

   public boolean isReportSendHtmlDefault() {
      return true;
   }

   public Activity getCurrentActivity() {
      Activity activity;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18439, new Class[0], Activity.class)) {
         activity = (Activity)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18439, new Class[0], Activity.class);
      } else if(this.currentActivity != null) {
         activity = this.currentActivity.get();
      } else {
         activity = null;
      }

      return activity;
   }

   public int getKeepNotifyCount() {
      return this.keepNotifyCount;
   }

   public int getMaxNotifyCount() {
      return this.maxNotifyCount;
   }

   public int getNotifyFreshPeriod() {
      return this.notifyFreshPeriod;
   }

   public boolean isForceJsPermission() {
      return this.forceJsPermission > 0;
   }

   public boolean isAllowHtmlVideo() {
      return this.allowHtmlVideo;
   }

   public boolean isForceNoHwAcceleration() {
      return this.forceNoHwAcceleration > 0;
   }

   // User agent with every non-printable-ASCII char written as a \\uXXXX escape.
   public String getEscapedUserAgent() {
      String result;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18450, new Class[0], String.class)) {
         result = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18450, new Class[0], String.class);
      } else {
         // Printable ASCII 32..126 is copied as is. Any other char becomes a backslash, a u and
         // four lowercase hex digits, so char 0xE9 gives u00e9 after the backslash. The result is
         // cached, and an empty result is rebuilt on the next call.
         if(TextUtils.isEmpty(this.escapedUserAgent)) {
            String agent = this.getHttpAgent();
            StringBuilder builder = new StringBuilder();
            int length = agent.length();

            for(int i = 0; i < length; ++i) {
               char c = agent.charAt(i);
               if(c > 31 && c < 127) {
                  builder.append(c);
               } else {
                  builder.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
               }
            }

            this.escapedUserAgent = builder.toString();
         }

         result = this.escapedUserAgent;
      }

      return result;
   }

   public int getLastVersionCode() {
      return this.lastVersionCode;
   }

   public int getLastUpdateVersionCode() {
      return this.lastUpdateVersionCode;
   }

   /**
    * Same rule as checkVersionUpgrade: the in-memory copy after loadSettings, preferences before
    * it, and 0 when never stored.
    */
   public int getSavedVersionCode() {
      int versionCode;
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18453, new Class[0], Integer.TYPE)) {
         versionCode = ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18453, new Class[0], Integer.TYPE)).intValue();
      } else if(this.prefsLoaded) {
         versionCode = this.lastVersionCode;
      } else {
         versionCode = this.getSettingsPrefs(this.appContext).getInt("last_version_code", 0);
      }

      return versionCode;
   }

   public boolean isShareWhenFavor() {
      return this.shareWhenFavor;
   }

   public boolean isShareWhenFavorShowed() {
      return this.shareWhenFavorShowed;
   }

   /**
    * Hands over the queue itself: the caller gets the list, and this object starts a new one on
    * the next append. The returned URLs are no longer persisted by saveSettings unless they are
    * appended again.
    */
   public List<TrackUrl> takeFailedTrackUrls() {
      List<TrackUrl> trackUrls = null;
      if(this.failedTrackUrls != null) {
         trackUrls = this.failedTrackUrls;
         this.failedTrackUrls = null;
      }

      return trackUrls;
   }

   public long getSendInstallAppsInterval() {
      return this.sendInstallAppsInterval;
   }

   /**
    * Non-activity contexts are ignored. last_version_code is written when the running version
    * differs from lastVersionCode, but lastVersionCode itself is not changed, so
    * getLastVersionCode keeps returning the version loaded at start for this process.
    */
   public void updateVersionCode(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18402, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18402, new Class[]{Context.class}, Void.TYPE);
      } else if(context instanceof Activity) {
         AppLog.onActivityCreate(context);
         int versionCode = this.commonAppData.getVersionCode();
         if(versionCode != this.lastVersionCode) {
            SharedPreferences.Editor editor = this.getSettingsPrefs(this.appContext).edit();
            editor.putInt("last_version_code", versionCode);
            IoUtils.apply(editor);
         }
      }

   }

   /**
    * Saved immediately, and not added to changedSettingKeys, so putChangedSettings never includes
    * it.
    */
   public void setShareWhenFavorShowed(Context context, boolean shareWhenFavorShowed) {
      if(PatchProxy.isSupport(new Object[]{context, Byte.valueOf((byte)(shareWhenFavorShowed ? 1 : 0))}, this, patchRedirect, false, 18456, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf((byte)(shareWhenFavorShowed ? 1 : 0))}, this, patchRedirect, false, 18456, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
      } else {
         this.shareWhenFavorShowed = shareWhenFavorShowed;
         SharedPreferences.Editor editor = this.getSettingsPrefs(context).edit();
         editor.putBoolean("share_when_favor_showed", this.shareWhenFavorShowed);
         IoUtils.apply(editor);
      }

   }

   public boolean isSdkEnabled(Activity activity) {
      return true;
   }

   public void pauseRedbadge(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 18486, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 18486, new Class[]{Activity.class}, Void.TYPE);
      } else {
         SsRedbadgeManager.inst(activity).onPause();
      }

   }

   /**
    * The type argument is not consulted; only the close_active_push_alert setting decides.
    */
   public boolean isPushAlertAllowed(String type) {
      return !this.closeActivePushAlert;
   }

   /**
    * Starts a SettingsResult sync only when all of these hold: an install id exists, an activity
    * is given, no sync is running, more than one hour has passed since the last apply, the network
    * is up, and more than two minutes have passed since the last attempt. For example, an apply 61
    * minutes ago and an attempt 3 minutes ago qualify; an attempt 90 s ago does not.
    */
   public void syncSettingsIfDue(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 18444, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 18444, new Class[]{Activity.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(AppLog.getInstallId())) {
         long now = System.currentTimeMillis();
         if(activity != null && !this.settingsSyncing && now - this.lastSettingsLoadTime > 3600000L && NetworkUtils2.isNetworkAvailable(activity) && now - this.lastSyncAttemptTime > 120000L) {
            this.lastSyncAttemptTime = now;
            this.settingsSyncing = true;
            (new SettingsResult(this.appContext, this.handler2, !this.defaultSettingLoaded)).start();
         }

      }
   }

   /**
    * Runs on the main looper and is the only place that clears settingsSyncing, settingsUploading
    * and whiteListDownloading. A task that never posts its result therefore leaves the matching
    * operation blocked for the rest of the process.
    */
   @Override
   public void handleMsg(Message message) {
      if(PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 18480, new Class[]{Message.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 18480, new Class[]{Message.class}, Void.TYPE);
      } else {
         switch(message.what) {
         case 102: {
            // The stats upload and the settings sync need both a device id and an install id.
            // Without them, only the device-year event, the pending status and the listeners'
            // onConfigUpdate run.
            if(!StringUtils.isEmpty(AppLog.getDeviceId()) && !StringUtils.isEmpty(AppLog.getInstallId())) {
               AsyncExecutor.execute(new StatsUploadTask(this), new Void[0]);
               Activity activity = this.getCurrentActivity();
               if(activity != null) {
                  this.syncSettingsIfDue(activity);
               }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("year", YearClass.get(BaseApplication.getInstance()));
            EventLogger.logEvent("device_year", bundle);
            this.notifyPendingStatus();
            ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
            if(listener != null) {
               listener.onConfigUpdate();
            }
            break;
         }
         // A String payload is the downloaded white-list text. It is parsed into whiteListPatterns
         // and stored with a synchronous commit() right away, outside persistSettings; its time
         // then gates the next md5 change in applySettingsJson.
         case 106:
            this.whiteListDownloading = false;
            if(message.obj instanceof String) {
               this.downloadWhiteListFileStr = (String)message.obj;
               this.parseDownloadWhiteList();
               this.downloadWhiteListFileTime = System.currentTimeMillis();
               SharedPreferences.Editor editor = this.getSettingsPrefs(this.appContext).edit();
               editor.putString("download_white_list_file_str", this.downloadWhiteListFileStr);
               editor.putLong("download_white_list_file_time", this.downloadWhiteListFileTime);
               editor.commit();
            }
            break;
         case 107:
            this.whiteListDownloading = false;
            break;
         // Marks the upload as sent and records its time, which uploadSettingsIfDue compares
         // against the 24-hour window.
         case 10005:
            this.saveSendUserSettingsResult(true);
            this.saveLastSendUserSettingsTime(System.currentTimeMillis());
            this.settingsUploading = false;
            break;
         case 10006:
            this.settingsUploading = false;
            break;
         // settingsSyncing is cleared before applying, so a sync started from within the apply
         // path is not blocked. ConfigSyncListener.onSettingsOk runs even when the message carries
         // no payload.
         case 10008: {
            this.settingsSyncing = false;
            if(message.obj instanceof SettingsResult.Payload) {
               this.pendingSettings = (SettingsResult.Payload)message.obj;
               this.applySettingsResult(this.pendingSettings);
               this.onSettingsUpdated();
            }

            ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
            if(listener != null) {
               if(Logger.debug()) {
                  Logger.d("ObserverManager", "onSettingisOk MediaAppData");
               }

               listener.onSettingsOk();
            }
            break;
         }
         case 10009:
            this.settingsSyncing = false;
            break;
         // arg1 == 1 asks for the id to be stored; it is then persisted at once with the rest of
         // the settings. Other arg1 values only log.
         case 10010:
            if(message.obj instanceof BoundedIdCache.IdEntry) {
               int save = message.arg1;
               BoundedIdCache.IdEntry entry = (BoundedIdCache.IdEntry)message.obj;
               if(Logger.debug()) {
                  Logger.d("PushService", "save MessageId = " + entry.toString());
               }

               if(save == 1) {
                  this.saveNotifyMessage(entry);
                  this.persistSettings(this.appContext);
               }
            }
            break;
         default:
            break;
         }
      }

   }

   public void saveLastSendUserSettingsTime(long time) {
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(time)}, this, patchRedirect, false, 18417, new Class[]{Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(time)}, this, patchRedirect, false, 18417, new Class[]{Long.TYPE}, Void.TYPE);
      } else {
         SharedPreferences.Editor editor = this.getSettingsPrefs(this.appContext).edit();
         editor.putLong("last_send_user_settings_time", time);
         IoUtils.apply(editor);
      }

   }

   /**
    * Uses the cached app_setting preferences from getPrefs; the context argument is not used.
    */
   public void reloadSettings(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18405, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18405, new Class[]{Context.class}, Void.TYPE);
      } else {
         this.loadSettings(this.getPrefs());
         this.applyUserAgent();
      }

   }

   public RequestTask getNextRequestTask(long id) {
      RequestTask task;
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 18471, new Class[]{Long.TYPE}, RequestTask.class)) {
         task = (RequestTask)PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, patchRedirect, false, 18471, new Class[]{Long.TYPE}, RequestTask.class);
      } else {
         ActionDbHelper actionDb = this.getLayout((ItemType)null);
         if(actionDb != null) {
            task = actionDb.getItem(id);
         } else {
            task = null;
         }
      }

      return task;
   }

   /**
    * Clears needsFirstLaunchInit because the full write below includes first_local_activate_time.
    * The editor is applied through IoUtils.apply after saveSettings and its listeners have filled
    * it.
    */
   public void persistSettings(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18406, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18406, new Class[]{Context.class}, Void.TYPE);
      } else {
         this.needsFirstLaunchInit = false;
         SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
         this.saveSettings(editor);
         IoUtils.apply(editor);
      }

   }

   /**
    * ConfigSyncListeners add their items first. With all=true, night_mode and repost_favor are
    * both added as 1 or 0; otherwise only those listed in changedSettingKeys are added.
    */
   public void putChangedSettings(boolean all) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(all ? 1 : 0))}, this, patchRedirect, false, 18423, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(all ? 1 : 0))}, this, patchRedirect, false, 18423, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         ConfigSyncListener listener = ListenerRegistry.createProxy(ConfigSyncListener.class);
         if(listener != null) {
            listener.onPutUserSettings(all);
         }

         if(all || this.changedSettingKeys != null && !this.changedSettingKeys.isEmpty()) {
            if(all || this.changedSettingKeys.contains("night_mode")) {
               this.addSettingItem("night_mode", ThemeDialogs.isNightMode() ? 1 : 0);
            }

            if(all || this.changedSettingKeys.contains("repost_favor")) {
               this.addSettingItem("repost_favor", this.shareWhenFavor ? 1 : 0);
            }
         }
      }

   }

   /**
    * Null URLs, and URLs that SchemeChecker.isSafeUrl accepts, are never intercepted. Otherwise
    * the first intercept prefix the URL starts with returns true: prefix "ab" matches "abc" but
    * not "cab". An empty prefix list intercepts nothing.
    */
   public boolean isInterceptUrl(String url) {
      boolean intercept = false;
      if(PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 18446, new Class[]{String.class}, Boolean.TYPE)) {
         intercept = ((Boolean)PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 18446, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
      } else if(url != null && !com.ss.android.article.base.feature.app.api.SchemeChecker.isSafeUrl(url)) {
         Iterator<String> iterator = this.interceptUrlPrefixes.iterator();

         do {
            if(!iterator.hasNext()) {
               return intercept;
            }
         } while(!url.startsWith(iterator.next()));

         intercept = true;
      }

      return intercept;
   }

   /**
    * An empty URL counts as listed, and an empty list allows nothing. Otherwise any entry found
    * anywhere inside the URL (indexOf, not a prefix test) makes it listed, so entry "b" matches
    * "abc".
    */
   public boolean isDownloadWhiteListed(String url) {
      boolean listed = false;
      if(PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 18447, new Class[]{String.class}, Boolean.TYPE)) {
         listed = ((Boolean)PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 18447, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
      } else if(StringUtils.isEmpty(url)) {
         listed = true;
      } else if(!this.downloadWhiteList.isEmpty()) {
         Iterator<String> iterator = this.downloadWhiteList.iterator();

         do {
            if(!iterator.hasNext()) {
               return listed;
            }
         } while(url.indexOf(iterator.next()) < 0);

         listed = true;
      }

      return listed;
   }

   public SharedPreferences getSettingsPrefs(Context context) {
      SharedPreferences preferences;
      if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18403, new Class[]{Context.class}, SharedPreferences.class)) {
         preferences = (SharedPreferences)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18403, new Class[]{Context.class}, SharedPreferences.class);
      } else {
         preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
      }

      return preferences;
   }

   /**
    * Defaults the other way from isDownloadWhiteListed: with no patterns, or with an empty URL,
    * everything is listed. When patterns exist, a non-empty URL must contain one of them as a
    * substring.
    */
   public boolean isTrackWhiteListed(String url) {
      boolean listed = false;
      if(PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 18465, new Class[]{String.class}, Boolean.TYPE)) {
         listed = ((Boolean)PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 18465, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
      } else if(this.whiteListPatterns != null && !this.whiteListPatterns.isEmpty()) {
         if(!StringUtils.isEmpty(url)) {
            Iterator<String> iterator = this.whiteListPatterns.iterator();

            do {
               if(!iterator.hasNext()) {
                  return listed;
               }
            } while(url.indexOf(iterator.next()) < 0);

            return true;
         }

         listed = true;
      } else {
         listed = true;
      }

      return listed;
   }

   /**
    * Updates the field and preferences together; saveSettings also writes the same key on the next
    * full persist.
    */
   public void saveLoginMobile(String mobile) {
      if(PatchProxy.isSupport(new Object[]{mobile}, this, patchRedirect, false, 18466, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{mobile}, this, patchRedirect, false, 18466, new Class[]{String.class}, Void.TYPE);
      } else {
         this.lastLoginMobile = mobile;
         SharedPreferences.Editor editor = this.getSettingsPrefs(this.appContext).edit();
         editor.putString("last_login_mobile", mobile);
         IoUtils.apply(editor);
      }

   }

   public long getClearCacheTime(Context context) {
      return this.clearCacheTime;
   }

   /**
    * Ignores state, and on every call signals both AppLogGate and ConfigHelper as ready.
    */
   @Override
   public void onAppStateChanged(boolean state) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(state ? 1 : 0))}, this, patchRedirect, false, 18413, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(state ? 1 : 0))}, this, patchRedirect, false, 18413, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         AppLogGate.signalReady();
         ConfigHelper.signalReady();
      }

   }

   public void onStateChanged(boolean state) {
   }

   public void saveSendUserSettingsResult(boolean success) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(success ? 1 : 0))}, this, patchRedirect, false, 18416, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(success ? 1 : 0))}, this, patchRedirect, false, 18416, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         SharedPreferences.Editor editor = this.getSettingsPrefs(this.appContext).edit();
         editor.putBoolean("send_user_settings_result", success);
         IoUtils.apply(editor);
      }

   }

   /**
    * Does nothing while an upload is in flight. Otherwise it rebuilds settingsJson from scratch
    * and clears changedSettingKeys, and only a non-empty payload is sent.
    */
   public void uploadSettings(boolean all) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(all ? 1 : 0))}, this, patchRedirect, false, 18421, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(all ? 1 : 0))}, this, patchRedirect, false, 18421, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         if(!this.settingsUploading) {
            this.settingsJson = new JSONObject();
            this.putChangedSettings(all);
            this.changedSettingKeys.clear();
            if(this.settingsJson.length() != 0) {
               // send_user_settings_result is set to false before sending is attempted. If the
               // network is down or the task fails, uploadSettingsIfDue later resends the full
               // set, which recovers the changed keys cleared above.
               this.saveSendUserSettingsResult(false);
               String settings = this.settingsJson.toString();
               if(NetworkUtils2.isNetworkAvailable(this.appContext)) {
                  this.settingsUploading = true;
                  (new SettingsFetchTask(this.appContext, this.handler2, settings, true)).start();
               }
            }
         }

      }
   }

   /**
    * Posted on MessageBus by applySettingsResult after every applied payload; it carries no data.
    */
   public static class SettingsEvent {
   }

   /**
    * Called by notifyStateListeners; addStateListener and removeStateListener manage the list it
    * reads.
    */
   public interface StateListener {
      void onAppDataChanged();
   }
}
