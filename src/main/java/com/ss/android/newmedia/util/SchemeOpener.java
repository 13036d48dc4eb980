package com.ss.android.newmedia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens one of the app's own schemes (or a web url) from a page.
 */
public class SchemeOpener {
    /** True when a screen was started for the url. */
    public static boolean openScheme(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!url.startsWith("http")) {
            intent.setPackage(activity.getPackageName());
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
