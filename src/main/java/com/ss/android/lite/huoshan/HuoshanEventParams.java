/*
 * Holds the analytics fields for this video feed and writes the non-empty ones into a JSONObject.
 * putParams writes into an object the caller supplies, and getEventObject writes into a new one.
 * Both methods use the same three keys in the same order. Each method first asks PatchProxy about
 * the static changeQuickRedirect; when that reports support, the call is forwarded through
 * accessDispatch and the method's own body is skipped.
 */
package com.ss.android.lite.huoshan;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoshanEventParams implements Serializable {
    /**
     * Static, so it is shared by every instance and left out by Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mEnterFrom = "click_category";
    public String mCategoryName = "hotsoon_video";
    public String mFavCategoryName = "favorite_tab";
    /**
     * Null by default, so list_entrance is omitted from the JSON until a caller sets it.
     */
    public String mListEntrance;

    public void putParams(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 16942, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 16942, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (object != null) {
            try {
                if (!TextUtils.isEmpty(this.mCategoryName)) {
                    object.put("category_name", this.mCategoryName);
                }
                if (!TextUtils.isEmpty(this.mListEntrance)) {
                    object.put("list_entrance", this.mListEntrance);
                }
                if (!TextUtils.isEmpty(this.mEnterFrom)) {
                    object.put("enter_from", this.mEnterFrom);
                }
            } catch (JSONException e) {
            }
        }
    }

    public JSONObject getEventObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], JSONObject.class);
        }
        // With the default field values this yields
        // {"category_name":"hotsoon_video","enter_from":"click_category"}.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.mCategoryName)) {
                object.put("category_name", this.mCategoryName);
            }
            if (!TextUtils.isEmpty(this.mListEntrance)) {
                object.put("list_entrance", this.mListEntrance);
            }
            if (!TextUtils.isEmpty(this.mEnterFrom)) {
                object.put("enter_from", this.mEnterFrom);
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
