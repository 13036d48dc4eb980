/*
 * Abstract subclass of ArticleAppData that declares no members of its own.
 */
package com.ss.android.feed.base;

import com.ss.android.common.module.ArticleAppData;

public abstract class FeedBase extends ArticleAppData {
}
