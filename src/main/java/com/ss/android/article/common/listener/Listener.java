/*
 * Empty marker interface; TopicDepend.prefetchTopics takes it as its callback type.
 */
package com.ss.android.article.common.listener;

public interface Listener {
}
