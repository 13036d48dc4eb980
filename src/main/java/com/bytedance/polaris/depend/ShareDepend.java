/*
 * Share channels that rewards pages can use, for WeChat (link or image, to a chat or the timeline)
 * and QQ (a friend or Zone). Each share call carries a ShareModel, whose transaction ties the
 * result to its request, and a ShareCallback for the outcome. The install checks let callers test
 * a channel before sharing.
 */
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.polaris.browser.bridge.share.ShareCallback;
import com.bytedance.polaris.model.ShareModel;

/**
 * Share channels the host app offers to the rewards pages.
 */
public interface ShareDepend {
    boolean isWeChatInstalled(Context context);

    boolean registerWeChatApi(Context context);

    void shareToWeChat(String title, String description, String webpageUrl, byte[] thumbData, String text, boolean toTimeline, ShareModel model, ShareCallback callback);

    void shareImageToWeChat(boolean toTimeline, String path, String description, ShareModel model, ShareCallback callback);

    void shareToQQ(boolean shareToZone, String targetUrl, String description, String imageUrl, String pageUrl, String title, ShareModel model, Activity activity, ShareCallback callback);

    boolean isQQInstalled(Context context);

    void shareToQQWithType(boolean shareToZone, String targetUrl, String description, String imageUrl, String pageUrl, String title, ShareModel model, Activity activity, ShareCallback callback);
}
