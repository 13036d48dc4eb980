/*
 * Sends analytics events through one place: each event is written to the debug log under the
 * AppLog.v3 tag and then passed to the onEvent callback of the current PolarisConfig. Both
 * overloads first ask PatchProxy whether a redirect is registered and, if so, hand the call to
 * accessDispatch instead of running their own body.
 */
package com.bytedance.polaris.util;

import android.support.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AppLogger {

    public static ChangeQuickRedirect quickRedirect;

    public static void logEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, quickRedirect, true, 3945, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, quickRedirect, true, 3945, new Class[]{String.class}, Void.TYPE);
        } else {
            logEvent(tag, (JSONObject) null);
        }
    }

    public static void logEvent(String tag, @Nullable JSONObject extraInfo) {
        if (PatchProxy.isSupport(new Object[]{tag, extraInfo}, null, quickRedirect, true, 3946, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, extraInfo}, null, quickRedirect, true, 3946, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // Example: tag "sign" with {"a":1} logs [sign]{"a":1}, while a null extraInfo logs
            // only [sign].
            Logger.d("AppLog.v3", "[" + tag + "]" + (extraInfo == null ? "" : extraInfo.toString()));
            PolarisConfig config = Polaris.getConfig();
            // With no config installed, the event is only logged and not reported.
            if (config != null) {
                config.onEvent(tag, extraInfo);
            }
        }
    }
}
