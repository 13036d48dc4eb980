package com.ss.android.article.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.bytedance.article.common.setting.SettingsManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.AbTestUtils;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.article.common.entity.state.CellState;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.newmedia.settings.AppSettings2;
import com.ss.android.article.base.feature.splash.BaseSplashActivity;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.ActivityHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.dispatch.CommandDispatcher;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.model.ActivityCard;
import com.ss.android.newmedia.listener.DialogEventHandler;
import com.ss.android.newmedia.listener.DialogEventListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import com.bytedance.common.utility.compat.SharedPrefsEditorCompat;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.utils.NotificationUtils;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.newmedia.message.MessageManager;
import org.json.JSONException;
import android.content.pm.ResolveInfo;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.app.PromptDialog;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.settings.SettingsFetchTask;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.util.ReadyGate;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONArray;
import android.support.v4.util.SparseArrayCompat;
import android.webkit.WebView;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.account.model.BaseUser;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.article.base.detail.ArticleLauncher;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.bytedance.common.utility.DebugUtils;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.ManifestMetaReader;
import com.ss.android.common.util.json.JsonUtil;
import com.ss.android.newmedia.plugin.PluginInstaller;
import android.util.DisplayMetrics;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailFetcher;
import com.ss.android.device.PerfTrace;
import com.bytedance.article.common.lifecycle.AppLifecycleTracker;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.ss.android.common.util.NetworkHelper;
import com.bytedance.polaris.depend.Polaris;
import com.ss.android.abtest.AbManager;
import android.app.Service;
import com.bytedance.common.plugin.interfaces.pushmanager.client.SsRedbadgeManager;
import com.ss.android.article.common.entity.item.ItemEntity;
import com.ss.android.article.base.feature.app.CellRefJsonFactory;
import com.ss.android.article.base.feature.offline.WebOfflineConfig;
import com.ss.android.device.CpuInfo;

/**
 * Besides extending BaseAppData, the class takes four listener roles: user account actions
 * (onActionResult and onActionDone below), share flags, AppLog configuration updates and location
 * results. It is also the message target whose handleMsg decodes the messages that
 * sendMessageUpdate and the settings fetch post to handler2.
 */
