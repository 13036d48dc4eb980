package com.ss.android.article.base.feature.model;

/**
 * Request and result of a category tip query: the category and its newest time go in, the tip
 * text and badge come back.
 */
public class CategoryTip {
    public String category;
    public long minBehotTime;
    public String userCity;
    public boolean success;
    public String tip;
    public String badge;
}
