package com.bytedance.polaris.model;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * A new-user red packet. Amounts are in cents; status 1 is not yet opened, 3 is received.
 */
public class RedPacket {
    public int id;
    public String key;
    public int amount;
    public int minWithdrawAmount;
    public int status;
    public long userId;

    public static RedPacket parse(JSONObject json) {
        RedPacket packet = new RedPacket();
        if (json != null) {
            packet.id = json.optInt("id");
            packet.key = json.optString("key");
            packet.amount = json.optInt("amount");
            packet.minWithdrawAmount = json.optInt("min_withdraw_amount");
            packet.status = json.optInt("status");
            packet.userId = json.optLong("user_id");
        }
        return packet;
    }

    /**
     * Returns the packet when it can still be opened (status 1 with a key), else null.
     */
    public static RedPacket checkValid(RedPacket packet) {
        if (packet == null || packet.status != 1 || TextUtils.isEmpty(packet.key)) {
            return null;
        }
        return packet;
    }

    /**
     * Cents as yuan, e.g. 150 gives "1.50" and 100 gives "1".
     */
    public static String formatAmount(int cents) {
        if (cents % 100 == 0) {
            return String.valueOf(cents / 100);
        }
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }
}
