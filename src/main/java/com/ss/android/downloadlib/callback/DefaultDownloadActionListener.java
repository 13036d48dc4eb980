/*
 * Empty DownloadActionListener. Each of its three callbacks receives the event model, an optional
 * activity or context, extra and config, and does nothing with them. It fits where a listener is
 * required but action events need no handling.
 */
package com.ss.android.downloadlib.callback;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventModel;

/**
 * Defalut 下载事件action回调
 */

public class DefaultDownloadActionListener implements DownloadActionListener {

    @Override
    public void onActivityAction(@Nullable Activity activity, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra, @Nullable DownloadEventConfig downloadEventConfig) {

    }

    @Override
    public void onAction(@Nullable Context context, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra) {

    }

    @Override
    public void onActionWithCategory(@Nullable Context context, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra, @Nullable DownloadEventConfig downloadEventConfig, String category) {

    }
}
