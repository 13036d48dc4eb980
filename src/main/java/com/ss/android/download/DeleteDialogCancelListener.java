package com.ss.android.download;

import android.content.DialogInterface;

/**
 * Back press on DownloadDeleteActivity's dialog: taken as cancel, the screen closes.
 */
public class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {
    final DownloadDeleteActivity activity;

    DeleteDialogCancelListener(DownloadDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
