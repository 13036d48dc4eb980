/*
 * Click handler that ViewUtils.bindImageThumbnails attaches to a thumbnail whose ImageInfo has a
 * non-empty open URL.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.AppUtil;

public final class OpenUrlClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final Context context;
    final ImageInfo imageInfo;

    OpenUrlClickListener(Context context, ImageInfo imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12989, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 12989, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The only work done on click: the context and the image's mOpenUrl are passed to
        // AppUtil.isSchemeSupported, and its boolean result is not kept.
        AppUtil.isSchemeSupported(context, imageInfo.mOpenUrl);
    }
}
