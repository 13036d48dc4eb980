/*
 * Single-method contract for objects that report a category name as a string key.
 */
package com.ss.android.article.base.feature.feed;

public interface CategoryKeyed {
    String getCategoryName();
}
