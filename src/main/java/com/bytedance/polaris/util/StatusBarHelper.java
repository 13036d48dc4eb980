/*
 * Sets up an activity's status bar: its color, whether its icons use light-status-bar mode, and
 * top padding on the content view so the content clears the bar. A Builder collects the settings,
 * and the constructor copies them and, when autoEnable is set, turns on the class-wide
 * translucentEnabled flag. That flag gates the color, light-mode and padding steps. apply() pushes
 * the color and light mode to the window, setStatusBarColor works out light mode again through
 * refreshLightMode, and attachPaddingView picks the content view and pads it by the cached status
 * bar height.
 */
package com.bytedance.polaris.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.PolarisStringIds;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so once any helper is built with autoEnable it stays true for every instance in the
     * process; no method here sets it back to false.
     */
    private static boolean translucentEnabled = false;
    /**
     * The value apply() hands to setStatusBarColor; it is replaced only when setStatusBarColor
     * passes its API and translucency checks.
     */
    private int statusBarColor;
    private boolean contentPadding;
    /**
     * Last child of the content frame, set by attachPaddingView; while it is null, setTopPadding
     * does nothing.
     */
    private View paddingView;
    private boolean topPaddingEnabled;
    private Activity activity;
    /**
     * Cached height in pixels; 0 means it has not been computed yet.
     */
    private int statusBarHeight;
    private boolean lightMode;
    /**
     * When true, refreshLightMode derives light mode from the color and apply() skips the
     * builder's lightMode; when false, it is the other way round.
     */
    private boolean colorEnabled;
    private boolean darkText = false;

    /**
     * Builder values are copied once, so later builder calls do not affect this helper.
     */
    public StatusBarHelper(Activity activity, Builder builder) {
        this.activity = activity;
        statusBarColor = builder.statusBarColor;
        contentPadding = builder.contentPadding;
        topPaddingEnabled = builder.topPaddingEnabled;
        lightMode = builder.lightMode;
        colorEnabled = builder.colorEnabled;
        if (builder.autoEnable) {
            enableTranslucent();
        }
    }

    /**
     * Looks up the platform's status_bar_height dimen. With asPixel it returns pixels; otherwise
     * it divides the dimension by the display density and truncates to dp, so 72 px at density 3.0
     * gives 24. When the resource is missing or resolves to 0, it falls back to 25 dp, converted
     * with dip2Px when pixels are wanted.
     */
    public static int getStatusBarHeight(Context context, boolean asPixel) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(asPixel ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3918, new Class[]{Context.class, boolean.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Byte(asPixel ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3918, new Class[]{Context.class, boolean.class}, Integer.TYPE);
        }
        int height = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            if (asPixel) {
                height = context.getResources().getDimensionPixelSize(resId);
            } else {
                height = (int) (context.getResources().getDimension(resId) / context.getResources().getDisplayMetrics().density);
            }

        }
        if (height == 0) {
            if (asPixel) {
                height = (int) ViewUtils.dip2Px(context, 25);
            } else {
                height = 25;
            }
        }
        return height;
    }

    /**
     * Acts only on API 23 and later and only after translucency is on. It toggles
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view and also calls LightStatusBarCompat when
     * that reports support.
     */
    public static void setLightStatusBarMode(Window window, boolean mode) {
        if (PatchProxy.isSupport(new Object[]{window, new Byte(mode ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3919, new Class[]{Window.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{window, new Byte(mode ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3919, new Class[]{Window.class, boolean.class}, Void.TYPE);
            return;
        }
        // set light mode if it supports
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && translucentEnabled) {
            // The flags are read and then modified so that the other visibility bits, such as the
            // LAYOUT_FULLSCREEN flag set by apply(), are kept.
            int vis = window.getDecorView().getSystemUiVisibility();
            if (mode) {
                vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                //~是取反的意思
                vis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
            if (LightStatusBarCompat.isSupported()) {
                LightStatusBarCompat.setLightMode(mode, window);
            }
        }
    }

    /**
     * Called from the constructor when the builder's autoEnable is true.
     */
    private static void enableTranslucent() {
        translucentEnabled = true;
    }

    private void setTopPadding(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 3924, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 3924, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Disabling writes a top padding of 0 rather than keeping the old value, and the left,
        // right and bottom padding are reset to 0 in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && translucentEnabled && paddingView != null) {
            paddingView.setPadding(0, enabled ? getPaddingHeight() : 0, 0, 0);
        }
    }

    /**
     * Does nothing unless colorEnabled is set. darkText forces light mode off. A color equal to
     * one of the four dark_status_bar constants also turns it off, and status_bar_default turns it
     * on. Any other value leaves the current mode as it is.
     */
    private void refreshLightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3928, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3928, new Class[0], Void.TYPE);
            return;
        }
        if (!colorEnabled) {
            return;
        }
        if (darkText) {
            setLightMode(false);
            return;
        }
        if (statusBarColor == PolarisStringIds.color.dark_status_bar_primary
                || statusBarColor == PolarisStringIds.color.dark_status_bar_secondary
                || statusBarColor == PolarisStringIds.color.dark_status_bar_tertiary
                || statusBarColor == PolarisStringIds.color.dark_status_bar_quaternary) {
            setLightMode(false);
        } else {
            if (statusBarColor == PolarisStringIds.color.status_bar_default) {
                setLightMode(true);
            }
        }
    }

    /**
     * Has effect only on API 21 and later. With translucency on, it applies the stored color,
     * which may also refresh light mode. It applies the builder's lightMode only when colorEnabled
     * is false, and with contentPadding it asks for layout behind the status bar. Without
     * translucency, it clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
     */
    public void apply() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3920, new Class[0], Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (translucentEnabled) {
                setStatusBarColor(statusBarColor);
                if (!colorEnabled) {
                    setLightMode(lightMode);
                }
                if (contentPadding) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    /**
     * Below API 21, or before translucency is on, the call is ignored and the stored color is not
     * updated. The field is written before refreshLightMode reads it, and the window color is set
     * last.
     */
    public void setStatusBarColor(@ColorInt int statusBarColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 3926, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 3926, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && translucentEnabled) {
            this.statusBarColor = statusBarColor;
            refreshLightMode();
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Instance shortcut to the static method, so that method's API and translucency checks still
     * apply.
     */
    public void setLightMode(boolean lightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 3929, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 3929, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        setLightStatusBarMode(activity.getWindow(), lightMode);
    }

    /**
     * Call this after the content view is set: it takes the last child of android.R.id.content,
     * and with no children getChildAt(-1) returns null, so no padding is applied. Does nothing
     * when contentPadding is false.
     */
    public void attachPaddingView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3921, new Class[0], Void.TYPE);
            return;
        }
        if (contentPadding) {
            ViewGroup vp = (ViewGroup) activity.findViewById(android.R.id.content);
            if (vp != null) {
                paddingView = vp.getChildAt(vp.getChildCount() - 1);
                setTopPadding(topPaddingEnabled);
            }
        }
    }

    /**
     * Computes the height in pixels on first use and caches it; a result of 0 would be computed
     * again on the next call.
     */
    public int getPaddingHeight() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3922, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3922, new Class[0], Integer.TYPE);
        }
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        statusBarHeight = getStatusBarHeight(activity, true);
        return statusBarHeight;
    }

    /**
     * Holds settings for the constructor. Defaults: the resolved status_bar_default color, no
     * content padding, top padding on, light mode off, color-driven light mode off and auto-enable
     * on.
     */
    public static class Builder {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Resolved when the Builder is created, so Polaris.getContext() must already return a
         * context by then.
         */
        private int statusBarColor = Polaris.getContext().getResources().getColor(PolarisStringIds.color.status_bar_default);
        private boolean contentPadding = false;
        private boolean topPaddingEnabled = true;
        private boolean lightMode = false;
        private boolean colorEnabled = false;
        private boolean autoEnable = true;

        /**
         * Takes a color resource id and stores the resolved color value, not the id.
         */
        public Builder setStatusBarColorRes(@ColorRes int statusBarColorRes) {
            if (PatchProxy.isSupport(new Object[]{new Integer(statusBarColorRes)}, this, quickRedirect, false, 3931, new Class[]{int.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(statusBarColorRes)}, this, quickRedirect, false, 3931, new Class[]{int.class}, Builder.class);
            }
            statusBarColor = Polaris.getContext().getResources().getColor(statusBarColorRes);
            return this;
        }

        public Builder setContentPadding(boolean contentPadding) {
            this.contentPadding = contentPadding;
            return this;
        }

        public Builder setLightMode(boolean lightMode) {
            this.lightMode = lightMode;
            return this;
        }
    }
}
