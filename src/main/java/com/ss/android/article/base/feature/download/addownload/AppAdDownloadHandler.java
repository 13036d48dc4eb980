/*
 * Tracks one app-download ad and turns user clicks into the right action: opening the installed
 * app through a link, starting, pausing or resuming the download, or opening the ad's web page.
 * bind stores the ad and its event listener, then calls register, which marks the handler active
 * and starts a background query for any existing download record of the ad's URL. The query result
 * and later progress updates from the download task manager both end up as calls on the
 * AdCallback, and the progress updates travel through a main-looper handler. Event reporting goes
 * to the AdEventListener, and a SyncEvent on the message bus makes other handlers for the same ad
 * query again. unregister reverses register and drops queued messages.
 */
package com.ss.android.article.base.feature.download.addownload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.util.UrlUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.ttstat.StatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.download.model.AdCallback;
import com.ss.android.article.base.feature.download.model.AdEventListener;
import com.ss.android.article.base.feature.download.model.AdModel;
import com.ss.android.article.base.feature.download.model.DetailedAdModel;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.download.DownloadInfo;
import com.ss.android.common.download.DownloadStatusListener;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.download.DownloadController;
import com.ss.android.download.DownloadTaskManager;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.download.applink.AppLinkCache;
import com.ss.android.newmedia.download.applink.AppLinkInfo;
import com.ss.android.newmedia.download.common.DownloadTimeRecorder;
import com.ss.android.newmedia.util.AppLinkUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the handler's message target and as a download status listener, so one object both
 * receives progress and turns it into callback calls.
 */
public class AppAdDownloadHandler implements WeakHandler.MessageHandler, DownloadStatusListener {

    /**
     * Marks the int passed to handleClick; only 1 (action button) and 2 (ad click) are acted on
     * there, and any other value is ignored.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CLICK_TYPE {}
    /**
     * In every method below, when PatchProxy.isSupport reports that this patch object handles the
     * method's id, the call is sent to PatchProxy.accessDispatch, and any value it returns is
     * returned. The method's own body does not run in that case.
     */
    public static ChangeQuickRedirect redirectPatch;
    private static final String TAG = AppAdDownloadHandler.class.getSimpleName();
    /**
     * Set by register and cleared by unregister. handleMsg and syncDownloadStatus do nothing while
     * it is false.
     */
    private boolean isActive;

    /**
     * The latest known download record for this ad. It can come from the query task or from
     * progress updates, or be made locally with status 8 when the app is installed and no record
     * exists. Null means no usable download.
     */
    private DownloadInfo downloadInfo;

    private AdCallback callback;

    /**
     * Set only by bind. Most methods read it without a null check, so bind must be called before
     * any click or download step.
     */
    private AdModel adModel;
    private AppLinkInfo appLinkInfo;
    /**
     * 当前广告的下载模式
     */
    private int downloadMode;

    AdEventListener adListener;

    Context context;
    /**
     * Bound to the main looper, so callback calls made from handleMsg run on the main thread
     * whatever thread posted the message.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private DownloadQueryTask queryTask;

    /**
     * Set through setDownloadId. onDownloadUpdate ignores any update whose info id differs from
     * this value.
     */
    private long downloadId;

    /**
     * Leaves context and callback unset. They must be supplied through setContext and setCallback,
     * or handleClick returns early and no status reaches a callback.
     */
    public AppAdDownloadHandler(){
    }

