package com.ss.android.article.base.feature.detail.model;

/**
 * The ad that heads a related-video card: a form ad whose model type is the card's type (3 a
 * text-link ad, 4 a video ad).
 */
public class RelatedVideoAd extends FormAdModel {
    public RelatedVideoAd(int modelType) {
        super(modelType);
    }
}
