/*
 * A link span whose click opens the app's main activity with the link as the intent data, instead
 * of URLSpan's own handling. Both constructors pass straight to URLSpan, one from a Parcel and one
 * from a URL string.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.MediaAppData;

public class HttpURLSpan extends URLSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpURLSpan(Parcel src) {
        super(src);
    }

    public HttpURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 10410, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 10410, new Class[]{View.class}, Void.TYPE);
        } else {
            String url = this.getURL();
            // Only non-empty http URLs are handled; any other link makes the click do nothing.
            if (!StringUtils.isEmpty(url) && CommonUtils.isHttpUrl(url)) {
                Context context = widget.getContext();
                Class targetClass = MediaAppData.getInstance().getMainActivityClass();
                // If MediaAppData reports no main activity class, the click is dropped silently.
                if (targetClass != null) {
                    Intent intent = new Intent(context, targetClass);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }

            }
        }
    }
}
