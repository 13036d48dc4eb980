/*
 * Converts between org.json values and Java collections: toJsonString serializes a map into a JSON
 * object string, and toList copies a JSONArray's elements into a new ArrayList. Both absorb
 * conversion errors instead of throwing: toJsonString gives null for a null map and an empty
 * string on failure, and toList stops at the first failing element.
 */
package com.bytedance.ttstat;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static String toJsonString(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, patchRedirect, true, 4486, new Class[]{Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{map}, null, patchRedirect, true, 4486, new Class[]{Map.class}, String.class);
        }
        // Stays the empty string if the JSONObject constructor or toString throws, so callers get
        // "" rather than an exception.
        String json = "";
        if (map == null) {
            return null;
        }
        try {
            json = new JSONObject(map).toString();
        } catch (Exception e) {
        }
        return json;
    }

    @NonNull
    public static <E> List<E> toList(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, patchRedirect, true, 4489, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, patchRedirect, true, 4489, new Class[]{JSONArray.class}, List.class);
        } else if (array == null) {
            return Collections.emptyList();
        } else {
            int length = array.length();
            List<E> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                try {
                    // The cast is unchecked and erased at run time, so a wrong element type only
                    // fails later, when the caller uses the element as E.
                    list.add((E) array.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returns what was copied so far, so a failure at index 3 of a 10-element
                    // array yields a list of 3.
                    return list;
                }
            }
            return list;
        }
    }
}
