/*
 * Styles an Activity's status bar: its color, whether its icons are dark or light, and whether
 * content is laid out under the bar with top padding. A StatusBarBuilder gathers the options, and
 * the constructor copies them. Unless told otherwise, the constructor also loads the process-wide
 * immersedEnabled flag from the ImmersedStatusBarConfig in SingletonRegistry. Callers then use
 * setupImmersive to apply the color, icons and layout flags, and attachToContent to pad the
 * content view and optionally hook a StatusBarInsetsListener. Each color setter stores the
 * resolved color in statusBarColor and picks the icon mode from it, and most window changes are
 * skipped below Lollipop or when immersedEnabled is false.
 */
package com.ss.android.common.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.theme.ThemeDialogs;

public class StatusBarHelper {
    /**
     * PatchProxy checks this at the top of each method; when it routes the call, accessDispatch
     * runs instead of the body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so every helper in the process shares it. It stays false until some constructor
     * calls loadImmersedFlag, and a helper built with loading turned off sees whatever an earlier
     * helper loaded.
     */
    private static boolean immersedEnabled = false;

    Activity activity;

    /**
     * Per-instance cache of the status bar height in pixels, filled lazily by getStatusBarPadding;
     * 0 means it has not been measured yet.
     */
    private int sCachedStatusBarHeight;

    /**
     * The last child of the activity's android.R.id.content frame, captured by attachToContent; it
     * stays null until then, and also when that frame has no children.
     */
    private View contentView;

    private boolean immersiveContent;  //沉浸模式不需要考虑内容占位，可以直接显示在状态栏
    //installs a window insets listener on the content view
    private boolean fitsSystemWindows;
    /**
     * When true, attachToContent pads the top of the content view by the status bar height, so the
     * content is not drawn under the bar.
     */
    private boolean useStatusBarPadding;

    /**
     * Holds a resolved ARGB value after setStatusBarColor2, setStatusBarColorRes or
     * animateStatusBarColor; refreshStatusBarIcons compares it against resolved colors.
     */
    private int statusBarColor;
    //api23+ change status bar icon into light mode, true->dark,false->light
    private boolean lightStatusBar;
    /**
     * When true, refreshStatusBarIcons picks the icon mode from statusBarColor, and setupImmersive
     * does not apply lightStatusBar.
     */
    private boolean lightStatusBarAuto;
    /**
     * Read once at construction, so this helper does not see a later change to night mode.
     */
    private boolean darkModeEnabled = ThemeDialogs.isNightMode();
    /**
     * Created by the first animateStatusBarColor call and reused afterwards, so overlapping
     * animations share one animator.
     */
    private ObjectAnimator mStatusBarColorAnimator;

    public StatusBarHelper(Activity activity, StatusBarBuilder builder) {
        this.activity = activity;
        this.statusBarColor = builder.statusBarColor;

        this.immersiveContent = builder.immersiveContent;
        this.useStatusBarPadding = builder.useStatusBarPadding;

        this.lightStatusBar = builder.lightStatusBar;
        this.lightStatusBarAuto = builder.lightStatusBarAuto;
        this.fitsSystemWindows = builder.fitsSystemWindows;

        if (builder.loadImmersedFlag) {
            loadImmersedFlag();
        }
    }

    //PIXEL
    public static int getStatusBarHeight(Context context, boolean pixel) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15162, new Class[]{Context.class, boolean.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15162, new Class[]{Context.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        int height = 0;
        // getIdentifier returns 0 when the platform has no such dimen, which is why only a
        // positive id is read. With pixel false, the float dimension is divided by density to give
        // dp: a 72px bar at density 3.0 gives 24.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = pixel ? context.getResources().getDimensionPixelSize(resourceId) : (int) (context.getResources().getDimension(resourceId) / context.getResources().getDisplayMetrics().density);
        }

        // Used when no resource is found or it yields 0: 25, converted to pixels by
        // ViewUtils.dip2Px when pixel is true, and returned as dp otherwise.
        int defaultHeight = pixel ? (int) ViewUtils.dip2Px(context, 25F) : 25;

        return height != 0 ? height : defaultHeight;
    }

