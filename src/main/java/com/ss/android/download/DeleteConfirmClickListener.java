/*
 * Runs when the user confirms deletion: it asks the download controller to remove the download,
 * then closes the activity.
 */
package com.ss.android.download;

import android.content.DialogInterface;

/**
 * Confirm of DownloadDeleteActivity's dialog: removes the download (file and row) and closes the
 * screen.
 */
public class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadDeleteActivity activity;
    final long downloadId;

    DeleteConfirmClickListener(DownloadDeleteActivity activity, long downloadId) {
        this.activity = activity;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If no controller can be had, the removal is skipped; the screen closes either way.
        DownloadController controller = DownloadController.getInstance(activity);
        if (controller != null) {
            controller.remove(downloadId);
        }
        activity.finish();
    }
}
