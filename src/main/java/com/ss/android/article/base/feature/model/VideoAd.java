/*
 * Video feed ad: extractFields runs FeedAd's parsing, then reads the rating, download count, app
 * size, subtype, a second copy of the title and the preload flag, and hands the video_info object
 * to parseVideoInfo for size, duration, id and cover URL. Validity comes from FeedAd, so only type
 * 1 passes.
 */
package com.ss.android.article.base.feature.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class VideoAd extends FeedAd {

    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public String videoId;
    public String coverUrl;
    public String appSize;
    /**
     * The -1 default lasts only until extractFields, where optInt gives 0 for a missing rate.
     */
    public int rate = -1;
    public String downloadCount;
    public int displaySubtype;
    public int preloadWeb;
    public String title2;
    public JSONObject videoInfo;

    public VideoAd(int displayType) {
        super(displayType);
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10532, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10532, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        super.extractFields(jsonObject);

        // Precondition: jsonObject must be non-null, since these reads call it directly after the
        // super call.
        this.rate = jsonObject.optInt("rate");
        this.downloadCount = jsonObject.optString("download_count");
        this.appSize = jsonObject.optString("app_size");
        this.displaySubtype = jsonObject.optInt("display_subtype");
        this.videoInfo = jsonObject.optJSONObject("video_info");
        // Reads the same title key that FeedAd stores in title.
        this.title2 = jsonObject.optString("title");
        this.preloadWeb = jsonObject.optInt("preload_web");

        // Video fields keep their previous values when video_info is absent.
        if (videoInfo != null) {
            parseVideoInfo();
        }
    }

    /**
     * Missing keys give 0 for the sizes and duration and empty strings for the id and cover URL.
     */
    private void parseVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10533, new Class[0], Void.TYPE);
            return;
        }

        try {
            videoWidth = videoInfo.optInt("width");
            videoHeight = videoInfo.optInt("height");
            videoDuration = videoInfo.optInt("video_duration");
            videoId = videoInfo.optString("video_id");
            coverUrl = videoInfo.optString("cover_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
