/*
 * Reports a read-award failure to every ReadAwardListener on a ReadAwardNotifier.
 * ReadAwardNotifier.postError posts it to the main-looper handler. data may be null: every
 * postError call in ReadAwardNotifier passes null.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.ReadAwardListener;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ReadAwardDispatchTask implements Runnable {
    final ReadAwardNotifier outer;
    final int code;
    final JSONObject data;
    public static ChangeQuickRedirect quickRedirect;

    ReadAwardDispatchTask(ReadAwardNotifier outer, int code, JSONObject data) {
        this.outer = outer;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3831, new Class[0], Void.TYPE);
            return;
        }
        for (ReadAwardListener listener : outer.listeners) {
            // Entries are not null-checked here; addListener only ever adds non-null listeners.
            // The tip comes first and the raw code second.
            listener.onAwardFailed(ErrorUtils.getErrorTip(code, data), code);
        }
    }
}
