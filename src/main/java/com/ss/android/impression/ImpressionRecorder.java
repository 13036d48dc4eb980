/*
 * Measures how long list items stay visible and turns the totals into a JSON batch for logging. An
 * ImpressionRecord's timestamp marks when it became visible. resumeImpression sets that timestamp,
 * and pauseImpression adds the elapsed time to an ImpressionStat kept in records under the item's
 * key, then clears it. attachItem and detachItem handle one item and notify the Listener each
 * time, while attachAdapter and detachAdapter walk an ImpressionSource's items and notify once.
 * drainImpressions reads the map into a JSONArray, and flushImpressions does the same and also
 * empties it.
 */
package com.ss.android.impression;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionRecorder implements ImpressionTracker {
    
    public static ChangeQuickRedirect patchRedirect;

    public final int type;
    /**
     * Used here only in debug log lines.
     */
    public final String scope;
    public String extra;
    /**
     * Keyed by ImpressionRecord.itemKey for timed items and by type + "_" + key for
     * trackImpression entries; entries outlive each pause, so durations accumulate until a
     * clearing drain.
     */
    private final Map<String, ImpressionStat> records = new HashMap<String, ImpressionStat>();
    /**
     * May be null; every notification checks for that first.
     */
    private final ImpressionRecorder.Listener listener;
    
    /**
     * Aggregate for one key: record fields copied when the stat is created, startTime
     * (elapsedRealtime at creation), the summed duration and the longest single visible span.
     */
    private static class ImpressionStat {
        public String id;
        public int type;
        public long startTime;
        public long duration;
        //max duration one time
        public long maxDuration;
        public String value;
        
        public String extraKey;
        public long extraValue;
        public String extraKey2;
        public int extraValue2;
        public String logExtra;
        public int style;
        public int subStyle;
    }
    
    public ImpressionRecorder(int type, String scope, ImpressionRecorder.Listener listener) {
        this.type = type;
        this.scope = scope;
        this.listener = listener;
    }

    public ImpressionRecorder(int type, String scope, String extra, ImpressionRecorder.Listener listener) {
        this.type = type;
        this.scope = scope;
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * Starts a visible span by stamping record.timestamp with elapsedRealtime; a null record or
     * one without itemKey does nothing. When noCheckState is true (the attachItem path), the
     * listener is told about this one item; toggleAll passes false and notifies once itself.
     */
    private void resumeImpression(ImpressionRecord record, boolean noCheckState) {
        
        if (PatchProxy.isSupport(new Object[]{record, new Byte(noCheckState ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5399, new Class[]{ImpressionRecord.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record, new Byte(noCheckState ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5399, new Class[]{ImpressionRecord.class, boolean.class}, Void.TYPE);
            return;
        }
        if (record != null && record.itemKey != null) {
            if (Logger.isDebug()) {
                Logger.debug("ImpressionRecorder", "resumeImpression " + record.itemKey + " " + scope + " invokeHook " + noCheckState);
            }
            
            final long now = SystemClock.elapsedRealtime();
            
            // An impression resumed again within a second of the last resume is ignored.
            if (record.timestamp > 0) {
                // Example: with timestamp 5000 and now 5600, 600 < 1000, so the running span is
                // kept; at now 6200 the timestamp is simply restamped, and the earlier 1200 ms
                // never reaches the stat because nothing is added here.
                if ((now >= record.timestamp) && (now - record.timestamp < 1000L)) {
                    return;
                }
                if (Logger.isDebug()) {
                    Logger.warn("ImpressionRecorder", "try to resume un-paused impression: " + record.keyName + " "
                            + record.listType + " " + record.timestamp);
                }
            }
            
            record.timestamp = now;
            
            if (noCheckState == true && listener != null) {
                listener.onVisibilityChanged(true);
            }
        }
    }
    
    /**
     * Ends the span started by resumeImpression; a record whose timestamp is 0 (never resumed or
     * already paused) is skipped, so a repeated pause adds nothing.
     */
    private void pauseImpression(ImpressionRecord record, boolean isHookPause) {
        
        if (PatchProxy.isSupport(new Object[]{record, new Byte(isHookPause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5401, new Class[]{ImpressionRecord.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record, new Byte(isHookPause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5401, new Class[]{ImpressionRecord.class, boolean.class}, Void.TYPE);
            return;
        }
        if (record != null && record.itemKey != null && record.timestamp > 0) {
            if (Logger.isDebug()) {
                Logger.debug("ImpressionRecorder", "pauseImpression " + record.itemKey + " " + scope);
            }
            
            final long now = SystemClock.elapsedRealtime();
            
            // The stat is created at the first pause, so its startTime is that pause time rather
            // than the resume time, and the copied fields keep their first values on later pauses.
            ImpressionStat rec = records.get(record.itemKey);
            if (rec == null) {
                rec = new ImpressionStat();
                rec.id = record.keyName;
                rec.type = record.listType;
                rec.startTime = now;
                rec.duration = 0;
                rec.maxDuration = 0;
                rec.value = record.extra;
                rec.extraKey = record.impressionId;
                rec.extraValue = record.timeMillis;
                rec.extraKey2 = record.label;
                rec.extraValue2 = record.count;
                rec.logExtra = record.payload;
                rec.style = record.getWidth();
                rec.subStyle = record.getHeight();
                records.put(record.itemKey, rec);
            }
            
            // Clamped at zero in case the stored timestamp is later than now.
            long duration = now - record.timestamp;
            if (duration < 0) {
                duration = 0;
            }
            
            // Zeroing style and subStyle for records with a session id keeps drainImpressions from
            // writing style fields for them.
            if (record.hasSessionId()) {
                rec.style = 0;
                rec.subStyle = 0;
            }
            
            // Each nonzero span of a record with a session id is also logged at once as an
            // embeded_ad show_over event carrying the span as duration.
            if (record.hasSessionId() && duration > 0) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("duration", duration);
                    long label = 0L;
                    try {
                        if (!TextUtils.isEmpty(record.getLogExtra())) {
                            extra.put("log_extra", record.getLogExtra());
                        }

                        // If the session id parses as a long, it becomes the event label;
                        // otherwise the parse throws, label stays 0 and the raw id goes into
                        // value. For example, "123" gives label 123, and "abc" gives label 0 with
                        // value "abc". log_extra is added before the parse, so it is kept either
                        // way.
                        label = Long.valueOf(record.getSessionId());
                    } catch (Exception e) {
                        extra.put("value", record.getSessionId());
                    }

                    AdEventLogger.logEventWithJson(BaseApplication.getInstance(), "embeded_ad",
                            "show_over", label, 0, extra, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: spans of 300 ms and 500 ms leave maxDuration at 500 and duration at 800.
            if (rec.maxDuration < duration) {
                rec.maxDuration = duration;
            }
            
            rec.duration += duration;
            // A zero timestamp marks the item as paused, so a repeated pause is ignored and the
            // next resume skips the one-second check.
            record.timestamp = 0;
            
            if (isHookPause == true && listener != null) {
                listener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * Because the map is cleared, each stat is reported once; items still visible keep their
     * timestamps and are counted again at their next pause.
     */
    public JSONArray flushImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5403, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5403, new Class[0], JSONArray.class);
        }
        return drainImpressions(true);
    }
    
    /**
     * Writes one object for each stat with a positive startTime; clear set to false leaves the map
     * in place for another read.
     */
    public JSONArray drainImpressions(boolean clear) {
        
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5404, new Class[]{boolean.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5404, new Class[]{boolean.class}, JSONArray.class);
        }
        final JSONArray array = new JSONArray();
        try {
            final long now = SystemClock.elapsedRealtime();
            final long currentTimeMillis = System.currentTimeMillis();
            
            for (ImpressionStat rec : records.values()) {
                if (rec.startTime > 0) {
                    // time turns startTime back into wall-clock seconds. Example: now 10000,
                    // startTime 4000 and currentTimeMillis 90000 give (90000 - 6000) / 1000 = 84.
                    final JSONObject object = new JSONObject();
                    object.put("id", rec.id);
                    object.put("type", rec.type);
                    // Start time as wall-clock seconds
                    object.put("time", (now > rec.startTime ? (currentTimeMillis - (now - rec.startTime)) : currentTimeMillis) / 1000L);
                    
                    // Just add who has good data
                    if (rec.duration > 0) {
                        object.put("duration", rec.duration);
                    }

                    // Written only when it differs from the total, so a stat whose whole duration
                    // came from one span shows only duration.
                    if (rec.maxDuration > 0 && rec.maxDuration != rec.duration) {
                        object.put("max_duration", rec.maxDuration);
                    }
                    
                    if (rec.value != null) {
                        object.put("value", rec.value);
                    }
                    
                    if (!StringUtils.isEmpty(rec.extraKey)) {
                        // The stored key string itself becomes the JSON field name that carries
                        // the paired value.
                        object.put(rec.extraKey, rec.extraValue);
                    }
                    
                    if (!StringUtils.isEmpty(rec.extraKey2)) {
                        object.put(rec.extraKey2, rec.extraValue2);
                    }
                    
                    if (!StringUtils.isEmpty(rec.logExtra)) {
                        object.put("log_extra", rec.logExtra);
                    }
                    
                    // Both values must be positive, so the zeroed values of records with a session
                    // id are left out.
                    if (rec.subStyle > 0 && rec.style > 0) {
                        object.put("style", rec.style);
                        object.put("sub_style", rec.subStyle);
                    }
                    
                    array.put(object);
                }
            }
        } catch (Exception e) {
        }
        
        // This also runs after an exception cut the loop short, so when clear is true, stats not
        // yet written are dropped.
        if (clear) {
            records.clear();
        }
        
        return array;
    }
    
    @Override
    public void attachAdapter(ImpressionSource adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, 5395, new Class[]{ImpressionSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, 5395, new Class[]{ImpressionSource.class}, Void.TYPE);
            return;
        }
        toggleAll(adapter, true);
    }
    
    @Override
    public void detachAdapter(ImpressionSource adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, 5396, new Class[]{ImpressionSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, 5396, new Class[]{ImpressionSource.class}, Void.TYPE);
            return;
        }
        toggleAll(adapter, false);
    }

    /**
     * Resuming requires adapter.isEnabled(), but pausing does not, so a disabled adapter's visible
     * items can still be closed out.
     */
    private void toggleAll(ImpressionSource adapter, boolean enabled) {
        
        if (PatchProxy.isSupport(new Object[]{adapter, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5397, new Class[]{ImpressionSource.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5397, new Class[]{ImpressionSource.class, boolean.class}, Void.TYPE);
            return;
        }
        if (adapter != null && (!enabled || adapter.isEnabled())) {
            if (Logger.isDebug()) {
                Logger.debug("ImpressionRecorder", (enabled ? "resume" : "pause") + "AllImpression " + scope);
            }
            final List<ImpressionRecord> records = adapter.getItems();

            if (records != null && !records.isEmpty()) {
                boolean updated = false;
                final int count = records.size();
                for (int i = 0; i < count; ++i) {
                    final ImpressionRecord record = records.get(i);
                    if (record == null) {
                        continue;
                    } else if (enabled && !adapter.isItemEnabled(i, record)) {
                        record.timestamp = 0;
                    } else if (enabled) {
                        resumeImpression(record, false);
                        updated = true;
                    } else {
                        pauseImpression(record, false);
                        updated = true;
                    }
                }

                // The listener hears once per toggle, and only if at least one non-null item was
                // resumed or paused.
                if (updated && listener != null) {
                    listener.onVisibilityChanged(enabled);
                }
            }
        }
    }
    
    @Override
    public void attachItem(ImpressionRecord record) {
        
        if (PatchProxy.isSupport(new Object[]{record}, this, patchRedirect, false, 5398, new Class[]{ImpressionRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, patchRedirect, false, 5398, new Class[]{ImpressionRecord.class}, Void.TYPE);
            return;
        }
        // Passing true makes resumeImpression notify the listener for this single item.
        resumeImpression(record, true);
    }
    
    @Override
    public void detachItem(ImpressionRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, patchRedirect, false, 5400, new Class[]{ImpressionRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, patchRedirect, false, 5400, new Class[]{ImpressionRecord.class}, Void.TYPE);
            return;
        }
        // Passing true makes pauseImpression notify the listener for this single item.
        pauseImpression(record, true);
    }
    
    /**
     * Registers a stat with no visible span, so the drained object has id, type, time and extras
     * but no duration. The type prefix keeps keys apart across types; for example, type 3 and key
     * "a" become "3_a". A second call with the same key leaves the first stat unchanged.
     */
    @Override
    public void trackImpression(int type, String key, String id, String extraKey, long extraValue, String extraKey2, int extraValue2) {
        
        if (PatchProxy.isSupport(new Object[]{new Integer(type), key, id, extraKey, new Long(extraValue), extraKey2, new Integer(extraValue2)}, this, patchRedirect, false, 5402, new Class[]{int.class, String.class, String.class, String.class, long.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), key, id, extraKey, new Long(extraValue), extraKey2, new Integer(extraValue2)}, this, patchRedirect, false, 5402, new Class[]{int.class, String.class, String.class, String.class, long.class, String.class, int.class}, Void.TYPE);
            return;
        }
        key = type + "_" + key;
        final long now = SystemClock.elapsedRealtime();
        ImpressionStat record = records.get(key);
        
        if (record == null) {
            record = new ImpressionStat();
            record.id = id;
            record.type = type;
            record.extraKey = extraKey;
            record.extraValue = extraValue;
            record.extraKey2 = extraKey2;
            record.extraValue2 = extraValue2;
            record.startTime = now;
            record.duration = 0;
            record.maxDuration = 0;
            records.put(key, record);
        }
    }
    
    /**
     * Given true when items become visible and false when they are hidden, either per item or once
     * per adapter toggle.
     */
    public static interface Listener {
        public void onVisibilityChanged(boolean visible);
    }
}
