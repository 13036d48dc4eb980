/*
 * Parses the award object of a successful read-award answer into the coin amount and the server's
 * message text.
 */
package com.bytedance.polaris.model;

import org.json.JSONObject;

/**
 * Coins granted for reading an article.
 */
public class AwardResult {
    public int amount;
    public String message;

    public static AwardResult parse(JSONObject json) {
        AwardResult result = new AwardResult();
        if (json != null) {
            // Prefers score_amount, then amount, then 0; a null json leaves amount 0 and message
            // null.
            result.amount = json.optInt("score_amount", json.optInt("amount"));
            result.message = json.optString("content");
        }
        return result;
    }
}
