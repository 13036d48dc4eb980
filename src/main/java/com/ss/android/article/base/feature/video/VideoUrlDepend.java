package com.ss.android.article.base.feature.video;

import android.text.TextUtils;

import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.util.UrlBuilder;

import java.util.Map;

/**
 * Builds the play-info url that the video engine asks for a video id (see VideoUrlProvider).
 */
public class VideoUrlDepend {
    private VideoUrlDepend() {
    }

    /**
     * @param level       the article's play level (0 when unknown)
     * @param videoId     the video to play
     * @param itemId      the article's item id (0 for an ad)
     * @param category    the list the video is played from, or null
     * @param playType    1 click/ad, 2 live, 3 chat (GetPlayUrlThread.PLAYER_TYPE_*), or the clarity asked for
     * @param adIdOrTime  the ad id for an ad video, else the request time stamp
     * @param extraParams more query parameters, or null
     */
    public static String urlWithVideoId(int level, String videoId, long itemId, String category, int playType,
                                        long adIdOrTime, Map<String, String> extraParams) {
        UrlBuilder builder = new UrlBuilder(ApiUrls.videoPlay + videoId);
        builder.addParam("sp", level);
        builder.addParam("item_id", itemId);
        if (!TextUtils.isEmpty(category)) {
            builder.addParam("category", category);
        }
        builder.addParam("play_type", playType);
        builder.addParam(itemId == 0 ? "ad_id" : "ts", adIdOrTime);
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
