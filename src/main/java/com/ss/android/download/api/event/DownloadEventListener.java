/*
 * Receives download lifecycle callbacks: start, progress, pause, resume, finish, failure, install,
 * item events and listener binding. Every method but onReset has an empty default body, so an
 * implementor overrides only the callbacks it needs. Several callbacks come in near-duplicate
 * forms, such as the three onDownloadStart overloads, onDownloadFinish and onFinish, or onPaused
 * and onDownloadPaused. Which form fires depends on the caller, so overriding only one form may
 * miss calls that reach another.
 */
package com.ss.android.download.api.event;

import com.ss.android.download.api.model.DownloadInfo;

public interface DownloadEventListener {
    default void onDownloadActive(DownloadInfo downloadInfo, int progress) { }

    default void onDownloadEvent(DownloadEventModel model, DownloadEventExtra extra) { }

    default void onDownloadFailed(DownloadInfo downloadInfo) { }

    default void onDownloadFinish(DownloadInfo info) { }

    default void onDownloadFinished(DownloadInfo downloadInfo) { }

    default void onDownloadInstalled(DownloadInfo downloadInfo) { }

    default void onDownloadPaused(DownloadInfo info) { }

    default void onDownloadPaused(DownloadInfo downloadInfo, int progress) { }

    default void onDownloadPrepared(DownloadInfo downloadInfo) { }

    default void onDownloadProgress(DownloadInfo downloadId, int realProgress) { }

    default void onDownloadResumed(DownloadInfo model, int percent) { }

    default void onDownloadStart() { }

    default void onDownloadStart(DownloadEventModel downloadModel, DownloadEventExtra extra) { }

    default void onDownloadStart(DownloadInfo info) { }

    default void onDownloading(DownloadInfo info, int percent) { }

    default void onEvent(DownloadEventModel eventModel, DownloadEventExtra downloadEventExtra) { }

    default void onFailed(DownloadInfo info) { }

    default void onFinish(DownloadInfo info) { }

    default void onIdle() { }

    default void onInstallProgress(DownloadInfo info, int percent) { }

    default void onInstalled(DownloadInfo downloadInfo) { }

    default void onItemEvent(DownloadEventModel downloadEventModel, DownloadEventExtra eventExtra) { }

    default void onListenerBound(DownloadEventModel downloadEventModel, DownloadEventExtra downloadEventExtra) { }

    default void onPaused(DownloadInfo info, int percent) { }

    default void onPausedProgress(DownloadInfo info, int percent) { }

    default void onProgress(DownloadInfo info, int percent) { }

    /**
     * Forwards to onIdle, so an implementor that overrides only onIdle also hears resets; an
     * override of onReset that does not call onIdle cuts that link.
     */
    default void onReset() { onIdle(); }

    default void onStart(DownloadInfo info) { }

    default void onStatusChanged(DownloadEventModel downloadmodel, DownloadEventExtra extra) { }
}
