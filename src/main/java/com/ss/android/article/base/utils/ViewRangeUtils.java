package com.ss.android.article.base.utils;

/**
 * Vertical ranges of views on screen, each held as {top, bottom} in window coordinates.
 */
public final class ViewRangeUtils {

    private ViewRangeUtils() {
    }

    /** True when the two ranges overlap; false when either is missing. */
    public static boolean intersects(int[] range, int[] other) {
        if (range == null || other == null || range.length < 2 || other.length < 2) {
            return false;
        }
        return range[0] < other[1] && other[0] < range[1];
    }
}
