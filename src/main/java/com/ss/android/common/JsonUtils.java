/*
 * Base for request tasks that talk to a JSON API, plus static helpers that read the API's reply.
 * The constructors only choose a name and an IRequest.Priority for RequestTask. Each static helper
 * first offers its call to PatchProxy and runs its own body only when PatchProxy reports no
 * support. isApiSuccess(String) parses the text and defers to isApiSuccess(JSONObject), and
 * getHasMore reads "has_more" through optBoolean, which accepts numbers as well as booleans.
 */
package com.ss.android.common;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils extends RequestTask {

    public static final String STATUS_ERROR = "error";
    public static final String STATUS_SUCCESS = "success";

    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";

    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonUtils() {
        // No name and NORMAL priority, so RequestTask receives a null name.
        this(null, IRequest.Priority.NORMAL);
    }

    public JsonUtils(IRequest.Priority priority) {
        this(null, priority);
    }

    public JsonUtils(String name) {
        this(name, IRequest.Priority.NORMAL);
    }

    public JsonUtils(String name, IRequest.Priority priority) {
        super(name, priority);
    }

    public JsonUtils(String name, boolean primary) {
        // A primary task is queued at LOW priority and any other at NORMAL; the boolean-only
        // constructor below follows the same rule with a null name.
        this(name, primary ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }

    public JsonUtils(boolean primary) {
        this(null, primary ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }


    public static boolean isApiSuccess(String response) {
        // When PatchProxy reports support, its dispatched result replaces the body below; the same
        // guard opens every helper in this class.
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 14104, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 14104, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean isSuccess = false;

        // Null or empty text, or text that fails to parse, gives false rather than throwing; the
        // parse exception is only printed.
        if (!StringUtils.isEmpty(response)) {
            try {
                isSuccess = isApiSuccess(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    public static boolean isApiSuccess(JSONObject obj) throws JSONException {
        // Success means the object is non-null and its "message" field reads exactly "success"; a
        // missing field reads as the empty string and so fails.
        return (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 14103, new Class[]{JSONObject.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 14103, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue() : obj != null && STATUS_SUCCESS.equals(obj.optString("message"));
    }

    public static boolean getHasMore(JSONObject object, boolean defValue) {
        return (PatchProxy.isSupport(new Object[]{object, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14106, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{object, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14106, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue() : optBoolean(object, "has_more", defValue);
    }

    public static boolean optBoolean(JSONObject object, String key, boolean defValue) {
        if (PatchProxy.isSupport(new Object[]{object, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14105, new Class[]{JSONObject.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14105, new Class[]{JSONObject.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // A missing key or a JSON null gives defValue. Otherwise optInt decides first: 1 or more
        // is true and 0 is false. Anything else goes to optBoolean, including a negative number or
        // a value optInt cannot read as a number. For example, a stored true gives -1 from optInt
        // and then true from optBoolean, while a stored -3 gives defValue.
        if (object != null && !object.isNull(key)) {
            int i = object.optInt(key, -1);
            if (i >= 1) {
                return true;
            }
            if (i == 0) {
                return false;
            }
            return object.optBoolean(key, defValue);
        }
        return defValue;
    }

}
