// Replaces com.bytedance.common.utility.e of the maker's utility library (JsonUtils under its
// short name, not served by any registry): the called member only.
package com.bytedance.common.utility;

import org.json.JSONObject;

public class e {
    public static void a(JSONObject json, String key, Object value) {
        JsonUtils.putJsonSafely(json, key, value);
    }
}
