/*
 * Reuses the QQ share path with qzoneMode set, so share goes to shareToQzone.
 */
package com.ss.android.article.share.channel;

import android.content.Context;

public class QZoneShareHelper extends QQShareHelper {
    public static String TAG4 = "QZoneShareHelper";

    public QZoneShareHelper(Context context) {
        super(context);
        this.qzoneMode = true;
    }
}
