package com.ss.android.article.base.utils;

import android.app.Activity;

/**
 * Page state helper for the feed pages. Nothing turns it on yet; while enabled is false the
 * pages skip updateState.
 */
public class ArticleUtils {

    public static boolean enabled;

    /** The state that the last page passed in; false after a page has left its active state. */
    public static boolean active;

    public static void updateState(Activity activity, boolean active) {
        if (activity != null) {
            ArticleUtils.active = active;
        }
    }
}
