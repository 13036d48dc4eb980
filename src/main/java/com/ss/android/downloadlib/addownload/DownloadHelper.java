/*
 * Turns one download's model, config and extra into work for the controller it serves.
 * checkBeforeDownload asks for storage access and reserves the url. After that,
 * startLegacyDownload enqueues the item on the system download manager, or startTask adds it to
 * the task downloader with a DownloadStatusListener attached. Each task change comes back as
 * message 3 to the controller's handler, and handleMessage writes it into a DownloadInfo using the
 * legacy status codes. dispatch then gives each state to every listener under all of that state's
 * callback names. Most steps do nothing, or return -1 or 0, while no model is set, so the model
 * must be set before any start or event.
 */
package com.ss.android.downloadlib.addownload;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.download.api.config.DownloadActionCallback;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionChecker;
import com.ss.android.download.api.config.PermissionRequestCallback;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadEventInfo;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.AdDownloader;
import com.ss.android.downloadlib.core.download.DownloadCoreManager;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.downloadlib.util.WeakHandler;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.downloader.TaskManager;
import com.ss.android.socialbase.downloader.listener.TaskListener;
import com.ss.android.socialbase.downloader.model.TaskInfo;

import java.util.Map;

/**
 * The work behind one {@link AdDownloadController}: starts downloads on the legacy (system) or the
 * task downloader, tells the controller's listeners each state, and logs the download's events.
 */
public class DownloadHelper {
    /**
     * The system download manager receives this MIME type so that the finished file is handled as
     * an Android package.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private DownloadEventModel eventModel;
    private DownloadEventConfig eventConfig;
    private DownloadEventExtra eventExtra;
    /** 1: a click on the item; 2: a click that starts a new download. */
    private long clickSource;
    /** The url of a download that was asked for and has not started yet. */
    private String pendingUrl;
    /**
     * -1 means no state is known. onStatusLoaded stores the loaded info's status here, and
     * refreshState and reset put it back to -1.
     */
    private int lastStatus = -1;

    void setEventModel(DownloadEventModel model) {
        this.eventModel = model;
    }

    void setEventConfig(DownloadEventConfig config) {
        this.eventConfig = config;
    }

    void setEventExtra(DownloadEventExtra extra) {
        this.eventExtra = extra;
    }

    void setClickSource(long clickSource) {
        this.clickSource = clickSource;
    }

    void setPendingUrl(String url) {
        this.pendingUrl = url;
    }

    /**
     * The reservation starts in checkBeforeDownload and ends when the download finishes or fails,
     * or the action fails, because each of those clears pendingUrl.
     */
    boolean hasReservation() {
        return !TextUtils.isEmpty(pendingUrl);
    }

