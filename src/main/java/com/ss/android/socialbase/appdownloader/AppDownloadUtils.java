package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/**
 * Opening a finished download, and file names for urls.
 */
public class AppDownloadUtils {
    /** Opens the finished file of the task (an apk is handed to the installer); false when it can't. */
    public static boolean tryOpenDownload(Context context, int id) {
        if (context == null || id == 0) {
            return false;
        }
        DownloadInfo info = DownloadComponents.getDownloadCache().getTaskById(id);
        if (info == null || info.getStatus() != -3 || info.getFilePath() == null) {
            return false;
        }
        File file = new File(info.getFilePath());
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*";
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // handed out through the manifest's FileProvider, which also serves the download folder
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", file), type);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static String fileNameOf(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? String.valueOf(url.hashCode()) : path;
    }
}
