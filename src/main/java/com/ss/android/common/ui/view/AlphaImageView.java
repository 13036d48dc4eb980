/*
 * Recomputes the view's alpha from its pressed and enabled flags on every drawable state change,
 * so the dimming follows touches and setEnabled calls with no other hook.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that turns half transparent while pressed or disabled.
 */
public class AlphaImageView extends ImageView {
    private static final float DIMMED_ALPHA = 0.5f;

    public AlphaImageView(Context context) {
        this(context, null);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // super runs first so the flags are current; pressed or disabled gives 0.5, otherwise 1.0.
        setAlpha(isPressed() || !isEnabled() ? DIMMED_ALPHA : 1.0f);
    }
}
