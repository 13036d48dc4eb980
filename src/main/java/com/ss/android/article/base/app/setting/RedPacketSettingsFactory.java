/*
 * Builds, through create(), the RedPacketSettings object that Singleton.get hands to
 * RedPacketSettings.getInstance, using the package-private constructor unless a registered patch
 * supplies the result.
 */
package com.ss.android.article.base.app.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class RedPacketSettingsFactory extends Singleton<RedPacketSettings> {
	public static ChangeQuickRedirect changeQuickRedirect;

	RedPacketSettingsFactory() {
	}

	@Override
	public RedPacketSettings create() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], RedPacketSettings.class)) {
			return (RedPacketSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], RedPacketSettings.class);
		}
		return new RedPacketSettings();
	}
}
