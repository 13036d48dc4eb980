package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

@CacheMember
public class ActionDesc {

    /**
     * Defaults to "" so that a missing desc never leaves a null.
     */
    @KeyName(a = "desc")
    public String description = "";

    @KeyName(a = "action")
    public int actionType;

    @KeyName(a = "extra")
    public JSONObject extra;

}
