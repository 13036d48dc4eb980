/*
 * Decides whether a JSON response text reports success. The result is true only when the text
 * parses as an object whose message field equals success.
 */
package com.ss.android.ugc.detail.analytics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ResponseChecker {

    public static ChangeQuickRedirect patchRedirect;

    public static boolean isSuccessResponse(String response) {

        if (PatchProxy.isSupport(new Object[]{response}, null, patchRedirect, true, 21908, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect, true, 21908, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Any exception while parsing is printed and reported as false. An object with no message
        // field, such as {}, also gives false, and so does {"message":"fail"}.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("message")) {
                String message = jsonObject.optString("message");
                return TextUtils.equals(message, "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;

    }
}
