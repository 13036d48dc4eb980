/*
 * Shows a toast with a failure icon for an error. It prefers the tip text carried by an ApiError
 * and otherwise falls back to the message chosen at construction.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.http.ApiError;

public class ErrorToaster {
    public static ChangeQuickRedirect patchRedirect;

    private final Context context;
    private final String message;

    /**
     * The string resource is resolved here, at construction, so the context must be non-null even
     * though showError tolerates a null context.
     */
    public ErrorToaster(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public ErrorToaster(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 13144, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 13144, new Class[]{Throwable.class}, Void.TYPE);
            return;
        }

        // No toast is shown when there is no context, or when the context is an activity that is
        // finishing.
        if (context == null ||
                (context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        // An ApiError with a non-empty mErrorTips wins. An ApiError with empty tips, or any other
        // throwable including null, gets the constructor message.
        if (e instanceof ApiError) {
            String tips = ((ApiError) e).mErrorTips;
            if (!TextUtils.isEmpty(tips)) {
                ViewUtils.showIconToast(context, AppResources.Drawable.toastFailIcon, tips);
                return;
            }
        }

        ViewUtils.showIconToast(context, AppResources.Drawable.toastFailIcon, message);
    }
}
