/*
 * Holds one A/B test layer: a name, the experiment assigned in it, a random number and an end
 * timestamp. fromJson and toJson use the same four keys, so a layer written by toJson parses back
 * through fromJson.
 */
package com.ss.android.abtest;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AbLayer {
    public static ChangeQuickRedirect patchRedirect;
    String name;
    String experiment;
    int randomNum;
    long endTimeStamp;

    public AbLayer(String name, String experiment, int randomNum, long timeEnd) {
        this.name = name;
        this.experiment = experiment;
        this.randomNum = randomNum;
        this.endTimeStamp = timeEnd;
    }

    public static AbLayer fromJson(JSONObject json) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{json}, (Object) null, patchRedirect, true, 4524, new Class[]{JSONObject.class}, AbLayer.class)) {
            return (AbLayer) PatchProxy.accessDispatch(new Object[]{json}, (Object) null, patchRedirect, true, 4524, new Class[]{JSONObject.class}, AbLayer.class);
        } else if (json == null) {
            return null;
        } else {
            String name = json.optString("name");
            String experiment = json.optString("experiment");
            // A missing randomNum falls back to -1, which fails the non-negative check below.
            int randomNum = json.optInt("randomNum", -1);
            long endTimeStamp = json.optLong("endTimeStamp", -1L);
            // Returns null unless name and experiment are non-empty and randomNum is at least 0.
            // For example {"name":"a","experiment":"b"} gives randomNum -1 and so null, while
            // adding "randomNum":3 yields a layer. endTimeStamp is not checked and stays -1 when
            // absent.
            return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(experiment) && randomNum >= 0 ? new AbLayer(name, experiment, randomNum, endTimeStamp) : null;
        }
    }

    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4523, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4523, new Class[0], JSONObject.class);
        } else {
            JSONObject json = new JSONObject();
            JsonUtils.putJsonSafely(json, "name", this.name);
            JsonUtils.putJsonSafely(json, "experiment", this.experiment);
            JsonUtils.putJsonSafely(json, "randomNum", this.randomNum);
            // Fields are written as stored, including a -1 endTimeStamp, so the JSON round trip
            // keeps them.
            JsonUtils.putJsonSafely(json, "endTimeStamp", this.endTimeStamp);
            return json;
        }
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4522, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4522, new Class[0], String.class) : "ABLayer{name='" + this.name + '\'' + ", experiment='" + this.experiment + '\'' + ", randomNum=" + this.randomNum + ", endTimeStamp=" + this.endTimeStamp + '}';
    }
}
