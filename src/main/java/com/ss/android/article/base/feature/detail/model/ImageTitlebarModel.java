package com.ss.android.article.base.feature.detail.model;

import com.ss.android.ad.model.BaseAd;

/**
 * The ad shown in the title bar of a picture group.
 */
public class ImageTitlebarModel extends BaseAd {
}
