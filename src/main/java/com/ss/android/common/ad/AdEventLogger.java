/*
 * Logs ad events to AppEventLogger after reporting a quality code for each one to MonitorReporter.
 * The public entry points differ only in how they shape the ext JSON: the logExtra forms build
 * {log_extra, is_ad_event}, the JSON forms add is_ad_event if it is missing, and all of them end
 * in logEventInternal. In a local test or dev environment it also shows toasts for a missing or
 * small value and for a missing log_extra. It also warns, through the static lastEventKey, about
 * an event that repeats the last valid one within 200 ms.
 */
package com.ss.android.common.ad;

import android.content.Context;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.log.AppEventLogger;
import com.ss.android.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventLogger {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The last valid event seen in debug mode, shared by every caller; only logEventInternal reads
     * or replaces it.
     */
    private static AdEventKey lastEventKey = null;

    public static void logEvent(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        if (PatchProxy.isSupport(new Object[]{context, category, label, new Long(value), new Long(extValue), logExtra, new Integer(adType)}, null, patchRedirect, true, 14120, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, label, new Long(value), new Long(extValue), logExtra, new Integer(adType)}, null, patchRedirect, true, 14120, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            // JSONObject.put with a null logExtra removes the key instead of storing it, so the
            // event then counts as lacking log_extra; is_ad_event is always the string "1".
            extJson.put("log_extra", logExtra).putOpt("is_ad_event", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always reports with the "umeng" source.
        logEventInternal(context, "umeng", category, label, value, extValue, extJson, adType);
    }

    public static void logEventWithJson(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        if (PatchProxy.isSupport(new Object[]{context, category, label, new Long(value), new Long(extValue), extJson, new Integer(adType)}, null, patchRedirect, true, 14121, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, label, new Long(value), new Long(extValue), extJson, new Integer(adType)}, null, patchRedirect, true, 14121, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A caller's JSON is changed in place by adding is_ad_event, and any value already there
        // is kept.
        if (extJson == null) {
            extJson = new JSONObject();
        }
        try {
            if (!extJson.has("is_ad_event")) {
                extJson.put("is_ad_event", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEventInternal(context, "umeng", category, label, value, extValue, extJson, adType);
    }

    public static void logEventWithValue(Context context, String category, String label, long value, String logExtra, int adType) {
        if (PatchProxy.isSupport(new Object[]{context, category, label, new Long(value), logExtra, new Integer(adType)}, null, patchRedirect, true, 14119, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, label, new Long(value), logExtra, new Integer(adType)}, null, patchRedirect, true, 14119, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("log_extra", logExtra).putOpt("is_ad_event", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through logEventWithJson with an extValue of 0; is_ad_event is already set, so that
        // step leaves the JSON as it is.
        logEventWithJson(context, category, label, value, 0, extJson, adType);
    }

    // The names the callers use for the three ad event shapes: a log_extra string, an ext json,
    // or a log_extra string with no ext value.

    public static void onEvent(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        // Each alias forwards its arguments unchanged to logEvent, logEventWithJson,
        // logEventInternal or logEventWithValue, according to its parameter shape, with no checks
        // of its own.
        logEvent(context, category, label, value, extValue, logExtra, adType);
    }

    public static void onEvent(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        logEventWithJson(context, category, label, value, extValue, extJson, adType);
    }

    public static void onEvent(Context context, String source, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        // Passes the source through as given, even null, unlike the source-taking sendAdEvent
        // below.
        logEventInternal(context, source, category, label, value, extValue, extJson, adType);
    }

    public static void onAdEvent(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        logEvent(context, category, label, value, extValue, logExtra, adType);
    }

    public static void onAdEvent(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        logEventWithJson(context, category, label, value, extValue, extJson, adType);
    }

    public static void sendEvent(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        logEventWithJson(context, category, label, value, extValue, extJson, adType);
    }

    public static void sendAdEvent(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        logEvent(context, category, label, value, extValue, logExtra, adType);
    }

    public static void sendAdEvent(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        logEventWithJson(context, category, label, value, extValue, extJson, adType);
    }

    public static void sendAdEvent(Context context, String source, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        // A null source is replaced by "umeng" here before logging.
        logEventInternal(context, source != null ? source : "umeng", category, label, value, extValue, extJson, adType);
    }

    public static void sendAdEventWithJson(Context context, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        logEventWithJson(context, category, label, value, extValue, extJson, adType);
    }

    public static void sendEventWithLogExtra(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        logEvent(context, category, label, value, extValue, logExtra, adType);
    }

    public static void onAdEventWithValueAndLogExtra(Context context, String category, String label, long value, long extValue, String logExtra, int adType) {
        logEvent(context, category, label, value, extValue, logExtra, adType);
    }

    public static void sendEventWithLogExtra(Context context, String category, String label, long value, String logExtra, int adType) {
        logEventWithValue(context, category, label, value, logExtra, adType);
    }

    public static void onAdEventWithLogExtra(Context context, String category, String label, long value, String logExtra, int adType) {
        logEventWithValue(context, category, label, value, logExtra, adType);
    }

    public static void sendFormEvent(Context context, String category, String label, long value, String logExtra, int adType) {
        logEventWithValue(context, category, label, value, logExtra, adType);
    }

    public static void logClickEvent(Context context, String category, String label, long value, String logExtra, int adType) {
        logEventWithValue(context, category, label, value, logExtra, adType);
    }

    /**
     * Does nothing at all when context is null, not even the final AppEventLogger call. Everything
     * before that call sits inside a catch of Throwable, so a failing check, toast or monitor
     * report never stops the event from being logged.
     */
    public static void logEventInternal(Context context, String source, String category, String label, long value, long extValue, JSONObject extJson, int adType) {
        AdEventKey eventKey;
        if (PatchProxy.isSupport(new Object[]{context, source, category, label, new Long(value), new Long(extValue), extJson, new Integer(adType)}, null, patchRedirect, true, 14122, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, source, category, label, new Long(value), new Long(extValue), extJson, new Integer(adType)}, null, patchRedirect, true, 14122, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            try {
                if (isDebugMode()) {
                    // The repeat check runs before lastEventKey is replaced, so a toast appears
                    // when this event equals the previous valid one (same category, label, value
                    // and extValue within 200 ms). An invalid key is still compared but never
                    // remembered.
                    eventKey = new AdEventKey(category, label, value, extValue, extJson);
                    if (lastEventKey != null && lastEventKey.equals(eventKey)) {
                        ToastUtils.showMessageWithDuration(context, context.getString(AppResources.string.ad_event_repeated, new Object[]{category, label, String.valueOf(value), String.valueOf(extValue), extJson != null ? extJson.optString("log_extra") : ""}), 3000);
                    }
                    if (eventKey.isValid()) {
                        lastEventKey = eventKey;
                    }
                }
                int adError = 0;
                String eventKey2 = "ad_event_unknown";
                // adType picks the monitor key: 1 detail, 2 feed, 3 splash, 4 web and 5 landing,
                // while 0 and any other value stay ad_event_unknown.
                switch (adType) {
                    case 0:
                        eventKey2 = "ad_event_unknown";
                        break;
                    case 1:
                        eventKey2 = "ad_event_detail";
                        break;
                    case 2:
                        eventKey2 = "ad_event_feed";
                        break;
                    case 3:
                        eventKey2 = "ad_event_splash";
                        break;
                    case 4:
                        eventKey2 = "ad_event_web";
                        break;
                    case 5:
                        eventKey2 = "ad_event_landing";
                        break;
                }
                // A value of 1000000000 or less sets error code 4. Toasts here and below are
                // skipped for adType 4, and a value of 0 or less gets the no-value message instead
                // of the invalid-value one.
                if (value <= 1000000000) {
                    adError = 4;
                    if (isDebugMode() && adType != 4) {
                        if (value <= 0) {
                            ToastUtils.showMessageWithDuration(context, context.getString(AppResources.string.ad_event_no_value, new Object[]{category, label}), 3000);
                        } else {
                            ToastUtils.showMessageWithDuration(context, context.getString(AppResources.string.ad_event_invalid_value, new Object[]{category, label, value + ""}), 3000);
                        }
                    }
                }
                // A null JSON, a missing log_extra key or an empty log_extra string ORs in 1.
                if (extJson == null || !extJson.has("log_extra") || StringUtils.isEmpty(extJson.getString("log_extra"))) {
                    adError |= 1;
                    if (isDebugMode() && adType != 4) {
                        ToastUtils.showMessageWithDuration(context, context.getString(AppResources.string.ad_event_no_log_extra, new Object[]{category, label, value + ""}), 3000);
                    }
                }
                int action = 0;
                // The label adds a tens digit: 10 when it contains "show", else 20 when it
                // contains "click", else 0, with "show" checked first. For example, value 0, no
                // log_extra and the label "ad_click" give (4 | 1) + 20 = 25.
                if (!StringUtils.isEmpty(label)) {
                    if (label.contains("show")) {
                        action = 1;
                    } else if (label.contains("click")) {
                        action = 2;
                    }
                    adError += action * 10;
                }

                // The extra-parameters argument is null, so only the key and the combined code are
                // reported.
                MonitorReporter.reportEvent(eventKey2, adError, null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Runs after the try block, so the event reaches AppEventLogger with the source and
            // ext JSON exactly as passed in.
            AppEventLogger.onEvent(context, source, category, label, value, extValue, extJson);
        }
    }

    /**
     * Logs a Builder-made AdEvent through logEventInternal with the application context and adType
     * 0, so its monitor key is always ad_event_unknown. A null event only raises a toast in debug
     * mode and is otherwise dropped.
     */
    public static void logAdEvent(AdEvent adEvent) {
        if (PatchProxy.isSupport(new Object[]{adEvent}, null, patchRedirect, true, 14118, new Class[]{AdEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adEvent}, null, patchRedirect, true, 14118, new Class[]{AdEvent.class}, Void.TYPE);
        } else if (adEvent == null) {
            if (isDebugMode()) {
                Context context = BaseApplication.getAppContext();
                ToastUtils.showMessageWithDuration(context, context.getString(AppResources.string.ad_event_null), 3000);
            }
        } else {
            logEventInternal(BaseApplication.getAppContext(), adEvent.getSource(), adEvent.getCategory(), adEvent.getLabel(), adEvent.getValue(), adEvent.getExtValue(), adEvent.getExtJson(), 0);
        }
    }

    /**
     * Debug mode means the application's environment is exactly "local_test" or "local_dev"; any
     * exception while reading the environment counts as not debug.
     */
    private static boolean isDebugMode() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 14123, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 14123, new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            String environment = BaseApplication.getInstance().getEnvironment();
            if ("local_test".equals(environment)) {
                return true;
            }
            if ("local_dev".equals(environment)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
