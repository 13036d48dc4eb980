package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small text button with an optional icon left of its text (duration labels, ad and action
 * buttons). The setters taking a boolean ask for a new layout pass when it is true; otherwise
 * only a redraw follows.
 */
public class DrawableButton extends TextView {

    public DrawableButton(Context context) {
        this(context, null);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null) {
            setGravity(Gravity.CENTER);
            setSingleLine(true);
        }
        setClickable(true);
    }

    private void update(boolean relayout) {
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }

    public void setText(CharSequence text, boolean relayout) {
        setText(text);
        update(relayout);
    }

    public void setLabelText(CharSequence text, boolean relayout) {
        setText(text, relayout);
    }

    public void setTextColor(ColorStateList colors, boolean relayout) {
        if (colors != null) {
            setTextColor(colors);
        }
        update(relayout);
    }

    public void setTextColorList(ColorStateList colors, boolean relayout) {
        setTextColor(colors, relayout);
    }

    /** size in dp. */
    public void setTextSize(int size, boolean relayout) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        update(relayout);
    }

    public void setGravity(int gravity, boolean relayout) {
        setGravity(gravity);
        update(relayout);
    }

    public void setDrawableGravity(int gravity, boolean relayout) {
        setGravity(gravity, relayout);
    }

    public void setMinWidth(int minWidth, boolean relayout) {
        setMinWidth(minWidth);
        update(relayout);
    }

    /** The width the button keeps when it holds no text. */
    public void setDimension(int minWidth, boolean relayout) {
        setMinWidth(minWidth, relayout);
    }

    /** The icon left of the text; null removes it. */
    public void setDrawable(Drawable drawable, boolean relayout) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        update(relayout);
    }

    public void setDrawableLeft(Drawable drawable, boolean relayout) {
        setDrawable(drawable, relayout);
    }

    public void setIcon(Drawable drawable, boolean relayout) {
        setDrawable(drawable, relayout);
    }

    public void setIconDrawable(Drawable drawable, boolean relayout) {
        setDrawable(drawable, relayout);
    }

    /**
     * Icon styles of IconConstants: VIDEO_NO_DURATION shows the icon alone, so no gap is kept for
     * a text; VIDEO_DEFAULT keeps a 4 dp gap before the duration.
     */
    public void setIconStyle(int style, boolean relayout) {
        int gap = style == 1 ? 0 : (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        setCompoundDrawablePadding(gap);
        update(relayout);
    }

    /**
     * Label styles of FeedConstants: a duration label (1) is centred, the default label (0) sits
     * left after its icon.
     */
    public void setLabelStyle(int style, boolean relayout) {
        setGravity(style == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        update(relayout);
    }
}
