/*
 * Wraps a ThreadPlus so that ThreadPlus.threadCount is raised before the target runs and lowered
 * after it, with each new count logged. Exceptions from the target are caught and logged, so the
 * decrement still happens and the thread does not end on them.
 */
package com.ss.android.downloadlib.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.util.Logger;

public class CountingRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final ThreadPlus target;

    CountingRunnable(ThreadPlus target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16625, new Class[0], Void.TYPE);
        } else {
            Logger.debug("ThreadPlus", "thread count: " + ThreadPlus.threadCount.incrementAndGet()); // 开始任务，增加线程计数
            try {
                target.run();
            } catch (Exception e) {
                Logger.debug("ThreadPlus", "Thread crashed!", e); // 线程崩溃，记录异常
            }
            Logger.debug("ThreadPlus", "thread count: " + ThreadPlus.threadCount.decrementAndGet()); // 计算线程结束
        }
    }

}
