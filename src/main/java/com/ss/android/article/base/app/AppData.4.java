package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import com.bytedance.common.utility.DebugUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.feature.app.ArticleJsonFactory;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.ManifestMetaReader;
import com.ss.android.common.util.json.JsonUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.plugin.PluginInstaller;
import org.json.JSONObject;

public class AppData extends BaseAppData implements UserActionManager.ActionListener, ShareFlagHolder,
        AppLog.AppLogListener, LocateHelper.LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect2;
    
    /**
     * This field is static, so every AppData instance shares one value. -1 is the initial value
     * until it is set, and it is persisted as "use_ok_http".
     */
    private static int useOkHttp = -1;

    protected int categoryTipDuration;

    protected String topSearchBarTipsStyle;
    protected String essayReportOptions;
    protected String mineSellIntroduce;

    private int posterAdClickEnabled;

    private String lastTaobaoSdkDataFeed;
    private String lastTaobaoSdkExtlogFeed;
    private String lastTaobaoSdkDataDetail;
    private String lastTaobaoSdkExtlogDetail;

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
    private int showDislikeTip; //不感兴趣弹框提示

    //分屏显示使用
    private int isVivoMultiwindow;

    private int categorySlideCount = 0;
    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private int pullToRefreshGuideSettingEnabled;
    private int categorySlideShownCount;
    private String getConfigWordsResultJson;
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

    /**
     * Callback for timestamped item changes. onItemStateChanged also reports whether the item is
     * currently working.
     */
    public interface TimeListener {
        public void onItemChanged(long timeStamp);

        public void onItemStateChanged(long timeStamp, boolean isWorking);
    }

    private static String temaiUrlList;
    private JSONObject channelControlConf;

    private int resizeWebView = 1;
    private int reAddWebView = 1;

    protected boolean backRefresh = true;

    protected int flowMode = 0;

    protected int refreshMode = 0;
    protected int fontSize = 0;
    protected int commentMode = 0;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected int showLaunchLoginCount = 0;

    protected boolean hasShowFlowSplash = false;

    protected String localCityName = "";

    protected boolean switchDomain = false;
    protected int updateBadgeInterval = 0;
    //文章过期时间设置
    protected int articleExpireSeconds = 0;
    //hack webcore Handler
    protected boolean hackWebcoreHandler = false;
    //ZTE中fix handler
    protected boolean hackWebcoreHandlerZte = false;
    //全部的handler fix
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
    //是否可下载暴风影音插件
    protected int allowDownloadBaofeng = 1;
    protected int lastHintBaofengVersion = 0;
    //是否使用图片形式的qq分享图片
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    //发表评论输入框的提示语
    protected String writeCommentHint = null;

    //设置的flags
    protected int settingFlags = 0;

    protected int searchButtonSettingEnabled = 0;
    protected int searchResultSource = 0;
    protected int categoryTabWhiteStyleEnabled = 0;

    protected int commentLoadMultiTab = 0;
    //底tab刷新按钮被手动设置过
    protected int buttonRefreshSetByUser = -1;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;

    protected boolean firstOffline = true;

    protected long appActivityViewCursor = 0;
    protected int allowAppActivity = 0;
    protected int showListDigg = 1;

    // 预加载
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;

    /**
     * The default is 3 * 60 * 60 = 10800 seconds, which is three hours.
     */
    protected long discoverPageRefreshSeconds = 3 * 60 * 60;

    //发现页面最后更新时间
    protected long discoverPageLastRefreshTime = 0;

    private int detailReportType = -1;
    private String detailReportText = "";

    private int essayReportType = -1;
    private String essayReportText = "";

    private String discoverUrl = "";

    private int lazyLoadPolicy = 0;

    protected boolean accountLoggedIn = false;
    private boolean keyCloseShakeHand = true;
    private boolean useInfoStructure = true;
    /**
     * -1 is the initial value for these int settings, used until a value is assigned.
     */
    private int mainInfoStructure = -1;
    private int adSlotId = -1;
    private int useTabTip = -1;

    protected long accountId = -1;

    private int searchWapMode = 1;

    private int allowPermanentNotify = 0;
    private boolean permanentNotifyEnable = false;
    private int permanentNotifyWifiRefreshInterval = 600;
    private int permanentNotifyMobileRefreshInterval = 1800;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;

    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;

    private int essayCommentDetailEnabled = 0;

    private int useTestEnvironment = 0;

    private int enableHuoshanSandbox = 0;

    private String testUserName = "";

    private boolean keyHasCareConcern = false;
    private boolean keyHasFollowForum = false;

    private int videoPreloadingFlag = 0;
    private int videoIsShowToast = 0;
    private int videoPreloadingSize = 0;
    private int videoUseTexture = 0;
    private int videoKeepPos = 1;
    private int keySellEntry = 0;

    /**
     * The default host list is a JSON array string, stored unchanged as
     * "web_view_common_query_host_list".
     */
    private String webViewCommonQueryHostList = "[\"api.example\",\"web.example\"]";
    private boolean isWebViewCommonQueryEnable = true;

    private int architectureType = -1;

    /*** 测试不同版本号变更影响的字段 **/
    private int testUserFlagV542 = 0;
    private int concernAbTestVersionCode = 0;

    private int trafficTrackIntervalSec = 60;

    private float webTransformDelaySecFloat = 3.0f;
    private boolean disableWebTransform = false;
    private String listUiOption = "";
    private String detailUiOption = "";

    private JsConfigManager locateHelper;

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

    private boolean isSysLocaleUpload = true;
    private boolean isBaiduLocaleUpload = true;
    private boolean isGaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;

    private String eventSenderHost = "";
    private long eventSenderHostRecordTime = 0;

    private int enableBaiduProfile = 1;

    /**
     * A record of counts and timings for one key. reset() zeroes every field except key, which is
     * final, so an entry can be reused for the same key.
     */
    private static class CacheEntry {
        public final String key;
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long lastTime;
        public long maxTime;
        public String tag;
        public String url;

        public CacheEntry(String key) {
            this.key = key;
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

    private int videoPlayerFlag = 0;

    private int videoPlayUseIpv6 = 0;
    //打开显示播放数的配置；默认显示
    private int videoCellShowPlayCountEnabled = 1;

    @Override
    public void showFeedbackDialog(final Context context) {
        // When PatchProxy reports a patch for this exact call, the patched body runs in its place
        // and the rest of this method is skipped. The id and the parameter-type array passed here
        // must match the ones passed to accessDispatch.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, 5951, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, 5951, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The JSON factory and API paths are set before the superclass setup and everything after
        // it, so JSON handling and requests made later in this method see the article-specific
        // factory and paths.
        JsonUtil.setInstanceFactory(ArticleJsonFactory.getInstance());
        RequestValidator.initApiPath();

        super.showFeedbackDialog(context);

        copyModeState();
        //注册用户行为监听
        UserActionManager.getInstance(appContext).addActionListener(this);
        SpipeData accountInfo = SpipeData.getInstance();
        // Login state and account id are read once here. accountId is -1 whenever no user is
        // logged in, so -1 means "no account" to anything reading it.
        accountLoggedIn = accountInfo.isLogin();
        if (accountInfo.isLogin()) {
            accountId = accountInfo.getUserId();
        } else {
            accountId = -1;
        }

        // locateHelper may still be null at this point, so it is only refreshed when it has
        // already been set.
        if (locateHelper != null)
            locateHelper.refresh();

        // Any exception from the sender setup or the plugin install reports is swallowed. This
        // keeps the module init thread below starting even when these steps fail.
        try {
            String ch = getRecentPushTag();
            if (StringUtils.isEmpty(ch)) {
                EventsSender.inst().setSenderEnable(false);
            } else {
                // The events sender is turned on only when a recent push tag exists and either the
                // build is a debug build or the manifest channel value equals "local_test". In
                // every other case it is explicitly turned off, so it never keeps an earlier
                // enabled state.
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
        // This local appContext hides the field of the same name. The init thread gets the
        // application context, not the passed context, so the thread does not hold on to a
        // short-lived context. With a null context, no module thread is started, although the
        // superclass call above still received the null.
        if(context != null) {
            Context appContext = context.getApplicationContext();
            ModuleInitThread initThread = new ModuleInitThread(this, appContext);
            initThread.start();
        }
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
        // When PatchProxy reports a patch for this exact call, the patched body replaces the whole
        // save and nothing below runs. The id and the parameter-type array passed here must match
        // the ones passed to accessDispatch.
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect2, false, 5964, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect2, false, 5964, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        // The superclass and the delegated settings objects write their own keys first, and this
        // class's keys follow. The key strings below are the names stored on disk; renaming one
        // makes values saved under the old name unreachable.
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
        editor.putInt("video_auto_play_mode_local_sp", videoAutoPlayModeLocalSp);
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
        // channel_control_conf is written only when a config object exists. When it is null,
        // whatever value was stored earlier is left untouched rather than cleared.
        if (channelControlConf != null) {
            editor.putString("channel_control_conf", channelControlConf.toString());
        }
        editor.putInt("poster_ad_click_enabled", posterAdClickEnabled);
        editor.putInt("lite_category_refresh", liteCategoryRefresh);
        editor.putInt("show_lite_subentrance_list", showLiteSubentranceList);
        editor.putInt("last_update_version_code", lastUpdateVersionCode);
    }

}
