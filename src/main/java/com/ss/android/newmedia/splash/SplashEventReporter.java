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
    public void reportAdEvent(String str, String str1, long l, long l2, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{str, str1, new Long(l), new Long(l2), jSONObject}, this, patchRedirect, false, 19660, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str1, new Long(l), new Long(l2), jSONObject}, this, patchRedirect, false, 19660, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            AdEventLogger.logEventWithJson(context, str, str1, l, l2, jSONObject, 3);
        }
    }
}
