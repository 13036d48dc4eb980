/*
 * Contract for an item store: implementations expose their SharedPreferences, set items by index,
 * notify state listeners, serialise themselves to JSON, record integer setting items by key,
 * return an ActionDbHelper for an ItemType and give a name.
 */
package com.ss.android;

import android.content.SharedPreferences;

import com.ss.android.common.callback.types.CursorCallback;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;

import org.json.JSONObject;

public interface ItemStore {
    /** The short-video callback keys of {@link BaseAppData}, under the names some listeners use. */
    CursorCallback shortVideoSyncDataType = BaseAppData.shortVideoSyncDataType;
    /**
     * Interface fields are implicitly public static final, so these hold the same objects as the
     * BaseAppData fields, copied when the interface is initialised.
     */
    CursorCallback shortVideoProfileLoadMoreType = BaseAppData.shortVideoProfileLoadMoreType;
    CursorCallback shortVideoTransinfoInType = BaseAppData.shortVideoTransinfoInType;
    CursorCallback shortVideoDoScrollType = BaseAppData.shortVideoDoScrollType;
    CursorCallback shortVideoExitType = BaseAppData.shortVideoExitType;

    public SharedPreferences getPrefs();

    public void setItem(int index, BaseItem extra);

    public void notifyStateListeners();

    public JSONObject toJson();

    public void addSettingItem(String key, int value);

    public ActionDbHelper getLayout(ItemType itemType);

    public String getName();
}
