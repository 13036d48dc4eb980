/*
 * Holds one fixed array of four integer ids in a set order.
 */
package com.ss.android.article.base.feature.detail.presenter;

public class TabIds {

    public static final int[] tabIds = {17, 16, 18, 19};
}
