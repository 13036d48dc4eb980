/*
 * Runnable that hands a stored loc_id to LocateRecord.handleLocId, so that call can run on
 * whichever thread executes the task.
 */
package com.ss.android.common.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringCallbackTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final String locId;
    final LocateRecord uploader;

    StringCallbackTask(LocateRecord uploader, String locId) {
        this.uploader = uploader;
        this.locId = locId;
    }

    @Override
    public void run() {
        // If a Robust patch is registered for this method, it runs instead and handleLocId is not
        // called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14884, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14884, new Class[0], Void.TYPE);
            return;
        }
        this.uploader.handleLocId(this.locId);
    }
}
