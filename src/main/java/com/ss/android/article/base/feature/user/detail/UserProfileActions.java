/*
 * Carries out profile-header actions for a ProfileFragment, working from a ProfileInfoModel that
 * setProfileInfo can swap. Follow and block changes arrive as a BaseUser. updateFollowState
 * adjusts the model's counts and flags, notifyFollowChange pushes page_state_change events to the
 * JsBridge of each active child fragment, and reportFollowClick records the follow click. The
 * star-chart, certify, account-edit, avatar and list methods log events and pass URLs or intents
 * on, guarded by canOperate so they do nothing until the fragment, the model and the activity all
 * exist.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.ui.followbtn.FollowButton;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.helper.FollowEventReporter;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.util.AppUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页头部各项操作的执行类
 */
public class UserProfileActions {

	/**
	 * May be null or replaced through setProfileInfo; each public method that reads it checks it
	 * first, either directly or through canOperate.
	 */
	private ProfileInfoModel profileInfo;
	private ProfileFragment profileFragment;
	private FollowButton followButton;
	private static final List<String> followSources = Arrays.asList(new String[] { "follow_cold_start", "follow_card", "red_packet" });
	/**
	 * Static redirect checked by each method's PatchProxy.isSupport guard; when it claims a
	 * method's id, accessDispatch handles the call and that method's own body is skipped.
	 */
	public static ChangeQuickRedirect redirect;

	public UserProfileActions(ProfileInfoModel profileInfo, ProfileFragment profileFragment, FollowButton followButton) {
		this.profileInfo = profileInfo;
		this.profileFragment = profileFragment;
		this.followButton = followButton;
	}

