package com.ss.android.article.base.feature.redpacket.model;

import org.json.JSONObject;

/**
 * The red packet pop-up loaded for the mine tab; localImagePath is its image once downloaded.
 */
public class RedPacket extends RedPacketPopupInfo {
    public String localImagePath;

    public static RedPacket fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        RedPacket packet = new RedPacket();
        packet.parse(json);
        return packet;
    }
}
