/*
 * Acts as the SDK's UI factory, registered through setUiFactory in
 * DownloadAdHelper.initDownloader. Toasts go to the app's ToastUtils with the icon and duration
 * unchanged. Confirmation dialogs are built by DownloadAdHelper.createConfirmDialog, so their
 * buttons report to the DialogModel's listener. Notifications are built, unchanged, from the
 * builder the SDK prepared.
 */
package com.ss.android.article.base.feature.download.config;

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
import com.ss.android.download.api.model.DialogModel;

public final class DownloadUiProvider implements DownloadUiFactory {
    public static ChangeQuickRedirect quickRedirect;

    DownloadUiProvider() {
    }

    @Override
    public void showToast(@Nullable Context context, String message, Drawable icon, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, message, icon, new Integer(duration)}, this, quickRedirect, false, 9025, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, icon, new Integer(duration)}, this, quickRedirect, false, 9025, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The context may be null; it is passed on unchanged.
        ToastUtils.showMessageWithIconAndDuration(context, message, icon, duration);
    }

    @Override
    public Dialog createDialog(@NonNull DialogModel dialogModel) {
        if (PatchProxy.isSupport(new Object[]{dialogModel}, this, quickRedirect, false, 9026, new Class[]{DialogModel.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{dialogModel}, this, quickRedirect, false, 9026, new Class[]{DialogModel.class}, Dialog.class);
        }
        // createConfirmDialog returns null for a null model, so in that case the SDK gets no
        // dialog.
        return DownloadAdHelper.createConfirmDialog(dialogModel);
    }

    @Override
    public Notification buildNotification(@NonNull NotificationCompat.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, 9027, new Class[]{NotificationCompat.Builder.class}, Notification.class)) {
            return (Notification) PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, 9027, new Class[]{NotificationCompat.Builder.class}, Notification.class);
        }
        // No channel, icon or style is added here; the notification shows whatever the SDK set on
        // the builder.
        return builder.build();
    }
}
