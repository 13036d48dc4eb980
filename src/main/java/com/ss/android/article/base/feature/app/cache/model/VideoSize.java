package com.ss.android.article.base.feature.app.cache.model;

/**
 * The cached title and picture size of a short video, kept by group id.
 */
public class VideoSize {
    public String title;
    public int width;
    public int height;
}
