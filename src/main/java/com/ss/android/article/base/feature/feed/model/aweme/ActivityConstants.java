package com.ss.android.article.base.feature.feed.model.aweme;

public abstract class ActivityConstants {
    private static final String TAG = ActivityConstants.class.getSimpleName();

    /**
     * -1 marks the request codes as unset until assigned.
     */
    public static int requestCodeA = -1;
    public static int requestCodeB = -1;
    public static int requestCodeC = -1;

    public static String activityName = "DetailActivity";
}
