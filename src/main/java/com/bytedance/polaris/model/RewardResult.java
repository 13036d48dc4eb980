package com.bytedance.polaris.model;

import org.json.JSONObject;

/**
 * Coins granted for an article or video; groupId names the item they were granted for.
 */
public class RewardResult {
    public int amount;
    public long groupId;
    public String message;

    public static RewardResult parse(JSONObject json, long groupId) {
        RewardResult result = new RewardResult();
        result.groupId = groupId;
        if (json != null) {
            result.amount = json.optInt("score_amount", json.optInt("amount"));
            result.message = json.optString("content");
            result.groupId = json.optLong("group_id", groupId);
        }
        return result;
    }
}
