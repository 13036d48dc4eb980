package com.ss.android.article.base.feature.redpacket.model;

import org.json.JSONObject;

/**
 * Whether the mine tab should show its red dot.
 */
public class RedDotInfo {
    public boolean hasRedDot;

    public static RedDotInfo fromJson(JSONObject json) {
        RedDotInfo info = new RedDotInfo();
        if (json != null) {
            info.hasRedDot = json.optBoolean("red_dot", json.optInt("red_dot") == 1);
        }
        return info;
    }
}
