package com.bytedance.article.dexparty.api;

/**
 * The HTTP response cache helper loaded by class name; the app calls nothing on it yet.
 */
public interface HttpResponseCacheDepend {
}
