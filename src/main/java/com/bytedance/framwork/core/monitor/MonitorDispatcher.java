/*
 * Buffers monitoring events in four bounded in-memory queues and later routes each one to the
 * matching MonitorReporter call. Callers enqueue through the add methods, and each add method
 * locks only its own queue. startCacheFlush launches one CacheFlushThread, which drains all four
 * queues and calls the package-private dispatch methods. The instance is a lazily created
 * singleton, although the constructor is also public. Events that lack required fields are dropped
 * silently at dispatch time.
 */
package com.bytedance.framwork.core.monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 监控数据的分发通道
 */
public class MonitorDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MonitorDispatcher instance;
    /**
     * Each list is its own lock; the add methods and CacheFlushThread both synchronize on the list
     * object itself.
     */
    final LinkedList<CounterEvent> metricEvents;
    final LinkedList<ServiceEvent> countEvents;
    final LinkedList<LogEvent> jsonEvents;
    final LinkedList<ApiEvent> apiEvents;
    /**
     * Once set it is never cleared in this class, so at most one flush thread is started per
     * instance.
     */
    private boolean cacheStarted;
    /**
     * Trimming happens only when size exceeds this bound, so a queue holds at most maxQueueSize +
     * 1 events; with the default of 100, that is 101.
     */
    private int maxQueueSize;

    public MonitorDispatcher() {
        metricEvents = new LinkedList<>();
        countEvents = new LinkedList<>();
        jsonEvents = new LinkedList<>();
        apiEvents = new LinkedList<>();
        maxQueueSize = 100;
    }

    public static MonitorDispatcher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3407, new Class[0], MonitorDispatcher.class)) {
            return (MonitorDispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3407, new Class[0], MonitorDispatcher.class);
        }
        // The unsynchronized first check skips the lock once the instance exists, and the second
        // check inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (MonitorDispatcher.class) {
                if (instance == null) {
                    instance = new MonitorDispatcher();
                }
            }
        }

        return instance;
    }

    void dispatchMetricEvent(CounterEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3416, new Class[]{CounterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3416, new Class[]{CounterEvent.class}, Void.TYPE);
            return;
        }
        // Name, tag and type must all be non-empty, or the event is ignored.
        if (event != null && !TextUtils.isEmpty(event.name) && !TextUtils.isEmpty(event.tag) && !TextUtils.isEmpty(event.type)) {
            // "timer" is matched without regard to case, while "counter" and "store" must match
            // exactly; any other type is ignored.
            if (event.type.equalsIgnoreCase("timer")) {
                // isTimer picks the variant within the family: for timers, true means recordTimer,
                // and for counters, true means addCounter.
                if (event.isTimer) {
                    MonitorReporter.recordTimer(event.name, event.tag, event.value);
                } else {
                    MonitorReporter.addTimer(event.name, event.tag, event.value);
                }
            } else if (event.type.equals("counter")) {
                if (event.isTimer) {
                    MonitorReporter.addCounter(event.name, event.tag, event.value);
                } else {
                    MonitorReporter.recordCounter(event.name, event.tag, event.value);
                }
            } else if (event.type.equals("store")) {
                // Store events ignore isTimer.
                MonitorReporter.recordStore(event.name, event.tag, event.value);
            }
        }
    }

    void dispatchCountEvent(ServiceEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3415, new Class[]{ServiceEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3415, new Class[]{ServiceEvent.class}, Void.TYPE);
            return;
        }
        // Only the name is required; count, dimensions and extras are passed on as given,
        // including null JSON objects.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            MonitorReporter.recordServiceWithExtra(event.name, event.count, event.dimensions, event.extras);
        }
    }

    void dispatchJsonEvent(LogEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3414, new Class[]{LogEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3414, new Class[]{LogEvent.class}, Void.TYPE);
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.name)) {
            MonitorReporter.recordLog(event.name, event.json);
        }
    }

    void dispatchApiEvent(ApiEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3413, new Class[]{ApiEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3413, new Class[]{ApiEvent.class}, Void.TYPE);
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.type)) {
            // The type must match exactly: "api_error" goes to recordApiError and "api_all" goes
            // to recordApi, and any other value is dropped.
            if (event.type.equals("api_error")) {
                MonitorReporter.recordApiError(event.timestamp, event.duration, event.url, event.status, event.message, event.code, event.extra);
            } else if (event.type.equals("api_all")) {
                MonitorReporter.recordApi(event.timestamp, event.duration, event.url, event.status, event.message, event.code, event.extra);
            }

        }
    }

    public void addMetricEvent(CounterEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3408, new Class[]{CounterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3408, new Class[]{CounterEvent.class}, Void.TYPE);
            return;
        }
        // Null events are ignored rather than queued.
        if (event != null) {
            synchronized (metricEvents) {
                // poll removes the head, so the oldest event is evicted and the newest survive.
                // For example, at size 101 with a bound of 100, one event is removed and one is
                // added, leaving 101.
                if (metricEvents.size() > maxQueueSize) {
                    metricEvents.poll();
                }

                metricEvents.add(event);
            }
        }
    }

    public void addCountEvent(ServiceEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3409, new Class[]{ServiceEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3409, new Class[]{ServiceEvent.class}, Void.TYPE);
            return;
        }
        if (event != null) {
            synchronized (countEvents) {
                // Same drop-oldest bound as the metric queue, under this queue's own lock.
                if (countEvents.size() > maxQueueSize) {
                    countEvents.poll();
                }

                countEvents.add(event);
            }
        }
    }

    public void addJsonEvent(LogEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3410, new Class[]{LogEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3410, new Class[]{LogEvent.class}, Void.TYPE);
            return;
        }
        if (event != null) {
            synchronized (jsonEvents) {
                // Same drop-oldest bound, under the json queue's lock.
                if (jsonEvents.size() > maxQueueSize) {
                    jsonEvents.poll();
                }

                jsonEvents.add(event);
            }
        }
    }

    public void addApiEvent(ApiEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 3411, new Class[]{ApiEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 3411, new Class[]{ApiEvent.class}, Void.TYPE);
            return;
        }
        if (event != null) {
            synchronized (apiEvents) {
                // Same drop-oldest bound, under the api queue's lock.
                if (apiEvents.size() > maxQueueSize) {
                    apiEvents.poll();
                }

                apiEvents.add(event);
            }
        }
    }

    public void startCacheFlush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3412, new Class[0], Void.TYPE);
            return;
        }
        // Before MonitorManager has an instance this call does nothing and leaves cacheStarted
        // false, so a later call can still start the flush.
        if (MonitorManager.getInstance() != null) {
            if (!cacheStarted) {
                cacheStarted = true;
                (new CacheFlushThread(this, "handle_cache_monitor_data")).start();
            }
        }

    }

    /**
     * Queued metric sample: type selects the reporter family ("timer", "counter" or "store"), and
     * isTimer selects the variant within it.
     */
    static class CounterEvent {
        String name;
        String tag;
        float value;
        boolean isTimer;
        String type;

        public CounterEvent(String name, String tag, float value, boolean isTimer, String type) {
            this.name = name;
            this.tag = tag;
            this.value = value;
            this.isTimer = isTimer;
            this.type = type;
        }
    }

    /**
     * Queued service count with optional JSON dimensions and extras, reported only when the name
     * is non-empty.
     */
    static class ServiceEvent {
        String name;
        int count;
        JSONObject dimensions;
        JSONObject extras;

        public ServiceEvent(String name, int count, JSONObject dimensions, JSONObject extras) {
            this.name = name;
            this.count = count;
            this.dimensions = dimensions;
            this.extras = extras;
        }
    }

    /**
     * Queued named JSON log entry, reported only when the name is non-empty.
     */
    static class LogEvent {
        String name;
        JSONObject json;

        public LogEvent(String name, JSONObject json) {
            this.name = name;
            this.json = json;
        }
    }

    /**
     * Queued API call record; type decides between error and all-API reporting, and the other
     * fields are passed through unchanged.
     */
    static class ApiEvent {
        String type;
        long timestamp;
        long duration;
        String url;
        String status;
        String message;
        int code;
        JSONObject extra;

        public ApiEvent(String type, long timestamp, long duration, String url, String status, String message, int code, JSONObject extra) {
            this.type = type;
            this.timestamp = timestamp;
            this.duration = duration;
            this.url = url;
            this.status = status;
            this.message = message;
            this.code = code;
            this.extra = extra;
        }
    }
}
