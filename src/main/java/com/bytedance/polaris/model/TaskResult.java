package com.bytedance.polaris.model;

import org.json.JSONObject;

/**
 * One task answer of the server: a time slot text, or an entrance with icon and page url.
 */
public class TaskResult extends FlowEntranceInfo {
    public String timeText;
    /** The slot's tip (Mine tab red packet line) and whether the server asks to show it. */
    public boolean showTip;
    public String tipText;

    public static TaskResult parse(JSONObject json) {
        TaskResult result = new TaskResult();
        if (json != null) {
            result.timeText = json.optString("time_text");
            result.showTip = json.optBoolean("show_tip");
            result.tipText = json.optString("tip_text");
            result.parseEntrance(json);
        }
        return result;
    }
}
