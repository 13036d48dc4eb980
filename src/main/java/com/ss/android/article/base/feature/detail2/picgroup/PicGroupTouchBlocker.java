package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that blocks touches on its view.
 */
public class PicGroupTouchBlocker implements View.OnTouchListener {
    final PicGroupDetailFragment picGroup;

    PicGroupTouchBlocker(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    // Consumes every touch so it does not reach the views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
