/*
 * Three display colours; UserRole parcels them by ordinal, so their order is fixed.
 */
package com.ss.android.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum UserRoleDisplayType {
    RED,
    YELLOW,
    BLUE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
