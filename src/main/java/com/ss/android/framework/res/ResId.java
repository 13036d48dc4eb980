/*
 * Copies the base module's view ids so this package can refer to them through one class. The
 * fields are compile-time constants only if the R fields they read are. Otherwise they are set
 * when this class initializes and cannot be used as switch case labels.
 */
package com.ss.android.framework.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    /**
     * Each value equals its R id, so findViewById with it matches the view declared under that id.
     */
    public static final int alert_title = com.ss.android.article.base.R.id.alert_title;
    public static final int bottom_container = com.ss.android.article.base.R.id.bottom_container;
    public static final int bottom_title = com.ss.android.article.base.R.id.bottom_title;
    public static final int divider = com.ss.android.article.base.R.id.divider;
    public static final int item_divider = com.ss.android.article.base.R.id.item_divider;
    public static final int large_image = com.ss.android.article.base.R.id.large_image;
    public static final int large_image_layout = com.ss.android.article.base.R.id.large_image_layout;
    public static final int large_image_title = com.ss.android.article.base.R.id.large_image_title;
    public static final int more_layout = com.ss.android.article.base.R.id.more_layout;
    public static final int more_text = com.ss.android.article.base.R.id.more_text;
    public static final int related_video_container = com.ss.android.article.base.R.id.related_video_container;
    public static final int related_video_list = com.ss.android.article.base.R.id.related_video_list;
    public static final int subject_header = com.ss.android.article.base.R.id.subject_header;
    public static final int subject_list = com.ss.android.article.base.R.id.subject_list;
}
