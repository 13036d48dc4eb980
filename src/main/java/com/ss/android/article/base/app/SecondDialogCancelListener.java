/*
 * Negative-button listener for the detailed dialog; it keeps the downloader but its onClick has an
 * empty body.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

public class SecondDialogCancelListener implements DialogInterface.OnClickListener {
    final ApkDownloader owner;

    SecondDialogCancelListener(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
