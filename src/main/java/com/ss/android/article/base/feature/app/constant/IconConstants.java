package com.ss.android.article.base.feature.app.constant;

/**
 * Icon style codes handed to DrawableButton.setIconStyle for the video play button.
 */
public class IconConstants {
    /** Play icon shown next to a video duration. */
    public static final int VIDEO_DEFAULT = 0;
    /** Play icon alone, for a video whose duration is unknown. */
    public static final int VIDEO_NO_DURATION = 1;
}
