/*
 * Reads a JSON field as a long, returning 0 for a null object, a missing field or text that fails
 * to parse.
 */
package com.ss.android.article.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static long parseLongField(JSONObject jsonObject, String field) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, field}, null, patchRedirect, true, 13790, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{jsonObject, field}, null, patchRedirect, true, 13790, new Class[]{JSONObject.class, String.class}, Long.TYPE)).longValue();
        } else if (jsonObject == null) {
            return 0L;
        }
        // A numeric field 123 comes back as "123" and parses; 1.5 or a value beyond the long range
        // throws NumberFormatException and yields 0.
        String string = jsonObject.optString(field);
        try {
            return Long.valueOf(string);
        } catch (NumberFormatException e) {
            // ignore
        }
        return 0L;
    }
}
