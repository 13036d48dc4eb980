package com.ss.android.article.base.feature.app.constant;

/**
 * Values the feed cells share: the label style codes handed to DrawableButton.setLabelStyle and
 * the right image width reserved on tablets.
 */
public class FeedConstants {
    /** Plain label, as on a button that shows no duration. */
    public static final int labelStyleDefault = 0;
    /** Label laid out for a video duration. */
    public static final int labelStyleDuration = 1;
    /** Width in pixels of the right image of a small-image cell on a tablet. */
    public static final int padImageWidth = 200;
}
