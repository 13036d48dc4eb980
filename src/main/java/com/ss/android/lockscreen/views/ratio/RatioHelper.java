/*
 * Makes views keep a width-to-height ratio declared in their layout attributes. parseRatioConfig
 * reads the ratio strings once, at construction, into a RatioConfig. applyRatio runs on every
 * measure pass and replaces one measure spec with an exact size derived from the other. Both
 * methods instead return a patch's result when PatchProxy.isSupport reports one.
 */
package com.ss.android.lockscreen.views.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.ResourceIds;

public class RatioHelper {
    public static ChangeQuickRedirect sPatchRedirect;

    public static Pair<Integer, Integer> applyRatio(RatioConfig config, int widthSpec, int heightSpec) {
        if (PatchProxy.isSupport(new Object[]{config, new Integer(widthSpec), new Integer(heightSpec)}, null, sPatchRedirect, true, 17818, new Class[]{RatioConfig.class, Integer.TYPE, Integer.TYPE}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{config, new Integer(widthSpec), new Integer(heightSpec)}, null, sPatchRedirect, true, 17818, new Class[]{RatioConfig.class, Integer.TYPE, Integer.TYPE}, Pair.class);
        }
        // Null comes from parseRatioConfig when either ratio attribute is missing, and the specs
        // then pass through unchanged.
        if (config == null) {
            return new Pair<Integer, Integer>(widthSpec, heightSpec);
        }

        float ratio = (float) config.width / (float) config.height;
        // Mode 0 derives the width from the height, mode 1 derives the height from the width.
        if (config.ratioMode == 0) {
            // Only the size is read, so the source spec's mode is ignored. With 16:9 and a height
            // of 900, the width becomes round(1.778 × 900) = 1600, marked EXACTLY.
            int height = View.MeasureSpec.getSize(heightSpec);
            int width = Math.round(ratio * height);
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        } else if (config.ratioMode == 1) {
            int width = View.MeasureSpec.getSize(widthSpec);
            // With 16:9 and a width of 1600 this gives 900. Any mode besides 0 and 1 changes
            // neither spec.
            int height = Math.round(width / ratio);
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }

        return new Pair<Integer, Integer>(widthSpec, heightSpec);
    }

    public static RatioConfig parseRatioConfig(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, null, sPatchRedirect, true, 17817, new Class[]{Context.class, AttributeSet.class}, RatioConfig.class)) {
            return (RatioConfig) PatchProxy.accessDispatch(new Object[]{context, attrs}, null, sPatchRedirect, true, 17817, new Class[]{Context.class, AttributeSet.class}, RatioConfig.class);
        }
        // Values arrive as strings, so text that is not an integer makes Integer.parseInt throw
        // NumberFormatException below.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.ratioAttrs);
        String rawWidth = array.getString(ResourceIds.StyleableAttrs.ratioWidthIndex);
        String rawHeight = array.getString(ResourceIds.StyleableAttrs.ratioHeightIndex);
        String rawMode = array.getString(ResourceIds.StyleableAttrs.ratioModeIndex);

        if (rawWidth == null || rawHeight == null) {
            array.recycle();
            return null;
        }

        RatioConfig config = new RatioConfig();
        config.width = Integer.parseInt(rawWidth);
        config.height = Integer.parseInt(rawHeight);
        // Without a mode attribute the default of 0, which derives the width from the height,
        // stays.
        if (rawMode != null) {
            config.ratioMode = Integer.parseInt(rawMode);
        }

        array.recycle();
        return config;
    }

    /**
     * Its private fields are read and written only by the enclosing class.
     */
    public static class RatioConfig {
        private int ratioMode;
        private int height;
        private int width;

        public RatioConfig() {
            ratioMode = 0;
        }
    }
}
