package com.ss.android.article.base.feature.detail.model;

/**
 * The "image_recom" unit of an article's ad data; the picture group shows it as its last page.
 */
public class ImageRecomModel extends ImageRecomAd {
}
