package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.app.permission.PermissionCallback;

import org.json.JSONObject;

/**
 * Storage permission for downloading the video's third-party app: once granted, the download is
 * logged (from the player or from the subscribe banner) and handed to the ad service.
 */
public class VideoDownloadPermissionCallback extends PermissionCallback {
    final VideoDetailFragment fragment;
    final boolean autoJump;
    final JSONObject extra;

    VideoDownloadPermissionCallback(VideoDetailFragment fragment, boolean autoJump, JSONObject extra) {
        this.fragment = fragment;
        this.autoJump = autoJump;
        this.extra = extra;
    }

    @Override
    public void onAllGranted() {
        if (fragment.thirdPartnerData == null) {
            return;
        }
        fragment.logBannerEvent(autoJump ? "player_click_download" : "subscribe_click_download");
        AdServiceProxy.getInstance().logAdEvent(fragment.thirdPartnerData.androidDownloadUrl,
                fragment.thirdPartnerData.packageName, fragment.getContext(), true, true, true, false, extra);
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}
