/*
 * Groups one feed cell's header form ad, article card and summary footer, with a type fixed at
 * construction plus an optional divider and subtitle.
 */
package com.ss.android.article.base.feature.model;

import com.ss.android.article.base.feature.detail.model.FormAdModel;

public class FeedCell {

    public String cellKey;

    public FormAdModel header;
    public Article card;
    public ArticleSummary footer;

    public boolean showDivider = false;

    public int cellType;

    public String subtitle;

    public FeedCell(int cellType) {
        this.cellType = cellType;
    }


}
