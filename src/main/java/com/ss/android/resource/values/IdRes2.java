/*
 * Holds view ids from the base module's R class for this package's code, under two naming styles:
 * an upper-case block and a camelCase block. Code compares view.getId() against these ints or
 * passes them to findViewById. Three pairs of fields read the same R.id entry and so hold equal
 * values; all other fields read distinct entries.
 */
package com.ss.android.resource.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    /**
     * As R.id values, these also qualify as keys for View.setTag(int, Object), which rejects keys
     * that are not application resource ids. In a click listener they can be compared against
     * view.getId().
     */
    public static final int ACTION_BURY = com.ss.android.article.base.R.id.action_bury;
    public static final int ACTION_DIGG = com.ss.android.article.base.R.id.action_digg;
    public static final int BOTTOM_ACTION_BTN = com.ss.android.article.base.R.id.bottom_action_btn;
    public static final int BOTTOM_COMMENT_BTN = com.ss.android.article.base.R.id.bottom_comment_btn;
    public static final int BOTTOM_COMMENT_LAYOUT = com.ss.android.article.base.R.id.bottom_comment_layout;
    public static final int BOTTOM_MORE_BTN = com.ss.android.article.base.R.id.bottom_more_btn;
    public static final int BOTTOM_SHARE_BTN = com.ss.android.article.base.R.id.bottom_share_btn;
    public static final int COMMENT_BAR_BURY = com.ss.android.article.base.R.id.comment_bar_bury;
    public static final int COMMENT_BAR_DIGG = com.ss.android.article.base.R.id.comment_bar_digg;
    public static final int COMMENT_BTN = com.ss.android.article.base.R.id.comment_btn;
    public static final int COMMENT_COUNT = com.ss.android.article.base.R.id.comment_count;
    public static final int COMMENT_ENTRY = com.ss.android.article.base.R.id.comment_entry;
    /**
     * COMMENT_ICON and the camelCase commentIcon both copy R.id.comment_icon. A view whose getId()
     * equals one therefore equals the other.
     */
    public static final int COMMENT_ICON = com.ss.android.article.base.R.id.comment_icon;
    /**
     * COMMENT_LAYOUT and commentLayout both read R.id.comment_layout and therefore hold the same
     * int.
     */
    public static final int COMMENT_LAYOUT = com.ss.android.article.base.R.id.comment_layout;
    public static final int INFO_BURY = com.ss.android.article.base.R.id.info_bury;
    public static final int INFO_DIGG = com.ss.android.article.base.R.id.info_digg;
    public static final int MOMENT_ICON = com.ss.android.article.base.R.id.moment_icon;
    public static final int MORE_BTN = com.ss.android.article.base.R.id.more_btn;
    /**
     * MORE_ICON and moreIcon both read R.id.more_icon, the third pair of equal fields in this
     * class.
     */
    public static final int MORE_ICON = com.ss.android.article.base.R.id.more_icon;
    public static final int MORE_LAYOUT = com.ss.android.article.base.R.id.more_layout;
    public static final int QZONE_ICON = com.ss.android.article.base.R.id.qzone_icon;
    public static final int SHARE_BTN = com.ss.android.article.base.R.id.share_btn;
    public static final int SHARE_ITEM_BTN = com.ss.android.article.base.R.id.share_item_btn;
    public static final int SHARE_ITEM_ICON = com.ss.android.article.base.R.id.share_item_icon;
    public static final int VIDEO_MORE_BTN = com.ss.android.article.base.R.id.video_more_btn;
    public static final int WECHAT_ICON = com.ss.android.article.base.R.id.wechat_icon;
    /**
     * From here the camelCase block uses R.id entries separate from the upper-case block, except
     * for the comment icon, comment layout and more icon pairs. For example, actionBuryButton
     * reads action_bury_button while ACTION_BURY reads action_bury.
     */
    public static final int actionBuryButton = com.ss.android.article.base.R.id.action_bury_button;
    public static final int actionDiggButton = com.ss.android.article.base.R.id.action_digg_button;
    public static final int bottomBarBuryButton = com.ss.android.article.base.R.id.bottom_bar_bury_button;
    public static final int bottomBarCommentButton = com.ss.android.article.base.R.id.bottom_bar_comment_button;
    public static final int bottomBarDiggButton = com.ss.android.article.base.R.id.bottom_bar_digg_button;
    public static final int buryButton = com.ss.android.article.base.R.id.bury_button;
    /**
     * commentCountText reads R.id.comment_count_text and COMMENT_COUNT reads R.id.comment_count,
     * so they are different ints.
     */
    public static final int commentCountText = com.ss.android.article.base.R.id.comment_count_text;
    public static final int commentIcon = com.ss.android.article.base.R.id.comment_icon;
    public static final int commentLayout = com.ss.android.article.base.R.id.comment_layout;
    public static final int commentText = com.ss.android.article.base.R.id.comment_text;
    public static final int diggActionButton = com.ss.android.article.base.R.id.digg_action_button;
    public static final int diggButton = com.ss.android.article.base.R.id.digg_button;
    public static final int footerActionButton = com.ss.android.article.base.R.id.footer_action_button;
    /**
     * moreButton reads R.id.more_button, a different entry from MORE_BTN's R.id.more_btn. Since a
     * view has one id, no single view's getId() equals both.
     */
    public static final int moreButton = com.ss.android.article.base.R.id.more_button;
    public static final int moreIcon = com.ss.android.article.base.R.id.more_icon;
    public static final int shareBuryButton = com.ss.android.article.base.R.id.share_bury_button;
    /**
     * shareButton copies R.id.share_button, the same entry that share_button in
     * com.ss.android.resources.detail.ResId reads.
     */
    public static final int shareButton = com.ss.android.article.base.R.id.share_button;
    public static final int shareCommentButton = com.ss.android.article.base.R.id.share_comment_button;
    public static final int shareDiggButton = com.ss.android.article.base.R.id.share_digg_button;
}
