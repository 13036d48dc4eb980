// Replaces com.bytedance.common.utility.m of the maker's utility library (the view helpers under
// their short name, not served by any registry): the called members only, handing on to ViewUtils.
package com.bytedance.common.utility;

import android.content.Context;
import android.view.View;

public class m {
    public static boolean a(View view) {
        return ViewUtils.isViewVisible(view);
    }

    public static int a(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static String a(int count) {
        return ViewUtils.getDisplayCount(count);
    }

    public static void a(View view, int resId) {
        ViewUtils.setViewBackgroundWithPadding(view, resId);
    }

    public static void a(View view, int width, int height) {
        ViewUtils.updateLayout(view, width, height);
    }

    public static void a(View view, int left, int top, int right, int bottom) {
        ViewUtils.updateLayoutMargin(view, left, top, right, bottom);
    }

    public static float b(Context context, float dp) {
        return ViewUtils.dip2Px(context, dp);
    }

    public static int b(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    public static void b(View view, int visibility) {
        ViewUtils.setViewVisibility(view, visibility);
    }

    public static int d(Context context, float fraction) {
        return ViewUtils.getPercentWidth(context, fraction);
    }

    public static int e(Context context) {
        return ViewUtils.getItemWidth(context);
    }
}
