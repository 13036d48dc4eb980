package com.ss.android.article.base.app;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.ActionListener;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailFetcher;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.listener.LocateListener;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.device.PerfTrace;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application-wide settings holder. loadSettings copies persisted preferences into fields and
 * pushes some of them into static state of other classes.
 */
public class AppData extends BaseAppData implements ActionListener, ShareFlagHolder, AppLog.Listener, LocateListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static String temaiUrlList;
  private static int useOkHttp = -1;
  private static boolean defaultContactConfirmed = false;
  protected int categoryTipDuration;
  protected String topSearchBarTipsStyle;
  protected int preloadCountMax;
  protected int preloadCountNormal;
  protected int preloadCountMin;
  protected String mineSellIntroduce;
  protected String essayReportOptions;
  private int posterAdClickEnabled;
  private String lastTaobaoSdkDataFeed;
  private String lastTaobaoSdkExtlogFeed;
  private String lastTaobaoSdkDataDetail;
  private String lastTaobaoSdkExtlogDetail;
  private boolean guideRefreshTimeout;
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
  private String forumSettings;
  private String wendaSettings;
  private String sendPostInputPhone;
  private int abArchitectureType;
  private int localConcernArchitectureType;
  private int enableWapProfile;
  private int enableWapReport;
  private String feedTextMaxLine;
  private int videoOntab;
  private int showDislikeTip;
  private int isVivoMultiwindow;
  private boolean refreshAdDisable;
  private long refreshAdExpireSec;
  private int pullToRefreshGuideSettingEnabled;
  private boolean hasMore;
  private int categorySlideShownCount;
  private String getConfigWordsResultJson;
  private String reportConfigWordsReqJson;
  private int refreshFlashCount;
  private int currentRefreshFlashCount;
  private int videoAutoFullScreen;
  private int pushDlgShowCount;
  private int pushDlgShowMax;
  private int pushDlgShowInterval;
  private int perDlgShowInterval;
  String pushInterestText;
  long pushInterestPullLast;
  private String pushGuideDlgArgs;
  private int lbsSyncInterval;
  private int lbsAlertInterval;
  private int lbsLocateInterval;
  private String currentCityName;
  private String slotIds;
  private String jsActlogUrl;
  private int forumPostMinTextLength;
  private int articleCommentMaxTextLength;
  private String articleCommentTooLongTips;
  private boolean picSwipeBackGuide;
  private volatile String mobileByTelecom;
  private boolean isRegistered;
  private boolean isVisible;
  private boolean isEnabled;
  private long lastTimeStamp;
  private volatile boolean feedFirstLoad;
  private volatile boolean feedPullFirstLoad;
  private String registerPageTitle;
  private String registerButtonText;
  private String loginPageTitle;
  private int detailSearchTabStyle;
  private int isRecommendSelfAllowed;
  private int enableVideoTabBubble;
  private boolean hasTopicEntryRedDot;
  private int videoRedspotFlag;
  private long videoRedspotVersion;
  private int videoShortcutFlag;
  private String loginDialogStrategy;
  private int videoAccelerometerRotation;
  private JSONObject channelControlConf;
  protected int defaultUpdateBadgeInterval = 180;
  private int resizeWebView = 1;
  private int reAddWebView = 1;
  protected boolean backRefresh = true;
  protected int refreshMode = 0;
  protected int flowMode = 0;
  protected int fontSize = 0;
  protected int commentMode = 0;
  protected long cacheTime = 0L;
  protected int clickShowLargeImage = 0;
  protected boolean hasFooter = false;
  protected int dislikeDialogCount = 0;
  protected int showIntroductionCount = 0;
  protected int launchShowCount = 0;
  protected int showLaunchLoginCount = 0;
  protected boolean hasShowFlowSplash = false;
  protected String localCityName = "";
  protected boolean switchDomain = false;
  protected int updateBadgeInterval = 0;
  protected int articleExpireSeconds = 0;
  protected boolean hackWebcoreHandler = false;
  protected boolean hackWebcoreHandlerZte = false;
  protected boolean hackWebcoreHandlerAll = false;
  protected boolean disableArticleInfoLayer = false;
  protected String articleHostList = "";
  protected String answerHostList = "";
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
  protected int lastReadRefresh = 1;
  protected int useOldParseJsonStyle = 0;
  protected String writeCommentHint = null;
  protected int settingFlags = 0;
  protected int searchButtonSettingEnabled = 0;
  protected int searchResultSource = 0;
  protected int categoryTabWhiteStyleEnabled = 0;
  protected int commentLoadMultiTab = 0;
  protected int buttonRefreshSetByUser = -1;
  protected int allowDxwidget = 0;
  protected int maxImpressionCount = -1;
  protected boolean firstOffline = true;
  protected long appActivityViewCursor = 0L;
  protected int allowAppActivity = 0;
  protected int showListDigg = 1;
  protected long discoverPageRefreshSeconds = 10800L;
  protected long discoverPageLastRefreshTime = 0L;
  private int detailReportType = -1;
  private String detailReportText = "";
  private int essayReportType = -1;
  private String essayReportText = "";
  private long entryGroupSyncTime = 0L;
  private String discoverUrl = "";
  private int lazyLoadPolicy = 0;
  private boolean keyCloseShakeHand = true;
  private boolean useInfoStructure = true;
  private boolean hasAd = false;
  private int useTabTip = -1;
  private int searchWapMode = 1;
  private int allowPermanentNotify = 0;
  private boolean permanentNotifyEnable = false;
  private int permanentNotifyWifiRefreshInterval = 600;
  private int permanentNotifyMobileRefreshInterval = 1800;
  private int permanentNotifyReplaceInterval = 6;
  private int permanentNotifyRefreshCount = 5;
  private boolean hasPermanentNotifyKey = false;
  private int keyAllowRegistDeviceManager = 0;
  private int sharedExtendedObjectEnabled = 0;
  private int essayCommentDetailEnabled = 0;
  private int useTestEnvironment = 0;
  private String testUserName = "";
  private boolean keyHasCareConcern = false;
  private boolean keyHasFollowForum = false;
  private int enableHuoshanSandbox = 0;
  private int videoPreloadingFlag = 0;
  private int videoIsShowToast = 0;
  private int videoPreloadingSize = 0;
  private int videoUseTexture = 0;
  private int videoKeepPos = 1;
  private int keySellEntry = 0;
  private String webViewCommonQueryHostList = "[\"service-a.example\",\"service-b.example\"]";
  private boolean isWebViewCommonQueryEnable = true;
  private int architectureType = -1;
  private int testUserFlagV542 = 0;
  private int concernAbTestVersionCode = 0;
  private int trafficTrackIntervalSec = 60;
  private float webTransformDelaySecFloat = 3.0F;
  private boolean disableWebTransform = false;
  private String listUiOption = "";
  private String detailUiOption = "";
  private boolean contactDlgOk = false;
  private boolean contactUpdateFirst = true;
  private boolean contactUpdateFirstUnlogin = true;
  private boolean favorFirstUnlogin = true;
  private long contactDlgShowLast = 0L;
  private boolean loginDlgOk = false;
  private boolean unloginFaverFirst = true;
  private boolean loginCommentFirst = true;
  private long loginDlgShowLast = 0L;
  private boolean pushDlgOk = false;
  private long pushDlgShowLast = 0L;
  private long perDlgShowLast = 0L;
  private boolean isSysLocaleUpload = true;
  private boolean isBaiduLocaleUpload = true;
  private boolean isGaodeLocaleUpload = true;
  private boolean isLocaleRequestGps = false;
  private String eventSenderHost = "";
  private long eventSenderHostRecordTime = 0L;
  private int enableBaiduProfile = 1;
  protected int firstVersionCode = 0;
  private int categorySlideCount = 0;
  private boolean categorySlideCountAssigned = false;
  private int videoPlayerFlag = 0;
  private int videoPlayUseIpv6 = 0;

  @Override
  public void loadSettings(SharedPreferences paramSharedPreferences)
  {
    // When a hot patch is registered for this method, the patched code runs instead and nothing
    // below executes, so no field here is loaded by this body.
    if (PatchProxy.isSupport(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 5959, new Class[] { SharedPreferences.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 5959, new Class[] { SharedPreferences.class }, Void.TYPE);
      return;
    }
    // This mark and the one at the end bracket the whole load for performance tracing. Both are
    // skipped when the patch dispatch above returns early.
    PerfTrace.mark("AppData#loadData#Start");
    // The base class loads first, then the app and AB settings. afterLoadAppSetting runs only
    // after both loadData calls, so it sees app settings that are already loaded.
    super.loadSettings(paramSharedPreferences);
    getAppSettings().loadData(paramSharedPreferences);
    getAbSettings().loadData(paramSharedPreferences);
    getAbSettings().afterLoadAppSetting();
    getStatsHelper().loadValues(paramSharedPreferences);
    this.flowMode = paramSharedPreferences.getInt("refresh_list_pref", 0);
    this.refreshMode = paramSharedPreferences.getInt("load_image_pref", 0);
    // Only 0, 1 and 2 are accepted. Any other stored value falls back to 0.
    if ((this.refreshMode < 0) || (this.refreshMode > 2))
      this.refreshMode = 0;
    // Default font size depends on a resource flag and on large high-density screens
    boolean bool = context.getResources().getBoolean(AppResources.Bools.largeFontDefault);
    DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
    // A density of 300 dpi or more counts as high density. For example, 320 dpi gives 1 and 240
    // dpi gives 0.
    int j = localDisplayMetrics.densityDpi >= 300 ? 1 : 0;
    int i;
    // The fallback font size is 2 when the resource flag is set. It rises to 3 when the screen is
    // also high density and CommonUtils.isLargeEnough accepts its pixel size. Without the flag it
    // is 0.
    if (bool)
    {
      i = 2;
      if ((j != 0) && (CommonUtils.isLargeEnough(context, localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels)))
        i = 3;
    }
    else
    {
      i = 0;
    }
    // A stored font size always wins over the computed default. Only 0 to 3 are kept, and anything
    // else resets to 0, not to the computed default.
    this.fontSize = paramSharedPreferences.getInt("font_size_pref", i);
    if ((this.fontSize < 0) || (this.fontSize > 3))
      this.fontSize = 0;
    this.commentMode = paramSharedPreferences.getInt("list_comment_pref", 0);
    // Only 0, 1 and 2 are accepted. Any other stored value falls back to 0.
    if ((this.commentMode < 0) || (this.commentMode > 2))
      this.commentMode = 0;
    // The field is overwritten only when the key exists, so it keeps its current value (true by
    // initializer) when the key was never written.
    if (paramSharedPreferences.contains("back_refresh"))
      this.backRefresh = paramSharedPreferences.getBoolean("back_refresh", true);
    // This records whether the user's choice was ever stored, separately from the value read
    // further down, which defaults to false.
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
    // Each host list string is parsed and handed to static setters, so these loaders change for
    // the whole process. The content host list feeds both ArticleQueryTask and
    // ArticleDetailFetcher.
    ArticleQueryTask.setFullArticleHosts(parseHostList(this.articleHostList));
    ArticleQueryTask.setArticleHosts(parseHostList(this.articleContentHostList));
    ArticleDetailFetcher.setWendaHosts(parseHostList(this.answerHostList));
    ArticleDetailFetcher.setArticleHosts(parseHostList(this.articleContentHostList));
    this.categoryRefreshInterval = paramSharedPreferences.getInt("category_refresh_interval", 0);
    this.categoryTipInterval = paramSharedPreferences.getInt("category_tip_interval", 0);
    this.categoryTipDuration = paramSharedPreferences.getInt("category_tip_duration", 0);
    this.categoryForceStreamInterval = paramSharedPreferences.getInt("category_force_stream_interval", 0);
    this.openSrcWithBrowserList = paramSharedPreferences.getString("open_src_with_browser_list", "");
    // columnWidths is filled by parsing openSrcWithBrowserList as an int array, so both fields
    // always come from the same stored string.
    this.columnWidths = ParseUtils.parseIntArray(this.openSrcWithBrowserList);
    // When the key is absent this becomes 0, which replaces the field initializer value of 1.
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
    // useOkHttp is static, so this load sets it for every instance. -1 means no stored value.
    useOkHttp = paramSharedPreferences.getInt("use_ok_http", -1);
    this.locateHelper.restoreState(paramSharedPreferences);
    this.detailReportType = paramSharedPreferences.getInt("detail_report_type", -1);
    this.detailReportText = paramSharedPreferences.getString("detail_report_text", "");
    this.essayReportType = paramSharedPreferences.getInt("essay_report_type", -1);
    this.essayReportText = paramSharedPreferences.getString("essay_report_text", "");
    this.essayReportOptions = paramSharedPreferences.getString("essay_report_options", null);
    // When the key is absent this becomes an empty string, which replaces the host list given in
    // the field initializer.
    this.webViewCommonQueryHostList = paramSharedPreferences.getString("web_view_common_query_host_list", "");
    this.lazyLoadPolicy = paramSharedPreferences.getInt("lazy_load_policy", 0);
    // The fallback comes from defaultUpdateBadgeInterval, which is 180 unless something changes it
    // before this call.
    this.updateBadgeInterval = paramSharedPreferences.getInt("update_badge_interval", this.defaultUpdateBadgeInterval);
    // onInitialized runs partway through loading. Every field read after this line still holds its
    // previous value while onInitialized runs.
    onInitialized();
    // show_introduction_count is read again after onInitialized with the same key and default,
    // which overwrites any change onInitialized made to this field.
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
    // A missing key gives false, which replaces the field initializer value of true.
    this.isWebViewCommonQueryEnable = paramSharedPreferences.getBoolean("is_web_view_common_query_enable", false);
    this.permanentNotifyMobileRefreshInterval = paramSharedPreferences.getInt("permanent_notify_mobile_refresh_interval", 1800);
    this.permanentNotifyWifiRefreshInterval = paramSharedPreferences.getInt("permanent_notify_wifi_refresh_interval", 600);
    this.permanentNotifyReplaceInterval = paramSharedPreferences.getInt("permanent_notify_replace_interval", 6);
    this.permanentNotifyRefreshCount = paramSharedPreferences.getInt("permanent_notify_refresh_count", 5);
    this.keyHasCareConcern = paramSharedPreferences.getBoolean("key_has_care_concern", false);
    this.keyHasFollowForum = paramSharedPreferences.getBoolean("key_has_follow_forum", false);
    // The default is inverted from defaultContactConfirmed: true gives 0 and false gives 1. With
    // the current static value of false, an absent key yields 1.
    this.accessedContactConfirmed = paramSharedPreferences.getInt("accessed_contact_confirmed", defaultContactConfirmed ? 0 : 1);
    this.showListDigg = paramSharedPreferences.getInt("show_list_digg", 1);
    this.entryGroupSyncTime = paramSharedPreferences.getLong("last_sync_entry_group_list_time", 0L);
    this.discoverPageRefreshSeconds = paramSharedPreferences.getLong("discover_page_refresh_seconds", 10800L);
    this.discoverPageLastRefreshTime = paramSharedPreferences.getLong("discover_page_last_refresh_time", 0L);
    // The fallback text comes from a string resource, so it follows the device locale when nothing
    // is stored.
    this.mineSellIntroduce = paramSharedPreferences.getString("mine_sell_introduce", context.getString(AppResources.ArticleStrings.mineSellIntroduceDefault));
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
    // The key is read exactly as spelled here. Any writer must use the same spelling, or stored
    // counts will not be found.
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
    // The key is read exactly as spelled here. Any writer must use the same spelling, or the
    // stored flag will not be found.
    this.categorySlideCountAssigned = paramSharedPreferences.getBoolean("category_slide_count_assinged", false);
    this.pullToRefreshGuideSettingEnabled = paramSharedPreferences.getInt("pull_to_refresh_guide_setting_enabled", 0);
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
    // A stored sync time later than now is clamped to the current time. For example, a stored
    // value of now plus one hour becomes now, so checks based on elapsed time do not see a
    // negative interval.
    long l = System.currentTimeMillis();
    if (this.entryGroupSyncTime > l)
      this.entryGroupSyncTime = l;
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
    // The thresholds are derived from the string just loaded, so this call must stay after the
    // read above.
    parseThresholds(this.feedTextMaxLine);
    this.guideRefreshTimeout = paramSharedPreferences.getBoolean("guide_refresh_timeout", false);
    this.videoRedspotFlag = paramSharedPreferences.getInt("video_redspot_flag", 0);
    this.videoRedspotVersion = paramSharedPreferences.getLong("video_redspot_version", 0L);
    this.videoShortcutFlag = paramSharedPreferences.getInt("video_shortcut_flag", 0);
    this.isFinishing = paramSharedPreferences.getBoolean("video_shortcut_showed", false);
    this.finishTime = paramSharedPreferences.getLong("video_red_tip_last_version", 0L);
    this.concernDialogShown = paramSharedPreferences.getBoolean("concern_dialog_shown", true);
    this.enableBaiduProfile = paramSharedPreferences.getInt("enable_baidu_profile", 1);
    this.videoPreloadingFlag = paramSharedPreferences.getInt("video_preloading_flag", 0);
    this.videoIsShowToast = paramSharedPreferences.getInt("video_is_show_toast", 0);
    this.videoUseTexture = paramSharedPreferences.getInt("video_use_texture", 0);
    this.videoPreloadingSize = paramSharedPreferences.getInt("video_preloading_size", 0);
    this.videoKeepPos = paramSharedPreferences.getInt("video_keep_pos", 1);
    this.listUiOption = paramSharedPreferences.getString("list_ui_option", "");
    this.detailUiOption = paramSharedPreferences.getString("detail_ui_option", "");
    // temaiUrlList is static, so this load sets it for every instance.
    temaiUrlList = paramSharedPreferences.getString("temai_url_list", "");
    this.loginDialogStrategy = paramSharedPreferences.getString("login_dialog_strategy", "");
    this.videoAccelerometerRotation = paramSharedPreferences.getInt("video_accelerometer_rotation", 0);
    this.picSwipeBackGuide = paramSharedPreferences.getBoolean("pic_swipe_back_guide", false);
    // null, not an empty string, marks that no value was stored.
    this.mobileByTelecom = paramSharedPreferences.getString("mobile_by_telecom", null);
    this.isRegistered = paramSharedPreferences.getBoolean("use_ttengine", true);
    this.isVisible = paramSharedPreferences.getBoolean("use_ttplayer", true);
    this.isEnabled = paramSharedPreferences.getBoolean("ttplayer_ip", false);
    this.lastTimeStamp = paramSharedPreferences.getLong("upload_contact_version", 0L);
    this.feedFirstLoad = paramSharedPreferences.getBoolean("feed_first_load", true);
    this.feedPullFirstLoad = paramSharedPreferences.getBoolean("feed_pull_first_load", true);
    this.liteCategoryRefresh = paramSharedPreferences.getInt("lite_category_refresh", 0);
    String str = paramSharedPreferences.getString("channel_control_conf", "");
    this.showLiteSubentranceList = paramSharedPreferences.getInt("show_lite_subentrance_list", 0);
    // Nothing is parsed for an empty or missing string, and channelControlConf then keeps its
    // previous value.
    if (!StringUtils.isEmpty(str))
    {
      try
      {
        // If the JSON is malformed, the exception is only printed. channelControlConf and the
        // derived config stay as they were, and loading continues.
        this.channelControlConf = new JSONObject(str);
        // This runs only after channelControlConf has been assigned. If parseHotsoonConfig throws
        // JSONException, the new object stays stored even though the derived config was not
        // applied.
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
}
