/*
 * Public fields filled by extract, which returns null for a null object. Otherwise extract gives
 * the object's text to JsonParser with this class as the target type.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable, so an instance can be placed where Java serialization is used, such as a Bundle's
 * putSerializable.
 */
public class WendaNextPage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String all_answer_text;
    public boolean has_next;
    public String next_ansid;
    public String next_answer_schema;
    public String next_answer_text;
    public boolean show_toast;

    public static WendaNextPage extract(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6897, new Class[]{JSONObject.class}, WendaNextPage.class)) {
            return (WendaNextPage) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 6897, new Class[]{JSONObject.class}, WendaNextPage.class);
        }
        if (json == null) {
            return null;
        }
        // The object is turned back into text before parsing, so the fields are set by JsonParser,
        // not by any code in this class.
        return JsonParser.getInstance().fromJson(json.toString(), WendaNextPage.class);
    }
}
