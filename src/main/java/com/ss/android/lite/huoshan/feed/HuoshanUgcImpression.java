/*
 * Supplies per-video impression settings for the card list. The item id is the video entity's id
 * as text, or an empty string when there is no entity. Minimum duration, delay and area ratio are
 * all 0, the monitor level is a fixed constant, and there is no extra JSON.
 */
package com.ss.android.lite.huoshan.feed;

import com.bytedance.article.common.impression.ImpressionConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import org.json.JSONObject;

public class HuoshanUgcImpression implements ImpressionConfig {
    public static ChangeQuickRedirect patchRedirect;
    final FeedAdapter adapter;
    final UGCVideoEntity entity;
    HuoshanUgcImpression(FeedAdapter adapter, UGCVideoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public String getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16999, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16999, new Class[0], String.class);
        }
        // A null entity yields an empty id instead of throwing.
        return entity != null ? String.valueOf(entity.id) : "";
    }

    @Override
    public long getMinDuration() {
        return 0;
    }

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public float getAreaRatio() {
        return 0;
    }

    @Override
    public int getMonitorLevel() {
        return 57;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }
}
