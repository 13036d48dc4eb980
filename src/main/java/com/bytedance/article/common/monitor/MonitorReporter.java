/*
 * Thin static facade that forwards monitoring data (API timings and errors, service status events,
 * counters, timers and raw JSON logs) to MonitorUtils, along with enable and flag queries. Each
 * report method that calls MonitorUtils directly wraps the call in a catch of Throwable, so a
 * failure there is dropped and never reaches the caller; the enable and flag methods have no such
 * wrapper. Every public method except the two aliases at the end first checks PatchProxy and
 * dispatches there when a redirect applies. reportStatus and reportValue go through reportEvent
 * and reportFloat, so they get the same guard and error handling.
 */
package com.bytedance.article.common.monitor;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Monitor 接口
 */
public class MonitorReporter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fetched once during class initialization, so MonitorService.getInstance runs the first time
     * this class is used.
     */
    public static MonitorService monitorService = MonitorService.getInstance();

    /**
     * Records the request through MonitorUtils.recordApiError; reportTimedMetric below takes the
     * same arguments but calls recordApi.
     */
    public static void reportMetric(long startTime, long endTime, String apiPath, String exception, String fullUrl, int resultCode, int statusCode, JSONObject logExtra) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime), apiPath, exception, fullUrl, new Integer(resultCode), new Integer(statusCode), logExtra}, null, patchRedirect, true, 235, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime), apiPath, exception, fullUrl, new Integer(resultCode), new Integer(statusCode), logExtra}, null, patchRedirect, true, 235, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        // Throwable, not just Exception, is caught so even errors from the monitoring library stay
        // inside this method.
        try {
            MonitorUtils.recordApiError(startTime, endTime, apiPath, exception, fullUrl, resultCode, logExtra);
        } catch (Throwable th) {
        }
    }

    /**
     * Forwards an event name, a status code and optional extra JSON to recordServiceStatus.
     */
    public static void reportEvent(String eventName, int logStatus, JSONObject logExtra) {
        if (PatchProxy.isSupport(new Object[]{eventName, new Integer(logStatus), logExtra}, null, patchRedirect, true, 245, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, new Integer(logStatus), logExtra}, null, patchRedirect, true, 245, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.recordServiceStatus(eventName, logStatus, logExtra);
        } catch (Throwable th) {
        }
    }

    /**
     * Like reportEvent but also carries a separate param object, through recordServiceWithExtra.
     */
    public static void reportEventPair(String eventName, int logStatus, JSONObject param, JSONObject logExtra) {
        if (PatchProxy.isSupport(new Object[]{eventName, new Integer(logStatus), param, logExtra}, null, patchRedirect, true, 247, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, new Integer(logStatus), param, logExtra}, null, patchRedirect, true, 247, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.recordServiceWithExtra(eventName, logStatus, param, logExtra);
        } catch (Throwable th) {
        }
    }

    /**
     * Although the value is a float, it is added to a counter through MonitorUtils.addCounter;
     * reportRatio sends the same arguments to recordTimer.
     */
    public static void reportFloat(String apiPath, String fpsLabel, float second) {
        if (PatchProxy.isSupport(new Object[]{apiPath, fpsLabel, new Float(second)}, null, patchRedirect, true, 241, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiPath, fpsLabel, new Float(second)}, null, patchRedirect, true, 241, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.addCounter(apiPath, fpsLabel, second);
        } catch (Throwable th) {
        }
    }

    public static void reportWithService(String serviceName, String url, JSONObject logExtra) {
        if (PatchProxy.isSupport(new Object[]{serviceName, url, logExtra}, null, patchRedirect, true, 249, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, url, logExtra}, null, patchRedirect, true, 249, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // The url is stored under service_name only when logExtra is non-null and non-empty
            // and url is non-empty; e.g. {"a":1} with url "x" becomes {"a":1,"service_name":"x"},
            // while {} is sent unchanged. The caller's object is changed in place.
            if (!(logExtra == null || logExtra.length() <= 0 || TextUtils.isEmpty(url))) {
                logExtra.put("service_name", url);
            }
            // recordLog is still called when logExtra is null or empty.
            MonitorUtils.recordLog(serviceName, logExtra);
        } catch (Throwable th) {
        }
    }

    /**
     * 直接上报一条 json 串
     * @param serviceName log 的上报名
     * @param json 直接上报的 json
     */
    public static void reportJson(String serviceName, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{serviceName, json}, null, patchRedirect, true, 244, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, json}, null, patchRedirect, true, 244, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // Unlike reportWithService, the json is passed on with no key added.
            MonitorUtils.recordLog(serviceName, json);
        } catch (Throwable th) {
        }
    }

    /**
     * Forwards to recordServiceValue with param and json kept as separate objects.
     */
    public static void reportJsonPair(String serviceName, JSONObject param, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{serviceName, param, json}, null, patchRedirect, true, 246, new Class[]{String.class, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, param, json}, null, patchRedirect, true, 246, new Class[]{String.class, JSONObject.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.recordServiceValue(serviceName, param, json);
        } catch (Throwable th) {
        }
    }

    /**
     * There is no try/catch here, so an exception from MonitorUtils.setEnabled reaches the caller.
     */
    public static void setMonitorEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 251, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 251, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        MonitorUtils.setEnabled(enabled);
    }

    /**
     * Shorthand for isFlagActive with the fps_new_switch name.
     */
    public static boolean isFpsNewSwitchEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 252, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 252, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return isFlagActive("fps_new_switch");
    }

    /**
     * Uses MonitorUtils.isLogTypeEnabled, a different query from isFlagActive, which calls
     * isMonitorEnabled.
     */
    public static boolean isEnabled(String FlagName) {
        if (PatchProxy.isSupport(new Object[]{FlagName}, null, patchRedirect, true, 253, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{FlagName}, null, patchRedirect, true, 253, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return MonitorUtils.isLogTypeEnabled(FlagName);
    }

    /**
     * Same arguments as reportMetric but sent to MonitorUtils.recordApi instead of the error
     * recorder.
     */
    public static void reportTimedMetric(long startTime, long endTime, String apiPath, String exception, String fullUrl, int resultCode, int statusCode, JSONObject logExtra) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime), apiPath, exception, fullUrl, new Integer(resultCode), new Integer(statusCode), logExtra}, null, patchRedirect, true, 238, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime), apiPath, exception, fullUrl, new Integer(resultCode), new Integer(statusCode), logExtra}, null, patchRedirect, true, 238, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.recordApi(startTime, endTime, apiPath, exception, fullUrl, resultCode, logExtra);
        } catch (Throwable th) {
        }
    }

    /**
     * Hands the value to recordTimer as given; nothing is divided or combined here.
     */
    public static void reportRatio(String apiPath, String fpsLabel, float second) {
        if (PatchProxy.isSupport(new Object[]{apiPath, fpsLabel, new Float(second)}, null, patchRedirect, true, 242, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiPath, fpsLabel, new Float(second)}, null, patchRedirect, true, 242, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            MonitorUtils.recordTimer(apiPath, fpsLabel, second);
        } catch (Throwable th) {
        }
    }

    /**
     * Like setMonitorEnabled it has no catch, so exceptions from isMonitorEnabled reach the
     * caller.
     */
    public static boolean isFlagActive(String flagName) {
        if (PatchProxy.isSupport(new Object[]{flagName}, null, patchRedirect, true, 255, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{flagName}, null, patchRedirect, true, 255, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return MonitorUtils.isMonitorEnabled(flagName);
    }

    /** reportEvent under the name some pages call. */
    public static void reportStatus(String eventName, int logStatus, JSONObject logExtra) {
        // Calls reportEvent, which holds the guard and the Throwable catch, so this alias needs
        // neither.
        reportEvent(eventName, logStatus, logExtra);
    }

    /** reportFloat under the name some pages call. */
    public static void reportValue(String apiPath, String label, float value) {
        // Goes through reportFloat, so the value ends up in MonitorUtils.addCounter.
        reportFloat(apiPath, label, value);
    }
}
