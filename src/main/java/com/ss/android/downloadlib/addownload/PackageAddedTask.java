package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.storage.DownloadRecordStore;

import org.json.JSONObject;

import java.io.File;

/**
 * After a package is installed, its recorded download is no longer needed: the record is dropped
 * and the downloaded apk deleted (off the main thread).
 */
public class PackageAddedTask extends AsyncTask<Void, Void, Void> {
    final AdDownloadReceiver receiver;
    final Context context;
    final String packageName;

    PackageAddedTask(AdDownloadReceiver receiver, Context context, String packageName) {
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject record = DownloadRecordStore.getInstance().getRecord(packageName);
        if (record == null) {
            return null;
        }
        DownloadRecordStore.getInstance().removeRecord(packageName);
        String path = record.optString("file_path");
        if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
            new File(path).delete();
        }
        return null;
    }
}
