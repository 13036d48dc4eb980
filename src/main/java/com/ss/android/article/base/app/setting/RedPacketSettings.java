/*
 * Gives one red-packet on/off answer, which is true only when both the app-wide setting and the
 * short-video task switch are on. The shared instance comes from RedPacketSettingsFactory. Each
 * method first asks PatchProxy whether a patch is registered in changeQuickRedirect and, if so,
 * returns that patch's result instead.
 */
package com.ss.android.article.base.app.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.Singleton;

public class RedPacketSettings {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final Singleton<RedPacketSettings> instanceFactory = new RedPacketSettingsFactory();

	public static RedPacketSettings getInstance() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6424, new Class[0], RedPacketSettings.class)) {
			return (RedPacketSettings) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6424, new Class[0], RedPacketSettings.class);
		}
		return instanceFactory.get();
	}

	RedPacketSettings() {
	}

	public boolean isRedPacketEnabled() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Boolean.TYPE);
		}
		AppSettings mAppSettings = AppData.getInstance().getAppSettings();
		// Both flags must be true, and the short-video switch is read only when the app setting is
		// on.
		return mAppSettings.isRedPacketEnable() && ShortVideoRedPacketSettings.getInstance().isRedpacketTaskSwitch();
	}
}
