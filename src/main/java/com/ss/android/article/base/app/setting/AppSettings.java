/*
 * Holds server-driven settings in annotated fields and turns them into typed answers. Flag getters
 * map stored ints to booleans with differing tests. JSON-backed values come either from cached
 * parses (safe domains, no-history categories) or from lookups in their JSON objects on each call,
 * with per-key defaults. Several getters return fixed values. AppSettings$$Impl overrides the
 * empty loadData and saveData here and calls tryUpdateAppSetting here before merging, so the
 * caches are dropped before new strings land and are rebuilt lazily on the next getter call.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.bytedance.article.common.setting.Transient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.update.UpdateHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppSettings
  implements ISettings
{
  /**
   * These values are compared against getRefreshStrategy(); the stored default 0 is
   * REFRESH_STRATEGY_STICKY_2000MS.
   */
  public static final int REFRESH_STRATEGY_NONE = 1;
  public static final int REFRESH_STRATEGY_STICKY_2000MS = 0;
  /**
   * Same text as the literal key that tryUpdateAppSetting reads to set
   * UpdateHelper.checkSignature.
   */
  private static final String KEY_CHECK_SIGNATURE = "check_signature";
  /**
   * Hot-patch hook read by the PatchProxy checks that open the non-trivial methods. When a
   * redirect is present, the method body is skipped and the dispatched result is returned.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @SettingKey
  int mSubChannelItem;

  @SettingKey
  int mClickMonitor;

  @SettingKey
  String mDefaultCategory;

  @SettingKey
  String mDefaultTab;

  @SettingKey
  int mDisableDelayFinish;

  @SettingKey
  int mDisableDetail302Check;

  @SettingKey
  int mDisableDetailFragmentPreload;

  @SettingKey
  int mDisableDetailWebViewAnimation;

  @SettingKey
  JSONObject mDownloadSdkConfig;

  @SettingKey
  int mEndPatchEnable;

  @SettingKey
  @Transient
  int mFirstRefreshTipsInterval;

  @SettingKey
  String mFollowBtnTemplate;

  @SettingKey
  String mH5Settings;

  @SettingKey
  int mAntiSpamOpen;

  @SettingKey
  int mIconAliasEnable;

  @SettingKey
  int mLandingPageProgressBarVisible;

  @SettingKey
  int mLargeImageDialogController;

  @SettingKey
  long mLaunchDelayTime;

  @SettingKey
  int mLockPermissionGuideHasMoney;

  @SettingKey
  int mLockPermissionGuideTimes;

  @SettingKey
  int mLockPermissionGuideType;

  @SettingKey
  int mLockScreenCardType;

  @SettingKey
  int mLockScreenEnable;

  @SettingKey
  String mNoHistoryCategoriesJson;

  @SettingKey
  String mRecommendCategoryName;

  @SettingKey
  int mRedPacketEnable;

  @SettingKey
  int mRefreshStrategy;

  @SettingKey
  int mRequestMobileDelay;

  @SettingKey
  String mSafeDomainListString;

  @SettingKey
  int mShowRefreshButton;

  @SettingKey
  int mTTEngineEnable;

  @SettingKey
  int mTTPlayerEnable;

  @SettingKey
  int mTTPlayerIPEnable;

  @SettingKey
  JSONObject mTemplateRouteJson;

  @SettingKey
  JSONArray mThirdPartyLoginConfig;

  @SettingKey
  long mUploadContactControl;

  @SettingKey
  int mUseSingleCategory;

  @SettingKey
  int mWapMonitorSeconds;

  @SettingKey
  int mWebOfflineEnable;

  @SettingKey
  public int mPlayVideoInFeed;

  @SettingKey
  public int mFeedCellSpacingChange;

  @SettingKey
  int mSingleImageGravityChange;

  @SettingKey
  int mJsVersionCode;

  @SettingKey
  int mVideoCellChange;

  @SettingKey
  boolean demotionToAndroidPlayer;

  @SettingKey
  int mPreloadFeed;

  @SettingKey
  int isShowFeedSearch;

  @SettingKey
  @Transient
  int mFirstRefreshTips;
  /**
   * Parsed form of mSafeDomainListString, built on the first getSafeDomainList() call. Null means
   * not yet built, and tryUpdateAppSetting resets it to null.
   */
  private List<String> mSafeDomainList;

  /**
   * Starts as an empty object, so the red-packet notification getters, which read it without a
   * null test, return their defaults before any config arrives.
   */
  @SettingKey
  JSONObject mRedPacketNotificationConfig = new JSONObject();

  @SettingKey
  JSONObject mAdLandingPageConfig;

  @SettingKey
  JSONArray mAllowedSchemeArray;
  /**
   * Parsed form of mNoHistoryCategoriesJson. Empty means not yet parsed, and tryUpdateAppSetting
   * clears it so the next lookup reparses.
   */
  final Set<String> mNoHistoryCategories = new HashSet();

  /**
   * Parses only while the set is empty and the string is non-empty, so a string that parses to []
   * is parsed again on each call. An exception stops the loop and keeps any entries added so far;
   * for example, '["a","b"]' fills the set with a and b.
   */
  private Set<String> getNoHistoryCategories()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6317, new Class[0], Set.class)) {
      return (Set)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6317, new Class[0], Set.class);
    }
    if ((!TextUtils.isEmpty(this.mNoHistoryCategoriesJson)) && (this.mNoHistoryCategories.isEmpty())) {
      try
      {
        JSONArray localJSONArray = new JSONArray(this.mNoHistoryCategoriesJson);
        this.mNoHistoryCategories.clear();
        int i = 0;
        while (i < localJSONArray.length())
        {
          this.mNoHistoryCategories.add(localJSONArray.getString(i));
          i += 1;
        }
      }
      catch (Exception localException)
      {
      }
    }
    return this.mNoHistoryCategories;
  }

  public boolean canDemotionToAndroidMediaPlayer()
  {
    return this.demotionToAndroidPlayer;
  }

  /**
   * True when the category is listed, or when the list holds ALL_CATEGORY, which matches every
   * argument. With '["ALL_CATEGORY"]' any name returns true before the second lookup runs.
   */
  public boolean clearCategoryHistory(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, false, 6318, new Class[] { String.class }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, false, 6318, new Class[] { String.class }, Boolean.TYPE)).booleanValue();
    }
    if (getNoHistoryCategories().contains("ALL_CATEGORY")) {
      return true;
    }
    return getNoHistoryCategories().contains(paramString);
  }

  public boolean disableDetail302Check()
  {
    return this.mDisableDetail302Check != 0;
  }

  public boolean disableDetailFragmentPreload()
  {
    return this.mDisableDetailFragmentPreload != 0;
  }

  public boolean disableDetailWebViewAnimation()
  {
    return this.mDisableDetailWebViewAnimation != 0;
  }

  public boolean disabledDelayFinish()
  {
    return this.mDisableDelayFinish != 0;
  }

  /**
   * The ad landing-page getters read mAdLandingPageConfig on each call. With no config this
   * returns null, and a missing or non-array entry also gives null.
   */
  public JSONArray getAdAutoJumpAllowedSchemeList()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6320, new Class[0], JSONArray.class)) {
      return (JSONArray)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6320, new Class[0], JSONArray.class);
    }
    if (this.mAdLandingPageConfig != null) {
      return this.mAdLandingPageConfig.optJSONArray("tt_ad_landing_page_auto_jump_allow_list");
    }
    return null;
  }

  /**
   * Three outcomes: no config gives 0, a config without the key gives 1000, otherwise the
   * configured value, so {"tt_ad_landing_page_click_jump_interval":500} gives 500.
   */
  public long getAdClickJumpAllowedInterval()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6323, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6323, new Class[0], Long.TYPE)).longValue();
    }
    if (this.mAdLandingPageConfig != null) {
      return this.mAdLandingPageConfig.optLong("tt_ad_landing_page_click_jump_interval", 1000L);
    }
    return 0L;
  }

  public JSONArray getAdClickJumpInterceptSchemeList()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6322, new Class[0], JSONArray.class)) {
      return (JSONArray)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6322, new Class[0], JSONArray.class);
    }
    if (this.mAdLandingPageConfig != null) {
      return this.mAdLandingPageConfig.optJSONArray("tt_ad_landing_page_click_jump_intercept_list");
    }
    return null;
  }

  public String getAdClickJumpInterceptTips()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6324, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6324, new Class[0], String.class);
    }
    // The resource string is looked up before the null test, so it is fetched even when the config
    // supplies its own tips.
    String defaultTips = NewMediaApp.getInstance().getResources().getString(AppResources.ArticleStrings.adClickJumpInterceptTips);
    if (this.mAdLandingPageConfig != null) {
      return this.mAdLandingPageConfig.optString("tt_ad_landing_page_click_jump_intercept_tips", defaultTips);
    }
    return defaultTips;
  }

  public JSONArray getAllowedSchemeArray()
  {
    return this.mAllowedSchemeArray;
  }

  public String getDefaultCategory()
  {
    return this.mDefaultCategory;
  }

  public String getDefaultTab()
  {
    return this.mDefaultTab;
  }

  /**
   * Fixed answer not backed by any stored setting; the other getters here that return a literal
   * behave the same way.
   */
  public int getDetailLoadMoreOption()
  {
    return 1;
  }

  public int getDetailSwipeUpOption()
  {
    return 0;
  }

  public JSONObject getDownloadSdkConfig()
  {
    return this.mDownloadSdkConfig;
  }

  public String getFeedCellIconName()
  {
    return "转发";
  }

  public int getFirstRefreshTipsInterval()
  {
    return this.mFirstRefreshTipsInterval;
  }

  /**
   * Maps the template's color_style: red gives 1; blue, any other style or a missing style gives
   * 0. Text that is not a JSON object is printed as a stack trace and also gives 0. The template
   * that loadData defaults to yields 1.
   */
  public int getFollowBtnColorStyle()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], Integer.TYPE)).intValue();
    }
    int colorStyle = 0;
    if (!StringUtils.isEmpty(this.mFollowBtnTemplate)) {
      try
      {
        String style = new JSONObject(this.mFollowBtnTemplate).optString("color_style");
        if (!StringUtils.isEmpty(style))
        {
          if ("red".equals(style)) {
            colorStyle = 1;
          } else if ("blue".equals(style)) {
            colorStyle = 0;
          }
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    return colorStyle;
  }

  public String getH5Settings()
  {
    return this.mH5Settings;
  }

  public int getHuoShanVideoIndexForSwipeGuide()
  {
    return 5;
  }

  public boolean getHuoshanDetailControl()
  {
    return true;
  }

  /** Short-video detail controls layout: 1, the page's own default (fixed like the switch above). */
  public int getHuoshanDetailControlUIType()
  {
    return 1;
  }

  /** Short-video detail download logo: off (values of 1 or more show it). */
  public int getHuoshanDetailDownloadLogoSwitch()
  {
    return 0;
  }

  public int getLockPermissionGuideTimes()
  {
    return this.mLockPermissionGuideTimes;
  }

  public int getLockPermissionGuideType()
  {
    return this.mLockPermissionGuideType;
  }

  public int getLockScreenCardType()
  {
    return this.mLockScreenCardType;
  }

  public int getPostBottomLayoutStyle()
  {
    return 1;
  }

  public String getRecommendCategoryName()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6316, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6316, new Class[0], String.class);
    }
    // An empty name is replaced by the bundled resource string, and that replacement stays in the
    // field. saveData later persists it, and a later server value of "" then counts as a change.
    if (TextUtils.isEmpty(this.mRecommendCategoryName)) {
      this.mRecommendCategoryName = BaseApplication.getInstance().getResources().getString(AppResources.ArticleStrings.recommendCategoryName);
    }
    return this.mRecommendCategoryName;
  }

  public int getRefreshStrategy()
  {
    return this.mRefreshStrategy;
  }

  public int getRequestMobileDelay()
  {
    return this.mRequestMobileDelay;
  }

  /**
   * Built once per cache lifetime, with blank entries dropped, so '["a.com",""]' gives [a.com].
   * Text that is not a JSON array, including the empty default, is logged and leaves an empty list
   * cached until tryUpdateAppSetting clears it.
   */
  public List<String> getSafeDomainList()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6315, new Class[0], List.class)) {
      return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6315, new Class[0], List.class);
    }
    if (this.mSafeDomainList == null)
    {
      this.mSafeDomainList = new ArrayList();
      try
      {
        JSONArray localJSONArray = new JSONArray(this.mSafeDomainListString);
        int i = 0;
        while (i < localJSONArray.length())
        {
          if (!TextUtils.isEmpty(localJSONArray.optString(i))) {
            this.mSafeDomainList.add(localJSONArray.optString(i));
          }
          i += 1;
        }
        return this.mSafeDomainList;
      }
      catch (JSONException localJSONException)
      {
        Logger.logException(localJSONException);
        return this.mSafeDomainList;
      }
    }
    return this.mSafeDomainList;
  }

  public String getSearchTemplate()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6327, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6327, new Class[0], String.class);
    }
    // A non-empty search path becomes a URL pattern with two positional placeholders, from first
    // and keyword second, so "/s" becomes buildUrl("/s?from=%1$s&keyword=%2$s"). Otherwise the
    // fixed ApiUrls.searchWapFormat is used.
    if (this.mTemplateRouteJson != null)
    {
      String searchPath = this.mTemplateRouteJson.optString("search", "");
      if (!TextUtils.isEmpty(searchPath)) {
        return ApiUrls.buildUrl(searchPath + "?from=%1$s&keyword=%2$s");
      }
    }
    return ApiUrls.searchWapFormat;
  }

  public int getShortVideoDensityControl()
  {
    return 2;
  }

  public JSONArray getThirdPartyLoginConfig()
  {
    return this.mThirdPartyLoginConfig;
  }

  public String getUGCVideoDownloadInfo()
  {
    return "";
  }

  public long getUploadContactControl()
  {
    return this.mUploadContactControl;
  }

  public int getWapMonitorSeconds()
  {
    return this.mWapMonitorSeconds;
  }

  /**
   * Flag tests differ between getters: this one is true for any positive value, isClickMonitor and
   * several others only for exactly 1, and the != 0 ones for any non-zero value. A stored 2, for
   * example, is on here but off in isClickMonitor.
   */
  public boolean isAntiSpamOpen()
  {
    return this.mAntiSpamOpen > 0;
  }

  public boolean isClickMonitor()
  {
    return this.mClickMonitor == 1;
  }

  public boolean isEnableControlAdLandingPageAutoJump()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6319, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6319, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Auto-jump control defaults to off when the config lacks the key, whereas the click-jump
    // control below defaults to on; both are off when there is no config at all.
    if ((this.mAdLandingPageConfig != null) && (this.mAdLandingPageConfig.optInt("tt_ad_landing_page_auto_jump_control_enabled", 0) == 1)) {
      return true;
    }
    return false;
  }

  public boolean isEnableControlAdLandingPageClickJump()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6321, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6321, new Class[0], Boolean.TYPE)).booleanValue();
    }
    if ((this.mAdLandingPageConfig != null) && (this.mAdLandingPageConfig.optInt("tt_ad_landing_page_click_jump_control_enabled", 1) == 1)) {
      return true;
    }
    return false;
  }

  public boolean isEndPatchEnable()
  {
    return this.mEndPatchEnable != 0;
  }

  public boolean isFeedCellSpacingChange()
  {
    return this.mFeedCellSpacingChange != 0;
  }

  public boolean isFirstRefreshTips()
  {
    return this.mFirstRefreshTips == 1;
  }

  public boolean isIconAliasEnable()
  {
    return this.mIconAliasEnable != 0;
  }

  public boolean isLandingPageProgressBarVisible()
  {
    return this.mLandingPageProgressBarVisible == 1;
  }

  public boolean isLargeImageDialogRepeatEnabled()
  {
    return this.mLargeImageDialogController != 0;
  }

  public boolean isLockPermissionGuideHasMoney()
  {
    return this.mLockPermissionGuideHasMoney == 1;
  }

  public boolean isLockScreenEnable()
  {
    return this.mLockScreenEnable == 1;
  }

  /**
   * True only for a stored 1: a value of 2 makes isFeedCellSpacingChange() true but this false.
   */
  public boolean isMaxCellSpacingChange()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6314, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6314, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return (isFeedCellSpacingChange()) && (this.mFeedCellSpacingChange == 1);
  }

  public boolean isRedPacketEnable()
  {
    return this.mRedPacketEnable == 1;
  }

  public boolean isShowFeedSearch()
  {
    return this.isShowFeedSearch == 1;
  }

  public boolean isShowRedpacketNotification()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6330, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6330, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Reads the config object directly; the empty object it starts with gives 0, so the result is
    // false until the server sets 1.
    if (this.mRedPacketNotificationConfig.optInt("is_show_redpacket_notification", 0) == 1) {
      return true;
    }
    return false;
  }

  public boolean isShowRefreshButton()
  {
    return this.mShowRefreshButton == 1;
  }

  public boolean isShowSubChannel()
  {
    return this.mSubChannelItem == 1;
  }

  public boolean isSingleImageGravityChange()
  {
    return this.mSingleImageGravityChange == 1;
  }

  /** Version of the detail page's js bundle the server offers (Demand downloads a newer one). */
  public int getJsVersionCode()
  {
    return this.mJsVersionCode;
  }

  public boolean isTTDetailVideoCacheEnable()
  {
    return false;
  }

  public boolean isTTEngineEnable()
  {
    return this.mTTEngineEnable != 0;
  }

  public boolean isTTPlayerEnable()
  {
    return this.mTTPlayerEnable != 0;
  }

  public boolean isTTPlayerIPEnable()
  {
    return this.mTTPlayerIPEnable != 0;
  }

  public boolean isThinRedpacketNotification()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6331, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6331, new Class[0], Boolean.TYPE)).booleanValue();
    }
    if (this.mRedPacketNotificationConfig.optInt("use_thin_view", 0) == 1) {
      return true;
    }
    return false;
  }

  public boolean isUseSingleCategory()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6328, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6328, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // True only when the current version code equals the last recorded update version code and the
    // server flag is 0; a stored 1 always turns it off.
    return (AppData.getInstance().getCurrentVersionCode() == AppData.getInstance().getLastUpdateVersionCode()) && (this.mUseSingleCategory == 0);
  }

  public boolean isVideoCellChange()
  {
    return this.mVideoCellChange == 1;
  }

  public boolean isWebOfflineEnable()
  {
    return this.mWebOfflineEnable != 0;
  }

  /**
   * Empty here; AppSettings$$Impl overrides it to read the persisted fields.
   */
  @Override
  public void loadData(SharedPreferences paramSharedPreferences)
  {
  }

  public int refreshNotificationFeedInterval()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Integer.TYPE)).intValue();
    }
    // Each refresh interval reads its own key with its own fallback, and the empty starting config
    // makes all three return their fallback.
    return this.mRedPacketNotificationConfig.optInt("interval_feed", 600000);
  }

  public int refreshNotificationRedPacketInterval()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6333, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6333, new Class[0], Integer.TYPE)).intValue();
    }
    return this.mRedPacketNotificationConfig.optInt("interval_redpacket", 300000);
  }

  public int refreshNotificationViewInterval()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6332, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6332, new Class[0], Integer.TYPE)).intValue();
    }
    return this.mRedPacketNotificationConfig.optInt("interval_view", 60000);
  }

  @Override
  public void saveData(SharedPreferences.Editor paramEditor)
  {
  }

  public void setFirstRefreshTips(boolean paramBoolean)
  {
    this.mFirstRefreshTips = paramBoolean ? 1 : 0;
  }

  public boolean shouldCheckDoMediaLikePermission()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6326, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6326, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // No fallback is passed, so a missing key reads as 0 and the check stays off.
    if ((this.mAdLandingPageConfig != null) && (this.mAdLandingPageConfig.optInt("tt_should_check_do_media_like_permission") == 1)) {
      return true;
    }
    return false;
  }

  public boolean shouldInterceptAdJump()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6325, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6325, new Class[0], Boolean.TYPE)).booleanValue();
    }
    if ((this.mAdLandingPageConfig != null) && (this.mAdLandingPageConfig.optInt("tt_should_intercept_ad_jump", 0) == 1)) {
      return true;
    }
    return false;
  }

  public boolean shouldPreloadFeed()
  {
    return this.mPreloadFeed == 1;
  }

  @Override
  public boolean tryUpdateAppSetting(JSONObject paramJSONObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramJSONObject }, this, changeQuickRedirect, false, 6313, new Class[] { JSONObject.class }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramJSONObject }, this, changeQuickRedirect, false, 6313, new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
    }
    // A missing key yields -1 and so turns checking on; only an explicit 0 turns it off. The
    // result goes into a static field of UpdateHelper, so it is shared beyond this object.
    UpdateHelper.checkSignature = paramJSONObject.optInt("check_signature", -1) != 0;
    // Dropping both caches makes getSafeDomainList and getNoHistoryCategories reparse the strings
    // that the subclass updates after this call returns.
    this.mSafeDomainList = null;
    this.mNoHistoryCategories.clear();
    // Returns false because nothing here counts as a changed setting; the subclass adds its own
    // field changes to this result.
    return false;
  }
}
