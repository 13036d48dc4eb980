// Replaces com.ss.ttvideoengine.log.VideoEventManager of the maker's video engine (not served by any
// registry): the queue of play events of the engine; addEvent queues one and tells the listener,
// popAllEvents hands them all over.
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private JSONArray events = new JSONArray();
    private VideoEventListener listener;

    public synchronized void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void addEvent(JSONObject event) {
        VideoEventListener l;
        synchronized (this) {
            if (event == null) {
                return;
            }
            events.put(event);
            l = listener;
        }
        if (l != null) {
            l.onEvent();
        }
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray result = events;
        events = new JSONArray();
        return result;
    }
}
