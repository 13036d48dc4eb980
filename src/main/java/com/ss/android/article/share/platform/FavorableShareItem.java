/*
 * Extends ShareActionItem with a single isFavor flag query.
 */
package com.ss.android.article.share.platform;

public interface FavorableShareItem extends ShareActionItem {
    boolean isFavor();
}
