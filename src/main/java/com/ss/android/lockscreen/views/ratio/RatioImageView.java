/*
 * An ImageView whose measured size follows the ratio attributes in its layout XML. The two
 * constructors that receive an AttributeSet parse a RatioConfig once. onMeasure passes that config
 * to RatioHelper.applyRatio on every measure pass and hands the adjusted specs to ImageView's own
 * measuring.
 */
package com.ss.android.lockscreen.views.ratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioImageView extends ImageView {
    public static ChangeQuickRedirect sPatchRedirect;
    private RatioHelper.RatioConfig ratioConfig;

    /**
     * Built from code without attributes, the config stays null and the view measures like a plain
     * ImageView.
     */
    public RatioImageView(Context context) {
        super(context);
    }

    @SuppressLint("CustomViewStyleable")
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioConfig = RatioHelper.parseRatioConfig(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioConfig = RatioHelper.parseRatioConfig(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a patch is registered for this call, it runs in place of the ratio logic and
        // super.onMeasure is not called here.
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, sPatchRedirect, false, 17816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, sPatchRedirect, false, 17816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Pair<Integer, Integer> newSpec = RatioHelper.applyRatio(ratioConfig, widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(newSpec.first, newSpec.second);
        }
    }
}
