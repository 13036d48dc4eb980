/*
 * Holds the UTM query parameters for a shared link in a map: both constructors set medium and
 * campaign to fixed values, and the named one also sets utm_source, empty for an empty name and
 * otherwise passed through UtmSourceEncoder.
 */
package com.ss.android.article.share.entity;

import android.text.TextUtils;

import com.ss.android.article.share.activity.UtmSourceEncoder;

import java.io.Serializable;
import java.util.HashMap;

public class UtmMedia implements Serializable {

    private HashMap<String, String> map;

    public UtmMedia() {
        map = new HashMap<>();
        map.put("utm_medium", "toutiao_android");
        map.put("utm_campaign", "client_share");
    }

    public UtmMedia(String name) {
        map = new HashMap<>();
        map.put("utm_source", TextUtils.isEmpty(name) ? "" : UtmSourceEncoder.encode(name));
        map.put("utm_medium", "toutiao_android");
        map.put("utm_campaign", "client_share");
    }

    public void addKeyValue(String key, String value) {
        // Recreates the map if setMap(null) cleared it.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

}
