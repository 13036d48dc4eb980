package com.ss.android.article.base.feature.detail.model;

/**
 * The ad page at the end of a picture group: a detail action ad (type "web", "action", "app";
 * display_type 0 shows it as a full image), which the gallery's ad card binds as DetailActionModel.
 */
public class ImageRecomAd extends DetailActionModel {
}
