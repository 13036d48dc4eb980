/*
 * Gives the lock-screen SDK its two network calls. resolveUrl does a GET through
 * LockScreenSDKWrapper.executeGet, and request does a POST through NetworkUtils2.executePost. Both
 * return the response body as a String, and both turn an empty url or any thrown Exception into
 * null.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequester implements LockScreen.NetworkAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    NetworkRequester(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public String resolveUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 17902, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 17902, new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmptyString(url)) {
            return null;
        } else {
            try {
               // Called with retry count -1, network allowed, and no extra headers or request
               // context. responseHeaders is null, so no cache headers are collected.
               return LockScreenSDKWrapper.executeGet(-1, url, true, true, null, null, true, null);
            } catch (Exception exception) {
                JSONObject obj = new JSONObject();

                try {
                    // A failed GET is logged under the same event and key as a completed one, with
                    // the exception message in place of a status. A null message becomes the text
                    // "null".
                    obj.put("code", "" + exception.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LockScreenSDKWrapper.onEvent("lockscreen_request_code", obj);
                return null;
            }

        }
    }

    @Override
    public String request(String url, Map<String, String> headers, byte[] postBody, String appendFlag) {
        if (PatchProxy.isSupport(new Object[]{url, headers, postBody, appendFlag}, this, changeQuickRedirect, false, 17903, new Class[]{String.class, Map.class, byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, headers, postBody, appendFlag}, this, changeQuickRedirect, false, 17903, new Class[]{String.class, Map.class, byte[].class, String.class}, String.class);
        } else if (StringUtils.isEmptyString(url)) {
            return null;
        } else {
            try {
                // Failures are only printed; the SDK gets null and, unlike resolveUrl, no event is
                // logged.
                return NetworkUtils2.executePost(8192, url, postBody, null, appendFlag);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }
    }
}
