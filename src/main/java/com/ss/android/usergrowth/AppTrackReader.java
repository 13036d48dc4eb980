package com.ss.android.usergrowth;

import com.ss.android.common.channel.ApkCommentReader;

/**
 * Reads the app-track JSON from the apk's zip comment; null when there is none or it can't be read.
 */
public class AppTrackReader extends ApkCommentReader {
    public static String read(String apkPath) {
        try {
            return readTrailingComment(apkPath);
        } catch (Exception e) {
            return null;
        }
    }
}
