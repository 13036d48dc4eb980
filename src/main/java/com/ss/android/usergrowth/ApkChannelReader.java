package com.ss.android.usergrowth;

import com.ss.android.common.channel.ApkCommentReader;

import java.io.IOException;

/**
 * Reads the channel uri that the packaging step writes into the apk's zip comment.
 */
public class ApkChannelReader extends ApkCommentReader {
    public static String read(String apkPath) throws IOException {
        return readTrailingComment(apkPath);
    }
}
