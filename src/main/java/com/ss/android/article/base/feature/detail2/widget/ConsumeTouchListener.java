/*
 * Swallows every touch on the view it is attached to, so nothing reaches that view's own touch or
 * click handling; the stored catalog view is never read.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
    final SerialCatalogView catalogView;

    ConsumeTouchListener(SerialCatalogView view) {
        this.catalogView = view;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
