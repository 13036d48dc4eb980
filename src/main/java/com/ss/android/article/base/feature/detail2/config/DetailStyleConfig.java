/*
 * Holds detail-page style settings, parsed once from the JSON option string returned by
 * AppData.getDetailUiOption, and serves them through static getters. The static initializer runs
 * load, which parses the string into DetailStyleConfigModel with JsonParser. Each load helper then
 * copies one model field into a static cache after checking its length. Colour strings are
 * two-entry arrays indexed by the night flag. Font sizes are four-entry arrays stored with their
 * first two entries swapped. Sub-comment colours are four strings parsed into ints. The getters
 * read only these caches and fall back to 0, an empty string or null when a value was missing or
 * malformed.
 */
package com.ss.android.article.base.feature.detail2.config;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;

import java.io.Serializable;

public class DetailStyleConfig {
    public static ChangeQuickRedirect patchRedirect;
    private static String TAG = DetailStyleConfig.class.getSimpleName();

    /*-----------------Data Model----------------*/
    public static class DetailStyleConfigModel implements Serializable {
        /**
         * The loaders keep an array only at its expected length: two entries, day then night, for
         * colour strings, and four entries for sizes and the sub-comment colour sets. Any other
         * length is ignored.
         */
        public String[] detail_background_color;

        //natant
        public int video_related_font_size;
        public int video_title_font_size;
        public String[] video_title_font_color;
        /**
         * Four sizes. loadNatantFontSizes stores them with the first two swapped.
         */
        public int[] natant_font_size;
        public String[] video_related_font_color;
        public String[] natant_font_color;
        public String[] natant_background_color;

        //comment
        public int[] comment_font_size;
        public String[] comment_font_color;
        public String[] comment_user_color;
        public int[] comment_user_font_size;

        //sub comment
        public String[] sub_comment_font_color;
        public int[] sub_comment_font_size;
        public String[] sub_comment_user_color;

        /**
         * Four colour strings read as day normal, night normal, day pressed, night pressed.
         * getSubCommentMoreColorList uses indexes 0 and 2 for day and 1 and 3 for night.
         * getSubCommentBackgroundDrawable reads sub_comment_background_color the same way.
         */
        public String[] sub_comment_more_color;
        public String[] sub_comment_background_color;
    }

    /*-----------------Cache-------------------*/
    private static DetailStyleConfigModel model;
    private static boolean initialized = false;

    /**
     * Null until a valid two-entry array is loaded. The string getters test for that and fall back
     * to an empty string.
     */
    private static String[] backgroundColors;

    private static int videoRelatedFontSize;
    private static int videoTitleFontSize;

    private static String[] natantFontColors;
    private static String[] videoTitleFontColors;
    private static String[] videoRelatedFontColors;

    private static String[] natantBackgroundColors;

    /**
     * Indexed by level 0 to 3, already in swapped order, so a getter returns the entry at the
     * level with no further mapping.
     */
    private static int[] natantFontSizes;

    private static String[] commentFontColors;
    private static String[] commentUserColors;

    private static int[] commentFontSizes;

    private static int[] commentUserFontSizes;

    private static String[] subCommentFontColors;
    /**
     * Parsed colour ints. Each int array here is set only when all four source strings parse.
     */
    private static int[] subCommentUserColors;

    private static int[] subCommentFontSizes;

    private static int[] subCommentBackgroundColors;
    private static int[] subCommentMoreColors;

    /**
     * The raw option string; it stays null when the option was empty.
     */
    private static String configJson;

    /*----------------Public Interface----------------*/
    static {
        // Runs load at class initialisation, so the first call to any getter already sees the
        // parsed values. Changes to the stored option after that are not picked up.
        load();
    }

    /**
     * Returns 0 when the option was missing or did not parse, since the field keeps its default.
     */
    public static int getVideoTitleFontSize() {
        return videoTitleFontSize;
    }

    /**
     * Returns the size for level 0 to 3, or 0 when the level is out of range or no four-entry
     * array was loaded. For example, an option of [12,14,16,18] gives 14 for level 0, 12 for level
     * 1 and 18 for level 3.
     */
    public static int getNatantFontSize(int level) {
        if (natantFontSizes != null && level < natantFontSizes.length && level >= 0) {
            return natantFontSizes[level];
        }
        return 0;
    }

    public static String getDetailBackgroundColor(boolean night) {
        // Only a two-entry array counts as loaded. Night selects index 1 and day selects index 0.
        if (backgroundColors != null && backgroundColors.length == 2) {
            return night ? backgroundColors[1] : backgroundColors[0];
        }
        return "";
    }

