/*
 * DownloadStatusListener that receives both reported and updated status events and ignores them.
 */
package com.ss.android.downloadlib.callback;

import android.support.annotation.NonNull;

import com.ss.android.download.api.config.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadStatusEvent;

/**
 * Default 下载状态回调监听
 */

public class DefaultDownloadStatusListener implements DownloadStatusListener {

    @Override
    public void onStatusReported(@NonNull DownloadStatusEvent downloadEventModel) {

    }

    @Override
    public void onStatusUpdated(@NonNull DownloadStatusEvent downloadEventModel) {

    }
}
