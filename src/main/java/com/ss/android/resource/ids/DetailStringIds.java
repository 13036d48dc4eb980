/*
 * Maps short names to drawable and string resource ids copied from the base module's R class. Code
 * in this package can then ask a Context or Resources for an image or text without naming that R
 * class.
 */
package com.ss.android.resource.ids;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    /**
     * Holds only the int id. A caller turns it into a Drawable through a lookup such as
     * getDrawable or setBackgroundResource.
     */
    public static final int actionActiveBackground = com.ss.android.article.base.R.drawable.action_active_background;
    public static final int actionIdleBackground = com.ss.android.article.base.R.drawable.action_idle_background;
    public static final int actionPausedBackground = com.ss.android.article.base.R.drawable.action_paused_background;
    public static final int actionProgressBackground = com.ss.android.article.base.R.drawable.action_progress_background;
    public static final int appAdBackground = com.ss.android.article.base.R.drawable.app_ad_background;
    public static final int downloadProgress = com.ss.android.article.base.R.drawable.download_progress;
    public static final int scoreIcon = com.ss.android.article.base.R.drawable.score_icon;
    public static final int share_toast_icon = com.ss.android.article.base.R.string.share_toast_icon;
}
