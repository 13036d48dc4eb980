/*
 * Downloads an APK for one entry point at a time. startDownloadChecked stores the URL, package
 * name, group source and context on the singleton, fills the dialog texts from a JSON setting or
 * from string resources, deletes week-old files and then queries the download library on an IO
 * thread. The query result comes back as a message on the main-thread handler, and handleMsg uses
 * the recorded status to decide whether to show a toast, cancel, show a dialog or start
 * downloading. The dialogs, the Wi-Fi check and the storage-permission request end in
 * startDownloadTask. On a non-negative id, the task saves the URL for the package in shared
 * preferences, and the next query reads that saved URL first. All state lives in fields of the one
 * instance, so each new call overwrites what the previous call set.
 */
package com.ss.android.article.base.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.async.stream.Observable;
import com.async.stream.Schedulers;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.async.AsyncExecutor;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;
import com.ss.android.newmedia.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that handleMsg receives the messages DownloadInfoSubscriber
 * posts through handler.
 */
public class ApkDownloader implements WeakHandler.IHandler {
    /**
     * Passed to PatchProxy at the top of each method; when isSupport returns true the call goes to
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ApkDownloader instance;
    /**
     * Weak so the downloader never keeps an Activity alive; it is replaced on every
     * startDownloadChecked, and most methods return early once it is cleared.
     */
    WeakReference<Context> contextRef;
    /**
     * Written by DownloadModelLoader on an IO thread and read on the main thread in handleMsg; it
     * is null when the query found no record.
     */
    com.ss.android.download.api.model.DownloadInfo downloadModel;
    /**
     * May be replaced by DownloadModelLoader with the URL saved earlier for packageName.
     */
    String downloadUrl;
    String packageName;
    /**
     * Holds the JSON entry whose group_source matched; the loop sets it back to null after each
     * entry that does not match.
     */
    private JSONObject downloadInfoJson;
    /**
     * Chooses the dialog title resource (19 or 16) or the JSON entry to use.
     */
    private int groupSource;
    private String dialogTitle;
    private String dialogContent;
    private String positiveText;
    private String cancelText;
    /**
     * Bound to the main looper, so handleMsg runs on the UI thread even though the query result is
     * produced on an IO thread.
     */
    WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    boolean completed = false;
    private static final String TAG = ApkDownloader.class.getSimpleName();
    /**
     * Time of the last accepted startDownloadChecked call, used for the 2000 ms debounce.
     */
    private volatile long lastStartTime;
    /**
     * When true, the Wi-Fi check and the confirm dialog are skipped and the task starts directly.
     */
    private boolean silentDownload = false;
    /**
     * Copied from needDownloadEntrance; when not silent, it decides between the confirm dialog and
     * a direct start.
     */
    private boolean showDialog;
    boolean paused = false;
    /**
     * Created the first time startDownloadChecked runs; startDownloadIfNeeded and cancelDownload
     * use it without a null check.
     */
    private DownloadQueryManager downloader;

    /**
     * 监听下载状态的变化
     */
    private com.ss.android.download.api.callback.listener.DownloadProgressListener statusListener = new DownloadStatusListener(this);

    /**
     * Private so that getInstance is the only way to create an instance.
     */
    private ApkDownloader() {
    }

