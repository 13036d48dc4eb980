package com.ss.android.newmedia.message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pass-through push message kept until the screen turns on: its id, type, raw JSON, source
 * channel, extra and the time it was cached (seconds). Saved and loaded as JSON.
 */
public class MessageCacheModel {
    public int id;
    public int type;
    public String messageJson;
    public int from;
    public String extra;
    public long time;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
            json.put("message_json", messageJson);
            json.put("from", from);
            json.put("extra", extra);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optInt("id");
        type = json.optInt("type");
        messageJson = json.optString("message_json", null);
        from = json.optInt("from");
        extra = json.optString("extra", null);
        time = json.optLong("time");
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
