/*
 * Reuses the QQ share flow but targets Qzone and records share source 4.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;

public class QzoneShareHelper extends QQShareHelper {
    public QzoneShareHelper(Context context) {
        super(context);
        this.shareToQzone = true;
        this.shareSource = 4;
    }
}
