package com.ss.android.lockscreen.wrapper.guide;

import com.bytedance.common.utility.HashUtils;
import com.ss.android.article.base.feature.app.api.ApiUrls;

/**
 * Builds the play URL that the guide video's player asks for a video id: the signed video/play
 * path the app's own player uses (version 1, mp4), ".../1/user/ts/sign/mp4/vid".
 */
public class VideoUrlBuilder {

    public String buildPlayUrl(String videoId) {
        String user = "YOUR_VIDEO_USER";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the MD5 of the key/value pairs sorted by key, followed by the secret.
        String sign = HashUtils.md5String("ts" + time + "user" + user + "version1" + "video" + videoId + "vtypemp4"
                + "YOUR_PLAY_URL_SIGN_SECRET");
        return ApiUrls.videoPlay + "1/" + user + "/" + time + "/" + sign + "/mp4/" + videoId;
    }
}
