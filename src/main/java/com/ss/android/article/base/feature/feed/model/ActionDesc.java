/*
 * Holds an action description for the json utilities, each field bound to the key named in its
 * KeyName; description starts as an empty string.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

@CacheMember
public class ActionDesc {

    @KeyName(value = "desc")
    public String description = "";

    @KeyName(value = "action")
    public int actionType;

    @KeyName(value = "extra")
    public JSONObject extra;

}
