/*
 * Gathers the string resource ids this package's code reads under camel-case names, each one taken
 * from the generated R class of the article base module. The class holds no logic, and a string
 * resource that is renamed or removed stops the build here first.
 */
package com.ss.android.resources.strings;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    /**
     * The edit mode labels are a pair of separate resources, one for off and one for on.
     */
    public static final int editModeOffLabel = com.ss.android.article.base.R.string.edit_mode_off_label;
    public static final int editModeOnLabel = com.ss.android.article.base.R.string.edit_mode_on_label;
    public static final int entityLiked = com.ss.android.article.base.R.string.entity_liked;
    public static final int entityUnliked = com.ss.android.article.base.R.string.entity_unliked;
    public static final int firstTabTitle = com.ss.android.article.base.R.string.first_tab_title;
    public static final int loadMore = com.ss.android.article.base.R.string.load_more;
    public static final int loadMoreNewData = com.ss.android.article.base.R.string.load_more_new_data;
    public static final int networkUnavailable = com.ss.android.article.base.R.string.network_unavailable;
    public static final int noMoreContent = com.ss.android.article.base.R.string.no_more_content;
    /**
     * Each push guide string (button, content and title) also has a separate resource with the
     * Optimized suffix; the reading code decides which of the two to use.
     */
    public static final int pushGuideButton = com.ss.android.article.base.R.string.push_guide_button;
    public static final int pushGuideButtonOptimized = com.ss.android.article.base.R.string.push_guide_button_optimized;
    public static final int pushGuideContent = com.ss.android.article.base.R.string.push_guide_content;
    public static final int pushGuideContentOptimized = com.ss.android.article.base.R.string.push_guide_content_optimized;
    public static final int pushGuideTitle = com.ss.android.article.base.R.string.push_guide_title;
    public static final int pushGuideTitleOptimized = com.ss.android.article.base.R.string.push_guide_title_optimized;
    public static final int secondTabTitle = com.ss.android.article.base.R.string.second_tab_title;
    public static final int thirdTabTitle = com.ss.android.article.base.R.string.third_tab_title;
}