    public AppAdDownloadHandler(@NonNull Context context, @NonNull AdCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * Maps a queried download record straight onto the callback, without the message queue. It is
     * called from the query task's result handler, which runs on the main thread. A null record
     * means idle.
     */
    private void notifyDownloadStatus(DownloadInfo info){
        if (PatchProxy.isSupport(new Object[]{info}, this, redirectPatch, false, 8359, new Class[]{DownloadInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, redirectPatch, false, 8359, new Class[]{DownloadInfo.class}, void.class);
            return;
        }
        if(callback == null){
            return;
        }
        if(info == null){
            callback.onIdle();
        }else{
            // A size that is unknown or zero counts as a failure, except for a pending or running
            // download (1, 2), whose size may not be known yet, and a finished download (8),
            // whose size is not needed.
            if(info.totalBytes <= 0 && info.status != 8 && info.status != 1 && info.status != 2){
                callback.onFailed(info);
                return;
            }
            // Example: a paused record (4) with 300 of 1200 bytes gives 0.25, which is passed to
            // onPaused as 25.
            double percent = 0;
            try {
                // Double division does not throw, so the catch is not reached by a zero total.
                // Example: 512 of 2048 bytes gives 0.25, shown as 25. An unknown size gives 0.
                percent = info.totalBytes > 0 ? ((double) info.currentBytes) / info.totalBytes : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            int actualPercent = (int) (100 * percent);
            // Keeps a negative byte count from producing a negative percent.
            actualPercent = actualPercent < 0 ? 0 : actualPercent;
            switch (info.status) {
                case 1:
                case 2:
                    callback.onDownloading(info, actualPercent);
                    break;
                case 4:
                    callback.onPaused(info, actualPercent);
                    break;
                case 8:
                    // A finished download counts as installed once the package is on the device.
                    // This reads adModel, which handleQueryResult checks for null before it calls
                    // this method.
                    if (PackageUtils.isInstalled(context, adModel.getPackageName())) {
                        callback.onInstalled(info);
                    }else {
                        callback.onFinished(info);
                    }
                    break;
                case 16:
                    callback.onFailed(info);
                    break;
            }
        }
    }

    /**
     * Wraps a status change in a Message for the main-looper handler. arg1 carries a status code,
     * arg2 the percent and obj the record. A type of 1 marks a progress update from the task
     * manager, and 2 marks a start or failure raised locally. handleMsg reads the status codes
     * differently for each type.
     */
    private void postDownloadMessage(DownloadInfo info, int progress, int downloadStatus, int messageType) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(progress), new Integer(downloadStatus), new Integer(messageType)}, this, redirectPatch, false, 8355, new Class[]{DownloadInfo.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(progress), new Integer(downloadStatus), new Integer(messageType)}, this, redirectPatch, false, 8355, new Class[]{DownloadInfo.class, int.class, int.class, int.class}, void.class);
            return;
        }
        Message msg = Message.obtain();
        msg.what = messageType;
        msg.arg1 = downloadStatus;
        msg.arg2 = progress;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * Handles a click on the ad body. It starts the download flow when the app is missing or the
     * ad is in link mode. Otherwise the app is installed: it toasts when downloadMode is 1 and
     * opens the ad page otherwise. Example: isLink false, installed true and downloadMode 0 give
     * openAdPage.
     */
    private void handleAdClick(boolean isLink, boolean installed){
        if (PatchProxy.isSupport(new Object[]{new Byte(isLink ? (byte) 1 : (byte) 0), new Byte(installed ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 8343, new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLink ? (byte) 1 : (byte) 0), new Byte(installed ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 8343, new Class[]{boolean.class, boolean.class}, void.class);
            return;
        }
        if (!installed || isLink) {
            startDownloadFlow();
        }
        else if (downloadMode == 1) {
            ToastUtils.showToast(context, R.string.ad_download_failed);
        }
        else {
            if (adListener != null) {
                // Tags the reported event with action type 1 before the page opens.
                adListener.setActionType(1);
            }
            openAdPage();
        }
    }

    /**
     * Handles the action button. It always sets action type 1 first, then starts the download flow
     * only for a finished download whose app is missing or that is in link mode. Every other case
     * opens the ad page, including an unfinished download.
     */
    private void handleAdAction(boolean isLink, boolean finished, boolean installed){
        if (PatchProxy.isSupport(new Object[]{new Byte(isLink ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0), new Byte(installed ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 8344, new Class[]{boolean.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLink ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0), new Byte(installed ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 8344, new Class[]{boolean.class, boolean.class, boolean.class}, void.class);
            return;
        }
        if (adListener != null) {
            adListener.setActionType(1);
        }
        if (finished && (!installed || isLink)) {
            startDownloadFlow();
        } else {
            openAdPage();
        }
    }

    /**
     * Returns true only when AppLinkUtils opened the app. The listener hears onOpenApp when there
     * is no open URL, which makes it launch by package name, and onOpenAppLink when the ad's own
     * URL was used.
     */
    private boolean tryOpenAppLink() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8342, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8342, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A missing AppLinkInfo is treated the same as an empty open URL.
        String url = appLinkInfo == null ? "" : appLinkInfo.getOpenUrl();
        boolean handled = false;
        if (StringUtils.isEmpty(url)) {
            if (AppLinkUtils.tryOpenAppLink(context, null, adModel.getPackageName(), adModel.getLogExtra(), adModel.getAdId())) {
                if (adListener != null) {
                    adListener.onOpenApp();
                }
                handled = true;
            }
        }else {
            if (AppLinkUtils.tryOpenAppLink(context, url, adModel.getPackageName(), adModel.getLogExtra(), adModel.getAdId())) {
                if (adListener != null) {
                    adListener.onOpenAppLink();
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * With the download service on, an existing record is toggled through resumeDownload.
     * Otherwise a fresh download starts after the storage permission step.
     */
    private void startDownloadFlow(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8345, new Class[0], Void.TYPE);
            return;
        }
        if(AppData.getInstance().isDownloadServiceEnabled()) {
            resumeDownload();
        }else {
            ensureStoragePermission();
        }

        // Runs after the download step has begun, whatever its result, so the app link can be used
        // once the app is installed.
        if (AdDownloadHelper.shouldCacheAppLink(adModel.getLinkMode())) {
            cacheAppLink();
        }
    }

    /**
     * Stores a reduced copy holding only the ad id, the open URL and the log extra, keyed by
     * package name. Nothing is saved without both the model and link info.
     */
    private void cacheAppLink(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8346, new Class[0], Void.TYPE);
            return;
        }
        if (adModel != null && appLinkInfo != null) {
            AppLinkInfo appLinkInfo1 = new AppLinkInfo();
            appLinkInfo1.setAdId(adModel.getAdId());
            appLinkInfo1.setOpenUrl(appLinkInfo.getOpenUrl());
            appLinkInfo1.setLogExtra(adModel.getLogExtra());
            AppLinkCache.getInstance().save(adModel.getPackageName(), appLinkInfo1);
        }
    }

    /**
     * A missing record falls back to a new download through the permission step.
     */
    private void resumeDownload(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8347, new Class[0], Void.TYPE);
            return;
        }
        if (downloadInfo == null) {
            ensureStoragePermission();
        } else {
            // Passes the current status and id to the controller. updateDownloadState below reads
            // the same status as it was before this click.
            DownloadController.handleDownloadClick(context,downloadInfo.status, downloadInfo.id, adModel.getPackageName());
            updateDownloadState();
            // Attaches this handler to the task so that onDownloadUpdate starts receiving
            // progress. This needs a valid id and a bound listener.
            if (downloadInfo != null && downloadInfo.id >= 0 && adListener != null) {
                DownloadTaskManager
                        .getInstance(context)
                        .addListener(downloadInfo.id, this,
                                String.valueOf(adModel.getAdId()), 0, adModel.getLogExtra());
            }
        }
    }

    /**
     * From Android 6.0 (API 23) the write permission must be granted at runtime, so the request
     * result goes to StoragePermissionCallback with this handler. Earlier versions grant it at
     * install, so the download starts at once.
     */
    private void ensureStoragePermission(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8348, new Class[0], Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager
                    .getInstance()
                    .requestPermissions(DownloadUtils.getActivity(context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new StoragePermissionCallback(this));
        } else {
            startNewDownload();
        }
    }

    /**
     * Reports the click's effect to the listener and keeps the download timer. The switch reads
     * the status from before the click, so a pending or running task reports a pause and a paused
     * task reports a resume. A record without a valid id (below 0) is left untouched. This reads
     * downloadInfo without a null check, so callers must ensure it is set.
     */
    private void updateDownloadState() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8349, new Class[0], Void.TYPE);
            return;
        }
        if (downloadInfo.id >= 0) {
            // A record with zero bytes received that is neither downloading nor paused is treated
            // as failed (16) before the switch. A pending, running or paused task still reports a
            // pause or resume.
            if (downloadInfo.currentBytes == 0 && downloadInfo.status != 1
                    && downloadInfo.status != 2 && downloadInfo.status != 4) {
                downloadInfo.status = 16;
            }
            DownloadTimeRecorder.Record record =  DownloadTimeRecorder.getRecord(adModel.getAdId());
            switch (downloadInfo.status) {
                case 1:
                case 2:
                    if (record != null) {
                        // Adds the time since the last mark to the total. Example: lastTime 10000
                        // and now 15000 add 5000 ms, and the mark then moves to now.
                        record.totalTime += System.currentTimeMillis() - record.lastTime;
                        record.lastTime = System.currentTimeMillis();
                        DownloadTimeRecorder.saveRecord(record, false);
                    }
                    if (adListener != null) {
                        adListener.onDownloadPaused();
                    }
                    break;
                case 4:
                    if (record != null) {
                        // Only moves the mark on resume, so the paused interval is never added to
                        // totalTime.
                        record.lastTime = System.currentTimeMillis();
                        DownloadTimeRecorder.saveRecord(record, false);
                    }
                    if (adListener != null) {
                        adListener.onDownloadResumed();
                    }
                    break;
                case 8:
                    // A finished download reports open-app or install depending on whether the
                    // package is present. The timer is saved with true as its second argument only
                    // when a listener is bound.
                    if (adListener != null) {
                        if (PackageUtils.isInstalled(context, adModel.getPackageName())) {
                            adListener.onOpenApp();
                        } else {
                            adListener.onInstall();
                        }
                        if (record != null) {
                            DownloadTimeRecorder.saveRecord(record, true);
                        }
                    }
                    break;
                case 16:
                    if (adListener != null && downloadInfo != null && downloadInfo.status == 16) {
                        adListener.setActionType(2);
                        adListener.sendDownloadEvent();
                    }
            }
        }
    }

    /**
     * Starts a download for the bound ad and announces it. In both branches a negative id from
     * queryDownloadId means the start failed and goes to notifyDownloadFailed. A new time record
     * starts at zero total for each started download.
     */
    final void startNewDownload(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8350, new Class[0], Void.TYPE);
            return;
        }
        if (AppData.getInstance().isDownloadServiceEnabled()) {
            // This local id is not written to the downloadId field, which onDownloadUpdate
            // compares against.
            long downloadId = queryDownloadId();
            if (adListener != null) {
                adListener.onDownloadStart(adModel.getDownloadUrl());
            }
            if (downloadId >= 0) {
                DownloadTimeRecorder.Record record =
                        new DownloadTimeRecorder.Record(adModel.getAdId(),
                                System.currentTimeMillis(), 0);
                DownloadTimeRecorder.saveRecord(record, false);
                // Only in the download-service branch does the handler subscribe for progress,
                // post a started message and broadcast a SyncEvent.
                DownloadTaskManager
                        .getInstance(context)
                        .addListener(downloadId, this,
                                String.valueOf(adModel.getAdId()), 0, adModel.getLogExtra());

                if (adListener != null) {
                    adListener.setActionType(2);
                    adListener.sendDownloadEvent();
                }
                DownloadInfo info = new DownloadInfo();
                info.status = -1;
                // Status -1 with message type 2 makes handleMsg report downloading at 0 percent.
                postDownloadMessage(info, 0, -1, 2);
                // Carries this object's hash so this handler ignores its own event in
                // syncDownloadStatus, while other handlers for the same ad query again.
                MessageBus.post(new SyncEvent(hashCode(), adModel.getAdId()));
            } else if (downloadId < 0) {
               notifyDownloadFailed();
            }
        }else {
            long downloadId = queryDownloadId();
            if (adListener != null) {
                adListener.onDownloadStart(adModel.getDownloadUrl());
            }
            if (downloadId >= 0) {
                DownloadTimeRecorder.Record record =
                        new DownloadTimeRecorder.Record(adModel.getAdId(),
                                System.currentTimeMillis(), 0);
                DownloadTimeRecorder.saveRecord(record, false);
            }else {
              notifyDownloadFailed();
            }
        }
    }

    /**
     * Starts the download and returns its id, with a negative value on failure as the callers
     * treat it. A DetailedAdModel adds its extras and options. Any other model passes only the
     * URL, app name and context.
     */
    private long queryDownloadId(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8351, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8351, new Class[0], Long.TYPE)).longValue();
        }
        if (adModel instanceof DetailedAdModel) {
            DetailedAdModel detailedModel = (DetailedAdModel) adModel;
            return AdDownloadHelper.startDownloadWithOptions(
                    detailedModel.getDownloadUrl(), detailedModel.getAppName(),
                    context, detailedModel.getDownloadExtras(),
                    detailedModel.getDownloadOptions(), true, null);
        }else {
            return AdDownloadHelper.startDownload(adModel.getDownloadUrl(),
                    adModel.getAppName(), context);
        }
    }

    /**
     * Does nothing without link info. An invalid web URL opens nothing and is reported with the ad
     * id, log extra and URL.
     */
    private void openAdPage() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8352, new Class[0], Void.TYPE);
            return;
        }
        if (appLinkInfo != null) {
            String url = appLinkInfo.getWebUrl();
            if(!UrlUtils.isValidUrl(url)) {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adModel.getAdId());
                map.put("logExtra", adModel.getLogExtra());
                map.put("url", url);
                ExceptionReporter.reportMessage(StatUtils.buildMessage(map));
            }else {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.setData(Uri.parse(url));
                if(!StringUtils.isEmpty(appLinkInfo.getWebTitle())) {
                    intent.putExtra("title", appLinkInfo.getWebTitle());
                }
                // The download and deep-link extras are added only when the download service is
                // on, so the page can offer the ad's download.
                if (AppData.getInstance().isDownloadServiceEnabled()) {
                    intent.putExtra("bundle_is_from_app_ad", true);
                    if (adListener != null) {
                        intent.putExtra("bundle_app_ad_event", adListener.getEventTag());
                    }
                    intent.putExtra("bundle_download_url", adModel.getDownloadUrl());
                    intent.putExtra("bundle_download_app_name", adModel.getAppName());
                    intent.putExtra("bundle_app_package_name", adModel.getPackageName());
                    intent.putExtra("bundle_download_app_extra", String.valueOf(adModel.getAdId()));
                    intent.putExtra("bundle_download_app_log_extra", adModel.getLogExtra());
                    intent.putExtra("ad_id", adModel.getAdId());
                    intent.putExtra("bundle_link_mode", adModel.getLinkMode());
                    intent.putExtra("bundle_deeplink_open_url", appLinkInfo.getOpenUrl());
                    intent.putExtra("bundle_deeplink_web_url", appLinkInfo.getWebUrl());
                    intent.putExtra("bundle_deeplink_web_title", appLinkInfo.getWebTitle());
                }
                intent.putExtra("use_swipe", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds a record with status 16 and posts it as type 2 with status 3, which handleMsg turns
     * into onFailed. The listener is told at once, and the callback is told later on the main
     * thread.
     */
    private void notifyDownloadFailed(){
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8354, new Class[0], Void.TYPE);
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.status = 16;
        postDownloadMessage(info, 0, 3, 2);
        if (adListener != null) {
            adListener.onDownloadFailed();
        }
    }

    public long getAdId(){
        // Returns 0 when no ad is bound.
        return PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8339, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8339, new Class[0], Long.TYPE)).longValue() : this.adModel == null ? 0L : this.adModel.getAdId();
    }

    /***************** 外部可调用的api  ***********************/
    public AppAdDownloadHandler setContext(@NonNull Context context){
        this.context = context;
        return this;
    }

    /**
     * Binding replaces the ad, link info, listener and download mode, then registers again. That
     * cancels any query still running for the previous ad and starts one for this ad.
     */
    public AppAdDownloadHandler bind(@NonNull AdModel adModel, @NonNull AdEventListener listener){
        if (PatchProxy.isSupport(new Object[]{adModel, listener}, this, redirectPatch, false, 8338, new Class[]{AdModel.class, AdEventListener.class}, AppAdDownloadHandler.class)) {
            return (AppAdDownloadHandler) PatchProxy.accessDispatch(new Object[]{adModel, listener}, this, redirectPatch, false, 8338, new Class[]{AdModel.class, AdEventListener.class}, AppAdDownloadHandler.class);
        }
        this.adModel = adModel;
        this.appLinkInfo=adModel.getAppLinkInfo();
        this.adListener = listener;
        this.downloadMode = listener.getDownloadMode();
        register();
        return this;
    }

    public AppAdDownloadHandler setCallback(@NonNull AdCallback callback){
        this.callback = callback;
        return this;
    }

    /**
     * Ignored until both context and model are set. In link mode it first tries to open the app,
     * and a success ends the click.
     */
    public void handleClick(@CLICK_TYPE int clickType){
        if (PatchProxy.isSupport(new Object[]{new Integer(clickType)}, this, redirectPatch, false, 8341, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(clickType)}, this, redirectPatch, false, 8341, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (context == null || adModel == null) {
            return;
        }
        boolean isLink = AdDownloadHelper.isAppLinkMode(adModel.getLinkMode());
        if (!(isLink && tryOpenAppLink())) {
            boolean finished = false;
            // Only a record with status 8 counts as finished.
            if (downloadInfo != null && downloadInfo.status == 8) {
                finished = true;
            }
            boolean installed = PackageUtils.isInstalled(context, adModel.getPackageName());
            switch (clickType){
                case 1:
                    handleAdAction(isLink, finished, installed);
                    break;
                case 2:
                    handleAdClick(isLink, installed);
                    break;
            }

        }
    }

    @Override
    public void setDownloadId(long id) {
        downloadId = id;
    }

    @Override
    public void onDownloadUpdate(DownloadInfo info, int status, long cur, long max, long mtime) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(status), new Long(cur), new Long(max), new Long(mtime)}, this, redirectPatch, false, 8353, new Class[]{DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(status), new Long(cur), new Long(max), new Long(mtime)}, this, redirectPatch, false, 8353, new Class[]{DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (info != null && info.id == this.downloadId && callback != null) {
            // Keeps the newest record, so a later click or handleClick sees the current status.
            downloadInfo = info;
            double percent = 0;
            try {
                percent = ((double) info.currentBytes) / info.totalBytes;
            } catch (Exception e) {
                e.printStackTrace();
            }
            int progress = (int) (100 * percent);
            progress = progress < 0 ? 0 : progress;
            postDownloadMessage(info, progress, status,  1);
        }
    }

    public boolean hasNoDownloadInfo(){
        return downloadInfo == null;
    }

    /**
     * Message-bus event that tells every active handler for an ad which handler started a
     * download.
     */
    private static class SyncEvent{

        private int handlerHash;
        private long adId;

        private SyncEvent(int handlerHash, long adId) {
            this.handlerHash = handlerHash;
            this.adId = adId;
        }
    }

    /**
     * Marks the handler active, subscribes to the message bus and replaces any unfinished query
     * with a new one. The query is queued only when an ad is bound.
     */
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8356, new Class[0], Void.TYPE);
            return;
        }
        isActive = true;
        MessageBus.register(this);
        if (queryTask != null) {
            AsyncTask.Status status = queryTask.getStatus();
            if (status != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }
        }
        queryTask = new DownloadQueryTask();
        if (adModel != null) AsyncTaskUtils.execute(queryTask, new String[]{adModel.getDownloadUrl(), adModel.getPackageName()});
    }

    /**
     * Undoes register. It detaches from the task manager when a record exists and the service is
     * on, cancels an unfinished query and drops queued handler messages, so no callback fires
     * afterwards.
     */
    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8357, new Class[0], Void.TYPE);
            return;
        }
        isActive = false;
        MessageBus.unregister(this);
        if (downloadInfo != null) {
            if (AppData.getInstance().isDownloadServiceEnabled()) {
                DownloadTaskManager.getInstance(context).removeListener(downloadInfo.id, this);
            }
        }
        if (queryTask != null) {
            AsyncTask.Status status = queryTask.getStatus();
            if (status != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadQueryTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            DownloadInfo downloadInfo = queryDownloadInfo((String[]) params);
            return downloadInfo;
        }

        /**
         * Only the URL in the first parameter is used for the lookup. Returns null without a URL
         * or context.
         */
        public DownloadInfo queryDownloadInfo(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, redirectPatch, false, 8364, new Class[]{String[].class}, DownloadInfo.class)) {
                return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{params}, this, redirectPatch, false, 8364, new Class[]{String[].class}, DownloadInfo.class);
            }
            if (params == null || (params.length >= 1 && TextUtils.isEmpty(params[0])) || context == null) {
                return null;
            }
            String url = params[0];
            DownloadInfo downloadInfo =
                    DownloadController.getInstance(context).queryDownloadInfo(url);
            return downloadInfo;
        }

        @Override
        public void onPostExecute(Object info) {
            handleQueryResult((DownloadInfo) info);
        }

        /**
         * Ignores the result when the task was cancelled or no ad is bound. Exceptions are
         * reported, not thrown.
         */
        public void handleQueryResult(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, redirectPatch, false, 8363, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, redirectPatch, false, 8363, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            super.onPostExecute((Object) info);
            if (!isCancelled() &&  adModel != null) {
                ///区分当前downloadInfo 是否存在，或者说downloadService中是不是仍然维持
                try {
                    // The record is used when the service is on, it has a valid id, and it is
                    // either not stale or the app is already installed.
                    if (AppData.getInstance().isDownloadServiceEnabled() && info != null && info.id > -1 && (!DownloadController.getInstance(context).isStale(info) || PackageUtils.isInstalled(context, adModel.getPackageName()))) {
                        // If the record held before the query had failed, it is cleared and no
                        // listener is attached, but the queried status is still reported.
                        if(downloadInfo != null && downloadInfo.status == 16) {
                            downloadInfo = null;
                        }else {
                            downloadInfo = info;
                            DownloadTaskManager.getInstance(context).addListener(downloadInfo.id, AppAdDownloadHandler.this,
                                            String.valueOf(adModel.getAdId()),0, adModel.getLogExtra());
                        }
                        notifyDownloadStatus(info);
                    }else {
                        // Without a usable record an installed app is still shown as installed. An
                        // existing record is reused, or else a finished record is made up. An app
                        // that is not installed resets to idle.
                        if (PackageUtils.isInstalled(context, adModel.getPackageName())) {
                            if (downloadInfo != null) {
                                notifyDownloadStatus(downloadInfo);
                            }else {
                                downloadInfo = new DownloadInfo();
                                downloadInfo.status = 8;
                                notifyDownloadStatus(downloadInfo);
                            }
                        }else {
                            if (callback != null) {
                                callback.onIdle();
                            }
                            downloadInfo = null;
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirectPatch, false, 8358, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirectPatch, false, 8358, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (msg == null || !isActive || callback == null) {
            return;
        }
        int status = msg.arg1;
        int progress = msg.arg2;
        DownloadInfo info = (DownloadInfo) msg.obj;
        switch (msg.what) {
            case 2:
                switch (status) {
                    case -1:
                        callback.onDownloading(info, 0);
                        break;
                    case 1:
                        callback.onPaused(info, progress);
                        break;
                    case 2:
                        callback.onDownloading(info, progress);
                        break;
                    case 3:
                        if (info.status == 16) {
                            callback.onFailed(info);
                        }
                        break;
                }
                break;
            case 1:
                switch (status) {
                    case 1:
                        callback.onDownloading(info, progress);
                        break;
                    case 2:
                        callback.onPaused(info, progress);
                        break;
                    case 3:
                        // For a final update, 16 is a failure, 32 is reported as installed, and 8
                        // depends on whether the package is present. Any other status reports
                        // nothing.
                        if(info.status == 16) {
                            callback.onFailed(info);
                        }else if(info.status == 32){
                           callback.onInstalled(info);
                        }else if(info.status == 8 && adModel != null){
                            if (PackageUtils.isInstalled(context, adModel.getPackageName())) {
                                callback.onInstalled(info);
                            }else {
                                callback.onFinished(info);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 用于各个页面之间的download同步
     *
     * @param syncEvent sync event
     */
    @Subscriber
    public void syncDownloadStatus(SyncEvent syncEvent) {
        if (PatchProxy.isSupport(new Object[]{syncEvent}, this, redirectPatch, false, 8360, new Class[]{SyncEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{syncEvent}, this, redirectPatch, false, 8360, new Class[]{SyncEvent.class}, Void.TYPE);
            return;
        }
        if (!isActive || syncEvent == null || adModel == null || syncEvent.adId != adModel.getAdId()) return;
        if (syncEvent.handlerHash != this.hashCode() && AppData.getInstance().isDownloadServiceEnabled()) {
            if (queryTask != null) {
                AsyncTask.Status status = queryTask.getStatus();
                if (status != AsyncTask.Status.FINISHED) {
                    queryTask.cancel(true);
                }
            }
            queryTask = new DownloadQueryTask();
            AsyncTaskUtils.execute(queryTask, new String[]{adModel.getDownloadUrl(), adModel.getPackageName()});
        }
    }
}
