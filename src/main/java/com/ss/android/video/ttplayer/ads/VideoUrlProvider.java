/*
 * Adapts an ad model to the video engine's url source: getUrl asks VideoUrlDepend for a url keyed
 * by the ad's video id and ad id. When no ad model was given, it yields an empty string.
 */
package com.ss.android.video.ttplayer.ads;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.video.VideoUrlDepend;
import com.ss.ttvideoengine.VideoUrlSource;

/**
 * Supplies the video engine with a video url built from the ad's video id.
 */
public class VideoUrlProvider implements VideoUrlSource {
    public static ChangeQuickRedirect patchRedirect;
    private AdModel2 adModel;
    public VideoUrlProvider(AdModel2 adModel){
        this.adModel = adModel;
    }

    @Override
    public String getUrl() {
        // The other arguments are fixed, so the url varies only with videoId and adId.
        return  (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23230, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23230, new Class[0], String.class) : (this.adModel != null) ? VideoUrlDepend.urlWithVideoId(0, this.adModel.videoInfo.videoId, 0, null, 1, this.adModel.adId, null) : "";
    }
}
