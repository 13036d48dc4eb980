package com.ss.android.article.base.ui;

import com.ss.android.article.base.feature.model.Article;

/**
 * The related-articles block of a detail page; RelatedItemHolder tells its listener which related
 * article the user opens (before it is opened).
 */
public class RelatedArticleView {

    public interface ItemActionListener {
        void onItemAction(Article article);
    }
}
