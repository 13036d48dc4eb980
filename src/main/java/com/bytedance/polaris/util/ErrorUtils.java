/*
 * Reads the result fields of a JSON response. isSuccess checks err_no, getErrorNo extracts it with
 * a fallback, and getErrorTip picks a user-facing message for a code, preferring the response's
 * own err_tips text over local strings from Polaris.getContext(). getErrorNo's result can be
 * passed straight into getErrorTip: for a null response, getErrorTip(getErrorNo(null), null)
 * yields the err10002Tip string. Each method first asks PatchProxy whether quickRedirect takes
 * over the call, and if so it returns that result instead of running its own body.
 */
package com.bytedance.polaris.util;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.PolarisStringIds;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ErrorUtils {
    /**
     * When non-null, PatchProxy.isSupport may route each static method of this class here; it is a
     * mutable public static shared by all callers.
     */
    public static ChangeQuickRedirect quickRedirect;

    public ErrorUtils() {
    }

    public static boolean isSuccess(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, quickRedirect, true, 3963, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, quickRedirect, true, 3963, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            // Only an explicit err_no of 0 counts as success; a missing key defaults to -1, so an
            // empty object and null both give false.
            return jsonObject != null && jsonObject.optInt("err_no", -1) == 0;
        }
    }

    public static int getErrorNo(JSONObject jsonObject) {
        // A null response or one without err_no yields 10002, which getErrorTip maps to the
        // err10002Tip string; a present err_no is returned as is, including 0.
        return PatchProxy.isSupport(new Object[]{jsonObject}, null, quickRedirect, true, 3964, new Class[]{JSONObject.class}, Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, quickRedirect, true, 3964, new Class[]{JSONObject.class}, Integer.TYPE) : jsonObject != null ? jsonObject.optInt("err_no", 10002) : 10002;
    }

    public static String getErrorTip(int i, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), jsonObject}, null, quickRedirect, true, 3965, new Class[]{Integer.TYPE, JSONObject.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i), jsonObject}, null, quickRedirect, true, 3965, new Class[]{Integer.TYPE, JSONObject.class}, String.class);
        } else {
            String s = null;
            if (jsonObject != null) {
                // optString returns "" for a missing key, so s stays null only when jsonObject is
                // null; both cases fall through to the local lookup below.
                s = jsonObject.optString("err_tips", "");
            }

            if (StringUtils.isEmpty(s)) {
                // Codes not listed here, such as 10005 or 0, get defaultErrorTip; a non-empty
                // err_tips from the response always wins over this switch.
                switch (i) {
                    case 10001:
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10001Tip);
                        break;
                    case 10002:
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10002Tip);
                        break;
                    case 10003:
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10003Tip);
                        break;
                    case 10004:
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10004Tip);
                        break;
                    case 10006:
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10006Tip);
                        break;
                    case 10007:
                        // For 10007 the user sees the err10007Tip string.
                        s = Polaris.getContext().getString(PolarisStringIds.string.err10007Tip);
                        break;
                    default:
                        s = Polaris.getContext().getString(PolarisStringIds.string.defaultErrorTip);
                        break;
                }
            }
            return s;
        }
    }
}
