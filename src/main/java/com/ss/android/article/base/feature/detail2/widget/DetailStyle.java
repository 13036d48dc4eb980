/*
 * Two detail styles as enum constants, plus the usual PatchProxy redirect field.
 */
package com.ss.android.article.base.feature.detail2.widget;

import com.meituan.robust.ChangeQuickRedirect;

public enum DetailStyle {
    NATIVE_PICGROUP_STYLE,
    WAP_PICGROUP_STYLE;
    public static ChangeQuickRedirect changeQuickRedirect;
}