    /**
     * Sets the view's background from FeedCellStyleConfig for the current night mode and returns
     * true. It returns false for a null view, or when no drawable is produced, and then leaves the
     * view unchanged. The cached detail colours are not used here.
     */
    public static boolean applyDetailBackground(View backgroundView) {
        if (PatchProxy.isSupport(new Object[]{backgroundView}, null, patchRedirect, true, 7759,
                new Class[]{View.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{backgroundView}, null, patchRedirect, true, 7759,
                    new Class[]{View.class}, Boolean.TYPE);
        }
        boolean ret = true;
        if (backgroundView == null) {
            ret = false;
        } else {
            // The night flag is taken from isNightMode.
            boolean isNight = AppData.getInstance().isNightMode();
            if (FeedCellStyleConfig.createCellBackground(isNight) != null) {
                backgroundView.setBackgroundDrawable(FeedCellStyleConfig.createCellBackground(isNight));
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public static int getVideoRelatedFontSize() {
        return videoRelatedFontSize;
    }

    /**
     * Same lookup as getNatantFontSize, over commentFontSizes. With an option of [12,14,16,18],
     * level 0 gives 14 and level 2 gives 16. It returns 0 when nothing was loaded.
     */
    public static int getCommentFontSize(int level) {
        if (commentFontSizes != null && level < commentFontSizes.length) {
            return commentFontSizes[level];
        }
        return 0;
    }

    public static String getVideoTitleFontColor(boolean night) {
        if (videoTitleFontColors != null && videoTitleFontColors.length == 2) {
            return night ? videoTitleFontColors[1] : videoTitleFontColors[0];
        }
        return "";
    }

    /**
     * Because of the swap in loadCommentUserFontSizes, level 0 returns the option's second size
     * and level 1 returns its first.
     */
    public static int getCommentUserFontSize(int level) {
        if (commentUserFontSizes != null && level < commentUserFontSizes.length && level >= 0) {
            return commentUserFontSizes[level];
        }
        return 0;
    }

    /**
     * The string load parsed, or null if the option was empty.
     */
    public static String getConfigJson() {
        return configJson;
    }

    public static String getVideoRelatedFontColor(boolean night) {
        if (videoRelatedFontColors != null && videoRelatedFontColors.length == 2) {
            return night ? videoRelatedFontColors[1] : videoRelatedFontColors[0];
        }
        return "";
    }

    /**
     * Returns 0 for a level outside 0 to 3, or when no four-entry array was loaded.
     */
    public static int getSubCommentFontSize(int level) {
        if (subCommentFontSizes != null && level >= 0 && level < subCommentFontSizes.length) {
            return subCommentFontSizes[level];
        }
        return 0;
    }

    /**
     * Day colour at index 0 and night colour at index 1, as with the other string getters.
     */
    public static String getCommentFontColor(boolean night) {
        if (commentFontColors != null && commentFontColors.length == 2) {
            return night ? commentFontColors[1] : commentFontColors[0];
        }
        return "";
    }

    public static String getCommentUserColor(boolean night) {
        if (commentUserColors != null && commentUserColors.length == 2) {
            return night ? commentUserColors[1] : commentUserColors[0];
        }
        return "";
    }

    public static String getSubCommentFontColor(boolean night) {
        if (subCommentFontColors != null && subCommentFontColors.length == 2) {
            return night ? subCommentFontColors[1] : subCommentFontColors[0];
        }
        return "";
    }

    /**
     * Builds a new two-state text colour list on each call from the four parsed colours. It
     * returns null unless all four parsed.
     */
    public static ColorStateList getSubCommentMoreColorList(boolean night) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 7761,
                new Class[]{boolean.class}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, null,
                    patchRedirect, true, 7761, new Class[]{boolean.class}, ColorStateList.class);
        }
        // Null covers both a missing array and any colour string that failed to parse, since
        // either leaves the field unset.
        if (subCommentMoreColors == null || subCommentMoreColors.length != 4) {
            return null;
        }
        ColorStateList ret;
        if (night) {
            int[] themeColors = new int[]{subCommentMoreColors[1], subCommentMoreColors[3]};
            // State sets are checked in order: the not-pressed entry comes first, and the empty
            // set catches the pressed case. For example, a day view gets index 0 when not pressed
            // and index 2 when pressed.
            int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[0]};
            ret = new ColorStateList(states, themeColors);
        } else {
            int[] themeColors = new int[]{subCommentMoreColors[0], subCommentMoreColors[2]};
            int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[0]};
            ret = new ColorStateList(states, themeColors);
        }
        return ret;
    }

    /**
     * Builds a new pressed/normal drawable on each call from the four parsed background colours.
     * It returns null unless all four parsed.
     */
    public static StateListDrawable getSubCommentBackgroundDrawable(boolean night) {
        if (PatchProxy.isSupport(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 7762,
                new Class[]{boolean.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)},
                    null, patchRedirect, true, 7762, new Class[]{boolean.class}, StateListDrawable.class);
        }
        if (subCommentBackgroundColors == null || subCommentBackgroundColors.length != 4) {
            return null;
        }
        // StateListDrawable matches its entries in the order they were added. The pressed entry
        // must be added before the empty catch-all, or it would never be chosen.
        StateListDrawable ret = new StateListDrawable();
        if (night) {
            // At night pressed uses 3 and the rest uses 1; in the day, pressed
            // uses 2 and the rest uses 0.
            ret.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(subCommentBackgroundColors[3]));
            ret.addState(new int[0], new ColorDrawable(subCommentBackgroundColors[1]));
        } else {
            ret.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(subCommentBackgroundColors[2]));
            ret.addState(new int[0], new ColorDrawable(subCommentBackgroundColors[0]));
        }
        return ret;
    }

    /*----------------Inner Function-----------------*/
    private static void load() {
        // A patch dispatch replaces the whole load, including the step that sets initialized.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7763, new Class[0], Void.TYPE);
            return;
        }
        // Parses the option at most once. An empty option, or a null parse result, skips every
        // loader, so all caches keep their defaults and the getters return 0, an empty string or
        // null.
        if (!initialized) {
            String localUiOption = AppData.getInstance().getDetailUiOption();
            if (!StringUtils.isEmpty(localUiOption)) {
                configJson = localUiOption;
                Logger.debug(TAG, localUiOption);
                model = JsonParser.getInstance().fromJson(localUiOption, DetailStyleConfigModel.class);
                // Each loader checks the model and its array length on its own, so the calls below
                // do not depend on one another's order.
                if (model != null) {
                    loadDetailBackgroundColors();
                    loadVideoRelatedFontSize();
                    loadVideoTitleFontSize();
                    loadVideoTitleFontColors();
                    loadNatantFontSizes();
                    loadVideoRelatedFontColors();
                    loadNatantFontColors();
                    loadNatantBackgroundColors();

                    loadCommentFontSizes();
                    loadCommentFontColors();
                    loadCommentUserColors();
                    loadCommentUserFontSizes();

                    loadSubCommentFontColors();
                    loadSubCommentFontSizes();
                    loadSubCommentUserColors();
                    loadSubCommentMoreColors();
                    loadSubCommentBackgroundColors();
                }
            }
            // Set even when the option was empty or did not parse, so a later call does not retry.
            initialized = true;
        }
    }


    /**
     * Any length other than two leaves backgroundColors null, so getDetailBackgroundColor returns
     * an empty string.
     */
    private static void loadDetailBackgroundColors() {
        if (model != null && model.detail_background_color != null && model.detail_background_color.length == 2) {
            backgroundColors = new String[]{model.detail_background_color[0], model.detail_background_color[1]};
        }
    }

    private static void loadVideoRelatedFontSize() {
        if (model != null) {
            videoRelatedFontSize = model.video_related_font_size;
        }
    }

    private static void loadVideoTitleFontSize() {
        if (model != null) {
            videoTitleFontSize = model.video_title_font_size;
        }
    }

    private static void loadVideoTitleFontColors() {
        if (model != null && model.video_title_font_color != null && model.video_title_font_color.length == 2) {
            videoTitleFontColors = new String[]{model.video_title_font_color[0], model.video_title_font_color[1]};
        }
    }

    private static void loadVideoRelatedFontColors() {
        if (model != null && model.video_related_font_color != null && model.video_related_font_color.length == 2) {
            videoRelatedFontColors = new String[]{model.video_related_font_color[0], model.video_related_font_color[1]};
        }
    }

    /**
     * An option of [12,14,16,18] is cached as [14,12,16,18]. Any length other than four leaves the
     * cache null and the getter returns 0.
     */
    private static void loadNatantFontSizes() {
        if (model != null && model.natant_font_size != null && model.natant_font_size.length == 4) {
            // the first two sizes swap places
            int temp = model.natant_font_size[0];
            natantFontSizes = new int[]{model.natant_font_size[1], temp, model.natant_font_size[2], model.natant_font_size[3]};
        }
    }

    private static void loadNatantFontColors() {
        if (model != null && model.natant_font_color != null && model.natant_font_color.length == 2) {
            natantFontColors = new String[]{model.natant_font_color[0], model.natant_font_color[1]};
        }
    }

    private static void loadNatantBackgroundColors() {
        if (model != null && model.natant_background_color != null && model.natant_background_color.length == 2) {
            natantBackgroundColors = new String[]{model.natant_background_color[0], model.natant_background_color[1]};
        }
    }

    /**
     * Same swap as loadNatantFontSizes, feeding getCommentFontSize.
     */
    private static void loadCommentFontSizes() {
        if (model != null && model.comment_font_size != null && model.comment_font_size.length == 4) {
            // the first two sizes swap places
            int temp = model.comment_font_size[0];
            commentFontSizes = new int[]{model.comment_font_size[1], temp, model.comment_font_size[2], model.comment_font_size[3]};
        }
    }

    private static void loadCommentFontColors() {
        if (model != null && model.comment_font_color != null && model.comment_font_color.length == 2) {
            commentFontColors = new String[]{model.comment_font_color[0], model.comment_font_color[1]};
        }
    }

    private static void loadCommentUserColors() {
        if (model != null && model.comment_user_color != null && model.comment_user_color.length == 2) {
            commentUserColors = new String[]{model.comment_user_color[0], model.comment_user_color[1]};
        }
    }

    /**
     * Same swap, feeding getCommentUserFontSize.
     */
    private static void loadCommentUserFontSizes() {
        if (model != null && model.comment_user_font_size != null && model.comment_user_font_size.length == 4) {
            // the first two sizes swap places
            int temp = model.comment_user_font_size[0];
            commentUserFontSizes = new int[]{model.comment_user_font_size[1], temp, model.comment_user_font_size[2], model.comment_user_font_size[3]};
        }
    }

    private static void loadSubCommentFontColors() {
        if (model != null && model.sub_comment_font_color != null && model.sub_comment_font_color.length == 2) {
            subCommentFontColors = new String[]{model.sub_comment_font_color[0], model.sub_comment_font_color[1]};
        }
    }

    private static void loadSubCommentUserColors() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7764, new Class[0], Void.TYPE);
            return;
        }
        // Like the other colour loaders, a bad colour string leaves the array null.
        if (model != null && model.sub_comment_user_color != null && model.sub_comment_user_color.length == 4) {
            try {
                // The array is assigned only after all four strings parse. One bad string discards
                // the other three and keeps whatever the field held before.
                subCommentUserColors = new int[]{Color.parseColor(model.sub_comment_user_color[0]),
                        Color.parseColor(model.sub_comment_user_color[1]),
                        Color.parseColor(model.sub_comment_user_color[2]),
                        Color.parseColor(model.sub_comment_user_color[3])};
            } catch (Exception e) {
                Logger.debug(TAG, e.toString());
            }
        }
    }

    /**
     * Same swap, feeding getSubCommentFontSize.
     */
    private static void loadSubCommentFontSizes() {
        if (model != null && model.sub_comment_font_size != null && model.sub_comment_font_size.length == 4) {
            // the first two sizes swap places
            int temp = model.sub_comment_font_size[0];
            subCommentFontSizes = new int[]{model.sub_comment_font_size[1], temp, model.sub_comment_font_size[2], model.sub_comment_font_size[3]};
        }
    }

    private static void loadSubCommentMoreColors() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7765, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7765, new Class[0], Void.TYPE);
            return;
        }
        if (model != null && model.sub_comment_more_color != null && model.sub_comment_more_color.length == 4) {
            try {
                // As with the user colours, all four strings must parse before the array is set.
                subCommentMoreColors = new int[]{Color.parseColor(model.sub_comment_more_color[0]),
                        Color.parseColor(model.sub_comment_more_color[1]),
                        Color.parseColor(model.sub_comment_more_color[2]),
                        Color.parseColor(model.sub_comment_more_color[3])};
            } catch (Exception e) {
                // After a failure the field stays null, so getSubCommentMoreColorList returns
                // null.
                Logger.debug(TAG, e.toString());
            }
        }
    }

    private static void loadSubCommentBackgroundColors() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7766, new Class[0], Void.TYPE);
            return;
        }
        if (model != null && model.sub_comment_background_color != null && model.sub_comment_background_color.length == 4) {
            try {
                // The same all-or-nothing parse as the other four-colour loaders.
                subCommentBackgroundColors = new int[]{Color.parseColor(model.sub_comment_background_color[0]),
                        Color.parseColor(model.sub_comment_background_color[1]),
                        Color.parseColor(model.sub_comment_background_color[2]),
                        Color.parseColor(model.sub_comment_background_color[3])};
            } catch (Exception e) {
                // After a failure the field stays null, so getSubCommentBackgroundDrawable returns
                // null.
                Logger.debug(TAG, e.toString());
            }
        }
    }


}
