/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.ss.android.article.base.feature.feed.activity;

public class FeedActivityStub
{
}