    public static ApkDownloader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6223, new Class[0], ApkDownloader.class)) {
            return (ApkDownloader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6223, new Class[0], ApkDownloader.class);
        }
        // The first check avoids locking once the instance exists, and the second check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a URL to a file in the app's external downloads directory, named after the MD5 of the
     * URL's last path segment, with .apk added when the name lacks it; returns null when the
     * context is gone or the directory is unavailable.
     */
    private File buildApkFile(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 6237, new Class[]{String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 6237, new Class[]{String.class}, File.class);
        }
        // Only the last path segment is hashed, so two URLs that end in the same segment map to
        // the same file.
        String apkName = HashUtils.md5String(Uri.parse(url).getLastPathSegment());
        if (!apkName.endsWith(".apk")) {
            apkName += ".apk";
        }
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        // getExternalFilesDir returns null when shared storage is not available, which the next
        // check covers.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || !dir.exists()) {
            return null;
        }
        String apkPath = dir.getAbsolutePath() + "/" + apkName;
        return new File(apkPath);
    }

    /**
     * Shows text in the custom layout; the positive button starts the download task through
     * DialogConfirmListener, and the negative button's listener does nothing. An exception while
     * inflating or showing is caught and printed, so in that case no dialog appears and nothing
     * starts.
     */
    private void showConfirmDialog(Context context, String text, String positive, String negative) {
        if (PatchProxy.isSupport(new Object[]{context, text, positive, negative}, this, changeQuickRedirect, false, 6231, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text, positive, negative}, this, changeQuickRedirect, false, 6231, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            if (context == null) {
                return;
            }
            NightModeDialog.Builder builder = AppData.getInstance4().createDialogBuilder(context);
            builder.setPositiveButton(positive, new DialogConfirmListener(this))
                    .setNegativeButton(negative, new DialogCancelListener(this));
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View infoView = inflater.inflate(AppResources.Layout2.download_app_dialog, null);
                TextView message = (TextView) infoView.findViewById(AppResources.Id.download_dialog_text);
                message.setText(text);
                builder.setView(infoView);
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Puts title in the layout's text view and info in the builder message; the negative button's
     * listener has an empty body, and inflate or show errors are printed and swallowed.
     */
    private void showDetailedDialog(Context context, String title, String info, String ensure, String cancel) {
        if (PatchProxy.isSupport(new Object[]{context, title, info, ensure, cancel}, this, changeQuickRedirect, false, 6232, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, title, info, ensure, cancel}, this, changeQuickRedirect, false, 6232, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            if (context == null) {
                return;
            }
            NightModeDialog.Builder builder = AppData.getInstance4().createDialogBuilder(context);
            builder.setPositiveButton(ensure, new ArticleDialogClickListener(this))
                    .setNegativeButton(cancel, new SecondDialogCancelListener(this));
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View infoView = inflater.inflate(AppResources.Layout2.download_app_dialog, null);
                TextView infoTextView = (TextView) infoView.findViewById(AppResources.Id.download_dialog_text);

                infoTextView.setText(title);
                builder.setView(infoView);
                builder.setMessage(info);
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Stores packageUrl under the key packageName so that DownloadModelLoader can query by this
     * URL next time.
     */
    private void savePackageUrl(String packageName, String packageUrl) {
        if (PatchProxy.isSupport(new Object[]{packageName, packageUrl}, this, changeQuickRedirect, false, 6235, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, packageUrl}, this, changeQuickRedirect, false, 6235, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty key or value is only logged, so nothing is stored for it.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(packageUrl)) {
            Log.e(TAG, "packageName or url can't be empty!!");
            return;
        }
        // A cleared context makes the get() call throw inside the try, so the exception is printed
        // and nothing is stored; apply writes to disk asynchronously.
        try {
            SharedPreferences sharedPreferences = this.contextRef.get().getSharedPreferences("aweme_package_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(packageName, packageUrl);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the AsyncTask on AsyncExecutor, which keeps AppUtil.startDownload off the main thread;
     * the task copies the context, URL and package when it is built.
     */
    void startDownloadTask(boolean showNotification) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showNotification ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6234, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showNotification ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6234, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            StartDownloadTask downloadTask = new StartDownloadTask(showNotification);
            AsyncExecutor.execute(downloadTask, new Void[0]);
        }
    }

    /**
     * 删除超过7天的安装包
     */
    private void cleanOldFiles() {
        // Deletes every file in the downloads directory that was last modified more than seven
        // days ago, checked against the current time.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], Void.TYPE);
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (dir == null || !dir.exists()) {
            return;
        }

        for (File file : dir.listFiles()) {
            // The offset is 604,800,000 ms and fits in an int; a file modified eight days ago
            // gives lastModified + 604,800,000 below now, so it is deleted, while one modified six
            // days ago is kept.
            if (Long.valueOf(file.lastModified()) + 1000 * 60 * 60 * 24 * 7 < System.currentTimeMillis()) {
                file.delete();
                Logger.debug(TAG, "delete file = " + file.getAbsolutePath());
            }
        }

    }

    /**
     * Fills dialogTitle, dialogContent, positiveText and cancelText for the current groupSource.
     */
    private void loadDownloadInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6229, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6229, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }
        // Without the setting's list the dialog texts come from the app's resources.
        String downloadInfo = AppData.getInstance4().getAppSettings().getUGCVideoDownloadInfo();
        // Only group sources 19 and 16 set a title here; any other value keeps the title left by
        // an earlier call.
        if (StringUtils.isEmpty(downloadInfo)) {
            Logger.debug(TAG, "downloadInfo is null");
            if (this.groupSource == 19) {
                this.dialogTitle = context.getResources().getString(AppResources.ArticleStrings.download_title_group_19);
            } else if (this.groupSource == 16) {
                this.dialogTitle = context.getResources().getString(AppResources.ArticleStrings.download_title_group_16);
            }
            this.dialogContent = context.getResources().getString(AppResources.ArticleStrings.download_dialog_content);
            this.positiveText = context.getResources().getString(AppResources.ArticleStrings.download_dialog_positive);
            this.cancelText = context.getResources().getString(AppResources.ArticleStrings.download_dialog_cancel);
        } else {
            JSONArray downloadInfosArray;
            try {
                downloadInfosArray = new JSONArray(downloadInfo);
                // Stops at the first entry whose group_source equals groupSource. For example,
                // with [{group_source:16},{group_source:19}] and groupSource 19, the first entry
                // is set back to null and the loop breaks on the second.
                for (int i = 0; i < downloadInfosArray.length(); i++) {
                    downloadInfoJson = downloadInfosArray.getJSONObject(i);

                    if (downloadInfoJson.optInt("group_source") == groupSource) {
                        break;
                    } else {
                        downloadInfoJson = null;
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "parse download info error", e);
            }
            // Keys missing from the matched entry become empty strings through optString; with no
            // match the four fields keep their previous values.
            if (downloadInfoJson != null) {
                this.dialogTitle = downloadInfoJson.optString("dialog_title");
                this.dialogContent = downloadInfoJson.optString("dialog_content");
                this.positiveText = downloadInfoJson.optString("positive_text");
                this.cancelText = downloadInfoJson.optString("cancel_text");
            }

        }
    }

    /**
     * Runs DownloadModelLoader.produce on Schedulers.io and hands the result to
     * DownloadInfoSubscriber, which posts message 1 (record found) or 2 (none found, or an error)
     * to handler.
     */
    private void loadDownloadModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0], Void.TYPE);
            return;
        }
        Observable.fromProducer(new DownloadModelLoader(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new DownloadInfoSubscriber(this));
    }

    /**
     * Shows the detailed dialog with the texts that loadDownloadInfo loaded; it does nothing once
     * the context is gone.
     */
    private void showInfoDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0], Void.TYPE);
        } else {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            showDetailedDialog(context, dialogTitle, dialogContent, positiveText, cancelText);
        }
    }

    /**
     * 请求外部存储权限
     */
    final void requestStoragePermission() {
        // On API 23 and above, the request is made only when the context is an Activity, and the
        // result goes to PermissionResultHandler; any other context gets no request. Below API 23
        // the permission is granted at install, so the task starts at once.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Activity.class.isInstance(contextRef.get())) {
                Activity activity = (Activity) contextRef.get();
                PermissionsManager.getInstance().requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionResultHandler(this));

            }
        } else {
            startDownloadTask(true);
        }
    }

    /**
     * Needs downloader and a non-null downloadModel, so it is only reached after a query that
     * returned a record; each branch ends in proceedWithDownload, and only the needsRedownload
     * branch also clears completed.
     */
    final void startDownloadIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Void.TYPE);
            return;
        }
        Context context = contextRef.get();
        if (context == null || StringUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (downloader.needsRedownload(downloadModel)) {
            completed = false;
            proceedWithDownload();
        } else {
            // buildApkFile returns null when the context or directory is missing, which goes to
            // proceedWithDownload like the other cases.
            File file = buildApkFile(downloadUrl);
            if (file == null) {
                proceedWithDownload();
            } else if (file.exists() && downloadModel.totalBytes != file.length()) {
                proceedWithDownload();
            } else {
                proceedWithDownload();
            }

        }
    }

    private void prepareDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6240, new Class[0], Void.TYPE);
            return;
        }
        startDownloadIfNeeded();
    }

    /**
     * Skipped when no download record was loaded or the context is gone.
     */
    private void showDownloadingToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE);
        } else {
            Context context = contextRef.get();
            if (downloadModel == null || context == null) {
                return;
            }
            ViewUtils.showToast(contextRef.get(), "正在下载");
        }
    }

    /**
     * Cancels the download by the id of the loaded record; both downloadModel and downloader must
     * be set.
     */
    private void cancelDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], Void.TYPE);
        } else {
            downloader.cancel(new long[]{downloadModel.id});
        }
    }

    /**
     * Decision order: not silent and not on Wi-Fi leads to the info dialog; otherwise a granted
     * storage permission leads to a direct start when silent, the confirm dialog when showDialog
     * is set, or a direct start; a missing permission leads to a permission request. For example,
     * not silent, on Wi-Fi, granted and showDialog true shows the confirm dialog.
     */
    private void proceedWithDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0], Void.TYPE);
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (!silentDownload && !NetworkUtils2.isWifi(contextRef.get())) {
            showInfoDialog();
        } else {
            if (ContextCompat.checkSelfPermission(contextRef.get(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (this.silentDownload) {
                    this.startDownloadTask(true);
                } else if (showDialog) {
                    // dialogTitle is passed as the confirm dialog's text, and positiveText and
                    // cancelText label its buttons.
                    showConfirmDialog(contextRef.get(), dialogTitle, positiveText, cancelText);
                } else {
                    this.startDownloadTask(true);
                }
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * @param context        Context
     * @param silentDownload 为true时不弹确认框直接下载
     * @param downloadUrl    下载地址
     * @param appPackageName 包名
     * @param appStatus      对应下载信息中的group_source
     */
    public void startDownload2(Context context, boolean silentDownload, String downloadUrl, String appPackageName, int appStatus) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(silentDownload ? (byte) 1 : (byte) 0), downloadUrl, appPackageName, new Integer(appStatus)}, this, changeQuickRedirect, false, 6226, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(silentDownload ? (byte) 1 : (byte) 0), downloadUrl, appPackageName, new Integer(appStatus)}, this, changeQuickRedirect, false, 6226, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Same as startDownloadChecked with the confirm dialog enabled.
            startDownloadChecked(context, silentDownload, downloadUrl, appPackageName, appStatus, true);
        }
    }

    /**
     * @param context              Context
     * @param silentDownload       为true时不弹确认框直接下载
     * @param downloadUrl          下载地址
     * @param appPackageName       包名
     * @param appStatus            对应下载信息中的group_source
     * @param needDownloadEntrance 是否弹出下载确认框
     */
    public void startDownloadChecked(Context context, boolean silentDownload, String downloadUrl,
                                     String appPackageName, int appStatus, boolean needDownloadEntrance) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(silentDownload ? (byte) 1 : (byte) 0), downloadUrl, appPackageName, new Integer(appStatus), new Byte(needDownloadEntrance ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6225, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(silentDownload ? (byte) 1 : (byte) 0), downloadUrl, appPackageName, new Integer(appStatus), new Byte(needDownloadEntrance ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6225, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }
        // Debounce: calls at 10,000 ms and then 11,500 ms differ by 1,500, so the second returns
        // here; a call at 12,100 ms gets through.
        if (System.currentTimeMillis() - lastStartTime < 2000L) {
            return;
        }
        // The time is recorded before any other work, so an accepted call blocks repeats even if
        // it ends up starting nothing.
        lastStartTime = System.currentTimeMillis();
        this.groupSource = appStatus;
        this.downloadUrl = downloadUrl;
        this.packageName = appPackageName;
        this.silentDownload = silentDownload;
        // Created only once, with the first context passed in; later calls reuse it.
        if (this.downloader == null) {
            this.downloader = DownloadQueryManager.getInstance(context);
        }
        this.contextRef = new WeakReference<>(context);
        this.showDialog = needDownloadEntrance;

        // Loads the texts before the query so that they are ready when handleMsg or
        // proceedWithDownload shows a dialog.
        loadDownloadInfo(this.contextRef.get());

        // Runs on the calling thread, before the query starts.
        cleanOldFiles();

        // Comes last because DownloadModelLoader reads the downloadUrl, packageName and contextRef
        // set above.
        loadDownloadModel();
    }

    /**
     * Returns true when the package manager reports info for the fixed package name; a lookup
     * exception (such as the package not being found) or a null context gives false.
     */
    public boolean isShortVideoAppInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6244, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6244, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.ss.android.ugc.aweme",
                    16777216);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Same check as isShortVideoAppInstalled, for a different fixed package name.
     */
    public boolean isLiveInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6245, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6245, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.ss.android.ugc.live",
                    16777216);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6239, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6239, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Message 1 means a record was found and is chosen by downloadModel.status; message 2
        // means no record or a query error and goes to proceedWithDownload. For status values
        // other than 8, 2, 1 and 4, the case repeats proceedWithDownload's Wi-Fi and dialog
        // choice, but without its storage-permission check.
        switch (msg.what) {
            case 1:
                // Status 8 goes through startDownloadIfNeeded before completed is set.
                if (downloadModel.status == 8) {
                    prepareDownload();
                    completed = true;
                } else if (downloadModel.status == 2 || downloadModel.status == 1) {
                    showDownloadingToast();
                    paused = true;
                    paused = false;
                } else if (downloadModel.status == 4) {
                    cancelDownload();
                    paused = true;
                } else {
                    if (!silentDownload && !NetworkUtils2.isWifi(contextRef.get())) {
                        showInfoDialog();
                    } else {

                        if (this.silentDownload) {
                            this.startDownloadTask(true);
                        } else if (showDialog) {
                            showConfirmDialog(contextRef.get(), dialogTitle, positiveText, cancelText);
                        } else {
                            this.startDownloadTask(true);
                        }
                    }
                }
                break;
            case 2:
                proceedWithDownload();
                break;
        }
    }

    /**
     * Inner class that copies the outer context, URL and package when it is created, so a later
     * startDownloadChecked call does not change what it downloads.
     */
    private class StartDownloadTask extends AsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean showNotification;
        private final WeakReference<Context> contextRef;
        private final String downloadUrl;
        private final String packageName;

        StartDownloadTask(boolean showNotification) {
            this.showNotification = showNotification;
            this.contextRef = ApkDownloader.this.contextRef;
            this.downloadUrl = ApkDownloader.this.downloadUrl;
            this.packageName = ApkDownloader.this.packageName;
        }

        /**
         * Returns without starting when the context is gone or the URL or package is empty.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 6254, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 6254, new Class[]{Void[].class}, Void.class);
            }
            Context context = contextRef.get();
            if (context == null || StringUtils.isEmpty(downloadUrl)) {
                return null;
            }
            if (StringUtils.isEmpty(packageName)) {
                return null;
            }
            long startDownloadId = AppUtil.startDownload(downloadUrl, packageName, context, true, showNotification, showNotification, false,
                    false, null);
            Log.d(TAG, " startDownload() \tdownloadUrl = " + downloadUrl + "\tappPackageName" + packageName + "id = " + startDownloadId + "\nshowNotification = " + showNotification);
            // Only a non-negative id saves the URL, so the next query for this package reads the
            // download record by this URL.
            if (startDownloadId >= 0) {
                savePackageUrl(packageName, downloadUrl);
            }

            return null;
        }
    }
}
