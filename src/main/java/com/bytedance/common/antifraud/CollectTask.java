/*
 * Background job started by startCollectAndUpload that fills the manager's deviceInfo and then
 * passes the result to the upload gate.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CollectTask implements Runnable {
    public static ChangeQuickRedirect patchHolder;
    final AntiFraudManager manager;

    CollectTask(AntiFraudManager antiFraudManager) {
        this.manager = antiFraudManager;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 472, new Class[0], Void.TYPE)) {
            try {
                // The result overwrites the shared field even when it is null, so a failed
                // collection also clears any earlier payload.
                this.manager.deviceInfo = this.manager.deviceInfoCollector.collect(AntiFraudManager.appContext, this.manager, 0);
                if (this.manager.deviceInfo == null) {
                    this.manager.isCollecting.getAndSet(false);
                    return;
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "collect device info success");
                }
                // hasCollected is set only after this call returns and only for a non-null
                // payload. If the upload gate throws, the catch skips the flag, and the next start
                // collects again.
                this.manager.tryUploadAntiFraudData(this.manager.deviceInfo);
                this.manager.hasCollected.getAndSet(true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Cleared on every path that reaches here, including after an exception, so collection
            // can be retried. The early null return clears it before returning.
            this.manager.isCollecting.getAndSet(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 472, new Class[0], Void.TYPE);
        }
    }
}
