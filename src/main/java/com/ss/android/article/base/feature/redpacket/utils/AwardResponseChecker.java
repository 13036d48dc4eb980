/*
 * Decides whether a server JSON reply reports success.
 */
package com.ss.android.article.base.feature.redpacket.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AwardResponseChecker {

    public static ChangeQuickRedirect patchRedirect;

    public static boolean isSuccess(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, null,
                patchRedirect, true, 10789, new Class[]{JSONObject.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object}, null,
                    patchRedirect, true, 10789, new Class[]{JSONObject.class}, boolean.class);
        }

        // A missing err_no defaults to -1, so {} and null both give false, while {"err_no":0}
        // gives true.
        return object != null && object.optInt("err_no", -1) == 0;
    }
}
