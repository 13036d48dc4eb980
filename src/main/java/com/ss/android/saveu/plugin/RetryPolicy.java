/*
 * Counts timeout retries for one download and allows two: retry increments the count first, then
 * throws DownloadRetryException once it exceeds 2, so the third call throws.
 */
package com.ss.android.saveu.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryPolicy implements RetryHandler {
    public static ChangeQuickRedirect patchRedirect;
    private int retryCount;

    @Override // com.ss.android.saveu.plugin.RetryHandler
    public void retry() throws DownloadRetryException {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20018, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20018, new Class[0], Void.TYPE);
            return;
        }
        this.retryCount++;
        if (!canRetry()) {
            throw new DownloadRetryException();
        }
    }

    /**
     * True for counts 0 through 2.
     */
    public boolean canRetry() {
        return this.retryCount <= 2;
    }
}