    public static void setLightStatusBarIcon(Window window, boolean lightStatusBarIconForLight/*true->dark icons*/) {
        if (PatchProxy.isSupport(new Object[]{window, new Byte(lightStatusBarIconForLight ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15173, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{window, new Byte(lightStatusBarIconForLight ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 15173, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && immersedEnabled) {
            // Requires API 23 and immersion enabled; otherwise the window is left untouched. Only
            // the light-status-bar bit changes, so other visibility flags survive: true sets the
            // bit for dark icons, false clears it for light ones.
            int systemUiVis = window.getDecorView().getSystemUiVisibility();
            if (lightStatusBarIconForLight) {
                systemUiVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(systemUiVis);
            // MIUI also gets RomUtils.setStatusBarDarkMode with the same flag, in addition to the
            // standard bit.
            if (RomUtils.isMiui()) {
                RomUtils.setStatusBarDarkMode(lightStatusBarIconForLight, window);
            }
        }
    }

    public static boolean isImmersedEnabled() {
        // Both conditions are needed, because the loaded flag alone says nothing about whether the
        // platform can color the status bar.
        return immersedEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void animateStatusBarColor(int colorId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId), new Integer(duration)}, this, quickRedirect, false, 15168, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId), new Integer(duration)}, this, quickRedirect, false, 15168, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !immersedEnabled) {
        } else {
            // The first animation starts from the window's current color; ObjectAnimator.ofArgb
            // blends each ARGB channel separately rather than the raw int.
            if (mStatusBarColorAnimator == null) {
                mStatusBarColorAnimator = ObjectAnimator.ofArgb(activity.getWindow(), "statusBarColor", activity.getWindow().getStatusBarColor(), activity.getResources().getColor(colorId));
            } else {
                // Cancelling a running animation leaves the window at its midway color, so the new
                // animation starts from there instead of jumping.
                if(mStatusBarColorAnimator.isStarted()){
                    mStatusBarColorAnimator.cancel();
                }
                mStatusBarColorAnimator.setIntValues(activity.getWindow().getStatusBarColor(), activity.getResources().getColor(colorId));

            }
            mStatusBarColorAnimator.setDuration(duration);
            mStatusBarColorAnimator.start();
            // Stores the resolved color, so that refreshStatusBarIcons can match it against the
            // resolved AppResources colors.
            this.statusBarColor = activity.getResources().getColor(colorId);
            // The icons switch when the animation starts, not when it ends, because statusBarColor
            // already holds the target color.
            refreshStatusBarIcons();
        }
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lightStatusBar ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15171, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lightStatusBar ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15171, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            setLightStatusBarIcon(activity.getWindow(), lightStatusBar);
        }
    }

    private void applyStatusBarPadding(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15164, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15164, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !immersedEnabled) {
        } else {
            // Overwrites all four padding sides: the top becomes the cached status bar height in
            // pixels (or 0), and left, right and bottom become 0.
            if (contentView != null)
                contentView.setPadding(0, enable ? getStatusBarPadding() : 0, 0, 0);
            // The listener is set on every call and replaces any earlier one;
            // StatusBarInsetsListener rewrites the incoming insets before the view's default
            // handling.
            if (fitsSystemWindows) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, new StatusBarInsetsListener(this));
            }
        }
    }

    private static void loadImmersedFlag() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15158, new Class[0], Void.TYPE);
        } else {
            // A missing config instance counts as disabled, and the result overwrites the shared
            // static flag for every helper.
            ImmersedStatusBarConfig immersedStatusBarConfig = SingletonRegistry.getInstance(ImmersedStatusBarConfig.class);
            immersedEnabled = immersedStatusBarConfig != null && immersedStatusBarConfig.isEnableImmersedStatusBar();
        }
    }

    private void refreshStatusBarIcons() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15169, new Class[0], Void.TYPE);
        } else if (lightStatusBarAuto) {
            if (darkModeEnabled) {  //night mode is always light status bar icons
                setLightStatusBar(false);
            } else {
                // Colors are compared after their resources are resolved, so statusBarColor must
                // hold an ARGB value, not a resource id. Any of the four dark colors gets light
                // icons, and the default color gets dark icons.
                if (statusBarColor == activity.getResources().getColor(AppResources.color.darkStatusBarColor) || statusBarColor == activity.getResources().getColor(AppResources.color.darkStatusBarColorAlt) ||
                        statusBarColor == activity.getResources().getColor(AppResources.color.darkStatusBarColorAccent) ||
                        statusBarColor == activity.getResources().getColor(AppResources.color.darkStatusBarColorDeep)) {
                    setLightStatusBar(false);
                } else if (statusBarColor == activity.getResources().getColor(AppResources.color.defaultStatusBarColor)) {
                    setLightStatusBar(true);
                }
            }
        }
    }

    private void syncIconsWithColor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15170, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15170, new Class[0], Void.TYPE);
        } else {
            // A color equal to AppResources.color.darkStatusBarColor gets light icons, one equal
            // to lightStatusBarColor gets dark icons, and any other color leaves them alone.
            // Unlike refreshStatusBarIcons, this ignores lightStatusBarAuto and night mode.
            int darkColor = activity.getResources().getColor(AppResources.color.lightStatusBarColor);
            int lightColor = activity.getResources().getColor(AppResources.color.darkStatusBarColor);

            if (statusBarColor == lightColor) {
                setLightStatusBar(false);
            } else if (statusBarColor == darkColor) {
                setLightStatusBar(true);
            }
        }
    }

    public void setStatusBarColorRes(@ColorRes int statusBarColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15165, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15165, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The field is updated even below Lollipop or with immersion off, where
            // setStatusBarColor2 returns early, so the stored color can differ from the window's.
            // Resources come from the application context, not the activity.
            this.statusBarColor = BaseApplication.getAppContext().getResources().getColor(statusBarColor);
            setStatusBarColor2(this.statusBarColor);
        }
    }

    public void setupImmersive() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15159, new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        } else if (immersedEnabled) {
            // With lightStatusBarAuto set, this call already picks the icon mode from the color
            // through refreshStatusBarIcons, which is why the explicit call below is skipped in
            // that case.
            setStatusBarColor2(statusBarColor);

            //only set status bar icons if not auto adjust
            if (!lightStatusBarAuto) {
                setLightStatusBar(lightStatusBar);
            }

            if (immersiveContent) {
                // Keeps existing visibility flags, including the light-status-bar bit that
                // setLightStatusBar just set.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // With immersion off, the window stops drawing system bar backgrounds, and no color is
            // applied.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void setStatusBarColor2(@ColorInt int statusBarColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15166, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15166, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !immersedEnabled) {
        } else {
            this.statusBarColor = statusBarColor;
            // Icons are refreshed from the new stored value before the window color is set.
            refreshStatusBarIcons();

            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    public void attachToContent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15160, new Class[0], Void.TYPE);
        } else if (immersiveContent) {
            // Must run after the activity's layout is set: the last child of the content frame
            // becomes the view to pad, and an empty frame yields no view.
            ViewGroup contentVp = ((ViewGroup) activity.findViewById(android.R.id.content));
            if (contentVp != null) {
                contentView = contentVp.getChildAt(contentVp.getChildCount() - 1);
                applyStatusBarPadding(useStatusBarPadding);
            }
        }
    }

    public void setStatusBarColorAndCheck(@ColorInt int statusBarColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15167, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(statusBarColor)}, this, quickRedirect, false, 15167, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !immersedEnabled) {
        } else {
            this.statusBarColor = statusBarColor;
            // Uses syncIconsWithColor, so the icon mode follows the two fixed colors even when
            // lightStatusBarAuto is off.
            syncIconsWithColor();

            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    public int getStatusBarPadding() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15161, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15161, new Class[0], Integer.TYPE)).intValue();
        }
        // Zero doubles as "not measured", so the lookup happens once per helper, and later calls
        // reuse the pixel value.
        if (sCachedStatusBarHeight != 0) {
            return sCachedStatusBarHeight;
        }
        sCachedStatusBarHeight = getStatusBarHeight(activity, true);
        return sCachedStatusBarHeight;
    }

    /**
     * Same as setStatusBarColorRes; callers pass a color resource id.
     */
    public void setStatusBarColor(@ColorRes int statusBarColor) {
        setStatusBarColorRes(statusBarColor);
    }

    /**
     * Height of the status bar in pixels, as getStatusBarPadding measures it.
     */
    public int getStatusBarHeight() {
        return getStatusBarPadding();
    }

    public static class StatusBarBuilder {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Resolved from the application context when the builder is created, so BaseApplication
         * must have a context by then; the value is an ARGB color, not a resource id.
         */
        private int statusBarColor = BaseApplication.getAppContext().getResources().getColor(AppResources.color.defaultStatusBarColor);
        private boolean immersiveContent = false;
        private boolean useStatusBarPadding = false;
        private boolean lightStatusBar = false;
        private boolean lightStatusBarAuto = false;
        /**
         * Defaults to true, so helpers load the shared immersion flag unless
         * setImmersedEnabled(false) is called.
         */
        private boolean loadImmersedFlag = true;
        private boolean fitsSystemWindows = false;

        public StatusBarBuilder() {
        }

        public StatusBarBuilder setStatusBarColorRes(@ColorRes int colorId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, quickRedirect, false, 15175, new Class[]{Integer.TYPE}, StatusBarBuilder.class)) {
                return (StatusBarBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, quickRedirect, false, 15175, new Class[]{Integer.TYPE}, StatusBarBuilder.class);
            }
            this.statusBarColor = BaseApplication.getAppContext().getResources().getColor(colorId);
            return this;
        }

        public StatusBarBuilder setStatusBarColor(@ColorRes int colorId) {
            return setStatusBarColorRes(colorId);
        }

        public StatusBarBuilder setImmersiveContent(boolean immersiveContent) {
            this.immersiveContent = immersiveContent;
            return this;
        }

        /**
         * only takes effect on android 6.0+
         */
        public StatusBarBuilder setLightStatusBarFlag(boolean flag) {
            this.lightStatusBar = flag;
            return this;
        }

        /**
         * whether to load the immersed status bar flag from the registered config
         */
        public StatusBarBuilder setImmersedEnabled(boolean enableImmersed) {
            // Passing false skips the load in the constructor; immersion then depends on whatever
            // an earlier helper loaded, and stays off if none did.
            this.loadImmersedFlag = enableImmersed;
            return this;
        }

        public StatusBarBuilder setFitsSystemWindows(boolean fitsSystemWindows) {
            this.fitsSystemWindows = fitsSystemWindows;
            return this;
        }
    }

    /**
     * loadImmersedFlag looks this up in SingletonRegistry, and its answer becomes the shared
     * immersedEnabled flag.
     */
    public interface ImmersedStatusBarConfig {
        boolean isEnableImmersedStatusBar();
    }
}
