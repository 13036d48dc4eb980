package com.ss.android.downloadlib.addownload.exitcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.downloadlib.R;
import com.ss.android.downloadlib.addownload.storage.DownloadRecordStore;
import com.ss.android.downloadlib.core.download.DownloadOpenHelper;

import org.json.JSONObject;

import java.io.File;

/**
 * Asked when the user presses back to leave the app: if an ad app was downloaded but not yet
 * installed, it offers to install it (once per run) and takes over the press.
 */
public class ExitDownloadChecker {
    private static final ExitDownloadChecker INSTANCE = new ExitDownloadChecker();

    /** Told when the user turns the install offer down. */
    public interface Callback {
        void onCancel();
    }

    private boolean asked;

    public static ExitDownloadChecker getInstance() {
        return INSTANCE;
    }

    /** True when a dialog was shown for this press; the caller then leaves the press to the callback. */
    public boolean checkOnExit(final Activity activity, boolean canRefresh, final Callback callback) {
        if (asked || activity == null || activity.isFinishing()) {
            return false;
        }
        DownloadRecordStore store = DownloadRecordStore.getInstance();
        for (final String packageName : store.getPackageNames()) {
            final JSONObject record = store.getRecord(packageName);
            if (record == null || isInstalled(activity, packageName)) {
                continue;
            }
            String path = record.optString("file_path", null);
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                continue;
            }
            asked = true;
            String title = record.optString("title", packageName);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(R.string.download_active_install)
                    .setPositiveButton(R.string.install, (dialog, which) ->
                            DownloadOpenHelper.openDownloadedFile(activity, record.optLong("download_id"), 0, packageName))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