    /**
     * Returns true only for a connected Wi-Fi network. A missing context, service or active
     * network, or any exception, counts as not on Wi-Fi.
     */
    boolean isWifi() {
        Context context = DownloadRouter.getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A click on an item whose app is already installed opens the app (through its link url when it
     * has one) instead of downloading it again.
     */
    boolean interceptClick(Activity activity, int record) {
        // Only record 1 is handled here. A missing activity or model, or a package that is not
        // installed, returns false and leaves the click to the download flow.
        if (activity == null || record != 1 || eventModel == null
                || !DownloadUtils.isAppInstalled(activity, eventModel.getPackageName())) {
            return false;
        }
        Intent intent = null;
        String linkUrl = eventModel.getLinkUrl();
        if (!TextUtils.isEmpty(linkUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            intent.setPackage(eventModel.getPackageName());
            // The link must resolve to an activity in the app's own package. Otherwise it is
            // dropped and the app's launcher intent is tried.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(eventModel.getPackageName());
        }
        // When neither the link nor a launcher entry works, the click goes on to the download
        // flow.
        if (intent == null) {
            return false;
        }
        // click_open is logged only after the activity starts. A failed start returns false, so
        // the click still falls through.
        try {
            activity.startActivity(intent);
            sendEvent("click_open");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A click drives the download when the item has something to download. */
    boolean shouldContinue(DownloadInfo info) {
        return eventModel != null && !TextUtils.isEmpty(eventModel.getDownloadUrl());
    }

    boolean shouldContinueTask(TaskInfo info) {
        return shouldContinue(null);
    }

    /** A download started with no state known before also opens the item's link (its landing page). */
    boolean needsAction(boolean enabled) {
        return !enabled && eventModel != null && !TextUtils.isEmpty(eventModel.getLinkUrl());
    }

    /** Asks for storage access through the app's permission checker when it is missing; the callback hears the answer. */
    void checkBeforeDownload(Activity activity, final DownloadActionCallback callback) {
        if (eventModel != null) {
            // The url is reserved before the permission answer comes back, so the reservation
            // already exists while the request is pending.
            pendingUrl = eventModel.getDownloadUrl();
        }
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionChecker handler = DownloadRouter.getPermissionHandler();
        DownloadPermissionChecker checker = DownloadRouter.getPermissionChecker();
        // The app's PermissionChecker is asked first. The DownloadPermissionChecker is used only
        // when no PermissionChecker is set. With no activity, or with the access already granted,
        // the callback succeeds at once, on this call.
        if (activity != null && handler != null && !handler.hasPermission(activity, permission)) {
            handler.requestPermissions(activity, new String[]{permission}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    callback.onSuccess();
                }

                @Override
                public void onDenied(String denied) {
                    callback.onFailure(denied);
                }
            });
        } else if (activity != null && handler == null && checker != null && !checker.hasPermission(activity, permission)) {
            checker.requestPermissions(activity, new String[]{permission}, new PermissionRequestCallback() {
                @Override
                public void onGranted() {
                    callback.onSuccess();
                }

                @Override
                public void onDenied(String denied) {
                    callback.onFailure(denied);
                }
            });
        } else {
            callback.onSuccess();
        }
    }

    /** Enqueues the item with the system download manager; the download id, or -1. */
    long startLegacyDownload(Activity activity) {
        if (eventModel == null || TextUtils.isEmpty(eventModel.getDownloadUrl())) {
            return -1;
        }
        // Download mode 0 sets wifiOnly. Without a config, wifiOnly is false, and the flipped flag
        // is passed on to the core manager.
        boolean wifiOnly = eventConfig != null && eventConfig.getDownloadMode() == 0;
        long id = DownloadCoreManager.getInstance(activity).startDownload(eventModel.getDownloadUrl(), null,
                activity, APK_MIME_TYPE, null, null, false, true, true, !wifiOnly, true, null, null, false);
        // A negative id means the enqueue failed, so download_start is logged only for ids of 0
        // and up.
        if (id >= 0) {
            sendEvent("download_start");
        }
        return id;
    }

    /** Starts the item on the task downloader; the task id, 0 when nothing started. */
    long startTask(Activity activity, TaskListener listener) {
        if (eventModel == null || TextUtils.isEmpty(eventModel.getDownloadUrl())) {
            return 0;
        }
        // The same mode 0 rule as the legacy path. Here the flag goes to the task downloader as it
        // is, not flipped.
        boolean wifiOnly = eventConfig != null && eventConfig.getDownloadMode() == 0;
        int id = AppDownloader.getInstance().addDownloadTask(activity, eventModel.getDownloadUrl(), null, null,
                eventModel.getLogExtra(), wifiOnly);
        // Id 0 means no task was added. The listener is attached only to a real task, and through
        // it the task's changes reach the controller's handler.
        if (id != 0) {
            if (listener != null) {
                TaskManager.getInstance(activity).addListener(id, listener);
            }
            sendEvent("download_start");
        }
        return id;
    }

    /** A failed legacy download is enqueued again; info takes the new id. */
    void resumeDownload(Activity activity, DownloadInfo info) {
        // Only a failed download is enqueued again. Pending, running, paused and finished ones are
        // left as they are.
        if (info == null || info.status != DownloadManager.STATUS_FAILED) {
            return;
        }
        long id = startLegacyDownload(activity);
        // On success, info describes the new enqueue: a new id, pending status and 0 bytes. The
        // next dispatch therefore reports a start, not the old failure.
        if (id >= 0) {
            info.id = id;
            info.status = DownloadManager.STATUS_PENDING;
            info.currentBytes = 0;
        }
    }

    void resumeTask(Activity activity, TaskInfo info) {
        if (info != null) {
            // A status above 0 is taken as a task in progress, so the click logs a pause. 0 or
            // below logs a continue.
            sendEvent(info.getStatus() > 0 ? "click_pause" : "click_continue");
        }
    }

    void onContinued() {
        sendEvent("click");
    }

    void onDownloadFinished() {
        pendingUrl = null;
        sendEvent("click_install");
    }

    void onDownloadFailed() {
        pendingUrl = null;
        sendEvent("download_failed");
    }

    void onActionFailed() {
        pendingUrl = null;
    }

    void onStatusLoaded(DownloadInfo info) {
        lastStatus = info != null ? info.status : -1;
    }

    /** Forgets the state of the last download; the models stay. */
    void reset() {
        // The model, config and extra are kept, so the same item can be started again without
        // being set up anew.
        pendingUrl = null;
        lastStatus = -1;
        clickSource = 0;
    }

    void refreshState() {
        lastStatus = -1;
    }

    /** A message of the controller's handler: 1 progress, 2 a failed start, 3 a task's state. */
    void handleMessage(Activity activity, Message msg, DownloadInfo pendingInfo, Map<Integer, DownloadEventListener> listeners) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof DownloadInfo) {
                    // For progress messages, arg2 carries the percent that was already worked out.
                    dispatch((DownloadInfo) msg.obj, msg.arg2, listeners);
                }
                break;
            case 2:
                if (msg.obj instanceof DownloadInfo) {
                    // A failed start has no progress, so the listeners are told 0 percent.
                    dispatch((DownloadInfo) msg.obj, 0, listeners);
                }
                break;
            case 3:
                if (msg.obj instanceof TaskInfo) {
                    // pendingInfo is the shared holder that the task's state is written into
                    // before it is dispatched.
                    updateTaskStatus(activity, (TaskInfo) msg.obj, pendingInfo, listeners);
                }
                break;
            default:
                break;
        }
    }

    void updateInfoStatus(Activity activity, DownloadInfo info, Map<Integer, DownloadEventListener> listeners) {
        if (info != null) {
            dispatch(info, percentOf(info.currentBytes, info.totalBytes), listeners);
        }
    }

    /** The task's state, kept in pendingInfo under the legacy status codes, goes to the listeners. */
    void updateTaskStatus(Activity activity, TaskInfo task, DownloadInfo pendingInfo, Map<Integer, DownloadEventListener> listeners) {
        // A task message that arrives before the controller has a holder is dropped.
        if (task == null || pendingInfo == null) {
            return;
        }
        pendingInfo.id = task.getId();
        // The task's status is turned into the system download manager's codes, so dispatch can
        // switch on one set of values for both downloaders.
        pendingInfo.status = AdDownloader.toLegacyStatus(task.getStatus());
        // Both byte fields take the task's current bytes, so listeners that read either field see
        // the same progress.
        pendingInfo.currentBytes = pendingInfo.downloadedBytes = task.currentBytes;
        pendingInfo.totalBytes = task.totalBytes;
        pendingInfo.url = task.url;
        dispatch(pendingInfo, percentOf(task.currentBytes, task.totalBytes), listeners);
    }

    private static int percentOf(long current, long total) {
        // A total of 0 or less, when the size is not known, gives 0 instead of dividing by zero.
        if (total <= 0) {
            return 0;
        }
        // The product is worked out in long, so large files do not overflow before the division.
        // For example, 30 of 120 bytes gives 30*100/120 = 25. A result above 100 is capped at 100,
        // and a negative one is raised to 0.
        int percent = (int) (current * 100 / total);
        return percent < 0 ? 0 : Math.min(percent, 100);
    }

    /** Tells each listener the state under every name the listeners use for it. */
    private void dispatch(DownloadInfo info, int percent, Map<Integer, DownloadEventListener> listeners) {
        if (listeners == null) {
            return;
        }
        // A successful download whose package is already on the device is reported as installed,
        // and the finished callbacks are skipped.
        boolean installed = info.status == DownloadManager.STATUS_SUCCESSFUL && eventModel != null
                && DownloadUtils.isAppInstalled(DownloadRouter.getContext(), eventModel.getPackageName());
        for (DownloadEventListener listener : listeners.values()) {
            if (installed) {
                listener.onDownloadInstalled(info);
                listener.onInstalled(info);
                continue;
            }
            switch (info.status) {
                case DownloadManager.STATUS_PENDING:
                    listener.onDownloadStart(info);
                    listener.onStart(info);
                    listener.onDownloadPrepared(info);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    listener.onDownloadActive(info, percent);
                    listener.onDownloadProgress(info, percent);
                    listener.onDownloading(info, percent);
                    listener.onProgress(info, percent);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    listener.onDownloadPaused(info, percent);
                    listener.onDownloadPaused(info);
                    listener.onPaused(info, percent);
                    listener.onPausedProgress(info, percent);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    listener.onDownloadFinished(info);
                    listener.onDownloadFinish(info);
                    listener.onFinish(info);
                    break;
                case DownloadManager.STATUS_FAILED:
                    listener.onDownloadFailed(info);
                    listener.onFailed(info);
                    break;
                // Any status code not listed above is reported as idle.
                default:
                    listener.onIdle();
                    break;
            }
        }
    }

    private void sendEvent(String label) {
        if (eventModel == null) {
            return;
        }
        // The extra's event label, when set, becomes the event's tag. Otherwise the default ad tag
        // is used.
        String tag = eventExtra != null && !TextUtils.isEmpty(eventExtra.getEventLabel())
                ? eventExtra.getEventLabel() : "embeded_ad";
        // clickSource is sent as the event's ext value, so every event after a click carries the
        // source set for that click.
        DownloadRouter.getEventLogger().logEvent(new DownloadEventInfo("umeng", tag, label, true,
                eventModel.getId(), eventModel.getLogExtra(), clickSource, eventModel.getExtraData(), null, 0));
    }

    /** Passes each change of a task to the controller's handler (message 3). */
    static class DownloadStatusListener implements TaskListener {
        private final WeakHandler handler;

        DownloadStatusListener(WeakHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onTaskChanged(TaskInfo info) {
            // The change is not handled here. It is posted as message 3, and the controller's
            // handler hands it to handleMessage, which maps it onto pendingInfo.
            if (handler != null && info != null) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = info;
                handler.sendMessage(message);
            }
        }
    }
}
