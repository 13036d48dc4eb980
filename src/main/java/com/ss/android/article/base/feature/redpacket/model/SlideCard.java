/*
 * Builds a slider card from JSON through the inherited parse and checks that it has both an image
 * url and a link url.
 */
package com.ss.android.article.base.feature.redpacket.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One card of the mine tab's red packet slider.
 */
public class SlideCard extends RedPacket {
    public static SlideCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SlideCard card = new SlideCard();
        card.parse(json);
        return card;
    }

    /**
     * optString gives an empty string for a missing key, and that counts as missing here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(url);
    }
}
