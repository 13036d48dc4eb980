/*
 * Despite the class name, every field here reads R.drawable, not R.string. The ints therefore
 * belong in drawable-loading calls. Field names match the resource names exactly, so renaming a
 * drawable file requires the same change here.
 */
package com.ss.android.resource.base;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailStringIds {
    /**
     * The three popularity fields read separate drawables, so the gallery, plain and video
     * variants can be changed independently.
     */
    public static final int detail_bar_icon_popularity_gallery_selector = com.ss.android.article.base.R.drawable.detail_bar_icon_popularity_gallery_selector;
    public static final int detail_bar_icon_popularity_selector = com.ss.android.article.base.R.drawable.detail_bar_icon_popularity_selector;
    public static final int detail_bar_icon_popularity_video_selector = com.ss.android.article.base.R.drawable.detail_bar_icon_popularity_video_selector;
    public static final int detail_bar_icon_writecomment_more_gallery_selector = com.ss.android.article.base.R.drawable.detail_bar_icon_writecomment_more_gallery_selector;
    public static final int detail_pic_gallery_bottombar_comment_entry_selector = com.ss.android.article.base.R.drawable.detail_pic_gallery_bottombar_comment_entry_selector;
    /**
     * ResColor in this package has a field of the same name that reads R.color instead. The two
     * resources differ in type, so their ints differ; in the 0xPPTTEEEE id layout the type byte is
     * not the same.
     */
    public static final int detail_pic_gallery_bottombar_diggnum_selector = com.ss.android.article.base.R.drawable.detail_pic_gallery_bottombar_diggnum_selector;
    public static final int digg_count_background = com.ss.android.article.base.R.drawable.digg_count_background;
    /**
     * favor_icon_normal and favor_icon_selected are two plain drawable ids. Switching between them
     * is done by whichever code reads them.
     */
    public static final int favor_icon_normal = com.ss.android.article.base.R.drawable.favor_icon_normal;
    public static final int favor_icon_selected = com.ss.android.article.base.R.drawable.favor_icon_selected;
    public static final int share_icon_default = com.ss.android.article.base.R.drawable.share_icon_default;
    public static final int share_icon_type1 = com.ss.android.article.base.R.drawable.share_icon_type1;
    public static final int share_icon_type3 = com.ss.android.article.base.R.drawable.share_icon_type3;
    public static final int tool_bar_background = com.ss.android.article.base.R.drawable.tool_bar_background;
    public static final int video_related_icon = com.ss.android.article.base.R.drawable.video_related_icon;
    public static final int write_comment_background = com.ss.android.article.base.R.drawable.write_comment_background;
    /**
     * The left, left-gallery and right write-comment icons are three distinct drawables with no
     * fallback between them.
     */
    public static final int write_comment_left_icon = com.ss.android.article.base.R.drawable.write_comment_left_icon;
    public static final int write_comment_left_icon_gallery = com.ss.android.article.base.R.drawable.write_comment_left_icon_gallery;
    public static final int write_comment_right_icon = com.ss.android.article.base.R.drawable.write_comment_right_icon;
}
