/*
 * Draws a 2dp bar along the bottom of a row of tabs, under the child at selectedIndex and shifted
 * toward the next tab by positionOffset. initPaint enables drawing and sets the fill color, and
 * onDraw places the bar on every draw.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class TabLinearLayout extends LinearLayout {
    /**
     * When a handler is set here, PatchProxy takes over the patched methods and their bodies are
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint indicatorPaint;
    private float positionOffset;
    private int selectedIndex;

    public TabLinearLayout(Context context) {
        super(context);
        initPaint();
    }

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13151, new Class[0], Void.TYPE);
            return;
        }
        // ViewGroups skip onDraw by default; without this the indicator would never appear.
        setWillNotDraw(false);
        this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorPaint.setColor(ContextCompat.getColor(getContext(), AppResources.Color2.tabIndicator));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 13152, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 13152, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The bar's top edge, 2dp above the bottom after conversion to pixels.
        int top = getHeight() - ((int) ViewUtils.dipToPx(getContext(), 2.0f));
        // If selectedIndex does not point to an existing child, getChildAt returns null and no bar
        // is drawn.
        View currentTextView = getChildAt(this.selectedIndex);
        if (currentTextView == null) {
            return;
        }
        int currentLeft = currentTextView.getLeft();
        if (getChildAt(0) != null && getChildAt(1) != null) {
            // The step is the distance between the first two children, so tabs are treated as
            // evenly spaced and at least two children are needed. Example: children at 0 and 200,
            // selectedIndex 1, offset 0.5 gives left = 200 + 100 = 300, and the bar is as wide as
            // the selected child.
            int left = (int) (((float) currentLeft) + (this.positionOffset * ((float) (getChildAt(1).getLeft() - getChildAt(0).getLeft()))));
            canvas.drawRect((float) left, (float) top, (float) (currentTextView.getWidth() + left), (float) getHeight(), this.indicatorPaint);
        }
    }
}
