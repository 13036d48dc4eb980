package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

/** Told by SSCdnTachometerTask when a CDN speed measurement has ended. */
public interface ISSCdnTachometerCallback {
    void onTachometerFinish(boolean success);
}
