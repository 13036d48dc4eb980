package com.bytedance.ies.geckoclient;

import android.net.Uri;

import java.io.File;

/** Whether an offline package has a file for a URL: {root}/{channel}/{host}{path} exists for some channel. */
public class GeckoUrlMatcher {
    public static boolean matches(String url) {
        File root = GeckoClient.sRootDir;
        if (root == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String relative = uri.getHost() + uri.getPath();
        File[] channels = root.listFiles();
        if (channels == null) {
            return false;
        }
        for (File channel : channels) {
            if (new File(channel, relative).isFile()) {
                return true;
            }
        }
        return false;
    }
}
