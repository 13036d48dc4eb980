/*
 * Describes one impression group for the card list, with fixed position 1, key "__all__" and no
 * extra data. It keeps the adapter that created it.
 */
package com.ss.android.lite.huoshan.feed;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

public class HuoshanFeedAllImpression implements ImpressionGroup {
    final FeedAdapter adapter;
    HuoshanFeedAllImpression(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public String getKey() {
        return "__all__";
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }
}
