package com.ss.android.article.base.feature.detail2.params;

/**
 * What the opener of a detail page adds to the page's share reports: the event position of the
 * share panel and the share source of a direct article share.
 */
public class DetailExtra {
    public String eventName;
    public String shareSource;
}
