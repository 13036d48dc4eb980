/*
 * Runs on WapStatHelper's handler once a URL's load timeout expires and, if that URL is still
 * pending, starts a PageFailReportTask to report the failure in the background.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;

import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PendingUrlTask implements Runnable {
    final WapStatHelper owner;
    final String url;
    final Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    PendingUrlTask(WapStatHelper _owner, String _url, Context _context) {
        owner = _owner;
        url = _url;
        context = _context;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 19243, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object [] {}, this, changeQuickRedirect, false, 19243, new Class[] {}, Void.TYPE);
            return;
        }
        // remove returns true only if the URL was still in the shared set, so a page that finished
        // in time, or a timeout already handled, sends nothing.
        if (owner.pendingUrls.remove(url)) {
            // the url is still unprocessed.
            WapStatHelper.PageFailReportTask task = owner.new PageFailReportTask(url, context);
            AsyncExecutor.execute(task, new Void[]{});
        }
    }
}
