package com.ss.android.newmedia.listener;

/**
 * A screen showing an article whose swipe-back gesture the article's views can switch off.
 */
public interface ArticleCallback {
    void disableSwipe();
}
