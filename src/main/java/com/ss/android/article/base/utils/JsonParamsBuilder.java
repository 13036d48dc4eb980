/*
 * Builds a JSONObject with chained put calls and hands it out through getJson. Each put overload
 * stores one value under name and returns this, so calls can be strung together. A JSONException
 * from a put is printed and the name removed, so a failed put leaves no entry under that name and
 * the chain keeps going. getJson returns the builder's own object, not a copy, so puts made after
 * it still change what the caller holds.
 */
package com.ss.android.article.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Created once per builder and changed in place by every put.
     */
    private JSONObject json;

    public JsonParamsBuilder() {
        this.json = new JSONObject();
    }

    public JsonParamsBuilder put(String name, int value) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(value)}, this, changeRedirect, false, 12882, new Class[]{String.class, Integer.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{name, new Integer(value)}, this, changeRedirect, false, 12882, new Class[]{String.class, Integer.TYPE}, JsonParamsBuilder.class);
        }
        try {
            this.json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
            // Removing the name also drops any earlier value stored under it, so a failed put
            // never leaves a stale entry.
            this.json.remove(name);
        }
        return this;
    }

    public JsonParamsBuilder put(String name, long value) {
        if (PatchProxy.isSupport(new Object[]{name, new Long(value)}, this, changeRedirect, false, 12883, new Class[]{String.class, Long.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{name, new Long(value)}, this, changeRedirect, false, 12883, new Class[]{String.class, Long.TYPE}, JsonParamsBuilder.class);
        }
        try {
            this.json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json.remove(name);
        }
        return this;
    }

    /**
     * With org.json, a null value removes the name instead of storing it, and a non-finite Double
     * makes put throw, which the catch turns into a removal.
     */
    public JsonParamsBuilder put(String name, Object value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeRedirect, false, 12885, new Class[]{String.class, Object.class}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeRedirect, false, 12885, new Class[]{String.class, Object.class}, JsonParamsBuilder.class);
        }
        try {
            this.json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json.remove(name);
        }
        return this;
    }

    public JsonParamsBuilder put(String name, boolean value) {
        if (PatchProxy.isSupport(new Object[]{name, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 12881, new Class[]{String.class, Boolean.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{name, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 12881, new Class[]{String.class, Boolean.TYPE}, JsonParamsBuilder.class);
        }
        try {
            this.json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json.remove(name);
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }
}
