/*
 * A RelativeLayout that keeps the width-to-height ratio declared in its layout attributes, using
 * the same two-step scheme as the image view. The constructors that take attributes parse a
 * RatioConfig, and onMeasure rewrites the specs through RatioHelper.applyRatio before
 * RelativeLayout measures itself and its children.
 */
package com.ss.android.lockscreen.views.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect sPatchRedirect;
    private RatioHelper.RatioConfig ratioConfig;

    /**
     * No attributes means a null config, so measuring is unchanged.
     */
    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioConfig = RatioHelper.parseRatioConfig(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioConfig = RatioHelper.parseRatioConfig(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, sPatchRedirect, false, 17819, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, sPatchRedirect, false, 17819, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Pair<Integer, Integer> pair = RatioHelper.applyRatio(ratioConfig, widthMeasureSpec, heightMeasureSpec);
            // Children are measured against the adjusted specs, so a ratio-derived EXACTLY size
            // also bounds them.
            super.onMeasure(pair.first, pair.second);
        }
    }
}
