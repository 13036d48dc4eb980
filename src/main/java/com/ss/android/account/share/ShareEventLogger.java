/*
 * Sends account and share analytics events through EventLogger2. Three public methods all funnel
 * into logEventInternal, which adds a "source" key and an optional "sim" key to a JSON object and
 * then fires the event. A sim value of -1 means no sim key, and an empty platform is recorded as
 * "other". The two register methods fix the event name to "register_new" and shift their own tag
 * and label one position right, so the caller's tag becomes the event label and the caller's label
 * becomes the source.
 */
package com.ss.android.account.share;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEventLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logEvent(Context context, String tag, String label, String platform, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, platform, extra}, null, changeQuickRedirect, true, 5081, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, platform, extra}, null, changeQuickRedirect, true, 5081, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE);
        } else {
            // Passing -1 for sim leaves the "sim" key out of the payload.
            logEventInternal(context, tag, label, platform, -1, extra);
        }
    }

    public static void logRegisterWithSim(Context context, String tag, String label, int sim) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, Integer.valueOf(sim)}, null, changeQuickRedirect, true, 5079, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, Integer.valueOf(sim)}, null, changeQuickRedirect, true, 5079, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The arguments shift here: tag is passed as the event label and label as the
            // platform. For example, ("mobile", "weixin", 1) logs event "register_new", label
            // "mobile", with {"source":"weixin","sim":1}.
            logEventInternal(context, "register_new", tag, label, sim, null);
        }
    }

    public static void logRegister(Context context, String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label}, null, changeQuickRedirect, true, 5078, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label}, null, changeQuickRedirect, true, 5078, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            // Same argument shift as logRegisterWithSim, but with no sim key.
            logEventInternal(context, "register_new", tag, label, -1, null);
        }
    }

    private static void logEventInternal(Context context, String tag, String label, String platform, int sim, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, platform, Integer.valueOf(sim), extra}, null, changeQuickRedirect, true, 5082, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, platform, Integer.valueOf(sim), extra}, null, changeQuickRedirect, true, 5082, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // The debug line runs before the empty-platform default, so it shows the platform as
        // passed in, not "other".
        Logger.debug("event:" + tag + " label:" + label + " source:" + platform);
        if (StringUtils.isEmpty(platform)) {
            platform = "other";
        }
        // A caller-supplied extra is modified in place. After the call it holds the "source" key
        // and possibly "sim", and those keys remain if the caller reuses the object.
        JSONObject obj = extra != null ? extra : new JSONObject();
        try {
            obj.put("source", platform);
            // Zero is a real value. sim 0 adds "sim":0, while any negative value adds nothing.
            if (sim >= 0) {
                obj.put("sim", sim);
            }
        } catch (JSONException e) {
        }
        // A JSONException from put is swallowed, so the event is still sent with whatever keys
        // were added before the failure.
        EventLogger2.onEvent(context, null, tag, label, 0L, 0L, obj);
    }
}
