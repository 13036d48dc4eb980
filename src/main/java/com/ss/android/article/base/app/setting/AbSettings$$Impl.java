/*
 * Persists the settings fields declared in AbSettings to SharedPreferences and merges update JSON
 * into them. loadData reads each field from its preference key, saveData writes the same keys
 * back, and tryUpdateAppSetting copies each known key present in an update object and reports
 * whether anything changed. The three methods share one set of key strings, so a setting added to
 * one must be added to the other two under the same key and type. Each overriding method lets the
 * superclass handle its part first, then works on the inherited fields. Integer, string and
 * boolean settings are stored as themselves, while JSON object settings are stored as their string
 * form, with an empty string standing for null.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AbSettings$$Impl extends AbSettings {

	/**
	 * Static hook checked at the start of each method. When PatchProxy.isSupport reports a
	 * replacement for that method's numeric id, the call goes to PatchProxy.accessDispatch, its
	 * result is returned, and the body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	// Compares two JSON values by their string form; null only equals null.
	private boolean jsonEquals(Object o1, Object o2) {
		// When a redirect exists for this id, its dispatched boolean replaces the comparison
		// below.
		if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, 6312,
				new Class[]{Object.class, Object.class}, boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, 6312,
					new Class[]{Object.class, Object.class}, boolean.class)).booleanValue();
		}
		// The same reference, including both arguments being null, counts as equal without
		// building any strings.
		if (o1 == o2) {
			return true;
		} else if (!(o1 == null ^ o2 == null)) {
			// The XOR is true when exactly one argument is null, so this branch runs only when
			// both are non-null, and it compares their toString output.
			String s1 = o1.toString();
			String s2 = o2.toString();
			return s1.equals(s2);
		}
		// Exactly one side is null, so they are unequal; a setting that goes from null to an
		// object, or back, therefore counts as a change.
		return false;
	}

	/**
	 * Reads every inherited setting from the preferences, using the default in each get call when
	 * a key is absent, after the superclass part has run. JSON settings are parsed from stored
	 * strings. An empty or unparsable string leaves the field as it was instead of clearing it.
	 */
	@Override
	public void loadData(SharedPreferences mSp) {
		if (PatchProxy.isSupport(new Object[]{mSp}, this, changeQuickRedirect, false, 6309,
				new Class[]{SharedPreferences.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{mSp}, this, changeQuickRedirect, false, 6309,
					new Class[]{SharedPreferences.class}, void.class);
			return;
		}
		super.loadData(mSp);
		// Integer flags default to 0 when nothing has been saved under the key. The defaults of 1
		// and 3 further down are the only other values that apply before a first save.
		mIsGalleryFlat = mSp.getInt("is_gallery_laied_flat",0);
		mIsShowWatermark = mSp.getInt("is_show_watermark",0);
		mIsVideoMultiResolutionEnabled = mSp.getInt("video_multi_resolution_enabled",0);
		mIsVideoDiagnosisEnabled = mSp.getInt("video_play_diagnosis_enabled", 0);
		mIsVideoRelatedButtonEnabled = mSp.getInt("video_detail_comment_button_new", 0);
		mIsVideoDetailRelatedBackStackEnabled = mSp.getInt("video_detail_related_back_stack", 0);
		videoRecDetailAd = mSp.getInt("video_rec_detail_ad", 0);
		// Defaults to 1, so isLoadImage4G answers true until a stored 0 says otherwise.
		mIsLoadImage4G = mSp.getInt("is_show_big_image_4g",1);
		mIsLoadImageAllNetwork = mSp.getInt("tt_aikan_is_show_big_image_all_network",0);
		mEnableArticleRecord = mSp.getInt("article_read_position_enable", 1);
		mIsEnableImmeresedStatusBar = mSp.getInt("enable_lite_immersed_status_bar", 1);
		mIsFeedBackWithVideoLog = mSp.getInt("feed_back_with_video_log", 0);
		// Stored as a raw number and returned unchanged by getTcpReadTimeOut; 0 when absent.
		mTcpReadTimeOut = mSp.getInt("tcp_read_time_out", 0);
		mOpenVideoCdnStatistics = mSp.getInt("video_cdn_statistics", 0);
		mOpenVideoCdnIpEnable = mSp.getInt("video_cdn_module_enable", 0);
		
		mIsTitleBold = mSp.getInt("bold_font_flag", 0);
		
		mVideoFixOnLineQuestionFlag = mSp.getInt("open_video_fix_online_question", 1);
		mFixLoadMore = mSp.getInt("fix_load_more", 1);
		mRefreshGuideInterval = mSp.getInt("user_refresh_guide_interval", 0);
		mUserRefreshGuideType = mSp.getInt("user_refresh_guide_type", 0);
		mVideoFinishNewUI = mSp.getInt("video_finish_new_ui", 1);
		// This key also defaults to 1, so isPersistVivoMultiWindow is true by default.
		mPersisitVivoMultiWindow = mSp.getInt("persist_vivo_multi_window", 1);
		mVideoUseIpUrl = mSp.getInt("video_use_ip_url", 0);
		// Defaults to the text "{}", an empty JSON object. ensureVideoAutoPlayInited parses it
		// into no keys, so the auto-play fields keep their initial values of false, false and -1.
		mVideoAutoPlay = mSp.getString("tt_lite_video_auto_play",  "{}");
		mUpdateJs = mSp.getInt("tt_lite_update_js", 0);
		// Default 3 sets both low bits, so isAppLogOld, isAppLogNew and isApplogStaging all report
		// true until another value is stored.
		mApplogEvent = mSp.getInt("tt_lite_applog_event", 3);
		mShareWay = mSp.getInt("tt_lite_share_way", 0);
		mSwipeBackEnabled = mSp.getInt("is_gallery_up_return", 1);
        mLoadImageWhenFling = mSp.getInt("tt_lite_fling_load_image", 0);
        mEnableLoginTipWhenFirstFavor = mSp.getInt("tt_lite_first_favor_unlogin", 1);
        // Read as a string and turned into a JSONObject only when it is non-empty. The empty
        // string is what saveData writes for a null object, so a null field round-trips as null. A
        // JSONException here is swallowed and the field keeps its current value.
        String backPressedSettings = mSp.getString("tt_main_back_pressed_refresh_setting", "");
        if (!TextUtils.isEmpty(backPressedSettings)) {
            try {
                mMainBackPressedRefreshSettings = new JSONObject(backPressedSettings);
            } catch (JSONException ignored) {
            }
        }
		
		// Same empty check and parse as above. The resulting object is what
		// parseFeedExperimentSetting reads to fill the feed refresh switches.
		String feedRefreshSettings = mSp.getString("tt_feed_refresh_settings", "");
        if (!TextUtils.isEmpty(feedRefreshSettings)) {
            try {
                mFeedRefreshSettingsJson = new JSONObject(feedRefreshSettings);
            } catch (JSONException ignored) {
            }
        }
        
		mSSLoadingViewStyle = mSp.getInt("tt_lite_refresh_loading_view_style", 0);
		
		mLaunchOptFlag = mSp.getInt("tt_lite_launch_opt_flag", 0);
		
		String silenceRefreshSettings = mSp.getString("tt_lite_silence_refresh","");
        if (!TextUtils.isEmpty(silenceRefreshSettings)) {
            try {
            	mSilenceRefreshSettings = new JSONObject(silenceRefreshSettings);
            	
            } catch (JSONException ignored) {
            }
        }
        // The only boolean setting. It is read with getBoolean, so it must also be written with
        // putBoolean; SharedPreferences throws ClassCastException if the key holds another type.
        mFeedPreDrawEnable = mSp.getBoolean("tt_lite_feed_righttitle_predraw_enable", false);

        mWebSearchEnable = mSp.getInt("tt_lite_web_search_enable",0);

        String recommendSettings = mSp.getString("tt_lite_search_recommend_enable","");
        if (!TextUtils.isEmpty(recommendSettings)) {
            try {
                mSearchRecommendSettings = new JSONObject(recommendSettings);
            } catch (JSONException ignored) {
            }
        }

         mVideoTextureViewSwitch = mSp.getInt("tt_lite_video_textureview", 0);

        // The parsed object is read by parseMineHeaderConfig, which falls back to built-in header
        // images while this stays null.
        String mineHeaderSettings = mSp.getString("tt_lite_mine_header_config", "");
        if (!TextUtils.isEmpty(mineHeaderSettings)) {
            try {
                mMineHeaderConfig = new JSONObject(mineHeaderSettings);
            } catch (JSONException ignored) {
            }
        }

        String mainTabConfig = mSp.getString("tt_lite_tab_list_config", "");
        if (!TextUtils.isEmpty(mainTabConfig)) {
            try {
                mMainTabConfig = new JSONObject(mainTabConfig);
            } catch (JSONException ignored) {
            }
        }

		// Defaults to 1 when absent, unlike most flags around it.
		mHuoshanEnable = mSp.getInt("tt_lite_huoshan_enable", 1);
		mAkNewMine = mSp.getInt("tt_aikan_new_mine_icon_config",0);
		mNewRedPacketMain = mSp.getInt("tt_aikan_new_red_packet_main_config",0);
		mInviteInDetailTop = mSp.getInt("tt_aikan_invite_in_detail_top",0);
		// The default 0 replaces the field initializer of 1 whenever loadData runs and the key is
		// missing. The red-dot key just below does the same.
		mHuoshanShareEnable = mSp.getInt("tt_lite_huoshan_share_enable", 0);
		mReddotOnMineEnable = mSp.getInt("tt_aikan_red_dot_on_mine_config", 0);
		mTTHuoshanTabLaunchAutoRefreshEnable = mSp.getInt("tt_huoshan_tab_launch_auto_refresh_enable", 0);

		// Defaults to 1. isRelatedLoadmoreEnable and isRelatedNoPic look for 3 and 4, so the
		// default matches neither.
		mRelatedStrategy = mSp.getInt("tt_lite_related_strategy", 1);

        String h5OfflineConfig = mSp.getString("tt_h5_offline_config", "");
        if (!TextUtils.isEmpty(h5OfflineConfig)) {
            try {
                mH5OfflineConfig = new JSONObject(h5OfflineConfig);
            } catch (JSONException ignored) {
            }
        }

        // The parsed object supplies coverLogSettings and useNewUi through parseLogSettingsConfig.
        String logSettings = mSp.getString("tt_log_settings", "");
        if (!TextUtils.isEmpty(logSettings)) {
            try {
                mLogSettingsConfig = new JSONObject(logSettings);
            } catch (JSONException ignored) {
            }
        }

        String coldStartRedPacketConfig = mSp.getString("tt_aikan_redpacket_cold_start_config", "");
        if (!TextUtils.isEmpty(coldStartRedPacketConfig)) {
            try {
                mColdStartRedPacketConfig = new JSONObject(coldStartRedPacketConfig);
            } catch (JSONException ignored) {
            }
        }

        mAikanDetailSlide = mSp.getInt("tt_aikan_detail_slide_enable", 0);

        String redPacketNewUiConfig = mSp.getString("tt_aikan_redpacket_new_ui_config", "");
        if (!TextUtils.isEmpty(redPacketNewUiConfig)) {
            try {
                mRedPacketNewUiConfig = new JSONObject(redPacketNewUiConfig);
            } catch (JSONException ignored) {
            }
        }

		String autoRefreshConfig = mSp.getString("tt_aikan_auto_refresh_config", "");
		if (!TextUtils.isEmpty(autoRefreshConfig)) {
			try {
				mAutoRefreshConfig = new JSONObject(autoRefreshConfig);
			} catch (JSONException ignored) {
			}
		}
		mRewardStyle = mSp.getInt("tt_aikan_detail_reward_style", 0);

		String saveTabConfig = mSp.getString("tt_aikan_save_tab_config", "");
		if (!TextUtils.isEmpty(saveTabConfig)) {
			try {
				mSaveTabConfig = new JSONObject(saveTabConfig);
			} catch (JSONException ignored) {
			}
		}

		// This is the last JSON setting. As with the others, a parse failure keeps the previous
		// object.
		String logV1V3Settings = mSp.getString("tt_log_v3_double_send_enabled", "");
		if (!TextUtils.isEmpty(logV1V3Settings)) {
			try {
				mLogV1V3Settings = new JSONObject(logV1V3Settings);
			} catch (JSONException ignored) {
			}
		}
	}

	/**
	 * Writes every setting under the same keys that loadData reads, after the superclass part. It
	 * only puts values into the given editor; committing or applying the editor is left to the
	 * caller.
	 */
	@Override
	public void saveData(SharedPreferences.Editor mSpEditor) {
		if (PatchProxy.isSupport(new Object[]{mSpEditor}, this, changeQuickRedirect, false, 6310,
				new Class[]{SharedPreferences.Editor.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{mSpEditor}, this, changeQuickRedirect, false, 6310,
					new Class[]{SharedPreferences.Editor.class}, void.class);
			return;
		}
		super.saveData(mSpEditor);
		mSpEditor.putInt("is_gallery_laied_flat", mIsGalleryFlat);
		mSpEditor.putInt("is_show_watermark", mIsShowWatermark);
		mSpEditor.putInt("video_multi_resolution_enabled", mIsVideoMultiResolutionEnabled);
		mSpEditor.putInt("video_play_diagnosis_enabled", mIsVideoDiagnosisEnabled);
		mSpEditor.putInt("video_detail_comment_button_new", mIsVideoRelatedButtonEnabled);
		mSpEditor.putInt("video_detail_related_back_stack", mIsVideoDetailRelatedBackStackEnabled);
		mSpEditor.putInt("video_rec_detail_ad", videoRecDetailAd);
		mSpEditor.putInt("is_show_big_image_4g", mIsLoadImage4G);
		mSpEditor.putInt("tt_aikan_is_show_big_image_all_network",mIsLoadImageAllNetwork);
		mSpEditor.putInt("article_read_position_enable", mEnableArticleRecord);
		mSpEditor.putInt("enable_lite_immersed_status_bar", mIsEnableImmeresedStatusBar);
		mSpEditor.putInt("feed_back_with_video_log", mIsFeedBackWithVideoLog);
		mSpEditor.putInt("tcp_read_time_out", mTcpReadTimeOut);
		mSpEditor.putInt("video_cdn_statistics", mOpenVideoCdnStatistics);
		mSpEditor.putInt("video_cdn_module_enable", mOpenVideoCdnIpEnable);	
		mSpEditor.putInt("bold_font_flag", mIsTitleBold);	
		
		mSpEditor.putInt("open_video_fix_online_question", mVideoFixOnLineQuestionFlag);
		mSpEditor.putInt("fix_load_more", mFixLoadMore);
		mSpEditor.putInt("user_refresh_guide_interval", mRefreshGuideInterval);
		mSpEditor.putInt("user_refresh_guide_type", mUserRefreshGuideType);
		mSpEditor.putInt("video_finish_new_ui", mVideoFinishNewUI);
		mSpEditor.putInt("persist_vivo_multi_window", mPersisitVivoMultiWindow);
		mSpEditor.putInt("video_use_ip_url", mVideoUseIpUrl);
		mSpEditor.putString("tt_lite_video_auto_play", mVideoAutoPlay);
		mSpEditor.putInt("tt_lite_update_js", mUpdateJs);
		mSpEditor.putInt("tt_lite_applog_event", mApplogEvent);
		mSpEditor.putInt("tt_lite_share_way", mShareWay);
		mSpEditor.putInt("is_gallery_up_return", mSwipeBackEnabled);
        mSpEditor.putInt("tt_lite_fling_load_image", mLoadImageWhenFling);
        mSpEditor.putInt("tt_lite_first_favor_unlogin", mEnableLoginTipWhenFirstFavor);
        // A null JSON setting is saved as an empty string instead of being removed, and loadData's
        // empty check then leaves the field null. A non-null object is saved through toString,
        // which loadData parses back into an object.
        String backPressedStr = mMainBackPressedRefreshSettings == null ?
        		"" : mMainBackPressedRefreshSettings.toString();
        mSpEditor.putString("tt_main_back_pressed_refresh_setting", backPressedStr);
        
        String feedSettingStr = mFeedRefreshSettingsJson == null ?
        		"" : mFeedRefreshSettingsJson.toString();
        mSpEditor.putString("tt_feed_refresh_settings", feedSettingStr);
        
        mSpEditor.putInt("tt_lite_refresh_loading_view_style", mSSLoadingViewStyle);
        
        mSpEditor.putInt("tt_lite_launch_opt_flag", mLaunchOptFlag);
        
        mSpEditor.putString("tt_lite_silence_refresh", mSilenceRefreshSettings==null?"":mSilenceRefreshSettings.toString());
        
        // Must stay putBoolean to match the getBoolean read in loadData.
        mSpEditor.putBoolean("tt_lite_feed_righttitle_predraw_enable", mFeedPreDrawEnable);

        mSpEditor.putInt("tt_lite_web_search_enable",mWebSearchEnable);

        mSpEditor.putString("tt_lite_search_recommend_enable", mSearchRecommendSettings==null?"":mSearchRecommendSettings.toString());

        mSpEditor.putInt("tt_lite_video_textureview",mVideoTextureViewSwitch);
        // 我的页头
        mSpEditor.putString("tt_lite_mine_header_config", mMineHeaderConfig==null?"":mMineHeaderConfig.toString());

        // 频道配置
        mSpEditor.putString("tt_lite_tab_list_config", mMainTabConfig==null?"":mMainTabConfig.toString());

		mSpEditor.putInt("tt_lite_huoshan_enable", mHuoshanEnable);
		mSpEditor.putInt("tt_aikan_new_mine_icon_config", mAkNewMine);
		mSpEditor.putInt("tt_aikan_new_red_packet_main_config", mNewRedPacketMain);
		mSpEditor.putInt("tt_aikan_invite_in_detail_top",mInviteInDetailTop);
		mSpEditor.putInt("tt_lite_huoshan_share_enable", mHuoshanShareEnable);
		mSpEditor.putInt("tt_aikan_red_dot_on_mine_config", mReddotOnMineEnable);
		mSpEditor.putInt("tt_huoshan_tab_launch_auto_refresh_enable", mTTHuoshanTabLaunchAutoRefreshEnable);
		mSpEditor.putInt("tt_lite_related_strategy", mRelatedStrategy);

        mSpEditor.putString("tt_h5_offline_config", mH5OfflineConfig==null?"":mH5OfflineConfig.toString());

        mSpEditor.putString("tt_log_settings", mLogSettingsConfig==null?"":mLogSettingsConfig.toString());

        // 冷启动是否展示插屏红包
        mSpEditor.putString("tt_aikan_redpacket_cold_start_config", mColdStartRedPacketConfig==null?"":mColdStartRedPacketConfig.toString());

        mSpEditor.putInt("tt_aikan_detail_slide_enable", mAikanDetailSlide);

        mSpEditor.putString("tt_aikan_redpacket_new_ui_config",  mRedPacketNewUiConfig==null?"":mRedPacketNewUiConfig.toString());
        mSpEditor.putString("tt_aikan_auto_refresh_config", mAutoRefreshConfig==null?"":mAutoRefreshConfig.toString());
        mSpEditor.putInt("tt_aikan_detail_reward_style", mRewardStyle);
        mSpEditor.putString("tt_aikan_save_tab_config", mSaveTabConfig == null ? "" : mSaveTabConfig.toString());
		mSpEditor.putString("tt_log_v3_double_send_enabled", mLogV1V3Settings==null?"":mLogV1V3Settings.toString());
	}

	/**
	 * Merges an update object. For each known key present in update, the new value replaces the
	 * field only when it differs, and the return value tells whether any field changed, here or in
	 * the superclass. Keys absent from update leave their fields untouched, so a partial update
	 * changes only what it names. Example: with mIsGalleryFlat at 0 and an update of
	 * {"is_gallery_laied_flat":1}, the field becomes 1 and the method returns true. Sending the
	 * same update again returns false.
	 */
	@Override
	public boolean tryUpdateAppSetting(JSONObject update) {
		if (PatchProxy.isSupport(new Object[]{update}, this, changeQuickRedirect, false, 6311,
				new Class[]{JSONObject.class}, boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{update}, this, changeQuickRedirect, false, 6311,
					new Class[]{JSONObject.class}, boolean.class)).booleanValue();
		}
		// Starts from the superclass result, which AbSettings returns as false, so the flag ends
		// true only if a block below changes a field.
		boolean updated = super.tryUpdateAppSetting(update);
		// The has check matters because optInt gives 0 for a missing key; without it, every absent
		// key would reset its flag to 0. A present value that cannot be read as a number also
		// falls back to 0.
		if (update.has("is_gallery_laied_flat")) {
			int tmp = update.optInt("is_gallery_laied_flat");
			if(tmp != mIsGalleryFlat) { 
				mIsGalleryFlat= tmp; 
				updated = true; 
			}
		}
		if (update.has("is_show_watermark")) {
			int tmp = update.optInt("is_show_watermark");
			if(tmp != mIsShowWatermark) { 
				mIsShowWatermark= tmp;
				updated = true; 
			}
		}
		if (update.has("video_multi_resolution_enabled")) {
			int tmp = update.optInt("video_multi_resolution_enabled");
			if(tmp != mIsVideoMultiResolutionEnabled) { 
				mIsVideoMultiResolutionEnabled= tmp;
				updated = true; 
			}
		}
		if (update.has("video_play_diagnosis_enabled")) {
			int tmp = update.optInt("video_play_diagnosis_enabled");
			if(tmp != mIsVideoDiagnosisEnabled) { 
				mIsVideoDiagnosisEnabled = tmp;
				updated = true; 
			}
		}
		if (update.has("video_detail_comment_button_new")) {
			int tmp = update.optInt("video_detail_comment_button_new");
			if(tmp != mIsVideoRelatedButtonEnabled) { 
				mIsVideoRelatedButtonEnabled = tmp;
				updated = true; 
			}
		}
		if (update.has("video_detail_related_back_stack")) {
			int tmp = update.optInt("video_detail_related_back_stack");
			if(tmp != mIsVideoDetailRelatedBackStackEnabled) { 
				mIsVideoDetailRelatedBackStackEnabled = tmp;
				updated = true; 
			}
		}
		if (update.has("video_rec_detail_ad")) {
			int tmp = update.optInt("video_rec_detail_ad");
			if(tmp != videoRecDetailAd) { 
				videoRecDetailAd = tmp;
				updated = true; 
			}
		}
		if (update.has("is_show_big_image_4g")) {
			int tmp = update.optInt("is_show_big_image_4g");
			if(tmp != mIsLoadImage4G) { 
				mIsLoadImage4G= tmp;
				updated = true; 
			}
		}
		if (update.has("tt_aikan_is_show_big_image_all_network")) {
			int tmp = update.optInt("tt_aikan_is_show_big_image_all_network");
			if(tmp != mIsLoadImageAllNetwork) { 
				mIsLoadImageAllNetwork = tmp;
				updated = true; 
			}
		}
		if (update.has("article_read_position_enable")) {
			int tmp = update.optInt("article_read_position_enable");
			if(tmp != mEnableArticleRecord) { 
				mEnableArticleRecord = tmp;
				updated = true; 
			}
		}
		if (update.has("enable_lite_immersed_status_bar")) {
			int tmp = update.optInt("enable_lite_immersed_status_bar");
			if(tmp != mIsEnableImmeresedStatusBar) { 
				mIsEnableImmeresedStatusBar = tmp;
				updated = true; 
			}
		}
		if (update.has("feed_back_with_video_log")) {
			int tmp = update.optInt("feed_back_with_video_log");
			if(tmp != mIsFeedBackWithVideoLog) { 
				mIsFeedBackWithVideoLog = tmp;
				updated = true; 
			}
		}
		// Same compare-and-set as above. Any integer that arrives is kept, including 0 or a
		// negative.
		if (update.has("tcp_read_time_out")) {
			int tmp = update.optInt("tcp_read_time_out");
			if(tmp != mTcpReadTimeOut) { 
				mTcpReadTimeOut = tmp;
				updated = true; 
			}
		}
		if (update.has("video_cdn_statistics")) {
			int tmp = update.optInt("video_cdn_statistics");
			if(tmp != mOpenVideoCdnStatistics) { 
				mOpenVideoCdnStatistics = tmp;
				updated = true; 
			}
		}
		if (update.has("video_cdn_module_enable")) {
			int tmp = update.optInt("video_cdn_module_enable");
			if(tmp != mOpenVideoCdnIpEnable) { 
				mOpenVideoCdnIpEnable = tmp;
				updated = true; 
			}
		}
		if (update.has("bold_font_flag")) {
			int tmp = update.optInt("bold_font_flag");
			if(tmp != mIsTitleBold) { 
				mIsTitleBold = tmp;
				updated = true; 
			}
		}
		if (update.has("open_video_fix_online_question")) {
			int tmp = update.optInt("open_video_fix_online_question");
			if(tmp != mVideoFixOnLineQuestionFlag) { 
				mVideoFixOnLineQuestionFlag = tmp;
				updated = true; 
			}
		}
		if (update.has("fix_load_more")) {
			int tmp = update.optInt("fix_load_more");
			if(tmp != mFixLoadMore) { 
				mFixLoadMore = tmp;
				updated = true; 
			}
		}
		if (update.has("user_refresh_guide_interval")) {
			int tmp = update.optInt("user_refresh_guide_interval");
			if(tmp != mRefreshGuideInterval) { 
				mRefreshGuideInterval = tmp;
				updated = true; 
			}
		}
		if (update.has("user_refresh_guide_type")) {
			int tmp = update.optInt("user_refresh_guide_type");
			if(tmp != mUserRefreshGuideType) { 
				mUserRefreshGuideType = tmp;
				updated = true; 
			}
		}
		if (update.has("video_finish_new_ui")) {
			int tmp = update.optInt("video_finish_new_ui");
			if(tmp != mVideoFinishNewUI) { 
				mVideoFinishNewUI = tmp;
				updated = true; 
			}
		}
		if (update.has("persist_vivo_multi_window")) {
			int tmp = update.optInt("persist_vivo_multi_window");
			if(tmp != mPersisitVivoMultiWindow) { 
				mPersisitVivoMultiWindow = tmp;
				updated = true; 
			}
		}
		if (update.has("video_use_ip_url")) {
			int tmp = update.optInt("video_use_ip_url");
			if(tmp != mVideoUseIpUrl) { 
				mVideoUseIpUrl = tmp;
				updated = true; 
			}
		}
		// String setting: optString returns text rather than null, so equals can be called on it
		// directly. A number arrives as its text, for example 5 becomes "5".
		if (update.has("tt_lite_video_auto_play")) {
			String tmp = update.optString("tt_lite_video_auto_play");
			if(!tmp.equals(mVideoAutoPlay)) { 
				mVideoAutoPlay = tmp;
				updated = true; 
			}
		}
		if (update.has("tt_lite_update_js")) {
			int tmp = update.optInt("tt_lite_update_js");
			if(tmp != mUpdateJs) { 
				mUpdateJs = tmp;
				updated = true; 
			}
		}
		// Any integer is accepted, and the superclass getters test only the two low bits. For
		// example, 6 has bit 1 clear and bit 2 set, so only isAppLogNew reads true.
		if (update.has("tt_lite_applog_event")) {
			int tmp = update.optInt("tt_lite_applog_event");
			if(tmp != mApplogEvent) { 
				mApplogEvent = tmp;
				updated = true; 
			}
		}
		// A bit set read by the share getters. For example, 5 turns on the top-share and
		// video-list bits.
		if (update.has("tt_lite_share_way")) {
			int tmp = update.optInt("tt_lite_share_way");
			if(tmp != mShareWay) { 
				mShareWay = tmp;
				updated = true; 
			}
		}
		if (update.has("is_gallery_up_return")) {
			int tmp = update.optInt("is_gallery_up_return");
			if(tmp != mSwipeBackEnabled) { 
				mSwipeBackEnabled = tmp;
				updated = true; 
			}
		}
		if (update.has("tt_lite_fling_load_image")) {
			int tmp = update.optInt("tt_lite_fling_load_image");
			if(tmp != mLoadImageWhenFling) { 
				mLoadImageWhenFling = tmp;
				updated = true; 
			}
		}
		if (update.has("tt_lite_first_favor_unlogin")) {
			int tmp = update.optInt("tt_lite_first_favor_unlogin");
			if(tmp != mEnableLoginTipWhenFirstFavor) { 
				mEnableLoginTipWhenFirstFavor = tmp;
				updated = true; 
			}
		}
		// JSON setting: optJSONObject returns null when the value is not an object, so a value
		// such as false or a plain string clears the stored object. jsonEquals counts that change
		// from object to null as an update.
		if (update.has("tt_main_back_pressed_refresh_setting")) {
			JSONObject tmp = update.optJSONObject("tt_main_back_pressed_refresh_setting");
			if (!jsonEquals(tmp, mMainBackPressedRefreshSettings)) {
				mMainBackPressedRefreshSettings = tmp;
                updated = true;
			}
		}
		
		// The feed refresh switches derived from this object keep their old values until
		// parseFeedExperimentSetting runs. That parser is called by afterLoadAppSetting and
		// afterUpdateAppSetting.
		if (update.has("tt_feed_refresh_settings")) {
			JSONObject tmp = update.optJSONObject("tt_feed_refresh_settings");
			if (!jsonEquals(tmp, mFeedRefreshSettingsJson)) {
				mFeedRefreshSettingsJson = tmp;
				updated = true;
			}
		}
		
		if (update.has("tt_lite_refresh_loading_view_style")) {
			int tmp = update.optInt("tt_lite_refresh_loading_view_style");
			if(tmp != mSSLoadingViewStyle) { 
				mSSLoadingViewStyle = tmp;
				updated = true; 
			}
		}
		
		if (update.has("tt_lite_launch_opt_flag")) {
			int tmp = update.optInt("tt_lite_launch_opt_flag");
			if(tmp != mLaunchOptFlag) { 
				mLaunchOptFlag = tmp;
				updated = true; 
			}
		}
		
		// isSilenceRefreshOpen and getSilenceInterval read this object on every call, so the new
		// value is seen at once.
		if (update.has("tt_lite_silence_refresh")) {
			JSONObject tmp = update.optJSONObject("tt_lite_silence_refresh");
			if (!jsonEquals(tmp, mSilenceRefreshSettings)) {
				mSilenceRefreshSettings = tmp;
				updated = true;
			}
		}

		// optBoolean also accepts the strings "true" and "false" in any case, and gives false for
		// anything else it cannot read as a boolean.
		if (update.has("tt_lite_feed_righttitle_predraw_enable")) {
			boolean tmp = update.optBoolean("tt_lite_feed_righttitle_predraw_enable");
			if(tmp != mFeedPreDrawEnable) { 
				mFeedPreDrawEnable = tmp;
				updated = true; 
			}
		}

		if (update.has("tt_lite_web_search_enable")) {
			int tmp = update.optInt("tt_lite_web_search_enable");
			if(tmp != mWebSearchEnable) {
				mWebSearchEnable = tmp;
				updated = true;
			}
		}

		if (update.has("tt_lite_search_recommend_enable")) {
			JSONObject tmp = update.optJSONObject("tt_lite_search_recommend_enable");
			if(!jsonEquals(tmp,mSearchRecommendSettings)) {
				mSearchRecommendSettings = tmp;
				updated = true;
			}
		}

		if (update.has("tt_lite_video_textureview")) {
			int tmp = update.optInt("tt_lite_video_textureview");
			if(tmp != mVideoTextureViewSwitch) {
				mVideoTextureViewSwitch = tmp;
				updated = true;
			}
		}
		// The new object is stored as is. The header images derived from it in the superclass
		// change only when parseMineHeaderConfig runs again.
		if (update.has("tt_lite_mine_header_config")) {
			JSONObject tmp = update.optJSONObject("tt_lite_mine_header_config");
			if (!jsonEquals(tmp, mMineHeaderConfig)) {
				mMineHeaderConfig = tmp;
				updated = true;
			}
		}
		// The tab getters read this object on every call, so a change here takes effect without a
		// parse step.
		if (update.has("tt_lite_tab_list_config")) {
			JSONObject tmp = update.optJSONObject("tt_lite_tab_list_config");
			if (!jsonEquals(tmp, mMainTabConfig)) {
				mMainTabConfig = tmp;
				updated = true;
			}
		}

		if (update.has("tt_lite_huoshan_enable")) {
			int tmp = update.optInt("tt_lite_huoshan_enable");
			if(tmp != mHuoshanEnable) {
				mHuoshanEnable = tmp;
				updated = true;
			}
		}
		if (update.has("tt_aikan_new_mine_icon_config")) {
			int tmp = update.optInt("tt_aikan_new_mine_icon_config");
			if (tmp != mAkNewMine) {
				mAkNewMine = tmp;
				updated = true;
			}
		}
		if (update.has("tt_aikan_new_red_packet_main_config")) {
			int tmp = update.optInt("tt_aikan_new_red_packet_main_config");
			if (tmp != mNewRedPacketMain) {
				mNewRedPacketMain = tmp;
				updated = true;
			}
		}
		if (update.has("tt_aikan_invite_in_detail_top")) {
			int tmp = update.optInt("tt_aikan_invite_in_detail_top");
			if(tmp != mInviteInDetailTop) {
				mInviteInDetailTop = tmp;
				updated = true;
			}
		}
		if (update.has("tt_lite_huoshan_share_enable")) {
			int tmp = update.optInt("tt_lite_huoshan_share_enable");
			if(tmp != mHuoshanShareEnable) {
				mHuoshanShareEnable= tmp;
				updated = true;
			}
		}
		if (update.has("tt_aikan_red_dot_on_mine_config")) {
			int tmp = update.optInt("tt_aikan_red_dot_on_mine_config");
			if (tmp != mReddotOnMineEnable) {
				mReddotOnMineEnable = tmp;
				updated = true;
			}
		}
		if (update.has("tt_huoshan_tab_launch_auto_refresh_enable")) {
			int tmp = update.optInt("tt_huoshan_tab_launch_auto_refresh_enable");
			if(tmp != mTTHuoshanTabLaunchAutoRefreshEnable) {
				mTTHuoshanTabLaunchAutoRefreshEnable= tmp;
				updated = true;
			}
		}
		if (update.has("tt_lite_related_strategy")) {
			int tmp = update.optInt("tt_lite_related_strategy");
			if(tmp != mRelatedStrategy) {
				mRelatedStrategy = tmp;
				updated = true;
			}
		}

        if (update.has("tt_h5_offline_config")) {
            JSONObject tmp = update.optJSONObject("tt_h5_offline_config");
            if (!jsonEquals(tmp, mH5OfflineConfig)) {
                mH5OfflineConfig = tmp;
                updated = true;
            }
        }

        if (update.has("tt_log_settings")) {
            JSONObject tmp = update.optJSONObject("tt_log_settings");
            if (!jsonEquals(tmp, mLogSettingsConfig)) {
                mLogSettingsConfig = tmp;
                updated = true;
            }
        }

        if (update.has("tt_aikan_redpacket_cold_start_config")) {
            JSONObject tmp = update.optJSONObject("tt_aikan_redpacket_cold_start_config");
            if (!jsonEquals(tmp, mColdStartRedPacketConfig)) {
                mColdStartRedPacketConfig = tmp;
                updated = true;
            }
        }

        // The stored value changes here, but isAikanDetailSlideEnable keeps the answer it cached
        // on its first call.
        if (update.has("tt_aikan_detail_slide_enable")) {
        	int tmp = update.optInt("tt_aikan_detail_slide_enable");
        	if(tmp != mAikanDetailSlide) {
                mAikanDetailSlide = tmp;
                updated = true;
            }
        }

        if (update.has("tt_aikan_redpacket_new_ui_config")) {
            JSONObject tmp = update.optJSONObject("tt_aikan_redpacket_new_ui_config");
            if (!jsonEquals(tmp, mRedPacketNewUiConfig)) {
                mRedPacketNewUiConfig = tmp;
                updated = true;
            }
        }

        // refreshInColdStart and refreshInPageChanged read this object on each call, so no parse
        // step is needed after it changes.
        if (update.has("tt_aikan_auto_refresh_config")) {
			JSONObject tmp = update.optJSONObject("tt_aikan_auto_refresh_config");
			if (!jsonEquals(tmp, mAutoRefreshConfig)) {
				mAutoRefreshConfig = tmp;
				updated = true;
			}
		}

        if (update.has("tt_aikan_detail_reward_style")) {
            int tmp = update.optInt("tt_aikan_detail_reward_style");
            if(tmp != mRewardStyle) {
                mRewardStyle = tmp;
                updated = true;
            }
        }

		if (update.has("tt_aikan_save_tab_config")) {
			JSONObject tmp = update.optJSONObject("tt_aikan_save_tab_config");
			if (!jsonEquals(tmp, mSaveTabConfig)) {
				mSaveTabConfig = tmp;
				updated = true;
			}
		}

		if (update.has("tt_log_v3_double_send_enabled")) {
			JSONObject tmp = update.optJSONObject("tt_log_v3_double_send_enabled");
			if (!jsonEquals(tmp, mLogV1V3Settings)) {
				mLogV1V3Settings = tmp;
				updated = true;
			}
		}

		// True when at least one field changed. Nothing is written to preferences here; keeping
		// the change takes a separate saveData call.
		return updated;
	}
}
