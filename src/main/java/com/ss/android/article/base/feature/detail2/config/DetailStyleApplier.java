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

/**
 * Maps numeric style types to configured sizes, colors and drawables, leaving the view untouched
 * or using the caller's fallback when a type has no configured value.
 */
public class DetailStyleApplier {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = DetailStyleApplier.class.getSimpleName();

    public static void setDrawableBackground(int i, View view) {
        // When a patch is installed the call is routed to it and none of the body below runs; the
        // same applies to every method here.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7772, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7772, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (view == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            StateListDrawable stateListDrawable = null;
            // Only type 9 has a drawable; any other type leaves the background as it is.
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

    public static void setBackgroundColorByType(int i, View view, int i2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7774, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7774, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
        } else if (view == null) {
        } else {
            // A single space counts as empty, so types other than 1 skip the parse and go straight
            // to the fallback color.
            String str = " ";
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            switch (i) {
                case 1:
                    str = DetailStyleConfig.getDetailBackgroundColor(isDebugMode);
                    break;
            }
            // A malformed color string makes parseColor throw; that is logged and the caller's
            // color i2 is used instead.
            if (!StringUtils.isEmpty(str)) {
                try {
                    setBackgroundColorKeepPadding(view, Color.parseColor(str));
                    return;
                } catch (Exception e) {
                    Logger.debug(TAG, e.toString());
                }
            }
            // Falls back to the given color when no configured color applies.
            setBackgroundColorKeepPadding(view, i2);
        }
    }

    public static void setTextSizeByType(int i, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), textView}, null, changeQuickRedirect, true, 7767, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), textView}, null, changeQuickRedirect, true, 7767, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            int fontSize = AppData.getInstance().getFontSize();
            // Font size levels outside 0..3 are treated as level 0 so the config lookups always
            // get a valid index.
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            int i2 = 0;
            switch (i) {
                case 1:
                    i2 = DetailStyleConfig.getNatantFontSize(fontSize);
                    break;
                case 2:
                    i2 = DetailStyleConfig.getVideoTitleFontSize();
                    break;
                case 3:
                    i2 = DetailStyleConfig.getVideoRelatedFontSize();
                    break;
                case 4:
                    i2 = DetailStyleConfig.getCommentFontSize(fontSize);
                    break;
                case 5:
                    i2 = DetailStyleConfig.getCommentUserFontSize(fontSize);
                    break;
            }
            // A type with no case, or a config value of 0 or less, leaves the current text size
            // unchanged.
            if (i2 > 0) {
                textView.setTextSize(i2);
            }
        }
    }

    /**
     * Like setTextSizeByType, but types 6 to 8 share the sub-comment size, type 5 has no case, and
     * i2 is applied when no positive size is found.
     */
    public static void setTextSizeWithFallback(int i, TextView textView, int i2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), textView, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7768, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), textView, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7768, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (textView == null) {
        } else {
            int fontSize = AppData.getInstance().getFontSize();
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            int i3 = 0;
            switch (i) {
                case 1:
                    i3 = DetailStyleConfig.getNatantFontSize(fontSize);
                    break;
                case 2:
                    i3 = DetailStyleConfig.getVideoTitleFontSize();
                    break;
                case 3:
                    i3 = DetailStyleConfig.getVideoRelatedFontSize();
                    break;
                case 4:
                    i3 = DetailStyleConfig.getCommentFontSize(fontSize);
                    break;
                case 6:
                case 7:
                case 8:
                    i3 = DetailStyleConfig.getSubCommentFontSize(fontSize);
                    break;
            }
            // A non-positive fallback also leaves the size unchanged.
            if (i3 > 0) {
                textView.setTextSize(i3);
            } else if (i2 > 0) {
                textView.setTextSize(i2);
            }
        }
    }

    public static void setTextColorByType(int i, TextView textView, ColorStateList colorStateList) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), textView, colorStateList}, null, changeQuickRedirect, true, 7771, new Class[]{Integer.TYPE, TextView.class, ColorStateList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), textView, colorStateList}, null, changeQuickRedirect, true, 7771, new Class[]{Integer.TYPE, TextView.class, ColorStateList.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            ColorStateList colorStateList2 = null;
            // Only type 8 has a configured color list; every other type gets the caller's list.
            switch (i) {
                case 8:
                    colorStateList2 = DetailStyleConfig.getSubCommentMoreColorList(isDebugMode);
                    break;
            }
            if (colorStateList2 != null) {
                textView.setTextColor(colorStateList2);
            } else {
                textView.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Applies a solid background color while keeping the view's existing padding.
     */
    public static void setBackgroundColorKeepPadding(View view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 7775, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 7775, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view == null) {
        } else {
            // Keep the padding across the background change.
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            // Setting a background can reset the padding, which is why it is read first and
            // restored afterwards.
            view.setBackgroundColor(i);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public static void updateBackgroundColor(int i, View view) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7773, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view}, null, changeQuickRedirect, true, 7773, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (view == null) {
        } else {
            // Unlike setBackgroundColorByType there is no fallback; an unmatched type or a bad
            // color string leaves the background unchanged.
            String str = " ";
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            switch (i) {
                case 1:
                    str = DetailStyleConfig.getDetailBackgroundColor(isDebugMode);
                    break;
            }
            try {
                if (!StringUtils.isEmpty(str)) {
                    setBackgroundColorKeepPadding(view, Color.parseColor(str));
                }
            } catch (Exception e) {
                Logger.debug(TAG, "Exception updateBackgroundColor2 : type = " + i);
            }
        }
    }

    public static void updateTextColor(int i, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), textView}, null, changeQuickRedirect, true, 7769, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), textView}, null, changeQuickRedirect, true, 7769, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            String str = " ";
            switch (i) {
                case 2:
                    str = DetailStyleConfig.getVideoTitleFontColor(isDebugMode);
                    break;
                case 3:
                    str = DetailStyleConfig.getVideoRelatedFontColor(isDebugMode);
                    break;
                case 4:
                    str = DetailStyleConfig.getCommentFontColor(isDebugMode);
                    break;
                case 5:
                    str = DetailStyleConfig.getCommentUserColor(isDebugMode);
                    break;
            }
            // Parse failures are only logged, so the previous text color stays in place.
            try {
                if (!StringUtils.isEmpty(str)) {
                    textView.setTextColor(Color.parseColor(str));
                }
            } catch (Exception e) {
                Logger.debug(TAG, e.getMessage() + "Exception updateTextColor2 type = " + i);
            }
        }
    }

    public static void updateTextColorWithFallback(int i, TextView textView, int i2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), textView, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7770, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), textView, Integer.valueOf(i2)}, null, changeQuickRedirect, true, 7770, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (textView == null) {
        } else {
            boolean isDebugMode = AppData.getInstance().isDebugMode();
            String str = " ";
            switch (i) {
                case 2:
                    str = DetailStyleConfig.getVideoTitleFontColor(isDebugMode);
                    break;
                case 3:
                    str = DetailStyleConfig.getVideoRelatedFontColor(isDebugMode);
                    break;
                case 5:
                    str = DetailStyleConfig.getCommentUserColor(isDebugMode);
                    break;
                case 6:
                    str = DetailStyleConfig.getSubCommentFontColor(isDebugMode);
                    break;
            }
            try {
                if (!StringUtils.isEmpty(str)) {
                    textView.setTextColor(Color.parseColor(str));
                    return;
                }
            } catch (Exception e) {
                Logger.debug(TAG, e.getMessage() + "Exception updateTextColor3: type = " + i);
            }
            // Reached when the type is unmatched or the color string fails to parse.
            textView.setTextColor(i2);
        }
    }
}
