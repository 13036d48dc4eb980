/*
 * Started by scheduleCacheClear: it waits ten seconds, runs the owner's clearCache with the
 * owner's own expiry days, logs how long the clear took, and then hands the owner to
 * ImageServiceProxy.queryCacheState.
 */
package com.ss.android.image;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs BitmapUtils.clearCache once at background priority, then asks for the cache size.
 */
public class ClearCacheThread extends NamedThread {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Its expiry fields are read directly, which works because both classes share a package.
	 */
	final BitmapUtils manager ;
	ClearCacheThread(BitmapUtils manager, String namedThread) {
		super(namedThread);
		this.manager = manager ;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16746, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16746, new Class[0], Void.TYPE);
			return;
		}
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Logger.i("BaseImageManager", "start clearing cache");
		long startTime = System.currentTimeMillis();
		try {
			// startTime is reset after the delay, so the logged time covers only clearCache; an
			// interrupted sleep skips clearCache.
			Thread.sleep(10 * 1000);
			startTime = System.currentTimeMillis();
			manager.clearCache(manager.primaryExpireDays, manager.secondaryExpireDays);
		}catch ( Exception ex ) {
			Logger.w("BaseImageManager", "clear cache exception " + ex);
		}
		long costTime = System.currentTimeMillis() - startTime;
		Logger.i("BaseImageManager", "finish clearing cache, time: " + costTime + " ms");
		// This runs even when clearing threw, so the size is always computed.
		try {
			ImageServiceProxy.getInstance().queryCacheState(manager);
		}catch ( Exception ex ) {
			//do nothing
		}
	}
}
