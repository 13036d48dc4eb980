/*
 * Replaces im.quar.autolayout.utils.AutoUtils (autolayout, which no registry serves).
 * scaleValue turns a design value into screen pixels. auto rescales a view that was laid out in
 * dp (its size, margins and padding) to the design scale, that is by scale / density.
 */
package im.quar.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import im.quar.autolayout.config.AutoLayoutConfig;

public final class AutoUtils {
    private AutoUtils() {
    }

    public static int scaleValue(int designValue) {
        return Math.round(designValue * AutoLayoutConfig.getScale());
    }

    public static void auto(View view) {
        if (view == null) {
            return;
        }
        float ratio = AutoLayoutConfig.getScale() / AutoLayoutConfig.getDensity();
        if (ratio == 1.0f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * ratio);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * ratio);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * ratio), Math.round(margins.topMargin * ratio),
                        Math.round(margins.rightMargin * ratio), Math.round(margins.bottomMargin * ratio));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * ratio), Math.round(view.getPaddingTop() * ratio),
                Math.round(view.getPaddingRight() * ratio), Math.round(view.getPaddingBottom() * ratio));
    }
}
