/*
 * Turns a server response into a map from each "app_list" key to its integer value, then lets
 * PackageVersionCache.extraScoreMap add or override entries when customEnabled is set. The
 * PatchProxy check at the top of the method lets a patch installed in changeQuickRedirect handle
 * the call instead of the body.
 */
package com.ss.android.lockscreen.http.data;

import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.PackageVersionCache;

import java.util.Iterator;

import org.json.JSONObject;

public class AppListParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ArrayMap<String, Integer> parseAppList(JSONObject response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 17567, new Class[]{JSONObject.class}, ArrayMap.class)) {
            return (ArrayMap) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 17567, new Class[]{JSONObject.class}, ArrayMap.class);
        }
        ArrayMap result = new ArrayMap();
        try {
            JSONObject data = response.optJSONObject("app_list");
            // When "app_list" is absent, the extra scores are not merged either, and an empty map
            // is returned.
            if (data != null) {
                Iterator it = data.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // getInt throws for a value that is not a number. The catch below then keeps
                    // the entries already put, so the returned map can be partly filled.
                    result.put(key, Integer.valueOf(data.getInt(key)));
                }
                // Runs after the server entries, so extraScoreMap overrides any server value for
                // the same key.
                if (PackageVersionCache.customEnabled && PackageVersionCache.extraScoreMap != null) {
                    result.putAll(PackageVersionCache.extraScoreMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
