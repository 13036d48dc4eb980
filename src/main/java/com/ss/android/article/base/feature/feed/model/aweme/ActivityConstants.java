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

    /*
     * State the huoshan feed hands to the short-video detail screen it opens: the request code
     * and the card type go into the transition location, the positions mark the clicked cell.
     */
    public static final int FEED_CARD_TYPE = 1;
    public static int requestCode = -1;
    public static int topOffset = 0;
    public static int clickedPosition = -1;
    public static int selectedPosition = -1;
}
