/*
 * Callback interface through which a caller receives one JSONArray.
 */
package com.ss.android.saveu.patch;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onJsonArray(JSONArray jsonArray);
}
