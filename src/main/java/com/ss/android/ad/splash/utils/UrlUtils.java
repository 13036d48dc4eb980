/*
 * Tells whether a string is an HTTP or HTTPS URL by its scheme prefix, ignoring letter case.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlUtils {

    public static ChangeQuickRedirect quickRedirect;

    public static boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, quickRedirect, true, 5856, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, quickRedirect, true, 5856, new Class[]{String.class}, Boolean.TYPE);
        }
        String lowerCaseUrl = url != null ? url.toLowerCase() : null;
        return lowerCaseUrl != null && (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://"));
    }
}
