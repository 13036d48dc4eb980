/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ss.android.article.base.ui;

public class ArticleUiPlaceholder {

}
