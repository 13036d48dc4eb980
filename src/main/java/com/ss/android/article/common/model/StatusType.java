/*
 * Declares four status values whose ordinals follow their declaration order.
 */
package com.ss.android.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum StatusType {
    DELETED,	//	0
    PUBLIC,		//	1
    PRIVATE,	//	2
    PENDING;	//	3

    public static ChangeQuickRedirect changeQuickRedirect;
}
