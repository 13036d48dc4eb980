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
import com.ss.android.newmedia.activity.card.ActivityCard;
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

public class AppData extends BaseAppData implements UserActionManager.ActionListener, ShareFlagHolder,
		AppLog.ConfigUpdateListener, LocateHelper.LocateListener {

	public static ChangeQuickRedirect changeQuickRedirect2;

	private static String cachedHostRules;
	/**
	 * The value -1 marks these flags as not yet loaded.
	 */
	private static int cocosPlayGameFlag = -1;
	private static int useOkHttp = -1;
	private static long lastLaunchTime = 0L;
	private static boolean contactConfirmDefaultOff = false;
	private NetworkStateMonitor locationProvider;

	private class PackageAddedReceiver extends BroadcastReceiver {

		public static ChangeQuickRedirect changeQuickRedirect2;

		@Override
		public void onReceive(Context context, Intent intent) {
			// When a Robust patch covers this method, the call goes to the patch and the body
			// below never runs. The same guard heads every method in this class.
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
					// The data string is expected to carry an eight-character scheme prefix before
					// the package name. A null data string or a shorter one throws, and the catch
					// below swallows it, so such broadcasts are ignored.
					if ("com.storm.smart".equals(dataString.substring(8))) {
						// Once the watched package is installed, this receiver stops listening, so
						// later installs are not reported.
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
	 * Listeners are told about item changes by group id. State changes also carry whether the item
	 * is hidden.
	 */
	public static interface TimeListener {
		public void onItemChanged(long groupId);
		
		public void onItemStateChanged(long groupId, boolean isStateHide);
	}

	protected int categoryTipDuration;
	protected String mineSellIntroduce;
	protected int preloadCountMax;
	protected int preloadCountNormal;
	protected int preloadCountMin;
	protected String sourceName;
	protected List<ActivityCard> activityCards;
	protected String essayReportOptions;

	private int posterAdClickEnabled;

	private String lastTaobaoSdkDataFeed;
	private String lastTaobaoSdkExtlogFeed;
	private String lastTaobaoSdkDataDetail;
	private String lastTaobaoSdkExtlogDetail;
	private WeakReference<FeedView> feedFragmentRef;
	private String filterConfig;
	private boolean feedFragmentLoadingFlag;
	private int contactDlgShowCountAdd;
	private int contactDlgShowMaxAdd;
	private int contactDlgShowCountUpdate;
	private int contactDlgShowMaxUpdate;
	private int contactDlgShowCountFollow;
	private int contactDlgShowMaxFollow;
	private int contactDlgShowInterval;
	private int loginDlgShowCountFavor;
	private int loginDlgShowMaxFavor;
	private int loginDlgShowCountComment;
	private int loginDlgShowMaxComment;
	private int loginDlgShowInterval;
	private String detailReportText;
	private String essayReportText;
	private String userReportText;
	private int abArchitectureType;
	private int loginDlgShowInterval2;
	private DialogEventListener dialogListener;
	private int videoPreloadingFlag;
	private int videoPreloadingSize;
	private String getConfigWordsResultJson;

	private long fetchStartTime;
	private int categorySlideShownCount;
	private boolean isVivoMultiwindow;
	private int refreshFlashCount;
	private int currentRefreshFlashCount;
	private boolean videoAutoFullScreen;
	private long refreshAdExpireSec;
	private int pushDlgShowCount;
	private boolean refreshAdDisable;
	private int pushDlgShowMax;
	private String pushDlgTitle;
	private String pushDlgContent;
	private int pushDlgShowInterval;
	private int perDlgShowInterval;
	private int pushDlgStrategy;
	private int videoIsShowToast;
	private int videoUseTexture;
	private int videoKeepPos;
	private int keySellEntry;

	String pushInterestText;
	long pushInterestPullLast;

	private String lbsConfigJson;
	private int lbsSyncInterval;
	private int lbsLocateInterval;
	private int cacheIndex;
	private int lbsAlertInterval;
	private String currentCityName;
	private String locateCategoryText;
	private String jsActlogUrl;
	private String locateCategoryName;
	private int forumPostMinTextLength;
	private int articleCommentMaxTextLength;
	private String articleCommentTooLongTips;
	private boolean picSwipeBackGuide;

	private volatile String mobileByTelecom;
	private boolean isRegistered;
	private boolean isVisible;
	private boolean shouldReload;
	private long lastPackageTime;
	private volatile boolean showTip;
	private volatile boolean showBadge;
	private boolean shouldRefresh;
	private boolean isScrolling;
	private boolean hasTopicEntryRedDot;
	private boolean isFinishing;
	volatile boolean anrHijackDone;
	volatile int anrHijackMode;

	private String registerPageTitle;
	private String registerButtonText;
	private String loginPageTitle;
	private int loginDialogStrategy;
	private int activeVersion;
	private int allowDownloadBaofeng;
	private boolean permanentNotifyEnable;
	private int videoRedspotFlag;
	private long videoRedspotVersion;
	private int sendEveryItemShow;
	private String discoverUrl;
	private int mainInfoStructure;
	private int useTabTip;
	private JSONObject channelControlConf;
	volatile int nativeCrashSwitch;
	private Article currentItem;
	private volatile String cachedConfigString;

	/**
	 * Default refresh interval, apparently in seconds, just as the min and max intervals are
	 * below.
	 */
	protected int defaultRefreshInterval = 180;
	private int listMode = 1;
	private int refreshMode = 1;
	protected long lastRefreshTime = 0L;
	private ListenerList<Article> trackedArticles = new ListenerList<>();
	protected boolean hasMore = true;
	protected int flowMode = 0;
	protected int fontSize = 0;
	protected int commentMode = 0;
	protected int showDislikeTip = 0;
	protected long lastCheckTime = 0L;
	protected int displayLevel = 0;
	protected boolean isLocked = false;
	protected int launchCount = 0;
	protected int sessionCount = 0;
	protected int infoCount = 0;
	protected int cocosGameCategoryStyle = 0;
	protected boolean isRestored = false;
	protected String userCity = "";
	protected boolean feedFirstLoad = false;
	protected int liteCategoryRefresh = 0;
	protected int showLiteSubentranceList = 0;
	protected boolean feedPullFirstLoad = false;
	protected boolean feedScrolling = false;
	protected boolean foreground = false;
	protected boolean isFirstOpen = false;
	protected String shareTitleTemplate = "";
	protected String shareContentTemplate = "";
	protected String shareUrlTemplate = "";
	protected int allowPermanentNotify = 0;
	protected int hasPermanentNotifyKey = 0;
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
	private int lastVersionCode = -1;
	private int lastUpdateVersionCode = -1;
	private int lastManifestVersionCode = -1;
	private boolean isUpgraded = false;
	private boolean isNewUser = false;
	private long lastSessionTime = 0L;
	private int pendingTabIndex = -1;
	protected long accountId = -1L;
	private boolean hasLogin = false;
	LinkedHashMap<String, CachedItem> cachedItems = new LinkedHashMap<>();
	/**
	 * Small LRU cache of comment pairs keyed by id.
	 */
	InfoLRUCache<Long, CommentPair> commentCache = new InfoLRUCache<>(5, 5);
	private long lastInfoSendTime = 0L;
	private boolean allowNetworkAlert = true;
	private boolean allowLocationAlert = true;
	private int networkAlertMode = 1;
	private int networkAlertCount = 0;
	private boolean isNightMode = false;
	private int minRefreshInterval = 600;
	private int maxRefreshInterval = 1800;
	private int maxRetryCount = 6;
	private int defaultRetryCount = 5;
	private boolean isDebugMode = false;
	private int adSlotId = 0;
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
	private int videoAutoPlayFlag = 1;
	private int videoMuteMode = 0;
	// JSON array of trusted host names
	private String trustedHostsJson = "[\"host-a.example\",\"host-b.example\"]";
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

	public HashMap<String, Integer> cacheDurations = new HashMap<>();
	public HashMap<String, Boolean> hotsoonShowLastRead = new HashMap<>();

	private AppSettings appSettings = SettingsManager.obtain(AppSettings.class);
	private AbSettings abSettings = SettingsManager.obtain(AbSettings.class);
	private boolean isAbEnabled = true;
	public HashMap<Long, CellState> articleStats = new HashMap<>();
	private boolean ugcGuideShown = false;
	private boolean ugcEntryShown = false;
	private int ugcPostCount = 0;
	private int ugcDraftCount = 0;
	private int ugcEntryStyle = 0;
	public volatile boolean isLocationUploaded = false;
	public volatile boolean isLocationUploading = false;
	private boolean isAppForeground = false;
	private boolean isAppStarted = false;
	protected WeakValueCache<String, Article> feedCache = new WeakValueCache<>();
	protected WeakValueCache<String, CellRef> headerCache = new WeakValueCache<>();
	protected HashMap<String, FeedListState> feedPresenters = new HashMap<>();

	/**
	 * Timing record for one key. Everything except the key can be cleared with reset so the entry
	 * can be reused.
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
		 * The key is final and survives reset; all counters go back to zero and all strings to
		 * null.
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

	protected final HashMap<String, AppData.CacheEntry> stateMap = new HashMap<>();
	private int lastOrientation = -1;
	private boolean isOrientationLocked = false;

	private BroadcastReceiver packageReceiver = null;
	private long lastPackageCheckTime = -1L;
	long lastSyncTime = 0L;
	public final ListenerList<TimeListener> listeners;
	private JsConfigManager locateHelper;

	public AppData(AppCallbacks paramApplication, String paramString1, String paramString2) {
		super(paramApplication, paramString1, paramString2);
		// The tint colour is resolved once at construction. A theme change afterwards does not
		// update the filter.
		int i = appContext.getResources().getColor(
				R.color.tint_filter);
		this.tintFilter = new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP);

		listeners = new ListenerList<TimeListener>();
		// The command handler is registered before the rest of the setup below.
		CommandDispatcher.getInstance().register(CommandHandler.getInstance(paramApplication.getContext()));

		locateHelper = new JsConfigManager(appContext, this);
		// Version codes are loaded here, so later checks such as the version gate in saveAbTestHit
		// see the current values.
		loadVersionCodes();

		locationProvider = new NetworkStateMonitor(getApplication());
	}

	/**
	 * Maps a history type to a key suffix. Only type 1 includes the given string, so type 1 with
	 * "news" gives "_recent_news". Types not listed return null, so callers must handle that.
	 */
	private static String getHistoryKeySuffix(int paramInt, String paramString) {
		if (PatchProxy.isSupport(new Object[] { Integer.valueOf(paramInt), paramString }, null,
				changeQuickRedirect2, true, 5971, new Class[] { Integer.TYPE, String.class },
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(paramInt),
					paramString }, null, changeQuickRedirect2, true, 5971,
					new Class[] { Integer.TYPE, String.class }, String.class);
		}
		String str = null;
		switch (paramInt) {
		case 1:
			str = "_recent_" + paramString;
			break;
		case 4:
			str = "_pgc_";
			break;
		case 2:
			str = "_favor_";
			break;
		case 3:
			str = "_search_";
			break;
		case 8:
			str = "_read_history_";
			break;
		case 9:
			str = "_push_history_";
			break;
		case 11:
			str = "_detail_slide_";
			break;
		case 10:
			str = "_refresh_history_";
			break;
		}
		return str;
	}

	private void applyPendingFlag() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5961,
				new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 5961,
					new Class[0], Void.TYPE);
			return;
		}
		// Only bit 0 of the tab flags is checked. When it is set, the architecture type becomes 2
		// and the session config is reset; otherwise nothing changes.
		boolean bool = (getTabFlags() & 1) > 0;
		if (bool) {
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
		// Nothing is shown without a live activity, a non-empty city id and an existing
		// "news_local" category.
		if ((activity == null) || (StringUtils.isEmpty(location_cid))) {
			return;
		}
		CategoryManager categoryManager = CategoryManager.getInstance(activity);
		if (categoryManager.getCategory("news_local") == null) {
			return;
		}

		final LocateHelper locateHelper = new LocateHelper(activity);
		// The helper decides whether enough time has passed since earlier prompts. The dialog is
		// shown only when it agrees.
		if (locateHelper.shouldShowDialog()) {
			showLocateDialog(activity, location_cid);
		}

	}

	/**
	 * Assigns the user to an A/B bucket at most once per key. For example, with ratio 0.1 and
	 * hitValue 3, about one call in ten stores 3 and the rest store 0.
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
		SharedPreferences localSharedPreferences = localAppData.getPrefs(paramContext);
		// Entries are written only while the running version is below the given maximum version
		// code. From that version on, stored values are left as they are.
		if ((localSharedPreferences == null) || (localAppData.appVersionCode >= paramInt1)) {
			return;
		}
		int i = localSharedPreferences.getInt(paramString, -1);
		// Any stored value above zero is kept, so a user's earlier assignment survives later
		// calls. A stored 0 (a miss) or the -1 default allows a new draw.
		if (i > 0) {
			Logger.d("ab_test", "abKey:" + paramString + "; have set valid value:" + i);
			return;
		}
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		if (localEditor == null) {
			return;
		}
		boolean bool = AbTestUtils.isHit(paramFloat);
		Logger.d("ab_test", "abKey:" + paramString + "; isHit:" + bool);
		// On a miss the key is stored as 0 rather than left unset. Because only positive values
		// block a redraw, a miss can be drawn again on a later call.
		if (!bool)
			paramInt2 = 0;
		localEditor.putInt(paramString, paramInt2);
		// The edit is applied asynchronously, so a read soon after may still see the old value
		// within this process's preferences.
		IoUtils.apply(localEditor);
	}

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
		// The activity must still be alive before a dialog is attached to it.
		if ((!ActivityHelper.isAlive(activity))
				|| (StringUtils.isEmpty(location_cid))) {
			return;
		}
		LocateRecord record = LocateRecord.getInstance(activity);

		final LocateHelper locateHelper = new LocateHelper(activity);
		String msg = locateCategoryText;
		// A configured text takes priority. The resource string, filled with the city id, is the
		// fallback.
		if (StringUtils.isEmpty(msg))
			msg = activity.getString(R.string.locate_change_category_msg, new Object[] { location_cid });
		NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with no parent because the builder hosts the view as custom content.
		View content_dialog = inflater.inflate(R.layout.locate_change_dialog,
				null);
		TextView tv_alert_msg = (TextView) content_dialog.findViewById(R.id.alert_message); // 设置对话框正文

		tv_alert_msg.setText(msg);

		builder.setCustomView(content_dialog);
		builder.setCancelable(true);

		LocateChangeClickListener l = new LocateChangeClickListener(this, activity, location_cid, record);
		builder.setNegativeButton(R.string.locate_change_category_cancel, l);
		builder.setPositiveButton(R.string.locate_change_category_confirm, l);

		// The listener is kept in a field, and the handler wraps it. This keeps the listener alive
		// for as long as this object holds it.
		dialogListener = new DialogCancelListener2(this, record);
		builder.setOnCancelListener((DialogInterface.OnCancelListener) new DialogEventHandler(dialogListener));
		builder.show(); // 显示对话框

		EventLogger2.onEvent(activity, "pop", "locate_change_category_show");

		// Show, type and action times are all stamped with one clock reading. Later checks in
		// shouldShowDialog then see the same instant for each.
		long currentTime = System.currentTimeMillis();
		locateHelper.recordShowTime(currentTime);
		locateHelper.recordTypeTime(2, currentTime);
		locateHelper.recordActionTime(1, currentTime);
	}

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
		// Ids of zero or below are treated as no item, and no listener is told.
		if (paramLong <= 0) {
			return;
		}

		// Listener entries can be null, so each one is checked before it is called.
		for (TimeListener timeListener : listeners) {
			if (timeListener == null) {
				continue;
			}
			// The first flag picks the callback. When it is true, the second flag is passed on as
			// the hide state; when it is false, the second flag is ignored.
			if (paramBoolean1) {
				timeListener.onItemStateChanged(paramLong, paramBoolean2);
			} else {
				timeListener.onItemChanged(paramLong);
			}
		}
	}

	private void parseHotsoonConfig(JSONObject paramJSONObject) {
		if (PatchProxy.isSupport(new Object[] { paramJSONObject }, this, changeQuickRedirect2, false,
				5963, new Class[] { JSONObject.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramJSONObject }, this, changeQuickRedirect2,
					false, 5963, new Class[] { JSONObject.class }, Void.TYPE);
			return;
		}
		// Both maps are filled only when a "hotsoon" object is present. A missing interval is
		// stored as 0 and a missing flag as false, through the opt defaults.
		if (paramJSONObject != null) {
			JSONObject localJSONObject = paramJSONObject.optJSONObject("hotsoon");
			if (localJSONObject != null) {
				cacheDurations.put("hotsoon", localJSONObject.optInt("auto_refresh_interval"));
				hotsoonShowLastRead.put("hotsoon", localJSONObject.optBoolean("show_last_read"));
			}
		}
	}

	private void putBoolean2(String paramString, boolean paramBoolean) {
		if (PatchProxy.isSupport(new Object[] { paramString,
				Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
				false, 5933, new Class[] { String.class, Boolean.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramString,
					Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect2,
					false, 5933, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
			return;
		}
		// Unlike putBooleanIfValid, the key is not checked here and is written as given.
		SharedPreferences.Editor localEditor = getPrefs(appContext).edit();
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
		// Empty keys are skipped, so nothing is written under an empty preference name.
		if (StringUtils.isEmpty(paramString)) {
			return;
		}
		IoUtils.apply(getPrefs(appContext).edit().putBoolean(paramString, paramBoolean));
	}

	/**
	 * Syncs accountId with the current login and returns true only when it changed. Logging out
	 * sets it back to -1, and a logged-out state with an id already at or below zero reports no
	 * change.
	 */
	private boolean updateLoginState() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 5970,
				new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2,
					false, 5970, new Class[0], Boolean.TYPE);
		}
		SpipeData spipeData = SpipeData.getInstance();
		if (spipeData.isLogin()) {
			// Switching straight from one logged-in account to another also counts as a change.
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
}
