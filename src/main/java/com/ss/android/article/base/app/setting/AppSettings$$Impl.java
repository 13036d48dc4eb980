/*
 * Loads, saves and merges the settings fields declared in AppSettings. loadData reads each
 * persisted field from SharedPreferences with a per-key default. saveData writes the same keys
 * with the same types back to an editor. tryUpdateAppSetting copies each key present in a server
 * JSON object into its field and reports whether any value changed, which tells the caller whether
 * a save is due. JSON-valued fields are stored as text, with an empty string standing for null.
 * Each overridden method calls its AppSettings version first; only the update one does work there,
 * where it resets the parsed caches.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppSettings$$Impl
  extends AppSettings
{
  /**
   * Hot-patch hook shared by the methods here. When PatchProxy.isSupport reports a redirect
   * through it, the method passes its arguments to PatchProxy.accessDispatch and returns that
   * result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // Compares two JSON values by their string form; null only equals null.
  private boolean jsonEquals(Object paramObject1, Object paramObject2)
  {
    if (PatchProxy.isSupport(new Object[] { paramObject1, paramObject2 }, this, changeQuickRedirect, false, 6338, new Class[] { Object.class, Object.class }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramObject1, paramObject2 }, this, changeQuickRedirect, false, 6338, new Class[] { Object.class, Object.class }, Boolean.TYPE)).booleanValue();
    }
    // The same reference, including both null, is equal without any conversion to text.
    if (paramObject1 == paramObject2) {
      return true;
    }
    // Exactly one side is null, so the values are unequal; returning here also keeps the toString
    // call below from running on null.
    if ((paramObject1 == null) ^ (paramObject2 == null)) {
      return false;
    }
    // Equality is textual, so any difference in serialized form counts as a change; for arrays
    // order matters, so [1,2] and [2,1] are unequal.
    return paramObject1.toString().equals(paramObject2.toString());
  }

  @Override
  public void loadData(SharedPreferences paramSharedPreferences)
  {
    if (PatchProxy.isSupport(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 6335, new Class[] { SharedPreferences.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramSharedPreferences }, this, changeQuickRedirect, false, 6335, new Class[] { SharedPreferences.class }, Void.TYPE);
      return;
    }
    // The base loadData has an empty body; it is called first so any base-level loading runs ahead
    // of these reads.
    super.loadData(paramSharedPreferences);
    // Default 1 means a fresh install gets isShowRefreshButton() true, since that getter tests for
    // exactly 1.
    this.mShowRefreshButton = paramSharedPreferences.getInt("is_refresh_button_shown", 1);
    this.mWapMonitorSeconds = paramSharedPreferences.getInt("wap_blank_monitor_seconds", 0);
    this.mDisableDetailWebViewAnimation = paramSharedPreferences.getInt("disable_detail_web_view_animation", 0);
    this.mDisableDetailFragmentPreload = paramSharedPreferences.getInt("disable_detail_fragment_preload", 0);
    // Read as a long to match the putLong in saveData; reading a stored long with getInt would
    // throw ClassCastException, so the types on both sides must stay paired.
    this.mUploadContactControl = paramSharedPreferences.getLong("contacts_collect_version", 0L);
    this.mRequestMobileDelay = paramSharedPreferences.getInt("get_mobile_delay", 0);
    // JSON-valued settings are persisted as text. An empty string, which is what saveData writes
    // for a null field, skips parsing and leaves the field as it was.
    String localObject = paramSharedPreferences.getString("login_entry_list", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        // On a JSONException this assignment does not happen, the field keeps its previous value
        // and loading continues with the next key instead of failing.
        this.mThirdPartyLoginConfig = new JSONArray(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
    this.mDisableDelayFinish = paramSharedPreferences.getInt("disable_delay_finish", 0);
    this.mDisableDetail302Check = paramSharedPreferences.getInt("disable_detail_302_check", 0);
    // Default 1 turns isLargeImageDialogRepeatEnabled() on, because that getter treats any
    // non-zero value as enabled.
    this.mLargeImageDialogController = paramSharedPreferences.getInt("large_image_dialog_repeat_enabled", 1);
    this.mH5Settings = paramSharedPreferences.getString("h5_settings", "");
    this.mAntiSpamOpen = paramSharedPreferences.getInt("tt_antispam_open", 1);
    this.mPlayVideoInFeed = paramSharedPreferences.getInt("tt_lite_play_video_in_feed", 0);
    this.mSingleImageGravityChange = paramSharedPreferences.getInt("tt_lite_single_image_gravity", 0);
    this.mJsVersionCode = paramSharedPreferences.getInt("tt_lite_js_version_code", 0);
    this.mFeedCellSpacingChange = paramSharedPreferences.getInt("tt_lite_feed_cell_spacing", 1);
    this.mVideoCellChange = paramSharedPreferences.getInt("tt_lite_video_cell_spacing", 1);
    this.mSubChannelItem = paramSharedPreferences.getInt("tt_lite_sub_channel", 0);
    this.mPreloadFeed = paramSharedPreferences.getInt("preload_feed", 1);
    this.mLaunchDelayTime = paramSharedPreferences.getLong("tt_launch_delay_time", 0L);
    this.mSafeDomainListString = paramSharedPreferences.getString("tt_safe_domain_list", "");
    this.mTTEngineEnable = paramSharedPreferences.getInt("tt_lite_ttengine_enable", 1);
    this.mTTPlayerEnable = paramSharedPreferences.getInt("tt_lite_ttplayer_enable", 1);
    this.mTTPlayerIPEnable = paramSharedPreferences.getInt("tt_lite_ttplayer_inter_process_enable", 0);
    // The default 0 equals REFRESH_STRATEGY_STICKY_2000MS in AppSettings.
    this.mRefreshStrategy = paramSharedPreferences.getInt("tt_lite_refresh_strategy", 0);
    localObject = paramSharedPreferences.getString("tt_landing_page_scheme_white_list", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.mAllowedSchemeArray = new JSONArray(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
    this.mLockScreenEnable = paramSharedPreferences.getInt("tt_lite_lockscreen_enable", 0);
    this.mLockScreenCardType = paramSharedPreferences.getInt("tt_lite_lockscreen_sdk_card_type", 2);
    this.mLockPermissionGuideHasMoney = paramSharedPreferences.getInt("tt_lite_lockscreen_permission_guide_has_money", 0);
    this.mLockPermissionGuideTimes = paramSharedPreferences.getInt("tt_lite_lockscreen_permission_guide_times", 0);
    this.mLockPermissionGuideType = paramSharedPreferences.getInt("tt_lite_lockscreen_permission_guide_type", 1);
    this.isShowFeedSearch = paramSharedPreferences.getInt("tt_lite_search_setting_enable", 1);
    this.mRedPacketEnable = paramSharedPreferences.getInt("tt_lite_redpacket_config", 1);
    this.mClickMonitor = paramSharedPreferences.getInt("click_monitor", 1);
    this.mDefaultCategory = paramSharedPreferences.getString("tt_lite_default_category", "");
    this.mDefaultTab = paramSharedPreferences.getString("tt_lite_default_tab", "");
    this.mRecommendCategoryName = paramSharedPreferences.getString("tt_lite_recommend_category_name", "");
    this.mNoHistoryCategoriesJson = paramSharedPreferences.getString("tt_lite_no_history_category", "");
    this.mIconAliasEnable = paramSharedPreferences.getInt("tt_lite_icon_alias_enable", 0);
    // Stored as a boolean, unlike the int flags around it, with a default of true, so
    // canDemotionToAndroidMediaPlayer() answers true until another value is saved.
    this.demotionToAndroidPlayer = paramSharedPreferences.getBoolean("tt_tiktok_demotion_to_android_player", true);
    localObject = paramSharedPreferences.getString("tt_ad_landing_page_config", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.mAdLandingPageConfig = new JSONObject(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
    this.mLandingPageProgressBarVisible = paramSharedPreferences.getInt("tt_landing_page_progressbar_visible", 0);
    localObject = paramSharedPreferences.getString("tt_fe_template_route", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.mTemplateRouteJson = new JSONObject(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
    this.mWebOfflineEnable = paramSharedPreferences.getInt("tt_weboffline_enable", 0);
    this.mUseSingleCategory = paramSharedPreferences.getInt("tt_aikan_use_single_category", 0);
    // The default template parses to color_style red, so getFollowBtnColorStyle() returns 1 before
    // the server ever sends a template.
    this.mFollowBtnTemplate = paramSharedPreferences.getString("tt_follow_button_template", "{\"color_style\": \"red\"}");
    // When this key is empty, mRedPacketNotificationConfig keeps the empty JSONObject it is
    // initialized with. The notification getters read that object without a null test and fall
    // back to their defaults.
    localObject = paramSharedPreferences.getString("tt_aikan_redpacket_notification_config", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.mRedPacketNotificationConfig = new JSONObject(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
    this.mEndPatchEnable = paramSharedPreferences.getInt("tt_lite_end_patch_enable", 1);
    localObject = paramSharedPreferences.getString("download_sdk_config", "");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.mDownloadSdkConfig = new JSONObject(localObject);
      }
      catch (JSONException localJSONException)
      {
      }
    }
  }

  /**
   * Writes the same keys with the same types that loadData reads, so a save followed by a load
   * restores each persisted field. Nothing here commits the editor; the caller must apply or
   * commit it for the writes to take effect.
   */
  @Override
  public void saveData(SharedPreferences.Editor paramEditor)
  {
    if (PatchProxy.isSupport(new Object[] { paramEditor }, this, changeQuickRedirect, false, 6336, new Class[] { SharedPreferences.Editor.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramEditor }, this, changeQuickRedirect, false, 6336, new Class[] { SharedPreferences.Editor.class }, Void.TYPE);
      return;
    }
    // The base saveData is empty; it is called first to keep the same order as loadData.
    super.saveData(paramEditor);
    paramEditor.putInt("is_refresh_button_shown", this.mShowRefreshButton);
    paramEditor.putInt("wap_blank_monitor_seconds", this.mWapMonitorSeconds);
    paramEditor.putInt("disable_detail_web_view_animation", this.mDisableDetailWebViewAnimation);
    paramEditor.putInt("disable_detail_fragment_preload", this.mDisableDetailFragmentPreload);
    paramEditor.putLong("contacts_collect_version", this.mUploadContactControl);
    paramEditor.putInt("get_mobile_delay", this.mRequestMobileDelay);
    // A null array is written as "" rather than the text null, and loadData's isEmpty check then
    // skips it, so the field stays null after a reload.
    paramEditor.putString("login_entry_list", this.mThirdPartyLoginConfig == null ? "" : this.mThirdPartyLoginConfig.toString());
    paramEditor.putInt("disable_delay_finish", this.mDisableDelayFinish);
    paramEditor.putInt("disable_detail_302_check", this.mDisableDetail302Check);
    paramEditor.putInt("large_image_dialog_repeat_enabled", this.mLargeImageDialogController);
    paramEditor.putString("h5_settings", this.mH5Settings);
    paramEditor.putInt("tt_antispam_open", this.mAntiSpamOpen);
    paramEditor.putInt("tt_lite_play_video_in_feed", this.mPlayVideoInFeed);
    paramEditor.putInt("tt_lite_single_image_gravity", this.mSingleImageGravityChange);
    paramEditor.putInt("tt_lite_js_version_code", this.mJsVersionCode);
    paramEditor.putInt("tt_lite_feed_cell_spacing", this.mFeedCellSpacingChange);
    paramEditor.putInt("tt_lite_video_cell_spacing", this.mVideoCellChange);
    paramEditor.putInt("tt_lite_sub_channel", this.mSubChannelItem);
    paramEditor.putInt("preload_feed", this.mPreloadFeed);
    paramEditor.putLong("tt_launch_delay_time", this.mLaunchDelayTime);
    paramEditor.putString("tt_safe_domain_list", this.mSafeDomainListString);
    paramEditor.putInt("tt_lite_ttengine_enable", this.mTTEngineEnable);
    paramEditor.putInt("tt_lite_ttplayer_enable", this.mTTPlayerEnable);
    paramEditor.putInt("tt_lite_ttplayer_inter_process_enable", this.mTTPlayerIPEnable);
    paramEditor.putInt("tt_lite_refresh_strategy", this.mRefreshStrategy);
    paramEditor.putString("tt_landing_page_scheme_white_list", this.mAllowedSchemeArray == null ? "" : this.mAllowedSchemeArray.toString());
    paramEditor.putInt("tt_lite_lockscreen_enable", this.mLockScreenEnable);
    paramEditor.putInt("tt_lite_lockscreen_sdk_card_type", this.mLockScreenCardType);
    paramEditor.putInt("tt_lite_lockscreen_permission_guide_has_money", this.mLockPermissionGuideHasMoney);
    paramEditor.putInt("tt_lite_lockscreen_permission_guide_times", this.mLockPermissionGuideTimes);
    paramEditor.putInt("tt_lite_lockscreen_permission_guide_type", this.mLockPermissionGuideType);
    paramEditor.putInt("tt_lite_search_setting_enable", this.isShowFeedSearch);
    paramEditor.putInt("tt_lite_redpacket_config", this.mRedPacketEnable);
    paramEditor.putInt("click_monitor", this.mClickMonitor);
    paramEditor.putString("tt_lite_default_category", this.mDefaultCategory);
    paramEditor.putString("tt_lite_default_tab", this.mDefaultTab);
    paramEditor.putString("tt_lite_recommend_category_name", this.mRecommendCategoryName);
    paramEditor.putString("tt_lite_no_history_category", this.mNoHistoryCategoriesJson);
    paramEditor.putInt("tt_lite_icon_alias_enable", this.mIconAliasEnable);
    paramEditor.putBoolean("tt_tiktok_demotion_to_android_player", this.demotionToAndroidPlayer);
    paramEditor.putString("tt_ad_landing_page_config", this.mAdLandingPageConfig == null ? "" : this.mAdLandingPageConfig.toString());
    paramEditor.putInt("tt_landing_page_progressbar_visible", this.mLandingPageProgressBarVisible);
    paramEditor.putString("tt_fe_template_route", this.mTemplateRouteJson == null ? "" : this.mTemplateRouteJson.toString());
    paramEditor.putInt("tt_weboffline_enable", this.mWebOfflineEnable);
    paramEditor.putInt("tt_aikan_use_single_category", this.mUseSingleCategory);
    paramEditor.putString("tt_follow_button_template", this.mFollowBtnTemplate);
    paramEditor.putString("tt_aikan_redpacket_notification_config", this.mRedPacketNotificationConfig == null ? "" : this.mRedPacketNotificationConfig.toString());
    paramEditor.putInt("tt_lite_end_patch_enable", this.mEndPatchEnable);
    paramEditor.putString("download_sdk_config", this.mDownloadSdkConfig == null ? "" : this.mDownloadSdkConfig.toString());
  }

  /**
   * For each key present in the JSON, the value is read with the matching opt getter, compared
   * with the current field, and assigned when different. Absent keys leave their field alone.
   * Returns true if any field changed, so the caller knows to persist through saveData; a value
   * equal to the current one does not count.
   */
  @Override
  public boolean tryUpdateAppSetting(JSONObject paramJSONObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramJSONObject }, this, changeQuickRedirect, false, 6337, new Class[] { JSONObject.class }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramJSONObject }, this, changeQuickRedirect, false, 6337, new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
    }
    // The base call recomputes UpdateHelper.checkSignature and drops the cached safe-domain list
    // and no-history set, so those rebuild lazily from the string fields updated below. In
    // AppSettings it returns false, so changed starts false.
    boolean changed = super.tryUpdateAppSetting(paramJSONObject);
    // has() decides presence and optInt then coerces the value: a numeric string such as "1" gives
    // 1, while null or non-numeric text gives 0, so a malformed value still overwrites the field
    // with 0.
    if (paramJSONObject.has("is_refresh_button_shown"))
    {
      int value = paramJSONObject.optInt("is_refresh_button_shown");
      if (value != this.mShowRefreshButton)
      {
        this.mShowRefreshButton = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("wap_blank_monitor_seconds"))
    {
      int value = paramJSONObject.optInt("wap_blank_monitor_seconds");
      if (value != this.mWapMonitorSeconds)
      {
        this.mWapMonitorSeconds = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("disable_detail_web_view_animation"))
    {
      int value = paramJSONObject.optInt("disable_detail_web_view_animation");
      if (value != this.mDisableDetailWebViewAnimation)
      {
        this.mDisableDetailWebViewAnimation = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("disable_detail_fragment_preload"))
    {
      int value = paramJSONObject.optInt("disable_detail_fragment_preload");
      if (value != this.mDisableDetailFragmentPreload)
      {
        this.mDisableDetailFragmentPreload = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("contacts_collect_version"))
    {
      // Read as a long to match the long field and its putLong in saveData.
      long value = paramJSONObject.optLong("contacts_collect_version");
      if (value != this.mUploadContactControl)
      {
        this.mUploadContactControl = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("get_mobile_delay"))
    {
      int value = paramJSONObject.optInt("get_mobile_delay");
      if (value != this.mRequestMobileDelay)
      {
        this.mRequestMobileDelay = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("login_entry_list"))
    {
      // optJSONArray returns null when the value is not an array, for example a string. Unless the
      // field is already null, that differs from it, so the field becomes null, counts as a
      // change, and saveData then writes "".
      JSONArray localJSONArray = paramJSONObject.optJSONArray("login_entry_list");
      if (!jsonEquals(localJSONArray, this.mThirdPartyLoginConfig))
      {
        this.mThirdPartyLoginConfig = localJSONArray;
        changed = true;
      }
    }
    if (paramJSONObject.has("disable_delay_finish"))
    {
      int value = paramJSONObject.optInt("disable_delay_finish");
      if (value != this.mDisableDelayFinish)
      {
        this.mDisableDelayFinish = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("disable_detail_302_check"))
    {
      int value = paramJSONObject.optInt("disable_detail_302_check");
      if (value != this.mDisableDetail302Check)
      {
        this.mDisableDetail302Check = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("large_image_dialog_repeat_enabled"))
    {
      int value = paramJSONObject.optInt("large_image_dialog_repeat_enabled");
      if (value != this.mLargeImageDialogController)
      {
        this.mLargeImageDialogController = value;
        changed = true;
      }
    }
    // mFirstRefreshTips and the interval below are @Transient. Only this method sets them from the
    // server; loadData and saveData skip them, so they last only as long as this object.
    if (paramJSONObject.has("first_refresh_tips"))
    {
      int value = paramJSONObject.optInt("first_refresh_tips");
      if (value != this.mFirstRefreshTips)
      {
        this.mFirstRefreshTips = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("first_refresh_tips_interval"))
    {
      int value = paramJSONObject.optInt("first_refresh_tips_interval");
      if (value != this.mFirstRefreshTipsInterval)
      {
        this.mFirstRefreshTipsInterval = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("h5_settings"))
    {
      // optString never returns null, so equals is called on the new value; a null field therefore
      // compares unequal and is replaced.
      String value = paramJSONObject.optString("h5_settings");
      if (!value.equals(this.mH5Settings))
      {
        this.mH5Settings = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_antispam_open"))
    {
      int value = paramJSONObject.optInt("tt_antispam_open");
      if (value != this.mAntiSpamOpen)
      {
        this.mAntiSpamOpen = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_play_video_in_feed"))
    {
      int value = paramJSONObject.optInt("tt_lite_play_video_in_feed");
      if (value != this.mPlayVideoInFeed)
      {
        this.mPlayVideoInFeed = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_single_image_gravity"))
    {
      int value = paramJSONObject.optInt("tt_lite_single_image_gravity");
      if (value != this.mSingleImageGravityChange)
      {
        this.mSingleImageGravityChange = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_js_version_code"))
    {
      int value = paramJSONObject.optInt("tt_lite_js_version_code");
      if (value != this.mJsVersionCode)
      {
        this.mJsVersionCode = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_feed_cell_spacing"))
    {
      int value = paramJSONObject.optInt("tt_lite_feed_cell_spacing");
      if (value != this.mFeedCellSpacingChange)
      {
        this.mFeedCellSpacingChange = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_video_cell_spacing"))
    {
      int value = paramJSONObject.optInt("tt_lite_video_cell_spacing");
      if (value != this.mVideoCellChange)
      {
        this.mVideoCellChange = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_sub_channel"))
    {
      int value = paramJSONObject.optInt("tt_lite_sub_channel");
      if (value != this.mSubChannelItem)
      {
        this.mSubChannelItem = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("preload_feed"))
    {
      int value = paramJSONObject.optInt("preload_feed");
      if (value != this.mPreloadFeed)
      {
        this.mPreloadFeed = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_launch_delay_time"))
    {
      long value = paramJSONObject.optLong("tt_launch_delay_time");
      if (value != this.mLaunchDelayTime)
      {
        this.mLaunchDelayTime = value;
        changed = true;
      }
    }
    // Only the raw string is stored here; getSafeDomainList reparses it on next use because the
    // base call above cleared its cached list.
    if (paramJSONObject.has("tt_safe_domain_list"))
    {
      String value = paramJSONObject.optString("tt_safe_domain_list");
      if (!value.equals(this.mSafeDomainListString))
      {
        this.mSafeDomainListString = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_ttengine_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_ttengine_enable");
      if (value != this.mTTEngineEnable)
      {
        this.mTTEngineEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_ttplayer_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_ttplayer_enable");
      if (value != this.mTTPlayerEnable)
      {
        this.mTTPlayerEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_ttplayer_inter_process_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_ttplayer_inter_process_enable");
      if (value != this.mTTPlayerIPEnable)
      {
        this.mTTPlayerIPEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_refresh_strategy"))
    {
      int value = paramJSONObject.optInt("tt_lite_refresh_strategy");
      if (value != this.mRefreshStrategy)
      {
        this.mRefreshStrategy = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_landing_page_scheme_white_list"))
    {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("tt_landing_page_scheme_white_list");
      if (!jsonEquals(localJSONArray, this.mAllowedSchemeArray))
      {
        this.mAllowedSchemeArray = localJSONArray;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_lockscreen_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_lockscreen_enable");
      if (value != this.mLockScreenEnable)
      {
        this.mLockScreenEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_lockscreen_sdk_card_type"))
    {
      int value = paramJSONObject.optInt("tt_lite_lockscreen_sdk_card_type");
      if (value != this.mLockScreenCardType)
      {
        this.mLockScreenCardType = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_lockscreen_permission_guide_has_money"))
    {
      int value = paramJSONObject.optInt("tt_lite_lockscreen_permission_guide_has_money");
      if (value != this.mLockPermissionGuideHasMoney)
      {
        this.mLockPermissionGuideHasMoney = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_lockscreen_permission_guide_times"))
    {
      int value = paramJSONObject.optInt("tt_lite_lockscreen_permission_guide_times");
      if (value != this.mLockPermissionGuideTimes)
      {
        this.mLockPermissionGuideTimes = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_lockscreen_permission_guide_type"))
    {
      int value = paramJSONObject.optInt("tt_lite_lockscreen_permission_guide_type");
      if (value != this.mLockPermissionGuideType)
      {
        this.mLockPermissionGuideType = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_search_setting_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_search_setting_enable");
      if (value != this.isShowFeedSearch)
      {
        this.isShowFeedSearch = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_redpacket_config"))
    {
      int value = paramJSONObject.optInt("tt_lite_redpacket_config");
      if (value != this.mRedPacketEnable)
      {
        this.mRedPacketEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("click_monitor"))
    {
      int value = paramJSONObject.optInt("click_monitor");
      if (value != this.mClickMonitor)
      {
        this.mClickMonitor = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_default_category"))
    {
      String value = paramJSONObject.optString("tt_lite_default_category");
      if (!value.equals(this.mDefaultCategory))
      {
        this.mDefaultCategory = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_default_tab"))
    {
      String value = paramJSONObject.optString("tt_lite_default_tab");
      if (!value.equals(this.mDefaultTab))
      {
        this.mDefaultTab = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_recommend_category_name"))
    {
      String value = paramJSONObject.optString("tt_lite_recommend_category_name");
      if (!value.equals(this.mRecommendCategoryName))
      {
        this.mRecommendCategoryName = value;
        changed = true;
      }
    }
    // The parsed set in AppSettings was cleared by the base call, so getNoHistoryCategories
    // rebuilds it from this string on next use.
    if (paramJSONObject.has("tt_lite_no_history_category"))
    {
      String value = paramJSONObject.optString("tt_lite_no_history_category");
      if (!value.equals(this.mNoHistoryCategoriesJson))
      {
        this.mNoHistoryCategoriesJson = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_icon_alias_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_icon_alias_enable");
      if (value != this.mIconAliasEnable)
      {
        this.mIconAliasEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_tiktok_demotion_to_android_player"))
    {
      // optBoolean accepts a JSON boolean or the strings "true" and "false"; anything else reads
      // as false.
      boolean value = paramJSONObject.optBoolean("tt_tiktok_demotion_to_android_player");
      if (value != this.demotionToAndroidPlayer)
      {
        this.demotionToAndroidPlayer = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_ad_landing_page_config"))
    {
      // The same null-on-wrong-type rule as for the arrays applies. A non-object value clears
      // mAdLandingPageConfig, after which the ad landing-page getters in AppSettings return their
      // no-config results.
      JSONObject localJSONObject = paramJSONObject.optJSONObject("tt_ad_landing_page_config");
      if (!jsonEquals(localJSONObject, this.mAdLandingPageConfig))
      {
        this.mAdLandingPageConfig = localJSONObject;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_landing_page_progressbar_visible"))
    {
      int value = paramJSONObject.optInt("tt_landing_page_progressbar_visible");
      if (value != this.mLandingPageProgressBarVisible)
      {
        this.mLandingPageProgressBarVisible = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_fe_template_route"))
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("tt_fe_template_route");
      if (!jsonEquals(localJSONObject, this.mTemplateRouteJson))
      {
        this.mTemplateRouteJson = localJSONObject;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_weboffline_enable"))
    {
      int value = paramJSONObject.optInt("tt_weboffline_enable");
      if (value != this.mWebOfflineEnable)
      {
        this.mWebOfflineEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_aikan_use_single_category"))
    {
      int value = paramJSONObject.optInt("tt_aikan_use_single_category");
      if (value != this.mUseSingleCategory)
      {
        this.mUseSingleCategory = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_follow_button_template"))
    {
      String value = paramJSONObject.optString("tt_follow_button_template");
      if (!value.equals(this.mFollowBtnTemplate))
      {
        this.mFollowBtnTemplate = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_aikan_redpacket_notification_config"))
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("tt_aikan_redpacket_notification_config");
      if (!jsonEquals(localJSONObject, this.mRedPacketNotificationConfig))
      {
        this.mRedPacketNotificationConfig = localJSONObject;
        changed = true;
      }
    }
    if (paramJSONObject.has("tt_lite_end_patch_enable"))
    {
      int value = paramJSONObject.optInt("tt_lite_end_patch_enable");
      if (value != this.mEndPatchEnable)
      {
        this.mEndPatchEnable = value;
        changed = true;
      }
    }
    if (paramJSONObject.has("download_sdk_config"))
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("download_sdk_config");
      if (!jsonEquals(localJSONObject, this.mDownloadSdkConfig))
      {
        this.mDownloadSdkConfig = localJSONObject;
        changed = true;
      }
    }
    // True when the base call or any key above changed a field.
    return changed;
  }
}
