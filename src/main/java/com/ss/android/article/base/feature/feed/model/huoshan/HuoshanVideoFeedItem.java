/*
 * A feed cell for a card of videos whose item id comes from the inherited huoshanCard's id.
 * getExtra returns a new empty JSON object on each call, and either override can be taken over by
 * a patch registered in changeQuickRedirect.
 */
package com.ss.android.article.base.feature.feed.model.huoshan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.List;

import org.json.JSONObject;

public class HuoshanVideoFeedItem extends CellRef {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<UGCVideoEntity> videoList;

    public HuoshanVideoFeedItem(int type, String category, long behotTime) {
        super(type, category, behotTime);
    }

    @Override
    public int getMonitorLevel() {
        return 57;
    }

    @Override
    public String getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9976, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9976, new Class[0], String.class);
        }
        // Without a card the id is the empty string rather than null.
        return huoshanCard != null ? String.valueOf(huoshanCard.id) : "";
    }

    @Override
    public JSONObject getExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9977, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9977, new Class[0], JSONObject.class);
        }
        return new JSONObject();
    }

}
