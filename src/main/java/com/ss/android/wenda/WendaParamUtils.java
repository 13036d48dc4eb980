/*
 * Builds or updates a JSON string of extra parameters carrying the source and enter_from keys.
 * appendSource creates a new object when there is no existing data and otherwise writes only
 * source into it. appendEnterFrom edits existing data: it moves the previous enter_from into
 * parent_enterfrom before writing the new value.
 */
package com.ss.android.wenda;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.json.JsonUtils;

import org.json.JSONObject;

public class WendaParamUtils {
    public static ChangeQuickRedirect redirector;

    /**
     * With empty oldData, source "feed" and empty enterFrom, the result is {"source":"feed"}; with
     * both empty it is {}. With non-empty oldData, enterFrom is never written, and oldData comes
     * back unchanged when source is empty.
     */
    public static String appendSource(String oldData, String enterFrom, String source) {
        if (PatchProxy.isSupport(new Object[]{oldData, enterFrom, source}, null, redirector, true, 23383, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{oldData, enterFrom, source}, null, redirector, true, 23383, new Class[]{String.class, String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(oldData)) {
            JSONObject object = new JSONObject();
            try {
                if (!StringUtils.isEmpty(source)) {
                    object.put("source", source);
                }
                if (!StringUtils.isEmpty(enterFrom)) {
                    object.put("enter_from", enterFrom);
                }
                return object.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // When building the object fails, the empty oldData is returned as given.
                return oldData;
            }
        } else {
            if (!StringUtils.isEmpty(source)) {
                return com.ss.android.common.util.json.JsonUtils.putJsonString(oldData, "source", source);
            }
            return oldData;
        }
    }

    /**
     * Empty oldData is returned as is, so enterFrom only applies to existing data. Example:
     * {"enter_from":"a"} with enterFrom "b" gains parent_enterfrom "a" and enter_from "b".
     */
    public static String appendEnterFrom(String oldData, String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{oldData, enterFrom}, null, redirector, true, 23384, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{oldData, enterFrom}, null, redirector, true, 23384, new Class[]{String.class, String.class}, String.class);
        }
        String result = oldData;
        if (!StringUtils.isEmpty(oldData)) {
            // The previous value must be read before enter_from is overwritten below; otherwise
            // parent_enterfrom would get the new value.
            String pre = com.ss.android.common.util.json.JsonUtils.getJsonString(oldData, "enter_from");
            if (!StringUtils.isEmpty(pre)) {
                result = com.ss.android.common.util.json.JsonUtils.putJsonString(result, "parent_enterfrom", pre);
            }
            // An empty enterFrom keeps the old enter_from, so at most parent_enterfrom has been
            // added.
            if (!StringUtils.isEmpty(enterFrom)) {
                result = com.ss.android.common.util.json.JsonUtils.putJsonString(result, "enter_from", enterFrom);
            }
        }
        return result;
    }
}
