/*
 * Exposes fourteen drawable ids in seven pairs, a Normal and a Selected field for each name. Each
 * field equals the base module's R.drawable field of the matching snake_case name.
 */
package com.ss.android.theme.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DrawableRes2 {
    /**
     * Field names are camelCase forms of the resource names, so mineLoginOutNormal is
     * mine_login_out_normal.
     */
    public static final int huoshanNormal = com.ss.android.article.base.R.drawable.huoshan_normal;
    public static final int huoshanSelected = com.ss.android.article.base.R.drawable.huoshan_selected;
    public static final int mineLoginOutNormal = com.ss.android.article.base.R.drawable.mine_login_out_normal;
    public static final int mineLoginOutSelected = com.ss.android.article.base.R.drawable.mine_login_out_selected;
    public static final int mineSignInNormal = com.ss.android.article.base.R.drawable.mine_sign_in_normal;
    public static final int mineSignInSelected = com.ss.android.article.base.R.drawable.mine_sign_in_selected;
    public static final int newMineNormal = com.ss.android.article.base.R.drawable.new_mine_normal;
    public static final int newMineSelected = com.ss.android.article.base.R.drawable.new_mine_selected;
    /**
     * A new pair must point at drawables that exist in the base module, or this class does not
     * compile.
     */
    public static final int streamNormal = com.ss.android.article.base.R.drawable.stream_normal;
    public static final int streamSelected = com.ss.android.article.base.R.drawable.stream_selected;
    public static final int taskNormal = com.ss.android.article.base.R.drawable.task_normal;
    public static final int taskSelected = com.ss.android.article.base.R.drawable.task_selected;
    public static final int videoNormal = com.ss.android.article.base.R.drawable.video_normal;
    public static final int videoSelected = com.ss.android.article.base.R.drawable.video_selected;
}
