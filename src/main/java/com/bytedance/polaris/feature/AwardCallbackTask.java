/*
 * Delivers an award failure to one AwardListener. The constructor captures the listener, an error
 * code and the server JSON. When run executes, it calls onFailed with the code and the tip that
 * ErrorUtils.getErrorTip builds from code and data; a null listener makes run do nothing.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.AwardListener;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AwardCallbackTask implements Runnable {
    final ReadAwardManager manager;
    final AwardListener listener;
    final int code;
    final JSONObject data;
    public static ChangeQuickRedirect quickRedirect;

    AwardCallbackTask(ReadAwardManager tePlayManager, AwardListener listener, int code, JSONObject data) {
        this.manager = tePlayManager;
        this.listener = listener;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        // If a patch is registered for this method, PatchProxy runs it instead of the body below.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3823, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3823, new Class[0], Void.TYPE);
        } else if (listener != null) {
            listener.onFailed(code, ErrorUtils.getErrorTip(code, data));
        }
    }
}
