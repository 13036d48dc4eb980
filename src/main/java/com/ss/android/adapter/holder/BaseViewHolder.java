package com.ss.android.adapter.holder;

/**
 * Base of the holders that inflate and bind one row themselves (DetailCommentView).
 */
public class BaseViewHolder {
}
