package com.ss.android;

import android.content.SharedPreferences;

import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;

import org.json.JSONObject;

/**
 * Store that exposes its preferences, per-index items, JSON form and a name.
 */
public interface ItemStore {
    public SharedPreferences getPrefs();

    public void setItem(int index, BaseItem extra);

    public void clear();

    public JSONObject toJson();

    public void putInt2(String key, int value);

    public ActionDbHelper getLayout(ItemType itemType);

    public String getName();
}
