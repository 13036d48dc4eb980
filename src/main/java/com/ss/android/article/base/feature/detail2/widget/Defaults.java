/*
 * Holds a shared four-element int array whose entries are all 17.
 */
package com.ss.android.article.base.feature.detail2.widget;

public class Defaults {
    public static final int[] defaultValues = new int[]{17, 17, 17, 17};
}
