/*
 * Sends freshly fetched TaskInfo to every callback registered on a TaskManager.
 * TaskManager.notifyListeners posts this task to its main-looper handler, so each onSuccess runs
 * on the main thread.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotifyListenersTask implements Runnable {
    final TaskManager manager;
    final TaskInfo taskInfo;
    public static ChangeQuickRedirect quickRedirect;

    NotifyListenersTask(TaskManager manager, TaskInfo taskInfo) {
        this.manager = manager;
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3816, new Class[0], Void.TYPE);
            return;
        }
        // manager.callbacks is read when run executes, not when the task is posted, and null
        // entries are skipped.
        for (TaskCallback<TaskInfo> listener : manager.callbacks) {
            if (listener != null) {
                listener.onSuccess(taskInfo);
            }
        }
    }
}
