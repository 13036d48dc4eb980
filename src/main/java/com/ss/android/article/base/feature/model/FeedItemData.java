package com.ss.android.article.base.feature.model;

import java.util.List;

/**
 * FeedItem数据
 */
public class FeedItemData {

    public static int TYPE_ARTICLE = 1;
    public static int TYPE_VIDEO = 2;
    public static int TYPE_AD = 3;
    public static String WEB_TYPE = "web";

    public String groupId;

    public int style;

    public String url;
    public String source;
    public String authorName;
    public String authorAvatar;

    public String title;
    public List<String> imageUrls;
    public List<String> largeImageUrls;

    public String summary;

    public long publishTime;
    public String category;
    public int diggCount;
    public int commentCount;
    public int readCount;

    public String tag;

    /**
     * Ad values of an ad item: its id (or a Taobao ad id), log extra and show-tracking URLs.
     */
    public long adId;
    public String taobaoAdId;
    public String logExtra;
    public List<String> trackUrls;
}
