/*
 * Host-supplied hooks the plugin framework calls for settings names, the plugin directory, process
 * name, network and download permission, URL building and file downloads. The default methods give
 * a current-process name, the app channel and a file reader.
 */
package com.bytedance.common.plugin;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface PluginDepend {
    String getCheckUrl();

    String getPrefsName();

    String getPluginDir(Context context);

    String getPreferencesName();

    String getPluginPackageName(File file);

    String getProcessName(Context context);

    boolean isDownloadAllowed(Context context);

    boolean isNetworkAvailable(Context context);

    String buildUrl(String str, Map<String, String> map);

    boolean downloadFile(int i, String str, String str2, String str3);

    /** Same as getProcessName. */
    default String getCurProcessName(Context context) {
        return getProcessName(context);
    }

    /** The app's channel (the plugin list's local test channel is "local_test"). */
    default String getChannel(Context context) {
        // The context argument is not used; the channel always comes from AppLog.
        return AppLog.getChannel();
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    default String readFile(File file) {
        // A missing path or a directory returns null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop; an empty file yields "".
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // The stream is closed even when reading fails, and an IOException from reading or
                // closing becomes null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
