/*
 * ImageSpan whose resource-id constructors give the superclass the application context instead of
 * the one passed in, such as an Activity; the Drawable constructor passes through unchanged.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ContextImageSpan extends ImageSpan {
    public ContextImageSpan(Context context, int resourceId) {
        super(context.getApplicationContext(), resourceId);
    }

    public ContextImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context.getApplicationContext(), resourceId, verticalAlignment);
    }

    public ContextImageSpan(Drawable d) {
        super(d);
    }
}
