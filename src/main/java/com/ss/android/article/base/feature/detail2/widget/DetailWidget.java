package com.ss.android.article.base.feature.detail2.widget;

/**
 * Marks a page that is the content of a detail activity.
 */
public interface DetailWidget {
}
