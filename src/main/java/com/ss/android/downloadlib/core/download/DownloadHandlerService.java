/*
 * Handles download intents in a short-lived started service: notification open, delete and hide,
 * notification clicks, download completion and wake-up. onStartCommand passes each intent to
 * dispatchIntent and then stops the service, so each start handles one intent. dispatchIntent
 * routes by action. Open, delete and hide go to handleIntent, which records the notification as
 * handled through DownloadRecordManager. Clicks start an asynchronous query whose result goes to
 * DownloadClickQuery, and completion opens the file and reports the status to the registered
 * DownloadCallback. Every method except onBind first lets PatchProxy run a replacement body when
 * patchRedirect supports the call.
 */
package com.ss.android.downloadlib.core.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.constant.DownloadConstants;
import com.ss.android.downloadlib.addownload.AdDownloadDeleteActivity;
import com.ss.android.downloadlib.util.Logger;
import com.ss.android.socialbase.downloader.downloader.DownloadService;

public class DownloadHandlerService extends Service {

    /**
     * PatchProxy checks this at the top of each guarded method; when it supports the call,
     * PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled on the first dispatchIntent call from DownloadCoreManager.getInstance, so it stays
     * null until an intent arrives.
     */
    DownloadCoreManager downloadManager = null;

    /**
     * Opens the downloaded file for downloadId through DownloadOpenHelper; FLAG_ACTIVITY_NEW_TASK
     * is needed because the context passed in here is the service, not an activity.
     */
    private void cancelNotification(final Context context, final long downloadId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(downloadId)}, this, patchRedirect, false, 16254, new Class[]{Context.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(downloadId)}, this, patchRedirect, false, 16254, new Class[]{Context.class, long.class}, Void.TYPE);
        } else {
            DownloadOpenHelper.openDownloadedFile(context, downloadId, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * 文件隐藏的时候，handle通知栏的删除和点击事件
     */
    private void handleIntent(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 16253, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 16253, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            final String action = intent.getAction();
            // Any exception is printed and swallowed, so the service still stops normally; for
            // example, ContentUris.parseId throws when the last path segment of the data URI is
            // not a number.
            try {
                if ("android.ss.intent.action.DOWNLOAD_DELETE".equals(action)) {
                    Uri uri = intent.getData();
                    // The delete case forwards the same data URI to AdDownloadDeleteActivity. The
                    // activity is started before the id is parsed, so it still opens even if
                    // parsing then fails.
                    Intent intent2 = new Intent(context, AdDownloadDeleteActivity.class);
                    intent2.setData(uri);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    // The id is the last path segment of the data URI; a URI ending in /42 gives
                    // 42.
                    long id = ContentUris.parseId(intent.getData());
                    DownloadRecordManager.getInstance(context).onNotificationHandled(context, id);
                } else if ("android.ss.intent.action.DOWNLOAD_OPEN".equals(action)) {
                    long id = ContentUris.parseId(intent.getData());
                    // Opens the file first, then marks the notification for this id as handled.
                    cancelNotification(context, id);
                    DownloadRecordManager.getInstance(context).onNotificationHandled(context, id);
                } else if ("android.ss.intent.action.DOWNLOAD_HIDE".equals(action)) {
                    long id = ContentUris.parseId(intent.getData());
                    // For hide, this method only marks the notification as handled.
                    DownloadRecordManager.getInstance(context).onNotificationHandled(context, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes one intent by its action. A null or empty action, or an action not listed here, does
     * nothing beyond initialising downloadManager.
     */
    public void dispatchIntent(final Context context, final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 16252, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 16252, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            if (downloadManager == null) {
                downloadManager = DownloadCoreManager.getInstance(context);
            }
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.ss.intent.action.DOWNLOAD_WAKEUP")) {
                    // 唤醒下载进程
                    DownloadService.wakeUp(context);
                } else if (action.equals("android.ss.intent.action.DOWNLOAD_OPEN") || action.equals("android.ss.intent.action.DOWNLOAD_DELETE") || action.equals("android.ss.intent.action.DOWNLOAD_HIDE")) {
                    // 删除文件或隐藏的时候，handle通知栏的删除和点击事件
                    handleIntent(context, intent);
                } else if (action.equals("android.ss.intent.action.DOWNLOAD_CLICK")) {
                    // 点击处理，主要是通知页面
                    long id = ContentUris.parseId(intent.getData());
                    // If the notification tag extra is absent, the label passed on is null.
                    String lable = intent.getStringExtra("extra_notification_tag");
                    Uri uri = ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, id);
                    // Queries the row for this id asynchronously with token 0 and no projection,
                    // selection or sort order. DownloadClickQuery is built with this service, the
                    // id, the context and the label.
                    DownloadQueryManager.getInstance(context).getQueryHandler().startQuery(0, new DownloadClickQuery(this, id, context, lable), uri, null, null, null, null);
                } else if (action.equals("android.ss.intent.action.DOWNLOAD_COMPLETE")) {
                    // 完成回调
                    long downloadId = intent.getLongExtra("extra_download_id", -1L);
                    // A completion that DownloadRecordManager already records as handled is
                    // skipped entirely: nothing is opened and no callback fires.
                    if (!DownloadRecordManager.getInstance(context).isHandled(downloadId)) {
                        // Missing extras fall back to status -1, visibility 1 and cost 0.
                        int status = intent.getIntExtra("status", -1);
                        int visibility = intent.getIntExtra("extra_download_visibility", 1);
                        long costTime = intent.getLongExtra("time_cost", 0L);

                        // A missing download id arrives as -1 and stops here, as does visibility
                        // 2; for example, id 7 with visibility 1 goes on to open the file and
                        // report the status.
                        if (downloadId > -1 && visibility != 2) {
                            // The file is opened before the status is checked, so this also runs
                            // for error statuses.
                            DownloadOpenHelper.openDownloadedFile(context, downloadId, Intent.FLAG_ACTIVITY_NEW_TASK);
                            DownloadCallback callback = DownloadCallbackProvider.getCallback();
                            if (callback != null) {
                                String extra = intent.getStringExtra("extra_app_package");
                                // Success reports state 1 and error reports state 5; a status that
                                // matches neither check sends no callback.
                                if (DownloadConstants.isStatusSuccess(status)) {
                                    callback.onDownloadStatusChanged(downloadId, 1, extra, status, costTime);
                                } else if (DownloadConstants.isStatusError(status)) {
                                    callback.onDownloadStatusChanged(downloadId, 5, extra, status, costTime);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning null means the service cannot be bound and works only through being started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16250, new Class[0], Void.TYPE);
        } else {
            super.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 16251, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 16251, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            super.onStartCommand(intent, flags, startId);
            if (Logger.isDebug()) {
                Logger.debug("DownloadHandlerService", "onStartCommand");
            }
            // After dispatchIntent returns, the service stops itself. START_NOT_STICKY keeps the
            // system from recreating it after a kill when no intents are pending.
            dispatchIntent(this, intent);
            stopSelf();
            return START_NOT_STICKY;
        }
    }
}
