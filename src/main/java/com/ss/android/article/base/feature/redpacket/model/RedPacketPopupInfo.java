package com.ss.android.article.base.feature.redpacket.model;

import org.json.JSONObject;

/**
 * A pop-up of the mine tab: whether there is a red packet to show, and the url reporting its show.
 */
public class RedPacketPopupInfo extends BannerItem {
    public boolean hasRedPacket;
    public String reportUrl;
    public String guideType;

    public boolean isInviteGuide() {
        return "invite".equals(guideType);
    }

    @Override
    void parse(JSONObject json) {
        super.parse(json);
        hasRedPacket = json.optBoolean("has_red_packet", json.optInt("has_red_packet") == 1);
        reportUrl = json.optString("report_url");
        guideType = json.optString("guide_type");
    }
}
