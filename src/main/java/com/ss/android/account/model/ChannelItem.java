/*
 * Plain data holder for a channel entry with platform, url, tips and flag fields, read through a
 * few getters.
 */
package com.ss.android.account.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ChannelItem {

	public static ChangeQuickRedirect changeQuickRedirect;
	public String mPlatform; // 平台
	public String mUrl; // url
	public String mRedPacketTips;
	public int mFlag;
	public int mDuration;
	public int mIsActive; //0 红包开通 1 红包关闭

	public String getRedPacketTips() {
		return mRedPacketTips;
	}

	public boolean isActive() {
		// Returns true only when mIsActive is exactly 0; any other value, not just 1, counts as
		// inactive.
		return mIsActive == 0 ? true : false;
	}

	public String mTips;

	public int getFlag() {
		return mFlag;
	}

	public String getTips() {
		return mTips;
	}

}
