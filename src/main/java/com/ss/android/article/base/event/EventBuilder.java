package com.ss.android.article.base.event;

import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event (v3: a name and its parameters), built and then sent through EventLogger2.
 */
public class EventBuilder {
    private final String event;
    private final JSONObject params;

    private EventBuilder(String event, JSONObject params) {
        this.event = event;
        this.params = params;
    }

    public void send() {
        EventLogger2.onEventV3(event, params);
    }

    public static class Builder {
        private final String event;
        private final JSONObject params = new JSONObject();

        public Builder(String event) {
            this.event = event;
        }

        public Builder put(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                // a key without a name is left out
            }
            return this;
        }

        public EventBuilder build() {
            return new EventBuilder(event, params);
        }
    }
}
