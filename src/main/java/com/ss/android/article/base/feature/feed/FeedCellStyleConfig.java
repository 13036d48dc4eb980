/*
 * Applies a feed-cell theme, read once from AppData's list UI option string and parsed as JSON
 * into FeedCellConfigModel, to views. The static initializer runs init, which fills three static
 * arrays (font sizes, text colors, cell background colors) only when the JSON parses and each
 * field holds exactly four entries. Each apply method falls back to a default or does nothing when
 * its array is missing. Colors are chosen in pairs by AppData's night-mode flag, and text sizes by
 * the user's font size index. All state is static, and the shown code never reloads it after init.
 */
package com.ss.android.article.base.feature.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.io.Serializable;

public class FeedCellStyleConfig {
    public static ChangeQuickRedirect changeRedirect;
    private static final String tag = FeedCellStyleConfig.class.getSimpleName();
    /**
     * Set after the first init attempt even when parsing failed, so the option string is read and
     * parsed only once.
     */
    private static boolean initialized = false;
    private static String themeKey;
    private static FeedCellStyleConfig.FeedCellConfigModel cellConfig;
    /**
     * Four sizes stored in the order parseFontSizes gives them and indexed by AppData's font size
     * setting; null when not configured.
     */
    private static int[] fontSizes;
    /**
     * Four parsed colors or null; indices 0 and 1 serve day mode and 2 and 3 serve night mode, and
     * within each pair the higher index goes with the state-specific entry.
     */
    private static int[] textColors;
    /**
     * Four parsed background colors or null; every reader first checks for length 4.
     */
    private static int[] cellBackgroundColors;

    /**
     * Builds the cell background only when exactly 4 colors were parsed, and returns null
     * otherwise. Indices 0 and 1 are the normal colors, and 2 and 3 are the state colors, for day and
     * night.
     */
    public static StateListDrawable createCellBackground(boolean debugMode) {
        if(PatchProxy.isSupport(new Object[]{new Byte((byte)(debugMode?1:0))}, (Object)null, changeRedirect, true, 9175, new Class[]{Boolean.TYPE}, StateListDrawable.class)) {
            return (StateListDrawable)PatchProxy.accessDispatch(new Object[]{new Byte((byte)(debugMode?1:0))}, (Object)null, changeRedirect, true, 9175, new Class[]{Boolean.TYPE}, StateListDrawable.class);
        } else if(cellBackgroundColors != null && cellBackgroundColors.length == 4) {
            StateListDrawable drawable = new StateListDrawable();
            // The state-specific entry is added before the empty state set because a
            // StateListDrawable picks the first matching entry, and an empty set matches every
            // state.
            if(debugMode) {
                drawable.addState(new int[]{16842919}, new ColorDrawable(cellBackgroundColors[3]));
                drawable.addState(new int[0], new ColorDrawable(cellBackgroundColors[1]));
            } else {
                drawable.addState(new int[]{16842919}, new ColorDrawable(cellBackgroundColors[2]));
                drawable.addState(new int[0], new ColorDrawable(cellBackgroundColors[0]));
            }

            return drawable;
        } else {
            return null;
        }
    }

