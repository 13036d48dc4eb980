/*
 * Declares an empty public class with no fields and no methods beyond the default constructor.
 */
package com.ss.android.article.common;

public class ArticleUtils {
}
