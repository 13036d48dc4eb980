/*
 * Draws a row of page dots for a ViewPager, one per adapter page, and fills the current page's dot
 * with the select color and alpha. setViewPager registers this view as the page-change listener
 * and sets the count. onMeasure sizes the view from the count, radius, border and space, and
 * computeDots then places the dot centers that onDraw paints. onPageSelected moves the highlight
 * and notifies an optional PageSelectListener. XML attributes set the sizes, colors and alphas,
 * with defaults when they are absent.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Padding added around each dot's radius, used for dot spacing and the view's width; it is
     * also set as the paint's stroke width.
     */
    private int borderWidth;
    private int count;
    private Paint dotPaint;
    private List<Dot> dots;
    private int normalAlpha;
    private int normalColor;
    private PageSelectListener pageSelectListener;
    private int radius;
    private int selectAlpha;
    private int selectColor;
    /**
     * Index of the highlighted dot, starting at 0. It is not range-checked, so a value outside
     * 0..count-1 highlights no dot.
     */
    private int selectPosition = 0;
    private int space;
    private ViewPager viewPager;

    public interface PageSelectListener {
        void onSelect(int i);
    }

    /**
     * Center of one dot in view coordinates, filled in by computeDots.
     */
    private class Dot {
        public float x;
        public float y;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * This constructor skips readAttributes, so radius, borderWidth, space, colors and alphas stay
     * 0 until a setter changes them.
     */
    public CircleIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // readAttributes must run before initPaint so the paint starts with the XML normal color
        // and border width.
        readAttributes(context, attributeSet);
        initPaint();
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13062, new Class[0], Void.TYPE);
            return;
        }
        this.dotPaint = new Paint();
        this.dotPaint.setDither(true);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.dotPaint.setColor(this.normalColor);
        this.dotPaint.setStrokeWidth((float) this.borderWidth);
        this.dots = new ArrayList<>();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeRedirect, false, 13063, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeRedirect, false, 13063, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Defaults for missing attributes are radius 6 px, border 2 px, space 6 px, select color
        // -1 (ARGB 0xFFFFFFFF, white), normal color -7829368 (0xFF888888, gray) and alpha 255 for
        // both alphas.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleIndicatorView);
        this.radius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorRadius, 6);
        this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorBorderWidth, 2);
        this.space = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorSpace, 6);
        this.selectColor = obtainStyledAttributes.getColor(R.styleable.CircleIndicatorView_indicatorSelectColor, -1);
        this.normalColor = obtainStyledAttributes.getColor(R.styleable.CircleIndicatorView_indicatorColor, -7829368);
        this.selectAlpha = obtainStyledAttributes.getInteger(R.styleable.CircleIndicatorView_indicatorSelectAlpha, 255);
        // An alpha outside 0..255 is reset to 255; for example, 300 or -5 becomes fully opaque.
        if (this.selectAlpha > 255 || this.selectAlpha < 0) {
            this.selectAlpha = 255;
        }
        this.normalAlpha = obtainStyledAttributes.getInteger(R.styleable.CircleIndicatorView_indicatorAlpha, 255);
        if (this.normalAlpha > 255 || this.normalAlpha < 0) {
            this.normalAlpha = 255;
        }
        // The TypedArray goes back to the pool here and must not be read afterwards.
        obtainStyledAttributes.recycle();
    }

    private void computeDots() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13064, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13064, new Class[0], Void.TYPE);
            return;
        }
        // Clearing first keeps the list at exactly count dots after each measure pass, even when
        // the count drops.
        this.dots.clear();
        float x = 0.0f;
        for (int i = 0; i < this.count; i++) {
            Dot dot = new Dot();
            // Each center steps by one dot's full width plus the gap. With radius 6, border 2 and
            // space 6, the x values are 8, 30 and 52. y is half the measured height by integer
            // division, so a height of 25 gives 12.
            if (i == 0) {
                x = (float) (this.radius + this.borderWidth);
            } else {
                x += (float) (((this.radius + this.borderWidth) * 2) + this.space);
            }
            dot.x = x;
            dot.y = (float) (getMeasuredHeight() / 2);
            this.dots.add(dot);
        }
    }

    private void detachViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13075, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13075, new Class[0], Void.TYPE);
        } else if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager = null;
        }
    }

    /**
     * The count changes only through setViewPager, the only caller of this private method.
     */
    private void setCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeRedirect, false, 13067, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeRedirect, false, 13067, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.count = count;
        // Asks for a new measure, since the width and the dot positions (computeDots) come from
        // onMeasure.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, 13066, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, 13066, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The paint is reset for each dot because the selected dot and the others differ in color
        // and alpha. setAlpha comes after setColor and overrides the alpha that the color carries.
        for (int i = 0; i < this.dots.size(); i++) {
            Dot dot = this.dots.get(i);
            float x = dot.x;
            float y = dot.y;
            if (this.selectPosition == i) {
                this.dotPaint.setStyle(Paint.Style.FILL);
                this.dotPaint.setColor(this.selectColor);
                this.dotPaint.setAlpha(this.selectAlpha);
            } else {
                this.dotPaint.setColor(this.normalColor);
                this.dotPaint.setStyle(Paint.Style.FILL);
                this.dotPaint.setAlpha(this.normalAlpha);
            }
            // Only the radius is painted, with FILL style; borderWidth adds spacing but draws no
            // ring.
            canvas.drawCircle(x, y, (float) this.radius, this.dotPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeRedirect, false, 13065, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeRedirect, false, 13065, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The width is count dot widths plus count-1 gaps, and the parent's measure specs are
        // ignored. For example, count 3, radius 6, border 2 and space 6 give 3*16 + 2*6 = 60 px
        // wide and 2*6 + 2*6 = 24 px high.
        setMeasuredDimension((((this.radius + this.borderWidth) * 2) * this.count) + ((this.count - 1) * this.space), (this.radius * 2) + (this.space * 2));
        // Dot centers depend on the measured height, so they are recomputed right after
        // setMeasuredDimension.
        computeDots();
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 13076, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 13076, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The listener hears the new position before the highlight moves and the view redraws.
        if (this.pageSelectListener != null) {
            this.pageSelectListener.onSelect(position);
        }
        this.selectPosition = position;
        invalidate();
    }

    /**
     * No relayout is requested, so the view size and the dot centers pick up the new width only on
     * the next measure pass.
     */
    public void setBorderWidth(int borderWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(borderWidth)}, this, changeRedirect, false, 13068, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderWidth)}, this, changeRedirect, false, 13068, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.borderWidth = borderWidth;
        this.dotPaint.setStrokeWidth((float) this.borderWidth);
    }

    /**
     * The color set on the paint here is overwritten for each dot in onDraw, so the stored field
     * is what takes effect.
     */
    public void setDotNormalColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeRedirect, false, 13070, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeRedirect, false, 13070, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.normalColor = color;
        this.dotPaint.setColor(this.normalColor);
        invalidate();
    }

    public void setOnPageSelectedListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    /**
     * This only redraws, so the dot positions and view size from onMeasure keep the old radius
     * until the next layout pass.
     */
    public void setRadius(int radius) {
        if (PatchProxy.isSupport(new Object[]{new Integer(radius)}, this, changeRedirect, false, 13072, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(radius)}, this, changeRedirect, false, 13072, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.radius = radius;
        invalidate();
    }

    public void setSelectColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeRedirect, false, 13069, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeRedirect, false, 13069, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectColor = color;
        invalidate();
    }

    /**
     * Moves the highlight without calling the PageSelectListener, unlike onPageSelected.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 13071, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 13071, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectPosition = position;
        invalidate();
    }

    /**
     * As with setRadius, the new gap reaches the dot positions and the width only after the next
     * measure pass.
     */
    public void setSpace(int space) {
        if (PatchProxy.isSupport(new Object[]{new Integer(space)}, this, changeRedirect, false, 13073, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(space)}, this, changeRedirect, false, 13073, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.space = space;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager2) {
        if (PatchProxy.isSupport(new Object[]{viewPager2}, this, changeRedirect, false, 13074, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewPager2}, this, changeRedirect, false, 13074, new Class[]{ViewPager.class}, Void.TYPE);
            return;
        }
        // Any earlier pager is unhooked first, so this view never listens to two pagers; passing
        // null only detaches and keeps the old count.
        detachViewPager();
        if (viewPager2 != null) {
            this.viewPager = viewPager2;
            this.viewPager.addOnPageChangeListener(this);
            // The pager must already have an adapter. Later changes to its page count are not
            // tracked until setViewPager is called again.
            setCount(this.viewPager.getAdapter().getCount());
        }
    }
}
