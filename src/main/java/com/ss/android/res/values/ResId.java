/*
 * Holds int view ids from R.id, used to find views in inflated layouts, with each field keeping
 * the resource name unchanged. A renamed or deleted id in the layout files makes the matching R
 * field vanish, so this class then fails to compile instead of failing at run time.
 */
package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class ResId {
    public static final int detail_related_item_button = com.ss.android.article.base.R.id.detail_related_item_button;
    public static final int detail_related_item_sub_text = com.ss.android.article.base.R.id.detail_related_item_sub_text;
    /**
     * Reads the same R.id.image_info_tag as IdRes.imageInfoTag in com.ss.android.resource.base, so
     * both fields hold an equal int and either finds the same view.
     */
    public static final int image_info_tag = com.ss.android.article.base.R.id.image_info_tag;
    public static final int related_content = com.ss.android.article.base.R.id.related_content;
    public static final int related_count = com.ss.android.article.base.R.id.related_count;
    public static final int related_cover_button = com.ss.android.article.base.R.id.related_cover_button;
    public static final int related_cover_image = com.ss.android.article.base.R.id.related_cover_image;
    public static final int related_duration = com.ss.android.article.base.R.id.related_duration;
    /**
     * related_image_1 to related_image_3 are three independent ids. Code that handles them as a
     * group must name all three, because this class does not relate their values.
     */
    public static final int related_image_1 = com.ss.android.article.base.R.id.related_image_1;
    public static final int related_image_2 = com.ss.android.article.base.R.id.related_image_2;
    public static final int related_image_3 = com.ss.android.article.base.R.id.related_image_3;
    public static final int related_root = com.ss.android.article.base.R.id.related_root;
    public static final int related_source = com.ss.android.article.base.R.id.related_source;
    public static final int related_tag = com.ss.android.article.base.R.id.related_tag;
    public static final int related_thumb = com.ss.android.article.base.R.id.related_thumb;
    public static final int related_thumb_icon = com.ss.android.article.base.R.id.related_thumb_icon;
    public static final int related_title = com.ss.android.article.base.R.id.related_title;
}
