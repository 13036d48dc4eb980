package com.ss.android.article.base.feature.detail.model;

import com.ss.android.article.base.feature.model.VideoAd;

/**
 * The ad that heads a related-video card.
 */
public class RelatedVideoAd extends VideoAd {
    public RelatedVideoAd(int displayType) {
        super(displayType);
    }
}
