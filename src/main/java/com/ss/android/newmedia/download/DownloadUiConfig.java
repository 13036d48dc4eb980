/*
 * UI factory that DownloadHelper.initDownloader gives to the download manager; the library asks it
 * for confirmation dialogs, toasts and notifications. Unless PatchProxy redirects the call,
 * dialogs are built by DownloadHelper.createDialog, toasts by ToastUtils, and notifications come
 * straight from the builder the library filled in.
 */
package com.ss.android.newmedia.download;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.model.DownloadDialogInfo;

public final class DownloadUiConfig implements DownloadUiFactory {
    public static ChangeQuickRedirect quickRedirect;

    DownloadUiConfig() {
    }

    @Override
    public Dialog createDialog(@NonNull DownloadDialogInfo model) {
        // Returns the dialog that DownloadHelper.createDialog has already shown, or null when the
        // info is null.
        return PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 18962, new Class[]{DownloadDialogInfo.class}, Dialog.class) ? (Dialog) PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 18962, new Class[]{DownloadDialogInfo.class}, Dialog.class) : DownloadHelper.createDialog(model);
    }

    @Override
    public void showToast(@Nullable Context context, String message, Drawable icon, int gravity) {
        if (PatchProxy.isSupport(new Object[]{context, message, icon, new Integer(gravity)}, this, quickRedirect, false, 18961, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, icon, new Integer(gravity)}, this, quickRedirect, false, 18961, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Message, icon and gravity are passed through unchanged, and the context may be null
            // per its annotation.
            ToastUtils.showMessageWithIconAndDuration(context, message, icon, gravity);
        }
    }

    @Override
    public Notification buildNotification(@NonNull NotificationCompat.Builder builder) {
        // Adds nothing of its own, because the library's builder is built as it is.
        return PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, 18963, new Class[]{NotificationCompat.Builder.class}, Notification.class) ? (Notification) PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, 18963, new Class[]{NotificationCompat.Builder.class}, Notification.class) : builder.build();
    }
}
