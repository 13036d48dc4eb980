/*
 * Title sizes in sp, indexed by the font-size setting from 0 to 3.
 */
package com.ss.android.article.base.feature.detail.presenter;

public class TextSizes {
    public static final int[] textSizes = new int[] { 15, 14, 16, 17 };

}
