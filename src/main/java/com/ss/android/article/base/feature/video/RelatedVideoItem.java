/*
 * Plain holder for one related video, filled from a JSON object by extractItem.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class RelatedVideoItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mTitle;
    public ImageInfo mImageInfo;
    public long mGid;
    public long mItemId;
    public long mAggrType;
    public String mOpenUrl;

    public static RelatedVideoItem extractItem(JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{dataJson}, null, changeQuickRedirect, true, 11844, new Class[]{JSONObject.class}, RelatedVideoItem.class)) {
            return (RelatedVideoItem) PatchProxy.accessDispatch(new Object[]{dataJson}, null, changeQuickRedirect, true, 11844, new Class[]{JSONObject.class}, RelatedVideoItem.class);
        }
        // Null input gives null. getJSONObject throws when middle_image is absent or not an
        // object, and the catch returns null, so {"title":"a","group_id":5} yields no item; other
        // keys use opt reads, defaulting to "" for strings and 0 for longs.
        if (dataJson != null) {
            try {
                RelatedVideoItem item = new RelatedVideoItem();
                item.mTitle = dataJson.optString("title");
                item.mImageInfo = ImageInfo.fromJson(dataJson.getJSONObject("middle_image"), false);
                item.mGid = dataJson.optLong("group_id");
                item.mItemId = dataJson.optLong("item_id");
                item.mAggrType = dataJson.optLong("aggr_type");
                item.mOpenUrl = dataJson.optString("open_url");
                return item;
            } catch (Exception e) {

            }
        }
        return null;
    }
}
