package com.ss.android.module.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class IdRes2 {
    public static final int clearButton = com.ss.android.article.base.R.id.clear_button;
    public static final int confirmButton = com.ss.android.article.base.R.id.confirm_button;
    public static final int itemTitle = com.ss.android.article.base.R.id.item_title;
    public static final int requirementList = com.ss.android.article.base.R.id.requirement_list;
    public static final int reselectCheckBox = com.ss.android.article.base.R.id.reselect_check_box;
    public static final int resetButton = com.ss.android.article.base.R.id.reset_button;
    public static final int userNameInput = com.ss.android.article.base.R.id.user_name_input;
    public static final int userNameText = com.ss.android.article.base.R.id.user_name_text;
}
