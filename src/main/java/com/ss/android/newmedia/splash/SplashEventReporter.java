/*
 * Forwards each splash ad event from the SDK to AdEventLogger with the context supplied at
 * construction. SplashAdManager creates this reporter with the application context.
 */
package com.ss.android.newmedia.splash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdEventListener;
import com.ss.android.common.ad.AdEventLogger;

import org.json.JSONObject;

/**
 * Actual implementation of event reporter.
 * <p/>
 */

public final class SplashEventReporter implements SplashAdEventListener {

    public static ChangeQuickRedirect patchRedirect;
    final Context context;

    SplashEventReporter(Context context) {
        this.context = context;
    }

    @Override
    public void reportAdEvent(String category, String label, long value, long extValue, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{category, label, new Long(value), new Long(extValue), extJson}, this, patchRedirect, false, 19660, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, label, new Long(value), new Long(extValue), extJson}, this, patchRedirect, false, 19660, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            // Category, label, both values and the extra JSON pass through unchanged, and every
            // event gets the same fixed trailing argument of 3.
            AdEventLogger.logEventWithJson(context, category, label, value, extValue, extJson, 3);
        }
    }
}
