/*
 * Holds feature settings and answers the rest of the app with booleans, integers and JSON pieces
 * derived from them. Fields marked @SettingKey carry the raw values. The load, save and update
 * methods declared here do nothing, which leaves storage and merging to a subclass, while
 * afterLoadAppSetting and afterUpdateAppSetting turn some JSON settings into cached fields. Many
 * getters test a raw field directly, some read a JSON setting on every call, and the video
 * auto-play getters parse their string once on first use. Many methods first offer themselves to
 * PatchProxy and return the dispatched result when a redirect exists.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class AbSettings implements ISettings, StatusBarHelper.ImmersedStatusBarConfig {
	/**
	 * Fallback header images, used when the header config is null or lacks the matching key.
	 */
	private static final String HEADER_UNLOGIN_REDPACKET_IMAGE = "http://images.example/mine/header_unlogin_redpacket.png";
	private static final String HEADER_UNLOGIN_IMAGE = "http://images.example/mine/header_unlogin_banner.png";
	/**
	 * Patch hook for this class's own methods; the subclass declares a separate static one.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@SettingKey
	int mIsGalleryFlat;

	@SettingKey
	int mIsShowWatermark;
	
	@SettingKey
	int mIsVideoMultiResolutionEnabled;
	
	@SettingKey
	int mIsVideoDiagnosisEnabled;
	
	@SettingKey
	int mIsVideoRelatedButtonEnabled;
	
	@SettingKey
	int mIsVideoDetailRelatedBackStackEnabled;
	
	@SettingKey
	int videoRecDetailAd;
	
	@SettingKey
	int mIsLoadImage4G;
	
	@SettingKey
	int mIsLoadImageAllNetwork;
	
	@SettingKey
	int mEnableArticleRecord;
	
	@SettingKey
	int mIsEnableImmeresedStatusBar;
	
	@SettingKey
	int mIsFeedBackWithVideoLog;
	
	@SettingKey
	int mTcpReadTimeOut;
	
	@SettingKey
	int mOpenVideoCdnStatistics;
	
	@SettingKey
	int mOpenVideoCdnIpEnable;
	
	@SettingKey
	int mSwipeBackEnabled;
	
	@SettingKey
	int mLoadImageWhenFling;
	
	@SettingKey
	int mShareWay;
	
	@SettingKey
	int mApplogEvent;
	
	@SettingKey
	int mIsTitleBold;
	
	@SettingKey
	int mUpdateJs;
	
	@SettingKey
	String mVideoAutoPlay;
	
	@SettingKey
	int mVideoFixOnLineQuestionFlag;
	
	@SettingKey
	int mRefreshGuideInterval;
	
	@SettingKey
	int mUserRefreshGuideType;
	
	@SettingKey
	protected boolean mFeedPreDrawEnable;
	
	@SettingKey
	int mVideoUseIpUrl;
	
	@SettingKey
	int mVideoFinishNewUI;
	
	@SettingKey
	int mPersisitVivoMultiWindow;
	
	@SettingKey
	int mAikanDetailSlide;
	
	/**
	 * The initializer of 1 holds only until loadData runs, whose default for a missing key is 0.
	 */
	@SettingKey
	int mHuoshanShareEnable = 1;
	
	@SettingKey
	int mEnableLoginTipWhenFirstFavor;
	
	@SettingKey
    JSONObject mMineHeaderConfig;
    
    @SettingKey
    JSONObject mMainTabConfig;
	
	@SettingKey
	JSONObject mMainBackPressedRefreshSettings;

    @SettingKey
    JSONObject mRedPacketNewUiConfig;
    
    @SettingKey
    protected int mWebSearchEnable;
    
    /**
     * 0 selects the texture view: isUseVideoTextureView is true only for 0.
     */
    @SettingKey
    protected int mVideoTextureViewSwitch=0;
	
	@SettingKey
    JSONObject mSearchRecommendSettings;

    /**
     * Not a stored setting. parseSearchRecommendSettings derives it from mSearchRecommendSettings,
     * using 3 when the key is missing, and it stays 0 until that parser has run with a non-null
     * object.
     */
    protected int mSearchRecommendNum;

    @SettingKey
    JSONObject mColdStartRedPacketConfig;

    @SettingKey
    JSONObject mSaveTabConfig;
	
	@SettingKey
	JSONObject mFeedRefreshSettingsJson;
	
	@SettingKey
	int mAkNewMine = 0;
	
	@SettingKey
	int mInviteInDetailTop;
	
	@SettingKey
	int mNewRedPacketMain = 0;
	
	@SettingKey
	int mRewardStyle;
	
	@SettingKey
	JSONObject mAutoRefreshConfig;

	@SettingKey
	int mHuoshanEnable;
	
	@SettingKey
	int mReddotOnMineEnable = 1;
	
	@SettingKey
	int mTTHuoshanTabLaunchAutoRefreshEnable;
	
	@SettingKey
	JSONObject mH5OfflineConfig;
	
	@SettingKey
	JSONObject mLogSettingsConfig;
	
	@SettingKey
	JSONObject mLogV1V3Settings;
	
	@SettingKey
    JSONObject mSilenceRefreshSettings;
    
    @SettingKey
    int mRelatedStrategy;
	
    /**
     * The fields from here to mShowPlaceHolder are filled from mFeedRefreshSettingsJson by
     * parseFeedExperimentSetting; their initial values stand until then.
     */
    protected int mRefreshHistoryNotifyCount;
    
    protected boolean mFeedLoadMoreNewData = false;

    protected boolean mFeedClearRefreshEnable = false;

    protected boolean mFeedClearAllRefreshEnable = false;
    
    protected boolean mIsShowLastReadDocker = true;
    
    protected boolean mShowPlaceHolder = false;
    
    /**
     * Cache for getSilenceInterval, which keeps its last value while the silence config is null.
     */
    int mSilenceInterval = 0;
    
	@SettingKey
	int mFixLoadMore;
	
	@SettingKey
	int mSSLoadingViewStyle;

    /**
     * A first-call latch and the cached answer for isAikanDetailSlideEnable.
     */
    boolean mIsFirstGetDetailSlide = true;

    boolean mAikanDetailSlideFlag = false;

    /**
     * Derived from mLogSettingsConfig by parseLogSettingsConfig, together with useNewUi; both are
     * false until then.
     */
    private boolean coverLogSettings;

    private boolean useNewUi;

	@SettingKey
	int mLaunchOptFlag;
    /**
     * Header images chosen by parseMineHeaderConfig; both are null until it runs.
     */
    private String mMineHeaderRedpacketImg;
    private String mMineHeaderDefaultImg;

	/**
	 * Parses mVideoAutoPlay once and copies up to three keys into the auto-play fields. The parsed
	 * object is assigned before its keys are read, so a later change to mVideoAutoPlay or a
	 * wrongly typed key never causes a reparse. Example:
	 * {"detail_auto_play_next":"x","video_auto_play_count":2} throws at the first getBoolean, so
	 * the count stays -1. If the parse itself fails, for instance while mVideoAutoPlay is still
	 * null, the object stays null and the next getter call tries again.
	 */
	private void ensureVideoAutoPlayInited() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6274, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6274, new Class[0], void.class);
			return;
		}
		try {
			if (mVideoAutoPlayJSONObj==null) {
				mVideoAutoPlayJSONObj = new JSONObject(mVideoAutoPlay);
				if (mVideoAutoPlayJSONObj.has("detail_auto_play_next"))
					mDetailAutoPlayNext = mVideoAutoPlayJSONObj.getBoolean("detail_auto_play_next");
				if (mVideoAutoPlayJSONObj.has("fullscreen_auto_play_next"))
					mFullScreenAutoPlayNext = mVideoAutoPlayJSONObj.getBoolean("fullscreen_auto_play_next");
				if (mVideoAutoPlayJSONObj.has("video_auto_play_count"))
					mVideoAutoPlayCount = mVideoAutoPlayJSONObj.getInt("video_auto_play_count");
			}
		} catch (Exception ex) {
		}
	}

    /**
     * Set by parseLogSettingsConfig; false before it runs or while the log config is null.
     */
    public boolean CoverLogSettings() {
        return coverLogSettings;
    }

    public boolean useNewUi() {
        return useNewUi;
    }

	/**
	 * Copies the feed switches from mFeedRefreshSettingsJson. Each switch is true only for exactly
	 * 1, so {"refresh_clear_enable":2} leaves it false, and a missing last-read-docker key
	 * defaults to shown. When the JSON is null nothing is reset, so values from an earlier parse
	 * remain.
	 */
	private void parseFeedExperimentSetting() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], void.class);
		} else if (mFeedRefreshSettingsJson != null) {
			mFeedLoadMoreNewData = mFeedRefreshSettingsJson.optInt("load_more_new_data", 0) == 1;
			mFeedClearRefreshEnable = 1 == mFeedRefreshSettingsJson.optInt("refresh_clear_enable", 0);
			mIsShowLastReadDocker = 1 == mFeedRefreshSettingsJson.optInt("is_show_last_read_docker", 1);
			mFeedClearAllRefreshEnable = 1 == mFeedRefreshSettingsJson.optInt("refresh_clear_all_enable", 0);
			mRefreshHistoryNotifyCount = mFeedRefreshSettingsJson.optInt("refresh_history_notify_count", 0);
			mShowPlaceHolder = 1 == mFeedRefreshSettingsJson.optInt("is_place_holder_show", 0);
		}
	}

	/**
	 * A config without search_recommend_text_count gives 3. A null config leaves the previous
	 * count in place.
	 */
	private void parseSearchRecommendSettings() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6289, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6289, new Class[0], void.class);
		} else if (mSearchRecommendSettings != null) {
			mSearchRecommendNum = mSearchRecommendSettings.optInt("search_recommend_text_count", 3);
		}
	}

	/**
	 * Unlike the other parsers, a null config resets both images to the built-in constants. A
	 * config that lacks one key falls back for that key only.
	 */
	private void parseMineHeaderConfig() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], void.class);
        } else if (mMineHeaderConfig != null) {
            mMineHeaderRedpacketImg = mMineHeaderConfig.optString("redpacket_image", HEADER_UNLOGIN_REDPACKET_IMAGE);
            mMineHeaderDefaultImg = mMineHeaderConfig.optString("default_image", HEADER_UNLOGIN_IMAGE);
		} else {
            mMineHeaderRedpacketImg = HEADER_UNLOGIN_REDPACKET_IMAGE;
            mMineHeaderDefaultImg = HEADER_UNLOGIN_IMAGE;
        }
    }

    /**
     * A null log config leaves both flags as they were; missing keys read as false.
     */
    private void parseLogSettingsConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], void.class);
        } else if (mLogSettingsConfig != null) {
            coverLogSettings = mLogSettingsConfig.optBoolean("cover_log_settings", false);
            useNewUi = mLogSettingsConfig.optBoolean("use_new_ui", false);
        }
    }

    /**
     * Refreshes every derived field from the current JSON settings. Getters such as
     * isFeedLoadMoreNewData, getSearchRecommendNum, getMineHeaderImage and CoverLogSettings see
     * new values only after this or afterUpdateAppSetting has run.
     */
    public void afterLoadAppSetting() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6284, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6284, new Class[0], void.class);
			return;
		}
		parseFeedExperimentSetting();
		parseSearchRecommendSettings();
		parseMineHeaderConfig();
        parseLogSettingsConfig();
	}

	/**
	 * Runs the same four parsers, in the same order, as afterLoadAppSetting.
	 */
	public void afterUpdateAppSetting() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6285, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6285, new Class[0], void.class);
			return;
		}
		parseFeedExperimentSetting();
		parseSearchRecommendSettings();
		parseMineHeaderConfig();
        parseLogSettingsConfig();
    }

	/**
	 * These three base versions read, write and change nothing, so any storage or merging comes
	 * only from a subclass overriding them.
	 */
	@Override
	public boolean tryUpdateAppSetting(JSONObject settings) {
		return false;
	}

	@Override
	public void loadData(SharedPreferences sp) {
	}

	@Override
	public void saveData(SharedPreferences.Editor mSpEditor) {
	}

	public boolean isGalleryFlat() {
		return mIsGalleryFlat != 0;
	}
	
	/**
	 * Only exactly 1 counts here, while neighbouring getters use != 0 or > 0. A stored 2 is
	 * therefore on for isGalleryFlat and the video flags but off for the watermark.
	 */
	public boolean isShowWaterMark() {
		return mIsShowWatermark == 1;
	}
	
	public boolean isVideoMultiResolutionEnabled() {
		return mIsVideoMultiResolutionEnabled > 0;
	} 
	
	public boolean isVideoDiagnosisEnabled() {
		return mIsVideoDiagnosisEnabled > 0;
	}
	
	public boolean isVideoDetailRelatedButtonEnabled() {
		return mIsVideoRelatedButtonEnabled > 0;
	}
	
	public boolean isVideoDetailRelatedBackStackEnabled() {
		return mIsVideoDetailRelatedBackStackEnabled > 0;
	}
	
	public boolean videoRecForDetailAd() {
		return videoRecDetailAd > 0;
	}
	
	public boolean isLoadImage4G()
	{
		return mIsLoadImage4G > 0;
	}
	
	public boolean isLoadImageAllNetwork()
	{
		return mIsLoadImageAllNetwork > 0;
	}
	
	public boolean isEnableArticleRecord()
	{
		return mEnableArticleRecord!=0;
	}
	
	@Override
	public boolean isEnableImmersedStatusBar()
	{
		return mIsEnableImmeresedStatusBar > 0;
	}
	
	public boolean isEnableFeedBackWithVideoLog() {
		return mIsFeedBackWithVideoLog > 0;
	}
	
	/**
	 * Returned unchanged; 0 when never set.
	 */
	public int getTcpReadTimeOut()
	{
		return mTcpReadTimeOut;
	}
	
	public boolean isOpenVideoCdnStatistics(){
		return mOpenVideoCdnStatistics != 0;
	}
	
	public boolean isOpenVideoIpEnable() {
		return mOpenVideoCdnIpEnable != 0;		
	}
	
	public boolean isTitleBold()
	{
		return mIsTitleBold > 0;
	}
	
	/**
	 * mShareWay is a bit set in which the values 1, 2, 4, 8, 16 and 32 each switch on one share
	 * spot. Example: 5 (1 + 4) makes isTopShare and isVideoListShare true and the other four
	 * false. isNormalShare holds only when no bit is set.
	 */
	public boolean isTopShare() {
		return (mShareWay&0x1) == 1;
	}

	public boolean isBottomShare() {
		return (mShareWay&0x2) == 2;
	}

	public boolean isVideoListShare() {
		return (mShareWay&0x4) == 4;
	}

	public boolean isVideoPlayerShare() {
		return (mShareWay&0x8) == 8;
	}

    public boolean isVideoFragmentShare() {
        return (mShareWay&0x10) == 16;
    }

	public boolean isQQTopShare() {
		return (mShareWay&0x20) == 32;
	}
	
	public boolean isNormalShare() {
		return mShareWay == 0;
	}
	public int getShareWay() {
		return mShareWay;
	}
	/**
	 * Bits 1 and 2 select the two log paths, and isApplogStaging needs both. So 3 makes all three
	 * getters true, while 2 makes only isAppLogNew true.
	 */
	public boolean isAppLogOld() {
		return (mApplogEvent&0x1) == 1;
	}
	public boolean isAppLogNew() {
		return (mApplogEvent&0x2) == 2;
	}
	public boolean isApplogStaging() {
		return (mApplogEvent&0x3) == 3;
	}
	public boolean shouldLoadImageWhenFling() {
		return mLoadImageWhenFling != 0;
	}
	
	public boolean isSwipeBackEnabled() {
		return mSwipeBackEnabled == 1;
	}
	
	/**
	 * True for 0, which is the default loadData uses; any nonzero stored value makes it false.
	 */
	public boolean isUpdateJs() {
		return mUpdateJs == 0;
	}

	public int getApplogEvent() {
		return mApplogEvent;
	}

	/**
	 * Lazy cache for the parsed mVideoAutoPlay and the three values taken from it. The count of -1
	 * and the false flags remain when the JSON lacks those keys.
	 */
	JSONObject mVideoAutoPlayJSONObj = null;
	boolean mDetailAutoPlayNext = false;
	boolean mFullScreenAutoPlayNext = false;
	int mVideoAutoPlayCount = -1;

	/**
	 * Each of the three auto-play getters triggers the one-time parse before reading its field, so
	 * the order in which they are called does not matter.
	 */
	public int getVideoAutoPlayCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6277, new Class[0], int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6277, new Class[0], int.class)).intValue();
		}
		ensureVideoAutoPlayInited();
		return mVideoAutoPlayCount;
	}

	public boolean isDetailAutoPlayNext(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6275, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6275, new Class[0], boolean.class)).booleanValue();
		}
		ensureVideoAutoPlayInited();
		return mDetailAutoPlayNext;
	}

	public boolean isFullScreenAutoPlayNext(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6276, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6276, new Class[0], boolean.class)).booleanValue();
		}
		ensureVideoAutoPlayInited();
		return mFullScreenAutoPlayNext;
	}

	public int getVideoFixONLineQuestionFlage(){
		return mVideoFixOnLineQuestionFlag;
	}

	/**
	 * Fixed answer, not read from any stored field; the same holds for the next method.
	 */
	public boolean isForceSmallPhone() {
		return false;
	}

	public boolean isShortVideoPerformanceOptEnable() {
		return false;
	}

	// The flag is read once and cached for the rest of the session.
	public boolean isAikanDetailSlideEnable() {
		// Any value of 1 or more counts as on: 2 gives true, while 0 or -1 gives false.
		if (mIsFirstGetDetailSlide) {
			mIsFirstGetDetailSlide = false;
            mAikanDetailSlideFlag = mAikanDetailSlide >= 1;
		}
		return mAikanDetailSlideFlag;
	}

	public int getRefreshGuideInterval() {
		return mRefreshGuideInterval;
	}

	public int getUserRefreshGuideType() {
		return mUserRefreshGuideType;
	}
 
	public boolean isUseVideoFinishNewUI(){
        return mVideoFinishNewUI != 0;
    }

    public boolean isPersistVivoMultiWindow() {
		return mPersisitVivoMultiWindow != 0;
	}

	public boolean isVideoUseIpUrl() {
		return mVideoUseIpUrl != 0;
	}
	
	/**
	 * The interval and move strategies split the enabled case by back_pressed_strategy. A value of
	 * 1 or a missing key picks interval, any other value picks move, and both are false while the
	 * feature is off. Example: {"is_enable":1,"back_pressed_strategy":2} with feed ads shown gives
	 * move.
	 */
	public boolean isBackPressedIntervalStrategy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6281, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6281, new Class[0], boolean.class)).booleanValue();
		}
		return mMainBackPressedRefreshSettings != null &&
				isBackPressedRefreshEnable() &&
				mMainBackPressedRefreshSettings.optInt("back_pressed_strategy", 1) == 1;
	}
	
	public boolean isBackPressedMoveStrategy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6282, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6282, new Class[0], boolean.class)).booleanValue();
		}
		return mMainBackPressedRefreshSettings != null &&
				isBackPressedRefreshEnable() &&
				mMainBackPressedRefreshSettings.optInt("back_pressed_strategy", 1) != 1;
	}

	/**
	 * 2000 when the config is null or lacks back_pressed_interval.
	 */
	public int getBackPressedRefreshInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0], int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0], int.class)).intValue();
		}
		return mMainBackPressedRefreshSettings != null ?
				mMainBackPressedRefreshSettings.optInt("back_pressed_interval", 2000) : 2000;
	}
	
	/**
	 * Needs both the config switch and AppData's feed-ad answer, so when feed ads are off this
	 * stays false even if the config enables it.
	 */
	public boolean isBackPressedRefreshEnable() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6278, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6278, new Class[0], boolean.class)).booleanValue();
		}
		return isBackPressedRefreshEnableFromServer() && AppData.getInstance().isShowFeedAd();
	}
	
	/**
	 * A missing or 0 is_enable means off, because optInt gives 0 for a missing key.
	 */
	public boolean isBackPressedRefreshEnableFromServer() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6279, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6279, new Class[0], boolean.class)).booleanValue();
		}
		return mMainBackPressedRefreshSettings != null &&
				mMainBackPressedRefreshSettings.optInt("is_enable") != 0;
	}
	
	public boolean isBackRefreshInCategoryAll() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6283, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6283, new Class[0], boolean.class)).booleanValue();
		}
		return mMainBackPressedRefreshSettings != null &&
				mMainBackPressedRefreshSettings.optInt("back_pressed_category_all") != 0;
	}
	
	public boolean isSSLoadingViewNewStyle() {
		return mSSLoadingViewStyle == 1;
	}

	public boolean isFeedPreDrawEnable() {
		return mFeedPreDrawEnable;
	}

	public boolean isWebSearchEnable() {
		return mWebSearchEnable == 1;
	}

	public boolean isUseVideoTextureView() {
		return mVideoTextureViewSwitch == 0;
	}

	/**
	 * The tab getters read mMainTabConfig on every call. While it is null, the defaults are icons
	 * off, tab shown, and null for the icon and text configs.
	 */
	public boolean isTabIconConfigEnable() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6295, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6295, new Class[0], boolean.class)).booleanValue();
		}
		return mMainTabConfig != null ? mMainTabConfig.optBoolean("tab_icon_config_enable", false) : false;
	}

	public JSONObject getTabIconConfig() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6294, new Class[0], JSONObject.class)) {
			return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6294, new Class[0], JSONObject.class);
		}
		return mMainTabConfig != null ? mMainTabConfig.optJSONObject("tab_icon_config") : null;
	}

	public boolean isShowMainTab() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], boolean.class)).booleanValue();
		}
		return mMainTabConfig != null ? mMainTabConfig.optBoolean("show_tab", true) : true;
	}

	/**
	 * Builds a new list on every call from tab_list and skips empty entries. A null config, a
	 * missing array or an empty array all give an empty list. Example: ["a","","b"] yields [a, b].
	 */
	public List<String> getCustomTabList() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6292, new Class[0], List.class)) {
			return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6292, new Class[0], List.class);
		}
		if (mMainTabConfig != null) {
			List<String> list = new ArrayList<String>();
			JSONArray array = mMainTabConfig.optJSONArray("tab_list");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					String s = array.optString(i);
					if (!TextUtils.isEmpty(s))
						list.add(s);
				}
			}
			return list;
		}
		return new ArrayList<String>();
	}

	/**
	 * Chooses between the two images cached by parseMineHeaderConfig based on RedPacketSettings,
	 * so it returns null if no parse has run yet.
	 */
	public String getMineHeaderImage() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], String.class);
		}
		return RedPacketSettings.getInstance().isRedPacketEnabled() ? mMineHeaderRedpacketImg : mMineHeaderDefaultImg;
	}

	public boolean newMineEnabled() {
		return mAkNewMine == 1;
	}

	public boolean inviteInDetailTopEnabled() {
		return mInviteInDetailTop == 1;
	}

	public boolean isNewRewardStyle() {
		return mRewardStyle != 0;
	}

	public int getRedPacketMainType() {
		return mNewRedPacketMain;
	}

	public boolean isReddotOnMineEnable() {
		return mReddotOnMineEnable > 0;
	}

	/**
	 * Fixed answers, not read from any stored field, for this method and the three that follow.
	 */
	public boolean isTTHuoshanTabLaunchAutoRefreshEnable() {
		return true;
	}

	public int getTTHuoshanChannelDecoupleStategy() {
		return 0;
	}

	public int getHuoshanFirstFrame() {
		return 0;
	}

	public int getTtHuoShanPushLaunchConfig() {
		return 0;
	}

	/**
	 * A new empty object on every call.
	 */
	public JSONObject getTTHuoshanSwipeStrongPrompt() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6298, new Class[0], JSONObject.class)) {
			return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6298, new Class[0], JSONObject.class);
		}
		return new JSONObject();
	}

	/**
	 * mRelatedStrategy values 3 and 4 select these two modes; the default of 1 selects neither.
	 */
	public boolean isRelatedLoadmoreEnable() {
		return mRelatedStrategy == 3;
	}

	public int getRelatedStrategy() {
		return mRelatedStrategy;
	}

	public boolean isRelatedNoPic() {
		return mRelatedStrategy == 4;
	}

	public JSONObject getH5OfflineConfig() {
		return mH5OfflineConfig;
	}

	/**
	 * Both red-packet UI flags count any positive number as on. A null config or a missing key
	 * means off.
	 */
	public boolean isNewUserLoginOptimize() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6303, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6303, new Class[0], boolean.class)).booleanValue();
		}
		return mRedPacketNewUiConfig != null && mRedPacketNewUiConfig.optInt("new_user_login_optimize", 0) > 0;
	}

	public boolean isPushStyleOptimize() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], boolean.class)).booleanValue();
		}
		return mRedPacketNewUiConfig != null && mRedPacketNewUiConfig.optInt("new_push_style", 0) > 0;
	}

	/**
	 * A missing config or key means no automatic refresh.
	 */
	public boolean refreshInColdStart() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6305, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6305, new Class[0], boolean.class)).booleanValue();
		}
		return mAutoRefreshConfig != null ? mAutoRefreshConfig.optBoolean("refresh_in_cold_start", false) : false;
	}

	public boolean refreshInPageChanged() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6306, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6306, new Class[0], boolean.class)).booleanValue();
		}
		return mAutoRefreshConfig != null ? mAutoRefreshConfig.optBoolean("refresh_in_page_changed", false) : false;
	}

	public boolean shouldShowLoginTipWhenFirstFavor() {
		return mEnableLoginTipWhenFirstFavor == 1;
	}

	public boolean isSaveFeedTab() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], boolean.class)).booleanValue();
		}
		return mSaveTabConfig != null ? mSaveTabConfig.optBoolean("save_feed_tab", false) : false;
	}

	public boolean isSaveTaskTab() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0], boolean.class)).booleanValue();
		}
		return mSaveTabConfig != null ? mSaveTabConfig.optBoolean("save_task_tab", false) : false;
	}

	/**
	 * These getters return values cached by parseFeedExperimentSetting, not live reads of the
	 * JSON.
	 */
	public boolean isFeedLoadMoreNewData() {
		return mFeedLoadMoreNewData;
	}

	public boolean isFeedClearRefreshEnable() {
		return mFeedClearRefreshEnable;
	}
	
	public boolean isFeedClearAllRefreshEnable() {
		return mFeedClearAllRefreshEnable;
	}

	public int getRefreshHistoryNotifyCount() {
		return mRefreshHistoryNotifyCount;
	}
	
	public boolean isFeedShowLastReadDocker() {
		return mIsShowLastReadDocker;
	
	}

	public boolean isShowPlaceHolder() {
		return mShowPlaceHolder;
	}
	
	public boolean isSilenceRefreshOpen() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6287, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6287, new Class[0], boolean.class)).booleanValue();
		}
		return mSilenceRefreshSettings != null && 1 == mSilenceRefreshSettings.optInt("tt_lite_silence_refresh_open", 0);
	}
	
	/**
	 * When the config exists, each call reads the interval again and stores it in
	 * mSilenceInterval, giving 0 if the key is missing. With a null config it returns the last
	 * stored interval, which starts at 0.
	 */
	public int getSilenceInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6288, new Class[0], int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6288, new Class[0], int.class)).intValue();
		}
		if (mSilenceRefreshSettings != null) {
			mSilenceInterval = mSilenceRefreshSettings.optInt("tt_lite_silence_interval", 0);
		}
		return mSilenceInterval;
	}
	
	public boolean isFixLoadMore() {
		return mFixLoadMore == 1;
	}

	public int getSearchRecommendNum() {
		return this.mSearchRecommendNum;
	}
	
	public JSONObject getShortVideoShareIconAppearTiming() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6297, new Class[0], JSONObject.class)) {
			return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6297, new Class[0], JSONObject.class);
		}
		return new JSONObject();
	}

	public int getHuoshanDetailControlUIType() {
		return 1;
	}

	public String getHuoshanDetailDownloadGuideConfig() {
		return "";
	}

	public int getHuoshanDetailDownloadLogoSwitch() {
		return 0;
	}

	/**
	 * With no cold-start config, the cover switch and the feed red packet default to true and the
	 * task-tab jump defaults to false. A config that lacks a key uses the same defaults for that
	 * key.
	 */
	public boolean shouldCoverRedPacketSwitch() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6301, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6301, new Class[0], boolean.class)).booleanValue();
		}

		return mColdStartRedPacketConfig != null ? mColdStartRedPacketConfig.optBoolean("cover_redpacket_switch", true) : true;
	}

	public boolean shouldGoToTaskTabInColdStart() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], boolean.class)).booleanValue();
		}

		return mColdStartRedPacketConfig != null ? mColdStartRedPacketConfig.optBoolean("go_to_task_tab", false) : false;
	}

	public boolean showRedPacketInFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6302, new Class[0], boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6302, new Class[0], boolean.class)).booleanValue();
		}

		return mColdStartRedPacketConfig != null ? mColdStartRedPacketConfig.optBoolean("show_redpacket_in_feed", true) : true;
	}

	/**
	 * Returns the stored object itself, or null when it has never been set.
	 */
	public JSONObject getLogV1V3Settings() {
		return mLogV1V3Settings;
	}

	public JSONObject getTabTextConfig() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6296, new Class[0], JSONObject.class)) {
			return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6296, new Class[0], JSONObject.class);
		}
		return mMainTabConfig != null ? mMainTabConfig.optJSONObject("tab_text_config") : null;
	}
}