	/**
	 * 认证提交次数超限时的提示框
	 */
	private void showCertifyLimitDialog() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11576, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11576, new Class[0], Void.TYPE);
			return;
		}
		// Returns quietly when the fragment has no activity, because the dialog builder needs one.
		if (profileFragment == null || profileFragment.getActivity() == null) {
			return;
		}

		NightModeDialog.Builder builder = AccountDelegate.getInstance().createDialogBuilder(profileFragment.getActivity());
		builder.setMessage("本月提交认证过于频繁，请核实信息后下月重试");
		// The single positive button only dismisses the dialog.
		builder.setPositiveButton("知道了", new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * 判断当前用户有没有加V
	 * @return
	 */
	private boolean hasAuthInfo() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11577, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11577, new Class[0], Boolean.TYPE);
		}
		String authInfo;
		// Assigns and tests authInfo in one step; a null or empty string means the user is not
		// verified.
		if (!TextUtils.isEmpty((authInfo = profileInfo.getUserAuthInfo()))) {
			try {
				JSONObject userAuthJson = new JSONObject(authInfo);
				// Verified means the JSON has a non-empty auth_type. For example,
				// {"auth_type":"x"} gives true, while {} or an unparseable string gives false,
				// because the parse error is swallowed below.
				if (!StringUtils.isEmpty(userAuthJson.optString("auth_type"))) {
					return true;
				}
			} catch (Exception ex) {
			}
		}
		return false;
	}

	private boolean canOperate() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11582, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11582, new Class[0], Boolean.TYPE);
		}
		// The shared precondition: the fragment, the model and the fragment's activity must all be
		// present.
		return profileFragment != null && profileInfo != null && profileFragment.getActivity() != null;
	}

	/**
	 * 构造 user_action 或 block_action
	 *
	 * @param actionType
	 *            "user_action" / "block_action"
	 */
	public JSONObject buildActionJson(BaseUser user, String actionType) {
		if (PatchProxy.isSupport(new Object[]{user, actionType}, this, redirect, false, 11571, new Class[]{BaseUser.class, String.class}, JSONObject.class)) {
			return (JSONObject) PatchProxy.accessDispatch(new Object[]{user, actionType}, this, redirect, false, 11571, new Class[]{BaseUser.class, String.class}, JSONObject.class);
		}
		// Builds {type, id, status}, where status follows isFollowing for user_action and
		// isBlocking for any other type; for example, a followed user with id 42 gives
		// {"type":"user_action","id":42,"status":1}.
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("type", actionType);
			object.put("id", user.mUserId);
			if ("user_action".equals(actionType)) {
				object.put("status", user.isFollowing() ? 1 : 0);
			} else {
				// status为1时表示是屏蔽行为
				object.put("status", user.isBlocking() ? 1 : 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null on failure tells callers to skip sending this payload.
			object = null;
		}
		return object;
	}

	public void openStarChart() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11573, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11573, new Class[0], Void.TYPE);
			return;
		}
		// open .../star/chart
		if (!canOperate() || profileInfo.getStarChart() == null) {
			return;
		}
		// Logs the click with the user id and the chart's rate as the event value.
		EventLogger2.onEvent(profileFragment.getContext(), "profile", "click_star_ranking", profileInfo.getUserId(), profileInfo.getStarChart().getRate());
		// Hands a fixed in-app webview scheme URL, together with the fragment's activity, to
		// AppUtil.isSchemeSupported.
		AppUtil.isSchemeSupported(profileFragment.getActivity(), "sslocal://webview?url=https://www.app.example/ugc/star/chart/&source=user_profile&hide_bar=1&title=");
	}

	/**
	 * 将follow相关事件发送给各WebViewFragment
	 * @param user
	 */
	public void notifyFollowChange(BaseUser user) {
		if (PatchProxy.isSupport(new Object[]{user}, this, redirect, false, 11570, new Class[]{BaseUser.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{user}, this, redirect, false, 11570, new Class[]{BaseUser.class}, Void.TYPE);
			return;
		}
		if (profileInfo == null || user == null || profileFragment == null) {
			return;
		}
		// Both payloads are built once and reused for every fragment.
		JSONObject jsonObject = buildActionJson(user, "user_action");
		JSONObject blockJsonObject = buildActionJson(user, "block_action");
		// Each active fragment that has a JsBridge gets the block state first and then the follow
		// state; null fragments, missing bridges and payloads that failed to build are skipped.
		for (ProfileFragment2 fragment : profileFragment.getActiveFragments()) {
			if (fragment == null) {
				continue;
			}
			JsBridge jsBridge = fragment.getJsBridge();
			if (jsBridge != null) {
				if (blockJsonObject != null) {
					jsBridge.sendEvent("page_state_change", blockJsonObject);
				}
				if (jsonObject != null) {
					jsBridge.sendEvent("page_state_change", jsonObject);
				}
			}
		}

		// For the follow_cold_start source, the new follow status is also synced through
		// AnalyticsLogger.
		if ("follow_cold_start".equals(profileFragment.source)) {
			AnalyticsLogger.log(BaseAppData.followColdStatusSyncType, Long.valueOf(user.mUserId), Boolean.valueOf(user.isFollowing()));
		}
	}

	public void setProfileInfo(ProfileInfoModel profileInfo) {
		this.profileInfo = profileInfo;
	}

	public void reportFollowClick(String eventSource, String position, String serverSource) {
		if (PatchProxy.isSupport(new Object[]{eventSource, position, serverSource}, this, redirect, false, 11569, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{eventSource, position, serverSource}, this, redirect, false, 11569, new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		if (profileInfo == null || profileFragment == null) {
			return;
		}
		// A fromPage starting with weixin_ replaces the caller's serverSource with 105; an empty
		// or different fromPage keeps the argument.
		if (StringUtils.isEmpty(profileFragment.fromPage)
				|| !profileFragment.fromPage.startsWith("weixin_")) {
		} else {
			serverSource = "105";
		}

		FollowEventReporter.FollowEventParams followParams = new FollowEventReporter.FollowEventParams();
		// Ids are sent as strings, and mediaId is set only when it is positive.
		followParams.toUserId = profileInfo.getUserId() + "";
		if (profileInfo.getMediaId() > 0) {
			followParams.mediaId = profileInfo.getMediaId() + "";
		}
		followParams.followType = "from_others";
		followParams.enterFrom = "click_pgc";
		followParams.categoryName = "profile";
		followParams.source = "profile";
		followParams.groupId = profileFragment.groupId;
		followParams.profileUserId = profileFragment.profileUserId;
		if (followButton != null) {
			followParams.serverSource = serverSource;
		} else {
			followParams.serverSource = serverSource;
		}

		followParams.position = position;
		// fromPage falls back to the fragment's source when it is empty.
		followParams.fromPage = StringUtils.isEmpty(profileFragment.fromPage) ? profileFragment.source : profileFragment.fromPage;
		followParams.demandId = "100353";

		// The flag passed is the negation of the model's current following state; calling this
		// after updateFollowState has changed that state would pass the opposite value.
		FollowEventReporter.reportFollowEvent(followParams, !profileInfo.getIsFollowing());
	}

	public void onCertifyClick() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11575, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11575, new Class[0], Void.TYPE);
			return;
		}
		if (!canOperate()) {
			return;
		}

		// 没加V，且加V的申请次数已超限
		if (!hasAuthInfo() && ShortVideoRedPacketSettings.getAddVApplyCount() > 2) {
			// Only unverified users are checked: a stored apply count of 3 or more shows the limit
			// dialog.
			showCertifyLimitDialog();
		} else if (TextUtils.isEmpty(profileInfo.getApplyAuthUrl())) {

		} else {
			// With a non-empty apply URL, the click is logged and the URL is handed to
			// AppUtil.isSchemeSupported; an empty URL does nothing.
			EventLogger2.onEvent(profileFragment.getActivity(), "profile", "enter_certify", profileInfo.getUserId(), 0);
			AppUtil.isSchemeSupported(profileFragment.getActivity(), profileInfo.getApplyAuthUrl());
		}
	}

	/**
	 * 根据用户操作更新当前用户关注状态、粉丝数量等数据
	 * @param user
	 */
	public void updateFollowState(BaseUser user) {
		if (PatchProxy.isSupport(new Object[]{user}, this, redirect, false, 11572, new Class[]{BaseUser.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{user}, this, redirect, false, 11572, new Class[]{BaseUser.class}, Void.TYPE);
			return;
		}
		if (profileInfo == null || user == null) {
			return;
		}
		if (profileInfo.getIsFollowing() && profileInfo.getIsFollowed() && user.isBlocking()) { // 互相关注--拉黑
			// The model's followings count drops by one, e.g. from 10 to 9.
			profileInfo.setFollowingsCount(profileInfo.getFollowingsCount() - 1);
		}

		// The followers count moves only when the follow state changes, judged against the model
		// before it is overwritten below. Going from not following to following adds one (e.g. 120
		// to 121), the reverse subtracts one, and an unchanged state leaves the count alone.
		if (!profileInfo.getIsFollowing() && user.isFollowing()) {
			profileInfo.setFollowersCount(profileInfo.getFollowersCount() + 1);
		} else if (profileInfo.getIsFollowing() && !user.isFollowing()) {
			profileInfo.setFollowersCount(profileInfo.getFollowersCount() - 1);
		}

		// This is written only after the count checks, because they depend on the old value.
		profileInfo.setIsFollowing(user.isFollowing());
		if (user.isBlocking()) {
			// Blocking is stored as 1 or 0.
			profileInfo.setIsBlocking(1);
		} else {
			profileInfo.setIsBlocking(0);
		}
	}

	public void openAccountEdit() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11578, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11578, new Class[0], Void.TYPE);
			return;
		}
		if (!canOperate()) {
			return;
		}
		// 显示编辑页
		Intent intent = new Intent(profileFragment.getActivity(), AccountEditActivity.class);
		// The edit page's result comes back to the fragment under request code 119.
		profileFragment.startActivityForResult(intent, 119);
	}

	/**
	 * 预览大图
	 */
	public void showAvatar() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11579, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11579, new Class[0], Void.TYPE);
			return;
		}
		if (!canOperate()) {
			return;
		}
		EventLogger2.onEvent(profileFragment.getActivity(), "profile", "show_avatar", profileInfo.getUserId(), 0);

		// Wraps the big avatar URL in an ImageInfo whose second argument is null; the preview
		// starts only if AsyncImageUtils returns an image.
		Image image = AsyncImageUtils.toImage(new ImageInfo(profileInfo.getBigAvatarUrl(), null));
		if (image != null) {
			ThumbPreviewActivity.startPreview(profileFragment.getActivity(), image);
		}
	}

	/**
	 * 记录进入关注列表的事件
	 */
	public void openFollowsList() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11580, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11580, new Class[0], Void.TYPE);
			return;
		}
		if (!canOperate()) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			// After canOperate this always holds; a JSONException from put is printed, and the
			// event is then not logged.
			if (profileInfo != null) {
				// follows_num is logged from getFollowingsCount, and the fans list below logs
				// getFollowersCount.
				params.put("follows_num", profileInfo.getFollowingsCount());
				// Logs follows_enter with value 0 and the count as a parameter; no page is opened
				// here.
				EventLogger2.onEvent(profileFragment.getActivity(), "profile", "follows_enter", profileInfo.getUserId(), 0, params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void openFansList() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 11581, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 11581, new Class[0], Void.TYPE);
			return;
		}
		if (!canOperate()) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			if (profileInfo != null) {
				// Logs fans_enter with value 0, carrying the followers count as fans_num.
				params.put("fans_num", profileInfo.getFollowersCount());
				EventLogger2.onEvent(profileFragment.getActivity(), "profile", "fans_enter", profileInfo.getUserId(), 0, params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
