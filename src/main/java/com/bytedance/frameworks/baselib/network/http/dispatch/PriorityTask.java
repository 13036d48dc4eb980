/*
 * Adapts a Runnable into a RequestTask carrying a name and a priority, so RequestDispatcher can
 * queue it. When the dispatcher runs it, RequestTask's own run logic executes first and then the
 * wrapped runnable.
 */
package com.bytedance.frameworks.baselib.network.http.dispatch;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriorityTask extends RequestTask {
    public static ChangeQuickRedirect redirect;
    final PriorityExecutor executor;
    final Runnable task;

    PriorityTask(PriorityExecutor priorityExecutor, String str, IRequest.Priority priority, Runnable runnable) {
        super(str, priority);
        this.executor = priorityExecutor;
        this.task = runnable;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2314, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2314, new Class[0], Void.TYPE);
            return;
        }
        // The superclass run comes before the wrapped runnable, so whatever RequestTask.run does
        // is finished before the real work begins.
        super.run();
        this.task.run();
    }
}
