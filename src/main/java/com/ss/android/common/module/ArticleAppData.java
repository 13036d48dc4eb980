package com.ss.android.common.module;

/**
 * Base of the app data classes of the feed modules (FeedBase).
 */
public abstract class ArticleAppData {
}
