// Replaces com.bytedance.common.utility.ViewUtils of the maker's utility library (not served by
// any registry): the called members only. They really set visibility, sizes, margins, text and
// backgrounds, convert dp/sp/px with the display metrics, and show toasts. In the size and margin
// helpers a value of -3 keeps the current one.
package com.bytedance.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ViewUtils {
    /** A size or margin argument with this value leaves the current value as it is. */
    public static final int KEEP = -3;

    /** Result of ellipsizeText: the text to show and its width in pixels. */
    public static class EllipsisMeasureResult {
        public String text;
        public int width;
    }

    public static final EllipsisMeasureResult sEllipsisResult = new EllipsisMeasureResult();

    // ---- visibility and text

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisible(View view) {
        return isViewVisible(view);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextAndVisibility(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            setViewVisibility(view, View.GONE);
        } else {
            setText(view, text);
            setViewVisibility(view, View.VISIBLE);
        }
    }

    public static void setMaxLines(TextView view, int maxLines) {
        if (view != null) {
            view.setMaxLines(maxLines);
        }
    }

    public static void setClickListener(boolean clickable, View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(clickable ? listener : null);
        view.setClickable(clickable);
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int getIndexInParent(View view) {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    /** Position of the view's top-left corner inside the ancestor ({0, 0} for a null view). */
    public static int[] getLocationInAncestor(View view, ViewGroup ancestor) {
        int[] location = new int[2];
        View v = view;
        while (v != null && v != ancestor) {
            location[0] += v.getLeft() - v.getScrollX();
            location[1] += v.getTop() - v.getScrollY();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return location;
    }

    // ---- backgrounds

    public static void setViewBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setViewBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public static void setBackgroundResource(View view, int resId) {
        setViewBackground(view, resId);
    }

    /** Background colour from the given resources. */
    public static void setBackgroundResource(View view, Resources resources, int colorRes) {
        setBackgroundColorRes(view, resources, colorRes);
    }

    public static void setBackgroundRes(View view, int resId) {
        setViewBackground(view, resId);
    }

    public static void setViewBackgroundResource(View view, int resId) {
        setViewBackground(view, resId);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setViewBackground(view, drawable);
    }

    /** Sets the background resource and restores the padding that it would otherwise replace. */
    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundKeepPadding(View view, int resId) {
        setViewBackgroundWithPadding(view, resId);
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(view.getResources().getColor(colorRes));
        }
    }

    public static void setBackgroundColorRes(View view, Resources resources, int colorRes) {
        if (view != null && resources != null) {
            view.setBackgroundColor(resources.getColor(colorRes));
        }
    }

    public static void setBackgroundColor(View view, Resources resources, int colorRes) {
        setBackgroundColorRes(view, resources, colorRes);
    }

    public static void setViewBackgroundColor(View view, Resources resources, int colorRes) {
        setBackgroundColorRes(view, resources, colorRes);
    }

    /** The colour with its alpha replaced (0..255). */
    public static int setColorAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    // ---- sizes and margins

    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean changed = false;
        if (width != KEEP && params.width != width) {
            params.width = width;
            changed = true;
        }
        if (height != KEEP && params.height != height) {
            params.height = height;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(params);
        }
    }

    public static void setViewSize(View view, int width, int height) {
        updateLayout(view, width, height);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int l = left == KEEP ? params.leftMargin : left;
        int t = top == KEEP ? params.topMargin : top;
        int r = right == KEEP ? params.rightMargin : right;
        int b = bottom == KEEP ? params.bottomMargin : bottom;
        if (l != params.leftMargin || t != params.topMargin || r != params.rightMargin || b != params.bottomMargin) {
            params.setMargins(l, t, r, b);
            view.setLayoutParams(params);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        updateLayoutMargin(view, left, top, right, bottom);
    }

    /** Top margin in pixels. */
    public static void updateTopMargin(View view, float topPx) {
        updateLayoutMargin(view, KEEP, (int) topPx, KEEP, KEEP);
    }

    /** Top margin in dp. */
    public static void setTopMargin(View view, float topDp) {
        if (view != null) {
            updateTopMargin(view, dip2Px(view.getContext(), topDp));
        }
    }

    // ---- units

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float dipToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dipToFloat(Context context, float dp) {
        return dip2Px(context, dp);
    }

    /** dp to whole pixels, rounded. */
    public static int dipToPxInt(Context context, float dp) {
        return Math.round(dip2Px(context, dp));
    }

    /** dp to pixels, plus half a pixel so a later (int) cast rounds. */
    public static float dpToPxOffset(Context context, float dp) {
        return dip2Px(context, dp) + 0.5f;
    }

    public static float sp2Px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static float sp2px(Context context, float sp) {
        return sp2Px(context, sp);
    }

    public static int px2dip(Context context, float px) {
        float density = metrics(context).density;
        return (int) (px / (density <= 0 ? 1 : density) + 0.5f);
    }

    public static int px2Dip(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDip(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    /** Rounds a width measured as a float up to whole pixels. */
    public static int floatToInt(float value) {
        return (int) Math.ceil(value);
    }

    // ---- screen

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /** The given fraction of the screen width, in pixels. */
    public static int getPercentWidth(Context context, float fraction) {
        return (int) (getScreenWidth(context) * fraction + 0.5f);
    }

    public static int getScreenWidthPercent(Context context, float fraction) {
        return getPercentWidth(context, fraction);
    }

    public static int fractionOfScreenWidth(Context context, float fraction) {
        return getPercentWidth(context, fraction);
    }

    /** Width of one of the four equal items of an action row spanning the screen. */
    public static int getItemWidth(Context context) {
        return getScreenWidth(context) / 4;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- counts and text measure

    /** A count as shown beside an icon: 9999, 1.2万, 3.4亿. */
    public static String getDisplayCount(int count) {
        return getDisplayCount((long) count);
    }

    public static String getDisplayCount(long count) {
        if (count < 10000L) {
            return String.valueOf(Math.max(count, 0L));
        }
        if (count < 100000000L) {
            return trimZero(String.format(Locale.US, "%.1f", count / 10000.0)) + "万";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 100000000.0)) + "亿";
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static String formatCount(int count) {
        return getDisplayCount(count);
    }

    public static String formatCount(long count) {
        return getDisplayCount(count);
    }

    /**
     * Fits the text into maxWidth: the whole text when it fits, else the longest head that fits
     * followed by an ellipsis, or an empty text when not even the ellipsis fits.
     */
    public static void ellipsizeText(String text, int maxWidth, Paint paint, int ellipsisWidth, EllipsisMeasureResult out) {
        out.text = "";
        out.width = 0;
        if (TextUtils.isEmpty(text) || paint == null) {
            return;
        }
        int width = floatToInt(paint.measureText(text));
        if (width <= maxWidth) {
            out.text = text;
            out.width = width;
            return;
        }
        int room = maxWidth - ellipsisWidth;
        if (room <= 0) {
            return;
        }
        int n = paint.breakText(text, true, room, null);
        if (n <= 0) {
            return;
        }
        String head = text.substring(0, n);
        out.text = head + '\u2026';
        out.width = floatToInt(paint.measureText(head)) + ellipsisWidth;
    }

    // ---- toasts

    public static void showToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int textRes) {
        if (context != null && textRes != 0) {
            showToast(context, context.getString(textRes));
        }
    }

    public static void displayToast(Context context, String text) {
        showToast(context, text);
    }

    /** A toast with an icon above the text (iconRes 0 shows the text alone). */
    public static void showToastWithIcon(Context context, int iconRes, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        if (iconRes != 0) {
            LinearLayout layout = new LinearLayout(app);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = dipToPxInt(app, 12);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(0xCC000000);
            ImageView icon = new ImageView(app);
            icon.setImageResource(iconRes);
            layout.addView(icon);
            TextView label = new TextView(app);
            label.setText(text);
            label.setTextColor(0xFFFFFFFF);
            label.setGravity(Gravity.CENTER);
            layout.addView(label);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showToastWithIcon(Context context, int iconRes, int textRes) {
        if (context != null && textRes != 0) {
            showToastWithIcon(context, iconRes, context.getString(textRes));
        }
    }

    public static void showToast(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void showToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void displayToast(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void displayToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void showIconToast(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void showIconToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void displayToastWithIcon(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void displayToastWithIcon(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void displayToastWithIconRes(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void showToastWithIconRes(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void displayIconToast(Context context, int iconRes, int textRes) {
        showToastWithIcon(context, iconRes, textRes);
    }

    public static void displayIconToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void displayToastMessage(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void showMessageToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }

    public static void showTextToast(Context context, int iconRes, String text) {
        showToastWithIcon(context, iconRes, text);
    }
}
