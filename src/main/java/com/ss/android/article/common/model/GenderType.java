/*
 * Declares the three gender values held in User's mGender field.
 */
package com.ss.android.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum GenderType {
    UNKNOWN,
    MALE,
    FEMALE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
