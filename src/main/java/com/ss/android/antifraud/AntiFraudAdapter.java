/*
 * Supplies an anti-fraud library with app data through a lazily created singleton that implements
 * AntiFraudSource. Events go to EventLogger, the aid and channel come from the BaseApplication
 * instance, and the session id comes from AppLog. Every method first asks PatchProxy.isSupport
 * whether its call is redirected through the static patchRedirect. If it is, the result of
 * PatchProxy.accessDispatch is returned in place of the method's own body.
 */
package com.ss.android.antifraud;

import com.bytedance.common.antifraud.AntiFraudSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.log.EventLogger;

import org.json.JSONObject;

public class AntiFraudAdapter implements AntiFraudSource {

    /**
     * Passed to every PatchProxy check in this class; PatchProxy decides from it whether a method
     * body is replaced.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AntiFraudAdapter instance;

    public static AntiFraudAdapter getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, 5907, new Class[0], AntiFraudAdapter.class)) {
            return (AntiFraudAdapter) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, 5907, new Class[0], AntiFraudAdapter.class);
        }
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AntiFraudAdapter.class) {
                if (instance == null) {
                    instance = new AntiFraudAdapter();
                }
            }
        }
        return instance;
    }

    private AntiFraudAdapter() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bytedance.common.antifraud.AntiFraudSource#onEvent(java.lang.String,
     * org.json.JSONObject)
     */
    @Override
    public void onEvent(String event, JSONObject params) {

        if (PatchProxy.isSupport(new Object[]{event, params}, this, patchRedirect, false, 5908, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, this, patchRedirect, false, 5908, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Passes the event name and params through unchanged, with no filtering or copying here.
        EventLogger.logEvent(event, params);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bytedance.common.antifraud.AntiFraudSource#getAid()
     */
    @Override
    public int getAid() {

        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 5910, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 5910, new Class[0], Integer.TYPE);
        }
        // Read from BaseApplication on each call rather than cached, as are the session id and
        // channel below, so later changes there are seen.
        return BaseApplication.getInstance().getAid();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bytedance.common.antifraud.AntiFraudSource#getSessionId()
     */
    @Override
    public String getSessionId() {

        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 5911, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 5911, new Class[0], String.class);
        }
        return AppLog.getCurrentSessionId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bytedance.common.antifraud.AntiFraudSource#getChannel()
     */
    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 5909, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 5909, new Class[0], String.class);
        }
        return BaseApplication.getInstance().getChannel();

    }

}
