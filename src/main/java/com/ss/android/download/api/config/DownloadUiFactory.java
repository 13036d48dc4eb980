package com.ss.android.download.api.config;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.model.DownloadDialogInfo;

public interface DownloadUiFactory {
    Notification buildNotification(NotificationCompat.Builder builder);

    /** An implementor that builds dialogs from a DownloadDialogInfo gets the model converted. */
    default Dialog createDialog(DialogModel dialogModel) { return createDialog(DownloadDialogInfo.from(dialogModel)); }

    default Dialog createDialog(DownloadDialogInfo model) { return null; }

    default Dialog showAlertDialog(DialogModel downloadModel) { return showDialog(downloadModel); }

    /** Shows the dialog of the model; the name the download controller uses. */
    default Dialog showDialog(DialogModel dialogModel) {
        Dialog dialog = createDialog(dialogModel);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    void showToast(Context context, String message, Drawable icon, int gravity);
}
