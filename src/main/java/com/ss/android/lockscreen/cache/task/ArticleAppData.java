package com.ss.android.lockscreen.cache.task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the entities that AbsDbTable stores as JSON text in the json_content column; a subclass
 * needs a public no-argument constructor.
 */
public abstract class ArticleAppData {

    public abstract JSONObject toJson() throws JSONException;

    public abstract void fromJson(JSONObject jsonObject) throws JSONException;
}
