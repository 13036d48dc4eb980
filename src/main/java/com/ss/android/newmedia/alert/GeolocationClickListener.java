package com.ss.android.newmedia.alert;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * Buttons of the page's geolocation dialog: answers the web view's request for the url
 * (allow on the positive button, deny otherwise; not remembered).
 */
final class GeolocationClickListener implements DialogInterface.OnClickListener {
    final JsBridge owner;
    final GeolocationPermissions.Callback callback;
    final String url;

    GeolocationClickListener(JsBridge owner, GeolocationPermissions.Callback callback, String url) {
        this.owner = owner;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.invoke(url, which == DialogInterface.BUTTON_POSITIVE, false);
        }
        owner.dialogRef = null;
    }
}
