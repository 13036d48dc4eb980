/*
 * Delivers the outcome of a DataRequestTask to its DataCallback on the main thread, after being
 * posted through the manager's handler.
 */
package com.bytedance.common.antifraud;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallbackTask implements Runnable {
    public static ChangeQuickRedirect patchHolder;
    final DataRequestTask requestTask;
    final boolean result;

    CallbackTask(DataRequestTask dataRequestTask, boolean result) {
        this.requestTask = dataRequestTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 471, new Class[0], Void.TYPE)) {
            try {
                if (this.requestTask.callback != null) {
                    // deviceInfo is read from the manager when this task runs, not when it was
                    // posted. Exceptions thrown by the callback are caught here.
                    this.requestTask.callback.onResult(this.result, this.requestTask.manager.deviceInfo);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 471, new Class[0], Void.TYPE);
        }
    }
}
