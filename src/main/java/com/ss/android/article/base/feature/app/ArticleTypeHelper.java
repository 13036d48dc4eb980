package com.ss.android.article.base.feature.app;

import com.ss.android.article.base.feature.model.Article;

/**
 * Picks the detail page of an article.
 */
public class ArticleTypeHelper {
    private ArticleTypeHelper() {
    }

    public static boolean isVideo(Article article) {
        return article != null && article.hasVideo;
    }
}