    /**
     * Runs once from the static initializer. An empty option string or a null parse result leaves
     * all three arrays null, and each parse step checks its own field for four entries
     * independently of the others.
     */
    private static void init() {
        if(!PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 9176, new Class[0], Void.TYPE)) {
            if(!initialized) {
                themeKey = AppData.getInstance4().getListUiOption();
                Logger.i(tag, themeKey);
                if(!StringUtils.isEmpty(themeKey)) {
                    cellConfig = JsonParser.getInstance().fromJson(themeKey, FeedCellStyleConfig.FeedCellConfigModel.class);
                    if(cellConfig != null) {
                        parseFontSizes();
                        parseTextColors();
                        parseCellBackgroundColors();
                    }
                }

                initialized = true;
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 9176, new Class[0], Void.TYPE);
        }
    }

    public static void applyImage(Context context, ImageView imageView) {
        if(PatchProxy.isSupport(new Object[]{context, imageView}, (Object)null, changeRedirect, true, 9169, new Class[]{Context.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView}, (Object)null, changeRedirect, true, 9169, new Class[]{Context.class, ImageView.class}, Void.TYPE);
        }

    }

    /**
     * Sets the state-list background only below Lollipop and only when four background colors were
     * parsed; on Lollipop and later the view is left unchanged, and applyCellBackground and
     * setBackgroundForTheme cover those levels with a plain color.
     */
    public static void applyBackground(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, (Object)null, changeRedirect, true, 9170, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, (Object)null, changeRedirect, true, 9170, new Class[]{View.class}, Void.TYPE);
        } else if(view != null) {
            StateListDrawable drawable = createCellBackground(AppData.getInstance4().isNightMode());
            if(drawable != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ViewUtils.setViewBackground(view, drawable);
            }
        }

    }

    /**
     * With four parsed colors, Lollipop and later get index 1 in night mode or index 0 in day mode
     * with padding preserved, and older levels are left unchanged. Without four parsed colors,
     * defaultColor is applied on every level.
     */
    public static void setBackgroundForTheme(View view, int defaultColor) {
        if(PatchProxy.isSupport(new Object[]{view, new Integer(defaultColor)}, (Object)null, changeRedirect, true, 9172, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(defaultColor)}, (Object)null, changeRedirect, true, 9172, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if(view != null) {
            if(cellBackgroundColors != null && cellBackgroundColors.length == 4) {
                boolean debugMode = AppData.getInstance4().isNightMode();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cellBackgroundColors != null && cellBackgroundColors.length == 4) {
                    setBackgroundKeepPadding(view, debugMode?cellBackgroundColors[1]:cellBackgroundColors[0]);
                }
            } else {
                view.setBackgroundColor(defaultColor);
            }
        }

    }

    /**
     * Uses the themed size at AppData's font size index, resetting an out-of-range index to 0. A
     * non-positive themed size falls back to defaultSize, and a non-positive default leaves the
     * size unchanged. Both paths add 2 when AppData reports a non-null activity. Example: with
     * fontSizes {16,14,18,20}, index 5 becomes 0, giving 16 plus 2, so 18.
     */
    public static void setTextSizeForTheme(TextView textView, int defaultSize) {
        if(PatchProxy.isSupport(new Object[]{textView, new Integer(defaultSize)}, (Object)null, changeRedirect, true, 9166, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(defaultSize)}, (Object)null, changeRedirect, true, 9166, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
        } else if(textView != null) {
            int[] sizes = fontSizes;
            int extraSize = AppData.getInstance4().getActivity() != null?2:0;
            if(sizes != null && sizes.length > 0) {
                int sizeIndex = AppData.getInstance4().getFontSize();
                if(sizeIndex >= sizes.length || sizeIndex < 0) {
                    sizeIndex = 0;
                }

                if(sizes[sizeIndex] > 0) {
                    textView.setTextSize((float)(sizes[sizeIndex] + extraSize));
                    return;
                }
            }

            if(defaultSize > 0) {
                textView.setTextSize((float)(defaultSize + extraSize));
            }

        }
    }

    /**
     * Themed colors take precedence over defaultColors; when both are missing, the text color is
     * left as is.
     */
    public static void setTextColorForTheme(TextView textView, ColorStateList defaultColors) {
        if(PatchProxy.isSupport(new Object[]{textView, defaultColors}, (Object)null, changeRedirect, true, 9168, new Class[]{TextView.class, ColorStateList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, defaultColors}, (Object)null, changeRedirect, true, 9168, new Class[]{TextView.class, ColorStateList.class}, Void.TYPE);
        } else if(textView != null) {
            ColorStateList themeColors = createTextColorList(AppData.getInstance4().isNightMode());
            if(themeColors != null) {
                textView.setTextColor(themeColors);
            } else if(defaultColors != null) {
                textView.setTextColor(defaultColors);
            }

        }
    }

    /**
     * When AppData reports a non-null activity, four fixed colors replace the parsed ones, so a
     * list is built even without configuration. Otherwise textColors is used, and anything but
     * four colors yields null.
     */
    private static ColorStateList createTextColorList(boolean debugMode) {
        if(PatchProxy.isSupport(new Object[]{new Byte((byte)(debugMode?1:0))}, (Object)null, changeRedirect, true, 9174, new Class[]{Boolean.TYPE}, ColorStateList.class)) {
            return (ColorStateList)PatchProxy.accessDispatch(new Object[]{new Byte((byte)(debugMode?1:0))}, (Object)null, changeRedirect, true, 9174, new Class[]{Boolean.TYPE}, ColorStateList.class);
        } else {
            ColorStateList colorList = null;
            int[] colors = textColors;
            if(AppData.getInstance4().getActivity() != null) {
                int[] fixedColors = new int[]{Color.parseColor("#00133d"), Color.parseColor("#b6b9c0"), Color.parseColor("#999999"), Color.parseColor("#7f707070")};
                if(fixedColors != null && fixedColors.length == 4) {
                    colors = fixedColors;
                }
            }

            if(colors != null && colors.length == 4) {
                if(debugMode) {
                    // The disabled state comes first, so it wins over the empty catch-all state.
                    // Night mode uses indices 3 and 2, and normal mode uses 1 and 0.
                    int[] stateColors = new int[]{colors[3], colors[2]};
                    int[][] states = new int[][]{{-16842910}, new int[0]};
                    colorList = new ColorStateList(states, stateColors);
                } else {
                    int[] stateColors = new int[]{colors[1], colors[0]};
                    int[][] states = new int[][]{{-16842910}, new int[0]};
                    colorList = new ColorStateList(states, stateColors);
                }
            }

            return colorList;
        }
    }

    /**
     * Swaps the first two configured sizes, so font index 0 reads the second JSON entry and index
     * 1 the first. Example: font_size [14,16,18,20] is stored as {16,14,18,20}.
     */
    private static void parseFontSizes() {
        if(cellConfig != null && cellConfig.font_size != null && cellConfig.font_size.length == 4) {
            fontSizes = new int[]{cellConfig.font_size[1], cellConfig.font_size[0], cellConfig.font_size[2], cellConfig.font_size[3]};
        }

    }

    /**
     * Like the themed branch of setBackgroundForTheme but with no fallback; below Lollipop, or
     * without four parsed colors, the view is left untouched.
     */
    public static void applyCellBackground(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, (Object)null, changeRedirect, true, 9171, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, (Object)null, changeRedirect, true, 9171, new Class[]{View.class}, Void.TYPE);
        } else if(view != null) {
            boolean debugMode = AppData.getInstance4().isNightMode();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cellBackgroundColors != null && cellBackgroundColors.length == 4) {
                setBackgroundKeepPadding(view, debugMode?cellBackgroundColors[1]:cellBackgroundColors[0]);
            }
        }

    }

    /**
     * Padding is read before setBackgroundColor and written back after it, so any padding change
     * caused by the new background is undone.
     */
    public static void setBackgroundKeepPadding(View view, int color) {
        if(PatchProxy.isSupport(new Object[]{view, new Integer(color)}, (Object)null, changeRedirect, true, 9173, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(color)}, (Object)null, changeRedirect, true, 9173, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if(view != null) {
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            view.setBackgroundColor(color);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

    }

    /**
     * Skips null views and non-positive sizes, and unlike setTextSizeForTheme adds no extra
     * amount.
     */
    public static void setTextSizeIfPositive(TextView textView, int size) {
        if(PatchProxy.isSupport(new Object[]{textView, new Integer(size)}, (Object)null, changeRedirect, true, 9167, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(size)}, (Object)null, changeRedirect, true, 9167, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
        } else {
            if(textView != null && size > 0) {
                textView.setTextSize((float)size);
            }

        }
    }

    /**
     * All four strings are parsed in one expression, so a single malformed color logs the
     * exception and leaves textColors unassigned rather than partly filled.
     */
    private static void parseTextColors() {
        if(!PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 9177, new Class[0], Void.TYPE)) {
            if(cellConfig != null && cellConfig.color != null && cellConfig.color.length == 4) {
                try {
                    textColors = new int[]{Color.parseColor(cellConfig.color[0]), Color.parseColor(cellConfig.color[1]), Color.parseColor(cellConfig.color[2]), Color.parseColor(cellConfig.color[3])};
                } catch (Exception e) {
                    Logger.i(tag, e.toString());
                }
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 9177, new Class[0], Void.TYPE);
        }
    }

    /**
     * The same all-or-nothing parse as parseTextColors, applied to the background colors.
     */
    private static void parseCellBackgroundColors() {
        if(!PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 9178, new Class[0], Void.TYPE)) {
            if(cellConfig != null && cellConfig.cell_background_color != null && cellConfig.cell_background_color.length == 4) {
                try {
                    cellBackgroundColors = new int[]{Color.parseColor(cellConfig.cell_background_color[0]), Color.parseColor(cellConfig.cell_background_color[1]), Color.parseColor(cellConfig.cell_background_color[2]), Color.parseColor(cellConfig.cell_background_color[3])};
                } catch (Exception e) {
                    Logger.i(tag, e.toString());
                }
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 9178, new Class[0], Void.TYPE);
        }
    }

    static {
        init();
    }

    /**
     * JSON target for the option string. Each array is used only when it holds exactly four
     * entries; font_size holds numbers, and the other two hold color strings for Color.parseColor.
     */
    public static class FeedCellConfigModel implements Serializable {
        String[] cell_background_color;
        int[] font_size;
        String[] color;
    }
}
