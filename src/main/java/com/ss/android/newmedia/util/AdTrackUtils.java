package com.ss.android.newmedia.util;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the third-party tracking urls of an ad (show, click, impression) in the background.
 */
public class AdTrackUtils {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public static void sendTrackUrls(List<String> urls, Context context) {
        if (urls == null || urls.isEmpty() || !NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        final List<String> copy = new ArrayList<String>(urls);
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    try {
                        NetworkUtils2.executeGet(4096, url, false, false);
                    } catch (Throwable ignored) {
                        // a tracker that fails is not retried
                    }
                }
            }
        });
    }

    /** Impression tracking: only the first impression (count 1) is reported unless repeat is set. */
    public static void sendImpressionTrackUrls(List<String> urls, Context context, boolean repeat, int count) {
        if (repeat || count <= 1) {
            sendTrackUrls(urls, context);
        }
    }
}
