/*
 * Lays child views out left to right in rows and starts a new row when the next child would pass
 * the right padding edge. addTag builds rounded, bordered text tags, and applyTheme colours them
 * for day or night mode. onMeasure and onLayout walk the children with the same wrap rule and skip
 * GONE children, so the height measured matches the rows that get placed. Both passes read the two
 * spacing fields, and each setter asks for a new layout.
 */
package com.ss.android.article.base.feature.detail2.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;

/**
 * Lays tags (small bordered texts, such as the concerns of a question) out in rows, wrapping to a
 * new row when one is full; the spacing between tags and rows is set by the caller.
 */
public class TagLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
        requestLayout();
    }

    /** Adds a tag showing the text; a click on it goes to the listener. */
    public TextView addTag(String text, View.OnClickListener listener) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The padding is 8dp across and 4dp down, turned into pixels; at density 2.0 that gives
        // 16px and 8px.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tag.setPadding(h, v, h, v);
        tag.setOnClickListener(listener);
        addView(tag);
        applyTheme(tag, AppData.getInstance().isNightModeToggled());
        return tag;
    }

    /** Recolours the tags for the current day or night mode. */
    public void refreshTheme() {
        boolean night = AppData.getInstance().isNightModeToggled();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView children are recoloured; any other child view is left as it is.
            if (child instanceof TextView) {
                applyTheme((TextView) child, night);
            }
        }
    }

    private void applyTheme(TextView tag, boolean night) {
        tag.setTextColor(getResources().getColor(night ? R.color.tag_text_night : R.color.tag_text));
        // Each call makes a new border drawable with 4dp rounded corners and a 1px stroke in the
        // border colour for the mode.
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        border.setStroke(1, getResources().getColor(night ? R.color.tag_border_night : R.color.tag_border));
        tag.setBackgroundDrawable(border);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for content inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row wraps only once it already holds a child (x > 0), so a child wider than
            // maxWidth gets its own row and no empty row is left before it. For example, with
            // maxWidth 100, spacing 10 and widths 40, 40, 30, x goes to 50 and then 100, and the
            // third child wraps because 100 + 30 > 100.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + this.verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + this.horizontalSpacing;
            // x includes the trailing spacing, so it is taken off here: one child 40 wide with
            // spacing 10 gives x = 50 and widest = 40.
            widest = Math.max(widest, x - this.horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The loop adds a row's height only when it wraps, so the last row is added here; with no
        // visible children the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize takes an EXACTLY size as given and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The wrap test is the one onMeasure uses, shifted by the left padding, because x
            // starts at getPaddingLeft() and not at 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + this.verticalSpacing;
                rowHeight = 0;
            }
            // Rows are top-aligned, so a shorter tag sits at the top of its row and is not
            // centred.
            child.layout(x, y, x + w, y + h);
            x += w + this.horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
