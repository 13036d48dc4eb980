/*
 * Ad model for the detail page that adds an ad id and a slot id to the BaseAd fields and accepts
 * only one ad kind. extractFields parses the base fields first and then its own. isValid rejects
 * anything other than type 4 with a positive id before deferring to the base check.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;

import org.json.JSONObject;

public class DetailAdModel extends BaseAd {
    public static ChangeQuickRedirect quickRedirect;
    public long adId;
    public String slotId;

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 6882, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 6882, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            super.extractFields(json);
            this.adId = json.optLong("ad_id");
            this.slotId = json.optString("slot_id");
        }
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6881, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6881, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mType == 4 && this.adId > 0) {
            return super.isValid();
        }
        return false;
    }
}
