package com.ss.android.article.base.feature.detail2.pager;

/**
 * Pager entry keyed by group id; type 1 selects a video page, type 2 a picture-group page and
 * anything else an article page.
 */
public class ArticlePageItem {

  public long groupId;
  public int type;

  public ArticlePageItem(long gId, int type) {
    groupId = gId;
    this.type = type;
  }
}
