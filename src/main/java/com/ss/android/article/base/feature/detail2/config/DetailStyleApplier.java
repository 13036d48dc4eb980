/*
 * Applies detail-page styles to views by looking up a numeric style type in DetailStyleConfig and
 * writing the result as a background, a text size or a text color. Color and drawable lookups pass
 * the flag from AppData's isNightMode(), while size lookups pass AppData's font-size setting after
 * clamping it to 0..3. Every method first asks PatchProxy whether a replacement is installed and,
 * if so, dispatches to it and skips its own body; a null view is then a silent no-op.
 * setBackgroundColorByType, setTextColorByType and the WithFallback methods fall back to a value
 * from the caller when the type has no case or the configured value cannot be used, while
 * setDrawableBackground, setTextSizeByType and the update methods leave the view as it was. Both
 * background-color paths go through setBackgroundColorKeepPadding.
 */
package com.ss.android.article.base.feature.detail2.config;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class DetailStyleApplier {
    /**
     * Patch hook shared by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for the debug lines written when a configured color fails to parse.
     */
    private static final String TAG = DetailStyleApplier.class.getSimpleName();

    public static void setDrawableBackground(int i, View view) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7772, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7772, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (view == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isNightMode();
            StateListDrawable stateListDrawable = null;
            // Only type 9 maps to a drawable; for any other type, or a null result from
            // DetailStyleConfig, stateListDrawable stays null and the background is left as it is.
            switch (i) {
                case 9:
                    stateListDrawable = DetailStyleConfig.getSubCommentBackgroundDrawable(isDebugMode);
                    break;
            }
            if (stateListDrawable != null) {
                ViewUtils.setViewBackground(view, stateListDrawable);
            }
        }
    }

    public static void setBackgroundColorByType(int type, View view, int fallbackColor) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), view, Integer.valueOf(fallbackColor)}, null, changeQuickRedirect, true, 7774, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), view, Integer.valueOf(fallbackColor)}, null, changeQuickRedirect, true, 7774, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
        } else if (view == null) {
        } else {
            // The single space marks "no configured color": for a type other than 1 it either
            // counts as empty or makes parseColor throw, and both paths end at the fallback below.
            String colorString = " ";
            boolean isDebugMode = AppData.getInstance().isNightMode();
            switch (type) {
                case 1:
                    colorString = DetailStyleConfig.getDetailBackgroundColor(isDebugMode);
                    break;
            }
            // A malformed color string makes parseColor throw; that is logged and the caller's
            // fallback color is used instead.
            if (!StringUtils.isEmpty(colorString)) {
                try {
                    setBackgroundColorKeepPadding(view, Color.parseColor(colorString));
                    // Returning here skips the fallback, so a parsed color is never overwritten;
                    // "#FFFFFF" parses to 0xFFFFFFFF and stops here, while "not-a-color" throws,
                    // is logged, and fallbackColor is applied.
                    return;
                } catch (Exception e) {
                    Logger.debug(TAG, e.toString());
                }
            }
            // Falls back to the given color when no configured color applies.
            setBackgroundColorKeepPadding(view, fallbackColor);
        }
    }

    /**
     * Types 1, 4 and 5 scale with the font-size setting, types 2 and 3 use fixed sizes, and any
     * other type changes nothing.
     */
    public static void setTextSizeByType(int type, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), textView}, null, changeQuickRedirect, true, 7767, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), textView}, null, changeQuickRedirect, true, 7767, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            // Values outside 0..3 are reset to 0, so a setting of 5 or -1 looks up the same sizes
            // as 0.
            int fontSize = AppData.getInstance().getFontSize();
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            int textSize = 0;
            switch (type) {
                case 1:
                    textSize = DetailStyleConfig.getNatantFontSize(fontSize);
                    break;
                case 2:
                    textSize = DetailStyleConfig.getVideoTitleFontSize();
                    break;
                case 3:
                    textSize = DetailStyleConfig.getVideoRelatedFontSize();
                    break;
                case 4:
                    textSize = DetailStyleConfig.getCommentFontSize(fontSize);
                    break;
                case 5:
                    textSize = DetailStyleConfig.getCommentUserFontSize(fontSize);
                    break;
            }
            // textSize stays 0 for an unmapped type, including 6 to 8, and a configured size of 0
            // or less is skipped too, so the view keeps its size; the int widens to the float
            // overload of setTextSize, which reads it as scaled pixels (sp).
            if (textSize > 0) {
                textView.setTextSize(textSize);
            }
        }
    }

    /**
     * Like setTextSizeByType, but types 6 to 8 share the sub-comment size, type 5 has no case, and
     * fallbackSize is applied when no positive size is found.
     */
    public static void setTextSizeWithFallback(int type, TextView textView, int fallbackSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), textView, Integer.valueOf(fallbackSize)}, null, changeQuickRedirect, true, 7768, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), textView, Integer.valueOf(fallbackSize)}, null, changeQuickRedirect, true, 7768, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (textView == null) {
        } else {
            int fontSize = AppData.getInstance().getFontSize();
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            int textSize = 0;
            switch (type) {
                case 1:
                    textSize = DetailStyleConfig.getNatantFontSize(fontSize);
                    break;
                case 2:
                    textSize = DetailStyleConfig.getVideoTitleFontSize();
                    break;
                case 3:
                    textSize = DetailStyleConfig.getVideoRelatedFontSize();
                    break;
                case 4:
                    textSize = DetailStyleConfig.getCommentFontSize(fontSize);
                    break;
                case 6:
                case 7:
                case 8:
                    textSize = DetailStyleConfig.getSubCommentFontSize(fontSize);
                    break;
            }
            // With no usable textSize and a fallbackSize of 0 or less, neither branch runs and the
            // size is unchanged; type 5 with fallbackSize 14, for example, ends up at 14 sp.
            if (textSize > 0) {
                textView.setTextSize(textSize);
            } else if (fallbackSize > 0) {
                textView.setTextSize(fallbackSize);
            }
        }
    }

    /**
     * Type 8 uses DetailStyleConfig's list for the night-mode flag; every other type, or a null
     * list from DetailStyleConfig, receives colorStateList, which acts as the fallback.
     */
    public static void setTextColorByType(int type, TextView textView, ColorStateList colorStateList) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), textView, colorStateList}, null, changeQuickRedirect, true, 7771, new Class[]{Integer.TYPE, TextView.class, ColorStateList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), textView, colorStateList}, null, changeQuickRedirect, true, 7771, new Class[]{Integer.TYPE, TextView.class, ColorStateList.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isNightMode();
            ColorStateList configuredColors = null;
            switch (type) {
                case 8:
                    configuredColors = DetailStyleConfig.getSubCommentMoreColorList(isDebugMode);
                    break;
            }
            if (configuredColors != null) {
                textView.setTextColor(configuredColors);
            } else {
                textView.setTextColor(colorStateList);
            }
        }
    }

    /**
     * color is an ARGB int, the same form Color.parseColor returns, e.g. 0xFF000000 for opaque
     * black.
     */
    public static void setBackgroundColorKeepPadding(View view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(color)}, null, changeQuickRedirect, true, 7775, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(color)}, null, changeQuickRedirect, true, 7775, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view == null) {
        } else {
            // Keep the padding across the background change.
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            view.setBackgroundColor(color);
            // setPadding takes left, top, right, bottom, so the saved values are passed back in
            // that order rather than the order they were read.
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public static void updateBackgroundColor(int type, View view) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), view}, null, changeQuickRedirect, true, 7773, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), view}, null, changeQuickRedirect, true, 7773, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (view == null) {
        } else {
            // Unlike setBackgroundColorByType there is no fallback: for a type other than 1, or a
            // color that fails to parse, the background stays as it was and only a debug line is
            // logged.
            String colorString = " ";
            boolean isDebugMode = AppData.getInstance().isNightMode();
            switch (type) {
                case 1:
                    colorString = DetailStyleConfig.getDetailBackgroundColor(isDebugMode);
                    break;
            }
            try {
                if (!StringUtils.isEmpty(colorString)) {
                    setBackgroundColorKeepPadding(view, Color.parseColor(colorString));
                }
            } catch (Exception e) {
                Logger.debug(TAG, "Exception updateBackgroundColor2 : type = " + type);
            }
        }
    }

    public static void updateTextColor(int type, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), textView}, null, changeQuickRedirect, true, 7769, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), textView}, null, changeQuickRedirect, true, 7769, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isNightMode();
            String colorString = " ";
            // Types 2 to 5 map to configured colors; any other type keeps the single-space
            // placeholder, which leaves the text color unchanged whether it counts as empty or
            // fails to parse.
            switch (type) {
                case 2:
                    colorString = DetailStyleConfig.getVideoTitleFontColor(isDebugMode);
                    break;
                case 3:
                    colorString = DetailStyleConfig.getVideoRelatedFontColor(isDebugMode);
                    break;
                case 4:
                    colorString = DetailStyleConfig.getCommentFontColor(isDebugMode);
                    break;
                case 5:
                    colorString = DetailStyleConfig.getCommentUserColor(isDebugMode);
                    break;
            }
            try {
                if (!StringUtils.isEmpty(colorString)) {
                    textView.setTextColor(Color.parseColor(colorString));
                }
            } catch (Exception e) {
                Logger.debug(TAG, e.getMessage() + "Exception updateTextColor2 type = " + type);
            }
        }
    }

    public static void updateTextColorWithFallback(int type, TextView textView, int fallbackColor) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), textView, Integer.valueOf(fallbackColor)}, null, changeQuickRedirect, true, 7770, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), textView, Integer.valueOf(fallbackColor)}, null, changeQuickRedirect, true, 7770, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isNightMode();
            String colorString = " ";
            // Covers types 2, 3, 5 and 6, while updateTextColor covers 2 to 5, so type 4 gets
            // fallbackColor here.
            switch (type) {
                case 2:
                    colorString = DetailStyleConfig.getVideoTitleFontColor(isDebugMode);
                    break;
                case 3:
                    colorString = DetailStyleConfig.getVideoRelatedFontColor(isDebugMode);
                    break;
                case 5:
                    colorString = DetailStyleConfig.getCommentUserColor(isDebugMode);
                    break;
                case 6:
                    colorString = DetailStyleConfig.getSubCommentFontColor(isDebugMode);
                    break;
            }
            try {
                if (!StringUtils.isEmpty(colorString)) {
                    textView.setTextColor(Color.parseColor(colorString));
                    // Returning skips the fallback; reaching the last line means the type had no
                    // color or the string failed to parse.
                    return;
                }
            } catch (Exception e) {
                Logger.debug(TAG, e.getMessage() + "Exception updateTextColor3: type = " + type);
            }
            textView.setTextColor(fallbackColor);
        }
    }
}
