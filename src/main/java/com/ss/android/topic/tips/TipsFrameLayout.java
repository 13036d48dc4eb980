/*
 * Marker FrameLayout that the tips code checks for to recognize an anchor's wrapper.
 */
package com.ss.android.topic.tips;

import android.content.Context;
import android.widget.FrameLayout;

public class TipsFrameLayout extends FrameLayout {
    public TipsFrameLayout(Context context) {
        super(context);
    }
}
