/*
 * Creates the agent class u.aly.UmengAgent by reflection and installs it into EventLogger2, and
 * passes events on to that logger.
 */
package com.ss.android.umeng;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.log.EventLogger2;

public class UmengAgentLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only after a successful load, so loadUmengAgent keeps retrying on later calls until a
     * load succeeds.
     */
    private static EventLogger2.Agent umengAgent;

    /**
     * Loads the Umeng agent by reflection once and registers it with the event logger.
     */
    public static void loadUmengAgent() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22273, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22273, new Class[0], Void.TYPE);
            return;
        }
        if (umengAgent == null && !TextUtils.isEmpty("u.aly.UmengAgent")) {
            try {
                // newInstance needs an accessible no-argument constructor; a missing class or a
                // failing constructor is caught and logged, and umengAgent stays null.
                Object instance = Class.forName("u.aly.UmengAgent").newInstance();
                // An instance of any other type is discarded without a log line.
                if (instance instanceof EventLogger2.Agent) {
                    umengAgent = (EventLogger2.Agent) instance;
                    EventLogger2.setUmengAgent(umengAgent);
                }
            } catch (Throwable e) {
                Log.d("DexParty", "load IUmengAgent exception: " + e);
            }
        }
    }

    /**
     * Passes the event on to the event logger.
     */
    public static void reportEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 22274, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 22274, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The event is sent whether or not an agent was loaded; EventLogger2 decides what happens
        // without one.
        EventLogger2.onEvent(event);
    }
}
