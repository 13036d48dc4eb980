package com.ss.android.article.base.feature.detail2.article;

/**
 * 占位符
 */
public class DetailPlaceholder {
}
