/*
 * Describes one user action on an item: the action name, the item's identity, a type, an item id
 * and an optional extra JSON string. The constructor parses the extra JSON at once, so adId,
 * clicked, logExtra, extra and filterWords are ready when construction returns. isValid tells
 * callers whether the action has the minimum data.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemActionV3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String action;
    public final ItemIdentity identity;

    public final long itemId;
    public int type;
    public long adId;
    public boolean clicked;
    public String extra;
    public String logExtra;
    public String extraJson;
    public JSONArray filterWords;

    public ItemActionV3(String action, long groupId, int type, long itemId, String extraJson) {
        this(action, new ItemIdentity(groupId), type, itemId, extraJson);
    }

    /**
     * extractExtra runs last because it reads action and type, which must already be assigned.
     */
    public ItemActionV3(String action, ItemIdentity identity, int type, long itemId, String extraJson) {
        this.action = action;
        this.itemId = itemId;
        this.identity = identity;
        this.type = type;
        this.extraJson = extraJson;
        extractExtra();
    }

    /**
     * Keys are read in order. A parse error anywhere is logged and stops the rest, so a bad
     * filter_words value leaves extra, ad_id, clicked and log_extra unread.
     */
    private void extractExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18195, new Class[0], Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(extraJson)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(extraJson);
            if(isDislike()){
                // optString yields "" for a missing key, so parsing is skipped in that case and
                // filterWords stays unset.
                String filter_words = o.optString("filter_words");
                // A non-empty value must be text that parses as a JSON array.
                if (!StringUtils.isEmpty(filter_words)) {
                    filterWords = new JSONArray(filter_words);
                }
            }
            if (shouldExtractExtra()) {
                extra = o.optString("extra");
            }
            // has() guards keep adId at 0 and clicked at false when the keys are absent.
            if(o.has("ad_id")){
                adId = o.optLong("ad_id");
            }
            if(o.has("clicked")){
                clicked = o.optBoolean("clicked");
            }
            if(o.has("log_extra")){
                logExtra = o.optString("log_extra");
            }
        } catch (Exception e) {
            Logger.e("ItemActionV3","exception in extractExtra : "+ e.toString());
        }
    }


    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18196, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18196, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // identity must not be null, because its group id is read directly; the group-id
        // constructor always supplies one.
        if (StringUtils.isEmpty(action) || identity.mGroupId <= 0 || itemId <= 0)
            return false;
        return true;
    }

    public boolean isDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18197, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18197, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "dislike".equals(action);
    }

    public boolean shouldExtractExtra() {
        // Only types 1 and 2 copy the "extra" key; for other types extra stays null.
        return type == 1 || type == 2;
    }

}
