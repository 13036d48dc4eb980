package com.ss.android.download;

import android.content.DialogInterface;

/**
 * Cancel of DownloadDeleteActivity's dialog: keeps the download and closes the screen.
 */
public class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final DownloadDeleteActivity activity;

    DeleteCancelClickListener(DownloadDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
