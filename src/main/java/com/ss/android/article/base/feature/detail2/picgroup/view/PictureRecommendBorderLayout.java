package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The border beside the picture group's full-image ad page (picture_detail_ad_item); the gallery
 * shows it when related pictures exist and a tap on it goes one page back.
 */
public class PictureRecommendBorderLayout extends LinearLayout {
    public PictureRecommendBorderLayout(Context context) {
        super(context);
    }

    public PictureRecommendBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
