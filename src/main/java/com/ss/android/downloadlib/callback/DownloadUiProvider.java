/*
 * Default DownloadUiFactory built on platform widgets: it makes alert dialogs from a DialogModel,
 * notifications from a NotificationCompat builder, and short toasts. buildDialog shows the dialog
 * first and then applies the outside-touch, cancel-listener, button-color and icon options, so
 * these settings change a dialog that is already visible. Button and cancel events go through
 * PositiveClickListener, NegativeClickListener and CancelClickListener, which pass them on to the
 * model's click listener.
 */
package com.ss.android.downloadlib.callback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.model.DialogModel;

public class DownloadUiProvider implements DownloadUiFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for a null model; otherwise returns the dialog it has already shown.
     */
    private static Dialog buildDialog(DialogModel downloadModel) {
        if (PatchProxy.isSupport(new Object[]{downloadModel}, null, changeQuickRedirect, true, 16237, new Class[]{DialogModel.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{downloadModel}, null, changeQuickRedirect, true, 16237, new Class[]{DialogModel.class}, Dialog.class);
        } else if (downloadModel == null) {
            return null;
        } else {
            // show() has to come before getButton, because AlertDialog creates its buttons only
            // once it is shown; calling getButton before then returns null.
            AlertDialog alertDialog = new AlertDialog.Builder(downloadModel.context).setTitle(downloadModel.title).setMessage(downloadModel.message).setPositiveButton(downloadModel.positiveText, new PositiveClickListener(downloadModel)).setNegativeButton(downloadModel.negativeText, new NegativeClickListener(downloadModel)).show();
            if (downloadModel.cancelOnTouchOutside) {
                alertDialog.setCanceledOnTouchOutside(true);
            } else {
                alertDialog.setCanceledOnTouchOutside(false);
            }
            alertDialog.setOnCancelListener(new CancelClickListener(downloadModel));
            // A color of 0 keeps the default button color. Because 0 is also fully transparent
            // black, that color cannot be set through the model.
            if (downloadModel.positiveTextColor != 0) {
                // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                alertDialog.getButton(-1).setTextColor(downloadModel.positiveTextColor);
            }
            if (downloadModel.negativeTextColor != 0) {
                alertDialog.getButton(-2).setTextColor(downloadModel.negativeTextColor);
            }
            if (downloadModel.icon != null) {
                alertDialog.setIcon(downloadModel.icon);
            }
            return alertDialog;
        }
    }

    @Override
    public Dialog showAlertDialog(@NonNull DialogModel downloadModel) {
        if (PatchProxy.isSupport(new Object[]{downloadModel}, this, changeQuickRedirect, false, 16235, new Class[]{DialogModel.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{downloadModel}, this, changeQuickRedirect, false, 16235, new Class[]{DialogModel.class}, Dialog.class);
        }
        // Even with @NonNull on the parameter, a null model gives null back rather than throwing.
        return buildDialog(downloadModel);
    }

    @Override
    public Notification buildNotification(@NonNull NotificationCompat.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 16236, new Class[]{NotificationCompat.Builder.class}, Notification.class)) {
            return (Notification) PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, 16236, new Class[]{NotificationCompat.Builder.class}, Notification.class);
        }
        // The notification is built exactly as the caller configured the builder; nothing is added
        // here.
        return builder.build();
    }

    @Override
    public void showToast(@Nullable Context context, String toastText, Drawable drawable, int type) {
        if (PatchProxy.isSupport(new Object[]{context, toastText, drawable, new Integer(type)}, this, changeQuickRedirect, false, 16234, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, toastText, drawable, new Integer(type)}, this, changeQuickRedirect, false, 16234, new Class[]{Context.class, String.class, Drawable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The toast length is always LENGTH_SHORT, whatever value type has.
        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
    }
}
