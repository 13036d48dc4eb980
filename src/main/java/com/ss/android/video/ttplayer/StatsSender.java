/*
 * Delivers a batch of video engine events, one JSON object per entry, to two sinks. The first is
 * AppLog under the event name video_playq. The second is the push log, where each object is
 * wrapped with a marker and the recent push-log trace. Each event is first written to the debug
 * log as key:value lines. A failure on one entry is swallowed and the loop moves on, so one bad
 * event does not stop the rest.
 */
package com.ss.android.video.ttplayer;

import android.content.Context;

import com.bytedance.article.common.pushlog.PushLogManager;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.applog.AppLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsSender extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private JSONArray events;

    public StatsSender(Context context, JSONArray events) {
        this.context = context;
        this.events = events;
    }

    /**
     * Builds one key:value line per key of the object and writes them at debug level under the
     * VideoPlay tag. Null input writes nothing.
     */
    static void logStatistics(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 23197, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 23197, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if(json == null) return;
        StringBuffer buffer = null;
        Iterator<String> iterator = json.keys();
        buffer = new StringBuffer();
        try {
            while(iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    Object value = json.get(key);
                    buffer.append(key).append(':').append(value).append("\n");
                }
            }
        } catch (Exception ex) {
            // If reading any value fails, the partial buffer is dropped and nothing is logged for
            // that object.
            buffer = null;
        }
        if(buffer != null) {
            Logger.debug("VideoPlay", "video statistics: \n" + buffer.toString());
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23196, new Class[0], Void.TYPE);
            return;
        }
        // A null or empty batch returns at once.
        if (events == null || events.length() <= 0)
            return;
        for (int i = 0; i < events.length(); i++) {
            try {
                // getJSONObject throws when an entry is not an object, and the outer catch then
                // skips only that entry.
                JSONObject obj = events.getJSONObject(i);
                logStatistics(obj);
                if(obj!= null) {
                    AppLog.logEvent(context, "video_playq", obj);
                    // Example wrapper: {statistics: {...}, isnew: "1", vtrace: [...]}. vtrace is
                    // added only when recent push logs exist.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("statistics", obj);
                        data.put("isnew", "1");
                        JSONArray logs = PushLogManager.takeRecentLogsJson();
                        if (logs != null) {
                            data.put("vtrace", logs);
                        }
                        // A JSONException while building the wrapper skips only the push log,
                        // because the AppLog event above has already been sent.
                        PushLogManager.getInstance().addPushLog(data);
                    } catch (JSONException ex) {

                    }
                }
            } catch (Throwable ex){

            }
        }
    }
}
