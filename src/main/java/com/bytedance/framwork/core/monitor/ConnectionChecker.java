/*
 * Supplies the log Config with a connectivity gate: the checker reports itself enabled exactly
 * when MonitorNetUtil says the device is connected.
 */
package com.bytedance.framwork.core.monitor;

import android.content.Context;

import com.bytedance.frameworks.baselib.log.Config;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络连接检查
 */
public class ConnectionChecker implements Config.Checker {
	public static ChangeQuickRedirect changeQuickRedirect;

	final MonitorManager owner;

	ConnectionChecker(MonitorManager manager) {
		this.owner = manager;
	}

	@Override
	public boolean isEnabled(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false, 3474, new Class[]{Context.class}, Boolean.TYPE)) {
			return ((Boolean)PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false, 3474, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
		}
		// Nothing is cached, so every call checks connectivity again for the given context.
		return MonitorNetUtil.isConnected(context);
	}
}
