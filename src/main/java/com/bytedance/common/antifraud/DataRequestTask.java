/*
 * Background job behind requestAntiFraudData. It reuses the manager's cached device info, or
 * collects it when there is none, and then posts a CallbackTask to the main-thread handler.
 */
package com.bytedance.common.antifraud;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataRequestTask implements Runnable {
    public static ChangeQuickRedirect patchHolder;
    final AntiFraudManager.DataCallback callback;
    final AntiFraudManager manager;

    DataRequestTask(AntiFraudManager antiFraudManager, AntiFraudManager.DataCallback dataCallback) {
        this.manager = antiFraudManager;
        this.callback = dataCallback;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 470, new Class[0], Void.TYPE)) {
            try {
                boolean success = true;
                // A collection runs only when no payload is cached. A result that is still null
                // after it is reported as failure, not an error.
                if (this.manager.deviceInfo == null) {
                    this.manager.deviceInfo = this.manager.deviceInfoCollector.collect(AntiFraudManager.appContext, this.manager, 0);
                }
                if (this.manager.deviceInfo == null) {
                    success = false;
                }
                // If collection throws, nothing is posted, so the callback is never called for
                // this request.
                this.manager.handler.post(new CallbackTask(this, success));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 470, new Class[0], Void.TYPE);
        }
    }
}
