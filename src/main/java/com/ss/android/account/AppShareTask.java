/*
 * Background PriorityTask that sends one GET request to the stored content string when the task
 * runner calls run. The priority and task name are fixed at construction.
 */
package com.ss.android.account;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.PriorityTask;
import com.ss.android.common.util.NetworkUtils2;

class AppShareTask extends PriorityTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String content;
    final SpipeData owner;

    AppShareTask(SpipeData spipeData, String name, IRequest.Priority priority, String content) {
        super(name, priority);
        this.owner = spipeData;
        this.content = content;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4663, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4663, new Class[0], Void.TYPE);
            return;
        }
        try {
            // The response is not read; only the request's side effect matters here.
            NetworkUtils2.executeGet(8192, this.content);
        } catch (Throwable throwable) {
            // Catching Throwable keeps any failure, including errors, from escaping the worker
            // thread; it is only logged at debug level under the snssdk tag.
            Logger.d("snssdk", "app_share exception:" + throwable);
        }
    }
}
