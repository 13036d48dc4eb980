/*
 * RelativeLayout that forces itself, and the measurement its children see, into a square whose
 * side is the width it is offered.
 */
package com.ss.android.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 20793, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},
                    this, changeQuickRedirect, false, 20793, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With a zero minimum, getDefaultSize returns the spec's size for EXACTLY and AT_MOST and
        // 0 for UNSPECIFIED, so an unspecified width gives a 0 by 0 square. The height set here is
        // provisional, since super.onMeasure measures again with exact specs and sets the final
        // size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // the height follows the measured width so the layout is square
        int childWidthSize = getMeasuredWidth();
        // Children are measured in a width-by-width square,
        // e.g. 360 by 360 for a measured width of 360.
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
    }
}
