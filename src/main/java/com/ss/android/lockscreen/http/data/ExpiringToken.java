/*
 * Holds a token string with an expiry time in milliseconds since the epoch and reports whether
 * enough of its lifetime remains to use it.
 */
package com.ss.android.lockscreen.http.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpiringToken {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String token;
    public long expireTime;

    public ExpiringToken() {
    }

    public ExpiringToken(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17573, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17573, new Class[0], Boolean.TYPE);
        }
        // Requires more than ten minutes (600,000 ms) to be left. With now = 1,000,000 and
        // expireTime = 1,500,000, the sum 1,600,000 is not below expireTime, so the token is
        // invalid. An empty token or a zero expireTime is always invalid.
        if (!TextUtils.isEmpty(token) && expireTime != 0 && System.currentTimeMillis() + 10 * 60 * 1000 < expireTime) {
            return true;
        }
        return false;
    }
}
