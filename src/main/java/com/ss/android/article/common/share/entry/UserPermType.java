/*
 * Nine permission types, each with a numeric action code. The codes skip 8, and parcels store the
 * ordinal rather than the code.
 */
package com.ss.android.article.common.share.entry;

public enum UserPermType {
    THREAD_SET_PASS(5), THREAD_SET_DELETE(6), THREAD_SET_ONLY(7), THREAD_SET_STAR(
            9), THREAD_CANCEL_STAR(10), THREAD_SET_TOP(11), THREAD_CANCEL_TOP(
            12), THREAD_SET_RATE(13), THREAD_CANCEL_RATE(14);

    public final int mActionType;

    UserPermType(int actionType) {
        mActionType = actionType;
    }
}