public class AppData extends BaseAppData implements UserActionManager.ActionListener, ShareFlagHolder,
		AppLog.ConfigUpdateListener, LocateHelper.LocateListener {

	/**
	 * Redirect slot that PatchProxy.isSupport is asked about by the static methods and by many
	 * instance methods; the other group of methods checks changeQuickRedirect instead, so a
	 * replacement must be registered on the slot the target method names.
	 */
	public static ChangeQuickRedirect changeQuickRedirect2;

	private static String cachedHostRules;
	/**
	 * Static, so one value serves the whole process; applySettingsJson overwrites it on every call
	 * with the server's key_show_cocos_play_game value, and it keeps -1 only until the first
	 * apply.
	 */
	private static int cocosPlayGameFlag = -1;
	/**
	 * Static switch read through getUseOkHttp; loadSettings restores it from use_ok_http with -1
	 * as the default, applySettingsJson replaces it when the server value differs, and
	 * saveSettings writes it back.
	 */
	private static int useOkHttp = -1;
	/**
	 * Set to the current time at the end of every applySettingsJson call; getLastLaunchTime does
	 * not read this field but returns refreshAdExpireSec.
	 */
	private static long lastLaunchTime = 0L;
	private static boolean contactConfirmDefaultOff = false;
	/**
	 * Network monitor that onUpdateState starts when the app comes to the foreground and stops
	 * when it goes to the background; getNetworkType asks it for the current connection type.
	 */
	private NetworkStateMonitor locationProvider;

	/**
	 * Receiver that onAppDownload registers on the application context, with the package data
	 * scheme, once a download whose id matches mVideoAppDownloadId is reported; it stays
	 * registered until the watched package is installed.
	 */
	private class PackageAddedReceiver extends BroadcastReceiver {

		public static ChangeQuickRedirect changeQuickRedirect2;

		/**
		 * Ignores a null intent and every action other than ACTION_PACKAGE_ADDED; any exception
		 * while reading the data string, a null one included, is swallowed so the receiver never
		 * throws.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PatchProxy.isSupport(new Object[] { context, intent }, this,
					changeQuickRedirect2, false, 6111, new Class[] { Context.class,
							Intent.class }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { context, intent }, this,
						changeQuickRedirect2, false, 6111, new Class[] { Context.class,
								Intent.class }, Void.TYPE);
				return;
			}
			if (intent == null) {
				return;
			}
			if (Intent.ACTION_PACKAGE_ADDED
					.equals(intent.getAction())) {
				try {
					String dataString = intent.getDataString();
					Logger.i("AppData", "package added: " + dataString);
					// The data string has the form "package:<name>", and "package:" is eight
					// characters long, so substring(8) leaves the bare package name; for example
					// "package:com.example.app" becomes "com.example.app". Only a match with the
					// fixed name unregisters the receiver and logs the install event.
					if ("com.storm.smart".equals(dataString.substring(8))) {
						unregisterAppInstalledReceiver();
					}
				} catch (Exception e) {
				}
			}
		}

	}

	public static int getUseOkHttp() {
		return useOkHttp;
	}

	/**
	 * Callbacks fed by notifyListeners when handleMsg receives message 23 from sendMessageUpdate;
	 * registration goes through addListener into the listeners list.
	 */
	public static interface TimeListener {
		public void onItemChanged(long groupId);
		
		/**
		 * Called instead of onItemChanged when the sender marked the item as unread; isStateHide
		 * then carries the sender's user flag.
		 */
		public void onItemStateChanged(long groupId, boolean isStateHide);
	}

	protected int categoryTipDuration;
	protected String mineSellIntroduce;
	/**
	 * The three preload counts default to 10, 5 and 3 in loadSettings, are replaced only by
	 * positive server values, and are read through getFeedColumn (max), getFeedRow (normal) and
	 * getFeedOffset2 (min).
	 */
	protected int preloadCountMax;
	protected int preloadCountNormal;
	protected int preloadCountMin;
	protected String sourceName;
	protected List<ActivityCard> activityCards;
	protected String essayReportOptions;

	/**
	 * Server switch poster_ad_click_enabled; values of -1 or less from the server are ignored, and
	 * the value is saved and restored under the same key.
	 */
	private int posterAdClickEnabled;

	private String lastTaobaoSdkDataFeed;
	private String lastTaobaoSdkExtlogFeed;
	private String lastTaobaoSdkDataDetail;
	private String lastTaobaoSdkExtlogDetail;
	/**
	 * Weak reference set by setFeedListener so holding it here does not keep the feed view alive;
	 * applySettingsJson refreshes that view and removeItem shows fetched tips on it while it is
	 * still reachable.
	 */
	private WeakReference<FeedView> feedFragmentRef;
	private String filterConfig;
	private boolean feedFragmentLoadingFlag;
	/**
	 * App-wide flag written only through setFlagU.
	 */
	private boolean flagU;
	/**
	 * Counters and maximums for the contact dialog, one pair per trigger; the maximums default to
	 * 3 and the interval to 7 in loadSettings, and the server may change any of them with values
	 * of 0 or more.
	 */
	private int contactDlgShowCountAdd;
	private int contactDlgShowMaxAdd;
	private int contactDlgShowCountUpdate;
	private int contactDlgShowMaxUpdate;
	private int contactDlgShowCountFollow;
	private int contactDlgShowMaxFollow;
	private int contactDlgShowInterval;
	/**
	 * Counters and maximums that canShowLoginDialog checks for the favor (4) and comment (5)
	 * triggers; incrementLoginDlgShowCount raises the counters and loginDlgShowInterval is a
	 * spacing in days.
	 */
	private int loginDlgShowCountFavor;
	private int loginDlgShowMaxFavor;
	private int loginDlgShowCountComment;
	private int loginDlgShowMaxComment;
	private int loginDlgShowInterval;
	private String detailReportText;
	private String essayReportText;
	private String userReportText;
	/**
	 * OR-ed into getTabFlags while resolveState(false) is 1, so its bits decide hasFeatureFlag;
	 * loadSettings restores it with default 0 and applyPendingFlag sets it to 2.
	 */
	private int abArchitectureType;
	private int loginDlgShowInterval2;
	/**
	 * Holds the cancel listener of the last category locate dialog that showLocateDialog built;
	 * each new dialog replaces it.
	 */
	private DialogEventListener dialogListener;
	/**
	 * Server switches read through hasBadges (flag above 0) and getCardCount (size); server values
	 * of -1 or less are ignored.
	 */
	private int videoPreloadingFlag;
	private int videoPreloadingSize;
	private String getConfigWordsResultJson;

	private long fetchStartTime;
	private int categorySlideShownCount;
	/**
	 * Multi-window flag with -1 meaning unknown, restored from prefs, written by
	 * setVivoMultiWindow and read through getVivoMultiwindow.
	 */
	private int isVivoMultiwindow;
	private int refreshFlashCount;
	private int currentRefreshFlashCount;
	private int videoAutoFullScreen;
	/**
	 * Server value refresh_ad_expire_sec, replaced only by values of 0 or more; getLastLaunchTime
	 * returns it.
	 */
	private long refreshAdExpireSec;
	/**
	 * Push dialog bookkeeping: shouldShowPushDlg and shouldShowPushGuide compare pushDlgShowCount
	 * with pushDlgShowMax and require pushDlgShowInterval days since pushDlgShowLast.
	 */
	private int pushDlgShowCount;
	private boolean refreshAdDisable;
	private int pushDlgShowMax;
	private String pushDlgTitle;
	private String pushDlgContent;
	private int pushDlgShowInterval;
	/**
	 * Spacing in days shared by the push and login dialogs; perDlgShowLast is moved by both
	 * setLoginDlgShowLast and setPushDialogTime, so showing one dialog also delays the other.
	 */
	private int perDlgShowInterval;
	private int pushDlgStrategy;
	/**
	 * Read through hasBanners, which is true for values above 0.
	 */
	private int videoIsShowToast;
	private int videoUseTexture;
	private int videoKeepPos;
	private int keySellEntry;

	/**
	 * Text and fetch time for the push interest prompt; startInterestFetch starts DescFetchTask
	 * when the text is empty or older than five days.
	 */
	String pushInterestText;
	long pushInterestPullLast;

	private String lbsConfigJson;
	private int lbsSyncInterval;
	/**
	 * Locate interval in seconds handed to LocationHelper by syncLocaleSettings; loadSettings
	 * defaults it to 600.
	 */
	private int lbsLocateInterval;
	/**
	 * Pending location action set by handleShareAction to its type and consumed by
	 * handlePendingAction: 2 shows the category locate dialog, 3 checks for a changed city, and -1
	 * means nothing is pending.
	 */
	private int cacheIndex;
	private int lbsAlertInterval;
	/**
	 * City name from the last location result; persisted by setCurrentCityName and cleared in
	 * memory by getRecentPushTag once eventSenderHostRecordTime is more than two days old.
	 */
	private String currentCityName;
	/**
	 * Custom message for the category locate dialog, cleared at the start of every
	 * handleShareAction and set only for type 2; when empty, showLocateDialog falls back to the
	 * string resource with the city inserted.
	 */
	private String locateCategoryText;
	private String jsActlogUrl;
	private String locateCategoryName;
	/**
	 * Server limits for post and comment length; the minimum is accepted only below 2000 and the
	 * comment maximum defaults to 2000.
	 */
	private int forumPostMinTextLength;
	private int articleCommentMaxTextLength;
	private String articleCommentTooLongTips;
	/**
	 * Persisted at once under pic_swipe_back_guide by setPicSwipeBackGuide.
	 */
	private boolean picSwipeBackGuide;

	/**
	 * Volatile so a value written by setMobileByTelecom on one thread is seen by
	 * getMobileByTelecom on another without locking.
	 */
	private volatile String mobileByTelecom;
	private boolean isRegistered;
	private boolean isVisible;
	private boolean shouldReload;
	private long lastPackageTime;
	private volatile boolean showTip;
	private volatile boolean showBadge;
	private boolean shouldRefresh;
	/**
	 * Set by recordVideoTabClick only on the first video tab click that asks for a refresh;
	 * updateExitVideoCount then treats the bubble as due.
	 */
	private boolean isScrolling;
	private boolean hasTopicEntryRedDot;
	/**
	 * Saved and restored under video_shortcut_showed, so despite its name it carries that shortcut
	 * flag across launches.
	 */
	private boolean isFinishing;
	/**
	 * Checked by initAnrTraceHijack before it starts CrashInitThread; that method does not set it,
	 * so another thread must set it for the start to happen once.
	 */
	volatile boolean anrHijackDone;
	volatile int anrHijackMode;

	private String registerPageTitle;
	private String registerButtonText;
	private String loginPageTitle;
	/**
	 * Server string login_dialog_strategy, returned by getWebCacheKey.
	 */
	private String loginDialogStrategy;
	/**
	 * Assigned on every applySettingsJson from android_anr_monitor_switch with a default of 1.
	 */
	int activeVersion;
	private int allowDownloadBaofeng;
	private boolean permanentNotifyEnable;
	private int videoRedspotFlag;
	private long videoRedspotVersion;
	private int sendEveryItemShow;
	private String discoverUrl;
	/**
	 * Server value main_info_structure; applySettingsJson replaces it with any differing value,
	 * negative ones included.
	 */
	private int mainInfoStructure;
	/**
	 * Read through hasPriority as "not 0"; loadSettings defaults it to -1, so hasPriority is true
	 * until the server sends 0.
	 */
	private int useTabTip;
	/**
	 * Last channel_control_conf object; loadSettings parses it from text and saveSettings writes
	 * it back only when it is non-null.
	 */
	private JSONObject channelControlConf;
	/**
	 * Assigned on every applySettingsJson from android_native_crash_switch with a default of 1.
	 */
	volatile int nativeCrashSwitch;
	private Article currentItem;
	private volatile String cachedConfigString;

	/**
	 * Field initial values only hold until loadSettings runs; several fields are then read with a
	 * different default, so the defaults in loadSettings are the ones in force after a load.
	 */
	protected int defaultRefreshInterval = 180;
	private int listMode = 1;
	/**
	 * Returned by getFeedOffset; loadSettings restores it from refresh_list_pref and forces any
	 * value outside 0..2 to 0, for example 5 becomes 0.
	 */
	private int refreshMode = 1;
	protected long lastRefreshTime = 0L;
	private ListenerList<Article> trackedArticles = new ListenerList<>();
	protected boolean hasMore = true;
	/**
	 * Image loading mode; fillNetworkFlags disables downloads off Wi-Fi when it is 2, and
	 * setFlowMode and setLoadImageMode both change it.
	 */
	protected int flowMode = 0;
	/**
	 * Font size level from 0 to 3; loadSettings clamps stored values outside that range to 0 and
	 * picks the default from screen size and a resource flag.
	 */
	protected int fontSize = 0;
	protected int commentMode = 0;
	/**
	 * isFeedRefreshing is true only when this server value is 1, which shouldPrompt requires.
	 */
	protected int showDislikeTip = 0;
	protected long lastCheckTime = 0L;
	protected int displayLevel = 0;
	/**
	 * Loaded flag for the player IP switch cache in notifyPendingStatus: once true, the server
	 * value already kept in isRestored is returned without asking AppSettings again.
	 */
	protected boolean isLocked = false;
	protected int launchCount = 0;
	protected int sessionCount = 0;
	protected int infoCount = 0;
	protected int cocosGameCategoryStyle = 0;
	/**
	 * Cached result of AppSettings.isTTPlayerIPEnable for notifyPendingStatus; refreshResumeState
	 * sets it back to false without clearing isLocked.
	 */
	protected boolean isRestored = false;
	protected String userCity = "";
	protected boolean feedFirstLoad = false;
	protected int liteCategoryRefresh = 0;
	protected int showLiteSubentranceList = 0;
	protected boolean feedPullFirstLoad = false;
	protected boolean feedScrolling = false;
	/**
	 * Set false in the background path of onUpdateState and by setLazyLoad; read through
	 * isForeground.
	 */
	protected boolean foreground = false;
	protected boolean isFirstOpen = false;
	protected String shareTitleTemplate = "";
	protected String shareContentTemplate = "";
	protected String shareUrlTemplate = "";
	/**
	 * Server switch allow_permanent_notify, accepted when 0 or more.
	 */
	protected int allowPermanentNotify = 0;
	/**
	 * True once the user setting permanent_notify_enable exists in prefs or setPermanent ran; from
	 * then on the server's permanent_notify_enable value is ignored.
	 */
	protected boolean hasPermanentNotifyKey = false;
	protected int keyAllowRegistDeviceManager = 0;
	protected String deviceManagerUrl = "";
	protected int[] tabOrder = null;
	protected int loadImageMode = 1;
	protected int saveDataMode = 0;
	protected int autoPlayMode = 1;
	protected int wifiOnlyMode = 0;
	protected int listStyle = 1;
	protected int cardStyle = 0;
	protected String userAgent = null;
	protected int adShowCount = 0;
	protected int adClickCount = 0;
	protected int shareCount = 0;
	protected int favorCount = 0;
	protected int commentCount = 0;
	protected int diggCount = 0;
	protected int buryCount = 0;
	protected int repostCount = 0;
	/**
	 * Tab and category indexes start at -1 for none; the fields near here are plain state holders
	 * with no logic of their own.
	 */
	protected int lastTabIndex = -1;
	protected int currentTabIndex = 0;
	protected int lastCategoryIndex = -1;
	protected boolean firstLaunch = true;
	protected long firstLaunchTime = 0L;
	protected int upgradeCount = 0;
	protected int updateCheckMode = 1;
	protected long updateCheckInterval = 10800L;
	protected long lastUpdateCheckTime = 0L;
	private int lastNoticeId = -1;
	private String lastNoticeText = "";
	private int lastPopupId = -1;
	private String lastPopupText = "";
	private long lastPopupTime = 0L;
	private int popupInterval = 86400;
	private String popupUrl = "";
	private int popupShowCount = 0;
	protected boolean hasShowDealTip = false;
	private boolean showCommentTip = true;
	private boolean showShareTip = true;
	/**
	 * Read from prefs by loadVersionCodes in the constructor with 0 as the default, replacing the
	 * -1 initial values.
	 */
	private int lastVersionCode = -1;
	private int lastUpdateVersionCode = -1;
	private int lastManifestVersionCode = -1;
	private boolean isUpgraded = false;
	private boolean isNewUser = false;
	private long lastSessionTime = 0L;
	private int pendingTabIndex = -1;
	/**
	 * Id of the logged-in user or -1; updateLoginState compares it with SpipeData to detect
	 * account switches and logouts.
	 */
	protected long accountId = -1L;
	/**
	 * In-flight flag for category tip fetches: reportLastItem starts a RefreshTask only while it
	 * is false, and RefreshTask.onPostExecute clears it.
	 */
	private boolean hasLogin = false;
	LinkedHashMap<String, CachedItem> cachedItems = new LinkedHashMap<>();
	/**
	 * Small InfoLRUCache of comment pairs keyed by group id, constructed with limits 5 and 5.
	 */
	InfoLRUCache<Long, CommentPair> commentCache = new InfoLRUCache<>(5, 5);
	/**
	 * Time of the last info structure report; reportInfoStructure waits 300,000 ms (five minutes)
	 * after it, and handleInfoStructureResponse resets it to 0.
	 */
	private long lastInfoSendTime = 0L;
	private boolean allowNetworkAlert = true;
	private boolean allowLocationAlert = true;
	private int networkAlertMode = 1;
	private int networkAlertCount = 0;
	private boolean isNightMode = false;
	private int minRefreshInterval = 600;
	/**
	 * Returned by getInitialRecordTime; nothing in this class changes it from 1800.
	 */
	private int maxRefreshInterval = 1800;
	private int maxRetryCount = 6;
	private int defaultRetryCount = 5;
	private boolean isDebugMode = false;
	/**
	 * Info structure slot sent by reportInfoStructure after clamping to 0..2; resolveState reads
	 * it through getConfigVersion and saveSettings writes it under last_info_structure.
	 */
	private int adSlotId = 0;
	/**
	 * Cache for resolveState. It starts at 0, and only -1 or a call with ignoreCache true makes
	 * resolveState compute a new value, so resolveState(false) returns 0 until such a call stores
	 * one.
	 */
	private int adPosition = 0;
	private int adShowInterval = 0;
	private int adMaxCount = 0;
	private String adConfigJson = "";
	private boolean adEnabled = false;
	private boolean adPreloadEnabled = false;
	private int videoAutoPlayMode = 0;
	private int videoCacheSize = 0;
	private int videoBufferSize = 0;
	private int videoDecodeMode = 0;
	private int videoPlayerType = 0;
	/**
	 * Starts at 1 but loadSettings defaults it to 0; isDetailEnabled needs it to be exactly 1.
	 */
	private int videoAutoPlayFlag = 1;
	private int videoMuteMode = 0;
	// JSON array of trusted host names
	private String trustedHostsJson = "[\"host-a.example\",\"host-b.example\"]";
	/**
	 * Trusted host checking switch; nothing in this class reads or changes it.
	 */
	private boolean checkTrustedHosts = true;
	private int webViewCacheMode = -1;
	private int webViewLayerType = 0;
	private int webViewFontScale = 0;
	private boolean webViewJsEnabled = true;
	private int heartbeatInterval = 60;
	private float imageScaleRatio = 3.0F;
	private boolean useImageProxy = false;
	private int wifiPreloadCount = 3;
	private int mobilePreloadCount = 2;
	private int wifiImagePreloadCount = 4;
	private int mobileImagePreloadCount = 3;
	private int wifiVideoPreloadCount = 2;
	private int maxConcurrentDownloads = 5;
	private int downloadRetryCount = 3;
	private int downloadTimeoutSeconds = 10;
	private String feedbackHint = "";
	private String feedbackPlaceholder = "";
	private Map<String, String> hostMap = new LinkedHashMap<>();
	public int tabStyle = 1;
	public int tabBadgeCount = 0;
	public int tabBadgeStyle = 0;
	private boolean useWebViewPool = false;
	private boolean allowPush = true;
	private boolean allowPushSound = true;
	private boolean allowPushVibrate = true;
	private long lastPushTime = 0L;
	private boolean isPushGuideShown = false;
	private boolean allowNotifyBar = true;
	private boolean allowPushLight = true;
	private long lastShareTime = 0L;
	private boolean isShareGuideShown = false;
	private long lastFavorTime = 0L;
	private long lastCommentTime = 0L;
	private boolean showFavorHint = true;
	private boolean showCommentHint = true;
	private boolean showShareHint = true;
	private boolean showRepostHint = false;
	private String lastSearchHint = "";
	private String lastSearchWord = "";
	private long lastSearchTime = 0L;
	private int searchMode = 1;
	protected int firstVersionCode = 0;
	private int splashShowCount = 0;
	private boolean splashEnabled = false;
	private int detailStyle = 0;
	private int detailAdStyle = 0;
	private int detailShowRelated = 1;
	private int detailLoadMode = 0;
	private int detailPreloadMode = 0;
	private int detailShowComment = 1;
	private int detailShowToolbar = 0;
	private int detailShowShare = 1;
	private int detailShowFavor = 1;
	private int detailShowDigg = 1;
	private long lastDetailTime = 0L;
	private int detailReadCount = 0;
	private int detailShareCount = 0;
	private boolean detailGuideShown = false;
	private boolean hasUpgradeTip = false;
	private long lastUpgradeTipTime = 0L;

	/**
	 * Per-key refresh durations in seconds filled from channel_control_conf; isRequestThrottled
	 * prefers them over getBackgroundInterval, and a stored 0 makes that key always count as
	 * throttled.
	 */
	public HashMap<String, Integer> cacheDurations = new HashMap<>();

	/**
	 * Obtained from SettingsManager when the object is built; getAppSettings creates an empty
	 * AppSettings when this is null.
	 */
	private AppSettings appSettings = SettingsManager.obtain(AppSettings.class);
	private AbSettings abSettings = SettingsManager.obtain(AbSettings.class);
	/**
	 * Sent as the keep_notification setting by putChangedSettings.
	 */
	private boolean isAbEnabled = true;
	/**
	 * Merged state per group id kept by updateItemStateDetailed; counts only grow and flags only
	 * turn on.
	 */
	public HashMap<Long, CellState> articleStats = new HashMap<>();
	private boolean ugcGuideShown = false;
	private boolean ugcEntryShown = false;
	private int ugcPostCount = 0;
	private int ugcDraftCount = 0;
	private int ugcEntryStyle = 0;
	/**
	 * Volatile so upload progress set on a worker thread is visible to the main thread.
	 */
	public volatile boolean isLocationUploaded = false;
	public volatile boolean isLocationUploading = false;
	private boolean isAppForeground = false;
	private boolean isAppStarted = false;
	/**
	 * Weak-value cache of articles by item key; handleMsg message 20 marks cached copies as
	 * repinned, and getCachedItem and removeCachedItem work on it.
	 */
	protected WeakValueCache<String, Article> feedCache = new WeakValueCache<>();
	/**
	 * Weak-value cache of cells by cell key; filterFeed merges it into feed lists and
	 * clearCellCache removes one entry.
	 */
	protected WeakValueCache<String, CellRef> headerCache = new WeakValueCache<>();
	/**
	 * Saved feed list snapshots keyed by getHistoryKeySuffix; putPresenter stores copies and
	 * getPresenter hands out copies, so callers never share the stored object.
	 */
	protected HashMap<String, FeedListState> feedPresenters = new HashMap<>();

	/**
	 * Per-category tip bookkeeping kept in stateMap. startTime comes from setTimestamp, endTime
	 * from updateEntryEndTime, duration holds the time of the last successful tip fetch, lastTime
	 * the time of the last failed one, maxTime the value setCacheEntryTime gives, and tag and url
	 * the fetched tip.
	 */
	private static class CacheEntry {

		public long startTime;
		public long endTime;
		public long duration;
		public long lastTime;
		public long maxTime;
		public int count;
		public String tag;
		public String url;
		public final String key;

		public CacheEntry(String article_key) {
			key = article_key;
		}

		/**
		 * Clears everything except the key; resetCacheEntries calls it for every entry after a
		 * login change, so old tips are not shown to another account.
		 */
		public void reset() {
			count = 0;
			startTime = 0;
			endTime = 0;
			duration = 0;
			lastTime = 0;
			maxTime = 0;
			tag = null;
			url = null;
		}
	}

	/**
	 * CacheEntry per category; entries are created by setTimestamp and updateEntryEndTime and read
	 * by getCachedData, removeItem and isRequestThrottled.
	 */
	protected final HashMap<String, AppData.CacheEntry> stateMap = new HashMap<>();
	private int lastOrientation = -1;
	private boolean isOrientationLocked = false;

	/**
	 * Package install receiver, null whenever it is not registered; onAppDownload registers it
	 * only while null and unregisterAppInstalledReceiver sets it back to null.
	 */
	private BroadcastReceiver packageReceiver = null;
	private long lastPackageCheckTime = -1L;
	long lastSyncTime = 0L;
	/**
	 * Final and assigned in the constructor; addListener adds to it and notifyListeners walks it,
	 * skipping null entries.
	 */
	public final ListenerList<TimeListener> listeners;
	/**
	 * Helper of type Demand that refreshes location state, saves and restores it with the
	 * settings, and answers getShareTitleTemplate and getHomeTabName; the location methods below
	 * create separate LocateHelper objects in locals of the same name.
	 */
	private Demand locateHelper;

	/**
	 * Runs after BaseAppData's constructor and after this class's field initializers, so the
	 * values loadVersionCodes reads here are not reset by an initializer afterwards.
	 */
	public AppData(AppCallbacks paramApplication, String paramString1, String paramString2) {
		super(paramApplication, paramString1, paramString2);
		// The tint color is turned into a SRC_ATOP filter once here and kept in tintFilter for
		// reuse.
		int i = appContext.getResources().getColor(
				R.color.tint_filter);
		this.tintFilter = new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP);

		listeners = new ListenerList<TimeListener>();
		// Registers the command handler with the global dispatcher as part of construction, so
		// commands can reach it as soon as the object exists.
		CommandDispatcher.getInstance().register(CommandHandler.getInstance(paramApplication.getContext()));

		locateHelper = new Demand(appContext, this);
		loadVersionCodes();

		locationProvider = new NetworkStateMonitor(getApplication());
	}

	/**
	 * Maps a history type to the key under which feed snapshots are kept; only type 1 adds the
	 * category name. For example (1, "news") gives "_recent_news" and (2, any name) gives
	 * "_favor_"; any type other than 1, 2, 3, 4, 8, 9, 10 or 11 gives null, which putPresenter and
	 * getPresenter treat as "not stored".
	 */
	private static String getHistoryKeySuffix(int historyType, String name) {
		if (PatchProxy.isSupport(new Object[] { Integer.valueOf(historyType), name }, null,
				changeQuickRedirect2, true, 5971, new Class[] { Integer.TYPE, String.class },
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(historyType),
					name }, null, changeQuickRedirect2, true, 5971,
					new Class[] { Integer.TYPE, String.class }, String.class);
		}
		String suffix = null;
		switch (historyType) {
		case 1:
			suffix = "_recent_" + name;
			break;
		case 4:
			suffix = "_pgc_";
			break;
		case 2:
			suffix = "_favor_";
			break;
		case 3:
			suffix = "_search_";
			break;
		case 8:
			suffix = "_read_history_";
			break;
		case 9:
			suffix = "_push_history_";
			break;
		case 11:
			suffix = "_detail_slide_";
			break;
		case 10:
			suffix = "_refresh_history_";
			break;
		}
		return suffix;
	}

	/**
	 * Acts only when bit 0 of getTabFlags is set, which happens when resolveState(false) is 1; it
	 * then forces abArchitectureType to 2 and resets the session configuration.
	 */
	private void applyPendingFlag() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5961,
				new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5961,
					new Class[0], Void.TYPE);
			return;
		}
		boolean firstTabFlag = (getTabFlags() & 1) > 0;
		if (firstTabFlag) {
			abArchitectureType = 2;
			SessionConfig.reset();
		}
	}

	private void checkAndShowLocate(Activity activity, String location_cid) {
		if (PatchProxy.isSupport(new Object[] { activity, location_cid }, this,
				changeQuickRedirect2, false, 6048,
				new Class[] { Activity.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { activity, location_cid }, this,
					changeQuickRedirect2, false, 6048, new Class[] { Activity.class,
							String.class }, Void.TYPE);
			return;
		}
		// Needs an activity, a city name and a local news category in CategoryManager before
		// asking LocateHelper whether its own spacing allows the dialog.
		if ((activity == null) || (StringUtils.isEmpty(location_cid))) {
			return;
		}
		CategoryManager categoryManager = CategoryManager.getInstance(activity);
		if (categoryManager.getCategory("news_local") == null) {
			return;
		}

		final LocateHelper locateHelper = new LocateHelper(activity);
		if (locateHelper.shouldShowDialog()) {
			showLocateDialog(activity, location_cid);
		}

	}

	/**
	 * Writes an A/B bucket once per key for app versions below maxVersionCode. A stored value
	 * above 0 is kept; otherwise AbTestUtils.isHit(ratio) picks the bucket, storing hitValue on a
	 * hit and 0 on a miss. Because only values above 0 count as set, a stored 0 is rolled again on
	 * the next call; for example a miss at ratio 0.05 stores 0 and the next launch gets another 5
	 * percent chance.
	 */
	private static void saveAbTestHit(Context paramContext, int paramInt1,
			String paramString,
			float paramFloat, int paramInt2) {
		if (PatchProxy.isSupport(new Object[] { paramContext, Integer.valueOf(paramInt1),
				paramString,
				Float.valueOf(paramFloat), Integer.valueOf(paramInt2) }, null, changeQuickRedirect2,
				true, 5958, new Class[] { Context.class, Integer.TYPE, String.class,
						Float.TYPE, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(
					new Object[] { paramContext, Integer.valueOf(paramInt1), paramString,
							Float.valueOf(paramFloat), Integer.valueOf(paramInt2) }, null,
					changeQuickRedirect2, true, 5958, new Class[] { Context.class, Integer.TYPE,
							String.class, Float.TYPE, Integer.TYPE }, Void.TYPE);
			return;
		}
		Logger.d("ab_test", "maxVersionCode:" + paramInt1 + "; abKey:" + paramString + "; ratio:"
				+ paramFloat + "; hitValue:" + paramInt2);
		AppData localAppData = getInstance();
		SharedPreferences localSharedPreferences = localAppData.getSettingsPrefs(paramContext);
		// Missing prefs or a current version at or above the limit end the test; for a limit of
		// 522 a build with version 522 or higher never writes the key.
		if ((localSharedPreferences == null) || (localAppData.appVersionCode >= paramInt1)) {
			return;
		}
		int i = localSharedPreferences.getInt(paramString, -1);
		if (i > 0) {
			Logger.d("ab_test", "abKey:" + paramString + "; have set valid value:" + i);
			return;
		}
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		if (localEditor == null) {
			return;
		}
		boolean hit = AbTestUtils.isHit(paramFloat);
		Logger.d("ab_test", "abKey:" + paramString + "; isHit:" + hit);
		if (!hit)
			paramInt2 = 0;
		localEditor.putInt(paramString, paramInt2);
		IoUtils.apply(localEditor);
	}

	/**
	 * Builds and shows the category locate dialog, then stamps LocateHelper with the show time,
	 * prompt type 2 and action 1 so its own spacing rules see this showing.
	 */
	@SuppressLint("InflateParams")
	private void showLocateDialog(Activity activity, String location_cid) {
		if (PatchProxy.isSupport(new Object[] { activity, location_cid }, this,
				changeQuickRedirect2, false, 6049,
				new Class[] { Activity.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { activity, location_cid }, this,
					changeQuickRedirect2, false, 6049, new Class[] { Activity.class,
							String.class }, Void.TYPE);
			return;
		}
		// The activity must still be alive, since showing a dialog on a finished activity fails.
		if ((!ActivityHelper.isAlive(activity))
				|| (StringUtils.isEmpty(location_cid))) {
			return;
		}
		LocateRecord record = LocateRecord.getInstance(activity);

		final LocateHelper locateHelper = new LocateHelper(activity);
		String msg = locateCategoryText;
		if (StringUtils.isEmpty(msg))
			msg = activity.getString(R.string.locate_change_category_msg, new Object[] { location_cid });
		NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View content_dialog = inflater.inflate(R.layout.locate_change_dialog,
				null);
		TextView tv_alert_msg = (TextView) content_dialog.findViewById(R.id.alert_message); // 设置对话框正文

		tv_alert_msg.setText(msg);

		builder.setCustomView(content_dialog);
		builder.setCancelable(true);

		// One listener serves both buttons and receives the record, so it must tell the buttons
		// apart itself.
		LocateChangeClickListener changeListener = new LocateChangeClickListener(this, activity, location_cid, record);
		builder.setNegativeButton(R.string.locate_change_category_cancel, changeListener);
		builder.setPositiveButton(R.string.locate_change_category_confirm, changeListener);

		// Cancel goes through DialogEventHandler wrapping the listener kept in dialogListener.
		dialogListener = new DialogCancelListener2(this, record);
		builder.setOnCancelListener((DialogInterface.OnCancelListener) new DialogEventHandler(dialogListener));
		builder.show(); // 显示对话框

		EventLogger2.onEvent(activity, "pop", "locate_change_category_show");

		long currentTime = System.currentTimeMillis();
		locateHelper.recordShowTime(currentTime);
		locateHelper.recordTypeTime(2, currentTime);
		locateHelper.recordActionTime(1, currentTime);
	}

	/**
	 * Fans out an item change to every registered TimeListener: with paramBoolean1 true each gets
	 * onItemStateChanged with paramBoolean2, otherwise onItemChanged. Group ids of 0 or less are
	 * dropped.
	 */
	private void notifyListeners(long paramLong, boolean paramBoolean1, boolean paramBoolean2) {
		if (PatchProxy.isSupport(new Object[] { Long.valueOf(paramLong),
				Byte.valueOf(paramBoolean1 ? (byte) 1 : (byte) 0),
				Byte.valueOf(paramBoolean2 ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
				false, 6041, new Class[] { Long.TYPE, Boolean.TYPE, Boolean.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(
					new Object[] { Long.valueOf(paramLong),
							Byte.valueOf(paramBoolean1 ? (byte) 1 : (byte) 0),
							Byte.valueOf(paramBoolean2 ? (byte) 1 : (byte) 0) }, this,
					changeQuickRedirect2, false, 6041,
					new Class[] { Long.TYPE, Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
			return;
		}
		if (paramLong <= 0) {
			return;
		}

		for (TimeListener timeListener : listeners) {
			if (timeListener == null) {
				continue;
			}
			if (paramBoolean1) {
				timeListener.onItemStateChanged(paramLong, paramBoolean2);
			} else {
				timeListener.onItemChanged(paramLong);
			}
		}
	}

	/**
	 * Reads one named sub-object of the channel configuration into cacheDurations and
	 * lastReadEnabledMap. A missing auto_refresh_interval stores 0, which isRequestThrottled
	 * treats as always throttled for that key.
	 */
	private void parseHotsoonConfig(JSONObject paramJSONObject) {
		if (PatchProxy.isSupport(new Object[] { paramJSONObject }, this, changeQuickRedirect2, false,
				5963, new Class[] { JSONObject.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramJSONObject }, this, changeQuickRedirect2,
					false, 5963, new Class[] { JSONObject.class }, Void.TYPE);
			return;
		}
		if (paramJSONObject != null) {
			JSONObject localJSONObject = paramJSONObject.optJSONObject("hotsoon");
			if (localJSONObject != null) {
				cacheDurations.put("hotsoon", localJSONObject.optInt("auto_refresh_interval"));
				lastReadEnabledMap.put("hotsoon", localJSONObject.optBoolean("show_last_read"));
			}
		}
	}

	/**
	 * Writes one boolean to the settings prefs with no key check; putBooleanIfValid below skips
	 * empty keys.
	 */
	private void putBoolean2(String paramString, boolean paramBoolean) {
		if (PatchProxy.isSupport(new Object[] { paramString,
				Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
				false, 5933, new Class[] { String.class, Boolean.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramString,
					Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
					false, 5933, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
			return;
		}
		SharedPreferences.Editor localEditor = getSettingsPrefs(appContext).edit();
		localEditor.putBoolean(paramString, paramBoolean);
		IoUtils.apply(localEditor);
	}

	private void putBooleanIfValid(String paramString, boolean paramBoolean) {
		if (PatchProxy.isSupport(new Object[] { paramString,
				Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
				false, 6058, new Class[] { String.class, Boolean.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramString,
					Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
					false, 6058, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
			return;
		}
		if (StringUtils.isEmpty(paramString)) {
			return;
		}
		IoUtils.apply(getSettingsPrefs(appContext).edit().putBoolean(paramString, paramBoolean));
	}

	/**
	 * Returns true when the logged-in account changed and keeps accountId in step. For example
	 * with accountId -1, a login as user 42 stores 42 and returns true, a second call for the same
	 * user returns false, a logout stores -1 and returns true, and a further logged-out call
	 * returns false.
	 */
	private boolean updateLoginState() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5970,
				new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2,
					false, 5970, new Class[0], Boolean.TYPE);
		}
		SpipeData spipeData = SpipeData.getInstance();
		if (spipeData.isLogin()) {
			if (accountId != spipeData.getUserId()) {
				accountId = spipeData.getUserId();
				return true;
			}
		} else if (accountId > 0) {
			accountId = -1;
			return true;
		}
		return false;
	}
    /**
     * Static switch set only by setTestMode.
     */
    private static boolean testMode = false;
    protected String topSearchBarTipsStyle;
    private int pendingUpdate;
    /**
     * Starts true; loadSettings reads it only when the key exists, and applyRepostFavor can only
     * turn it on.
     */
    protected boolean backRefresh = true;
    protected int updateBadgeInterval = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected String articleContentHostList = "";
    /**
     * Server intervals in seconds read through getBackgroundInterval, getSessionInterval,
     * getPullInterval and getRestoreTimeout; the server may only replace them with positive
     * values.
     */
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    /**
     * Raw server list whose parsed int array is kept in columnWidths; both fields are updated
     * together.
     */
    protected String openSrcWithBrowserList = "";
    protected int[] columnWidths = null;
    protected int lastHintBaofengVersion = 0;
    protected int useImageQqShare = 1;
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
    /**
     * Returned by isVideoFeedOn and used by resolveState in a local test environment; saved under
     * use_info_structure.
     */
    private boolean useInfoStructure = true;
    /**
     * Pending report flags for reportInfoStructure: hasAd is persisted as
     * need_send_info_structure, and handleInfoStructureResponse clears each flag once the server
     * echoes the matching field.
     */
    private boolean hasAd = false;
    private boolean hasVideo = false;
    /**
     * Insertion-ordered pending tip requests by category. getCachedData removes and re-adds a
     * category so it becomes the newest entry, and reportLastItem always sends the newest one.
     */
    LinkedHashMap<String, CachedItem> articleMap = new LinkedHashMap<>();
    private int videoAutoPlay = 1;
    private int trafficTrackIntervalSec = 60;
    /**
     * Server float read through getScrollSpeed; only positive values replace it.
     */
    private float webTransformDelaySecFloat = 3.0f;
    private boolean disableWebTransform = false;
    /**
     * Line limits parsed by parseMaxLinesConfig from feed_text_max_line; the three topic_* keys
     * fill swipeCount, swipeLimit and swipeDelay.
     */
    private int singleImageThreshold = 3;
    private int normalThreshold = 2;
    private int abstractThreshold = 4;
    private int postContentThreshold = 3;
    private int articleCommentThreshold = 2;
    private int swipeCount = 5;
    private int swipeLimit = 3;
    private int swipeDelay = 10;
    /**
     * JSON text of the last list and detail UI option objects, or empty; applyListUiOption and
     * applyDetailUiOption compare against it to report changes.
     */
    private String listUiOption = "";
    private String detailUiOption = "";
    private boolean foreground2 = false;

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
     * Returns true when the stored detail UI option text changed. A missing key or a non-object
     * value clears the text and still returns true, even when it was already empty, so such a
     * settings payload always counts as a change.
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
        JSONObject detailUiOption = jsonObject.optJSONObject("detail_ui_option");
        if (detailUiOption != null) {
            String optionText = detailUiOption.toString();
            // Comparing JSON text means the same object sent with keys in a different order also
            // counts as changed.
            boolean changed = !optionText.equals(this.detailUiOption);
            this.detailUiOption = optionText;
            return changed;
        }
        this.detailUiOption = "";
        return true;
    }

    private void initAnrTraceHijack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5978, new Class[0], Void.TYPE);
        } else if (!this.anrHijackDone) {
            // A new thread is started on every call while anrHijackDone is false.
            new CrashInitThread(this, "init_anr_trace_hijack").start();
        }
    }

    /**
     * Reads the last version codes only while the base class is not yet initialized, then sets
     * prefsLoaded; missing keys give 0.
     */
    private void loadVersionCodes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5984, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5984, new Class[0], Void.TYPE);
            return;
        }
        if (!this.initialized) {
            SharedPreferences settingsPrefs = getSettingsPrefs(this.appContext);
            this.lastVersionCode = settingsPrefs.getInt("last_version_code", 0);
            this.lastUpdateVersionCode = settingsPrefs.getInt("last_update_version_code", 0);
            this.prefsLoaded = true;
        }
    }

    /**
     * Persists hasAd so a pending main info structure report survives a restart; loadSettings
     * reads it back into hasAd.
     */
    private void saveNeedSendInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5985, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5985, new Class[0], Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = getSettingsPrefs(this.appContext).edit();
        edit.putBoolean("need_send_info_structure", this.hasAd);
        IoUtils.apply(edit);
    }

    /**
     * Sends the newest pending tip request when none is in flight. The loop walks every key and
     * keeps the last one, so with entries A then B it sends B; with an empty map nothing happens.
     */
    private void reportLastItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6020, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6020, new Class[0], Void.TYPE);
        } else if (!this.hasLogin) {
            Iterator it = this.articleMap.keySet().iterator();
            CachedItem c = null;
            while (it.hasNext()) {
                c = this.articleMap.get((String) it.next());
            }
            if (c != null) {
                // The flag is set before the async task is queued and cleared when the task
                // completes, so only one item is handed off at a time.
                this.hasLogin = true;
                AsyncExecutor.execute(new RefreshTask(), new CachedItem[]{c});
            }
        }
    }

    /**
     * Logs the install event, through EventLogger2 when a current activity exists and through
     * AppLog otherwise, then unregisters the receiver; failures in either step are caught
     * separately so logging cannot stop the unregister.
     */
    private void unregisterAppInstalledReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6030, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6030, new Class[0], Void.TYPE);
            return;
        }
        try {
            Activity activity = null;
            if (this.currentActivity != null) {
                activity = this.currentActivity.get();
            }
            if (activity != null) {
                EventLogger2.onEvent(activity, "detail", "video_app_installed");
            } else {
                AppLog.onEvent(activity, "umeng", "detail", "video_app_installed", 0, 0);
            }
        } catch (Exception e) {
        }
        if (this.packageReceiver != null) {
            try {
                this.appContext.unregisterReceiver(this.packageReceiver);
                this.packageReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the info structure to the server when a report is pending, at least five minutes
     * passed since the last one and the network is up. The slot is clamped to 0..2, for example 5
     * is sent as 0, and lastInfoSendTime is stamped before sending so a failed send still waits
     * five minutes.
     */
    private void reportInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6035, new Class[0], Void.TYPE);
        } else if ((this.hasVideo || this.hasAd) && System.currentTimeMillis() - this.lastInfoSendTime >= 300000 && NetworkUtils2.isNetworkAvailable(this.appContext)) {
            int i = this.adSlotId;
            if (i < 0 || i > 2) {
                i = 0;
            }
            this.lastInfoSendTime = System.currentTimeMillis();
            try {
                JSONObject params = new JSONObject();
                if (this.hasAd) {
                    params.put("main_info_structure", i);
                }
                params.put("current_info_structure", i);
                // The fetch task reports back through handler2, where handleInfoStructureResponse
                // clears the flags that the reply confirms.
                new SettingsFetchTask(this.appContext, this.handler2, params.toString(), true).start();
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

    /**
     * Called from onAppReady; lastRefreshTime is zeroed after the interval check.
     */
    private void resetRefreshTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6078, new Class[0], Void.TYPE);
            return;
        }
        checkRefreshInterval();
        this.lastRefreshTime = 0;
    }

    /**
     * Same rules as applyDetailUiOption for the list_ui_option key: a missing or non-object value
     * clears the stored text and returns true.
     */
    private boolean applyListUiOption(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5980, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect2, false, 5980, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (jsonObject == null || !jsonObject.has("list_ui_option")) {
            this.listUiOption = "";
            return true;
        }
        JSONObject listUiOption = jsonObject.optJSONObject("list_ui_option");
        if (listUiOption != null) {
            String optionText = listUiOption.toString();
            boolean changed = !optionText.equals(this.listUiOption);
            this.listUiOption = optionText;
            return changed;
        }
        this.listUiOption = "";
        return true;
    }

    /**
     * Starts SplashAdActivity on return to the foreground when a context exists, the caller did
     * not already show a splash (z false), ReadyGate is ready and the splash controller wants one.
     */
    private void trySplashAd(Context context, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5966, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5966, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && !z && ReadyGate.isReady() && SplashAdManager.getSplashAdController(context).shouldShowSplash()) {
            getInstance4().getCommonAppData().getAid();
            Intent intent = new Intent(context, SplashAdActivity.class);
            if (!(context instanceof Activity)) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for
                // startActivity, as Android requires.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Starting only when an activity resolves avoids ActivityNotFoundException when the
            // splash activity is not in the manifest.
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs the pending location action only while the located city is at most 15 minutes old; type
     * 2 shows the category dialog for currentCityName, type 3 checks for a city change. cacheIndex
     * is then set to -1 so the action runs once.
     */
    private void handlePendingAction(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6044, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6044, new Class[]{Activity.class}, Void.TYPE);
        } else if (isRecentLocation(activity)) {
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
            this.cacheIndex = -1;
        }
    }

    /**
     * Shows the city change prompt only when LocateHelper reports that the location changed.
     */
    public void checkLocateChange(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6046, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6046, new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null && new LocateHelper(activity).isLocationChanged()) {
            showLocateChangeDialog(activity);
        }
    }

    /**
     * After showing the prompt it records the prompt time, type 3 and a count of 1 so LocateHelper
     * can space later prompts.
     */
    private void showLocateChangeDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6047, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6047, new Class[]{Activity.class}, Void.TYPE);
        } else if (ActivityUtils.isAlive(activity)) {
            LocateHelper locateHelper = new LocateHelper(activity);
            PromptDialog promptDialog = new PromptDialog(activity, "locate_change_city");
            promptDialog.setContent(0, AppResources.string.locate_change_city_title, AppResources.string.locate_change_city_message);
            promptDialog.setConfirmButton(AppResources.string.locate_change_city_confirm, new LocationSettingsClickListener(this, activity));
            promptDialog.show();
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
                // Clearing the saved location and the pending action makes a stale result do
                // nothing, rather than prompt for an old city.
                new LocateHelper(this.appContext).saveLocation("");
                this.cacheIndex = -1;
                return false;
            }
            return true;
        }
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    /**
     * Turns JSON array text into a list of its non-empty strings; for example ["a","","b"] gives
     * [a, b]. Null comes back for empty input, an empty array or text that does not parse, while
     * an array whose entries are all empty gives an empty list.
     */
    private List<String> parseStringList(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, false, 5962, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, false, 5962, new Class[]{String.class}, List.class);
        } else if (StringUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                JSONArray array = new JSONArray(str);
                int length = array.length();
                if (length <= 0) {
                    return null;
                }
                List<String> list = new ArrayList();
                for (int i = 0; i < length; i++) {
                    // The parameter is reused as the loop variable; each array entry replaces it.
                    str = array.getString(i);
                    if (!StringUtils.isEmpty(str)) {
                        list.add(str);
                    }
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Enrolls the search icon A/B test only on the new structure (resolveState(false) is 1), only
     * when search_button_setting_enabled is not already above 0, and only when bit 0 of
     * setting_flags is clear; it then uses limit 522, ratio 0.05 and hit value 2.
     */
    private void trySearchIconAbTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5956, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5956, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences settingsPrefs = getSettingsPrefs(context);
        if (settingsPrefs != null) {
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

    /**
     * Clears pending report flags when the server echoes them: a main_info_structure equal to
     * adSlotId clears hasAd and persists that, and any current_info_structure clears hasVideo;
     * both also zero lastInfoSendTime. Text that is not JSON is ignored.
     */
    private void handleInfoStructureResponse(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect2, false, 6034, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect2, false, 6034, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("main_info_structure") && json.getInt("main_info_structure") == this.adSlotId) {
                this.lastInfoSendTime = 0L;
                this.hasAd = false;
                saveNeedSendInfoStructure();
            }
            if (json.has("current_info_structure")) {
                this.lastInfoSendTime = 0L;
                this.hasVideo = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazily takes the instance from the ItemProducer registry and throws IllegalStateException
     * while it has not been registered; there is no locking, so the first calls should come from
     * one thread.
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

    public static AppData getInstance() {
        return getInstance4();
    }

    public static AppData inst() {
        return getInstance4();
    }

    /**
     * Enrolls the category tab style test with limit 521, ratio 0.05 and hit value 1 through
     * saveAbTestHit.
     */
    private void tryCategoryTabAb(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5957, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5957, new Class[]{Context.class}, Void.TYPE);
        } else {
            saveAbTestHit(context, 521, "category_tab_white_style_enabled", 0.05f, 1);
        }
    }

    // reads the per-kind line limits, keeping the current value for missing keys
    private void parseMaxLinesConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect2, false, 6083, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect2, false, 6083, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // Only keys present in the JSON change a limit, so {"normal":4} changes
                // normalThreshold alone; text that is not valid JSON leaves every limit as it was.
                if (json.has("single_image")) {
                    this.singleImageThreshold = json.optInt("single_image", 3);
                }
                if (json.has("normal")) {
                    this.normalThreshold = json.optInt("normal", 2);
                }
                if (json.has("article_abstract")) {
                    this.abstractThreshold = json.optInt("article_abstract", 4);
                }
                if (json.has("article_post_content")) {
                    this.postContentThreshold = json.optInt("article_post_content", 3);
                }
                if (json.has("article_comment")) {
                    this.articleCommentThreshold = json.optInt("article_comment", 2);
                }
                if (json.has("topic_comment")) {
                    this.swipeCount = json.optInt("topic_comment", 5);
                }
                if (json.has("topic_title")) {
                    this.swipeLimit = json.optInt("topic_title", 3);
                }
                if (json.has("topic_content")) {
                    this.swipeDelay = json.optInt("topic_content", 10);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public boolean isMainTabVisible() {
        return foreground2;
    }

    /**
     * The base class runs first, then lastRefreshTime is reset.
     */
    @Override
    public void onAppReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5968, new Class[0], Void.TYPE);
            return;
        }
        super.onAppReady();
        resetRefreshTime();
    }

    /**
     * True when the running version equals the version recorded at first install, which
     * tryInitOnSplash writes once; with no recorded version firstVersionCode is 0 and the result
     * is false.
     */
    public boolean isInstalledVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5972, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5972, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int versionCode = this.commonAppData.getVersionCode();
        if (this.firstVersionCode == versionCode) {
            return true;
        }
        return false;
    }

    /**
     * Returns the stored temai_url_list JSON array text that applySettingsJson and loadSettings
     * maintain.
     */
    public String getChannelName() {
        return temaiUrlList;
    }

    /**
     * Returns the server value login_dialog_strategy.
     */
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
        return isNightMode();
    }

    /**
     * Returns refreshAdExpireSec from the server key refresh_ad_expire_sec, not the static
     * lastLaunchTime.
     */
    public long getLastLaunchTime() {
        return this.refreshAdExpireSec;
    }

    /**
     * Returns backRefresh, the back-refresh switch.
     */
    public boolean isShowFeedAd() {
        return this.backRefresh;
    }

    public boolean isDebugFlagOn() {
        return false;
    }

    /**
     * Returns useInfoStructure.
     */
    public boolean isVideoFeedOn() {
        return this.useInfoStructure;
    }

    public boolean hasBadges() {
        return this.videoPreloadingFlag > 0;
    }

    public boolean hasBanners() {
        return this.videoIsShowToast > 0;
    }

    /**
     * Returns the server value video_preloading_size.
     */
    public int getCardCount() {
        return this.videoPreloadingSize;
    }

    public boolean isVideoAutoPlay() {
        return this.videoAutoPlay > 0;
    }

    public boolean hasPendingUpdate() {
        return this.pendingUpdate != 0;
    }

    /**
     * Builds a bit set: bit value 1 when resolveState(false) is 1, bit value 4 when the singleton
     * is also in mode 1, and on the new structure abArchitectureType OR-ed in. For example state
     * 1, mode 1 and abArchitectureType 2 give 1|4|2 = 7, while state 0 always gives 0.
     */
    public int getTabFlags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5987, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5987, new Class[0], Integer.TYPE)).intValue();
        }
        int i = resolveState(false) == 1 ? 1 : 0;
        if (getInstance4().resolveState(false) == 1 && getInstance4().isModeOne()) {
            i |= 4;
        }
        if (resolveState(false) == 1) {
            return i | this.abArchitectureType;
        }
        return i;
    }

    /**
     * Tests bit value 2 of getTabFlags, which only abArchitectureType can supply; with state 1 and
     * abArchitectureType 2 the result is true.
     */
    public boolean hasFeatureFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5988, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5988, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (getTabFlags() & 2) > 0;
    }

    /**
     * True for any value but 0, so the default of -1 counts as enabled.
     */
    public boolean hasPriority() {
        return this.useTabTip != 0;
    }

    public boolean hasRedirect() {
        return this.redirectFlag > 0;
    }

    /**
     * Returns refreshMode, 0..2 after loadSettings.
     */
    public int getFeedOffset() {
        return this.refreshMode;
    }
    /**
     * Milliseconds (20 s) that getCachedData waits after a failed tip fetch, measured from
     * CacheEntry.lastTime, before it queues another request for that category.
     */
    private static final long CACHEITEM_UPDATEINTERVAL = 20000;
    /**
     * Second redirect slot; the methods from here on mostly check this one, the rest check
     * changeQuickRedirect2.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loaded from has_show_dislike_reading_dlg; shouldPrompt returns false once it is true.
     */
    protected boolean hasFooter = false;
    /**
     * Attempts to show the dislike dialog, capped at 4 by incrementDislikeDialogCount;
     * shouldPrompt needs it to have reached 4.
     */
    protected int dislikeDialogCount = 0;
    /**
     * City saved by setLocalCityName; getCachedData stores it in new CachedItem requests and
     * getLastFeedCategory returns it.
     */
    protected String localCityName = "";
    protected int mode = 0;
    protected int selection = -1;
    /**
     * Contact upload version, persisted as upload_contact_version by scheduleAlert and read by
     * getLastTimeStamp.
     */
    private long lastTimeStamp;


    public boolean shouldPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5992, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5992,
                    new Class[0], boolean.class);
        }
        // All three must hold: the dislike dialog not yet shown, four attempts counted and the
        // server's show_dislike_tip equal to 1.
        if (!hasFooter && dislikeDialogCount >= 4 && isFeedRefreshing())
        {
            return true;
        }
        return false;
    }


    /**
     * Builds the intent for a notification or message item. Category 1 with type 2 gives this
     * app's launch intent with view_update; anything else needs a group_id above 0 and goes to
     * DetailLauncher with the group, item, aggr_type and tag extras. A null context or JSON gives
     * null even for the update case.
     */
    @Override
    public Intent createIntent(Context context, int category, int type, JSONObject json, boolean listen) {
        if (PatchProxy.isSupport(new Object[]{context, category, type, json, (byte) (listen ? 1 : 0)}, this,
                changeQuickRedirect, false, 6008,
                new Class[]{Context.class, int.class, int.class, JSONObject.class, boolean.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, category, type, json,
                    (byte) (listen ? 1 : 0)}, this, changeQuickRedirect, false, 6008,
                    new Class[]{Context.class, int.class, int.class, JSONObject.class, boolean.class}, Intent.class);
        }

        String tag = null;
        Intent intent = null;
        if (context == null || json == null)
            return null;
        if (category == 1 && type == 2) {
            intent = AppInstallUtils.getLaunchIntent(context, context.getPackageName());
            if (intent != null) {
                intent.putExtra("view_update", true);
            }

        } else {
            long subgid = json.optLong("group_id");
            long itemid = json.optLong("item_id");
            int aggrType = json.optInt("aggr_type");
            tag = json.optString("tag", "");
            if (tag == null)
                tag = "";
            if (subgid <= 0) {
                return null;
            }
            Intent detailIntent = new Intent();
            detailIntent.putExtra("view_single_id", true);
            detailIntent.putExtra("group_id", subgid);
            detailIntent.putExtra("item_id", itemid);
            detailIntent.putExtra("aggr_type", aggrType);
            detailIntent.putExtra("tag", tag);

            intent = SingletonRegistry.getInstance(DetailLauncher.class).createDetailIntent(context,
                    detailIntent.getExtras());
            // The item is kept only after the detail intent is built and the caller asked for
            // it.
            if (listen) {
                addFeedItem(new Article(subgid, itemid, aggrType));
            }

        }
        return intent;
    }

    /**
     * Builds an article intent through ArticleLauncher; ids of 0 or less give null and a null
     * logPb is sent as empty. orderId and category are not passed on.
     */
    public Intent buildDetailIntent(Context ctx, long cellId, String orderId, String category, String logPb) {
        if (PatchProxy.isSupport(new Object[]{ctx, cellId, orderId, category, logPb}, this, changeQuickRedirect,
                false, 6042, new Class[]{Context.class, long.class, String.class, String.class, String.class},
                Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{ctx, cellId, orderId, category, logPb}, this,
                    changeQuickRedirect, false, 6042,
                    new Class[]{Context.class, long.class, String.class, String.class, String.class}, Intent.class);
        }
        if (cellId <= 0) {
            return null;
        }

        if (logPb == null) {
            logPb = "";
        }

        return ArticleLauncher.getInstance().buildIntent(ctx, cellId, logPb);
    }

    /**
     * Appends the app token with its version and, when a network is up, the network type name to
     * the base user agent; for example "<base>" becomes "<base> NewsArticle/<version>
     * NetType/<type>". An empty base agent is returned unchanged.
     */
    @Override
    public String buildUserAgent(Context ctx, WebView wv) {
        if (PatchProxy.isSupport(new Object[]{ctx, wv}, this, changeQuickRedirect, false, 6038,
                new Class[]{Context.class, WebView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ctx, wv}, this, changeQuickRedirect, false, 6038,
                    new Class[]{Context.class, WebView.class}, String.class);
        }
        String ret = super.buildUserAgent(ctx, wv);
        if (!StringUtils.isEmpty(ret)) {
            StringBuilder sb = new StringBuilder(ret);
            NetworkUtils.NetworkType ngitype = NetworkUtils2.getNetworkType(appContext);
            sb.append(" NewsArticle/").append(getCommonAppData().getVersion());
            if (ngitype != NetworkUtils.NetworkType.NONE) {
                sb.append(" NetType/").append(NetworkUtils2.getNetworkTypeName(ngitype));
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * Hands out a copy of the saved snapshot for this feed, or a fresh state when none is saved,
     * so changes by the caller do not touch the stored one. Feeds other than type 1 cannot load
     * more, and an unknown type gives null.
     */
    public FeedListState getPresenter(int feedType, String category) {
        if (PatchProxy.isSupport(new Object[]{feedType, category}, this, changeQuickRedirect, false, 5974,
                new Class[]{int.class, String.class}, FeedListState.class)) {
            return (FeedListState) PatchProxy.accessDispatch(new Object[]{feedType, category}, this,
                    changeQuickRedirect, false, 5974, new Class[]{int.class, String.class}, FeedListState.class);
        }
        FeedListState usd = null;
        String pre = getHistoryKeySuffix(feedType, category);
        if (pre == null)
            return null;
        FeedListState feedListState = feedPresenters.get(pre);

        if (feedListState != null) {
            usd = new FeedListState(feedListState);
        } else {
            usd = new FeedListState();
        }

        if (feedType != 1) {
            usd.canLoadMore = false;
        }
        return usd;
    }

    /**
     * Every item type is served by the same ArticleDBHelper instance.
     */
    @Override
    public ActionDbHelper getLayout(ItemType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 6009,
                new Class[]{ItemType.class}, ActionDbHelper.class)) {
            return (ActionDbHelper) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false,
                    6009, new Class[]{ItemType.class}, ActionDbHelper.class);
        }
        return ArticleDBHelper.getInstance(appContext);
    }


    /**
     * Returns the category's stored tip tag, or its url when urlOnly is set, and with request true
     * may queue a new tip fetch. A fetch is queued when the entry has an endTime above 0, the
     * network is up and either forced is set or both hold: the newest of startTime, duration and
     * maxTime is older than getSessionInterval and the last failure is older than 20 s. For
     * example with the default 900 s session interval, activity 20 minutes ago and a failure 1
     * minute ago, a fetch is queued.
     */
    public String getCachedData(String category, boolean urlOnly, boolean request, boolean forced) {
        if (PatchProxy.isSupport(new Object[]{category, (byte) (urlOnly ? 1 : 0), (byte) (request ? 1 : 0),
                (byte) (forced ? 1 : 0)}, this, changeQuickRedirect, false, 6018,
                new Class[]{String.class, boolean.class, boolean.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{category, (byte) (urlOnly ? 1 : 0),
                    (byte) (request ? 1 : 0), (byte) (forced ? 1 : 0)}, this, changeQuickRedirect, false, 6018,
                    new Class[]{String.class, boolean.class, boolean.class, boolean.class}, String.class);
        }
        if (StringUtils.isEmpty(category)) {
            return null;
        }

        CacheEntry usd = stateMap.get(category);
        String b = usd != null ? usd.tag : null;

        if (urlOnly) {
            b = usd != null ? usd.url : null;
        }

        if (request) {
            if (usd != null && usd.endTime > 0) {
                long now = System.currentTimeMillis();
                long lst = (usd.startTime > usd.duration ? usd.startTime : usd.duration);
                long last = (usd.maxTime > lst ? usd.maxTime : lst);
                long sessionInterval = getSessionInterval() * 1000;

                // The session interval is in seconds, hence the multiplication by 1000; 900 s
                // becomes 900,000 ms.
                if ((forced || ((now - last > sessionInterval) && (now - usd.lastTime) > CACHEITEM_UPDATEINTERVAL)) && NetworkUtils2.isNetworkAvailable(appContext)) {
                    CachedItem item = articleMap.get(category);
                    // A pending item is kept only if it targets the same endTime; otherwise a new
                    // CachedItem replaces it.
                    if (item != null) {
                        articleMap.remove(category);
                        if (item.endTime != usd.endTime) {
                            item = null;
                        }
                    }
                    if (item == null) {
                        item = new CachedItem(category, usd.endTime, localCityName);
                    }
                    // Removing and putting back moves the category to the end of articleMap, so
                    // reportLastItem sends this request next.
                    articleMap.put(category, item);
                    reportLastItem();
                }
            }

        }
        return b;

    }

    /**
     * Delegates to FeedListMerger with the header and feed caches so items already in memory take
     * the place of their copies in the list.
     */
    public List<CellRef> filterFeed(List<CellRef> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 6004,
                new Class[]{List.class}, List.class)) {
            return (List<CellRef>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    6004, new Class[]{List.class}, List.class);
        }
        return FeedListMerger.mergeCachedItems(headerCache, feedCache, list);
    }

    /**
     * 回调
     */
    @Override
    public void onActionResult(int actionType, int result, BaseUser u) {
        if (PatchProxy.isSupport(new Object[]{actionType, result, u}, this, changeQuickRedirect, false, 5952,
                new Class[]{int.class, int.class, BaseUser.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actionType, result, u}, this, changeQuickRedirect, false, 5952,
                    new Class[]{int.class, int.class, BaseUser.class}, void.class);
            return;
        }
        // Only users with an id above 0 are logged. For action 1009 results 100 and 101 set state
        // key 2 to 1 or 0, and 102 and 103 set state key 1 to 1 or 0; for example result 101 logs
        // {2:0}. Any other action or result leaves the map empty and nothing is logged.
        if (null == u || u.mUserId <= 0)
            return;
        SparseArrayCompat<Object> map = new SparseArrayCompat<Object>();

        if ((actionType == 1009) && (result == 100)) {
            map.put(2, 1);
        } else if ((actionType == 1009) && (result == 101)) {
            map.put(2, 0);
        } else if ((actionType == 1009) && (result == 102)) {
            map.put(1, 1);
        } else if ((actionType == 1009) && (result == 103)) {
            map.put(1, 0);

        }

        if (map.size() != 0)
            AnalyticsLogger.logUserState(BaseAppData.userStateChangedType, BaseAppData.userStateChangedType,
                    u.mUserId, map);
    }

    @Override
    public void onActionDone(int actionType, BaseUser u) {
        //do nothing yet
    }


    @Override
    public void setItem(int source, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{source, item}, this, changeQuickRedirect, false, 6065,
                new Class[]{int.class, BaseItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{source, item}, this, changeQuickRedirect, false, 6065,
                    new Class[]{int.class, BaseItem.class}, void.class);
            return;
        }
        if (item == null)
            return;
        ActionDbHelper layout = getLayout(item.mItemType);
        // Only articles are written, and only when the layout is an ArticleDBHelper; any other item
        // is ignored.
        if (layout != null && layout instanceof ArticleDBHelper && item instanceof Article) {
            try {
                Article a = (Article) item;
                JSONObject data = null;
                // Existing extra data is kept and only the like fields are added or overwritten;
                // extra text that is not JSON throws inside the try, and then nothing is written.
                if (StringUtils.isEmpty(a.extraData)) {
                    data = new JSONObject();

                } else {
                    data = new JSONObject(a.extraData);
                }
                data.put("user_like", a.mUserLike);
                data.put("like_count", a.mLikeCount);
                a.extraData = data.toString();
                ((ArticleDBHelper) layout).updateArticle(a);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Despite its name this handles a location result: shareText is the city and shareType the
     * pending action. Type 1 only stamps the time, type 2 also stores shareName as the dialog text
     * and falls into type 3, which runs the action at once if the current activity is an active
     * feed. Otherwise the action waits in cacheIndex for the next feed resume, main resume or
     * initSplashCheck. An empty city returns early and leaves cacheIndex as it was.
     */
    public void handleShareAction(int shareType, String shareText, String shareName) {
        if (PatchProxy.isSupport(new Object[]{shareType, shareText, shareName}, this, changeQuickRedirect, false,
                6045, new Class[]{int.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{shareType, shareText, shareName}, this, changeQuickRedirect,
                    false, 6045, new Class[]{int.class, String.class, String.class}, void.class);
            return;
        }
        // Cleared first so a custom text from an earlier type 2 result does not show on a later
        // prompt.
        locateCategoryText = "";
        if (StringUtils.isEmpty(shareText)) {
            return;
        }
        setCurrentCityName(shareText);
        cacheIndex = shareType;
        switch (cacheIndex) {
            case 1:
                long currentTimeStamp = System.currentTimeMillis();
                LocateHelper happyTraveler = new LocateHelper(this.appContext);
                happyTraveler.setTimestamp(1, currentTimeStamp);
                break;
            case 2:
                locateCategoryText = shareName;
                // falls through to the active feed check
            case 3:
                Activity appContext = this.getCurrentActivity();
                if (appContext instanceof FeedView) {
                    FeedView feedView = (FeedView) appContext;
                    if (feedView.isActive()) {
                        handlePendingAction(feedView.getActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the contact upload version in memory and under upload_contact_version;
     * checkUploadContacts passes 0 to clear it.
     */
    public void scheduleAlert(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{timeStamp}, this, changeQuickRedirect, false, 5929,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{timeStamp}, this, changeQuickRedirect, false, 5929,
                    new Class[]{long.class}, void.class);
            return;
        }
        lastTimeStamp = timeStamp;
        SharedPreferences prefs = getSettingsPrefs(appContext);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("upload_contact_version", lastTimeStamp);
        IoUtils.apply(ed);
    }

    /**
     * Records an impression on the tracker kept under "subject_<id>", using the item id when it is
     * above 0 and the group id otherwise. For example id 7, group 100 and item 0 use key
     * "subject_7" and impression id "100". Ids of 0 or less and a missing tracker do nothing.
     */
    public void sendSubjectItem(long id, long gid, long iid, int atype) {
        if (PatchProxy.isSupport(new Object[]{id, gid, iid, atype}, this, changeQuickRedirect, false, 6026,
                new Class[]{long.class, long.class, long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, gid, iid, atype}, this, changeQuickRedirect, false, 6026,
                    new Class[]{long.class, long.class, long.class, int.class}, void.class);
            return;
        }
        if (id <= 0 || gid <= 0) {
            return;
        }

        String key = "subject_" + id;
        ImpressionTracker tracker = ImpressionHelper.getInstance().getCachedTarget(1, key);
        if (tracker != null) {
            tracker.trackImpression(1, String.valueOf(iid > 0 ? iid : gid), String
                    .valueOf(gid), "item_id", iid, "aggr_type", atype);
        }
    }

    /**
     * For an unread item it updates DB entry type 25 with key "<item>-<category>", then posts
     * message 23 to handler2. The flags are encoded as 0 for true and 1 for false, and handleMsg
     * decodes them back; for example unread true and user false give arg1 0 and arg2 1, so
     * listeners get onItemStateChanged(id, false).
     */
    public void sendMessageUpdate(long item_id, String category, boolean unread, boolean user) {
        if (PatchProxy.isSupport(new Object[]{item_id, category, (byte) (unread ? 1 : 0), (byte) (user ? 1 : 0)},
                this, changeQuickRedirect, false, 6040,
                new Class[]{long.class, String.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item_id, category, (byte) (unread ? 1 : 0), (byte) (user ? 1 : 0)},
                    this, changeQuickRedirect, false, 6040,
                    new Class[]{long.class, String.class, boolean.class, boolean.class}, void.class);
            return;
        }
        if (item_id <= 0 || StringUtils.isEmpty(category)) {
            return;
        }

        ArticleDBHelper ach = ArticleDBHelper.getInstance(appContext);
        if (unread && ach != null) {
            ach.updateEntry(25, item_id + "-" + category, category);
        }

        Message msg = handler2.obtainMessage(23);
        msg.obj = item_id;
        msg.arg1 = (unread ? 0 : 1);
        msg.arg2 = (user ? 0 : 1);
        handler2.sendMessage(msg);
    }

    /**
     * Same as updateItemStateDetailed with bury false.
     */
    public void updateItemState(long groupId, boolean read, int comment, int digg) {
        if (PatchProxy.isSupport(new Object[]{groupId, (byte) (read ? 1 : 0), comment, digg}, this,
                changeQuickRedirect, false, 6093, new Class[]{long.class, boolean.class, int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{groupId, (byte) (read ? 1 : 0), comment, digg}, this,
                    changeQuickRedirect, false, 6093, new Class[]{long.class, boolean.class, int.class, int.class},
                    void.class);
            return;
        }
        updateItemStateDetailed(groupId, read, comment, digg, false);
    }

    /**
     * modify cell state
     * @param gid       group id
     * @param read      is read
     * @param comment   comments' count
     * @param digg      digg count
     * @param bury      is bury
     */
    public void updateItemStateDetailed(long gid, boolean read, int comment, int digg, boolean bury) {
        if (PatchProxy.isSupport(new Object[]{gid, (byte) (read ? 1 : 0), comment, digg, (byte) (bury ? 1 : 0)},
                this, changeQuickRedirect, false, 6094,
                new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{gid, (byte) (read ? 1 : 0), comment, digg, (byte) (bury ? 1 : 0)},
                    this, changeQuickRedirect, false, 6094,
                    new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class);
            return;
        }
        // A new group takes the given values as they are. An existing one only moves forward: read
        // and buried turn on but never off, and counts keep the larger value, so a stored comment
        // count of 5 stays 5 when 3 arrives.
        CellState state = articleStats.get(gid);
        if (state == null) {
            state = new CellState(gid);
            state.commentCount = comment;
            state.isRead = read;
            state.diggCount = digg;
            state.isBuried = bury;
            articleStats.put(gid, state);
        } else {
            boolean modified = false;

            if (!state.isRead && read) {
                state.isRead = true;
                modified = true;
            }

            if (state.commentCount < comment) {
                state.commentCount = comment;
                modified = true;
            }

            if (state.diggCount < digg) {
                state.diggCount = digg;
                modified = true;
            }

            if (!state.isBuried && bury) {
                state.isBuried = true;
                modified = true;
            }

            if (modified) {
                articleStats.put(gid, state);
            }
        }
    }

    private String forumSettings;
    private String wendaSettings;
    private String sendPostInputPhone;
    private int localConcernArchitectureType;
    private int enableWapProfile;
    private int enableWapReport;
    private String feedTextMaxLine;
    private int videoOntab;

    private int categorySlideCount = 0;
    private int pullToRefreshGuideSettingEnabled;

    private String pushGuideDlgArgs;

    private String slotIds;

    private int detailSearchTabStyle;
    private int isRecommendSelfAllowed;
    private int enableVideoTabBubble;
    private int videoShortcutFlag;
    private int videoAccelerometerRotation;

    /**
     * Static, so the list text is shared by every instance of the class.
     */
    private static String temaiUrlList;

    /**
     * WebView switches read as "not 0" by isResizeWebViewEnabled, isDetailCodeEnabled and
     * isReAddWebViewEnabled; server values of -1 or less are ignored.
     */
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected int showLaunchLoginCount = 0;

    protected boolean hasShowFlowSplash = false;

    protected boolean switchDomain = false;
    //文章过期时间设置
    protected int articleExpireSeconds = 0;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    protected int lastReadRefresh = 1;

    protected int commentLoadMultiTab = 0;
    //底tab刷新按钮被手动设置过
    protected int buttonRefreshSetByUser = -1;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;

    protected boolean firstOffline = true;

    /**
     * Activity view cursor and switch, restored with defaults 0 and written back by saveSettings.
     */
    protected long appActivityViewCursor = 0;
    protected int allowAppActivity = 0;
    protected int showListDigg = 1;

    /**
     * Three hours in seconds (3 × 60 × 60 = 10,800), the same default loadSettings uses; returned
     * by getAutoRefreshInterval.
     */
    protected long discoverPageRefreshSeconds = 3 * 60 * 60;

    //发现页面最后更新时间
    protected long discoverPageLastRefreshTime = 0;

    /**
     * Report types start at -1; applySettingsJson replaces them only with values of 0 or more.
     */
    private int detailReportType = -1;

    private int essayReportType = -1;

    private int lazyLoadPolicy = 0;

    protected boolean accountLoggedIn = false;
    /**
     * Restored with default true and written back under key_close_shake_hand.
     */
    private boolean keyCloseShakeHand = true;

    private int searchWapMode = 1;
    /**
     * Permanent notification refresh intervals, defaulting to 600 for Wi-Fi and 1800 for mobile;
     * the server may set any value of 0 or more.
     */
    private int permanentNotifyWifiRefreshInterval = 600;
    private int permanentNotifyMobileRefreshInterval = 1800;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;
    private int sharedExtendedObjectEnabled = 0;

    private int essayCommentDetailEnabled = 0;

    private int useTestEnvironment = 0;

    private int enableHuoshanSandbox = 0;

    private String testUserName = "";

    private boolean keyHasCareConcern = false;
    private boolean keyHasFollowForum = false;

    /**
     * This initial list only holds until loadSettings runs, which replaces it with "" when nothing
     * was saved.
     */
    private String webViewCommonQueryHostList = "[\"api.example\",\"web.example\"]";
    private boolean isWebViewCommonQueryEnable = true;

    /**
     * Restored with default -1 and written back under architecture_type.
     */
    private int architectureType = -1;

    /*** 测试不同版本号变更影响的字段 **/
    private int testUserFlagV542 = 0;
    private int concernAbTestVersionCode = 0;

    private boolean contactDlgOk = false;
    private boolean contactUpdateFirst = true;
    private boolean contactUpdateFirstUnlogin = true;
    private boolean favorFirstUnlogin = true;
    private long contactDlgShowLast = 0;

    private boolean loginDlgOk = false;
    private boolean unloginFaverFirst = true;
    private boolean loginCommentFirst = true;
    private long loginDlgShowLast = 0;

    private boolean pushDlgOk = false;
    private long pushDlgShowLast = 0;

    private long perDlgShowLast = 0;

    /**
     * Location upload switches taken from bits 1, 2, 4 and 128 of the server's lbs_flags and
     * handed to LocateRecord by syncLocaleSettings.
     */
    private boolean isSysLocaleUpload = true;
    private boolean isBaiduLocaleUpload = true;
    private boolean isGaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;

    /**
     * Events host and the time it last changed; setEventSenderHost updates both, and
     * getRecentPushTag clears currentCityName once that time is more than two days old.
     */
    private String eventSenderHost = "";
    private long eventSenderHostRecordTime = 0;

    private int enableBaiduProfile = 1;

    private int videoPlayerFlag = 0;

    private int videoPlayUseIpv6 = 0;
    //打开显示播放数的配置；默认显示
    private int videoCellShowPlayCountEnabled = 1;

    /**
     * Order matters: the JSON factory and API path are set before the base init, and copyModeState
     * runs after it, so server values applied later reach mode and imageMode only at the next
     * call. The events sender is enabled only when a recent city tag exists and the build is debug
     * or on the local_test channel; any exception in that block is swallowed. Module init then
     * runs on its own thread with the application context.
     */
    @Override
    public void initAnalytics(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5951, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5951, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        JsonUtil.setInstanceFactory(CellRefJsonFactory.getInstance());
        RequestValidator.initApiPath();

        super.initAnalytics(context);

        copyModeState();
        //注册用户行为监听
        UserActionManager.getInstance(appContext).addListener(this);
        SpipeData accountInfo = SpipeData.getInstance();
        accountLoggedIn = accountInfo.isLogin();
        // accountId must match SpipeData here, or updateLoginState would report a change on the
        // first account refresh.
        if (accountInfo.isLogin()) {
            accountId = accountInfo.getUserId();
        } else {
            accountId = -1;
        }

        if (locateHelper != null)
            locateHelper.refresh();

        try {
            String ch = getRecentPushTag();
            if (StringUtils.isEmpty(ch)) {
                EventsSender.inst().setSenderEnable(false);
            } else {
                if (DebugUtils.isDebug() || "local_test".equals(ManifestMetaReader.getInstance(appContext).getValue("meta_umeng_channel"))) {
                    enableEventsSender();
                } else {
                    EventsSender.inst().setSenderEnable(false);
                }
            }
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.lite");
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.cronet");
        } catch (Exception e) {
            // ignored
        }
        if(context != null) {
            Context appContext = context.getApplicationContext();
            ModuleInitThread initThread = new ModuleInitThread(this, appContext);
            initThread.start();
        }
    }

    /**
     * The base class writes its part first, then the settings helpers, then every field of this
     * class; most keys match those that loadSettings reads. main_info_structure and
     * last_info_structure are written here but loadSettings in this class does not read them.
     */
    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect2, false, 5964, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect2, false, 5964, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        super.saveSettings(editor);

        getAppSettings().saveData(editor);
        getAbSettings().saveData(editor);
        getStatsHelper().saveValues(editor);
        editor.putInt("load_image_pref", flowMode);
        editor.putInt("refresh_list_pref", refreshMode);
        editor.putInt("font_size_pref", fontSize);
        editor.putInt("list_comment_pref", commentMode);
        editor.putBoolean("back_refresh", backRefresh);
        editor.putBoolean("has_show_flow_splash", hasShowFlowSplash);
        editor.putBoolean("key_close_shake_hand", keyCloseShakeHand);
        editor.putBoolean("switch_domain", switchDomain);
        editor.putInt("article_expire_seconds", articleExpireSeconds);
        editor.putBoolean("hack_webcore_handler", hackWebcoreHandler);
        editor.putBoolean("hack_webcore_handler_zte", hackWebcoreHandlerZte);
        editor.putBoolean("hack_webcore_handler_all", hackWebcoreHandlerAll);
        editor.putBoolean("disable_article_info_layer", disableArticleInfoLayer);
        editor.putString("article_host_list", articleHostList);
        editor.putString("answer_host_list", answerHostList);
        editor.putString("article_content_host_list", articleContentHostList);
        editor.putInt("category_refresh_interval", categoryRefreshInterval);
        editor.putInt("category_tip_interval", categoryTipInterval);
        editor.putInt("category_tip_duration", categoryTipDuration);
        editor.putInt("category_force_stream_interval", categoryForceStreamInterval);
        editor.putString("open_src_with_browser_list", openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", allowDownloadBaofeng);
        editor.putInt("last_hint_baofeng_version", lastHintBaofengVersion);
        editor.putInt("use_image_qq_share", useImageQqShare);
        editor.putInt("allow_dxwidget", allowDxwidget);
        editor.putInt("send_every_item_show", sendEveryItemShow);
        editor.putInt("last_read_refresh", lastReadRefresh);
        editor.putInt("use_old_parse_json_style", useOldParseJsonStyle);
        editor.putString("write_comment_hint", writeCommentHint);
        editor.putInt("setting_flags", settingFlags);
        editor.putInt("search_button_setting_enabled", searchButtonSettingEnabled);
        editor.putString("top_search_bar_tips_style", topSearchBarTipsStyle);
        editor.putInt("search_result_source", searchResultSource);
        editor.putInt("category_tab_white_style_enabled", categoryTabWhiteStyleEnabled);

        editor.putInt("comment_load_multi_tab", commentLoadMultiTab);
        editor.putInt("button_refresh_set_by_user", buttonRefreshSetByUser);
        editor.putInt("max_impression_count", maxImpressionCount);

        editor.putInt("preload_count_max", preloadCountMax);
        editor.putInt("preload_count_normal", preloadCountNormal);
        editor.putInt("preload_count_min", preloadCountMin);
        editor.putBoolean("first_offline", firstOffline);
        editor.putLong("app_activity_view_cursor", appActivityViewCursor);
        editor.putInt("allow_app_activity", allowAppActivity);

        editor.putBoolean("use_info_structure", useInfoStructure);
        editor.putInt("main_info_structure", mainInfoStructure);
        editor.putInt("last_info_structure", adSlotId);
        editor.putInt("use_tab_tip", useTabTip);
        editor.putInt("use_ok_http", useOkHttp);
        // Pairs with restoreState in loadSettings, so the Demand helper's state lives in the same
        // prefs file.
        locateHelper.saveState(editor);

        editor.putInt("detail_report_type", detailReportType);
        editor.putString("detail_report_text", detailReportText);
        editor.putInt("essay_report_type", essayReportType);
        editor.putString("essay_report_text", essayReportText);
        editor.putString("essay_report_options", essayReportOptions);


        editor.putString("web_view_common_query_host_list", webViewCommonQueryHostList);
        editor.putInt("lazy_load_policy", lazyLoadPolicy);
        editor.putInt("update_badge_interval", updateBadgeInterval);

        editor.putInt("show_introduction_count", showIntroductionCount);

        editor.putInt("search_wap_mode", searchWapMode);

        editor.putInt("essay_comment_detail_enabled", essayCommentDetailEnabled);
        editor.putInt("allow_permanent_notify", allowPermanentNotify);
        editor.putInt("key_allow_regist_device_manager", keyAllowRegistDeviceManager);
        editor.putInt("use_test_environment", useTestEnvironment);
        editor.putInt("enable_huoshan_sandbox", enableHuoshanSandbox);
        editor.putString("test_user_name", testUserName);
        editor.putInt("shared_extended_object_enabled", sharedExtendedObjectEnabled);
        editor.putBoolean("permanent_notify_enable", permanentNotifyEnable);
        editor.putBoolean("is_web_view_common_query_enable", isWebViewCommonQueryEnable);
        editor.putInt("permanent_notify_mobile_refresh_interval", permanentNotifyMobileRefreshInterval);
        editor.putInt("permanent_notify_wifi_refresh_interval", permanentNotifyWifiRefreshInterval);
        editor.putInt("permanent_notify_replace_interval", permanentNotifyReplaceInterval);
        editor.putInt("permanent_notify_refresh_count", permanentNotifyRefreshCount);

        editor.putInt("show_list_digg", showListDigg);
        editor.putLong("discover_page_refresh_seconds", discoverPageRefreshSeconds);
        editor.putLong("discover_page_last_refresh_time", discoverPageLastRefreshTime);
        editor.putString("mine_sell_introduce", mineSellIntroduce);

        editor.putString("discover_url", discoverUrl);

        editor.putInt("key_sell_entry", keySellEntry);
        editor.putBoolean("contact_dlg_ok", contactDlgOk);
        editor.putInt("contact_dlg_show_count_add", contactDlgShowCountAdd);
        editor.putInt("contact_dlg_show_max_add", contactDlgShowMaxAdd);
        editor.putInt("contact_dlg_show_count_update", contactDlgShowCountUpdate);
        editor.putInt("contact_dlg_show_max_update", contactDlgShowMaxUpdate);
        editor.putInt("contact_dlg_show_count_follow", contactDlgShowCountFollow);
        editor.putInt("contact_dlg_show_max_follow", contactDlgShowMaxFollow);
        editor.putInt("contact_dlg_show_interval", contactDlgShowInterval);
        editor.putLong("contact_dlg_show_last", contactDlgShowLast);
        editor.putBoolean("contact_update_first", contactUpdateFirst);
        editor.putBoolean("contact_update_first_unlogin", contactUpdateFirstUnlogin);
        editor.putBoolean("favor_first_unlogin", favorFirstUnlogin);

        editor.putBoolean("login_dlg_ok", loginDlgOk);
        editor.putInt("login_dlg_show_count_favor", loginDlgShowCountFavor);
        editor.putInt("login_dlg_show_max_favor", loginDlgShowMaxFavor);
        editor.putInt("login_dlg_show_count_comment", loginDlgShowCountComment);
        // The key is spelled login_dlg_show_max_coment in saveSettings, loadSettings and
        // applySettingsJson alike, so renaming it in one place would lose the stored value.
        editor.putInt("login_dlg_show_max_coment", loginDlgShowMaxComment);
        editor.putInt("login_dlg_show_interval", loginDlgShowInterval);
        editor.putLong("login_dlg_show_last", loginDlgShowLast);
        editor.putBoolean("unlogin_faver_first", unloginFaverFirst);
        editor.putBoolean("login_comment_first", loginCommentFirst);

        editor.putBoolean("push_dlg_ok", pushDlgOk);
        editor.putInt("push_dlg_show_count", pushDlgShowCount);
        editor.putInt("push_dlg_show_max", pushDlgShowMax);
        editor.putString("push_interest_text", pushInterestText);
        editor.putString("push_guide_dlg_args", pushGuideDlgArgs);
        editor.putLong("push_interest_pull_last", pushInterestPullLast);
        editor.putInt("push_dlg_show_interval", pushDlgShowInterval);
        editor.putLong("push_dlg_show_last", pushDlgShowLast);

        editor.putInt("per_dlg_show_interval", perDlgShowInterval);
        editor.putLong("per_dlg_show_last", perDlgShowLast);
        editor.putBoolean("is_sys_locale_upload", isSysLocaleUpload);
        editor.putBoolean("is_baidu_locale_upload", isBaiduLocaleUpload);
        editor.putBoolean("is_gaode_locale_upload", isGaodeLocaleUpload);
        editor.putBoolean("is_locale_request_gps", isLocaleRequestGps);
        editor.putInt("lbs_sync_interval", lbsSyncInterval);
        editor.putInt("lbs_alert_interval", lbsAlertInterval);
        editor.putInt("lbs_locate_interval", lbsLocateInterval);

        editor.putString("slot_ids", slotIds);
        editor.putString("js_actlog_url", jsActlogUrl);
        editor.putString("event_sender_host", eventSenderHost);
        editor.putLong("event_sender_host_record_time", eventSenderHostRecordTime);
        editor.putInt("forum_post_min_text_length", forumPostMinTextLength);
        editor.putInt("article_comment_max_text_length", articleCommentMaxTextLength);
        editor.putString("article_comment_too_long_tips", articleCommentTooLongTips);

        editor.putString("local_city_name", localCityName);
        editor.putString("current_city_name", currentCityName);
        editor.putBoolean("key_has_topic_entry_red_dot", hasTopicEntryRedDot);

        editor.putString("last_taobao_sdk_data_feed", lastTaobaoSdkDataFeed);
        editor.putString("last_taobao_sdk_extlog_feed", lastTaobaoSdkExtlogFeed);
        editor.putString("last_taobao_sdk_data_detail", lastTaobaoSdkDataDetail);
        editor.putString("last_taobao_sdk_extlog_detail", lastTaobaoSdkExtlogDetail);

        editor.putInt("traffic_track_interval_sec", trafficTrackIntervalSec);

        editor.putInt("video_ontab", videoOntab);
        editor.putInt("is_vivo_multiwindow", isVivoMultiwindow);
        editor.putInt("show_dislike_tip", showDislikeTip);
        editor.putInt("category_slide_count", categorySlideCount);
        editor.putInt("pull_to_refresh_guide_setting_enabled", pullToRefreshGuideSettingEnabled);
        editor.putInt("category_slide_shown_count", categorySlideShownCount);
        editor.putString("get_config_words_result_json", getConfigWordsResultJson);
        editor.putInt("refresh_flash_count", refreshFlashCount);
        editor.putInt("current_refresh_flash_count", currentRefreshFlashCount);
        editor.putInt("video_auto_full_screen", videoAutoFullScreen);
        editor.putInt("video_play_use_ipv6", videoPlayUseIpv6);
        editor.putInt("video_player_flag", videoPlayerFlag);
        editor.putInt("video_cell_show_play_count_enabled", videoCellShowPlayCountEnabled);
        editor.putInt("video_play_continue_flag", videoPlayContinueFlag);
        editor.putInt("video_auto_play_flag", videoAutoPlayFlag);
        // The video auto-play mode is kept under a local key, while the server sends it as
        // video_auto_play_mode.
        editor.putInt("video_auto_play_mode_local_sp", adRefreshPolicy);
        editor.putInt("enable_video_tab_bubble", enableVideoTabBubble);
        editor.putLong("last_click_video_tab_time", lastClickVideoTabTime);
        editor.putInt("video_tab_bubble_interval", videoTabBubbleInterval);
        editor.putInt("exit_video_detail_count", exitVideoDetailCount);
        editor.putInt("enable_account_v2", enableAccountV2);
        editor.putInt("quick_login", quickLogin);
        editor.putInt("read_weixin_name", readWeixinName);
        editor.putInt("ss_sync_after_login", ssSyncAfterLogin);
        editor.putString("register_page_title", registerPageTitle);
        editor.putString("register_button_text", registerButtonText);
        editor.putString("login_page_title", loginPageTitle);
        editor.putInt("is_recommend_self_allowed", isRecommendSelfAllowed);
        editor.putInt("detail_search_tab_style", detailSearchTabStyle);
        editor.putInt("resize_web_view", resizeWebView);
        editor.putInt("re_add_web_view", reAddWebView);
        editor.putString("forum_settings", forumSettings);
        editor.putString("wenda_settings", wendaSettings);
        editor.putString("send_post_input_phone", sendPostInputPhone);
        editor.putInt("launch_show_count", launchShowCount);
        editor.putInt("show_launch_login_count", showLaunchLoginCount);
        editor.putInt("architecture_type", architectureType);
        editor.putInt("ab_architecture_type", abArchitectureType);
        editor.putInt("local_concern_architecture_type", localConcernArchitectureType);
        editor.putInt("test_user_flag_v542", testUserFlagV542);
        editor.putInt("concern_ab_test_version_code", concernAbTestVersionCode);
        editor.putBoolean("key_has_care_concern", keyHasCareConcern);
        editor.putBoolean("key_has_follow_forum", keyHasFollowForum);
        editor.putBoolean("refresh_ad_disable", refreshAdDisable);
        editor.putLong("refresh_ad_expire_sec", refreshAdExpireSec);
        editor.putInt("enable_wap_profile", enableWapProfile);
        editor.putInt("enable_wap_report", enableWapReport);
        editor.putFloat("web_transform_delay_sec_float", webTransformDelaySecFloat);
        editor.putBoolean("disable_web_transform", disableWebTransform);
        editor.putString("feed_text_max_line", feedTextMaxLine);
        editor.putInt("video_redspot_flag", videoRedspotFlag);
        editor.putLong("video_redspot_version", videoRedspotVersion);
        editor.putInt("video_shortcut_flag", videoShortcutFlag);
        // These three keys carry isFinishing, finishTime and enabledFlag; loadSettings reads them
        // back under the same keys.
        editor.putBoolean("video_shortcut_showed", isFinishing);
        editor.putLong("video_red_tip_last_version", finishTime);
        editor.putBoolean("concern_dialog_shown", enabledFlag);
        editor.putInt("enable_baidu_profile", enableBaiduProfile);

        editor.putInt("video_preloading_flag", videoPreloadingFlag);
        editor.putInt("video_is_show_toast", videoIsShowToast);
        editor.putInt("video_use_texture", videoUseTexture);
        editor.putInt("video_preloading_size", videoPreloadingSize);
        editor.putInt("video_keep_pos", videoKeepPos);
        editor.putString("list_ui_option", listUiOption);
        editor.putString("detail_ui_option", detailUiOption);
        editor.putString("temai_url_list", temaiUrlList);
        editor.putString("login_dialog_strategy", loginDialogStrategy);
        editor.putInt("video_accelerometer_rotation", videoAccelerometerRotation);
        // A null configuration writes nothing, so a previously saved configuration stays in prefs.
        if (channelControlConf != null) {
            editor.putString("channel_control_conf", channelControlConf.toString());
        }
        editor.putInt("poster_ad_click_enabled", posterAdClickEnabled);
        editor.putInt("lite_category_refresh", liteCategoryRefresh);
        editor.putInt("show_lite_subentrance_list", showLiteSubentranceList);
        editor.putInt("last_update_version_code", lastUpdateVersionCode);
    }
  /**
   * Decides the default of accessed_contact_confirmed in loadSettings: false gives a default of 1,
   * true would give 0.
   */
  private static boolean defaultContactConfirmed = false;
  private boolean guideRefreshTimeout;
  private String reportConfigWordsReqJson;
  private boolean isEnabled;
  /**
   * Default of update_badge_interval in loadSettings.
   */
  protected int defaultUpdateBadgeInterval = 180;
  /**
   * Login tip time saved under show_login_tip; setLoginTipTime stores -1 for a logged-in user and
   * the current time otherwise.
   */
  protected long cacheTime = 0L;
  protected int clickShowLargeImage = 0;
  /**
   * Time of the last entry group sync; loadSettings pulls a value in the future back to now so
   * isEntryGroupSyncDue cannot stay false after the clock moved back.
   */
  private long entryGroupSyncTime = 0L;
  private boolean categorySlideCountAssigned = false;

  /**
   * Reads this class's fields from prefs after the base class and the settings helpers have loaded
   * theirs. Range checks force bad refresh, font and comment modes to 0, and parsed forms such as
   * host lists, column widths and line limits are rebuilt right after their text is read. Perf
   * marks frame the whole load.
   */
  @Override
  public void loadSettings(SharedPreferences paramSharedPreferences)
  {
    if (PatchProxy.isSupport(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 5959, new Class[] { SharedPreferences.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 5959, new Class[] { SharedPreferences.class }, Void.TYPE);
      return;
    }
    PerfTrace.mark("AppData#loadData#Start");
    super.loadSettings(paramSharedPreferences);
    getAppSettings().loadData(paramSharedPreferences);
    getAbSettings().loadData(paramSharedPreferences);
    getAbSettings().afterLoadAppSetting();
    getStatsHelper().loadValues(paramSharedPreferences);
    this.flowMode = paramSharedPreferences.getInt("load_image_pref", 0);
    this.refreshMode = paramSharedPreferences.getInt("refresh_list_pref", 0);
    // Any stored refresh mode outside 0..2 becomes 0; for example a stored 5 loads as 0.
    if ((this.refreshMode < 0) || (this.refreshMode > 2))
      this.refreshMode = 0;
    // Default font size depends on a resource flag and on large high-density screens
    boolean largeFontDefault = appContext.getResources().getBoolean(AppResources.Bools.largeFontDefault);
    DisplayMetrics localDisplayMetrics = appContext.getResources().getDisplayMetrics();
    // Default font size: 0 without the resource flag, 2 with it, and 3 when the screen is also at
    // least 300 dpi and large enough per CommonUtils; for example a large 480 dpi screen with the
    // flag gets 3. A stored value outside 0..3 then falls back to 0.
    int highDensity = localDisplayMetrics.densityDpi >= 300 ? 1 : 0;
    int defaultFontSize;
    if (largeFontDefault)
    {
      defaultFontSize = 2;
      if ((highDensity != 0) && (CommonUtils.isLargeEnough(appContext, localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels)))
        defaultFontSize = 3;
    }
    else
    {
      defaultFontSize = 0;
    }
    this.fontSize = paramSharedPreferences.getInt("font_size_pref", defaultFontSize);
    if ((this.fontSize < 0) || (this.fontSize > 3))
      this.fontSize = 0;
    this.commentMode = paramSharedPreferences.getInt("list_comment_pref", 0);
    if ((this.commentMode < 0) || (this.commentMode > 2))
      this.commentMode = 0;
    // Read only when present, so an absent key keeps whatever backRefresh already holds.
    if (paramSharedPreferences.contains("back_refresh"))
      this.backRefresh = paramSharedPreferences.getBoolean("back_refresh", true);
    // Records whether the user ever set the permanent notification switch; when true,
    // applySettingsJson leaves that switch alone.
    this.hasPermanentNotifyKey = paramSharedPreferences.contains("permanent_notify_enable");
    this.keyCloseShakeHand = paramSharedPreferences.getBoolean("key_close_shake_hand", true);
    this.switchDomain = paramSharedPreferences.getBoolean("switch_domain", false);
    this.cacheTime = paramSharedPreferences.getLong("show_login_tip", 0L);
    this.clickShowLargeImage = paramSharedPreferences.getInt("click_show_large_image_btn", 0);
    this.articleExpireSeconds = paramSharedPreferences.getInt("article_expire_seconds", 600);
    this.hackWebcoreHandler = paramSharedPreferences.getBoolean("hack_webcore_handler", false);
    this.hackWebcoreHandlerZte = paramSharedPreferences.getBoolean("hack_webcore_handler_zte", false);
    this.hackWebcoreHandlerAll = paramSharedPreferences.getBoolean("hack_webcore_handler_all", false);
    this.disableArticleInfoLayer = paramSharedPreferences.getBoolean("disable_article_info_layer", false);
    this.hasFooter = paramSharedPreferences.getBoolean("has_show_dislike_reading_dlg", false);
    this.dislikeDialogCount = paramSharedPreferences.getInt("try_show_dislike_reading_dlg_count", 0);
    this.showIntroductionCount = paramSharedPreferences.getInt("show_introduction_count", 0);
    this.hasShowFlowSplash = paramSharedPreferences.getBoolean("has_show_flow_splash", false);
    this.localCityName = paramSharedPreferences.getString("local_city_name", "");
    this.currentCityName = paramSharedPreferences.getString("current_city_name", "");
    this.articleHostList = paramSharedPreferences.getString("article_host_list", "");
    this.answerHostList = paramSharedPreferences.getString("answer_host_list", "");
    this.articleContentHostList = paramSharedPreferences.getString("article_content_host_list", "");
    // The host lists are pushed to the fetch classes as soon as they are read, so they serve the
    // first requests after a restart.
    ArticleQueryTask.setFullArticleHosts(parseStringList(this.articleHostList));
    ArticleQueryTask.setArticleHosts(parseStringList(this.articleContentHostList));
    ArticleDetailFetcher.setWendaHosts(parseStringList(this.answerHostList));
    ArticleDetailFetcher.setArticleHosts(parseStringList(this.articleContentHostList));
    this.categoryRefreshInterval = paramSharedPreferences.getInt("category_refresh_interval", 0);
    this.categoryTipInterval = paramSharedPreferences.getInt("category_tip_interval", 0);
    this.categoryTipDuration = paramSharedPreferences.getInt("category_tip_duration", 0);
    this.categoryForceStreamInterval = paramSharedPreferences.getInt("category_force_stream_interval", 0);
    this.openSrcWithBrowserList = paramSharedPreferences.getString("open_src_with_browser_list", "");
    // Column widths are always rebuilt from the stored list text.
    this.columnWidths = ParseUtils.parseIntArray(this.openSrcWithBrowserList);
    this.allowDownloadBaofeng = paramSharedPreferences.getInt("allow_download_baofeng", 0);
    this.lastHintBaofengVersion = paramSharedPreferences.getInt("last_hint_baofeng_version", 0);
    this.useImageQqShare = paramSharedPreferences.getInt("use_image_qq_share", 1);
    this.allowDxwidget = paramSharedPreferences.getInt("allow_dxwidget", 0);
    this.sendEveryItemShow = paramSharedPreferences.getInt("send_every_item_show", 0);
    this.lastReadRefresh = paramSharedPreferences.getInt("last_read_refresh", 1);
    this.useOldParseJsonStyle = paramSharedPreferences.getInt("use_old_parse_json_style", 0);
    this.writeCommentHint = paramSharedPreferences.getString("write_comment_hint", null);
    this.settingFlags = paramSharedPreferences.getInt("setting_flags", 0);
    this.searchButtonSettingEnabled = paramSharedPreferences.getInt("search_button_setting_enabled", 0);
    this.topSearchBarTipsStyle = paramSharedPreferences.getString("top_search_bar_tips_style", "");
    this.searchResultSource = paramSharedPreferences.getInt("search_result_source", 0);
    this.categoryTabWhiteStyleEnabled = paramSharedPreferences.getInt("category_tab_white_style_enabled", 0);
    this.buttonRefreshSetByUser = paramSharedPreferences.getInt("button_refresh_set_by_user", -1);
    this.commentLoadMultiTab = paramSharedPreferences.getInt("comment_load_multi_tab", 0);
    this.maxImpressionCount = paramSharedPreferences.getInt("max_impression_count", -1);
    this.preloadCountMax = paramSharedPreferences.getInt("preload_count_max", 10);
    this.preloadCountNormal = paramSharedPreferences.getInt("preload_count_normal", 5);
    this.preloadCountMin = paramSharedPreferences.getInt("preload_count_min", 3);
    this.firstOffline = paramSharedPreferences.getBoolean("first_offline", true);
    this.appActivityViewCursor = paramSharedPreferences.getLong("app_activity_view_cursor", 0L);
    this.allowAppActivity = paramSharedPreferences.getInt("allow_app_activity", 0);
    this.useInfoStructure = paramSharedPreferences.getBoolean("use_info_structure", true);
    this.hasAd = paramSharedPreferences.getBoolean("need_send_info_structure", false);
    this.useTabTip = paramSharedPreferences.getInt("use_tab_tip", -1);
    // Writes the static field, so loading a second instance would also change the value the first
    // one sees.
    useOkHttp = paramSharedPreferences.getInt("use_ok_http", -1);
    this.locateHelper.restoreState(paramSharedPreferences);
    this.detailReportType = paramSharedPreferences.getInt("detail_report_type", -1);
    this.detailReportText = paramSharedPreferences.getString("detail_report_text", "");
    this.essayReportType = paramSharedPreferences.getInt("essay_report_type", -1);
    this.essayReportText = paramSharedPreferences.getString("essay_report_text", "");
    this.essayReportOptions = paramSharedPreferences.getString("essay_report_options", null);
    this.webViewCommonQueryHostList = paramSharedPreferences.getString("web_view_common_query_host_list", "");
    this.lazyLoadPolicy = paramSharedPreferences.getInt("lazy_load_policy", 0);
    // Falls back to defaultUpdateBadgeInterval (180) when no value was stored.
    this.updateBadgeInterval = paramSharedPreferences.getInt("update_badge_interval", this.defaultUpdateBadgeInterval);
    // Hook called mid-load; in this class it does nothing.
    onInitialized();
    this.showIntroductionCount = paramSharedPreferences.getInt("show_introduction_count", 0);
    this.searchWapMode = paramSharedPreferences.getInt("search_wap_mode", 1);
    this.essayCommentDetailEnabled = paramSharedPreferences.getInt("essay_comment_detail_enabled", 0);
    this.allowPermanentNotify = paramSharedPreferences.getInt("allow_permanent_notify", 0);
    this.keyAllowRegistDeviceManager = paramSharedPreferences.getInt("key_allow_regist_device_manager", 0);
    this.useTestEnvironment = paramSharedPreferences.getInt("use_test_environment", 0);
    this.enableHuoshanSandbox = paramSharedPreferences.getInt("enable_huoshan_sandbox", 0);
    this.testUserName = paramSharedPreferences.getString("test_user_name", "");
    this.sharedExtendedObjectEnabled = paramSharedPreferences.getInt("shared_extended_object_enabled", 0);
    this.permanentNotifyEnable = paramSharedPreferences.getBoolean("permanent_notify_enable", false);
    this.isWebViewCommonQueryEnable = paramSharedPreferences.getBoolean("is_web_view_common_query_enable", false);
    this.permanentNotifyMobileRefreshInterval = paramSharedPreferences.getInt("permanent_notify_mobile_refresh_interval", 1800);
    this.permanentNotifyWifiRefreshInterval = paramSharedPreferences.getInt("permanent_notify_wifi_refresh_interval", 600);
    this.permanentNotifyReplaceInterval = paramSharedPreferences.getInt("permanent_notify_replace_interval", 6);
    this.permanentNotifyRefreshCount = paramSharedPreferences.getInt("permanent_notify_refresh_count", 5);
    this.keyHasCareConcern = paramSharedPreferences.getBoolean("key_has_care_concern", false);
    this.keyHasFollowForum = paramSharedPreferences.getBoolean("key_has_follow_forum", false);
    this.accessedContactConfirmed = paramSharedPreferences.getInt("accessed_contact_confirmed", defaultContactConfirmed ? 0 : 1);
    this.showListDigg = paramSharedPreferences.getInt("show_list_digg", 1);
    this.entryGroupSyncTime = paramSharedPreferences.getLong("last_sync_entry_group_list_time", 0L);
    this.discoverPageRefreshSeconds = paramSharedPreferences.getLong("discover_page_refresh_seconds", 10800L);
    this.discoverPageLastRefreshTime = paramSharedPreferences.getLong("discover_page_last_refresh_time", 0L);
    this.mineSellIntroduce = paramSharedPreferences.getString("mine_sell_introduce", appContext.getString(AppResources.ArticleStrings.mineSellIntroduceDefault));
    this.discoverUrl = paramSharedPreferences.getString("discover_url", "");
    this.keySellEntry = paramSharedPreferences.getInt("key_sell_entry", 0);
    this.contactDlgOk = paramSharedPreferences.getBoolean("contact_dlg_ok", false);
    this.contactUpdateFirst = paramSharedPreferences.getBoolean("contact_update_first", true);
    this.contactUpdateFirstUnlogin = paramSharedPreferences.getBoolean("contact_update_first_unlogin", true);
    this.favorFirstUnlogin = paramSharedPreferences.getBoolean("favor_first_unlogin", true);
    this.contactDlgShowCountAdd = paramSharedPreferences.getInt("contact_dlg_show_count_add", 0);
    this.contactDlgShowMaxAdd = paramSharedPreferences.getInt("contact_dlg_show_max_add", 3);
    this.contactDlgShowCountUpdate = paramSharedPreferences.getInt("contact_dlg_show_count_update", 0);
    this.contactDlgShowMaxUpdate = paramSharedPreferences.getInt("contact_dlg_show_max_update", 3);
    this.contactDlgShowCountFollow = paramSharedPreferences.getInt("contact_dlg_show_count_follow", 0);
    this.contactDlgShowMaxFollow = paramSharedPreferences.getInt("contact_dlg_show_max_follow", 3);
    this.contactDlgShowInterval = paramSharedPreferences.getInt("contact_dlg_show_interval", 7);
    this.contactDlgShowLast = paramSharedPreferences.getLong("contact_dlg_show_last", 0L);
    this.loginDlgOk = paramSharedPreferences.getBoolean("login_dlg_ok", false);
    this.loginDlgShowCountFavor = paramSharedPreferences.getInt("login_dlg_show_count_favor", 0);
    this.loginDlgShowMaxFavor = paramSharedPreferences.getInt("login_dlg_show_max_favor", 3);
    this.loginDlgShowCountComment = paramSharedPreferences.getInt("login_dlg_show_count_comment", 0);
    this.loginDlgShowMaxComment = paramSharedPreferences.getInt("login_dlg_show_max_coment", 3);
    this.loginDlgShowInterval = paramSharedPreferences.getInt("login_dlg_show_interval", 7);
    this.loginDlgShowLast = paramSharedPreferences.getLong("login_dlg_show_last", 0L);
    this.unloginFaverFirst = paramSharedPreferences.getBoolean("unlogin_faver_first", true);
    this.loginCommentFirst = paramSharedPreferences.getBoolean("login_comment_first", true);
    this.pushDlgOk = paramSharedPreferences.getBoolean("push_dlg_ok", false);
    this.pushDlgShowCount = paramSharedPreferences.getInt("push_dlg_show_count", 0);
    this.pushDlgShowMax = paramSharedPreferences.getInt("push_dlg_show_max", 3);
    this.pushDlgShowInterval = paramSharedPreferences.getInt("push_dlg_show_interval", 7);
    this.pushDlgShowLast = paramSharedPreferences.getLong("push_dlg_show_last", 0L);
    this.pushInterestText = paramSharedPreferences.getString("push_interest_text", "");
    this.pushGuideDlgArgs = paramSharedPreferences.getString("push_guide_dlg_args", "");
    this.pushInterestPullLast = paramSharedPreferences.getLong("push_interest_pull_last", 0L);
    this.perDlgShowInterval = paramSharedPreferences.getInt("per_dlg_show_interval", 1);
    this.perDlgShowLast = paramSharedPreferences.getLong("per_dlg_show_last", 0L);
    this.isSysLocaleUpload = paramSharedPreferences.getBoolean("is_sys_locale_upload", true);
    this.isBaiduLocaleUpload = paramSharedPreferences.getBoolean("is_baidu_locale_upload", true);
    this.isGaodeLocaleUpload = paramSharedPreferences.getBoolean("is_gaode_locale_upload", true);
    this.isLocaleRequestGps = paramSharedPreferences.getBoolean("is_locale_request_gps", false);
    this.lbsSyncInterval = paramSharedPreferences.getInt("lbs_sync_interval", 600);
    this.lbsAlertInterval = paramSharedPreferences.getInt("lbs_alert_interval", 7200);
    this.lbsLocateInterval = paramSharedPreferences.getInt("lbs_locate_interval", 600);
    this.slotIds = paramSharedPreferences.getString("slot_ids", "");
    this.jsActlogUrl = paramSharedPreferences.getString("js_actlog_url", "");
    this.eventSenderHost = paramSharedPreferences.getString("event_sender_host", "");
    this.eventSenderHostRecordTime = paramSharedPreferences.getLong("event_sender_host_record_time", 0L);
    this.hasTopicEntryRedDot = paramSharedPreferences.getBoolean("key_has_topic_entry_red_dot", false);
    this.forumPostMinTextLength = paramSharedPreferences.getInt("forum_post_min_text_length", 0);
    this.articleCommentMaxTextLength = paramSharedPreferences.getInt("article_comment_max_text_length", 2000);
    this.articleCommentTooLongTips = paramSharedPreferences.getString("article_comment_too_long_tips", "");
    this.lastTaobaoSdkDataFeed = paramSharedPreferences.getString("last_taobao_sdk_data_feed", "");
    this.lastTaobaoSdkExtlogFeed = paramSharedPreferences.getString("last_taobao_sdk_extlog_feed", "");
    this.lastTaobaoSdkDataDetail = paramSharedPreferences.getString("last_taobao_sdk_data_detail", "");
    this.lastTaobaoSdkExtlogDetail = paramSharedPreferences.getString("last_taobao_sdk_extlog_detail", "");
    this.trafficTrackIntervalSec = paramSharedPreferences.getInt("traffic_track_interval_sec", 60);
    this.videoOntab = paramSharedPreferences.getInt("video_ontab", 1);
    this.showDislikeTip = paramSharedPreferences.getInt("show_dislike_tip", 0);
    this.isVivoMultiwindow = paramSharedPreferences.getInt("is_vivo_multiwindow", -1);
    this.categorySlideCount = paramSharedPreferences.getInt("category_slide_count", 0);
    // The key is spelled category_slide_count_assinged, the same as in applySettingsJson, and must
    // stay that way to find the stored flag.
    this.categorySlideCountAssignedFlag = paramSharedPreferences.getBoolean("category_slide_count_assinged", false);
    this.pullToRefreshGuideSettingEnabled = paramSharedPreferences.getInt("pull_to_refresh_guide_setting_enabled", 0);
    // hasMore is loaded from is_send_btn_showing with default false.
    this.hasMore = paramSharedPreferences.getBoolean("is_send_btn_showing", false);
    this.categorySlideShownCount = paramSharedPreferences.getInt("category_slide_shown_count", 0);
    this.getConfigWordsResultJson = paramSharedPreferences.getString("get_config_words_result_json", "");
    this.reportConfigWordsReqJson = paramSharedPreferences.getString("report_config_words_req_json", "");
    this.firstVersionCode = paramSharedPreferences.getInt("first_version_code", 0);
    this.refreshFlashCount = paramSharedPreferences.getInt("refresh_flash_count", 5);
    this.currentRefreshFlashCount = paramSharedPreferences.getInt("current_refresh_flash_count", 0);
    this.videoAutoFullScreen = paramSharedPreferences.getInt("video_auto_full_screen", 0);
    this.videoPlayUseIpv6 = paramSharedPreferences.getInt("video_play_use_ipv6", 0);
    this.videoPlayerFlag = paramSharedPreferences.getInt("video_player_flag", 0);
    this.videoCellShowPlayCountEnabled = paramSharedPreferences.getInt("video_cell_show_play_count_enabled", 1);
    this.videoPlayContinueFlag = paramSharedPreferences.getInt("video_play_continue_flag", 0);
    this.videoAutoPlayFlag = paramSharedPreferences.getInt("video_auto_play_flag", 0);
    // The video auto-play mode defaults to 1 when nothing was stored locally.
    this.adRefreshPolicy = paramSharedPreferences.getInt("video_auto_play_mode_local_sp", 1);
    this.enableVideoTabBubble = paramSharedPreferences.getInt("enable_video_tab_bubble", 1);
    this.lastClickVideoTabTime = paramSharedPreferences.getLong("last_click_video_tab_time", 0L);
    this.videoTabBubbleInterval = paramSharedPreferences.getInt("video_tab_bubble_interval", 7);
    this.exitVideoDetailCount = paramSharedPreferences.getInt("exit_video_detail_count", 0);
    this.enableAccountV2 = paramSharedPreferences.getInt("enable_account_v2", 0);
    this.quickLogin = paramSharedPreferences.getInt("quick_login", 1);
    this.readWeixinName = paramSharedPreferences.getInt("read_weixin_name", 1);
    this.ssSyncAfterLogin = paramSharedPreferences.getInt("ss_sync_after_login", 1);
    this.registerPageTitle = paramSharedPreferences.getString("register_page_title", "");
    this.registerButtonText = paramSharedPreferences.getString("register_button_text", "");
    this.loginPageTitle = paramSharedPreferences.getString("login_page_title", "");
    this.isRecommendSelfAllowed = paramSharedPreferences.getInt("is_recommend_self_allowed", 0);
    this.detailSearchTabStyle = paramSharedPreferences.getInt("detail_search_tab_style", 0);
    this.resizeWebView = paramSharedPreferences.getInt("resize_web_view", 1);
    this.reAddWebView = paramSharedPreferences.getInt("re_add_web_view", 1);
    this.forumSettings = paramSharedPreferences.getString("forum_settings", "");
    this.wendaSettings = paramSharedPreferences.getString("wenda_settings", "");
    this.architectureType = paramSharedPreferences.getInt("architecture_type", -1);
    this.abArchitectureType = paramSharedPreferences.getInt("ab_architecture_type", 0);
    this.localConcernArchitectureType = paramSharedPreferences.getInt("local_concern_architecture_type", 0);
    // Pulls a future sync time back to now.
    long now = System.currentTimeMillis();
    if (this.entryGroupSyncTime > now)
      this.entryGroupSyncTime = now;
    this.sendPostInputPhone = paramSharedPreferences.getString("send_post_input_phone", "");
    this.launchShowCount = paramSharedPreferences.getInt("launch_show_count", 0);
    this.showLaunchLoginCount = paramSharedPreferences.getInt("show_launch_login_count", 0);
    this.testUserFlagV542 = paramSharedPreferences.getInt("test_user_flag_v542", 0);
    this.concernAbTestVersionCode = paramSharedPreferences.getInt("concern_ab_test_version_code", 0);
    this.refreshAdDisable = paramSharedPreferences.getBoolean("refresh_ad_disable", false);
    this.refreshAdExpireSec = paramSharedPreferences.getLong("refresh_ad_expire_sec", 0L);
    this.enableWapProfile = paramSharedPreferences.getInt("enable_wap_profile", 0);
    this.enableWapReport = paramSharedPreferences.getInt("enable_wap_report", 0);
    this.webTransformDelaySecFloat = paramSharedPreferences.getFloat("web_transform_delay_sec_float", 3.0F);
    this.disableWebTransform = paramSharedPreferences.getBoolean("disable_web_transform", false);
    this.feedTextMaxLine = paramSharedPreferences.getString("feed_text_max_line", "");
    // Line limits are parsed right after their text is loaded.
    parseMaxLinesConfig(this.feedTextMaxLine);
    this.guideRefreshTimeout = paramSharedPreferences.getBoolean("guide_refresh_timeout", false);
    this.videoRedspotFlag = paramSharedPreferences.getInt("video_redspot_flag", 0);
    this.videoRedspotVersion = paramSharedPreferences.getLong("video_redspot_version", 0L);
    this.videoShortcutFlag = paramSharedPreferences.getInt("video_shortcut_flag", 0);
    this.isFinishing = paramSharedPreferences.getBoolean("video_shortcut_showed", false);
    this.finishTime = paramSharedPreferences.getLong("video_red_tip_last_version", 0L);
    this.enabledFlag = paramSharedPreferences.getBoolean("concern_dialog_shown", true);
    this.enableBaiduProfile = paramSharedPreferences.getInt("enable_baidu_profile", 1);
    this.videoPreloadingFlag = paramSharedPreferences.getInt("video_preloading_flag", 0);
    this.videoIsShowToast = paramSharedPreferences.getInt("video_is_show_toast", 0);
    this.videoUseTexture = paramSharedPreferences.getInt("video_use_texture", 0);
    this.videoPreloadingSize = paramSharedPreferences.getInt("video_preloading_size", 0);
    this.videoKeepPos = paramSharedPreferences.getInt("video_keep_pos", 1);
    this.listUiOption = paramSharedPreferences.getString("list_ui_option", "");
    this.detailUiOption = paramSharedPreferences.getString("detail_ui_option", "");
    temaiUrlList = paramSharedPreferences.getString("temai_url_list", "");
    this.loginDialogStrategy = paramSharedPreferences.getString("login_dialog_strategy", "");
    this.videoAccelerometerRotation = paramSharedPreferences.getInt("video_accelerometer_rotation", 0);
    this.picSwipeBackGuide = paramSharedPreferences.getBoolean("pic_swipe_back_guide", false);
    this.mobileByTelecom = paramSharedPreferences.getString("mobile_by_telecom", null);
    // Player and engine switches for devices that ParseUtils.isAllowedDevice accepts; other
    // devices use the server values in AppSettings.
    this.mUseTTEngine = paramSharedPreferences.getBoolean("use_ttengine", true);
    this.mUseTTPlayer = paramSharedPreferences.getBoolean("use_ttplayer", true);
    this.isEnabled = paramSharedPreferences.getBoolean("ttplayer_ip", false);
    this.lastTimeStamp = paramSharedPreferences.getLong("upload_contact_version", 0L);
    this.feedFirstLoad = paramSharedPreferences.getBoolean("feed_first_load", true);
    this.feedPullFirstLoad = paramSharedPreferences.getBoolean("feed_pull_first_load", true);
    this.liteCategoryRefresh = paramSharedPreferences.getInt("lite_category_refresh", 0);
    String channelConf = paramSharedPreferences.getString("channel_control_conf", "");
    this.showLiteSubentranceList = paramSharedPreferences.getInt("show_lite_subentrance_list", 0);
    // Text that is not JSON is printed and leaves channelControlConf and the durations from the
    // previous value in place.
    if (!StringUtils.isEmpty(channelConf))
    {
      try
      {
        this.channelControlConf = new JSONObject(channelConf);
        parseHotsoonConfig(this.channelControlConf);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    this.posterAdClickEnabled = paramSharedPreferences.getInt("poster_ad_click_enabled", 0);
    PerfTrace.mark("AppData#loadData#End");
  }
    /**
     * Insertion-ordered string extras set by putExtra, read by getExtraParam and dropped by
     * removeExtraParam.
     */
    private Map<String, String> extraParams = new LinkedHashMap();
    /**
     * Set to the opposite of isBackground on every onUpdateState.
     */
    private boolean inForeground = false;

    public void addListener(TimeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6039, new Class[]{TimeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6039, new Class[]{TimeListener.class}, Void.TYPE);
        } else {
            this.listeners.add(listener);
        }
    }

    public void setFeedListener(FeedView feedFragment) {
        if (PatchProxy.isSupport(new Object[]{feedFragment}, this, changeQuickRedirect, false, 5950, new Class[]{FeedView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedFragment}, this, changeQuickRedirect, false, 5950, new Class[]{FeedView.class}, Void.TYPE);
        } else {
            this.feedFragmentRef = new WeakReference<>(feedFragment);
        }
    }

    /**
     * Saves a copy of the feed state under the key for this feed type and category, so later
     * changes to the caller's object do not alter it; a null presenter stores null, and an unknown
     * type stores nothing.
     */
    public void putPresenter(FeedListState presenter, int type, String category) {
        if (PatchProxy.isSupport(new Object[]{presenter, new Integer(type), category}, this, changeQuickRedirect, false, 5973, new Class[]{FeedListState.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenter, new Integer(type), category}, this, changeQuickRedirect, false, 5973, new Class[]{FeedListState.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        String key = getHistoryKeySuffix(type, category);
        if (key != null) {
            if (presenter != null) {
                presenter = new FeedListState(presenter);
            }
            this.feedPresenters.put(key, presenter);
        }
    }

    /**
     * Prefetches an article's detail on its own thread; needs both an app context and an article.
     */
    void prefetchDetail(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 6007, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 6007, new Class[]{Article.class}, Void.TYPE);
        } else if (this.appContext != null && article != null) {
            new DetailPrefetchTask(this, article).start();
        }
    }

    /**
     * Finishes a tip fetch for RefreshTask. The pending entry is removed only if it is still this
     * item, since a newer request may have replaced it. The category's entry is updated only when
     * its endTime equals the item's requestTime: success stores the tip and stamps duration,
     * failure stamps lastTime, which starts the 20 s wait. The feed view shows the result, and
     * with a network the next pending request is sent.
     */
    void removeItem(CachedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6019, new Class[]{CachedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 6019, new Class[]{CachedItem.class}, Void.TYPE);
        } else if (item != null) {
            if (item == this.articleMap.get(item.key)) {
                this.articleMap.remove(item.key);
            }
            if (item.requestTime > 0) {
                CacheEntry entry = this.stateMap.get(item.key);
                if (entry != null && entry.endTime == item.requestTime) {
                    if (item.success) {
                        entry.tag = item.tag;
                        entry.url = item.url;
                        entry.duration = System.currentTimeMillis();
                    } else {
                        entry.lastTime = System.currentTimeMillis();
                    }
                    FeedView fragment = getFeedFragment();
                    if (fragment != null) {
                        fragment.showMessage(item.key, item.tag, item.url);
                    }
                }
                if (NetworkHelper.isNetworkAvailable(this.appContext)) {
                    reportLastItem();
                }
            }
        }
    }

    /**
     * Drops the cell from the header cache and its group from the article database.
     */
    public void clearCellCache(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 6068, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 6068, new Class[]{CellRef.class}, Void.TYPE);
        } else if (cellRef != null && !StringUtils.isEmpty(cellRef.cellKey)) {
            // When the cache is null or empty the cell removal is skipped, but the group is still
            // removed from ArticleDBHelper.
            if (!(this.headerCache == null || this.headerCache.isEmpty())) {
                this.headerCache.remove(cellRef.cellKey);
            }
            ArticleDBHelper.getInstance(this.appContext).removeGroup(cellRef.getGroupId());
        }
    }

    /**
     * Writes the same download decision into both slots: Wi-Fi allows it, no connection or flow
     * mode 2 forbids it, and any other connected network allows it. For example mobile data with
     * flow mode 1 gives {true, true}, and with flow mode 2 gives {false, false}. A null argument
     * or an array shorter than 2 leaves everything untouched.
     */
    public void fillNetworkFlags(NetworkStateMonitor monitor, boolean[] result) {
        if (PatchProxy.isSupport(new Object[]{monitor, result}, this, changeQuickRedirect, false, 6025, new Class[]{NetworkStateMonitor.class, boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor, result}, this, changeQuickRedirect, false, 6025, new Class[]{NetworkStateMonitor.class, boolean[].class}, Void.TYPE);
        } else if (monitor != null && result != null && result.length >= 2) {
            boolean download;
            boolean isWifi = monitor.isWifi();
            boolean isConnected = monitor.isConnected();
            int flowMode = getFlowMode();
            if (isWifi) {
                download = true;
            } else if (!isConnected || flowMode == 2) {
                download = false;
            } else {
                download = true;
            }
            result[0] = download;
            result[1] = download;
        }
    }

    /**
     * Keeps the value in memory and writes it to prefs at once.
     */
    public void setMobileByTelecom(String operator) {
        if (PatchProxy.isSupport(new Object[]{operator}, this, changeQuickRedirect, false, 5922, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{operator}, this, changeQuickRedirect, false, 5922, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mobileByTelecom = operator;
        SharedPreferences.Editor editor = getSettingsPrefs(this.appContext).edit();
        editor.putString("mobile_by_telecom", operator);
        IoUtils.apply(editor);
    }

    /**
     * Creates the category's entry when missing and stamps startTime, which isRequestThrottled and
     * getCachedData compare with the clock.
     */
    public void setTimestamp(String category, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(timestamp)}, this, changeQuickRedirect, false, 6011, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(timestamp)}, this, changeQuickRedirect, false, 6011, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(category)) {
            CacheEntry entry = this.stateMap.get(category);
            if (entry == null) {
                entry = new CacheEntry(category);
                this.stateMap.put(category, entry);
            }
            entry.startTime = timestamp;
        }
    }

    public void putExtra(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 6080, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 6080, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.extraParams.put(key, value);
        }
    }

    @Override
    public void onToggle(String key, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6005, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6005, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(key)) {
            super.onToggle(key, enabled);
            if (enabled) {
                try {
                    Uri uri = Uri.parse(key);
                    if ("detail".equals(uri.getHost())) {
                        long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                        String v = uri.getQueryParameter("item_id");
                        long itemId = StringUtils.isEmpty(v) ? 0 : Long.parseLong(v);
                        v = uri.getQueryParameter("aggr_type");
                        int aggrType = StringUtils.isEmpty(v) ? 0 : Integer.parseInt(v);
                        if (groupId > 0) {
                            prefetchDetail(new Article(groupId, itemId, aggrType));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void setPicSwipeBackGuide(boolean val) {
        if (PatchProxy.isSupport(new Object[]{new Byte(val ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(val ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.picSwipeBackGuide = val;
        SharedPreferences.Editor editor = getSettingsPrefs(this.appContext).edit();
        editor.putBoolean("pic_swipe_back_guide", val);
        IoUtils.apply(editor);
    }

    /**
     * Background path: the network monitor stops, the article DB flushes and trims, the background
     * time is saved for isSilenceExpired when silent refresh is on, and splash and lifecycle
     * trackers are told; the method then returns. Foreground path: the monitor starts, local
     * schemes are told, a splash ad may start unless one was already shown, and the lifecycle
     * tracker is told.
     */
    @Override
    public void onUpdateState(boolean isBackground, boolean showSplash) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBackground ? (byte) 1 : 0), new Byte(showSplash ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5965, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBackground ? (byte) 1 : 0), new Byte(showSplash ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5965, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onUpdateState(isBackground, showSplash);
        AnalyticsLogger.log(BaseAppData.notifyAppEnterBackgroundType, Boolean.valueOf(isBackground));
        // The monitor reporter is switched on while the app is in the background and off in the
        // foreground.
        MonitorReporter.setMonitorEnabled(isBackground);
        this.inForeground = !isBackground;
        if (isBackground) {
            this.locationProvider.stop();
            ArticleDBHelper helper = ArticleDBHelper.getInstance(getApplication());
            if (helper != null) {
                helper.flushPending();
                helper.trimMemory();
            }
            if (getInstance().getAbSettings().isSilenceRefreshOpen()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putLong("lite_enter_background_time", System.currentTimeMillis());
                editor.apply();
            }
            this.foreground = false;
            SplashAdManager.getSplashAdSetting(getApplication()).onEnterBackground();
            AppLifecycleTracker.getInstance().onEnterBackground();
            return;
        }
        this.locationProvider.start();
        this.foreground = isForeground();
        LocalSchemeHelper.onEnterForeground();
        trySplashAd(this.appContext, showSplash);
        AppLifecycleTracker.getInstance().onEnterForeground();
    }

    /**
     * A login dialog may show only if none succeeded yet, the trigger's count is below its
     * maximum, and both the login interval and the shared per-dialog interval have passed. Only
     * triggers 4 (favor) and 5 (comment) have limits; any other gives count 0 against maximum 0
     * and returns false. Intervals are days times 86,400,000 ms, so with 7 days a dialog shown 3
     * days ago blocks this one.
     */
    public boolean canShowLoginDialog(int eventType) {
        int count;
        int showMax = 0;
        boolean canShow = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 5936, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 5936, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.loginDlgOk) {
            return false;
        } else {
            switch (eventType) {
                case 4:
                    count = this.loginDlgShowCountFavor;
                    showMax = this.loginDlgShowMaxFavor;
                    break;
                case 5:
                    count = this.loginDlgShowCountComment;
                    showMax = this.loginDlgShowMaxComment;
                    break;
                default:
                    count = 0;
                    break;
            }
            if (count >= showMax) {
                return false;
            }
            long currTime = System.currentTimeMillis();
            if (currTime - this.loginDlgShowLast <= ((long) this.loginDlgShowInterval) * 86400000 || currTime - this.perDlgShowLast <= ((long) this.perDlgShowInterval) * 86400000) {
                canShow = false;
            }
            return canShow;
        }
    }

    /**
     * True for feed views and splash activities; tryInit uses it to hold back the delayed init.
     */
    public boolean isSplashOrFeedActivity(Activity activity) {
        return (activity instanceof FeedView) || (activity instanceof AbsSplashActivity);
    }
    /**
     * Parsed form of essayReportOptions, built lazily by getChannelList and set to null whenever
     * the options change.
     */
    protected List<ActivityCard> essayReportOptionList;
    private int videoPlayContinueFlag;
    /**
     * Video auto-play mode, server key video_auto_play_mode; getVideoAutoPlayMode returns it.
     */
    private int adRefreshPolicy = 1;
    private int enableAccountV2 = 0;
    private int quickLogin = 1;
    private int readWeixinName = 1;
    private int ssSyncAfterLogin = 1;
    private int videoTabBubbleInterval;
    private int retryNetTimeoutSwitch;
    private int categorySlideCountInitial = 0;
    private boolean categorySlideCountAssignedFlag = false;

    public interface ItemChangeListener {
        void onItemChanged(long itemId);

        void onItemStateChanged(long itemId, boolean state);
    }

    private static class TimingRecord {
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long lastTime;
        public long maxTime;
        public String tag;
        public String url;
        public final String key;

        public TimingRecord(String item_key) {
            key = item_key;
        }

        public void reset() {
            count = 0;
            startTime = 0;
            endTime = 0;
            duration = 0;
            lastTime = 0;
            maxTime = 0;
            tag = null;
            url = null;
        }
    }

    /**
     * Applies the server settings and returns true when any stored value changed.
     */
    @Override
    public boolean applySettingsJson(JSONObject json) {
        boolean hasEssayReportOptions = false;
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect2, false, 5977, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect2, false, 5977, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        int report_type;
        boolean refresh_ad_disable_flag;
        int offset;
        // The base class's result seeds the change flag, and each later step can only set it,
        // never clear it.
        boolean needReload2 = super.applySettingsJson(json);
        if (getAppSettings().tryUpdateAppSetting(json)) {
            needReload2 = true;
        }
        if (getAbSettings().tryUpdateAppSetting(json)) {
            needReload2 = true;
        }
        Polaris.updateSettings(json);
        getAbSettings().afterUpdateAppSetting();
        if (getStatsHelper().updateFrom(json)) {
            needReload2 = true;
        }
        // The report type is taken only when it is 0 or more and differs, and its text replaces
        // the old one only when non-empty.
        report_type = optIntSetting(json, "detail_report_type");
        if (report_type >= 0 && report_type != this.detailReportType) {
            this.detailReportType = report_type;
            String tmpStr = optStringSetting(json, "detail_report_text");
            if (!StringUtils.isEmpty(tmpStr)) {
                this.detailReportText = tmpStr;
            }
            needReload2 = true;
        }
        // Whenever the type is 0 or more, a differing text replaces the stored one, even when the
        // new text is empty.
        report_type = optIntSetting(json, "essay_report_type");
        if (report_type >= 0) {
            String report_text = optStringSetting(json, "essay_report_text");
            if (report_type != this.essayReportType) {
                this.essayReportText = report_text;
                needReload2 = true;
            } else if (!StringUtils.equal(report_text, this.essayReportText)) {
                this.essayReportText = report_text;
                needReload2 = true;
            }
        }
        offset = optIntSetting(json, "main_info_structure");
        if (offset != this.mainInfoStructure) {
            this.mainInfoStructure = offset;
            needReload2 = true;
        }
        // -1 means "not sent" and is skipped.
        offset = optIntSetting(json, "show_list_digg");
        if (!(offset == -1 || offset == this.showListDigg)) {
            this.showListDigg = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "use_tab_tip");
        if (offset != this.useTabTip) {
            this.useTabTip = offset;
            needReload2 = true;
        }
        // Applied on every call when 0 or more, without marking a change.
        offset = optIntSetting(json, "use_dns_mapping");
        if (offset >= 0) {
            NetworkUtils2.setDnsMapping(offset);
        }
        // The loop runs at most once: it copies the server value into the static field and then
        // reassigns its variable to that same value, which ends it. For example server 1 and
        // stored -1 give one pass.
        for (int use_ok_http = optIntSetting(json, "use_ok_http"); use_ok_http != useOkHttp; use_ok_http = useOkHttp) {
            useOkHttp = use_ok_http;
            needReload2 = true;
        }
        ArticleQueryTask.setErrorReportInterval(optIntSetting(json, "debug_stream_net_error_cnt"));
        // These switches can only turn features on; a later 0 does not turn them off.
        int anrOpt = optIntSetting(json, "enable_anr_monitor");
        if (anrOpt > 0) {
            AppLog.enableAnrMonitor();
        }
        int trafficGuard = optIntSetting(json, "enable_traffic_guard");
        if (trafficGuard > 0) {
            AppLog.enableTrafficGuard(trafficGuard);
        }
        offset = optIntSetting(json, "lazy_load_policy");
        if (offset >= 0 && offset != this.lazyLoadPolicy) {
            this.lazyLoadPolicy = offset;
            needReload2 = true;
        }
        // Positive values differing from the stored one are accepted and capped at 3600; for
        // example 7200 is stored as 3600. The comparison is made before the cap, so a stored 3600
        // with a server 7200 still marks a change on each call.
        offset = optIntSetting(json, "article_expire_seconds");
        if (!(offset == this.articleExpireSeconds || offset <= 0)) {
            this.articleExpireSeconds = offset > 3600 ? 3600 : offset;
            needReload2 = true;
        }
        // A new badge interval also runs the onInitialized hook.
        offset = optIntSetting(json, "update_badge_interval");
        if (!(offset == this.updateBadgeInterval || offset <= 0)) {
            this.updateBadgeInterval = offset;
            onInitialized();
            needReload2 = true;
        }
        offset = optIntSetting(json, "discover_page_refresh_seconds");
        if (!(offset == this.discoverPageRefreshSeconds || offset <= 0)) {
            this.discoverPageRefreshSeconds = (long) offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "key_sell_entry");
        if (offset != this.keySellEntry) {
            this.keySellEntry = offset;
            needReload2 = true;
        }
        // Any value of 0 or less, a missing key included, turns this switch off.
        boolean tmpVal = false;
        if (optIntSetting(json, "hack_webcore_handler") > 0) {
            tmpVal = true;
        }
        if (tmpVal != this.hackWebcoreHandler) {
            this.hackWebcoreHandler = tmpVal;
            needReload2 = true;
        }
        tmpVal = false;
        if (optIntSetting(json, "hack_webcore_handler_zte") > 0) {
            tmpVal = true;
        }
        if (tmpVal != this.hackWebcoreHandlerZte) {
            this.hackWebcoreHandlerZte = tmpVal;
            needReload2 = true;
        }
        boolean isWebViewCommonQueryEnable = optBooleanSetting(json, "is_web_view_common_query_enable");
        if (isWebViewCommonQueryEnable != this.isWebViewCommonQueryEnable) {
            this.isWebViewCommonQueryEnable = isWebViewCommonQueryEnable;
            needReload2 = true;
        }
        tmpVal = false;
        if (optIntSetting(json, "hack_webcore_handler_all") > 0) {
            tmpVal = true;
        }
        if (tmpVal != this.hackWebcoreHandlerAll) {
            this.hackWebcoreHandlerAll = tmpVal;
            needReload2 = true;
        }
        tmpVal = false;
        if (optIntSetting(json, "disable_article_info_layer") > 0) {
            tmpVal = true;
        }
        if (tmpVal != this.disableArticleInfoLayer) {
            this.disableArticleInfoLayer = tmpVal;
            needReload2 = true;
        }
        // A changed host list is pushed to the fetch classes at once.
        String list = optStringSetting(json, "article_host_list");
        if (!StringUtils.equal(list, this.articleHostList)) {
            this.articleHostList = list;
            ArticleQueryTask.setFullArticleHosts(parseStringList(list));
            needReload2 = true;
        }
        list = optStringSetting(json, "article_content_host_list");
        if (!StringUtils.equal(list, this.articleContentHostList)) {
            this.articleContentHostList = list;
            ArticleQueryTask.setArticleHosts(parseStringList(list));
            ArticleDetailFetcher.setArticleHosts(parseStringList(list));
            needReload2 = true;
        }
        // optString with a null default means a missing key keeps the current text.
        list = json.optString("mine_sell_introduce", null);
        if (list != null && !StringUtils.equal(list, this.mineSellIntroduce)) {
            this.mineSellIntroduce = list;
            needReload2 = true;
        }
        list = json.optString("web_view_common_query_host_list", null);
        if (list != null && !StringUtils.equal(list, this.webViewCommonQueryHostList)) {
            this.webViewCommonQueryHostList = list;
            needReload2 = true;
        }
        // These intervals accept only positive values; 0 and negatives leave them unchanged.
        offset = optIntSetting(json, "category_refresh_interval");
        if (!(offset == this.categoryRefreshInterval || offset <= 0)) {
            this.categoryRefreshInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "category_tip_interval");
        if (!(offset == this.categoryTipInterval || offset <= 0)) {
            this.categoryTipInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "category_tip_duration");
        if (!(offset == this.categoryTipDuration || offset <= 0)) {
            this.categoryTipDuration = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "category_force_stream_interval");
        if (!(offset == this.categoryForceStreamInterval || offset <= 0)) {
            this.categoryForceStreamInterval = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "open_src_with_browser_list");
        if (!StringUtils.equal(list, this.openSrcWithBrowserList)) {
            this.openSrcWithBrowserList = list;
            this.columnWidths = ParseUtils.parseIntArray(list);
            needReload2 = true;
        }
        // From here many switches accept 0 as a value but skip negatives.
        offset = optIntSetting(json, "allow_download_baofeng");
        if (!(offset == this.allowDownloadBaofeng || offset < 0)) {
            this.allowDownloadBaofeng = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "key_allow_regist_device_manager");
        if (!(offset == this.keyAllowRegistDeviceManager || offset < 0)) {
            this.keyAllowRegistDeviceManager = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "shared_extended_object_enabled");
        if (!(offset == this.sharedExtendedObjectEnabled || offset < 0)) {
            this.sharedExtendedObjectEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "use_image_qq_share");
        if (!(offset == this.useImageQqShare || offset < 0)) {
            this.useImageQqShare = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "allow_dxwidget");
        if (!(offset == this.allowDxwidget || offset < 0)) {
            this.allowDxwidget = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "send_every_item_show");
        if (!(offset == this.sendEveryItemShow || offset < 0)) {
            this.sendEveryItemShow = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "last_read_refresh");
        if (!(offset == this.lastReadRefresh || offset < 0)) {
            this.lastReadRefresh = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "use_old_parse_json_style");
        if (!(offset == this.useOldParseJsonStyle || offset < 0)) {
            this.useOldParseJsonStyle = offset;
            needReload2 = true;
        }
        // Changed only when the key is present, so a missing key keeps the current hint.
        String hint = optStringSetting(json, "write_comment_hint");
        if (!(StringUtils.equal(hint, this.writeCommentHint) || !json.has("write_comment_hint"))) {
            this.writeCommentHint = hint;
            needReload2 = true;
        }
        offset = optIntSetting(json, "setting_flags");
        if (!(offset == this.settingFlags || offset < 0)) {
            this.settingFlags = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "search_button_setting_enabled");
        if (!(offset == this.searchButtonSettingEnabled || offset < 0)) {
            this.searchButtonSettingEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "search_result_source");
        if (!(offset == this.searchResultSource || offset < 0)) {
            this.searchResultSource = offset;
            needReload2 = true;
        }
        // An empty style is skipped.
        String tipsStyle = optStringSetting(json, "top_search_bar_tips_style");
        if (!StringUtils.isEmpty(tipsStyle) && !tipsStyle.equals(this.topSearchBarTipsStyle)) {
            this.topSearchBarTipsStyle = tipsStyle;
            needReload2 = true;
        }
        offset = optIntSetting(json, "category_tab_white_style_enabled");
        if (!(offset == this.categoryTabWhiteStyleEnabled || offset < 0)) {
            this.categoryTabWhiteStyleEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "comment_load_multi_tab");
        if (!(offset == this.commentLoadMultiTab || offset < 0)) {
            this.commentLoadMultiTab = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "max_impression_count");
        if (!(offset == this.maxImpressionCount || offset < 0)) {
            this.maxImpressionCount = offset;
            needReload2 = true;
        }
        // Preload counts accept only positive values.
        offset = optIntSetting(json, "preload_count_max");
        if (!(offset == this.preloadCountMax || offset <= 0)) {
            this.preloadCountMax = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "preload_count_normal");
        if (!(offset == this.preloadCountNormal || offset <= 0)) {
            this.preloadCountNormal = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "preload_count_min");
        if (!(offset == this.preloadCountMin || offset <= 0)) {
            this.preloadCountMin = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "discover_url");
        if (!StringUtils.equal(list, this.discoverUrl)) {
            this.discoverUrl = list;
            needReload2 = true;
        }
        offset = optIntSetting(json, "search_wap_mode");
        if (!(offset == this.searchWapMode || offset < 0)) {
            this.searchWapMode = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "allow_permanent_notify");
        if (!(offset == this.allowPermanentNotify || offset < 0)) {
            this.allowPermanentNotify = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "permanent_notify_mobile_refresh_interval");
        if (!(offset == this.permanentNotifyMobileRefreshInterval || offset < 0)) {
            this.permanentNotifyMobileRefreshInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "permanent_notify_wifi_refresh_interval");
        if (!(offset == this.permanentNotifyWifiRefreshInterval || offset < 0)) {
            this.permanentNotifyWifiRefreshInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "essay_comment_detail_enabled");
        if (!(offset == this.essayCommentDetailEnabled || offset < 0)) {
            this.essayCommentDetailEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "permanent_notify_replace_interval");
        if (!(offset == this.permanentNotifyReplaceInterval || offset < 0)) {
            this.permanentNotifyReplaceInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "permanent_notify_refresh_count");
        if (!(offset == this.permanentNotifyRefreshCount || offset < 0)) {
            this.permanentNotifyRefreshCount = offset;
            needReload2 = true;
        }
        // The server decides the permanent notification switch only until setPermanent runs; since
        // setPermanent marks the key as set, only the first 0 or 1 takes effect and later values
        // are ignored.
        offset = optIntSetting(json, "permanent_notify_enable");
        if (offset == 0 && !this.hasPermanentNotifyKey) {
            setPermanent(false);
            needReload2 = true;
        } else if (offset == 1 && !this.hasPermanentNotifyKey) {
            setPermanent(true);
            needReload2 = true;
        }
        // From here -1 and below mean "not sent"; 0 and above replace a differing value.
        offset = optIntSetting(json, "contact_dlg_show_max_add");
        if (offset > -1 && offset != this.contactDlgShowMaxAdd) {
            this.contactDlgShowMaxAdd = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "contact_dlg_show_max_update");
        if (offset > -1 && offset != this.contactDlgShowMaxUpdate) {
            this.contactDlgShowMaxUpdate = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "contact_dlg_show_max_follow");
        if (offset > -1 && offset != this.contactDlgShowMaxFollow) {
            this.contactDlgShowMaxFollow = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "contact_dlg_show_interval");
        if (offset > -1 && offset != this.contactDlgShowInterval) {
            this.contactDlgShowInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "login_dlg_show_max_favor");
        if (offset > -1 && offset != this.loginDlgShowMaxFavor) {
            this.loginDlgShowMaxFavor = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "login_dlg_show_max_coment");
        if (offset > -1 && offset != this.loginDlgShowMaxComment) {
            this.loginDlgShowMaxComment = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "login_dlg_show_interval");
        if (offset > -1 && offset != this.loginDlgShowInterval) {
            this.loginDlgShowInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "push_dlg_show_max");
        if (offset > -1 && offset != this.pushDlgShowMax) {
            this.pushDlgShowMax = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "push_dlg_show_interval");
        if (offset > -1 && offset != this.pushDlgShowInterval) {
            this.pushDlgShowInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "per_dlg_show_interval");
        if (offset > -1 && offset != this.perDlgShowInterval) {
            this.perDlgShowInterval = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "push_guide_dlg_args");
        if (!TextUtils.equals(list, this.pushGuideDlgArgs)) {
            this.pushGuideDlgArgs = list;
            needReload2 = true;
        }
        // Each bit sets one upload flag: 1, 2, 4 and 128 in that order. For example 131 (128 + 2 +
        // 1) turns on the first two flags and the GPS request and turns the third off; a missing
        // key turns all four off.
        int lbs_flags = optIntSetting(json, "lbs_flags");
        tmpVal = (lbs_flags & 1) == 1;
        if (tmpVal != this.isSysLocaleUpload) {
            this.isSysLocaleUpload = tmpVal;
            needReload2 = true;
        }
        tmpVal = (lbs_flags & 2) == 2;
        if (tmpVal != this.isBaiduLocaleUpload) {
            this.isBaiduLocaleUpload = tmpVal;
            needReload2 = true;
        }
        // Bit 4 stands on its own, so this flag follows only the third bit. For example, 4 gives
        // true and 3 gives false.
        tmpVal = (lbs_flags & 4) == 4;
        if (tmpVal != this.isGaodeLocaleUpload) {
            this.isGaodeLocaleUpload = tmpVal;
            needReload2 = true;
        }
        tmpVal = (lbs_flags & 128) == 128;
        if (tmpVal != this.isLocaleRequestGps) {
            this.isLocaleRequestGps = tmpVal;
            needReload2 = true;
        }
        offset = optIntSetting(json, "lbs_sync_interval");
        if (offset > -1 && offset != this.lbsSyncInterval) {
            this.lbsSyncInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "lbs_alert_interval");
        if (offset > -1 && offset != this.lbsAlertInterval) {
            this.lbsAlertInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "lbs_locate_interval");
        if (offset > -1 && offset != this.lbsLocateInterval) {
            this.lbsLocateInterval = offset;
            needReload2 = true;
        }
        // The minimum post length is accepted only from 0 up to 1999.
        offset = optIntSetting(json, "forum_post_min_text_length");
        if (offset > -1 && offset < 2000 && offset != this.forumPostMinTextLength) {
            this.forumPostMinTextLength = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "article_comment_max_text_length");
        if (offset > -1 && offset != this.articleCommentMaxTextLength) {
            this.articleCommentMaxTextLength = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "traffic_track_interval_sec");
        if (offset > -1 && offset != this.trafficTrackIntervalSec) {
            this.trafficTrackIntervalSec = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "article_comment_too_long_tips");
        if (!StringUtils.equal(list, this.articleCommentTooLongTips)) {
            this.articleCommentTooLongTips = list;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_ontab");
        if (offset > -1 && offset != this.videoOntab) {
            this.videoOntab = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "show_dislike_tip");
        if (offset > -1 && offset != this.showDislikeTip) {
            this.showDislikeTip = offset;
            needReload2 = true;
        }
        // Applied once: after the first accepted value the assigned flag is stored in prefs, and
        // later server values are ignored.
        int category_slide_count_new = optIntSetting(json, "category_slide_count");
        if (!(this.categorySlideCountAssignedFlag || category_slide_count_new <= -1 || category_slide_count_new == this.categorySlideCount)) {
            this.categorySlideCount = category_slide_count_new;
            this.categorySlideCountAssignedFlag = true;
            putBooleanIfValid("category_slide_count_assinged", this.categorySlideCountAssignedFlag);
            needReload2 = true;
        }
        // A default of -2 is passed so -1 can be a real value; for example the server's -1 is
        // stored while a missing key (-2) is skipped.
        offset = optIntSetting(json, "refresh_flash_count", -2);
        if (!(offset <= -2 || offset == this.refreshFlashCount)) {
            this.refreshFlashCount = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_auto_full_screen");
        if (offset > -1 && offset != this.videoAutoFullScreen) {
            this.videoAutoFullScreen = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_play_use_ipv6");
        if (offset > -1 && offset != this.videoPlayUseIpv6) {
            this.videoPlayUseIpv6 = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_player_flag");
        if (offset > -1 && offset != this.videoPlayerFlag) {
            this.videoPlayerFlag = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_cell_show_play_count_enabled");
        if (offset > -1 && offset != this.videoCellShowPlayCountEnabled) {
            this.videoCellShowPlayCountEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_play_continue_flag");
        if (offset > -1 && offset != this.videoPlayContinueFlag) {
            this.videoPlayContinueFlag = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_auto_play_flag");
        if (offset > -1 && offset != this.videoAutoPlayFlag) {
            this.videoAutoPlayFlag = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_auto_play_mode");
        if (offset > -1 && offset != this.adRefreshPolicy) {
            this.adRefreshPolicy = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "enable_video_tab_bubble");
        if (offset > -1 && offset != this.enableVideoTabBubble) {
            this.enableVideoTabBubble = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_tab_bubble_interval");
        if (offset > -1 && offset != this.videoTabBubbleInterval) {
            this.videoTabBubbleInterval = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "enable_account_v2");
        if (offset > -1 && offset != this.enableAccountV2) {
            this.enableAccountV2 = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "quick_login");
        if (offset > -1 && offset != this.quickLogin) {
            this.quickLogin = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "read_weixin_name");
        if (offset > -1 && offset != this.readWeixinName) {
            this.readWeixinName = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "ss_sync_after_login");
        if (offset > -1 && offset != this.ssSyncAfterLogin) {
            this.ssSyncAfterLogin = offset;
            needReload2 = true;
        }
        String title = optStringSetting(json, "register_page_title");
        if (!StringUtils.equal(title, this.registerPageTitle)) {
            this.registerPageTitle = title;
            needReload2 = true;
        }
        String btnText = optStringSetting(json, "register_button_text");
        if (!StringUtils.equal(btnText, this.registerButtonText)) {
            this.registerButtonText = btnText;
            needReload2 = true;
        }
        title = optStringSetting(json, "login_page_title");
        if (!StringUtils.equal(title, this.loginPageTitle)) {
            this.loginPageTitle = title;
            needReload2 = true;
        }
        offset = optIntSetting(json, "detail_search_tab_style");
        if (offset > -1 && offset != this.detailSearchTabStyle) {
            this.detailSearchTabStyle = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "is_recommend_self_allowed");
        if (offset > -1 && offset != this.isRecommendSelfAllowed) {
            this.isRecommendSelfAllowed = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "resize_web_view");
        if (offset > -1 && offset != this.resizeWebView) {
            this.resizeWebView = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "re_add_web_view");
        if (offset > -1 && offset != this.reAddWebView) {
            this.reAddWebView = offset;
            needReload2 = true;
        }
        // Taken only while the stored count is 0 or less, so the first positive value stays.
        offset = optIntSetting(json, "launch_show_count");
        if (!(offset <= 0 || offset == this.launchShowCount || this.launchShowCount > 0)) {
            this.launchShowCount = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "forum_settings");
        if (!StringUtils.equal(list, this.forumSettings)) {
            this.forumSettings = list;
            needReload2 = true;
        }
        // A changed string also updates the answer host list through setWendaHostList.
        list = optStringSetting(json, "wenda_settings");
        if (!StringUtils.equal(list, this.wendaSettings)) {
            this.wendaSettings = list;
            setWendaHostList(this.wendaSettings);
            needReload2 = true;
        }
        // When no answer host list was stored, it is rebuilt from the current settings string on
        // every call.
        if (StringUtils.isEmpty(this.answerHostList)) {
            setWendaHostList(this.wendaSettings);
        }
        list = optStringSetting(json, "js_actlog_url");
        if (!StringUtils.equal(list, this.jsActlogUrl)) {
            this.jsActlogUrl = list;
            needReload2 = true;
        }
        long refreshAdExpireLong = optLongSetting(json, "refresh_ad_expire_sec");
        if (refreshAdExpireLong > -1 && refreshAdExpireLong != this.refreshAdExpireSec) {
            this.refreshAdExpireSec = refreshAdExpireLong;
            needReload2 = true;
        }
        refresh_ad_disable_flag = false;
        if (optIntSetting(json, "refresh_ad_disable") > 0) {
            refresh_ad_disable_flag = true;
        }
        if (refresh_ad_disable_flag != this.refreshAdDisable) {
            this.refreshAdDisable = refresh_ad_disable_flag;
            needReload2 = true;
        }
        int wapProfileOpt = optIntSetting(json, "enable_wap_profile");
        if (wapProfileOpt > -1 && wapProfileOpt != this.enableWapProfile) {
            this.enableWapProfile = wapProfileOpt;
            needReload2 = true;
        }
        int wapReportOpt = optIntSetting(json, "enable_wap_report");
        if (wapReportOpt > -1 && wapReportOpt != this.enableWapReport) {
            this.enableWapReport = wapReportOpt;
            needReload2 = true;
        }
        // optDouble yields NaN for a missing key, and NaN fails the "> 0" test, so a missing key
        // keeps the current value.
        float web_transform_delay_sec_float = (float) json.optDouble("web_transform_delay_sec_float");
        if (web_transform_delay_sec_float > 0.0f && web_transform_delay_sec_float != this.webTransformDelaySecFloat) {
            this.webTransformDelaySecFloat = web_transform_delay_sec_float;
            needReload2 = true;
        }
        refresh_ad_disable_flag = false;
        if (optIntSetting(json, "disable_web_transform") > 0) {
            refresh_ad_disable_flag = true;
        }
        if (refresh_ad_disable_flag != this.disableWebTransform) {
            this.disableWebTransform = refresh_ad_disable_flag;
            needReload2 = true;
        }
        String strTextMaxLine = optStringSetting(json, "feed_text_max_line");
        if (!StringUtils.equal(strTextMaxLine, this.feedTextMaxLine)) {
            this.feedTextMaxLine = strTextMaxLine;
            parseMaxLinesConfig(this.feedTextMaxLine);
            needReload2 = true;
        }
        // An array replaces the options text and drops the parsed list; a missing key or non-array
        // clears both without marking a change.
        try {
            JSONArray ja = json.optJSONArray("essay_report_options");
            if (ja != null) {
                String op = ja.toString();
                if (!StringUtils.equal(this.essayReportOptions, op)) {
                    this.essayReportOptions = op;
                    this.essayReportOptionList = null;
                    needReload2 = true;
                }
                hasEssayReportOptions = true;
            }
        } catch (Exception e3) {
        }
        if (!hasEssayReportOptions) {
            this.essayReportOptions = null;
            this.essayReportOptionList = null;
        }
        offset = optIntSetting(json, "video_redspot_flag");
        if (offset > -1 && offset != this.videoRedspotFlag) {
            this.videoRedspotFlag = offset;
            needReload2 = true;
        }
        int enableBaiduProfileOpt = optIntSetting(json, "enable_baidu_profile");
        if (enableBaiduProfileOpt > -1 && enableBaiduProfileOpt != this.enableBaiduProfile) {
            this.enableBaiduProfile = enableBaiduProfileOpt;
            needReload2 = true;
        }
        long video_redspot_version_long = optLongSetting(json, "video_redspot_version");
        if (video_redspot_version_long > -1 && video_redspot_version_long != this.videoRedspotVersion) {
            this.videoRedspotVersion = video_redspot_version_long;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_shortcut_flag");
        if (offset > -1 && offset != this.videoShortcutFlag) {
            this.videoShortcutFlag = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_preloading_flag");
        if (offset > -1 && offset != this.videoPreloadingFlag) {
            this.videoPreloadingFlag = offset;
            needReload2 = true;
        }
        // Assigned on every call, with 1 when the key is missing.
        this.retryNetTimeoutSwitch = optIntSetting(json, "retry_net_timeout_switch", 1);
        offset = optIntSetting(json, "video_preloading_size");
        if (offset > -1 && offset != this.videoPreloadingSize) {
            this.videoPreloadingSize = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_accelerometer_rotation");
        if (offset > -1 && offset != this.videoAccelerometerRotation) {
            this.videoAccelerometerRotation = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "video_keep_pos");
        if (offset > -1 && offset != this.videoKeepPos) {
            this.videoKeepPos = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "poster_ad_click_enabled");
        if (offset > -1 && offset != this.posterAdClickEnabled) {
            this.posterAdClickEnabled = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "lite_category_refresh");
        if (offset > -1 && offset != this.liteCategoryRefresh) {
            this.liteCategoryRefresh = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "show_lite_subentrance_list");
        if (offset > -1 && offset != this.showLiteSubentranceList) {
            this.showLiteSubentranceList = offset;
            needReload2 = true;
        }
        JSONArray jsonArray = json.optJSONArray("temai_url_list");
        if (jsonArray != null && !StringUtils.equal(jsonArray.toString(), temaiUrlList)) {
            temaiUrlList = jsonArray.toString();
            needReload2 = true;
        }
        // Any object received counts as a change, even one equal to the stored configuration.
        JSONObject controlConf = json.optJSONObject("channel_control_conf");
        if (controlConf != null) {
            this.channelControlConf = controlConf;
            parseHotsoonConfig(controlConf);
            needReload2 = true;
        }
        cocosPlayGameFlag = optIntSetting(json, "key_show_cocos_play_game");
        // The push pop-up window's settings are always applied; its result can only add to the
        // change flag, never clear it.
        needReload2 = com.ss.android.newmedia.message.window.ToastWindowTypeProvider.getInstance(appContext)
                .updateSettings(json) ? true : needReload2;
        // Read before the UI options are applied; the view is refreshed near the end, once every
        // value is in place.
        FeedView feedView = this.feedFragmentRef != null ? this.feedFragmentRef.get() : null;
        if (applyListUiOption(json)) {
            needReload2 = true;
        }
        if (applyDetailUiOption(json)) {
            needReload2 = true;
        }
        String tmpStr = optStringSetting(json, "login_dialog_strategy");
        if (!StringUtils.equal(tmpStr, this.loginDialogStrategy)) {
            this.loginDialogStrategy = tmpStr;
            needReload2 = true;
        }
        this.nativeCrashSwitch = optIntSetting(json, "android_native_crash_switch", 1);
        this.activeVersion = optIntSetting(json, "android_anr_monitor_switch", 1);
        // Runs on every apply, after the crash switches are stored.
        initAnrTraceHijack();
        if (feedView != null) {
            feedView.refresh();
        }
        // Ends with the time stamp, the A/B server configuration and a state notification, which
        // follow every apply whether or not anything changed.
        lastLaunchTime = System.currentTimeMillis();
        AbManager.getInstance(this.commonAppData).extractServerConfig(json);
        notifyStateListeners();
        return needReload2;
    }
    protected String activityCardType;
    protected List<ActivityCard> activityCardList;
    protected String activityType;
    private long lastUpdateTime;
    private int promptType;
    private String promptText;
    protected long feedRefreshTime = 0L;
    /**
     * Articles added by addFeedItem, addPendingItem and createIntent, and cleared by
     * clearFeedItems.
     */
    private ListenerList<Article> feedItemCache = new ListenerList<>();
    protected int refreshCount = 0;
    protected int viewCount = 0;
    protected int guideCount = 0;
    protected int shareFlags = 0;
    protected int launchShowMode = 1;
    private int dislikeReportType = -1;
    private String dislikeReportText = "";
    /**
     * Seconds in a day, used by isEntryGroupSyncDue.
     */
    private int dayLengthSeconds = 86400;
    InfoLRUCache<Long, CommentPair> detailCache = new InfoLRUCache<>(5, 5);
    private String eventsHostBackup = "";
    private int feedStyle = 1;
    public HashMap<String, Integer> intValueMap = new HashMap<>();
    public HashMap<String, Boolean> boolValueMap = new HashMap<>();
    public HashMap<Long, ItemEntity> entityMap = new HashMap<>();
    /**
     * Volatile flags so init progress set on one thread is seen on others.
     */
    public volatile boolean initialized2 = false;
    public volatile boolean isLoadingDone = false;
    /**
     * Init guard for tryInit: -1 until read from prefs, 0 while no activity has started, 1
     * afterwards.
     */
    private int initGuard = -1;
    long actionReportTime = 0L;
    public final ListenerList<TimeListener> timeListeners = new ListenerList<>();
    private final ResumeTracker resumeTracker = new ResumeTracker();

    /**
     * Reads the feed modes from the user settings; on the first default settings result,
     * a mode that is still unset takes the value found there.
     */
    @Override
    public boolean applyRepostFavor(JSONObject object, boolean local)
    {
        boolean changed;
        if (PatchProxy.isSupport(new Object[]{object, new Byte(local ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5976,
                new Class[]{JSONObject.class, boolean.class}, boolean.class)) {
            changed = (Boolean) PatchProxy.accessDispatch(new Object[]{object, new Byte(local ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 5976, new Class[]{JSONObject.class, boolean.class}, boolean.class);
        } else {
            changed = super.applyRepostFavor(object, local);
            // Only the first local result fills in a mode that is still 0, and only with a value
            // in range; for example commentMode 0 and a stored 2 give 2, while commentMode 1 stays
            // 1. backRefresh can only be switched on here.
            if (local) {
                int comment_mode = optIntSetting(object, "comment_mode");
                if (commentMode == 0 && comment_mode > 0 && comment_mode <= 2) {
                    commentMode = comment_mode;
                    changed = true;
                }
                int refresh_mode = optIntSetting(object, "refresh_mode");
                if (refreshMode == 0 && refresh_mode > 0 && refresh_mode <= 2) {
                    refreshMode = refresh_mode;
                    changed = true;
                }
                int flow_mode = optIntSetting(object, "flow_mode");
                if (flowMode == 0 && flow_mode > 0 && flow_mode <= 2) {
                    flowMode = flow_mode;
                    changed = true;
                }
                int font_size = optIntSetting(object, "font_size");
                if (fontSize == 0 && font_size > 0 && font_size <= 3) {
                    fontSize = font_size;
                    changed = true;
                }
                int back_refresh = optIntSetting(object, "back_refresh");
                if (!backRefresh && back_refresh == 1) {
                    backRefresh = true;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Returns the essay report type and text fields under dislike names.
     */
    public int getDislikeVersion()
    {
        return essayReportType;
    }

    public String getDislikeReason()
    {
        return essayReportText;
    }

    /**
     * Returns the web view common query host list text.
     */
    public String getDomainWhitelist()
    {
        return webViewCommonQueryHostList;
    }

    /**
     * Returns the server's lazy_load_policy.
     */
    public int getSyncCount()
    {
        return lazyLoadPolicy;
    }

    /**
     * Whether a day has passed since the entry group list was last synced.
     */
    public boolean isEntryGroupSyncDue() {
        // The day length is 86,400 s, so the sync is due once more than 86,400,000 ms have passed
        // since entryGroupSyncTime.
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
        // Stamps the sync time in memory and in prefs, which restarts the one-day wait of
        // isEntryGroupSyncDue.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6002, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6002, new Class[0], void.class);
        } else {
            this.entryGroupSyncTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putLong("last_sync_entry_group_list_time", entryGroupSyncTime);
            IoUtils.apply(editor);
            Logger.d("AppData", "updateSyncEntryGroupList");
        }
    }

    public void onLaunchReady() {
    }

    public void clearFeedPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6010, new Class[0], void.class);
        } else {
            feedPresenters.clear();
        }
    }

    /**
     * The three preload counts under feed layout names: getFeedOffset2 returns the minimum,
     * getFeedRow the normal count and getFeedColumn the maximum.
     */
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
        return -1L;
    }

    /**
     * Returns category_force_stream_interval.
     */
    public int getSyncIndex() {
        return categoryForceStreamInterval;
    }

    /**
     * True when the A/B silence interval is positive and the app went to the background longer ago
     * than that many seconds; for example with 600 s and a background time 11 minutes ago the
     * result is true. With no background time saved the stored 0 makes any positive interval count
     * as passed.
     */
    public boolean isSilenceExpired() {
        boolean expired = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6015, new Class[0], boolean.class)) {
            expired = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6015, new Class[0], boolean.class);
        } else {
            long silenceInter = getInstance4().getAbSettings().getSilenceInterval();
            if (silenceInter > 0L && System.currentTimeMillis() - getPrefs().getLong("lite_enter_background_time", 0L) > silenceInter * 1000L) {
                expired = true;
            }
        }
        return expired;
    }

    public boolean shouldShowSplash()
    {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0], boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6016, new Class[0],
                boolean.class)).booleanValue() : true;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    // Configured values are capped at one day; unset values fall back to a default.
    public long getBackgroundInterval() {
        // For example 0 gives 43,200 (twelve hours), 3,000 gives 3,000 and 100,000 is capped at
        // 86,400. isRequestThrottled uses this when a key has no duration of its own.
        int category_refresh_interval = categoryRefreshInterval;
        if (category_refresh_interval <= 0)
            return 43200;// 12 hours
        else if (category_refresh_interval <= 86400)
            return category_refresh_interval;
        else
            return 86400;
    }

    /**
     * Seconds from category_tip_duration: 15 when unset, capped at one day (86,400).
     */
    public long getPullInterval() {
        int pull_interval = categoryTipDuration;
        if (pull_interval <= 0)
            return 15;// 15s
        else if (pull_interval <= 86400)
            return pull_interval;
        else
            return 86400;
    }

    /**
     * Seconds from category_tip_interval: 900 (15 minutes) when unset, capped at 86,400;
     * getCachedData multiplies it by 1000.
     */
    public long getSessionInterval() {
        int session_interval = categoryTipInterval;
        if (session_interval <= 0)
            return 15 * 60;// 15 mins
        else if (session_interval <= 86400)
            return session_interval;
        else
            return 86400;
    }

    /**
     * Clears every entry but keeps the keys; called when the account changes.
     */
    public void resetCacheEntries()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0], void.class);
        } else {
            for (AppData.CacheEntry entry : stateMap.values())
            {
                entry.reset();
            }
        }
    }

    /**
     * Widths parsed from open_src_with_browser_list; null when the text holds none.
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * True when the server's send_every_item_show is above 0.
     */
    public boolean hasPrefetch()
    {
        return sendEveryItemShow > 0;
    }

    /**
     * True when last_read_refresh is above 0; hasSearchTabs tests the same field.
     */
    public boolean shouldForceLoadTabs()
    {
        return lastReadRefresh > 0;
    }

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
                : !StringUtils.isEmpty(writeCommentHint) ? writeCommentHint
                : appContext.getResources().getString(com.ss.android.article.base.R.string.write_comment_hint);
    }

    /**
     * Tests bit value 1 of shareFlags.
     */
    public boolean shareIsMessaging()
    {
        return (shareFlags & 1) > 0;
    }

    /**
     * Counts up to 4 and persists each step; once 4 is reached calls do nothing, and shouldPrompt
     * can fire.
     */
    public void incrementDislikeDialogCount()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], void.class);
        } else if (dislikeDialogCount < 4) {
            dislikeDialogCount++;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", dislikeDialogCount);
            IoUtils.apply(editor);
        }
    }

    /**
     * Several getters here return fields under unrelated names: hasHistory gives switchDomain,
     * getMaxTabs gives articleExpireSeconds, isPushEnabled gives hackWebcoreHandler, isFeedEnabled
     * gives isWebViewCommonQueryEnable, isDetailPreload gives hackWebcoreHandlerAll and
     * isOfflineMode gives disableArticleInfoLayer.
     */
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

    public int getFeedStyle() {
        return feedStyle;
    }

    /**
     * Returns the discover page refresh period in seconds, 10,800 by default.
     */
    public long getAutoRefreshInterval() {
        return discoverPageRefreshSeconds;
    }

    // Time of the last change to the favorites list; FavoriteFragment reloads when it moves.
    public long getFavorTime() {
        return lastFavorTime;
    }

    public void setFavorTime(long favorTime) {
        this.lastFavorTime = favorTime;
    }

    // Subscription refresh interval in seconds (SubscribeManager.getRefreshInterval).
    public long getInitialRecordTime() {
        // Returns maxRefreshInterval, 1800 unless changed.
        return maxRefreshInterval;
    }

    /**
     * Returns discover_page_last_refresh_time.
     */
    public long getAutoRefreshTime() {
        return discoverPageLastRefreshTime;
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

    /**
     * Returns localCityName, the city stored by setLocalCityName.
     */
    public String getLastFeedCategory()
    {
        return localCityName;
    }

    public String getLocationCity() {
        return currentCityName;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    /**
     * Only memory changes here; settingsChanged makes the next handleActivityPause persist
     * settings.
     */
    public void incrementRefreshCount() {
        refreshCount++;
        settingsChanged = true;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void incrementViewCount() {
        // Saved later through settingsChanged, as the refresh count is.
        viewCount++;
        settingsChanged = true;
    }

    /**
     * isGuideEnabled stays true while this count is below 3.
     */
    public void incrementGuideCount() {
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

    public int getLaunchCount() {
        return launchCount;
    }

    public int getDisplayLevel() {
        return displayLevel;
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
            // Any source other than 4 or 5 still applies an empty edit.
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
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

    /**
     * Also moves the shared per-dialog time, so the push dialog waits its perDlgShowInterval after
     * a login dialog.
     */
    public void setLoginDlgShowLast(long loginDlgShowLast) {
        if (PatchProxy.isSupport(new Object[]{new Long(loginDlgShowLast)}, this, changeQuickRedirect, false, 5938, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(loginDlgShowLast)}, this, changeQuickRedirect, false, 5938, new Class[]{long.class},
                    void.class);
        } else {
            this.loginDlgShowLast = loginDlgShowLast;
            perDlgShowLast = loginDlgShowLast;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
            editor.putLong("per_dlg_show_last", perDlgShowLast);
            IoUtils.apply(editor);
        }
    }

    /**
     * First-resume work (base init, startup tasks, pending location action, collectors and sync)
     * runs only while firstStart is true. checkResumeTasks clears that flag at the end, which is
     * why the preload unpause below still sees the first resume; moving checkResumeTasks earlier
     * would skip it.
     */
    public final void onMainActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 6098, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 6098, new Class[]{Activity.class},
                    void.class);
        } else {
            if (isFirstResume(activity)) {
                initOnFirstResume(activity);
                com.ss.android.article.common.helper.StartupTaskHelper.run();
                handlePendingAction(activity);
                com.bytedance.common.antifraud.AntiFraudManager.getInstance(activity.getApplication()).startCollectAndUpload();
                com.ss.android.account.AccountSyncHelper.startAutoSync(activity);
                com.ss.android.newmedia.helper.ResumeChecker.check(activity);
                com.ss.android.common.location.LocationUploader.getInstance(activity).tryUpload();
            }
            com.ss.android.newmedia.splash.SplashAdManager.getSplashAdSetting(appContext).refresh();
            // Settings upload and sync run on every resume, each deciding for itself whether it is
            // due.
            uploadSettingsIfDue();
            syncSettingsIfDue(activity);
            if (activity instanceof com.ss.android.article.base.feature.main.ArticleMainActivity && isFirstResume(activity)) {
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
            resumeTracker.onResume();
            com.ss.android.account.AccountManager.getInstance().refreshOnResume();
        }
    }

    /**
     * The guard is read from prefs once. While it is 0, a Service returns without initializing and
     * an Activity sets it to 1 in memory and prefs; any other context continues without changing
     * it. Then come the upgrade A/B check, the splash init that also runs the base tryInit,
     * notification setup for activities, and the delayed init unless the activity is a splash or
     * feed screen.
     */
    @Override
    public void tryInit(Context context)
    {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5953, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5953, new Class[]{Context.class},
                    void.class);
        } else {
            if (initGuard == -1) {
                initGuard = getSettingsPrefs(context).getInt("appdata_init_guard", 0);
            }
            if (initGuard == 0) {
                // While the guard is 0, only an activity may set it to 1
                if (context instanceof Service) {
                    // A service does not initialize the data before the guard is set.
                    return;
                }
                if (context instanceof Activity) {
                    initGuard = 1;
                    getSettingsPrefs(context).edit().putInt("appdata_init_guard", 1).apply();
                }
            }

            // This runs before the base init so an upgrade is detected before the base init reads
            // the stored settings. tryInitOnSplash runs the first-install check, then super.tryInit.
            checkVersionUpgrade(context);
            tryInitOnSplash(context);

            if (context instanceof Activity) {
                com.ss.android.notify.NotifyManager.init(context, isDebugMode());
            }

            if (!(context instanceof Activity) || !shouldDelayInit((Activity) context)) {
                initDelayed(context);
            }
        }
    }

    /**
     * Null items are ignored; addPendingItem does the same.
     */
    public void addFeedItem(Article item)
    {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6063,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 6063,
                    new Class[]{Article.class}, void.class);
        } else if (item != null) {
            feedItemCache.add(item);
        }
    }

    /**
     * Stores the text that getSourceName returns.
     */
    public void setExtraParams(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Writes only with an app context, a non-empty key and a value of 0 or more; getIntPref reads
     * back with 0 as the default.
     */
    public void saveIntPref(String key, int value)
    {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 6066,
                new Class[]{String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 6066,
                    new Class[]{String.class, int.class}, void.class);
        } else if (appContext != null && !StringUtils.isEmpty(key) && value >= 0) {
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putInt(key, value);
            IoUtils.apply(editor);
        }
    }

    /**
     * Only an existing entry is touched: its tip is dropped and maxTime takes the given value,
     * which getCachedData treats as one of the times to compare.
     */
    public void setCacheEntryTime(String key, long period_seconds)
    {
        if (PatchProxy.isSupport(new Object[]{key, new Long(period_seconds)}, this, changeQuickRedirect, false, 6012,
                new Class[]{String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(period_seconds)}, this, changeQuickRedirect, false, 6012,
                    new Class[]{String.class, long.class}, void.class);
        } else if (!StringUtils.isEmpty(key)) {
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
            // isTTPlayerEnable returns this switch only on devices ParseUtils.isAllowedDevice
            // accepts.
            PatchProxy.accessDispatch(new Object[]{new Byte(use ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5923,
                    new Class[]{boolean.class}, void.class);
        } else {
            // The flag is held in mUseTTPlayer and saved under use_ttplayer.
            mUseTTPlayer = use;
            SharedPreferences.Editor editor2 = getSettingsPrefs(appContext).edit();
            editor2.putBoolean("use_ttplayer", use);
            IoUtils.apply(editor2);
        }
    }

    /**
     * Returns the host stored by setPendingSchema.
     */
    public String getEventsHost() {
        return eventsHostBackup;
    }

    /**
     * Enabling and disabling both push eventSenderHost into the sender first.
     */
    public void enableEventsSender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], void.class);
        } else {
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
    public String getCustomUserAgent()
    {
        String userAgent;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], String.class)) {
            userAgent = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], String.class);
        } else {
            // The http.agent system property is the platform's default agent; when it is empty the
            // method returns it without adding a version.
            userAgent = System.getProperty("http.agent");
            if (!StringUtils.isEmpty(userAgent)) {
                String appVer = AppLog.getVersionName();
                // The AppLog version is preferred. getCommonAppData() is only a fallback, and if neither
                // gives a version the agent is left unchanged.
                if (StringUtils.isEmpty(appVer)) {
                    if (getCommonAppData() != null) {
                        appVer = getCommonAppData().getVersion();
                    } else {
                        appVer = null;
                    }
                }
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

    /**
     * Returns videoOntab == 1, the same test as isVideoTabMainEntrance.
     */
    public boolean isNewUser() {
        return videoOntab == 1;
    }
    private boolean isFullscreen;
    private volatile String currentCategory;
    protected long recordedTime = 0L;
    private long lastClickVideoTabTime = 0L;
    private int exitVideoDetailCount = 0;
    private long finishTime = 0L;
    private boolean exitVideoDetail = false;
    /**
     * Keyed by the entry key.
     */
    protected final HashMap<String, CacheEntry> cacheEntries = new HashMap<>();

    /**
     * Getters for server switches: isFeedRefreshing tests show_dislike_tip, isAdShown
     * video_play_use_ipv6, isNotLoading video_player_flag == 0, isPreloadEnabled the play count
     * switch and isVideoResumeEnabled the continue flag.
     */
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

    public boolean isVideoResumeEnabled() {
        return this.videoPlayContinueFlag == 1;
    }

    public boolean isDetailEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6073, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6073, new Class[0], Boolean.TYPE);
        }
        // Needs the lite plugin installed and the video auto-play flag equal to 1.
        return (com.ss.android.newmedia.plugin.PluginInstaller.isLiteInstalled()) && (this.videoAutoPlayFlag == 1);
    }

    /**
     * Marks the current red spot version as seen; for example with flag 1, version 5 and
     * finishTime 3 data is available, and after this call finishTime is 5 and it is not.
     */
    public void updateLastShowTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6075, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6075, new Class[0], Void.TYPE);
            return;
        }
        if (isNewDataAvailable()) {
            this.finishTime = videoRedspotVersion;
            settingsChanged = true;
        }
    }

    public boolean isNewDataAvailable() {
        // True only when the red spot flag is 1 and the server version is newer than the last seen
        // one.
        return this.videoRedspotFlag == 1 && this.videoRedspotVersion > this.finishTime;
    }

    /**
     * The exit count becomes 1 when the last video tab click is older than the bubble interval in
     * days, or on the first click that asked for a refresh, and 0 otherwise. With the default 7
     * days the limit is 7 × 86,400,000 = 604,800,000 ms.
     */
    public void updateExitVideoCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6076, new Class[0], Void.TYPE);
            return;
        }
        if ((System.currentTimeMillis() - lastClickVideoTabTime) > videoTabBubbleInterval * 24L * 60 * 60 * 1000 || isScrolling) {
            exitVideoDetailCount = 1;
        } else {
            exitVideoDetailCount = 0;
        }
        SharedPreferences sp = getSettingsPrefs(appContext);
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

    /**
     * Share title and content come from the register page title and button text.
     */
    public String getShareTitle() {
        return this.registerPageTitle;
    }

    public String getShareContent() {
        return this.registerButtonText;
    }

    /**
     * Copies setting_flags, the tab style switch and the search button switch into categoryType,
     * imageMode and mode; until the next call, server changes to the sources do not reach these
     * copies.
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

    /**
     * The mode is 1 or 2 for the two styles tested by isModeOne and isModeTwo, from the copy taken
     * in copyModeState.
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * Returns search_result_source.
     */
    public int getStyle() {
        return this.searchResultSource;
    }

    /**
     * Returns top_search_bar_tips_style.
     */
    public String getCategory() {
        return this.topSearchBarTipsStyle;
    }

    public boolean isImageModeEnabled() {
        return this.imageMode > 0;
    }

    public boolean isCommentLoadMultiTabEnabled() {
        return this.commentLoadMultiTab > 0;
    }

    /**
     * Returns use_image_qq_share.
     */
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

    /**
     * JSON object keyed by share target; each template holds a {title:50} placeholder for the
     * title.
     */
    @Override
    public String getDefaultShareTemplates() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自#今日头条#）\",\"sina_weibo\": \"【{title:50}】（分享自@今日头条）\",\"qq_weibo\": \"【{title:50}】（分享自@今日头条）\",\"renren_sns\": \"【{title:50}】（分享自@今日头条）\",\"kaixin_sns\": \"【{title:50}】（分享自@今日头条）\"}";
    }

    public String getShareTitleTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6027, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6027, new Class[0], String.class);
        }
        // Index 0 is the zipped JS bundle's path; getHomeTabName reads the hijack script (index 1).
        return locateHelper.getJsPath(0);
    }

    /**
     * Reads slot 1 from the Demand helper.
     */
    @Override
    public String getHomeTabName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6028, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6028, new Class[0], String.class);
        }
        return locateHelper.getJsUrl(1);
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return (Class<? extends Activity>) super.getMainActivityClass();
    }

    /**
     * No-op hook called from loadSettings, applySettingsJson and initDelayed.
     */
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

    /**
     * Returns adSlotId; resolveState maps 1 to state 0 and any other value to state 1.
     */
    public int getConfigVersion() {
        return this.adSlotId;
    }

    /**
     * Parses the essay report options into ActivityCards on first use and returns the same list
     * until applySettingsJson drops it.
     */
    public List<com.ss.android.newmedia.activity.model.ActivityCard> getChannelList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6036, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6036, new Class[0], List.class);
        }
        List<com.ss.android.newmedia.activity.model.ActivityCard> queueList;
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
        // 1000 × 60 × 60 × 24 × 2 is 172,800,000 ms (two days), which fits in an int. Once the
        // host time is older, the city is cleared in memory only and the time reset to 0;
        // initAnalytics disables the events sender when this returns empty.
        if (System.currentTimeMillis() - eventSenderHostRecordTime > 1000 * 60 * 60 * 24 * 2) {
            city = "";
            this.currentCityName = city;
            eventSenderHostRecordTime = 0;
        } else {
            city = this.currentCityName;
        }
        return city;
    }

    /**
     * Marks refresh_mode for putChangedSettings and flags the settings for saving on pause.
     */
    public void setRefreshMode(int refreshMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(refreshMode)}, this, changeQuickRedirect2, false, 5989, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(refreshMode)}, this, changeQuickRedirect2, false, 5989, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.changedSettingKeys.add("refresh_mode");
            this.refreshMode = refreshMode;
            settingsChanged = true;
        }
    }

    /**
     * Also moves the shared per-dialog time, so a login dialog waits after a push dialog.
     */
    public void setPushDialogTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect2, false, 5944, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect2, false, 5944, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.pushDlgShowLast = time;
            this.perDlgShowLast = time;
            SharedPreferences sp = getSettingsPrefs(appContext);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("push_dlg_show_last", this.pushDlgShowLast);
            editor.putLong("per_dlg_show_last", perDlgShowLast);
            com.bytedance.common.utility.compat.IoUtils.apply(editor);
        }
    }

    /**
     * Stores the activity and resume time, starts a new usage period after a long pause, and with
     * lifecycle tracking on runs session resume for SDK-enabled activities and the market rating
     * check outside the splash screen.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect2, false, 6099, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect2, false, 6099, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        PerfTrace.mark("AppData#onActivityResumed");
        if (activity instanceof com.ss.android.common.app.HostActivity) {
            if (((com.ss.android.common.app.HostActivity) activity).enableMobClick()) {
                com.ss.android.common.stat.EventLogger2.onResume(activity);
            }
        }
        long curTime = System.currentTimeMillis();
        currentActivity = new WeakReference<>(activity);
        activityResumeTime = curTime;
        // A gap of more than 180,000 ms (three minutes) since the last pause starts a new usage
        // period; shorter gaps keep accumulating into sessionUsageSeconds.
        if (curTime - activityPauseTime > 180000L) {
            sessionUsageSeconds = 0L;
        }
        if (trackActivityLifecycle) {
            if (isSdkEnabled(activity)) {
                appLifecycleHelper.onActivityResume(activity);
                onSessionResume(activity);
                AppLifecycleTracker.getInstance().onEnterForeground();
            }
            if (!isExcludedActivity(activity)) {
                appLifecycleHelper.checkMarketRating(activity);
            }
        }
    }

    /**
     * Sets the last version code for A/B, reloads settings, applies the user agent and installs
     * the JSON factory, in that order.
     */
    public void initApp(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect2, false, 5954, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect2, false, 5954, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        PerfTrace.mark("AppData#init#Start");
        AbManager.setLastVersionCode(updateVersionCode);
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
        if (item == null) {
            return;
        }
        feedItemCache.add(item);
    }

    /**
     * The string is a JSON object whose wenda_host_list field holds JSON array text; that array
     * becomes the answer host list for ArticleDetailFetcher. Empty input is ignored and text that
     * is not JSON is printed without changes.
     */
    public void setWendaHostList(String wendaHostListStr) {
        if (PatchProxy.isSupport(new Object[]{wendaHostListStr}, this, changeQuickRedirect2, false, 5982, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wendaHostListStr}, this, changeQuickRedirect2, false, 5982, new Class[]{String.class}, Void.TYPE);
            return;
        }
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

    /**
     * A new key gets an entry with this endTime. A changed endTime drops the tip and zeroes both
     * time stamps so the new period starts clean, while the same endTime keeps everything.
     */
    public void updateEntryEndTime(String key, long endTime) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(endTime)}, this, changeQuickRedirect2, false, 6013,
                new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(endTime)}, this, changeQuickRedirect2, false, 6013,
                    new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (!com.bytedance.common.utility.StringUtils.isEmpty(key)) {
            CacheEntry entry = stateMap.get(key);
            if (entry == null) {
                CacheEntry newEntry = new CacheEntry(key);
                newEntry.endTime = endTime;
                stateMap.put(key, newEntry);
            } else if (entry.endTime != endTime) {
                entry.endTime = endTime;
                entry.tag = null;
                entry.url = null;
                entry.duration = 0L;
                entry.lastTime = 0L;
            }
        }
    }

    public int getVivoMultiwindow() {
        return this.isVivoMultiwindow;
    }

    /**
     * notifyPendingStatus returns this value on devices ParseUtils.isAllowedDevice accepts.
     */
    public void setTtplayerIp(boolean pIsEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pIsEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5924, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pIsEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 5924, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        isEnabled = pIsEnabled;
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("ttplayer_ip", isEnabled);
        com.bytedance.common.utility.compat.IoUtils.apply(edit);
    }

    /**
     * getDetailTitle gives the login page title and getPrimaryUrl and getSecondaryUrl give the two
     * settings strings.
     */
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

    /** True once the settings manager has handed out the app settings. */
    public boolean isSettingsReady() {
        return appSettings != null;
    }

    public com.ss.android.article.base.feature.model.Article getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onSettingsUpdated() {
    }

    /**
     * When SettingsManager gave null, a new empty AppSettings is used; it holds no data until
     * loadSettings or applySettingsJson feeds it.
     */
    public AppSettings getAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6085, new Class[0], AppSettings.class)) {
            return (AppSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6085, new Class[0], AppSettings.class);
        }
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

    /**
     * Looks up the ExperimentManager for the common app data on every call rather than keeping it.
     */
    public com.ss.android.abtest.ExperimentManager getStatsHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6087, new Class[0], com.ss.android.abtest.ExperimentManager.class)) {
            return (com.ss.android.abtest.ExperimentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6087, new Class[0], com.ss.android.abtest.ExperimentManager.class);
        }
        return com.ss.android.abtest.ExperimentManager.getInstance(getCommonAppData());
    }

    public boolean isHighEndDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6088, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6088, new Class[0], Boolean.TYPE);
        }
        // Needs at least four cores, a maximum frequency of at least 2,000,000 in CpuInfo's units,
        // and the second value of getMemoryInfo false.
        return CpuInfo.getCpuCount() >= 4 && CpuInfo.getMaxCpuFreq() >= 2000000 && !CpuInfo.getMemoryInfo(BaseApplication.getInstance()).second;
    }

    public String getVideoUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6089, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 6089, new Class[0], String.class);
        }
        // The chosen definition in currentCategory is used only with multi-resolution on;
        // otherwise the default definition string resource is returned.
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

    /**
     * Marks flow_mode for upload and for saving on pause; setLoadImageMode below writes prefs at
     * once instead.
     */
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

    /**
     * When the stored version is below the current one, both A/B enrollments are tried; each
     * writes only for versions below its own limit.
     */
    public void checkVersionUpgrade(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false,
                5955, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false,
                    5955, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences sp = getSettingsPrefs(context);
        if (sp != null) {
            int lastVersion = sp.getInt("last_version_code", 0);
            if (lastVersion < appVersionCode) {
                Logger.verbose("ab_test", "lastVersion:" + lastVersion + "; currVersion:" + appVersionCode);
                tryCategoryTabAb(context);
                trySearchIconAbTest(context);
            }
        }

    }

    public void setCurrentItem(com.ss.android.article.base.feature.model.Article currentItem) {
        this.currentItem = currentItem;
    }
    private long                  mLastTime;
    private boolean               mIsVisible;
    private boolean               mUseTTEngine;
    private boolean               mUseTTPlayer;
    // whether the tt engine / tt player switches have been read from the app settings
    private boolean               mTTEngineSettingLoaded;
    private boolean               mTTPlayerSettingLoaded;
    private boolean               mTTEngineSettingEnabled;
    private boolean               mTTPlayerSettingEnabled;
    /**
     * Set by tryInitOnSplash from whether the last version code is 0.
     */
    private boolean               mIsFirstInstall         = true;

    /**
     * Download id that onAppDownload waits for; -1 matches no download, since ids below 0 are
     * rejected.
     */
    private long              mVideoAppDownloadId = -1L;

    /**
     * Empty names are ignored so an empty result never erases the stored city.
     */
    public void setLocalCityName(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, changeQuickRedirect, false, 5998, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityName}, this, changeQuickRedirect, false, 5998, new Class[]{String.class}, void.class);
        } else if (!StringUtils.isEmpty(cityName)) {
            this.localCityName = cityName;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putString("local_city_name", this.localCityName);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setUseTtEngine(boolean useTTEngine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useTTEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useTTEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.mUseTTEngine = useTTEngine;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putBoolean("use_ttengine", useTTEngine);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    /**
     * Writes load_image_pref at once and marks flow_mode for upload, without raising
     * settingsChanged.
     */
    public void setLoadImageMode(int loadImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loadImage)}, this, changeQuickRedirect, false, 5991, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(loadImage)}, this, changeQuickRedirect, false, 5991, new Class[]{int.class},
                    void.class);
        } else {
            changedSettingKeys.add("flow_mode");
            this.flowMode = loadImage;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putInt("load_image_pref", loadImage);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setFeedRefreshTime(long date) {
        this.feedRefreshTime = date;
    }

    /**
     * The splash part of tryInit: first-install detection and initOnSplash, then the base init.
     */
    public void tryInitOnSplash(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5960, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5960, new Class[]{Context.class},
                    void.class);
        } else {
            // Only the splash screen checks for a first install; a last version code of 0 counts
            // as first, and the running version is then saved as first_version_code.
            if (context instanceof AbsSplashActivity) {
                mIsFirstInstall = getLastVersionCode() == 0;
                if (mIsFirstInstall) {
                    firstVersionCode = commonAppData.getVersionCode();
                    SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
                    editor.putInt("first_version_code", firstVersionCode);
                    SharedPrefsEditorCompat.apply(editor);
                }
                initOnSplash();
            }
            // The base init always runs, splash screen or not.
            super.tryInit(context);
        }
    }

    /**
     * Empty names are ignored so a failed location result keeps the last city.
     */
    public void setCurrentCityName(String currentCityName) {
        if (PatchProxy.isSupport(new Object[]{currentCityName}, this, changeQuickRedirect, false, 5999, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{currentCityName}, this, changeQuickRedirect, false, 5999, new Class[]{String.class}, void.class);
        } else if (!StringUtils.isEmpty(currentCityName)) {
            this.currentCityName = currentCityName;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putString("current_city_name", this.currentCityName);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setFeedFirstLoad(boolean feedFirstLoad) {
        if (PatchProxy.isSupport(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5930,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5930,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.feedFirstLoad = feedFirstLoad;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putBoolean("feed_first_load", feedFirstLoad);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public JsBridge createHelper(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6032, new Class[]{Context.class},
                JsBridge.class)
                ? (JsBridge) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                6032, new Class[]{Context.class}, JsBridge.class)
                : new ArticleJsBridge(this, context);
    }

    public String getMobileByTelecom() {
        return mobileByTelecom;
    }

    /**
     * No range check here; a value outside 0..3 falls back to 0 at the next loadSettings.
     */
    public void setFontSize(int fontSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 5996, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 5996, new Class[]{int.class},
                    void.class);
        } else {
            changedSettingKeys.add("font_size");
            this.fontSize = fontSize;
            settingsChanged = true;
        }
    }

    /**
     * Only the watched download id is handled; it logs the event and registers the package
     * receiver once.
     */
    public void onAppDownload(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, 6031, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, 6031, new Class[]{long.class},
                    void.class);
        } else if (downloadId >= 0L && downloadId == mVideoAppDownloadId) {
            try {
                Activity activity;
                if (currentActivity != null) {
                    activity = currentActivity.get();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    EventLogger.onEvent(activity, "detail", "video_app_download");
                } else {
                    AppLog.onEvent(activity, "umeng", "detail", "video_app_download", 0L, 0L);
                }
            } catch (Exception e) {
            }
            try {
                if (packageReceiver == null) {
                    packageReceiver = new PackageAddedReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    appContext.registerReceiver(packageReceiver, filter);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Persists through putBooleanIfValid, which skips empty keys.
     */
    public void setFavorFirstUnlogin(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5931,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5931,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.favorFirstUnlogin = flag;
            putBooleanIfValid("favor_first_unlogin", this.favorFirstUnlogin);
        }
    }

    /**
     * Only detail links and links containing task_score are passed to BaseAppData's
     * shouldHandleUrl, bypassing this class's override; parse errors and other URLs give false.
     */
    public boolean isSchemaAllowed(String url) {
        boolean allowed = false;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 6006, new Class[]{String.class}, boolean.class)) {
            allowed = (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 6006, new Class[]{String.class},
                    boolean.class);
        } else if (!StringUtils.isEmpty(url)) {
            try {
                if ("detail".equals(Uri.parse(url).getHost()) || url.contains("task_score")) {
                    allowed = super.shouldHandleUrl(url);
                }
            } catch (Exception e) {
            }
        }
        return allowed;
    }

    public void setCommentMode(int commentMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(commentMode)}, this, changeQuickRedirect, false, 5997, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(commentMode)}, this, changeQuickRedirect, false, 5997, new Class[]{int.class},
                    void.class);
        } else {
            changedSettingKeys.add("comment_mode");
            this.commentMode = commentMode;
            settingsChanged = true;
        }
    }

    public void onFeedRefresh(long time) {
    }

    /**
     * Pushes the four upload switches and the sync interval to LocateRecord, the alert interval to
     * LocateHelper and the locate interval to LocationHelper.
     */
    public void syncLocaleSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6043, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6043, new Class[]{Context.class},
                    void.class);
        } else {
            LocateRecord locateRecord = LocateRecord.getInstance(context);
            Bundle setting = new Bundle();
            setting.putBoolean("is_sys_locale_upload", this.isSysLocaleUpload);
            setting.putBoolean("is_baidu_locale_upload", this.isBaiduLocaleUpload);
            setting.putBoolean("is_gaode_locale_upload", this.isGaodeLocaleUpload);
            setting.putBoolean("is_locale_request_gps", this.isLocaleRequestGps);
            setting.putInt("locale_upload_interval", this.lbsSyncInterval);
            locateRecord.updateSettings(setting);
            new LocateHelper(context).setAlertInterval(this.lbsAlertInterval);
            LocationHelper.getInstance(context).setLocateInterval(this.lbsLocateInterval);
        }
    }

    public void setUnloginFaverFirst(boolean flag) {
        unloginFaverFirst = flag;
    }

    /**
     * Devices that ParseUtils.isAllowedDevice accepts use the local switch; others read the server
     * switch once and keep it, so a later server change takes effect only in a new process.
     */
    public boolean isTTEngineEnable() {
        boolean enabled;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0], boolean.class)) {
            enabled = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0],
                    boolean.class);
        } else if (ParseUtils.isAllowedDevice()) {
            enabled = mUseTTEngine;
        } else {
            if (!mTTEngineSettingLoaded) {
                mTTEngineSettingEnabled = getAppSettings().isTTEngineEnable();
                mTTEngineSettingLoaded = true;
            }
            enabled = mTTEngineSettingEnabled;
        }
        return enabled;
    }

    /**
     * A key is throttled while less than its duration has passed since the entry's startTime; the
     * duration comes from cacheDurations or else getBackgroundInterval. For example with the
     * default 43,200 s and a start 2 hours ago the result is true. A stored duration of 0 always
     * gives true, and no entry gives false.
     */
    public boolean isRequestThrottled(String url) {
        boolean throttled = false;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 6014, new Class[]{String.class}, boolean.class)) {
            throttled = (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 6014, new Class[]{String.class},
                    boolean.class);
        } else if (!StringUtils.isEmpty(url)) {
            CacheEntry cacheEntry = stateMap.get(url);
            long duration;
            if (this.cacheDurations.containsKey(url)) {
                duration = this.cacheDurations.get(url).intValue();
                if (duration == 0L) {
                    return true;
                }
            } else {
                duration = getBackgroundInterval();
            }
            long t = System.currentTimeMillis();
            if (cacheEntry != null && t - cacheEntry.startTime < duration * 1000L) {
                throttled = true;
            }
        }
        return throttled;
    }

    @Override
    public NightModeDialog.Builder createDialogBuilder(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6069, new Class[]{Context.class},
                NightModeDialog.Builder.class)
                ? (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                6069, new Class[]{Context.class}, NightModeDialog.Builder.class)
                : ThemeDialogs.createDialogBuilder(context);
    }

    /**
     * Persisted under click_show_large_image_btn, which loadSettings reads back.
     */
    public void setClickShowLargeImage(int clickShowLargeImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(clickShowLargeImage)}, this, changeQuickRedirect, false, 6000, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(clickShowLargeImage)}, this, changeQuickRedirect, false, 6000, new Class[]{int.class},
                    void.class);
        } else {
            this.clickShowLargeImage = clickShowLargeImage;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putInt("click_show_large_image_btn", this.clickShowLargeImage);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public void setLoginCommentFirst(boolean flag) {
        loginCommentFirst = flag;
    }

    /**
     * Same rule as isTTEngineEnable for the player switch.
     */
    public boolean isTTPlayerEnable() {
        boolean enabled;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0], boolean.class)) {
            enabled = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0],
                    boolean.class);
        } else if (ParseUtils.isAllowedDevice()) {
            enabled = mUseTTPlayer;
        } else {
            if (!mTTPlayerSettingLoaded) {
                mTTPlayerSettingEnabled = getAppSettings().isTTPlayerEnable();
                mTTPlayerSettingLoaded = true;
            }
            enabled = mTTPlayerSettingEnabled;
        }
        return enabled;
    }

    @Override
    public boolean shouldHandleUrl(String uri) {
        boolean can = false;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 6029, new Class[]{String.class}, boolean.class)) {
            can = (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 6029, new Class[]{String.class},
                    boolean.class);
        } else if (super.shouldHandleUrl(uri)) {
            can = true;
        } else {
            try {
                Uri concerned = Uri.parse(uri);
                String scheme = concerned.getScheme();
                if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk")
                        || scheme.equals(LocalSchemeHelper.getLocalScheme()))) {
                    if (!"detail".equals(concerned.getHost())) {
                        if (!AdsAppActivity.isSupportedHost(concerned.getHost())) {
                            can = true;
                        }
                    } else {
                        String groupIdStr = concerned.getQueryParameter("groupid");
                        long groupId = -1L;
                        if (!StringUtils.isEmpty(groupIdStr)) {
                            groupId = Long.valueOf(groupIdStr);
                        }
                        String itemIdStr = concerned.getQueryParameter("item_id");
                        long itemId = !StringUtils.isEmpty(itemIdStr)
                                ? Long.valueOf(itemIdStr).longValue() : 0L;
                        String aggrTypeStr = concerned.getQueryParameter("aggr_type");
                        int aggrType = !StringUtils.isEmpty(aggrTypeStr)
                                ? Integer.valueOf(aggrTypeStr).intValue() : 0;
                        if (groupId > 0L) {
                            ArticleDBHelper helper = ArticleDBHelper.getInstance(appContext);
                            if (helper != null) {
                                can = helper.containsArticle(new Article(groupId, itemId, aggrType));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return can;
    }

    /**
     * Message 20 merges repin state into cached articles and 23 notifies item listeners; neither
     * reaches the base class. Every other message is checked for 10005, 102 and 108 and then
     * passed to BaseAppData.handleMsg.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6003, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6003, new Class[]{Message.class},
                    void.class);
        } else if (msg.what == 20) {//加载用户收藏的文章
            if (msg.obj != null) {
                try {
                    List<Article> repinArticles = (List<Article>) msg.obj;
                    if (!repinArticles.isEmpty()) {
                        for (Article repinArticle : repinArticles) {
                            // Only repinned articles matter, and the cached copy is only switched
                            // on, with its repin time moved forward but never back.
                            if (repinArticle.mUserRepin) {
                                String itemKey = repinArticle.getItemKey();
                                Article cacheArticle = feedCache.get(itemKey);
                                if (cacheArticle != null && !cacheArticle.mUserRepin) {
                                    cacheArticle.mUserRepin = true;
                                    if (cacheArticle.mUserRepinTime < repinArticle.mUserRepinTime) {
                                        cacheArticle.mUserRepinTime = repinArticle.mUserRepinTime;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (msg.what == 23) {
            if (msg.obj instanceof Long) {
                try {
                    // arg1 and arg2 use 0 for true, the encoding sendMessageUpdate writes.
                    notifyListeners(((Long) msg.obj).longValue(), msg.arg1 == 0, msg.arg2 == 0);
                } catch (Exception e) {
                    Logger.e("AppData", "exception in handlemsg : " + e.toString());
                }
            }
        } else {
            if (msg.what == 10005 && msg.obj instanceof String) {
                handleInfoStructureResponse((String) msg.obj);
            }
            if (msg.what == 102) {
                try {
                    if (!StringUtils.isEmpty(AppLog.getSessionKey())) {
                        Activity activity = getCurrentActivity();
                        if (activity != null) {
                            CategoryManager.getInstance(activity).refreshIfNeeded();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            if (msg.what == 108) {
                try {
                    AikanUiConfig.getInstance().updateFromJson((JSONObject) msg.obj);
                } catch (Throwable ignored) {
                }
            }
            super.handleMsg(msg);
        }
    }

    /**
     * Keeps the multi-window flag in memory and writes it to prefs at once.
     */
    public void setVivoMultiWindow(int vivoMultiwindow) {
        if (PatchProxy.isSupport(new Object[]{new Integer(vivoMultiwindow)}, this, changeQuickRedirect, false, 6072, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(vivoMultiwindow)}, this, changeQuickRedirect, false, 6072, new Class[]{int.class},
                    void.class);
        } else {
            this.isVivoMultiwindow = vivoMultiwindow;
            SharedPreferences.Editor editor = getSettingsPrefs(appContext).edit();
            editor.putInt("is_vivo_multiwindow", this.isVivoMultiwindow);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    /**
     * Starts subscriptions and the network configuration; an Activity context is passed to the
     * network setup as true.
     */
    public void initDelayed(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6096, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6096, new Class[]{Context.class},
                    void.class);
        } else {
            SubscribeManager.init(context);
            onInitialized();
            TTNetConfigManager.getInstance(context).tryInit(context instanceof Activity);
            Logger.d("Appdata-tryInitCanDelayed");
        }
    }

    /**
     * A new host replaces the old one, stamps its time and flags settings for saving; the sender
     * is then enabled for a non-empty host and disabled for an empty one, even when the host did
     * not change.
     */
    public void setEventSenderHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 6052, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 6052, new Class[]{String.class}, void.class);
        } else {
            if (host != null && !host.equals(this.eventSenderHost)) {
                this.eventSenderHost = host;
                eventSenderHostRecordTime = System.currentTimeMillis();
                settingsChanged = true;
            }
            if (StringUtils.isEmpty(host)) {
                disableEventsSender();
            } else {
                enableEventsSender();
            }
        }
    }
    private int hwMode;

    private boolean refreshTaskRunning = false;

    private boolean allowRefresh = true;

    public void setFeedScrolling(boolean feedScrolling) {
        this.feedScrolling = feedScrolling;
    }

    public void setLazyLoad(boolean isForeground) {
        this.foreground = isForeground;
    }

    /**
     * Devices that ParseUtils.isAllowedDevice accepts use the local player IP switch.
     */
    public boolean notifyPendingStatus() {
        if (ParseUtils.isAllowedDevice()) {
            return isEnabled;
        }
        // read the setting once and keep it
        if (!isLocked) {
            isRestored = getAppSettings().isTTPlayerIPEnable();
            isLocked = true;
        }

        return isRestored;
    }

    /**
     * Saved with commit rather than apply, so the write finishes before the method returns.
     */
    public void setLoginDlgOk(boolean isLoginDlgOk) {
        this.loginDlgOk = isLoginDlgOk;
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("login_dlg_ok", loginDlgOk);
        IoUtils.commit(editor);
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    /**
     * Keeps a non-null host that differs from the stored one; getEventsHost returns it.
     */
    public void setPendingSchema(final String eventsHost) {
        if (eventsHost != null && !eventsHost.equals(eventsHostBackup)) {
            this.eventsHostBackup = eventsHost;
        }
    }

    public void setPushDlgOk(boolean isPushDlgOk) {
        this.pushDlgOk = isPushDlgOk;
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("push_dlg_ok", pushDlgOk);
        IoUtils.commit(editor);
    }

    public Article getCachedItem(String itemKey) {
        if (feedCache != null) {
            return feedCache.get(itemKey);
        }
        return null;
    }

    /**
     * Marks the key for upload and for saving, and records that the user set the switch so the
     * server's value no longer applies.
     */
    public void setPermanent(boolean enable) {
        changedSettingKeys.add("permanent");
        this.permanentNotifyEnable = enable;
        this.hasPermanentNotifyKey = true;
        this.settingsChanged = true;
    }

    /**
     * Returns favorFirstUnlogin.
     */
    public boolean isShowNotification() {
        return favorFirstUnlogin;
    }

    public void removeCachedItem(String key) {
        if (feedCache != null && key != null) {
            feedCache.remove(key);
        }
    }

    public void setAllowRefresh(boolean a) {
        this.allowRefresh = a;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    /**
     * Gives the unlogged favor tip flag only when the A/B settings ask for the tip on first favor.
     */
    public boolean isLoginTipEnabled() {
        if (getAbSettings().shouldShowLoginTipWhenFirstFavor()) {
            return unloginFaverFirst;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for no app context, an empty key or an unset key.
     */
    public int getIntPref(String key) {
        if (appContext != null && !StringUtils.isEmpty(key)) {
            SharedPreferences sp = getSettingsPrefs(appContext);
            return sp.getInt(key, 0);
        }
        return 0;
    }

    /** The extra text that the page set for the next report (setExtraParams); empty when none was set. */
    public String getSourceName() {
        return sourceName != null ? sourceName : "";
    }

    /**
     * 保存有改动的设置；immediately 为 true 时保存全部设置
     */
    @Override
    public void putChangedSettings(boolean immediately) {
        super.putChangedSettings(immediately);

        // With no changed keys and no forced save, nothing beyond the base class is written. A
        // null changedSettingKeys is only reached here when immediately is true.
        if (!immediately && (changedSettingKeys == null || changedSettingKeys.isEmpty())) {
            return;
        }
        // Each setting is sent when forced or when its key was marked changed. Booleans are
        // sent as 1/0 ints.
        if (immediately
                || changedSettingKeys.contains("font_size")) {
            // Each setting is added through addSettingItem, which the base class defines.
            addSettingItem("font_size", fontSize);
        }
        if (immediately
                || changedSettingKeys.contains("comment_mode")) {
            addSettingItem("comment_mode", commentMode);
        }
        if (immediately || changedSettingKeys.contains("refresh_mode")) {
            addSettingItem("refresh_mode", refreshMode);
        }
        if (immediately || changedSettingKeys.contains("flow_mode")) {
            addSettingItem("flow_mode", flowMode);
        }
        if (immediately
                || changedSettingKeys.contains("switch_domain")) {
            addSettingItem("switch_domain", switchDomain ? 1 : 0);
        }
        if (immediately || changedSettingKeys.contains("permanent")) {
            addSettingItem("permanent", permanentNotifyEnable ? 1 : 0);
        }
        if (immediately || changedSettingKeys.contains("keep_notification")) {
            // keep_notification carries isAbEnabled.
            addSettingItem("keep_notification", isAbEnabled ? 1 : 0);
        }
        if (immediately || changedSettingKeys.contains("back_refresh")) {
            addSettingItem("back_refresh", backRefresh ? 1 : 0);
        }
    }

    /**
     * Returns loginCommentFirst.
     */
    public boolean isShowTips() {
        return loginCommentFirst;
    }

    /**
     * Returns js_actlog_url.
     */
    @Override
    public String getPlatformTag() {
        return jsActlogUrl;
    }

    public boolean isHwMode() {
        return hwMode == 1;
    }

    @Override
    public String transformUrl(final String url) {
        // Adds the day or night mode parameter to every URL this object transforms.
        return UriParamUtils.appendDayModeParam(url, isNightMode());
    }

    /**
     * -1 marks a logged-in user and the current time marks a logged-out one; committed at once.
     */
    public void setLoginTipTime(boolean unlogin) {
        cacheTime = unlogin ? -1 : System.currentTimeMillis();
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("show_login_tip", cacheTime);
        IoUtils.commit(editor);
    }

    /**
     * Needs the push dialog not yet accepted, no messages waiting and the count below its maximum,
     * plus both intervals passed. Days become milliseconds in long arithmetic, so 7 days are
     * 604,800,000 ms.
     */
    public boolean shouldShowPushDlg() {
        if (!pushDlgOk
                && !MessageManager.getInstance().hasMessages()
                && pushDlgShowCount < pushDlgShowMax) {
            long current = System.currentTimeMillis();
            if (current - pushDlgShowLast > (long) pushDlgShowInterval * 24 * 3600 * 1000
                    /** milliseconds **/
                    && current - perDlgShowLast > (long) perDlgShowInterval * 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    public String getExtraParam(String key) {
        return extraParams.get(key);
    }

    /**
     * Only a real change marks the key and flags settings for saving.
     */
    public void setBackRefresh(boolean backRefresh) {
        if (backRefresh != this.backRefresh) {
            changedSettingKeys.add("back_refresh");
            this.backRefresh = backRefresh;
            this.settingsChanged = true;
        }
    }

    /**
     * The same count and interval checks as shouldShowPushDlg, but the gate is a notification
     * status of 0 rather than the accepted flag and messages.
     */
    public boolean shouldShowPushGuide() {
        int status = NotificationUtils.getStatus(appContext);
        Logger.d("push_guide", "status:" + status);
        Logger.d("push_guide", "count:" + pushDlgShowCount + "   " + pushDlgShowMax);
        if (status == 0 && pushDlgShowCount < pushDlgShowMax) {
            long current = System.currentTimeMillis();
            if (current - pushDlgShowLast > (long) pushDlgShowInterval * 24 * 3600 * 1000 /** milliseconds **/
                    && current - perDlgShowLast > (long) perDlgShowInterval * 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates stored items and the login flag; a logged-in account stores -1 as the login tip
     * time. When updateLoginState reports a different account, tip entries are reset and the
     * article database is cleared so the new account sees no old state.
     */
    @Override
    public void onAccountRefresh(boolean succ, int source) {
        super.onAccountRefresh(succ, source);
        UpdateItemManager.getInstance(appContext).refreshUserState(succ, source);

        // 登录状态变更刷新
        boolean isLogin = this.accountLoggedIn;
        accountLoggedIn = SpipeData.getInstance().isLogin();
        if (accountLoggedIn) {
            setLoginTipTime(true);
        }

        if (updateLoginState()) {
            resetCacheEntries();
            ArticleDBHelper.getInstance(appContext).clear();
        }
    }

    /**
     * Reads image_type from push_guide_dlg_args; empty or malformed JSON gives 0.
     */
    public int getImageType() {
        int imageType = 0;
        if (!TextUtils.isEmpty(pushGuideDlgArgs)) {
            try {
                JSONObject args = new JSONObject(pushGuideDlgArgs);
                imageType = args.optInt("image_type", 0);
                Logger.d("push_guide", "type : " + imageType);
                return imageType;
            } catch (JSONException e) {
                Logger.e("push_guide", e.getMessage(), e);
            }
        }
        return 0;
    }

    /**
     * Recomputes only for ignoreCache or a cached -1 and keeps the result in adPosition. In a
     * local test environment the video feed switch decides; otherwise slot 1 gives 0 and any other
     * slot gives 1.
     */
    public int resolveState(boolean ignoreCache) {
        int cache = adPosition;
        if (ignoreCache || cache == -1) {
            if (isLocalTestEnv()) {
                cache = isVideoFeedOn() ? 1 : 0;
            } else {
                cache = getConfigVersion() == 1 ? 0 : 1;
            }

            adPosition = cache;
        }
        return cache;
    }

    /**
     * Committed at once, so the count survives a crash right after the dialog.
     */
    public void incrementPushDlgShowCount() {
        pushDlgShowCount++;
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("push_dlg_show_count", pushDlgShowCount);
        IoUtils.commit(editor);
    }

    public void removeExtraParam(String key) {
        extraParams.remove(key);
    }

    /**
     * Nothing is fetched while the push dialog may not show; the fetch runs on a named thread.
     */
    public void startInterestFetch() {
        if (!shouldShowPushDlg()) {
            return;
        }
        // refetch when nothing is cached or the cached text is older than five days
        if (StringUtils.isEmpty(pushInterestText) || System.currentTimeMillis() > pushInterestPullLast + 432000000L) {
            DescFetchTask task = new DescFetchTask(this);
            NamedThread thread = new NamedThread(task, "push_interest", true);
            thread.start();
        }
    }

    /**
     * isScrolling becomes true only on the very first click that asks for a refresh; the click
     * time is committed at once.
     */
    public void recordVideoTabClick(boolean doRefresh) {
        isScrolling = lastClickVideoTabTime <= 0 && doRefresh;
        lastClickVideoTabTime = System.currentTimeMillis();
        SharedPreferences sp = getSettingsPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_click_video_tab_time", lastClickVideoTabTime);
        IoUtils.commit(editor);
    }

    public String getInterestTags() {
        return pushInterestText;
    }

    /**
     * Fetches one category tip off the main thread and finishes on it; a failed fetch is swallowed
     * and the item is still returned, so onPostExecute always cleans up.
     */
    class RefreshTask extends AsyncTask<CachedItem, Integer,
            CachedItem> {
        @Override
        protected CachedItem doInBackground(CachedItem... params) {
            CachedItem inItem = null;
            if (params != null && params.length > 0) {
                inItem = params[0];
            }
            if (inItem == null) {
                return null;
            }
            try {
                ArticleQueryTask.fetchCategoryTip(appContext,
                        inItem);
            } catch (Throwable e) {
            }

            return inItem;
        }

        @Override
        protected void onPostExecute(CachedItem item) {
            // The in-flight flag is cleared before removeItem, so the reportLastItem call inside
            // can start the next request.
            hasLogin = false;
            removeItem(item);
            refreshTaskRunning = false;
        }
    }

    /**
     * Null when no feed view was set or it has been collected.
     */
    public FeedView getFeedFragment() {
        return feedFragmentRef == null ? null : feedFragmentRef.get();
    }

    public Activity getActivity() {
        FeedView fragment = getFeedFragment();
        return fragment == null ? null : fragment.getActivity();
    }

    /**
     * Set when a setting changed in memory; handleActivityPause writes all settings then.
     */
    private boolean settingsChanged;
    /**
     * Session and foreground tracking in onActivityResumed.
     */
    private boolean trackActivityLifecycle = true;

    /**
     * The flag is cleared before persisting, and the method always returns false.
     */
    @Override
    public boolean handleActivityPause(Activity activity) {
        if (settingsChanged) {
            settingsChanged = false;
            persistSettings(activity);
        }
        return false;
    }

    /**
     * True until the first resume of the main screen has finished (checkResumeTasks).
     */
    private boolean isFirstResume(Activity activity) {
        return firstStart;
    }

    /**
     * The base init with the activity, so the version code is recorded on the first resume.
     */
    private void initOnFirstResume(Activity activity) {
        initIfAllowed(activity);
    }

    /**
     * Runs last on each resume of the main screen and ends the first-resume state.
     */
    private void checkResumeTasks() {
        firstStart = false;
    }

    /**
     * A feed screen came to the front: a pending locate prompt is shown on it.
     */
    private void onFeedActivityResumed(Activity activity) {
        handlePendingAction(activity);
    }

    /**
     * The delayed part of the init waits for the first feed only on the splash and feed screens.
     */
    private boolean shouldDelayInit(Activity activity) {
        return isSplashOrFeedActivity(activity);
    }

    /**
     * The app is in the foreground again: the log gate and the config are refreshed.
     */
    private void onSessionResume(Activity activity) {
        onAppStateChanged(true);
    }

    /**
     * The splash screen asks for no market rating.
     */
    private boolean isExcludedActivity(Activity activity) {
        return activity instanceof AbsSplashActivity;
    }

    /**
     * The splash work of tryInitOnSplash: a first install is counted as an upgrade check.
     */
    private void initOnSplash() {
        tryCategoryTabAb(appContext);
        trySearchIconAbTest(appContext);
    }

    // ---- Members that the feed, detail, video, search and settings screens call. Switches the
    // server sends are read from the settings store under their keys; the rest is run-time state.

    public volatile boolean detailSlideLoaded = false;
    public volatile boolean detailSlideLoading = false;
    public volatile boolean slideFeedRequested = false;
    public final HashMap<String, CellState> cellStates = new HashMap<>();
    /**
     * Per-city flags; a null city is stored under "".
     */
    private final HashMap<String, Integer> feedFlags = new HashMap<>();
    private WeakReference<Context> mainContextRef;
    private Article playingArticle;
    private long currentVideoGroupId;
    private long currentVideoItemId;
    private long lastReadGroupId;
    private long lastClickedItemId;
    private boolean firstFeedRequest = true;
    private boolean interacted;
    private boolean detailShown;
    /**
     * One flag behind isAllowMobilePlay and isMobileNetworkPlayAllowed, set by all five mobile
     * play setters below.
     */
    private boolean mobilePlayAllowed;
    private String imageInfo;
    private String mutableField;
    private long enterDetailType;
    private boolean feedSlideable;
    private String debugServer;
    private String debugValue;
    private long lastQuickLaunchTime;
    private long lastAiTime;
    private long lastRepinTime;
    private long loginDialogLastShown;

    /**
     * Reads search_count through getIntPref, so 0 when unset.
     */
    public int getSearchCount() {
        return getIntPref("search_count");
    }

    /**
     * After the welcome step the splash screen asks for the pending location prompt.
     */
    public void initSplashCheck(BaseSplashActivity activity) {
        handlePendingAction(activity);
    }

    public void attachMainContext(Context context) {
        mainContextRef = new WeakReference<>(context);
    }

    /**
     * Runs loadSettings again over the current prefs, overwriting in-memory values with stored
     * ones.
     */
    public void loadFeedSettings() {
        loadSettings(getSettingsPrefs(appContext));
    }

    public void startDelayedTasks() {
        onDelayedInit();
    }

    public void checkUploadContacts(long control) {
        // The upload itself is started by the main screen when control is above the uploaded
        // version; a control of 0 or less clears the uploaded version.
        if (control <= 0 && getLastTimeStamp() > 0) {
            scheduleAlert(0L);
        }
    }

    /** The offline web packages' access key from the server settings; empty (no offline packages) until one is set. */
    public String getGeckoAccessKey() {
        return getSettingsPrefs(appContext).getString("gecko_access_key", "");
    }

    public void refreshResumeState() {
        isRestored = false;
    }

    public void checkSessionState() {
        onAppStateChanged(true);
    }

    /**
     * How long a paused feed keeps its place, in milliseconds; 0 lets the caller use its default.
     */
    public long getRestoreTimeout() {
        // Seconds from category_force_stream_interval times 1000; for example 30 gives 30,000.
        return categoryForceStreamInterval * 1000L;
    }

    public boolean isNightModeToggled() {
        return ThemeDialogs.isNightMode();
    }

    public boolean isDownloadServiceEnabled() {
        return isAllowInsideDownloadManager();
    }

    /**
     * Returns refreshAdDisable.
     */
    public boolean isFirstLaunchDone() {
        return this.refreshAdDisable;
    }

    /**
     * Reads current_tab_id through getIntPref, 0 when unset.
     */
    public int getCurrentTabId() {
        return getIntPref("current_tab_id");
    }

    /**
     * Returns getLastFeedCategory, which gives localCityName.
     */
    public String getCurrentTabName() {
        return getLastFeedCategory();
    }

    public boolean isGuideEnabled() {
        return getGuideCount() < 3;
    }

    /**
     * The switches read through getIntPref below are true only when their stored value is above 0.
     */
    public boolean isShortTimeoutEnabled() {
        return getIntPref("short_timeout_enabled") > 0;
    }

    /** Server switch: share-style video cards get the repin bar (FeedCellViewHolder layout 1). */
    public boolean isNewLayout() {
        return getIntPref("video_card_new_layout") > 0;
    }

    public BaseApplication getApp() {
        return (BaseApplication) BaseApplication.getInstance();
    }

    public int getFeedFlag(String city) {
        Integer flag = feedFlags.get(city == null ? "" : city);
        return flag == null ? 0 : flag;
    }

    public void setFeedFlag(String city, int flag) {
        feedFlags.put(city == null ? "" : city, flag);
    }

    public boolean isEtStatusEnabled() {
        return getIntPref("et_status_enabled") > 0;
    }

    /**
     * Static, but it needs the registered singleton and throws while none exists.
     */
    public static int getRetryConnectMode() {
        return getInstance4().getIntPref("retry_connect_mode");
    }

    /**
     * True until setFirstFeedRequest(false) is called.
     */
    public boolean isColdStart() {
        return firstFeedRequest;
    }

    public void setFirstFeedRequest(boolean first) {
        this.firstFeedRequest = first;
    }

    public boolean isVideoTabMainEntrance() {
        return videoOntab == 1;
    }

    public void setImageInfo(String info) {
        this.imageInfo = info;
    }

    public void setMutableField(String field) {
        this.mutableField = field;
    }

    public void setEnterDetailType(long type) {
        this.enterDetailType = type;
    }

    public void setFeedSlideable(boolean slideable) {
        this.feedSlideable = slideable;
    }

    /**
     * Returns getCardCount, the server's video preloading size.
     */
    public int getVideoCount() {
        return getCardCount();
    }

    public void setLastQuickLaunchTime(long time) {
        this.lastQuickLaunchTime = time;
    }

    /**
     * The repin and share variants all return isShareWhenFavor from the base class.
     */
    public boolean isRepinSyncEnabled() {
        return isShareWhenFavor();
    }

    public void onEnterUpdateDetail() {
        incrementViewCount();
    }

    public boolean hasCountW() {
        return commentLoadMultiTab > 0;
    }

    public boolean isCommentPreloadEnabled() {
        return commentLoadMultiTab > 0;
    }

    /**
     * Returns canShowLoginDialog for the given type.
     */
    public boolean notifyStatusListener(int status) {
        return canShowLoginDialog(status);
    }

    /**
     * Also moves the stored login and per-dialog times through setLoginDlgShowLast.
     */
    public void setLoginDialogLastShown(long time) {
        this.loginDialogLastShown = time;
        setLoginDlgShowLast(time);
    }

    public void recordLoginDialogShown(int type) {
        incrementLoginDlgShowCount(type);
    }

    public void setLoginTipEnabled(boolean enabled) {
        setUnloginFaverFirst(enabled);
    }

    /**
     * Returns discoverUrl.
     */
    public String getSearchKeyword() {
        return discoverUrl;
    }

    /**
     * Returns lastAiTime as set by setLastAiTime.
     */
    public long getLastLaunchTime2() {
        return lastAiTime;
    }

    /**
     * Reads search_idle_timeout with 1800 as the default.
     */
    public long getIdleTimeout() {
        return getSettingsPrefs(appContext).getLong("search_idle_timeout", 1800L);
    }

    public void setLastAiTime(long time) {
        this.lastAiTime = time;
    }

    public void setAllowPlayOnMobileNet(boolean allow) {
        this.mobilePlayAllowed = allow;
    }

    public boolean isAllowMobilePlay() {
        return mobilePlayAllowed;
    }

    public void setNetAlertConfirmed(boolean confirmed) {
        this.mobilePlayAllowed = confirmed;
    }

    public void setMobileAlertConfirmed(boolean confirmed) {
        this.mobilePlayAllowed = confirmed;
    }

    public void setMobileNetAllowed(boolean allowed) {
        this.mobilePlayAllowed = allowed;
    }

    public void setAllowPlayWithoutWifi(boolean allowed) {
        this.mobilePlayAllowed = allowed;
    }

    public boolean isMobileNetworkPlayAllowed() {
        return mobilePlayAllowed;
    }

    public void setDetailShown(boolean shown) {
        this.detailShown = shown;
    }

    /**
     * Returns the resize web view switch.
     */
    public boolean isDetailCodeEnabled() {
        return resizeWebView != 0;
    }

    public int getLargeImageDialogShowCount() {
        return getIntPref("large_image_dialog_show_count");
    }

    /**
     * Stores through saveIntPref, which skips negative counts.
     */
    public void setLargeImageDialogShowCount(int count) {
        saveIntPref("large_image_dialog_show_count", count);
    }

    public boolean isUrlEditEnabled() {
        return isDebugMode();
    }

    public void setInteracted(boolean interacted) {
        this.interacted = interacted;
    }

    public boolean hasSearchTabs() {
        return lastReadRefresh > 0;
    }

    /**
     * Reads favorite_auto_login with true as the default; the setter writes with putBoolean2.
     */
    public boolean isFavoriteAutoLoginEnabled() {
        return getSettingsPrefs(appContext).getBoolean("favorite_auto_login", true);
    }

    public void setFavoriteAutoLoginEnabled(boolean enabled) {
        putBoolean2("favorite_auto_login", enabled);
    }

    public boolean isFavoriteLoginBannerEnabled() {
        return isLoginTipEnabled();
    }

    public boolean isLastReadDockerEnabled() {
        return getIntPref("last_read_docker_enabled") > 0;
    }

    /**
     * Returns isTaobaoSdkEnabled from the base class.
     */
    public boolean isJdSdkEnabled() {
        return isTaobaoSdkEnabled();
    }

    public void setLastRepinTime(long time) {
        this.lastRepinTime = time;
    }

    public boolean isShareRepinEnabled() {
        return isShareWhenFavor();
    }

    public boolean isRepinShareEnabled() {
        return isShareWhenFavor();
    }

    public void setShowLoginTip(boolean show) {
        setUnloginFaverFirst(show);
    }

    public boolean isSubChannelBarEnabled() {
        return showLiteSubentranceList == 1;
    }

    public String getPushRemindText() {
        return getInterestTags();
    }

    public Article getCurrentVideoArticle() {
        return playingArticle;
    }

    public void setPlayingArticle(Article article) {
        this.playingArticle = article;
    }

    public boolean isWideVideoMode() {
        return getIntPref("wide_video_mode") > 0;
    }

    /**
     * The key is last_category_key_ followed by the category; null when unset.
     */
    public String getLastCategoryKey(String category) {
        return getSettingsPrefs(appContext).getString("last_category_key_" + category, null);
    }

    public boolean isShowAbstract() {
        return getIntPref("feed_show_abstract") > 0;
    }

    public void recordItem(long groupId) {
        this.lastClickedItemId = groupId;
    }

    /**
     * Only the group id is kept; the item id is not stored.
     */
    public void recordItemClick(long groupId, long itemId) {
        this.lastClickedItemId = groupId;
    }

    public void recordItemClick(long itemId) {
        this.lastClickedItemId = itemId;
    }

    public void markRead(long groupId) {
        this.lastReadGroupId = groupId;
    }

    public void setCurrentVideo(long groupId, long itemId) {
        this.currentVideoGroupId = groupId;
        this.currentVideoItemId = itemId;
    }

    /**
     * Returns isUpdateIntervalExpired, five minutes since the last update.
     */
    public boolean isNetworkCheckDue() {
        return isUpdateIntervalExpired();
    }

    /**
     * Returns getLocationCity, the current city name.
     */
    public String getLastUrl() {
        return getLocationCity();
    }

    public void setDebugServer(String server) {
        this.debugServer = server;
    }

    public void setDebugValue(String value) {
        this.debugValue = value;
    }

    public boolean isHidePlayIconOnPatch() {
        return getIntPref("hide_play_icon_on_patch") > 0;
    }

    /**
     * Retry count and delay come from the base class's video play retry values.
     */
    public int getVideoRetryMaxCount() {
        return getVideoPlayRetryPolicy();
    }

    public int getVideoRetryDelaySeconds() {
        return getVideoPlayRetryInterval();
    }

    /**
     * Returns isAdShown, the video IPv6 switch.
     */
    public boolean isIpv6First() {
        return isAdShown();
    }

    public boolean isShowDebugInfo() {
        return isDebugMode();
    }

    /**
     * These wrappers return other checks under short names; for example isFeatureC1On gives
     * hasBadges and isFeatureGOn gives hasRedirect.
     */
    public boolean hasStateHx() {
        return isFullscreenEnabled();
    }

    public boolean isStateHiTwo() {
        return isModeTwo();
    }

    public boolean isAbFeatureEnabled() {
        return hasFeatureFlag();
    }

    public boolean isFeatureEOn() {
        return isVideoFeedOn();
    }

    public boolean isFeatureFOn() {
        return hasPriority();
    }

    public boolean isFeatureC1On() {
        return hasBadges();
    }

    public boolean isFeatureC3Blocked() {
        return isBlockedFeature();
    }

    public boolean isFeatureC3On() {
        return hasBanners();
    }

    public boolean isFeatureGOn() {
        return hasRedirect();
    }

    /**
     * Per-key last-read switches filled by parseHotsoonConfig.
     */
    public final HashMap<String, Boolean> lastReadEnabledMap = new HashMap<>();
    /**
     * Time until which each category's tip is suppressed, set by setCategoryTipTime.
     */
    private final HashMap<String, Long> categoryTipTimes = new HashMap<>();
    private boolean needSilenceRefresh;

    /**
     * The prompt text is the tip of a category once its last tip has run out.
     */
    public String getCategoryTip(String category, boolean useTabTip, boolean onLockedEvent, boolean lazyRequest) {
        // Only the suppression time is checked; for example a time 5 minutes ahead gives null.
        // After that the same promptText is returned for every category, and the other parameters
        // do not change the result.
        Long until = categoryTipTimes.get(category);
        if (until != null && System.currentTimeMillis() < until) {
            return null;
        }
        return getPromptText();
    }

    public void setCategoryTipTime(String category, long time) {
        categoryTipTimes.put(category, time);
    }

    /** Whether the category was fresh when its silent refresh started. */
    public boolean categoryFreshBeforeRefresh;
    /** Each category's last load time (server time), recorded after a feed load. */
    private final HashMap<String, Long> itemDurations = new HashMap<>();

    public void setCategoryFreshBeforeRefresh(boolean fresh) {
        categoryFreshBeforeRefresh = fresh;
    }

    public void setItemDuration(String category, long lastLoadTime) {
        itemDurations.put(category, lastLoadTime);
    }

    public int getCategoryTipDuration() {
        return categoryTipDuration;
    }

    public int getVideoAutoPlayMode() {
        return adRefreshPolicy;
    }

    public boolean isPostStateCallbackEnabled() {
        return getIntPref("post_state_callback_enabled") > 0;
    }

    /**
     * A category is fresh while its last load is within its cache duration (or category_refresh_interval).
     */
    public boolean isCategoryFresh(String category) {
        return isRequestThrottled(category);
    }

    /**
     * True when a silent refresh was requested or the background time exceeded the silence
     * interval.
     */
    public boolean canSilenceRefresh() {
        return needSilenceRefresh || isSilenceExpired();
    }

    public void setNeedSilenceRefresh(boolean need) {
        this.needSilenceRefresh = need;
    }

    public AppSettings2 getLogSettings() {
        return SingletonRegistry.getInstance(AppSettings2.class);
    }

    public int getArticleCommentMaxTextLength() {
        return articleCommentMaxTextLength;
    }

    public String getArticleCommentTooLongTips() {
        return articleCommentTooLongTips;
    }

    // Members that the video, profile, project-mode and device-info screens call on the app data
    // under the names AppHolder / ArticleAppData.

    /** A video definition the user chose (multi-resolution on); getVideoUrl answers it. */
    public boolean hasVideoDefinitionPreference() {
        return getAbSettings().isVideoMultiResolutionEnabled() && !TextUtils.isEmpty(currentCategory);
    }

    /**
     * Reads the detail video cache switch from AppSettings.
     */
    public boolean isVideoCacheEnabled() {
        return getAppSettings().isTTDetailVideoCacheEnable();
    }

    /** The video cache preloads under the app id. */
    public int getPreloadAppId() {
        return getCommonAppData().getAid();
    }

    /**
     * Null while there is no app context.
     */
    public String getBundleId() {
        return appContext != null ? appContext.getPackageName() : null;
    }

    /** Host:port of a test server that the project-mode screen sets; empty for none. */
    public String getDebugHostPort() {
        return appContext != null ? getSettingsPrefs(appContext).getString("debug_host_port", "") : "";
    }

    /**
     * Writes only when an app context exists; the value is applied asynchronously.
     */
    public void setDebugHostPort(String hostPort) {
        if (appContext != null) {
            getSettingsPrefs(appContext).edit().putString("debug_host_port", hostPort).apply();
        }
    }

    /** Event tag of the page-view event the article page logs (PageTracker); empty (none logged) until set. */
    public String getTrackCategory() {
        return appContext != null ? getSettingsPrefs(appContext).getString("track_category", "") : "";
    }

    public String getTrackLabel() {
        return appContext != null ? getSettingsPrefs(appContext).getString("track_label", "") : "";
    }

    /** The page-view event's extra: the stored JSON text as an object; null when unset or not JSON. */
    public JSONObject getTrackExtra() {
        // Text that is not JSON gives null rather than an exception.
        String extra = appContext != null ? getSettingsPrefs(appContext).getString("track_extra", "") : "";
        try {
            return StringUtils.isEmpty(extra) ? null : new JSONObject(extra);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A folder (root of js/ and css/) that replaces the article template on debug channels; empty for none. */
    public String getDebugTemplateDir() {
        return appContext != null ? getSettingsPrefs(appContext).getString("debug_template_dir", "") : "";
    }

    /** App-wide flag a detail page sets while it is open and clears when it closes. */
    public void setFlagU(boolean flagU) {
        this.flagU = flagU;
    }

    /**
     * Opens the profile with the user id, entry type and swipe option; userName and avatarUrl are
     * not passed on.
     */
    public void openUserProfile(Context context, long userId, String userName, String avatarUrl,
                                String enterType, boolean useSwipe) {
        com.ss.android.article.common.module.c.ProfileIntentBuilder.create(context).setUserId(userId)
                .setSource(enterType).setUseSwipe(useSwipe).start();
    }
}
