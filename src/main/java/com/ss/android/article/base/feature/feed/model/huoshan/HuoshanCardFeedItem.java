/*
 * A feed cell backed by one UGC video, inherited from CellRef, that exposes that video's id as its
 * item id and its log_extra as extra data. The two overrides can each be taken over by a patch
 * registered in changeQuickRedirect.
 */
package com.ss.android.article.base.feature.feed.model.huoshan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoshanCardFeedItem extends CellRef {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HuoshanCardFeedItem(int type, String category, long behotTime) {
        super(type, category, behotTime);
    }


    @Override
    public int getMonitorLevel() {
        return 57;
    }

    @Override
    public String getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9979, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9979, new Class[0], String.class);
        }
        // With no video attached the id is the empty string rather than null.
        return ugcVideo != null ? String.valueOf(ugcVideo.id) : "";
    }

    @Override
    public JSONObject getExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9980, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9980, new Class[0], JSONObject.class);
        } else {
            JSONObject ret = new JSONObject();
            try {
                // If logExtra is null, JSONObject.put removes the key, so the returned object is
                // empty; a JSONException is only printed and the object is still returned.
                ret.put("log_extra",logExtra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }
    }
}
