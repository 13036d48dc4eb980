/*
 * Supplies the video engine with a playback URL for one video. getUrl passes the video id, source
 * tag, definition and timestamp, plus two values read from an optional article, to
 * VideoUrlDepend.urlWithVideoId. The fields are set only in the constructors, and getUrl rebuilds
 * the URL on every call.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.VideoUrlDepend;
import com.ss.ttvideoengine.VideoUrlSource;

public class VideoUrlProvider implements VideoUrlSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Article article;
    private String sourceTag;
    private String videoId;
    private long timestamp;
    /**
     * Defaults to 1, and the four-argument constructor also passes 1.
     */
    private int definition = 1;

    public VideoUrlProvider(String videoId, Article article, String resolution, long timestamp) {
        // The resolution argument is stored as sourceTag, and definition is fixed at 1.
        this(videoId, article, resolution, 1, timestamp);

    }

    public VideoUrlProvider(String videoId, Article article, String sourceTag, int definition, long timestamp) {
        this.videoId = videoId;
        this.article = article;
        this.sourceTag = sourceTag;
        this.timestamp = timestamp;
        this.definition = definition;
    }


    @Override
    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23191, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23191, new Class[0], String.class);
        }
        // Without an article, both the level and the item id fall back to 0. The final argument
        // passed is null.
        return VideoUrlDepend.urlWithVideoId(
                article != null ? article.getFlag10000Level() : 0, videoId, article != null ? article.mItemId : 0, sourceTag, definition, timestamp, null);
    }
}
