/*
 * Feed variant of the ad button that keeps all base behaviour, including feed style, and only
 * swaps in the feed layout inflated during construction.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.article.base.AppResources;

public class AdButtonFeedLayout extends AdButtonLayout {

    public AdButtonFeedLayout(Context context) {
        super(context);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public int getInflateLayoutId() {
        return AppResources.Layout2.feedLayout;
    }
}
