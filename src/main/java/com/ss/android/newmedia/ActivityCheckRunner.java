/*
 * Runnable that, when run, reads the owner's current activity reference at that moment and passes
 * the activity to the owner's pre-download check only if ActivityUtils reports it alive.
 */
package com.ss.android.newmedia;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ActivityUtils;

public class ActivityCheckRunner implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final BaseAppData owner;

	ActivityCheckRunner(final BaseAppData owner) {
		this.owner = owner;
	}

	/**
	 * Runs the pre-download check only while the tracked activity is still usable.
	 */
	@Override
	public void run() {
        // When a Robust patch is active for this method, the patched code runs instead and the
        // check below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18376, new Class[0], Void.TYPE);
        } else if(owner.currentActivity != null){
			Activity activity = owner.currentActivity.get();
			if(ActivityUtils.isActivityAlive(activity)){
				owner.checkPreDownload(activity);
			}
		}
	}
}
