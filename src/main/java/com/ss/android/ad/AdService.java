/*
 * Declares the ad operations the app calls: availability, readiness and blocking checks, event
 * logging that returns a long, preloading a URL list, and reads of extras, last ad time and
 * session.
 */
package com.ss.android.ad;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告相关的能力接口
 */
public interface AdService {

    boolean isAdAvailable(Context context, String tag, String label);

    boolean isAdReady();

    boolean canOpenAd(Context context, String tag, String label);

    boolean isAdBlocked(String label);

    public long logAdEvent(String tag, String label, Context context, boolean deepClick,
                           boolean openUrlDirectInWebView, boolean overrideUrlLoadingForOpenApp, boolean canOpenUrl,
                           JSONObject extraDataDirect);

    void preloadAds(List<String> urls, Context context);

    String getAdExtra(String key);

    long getLastAdTime();

    String getAdSession();

}
