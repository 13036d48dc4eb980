/*
 * Reports a TaskManager failure on the main thread. The callback passed to that call hears it
 * first through onError. Then every callback registered with addCallback gets the same code and
 * tip. A null request callback is skipped, and so are null list entries.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ResultDispatchTask implements Runnable {
    final TaskManager manager;
    final TaskCallback callback;
    final int code;
    final JSONObject data;
    public static ChangeQuickRedirect quickRedirect;

    ResultDispatchTask(TaskManager manager, TaskCallback callback, int code, JSONObject data) {
        this.manager = manager;
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3817, new Class[0], Void.TYPE);
            return;
        }
        if (callback != null) {
            // The tip comes from ErrorUtils using code and data. data is null for locally detected
            // failures such as 10003 and 10004, and for IO and other exceptions.
            callback.onError(code, ErrorUtils.getErrorTip(code, data));
        }
        for (TaskCallback listener : manager.callbacks) {
            if (listener != null) {
                listener.onError(code, ErrorUtils.getErrorTip(code, data));
            }
        }
    }
}
