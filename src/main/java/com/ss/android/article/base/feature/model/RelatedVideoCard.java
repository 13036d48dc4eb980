package com.ss.android.article.base.feature.model;

import com.ss.android.article.base.feature.detail.model.RelatedVideoAd;

/**
 * One card of the related videos under a video detail: type 0 a video, 1 a subject or album
 * (footer), 2 another video card, 3 a text-link ad and 4 a video ad (header).
 */
public class RelatedVideoCard {
    public final int cardType;
    public Article card;
    public RelatedVideoAd header;
    public ArticleSummary footer;
    public String subtitle;
    public String cellKey;
    /** Set once the card's ad show has been logged. */
    public boolean shown;

    public RelatedVideoCard(int cardType) {
        this.cardType = cardType;
    }
}
