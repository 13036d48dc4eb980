// Replaces com.bytedance.common.utility.UIUtils of the maker's utility library (not served by any
// registry): the called members only, handing on to ViewUtils, which does the work.
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UIUtils {
    /** Result of a text measure: the text to show and its width in pixels. */
    public static class EllipsisMeasureResult {
        public String text;
        public int width;
    }

    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();

    public static void setViewVisibility(View view, int visibility) {
        ViewUtils.setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return ViewUtils.isViewVisible(view);
    }

    public static void setText(TextView view, CharSequence text) {
        ViewUtils.setText(view, text);
    }

    public static void setViewBackground(View view, Drawable drawable) {
        ViewUtils.setViewBackground(view, drawable);
    }

    public static void setViewBackground(View view, int resId) {
        ViewUtils.setViewBackground(view, resId);
    }

    public static void setBackgroundResource(View view, int resId) {
        ViewUtils.setViewBackground(view, resId);
    }

    public static void updateLayout(View view, int width, int height) {
        ViewUtils.updateLayout(view, width, height);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        ViewUtils.updateLayoutMargin(view, left, top, right, bottom);
    }

    public static float dip2Px(Context context, float dp) {
        return ViewUtils.dip2Px(context, dp);
    }

    public static float dipToPixel(Context context, float dp) {
        return ViewUtils.dip2Px(context, dp);
    }

    public static float sp2Px(Context context, float sp) {
        return ViewUtils.sp2Px(context, sp);
    }

    public static int roundUp(float value) {
        return ViewUtils.floatToInt(value);
    }

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    public static int[] getLocationInAncestor(View view, ViewGroup ancestor) {
        return ViewUtils.getLocationInAncestor(view, ancestor);
    }

    public static String getDisplayCount(int count) {
        return ViewUtils.getDisplayCount(count);
    }

    public static void displayToastWithIcon(Context context, int iconRes, int textRes) {
        ViewUtils.showToastWithIcon(context, iconRes, textRes);
    }

    public static void displayToastWithIcon(Context context, int iconRes, String text) {
        ViewUtils.showToastWithIcon(context, iconRes, text);
    }

    public static void displayToastWithIconMessage(Context context, int iconRes, String text) {
        ViewUtils.showToastWithIcon(context, iconRes, text);
    }

    public static void showIconToast(Context context, int iconRes, int textRes) {
        ViewUtils.showToastWithIcon(context, iconRes, textRes);
    }

    public static void showIconToast(Context context, int iconRes, String text) {
        ViewUtils.showToastWithIcon(context, iconRes, text);
    }
}
