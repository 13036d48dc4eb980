package com.ss.android.article.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.abtest.AbManager;
import com.ss.android.account.action2.ActionListener;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailFetcher;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.callback.LocateListener;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.card.ActivityCard;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds server-driven settings for the article app; applySettingsJson copies each recognised key
 * into a field and reports whether anything changed.
 */
public class AppData extends BaseAppData implements ActionListener, ShareFlagHolder, AppLog.Callback, LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect2;
    private static String temaiUrlList;
    private static int cocosPlayGameFlag = -1;
    private static int useOkHttp = -1;
    private static long lastLaunchTime = 0L;
    protected String mineSellIntroduce;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    private int posterAdClickEnabled;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected List<ActivityCard> essayReportOptionList;
    protected String essayReportOptions;
    private int contactDlgShowMaxAdd;
    private int contactDlgShowMaxUpdate;
    private int contactDlgShowMaxFollow;
    private int contactDlgShowInterval;
    private int loginDlgShowMaxFavor;
    private int loginDlgShowMaxComment;
    private int loginDlgShowInterval;
    protected int launchShowCount = 0;
    protected int updateBadgeInterval = 0;
    private String forumSettings;
    private String wendaSettings;
    private int enableWapProfile;
    private int enableWapReport;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    private String feedTextMaxLine;
    protected String articleContentHostList = "";
    private int videoOntab;
    private int showDislikeTip;
    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private int categorySlideCount;
    private int refreshFlashCount;
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryTipDuration;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
    protected int[] columnWidths = null;
    protected int allowDownloadBaofeng = 1;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int settingFlags = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int searchResultSource = 0;
    protected String topSearchBarTipsStyle;
    protected int categoryTabWhiteStyleEnabled = 0;
    private int videoAutoFullScreen;
    private int videoPlayerFlag;
    private int videoPlayUseIpv6;
    private int videoCellShowPlayCountEnabled = 1;
    private int videoPlayContinueFlag;
    private int videoAutoPlayFlag;
    protected int commentLoadMultiTab = 0;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;
    protected int showListDigg = 1;
    protected long discoverPageRefreshSeconds = 10800;
    private int pushDlgShowMax;
    private int pushDlgShowInterval;
    private int perDlgShowInterval;
    private String pushGuideDlgArgs;
    private int lbsSyncInterval;
    private int lbsAlertInterval;
    private int lbsLocateInterval;
    private int forumPostMinTextLength;
    private String jsActlogUrl;
    private int articleCommentMaxTextLength;
    private String articleCommentTooLongTips;
    private int detailReportType = -1;
    private String detailReportText = "";
    private int essayReportType = -1;
    private String essayReportText = "";
    private String discoverUrl = "";
    private int lazyLoadPolicy = 0;
    private int mainInfoStructure = -1;
    private int useTabTip = -1;
    private int searchWapMode = 1;
    private int allowPermanentNotify = 0;
    private int permanentNotifyWifiRefreshInterval = 600;
    private int permanentNotifyMobileRefreshInterval = 1800;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;
    private boolean hasPermanentNotifyKey = false;
    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int essayCommentDetailEnabled = 0;
    private int videoPreloadingFlag = 0;
    private int videoPreloadingSize = 0;
    private int videoKeepPos = 1;
    private int keySellEntry = 0;
    private int adRefreshPolicy = 1;
    private int enableAccountV2 = 0;
    private int quickLogin = 1;
    private int readWeixinName = 1;
    private int ssSyncAfterLogin = 1;
    private String registerPageTitle;
    private String registerButtonText;
    private String loginPageTitle;
    private int detailSearchTabStyle;
    private int isRecommendSelfAllowed;
    private int enableVideoTabBubble;
    private int videoTabBubbleInterval;
    private int videoRedspotFlag;
    private long videoRedspotVersion;
    private int videoShortcutFlag;
    private String loginDialogStrategy;
    private WeakReference<FeedView> feedFragmentRef;
    volatile int activeVersion;
    private int retryNetTimeoutSwitch;
    private int videoAccelerometerRotation;
    private JSONObject channelControlConf;
    volatile int nativeCrashSwitch;
    private String webViewCommonQueryHostList = "[\"apphost.example\",\"corphost.example\"]";
    private boolean isWebViewCommonQueryEnable = true;
    private int trafficTrackIntervalSec = 60;
    private float webTransformDelaySecFloat = 3.0F;
    private boolean disableWebTransform = false;
    private boolean isSysLocaleUpload = true;
    private boolean isBaiduLocaleUpload = true;
    private boolean isGaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;
    private int enableBaiduProfile = 1;
    private int categorySlideCountInitial = 0;
    private boolean categorySlideCountAssignedFlag = false;
    private int liteCategoryRefresh = 0;
    private int showLiteSubentranceList = 0;
    private SettingsDelegate settingsDelegate;

    public interface ItemChangeListener {
        void onItemChanged(long itemId);

        void onItemStateChanged(long itemId, boolean state);
    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a patch is active, the patched receiver handles the broadcast instead of the
            // code below.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String dataString = intent.getDataString();
                    Logger.debug("AppData", "package added: " + dataString);
                    // the data string has the form "package:<name>"
                    if ("com.storm.smart".equals(dataString.substring(8))) {
                        // Once the watched package is installed, the receiver is no longer needed
                        // and is unregistered.
                        AppData.this.unregisterAppInstalledReceiver();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Mutable timing counters under a fixed key; reset clears everything but the key, so a record
     * can be reused for the same item.
     */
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
        // When a patch is active, the patched method handles the whole call and none of the code
        // below runs.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect2, false, 5977, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect2, false, 5977, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        int report_type;
        boolean refresh_ad_disable_flag;
        int offset;
        // The base class settings are applied first; each later step can only turn the result to
        // true, never back to false.
        boolean needReload2 = super.applySettingsJson(json);
        if (getAppSettings().tryUpdateAppSetting(json)) {
            needReload2 = true;
        }
        if (getAbSettings().tryUpdateAppSetting(json)) {
            needReload2 = true;
        }
        Polaris.updateSettings(json);
        // Runs after Polaris has seen the settings and after the AB settings were updated above.
        getAbSettings().afterUpdateAppSetting();
        if (getStatsHelper().updateFromJson(json)) {
            needReload2 = true;
        }
        report_type = optIntSetting(json, "detail_report_type");
        // Negative types are ignored. The text is replaced only when the type changes and the new
        // text is not empty.
        if (report_type >= 0 && report_type != this.detailReportType) {
            this.detailReportType = report_type;
            String tmpStr = optStringSetting(json, "detail_report_text");
            if (!StringUtils.isEmpty(tmpStr)) {
                this.detailReportText = tmpStr;
            }
            needReload2 = true;
        }
        report_type = optIntSetting(json, "essay_report_type");
        // The essay text is stored whenever it differs, even if the new text is empty or null, as
        // long as the type is non-negative.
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
        // No range check here, so a missing key's default is stored as a real value.
        if (offset != this.mainInfoStructure) {
            this.mainInfoStructure = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "show_list_digg");
        // A value of -1 is taken as "not set" and skipped. Other negative values are stored.
        if (!(offset == -1 || offset == this.showListDigg)) {
            this.showListDigg = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "use_tab_tip");
        if (offset != this.useTabTip) {
            this.useTabTip = offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "use_dns_mapping");
        // Applied straight to the network layer, with no change tracking. Negative values leave
        // the mapping as it is.
        if (offset >= 0) {
            NetworkUtils2.setDnsMapping(offset);
        }
        // This loop runs at most once: the body makes useOkHttp equal to the read value, and the
        // update step then sets use_ok_http to useOkHttp, ending the loop.
        for (int use_ok_http = optIntSetting(json, "use_ok_http"); use_ok_http != useOkHttp; use_ok_http = useOkHttp) {
            useOkHttp = use_ok_http;
            needReload2 = true;
        }
        ArticleQueryTask.setErrorReportInterval(optIntSetting(json, "debug_stream_net_error_cnt"));
        int anrOpt = optIntSetting(json, "enable_anr_monitor");
        // Only turns monitoring on; a value of zero or below never turns it off.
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
        offset = optIntSetting(json, "article_expire_seconds");
        if (!(offset == this.articleExpireSeconds || offset <= 0)) {
            // Values above 3600 are clamped, so 7200 is stored as 3600. The comparison still uses
            // the raw value, so a repeated 7200 reports a change every time.
            this.articleExpireSeconds = offset > 3600 ? 3600 : offset;
            needReload2 = true;
        }
        offset = optIntSetting(json, "update_badge_interval");
        if (!(offset == this.updateBadgeInterval || offset <= 0)) {
            this.updateBadgeInterval = offset;
            // Re-runs initialization so the new badge interval takes effect right away.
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
        String list = optStringSetting(json, "article_host_list");
        if (!StringUtils.equal(list, this.articleHostList)) {
            this.articleHostList = list;
            // The hosts are pushed to ArticleQueryTask only when the raw string changes, so an
            // unchanged list is not parsed again.
            ArticleQueryTask.setFullArticleHosts(parseStringList(list));
            needReload2 = true;
        }
        list = optStringSetting(json, "article_content_host_list");
        if (!StringUtils.equal(list, this.articleContentHostList)) {
            this.articleContentHostList = list;
            ArticleQueryTask.setArticleHosts(parseStringList(list));
            // The same list is parsed twice so each consumer gets its own result.
            ArticleDetailFetcher.setArticleHosts(parseStringList(list));
            needReload2 = true;
        }
        // Read straight from the JSON with a null fallback, so an absent key keeps the current
        // text instead of clearing it.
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
        offset = optIntSetting(json, "category_refresh_interval");
        // The same rule holds for each interval below: zero or negative means "keep current".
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
            // columnWidths is parsed again from the new list every time the raw string changes.
            this.columnWidths = ParseUtils.parseIntArray(list);
            needReload2 = true;
        }
        offset = optIntSetting(json, "allow_download_baofeng");
        // For these flags only negative values are ignored, so zero is a valid value that can
        // switch the feature off.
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
        String hint = optStringSetting(json, "write_comment_hint");
        // The hint is only taken when the key is present. That lets an explicit empty or null hint
        // replace the stored one, while a missing key keeps it.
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
        String tipsStyle = optStringSetting(json, "top_search_bar_tips_style");
        // An empty style never replaces the stored one.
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
        offset = optIntSetting(json, "permanent_notify_enable");
        // Only acts while hasPermanentNotifyKey is false, and only for exactly 0 or 1. Any other
        // value leaves the permanent state as it is.
        if (offset == 0 && !this.hasPermanentNotifyKey) {
            setPermanent(false);
            needReload2 = true;
        } else if (offset == 1 && !this.hasPermanentNotifyKey) {
            setPermanent(true);
            needReload2 = true;
        }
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
        int lbs_flags = optIntSetting(json, "lbs_flags");
        // An absent or negative lbs_flags still decides all four flags here; no value is treated
        // as "keep current".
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
        // The mask 3 covers both bit 1 and bit 2, so this flag is true only when both of the two
        // lower bits are set. For example, 2 gives false and 3 gives true.
        tmpVal = (lbs_flags & 3) == 3;
        if (tmpVal != this.isGaodeLocaleUpload) {
            this.isGaodeLocaleUpload = tmpVal;
            needReload2 = true;
        }
        // Bit 128 stands on its own, so lbs_flags of 129 sets both this flag and the system flag.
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
        offset = optIntSetting(json, "forum_post_min_text_length");
        // Lengths must be in the range 0 to 1999; values outside that keep the current setting.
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
        int category_slide_count_new = optIntSetting(json, "category_slide_count");
        // Applied at most once. After the first valid value the assigned flag is persisted, so
        // later server values are ignored while it stays set.
        if (!(this.categorySlideCountAssignedFlag || category_slide_count_new <= -1 || category_slide_count_new == this.categorySlideCount)) {
            this.categorySlideCount = category_slide_count_new;
            this.categorySlideCountAssignedFlag = true;
            // The key spelling "assinged" must match the name used when the flag is read back.
            putBooleanIfValid("category_slide_count_assinged", this.categorySlideCountAssignedFlag);
            needReload2 = true;
        }
        // The default here is -2, so -1 can be stored as a real value and only -2 or below means
        // "absent".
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
        // The video_auto_play_mode value is stored in adRefreshPolicy.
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
        offset = optIntSetting(json, "launch_show_count");
        // The value is taken only while launchShowCount is still zero or below; once it is
        // positive, new server values never replace it.
        if (!(offset <= 0 || offset == this.launchShowCount || this.launchShowCount > 0)) {
            this.launchShowCount = offset;
            needReload2 = true;
        }
        list = optStringSetting(json, "forum_settings");
        if (!StringUtils.equal(list, this.forumSettings)) {
            this.forumSettings = list;
            needReload2 = true;
        }
        list = optStringSetting(json, "wenda_settings");
        if (!StringUtils.equal(list, this.wendaSettings)) {
            this.wendaSettings = list;
            setWendaHostList(this.wendaSettings);
            needReload2 = true;
        }
        // Also reapplies the wenda host list when it is still empty, even if wenda_settings did
        // not change. This covers the first run after startup.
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
        // optDouble gives NaN for a missing key, and NaN > 0 is false, so a missing key keeps the
        // current delay.
        float web_transform_delay_sec_float = (float) json.optDouble("web_transform_delay_sec_float");
        if (web_transform_delay_sec_float > 0.0f && web_transform_delay_sec_float != this.webTransformDelaySecFloat) {
            this.webTransformDelaySecFloat = web_transform_delay_sec_float;
            needReload2 = true;
        }
        // This local is reused here for the web transform flag.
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
            // The thresholds are parsed again only when the raw string changes.
            parseThresholds(this.feedTextMaxLine);
            needReload2 = true;
        }
        try {
            JSONArray ja = json.optJSONArray("essay_report_options");
            if (ja != null) {
                String op = ja.toString();
                if (!StringUtils.equal(this.essayReportOptions, op)) {
                    this.essayReportOptions = op;
                    // The cached list is cleared whenever the raw JSON text changes, so it is
                    // rebuilt from essayReportOptions on next use.
                    this.essayReportOptionList = null;
                    needReload2 = true;
                }
                hasEssayReportOptions = true;
            }
        } catch (Exception e3) {
        }
        // When the array is missing, or reading it threw, both the options string and the parsed
        // list are cleared, without reporting a change.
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
        // Assigned on every call without change tracking; a missing key resets the switch to 1.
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
        JSONObject controlConf = json.optJSONObject("channel_control_conf");
        // Any present config counts as a change even if it equals the stored one, and the hotsoon
        // settings are parsed again every time.
        if (controlConf != null) {
            this.channelControlConf = controlConf;
            parseHotsoonConfig(controlConf);
            needReload2 = true;
        }
        // Overwritten on every call, so a missing key resets the static flag to the default from
        // optIntSetting.
        cocosPlayGameFlag = optIntSetting(json, "key_show_cocos_play_game");
        // The delegate's settings are always applied; its result can only add to the change flag,
        // never clear it.
        needReload2 = this.settingsDelegate.updateSettings(json) ? true : needReload2;
        // The feed view is fetched before the UI options are applied, and it is refreshed only
        // after every setting below is stored.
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
        // Both switches are volatile and default to 1 when the key is missing; they are not
        // counted as changes.
        this.nativeCrashSwitch = optIntSetting(json, "android_native_crash_switch", 1);
        this.activeVersion = optIntSetting(json, "android_anr_monitor_switch", 1);
        // The feed view is held weakly, so it may already be collected; it is refreshed only if
        // still alive.
        if (feedView != null) {
            feedView.refresh();
        }
        // Records when settings were last applied, on every call, whether or not anything changed.
        lastLaunchTime = System.currentTimeMillis();
        AbManager.getInstance(this.commonAppData).extractServerConfig(json);
        // Called last, so listeners see all fields already updated.
        onSettingsApplied();
        return needReload2;
    }
}
