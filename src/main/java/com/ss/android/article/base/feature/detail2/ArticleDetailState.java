package com.ss.android.article.base.feature.detail2;

/**
 * What a detail page shows of an article's album card: whether it was clicked and whether the
 * album panel is open.
 */
public interface ArticleDetailState {
    void setClicked(boolean clicked);

    void onAlbumVisibilityChanged(boolean visible);
}
