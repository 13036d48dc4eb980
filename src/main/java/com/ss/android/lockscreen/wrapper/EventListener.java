/*
 * Forwards each analytics event the lock-screen SDK reports straight to EventLogger, with name and
 * payload unchanged. LockScreenSDKWrapper.onEvent uses the same sink, so SDK events and the
 * wrapper's request-code events land in one log.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.lockscreen.LockScreen;

import org.json.JSONObject;

public class EventListener implements LockScreen.ReportListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    EventListener(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * A null or empty payload is handed on as is, because no checks happen here.
     */
    @Override
    public void reportEvent(String event, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{event, jsonObject}, this, changeQuickRedirect, false, 17900, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, jsonObject}, this, changeQuickRedirect, false, 17900, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(event, jsonObject);
        }
    }
}
