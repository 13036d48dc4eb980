/*
 * Two article kinds; Group parcels them by ordinal, so their order is fixed.
 */
package com.ss.android.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum MediaType {
    NORMAL_ARTICLE,
    VIDEO_ARTICLE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
