/*
 * Completion listener for the media scan of a saved download. It keeps the DetailDownloadListener
 * that started the scan and takes no action when the scan completes.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    final DetailDownloadListener listener;

    MediaScanCallback(DetailDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
