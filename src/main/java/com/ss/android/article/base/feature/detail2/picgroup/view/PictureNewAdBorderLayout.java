package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The border of the picture group's ad card (picture_detail_ad_view); the gallery
 * shows it when related pictures exist and a tap on it goes one page back.
 */
public class PictureNewAdBorderLayout extends LinearLayout {
    public PictureNewAdBorderLayout(Context context) {
        super(context);
    }

    public PictureNewAdBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
