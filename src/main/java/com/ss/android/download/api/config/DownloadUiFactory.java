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

    default Dialog createDialog(DialogModel dialogModel) { return null; }

    default Dialog createDialog(DownloadDialogInfo model) { return null; }

    default Dialog showAlertDialog(DialogModel downloadModel) { return null; }

    void showToast(Context context, String message, Drawable icon, int gravity);
}
