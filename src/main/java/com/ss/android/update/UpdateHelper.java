package com.ss.android.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.FileDigestUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.AppResources;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * The app's self-update. The check asks the update URL that the app is configured with
 * ({@link AppCallbacks#getUpdateUrl()}, with the common query parameters); with none configured
 * there is no update. The answer is JSON, its fields at the top level or under "data":
 * update_version_code, version_name, download_url, whats_new, md5, pre_download (1 = download
 * ahead on Wi-Fi), pre_download_delay_days, pre_download_delay_second, check_delay_seconds.
 * The last answer is kept, so a found update is known at the next start. The apk is downloaded
 * to the app's external files ("update"), checked (md5, and the signature while
 * {@link #checkSignature} is on) and handed to the package installer.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    private static final String PREFS = "update_info";
    private static final String CHANNEL_ID = "update";
    private static final int MAX_ANSWER_LENGTH = 64 * 1024;

    /** The downloaded apk must be signed as the installed app (the "check_signature" setting). */
    public static volatile boolean checkSignature = true;

    private static UpdateHelper sInstance;

    /** Told when a check has found a newer version; the listener's other answers have defaults. */
    public interface UpdateListener {
        void onCheckUpdate();

        default boolean isUpdateEnabled() {
            return true;
        }

        default UpdateChecker createUpdateChecker() {
            return new SSUpdateChecker();
        }
    }

    private final AppCallbacks app;
    private final Context context;
    private final UpdateListener listener;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile HttpHelper httpHelper;

    private volatile JSONObject info;
    private volatile boolean checked;
    private boolean checking;
    private boolean downloading;
    private boolean installWhenDownloaded;
    private NightModeDialog hintDialog;

    private UpdateHelper(AppCallbacks app, UpdateListener listener) {
        this.app = app;
        this.context = app.getContext().getApplicationContext() != null
                ? app.getContext().getApplicationContext() : app.getContext();
        this.listener = listener;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            String saved = prefs.getString("info", null);
            info = saved != null ? new JSONObject(saved) : null;
        } catch (Exception e) {
            info = null;
        }
    }

    /** Made once by the application; loads the last answer and starts a check. */
    public static synchronized void init(AppCallbacks app, UpdateListener listener) {
        if (sInstance == null && app != null) {
            sInstance = new UpdateHelper(app, listener);
            sInstance.startCheckUpdate();
        }
    }

    /** Null before init. */
    public static UpdateHelper getInstance() {
        return sInstance;
    }

    UpdateChecker createUpdateChecker() {
        return listener != null ? listener.createUpdateChecker() : new SSUpdateChecker();
    }

    /** True once a check has been answered in this run. */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks now (blocking). True when the answer is in (with no update URL: at once, no update);
     * false when updates are off or the check failed.
     */
    public boolean checkUpdate() {
        if (listener != null && !listener.isUpdateEnabled()) {
            return false;
        }
        String url = app.getUpdateUrl();
        try {
            JSONObject answer = null;
            if (!TextUtils.isEmpty(url)) {
                String body = NetworkUtils2.executeGet(MAX_ANSWER_LENGTH, url, true);
                JSONObject root = new JSONObject(body);
                answer = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
            }
            info = answer;
            prefs.edit().putString("info", answer != null ? answer.toString() : null).apply();
            checked = true;
            return true;
        } catch (Throwable t) {
            Logger.w(TAG, "update check failed, error " + UpdateServiceProxy.getInstance().translateErrorCode(context, t));
            return false;
        }
    }

    /** Checks in the background; a found update is told to the listener on the main thread. */
    public void startCheckUpdate() {
        synchronized (this) {
            if (checking) {
                return;
            }
            checking = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkUpdate() && hasUpdate() && listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCheckUpdate();
                            }
                        });
                    }
                } finally {
                    synchronized (UpdateHelper.this) {
                        checking = false;
                    }
                }
            }
        }, TAG).start();
    }

    /** True when the known latest version is newer than this app and can be downloaded. */
    public boolean hasUpdate() {
        JSONObject current = info;
        return current != null && current.optInt("update_version_code", 0) > app.getUpdateVersionCode()
                && !TextUtils.isEmpty(current.optString("download_url", ""));
    }

    public int getLatestVersionCode() {
        JSONObject current = info;
        return current != null ? current.optInt("update_version_code", 0) : 0;
    }

    public boolean isPreDownloadEnabled() {
        JSONObject current = info;
        return current != null && current.optInt("pre_download", 0) == 1;
    }

    public int getPreDownloadDelayDays() {
        JSONObject current = info;
        return current != null ? current.optInt("pre_download_delay_days", 0) : 0;
    }

    /** -1 when unset (the delay in days counts then). */
    public long getPreDownloadDelaySecond() {
        JSONObject current = info;
        return current != null ? current.optLong("pre_download_delay_second", -1L) : -1L;
    }

    /** Seconds between a found update and the hint. */
    public int getCheckDelaySeconds() {
        JSONObject current = info;
        return current != null ? current.optInt("check_delay_seconds", 0) : 0;
    }

    /** The downloaded apk of the latest version, or null when it is not (fully) downloaded. */
    public File getPreDownloadInfo() {
        int version = getLatestVersionCode();
        File apk = apkFile(version);
        return version > 0 && prefs.getInt("downloaded_version", 0) == version && apk.isFile() ? apk : null;
    }

    /** Downloads the latest version quietly (no notification, no install). */
    public void startPreDownload() {
        startDownload(false);
    }

    /** The hint may be shown now: there is an update, it is downloaded, and no hint is up. */
    public boolean canShowHint() {
        return hasUpdate() && getPreDownloadInfo() != null && (hintDialog == null || !hintDialog.isShowing());
    }

    /**
     * Shows the update dialog on the activity: "ok" installs the downloaded apk, or downloads it
     * (with a notification) and installs it then. auto tells a hint the app shows on its own from
     * one the user asked for.
     */
    public void showUpdateHint(Context activityContext, boolean auto) {
        if (!(activityContext instanceof Activity) || ((Activity) activityContext).isFinishing() || !hasUpdate()) {
            return;
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            return;
        }
        Logger.d(TAG, "show update hint, auto " + auto);
        JSONObject current = info;
        String versionName = current.optString("version_name", "");
        NightModeDialog.Builder builder = UpdateServiceProxy.getInstance().createDialogBuilder(activityContext);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        builder.setTitle(TextUtils.isEmpty(versionName) ? label : label + " " + versionName);
        builder.setMessage(current.optString("whats_new", ""));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File apk = getPreDownloadInfo();
                if (apk != null) {
                    install(apk);
                } else {
                    startDownload(true);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        hintDialog = builder.show();
    }

    /** Stops a running download and closes the hint (the app is exiting). */
    public void release() {
        HttpHelper running = httpHelper;
        if (running != null) {
            running.cancel();
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            try {
                hintDialog.dismiss();
            } catch (Exception e) {
                // the activity is gone
            }
        }
        hintDialog = null;
    }

    private File apkFile(int version) {
        File dir = context.getExternalFilesDir(CHANNEL_ID);
        if (dir == null) {
            dir = new File(context.getFilesDir(), CHANNEL_ID);
        }
        return new File(dir, "update_" + version + ".apk");
    }

    private void startDownload(final boolean install) {
        synchronized (this) {
            installWhenDownloaded |= install;
            if (downloading || !hasUpdate()) {
                return;
            }
            downloading = true;
            httpHelper = new HttpHelper();
        }
        final HttpHelper cancelHandle = httpHelper;
        final int version = getLatestVersionCode();
        final String url = info.optString("download_url", "");
        final String md5 = info.optString("md5", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean shown = false;
                File apk = apkFile(version);
                boolean ok = false;
                try {
                    if (install) {
                        showDownloadNotification(manager);
                        shown = true;
                    }
                    ok = NetworkUtils2.downloadFile(0, url, apk.getParent(), null, apk.getName(), null, null,
                            cancelHandle, null, null, null)
                            && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(FileDigestUtils.digest(apk)))
                            && (!checkSignature || isSignedAsApp(apk));
                } catch (Throwable t) {
                    Logger.w(TAG, "update download failed, error " + UpdateServiceProxy.getInstance().translateErrorCode(context, t));
                }
                if (shown && manager != null) {
                    manager.cancel(AppResources.id.update_download_notification);
                }
                boolean installNow;
                synchronized (UpdateHelper.this) {
                    downloading = false;
                    installNow = installWhenDownloaded;
                    installWhenDownloaded = false;
                }
                if (ok) {
                    prefs.edit().putInt("downloaded_version", version).apply();
                    if (installNow) {
                        install(apk);
                    }
                } else {
                    apk.delete();
                }
            }
        }, TAG).start();
    }

    private void showDownloadNotification(NotificationManager manager) {
        if (manager == null) {
            return;
        }
        // the app's name as the user sees it (getAppName is its name towards the servers)
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label,
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(label)
                .setContentText(info != null ? info.optString("version_name", "") : "")
                .setProgress(0, 0, true)
                .setOngoing(true);
        manager.notify(AppResources.id.update_download_notification, builder.build());
    }

    /** The apk is this app (same package) signed with the same keys. */
    private boolean isSignedAsApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo downloaded = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (downloaded == null || downloaded.signatures == null || installed.signatures == null
                    || !context.getPackageName().equals(downloaded.packageName)) {
                return false;
            }
            Signature[] a = downloaded.signatures.clone();
            Signature[] b = installed.signatures.clone();
            return Arrays.asList(a).containsAll(Arrays.asList(b)) && Arrays.asList(b).containsAll(Arrays.asList(a));
        } catch (Exception e) {
            return false;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            // the provider "<package>.update.fileprovider" (paths: external-files-path "update")
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", apk);
        } catch (Exception e) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.w(TAG, "install failed: " + e);
        }
    }
}
