/*
 * Static facade that routes metric, service, log and API events to the monitoring backend. Each
 * public call first consults the PatchProxy redirect and, if that claims the call, returns without
 * running its own body. Otherwise, while MonitorManager.getInstance() is null, the event is
 * wrapped and queued on the MonitorDispatcher singleton. Once the manager exists, per-name allow
 * checks and the isDebugRealEnabled gate decide whether the event goes to the MonitorClient logger
 * or to the manager's API reporters, and is otherwise dropped. Most methods catch and discard any
 * Throwable, so reporting failures do not reach callers.
 */
package com.bytedance.framwork.core.monitor;

import android.text.TextUtils;

import com.bytedance.frameworks.core.monitor.MonitorClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Shared by every method's redirect check; each method passes its own integer, its boxed
     * arguments and a matching Class array, and the same values go to both isSupport and
     * accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addTimer(String type, String key, float value) {
        // When isSupport accepts this static call (null receiver), accessDispatch runs with the
        // value boxed as Float, and the return skips the normal body; the four metric methods
        // below repeat this shape.
        if (PatchProxy.isSupport(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3497, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3497, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // Catches every Throwable, so a failing queue or logger never propagates to the caller and
        // the event is silently lost.
        try {
            // Monitor not initialised yet: queue the event to be replayed later.
            if (getMonitor() == null) {
                // Queued with flag false and tag "timer"; across these metric methods the pairs
                // differ: addCounter uses true/"counter", recordTimer true/"timer", recordStore
                // false/"store", recordCounter false/"counter".
                MonitorDispatcher.getInstance().addMetricEvent(new MonitorDispatcher.CounterEvent(type, key, value, false, "timer"));
            } else if (isMonitorEnabled(type) && getLogger() != null && isUploadEnabled()) {
                // Reached only when the manager exists, the type passes isMetricAllowed, a logger
                // is present and isDebugRealEnabled is true; if any check fails the value is
                // dropped, not queued.
                getLogger().addTimer(type, key, value);
            }
        } catch (Throwable t) {
        }
    }

    public static void addCounter(String type, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3495, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3495, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Same tag as recordCounter but with the flag set to true, so the queued events
                // for the two methods differ only in that boolean.
                MonitorDispatcher.getInstance().addMetricEvent(new MonitorDispatcher.CounterEvent(type, key, value, true, "counter"));
            } else if (isMonitorEnabled(type) && getLogger() != null && isUploadEnabled()) {
                getLogger().addCounter(type, key, value);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordTimer(String type, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3496, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3496, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Same tag as addTimer but with the flag set to true.
                MonitorDispatcher.getInstance().addMetricEvent(new MonitorDispatcher.CounterEvent(type, key, value, true, "timer"));
            } else if (isMonitorEnabled(type) && getLogger() != null && isUploadEnabled()) {
                getLogger().recordTimer(type, key, value);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordStore(String type, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3498, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3498, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Only metric method queuing with the "store" tag.
                MonitorDispatcher.getInstance().addMetricEvent(new MonitorDispatcher.CounterEvent(type, key, value, false, "store"));
            } else if (isMonitorEnabled(type) && getLogger() != null && isUploadEnabled()) {
                getLogger().recordStore(type, key, value);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordCounter(String type, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3493, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 3493, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                MonitorDispatcher.getInstance().addMetricEvent(new MonitorDispatcher.CounterEvent(type, key, value, false, "counter"));
            } else if (isMonitorEnabled(type) && getLogger() != null && isUploadEnabled()) {
                getLogger().recordCounter(type, key, value);
            }
        } catch (Throwable t) {
        }
    }

    public static void setEnabled(boolean isForeground) {
        // The boolean is boxed as a Byte (1 or 0) while the type array declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isForeground ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 3504, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isForeground ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 3504, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getMonitor() != null) {
            // No try block here, so an exception from onForegroundChanged reaches the caller; with
            // no manager the change is simply dropped, not queued for later.
            getMonitor().onForegroundChanged(isForeground);
        }
    }

    public static void recordServiceWithExtra(String serviceName, int status, JSONObject value, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{serviceName, new Integer(status), value, extra}, null, changeQuickRedirect, true, 3502, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, new Integer(status), value, extra}, null, changeQuickRedirect, true, 3502, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Service events are queued through addCountEvent, not addMetricEvent, carrying
                // both the value and extra objects.
                MonitorDispatcher.getInstance().addCountEvent(new MonitorDispatcher.ServiceEvent(serviceName, status, value, extra));
            } else if (isServiceEnabled(serviceName)) {
                // sendServiceMonitor repeats the allow check and additionally requires
                // isDebugRealEnabled and a non-null logger before anything is written.
                sendServiceMonitor(serviceName, status, value, extra);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordServiceStatus(String serviceName, int status, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{serviceName, new Integer(status), extra}, null, changeQuickRedirect, true, 3500, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, new Integer(status), extra}, null, changeQuickRedirect, true, 3500, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Queued with a null value, matching the null passed on the live path below.
                MonitorDispatcher.getInstance().addCountEvent(new MonitorDispatcher.ServiceEvent(serviceName, status, null, extra));
            } else if (isServiceEnabled(serviceName)) {
                sendServiceMonitor(serviceName, status, null, extra);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordServiceValue(String serviceName, JSONObject value, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{serviceName, value, extra}, null, changeQuickRedirect, true, 3501, new Class[]{String.class, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, value, extra}, null, changeQuickRedirect, true, 3501, new Class[]{String.class, JSONObject.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Queued even when value is null or empty; the emptiness test applies only on the
                // live path. For example value = {} (length 0) is queued before initialisation but
                // dropped afterwards.
                MonitorDispatcher.getInstance().addCountEvent(new MonitorDispatcher.ServiceEvent(serviceName, 0, value, extra));
            } else if (isServiceEnabled(serviceName) && value != null && value.length() > 0) {
                // Status is fixed at 0 for value-only records.
                sendServiceMonitor(serviceName, 0, value, extra);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordLog(String logType, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{logType, json}, null, changeQuickRedirect, true, 3499, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logType, json}, null, changeQuickRedirect, true, 3499, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Queued before initialisation without the allow or null checks applied below, so
                // a null json is still queued.
                MonitorDispatcher.getInstance().addJsonEvent(new MonitorDispatcher.LogEvent(logType, json));
            } else if (!isLogTypeEnabled(logType) || json == null || !getMonitor().isDebugRealEnabled()) {
            } else {
                // Mutates the caller's object in place: it gains log_type, network_type and
                // timestamp, overwriting any existing keys with those names.
                json.put("log_type", logType);
                json.put("network_type", getNetworkType());
                json.put("timestamp", System.currentTimeMillis());
                // The logger receives the serialized string, so later changes to json do not alter
                // what was recorded.
                getLogger().recordLog(logType, json.toString());
            }
        } catch (Throwable t) {
        }
    }

    private static void sendServiceMonitor(String serviceName, int status, JSONObject value, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{serviceName, new Integer(status), value, extra}, null, changeQuickRedirect, true, 3503, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, new Integer(status), value, extra}, null, changeQuickRedirect, true, 3503, new Class[]{String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE);
        } else {
            try {
                // Repeats the service check from the callers, so a name disallowed between the two
                // checks is dropped here too.
                if (isServiceEnabled(serviceName) && getMonitor().isDebugRealEnabled() && getLogger() != null) {
                    // A null extra is replaced with a fresh object; a non-null one belongs to the
                    // caller and is modified in place, so its own keys travel alongside the fields
                    // added below.
                    extra = extra == null ? new JSONObject() : extra;
                    extra.put("log_type", "service_monitor");
                    extra.put("service", serviceName);
                    extra.put("status", status);
                    extra.put("network_type", getNetworkType());
                    // JSONObject.put with a null value removes the key, so records from
                    // recordServiceStatus carry no "value" field at all; a non-null value is
                    // nested as an object.
                    extra.put("value", value);
                    // Timestamp is taken at send time, not at the time of the original call.
                    extra.put("timestamp", System.currentTimeMillis());
                    // Always logged under the fixed type "service_monitor"; the service name
                    // travels only inside the payload.
                    getLogger().recordLog("service_monitor", extra.toString());
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void recordApi(long duration, long clientTimestamp, String uri, String ip, String traceCode, int status, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 3489, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 3489, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                // Queued under the "api_all" name; recordApiError uses "api_error" with otherwise
                // identical fields.
                MonitorDispatcher.getInstance().addApiEvent(new MonitorDispatcher.ApiEvent("api_all", duration, clientTimestamp, uri, ip, traceCode, status, extra));
            } else if (isUploadEnabled()) {
                // No per-name allow check on the API path; isDebugRealEnabled alone decides
                // whether the manager reports it.
                MonitorManager.getInstance().reportApiAll(duration, clientTimestamp, uri, ip, traceCode, status, extra);
            }
        } catch (Throwable t) {
        }
    }

    public static void recordApiError(long duration, long clientTimestamp, String uri, String ip, String traceCode, int status, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 3490, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), new Long(clientTimestamp), uri, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 3490, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (getMonitor() == null) {
                MonitorDispatcher.getInstance().addApiEvent(new MonitorDispatcher.ApiEvent("api_error", duration, clientTimestamp, uri, ip, traceCode, status, extra));
            } else if (isUploadEnabled()) {
                // Error reports go through reportApiError, so a caller wanting both totals and
                // errors must call both methods.
                MonitorManager.getInstance().reportApiError(duration, clientTimestamp, uri, ip, traceCode, status, extra);
            }
        } catch (Throwable t) {
        }
    }

    private static MonitorManager getMonitor() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3508, new Class[0], MonitorManager.class)) {
            return (MonitorManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3508, new Class[0], MonitorManager.class);
        }
        // Can be null before initialisation; the callers here test for null, or reach it only
        // after a check that already returned false on null.
        return MonitorManager.getInstance();
    }

    private static MonitorClient getLogger() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3509, new Class[0], MonitorClient.class)) {
            return (MonitorClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3509, new Class[0], MonitorClient.class);
        }
        // Returns null when the manager is absent, and otherwise whatever client the manager
        // holds, which may itself be null.
        if (MonitorManager.getInstance() != null) {
            return MonitorManager.getInstance().getMonitorClient();
        }
        return null;
    }

    public static boolean isMonitorEnabled(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 3507, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 3507, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(name) || getMonitor() == null) {
            return false;
        } else {
            return getMonitor().isMetricAllowed(name);
        }
    }

    public static boolean isLogTypeEnabled(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 3505, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 3505, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(name) || getMonitor() == null) {
            return false;
        } else {
            return getMonitor().isLogTypeAllowed(name);
        }
    }

    public static boolean isServiceEnabled(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 3506, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 3506, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(name) || getMonitor() == null) {
            return false;
        } else {
            return getMonitor().isServiceAllowed(name);
        }
    }

    private static boolean isUploadEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3510, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3510, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (MonitorManager.getInstance() == null || !MonitorManager.getInstance().isDebugRealEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    private static int getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3511, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3511, new Class[0], Integer.TYPE)).intValue();
        }
        // Falls back to 0 when no manager exists, so early logs still get a numeric network_type.
        return MonitorManager.getInstance() != null ? MonitorManager.getInstance().getNetworkType() : 0;
    }

    /** recordServiceStatus under the name some pages call. */
    public static void reportStatus(String serviceName, int status, JSONObject extra) {
        // Has no redirect check of its own; recordServiceStatus performs one on entry.
        recordServiceStatus(serviceName, status, extra);
    }
}
